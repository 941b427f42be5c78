package com.eldatix.clean.welfare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.R;

import app.clean.core.welfare.AdCodeInfo;
import app.clean.core.welfare.WelFareInfo;

/**
 * Second confirmation of a video-gated welfare entry: "watch a video to get it". Confirming reports
 * "popclick" and starts the reward video of the given ad code; the page that shows the dialog opens
 * the welfare once the video has finished.
 */
public class WelFareDialog extends Dialog {
    public final Activity activity;
    public final AdCodeInfo adCodeInfo;
    public final WelFareInfo welFareInfo;

    public WelFareDialog(Activity activity, AdCodeInfo adCodeInfo, WelFareInfo welFareInfo) {
        super(activity, R.style.Dialog_Fullscreen);
        this.activity = activity;
        this.adCodeInfo = adCodeInfo;
        this.welFareInfo = welFareInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_welfare_video_confirm);
        setCanceledOnTouchOutside(true);
        TextView title = (TextView) findViewById(R.id.tv_welfare_title);
        TextView content = (TextView) findViewById(R.id.tv_welfare_content);
        TextView button = (TextView) findViewById(R.id.tv_welfare_receive);
        if (welFareInfo != null) {
            title.setText(welFareInfo.getWelFareName());
            content.setText(welFareInfo.getDescription());
            if (welFareInfo.getWelFareReceiveButtonText() != null) {
                button.setText(welFareInfo.getWelFareReceiveButtonText());
            }
        }
        findViewById(R.id.iv_welfare_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (welFareInfo != null) {
                    welFareInfo.setWelFareReportType("popclick");
                    HttpClientController.uploadWelFareInfo(welFareInfo);
                }
                Intent intent = new Intent(activity, CleanRewadOrFullVideoAdActivity.class);
                intent.putExtra("key_for_full_ad_code", adCodeInfo.getAdCodeExtra());
                intent.putExtra("key_for_full_ad_page", adCodeInfo.getAdCodePage());
                activity.startActivity(intent);
            }
        });
    }
}
