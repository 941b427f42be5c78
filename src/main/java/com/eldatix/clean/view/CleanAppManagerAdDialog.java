/*
 * Shows one native ad in a full-width dialog and reports its impressions and clicks. The ad can
 * come from one of three ad SDK types. getPageAd must run first: it stores the ad and the config
 * bean, fills in the title, description, button text and image, and wires up click handling.
 * showAd then reads those stored fields to send the impression report before showing the dialog.
 * Clicks on the ad and on the close button are passed to the caller through DialogListener.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonwidget.cornerview.RCRelativeLayout;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import lib.clean.core.ad.AdImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class CleanAppManagerAdDialog extends Dialog implements View.OnClickListener {


    /**
     * Context passed to the constructor, used later only to load the ad image.
     */
    public Context mContext;
    /**
     * Config bean sent with every show and click report; showAd does nothing while it is null.
     */
    public AdConfigBaseInfo.DetailBean info;
    /**
     * Of these three ad fields, showAd reports only the first non-null one, checked in the same
     * order getPageAd uses to render.
     */
    public NativeResponse mNativeAd;
    public NativeUnifiedADData mGdtAd;
    public TTNativeAd mTTNativeAd;
    /**
     * Root view of the ad, looked up in getPageAd; until then it is null, so showAd must not run
     * first.
     */
    public RCRelativeLayout rl_ad_all;
    public DialogListener dialogListener;
    /**
     * Container that GDT ads are bound into, so that SDK can track exposure and clicks itself.
     */
    public NativeAdContainer nativeAdContainer;

    /**
     * Inflates the layout, attaches the close button and makes the window span the screen width
     * with a wrap-content height.
     */
    public CleanAppManagerAdDialog(Context context, DialogListener dialogListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_appmanager_ad);
        // Touching outside does not dismiss, so the close button is the only in-dialog way to
        // close it.
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        findViewById(R.id.iv_ad_close).setOnClickListener(this);

        Window dialogWindow = getWindow();

        View decorView = dialogWindow.getDecorView();
        // Adds 20 pixels of bottom padding on the decor view.
        decorView.setPadding(0, 0, 0, 20);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

        this.dialogListener = dialogListener;
    }

    /**
     * Plain pass-through; it does not call doDismiss, which only the close-button path does.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Renders the first non-null ad in the order nativeAd, gdtAd, ttNativeAd and ignores the
     * others. For example, with both nativeAd and gdtAd set, only nativeAd is drawn and wired for
     * clicks.
     */
    public void getPageAd(TTNativeAd ttNativeAd, NativeResponse nativeAd, NativeUnifiedADData gdtAd,
                          final AdConfigBaseInfo.DetailBean info) {
        this.mNativeAd = nativeAd;
        this.mGdtAd=gdtAd;
        this.mTTNativeAd =ttNativeAd;
        this.info = info;
        TextView tv_ad_title = findViewById(R.id.tv_ad_title);
        TextView tv_ad_btn = findViewById(R.id.tv_ad_btn);
        TextView tv_ad_desc = findViewById(R.id.tv_ad_desc);
        ImageView iv_ad_pic = findViewById(R.id.iv_ad_pic);
        ImageView iv_ad_logo = findViewById(R.id.iv_ad_logo);
        rl_ad_all = findViewById(R.id.rl_ad_all);
        nativeAdContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);


        String mTitle = "";
        String mDesc = "";
        String mImageUrl = "";


        // Here the description is preferred as the title and the title becomes the description.
        // Desc "A" with title "B" gives title "A", desc "B"; empty desc with title "B" gives "B"
        // for both.
        if (nativeAd != null) {
            iv_ad_logo.setImageResource(R.drawable.clean_baidu_logo);
            if (!TextUtils.isEmpty(nativeAd.getDesc())) {
                mTitle = nativeAd.getDesc();
                if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                    mDesc = nativeAd.getTitle();
                } else {
                    mDesc = "";
                }
            } else if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                mTitle = nativeAd.getTitle();
                mDesc = nativeAd.getTitle();
            } else {
                mTitle = "";
                mDesc = "";
            }

            // The button text says download for app-download ads and view for any other ad.
            if (nativeAd.isDownloadApp()) {
                //是下载类广告
                tv_ad_btn.setText("点击下载");
            } else {
                tv_ad_btn.setText("点击查看");
            }

            // The main picture is preferred and the image view is sized from its width and height.
            // The icon is only a fallback and gets no resizing.
            if (!TextUtils.isEmpty(nativeAd.getImageUrl())) {
                AdImageAdapter.adaptSelfRenderingImageWithWidth(iv_ad_pic, nativeAd.getMainPicWidth(), nativeAd.getMainPicHeight());
                mImageUrl = nativeAd.getImageUrl();
            } else if (!TextUtils.isEmpty(nativeAd.getIconUrl())) {
                mImageUrl = nativeAd.getIconUrl();
            }
            // The click is handled by hand: notify the listener, let the SDK handle the click,
            // then report it with the app package.
            if (rl_ad_all != null) {
                rl_ad_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        if (dialogListener != null) {
                            dialogListener.doClick();
                        }
                        nativeAd.handleClick(v);

                        HttpClientController.adClickListReport(nativeAd.getAppPackage(), nativeAd.getTitle(), nativeAd.getDesc(),
                                nativeAd.getImageUrl(), info);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }
        }else if(gdtAd!=null){
            iv_ad_logo.setImageResource(R.drawable.clean_gdt_logo);
            // Unlike the Baidu branch, the title is preferred here; an empty title makes the
            // description fill both text views.
            if (!TextUtils.isEmpty(gdtAd.getTitle())) {
                mTitle = gdtAd.getTitle();
                if (!TextUtils.isEmpty(gdtAd.getDesc())) {
                    mDesc = gdtAd.getDesc();
                } else {
                    mDesc = "";
                }
            } else if (!TextUtils.isEmpty(gdtAd.getDesc())) {
                mTitle = gdtAd.getDesc();
                mDesc = gdtAd.getDesc();
            } else {
                mTitle = "";
                mDesc = "";
            }

            if (gdtAd.isAppAd()) {
                //是下载类广告
                tv_ad_btn.setText("点击下载");
            } else {
                tv_ad_btn.setText("点击查看");
            }

            if (!TextUtils.isEmpty(gdtAd.getImgUrl())) {
                AdImageAdapter.adaptSelfRenderingImageWithWidth(iv_ad_pic, gdtAd.getPictureWidth(), gdtAd.getPictureHeight());
                mImageUrl = gdtAd.getImgUrl();
            } else if (!TextUtils.isEmpty(gdtAd.getIconUrl())) {
                mImageUrl = gdtAd.getIconUrl();
            }

            // Clicks are not handled here. bindAdToView makes rl_ad_all clickable through the SDK,
            // which then calls onADClicked.
            if (rl_ad_all != null && gdtAd!=null && nativeAdContainer!=null) {

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(rl_ad_all);

                // Zero-size layout params passed as-is to bindAdToView.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0,0);
                // Binds with the application instance rather than the dialog context.
                gdtAd.bindAdToView(CleanAppApplication.getInstance(), nativeAdContainer, params, clickableViews);
                gdtAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {

                    }

                    @Override
                    public void onADClicked() {
                        if (dialogListener != null) {
                            dialogListener.doClick();
                        }
                        // GDT gives no package here, so the click report sends null for it.
                        HttpClientController.adClickListReport(null, gdtAd.getTitle(), gdtAd.getDesc(),
                                gdtAd.getImgUrl(), info);
                    }

                    @Override
                    public void onADError(AdError adError) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
            }

        } else if (ttNativeAd != null) {
            iv_ad_logo.setImageResource(R.drawable.clean_toutiao_logo);
            // Title first, as in the GDT branch; the description text view is filled from
            // getDescription.
            if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                mTitle = ttNativeAd.getTitle();
                if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                    mDesc = ttNativeAd.getDescription();
                } else {
                    mDesc = "";
                }
            } else if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                mTitle = ttNativeAd.getDescription();
                mDesc = ttNativeAd.getDescription();
            } else {
                mTitle = "";
                mDesc = "";
            }

            // 4: 下载类交互
            if (ttNativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                //是下载类广告
                tv_ad_btn.setText("点击下载");
            } else {
                tv_ad_btn.setText("点击查看");
            }

            // The first entry of the image list is the main picture; the icon URL is the fallback.
            if (!TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
                TTImage image = ttNativeAd.getImageList().get(0);
                AdImageAdapter.adaptSelfRenderingImageWithWidth(iv_ad_pic, image.getWidth(), image.getHeight());
                mImageUrl = ttNativeAd.getImageList().get(0).getImageUrl();
            } else if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                mImageUrl = ttNativeAd.getIcon().getImageUrl();
            }

            // rl_ad_all is registered as both the container and the clickable view, so any tap on
            // it reaches this listener.
            ttNativeAd.registerViewForInteraction(rl_ad_all, rl_ad_all, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppManagerAdDialog-onAdClicked-216--");
                    // Forwards to onAdCreativeClick so both click kinds share one path for
                    // notifying the listener and reporting.
                    onAdCreativeClick(view,ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppManagerAdDialog-onAdCreativeClick-221--");

                    if (dialogListener != null) {
                        dialogListener.doClick();
                    }
                    HttpClientController.adClickListReport(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(),
                            ttNativeAd.getImageList().get(0).getImageUrl(), info);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {

                }
            });

        } else {


            // With no ad, both texts are cleared and the image view later shows only the
            // placeholder.
            mTitle = "";
            mDesc = "";

        }

        tv_ad_title.setText(mTitle);
        tv_ad_desc.setText(mDesc);

        // Loads the chosen URL with a placeholder drawable; an empty URL is passed when no image
        // was found.
        ImageHelper.displayImage(iv_ad_pic, mImageUrl, R.drawable.clean_ad_bg_eeeeee, mContext);

    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close button is routed here. The dialog is dismissed before the listener's
        // doDismiss runs.
        if (v.getId() == R.id.iv_ad_close) {
            dismiss();
            if (dialogListener != null) {
                dialogListener.doDismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the impression report for the stored ad, then shows the dialog. Both steps are skipped
     * when info is null.
     */
    public void showAd() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanAppManagerAdDialog showAd info " + info);
        if (info != null) {

            if (this.mNativeAd != null) {
                // 调用recordImpression(view)，传入当前view进行曝光计数
                this.mNativeAd.recordImpression(rl_ad_all);

                HttpClientController.adShowListReport(this.mNativeAd.getAppPackage(), this.mNativeAd.getTitle(), this.mNativeAd.getDesc(),
                        this.mNativeAd.getImageUrl(), info, null);
            } else if(this.mGdtAd!=null){
                HttpClientController.adShowListReport(null, this.mGdtAd.getTitle(), this.mGdtAd.getDesc(),
                        this.mGdtAd.getImgUrl(), info, null);
            }else if(this.mTTNativeAd!=null){
                HttpClientController.adShowListReport(null, this.mTTNativeAd.getTitle(), this.mTTNativeAd.getDescription(),
                        this.mTTNativeAd.getImageList().get(0).getImageUrl(), info, null);
            }

            // Any exception from show is printed and swallowed. The show report above has already
            // gone out even if the dialog never appears.
            try {
                show();
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }

    /**
     * Callback to the owner. doClick fires on an ad click from any of the three SDK branches, and
     * doDismiss fires only from the close button.
     */
    public interface DialogListener {
        public void doClick();

        public void doDismiss();
    }


}
