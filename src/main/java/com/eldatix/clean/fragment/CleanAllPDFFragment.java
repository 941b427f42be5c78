/*
 * Lists the PDF files recorded in the device media store and lets the user check some of them and
 * delete them. initData creates a FragmentHandler and posts message 100, whose handling clears
 * allFiles and totalSize and runs queryFiles on a worker thread. Each existing file is posted over
 * EventBus and appended on the main thread by onEventMainThread(FileItem). Checking rows through
 * the header checkbox or through unInstall goes through updateSelection, which slides the bottom
 * delete bar in or out. Deletion runs on a worker thread and then posts message 9, which rebuilds
 * allFiles from the files still on disk.
 */
package com.eldatix.clean.fragment;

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

import app.clean.adapter.PdfFileAdapter;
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
 * Implements the adapter's ItemActionListener, so row checkbox changes arrive through unInstall
 * and changeHeadSelect.
 */
public class CleanAllPDFFragment extends BaseFragment implements View.OnClickListener, PdfFileAdapter.ItemActionListener {

    /**
     * 界面元素
     */
    public RelativeLayout emptyView, bottomButtonLayout, headTitleLayout;
    public ListView listView;
    public Button fastCleanButton;
    public TextView memoryText;
    public TextView deleteButtonText;

    /**
     * 切换全选、取消全选
     */
    public LinearLayout selectAllLayout;
    public CheckBox selectAllCheckBox;

    /**
     * 执行动画
     */
    public Animation showAnimation, hideAnimation;

    /**
     * 适配器
     */
    public PdfFileAdapter adapter;

    /**
     * 懒加载
     */
    public boolean contentReady;
    /**
     * hasLoaded is set once by lazyLoad, when contentReady is true and the fragment is visible;
     * contentReady is set in getContentViewId.
     */
    public boolean hasLoaded;

    /**
     * 删除
     */
    public CleanAllFileDeleteDialog deleteDialog;

    public FragmentHandler handler;
    /**
     * selectedCount and selectedSize are rebuilt from scratch by each updateSelection call;
     * selectedSize is the volume reported in both analytics events.
     */
    public int selectedCount = 0;
    public long selectedSize;

    /**
     * Filled with a copy of allFiles when the delete button is pressed; the worker thread deletes
     * from its own copy of this list, so main-thread changes to the field do not alter the running
     * loop.
     */
    public List<FileItem> displayedFiles = new ArrayList<>();
    public View footerView;

    /**
     * Message code that handleUiMessage treats as "start a fresh load"; posted once from initData.
     */
    public final int initWhat = 100;

    /**
     * Running sum of the sizes of the listed files, reset to zero before each load and before each
     * rebuild after deletion.
     */
    public Long totalSize = Long.valueOf(0);
    public List<FileItem> allFiles = new ArrayList<>();
    /**
     * Scratch list used only while MSG_DELETE_DONE filters allFiles down to the files still
     * present.
     */
    public List<FileItem> previousFiles = new ArrayList<>();

    @Override
    public int getContentViewId() {
        // The flag is set as a side effect of the layout id being requested; lazyLoad requires it.
        contentReady = true;
        return R.layout.fragment_clean_alldoc;
    }

    @Override
    public void initView() {
        // Registered before any load starts, so items posted by queryFiles reach
        // onEventMainThread; unregistered again in onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
        listView = obtainView(R.id.list);
        bottomButtonLayout = obtainView(R.id.rl_buttom_button);
        // The bar stays hidden and the button disabled until updateSelection finds at least one
        // checked file.
        bottomButtonLayout.setVisibility(View.GONE);
        fastCleanButton = obtainView(R.id.btn_fastclean);
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);
        deleteButtonText = obtainView(R.id.tv_btn_text);
        memoryText = obtainView(R.id.uninstall_memory_tv);
        selectAllLayout = obtainView(R.id.uninstall_select_all_llyt);
        selectAllCheckBox = obtainView(R.id.uninstall_select_all_check);
        selectAllLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        deleteButtonText.setText(R.string.delete);
        emptyView = obtainView(R.id.clean_uninstall_nomessage);
        headTitleLayout = obtainView(R.id.head_title_rlyt);
        headTitleLayout.setVisibility(View.GONE);
        // An empty spacer 60dp high, attached to the list only while the bottom delete bar is
        // shown, giving the list room to scroll below its last row.
        footerView = new View(getActivity());
        int height = DensityUtils2.dip2px(getActivity(), 60.0f);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        footerView.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        // The adapter has to exist before message 100 is handled, because every loaded item goes
        // to adapter.add; the load itself starts later, when the handler processes the message.
        handler = new FragmentHandler(this);
        initAdapter();
        handler.sendEmptyMessage(initWhat);
    }

    @Override
    public void lazyLoad() {
        // Only records that the lazy-load condition was met; data loading is started from
        // initData, not here.
        if (contentReady && userVisible && !hasLoaded) {
            hasLoaded = true;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uninstall_select_all_llyt:
                // A tap on the row toggles the checkbox through performClick, which calls onClick
                // again with the checkbox id and reaches the case below.
                selectAllCheckBox.performClick();
                break;
            case R.id.uninstall_select_all_check:
                LogUtil2.d(LogUtil2.TAG, "uninstall", "---uninstall_select_all_check.isChecked()---1111---" + (selectAllCheckBox.isChecked()));
                // The adapter updates its own rows. The loop copies the same checked state onto
                // allFiles, skipping null entries and entries with an empty title, because
                // updateSelection counts from allFiles.
                adapter.selectAll(selectAllCheckBox.isChecked());
                if (allFiles != null) {
                    for (int i = 0; i < allFiles.size(); i++) {
                        if (allFiles.get(i) != null && !(TextUtils.isEmpty(allFiles.get(i).getFileTitle()))) {
                            allFiles.get(i).setChecked(selectAllCheckBox.isChecked());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                updateSelection();
                LogUtil2.d(LogUtil2.TAG, "uninstall", "---uninstall_select_all_check.isChecked()---2222---" + (selectAllCheckBox.isChecked()));
                break;
            case R.id.btn_fastclean:
                // Resets the counters, copies allFiles into displayedFiles and counts the checked
                // entries. For example, five listed files with two checked give deletedCount 2,
                // which goes into the dialog text and the analytics event.
                deletedCount = 0;
                deletedFiles.clear();
                displayedFiles.clear();

                if (allFiles != null && displayedFiles != null) {
                    displayedFiles.clear();
                    displayedFiles.addAll(allFiles);
                }
                if (displayedFiles != null && displayedFiles.size() == 0) {
                    Toast.makeText(getActivity(), "显示一个什么样的弹窗呢，，没有任何数据", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < displayedFiles.size(); i++) {
                        if (displayedFiles.get(i).isChecked()) {
                            deletedCount++;
                        }
                    }
                }

                // When the stored "noremind" preference equals "noremind", deletion starts at
                // once; any other value, including the empty default, shows the confirmation
                // dialog first.
                String s = PrefsUtil2.getInstance().getString("noremind", "");
                Log.e("数据", "在这个位置是需要修改的:" + s);
                if (s.equals("noremind")) {
                    // The snapshot is made on the main thread, so the worker iterates over a fixed
                    // list.
                    final List<FileItem> toDelete = new ArrayList<>(displayedFiles);
                    TaskExecutor.executeNormalTask("-CleanAllPDFFragment-onClick-396--", new TimerTask() {
                        @Override
                        public void run() {
                            List<FileItem> displayedFiles = toDelete;
                            // Only checked entries whose path is a regular file are deleted and
                            // recorded in deletedFiles, which is a synchronized list because this
                            // worker thread adds to it.
                            for (int i = 0; i < displayedFiles.size(); i++) {
                                if (displayedFiles.get(i).isChecked()) {
                                    String filePath = displayedFiles.get(i).getFilePath();

                                    File file = new File(filePath);
                                    Log.e("数据", "这个地方是点击需要删除的地方" + displayedFiles.get(i).getFilePath());
                                    if (file.isFile()) {
                                        FileUtil2.deleteFileAndFolder(file);
                                        deletedFiles.add(displayedFiles.get(i));
                                        if (file.isDirectory()) {
                                            FileUtil2.deleteFileAndFolder(file);
                                        }

                                    }
                                }
                            }
                            // The result is handed back through the handler, so the list rebuild
                            // in MSG_DELETE_DONE runs on the main thread.
                            Message message = handler.obtainMessage();
                            message.what = MSG_DELETE_DONE;
                            handler.sendMessage(message);

                        }
                    });
                } else {
                    Log.e("数据", "怎么老是跑这里来了:" + s);
                /*
                 * 删除之前的弹窗提示
                 * */
                    if (deleteDialog == null) {
                        // The dialog is built once and reused. Both branches set the same title,
                        // text and button label, so the content reflects the current deletedCount
                        // on every press.
                        deleteDialog = new CleanAllFileDeleteDialog(getActivity(), new CleanAllFileDeleteDialog.DialogListener() {
                            @Override
                            public void sure() {
                                //添加统计
                                reportDeleteClick();
                                // Copies the displayedFiles field as it is when the user confirms,
                                // not when the dialog was created.
                                final List<FileItem> toDelete = new ArrayList<>(displayedFiles);
                                TaskExecutor.executeNormalTask("-CleanAllPDFFragment-sure-428--", new TimerTask() {
                                    @Override
                                    public void run() {
                                        List<FileItem> displayedFiles = toDelete;
                                        for (int i = 0; i < displayedFiles.size(); i++) {
                                            if (displayedFiles.get(i).isChecked()) {
                                                String filePath = displayedFiles.get(i).getFilePath();

                                                File file = new File(filePath);
                                                Log.e("数据", "这个地方是点击需要删除的地方" + displayedFiles.get(i).getFilePath());
                                                if (file.isFile()) {
                                                    FileUtil2.deleteFileAndFolder(file);
                                                    deletedFiles.add(displayedFiles.get(i));
                                                    if (file.isDirectory()) {
                                                        FileUtil2.deleteFileAndFolder(file);
                                                    }

                                                }
                                            }
                                        }
                                        Message message = handler.obtainMessage();
                                        message.what = MSG_DELETE_DONE;
                                        handler.sendMessage(message);
                                    }
                                });
                            }

                            @Override
                            public void cancel() {
                                deleteDialog.dismiss();
                                // Cancelling leaves the files and their checked state untouched
                                // and only clears the counters.
                                pendingDeleteCount = 0;
                                deletedCount = 0;
                            }
                        });
                        deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                        // When deletedCount is 0 the count phrase is left out and only the warning
                        // remains; with 2 checked it reads "您勾选了2个文档,删除后将无法找回".
                        deleteDialog.setDialogContent("您勾选了" + (deletedCount != 0 ? (deletedCount + "个文档") : "") + ",删除后将无法找回");
                        deleteDialog.setBtnSureText(getString(R.string.clean_delete));
                        deleteDialog.setCanceledOnTouchOutside(false);
                    } else {
                        deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                        deleteDialog.setDialogContent("您勾选了" + (deletedCount != 0 ? (deletedCount + "个文档") : "") + ",删除后将无法找回");
                        deleteDialog.setBtnSureText(getString(R.string.clean_delete));
                        deleteDialog.setCanceledOnTouchOutside(false);
                    }

                    deleteDialog.setFrom("noremind");
                    // show can throw, for example when the activity window is already gone; the
                    // exception is only logged.
                    try {
                        deleteDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Runs for every clicked view, so the analytics SDK records each tap whichever case
        // handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fires the click event and then the result event straight away, both tagged with the document
     * type and the formatted selected volume.
     */
    private void reportDeleteClick() {
        SCAgent.onEvent(SCAgent.FILEDELETECLICK, new SCEntity()
                .put("slim_type", "文档")
                .put("select_file_volume", AppUtil.formetScFileSize(selectedSize)));
        reportDeleteResult();
    }

    /**
     * Reports selectedSize as both the selected and the deleted volume, deletedCount as the number
     * of files, and a fixed success result.
     */
    private void reportDeleteResult() {
        SCAgent.onEvent(SCAgent.FILEDELETERESULT, new SCEntity()
                .put("slim_type", "文档")
                .put("select_file_volume", AppUtil.formetScFileSize(selectedSize))
                .put("delete_file_volume", AppUtil.formetScFileSize(selectedSize))
                .put("delete_file_num", deletedCount)
                .put("delete_file_result", "成功"));
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Passes null as the initial data; rows are added one at a time by onEventMainThread, or
        // all at once after a deletion.
        adapter = new PdfFileAdapter(getActivity(), null, this);
        listView.setAdapter(adapter);
    }

    /**
     * Runs queryFiles on a TaskExecutor worker and ignores its return value, because results reach
     * the UI only through EventBus and handler messages.
     */
    private void loadData() {
        TaskExecutor.executeNormalTask("-CleanAllPDFFragment-loadData-161--", new TimerTask() {
            @Override
            public void run() {
                queryFiles();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanAllPDFFragment onResume " + getUserVisibleHint());
        getUserVisibleHint();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on a worker thread through loadData. It reads every MediaStore file row whose MIME
     * type matches the one mapped from the "pdf" extension.
     */
    public List<FileItem> queryFiles() {
        List<FileItem> found = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED};
        // The MIME type is looked up from the "pdf" extension, so only rows whose media-store MIME
        // type equals it exactly are returned.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf".toLowerCase());
        String[] selectionArgs = new String[]{mimeType};
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";
        // Queries the "external" volume of MediaStore.Files, which covers files of any media kind,
        // not only audio, images or video.
        Uri localUri = MediaStore.Files.getContentUri("external");
        Cursor c = null;
        try {
            // If the query throws, c stays null and the empty state is shown.
            c = getActivity().getContentResolver().query(localUri, projection, selection, selectionArgs, null);
        } catch (Exception e) {
            handler.sendEmptyMessage(2);
        }
        if (c != null) {
            try {
            // moveToFirst returning false means the query matched nothing, which leads to the
            // empty state through message 2.
            if (c.moveToFirst()) {
                int idColumn = c.getColumnIndex(MediaStore.Files.FileColumns._ID);
                int pathColumn = c.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int mimeTypeColumn = c.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                int titleColumn = c.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                int sizeColumn = c.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                int dateModifiedColumn = c.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
                do {
                    FileItem item = new FileItem();
                    String tid = c.getString(idColumn);
                    String tpath = c.getString(pathColumn);
                    // A null size becomes "0", so the Long.parseLong call below does not throw on
                    // it.
                    String tsize = c.isNull(sizeColumn) ? "0" : c.getString(sizeColumn);
                    String ttype = c.getString(mimeTypeColumn);
                    String ttitle = c.getString(titleColumn);
                    Long date = c.getLong(dateModifiedColumn);
                    // totalSize is added to on the main thread, only for items that are kept.
                    item.setFileId(tid);
                    item.setFilePath(tpath);
                    item.setFileSize(Long.parseLong(tsize));
                    item.setFileType(ttype);
                    item.setFileTitle(ttitle);
                    item.setDate(date);
                    item.setFileFlag("pdf");
                    // Rows with no path, with a path missing on disk, or with a path that is a
                    // directory are dropped. Each kept item is posted over EventBus for the main
                    // thread and also collected in found.
                    if (tpath != null) {
                        File file = new File(tpath);
                        if (fileIsExists(tpath)) {
                            if (file.isFile()) {
                                EventBus.getDefault().post(item);
                                found.add(item);
                            }
                        }
                    }
                } while (c.moveToNext());
                c.close();

                // Rows that existed but were all dropped still give the empty state. For example,
                // three rows whose files were all removed from disk leave found empty and post
                // message 2.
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
                // Runs on every path through the block, so the cursor is released even if reading
                // a row throws.
                c.close();
            }
        }
        return found;
    }

    /**
     * Reacts only to the "clean_rewad_video_finish" key, and only while the fragment is visible to
     * the user; it reads the ad code from the event intent and logs it.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (event != null) {
            if ("clean_rewad_video_finish".equals(event.getKey())) {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanAllPDFFragment onEventMainThread " + getUserVisibleHint());
                if (getUserVisibleHint()) {
                    String rewardAdCode = event.getIntent().getStringExtra("key_for_full_ad_code");
                    event.getIntent().getStringExtra("key_for_full_ad_page");
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanAllPDFFragment onEventMainThread rewardAdCode " + rewardAdCode);
                }
            }
        }
    }

    /**
     * Accepts only items flagged "pdf", which is the flag queryFiles sets. The first arrival
     * switches the screen from the empty view to the list.
     */
    public void onEventMainThread(FileItem fileItem) {
        String type = fileItem.getFileFlag();
        if ("pdf".equals(type)) {
            emptyView.setVisibility(View.GONE);
            headTitleLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            // allFiles and totalSize are filled here, on the main thread, as items arrive.
            allFiles.add(fileItem);
            totalSize += fileItem.getFileSize();
            // The summary shows the running count and the formatted sum; after files of 1 MB and 2
            // MB it reads 2 documents taking about 3 MB.
            memoryText.setText("共计" + allFiles.size() + "个文档,占用" + Formatter.formatFileSize(getActivity(), totalSize));
            adapter.add(fileItem);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Called by the adapter when a row's checkbox changes. Every allFiles entry whose path equals
     * filePath takes the new state, so duplicate paths are all updated, and then the totals and
     * the bottom bar are recomputed.
     */
    @Override
    public void unInstall(String filePath, boolean isUninstall) {

        if (allFiles != null && allFiles != null) {
            for (int i = 0; i < allFiles.size(); i++) {
                if (allFiles.get(i) != null && !(TextUtils.isEmpty(allFiles.get(i).getFilePath()))) {

                    if (allFiles.get(i).getFilePath().equals(filePath)) {

                        allFiles.get(i).setChecked(isUninstall);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateSelection();
    }

    /**
     * Counts checked entries in allFiles. For example, checked files of 1,000 and 2,500 bytes give
     * selectedCount 2 and selectedSize 3,500, and the button label becomes the delete text
     * followed by the formatted 3,500 bytes.
     */
    private void updateSelection() {
        selectedCount = 0;
        selectedSize = 0;
        if (allFiles != null && allFiles != null) {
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
            deleteButtonText.setText(getString(R.string.delete));
            if (showAnimation != null)
                showAnimation.reset();
            // Hides the bar if it is visible or is still sliding in. The "showing" and "hiding"
            // tags mark an animation that is still running, so a reversal part-way through is
            // still animated.
            if (bottomButtonLayout.getVisibility() != View.GONE || "showing".equals(bottomButtonLayout.getTag())) {
                if (hideAnimation == null) {
                    hideAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
                    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {
                            LogUtil2.i(LogUtil2.TAG, "zhangsan", "CleanAllPDFFragment---onAnimationStart --609-- out start");
                            bottomButtonLayout.setTag("hiding");
                        }

                        @Override public void onAnimationRepeat(Animation animation) {

                        }

                        // The bar is set to GONE only when the slide-out ends, which is why the
                        // show path sets it visible again before starting its own animation.
                        @Override public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                            bottomButtonLayout.setVisibility(View.GONE);
                            LogUtil2.i(LogUtil2.TAG, "zhangsan", "CleanAllPDFFragment---onAnimationStart --609-- out end");
                        }
                    });
                }
                try {
                    // The spacer is removed as the bar leaves, so the list no longer scrolls past
                    // its last row.
                    listView.removeFooterView(footerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bottomButtonLayout.startAnimation(hideAnimation);
            }
        } else {
            // The button is enabled here once something is checked; the zero branch leaves the
            // enabled state as it is.
            fastCleanButton.setEnabled(true);
            deleteButtonText.setText(getString(R.string.delete) + AppUtil.formetFileSize(selectedSize, false));
            if (hideAnimation != null)
                hideAnimation.reset();
            // Shows the bar only if it is not already visible or if it is in the middle of sliding
            // out.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE || "hiding".equals(bottomButtonLayout.getTag())) {
                if (showAnimation == null) {
                    showAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
                    showAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag("showing");
                        }

                        @Override public void onAnimationRepeat(Animation animation) {

                        }

                        @Override public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                        }
                    });
                }
                bottomButtonLayout.setVisibility(View.VISIBLE);
                bottomButtonLayout.startAnimation(showAnimation);
                // A spacer that is already attached is removed first, so the following
                // addFooterView does not add it a second time.
                if (((ViewGroup) footerView.getParent()) != null) {
                    try {
                        listView.removeFooterView(footerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                listView.addFooterView(footerView);
            }
        }
    }

    /**
     * Sorts newest first: the comparator returns 1 when o1 is older, so dates 10 and 20 are
     * ordered 20 then 10. Any exception during the sort, such as a null date, is swallowed and
     * leaves the list in whatever order the sort reached.
     */
    private void sortByDate(List<FileItem> trashFiles) {
        try {
            Collections.sort(trashFiles, new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    Long dmd1 = o1.getDate();
                    Long dmd2 = o2.getDate();
                    if (dmd1 < dmd2)
                        return 1;
                    else if (dmd1.longValue() == dmd2.longValue())
                        return 0;
                    return -1;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Holds the fragment only through a weak reference, so queued messages do not keep it alive;
     * once the fragment is collected, its messages are dropped.
     */
    public static class FragmentHandler extends Handler {
        public WeakReference<CleanAllPDFFragment> fragmentRef;

        public FragmentHandler(CleanAllPDFFragment fragment) {
            fragmentRef = new WeakReference<CleanAllPDFFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * Besides these codes, handleUiMessage also handles 100 (initWhat) to start a load and 2 to
     * show the empty state.
     */
    public static final int MSG_DELETE_FAILED = 8;
    public static final int MSG_DELETE_DONE = 9;
    public static final int MSG_SCAN_DONE = 31;
    public int pendingDeleteCount = 0;
    public int deletedCount = 0;
    /**
     * Written from the deletion worker thread and read on the main thread in MSG_DELETE_DONE,
     * hence the synchronized wrapper; it is cleared at the next delete press.
     */
    public List<FileItem> deletedFiles = Collections.synchronizedList(new ArrayList<FileItem>());

    private void handleUiMessage(Message msg) {
        // Messages that arrive after the fragment is detached are ignored, because every case
        // below needs the activity or its views.
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case initWhat:
                allFiles.clear();
                totalSize = Long.valueOf(0L);
                loadData();
                break;
            case 2:
                headTitleLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;
            // Keeps every previously listed file that still exists on disk, whatever deletedFiles
            // contains, and recomputes totalSize from the kept files. For example, four files with
            // one deleted leave three entries and the sum of their three sizes.
            case MSG_DELETE_DONE: {
                totalSize = Long.valueOf(0L);
                //只保留仍存在的文件
                previousFiles.clear();
                previousFiles.addAll(allFiles);
                allFiles.clear();

                for (int i = 0; i < previousFiles.size(); i++) {
                    if (fileIsExists(previousFiles.get(i).getFilePath())) {
                        allFiles.add(previousFiles.get(i));
                        totalSize += previousFiles.get(i).getFileSize();
                    }
                }
                // Deleted entries are gone from allFiles, so the recount drops their checked state
                // before the adapter is refilled with the remaining files.
                updateSelection();
                adapter.clear();
                adapter.addAll(allFiles);

                if (allFiles != null && allFiles.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    headTitleLayout.setVisibility(View.GONE);
                    bottomButtonLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    memoryText.setText("共计" + allFiles.size() + "个文档,占用" + Formatter.formatFileSize(getActivity(), totalSize));
                } else {
                    headTitleLayout.setVisibility(View.VISIBLE);
                    // In the non-empty branch the bar is made visible regardless of what
                    // updateSelection chose just before.
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    Log.e("数据", "这个位置是点击删除  啥数据都没有了");
                    memoryText.setText("共计" + allFiles.size() + "个文档,占用" + Formatter.formatFileSize(getActivity(), totalSize));
                }
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                UmengAgent.onEvent(getActivity(), "clean_usual_file_paste");

                // Asks the media scanner to look at the deleted paths again, so the media store
                // drops the removed files.
                MediaScannerConnection.scanFile(getActivity(), FileItem.paths(deletedFiles), null, null);
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                // deletedCount is reset, while deletedFiles keeps its entries until the next press
                // of the delete button.
                deletedCount = 0;

                break;
            }
            case MSG_DELETE_FAILED:
                Toast.makeText(getActivity(), "删除此文件失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Returns false when the path is missing and also when building or checking the File throws; a
     * null path, for instance, makes the File constructor throw NullPointerException.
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
    public boolean onBackPressed() {
        // Returning false leaves the back press for the host to handle.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void changeHeadSelect(boolean fastSelect) {
        // setChecked does not fire the OnClickListener, so this only syncs the header checkbox
        // with the adapter and does not change allFiles or the selection totals.
        selectAllCheckBox.setChecked(fastSelect);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanAllPDFFragment setUserVisibleHint " + isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        // Unregisters when the view goes away, so no EventBus delivery touches views that have
        // been destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
