/*
 * Screen with two tabs listing picture-cleaning results, backed by a ViewPager with two
 * CleanPhotoDiskScanFragment pages. Page 0 is in garbage mode and page 1 in cache mode. The tab
 * counters are read from the shared GarbageScanManager singleton. The pager is built in a Runnable
 * posted from initData, so it can only be touched after that runs. Each page selection, and each
 * resume after a pause, reports a behavior key for the visible page. Leaving always returns
 * RESULT_OK to the caller.
 */
package com.eldatix.clean.piccache;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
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
import com.eldatix.clean.manager.AppManager;
import com.eldatix.toutiao.R;

import app.clean.piccache.GarbageScanManager;

import java.util.ArrayList;
import java.util.List;

public class CleanPicCacheListDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    public View backView;
    public ArrayList<Fragment> fragments;
    public FragmentPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public int currentTab = 0;

    public TextView tab1Text;
    public TextView tab2Text;

    public TextView tab1NumText;
    public TextView tab2NumText;
    /**
     * Raw value from the launch intent: 1 selects page 0, 2 selects page 1, and any other value
     * leaves currentTab at 0.
     */
    public int initialTab; //默认选中位置

    /**
     * Starts the screen for a result with request code 0, so the calling fragment's
     * onActivityResult receives the RESULT_OK set on exit.
     */
    public static void start(Fragment fragment, int initialTab) {
        Intent intent = new Intent(fragment.getContext(), CleanPicCacheListDetailActivity.class);
        intent.putExtra("KEY_PARAM1", initialTab);
        fragment.startActivityForResult(intent, 0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialTab = getIntent().getIntExtra("KEY_PARAM1", 0);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_pic_cache_list_detail;
    }

    @Override
    public void initData() {
        // Building the pager is deferred to a Runnable on the decor view's message queue, so it
        // runs after onCreate and initView have bound the views.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Reusing the list clears any fragments left from an earlier run before the two
                // pages are added again.
                if (null == fragments) {
                    fragments = new ArrayList<>();
                } else {
                    fragments.clear();
                }

                CleanPhotoDiskScanFragment fragment1 = CleanPhotoDiskScanFragment.getInstance(CleanPhotoDiskScanFragment.MODE_GARBAGE);
                CleanPhotoDiskScanFragment fragment2 = CleanPhotoDiskScanFragment.getInstance(CleanPhotoDiskScanFragment.MODE_CACHE);
                fragments.add(fragment1);
                fragments.add(fragment2);
                pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
                // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either
                // fragment.
                viewPager.setOffscreenPageLimit(2);
                viewPager.setAdapter(pagerAdapter);
                MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
                viewPager.addOnPageChangeListener(myOnPageChangeListener);
                if (initialTab == 1) {
                    currentTab = 0;
                } else if (initialTab == 2) {
                    currentTab = 1;
                }
                viewPager.setCurrentItem(currentTab, false);
                // Selecting the page that is already current does not fire onPageSelected, so page
                // 0 is highlighted and reported by hand. Page 1 gets the callback from
                // setCurrentItem.
                if (currentTab == 0) {
                    myOnPageChangeListener.onPageSelected(0);
                }
                updateSize();
                // Collects a label for each scan category whose total size is positive, attached
                // to the page-view event. The list may be empty.
                List<String> garbageItemNameLists = new ArrayList<>();
                if (GarbageScanManager.getInstance().getCachePicDataWrapper().getTotalSize() > 0) {
                    garbageItemNameLists.add("缓存图片");
                }
                if (GarbageScanManager.getInstance().getNoExtensionDataWrapper().getTotalSize() > 0) {
                    garbageItemNameLists.add("垃圾图片");
                }
                SCAgent.onEvent(SCAgent.GARBAGEPAGEVIEW, new SCEntity()
                        .put(SCConstant.feature_name, "图片专清")
                        .put(SCConstant.scan_garbage_item, garbageItemNameLists)
                );
            }
        });
    }

    public void updateSize() {
        // Tab 1 shows the no-extension picture count and tab 2 the cache picture count, matching
        // the garbage and cache fragment order.
        tab1NumText.setText("" + GarbageScanManager.getInstance().getNoExtensionData().size());
        tab2NumText.setText("" + GarbageScanManager.getInstance().getCachePicData().size());
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        viewPager = findViewById(R.id.view_pager);
        backView = findViewById(R.id.rl_back);
        backView.setOnClickListener(this);
        tab1Text = findViewById(R.id.tv_tab_1);
        tab2Text = findViewById(R.id.tv_tab_2);
        tab1NumText = findViewById(R.id.tv_tab_1_num);
        tab2NumText = findViewById(R.id.tv_tab_2_num);

        LinearLayout tab1Layout = findViewById(R.id.tab_1);
        LinearLayout tab2Layout = findViewById(R.id.tab_2);
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
    }

    /**
     * When no pictures remain anywhere, the parent CleanPicCacheActivity is closed as well. The
     * result is set before finish so the caller receives it.
     */
    @Override
    public void onBackPressed() {
        //没有图片了,关闭界面
        if (GarbageScanManager.getInstance().getAllPicNum() == 0) {
            AppManager.getAppManager().finishActivity(CleanPicCacheActivity.class);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                onBackPressed();
                break;
            case R.id.tab_1:
                // Tab taps switch pages without animation, and the pager's listener then updates
                // the tab colors and reports the action.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_2:
                viewPager.setCurrentItem(1, false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        /**
         * Runs for every page change, from swipes, tab taps or the manual call in initData.
         */
        @Override
        public void onPageSelected(int position) {
            updateTabColors(position);
            reportUserAction();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void updateTabColors(int selectedId) {
        switch (selectedId) {
            case 0:
                tab1Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab2Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab1Text.getPaint().setFakeBoldText(true);
                tab2Text.getPaint().setFakeBoldText(false);
                break;
            case 1:
                tab1Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(true);
                break;
            // Index 2 leaves both tabs unhighlighted. Positions 0 and 1 highlight one tab in the
            // theme color and fake bold.
            case 2:
                tab1Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // paused is inherited state. Reporting here covers a return to a page that was already
        // selected, which fires no page change.
        if (paused) {
            reportUserAction();
        }
    }

    public void reportUserAction() {
        // Guards calls made before initView has found the pager.
        if (null == viewPager) {
            return;
        }

        int position = viewPager.getCurrentItem();
        if (position == 0) {
            HttpClientController.reportCustomBehavior("tpzqljtp", "");
        } else if (position == 1) {
            HttpClientController.reportCustomBehavior("tpzqhctp", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
