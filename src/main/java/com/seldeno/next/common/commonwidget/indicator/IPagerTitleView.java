package com.seldeno.next.common.commonwidget.indicator;

/**
 * A tab title of a CommonNavigator (implemented by a View): told when its page is selected or left.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
