/*
 * Tab fragment that hosts a NewsMainFragment and attaches it only once the phone permission is
 * held. When the tab is visible and added, lazyLoad either attaches the feed into the container
 * and hides the loading image, or opens CleanPermissionSDK23Activity. That activity's result
 * returns in onActivityResult, which attaches the feed if the returned list names the first phone
 * permission. Becoming visible reports a HOT_NEWS click and posts a refresh event. initView
 * registers on EventBus and onDestroy unregisters.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.news.main.ui.NewsMainFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import core.news.common.refresh.ManualRefreshListener;
import clean.report.CleanReporter;
import clean.report.CleanReportCodes;
import app.permission.PermissionChecker;
import app.stats.EventReporter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CleanHotNewsFragment extends BaseFragment implements View.OnClickListener, ManualRefreshListener {

    /**
     * Used here only to post the news_tab_click_refresh event when the tab becomes visible.
     */
    private RxManager rxManager = new RxManager();
    /**
     * Created once with this fragment, so every attach path places this same instance. The isAdded
     * checks in onActivityResult stop it from being replaced twice.
     */
    private NewsMainFragment newsFragment = new NewsMainFragment();

    private ImageView loadingView;
    public boolean loaded = false;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_hot_news;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(),obtainView(R.id.v_tong_zhi_lan));

        // Any exception from registering is swallowed. EventBus finds onEventMainThread(String) by
        // its name as the subscriber method.
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){}

        loadingView = (ImageView)obtainView(R.id.iv_news_out_loading);
    }

    @Override
    public void lazyLoad() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanHotNewsFragment-lazyLoad-121-" + userVisible + "  " + isAdded());
        // Work is done only while the tab is visible to the user and the fragment is attached.
        // Otherwise only dataLoaded is reset.
        if (userVisible && isAdded()) {
            // Without the phone permission, the permission screen is opened with request code defaultRequestCode,
            // and onActivityResult picks up the result.
            if (!PermissionChecker.isGrantedPhonePermission()) {
                CleanPermissionSDK23Activity.startByFragment(CleanHotNewsFragment.this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionChecker.PHONE_PERMISSIONS);
                EventReporter.onEventOneKeyCount(getContext(),EventReporter.HOT_NEWS_PERMISSION_REQUEST,EventReporter.PHONE_PERMISSION,EventReporter.HOT_NEWS_PAGE);
            }else {
                // commitAllowingStateLoss lets the transaction go through even after the state has
                // been saved. The container id comes from the news module's resources.
                getChildFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, newsFragment).commitAllowingStateLoss();
                loadingView.setVisibility(View.GONE);
            }
        }
        dataLoaded = false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onManualRefresh() {
        // loadingView stays null until initView runs, so a refresh that arrives earlier is
        // ignored.
        if (null != loadingView) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.i(Logger.TAG, "CleanAd", "CleanHotNewsFragment setUserVisibleHint 热点当前是否可视 "+isVisibleToUser);
        // On becoming visible, a HOT_NEWS function click is reported and news_tab_click_refresh is
        // posted with the tag mainActivity.
        if (isVisibleToUser) {
            CleanReporter.getInstance().reportFuncClick(CleanReportCodes.HOT_NEWS);
            rxManager.post("news_tab_click_refresh", "mainActivity");
        } else {
            Logger.i(Logger.TAG, "hotnew", "CleanHotNewsFragment getUserVisibleHint() false:");
        }
    }

    public void onEventMainThread(String event) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is acted on only for defaultRequestCode, the code lazyLoad passes when it
        // opens the permission screen.
        if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode == Activity.RESULT_OK) {


            if (null != data){
                // key_permissions is the permission list returned in the result intent. Only
                // PHONE_PERMISSIONS[0] is checked for.
                ArrayList<String> reqPermissions = data.getStringArrayListExtra("key_permissions");
                if (reqPermissions != null && reqPermissions.contains(PermissionChecker.PHONE_PERMISSIONS[0])) {
                    if (newsFragment.isAdded() == false){
                        getChildFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, newsFragment).commitAllowingStateLoss();
                        loadingView.setVisibility(View.GONE);
                    }
                    EventReporter.onEventOneKeyCount(getContext(),EventReporter.HOT_NEWS_PERMISSION_GRANTED,EventReporter.PHONE_PERMISSION,EventReporter.HOT_NEWS_PAGE);
                }
            }
        }else if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode == Activity.RESULT_CANCELED ){
            if (null != data){
                ArrayList<String> reqPermissions = data.getStringArrayListExtra("key_permissions");
                if (reqPermissions != null && reqPermissions.contains(PermissionChecker.PHONE_PERMISSIONS[0])) {
                    if (newsFragment.isAdded() ==false ){
                        getChildFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, newsFragment).commitAllowingStateLoss();
                        loadingView.setVisibility(View.GONE);
                    }
                    EventReporter.onEventOneKeyCount(getContext(),EventReporter.HOT_NEWS_PERMISSION_GRANTED,EventReporter.PHONE_PERMISSION,EventReporter.HOT_NEWS_PAGE);
                }

            }
        }
    }
}
