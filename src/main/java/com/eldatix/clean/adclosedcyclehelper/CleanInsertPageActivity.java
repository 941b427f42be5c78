/*
 * Shows one aggregated ad as a full-screen page between steps of a cleaning flow, then hands
 * control back through one exit routine. getContentViewId reads the intent, takes the ad from
 * AdManager and picks a template or self-rendered layout by the ad's kind. initViewAndData wires
 * the close button and calls showAd, which dispatches on the ad object's runtime type: express
 * views go to showTemplateAd and native data goes to showPageAd. Close, back, ad failure, dislike,
 * a resume after any pause and the post-download timer all end in jumpActivity, which builds the
 * return action from intentDataInfo and finishes. InsertPageHandler runs the short timers that
 * block repeat taps and close the page after download clicks, and leftPage is shared between click
 * listeners, onPause, onResume and those timers.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.dalberen.bean.CleanPageActionBean;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import app.util.AppUtil;
import com.seldeno.next.common.commonutils.DisplayUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.CleanCircleBtnRippleView;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.toutiao.R;

import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.ad.core.dialog.DislikeDialog;
import lib.ad.core.listener.AdListener;
import lib.clean.core.ad.AdImageAdapter;
import lib.clean.core.ad.AdClickStatistics;
import lib.clean.base.ad.AnimationAdUtil;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.finish.page.AdControllerManager;
import app.clean.action.DalbeRenJumpUtils;
import lib.clean.core.ad.AdReportHelper;
import app.clean.action.CleanActionHelper;
import lib.clean.core.ad.AdExposureReporter;
import lib.clean.core.ad.AdSwitchInfoHelper;
import app.stats.AdEventReporter;
import app.stats.UmengAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state for the one ad this page shows; the public fields are read and written from the
 * listeners created in showPageAd and showTemplateAd as well as from the lifecycle methods.
 */
public class CleanInsertPageActivity extends BaseActivity {
  /**
   * Message codes handled by doHandlerMsg: MSG_IGNORE_CLICK raises the tap-blocking overlay,
   * MSG_REFRESH_CLICK lowers it 2000 ms later, and MSG_DOWNLOAD_CLICK closes the page 800 ms after
   * a download-type click unless the page was paused first.
   */
  public static final int MSG_IGNORE_CLICK = 2;
  public static final int MSG_REFRESH_CLICK = 3;
  public static final int MSG_DOWNLOAD_CLICK = 4;


  /**
   * Overlay that swallows taps while visible; doHandlerMsg only raises it when it is GONE and only
   * lowers it when it is VISIBLE, so a second ignore message while it is up doesn't restart the 2
   * s window.
   */
  public View outClickView;

  /**
   * Kept as a field, unlike the other ad types, so doInOnResume and doInOnDestory can forward
   * lifecycle calls to it; it stays null unless showPageAd took the NativeUnifiedADData branch.
   */
  public NativeUnifiedADData gdtAdData;

  /**
   * Placeholder added to the frame before the express ad view; onAdShow hides it with INVISIBLE,
   * which keeps its space in the layout.
   */
  public View adHintView;

  public ImageView arrowImageView;
  public CleanCircleBtnRippleView btnRippleView;

  /**
   * Controller config looked up by adsCode in showAd; the close and back reports send its detail,
   * and when it is null those reports are skipped while the exit still happens.
   */
  public AdConfigBaseInfo adControllerInfo;
  public AggAd aggAd;
  /**
   * Set from the clean_adcode extra in initIntentData; it keys both the ad fetch in
   * getContentViewId and the controller lookup in showAd.
   */
  public String adsCode;
  public InsertPageHandler handler;
  public LinearLayout adAllLayout;
  public NativeAdContainer nativeAdContainer;
  public Animation arrowAnimation;
  /**
   * Set by onPause and by click listeners whose clicks open another screen; once true, the next
   * onResume closes the page and a pending MSG_DOWNLOAD_CLICK does nothing.
   */
  public boolean leftPage = false;
  public String pageType = "";
  /**
   * These stay empty strings until showPageAd fills them, so close and back reports for template
   * ads send empty text and image.
   */
  public String adTitle = "";
  public String adDesc = "";
  public String adIconUrl = "";
  public String adImageUrl = "";
  public String comeFrom;
  /**
   * Filled in initIntentData and read again by jumpActivity and the report calls, so it carries
   * the caller's data through to the return action.
   */
  public DalbeRenIntentDataInfo intentDataInfo = new DalbeRenIntentDataInfo();

  @Override
  public int getContentViewId() {
    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    setStatusBarColor(R.color.transparanet);
    setStatusBarDark(false);
    // finish() only closes the page; without an ad, showAd() hands back once. A layout id is
    // still returned and must inflate, so the blue-button layout is the fallback on every path
    // that doesn't pick a template.
    if (getIntent() == null || getIntent().getExtras() == null) {
      finish();
    } else {
      initIntentData();
      aggAd = AdManager.get().getAd(4, adsCode, true, true);
      LogUtils.i("CleanAd", "CleanInsertPageActivity getContentViewId 取出广告 aggAd =  " + aggAd);
      if (aggAd != null) {
        if (aggAd.isOriginAdTemplate()) {
          LogUtils.i("CleanAd", "CleanInsertPageActivity getContentViewId 走模版广告布局 ");
          // Example: a template ad with clean_action "sea_page" gets the sea template layout; a
          // template ad with any other action gets the green one. Non-template ads fall through to
          // the blue-button layout, which showPageAd needs.
          if ("sea_page".equals(getIntent().getExtras().getString("clean_action"))) {
            return R.layout.clean_insirt_page_ad_sea_template;
          } else {
            return R.layout.clean_insirt_page_ad_green_template;
          }
        }
      }
    }
    return R.layout.clean_insirt_page_ad_blue_btn;
  }

  /**
   * Copies the intent extras into intentDataInfo; a missing garbageSize or clean_net_speed reads
   * as 0 and missing strings read as null.
   */
  private void initIntentData() {
    if (getIntent().getExtras() != null) {
      intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
      intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
      intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
      intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
      intentDataInfo.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0));
      intentDataInfo.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
      initRecommenData(intentDataInfo);
      adsCode = getIntent().getExtras().getString("clean_adcode");
    }
  }

  public String getPageType() {
    return pageType;
  }

  public void setPageType(String type) {
    this.pageType = type;
  }

  /**
   * Derives pageType from the content through CleanActionHelper; that page type is later passed to
   * showRecommendAdStatic in the express-ad listener.
   */
  public void initRecommenData(DalbeRenIntentDataInfo info) {
    setPageType(CleanActionHelper.getFinishPageTag(info.getmContent()));
    CleanPageActionBean actionBean = new CleanPageActionBean();
    actionBean.setmContent(info.getmContent());
    DalbeRenConfigBean finishConfigBeanByContent = AdConfigManager.getInstance().getFinishConfigBeanByContent(info.getmContent());
    // Only resolved locally for logging; the field is set from the intent afterwards
    String adsCode = this.adsCode;
    if (adsCode == null) {
      // showAnimationAdType can be evaluated twice with the same config; when adsCode already
      // holds a value, none of these branches run and only the log line follows.
      if (AnimationAdUtil.showAnimationAdType(finishConfigBeanByContent) == 1) {
        actionBean.setPageType(4);
        adsCode = CleanActionHelper.getPageAdCode(actionBean);
      } else if (AnimationAdUtil.showAnimationAdType(finishConfigBeanByContent) == 2) {
        actionBean.setPageType(1);
        adsCode = "clean_animation_cpad";
      } else {
        actionBean.setPageType(1);
        adsCode = CleanActionHelper.getPageAdCode(actionBean);
      }
    }
    LogUtils.i("CleanAd", "CleanInsertPageActivity initRecommenData adsCode " + adsCode);
  }

  /**
   * Builds the handler before any listener can post to it, and ends with showAd, which depends on
   * aggAd and adsCode having been set in getContentViewId.
   */
  @Override
  public void initViewAndData() {
    if (getIntent() != null) {
      comeFrom = getIntent().getStringExtra("clean_comefrom");
    }
    handler = new InsertPageHandler(this);
    arrowImageView = (ImageView) obtainView(R.id.iv_ad_arrow);
    outClickView = obtainView(R.id.v_out_click);
    btnRippleView = (CleanCircleBtnRippleView) obtainView(R.id.fl_btn);
    // Bottom padding of the button view: 30 dp on long screens, else 10 dp when a navigation bar
    // is present, else the layout's own padding is kept.
    if (btnRippleView != null) {
      if (AppUtil.isLongScreen()) {
        int ps = DisplayUtil.dip2px(getApplicationContext(), 30f);
        btnRippleView.setPadding(btnRippleView.getPaddingLeft(), btnRippleView.getPaddingTop(), btnRippleView.getPaddingRight(), ps);

      } else if (AppUtil.hasNavBar(this)) {
        int ps = DisplayUtil.dip2px(getApplicationContext(), 10f);
        btnRippleView.setPadding(btnRippleView.getPaddingLeft(), btnRippleView.getPaddingTop(), btnRippleView.getPaddingRight(), ps);

      }
    }

    View iv_ad_close = obtainView(R.id.iv_ad_close);
    if (iv_ad_close != null) {
      iv_ad_close.setOnClickListener(new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          // The skip-close report needs the controller detail, so without adControllerInfo only
          // the exit runs.
          if (adControllerInfo != null) {
            AdExposureReporter.adSkipClose(adControllerInfo.getDetail(), adTitle, adDesc, adImageUrl);
          }
          jumpActivity(1);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }

    showAd();
  }

  /**
   * Runs the three timed steps; messages reach it only through InsertPageHandler, which drops them
   * once the activity is no longer referenced.
   */
  public void doHandlerMsg(Message msg) {
    switch (msg.what) {
      case MSG_IGNORE_CLICK:
        if (outClickView != null && outClickView.getVisibility() == View.GONE) {
          Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-doHandlerMsg-85-- ignoreClick in 2s");
          // A clickable visible overlay blocks further taps on the ad: a click at t=0 posts
          // MSG_IGNORE_CLICK, the overlay appears, and at t=2000 ms MSG_REFRESH_CLICK hides it
          // again.
          outClickView.setVisibility(View.VISIBLE);
          outClickView.setClickable(true);
          handler.sendEmptyMessageDelayed(MSG_REFRESH_CLICK, 2000);
        }
        break;
      case MSG_REFRESH_CLICK:
        if (outClickView != null && outClickView.getVisibility() == View.VISIBLE) {
          Logger.i(Logger.TAG, Logger.ZYTAG, "CleanInsertPageActivity-doHandlerMsg-92-- refreshClick");
          outClickView.setVisibility(View.GONE);
        }
        break;
      case MSG_DOWNLOAD_CLICK:
        // Reached 800 ms after a download-type click; if that click already paused the page,
        // leftPage is true and the exit is left to onResume.
        if (!leftPage) {
          jumpActivity(7);
        }
        break;

    }
  }

  /**
   * Forwards resume to the native ad before the leftPage check; since onPause sets leftPage, any
   * pause, not only an ad landing page, makes the next resume close the page.
   */
  @Override
  public void onResume() {
    super.onResume();
    doInOnResume();
    if (leftPage) {
      jumpActivity(6);
    }
  }

  @Override
  public void onPause() {
    // leftPage is set here as well as in click listeners, so coming back from any pause counts as
    // having left.
    doInOnPause();
    leftPage = true;
    super.onPause();
  }

  @Override
  public void onDestroy() {
    // Releases the native ad, clears pending handler messages so no timer can call jumpActivity
    // after destruction, and stops the endless arrow and ripple animations.
    Logger.i(Logger.TAG, "devlog", "CleanInsertPageActivity---onDestroy --561-- ");
    doInOnDestory();
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (arrowAnimation != null) {
      arrowAnimation.cancel();
    }
    if (btnRippleView != null) {
      btnRippleView.cancelAnimation();
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed: it sends a skip-back report when controller info exists, then exits
    // through jumpActivity, so the default back handling in super never runs.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (adControllerInfo != null) {
        AdExposureReporter.adSkipBack(adControllerInfo.getDetail(), adTitle, adDesc, adImageUrl);
      }
      jumpActivity(2);
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * The type code is only written to the log; every call builds the same CleanPageActionBean from
   * intentDataInfo, hands it with this content's finish config to DalbeRenJumpUtils, and finishes
   * this page.
   */
  private void jumpActivity(int type) {
    LogUtils.i("CleanAd", "CleanInsertPageActivity jumpActivity type " + type);
    CleanPageActionBean beanActionBean = new CleanPageActionBean();
    beanActionBean.setmComeFrom(intentDataInfo.getComeFrom());
    beanActionBean.setmContent(intentDataInfo.getmContent());
    beanActionBean.setGarbageSize(intentDataInfo.getGarbageSize());
    beanActionBean.setNetSpeed(intentDataInfo.getNetSpeed());
    beanActionBean.setNetSpeedPercent(intentDataInfo.getNetSpeedPercent());
    DalbeRenJumpUtils.callBackToAnimationToLast(AdConfigManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()), beanActionBean, true);
    finish();
  }


  /**
   * Moves the arrow down 10 dp over 600 ms and back, repeating without end, so one full
   * down-and-up cycle takes 1200 ms; the Animation is kept in a field so onDestroy can cancel it.
   */
  public void startArrowAnim() {
    if (arrowImageView != null) {
      arrowAnimation = new TranslateAnimation(0, 0,
          0, DisplayUtil.dip2px(this, 10));
      arrowAnimation.setDuration(600);
      arrowAnimation.setInterpolator(new LinearInterpolator());
      arrowAnimation.setRepeatCount(Animation.INFINITE);
      arrowAnimation.setRepeatMode(Animation.REVERSE);
      arrowImageView.startAnimation(arrowAnimation);
    }
  }

  /**
   * Empty hook; pausing is tracked only through leftPage in onPause.
   */
  public void doInOnPause() {
  }

  /**
   * Only the NativeUnifiedADData ad gets lifecycle forwarding; exceptions it throws are logged and
   * swallowed so onResume still reaches the leftPage check.
   */
  public void doInOnResume() {
    try {
      if (gdtAdData != null) {
        gdtAdData.resume();
      }
    } catch (Exception e) {
      Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnResume e " + e.getMessage());
    }
  }

  /**
   * Exceptions are swallowed here so onDestroy still clears the handler and stops the animations
   * afterwards.
   */
  public void doInOnDestory() {
    try {
      if (gdtAdData != null) {
        gdtAdData.destroy();
      }
    } catch (Exception e) {
      Logger.i(Logger.TAG, "back", "CleanBackPageActivity doInOnDestory e " + e.getMessage());
    }
  }


  /**
   * Chooses a DetailBean (the controller's detail if present, else a fresh bean) and dispatches on
   * the origin ad's type; an origin ad of any other type matches neither branch and nothing is
   * bound. Without an ad the page exits at once.
   */
  private void showAd() {
    adControllerInfo = AdControllerManager.getInstance().getAdControllerInfoList(adsCode);
    if (aggAd != null && aggAd.getOriginAd() != null) {
      AdConfigBaseInfo.DetailBean detail = null;
      if (adControllerInfo != null && adControllerInfo.getDetail() != null) {
        detail = adControllerInfo.getDetail();
      }
      if (detail == null) {
        detail = new AdConfigBaseInfo.DetailBean();
        // A fresh DetailBean gets adsCode and switch info only when the ad carries params;
        // otherwise it is passed on empty. Either way detail is never null past this point, so the
        // detail checks in the listeners always pass on this path.
        if (this.aggAd != null && this.aggAd.getAdParam() != null) {
          detail.setAdsCode(adsCode);
          AdSwitchInfoHelper.refreshAdComonSwitchInfo(detail, this.aggAd.getAdParam());
        }
      }
      if (aggAd != null) {
        if (aggAd.getOriginAd() instanceof NativeResponse || aggAd.getOriginAd() instanceof NativeUnifiedADData
            || aggAd.getOriginAd() instanceof TTNativeAd) {
          showPageAd(aggAd, detail);
        } else if (aggAd.getOriginAd() instanceof TTNativeExpressAd || aggAd.getOriginAd() instanceof NativeExpressADView) {
          showTemplateAd(aggAd, detail);
        }
      }
    } else {
      jumpActivity(32);
    }
  }

  /**
   * Places an express ad view in the video frame with a hint view under it, attaches an AdListener
   * that reports shows and clicks and exits on failure, and sends the exposure report. Returns
   * without action when the layout has no such frame.
   */
  private void showTemplateAd(final AggAd aggAd, final AdConfigBaseInfo.DetailBean detail) {
    FrameLayout containerFL = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
    if (containerFL == null) {
      return;
    }
    containerFL.setVisibility(View.VISIBLE);
    if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
      TTNativeExpressAd ad = (TTNativeExpressAd) aggAd.getOriginAd();
      if (ad.getExpressAdView() != null) {
        // A view can sit in only one parent at a time and adding it again while attached throws,
        // so any earlier parent is emptied first.
        ViewParent parent = ad.getExpressAdView().getParent();
        if (parent instanceof ViewGroup) {
          ((ViewGroup) parent).removeAllViews();
        }
        adHintView = new CleanHintViewUtil().getTTTempAdHintView(this);
        containerFL.addView(adHintView);
        containerFL.addView(ad.getExpressAdView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
      }
      List<FilterWord> words = ad.getFilterWords();
      // The dislike dialog is set up only when the ad has filter words. The AdListener and the
      // exposure report are always set up.
      if (words != null && !words.isEmpty()) {
        // Choosing any dislike reason closes the page through jumpActivity.
        DislikeDialog dialog = new DislikeDialog(this, words);
        dialog.requestWindowFeature(1);
        dialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClickListener() {
          @Override
          public void onItemClick(FilterWord filterWord) {
            LogUtils.i("devlog2", "点击 " + filterWord.getName());
            jumpActivity(102);
          }
        });
        ad.setDislikeDialog(dialog);
      }
        // For this ad type the close callback is empty, so only a dislike choice or a failure
        // exits the page from here.
        aggAd.setAdListener(new AdListener() {
          @Override
          public void onAdClose() {
          }

          @Override
          public void onAdShow() {
            if (adHintView != null) {
              adHintView.setVisibility(View.INVISIBLE);
            }
            Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd show ");
            // The second argument is true only in this show call; every other onAdShow call in
            // this class passes false.
            AdManager.get().onAdShow(aggAd, true);
            if (detail != null) {
              // Show count is keyed by the detail's adsCode and the ad's id.
              AdConfigManager.getInstance().updateAdShowCount(detail.getAdsCode(), aggAd.getAdParam().getAdsId());
            }
            AdReportHelper.adStatisticsReport(detail, aggAd, 0);
            AdReportHelper.showRecommendAdStatic(detail, false, CleanInsertPageActivity.this.getApplicationContext(), intentDataInfo.getmContent(), intentDataInfo.getComeFrom(), getPageType());
            AdClickStatistics.statisticTouTiaoShow(aggAd);
          }

          @Override
          public void onAdClick() {
            Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd click ");
            AdManager.get().onAdClick(aggAd);
            AdReportHelper.adStatisticsReport(detail, aggAd, 1);
            AdReportHelper.showRecommendAdStatic(detail, true, CleanInsertPageActivity.this.getApplicationContext(), intentDataInfo.getmContent(), intentDataInfo.getComeFrom(), getPageType());
            AdClickStatistics.statisticTouTiaoClick(aggAd);
          }

          @Override
          public void onAdFail() {
            jumpActivity(102);
          }
        });
        // Sent when the listener is attached, before the SDK reports the ad as shown, with no
        // title, text or image.
        AdExposureReporter.adExposure(detail, aggAd.getAdParam(), null, null, null, null, false);
    } else if (aggAd.getOriginAd() instanceof NativeExpressADView) {
      NativeExpressADView ad = (NativeExpressADView) aggAd.getOriginAd();
      // Detaching by removeView keeps the old parent's other children, unlike removeAllViews in
      // the other express branch.
      if (ad.getParent() != null) {
        ((ViewGroup) ad.getParent()).removeView(ad);
      }

      adHintView = new CleanHintViewUtil().getGdtTempAdHintView(this);
      containerFL.addView(adHintView);
      containerFL.addView(ad);
      // render() is called once the view is in the container; the hint view stays visible until
      // onAdShow fires.
      ad.render();
      aggAd.setAdListener(new AdListener() {
        // Closing this express type exits the page, unlike the other express type whose close
        // callback does nothing.
        @Override
        public void onAdClose() {
          jumpActivity(102);
        }

        @Override
        public void onAdShow() {
          if (adHintView != null) {
            adHintView.setVisibility(View.INVISIBLE);
          }
          AdManager.get().onAdShow(aggAd, false);
          if (detail != null) {
            AdConfigManager.getInstance().updateAdShowCount(detail.getAdsCode(), aggAd.getAdParam().getAdsId());
          }
          AdClickStatistics.statisticGDTShow(aggAd);
          AdReportHelper.adStatisticsReport(detail, aggAd, 0);

        }

        @Override
        public void onAdClick() {
          AdManager.get().onAdClick(aggAd);
          AdClickStatistics.statisticGDTClick(aggAd);
          AdReportHelper.adStatisticsReport(detail, aggAd, 1);
        }

        @Override
        public void onAdFail() {
          jumpActivity(102);
        }
      });
      AdExposureReporter.adExposure(detail, aggAd.getAdParam(), null, null, null, null, false);
    }
  }

  /**
   * Fills the self-rendered layout from one of three native ad types, chooses the clickable views
   * from the finish config's click area, and registers them with the ad. Each branch sets adTitle,
   * adDesc, adImageUrl and adIconUrl; the shared tail then writes the text and loads both images.
   */
  private void showPageAd(final AggAd aggAd, final AdConfigBaseInfo.DetailBean detail) {
    Logger.i(Logger.TAG, "handler", "CleanInsertPageActivity---showPageAd --256-- handler remove");
    // Clearing pending messages first keeps an earlier tap-block or download timer from firing
    // after this ad is bound.
    handler.removeCallbacksAndMessages(null);
    startArrowAnim();
    // This path requires the self-rendered layout: btnRippleView and nativeAdContainer are used
    // here without null checks.
    btnRippleView.startAnimation();
    final TextView tv_ad_title = (TextView) obtainView(R.id.tv_ad_title);
    final TextView tv_ad_btn = (TextView) obtainView(R.id.tv_ad_btn);
    final TextView tv_ad_desc = (TextView) obtainView(R.id.tv_ad_desc);
    final RelativeLayout right_layout = (RelativeLayout) obtainView(R.id.rl_bottom_all);
    final ImageView iv_ad_pic = (ImageView) obtainView(R.id.iv_ad_pic);
    final FrameLayout ttVideoLayout = (FrameLayout) obtainView(R.id.clean_recommend_tt_video_frly);
    adAllLayout = (LinearLayout) obtainView(R.id.rl_ad_all);
    final DalbeRenConfigBean finishConfigBeanByContent = AdConfigManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent());
    if (finishConfigBeanByContent != null) {
      Logger.d(com.eldatix.clean.util.Logger.TAG, "devlog", "CleanInsertPageActivity---showPageAd ---- 568 -- 点击范围 = " + finishConfigBeanByContent.getClickArea());
    }

    nativeAdContainer = (NativeAdContainer) obtainView(R.id.native_ad_container);
    nativeAdContainer.setVisibility(View.VISIBLE);
    final ImageView iv_bottom_bar_icon = (ImageView) obtainView(R.id.iv_ad_icon);
    final ImageView iv_bottom_bar_icon_logo = (ImageView) obtainView(R.id.iv_ad_logo);
    final MediaView gdtMediaView = (MediaView) obtainView(R.id.gdt_media_view);
    final ImageView gdtMediaPlayIv = (ImageView) obtainView(R.id.gdt_media_playicon_iv);
    // Switch info is refreshed only when the detail already has common switches; the same
    // non-empty test gates the list reports in the SDK callbacks below.
    if (detail != null && detail.getCommonSwitch() != null && detail.getCommonSwitch().size() > 0) {
      AdSwitchInfoHelper.refreshAdInfo(detail, aggAd.getAdParam());
    }
    if (aggAd.getOriginAd() instanceof NativeResponse) {
      final NativeResponse ad = (NativeResponse) aggAd.getOriginAd();
      iv_bottom_bar_icon_logo.setImageResource(R.drawable.clean_baidu_logo);
      // This type puts the description first: description "A" with title "B" gives title "A" and
      // text "B"; an empty description with title "B" gives "B" for both; with both empty the
      // fields keep their earlier values.
      if (!TextUtils.isEmpty(ad.getDesc())) {
        adTitle = ad.getDesc();
        if (!TextUtils.isEmpty(ad.getTitle())) {
          adDesc = ad.getTitle();
        }
      } else if (!TextUtils.isEmpty(ad.getTitle())) {
        adTitle = ad.getTitle();
        adDesc = ad.getTitle();
      }
      // The button label depends on whether this is a download ad and, if so, whether its package
      // is already installed; other ads get the view label.
      if (ad.isDownloadApp()) {
        if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), ad.getAppPackage())) {
          tv_ad_btn.setText("点击打开");
        } else {
          tv_ad_btn.setText("点击下载");
        }
      } else {
        tv_ad_btn.setText("点击查看");
      }
      // With an image URL, the icon uses the icon URL or else the image URL; with only an icon
      // URL, both use the icon; with neither, both keep their earlier values.
      if (!TextUtils.isEmpty(ad.getImageUrl())) {
        adImageUrl = ad.getImageUrl();
        AdImageAdapter.adaptSelfRenderingImageWithWidth(iv_ad_pic, ad.getMainPicWidth(), ad.getMainPicHeight(), false);
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
          adIconUrl = ad.getIconUrl();
        } else {
          adIconUrl = ad.getImageUrl();
        }
      } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
        adImageUrl = ad.getIconUrl();
        adIconUrl = ad.getIconUrl();
      }
      // For this type the impression is recorded and counted as soon as the views are filled, not
      // from an SDK callback.
      ad.recordImpression(adAllLayout);
      if (detail != null) {
        AdEventReporter.umengShowClosedCycleAd(detail.getAdsCode());
        AdConfigManager.getInstance().updateAdShowCount(detail.getAdsCode(), aggAd.getAdParam().getAdsId());
      }
      AdManager.get().onAdShow(aggAd, false);
      // One listener serves every clickable view: it forwards the click to the ad and reports it,
      // then exits at once for download ads or sets leftPage so the resume after the landing page
      // exits, and always starts the 2 s tap block.
      View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          ad.handleClick(v);
          AdManager.get().onAdClick(aggAd);
          HttpClientController.adClickListReport(ad.getAppPackage(), ad.getTitle(), ad.getDesc(), ad.getImageUrl(), detail);
          if (ad.isDownloadApp()) {
            jumpActivity(3);
          } else {
            leftPage = true;
          }
          if (detail != null) {
            AdEventReporter.umengClickClosedCycleAd(detail.getAdsCode());
          }
          handler.sendEmptyMessage(MSG_IGNORE_CLICK);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      };

      // Click-area modes: plus uses icon, bottom layout and picture; super uses the whole ad
      // layout plus icon; the default, also used when there is no config, uses icon, title, text,
      // picture, button and ripple view. No listener is set when adAllLayout is missing.
      if (adAllLayout != null) {
        if (finishConfigBeanByContent != null) {
          if (finishConfigBeanByContent.isPlusClickArea()) {
            iv_bottom_bar_icon.setOnClickListener(clickListener);
            right_layout.setOnClickListener(clickListener);
            iv_ad_pic.setOnClickListener(clickListener);
          } else if (finishConfigBeanByContent.isSuperClickArea()) {
            adAllLayout.setOnClickListener(clickListener);
            iv_bottom_bar_icon.setOnClickListener(clickListener);
          } else {
            iv_bottom_bar_icon.setOnClickListener(clickListener);
            tv_ad_title.setOnClickListener(clickListener);
            tv_ad_desc.setOnClickListener(clickListener);
            iv_ad_pic.setOnClickListener(clickListener);
            tv_ad_btn.setOnClickListener(clickListener);
            btnRippleView.setOnClickListener(clickListener);
          }
        } else {
          iv_bottom_bar_icon.setOnClickListener(clickListener);
          tv_ad_title.setOnClickListener(clickListener);
          tv_ad_desc.setOnClickListener(clickListener);
          iv_ad_pic.setOnClickListener(clickListener);
          tv_ad_btn.setOnClickListener(clickListener);
          btnRippleView.setOnClickListener(clickListener);
        }

      }
      HttpClientController.adShowListReport(ad.getAppPackage(), ad.getTitle(), ad.getDesc(), ad.getImageUrl(), detail);
    } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
      // Title comes first for this type: title "A" with description "B" gives "A" and "B"; an
      // empty title with description "B" gives "B" for both.
      gdtAdData = (NativeUnifiedADData) aggAd.getOriginAd();
      iv_bottom_bar_icon_logo.setImageResource(R.drawable.clean_gdt_logo);
      if (!TextUtils.isEmpty(gdtAdData.getTitle())) {
        adTitle = gdtAdData.getTitle();
        if (!TextUtils.isEmpty(gdtAdData.getDesc())) {
          adDesc = gdtAdData.getDesc();
        }
      } else if (!TextUtils.isEmpty(gdtAdData.getDesc())) {
        adTitle = gdtAdData.getDesc();
        adDesc = gdtAdData.getDesc();
      }

      // For app ads, status 1 picks the open label and any other status the download label.
      if (gdtAdData.isAppAd()) {
        if (gdtAdData.getAppStatus() == 1) {
          tv_ad_btn.setText("点击打开");
        } else {
          tv_ad_btn.setText("点击下载");
        }
      } else {
        tv_ad_btn.setText("点击查看");
      }

      if (!TextUtils.isEmpty(gdtAdData.getImgUrl())) {
        adImageUrl = gdtAdData.getImgUrl();
        AdImageAdapter.adaptSelfRenderingImageWithWidth(iv_ad_pic, this.gdtAdData.getPictureWidth(), this.gdtAdData.getPictureHeight(), false);

        if (!TextUtils.isEmpty(gdtAdData.getIconUrl())) {
          adIconUrl = gdtAdData.getIconUrl();
        } else {
          adIconUrl = gdtAdData.getImgUrl();
        }
      } else if (!TextUtils.isEmpty(gdtAdData.getIconUrl())) {
        adImageUrl = gdtAdData.getIconUrl();
        adIconUrl = gdtAdData.getIconUrl();
      }

      if (adAllLayout != null && gdtAdData != null && nativeAdContainer != null) {
        List<View> clickViewList = new ArrayList<>();


        // Same click-area modes as the branch above, but the views go to bindAdToView so the SDK
        // handles the clicks.
        if (finishConfigBeanByContent != null) {
          if (finishConfigBeanByContent.isPlusClickArea()) {
            clickViewList.add(iv_bottom_bar_icon);
            clickViewList.add(iv_ad_pic);
            clickViewList.add(right_layout);
          } else if (finishConfigBeanByContent.isSuperClickArea()) {
            clickViewList.add(adAllLayout);
            clickViewList.add(iv_bottom_bar_icon);
          } else {
            clickViewList.add(iv_bottom_bar_icon);
            clickViewList.add(tv_ad_title);
            clickViewList.add(tv_ad_desc);
            clickViewList.add(iv_ad_pic);
            clickViewList.add(tv_ad_btn);
            clickViewList.add(btnRippleView);
          }
        } else {
          clickViewList.add(iv_bottom_bar_icon);
          clickViewList.add(tv_ad_title);
          clickViewList.add(tv_ad_desc);
          clickViewList.add(iv_ad_pic);
          clickViewList.add(tv_ad_btn);
          clickViewList.add(btnRippleView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        gdtAdData.bindAdToView(this, nativeAdContainer, layoutParams, clickViewList);
        // AdManager is told of the show right after binding, while the show count and list reports
        // wait for onADExposed.
        AdManager.get().onAdShow(aggAd, false);
        gdtAdData.setNativeAdEventListener(new NativeADEventListener() {
          @Override
          public void onADExposed() {
            UmengAgent.onEvent(CleanInsertPageActivity.this, "clean_gdtcpchecking_thesame_show_strip");
            if (detail != null && detail.getCommonSwitch() != null && detail.getCommonSwitch().size() > 0) {
              HttpClientController.adShowListReport(null, gdtAdData.getTitle(), gdtAdData.getDesc(), gdtAdData.getImgUrl(), detail);
              AdEventReporter.umengShowClosedCycleAd(detail.getAdsCode());
              AdConfigManager.getInstance().updateAdShowCount(detail.getAdsCode(), aggAd.getAdParam().getAdsId());
            }
          }

          // After reporting, non-app ads and app video ads set leftPage so the resume exits; app
          // ads without video get an 800 ms timer that exits unless the page pauses first.
          @Override
          public void onADClicked() {
            if (detail != null && detail.getCommonSwitch() != null && detail.getCommonSwitch().size() > 0) {
              HttpClientController.adClickListReport(null, gdtAdData.getTitle(), gdtAdData.getDesc(), gdtAdData.getImgUrl(), detail);
              AdEventReporter.umengClickClosedCycleAd(detail.getAdsCode());
            }
            AdManager.get().onAdClick(aggAd);
            handler.sendEmptyMessage(MSG_IGNORE_CLICK);
            if (!gdtAdData.isAppAd()) {
              leftPage = true;
            } else if (gdtAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
              leftPage = true;
            } else {
              handler.sendEmptyMessageDelayed(MSG_DOWNLOAD_CLICK, 800);
            }
          }

          @Override
          public void onADError(AdError adError) {

          }

          @Override
          public void onADStatusChanged() {

          }
        });

        // pattern type 2 is a video ad
        if (gdtAdData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
          // Video replaces the picture: the media view and play icon are shown and the picture is
          // hidden but keeps its space; onVideoLoaded hides the play icon, and completion or an
          // error brings the picture back.
          if (iv_ad_pic != null && gdtMediaView != null && gdtMediaPlayIv != null) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
            gdtMediaView.setVisibility(View.VISIBLE);
            gdtMediaPlayIv.setVisibility(View.VISIBLE);
            iv_ad_pic.setVisibility(View.INVISIBLE);
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            gdtAdData.bindMediaView(gdtMediaView, builder.build(), new NativeADMediaListener() {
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
              public void onVideoLoaded(int videoDuration) {
                gdtMediaView.setVisibility(View.VISIBLE);
                gdtMediaPlayIv.setVisibility(View.GONE);
                iv_ad_pic.setVisibility(View.INVISIBLE);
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
                gdtMediaView.setVisibility(View.GONE);
                gdtMediaPlayIv.setVisibility(View.GONE);
                iv_ad_pic.setVisibility(View.VISIBLE);
              }

              @Override
              public void onVideoStop() {

              }

              @Override
              public void onVideoError(AdError adError) {
                gdtMediaView.setVisibility(View.GONE);
                gdtMediaPlayIv.setVisibility(View.GONE);
                iv_ad_pic.setVisibility(View.VISIBLE);
              }

              @Override
              public void onVideoClicked() {

              }

            });
          }
        }

      }
      // Sent whether or not the binding block ran, with the ad's title, text and image URL.
      AdExposureReporter.adExposure(detail, aggAd.getAdParam(), gdtAdData.getTitle(), gdtAdData.getDesc(), gdtAdData.getImgUrl(), null, false);
      UmengAgent.onEvent(this, "clean_gdtcpchecking_show_strip");
    } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
      final TTNativeAd ad = (TTNativeAd) aggAd.getOriginAd();
      iv_bottom_bar_icon_logo.setImageResource(R.drawable.clean_toutiao_logo);
      if (!TextUtils.isEmpty(ad.getTitle())) {
        adTitle = ad.getTitle();
        if (!TextUtils.isEmpty(ad.getTitle())) {
          adDesc = ad.getDescription();
        }
      } else if (!TextUtils.isEmpty(ad.getDescription())) {
        adTitle = ad.getDescription();
        adDesc = ad.getDescription();
      }
      if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
        tv_ad_btn.setText("点击下载");
      } else {
        tv_ad_btn.setText("点击查看");
      }
      tv_ad_title.setText(adTitle);
      tv_ad_desc.setText(adDesc);
      // The image URL comes from the first entry of the image list, and the picture is resized
      // only for non-video modes. Unlike the other branches, the icon does not fall back to the
      // main image when its own URL is empty.
      if (!TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
        adImageUrl = ad.getImageList().get(0).getImageUrl();
        if (ad.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
          TTImage image = ad.getImageList().get(0);
          AdImageAdapter.adaptSelfRenderingImageWithWidth(iv_ad_pic, image.getWidth(), image.getHeight(), false);
        }
        if (!TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
          adIconUrl = ad.getIcon().getImageUrl();
        }
      } else if (!TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
        adImageUrl = ad.getIcon().getImageUrl();
        adIconUrl = ad.getIcon().getImageUrl();
      }

      // image mode 5 is a video ad
      if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-347-- 视频类型");
        iv_ad_pic.setVisibility(View.GONE);
        ttVideoLayout.setVisibility(View.VISIBLE);
        View video = ad.getAdView();
        // The ad view is added only when it has no parent; a view still attached elsewhere stays
        // there and the frame keeps its current children.
        if (video != null) {
          if (video.getParent() == null) {
            ttVideoLayout.removeAllViews();
            ttVideoLayout.addView(video);
          }
        }
      } else {
        Logger.i(Logger.TAG, Logger.ZYTAG, "HurryFinishDoneActivity-showPageAd-359-- 普通类型");
        ttVideoLayout.setVisibility(View.GONE);
        iv_ad_pic.setVisibility(View.VISIBLE);
      }

      // Same click-area modes, except plus and default also include the video frame.
      List<View> clickViewList = new ArrayList<>();
      if (finishConfigBeanByContent != null) {
        if (finishConfigBeanByContent.isPlusClickArea()) {
          clickViewList.add(iv_bottom_bar_icon);
          clickViewList.add(iv_ad_pic);
          clickViewList.add(right_layout);
          clickViewList.add(ttVideoLayout);
        } else if (finishConfigBeanByContent.isSuperClickArea()) {
          clickViewList.add(adAllLayout);
          clickViewList.add(iv_bottom_bar_icon);
        } else {
          clickViewList.add(iv_bottom_bar_icon);
          clickViewList.add(tv_ad_title);
          clickViewList.add(tv_ad_desc);
          clickViewList.add(iv_ad_pic);
          clickViewList.add(tv_ad_btn);
          clickViewList.add(btnRippleView);
          clickViewList.add(ttVideoLayout);
        }
      } else {
        clickViewList.add(iv_bottom_bar_icon);
        clickViewList.add(tv_ad_title);
        clickViewList.add(tv_ad_desc);
        clickViewList.add(iv_ad_pic);
        clickViewList.add(tv_ad_btn);
        clickViewList.add(btnRippleView);
        clickViewList.add(ttVideoLayout);
      }
      // The same list is given as both click and creative views; onAdClicked forwards to
      // onAdCreativeClick, so both report once and apply one rule: non-download ads and download
      // video ads set leftPage, download image ads start the 800 ms timer.
      ad.registerViewForInteraction(adAllLayout, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, TTNativeAd ttNativeAd) {
          onAdCreativeClick(view, ttNativeAd);
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
          if (detail != null && detail.getCommonSwitch() != null && detail.getCommonSwitch().size() > 0) {
            HttpClientController.adClickListReport(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), ad.getImageList().get(0).getImageUrl(), detail);
            AdEventReporter.umengClickClosedCycleAd(detail.getAdsCode());
          }
          AdManager.get().onAdClick(aggAd);
          handler.sendEmptyMessage(MSG_IGNORE_CLICK);
          if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            leftPage = true;
          } else {
            if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
              leftPage = true;
            } else {
              handler.sendEmptyMessageDelayed(MSG_DOWNLOAD_CLICK, 800);
            }
          }
        }

        @Override
        public void onAdShow(TTNativeAd ttNativeAd) {
          // Show count and list reports need a non-empty common switch list; AdManager is told of
          // the show in every case.
          if (detail != null && detail.getCommonSwitch() != null && detail.getCommonSwitch().size() > 0) {
            HttpClientController.adShowListReport(null, ad.getTitle(), ad.getDescription(), ad.getImageList().get(0).getImageUrl(), detail);
            AdEventReporter.umengShowClosedCycleAd(detail.getAdsCode());
            AdConfigManager.getInstance().updateAdShowCount(detail.getAdsCode(), aggAd.getAdParam().getAdsId());

          }
          AdManager.get().onAdShow(aggAd, false);
        }
      });

      // Sent at registration time, before the SDK's show callback.
      AdExposureReporter.adExposure(detail, aggAd.getAdParam(), ad.getTitle(), ad.getDescription(), ad.getImageList().get(0).getImageUrl(), null, false);
    }
    // Shared tail for all three branches: writes the chosen text and loads the picture and icon
    // with the same placeholder drawable.
    tv_ad_title.setText(adTitle);
    tv_ad_desc.setText(adDesc);
    ImageHelper.displayImage(iv_ad_pic, adImageUrl, R.drawable.clean_ad_bg_eeeeee, this);
    ImageHelper.displayImage(iv_bottom_bar_icon, adIconUrl, R.drawable.clean_ad_bg_eeeeee, this);
  }


  /**
   * Handler that reaches the activity through a WeakReference, so queued delayed messages don't
   * hold a finished page in memory; messages that arrive after it is gone are dropped, and
   * onDestroy also removes every pending one.
   */
  public static class InsertPageHandler extends Handler {
    public WeakReference<CleanInsertPageActivity> activityRef;

    public InsertPageHandler(CleanInsertPageActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      if (activityRef != null && activityRef.get() != null) {
        activityRef.get().doHandlerMsg(msg);
      }
    }
  }
}
