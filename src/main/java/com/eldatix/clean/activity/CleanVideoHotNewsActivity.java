/*
 * Hosts the short-video feed fragment and decides where back navigation leads. initView reads
 * launch flags from the intent, sets up the status-bar spacer and an optional entry button to
 * online video, gives VideoMainFragment a back icon and a channel, and requests ad data. onResume
 * attaches the fragment once phone permission is granted and otherwise opens the permission
 * screen, but only until the user has cancelled that screen once. The fragment's back icon, the
 * back key and system back all go through onBackPressed, which uses the launch flags to return to
 * the main screen.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.ad.CleanAdPageType;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdFinishUsageRecorder;
import app.permission.PermissionChecker;
import app.clean.action.DalbeRenJumpUtils;
import app.stats.EventReporter;

import de.greenrobot.event.EventBus;

public class CleanVideoHotNewsActivity extends BaseFragmentActivity {

    public ImageView loadingImage;
    /**
     * Launch flags read in initView; if an extra is absent, showVideoBackToMain is false and
     * backAnim and backAd are true.
     */
    public boolean showVideoBackToMain = false;
    public boolean backAnim = true;
    public boolean backAd = true;
    public VideoMainFragment videoFragment = new VideoMainFragment();
    public static final int REQUEST_CODE_HOT_NEWS = 0x22;
    /**
     * Makes the fragment's back icon take the same path as the back key.
     */
    public VideoMainFragment.BackListener backClickListener = new VideoMainFragment.BackListener() {
        @Override
        public void onBackClick() {
            onBackPressed();
        }
    };

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        //设置状态栏占位布局
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));

        loadingImage = findViewById(R.id.iv_news_out_loading);
        int channel = 0;
        if(getIntent()!=null){
            showVideoBackToMain = getIntent().getBooleanExtra("clean_show_video_msg_backto_main",false);
            backAnim = getIntent().getBooleanExtra("clean_open_show_video_msg_back_anim",true);
            backAd = getIntent().getBooleanExtra("clean_hotnews_back_ad",true);
            // The channel is 1 when the extra is missing and 0 when there is no intent; it is
            // handed to the fragment as "key_channel_scheme".
            channel = getIntent().getIntExtra("key_channel_scheme", 1);
        }

        View EnterOnlineVideoBtn = findViewById(R.id.iv_online_video_btn);
        // The online-video button shows only when this preference is true; a tap reports an event
        // and opens the online video screen with its back animation turned off.
        if(PrefsCleanUtil.getInstance().getBoolean("clean_shortviedo_hotshanviedo_icon",false)){
            EnterOnlineVideoBtn.setVisibility(View.VISIBLE);
        }else{
            EnterOnlineVideoBtn.setVisibility(View.GONE);
        }
        EnterOnlineVideoBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                EventReporter.onEvent(CleanAppApplication.getInstance(),"clean_vssvideo_close_click");
                startActivity(new Intent(CleanVideoHotNewsActivity.this,
                        CleanOnlineVideoActivity.class).putExtra("clean_open_show_video_msg_back_anim",false).putExtra("clean_comefrom","dspzqfcrk"));
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //显示返回键，设置返回监听
        Bundle bundleToVideo = new Bundle();
        bundleToVideo.putBoolean("key_show_back_icon", true);
        bundleToVideo.putInt("key_back_icon_res", com.seldeno.next.R.drawable.cleanapp_icon_back);
        bundleToVideo.putInt("key_channel_scheme", channel);
        videoFragment.setBackListener(backClickListener);
        videoFragment.setArguments(bundleToVideo);

        fetchAdData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PermissionChecker.isGrantedPhonePermission()){
            // The isAdded check keeps the fragment from being added again on every resume; the
            // loading image is hidden only when the fragment is attached.
            if(!videoFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, videoFragment).commitAllowingStateLoss();
                loadingImage.setVisibility(View.GONE);
            }
        }else{
            // RESULT_CANCELED from request defaultRequestCode sets this flag, so a declined permission screen is
            // not relaunched on every resume.
            if(!returnedFromPermission)
                CleanPermissionSDK23Activity.startByActivity(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionChecker.requiredPermissions);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // outState is replaced before super runs, so super writes into a fresh bundle and nothing
        // is added to the bundle the framework keeps.
        outState = new Bundle();
        super.onSaveInstanceState(outState);
    }
    /**
     * Empty handler; greenrobot EventBus rejects registering an object with no onEvent methods, so
     * this lets initView register.
     */
    public void onEventMainThread(String s) {
    }

    @Override
    public void onBackPressed() {
        // Without this flag, back only runs super.onBackPressed.
        if(showVideoBackToMain) {
            LogUtils.i("CleanAd","CleanVideoHotNewsActivity onBackPressed FragmentViewPagerMainActivity ");
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
            // With backAd false, the activity finishes with the optional slide-out and returns
            // early, skipping super.onBackPressed.
            if(!backAd){
                finish();
                if (backAnim) {
                    this.overridePendingTransition(R.anim.no_anim, R.anim.slide_out_to_bottom_180);
                }
                return;
            }else{
                // Without phone permission nothing is finished here and only super.onBackPressed
                // below closes the screen; with it, DalbeRenJumpUtils.cleanFinishJumpBackPage runs
                // first unless U109823() returns true.
                if(PermissionChecker.isGrantedPhonePermission()) {
                    if(!CleanAppApplication.U109823()) {
                        DalbeRenJumpUtils.cleanFinishJumpBackPage(new DalbeRenIntentDataInfo(), CleanVideoHotNewsActivity.this, CleanVideoHotNewsActivity.class.getSimpleName(), true);
                    }
                    finish();
                }

                if (backAnim) {
                    this.overridePendingTransition(R.anim.no_anim, R.anim.slide_out_to_bottom_180);
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_video_hot_news;
    }

    private void fetchAdData(){
        LogUtils.i("CleanAd","CleanVideoHotNewsActivity fetchAdData 获取广告请求配置 ");
        // Page switches are requested only while no finish config for CLEAN_SHORT_VIDEO_KEY is
        // held. The three ad positions below are requested every time.
        if (AdConfigManager.getInstance().getFinishConfigBeanByType(CleanAdPageType.CLEAN_SHORT_VIDEO_KEY) == null) {
            LogUtils.i("CleanAd","CleanVideoHotNewsActivity fetchAdData 11111 ");
            AdFinishUsageRecorder.requestPageSwitches();
        }

        AdConfigManager.getInstance().requestAd("clean_finish_page_back_ad");
        AdConfigManager.getInstance().requestAd("clean_finish_page_back_adcp");
        AdConfigManager.getInstance().requestAd("clean_dspfinish_pageback_screenvideo_ad");
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Set only when the permission screen comes back cancelled and never reset, so onResume does
     * not reopen that screen for the rest of this activity's life.
     */
    public boolean returnedFromPermission = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode == RESULT_CANCELED) {
            returnedFromPermission = true;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed; returning true stops the
        // default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
