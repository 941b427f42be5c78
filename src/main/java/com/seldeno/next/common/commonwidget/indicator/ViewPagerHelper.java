package com.seldeno.next.common.commonwidget.indicator;

import android.support.v4.view.ViewPager;

/**
 * Joins a MagicIndicator to a ViewPager: the indicator follows the selected page.
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
