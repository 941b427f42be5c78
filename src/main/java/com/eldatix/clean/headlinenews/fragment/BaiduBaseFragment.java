/*
 * Inflates the fragment's layout once and reuses that same root view whenever the view is
 * recreated, handing setup to subclass hooks. The first onCreateView calls initView, initData and
 * lazyLoad in that order, while initNotView runs on every call. The visible flag is set both by
 * onResume/onPause and by setUserVisibleHint. The resume/pause pair reports page start and end
 * under the concrete subclass's simple class name.
 */
package com.eldatix.clean.headlinenews.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.model.BackHandledFragment;

import app.stats.EventReporter;

/**
 * ================================================
 * 封装的一些操作
 * 可以根据项目需求把常用的封装到此类中 免去重复操作
 * <p>
 * ================================================
 */
public abstract class BaiduBaseFragment extends BackHandledFragment {

  public View rootView;
  public boolean visible;


  /**
   * Unchecked cast: the caller's target type decides T, so a view of the wrong type fails with
   * ClassCastException at the caller's assignment.
   */
  public <T extends View> T obtainView(View view, int id) {
    return (T) view.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Later calls reuse the cached tree, so the one-time hooks are not repeated when the view is
    // recreated.
    if (rootView == null) {
      rootView = inflater.inflate(getContentViewId(), null, false);
      initView();
      initData();
      lazyLoad();
    }
    initNotView();
    // A cached root can still be attached to the previous container, and a View may have only one
    // parent, so it is detached before being returned.
    ViewGroup parent = (ViewGroup) rootView.getParent();
    if (parent != null) {
      parent.removeView(rootView);
    }

    return rootView;
  }

  public abstract void initData();

  public abstract void initView();

  public abstract void initNotView();

  public abstract void lazyLoad();



  public abstract int getContentViewId();

  @Override
  public void onDestroy() {
    ImmersionBar.with(this).destroy();
    super.onDestroy();
    CleanAppApplication.getRefWatcher().watch(this);
  }



  @Override
  public void onPause() {
    super.onPause();

    visible = false;
    if (getContext() != null) {
      EventReporter.onPageEnd(this.getClass().getSimpleName());
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    visible = true;
    if (getContext() != null) {
      EventReporter.onPageStart(this.getClass().getSimpleName());
    }
  }

  /**
   * lazyLoad thus runs on first creation and again each time the hint turns visible, possibly
   * before rootView exists, so implementations must tolerate repeated calls.
   */
  public void onVisible() {
    lazyLoad();
  }

  //不可见
  public void onInvisible() {
  }

  //setUserVisibleHint()有可能在fragment的生命周期外被调用
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (getUserVisibleHint()) {
      visible = true;
      onVisible();
    } else {
      visible = false;
      onInvisible();
    }
  }

  public BaiduBaseFragment getFragment() {
    return null;
  }

  /**
   * Requires onCreateView to have run first; rootView is null before that.
   */
  public <T extends View> T obtainView(int id) {
    return (T) rootView.findViewById(id);
  }
}
