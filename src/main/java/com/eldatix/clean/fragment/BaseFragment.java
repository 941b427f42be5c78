/*
 * Gives fragments a lazy-loading lifecycle built around one inflated view that is reused.
 * onCreateView inflates getContentViewId() once and then runs initView, initData and tryLoadData.
 * setUserVisibleHint sets the visibility flags and also calls tryLoadData, so whichever of the two
 * completes the condition second triggers lazyLoad, and only once. Visibility changes, onResume
 * and onPause report page start and end to the page tracker and the analytics agent. Subclasses
 * supply the layout id, the two init hooks and lazyLoad, and may override the visibility
 * callbacks.
 */
package com.eldatix.clean.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.BackHandledFragment;

import app.stats.UmengAgent;
import com.eldatix.clean.util.Logger;
import app.util.PageViewTracker;

public abstract class BaseFragment extends BackHandledFragment {
    public boolean viewCreated;//视图是否已加载
    public boolean userVisible;//视图是否显示给用户
    public boolean isVisible;//同 userVisible，可见时先于 lazyLoad 置位
    public boolean dataLoaded= false;
    public String sourceTag = "";
    public String comeFrom = "";
    public View contentView;
    public BaseFragment getParentPage() {
        return null;
    }

    /**
     * 视图已加载且对用户可见时，只加载一次数据
     */
    public void tryLoadData() {
        // All three conditions must hold. For example, if the visible hint arrives before the view
        // exists, userVisible is true but viewCreated is false, so the load waits for
        // onCreateView.
        if (viewCreated && userVisible && !dataLoaded) {
            // Set before lazyLoad runs, so a call back into tryLoadData from lazyLoad cannot load
            // a second time.
            dataLoaded = true;
            lazyLoad();
        }
    }

    public abstract void lazyLoad();

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException only where the caller
        // assigns the result. contentView must already be inflated, or this throws
        // NullPointerException.
        return (T) contentView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(View contentView, int id) {
        return (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.LogSave2File("BaseFragment---onCreate --"+this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(Logger.TAG, "liwei", "BaseFragment---onCreateView ---- 36 -- " + this.getClass().getName());
        // Later calls skip inflation and the init hooks, so initView and initData run once per
        // fragment instance even when the view is recreated.
        if (contentView == null) {
            // With a null root, the layout root's own layout parameters are not applied.
            contentView = inflater.inflate(getContentViewId(), null, false);
            viewCreated = true;
            initView();
            initData();
            tryLoadData();
        }
        Bundle bundle = getArguments();
        if (bundle != null)
            comeFrom = bundle.getString("come_from_function", "");


        // 复用已创建的视图，需先从原父控件中移除
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }

        return contentView;
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy while the fragment is still in its destroy callback.
        ImmersionBar.with(this).destroy();
        super.onDestroy();
        CleanAppApplication.getRefWatcher().watch(this);
    }

    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void initData();

    /**
     * 视图是否对用户可见
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Logger.i(Logger.TAG,"liwei","BaseFragment---setUserVisibleHint----86--" +
                "  getUserVisibleHint() = "+getUserVisibleHint()+"  "+this.getClass().getName());
        if (getUserVisibleHint()) {
            HttpClientController.reportCustomBehavior(this.getClass().getName(), "");
            userVisible = true;
            isVisible = true;
            tryLoadData();
            onVisible();
            // pageStart is reported here only if the fragment is already resumed, because onResume
            // reports it otherwise.
            if (isResumed()){
                PageViewTracker.pageStart(this);
            }
        } else {
            // An end is reported only for a fragment that was shown and is resumed, so no end is
            // sent without a matching start.
            if (userVisible) {
                if (isResumed()) {
                    PageViewTracker.pageEndByHide(this);
                }

            }
            userVisible = false;
            isVisible = false;
            onUserInvisible();
            onInvisible();
        }
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /** The page's content fragment (the fragment itself unless a page hosts another). */
    public android.support.v4.app.Fragment getFragment() {
        return this;
    }

    public void onUserInvisible() {//子类可重写决定是否释放资源
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips reporting when the fragment is not attached to a context.
        if (getContext() != null) {
            UmengAgent.onPageEnd(this.getClass().getSimpleName());
            PageViewTracker.pageEnd(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            UmengAgent.onPageStart(this.getClass().getSimpleName());
            PageViewTracker.pageStart(this);
        }
    }
}
