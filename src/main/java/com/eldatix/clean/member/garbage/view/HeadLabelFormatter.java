package com.eldatix.clean.member.garbage.view;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * X-axis labels of the today chart: the category name of each bar.
 */
public class HeadLabelFormatter implements IAxisValueFormatter {
    private final BarChart chart;
    private final List labels;

    public HeadLabelFormatter(BarChart chart, List labels) {
        this.chart = chart;
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        return index >= 0 && index < labels.size() ? String.valueOf(labels.get(index)) : "";
    }
}
