/*
 * Shows the short videos grouped under header rows in a four-column grid, where the user can tick
 * videos and either delete them or export them through a collect dialog. Loading starts in
 * initData: a background task asks the media scanner to rescan external storage, then posts
 * MSG_VIDEO_LOAD_FINISH to a handler on the main thread, which builds the adapter over the static
 * CleanShortVideoFragment.entityList. The screen, the adapter and other EventBus subscribers all
 * work on that one shared list. Each checkbox change runs refreshSelectionState, which recomputes
 * the selected size, the bottom button text and the select-all box. The collect toggle in the
 * header picks whether the bottom button deletes or exports; an export that finishes then deletes
 * the same checked videos.
 */
package com.eldatix.clean.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.CleanGridViewExpandableItemAdapter;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.entity.CleanVideoHeadInfo;
import com.eldatix.clean.fragment.CleanShortVideoFragment;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.DialogShortVideoSend2Collection;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ToastSdMessage;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.ShortVideoConfig;
import app.util.NetworkUtils;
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
import java.util.List;

/**
 * The adapter calls checkNotify through CheckNotifyListener whenever a child checkbox changes,
 * which keeps the bottom bar and the select-all box in step with the list.
 */
public class CleanShortNewVideoActivity extends BaseFragmentActivity implements View.OnClickListener, CleanGridViewExpandableItemAdapter.CheckNotifyListener {
    private static final int MSG_VIDEO_LOAD_FINISH = 100;

    public ImageView clearBackImageView;
    public RelativeLayout allVideoBackLayout;
    public TextView allVideoNumView;
    public TextView allVideoCollectView;    //收藏/取消收藏切换
    public CheckBox selectAllCheckBox;
    public RelativeLayout emptyLayout;
    public TextView emptyTextView;
    public RecyclerView recyclerView;
    public RelativeLayout backLayout;    //返回

    public CleanGridViewExpandableItemAdapter adapter;
    public CleanCommenLoadingView loadingView;//加载进度条
    public Animation bottomInAnimation, bottomOutAnimation;
    public Button fastCleanButton;       // 底部按钮
    public RelativeLayout bottomButtonLayout;      //底部按钮布局
    public TextView buttonTextView;
    /**
     * Holds the videos taken out by the last removeSelectedVideos call; it is cleared at the start
     * of each pass and then used for the preference totals, the file deletion and the toast.
     */
    public List<CleanShortVideoInfo> selectedVideos = new ArrayList<CleanShortVideoInfo>();
    /**
     * A 60dp spacer added as the adapter footer while the bottom button is showing, so the last
     * grid row can scroll clear of the button.
     */
    public View footerView;
    /**
     * True exactly when the last refreshSelectionState found checked videos with a total size
     * above zero.
     */
    public boolean hasSelection = false;

    public DialogWithTitle sdCardDialog;

    public ToastSdMessage toastSdMessage;
    public WeakActivityHandler handler;
    public DialogShortVideoSend2Collection collectDialog;
    /**
     * Rebuilt on every refreshSelectionState pass from the checked children of each header, and
     * handed to the collect dialog as the export list.
     */
    public List<CleanShortVideoInfo> selectedCollectVideos = new ArrayList<>();

    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    public boolean checkedFlag = false;

    /**
     * Holds the activity only weakly, so a message still queued after the screen closes does not
     * keep the activity in memory.
     */
    public static class WeakActivityHandler extends Handler {
        public WeakReference<CleanShortNewVideoActivity> activityRef;

        public WeakActivityHandler(CleanShortNewVideoActivity theActivity) {
            activityRef = new WeakReference<CleanShortNewVideoActivity>(theActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped without any work.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Set by each bottom-button press. The next refresh that finds nothing selected clears it and
     * switches the header toggle back to collect mode.
     */
    public boolean collectPending = false;
    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_new_short_video;
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public void initView() {
        // The handler is created here on the main thread and so is bound to the main looper, which
        // lets the background load task post its finish message back to the UI thread.
        handler=new WeakActivityHandler(this);
        bindViews();

    }


    @Override
    public void initData() {
        // The loading view stays up until doHandlerMsg receives MSG_VIDEO_LOAD_FINISH.
        loadingView.showLoadingView();//开始加载
        loadVideoData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Passing a fresh Bundle to super means the state it writes goes into an object the system
        // never receives, so a recreated screen starts from an empty state.
        outState = new Bundle();
        super.onSaveInstanceState(outState);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_allvideo_collect:               //收藏/取消收藏切换
                // In collect mode with nothing ticked, the toggle does not switch and a hint toast
                // appears instead. Cancel mode can always be left, even with no selection.
                if (!hasSelection && !StringUtils.isEmpty(allVideoCollectView.getText()) && allVideoCollectView.getText().equals(getResources().getString(R.string.clean_short_video_collect))) {
                    ToastUitl.show("请勾选需要收藏的文件", 500);
                    break;
                }
                // The header text itself is the mode flag. The collect label means delete mode is
                // active, and the cancel-collect label means export mode is active.
                if (!StringUtils.isEmpty(allVideoCollectView.getText()) && allVideoCollectView.getText().equals(getResources().getString(R.string.clean_short_video_collect))) {
                    allVideoCollectView.setText(getResources().getString(R.string.clean_short_video_cancel_collect));
                } else if (!StringUtils.isEmpty(allVideoCollectView.getText()) && allVideoCollectView.getText().equals(getResources().getString(R.string.clean_short_video_cancel_collect))) {
                    allVideoCollectView.setText(getResources().getString(R.string.clean_short_video_collect));
                }
                // Re-run only to relabel the bottom button for the new mode; false leaves the
                // select-all box as it is.
                refreshSelectionState(false);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.select_all_chekbox:
                if (adapter == null) {
                    break;
                }
                // The box already holds the user's new state, so it is pushed into every item and
                // the refresh below is told not to recompute it.
                adapter.checkALl(selectAllCheckBox.isChecked());
                refreshSelectionState(false);
                EventBus.getDefault().post("notify_video");
                break;
            case R.id.btn_fastclean:
                // Marks that an action ran, so the refresh that follows it, once the selection is
                // empty, resets the header toggle to collect mode.
                collectPending = true;
                // The button label, set by refreshSelectionState, decides the action: export when
                // it contains the move-to-collect text, otherwise delete at once.
                if(!StringUtils.isEmpty(buttonTextView.getText()) && buttonTextView.getText().toString().contains(getResources().getString(R.string.clean_short_video_move_to_collect))){
                    showCollectDialog(selectedCollectVideos, true);
                }else{
                    cleanSelectedVideos();
                    UmengAgent.onEvent(CleanShortNewVideoActivity.this, "clean_videoclean_shortvideo_list_delete");
                }
                // Stores the time of the last press in preferences under a fixed key, whichever
                // action was chosen.
                PrefsUtil2.getInstance().putLong("clean_last_click_clean_short_video_time", System.currentTimeMillis());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 删除视频文件，外置sd卡上的文件需先获取存储权限
     *
     * @param shortVideoInfo
     *            需要删除的视频
     */

    public void deleteOnSdCardOrOnPhone(CleanShortVideoInfo shortVideoInfo) {
        // A null video is ignored without error.
        if (shortVideoInfo != null) {
            // On API 21 and above, a path containing "sdcard1" is treated as removable storage,
            // which needs a Storage Access Framework tree URI stored earlier under "clean_sd_uri".
            if (Build.VERSION.SDK_INT >= 21 && shortVideoInfo.getUrl().contains("sdcard1")) {
                String sdUri = PrefsUtil2.getInstance().getString("clean_sd_uri");
                // With a stored URI, SafUtil deletes the file through that tree, and a short toast
                // reports only a failed delete.
                if (!TextUtils.isEmpty(sdUri)) {
                    Uri uri = Uri.parse(sdUri);
                    if (!SafUtil.deleteFiles(new File(shortVideoInfo.getUrl()), uri, this)) {
                        Toast.makeText(this, getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a URI this call leaves the file in place. It builds the permission
                    // dialog once and reuses it on later calls.
                    if (sdCardDialog == null) {
                        sdCardDialog = new DialogWithTitle(this, new DialogWithTitle.DialogListener() {
                            @Override
                            public void sure() {
                                toastSdMessage = new ToastSdMessage();
                                toastSdMessage.show();
                                try {
                                    // Launches the system folder picker with request code 1,
                                    // asking it to show advanced storage. Any exception from the
                                    // launch is swallowed, and the dialog is closed anyway.
                                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    startActivityForResult(intent, 1);
                                } catch (Exception e) {
                                }
                                sdCardDialog.dismiss();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        sdCardDialog.setDialogTitle(getString(R.string.delete_false));
                        sdCardDialog.setDialogContent(getString(R.string.clean_sd_delete_content));
                        sdCardDialog.setBtnSureText(getString(R.string.goto_open));
                        sdCardDialog.setCanceledOnTouchOutside(true);
                    }
                    // Showing the dialog can throw if the window is no longer valid, so the
                    // exception is only printed.
                    if (sdCardDialog != null && !sdCardDialog.isShowing()) {
                        try {
                            sdCardDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                // Files on the phone's own storage are deleted directly, then a scan broadcast for
                // that path lets the media library drop the entry.
                FileUtil2.deleteFileAndFolder(new File(shortVideoInfo.getUrl()));
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + shortVideoInfo.getUrl())));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the bottom bar animation before super.onDestroy runs. After it, the adapter's
        // animators are released and the loading view is hidden.
        if(bottomButtonLayout != null){
            bottomButtonLayout.clearAnimation();
        }
        super.onDestroy();
        if(adapter != null){
            adapter.destroyAnimator();
        }
        if(loadingView != null) loadingView.hide();
    }

    @Override
    public void checkNotify() {
        // Passing true lets the refresh tick or untick select-all to match whether every child is
        // now checked.
        refreshSelectionState(true);
        EventBus.getDefault().post("notify_video");
    }

    /**
     * 通知媒体库更新文件
     */
    public void sendSdcardScanFileBroadcast(Context context) {
        Intent intent = null;
        // Below API 19 the whole storage root is announced as remounted. From 19 on, a scan
        // request for the root path is sent instead.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        } else {
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
        try {
            // Any failure building or sending the broadcast is only printed, so loading still
            // continues to its finish message.
            intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DialogWithTitle getSdCardDialog(CleanShortNewVideoActivity cleanShortNewVideoActivity){
        return cleanShortNewVideoActivity.sdCardDialog;
    }

    private void cleanSelectedVideos() {
        // An empty shared list disables the button and skips the whole removal.
        if (CleanShortVideoFragment.entityList.size() == 0) {
            fastCleanButton.setEnabled(false);
            return;
        }

        fastCleanButton.setEnabled(true);
        removeSelectedVideos();
        EventBus.getDefault().post("notify_video");
        refreshSelectionState(false);
        // False picks the after-cleaning empty text rather than the no-data text.
        updateEmptyState(CleanShortVideoFragment.entityList, false);
        updateVideoCount(CleanShortVideoFragment.entityList);
    }

    private void removeSelectedVideos() {
        // The list is rebuilt on each pass, so it only ever holds the videos removed by this call.
        selectedVideos.clear();
        for (int i = 0; i < CleanShortVideoFragment.entityList.size(); i++) {
            // Only header rows are examined. Their checked children are removed from the header,
            // and a checked header is then removed from the shared list as well.
            if (CleanShortVideoFragment.entityList.get(i) instanceof CleanVideoHeadInfo) {
                CleanVideoHeadInfo item = (CleanVideoHeadInfo) CleanShortVideoFragment.entityList.get(i);
                int checkVideoNum = 0;
                if (item.getSubItems() != null) {
                    for (int j = 0; j < item.getSubItems().size(); j++) {
                        if (item.getSubItems().get(j).isChecked()) {
                            checkVideoNum++;
                            selectedVideos.add(item.getSubItems().get(j));
                            // The header's total size and selected size each drop by the child's
                            // size, so the sums stay right after the removal.
                            item.setSize(item.getSize() - item.getSubItems().get(j).getSize());
                            item.setSelectSize(item.getSelectSize() - item.getSubItems().get(j).getSize());
                            item.removeSubItem(j);
                            // When a header is expanded, its children sit right after it in the
                            // adapter data, so child j is at i + 1 + j. For example, header at 0
                            // and child 2 gives 3. Failures here are only logged.
                            if (item.isExpanded()) {
                                try {
                                    adapter.getData().remove(i + 1 + j);
                                } catch (Exception e) {
                                    LogUtil2.i(LogUtil2.logTag,LogUtil2.subTag,"CleanWxListPublicFragment---onClick -error-- " + e.getMessage());
                                }
                            }
                            // After a removal the next child moves into slot j, so j is stepped
                            // back so that no child is skipped.
                            j--;
                        }
                    }
                    // The stored short-video count is lowered by the number of removed children
                    // only when it would not go below zero; otherwise it is left unchanged.
                    if (ShortVideoConfig.getShortVideoNum() - checkVideoNum >= 0) {
                        ShortVideoConfig.setShortVideoNum(ShortVideoConfig.getShortVideoNum() - checkVideoNum);
                    }
                }
                // The header goes only if it is itself checked, and i steps back so that the next
                // entry is not skipped.
                if (item.isChecked()) {
                    CleanShortVideoFragment.entityList.remove(i);
                    i--;
                }
            }
        }

        long totalSize = 0;
        if (selectedVideos != null && selectedVideos.size() > 0) {
            // The stored total count falls by the number removed, and the stored total size falls
            // by each video's size inside the loop.
            PrefsUtil2.getInstance().putInt("clean_video_total_num", PrefsUtil2.getInstance().getInt("clean_video_total_num") - selectedVideos.size());
            totalSize = 0;
            for (int i = 0; i < selectedVideos.size(); i++) {
                try {
                    PrefsUtil2.getInstance().putLong("clean_video_total_size", PrefsUtil2.getInstance().getLong("clean_video_total_size") - selectedVideos.get(i).getSize());
                    totalSize += selectedVideos.get(i).getSize();
                    File file = new File(selectedVideos.get(i).getUrl());
                    // Only files that still exist are deleted. An exception in any one item is
                    // printed, and the loop goes on with the rest.
                    if (file.exists()) {
                        deleteOnSdCardOrOnPhone(selectedVideos.get(i));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The success toast, showing the freed size and the file count, appears only when an
            // SD tree URI is stored in preferences.
            if (!TextUtils.isEmpty(PrefsUtil2.getInstance().getString("clean_sd_uri"))) {
                Toast.makeText(this, "释放内存"+ AppUtil.formetFileSize(totalSize, false) +"，成功清理" + selectedVideos.size() + "个文件", Toast.LENGTH_SHORT).show();
            }
        }
        adapter.notifyDataSetChanged();
        List<String> tabName = new ArrayList<>();
        tabName.add("短视频");
        // Reports a cleanup click to the analytics agent, with the freed size and a garbage flag
        // that is true only when the size is non-zero.
        SCAgent.onEvent(SCAgent.CLEANUPCLICK, new SCEntity()
                .put(SCConstant.feature_name, "短视频专清")
                .put(SCConstant.PAGE_TITLE, "垃圾详情页")
                .put(SCConstant.is_garbage, totalSize != 0)
                .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(totalSize))
                .put(SCConstant.scan_garbage_item, tabName));
    }

    private void updateBottomLayout(long size) {
        // The visibility checks make these calls idempotent: each branch runs only when the bar
        // actually changes state, so repeated refreshes do not restart the animation.
        if (size == 0 && bottomButtonLayout.getVisibility() != View.GONE) {
            adapter.removeFooterView(footerView);
            if (bottomOutAnimation == null) {
                bottomOutAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
            }
            bottomButtonLayout.startAnimation(bottomOutAnimation);
            bottomButtonLayout.setVisibility(View.GONE);
        } else if (size > 0 && bottomButtonLayout.getVisibility() != View.VISIBLE) {
            ViewGroup viewGroup = null;
            // If the footer view still has a parent, that parent is emptied before the footer is
            // added again. This avoids adding a view that already has a parent.
            if (footerView != null) {
                viewGroup = (ViewGroup) footerView.getParent();
            }
            if (viewGroup != null) {
                viewGroup.removeAllViews();
                adapter.addFooterView(footerView);
            } else {
                adapter.addFooterView(footerView);
            }
            if (bottomInAnimation == null) {
                bottomInAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
            }
            bottomButtonLayout.startAnimation(bottomInAnimation);
            // The bar becomes VISIBLE only when the slide-in ends. Until then it keeps its
            // previous visibility, so a second refresh during the animation can enter this branch
            // again.
            bottomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getBottomButtonLayout(CleanShortNewVideoActivity.this).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        adapter.notifyDataSetChanged();
    }

    private void loadVideoData() {
        // The task name is only a label for TaskExecutor. The work is the scan broadcast, then a
        // handler message that finishes the load on the main thread.
        TaskExecutor.executeNormalTask("-CleanShortNewVideoActivity-getVideoData-182--", new Runnable() {
            @Override
            public void run() {
                sendSdcardScanFileBroadcast(CleanShortNewVideoActivity.this);
                Message message = null;
                message = Message.obtain();
                message.what = MSG_VIDEO_LOAD_FINISH;
                handler.sendMessage(message);
            }
        });
    }

    private void setupAdapter() {
        adapter = new CleanGridViewExpandableItemAdapter(this, CleanShortVideoFragment.entityList);
        adapter.setChildListEventListener(this);

        // Four columns per row, with each video taking one cell.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows (type 1) and the footer span all four columns, so each group starts
                // on a new row.
                int type = getAdapter(CleanShortNewVideoActivity.this).getItemViewType(position);
                // 这两种条目占满整行
                return (type == 1 || type == BaseQuickAdapter.FOOTER_VIEW) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Expands every group at once, so all child videos appear as grid cells in the adapter
        // data.
        adapter.expandAll();

    }

    private void bindViews() {
        allVideoBackLayout = findViewById(R.id.rl_clean_allvideo_back);
        backLayout = findViewById(R.id.rl_back);//返回按键
        clearBackImageView = findViewById(R.id.iv_allvideo_clear_back);
        allVideoNumView = findViewById(R.id.tv_allvideo_num);
        allVideoCollectView = findViewById(R.id.tv_allvideo_collect);
        emptyLayout = findViewById(R.id.rl_short_video_empty);
        emptyTextView = findViewById(R.id.tv_empty_text);
        fastCleanButton = findViewById(R.id.btn_fastclean);
        buttonTextView = findViewById(R.id.tv_btn_text);
        bottomButtonLayout = findViewById(R.id.rl_buttom_button);
        loadingView = findViewById(R.id.short_video_loading);
        selectAllCheckBox = findViewById(R.id.select_all_chekbox);
        recyclerView = findViewById(R.id.video_recylcerview);


        // The footer height is 60dp converted to pixels for this screen's density.
        footerView = new View(this);
        int paddingTop = DensityUtils2.dip2px(this, 60);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, paddingTop);
        footerView.setLayoutParams(params);
        allVideoCollectView.setOnClickListener(this);//收藏切换按钮
        backLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        fastCleanButton.setOnClickListener(this);
    }

    private void refreshVideoList() {
        if (CleanShortVideoFragment.entityList.size() > 0) {
            setupAdapter();
            refreshSelectionState(true);
            updateEmptyState(CleanShortVideoFragment.entityList, true);
            updateVideoCount(CleanShortVideoFragment.entityList);
        } else {
            updateEmptyState(CleanShortVideoFragment.entityList, true);
        }
        List<String> tabName = new ArrayList<>();
        tabName.add("短视频");
        SCAgent.onEvent(SCAgent.GARBAGEPAGEVIEW, new SCEntity()
                .put(SCConstant.feature_name, "垃圾清理")
                .put(SCConstant.scan_garbage_item, tabName));
    }

    private void showVideoCount(int count) {
        if (count > 0) {
            allVideoNumView.setText("" + count);
        } else {
            allVideoNumView.setText("");
        }
    }

    /**
     * Counts videos as entries whose type is not a header. For example, 2 headers plus 6 children
     * in the list show 6.
     */
    private void updateVideoCount(List<MultiItemEntity> list) {

        int headvideoNum=0;
        if(list.size() > 0){
            for (MultiItemEntity multiItemEntity : list) {
                if (multiItemEntity.getItemType() == 1){
                    ++headvideoNum;
                }
            }
            int videoNum = list.size() - headvideoNum;
            showVideoCount(videoNum);
        }else {
            showVideoCount(0);
        }
    }
    /**
     * Walks every header's children and builds the selected list, the total size, the checked
     * count and an all-checked flag, then updates the bar and the labels. A selection whose total
     * size is zero counts as no selection.
     */
    private void refreshSelectionState(boolean checkSelectAll) {
        selectedCollectVideos.clear();
        long totalSize = 0;
        // Starts at 1 and falls to 0 on the first unchecked child. With no children at all it
        // stays 1, but that path has a total size of 0 and never reads it.
        int checkAllCount = 1;
        int checkCount = 0;
        for (MultiItemEntity entity : CleanShortVideoFragment.entityList) {
            if (entity.getItemType() == 1) {
                CleanVideoHeadInfo item = (CleanVideoHeadInfo) entity;
                CleanVideoHeadInfo collectFList = item;
                if (item.getSubItems() != null) {
                    for (int i = 0; i < item.getSubItems().size(); i++) {
                        if (item.getSubItems().get(i).isChecked()) {
                            checkCount++;
                            totalSize = totalSize + item.getSubItems().get(i).getSize();
                            selectedCollectVideos.add(collectFList.getSubItem(i));
                        } else {
                            checkAllCount = 0;
                        }
                    }
                }
            }
        }
        updateBottomLayout(totalSize);
        // With nothing selected, the button is disabled and the box unticked, and the label names
        // the current mode without a count.
        if (totalSize == 0) {
            hasSelection = false;
            selectAllCheckBox.setChecked(false);
            fastCleanButton.setEnabled(false);
            if(!StringUtils.isEmpty(allVideoCollectView.getText()) && allVideoCollectView.getText().equals(getResources().getString(R.string.clean_short_video_cancel_collect))){
                buttonTextView.setText(getResources().getString(R.string.clean_short_video_move_to_collect));
            }else {
                buttonTextView.setText(getResources().getString(R.string.clean_music_video));
            }
            // The reset runs after the label is set, so this refresh keeps the label chosen before
            // the reset.
            if (collectPending){
                collectPending = false;
                allVideoCollectView.setText(getResources().getString(R.string.clean_short_video_collect));
            }
        } else {
            hasSelection = true;
            // Only checkbox-driven refreshes recompute select-all. For example, 3 of 4 children
            // checked leaves it unticked.
            if (checkSelectAll) {
                if(checkAllCount != 0){
                    selectAllCheckBox.setChecked(true);
                }else{
                    selectAllCheckBox.setChecked(false);
                }
            }
            fastCleanButton.setEnabled(true);
            if(!StringUtils.isEmpty(allVideoCollectView.getText()) && allVideoCollectView.getText().equals(getResources().getString(R.string.clean_short_video_cancel_collect))){
                // Export mode shows the checked count, for example the move-to-collect text
                // followed by 2个. Delete mode shows the summed size, for example 10 MB + 5 MB
                // shows as the formatted 15 MB.
                buttonTextView.setText(getResources().getString(R.string.clean_short_video_move_to_collect) + checkCount + "个");
            }else {
                buttonTextView.setText(getResources().getString(R.string.clean_dialog_clean) + " " + AppUtil.formetFileSize(totalSize, false));
            }
        }
    }

    private void scheduleRetry() {
        // retryRunnable is posted on the main-thread handler with a 500 ms delay.
        handler.postDelayed(retryRunnable, 500);
    }

    private void showCollectDialog(List<CleanShortVideoInfo> selectCollectList, boolean toastFlag) {

        // The dialog is built once. It has no buttons and cannot be dismissed by touching outside,
        // so the user waits for the export to finish.
        if (collectDialog == null) {
            collectDialog = new DialogShortVideoSend2Collection(this, new DialogShortVideoSend2Collection.DialogListener() {
                @Override
                public void cancel() {
                    getCollectDialog(CleanShortNewVideoActivity.this).dismiss();
                }

                @Override
                public void dialogDoFinish(boolean isCollectWxVideoOver) {
                    // When the export finishes, the same checked videos are removed and deleted
                    // through cleanSelectedVideos, so collecting moves them rather than copying
                    // them.
                    cleanAfterCollect(CleanShortNewVideoActivity.this);
                }
            });
            collectDialog.setDialogTitle(getString(R.string.clean_short_video_txt));
            collectDialog.setSavePath("/appvendor/com.eldatix.toutiao/video");
            collectDialog.setDialogContent("正在导出短视频,请稍等...");
            collectDialog.setBtnShow(false);
            collectDialog.setCanceledOnTouchOutside(false);
        }else {
            // A reused dialog gets its progress text set again before each show.
            collectDialog.setDialogContent("正在导出短视频,请稍等...");
        }
        collectDialog.show(selectCollectList, toastFlag);
    }

    private void updateEmptyState(List<MultiItemEntity> entityList, boolean initState) {
        // An empty list hides the bar, the grid and the collect toggle. initState picks the
        // first-load text; otherwise the after-cleaning text is shown.
        if (entityList.size() == 0) {
            bottomButtonLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (initState) {
                emptyTextView.setText(getResources().getString(R.string.clean_short_video_no_data));
            } else {
                emptyTextView.setText(getResources().getString(R.string.clean_short_video_clean_empty));
            }
            allVideoCollectView.setVisibility(View.GONE);
            // The delayed retry is only scheduled while the device has a network connection.
            if (NetworkUtils.hasNetWork()) {
                scheduleRetry();
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            // Runs on the main thread. It hides the loading view, then builds or empties the list
            // from the shared entities.
            case MSG_VIDEO_LOAD_FINISH:
                loadingView.hide();
                refreshVideoList();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the toast on the given activity and returns the same instance, so it can be chained.
     */
    public static ToastSdMessage setToastSdMessage (CleanShortNewVideoActivity activity ,ToastSdMessage toastSdMessage) {
        activity.toastSdMessage = toastSdMessage;
        return toastSdMessage;
    }

    public static ToastSdMessage getToastSdMessage(CleanShortNewVideoActivity activity) {
        return activity.toastSdMessage;
    }

    /**
     * Sends a message straight to doHandlerMsg without going through the handler queue, so it runs
     * on the caller's thread.
     */
    public static void forwardMessage(CleanShortNewVideoActivity cleanShortNewVideoActivity, Message msg) {
        cleanShortNewVideoActivity.doHandlerMsg(msg);
    }

    /**
     * These static accessors let the anonymous listeners above reach the adapter, the bottom bar,
     * the dialog and the cleanup through an explicit activity reference.
     */
    public static CleanGridViewExpandableItemAdapter getAdapter(CleanShortNewVideoActivity cleanShortNewVideoActivity) {
        return cleanShortNewVideoActivity.adapter;
    }

    public static RelativeLayout getBottomButtonLayout(CleanShortNewVideoActivity cleanShortNewVideoActivity) {
        return cleanShortNewVideoActivity.bottomButtonLayout;
    }

    public static DialogShortVideoSend2Collection getCollectDialog(CleanShortNewVideoActivity cleanShortNewVideoActivity) {
        return cleanShortNewVideoActivity.collectDialog;
    }

    public static void cleanAfterCollect(CleanShortNewVideoActivity cleanShortNewVideoActivity) {
        cleanShortNewVideoActivity.cleanSelectedVideos();
    }


}
