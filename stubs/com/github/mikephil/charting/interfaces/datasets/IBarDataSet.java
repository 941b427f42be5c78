// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** A series of bars with its colours. */
public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    String getLabel();

    /** The colour of the bar at the index (the colours repeat). */
    int getColor(int index);

    int getBarShadowColor();

    int getHighLightColor();

    int getHighLightAlpha();

    boolean isHighlightEnabled();

    void calcMinMax();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
