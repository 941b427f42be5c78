/*
 * Hosts a two-page pager of download tasks, in progress and finished, with tabs and an underline
 * that follows scrolling. initView binds the views and the page listener and selects page 0 by
 * hand. initData then creates both fragments, sets the adapter and notifies the Umeng push agent.
 * The public add and refresh methods forward tasks to those fragments, so they depend on initData
 * having run. Page selections and resumes after a pause report the visible fragment's class name.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.fragment.TaskDownloadDoingFragment;
import com.eldatix.clean.fragment.TaskDownloadDoneFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.view.UnderLineView;
import com.eldatix.toutiao.R;
import com.umeng.message.PushAgent;

import app.util.LogUtil2;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

public class DownloadTaskActivity extends BaseFragmentActivity implements View.OnClickListener {

    public TextView doingTab;
    public TextView doneTab;
    public ViewPager viewPager;
    public UnderLineView underLineView;

    /**
     * Kept as fields so the forwarding methods below can reach each page; they are null until
     * initData runs.
     */
    public TaskDownloadDoingFragment doingFragment;
    public TaskDownloadDoneFragment doneFragment;


    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_download_task;
    }

    @Override
    public void initData() {
        doingFragment = new TaskDownloadDoingFragment();
        doneFragment = new TaskDownloadDoneFragment();
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(doingFragment);
        mFragments.add(doneFragment);
        FragmentPagerAdapter taskDownladViewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        // viewPager is assigned in initView, so this depends on initView having run first.
        viewPager.setAdapter(taskDownladViewPagerAdapter);

        PushAgent.getInstance(DownloadTaskActivity.this).onAppStart();
    }

    @Override
    public void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);

        tvTitle.setText(getResources().getString(R.string.clean_setting_download));

        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);

        doingTab = (TextView) findViewById(R.id.tv_downlad_task_doing);
        // Starts with the in-progress tab marked; the manual onPageSelected(0) below sets the same
        // state.
        doingTab.setSelected(true);
        doneTab = (TextView) findViewById(R.id.tv_downlad_task_done);
        doingTab.setOnClickListener(this);
        doneTab.setOnClickListener(this);
        underLineView = (UnderLineView) findViewById(R.id.underline_view);
        underLineView.setCounts(2);

        viewPager = (ViewPager) findViewById(R.id.download_task_vp_pager);
        MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
        viewPager.setOnPageChangeListener(myOnPageChangeListener);
        // Called by hand because the initial page produces no change event. The pager has no
        // adapter yet, so reportUserAction reads index 0 and reports the in-progress fragment.
        myOnPageChangeListener.onPageSelected(0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_downlad_task_doing) {
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.tv_downlad_task_done) {
            viewPager.setCurrentItem(1);
        } else if (v.getId() == R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left-hand page and positionOffset the fraction scrolled toward the
            // next one.
            underLineView.setXY(position, positionOffset);

        }

        @Override
        public void onPageSelected(int position) {
            // Exactly one tab is selected when the index is 0 or 1.
            doingTab.setSelected(position == 0);
            doneTab.setSelected(position == 1);
            reportUserAction();
        }
    }


    public void addDoingTask(DownloadTaskInfo info) {
        doingFragment.addTask(info);
    }

    /**
     * Only asks the finished page to refresh.
     */
    public void refreshButtonVisiable() {
        doneFragment.reFresh();
    }

    /**
     * Same forwarding as addDoingTask.
     */
    public void addNewTask(DownloadTaskInfo downloadTaskInfo) {
        doingFragment.addTask(downloadTaskInfo);
    }

    public void finishedTask(DownloadTaskInfo downloadTaskInfo) {
        LogUtil2.i(LogUtil2.TAG, "down", "finishedTask:");
        doneFragment.addTask(downloadTaskInfo);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e("devlog---DownloadTaskActivity----onNewIntent---flag:"+intent.getIntExtra("flag",-1));
        // A missing flag extra reads as -1, so only an intent carrying 668 refreshes the
        // in-progress count.
        if(intent.getIntExtra("flag",-1) == 668){
            doingFragment.refreshDataCount();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // paused is inherited from the base activity; after a pause, the current page is reported
        // again.
        if (paused) {
            reportUserAction();
        }
    }

    /**
     * Index 0 or 1 maps to the matching fragment's simple name. Any other index, or a pager not
     * yet bound, reports nothing.
     */
    public  void reportUserAction() {
        if(viewPager == null) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        if(currentItem == 0) {
            HttpClientController.reportCustomBehavior(TaskDownloadDoingFragment.class.getSimpleName(), "");
        }else if(currentItem == 1) {
            HttpClientController.reportCustomBehavior(TaskDownloadDoneFragment.class.getSimpleName(), "");
        }

    }

}
