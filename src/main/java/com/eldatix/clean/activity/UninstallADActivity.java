/*
 * Shows a dialog-style card after an app is uninstalled: a ring gauge filled from the progressbar
 * extra, the freed size from reduceSize, and one native ad taken from NativeAdHolder.currentAd.
 * initViewAndData checks the runtime type of the ad object and passes it to bindAdView. bindAdView
 * fills the shared title, description, button and image views, sends a show report, and wires a
 * click path that reports the click and finishes. With no held ad the activity finishes at once.
 * WeakActivityHandler routes every message to finishIfAdNotShown, which closes the screen while
 * adShown is false.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import app.util.AppUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.RoundProgress;
import com.eldatix.toutiao.R;

import support.common.app.ads.NativeAdHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UninstallADActivity extends Activity {
    /**
     * Created in initViewAndData; any message it handles goes to finishIfAdNotShown.
     */
    public WeakActivityHandler handler;
    public RelativeLayout adLayout;
    public NativeAdContainer nativeAdContainer;
    /**
     * Read by finishIfAdNotShown: while it is false, any handler message closes the activity.
     */
    public boolean adShown = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.dialog);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), which is why the version is
        // checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setAttributes(localLayoutParams);
        }
        // 获取Window对象
        Window window = this.getWindow();
        // FLAG_NOT_TOUCH_MODAL使窗口外的触摸事件传给后面的窗口
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // 接收窗口外的触摸事件通知
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(R.layout.activity_uninstall_ad);
        initViewAndData();
    }

    public void initViewAndData() {
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        getWindow().setAttributes(wmlp);
        // The window fills the screen's width and wraps the card's height, and the gravity set
        // just above centres it, so the dialog sits mid-screen instead of covering it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        handler = new WeakActivityHandler(this);

        int progress;
        if (getIntent() != null) {
            progress = getIntent().getIntExtra("progressbar", 0);
            // A missing or zero extra falls back to 60, which also lands in the green band below.
            if (progress == 0) {
                progress = 60;
            }
            // reduceSize defaults to 0 when absent, and the description then shows whatever
            // formetFileSize returns for 0.
            long garbageSize = getIntent().getLongExtra("reduceSize", 0);
            RoundProgress roundProgress = findViewById(R.id.rp_biggarbage_pb);
            TextView tvPercent = findViewById(R.id.tv_biggarbage_pb);
            TextView tvPercentIcon = findViewById(R.id.tv_biggarbage_pb_per);
            TextView tvDesc = findViewById(R.id.tv_desc);
            roundProgress.setProgerss(progress);
            tvPercent.setText(String.valueOf(progress));
            // There are three colour bands: up to 60 is green, 61 to 80 is orange, and above 80 is
            // red, so progress 75 takes the middle branch. Each band colours the same five views,
            // and the ring background uses the band's colour with alpha 0x4d.
            if (progress <= 60) {
                tvDesc.setText(Html.fromHtml("刚刚卸载软件释放了" + "<font color='#5FD57B'>" + AppUtil.formetFileSize(garbageSize, false) + "</font>"));
                tvPercent.setTextColor(0xff5fd57b);
                tvPercentIcon.setTextColor(0xff5fd57b);
                roundProgress.setBgColor(0x4d5fd57b);
                roundProgress.setPerColor(0xff5fd57b);

            } else if (progress > 60 && progress <= 80) {
                tvDesc.setText(Html.fromHtml("刚刚卸载软件释放了" + "<font color='#FFAD31'>" + AppUtil.formetFileSize(garbageSize, false) + "</font>"));
                tvPercent.setTextColor(0xffffad31);
                tvPercentIcon.setTextColor(0xffffad31);
                roundProgress.setBgColor(0x4dffad31);
                roundProgress.setPerColor(0xffffad31);
            } else {
                tvDesc.setText(Html.fromHtml("刚刚卸载软件释放了" + "<font color='#F35951'>" + AppUtil.formetFileSize(garbageSize, false) + "</font>"));
                tvPercent.setTextColor(0xfff35951);
                tvPercentIcon.setTextColor(0xfff35951);
                roundProgress.setBgColor(0x4df35951);
                roundProgress.setPerColor(0xfff35951);
            }
        }

        findViewById(R.id.iv_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                UninstallADActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // This config bean is not used for display; it is only passed through to every show and
        // click report.
        AdConfigBaseInfo.DetailBean mData = PrefsCleanUtil.getInstance().getObject("clean_uninstall_native_adadlist", AdConfigBaseInfo.DetailBean.class);
        // The ad was loaded elsewhere and left in NativeAdHolder; this screen only reads it.
        Object mNativeAdObject = NativeAdHolder.currentAd;
        if (mNativeAdObject == null){
            // With no ad the screen closes. An object of any other type matches none of the
            // branches and leaves the ad card unbound.
            finish();
        }else if(mNativeAdObject instanceof com.baidu.mobad.feeds.NativeResponse){
            // Each call passes exactly one non-null ad argument, and bindAdView picks its branch
            // by that argument, checking Baidu, then GDT, then the bytedance TTNativeAd.
            bindAdView(null,(com.baidu.mobad.feeds.NativeResponse)mNativeAdObject,null, mData);
        }else if(mNativeAdObject instanceof NativeUnifiedADData){
            bindAdView(null,null,(NativeUnifiedADData)mNativeAdObject, mData);
        }else if(mNativeAdObject instanceof TTNativeAd){
            bindAdView((TTNativeAd)mNativeAdObject,null,null, mData);
        }
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity in
     * memory; once the activity has been collected, messages are dropped.
     */
    public static class WeakActivityHandler extends Handler {
        public WeakReference<UninstallADActivity> activityRef;

        public WeakActivityHandler(UninstallADActivity activity) {
            this.activityRef = new WeakReference<UninstallADActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != activityRef && null != activityRef.get()) {
                handleActivityMessage(activityRef.get(), msg);
            }
        }
    }

    public static void handleActivityMessage(com.eldatix.clean.activity.UninstallADActivity mActivity, Message msg) {
        // Every message goes to the default branch, whatever its what code.
        switch (msg.what) {
            default:
                mActivity.finishIfAdNotShown(msg);
                break;
        }
    }

    private void finishIfAdNotShown(Message msg) {
        if (adShown == false) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each branch chooses a title and description with a fallback, a button label and an image
     * URL, registers clicks and sends adShowReport. The shared views are filled after the
     * branches, so with all three ad arguments null the card gets empty strings and a placeholder
     * image.
     */
    private void bindAdView(TTNativeAd mTTNativeAd,com.baidu.mobad.feeds.NativeResponse mBDNativeResponse,NativeUnifiedADData mGDTNativeAd ,AdConfigBaseInfo.DetailBean adadlistBean) {

        TextView tvTitle = findViewById(R.id.tv_ad_title);
        ImageView ivLogo = findViewById(R.id.iv_ad_logo);
        TextView tvBtn = findViewById(R.id.tv_ad_btn);
        TextView tvDesc = findViewById(R.id.tv_ad_desc);
        ImageView ivImg = findViewById(R.id.iv_ad_pic);
        adLayout = findViewById(R.id.rl_ad_all);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        String imgUrl = "";
        String title = "";
        String desc = "";
        // For Baidu the desc text is preferred as the title and the title becomes the description;
        // if there is only a title, it fills both.
        if(mBDNativeResponse != null){
            ivLogo.setImageResource(R.drawable.clean_baidu_logo);
            if (!TextUtils.isEmpty(mBDNativeResponse.getDesc())) {
                title = mBDNativeResponse.getDesc();
                if (!TextUtils.isEmpty(mBDNativeResponse.getTitle())) {
                    desc = mBDNativeResponse.getTitle();
                }
            } else if (!TextUtils.isEmpty(mBDNativeResponse.getTitle())) {
                title = mBDNativeResponse.getTitle();
                desc = mBDNativeResponse.getTitle();
            }
            // A download ad reads 点击打开 when its package is already installed and 点击下载 otherwise;
            // any other ad reads 点击查看.
            if (mBDNativeResponse.isDownloadApp()) {
                if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), mBDNativeResponse.getAppPackage())) {
                    tvBtn.setText("点击打开");
                } else {
                    tvBtn.setText("点击下载");
                }
            } else {
                tvBtn.setText("点击查看");
            }
            // The large image is preferred and the icon is the fallback; with neither, imgUrl
            // stays empty.
            if(!TextUtils.isEmpty(mBDNativeResponse.getImageUrl())){
                imgUrl = mBDNativeResponse.getImageUrl();
            }else if(!TextUtils.isEmpty(mBDNativeResponse.getIconUrl())){
                imgUrl = mBDNativeResponse.getIconUrl();
            }

            // recordImpression gets adLayout, the same view that is made clickable just below.
            mBDNativeResponse.recordImpression(adLayout);
            if (adLayout != null){
                adLayout. setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // On a click the SDK handles it first, then the click report goes out with
                        // the config bean, then the activity finishes, and the Sensors tracking
                        // call comes last.
                        mBDNativeResponse.handleClick(view) ;
                        HttpClientController.adClickReport(mBDNativeResponse.getAppPackage(), mBDNativeResponse.getTitle(),
                                mBDNativeResponse.getDesc(), mBDNativeResponse.getImageUrl(), adadlistBean);
                        UninstallADActivity.this.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            HttpClientController.adShowReport(mBDNativeResponse.getAppPackage(), mBDNativeResponse.getTitle(),
                    mBDNativeResponse.getDesc(), mBDNativeResponse.getImageUrl(), adadlistBean);
        }else if(mGDTNativeAd != null){
            ivLogo.setImageResource(R.drawable.clean_gdt_logo);
            // GDT uses the opposite priority from Baidu: the title comes first with desc as the
            // description, otherwise desc fills both.
            if (!TextUtils.isEmpty(mGDTNativeAd.getTitle())) {
                title = mGDTNativeAd.getTitle();
                if (!TextUtils.isEmpty(mGDTNativeAd.getDesc())) {
                    desc = mGDTNativeAd.getDesc();
                }
            } else if (!TextUtils.isEmpty(mGDTNativeAd.getDesc())) {
                title = mGDTNativeAd.getDesc();
                desc = mGDTNativeAd.getDesc();
            }
            if (mGDTNativeAd.isAppAd()){
                // An app status of 1 gives 点击打开; any other status gives 点击下载.
                if(mGDTNativeAd.getAppStatus() == 1){
                    tvBtn.setText("点击打开");
                }else{
                    tvBtn.setText("点击下载");
                }
            }else{
                tvBtn.setText("点击查看");
            }
            if(!TextUtils.isEmpty(mGDTNativeAd.getImgUrl())){
                imgUrl = mGDTNativeAd.getImgUrl();
            }else if(!TextUtils.isEmpty(mGDTNativeAd.getIconUrl())){
                imgUrl = mGDTNativeAd.getIconUrl();
            }

            if (adLayout != null && mGDTNativeAd != null && nativeAdContainer != null){
                List<View> clickViews = new ArrayList<View>();
                clickViews.add(adLayout);
                // No OnClickListener is set here, unlike the Baidu branch: adLayout is passed to
                // the SDK as the only click view, and the SDK then reports clicks through
                // onADClicked below, which reports and finishes.
                mGDTNativeAd.bindAdToView(this, nativeAdContainer, new FrameLayout.LayoutParams(0, 0), clickViews);
                mGDTNativeAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {

                    }

                    @Override
                    public void onADClicked() {
                        HttpClientController.adClickReport(null, mGDTNativeAd.getTitle(),
                                mGDTNativeAd.getDesc(), mGDTNativeAd.getImgUrl(), adadlistBean);
                        UninstallADActivity.this.finish();
                    }

                    @Override
                    public void onADError(AdError error) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
            }
            // The GDT and bytedance reports pass null where the Baidu branch passes the app
            // package.
            HttpClientController.adShowReport(null, mGDTNativeAd.getTitle(),
                    mGDTNativeAd.getDesc(), mGDTNativeAd.getImgUrl(), adadlistBean);
        }else if(mTTNativeAd != null){
            ivLogo.setImageResource(R.drawable.clean_toutiao_logo);
            // When there is a title, desc takes getDescription as it is, even if that is empty;
            // otherwise the description fills both fields.
            if (!TextUtils.isEmpty(mTTNativeAd.getTitle())) {
                title = mTTNativeAd.getTitle();
                if (!TextUtils.isEmpty(mTTNativeAd.getTitle())) {
                    desc = mTTNativeAd.getDescription();
                }
            } else if (!TextUtils.isEmpty(mTTNativeAd.getDescription())) {
                title = mTTNativeAd.getDescription();
                desc = mTTNativeAd.getDescription();
            }
            // Only the download interaction type gets 点击下载, and there is no installed check; every
            // other type reads 点击查看.
            if (mTTNativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                tvBtn.setText("点击下载");
            }else{
                tvBtn.setText("点击查看");
            }
            // The image list must hold at least one entry, because get(0) is read here and again
            // for the show and click reports.
            if(!TextUtils.isEmpty(mTTNativeAd.getImageList().get(0).getImageUrl())){
                imgUrl = mTTNativeAd.getImageList().get(0).getImageUrl();
            }else if(!TextUtils.isEmpty(mTTNativeAd.getIcon().getImageUrl())){
                imgUrl = mTTNativeAd.getIcon().getImageUrl();
            }

            // adLayout serves as both the container and the click view; both click callbacks go
            // through onAdCreativeClick, so either kind of click reports once and finishes.
            mTTNativeAd.registerViewForInteraction(adLayout, adLayout, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdShow(TTNativeAd ad) {

                }

                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    HttpClientController.adClickReport(null, ad.getTitle(),
                            ad.getDescription(), ad.getImageList().get(0).getImageUrl(), adadlistBean);
                    UninstallADActivity.this.finish();
                }
            });
            HttpClientController.adShowReport(null, mTTNativeAd.getTitle(),
                    mTTNativeAd.getDescription(), mTTNativeAd.getImageList().get(0).getImageUrl(), adadlistBean);
        }
        // These lines run after every branch, so when no ad argument is set both text views are
        // cleared to empty strings.
        tvTitle.setText(title);
        tvDesc.setText(desc);

        // An empty imgUrl is still passed on, with clean_ad_bg_eeeeee as the placeholder drawable.
        ImageHelper.displayImage(ivImg, imgUrl, R.drawable.clean_ad_bg_eeeeee, this);
    }
}
