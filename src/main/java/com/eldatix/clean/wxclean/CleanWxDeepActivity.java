/*
 * Shows deep-scan results in a four-page pager: three pages for chat pictures, videos and voice
 * messages, and a fourth for the user's own files. Every page reads static result lists held on
 * WxScanManager. initView reads the start page and caller from the intent and, for two callers,
 * starts a scan on a background task; finish stops the scan for those same two callers. initData
 * registers a refresh broadcast receiver and builds the pager in a posted task. Each broadcast
 * reaches refreshUI through a weakly held Handler, and refreshUI rewrites the count under every
 * tab. Tab clicks and swipes both end in the page-change listener, which highlights one tab and
 * reports a behavior event.
 */
package com.eldatix.clean.wxclean;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.TaskExecutor;
import app.clean.dialog.WxScanManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 微信深度扫描界面,包括文件扫描和我的手机扫描
 */
public class CleanWxDeepActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Created in initView and read by refreshReceiver, which skips the refresh while this is still
     * null.
     */
    public CleanWxDeepActivityHandler handler;

    public TextView tvTab1;
    public TextView tvTab2;
    public TextView tvTab3;
    public TextView tvTab4;

    /**
     * Count labels under the tabs; refreshUI writes them, so they must be bound in initView before
     * any refresh runs.
     */
    public TextView tvTab1Num;
    public TextView tvTab2Num;
    public TextView tvTab3Num;
    public TextView tvTab4Num;
    /**
     * Caller tag from the intent, possibly null; initView and finish compare it against the same
     * two literals, so a scan started here is also stopped here.
     */
    public String comeFrom;

    public ViewPager viewPager;
    public ArrayList<Fragment> fragments;
    public FragmentPagerAdapter pagerAdapter;
    public MyOnPageChangeListener pageChangeListener;
    public final int defaultTab = 1;
    /**
     * Pager index to open first, read from the "clean_action" extra with 0 as default; ViewPager
     * clamps values past the last page, so 7 opens page 3.
     */
    public int action = 0;

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_wxlist_bottom;
    }

    @Override
    public void finish() {
        super.finish();
        // The string literal is the receiver of equals, so a null comeFrom simply fails both
        // tests. super.finish runs first, then the scan is stopped.
        if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
            WxScanManager.getInstance().stopScan();
        }
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // Stays 0 when there is no intent; the pager later uses it as the starting page index.
            action = getIntent().getIntExtra("clean_action",
                    0);
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }

        if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
            // The scan runs through TaskExecutor instead of directly in initView, so starting it
            // does not hold up the rest of view setup.
            TaskExecutor.executeNormalTask("准备扫描微信", new Runnable() {
                @Override
                public void run() {
                    WxScanManager.getInstance().startScanWxGarbage(comeFrom, null);
                }
            });

        }
        ImmersionBar.with(this);
        // Puts the status-bar padding view under ImmersionBar's control so the layout sits below
        // the status bar.
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        // Bound to the thread running initView, so refreshes queued by the receiver run on that
        // same thread.
        handler = new CleanWxDeepActivityHandler(this);
        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);

        LinearLayout layoutTab1 = (LinearLayout) findViewById(R.id.tab_1);
        LinearLayout layoutTab2 = (LinearLayout) findViewById(R.id.tab_2);
        LinearLayout layoutTab3 = (LinearLayout) findViewById(R.id.tab_3);
        LinearLayout layoutTab4 = (LinearLayout) findViewById(R.id.tab_4);
        tvTab1 = (TextView) findViewById(R.id.tv_tab_1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab_2);
        tvTab3 = (TextView) findViewById(R.id.tv_tab_3);
        tvTab4 = (TextView) findViewById(R.id.tv_tab_4);

        tvTab1Num = (TextView) findViewById(R.id.tv_tab_1_num);
        tvTab2Num = (TextView) findViewById(R.id.tv_tab_2_num);
        tvTab3Num = (TextView) findViewById(R.id.tv_tab_3_num);
        tvTab4Num = (TextView) findViewById(R.id.tv_tab_4_num);

        viewPager = (ViewPager) findViewById(R.id.packpage_vPager);

        layoutTab1.setOnClickListener(this);
        layoutTab2.setOnClickListener(this);
        layoutTab3.setOnClickListener(this);
        layoutTab4.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Registration happens here, but onDestroy unregisters inside a try, so a destroy that
        // comes before this call still ends cleanly.
        registerReceiver(refreshReceiver, new IntentFilter(WxNotifyRefrshReceiver.ACTION_REFRESH));
        // Posting to the decor view defers fragment and adapter setup until the view's message
        // queue reaches it, which is after this method returns.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // List order fixes the page indices: 0 pictures, 1 videos, 2 voice, 3 own files.
                // The tab clicks, highlightTab and onPageSelected all use these same indices.
                fragments = new ArrayList<Fragment>();
                CleanWxContentFragment picboard = new CleanWxContentFragment();
                LogUtil2.i(LogUtil2.TAG, "zhangsan", "CleanWxDeepActivity---run --135-- ");
                picboard.setShenCeFun("CleanWxDeepActivity");
                picboard.setSubTitle("聊天的图片");
                picboard.setFragmentList(WxScanManager.chatPicInfo);
                // Only the picture and video pages get the copy button; the voice page leaves it
                // at its default.
                picboard.setShowCopyButton(true);
                picboard.setShowDeleteDialog(true);
                picboard.setTypeString(getString(R.string.picture));
                picboard.setTypeUnit("张");
                fragments.add(picboard);

                CleanWxContentFragment videoboard = new CleanWxContentFragment();
                videoboard.setShenCeFun("CleanWxDeepActivity");
                videoboard.setShowCopyButton(true);
                videoboard.setFragmentList(WxScanManager.chatVideoInfo);
                videoboard.setSubTitle("聊天的视频");
                videoboard.setShowDeleteDialog(true);
                videoboard.setTypeString(getString(R.string.clean_video));
                videoboard.setTypeUnit("个");
                fragments.add(videoboard);

                CleanWxContentFragment audioboard = new CleanWxContentFragment();
                audioboard.setShenCeFun("CleanWxDeepActivity");
                audioboard.setFragmentList(WxScanManager.chatVoiceInfo);
                audioboard.setSubTitle("聊天语音");
                audioboard.setShowDeleteDialog(true);
                audioboard.setTypeString(CleanAppApplication.getInstance().getString(R.string.clean_voice));
                audioboard.setTypeUnit("条");
                fragments.add(audioboard);

                // The fourth page gets the four lists whose counts refreshUI adds together for the
                // fourth tab.
                CleanWxMineFragment clearMine = new CleanWxMineFragment();
                clearMine.setCameraAndSaveMp4Data(WxScanManager.cameraAndSaveMp4Info);
                clearMine.setCameraAndSavePicData(WxScanManager.cameraAndSavePicInfo);
                clearMine.setCollectData(WxScanManager.collectInfo);
                clearMine.setReceiveFileData(WxScanManager.receiveFileInfo);
                fragments.add(clearMine);

                pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);

                // Keeps up to two pages on each side of the current one alive. With four pages,
                // starting on page 0 keeps pages 1 and 2, and page 3 is created once page 1 is
                // current.
                viewPager.setOffscreenPageLimit(2);
                viewPager.setAdapter(pagerAdapter);
                pageChangeListener = new MyOnPageChangeListener();
                viewPager.setOnPageChangeListener(pageChangeListener);

                // ViewPager fires onPageSelected only when the index changes, so opening on page 0
                // gives no callback; the block below calls the listener itself so the first tab is
                // still highlighted and reported.
                viewPager.setCurrentItem(action, false);//设置展示哪一个Fragment
                if (action == 0) {//设置第一个tab
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected(0);//选中第一个tab

                    }
                }
                // The result lists may already be filled when the pager is built, so the counts
                // are shown at once instead of waiting for the first broadcast.
                refreshUI();
            }
        });
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        // A fast repeated click is dropped but still passed to click tracking; every exit from
        // this method reports the view once.
        if (AppUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tab_1:
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_pictureclick");
                // The smoothScroll argument is false, so the page switches without animation.
                // onPageSelected then runs only if the index actually changes, so a click on the
                // current tab changes nothing.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_2:
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_videoclick");
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tab_3:
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_voiceclick");
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.tab_4:
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_myselyclick");
                viewPager.setCurrentItem(3, false);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Set up as a field initializer, so it already exists when initData registers it and when
     * onDestroy unregisters it.
     */
    public WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (WxNotifyRefrshReceiver.ACTION_REFRESH.equals(action) && handler != null) {
                    // The refresh goes through the handler as message 1 rather than calling
                    // refreshUI directly, so it runs in a later pass of the handler's message
                    // queue.
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };

    /**
     * A static class with a weak reference, so queued messages do not keep a destroyed activity in
     * memory. When the activity has been collected, the message is dropped.
     */
    public static class CleanWxDeepActivityHandler extends Handler {

        public WeakReference<CleanWxDeepActivity> activityRef;

        public CleanWxDeepActivityHandler(CleanWxDeepActivity activity) {
            activityRef = new WeakReference<CleanWxDeepActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The catch lets onDestroy always reach super.onDestroy.
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            // receiver may not have been registered
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Counts are refreshed before super.onResume, so changes made while another screen was in
        // front show on return.
        refreshUI();
        super.onResume();
        // When paused is true, the current page is passed to the listener again. This reapplies
        // its tab highlight and sends its behavior report once more.
        if (paused) {
            if (viewPager != null && pageChangeListener != null) {
                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
        }
    }

    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            // 1 is the only message code sent, by refreshReceiver; any other code is ignored.
            case 1:
                refreshUI();
                break;
        }
    }

    public void refreshUI() {
        // Only chatPicInfo is null-checked, and the other six lists are read without a check. They
        // must therefore all be filled whenever chatPicInfo is.
        if (WxScanManager.chatPicInfo != null) {
            tvTab1Num.setText(String.valueOf(WxScanManager.chatPicInfo.getTotalNum()));
            tvTab2Num.setText(String.valueOf(WxScanManager.chatVideoInfo.getTotalNum()));
            tvTab3Num.setText(String.valueOf(WxScanManager.chatVoiceInfo.getTotalNum()));
            // The own-files tab shows the sum of four lists. For example, 3 received files, 2
            // collected, 5 saved pictures and 1 saved video show as 11.
            int totalNum = WxScanManager.receiveFileInfo.getTotalNum() + WxScanManager.collectInfo.getTotalNum()
                    + WxScanManager.cameraAndSavePicInfo.getTotalNum() + WxScanManager.cameraAndSaveMp4Info.getTotalNum();
            tvTab4Num.setText(String.valueOf(totalNum));
        }
    }

    /**
     * Only the selected tab gets the theme color and fake bold; the other three are reset to
     * normal grey text. An index outside 0..3 leaves every tab as it was.
     */
    private void highlightTab(int item) {
        switch (item) {
            case 0:
                tvTab1.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab2.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab3.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab4.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab1.getPaint().setFakeBoldText(true);
                tvTab2.getPaint().setFakeBoldText(false);
                tvTab3.getPaint().setFakeBoldText(false);
                tvTab4.getPaint().setFakeBoldText(false);
                break;
            case 1:
                tvTab1.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab2.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab3.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab4.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab1.getPaint().setFakeBoldText(false);
                tvTab2.getPaint().setFakeBoldText(true);
                tvTab3.getPaint().setFakeBoldText(false);
                tvTab4.getPaint().setFakeBoldText(false);
                break;
            case 2:
                tvTab1.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab2.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab3.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab4.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab1.getPaint().setFakeBoldText(false);
                tvTab2.getPaint().setFakeBoldText(false);
                tvTab3.getPaint().setFakeBoldText(true);
                tvTab4.getPaint().setFakeBoldText(false);
                break;
            case 3:
                tvTab1.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab2.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab3.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab4.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab1.getPaint().setFakeBoldText(false);
                tvTab2.getPaint().setFakeBoldText(false);
                tvTab3.getPaint().setFakeBoldText(false);
                tvTab4.getPaint().setFakeBoldText(true);
                break;
            default:
                break;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Asks the pager to lay itself out again on every scroll callback, so this runs many
            // times in a single swipe.
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            // Positions 0 to 3 map to the tabs in fragment-list order. Any other position gets
            // neither a highlight nor a report.
            if (position == 0) {
                highlightTab(0);
            }else if (position == 1) {
                highlightTab(1);
            } else if (position == 2) {
                highlightTab(2);
            } else if (position == 3) {
                highlightTab(3);
            }
            // Each page sends its own fixed behavior code with an empty second argument, once per
            // selection, including the manual calls from initData and onResume.
            if (position == 0) {
                HttpClientController.reportCustomBehavior("wxzqsdqltp", "");
            } else if (position == 1) {
                HttpClientController.reportCustomBehavior("wxzqsdqlsp", "");
            } else if (position == 2) {
                HttpClientController.reportCustomBehavior("wxzqsdqlyy", "");
            } else if (position == 3) {
                HttpClientController.reportCustomBehavior("wxzqsdqlwd", "");
            }
        }
    }

}
