package com.eldatix.clean.member.garbage.view;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import app.util.AppUtil;

/**
 * The text over each bar of the junk charts: its size, nothing for an empty bar.
 */
public class BarValueFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return value <= 0 ? "" : AppUtil.formetFileSize((long) value, false);
    }
}
