/*
 * Shows a titled carousel of recommended-app banners built from the AppBoutiqueData passed in the
 * arguments, plus a "more" link to the full list. initData reads the arguments, records each
 * single-app banner's download state, attaches an AppRecommendBannerAdapter to a looping
 * UltraViewPager, and forwards page selection to the adapter's currentPosition. Download events
 * arrive through EventBus, registered in initData and unregistered in onDestroy. A pager refresh
 * happens when a single-app banner's state changes or more than a second has passed since the last
 * refresh. Auto scrolling every 4000 ms runs between onResume and onPause, and only with more than
 * one banner.
 */
package com.eldatix.clean.apprecommend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.view.ultraviewpager.UltraViewPager;
import com.eldatix.toutiao.R;

import ad.business.ItemClickListener2;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.DensityUtils2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AppRecommendBannerFragment extends BaseFragment implements View.OnClickListener {
    public UltraViewPager viewPager;
    public List<AppRecommendBannerInfo> bannerInfos;
    public AppRecommendBannerAdapter bannerAdapter;
    /**
     * Time in ms of the last pager refresh caused by a download event; it starts at 0, so the
     * first matching event always refreshes.
     */
    public long lastRefreshTime;
    /**
     * Banner returned by the list screen for request 3; passed on the next "more" click and null
     * until a result arrives.
     */
    public AppRecommendBannerInfo selectedInfo;
    public AppBoutiqueData boutiqueData;
    public ArrayList<String> params;

    public AppRecommendBannerFragment() {

    }

    /**
     * Stores the arguments under KEY_PARAM1 and KEY_PARAM2, the keys initData reads back, so the
     * fragment should be created here.
     */
    public static AppRecommendBannerFragment newInstance(AppBoutiqueData recommendData,ArrayList<String> params) {
        AppRecommendBannerFragment bannerFragment = new AppRecommendBannerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_PARAM1", recommendData);
        bundle.putStringArrayList("KEY_PARAM2", params);
        bannerFragment.setArguments(bundle);
        return bannerFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_app_recommend_banner;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView() {

        viewPager = (UltraViewPager) obtainView(R.id.ultra_viewpager);

    }

    @Override
    public void initData() {
        // The arguments must hold both keys, because initData dereferences boutiqueData and its
        // apkList without checks.
        boutiqueData = (AppBoutiqueData) getArguments().get("KEY_PARAM1");
        params = (ArrayList<String>) getArguments().get("KEY_PARAM2");
        TextView tvTitle = (TextView) obtainView(R.id.tv_app_title);
        tvTitle.setText(boutiqueData.description);
        obtainView(R.id.tv_more).setOnClickListener(this);
        obtainView(R.id.iv_more).setOnClickListener(this);

        bannerInfos = boutiqueData.apkList;

        // Only single-app banners get a stored state, which becomes the baseline onEventMainThread
        // compares new states against.
        for (AppRecommendBannerInfo bannerInfo : bannerInfos) {
            if (bannerInfo.apkList.size() == 1) {
                AppRecommendInfo appRecommendInfo = bannerInfo.apkList.get(0);
                DownloadTaskInfo downloadTask = DownloadManager.getInstance().getTask(appRecommendInfo.packName);
                bannerInfo.onlyOneDownloadState = AppUtil.getSate(getContext(), downloadTask, appRecommendInfo.packName, TextUtils.isEmpty(appRecommendInfo.verCode) ? 0 : AppRecommendListActivity.parseVerCode(appRecommendInfo.verCode));
            }
        }


        bannerAdapter = new AppRecommendBannerAdapter(bannerInfos);
        viewPager.setAdapter(bannerAdapter);
        // Looping lets the user swipe past the last banner back to the first.
        viewPager.setInfiniteLoop(true);
        bannerAdapter.setiClick(new ItemClickListener2() {
            @Override
            public void click(int position) {

                // Position 0 also logs a separate analytics event before the list opens.
                if (position == 0){
                    UmengAgent.onEvent(getContext(), "clean_homepage_softwaremanagement_firstappclick");

                }
                AppRecommendBannerInfo appRecommendBannerInfo = bannerInfos.get(position);
                // Request code 2 opens the list for the clicked banner; onActivityResult ignores
                // its result.
                AppRecommendListActivity.startByFragment(AppRecommendBannerFragment.this, appRecommendBannerInfo,params, 2);

            }
        });

        // The indicator is built only when there is more than one banner; a single banner gets no
        // dots and cannot be swiped.
        if (bannerInfos.size() > 1) {
            // default indicator
            viewPager.initIndicator();
            viewPager
                    .getIndicator()
                    .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(Color.parseColor("#A3FFFFFF"))
                    .setNormalColor(Color.parseColor("#42000000"))
                    .setIndicatorPadding(DensityUtils2.dip2px(getContext(), 6))
                    .setMargin(0,0,0,DensityUtils2.dip2px(getContext(), 7))
                    .setRadius((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources()
                                    .getDisplayMetrics()
                    ));
            viewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.BOTTOM);
            viewPager.getIndicator().build();

        }else{
            viewPager.setScrollable(false);
        }

        // The offscreen limit equals the banner count, so all pages stay built while the user
        // swipes.
        viewPager.setOffscreenPageLimit(bannerInfos.size());

        // Registered here, after the adapter exists, because event handling refreshes the pager
        // and reads bannerInfos.
        EventBus.getDefault().register(this);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the adapter's currentPosition in step with the shown page; getItemPosition
                // and refreshButton depend on it.
                bannerAdapter.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 2 comes from a banner click and needs nothing back; request 3 comes from the
        // more link and may return a chosen banner under KEY_PARAM1.
        if (requestCode == 2) {

        } else if (requestCode == 3) {

            if (resultCode == Activity.RESULT_OK) {
                if (data.getParcelableExtra("KEY_PARAM1") != null) {
                    selectedInfo= (AppRecommendBannerInfo) data.getParcelableExtra("KEY_PARAM1");
                }
            }

        }

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
            case R.id.tv_more:
                UmengAgent.onEvent(getContext(), "clean_homepage_softwaremanagement_moreappclick");
                // Passes the last returned banner, or null before any result, and uses request
                // code 3 so its result is stored.
                AppRecommendListActivity.startByFragment(AppRecommendBannerFragment.this, selectedInfo,params, 3);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the back press is left to the host.
        return false;
    }

    /**
     * EventBus calls this on the main thread for each posted DownloadTaskInfo; only single-app
     * banners whose package matches are rechecked.
     */
    public void onEventMainThread(DownloadTaskInfo downloadTaskInfo) {

        for (AppRecommendBannerInfo bannerInfo : bannerInfos) {
            if (bannerInfo.apkList.size() == 1) {
                AppRecommendInfo appRecommendInfo = bannerInfo.apkList.get(0);
                if (appRecommendInfo.packName.equals(downloadTaskInfo.getPackageName())) {
                    DownloadTaskInfo taskInfo = DownloadManager.getInstance().getTask(appRecommendInfo.packName);
                    DownloadState newState = AppUtil.getSate(getContext(), taskInfo, appRecommendInfo.packName, TextUtils.isEmpty(appRecommendInfo.verCode) ? 0 : AppRecommendListActivity.parseVerCode(appRecommendInfo.verCode));

                    // A state change refreshes at once, while repeated events in the same state
                    // refresh at most about once a second. For example, LOADING events at 0, 400
                    // and 1200 ms after a refresh only refresh at 1200.
                    if (bannerInfo.onlyOneDownloadState != newState || System.currentTimeMillis() - lastRefreshTime > 1000) {
                        if (viewPager != null) {
                            viewPager.refresh();

                            lastRefreshTime = System.currentTimeMillis();
                        }
                    }
                    // The new state is stored even when no refresh ran, so the next event compares
                    // against it.
                    bannerInfo.onlyOneDownloadState = newState;
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so the destroyed fragment no longer receives
        // download events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerInfos != null && bannerInfos.size() > 1) {
            // Auto scroll is stopped while paused, matching the condition used when starting it.
            viewPager.disableAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerInfos != null && bannerInfos.size() > 1) {
            // The banner advances every 4000 ms while resumed, only when there is more than one
            // banner.
            viewPager.setAutoScroll(4000);
        }
    }
}
