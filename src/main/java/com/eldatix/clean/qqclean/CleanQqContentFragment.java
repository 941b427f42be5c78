/*
 * Shows the files of one finished or running scan as a list of dated groups, and lets the user
 * check files, filter groups by age, delete checked files, or export them to the photo album. All
 * state hangs off easyInfo: its list holds CleanWxHeadInfo group rows followed by
 * CleanWxFourItemInfo rows of files, its filter list holds groups hidden by the date filter, and
 * its select counters drive the bottom clean button. initView binds the views and filter options,
 * then initData or lazyLoad calls loadData once to build the adapter over that same list.
 * Selection handlers edit check flags and recount, refresh broadcasts and FragmentHandler messages
 * redraw the list, and deletion stages checked files in deleteList before startDelete removes them
 * on a worker thread, with progress sent back as handler message 3.
 */
package com.eldatix.clean.qqclean;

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
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.view.CleanProgressDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.CleanWxSend2PhotoDialog;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.clean.wxclean.CleanWxpicListExpandableItemAdapter;
import com.eldatix.clean.wxclean.WxNotifyRefrshReceiver;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.util.FileUtils;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.TaskExecutor;
import app.stats.UmengAgent;
import app.clean.dialog.PicPreviewDialog;
import app.clean.dialog.WxFileExportDialog;
import ad.business.DialogDismissListener;
import app.clean.dialog.CleanDataUtils;
import app.clean.dialog.CleanFileUtil;
import app.permission.PermissionUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 垃圾清理详情列表
 *
 */
public class CleanQqContentFragment extends BaseFragment implements View.OnClickListener, DialogDismissListener {

    public RecyclerView recyclerView;
    /**
     * Built in loadData directly over easyInfo.getList(), so every edit made to that list
     * elsewhere in this class shows up only after a notify, which here usually comes through
     * handler message 1.
     */
    public CleanWxpicListExpandableItemAdapter adapter;
    /**
     * The model shared by every method here: the visible list, the filter list, the totals and the
     * select counters. toggleChildItem, filterList, setAllChecked and others read it without a
     * null check, so it has to be set through setFragmentList before the list can be used.
     */
    public CleanWxEasyInfo easyInfo;
    public ProgressBar progressBar;
    public ImageView selectAllCheck;
    public TextView allCheckedText;
    public TextView scanPbText;
    public RelativeLayout bottomButtonLayout;
    public RelativeLayout headTitleLayout;
    public RelativeLayout sendToAlbumLayout;
    public TextView bottomBtnText;
    public TextView daysOutText;
    public DialogWithTitle selectAllDialog;
    public CleanWxSend2PhotoDialog sendToPhotoDialog;
    public WxFileExportDialog exportDialog;
    public CleanWxDeleteDialog deleteDialog;
    /**
     * Loaded from resources the first time updateBottomButton needs them, then reused; each use
     * replaces the animation listener.
     */
    public Animation showAnim, hideAnim;
    /**
     * Created in initView. Message 1 refreshes the list after data changes, message 2 refreshes it
     * and resets the selection controls, and message 3 carries a zero-based delete index in obj
     * for the progress dialog.
     */
    public FragmentHandler handler;
    /**
     * Created afresh by startDelete only when more than 200 files are queued; otherwise it stays
     * null and message 3 does nothing with it.
     */
    public CleanProgressDialog progressDialog;
    public PicPreviewDialog previewDialog;
    public ListPopwindow popWindow;
    /**
     * Makes loadData run at most once: initData sets it when the scan is already finished, and
     * lazyLoad sets it otherwise, in both cases before loadData runs its own checks.
     */
    public boolean dataLoaded = false;
    /**
     * Staging list: removeCheckedFromGroup appends each checked file it takes out of the model,
     * and startDelete copies and clears it before deleting on the worker thread.
     */
    public List<CleanWxItemInfo> deleteList = new ArrayList<>();
    public View emptyView;

    /**
     * Recomputed on each scroll by updateDayHeader; it is an adapter position that is then used as
     * an index into easyInfo.getList().
     */
    public int firstVisiblePosition;
    public TextView selectConditionTv;
    public ImageView selectImg;
    /**
     * Holds one of the filterOptions strings; filterList switches on the exact text, and the popup
     * is told which entry to mark as current.
     */
    public String currentFilter;
    /**
     * A blank view whose height is set in initView; it is added as an adapter footer while the
     * bottom button is visible and removed when the button hides, giving the list that much extra
     * room at its end.
     */
    public View footerView;

    /**
     * updateDayHeader shows the floating day label only when the list holds more rows than this;
     * initData lowers it to 2 for tags 111 and 108.
     */
    public int visibleThreshold = 6;
    /**
     * Set from getContentViewId, and lazyLoad requires it together with isVisible before loading.
     */
    public boolean isCreated;//页面布局是否已创建
    public boolean showCopyButton = false;//是否显示发送到我的相册按钮
    /**
     * Besides the delete confirmation, this also decides whether select-all asks first and is
     * passed on to the picture preview dialog.
     */
    public boolean showDeleteDialog = false;//是否显示删除确认弹框
    /**
     * typeUnit and typeString are joined after a count in dialog and toast texts, e.g. a count of
     * 5 gives "5个图片" with the defaults.
     */
    public String typeString = "图片";
    public String typeUnit = "个";
    public String subTitle = "";
    public String type = "";
    public String headTitle = "";
    /**
     * Snapshot of easyInfo's selected size taken in reportDeleteClick, because deleteCheckedItems
     * sets the counters to zero right after.
     */
    public long selectedSize = 0L;

    /**
     * Stores the reference itself; the adapter later wraps the same list object, so the data must
     * be set before initData or lazyLoad runs.
     */
    public void setFragmentList(CleanWxEasyInfo fragmentList) {
        easyInfo = fragmentList;
    }

    /**
     * headTitle is read once in initView to show or hide the title bar, so it must be set before
     * the view is built.
     */
    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    /**
     * Read once in initView, where true makes the send-to-album layout visible; a later change has
     * no effect on a built view.
     */
    public void setShowCopyButton(boolean showCopyButton) {
        this.showCopyButton = showCopyButton;
    }

    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public void setTypeUnit(String typeUnit) {
        this.typeUnit = typeUnit;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment onResume " + getUserVisibleHint());
        getUserVisibleHint();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Besides naming the layout, this call is where isCreated becomes true, which lazyLoad waits
     * for.
     */
    @Override
    public int getContentViewId() {
        isCreated = true;
        return R.layout.fragment_clean_wx_list_wxpic_list;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroyView; onEventMainThread is the method that
        // receives the posted CleanEventBusEntity objects.
        EventBus.getDefault().register(CleanQqContentFragment.this);
        // Created here, before loadData or any click handler can post to it.
        handler = new FragmentHandler(CleanQqContentFragment.this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        LinearLayout llCleanTitle = (LinearLayout) obtainView(R.id.ll_clean_title);
        TextView tvTitle = (TextView) obtainView(R.id.tv_title);
        // The title bar shows only when a non-empty headTitle was set; otherwise it is removed
        // from the layout with GONE.
        if (!TextUtils.isEmpty(headTitle)) {
            llCleanTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(headTitle);
        } else {
            llCleanTitle.setVisibility(View.GONE);
        }
        obtainView(R.id.rl_back).setOnClickListener(this);
        Button cleanButton = (Button) obtainView(R.id.btn_fastclean);

        sendToAlbumLayout = (RelativeLayout) obtainView(R.id.rl_send_to_album);
        headTitleLayout = (RelativeLayout) obtainView(R.id.head_title_rlyt);

        scanPbText = (TextView) obtainView(R.id.tv_scan_pb_text);
        progressBar = (ProgressBar) obtainView(R.id.myProgressBar);

        allCheckedText = (TextView) obtainView(R.id.tv_all_checked);
        selectAllCheck = (ImageView) obtainView(R.id.uninstall_select_all_check);

        selectAllCheck.setOnClickListener(this);
        allCheckedText.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);

        Button sendToPhotoBtnBtn = (Button) obtainView(R.id.btn_send2photo);
        sendToPhotoBtnBtn.setOnClickListener(this);
        bottomBtnText = (TextView) obtainView(R.id.tv_btn_text);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);

        selectConditionTv = (TextView) obtainView(R.id.select_condition_tv);
        View selectRly = obtainView(R.id.rl_select);
        selectRly.setOnClickListener(this);
        selectRly.setEnabled(true);
        selectImg = (ImageView) obtainView(R.id.select_img);
        selectImg.setVisibility(View.VISIBLE);
        daysOutText = (TextView) obtainView(R.id.tv_days_out);

        // Clearing first keeps the list at exactly five options if initView runs again on the same
        // instance.
        filterOptions.clear();

        filterOptions.add(allOption);
        filterOptions.add(option7Days);
        filterOptions.add(option30Days);
        filterOptions.add(option3Months);
        filterOptions.add(optionBefore3Months);

        // Index 0 is the "全部" (all) option, so the page starts with no date filter and the label
        // matches currentFilter.
        selectConditionTv.setText(filterOptions.get(0));
        currentFilter = filterOptions.get(0);//默认为全部

        if (showCopyButton) {
            sendToAlbumLayout.setVisibility(View.VISIBLE);
        }

        footerView = new View(getActivity());
        // 60 dp converted to pixels for the current display; this is the footer's fixed height.
        int screenHeight = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 60.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        footerView.setLayoutParams(params);
    }

    @Override
    public void initData() {
        // When the scan has already finished, the list is loaded now; otherwise loading waits for
        // lazyLoad, which also shows scan progress.
        if (easyInfo != null) {
            if (easyInfo.isFinished()) {
                dataLoaded = true;
                loadData();
            }
            // For tags 111 and 108 the day label may appear once the list has more than two rows
            // instead of more than six.
            if (easyInfo.getTag() == 111
                    || easyInfo.getTag() == 108) {
                visibleThreshold = 2;
            }
        }
    }

    /**
     * Builds the adapter and wires listeners. It returns early without an activity or without
     * storage permission; since dataLoaded was set before the call, lazyLoad does not try again
     * afterwards.
     */
    private void loadData() {
        if (getActivity() == null) {
            return;
        }
        if (!PermissionUtils.isGrantedStoragePermission()) {
            return;
        }
        if (easyInfo != null) {
            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment-loadData-299--" + easyInfo.getTag() + "  " + easyInfo.isFinished());

            // For a finished scan, select-all is set when every file is selected. For tags 106,
            // 107, 111 and 108 an existing selection is cleared first, so these pages open with
            // nothing checked; the data is then passed to CleanDataUtils.mergFilter2Main before
            // the adapter is built.
            if (easyInfo.isFinished()) {
                selectAllCheck.setSelected(easyInfo.getTotalNum() == easyInfo.getSelectNum());
                if ((easyInfo.getTag() == 106
                        || easyInfo.getTag() == 107
                        || easyInfo.getTag() == 111
                        || easyInfo.getTag() == 108)
                        && easyInfo.getSelectNum() > 0) {
                    clearCheckedState();
                }
                CleanDataUtils.mergFilter2Main(easyInfo);
            } else {
                progressBar.setProgress(easyInfo.getProgress());
                scanPbText.setText("正在扫描 " + easyInfo.getProgress() + "%");
                headTitleLayout.setVisibility(View.GONE);
            }
        }
        // Registered here so scan updates keep arriving; it is unregistered by handler message 1
        // once the scan is finished, or in onDestroy.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(WxNotifyRefrshReceiver.ACTION_REFRESH));
        // Inflated against the recycler's parent only for layout parameters and not attached; the
        // adapter shows it when the list is empty.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
        // Without easyInfo the adapter gets a new empty list, so the page shows only the empty
        // view.
        adapter = new CleanWxpicListExpandableItemAdapter(getActivity(),
                easyInfo == null ? new ArrayList<MultiItemEntity>() : easyInfo.getList(), subTitle);

        adapter.setLargeInfo(easyInfo);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Prefetch is turned off on the layout manager before it is attached.
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setEmptyView(emptyView);
        // Expands every group so the file rows appear right after their head row in the shared
        // list.
        adapter.expandAll();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeated taps are dropped before any check flag changes.
                if(AppUtil.isFastClick())
                    return;
                handleItemChildClick(view, position);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateDayHeader();
            }
        });

        // The bottom button only reflects selections of a finished scan; scan progress and
        // select-all visibility are updated in either case.
        if (easyInfo != null && easyInfo.isFinished()) {
            updateBottomButton();
        }
        updateScanProgress();
        updateSelectAllCheck();
        updateSelectAllVisibility();
    }

    /**
     * Sends the clean-click analytics event with the page type as a one-element list; is_garbage
     * is true when the selected size is not zero.
     */
    private void reportCleanClick() {
        List<String> slimItems = new ArrayList<>();
        slimItems.add(type);
        SCAgent.onEvent(SCAgent.CLEANUPCLICK, new SCEntity()
                .put(SCConstant.feature_name, "QQ专清")
                .put(SCConstant.PAGE_TITLE, "垃圾详情页")
                .put(SCConstant.is_garbage, easyInfo.getSelectSize() != 0)
                .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(easyInfo.getSelectSize()))
                .put(SCConstant.scan_garbage_item, slimItems));
    }

    /**
     * Must run before deleteCheckedItems, because that call zeros the select counters this report
     * reads. Inside a CleanQqEasyActivity it reports a clean click; anywhere else it reports a
     * delete click and then a delete result.
     */
    private void reportDeleteClick() {
        if (easyInfo != null) {
            selectedSize = easyInfo.getSelectSize();
        }
        if (getContext() instanceof CleanQqEasyActivity) {
            reportCleanClick();
        } else {
            SCAgent.onEvent(SCAgent.FILEDELETECLICK,
                    new SCEntity()
                            .put("slim_type", "QQ")
                            .put("select_file_volume", AppUtil.formetScFileSize(selectedSize)));
            reportDeleteResult();
        }
    }

    /**
     * Reports success with the selected size as both the selected and the deleted volume, and
     * reads the selected count before the deletion resets it.
     */
    private void reportDeleteResult() {
        SCAgent.onEvent(SCAgent.FILEDELETERESULT,
                new SCEntity()
                        .put("slim_type", "QQ")
                        .put("select_file_volume", AppUtil.formetScFileSize(selectedSize))
                        .put("delete_file_volume", AppUtil.formetScFileSize(selectedSize))
                        .put("delete_file_num", easyInfo.getSelectNum())
                        .put("delete_file_result", "成功"));
    }

    /**
     * 刷新ui
     */
    public WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on ACTION_REFRESH intents that carry extras and whose "clean_data" tag
            // equals this page's tag (0 when the extra is missing). A broadcast without extras,
            // such as the one sent from dismiss, is ignored here. A match posts message 1 and,
            // once the scan is finished, updates select-all and the bottom button directly.
            if (intent != null && intent.getExtras() != null) {
                if (WxNotifyRefrshReceiver.ACTION_REFRESH.equals(intent.getAction()) && easyInfo != null && adapter != null && handler != null) {
                    int tag = intent.getIntExtra("clean_data", 0);
                    if (easyInfo.getTag() == tag) {
                        handler.sendEmptyMessage(1);

                        if (easyInfo.isFinished()) {
                            updateSelectAllCheck();
                            updateBottomButton();
                        }
                    }
                }
            }

        }
    };

    /**
     * Recounts the selection from scratch, walking each head's rows and their files, instead of
     * adjusting the stored counters. For example two checked files of 3 MB and 1 MB give a count
     * of 2 and a size of 4 MB, after which the bottom button is updated.
     */
    private void updateCheckedStats() {
        if (getActivity() == null) {
            return;
        }
        if (easyInfo == null || easyInfo.getList() == null) {
            return;
        }

        long selectedTotal = 0;
        int selectedCount = 0;
        for (int i = 0; i < easyInfo.getList().size(); i++) {
            if (easyInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo head = (CleanWxHeadInfo) easyInfo.getList().get(i);
                for (int j = 0; j < head.getSubItems().size(); j++) {
                    for (int k = 0; k < head.getSubItems().get(j).getFourItem().size(); k++) {
                        if (head.getSubItems().get(j).getFourItem().get(k).isChecked()) {
                            selectedCount++;
                            selectedTotal += head.getSubItems().get(j).getFourItem().get(k).getFileSize();
                        }
                    }
                }
            }
        }
        easyInfo.setSelectSize(selectedTotal);
        easyInfo.setSelectNum(selectedCount);
        updateBottomButton();
    }

    /**
     * Shows or hides the bottom clean button according to the selected size. A selection whose
     * total size is 0 counts as nothing selected. The visibility checks keep an animation from
     * restarting on calls that change nothing.
     */
    private void updateBottomButton() {
        if (easyInfo == null || easyInfo.getSelectSize() <= 0) {//全部未选中，动画隐藏
            bottomButtonLayout.clearAnimation();
            if (bottomButtonLayout.getVisibility() != View.GONE) {
                if (hideAnim == null) {
                    hideAnim = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
                }
                // The footer spacer comes off together with the button, so the list no longer
                // keeps room at its end.
                adapter.removeAllFooterView();
                bottomButtonLayout.startAnimation(hideAnim);
                bottomButtonLayout.setVisibility(View.GONE);
                hideAnim.setAnimationListener(new Animation.AnimationListener() {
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
        } else {//有选中才显示
            // The label is refreshed on every call, even when the button is already visible, so it
            // follows each change in the selection.
            bottomBtnText.setText("清理 " + AppUtil.formetFileSize(easyInfo.getSelectSize(), false));
            if (bottomButtonLayout.getVisibility() != View.VISIBLE) {
                if (showAnim == null) {
                    showAnim = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
                }
                bottomButtonLayout.startAnimation(showAnim);

                // A view can have only one parent, so the footer is detached from any earlier
                // parent before the adapter adds it again; an exception from addFooterView is
                // logged and the button still shows.
                ViewGroup parent = (ViewGroup) footerView.getParent();
                if (parent != null) {
                    parent.removeView(footerView);
                }
                // Scrolling is stopped before the adapter's content changes.
                recyclerView.stopScroll();
                try {
                    adapter.addFooterView(footerView);
                } catch (Exception e) {
                    LogUtil2.iCatch(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment-checkBottonState-1461- ", e);
                }
                showAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The layout becomes VISIBLE only when the animation ends, and the second
                        // updateBottomButton call then either only refreshes the label or, if the
                        // selection was cleared during the animation, starts the hide path.
                        bottomButtonLayout.setVisibility(View.VISIBLE);
                        updateBottomButton();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * Switches between the scan progress bar and the head title area; e.g. a finished scan hides
     * the bar and its text and shows the title area.
     */
    private void updateScanProgress() {
        if (easyInfo == null) {
            return;
        }

        if (easyInfo.isFinished()) {
            scanPbText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            headTitleLayout.setVisibility(View.VISIBLE);
        } else {
            progressBar.setProgress(easyInfo.getProgress());
            scanPbText.setText("正在扫描 " + easyInfo.getProgress() + "%");
            headTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only for a finished scan: select-all is on when no head row in the list is unchecked. An
     * empty list hides the controls with INVISIBLE, which keeps their space, and clears the check.
     */
    private void updateSelectAllCheck() {
        if (easyInfo == null || !easyInfo.isFinished()) {
            return;
        }

        if (easyInfo.getList().size() > 0) {
            selectAllCheck.setVisibility(View.VISIBLE);
            allCheckedText.setVisibility(View.VISIBLE);
            boolean selected = true;
            for (int i = 0; i < easyInfo.getList().size(); i++) {
                if (((easyInfo.getList().get(i) instanceof CleanWxHeadInfo)
                        && !((CleanWxHeadInfo) easyInfo.getList().get(i)).isChecked())) {
                    selected = false;
                    break;
                }
            }
            selectAllCheck.setSelected(selected);
        } else {
            selectAllCheck.setVisibility(View.INVISIBLE);
            allCheckedText.setVisibility(View.INVISIBLE);
            selectAllCheck.setSelected(false);
        }
    }

    /**
     * Shows the day of the first visible row in a floating label once the list is scrolled past
     * its first row and holds more rows than visibleThreshold; e.g. with threshold 6, ten rows and
     * row 3 at the top, the label shows row 3's day.
     */
    private void updateDayHeader() {
        firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        boolean headVisible = recyclerView != null && firstVisiblePosition >= 1
                && easyInfo.getList().size() > visibleThreshold;
        if (headVisible) {
            if (firstVisiblePosition < easyInfo.getList().size()) {
                if (easyInfo.getList().get(firstVisiblePosition) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo headInfo = (CleanWxHeadInfo) easyInfo.getList().get(firstVisiblePosition);
                    daysOutText.setText(headInfo.getStringDay());
                    // A head row gives its own day string; the label hides when that string is
                    // empty.
                    daysOutText.setVisibility(TextUtils.isEmpty(daysOutText.getText()) ? View.GONE : View.VISIBLE);
                } else if (easyInfo.getList().get(firstVisiblePosition) instanceof CleanWxFourItemInfo) {
                    // A file row gives the day of its first file; if reading it throws, the label
                    // keeps its previous text and is shown or hidden by that text.
                    try {
                        daysOutText.setText(((CleanWxFourItemInfo) easyInfo.getList().get(firstVisiblePosition)).getFourItem().get(0).getStringDay());
                    } catch (Exception ignored) {

                    }
                    daysOutText.setVisibility(TextUtils.isEmpty(daysOutText.getText()) ? View.GONE : View.VISIBLE);
                }
            }
        } else {
            daysOutText.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is built once and reused; only its content is rebuilt on each call so the count
     * is current. In the confirm path the report runs before the deletion because the deletion
     * zeros the counters.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void sure() {
                    reportDeleteClick();
                    deleteCheckedItems(easyInfo);
                    deleteDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle("确认永久删除？");
            deleteDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        }
        // Tags 107 and 111 use "播放", tag 108 uses "打开", and any other tag "查看"; e.g. 5 selected
        // files with the default unit and type read "您勾选了5个图片，删除后将无法在QQ中查看，且无法找回".
        String toastAction =   (easyInfo.getTag() == 107||easyInfo.getTag() == 111) ?
                "播放" : (easyInfo.getTag() == 108) ? "打开" : "查看";
        deleteDialog.setDialogContent("您勾选了" + easyInfo.getSelectNum() + typeUnit + typeString
                + "，删除后将无法在QQ中" + toastAction + "，且无法找回");
        try {
            deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (getActivity() == null ) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if(AppUtil.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        switch (v.getId()) {
            case R.id.rl_back:
                getActivity().finish();
                break;
            case R.id.btn_fastclean:
                // The analytics event is chosen by tag before any data check: tags 106, 107, 108
                // and 111 share one event, tags 103, 104 and 112 each have their own, and any
                // other tag sends nothing.
                switch (easyInfo.getTag()) {
                    case 103:
                        UmengAgent.onEvent("clean_qqclean_txcache_clean_clicks");
                        break;
                    case 104:
                        UmengAgent.onEvent("clean_qqclean_tpcache_clean_clicks");
                        break;
                    case 108:
                    case 106:
                    case 107:
                    case 111:
                        UmengAgent.onEvent("clean_qqclean_depthclean_clean_clicks");
                        break;
                    case 112:
                        UmengAgent.onEvent("clean_qqclean_dspcache_clean_clicks");
                        break;
                    default:
                        break;
                }
                // Deleting is allowed only after the scan finishes; showDeleteDialog decides
                // whether the user confirms first or the deletion starts at once.
                if (easyInfo != null && easyInfo.isFinished()) {
                    if (showDeleteDialog) {
                        showDeleteDialog();
                    } else {
                        reportDeleteClick();
                        deleteCheckedItems(easyInfo);
                    }
                } else {
                    Toast.makeText(CleanAppApplication.getInstance(),
                            CleanAppApplication.getInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_all_checked:
            case R.id.uninstall_select_all_check:
                // Only checking all can ask for confirmation; unchecking toggles at once. The
                // prompt joins the filter label, the head totals and the unit, e.g.
                // "是否需要勾选最近7天12个图片".
                if (showDeleteDialog && !selectAllCheck.isSelected()) {
                    if (selectAllDialog == null) {
                        selectAllDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                            @Override
                            public void sure() {
                                // Confirming toggles the select-all view and applies that new
                                // state to every file.
                                selectAllCheck.setSelected(!selectAllCheck.isSelected());
                                setAllChecked(selectAllCheck.isSelected());
                            }

                            @Override
                            public void cancel() {
                                selectAllDialog.dismiss();
                            }
                        });
                        selectAllDialog.setDialogTitle("温馨提示!");
                    }
                    String msg = "是否需要勾选" + selectConditionTv.getText() + countTotalItems() + typeUnit +  typeString;
                    selectAllDialog.setDialogContent(msg);
                    try {
                        selectAllDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    selectAllCheck.setSelected(!selectAllCheck.isSelected());
                    setAllChecked(selectAllCheck.isSelected());
                }
                break;
            case R.id.btn_send2photo:
                switch (easyInfo.getTag()) {
                    case 106:
                        UmengAgent.onEvent("clean_qqclean_depthclean_tpalbum_clicks");
                        break;
                    case 107:
                        UmengAgent.onEvent("clean_qqclean_depthclean_spalbum_clicks");
                        break;
                    default:
                        break;
                }
                // Export needs a finished scan and at least one selected file; otherwise a toast
                // asks the user to choose files or to wait.
                if (easyInfo != null && easyInfo.isFinished()) {
                    if (easyInfo.getSelectNum() > 0) {
                        showSendToPhotoDialog();
                    } else {
                        Toast.makeText(CleanAppApplication.getInstance(),
                                CleanAppApplication.getInstance().getString(R.string.choose_needs_send_to_photo) + typeString, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CleanAppApplication.getInstance(),
                            CleanAppApplication.getInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_select:
                // showFilterPopup builds the popup only once; each click then shows it below the
                // filter label with the up arrow or dismisses it with the down arrow.
                if (easyInfo != null && easyInfo.isFinished()) {
                    showFilterPopup();
                    if (!popWindow.isShowing()) {
                        backgroundAlpha(getActivity(), 1f);
                        selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                        popWindow.showAsDropDown(selectConditionTv);
                    } else {
                        selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        popWindow.dismiss();
                    }
                } else {
                    Toast.makeText(CleanAppApplication.getInstance(),
                            CleanAppApplication.getInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Runs each FragmentHandler message; nothing happens once the fragment has no activity.
     */
    private void onHandlerMessage(Message message) {
        if (getActivity() == null) {
            return;
        }
        switch (message.what) {
            case 1:
                // arg1 is 1 only on a retry. If notifyDataSetChanged throws, one retry is posted
                // 500 ms later with arg1 1, and a retry that fails again is not posted again.
                int flag = message.arg1;
                if (recyclerView != null && adapter != null) {
                    updateScanProgress();
                    updateSelectAllVisibility();

                    recyclerView.stopScroll();
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        if (handler != null && flag != 1) {
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            msg.arg1 = 1;
                            handler.sendMessageDelayed(msg, 500);
                        }
                    }
                }

                // Once the scan is finished, the refresh receiver is no longer needed here; an
                // exception from unregistering twice is swallowed.
                try {
                    if (easyInfo != null && easyInfo.isFinished()) {
                        getActivity().unregisterReceiver(refreshReceiver);
                    }
                } catch (Exception e) {
                }
                break;
            case 2:
                // Refreshes the list and returns the selection controls, bottom button and day
                // label to their state for an empty selection.
                if (recyclerView != null && adapter != null) {
                    recyclerView.stopScroll();
                    adapter.notifyDataSetChanged();
                }
                selectAllCheck.setSelected(false);
                updateSelectAllVisibility();
                updateBottomButton();
                updateDayHeader();
                break;
            case 3:
                // obj is the zero-based index from startDelete; e.g. with 250 files, index 249
                // sets the bar to 250 and closes the dialog.
                int index = (Integer) message.obj;
                if (progressDialog != null) {
                    progressDialog.setDialogCurrentPb(index + 1);
                    if (index + 1 >= progressDialog.getDialogMaxProgress()) {
                        progressDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps each of the four checkbox ids, in two layout forms, to a slot index 0 to 3 for
     * toggling, and the four rl_all ids to the same slots for opening; the head checkbox toggles a
     * whole group. Select-all is re-derived afterwards in every case.
     */
    private void handleItemChildClick(View view, int position) {
        if (getActivity() == null) {
            return;
        }
        recyclerView.stopScroll();
        switch (view.getId()) {
            case R.id.cb_item_check_1:
            case R.id.cb_app_check_1:
                toggleChildItem(position, 0);
                break;
            case R.id.cb_item_check_2:
            case R.id.cb_app_check_2:
                toggleChildItem(position, 1);
                break;
            case R.id.cb_item_check_3:
            case R.id.cb_app_check_3:
                toggleChildItem(position, 2);
                break;
            case R.id.cb_item_check_4:
            case R.id.cb_app_check_4:
                toggleChildItem(position, 3);
                break;
            case R.id.rl_all_1:
                openChildItem(position, 0);
                break;
            case R.id.rl_all_2:
                openChildItem(position, 1);
                break;
            case R.id.rl_all_3:
                openChildItem(position, 2);
                break;
            case R.id.rl_all_4:
                openChildItem(position, 3);
                break;
            case R.id.cb_big_app_header_check:
                if (easyInfo.getList().get(position) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo app = (CleanWxHeadInfo) easyInfo.getList().get(position);
                    // The new head state is copied to every file of the group, then the list is
                    // redrawn and the counters are recomputed.
                    app.setChecked(!app.isChecked());
                    if (app.getSubItems() != null) {
                        for (int i = 0; i < app.getSubItems().size(); i++) {
                            for (int j = 0; j < app.getSubItems().get(i).getFourItem().size(); j++) {
                                if (app.getSubItems().get(i).getFourItem().get(j).isChecked() != app.isChecked()) {
                                    app.getSubItems().get(i).getFourItem().get(j).setChecked(app.isChecked());
                                }
                            }
                        }
                    }
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                    updateCheckedStats();
                }
                break;
            default:
                break;
        }
        updateSelectAllCheck();
    }

    /**
     * Toggles one file in a file row. A slot beyond the row's size is ignored, since a row can
     * hold fewer files than the clicked slot.
     */
    private void toggleChildItem(int groupPosition, int childIndex) {
        if (easyInfo.getList().get(groupPosition) instanceof CleanWxFourItemInfo) {
            CleanWxFourItemInfo app = (CleanWxFourItemInfo) easyInfo.getList().get(groupPosition);
            if (childIndex >= app.getFourItem().size()) {
                return;
            }
            CleanWxItemInfo item = app.getFourItem().get(childIndex);
            // When CleanConfigKeys.legacyFlagY is set, the file's full path is shown in a toast
            // before the toggle.
            if (CleanConfigKeys.legacyFlagY) {
                Toast.makeText(CleanAppApplication.getInstance(), item.getFile().getAbsolutePath(),
                        Toast.LENGTH_LONG).show();
            }
            // The owning head is found through the adapter; when none is found (-1) nothing is
            // toggled and only the recount below runs.
            int headIndex = -1;
            if (adapter != null) {
                headIndex = adapter.getParentPosition(app);
            }
            if (headIndex == -1) {
                return;
            }
            item.setChecked(!item.isChecked());
            CleanWxHeadInfo headApp = (CleanWxHeadInfo) easyInfo.getList().get(headIndex);
            if (headApp.getSubItems() != null) {
                // The head counts as checked only when every file in all its rows is checked; the
                // break ends only the inner loop, but a false value cannot turn true again.
                boolean allChecked = true;
                for (int i = 0; i < headApp.getSubItems().size(); i++) {
                    for (int j = 0; j < headApp.getSubItems().get(i).getFourItem().size(); j++) {
                        if (!headApp.getSubItems().get(i).getFourItem().get(j).isChecked()) {
                            allChecked = false;
                            break;
                        }
                    }
                }
                headApp.setChecked(allChecked);
            }
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
        // Runs even when the clicked row is not a file row, so the counters always match the check
        // flags afterwards.
        updateCheckedStats();
    }

    /**
     * Shows select-all and its text only for a finished scan with rows. A selected count of 0
     * unchecks it. With no rows visible, the head title area still shows while the filter list
     * holds hidden groups and hides otherwise.
     */
    private void updateSelectAllVisibility() {
        if (getActivity() == null) {
            return;
        }
        if (easyInfo == null) {
            allCheckedText.setVisibility(View.GONE);
            selectAllCheck.setVisibility(View.GONE);
            return;
        }

        if (!easyInfo.isFinished()) {
            return;
        }

        if (easyInfo.getList().size() > 0) {
            allCheckedText.setVisibility(View.VISIBLE);
            selectAllCheck.setVisibility(View.VISIBLE);
            if (easyInfo.getSelectNum() == 0) {
                selectAllCheck.setSelected(false);
            }

        } else {
            selectAllCheck.setSelected(false);
            allCheckedText.setVisibility(View.GONE);
            selectAllCheck.setVisibility(View.GONE);
            if (easyInfo.getFilterList().size() > 0) {
                headTitleLayout.setVisibility(View.VISIBLE);
            } else {
                headTitleLayout.setVisibility(View.GONE);
                selectAllCheck.setSelected(false);
            }
        }
    }

    /**
     * 清空所有勾选状态
     */
    private void clearCheckedState() {
        // Clears the counters and every check flag, both through the heads and in the file rows of
        // the top-level list; it does not notify the adapter, which loadData builds afterwards.
        easyInfo.setSelectNum(0);
        easyInfo.setSelectSize(0L);
        for (MultiItemEntity entity : easyInfo.getList()) {
            if (entity instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo headApp = (CleanWxHeadInfo) entity;
                headApp.setChecked(false);
                if (headApp.getSubItems() != null) {
                    for (CleanWxFourItemInfo childApp : headApp.getSubItems()) {
                        for (CleanWxItemInfo item : childApp.getFourItem()) {
                            item.setChecked(false);
                        }
                    }
                }
                continue;
            }
            if (entity instanceof CleanWxFourItemInfo) {
                for (CleanWxItemInfo item : ((CleanWxFourItemInfo) entity).getFourItem()) {
                    item.setChecked(false);
                }
            }
        }
    }

    /**
     * The easyInfo parameter hides the field of the same name; every call here passes the field
     * itself. Groups with at least one checked file are rebuilt by removeCheckedFromGroup, which
     * also fills deleteList, and a group left with no rows is removed, with --m keeping the loop
     * on the next entry.
     */
    private void deleteCheckedItems(CleanWxEasyInfo easyInfo) {
        for (int m = 0; m < easyInfo.getList().size(); m++) {
            if (easyInfo.getList().get(m) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo headApp = (CleanWxHeadInfo) easyInfo.getList().get(m);

                boolean needRemove = false;
                // The break leaves only the inner loop; once needRemove is true the rest of the
                // scan cannot change it.
                for (CleanWxFourItemInfo childApp : headApp.getSubItems()) {
                    for (CleanWxItemInfo item : childApp.getFourItem()) {
                        if (item.isChecked()) {
                            needRemove = true;
                            break;
                        }
                    }
                }
                if (needRemove) {
                    removeCheckedFromGroup(easyInfo, m);
                    if (headApp.getSubItems() == null || headApp.getSubItems().size() == 0) {
                        easyInfo.getList().remove(m);
                        --m;
                    }
                }
            }
        }
        // The counters are zeroed here because every checked file has been removed from the model.
        easyInfo.setSelectSize(0);
        easyInfo.setSelectNum(0);
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
        updateSelectAllVisibility();
        updateBottomButton();
        // startDelete runs after the model edits, so deleteList already holds every file removed
        // above.
        startDelete();
        updateDayHeader();
        // The broadcast carries this page's tag so any other refresh receiver with the same tag
        // can update too.
        CleanAppApplication.getInstance().sendBroadcast(new Intent()
                .setAction(WxNotifyRefrshReceiver.ACTION_REFRESH).putExtra("clean_data", easyInfo.getTag()));
    }

    /**
     * Flattens the group and rebuilds it. Checked files go to deleteList and come off the fragment
     * totals, and emptied rows are dropped. The group's top-level rows are then removed, and the
     * remaining files are re-inserted through CleanFileUtil.insertFileToList. For example, rows
     * [a,b,c,d] and [e,f] with b and e checked leave a, c, d, f, which are inserted again one at a
     * time.
     */
    private void removeCheckedFromGroup(CleanWxEasyInfo easyInfo, int groupIndex) {
        if (easyInfo.getList().get(groupIndex) instanceof CleanWxHeadInfo) {
            CleanWxHeadInfo headApp = (CleanWxHeadInfo) easyInfo.getList().get(groupIndex);
            // Resets the head's total count and its check before its files are regrouped.
            headApp.setTotalNum(0);
            headApp.setChecked(false);
            for (int n = 0; n < headApp.getSubItems().size(); n++) {
                for (int k = 0; k < headApp.getSubItems().get(n).getFourItem().size(); k++) {
                    if (headApp.getSubItems().get(n).getFourItem().get(k).isChecked()) {
                        // Each removed file is taken off the page totals, e.g. a 2 MB file lowers
                        // the total size by 2 MB and the total count by 1.
                        easyInfo.setTotalSize(easyInfo.getTotalSize() - headApp.getSubItems().get(n).getFourItem().get(k).getFileSize());
                        easyInfo.setTotalNum(easyInfo.getTotalNum() - 1);
                        deleteList.add(headApp.getSubItems().get(n).getFourItem().get(k));
                        // After a removal the next file moves down into index k, so k is stepped
                        // back; the same is done with n when a row becomes empty.
                        headApp.getSubItems().get(n).getFourItem().remove(k);
                        --k;
                    }
                }

                if (headApp.getSubItems().get(n).getFourItem().size() == 0) {
                    headApp.getSubItems().remove(n);

                    --n;
                }
            }


            // Removes the rows that follow this head up to the next head or the end of the list,
            // which are this group's expanded rows.
            while (groupIndex + 1 < easyInfo.getList().size()) {
                if (easyInfo.getList().get(groupIndex + 1) instanceof CleanWxHeadInfo) {
                    break;
                }
                easyInfo.getList().remove(groupIndex + 1);
            }

            // With nothing left the head stays empty and the caller removes it.
            if (headApp.getSubItems().size() == 0) {
                return;
            }
            List<CleanWxItemInfo> cleanWxItemInfos = new ArrayList<>();
            // Empties the group by taking the first file of the first row repeatedly, so the files
            // keep their on-screen order.
            while (true) {
                if (headApp.getSubItems().size() > 0) {
                    while (true) {
                        if (headApp.getSubItems().get(0).getFourItem().size() > 0) {
                            cleanWxItemInfos.add(headApp.getSubItems().get(0).getFourItem().get(0));
                            headApp.getSubItems().get(0).getFourItem().remove(0);
                        } else {
                            break;
                        }
                    }
                    headApp.getSubItems().remove(0);
                } else {
                    break;
                }
            }

            for (CleanWxItemInfo child : cleanWxItemInfos) {
                CleanFileUtil.insertFileToList(easyInfo.getList(), child);
            }
            cleanWxItemInfos.clear();
        }
    }

    /**
     * Sets every file's check and changes the counters by the difference only: e.g. with 2 of 5
     * files checked, checking all adds 3 and the three missing sizes. Any exception, including a
     * cast failure for a row of another type, is logged and the rest is skipped.
     */
    private void setAllChecked(boolean checked) {
        try {
            int changedCount = 0;
            long changedSize = 0;
            for (int m = 0; m < easyInfo.getList().size(); m++) {
                if (easyInfo.getList().get(m) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo headApp = (CleanWxHeadInfo) easyInfo.getList().get(m);
                    for (CleanWxFourItemInfo childApp : headApp.getSubItems()) {
                        for (CleanWxItemInfo item : childApp.getFourItem()) {
                            if (item.isChecked() != checked) {
                                if (checked) {
                                    ++changedCount;
                                    changedSize += item.getFileSize();
                                } else {
                                    --changedCount;
                                    changedSize -= item.getFileSize();
                                }
                            }
                            item.setChecked(checked);
                        }
                    }
                    headApp.setChecked(checked);
                } else {
                    // The top-level file rows get the same flag, but only the heads' files change
                    // the counters.
                    for (CleanWxItemInfo item : ((CleanWxFourItemInfo) easyInfo.getList().get(m)).getFourItem()) {
                        item.setChecked(checked);
                    }
                }
            }
            easyInfo.setSelectSize(easyInfo.getSelectSize() + changedSize);
            easyInfo.setSelectNum(easyInfo.getSelectNum() + changedCount);
            selectAllCheck.setSelected(checked);
            updateBottomButton();
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment-checkAll-831- ", e);
        }

    }


    /**
     * Same regrouping as removeCheckedFromGroup, but it drops files whose File no longer exists,
     * and it does not touch deleteList, the page totals or the head's check.
     */
    private void removeMissingFiles(CleanWxEasyInfo easyInfo, int groupIndex) {
        if (easyInfo.getList().get(groupIndex) instanceof CleanWxHeadInfo) {
            CleanWxHeadInfo headApp = (CleanWxHeadInfo) easyInfo.getList().get(groupIndex);
            headApp.setTotalNum(0);
            for (int n = 0; n < headApp.getSubItems().size(); n++) {
                for (int k = 0; k < headApp.getSubItems().get(n).getFourItem().size(); k++) {
                    if (!headApp.getSubItems().get(n).getFourItem().get(k).getFile().exists()) {
                        headApp.getSubItems().get(n).getFourItem().remove(k);
                        --k;
                    }
                }

                if (headApp.getSubItems().get(n).getFourItem().size() == 0) {
                    headApp.getSubItems().remove(n);

                    --n;
                }
            }


            while (groupIndex + 1 < easyInfo.getList().size()) {
                if (easyInfo.getList().get(groupIndex + 1) instanceof CleanWxHeadInfo) {
                    break;
                }
                easyInfo.getList().remove(groupIndex + 1);
            }

            if (headApp.getSubItems().size() == 0) {
                return;
            }
            List<CleanWxItemInfo> cleanWxItemInfos = new ArrayList<>();
            while (true) {
                if (headApp.getSubItems().size() > 0) {
                    while (true) {
                        if (headApp.getSubItems().get(0).getFourItem().size() > 0) {
                            cleanWxItemInfos.add(headApp.getSubItems().get(0).getFourItem().get(0));
                            headApp.getSubItems().get(0).getFourItem().remove(0);
                        } else {
                            break;
                        }
                    }
                    headApp.getSubItems().remove(0);
                } else {
                    break;
                }
            }

            for (CleanWxItemInfo child : cleanWxItemInfos) {
                CleanFileUtil.insertFileToList(easyInfo.getList(), child);
            }
            cleanWxItemInfos.clear();
        }
    }

    /**
     * The export dialog is built once, with a title chosen by tag: 107 uses the video string, 106
     * the picture string, any other tag typeString. On finish, a true deleteSource deletes the
     * checked files; otherwise every file is unchecked.
     */
    private void exportItems(List<CleanWxItemInfo> checkedItems, boolean deleteSource) {
        if (exportDialog == null) {
            exportDialog = new WxFileExportDialog(getActivity(), new WxFileExportDialog.ExportCallback() {
                @Override
                public void dialogDoFinish(boolean deleteSource) {
                    if (deleteSource) {
                        deleteCheckedItems(easyInfo);
                    } else {
                        setAllChecked(false);
                    }
                }

                @Override
                public void cancel() {
                    exportDialog.dismiss();
                }
            });
            switch (easyInfo.getTag()) {
                case 107:
                    exportDialog.setDialogTitle(getString(R.string.big_color_text_video));
                    break;
                case 106:
                    exportDialog.setDialogTitle(getString(R.string.picture));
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

        // The checked files and the delete choice go to the dialog, which later returns that
        // choice to dialogDoFinish.
        exportDialog.show(checkedItems, deleteSource);
    }

    private void startDelete() {
        if (getActivity() != null && deleteList != null) {
            // Only a queue of more than 200 files shows a progress dialog, which cannot be
            // cancelled and has its maximum set to the queue size.
            if (deleteList.size() > 200) {
                progressDialog = new CleanProgressDialog(getActivity(), null) {

                };
                progressDialog.setDialogCurrentPb(0);
                progressDialog.setCancelable(false);
                progressDialog.setDialogTitle("正在删除文件");
                progressDialog.setDialogContent("正在删除,请稍后");
                progressDialog.setDialogTotalPb(deleteList.size());
                progressDialog.setDontShowBtn();
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The worker runs on TaskExecutor, so every UI change goes back through the handler as
        // message 3. It deletes a copy, so files queued by a later deletion wait for their own task.
        final List<CleanWxItemInfo> deleteItems = new ArrayList<>(deleteList);
        deleteList.clear();
        TaskExecutor.executeNormalTask("-CleanQqContentFragment-startDelete-769--", new Runnable() {
            @Override
            public void run() {
                long deleteSize = 0;

                if (deleteItems.size() > 0) {
                    for (int n = 0; n < deleteItems.size(); n++) {
                        if (deleteItems.get(n) != null) {
                            deleteSize += deleteItems.get(n).getFileSize();
                            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "恭喜您中毒了!,正在删除您的种子......  " + deleteItems.get(n).getFile().getAbsolutePath());
                            // CleanConfigKeys.legacyFlagY is passed along with each file to the
                            // delete helper.
                            CleanFileUtil.deleteFileWithTemp(deleteItems.get(n), CleanConfigKeys.legacyFlagY);
                            final Message message = handler.obtainMessage();
                            message.what = 3;
                            message.obj = n;

                            handler.sendMessage(message);
                            // The 2 ms pause after each file makes deletion take at least that
                            // long per file, e.g. about 2 s for 1000 files.
                            SystemClock.sleep(2);
                        }

                    }
                }
                // For tags other than 106, 107, 111 and 108, the deleted bytes are subtracted from
                // the stored "clean_qq_total_size" preference.
                if (easyInfo.getTag() != 106
                        && easyInfo.getTag() != 107
                        && easyInfo.getTag() != 111
                        && easyInfo.getTag() != 108) {
                    PrefsUtil2.getInstance().putLong("clean_qq_total_size",
                            PrefsUtil2.getInstance().getLong("clean_qq_total_size") - deleteSize);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver may already be unregistered by message 1, or never registered if loadData
        // returned early, so the exception is caught.
        try {
            getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in initView; afterwards onEventMainThread no longer receives
        // events.
        EventBus.getDefault().unregister(CleanQqContentFragment.this);
    }

    /**
     * Sets the alpha of the whole activity window; both callers here pass 1f, which is fully
     * opaque.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * The dialog is built once; on later calls only its content is rebuilt with the current count.
     * Confirming exports the checked files, passing whether the source files should be deleted
     * afterwards.
     */
    private void showSendToPhotoDialog() {
        if (sendToPhotoDialog == null) {
            sendToPhotoDialog = new CleanWxSend2PhotoDialog(getActivity(), new CleanWxSend2PhotoDialog.DialogListener() {
                @Override
                public void sure(boolean deleteSourceFile) {
                    exportItems(getCheckedItems(), deleteSourceFile);
                }

                @Override
                public void cancel() {
                }
            });
            sendToPhotoDialog.setDialogTitle(getString(R.string.clean_sure_to_send));
            sendToPhotoDialog.setDialogContent("您勾选了" + easyInfo.getSelectNum() + typeUnit + typeString + ",导出后将保存至系统相册");
            sendToPhotoDialog.setCheckBoxText(getString(R.string.clean_send_finish_clean_self) + typeString);
            sendToPhotoDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_send_out));
            sendToPhotoDialog.setCanceledOnTouchOutside(false);
        } else {
            sendToPhotoDialog.setDialogContent("您勾选了" + easyInfo.getSelectNum() + typeUnit + typeString + ",导出后将保存至系统相册");
        }

        try {
            sendToPhotoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects checked files from the heads of the visible list in list order; groups held in the
     * filter list are not included.
     */
    private List<CleanWxItemInfo> getCheckedItems() {
        List<CleanWxItemInfo> childItems = new ArrayList<>();

        for (int n = 0; n < easyInfo.getList().size(); n++) {
            if (easyInfo.getList().get(n) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo headApp = (CleanWxHeadInfo) easyInfo.getList().get(n);
                for (CleanWxFourItemInfo childApp : headApp.getSubItems()) {
                    for (CleanWxItemInfo item : childApp.getFourItem()) {
                        if (item.isChecked()) {
                            childItems.add(item);
                        }
                    }
                }
            }
        }
        return childItems;
    }

    /**
     * Adds up getTotalNum of each visible head for the select-all prompt; any exception is logged
     * and the sum so far is returned.
     */
    private int countTotalItems() {
        int total = 0;
        try {
            for (int n = 0; n < easyInfo.getList().size(); n++) {
                if (easyInfo.getList().get(n) instanceof CleanWxHeadInfo) {
                    total += ((CleanWxHeadInfo) easyInfo.getList().get(n)).getTotalNum();
                }
            }
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment-checkAll-831- ", e);
        }
        return total;
    }


    private void openChildItem(int groupPosition, int childIndex) {
        if (easyInfo == null || !easyInfo.isFinished()) {
            Toast.makeText(CleanAppApplication.getInstance(),
                    CleanAppApplication.getInstance().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
            return;
        }

        if (easyInfo.getList().get(groupPosition) instanceof CleanWxFourItemInfo) {
            CleanWxFourItemInfo app = (CleanWxFourItemInfo) easyInfo.getList().get(groupPosition);
            if (childIndex >= app.getFourItem().size()) {
                return;
            }
            CleanWxItemInfo item = app.getFourItem().get(childIndex);
            if (item.getFileType() == 108) {
                FileUtils.openFile(getActivity(), item.getFile());
            } else if (item.getFileType() == 111) {
                Toast.makeText(CleanAppApplication.getInstance(),
                        "QQ加密限制，暂不支持播放", Toast.LENGTH_SHORT).show();
            } else if (item.getFileType() == 107 ||
                    item.getFile().getAbsolutePath().toLowerCase().endsWith(".mp4") ||
                    item.getFile().getAbsolutePath().toLowerCase().endsWith(".mp4" + ".tmp")) {
                try {


                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(item.getFile()), "video/*");
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                }

            } else {
                // For the preview, every file of the group is collected in order and the clicked
                // file's position is taken as row times 4 plus slot, e.g. row 2, slot 1 gives 9.
                List<CleanWxItemInfo> childApps = new ArrayList<>();
                int headIndex = 0;
                // Without an adapter, index 0 is used as the head; when the adapter finds no
                // parent (-1), nothing opens.
                if (adapter != null) {
                    headIndex = adapter.getParentPosition(app);
                }
                if (headIndex == -1) {
                    return;
                }

                CleanWxHeadInfo headApp = (CleanWxHeadInfo) easyInfo.getList().get(headIndex);
                int childIndexNotImage = 0;
                if (headApp.getSubItems() != null) {
                    for (int i = 0; i < headApp.getSubItems().size(); i++) {
                        for (int j = 0; j < headApp.getSubItems().get(i).getFourItem().size(); j++) {
                            childApps.add(headApp.getSubItems().get(i).getFourItem().get(j));
                            if (item.getFile().equals(headApp.getSubItems().get(i).getFourItem().get(j).getFile())) {
                                childIndexNotImage = i * 4 + j;
                            }
                        }
                    }
                    if (previewDialog != null) {
                        previewDialog = null;
                    }
                    // A new preview dialog is created on each open; this fragment, which
                    // implements DialogDismissListener, is passed in.
                    previewDialog = new PicPreviewDialog(getActivity(), CleanQqContentFragment.this);
                    previewDialog.setShowDeleteDialog(showDeleteDialog);
                    previewDialog.show(easyInfo, childApps, childIndexNotImage);
                }
            }

        }
    }

    /**
     * Built only once and only while the fragment is attached. Picking an option applies the
     * filter, expands and redraws the list, and resets selection, bottom button and day label;
     * closing the popup restores the arrow and the window alpha.
     */
    private void showFilterPopup() {
        if (popWindow == null&&isAdded()) {
            popWindow = new ListPopwindow(getActivity(), CleanQqContentFragment.this, filterOptions,
                    currentFilter,
                    selectConditionTv);
            popWindow.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onItemClickListener(int position) {
                    recyclerView.stopScroll();
                    Toast.makeText(CleanAppApplication.getInstance(), filterOptions.get(position), Toast.LENGTH_SHORT).show();
                    selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    // currentFilter is updated before filterList runs, so the popup and the label
                    // agree with the list.
                    currentFilter = filterOptions.get(position);
                    selectConditionTv.setText(currentFilter);
                    popWindow.changeSeleteItem(currentFilter);
                    filterList(currentFilter);
                    adapter.expandAll();
                    adapter.notifyDataSetChanged();
                    selectAllCheck.setSelected(false);
                    updateSelectAllVisibility();
                    updateBottomButton();
                    updateDayHeader();
                }

                @Override
                public void onPopupWindowDismissListener() {
                    try {
                        selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        backgroundAlpha(getActivity(), 1f);
                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    /**
     * Filled in initView with the five option strings below in display order; the popup indexes
     * into it by position.
     */
    public ArrayList<String> filterOptions = new ArrayList<>();
    /**
     * Final Strings set from literals are constant variables, so filterList can use them as switch
     * case labels.
     */
    public final String allOption = "全部";
    public final String option7Days = "最近7天";
    public final String option30Days = "最近30天";
    public final String option3Months = "最近3个月";
    public final String optionBefore3Months = "3个月以前";
    /**
     * Filter codes; filterList uses 0 for all and 4 for older than three months inline.
     */
    public final int filter7Days = 1, filter30Days = 2, filter3Months = 3;


    /**
     * Moves whole groups between the visible list and the filter list by age, where age is
     * CleanDataUtils.currentDays minus the head's days: up to 7 days; over 7 and up to 30; over 30
     * and up to 90; or over 90; "全部" brings every group back. For example currentDays 200 and head
     * days 195 give age 5, inside the 7-day range. Any existing selection is cleared first.
     */
    public void filterList(String selectItem) {
        LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment-filterList-882-- " + selectItem);
        if (easyInfo.getSelectSize() > 0 || easyInfo.getSelectNum() > 0) {
            easyInfo.setSelectSize(0);
            easyInfo.setSelectNum(0);
            for (int i = 0; i < easyInfo.getList().size(); i++) {
                if (easyInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                    CleanWxHeadInfo headItemInfo = (CleanWxHeadInfo) easyInfo.getList().get(i);
                    headItemInfo.setChecked(false);
                    for (int j = 0; j < headItemInfo.getSubItems().size(); j++) {
                        CleanWxFourItemInfo fourItemInfo = headItemInfo.getSubItems().get(j);
                        for (int k = 0; k < fourItemInfo.getFourItem().size(); k++) {
                            CleanWxItemInfo item = fourItemInfo.getFourItem().get(k);
                            item.setChecked(false);
                        }
                    }
                }
            }
        }
        // An unknown option leaves flag at -1, which matches no case, so only the selection is
        // cleared.
        int flag = -1;
        switch (selectItem) {
            case allOption:
                flag = 0;
                break;
            case option7Days:
                flag = filter7Days;
                break;
            case option30Days:
                flag = filter30Days;
                break;
            case option3Months:
                flag = filter3Months;
                break;
            case optionBefore3Months:
                flag = 4;
                break;
            default:
                break;
        }
        switch (flag) {//0 === 全部，1 === 最近7天，2 === 最近30天，3 === 最近3个月，4 === 3个月以前
            case 0:
                LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment-filterList-902-- " + easyInfo.getFilterList().size());
                // Each head returning from the filter list is inserted before the first visible
                // head with a smaller days value, keeping days in descending order: with heads
                // 120, 118 and 100 shown, 119 goes before 118. If no smaller one exists, it is
                // appended.
                for (int i = 0; i < easyInfo.getFilterList().size(); i++) {
                    CleanWxHeadInfo filterItemInfo = (CleanWxHeadInfo) easyInfo.getFilterList().get(i);
                    boolean tag = false;
                    for (int m = 0; m < easyInfo.getList().size(); m++) {//遍历 加到集合
                        if (easyInfo.getList().get(m) instanceof CleanWxHeadInfo) {
                            CleanWxHeadInfo headItemInfo = (CleanWxHeadInfo) easyInfo.getList().get(m);
                            if (filterItemInfo.getDays() > headItemInfo.getDays()) {
                                easyInfo.getList().add(m, filterItemInfo);
                                easyInfo.getFilterList().remove(i);
                                i--;
                                tag = true;
                                break;
                            }
                        }
                    }
                    if (!tag) {//表示没有加过
                        adapter.collapse(i, false, false);
                        easyInfo.getList().add(filterItemInfo);
                        easyInfo.getFilterList().remove(i);
                        i--;
                    }
                }

                break;
            case filter7Days:
                LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment-filterList-920-- ");
                // A group outside the range is collapsed through the adapter, then its head is
                // moved to the filter list; i steps back after each removal. The next loop brings
                // matching groups back using the same ordered insert.
                for (int i = 0; i < easyInfo.getList().size(); i++) {
                    if (easyInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                        CleanWxHeadInfo headItemInfo = (CleanWxHeadInfo) easyInfo.getList().get(i);
                        if (CleanDataUtils.currentDays - headItemInfo.getDays() > 7) {//不在7天之内的移到第二个集合
                            adapter.collapse(i, false, false);
                            easyInfo.getFilterList().add(headItemInfo);
                            easyInfo.getList().remove(i);
                            i--;
                        }
                    }
                }

                for (int i = 0; i < easyInfo.getFilterList().size(); i++) {
                    CleanWxHeadInfo filterItemInfo = (CleanWxHeadInfo) easyInfo.getFilterList().get(i);
                    if (CleanDataUtils.currentDays - filterItemInfo.getDays() <= 7) {//符合条件
                        boolean tag = false;
                        for (int m = 0; m < easyInfo.getList().size(); m++) {//遍历 加到集合
                            if (easyInfo.getList().get(m) instanceof CleanWxHeadInfo) {
                                CleanWxHeadInfo headItemInfo = (CleanWxHeadInfo) easyInfo.getList().get(m);
                                if (filterItemInfo.getDays() > headItemInfo.getDays()) {
                                    easyInfo.getList().add(m, filterItemInfo);
                                    easyInfo.getFilterList().remove(i);
                                    i--;
                                    tag = true;
                                    break;
                                }
                            }
                        }
                        if (!tag) {//表示没有加过
                            adapter.collapse(i, false, false);
                            easyInfo.getList().add(filterItemInfo);
                            easyInfo.getFilterList().remove(i);
                            i--;
                        }
                    }

                }
                break;
            case filter30Days:
                for (int i = 0; i < easyInfo.getList().size(); i++) {
                    if (easyInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                        CleanWxHeadInfo headItemInfo = (CleanWxHeadInfo) easyInfo.getList().get(i);
                        // Both edges are checked: age 7 stays hidden and age 30 is shown, matching
                        // the over 7 and up to 30 range.
                        if (CleanDataUtils.currentDays  - headItemInfo.getDays() <= 7 || CleanDataUtils.currentDays - headItemInfo.getDays() > 30) {//不在7到30天之间的移到第二个集合
                            adapter.collapse(i, false, false);
                            easyInfo.getFilterList().add(headItemInfo);
                            easyInfo.getList().remove(i);
                            i--;
                        }
                    }
                }
                LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment-filterList-964-- " + easyInfo.getFilterList().size());

                for (int i = 0; i < easyInfo.getFilterList().size(); i++) {
                    CleanWxHeadInfo filterItemInfo = (CleanWxHeadInfo) easyInfo.getFilterList().get(i);
                    if (CleanDataUtils.currentDays - filterItemInfo.getDays() > 7 && CleanDataUtils.currentDays - filterItemInfo.getDays() <= 30) {//处于7到30天之间  符合条件
                        boolean tag = false;
                        for (int m = 0; m < easyInfo.getList().size(); m++) {//遍历 加到集合
                            if (easyInfo.getList().get(m) instanceof CleanWxHeadInfo) {
                                CleanWxHeadInfo headItemInfo = (CleanWxHeadInfo) easyInfo.getList().get(m);
                                if (filterItemInfo.getDays() > headItemInfo.getDays()) {
                                    easyInfo.getList().add(m, filterItemInfo);
                                    easyInfo.getFilterList().remove(i);
                                    i--;
                                    tag = true;
                                    break;
                                }
                            }
                        }
                        if (!tag) {//表示没有加过
                            adapter.collapse(i, false, false);
                            easyInfo.getList().add(filterItemInfo);
                            easyInfo.getFilterList().remove(i);
                            i--;
                        }
                    }

                }
                LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment-filterList-987-- " + easyInfo.getFilterList().size());
                break;
            case filter3Months:
                LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment-filterList-989-- ");
                for (int i = 0; i < easyInfo.getList().size(); i++) {
                    if (easyInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                        CleanWxHeadInfo headItemInfo = (CleanWxHeadInfo) easyInfo.getList().get(i);
                        // Age 30 counts as outside and 90 as inside, matching the over 30 and up
                        // to 90 range.
                        if (CleanDataUtils.currentDays - headItemInfo.getDays() <= 30 || CleanDataUtils.currentDays - headItemInfo.getDays() > 90) {//不在30到90天之间的移到第二个集合
                            adapter.collapse(i, false, false);
                            easyInfo.getFilterList().add(headItemInfo);
                            easyInfo.getList().remove(i);
                            i--;
                        }
                    }
                }

                for (int i = 0; i < easyInfo.getFilterList().size(); i++) {
                    CleanWxHeadInfo filterItemInfo = (CleanWxHeadInfo) easyInfo.getFilterList().get(i);
                    if (CleanDataUtils.currentDays - filterItemInfo.getDays() > 30 && CleanDataUtils.currentDays - filterItemInfo.getDays() <= 90) {//处于30到90天之间  符合条件
                        boolean tag = false;
                        for (int m = 0; m < easyInfo.getList().size(); m++) {//遍历 加到集合
                            if (easyInfo.getList().get(m) instanceof CleanWxHeadInfo) {
                                CleanWxHeadInfo headItemInfo = (CleanWxHeadInfo) easyInfo.getList().get(m);
                                if (filterItemInfo.getDays() > headItemInfo.getDays()) {
                                    easyInfo.getList().add(m, filterItemInfo);
                                    easyInfo.getFilterList().remove(i);
                                    i--;
                                    tag = true;
                                    break;
                                }
                            }
                        }
                        if (!tag) {//表示没有加过
                            adapter.collapse(i, false, false);
                            easyInfo.getList().add(filterItemInfo);
                            easyInfo.getFilterList().remove(i);
                            i--;
                        }
                    }
                }
                break;
            case 4:
                LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment-filterList-1024-- ");
                for (int i = 0; i < easyInfo.getList().size(); i++) {
                    if (easyInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                        CleanWxHeadInfo headItemInfo = (CleanWxHeadInfo) easyInfo.getList().get(i);
                        // Every group of age 90 or less is hidden, so only groups older than 90
                        // days stay visible.
                        if (CleanDataUtils.currentDays - headItemInfo.getDays() <= 90) {//90天之内的移到第二个集合
                            adapter.collapse(i, false, false);
                            easyInfo.getFilterList().add(headItemInfo);
                            easyInfo.getList().remove(i);
                            i--;
                        }
                    }
                }

                for (int i = 0; i < easyInfo.getFilterList().size(); i++) {
                    CleanWxHeadInfo filterItemInfo = (CleanWxHeadInfo) easyInfo.getFilterList().get(i);
                    if (CleanDataUtils.currentDays - filterItemInfo.getDays() > 90) {//超过90天  符合条件
                        boolean tag = false;
                        for (int m = 0; m < easyInfo.getList().size(); m++) {//遍历 加到集合
                            if (easyInfo.getList().get(m) instanceof CleanWxHeadInfo) {
                                CleanWxHeadInfo headItemInfo = (CleanWxHeadInfo) easyInfo.getList().get(m);
                                if (filterItemInfo.getDays() > headItemInfo.getDays()) {
                                    easyInfo.getList().add(m, filterItemInfo);
                                    easyInfo.getFilterList().remove(i);
                                    i--;
                                    tag = true;
                                    break;
                                }
                            }
                        }
                        if (!tag) {//表示没有加过
                            adapter.collapse(i, false, false);
                            easyInfo.getList().add(filterItemInfo);
                            easyInfo.getFilterList().remove(i);
                            i--;
                        }
                    }
                }
                break;
        }

    }

    /**
     * Re-checks the model against the files on disk. A head is marked checked when all of its
     * existing files are checked, groups with missing files are rebuilt without them, and a group
     * left empty is removed. For example a group of 3 files with 1 missing and the other 2 checked
     * ends up checked, with 2 files. The closing broadcast carries no extras.
     */
    @Override
    public void dismiss(int position) {
        for (int i = 0; i < easyInfo.getList().size(); i++) {
            if (easyInfo.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo headApp = (CleanWxHeadInfo) easyInfo.getList().get(i);
                boolean checked = true, allExist = true;
                for (CleanWxFourItemInfo childApp : headApp.getSubItems()) {
                    for (CleanWxItemInfo item : childApp.getFourItem()) {//遍历所有子项文件 判断是否存在
                        if (!item.getFile().exists()) {
                            allExist = false;
                        } else {
                            if (!item.isChecked()) {
                                checked = false;
                            }
                        }
                    }
                }
                headApp.setChecked(checked);
                if (!allExist) {
                    removeMissingFiles(easyInfo, i);
                    if (headApp.getSubItems() == null || headApp.getSubItems().size() == 0) {
                        easyInfo.getList().remove(i);
                        --i;
                    }
                }
            }
        }

        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
        updateSelectAllVisibility();
        updateSelectAllCheck();
        updateBottomButton();
        updateDayHeader();
        CleanAppApplication.getInstance().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.ACTION_REFRESH));
    }

    @Override
    public void lazyLoad() {

        // Loads only once, and only when the layout has been requested and the page is visible;
        // the visible flag comes from setUserVisibleHint or setVisible.
        if (isCreated && isVisible && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored before the superclass call so lazyLoad sees the new value from then
        // on.
        isVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment setUserVisibleHint "+isVisibleToUser);
    }

    /** Set by setVisible or when the page is shown; lazyLoad waits for it. */
    private boolean isVisible;

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Holds the fragment weakly so pending messages, such as the 500 ms retry or the worker's
     * progress, don't keep it in memory; once the fragment has been collected, messages are
     * dropped.
     */
    public static class FragmentHandler extends Handler {

        public WeakReference<CleanQqContentFragment> fragmentRef;

        public FragmentHandler(CleanQqContentFragment fragment) {
            fragmentRef = new WeakReference<CleanQqContentFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            fragmentRef.get().onHandlerMessage(msg);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted CleanEventBusEntity. For the
     * "clean_rewad_video_finish" key it only logs the string extra stored under
     * "key_for_full_ad_code", and only while the page is visible.
     */
    public void onEventMainThread(CleanEventBusEntity entity) {
        if (entity != null) {
            if ("clean_rewad_video_finish".equals(entity.getKey()) && getUserVisibleHint()) {
                String rewardAdCode = entity.getIntent().getStringExtra("key_for_full_ad_code");
                entity.getIntent().getStringExtra("key_for_full_ad_page");
                LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "CleanQqContentFragment onEventMainThread rewardAdCode " + rewardAdCode);
            }

        }
    }
}
