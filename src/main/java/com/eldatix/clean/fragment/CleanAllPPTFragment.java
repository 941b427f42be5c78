/*
 * Finds PowerPoint files under the WeChat download and QQ receive folders on external storage,
 * lists them, and deletes the ones the user checks. initView creates the handler and initData
 * sends MSG_INIT through it, so initView must run first. loadData then scans on a background task:
 * each match is posted on EventBus, and onEventMainThread adds it to the adapter right away. The
 * finished list comes back as a handler message, and handleUiMessage copies it into allFiles.
 * Checkbox callbacks set flags in allFiles and then call updateBottomButton, while deletion runs
 * on a snapshot and ends with MSG_DELETE_FINISHED, which rebuilds allFiles from the paths that
 * still exist.
 */
package com.eldatix.clean.fragment;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.view.CleanAllFileDeleteDialog;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.file.model.FileItem;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.PrefsUtil2;
import app.util.DensityUtils2;
import app.util.FileUtil2;
import app.util.TaskExecutor;
import app.clean.adapter.PptFileAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

/**
 * 功能：清理垃圾PPT
 */

public class CleanAllPPTFragment extends BaseFragment implements View.OnClickListener, PptFileAdapter.ItemActionListener {

	public static final int BUFFER_SIZE = 32;
	public static final int MSG_DELETE_FINISHED = 9;
	public static final int MSG_SHOW_LIST=10;

	public ListView listView;
	public RelativeLayout bottomButtonLayout;
	public Button fastCleanButton;
	public TextView deleteButtonText;
	public TextView summaryText;
	public LinearLayout selectAllLayout;
	public CheckBox selectAllCheck;

	public PptFileAdapter adapter;
	public RelativeLayout emptyLayout;
	/**
	 * Byte total of the checked items in allFiles, recomputed by updateBottomButton and sent in
	 * the delete analytics events.
	 */
	public long selectedSize;
	public final int batchSize = 5;
	public FragmentHandler handler;
	public int selectedCount = 0;
	/**
	 * Filled with every item of allFiles, checked or not, when delete is clicked; the delete tasks
	 * skip unchecked items.
	 */
	public List<FileItem> selectedFiles = new ArrayList<FileItem>();
	/**
	 * This path and the next are the only two roots the scan walks.
	 */
	public final String wechatDownloadPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Tencent/MicroMsg/Download";
	public final String qqReceivePath =Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Tencent/QQfile_recv";
	/**
	 * An instance field, but final with a constant value, so it can serve as a case label in
	 * handleUiMessage.
	 */
	public final int MSG_INIT = 100;
	public RelativeLayout headTitleLayout;
	public Long totalSize = 0L;
	public CleanAllFileDeleteDialog deleteDialog;
	public View footerView;
	/**
	 * Main list of found files, touched only on the main thread; checked flags live on these
	 * items.
	 */
	public List<FileItem> allFiles = new ArrayList<FileItem>();
	/**
	 * Scratch list used to rebuild allFiles after a delete.
	 */
	public List<FileItem> previousFiles = new ArrayList<FileItem>();
	public Animation showAnimation;
	public Animation hideAnimation;
	public boolean dataLoaded3;
	public int tempCount = 0;
	/**
	 * Number of checked items when delete was clicked, shown in the dialog text and sent with the
	 * result event.
	 */
	public int deleteCount = 0;
	/**
	 * Set in getContentViewId and read only by lazyLoad.
	 */
	public boolean contentViewCreated;

	@Override
	public void lazyLoad() {
		// Only sets dataLoaded3 once; scanning is started from initData, not here.
		if (contentViewCreated && userVisible && !dataLoaded3) {
			dataLoaded3 = true;
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void changeHeadSelect(boolean checked) {
		// setChecked does not invoke the OnClickListener, so syncing the header box here does not
		// trigger the select-all branch of onClick.
		selectAllCheck.setChecked(checked);
	}

	private void reportDeleteClick() {
		// Sends the click event and then, at once, the result event, before the delete task has
		// run; both use the selectedSize of the last recount.
		SCAgent.onEvent(SCAgent.FILEDELETECLICK, new SCEntity().put("slim_type", "文档").put("select_file_volume",
				AppUtil.formetScFileSize(selectedSize)));
		reportDeleteResult();
	}
	private void reportDeleteResult() {
		SCAgent.onEvent(SCAgent.FILEDELETERESULT, new SCEntity().put("slim_type", "文档")
				.put("select_file_volume",AppUtil.formetScFileSize(selectedSize))
				.put("delete_file_volume", AppUtil.formetScFileSize(selectedSize))
				.put("delete_file_num", deleteCount).put("delete_file_result", "成功"));
	}
	private void initAdapter() {
		// Starts with no data and passes this fragment as the item listener, so row checkbox
		// changes come back through unInstall and changeHeadSelect.
		adapter = new PptFileAdapter(getActivity(), null, this);
		listView.setAdapter(adapter);
	}

	/**
	 * Runs the scan off the main thread and reports back through the handler: what 2 when nothing
	 * was found, 0 otherwise. The scan fills a new list that the handler moves into allFiles on the
	 * main thread, so a rescan does not duplicate entries.
	 */
	private void loadData() {
		TaskExecutor.executeNormalTask("-CleanAllPPTFragment-loadData-193--", new TimerTask() {
			@Override
			public void run() {
			List<FileItem> found = new ArrayList<FileItem>();
			// Uses handler, which is only set in initView, so the scan must not start before the
			// view is initialised.
			Message message = handler.obtainMessage();
			getSomePathPPT(wechatDownloadPath, ".ppt",found);
			getSomePathPPT(qqReceivePath,".ppt",found);
			message.obj = found;
			if(found.size()==0){
				message.what = 2;
			} else {
				message.what = 0;
			}
			handler.sendMessage(message);
			}
		});
	}
	/**
	 * Any exception while checking counts as missing, so after a delete such a path is dropped
	 * from the list.
	 */
	public boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public int getContentViewId() {
		// The flag is set as a side effect of handing out the layout id.
		contentViewCreated = true;
		return R.layout.fragment_clean_alldoc;
	}

	/**
	 * Walks the tree depth first, and every recursive call adds to the same list. A missing
	 * folder, or a null result from listFiles, adds nothing. A null list is replaced once at the
	 * top, and that new list is passed down. A file is kept if its lowercased path ends in .ppt or
	 * .pptx and its lowercased name contains filterStr. For example, Report.PPTX passes both
	 * checks, while a.pptx.bak fails the extension check.
	 */
	public List<FileItem> getSomePathPPT(String filePath, String filterStr, List<FileItem> allFileTags) {
		if (allFileTags == null) {
			allFileTags = new ArrayList<>();
		}
		File[] files = null;
		File f = new File(filePath);
		if (f.exists()) {
			files = f.listFiles();
		}
		if (files != null && files.length > 0) {
			for (File file : files) {
				if (file.isDirectory()) {
					getSomePathPPT(file.getAbsolutePath(), filterStr, allFileTags);
					continue;
				} else if (!file.getAbsolutePath().toLowerCase().endsWith(".ppt") && !file.getAbsolutePath().toLowerCase().endsWith(".pptx")){
					continue;
				}
				FileItem fileItem = new FileItem();
				fileItem.setFileTitle(file.getName());
				fileItem.setFilePath(file.getAbsolutePath());
				fileItem.setFileSize(file.length());
				// Turns the last-modified millis into minute-precision text in the default time
				// zone.
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
				fileItem.setTime(sdf.format(new Date(file.lastModified())));
				// With the ".ppt" filter that loadData passes, every name that passed the
				// extension check also passes here, since ".pptx" contains ".ppt".
				if (!file.getName().toLowerCase().contains(filterStr.toLowerCase())) {
					continue;
				}
				fileItem.setFileSize(file.length());
				fileItem.setFileFlag("ppt");
				// Posted from the scan thread so the list fills in while scanning runs; allFiles
				// is only filled later, when message 0 arrives.
				EventBus.getDefault().post(fileItem);
				allFileTags.add(fileItem);
			}
		}
		return allFileTags;
	}

	@Override
	public void initData() {
		// The adapter must exist before MSG_INIT starts the scan, because onEventMainThread adds
		// found items to it.
		initAdapter();
		handler.sendEmptyMessage(MSG_INIT);
	}

	@Override
	public void initView() {
		// Registered here and unregistered in both onDestroyView and onDestroy.
		EventBus.getDefault().register(this);
		listView = obtainView(R.id.list);
		bottomButtonLayout = obtainView(R.id.rl_buttom_button);
		// The bar stays hidden and the clean button disabled until updateBottomButton finds a
		// checked item.
		bottomButtonLayout.setVisibility(View.GONE);
		fastCleanButton = obtainView(R.id.btn_fastclean);
		fastCleanButton.setEnabled(false);
		fastCleanButton.setOnClickListener(this);
		deleteButtonText = obtainView(R.id.tv_btn_text);
		summaryText = obtainView(R.id.uninstall_memory_tv);
		selectAllLayout = obtainView(R.id.uninstall_select_all_llyt);
		selectAllCheck = obtainView(R.id.uninstall_select_all_check);
		selectAllLayout.setOnClickListener(this);
		selectAllCheck.setOnClickListener(this);
		deleteButtonText.setText(R.string.delete);

		emptyLayout = obtainView(R.id.clean_uninstall_nomessage);

		headTitleLayout = obtainView(R.id.head_title_rlyt);
		headTitleLayout.setVisibility(View.GONE);
		handler = new FragmentHandler(this);
		// A 60dp blank footer is added while the bottom bar shows, so the bar does not cover the
		// last row; it is removed when the bar hides.
		footerView = new View(getActivity());
		int height = DensityUtils2.dip2px(getActivity(), 60.0f);
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.uninstall_select_all_llyt:
			// performClick toggles the box and fires its listener, which runs the next case.
			selectAllCheck.performClick();

			break;
		case R.id.uninstall_select_all_check:

			// Selection is stored in both the adapter and allFiles; entries with an empty title
			// keep their old flag in allFiles.
			adapter.selectAll(selectAllCheck.isChecked());
			if (allFiles != null) {
				for (int i = 0; i < allFiles.size(); i++) {
					if (allFiles.get(i) != null && !TextUtils.isEmpty(allFiles.get(i).getFileTitle())) {
						allFiles.get(i).setChecked(selectAllCheck.isChecked());
					}

				}
			}
			adapter.notifyDataSetChanged();

			updateBottomButton();
			break;
		case R.id.btn_fastclean:
			deleteCount = 0;
			selectedFiles.clear();
			if (allFiles != null && selectedFiles != null) {
				selectedFiles.clear();
				selectedFiles.addAll(allFiles);
			}
			// Even after the empty-list toast, the code below still runs the remind check.
			if (selectedFiles != null && selectedFiles.size() == 0) {
				Toast.makeText(getActivity(), "显示一个什么样的弹窗呢，，没有任何数据", Toast.LENGTH_SHORT).show();

			} else {
				for (int i = 0; i < selectedFiles.size(); i++) {
					if (selectedFiles.get(i).isChecked()) {
						deleteCount++;
					}
				}
			}
			// When the "noremind" preference is set, deletion starts at once, without the dialog
			// and without the analytics events.
			if (PrefsUtil2.getInstance().getString("noremind", "").equals("noremind")) {
				// Copied so the task iterates its own list while the main thread may clear or
				// refill selectedFiles.
				final List<FileItem> toDelete = new ArrayList<FileItem>(selectedFiles);
				TaskExecutor.executeNormalTask("-CleanAllPPTFragment-onClick-333--", new TimerTask() {
					@Override
					public void run() {
					List<FileItem> selectedFiles = toDelete;

					for (int i = 0; i < selectedFiles.size(); i++) {
						if (selectedFiles.get(i).isChecked()) {
							String filePAth = selectedFiles.get(i).getFilePath();
							File file = new File(filePAth);
							// Only paths that are regular files are handed to the delete call.
							if (file.isFile()) {
								FileUtil2.deleteFileAndFolder(file);
								if (file.isDirectory()) {
									FileUtil2.deleteFileAndFolder(file);
								}
							}
						}
					}
					// The finish is posted back so the list rebuild happens on the main thread.
					Message msg = handler.obtainMessage();
					msg.what = MSG_DELETE_FINISHED;
					handler.sendMessage(msg);

					}
				});
			} else {
				// The dialog is built once. Its listener reads fields, so sure() copies whatever
				// selectedFiles holds when the user confirms.
				if (deleteDialog == null) {
					deleteDialog = new CleanAllFileDeleteDialog(getActivity(), new CleanAllFileDeleteDialog.DialogListener() {

						@Override
						public void sure() {
							reportDeleteClick();
							// Snapshot taken at confirm time, for the same reason as the no-remind
							// path.
							final List<FileItem> toDelete = new ArrayList<FileItem>(selectedFiles);
							TaskExecutor.executeNormalTask("-CleanAllPPTFragment-sure-359--", new TimerTask() {
								@Override
								public void run() {
								List<FileItem> selectedFiles = toDelete;

								for (int i = 0; i < selectedFiles.size(); i++) {
									if (selectedFiles.get(i).isChecked()) {
										String filePAth = selectedFiles.get(i).getFilePath();
										File file = new File(filePAth);
										if (file.isFile()) {
											FileUtil2.deleteFileAndFolder(file);
											if (file.isDirectory()) {
												FileUtil2.deleteFileAndFolder(file);
											}
										}
									}

								}
								// 删除完成
								Message msg = handler.obtainMessage();
								msg.what = MSG_DELETE_FINISHED;
								handler.sendMessage(msg);
								}
							});

						}

						@Override
						public void cancel() {
							deleteDialog.dismiss();
							// Cancelling discards the count taken at click time.
							deleteCount = 0;
							tempCount = 0;
						}
					});
					deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
					// With deleteCount 3 this reads 您勾选了3个文档,删除后将无法找回; with 0 the count part is
					// left out.
					deleteDialog.setDialogContent("您勾选了" + ((deleteCount != 0) ? deleteCount+"个文档" : "") + ",删除后将无法找回");
					deleteDialog.setBtnSureText(getString(R.string.clean_delete));
					deleteDialog.setCanceledOnTouchOutside(false);
				} else {
					deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
					deleteDialog.setDialogContent("您勾选了" + ((deleteCount != 0) ? deleteCount+"个文档" : "") + ",删除后将无法找回");
					deleteDialog.setBtnSureText(getString(R.string.clean_delete));
					deleteDialog.setCanceledOnTouchOutside(false);
				}
				deleteDialog.setFrom("noremind");
				// Any exception thrown by show is caught and printed rather than propagated.
				try {
					deleteDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		// Runs after every branch, including clicks on ids the switch does not handle.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	public void onEventMainThread(CleanEventBusEntity adCacheRefreshEventMessage) {
		// Only the reward-video finish key is handled, and only while the fragment is visible; it
		// just logs the ad code.
		if (adCacheRefreshEventMessage != null && "clean_rewad_video_finish".equals(adCacheRefreshEventMessage.getKey())) {
			if (getUserVisibleHint()) {
				String rewardAdCode=adCacheRefreshEventMessage.getIntent().getStringExtra("key_for_full_ad_code");
				adCacheRefreshEventMessage.getIntent().getStringExtra("key_for_full_ad_page");
				LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanAllPPTFragment onEventMainThread rewardAdCode "+rewardAdCode);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanAllPPTFragment onResume "+getUserVisibleHint());
		if (getUserVisibleHint()) {

		}
	}

	@Override

	public void onStop() {
		super.onStop();
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanAllPPTFragment setUserVisibleHint "+visible);
	}



	@Override
	public void unInstall(String from, boolean isSelect) {
		if (allFiles != null) {
			for (int i = 0; i < allFiles.size(); i++) {
				if (allFiles.get(i) != null && !TextUtils.isEmpty(allFiles.get(i).getFilePath())) {
					if (allFiles.get(i).getFilePath().equals(from)) {
						allFiles.get(i).setChecked(isSelect);
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
		updateBottomButton();
	}

	/**
	 * Recounts the checked items and sizes, then shows or hides the bottom bar. The tag marks an
	 * animation in progress, so a reverse request during it still acts. For example, if the bar is
	 * VISIBLE with tag "showing" and the count drops to 0, the hide animation starts anyway.
	 */
	private void updateBottomButton() {
		selectedCount = 0;
		selectedSize = 0;
		if (allFiles != null) {
			for (int i = 0; i < allFiles.size(); i++) {
				if (allFiles.get(i) != null && allFiles.get(i).isChecked()) {
					selectedCount++;
					selectedSize += allFiles.get(i).getFileSize();
				}
			}
		}
		if (selectedCount == 0) {
			deleteButtonText.setText(getString(R.string.delete));

			if (showAnimation != null) {
				showAnimation.reset();
			}
			// hide buttonLayout
			if (bottomButtonLayout.getVisibility() != View.GONE || "showing".equals(bottomButtonLayout.getTag())) {
				if (hideAnimation == null) {
					hideAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(),
							R.anim.clean_bottom_btn_out);
					hideAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationEnd(Animation animation) {
							bottomButtonLayout.setTag(null);
							// GONE is set only when the hide animation ends, so the bar stays
							// visible while it slides out.
							bottomButtonLayout.setVisibility(View.GONE);
							LogUtil2.i(LogUtil2.TAG, "devlog", "CleanAllPPTFragment---onAnimationStart --609-- out end");

						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationStart(Animation animation) {
							LogUtil2.i(LogUtil2.TAG, "devlog", "CleanAllPPTFragment---onAnimationStart --609-- out start");
							bottomButtonLayout.setTag("hiding");
						}
					});
				}

				try {
					// Guarded because the footer may not be attached.
					listView.removeFooterView(footerView);
				} catch (Exception e) {
					e.printStackTrace();
				}

				bottomButtonLayout.startAnimation(hideAnimation);
			}
		} else {
			fastCleanButton.setEnabled(true);
			deleteButtonText.setText(getString(R.string.delete) + AppUtil.formetFileSize(selectedSize, false));
			if (hideAnimation != null) {
				hideAnimation.reset();
			}
			// show buttonLayout
			if (bottomButtonLayout.getVisibility() != View.VISIBLE || "hiding".equals(bottomButtonLayout.getTag())) {
				if (showAnimation == null) {
					showAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(),
							R.anim.clean_bottom_btn_in);
					showAnimation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationEnd(Animation animation) {
							bottomButtonLayout.setTag(null);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationStart(Animation animation) {
							bottomButtonLayout.setTag("showing");
						}
					});
				}
				// Made visible before the animation starts, so the slide-in can be seen.
				bottomButtonLayout.setVisibility(View.VISIBLE);
				bottomButtonLayout.startAnimation(showAnimation);

				// Paired with removeFooterView in the hide branch.
				listView.addFooterView(footerView);
			}
		}

	}

	/**
	 * Holds the fragment weakly, so queued messages do not keep it alive; messages arriving after
	 * it is collected are dropped.
	 */
	public static class FragmentHandler extends Handler {
		public WeakReference<CleanAllPPTFragment> fragmentRef;

		@Override
		public void handleMessage(Message msg) {
			if (fragmentRef != null && fragmentRef.get() != null) {
				fragmentRef.get().handleUiMessage(msg);
			}
		}

		public FragmentHandler(CleanAllPPTFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}
	}
	private void handleUiMessage(Message msg) {
		// Ignores messages once the fragment is detached, because the UI calls below need the
		// activity.
		if (getActivity() == null) {
			return;
		}
		switch (msg.what) {
			case MSG_INIT:
				if (getActivity() != null) {
					loadData();
				}
				break;
			case 0:
				// load data finished
				allFiles.clear();
				// Replaces rather than appends, so a rescan does not stack old entries. The
				// adapter is not filled here, because the EventBus events already added each item.
				// For example, files of 1000 and 3000 bytes give a totalSize of 4000 in the
				// summary.
				allFiles.addAll((List<FileItem>) msg.obj);
				totalSize = 0L;
				if (allFiles.size() != 0) {
					for (int i = 0; i < allFiles.size(); i++) {
						totalSize += allFiles.get(i).getFileSize();
					}
				}
				summaryText.setText("共计" + allFiles.size() + "个文档" + ",占用" + Formatter.formatFileSize(getActivity(), totalSize));
				updateBottomButton();
				break;
			case 2:
				allFiles.clear();
				headTitleLayout.setVisibility(View.GONE);
				bottomButtonLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);

				break;
			case 5:
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			// Keeps only the entries whose path still exists. For example, with 5 items and 2
			// deleted, allFiles ends with 3, and totalSize sums those 3. Survivors keep their
			// checked flags, so a checked file that could not be deleted stays checked, and
			// updateBottomButton counts it.
			case MSG_DELETE_FINISHED:
				totalSize = 0L;

				previousFiles.clear();
				previousFiles.addAll(allFiles);
				allFiles.clear();
				for (int i = 0; i < previousFiles.size(); i++) {

					if (fileIsExists(previousFiles.get(i).getFilePath())) {
						allFiles.add(previousFiles.get(i));
						totalSize += previousFiles.get(i).getFileSize();
					}
				}

				updateBottomButton();
				adapter.clear();
				adapter.addAll(allFiles);

				if (allFiles != null && allFiles.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
					headTitleLayout.setVisibility(View.GONE);
					bottomButtonLayout.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					summaryText.setText("共计" + allFiles.size() + "个文档"+ ",占用" + Formatter.formatFileSize(getActivity(), totalSize));
				} else {
					headTitleLayout.setVisibility(View.VISIBLE);
					bottomButtonLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					Log.e("数据","这个位置是点击删除  啥数据都没有了");

					summaryText.setText("共计" + allFiles.size() + "个文档"+ ",占用" + Formatter.formatFileSize(getActivity(), totalSize));
				}

				if (deleteDialog != null) {
					deleteDialog.dismiss();
				}
				UmengAgent.onEvent(getActivity(), "clean_usual_file_paste");
					/*
					删文件的时候发通知，让文件系统更新。
					 */
				MediaScannerConnection.scanFile(getActivity(), new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()
				}, null, null);
				Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();

				adapter.notifyDataSetChanged();

				deleteCount = 0;
				break;
			case MSG_SHOW_LIST:
				// The count and total come from allFiles, but the rows shown come from the list in
				// msg.obj.
				totalSize=0L;
				headTitleLayout.setVisibility(View.VISIBLE);
				bottomButtonLayout.setVisibility(View.VISIBLE);
				adapter.clear();
				if (allFiles.size() != 0) {
					for (int i = 0; i < allFiles.size(); i++) {
						totalSize += allFiles.get(i).getFileSize();
					}
				}

				summaryText.setText("共计" + allFiles.size() + "个文档"+ ",占用" + Formatter.formatFileSize(getActivity(), totalSize));
				if (((List<FileItem>) msg.obj).size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					adapter.addAll((List<FileItem>) msg.obj);
					emptyLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	/**
	 * Items with any other flag are ignored; each ppt item is appended as the scan finds it, which
	 * also reveals the list.
	 */
	public void onEventMainThread(FileItem event) {
		if ("ppt".equals(event.getFileFlag())) {
			headTitleLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			adapter.add(event);
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * Orders items newest first by getDate. For example, with dates 5 and 9, compare returns 1 for
	 * (5, 9), so 9 comes first. Equal dates return 0, and any exception, such as unboxing a null
	 * date, is logged and the sort is abandoned.
	 */
	private void sortByDate(List<FileItem> allFileTags) {
		try {
			Collections.sort(allFileTags, new Comparator<FileItem>() {

				@Override
				public int compare(FileItem lhs, FileItem rhs) {
					Long rl = lhs.getDate();
					Long ll = rhs.getDate();
					if (rl < ll) {
						return 1;
					} else if (rl.equals(ll)) {
						return 0;
					} else {
						return -1;
					}
				}
			});
		} catch (Exception e) {
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "sortWithAppSize-284-", e);
		}
	}

}
