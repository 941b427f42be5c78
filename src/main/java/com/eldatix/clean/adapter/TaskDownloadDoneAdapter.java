/*
 * Backs a list of finished downloads. Each row shows an app's icon, name, size and version, plus
 * one button whose label and Integer tag (1 install, 2 open, 3 update) come from comparing the
 * downloaded version code, the installed version and any pending upgrade entry. Rows are recycled
 * through a holder kept in the view's tag, and getView records the latest holder per package name
 * in positionMap so reflashViewItem can relabel a single row. Deletion goes through one shared
 * confirmation dialog, built on first use, whose sure callback removes pendingDeleteTask from the
 * list, the download manager and storage.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.activity.DownloadTaskActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ApkInfo;
import app.clean.support.BaseItemHolder;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import app.util.AppPathConfig;
import app.util.AppUtil;
import com.eldatix.clean.util.Constants;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import app.permission.PermissionChecker;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.xutils.ex.DbException;

public class TaskDownloadDoneAdapter extends BaseAdapter {
	/**
	 * getCount treats a null list as empty, but getItem, getView and addItem need a non-null list.
	 */
	public List<DownloadTaskInfo> mlist;
	public Context mContext;
	public CleanWxDeleteDialog mDialog;
	/**
	 * Keyed by package name, so tasks sharing a package share one entry and the last bound row
	 * wins.
	 */
	public HashMap<String, BaseItemHolder> positionMap = new HashMap<>();
	// task the shared delete dialog currently asks about
	private DownloadTaskInfo pendingDeleteTask;

	public TaskDownloadDoneAdapter(Context context, List<DownloadTaskInfo> mlist) {
		this.mContext = context;
		this.mlist = mlist;
	}
	public void addItem(DownloadTaskInfo item){
		mlist.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Fetches the whole upgrade list on every call and returns the entry whose package name
	 * matches. It returns null when the list is null, empty or has no match.
	 */
	private ApkInfo getUgradeApkInfo(String packageName){
		List<ApkInfo> ugradeApkInfoCache = AppUtil.getNeedUpgradeAppList(mContext);
		if (ugradeApkInfoCache!=null&&ugradeApkInfoCache.size()!=0){
			for (int i = 0; i < ugradeApkInfoCache.size(); i++) {
				ApkInfo item = ugradeApkInfoCache.get(i);
				if (item.getPackName().equals(packageName)){
					return item;
				}
			}
		}else {
			return null;
		}
		return null;
	}

	@Override
	public int getCount() {
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final DownloadTaskInfo downloadInfo = mlist.get(position);
		downloadedHolder downholder;

		// A new row is inflated and given a holder for this position's task. A recycled row reuses
		// its tagged holder and rebinds it to the new task.
		if(view==null){
			view = LayoutInflater.from(mContext).inflate(R.layout.task_item_list_downloaded,null);

			downholder = new downloadedHolder(downloadInfo);
			downholder.viewInject(view);

			view.setTag(downholder);
			// bindData and refresh use the views that viewInject looked up, so they must run after
			// it.
			downholder.bindData();
			downholder.refresh();
		}else{
			downholder=(downloadedHolder) view.getTag();
			downholder.update(downloadInfo);
		}
		// Re-registered on every bind so the map points at the holder now showing this package.
		positionMap.put(downloadInfo.getPackageName(), downholder);
		return view;
	}

	/**
	 * Does nothing when no bound row is registered for the package.
	 */
	public void reflashViewItem(String packageName) {
		BaseItemHolder viewHolder = positionMap.get(packageName);
		if (viewHolder != null) {
			viewHolder.refresh();
		}
	}

	public class downloadedHolder extends BaseItemHolder implements
			android.view.View.OnClickListener {
		public ApkInfo apkInfo;

		/**
		 * The dialog and its listener are created once and reused by every holder. That is why
		 * sure() reads pendingDeleteTask instead of this holder's taskInfo, which would stay fixed
		 * on the first holder's task.
		 */
		private void deleteOneTask() {
			if (mDialog == null) {
				mDialog = new CleanWxDeleteDialog(mContext,new CleanWxDeleteDialog.DialogListener() {
					@Override
					public void sure() {
						try{
							// Steps run in order: map, list, download manager, apk file,
							// DELETE_REFRESH event, then redraw. If any step throws, the list is
							// still redrawn so it shows whatever was already removed.
							DownloadTaskInfo task = pendingDeleteTask;
							Logger.d(Logger.TAG, "down", "done OnClickListener 111:");
							positionMap.remove(task.getPackageName());
							Logger.d(Logger.TAG, "down", "done OnClickListener 222:");
							mlist.remove(task);
							Logger.d(Logger.TAG, "down", "done OnClickListener 333:");
							DownloadManager.getInstance().removeDownload(task);
							Logger.d(Logger.TAG, "down", "done OnClickListener 444:");
							AppPathConfig.getInstance().deleteApkFile(task, false);
							Logger.d(Logger.TAG, "down", "done OnClickListener 555:");
							EventBus.getDefault().post(Constants.DELETE_REFRESH);
							Logger.d(Logger.TAG, "down", "done OnClickListener 666:");
							notifyDataSetChanged();
							Logger.d(Logger.TAG, "down", "done OnClickListener 777:");
						}catch(Exception e){
							e.printStackTrace();
							notifyDataSetChanged();
						}
					}

					@Override
					public void cancel() {
						mDialog.dismiss();
					}

				});
				mDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
				mDialog.setBtnSureHighlight(false);
				mDialog.setCanceledOnTouchOutside(true);
			}
			// Set before showing, so that sure() acts on the row whose delete button was clicked.
			pendingDeleteTask = taskInfo;
			mDialog.setDialogTitle(CleanAppApplication.getInstance().getString(R.string.clean_sure_delete));

			String content = mContext.getString(R.string.delete_downloading_content,taskInfo.getFileName());

			SpannableString msp = new SpannableString(content);

			int textReplaceColor = mContext.getResources().getColor(R.color.clean_theme_color);
			// Colours the first occurrence of the file name in the message. For example, a name of
			// length 7 found at index 10 is coloured over 10 to 17.
			int firstE = content.indexOf(taskInfo.getFileName());

			msp.setSpan(new ForegroundColorSpan(textReplaceColor), firstE, firstE + taskInfo.getFileName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mDialog.setDialogContent(msp);
			// Any exception from show is printed and otherwise ignored.
			try {
				mDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public ImageView iv_icon;
		public TextView iv_appname, tv_size, tv_version;
		public Button btn_open;
		public TextView btn_del;
		public View rl_item_root;
		/**
		 * taskInfo is the holder's task. A null apkInfo means no upgrade entry exists for this
		 * package.
		 */
		public downloadedHolder(DownloadTaskInfo downloadInfo) {
			taskInfo = downloadInfo;
			apkInfo = getUgradeApkInfo(downloadInfo.getPackageName());
		}

		public void bindData() {
			// The app's own package uses its bundled launcher icon instead of loading the remote
			// icon URL.
			if(taskInfo.getPackageName().equals(mContext.getPackageName())){
				//更新程序
				iv_icon.setImageResource(R.drawable.cleanapp_ic_launcher);
			}else{
				ImageHelper.displayImage(iv_icon, taskInfo.getIconUrl(), R.drawable.default_icon, mContext);
			}

			iv_appname.setText(taskInfo.getFileName());
			tv_size.setText(AppUtil.formetFileSize(taskInfo.getFileLength(), false));
			tv_version.setText("版本:" + taskInfo.getVersionName());
		}

		@Override
		public void viewInject(View view) {
			super.viewInject(view);
			iv_icon = (ImageView) obtainView(R.id.iv_app_icon);
			iv_appname = (TextView) obtainView(R.id.tv_app_name);
			tv_size = (TextView) obtainView(R.id.tv_app_size);
			tv_version = (TextView) obtainView(R.id.tv_version);
			btn_open = (Button) obtainView(R.id.btn_down);
			btn_del = (TextView) obtainView(R.id.btn_del);
			rl_item_root = (View) obtainView(R.id.rl_item_root);
			btn_open.setOnClickListener(this);
			btn_del.setOnClickListener(this);
			rl_item_root.setOnClickListener(this);
		}

		@Override
		public void refresh() {
			// Chooses the button action. Without an upgrade entry: download code 5 with installed
			// 3 gives install (1), and with installed 5 gives open (2). With an upgrade entry of
			// "7" against download 5, it gives update (3). The entry's verCode is parsed with
			// Integer.parseInt, so a non-numeric value throws NumberFormatException.
			int appVerCode = AppUtil.getInstalledAPkVersion(mContext, taskInfo.getPackageName());
			if (apkInfo == null) {
				if (taskInfo.getVersionCode() > appVerCode) {
					btn_open.setText(R.string.done_install);
					btn_open.setTag(1);
				} else if (appVerCode == -1) {
					btn_open.setText(R.string.done_install);
					btn_open.setTag(1);
				} else {
					btn_open.setText(R.string.done_open);
					btn_open.setTag(2);
				}
			} else {
				if (Integer.parseInt(apkInfo.getVerCode()) > taskInfo.getVersionCode()) {
					btn_open.setText(R.string.done_update);
					btn_open.setTag(3);
				} else if (taskInfo.getVersionCode() > appVerCode) {
					btn_open.setText(R.string.done_install);
					btn_open.setTag(1);
				} else {
					btn_open.setText(R.string.done_open);
					btn_open.setTag(2);
				}
			}
		}

		/**
		 * Rebinds a recycled holder: it recomputes the upgrade entry for the new package before
		 * redrawing.
		 */
		public void update(DownloadTaskInfo info) {

			taskInfo = info;
			apkInfo = getUgradeApkInfo(info.getPackageName());

			bindData();
			refresh();
		}

		@SensorsDataInstrumented
		@Override
		public void onClick(View v) {
			// Every button action needs storage permission. Without it, the permission screen
			// opens and the method returns after still tracking the click.
			if (v.getId() == R.id.btn_down) {
				if (!PermissionChecker.isGrantedStoragePermission()) {
					CleanPermissionSDK23Activity.startByContext(mContext, PermissionChecker.STORAGE_PERMISSION);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// The tag is always set by refresh, which getView runs before the row can be
				// clicked.
				int tag = (Integer) v.getTag();
				switch (tag) {
					case 1: // 安装
						AppUtil.installApk(mContext, taskInfo);
						break;
					case 2: // 打开
						AppUtil.startApk(taskInfo);
						break;
					case 3: // 更新
						// The map entry is dropped first and put back if adding the download
						// fails. On success, a new download for the upgrade entry replaces this
						// task in the list and in the holder. It is then handed to the hosting
						// activity as an in-progress task, so mContext must be a
						// DownloadTaskActivity here.
						positionMap.remove(taskInfo.getPackageName());
					try {
						// 移除并再次进行下载
						DownloadTaskInfo newTask = DownloadManager.getInstance().addNewDownload(apkInfo);
						mlist.remove(taskInfo);
						taskInfo = newTask;
						notifyDataSetChanged();
						((DownloadTaskActivity) mContext).addDoingTask(taskInfo);

					} catch (DbException e) {
						e.printStackTrace();
						positionMap.put(taskInfo.getPackageName(), this);
					}
					break;
				}
			} else if (v.getId() == R.id.btn_del) {
				deleteOneTask();

			} else if (v.getId() == R.id.rl_item_root) {
				// The detail page opens only when the task has a non-empty detail URL.
				Intent intent = new Intent(mContext, CleanDetailActivity.class);
				if (!TextUtils.isEmpty(taskInfo.getDetailUrl())) {
					intent.putExtra("detailUrl", taskInfo.getDetailUrl());
					mContext.startActivity(intent);
				}
			}
			// Reached by every path except the missing-permission return, which tracks the click
			// itself.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

	}
}
