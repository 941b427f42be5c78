package com.eldatix.clean.qqclean;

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
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.wxclean.WxNotifyRefrshReceiver;
import com.eldatix.toutiao.R;

import app.clean.dialog.CleanDataUtils;
import app.util.AppUtil;
import app.util.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * QQ deep clean: four tabs (0 chat pictures, 1 short videos, 2 voice, 3 received files), opened on
 * "clean_action". Opened from the storage page or a finish page, it starts the QQ scan itself and
 * stops it on leaving.
 */
public class CleanQqDeepActivity extends BaseFragmentActivity implements View.OnClickListener {

    public String comeFrom;
    public TextView[] tabTexts;
    public TextView[] tabNums;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ActivityHandler handler;
    private final CleanWxEasyInfo[] tabInfos = {CleanDataUtils.deepGarbageFile, CleanDataUtils.deepHeadImage,
            CleanDataUtils.deepShortVideo, CleanDataUtils.deepPicCache};

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_wxlist_bottom;
    }

    @Override
    public void initView() {
        comeFrom = getIntent() != null ? getIntent().getStringExtra("clean_comefrom") : null;
        if (startsOwnScan()) {
            TaskExecutor.executeNormalTask("准备扫描QQ", new Runnable() {
                @Override
                public void run() {
                    CleanDataUtils.getInstance().startScanQqGarbage(comeFrom, null);
                }
            });
        }
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        handler = new ActivityHandler(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        int[] tabs = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};
        for (int tab : tabs) {
            findViewById(tab).setOnClickListener(this);
        }
        tabTexts = new TextView[]{findViewById(R.id.tv_tab_1), findViewById(R.id.tv_tab_2), findViewById(R.id.tv_tab_3), findViewById(R.id.tv_tab_4)};
        tabNums = new TextView[]{findViewById(R.id.tv_tab_1_num), findViewById(R.id.tv_tab_2_num), findViewById(R.id.tv_tab_3_num), findViewById(R.id.tv_tab_4_num)};
        viewPager = findViewById(R.id.packpage_vPager);
    }

    private boolean startsOwnScan() {
        return "finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom);
    }

    @Override
    public void initData() {
        registerReceiver(refreshReceiver, new IntentFilter(WxNotifyRefrshReceiver.ACTION_REFRESH));
        String[] titles = {"聊天图片", "小视频", "语音", "文件"};
        String[] units = {"张", "个", "条", "个"};
        String[] types = {"图片", "视频", "语音", "文件"};
        fragments.clear();
        for (int i = 0; i < tabInfos.length; i++) {
            tabTexts[i].setText(titles[i]);
            CleanQqContentFragment page = new CleanQqContentFragment();
            page.setFragmentList(tabInfos[i]);
            page.setSubTitle(titles[i]);
            page.setType(titles[i]);
            page.setTypeString(types[i]);
            page.setTypeUnit(units[i]);
            page.setShowCopyButton(i < 2);
            page.setShowDeleteDialog(true);
            fragments.add(page);
        }
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                applyTabStyle(position);
            }
        });
        int action = getIntent() != null ? getIntent().getIntExtra("clean_action", 0) : 0;
        viewPager.setCurrentItem(action, false);
        applyTabStyle(action);
        refreshUI();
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
        } else if (id == R.id.tab_4) {
            viewPager.setCurrentItem(3, false);
        }
    }

    private void applyTabStyle(int selectIndex) {
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setTextColor(getResources().getColor(i == selectIndex ? R.color.clean_theme_color : R.color.color_333333));
            tabTexts[i].getPaint().setFakeBoldText(i == selectIndex);
        }
    }

    public void refreshUI() {
        for (int i = 0; i < tabInfos.length; i++) {
            tabNums[i].setText(String.valueOf(tabInfos[i].getTotalNum()));
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (startsOwnScan()) {
            CleanDataUtils.getInstance().stopScan();
        }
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
        public WeakReference<CleanQqDeepActivity> activityRef;

        public ActivityHandler(CleanQqDeepActivity activity) {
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
