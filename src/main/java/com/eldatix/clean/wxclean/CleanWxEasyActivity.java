package com.eldatix.clean.wxclean;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.toutiao.R;

import app.clean.dialog.WxScanManager;
import app.util.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Three-tab pager over the WeChat face cache, other cache and moments cache (the rows of the
 * WeChat clean page, "clean_action" 0, 1, 2). The tab counts refresh on each refresh broadcast.
 */
public class CleanWxEasyActivity extends BaseFragmentActivity implements View.OnClickListener {

    public TextView[] tabTexts;
    public TextView[] tabNums;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ActivityHandler handler;

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_qqlist_top;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        handler = new ActivityHandler(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tab_1).setOnClickListener(this);
        findViewById(R.id.tab_2).setOnClickListener(this);
        findViewById(R.id.tab_3).setOnClickListener(this);
        tabTexts = new TextView[]{findViewById(R.id.tv_tab_1), findViewById(R.id.tv_tab_2), findViewById(R.id.tv_tab_3)};
        tabNums = new TextView[]{findViewById(R.id.tv_tab_1_num), findViewById(R.id.tv_tab_2_num), findViewById(R.id.tv_tab_3_num)};
        viewPager = findViewById(R.id.packpage_vPager);
    }

    @Override
    public void initData() {
        registerReceiver(refreshReceiver, new IntentFilter(WxNotifyRefrshReceiver.ACTION_REFRESH));
        tabTexts[0].setText("表情缓存");
        tabTexts[1].setText("其他缓存");
        tabTexts[2].setText("朋友圈缓存");
        fragments.clear();
        fragments.add(newPage(WxScanManager.faceCacheInfo, "个表情"));
        fragments.add(newPage(WxScanManager.otherCacheInfo, "个文件"));
        fragments.add(newPage(WxScanManager.friendCacheInfo, "个文件"));
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                applyTabStyle(position);
            }
        });
        int initialTab = getIntent() != null ? getIntent().getIntExtra("clean_action", 0) : 0;
        viewPager.setCurrentItem(initialTab, false);
        applyTabStyle(initialTab);
        refreshUI();
    }

    private CleanWxContentFragment newPage(com.eldatix.clean.entity.CleanWxEasyInfo info, String subTitle) {
        CleanWxContentFragment page = new CleanWxContentFragment();
        page.setShenCeFun(CleanWxContentFragment.EASY_ACTIVITY_NAME);
        page.setFragmentList(info);
        page.setSubTitle(subTitle);
        page.setTypeString("文件");
        page.setTypeUnit("个");
        page.setShowDeleteDialog(false);
        return page;
    }

    @Override
    public void onClick(View v) {
        if (AppUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tab_1) {
            viewPager.setCurrentItem(0, false);
        } else if (id == R.id.tab_2) {
            viewPager.setCurrentItem(1, false);
        } else if (id == R.id.tab_3) {
            viewPager.setCurrentItem(2, false);
        }
    }

    /** The selected tab gets the theme colour and bold, the others 333333 and regular. */
    private void applyTabStyle(int selectIndex) {
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setTextColor(getResources().getColor(i == selectIndex ? R.color.clean_theme_color : R.color.color_333333));
            tabTexts[i].getPaint().setFakeBoldText(i == selectIndex);
        }
    }

    public void refreshUI() {
        tabNums[0].setText(String.valueOf(WxScanManager.faceCacheInfo.getTotalNum()));
        tabNums[1].setText(String.valueOf(WxScanManager.otherCacheInfo.getTotalNum()));
        tabNums[2].setText(String.valueOf(WxScanManager.friendCacheInfo.getTotalNum()));
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    public static class ActivityHandler extends Handler {
        public WeakReference<CleanWxEasyActivity> activityRef;

        public ActivityHandler(CleanWxEasyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null && msg.what == 1) {
                activityRef.get().refreshUI();
            }
        }
    }

    public WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && ACTION_REFRESH.equals(intent.getAction()) && handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    };
}
