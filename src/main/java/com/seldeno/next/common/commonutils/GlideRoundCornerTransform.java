package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of the image as it is (radius in dp); put a crop before it where one
 * is wanted.
 */
public class GlideRoundCornerTransform extends BitmapTransformation {
    private final float radius;

    public GlideRoundCornerTransform(Context context, int dp) {
        super(context);
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        return GlideRoundTransformUtil.roundCrop(pool, source, radius);
    }

    @Override
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }
}
