package com.seldeno.next.common.commonwidget.indicator;

import android.content.Context;

/**
 * Supplies a CommonNavigator's tab titles (and an optional indicator).
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
