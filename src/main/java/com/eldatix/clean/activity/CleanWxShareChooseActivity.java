/*
 * Shows a translucent chooser that shares a page described by a BrowserDataInfo either to a WeChat
 * chat or to the WeChat timeline through WxShareHelper. initViewAndData reads the data from the
 * "clean_data" intent extra. If that data is missing, the activity finishes at once. Otherwise it
 * starts a Glide load of the share image into shareBitmap. A tap on either share row shares with
 * whatever shareBitmap holds at that moment, sends a share report through ApiClient, and closes
 * the screen 200 ms later through ShareHandler; a tap on the outer layout closes it at once.
 */
package com.eldatix.clean.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.toutiao.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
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

public class CleanWxShareChooseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the intent in initViewAndData and non-null after that point, because a null value
     * makes the activity finish and return before any click listener is attached.
     */
    public BrowserDataInfo browserDataInfo;
    /**
     * Thumbnail passed to the share call. It stays null until Glide delivers the image, so a tap
     * that comes first shares without a thumbnail. It is recycled and cleared in onDestroy.
     */
    public Bitmap shareBitmap = null;
    /**
     * Message code that ShareHandler turns into finish().
     */
    public final static int msgFinish = 0X0001;

    /**
     * Created in initViewAndData before any click can post to it.
     */
    public CleanWxShareChooseActivity.ShareHandler shareHandler;


    /**
     * Holds the activity only through a WeakReference, so a delayed message still queued after the
     * activity is gone does not keep it in memory; such a message is simply dropped.
     */
    public static class ShareHandler extends Handler {
        public WeakReference<CleanWxShareChooseActivity> activityRef;

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                CleanWxShareChooseActivity.forwardMessage(activityRef.get(), msg);
            }
        }

        public ShareHandler(CleanWxShareChooseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    private static void forwardMessage(CleanWxShareChooseActivity activity, Message msg) {
        activity.doHandlerMsg(msg);
    }

    /**
     * Only msgFinish is acted on; any other code is ignored.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case msgFinish:
                finish();
                break;
        }
    }

    /**
     * Sets the status bar style and a translucent no-title theme before handing back the layout
     * id, so the chooser draws over whatever is beneath it.
     */
    @Override
    public int getContentViewId() {
        setStatusBarDark(false);
        setStatusBarColor(R.color.black);
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        return R.layout.clean_activity_wx_share_choose;
    }

    @Override
    public void initViewAndData() {
        shareHandler = new ShareHandler(CleanWxShareChooseActivity.this);

        // Registers the configured app id with the WeChat SDK before any share can be attempted
        // from this screen.
        IWXAPI api = WXAPIFactory.createWXAPI(this, CleanConfigKeys.wxAppId, true);
        api.registerApp(CleanConfigKeys.wxAppId);

        if (getIntent() != null) {
            browserDataInfo = (BrowserDataInfo) getIntent().getSerializableExtra("clean_data");

            if (browserDataInfo != null) {
                // Loads through the application instance rather than this activity. The target
                // requests a 100x100 bitmap, center-cropped.
                Glide.with(CleanAppApplication.getInstance())
                        .load(browserDataInfo.getShareImageUrl())
                        .asBitmap()
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>(100, 100) {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                LogUtil2.i(LogUtil2.tagPrefix, LogUtil2.tagName, "CleanWxShareChooseActivity-onLoadFailed-53--图片下载失败");
                                super.onLoadFailed(e, errorDrawable);
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                // Copies the delivered bitmap, so the one kept here and recycled
                                // in onDestroy belongs to this activity rather than being the
                                // resource Glide handed over. The size check only picks a log
                                // line: a 100x100 ARGB_8888 copy is 100*100*4 = 40,000 bytes, far
                                // above 10.
                                shareBitmap = resource.copy(Bitmap.Config.ARGB_8888, false);
                                if (shareBitmap != null && shareBitmap.getByteCount() > 10) {
                                    LogUtil2.i(LogUtil2.tagPrefix, LogUtil2.tagName, "CleanWxShareChooseActivity-onResourceReady-43--图片下载成功");
                                } else {
                                    LogUtil2.i(LogUtil2.tagPrefix, LogUtil2.tagName, "CleanWxShareChooseActivity-onResourceReady-46--图片下载成功但是图片本身有问题");
                                }
                            }
                        });
            }
        }

        // Covers both a missing intent and a missing extra. Returning here ensures the click
        // handlers below, which dereference browserDataInfo, are never attached without it.
        if (browserDataInfo == null) {
            finish();
            return;
        }

        // The whole-screen layout closes the chooser on tap; the two share rows have their own
        // branches in onClick.
        obtainView(R.id.rl_all).setOnClickListener(this);

        obtainView(R.id.ll_wx_friend_talk).setOnClickListener(this);
        obtainView(R.id.ll_wx_friend_circle).setOnClickListener(this);

        // Keeps the layout's default title when the share tip is null or empty.
        if (!TextUtils.isEmpty(browserDataInfo.getShareTip())) {
            ((TextView) obtainView(R.id.tv_wx_share_title)).setText(browserDataInfo.getShareTip());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both share branches follow the same order: share first, then enqueue the report, then
        // queue msgFinish 200 ms out instead of finishing immediately.
        switch (v.getId()) {
            case R.id.ll_wx_friend_circle:
                WxShareHelper.share2Wx(browserDataInfo.getUrl(), browserDataInfo.getShareTitle(), browserDataInfo.getShareDesc(), SendMessageToWX.Req.WXSceneTimeline, shareBitmap);
                // The report's callbacks are empty, so neither its success nor its failure changes
                // what this screen does.
                ApiClient.getDefault(3)
                        .wxShareReport(ApiClient.getCacheControl(), 9, 1, browserDataInfo.getInfoId(), browserDataInfo.getClassCode())
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                            }
                        });
                shareHandler.sendEmptyMessageDelayed(msgFinish, 200);
                break;
            case R.id.ll_wx_friend_talk:
                WxShareHelper.share2Wx(browserDataInfo.getUrl(), browserDataInfo.getShareTitle(), browserDataInfo.getShareDesc(), SendMessageToWX.Req.WXSceneSession, shareBitmap);
                ApiClient.getDefault(3)
                        .wxShareReport(ApiClient.getCacheControl(), 10, 1, browserDataInfo.getInfoId(), browserDataInfo.getClassCode())
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                            }
                        });
                shareHandler.sendEmptyMessageDelayed(msgFinish, 200);
                break;
            case R.id.rl_all:
                finish();
                break;
            default:
                break;
        }
        // Reports the click to Sensors Data after whichever branch ran, including the default one.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // The field is nulled after recycling so that no later read sees a recycled bitmap.
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Hides the soft keyboard every time the chooser comes to the front.
        AppUtil.hideSoftInput(this);
        super.onResume();
    }

}
