/*
 * Shows one category of scanned files as date groups of file rows and lets the user check, filter
 * by age, preview or open, export to the system album and delete them. The model is a
 * CleanWxEasyInfo whose flat list holds CleanWxHeadInfo groups, each followed by
 * CleanWxFourItemInfo rows of up to four file slots, while groups hidden by the filter wait in its
 * filter list. Clicks change check flags and counters in that model, then post messages to
 * FragmentHandler, which redraws the adapter on the main thread. Deleting strips checked files
 * from the model and queues them, and a background task removes them from storage and reports the
 * freed size.
 */
package com.eldatix.clean.wxclean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.commonwidget.PauseOnFling;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.entity.JunkReportSizeInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.view.CleanProgressDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.CleanWxSend2PhotoDialog;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import com.bumptech.glide.Glide;
import app.clean.dialog.CleanFileUtil;
import app.clean.dialog.PicPreviewDialog;
import app.clean.dialog.WxFileExportDialog;
import app.http.ApiClient;
import ad.business.DialogDismissListener;
import app.permission.PermissionUtils;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.util.FileUtils;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Needs its model from setFragmentList, and its titles, units and flags from the setters, before
 * initView runs, because view setup and the dialogs read them. Acts as its own click listener and
 * as the DialogDismissListener handed to the picture preview.
 */
public class CleanWxContentFragment extends BaseFragment implements View.OnClickListener, DialogDismissListener {
    /**
     * Model for this page. Its flat list is the one handed to the adapter in loadData, its filter
     * list holds groups hidden by the current filter, and its selectNum and selectSize must match
     * the checked files; updateSelection recomputes them and checkAll adjusts them.
     */
    private CleanWxEasyInfo info;
    private CleanWxpicListExpandableItemAdapter adapter;
    /**
     * Set once loading starts, either from initData when the scan is already finished or from
     * lazyLoad, so loadData is not started a second time by lazyLoad.
     */
    private boolean dataLoaded12 = false;
    /**
     * Last adapter position found to be first on screen by updateStickyDate.
     */
    int firstVisiblePosition;
    /**
     * Blank footer, 60 dp high, added to the adapter only while the bottom clean button is shown.
     */
    private View footerView;
    private View emptyView;
    /**
     * Also accepted by reportDeleteClick as a shenCe fun value that selects the deep delete
     * reports.
     */
    public static final String LOG_TAG = "CleanWxContentFragment";

    private RecyclerView recyclerView;
    private PauseOnFling pauseOnFlingListener;

    /**
     * Loaded on first use by updateBottomButton and reused afterwards.
     */
    private Animation showAnimation, hideAnimation;
    private RelativeLayout bottomButtonLayout, headTitleLayout, sendToAlbumLayout;
    private TextView bottomBtnText, tvAllChecked, selectConditionTv, tvScanPbText, tvDaysOut;
    private ProgressBar progressBar;
    private ImageView selectImg, selectAllCheck;

    //条件筛选弹框
    private ListPopwindow filterPopup;
    /**
     * Current filter label; starts as the first option and must equal one of the five option
     * strings for filterList to move any group.
     */
    private String selectedFilter;
    private ArrayList<String> filterOptions = new ArrayList<>();

    /**
     * Created in initView; list refreshes go through it so view work stays on the main thread,
     * including progress messages sent from the delete task.
     */
    private FragmentHandler handler;
    /**
     * The message codes handled in handleUiMessage.
     */
    private final int MSG_UPDATE_LIST = 1, MSG_ITEMS_CHANGED = 2, MSG_DELETE_PROGRESS = 3;
    /**
     * Built on first use by the select-all click when showDeleteDialog is set.
     */
    private DialogWithTitle selectAllConfirmDialog;

    /**
     * layoutReady is set by getContentViewId; the two show flags come from the setters and must be
     * set before initView and the first click.
     */
    private boolean layoutReady, showCopyButton = false, showDeleteDialog = false;
    /**
     * Defaults used in dialog and toast text until the setters replace them.
     */
    private String typeString = "图片", typeUnit = "个", subTitle = "", headTitle = "", shenCeFun = "";

    /**
     * Built once by showDeleteDialog and reused.
     */
    private CleanWxDeleteDialog deleteDialog;

    /**
     * Values compared with getShenCeFun() in reportDeleteClick to pick which analytics events are
     * sent.
     */
    public static final String EASY_ACTIVITY_NAME = "CleanWxEasyActivity";
    public static final String DEEP_ACTIVITY_NAME = "CleanWxDeepActivity";
    public static final String DEFAULT_SHENCE_FUN = "shence_default";

    /**
     * Created by startDelete only when more than 200 files are queued; MSG_DELETE_PROGRESS closes
     * it.
     */
    private CleanProgressDialog deleteProgressDialog;

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; a message that arrives
     * after the fragment is collected is dropped.
     */
    public static class FragmentHandler extends Handler {
        public WeakReference<CleanWxContentFragment> fragmentRef;

        public FragmentHandler(CleanWxContentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * Message 1 refreshes the scan progress and the list. Message 2 refreshes the list after the
     * items changed and resets select-all. Message 3 advances the delete progress dialog.
     */
    private void handleUiMessage(Message msg) {
        // Messages can still arrive after the fragment is detached; without an activity no view is
        // touched.
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case MSG_UPDATE_LIST:
                // arg1 is 1 only on the delayed retry posted below, which is how a second retry is
                // prevented.
                int arg = msg.arg1;
                if (recyclerView != null && adapter != null) {
                    updateScanProgress();
                    updateSelectAllVisibility();
                    recyclerView.stopScroll();
                    try {
                        // notifyDataSetChanged can throw while the RecyclerView is computing a
                        // layout; the update is then retried once 500 ms later. Example: a first
                        // failure posts a message with arg1 = 1; if that one also fails, no
                        // further message is posted.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        if (handler != null && arg != 1) {
                            Message updateListMsg = handler.obtainMessage();
                            updateListMsg.what = MSG_UPDATE_LIST;
                            updateListMsg.arg1 = MSG_UPDATE_LIST;
                            handler.sendMessageDelayed(updateListMsg, 500);
                        }
                    }
                }
                // Once the scan has finished no more refresh broadcasts are needed, so the
                // receiver is unregistered here; the catch absorbs the exception thrown when it is
                // already unregistered or was never registered.
                try {
                    if (info != null && info.isFinished()) {
                        getActivity().unregisterReceiver(refreshReceiver);
                    }
                } catch (Exception e) {
                }
                break;
            // Redraws the list, clears the select-all tick and rebuilds the bottom button and
            // sticky date from the current model after a bulk change.
            case MSG_ITEMS_CHANGED:
                if (null != recyclerView && null != adapter) {
                    recyclerView.stopScroll();
                    adapter.notifyDataSetChanged();
                }
                selectAllCheck.setSelected(false);
                updateSelectAllVisibility();
                updateBottomButton();
                updateStickyDate();
                break;
            case MSG_DELETE_PROGRESS:
                // obj is the zero-based index of the file just deleted, so index + 1 files are
                // done. Example: with 250 queued files the message carrying 249 sets the bar to
                // 250 and dismisses the dialog.
                int currProgress = (int) msg.obj;
                if(deleteProgressDialog != null){
                    deleteProgressDialog.setDialogCurrentPb(currProgress + 1);
                    if((currProgress + 1) >= deleteProgressDialog.getDialogMaxProgress()){
                        deleteProgressDialog.dismiss();
                    }
                }
                break;
        }


    }

    /**
     * Files already removed from the model but not yet from storage. Filled on the main thread by
     * removeSelectedItems and drained by the task in startDelete; both sides synchronize on the
     * list itself.
     */
    private List<CleanWxItemInfo> pendingDeleteItems = new ArrayList<>();

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press, so the host handles it.
        return false;
    }

    @Override
    public void initData() {
        // info must be set through setFragmentList before this runs; with a finished scan the list
        // is built now and lazyLoad will skip it.
        if (null != info) {
            if (info.isFinished()) {
                dataLoaded12 = true;
                loadData();
            }

            // Tags 8 and 10 show the sticky date bar for lists longer than two entries instead of
            // six.
            if (info.getTag() == 8 || info.getTag() == 10) {
                stickyDateThreshold = 2;
            }
        }
    }


    private void loadData() {

        // Returns without building the list when detached or when storage permission is missing.
        if (getActivity() == null) {
            return;
        }
        boolean isGrantedPermission = PermissionUtils.isGrantedStoragePermission();
        if (!isGrantedPermission) {
            return;
        }
        if (null != info) {
            if (info.isFinished()) {
                // Select-all starts ticked only when every file is selected; for tags 5, 6, 8, 9
                // and 11 a selection left from before is then cleared, and updateSelectAllState at
                // the end recomputes the tick from the group flags.
                selectAllCheck.setSelected(info.getTotalNum() == info.getSelectNum());
                if ((info.getTag() == 5 || info.getTag() == 6 || info.getTag() == 8 || info.getTag() == 9 || info.getTag() == 11)
                        && info.getSelectNum() > 0) {
                    clearSelection();
                }
                CleanFileUtil.mergFilter2Main(info);
            } else {
                // While scanning only the progress is shown; the list is still built below and is
                // redrawn whenever a matching refresh broadcast arrives.
                progressBar.setProgress(info.getProgress());
                tvScanPbText.setText("正在扫描 " + info.getProgress() + "%");
                headTitleLayout.setVisibility(View.GONE);
            }
        }

        // Registered here and unregistered either in the MSG_UPDATE_LIST handling once the scan
        // finishes or in onDestroy.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(WxNotifyRefrshReceiver.ACTION_REFRESH));
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
        // With no info the adapter is given a new empty list; subTitle is passed through to the
        // adapter.
        adapter = new CleanWxpicListExpandableItemAdapter(getActivity(), null == info ? new ArrayList<MultiItemEntity>() : info.getList(), subTitle);
        adapter.setLargeInfo(info);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 禁用预加载
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setEmptyView(emptyView);

        // Every group starts expanded so its rows appear under it.
        adapter.expandAll();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps arriving too soon after a previous one are ignored according to
                // AppUtil.isFastClick.
                if (AppUtil.isFastClick()) {
                    return;
                } else {
                    onItemChildClicked(view, position);
                }
            }
        });
        // The PauseOnFling listener, built on Glide for this activity, is created once and reused.
        if (null == pauseOnFlingListener) {
            pauseOnFlingListener = new PauseOnFling(Glide.with(getActivity()));
        }
        recyclerView.addOnScrollListener(pauseOnFlingListener);
        // Recomputes the sticky date bar on every scroll step.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateStickyDate();
            }
        });

        // The bottom button reflects a selection only after the scan finishes; the calls that
        // follow set progress, select-all state and visibility in either case.
        if (info != null && info.isFinished()) {
            updateBottomButton();
        }
        updateScanProgress();
        updateSelectAllState();
        updateSelectAllVisibility();
    }

    //显示微信既定对话框信息
    private void showDeleteDialog() {
        // Built once and reused; only the content line changes between showings, because the
        // selected count changes.
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    // Analytics run before deleteSelectedItems because that call resets the
                    // selected size and count the reports read.
                    reportDeleteClick();
                    deleteSelectedItems(info);
                    deleteDialog.dismiss();
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.wxFileForeverDeleteBoxConfirmClick);
                }
            });
            deleteDialog.setDialogTitle("确认永久删除？");
            deleteDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        }

        deleteDialog.setDialogContent("您勾选了" + info.getSelectNum() + typeUnit + typeString + "，删除后将无法在微信中查看，且无法找回");
        // show can throw once the activity window is gone; the failure is only printed.
        try {
            deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Built once by showSendToPhotoDialog and reused.
     */
    private CleanWxSend2PhotoDialog send2PhotoDialog;

    private void showSendToPhotoDialog() {
        // Title, checkbox label and button text are set only when the dialog is first built; the
        // count line is refreshed on each showing.
        if (send2PhotoDialog == null) {
            send2PhotoDialog = new CleanWxSend2PhotoDialog(getActivity(), new CleanWxSend2PhotoDialog.DialogListener() {
                @Override
                public void sure(boolean isDeleteChecked) {
                    // Exports the files checked at this moment; isDeleteChecked is whether the
                    // user ticked the dialog's checkbox, and it is handed on to the export dialog.
                    showExportDialog(getCheckedItems(), isDeleteChecked);
                }

                @Override
                public void cancel() {

                }
            });
            send2PhotoDialog.setDialogTitle(getString(R.string.clean_sure_to_send));
            send2PhotoDialog.setDialogContent("您勾选了" + info.getSelectNum() + typeUnit + typeString + ",导出后将保存至系统相册");
            send2PhotoDialog.setCheckBoxText(getString(R.string.clean_send_finish_clean_self) + typeString);
            send2PhotoDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_send_out));
            send2PhotoDialog.setCanceledOnTouchOutside(false);
        } else {
            send2PhotoDialog.setDialogContent("您勾选了" + info.getSelectNum() + typeUnit + typeString + ",导出后将保存至系统相册");
        }
        try {
            send2PhotoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //显示条件筛选的弹框布局
    private void showFilterPopup() {
        // Builds the popup once, and only while the fragment is attached, since it needs the
        // activity and this fragment.
        if (filterPopup == null && isAdded()) {
            filterPopup = new ListPopwindow(getActivity(), this, filterOptions, selectedFilter, selectConditionTv);
            filterPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onItemClickListener(int position) {
                    // Applying a filter: filterList moves groups between the list and the filter
                    // list and clears any selection, then all groups are expanded again, the
                    // adapter redrawn, and select-all, bottom button and sticky date reset to
                    // match.
                    recyclerView.stopScroll();
                    Toast.makeText(CleanAppApplication.getInstance(), filterOptions.get(position), Toast.LENGTH_SHORT).show();
                    selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    selectedFilter = filterOptions.get(position);
                    selectConditionTv.setText(selectedFilter);
                    filterPopup.changeSeleteItem(selectedFilter);
                    filterList(selectedFilter);
                    adapter.expandAll();
                    adapter.notifyDataSetChanged();
                    selectAllCheck.setSelected(false);
                    updateSelectAllVisibility();
                    updateBottomButton();
                    updateStickyDate();
                }

                @Override
                public void onPopupWindowDismissListener() {
                    // Restores the down arrow and full window alpha; failures here, for example
                    // after detach, are ignored.
                    try{
                        //隐藏弹框
                        selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        backgroundAlpha(getActivity(), 1.0f);
                    }catch (Exception e){

                    }

                }
            });
        }
    }

    /** Set by setVisible or when the page is shown; lazyLoad waits for it. */
    private boolean isFragmentVisible;

    /**
     * Lets a host mark the page visible before lazyLoad; it does not start loading by itself.
     */
    public void setVisible(boolean visible) {
        isFragmentVisible = visible;

    }

    @Override
    public void lazyLoad() {
        // All three are needed: the layout must exist (layoutReady from getContentViewId), the
        // page must be visible, and loading must not have started.
        if (layoutReady && isFragmentVisible && !dataLoaded12) {
            dataLoaded12 = true;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where the scan never finished and the receiver is still registered; the
        // exception thrown when it was already removed is printed.
        try {
            getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开文件，在点击文件时回调
     */
    private void openFileItem(int position, final int childPosition) {
        // Taps on file slots only show a please-wait toast until the scan finishes.
        if (null != info && info.isFinished()) {
            if (info.getList().get(position) instanceof CleanWxFourItemInfo) {

                CleanWxFourItemInfo h = (CleanWxFourItemInfo) info.getList().get(position);
                // The last row of a group can hold fewer than four files, so a tap on an empty
                // slot is ignored.
                if (childPosition >= h.getFourItem().size()) {
                    return;
                }
                CleanWxItemInfo child = h.getFourItem().get(childPosition);
                // The file type decides the action: 10 opens through FileUtils, 8 only shows a
                // toast, and 6, any .mp4 path, or type 4 whose path contains sight_ goes to a
                // video viewer; anything else opens in the picture preview.
                if (child.getFileType() == 10) {
                    FileUtils.openFile(getActivity(), child.getFile());
                } else if (child.getFileType() == 8) {
                    Toast.makeText(CleanAppApplication.getInstance(), "微信加密限制，暂不支持播放", Toast.LENGTH_SHORT).show();
                } else if (child.getFileType() == 6 || child.getFile().getAbsolutePath().endsWith(".mp4") || (child.getFileType() == 4 && child.getFile().getAbsolutePath().contains("sight_"))) {
                    // ACTION_VIEW with a file Uri and a video type; if no activity handles it or
                    // the start fails, the tap does nothing.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(child.getFile()), "video/*");
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    List<CleanWxItemInfo> l = new ArrayList<>();
                    int viewerPosition = 0;
                    int parentPosition = 0;
                    if (null != adapter) {
                        parentPosition = adapter.getParentPosition(h);
                    }
                    // -1 means the adapter found no group owning this row, and nothing is opened.
                    if (parentPosition == -1) {
                        return;
                    }
                    CleanWxHeadInfo head = (CleanWxHeadInfo) info.getList().get(parentPosition);
                    if (null != head.getSubItems()) {

                        // Collects every file of the group in row order for the preview and finds
                        // the clicked one. viewerPosition is i * 4 + j, which matches the flat
                        // index when every earlier row holds four files. Example: row 2, slot 1
                        // gives 9.
                        for (int i = 0; i < head.getSubItems().size(); i++) {
                            for (int j = 0; j < head.getSubItems().get(i).getFourItem().size(); j++) {
                                l.add(head.getSubItems().get(i).getFourItem().get(j));
                                if (child.getFile().equals(head.getSubItems().get(i).getFourItem().get(j).getFile())) {
                                    viewerPosition = i * 4 + j;
                                }
                            }
                        }
                        if (picPreviewDialog != null) {
                            picPreviewDialog = null;
                        }
                        // A new preview is made per tap and receives this fragment as its
                        // DialogDismissListener, whose dismiss(int) below re-syncs the list with
                        // the files still on disk.
                        picPreviewDialog = new PicPreviewDialog(getActivity(), this);
                        picPreviewDialog.setShowDeleteDialog(showDeleteDialog);
                        picPreviewDialog.show(info, l, viewerPosition);
                    }
                }
            }
        } else {
            Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes taps on a row's four slot views to openFileItem and taps on check boxes to
     * toggleItemChecked or to the group-wide toggle, always finishing with updateSelectAllState.
     */
    private void onItemChildClicked(View childView, int position) {
        if (getActivity() == null) {
            return;
        }
        recyclerView.stopScroll();
        switch (childView.getId()) {
            case R.id.rl_all_1:
                openFileItem(position, 0);
                break;
            case R.id.rl_all_2:
                openFileItem(position, 1);

                break;
            case R.id.rl_all_3:
                openFileItem(position, 2);

                break;
            case R.id.rl_all_4:
                openFileItem(position, 3);

                break;
            case R.id.cb_big_app_header_check:
                // A group check box flips the group and forces each of its files to the new state,
                // then posts a redraw and recounts the selection.
                if (info.getList().get(position) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo head = (CleanWxHeadInfo) info.getList().get(position);
                    head.setChecked(!head.isChecked());
                    if (head.getSubItems() != null) {
                        for (int i = 0; i < head.getSubItems().size(); i++) {
                            for (int j = 0; j < head.getSubItems().get(i).getFourItem().size(); j++) {
                                if (head.getSubItems().get(i).getFourItem().get(j).isChecked() != head.isChecked()) {
                                    head.getSubItems().get(i).getFourItem().get(j).setChecked(head.isChecked());
                                }
                            }
                        }
                    }
                    if (null != handler) {
                        handler.sendEmptyMessage(MSG_UPDATE_LIST);
                    }
                    updateSelection();
                }
                break;
            // Both check box ids of a slot map to the same child index; slots 1 through 4 become
            // indexes 0 through 3.
            case R.id.cb_item_check_1:
            case R.id.cb_app_check_1:
                LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-wxOnItemChileClick-410-- ");
                toggleItemChecked(position, 0);
                break;
            case R.id.cb_item_check_2:
            case R.id.cb_app_check_2:
                LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-wxOnItemChileClick-415-- ");
                toggleItemChecked(position, 1);
                break;
            case R.id.cb_item_check_3:
            case R.id.cb_app_check_3:
                LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-wxOnItemChileClick-420-- ");
                toggleItemChecked(position, 2);
                break;
            case R.id.cb_item_check_4:
            case R.id.cb_app_check_4:
                LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-wxOnItemChileClick-425-- ");
                toggleItemChecked(position, 3);
                break;
        }
        updateSelectAllState();
    }

    /**
     * Removes the checked files of the group at headPosition from the model, queueing each in
     * pendingDeleteItems and lowering info's total size and count by it. The group's rows in the
     * flat list are then dropped and the remaining files re-added through
     * CleanFileUtil.insertFileToList. If nothing remains it returns with an empty group, which
     * deleteSelectedItems then removes.
     */
    private void removeSelectedItems(CleanWxEasyInfo data, int headPosition) {
        if (data.getList().get(headPosition) instanceof CleanWxHeadInfo) {
            CleanWxHeadInfo headInfo = (CleanWxHeadInfo) data.getList().get(headPosition);
            // The group's count is set to zero and its tick cleared; this method computes no new
            // count.
            headInfo.setTotalNum(0);
            headInfo.setChecked(false);
            for (int i = 0; i < headInfo.getSubItems().size(); i++) {
                for (int j = 0; j < headInfo.getSubItems().get(i).getFourItem().size(); j++) {
                    CleanWxItemInfo info = headInfo.getSubItems().get(i).getFourItem().get(j);
                    // Removing at j shifts later files left, so j-- makes the loop look at the
                    // same index again. Example: slots 1 and 2 checked in a row of four: slot 1 is
                    // removed, j returns to 1 and now sees the former slot 2.
                    if (info.isChecked()) {
                        data.setTotalSize(data.getTotalSize() - headInfo.getSubItems().get(i).getFourItem().get(j).getFileSize());
                        data.setTotalNum(data.getTotalNum() - 1);
                        synchronized (pendingDeleteItems) {
                            pendingDeleteItems.add(headInfo.getSubItems().get(i).getFourItem().get(j));
                        }
                        headInfo.getSubItems().get(i).getFourItem().remove(j);
                        j--;
                    }
                }
                // A row left with no files is removed, and i is stepped back the same way.
                if (headInfo.getSubItems().get(i).getFourItem().size() == 0) {
                    headInfo.getSubItems().remove(i);
                    i--;
                }
            }

            // Removes every non-group entry right after the group, stopping at the next group; i--
            // followed by i++ leaves i in place while entries are removed.
            int i = headPosition + 1;
            while (i < data.getList().size()) {
                if (data.getList().get(i) instanceof CleanWxHeadInfo) {
                    break;
                } else {
                    data.getList().remove(i);
                    i--;
                }
                i++;
            }
            // The group was emptied, so there are no rows to rebuild.
            if (headInfo.getSubItems().size() == 0) {
                return;
            }
            // Drains the group's rows from the front until none remain, keeping file order, then
            // inserts each file back into the flat list.
            List<CleanWxItemInfo> temp = new ArrayList<>();
            while (headInfo.getSubItems().size() > 0) {

                while (headInfo.getSubItems().get(0).getFourItem().size() > 0) {
                    temp.add(headInfo.getSubItems().get(0).getFourItem().get(0));
                    headInfo.getSubItems().get(0).getFourItem().remove(0);
                }
                headInfo.getSubItems().remove(0);
            }
            for (CleanWxItemInfo e : temp) {
                CleanFileUtil.insertFileToList(data.getList(), e);
            }
            temp.clear();
        }
    }

    /**
     * Removes every checked file from the model group by group, then resets the selection
     * counters, redraws the page, starts the background delete and tells receivers of the same tag
     * to refresh.
     */
    private void deleteSelectedItems(CleanWxEasyInfo data) {
        for (int i = 0; i < data.getList().size(); i++) {
            if (data.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo headInfo = (CleanWxHeadInfo) data.getList().get(i);
                boolean isCheckedItem = false;
                for (CleanWxFourItemInfo ff : headInfo.getSubItems()) {
                    for (CleanWxItemInfo info : ff.getFourItem()) {
                        if (info.isChecked()) {
                            isCheckedItem = true;
                            // This break leaves only the inner loop; the outer loop keeps
                            // scanning, but the flag is already set.
                            break;
                        }
                    }
                }
                if (isCheckedItem) {
                    removeSelectedItems(data, i);
                    // A group with no rows left is dropped from the list and i stepped back so the
                    // next entry is not skipped.
                    if (headInfo.getSubItems() == null || headInfo.getSubItems().size() == 0) {
                        data.getList().remove(i);
                        i--;
                    }
                }
            }
        }
        data.setSelectSize(0);
        data.setSelectNum(0);
        if (null != handler) {
            handler.sendEmptyMessage(MSG_UPDATE_LIST);
        }
        updateSelectAllVisibility();
        updateBottomButton();
        // startDelete must come after removeSelectedItems, which fills the queue it drains.
        startDelete();
        updateStickyDate();

        // The clean_data extra carries the tag; the refresh receiver acts only on broadcasts whose
        // tag equals its own info's tag.
        CleanAppApplication.getInstance().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.ACTION_REFRESH).putExtra("clean_data", data.getTag()));
    }

    /**
     * Select-all is ticked only when every group in the visible list is checked; a list holding no
     * groups counts as all selected. Does nothing until the scan finishes.
     */
    private void updateSelectAllState() {
        if (null != info && info.isFinished()) {
            if (info.getList().size() > 0) {
                selectAllCheck.setVisibility(View.VISIBLE);
                tvAllChecked.setVisibility(View.VISIBLE);
                boolean isAllSelected = true;
                for (int i = 0; i < info.getList().size(); i++) {
                    CleanWxHeadInfo headInfo;
                    if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                        headInfo = (CleanWxHeadInfo) info.getList().get(i);
                        if (!headInfo.isChecked()) {
                            isAllSelected = false;
                            break;
                        }
                    }
                }
                selectAllCheck.setSelected(isAllSelected);
            } else {
                selectAllCheck.setVisibility(View.INVISIBLE);
                tvAllChecked.setVisibility(View.INVISIBLE);
                selectAllCheck.setSelected(false);
            }
        }
    }

    /**
     * Flips one file, sets its group checked only if all of the group's files are checked, posts a
     * redraw and recounts. The file is left untouched when the adapter cannot find its group.
     */
    private void toggleItemChecked(int position, int childPosition) {
        if (info.getList().get(position) instanceof CleanWxFourItemInfo) {
            CleanWxFourItemInfo data = (CleanWxFourItemInfo) info.getList().get(position);
            if (childPosition >= data.getFourItem().size()) {
                return;
            }

            CleanWxItemInfo childInfo = data.getFourItem().get(childPosition);
            // Debug builds show the file path in a toast.
            if (CleanConfigKeys.IS_DEBUG) {
                Toast.makeText(CleanAppApplication.getInstance(), childInfo.getFile().getAbsolutePath(), Toast.LENGTH_LONG).show();
            }
            int headerPosition = -1;
            if (null != adapter) {
                headerPosition = adapter.getParentPosition(data);
            }
            if (headerPosition == -1) {
                return;
            }
            childInfo.setChecked(!childInfo.isChecked());

            CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getList().get(headerPosition);
            if (null != headInfo.getSubItems()) {
                // The break only leaves the inner loop, but allChildChecked stays false once any
                // file is unchecked, so the result is the same.
                boolean allChildChecked = true;
                for (int i = 0; i < headInfo.getSubItems().size(); i++) {
                    for (int j = 0; j < headInfo.getSubItems().get(i).getFourItem().size(); j++) {
                        if (!headInfo.getSubItems().get(i).getFourItem().get(j).isChecked()) {
                            allChildChecked = false;
                            break;
                        }
                    }

                }
                headInfo.setChecked(allChildChecked);
            }
            if (null != handler) {
                handler.sendEmptyMessage(MSG_UPDATE_LIST);
            }

        }
        // Runs even when position is not a file row; it only recounts.
        updateSelection();

    }

    /**
     * Rebuilds selectNum and selectSize from scratch by walking every checked file of every
     * visible group. Example: two checked files of 1,000 and 3,000 bytes give a count of 2 and a
     * size of 4,000. Groups in the filter list are not counted.
     */
    private void updateSelection() {
        if (null != getActivity() && null != info && null != info.getList()) {
            long size = 0;
            int total = 0;
            for (int i = 0; i < info.getList().size(); i++) {
                if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo h = (CleanWxHeadInfo) info.getList().get(i);
                    for (int k = 0; k < h.getSubItems().size(); k++) {
                        for (int j = 0; j < h.getSubItems().get(k).getFourItem().size(); j++) {
                            if (h.getSubItems().get(k).getFourItem().get(j).isChecked()) {
                                total++;
                                size += h.getSubItems().get(k).getFourItem().get(j).getFileSize();
                            }
                        }
                    }
                }
            }
            info.setSelectSize(size);
            info.setSelectNum(total);
            updateBottomButton();
        }

    }

    /**
     * Shows the bottom clean button with the selected size when selectSize is above zero and hides
     * it otherwise, adding or removing the list footer along with it.
     */
    private void updateBottomButton() {
        //显示底部按钮
        if (null != info && info.getSelectSize() > 0) {
            bottomBtnText.setText("清理 " + AppUtil.formetFileSize(info.getSelectSize(),false));
            // The animation and footer are started only while the button is not yet visible; it
            // becomes VISIBLE only at the end of the show animation, so calls during the animation
            // repeat this branch.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE) {
                if (null == showAnimation) {
                    showAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
                }
                bottomButtonLayout.startAnimation(showAnimation);

                // A view can have only one parent, so the footer is detached from any earlier
                // parent before being added again.
                ViewGroup fp = (ViewGroup) footerView.getParent();
                if (null != fp) {
                    fp.removeView(footerView);
                }
                recyclerView.stopScroll();
                try {
                    adapter.addFooterView(footerView);
                } catch (Exception e) {
                    LogUtil2.iCatch(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-checkBottonState-1461- ", e);
                }

                showAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bottomButtonLayout.setVisibility(View.VISIBLE);
                        // Runs once more now that the layout is visible, which only updates the
                        // size text.
                        updateBottomButton();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } else {
            //隐藏底部按钮
            bottomButtonLayout.clearAnimation();
            // The footer is removed and the hide animation started while the layout is set GONE at
            // once; clearAnimation above stops a running show animation first.
            if (bottomButtonLayout.getVisibility() != View.GONE) {
                if (hideAnimation == null) {
                    hideAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
                }
                adapter.removeAllFooterView();
                bottomButtonLayout.startAnimation(hideAnimation);
                bottomButtonLayout.setVisibility(View.GONE);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * A finished scan hides the progress bar and text and shows the head title; a running scan
     * shows the progress percentage instead.
     */
    private void updateScanProgress() {
        if (null != info) {
            if (info.isFinished()) {
                tvScanPbText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.VISIBLE);

            } else {
                progressBar.setProgress(info.getProgress());
                tvScanPbText.setText("正在扫描 " + info.getProgress() + "%");
                headTitleLayout.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Shows select-all only for a finished scan with visible entries, clearing its tick when
     * nothing is selected. When the visible list is empty, the head title stays shown only if the
     * filter list still holds groups.
     */
    private void updateSelectAllVisibility() {
        if (getActivity() == null) {
            return;
        }

        if (null != info) {
            if (info.isFinished()) {
                if (info.getList().size() > 0) {
                    tvAllChecked.setVisibility(View.VISIBLE);
                    selectAllCheck.setVisibility(View.VISIBLE);
                    if (info.getSelectNum() == 0) {
                        selectAllCheck.setSelected(false);
                    }

                } else {
                    selectAllCheck.setSelected(false);
                    tvAllChecked.setVisibility(View.GONE);
                    selectAllCheck.setVisibility(View.GONE);
                    //当筛选后全部不符合条件，给用户一个提示
                    if (info.getFilterList().size() > 0) {
                        headTitleLayout.setVisibility(View.VISIBLE);
                    } else {
                        headTitleLayout.setVisibility(View.GONE);
                        selectAllCheck.setSelected(false);
                    }
                }
            }
        } else {
            tvAllChecked.setVisibility(View.GONE);
            selectAllCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Sets every file to isChecked and adjusts the stored counters by the difference instead of
     * recounting: each file whose state changes adds or subtracts one and its size. Example: files
     * of 500, 200 and 300 bytes with only the first checked; checkAll(true) adds 2 and 500,
     * turning a count of 1 and 500 bytes into 3 and 1,000.
     */
    private void checkAll(boolean isChecked) {
        try {
            long size = 0;
            int total = 0;
            for (int i = 0; i < info.getList().size(); i++) {
                if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo h = (CleanWxHeadInfo) info.getList().get(i);
                    for (int k = 0; k < h.getSubItems().size(); k++) {
                        for (int j = 0; j < h.getSubItems().get(k).getFourItem().size(); j++) {
                            CleanWxItemInfo data = h.getSubItems().get(k).getFourItem().get(j);
                            if (data.isChecked() != isChecked) {
                                if (isChecked) {
                                    total++;
                                    size += data.getFileSize();
                                } else {
                                    total--;
                                    size -= data.getFileSize();
                                }
                            }
                            data.setChecked(isChecked);
                        }
                    }
                    h.setChecked(isChecked);
                } else {
                    // Entries that are not groups are cast to rows; their files were already set
                    // through their group, so this writes the same state again. A failed cast
                    // lands in the catch and is only logged.
                    CleanWxFourItemInfo data = (CleanWxFourItemInfo) info.getList().get(i);
                    for (CleanWxItemInfo ii : data.getFourItem()) {
                        ii.setChecked(isChecked);
                    }
                }
            }
            info.setSelectSize(info.getSelectSize() + size);
            info.setSelectNum(info.getSelectNum() + total);
            selectAllCheck.setSelected(isChecked);
            updateBottomButton();
            if (null != handler) {
                handler.sendEmptyMessage(MSG_UPDATE_LIST);
            }
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-checkAll-831- ", e);
        }

    }

    /**
     * Posts a list redraw when a refresh broadcast carries this page's tag in clean_data; intents
     * without extras, or with another tag, are ignored, and a missing tag reads as 0.
     */
    private WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && null != intent.getExtras()) {
                String extra = intent.getAction();
                if (WxNotifyRefrshReceiver.ACTION_REFRESH.equals(extra)) {
                    if (null != info && null != adapter && null != handler && info.getTag() == intent.getIntExtra("clean_data", 0)) {
                        handler.sendEmptyMessage(MSG_UPDATE_LIST);
                        // Selection state and the bottom button are refreshed only after the scan
                        // finishes.
                        if (info.isFinished()) {
                            updateSelectAllState();
                            updateBottomButton();
                        }
                    }
                }
            }
        }
    };

    /**
     * Zeros the counters and unchecks every group and file in the visible list; no view is
     * refreshed here.
     */
    private void clearSelection() {
        info.setSelectNum(0);
        info.setSelectSize(0);
        for (MultiItemEntity e : info.getList()) {
            if (e instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo h = (CleanWxHeadInfo) e;
                h.setChecked(false);
                if (h.getSubItems() != null) {
                    for (CleanWxFourItemInfo ff : h.getSubItems()) {
                        for (CleanWxItemInfo info : ff.getFourItem()) {
                            info.setChecked(false);
                        }
                    }
                }
            } else if (e instanceof CleanWxFourItemInfo) {
                CleanWxFourItemInfo ff = (CleanWxFourItemInfo) e;
                for (CleanWxItemInfo info : ff.getFourItem()) {
                    info.setChecked(false);
                }
            }
        }
    }

    /**
     * Collects the checked files of the visible groups in list order; groups moved to the filter
     * list are not included.
     */
    private List<CleanWxItemInfo> getCheckedItems() {
        List<CleanWxItemInfo> selected = new ArrayList<>();
        for (int i = 0; i < info.getList().size(); i++) {
            if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo head = (CleanWxHeadInfo) info.getList().get(i);
                for (CleanWxFourItemInfo ff : head.getSubItems()) {
                    for (CleanWxItemInfo info : ff.getFourItem()) {
                        if (info.isChecked()) {
                            selected.add(info);
                        }
                    }
                }
            }
        }
        return selected;
    }

    /**
     * Must be called before initData, loadData and any click handler, all of which read info.
     */
    public void setFragmentList(CleanWxEasyInfo etInfo) {
        info = etInfo;
    }

    /**
     * Returns the layout id and, as a side effect, marks the layout ready, which lazyLoad checks.
     */
    @Override
    public int getContentViewId() {
        layoutReady = true;
        return R.layout.fragment_clean_wx_list_wxpic_list;
    }

    @Override
    public void initView() {
        // The EventBus registration is undone in onDestroyView; the handler is created here before
        // anything can post to it.
        EventBus.getDefault().register(this);
        handler = new FragmentHandler(this);

        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        LinearLayout llClean = (LinearLayout) obtainView(R.id.ll_clean_title);
        TextView tvTitle = (TextView) obtainView(R.id.tv_title);
        // The title row appears only when setHeadTitle was called with text before this point.
        if (!TextUtils.isEmpty(headTitle)) {
            llClean.setVisibility(View.VISIBLE);
            tvTitle.setText(headTitle);
        } else {
            llClean.setVisibility(View.GONE);
        }
        RelativeLayout rlBack = (RelativeLayout) obtainView(R.id.rl_back);
        rlBack.setOnClickListener(this);
        Button btnFastClean = (Button) obtainView(R.id.btn_fastclean);

        sendToAlbumLayout = (RelativeLayout) obtainView(R.id.rl_send_to_album);
        headTitleLayout = (RelativeLayout) obtainView(R.id.head_title_rlyt);
        tvScanPbText = (TextView) obtainView(R.id.tv_scan_pb_text);
        progressBar = (ProgressBar) obtainView(R.id.myProgressBar);

        tvAllChecked = (TextView) obtainView(R.id.tv_all_checked);
        selectAllCheck = (ImageView) obtainView(R.id.uninstall_select_all_check);
        selectAllCheck.setOnClickListener(this);
        tvAllChecked.setOnClickListener(this);

        btnFastClean.setOnClickListener(this);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        // No item animator, so notifyDataSetChanged redraws without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);

        Button btnSendToPhoto = (Button) obtainView(R.id.btn_send2photo);
        btnSendToPhoto.setOnClickListener(this);
        bottomBtnText = (TextView) obtainView(R.id.tv_btn_text);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);

        //条件筛选
        selectConditionTv = (TextView) obtainView(R.id.select_condition_tv);
        View selectRlyt = obtainView(R.id.rl_select);
        selectRlyt.setOnClickListener(this);
        selectRlyt.setEnabled(true);
        selectImg = (ImageView) obtainView(R.id.select_img);
        selectImg.setVisibility(View.VISIBLE);
        tvDaysOut = (TextView) obtainView(R.id.tv_days_out);

        //筛选布局
        filterOptions.clear();
        // The five labels must match the switch cases in filterList; the first one is selected at
        // start.
        filterOptions.add(filterOption1);
        filterOptions.add(filterOption2);
        filterOptions.add(filterOption3);
        filterOptions.add(filterOption4);
        filterOptions.add(filterOption5);
        selectConditionTv.setText(filterOptions.get(0));
        selectedFilter = filterOptions.get(0);

        // The export layout is shown only if setShowCopyButton(true) was called before this point.
        if (showCopyButton) {
            sendToAlbumLayout.setVisibility(View.VISIBLE);
        }

        // The footer height is 60 dp converted to pixels for the current density.
        footerView = new View(getActivity());
        int h = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 60);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        footerView.setLayoutParams(lp);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each exit path reports the click to SensorsDataAutoTrackHelper before returning, as the
        // @SensorsDataInstrumented method expects.
        if (getActivity() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (AppUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        } else {
            // Scrolling is stopped before any action changes the list.
            if (recyclerView != null)
                recyclerView.stopScroll();
            switch (view.getId()) {
                case R.id.rl_back:
                    getActivity().finish();
                    break;
                case R.id.btn_fastclean:
                    //快速清理
                    switch (info.getTag()) {
                        // Tags 5 through 10 each record their own event name; any other tag
                        // records none.
                        case 5:
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_picture_cleanclick");
                            break;
                        case 6:
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_video_cleanclick");
                            break;
                        case 8:
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_voice_cleanclick");
                            break;
                        case 7:
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_mysely_emoticon_cleanclick");
                            break;
                        case 9:
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_mysely_picture_cleanclick");
                            break;
                        case 10:
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_mysely_receivedfiles_cleanclick");
                            break;
                        default:
                            break;
                    }
                    // With showDeleteDialog set the user must confirm first; otherwise the report
                    // and deletion run at once, in the same order as in the dialog.
                    if (info != null && info.isFinished()) {
                        if (showDeleteDialog) {
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.wxFileForeverDeleteBoxShow);
                            showDeleteDialog();
                        } else {
                            reportDeleteClick();
                            deleteSelectedItems(info);
                        }
                    } else {
                        Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_select:
                    //显示条件筛选的弹框布局
                    if (info != null && info.isFinished()) {
                        // showFilterPopup creates the popup on first use; the same click then
                        // toggles it open or closed, with the arrow icon set to match.
                        showFilterPopup();
                        if (!filterPopup.isShowing()) {
                            backgroundAlpha(getActivity(), 1.0f);
                            selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                            filterPopup.showAsDropDown(selectConditionTv);
                        } else {
                            selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                            filterPopup.dismiss();
                        }
                    } else {
                        Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_send2photo:
                    if (info.getTag() == 5) {
                        UmengAgent.onEvent(getActivity(), "clean_wxclean_pictureexport_click");
                    }
                    //导出图片
                    if (info != null && info.isFinished()) {
                        // Export needs at least one checked file; otherwise a toast asks the user
                        // to choose some.
                        if (info.getSelectNum() > 0) {
                            showSendToPhotoDialog();
                        } else {
                            Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance().getString(R.string.choose_needs_send_to_photo) + typeString, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CleanAppApplication.getInstance(), CleanAppApplication.getInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.uninstall_select_all_check:
                case R.id.tv_all_checked:
                    // With showDeleteDialog set, ticking select-all needs confirmation; unticking,
                    // or a page without the flag, toggles at once. The message names the current
                    // filter label and the total from getTotalItemCount.
                    if (showDeleteDialog && !selectAllCheck.isSelected()) {
                        if (selectAllConfirmDialog == null) {
                            selectAllConfirmDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                                @Override
                                public void cancel() {
                                    selectAllConfirmDialog.dismiss();
                                }

                                @Override
                                public void sure() {
                                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.wxFileWarmboxConfirmClick);
                                    selectAllCheck.setSelected(!selectAllCheck.isSelected());
                                    checkAll(selectAllCheck.isSelected());
                                }
                            });
                            selectAllConfirmDialog.setDialogTitle("温馨提示!");
                        }

                        String temp = "是否需要勾选" + selectConditionTv .getText() + getTotalItemCount() + typeUnit + typeString;
                        selectAllConfirmDialog.setDialogContent(temp);

                        try {
                            selectAllConfirmDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        selectAllCheck.setSelected(!selectAllCheck.isSelected());
                        checkAll(selectAllCheck.isSelected());
                    }
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls this on the main thread for CleanEventBusEntity posts; it only
     * logs the ad code, and only while the page is visible to the user.
     */
    public void onEventMainThread(CleanEventBusEntity entity) {
        if (entity != null && "clean_rewad_video_finish".equals(entity.getKey()) && getUserVisibleHint()) {
            String rewardAdCode = entity.getIntent().getStringExtra("key_for_full_ad_code");
            entity.getIntent().getStringExtra("key_for_full_ad_page");
            LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment onEventMainThread rewardAdCode " + rewardAdCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment onResume " + getUserVisibleHint());
        getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Keeps isFragmentVisible in step with the visibility hint, for lazyLoad.
        isFragmentVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment setUserVisibleHint " + isVisibleToUser);
    }

    /**
     * Same pass as removeSelectedItems, but drops files that no longer exist on storage, without
     * queueing them or changing info's totals or the group's tick.
     */
    private void removeMissingFiles(CleanWxEasyInfo data, int headPosition) {
        if (data.getList().get(headPosition) instanceof CleanWxHeadInfo) {
            CleanWxHeadInfo headInfo = (CleanWxHeadInfo) data.getList().get(headPosition);
            headInfo.setTotalNum(0);
            for (int i = 0; i < headInfo.getSubItems().size(); i++) {
                for (int j = 0; j < headInfo.getSubItems().get(i).getFourItem().size(); j++) {
                    CleanWxItemInfo info = headInfo.getSubItems().get(i).getFourItem().get(j);
                    // exists() checks storage for each file, so any file removed elsewhere is
                    // caught here.
                    if (!info.getFile().exists()) {
                        headInfo.getSubItems().get(i).getFourItem().remove(j);
                        j--;
                    }
                }
                if (headInfo.getSubItems().get(i).getFourItem().size() == 0) {
                    headInfo.getSubItems().remove(i);
                    i--;
                }
            }
            int i = headPosition + 1;
            while (i < data.getList().size()) {
                if (data.getList().get(i) instanceof CleanWxHeadInfo) {
                    break;
                } else {
                    data.getList().remove(i);
                    i--;
                }
                i++;
            }
            if (headInfo.getSubItems().size() == 0) {
                return;
            }
            List<CleanWxItemInfo> temp = new ArrayList<>();
            while (headInfo.getSubItems().size() > 0) {
                while (headInfo.getSubItems().get(0).getFourItem().size() > 0) {
                    temp.add(headInfo.getSubItems().get(0).getFourItem().get(0));
                    headInfo.getSubItems().get(0).getFourItem().remove(0);
                }
                headInfo.getSubItems().remove(0);
            }
            for (CleanWxItemInfo e : temp) {
                CleanFileUtil.insertFileToList(data.getList(), e);
            }
            temp.clear();
        }
    }

    /**
     * Replaced with a new dialog on each picture tap.
     */
    private PicPreviewDialog picPreviewDialog;

    /**
     * Built once by showExportDialog and reused.
     */
    private WxFileExportDialog exportDialog;

    /**
     * Built once; the title follows the tag, with typeString for tags not listed, and only the
     * progress text is refreshed later. A successful export removes the checked files from the
     * model and storage through deleteSelectedItems; a failed one unchecks everything.
     */
    private void showExportDialog(final List<CleanWxItemInfo> l, boolean isDelete) {
        if (exportDialog == null) {
            exportDialog = new WxFileExportDialog(getActivity(), new WxFileExportDialog.ExportCallback() {
                @Override
                public void cancel() {
                    exportDialog.dismiss();
                }

                @Override
                public void dialogDoFinish(boolean isExportSuccess) {
                    if (isExportSuccess) {
                        deleteSelectedItems(info);
                    } else {
                        checkAll(false);
                    }
                }
            });

            switch (info.getTag()) {
                case 5:
                    exportDialog.setDialogTitle(getString(R.string.clean_chat_pic));
                    break;
                case 6:
                    exportDialog.setDialogTitle(getString(R.string.clean_wx_small_video));
                    break;
                case 9:
                    exportDialog.setDialogTitle(getString(R.string.clean_save_pic));
                    break;

                case 11:
                    exportDialog.setDialogTitle("拍摄及保存的视频");
                    break;

                default:
                    exportDialog.setDialogTitle(typeString);
                    break;
            }
            exportDialog.setDialogContent("正在导出" + typeString + ",请稍等...");
            exportDialog.setBtnShow(false);
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            exportDialog.setDialogContent("正在导出" + typeString + ",请稍等...");
        }
        // Hands the export dialog the files and whether the user asked for them to be deleted.
        exportDialog.show(l, isDelete);

    }

    /**
     * DialogDismissListener callback; type is not read. Each group's tick is recomputed from files
     * still on storage, and groups with missing files are rebuilt by removeMissingFiles or removed
     * once empty, before the page is redrawn and a refresh broadcast sent.
     */
    @Override
    public void dismiss(int type) {
        for (int i = 0; i < info.getList().size(); i++) {
            if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getList().get(i);
                boolean headChecked = true;
                boolean allFilesExist = true;
                for (CleanWxFourItemInfo ff : headInfo.getSubItems()) {
                    for (CleanWxItemInfo info : ff.getFourItem()) {
                        // A missing file neither clears the group's tick nor counts as checked;
                        // only an existing unchecked file clears it.
                        if (!info.getFile().exists()) {
                            allFilesExist = false;
                        } else if (!info.isChecked()) {
                            headChecked = false;
                        }
                    }
                }
                headInfo.setChecked(headChecked);
                if (!allFilesExist) {
                    removeMissingFiles(info, i);
                    if (headInfo.getSubItems() == null || headInfo.getSubItems().size() == 0) {
                        info.getList().remove(i);
                        i--;
                    }
                }
            }
        }
        if (null != handler) {
            handler.sendEmptyMessage(MSG_UPDATE_LIST);
        }
        updateSelectAllVisibility();
        updateSelectAllState();
        updateBottomButton();
        updateStickyDate();
        // This intent carries no extras, so getExtras() is null and the refresh receiver of this
        // class ignores it.
        CleanAppApplication.getInstance().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.ACTION_REFRESH));
    }

    /**
     * Read in initView, so it must be set before the view is created.
     */
    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * typeUnit and typeString form the counted noun in dialog, toast and export text.
     */
    public void setTypeUnit(String typeUnit) {
        this.typeUnit = typeUnit;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public void setShowCopyButton(boolean showCopyButton) {
        this.showCopyButton = showCopyButton;
    }

    /**
     * Turns on the delete and select-all confirmation dialogs and is passed on to the picture
     * preview.
     */
    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    public void setShenCeFun(String fun) {
        shenCeFun = fun;
    }

    /**
     * Falls back to DEFAULT_SHENCE_FUN when nothing was set, which matches no branch in
     * reportDeleteClick.
     */
    public String getShenCeFun() {
        if (TextUtils.isEmpty(shenCeFun)) {
            return DEFAULT_SHENCE_FUN;
        }
        return shenCeFun;
    }

    /**
     * Sets the whole window's alpha; 1.0f is fully opaque.
     */
    public void backgroundAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        context.getWindow().setAttributes(params);
    }

    //按日期条件把分组在显示列表和筛选列表之间移动
    public void filterList(String selectCondition) {
        // First clears any selection, then handles each label in two passes: visible groups
        // outside the chosen age range are collapsed and moved to the filter list, and waiting
        // groups inside the range are moved back. Age is CleanWxClearNewActivity.dayTimestamp
        // minus the group's getDays(). A label other than the five options changes nothing beyond
        // the cleared selection.
        LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-filterList-882-- " + selectCondition);
        //这里加一步逻辑，筛选的时候，如果有选择的项目清空选择项
        if (info.getSelectSize() > 0 || info.getSelectNum() > 0) {
            // Only counters and flags change here; the caller redraws.
            info.setSelectSize(0);
            info.setSelectNum(0);
            for (int i = 0; i < info.getList().size(); i++) {
                if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getList().get(i);
                    headInfo.setChecked(false);
                    for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                        CleanWxFourItemInfo fourItemInfo = (CleanWxFourItemInfo) headInfo.getSubItems().get(j);
                        for (int k = 0; k < fourItemInfo.getFourItem().size(); k++) {
                            CleanWxItemInfo itemInfo = (CleanWxItemInfo) fourItemInfo.getFourItem().get(k);
                            itemInfo.setChecked(false);
                        }
                    }
                }
            }
        }

        switch (selectCondition) {
            // Every group returns from the filter list, each placed before the first visible group
            // with a smaller getDays(), which keeps the list in descending getDays() order; a
            // group with the smallest value goes to the end.
            case "全部":
                LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-filterList-902-- " + info.getFilterList().size());
                for (int i = 0; i < info.getFilterList().size(); i++) {
                    CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getFilterList().get(i);
                    boolean isMinHead = true;
                    for (int j = 0; j < info.getList().size(); j++) {
                        if (info.getList().get(j) instanceof CleanWxHeadInfo) {
                            CleanWxHeadInfo headInfo2 = (CleanWxHeadInfo) info.getList().get(j);
                            if (headInfo.getDays() > headInfo2.getDays()) {
                                // Inserting at j puts it ahead of that group; removing it from the
                                // filter list and stepping i back keeps the loop on the next
                                // waiting group.
                                info.getList().add(j, headInfo);
                                info.getFilterList().remove(i);
                                isMinHead = false;
                                i--;
                                break;
                            }
                        }
                    }
                    if (isMinHead) {
                        adapter.collapse(i, false, false);
                        info.getList().add(headInfo);
                        info.getFilterList().remove(i);
                        i--;
                    }
                }
                break;
            // Keeps groups whose age is at most 7. Example: dayTimestamp 100 and getDays() 95 give
            // an age of 5, so the group stays or returns; getDays() 90 gives 10 and it moves to
            // the filter list.
            case "最近7天":
                LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-filterList-920-- ");
                for (int i = 0; i < info.getList().size(); i++) {
                    if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                        CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getList().get(i);
                        if (CleanWxClearNewActivity.dayTimestamp - headInfo.getDays() > 7) {
                            // The group is collapsed at its list position before it is moved,
                            // while that position still refers to it.
                            adapter.collapse(i, false, false);
                            info.getFilterList().add(headInfo);
                            info.getList().remove(i);
                            i--;
                        }
                    }

                }
                for (int i = 0; i < info.getFilterList().size(); i++) {
                    CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getFilterList().get(i);
                    if (CleanWxClearNewActivity.dayTimestamp - headInfo.getDays() <= 7) {
                        boolean isMinHead = true;
                        for (int j = 0; j < info.getList().size(); j++) {
                            if (info.getList().get(j) instanceof CleanWxHeadInfo) {
                                CleanWxHeadInfo headInfo2 = (CleanWxHeadInfo) info.getList().get(j);
                                if (headInfo.getDays() > headInfo2.getDays()) {
                                    info.getList().add(j, headInfo);
                                    info.getFilterList().remove(i);
                                    isMinHead = false;
                                    i--;
                                    break;
                                }
                            }
                        }
                        if (isMinHead) {
                            adapter.collapse(i, false, false);
                            info.getList().add(headInfo);
                            info.getFilterList().remove(i);
                            i--;
                        }
                    }
                }
                break;
            // Keeps ages above 7 and up to 30, so the ranges do not overlap: an age of 7 belongs
            // to the 7-day option, 8 here, and 31 to the 3-month option.
            case "最近30天":
                for (int i = 0; i < info.getList().size(); i++) {
                    if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                        CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getList().get(i);
                        if (CleanWxClearNewActivity.dayTimestamp - headInfo.getDays() <= 7 || CleanWxClearNewActivity.dayTimestamp - headInfo.getDays() > 30) {

                            adapter.collapse(i, false, false);
                            info.getFilterList().add(headInfo);
                            info.getList().remove(i);
                            i--;
                        }
                    }

                }
                LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-filterList-964-- " + info.getFilterList().size());
                for (int i = 0; i < info.getFilterList().size(); i++) {
                    CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getFilterList().get(i);
                    if (CleanWxClearNewActivity.dayTimestamp - headInfo.getDays() > 7 && CleanWxClearNewActivity.dayTimestamp - headInfo.getDays() <= 30) {
                        boolean isMinHead = true;
                        for (int j = 0; j < info.getList().size(); j++) {
                            if (info.getList().get(j) instanceof CleanWxHeadInfo) {
                                CleanWxHeadInfo headInfo2 = (CleanWxHeadInfo) info.getList().get(j);
                                if (headInfo.getDays() > headInfo2.getDays()) {
                                    info.getList().add(j, headInfo);
                                    info.getFilterList().remove(i);
                                    isMinHead = false;
                                    i--;
                                    break;
                                }
                            }
                        }
                        if (isMinHead) {
                            adapter.collapse(i, false, false);
                            info.getList().add(headInfo);
                            info.getFilterList().remove(i);
                            i--;
                        }
                    }
                }
                LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-filterList-987-- " + info.getFilterList().size());
                break;
            // Keeps ages above 30 and up to 90.
            case "最近3个月":
                LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-filterList-989-- ");
                for (int i = 0; i < info.getList().size(); i++) {
                    if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                        CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getList().get(i);
                        if (CleanWxClearNewActivity.dayTimestamp - headInfo.getDays() <= 30 || CleanWxClearNewActivity.dayTimestamp - headInfo.getDays() > 90) {

                            adapter.collapse(i, false, false);
                            info.getFilterList().add(headInfo);
                            info.getList().remove(i);
                            i--;
                        }
                    }

                }
                for (int i = 0; i < info.getFilterList().size(); i++) {
                    CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getFilterList().get(i);
                    if (CleanWxClearNewActivity.dayTimestamp - headInfo.getDays() > 30 && CleanWxClearNewActivity.dayTimestamp - headInfo.getDays() <= 90) {
                        boolean isMinHead = true;
                        for (int j = 0; j < info.getList().size(); j++) {
                            if (info.getList().get(j) instanceof CleanWxHeadInfo) {
                                CleanWxHeadInfo headInfo2 = (CleanWxHeadInfo) info.getList().get(j);
                                if (headInfo.getDays() > headInfo2.getDays()) {
                                    info.getList().add(j, headInfo);
                                    info.getFilterList().remove(i);
                                    isMinHead = false;
                                    i--;
                                    break;
                                }
                            }
                        }
                        if (isMinHead) {
                            adapter.collapse(i, false, false);
                            info.getList().add(headInfo);
                            info.getFilterList().remove(i);
                            i--;
                        }
                    }
                }
                break;
            // Keeps only ages above 90.
            case "3个月以前":
                LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-filterList-1024-- ");
                for (int i = 0; i < info.getList().size(); i++) {
                    if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                        CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getList().get(i);
                        if (CleanWxClearNewActivity.dayTimestamp - headInfo.getDays() <= 90) {

                            adapter.collapse(i, false, false);
                            info.getFilterList().add(headInfo);
                            info.getList().remove(i);
                            i--;
                        }
                    }
                }
                for (int i = 0; i < info.getFilterList().size(); i++) {
                    CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getFilterList().get(i);
                    if (CleanWxClearNewActivity.dayTimestamp - headInfo.getDays() > 90) {
                        boolean isMinHead = true;
                        for (int j = 0; j < info.getList().size(); j++) {
                            if (info.getList().get(j) instanceof CleanWxHeadInfo) {
                                CleanWxHeadInfo headInfo2 = (CleanWxHeadInfo) info.getList().get(j);
                                if (headInfo.getDays() > headInfo2.getDays()) {
                                    info.getList().add(j, headInfo);
                                    info.getFilterList().remove(i);
                                    isMinHead = false;
                                    i--;
                                    break;
                                }
                            }
                        }
                        if (isMinHead) {
                            adapter.collapse(i, false, false);
                            info.getList().add(headInfo);
                            info.getFilterList().remove(i);
                            i--;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Selected size captured by reportDeepDeleteClick and used in both delete reports.
     */
    private long selectFileSize = 0;
    private int stickyDateThreshold = 6;// 列表条目数不超过该值时隐藏日期悬浮条

    /**
     * Shows the date of the first visible entry in a floating bar, or hides it. The bar is hidden
     * when the top entry is position 0 or the list has no more entries than stickyDateThreshold.
     * Example: with the default 6, a list of 6 entries never shows it, while one of 7 does once
     * scrolled past the first. A group shows its day text, a row that of its first file; empty
     * text hides the bar.
     */
    private void updateStickyDate() {
        firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (recyclerView == null || firstVisiblePosition < 1 || info.getList().size() <= stickyDateThreshold) {
            tvDaysOut.setVisibility(View.GONE);
        } else if (firstVisiblePosition < info.getList().size()) {
            if (info.getList().get(firstVisiblePosition) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getList().get(firstVisiblePosition);
                tvDaysOut.setText(headInfo.getStringDay());
                tvDaysOut.setVisibility((TextUtils.isEmpty(tvDaysOut.getText())) ? View.GONE : View.VISIBLE);

            } else if (info.getList().get(firstVisiblePosition) instanceof CleanWxFourItemInfo) {
                CleanWxFourItemInfo fourItemInfo = (CleanWxFourItemInfo) info.getList().get(firstVisiblePosition);
                try {
                    tvDaysOut.setText(((CleanWxItemInfo) fourItemInfo.getFourItem().get(0)).getStringDay());
                } catch (Exception e) {
                }
                tvDaysOut.setVisibility((TextUtils.isEmpty(tvDaysOut.getText())) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Filter labels in menu order; filterList switches on these same strings.
     */
    private final String filterOption1 = "全部", filterOption2 = "最近7天", filterOption3 = "最近30天", filterOption4 = "最近3个月", filterOption5 = "3个月以前";

    /**
     * SCAgent click event with the subtitle as the single item and the current selected size;
     * is_garbage is true whenever that size is non-zero.
     */
    private void reportEasyCleanupClick() {
        ArrayList<String> feature_item_Arr = new ArrayList<>();
        feature_item_Arr.add(subTitle);

        SCAgent.onEvent(SCAgent.CLEANUPCLICK,
                new SCEntity().put(SCConstant.feature_name, "微信专清")
                        .put(SCConstant.PAGE_TITLE, "垃圾详情页")
                        .put(SCConstant.is_garbage, ((info.getSelectSize() != 0)))
                        .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(info.getSelectSize()))
                        .put(SCConstant.scan_garbage_item, feature_item_Arr)
        );
    }

    /**
     * Chooses the report by getShenCeFun(): the easy activity name gives the cleanup event, the
     * deep activity name or LOG_TAG gives the delete events, and any other value reports nothing.
     */
    private void reportDeleteClick() {
        String fun = getShenCeFun();
        LogUtil2.i(LogUtil2.MAIN_TAG, "devtag", "fileDeleteClick fun = " + fun);
        if (EASY_ACTIVITY_NAME.equals(fun))
            reportEasyCleanupClick();
        else if (DEEP_ACTIVITY_NAME.equals(fun))
            reportDeepDeleteClick();
        else if (LOG_TAG.equals(fun))
            reportDeepDeleteClick();
    }

    /**
     * 深度清理文件删除点击
     */
    private void reportDeepDeleteClick() {
        // Caches the selected size before deletion resets it; selectFileSize keeps its previous
        // value if info is null.
        if (null != info) {
            selectFileSize = info.getSelectSize();
        }
        // 1. 文件删除点击
        SCAgent.onEvent(SCAgent.FILEDELETECLICK,
                new SCEntity().put("slim_type", "微信")
                        .put("select_file_volume", AppUtil.formetScFileSize(selectFileSize))
        );
        // 2. 文件删除点击结果
        reportDeleteResult();
    }

    /**
     * 文件删除点击结果
     */
    private void reportDeleteResult() {
        // Uses the cached size for both the selected and deleted volume, the current select count,
        // and a fixed result value.
        SCAgent.onEvent(SCAgent.FILEDELETERESULT,
                new SCEntity().put("slim_type", "微信")
                        .put("select_file_volume", AppUtil.formetScFileSize(selectFileSize))
                        .put("delete_file_volume", AppUtil.formetScFileSize(selectFileSize))
                        .put("delete_file_num", info.getSelectNum())
                        .put("delete_file_result", "成功")
        );
    }

    /**
     * Sums the stored total of each visible group rather than counting files; if an exception
     * occurs it returns what was summed so far.
     */
    private int getTotalItemCount() {
        int total = 0;
        try {
            for (int i = 0; i < info.getList().size(); i++) {
                if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo h = (CleanWxHeadInfo) info.getList().get(i);
                    total += h.getTotalNum();
                }
            }
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "CleanWxContentFragment-checkAll-831- ", e);
        }
        return total;
    }

    /**
     * Shows a blocking progress dialog when more than 200 files are queued, then deletes the queue
     * on a background task with one progress message per file, reports the freed size and lowers
     * the stored total. Example: 150 files run with no dialog; 250 get a dialog whose maximum is
     * 250.
     */
    private void startDelete() {
        if (getActivity() != null) {
            if (pendingDeleteItems != null && pendingDeleteItems.size() > 200) {
                deleteProgressDialog = new CleanProgressDialog(getActivity(), null) {
                };
                deleteProgressDialog.setDialogCurrentPb(0);
                // Not cancelable and without buttons, so it closes only when MSG_DELETE_PROGRESS
                // reaches the maximum.
                deleteProgressDialog.setCancelable(false);
                deleteProgressDialog.setDialogTitle("正在删除文件");
                deleteProgressDialog.setDialogContent("正在删除,请稍后");
                deleteProgressDialog.setDialogTotalPb(pendingDeleteItems.size());
                deleteProgressDialog.setDontShowBtn();
                try {
                    deleteProgressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        TaskExecutor.executeNormalTask("-CleanWxContentFragment-startDelete-769--", new Runnable() {
            @Override
            public void run() {
                long size = 0;
                // Takes the queued files under the lock and empties the queue, so files queued
                // on the main thread meanwhile are left for the next task.
                List<CleanWxItemInfo> batch;
                synchronized (pendingDeleteItems) {
                    batch = new ArrayList<>(pendingDeleteItems);
                    pendingDeleteItems.clear();
                }
                {
                    if (batch.size() > 0) {
                        for (int i = 0; i < batch.size(); i++) {
                            if (batch.get(i) != null) {
                                // Sizes are summed before deletion; each file goes to
                                // CleanFileUtil.deleteFileWithTemp together with the debug flag.
                                size += batch.get(i).getFileSize();
                                LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "恭喜您中毒了!,正在删除您的种子...... " + " " + batch.get(i).getFile().getAbsolutePath());
                                CleanFileUtil.deleteFileWithTemp(batch.get(i), CleanConfigKeys.IS_DEBUG);
                                // Handler.sendMessage may be called from this background thread;
                                // the message runs on the looper of the thread that created the
                                // handler in initView, where the dialog is updated. i is the index
                                // within this batch.
                                Message message = CleanWxContentFragment.this.handler.obtainMessage();
                                message.what = MSG_DELETE_PROGRESS;
                                message.obj = i;
                                CleanWxContentFragment.this.handler.sendMessage(message);
                                // A 2 ms pause per file spaces out the deletions and progress
                                // messages.
                                SystemClock.sleep(2);
                            }
                        }
                    }
                }
                // Each tag from 5 to 11 picks one detail entry of a JunkReportSizeInfo built with
                // 5; other tags pick none and nothing is reported.
                JunkReportSizeInfo jrsi = new JunkReportSizeInfo(5);
                JunkReportSizeInfo.JunkReportDetailInfo detailInfo = null;
                switch (info.getTag()) {
                    case 5:
                        detailInfo = jrsi.getDetailInfo(1);
                        break;
                    case 6:
                        detailInfo = jrsi.getDetailInfo(2);
                        break;
                    case 7:
                        detailInfo = jrsi.getDetailInfo(5);
                        break;
                    case 8:
                        detailInfo = jrsi.getDetailInfo(3);
                        break;
                    case 9:
                        detailInfo = jrsi.getDetailInfo(6);
                        break;
                    case 10:
                        detailInfo = jrsi.getDetailInfo(4);
                        break;
                    case 11:
                        detailInfo = jrsi.getDetailInfo(7);
                        break;
                    default:
                        break;
                }
                if (detailInfo != null) {
                    detailInfo.garbageSize = size;
                    // Only a non-zero freed size is sent; the detail JSON is URL-encoded as UTF-8,
                    // and both the success and error callbacks only log.
                    if (size > 0) {
                        try {
                            if (jrsi.detailInfos.size() > 0) {
                                String json = null;
                                json = URLEncoder.encode(jrsi.detailInfosToJson(), "utf-8");
                                LogUtil2.d(LogUtil2.MAIN_TAG, "devtag", "CleanWxContentFragment---run ---- 913 -- json = " + json);
                                ApiClient.getDefault(10).reportJunkSizes(ApiClient.getCacheControl(), jrsi.functionType, json).subscribe(new Consumer<JsonObject>() {
                                    @Override
                                    public void accept(JsonObject jsonObject) throws Exception {
                                        LogUtil2.d(LogUtil2.MAIN_TAG, "devtag", "CleanWxContentFragment---accept ---- 728 -- ");
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtil2.d(LogUtil2.MAIN_TAG, "devtag", "CleanWxContentFragment---accept ---- 733 -- ");
                                    }
                                });
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }
                }
                // The stored value under clean_wx_total_size is lowered by the freed size for
                // every tag except 6, 7, 8, 9 and 10.
                if(info.getTag() != 6 && info.getTag() != 9 && info.getTag() != 8 && info.getTag() != 7 && info.getTag() != 10)
                PrefsUtil2.getInstance().putLong("clean_wx_total_size", PrefsUtil2.getInstance().getLong("clean_wx_total_size") - size);
            }
        });
    }
}
