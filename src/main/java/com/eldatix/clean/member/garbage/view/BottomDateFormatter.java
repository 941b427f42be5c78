package com.eldatix.clean.member.garbage.view;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;

import java.util.List;

/**
 * X-axis labels of the seven-day chart: the month and day ("MM-dd") of each bar's date
 * ("yyyy-MM-dd").
 */
public class BottomDateFormatter extends HeadLabelFormatter {

    public BottomDateFormatter(BarChart chart, List dates) {
        super(chart, dates);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String date = super.getFormattedValue(value, axis);
        return date.length() > 5 ? date.substring(5) : date;
    }
}
