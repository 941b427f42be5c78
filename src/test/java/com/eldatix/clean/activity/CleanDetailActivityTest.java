package com.eldatix.clean.activity;

import android.content.Intent;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import com.eldatix.clean.FreshProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.http.ApiHost;
import app.http.BackendServerRule;

import static com.eldatix.clean.TestUtil.await;
import static org.junit.Assert.assertEquals;

/** App detail: the page loads an app's details from its detail URL (the market's server). */
@RunWith(RobolectricTestRunner.class)
public class CleanDetailActivityTest {
    @Rule
    public final FreshProcess fresh = new FreshProcess();
    @Rule
    public final BackendServerRule backend = new BackendServerRule();

    @Test
    public void detailPageShowsTheAppFromItsDetailUrl() throws Exception {
        CleanDetailActivity detail = Robolectric.buildActivity(CleanDetailActivity.class, new Intent()
                .putExtra("detailUrl", ApiHost.cleanHost + "AppStore/Detail?packName=com.tencent.mm")).setup().get();
        TextView name = detail.findViewById(R.id.entry_detail_name);
        await(() -> "微信".equals(name.getText().toString()));
        assertEquals("17.1MB", ((TextView) detail.findViewById(R.id.entry_detail_size)).getText().toString());
        assertEquals("V1.0.1", ((TextView) detail.findViewById(R.id.entry_detail_version)).getText().toString());
    }
}
