/*
 * Shows a half-screen result page after a cleaning action, then renders one ad beneath the result
 * text. initView finds the text views and calls readIntentData, which copies the intent extras
 * into intentInfo and fills the title and summary. initData then maps the clean content string to
 * a page tag and an ad code, and loadAdByCode fetches an ad and its config. showAdData picks a
 * renderer from the class of the ad object the SDK returns. The shared fields aggAd, adDetail and
 * gdtAd are set while loading and are read later by listeners, the back and close handlers, and
 * the lifecycle hooks. Every exit path (back, close, dislike, failure) goes through goback.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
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
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import app.util.AppUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import app.util.PageViewTracker;
import com.eldatix.clean.view.templastAdView.CleanHintViewUtil;
import com.eldatix.toutiao.R;

import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.ad.core.listener.AdListener;
import lib.ad.core.dialog.DislikeDialog;
import lib.clean.core.ad.AdClickStatistics;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdFinishUsageRecorder;
import lib.clean.core.ad.AdImageAdapter;
import lib.clean.core.ad.AdExposureReporter;
import lib.clean.core.finish.page.AdControllerManager;
import lib.clean.core.ad.AdReportHelper;
import app.clean.action.DalbeRenJumpUtils;
import app.clean.action.CleanActionHelper;
import app.stats.EventReporter;
import app.stats.AdEventReporter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：半屏模式
 */
public class AdStyleSeaFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Found in initView before readIntentData runs, because showFinishText writes to both views
	 * and would fail on null.
	 */
	public TextView titleTv,garbageTv;
	/**
	 * Placeholder added to the express ad container ahead of the ad view. Each express listener
	 * hides it in onAdShow, once the real ad is visible.
	 */
	public View hintView;
	//自渲染广告
	public ImageView adImageView; // 广告主图片
	public ImageView adLogoView; // 略缩图
	public TextView adTitleView; // 标题
	public TextView adContentView; // 描述
	public TextView adButtonView; // 操作按钮

	/**
	 * These views are looked up only inside showPageAd or showExpressAd, so they stay null when no
	 * ad is rendered.
	 */
	public ImageView adCloseView;
	public MediaView mediaView;
	public ImageView playIconView;
	public LinearLayout fullLayout;
	/**
	 * Set only when loadAdByCode finds both an ad and a config; otherwise it stays null and is
	 * still passed to AdExposureReporter.adSkip on back or close.
	 */
	public AggAd aggAd;
	/**
	 * Set only on the NativeUnifiedADData path. Holding it here lets doInOnResume and
	 * doInOnDestory forward lifecycle calls to it.
	 */
	public NativeUnifiedADData gdtAd;
	/**
	 * Either the config's detail or a detail built from the ad's own parameters. Every report and
	 * show-count update reads it, and most of them check it for null first.
	 */
	public AdConfigBaseInfo.DetailBean adDetail;
	/**
	 * Created first in initView, so it exists before any ad callback could post to it.
	 */
	public ActivityHandler handler;
	/**
	 * Holds the same "clean_content" extra as intentInfo, and stays "" when the intent has no
	 * extras. Page tracking uses it, and so does the net-accelerate branch of showFinishText.
	 */
	public String sourceContent = "";
	public String pageType = "";
	public DalbeRenIntentDataInfo intentInfo = new DalbeRenIntentDataInfo();

	/**
	 * Forwards each message to doHandlerMsg, but only while the weakly held activity is still
	 * reachable.
	 */
	public class ActivityHandler extends Handler {
		public WeakReference<AdStyleSeaFinishDoneActivity> activityRef;

		public ActivityHandler(AdStyleSeaFinishDoneActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().doHandlerMsg(msg);
			}
		}
	}
	@Override
	public void doSomeThingBeforeSetContentView() {

	}

	/**
	 * Applies the slide-in transition and the transparent, dark status bar before the layout is
	 * picked. The "ad_template" extra selects the template layout, and loadAdByCode reads the same
	 * extra to request a template ad, so the layout and the ad kind always match.
	 */
	@Override
	public int getContentViewId() {
			overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
			setStatusBarColor(R.color.transparanet);
			setStatusBarDark(true);
		if (getIntent() != null && getIntent().getExtras() != null && "ad_template".equals(getIntent().getExtras().getString("ad_show_type"))){
			LogUtils.i("CleanAd","AdStyleSeaFinishDoneActivity getContentViewId 走模版广告布局 ");
			return R.layout.activity_clean_finish_done_ad_template_sea;
		}
		return R.layout.activity_clean_finish_done_ad_style_sea;
	}

	/**
	 * A positive screen scale shows the top and bottom spacer views; a zero or negative one hides
	 * them.
	 */
	@Override
	public void initView() {
		handler = new ActivityHandler(this);
		ImmersionBar.with(this);
		ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
		garbageTv = (TextView) findViewById(R.id.adtype_garbage_tv);
		View topView = findViewById(R.id.v_top_bint);
		View bottomView = findViewById(R.id.v_bottom_bint);
		if (bottomView !=null){
			int screenScale = AppUtil.getScreenScale(this);
			if (screenScale > 0) {
				topView.setVisibility(View.VISIBLE);
				bottomView.setVisibility(View.VISIBLE);
			}else {
				topView.setVisibility(View.GONE);
				bottomView.setVisibility(View.GONE);
			}
		}
		titleTv = (TextView) findViewById(R.id.youhua_tv);
		// Must stay after both text views are found, since it ends by filling them through
		// showFinishText.
		readIntentData();
	}

	@Override
	public void initData() {
		initRecommenData(intentInfo);
	}

	/**
	 * One content string drives both values. pageType is set before the ad loads, so listeners
	 * calling getPageType already see it.
	 */
	public void initRecommenData(DalbeRenIntentDataInfo intentInfo) {
		setPageType(CleanActionHelper.getFinishPageTag(intentInfo.getmContent()));
		loadAdByCode(CleanActionHelper.getNewFinishAdCode(intentInfo.getmContent()));
	}

	/**
	 * gdtAd is resumed before the base class resumes. Page tracking then starts with sourceContent
	 * as the key.
	 */
	@Override
	public void onResume() {
		doInOnResume();
		super.onResume();
		PageViewTracker.pageStartFinish(this, sourceContent);
	}

	@Override
	public void onPause() {
		doInOnPause();
		super.onPause();
		PageViewTracker.pageEndFinish(this, sourceContent);
	}

	/**
	 * Returning true consumes the back key, so the system never finishes the page directly and
	 * leaving goes through goback. SCConstant.skipType is set to the back label just before adSkip
	 * is called.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goback();
			SCConstant.skipType = "返回";
			AdExposureReporter.adSkip(adDetail,aggAd);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Only the ad close button leaves the page, but every click is still passed to
	 * trackViewOnClick.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.iv_ad_close) {
			goback();
			SCConstant.skipType = "关闭";
			AdExposureReporter.adSkip(adDetail,aggAd);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * With no extras, intentInfo keeps its defaults and sourceContent stays "". showFinishText
	 * still runs in that case.
	 */
	private void readIntentData() {
		if (getIntent().getExtras() != null) {
			intentInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
			intentInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
			intentInfo.setmContent(getIntent().getStringExtra("clean_content"));
			intentInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
			intentInfo.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0f));
			intentInfo.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
			sourceContent = getIntent().getStringExtra("clean_content");
		}
		showFinishText();
	}

	/**
	 * Picks the title and the summary from the clean content key. Memory and garbage style keys
	 * format a byte count through formetFileSize, while the notification and antivirus keys print
	 * the raw number. For example, notifyClean with size 5 gives "清理了5条通知". A size of zero or less
	 * switches to the matching "nothing found" text, and an unknown key falls back to "优化完成".
	 */
	private void showFinishText() {
		if (intentInfo!=null) {
			if ("clean_content_memoryClean".equals(intentInfo.getmContent()) ||
					"clean_content_processclean".equals(intentInfo.getmContent())) {
				titleTv.setText(R.string.clean_finishdone_for_speed);
				if (intentInfo.getGarbageSize() > 0) {
					garbageTv.setText("清理了" + AppUtil.formetFileSize(intentInfo.getGarbageSize(), true) + "内存" );
				}else{
					garbageTv.setText(getString(R.string.clean_finish_no_garb_speed) );
				}
			}else if("clean_content_garbageClean".equals(intentInfo.getmContent())
					|| "clean_content_pic_cache".equals(intentInfo.getmContent())
					|| "clean_content_qqClean".equals(intentInfo.getmContent())
					|| "clean_content_uninstall_file".equals(intentInfo.getmContent())){
				titleTv.setText("清理完成");
				if (intentInfo.getGarbageSize() > 0) {
					garbageTv.setText("清理了" + AppUtil.formetFileSize(intentInfo.getGarbageSize(), true) + "垃圾");
				}else{
					garbageTv.setText(getString(R.string.clean_notfound_garbage) );
				}
			}else if("clean_content_notifyClean".equals(intentInfo.getmContent())){
				titleTv.setText("清理完成");
				if (intentInfo.getGarbageSize() > 0) {
					garbageTv.setText("清理了" + intentInfo.getGarbageSize() + "条通知");
				}else {
					garbageTv.setText("通知栏很干净！");
				}
			}else if ("clean_content_wxClean".equals(intentInfo.getmContent())){
				titleTv.setText("清理完成");
				if (intentInfo.getGarbageSize() > 0) {
					garbageTv.setText("清理了" + AppUtil.formetFileSize(intentInfo.getGarbageSize(),true) + "垃圾");
				}else {
					garbageTv.setText(getString(R.string.clean_notfound_garbage) );
				}
			}else if ("clean_content_antivirus".equals(intentInfo.getmContent())){
				titleTv.setText("杀毒完成");
				if (intentInfo.getGarbageSize() > 0) {
					garbageTv.setText("本次优化" + intentInfo.getGarbageSize()+"项风险！");
				}else {
					garbageTv.setText(getString(R.string.clean_finishdone_for_antivirus) );
				}
			}else if ("clean_content_upgrade_antivirus".equals(intentInfo.getmContent())){
				titleTv.setText("升级成功");
				garbageTv.setText("病毒库已更新至最新版本" );
			}else if ("clean_content_net_accelerate".equals(sourceContent)){
				titleTv.setText(R.string.clean_finishdone_for_speed);
				// Needs both a positive speed and a non-null percent. The summary is HTML with a
				// green speed span and a red increase span, rendered through Html.fromHtml.
				if (intentInfo.getNetSpeed() > 0&&intentInfo.getNetSpeedPercent()!=null) {
					String netNum = "当前网速<font color='#32bd7b'>" + AppUtil.formatSpeed(intentInfo.getNetSpeed()) + "</font>，" +
							"提升<font color='#ff2121'>" + AppUtil.formatSpeedPercent(intentInfo.getNetSpeedPercent()) + "</font>";
					garbageTv.setText(Html.fromHtml(netNum));
				}else{
					garbageTv.setText(getString(R.string.clean_finish_no_net_speed) );
				}
			}else {
				titleTv.setText("优化完成");
				garbageTv.setText(getString(R.string.clean_notfound_garbage) );
			}
		}else {
			garbageTv.setText(getString(R.string.clean_notfound_garbage) );
		}
	}

	/**
	 * The sticky post keeps the event available to subscribers that register after this page is
	 * gone. gdtAd is then destroyed, and the finish usage count for this content's config is
	 * updated, all before super.onDestroy.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom","clean_comefrom_clean_finish").putExtra("clean_content",intentInfo.getmContent())));
		doInOnDestory();
		AdFinishUsageRecorder.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByContent(intentInfo.getmContent()));
		super.onDestroy();
	}

	/**
	 * Navigation is delegated with intentInfo, passing CleanFinishDoneFragmentActivity's simple
	 * name rather than this class's name.
	 */
	private void goback() {
	
		DalbeRenJumpUtils.cleanFinishJumpBackPage(intentInfo,this, CleanFinishDoneFragmentActivity.class.getSimpleName(), false);
	}

	@Override
	public void finish() {
		
		super.finish();
	}

	/**
	 * The switch has only a default branch, so every message the handler delivers is ignored.
	 */
	public void doHandlerMsg(Message msg) {
		switch (msg.what) {
			default:
				break;
		}

	}

	public void doInOnPause() {

	}

	/**
	 * Exceptions from the ad SDK are caught and printed, so a failing resume cannot stop onResume
	 * from reaching super.
	 */
	public void doInOnResume() {
		try {
			if (gdtAd != null) {
				gdtAd.resume();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Called from onDestroy before super; failures are printed and swallowed in the same way.
	 */
	public void doInOnDestory() {
		try {
			if (gdtAd != null) {
				gdtAd.destroy();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	/**
	 * The local aggAd shadows the field. It is copied into the field only once the ad, its origin
	 * object and adConfig are all non-null; otherwise nothing is shown and the fields stay unset.
	 */
	private void loadAdByCode(String adCode) {
		AggAd aggAd = null;
		if (getIntent() != null && getIntent().getExtras() != null && "ad_template".equals(getIntent().getExtras().getString("ad_show_type"))){
			// 请求模版广告
			aggAd = AdManager.get().getTemplateAd(4, adCode, true, true);
		} else {
			aggAd = AdManager.get().getNativeAd(4, adCode, true, true);
		}
		AdConfigBaseInfo adConfig = AdControllerManager.getInstance().getAdControllerInfoList(adCode);

		Logger.i(Logger.TAG, "CleanAd","AdStyleSeaFinishDoneActivity fetThirdAdData 半全屏页面 aggAd "+aggAd);

		if (aggAd != null && aggAd.getOriginAd() != null && adConfig!=null) {
			AdConfigBaseInfo.DetailBean detailBean = null;
			if (adConfig != null && adConfig.getDetail() != null){
				detailBean = adConfig.getDetail();
			}
			// When the config has no detail, one is built from the ad's parameters: the code, id
			// and source, plus a single switch entry holding the adsId. If getAdParam is null, the
			// built detail keeps only its defaults.
			if (detailBean == null){
				// 未匹配到广告配置时 手动创建一个
				detailBean = new AdConfigBaseInfo.DetailBean();
				if (aggAd !=null && aggAd.getAdParam()!=null){
					detailBean.setAdsCode(adCode);
					detailBean.setId(aggAd.getAdParam().getId());
					detailBean.setResource(aggAd.getAdParam().getSource());
					List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> switchBean = new ArrayList<>();
					AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
					commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
					switchBean.add(commonSwitchBean);
					detailBean.setCommonSwitch(switchBean);
					detailBean.setResource(aggAd.getAdParam().getSource());
				}
			}

			// Both fields are assigned before showAdData, because the renderers and their
			// listeners read this.aggAd and adDetail rather than the local value.
			this.aggAd = aggAd;
			this.adDetail = detailBean;
			showAdData(aggAd);
			Logger.i(Logger.TAG, "CleanAd","AdStyleSeaFinishDoneActivity fetThirdAdData 半全屏页面 showFragment "+detailBean);
		}

	}

	/**
	 * NativeResponse, NativeUnifiedADData and TTNativeAd are self-rendered into the layout's own
	 * views by showPageAd. TTNativeExpressAd and NativeExpressADView bring their own view and go
	 * to showExpressAd. Any other class shows nothing.
	 */
	private void showAdData(AggAd ad){
		if(ad!=null) {
			if (ad.getOriginAd() instanceof NativeResponse) {
				NativeResponse adResponse = (NativeResponse) ad.getOriginAd();
				Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity-showAdData-240--");
				showPageAd(adResponse);
			} else if (ad.getOriginAd() instanceof NativeUnifiedADData) {
				Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity-showAdData-243--");
				NativeUnifiedADData adData = (NativeUnifiedADData) ad.getOriginAd();
				showPageAd(adData);
			} else if (ad.getOriginAd() instanceof TTNativeAd) {
				Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity-showAdData-247--");
				TTNativeAd ttNativeAd = (TTNativeAd) ad.getOriginAd();
				showPageAd(ttNativeAd);
			} else if (ad.getOriginAd() instanceof TTNativeExpressAd) {
				Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity-showAdData-251--");
				showExpressAd(ad);
			} else if (ad.getOriginAd() instanceof NativeExpressADView) {
				Logger.i(Logger.TAG, "CleanAd", "AdStyleSeaFinishDoneActivity-showAdData-251--");
				showExpressAd(ad);
			}
		}
	}

	/**
	 * Returns early when the layout has no clean_recommend_tt_video_frly container. Otherwise the
	 * container is cleared, then the hint view and the ad view are added in that order, so the ad
	 * draws on top.
	 */
	private void showExpressAd(AggAd aggAd){
		FrameLayout AdContainerFr = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
		if (AdContainerFr == null) {
			return;
		}
		adCloseView = (ImageView) findViewById(R.id.iv_ad_close);
		adCloseView.setOnClickListener(this);
		AdContainerFr.setVisibility(View.VISIBLE);
		AdContainerFr.removeAllViews();

		if (aggAd.getOriginAd() instanceof TTNativeExpressAd) {
			TTNativeExpressAd ad = (TTNativeExpressAd) aggAd.getOriginAd();
			// A View can have only one parent, so addView would throw IllegalStateException if the
			// express view were still attached elsewhere. Clearing its old parent first avoids
			// that.
			if (ad.getExpressAdView() != null) {
				//自定义样式容器被广告view持有,回收时解绑定
				ViewParent view = ad.getExpressAdView().getParent();

				if (view instanceof ViewGroup) {
					((ViewGroup) view).removeAllViews();
				}
				hintView = new CleanHintViewUtil().getTTTempAdHintView(this);
				AdContainerFr.addView(hintView);
				AdContainerFr.addView(ad.getExpressAdView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			}
			List<FilterWord> words = ad.getFilterWords();
			// The dislike dialog is built only when there are filter words; the ad listener and
			// the exposure report below are set up either way.
			if (words != null && !words.isEmpty()) {
			final DislikeDialog dislikeDialog = new DislikeDialog(AdStyleSeaFinishDoneActivity.this, words);
			dislikeDialog.setOnDislikeItemClick(new DislikeDialog.DislikeItemClickListener() {
				@Override
				public void onItemClick(FilterWord filterWord) {
					LogUtils.i("dev_user","点击 "+filterWord.getName());
					goback();
				}
			});
			ad.setDislikeDialog(dislikeDialog);
			}
			// Clicks are reported with flag 1 and shows with flag 0 through adStatisticsReport.
			// The second argument of showRecommendAdStatic separates the two cases in the same
			// way.
			aggAd.setAdListener(new AdListener() {
				@Override
				public void onAdClick() {
					Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd click ");
					AdManager.get().onAdClick(aggAd);

					AdReportHelper.adStatisticsReport(adDetail,aggAd,1);
					AdReportHelper.showRecommendAdStatic(adDetail,true,getApplicationContext(),intentInfo.getmContent(),intentInfo.getComeFrom(),getPageType());

					AdClickStatistics.statisticTouTiaoClick(aggAd);
					// After a click, the page is left only for a non-video ad whose interaction
					// type is download; any other ad keeps the page open.
					if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO || ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
					}else {
						goback();
					}
				}

				@Override
				public void onAdClose() {
				}

				@Override
				public void onAdShow() {
					// INVISIBLE hides the placeholder but keeps its space in the container.
					if (hintView != null){
						hintView.setVisibility(View.INVISIBLE);
					}
					Logger.i(Logger.TAG, "CleanAd", "AdStyleBeachFinishDoneActivity onAdShow TTNativeExpressAd show ");
					AdManager.get().onAdShow(aggAd,true);
					if (adDetail != null){
						// The show count is keyed by the ads code and the adsId, which means
						// getAdParam must be non-null here.
						AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
					}
					AdReportHelper.adStatisticsReport(adDetail,aggAd,0);
					AdReportHelper.showRecommendAdStatic(adDetail,false,getApplicationContext(),intentInfo.getmContent(),intentInfo.getComeFrom(),getPageType());
					AdClickStatistics.statisticTouTiaoShow(aggAd);
				}

				@Override
				public void onAdFail() {
					goback();
				}
			});


			// The exposure report is sent at bind time, without waiting for the onAdShow callback.
			AdExposureReporter.adExposure(adDetail,aggAd.getAdParam(),null,null,null,null,false);
		} else if (aggAd.getOriginAd() instanceof NativeExpressADView) {
			// The view is detached from any previous parent, added after the hint view, and only
			// then rendered, so render runs on an attached view.
			NativeExpressADView ad = (NativeExpressADView) aggAd.getOriginAd();
			// 渲染广告视图
			if (ad.getParent() != null) {
				((ViewGroup) ad.getParent()).removeView(ad);
			}
			hintView = new CleanHintViewUtil().getTTTempAdHintView(this);
			AdContainerFr.addView(hintView);
			AdContainerFr.addView(ad);
			ad.render();

			aggAd.setAdListener(new AdListener() {
				@Override
				public void onAdClick() {
					AdManager.get().onAdClick(aggAd);
					AdClickStatistics.statisticGDTClick(aggAd);
					AdReportHelper.adStatisticsReport(adDetail,aggAd,1);
				}

				@Override
				public void onAdClose() {
					goback();
				}

				@Override
				public void onAdShow() {
					if (hintView != null){
						hintView.setVisibility(View.INVISIBLE);
					}
					AdManager.get().onAdShow(aggAd,false);
					if (adDetail != null){
						AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
					}
					AdClickStatistics.statisticGDTShow(aggAd);
					AdReportHelper.adStatisticsReport(adDetail,aggAd,0);
				}

				@Override
				public void onAdFail() {
					goback();
				}
			});
			AdExposureReporter.adExposure(adDetail,aggAd.getAdParam(),null,null,null,null,false);
	    }
	}


	/**
	 * @param adObject 填充到 view 显示
	 */
	private void showPageAd(final Object adObject) {
		// Views are looked up on each call. configBean picks the click area: "plus" uses the whole
		// rl_ad_all layout, "super" uses fullLayout, and otherwise, or with no config, the title,
		// content, image, button and media views are used. Each ad branch below repeats this rule.
		adImageView = (ImageView) findViewById(R.id.adtype_ad_img_iv);
		adLogoView = (ImageView) findViewById(R.id.iv_ad_logo);
		adTitleView = (TextView) findViewById(R.id.adtype_title_tv);
		adContentView = (TextView) findViewById(R.id.adtype_content_tv);
		adButtonView = (TextView) findViewById(R.id.adtype_btn_tv);
		adCloseView = (ImageView) findViewById(R.id.iv_ad_close);
		adCloseView.setOnClickListener(this);
		mediaView = (MediaView) findViewById(R.id.gdt_media_view);
		playIconView = (ImageView) findViewById(R.id.gdt_media_playicon_iv);
		fullLayout = (LinearLayout) findViewById(R.id.ll_full);
		NativeAdContainer container = (NativeAdContainer) findViewById(R.id.native_ad_container);
		FrameLayout frAddMedia = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
		DalbeRenConfigBean configBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(intentInfo.getmContent());
		LinearLayout llAdAll = (LinearLayout) findViewById(R.id.rl_ad_all);

		if (adObject instanceof NativeResponse) {
			final NativeResponse nrAd = (NativeResponse) adObject;
			Logger.i(Logger.TAG, "CleanAd","CleanHurryFinishDoneAdFragment-showPageAd-186-- 广告曝光");
			adLogoView.setImageResource(R.drawable.clean_baidu_logo);
			String title = "";
			String desc = "";
			// With a description, desc takes it and title takes the title or "". With only a
			// title, both take the title.
			if (!TextUtils.isEmpty(nrAd.getDesc())) { //三段式广告 设置描述
				desc = nrAd.getDesc();
				if (!TextUtils.isEmpty(nrAd.getTitle())){
					title = nrAd.getTitle();
				}
			} else if (!TextUtils.isEmpty(nrAd.getTitle())) { //两段式广告 设置标题为描述
				desc = nrAd.getTitle();
				title = nrAd.getTitle();
			}

			// A download ad shows "open" when its package is already installed and "download" when
			// it is not; any other ad shows "view".
			if (nrAd.isDownloadApp()) {
				if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(),nrAd.getAppPackage())){
					adButtonView.setText("点击打开");
				}else {
					adButtonView.setText("点击下载");
				}

			}else {
				adButtonView.setText("点击查看");
			}

			String url = "";
			// The main image is preferred, and only it resizes the image view to its width and
			// height. The icon is the fallback, and with neither the url stays "".
			if (!TextUtils.isEmpty(nrAd.getImageUrl())) { //大图/三小图的 描述
				url = nrAd.getImageUrl();
				AdImageAdapter.adaptSelfRenderingImageWithWidth(adImageView,nrAd.getMainPicWidth(),nrAd.getMainPicHeight());
			}else if (!TextUtils.isEmpty(nrAd.getIconUrl())) { //其他 描述
				url = nrAd.getIconUrl();
			}

			// The impression is recorded at once on the whole ad layout, and the show count is
			// updated at the same time, without any show callback.
			nrAd.recordImpression(llAdAll);

			if (this.adDetail != null){
				AdEventReporter.umengShowClosedCycleAd(this.adDetail.getAdsCode());
			}
			AdManager.get().onAdShow(aggAd,false);
			if (adDetail != null){
				AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
			}

			// Click handling is wired only when rl_ad_all exists. Each click first calls
			// handleClick, then reports the click.
			if (llAdAll!=null){
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						Logger.i(Logger.TAG, Logger.ZYTAG,"CleanHurryFinishDoneAdFragment-onClick-267-- ");
						nrAd.handleClick(view);
						AdManager.get().onAdClick(aggAd);
						HttpClientController.adClickListReport(nrAd.getAppPackage(), nrAd.getTitle(), nrAd.getDesc(), nrAd.getImageUrl(), adDetail, aggAd);
						if (adDetail != null){
							AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				};

				if (configBean != null) {
					if (configBean.isPlusClickArea()) {
						llAdAll.setOnClickListener(listener);
					} else if (configBean.isSuperClickArea()) {
						fullLayout.setOnClickListener(listener);
					} else {
						adTitleView.setOnClickListener(listener);
						adContentView.setOnClickListener(listener);
						adImageView.setOnClickListener(listener);
						adButtonView.setOnClickListener(listener);
						frAddMedia.setOnClickListener(listener);
					}
				} else {
					adTitleView.setOnClickListener(listener);
					adContentView.setOnClickListener(listener);
					adImageView.setOnClickListener(listener);
					adButtonView.setOnClickListener(listener);
					frAddMedia.setOnClickListener(listener);
				}
			}

			HttpClientController.adShowListReport(nrAd.getAppPackage(), nrAd.getTitle(), nrAd.getDesc(), nrAd.getImageUrl(), adDetail, aggAd);
			// In this branch the title view gets desc and the content view gets title. For
			// example, desc "A" and title "B" put "A" on top and "B" below.
			adTitleView.setText(desc);

			adContentView.setText(title);

			ImageHelper.displayImage(adImageView, url, R.drawable.clean_ad_bg_eeeeee, this);

		}else if (adObject instanceof NativeUnifiedADData) {
			Logger.i(Logger.TAG, "CleanAd","CleanHurryFinishDoneAdFragment-showPageAd-252-- 广告曝光");
			// Stored in the field so the lifecycle hooks can resume and destroy it.
			gdtAd = (NativeUnifiedADData) adObject;
			adLogoView.setImageResource(R.drawable.clean_gdt_logo);
			String title = "";
			String desc = "";
			// Mirrors the NativeResponse logic with the title preferred. A description alone fills
			// both strings.
			if (!TextUtils.isEmpty(gdtAd.getTitle())) { //三段式广告 设置描述
				title = gdtAd.getTitle();
				if (!TextUtils.isEmpty(gdtAd.getDesc())){
					desc = gdtAd.getDesc();
				}
			} else if (!TextUtils.isEmpty(gdtAd.getDesc())) { //两段式广告 设置标题为描述
				title = gdtAd.getDesc();
				desc = gdtAd.getDesc();
			}
			if (gdtAd.isAppAd()) {
				// Status 1 shows the "open" label and any other status shows "download".
				if (gdtAd.getAppStatus() == 1){
					adButtonView.setText("点击打开");
				}else {
					adButtonView.setText("点击下载");
				}
			} else {
				adButtonView.setText("点击查看");
			}

			String url = "";

			if (!TextUtils.isEmpty(gdtAd.getImgUrl())) { //大图/三小图的 描述
				url = gdtAd.getImgUrl();
				AdImageAdapter.adaptSelfRenderingImageWithWidth(adImageView,gdtAd.getPictureWidth(),gdtAd.getPictureHeight());
			} else if (!TextUtils.isEmpty(gdtAd.getIconUrl())) { //其他 描述
				url = gdtAd.getIconUrl();
			}

			// Binding needs the NativeAdContainer, which a layout may lack. Without it no click
			// views are registered, but the exposure at the end of this branch is still reported.
			if (llAdAll!=null && gdtAd!=null && container!=null){
				List<View> viewList = new ArrayList<>();
				if (configBean != null) {
					if (configBean.isPlusClickArea()) {
						viewList.add(llAdAll);
					} else if (configBean.isSuperClickArea()) {
						viewList.add(fullLayout);
					} else {
						viewList.add(adTitleView);
						viewList.add(adContentView);
						viewList.add(adImageView);
						viewList.add(adButtonView);
						viewList.add(frAddMedia);
					}
				} else {
					viewList.add(adTitleView);
					viewList.add(adContentView);
					viewList.add(adImageView);
					viewList.add(adButtonView);
					viewList.add(frAddMedia);
				}

				// Every view in viewList becomes a click area of the bound ad, and the show is
				// counted right after binding.
				gdtAd.bindAdToView(this, container, new FrameLayout.LayoutParams(0, 0), viewList);
				AdManager.get().onAdShow(aggAd,false);
				if (adDetail != null){
					AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
				}
				// Unlike the NativeResponse path, the show reports here wait for the SDK's
				// exposure callback.
				gdtAd.setNativeAdEventListener(new NativeADEventListener() {
					@Override
					public void onADExposed() {
						EventReporter.onEvent(AdStyleSeaFinishDoneActivity.this,"clean_gdtnewchecking_thesame_show_strip");
						if (adDetail != null){
							AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
						}
						HttpClientController.adShowListReport(null, gdtAd.getTitle(), gdtAd.getDesc(), gdtAd.getImgUrl(), adDetail, aggAd);
					}

					@Override
					public void onADStatusChanged() {
					}

					@Override
					public void onADClicked() {
						AdManager.get().onAdClick(aggAd);
						HttpClientController.adClickListReport(null, gdtAd.getTitle(), gdtAd.getDesc(), gdtAd.getImgUrl(), adDetail, aggAd);
						if (adDetail != null){
							AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
						}
					}

					@Override
					public void onADError(AdError adError) {
					}
				});

				// 视频广告且mediaView和playIconView都存在时绑定视频
				if (gdtAd.getAdPatternType()==AdPatternType.NATIVE_VIDEO && adImageView != null && mediaView != null && playIconView != null) {
					Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHeadAdView-getGDTSelfRenderClick-741-- ");
					// The static image is made INVISIBLE rather than GONE, so the layout keeps its
					// size while the media view plays.
					mediaView.setVisibility(View.VISIBLE);
					playIconView.setVisibility(View.VISIBLE);
					adImageView.setVisibility(View.INVISIBLE);

					// 1.创建VideoOption对象
					VideoOption.Builder builder = new VideoOption.Builder();
					// 2.设置视频播放策略
					builder.setAutoPlayPolicy(1);
					// 3.创建VideoOption实例
					VideoOption option = builder.build();

					gdtAd.bindMediaView(mediaView, option, new NativeADMediaListener() {

						// On an error the media and play icon are hidden and the static image
						// comes back.
						@Override
						public void onVideoError(AdError error) {
							// 视频播放出错时回调
							mediaView.setVisibility(View.GONE);
							playIconView.setVisibility(View.GONE);
							adImageView.setVisibility(View.VISIBLE);
						}

						@Override
						public void onVideoLoaded(int videoDuration) {
							// Once the video is loaded the play icon is no longer needed; the
							// media stays visible over the hidden image.
							mediaView.setVisibility(View.VISIBLE);
							playIconView.setVisibility(View.GONE);
							adImageView.setVisibility(View.INVISIBLE);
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
							// 视频播放结束时回调
							mediaView.setVisibility(View.GONE);
							playIconView.setVisibility(View.GONE);
							adImageView.setVisibility(View.VISIBLE);
						}

						@Override
						public void onVideoStop() {

						}

						@Override
						public void onVideoClicked() {

						}

						@Override
						public void onVideoInit() {

						}
					});
				}
			}
			// Sent whether or not the binding above happened.
			AdExposureReporter.adExposure(adDetail,aggAd.getAdParam(),gdtAd.getTitle(),gdtAd.getDesc(),gdtAd.getImgUrl(),null,false);
			EventReporter.onEvent(AdStyleSeaFinishDoneActivity.this,"clean_gdtnewchecking_show_strip");
			adTitleView.setText(title);

			adContentView.setText(desc);

			ImageHelper.displayImage(adImageView, url, R.drawable.clean_ad_bg_eeeeee, this);

		} else if (adObject instanceof TTNativeAd) {
			// The title is preferred and desc comes from the description. A description alone
			// fills both strings.
			TTNativeAd tNativeAd = (TTNativeAd) adObject;
			Logger.i(Logger.TAG, "CleanAd","CleanHurryFinishDoneAdFragment-showPageAd-104-- 广告曝光");
			adLogoView.setImageResource(R.drawable.clean_toutiao_logo);

			String title = "";
			String desc = "";
			if (!TextUtils.isEmpty(tNativeAd.getTitle())) { //三段式广告 设置描述
				title = tNativeAd.getTitle();
				if (!TextUtils.isEmpty(tNativeAd.getTitle())){
					desc = tNativeAd.getDescription();
				}
			} else if (!TextUtils.isEmpty(tNativeAd.getDescription())) { //两段式广告 设置标题为描述
				title = tNativeAd.getDescription();
				desc = tNativeAd.getDescription();
			}
			if (tNativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
				adButtonView.setText("点击下载");
			} else {
				adButtonView.setText("点击查看");
			}
			adTitleView.setText(title);

			adContentView.setText(desc);

			String url = "";

			// Reads the first entry of the image list, so the list must hold at least one image;
			// an empty list throws IndexOutOfBoundsException.
			if (!TextUtils.isEmpty(tNativeAd.getImageList().get(0).getImageUrl())) { //大图/三小图的 描述
				url = tNativeAd.getImageList().get(0).getImageUrl();
				// The view is resized only for a non-video ad, because the video path hides the
				// image view.
				if (tNativeAd.getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO){
					TTImage ttImage = tNativeAd.getImageList().get(0);
					AdImageAdapter.adaptSelfRenderingImageWithWidth(adImageView,ttImage.getWidth(),ttImage.getHeight());
				}
			} else if (!TextUtils.isEmpty(tNativeAd.getIcon().getImageUrl())) { //其他 描述
				url = tNativeAd.getIcon().getImageUrl();
			}

			// For video, the SDK's ad view goes into frAddMedia only when it has no parent, which
			// avoids a second-parent exception. Otherwise the image is loaded and the media frame
			// is hidden.
			if (tNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
				Logger.i(Logger.TAG, "CleanAd","AdStyleSeaFinishDoneActivity-showPageAd-347-- 视频类型");
				adImageView.setVisibility(View.GONE);
				frAddMedia.setVisibility(View.VISIBLE);
				View adView = tNativeAd.getAdView();
				if (adView != null && adView.getParent() == null) {
					frAddMedia.removeAllViews();
					frAddMedia.addView(adView);
				}
			} else {
				Logger.i(Logger.TAG, "CleanAd","AdStyleSeaFinishDoneActivity-showPageAd-359-- 普通类型");
				ImageHelper.displayImage(adImageView, url, R.drawable.clean_ad_bg_eeeeee, this);
				frAddMedia.setVisibility(View.GONE);
				adImageView.setVisibility(View.VISIBLE);
			}

			List<View> viewList = new ArrayList<>();

			if (configBean != null) {
				if (configBean.isPlusClickArea()) {
					viewList.add(llAdAll);
				} else if (configBean.isSuperClickArea()) {
					viewList.add(fullLayout);
				} else {
					viewList.add(adTitleView);
					viewList.add(adContentView);
					viewList.add(adImageView);
					viewList.add(adButtonView);
					viewList.add(frAddMedia);
				}
			} else {
				viewList.add(adTitleView);
				viewList.add(adContentView);
				viewList.add(adImageView);
				viewList.add(adButtonView);
				viewList.add(frAddMedia);
			}

			// The same list is passed as both the click views and the creative views. onAdClicked
			// forwards to onAdCreativeClick, so either kind of click is reported through one path.
			tNativeAd.registerViewForInteraction(llAdAll, viewList, viewList, new TTNativeAd.AdInteractionListener() {
				@Override
				public void onAdClicked(View view, TTNativeAd ad) {
					Logger.i(Logger.TAG, Logger.ZYTAG,"CleanHurryFinishDoneAdFragment-onAdClicked-242-- ");
					onAdCreativeClick(view,ad);
				}

				@Override
				public void onAdCreativeClick(View view, TTNativeAd ad) {
					Logger.i(Logger.TAG, Logger.ZYTAG,"CleanHurryFinishDoneAdFragment-onAdCreativeClick-247-- ");
					AdManager.get().onAdClick(aggAd);
					HttpClientController.adClickListReport(null, ad.getTitle(), ad.getDescription(), ad.getImageList().get(0).getImageUrl(), adDetail, aggAd);
					if (adDetail != null){
						AdEventReporter.umengClickClosedCycleAd(adDetail.getAdsCode());
					}
				}

				@Override
				public void onAdShow(TTNativeAd ad) {
					Logger.i(Logger.TAG, Logger.ZYTAG,"CleanHurryFinishDoneAdFragment-onAdShow-254-- ");
					AdManager.get().onAdShow(aggAd,false);
					if (adDetail != null){
						AdConfigManager.getInstance().updateAdShowCount(adDetail.getAdsCode(),aggAd.getAdParam().getAdsId());
					}
					if (adDetail != null){
						AdEventReporter.umengShowClosedCycleAd(adDetail.getAdsCode());
					}
					// The request_id is read from the media extras only to log it.
					Object object = ad.getMediaExtraInfo().get("request_id");

					Logger.i(Logger.TAG, Logger.ZYTAG,"AdStyleSeaFinishDoneActivity---onAdShow----910--  request_id = "+object);
					HttpClientController.adShowListReport(null, ad.getTitle(), ad.getDescription(), ad.getImageList().get(0).getImageUrl(), adDetail, aggAd);
				}

			});
			// The exposure is reported at bind time, separately from the show reports made in
			// onAdShow.
			AdExposureReporter.adExposure(adDetail,aggAd.getAdParam(),tNativeAd.getTitle(),tNativeAd.getDescription(),tNativeAd.getImageList().get(0).getImageUrl(),null,false);
		}
	}

}
