package com.seldeno.next.common.commonwidget.indicator;

/**
 * The marker under the selected tab of a CommonNavigator (implemented by a View; optional).
 */
public interface IPagerIndicator {
}
