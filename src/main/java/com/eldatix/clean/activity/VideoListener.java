/*
 * Receives playback callbacks for the native ad video shown on CleanFlashPageActivity. Most
 * callbacks only log, and the only change to the screen is hiding the activity's adPicView when
 * the video starts, so the video takes the place of the still picture.
 */
package com.eldatix.clean.activity;

import android.view.View;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.util.Logger;

public class VideoListener implements NativeADMediaListener {
    public final CleanFlashPageActivity activity;

    public VideoListener(CleanFlashPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoInit() {
        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(activity), "CleanFlashPageActivity---onVideoInit----1616--   = ");
    }

    @Override
    public void onVideoLoading() {
        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(activity), "CleanFlashPageActivity---onVideoLoading----1621--   = ");

    }

    @Override
    public void onVideoReady() {
        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(activity), "CleanFlashPageActivity---onVideoReady----1626--   = ");
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(activity), "CleanFlashPageActivity---onVideoLoaded----1631--   = ");
    }

    @Override
    public void onVideoStart() {
        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(activity), "CleanFlashPageActivity---onVideoStart----1636--   = ");
        // adPicView may be null when no picture view was set up, so it is hidden only if it
        // exists.
        if(activity.adPicView!=null){
            activity.adPicView.setVisibility(View.GONE);
        }

    }

    /**
     * Clicks, pauses and stops have no effect here; clicks are handled by AdClickListener on the
     * ad view.
     */
    @Override
    public void onVideoClicked() {

    }


    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {
        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(activity), "CleanFlashPageActivity---onVideoResume----1646--   = ");

    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoCompleted() {
        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(activity), "CleanFlashPageActivity---onVideoCompleted----1651--   = ");

    }

    @Override
    public void onVideoError(AdError adError) {
        // An error is only logged; adPicView is hidden only on start, so if the video never
        // started, the picture stays visible.
        Logger.i(Logger.TAG, CleanFlashPageActivity.getLogTag(activity), "CleanFlashPageActivity---onVideoError----1656--   = " + adError.getErrorMsg());

    }

}
