/*
 * Shows the result screen after a clean, speed-up, antivirus, upgrade or network task. The
 * headline, the description and the background are chosen from the task's content type, and a
 * bottom pager slides up with a result page. initView copies the launching intent into
 * intentDataInfo and contentSource, sets the texts, and builds the pager with a slowed scroller.
 * initData derives the page tag and ad code from the same content and calls loadNativeAd, which
 * ends by showing the no-ad page. Back presses and both close controls go through goback, and
 * onDestroy posts a sticky event and records one more finish usage for the content's config.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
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
import lib.clean.core.finish.page.AdControllerManager;
import app.clean.action.DalbeRenJumpUtils;
import app.clean.action.CleanActionHelper;
import app.stats.EventReporter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class AdStyleNoAdFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Headline near the top of the page. It gets the same text as titleView in every branch of
     * initView that sets a title.
     */
    public TextView garbageTextView;
    public ImageView adCloseView;
    public FragmentManager fragmentManager;
    /**
     * Both the pager adapter and the fragments list are created in initView, so addAdFragment and
     * showNoAdFragment need initView to have run first.
     */
    public CleanFragmentPagerAdapter pagerAdapter;
    public NoScrollViewPager bottomViewPager;
    /**
     * Message code that doHandlerMsg turns into a call to showNoAdFragment.
     */
    public static final int MSG_SHOW_NO_AD_FRAGMENT = 1;

    public ArrayList<Fragment> fragments;
    public ActivityHandler handler;

    public TextView titleView;
    public LinearLayout topTextLayout;

    /**
     * Holds the "clean_content" extra, which is the same value stored in intentDataInfo's content.
     * It keeps the empty default when the intent has no extras. It selects the network branch in
     * initView, the events reported in showNoAdFragment, and the page tracking.
     */
    public String contentSource = "";
    public String pageType = "";
    /**
     * Created with the activity and never reassigned. readIntentData fills it, and the later steps
     * read it: the texts, initRecommenData, goback and onDestroy.
     */
    public DalbeRenIntentDataInfo intentDataInfo = new DalbeRenIntentDataInfo();
    public RelativeLayout rootLayout;

    @Override
    public void doSomeThingBeforeSetContentView() {
    }


    @Override
    public int getContentViewId() {
        // Plays the slide-in-from-bottom transition and gives the page a transparent status bar
        // with its dark mode turned off, before the layout id is returned.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);

        return R.layout.activity_clean_finish_done_hurry;
    }

    @Override
    public void initData() {
        // Reads the content from intentDataInfo. Only readIntentData sets that content, so the
        // page tag and ad code come out right only if initView has already run.
        initRecommenData(intentDataInfo, true);
    }

    @Override
    public void initView() {
        // Only addAdFragment uses the handler, to clear queued items, and only doHandlerMsg acts
        // on its messages.
        handler = new ActivityHandler(this);

        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(AdStyleNoAdFinishDoneActivity.this, findViewById(R.id.v_tong_zhi_lan));

        findViewById(R.id.rl_back).setOnClickListener(this);

        adCloseView = (ImageView) findViewById(R.id.iv_ad_close);

        adCloseView.setOnClickListener(this);

        TextView tv_clean_desc = (TextView) findViewById(R.id.tv_clean_desc);
        garbageTextView = (TextView) findViewById(R.id.clean_finish_garbage_tv);
        titleView = (TextView) findViewById(R.id.tv_title);

        // Fills intentDataInfo and contentSource, and sets the background, before the content-type
        // branches below read them.
        readIntentData();
        if (intentDataInfo != null) {
            // Picks the texts by content type. Each branch that depends on size falls back to a
            // fixed string when garbageSize is 0. For example, a memory clean with garbageSize 0
            // shows the no-speed-up string instead of a formatted amount. A content that matches
            // no branch leaves the layout's own texts in place.
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())
                    || "clean_content_processclean".equals(intentDataInfo.getmContent())) {
                garbageTextView.setText(R.string.clean_finishdone_for_speed);
                titleView.setText(R.string.clean_finishdone_for_speed);
                if (intentDataInfo.getGarbageSize() > 0) {
                    tv_clean_desc.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "内存");
                } else {
                    tv_clean_desc.setText(getString(R.string.clean_finish_no_garb_speed));
                }

            } else if ("clean_content_garbageClean".equals(intentDataInfo.getmContent())
                    || "clean_content_pic_cache".equals(intentDataInfo.getmContent())
                    || "clean_content_qqClean".equals(intentDataInfo.getmContent())
                    || "clean_content_uninstall_file".equals(intentDataInfo.getmContent())) {
                garbageTextView.setText("清理完成");
                titleView.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {

                    tv_clean_desc.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "垃圾");

                } else {
                    tv_clean_desc.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                garbageTextView.setText("清理完成");
                titleView.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    // For notifications, garbageSize is shown as a plain count and not formatted
                    // as a file size.
                    tv_clean_desc.setText("清理了" + intentDataInfo.getGarbageSize() + "条通知");
                } else {
                    tv_clean_desc.setText("通知栏很干净！");
                }
            } else if ("clean_content_wxClean".equals(intentDataInfo.getmContent())) {
                garbageTextView.setText("清理完成");
                titleView.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    tv_clean_desc.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "垃圾");
                } else {
                    tv_clean_desc.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())) {
                garbageTextView.setText("杀毒完成");
                titleView.setText("杀毒完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    tv_clean_desc.setText("本次优化" + intentDataInfo.getGarbageSize() + "项风险！");
                } else {
                    tv_clean_desc.setText(getString(R.string.clean_finishdone_for_antivirus));
                }
            } else if ("clean_content_upgrade_antivirus".equals(intentDataInfo.getmContent())) {
                garbageTextView.setText("升级完成");
                titleView.setText("升级完成");
                tv_clean_desc.setText("病毒库已更新至最新版本");
            } else if ("clean_content_net_accelerate".equals(contentSource)) {
                garbageTextView.setText(R.string.clean_finishdone_for_speed);
                titleView.setText(R.string.clean_finishdone_for_speed);
                // The coloured HTML line needs a positive speed and a non-null percent. A speed of
                // 0f, which is the default when the extra is missing, or a missing percent string
                // shows the fallback text instead.
                if (intentDataInfo.getNetSpeed() > 0 && null != intentDataInfo.getNetSpeedPercent()) {
                    tv_clean_desc.setText(Html.fromHtml("当前网速<font color='#32bd7b'>"
                            + AppUtil.formatSpeed(intentDataInfo.getNetSpeed())
                            + "</font>，提升<font color='#ff2121'>"
                            + AppUtil.formatSpeedPercent(intentDataInfo.getNetSpeedPercent()) + "</font>"));
                } else {
                    tv_clean_desc.setText(getString(R.string.clean_finish_no_net_speed));
                }
            }
        } else {
            garbageTextView.setText("优化完成");
            tv_clean_desc.setText(getString(R.string.clean_notfound_garbage));
        }

        topTextLayout = (LinearLayout) findViewById(R.id.ll_top_text);
        // Keeps the top text centred until playFinishAnimation clears this animation and moves the
        // text up.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_top_text_keep_center);
        topTextLayout.startAnimation(animation);

        bottomViewPager = (NoScrollViewPager) findViewById(R.id.vp_bottom_viewpagerr);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragments = new ArrayList<>();
        // The adapter gets the same list instance that later code uses to compute the index of the
        // current page.
        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragments);
        bottomViewPager.setOffscreenPageLimit(1); //设置缓存数量
        bottomViewPager.setAdapter(pagerAdapter); //将适配器与viewpager进行绑定
        // Swaps ViewPager's private mScroller field for a FixedDurationScroller with duration
        // 1000, so that setCurrentItem with smooth scrolling runs at that fixed pace. If the field
        // lookup or the assignment throws, the trace is printed and the default scroller stays.
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(this, new
                    AccelerateInterpolator());
            scroller.setmDuration(1000);
            mField.set(bottomViewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addAdFragment(AggAd aggAd, AdConfigBaseInfo.DetailBean detailBean, boolean needAnimation) {
        if (handler != null) {
            // Handler.removeCallbacksAndMessages with a token removes only the callbacks and
            // messages whose obj is that token, which here is the boxed value of
            // MSG_SHOW_NO_AD_FRAGMENT.
            handler.removeCallbacksAndMessages(MSG_SHOW_NO_AD_FRAGMENT);
        }

        if (needAnimation) {
            playFinishAnimation();
        }
        pagerAdapter.addFragment(CleanHurryFinishDoneAdFragment.newInstance(aggAd, detailBean, contentSource));
        // The index comes from the activity's fragments list. It points at the new page only if
        // addFragment appends to that same list.
        bottomViewPager.setCurrentItem(fragments.size() - 1, true);
    }


    /**
     * Forwards messages to the activity through a weak reference, and drops them once the
     * reference has been cleared.
     */
    public class ActivityHandler extends Handler {
        public WeakReference<AdStyleNoAdFinishDoneActivity> activityRef;

        public ActivityHandler(AdStyleNoAdFinishDoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }


    public void doHandlerMsg(Message msg) {
        if (msg.what == MSG_SHOW_NO_AD_FRAGMENT) {
            showNoAdFragment();
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both the ad close icon and the back area leave the page through goback. Every click,
        // matched or not, is then passed to the click tracker.
        switch (v.getId()) {
            case R.id.iv_ad_close:
            case R.id.rl_back:
                goback();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * 页面类型
     */
    public String getPageType() {
        return pageType;
    }

    /**
     * The page tag and the ad code are both derived from the content type. A content type not
     * handled by CleanActionHelper decides what these become.
     */
    public void initRecommenData(DalbeRenIntentDataInfo dalbeRenIntentDataInfo, boolean isAnim) {

        String finishContent = dalbeRenIntentDataInfo.getmContent();
        setPageType(CleanActionHelper.getFinishPageTag(finishContent));
        String adPage = CleanActionHelper.getNewFinishAdCode(finishContent);
        loadNativeAd(adPage, isAnim);
    }

    /**
     * Moves the top text up and shows the pager with a slide-up animation. The close icon appears
     * only when the top-text animation ends, so it stays hidden until the result page has risen.
     */
    private void playFinishAnimation() {
        topTextLayout.clearAnimation();

        Animation animationTopText = AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_top_text_up);
        topTextLayout.startAnimation(animationTopText);
        bottomViewPager.setVisibility(View.VISIBLE);
        bottomViewPager.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_hurry_finish_bottom_up));

        animationTopText.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                adCloseView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Adds the no-ad page only while the pager is empty, so repeated calls do not stack pages or
     * report events twice.
     */
    private void showNoAdFragment() {
        Logger.i(Logger.TAG, "CleanAd", "AdStyleNoAdFinishDoneActivity" + " showNoAdFragment 没网" + " 或者" + " 广告获取失败并且广告数量为0的时候" + " ");
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (fragments.size() == 0) {
            playFinishAnimation();
            pagerAdapter.addFragment(new CleanHurryFinishDoneNoAdFragment());

            bottomViewPager.setCurrentItem(fragments.size() - 1, true);

            // Only memory or process cleans, picture cache, WeChat and garbage cleans report a
            // no-ad event. Other contents add the page without reporting.
            if ("clean_content_memoryClean".equals(contentSource)
                    || "clean_content_processclean".equals(contentSource)) {
                EventReporter.onEvent(EventReporter.NO_AD_FINISH_MEMORY);
            } else if ("clean_content_pic_cache".equals(contentSource)) {
                EventReporter.onEvent(EventReporter.NO_AD_FINISH_PIC_CACHE);
            } else if ("clean_content_wxClean".equals(contentSource)) {
                EventReporter.onEvent(EventReporter.NO_AD_FINISH_WX);
            } else if ("clean_content_garbageClean".equals(contentSource)) {
                EventReporter.onEvent(EventReporter.NO_AD_FINISH_GARBAGE);
            }

        }
    }


    private void goback() {
        DalbeRenJumpUtils.cleanFinishJumpBackPage(intentDataInfo, this, CleanFinishDoneFragmentActivity.class.getSimpleName(), false);
    }


    @Override
    public void onDestroy() {

        // The event is sticky, so an EventBus subscriber that registers after this activity is
        // gone still receives the "main_show_green_btn" entity. The entity carries the finish
        // source and the content type.
        EventBus.getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn",
                new Intent().putExtra("clean_comefrom",
                        "clean_comefrom_clean_finish").putExtra("clean_content", intentDataInfo.getmContent())));
        // Counts one more use of the finish page for this content's config. It is recorded on
        // destroy, so a page that is never destroyed is never counted.
        DalbeRenConfigBean dalbeRenConfigBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent());
        AdFinishUsageRecorder.updateFinishUsageCount(dalbeRenConfigBean);

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key here and returns true, so the key-down is not passed to the default
        // handling and the exit goes through goback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is paired with onResume and keyed by contentSource.
        PageViewTracker.pageEndFinish(this, contentSource);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageViewTracker.pageStartFinish(this, contentSource);
    }

    private void readIntentData() {
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            // Bundle.getLong returns 0 when "garbageSize" is missing, which sends initView to the
            // nothing-found texts.
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
            intentDataInfo.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0f));
            intentDataInfo.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
            contentSource = getIntent().getStringExtra("clean_content");
        }

        rootLayout = (RelativeLayout) findViewById(R.id.hurry_rlyt);

        // Checks styles 10, 11 and 12 in order, and the first match sets the background colour. A
        // null config or no match keeps the layout's own background.
        DalbeRenConfigBean configBean = AdConfigManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent());
        if (configBean != null) {
            if (AdFinishUsageRecorder.isFinishStyle(configBean, 10)) {
                rootLayout.setBackgroundResource(R.color.clean_color_3FCAD1);
            } else if (AdFinishUsageRecorder.isFinishStyle(configBean, 11)) {
                rootLayout.setBackgroundResource(R.color.clean_color_1AB5F8);
            } else if (AdFinishUsageRecorder.isFinishStyle(configBean, 12)) {
                rootLayout.setBackgroundResource(R.color.clean_color_FE6038);
            }
        }


    }


    /**
     * 加载广告
     */
    private void loadNativeAd(String adPageCode, boolean isAnim) {
        AggAd aggAd;
        // Fetches a native ad for the page code from AdManager with a first argument of 4. The ad
        // controller list is then requested for the same code.
        aggAd = AdManager.get().getNativeAd(4, adPageCode, true, true);
        // 这里通过广告编码去获取广告配置表里面的所有该广告加载顺序
        AdControllerManager.getInstance().getAdControllerInfoList(adPageCode);

        Logger.i(Logger.TAG, "CleanAd", "AdStyleNoAdFinishDoneActivity" + " fetThirdAdData " + "半全屏页面" + " aggAd " + aggAd);
        if (aggAd != null) {
            aggAd.getOriginAd();
        }
        // Called whatever the ad lookup returned, so the no-ad page is shown once the pager is
        // empty. Because of the size check in showNoAdFragment, this is a no-op if a page was
        // already added.
        showNoAdFragment();
    }

}
