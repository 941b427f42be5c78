/*
 * Lists the entries of one directory in a RecyclerView, keeps them sorted with folders ahead of
 * files, and deletes checked entries behind a progress dialog. getFileList reads the directory on
 * a background task; the result is merged into the shared fileItems list on the main looper,
 * re-sorted by the label held in sortOrder, and shown once WeakHandler delivers message 2.
 * Deletion runs in a fixed order: dealDeleteList moves checked items out of fileItems into
 * deleteList, then startDelete deletes them on a worker thread and sends message 1 after each
 * item, so handleDeleteMessage can advance the progress bar from deletedCount.
 */
package com.eldatix.clean.filemanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.view.CleanProgressDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;
import app.util.FileUtil2;
import app.util.TaskExecutor;
import ad.business.ItemClickListener2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CleanFileContentFragment extends BaseFragment implements View.OnClickListener, ItemClickListener2 {
	public RecyclerView recyclerView;
	public CleanFileContentAdapter adapter;
	/**
	 * Set by loadData before its task starts, so a later initData call does not list the directory
	 * a second time.
	 */
	public boolean dataLoaded = false;
	public WeakHandler handler;
	public String currentPath = "";//当前视图的绝对路径
	public List<CleanFileManagerInfo> fileItems = new ArrayList<>();//当前目录下的所有文件
	public List<CleanFileManagerInfo> deleteList = new ArrayList<>();//需要删除的文件
	public final int sortModeOne = 1;
	public final int sortModeTwo = 2;
	/**
	 * One of four sort labels; every sort method writes its own label here, and loadData and
	 * refreshData switch on it to reapply the same order to new data.
	 */
	public String sortOrder = "按日期顺序";//默认是按日期顺序排列
	public CleanWxDeleteDialog deleteDialog;
	public CleanProgressDialog progressDialog;
	/**
	 * Incremented on the delete worker thread and read on the main thread in handleDeleteMessage
	 * to drive the progress bar.
	 */
	public int deletedCount = 0;
	public View emptyView;
	public CleanFileManagerActivity fileManagerActivity;

	public List<CleanFileManagerInfo> fileBuffer = new ArrayList<>();//排序时暂存文件的列表，用于把文件移到文件夹后面
	public boolean layoutInflated;

	public CleanFileContentFragment() {
		// Required empty public constructor
	}

	@Override
	public void initData() {
		// The cast requires the host to be CleanFileManagerActivity. recyclerView must already be
		// set by initView, since it is dereferenced below.
		fileManagerActivity = (CleanFileManagerActivity) getActivity();
		fileManagerActivity.setTvAbsolutpath(currentPath);
		emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty,
				(ViewGroup) recyclerView.getParent(),false);
		// The adapter shares the fileItems list itself, so later in-place edits show up after
		// notifyDataSetChanged.
		adapter = new CleanFileContentAdapter(getActivity(), fileItems, this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(layoutManager);
        if (!dataLoaded) {
            loadData();
		}
	}

	@Override
	public void initView() {
		handler = new WeakHandler(this);
		recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
		recyclerView.setItemAnimator(null);
	}

	public void clearCheckState() {
		if (fileItems != null) {
			for (int i = 0; i < fileItems.size(); i++) {
				fileItems.get(i).setChecked(false);
				fileItems.get(i).setShowCheckBox(false);
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public int getContentViewId() {
		layoutInflated = true;
		return R.layout.fragment_file_manager_list;
	}

	@Override
	public void click(int position) {
		// Only -1 is handled: it recounts checked items across the whole list, e.g. three checked
		// of ten reports 3 to the activity. Other positions are ignored here.
		if (position == -1 && fileItems != null) {//position为-1时只更新选中数量
			int count = 0;
			for (int i = 0; i < fileItems.size(); i++) {
				if (fileItems.get(i).isChecked()) {
					count++;
				}
			}
			if (fileManagerActivity != null) {
				fileManagerActivity.setCheckedNum(count);
			}
		}
	}

	/**
	 * Must run before startDelete, which deletes whatever this leaves in deleteList. Removing in
	 * place, i-- makes the loop re-read the index the next item shifted into: with [A✓, B✓, C], A
	 * is removed, B moves to index 0 and is checked next.
	 */
	public void dealDeleteList() {
		deleteList.clear();
		if (fileItems != null) {
			for (int i = 0; i < fileItems.size(); i++) {
				if (fileItems.get(i).isChecked()) {
					deleteList.add(fileItems.get(i));
					fileItems.remove(i);
					i--;
				}
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * Returns a new list of the checked items and leaves fileItems unchanged, unlike
	 * dealDeleteList.
	 */
	public List<CleanFileManagerInfo> getCopyList() {
		List<CleanFileManagerInfo> selectList = new ArrayList<>();
		if (fileItems != null) {
			for (int i = 0; i < fileItems.size(); i++) {
				if (fileItems.get(i).isChecked()) {
					selectList.add(fileItems.get(i));
				}
			}
		}
		return selectList;
	}

	public String getCurrentPath() {
		return currentPath;
	}


	/**
	 * 从sd卡取出当前目录下的所有文件
	 */
	public List<CleanFileManagerInfo> getFileList() {
		List<CleanFileManagerInfo> fileInfos = new ArrayList<>();
		// Returns null for an empty path, a missing path, a regular file, or a directory whose
		// listFiles gives null, but an empty list for an empty directory.
		if (TextUtils.isEmpty(currentPath)) {
			return null;
		}
		File currentFile = new File(currentPath);
		if (currentFile.exists() && !currentFile.isFile()) {
			File[] files = currentFile.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file != null && file.exists()) {
						CleanFileManagerInfo fileInfo = new CleanFileManagerInfo();
						fileInfo.setFile(file);
						fileInfos.add(fileInfo);
					}
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
		return fileInfos;
	}

	/**
	 * 加载该视图需要显示的数据
	 */
	public void loadData() {
        dataLoaded = true;
		LogUtil2.i(LogUtil2.tag,LogUtil2.subTag,"CleanFileContentFragment---loadData --135-- ");
		// The directory is read off the main thread; the merge, sort and refresh message are
		// posted back to the main looper so fileItems is only changed there.
		TaskExecutor.executeNormalTask("-CleanFileContentFragment-loadData-156--", new Runnable() {
			@Override
			public void run() {
				final List<CleanFileManagerInfo> fileInfos = getFileList();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
				if (fileItems == null) {
					fileItems = new ArrayList<>();
				}
				if (fileInfos != null && fileInfos.size() > 0) {
					// Appends to whatever fileItems already holds; null and empty results both add
					// nothing and still trigger the refresh message.
					fileItems.addAll(fileInfos);//将刷新后的数据同步给相关的成员变量
				}
				switch (sortOrder) {
					case "按名称（A-Z）":
						sortByNameAsc();
						break;
					case "按名称（Z-A）":
						sortByNameDesc();
						break;
					case "按日期顺序":
						sortByDateAsc();
						break;
					case "按日期倒序":
						sortByDateDesc();
						break;
				}
				if (handler != null) {
					handler.sendEmptyMessage(2);
				}
					}
				});
			}
		});

	}

	/**
	 * Collections.sort is stable, so pulling files out in index order and appending them keeps
	 * both groups in their sorted order: [fileB, dir1, fileA, dir2] becomes [dir1, dir2, fileB,
	 * fileA].
	 */
	private void moveFilesToEnd() {//将文件移到文件夹后面
		if (fileBuffer == null) {
			fileBuffer = new ArrayList<>();
		}
		if (fileItems != null) {
			for (int i = 0; i < fileItems.size(); i++) {
				// Anything that is not a regular file, including entries that no longer exist,
				// stays in the folder group.
				if (fileItems.get(i).getFile().isFile()) {
					fileBuffer.add(fileItems.get(i));
					fileItems.remove(i);
					i--;
				}

			}
			fileItems.addAll(fileBuffer);
			fileBuffer.clear();
		}
	}

	/**
	 * 按时间倒序排列(一定按先文件夹后文件的顺序)
	 */
	private void sortByDateDesc() {
		sortOrder = "按日期倒序";
		Collections.sort(fileItems, new Comparator<CleanFileManagerInfo>() {

			@Override
			public int compare(CleanFileManagerInfo info1, CleanFileManagerInfo info2) {
				// Newest first.
				return Long.valueOf(info2.getFile().lastModified())
						.compareTo(Long.valueOf(info1.getFile().lastModified()));
			}
		});
		moveFilesToEnd();
	}

	/**
	 * 按时间顺序排列
	 */
	private void sortByDateAsc() {
		sortOrder = "按日期顺序";
		// An exception thrown while sorting is swallowed here, and moveFilesToEnd still runs
		// afterwards.
		try {
			Collections.sort(fileItems, new Comparator<CleanFileManagerInfo>() {

				@Override
				public int compare(CleanFileManagerInfo info1, CleanFileManagerInfo info2) {
					// Oldest first; sortByDateDesc puts the newest first.
					return Long.valueOf(info1.getFile().lastModified())
							.compareTo(Long.valueOf(info2.getFile().lastModified()));
				}
			});
		} catch (Exception e) {

		}
		moveFilesToEnd();
	}

	/**
	 * 按名称倒序排列
	 */
	private void sortByNameDesc() {
		sortOrder = "按名称（Z-A）";
		Collections.sort(fileItems, new Comparator<CleanFileManagerInfo>() {
			@Override
			public int compare(CleanFileManagerInfo info1, CleanFileManagerInfo info2) {
				// The Collator for Locale.CHINA orders names by Chinese collation rules rather
				// than by raw char values.
				Comparator<Object> com = Collator.getInstance(Locale.CHINA);
				return com.compare(info2.getFile().getName(), info1.getFile().getName());
			}

		});
		moveFilesToEnd();
	}

	/**
	 * 按名称顺序排列
	 */
	private void sortByNameAsc() {
		sortOrder = "按名称（A-Z）";
		Collections.sort(fileItems, new Comparator<CleanFileManagerInfo>() {
			@Override
			public int compare(CleanFileManagerInfo info1, CleanFileManagerInfo info2) {
				Comparator<Object> com = Collator.getInstance(Locale.CHINA);
				return com.compare(info1.getFile().getName(), info2.getFile().getName());
			}
		});
		moveFilesToEnd();
	}

	/**
	 * 取出当前目录的最新数据并与已有列表合并
	 */
	public void refreshData() {
		LogUtil2.i(LogUtil2.tag,LogUtil2.subTag,"CleanFileContentFragment---refreshData --164-- ");
		TaskExecutor.executeNormalTask("-CleanFileContentFragment-refreshData-189--", new Runnable() {
			@Override
			public void run() {
				final List<CleanFileManagerInfo> infos = getFileList();
				// On a null listing nothing is posted, so neither the list nor the view is
				// refreshed.
				if (infos == null) {
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
				if (fileItems == null) {
					fileItems = new ArrayList<>();
				}
				int oldSize = fileItems.size();
				if (oldSize == 0) {
					fileItems.addAll(infos);
				} else {

                    // Drops entries whose files have vanished first, so the name check below only
                    // matches entries that still exist.
                    for (int i = 0; i < fileItems.size(); i++) {
                        if (!fileItems.get(i).getFile().exists()) {//如果旧的数据的文件已经不存在了，则把它删除
                            fileItems.remove(i);
                            i--;
                        }
                    }

					if (infos.size()>0) {
						for (int i = 0; i < infos.size(); i++) {//新的物品在之前的列表中找不到，则把它加进去
							boolean isNew = true;
							for (int j = 0; j < fileItems.size(); j++) {
								// Matching is by name only, so an existing entry is kept as it is
								// and its File object is not replaced by the fresh one.
								if (infos.get(i).getFile().getName().equals(fileItems.get(j).getFile().getName())) {
									isNew = false;
									break;
								}
							}
							if (isNew) {
                                LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "CleanFileContentFragment---run --207-- "+infos.get(i).getFile().getName());
								fileItems.add(infos.get(i));
								// Taking the added item out of infos with i-- keeps the index on
								// the next candidate, which has shifted into slot i.
								infos.remove(i);
								i--;
							}
						}
					}
				}

				switch (sortOrder) {//在外部数据中加入新文件后，需要将这个文件安置到指定的排序中
					case "按名称（A-Z）":
						sortByNameAsc();
						break;
					case "按名称（Z-A）":
						sortByNameDesc();
						break;
					case "按日期顺序":
						sortByDateAsc();
						break;
					case "按日期倒序":
						sortByDateDesc();
						break;
				}

				if (handler != null) {
					handler.sendEmptyMessage(2);
				}

					}
				});
			}
		});
	}

	/**
	 * Holds the fragment weakly, so a message still queued after the fragment is gone is dropped
	 * instead of keeping it alive.
	 */
	public static class WeakHandler extends Handler {
		public WeakReference<CleanFileContentFragment> fragmentRef;

		public WeakHandler(CleanFileContentFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (fragmentRef != null && fragmentRef.get() != null) {
				fragmentRef.get().handleDeleteMessage(msg);
			}
		}
	}

	public void setCurrentPath(String path) {
		this.currentPath = path;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	public void showDeleteDialog() {
		// Checked entries that are neither a file nor a directory, such as ones deleted since
		// listing, fall into neither count.
		int fileCount = 0;//所有的选中文件
		int dirCount = 0;//所有的选中文件夹
		if (fileItems != null) {
			for (int i = 0; i < fileItems.size(); i++) {
				if (fileItems.get(i).isChecked()) {
					if (fileItems.get(i).getFile().isFile()) {
						fileCount++;
					} else if (fileItems.get(i).getFile().isDirectory()) {
						dirCount++;
					}
				}
			}
		}
		// With nothing checked only a toast is shown, and no dialog is built.
		if (fileCount == 0 && dirCount == 0) {
			Toast.makeText(getActivity(), "您还没有选中项目！", Toast.LENGTH_SHORT).show();
		} else {
			if (deleteDialog == null) {
				// The dialog is built once and reused; only its content text is rebuilt on later
				// calls.
				deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {

					@Override
					public void sure() {
						dealDeleteList();
						startDelete();
						deleteDialog.dismiss();
					}

					@Override
					public void cancel() {
						deleteDialog.dismiss();
					}
				});
				deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
				String dirStr = "";
				String fileStr = "";
				if (dirCount > 0) {
					dirStr += dirCount + "个" + "文件夹";
				}
				if (fileCount > 0) {
					fileStr += fileCount + "个" + "文件";
				}
				// Two folders and three files give "您勾选了2个文件夹3个文件,删除后将无法找回"; a zero count leaves
				// its part out.
				deleteDialog.setDialogContent("您勾选了" + dirStr + fileStr + ",删除后将无法找回");
				deleteDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
				deleteDialog.setCanceledOnTouchOutside(true);
			} else {
				String dirStr = "";
				String fileStr = "";
				if (dirCount > 0) {
					dirStr += dirCount + "个" + "文件夹";
				}
				if (fileCount > 0) {
					fileStr += fileCount + "个" + "文件";
				}
				deleteDialog.setDialogContent("您勾选了" +dirStr + fileStr + ",删除后将无法找回");
			}

			try {
				deleteDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据条件选择排序
	 */
	public void sortWithConditon(String condtition) {
		// An unknown label sorts nothing and leaves sortOrder unchanged, but the adapter is still
		// refreshed.
		if (condtition.equals("按名称（A-Z）")) {
			sortByNameAsc();
		} else if (condtition.equals("按名称（Z-A）")) {
			sortByNameDesc();
		} else if (condtition.equals("按日期顺序")) {
			sortByDateAsc();
		} else if (condtition.equals("按日期倒序")) {
			sortByDateDesc();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void startDelete() {
		deletedCount = 0;
		// The progress dialog appears only when an activity is attached and deleteList has items,
		// but the delete task below starts whenever deleteList is non-null.
		if (getActivity() != null) {
			if (deleteList != null && deleteList.size() > 0) {
				if (progressDialog == null) {
					progressDialog = new CleanProgressDialog(getActivity(),null){

					};
				}

				// The total is set to deleteList.size(), which handleDeleteMessage later compares
				// against deletedCount to decide when to close the dialog.
				progressDialog.setDialogCurrentPb(0);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setDialogTitle("文件管理");
				progressDialog.setDialogContent("正在删除中，请稍等...");
				progressDialog.setDialogTotalPb(deleteList.size());
				progressDialog.setDontShowBtn();
				try {
					progressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		if (deleteList != null) {
			TaskExecutor.executeNormalTask("-CleanFileContentFragment-startDelete-423--", new Runnable() {

				@Override
				public void run() {

					for (int i = 0; i < deleteList.size(); i++) {
						FileUtil2.deleteFileAndFolder(deleteList.get(i).getFile());
						deletedCount++;
						// Each deletion posts one progress message, so the main thread sees
						// deletedCount rise through 1..n.
						handler.sendEmptyMessage(1);
						SystemClock.sleep(2);
					}

				}
			});
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void lazyLoad() {
		if (layoutInflated && userVisible && dataLoaded) {
		}
	}

	private void handleDeleteMessage(Message msg) {
		switch (msg.what) {
			case 1://删除进度
				if (progressDialog != null) {
					progressDialog.setDialogCurrentPb(deletedCount);
					// For a list of four, the dismissal is scheduled once deletedCount reaches 4,
					// and runs 500 ms later so the full bar stays visible briefly.
					if (deletedCount >= deleteList.size()) {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								progressDialog.dismiss();
								if (fileManagerActivity != null) {
									fileManagerActivity.hideBothCopyOrPaste();
								}
							}
						}, 500);
					}
				}
				break;

			case 2://刷新列表
				if (adapter != null) {
                    adapter.setEmptyView(emptyView);
					// The refresh is posted rather than run directly, so it happens on a later
					// pass of this handler's queue.
					handler.post(new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
				}
				break;
		}
	}

}
