/*
 * Lists downloaded video files, lets the user select and sort them, and deletes the selected ones
 * from phone storage or, through a Storage Access Framework tree grant, from an SD card. initView
 * and initData build the views and adapter, then start a background scan. Found videos arrive as
 * EventBus events in onEvent and are handed to FragmentHandler, so the list is only changed on the
 * thread that created that handler. A scan-finished event sets dataLoaded9, which unlocks the sort
 * popup. Every selection change and deletion ends in updateBottomBar or updateSelectionState,
 * which recompute the count, the total size and the button state from the checked flags in
 * allVideos.
 */
package com.eldatix.clean.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adapter.CleanDownloadVideoAdapter;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.clean.view.ToastSdMessage;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.ViewUtils;
import app.util.PrefsUtil2;
import app.util.DensityUtils2;
import app.util.FileUtil2;
import app.util.SafUtil;
import app.util.StringUtils;
import app.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fragment that implements both the view click listener and the titled-dialog listener; the
 * dialog's sure callback runs the same deletion as the delete confirmation dialog.
 */
public class DownloadVideoFragment extends BaseFragment implements View.OnClickListener ,DialogWithTitle.DialogListener{

    public RecyclerView recyclerView;
    public CleanDownloadVideoAdapter adapter;

    public View footerView;
    public TextView selectCountText;
    public TextView conditionText;
    public ImageView conditionArrow;
    public RelativeLayout selectAllContainer;
    public RelativeLayout bottomButtonLayout;
    /**
     * Source of truth for the list. The adapter is built on this list, and the selection counts,
     * sizes, sorting and deletion all read or mutate it in place.
     */
    public List<MusicLoader.MusicInfo> allVideos = new ArrayList<>();

    public Button fastCleanButton;
    public TextView bottomButtonText;
    public RelativeLayout selectAllLayout;
    public CheckBox selectAllCheckBox;
    public View emptyView;

    /**
     * Sort codes that are only compared for equality in changeSortList; their values just need to
     * differ from each other.
     */
    public int durationDescSort = 0x5;
    public int durationAscSort = 0x6;
    public int updateTimeSort = 0x7;
    public int fromSourceSort = 0x8;
    /**
     * Starts at the update-time order, which matches the default label chosen in initView (the
     * last entry of sortOptions).
     */
    public int sortType = updateTimeSort;
    /**
     * Filled in initView with four labels in this order: duration long to short, duration short to
     * long, source, then time. The popup listener maps a chosen label back to a sort by comparing
     * strings, not by index.
     */
    public ArrayList<String> sortOptions = new ArrayList<String>();
    public ListPopwindow popWindow;
    public String selectedSort;
    /**
     * Message codes handled by handleUiMessage: 10 appends one scanned video, 11 marks the scan as
     * finished.
     */
    public final int messageAddItem = 10;
    public final int messageDataLoaded = 11;

    public boolean hasContentView;
    /**
     * Set only when the scan-finished message is handled; until then the sort popup refuses to
     * open and shows a wait toast.
     */
    public boolean dataLoaded9 = false;
    public boolean initialized = false;
    /**
     * Built once on the first SD-card deletion that has no stored tree URI, then reused.
     */
    public DialogWithTitle sdCardDialog;
    /**
     * Kept so that onActivityResult can close the hint once the user has picked a directory.
     */
    public ToastSdMessage toast;
    /**
     * Created in initView before EventBus registration, because onEvent posts into it.
     */
    public FragmentHandler fragHandler;
    public DialogWithTitle.DialogListener dialogListener;
    /**
     * Written as a side effect of getCurrentTotalCleanSize, which resets it and recounts the
     * checked entries.
     */
    public int checkedFileCount = 0;

    /**
     * Moves scan events onto the thread that created it, which is the thread running initView. It
     * holds the fragment only through a WeakReference, so queued messages do not keep a destroyed
     * fragment alive.
     */
    public static class FragmentHandler extends Handler {

        public WeakReference<DownloadVideoFragment> downloadApkFragmentWeakRef;

        public FragmentHandler(DownloadVideoFragment downloadApkFragment) {
            super();
            downloadApkFragmentWeakRef=new WeakReference<>(downloadApkFragment);
        }

        @Override
        public void handleMessage(Message msg) {

            // Drops the message if the fragment has already been collected.
            if(downloadApkFragmentWeakRef!=null&&downloadApkFragmentWeakRef.get()!=null){
                downloadApkFragmentWeakRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * Handles the clean button, the select-all row and checkbox, and the sort label and arrow.
     * Each click is then passed to the auto-track helper at the end.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_fastclean:
                // With nothing checked, a toast asks the user to choose videos instead of opening
                // the delete confirmation.
                if(getCheckedCount() == 0){
                    Toast.makeText(getActivity(), getString(R.string.choose_needs_clean)+getString(R.string.big_color_text_video), Toast.LENGTH_SHORT).show();
                }else {
                    showDeleteDialog();
                }

                break;
            case R.id.clean_down_select_all_rlyt:
                // The row forwards its click to the checkbox. performClick toggles the box and
                // calls back into this method under the checkbox id.
                selectAllCheckBox.performClick();
                break;
            case R.id.select_all_chekbox:
                // By the time the checkbox listener fires, the box has already toggled, so
                // isChecked is the new state.
                if (selectAllCheckBox.isChecked()) {
                    fastCleanButton.setEnabled(true);
                } else {
                    fastCleanButton.setEnabled(false);
                }
                checkALl(selectAllCheckBox.isChecked());
                updateBottomBar(false);

                break;
            case R.id.select_img:
            case R.id.select_condition_tv:
                // The popup is only usable after the scan finishes, so sorting never runs on a
                // half-filled list.
                if(dataLoaded9){
                    if (!popWindow.isShowing()) {
                        // Both the show path and the dismiss path set the window alpha to 1, so
                        // the window stays fully opaque while the popup is open.
                        backgroundAlpha(getActivity(), 1f);
                        conditionArrow.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                        popWindow.showAsDropDown(conditionText);
                    } else {
                        conditionArrow.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        popWindow.dismiss();
                    }
                }else {
                    Toast.makeText(getActivity(), CleanAppApplication.getInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                }

                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 删除文件对话框
     */
    public CleanWxDeleteDialog deleteDialog;

    /**
     * Builds the confirmation dialog on first use and keeps it. Later calls only reset its content
     * text before showing it again. Confirming dismisses the dialog and runs deleteSelectedFiles.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void sure() {
                    // The click is reported here; the result is reported by deleteSelectedFiles
                    // once deletion has run.
                    SCAgent.onEvent(SCAgent.FILEDELETECLICK, new SCEntity()
                            .put("slim_type", "视频")
                            .put("select_file_volume", AppUtil.formetScFileSize(getCurrentTotalCleanSize())));
                    deleteDialog.dismiss();
                    deleteSelectedFiles();
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setDialogContent(getString(R.string.clean_file_delete_confirm));
            deleteDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(getString(R.string.clean_file_delete_confirm));
        }
        // A failure to show the dialog is only printed, so the click then has no visible effect.
        try {
            deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the host window's alpha, where 0 is transparent and 1 is opaque; every call in this
     * class passes 1.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * 设置全选/反选 全选则选中所有文件，反选则反选中所有文件
     *
     * @param isCheckAll true为全选 false为反选
     */
    public void checkALl(boolean isCheckAll) {
        // Sets every entry to the same checked state. The button and the select-all box then
        // follow that state, and the whole list is redrawn.
        for (MusicLoader.MusicInfo apkFile : allVideos) {
            apkFile.setChecked(isCheckAll);
        }
        if (isCheckAll) {
            fastCleanButton.setEnabled(true);
            selectAllCheckBox.setChecked(true);
        } else {
            fastCleanButton.setEnabled(false);
            selectAllCheckBox.setChecked(false);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Deletes one path for the given entry. A Storage Access Framework tree grant is used only on
     * API 21 and up when the entry's URL contains "sdcard1"; otherwise the file is deleted
     * directly. Nothing happens for a null entry.
     */
    public void deleteOnSdCardOrOnPhone(MusicLoader.MusicInfo videoFiles, String filename) {
        if (videoFiles != null) {
            // Example: on API 23, a URL containing "sdcard1" takes the tree route, while a URL
            // without it takes the direct delete below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && videoFiles.getUrl().contains("sdcard1")) {
                // A tree URI saved earlier by onActivityResult lets the delete proceed without
                // asking again.
                String sdCardUri = PrefsUtil2.getInstance().getString("clean_sd_uri");
                if(!TextUtils.isEmpty(sdCardUri)){
                    Uri treeUri = Uri.parse(sdCardUri);
                    boolean deletedSuccess = SafUtil.deleteFiles(new File(filename), treeUri, getActivity());
                    if (deletedSuccess) {
                        updateBottomBar(false);
                    } else {
                        Toast.makeText(getActivity(), CleanAppApplication.getInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Without a stored grant, nothing is deleted. The user is asked to open the
                    // directory picker, and the deletion continues in onActivityResult after a
                    // directory is picked.
                    if(sdCardDialog == null){
                        sdCardDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                            @Override
                            public void sure() {
                                // The dialog is built once, so this callback keeps the filename
                                // from the call that created it.
                                toast = new ToastSdMessage();
                                toast.show();
                                try {
                                    // Request code 1 opens the system tree picker, and the result
                                    // comes back to onActivityResult. The extra asks the picker to
                                    // show all storage roots.
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    intent.putExtra("myfilepath", filename);
                                    startActivityForResult(intent, 1);
                                }catch (Exception e){

                                }
                                sdCardDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                Toast.makeText(getActivity(), CleanAppApplication.getInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            }
                        });
                        sdCardDialog.setDialogTitle(CleanAppApplication.getInstance().getString(R.string.delete_false));
                        sdCardDialog.setDialogContent(CleanAppApplication.getInstance().getString(R.string.clean_sd_delete_content));
                        sdCardDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.goto_open));
                        sdCardDialog.setCanceledOnTouchOutside(true);
                    }
                    // Does not show the dialog again while it is already visible, since this
                    // method can run once per selected file.
                    if(sdCardDialog != null && !sdCardDialog.isShowing()){
                        try {
                            sdCardDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

            } else {
                // The phone-storage path deletes the file, then asks the media scanner to rescan
                // that path so the media store drops it.
                FileUtil2.deleteFileAndFolder(new File(filename));//删选好的文件，全部删除
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filename)));
                updateBottomBar(false);
            }
        }
    }

    /**
     * SD 卡目录授权返回后，保存授权并删除选中的文件。
     */
    @Override
    @TargetApi(19)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs when the tree picker returns. It stores the chosen tree, deletes the checked files
        // through it, and takes a persistable permission so later deletions can use the saved URI.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled picker or a missing result is reported as a failed delete.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (toast != null) {
                    toast.close();
                }
                // Saved before deleting, so deleteOnSdCardOrOnPhone finds this URI on later calls
                // and deleteSelectedFiles shows its summary toast.
                PrefsUtil2.getInstance().putString("clean_sd_uri", data.getData().toString());
                if (getCheckedCount() > 0) {
                    for (int i = 0; i < allVideos.size(); i++) {
                        if (allVideos.get(i).isChecked() && new File(allVideos.get(i).getUrl()).exists()) {
                            // Only checked entries whose file still exists are tried. A failed
                            // delete leaves the entry in the list and shows a toast for each
                            // failure.
                            if (!SafUtil.deleteFiles(new File(allVideos.get(i).getUrl()), data.getData(), getActivity())) {
                                Toast.makeText(getActivity(), CleanAppApplication.getInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            } else {
                                // The index is stepped back after a removal, so the entry that
                                // moved into slot i is not skipped.
                                allVideos.remove(i);
                                i--;
                                updateBottomBar(false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Only the read and write grant bits present on the result intent are kept, so the
                // call asks for no more than the picker granted.
                int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().getContentResolver().takePersistableUriPermission(data.getData(), takeFlags);
            } else {
                // If anything in the try block throws, the catch shows the same failure toast, and
                // the later steps, including taking the persistable grant, do not run.
                Toast.makeText(getActivity(), CleanAppApplication.getInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), CleanAppApplication.getInstance().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取选中的个数。
     */
    public int getCheckedCount() {
        // Counts by scanning the whole list, so the result is always fresh after toggles, sorting
        // or removals.
        int checkedCount = 0;
        for (MusicLoader.MusicInfo apkFile : allVideos) {
            if (apkFile.isChecked()) {
                checkedCount++;
            }
        }
        return checkedCount;
    }

    /**
     * Sums the recorded sizes of checked entries. Example: checked sizes of 100, 200 and 0 bytes
     * give 300 and set checkedFileCount to 3.
     */
    public long getCurrentTotalCleanSize() {
        long currentTotalCleanSize = 0;
        checkedFileCount = 0;

        for (MusicLoader.MusicInfo videoFiles : allVideos) {
            long size = 0;
            if (videoFiles.isChecked()) {

                checkedFileCount++;
                size = videoFiles.getSize();
                currentTotalCleanSize = currentTotalCleanSize + size;
            }
        }
        return currentTotalCleanSize;
    }

    @Override
    public int getContentViewId() {
        // Records that the layout has been requested before returning its id.
        hasContentView=true;
        return R.layout.fragment_download_video;
    }

    @Override
    public void initView() {
        // The handler must exist before registering with EventBus, because an event can arrive as
        // soon as registration is done.
        fragHandler = new FragmentHandler(this);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) obtainView(R.id.video_one_rv);
        selectAllContainer = (RelativeLayout) obtainView(R.id.select_all_rylt);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        selectCountText = (TextView) obtainView(R.id.select_music_tv);
        conditionText = (TextView) obtainView(R.id.select_condition_tv);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        // The clean button starts disabled until something with a nonzero size is checked.
        fastCleanButton.setEnabled(false);
        conditionArrow = (ImageView) obtainView(R.id.select_img);
        bottomButtonText = (TextView) obtainView(R.id.tv_btn_text);
        bottomButtonText.setText(getResources().getString(R.string.clean_music_video));
        selectAllLayout = (RelativeLayout) obtainView(R.id.clean_down_select_all_rlyt);
        selectAllCheckBox = (CheckBox) obtainView(R.id.select_all_chekbox);

        // Blank 60dp view added after the last row once data is loaded, leaving empty space under
        // the final item.
        footerView = new View(getActivity());
        int height = DensityUtils2.dip2px(getActivity(), 60f);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        // Sends clicks on the clean button, the sort label, the select-all row, the checkbox and
        // the arrow to onClick.
        ViewUtils.setOnClickListener(this, fastCleanButton, conditionText, selectAllLayout, selectAllCheckBox, conditionArrow);
        sortOptions.add(getResources().getString(R.string.clean_duration_long_to_short));
        sortOptions.add(getResources().getString(R.string.clean_duration_short_to_long));
        sortOptions.add(getResources().getString(R.string.clean_video_from));
        sortOptions.add(getResources().getString(R.string.clean_time_far_to_near));
        // The default label is the last option, the time order, which matches the initial
        // sortType.
        conditionText.setText(sortOptions.get(sortOptions.size() - 1));
        selectedSort = sortOptions.get(sortOptions.size() - 1);

        setupSortPopup(sortOptions);
    }

    @Override
    public void initData() {

        // Inflated against the RecyclerView's parent for layout params, but not attached; the
        // adapter shows it while the list is empty.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);

        // The adapter must exist before the scan starts, because handleUiMessage calls it for
        // every scanned item.
        adapter = new CleanDownloadVideoAdapter(allVideos, false);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter.setEmptyView(emptyView);
        // Row child clicks go to handleItemChildClick, with the position taken from the adapter.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                handleItemChildClick(adapter, view, position);

            }
        });


        // Started last, after the adapter and click handling are in place.
        loadVideoData();
    }


    /**
     * Buckets filled when the user picks the source order. Each holds entries whose source string
     * matches one resource label, and otherList holds empty or unmatched sources.
     */
    public List<MusicLoader.MusicInfo> m360List;
    public List<MusicLoader.MusicInfo> qiyiList;
    public List<MusicLoader.MusicInfo> baofengList;
    public List<MusicLoader.MusicInfo> letvList;
    public List<MusicLoader.MusicInfo> tencentList;
    public List<MusicLoader.MusicInfo> tudouList;
    public List<MusicLoader.MusicInfo> xunleiList;
    public List<MusicLoader.MusicInfo> youkuList;
    public List<MusicLoader.MusicInfo> baiduList;
    public List<MusicLoader.MusicInfo> mangguoList;
    public List<MusicLoader.MusicInfo> bilibiliList;
    public List<MusicLoader.MusicInfo> hanjuList;
    public List<MusicLoader.MusicInfo> otherList;

    /**
     *  视频数据 开启异步线程扫描手机SD卡 显示
     *
     */
    private void loadVideoData() {
        // Runs the scan off the main thread. The results do not come back through this method;
        // they arrive in onEvent.
        TaskExecutor.executeNormalTask("-DownloadVideoFragment-getVideoData-199--", new Runnable() {
            @Override
            public void run() {
                // The fragment may already be detached when the task runs, and everything below
                // needs the activity.
                if (getActivity() == null) {

                    return;
                }
                // Asks the media scanner to refresh external storage before querying the content
                // resolver.
                sendSdcardScanFileBroadcast(getActivity());
                ContentResolver resolver = getActivity().getContentResolver();
                MusicLoader musicLoader = new MusicLoader(1);
                musicLoader.getMusicOrVideoList(true, false,2, resolver);
            }
        });
    }

    /**
     * Asks the system to rescan the external storage root. Any exception from building or sending
     * the broadcast is only printed.
     */
    public void sendSdcardScanFileBroadcast(final Context context) {
        Intent scanIntent;
        // Below KitKat, the mounted broadcast triggers a full rescan. From KitKat on, apps may not
        // send that system broadcast, so a scan-file request for the root path is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            scanIntent = new Intent(
                    Intent.ACTION_MEDIA_MOUNTED);
        } else {
            scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
        try{
            scanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
            context.sendBroadcast(scanIntent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 数据加载完成，刷新底部栏并在列表底部添加留白视图。
     */
    private void onDataLoaded() {
        // Passing true also syncs the select-all box with the current selection.
        updateBottomBar(true);
        adapter.setEmptyView(emptyView);
        if (allVideos.size() > 0) {
            // A view can have only one parent, so the footer is detached from any previous one
            // before it is added again.
            ViewGroup viewGroup = (ViewGroup) footerView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(footerView);
            }
            adapter.addFooterView(footerView);
        }
    }

    /**
     * Runs on the handler's thread. It ignores messages once the activity is finishing or gone, so
     * late scan results do not touch views that are being torn down.
     */
    private void handleUiMessage(Message msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            switch (msg.what) {
                case messageAddItem:
                    // Inserts the scanned entry into the adapter, using allVideos.size() as the
                    // insertion index.
                    adapter.addData(allVideos.size(), (MusicLoader.MusicInfo) msg.obj);
                    break;
                case messageDataLoaded:
                    // Marks loading done before refreshing, so the sort popup is available as soon
                    // as the bottom bar updates.
                    dataLoaded9 = true;
                    onDataLoaded();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Toggles selection from the checkbox or its surrounding area, or opens the video from the
     * icon area.
     */
    private void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cb_app_check:
            case R.id.rlt_checkbxoarea:
                // Flips the flag in place and redraws only that row, then recomputes the bottom
                // bar and the select-all state.
                allVideos.get(position).setChecked(!allVideos.get(position).isChecked());
                DownloadVideoFragment.this.adapter.notifyItemChanged(position);
                updateSelectionState();
                break;
            case R.id.appicon_rlyt:
                try {
                    // Opens the file in any app that handles the video MIME type. Exceptions, such
                    // as having no app that can handle the intent, are swallowed.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(allVideos.get(position).getUrl())), "video/*");
                    getActivity().startActivity(intent);
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes the select-all box and the clean button after a single-row toggle. Example: with
     * 3 entries, checking the third unchecked one makes the counts equal, so the box becomes
     * checked.
     */
    private void updateSelectionState() {
        if (allVideos.size() == getCheckedCount()) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
        // Unlike updateBottomBar, this enables the button by count rather than by size, so a
        // checked zero-size entry still enables it here.
        if (getCheckedCount() > 0) {
            fastCleanButton.setEnabled(true);
            bottomButtonText.setText(CleanAppApplication.getInstance().getResources().getString(R.string.clean_dialog_clean) + " " + AppUtil.formetFileSize(getCurrentTotalCleanSize(), false));
        } else {
            fastCleanButton.setEnabled(false);
            bottomButtonText.setText(CleanAppApplication.getInstance().getResources().getString(R.string.clean_music_video));
        }
    }

    /**
     * 删除选中的文件。
     */
    private void deleteSelectedFiles() {
        // Deletes every checked entry and removes it from the list, counting the files deleted and
        // their bytes. It then reports the result event, shows a summary toast and refreshes the
        // list and bottom bar.
        if (getCheckedCount() > 0) {
            // The selected total is taken before the loop, because removals change what
            // getCurrentTotalCleanSize would return.
            long selectedSize = getCurrentTotalCleanSize();
            long totalSize = 0l;
            int num = 0;
            for (int i = 0; i < allVideos.size(); i++) {
                if (allVideos.get(i).isChecked()) {
                    try {
                        File videoFile = new File(allVideos.get(i).getUrl());
                        // A checked directory has only the regular files directly inside it
                        // deleted; subdirectories are skipped.
                        if (videoFile.exists()
                                && videoFile.isDirectory()) {
                            // listFiles can return null, for example on an I/O error, in which
                            // case nothing inside is deleted.
                            File[] noDirFiles = videoFile.listFiles();
                            if (noDirFiles != null) {
                                for (File file : noDirFiles) {
                                    if (!file.isDirectory() && file.exists()) {
                                        totalSize = totalSize
                                                + file.length();
                                        deleteOnSdCardOrOnPhone(allVideos.get(i),
                                                file.getPath());
                                        num++;
                                    }
                                }

                            }

                            // A directory entry is removed from the list even if some of its files
                            // were not deleted, for example on the SD-card path while waiting for
                            // a grant.
                            allVideos.remove(i);
                            i--;

                        } else if (videoFile.exists()) {
                            // A plain file is counted and removed only if it is gone afterwards.
                            // An SD-card file waiting for a tree grant still exists, so it stays
                            // listed and checked for onActivityResult.
                            deleteOnSdCardOrOnPhone(allVideos.get(i),
                                    videoFile.getPath());
                            // Example: a 50 MB file deleted on phone storage plus a checked
                            // directory holding files of 10 MB and 20 MB gives num 3 and a
                            // totalSize of 80 MB. The file uses its recorded size, the directory's
                            // files use their on-disk length.
                            if (!videoFile.exists()) {
                                num++;
                                totalSize = totalSize + allVideos.get(i).getSize();
                                allVideos.remove(i);
                                i--;
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reports the outcome event with the selected volume, the deleted volume and the file
            // count after the loop.
            SCAgent.onEvent(SCAgent.FILEDELETERESULT, new SCEntity()
                    .put("slim_type", "视频")
                    .put("select_file_volume", AppUtil.formetScFileSize(selectedSize))
                    .put("delete_file_volume", AppUtil.formetScFileSize(totalSize))
                    .put("delete_file_num", num)
                    .put("delete_file_result", "成功"));
            // The summary toast is shown only when an SD-card tree URI has been stored.
            if(!TextUtils.isEmpty(PrefsUtil2.getInstance().getString("clean_sd_uri"))){
                Toast.makeText(getActivity(), "释放内存" + AppUtil.formetFileSize(totalSize, false) + "，成功清理" + num + "个文件", Toast.LENGTH_SHORT).show();
            }
            adapter.notifyDataSetChanged();
        }
        // Runs even when nothing was checked, so the bottom bar always reflects the current list.
        updateBottomBar(false);
    }

    /**
     * Creates the sort popup with the current label marked as selected. Picking an item updates
     * the label and the marked item, then reorders allVideos in place.
     */
    private void setupSortPopup(List<String> sortOptions) {
        popWindow = new ListPopwindow(getActivity(), sortOptions, selectedSort, conditionText);
        popWindow.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
            @Override
            public void onItemClickListener(int position) {

                // Picking an item shows the chosen label as a toast, resets the arrow, and updates
                // both the text and the popup's marked item before sorting.
                Toast.makeText(getActivity(), sortOptions.get(position), Toast.LENGTH_SHORT).show();
                conditionArrow.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                selectedSort = sortOptions.get(position);
                conditionText.setText(selectedSort);
                popWindow.changeSeleteItem(selectedSort);
                // The choice is matched by comparing the label with the resource strings, so the
                // labels in sortOptions must be the same strings.
                if (selectedSort.equals(getResources().getString(R.string.clean_duration_long_to_short))) {
                    sortType = durationDescSort;
                    changeSortList(sortType);
                } else if (selectedSort.equals(getResources().getString(R.string.clean_duration_short_to_long))) {
                    sortType = durationAscSort;
                    changeSortList(sortType);
                } else if (selectedSort.equals(getResources().getString(R.string.clean_time_far_to_near))) {
                    sortType = updateTimeSort;
                    changeSortList(sortType);
                } else if (selectedSort.equals(getResources().getString(R.string.clean_video_from))){
                    m360List = new ArrayList<>();
                    qiyiList = new ArrayList<>();
                    baofengList = new ArrayList<>();
                    letvList = new ArrayList<>();
                    tencentList = new ArrayList<>();
                    tudouList = new ArrayList<>();
                    xunleiList = new ArrayList<>();
                    youkuList = new ArrayList<>();
                    baiduList = new ArrayList<>();
                    mangguoList = new ArrayList<>();
                    bilibiliList = new ArrayList<>();
                    hanjuList = new ArrayList<>();
                    otherList = new ArrayList<>();

                    // Each entry goes into the first bucket whose label equals its source string
                    // exactly. Entries with an empty source, or one matching no label, go to
                    // otherList. Within each bucket, the earlier relative order is kept.
                    for (MusicLoader.MusicInfo musicInfo : allVideos) {
                        if (!StringUtils.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(getResources().getString(R.string.clean_m360video))) {
                            m360List.add(musicInfo);
                        } else if (!StringUtils.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(getResources().getString(R.string.clean_qiyivideo))) {
                            qiyiList.add(musicInfo);
                        }else if (!StringUtils.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(getResources().getString(R.string.clean_baofeng))) {
                            baofengList.add(musicInfo);
                        }else if (!StringUtils.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(getResources().getString(R.string.clean_letvdownload))) {
                            letvList.add(musicInfo);
                        }else if (!StringUtils.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(getResources().getString(R.string.clean_tencent))) {
                            tencentList.add(musicInfo);
                        }else if (!StringUtils.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(getResources().getString(R.string.clean_tudou))) {
                            tudouList.add(musicInfo);
                        }else if (!StringUtils.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(getResources().getString(R.string.clean_xunlei))) {
                            xunleiList.add(musicInfo);
                        }else if (!StringUtils.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(getResources().getString(R.string.clean_youku))) {
                            youkuList.add(musicInfo);
                        }else if (!StringUtils.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(getResources().getString(R.string.clean_baidu))) {
                            baiduList.add(musicInfo);
                        }else if (!StringUtils.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(getResources().getString(R.string.clean_magnguo))) {
                            mangguoList.add(musicInfo);
                        }else if (!StringUtils.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(getResources().getString(R.string.clean_bilibili))) {
                            bilibiliList.add(musicInfo);
                        }else if (!StringUtils.isEmpty(musicInfo.getFromSoure()) && musicInfo.getFromSoure().equals(getResources().getString(R.string.clean_hanju))) {
                            hanjuList.add(musicInfo);
                        }else {
                            otherList.add(musicInfo);
                        }
                    }
                    // The list is rebuilt in place in a fixed bucket order, so the adapter, which
                    // was given this list, is refreshed without being reassigned.
                    allVideos.clear();
                    allVideos.addAll(m360List);
                    allVideos.addAll(qiyiList);
                    allVideos.addAll(baofengList);
                    allVideos.addAll(letvList);
                    allVideos.addAll(tencentList);
                    allVideos.addAll(tudouList);
                    allVideos.addAll(xunleiList);
                    allVideos.addAll(youkuList);
                    allVideos.addAll(baiduList);
                    allVideos.addAll(mangguoList);
                    allVideos.addAll(bilibiliList);
                    allVideos.addAll(hanjuList);
                    allVideos.addAll(otherList);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onPopupWindowDismissListener() {
                conditionArrow.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                backgroundAlpha(getActivity(), 1f);
            }
        });
    }
    /**
     * Sorts allVideos in place by the given code, then refreshes the adapter. An exception from
     * sorting is logged and the adapter is not refreshed.
     */
    private void changeSortList(final int sortType) {
        try {
            Collections.sort(allVideos, new Comparator<MusicLoader.MusicInfo>() {
                @Override
                public int compare(MusicLoader.MusicInfo o1, MusicLoader.MusicInfo o2) {
                    // Returns 1 when o1 is shorter, so longer videos come first. Example:
                    // durations 30, 90 and 60 become 90, 60, 30.
                    if (sortType == durationDescSort) {
                        if (o1.getDuration() < o2.getDuration()) {
                            return 1;
                        } else if (o1.getDuration() == o2.getDuration()) {
                            return 0;
                        } else {
                            return -1;
                        }

                    } else if (sortType == durationAscSort) {
                        if (o1.getDuration() > o2.getDuration()) {
                            return 1;
                        } else if (o1.getDuration() == o2.getDuration()) {
                            return 0;
                        } else {
                            return -1;
                        }

                    } else if (sortType == updateTimeSort) {
                        // Ascending update time, so the oldest file comes first and the newest
                        // last, matching the far-to-near label.
                        if (o1.getUpdateTime() > o2.getUpdateTime()) {
                            return 1;
                        } else if (o1.getUpdateTime() == o2.getUpdateTime()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }else if (sortType == fromSourceSort) {
                        LogUtil2.i(LogUtil2.TAG, "acan", "DownloadVideoFragment compare o1.getFromType() " + o1.getFromType() + " o2.getFromType() " + o2.getFromType());
                        LogUtil2.i(LogUtil2.TAG, "acan", "DownloadVideoFragment compare o1.getFromSoure() " + o1.getFromSoure() + " o2.getFromSoure() " + o2.getFromSoure());
                        // A lower type sorts later, giving descending type order.
                        if (o1.getFromType() < o2.getFromType()) {
                            return 1;
                        } else if (o1.getFromType() == o2.getFromType()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                    return -1;
                }
            });
            // Sorting changes only the order of the list, so a full refresh is enough to redraw
            // it.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.DEFAULT_TAG, "DownloadVideoFragment-370-", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.i(LogUtil2.TAG, LogUtil2.DEFAULT_TAG, "DownloadVideoFragment onResume " + getUserVisibleHint());
        getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.i(LogUtil2.TAG, LogUtil2.DEFAULT_TAG, "DownloadVideoFragment setUserVisibleHint " + isVisibleToUser);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView, so the fragment receives no more events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * With plain onEvent, EventBus delivers on whichever thread posted the event, so entries are
     * handed to fragHandler instead of touching the adapter here.
     */
    public void onEvent(MusicLoader.MusicInfo musicInfo) {
        if (musicInfo != null) {
            LogUtil2.i(LogUtil2.TAG, "acan", "DownloadVideoFragment onEvent musicInfo.getAlbum() " + musicInfo.getAlbum());
            LogUtil2.i(LogUtil2.TAG, "acan", "DownloadVideoFragment onEvent musicInfo.getFromSoure() " + musicInfo.getFromSoure());
        }
        // Only entries whose album equals TYPE_DOWNLOAD are added; other scanned media is ignored.
        if (musicInfo != null && MusicLoader.MusicInfo.TYPE_DOWNLOAD.equals(musicInfo.getAlbum())) {
            LogUtil2.i(LogUtil2.TAG, "acan", "DownloadVideoFragment onEvent musicInfo " + musicInfo.getTitle());
            // The entry travels as the message object, and handleUiMessage casts it back to
            // MusicInfo.
            Message msg = fragHandler.obtainMessage();
            msg.obj = musicInfo;
            msg.what = messageAddItem;
            fragHandler.sendMessage(msg);
        }
        // An entry with the scan-finish album is a marker, not a video; it triggers the loaded
        // message and is not added to the list.
        if (musicInfo != null && MusicLoader.MusicInfo.SCAN_FINISH_ALBUM.equals(musicInfo.getAlbum())) {
            fragHandler.sendEmptyMessage(messageDataLoaded);
        }
    }

    @Override
    public void cancel() {

    }

    /**
     * Confirming this listener's dialog runs the same deletion as the delete confirmation dialog.
     */
    @Override
    public void sure() {
        deleteSelectedFiles();
    }


    /**
     * 更新底部按钮和“全选”复选框的状态。
     *
     * @param checkAllItems 是否同步“全选”复选框的选中状态。
     */
    private void updateBottomBar(boolean checkAllItems) {
        // Does nothing before initData has created the adapter. Otherwise it shows or hides the
        // select-all row and the bottom bar based on whether the list is empty, and writes the
        // selection as a count over the total, for example "2/5".
        if (adapter != null) {
            if (allVideos.size() > 0) {
                selectAllContainer.setVisibility(View.VISIBLE);
                bottomButtonLayout.setVisibility(View.VISIBLE);
            } else {
                selectAllContainer.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
            }
            int selectedCount = getCheckedCount();
            selectCountText.setText(selectedCount + "/" + allVideos.size());
            long totalCleanSize = getCurrentTotalCleanSize();

            // The button follows the total size, not the count: if every checked entry has size 0,
            // the button stays disabled and the default text is shown.
            if (totalCleanSize == 0) {
                if (checkAllItems) {
                    selectAllCheckBox.setChecked(false);
                }
                fastCleanButton.setEnabled(false);
                bottomButtonText.setText(getResources().getString(R.string.clean_music_video));
            } else {
                // The select-all box is only synced when the caller asks. With false, its current
                // state is left as it is, as after a deletion.
                if (checkAllItems) {
                    if (selectedCount == allVideos.size()) {
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                    }
                }
                fastCleanButton.setEnabled(true);
                bottomButtonText.setText(getResources().getString(R.string.clean_dialog_clean) + " " + AppUtil.formetFileSize(totalCleanSize, false));
            }
        }
    }

    /**
     * Runs on the main thread. For events with the key below, while the fragment is visible to the
     * user, it reads the code extra from the event's intent and logs it.
     */
    public void onEventMainThread(CleanEventBusEntity eventBusEntity) {
        if (eventBusEntity != null && "clean_rewad_video_finish".equals(eventBusEntity.getKey())) {
            if (getUserVisibleHint()) {
                String rewardAdCode = eventBusEntity.getIntent().getStringExtra("key_for_full_ad_code");
                eventBusEntity.getIntent().getStringExtra("key_for_full_ad_page");
                LogUtil2.i(LogUtil2.TAG, LogUtil2.DEFAULT_TAG, "DownloadVideoFragment onEventMainThread rewardAdCode " + rewardAdCode);
            }
        }
    }
}
