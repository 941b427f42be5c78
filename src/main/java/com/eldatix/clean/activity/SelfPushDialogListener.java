/*
 * Confirms or cancels the download dialog shown for action-2 ads off Wi-Fi. sure starts a
 * SelfPushView download from the ad's detail with the same arguments as the Wi-Fi branch of
 * PushNewsAdClickListener, and cancel dismisses the dialog. Both then send message 2 to the
 * activity's handler.
 */
package com.eldatix.clean.activity;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;

public class SelfPushDialogListener implements DialogWithTitle.DialogListener {
    /**
     * Gives access to the clicked ad's bean and to the activity.
     */
    public final PushNewsAdClickListener adClickListener;

    public SelfPushDialogListener(PushNewsAdClickListener adClickListener) {
        this.adClickListener= adClickListener;
    }

    @Override
    public void cancel() {
        // This is the dialog PushNewsAdClickListener stored on the activity.
        CleanUmengPushNewsActivity.getDownloadDialog(adClickListener.activity).dismiss();
        adClickListener.activity.handler.sendEmptyMessage(2);
        Logger.i(Logger.TAG, CleanUmengPushNewsActivity.getLogTag(adClickListener.activity), "CleanUmengPushNewsActivity-cancel-456-- ");
    }

    @Override
    public void sure() {
        // A fresh SelfPushView is built for each confirmation; unlike cancel, nothing here
        // dismisses the dialog.
        SelfPushView selfPushView = new SelfPushView();
        selfPushView.startDownload(adClickListener.bean.getAdsDetail().getDetailUrl(),
                adClickListener.bean.getAdsDetail().getAppName(),
                adClickListener.bean.getAdsDetail().getPackName(), adClickListener.bean.getAdsDetail().getAppIcon()
                , "未知版本", "0",adClickListener.bean.getAdsDetail().getType(),adClickListener.bean.getAdsDetail().getSource());
        adClickListener.activity.handler.sendEmptyMessage(2);
        Logger.i(Logger.TAG, CleanUmengPushNewsActivity.getLogTag(adClickListener.activity), "CleanUmengPushNewsActivity-sure-449-- ");
    }
}
