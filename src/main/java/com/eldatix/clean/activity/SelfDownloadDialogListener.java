/*
 * Carries out download action 2 once the user answers the off-Wi-Fi dialog, reading the activity
 * and the ad detail through the AdClickListener it was built with.
 */
package com.eldatix.clean.activity;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;

/**
 * Dialog buttons for action 2 off Wi-Fi. Both buttons post msgFinish to mainHandler, just as the
 * Wi-Fi branch does.
 */
public class SelfDownloadDialogListener implements DialogWithTitle.DialogListener {
    public final AdClickListener clickListener;

    public SelfDownloadDialogListener(AdClickListener adClickListener) {
        clickListener = adClickListener;
    }
    @Override
    public void cancel() {
        // Only this button dismisses the dialog explicitly; sure leaves dismissal to whatever
        // msgFinish does.
        CleanFlashPageActivity.getDownloadDialog(clickListener.activity).dismiss();
        clickListener.activity.mainHandler.sendEmptyMessage(clickListener.activity.msgFinish);
        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(clickListener.activity), "CleanFlashPageActivity-cancel-456-- ");
    }

    @Override
    public void sure() {
        // Passes the same fixed version text and "0" as the Wi-Fi branch in AdClickListener, so
        // both ways of starting the download behave alike.
        new SelfPushView().startDownload(clickListener.detail.getAdsDetail().getDetailUrl(), clickListener.detail.getAdsDetail().getAppName(), clickListener.detail.getAdsDetail().getPackName(),
                clickListener.detail.getAdsDetail().getAppIcon(), "\u672a\u77e5\u7248\u672c", "0", clickListener.detail.getAdsDetail().getType(), clickListener.detail.getAdsDetail().getSource());
        clickListener.activity.mainHandler.sendEmptyMessage(clickListener.activity.msgFinish);

        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(clickListener.activity), "CleanFlashPageActivity-sure-449-- ");
    }
}
