/*
 * Routes a tap on the splash ad in CleanFlashPageActivity to the action in its ads detail, using
 * the activity's mainHandler, msgFinish and its single download dialog. For download actions 2 and
 * 3 the storage permission is checked first; without it the permission screen opens, and no click
 * report or finish message is sent. Otherwise the click is reported, and then the action runs. On
 * Wi-Fi a download starts at once and finish is posted; off Wi-Fi a dialog is shown whose listener
 * does the same work when a button is pressed.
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

import app.permission.PermissionChecker;
import app.web.navigation.WebActionHandler;

/**
 * Handles a tap on the splash ad according to the ad's action: 0 opens the detail URL, 2 downloads
 * through SelfPushView, and 3 downloads through SystemDownloadManager. Action 1, any other action,
 * or a missing ads detail only posts msgFinish to mainHandler.
 */
public class AdClickListener implements View.OnClickListener {
    /**
     * Public so that the dialog listeners can reach the activity's handler and dialog, and the ad
     * detail, when a button is pressed.
     */
    public final CleanFlashPageActivity activity;
    public final AdConfigBaseInfo.DetailBean detail;

    public AdClickListener(CleanFlashPageActivity cleanFlashPageActivity, AdConfigBaseInfo.DetailBean adConfigInfo) {
        activity = cleanFlashPageActivity;
        detail = adConfigInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (detail.getAdsDetail() != null) {
            // Only the two download actions need storage access; action 0, action 1 and unknown
            // actions skip this check.
            if ((detail.getAdsDetail().getAction() == 2 || detail.getAdsDetail().getAction() == 3)&&!PermissionChecker.isGrantedStoragePermission() ) {
                // Nothing more happens on this path: no report and no msgFinish, so the splash
                // page is left as it is.
                CleanPermissionSDK23Activity.startByContext(activity, PermissionChecker.storagePermission);

            }else {
                // The report is sent before the switch, so it covers every action, including 1 and
                // unknown ones.
                HttpClientController.adClickReport(detail.getAdsDetail().getPackName(), detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsImg(), detail);
                switch (detail.getAdsDetail().getAction()) {
                    case 0://跳转网页
                    {
                        Intent intent = new Intent();
                        // Unlike the other branches, this one posts no msgFinish; the detail URL
                        // goes in the "webView" extra and FROM_SPLASH marks where the page was
                        // opened from.
                        intent.putExtra("webView", detail.getAdsDetail().getDetailUrl());
                        intent.putExtra(Constants.FROM_SPLASH, true);
                        WebActionHandler.getInstance().openUrl(activity, intent);
                    }
                    break;
                    case 1: {
                        activity.mainHandler.sendEmptyMessage(activity.msgFinish);
                        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(activity), "CleanFlashPageActivity-onClick-420-- ");
                    }

                    break;
                    case 2: {// 下载文件
                        //如果是wifi直接下载，否则弹出dialog提示

                        if (NetworkUtil.isWifi()) {//如果是Wifi就启动下载服务
                            // The version text and the "0" are fixed arguments here and in
                            // SelfDownloadDialogListener.sure, so both ways of starting the
                            // download pass the same values.
                            new SelfPushView().startDownload(detail.getAdsDetail().getDetailUrl(), detail.getAdsDetail().getAppName(), detail.getAdsDetail().getPackName(),
                                    detail.getAdsDetail().getAppIcon(), "\u672a\u77e5\u7248\u672c", "0", detail.getAdsDetail().getType(), detail.getAdsDetail().getSource());
                            activity.mainHandler.sendEmptyMessage(activity.msgFinish);
                            Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(activity), "CleanFlashPageActivity-onClick-434-- ");
                        } else {//提示用户
                            // The dialog is built only when the activity has none, so a dialog
                            // built earlier keeps the listener it was created with.
                            if (CleanFlashPageActivity.getDownloadDialog(activity) == null) {
                                CleanFlashPageActivity.setDownloadDialog(activity,new DialogWithTitle(activity, new SelfDownloadDialogListener(AdClickListener.this)));
                            }
                            CleanFlashPageActivity.getDownloadDialog(activity).setDialogTitle(activity.getString(R.string.clean_download_prompt));
                            CleanFlashPageActivity.getDownloadDialog(activity).setDialogContent(String.format(activity.getString(R.string.clean_download_content), detail.getAdsDetail().getAppName()));
                            // The dialog is not cancelable, so it can only be closed through a
                            // button, and both buttons post msgFinish.
                            CleanFlashPageActivity.getDownloadDialog(activity).setCancelable(false);

                            // Dialog.show can throw when the activity's window is no longer valid;
                            // the exception is only printed, and in that case no finish is posted.
                            try {
                                CleanFlashPageActivity.getDownloadDialog(activity).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    break;
                    case 3: {
                        if (NetworkUtil.isWifi()) {//如果是Wifi就启动下载服务
                            // The target path is the APK download directory plus the sanitized app
                            // name plus ".apk"; for example, app name "Foo/Bar" becomes
                            // "Foo_Bar.apk" in that directory.
                            SystemDownloadManager.downLoad(activity, detail.getAdsDetail().getDetailUrl(), AppPathConfig.getInstance().getApkDownloadPath() + apkFileName(detail.getAdsDetail().getAppName()) + ".apk");
                            activity.mainHandler.sendEmptyMessage(activity.msgFinish);
                            Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(activity), "CleanFlashPageActivity-onClick-472-- ");
                        } else {//提示用户
                            if (CleanFlashPageActivity.getDownloadDialog(activity) == null) {
                                CleanFlashPageActivity.setDownloadDialog(activity,new DialogWithTitle(activity, new SystemDownloadDialogListener(AdClickListener.this)));
                            }
                            CleanFlashPageActivity.getDownloadDialog(activity).setCancelable(false);
                            CleanFlashPageActivity.getDownloadDialog(activity).setDialogTitle(activity.getString(R.string.clean_download_prompt));
                            CleanFlashPageActivity.getDownloadDialog(activity).setDialogContent(String.format(activity.getString(R.string.clean_download_content), detail.getAdsDetail().getAppName()));

                            try {
                                CleanFlashPageActivity.getDownloadDialog(activity).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                    // Any action number other than 0 to 3 just closes the splash, the same way
                    // action 1 does.
                    default:
                        activity.mainHandler.sendEmptyMessage(activity.msgFinish);
                        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(activity), "CleanFlashPageActivity-onClick-501-- ");
                        break;
                }
            }
        } else {
            // With no ads detail there is nothing to act on, so the splash is closed without a
            // click report.
            activity.mainHandler.sendEmptyMessage(activity.msgFinish);
            Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(activity), "CleanFlashPageActivity-onClick-506-- ");
        }
        // Click tracking runs on every path, including the permission branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * String.valueOf turns a null name into "null", and both slash kinds become underscores so the
     * name cannot add directory levels; for example, "A/B\C" becomes "A_B_C".
     */
    private static String apkFileName(String appName) {
        return String.valueOf(appName).replace('/', '_').replace('\\', '_');
    }
}
