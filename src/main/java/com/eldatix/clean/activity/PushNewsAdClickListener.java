/*
 * Turns a click on a pushed ad into an action chosen by the ad's action code, reporting the click
 * through HttpClientController.adClickListReport before acting. Link types 2 and 3 need storage
 * permission first; without it the permission screen opens and nothing else happens. Action 0
 * opens the detail URL in the browser, 3 downloads an APK through the system download manager, and
 * 2 downloads through SelfPushView. Action 1, any unknown code, or an ad with no detail only sends
 * message 2 to the activity's handler. Off Wi-Fi, actions 2 and 3 first ask through a dialog
 * stored on the activity, whose listeners read this object's activity and bean.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import app.util.AppPathConfig;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.toutiao.R;

import java.io.File;

import app.permission.PermissionChecker;
import app.common.base.browser.BrowserOpener;

public class PushNewsAdClickListener implements View.OnClickListener {
    /**
     * Both dialog listeners reach the activity and the clicked ad through these fields.
     */
    public final CleanUmengPushNewsActivity activity;
    public final AdConfigBaseInfo.DetailBean bean;

    public PushNewsAdClickListener(CleanUmengPushNewsActivity activity, AdConfigBaseInfo.DetailBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (bean.getAdsDetail() != null) {
            if (bean.getLinkType()==2||bean.getLinkType()==3){
                // The click is still tracked before returning, so every return path from onClick
                // reports the click to SensorsData.
                if (!PermissionChecker.isGrantedStoragePermission()) {
                    CleanPermissionSDK23Activity.startByContext(activity, PermissionChecker.storagePermissions);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            // Sent only after the permission check passes, so a click that just opens the
            // permission screen is not reported.
            HttpClientController.adClickListReport(bean.getAppPackage(), bean.getAdsDetail().getTitle(), bean.getAdsDetail().getDescription(), bean.getAdsDetail().getImageUrl(), CleanUmengPushNewsActivity.getAdDetail(activity));

            switch (bean.getAdsDetail().getAction()) {
                case 0:
                    Intent intent = new Intent();
                    // Passes the detail URL in the "webView" extra, with FROM_SPLASH set to true,
                    // to BrowserOpener; no handler message is sent on this path.
                    intent.putExtra("webView", bean.getAdsDetail().getDetailUrl());
                    intent.putExtra(Constants.FROM_SPLASH, true);
                    BrowserOpener.getInstance().openUrl(activity, intent);

                    break;
                case 3:
                    if (NetworkUtil.isWifi()) {
                        // Same file naming as ApkDownloadDialogListener.sure, so a direct Wi-Fi
                        // download and a confirmed one land at the same path.
                        SystemDownloadManager.downLoad(activity, bean.getAdsDetail().getDetailUrl(), AppPathConfig.getInstance().getApkDownloadPath() + apkFileName(bean.getAdsDetail().getAppName()));
                        activity.handler.sendEmptyMessage(2);
                        Logger.i(Logger.TAG, CleanUmengPushNewsActivity.getLogTag(activity), "CleanUmengPushNewsActivity-onClick-472-- ");
                    } else {
                        // Created on first use and kept on the activity, so later clicks reuse the
                        // same dialog instance; each click points its buttons at its own ad.
                        if (CleanUmengPushNewsActivity.getDownloadDialog(activity) == null) {
                            CleanUmengPushNewsActivity.setDownloadDialog(activity,new DialogWithTitle(activity,new ApkDownloadDialogListener(this)));
                        }
                        CleanUmengPushNewsActivity.getDownloadDialog(activity).dialogListener = new ApkDownloadDialogListener(this);
                        CleanUmengPushNewsActivity.getDownloadDialog(activity).setCancelable(false);
                        CleanUmengPushNewsActivity.getDownloadDialog(activity).setDialogTitle(activity.getString(R.string.clean_download_prompt));
                        CleanUmengPushNewsActivity.getDownloadDialog(activity).setDialogContent(String.format(activity.getString(R.string.clean_download_content), bean.getAdsDetail().getAppName()));
                        // An exception from show is printed and swallowed, so the click is still
                        // tracked afterwards.
                        try {
                            CleanUmengPushNewsActivity.getDownloadDialog(activity).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Action 1 does nothing but send message 2, the same as the default branch.
                case 1:
                    activity.handler.sendEmptyMessage(2);
                    Logger.i(Logger.TAG, CleanUmengPushNewsActivity.getLogTag(activity), "CleanUmengPushNewsActivity-onClick-420-- ");
                    break;
                case 2:
                    // Same download as SelfPushDialogListener.sure, started at once on Wi-Fi with
                    // the fixed version text and "0".
                    if (NetworkUtil.isWifi()) {
                        SelfPushView selfPushView = new SelfPushView();
                        selfPushView.startDownload(bean.getAdsDetail().getDetailUrl(),
                                bean.getAdsDetail().getAppName(),
                                bean.getAdsDetail().getPackName(), bean.getAdsDetail().getAppIcon()
                                , "未知版本", "0",bean.getAdsDetail().getType(),bean.getAdsDetail().getSource());
                        activity.handler.sendEmptyMessage(2);
                        Logger.i(Logger.TAG, CleanUmengPushNewsActivity.getLogTag(activity), "CleanUmengPushNewsActivity-onClick-434-- ");
                    } else {
                        // The dialog slot is shared with action 3, so a dialog first built for an
                        // APK ad is reused here with its listener swapped on the next line.
                        if (CleanUmengPushNewsActivity.getDownloadDialog(activity) == null) {
                            CleanUmengPushNewsActivity.setDownloadDialog(activity,new DialogWithTitle(activity,new SelfPushDialogListener( this)));
                        }
                        CleanUmengPushNewsActivity.getDownloadDialog(activity).dialogListener = new SelfPushDialogListener(this);
                        CleanUmengPushNewsActivity.getDownloadDialog(activity).setDialogTitle(activity.getString(R.string.clean_download_prompt));
                        CleanUmengPushNewsActivity.getDownloadDialog(activity).setDialogContent(String.format(activity.getString(R.string.clean_download_content), bean.getAdsDetail().getAppName()));
                        CleanUmengPushNewsActivity.getDownloadDialog(activity).setCancelable(false);
                        try {
                            CleanUmengPushNewsActivity.getDownloadDialog(activity).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    break;
                default:
                    activity.handler.sendEmptyMessage(2);
                    Logger.i(Logger.TAG, CleanUmengPushNewsActivity.getLogTag(activity), "CleanUmengPushNewsActivity-onClick-501-- ");
            }
        } else {
            activity.handler.sendEmptyMessage(2);
            Logger.i(Logger.TAG, CleanUmengPushNewsActivity.getLogTag(activity), "CleanUmengPushNewsActivity-onClick-506-- ");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Identical to ApkDownloadDialogListener.apkFileName: "x/y" becomes "y.apk".
     */
    private static String apkFileName(String appName) {
        return new File(appName + ".apk").getName();
    }
}
