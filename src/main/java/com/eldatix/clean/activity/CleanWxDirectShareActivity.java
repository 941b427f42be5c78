/*
 * Translucent activity that shares one item to WeChat and closes itself. It reads the
 * BrowserDataInfo passed in the "clean_data" extra and uses Glide to load its image as a 100x100
 * bitmap. Every load outcome, good, empty or failed, posts MSG_SHARE to ShareHandler. doHandlerMsg
 * then calls WxShareHelper with whatever bitmap is held, possibly null, sends a report request,
 * and posts MSG_FINISH 250 ms later. onDestroy recycles the bitmap copy.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.toutiao.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.http.ApiClient;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.LogUtil2;
import app.util.WxShareHelper;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 加载分享图片后直接分享到微信的透明页面
 */

public class CleanWxDirectShareActivity extends Activity {

    /**
     * This activity's own copy of the loaded bitmap, recycled in onDestroy; it stays null when
     * loading failed or returned nothing.
     */
    public Bitmap shareBitmap = null;// 分享图片
    public BrowserDataInfo shareData;
    public static final int MSG_FINISH = 0x01;
    public static final int MSG_SHARE = 0x02;

    public ShareHandler handler;


    /**
     * Keeps only a WeakReference to the activity, so the delayed MSG_FINISH cannot keep a
     * destroyed activity reachable.
     */
    public static class ShareHandler extends Handler {
        public WeakReference<CleanWxDirectShareActivity> activityRef;

        public ShareHandler(CleanWxDirectShareActivity activity) {
            activityRef = new WeakReference<CleanWxDirectShareActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * MSG_SHARE reads shareData without a null check. That holds because initViewAndData finishes
     * before starting the image load when the extra is missing.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_FINISH:
                finish();
                break;
            case MSG_SHARE:
                WxShareHelper.share2Wx(shareData.getUrl(), shareData.getShareTitle(), shareData.getShareDesc(), shareData.getShareWho(), shareBitmap);
                // Both callbacks are empty, so the report's result and any failure are ignored,
                // and finishing does not wait for it.
                ApiClient.getDefault(3).wxShareReport(ApiClient.getCacheControl(), 10, 1, shareData.getInfoId(), shareData.getClassCode()).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                    }
                });
                // Finishing is delayed 250 ms after the share call rather than done at once.
                handler.sendEmptyMessageDelayed(MSG_FINISH, 250);
                break;

        }
    }


    public void initViewAndData() {
        handler = new ShareHandler(this);
        // The app id is registered before any share call reaches WxShareHelper.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, CleanConfigKeys.wxAppId, true);
        iwxapi.registerApp(CleanConfigKeys.wxAppId);
        if (getIntent() != null) {
            shareData = (BrowserDataInfo) getIntent().getSerializableExtra("clean_data");
            // Without share data, the activity finishes before any image load is started.
            if (shareData==null ){
                finish();
                return;
            }

            // Glide gets the application context rather than this activity. The SimpleTarget fixes
            // the size at 100x100, center-cropped.
            Glide.with(CleanAppApplication.getInstance()).load(shareData.getShareImageUrl()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // A copy is kept, so onDestroy recycles only this copy and not the bitmap
                    // Glide delivered.
                    shareBitmap = resource != null ? resource.copy(Bitmap.Config.ARGB_8888, false) : null;
                    // Both branches post MSG_SHARE; the byte-count test over 10 only chooses which
                    // log line is written.
                    if (resource != null && resource.getByteCount() > 10) {
                        LogUtil2.i(LogUtil2.logTag, LogUtil2.logSubTag, "CleanWxDirectShareActivity-onResourceReady-43--图片下载成功");
                        if (handler != null) handler.sendEmptyMessage(MSG_SHARE);
                    } else {
                        LogUtil2.i(LogUtil2.logTag, LogUtil2.logSubTag, "CleanWxDirectShareActivity-onResourceReady-46--图片下载成功但是图片本身有问题");
                        if (handler != null) handler.sendEmptyMessage(MSG_SHARE);
                    }
                }


                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    LogUtil2.i(LogUtil2.logTag, LogUtil2.logSubTag, "CleanWxDirectShareActivity-onLoadFailed-53--图片下载失败");
                    // A failed load still posts MSG_SHARE, so the share goes out with shareBitmap
                    // still null.
                    super.onLoadFailed(e, errorDrawable);
                    if (handler != null) handler.sendEmptyMessage(MSG_SHARE);
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The translucent theme is set before super.onCreate, so it applies to this window.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        AppUtil.setStatuBarState(this, false, R.color.black);
        initViewAndData();
    }


    @Override
    public void onDestroy() {
        // After recycling, the field is set to null so nothing can use the recycled bitmap.
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        super.onDestroy();
    }

}
