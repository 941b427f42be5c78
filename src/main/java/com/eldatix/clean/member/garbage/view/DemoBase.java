package com.eldatix.clean.member.garbage.view;

import android.widget.Toast;

import com.eldatix.clean.activity.BaseActivity;
import com.github.mikephil.charting.charts.Chart;

/**
 * Base of the chart screens: each can save its chart as a picture in the gallery.
 */
public abstract class DemoBase extends BaseActivity {

    public abstract void saveToGallery();

    /** Saves the chart's picture as name plus the time; a toast tells whether it worked. */
    protected void saveToGallery(Chart chart, String name) {
        boolean saved = chart.saveToGallery(name + "_" + System.currentTimeMillis(), 70);
        Toast.makeText(this, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
