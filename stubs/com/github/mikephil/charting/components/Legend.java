// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.components;

/** The chart's legend (the labels of the data sets, drawn below the bars). */
public class Legend extends ComponentBase {
}
