package com.seldeno.adlibrary.test;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import lib.ad.core.AdConfig;
import lib.clean.core.ad.AdConfigManager;

/**
 * A debug overlay of the page's ad position: its SDK ad id and today's show count. It shows
 * only while AdConfig.showAdStat is on.
 */
public class AdStatView {
    private final Activity activity;
    private TextView textView;
    private String pageAdsCode;
    private String adId;

    public AdStatView(Activity activity) {
        this.activity = activity;
    }

    public void loadData(String pageAdsCode, String adId) {
        this.pageAdsCode = pageAdsCode;
        this.adId = adId;
        loadData();
    }

    /** Refreshes the numbers shown. */
    public void loadData() {
        if (textView != null) {
            textView.setText(pageAdsCode + " " + adId + " 今日展示 " + AdConfigManager.getTodayShowCount(pageAdsCode));
        }
    }

    public void show() {
        if (!AdConfig.showAdStat || textView != null) {
            return;
        }
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0x99000000);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        loadData();
    }

    public void onDestroy() {
        if (textView != null && textView.getParent() != null) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
        textView = null;
    }
}
