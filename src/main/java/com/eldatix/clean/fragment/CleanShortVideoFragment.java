/*
 * Scans the device for short-video files, groups them by source into header entries, shows the
 * reclaimable size with an animation, and deletes the checked videos when the clean button is
 * pressed. Scanning and deleting run as background tasks through TaskExecutor and report back by
 * sending MSG_* codes to a WeakFragmentHandler, whose handleMessageWhat updates the size text, the
 * adapter and analytics on the handler's thread. The static entityList holds CleanVideoHeadInfo
 * headers (item type 1) with CleanShortVideoInfo sub-items, while the adapter keeps a parallel
 * list of per-source summaries matched to headers by source name. initView has to run before
 * initData, because the scan touches cleanView and the text views straight away. A finished scan
 * builds the adapter, and a finished clean ends in MSG_FINISH, which notifies the
 * OnCleanFinishListener.
 */
package com.eldatix.clean.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanShortNewVideoActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.entity.CleanShortVideoListInfo;
import com.eldatix.clean.entity.CleanVideoHeadInfo;
import com.eldatix.clean.entity.CleanVideoforEvenBusInfo;
import com.eldatix.clean.entity.JunkReportSizeInfo;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ToastSdMessage;
import com.eldatix.clean.view.shortvideo.CleanShortVideoView;
import com.eldatix.toutiao.R;

import app.clean.adapter.ShortVideoAdapter;
import app.http.ApiClient;
import app.clean.member.MembershipController;
import clean.report.CleanReportCodes;
import clean.report.CleanReporter;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.SafUtil;
import app.util.ShortVideoConfig;
import app.util.StringUtils;
import app.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the adapter's ShortVideoCheckListener, so toggling all sources or one source comes back
 * here to relabel the clean button and rewrite check state in entityList.
 */
public class CleanShortVideoFragment extends BaseFragment implements View.OnClickListener, ShortVideoAdapter.ShortVideoCheckListener {

    public CleanShortVideoView cleanView;
    public CleanShortVideoActivity activity;
    public ImageView detailIcon;
    public TextView cleanButton;
    public TextView sizeText;
    public TextView sizeUnitText;
    public TextView centerDetailText;
    /**
     * Throttles delete-progress text updates to at most one per 10 ms; zero means no update has
     * been shown yet.
     */
    public long lastUpdateTime;
    /**
     * Snapshot of selectedTotalSize taken when cleaning starts, then reduced by each deleted
     * video's size so the display counts down; e.g. 300 MB selected minus a 100 MB video shows 200
     * MB.
     */
    public long pendingCleanSize;

    /**
     * Codes sent to handler and dispatched in handleMessageWhat; they only need to be distinct
     * from each other.
     */
    public static final int MSG_SCAN_FINISH = 33;
    public static final int MSG_DELETE_PROGRESS = 44;
    public static final int MSG_CLEAN_DONE = 55;
    public static final int MSG_FINISH = 66;
    public static final int MSG_SCAN_PROGRESS = 77;

    /**
     * Sum of getSelectSize over all headers, recomputed from zero by updateCleanState and read by
     * the check callbacks and by the clean click.
     */
    public long selectedTotalSize = 0L;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_short_video2;
    }

    /**
     * EventBus delivers posted Strings here on the main thread; only "notify_video" causes a
     * refresh, and any other or empty string is ignored.
     */
    public void onEventMainThread(String string){
        if (!StringUtils.isEmpty(string)){
            if (string.equals("notify_video")){
                LogUtil2.i(LogUtil2.DEBUG, "shortvideo", "CleanShortVideoFragment onEventMainThread  :" + string);
                // updateMostGarbageName only replaces the stored size when a source is larger, so
                // the value is reset to 0 first; without the reset, a smaller largest source after
                // a change would never be recorded.
                PrefsUtil2.getInstance().putLong("clean_short_video_most_garbage", 0);
                // isClean is true, so an empty list logs the after-clean variant of the
                // empty-state event.
                updateCleanState(entityList,true);
                // The helper returns the number at index 0 and its unit at index 1.
                String[] cleanSizes = AppUtil.formetSizeThreeNumberWithUnit(selectedTotalSize);
                sizeText.setText(cleanSizes[0]);
                sizeUnitText.setText(cleanSizes[1]);
            }

        }
    }

    public void onEventMainThread(CleanVideoforEvenBusInfo info) {
    }

    /**
     * The label uses selectedTotalSize as last computed by updateCleanState; setAllChecked below
     * changes header select sizes but does not recompute that field.
     */
    @Override
    public void checkAll() {
        cleanButton.setEnabled(true);
        long clearSize = selectedTotalSize;
        LogUtil2.i(LogUtil2.DEBUG,  "shortvideo", "CleanShortVideoFragment checkAll  :" + AppUtil.formetFileSize(clearSize, false));
        if (clearSize != 0) {
            String sizeWithUnit = AppUtil.formetFileSize(clearSize, false);
            cleanButton.setText(getResources().getString(R.string.clean_dialog_clean) + " " + sizeWithUnit);
        } else {
            cleanButton.setText(getResources().getString(R.string.clean_dialog_clean));
        }
        // Marks every header and every sub-item as checked and sets each header's select size to
        // its full size.
        setAllChecked(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noCheckAll() {
        // With nothing checked the clean button is disabled, although the label is still rebuilt
        // from selectedTotalSize.
        cleanButton.setEnabled(false);
        long clearSize = selectedTotalSize;
        LogUtil2.i(LogUtil2.DEBUG,  "shortvideo", "CleanShortVideoFragment noCheckAll  :" + AppUtil.formetFileSize(clearSize, false));
        if (clearSize != 0) {
            String sizeWithUnit = AppUtil.formetFileSize(clearSize, false);
            cleanButton.setText(getResources().getString(R.string.clean_dialog_clean) + " " + sizeWithUnit);
        } else {
            cleanButton.setText(getResources().getString(R.string.clean_dialog_clean));
        }
        setAllChecked(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * key is a source name, the same value held as a header's subtitle and as a summary's type
     * name.
     */
    @Override
    public void checkHalf(String key, boolean checked) {
        cleanButton.setEnabled(true);
        long clearSize = selectedTotalSize;
        LogUtil2.i(LogUtil2.DEBUG, "shortvideo", "CleanShortVideoFragment checkHalf  :" + AppUtil.formetFileSize(clearSize, false));
        if (clearSize != 0) {
            String sizeWithUnit = AppUtil.formetFileSize(clearSize, false);
            cleanButton.setText(getResources().getString(R.string.clean_dialog_clean) + " " + sizeWithUnit);
        } else {
            cleanButton.setText(getResources().getString(R.string.clean_dialog_clean));
        }
        // Only the header whose subtitle equals key is changed; a key that matches no header
        // changes nothing.
        setCheckedByType(key, checked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeLastItem() {

    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void checkNotify() {
    }

    @Override
    public void initView() {
        // The status bar placeholder is measured later, in the layout listener below.
        statusBarView = obtainView(R.id.v_tong_zhi_lan);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), statusBarView);
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        cleanView = (CleanShortVideoView) obtainView(R.id.clean_view);
        cleanButton = (TextView) obtainView(R.id.btn_fastclean);

        sizeText = (TextView) obtainView(R.id.tv_size);
        sizeUnitText = (TextView) obtainView(R.id.tv_size_unit);
        centerDetailText = (TextView) obtainView(R.id.tv_center_detail);
        centerDetailText.setOnClickListener(this);
        detailIcon = (ImageView) obtainView(R.id.iv_icon_detail);
        cleanButton.setOnClickListener(this);

        // One-shot layout listener: it reports the placeholder's measured height and then removes
        // itself so it fires only once. viewChangeListener is used without a null check, so
        // setOnViewChangeListener has to be called before the first layout pass.
        statusBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewChangeListener.onMeasureStatusBarHeight(statusBarView.getHeight());
                statusBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        newStatusBarView = obtainView(R.id.v_new_statusbar);
        obtainView(R.id.rl_back).setOnClickListener(this);
    }

    /**
     * The network flag is recorded before the scan starts.
     */
    @Override
    public void initData() {
        hasNetWork = NetworkUtils.hasNetWork();
        loadShortVideoList();
    }

    /**
     * Returning false leaves back handling to the host activity.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Called once cleaning, or a scan that found nothing, has fully finished.
     */
    public interface OnCleanFinishListener {
        void onCleanFinish();
    }

    /**
     * onMeasureStatusBarHeight receives the height measured in initView.
     */
    public interface OnViewChangeListener {
        void onCenterFuncLoadSuccess();

        void onMeasureStatusBarHeight(int statusBarHeight);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped, which also applies to the automatic
        // performClick made for members.
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_fastclean:
                // The detail link is disabled so the user cannot open the detail list while files
                // are being deleted.
                centerDetailText.setClickable(false);
                // comefrom picks which click event name is logged.
                if ("clean_comefrom_float".equals(comefrom)) {
                    UmengAgent.onEvent(getActivity(), "clean_suspensionwindow_shortviedo_clean_click");
                } else {
                    UmengAgent.onEvent(getActivity(), "clean_svclean_clean_click");
                }
                UmengAgent.onEvent(getActivity(), "v252_clean_videoclean_clearmaster_click");
                // pendingCleanSize must be set before deletion starts, because each
                // MSG_DELETE_PROGRESS subtracts from it.
                pendingCleanSize = selectedTotalSize;
                cleanView.startCleanAnim();
                TaskExecutor.executeNormalTask("-CleanShortVideoFragment-onClick-151--",
                        new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the background task, so all UI work from here on goes
                                // through handler.
                                deleteCheckedVideos();
                                // Reset so that the updateCleanState triggered by MSG_CLEAN_DONE
                                // can pick a new largest source.
                                PrefsUtil2.getInstance().putLong("clean_short_video_most_garbage", 0);
                                CleanReporter.getInstance().reportFuncClick(CleanReportCodes.SHORTVIDEO_FINISH_MP);
                                Message msg = Message.obtain();
                                msg.what = MSG_CLEAN_DONE;
                                // cleanView can be nulled by onDestroy while this task is still
                                // running, hence the check, made on the main thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (cleanView != null) {
                                            cleanView.stopAnim();
                                        }
                                    }
                                });
                                // Every MSG_DELETE_PROGRESS was sent before this message, and the
                                // stopAnim runnable is queued immediately, so the 0 B shown for
                                // MSG_CLEAN_DONE is the last size text.
                                handler.sendMessageDelayed(msg, 100);
                            }
                        });
                CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SHORTVIDEO_GARBAGE_ALLCLEAN);
                // The broadcast goes out as soon as the task is queued, without waiting for the
                // deletion to finish.
                CleanAppApplication.getInstance().sendBroadcast(new Intent()
                        .putExtra("key", "changeFloatState")
                        .putExtra("action", "cleanShortVideo")
                        .setAction("android.intent.action.SHYZ_TOUTIAO"));
                break;
            case R.id.rl_back:
                // Back is forwarded only when the host is a CleanShortVideoActivity.
                if (getActivity() != null && getActivity() instanceof CleanShortVideoActivity) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.tv_center_detail:
                UmengAgent.onEvent(getActivity(), "clean_svclean_details_click");
                startActivity(new Intent(getContext(), CleanShortNewVideoActivity.class));
                break;
        }
    }

    public boolean hasNetWork = false;

    public OnCleanFinishListener cleanFinishListener;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Animations are force-stopped whenever the fragment leaves the screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (cleanView != null) {
            cleanView.stopAnimForce();
        }
    }

    /**
     * Static, so it is shared by all instances and outlives any one of them; loadShortVideoList
     * clears it before each scan. A header's expanded children sit directly after it in the list,
     * which deleteCheckedVideos relies on when it removes them.
     */
    public static ArrayList<MultiItemEntity> entityList = new ArrayList<>();
    /**
     * An empty value selects the generic clean event name.
     */
    public String comefrom = "";

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public ShortVideoAdapter adapter;
    /**
     * Holds the fragment only weakly, so queued messages do not keep it alive. The no-argument
     * Handler binds to the Looper of the thread that constructs the fragment.
     */
    public WeakFragmentHandler handler = new WeakFragmentHandler(this);
    /**
     * Used only to compute the scan duration sent with the scan-result event.
     */
    public long scanStartTime;
    public boolean checkedByDefault = true;

    public void setOnCleanFinishListener(OnCleanFinishListener cleanFinishListener) {
        this.cleanFinishListener = cleanFinishListener;
    }

    /**
     * Starts the scan animation and placeholder text, then loads and groups the videos off the
     * main thread, reporting progress and the end of the scan through handler.
     */
    private void loadShortVideoList() {
        long currentTimeMillis = System.currentTimeMillis();
        scanStartTime = currentTimeMillis;

        cleanView.startScanAnim();
        centerDetailText.setText("扫描中...");
        detailIcon.setVisibility(View.INVISIBLE);
        TaskExecutor.executeNormalTask("-CleanShortVideoFragment-getAllShortVideoList-461--",
                new Runnable() {
                    @Override
                    public void run() {
                        LogUtil2.i(LogUtil2.DEBUG, "shortvideo", "CleanShortVideoFragment getAllShortVideoList 111  :" + entityList.size());
                        // If the fragment is no longer attached when the task starts, nothing is
                        // scanned and no message is sent.
                        if (CleanShortVideoFragment.this.isAdded()) {
                            // Clearing the shared static list keeps a previous scan's headers from
                            // being counted twice.
                            if (entityList.size() > 0) {
                                entityList.clear();
                            }
                            MusicLoader musicLoader = new MusicLoader();
                            musicLoader.setMusicLoaderLinstener(new MusicLoader.LoadVideoListener() {
                                @Override
                                public void onLoadVideoInfo(CleanVideoforEvenBusInfo cleanVideoforEvenBusInfo) {
                                    // A running total; e.g. videos of 10 MB and then 25 MB produce
                                    // progress messages carrying 10 MB and then 35 MB.
                                    loadedVideoSize += cleanVideoforEvenBusInfo.getVideoSize();
                                    Message msg = handler.obtainMessage();
                                    msg.what = MSG_SCAN_PROGRESS;
                                    // Boxed as a Long, which MSG_SCAN_PROGRESS casts back.
                                    msg.obj = loadedVideoSize;
                                    handler.sendMessage(msg);
                                }
                            });
                            LogUtil2.i(LogUtil2.DEBUG, "shortvideo", "CleanShortVideoFragment run shortvideokey " + PrefsUtil2.getInstance().getBoolean("shortvideokey", false));
                            // groupVideosByFromSource fills entityList and then clears the list it
                            // was given.
                            groupVideosByFromSource(musicLoader.getShortVideoList(), entityList);
                            LogUtil2.i(LogUtil2.DEBUG, "shortvideo", "CleanShortVideoFragment getAllShortVideoList 222  :" + entityList.size());
                            Message msg = Message.obtain();
                            msg.what = MSG_SCAN_FINISH;
                            // Sent 100 ms later, after any progress messages already queued by the
                            // listener.
                            handler.sendMessageDelayed(msg, 100);
                        }
                    }
                }
        );
    }

    public OnViewChangeListener viewChangeListener;

    public View newStatusBarView;


    public void setOnViewChangeListener(OnViewChangeListener viewChangeListener) {
        this.viewChangeListener = viewChangeListener;
    }

    public View statusBarView;

    /**
     * Only changes the existing LayoutParams, and does nothing before initView has assigned
     * newStatusBarView.
     */
    public void setStatusBarHeight(int height) {
        if (newStatusBarView != null) {
            newStatusBarView.getLayoutParams().height = height;
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden placeholder takes up no space; nothing happens
     * before initView.
     */
    public void setStatusBarVisiable(boolean visiable) {
        if (newStatusBarView != null) {
            if (visiable) {
                newStatusBarView.setVisibility(View.VISIBLE);
            } else {
                newStatusBarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drops every message once the activity is gone or finishing, so views are not touched after
     * teardown.
     */
    private void handleMessageWhat(Message msg) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        switch (msg.what) {
            case MSG_SCAN_FINISH:
                if (activity == null) {
                    // The cast throws if the host is any activity other than
                    // CleanShortVideoActivity.
                    activity = (CleanShortVideoActivity) getActivity();
                }
                LogUtil2.i(LogUtil2.DEBUG,"shortvideo", "CleanShortVideoFragment handleInfoMessage  :" + activity);
                // The adapter is built only now, from summaries of the scanned headers; until this
                // point adapter is null and the check-state methods skip adapter updates.
                adapter = new ShortVideoAdapter(getActivity(), buildFilterList(entityList));
                adapter.setChildListEventListener(this);
                PrefsUtil2.getInstance().putLong("clean_short_video_most_garbage", 0);
                LogUtil2.i(LogUtil2.DEBUG,"shortvideo", "CleanShortVideoFragment doHandlerMsg shortVideoEntityList " + entityList.size());
                // The scan total comes from the adapter's summaries rather than from entityList.
                long scanTotalSize = adapter.getCurrentTotalCleanSize();
                Set<String> typeNames = new HashSet<>();
                typeNames.add("短视频");
                SCAgent.onEvent(SCAgent.GARBAGESCANRESULT, new SCEntity()
                        .put(SCConstant.feature_name, "短视频专清")
                        .put(SCConstant.is_garbage, scanTotalSize != 0)
                        .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(scanTotalSize))
                        .put(SCConstant.scan_garbage_item, new ArrayList<>(typeNames))
                        .put(SCConstant.garbage_scan_duration, System.currentTimeMillis() - scanStartTime));
                // Something to clean: show the size, enable the detail link and stop the
                // animation. Nothing found: show the empty text and finish once the stop animation
                // completes.
                if (scanTotalSize > 0) {
                    centerDetailText.setText(R.string.clean_look_detail);
                    detailIcon.setVisibility(View.VISIBLE);
                    String[] cleanSizes = AppUtil.formetSizeThreeNumberWithUnit(scanTotalSize);
                    sizeText.setText(cleanSizes[0]);
                    sizeUnitText.setText(cleanSizes[1]);
                    centerDetailText.setClickable(true);
                    cleanView.stopAnim();
                } else {
                    centerDetailText.setText(getResources().getString(R.string.clean_short_video_cleanly));
                    centerDetailText.setClickable(false);
                    cleanView.stopAnimWithCallBack(new CleanShortVideoView.OnAnimCompleteListener() {
                        @Override
                        public void onAnimComplete() {
                            // Finishing straight after an empty scan lets the listener close the
                            // flow without any user action.
                            handler.sendEmptyMessage(MSG_FINISH);
                        }
                    });
                }
                // Syncs the summaries and button state after the scan; for members, setViewStatus
                // may start cleaning at once through performClick.
                updateCleanState(entityList, false);
                break;
            case MSG_DELETE_PROGRESS:
                // Each message carries one video's size as a Long.
                long eachCleanSize = (long) msg.obj;
                pendingCleanSize = pendingCleanSize - eachCleanSize;
                // Example: pending 500 MB and three 100 MB messages; the first shows 400 MB, a
                // second within 10 ms updates only the field (300 MB), and a third after more than
                // 10 ms shows 200 MB.
                if (lastUpdateTime == 0l || System.currentTimeMillis() - lastUpdateTime > 10) {
                    String[] cleanSizes = AppUtil.formetSizeThreeNumberWithUnit(pendingCleanSize);
                    sizeText.setText(cleanSizes[0]);
                    sizeUnitText.setText(cleanSizes[1]);
                    lastUpdateTime = System.currentTimeMillis();
                }
                List<String> cleanTypeNames = new ArrayList<>();
                cleanTypeNames.add("短视频");
                // An analytics event is sent for every deleted video, whatever the throttle
                // decided.
                SCAgent.onEvent(SCAgent.CLEANUPCLICK, new SCEntity()
                        .put(SCConstant.feature_name, "短视频专清")
                        .put(SCConstant.PAGE_TITLE, "清理页")
                        .put(SCConstant.is_garbage, eachCleanSize != 0)
                        .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(eachCleanSize))
                        .put(SCConstant.scan_garbage_item, cleanTypeNames));
                break;
            case MSG_CLEAN_DONE:
                // Recomputes the summaries after deletion; headers removed from entityList make
                // their summaries disappear.
                updateCleanState(entityList, true);
                sizeText.setText("0");
                sizeUnitText.setText("B");
                // The one-second delay keeps the 0 B result on screen before the finish callback
                // runs.
                handler.sendEmptyMessageDelayed(MSG_FINISH, 1000);
                break;
            case MSG_FINISH:
                if (cleanFinishListener != null) {
                    cleanFinishListener.onCleanFinish();
                }
                CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SHORTVIDEO_FINISH_ALL);
                break;
            case MSG_SCAN_PROGRESS:
                // msg.obj is the Long running total set in the scan listener; the text updates are
                // wrapped so that a failure is only logged.
                String[] videoSizes = AppUtil.formetSizeThreeNumberWithUnit((Long) msg.obj);
                try {
                    sizeText.setText(videoSizes[0]);
                    sizeUnitText.setText(videoSizes[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds one summary per header (item type 1), skipping child rows, and stores the total
     * number of videos in ShortVideoConfig; e.g. headers with 3 and 2 videos give a count of 5.
     */
    private List<CleanShortVideoListInfo> buildFilterList(List<MultiItemEntity> entityList) {
        List<CleanShortVideoListInfo> shortVideoListInfos = new ArrayList<>();
        int count = 0;
        int entityListSize = entityList.size();
        if (entityListSize > 0) {
            for (MultiItemEntity info : entityList) {
                if (info.getItemType() == 1) {
                    CleanVideoHeadInfo headInfo = (CleanVideoHeadInfo) info;
                    CleanShortVideoListInfo shortVideoListInfo = new CleanShortVideoListInfo();
                    // A header counts as checked when its select size is non-zero, and its
                    // summary's select size is then the header's full size.
                    if (headInfo.getSelectSize() == 0) {
                        shortVideoListInfo.setChecked(false);
                        shortVideoListInfo.setShortVideoSelectSize(0);
                    } else {
                        shortVideoListInfo.setChecked(true);
                        shortVideoListInfo.setShortVideoSelectSize(headInfo.getSize());
                    }
                    shortVideoListInfo.setImgUrl(headInfo.getSelectImgUrl());
                    shortVideoListInfo.setShortVideoNum(headInfo.getSubItems().size());
                    shortVideoListInfo.setShortVideoTotalSize(headInfo.getSize());
                    shortVideoListInfo.setShortVideoTypeName(headInfo.getSubTitle());
                    count += headInfo.getSubItems().size();
                    shortVideoListInfos.add(shortVideoListInfo);
                }
            }

        }
        ShortVideoConfig.setShortVideoNum(count);
        return shortVideoListInfos;
    }

    /**
     * Created once on first need and reused for later prompts.
     */
    public DialogWithTitle sdDialog;
    /**
     * Rebuilt by every deleteCheckedVideos call from the checked sub-items.
     */
    public List<CleanShortVideoInfo> selectedVideos = new ArrayList<CleanShortVideoInfo>();
    public long loadedVideoSize;
    public ToastSdMessage sdToast;
    /**
     * Runs on a background task. The first pass moves checked sub-items out of the headers and
     * drops headers that are checked as a whole; the second pass deletes the files, updates the
     * stored totals and sends one progress message per video.
     */
    private void deleteCheckedVideos() {
        selectedVideos.clear();
        List<CleanShortVideoListInfo> hadDeleteList = new ArrayList<>();
        for (int i = 0; i < entityList.size(); i++) {
            if (entityList.get(i) instanceof CleanVideoHeadInfo) {
                CleanVideoHeadInfo headInfo = (CleanVideoHeadInfo) entityList.get(i);
                if (headInfo.getSubItems() != null) {
                    int itemLength = 0;
                    // Example: an expanded header at index 0 with children at 1 and 2; if child 0
                    // is checked, sub-item 0 and entity 1 are removed, and j drops to -1 so the
                    // former child 1, now at index 0, is checked next.
                    for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                        if (headInfo.getSubItems().get(j) != null) {
                            if (((CleanShortVideoInfo) (headInfo.getSubItems().get(j))).isChecked()) {
                                ++itemLength;
                                selectedVideos.add(headInfo.getSubItems().get(j));
                                // Both the full size and the selected size are reduced, so a
                                // header left with unchecked videos keeps correct totals.
                                headInfo.setSize(headInfo.getSize() - ((CleanShortVideoInfo) (headInfo.getSubItems().get(j))).getSize());
                                headInfo.setSelectSize(headInfo.getSelectSize() - ((CleanShortVideoInfo) (headInfo.getSubItems().get(j))).getSize());
                                headInfo.removeSubItem(j);
                                if (headInfo.isExpanded()) {
                                    // A child row sits j+1 places after its header at i, and it
                                    // appears in entityList only while the header is expanded.
                                    entityList.remove(i + j + 1);
                                }
                                --j;
                            }
                        }
                    }
                    // The global video count is lowered only when the result stays at zero or
                    // above; otherwise it is left unchanged.
                    if (ShortVideoConfig.getShortVideoNum() - itemLength >= 0) {
                        ShortVideoConfig.setShortVideoNum(ShortVideoConfig.getShortVideoNum() - itemLength);
                    }
                }
                // A checked header is removed as a whole, together with its matching summaries.
                // The iterator's remove is used because the list is being walked, and --i makes up
                // for the shift left by entityList.remove.
                if (headInfo.isChecked()) {
                    if (adapter.getFilterShortVideoList().size() > 0) {
                        Iterator<CleanShortVideoListInfo> iterator = adapter.getFilterShortVideoList().iterator();
                        while (iterator.hasNext()){
                            CleanShortVideoListInfo shortVideoListInfo = iterator.next();
                            if (!StringUtils.isEmpty(headInfo.getSubTitle())) {
                                if (headInfo.getSubTitle().equals(shortVideoListInfo.getShortVideoTypeName())) {
                                    hadDeleteList.add(shortVideoListInfo);
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    try {
                        entityList.remove(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    --i;
                }
            }
        }

        // Removes from the adapter the summaries collected in the first pass.
        adapter.removeItem(hadDeleteList);

        long hadDeleteSize = 0;
        //如果短视频路径list不为空--即有被选中的可以删除的短视频
        if (selectedVideos != null && selectedVideos.size() > 0) {
            // Stored count and size totals are lowered by what is deleted; the size is lowered
            // even for a file that no longer exists.
            PrefsUtil2.getInstance().putInt("clean_video_total_num",PrefsUtil2.getInstance().getInt("clean_video_total_num") - selectedVideos.size());
            for (int index = 0;index < selectedVideos.size();index++){
                // Each video has its own try block, so a failure on one does not stop the deletion
                // of the rest.
                try {
                    PrefsUtil2.getInstance().putLong("clean_video_total_size", PrefsUtil2.getInstance().getLong("clean_video_total_size") - selectedVideos.get(index).getSize());
                    File file = new File(selectedVideos.get(index).getUrl());
                    if(file.exists()){
                        deleteOnSdCardOrOnPhone(selectedVideos.get(index));
                    }
                    // The size is counted and reported even when the file was already missing.
                    hadDeleteSize = hadDeleteSize + selectedVideos.get(index).getSize();
                    Message msg = Message.obtain();
                    msg.what = MSG_DELETE_PROGRESS;
                    msg.obj = selectedVideos.get(index).getSize();
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Reports the deleted byte total in one detail entry, as URL-encoded UTF-8 JSON; the
            // response and any error are only logged.
            JunkReportSizeInfo junkReportSizeInfo = new JunkReportSizeInfo(3);
            junkReportSizeInfo.getDetailInfo(1).garbageSize = hadDeleteSize;
            try {
                if (junkReportSizeInfo.detailInfos.size() > 0){
                    String detailJson =  junkReportSizeInfo.detailInfosToJson();
                    LogUtil2.d(LogUtil2.DEBUG, "devuser", "CleanShortVideoFragment---deleFileList ---- 722 -- json = " + detailJson);
                    String detailJsonStr = URLEncoder.encode(detailJson, "utf-8");
                    ApiClient.getDefault(10).reportJunkSizes(ApiClient.getCacheControl(), junkReportSizeInfo.functionType,detailJsonStr)
                            .subscribe(new Consumer<JsonObject>() {
                                @Override
                                public void accept(JsonObject jsonObject) throws Exception {
                                    LogUtil2.d(LogUtil2.DEBUG, "devuser", "CleanShortVideoFragment---accept ---- 728 -- ");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    LogUtil2.d(LogUtil2.DEBUG, "devuser", "CleanShortVideoFragment---accept ---- 733 -- ");
                                }
                            });
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Paths containing "sdcard1" on API 21 and later are deleted through the Storage Access
     * Framework using a saved tree URI; other paths are deleted directly and announced to the
     * media scanner. Called from the background task, so toasts and dialogs are posted to handler.
     */
    public void deleteOnSdCardOrOnPhone(CleanShortVideoInfo cleanShortVideoInfo) {
        if (cleanShortVideoInfo != null) {
            if (Build.VERSION.SDK_INT >= 21 && cleanShortVideoInfo.getUrl().contains("sdcard1")) {
                String sdUriStr = PrefsUtil2.getInstance().getString("clean_sd_uri");
                if (!TextUtils.isEmpty(sdUriStr)) {
                    Uri sdUri = Uri.parse(sdUriStr);
                    File toBeDeleteFile = new File(cleanShortVideoInfo.getUrl());
                    // A failed deletion through the saved tree URI shows a toast on the main
                    // thread, provided the fragment is still attached.
                    if (!SafUtil.deleteFiles(toBeDeleteFile, sdUri, getActivity())) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    Toast.makeText(getActivity(), getString(R.string.delete_false), Toast
                                            .LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } else {
                    // With no saved URI, the user is asked to grant access to the storage tree;
                    // request code 1 is used for the picker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                    // Checked on the main thread because the fragment may have been detached while
                    // the delete task was running.
                    if (!isAdded()) {
                        return;
                    }
                    if (sdDialog == null) {
                        sdDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                            @Override
                            public void sure() {

                                sdToast = new ToastSdMessage();
                                sdToast.show();
                                try {
                                    Intent createIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    createIntent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    startActivityForResult(createIntent, 1);
                                } catch (Exception e) {
                                }
                                sdDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        sdDialog.setDialogTitle(getString(R.string.delete_false));
                        sdDialog.setDialogContent(getString(R.string.clean_sd_delete_content));
                        sdDialog.setBtnSureText(getString(R.string.goto_open));
                        sdDialog.setCanceledOnTouchOutside(true);
                    }
                    // A single dialog instance is shown only when not already showing, so failures
                    // across many videos do not stack prompts.
                    if (sdDialog != null && !sdDialog.isShowing()) {
                        try {
                            sdDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                        }
                    });
                }
            } else {
                File videoFile = new File(cleanShortVideoInfo.getUrl());
                FileUtil2.deleteFileAndFolder(videoFile);
                // Announces the deleted path to the media scanner; getActivity() is used directly,
                // so the fragment must be attached.
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + cleanShortVideoInfo.getUrl())));
            }
        }
    }

    /**
     * Groups videos into one header per source; videos with an empty source are skipped. Example:
     * A (10, X), B (5, Y), C (20, X) give header X with 2 videos and size 30, and header Y with 1
     * video and size 5.
     */
    private void groupVideosByFromSource(List<CleanShortVideoInfo> allShortVideoList, ArrayList<MultiItemEntity> entityList) {
        Map<String, CleanVideoHeadInfo> mapFromSource = new HashMap<>();
        CleanVideoHeadInfo headInfo;
        for (int j = 0; j < allShortVideoList.size(); j++) {
            if (!StringUtils.isEmpty(allShortVideoList.get(j).getFromSoure())) {
                if (mapFromSource.get(allShortVideoList.get(j).getFromSoure()) == null) {
                    headInfo = new CleanVideoHeadInfo();
                } else {
                    headInfo = mapFromSource.get(allShortVideoList.get(j).getFromSoure());
                }
                // Everything starts checked, so select size always equals size right after
                // grouping.
                headInfo.setChecked(true);
                allShortVideoList.get(j).setChecked(true);
                headInfo.addSubItem(allShortVideoList.get(j));
                // Overwritten for each video, so the thumbnail ends up as the URL of the source's
                // last video.
                headInfo.setSelectImgUrl(allShortVideoList.get(j).getUrl());
                headInfo.setSize(headInfo.getSize() + allShortVideoList.get(j).getSize());
                headInfo.setSelectSize(headInfo.getSelectSize() + allShortVideoList.get(j).getSize());
                headInfo.setSubTitle(allShortVideoList.get(j).getFromSoure());
                mapFromSource.put(allShortVideoList.get(j).getFromSoure(), headInfo);
            }
        }
        if (mapFromSource.size() > 0) {
            Set<String> mapKey = mapFromSource.keySet();
            // Headers are appended in HashMap key order, so the order of sources is not fixed.
            for (String key : mapKey) {
                if (mapFromSource.get(key).getSubItems() != null && mapFromSource.get(key).getSubItems().size() > 0) {
                    if (!entityList.contains(mapFromSource.get(key))) {
                        LogUtil2.i(LogUtil2.DEBUG,"devhelper", "CleanShortVideoFragment buildFinalList list uncontain info " + mapFromSource.get(key).toString());
                        entityList.add(mapFromSource.get(key));
                    }
                }
            }
        }
        mapFromSource.clear();
        // Empties the caller's list as well as the local map.
        allShortVideoList.clear();
    }

    /**
     * Recomputes selectedTotalSize and brings each adapter summary in line with its header,
     * matched by source name, then removes summaries that no longer have a header and updates the
     * button through setViewStatus.
     */
    private void updateCleanState(List<MultiItemEntity> entityList, boolean isClean) {
        selectedTotalSize = 0;
        int videoNum = 0;
        long totalSize = 0;
        long cacheViewSelectSize = 0;
        if (entityList.size() == 0) {
            // An empty list also clears the stored largest-source name.
            ShortVideoConfig.setShortVideoName(null);
            setViewStatus(true, isClean, videoNum, totalSize, cacheViewSelectSize);
        } else {
            List<String> stringList = new ArrayList<>();
            int shortVideoNum = entityList.size();
            for (int i = 0; i < shortVideoNum; i++) {
                if (entityList.get(i).getItemType() == 1) {
                    ++videoNum;
                    CleanVideoHeadInfo headInfo = (CleanVideoHeadInfo) entityList.get(i);
                    // Totals are summed only when adapter exists, so before MSG_SCAN_FINISH builds
                    // it, selectedTotalSize stays 0.
                    if (adapter != null) {

                        if (adapter.getFilterShortVideoList().size() > 0) {
                            for (int index = 0; index < adapter.getFilterShortVideoList().size(); index++) {
                                if (!StringUtils.isEmpty(headInfo.getSubTitle())) {
                                    if (headInfo.getSubTitle().equals(adapter.getFilterShortVideoList().get(index).getShortVideoTypeName())) {
                                        LogUtil2.i(LogUtil2.DEBUG,"shortvideo", "CleanShortVideoFragment headInfo.getSubTitle().equals :" + headInfo.getSubTitle());
                                        // stringList records each source name once, so a name is
                                        // synced only the first time it matches.
                                        if (!stringList.contains(headInfo.getSubTitle())) {
                                            stringList.add(headInfo.getSubTitle());
                                            if (headInfo.getSelectSize() == 0) {
                                                adapter.getFilterShortVideoList().get(index).setChecked(false);
                                            } else {
                                                adapter.getFilterShortVideoList().get(index).setChecked(true);
                                            }
                                            if (headInfo.getSubItems() != null) {
                                                adapter.getFilterShortVideoList().get(index).setShortVideoNum(0);
                                                // The summary's count becomes the number of checked
                                                // videos, not all videos; e.g. 3 videos with 2
                                                // checked gives 2.
                                                for (int i1 = 0; i1 < headInfo.getSubItems().size(); i1++) {
                                                    if (headInfo.getSubItems().get(i1).isChecked()) {
                                                        adapter.getFilterShortVideoList().get(index).setShortVideoNum(adapter.getFilterShortVideoList().get(index).getShortVideoNum() + 1);
                                                    }
                                                }
                                                // The thumbnail becomes the URL of the first
                                                // remaining sub-item.
                                                adapter.getFilterShortVideoList().get(index).setImgUrl(headInfo.getSubItems().get(0).getUrl());
                                            }
                                            adapter.getFilterShortVideoList().get(index).setShortVideoSelectSize(headInfo.getSelectSize());
                                            adapter.getFilterShortVideoList().get(index).setShortVideoTotalSize(headInfo.getSize());
                                            LogUtil2.i(LogUtil2.DEBUG, "shortvideo", "CleanShortVideoFragment getShortVideoNum:" + adapter.getFilterShortVideoList().get(index).getShortVideoNum());
                                        }
                                    }
                                }
                            }
                        }

                        if (headInfo.getSubItems() != null) {
                            totalSize += headInfo.getSize();
                            selectedTotalSize += headInfo.getSelectSize();
                            cacheViewSelectSize = selectedTotalSize;
                        }
                    }
                }
            }
            // Summaries whose name matched no header belong to sources that deletion emptied, and
            // they are removed; this happens only when at least one name matched.
            List<CleanShortVideoListInfo> hadDeleteList = new ArrayList<>();
            if (stringList.size() > 0) {
                if (adapter.getFilterShortVideoList().size() > 0) {
                    for (CleanShortVideoListInfo info : adapter.getFilterShortVideoList()) {
                        if (!stringList.contains(info.getShortVideoTypeName())) {
                            LogUtil2.i(LogUtil2.DEBUG,"shortvideo", "CleanShortVideoFragment getFilterShortVideoList:--列表名称---" + info.getShortVideoTypeName());
                            hadDeleteList.add(info);
                        }
                    }
                }
            }
            LogUtil2.i(LogUtil2.DEBUG,"shortvideo", "CleanShortVideoFragment hadDeleteList:--hadDeleteList---" + hadDeleteList.size());
            LogUtil2.i(LogUtil2.DEBUG,"shortvideo", "CleanShortVideoFragment getFilterShortVideoList:--删除前---" + adapter.getFilterShortVideoList().size());
            if (hadDeleteList.size() > 0) {
                adapter.removeItemList(hadDeleteList);
            }
            adapter.notifyDataSetChanged();
            // Relies on the stored largest size having been reset to 0 beforehand, as the
            // scan-finish, event and delete paths do.
            if (stringList.size() > 0) {
                if (adapter.getFilterShortVideoList().size() > 0) {
                    for (CleanShortVideoListInfo info : adapter.getFilterShortVideoList()) {
                        updateMostGarbageName(info);
                    }
                }
            }
            LogUtil2.i(LogUtil2.DEBUG,"shortvideo", "CleanShortVideoFragment getFilterShortVideoList:--删除后---" + adapter.getFilterShortVideoList().size());
            // num is the number of headers, i.e. sources rather than videos.
            setViewStatus(false, isClean, videoNum, totalSize, cacheViewSelectSize);

        }
    }

    /**
     * Keeps the largest total seen; e.g. stored 0, then X = 30 and Y = 50 leaves Y stored. A tie
     * keeps the earlier source.
     */
    private void updateMostGarbageName(CleanShortVideoListInfo info) {
        long oldSize = PrefsUtil2.getInstance().getLong("clean_short_video_most_garbage", 0);
        if (oldSize < info.getShortVideoTotalSize()) {
            PrefsUtil2.getInstance().putLong("clean_short_video_most_garbage", info.getShortVideoTotalSize());
            ShortVideoConfig.setShortVideoName(info.getShortVideoTypeName());
        }
    }

    /**
     * Only isEntityListEmpty, isClean and cacheViewTotalSize affect the UI; num and totalSize are
     * only logged.
     */
    private void setViewStatus(boolean isEntityListEmpty, boolean isClean, int num, long totalSize, long cacheViewTotalSize) {
        LogUtil2.i(LogUtil2.DEBUG,"shortvideo", "CleanShortVideoFragment setViewStatus isClean :" + isClean);
        LogUtil2.i(LogUtil2.DEBUG,"shortvideo", "CleanShortVideoFragment setViewStatus videoNum :" + num);
        LogUtil2.i(LogUtil2.DEBUG,"shortvideo", "CleanShortVideoFragment setViewStatus totalSize :" + totalSize);
        LogUtil2.i(LogUtil2.DEBUG,"shortvideo", "CleanShortVideoFragment setViewStatus cacheViewSelectSize :" + cacheViewTotalSize);
        //如果列表为空
        if (isEntityListEmpty) {
            // The empty-state event is logged only when the host activity is at the top, and
            // isClean picks the after-clean or after-scan variant.
            if (AppManager.getAppManager().isActivityAtTop(getActivity().getClass())) {
                if (isClean) {
                    UmengAgent.onEvent(getActivity(), "v252_clean_videoclean_0B2_show");
                } else {
                    UmengAgent.onEvent(getActivity(), "v252_clean_videoclean_0B1_show");
                }
            }
            cleanButton.setEnabled(false);
            cleanButton.setTextColor(getContext().getResources().getColor(R.color.bg_gray_999999));
        } else {
            if (cacheViewTotalSize != 0) {
                cleanButton.setEnabled(true);
                cleanButton.setTextColor(getContext().getResources().getColor(R.color.clean_theme_color));
                // For members the clean starts automatically through onClick, as if the button had
                // been tapped.
                if (MembershipController.getInstance().isMemberShip()) {
                    cleanButton.performClick();
                }
            } else {
                cleanButton.setEnabled(false);
                cleanButton.setTextColor(getContext().getResources().getColor(R.color.bg_gray_999999));
            }
        }
    }

    /**
     * Applies checked to every header and sub-item; a header's select size becomes its full size
     * or 0, and the matching summary's count becomes all of its sub-items.
     */
    private void setAllChecked(boolean checked) {
        int size = entityList.size();
        for (int i = 0; i < size; i++) {
            if (entityList.get(i) instanceof CleanVideoHeadInfo) {
                CleanVideoHeadInfo headInfo = (CleanVideoHeadInfo) entityList.get(i);
                headInfo.setChecked(checked);
                if (headInfo.isChecked()) {
                    headInfo.setSelectSize(headInfo.getSize());
                } else {
                    headInfo.setSelectSize(0);
                }
                if (headInfo.getSubItems() != null) {
                    for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                        ((CleanShortVideoInfo) (headInfo.getSubItems().get(j))).setChecked(headInfo.isChecked());
                    }
                }

                if (adapter != null) {
                    if (adapter.getFilterShortVideoList().size() > 0) {
                        for (int index = 0; index < adapter.getFilterShortVideoList().size(); index++) {
                            if (!StringUtils.isEmpty(headInfo.getSubTitle())) {
                                if (headInfo.getSubTitle().equals(adapter.getFilterShortVideoList().get(index).getShortVideoTypeName())) {
                                    adapter.getFilterShortVideoList().get(index).setShortVideoNum(headInfo.getSubItems().size());
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Same as setAllChecked, but only for the header whose subtitle equals key.
     */
    private void setCheckedByType(String key, boolean checked) {
        int entityListSize = entityList.size();
        for (int i = 0; i < entityListSize; i++) {
            if (entityList.get(i) instanceof CleanVideoHeadInfo) {
                CleanVideoHeadInfo headInfo = (CleanVideoHeadInfo) entityList.get(i);
                if (!StringUtils.isEmpty(headInfo.getSubTitle())) {
                    if (headInfo.getSubTitle().equals(key)) {
                        headInfo.setChecked(checked);
                        if (headInfo.isChecked()) {
                            headInfo.setSelectSize(headInfo.getSize());
                        } else {
                            headInfo.setSelectSize(0);
                        }
                        if (headInfo.getSubItems() != null) {
                            for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                                ((CleanShortVideoInfo) (headInfo.getSubItems().get(j))).setChecked(headInfo.isChecked());
                            }
                        }
                        if (adapter != null) {

                            if (adapter.getFilterShortVideoList().size() > 0) {
                                for (int index = 0; index < adapter.getFilterShortVideoList().size(); index++) {
                                    if (!StringUtils.isEmpty(headInfo.getSubTitle())) {
                                        if (headInfo.getSubTitle().equals(adapter.getFilterShortVideoList().get(index).getShortVideoTypeName())) {
                                            adapter.getFilterShortVideoList().get(index).setShortVideoNum(headInfo.getSubItems().size());
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Static so it holds no implicit reference to the fragment; once the fragment has been
     * collected, its messages are dropped.
     */
    public static class WeakFragmentHandler extends Handler {
        public WeakReference<CleanShortVideoFragment> fragmentRef;

        public WeakFragmentHandler(CleanShortVideoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleMessageWhat(msg);
            }
        }
    }

    /**
     * Unregisters from EventBus and tears down the animation view; nulling cleanView lets the
     * runnable posted by the clean task skip stopAnim.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (cleanView != null) {
            cleanView.stopAnim();
            cleanView.clearAnimation();
            cleanView.destroy();
            cleanView = null;
        }
        super.onDestroy();
    }
}
