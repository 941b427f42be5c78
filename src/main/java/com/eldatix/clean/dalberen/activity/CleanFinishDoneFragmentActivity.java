/*
 * Shows the result screen after a cleaning task, with head and business ads above and, for the
 * video page type, an embedded video feed below. initViewAndData must run in its set order: the
 * handler first, because initViews posts the arrow-blink message through it; then initViews, which
 * reads pageType and binds views; then initData, which parses the extras into intentData and
 * builds recommendHelper. Later lifecycle calls read that state. The presenter calls back through
 * selectTopTitle, selectRecommendAdscode, selectBusinessAd and selectWxFuncShowType. onResume and
 * onPause coordinate the ad views through the flags firstResume, userTouched, pageViewStatusSet
 * and the two pending-load flags.
 */
package com.eldatix.clean.dalberen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.test.AdStatView;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.baidu.mobads.component.XNativeView;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanMemoryWhiteListActivity;
import com.eldatix.clean.ad.view.CleanHeadAdView;
import com.eldatix.clean.activity.CleanAppMarketActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import app.util.AppUtil;
import app.util.AnimUtils;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import app.util.ShortVideoConfig;
import com.eldatix.clean.util.Constants;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import app.util.PageViewTracker;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.StickyNavVideoLayout;
import com.eldatix.toutiao.R;

import lib.ad.core.AdConfig;
import lib.ad.core.AdManager;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdFinishUsageRecorder;
import app.file.model.DownAdCallback;
import app.dalberen.callback.DalbeRenCallback;
import app.clean.action.DalbeRenTopBarPresenter;
import app.clean.action.DalbeRenJumpUtils;
import ad.business.CleanBusinessAdControler;
import app.stats.EventReporter;
import app.stats.AdEventReporter;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 清理完成页：顶部展示清理结果、头条广告和商业广告，下方可嵌入视频频道
 */
public class CleanFinishDoneFragmentActivity extends BaseActivity implements DownAdCallback, DalbeRenCallback, View.OnClickListener {
    /**
     * Set to true in initIntentData only for WeChat, memory and process cleaning. It is cleared on
     * the first back press and when the market entry is clicked, so the back popup is offered at
     * most once per screen.
     */
    public boolean backPopupEnabled = false;//返回清理弹窗之弹窗开关，默认不开启
    /**
     * Filled by selectTopTitle and written back into titleTv whenever the sticky layout leaves the
     * top and the title returns from the video title.
     */
    public String topTitle;//用于标题栏之展示
    public TextView titleTv;
    /**
     * Same value as the clean_content extra; PageViewTracker uses it as the page key in onPause
     * and onResume.
     */
    public String contentName;
    public LinearLayout headContainer;
    public ImageView businessIcon;
    public TextView businessContentTv;
    /**
     * Assigned in the instance initializer block near the end of the class, so it is already
     * non-null when onResume, onClick and businessAdCallback pass it on.
     */
    public ImageHelper.onResLoadListner resLoadListener;
    /**
     * Set through selectRecommendAdscode and passed to every head-ad load and to the ad-stat
     * lookup; it stays null until the presenter reports a code.
     */
    public String recommendAdsCode;
    public TextView topDescTv;
    public TextView garbageTv;
    public ImageView starIv;
    /**
     * Created lazily in several places (loadHeadAd2, the ad_success_notice listener, onResume);
     * any code that touches it must check for null first.
     */
    public CleanHeadAdView headAdView;//头条和广告界面
    public AdStatView adStatView;//广告统计view
    public CleanBusinessAdControler businessAdManager = new CleanBusinessAdControler();
    /**
     * Created only in initIntentData when the intent carries extras; onResume and onClick call
     * getPageType on it without a null check, so they rely on that having happened.
     */
    public DalbeRenTopBarPresenter recommendHelper;

    /**
     * Inflated with no parent, so its children cannot be reached through the activity's
     * findViewById and are always looked up through this view.
     */
    public View headFuncView;
    public RelativeLayout fun1Layout;
    public LinearLayout fun2Layout;
    public ViewStub funcViewStub;
    public TextView fun1Txt;
    public ImageView arrowIv;//闪烁提示箭头

    /**
     * Mirrors the last onToTop value; onResume returns early for the video page while this is
     * true, so the top bar keeps its scrolled state.
     */
    public boolean videoScrolled = false;
    /**
     * Set only in onTouchEvent; once true, no new head ad is created or loaded by onResume,
     * loadHeadAd2 or the ad-success listener.
     */
    public boolean userTouched;//用户是否手动触摸过
    public DalbeRenIntentDataInfo intentData = new DalbeRenIntentDataInfo();
    /**
     * Stays true until the end of the first onResume, so the business-ad refresh and the wxql
     * head-ad reload are skipped on the first resume.
     */
    public boolean firstResume = true;
    public boolean headAdFlag;
    /**
     * onResume reads this only for the wxql page type and only after the first resume; it clears
     * the flag before reloading so the reload happens once.
     */
    public boolean headAdPendingLoad = false;
    /**
     * When true, onPause leaves the business ad view status alone, and the next non-first onResume
     * clears it and returns before any ad refresh.
     */
    public boolean pageViewStatusSet = false;

    public FinishMessageHandler finishHandler;

    /**
     * The two values written to the KEY_PARAM1 extra by the static intent helpers and read back in
     * initViews.
     */
    public static final int TYPE_GAME = 1;
    public static final int TYPE_BAIDU_VIDEO = 2;

    public StickyNavVideoLayout stickyNavLayout;
    public VideoMainFragment videoFragment;

    /**
     * Read in initViews from KEY_PARAM1 with TYPE_GAME as fallback. It chooses the title stub,
     * whether the video fragment is embedded, and whether the head ad loads eagerly.
     */
    public int pageType;//默认是游戏，可能是百度视频
    public final int defaultPageType = TYPE_BAIDU_VIDEO;

    /**
     * Holds the event subscriptions made in registerAdListeners; onDestroy clears them so events
     * do not reach a destroyed screen.
     */
    public RxManager rxManager = new RxManager();

    /**
     * Fills a caller-made intent with this class and the game page type; the caller still has to
     * start it.
     */
    public static void setGameIntent(Context context, Intent intent) {
        intent.setClass(context, CleanFinishDoneFragmentActivity.class);
        intent.putExtra("KEY_PARAM1", TYPE_GAME);
    }

    public static void setBaiduVideoIntent(Context context, Intent intent) {
        intent.setClass(context, CleanFinishDoneFragmentActivity.class);
        intent.putExtra("KEY_PARAM1", TYPE_BAIDU_VIDEO);
    }

    /**
     * Besides returning the layout, this applies the slide-up enter animation unless the caller
     * passed clean_finish_with_anim=false; the extra defaults to true.
     */
    @Override
    public int getContentViewId() {
        if (getIntent() != null) {
            boolean isAnim = getIntent().getBooleanExtra("clean_finish_with_anim", true);
            if (isAnim) {
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
            }
        }
        return R.layout.activity_clean_finish_done_fragment;
    }

    @Override
    public void initViewAndData() {
        // Must come before initViews, which sends message 2 through finishHandler; otherwise that
        // call would throw a NullPointerException.
        finishHandler = new FinishMessageHandler(CleanFinishDoneFragmentActivity.this);
        initViews();
        initData();
        EventReporter.onEvent(this, "clean_finish_page_show");

        // sticky layout
        stickyNavLayout = obtainView(R.id.myStickLayout);
        // At the top, the title switches to the video title. If a video fragment exists, outer
        // scrolling is turned off and the fragment shows its own back icon. Leaving the top
        // restores topTitle and hides that icon.
        stickyNavLayout.setOnToTopListener(new StickyNavVideoLayout.OnToTopListener() {
            @Override
            public void onToTop(boolean isTop) {
                videoScrolled = isTop;
                if(isTop) {
                    titleTv.setText(R.string.title_tt_game);
                    if(videoFragment != null) {
                        stickyNavLayout.setScrollable(false);
                        videoFragment.setShowBackIcon(true);
                    }
                } else {
                    titleTv.setText(topTitle);
                    if(videoFragment != null) {
                        videoFragment.setShowBackIcon(false);
                    }
                }
            }
        });

        // Posted so it runs after layout, when getHeight returns the measured height. The video
        // container is sized to the whole sticky layout so the feed fills the screen once the
        // header has scrolled away.
        stickyNavLayout.post(new Runnable() {
            @Override
            public void run() {
            //调整视频container的高度
            //1. 获取视频container
                FrameLayout container = obtainView(R.id.fragment_container);
                ViewGroup.LayoutParams params = container.getLayoutParams();
                //2. 根据stickLayout的高度动态调整视频container容器的高度
                params.height = stickyNavLayout.getHeight();
                container.setLayoutParams(params);
            }
        });

        //3. 视频内容展示
        if (pageType == TYPE_BAIDU_VIDEO) {//视频
            // Only the video page type gets a fragment. Every later use of videoFragment checks
            // for null, because the game page never sets it.
            videoFragment = new VideoMainFragment();
            //参数，包括，是否显示顶部悬浮条，顶部悬浮条返回按钮资源，视频频道来源
            Bundle args = new Bundle();
            args.putBoolean("key_show_back_icon", false);
            args.putInt("key_back_icon_res", com.seldeno.next.R.drawable.cleanapp_icon_back);
            args.putInt("key_channel_scheme", 2);

            // The fragment's own back button goes through onBackPressed, so the back popup logic
            // also applies to it.
            VideoMainFragment.BackListener backListener = new VideoMainFragment.BackListener() {
                @Override
                public void onBackClick() {
                    CleanFinishDoneFragmentActivity.this.onBackPressed();
                }
            };
            videoFragment.setBackListener(backListener);
            videoFragment.setArguments(args);
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws if
            // the activity state has already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, videoFragment).commitAllowingStateLoss();
            // Each time the fragment swaps its scrolling child, the sticky layout is given the new
            // view so it can hand scrolling over to it.
            videoFragment.setOnScrollViewChangeListener(new VideoMainFragment.OnScrollViewChangeListener() {
                @Override
                public void onViewChange(ViewGroup innerScrollView) {
                    Logger.i(Logger.TAG,"devtest","CleanShortVideoNewsFragment---onViewChange ---- 43 -- ");
                    stickyNavLayout.setInnerScrollView(innerScrollView);
                }
            });
        } else {
            // Without video, the sticky layout is moved below the top bar by the top-bar height
            // and its sticky behaviour is turned off. The cast requires the parent to give it
            // margin layout params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) stickyNavLayout.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.cleanapp_topbar_height);
            stickyNavLayout.setLayoutParams(layoutParams);
            stickyNavLayout.setStikyable(false);
        }

        // Ads added to headContainer change its height, so the sticky layout's top-view height is
        // updated after every layout pass of the container.
        headContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if(stickyNavLayout != null) {
                    stickyNavLayout.setTopViewHeight(headContainer.getHeight());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replays a button press after the permission screen returns. The two function buttons
        // live inside the detached headFuncView, so they are looked up there, while any other id
        // is looked up in the activity's own views.
        super.onActivityResult(requestCode, resultCode, data);
        // Request defaultRequestCode returns the id of a button to click for the user. An id of 0 means nothing
        // to replay.
        if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode == RESULT_OK && data != null) {
            int buttonId = data.getIntExtra("key_button_id", 0);
            if (buttonId != 0) {
                if (buttonId == R.id.clean_done_head_fun1_llyt) {
                    if (headFuncView != null && headFuncView.findViewById(R.id.clean_done_head_fun1_llyt)!=null) {
                        headFuncView.findViewById(R.id.clean_done_head_fun1_llyt).performClick();
                    }
                } else if (buttonId == R.id.clean_done_head_fun2_llyt) {
                    if (headFuncView != null && headFuncView.findViewById(R.id.clean_done_head_fun2_llyt)!=null) {
                        headFuncView.findViewById(R.id.clean_done_head_fun2_llyt).performClick();
                    }
                } else {
                    View view = findViewById(buttonId);
                    if (view != null) {
                        view.performClick();
                    }
                }
            }
        }
    }

    /**
     * The popup flag is cleared before the check, so a second back press always leaves. If a popup
     * was shown, the activity stays open. Example: memoryClean content with showPopupWindow(this,
     * 1) returning true keeps the screen.
     */
    @Override
    public void onBackPressed() {
        //在返回键按下时，检查是否允许直接弹出清理界面
        boolean shouldJump = false;
        if(backPopupEnabled) {
            backPopupEnabled = false;
            if ("clean_content_wxClean".equals(intentData.getmContent()) && AppUtil.showPopupWindow(this, 2)) {
                shouldJump = true;//微信清理直接弹
            }
            if (("clean_content_memoryClean".equals(intentData.getmContent())
                || "clean_content_processclean".equals(intentData.getmContent())) && AppUtil.showPopupWindow(this, 1)) {
                shouldJump = true;//内存清理直接弹
            }
        }
        // goback runs before super.onBackPressed, so the follow-up navigation starts before this
        // activity finishes.
        if(!shouldJump) {//如果不显示清理界面
            goback();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key through onBackPressed and reports it as handled, so the popup logic
        // also covers hardware back presses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onPause() {
        // Pauses page tracking, the native video ad, the business ad view (unless
        // pageViewStatusSet is on) and the head ad, in that order, before the superclass pause.
        PageViewTracker.pageEndFinish(this, contentName);
        if (nativeAdView != null) {
            nativeAdView.pause();
        }
        if (businessAdManager != null && !pageViewStatusSet) {
            businessAdManager.setViewStatues(false, businessIcon, businessContentTv);
        }
        if (headAdView != null) {
            headAdView.doInOnPause();
        }
        super.onPause();
    }

    //百度原生视频
    public XNativeView nativeAdView;

    /**
     * Head-ad reloads happen only while the user has not touched the screen. After the first
     * resume, the business-ad slot matching the presenter's page type is refreshed. Both early
     * returns below also skip the head-ad resume at the end.
     */
    @Override
    public void onResume() {
        PageViewTracker.pageStartFinish(this, contentName);
        if (nativeAdView != null) {
            nativeAdView.resume();
        }
        if (!userTouched) {
            // For wxql, the head ad reloads only after the first resume and only if a reload is
            // pending and the current head view is attached and idle.
            if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wxql")) {
                if (!firstResume && headAdPendingLoad) {
                    headAdPendingLoad = false;
                    if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        if (headAdView == null) {
                            headAdView = new CleanHeadAdView(this, intentData, recommendHelper);
                        }
                        headContainer.addView(headAdView);
                        // The second argument asks for a forced load, unlike the one-argument
                        // calls elsewhere.
                        headAdView.loadHeadAd(recommendAdsCode, true);
                    }
                }
            } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjjs")) {
                // For sjjs the pending flag is honoured even on the first resume. A new head view
                // replaces the existing attached, idle one, is added to the container, and is
                // force-loaded.
                if (sjjsHeadAdPendingLoad) {
					sjjsHeadAdPendingLoad = false;
					if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
						headAdView = new CleanHeadAdView(this, intentData, recommendHelper);
						headContainer.addView(headAdView);
						headAdView.loadHeadAd(recommendAdsCode, true);
					}
                }
            }
        }

        // Page-type keys map to business-ad slots here exactly as in onClick. For sjjs, only
        // notification, memory and process content pick a slot, so other contents refresh nothing.
        if (!firstResume) {
            // A pending pageViewStatusSet is consumed here and the rest of the resume work is
            // skipped, including the head-ad resume below.
            if(pageViewStatusSet) {
                pageViewStatusSet = false;
                super.onResume();
                return;
            } else if(pageType == TYPE_BAIDU_VIDEO && videoScrolled) {//视频二级页已滚动
                super.onResume();//直接跳出，保持滚动前顶部栏状态
                return;
            } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjjs")) {
                if ("clean_content_notifyClean".equals(intentData.getmContent())) {
                    businessAdManager.dealBusinessAdShowStatus(false, CleanBusinessAdControler.NOTIFY_CLEAN_AD, businessIcon, businessContentTv, resLoadListener);
                } else if ("clean_content_memoryClean".equals(intentData.getmContent())
                    || "clean_content_processclean".equals(intentData.getmContent())) {
                    businessAdManager.dealBusinessAdShowStatus(false, CleanBusinessAdControler.MEMORY_CLEAN_AD, businessIcon, businessContentTv, resLoadListener);
                }
            } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("tpzq")) {
                businessAdManager.dealBusinessAdShowStatus(false, CleanBusinessAdControler.TPZQ_AD, businessIcon, businessContentTv, resLoadListener);
            } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wxql")) {
                businessAdManager.dealBusinessAdShowStatus(false, CleanBusinessAdControler.WXQL_AD, businessIcon, businessContentTv, resLoadListener);
            } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("ljsm")) {
                businessAdManager.dealBusinessAdShowStatus(false, CleanBusinessAdControler.LJSM_AD, businessIcon, businessContentTv, resLoadListener);
            } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("qqql")) {
                businessAdManager.dealBusinessAdShowStatus(false, CleanBusinessAdControler.QQQL_AD, businessIcon, businessContentTv, resLoadListener);
            } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("xzcl")) {
                businessAdManager.dealBusinessAdShowStatus(false, CleanBusinessAdControler.XZCL_AD, businessIcon, businessContentTv, resLoadListener);
            } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjsd")) {
                businessAdManager.dealBusinessAdShowStatus(false, CleanBusinessAdControler.SJSD_AD, businessIcon, businessContentTv, resLoadListener);
            }else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wljs")) {
                businessAdManager.dealBusinessAdShowStatus(false, CleanBusinessAdControler.WLJS_AD, businessIcon, businessContentTv, resLoadListener);
            }
            // After the slot refresh, the business icon and text are switched back on, undoing the
            // false set in onPause.
            if (businessAdManager != null) {
                businessAdManager.setViewStatues(true, businessIcon, businessContentTv);
            }
        }

        // Cleared only after the checks above, so the first resume never runs the business-ad
        // refresh.
        if (firstResume) firstResume = false;

        // The head ad is resumed and its own ad data refreshed with the current recommend code on
        // every resume that reaches this point.
        if (headAdView != null) {
            headAdView.doInOnResume();
            headAdView.refreshSelfAdDataByResume(recommendAdsCode);
        }
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so this flag records
        // touches outside interactive views.
        userTouched = true;
        return super.onTouchEvent(event);
    }

    @Override
    public void selectBusinessAd(String getID) {
        requestBusinessAd(getID);
    }

    @Override
    public void downAdComplete(String pkg) {
    }

    /**
     * Holds the activity through a WeakReference so a queued message does not keep a finished
     * activity alive; messages arriving after collection are dropped.
     */
    public static class FinishMessageHandler extends Handler {

        public WeakReference<CleanFinishDoneFragmentActivity> activityRef;

        public FinishMessageHandler(CleanFinishDoneFragmentActivity mView) {
            activityRef = new WeakReference<>(mView);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is read twice; the null check only guards against it having been
            // collected before this message ran.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    private void doHandlerMsg(Message msg) {
        // Message 2 is sent once, from initViews, and starts the blinking hint arrow; other
        // message codes are ignored.
        if(msg.what == 2) {
            Logger.i(Logger.TAG,"devtest","CleanFinishDoneFragmentActivity---doHandlerMsg ---- 175 -- ");
            AnimUtils.blinkAnimation(arrowIv);
        }
    }

    @Override
    public void selectTopTitle(String topTitle) {
        this.topTitle = topTitle;
        if(titleTv != null) {
            titleTv.setText(topTitle);
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CleanFinishDoneFragmentActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    public void selectRecommendAdscode(String recommendAdscode) {
        this.recommendAdsCode = recommendAdscode;
    }

    @Override
    public void selectWxFuncShowType(DalbeRenIntentDataInfo intentDataInfo) {
        initFuncViews(intentDataInfo);
    }

    /**
     * Stores the formatted amount in preferences under CLEAN_FINISH_AMOUNT; an empty or null
     * amount leaves the stored value unchanged.
     */
    public void setShowAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            PrefsCleanUtil.getInstance().putString(Constants.CLEAN_FINISH_AMOUNT, amount);
        }
    }

    private void goback() {
        // Hands intentData and this class's simple name to the jump helper, which decides where
        // the back navigation lands.
        DalbeRenJumpUtils.cleanFinishJumpBackPage(intentData, this, CleanFinishDoneFragmentActivity.class.getSimpleName(), false);
    }

    /**
     * Only when ad stats are enabled. The overlay loads the page ad id for the current content and
     * the ad id for recommendAdsCode, as they stand at this moment.
     */
    private void showAdStat() {
        if (AdConfig.adStatEnabled) {
            adStatView = new AdStatView(this);
            adStatView.loadData(AdConfigManager.getInstance().getPageAdsId(intentData.getmContent())
                    , AdConfigManager.getInstance().getAdId(recommendAdsCode));
            adStatView.show();
        }
    }

    private void initData() {
        // Intent data is parsed first, because loadHeadAd2 and showAdStat both read intentData and
        // recommendHelper.
        initIntentData();
        // Only the game page loads its head ad eagerly; the video page relies on the ad-success
        // listener and onResume.
        if (pageType == TYPE_GAME) {
            loadHeadAd2();
        }
        registerAdListeners();
        showAdStat();
    }

    private void initViews() {
        if (getIntent() != null) {
            // Without an intent, pageType keeps the int default of 0, which matches neither
            // page-type constant.
            pageType = getIntent().getIntExtra("KEY_PARAM1", TYPE_GAME);
        }

        //加载顶部悬浮条，不同的头
        if(pageType == TYPE_GAME) {//针对游戏样式
            ((ViewStub)findViewById(R.id.vs_title1)).inflate();
        } else {
            ((ViewStub)findViewById(R.id.vs_title2)).inflate();
        }

        titleTv = findViewById(R.id.tv_title);
        headContainer = findViewById(R.id.clean_finish_head_rlyt);
        businessIcon = findViewById(R.id.iv_main_business);
        businessContentTv = findViewById(R.id.tv_business_ap_content);
        businessContentTv.setOnClickListener(this);
        businessIcon.setOnClickListener(this);

        // Inflated with a null parent, so it is not part of the activity's view tree.
        headFuncView = LayoutInflater.from(CleanFinishDoneFragmentActivity.this).inflate(R.layout.activity_clean_finish_done_newslist_head_func, null);
        arrowIv = findViewById(R.id.arrow_iv);
        garbageTv = findViewById(R.id.clean_finish_garbage_tv);
        topDescTv = findViewById(R.id.tv_clean_finish_top_desc);
        starIv = findViewById(R.id.iv_finish_done_star);
        // Sent after arrowIv is bound; the handler runs it on a later loop pass, once this setup
        // has returned.
        finishHandler.sendEmptyMessage(2);
        Logger.i(Logger.TAG,"devtest","CleanFinishDoneFragmentActivity---initHeadCleanView ---- 325 -- ");
    }

    private void initIntentData() {
        // All fields are read only when extras exist. A missing garbageSize reads as 0 and a
        // missing clean_net_speed as 0, which both lead to the no-garbage branch of
        // showGarbageResult.
        if (getIntent().getExtras() != null) {
            intentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentData.setmContent(getIntent().getStringExtra("clean_content"));
            contentName = getIntent().getStringExtra("clean_content");
            intentData.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));//可空
            intentData.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0));
            intentData.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
            if ("clean_content_wxClean".equals(intentData.getmContent())
                || "clean_content_memoryClean".equals(intentData.getmContent())
                || "clean_content_processclean".equals(intentData.getmContent())) {//微信清理、内存清理、进程清理返回弹出清理弹窗
                backPopupEnabled = true;
            }
            // Needs garbageTv, starIv and topDescTv, which initViews has already bound.
            showGarbageResult(intentData.getGarbageSize());//返回清理的垃圾或网络加速的速度

            // Built after intentData is filled, because both the constructor and initRecommenData
            // receive it.
            recommendHelper = new DalbeRenTopBarPresenter(this,this,intentData);

            recommendHelper.initRecommenData(intentData);

            Logger.i(Logger.TAG, "CleanAd", "CleanFinishDoneNewsListActivity initIntentData intentDataInfo " + intentData.toString());
            // The exposure event is skipped when the screen was opened from the float, the
            // uninstall dialog or the notification entry.
            if (!"clean_comefrom_float".equals(intentData.getComeFrom()) && !"clean_comefrom_uninstall_desk_dialog".equals(intentData.getComeFrom())
                    && !"clean_comefrom_notify".equals(intentData.getComeFrom())) {
                EventReporter.onEvent(CleanFinishDoneFragmentActivity.this, "actice_exposure");
            }
        }
    }

    private void registerAdListeners() {
        //广告数据统计
        if (AdConfig.adStatEnabled) {
            // Stats reload only on a true change event and only while the overlay exists.
            rxManager.on("ad_stat_changed", new Consumer<Boolean>() {
                @Override
                public void accept(Boolean changed) throws Exception {
                    if (changed && adStatView != null) {
                        adStatView.loadData();
                    }
                }
            });
        }

        rxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adId) throws Exception {
                LogUtils.i("CleanAd", " 广告请求成功 AD_REQUEST_SUCCESS:  " + adId);
                // Reacts only to head or backup ad ids and only before any touch. The head view is
                // created and added on first success. Loading is skipped while one is showing or
                // the view is not attached to a window.
                if (!userTouched && (AdManager.get().isBackUpAdId(adId) || AdManager.get().isHeadAdId(adId))) {
                    if (headAdView == null) {
                        headAdView = new CleanHeadAdView(CleanFinishDoneFragmentActivity.this, intentData, recommendHelper);
                        headContainer.addView(headAdView);
                    }
                    if (!headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        LogUtils.i("CleanAd", "AD_SUCCESS_NOTICE 广告请求返回成功:for  headAd");
                        headAdView.loadHeadAd(recommendAdsCode);
                    }
                }
            }
        });
    }

    private void initFuncViews(DalbeRenIntentDataInfo intentDataInfo) {
        // After a ViewStub is inflated it is removed from its parent, so later calls find null
        // here and the block runs at most once.
        funcViewStub = headFuncView.findViewById(R.id.clean_app_func_have_two_viewstub);
        if (funcViewStub != null) {
            funcViewStub.inflate();

            fun1Layout = headFuncView.findViewById(R.id.clean_done_head_fun1_llyt);
            fun1Txt = headFuncView.findViewById(R.id.clean_head_fun1_txt2);
            fun1Layout.setOnClickListener(this);
            // Example: a stored value of 72 gives "内存72%", and the color span from index 2 to the
            // end covers "72%".
            int rightMemory = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
            SpannableString spu_lines = new SpannableString("内存" + rightMemory+"%");
            ForegroundColorSpan bg_green_span = new ForegroundColorSpan(Color.parseColor("#F8E71C"));
            spu_lines.setSpan(bg_green_span, 2, spu_lines.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            fun1Txt.setText(spu_lines);

            fun2Layout = headFuncView.findViewById(R.id.clean_done_head_fun2_llyt);
            fun2Layout.setOnClickListener(this);
            TextView fun2Txt = headFuncView.findViewById(R.id.clean_head_fun2_txt2);
            if (ShortVideoConfig.getShortVideoNum() > 0) {
                // The span stops one character before the end, so only the number is colored.
                // Example: 12 gives "发现12个" (length 5), span 2..4 covers "12".
                SpannableString spu_lines2 = new SpannableString("发现" + ShortVideoConfig.getShortVideoNum() + "个");
                spu_lines2.setSpan(new ForegroundColorSpan(Color.parseColor("#F8E71C")), 2, spu_lines2.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fun2Txt.setText(spu_lines2);
            } else {
                fun2Txt.setText("请及时清理");
            }
            AdEventReporter.reportFuncEvent(this, intentDataInfo.getmContent(), AdEventReporter.FUNC_MEMORY_SPEED, AdEventReporter.ACTION_SHOW);
            AdEventReporter.reportFuncEvent(this, intentDataInfo.getmContent(), AdEventReporter.FUNC_SHORT_VIDEO, AdEventReporter.ACTION_SHOW);

            // The extra accelerate-show event fires only when the stored memory percentage is
            // above 60; the clean-show event always fires.
            if (rightMemory > 60) {
                EventReporter.onEvent(this, "clean_wxclean_finish_sjaccelerate_show");
            }
            EventReporter.onEvent(this, "clean_wxclean_finish_jsclean_show");
        }
    }

    private void loadHeadAd2() {
        // Requires a network and no touch. Each call creates a new head view, and it is added and
        // loaded only if it is not already showing.
        if (NetWorkUtils.hasNetwork(this) && !userTouched) {
            headAdView = new CleanHeadAdView(this, intentData, recommendHelper);
            if (!headAdView.isAdShowing()) {
                headContainer.addView(headAdView);
                headAdView.loadHeadAd(recommendAdsCode);
            }
        }
    }

    /**
     * 显示清理的垃圾结果
     *
     * @param size 清理的大小或条数
     */
    private void showGarbageResult(long size) {
        // Each branch builds a sentence whose span offsets depend on fixed-length prefixes and
        // suffixes. Changing any literal or resource text means recounting the indexes.
        if (size > 0) {//有垃圾
            if ("clean_content_memoryClean".equals(intentData.getmContent())) {
                // The color runs from index 5 up to the two-character "内存" suffix. The enlargement
                // ends two characters earlier, leaving out the last two characters of the
                // formatted size. Index 5 assumes a five-character resource prefix.
                SpannableString spu = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_speed) +
                        AppUtil.formetFileSize(size, true) + "内存");
                ForegroundColorSpan bg_red_span = new ForegroundColorSpan(Color.parseColor("#FF9900")) ;
                spu.setSpan(new RelativeSizeSpan(1.56f), 5, spu.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spu.setSpan(bg_red_span, 5, spu.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                garbageTv.setText(spu);
                starIv.setImageResource(R.drawable.clean_new_finish_star_icon);
            } else if ("clean_content_processclean".equals(intentData.getmContent())) {
                // Process cleaning also turns the top description into a link to the memory
                // white-list screen, besides showing the same memory sentence.
                EventReporter.onEvent(this,"clean_jsfinish_whitelist_stronger_show");
                starIv.setImageResource(R.drawable.clean_new_finish_star_icon);
                topDescTv.setText(Html.fromHtml("设置<font color='#FF3B30'><u>白名单应用</u></font>，加速时将不被关闭"));
                topDescTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CleanFinishDoneFragmentActivity.this, CleanMemoryWhiteListActivity.class);
                        startActivity(intent);
                    }
                });

                SpannableString spu = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_speed) +
                        AppUtil.formetFileSize(size, true) + "内存");
                ForegroundColorSpan bg_red_span = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                spu.setSpan(new RelativeSizeSpan(1.56f), 5, spu.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spu.setSpan(bg_red_span, 5, spu.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                garbageTv.setText(spu);
            } else if ("clean_content_notifyClean".equals(intentData.getmContent())) {
                // Example: size 12 gives "已为您清理12条通知" (length 10). The enlargement covers 5..7
                // ("12"); the color covers 5..8 ("12条").
                SpannableString spu = new SpannableString("已为您清理" + size + "条通知");
                ForegroundColorSpan bg_red_span = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                spu.setSpan(new RelativeSizeSpan(1.56f), 5, spu.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spu.setSpan(bg_red_span, 5, spu.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                starIv.setImageResource(R.drawable.clean_new_finish_star_icon);
                garbageTv.setText(spu);
            } else if ("clean_content_antivirus".equals(intentData.getmContent())) {
                // Example: size 3 gives "本次优化3项风险！" (length 9). The enlargement covers 4..5 ("3");
                // the color covers 4..6 ("3项").
                SpannableString spu = new SpannableString("本次优化" + size + "项风险！");
                ForegroundColorSpan bg_red_span = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                spu.setSpan(new RelativeSizeSpan(1.56f), 4, spu.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spu.setSpan(bg_red_span, 4, spu.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                starIv.setImageResource(R.drawable.clean_new_finish_star_icon);
                garbageTv.setText(spu);
            } else if ("clean_content_upgrade_antivirus".equals(intentData.getmContent())) {
                starIv.setImageResource(R.drawable.clean_new_finish_star_icon);
                garbageTv.setText("本次升级扩大杀毒范围");
            } else {
                ForegroundColorSpan bg_red_span = new ForegroundColorSpan(Color.parseColor("#FF9900"));
                SpannableString spu = null;
                int randomNumber = 0;

                // Bands in bytes: 50 MiB = 52,428,800, 300 MiB = 314,572,800, 700 MiB =
                // 734,003,200. They allow 2, 3 or 4 phrasings. Exactly 700 MiB falls in no band
                // and keeps 0; below 50 MiB also keeps 0. The products stay within int range.
                if (size >= 50 * 1024 * 1024 && size < 3 * 1024 * 1024 * 100) {//50M-300M
                    Random rand = new Random();
                    int upper = 2;
                    randomNumber = rand.nextInt(upper);
                } else if (size >= 3 * 1024 * 1024 * 100 && size < 700 * 1024 * 1024) {//300M-700M
                    Random rand = new Random();
                    int upper = 3;
                    randomNumber = rand.nextInt(upper);
                } else if (size > 700 * 1024 * 1024) {
                    Random rand = new Random();//大于700M
                    int upper = 4;
                    randomNumber = rand.nextInt(upper);
                }

                String countText = null;
                // For picture cache the photo phrasing (1) is turned into the app phrasing (2), so
                // a photo count is never shown for that content.
                if("clean_content_pic_cache".equals(intentData.getmContent())){
                    if(randomNumber == 1){
                        randomNumber +=1;
                    }
                }
                // The choice is random, so the same size can show different sentences on different
                // visits. Example: 150 MiB gives 150/3 = 50 songs. The enlargement covers "50" and
                // the color covers "50首", starting after a seven-character resource prefix.
                if (randomNumber == 0 && size >= 50 * 1024 * 1024) {
                    countText = (int) (size / (3 * 1024 * 1024)) + "首";
                    spu = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + countText + "音乐");
                    spu.setSpan(new RelativeSizeSpan(1.56f), 7, spu.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spu.setSpan(bg_red_span, 7, spu.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                } else if (randomNumber == 1) {
                    // One photo per MiB, so 120 MiB reads as 120 photos; the offsets match the
                    // music case because "照片" is also two characters.
                    countText = (int) (size / (1024 * 1024)) + "张";
                    spu = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + countText + "照片");
                    spu.setSpan(new RelativeSizeSpan(1.56f), 7, spu.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spu.setSpan(bg_red_span, 7, spu.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                }  else if (randomNumber == 2) {
                    // One app per 30 MiB; 310 MiB gives 10 (integer division).
                    countText = (int) (size / (30 * 1024 * 1024)) + "个";
                    spu = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + countText + "软件");
                    spu.setSpan(new RelativeSizeSpan(1.56f), 7, spu.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spu.setSpan(bg_red_span, 7, spu.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                } else if (randomNumber == 3) {
                    // One episode per 100 MiB. "电视剧" is three characters, so both span ends move
                    // one further left than in the other phrasings.
                    countText = (int) (size / (100 * 1024 * 1024)) + "集";
                    spu = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + countText + "电视剧");
                    spu.setSpan(new RelativeSizeSpan(1.56f), 7, spu.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spu.setSpan(bg_red_span, 7, spu.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                }
                // countText is still null when no phrasing applied. That happens below 50 MiB, or
                // when the pick was not handled, so the plain "cleaned X" sentence is shown.
                if (TextUtil.isEmpty(countText)) {
                    spu = new SpannableString(
                            getResources().getString(R.string.you_had_clean_garbage_one) +
                                    AppUtil.formetFileSize(size, true) + getResources().getString(R.string.you_had_clean_garbage_two));
                    // Below 1024 bytes the enlargement ends one character later (length minus 3
                    // instead of minus 4); the color end stays at length minus 2 either way.
                    if (size < 1024) {
                        spu.setSpan(new RelativeSizeSpan(1.56f), 5, spu.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spu.setSpan(new RelativeSizeSpan(1.56f), 5, spu.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spu.setSpan(bg_red_span, 5, spu.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Only this general branch uses the multi icon; every other branch uses the star
                // icon.
                starIv.setImageResource(R.drawable.clean_new_finish_multi_icon);
                garbageTv.setText(spu);

            }
        } else {//无垃圾
            // Zero or negative size. Network acceleration shows the speed and percent as colored
            // HTML only when both are present, and a fixed message otherwise. Every no-garbage
            // case also shows the generic top description.
            starIv.setImageResource(R.drawable.clean_new_finish_star_icon);
            if ("clean_content_memoryClean".equals(intentData.getmContent())) {
                garbageTv.setText(getString(R.string.clean_finish_no_garb_speed));
            } else if ("clean_content_notifyClean".equals(intentData.getmContent())) {
                garbageTv.setText(getString(R.string.clean_finish_no_garb_notify));
            } else if ("clean_content_net_accelerate".equals(intentData.getmContent())) {
                if (intentData.getNetSpeed() > 0 && intentData.getNetSpeedPercent() != null) {
                    String content = "当前网速<font color='#32bd7b'>" + AppUtil.formatSpeed(intentData.getNetSpeed()) + "</font>，" +
                            "提升<font color='#ff2121'>" + AppUtil.formatSpeedPercent(intentData.getNetSpeedPercent()) + "</font>";
                    garbageTv.setText(Html.fromHtml(content));
                } else {
                    garbageTv.setText(getString(R.string.clean_finish_no_net_speed));
                }
                starIv.setImageResource(R.drawable.clean_new_finish_star_icon);
            } else {
                garbageTv.setText(getString(R.string.clean_finish_no_garb));
            }

            topDescTv.setVisibility(View.VISIBLE);
            topDescTv.setText(getString(R.string.clean_finish_text_content));
        }
        // Runs on every path, storing the size formatted as a file size even when the size is a
        // count of notifications or risks.
        setShowAmount(AppUtil.formetFileSize(size, true));
    }

    private void requestBusinessAd(String adId) {
        // The result is routed to businessAdCallback, which sets the visibility of the business
        // icon and text.
        businessAdManager.requesBusinessAd(adId, businessAdCallback);
    }

    /**
     * Empty and failed requests both hide the icon and the text. On success both are shown and the
     * image loads through resLoadListener, which then decides whether the text stays visible.
     */
    public CleanBusinessAdControler.BusinessAdCallback businessAdCallback = new CleanBusinessAdControler.BusinessAdCallback() {
        @Override
        public void showRequestEmpty(String adId) {
            businessContentTv.setVisibility(View.GONE);
            businessIcon.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String adId) {
            businessContentTv.setVisibility(View.GONE);
            businessIcon.setVisibility(View.GONE);
        }

        @Override
        public void showRequestSuccess(String adId, String showPic) {
            businessContentTv.setVisibility(View.VISIBLE);
            businessIcon.setVisibility(View.VISIBLE);
            ImageHelper.displayImageWithNoCacheNoPlaceHolder(businessIcon,
                    showPic, CleanAppApplication.getInstance(),
                    resLoadListener, adId);
        }
    };



    {
        // An instance initializer, run during construction in textual order after the field
        // initializers above it. The text stays visible only when the controller has non-empty
        // tips; a failed image load hides both views.
        resLoadListener = new ImageHelper.onResLoadListner() {
            @Override
            public void onLoadSuccess(String adId) {
                if (!TextUtil.isEmpty(businessAdManager.getCurrentTips())) {
                    businessContentTv.setVisibility(View.VISIBLE);
                    businessContentTv.setText(businessAdManager.getCurrentTips());
                } else {
                    businessContentTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadFail(String type) {
                businessIcon.setVisibility(View.GONE);
                businessContentTv.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void onClick(final View view) {
        // rl_ad opens the market and turns off the back popup first, so returning and pressing
        // back leaves directly. The business icon and text map page types to ad slots the same way
        // onResume does.
        switch (view.getId()) {
            case R.id.rl_ad:
                Intent intent = new Intent(CleanFinishDoneFragmentActivity.this, CleanAppMarketActivity.class);
                backPopupEnabled = false;
                startActivity(intent);
                break;
            case R.id.tv_business_ap_content:
                // For sjjs, only notification, memory and process content react to the click; any
                // other content does nothing.
                if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjjs")) {
                    if ("clean_content_notifyClean".equals(intentData.getmContent())) {
                        businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.NOTIFY_CLEAN_AD, businessIcon, businessContentTv, resLoadListener);
                    } else if ("clean_content_memoryClean".equals(intentData.getmContent())
                        || "clean_content_processclean".equals(intentData.getmContent())) {
                        businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.MEMORY_CLEAN_AD, businessIcon, businessContentTv, resLoadListener);
                    }
                } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("tpzq")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.TPZQ_AD, businessIcon, businessContentTv, resLoadListener);
                } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wxql")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.WXQL_AD, businessIcon, businessContentTv, resLoadListener);
                } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("ljsm")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.LJSM_AD, businessIcon, businessContentTv, resLoadListener);
                }else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("qqql")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.QQQL_AD, businessIcon, businessContentTv, resLoadListener);
                }else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("xzcl")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.XZCL_AD, businessIcon, businessContentTv, resLoadListener);
                }else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjsd")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.SJSD_AD, businessIcon, businessContentTv, resLoadListener);
                }else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wljs")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.WLJS_AD, businessIcon, businessContentTv, resLoadListener);
                }
                break;
            case R.id.iv_main_business:
                if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjjs")) {
                    if ("clean_content_notifyClean".equals(intentData.getmContent())) {
                        businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.NOTIFY_CLEAN_AD, businessIcon, businessContentTv, resLoadListener);
                    } else if ("clean_content_memoryClean".equals(intentData.getmContent())
                        || "clean_content_processclean".equals(intentData.getmContent())) {
                        businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.MEMORY_CLEAN_AD, businessIcon, businessContentTv, resLoadListener);
                    }
                } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("tpzq")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.TPZQ_AD, businessIcon, businessContentTv, resLoadListener);
                } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wxql")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.WXQL_AD, businessIcon, businessContentTv, resLoadListener);
                } else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("ljsm")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.LJSM_AD, businessIcon, businessContentTv, resLoadListener);
                }else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("qqql")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.QQQL_AD, businessIcon, businessContentTv, resLoadListener);
                }else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("xzcl")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.XZCL_AD, businessIcon, businessContentTv, resLoadListener);
                }else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("sjsd")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.SJSD_AD, businessIcon, businessContentTv, resLoadListener);
                }else if (!TextUtil.isEmpty(recommendHelper.getPageType()) && recommendHelper.getPageType().equalsIgnoreCase("wljs")) {
                    businessAdManager.ClickAdDealData(CleanFinishDoneFragmentActivity.this, CleanBusinessAdControler.WLJS_AD, businessIcon, businessContentTv, resLoadListener);
                }

                break;

        }
    }

    /**
     * Consumed by onResume for the sjjs page type; unlike headAdPendingLoad, it is honoured on the
     * first resume too.
     */
    public boolean sjjsHeadAdPendingLoad = false;

    @Override
    public void onDestroy() {
        // The stats overlay and event subscriptions are released first, so no later event reaches
        // views that are being torn down.
        if (adStatView != null) {
            adStatView.onDestroy();
            adStatView = null;
        }
        rxManager.clear();
        // Releases the ad manager's ads for this content's page ad id, then the head ad view,
        // before the superclass teardown.
        AdManager.get().onDestroy(AdConfigManager.getInstance().getPageAdsId(intentData.getmContent()));
        if (headAdView != null) {
            headAdView.doInOnDestory();
        }
        super.onDestroy();
        nativeAdView = null;

        //完成页使用次数统计
        AdFinishUsageRecorder.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByContent(intentData.getmContent()));

        // 释放完成页插屏广告
        CleanInterstitialAdShowUtil.getInstance().release();
    }

}
