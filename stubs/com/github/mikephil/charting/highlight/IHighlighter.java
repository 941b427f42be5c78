// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.highlight;

/** Finds the value under a point of the chart view. */
public interface IHighlighter {
    /** The highlight of the entry nearest to the pixel x (y is not looked at), or null. */
    Highlight getHighlight(float x, float y);
}
