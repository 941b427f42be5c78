/*
 * Carries out download action 3 once the user answers the off-Wi-Fi dialog, reading the activity
 * and the ad detail through the AdClickListener it was built with.
 */
package com.eldatix.clean.activity;

import com.eldatix.clean.download.SystemDownloadManager;
import app.util.AppPathConfig;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.DialogWithTitle;

/**
 * Dialog buttons for action 3 off Wi-Fi. Both buttons post msgFinish to mainHandler, just as the
 * Wi-Fi branch does.
 */
public class SystemDownloadDialogListener implements DialogWithTitle.DialogListener {
    public final AdClickListener clickListener;

    public SystemDownloadDialogListener(AdClickListener adClickListener) {
        clickListener = adClickListener;
    }

    @Override
    public void cancel() {
        // Only this button dismisses the dialog explicitly; sure posts msgFinish without
        // dismissing it.
        CleanFlashPageActivity.getDownloadDialog(clickListener.activity).dismiss();
        clickListener.activity.mainHandler.sendEmptyMessage(clickListener.activity.msgFinish);
        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(clickListener.activity), "CleanFlashPageActivity-cancel-489-- ");
    }

    @Override
    public void sure() {
        // Builds the same target path as the Wi-Fi branch, so "Foo/Bar" lands as "Foo_Bar.apk" in
        // the APK download directory.
        SystemDownloadManager.downLoad(clickListener.activity, clickListener.detail.getAdsDetail().getDetailUrl(), AppPathConfig.getInstance().getApkDownloadPath() + apkFileName(clickListener.detail.getAdsDetail().getAppName()) + ".apk");
        clickListener.activity.mainHandler.sendEmptyMessage(clickListener.activity.msgFinish);

        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(clickListener.activity), "CleanFlashPageActivity-sure-482-- ");
    }

    /**
     * Must match AdClickListener.apkFileName, so that both ways of starting the download write the
     * same file name.
     */
    private static String apkFileName(String appName) {
        return String.valueOf(appName).replace('/', '_').replace('\\', '_');
    }
}
