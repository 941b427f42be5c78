/*
 * Lists the .doc documents that the media store knows about and lets the user select and delete
 * them. Loading runs once, started by lazyLoad or onResume. queryFiles runs as a background task
 * and posts each document found on disk to EventBus, so onEventMainThread can add it to the
 * adapter; an empty result reaches WeakHandler as message 2. Selection changes come from the
 * select-all box or from adapter callbacks, and updateBottomBar recounts the checked items in
 * allFiles to animate the delete bar. Deletion runs as a background task, either at once or after
 * a confirmation dialog depending on a stored preference, and MSG_DELETE_DONE then rebuilds the
 * list from the files that still exist.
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

import app.clean.adapter.ClearFileAdapter;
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
import java.util.concurrent.CopyOnWriteArrayList;

public class CleanAllDOCFragment extends BaseFragment implements View.OnClickListener,ClearFileAdapter.ItemActionListener{
    /**
     * Posted by both deletion tasks once they finish; handleUiMessage then rebuilds the list from
     * the paths still on disk.
     */
    public static final int MSG_DELETE_DONE = 9;
    /**
     * Sent by lazyLoad so that loadData starts from the handler's thread rather than from the
     * caller's.
     */
    public final int loadDataMessage=100;

    public ClearFileAdapter adapter;

    /**
     * Snapshot of allFiles taken on each delete click; the deletion tasks iterate over this list,
     * not over allFiles.
     */
    public List<FileItem> visibleFiles=new ArrayList<FileItem>();
    public ListView listView;
    public Long totalFileSize = 0l;
    /**
     * Filled by queryFiles on a background thread and read on the main thread. A
     * CopyOnWriteArrayList lets main-thread loops walk a stable snapshot while the background
     * thread adds items.
     */
    public List<FileItem> allFiles = new CopyOnWriteArrayList<FileItem>();
    public Button fastCleanButton;
    public TextView deleteButtonText;
    public TextView summaryText;
    public CheckBox selectAllCheckBox;
    public RelativeLayout bottomButtonLayout;
    public RelativeLayout headTitleLayout;
    /**
     * Recomputed from scratch by updateBottomBar on every selection change; it is not adjusted
     * incrementally.
     */
    public int selectedCount =0;
    public long selectedFileSize;
    public LinearLayout selectAllLayout;
    /**
     * Scratch copy used by MSG_DELETE_DONE so allFiles can be cleared and refilled with only the
     * surviving entries.
     */
    public List<FileItem> previousFiles = new ArrayList<FileItem>();
    public int selectedIndex;
    public int deleteRound=0;
    public CleanAllFileDeleteDialog deleteDialog;
    public RelativeLayout emptyView;
    public static final int DEFAULT_SPACING = 30;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public int deletedCount = 0;
    /**
     * Receives every item the deletion task removed; MSG_DELETE_DONE passes their paths to the
     * media scanner.
     */
    public List<FileItem>deletedFiles=new ArrayList<FileItem>();
    public View footerView;
    /**
     * Set in getContentViewId; together with userVisible and dataLoadStarted it gates lazyLoad.
     */
    public boolean isViewCreated;
    /**
     * Claimed by whichever of lazyLoad or onResume runs first, so queryFiles starts only once per
     * fragment instance.
     */
    public boolean dataLoadStarted;
    public WeakHandler uiHandler;
    /**
     * Reports false both for a missing path and for any exception. For example, a null path makes
     * the File constructor throw NullPointerException, which is caught and returns false.
     */
    public boolean fileIsExists(String strFile){
        try{
            File f = new File(strFile);
            if(!f.exists()){
                return false;
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void lazyLoad() {
        // All three conditions must hold; the flag is set before sending so a second call while
        // the message is pending does not queue another load.
        if(isViewCreated&&userVisible&&!dataLoadStarted){
            dataLoadStarted=true;
            uiHandler.sendEmptyMessage(loadDataMessage);
        }
    }
    @Override
    public int getContentViewId() {
        // Marks the view as created as a side effect, because lazyLoad depends on this flag.
        isViewCreated=true;
        return R.layout.fragment_clean_alldoc;

    }

    @Override
    public void initView() {

        LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG, "CleanAllDOCFragment initView ");
        // Registration is what routes the FileItem events posted by queryFiles to
        // onEventMainThread; onDestroyView and onDestroy unregister.
        EventBus.getDefault().register(this);
        listView=obtainView(R.id.list);
        bottomButtonLayout=obtainView(R.id.rl_buttom_button);
        // The delete bar and the header start hidden; updateBottomBar and the load results reveal
        // them later.
        bottomButtonLayout.setVisibility(View.GONE);
        fastCleanButton=obtainView(R.id.btn_fastclean);
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);
        deleteButtonText = obtainView(R.id.tv_btn_text);
        summaryText = obtainView(R.id.uninstall_memory_tv);
        selectAllLayout = obtainView(R.id.uninstall_select_all_llyt);
        selectAllCheckBox = obtainView(R.id.uninstall_select_all_check);
        selectAllLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        deleteButtonText.setText(R.string.delete);
        emptyView = obtainView(R.id.clean_uninstall_nomessage);
        headTitleLayout =obtainView(R.id.head_title_rlyt);
        headTitleLayout.setVisibility(View.GONE);
        // Created here, so the handler binds to the looper of the thread running initView, and
        // messages from the background tasks are handled there.
        uiHandler = new WeakHandler(this);
        footerView = new View(getActivity());
        // DEFAULT_SPACING * 2 = 60 dp of blank space; updateBottomBar adds this as a list footer
        // while the delete bar is showing.
        int height = DensityUtils2.dip2px(getActivity(), DEFAULT_SPACING *2);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void initData() {

        // The adapter starts with no list; rows arrive one at a time through onEventMainThread.
        setupAdapter();

    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uninstall_select_all_llyt:
                // Clicking the surrounding layout goes through the checkbox, so both paths end in
                // the uninstall_select_all_check case.
                selectAllCheckBox.performClick();
                break;
            case R.id.btn_fastclean:
                // Resets the counters and creates new lists, so a running earlier deletion keeps
                // its own lists and is not affected.
                deletedCount=0;
                deletedFiles=new ArrayList<FileItem>();
                visibleFiles=new ArrayList<FileItem>();
                if (allFiles!=null&&visibleFiles!=null){
                    visibleFiles.clear();
                    visibleFiles.addAll(allFiles);
                }
                // Counts the checked items only for the dialog text and for the analytics payload.
                if (visibleFiles!=null&&(visibleFiles.size()!=0))
                {for (int i=0;i<visibleFiles.size();i++){
                    if (visibleFiles.get(i).isChecked()){
                        deletedCount++;
                    }
                }}
                PrefsCleanUtil preferenceUtils = PreferenceUtils.getInstance();
                String isDelete = preferenceUtils.getString("noremind", "");
                Log.e("数据","在这个位置是需要修改的:"+isDelete);
                // When the stored preference holds "noremind", deletion starts at once and no
                // dialog is shown.
                if (isDelete.equals("noremind")){

                    // Copies into final locals so the task works on this click's lists even if the
                    // fields are reassigned later.
                    final List<FileItem> files = visibleFiles;
                    final List<FileItem> deleted = deletedFiles;
                    TaskExecutor.executeNormalTask("-CleanAllDOCFragment-onClick-375--", new TimerTask() {
                        @Override
                        public void run() {
                            for (int i = 0; i < files.size(); i++) {
                                if (files.get(i).isChecked()) {
                                    String filePath = files.get(i).getFilePath();
                                    File file = new File(filePath);
                                    Log.e("数据","这个地方是点击需要删除的地方"+files.get(i).getFilePath());
                                    // Only regular files are deleted and recorded in deleted; a
                                    // path that is not a regular file is skipped and stays in the
                                    // list.
                                    if (file.isFile()) {
                                        FileUtil2.deleteFileAndFolder(file);
                                        deleted.add(files.get(i));
                                        if (file.isDirectory()) {
                                            FileUtil2.deleteFileAndFolder(file);

                                        }
                                    }
                                }
                            }
                            // Routed through uiHandler because MSG_DELETE_DONE touches views and
                            // must run on the handler's thread.
                            Message message=uiHandler.obtainMessage();
                            message.what=MSG_DELETE_DONE;
                            uiHandler.sendMessage(message);
                        }
                    });

                }else{
                    Log.e("数据","怎么老是跑这里来了:"+isDelete);
                    // The dialog is built once and reused. Later clicks only refresh its text,
                    // which is why the listener reads visibleFiles and deletedFiles inside sure()
                    // instead of capturing them at construction.
                    if (deleteDialog == null) {
                        deleteDialog = new CleanAllFileDeleteDialog(getActivity(),
                                new CleanAllFileDeleteDialog.DialogListener() {
                                    @Override
                                    public void cancel() {
                                        deleteDialog.dismiss();
                                        // Cancelling deletes nothing and clears the per-click
                                        // counters.
                                        deleteRound = 0;
                                        deletedCount=0;
                                    }

                                    @Override
                                    public void sure() {
                                        reportDeleteClick();
                                        // Read at confirmation time, so the lists come from the
                                        // most recent click, not from the click that first built
                                        // the dialog.
                                        final List<FileItem> files = visibleFiles;
                                        final List<FileItem> deleted = deletedFiles;
                                         TaskExecutor.executeNormalTask("-CleanAllDOCFragment-sure-406--", new TimerTask() {
                                            @Override
                                            public void run() {
                                                for (int i = 0; i < files.size(); i++) {
                                                    if (files.get(i).isChecked()) {
                                                        String filePath = files.get(i).getFilePath();
                                                        File file = new File(filePath);
                                                        Log.e("数据","这个地方是点击需要删除的地方"+files.get(i).getFilePath());
                                                        if (file.isFile()) {
                                                            FileUtil2.deleteFileAndFolder(file);
                                                            deleted.add(files.get(i));
                                                            if (file.isDirectory()) {
                                                                FileUtil2.deleteFileAndFolder(file);

                                                            }
                                                        }
                                                    }
                                                }
                                                Message message=uiHandler.obtainMessage();
                                                message.what=MSG_DELETE_DONE;
                                                uiHandler.sendMessage(message);
                                            }
                                        });

                                    }
                                });
                        deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                        // The message embeds the checked count; with zero checked, the count part
                        // is left empty.
                        deleteDialog.setDialogContent("您勾选了"+(deletedCount==0?"":(deletedCount+"个文档"))+",删除后将无法找回");
                        deleteDialog.setBtnSureText(getString(R.string.clean_delete));
                        deleteDialog.setCanceledOnTouchOutside(false);

                    } else {
                        deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                        deleteDialog.setDialogContent("您勾选了"+(deletedCount==0?"":(deletedCount+"个文档"))+",删除后将无法找回");
                        deleteDialog.setBtnSureText(getString(R.string.clean_delete));
                        deleteDialog.setCanceledOnTouchOutside(false);
                    }
                    deleteDialog.setFrom("noremind");
                    // A failed show() is only logged, and then no deletion happens on this path.
                    try{
                        deleteDialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }


                break;
            case R.id.uninstall_select_all_check:
                LogUtil2.d(LogUtil2.DEBUG, "uninstall",
                        "---uninstall_select_all_check.isChecked()---1111---" + selectAllCheckBox.isChecked());
                // Checks or unchecks the adapter rows first, then mirrors the state into allFiles,
                // which updateBottomBar counts.
                adapter.selectAll(selectAllCheckBox.isChecked());
                if (allFiles != null) {
                    for (int i = 0; i < allFiles.size(); i++) {
                        // Entries with a null item or an empty title are left unchanged, so they
                        // do not follow select-all.
                        if (allFiles.get(i) != null && !TextUtils.isEmpty(allFiles.get(i).getFileTitle())) {
                            allFiles.get(i).setChecked(selectAllCheckBox.isChecked());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                updateBottomBar();
                LogUtil2.d(LogUtil2.DEBUG, "uninstall",
                        "---uninstall_select_all_check.isChecked()---2222---" + selectAllCheckBox.isChecked());

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    public void changeHeadSelect(boolean select) {
        selectAllCheckBox.setChecked(select);
    }

    @Override
    public void unInstall(String string, boolean select) {
        if (allFiles != null) {
            for (int i = 0; i < allFiles.size(); i++) {
                if (allFiles.get(i) != null && !TextUtils.isEmpty(allFiles.get(i).getFilePath()) && allFiles.get(i).getFilePath().equals(string)) {
                    allFiles.get(i).setChecked(select);
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateBottomBar();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG, "CleanAllDOCFragment setUserVisibleHint "+isVisibleToUser);
    }

    private void setupAdapter(){
        // The null list argument leaves the adapter empty until events add rows.
        adapter=new ClearFileAdapter(getActivity(),null,this);
        listView.setAdapter(adapter);
    }
    private void loadData(){

        // queryFiles does disk and content-provider work, so it runs off the main thread.
        TaskExecutor.executeNormalTask("-CleanAllDOCFragment-loadData-140--", new TimerTask() {
            @Override
            public void run() {
                queryFiles();
            }
        });

    }

    @Override
    public void onResume() {
        LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG, "CleanAllDOCFragment onResume "+getUserVisibleHint());

        boolean userVisibleHint = getUserVisibleHint();
        // Loads once if lazyLoad has not yet claimed the load. This path also sets
        // dataLoadStarted.
        if (!dataLoadStarted){
            dataLoadStarted=true;
            loadData();
        }
        super.onResume();
    }

    public List<FileItem> queryFiles() {
        // Clears the previous results, so each call rebuilds the list and total size from scratch.
        allFiles.clear();
        totalFileSize = 0l;
        Uri queryUri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[] {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE,//文件名
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED // 修改时间
        };
        // Selects rows whose MIME type equals the one MimeTypeMap gives for the "doc" extension.
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";
        String extension = "doc";
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(extension.toLowerCase());
        String[] selectionArgs = new String[] { 
                mimeType
        };
        Cursor cursor = null;
        try {
            // A failed query leaves cursor null, and the empty state is shown.
            cursor = getActivity().getContentResolver().query(queryUri, projection, selection, selectionArgs, null);
        } catch (Exception e) {
            // Message 2 switches the screen to the empty state.
            uiHandler.sendEmptyMessage(2);
        }
        if (cursor != null) {
            try {
            if (cursor.moveToFirst()) {
                int idCol = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                int dataCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int typeCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                int nameCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                int sizeCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                int dateCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);

                do {
                    FileItem fileItem = new FileItem();
                    String fileId = cursor.getString(idCol);
                    String filePath = cursor.getString(dataCol);
                    // A null size becomes "0", so parsing below does not fail on rows with no
                    // size.
                    String fileSize = cursor.isNull(sizeCol) ? "0" : cursor.getString(sizeCol);
                    String fileType = cursor.getString(typeCol);
                    String fileTitle = cursor.getString(nameCol);
                    Long date = cursor.getLong(dateCol);

                    fileItem.setFileId(fileId);
                    fileItem.setFilePath(filePath);
                    fileItem.setFileSize(Long.parseLong(fileSize));
                    fileItem.setFileType(fileType);
                    fileItem.setFileTitle(fileTitle);
                    fileItem.setDate(date);
                    fileItem.setFileFlag("doc");
                    //当文件不存在的时候不添加到集合中
                    if (filePath!=null){
                        File file = new File(filePath);
                         if (fileIsExists(filePath)&&file.isFile()){
                            totalFileSize += Long.decode(fileSize);
                            // Posted before the add, so the main-thread handler may see allFiles
                            // without this item when it builds the summary text.
                            EventBus.getDefault().post(fileItem);
                            allFiles.add(fileItem);
                        }
                    }
                } while (cursor.moveToNext());

                // Every row was filtered out, so the empty state is shown even though the query
                // returned rows.
                if (allFiles.size()==0){
                    Message message=Message.obtain();
                    // 2: no documents found
                    message.what=2;
                    uiHandler.sendMessage(message);
                }
            } else {
                Message message=Message.obtain();
                message.what=2;
                uiHandler.sendMessage(message);
            }
            } finally {
                // Closed in finally so the cursor is released even if parsing a row throws.
                cursor.close();
            }
        }
        return allFiles;
    }

    private void updateBottomBar() {
        // Both totals are reset and recounted over allFiles; for example, two checked items of
        // 1,000 and 2,500 bytes give 2 and 3,500.
        selectedCount =0;
        selectedFileSize=0;
        if (allFiles != null) {
            for (int i = 0; i < allFiles.size(); i++) {
                if (allFiles.get(i) != null && allFiles.get(i).isChecked()) {
                    selectedCount++;
                    selectedFileSize+=allFiles.get(i).getFileSize();
                }
            }
        }
        if (selectedCount ==0){
            deleteButtonText.setText(getString(R.string.delete));
            // Resets the opposite animation so a half-finished slide-in does not conflict with the
            // slide-out.
            if (slideInAnimation != null) {
                slideInAnimation.reset();
            }
            // The tag records an animation in flight: "showing" means a slide-in is running, so
            // the bar must be hidden even though it is still VISIBLE.
            if (bottomButtonLayout.getVisibility() != View.GONE
                    || "showing".equals(bottomButtonLayout.getTag())) {
                if (slideOutAnimation == null) {
                    slideOutAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(),
                            R.anim.clean_bottom_btn_out);
                    slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag("hiding");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The bar is set to GONE only when the slide-out ends, so it stays
                            // visible while animating away.
                            bottomButtonLayout.setTag(null);
                            bottomButtonLayout.setVisibility(View.GONE);
                        }
                    });
                }
                try{
                    // Removing a footer that is not attached is tolerated; any exception is logged
                    // and ignored.
                    listView.removeFooterView(footerView);

                }catch (Exception e){
                    e.printStackTrace();
                }

                bottomButtonLayout.startAnimation(slideOutAnimation);
            }

        }else {
            fastCleanButton.setEnabled(true);
            deleteButtonText.setText(getString(R.string.delete)+AppUtil.formetFileSize(selectedFileSize, false));
            if (slideOutAnimation != null) {
                slideOutAnimation.reset();
            }
            // Runs when the bar is hidden or is in the middle of sliding out ("hiding"), so
            // reselecting during the slide-out brings it back.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE
                    || "hiding".equals(bottomButtonLayout.getTag())) {
                if (slideInAnimation == null) {
                    slideInAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(),
                            R.anim.clean_bottom_btn_in);
                    slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                bottomButtonLayout.startAnimation(slideInAnimation);
                // Adds the spacer so the last rows can scroll above the delete bar.
                listView.addFooterView(footerView);
            }
        }
    }

    private void sortByDateDesc(List<FileItem> targetItems) {

        try {
            // Orders newest first: compare returns 1 when lhs has the earlier date, which moves
            // later dates ahead. Any exception leaves the list in whatever order the sort reached.
            Collections.sort(targetItems, new Comparator<FileItem>() {

                @Override
                public int compare(FileItem lhs, FileItem rhs) {

                    Long before = lhs.getDate();
                    Long after = rhs.getDate();

                    if (before < after) {
                        return 1;
                    }
                    if (before == after) {
                        return 0;
                    }
                    return -1;
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG, "CleanAllDOCFragment onDestroy ");
        // Unregisters from the same bus that initView registered with.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG, "CleanAllDOCFragment onStop ");
    }


    @Override
    public void onDestroyView() {
        LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG, "CleanAllDOCFragment onDestroyView ");
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG, "CleanAllDOCFragment onPause ");
    }
    private void handleUiMessage(Message message){
        // Messages that arrive after the fragment has detached are dropped, because every branch
        // below uses the activity or views.
        if(getActivity()==null){
            return;
        }
        switch (message.what){
            case loadDataMessage:
                if (getActivity()!=null){
                    loadData();
                }
                break;
            case MSG_DELETE_DONE:
                // Rebuilds allFiles from the entries whose paths still exist. For example, with
                // three entries and two deleted, one entry remains and totalFileSize becomes that
                // entry's size alone.
                totalFileSize = 0l;
                previousFiles.clear();
                previousFiles.addAll(allFiles);
                allFiles.clear();
                for (int i = 0; i <previousFiles.size() ; i++) {
                    if (fileIsExists(previousFiles.get(i).getFilePath())){
                        allFiles.add(previousFiles.get(i));
                        totalFileSize+=previousFiles.get(i).getFileSize();
                    }
                }
                // Recounts the selection over the rebuilt list, hiding the bar if nothing checked
                // is left.
                updateBottomBar();
                // The adapter is refilled from allFiles so the rows match the surviving files.
                adapter.clear();
                adapter.addAll(allFiles);
                // Whichever branch runs, the summary shows the new count and total size.
                if (allFiles != null && allFiles.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    headTitleLayout.setVisibility(View.GONE);
                    bottomButtonLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    summaryText.setText("共计" + allFiles.size() + "个文档" + ",占用"
                            + Formatter.formatFileSize(getActivity(), totalFileSize));
                } else  {
                    headTitleLayout.setVisibility(View.VISIBLE);
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    summaryText.setText("共计" + allFiles.size() + "个文档" + ",占用"
                            + Formatter.formatFileSize(getActivity(), totalFileSize));
                }

                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }

                // Asks the media scanner to rescan the deleted paths, so the media store drops the
                // removed files.
                MediaScannerConnection.scanFile(getActivity(), FileItem.paths(deletedFiles),null,null);
                // Shown after every MSG_DELETE_DONE, whatever the individual delete calls
                // returned.
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                UmengAgent.onEvent(getActivity(), "clean_usual_file_paste");
                adapter.notifyDataSetChanged();
                // Reset once the result has been shown; the next delete click counts again.
                deletedCount=0;

                break;
            case 2:
                // Empty state: hides the header, bar and list and shows the placeholder.
                headTitleLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;


        }
    }

    public void onEventMainThread(FileItem event){
        // Only items flagged "doc" are taken; any other FileItem posted on the bus is ignored
        // here.
        if ("doc".equals(event.getFileFlag())) {
            emptyView.setVisibility(View.GONE);
            headTitleLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            // The summary uses allFiles and totalFileSize as they stand when the event is
            // delivered, while loading may still be running.
            summaryText.setText("共计" + allFiles.size() + "个文档" + ",占用"
                    + Formatter.formatFileSize(getActivity(), totalFileSize));
            adapter.add(event);
            adapter.notifyDataSetChanged();
        }
    }


    public void onEventMainThread(CleanEventBusEntity eventBusEntity) {
        if (null != eventBusEntity) {
            // Acts only while the fragment is visible to the user and the key matches; it reads
            // the ad code from the intent and logs it.
            if ("clean_rewad_video_finish".equals(eventBusEntity.getKey()) && getUserVisibleHint()) {
                String rewardAdCode = eventBusEntity.getIntent().getStringExtra("key_for_full_ad_code");
                eventBusEntity.getIntent().getStringExtra("key_for_full_ad_page");
                LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG, "CleanAllDOCFragment onEventMainThread rewardAdCode "+rewardAdCode);
            }
        }

    }

    public static class WeakHandler extends Handler {
        /**
         * A weak reference, so pending messages do not keep a destroyed fragment in memory; once
         * it is collected, handleMessage drops the message.
         */
        public WeakReference<CleanAllDOCFragment>fragmentRef;
        public WeakHandler(CleanAllDOCFragment fragment){
            fragmentRef=new WeakReference<CleanAllDOCFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            if(fragmentRef!=null&&fragmentRef.get()!=null){
                fragmentRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * 上报文档删除按钮点击
     */
    private void reportDeleteClick() {
        // Sent when the user confirms in the dialog, before the background deletion runs; the
        // immediate path skips this report.
        SCAgent.onEvent(SCAgent.FILEDELETECLICK,
                new SCEntity().put("slim_type", "文档").put("select_file_volume", AppUtil.formetScFileSize(selectedFileSize))
        );
        reportDeleteResult();
    }

    /**
     * 上报文档删除结果
     */
    private void reportDeleteResult() {
        // Reports success using the selected size and count from before deletion, not measured
        // results, because it is sent before the deletion task runs.
        SCAgent.onEvent(SCAgent.FILEDELETERESULT, new SCEntity().put("slim_type", "文档").put("select_file_volume", AppUtil.formetScFileSize(selectedFileSize))
                .put("delete_file_volume", AppUtil.formetScFileSize(selectedFileSize)).put("delete_file_num", deletedCount).put("delete_file_result", "成功"));
    }
}
