/*
 * Shows files larger than 10 MiB found under the folders that CleanBigFilesScanUtil supplies, and
 * lets the user check some of them and delete them. initViewAndData must run first: it creates the
 * WeakHandler, and initData then starts two background tasks that post to it. One task walks the
 * folders and sends each large file as MSG_ITEM_ADDED; the other loads the app source list into
 * appSources and relabels rows already listed. Every list and view change happens in doHandlerMsg
 * on the main thread. On delete, removeCheckedFiles moves checked rows into deletedFiles, and
 * deleteSelectedFiles removes those files from disk on another thread.
 */
package com.eldatix.clean.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.CleanBigFilesManagerAdapter;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.filemanager.CleanFileManagerInfo;
import app.util.AppUtil;
import com.eldatix.clean.util.CleanBigFilesScanUtil;
import com.seldeno.next.common.commonutils.DisplayUtil;
import app.util.FileUtils;
import app.util.FileUtil2;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import app.stats.EventReporter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Backed by files, which the adapter shares; totalSize and checkedSize are running byte counts
 * shown in the top text and on the delete button.
 */
public class CleanBigFilesManagerActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public CleanCommenLoadingView loadingView;
    public View bottomLineView;
    public RelativeLayout bottomBtnLayout;
    public Button fastCleanButton;
    public TextView fastCleanText;
    public TextView topText;
    public View footerView;
    public CleanBigFilesManagerAdapter adapter;
    public View emptyView;
    /**
     * Message codes for doHandlerMsg; the scan thread sends the other four, and MSG_UPDATE_LIST is
     * sent after the source relabelling pass.
     */
    public final int MSG_UPDATE_LIST = 10;
    public final int MSG_SCAN_FINISHED = 1;
    public final int MSG_ITEM_ADDED = 2;
    public final int MSG_PROGRESS = 3;
    public final int MSG_SET_MAX = 5;
    public List<CleanFileManagerInfo> files = new ArrayList<>();
    /**
     * Rows taken out of files by removeCheckedFiles and waiting for deleteSelectedFiles to take
     * them.
     */
    public List<CleanFileManagerInfo> deletedFiles = new ArrayList<>();
    public ProgressBar progressBar;
    /**
     * Sum of the lengths of all listed files; addBigFileInfo raises it on the scan thread before
     * posting the row, and removeCheckedFiles lowers it.
     */
    public long totalSize = 0;
    /**
     * Bytes currently checked; adjusted by the checkbox listener at click time and reset to 0
     * after a delete.
     */
    public long checkedSize = 0;
    public WeakHandler handler;
    /**
     * Set in initViewAndData; the 750 ms threshold for hiding the loading view is measured from
     * here.
     */
    public long startTime = 0;
    public boolean scanFinished = false;
    /**
     * Number of top-level scan folders done; MSG_PROGRESS reads this field rather than a message
     * argument.
     */
    public int scannedCount = 0;
    /**
     * Null until loadComeFromList's background task assigns it, so files scanned before then get
     * the folder label at first.
     */
    public List<FilePathInfoClean> appSources = null;
    public CleanWxDeleteDialog deleteDialog;

    /**
     * Holds the activity only weakly, so queued messages do not keep it alive; a message that
     * arrives after the activity is collected is dropped.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<CleanBigFilesManagerActivity> activityRef;

        public WeakHandler(CleanBigFilesManagerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Runs on the main thread and is the only place scan results enter files, so the adapter is
     * always notified from the UI thread.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_SCAN_FINISHED:
                if (adapter != null) {
                    // The empty view is set only once the scan ends, so the empty placeholder does
                    // not show while rows are still arriving.
                    adapter.setEmptyView(emptyView);
                    adapter.notifyDataSetChanged();
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (files != null && files.size() > 0) {
                    // Sorts only when there is at least one row. The notify call above runs before
                    // this sort.
                    sortBySize(files);
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                    topText.setVisibility(View.VISIBLE);
                }
                // If the loading view is still showing (getShowState returns 1), it is hidden now
                // once 750 ms have passed since startTime. Otherwise it is hidden 500 ms later; a
                // scan ending at 300 ms hides it at about 800 ms.
                if (loadingView.getShowState() == 1) {
                    if (System.currentTimeMillis() - startTime >= 750) {
                        loadingView.hide();
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingView != null) {
                                    loadingView.hide();
                                }
                            }
                        }, 500);

                    }
                }
                // The checkbox listener enables the button only after scanFinished is set, so
                // boxes checked during the scan take effect here.
                if (checkedSize > 0) {
                    fastCleanButton.setEnabled(true);
                }
                scanFinished = true;
                break;
            case MSG_ITEM_ADDED:
                // Appends at the end and notifies just that slot. totalSize already includes this
                // file, so the count and size text are current.
                files.add((CleanFileManagerInfo) msg.obj);
                adapter.notifyItemInserted(files.size() - 1);
                topText.setText("共" + files.size() + "个大文件，占用" + AppUtil.formetFileSize(totalSize, false));
                // Rows that arrive in the first 750 ms stay behind the loading view; the first row
                // after that, or the end of the scan, reveals the list and the bottom bar.
                if (System.currentTimeMillis() - startTime >= 750 ) {
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                    topText.setVisibility(View.VISIBLE);
                    loadingView.hide();
                }
                break;
            case MSG_PROGRESS:
                if (progressBar != null) {
                    progressBar.setProgress(scannedCount);
                }
                break;
            case MSG_SET_MAX:
                if (progressBar != null) {
                    // arg1 carries the number of top-level folders; MSG_PROGRESS later steps up to
                    // it.
                    progressBar.setMax(msg.arg1);
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case MSG_UPDATE_LIST:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_bigfiles_manager;
    }

    /**
     * Resets the counters, then starts the source lookup and the scan as two separate tasks, so
     * their relative timing is not fixed.
     */
    private void initData() {
        if (files != null) {
            files.clear();
        }
        totalSize = 0;
        scannedCount = 0;
        loadingView.showLoadingView();
        loadComeFromList();
        scanFinished = false;
        scanBigFiles();
    }

    @Override
    public void initViewAndData() {
        // Created before initData, because both background tasks post to it as soon as they start.
        handler = new WeakHandler(CleanBigFilesManagerActivity.this);
        setBackTitle(getString(R.string.clean_bigfiles_manager));
        loadingView = obtainView(R.id.clean_loading_view);
        bottomLineView = obtainView(R.id.bottom_line_view);
        bottomLineView.setVisibility(View.GONE);
        progressBar = obtainView(com.seldeno.next.R.id.progressBar);
        startTime = System.currentTimeMillis();
        recyclerView = (RecyclerView) findViewById(R.id.rv_bigfiles_manager);
        recyclerView.setItemAnimator(null);
        topText = (TextView) findViewById(R.id.tv_filesmanager_top_buttom_text);
        bottomBtnLayout = (RelativeLayout) findViewById(R.id.rl_bigfiles_btn_all);
        fastCleanButton = (Button) findViewById(R.id.btn_fastclean);
        fastCleanText = (TextView) findViewById(R.id.tv_btn_text);
        fastCleanText.setText(getString(R.string.clean_dialog_clean));
        // Stays disabled until the scan has finished and something is checked.
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(CleanBigFilesManagerActivity.this);
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter shows it only after MSG_SCAN_FINISHED.
        emptyView = getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
        adapter = new CleanBigFilesManagerAdapter(CleanBigFilesManagerActivity.this, files);
        LinearLayoutManager manager = new LinearLayoutManager(CleanBigFilesManagerActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        // A blank footer 60 dp tall that follows the last row; the count check keeps it from being
        // added twice.
        footerView = new View(CleanBigFilesManagerActivity.this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                DisplayUtil.dip2px(this, 60.0f));
        footerView.setLayoutParams(params);
        if(adapter.getFooterViewsCount() == 0) {
            adapter.addFooterView(footerView);
        }
        initData();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_app_check:
                        // Adds the file's length to checkedSize or subtracts it, then relabels the
                        // button. Checking a 15 MiB file and a 20 MiB file gives 35 MiB;
                        // unchecking both returns to 0, which disables the button and restores the
                        // default text.
                        boolean checked = ((CheckBox) view).isChecked();
                        files.get(position).setChecked(checked);
                        if (checked) {
                            checkedSize = checkedSize + files.get(position).getFile().length();
                        } else {
                            checkedSize = checkedSize - files.get(position).getFile().length();
                        }
                        if (checkedSize > 0) {
                            if (scanFinished) {
                                fastCleanButton.setEnabled(true);
                            }
                            fastCleanText.setText("删除" + AppUtil.formetFileSize(checkedSize, false));
                        } else {
                            fastCleanButton.setEnabled(false);
                            fastCleanText.setText(getString(R.string.clean_dialog_clean));
                        }
                        CleanBigFilesManagerActivity.this.adapter.notifyItemChanged(position);
                        break;

                    case R.id.rl_rippview:
                        // Only regular files are opened; a row whose path is a directory does
                        // nothing.
                        if (files.get(position).getFile().isFile()) {
                            FileUtils.openFile(CleanBigFilesManagerActivity.this, files.get(position).getFile());
                        }
                        break;
                }
            }

        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                // Counts the checked rows so the dialog can state how many will be deleted; with
                // none checked, a toast is shown instead. The click event is reported in both
                // cases.
                int counts = 0;
                for (CleanFileManagerInfo info : files) {
                    if(info.isChecked()){
                        counts++;
                    }
                }
                if (counts > 0) {
                    showDeleteConfirmDialog(counts);
                } else {
                    Toast.makeText(CleanAppApplication.getInstance(), "请选择需要清理的文件", Toast.LENGTH_SHORT).show();
                }
                EventReporter.onEvent(CleanAppApplication.getInstance(),"clean_usual_bigfile_clean_click");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fetches the app source list off the main thread, then relabels on the main thread any rows
     * that arrived before appSources was set.
     */
    private void loadComeFromList() {
        ThreadTaskUtil.executeNormalTask("-CleanBigFilesManagerActivity-getFilesComeFrom-343--", new Runnable() {
            @Override
            public void run() {
                try {
                    appSources = new CleanBigFilesScanUtil().getComeFromList();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (files != null && files.size() > 0) {
                                    for (CleanFileManagerInfo info : files) {
                                        // The first source whose non-empty root path appears in
                                        // the file's absolute path wins and replaces any earlier
                                        // label. If no source matches and the row has no label, it
                                        // is labelled with its parent folder's name.
                                        for (FilePathInfoClean appInfo : appSources) {
                                            if (!TextUtils.isEmpty(appInfo.getRootPath()) && info.getFile().getAbsolutePath().contains(appInfo.getRootPath())) {
                                                info.setContent("来自" + appInfo.getAppName());
                                                break;
                                            }
                                        }
                                        if (TextUtils.isEmpty(info.getContent())) {
                                            info.setContent("来自/" + info.getFile().getParentFile().getName());
                                        }
                                    }
                                }
                                // Asks for a full redraw, since labels may have changed on any
                                // row.
                                handler.sendEmptyMessage(MSG_UPDATE_LIST);
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Sends the folder count as the progress maximum, walks each folder in turn, sends progress
     * after each one, and finally sends MSG_SCAN_FINISHED. With 4 folders the bar reaches 4/4 just
     * before the finish message.
     */
    private void scanBigFiles() {
        ThreadTaskUtil.executeNormalTask("-CleanBigFilesManagerActivity-scanAllDiskForSize10Front2-471--", new Runnable() {
            @Override
            public void run() {
                List<CleanFileManagerInfo> folderList = new CleanBigFilesScanUtil().dealFolderList();
                Message msg = handler.obtainMessage();
                msg.arg1 = folderList.size();
                msg.what = MSG_SET_MAX;
                handler.sendMessage(msg);
                for (CleanFileManagerInfo info : folderList) {
                    scanFolder(info.getFile(), info.getContent());
                    scannedCount++;
                    handler.sendEmptyMessage(MSG_PROGRESS);
                }
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_SCAN_FINISHED);
                }
            }
        });
    }

    /**
     * Queries the media store for entries of at least 10485760 bytes, ordered by title, and adds
     * files that still exist to files. It writes files and totalSize directly from the worker
     * thread, without going through the handler.
     */
    private void scanSystemDb() {
        ThreadTaskUtil.executeNormalTask("-CleanBigFilesManagerActivity-checkSystemDb-242--", new Runnable() {
            @Override
            public void run() {
                try {
                    Cursor cursor = CleanAppApplication.getInstance().getContentResolver().query(Uri.parse("content://media/external/file"), new String[]{"_data", "_size"}, "_size>=?", new String[]{"10485760"}, "title");
                    if (cursor != null) {
                        int indexData = cursor.getColumnIndex("_data");
                        cursor.getColumnIndex("_size");
                        if (cursor.moveToFirst()) {
                            do {
                                String fileNmae = cursor.getString(indexData);
                                File file = new File(fileNmae);
                                if (file.exists()) {
                                    long length = file.length();
                                    // Here break ends the whole cursor loop, not just this row, so
                                    // the first file now under 10 MiB stops the query walk.
                                    if (length < 10 * 1024 * 1024) {
                                        break;
                                    }
                                    totalSize += length;
                                    CleanFileManagerInfo info = new CleanFileManagerInfo();
                                    info.setFile(file);
                                    files.add(info);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } else {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanBigFilesManagerActivity---run --155--cursor==null--");
                    }
                } catch (Exception e) {
                    Logger.iCatch(Logger.TAG, Logger.ZYTAG, "--CleanBigFilesManagerActivity--run --155--", e);
                }
            }
        });
    }

    /**
     * Walks the tree depth first. The label text passed in is kept at every level, so a file deep
     * inside a folder still carries that folder's label.
     */
    private void scanFolder(File file, String content) {
        if (file != null) {
            if (file.isDirectory()) {
                File[] fileList = file.listFiles();
                // listFiles returns null for unreadable directories; such directories are skipped.
                if (fileList != null) {
                    for (File bigFile : fileList) {
                        // Checked before each entry, so once the activity is finishing every level
                        // of the recursion returns at its next step.
                        if (isFinishing()) {
                            return;
                        }
                        if (bigFile != null && bigFile.exists()) {
                            if (bigFile.isDirectory()) {
                                scanFolder(bigFile, content);
                            } else {
                                addBigFileInfo(content, bigFile);
                            }
                        }
                    }
                }
            } else {
                // A top-level entry that is a plain file is tested directly.
                addBigFileInfo(content, file);
            }
        }
    }

    private void addBigFileInfo(String content, File bigFile) {
        // A strict comparison, so a file of exactly 10 MiB is not listed. The handler check skips
        // files once the handler is gone.
        if (bigFile.length() > 10 * 1024 * 1024 ) {
            if (handler != null) {
                totalSize += bigFile.length();
                CleanFileManagerInfo bigInfo = new CleanFileManagerInfo();
                bigInfo.setFile(bigFile);
                // Same first-match rule as in loadComeFromList. A file scanned after appSources is
                // loaded gets its app label at once; otherwise it gets the folder label.
                if (appSources != null && appSources.size() > 0) {
                    for (int i = 0; i < appSources.size(); i++) {
                        if (!TextUtils.isEmpty(appSources.get(i).getRootPath()) && bigFile.getAbsolutePath().contains(appSources.get(i).getRootPath())) {
                            bigInfo.setContent("来自" + appSources.get(i).getAppName());
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(bigInfo.getContent())) {
                    bigInfo.setContent("来自/" + content);
                }
                Message msg = handler.obtainMessage();
                msg.what = MSG_ITEM_ADDED;
                msg.obj = bigInfo;
                handler.sendMessage(msg);
            }

        }
    }

    /**
     * 弹出对话框，提示用户是否要删除勾选的大文件
     * @param counts 勾选的大文件个数
     */
    private void showDeleteConfirmDialog(int counts) {
        // The dialog is built once and reused; later calls only refresh the count in its text.
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(CleanBigFilesManagerActivity.this,
                    new CleanWxDeleteDialog.DialogListener() {
                        @Override
                        public void cancel() {
                            deleteDialog.dismiss();
                        }

                        // The order matters here: removeCheckedFiles fills deletedFiles, which
                        // deleteSelectedFiles then hands to a background task and clears.
                        @Override
                        public void sure() {
                            removeCheckedFiles();
                            deleteSelectedFiles();
                            deleteDialog.dismiss();
                            EventReporter.onEvent(CleanAppApplication.getInstance(),"clean_usual_bigfile_delete");
                        }
                    });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setDialogContent("您勾选了" + counts + "个大文件，删除后将无法找回");
            deleteDialog.setBtnSureText(getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent("您勾选了" + counts + "个大文件，删除后将无法找回");
        }
        try {
            // Any exception from show is printed and ignored, leaving the list unchanged.
            deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts in descending order of file length, with checked rows placed first. For unchecked 12
     * MiB and 30 MiB files and a checked 15 MiB file, the order is 15, 30, 12. Two checked rows
     * compare equal and keep their relative order, since Collections.sort is stable.
     */
    private void sortBySize(List<CleanFileManagerInfo> list) {
        try {
            Collections.sort(list, new Comparator<CleanFileManagerInfo>() {
                @Override
                public int compare(CleanFileManagerInfo lhs, CleanFileManagerInfo rhs) {
                    long lsize = lhs.getFile().length();
                    long rsize = rhs.getFile().length();
                    // checked items take Long.MAX_VALUE so they sort first
                    if (rhs.isChecked()) {
                        rsize = Long.MAX_VALUE;
                    }
                    if (lhs.isChecked()) {
                        lsize = Long.MAX_VALUE;
                    }
                    if (lsize < rsize) {
                        return 1;
                    } else if (lsize == rsize) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

        } catch (Exception e) {
            // If sorting throws, the list is left as it was and the error is only logged.
            Logger.i(Logger.TAG, Logger.ZYTAG, "sortWithAppSize---sort  " + e.toString());
        }

    }

    /**
     * 清理选中的文件
     */
    private void deleteSelectedFiles() {
        // Copies the pending rows into a local list and clears the shared one. The background task
        // then works on its own snapshot, and the next delete can fill deletedFiles again without
        // affecting this one.
        final List<CleanFileManagerInfo> pending = new ArrayList<>();
        if (deletedFiles != null) {
            pending.addAll(deletedFiles);
            deletedFiles.clear();
        }
        ThreadTaskUtil.executeNormalTask("-CleanBigFilesManagerActivity-startDelete-419--", new Runnable() {
            @Override
            public void run() {
                if (pending.size() > 0) {
                    for (CleanFileManagerInfo info : pending) {
                        FileUtil2.deleteFileAndFolder(info.getFile());
                    }
                }
            }
        });
    }

    /**
     * Takes every checked row out of files into deletedFiles, lowers totalSize by each file's
     * current length, then resets the check state, the button and the header.
     */
    private void removeCheckedFiles() {
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isChecked()) {
                    deletedFiles.add(files.get(i));
                    totalSize = totalSize - files.get(i).getFile().length();
                    // Stepping i back after a removal keeps the next row from being skipped. For
                    // checked A, checked B and unchecked C, A is removed at index 0, B moves to
                    // index 0 and is removed there too, and C is kept.
                    files.remove(i);
                    i--;
                }
            }
        }
        if (files != null && files.size() > 0) {
            bottomBtnLayout.setVisibility(View.VISIBLE);
            topText.setVisibility(View.VISIBLE);
            topText.setText("共" + files.size() + "个大文件，占用" + AppUtil.formetFileSize(totalSize, false));
        } else {
            bottomBtnLayout.setVisibility(View.GONE);
            topText.setVisibility(View.GONE);
        }
        checkedSize = 0;
        fastCleanText.setText(getString(R.string.clean_dialog_clean));
        fastCleanButton.setEnabled(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
