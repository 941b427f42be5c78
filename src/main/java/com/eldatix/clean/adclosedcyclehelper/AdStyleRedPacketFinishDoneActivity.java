/*
 * Shows the full-screen page that follows a finished clean or scan: a line summarising the result
 * and one third-party native ad. When the view is built, the intent extras are copied into
 * doneIntentData and turned into the summary text. initData then asks AdManager for an ad under
 * the ad code tied to the content key, and hands it to one of three show methods chosen by the SDK
 * class the ad belongs to. The chosen ad and its config detail are kept in fields that later
 * click, exposure, skip and lifecycle code reads. On destroy the page posts a sticky event,
 * releases any NativeUnifiedADData ad and records one more use of the finish config.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import app.util.AppUtil;
import com.seldeno.next.common.commonutils.DisplayUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import app.util.PageViewTracker;
import com.eldatix.toutiao.R;

import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdFinishUsageRecorder;
import lib.clean.core.ad.AdImageAdapter;
import lib.clean.core.ad.AdExposureReporter;
import lib.clean.core.finish.page.AdControllerManager;
import app.clean.action.DalbeRenJumpUtils;
import app.clean.action.CleanActionHelper;
import app.stats.EventReporter;
import app.stats.AdEventReporter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdStyleRedPacketFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Text views filled either by updateDoneText (garbageTextView, youhuaTextView) or by the ad
     * show methods (title, content, button label).
     */
    public TextView garbageTextView,titleTextView,contentTextView,actionButtonText,youhuaTextView;
    /**
     * closeView is the only view whose clicks this activity handles itself in onClick; adLogoView
     * gets a different drawable in each show method.
     */
    public ImageView closeView,adImageView,adLogoView,moneyImageView;
    /**
     * Root of the ad card: ads take impressions and interactions on it, and adjustAdLayoutMargin
     * shifts its top margin.
     */
    public RelativeLayout adRootLayout;
    /**
     * Built in initView; it forwards every message to doHandlerMsg.
     */
    public ActivityHandler handler;
    /**
     * Copy of the "clean_content" extra; it stays empty when the intent has no extras, and it is
     * the key passed to the page start and end tracking calls.
     */
    public String contentKey = "";
    /**
     * Finish-page tag chosen from the content key in initRecommenData.
     */
    public String pageType = "";
    /**
     * Container that NativeUnifiedADData.bindAdToView binds the ad into.
     */
    public NativeAdContainer nativeAdContainer;
    /**
     * videoFrameLayout holds the TTNativeAd video view; actionButtonFrame is one of the enlarged
     * click targets.
     */
    public FrameLayout videoFrameLayout,actionButtonFrame;
    /**
     * Set only by showGdtPageAd; the resume and destroy hooks use it to pass lifecycle calls to
     * that ad.
     */
    public NativeUnifiedADData gdtAd;
    public MediaView mediaView;
    /**
     * playIconView is shown over mediaView while a NativeUnifiedADData video has not loaded yet.
     */
    public ImageView playIconView,bottomPackImageView,topImageView;
    /**
     * fullLayout is the one click target when the finish config asks for the super click area.
     */
    public LinearLayout fullLayout;
    /** 接收传递数据 */
    public DalbeRenIntentDataInfo doneIntentData = new DalbeRenIntentDataInfo();
    /**
     * Config detail of the shown ad. It stays null when no ad is shown, and the reporting calls
     * receive it as it is.
     */
    public AdConfigBaseInfo.DetailBean adDetail;
    /**
     * Ad returned by AdManager; null when no ad is shown. Show, click and skip reports are all
     * keyed on it.
     */
    public AggAd aggNativeAd;
    public boolean adShown = true;

    /**
     * No message value has a case here, so every message ends in the default branch and does
     * nothing.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {

            default:
                break;
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    /**
     * Holds the activity through a WeakReference, so messages still waiting in the queue do not
     * keep a destroyed activity alive.
     */
    public class ActivityHandler extends Handler {
        public WeakReference<AdStyleRedPacketFinishDoneActivity> activityRef;

        public ActivityHandler(AdStyleRedPacketFinishDoneActivity activity) {
            activityRef = new WeakReference<AdStyleRedPacketFinishDoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the activity has been garbage collected.
            if (activityRef != null) {
                if (activityRef.get() == null) {
                    return;
                } else {
                    activityRef.get().doHandlerMsg(msg);
                }
            }
        }
    }

    /**
     * Work is done before super.onDestroy so the fields and the intent data can still be read.
     */
    @Override
    public void onDestroy() {
        // A sticky post stays with the bus, so a subscriber that registers later still gets this
        // result and the content key.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn",new Intent().putExtra("clean_comefrom","clean_comefrom_clean_finish").putExtra("clean_content",doneIntentData.getmContent())));
        // Releases the NativeUnifiedADData ad, if one was shown.
        doInOnDestory();
        // Adds one to the usage count of the finish config matching this page's content.
        AdFinishUsageRecorder.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByContent(doneIntentData.getmContent()));
        super.onDestroy();
    }

    /**
     * 销毁时释放广点通广告
     */
    public void doInOnDestory() {
        // Catches any exception from destroy so teardown carries on to super.onDestroy.
        try {
            if(gdtAd != null){
                gdtAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the launch extras into doneIntentData and then renders the summary text; initView
     * calls it after the text views are bound, since updateDoneText writes to them.
     */
    private void readIntentExtras() {
        // With no extras nothing is copied; doneIntentData keeps its defaults and contentKey stays
        // empty.
        if (getIntent().getExtras() != null) {
            doneIntentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            doneIntentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            doneIntentData.setmContent(getIntent().getStringExtra("clean_content"));
            doneIntentData.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
            // A missing speed extra reads as 0, which updateDoneText treats as no speed result.
            doneIntentData.setNetSpeed(getIntent().getFloatExtra("clean_net_speed",0));
            doneIntentData.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
            // Same extra as the content stored above, so contentKey and
            // doneIntentData.getmContent() hold the same value.
            contentKey = getIntent().getStringExtra("clean_content");
        }
        // Runs even without extras, so the fallback text is still set.
        updateDoneText();
    }


    /**
     * The ad hook runs before super.onPause; page-end tracking runs after it.
     */
    @Override
    public void onPause() {
        doInOnPause();
        super.onPause();
        // Pairs with pageStartFinish in onResume; both use contentKey.
        PageViewTracker.pageEndFinish(this,contentKey);
    }

    /**
     * Resumes the ad before super.onResume and then starts page tracking for the same contentKey.
     */
    @Override
    public void onResume() {
        doInOnResume();
        super.onResume();
        PageViewTracker.pageStartFinish(this,contentKey);
    }
    public void doInOnPause() {
    }
    /**
     * 恢复时继续广点通广告
     */
    public void doInOnResume() {
        // Errors from the ad's resume are printed and ignored so that onResume still runs.
        try {
            if(gdtAd != null){
                Logger.i(Logger.TAG,"gdt_ad_mob","AdStyleRedPacketFinishDoneActivity doInOnResume nativeUnifiedADData "+gdtAd.getTitle());
                gdtAd.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The annotation and the trackViewOnClick call at the end feed SensorsDataAutoTrackHelper
     * click tracking.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the close icon is handled; clicks from any other view fall through to the tracking
        // call alone.
        switch (v.getId()) {
            case R.id.iv_ad_close:
                goback();
                // The skip type is set before adSkip, so the report shows the close-button path;
                // onKeyDown sets a different value for the back key.
                SCConstant.skipType = "关闭";
                // Reports the skip with whatever ad and detail are stored, which are null if no ad
                // was shown.
                AdExposureReporter.adSkip(adDetail, aggNativeAd);
                break;
        }
        // Runs for every click, whether a case matched or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * The back key is consumed here, so the default back handling in super never runs and goback
     * decides where the user goes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys go to the superclass unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            SCConstant.skipType = "返回";
            AdExposureReporter.adSkip(adDetail, aggNativeAd);
            // Returning true marks the event as handled.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves the page through DalbeRenJumpUtils with the stored intent data, this activity, and
     * the simple name of CleanFinishDoneFragmentActivity.
     */
    private void goback() {
        DalbeRenJumpUtils.cleanFinishJumpBackPage(doneIntentData,this,CleanFinishDoneFragmentActivity.class.getSimpleName(),false);
    }

    /**
     * Besides returning the layout id, this sets a slide-in-from-bottom enter animation and a
     * transparent status bar with light icons.
     */
    @Override
    public int getContentViewId() {
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_clean_finish_done_ad_style_red_packet;
    }

    /**
     * Builds the handler, sets up the immersive status bar, binds every view field, then fills in
     * the result text; margin changes wait until after layout.
     */
    @Override
    public void initView() {
        // Created before anything else so the handler exists as soon as views are bound.
        handler = new ActivityHandler(this);
        //初始化沉浸式
        ImmersionBar.with(this);
        //绑定状态栏占位视图
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        // The casts are needed because these fields are typed more narrowly than what findViewById
        // returns here; the later calls infer the type.
        garbageTextView = (TextView)findViewById(R.id.adtype_garbage_tv);
        adImageView = (ImageView)findViewById(R.id.adtype_ad_img_iv);
        adLogoView = (ImageView)findViewById(R.id.iv_ad_logo);
        titleTextView = (TextView)findViewById(R.id.adtype_title_tv);
        contentTextView = (TextView)findViewById(R.id.adtype_content_tv);
        actionButtonText = (TextView)findViewById(R.id.adtype_btn_tv);
        closeView = (ImageView)findViewById(R.id.iv_ad_close);
        // Only the close icon uses this activity as click listener; ad clicks are wired in the
        // show methods.
        closeView.setOnClickListener(this);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        videoFrameLayout = findViewById(R.id.clean_recommend_tt_video_frly);
        mediaView = findViewById(R.id.gdt_media_view);
        playIconView = findViewById(R.id.gdt_media_playicon_iv);

        adRootLayout = findViewById(R.id.rl_ad_all);
        fullLayout = findViewById(R.id.ll_full);
        moneyImageView = findViewById(R.id.adtype_money);
        bottomPackImageView = findViewById(R.id.adtype_bottom_pack);
        actionButtonFrame = findViewById(R.id.adtype_btn_frly);
        topImageView = findViewById(R.id.adtype_top4_iv);
        youhuaTextView = findViewById(R.id.youhua_tv);

        // Has to come after the text views are bound, because updateDoneText sets their text.
        readIntentExtras();
        // Posting to the decor view delays the margin changes until the view is attached, when the
        // margin layout params of the views can be read.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                adjustAdLayoutMargin();
                adjustTitleMargin();
            }
        });
    }

    /**
     * Starts the ad lookup from the intent data collected in initView.
     */
    @Override
    public void initData() {
        initRecommenData(doneIntentData);
    }

    /**
     * Both the page tag and the ad code come from the content key: for example the memory-clean
     * key gives the tag and ad code that CleanActionHelper keeps for that content.
     */
    public void initRecommenData(DalbeRenIntentDataInfo mDonePageIntent) {
        setPageType(CleanActionHelper.getFinishPageTag(mDonePageIntent.getmContent()));
        // The ad code picks which ad slot AdManager loads from and which controller config is
        // looked up.
        String adsCode = CleanActionHelper.getNewFinishAdCode(mDonePageIntent.getmContent());
        fetchThirdAdData(adsCode);
    }
    /**
     * Shows an ad only when AdManager returns one that wraps an SDK ad and the controller also has
     * config for this ad code; if either is missing the page shows no ad and the ad fields stay
     * null.
     */
    private void fetchThirdAdData(String adsCode) {
        //没有广告或广告配置时不展示
        AggAd aggAd = AdManager.get().getNativeAd(4, adsCode, true, true);
        AdConfigBaseInfo adControllerInfo = AdControllerManager.getInstance().getAdControllerInfoList(adsCode);
        Logger.i(Logger.TAG, "CleanAd", "AdStyleRedPacketFinishDoneActivity fetThirdAdData 半全屏页面 aggAd " + aggAd + " adControllerInfo " + adControllerInfo);
        // Both the wrapper and the wrapped SDK ad must exist, because showAd dispatches on the
        // class of the wrapped ad.
        if (aggAd != null && aggAd.getOriginAd() != null) {
            // Without controller config the ad is skipped even though it loaded.
            if (adControllerInfo != null) {
                AdConfigBaseInfo.DetailBean detailBean = null;
                if (adControllerInfo != null && adControllerInfo.getDetail() != null) {
                    detailBean = adControllerInfo.getDetail();
                }
                // With no config detail, a minimal one is built from the ad's own parameters so
                // the reporting calls still get an ads code, id, source and ads id.
                if (detailBean == null) {
                    detailBean = new AdConfigBaseInfo.DetailBean();
                    // If the ad has no parameters, the new detail stays empty but is still used.
                    if (aggAd != null && aggAd.getAdParam() != null) {
                        detailBean.setAdsCode(adsCode);
                        detailBean.setId(aggAd.getAdParam().getId());
                        detailBean.setResource(aggAd.getAdParam().getSource());
                        // The built detail holds exactly one switch entry, carrying the ad's ads
                        // id.
                        List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> commonSwitch = new ArrayList<>();
                        AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
                        commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
                        commonSwitch.add(commonSwitchBean);
                        detailBean.setCommonSwitch(commonSwitch);
                        detailBean.setResource(aggAd.getAdParam().getSource());
                    }
                }
                // Both fields are set before showAd because the show methods and their callbacks
                // read them.
                this.aggNativeAd = aggAd;
                this.adDetail = detailBean;
                // Runs only in the branch where config exists; elsewhere nothing is drawn.
                showAd(aggAd);
                Logger.i(Logger.TAG, "CleanAd", "AdStyleRedPacketFinishDoneActivity fetThirdAdData 半全屏页面 showFragment " + detailBean);
            }
        }
    }

    /**
     * Picks the renderer from the runtime class of the wrapped ad; an ad of any other class is not
     * shown and nothing is reported.
     */
    private void showAd(AggAd aggAd) {
        if (aggAd != null) {
            // NativeResponse ads go to showBaiduPageAd, NativeUnifiedADData to showGdtPageAd and
            // TTNativeAd to showToutiaoPageAd.
            if (aggAd.getOriginAd() instanceof NativeResponse) {
                NativeResponse nativeResponse = (NativeResponse) aggAd.getOriginAd();
                showBaiduPageAd(nativeResponse);
            } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
                NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) aggAd.getOriginAd();
                showGdtPageAd(nativeUnifiedADData);
            } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
                TTNativeAd ttNativeAd = (TTNativeAd) aggAd.getOriginAd();
                showToutiaoPageAd(ttNativeAd);
            }
        }
    }

    /**
     * 头条广告
     */
    public void showToutiaoPageAd(TTNativeAd ttNativeAd) {
        // Fills the card from a TTNativeAd, chooses the click area, registers the views with the
        // SDK and reports the exposure; the SDK listener reports show and click.
        Logger.i(Logger.TAG, "CleanAd", "AdStyleRedPacketFinishDoneActivity-showToutiaoPageAd-104-- " + "广告曝光");
        adLogoView.setImageResource(R.drawable.clean_toutiao_logo);
        // The finish config for this content decides which views take ad clicks.
        DalbeRenConfigBean configBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(doneIntentData.getmContent());

        String title = "";
        String desc = "";
        String btnText = "";
        String imageUrl = "";
        // A non-empty title is kept as the title and the description is used as the description.
        // Otherwise a non-empty description fills both; if both are empty the two texts stay
        // empty.
        if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
            //标题
            title = ttNativeAd.getTitle();
            //描述
            desc = !TextUtils.isEmpty(ttNativeAd.getTitle()) ? ttNativeAd.getDescription() : "";
        } else if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
            //title为空描述不为空，title为描述的内容
            title = ttNativeAd.getDescription();
            desc = ttNativeAd.getDescription();
        }

        // Download-type ads get the download label; every other interaction type gets the view
        // label.
        if (ttNativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            btnText = "点击下载";
        } else {
            btnText = "点击查看";
        }
        //按钮文案
        actionButtonText.setText(btnText);
        //标题
        titleTextView.setText(title);
        //描述
        contentTextView.setText(desc);

        // The first image's URL is preferred and the icon URL is the fallback. The image view is
        // resized to the picture's size only for non-video ads, since video ads hide the image
        // view.
        if (!TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
            imageUrl = ttNativeAd.getImageList().get(0).getImageUrl();
            // Only still-image ads need the image view sized to the picture's width and height.
            if (ttNativeAd.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
                TTImage ttImage = ttNativeAd.getImageList().get(0);
                AdImageAdapter.adaptSelfRenderingImageWithWidth(adImageView, ttImage.getWidth(), ttImage.getHeight());
            }
        } else if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
            imageUrl = ttNativeAd.getIcon().getImageUrl();
        }

        //图片模式5为视频
        if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
            // Video ads swap the image view for the video frame that holds the SDK's own view.
            Logger.i(Logger.TAG, "CleanAd", "AdStyleRedPacketFinishDoneActivity-showToutiaoPageAd-347-- " + "视频类型");
            adImageView.setVisibility(View.GONE);
            videoFrameLayout.setVisibility(View.VISIBLE);
            View videoView = ttNativeAd.getAdView();
            if (videoView != null) {
                // The view is added only when it has no parent, because adding a view that already
                // has one throws in Android; if it has one, the frame is left as it was.
                if (videoView.getParent() == null) {
                    videoFrameLayout.removeAllViews();
                    videoFrameLayout.addView(videoView);
                }
            }
        } else {
            Logger.i(Logger.TAG, "CleanAd", "AdStyleRedPacketFinishDoneActivity-showToutiaoPageAd-359-- " + "普通类型");
            // Still-image ads load the chosen URL with a grey placeholder and hide the video
            // frame.
            ImageHelper.displayImage(adImageView, imageUrl, R.drawable.clean_ad_bg_eeeeee, this);
            videoFrameLayout.setVisibility(View.GONE);
            adImageView.setVisibility(View.VISIBLE);
        }

        //可点击的View
        List<View> clicks = new ArrayList<>();
        // The plus click area makes four decoration views clickable, the super area makes the
        // whole layout clickable, and otherwise, or with no config, the title, description, image,
        // button label and video frame take clicks.
        if (configBean != null) {
            if (configBean.isPlusClickArea()) {
                clicks.add(moneyImageView);
                clicks.add(bottomPackImageView);
                clicks.add(topImageView);
                clicks.add(actionButtonFrame);
            } else if (configBean.isSuperClickArea()) {
                clicks.add(fullLayout);
            } else {
                clicks.add(titleTextView);
                clicks.add(contentTextView);
                clicks.add(adImageView);
                clicks.add(actionButtonText);
                clicks.add(videoFrameLayout);
            }
        } else {
            clicks.add(titleTextView);
            clicks.add(contentTextView);
            clicks.add(adImageView);
            clicks.add(actionButtonText);
            clicks.add(videoFrameLayout);
        }
        //注册可点击的View
        ttNativeAd.registerViewForInteraction(adRootLayout, clicks, clicks, new TTNativeAd.AdInteractionListener() {
            // The same list is passed as both click views and creative views. The clicked callback
            // forwards to the creative callback, so either path reports the click the same way.
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleRedPacketFinishDoneActivity-onAdClicked-242-- ");
                onAdCreativeClick(view,ad);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleRedPacketFinishDoneActivity-onAdCreativeClick-247-- ");
                // Notes the click with AdManager, then reports it with the first image URL and the
                // stored ad detail.
                AdManager.get().onAdClick(aggNativeAd);
                HttpClientController.adClickListReport(null,ad.getTitle(),ad.getDescription(),ad.getImageList().get(0).getImageUrl(),adDetail, aggNativeAd);
                if(adDetail!=null){
                    AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // Notes the show with AdManager. With a config detail it also adds one to the show
                // count for the ads code and ads id, and sends the show event.
                Logger.i(Logger.TAG, Logger.ZYTAG, "AdStyleRedPacketFinishDoneActivity-onAdShow-254-- ");
                AdManager.get().onAdShow(aggNativeAd,false);
                if (adDetail !=null) {
                    AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggNativeAd.getAdParam().getAdsId());
                    AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
                }
                HttpClientController.adShowListReport(null,ad.getTitle(),ad.getDescription(),ad.getImageList().get(0).getImageUrl(),adDetail, aggNativeAd);
            }
        });

        // Sent as soon as the card is set up, apart from the SDK's own show callback above.
        AdExposureReporter.adExposure(adDetail
                ,aggNativeAd.getAdParam()
                ,ttNativeAd.getTitle()
                ,ttNativeAd.getDescription()
                ,ttNativeAd.getImageList().get(0).getImageUrl()
                ,null,false);
    }

    /**
     * Fills the card from a NativeUnifiedADData ad, binds it to the container with the chosen
     * click views, and sets up video playback when the ad is a video.
     */
    public void showGdtPageAd(NativeUnifiedADData nativeUnifiedADData) {
        // Stored so doInOnResume and doInOnDestory can pass lifecycle calls to this ad.
        gdtAd = nativeUnifiedADData;
        Logger.i(Logger.TAG, "gdt_ad_mob", "AdStyleRedPacketFinishDoneActivity-showGdtPageAd-252-- " + "广告曝光 "+gdtAd.getTitle());
        adLogoView.setImageResource(R.drawable.clean_gdt_logo);
        DalbeRenConfigBean configBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(doneIntentData.getmContent());
        String title = "";
        String desc = "";
        String btnText = "";
        String imageUrl = "";

        // The title comes first and the description is the fallback for both fields, as in
        // showToutiaoPageAd; here the description is checked for empty before use.
        if (!TextUtils.isEmpty(nativeUnifiedADData.getTitle())) {
            //标题
            title = nativeUnifiedADData.getTitle();
            //描述
            desc = !TextUtils.isEmpty(nativeUnifiedADData.getDesc()) ? nativeUnifiedADData.getDesc() : "";
        } else if (!TextUtils.isEmpty(nativeUnifiedADData.getDesc())) {
            //title为空描述不为空，title为描述的内容
            title = nativeUnifiedADData.getDesc();
            desc = nativeUnifiedADData.getDesc();
        }

        // App ads pick between two labels by their app status value; all other ads get the view
        // label.
        if (nativeUnifiedADData.isAppAd()) {
            if (nativeUnifiedADData.getAppStatus() == 1) {
                btnText = "点击打开";
            } else {
                btnText = "点击下载";
            }
        } else {
            btnText = "点击查看";
        }
        //按钮文案
        actionButtonText.setText(btnText);


        // The main image is preferred and sized to its picture dimensions; the icon URL is the
        // fallback and leaves the size unchanged.
        if (!TextUtils.isEmpty(nativeUnifiedADData.getImgUrl())) {
            imageUrl = nativeUnifiedADData.getImgUrl();
            AdImageAdapter.adaptSelfRenderingImageWithWidth(adImageView, nativeUnifiedADData.getPictureWidth(), nativeUnifiedADData.getPictureHeight());
        } else if (!TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())) {
            imageUrl = nativeUnifiedADData.getIconUrl();
        }

        // Binding and the show count only happen when the root, the ad and the container all
        // exist; the exposure report after this block runs in any case.
        if(adRootLayout!=null && nativeUnifiedADData!=null && nativeAdContainer!=null) {
            //可点击的View
            List<View> clicks = new ArrayList<>();
            // Same three click areas as showToutiaoPageAd, but the default set leaves out the
            // video frame, since this ad's video plays in mediaView.
            if (configBean != null) {
                if (configBean.isPlusClickArea()) {
                    clicks.add(moneyImageView);
                    clicks.add(topImageView);
                    clicks.add(actionButtonFrame);
                    clicks.add(bottomPackImageView);
                } else if (configBean.isSuperClickArea()) {
                    clicks.add(fullLayout);
                } else {
                    clicks.add(titleTextView);
                    clicks.add(contentTextView);
                    clicks.add(adImageView);
                    clicks.add(actionButtonText);
                }
            } else {
                clicks.add(titleTextView);
                clicks.add(contentTextView);
                clicks.add(adImageView);
                clicks.add(actionButtonText);
            }
            // Binds the ad into the native container with the click views so the SDK can handle
            // and track clicks on them.
            nativeUnifiedADData.bindAdToView(this, nativeAdContainer, new FrameLayout.LayoutParams(0, 0), clicks);
            // The show is recorded right after binding, not in onADExposed; the exposure callback
            // sends only the show events.
            AdManager.get().onAdShow(aggNativeAd,false);
            if (adDetail != null) {
                AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggNativeAd.getAdParam().getAdsId());
            }

            nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                /**广告点击时的回调*/
                @Override
                public void onADClicked() {
                    // Click handling notes the click with AdManager, reports it with the main
                    // image URL, and sends the click event when a detail exists.
                    Logger.i(Logger.TAG,"CleanAd", "AdStyleRedPacketFinishDoneActivity-showGdtPageAd--- onADClicked");
                    AdManager.get().onAdClick(aggNativeAd);
                    HttpClientController.adClickListReport(null,nativeUnifiedADData.getTitle(),nativeUnifiedADData.getDesc(),nativeUnifiedADData.getImgUrl(),adDetail, aggNativeAd);
                    if(adDetail!=null){
                        AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                }

                /**
                 * 广告展示时的回调*/
                @Override
                public void onADExposed() {
                    // Sends the exposure event, the show event when a detail exists, and the show
                    // report.
                    Logger.i(Logger.TAG,"CleanAd","AdStyleRedPacketFinishDoneActivity-showGdtPageAd--- onADExposed");
                    EventReporter.onEvent(AdStyleRedPacketFinishDoneActivity.this,"clean_gdtnewchecking_thesame_show_strip");
                    if(adDetail!=null){
                        AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
                    }
                    HttpClientController.adShowListReport(null,nativeUnifiedADData.getTitle(),nativeUnifiedADData.getDesc(),nativeUnifiedADData.getImgUrl(),adDetail, aggNativeAd);
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onADError(AdError adError) {

                }
            });
            /**
             * 视频
             */
            if (nativeUnifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                // Video setup needs all three views; without one the ad stays a still image.
                if (adImageView != null && mediaView != null && playIconView != null) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
                    // Before the video loads, the media view and play icon are shown and the image
                    // view is INVISIBLE, so it still takes up its space in the layout.
                    mediaView.setVisibility(View.VISIBLE);
                    playIconView.setVisibility(View.VISIBLE);
                    adImageView.setVisibility(View.INVISIBLE);
                    VideoOption.Builder videoBuilder = new VideoOption.Builder();
                    // The VideoOption.Builder auto-play policy is given as the number 1.
                    videoBuilder.setAutoPlayPolicy(1);
                    VideoOption videoOption = videoBuilder.build();
                    // The media listener switches the three views between video and image states.
                    nativeUnifiedADData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {

                        }

                        @Override
                        public void onVideoLoading() {

                        }

                        @Override
                        public void onVideoReady() {

                        }

                        @Override
                        public void onVideoStart() {
                        }


                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoResume() {

                        }

                        @Override
                        public void onVideoCompleted() {
                            // When the video ends, the card falls back to the still image.
                            mediaView.setVisibility(View.GONE);
                            playIconView.setVisibility(View.GONE);
                            adImageView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoError( AdError error) {
                            // A failed video also falls back to the still image.
                            mediaView.setVisibility(View.GONE);
                            playIconView.setVisibility(View.GONE);
                            adImageView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onVideoLoaded(int i) {
                            // Once loaded, the play icon is hidden and the media view stays
                            // visible.
                            mediaView.setVisibility(View.VISIBLE);
                            playIconView.setVisibility(View.GONE);
                            adImageView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onVideoStop() {

                        }

                        @Override
                        public void onVideoClicked() {

                        }
                    });
                }
            }
        }

        // The exposure report and event are sent whether or not binding took place.
        AdExposureReporter.adExposure(adDetail
                ,aggNativeAd.getAdParam()
                ,nativeUnifiedADData.getTitle()
                ,nativeUnifiedADData.getDesc()
                ,nativeUnifiedADData.getImgUrl()
                ,null,false);
        // The texts and the image are set last; in video mode the image still loads behind the
        // invisible image view and shows after completion or error.
        EventReporter.onEvent(this,"clean_gdtnewchecking_show_strip");
        //标题
        titleTextView.setText(title);
        //描述
        contentTextView.setText(desc);
        //广告内容
        ImageHelper.displayImage(adImageView, imageUrl, R.drawable.clean_ad_bg_eeeeee, this);
    }

    /**
     * 百度广告
     */
    public void showBaiduPageAd(NativeResponse nativeResponse) {
        // Fills the card from a NativeResponse ad, records its impression, and wires one click
        // listener onto the chosen views, since this ad gets no view registration.
        Logger.i(Logger.TAG, "CleanAd", "AdStyleRedPacketFinishDoneActivity-showToutiaoPageAd-186-- " + "广告曝光");
        adLogoView.setImageResource(R.drawable.clean_baidu_logo);
        String title = "";
        String desc = "";
        String btnText = "";
        String imageUrl = "";

        DalbeRenConfigBean configBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(doneIntentData.getmContent());
        // Here the description is tried first: a non-empty description becomes the title and the
        // title becomes the description. If the description is empty, a non-empty title fills
        // both.
        if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
            //标题
            title = nativeResponse.getDesc();
            //描述
            desc = !TextUtils.isEmpty(nativeResponse.getTitle()) ? nativeResponse.getTitle() : "";
        } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
            title = nativeResponse.getTitle();
            desc = nativeResponse.getTitle();
        }

        // Download ads check if their package is installed, to choose the open label or the
        // download label.
        if (nativeResponse.isDownloadApp()) {
            // Asks AppUtil, through the application context, whether the ad's package is
            // installed.
            if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), nativeResponse.getAppPackage())) {
                btnText = "点击打开";
            } else {
                btnText = "点击下载";
            }
        } else {
            btnText = "点击查看";
        }
        //按钮文案
        actionButtonText.setText(btnText);

        //广告内容
        if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
            // The main image is sized to its stated width and height; the icon URL is the
            // fallback.
            imageUrl = nativeResponse.getImageUrl();
            AdImageAdapter.adaptSelfRenderingImageWithWidth(adImageView, nativeResponse.getMainPicWidth(), nativeResponse.getMainPicHeight());
        } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            imageUrl = nativeResponse.getIconUrl();
        }

        //记录曝光
        nativeResponse.recordImpression(adRootLayout);

        // The show count and show event are sent right after recordImpression, and only when a
        // detail exists; AdManager is told of the show in any case.
        if (adDetail != null) {
            AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(), aggNativeAd.getAdParam().getAdsId());
            AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
        }
        AdManager.get().onAdShow(aggNativeAd,false);

        // Click wiring happens only when the ad root view exists.
        if(adRootLayout!=null){
            // A single listener is shared by all click views: the SDK handles the click first,
            // then AdManager, the click report and the click event follow.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    // The click target view passed to handleClick is the view that was tapped.
                    Logger.i(Logger.TAG,Logger.ZYTAG,"AdStyleRedPacketFinishDoneActivity-onClick-267-- ");
                    //交给百度广告处理点击
                    nativeResponse.handleClick(v);
                    // The click is noted only after the SDK has handled it.
                    AdManager.get().onAdClick(aggNativeAd);

                    HttpClientController.adClickListReport(nativeResponse.getAppPackage() , nativeResponse.getTitle()
                            , nativeResponse.getDesc(), nativeResponse.getImageUrl(), adDetail, aggNativeAd);
                    if(adDetail!=null){
                        AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            // Same three click areas as the other ad types, set up with setOnClickListener rather
            // than an SDK registration.
            if (configBean != null) {
                if (configBean.isPlusClickArea()) {
                    moneyImageView.setOnClickListener(onClickListener);
                    topImageView.setOnClickListener(onClickListener);
                    actionButtonFrame.setOnClickListener(onClickListener);
                    bottomPackImageView.setOnClickListener(onClickListener);
                } else if (configBean.isSuperClickArea()) {
                    fullLayout.setOnClickListener(onClickListener);
                } else {
                    titleTextView.setOnClickListener(onClickListener);
                    contentTextView.setOnClickListener(onClickListener);
                    adImageView.setOnClickListener(onClickListener);
                    actionButtonText.setOnClickListener(onClickListener);
                    videoFrameLayout.setOnClickListener(onClickListener);
                }
            } else {
                titleTextView.setOnClickListener(onClickListener);
                contentTextView.setOnClickListener(onClickListener);
                adImageView.setOnClickListener(onClickListener);
                actionButtonText.setOnClickListener(onClickListener);
                videoFrameLayout.setOnClickListener(onClickListener);
            }
        }


        // The show report goes out at once, before the text and image are set.
        HttpClientController.adShowListReport(nativeResponse.getAppPackage()
                , nativeResponse.getTitle()
                , nativeResponse.getDesc(), nativeResponse.getImageUrl(), adDetail, aggNativeAd);
        titleTextView.setText(title);
        contentTextView.setText(desc);
        ImageHelper.displayImage(adImageView, imageUrl, R.drawable.clean_ad_bg_eeeeee, this);
    }

    /**
     * Stores the finish page tag set in initRecommenData.
     */
    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageType() {
        return pageType;
    }

    /**
     * 视图绘制完成后调整广告内容区域的顶部间距。
     */
    private void adjustAdLayoutMargin() {
        // Moves the ad card by comparing the screen's height-to-width ratio with 1.7777778, which
        // is 16/9.
        int screenWidth = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
        // Adding the int to an empty string and parsing it back gives the width as a float, so the
        // division is done in floating point.
        float ratio = ScreenUtils.getScreenHeight(CleanAppApplication.getInstance()) / Float.valueOf("" + screenWidth);
        // Each call shifts the margin from its current value, so the change adds up if this runs
        // more than once; initView posts it once.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) adRootLayout.getLayoutParams();
        // Example: 1080x2340 gives about 2.17, which is above the limit, so 30dp is added; a
        // 1080x1920 (16:9) screen is not above it and has 15dp taken off.
        if (ratio > 1.7777778f) {
            marginLayoutParams.topMargin += DisplayUtil.dip2px(CleanAppApplication.getInstance(), 30);
            adRootLayout.setLayoutParams(marginLayoutParams);
        } else {
            // Screens that are not taller than 16:9 pull the card up by 15dp.
            marginLayoutParams.topMargin -= DisplayUtil.dip2px(CleanAppApplication.getInstance(), 15);
            adRootLayout.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * 长屏幕上加大标题的顶部间距。
     */
    private void adjustTitleMargin() {
        // Works out the ratio the same way as adjustAdLayoutMargin.
        int screenWidth = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
        float ratio = ScreenUtils.getScreenHeight(CleanAppApplication.getInstance()) / Float.valueOf("" + screenWidth);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) titleTextView.getLayoutParams();
        // Only screens taller than 16:9 change; others keep the layout's title margin. Like the
        // card margin, each call adds 30dp again.
        if (ratio > 1.7777778f) {
            marginLayoutParams.topMargin += DisplayUtil.dip2px(CleanAppApplication.getInstance(), 30);
            titleTextView.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * 描述：更新清理完成文本信息
     */
    private void updateDoneText() {
        // Picks the headline and the summary line from the content key: counts over zero are shown
        // with their unit, and a zero count shows a fixed text.
        if (doneIntentData != null) {
            // Memory and process clean use the speed headline; a byte count shown by
            // AppUtil.formetFileSize is reported as memory freed.
            if ("clean_content_memoryClean".equals(doneIntentData.getmContent()) || "clean_content_processclean".equals(doneIntentData.getmContent())) {
                youhuaTextView.setText(R.string.clean_finishdone_for_speed);
                // getGarbageSize reads 0 when the extra was missing, so this branch also covers
                // absent data.
                if (doneIntentData.getGarbageSize() > 0) {
                    // Example: a size over zero is shown through AppUtil.formetFileSize between
                    // the fixed words and the memory word.
                    garbageTextView.setText("清理了" + AppUtil.formetFileSize(doneIntentData.getGarbageSize(), true) + "内存");
                } else {
                    garbageTextView.setText(getString(R.string.clean_finish_no_garb_speed));
                }
            } else if ("clean_content_garbageClean".equals(doneIntentData.getmContent())
                    || "clean_content_pic_cache".equals(doneIntentData.getmContent())
                    || "clean_content_qqClean".equals(doneIntentData.getmContent())
                    || "clean_content_uninstall_file".equals(doneIntentData.getmContent())) {
                youhuaTextView.setText("清理完成");
                if (doneIntentData.getGarbageSize() > 0) {
                    garbageTextView.setText("清理了" + AppUtil.formetFileSize(doneIntentData.getGarbageSize(), true) + "垃圾");
                } else {
                    garbageTextView.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_notifyClean".equals(doneIntentData.getmContent())) {
                youhuaTextView.setText("清理完成");
                if (doneIntentData.getGarbageSize() > 0) {
                    // For notification clean the value is a plain count of notifications, not a
                    // byte size.
                    garbageTextView.setText("清理了" + doneIntentData.getGarbageSize() + "条通知");
                } else {
                    garbageTextView.setText("通知栏很干净！");
                }
            } else if ("clean_content_wxClean".equals(doneIntentData.getmContent())) {
                youhuaTextView.setText("清理完成");
                if (doneIntentData.getGarbageSize() > 0) {
                    garbageTextView.setText("清理了" + AppUtil.formetFileSize(doneIntentData.getGarbageSize(), true) + "垃圾");
                } else {
                    garbageTextView.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_antivirus".equals(doneIntentData.getmContent())) {
                youhuaTextView.setText("杀毒完成");
                if (doneIntentData.getGarbageSize()> 0) {
                    // For antivirus the same field holds a number of risks handled.
                    garbageTextView.setText("本次优化" + doneIntentData.getGarbageSize() + "项风险！");
                } else {
                    garbageTextView.setText(getString(R.string.clean_finishdone_for_antivirus));
                }
            } else  if ("clean_content_upgrade_antivirus".equals(doneIntentData.getmContent())) {
                // An upgrade shows fixed texts and does not read the count.
                youhuaTextView.setText("升级成功");
                garbageTextView.setText("病毒库已更新至最新版本");
            } else if ("clean_content_net_accelerate".equals(contentKey)) {
                youhuaTextView.setText(R.string.clean_finishdone_for_speed);
                    // A speed over zero and a percent text are both needed; otherwise the no-speed
                    // string is shown.
                    if (doneIntentData.getNetSpeed() > 0 && doneIntentData.getNetSpeedPercent() != null) {
                        // Builds HTML with two font colours: the current speed in green and the
                        // percent gain in red.
                        String speedText = "当前网速<font color='#32bd7b'>" + AppUtil.formatSpeed(doneIntentData.getNetSpeed()) + "</font>，" +
                                "提升<font color='#ff2121'>" + AppUtil.formatSpeedPercent(doneIntentData.getNetSpeedPercent()) + "</font>";
                        // Html.fromHtml turns the font tags into coloured text spans in the view.
                        garbageTextView.setText(Html.fromHtml(speedText));
                     } else {
                        garbageTextView.setText(getString(R.string.clean_finish_no_net_speed));
                   }
            } else {
                // Any other content key gets the generic headline and the no-garbage text.
                youhuaTextView.setText("优化完成");
                garbageTextView.setText(getString(R.string.clean_notfound_garbage));
            }
        } else {
            // Without intent data only the summary line is set; the headline keeps its layout
            // text.
            garbageTextView.setText(getString(R.string.clean_notfound_garbage));
        }

    }

}
