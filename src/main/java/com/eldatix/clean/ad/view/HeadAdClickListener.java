/*
 * Click handler for one ad icon in CleanHeadAdView. It calls the view's static helpers to change
 * the text colours and handle the click, then records the style id and reports the click and push
 * events. After that it schedules a HeadAdClickDelayedTask on the main looper one second later.
 * The four fields are fixed at construction, so each listener serves one icon and style pair.
 */
package com.eldatix.clean.ad.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.ADFloatInfo;

import lib.clean.core.ad.AdReportHelper;

public class HeadAdClickListener implements View.OnClickListener {
    public final CleanHeadAdView headView;
    public final String adCode;
    public final ADFloatInfo.IconListBean iconBean;
    public final ADFloatInfo.IconListBean.StyleListBean styleBean;

    public HeadAdClickListener(CleanHeadAdView headView, String adCode, ADFloatInfo.IconListBean iconBean, ADFloatInfo.IconListBean.StyleListBean styleBean) {
        this.headView = headView;
        this.adCode = adCode;
        this.iconBean = iconBean;
        this.styleBean = styleBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        CleanHeadAdView.setTextColorsGray(headView,CleanHeadAdView.getThreeTitle(headView),
                CleanHeadAdView.getThreeTime(headView),
                CleanHeadAdView.getThreeDesc(headView),
                CleanHeadAdView.getThreeLabel(headView));
            CleanHeadAdView.handleSelfAdClick(headView,adCode,iconBean);
            // The id is turned into a string by concatenation. A null styleBean throws here, after
            // the earlier steps have already run.
            headView.selfAdClickRecord(styleBean.getId()+"");
        AdReportHelper.ClickAdEvent(adCode, iconBean);
        CleanHeadAdView.reportPushEvent(headView, CleanHeadAdView.getIntentData(headView));

        // The task always runs on the main looper whatever thread handled the click. It receives
        // this listener so it can read the final fields.
        new Handler(Looper.getMainLooper()).postDelayed(new HeadAdClickDelayedTask(this), 1000);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
