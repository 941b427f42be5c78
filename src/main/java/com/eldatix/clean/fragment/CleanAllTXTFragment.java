/*
 * Lists the text documents that MediaStore reports on external storage, lets the user tick some,
 * and deletes the ticked files. initView builds the views and the UiHandler; initData then
 * attaches an empty adapter and posts the load message. The handler starts queryFiles on a worker
 * thread, which appends each existing file to allFiles and posts it over EventBus, so
 * onEventMainThread adds it to the adapter on the main thread. Ticks from the adapter callback or
 * the select-all box are written into allFiles, and updateSelection recounts them to drive the
 * delete label and the bottom bar's animations. Deletion runs on a worker with a snapshot of the
 * list, directly or after a confirmation dialog, then sends MSG_REFRESH, which drops items whose
 * files are gone, rebuilds the adapter and asks for a media rescan.
 */
package com.eldatix.clean.fragment;

import android.content.ContentResolver;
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
import android.view.ViewGroup;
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

import app.clean.adapter.TxtFileAdapter;
import app.file.model.FileItem;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.DensityUtils2;
import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimerTask;

/**
 * Acts as its own click listener for the delete button and the select-all controls, and as the
 * adapter's listener, so that per-row ticks and header-checkbox sync come back here.
 */
public class CleanAllTXTFragment extends BaseFragment implements View.OnClickListener, TxtFileAdapter.TxtActionListener {

    /**
     * Message code for the post-deletion refresh; the deletion tasks send it from worker threads
     * and handleWhat handles it on the handler's thread.
     */
    public static final int MSG_REFRESH = 9;
    public ListView listView;
    public RelativeLayout bottomButtonLayout;
    public Button fastCleanButton;
    public TextView btnText;
    public TxtFileAdapter adapter;
    public TextView memoryText;
    public LinearLayout selectAllLayout;
    public CheckBox selectAllCheck;
    public RelativeLayout headTitleLayout;
    public RelativeLayout emptyView;
    public CleanAllFileDeleteDialog deleteDialog;
    /**
     * viewReady is set as a side effect of getContentViewId, and dataLoaded4 is set once by
     * lazyLoad when both the view is ready and the fragment is visible.
     */
    public boolean viewReady, dataLoaded4;
    public Animation showAnimation, hideAnimation;
    /**
     * selectedCount and selectedSize are recomputed from scratch by updateSelection on every call;
     * selectedSize is also what the delete analytics report.
     */
    public int selectedCount = 0;
    public long selectedSize;
    public View footerView;
    /**
     * Copy of allFiles taken on each delete click; the deletion tasks and the dialog text work
     * from it rather than from allFiles.
     */
    public List<FileItem> displayFiles = new ArrayList<>();
    public final int loadMessageWhat = 100;
    public Long totalSize = 0L;
    public static final int MSG_SPARE = 33;
    /**
     * Synchronized because queryFiles appends to it from a worker thread while the main thread
     * reads it for the header text, the select-all loop and updateSelection.
     */
    public List<FileItem> allFiles = Collections.synchronizedList(new ArrayList<FileItem>());
    /**
     * Scratch list for MSG_REFRESH: allFiles is copied here, cleared, and refilled with the
     * entries whose files still exist.
     */
    public List<FileItem> previousFiles = new ArrayList<>();
    public int tempCount = 0;
    public int deleteFileNum = 0;
    /**
     * Filled by the deletion tasks with the items actually removed, then passed to the media
     * scanner in MSG_REFRESH; cleared at the start of each delete click.
     */
    public List<FileItem> deletedFiles = new ArrayList<FileItem>();
    public UiHandler handler;
    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }

    @Override
    public int getContentViewId() {
        // Marks the view as ready for lazyLoad's check, which requires this to have run before the
        // fragment becomes visible.
        viewReady = true;
        return R.layout.fragment_clean_alldoc;
    }

    @Override
    public void lazyLoad() {
        // Only flips dataLoaded4 the first time all three conditions hold; loading itself is
        // started by initData through the handler.
        if (viewReady && userVisible && !dataLoaded4) {
            dataLoaded4 = true;
        }
    }

    @Override
    public void initView() {
        // Registration here is what lets onEventMainThread receive the FileItem posts from
        // queryFiles; it is undone in onDestroyView.
        EventBus.getDefault().register(this);
        listView = (ListView) obtainView(R.id.list);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        // The bottom bar and, a few lines on, the header stay hidden until items arrive or a
        // selection is made; updateSelection and onEventMainThread reveal them.
        bottomButtonLayout.setVisibility(View.GONE);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        // Starts disabled; updateSelection enables it once at least one file is ticked.
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);
        btnText = (TextView) obtainView(R.id.tv_btn_text);
        memoryText = (TextView) obtainView(R.id.uninstall_memory_tv);
        selectAllLayout = (LinearLayout) obtainView(R.id.uninstall_select_all_llyt);
        selectAllCheck = (CheckBox) obtainView(R.id.uninstall_select_all_check);
        selectAllLayout.setOnClickListener(this);
        selectAllCheck.setOnClickListener(this);
        btnText.setText(R.string.delete);
        emptyView = (RelativeLayout) obtainView(R.id.clean_uninstall_nomessage);
        headTitleLayout = (RelativeLayout) obtainView(R.id.head_title_rlyt);
        headTitleLayout.setVisibility(View.GONE);
        // Created here, so it is bound to the looper of the thread running initView; initData
        // relies on this having run first because it sends through this handler.
        handler = new UiHandler(this);
        // Not attached yet: updateSelection adds it when the bottom bar slides in and removes it
        // when the bar slides out, so the last row is not covered.
        footerView = new View(this.getActivity());
        // 列表底部留出与底部栏等高的空白
        int height = DensityUtils2.dip2px(getActivity(), 60);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        footerView.setLayoutParams(params);
    }

    @Override
    public void initData() {
        // The adapter must exist before the load message is handled, because the first FileItem
        // events call adapter.add.
        initAdapter();
        handler.sendEmptyMessage(loadMessageWhat);
    }

    private void initAdapter() {
        // Starts with no list; rows are added one by one by onEventMainThread and replaced
        // wholesale by MSG_REFRESH.
        adapter = new TxtFileAdapter(getActivity(), null, this);
        listView.setAdapter(adapter);
    }

    private void loadData() {
        // Runs queryFiles off the main thread; the string is only a label for the task.
        TaskExecutor.executeNormalTask("-CleanAllTXTFragment-loadData-167--",new TimerTask() {

            @Override
            public void run() {
                queryFiles();
            }
        });
    }

    /**
     * Runs on a worker thread through loadData. Each surviving row is appended to allFiles, which
     * is not cleared here, and is also posted to the main thread. If the cursor is null, no
     * message is sent. Any exception ends the scan, the empty view is shown if nothing was
     * collected, and whatever was collected so far is returned.
     */
    public List<FileItem> queryFiles() {

        // Reset so the sum reflects only the rows counted in this scan.
        totalSize = 0L;
        final String columns[] = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED};
        String condition = null;
        String[] selectionArgs = null;
        final String typeName = "txt";
        // Matches rows whose MIME_TYPE equals the type MimeTypeMap gives for the txt extension, so
        // text files indexed under another MIME type are not listed.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(typeName.toLowerCase());
        condition = MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";
        selectionArgs = new String[]{mimeType};
        // Queries the external volume of MediaStore's Files table, so only files the media scanner
        // has indexed are found, and the list can differ from what is on disk until a rescan.
        Uri contentUri = MediaStore.Files.getContentUri("external");
        Cursor cursor = null;
        try {
            // If the fragment has been detached, getActivity() returns null here and the resulting
            // exception goes to the catch block, which shows the empty view when nothing was
            // collected.
            ContentResolver cr = this.getActivity().getContentResolver();
            cursor = cr.query(contentUri, columns, condition, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int indexId = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                    int indexPath = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    int indexMimeType = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                    int indexTitle = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                    int indexSize = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                    int indexDate = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
                    do {
                        FileItem fileItem = new FileItem();
                        String fileID = cursor.getString(indexId);
                        String filePath = cursor.getString(indexPath);
                        String fileSize = cursor.getString(indexSize);
                        String mimeType_ = cursor.getString(indexMimeType);
                        String title = cursor.getString(indexTitle);
                        Long dateTime = cursor.getLong(indexDate);
                        if (fileSize == null) {
                            // A missing size is treated as zero bytes so the parse below does not
                            // fail; a non-numeric size would throw and end the scan through the
                            // catch.
                            fileSize = "0";
                        }
                        // totalSize is added to only for rows that pass the existence check below.
                        // It is recomputed from surviving items in MSG_REFRESH.
                        fileItem.setFileId(fileID);
                        fileItem.setFilePath(filePath);
                        fileItem.setFileSize(Long.parseLong(fileSize));
                        fileItem.setFileType(mimeType_);
                        fileItem.setFileTitle(title);
                        fileItem.setDate(dateTime);
                        // The "txt" flag is what onEventMainThread checks to accept this item.
                        fileItem.setFileFlag(typeName);
                        if (filePath != null) {
                            File file = new File(filePath);
                            // 首先判断文件是否存在，防止有些存储在数据库里的文件被手动删除掉了；其次要判断filePath是否是文件
                            if (fileIsExists(filePath) && file.isFile()) {
                                LogUtil2.i(LogUtil2.DEBUG, "wendang","-1111---txt--title--" + fileItem.getFileTitle());
                                totalSize += Long.decode(fileSize);
                                // Posted before the item is added to allFiles; the main-thread
                                // handler reads allFiles and totalSize when it runs, so the header
                                // shows whatever the worker has collected by then.
                                EventBus.getDefault().post(fileItem);
                                allFiles.add(fileItem);
                            }
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                    // An index with rows but none that exist on disk still ends in the empty view.
                    if (allFiles.size() == 0) {
                        final Message msg = Message.obtain();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }

                } else {
                    // No matching rows at all: message 2 switches the screen to the empty view.
                    final Message msg = Message.obtain();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            if (allFiles.size() == 0) {
                final Message msg = Message.obtain();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allFiles;
    }

    public boolean fileIsExists(String strFile) {
        // Returns false both for a missing file and when building or checking the File throws, for
        // example a null path, so MSG_REFRESH drops such entries instead of failing.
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

    /**
     * Called on the main thread for every FileItem posted on the default bus; the flag check keeps
     * only the text files that queryFiles posts. Each call reveals the list and header, so the
     * first item found replaces the empty view.
     */
    public void onEventMainThread(FileItem fileEntity) {
        if ("txt".equals(fileEntity.getFileFlag())) {
            emptyView.setVisibility(View.GONE);
            headTitleLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            String memInfo = "共计" + allFiles.size() + "个文档,占用"
                    + Formatter.formatFileSize(getActivity(), totalSize);
            memoryText.setText(memInfo);
            adapter.add(fileEntity);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_fastclean:
                // Per-click counters and the deleted list are reset so the dialog text and media
                // rescan cover only this deletion.
                deleteFileNum = 0;
                deletedFiles.clear();
                //这个数据也是在点击删除的时候清空的
                    displayFiles.clear();
                    if (allFiles != null && displayFiles != null) {
                        displayFiles.clear();
                        /*整体赋值*/
                        displayFiles.addAll(allFiles);
                    }
                    // With nothing listed a toast is shown, and the flow still goes on to the
                    // confirmation step below with a count of zero.
                    if (displayFiles != null && 0 == displayFiles.size()) {
                        Toast.makeText(this.getActivity(), "显示一个什么样的弹窗呢，，没有任何数据", Toast.LENGTH_SHORT).show();
                    } else {
                        for (int i = 0; i < displayFiles.size(); i++) {
                            /*统计勾选要删除的文件数*/
                            if (displayFiles.get(i).isChecked()) {
                                deleteFileNum++;
                            }
                        }
                    }
                    // The empty default means the confirmation dialog is used unless the
                    // preference holds exactly "noremind", in which case deletion starts at once.
                    String remind = PrefsUtil2.getInstance().getString("noremind", "");
                    Log.e("数据", "在这个位置是需要修改的:" + remind);
                    if (remind.equals("noremind")) {
                        // Snapshot taken at click time so the worker iterates a list that the main
                        // thread may clear or refill on the next click.
                        final List<FileItem> toDelete = new ArrayList<>(displayFiles);
                        TaskExecutor.executeNormalTask("-CleanAllTXTFragment-onClick-401--", new TimerTask() {
                            @Override
                            public void run() {
                                for (int i = 0; i < toDelete.size(); i++) {
                                    if (toDelete.get(i).isChecked()) {
                                        String filePath = toDelete.get(i).getFilePath();
                                        File file = new File(filePath);
                                        // Only regular files are deleted; each one that still
                                        // existed is recorded in deletedFiles for the rescan in
                                        // MSG_REFRESH.
                                        if (file.isFile()) {
                                            if (file.exists()) {
                                                FileUtil2.deleteFileAndFolder(file);
                                                deletedFiles.add(toDelete.get(i));
                                            }
                                            if (file.isDirectory()) {
                                                FileUtil2.deleteFileAndFolder(file);
                                            }
                                        }
                                    }
                                }
                                // Sent after the loop finishes, so MSG_REFRESH sees the files on
                                // disk after every deletion attempt.
                                Message msg = handler.obtainMessage();
                                //得到一个Message对象
                                msg.what = MSG_REFRESH;
                                handler.sendMessage(msg);
                            }
                        });
                    } else {
                        Log.e("数据", "怎么老是跑这里来了:" + remind);
                        // The dialog is built once and reused; its listener reads the displayFiles
                        // field when sure() runs, so it deletes from the copy made by the most
                        // recent click.
                        if (deleteDialog == null) {
                            deleteDialog = new CleanAllFileDeleteDialog(this.getActivity(),
                                    new CleanAllFileDeleteDialog.DialogListener() {
                                        @Override
                                        public void sure() {
                                            // Both analytics events are sent before the deletion
                                            // task runs, so they carry the selectedSize and
                                            // deleteFileNum computed before deletion rather than
                                            // results of it.
                                            reportDeleteClick();
                                            // Snapshot for the worker, taken when the user
                                            // confirms rather than when the button was pressed.
                                            final List<FileItem> toDelete = new ArrayList<>(displayFiles);
                                            TaskExecutor.executeNormalTask("-CleanAllTXTFragment-sure-435--", new TimerTask() {
                                                @Override
                                                public void run() {
                                                    // Shadows the field so the loop below reads only the
                                                    // snapshot.
                                                    List<FileItem> displayFiles = toDelete;
                                                    // Any exception stops the remaining deletions, but
                                                    // the refresh message below is still sent, so the
                                                    // list is rebuilt from whatever was removed.
                                                    try {
                                                        for (int i = 0; i < displayFiles.size(); i++) {
                                                            if (displayFiles.get(i).isChecked()) {
                                                                String filePath = displayFiles.get(i).getFilePath();
                                                                File file = new File(filePath);
                                                                Log.e("数据","这个地方是点击需要删除的地方"+displayFiles.get(i).getFilePath());
                                                                if (file.isFile()) {
                                                                    FileUtil2.deleteFileAndFolder(file);
                                                                    deletedFiles.add(displayFiles.get(i));
                                                                    if (file.isDirectory()) {
                                                                        FileUtil2.deleteFileAndFolder(file);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                    Message msg = handler.obtainMessage();
                                                    //得到一个Message对象
                                                    msg.what = MSG_REFRESH;
                                                    handler.sendMessage(msg);
                                                }
                                            });
                                        }

                                        @Override
                                        public void cancel() {
                                            deleteDialog.dismiss();
                                            // Cancelling resets the counters, so the next click
                                            // recounts from zero.
                                            tempCount = 0;
                                            deleteFileNum = 0;
                                        }
                                    });

                            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                            // For example, with 3 ticked files the text reads "您勾选了3个文档,删除后将无法找回";
                            // with 0 the count part is left out entirely.
                            deleteDialog.setDialogContent("您勾选了" + (0 != deleteFileNum ? deleteFileNum + "个文档" : "")
                                    + ",删除后将无法找回");
                            deleteDialog.setBtnSureText(getString(R.string.clean_delete));
                            deleteDialog.setCanceledOnTouchOutside(false);
                        } else {
                            // The reused dialog gets the same texts again so its count matches the
                            // current click.
                            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                            deleteDialog.setDialogContent("您勾选了" + (0 != deleteFileNum ? deleteFileNum + "个文档" : "")
                                    + ",删除后将无法找回");
                            deleteDialog.setBtnSureText(getString(R.string.clean_delete));
                            deleteDialog.setCanceledOnTouchOutside(false);
                        }
                        deleteDialog.setFrom("noremind");
                        try {
                            // Showing can throw if the activity's window is no longer usable; the
                            // exception is logged and the click ends without a dialog.
                            deleteDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                break;
            case R.id.uninstall_select_all_llyt:
                // performClick toggles the checkbox and dispatches its click, so the select-all
                // branch below does the actual work.
                selectAllCheck.performClick();
                break;

            case R.id.uninstall_select_all_check:
                LogUtil2.d(LogUtil2.DEBUG, "uninstall", "---uninstall_select_all_check.isChecked()---1111---" + selectAllCheck.isChecked());
                // The adapter gets the new state first, and the loop mirrors it into allFiles,
                // which updateSelection counts; entries with an empty title keep their previous
                // tick state.
                adapter.selectAll(selectAllCheck.isChecked());
                if (this.allFiles != null) {
                    for (int i = 0; i < allFiles.size(); i++) {
                        if (allFiles.get(i) != null) {
                            if (!TextUtils.isEmpty(allFiles.get(i).getFileTitle())) {
                                allFiles.get(i).setChecked(selectAllCheck.isChecked());
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Recomputes the count and size from allFiles and shows or hides the bottom bar
                // accordingly.
                updateSelection();
                LogUtil2.d(LogUtil2.DEBUG, "uninstall", "---uninstall_select_all_check.isChecked()---2222---" + selectAllCheck.isChecked());
                break;
        }
        // Every click, whichever branch ran, is passed to the auto-track helper for click
        // analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Holds the fragment through a WeakReference so queued messages do not keep it alive; once it
     * has been collected, messages are dropped silently.
     */
    public static class UiHandler extends Handler {
        public WeakReference<CleanAllTXTFragment> fragmentRef;

        public UiHandler(CleanAllTXTFragment ref) {
            this.fragmentRef = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            if (fragmentRef.get() != null) {
                fragmentRef.get().handleWhat(msg);
            }

        }
    }

    @Override
    public void unInstall(final String packageName, boolean b) { // 单文件选择或取消选择事件
        if (null != this.allFiles) {
            for (int i = 0; i < allFiles.size(); i++) {
                if (allFiles.get(i) != null) {
                    if (!TextUtils.isEmpty(allFiles.get(i).getFilePath())) {
                        if (allFiles.get(i).getFilePath().equals(packageName)) {
                            allFiles.get(i).setChecked(b);
                        }
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
        updateSelection();
    }


    private void reportDeleteClick() {
        // The volume is the size of the current selection, formatted by AppUtil; the result event
        // reports that same value as both selected and deleted volume.
        SCAgent.onEvent(SCAgent.FILEDELETECLICK, new SCEntity().put("slim_type", "文档")
                .put("select_file_volume", AppUtil.formetScFileSize(selectedSize)));

        reportDeleteResult();
    }

    private void reportDeleteResult() {
        SCAgent.onEvent(SCAgent.FILEDELETERESULT, new SCEntity().put("slim_type", "文档")
                .put("select_file_volume", AppUtil.formetScFileSize(selectedSize))
                .put("delete_file_volume", AppUtil.formetScFileSize(selectedSize))
                .put("delete_file_num", deleteFileNum)
                .put("delete_file_result", "成功"));
    }

    /**
     * Counts ticked items in allFiles and drives the bottom bar with a small state machine: its
     * tag is "showing" while the slide-in runs, "hiding" while the slide-out runs, and null
     * otherwise. For example, ticked files of 1200 and 800 bytes give selectedCount 2 and
     * selectedSize 2000, and the label becomes the delete string followed by
     * AppUtil.formetFileSize(2000, false).
     */
    private void updateSelection() {
        // 更新样式
        selectedCount = 0;
        selectedSize = 0;
        if (null != this.allFiles) {
            for (int i = 0; i < allFiles.size(); i++) {
                if (allFiles.get(i) != null) {
                    if (allFiles.get(i).isChecked()) {
                        selectedCount++;
                        selectedSize += allFiles.get(i).getFileSize();
                    }
                }
            }
        }

        if (selectedCount == 0) {
            btnText.setText(getString(R.string.delete));

            if (hideAnimation != null) {
                // Resetting the slide-in first keeps it from competing with the slide-out about to
                // start.
                hideAnimation.reset();
            }
            // Slides the bar out if it is not already gone or is still sliding in; if it is
            // already gone or sliding out, nothing is restarted.
            if (bottomButtonLayout.getVisibility() != View.GONE || "showing".equals(bottomButtonLayout.getTag())) {
                if (showAnimation == null) {
                    // Despite its name, showAnimation loads the "out" animation and is the one
                    // that hides the bar; its end callback finally sets the bar to GONE.
                    showAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);

                    showAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            LogUtil2.i(LogUtil2.DEBUG, "dev_user", "CleanAllTXTFragment---onAnimationStart --609-- out start");
                            bottomButtonLayout.setTag("hiding");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                            bottomButtonLayout.setVisibility(View.GONE);
                            LogUtil2.i(LogUtil2.DEBUG, "dev_user", "CleanAllTXTFragment---onAnimationStart --609-- out end");
                        }
                    });
                }

                // The footer padding is removed before the bar leaves; the exception is caught and
                // printed if removal fails.
                try {
                    listView.removeFooterView(footerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bottomButtonLayout.startAnimation(showAnimation);
            }
        } else {
            fastCleanButton.setEnabled(true);
            // Changing the selection while the bar is already visible only updates this label; no
            // animation runs again.
            btnText.setText(getString(R.string.delete) + AppUtil.formetFileSize(selectedSize, false));

            if (showAnimation != null) {
                showAnimation.reset();
            }
            // Slides the bar in if it is not visible or is mid slide-out, which lets a quick
            // re-tick reverse a hide in progress.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE || "hiding".equals(bottomButtonLayout.getTag())) {
                if (hideAnimation == null) {
                    // hideAnimation loads the "in" animation and is the one that reveals the bar.
                    hideAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
                    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag("showing");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                        }
                    });
                }
                bottomButtonLayout.setVisibility(View.VISIBLE);
                bottomButtonLayout.startAnimation(hideAnimation);
                // Adds the blank footer so the bar does not cover the last row; it is removed
                // again on the hide path.
                listView.addFooterView(footerView);
            }
        }
    }

    @Override
    public void changeHeadSelect(boolean status) {
        // Called by the adapter to sync the header checkbox; setChecked does not fire the click
        // listener, so select-all is not re-run.
        selectAllCheck.setChecked(status);
    }

    private void handleWhat(final Message msg) {
        // Messages that arrive after the fragment is detached are ignored, covering scans or
        // deletions that finish late.
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            // Sent once from initData; starts the background MediaStore scan.
            case loadMessageWhat:
                if (getActivity() != null) {
                    loadData();
                }
                break;
            // Sent by queryFiles when nothing usable was found; hides the list, header and bottom
            // bar and shows the empty view.
            case 2:
                LogUtil2.i(LogUtil2.DEBUG, "wendang", "-TXT_DATA---MESSAGE_NODATA----");
                headTitleLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;

            case MSG_REFRESH:
                // Rebuilds allFiles and totalSize from the items whose files still exist. For
                // example, items of 100, 200 and 300 bytes with the 200-byte file deleted leave 2
                // items and a totalSize of 400.
                totalSize = 0L;
                previousFiles.clear();
                previousFiles.addAll(allFiles);
                allFiles.clear();
                for (int i = 0; i < previousFiles.size(); i++) {
                    String filesPath = previousFiles.get(i).getFilePath();
                    if (fileIsExists(filesPath)) {
                        allFiles.add(previousFiles.get(i));
                        totalSize += previousFiles.get(i).getFileSize();
                    }
                }
                // Runs before the adapter is refilled; it counts ticks only on the surviving
                // entries, so deleted files no longer add to the selected size.
                updateSelection();
                // The adapter is replaced wholesale with the filtered list rather than patched row
                // by row.
                adapter.clear();
                adapter.addAll(allFiles);
                // When everything is gone the empty view is shown; otherwise the list, header and
                // bottom bar are made visible with the new count and size.
                if (allFiles != null && 0 == allFiles.size()) {
                    emptyView.setVisibility(View.VISIBLE);
                    headTitleLayout.setVisibility(View.GONE);
                    bottomButtonLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    String memInfo = "共计" + allFiles.size() + "个文档,占用"
                            + Formatter.formatFileSize(getActivity(), totalSize);
                    memoryText.setText(memInfo);
                } else {
                    headTitleLayout.setVisibility(View.VISIBLE);
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    Log.e("数据", "这个位置是点击删除  啥数据都没有了");
                    String memInfo = "共计" + allFiles.size() + "个文档,占用"
                            + Formatter.formatFileSize(getActivity(), totalSize);
                    memoryText.setText(memInfo);
                }
                // Closes the confirmation dialog if one was used; on the no-reminder path it may
                // be null.
                if (null != deleteDialog) {
                    deleteDialog.dismiss();
                }
                // Analytics event for the completed deletion, sent on every refresh.
                UmengAgent.onEvent(getActivity(), "clean_usual_file_paste");
                // Asks the media scanner to rescan the deleted paths so that MediaStore stops
                // listing the deleted files.
                MediaScannerConnection.scanFile(getActivity(), FileItem.paths(deletedFiles), null, null);
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                // Reset so the next dialog starts counting from zero.
                deleteFileNum = 0;
                break;

        }
    }


    @Override
    public void onResume() {
        // Only logs the visibility hint; the repeated getUserVisibleHint() call discards its
        // result.
        super.onResume();
        LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "CleanAllTXTFragment onResume " + getUserVisibleHint());
        getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only logs the new hint; lazyLoad is not called from here.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "CleanAllTXTFragment setUserVisibleHint " + isVisibleToUser);
    }

    public void onEventMainThread(CleanEventBusEntity bus) {
        // Reacts only to the reward-video-finished key while this fragment is visible to the user,
        // reading the ad code from the event's intent and logging it.
        if (bus != null && "clean_rewad_video_finish".equals(bus.getKey()) && getUserVisibleHint()) {
            String rewardAdCode = bus.getIntent().getStringExtra("key_for_full_ad_code");
            bus.getIntent().getStringExtra("key_for_full_ad_page");
            LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "CleanAllTXTFragment onEventMainThread rewardAdCode " + rewardAdCode);
        }
    }

    /**
     * 按日期倒序排序
     */
    private void sortByDate(List<FileItem> fileItems) {
        try {
            Collections.sort(fileItems, new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    Long dataTime1 = o1.getDate();
                    Long dataTime2 = o2.getDate();
                    return dataTime1 < dataTime2 ? 1 : (dataTime1 == dataTime2 ? 0 : -1);
                }
            });
        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroyView() {
        // Stops FileItem and CleanEventBusEntity delivery once the views are gone, since the
        // handlers touch those views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters a second time at destroy, after onDestroyView has already done so.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        // Only delegates to the superclass; no scan or deletion is cancelled when the fragment
        // stops or pauses.
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
