/*
 * Shows red-packet help. The thumbnails iv_qq_help and iv_wx_help each open one shared full-screen
 * picture layer, bigPicView, showing their own drawable. The back key first hides an open picture,
 * and only finishes the activity when no picture is showing.
 */
package com.eldatix.clean.redpacket.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.view.photoview.PhotoView;
import com.eldatix.toutiao.R;

public class CleanRedPacketHelpActivity extends BaseActivity implements View.OnClickListener {

    public PhotoView fullScreenView;
    public View bigPicView;
    public ImageView qqHelpView,wxHelpView;

    @Override
    public int getContentViewId() {
        // Status bar colour and light-background mode are set here, before the layout id is handed
        // back.
        setStatusBarColor(R.color.clean_redpacket_red);
        setStatusBarDark(true);
        return R.layout.acitvity_redpacket_help;
    }

    @Override
    public void initViewAndData() {
        // ImmersionBar uses the view v_tong_zhi_lan as the status bar placeholder, with light
        // status bar text.
        ImmersionBar.with(this).statusBarView(R.id.v_tong_zhi_lan).statusBarDarkFont(false, 0.2f).init();

        findViewById(R.id.back_rl).setOnClickListener(this);
        qqHelpView = (ImageView) findViewById(R.id.iv_qq_help);
        wxHelpView = (ImageView) findViewById(R.id.iv_wx_help);
        bigPicView = findViewById(R.id.sv_big_pic);

        qqHelpView.setOnClickListener(this);
        wxHelpView.setOnClickListener(this);
        fullScreenView=(PhotoView) findViewById(R.id.iv_full_screen);
    }

    private void goback() {

        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_rl:
                goback();
                break;
            case R.id.iv_qq_help:
                // Both help taps reuse the same layer and PhotoView, swapping only the image
                // resource.
                bigPicView.setVisibility(View.VISIBLE);
                fullScreenView.setImageResource(R.drawable.clean_redpacket_helper_qq);
                break;
            case R.id.iv_wx_help:
                bigPicView.setVisibility(View.VISIBLE);
                fullScreenView.setImageResource(R.drawable.clean_redpacket_helper_wx);
                break;
            default:
                break;
        }
        // Tracking runs after every click, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both cases, so the default back handling never runs for this key.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            if (bigPicView.getVisibility() == View.VISIBLE){
                bigPicView.setVisibility(View.GONE);
            } else{
                goback();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
