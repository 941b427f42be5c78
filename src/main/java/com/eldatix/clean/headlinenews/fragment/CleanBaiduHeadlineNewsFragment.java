/*
 * Acts as the outer news tab: it attaches a BaiduNewsListFragment to its child container only
 * after the phone permission is granted, and asks for that permission through
 * CleanPermissionSDK23Activity when it is missing. When the list is attached, the loading
 * placeholder is hidden. Visibility changes and resume/pause post baidu_video_page_state_change
 * events with page_show or page_hide, which BaiduTabVideoFragment uses to resume or pause its ad
 * view. When the user can see the tab, it also posts news_tab_click_refresh through RxManager.
 */
package com.eldatix.clean.headlinenews.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import app.permission.PermissionChecker;
import app.stats.EventReporter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * baidu 资讯
 */
public class CleanBaiduHeadlineNewsFragment extends BaseFragment implements View.OnClickListener {
    public RxManager rxManager = new RxManager();
    @Override
    public boolean onBackPressed() {
        return false;
    }
    /**
     * Created once with this fragment; every attach path replaces the container with this same
     * instance.
     */
    public BaiduNewsListFragment newsListFragment = new BaiduNewsListFragment();
    public View newsLoadingView;
    public boolean listShown = false;

    @Override
    public void initView() {
        // The placeholder stays visible until the list fragment is attached.
        newsLoadingView=obtainView(R.id.iv_news_out_loading);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(),obtainView(R.id.v_tong_zhi_lan));
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_hot_news;
    }


    @Override
    public void lazyLoad() {
        Logger.i(Logger.TAG, "zhaoyu", "CleanBaiduHeadlineNewsFragment---lazyLoad ---- 76 -- is  = "+isVisible+"  isAdded "+isAdded());
        // Does nothing unless the tab is visible and the fragment is attached to an activity.
        if ( isVisible &&isAdded()) {
            if (!PermissionChecker.isGrantedPhonePermission()) {
                // Request code defaultRequestCode must match the check in onActivityResult. Until that result
                // arrives, the news list is not attached.
                CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode,PermissionChecker.PHONE_PERMISSIONS);
                // Records that the permission request was made.
                EventReporter.onEventOneKeyCount(getContext(), EventReporter.NEWS_PERMISSION_REQUEST,EventReporter.NEWS_PERMISSION_ATTR,EventReporter.NEWS_TAB_VALUE);
            }else {
                // commitAllowingStateLoss lets the replace go through after the state has been
                // saved. This branch replaces the container on every lazyLoad while permission is
                // held.
                getChildFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container,newsListFragment).commitAllowingStateLoss();
                if (newsLoadingView != null) {
                    newsLoadingView.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(Logger.TAG, "zhaoyu", "CleanBaiduHeadlineNewsFragment---onActivityResult ---- 66 -- resultCode = "+resultCode);
        // RESULT_OK and RESULT_CANCELED are handled in the same way: the list is attached only
        // when the returned key_permissions contains the first phone permission. A null Intent or
        // a missing list leaves the tab on its placeholder.
        if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode==Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> listExtra = data.getStringArrayListExtra("key_permissions");
                if(listExtra==null)
                    return;
                if(!listExtra.contains(PermissionChecker.PHONE_PERMISSIONS[0])) {
                    return;
                }
                // The isAdded check keeps a repeated result from replacing a list that is already
                // attached.
                if (!newsListFragment.isAdded()){
                    //加载资讯列表
                    getChildFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container,newsListFragment).commitAllowingStateLoss();
                    newsLoadingView.setVisibility(View.GONE);
                }
                EventReporter.onEventOneKeyCount(getContext(), EventReporter.NEWS_PERMISSION_GRANTED,EventReporter.NEWS_PERMISSION_ATTR,EventReporter.NEWS_TAB_VALUE);
            }
        }else if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode==Activity.RESULT_CANCELED) {
            if (data != null) {
                ArrayList<String> listExtra = data.getStringArrayListExtra("key_permissions");
                if(listExtra==null)
                    return;
                if(!listExtra.contains(PermissionChecker.PHONE_PERMISSIONS[0])) {
                    return;
                }
                if (!newsListFragment.isAdded()){
                    //加载资讯列表
                    getChildFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container,newsListFragment).commitAllowingStateLoss();
                    newsLoadingView.setVisibility(View.GONE);
                }
                EventReporter.onEventOneKeyCount(getContext(), EventReporter.NEWS_PERMISSION_GRANTED,EventReporter.NEWS_PERMISSION_ATTR,EventReporter.NEWS_TAB_VALUE);
            }
        }
    }
    /**
     * Only passes the click to the analytics SDK's tracking helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }


    /**
     * Visibility and resume/pause both post the page state, so the video fragment pauses when the
     * tab is switched away and when the activity goes to the background.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        CleanEventBusEntity event = new CleanEventBusEntity("baidu_video_page_state_change" , new Intent().putExtra("clean_action","page_show"));
        EventBus.getDefault().post(event);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        CleanEventBusEntity event = new CleanEventBusEntity("baidu_video_page_state_change" , new Intent().putExtra("clean_action","page_hide"));
        EventBus.getDefault().post(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        CleanEventBusEntity event = new CleanEventBusEntity("baidu_video_page_state_change" , new Intent().putExtra("clean_action","page_show"));
        EventBus.getDefault().post(event);

    }

    @Override
    public void onPause() {
        super.onPause();
        CleanEventBusEntity event = new CleanEventBusEntity("baidu_video_page_state_change" , new Intent().putExtra("clean_action","page_hide"));
        EventBus.getDefault().post(event);
    }
    @Override
    public BaiduNewsListFragment getFragment(){
        return newsListFragment;
    }

    /**
     * Each time the tab becomes visible, it posts news_tab_click_refresh with "mainActivity" to
     * RxManager subscribers.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.i(Logger.TAG, "CleanAd", "CleanBaiduHeadlineNewsFragment setUserVisibleHint 热点当前是否可视 " + isVisibleToUser);
        //用户可见该界面的时候刷新热点
        if (isVisibleToUser) {
            rxManager.post("news_tab_click_refresh", "mainActivity");
        } else {
            Logger.i(Logger.TAG, "hotnew", "CleanBaiduHeadlineNewsFragment getUserVisibleHint() false:");
        }
    }


}
