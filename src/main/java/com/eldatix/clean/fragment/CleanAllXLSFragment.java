/*
 * Lists spreadsheet files (the MIME types mapped from xls and xlsx) found in the external media
 * store, lets the user check rows, and deletes the checked ones on a background thread. initView
 * wires the views and the ResultHandler, and initData posts MSG_INIT. The handler then starts
 * queryFiles off the main thread, which posts each file that exists on disk through EventBus to
 * onEventMainThread; that method appends it to allFiles and the adapter. Row callbacks and
 * select-all set checked flags on allFiles, and refreshBottomBar recounts them and animates the
 * delete bar. A delete works on a snapshot of allFiles, and MSG_DELETE_DONE rebuilds the list on
 * the main thread from the paths that still exist.
 */
package com.eldatix.clean.fragment;

import com.eldatix.clean.util.PrefsCleanUtil;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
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

import app.clean.adapter.XlsFileAdapter;
import app.file.model.FileItem;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.DensityUtils2;
import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.PreferenceUtils;
import app.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimerTask;

public class CleanAllXLSFragment extends BaseFragment implements View.OnClickListener, XlsFileAdapter.XlsActionListener {
	/**
	 * Kept apart from the other codes handleResultMessage switches on (0, 2 and MSG_DELETE_DONE).
	 */
	private final int MSG_INIT = 100;
	private ListView listView;
	private XlsFileAdapter adapter;

	private Button fastCleanButton;
	private TextView deleteButtonText;
	private int unusedCount;
	private RelativeLayout headTitleLayout;
	private RelativeLayout emptyLayout;
	private RelativeLayout bottomButtonLayout;
	private TextView memoryText;
	/**
	 * selectedSize and selectedCount are rebuilt from zero by every refreshBottomBar call;
	 * selectedSize is also the volume sent in the analytics events.
	 */
	private long selectedSize;
	private int selectedCount = 0;
	private CheckBox selectAllCheckBox;
	private LinearLayout selectAllLayout;
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * Created in initView on the main thread, so background tasks post their results here to get
	 * back onto the UI thread.
	 */
	public ResultHandler handler;
	/**
	 * Sum of the sizes of the listed files, reset by queryFiles and recomputed after a delete.
	 */
	private Long totalSize = 0L;
	/**
	 * Master list of found files; the checked flags read by the selection and delete logic live on
	 * these items, which are the same objects added to the adapter.
	 */
	private List<FileItem> allFiles = new ArrayList<FileItem>();
	/**
	 * Scratch copy used only while MSG_DELETE_DONE rebuilds allFiles.
	 */
	private List<FileItem> backupFiles = new ArrayList<>();
	public int cancelCount = 0;
	/**
	 * Number of rows checked at the moment delete was tapped; used in the dialog text and the
	 * result event, and reset to zero once the delete finishes.
	 */
	public  int deletedCount = 0;
	/**
	 * Filled by the worker thread with items it removed from disk, then handed to the media
	 * scanner.
	 */
	private   List<FileItem> deletedFiles = new ArrayList<>();
	/**
	 * Set on the main thread just before a delete task starts and cleared in MSG_DELETE_DONE;
	 * while it is true, further delete taps are ignored.
	 */
	private volatile boolean deleting;
	private CleanAllFileDeleteDialog deleteDialog;
	/**
	 * Snapshot of allFiles taken at the delete tap, so rows appended to allFiles afterwards do not
	 * change the worker's pass, while checked flags are still shared with the original items.
	 */
	private List<FileItem> shownFiles = new ArrayList<FileItem>();
	/**
	 * Blank 60dp list footer added while the bottom bar is shown and removed when it hides, so the
	 * list gains space at its end for the bar.
	 */
	private View footerView;
	/**
	 * layoutReady is set by getContentViewId and loadedOnce by lazyLoad; in this class, data
	 * loading goes through initData and does not depend on either.
	 */
	boolean layoutReady;
	boolean loadedOnce;
	@Override
	public int getContentViewId() {
		layoutReady = true;
		return R.layout.fragment_clean_alldoc;
	}

	@Override
	public void initView() {
		EventBus.getDefault().register(this);
		listView = (ListView) obtainView(R.id.list);
		bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
		bottomButtonLayout.setVisibility(View.GONE);
		fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
		fastCleanButton.setEnabled(false);
		fastCleanButton.setOnClickListener(this);
		deleteButtonText = (TextView) obtainView(R.id.tv_btn_text);
		memoryText = (TextView) obtainView(R.id.uninstall_memory_tv);
		selectAllLayout = (LinearLayout) obtainView(R.id.uninstall_select_all_llyt);
		selectAllCheckBox = (CheckBox) obtainView(R.id.uninstall_select_all_check);
		selectAllLayout.setOnClickListener(this);
		selectAllCheckBox.setOnClickListener(this);
		deleteButtonText.setText(R.string.delete);
		emptyLayout = (RelativeLayout) obtainView(R.id.clean_uninstall_nomessage);
		headTitleLayout = (RelativeLayout) obtainView(R.id.head_title_rlyt);
		headTitleLayout.setVisibility(View.GONE);
		handler = new ResultHandler(this);
		footerView = new View(getActivity());
		int dp60 = DensityUtils2.dip2px(getActivity(), 60);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dp60);
		footerView.setLayoutParams(params);
	}

	/**
	 * The adapter starts with no data and gets this fragment as its listener, so row toggles call
	 * unInstall and changeHeadSelect.
	 */
	private void initAdapter(){
		adapter = new XlsFileAdapter(getActivity(), null, this);
		listView.setAdapter(adapter);
	}

	@Override
	public void initData() {
		initAdapter();
		handler.sendEmptyMessage(MSG_INIT);
	}

	/**
	 * queryFiles runs on a background task; any exception is swallowed, so a failed load leaves
	 * the screen in its current state.
	 */
	private void loadData(){
		TaskExecutor.executeNormalTask("-CleanAllXLSFragment-loadData-175--", new TimerTask() {
			@Override
			public void run() {
				try {
					queryFiles();
				} catch (Exception e) {
				}
			}
		});
	}
	@Override
	public void changeHeadSelect(boolean isChecked) {
		selectAllCheckBox.setChecked(isChecked);
	}
    /**
     * Returns false for a missing path and for any exception, such as the NullPointerException the
     * File constructor throws for a null path.
     */
    public  boolean fileIsExists(String filePath){
        try{
            File f=new File(filePath);
            if(!f.exists()){
                return false;
            }

        }catch (Exception e) {
            return false;
        }
        return true;
    }
	/**
	 * Orders newest first: dates 5 and 9 put the item dated 9 ahead. A null date throws on
	 * unboxing, which is caught, leaving the list as far as the sort got.
	 */
	private void sortByDate(List<FileItem> list) {
		try {
			  Collections.sort(list  , new Comparator<FileItem>() {
				public int compare(FileItem arg0, FileItem arg1) {
					Long lastModified1 = arg0.getDate();
					Long lastModified2 = arg1.getDate();
					if(lastModified1 < lastModified2)
						return 1;
					else if (lastModified1.equals(lastModified2))
						return 0;
					else
						return -1;
				}
			});
		} catch (Exception e) {
		}
		}
	@Override
	public void unInstall(String pkgName, boolean isChecked) {
		if (allFiles != null){
			for (int i = 0; i < allFiles.size(); i++) {
				if (allFiles.get(i) != null){
					if (!TextUtils.isEmpty(allFiles.get(i).getFilePath())){
						if (allFiles.get(i).getFilePath().equals(pkgName)) {
							allFiles.get(i).setChecked(isChecked);
						}
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
		refreshBottomBar();
	}
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uninstall_select_all_llyt:
			// performClick toggles the checkbox and then runs its listener, so a tap on the whole
			// row goes through the select-all case below.
			selectAllCheckBox.performClick();
			break;
		case R.id.uninstall_select_all_check:
			LogUtil2.d(LogUtil2.TAG, "uninstall", "---uninstall_select_all_check.isChecked()---1111---"
					+ selectAllCheckBox.isChecked());
			// Both the adapter and allFiles are updated; items in allFiles with an empty title
			// keep their previous checked state.
			adapter.selectAll(selectAllCheckBox.isChecked());
	            if (allFiles != null){
	                for (int i = 0; i < allFiles.size(); i++) {
	                    if (allFiles.get(i) != null){
	                        if (!TextUtils.isEmpty(allFiles.get(i).getFileTitle())){
	                            allFiles.get(i).setChecked(selectAllCheckBox.isChecked());
	                        }
	                    }
	                }
	            }
			adapter.notifyDataSetChanged();
			refreshBottomBar();
			LogUtil2.d(LogUtil2.TAG, "uninstall", "---uninstall_select_all_check.isChecked()---2222---"
					+ selectAllCheckBox.isChecked());
			break;

		case R.id.btn_fastclean:
			// A second tap while a delete task is running does nothing.
			if (deleting) {
				break;
			}
			deletedCount = 0;
			deletedFiles.clear();
            shownFiles.clear();
            //复制一遍源数据。用来做删除操作
            if (allFiles != null && shownFiles != null){
                shownFiles.clear();
                shownFiles.addAll(allFiles);
            }

			// With no files, a toast is shown and execution still continues into the delete step
			// below, which then finds nothing checked.
			if (shownFiles != null && shownFiles.size() == 0){
				Toast.makeText(getActivity(),"显示一个什么样的弹窗呢，，没有任何数据",0).show();
			}else {
				// Counts checked rows: for example, 3 checked out of 5 gives 3, shown in the
				// dialog text as "3个文档".
				for (int i = 0; i < shownFiles.size();i++){
				    if (shownFiles.get(i).isChecked()){
                        deletedCount++;
                    }
				}
			}
				PrefsCleanUtil preferences = PreferenceUtils.getInstance();
				String valuse = preferences.getString("noremind","");
			Log.e("数据","在这个位置是需要修改的:"+valuse);
			// When the stored "noremind" preference equals "noremind", the delete starts right
			// away without the confirmation dialog.
			if (valuse.equals("noremind")) {
					// Set before the task is queued so a quick second tap is already blocked.
					deleting = true;
					TaskExecutor.executeNormalTask("-CleanAllXLSFragment-onClick-427--", new TimerTask() {
						@Override
						public void run() {
							// Only checked paths that are regular files at this moment are deleted
							// and recorded; any other path is skipped.
							for (int i = 0; i < shownFiles.size(); i++) {
								if (shownFiles.get(i).isChecked()) {
									String filepath = shownFiles.get(i).getFilePath();
									File f = new File(filepath);
									Log.e("数据","这个地方是点击需要删除的地方" +shownFiles.get(i).getFilePath());
                                    if (f.isFile()){
                                        FileUtil2.deleteFileAndFolder(f);
                                        deletedFiles.add(shownFiles.get(i));
                                        if (f.isDirectory()) {
                                            FileUtil2.deleteFileAndFolder(f);
                                        }
                                    }
								}
							}
							// Completion is posted to the handler so the list is rebuilt on the
							// main thread.
							Message msg = handler.obtainMessage();
							msg.what = MSG_DELETE_DONE;
							handler.sendMessage(msg);
						}
					});
			}else{
				Log.e("数据","怎么老是跑这里来了:"+valuse);
				// The dialog is built once and reused, but its text is reset on every tap to the
				// current deletedCount; with 0 the count part is left out.
				if (deleteDialog == null) {
					deleteDialog = new CleanAllFileDeleteDialog(getActivity(), new CleanAllFileDeleteDialog.DialogListener() {
						@Override
						public void sure() {
							// Reports the analytics events first, then runs the same delete pass
							// as the direct branch above.
							reportDeleteClickAndDelete();
								deleting = true;
								TaskExecutor.executeNormalTask("-CleanAllXLSFragment-sure-459--", new TimerTask() {
									@Override
									public void run() {
										for (int i = 0; i < shownFiles.size(); i++) {
											if (shownFiles.get(i).isChecked()) {
												String filepath = shownFiles.get(i).getFilePath();
												File f = new File(filepath);
												Log.e("数据","这个地方是点击需要删除的地方" +shownFiles.get(i).getFilePath());
												if (f.isFile()){
												FileUtil2.deleteFileAndFolder(f);
                                                deletedFiles.add(shownFiles.get(i));
													if (f.isDirectory()){
														FileUtil2.deleteFileAndFolder(f);
													}
												}
											}
										}
										Message msg = handler.obtainMessage();
										msg.what = MSG_DELETE_DONE;
										handler.sendMessage(msg);
									}
								});
						}
						@Override
						public void cancel() {
							deleteDialog.dismiss();
							cancelCount = 0;
							deletedCount = 0;
						}
					});
					deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                    deleteDialog.setDialogContent("您勾选了"
                            +(deletedCount==0?"":deletedCount+"个文档")+",删除后将无法找回");
					deleteDialog.setBtnSureText(getString(R.string.clean_delete));
					deleteDialog.setCanceledOnTouchOutside(false);
				} else {
					deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                    deleteDialog.setDialogContent("您勾选了"
                            +(deletedCount==0?"":deletedCount+"个文档")+",删除后将无法找回");
					deleteDialog.setBtnSureText(getString(R.string.clean_delete));
					deleteDialog.setCanceledOnTouchOutside(false);
				}
				deleteDialog.setFrom("noremind");
				// A failure to show the dialog is printed and otherwise ignored.
				try {
					deleteDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		// Runs for every click, whichever case handled it.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**
	 * The result event is sent with a success result and the selected size as the deleted volume,
	 * before the delete task has run.
	 */
	private void reportDeleteClickAndDelete() {
		SCAgent.onEvent(SCAgent.FILEDELETECLICK,new SCEntity()
				.put("slim_type","文档")
				.put("select_file_volume", AppUtil.formetScFileSize(selectedSize)));
		reportDeleteResult();
	}
	private void reportDeleteResult() {
		SCAgent.onEvent(SCAgent.FILEDELETERESULT,new SCEntity()
				.put("slim_type","文档")
				.put("select_file_volume", AppUtil.formetScFileSize(selectedSize))
				.put("delete_file_volume", AppUtil.formetScFileSize(selectedSize))
				.put("delete_file_num",deletedCount)
				.put("delete_file_result","成功"));
	}
	/**
	 * Recounts the selection, then shows or hides the bottom bar. The view tag "showing" or
	 * "hiding" marks an animation in progress, so a request in the opposite direction
	 * mid-animation still acts; for example, a bar that is visible but tagged "hiding" is shown
	 * again.
	 */
	private void refreshBottomBar() {
		selectedCount = 0;
		selectedSize = 0;

		if (allFiles != null){
			for (int i = 0; i < allFiles.size(); i++) {
				if (allFiles.get(i) != null){
					if (allFiles.get(i).isChecked()){
						selectedCount++;
						selectedSize += allFiles.get(i).getFileSize();
					}
				}
			}
		}


		if (selectedCount == 0) {
			deleteButtonText.setText(getString(R.string.delete));

			if (showAnimation != null) {
				showAnimation.reset();
			}
			// Hides the bar when it is visible or still animating in; the footer goes first, and
			// the bar becomes GONE only when the out animation ends.
			if (bottomButtonLayout.getVisibility() != View.GONE || "showing".equals(bottomButtonLayout.getTag())) {		//如果在显示中，或者已经显示，则隐藏
				if (hideAnimation == null) {
					hideAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
					hideAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {//开始动画
							LogUtil2.i(LogUtil2.TAG,"zhangsan","CleanAllXLSFragment---onAnimationStart --609-- out start");
							bottomButtonLayout.setTag("hiding");
						}
						@Override
						public void onAnimationRepeat(Animation arg0) {
						}
						@Override
						public void onAnimationEnd(Animation arg0) {	//动画结束，重置标记并隐藏。重复不处理
							LogUtil2.i(LogUtil2.TAG,"zhangsan","CleanAllXLSFragment---onAnimationStart --609-- out end");
							bottomButtonLayout.setTag(null);
							bottomButtonLayout.setVisibility(View.GONE);
						}
					});
				}
				try {
					listView.removeFooterView(footerView);
				} catch (Exception e) {
					e.printStackTrace();
				}
				bottomButtonLayout.startAnimation(hideAnimation);

			}
		} else {
			fastCleanButton.setEnabled(true);
			// The label gets the formatted selected size appended to the delete text.
			deleteButtonText.setText(getString(R.string.delete) + AppUtil.formetFileSize(selectedSize, false));

			if (hideAnimation != null) {
				hideAnimation.reset();
			}
			// Shows the bar when it is not visible or is mid-hide; it is made VISIBLE at once so
			// the in animation can be seen, and the footer is added here and removed on hide.
			if (bottomButtonLayout.getVisibility() != View.VISIBLE || "hiding".equals(bottomButtonLayout.getTag())) {
				//如果在隐藏中或没显示，则显示
				if (showAnimation == null) {
					showAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
					showAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) { //开始显示动画
							bottomButtonLayout.setTag("showing");
						}
						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							bottomButtonLayout.setTag(null);
						}
					});
				}
				bottomButtonLayout.setVisibility(View.VISIBLE);
				bottomButtonLayout.startAnimation(showAnimation);
				listView.addFooterView(footerView);
			}
		}
	}
	/**
	 * Clears allFiles and totalSize, queries the external media store for the two MIME types, and
	 * returns the files that exist on disk. Message 2 (the empty screen) is sent when the query
	 * throws, when it returns no rows, or when none of its rows is an existing file.
	 */
	public List<FileItem> queryFiles(){

		allFiles.clear();
		totalSize = 0L;
		List<FileItem> found = new ArrayList<FileItem>();

		String[] FILE_PROJECTION = new String[]{
				MediaStore.Files.FileColumns._ID,
				MediaStore.Files.FileColumns.DATA,
				MediaStore.Files.FileColumns.MIME_TYPE,
				MediaStore.Files.FileColumns.TITLE,
				MediaStore.Files.FileColumns.SIZE,
				MediaStore.Files.FileColumns.DATE_MODIFIED,
		};
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String type1 = mime.getMimeTypeFromExtension("xls".toLowerCase());
		String type2 = mime.getMimeTypeFromExtension("xlsx".toLowerCase());
		Uri uri = MediaStore.Files.getContentUri("external");
		// Builds "mime_type = ? OR mime_type = ?" with the two MIME strings as arguments.
		String selection = FILE_PROJECTION[2] + " = ? OR " + FILE_PROJECTION[2] + " = ?";
		String[] selectionArgs = new String[]{type1,type2};
		Cursor cursor = null;
		try {
			// No sort order is given, so rows arrive in the provider's order.
			cursor = getActivity().getContentResolver().query(uri, FILE_PROJECTION, selection, selectionArgs,null);
		} catch (Exception e) {
			handler.sendEmptyMessage(2);
		}
		if (cursor != null) {
			try {
			if (cursor.moveToFirst()) {
				int idColumn = cursor.getColumnIndex(FILE_PROJECTION[0]);
				int pathcolum = cursor.getColumnIndex(FILE_PROJECTION[1]);
				int mTypeColum = cursor.getColumnIndex(FILE_PROJECTION[2]);
				int titleColum = cursor.getColumnIndex(FILE_PROJECTION[3]);
				int sizeColum = cursor.getColumnIndex(FILE_PROJECTION[4]);
				int dateColum = cursor.getColumnIndex(FILE_PROJECTION[5]);

				do {

					FileItem fileItem = new FileItem();

					String id = cursor.getString(idColumn);
					String path = cursor.getString(pathcolum);
					// A null size is read as "0" so the later number parsing does not fail.
					String mSize = cursor.isNull(sizeColum) ? "0" : cursor.getString(sizeColum);
					String mType = cursor.getString(mTypeColum);
					String mTitle = cursor.getString(titleColum);
					Long date = cursor.getLong(dateColum);
					fileItem.setFileId(id);
					fileItem.setFilePath(path);
					fileItem.setFileSize(Long.parseLong(mSize));
					fileItem.setFileType(mType);
					fileItem.setFileTitle(mTitle);
					fileItem.setDate(date);
					// The "xls" flag is what onEventMainThread checks before accepting a posted
					// item.
					fileItem.setFileFlag("xls");
					if(null != path){
						File file = new File(path);
						// Media store rows whose file is gone or is not a regular file are skipped
						// and not counted.
						if (fileIsExists(path) && file.isFile()) {
							// Long.decode turns the size text into a number, for example "2048"
							// into 2048.
							totalSize += Long.decode(mSize);
							// Each found file is posted to onEventMainThread, which adds it to
							// allFiles and the adapter on the main thread. The list therefore fills
							// one row at a time while this query is still running in the background.
							EventBus.getDefault().post(fileItem);
							found.add(fileItem);
						}
					}
				} while (cursor.moveToNext());
				cursor.close();
				// Rows existed but none of them was on disk, so the empty screen is shown.
				if (found.size() == 0) {
					Message message = Message.obtain();
					message.what = 2;
					handler.sendMessage(message);
				}

			} else {
				Message message = Message.obtain();
				message.what = 2;
				handler.sendMessage(message);
			}
			} finally {
				cursor.close();
			}
		}
		return found;
	}
	/**
	 * Holds the fragment through a WeakReference so pending messages do not keep it alive; a
	 * message that arrives after the fragment is collected is dropped. The no-argument Handler
	 * constructor binds to the looper of the creating thread, which is the main thread in
	 * initView.
	 */
	public static class ResultHandler extends Handler {

		public WeakReference<CleanAllXLSFragment> fragmentRef;

		private ResultHandler(CleanAllXLSFragment fragment) {
			super();
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg){
			if (fragmentRef != null){
				if (fragmentRef.get() != null){
					fragmentRef.get().handleResultMessage(msg);
				}
			}
		}
	}

	public static final int MSG_DELETE_DONE = 9;
	public static final int MSG_LOAD_LIMIT = 34;

	/**
	 * Does nothing once the fragment is detached. Code 2 shows the empty screen, MSG_INIT starts
	 * loading, 0 shows a list passed in msg.obj, and MSG_DELETE_DONE rebuilds after a delete.
	 */
	private void handleResultMessage(Message msg) {
		if (getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case 2:
			headTitleLayout.setVisibility(View.GONE);
			bottomButtonLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			break;
		case MSG_INIT:
			if (getActivity() != null) {
				loadData();
			}
			break;

		// msg.obj must be a List; the summary count comes from allFiles, not from that list.
		case 0:
            headTitleLayout.setVisibility(View.VISIBLE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
			adapter.clear();
			memoryText.setText("共计" + allFiles.size() + "个文档,占用" + Formatter.formatFileSize(getActivity(), totalSize));
			if (((List) msg.obj).size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				adapter.addAll((List) msg.obj);
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}

			break;
		case MSG_DELETE_DONE:
                    // Keeps only the items whose path still exists and recomputes the total: for
                    // example, 5 files with 2 deleted leave 3, and totalSize becomes the sum of
                    // those 3.
                    deleting = false;
                    totalSize = 0L;
                    backupFiles.clear();
                    backupFiles.addAll(allFiles);
                    allFiles.clear();
                    for (int i = 0; i < backupFiles.size(); i++) {
                        if (fileIsExists(backupFiles.get(i).getFilePath())){
                            allFiles.add(backupFiles.get(i));
                            totalSize += backupFiles.get(i).getFileSize();
                        }
                    }
                    // Recomputes the selection after the rebuild, so deleted items drop out of the
                    // count while the remaining items keep their checked state.
                    refreshBottomBar();
                    adapter.clear();
                    adapter.addAll(allFiles);
                    if (null !=allFiles && allFiles.size() == 0 ) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        headTitleLayout.setVisibility(View.GONE);
                        bottomButtonLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        memoryText.setText("共计" + allFiles.size() + "个文档,占用" + Formatter.formatFileSize(getActivity(), totalSize));
                    }else{
                        headTitleLayout.setVisibility(View.VISIBLE);
                        bottomButtonLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
						Log.e("数据","这个位置是点击删除  啥数据都没有了");
						memoryText.setText("共计" + allFiles.size() + "个文档,占用" + Formatter.formatFileSize(getActivity(), totalSize));
                    }
			if (deleteDialog != null)
				deleteDialog.dismiss();
			UmengAgent.onEvent(getActivity(), "clean_usual_file_paste");
			// Rescan the deleted paths so the media store drops removed files and a later
			// query does not list them again.
			MediaScannerConnection.scanFile(getActivity(), FileItem.paths(deletedFiles), null, null);
			Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
			adapter.notifyDataSetChanged();
                // Reset so the next delete counts from zero.
                deletedCount = 0;

			break;
		}

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * EventBus calls this on the main thread for each posted FileItem; items with any other flag
	 * are ignored.
	 */
	public void onEventMainThread(FileItem fileItem){
		if ("xls".equals(fileItem.getFileFlag())){
			emptyLayout.setVisibility(View.GONE);
			headTitleLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			allFiles.add(fileItem);
			// The summary uses the counts gathered so far. While the query is still running,
			// totalSize can include rows not yet added to allFiles.
			memoryText.setText("共计" + allFiles.size() + "个文档,占用" + Formatter.formatFileSize(getActivity(), totalSize));
			adapter.add(fileItem);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onResume() {
		super.onResume();
		LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanAllXLSFragment onResume " + getUserVisibleHint());
		getUserVisibleHint();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Unregistering here stops query posts from touching views after they are gone.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanAllXLSFragment setUserVisibleHint " + isVisibleToUser);
	}

	@Override
	public void lazyLoad(){
		if (layoutReady&&userVisible && !loadedOnce) {
			loadedOnce = true;
		}
	}
	/**
	 * For a reward video finish event while visible, the ad code is read and logged; the page
	 * extra is read and its value is discarded.
	 */
	public void onEventMainThread(CleanEventBusEntity event){
		if (event != null) {
			if ("clean_rewad_video_finish".equals(event.getKey()) && getUserVisibleHint()) {
				String rewardAdCode = event.getIntent().getStringExtra("key_for_full_ad_code");
				event.getIntent().getStringExtra("key_for_full_ad_page");
				LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanAllXLSFragment onEventMainThread rewardAdCode " + rewardAdCode);

			}
		}
	}
}
