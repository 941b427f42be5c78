/*
 * Shows the completion screen after a cleaning, antivirus, network-boost or notification task, and
 * pairs it with a bottom pager that holds either an ad page or a no-ad page, plus a container
 * fragment chosen by the "style" extra. initView reads the intent extras into doneIntentData,
 * fills the headline and description for the content tag, trims the header once its size is known,
 * and builds the pager with a slow scroller. initData then requests an ad for that content tag and
 * adds one page to the pager. The fragments list is shared with the pager adapter, and every ad
 * that is shown is kept in ads so that closing the screen can report a skip for it. Each resume
 * after the first fetches again without animation, and the back key, the back view and the close
 * button all report skips and leave through goback.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import app.util.AppUtil;
import com.seldeno.next.common.commonutils.DisplayUtil;
import app.util.FixedDurationScroller;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NoScrollViewPager;
import app.util.PageViewTracker;
import com.eldatix.clean.welfare.fragment.CleanWelFareFragment;

import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdExposureReporter;
import lib.clean.core.ad.AdFinishUsageRecorder;
import lib.clean.core.finish.page.AdControllerManager;
import app.clean.action.DalbeRenJumpUtils;
import app.clean.action.CleanActionHelper;
import ad.business.CleanBusinessAdControler;
import app.stats.EventReporter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CleanHalfScreenBannerCPCActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * The list handed to pagerAdapter in initView, so its size tells how many pages the pager has
     * been given.
     */
    public ArrayList<Fragment> fragments;
    public NoScrollViewPager bottomViewPager;
    public TextView finishBtn;
    public CleanFragmentPagerAdapter pagerAdapter;
    public FragmentManager fragmentManager;
    public ActivityHandler handler;
    /**
     * Lets onResume tell the first resume, which follows initView and initData, from later returns
     * to the screen, which trigger a new ad fetch.
     */
    public boolean firstResume = true;
    /**
     * Raw "clean_content" extra, the same value stored in doneIntentData; it stays empty when the
     * intent has no extras and drives the no-ad event choice and page tracking.
     */
    public String content = "";
    public String pageType = "";
    /**
     * Ad controller config for the last requested ad code; when it is non-null, closing the screen
     * reports a skip for every entry in ads.
     */
    public AdConfigBaseInfo adControllerInfo;

    /**
     * Message codes read by doHandlerMsg; only MSG_SHOW_NO_AD does anything, building the no-ad
     * page.
     */
    public static final int MSG_SHOW_AD = 0; //广告
    public static final int MSG_SHOW_NO_AD = 1; //无广告
    /**
     * Token passed to removeCallbacksAndMessages before an ad page is added, which drops pending
     * handler work posted with that token.
     */
    public static final int MSG_TOKEN = 1;
    /**
     * Grows by one for each successful fetch, including the repeat fetches made in onResume, and
     * is read only to report skips.
     */
    public List<AggAd> ads = new ArrayList<>();
    public DalbeRenIntentDataInfo doneIntentData = new DalbeRenIntentDataInfo();

    // wel fare data
    public int style;
    /**
     * From the "isTemplate" extra; when true, the short-screen layout pass removes the pager's top
     * margin and trims the header by 44 dp instead of 20 dp.
     */
    public boolean template;
    public CleanWelFareFragment welfareFragment;

    @Override
    public void doSomeThingBeforeSetContentView() {


    }

    @Override
    public int getContentViewId() {
        // Sets a white status bar with dark icons before the base class inflates the returned
        // layout.
        setStatusBarColor(R.color.white);
        setStatusBarDark(true);
        return com.eldatix.toutiao.R.layout.activity_clean_half_screen_banner_cpc;
    }

    public static boolean isTemplate(CleanHalfScreenBannerCPCActivity activity) {
        return activity.template;
    }

    public static NoScrollViewPager getBottomViewPager(CleanHalfScreenBannerCPCActivity activity) {
        return activity.bottomViewPager;
    }

    /**
     * Runs on the main thread through ActivityHandler; the MSG_SHOW_AD code is accepted but
     * changes nothing.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what){
            case MSG_SHOW_AD:
                break;
            case MSG_SHOW_NO_AD:
                showNoAdFragment();
                break;

        }
    }

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * Adds a no-ad page only while the pager has no page at all, so repeated failed fetches do not
     * stack no-ad pages, and then logs a no-ad event for the memory, picture-cache, WeChat or
     * garbage content tags.
     */
    private void showNoAdFragment(){
        Logger. i(Logger.TAG, "CleanAd", "CleanHalfScreenBannerCPCActivity showNoAdFragment 没网 或者 广告获取失败并且广告数量为0的时候 ");
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (fragments.size() == 0) {
            pagerAdapter.addFragment(new CleanHurryFinishDoneNoAdFragment());
            // Selects the last index of fragments, the list the adapter was built with, and
            // animates the move with the scroller installed in initView.
            bottomViewPager.setCurrentItem(fragments.size() - 1, true);
            if ("clean_content_memoryClean".equals(content) || "clean_content_processclean".equals(content)) {
                EventReporter.onEvent(EventReporter.NO_AD_MEMORY_CLEAN);
            }else if ("clean_content_pic_cache".equals(content)) {
                EventReporter.onEvent(EventReporter.NO_AD_PIC_CACHE);

            }else if("clean_content_wxClean".equals(content)){
                EventReporter.onEvent(EventReporter.NO_AD_WX_CLEAN);
            }else if("clean_content_garbageClean".equals(content)){
                EventReporter.onEvent(EventReporter.NO_AD_GARBAGE_CLEAN);
            }
        }
    }

    /**
     * Hands doneIntentData and this activity to the shared finish-jump helper, which picks the
     * page to return to; the false flag is passed through unchanged.
     */
    private void goback() {

        DalbeRenJumpUtils.cleanFinishJumpBackPage(doneIntentData, CleanHalfScreenBannerCPCActivity.this, CleanFinishDoneFragmentActivity.class.getSimpleName(),false);
    }

    @Override
    public void initData() {

        // First fetch, with animation allowed; it needs pagerAdapter, bottomViewPager and
        // doneIntentData, all of which initView sets up.
        initRecommenData(doneIntentData, true);
    }

    /**
     * Derives the page tag and the ad code from the same content string, so a null content reaches
     * both helper calls unchanged.
     */
    public void initRecommenData(DalbeRenIntentDataInfo dalbeRenIntentData, boolean isNeedToShowAnim) {
        setPageType( CleanActionHelper.getFinishPageTag(dalbeRenIntentData.getmContent()));
        // 请求广告
        fetchThirdAdData(CleanActionHelper. getNewFinishAdCode(dalbeRenIntentData.getmContent()), isNeedToShowAnim);
    }



    @Override
    public void initView() {
        // Created before any fetch so that showAdFragment can clear pending work on it.
        handler = new ActivityHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(com.eldatix.toutiao.R.id.v_tong_zhi_lan));
        finishBtn = findViewById(com.eldatix.toutiao.R.id.tv_finish_btn);
        finishBtn.setOnClickListener(this);
        findViewById(com.eldatix.toutiao.R.id.rl_back).setOnClickListener(this);
        RelativeLayout flHead = findViewById(com.eldatix.toutiao.R.id.fl_head);
        RelativeLayout rootView = findViewById(com.eldatix.toutiao.R.id.root_view);


        TextView cleanFinishGarbageTv = findViewById(com.eldatix.toutiao.R.id.clean_finish_garbage_tv);
        TextView descTextView = findViewById(com.eldatix.toutiao.R.id.tv_clean_finish_top_desc);
        // Must run before the content switch below, because doneIntentData is filled only here;
        // without extras it keeps its defaults and the switch falls to the generic branch.
        readIntentExtras();
        // Waits for the first layout pass, because the root and header heights are zero before it.
        flHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Height-to-width ratio of the root view; a 1080 by 1800 px root gives 1.67, which
                // is below 16/9 (1.78), so the header is trimmed.
                float ratio = (rootView.getHeight()) / (rootView.getWidth() * 1.0f);
                if (ratio < (16 / 9f)) {
                    int trimmedHeight;
                    if (isTemplate(CleanHalfScreenBannerCPCActivity.this)) {
                        ViewGroup.MarginLayoutParams bottomViewPagerLayoutParams = (ViewGroup.MarginLayoutParams) getBottomViewPager(CleanHalfScreenBannerCPCActivity.this).getLayoutParams();
                        bottomViewPagerLayoutParams.topMargin = 0;
                        getBottomViewPager(CleanHalfScreenBannerCPCActivity.this).setLayoutParams(bottomViewPagerLayoutParams);
                        View rlHeadText = findViewById(com.eldatix.toutiao.R.id.rl_head_text);
                        View line = findViewById(com.eldatix.toutiao.R.id.v_line);
                        ViewGroup.MarginLayoutParams rlHeadTextLayoutParams = (ViewGroup.MarginLayoutParams) rlHeadText.getLayoutParams();
                        ViewGroup.LayoutParams lineLayoutParams = line.getLayoutParams();
                        lineLayoutParams.height = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 6);
                        line.setLayoutParams(lineLayoutParams);
                        rlHeadTextLayoutParams.bottomMargin = DisplayUtil.dip2px(CleanAppApplication.getInstance(), -6);
                        // 50 dp minus the 6 dp that the line and the negative bottom margin take
                        // up, so 44 dp in all.
                        trimmedHeight = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 50 - 6);
                    }else {
                        trimmedHeight  = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 20);

                    }
                    ViewGroup.LayoutParams flHeadLayoutParams = flHead.getLayoutParams();
                    // Shrinks the header by the chosen amount from its measured height; for
                    // example, 300 px minus 20 dp at density 3 (60 px) gives 240 px.
                    flHeadLayoutParams.height = flHead.getHeight() - trimmedHeight;
                    flHead.setLayoutParams(flHeadLayoutParams);

                }
                // Removed after the first pass, because the setLayoutParams calls above cause
                // another layout, and a listener that stayed would trim the header again on every
                // pass.
                flHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The function tag goes to the CPC fragment and location goes to the welfare fragment;
        // each content tag below sets both, and tags with no matching function keep the default
        // tag.
        String finishAdFunctionTag = CleanBusinessAdControler. FUNCTION_DEFAULT;
        int location;
        if (doneIntentData != null) {
            // Memory and process cleaning share one text and map to location 3 and the memory
            // function tag.
            if ("clean_content_memoryClean".equals(doneIntentData.getmContent())||"clean_content_processclean".equals(doneIntentData.getmContent())) {
                cleanFinishGarbageTv.setText(getString(com.eldatix.toutiao.R.string.clean_finishdone_for_speed));
                if (doneIntentData.getGarbageSize() > 0) {
                    // Formats the stored byte count as a readable size; a size of 0 or less shows
                    // the no-garbage speed string instead.
                    descTextView.setText("清理了" + AppUtil.formetFileSize(doneIntentData.getGarbageSize(), true) + "内存");
                } else {
                    descTextView.setText(getString(com.eldatix.toutiao.R.string.clean_finish_no_garb_speed));
                }
                finishAdFunctionTag = CleanBusinessAdControler.FUNCTION_MEMORY;
                location = 3;
            } else if ("clean_content_garbageClean".equals(doneIntentData.getmContent())||"clean_content_pic_cache".equals(doneIntentData.getmContent())||"clean_content_qqClean".equals(doneIntentData.getmContent())||"clean_content_uninstall_file".equals(doneIntentData.getmContent())) {//垃圾文件清理完成
                cleanFinishGarbageTv.setText("清理完成");
                if (doneIntentData.getGarbageSize()>0) {
                    descTextView.setText("清理了"+AppUtil.formetFileSize(doneIntentData.getGarbageSize(), true)+"垃圾");
                }else {
                    descTextView.setText(getString(com.eldatix.toutiao.R.string.clean_notfound_garbage));
                }
                if("clean_content_garbageClean".equals(doneIntentData.getmContent())){
                    finishAdFunctionTag = CleanBusinessAdControler.FUNCTION_GARBAGE;
                    location = 2;
                } else if ("clean_content_pic_cache".equals(doneIntentData.getmContent())) {
                    finishAdFunctionTag = CleanBusinessAdControler.FUNCTION_PIC_CACHE;
                    location = 5;
                }else if("clean_content_qqClean".equals(doneIntentData.getmContent())){
                    finishAdFunctionTag = CleanBusinessAdControler.FUNCTION_QQ;
                    location = 8;
                }else if ("clean_content_uninstall_file".equals(doneIntentData.getmContent())) {
                    finishAdFunctionTag = CleanBusinessAdControler.FUNCTION_UNINSTALL;
                    location = 7;
                } else {
                    // Not reachable with the four tags in the outer condition, but it gives
                    // location a value on every path so the compiler accepts it.
                    location = 1;
                }
            }else if("clean_content_wxClean".equals(doneIntentData.getmContent())){//微信专清完成
                cleanFinishGarbageTv.setText("清理完成");
                if (doneIntentData.getGarbageSize()>0) {
                    descTextView.setText("清理了"+AppUtil.formetFileSize(doneIntentData.getGarbageSize(), true)+"垃圾");
                }else {
                    descTextView.setText(getString(com.eldatix.toutiao.R.string.clean_notfound_garbage));
                }
                location = 4;
                finishAdFunctionTag = CleanBusinessAdControler. FUNCTION_WX;
            }else if("clean_content_antivirus".equals(doneIntentData.getmContent())){
                cleanFinishGarbageTv.setText("杀毒完成");
                if (doneIntentData.getGarbageSize() > 0) {
                    // For antivirus, the garbage size field carries a count of handled risks, not
                    // bytes, so it is printed as a plain number.
                    descTextView.setText("本次优化" + doneIntentData.getGarbageSize() + "项风险！");
                } else {
                    descTextView.setText(getString(com.eldatix.toutiao.R.string.clean_finishdone_for_antivirus));
                }
                finishAdFunctionTag = CleanBusinessAdControler.FUNCTION_ANTIVIRUS;
                location = 6;
            }else if ("clean_content_upgrade_antivirus".equals(doneIntentData.getmContent())) {
                cleanFinishGarbageTv.setText("升级成功");
                descTextView.setText("病毒库已更新至最新版本");
                finishAdFunctionTag = CleanBusinessAdControler.FUNCTION_ANTIVIRUS;
                location = 6;
            }else if ("clean_content_net_accelerate".equals(content)) {
                cleanFinishGarbageTv.setText("加速完成");
                // Speed text needs a positive speed and a percent string; otherwise the no-speed
                // string is shown.
                if (doneIntentData.getNetSpeed() > 0 && doneIntentData.getNetSpeedPercent() != null) {
                    // Html markup colors the current speed green and the gain red inside one
                    // TextView.
                    descTextView.setText(Html.fromHtml("当前网速<font color='#32bd7b'>" + AppUtil.formatSpeed(doneIntentData.getNetSpeed()) + "</font>，提升<font color='#ff2121'>" + AppUtil.formatSpeedPercent(doneIntentData.getNetSpeedPercent()) + "</font>"));

                } else {
                    descTextView.setText(getString(com.eldatix.toutiao.R.string.clean_finish_no_net_speed));
                }
                location = 11;
                finishAdFunctionTag = CleanBusinessAdControler.FUNCTION_NET_ACCELERATE;
            } else if ("clean_content_notifyClean".equals(doneIntentData.getmContent()) ) {
                cleanFinishGarbageTv.setText("清理完成");
                if (doneIntentData.getGarbageSize() > 0) {
                    // For notification cleaning, the size field is a count of cleared
                    // notifications.
                    descTextView.setText("清理了" + doneIntentData.getGarbageSize() + "条通知");
                } else {
                    descTextView.setText("通知栏很干净！");
                }
                location = 9;
                finishAdFunctionTag = CleanBusinessAdControler.FUNCTION_NOTIFY;
            } else { //通用提示
                cleanFinishGarbageTv.setText("优化完成");
                descTextView.setText(getString(com.eldatix.toutiao.R.string.clean_notfound_garbage));
                location = 1;
            }
        } else {
            // Kept for a null doneIntentData, although the field is created at construction.
            cleanFinishGarbageTv.setText("优化完成");
            descTextView.setText("手机已经很干净了");
            location = 1;
        }
        bottomViewPager = (NoScrollViewPager) findViewById(com.eldatix.toutiao.R.id.vp_bottom_viewpagerr);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }

        // A fresh list on every initView, shared by reference with the new adapter;
        // showNoAdFragment and showAdFragment read its size to find the last page.
        fragments = new ArrayList<>();
        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragments);
        // Keeps one page on each side of the current one alive while the pager slides to a newly
        // added page.
        bottomViewPager.setOffscreenPageLimit(1);
        bottomViewPager.setAdapter(pagerAdapter);

        try {
            // Swaps the ViewPager's private scroller for a FixedDurationScroller so switching to a
            // newly added page takes 1000 ms with an accelerating curve. If the field lookup or
            // assignment throws, the error is only printed and the default scroller stays, so
            // paging still works at normal speed.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedDurationScroller mScroller = new FixedDurationScroller(this, new AccelerateInterpolator());
            mScroller.setmDuration(1000);
            mField.set(bottomViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no "style" extra, style is 0 and the welfare fragment is used.
        if (style == 0){
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWelFareFragment style enter " + location);
            welfareFragment = new CleanWelFareFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("location", location);
            welfareFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved, at the cost of losing it on a restore.
            getSupportFragmentManager().beginTransaction().add(com.eldatix.toutiao.R.id.fl_fragment_container, welfareFragment).commitAllowingStateLoss();
        }else{
            Logger.i(Logger.TAG, "testuser", "CleanAutarkyCpcFragment enter " + finishAdFunctionTag);
            Fragment bottomFragment = new CleanAutarkyCpcFragment();
            Bundle bundle = new Bundle();
            // The CPC fragment reads the function tag chosen above under this key.
            bundle.putString("autarky_cpc_function", finishAdFunctionTag);
            bottomFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(com.eldatix.toutiao.R.id.fl_fragment_container, bottomFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Both the back view and the close button lead to the same exit; they differ only in the
        // skip type label recorded.
        if (i == com.eldatix.toutiao.R.id.rl_back || i == com.eldatix.toutiao.R.id.tv_finish_btn) {
            if (view.getId() == com.eldatix.toutiao.R.id.rl_back) {
                SCConstant. skipType = "返回";
            } else if (view.getId() == com.eldatix.toutiao.R.id.tv_finish_btn) {
                SCConstant. skipType = "关闭";
            }
            if (adControllerInfo != null) {
                // Reports a skip for every ad gathered in this session, not only the one currently
                // visible.
                for (AggAd aggAd : ads){
                        AdExposureReporter. adSkip(adControllerInfo.getDetail(),aggAd);
                }
            }



            goback();
        }
        // Click tracking runs for every click, including views that are not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {

        // Posted sticky so that a subscriber that registers after this activity is gone still
        // receives the content tag and origin; it reads doneIntentData, which is created at
        // construction, so it is never null here.
        EventBus. getDefault().postSticky(new CleanEventBusEntity("main_show_green_btn", new Intent().putExtra("clean_comefrom", "clean_comefrom_clean_finish").putExtra("clean_content", doneIntentData.getmContent())));
        // Counts one more use of the finish page config for this content, which the ad config
        // layer looks up by content string.
        AdFinishUsageRecorder.updateFinishUsageCount(AdConfigManager. getInstance().getFinishConfigBeanByContent(doneIntentData.getmContent()));
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key by returning true, so the default back handling and onBackPressed
        // do not run; the jump starts before the skip label and skip reports are set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            SCConstant. skipType = "返回";
            if (adControllerInfo != null) {
                for (AggAd aggAd : ads){
                    AdExposureReporter. adSkip(adControllerInfo.getDetail(),aggAd);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with pageStartFinish in onResume, keyed by the same content string.
        PageViewTracker. pageEndFinish(this, content);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {
            // While the welfare fragment has a dialog open, a resume skips both the refetch and
            // the page-start tracking below.
            if (welfareFragment != null && welfareFragment.isShowingDialog()) {
                return;
            } else {
                // Refetches without animation, so a returning user may get a new ad page and ads
                // grows by one more entry on success.
                initRecommenData(doneIntentData, false);
            }
        } else {
            firstResume = false;
        }

        PageViewTracker. pageStartFinish(this, content);

    }

    public String getPageType() {
        return pageType;
    }


    /**
     * Holds the activity only weakly, so a message still in the queue does not stop the activity
     * from being collected; once it is collected, messages are dropped.
     */
    public class ActivityHandler extends Handler {
        public WeakReference<CleanHalfScreenBannerCPCActivity> activityRef;

        public ActivityHandler(CleanHalfScreenBannerCPCActivity activity) {
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Does nothing when the intent has no extras, leaving style 0, template false and content
     * empty; a missing "garbageSize" reads as 0 and a missing net speed reads as 0.0.
     */
    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            doneIntentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            doneIntentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            doneIntentData.setmContent(getIntent().getStringExtra("clean_content"));
            doneIntentData.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
            doneIntentData.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0.0F));
            doneIntentData.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
            style = getIntent().getIntExtra("style", 0);
            template = getIntent().getBooleanExtra("isTemplate", false);
            content = getIntent().getStringExtra("clean_content");
        }
    }

    /**
     * Only logs; nothing in this class calls it.
     */
    private void showBottomAdInAnim() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "新版完成页-showBottomAdInAnim-297-- ");
    }

    private void fetchThirdAdData(String adConfigItem, final boolean isNeedToShowAnim) {
        // Requests an ad for the given code from the ad manager; the numeric and boolean arguments
        // are passed as they stand.
        AggAd aggAd = AdManager. get().getAd(4, adConfigItem, true, true);
        adControllerInfo = AdControllerManager.getInstance().getAdControllerInfoList(adConfigItem);
        Logger. i(Logger.TAG, "CleanAd", "CleanHalfScreenBannerCPCActivity fetThirdAdData 半全屏页面 aggAd " + aggAd);

        // An ad page is built only when the ad, its underlying origin ad and the controller config
        // all exist; any one missing leads to the no-ad page.
        boolean isOk = (aggAd == null || aggAd.getOriginAd() == null  || adControllerInfo == null) ? false : true;
        if (isOk) {
            // Recorded before the page is built so that closing the screen reports a skip for it.
            ads.add(aggAd);

            AdConfigBaseInfo.DetailBean showDetailBean = null;
            if (adControllerInfo != null && adControllerInfo.getDetail() != null) {
                showDetailBean = adControllerInfo.getDetail();
            }
            // Reached when the config exists but has no detail; a fallback detail is built from
            // the ad's own parameters, and it stays empty if the ad has none.
            if (showDetailBean == null) {
                showDetailBean = new AdConfigBaseInfo.DetailBean();
                if(aggAd!=null) {
                    if (aggAd.getAdParam() != null) {
                        showDetailBean.setAdsCode(adConfigItem);
                        showDetailBean.setId(aggAd.getAdParam().getId());
                        showDetailBean.setResource(aggAd.getAdParam().getSource());
                        List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> commonSwitchBeanList = new ArrayList<>();
                        AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = new AdConfigBaseInfo.DetailBean.CommonSwitchBean();
                        commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
                        commonSwitchBeanList.add(commonSwitchBean);
                        showDetailBean.setCommonSwitch(commonSwitchBeanList);
                        showDetailBean.setResource(aggAd.getAdParam().getSource());

                    }
                }

            }
            Logger. i(Logger.TAG, "CleanAd", "CleanHalfScreenBannerCPCActivity fetThirdAdData 半全屏页面 showFragment " + showDetailBean);
            // The same custom behavior is reported on both the ad and the no-ad path, so it counts
            // attempts, not successes.
            HttpClientController.reportCustomBehavior(CleanHalfScreenBannerCPCFragment.class. getSimpleName(),"");
            showAdFragment(aggAd, showDetailBean, isNeedToShowAnim);
        }else{
            showNoAdFragment();
            HttpClientController.reportCustomBehavior(CleanHalfScreenBannerCPCFragment.class. getSimpleName(),"");

        }
    }

    /**
     * Requires pagerAdapter and bottomViewPager from initView; each call appends one more ad page
     * and moves to it, without removing earlier pages.
     */
    private void showAdFragment(AggAd aggAd, AdConfigBaseInfo.DetailBean showDetailBean, final boolean isNeedToShowAnim) {
        if (handler != null)
            handler.removeCallbacksAndMessages(MSG_TOKEN);
        CleanHalfScreenBannerCPCFragment halfScreenBannerCPCFragment = CleanHalfScreenBannerCPCFragment.newInstance(aggAd, showDetailBean, content);
        halfScreenBannerCPCFragment.setAdShowFinishListener (new CleanHalfScreenBannerCPCFragment.AdShowListener() {
            @Override
            public void onAdShow (int viewHeight) {
                Logger. i(Logger.TAG, "testuser", "CleanHalfScreenBannerCPCActivity---onAdShow----365--  viewHeight  = " + viewHeight);
                // A zero height is ignored so that an ad that has not measured yet does not
                // collapse the pager.
                if (viewHeight == 0) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = getBottomViewPager(CleanHalfScreenBannerCPCActivity.this).getLayoutParams();
                // Resizes the pager to the height the ad view reports, so the bottom area fits the
                // ad exactly.
                layoutParams.height = viewHeight;
                getBottomViewPager(CleanHalfScreenBannerCPCActivity.this).setLayoutParams(layoutParams);

            }
        });

        pagerAdapter.addFragment(halfScreenBannerCPCFragment);
        // Moves to the page just added, using the 1000 ms accelerating scroll set up in initView
        // when the field swap succeeded.
        bottomViewPager.setCurrentItem(fragments.size() - 1, true);
    }
}
