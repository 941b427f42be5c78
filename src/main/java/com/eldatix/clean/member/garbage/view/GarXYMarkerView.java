/*
 * Marker popup that appears at a highlighted chart entry. It shows the entry's x value, formatted
 * by the given axis formatter, and its y value with one decimal digit. getOffset centers the popup
 * horizontally above the point.
 */
package com.eldatix.clean.member.garbage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.eldatix.toutiao.R;

import java.text.DecimalFormat;

/**
 * Custom implementation of the MarkerView.
 *
 */
@SuppressLint("ViewConstructor")

public class GarXYMarkerView extends MarkerView {

    private final IAxisValueFormatter xAxisFormatter;
    private final TextView contentText;
    private final DecimalFormat valueFormat;

    public GarXYMarkerView(Context context, IAxisValueFormatter xAxisFormatter) {
        super(context, R.layout.custom_marker_view);

        this.xAxisFormatter = xAxisFormatter;

        contentText = (TextView) findViewById(R.id.tvContent);
        // The pattern always prints one decimal digit and allows no integer digits: 12.34 prints
        // "12.3" and 0.5 prints ".5".
        valueFormat = new DecimalFormat("###.0");
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The formatter is called with a null axis, so it must not depend on its axis argument.
        contentText.setText(String.format("x: %s, y: %s", xAxisFormatter.getFormattedValue(e.getX(), null), valueFormat.format(e.getY())));

        // this will perform necessary layouting
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        // Moves the marker left by half its width and up by its full height. Example: an 80×40
        // marker is drawn 40 px left and 40 px up, so it sits centered above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
