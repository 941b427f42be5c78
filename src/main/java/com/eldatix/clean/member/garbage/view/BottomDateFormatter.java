package com.eldatix.clean.member.garbage.view;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * X-axis labels of the seven-day chart: the month and day ("MM-dd") of each bar's date
 * ("yyyy-MM-dd").
 */
public class BottomDateFormatter implements IAxisValueFormatter {
    private final BarChart chart;
    private final List dates;

    public BottomDateFormatter(BarChart chart, List dates) {
        this.chart = chart;
        this.dates = dates;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        if (index < 0 || index >= dates.size()) {
            return "";
        }
        String date = String.valueOf(dates.get(index));
        return date.length() > 5 ? date.substring(5) : date;
    }
}
