/*
 * Shows the cached QQ avatars, images and short videos as three swipeable pages, each a
 * CleanQqContentFragment fed from a shared static list in CleanDataUtils, with tab headers that
 * show item counts. initData uses the pager and count views that initView looks up, so initView
 * must run first. Picking a page restyles the tab headers and reports a behaviour event. A refresh
 * broadcast reaches refreshReceiver, which sends message 1 through ActivityHandler; that message
 * ends in refreshUI, which recounts the tab badges.
 */
package com.eldatix.clean.qqclean;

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
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.wxclean.WxNotifyRefrshReceiver;
import com.eldatix.toutiao.R;

import app.clean.dialog.CleanDataUtils;
import app.util.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanQqEasyActivity extends BaseFragmentActivity implements View.OnClickListener {

    public TextView tab1Text;
    public TextView tab2Text;
    public TextView tab3Text;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments;
    public FragmentPagerAdapter pagerAdapter;
    /**
     * Index of the page to open first, read from the "clean_action" extra: 0 is avatars, 1 is
     * images and 2 is short videos, in the order initData adds the fragments.
     */
    public int initialTab = 0;

    public final int pageType = 1;
    public TextView tab1Num;
    public TextView tab2Num;
    public TextView tab3Num;
    /**
     * Called directly from initData and onResume to restyle the tabs when no page change happens.
     * The pager itself is given a separate instance.
     */
    public MyOnPageChangeListener pageChangeListener;
    /**
     * Created in initView. It receives message 1 from refreshReceiver.
     */
    public ActivityHandler handler;


    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_qqlist_top;
    }


    @Override
    public void initData() {
        // Clearing a list that already exists keeps a second initData call from adding the three
        // pages twice.
        if(fragments == null) {
            fragments = new ArrayList<Fragment>();
        }else {
            fragments.clear();
        }
        // When the extra is missing, getIntExtra falls back to 0, the avatar tab.
        if(getIntent() != null){
            initialTab = getIntent().getIntExtra("clean_action",0);
        }

        // Registered here and unregistered in onDestroy.
        registerReceiver(refreshReceiver,new IntentFilter(WxNotifyRefrshReceiver.REFRESH_ACTION));

        // Each page wraps one of the static CleanDataUtils caches, and none of them shows a delete
        // confirmation dialog.
        CleanQqContentFragment header = new CleanQqContentFragment();
        header.setFragmentList(CleanDataUtils.headCache);
        header.setSubTitle("头像");
        header.setType("头像缓存");
        header.setShowDeleteDialog(false);
        fragments.add(header);


        CleanQqContentFragment chat = new CleanQqContentFragment();
        chat.setFragmentList(CleanDataUtils.imageCache);
        chat.setSubTitle("图片");
        chat.setType("图片缓存");
        chat.setShowDeleteDialog(false);
        fragments.add(chat);


        CleanQqContentFragment video = new CleanQqContentFragment();
        video.setFragmentList(CleanDataUtils.videoCache);
        video.setSubTitle("短视频");
        video.setType("短视频缓存");
        video.setShowDeleteDialog(false);
        fragments.add(video);

        // An offscreen limit of 2 keeps all three pages alive, so switching tabs does not rebuild
        // a fragment.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        pageChangeListener = new MyOnPageChangeListener();
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // On a new pager that is already at item 0, setCurrentItem(0) fires no onPageSelected. Tab
        // 0 is therefore styled and reported by hand, while tabs 1 and 2 reach the registered
        // listener through the page change.
        viewPager.setCurrentItem(initialTab,false);
        if(initialTab == 0){
            if(pageChangeListener != null){
                pageChangeListener.onPageSelected(0);
            }
        }

        // Only categories whose total size is above zero are named in the page-view analytics
        // event. For example, if only the image cache holds data, the list is just "图片缓存".
        List<String> list = new ArrayList<>();
        if(CleanDataUtils.headCache.getTotalSize() > 0){
            list.add("头像缓存");
        }

        if(CleanDataUtils.imageCache.getTotalSize() > 0){
            list.add("图片缓存");
        }

        if(CleanDataUtils.videoCache.getTotalSize() > 0){
            list.add("短视频缓存");
        }
        SCAgent.onEvent(SCAgent.GARBAGEPAGEVIEW,new SCEntity().put(SCConstant.feature_name, "QQ专清").put(SCConstant.scan_garbage_item,list));
        refreshUI();
    }
    /**
     * Only message 1 does anything: it recounts the badges. Every other message is ignored.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case 1:
                refreshUI();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        handler = new ActivityHandler(this);
        RelativeLayout backRl = findViewById(R.id.rl_back);
        backRl.setOnClickListener(this);

        LinearLayout tab1 = findViewById(R.id.tab_1);
        LinearLayout tab2 = findViewById(R.id.tab_2);
        LinearLayout tab3 = findViewById(R.id.tab_3);

        tab1Text = findViewById(R.id.tv_tab_1);
        tab2Text = findViewById(R.id.tv_tab_2);
        tab3Text = findViewById(R.id.tv_tab_3);

        tab1Num = findViewById(R.id.tv_tab_1_num);
        tab2Num = findViewById(R.id.tv_tab_2_num);
        tab3Num = findViewById(R.id.tv_tab_3_num);

        viewPager = findViewById(R.id.packpage_vPager);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click that comes too soon after the last one is dropped but still passed to the click
        // tracker, as the normal path does at the end.
        if (AppUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tab_1:
                viewPager.setCurrentItem(0,false);
                break;
            case R.id.tab_2:
                viewPager.setCurrentItem(1,false);
                break;
            case R.id.tab_3:
                viewPager.setCurrentItem(2,false);
                break;
            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Asks for a new layout on every scroll frame while a page is being dragged.
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            // Positions outside 0 to 2 neither restyle the tabs nor report an event.
            if (position == 0) {
                applyTabStyle(0);
            } else if (position == 1) {
                applyTabStyle(1);
            } else if (position == 2) {
                applyTabStyle(2);
            }

            // Each page view reports its own behaviour key. This runs again whenever the page is
            // selected or the activity resumes.
            if (position == 0) {
                HttpClientController.reportCustomBehavior("qqzqfxqltx","");
            } else if (position == 1) {
                HttpClientController.reportCustomBehavior("qqzqfxqltp","");
            } else if (position == 2) {
                HttpClientController.reportCustomBehavior("qqzqsdqldsp","");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
    /**
     * Gives the selected tab the theme colour and fake-bold text, and gives the other two the grey
     * colour and normal weight. Any index other than 0, 1 or 2 changes nothing.
     */
    private void applyTabStyle(int selectIndex) {
        if (selectIndex == 0) {
            tab1Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
            tab2Text.setTextColor(getResources().getColor(R.color.color_333333));
            tab3Text.setTextColor(getResources().getColor(R.color.color_333333));
            tab1Text.getPaint().setFakeBoldText(true);
            tab2Text.getPaint().setFakeBoldText(false);
            tab3Text.getPaint().setFakeBoldText(false);
        } else if (selectIndex == 1) {
            tab1Text.setTextColor(getResources().getColor(R.color.color_333333));
            tab2Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
            tab3Text.setTextColor(getResources().getColor(R.color.color_333333));
            tab1Text.getPaint().setFakeBoldText(false);
            tab2Text.getPaint().setFakeBoldText(true);
            tab3Text.getPaint().setFakeBoldText(false);
        } else if (selectIndex == 2) {
            tab1Text.setTextColor(getResources().getColor(R.color.color_333333));
            tab2Text.setTextColor(getResources().getColor(R.color.color_333333));
            tab3Text.setTextColor(getResources().getColor(R.color.clean_theme_color));

            tab1Text.getPaint().setFakeBoldText(false);
            tab2Text.getPaint().setFakeBoldText(false);
            tab3Text.getPaint().setFakeBoldText(true);
        }

    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity in
     * memory. Once the activity has been collected, its messages are dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<CleanQqEasyActivity> activityRef;

        public ActivityHandler(CleanQqEasyActivity activity) {
            activityRef = new WeakReference<CleanQqEasyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().doHandlerMsg(msg);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // paused is inherited from the base activity. When returning from a pause, the current
        // page is restyled and reported again.
        if (paused) {
            if (viewPager != null && pageChangeListener != null) {
                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
        }
    }

    /**
     * Badges show item counts (getTotalNum), while the analytics list in initData tests sizes
     * (getTotalSize).
     */
    public void refreshUI(){
        tab1Num.setText(String.valueOf(CleanDataUtils.headCache.getTotalNum()));
        tab2Num.setText(String.valueOf(CleanDataUtils.imageCache.getTotalNum()));
        tab3Num.setText(String.valueOf(CleanDataUtils.videoCache.getTotalNum()));
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if the receiver was never registered, for example when
        // initData did not run. The catch keeps that from stopping super.onDestroy.
        try{
            unregisterReceiver(refreshReceiver);
        }catch (Exception e){

        }

        super.onDestroy();
    }

    /**
     * The UI is refreshed by posting to the handler rather than directly. If a broadcast arrives
     * before initView has created the handler, it is dropped.
     */
    public WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && REFRESH_ACTION.equals(intent.getAction())) {
                if (handler != null){
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };
}
