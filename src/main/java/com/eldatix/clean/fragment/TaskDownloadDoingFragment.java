/*
 * Shows the "downloading" tab: in-progress download tasks from DownloadManager and, optionally, a
 * list of suggested hot apps below them. onCreateView inflates the root once and keeps it, then
 * binds views, loads the current tasks into a DownloadingAdapter and registers on EventBus. A
 * posted DownloadTaskInfo refreshes that package's row, and a deleteRefresh string event rechecks
 * the empty view. When a preference flag is set, HotAppPresenter loads suggestions and calls back
 * through the HotAppView methods, which filter the list and switch the title and empty views.
 */
package com.eldatix.clean.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.view.ListScrollView;
import com.eldatix.toutiao.R;

import app.clean.adapter.DownloadingAdapter;
import app.clean.adapter.HotAppAdapter;
import ad.business.HeadViewHider;
import ad.business.HotAppView;
import app.stats.UmengAgent;
import app.clean.support.HotAppPresenter;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载榜-正在下载
 *
 */
public class TaskDownloadDoingFragment extends Fragment implements View.OnClickListener ,HotAppView ,HeadViewHider{
	public ListScrollView downloadListView,guessLikeListView;
	public DownloadingAdapter adapter;
	public List<DownloadTaskInfo> tasks;
	public View rootView;
	public DownloadManager downManager;
	public TextView emptyTv,moreTv;
	public ScrollView scrollView;
	public View loadingview;
	public View emptyview;
	public HotAppPresenter hotAppModel;
	public RelativeLayout hotAppTitleLayout;
	public HotAppAdapter hotAppAdapter;

	@Override
	public void onPause() {
		super.onPause();
		UmengAgent.onPageEnd(TaskDownloadDoingFragment.class.getSimpleName());
	}
	
	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		UmengAgent.onPageStart(TaskDownloadDoingFragment.class.getSimpleName());
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView survives view recreation, but initPage still runs each time, so views are found
		// again and a new adapter is set.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fg_task_download_doing, null);
		}
		// Must run before emptyTv is used below, because initView assigns it.
		initPage();
		
		// Defaults to false, so suggestions stay hidden unless the flag has been stored as true.
		boolean isShowHotApp = PrefsUtil2.getInstance().getBoolean("clean_download_page_show_appmarket",false);
		if(isShowHotApp){
			loadHotApps();
		}
		
		emptyTv.setText(R.string.clean_has_no_download_task);
		emptyTv.setEnabled(false);

		return rootView;
	}
	// 选项卡选择切换
	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			HttpClientController.reportCustomBehavior(TaskDownloadDoingFragment.class.getName(), "");
		}
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	private void loadHotApps(){
		hotAppModel = new HotAppPresenter();
		hotAppModel.getDownloadHotAppData(this,"CleanMaster_CNXH");
	}
	
	private void initPage(){
		initView();
		initData();
		initEventListeners();
	}
	
	private void initEventListeners(){
		// onCreateView can run more than once for the same instance, and EventBus throws if an
		// already registered subscriber registers again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		emptyTv.setOnClickListener(this);
		moreTv.setOnClickListener(this);
	}
	
	private void initView() {
		guessLikeListView=(ListScrollView) rootView.findViewById(R.id.doing_download_guess_like_lv);
		downloadListView = (ListScrollView) rootView.findViewById(R.id.lv_task_download_doing);
		scrollView = (ScrollView) rootView.findViewById(R.id.scroller);
		hotAppTitleLayout = (RelativeLayout)rootView.findViewById(R.id.hot_app_title_rlyt);
		emptyview = rootView.findViewById(R.id.task_download_doing_emptyview);
		emptyTv = (TextView) rootView.findViewById(R.id.tv_empty);
		moreTv = (TextView)rootView.findViewById(R.id.clean_more_tv);
	}
	
	private void initData() {
		if (downManager == null){
			downManager = DownloadManager.getInstance();
		}
		tasks = downManager.getDownloadingTasks();
		// The empty view is shown here when there are no tasks; this step does not hide it
		// otherwise.
		if (tasks.size() == 0) {
			emptyview.setVisibility(View.VISIBLE);
		}
		adapter = new DownloadingAdapter(getActivity(), tasks, downManager);
		downloadListView.setAdapter(adapter);
	}



	/**
	 * EventBus delivers events to methods named onEventMainThread on the main thread; rows are
	 * matched by package name.
	 */
	public void onEventMainThread(DownloadTaskInfo task) {
		if (adapter != null) {
			adapter.reflashViewItem(task.getPackageName());
		}
	}

	/**
	 * Requires onCreateView to have run, since adapter and emptyview are set there.
	 */
	public void addTask(DownloadTaskInfo downloadTaskInfo) {
		adapter.addItem(downloadTaskInfo);
		
		if(adapter.getCount()>0){
			emptyview.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 刷新空视图
	 */
	public void onEventMainThread(String type) {
		if(type.equals(CleanConfigKeys.deleteRefresh)){
			 updateEmptyView();
		}
	}
	
	private void updateEmptyView(){
		// Uses the adapter's count rather than tasks, so items added through addTask are included.
		int downloaded = adapter.getCount();

		LogUtil2.d(LogUtil2.DEBUG,"down","currentDataChange downloadingTasks:"+tasks.size()+"###mHotAppTitle.getVisibility()###"+hotAppTitleLayout.getVisibility());
		
		if(downloaded == 0){
			emptyview.setVisibility(View.VISIBLE);
		}else{
			emptyview.setVisibility(View.GONE);
		}

	}

	/**
	 * Refills the same list object given to the adapter at creation instead of replacing it, then
	 * notifies the adapter.
	 */
	public void refreshDataCount(){
		if(tasks!=null){
			tasks.clear();
			tasks.addAll(DownloadManager.getInstance().getDownloadingTasks());
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_empty:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Hands the destroyed fragment to the application's ref watcher so it can be checked for
		// leaks.
		CleanAppApplication.getRefWatcher().watch(this);
	}

	@Override
	public void showHotAppList(List<CleanDownLoadHotAppInfo.HotAppData> list) {
		// Because && binds tighter than ||, an app is dropped if it has a package name and an
		// existing download task, or if its installed version is at least the offered version. For
		// example, installed 12 against verCode 10 drops it.
		List<CleanDownLoadHotAppInfo.HotAppData> delelist = new ArrayList<>();
		for(CleanDownLoadHotAppInfo.HotAppData app:list){
			LogUtil2.d(LogUtil2.DEBUG,"down","正在下载hotapp packname:"+app.getPackName());
			if(!StringUtils.isEmpty(app.getPackName()) && downManager.getTask(app.getPackName()) != null
					|| AppUtil.getInstalledAPkVersion(getActivity(),app.getPackName()) >= app.getVerCode()){
				delelist.add(app);
			}
		}
		int downloading = tasks.size();
		LogUtil2.d(LogUtil2.DEBUG,"down","doing showHotAppList delelist:"+delelist.size());
		if(delelist.size() > 0){
			// This changes the caller's list, which is then passed to HotAppAdapter.
			list.removeAll(delelist);
		}
		
		if(downloading == 0){
			emptyview.setVisibility(View.VISIBLE);
		}
		
		// The title is shown when any suggestion remains after filtering; it is not hidden here
		// when none remain.
		if(list.size() > 0){
			hotAppTitleLayout.setVisibility(View.VISIBLE);
		}
		
		LogUtil2.d(LogUtil2.DEBUG,"down","doing showHotAppList infoList left:"+list.size());
		hotAppAdapter=new HotAppAdapter(getActivity(),list,this);
		guessLikeListView.setAdapter(hotAppAdapter);
	}

	@Override
	public void showEmpty() {
		// Same handling as showErrorList: hide the suggestion title and show the empty view when
		// nothing is downloading.
		hotAppTitleLayout.setVisibility(View.GONE);
		int downloading = tasks.size();
		if(downloading == 0){
			emptyview.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showErrorList() {
		hotAppTitleLayout.setVisibility(View.GONE);
		int downloading = tasks.size();
		if(downloading == 0){
			emptyview.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void hideHeadView() {
		hotAppTitleLayout.setVisibility(View.GONE);
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}
}
