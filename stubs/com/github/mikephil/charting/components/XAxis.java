// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.components;

/** The horizontal axis: one label per x slot. */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        position = pos;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
