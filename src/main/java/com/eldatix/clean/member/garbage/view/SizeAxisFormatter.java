package com.eldatix.clean.member.garbage.view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import app.util.AppUtil;

/**
 * Y-axis labels of the junk charts: a byte count as a file size.
 */
public class SizeAxisFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return AppUtil.formetFileSize((long) value, false);
    }
}
