/*
 * Handles the two buttons of the download-confirm dialog for an APK ad: cancel dismisses the
 * dialog stored on the activity, and sure hands the ad's detail URL to SystemDownloadManager with
 * a target file in the app's APK download folder. Both buttons then send message 2 to the
 * activity's handler.
 */
package com.eldatix.clean.activity;

import com.eldatix.clean.download.SystemDownloadManager;
import app.util.AppPathConfig;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.DialogWithTitle;

import java.io.File;

public class ApkDownloadDialogListener implements DialogWithTitle.DialogListener {
    public final PushNewsAdClickListener adClickListener;

    public ApkDownloadDialogListener(PushNewsAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    @Override
    public void cancel() {
        CleanUmengPushNewsActivity.getDownloadDialog(adClickListener.activity).dismiss();
        adClickListener.activity.handler.sendEmptyMessage(2);
        Logger.i(Logger.TAG, CleanUmengPushNewsActivity.getLogTag(adClickListener.activity), "CleanUmengPushNewsActivity-cancel-489-- ");
    }

    @Override
    public void sure() {
        SystemDownloadManager.downLoad(adClickListener.activity, adClickListener.bean.getAdsDetail().getDetailUrl(), AppPathConfig.getInstance().getApkDownloadPath() + apkFileName(adClickListener.bean.getAdsDetail().getAppName()));
        adClickListener.activity.handler.sendEmptyMessage(2);
        Logger.i(Logger.TAG, CleanUmengPushNewsActivity.getLogTag(adClickListener.activity), "CleanUmengPushNewsActivity-sure-482-- ");
    }

    private static String apkFileName(String appName) {
        // Keeps only the last path segment, so an app name "x/y" is saved as "y.apk"; a null name
        // gives "null.apk".
        return new File(appName + ".apk").getName();
    }
}
