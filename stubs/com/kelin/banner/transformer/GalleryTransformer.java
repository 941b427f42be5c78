// Stand-in for the kelin banner widget (com.kelin.banner), written from this project's callers.
package com.kelin.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Shrinks and dims the side pages so the centre page stands out. */
public class GalleryTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        float off = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * off;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * off);
    }
}
