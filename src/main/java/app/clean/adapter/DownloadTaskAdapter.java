/*
 * Shows downloaded tasks as list rows whose button installs, opens or updates an app, and whose
 * delete link removes the task after confirmation. getView creates or reuses a DownloadItemHolder,
 * binds the task, sets the button text and a numeric tag in refresh, and records the holder by
 * package name. onClick reads that tag to choose an action. The delete confirmation is a single
 * lazily built dialog shared by all rows, which acts on whichever task it was last opened for.
 */
package app.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import app.clean.support.BaseItemHolder;
import app.permission.PermissionUtils;
import app.util.AppPathConfig;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.ImageHelper;
import app.util.LogUtil2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.xutils.ex.DbException;

public class DownloadTaskAdapter extends BaseAdapter {


    public Context context;
    public List<DownloadTaskInfo> downloadTasks;
	public CleanWxDeleteDialog deleteDialog;
	// the shared dialog deletes the task it was last shown for
	private DownloadTaskInfo pendingDeleteTask;

    /**
     * Package name to the holder last bound to that package by getView; reflashViewItem uses it to
     * refresh one row's button without rebinding the whole list.
     */
    public HashMap<String,BaseItemHolder> holderMap = new HashMap<String,BaseItemHolder>();


    /**
     * The list is kept by reference, so changes made through this adapter also change the caller's
     * list; addItem needs it to be non-null.
     */
    public  DownloadTaskAdapter(Context context , List<DownloadTaskInfo> downLoads){
        this.context = context;
        this.downloadTasks =downLoads;

    }
	
	public void addItem(DownloadTaskInfo item) {
		downloadTasks.add(item);
		notifyDataSetChanged();
	}
    @Override
    public int getCount() {
        return downloadTasks ==null  ?  0: downloadTasks.size();
    }

    @Override
    public Object getItem(int position) {
        return downloadTasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated, injected, bound and refreshed; a recycled row's holder is rebound
     * through update, which also recomputes the upgrade info. Either way the row ends up fully
     * bound for this position's task.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DownloadTaskInfo taskInfo = downloadTasks.get(position);
        DownloadItemHolder itemHolder = null;
        if(view ==null ){
            view = LayoutInflater.from(context).inflate(R.layout.task_item_list_downloaded,null);
            itemHolder = new DownloadItemHolder(taskInfo);
            itemHolder.viewInject(view);
            view.setTag(itemHolder);
            itemHolder.bindData();
            itemHolder.refresh();
        }else{
            itemHolder = (DownloadItemHolder) view.getTag();
            itemHolder.update(taskInfo);
        }
        holderMap.put(taskInfo.getPackageName(),itemHolder);
        return view;
    }

    public void reflashViewItem(String  packageName){
       BaseItemHolder holder= holderMap.get(packageName);
        if(holder!=null){
            holder.refresh();
        }
    }

    /**
     * Queries AppUtil's upgrade list on every call and scans it linearly; returns null when the
     * list is null, empty or has no matching package.
     */
    private ApkInfo findUpgradeApk(String packageName){
       List<ApkInfo> appList = AppUtil.getNeedUpgradeAppList(this.context);
        if(appList ==null||appList.size() ==0){
            return null;
        }
        for(ApkInfo info:appList){
            if(info.getPackName().equals(packageName)){
                return info;
            }
        }
        return null;
    }


    public class DownloadItemHolder extends BaseItemHolder implements View.OnClickListener{
        public ImageView icon;
        public TextView nameView;
        public TextView sizeView;
        public TextView versionView;
        public Button downButton;
        public TextView deleteView;
        public ApkInfo apkInfo;
        public View itemRoot;


        /**
         * apkInfo is non-null only when an upgrade for this package is listed; refresh relies on
         * it to offer the update action.
         */
        public DownloadItemHolder(DownloadTaskInfo info){
            this.taskInfo = info;
            apkInfo = findUpgradeApk(info.getPackageName());
        }

		
		/**
		 * The dialog and its listener are built once, so sure() cannot capture a task; it reads
		 * pendingDeleteTask instead.
		 */
		private void showDeleteDialog() {
			if(deleteDialog==null){
				deleteDialog = new CleanWxDeleteDialog(context, new CleanWxDeleteDialog.DialogListener() {
					@Override
					public void cancel() {
						deleteDialog.dismiss();
					}

					@Override
					public void sure() {
						// Removes the task from the holder map, the list, the download manager and
						// disk, then posts deleteRefresh and redraws. An exception at any step
						// skips the later removal steps, but is logged and the refresh still runs.
						try {

							LogUtil2.d(LogUtil2.TAG, "down","done OnClickListener 111:");
							holderMap.remove(pendingDeleteTask.getPackageName());
							LogUtil2.d(LogUtil2.TAG, "down","done OnClickListener 222:");
							downloadTasks.remove(pendingDeleteTask);
							LogUtil2.d(LogUtil2.TAG, "down","done OnClickListener 333:");
							DownloadManager.getInstance().removeDownload(pendingDeleteTask);
							LogUtil2.d(LogUtil2.TAG, "down","done OnClickListener 444:");
							AppPathConfig.getInstance().deleteApkFile(pendingDeleteTask,false);
							LogUtil2.d(LogUtil2.TAG, "down","done OnClickListener 555:");
							EventBus.getDefault().post(CleanConfigKeys.deleteRefresh);
							LogUtil2.d(LogUtil2.TAG, "down","done OnClickListener 666:");
							notifyDataSetChanged();
							LogUtil2.d(LogUtil2.TAG, "down","done OnClickListener 777:");

						} catch (Exception e) {
							e.printStackTrace();
							EventBus.getDefault().post(CleanConfigKeys.deleteRefresh);
							notifyDataSetChanged();
						}

					}
				});
				deleteDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
				deleteDialog.setBtnSureHighlight(false);
				deleteDialog.setCanceledOnTouchOutside(true);
			}
			// Must be set before show() so a confirmation applies to this row rather than the row
			// the dialog was opened for earlier.
			pendingDeleteTask = taskInfo;
			deleteDialog.setDialogTitle(CleanAppApplication.getInstance().getString(R.string.clean_sure_delete));
			String contentStr =context.getString(R.string.delete_downloading_content,taskInfo.getFileName());
			SpannableString spannableString = new SpannableString(contentStr);
			int theme_color=context.getResources().getColor(R.color.clean_theme_color);
			// Colours the first occurrence of the file name in the formatted text; for "Delete
			// abc.apk?" and "abc.apk", taskIdx is 7 and the span covers 7 to 14.
			int taskIdx=contentStr.indexOf(taskInfo.getFileName());
			spannableString.setSpan(new ForegroundColorSpan(theme_color),taskIdx,taskIdx+taskInfo.getFileName().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			deleteDialog.setDialogContent(spannableString);
			// Any exception from show() is printed and swallowed, leaving the dialog unshown.
			try {
				deleteDialog.show();
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}

        /**
         * Sets the button label and a tag that onClick reads: 1 install, 2 open, 3 update.
         */
        @Override
        public void refresh() {

            int installedVerCode = AppUtil.getInstalledAPkVersion(context,taskInfo.getPackageName());

             // Without an upgrade entry, a task version above the installed one means install; for
             // task version 10, installed 12 gives open, and installed -1 gives install because 10
             // > -1.
             if(apkInfo==null){

                if(taskInfo.getVersionCode()>installedVerCode){
                    downButton.setText(R.string.done_install);

                    downButton.setTag(1);
                }else{
                    if(installedVerCode ==-1){
                        downButton.setText(R.string.done_install);

                        downButton.setTag(1);
                    }else{
                        downButton.setText(R.string.done_open);
                        downButton.setTag(2);
                    }

                }
            }else{
                // The listed upgrade version is stored as a string, so it must parse as an integer
                // here. With upgrade 15 and task 10 the button offers update; with upgrade 10 and
                // task 10 it falls back to comparing the task against the installed version.
                int verCode = Integer.parseInt(apkInfo.getVerCode());

                if(verCode>taskInfo.getVersionCode()){
                    //需要更新
                    downButton.setText(R.string.done_update);
                    downButton.setTag(3);
                }else{
                    if(taskInfo.getVersionCode()>installedVerCode){
                        downButton.setText(R.string.done_install);
                        downButton.setTag(1);
                    }else{
                        downButton.setText(R.string.done_open);
                        downButton.setTag(2);
                    }
                }

            }


        }

        /**
         * This app's own package uses the bundled launcher icon; other packages load their icon
         * from the task's URL, with a default image in the meantime.
         */
        public void bindData() {
            if(taskInfo.getPackageName().equals(context.getPackageName())){
                icon.setImageResource(R.drawable.cleanapp_ic_launcher);
            }else{
                ImageHelper.displayImage(icon, taskInfo.getIconUrl(),R.drawable.default_icon, context);

            }
            nameView.setText(taskInfo.getFileName());
            sizeView.setText(AppUtil.formetFileSize(taskInfo.getFileLength(), false));
            versionView.setText("版本:"+ taskInfo.getVersionName());
        }

        @Override
        public void viewInject(View view) {
            super.viewInject(view);
            icon = (ImageView) obtainView(R.id.iv_app_icon);
            nameView = (TextView)obtainView(R.id.tv_app_name);
            sizeView = (TextView)obtainView(R.id.tv_app_size);
            versionView =  (TextView)obtainView(R.id.tv_version);
            downButton = (Button)obtainView(R.id.btn_down);
            deleteView =  (TextView)obtainView(R.id.btn_del);
            itemRoot =(View)obtainView(R.id.rl_item_root);
            // The holder is the listener for all three views, so onClick tells them apart by view
            // id.
            downButton.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            itemRoot.setOnClickListener(this);
        }



        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
			if (view.getId() == R.id.btn_down) {
				// Without storage permission, the permission screen opens and the click is tracked
				// before returning, so the button tag is never read on this path.
				if (!PermissionUtils.isGrantedStoragePermission()) {
					CleanPermissionSDK23Activity.startByContext(context, PermissionUtils.STORAGE_PERMISSION);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					return;
				}
				// The tag is set only by refresh, so refresh must have run for this row before the
				// button can be clicked.
				int twoStaus = (Integer) view.getTag();
				switch (twoStaus) {
					case 1:
						AppUtil.installApk(context, taskInfo);
						break;
					case 2:
						AppUtil.startApk(taskInfo);
						break;
					// Removes the old task from the holder map and the list, then queues a new
					// download for the upgrade and makes it this holder's task. Passing it to
					// addDoingTask requires context to be a DownloadTaskActivity.
					case 3:
						holderMap.remove(taskInfo.getPackageName());
						try {
							downloadTasks.remove(taskInfo);
							taskInfo = DownloadManager.getInstance().addNewDownload(apkInfo);
							notifyDataSetChanged();
							((DownloadTaskActivity) context).addDoingTask(taskInfo);
						} catch (DbException e) {
							e.printStackTrace();
						}

						break;
				}
			} else if (view.getId() == R.id.btn_del) {

				showDeleteDialog();


			}else if(view.getId() ==R.id.rl_item_root){
                    //跳转到详情页面
                    Intent intent = new Intent(context, CleanDetailActivity.class);
                    // The detail screen opens only when the task has a non-empty detail URL;
                    // otherwise the click does nothing beyond tracking.
                    if(!TextUtils.isEmpty(taskInfo.getDetailUrl())){
                        intent.putExtra("detailUrl", taskInfo.getDetailUrl());
                        context.startActivity(intent);
                    }


            }
			// Every click that reaches here is tracked once; the permission branch above tracks
			// before its early return.
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * apkInfo is recomputed before bindData and refresh because refresh chooses between
         * install, open and update from it.
         */
        public void update(DownloadTaskInfo info){
            this.taskInfo =info ;
            apkInfo = findUpgradeApk(info.getPackageName());
            this.bindData();
            this.refresh();
        }


    }
}
