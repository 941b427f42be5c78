/*
 * Shows the post-cleanup result screen: a title and a summary built from the launching intent,
 * then a bottom pager holding either an ad page or the fallback no-ad page. initView reads the
 * intent and builds the text, animation and pager. initData then runs initRecommenData, which
 * fetches a native ad with its controller config; the pager must already exist, so initView has to
 * come first. A successful fetch adds an ad page; a failure adds the no-ad page. Either way the
 * text slides up and the close button appears. Every resume after the first repeats the fetch
 * without the animation. The back key, back row and close button each report a skip for every
 * collected ad before navigating away.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import app.util.AppUtil;
import app.util.FixedDurationScroller;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NoScrollViewPager;
import app.util.PageViewTracker;
import com.eldatix.toutiao.R;

import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdFinishUsageRecorder;
import lib.clean.core.ad.AdExposureReporter;
import lib.clean.core.finish.page.AdControllerManager;
import app.clean.action.DalbeRenJumpUtils;
import app.clean.action.CleanActionHelper;
import app.stats.EventReporter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HurryFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The adapter receives the fragments list at construction. Later code reads fragments.size()
     * after addFragment to pick the newest page, so it relies on the adapter appending to this
     * same list.
     */
    public CleanFragmentPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments;
    /**
     * Holds the clean_content extra, or "" when the intent has no extras. It chooses the no-ad
     * event, goes into page tracking and is passed to the ad fragment.
     */
    public String cleanContent = "";
    public String pageType = "";
    /**
     * Every ad shown in this screen's lifetime; it grows by one on each successful fetch, and each
     * entry gets a skip report when the user leaves.
     */
    public List<AggAd> nativeAds = new ArrayList<>();
    public static final int MSG_SHOW_NO_AD = 1;
    public HurryFinishDoneHandler handler;
    public FragmentManager fragmentManager;
    /**
     * Keeps the last non-null controller config, so a later lookup that returns null does not
     * erase an earlier one.
     */
    public AdConfigBaseInfo adControllerInfo;

    public ImageView adCloseView;
    public NoScrollViewPager bottomViewPager;
    public LinearLayout topTextLayout;
    public DalbeRenIntentDataInfo intentDataInfo = new DalbeRenIntentDataInfo();
    /**
     * Lets the first onResume skip the ad fetch, because initData has already done it.
     */
    public boolean firstResume = true;

    @Override
    public void onDestroy() {
        // A sticky post means a subscriber that registers after this screen is gone still receives
        // the event, which carries the source tag and cleaned content type.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content", intentDataInfo.getmContent())));
        // Updates the finish-page usage count for the config that matches this content type.
        AdFinishUsageRecorder.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()));
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_clean_finish_done_hurry;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public void initData() {
        initRecommenData(intentDataInfo, true);
    }

    /**
     * Both the page tag and the ad code come from the content string. firstJoin is true only for
     * the initData call, which limits the slide-up animation to the first fetch.
     */
    public void initRecommenData(DalbeRenIntentDataInfo intentDataInfo, boolean firstJoin) {
        setPageType(CleanActionHelper.getFinishPageTag(intentDataInfo.getmContent()));
        fetchThirdAdData(CleanActionHelper.getNewFinishAdCode(intentDataInfo.getmContent()), firstJoin);
    }

    @Override
    public void initView() {
        handler = new HurryFinishDoneHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        findViewById(R.id.rl_back).setOnClickListener(this);
        adCloseView = findViewById(R.id.iv_ad_close);
        adCloseView.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvCleanDesc = findViewById(R.id.tv_clean_desc);
        // Must run before the branches below, which read the intent values it copies.
        loadIntentData();
        if (intentDataInfo != null) {
            // The content type picks the title. A positive size shows the amount, and zero shows a
            // nothing-found message. For example, garbageClean with garbageSize 0 shows
            // clean_notfound_garbage.
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent()) || "clean_content_processclean".equals(intentDataInfo.getmContent())) {
                tvTitle.setText(getString(R.string.clean_finishdone_for_speed));
                if (intentDataInfo.getGarbageSize() > 0) {
                    tvCleanDesc.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "内存");
                } else {
                    tvCleanDesc.setText(getString(R.string.clean_finish_no_garb_speed));
                }
            } else if ("clean_content_garbageClean".equals(intentDataInfo.getmContent()) || "clean_content_pic_cache".equals(intentDataInfo.getmContent())||"clean_content_qqClean".equals(intentDataInfo.getmContent())||"clean_content_uninstall_file".equals(intentDataInfo.getmContent())) {
                tvTitle.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    tvCleanDesc.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "垃圾");
                } else {
                    tvCleanDesc.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                tvTitle.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    // Notification and antivirus counts are shown as plain numbers, not formatted
                    // as file sizes.
                    tvCleanDesc.setText("清理了" + intentDataInfo.getGarbageSize() + "条通知");
                } else {
                    tvCleanDesc.setText("通知栏很干净！");
                }
            } else if ("clean_content_wxClean".equals(intentDataInfo.getmContent())) {
                tvTitle.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    tvCleanDesc.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "垃圾");
                } else {
                    tvCleanDesc.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())) {
                tvTitle.setText("杀毒完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    tvCleanDesc.setText("本次优化" + intentDataInfo.getGarbageSize() + "项风险！");
                } else {
                    tvCleanDesc.setText(getString(R.string.clean_finishdone_for_antivirus));
                }
            } else if ("clean_content_upgrade_antivirus".equals(intentDataInfo.getmContent())) {
                tvTitle.setText("升级成功");
                tvCleanDesc.setText("病毒库已更新至最新版本");
            } else if ("clean_content_net_accelerate".equals(cleanContent)){
                tvTitle.setText( "加速完成");
                // The speed line is shown only when the speed is positive and the percent string
                // is present; otherwise a fixed no-speed string is shown.
                if (intentDataInfo.getNetSpeed() > 0 && intentDataInfo.getNetSpeedPercent() != null) {
                    tvCleanDesc.setText(Html.fromHtml("当前网速" + AppUtil.formatSpeed(intentDataInfo.getNetSpeed())+ "，提升" + AppUtil.formatSpeedPercent(intentDataInfo.getNetSpeedPercent())));
                } else {
                    tvCleanDesc.setText( getString(R.string.clean_finish_no_net_speed));
                }
            } else {
                // Any other content, including null when the intent has no extras, gets the
                // generic title and text.
                tvTitle.setText("优化完成");
                tvCleanDesc.setText(getString(R.string.clean_notfound_garbage));
            }
        } else {
            tvTitle.setText("优化完成");
            tvCleanDesc.setText("手机已经很干净了");
        }
        topTextLayout = findViewById(R.id.ll_top_text);
        // This animation keeps the text centred until showBottomAdAnimation replaces it with the
        // upward one.
        Animation topAnim = AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_top_text_keep_center);
        topTextLayout.startAnimation(topAnim);
        bottomViewPager = findViewById(R.id.vp_bottom_viewpagerr);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragments = new ArrayList<>();
        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragments);
        bottomViewPager.setOffscreenPageLimit(1);
        bottomViewPager.setAdapter(pagerAdapter);
        // Replace the pager's scroller via reflection to slow down page switching
        try {
            // This reads the support ViewPager's private scroller field. If the lookup or set
            // fails, the exception is only printed and the default scroller stays in place.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedDurationScroller mScroller = new FixedDurationScroller(this, new AccelerateInterpolator());
            // A 1000 ms duration makes each smooth setCurrentItem call, such as switching to a
            // newly added ad page, slide slowly.
            mScroller.setmDuration(1000);
            scroller.set(bottomViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void loadIntentData() {
        // With no extras every field keeps its default. A missing garbageSize reads as 0, which
        // leads to the nothing-found text.
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
            intentDataInfo.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0.0f));
            intentDataInfo.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
            cleanContent = getIntent().getStringExtra("clean_content");
        }
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageType() {
        return pageType;
    }

    public void doHandlerMsg(Message msg) {
        // Only MSG_SHOW_NO_AD is acted on; any other message is ignored.
        switch (msg.what) {
            case MSG_SHOW_NO_AD:
                showNoAdFragment();
                break;
        }

    }

    public static class HurryFinishDoneHandler extends Handler {
        public WeakReference<HurryFinishDoneActivity> activityRef;

        public HurryFinishDoneHandler(HurryFinishDoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected the weak reference is cleared and the message
            // is dropped, so the handler never keeps a dead activity alive.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().doHandlerMsg(msg);
        }
    }

    public static ImageView getAdCloseView(HurryFinishDoneActivity activity) {
        return activity.adCloseView;
    }

    /**
     * 广告以及推荐信息以底部动画显示
     */
    private void showBottomAdAnimation() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "新版完成页-showBottomAdInAnim-297-- ");
        // Stops the centring animation first so the upward animation starts from a clean state.
        topTextLayout.clearAnimation();
        Animation topTextAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_top_text_up);
        topTextLayout.startAnimation(topTextAnimation);
        bottomViewPager.setVisibility(View.VISIBLE);
        bottomViewPager.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_bottom_up));
        topTextAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The close button becomes visible only after the top text has finished moving up.
                getAdCloseView(HurryFinishDoneActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showNoAdFragment() {
        Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity showNoAdFragment 没网 或者 广告获取失败并且广告数量为0的时候 ");
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // The fallback is added only to an empty pager. Repeated failed fetches therefore do not
        // stack fallback pages, and a failed refetch after an ad page leaves that ad page showing.
        if (fragments.size() == 0) {
            showBottomAdAnimation();
            pagerAdapter.addFragment(new CleanHurryFinishDoneNoAdFragment());
            // The pager holds a single page here, so this selects index 0.
            bottomViewPager.setCurrentItem(fragments.size() - 1, true);
            if ("clean_content_memoryClean".equals(cleanContent) || "clean_content_processclean".equals(cleanContent)) {
                // One event is sent per content type: memory and process cleaning share the speed
                // event, pic_cache, wxClean and garbageClean each have their own, and any other
                // type sends nothing.
                EventReporter.onEvent(EventReporter.FINISH_NO_AD_SPEED);//(动画结束)出现兜底页面
            } else if ("clean_content_pic_cache".equals(cleanContent)) {
                EventReporter.onEvent(EventReporter.FINISH_NO_AD_PIC_CACHE);//(动画结束)出现兜底页面
            } else if ("clean_content_wxClean".equals(cleanContent)) {
                EventReporter.onEvent(EventReporter.FINISH_NO_AD_WECHAT);//(动画结束)出现兜底页面
            } else if ("clean_content_garbageClean".equals(cleanContent)) {
                EventReporter.onEvent(EventReporter.FINISH_NO_AD_GARBAGE);//(动画结束)出现兜底页面
            }
        }
    }

    private void showAdFragment(AggAd aggAd, AdConfigBaseInfo.DetailBean adConfigDetail, boolean firstJoin) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(MSG_SHOW_NO_AD);
        }
        // Only the first fetch animates the bottom area in. Later ads are added as new pages and
        // scrolled to with the slow scroller.
        if (firstJoin) {
            showBottomAdAnimation();
        }
        pagerAdapter.addFragment(CleanHurryFinishDoneAdFragment.newInstance(aggAd, adConfigDetail, cleanContent));
        // For example, a second resume that gets an ad adds page index 1 and scrolls to it.
        bottomViewPager.setCurrentItem(fragments.size() - 1, true);
    }

    /**
     * 获取第三方广告
     */
    private void fetchThirdAdData(String adCode, boolean firstJoin) {
        final AggAd aggAd = AdManager.get().getNativeAd(4, adCode,true,true);
        AdConfigBaseInfo controllerInfo = AdControllerManager.getInstance().getAdControllerInfoList(adCode);
        if (controllerInfo != null) {
            adControllerInfo = controllerInfo;
        }
        Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity fetThirdAdData 半全屏页面 aggAd " + aggAd);
        // If the ad, its underlying ad or the controller config is missing, the no-ad page is
        // shown and the no-ad fragment's name is reported.
        if (aggAd == null || aggAd.getOriginAd() == null || controllerInfo == null) {
            showNoAdFragment();
            HttpClientController.reportCustomBehavior(CleanHurryFinishDoneNoAdFragment.class.getSimpleName(), "");
        } else {
            nativeAds.add(aggAd);
            AdConfigBaseInfo.DetailBean detail = null;
            if (adControllerInfo != null && adControllerInfo.getDetail() != null) {
                detail = adControllerInfo.getDetail();
            }
            // When the config has no detail, a detail is built from the ad's own parameters: its
            // code, id, source and a single switch entry with its ads id. If the ad has no
            // parameters, the detail stays empty.
            if (detail == null) {
                detail = new AdConfigBaseInfo.DetailBean();
                if (aggAd.getAdParam() != null) {
                    detail.setAdsCode(adCode);
                    detail.setId(aggAd.getAdParam().getId());
                    detail.setResource(aggAd.getAdParam().getSource());
                    List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> commonSwitch = new ArrayList<>();
                    AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
                    commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
                    commonSwitch.add(commonSwitchBean);
                    detail.setCommonSwitch(commonSwitch);
                    detail.setResource(aggAd.getAdParam().getSource());
                }
            }
            Logger.i(Logger.TAG, "CleanAd", "HurryFinishDoneActivity fetThirdAdData 半全屏页面 showFragment " + detail);
            HttpClientController.reportCustomBehavior(CleanHurryFinishDoneAdFragment.class.getSimpleName(), "");
            showAdFragment(aggAd, detail, firstJoin);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the default finish, so navigation always goes through
        // goback. skipType is set before the skip reports read it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            SCConstant.skipType = "返回";
            for (AggAd aggAd : nativeAds) {
                // adControllerInfo is non-null whenever nativeAds has entries, because an ad is
                // added only after a non-null config has been stored.
                AdExposureReporter.adSkip(adControllerInfo.getDetail(), aggAd);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void goback() {
        // Navigation is handed to the jump utility along with the intent data and a source name.
        DalbeRenJumpUtils.cleanFinishJumpBackPage(intentDataInfo, this, CleanFinishDoneFragmentActivity.class.getSimpleName(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with pageStartFinish in onResume, so each visible period is tracked under the
        // same content type.
        PageViewTracker.pageEndFinish(this, cleanContent);
    }

    @Override
    public void onResume() {
        // Every resume after the first fetches another ad with firstJoin false, so the pager can
        // gain a page each time the user returns.
        if (!firstResume) {
            initRecommenData(intentDataInfo, false);
        } else {
            firstResume = false;
        }
        super.onResume();
        PageViewTracker.pageStartFinish(this, cleanContent);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad_close:
            case R.id.rl_back:
                // The back row and the close button share this handling and differ only in the
                // skip type they record before reporting each ad.
                if (v.getId() == R.id.rl_back) {
                    SCConstant.skipType = "返回";
                } else if (v.getId() == R.id.iv_ad_close) {
                    SCConstant.skipType = "关闭";
                }
                for (AggAd aggAd : nativeAds) {
                    AdExposureReporter.adSkip(adControllerInfo.getDetail(), aggAd);
                }
                goback();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
