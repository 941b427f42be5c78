/*
 * Shows the finish screen after a clean, virus scan or upgrade: a header built from the intent
 * extras and a bottom pager holding one ad page per fetched ad, or a single no-ad page. initView
 * reads the intent into intentDataInfo, fills the header texts and builds the pager; initData then
 * calls fetchThirdAdData, which adds either an ad page or the no-ad page. Each onResume after the
 * first fetches again and appends another ad page. Leaving through back, the close icon or the
 * back row reports a skip for every collected ad, and onDestroy posts a sticky event and records a
 * finish-page use.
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
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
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
import com.eldatix.toutiao.R;

import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.clean.core.ad.AdExposureReporter;
import lib.clean.core.ad.AdSwitchInfoHelper;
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
import java.util.List;

public class AdStyleTwoFinishDoneActivity extends BaseFragmentActivity implements View.OnClickListener{

    /**
     * Message code that doHandlerMsg turns into showNoAdFragment.
     */
    public static final int MSG_SHOW_NO_AD = 1;
    /**
     * Intent extra read into style; a value of 1 adds 11dp side margins to the pager and the top
     * text.
     */
    public static final String STYLE_KEY = "style";
    public ImageView closeIcon;
    public NoScrollViewPager viewPager;
    public LinearLayout topTextLayout;
    public RelativeLayout finishHeader;
    /**
     * The same list is handed to pagerAdapter in initView, so fragments.size() - 1 is used as the
     * index of the newest page.
     */
    public ArrayList<Fragment> fragments;
    public CleanFragmentPagerAdapter pagerAdapter;
    public int style;
    public FragmentManager fragmentManager;
    public String cleanContent = "";
    public String pageType = "";
    /**
     * Holds every ad shown during this visit, including ones added on later resumes; each is
     * reported as skipped when the user leaves.
     */
    public List<AggAd> adList = new ArrayList<>();
    /**
     * Set in the same branch that adds to adList, so it is non-null whenever adList has entries,
     * which the skip loops rely on.
     */
    public AdConfigBaseInfo adControllerInfo;

    /**
     * 标记是否是第一次进入该页面，回到前台时据此判断是否需要重新拉取广告数据
     */
    public boolean isFirstResume = true;

    public FinishDoneHandler handler;
    public DalbeRenIntentDataInfo intentDataInfo = new DalbeRenIntentDataInfo();
    public TextView garbageText;

    /**
     * Lets the Runnable posted in initView reach the header view.
     */
    public static RelativeLayout getFinishHeader(AdStyleTwoFinishDoneActivity adStyleTwoFinishDoneActivity) {
        return adStyleTwoFinishDoneActivity.finishHeader;
    }

    /**
     * 展示底部的半全屏广告
     */
    private void showBottomAd() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "新版完成页-showBottomAdInAnim-299-- ");

        //展示广告界面
        viewPager.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 当展示广告失败的时候需要调用一下展示
     * 例如： 没网 或者 广告获取失败并且广告数量为0的时候
     */
    private void showNoAdFragment() {
        Logger.e(Logger.TAG, "CleanAd", "AdStyleTwoFinishDoneActivity showNoAdFragment 没网 或者 广告获取失败并且广告数量为0的时候 ");
        // Creates the list if it is absent, so the size check below cannot hit null.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Adds the no-ad page only while the pager is empty: with one ad page already present, a
        // later failed refresh leaves it shown.
        if (fragments.size() == 0) {//如果半全屏的广告已经展现了 就不用展示没有广告的fragment了
            showBottomAd();
            CleanAdStyleTwoNoAdFragment cleanAdStyleTwoNoAdFragment = new CleanAdStyleTwoNoAdFragment();
            pagerAdapter.addFragment(cleanAdStyleTwoNoAdFragment);
            // With a single page added, fragments.size() - 1 is 0, so the pager shows that page.
            viewPager.setCurrentItem(fragments.size() - 1, true);

            // The event depends on cleanContent; contents outside these four (for example
            // notification clean or antivirus) report nothing.
            if ("clean_content_memoryClean".equals(cleanContent) || "clean_content_processclean".equals(cleanContent)) {
                EventReporter.onEvent(EventReporter.MEMORY_FINISH_NO_AD_SHOW);
            } else if ("clean_content_pic_cache".equals(cleanContent)) {
                EventReporter.onEvent(EventReporter.PIC_CACHE_FINISH_NO_AD_SHOW);
            } else if ("clean_content_wxClean".equals(cleanContent)) {
                EventReporter.onEvent(EventReporter.WX_FINISH_NO_AD_SHOW);
            } else if ("clean_content_garbageClean".equals(cleanContent)) {
                EventReporter.onEvent(EventReporter.GARBAGE_FINISH_NO_AD_SHOW);
            }

        }
    }

    private void goback() {
        // Hands navigation to DalbeRenJumpUtils with the intent data read in readIntentData.
        DalbeRenJumpUtils.cleanFinishJumpBackPage(intentDataInfo, AdStyleTwoFinishDoneActivity.this, CleanFinishDoneFragmentActivity.class.getSimpleName(), false);
    }

    /**
     * Called by FinishDoneHandler on the main thread; any code other than MSG_SHOW_NO_AD is
     * ignored.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            default:
                break;
            case MSG_SHOW_NO_AD: {
                //显示无广告界面
                showNoAdFragment();
                break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        // Runs here because the base class asks for the layout id during setup, so the slide-in
        // animation and status bar style are set before the layout is inflated.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_clean_finish_done_ad_style_two;
    }

    public String getPageType() {
        return pageType;
    }

    @Override
    public void initData() {
        //拉取广告数据
        initRecommenData(intentDataInfo,true);
    }


    /**
     * 拉去广告
     */
    public void initRecommenData(DalbeRenIntentDataInfo intentDataInfo, boolean isAdd) {
        // Page tag and ad code are both derived from the clean content, so a null or unknown
        // content yields whatever CleanActionHelper returns for it.
        String pageType = CleanActionHelper.getFinishPageTag(intentDataInfo.getmContent());
        String adCode = CleanActionHelper.getNewFinishAdCode(intentDataInfo.getmContent());
        setPageType(pageType);
        fetchThirdAdData(adCode, isAdd);

    }

    @Override
    public void initView() {
        // Created first, so FinishDoneHandler exists before showAdFragment clears its queue.
        handler = new FinishDoneHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(AdStyleTwoFinishDoneActivity.this, findViewById(R.id.v_tong_zhi_lan));
        closeIcon = (ImageView) findViewById(R.id.iv_ad_close);
        closeIcon.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tvDesc = (TextView) findViewById(R.id.tv_clean_desc);
        garbageText = (TextView) findViewById(R.id.clean_finish_garbage_tv);
        //获取前一个界面的 cleanIntentData 信息 内容
        readIntentData();

        // Each branch picks the title and the description from the content; a size of 0 shows the
        // "nothing found" text instead of an amount.
        if (intentDataInfo != null) {
            if ("clean_content_memoryClean".equals(intentDataInfo.getmContent()) || "clean_content_processclean".equals(intentDataInfo.getmContent())) {
                garbageText.setText(R.string.clean_finishdone_for_speed);
                // For memory clean the size is formatted as a file size and labelled as memory,
                // for example a large byte count becomes a readable size plus "内存".
                if (this.intentDataInfo.getGarbageSize() > 0) {
                    tvDesc.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "内存");
                } else {
                    tvDesc.setText(getString(R.string.clean_finish_no_garb_speed));
                }
            } else if ("clean_content_garbageClean".equals(intentDataInfo.getmContent()) || "clean_content_pic_cache".equals(intentDataInfo.getmContent())
                    || "clean_content_qqClean".equals(intentDataInfo.getmContent()) || "clean_content_uninstall_file".equals(intentDataInfo.getmContent())) {
                garbageText.setText("清理完成");
                if (intentDataInfo.getGarbageSize() > 0) {
                    tvDesc.setText("清理了" + AppUtil.formetFileSize(intentDataInfo.getGarbageSize(), true) + "垃圾");
                } else {
                    tvDesc.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())) {
                garbageText.setText("清理完成");
                if (this.intentDataInfo.getGarbageSize()>0){
                    // Notification clean shows the raw count, so a size of 5 reads "清理了5条通知"
                    // without size formatting.
                    tvDesc.setText("清理了"+this.intentDataInfo.getGarbageSize()+"条通知");
                }else{
                    tvDesc.setText("通知栏很干净！");
                }
            } else if ("clean_content_wxClean".equals(intentDataInfo.getmContent())) {
                garbageText.setText("清理完成");
                if (this.intentDataInfo.getGarbageSize()>0){
                    tvDesc.setText("清理了"+AppUtil.formetFileSize(this.intentDataInfo.getGarbageSize(), true)+"垃圾");
                }else{
                    tvDesc.setText(getString(R.string.clean_notfound_garbage));
                }
            } else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())) {
                garbageText.setText("杀毒完成");
                if (this.intentDataInfo.getGarbageSize()>0){
                    // Antivirus also uses the size field as a count of risks handled.
                    tvDesc.setText("本次优化"+this.intentDataInfo.getGarbageSize()+"项风险！");
                }else{
                    tvDesc.setText(getString(R.string.clean_finishdone_for_antivirus));
                }
            }else if ("clean_content_upgrade_antivirus".equals(intentDataInfo.getmContent())) {
                garbageText.setText("升级成功");
                tvDesc.setText("病毒库已更新至最新版本");

            }else if ("clean_content_net_accelerate".equals(cleanContent)) {
                garbageText.setText(R.string.clean_finishdone_for_speed);
                // Needs both a positive speed and a non-null percent; otherwise the fallback text
                // is shown.
                if (this.intentDataInfo.getNetSpeed() > 0 && this.intentDataInfo.getNetSpeedPercent() != null) {
                    tvDesc.setText(Html.fromHtml("当前网速" + AppUtil.formatSpeed(this.intentDataInfo.getNetSpeed()) + "，提升" + AppUtil.formatSpeedPercent(this.intentDataInfo.getNetSpeedPercent())));
                } else {
                    tvDesc.setText(getString(R.string.clean_finish_no_net_speed));
                }

            }else {
                garbageText.setText("优化完成");
                tvDesc.setText(getString(R.string.clean_notfound_garbage));
            }
        } else {
            tvDesc.setText(getString(R.string.clean_notfound_garbage));
        }

        viewPager = (NoScrollViewPager) findViewById(R.id.vp_bottom_viewpagerr);
        topTextLayout = (LinearLayout) findViewById(R.id.ll_top_text);

        //style 为 1 时，设置 viewPager 和顶部文字的左右边距
        if (style == 1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            int margin = DisplayUtil.dip2px(getApplicationContext(),11);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            viewPager.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) topTextLayout.getLayoutParams();
            layoutParams2.leftMargin = margin;
            layoutParams2.rightMargin = margin;
            topTextLayout.setLayoutParams(layoutParams2);
        }
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragments = new ArrayList<>();
        pagerAdapter = new CleanFragmentPagerAdapter(fragmentManager, fragments);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        //设置viewpager切换慢
        Field field = null;
        try {
            // Replaces ViewPager's private scroller so setCurrentItem(..., true) animates over
            // 1000 ms with an accelerating curve.
            field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);

            //代码创建了一个我们新的插值器，用来设置切换的快慢
            FixedDurationScroller scroller = new FixedDurationScroller(this,new AccelerateInterpolator());
            //代码要将系统的Scroller替换我们自己定义的
            scroller.setmDuration(1000);
            field.set(viewPager,scroller);
        } catch (Exception e) {
            // If the field cannot be found or set, the exception is printed and the pager keeps
            // its default scroller.
            e.printStackTrace();
        }

        finishHeader = (RelativeLayout) findViewById(R.id.rl_finish_header);
        // Posted to the decor view so the header margins are adjusted on the main thread after
        // initView returns.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                int windowWidth = ScreenUtils.getScreenWidth(CleanAppApplication.getInstance());
                float windowHeight = ScreenUtils.getScreenHeight(CleanAppApplication.getInstance());

                // The width is turned into a float first so the division is not integer: 2340 /
                // 1080 ≈ 2.17, which is above 16/9 ≈ 1.78, while 1920 / 1080 is exactly 16/9 and
                // is not above it.
                float whRatio = windowHeight / Float.valueOf("" + windowWidth);

                // Short screens take priority and get a top margin of exactly 22dp, replacing the
                // layout value.
                if (AppUtil.isShortScreen()) { //小屏手机中，返回按钮、 头部折叠控件和展示的fragment有重叠
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getFinishHeader(AdStyleTwoFinishDoneActivity.this).getLayoutParams();
                    layoutParams.topMargin = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 22);
                    getFinishHeader(AdStyleTwoFinishDoneActivity.this).setLayoutParams(layoutParams);
                } else if (whRatio > (16.0f / 9.0f)) { //高宽比超过 16:9 时，头部再下移
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getFinishHeader(AdStyleTwoFinishDoneActivity.this).getLayoutParams();
                    // Tall screens add 30dp to the existing top margin instead of replacing it.
                    layoutParams.topMargin += DisplayUtil.dip2px(CleanAppApplication.getInstance(), 30);
                    getFinishHeader(AdStyleTwoFinishDoneActivity.this).setLayoutParams(layoutParams);
                }

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad_close:
            case R.id.rl_back:
                // Navigation starts first; skipType is then set from the clicked view before each
                // collected ad is reported as skipped.
                goback();
                if(v.getId()==R.id.rl_back){
                    SCConstant.skipType = "返回";
                }                else if(v.getId()==R.id.iv_ad_close){
                    SCConstant.skipType = "关闭";
                }
                for (AggAd aggAd : adList) {
                    AdExposureReporter.adSkip(adControllerInfo.getDetail(),aggAd  );

                }
                break;
            default:
                break;
        }
        // Runs for every click, including ids that fall to default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // 封装 为cleanEventBusEntity
        Intent taskIntent = new Intent();
        // Posted as sticky so a subscriber that registers after this screen is gone still receives
        // the event.
        taskIntent.putExtra("clean_comefrom", "clean_comefrom_clean_finish");
        taskIntent.putExtra("clean_content", intentDataInfo.getmContent());
        CleanEventBusEntity posion = new CleanEventBusEntity("main_show_green_btn", taskIntent);
        EventBus.getDefault().postSticky(posion);
        // Counts one use of the finish page under the config for this content, before the base
        // class tears down.
        AdFinishUsageRecorder.updateFinishUsageCount(AdConfigManager.getInstance().getFinishConfigBeanByContent(intentDataInfo.getmContent()));
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back is consumed by returning true, so navigation goes only through goback and
                // the default finish is not run.
                goback();
                SCConstant.skipType = "返回";
                for (AggAd aggAd : adList) {
                    AdExposureReporter.adSkip(adControllerInfo.getDetail(),aggAd  );

                }
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with pageStartFinish in onResume, keyed by cleanContent.
        PageViewTracker.pageEndFinish(this, cleanContent);
    }

    @Override
    public void onResume() {
        // The first resume follows initData's fetch and is skipped; each later resume fetches with
        // isAdd false, appending another ad page.
        if (!isFirstResume) {
            initRecommenData(intentDataInfo, false);
        } else {
            isFirstResume = false;
        }

        super.onResume();
        PageViewTracker.pageStartFinish(this, cleanContent);
    }


    public static class FinishDoneHandler extends Handler {
        public WeakReference<AdStyleTwoFinishDoneActivity> activityRef;

        public FinishDoneHandler(AdStyleTwoFinishDoneActivity activity) {
            activityRef = new WeakReference<AdStyleTwoFinishDoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a finished activity be collected; messages arriving after
            // that are dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    private void readIntentData() {
        // Without extras every field keeps its default: style 0, cleanContent "" and
        // intentDataInfo unfilled.
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            intentDataInfo.setmContent(getIntent().getStringExtra("clean_content"));
            intentDataInfo.setmWxData(getIntent().getStringExtra("clean_wx_to_dalberen_data"));
            // Missing numeric extras default to 0, which the header logic treats as nothing to
            // show.
            intentDataInfo.setNetSpeed(getIntent().getFloatExtra("clean_net_speed", 0));
            intentDataInfo.setNetSpeedPercent(getIntent().getStringExtra("clean_net_speed_percent"));
            style = getIntent().getIntExtra(STYLE_KEY, 0);
            // getStringExtra returns null when the key is absent, so cleanContent may be null; the
            // comparisons put the constant first to avoid a NullPointerException.
            cleanContent = getIntent().getStringExtra("clean_content");
        }

    }



    private void fetchThirdAdData(String adCode, boolean isAdd) {

        AggAd aggAd = AdManager.get().getAd(4, adCode);
        AdConfigBaseInfo controllerInfo = AdControllerManager.getInstance().getAdControllerInfoList(adCode);
        Logger.i(Logger.TAG, "CleanAd", "AdStyleTwoFinishDoneActivity fetThirdAdData 半全屏页面 aggAd " + aggAd);

        // Any missing piece (the ad, its underlying ad object or the controller config) shows the
        // no-ad page and reports that page's name.
        if (aggAd == null || aggAd.getOriginAd() == null || controllerInfo == null) {
            showNoAdFragment();
            HttpClientController.reportCustomBehavior(CleanAdStyleTwoNoAdFragment.class.getSimpleName(), "");

        }else {
            adList.add(aggAd);
            adControllerInfo = controllerInfo;
            AdConfigBaseInfo.DetailBean detailBean = null;

            // controllerInfo is non-null in this branch, so only a missing detail leads to the
            // fallback below.
            if (adControllerInfo!=null && adControllerInfo.getDetail()!=null){
                detailBean = adControllerInfo.getDetail();
            }
            // Without a detail from the controller, a new bean is filled from the ad's own
            // parameters; if the ad has none, the bean stays empty.
            if (detailBean==null){
                detailBean = new AdConfigBaseInfo.DetailBean();
                 if (aggAd.getAdParam()!=null){
                    detailBean.setAdsCode(adCode);
                    AdSwitchInfoHelper.refreshAdComonSwitchInfo(detailBean,aggAd.getAdParam());
                }

            }


            Logger.i(Logger.TAG, "CleanAd", "AdStyleTwoFinishDoneActivity fetThirdAdData 半全屏页面 showFragment " + detailBean);
            // The detail bean is passed to the ad page together with style and cleanContent.
            showAdFragment(aggAd, detailBean, isAdd);
            HttpClientController.reportCustomBehavior(CleanAdStyleTwoAdFragment.class.getSimpleName(), "");

        }


    }

    private void showAdFragment(AggAd aggAd, AdConfigBaseInfo.DetailBean detailBean, boolean isAdd) {
        if (handler!=null) {
            // Clears pending handler work before adding an ad page.
            handler.removeCallbacksAndMessages(MSG_SHOW_NO_AD);
        }
        // Only the first load makes the pager and close icon visible; refreshes from onResume
        // assume they are already shown.
        if (isAdd){
            showBottomAd();
        }
        // The new page is appended and selected, so after two resumes the pager holds three ad
        // pages and shows the third.
        pagerAdapter.addFragment(CleanAdStyleTwoAdFragment.newInstance(aggAd, detailBean, style,cleanContent));
        viewPager.setCurrentItem(fragments.size() - 1, true);
    }

}
