/*
 * Hosts a Baidu CpuAdView in a container and passes the fragment's lifecycle and visibility
 * changes on to it. initView registers with EventBus and looks up the views. initData creates the
 * view when the network is up and otherwise shows the no-network state; a later net_state_change
 * event creates the view if it still does not exist. Pause and resume reach the view from the
 * lifecycle callbacks, the BaseFragment visibility callbacks, and the
 * baidu_video_page_state_change events posted by CleanBaiduHeadlineNewsFragment.
 */
package com.eldatix.clean.headlinenews.fragment;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.CpuAdView;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

public class BaiduTabVideoFragment extends BaseFragment {


    /**
     * Lets lazyLoad's no-network check run once; it is set even when the network is down.
     */
    public boolean loadedOnce = false;
    public int AD_PLACE_ID = 1085;
    public CpuAdView cpuAdView;
    public RelativeLayout adContainer;
    public CleanCommenLoadingView loadingView;
    public boolean viewReady;

    public static Fragment newInstance() {
        return new BaiduTabVideoFragment();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Returns true only when the fragment is visible, the view exists and the view itself handles
     * the back key; it is given KEYCODE_BACK with a null KeyEvent.
     */
    public boolean interRuptBack() {

        if (isVisible && cpuAdView != null && cpuAdView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null)) {
            return true;
        }

        return false;
    }

    @Override
    public void initData() {
        // Depends on initView having already found loadingView and adContainer.
        if (NetworkUtil.hasNetWork()) {
            loadCpuAdView();
        } else {
            loadingView.showNoNetView();
        }


    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        adContainer = obtainView(R.id.cpu_video_container);
        loadingView = obtainView(R.id.clean_loading_view);

    }

    /**
     * Each call creates a new view and adds it to adContainer, filling the container and centred
     * in it; the event path calls this only while cpuAdView is still null.
     */
    private void loadCpuAdView() {
        loadingView.hide();
        cpuAdView = new CpuAdView(getActivity(), "YOUR_BAIDU_APP_ID", AD_PLACE_ID);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        adContainer.addView(cpuAdView, rlp);
    }

    @Override
    public void onDestroy() {
        // Unregisters first, so no page-state event can reach the view while it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (cpuAdView != null) {
            cpuAdView.onDestroy();
        }
        if (loadingView != null) {
            loadingView.hide();
        }
    }


    @Override
    public void onVisible() {
        super.onVisible();
        if (cpuAdView != null) {
            cpuAdView.onResume();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (cpuAdView != null) {
            cpuAdView.onPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Exceptions from the view's onResume are caught and logged, so they do not propagate out
        // of the lifecycle callback.
        try {
            if (cpuAdView != null) {
                cpuAdView.onResume();
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "BaiduTabVideoFragment-onResume-171-",e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (cpuAdView != null) {
                cpuAdView.onPause();
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, Logger.ZYTAG, "BaiduTabVideoFragment-onPause-185-",e);
        }

    }

    @Override
    public void lazyLoad() {
        // Only the no-network view is decided here; the ad view itself is created by initData or
        // by the net_state_change event.
        if ((!viewReady) || (!isVisible) || loadedOnce) {
            return;
        }

        loadedOnce = true;

        if (!NetworkUtil.hasNetWork())
            loadingView.showNoNetView();
    }

    @Override
    public int getContentViewId() {
        viewReady = true;
        return R.layout.fragment_tab_baidu_video;
    }


    public void onEventMainThread(CleanEventBusEntity event) {
        if(event != null){
            if("net_state_change".equals(event.getKey())){
                if(cpuAdView == null){
                    if(NetworkUtil.hasNetWork()){
                        loadCpuAdView();
                    }
                }
            }
            // The action comes from the "clean_action" extra of the event's Intent; page_show
            // resumes the view, page_hide pauses it, and any other value is ignored.
            if("baidu_video_page_state_change".equals(event.getKey())){
                if(event.getIntent() != null && event.getIntent().getExtras() != null ){
                    String clean_action = event.getIntent().getExtras().getString("clean_action");
                    if("page_show".equals(clean_action)){
                        if (cpuAdView != null) {
                            cpuAdView.onResume();
                        }
                    }else if("page_hide".equals(clean_action)){
                        if (cpuAdView != null) {
                            cpuAdView.onPause();
                        }
                    }
                }
            }

        }
    }
}
