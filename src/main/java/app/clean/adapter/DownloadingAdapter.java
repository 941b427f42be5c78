/*
 * Backs a list of download tasks that are not yet finished. Each row shows an icon, a name,
 * transferred and total size, a rate and a progress bar, plus an action button whose label and
 * behaviour follow the task's DownloadState. getView creates or reuses a ViewHolder per row and
 * stores it in holderMap by package name, so reflashViewItem can redraw a single row when a
 * package's progress changes. Button clicks stop or resume through the DownloadManager, with a
 * storage-permission check and a confirmation when not on Wi-Fi. A task that reaches SUCCESS is
 * passed to the hosting DownloadTaskActivity and removed from the list.
 */
package app.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.activity.DownloadTaskActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.PromptDialog;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.toutiao.R;

import app.permission.PermissionUtils;
import app.clean.support.BaseItemHolder;
import app.util.AppPathConfig;
import app.util.AppUtil;
import com.eldatix.clean.util.Constants;
import app.util.ImageHelper;
import app.util.LogUtil2;
import app.util.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

/**
 * 下载管理Tab--正在下载项适配器
 */
public class DownloadingAdapter extends BaseAdapter {
	public static final String TAG = "ListAppDownLoadingAdapter";
	public PromptDialog deleteDialog;
	public List<DownloadTaskInfo> taskList;
	public Context context;
	/**
	 * Holder last bound to each package name. Entries are put in getView and removed when a task
	 * is deleted or succeeds.
	 */
	public HashMap<String, BaseItemHolder> holderMap = new HashMap<String, BaseItemHolder>();
	public CleanWxDeleteDialog wxDeleteDialog;
	/**
	 * May be null; reflashViewItem falls back to DownloadManager.getInstance() in that case.
	 */
	public DownloadManager downloadManager;
	public DialogWithTitle dialogWithTitle ;

	public DownloadingAdapter(Context context, List<DownloadTaskInfo> taskList,DownloadManager downloadManager) {
		this.context = context;
		this.taskList = taskList;
		this.downloadManager = downloadManager;
	}

	public void addItem(DownloadTaskInfo info) {
		// Duplicates are detected with List.contains, so they depend on DownloadTaskInfo equality;
		// a task already present causes no refresh.
		if (taskList.contains(info))
			return;
		else{
			taskList.add(info);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {

		int count = 0;
		if (taskList == null) {
			return 0;
		} else
			count = taskList.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return taskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If the list has shrunk below the requested position, the recycled view is returned
		// unchanged.
		if (taskList.size() <= position)
			return convertView;
		DownloadTaskInfo info = taskList.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// A new row builds its holder and looks up its child views before bindData and refresh
			// use them.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_downloading, parent, false);
			viewHolder = new ViewHolder(info);
			viewHolder.viewInject(convertView);
			convertView.setTag(viewHolder);
			viewHolder.bindData();
			viewHolder.refresh();
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// A recycled row keeps its holder and only swaps in the task for this position, then
			// redraws.
			viewHolder.update(info);
		}
		holderMap.put(info.getPackageName(), viewHolder);

		return convertView;
	}

	/**
	 * Counts LOADING tasks while scanning. When a fourth one is found (count 4 > 3), the whole
	 * list is redrawn and the single-row lookup is skipped. Otherwise only the holder stored under
	 * packageName is refreshed, and an unknown package does nothing.
	 */
	public void reflashViewItem(String packageName){
		if(downloadManager == null)
			downloadManager = DownloadManager.getInstance();
		int count = 0 ;
		for(int i =0 ;i<taskList.size();i++){
			if(taskList.get(i).getState() == DownloadState.LOADING){
				count ++;
			}
			// 同时下载的任务过多时整体刷新
			if(count > 3){
				notifyDataSetChanged();
				return;
			}
		}
		
		BaseItemHolder holder = holderMap.get(packageName);
		if(holder != null){
			holder.refresh();
		}
	}
	
	public void removeItem(DownloadTaskInfo info) {
		// No notifyDataSetChanged here; callers such as the SUCCESS branch of refresh notify
		// afterwards.
		taskList.remove(info);
	}

	public class ViewHolder extends BaseItemHolder implements View.OnClickListener {

		public ImageView iconView;
		public TextView nameView;
		public ProgressBar progressBar;
		public TextView sizeView;
		public TextView rateView;
		public TextView deleteButton;
		public Button downButton;
		public View rootView3;

		public ViewHolder(DownloadTaskInfo taskInfo) {
			this.taskInfo = taskInfo;
		}

		@Override
		public void viewInject(View view) {
			super.viewInject(view);
			iconView = (ImageView) obtainView(R.id.iv_app_icon);
			nameView = (TextView) obtainView(R.id.tv_app_name);
			progressBar = (ProgressBar) obtainView(R.id.seebar_prosess);
			sizeView = (TextView) obtainView(R.id.tv_app_size);
			rateView = (TextView) obtainView(R.id.tv_download_rate);
			deleteButton = (TextView) obtainView(R.id.btn_del);
			downButton = (Button) obtainView(R.id.btn_down);
			rootView3 = obtainView(R.id.rl_item_root);
			downButton.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
			rootView3.setOnClickListener(this);
		}

		public void update(DownloadTaskInfo taskInfo) {
			this.taskInfo = taskInfo;
			bindData();
			refresh();
		}

		public void bindData() {
			// A task for this app's own package shows the bundled launcher icon instead of loading
			// its icon URL.
			if(taskInfo!=null&&context!=null&& taskInfo.getPackageName()!=null &&taskInfo.getPackageName().equals(context.getPackageName())) {
				iconView.setImageResource(R.drawable.cleanapp_ic_launcher);
			} else {
				ImageHelper.displayImage(iconView, taskInfo.getIconUrl(),R.drawable.default_icon, context);
			}
			nameView.setText(taskInfo.getFileName());
			taskInfo.getSourceName();
		}

		@Override
		public void refresh() {
			// A task with no state is removed from the list and the adapter is notified, so
			// nothing is drawn for it.
			if (taskInfo == null || (taskInfo != null && taskInfo.getState() == null)) {
				taskList.remove(taskInfo);
				notifyDataSetChanged();
				return;
			}
			rateView.setText(AppUtil.formetFileSize(taskInfo.getRate(),false) + "/s");
			// Shown as "downloaded/total", each value formatted by AppUtil.formetFileSize.
			sizeView.setText(AppUtil.formetFileSize(taskInfo.getProgress(),false) + "/" + AppUtil.formetFileSize(taskInfo.getFileLength(),false));
			if (taskInfo.getFileLength() > 0) {
				// Integer percentage. For example, 2,500,000 of 10,000,000 bytes gives 250,000,000
				// / 10,000,000 = 25. A zero or negative length shows 0 instead of dividing by it.
				progressBar.setProgress((int) (taskInfo.getProgress() * 100 / taskInfo.getFileLength()));
			} else {
				progressBar.setProgress(0);
			}

			DownloadState state = taskInfo.getState();
			if (taskInfo.getFileLength() > 0) {
				progressBar.setProgress((int) (taskInfo.getProgress() * 100 / taskInfo.getFileLength()));
			} else {
				progressBar.setProgress(0);
			}
			// Only LOADING and STARTED keep the rate visible; every other drawn state hides it and
			// styles the button for resume, retry or waiting.
			switch (state) {
			case LOADING:
			case STARTED:
				downButton.setBackgroundResource(R.drawable.market_btn_round_border_999999);
				downButton.setTextColor(context.getResources().getColor(R.color.color_999999));
				downButton.setText(context.getString(R.string.download_stop));
				rateView.setVisibility(View.VISIBLE);
				break;
			case CANCEL:
			case STOPPED:
				downButton.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
				downButton.setTextColor(context.getResources().getColor(R.color.clean_theme_color));
				downButton.setText(context.getString(R.string.download_resume));
				rateView.setVisibility(View.INVISIBLE);
				break;
			case FAILURE:
				downButton.setBackgroundResource(R.drawable.btn_round_border_fe9e8a);
				downButton.setTextColor(context.getResources().getColor(R.color.color_fe9e8a));
				downButton.setText(context.getString(R.string.download_retry));
				rateView.setVisibility(View.INVISIBLE);
				break;
			case WAITING:
				downButton.setBackgroundResource(R.drawable.market_btn_round_border_999999);
				downButton.setTextColor(context.getResources().getColor(R.color.color_999999));
				downButton.setText(context.getString(R.string.download_waiting));
				rateView.setVisibility(View.INVISIBLE);
				break;
			case SUCCESS:
				LogUtil2.i(LogUtil2.TAG,"down","doing adapter fresh states==SUCCESS:");
				((DownloadTaskActivity)context).finishedTask(this.taskInfo);
				holderMap.remove(this.taskInfo.getPackageName());
				removeItem(taskInfo);
				EventBus.getDefault().post(Constants.deleteRefresh);
				notifyDataSetChanged();
				break;
			case NOEXIST:
				// A missing file shows the resume styling, whether or not some bytes were already
				// downloaded.
				downButton.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
				downButton.setTextColor(context.getResources().getColor(R.color.clean_theme_color));
				downButton.setText(context.getString(R.string.download_resume));
				rateView.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}

		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_down:
				handleDownloadClick();
				break;
			case R.id.btn_del:
				showDeleteDialog();
				break;
			// The detail screen opens only when the task has a non-empty detailUrl; otherwise the
			// tap does nothing apart from tracking.
			case R.id.rl_item_root:
				Intent intent = new Intent(context,CleanDetailActivity.class);
				if (!TextUtils.isEmpty(taskInfo.getDetailUrl())) {
					intent.putExtra("detailUrl", taskInfo.getDetailUrl());
					context.startActivity(intent);
				}
				break;
			}
			// Runs after every click, whatever the id.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
		
		private void showDeleteDialog() {
			// 每次重建对话框，使确认删除的是当前点击项的任务
			wxDeleteDialog = new CleanWxDeleteDialog(context, new CleanWxDeleteDialog.DialogListener() {

				@Override
				public void sure() {
					try {
						// Any exception from the delete is swallowed, so the dialog gives no
						// feedback on failure.
						deleteTask(taskInfo);
					} catch (Exception e) {

					}
				}

				@Override
				public void cancel() {
					wxDeleteDialog.dismiss();
				}
			});
			wxDeleteDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
			wxDeleteDialog.setBtnSureHighlight(false);
			wxDeleteDialog.setCanceledOnTouchOutside(true);

			wxDeleteDialog.setDialogTitle(CleanAppApplication.getInstance().getString(R.string.clean_sure_delete));
			String dialogContent = context.getString(R.string.delete_downloading_content, taskInfo.getFileName());
			SpannableString ss = new SpannableString(dialogContent);
			int colorText = context.getResources().getColor(R.color.clean_theme_color);
			// Colours the first occurrence of the file name in the formatted message. The span
			// ends at start plus the name's length.
			int start = dialogContent.indexOf(taskInfo.getFileName());
			ss.setSpan(new ForegroundColorSpan(colorText), start, start + taskInfo.getFileName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			wxDeleteDialog.setDialogContent(ss);
			try {
					// show is wrapped so that a failure to display the dialog is only logged.
					wxDeleteDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void handleDownloadClick() {
			//开始下载判断权限问题
			if(PermissionUtils.isGrantedStoragePermission()){
				DownloadState state = taskInfo.getState();
				
				// Tapping a running or queued task stops it. Tapping a failed, stopped or
				// cancelled task resumes it from where it stopped.
				switch (state) {
				case LOADING:
				case STARTED:
				case WAITING:
					downloadManager.stopDownload(taskInfo);
					LogUtil.d("LOADING.....");
					notifyDataSetChanged();
					break;
				case FAILURE:
				case STOPPED:
				case CANCEL: 
					// 断点下载继续
					if (NetworkUtils.hasNetWork()) {
						// On Wi-Fi the download resumes at once. On any other network a dialog
						// naming the app must be confirmed first.
						if(AppUtil.getNetworkType(CleanAppApplication.getInstance()) == ConnectivityManager.TYPE_WIFI){
							try {
								downloadManager.resumeDownload(taskInfo);
							} catch (Exception e) {
								e.printStackTrace();
								ToastUitl.showLong(context.getResources().getString(R.string.app_download_fail));
							}
							notifyDataSetChanged();
						}else{
							dialogWithTitle = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {

								@Override
								public void sure() {
									try {
										downloadManager.resumeDownload(taskInfo);
									} catch (Exception e) {
										e.printStackTrace();
										ToastUitl.showLong(context.getResources().getString(R.string.app_download_fail));
									}
									notifyDataSetChanged();
								}

								@Override
								public void cancel() {
									dialogWithTitle.dismiss();
								}
								
							});
							dialogWithTitle.setDialogTitle(context.getString(R.string.clean_download_prompt));
							dialogWithTitle.setDialogContent(String.format(context.getString(R.string.clean_download_content), taskInfo.getAppName()));
							try {
								dialogWithTitle.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						// With no network at all, only the failure toast is shown.
						ToastUitl.showLong(context.getResources().getString(R.string.app_download_fail));
					}
					break;
				case SUCCESS:
						// A finished task has no action; refresh removes it from the list.
						break;
				case NOEXIST:
					// Same network and Wi-Fi flow as the resume case, but the list is redrawn only
					// when resuming throws.
					if (NetworkUtils.hasNetWork()) {
						if(AppUtil.getNetworkType(CleanAppApplication.getInstance()) == ConnectivityManager.TYPE_WIFI){
							if(taskInfo!=null){
								try {
									downloadManager.resumeDownload(taskInfo);
								} catch (Exception e) {
									e.printStackTrace();
									ToastUitl.showLong(context.getResources().getString(R.string.app_download_fail));
									notifyDataSetChanged();
								}
							}
						}else{
							dialogWithTitle = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {

								@Override
								public void sure() {
									if(taskInfo!=null){
										try {
											downloadManager.resumeDownload(taskInfo);
										} catch (Exception e) {
											e.printStackTrace();
											ToastUitl.showLong(context.getResources().getString(R.string.app_download_fail));
											notifyDataSetChanged();
										}
									}
								}

								@Override
								public void cancel() {
									dialogWithTitle.dismiss();
								}
								
							});
							dialogWithTitle.setDialogTitle(context.getString(R.string.clean_download_prompt));
							dialogWithTitle.setDialogContent(String.format(context.getString(R.string.clean_download_content), taskInfo.getAppName()));
							try {
								dialogWithTitle.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						ToastUitl.showLong(context.getResources().getString(R.string.app_download_fail));
					}
					break;
				default:
					break;
				}
			}else{
				CleanPermissionSDK23Activity.startByContext(context, PermissionUtils.STORAGE_PERMISSIONS);
			}
			
		}
	}

	private void deleteTask(DownloadTaskInfo taskInfo) {
		// Removes the holder mapping and list entry first, so the row disappears even if later
		// steps fail.
		holderMap.remove(taskInfo.getPackageName());
		taskList.remove(taskInfo);

		try {
			// Manager errors are only logged, so the file removal, event and redraw still run.
			downloadManager.removeDownload(taskInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppPathConfig.getInstance().deleteApkFile(taskInfo, true);

		// Posts deleteRefresh on EventBus, as the SUCCESS branch of refresh does.
		EventBus.getDefault().post(Constants.deleteRefresh);
		notifyDataSetChanged();
	}
}
