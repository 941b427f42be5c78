package com.eldatix.clean.member.garbage.view;

import com.eldatix.clean.FreshProcess;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import app.clean.member.DateHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The junk statistics screen: one bar per category of today's cleaning, and one bar per day of the
 * last week with today's bar selected.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsBarChartActivityTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    private static final long MB = 1024L * 1024L;

    @Test
    public void chartsShowTodaysCategoriesAndTheWeekWithTodaySelected() throws Exception {
        PrefsCleanUtil prefs = PrefsCleanUtil.getInstance();
        prefs.putLong("clean_garbage_cache_size_disk", 3 * MB);
        prefs.putLong("clean_garbage_ad_size_disk", 1 * MB);
        prefs.putLong("clean_garbage_emaindata_size_disk", 2 * MB);
        prefs.putLong("clean_garbage_memory_size_disk", 4 * MB);
        prefs.putLong("clean_garbage_apk_size_disk", 5 * MB);
        prefs.putLong("clean_garbage_other_size_disk", 6 * MB);
        List<String> days = DateHelper.getDateFromDay(7);
        for (int i = 0; i < days.size(); i++) {
            prefs.putLong("clean_garbage_total_size_disk" + days.get(i), (i + 1) * MB);
        }

        DetailsBarChartActivity activity = Robolectric.buildActivity(DetailsBarChartActivity.class).setup().get();

        IBarDataSet today = activity.headBarChart.getData().getDataSetByIndex(0);
        long[] expected = {3 * MB, 1 * MB, 2 * MB, 4 * MB, 5 * MB, 6 * MB};
        assertEquals(expected.length, today.getEntryCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], (long) today.getEntryForIndex(i).getY());
        }

        Field field = DetailsBarChartActivity.class.getDeclaredField("bottomBarChart");
        field.setAccessible(true);
        BarChart weekChart = (BarChart) field.get(activity);
        BarData week = weekChart.getData();
        assertEquals(7, week.getDataSetByIndex(0).getEntryCount());
        // Bars run from the oldest day to today.
        for (int i = 0; i < 7; i++) {
            assertEquals((7 - i) * MB, (long) week.getDataSetByIndex(0).getEntryForIndex(i).getY());
        }
        assertNotNull(weekChart.getHighlighted());
        assertEquals(6f, weekChart.getHighlighted().getX(), 0f);
    }
}
