/*
 * Lists the user's installed apps in two expandable groups: apps whose package names are in the
 * memory unchecked list go under a checked header, and all others go under an unchecked one.
 * initViewAndData shows a loading view and builds the groups on a TaskExecutor worker. The worker
 * fills entities and then posts a message to WhiteListHandler. The handler forwards it through
 * dispatchMessage to doHandlerMsg, which either only hides the loading view or builds the adapter
 * and layout. entities is written only by the worker and read only after the message arrives, so
 * the adapter sees a finished list.
 */
package com.eldatix.clean.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.adapter.CleanMemoryWhiteListAdapter;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.CleanMemoryWiteListHeadInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.entity.UserUnCheckedData;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.TaskExecutor;
import app.data.UncheckedListManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CleanMemoryWhiteListActivity extends BaseActivity {

	public RecyclerView recyclerView;
	public CleanMemoryWhiteListAdapter adapter;
	public ArrayList<MultiItemEntity> entities = new ArrayList<>();
	public CleanCommenLoadingView loadingView;
	public WhiteListHandler handler;
	/**
	 * Message codes sent by the worker and switched on in doHandlerMsg.
	 */
	public final int msgHideLoading = 0;
	public final int msgShowList = 1;

	@Override
	public int getContentViewId() {
		return R.layout.activity_memory_whitelist;
	}


	@Override
	public void initViewAndData() {
		setBackTitle(R.string.clean_setting_whitelist);
		((TextView) obtainView(R.id.tv_wx_attention)).setText("手机加速时将不关闭白名单软件");
		recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
		// Without item animations, expanding the groups does not animate every row.
		recyclerView.setAnimation(null);
		recyclerView.setItemAnimator(null);
		loadingView = (CleanCommenLoadingView) obtainView(R.id.rl_loading);
		loadingView.showLoadingView();
		// The handler must exist before the task starts, because the worker posts to it; it
		// delivers to the thread that built it.
		handler = new WhiteListHandler(this);
		TaskExecutor.executeNormalTask("-CleanMemoryWhiteListActivity-initViewAndData-102--", new Runnable() {

			@Override
			public void run() {
				List<ApkInfo> fileClassifyList = getUserApp(CleanMemoryWhiteListActivity.this);
				// Package names in this list decide which apps start in the checked group.
				UserUnCheckedData uncheckedData = UncheckedListManager.getInstance().getMemoryUncheckedList();
				CleanMemoryWiteListHeadInfo headInfo = new CleanMemoryWiteListHeadInfo("已开启");
				headInfo.setChecked(true);
				CleanMemoryWiteListHeadInfo headInfo4NoOpen = new CleanMemoryWiteListHeadInfo("未开启");
				headInfo4NoOpen.setChecked(false);
				// With no apps, only the loading view is hidden; no adapter is set and the list
				// stays empty.
				if (fileClassifyList != null && fileClassifyList.size() > 0) {
					// Sorting before grouping keeps each group in descending size order.
					sortApps(CleanMemoryWhiteListActivity.this, fileClassifyList);
					for (ApkInfo info : fileClassifyList) {
						if (info != null) {
							// With a null or empty unchecked list, every app lands in the
							// unchecked group.
							if (uncheckedData != null && uncheckedData.getList() != null && uncheckedData.getList().size() > 0) {
								boolean isContain = false;
								for (String item : uncheckedData.getList()) {
									// The scan stops at the first match, so a duplicated package
									// name still adds the app once; with a list [a, b], app b goes
									// to the checked group.
									if (item.equals(info.getPackName())) {
										isContain = true;
										CleanWxClearInfo clearInfo = new CleanWxClearInfo();
										clearInfo.setPackageName(info.getPackName());
										clearInfo.setAppName(info.getAppName());
										clearInfo.setChecked(true);
										headInfo.addSubItem(clearInfo);
										break;
									}
								}
								if (!isContain) {
									CleanWxClearInfo clearInfo = new CleanWxClearInfo();
									clearInfo.setPackageName(info.getPackName());
									clearInfo.setAppName(info.getAppName());
									clearInfo.setChecked(false);
									headInfo4NoOpen.addSubItem(clearInfo);
								}
							} else {
								CleanWxClearInfo clearInfo = new CleanWxClearInfo();
								clearInfo.setPackageName(info.getPackName());
								clearInfo.setAppName(info.getAppName());
								clearInfo.setChecked(false);
								headInfo4NoOpen.addSubItem(clearInfo);
							}
						}
					}
					// Both headers are added even when one has no sub-items.
					entities.add(headInfo);
					entities.add(headInfo4NoOpen);
					// The views are touched only on the handler's thread, not on this worker.
					handler.sendEmptyMessage(msgShowList);
				} else {
					handler.sendEmptyMessage(msgHideLoading);
				}
			}
		});
	}


	public List<ApkInfo> getUserApp(Context context) {
		context.getPackageManager();
		List<ApkInfo> data = new ArrayList<ApkInfo>();
		List<ApkInfo> appsFilter = AppUtil.getUserApp(CleanMemoryWhiteListActivity.this);
		ApkInfo appTmpVir = null;
		for (int i = 0; i < appsFilter.size(); i++) {
			appTmpVir = appsFilter.get(i);
			// These two packages get fixed display names; every app is kept either way, and the
			// ApkInfo objects from AppUtil are modified in place.
			if (("com.xiaomi.xmsf").equals(appTmpVir.getPackName())) {
				appTmpVir.setAppName("小米推送");
				data.add(appTmpVir);
			} else if (("com.huawei.android.pushagent").equals(appTmpVir.getPackName())) {
				appTmpVir.setAppName("华为推送");
				data.add(appTmpVir);
			} else {
				data.add(appTmpVir);
			}
		}

		return data;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadingView != null) {
			loadingView.hide();
		}
	}

	public static class WhiteListHandler extends Handler {

		/**
		 * A weak reference keeps a pending message from holding a destroyed activity; once the
		 * activity is collected, the message is dropped.
		 */
		public WeakReference<CleanMemoryWhiteListActivity> activityRef;

		public WhiteListHandler(CleanMemoryWhiteListActivity activity) {
			activityRef = new WeakReference<CleanMemoryWhiteListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				CleanMemoryWhiteListActivity.dispatchMessage(activityRef.get(), msg);
			}
		}
	}

	private void doHandlerMsg(Message msg){
		switch (msg.what){
			case msgHideLoading:
				loadingView.hide();
				break;
			case msgShowList:
				adapter = new CleanMemoryWhiteListAdapter(CleanMemoryWhiteListActivity.this, entities);
				// One span with every item one span wide gives a single-column list.
				GridLayoutManager gridLayoutManager = new GridLayoutManager(CleanMemoryWhiteListActivity.this, 1);
				gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {
						return 1;
					}
				});
				recyclerView.setAdapter(adapter);
				recyclerView.setLayoutManager(gridLayoutManager);
				// Expanding all groups shows every app right away under its header.
				adapter.expandAll();
				loadingView.hide();
				break;
		}
	}

	public static void dispatchMessage(CleanMemoryWhiteListActivity activity, Message msg) {
		activity.doHandlerMsg(msg);
	}

	private void sortBySize(List<ApkInfo> list) {
		try {
			// Sorts descending by size: sizes 30 and 10 put 30 first, and equal sizes return 0,
			// which keeps their existing order.
			Collections.sort(list, new Comparator<ApkInfo>() {// 排序规则
						public int compare(ApkInfo file1, ApkInfo file2) {
							if (file1.getSize() < file2.getSize())
								return 1;
							else if (file1.getSize() == file2.getSize())
								return 0;
							else
								return -1;
						}
					});

		} catch (Exception e) {
			// A failed sort is only logged and leaves the list in its current order.
			LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanUninstallActivity---sort  " + e.toString());
		}
	}

	/**
	 * Static bridge used from the anonymous Runnable to reach the private sort.
	 */
	public static void sortApps(CleanMemoryWhiteListActivity activity, List<ApkInfo> list) {
		activity.sortBySize(list);

	}
}
