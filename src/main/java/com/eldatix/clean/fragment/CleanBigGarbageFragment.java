/*
 * Drives a storage slimming screen: a header showing how full storage is, a grid of eight category
 * tiles with their sizes, and a bottom card listing large files the user can tick and delete. Each
 * tile size comes from its own background task, which marks the tile finished and posts a message
 * to GarbageHandler; dispatchMessage then runs on the main thread and, once every tile except the
 * similar one is done, flags the largest and the fastest-growing tiles. Big files are found by a
 * folder walk that feeds bigFileInfos, while a timer task reports progress and, after six seconds
 * or when the walk ends, sorts the results and hands the top six to bigFileList. Per-tile
 * baselines saved in preferences let later scans measure growth. Missing permissions route through
 * CleanPermissionSDK23Activity, and its result replays the tile or button the user tapped.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.commonwidget.cornerview.RCRelativeLayout;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanApkManagerActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanMusicActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.activity.CleanVideoActivity;
import com.eldatix.clean.activity.DocumentActivity;
import com.eldatix.clean.adapter.CleanBigGarbageAdapter;
import com.eldatix.clean.adapter.CleanBottomBigGbgAdapter;
import com.eldatix.clean.entity.CleanBigGarbageItemInfo;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.WxAndQqScanPathInfo;
import com.eldatix.clean.filemanager.CleanFileManagerInfo;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairGuideActivity;
import com.eldatix.clean.qqclean.CleanQqDeepActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.similarpic.CleanSimilarPicActivity;
import com.eldatix.clean.view.BigGarbageEmptyView;
import com.eldatix.clean.view.CleanBigFileDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.StoragePercentView;
import com.eldatix.clean.wxclean.CleanWxDeepActivity;
import com.eldatix.toutiao.R;

import app.util.PermissionUtil;
import com.eldatix.clean.util.CleanApkScanUtil;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.CleanFuncRecordUtils;
import app.util.DensityUtils2;
import com.eldatix.clean.util.CleanBigFilesScanUtil;
import com.eldatix.clean.activity.CleanBigFilesManagerActivity;
import app.util.FileUtils;
import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import com.eldatix.clean.util.PrefsCleanUtil;
import app.util.ReportUtil;
import app.util.TaskExecutor;
import app.util.TimeUtils;
import app.market.AppMarketUtil;
import app.clean.member.MemberStateManager;
import app.clean.member.MembershipController;
import com.eldatix.clean.similarpic.CleanDataManager;
import com.eldatix.clean.similarpic.ScanCallbacks;
import app.permission.PermissionUtils;
import app.permission.guide.FloatPermissionGuide;
import app.stats.UmengAgent;
import rating.dialog.RatingDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class CleanBigGarbageFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Entry rows for notification cleaning and app management. Their visibility decides whether
     * the center view is hidden in initView, and whether show events are reported when the
     * fragment resumes or becomes visible.
     */
    public RelativeLayout notifyCleanItemLayout;
    public RelativeLayout cleanItemLayout;

    /**
     * Files the user confirmed for deletion. moveSelectedToPending fills it on the main thread,
     * and startDelete copies it and clears it before its worker runs, so each deletion run owns
     * its own snapshot.
     */
    public List<BigFileItem> pendingDeleteList = new ArrayList<>();
    /**
     * Built once by showDeleteConfirmDialog and then reused; later shows only refresh the
     * selected-file count in its content.
     */
    public CleanWxDeleteDialog deleteConfirmDialog;
    public RatingDialog ratingDialog;

    /**
     * Membership singletons fetched in initView. When trialStateManager.isTrialOrExpireState()
     * returns true, tile clicks, both entry rows and the delete button return without doing
     * anything else.
     */
    public MemberStateManager trialStateManager;
    public MembershipController engineManager;


    /**
     * Names of the 32-character folders under the wx storage root. Each scanWxSize run rebuilds
     * this list and substitutes the names into its path templates.
     */
    public List<String> wxUserFolders;

    /**
     * Wall-clock start of the current big-file scan; the progress timer in loadBigFiles measures
     * its six-second budget from this value.
     */
    public long scanStartTime;

    /**
     * Once true, this flag stops the big-file walk and makes the progress timer publish results
     * and exit. It is set after six seconds, by lazyLoad when a clean happened within the last
     * day, and in onDestroy. resetBottomView clears it so a new scan can run.
     */
    public boolean scanTimedOut;

    /**
     * Show and hide animations for the delete button bar. updateBottomButton creates them lazily
     * and keeps them so that each can be reset when the other one starts.
     */
    public Animation bottomShowAnim;
    public Animation bottomHideAnim;

    public CleanBigGarbageAdapter garbageAdapter;

    /**
     * Tile models in grid order: similar, photo, video, music, file, wx, qq, pkg. The named fields
     * below point at the same objects, so a scan task can update its tile without searching the
     * list.
     */
    public ArrayList<CleanBigGarbageItemInfo> garbageItems;
    public CleanBigGarbageItemInfo apkItem;
    public CleanBigGarbageItemInfo similarItem;
    public CleanBigGarbageItemInfo photoItem;
    public CleanBigGarbageItemInfo videoItem;
    public CleanBigGarbageItemInfo musicItem;
    public CleanBigGarbageItemInfo documentItem;
    public CleanBigGarbageItemInfo wxItem;
    public CleanBigGarbageItemInfo qqItem;

    public RelativeLayout headerLayout;
    public TextView headerTitleView;
    public TextView headerContentView;
    public StoragePercentView storagePercentView;
    public TextView percentText, percentUnitText, percentUsedText;
    public BigGarbageEmptyView emptyView;
    public RecyclerView bottomRecyclerView;
    public View bottomButtonLayout;
    public Button fastCleanButton;
    public TextView fastCleanText;
    public TextView bottomTitleView;
    public TextView bottomContentView;
    public ImageView moreImageView;
    public TextView bottomRightText;

    public boolean isLoaded = false;
    /**
     * Message codes for GarbageHandler. Codes 1 to 8 each report one finished tile scan, and 99
     * follows when every non-similar tile is done. The 108x codes drive the storage header, the
     * delayed percent animation, scan progress and the arrival of the big-file list. Code 100 is
     * used as a literal and starts loadData.
     */
    public final int apkScanMsg = 5;
    public final int similarScanMsg = 4;
    public final int musicScanMsg = 3;
    public final int photoScanMsg = 2;
    public final int videoScanMsg = 1;
    public final int docScanMsg = 6;
    public final int wxScanMsg = 7;
    public final int qqScanMsg = 8;
    public final int allScanDoneMsg = 99;
    public final int memoryMsg = 1088;
    public final int deleteProgressMsg = 1089;
    public final int progressMsg = 1083;
    public final int listReadyMsg = 1084;


    /**
     * Storage figures in bytes. They are static, so they outlive a single fragment instance.
     * totalMemory starts at 1, which keeps the percentage division in dispatchMessage from
     * dividing by zero before loadMemoryInfo fills it. oldAvailableMemory holds the reading taken
     * before the latest one.
     */
    public static long totalMemory = 1, availableMemory, oldAvailableMemory;

    /**
     * While set, the next memoryMsg animates storagePercentView after a 500 ms delay instead of
     * setting the value directly. That handler clears the flag, so only one animation plays per
     * setting.
     */
    public static boolean deletedEver;


    /**
     * Running byte totals, one group per tile. Each scan task zeroes its own totals and then adds
     * to them on a worker thread, so a value means something only after its tile reports
     * scan-finished.
     */
    public long apkSize = 0;
    public long extraSize = 0;
    public long musicSize = 0;
    public long videoSize = 0;
    public long photoSize = 0;

    public long docSize = 0;

    /**
     * wx sizes, split by the type code of the path a file was found under in scanWxQqFolder: 6
     * video, 5 chat pictures, 9 camera, 8 talk, 2 face, 10 files. Their sum becomes wxItem's
     * total, and handleItemClick reads them to choose which tab to open.
     */
    public long wxVideoSize = 0;

    public long wxPicChatSize = 0;

    public long wxPicCameraSize = 0;

    public long wxTalkSize = 0;

    public long wxFaceSize = 0;

    public long wxFileSize = 0;

    /**
     * qq sizes by type code: 106 chat pictures, 107 short video, 111 voice, 108 files. They are
     * summed into qqItem and read by handleItemClick.
     */
    public long qqChatPicSize = 0;
    public long qqShortVideoSize = 0;
    public long qqFileSize = 0;
    public long qqVoiceSize = 0;

    public final int maxPercent = 100;
    /**
     * Created along with the fragment. It holds only a weak reference back to the fragment, and
     * onDestroy removes every message still pending on it.
     */
    public GarbageHandler uiHandler = new GarbageHandler(this);

    /**
     * Gates code 100: loadData runs only while this is true. Only allScanDoneMsg sets it back to
     * true, so a later resume or tab click starts a fresh tile scan only after the previous scan
     * has fully completed.
     */
    public boolean loadPending = true;

    /**
     * filesLoaded turns true when the folder walk returns; together with scanTimedOut, it tells
     * the progress timer to publish results. bigFileList backs bottomAdapter and is changed only
     * on the main thread.
     */
    public boolean filesLoaded = false;
    public List<BigFileItem> bigFileList = new ArrayList<>();
    /**
     * Sum of fileSize over the checked items. updateBottomButton recomputes it, and the delete
     * analytics report it.
     */
    public long selectedSize;
    public CleanBottomBigGbgAdapter bottomAdapter = new CleanBottomBigGbgAdapter(bigFileList);
    public View footerView;
    /**
     * Height in pixels of the spacer footer (60 dp). It is added to the bottom list so the last
     * rows can scroll clear of the delete button bar.
     */
    public int footerHeight = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 60);

    /**
     * Lower-cased path of the public pictures directory. addLargeFileIfEligible skips any file
     * whose lower-cased path contains it.
     */
    public String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath().toLowerCase();
    /**
     * dataLoaded5 becomes true the first time loadData runs and is what allows tabClickLoad to
     * refresh. bigFileScanning stops loadBigFiles from starting a second scan until listReadyMsg
     * clears it. showNotifyGuide and awaitingPermission carry state across a trip to settings or
     * the permission screen, and onResume consumes them.
     */
    public boolean dataLoaded5 = false;
    public boolean bigFileScanning = false;
    public boolean showNotifyGuide = false;
    public boolean awaitingPermission = false;
    public FloatPermissionGuide floatGuideDialog;
    /**
     * Called when CleanDataManager finishes its scan. It copies the manager's total into the
     * similar tile, marks that tile finished and posts similarScanMsg, so the grid is redrawn and
     * the all-done check runs again.
     */
    public ScanCallbacks.LoadCompleteListener scanCompleteListener = new ScanCallbacks.LoadCompleteListener() {
        @Override
        public void onLoadComplete() {
            LogUtil2.i(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---onLoadComplete ---- 179 -- 扫描完成 所有大小 ："+CleanDataManager.getInstance().getTotalSize());
            similarItem.setTotalSize(CleanDataManager.getInstance().getTotalSize());
            similarItem.setScanFinish(true);
            uiHandler.sendEmptyMessage(similarScanMsg);
        }
    };
    /**
     * lastShowTime records when lazyLoad last ran with permissions. comeFromPaths stays null until
     * loadComeFromSources fills it, and addLargeFileIfEligible reads it to label files.
     * bigFileInfos collects every eligible file from the walk and is also the lock object for the
     * timer's sort. topCategoryTag names the tile flagged by checkTakeupMore, or is empty when no
     * tile qualifies.
     */
    public long lastShowTime = 0L;
    public List<FilePathInfoClean> comeFromPaths = null;
    public List<CleanFileManagerInfo> bigFileInfos = new ArrayList<CleanFileManagerInfo>();
    public String topCategoryTag = "";


    @Override
    public int getContentViewId() {
        return R.layout.fragment_file_big_garbage;
    }

    @Override
    public void initData() {

    }

    /**
     * Binds the views, builds both lists and all tile models, and wires the click handlers. The
     * EventBus registration made here is undone in onDestroyView, and the CleanDataManager
     * listener is removed in onDestroy.
     */
    @Override
    public void initView() {
        trialStateManager = MemberStateManager.getInstance();
        engineManager = MembershipController.getInstance();
        EventBus.getDefault().register(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        RecyclerView rv_biggarbage = (RecyclerView) obtainView(R.id.rv_biggarbage);
        // With the item animator set to null, the notifyDataSetChanged call that follows every
        // handler message redraws the tiles without change animations.
        rv_biggarbage.setItemAnimator(null);

        footerView = new View(getActivity());
        // Spacer footer footerHeight pixels tall; the width of -1 is MATCH_PARENT.
        // updateBottomButton attaches and detaches it.
        footerView.setLayoutParams(new LinearLayout.LayoutParams(-1, footerHeight));
        headerLayout = (RelativeLayout) obtainView(R.id.rl_header);
        headerLayout.setOnClickListener(this);
        headerTitleView = (TextView) obtainView(R.id.tv_header_title);
        headerContentView = (TextView) obtainView(R.id.tv_header_content);
        storagePercentView = (StoragePercentView) obtainView(R.id.v_percent);
        percentText = (TextView) obtainView(R.id.tv_percent);
        percentUnitText = (TextView) obtainView(R.id.tv_percent_unit);
        percentUsedText = (TextView) obtainView(R.id.tv_percent_used);
        emptyView = new BigGarbageEmptyView(getContext());
        bottomRecyclerView = (RecyclerView) obtainView(R.id.rv_bottom_big_garbage);
        bottomButtonLayout = obtainView(R.id.rl_buttom_button);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        fastCleanText = (TextView) obtainView(R.id.tv_btn_text);
        bottomTitleView = (TextView) obtainView(R.id.tv_bottom_title);
        bottomContentView = (TextView) obtainView(R.id.tv_bottom_content);
        moreImageView = (ImageView) obtainView(R.id.iv_more);
        bottomRightText = (TextView) obtainView(R.id.tv_bottom_r_txt);
        bottomRightText.setText(R.string.clean_big_bottom_find_file);
        fastCleanButton.setOnClickListener(this);
        // Vertical scrolling is turned off for the bottom list because it sits inside the
        // NestedScrollView; updateBottomView instead sizes the list tall enough to show every row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        NestedScrollView sv = (NestedScrollView) obtainView(R.id.scroll_view);
        RCRelativeLayout rcr_bottombiggarbage = (RCRelativeLayout) obtainView(R.id.rc_bottom_big_garbage);
        RCRelativeLayout rcr_func = (RCRelativeLayout) obtainView(R.id.rcr_func);
        bottomRecyclerView.setLayoutManager(linearLayoutManager);
        bottomRecyclerView.setAdapter(bottomAdapter);
        bottomRecyclerView.setItemAnimator(null);
        bottomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the checkbox area toggles the item and refreshes both the button text,
                // which shows the selected size, and the list height. A tap anywhere else on the
                // row opens the file through FileUtils.openFile.
                if (view.getId() == R.id.rlt_checkbxoarea) {
                    BigFileItem item = (BigFileItem) adapter.getData().get(position);
                    item.checked = !item.checked;
                    adapter.notifyItemChanged(position);
                    updateBottomButton();
                    updateBottomView(false, false);
                } else if (view.getId() == R.id.item_root) {
                    BigFileItem item = (BigFileItem) adapter.getData().get(position);
                    FileUtils.openFile(getContext(), new File(item.filePath));
                }

            }
        });
        // Status 3 is the waiting state, which resetBottomView and the reset branch of
        // updateBottomView also use. Status 1 is set for an empty result and status 2 for a list
        // emptied by cleaning.
        emptyView.setStatus(3);
        bottomAdapter.setEmptyView(emptyView);

        if (garbageItems == null) {
            garbageItems = new ArrayList<>();
        }

        // The similar tile takes its size straight from CleanDataManager. A total of -1 means that
        // manager has not finished a scan, so the tile starts unfinished and scanCompleteListener
        // completes it later.
        similarItem = new CleanBigGarbageItemInfo("similar", "相似图片", 0, false, 0,
                R.drawable.clean_big_gbg_similar_pic, CleanDataManager.getInstance().getTotalSize());
        LogUtil2.i(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---initView ---- 487 --  CleanSimilarPicEngineSingleton.getInstance().getTotalSize()= "+CleanDataManager.getInstance().getTotalSize());
        if (CleanDataManager.getInstance().getTotalSize() == -1) {
            similarItem.setScanFinish(false);
        } else {
            similarItem.setScanFinish(true);
        }
        // The red point on the similar tile shows when the tile was never clicked (stored time 0)
        // or when TimeUtils.isJudgetoDay rejects the formatted last-click time. handleItemClick
        // stores a new click time and clears the point.
        long locationLastTime = PrefsUtil2.getInstance().getLong("clean_click_similar_item_lasttime", 0L);
        LogUtil2.d(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---locationLastTime " + locationLastTime / 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(locationLastTime);
        String dt = sdf.format(date);
        if (locationLastTime == 0 || !TimeUtils.isJudgetoDay(dt)) {
            similarItem.setRed_point(true);
        }

        garbageItems.add(similarItem);
        // Each remaining tile is seeded with the value saved under
        // clean_biggarbage_<tag>_last_shot_size, or -1 when nothing is saved. The scan tasks test
        // getLastSize() == -1 to take a first baseline. The tag string is what handleItemClick
        // switches on and what the permission screen hands back.
        photoItem = new CleanBigGarbageItemInfo("photo", "相册", 0, false, 0,
                R.drawable.clean_photo, PrefsUtil2.getInstance().getLong("clean_biggarbage_photo_last_shot_size", -1));
        garbageItems.add(photoItem);
        videoItem = new CleanBigGarbageItemInfo("video", "视频", 0, false, 0,
                R.drawable.clean_filemanager_video, PrefsUtil2.getInstance().getLong("clean_biggarbage_video_last_shot_size", -1));
        garbageItems.add(videoItem);
        musicItem = new CleanBigGarbageItemInfo("music", "音乐", 0, false, 0,
                R.drawable.clean_music_clean, PrefsUtil2.getInstance().getLong("clean_biggarbage_music_last_shot_size", -1));
        garbageItems.add(musicItem);
        documentItem = new CleanBigGarbageItemInfo("file", "文档", 0, false, 0,
                R.drawable.clean_cleanfile, PrefsUtil2.getInstance().getLong("clean_biggarbage_file_last_shot_size", -1));
        garbageItems.add(documentItem);
        wxItem = new CleanBigGarbageItemInfo("wx", "微信", 0, false, 0,
                R.drawable.clean_big_garbage_wx, PrefsUtil2.getInstance().getLong("clean_biggarbage_wx_last_shot_size", -1));
        garbageItems.add(wxItem);
        qqItem = new CleanBigGarbageItemInfo("qq", "QQ", 0, false, 0,
                R.drawable.clean_big_garbage_qq, PrefsUtil2.getInstance().getLong("clean_biggarbage_qq_last_shot_size", -1));
        garbageItems.add(qqItem);
        apkItem = new CleanBigGarbageItemInfo("pkg", "安装包", 0, false, 0,
                R.drawable.clean_file_app_manager, PrefsUtil2.getInstance().getLong("clean_biggarbage_pkg_last_shot_size", -1));
        garbageItems.add(apkItem);

        garbageAdapter = new CleanBigGarbageAdapter(getActivity(), garbageItems);
        // Four tiles per row; the adapter footer alone takes the full width of all four spans.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
        rv_biggarbage.setAdapter(garbageAdapter);
        rv_biggarbage.setLayoutManager(mLayoutManager);
        // 类型为819的项占满一整行
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (garbageAdapter.getItemViewType(position)) {
                    case BaseQuickAdapter.FOOTER_VIEW:
                        return 4;
                    default:
                        return 1;
                }
            }
        });
        garbageAdapter.notifyDataSetChanged();
        garbageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                LogUtil2.i(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---onItemClick ---- 540 -- position = " + position);
                // Without the needed permissions, a tile click opens the permission screen
                // carrying the tile's tag. onActivityResult later matches that tag and replays
                // handleItemClick. After a handled click, the tile's notice badge is cleared and
                // the grid is redrawn.
                if (garbageItems != null && garbageItems.get(position) != null) {
                    if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        //授权
                        CleanPermissionSDK23Activity.startByFragment(CleanBigGarbageFragment.this, PermissionUtils.getCleanSurplusNecessaryPermission(), garbageItems.get(position).getTag());
                        //友盟统计
                        permissionUmeng();
                        return;
                    }
                    if (trialStateManager.isTrialOrExpireState()) {
                        return;
                    }
                    handleItemClick(garbageItems.get(position));
                    garbageItems.get(position).setNotice(0);
                    garbageAdapter.notifyDataSetChanged();
                }
            }
        });

        // Registered only after similarItem exists, because the listener writes to it. onDestroy
        // removes it.
        CleanDataManager.getInstance().addOnLoadCompleteListener(scanCompleteListener);

        notifyCleanItemLayout = (RelativeLayout) obtainView(R.id.rl_item_garbage_content_notify_clean);
        notifyCleanItemLayout.setOnClickListener(this);
        // The notification-cleaning row is hidden below API 18, the level at which notification
        // listener services were added to the platform.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            notifyCleanItemLayout.setVisibility(View.GONE);
        }
        cleanItemLayout = (RelativeLayout) obtainView(R.id.rl_item_garbage_content_clean);
        cleanItemLayout.setOnClickListener(this);
        // Posted to the decor view, so the app-management row's visibility, read from preference
        // clean_main_app_uninstall with default true, is applied on a later pass of the main queue
        // rather than immediately.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (PrefsUtil2.getInstance().getBoolean("clean_main_app_uninstall", true)) {
                    cleanItemLayout.setVisibility(View.VISIBLE);
                } else {
                    cleanItemLayout.setVisibility(View.GONE);
                }
            }
        });
        View centerView = obtainView(R.id.clean_biggarbage_center_view);
        // This check reads both visibilities as they stand now, before the posted runnable above
        // has run.
        if (View.GONE == notifyCleanItemLayout.getVisibility() && View.GONE == cleanItemLayout.getVisibility()) {
            centerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one analytics count for each missing permission, storage and phone, under the
     * commonly-used entry key; both counts fire when both permissions are missing.
     */
    public void permissionUmeng() {
        if (!PermissionUtils.isGrantedStoragePermission()) {
            UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.nonNecessary, UmengAgent.enterKey, UmengAgent.commonlyUsed);
        }
        if (!PermissionUtils.isGrantedPhonePermission()) {
            UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.noPhNecessary, UmengAgent.enterKey, UmengAgent.commonlyUsed);
        }
    }

    /**
     * Returns the bottom card to its waiting state. The list is emptied, both scan flags are
     * cleared so loadBigFiles may run again, and progress is set to 0. updateBottomButton then
     * hides the bar because nothing is checked, and updateBottomView applies the reset layout.
     */
    public void resetBottomView() {
        bigFileList.clear();
        scanTimedOut = false;
        filesLoaded = false;
        emptyView.setStatus(3);
        emptyView.setProgress(0);
        updateBottomButton();
        updateBottomView(false, true);
    }

    /**
     * Receives CleanEventBusEntity posts on the main thread; the EventBus registration in initView
     * looks for this onEventMainThread method.
     */
    public void onEventMainThread(CleanEventBusEntity busEntity) {
    }


    /**
     * Every exit path calls SensorsDataAutoTrackHelper.trackViewOnClick exactly once, so any new
     * early return must call it too. Clicks made while detached or inside the AppUtil.isFastClick
     * window are dropped, and the two entry rows add a second AppUtil.isDefaultFastClick check.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (getActivity() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (AppUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_more:
                startActivity(new Intent(getActivity(), CleanBigFilesManagerActivity.class));
                break;
            case R.id.rl_header:
                UmengAgent.onEvent(getActivity(), UmengAgent.appPageNczyqkClick);
                // Picks one of the five tips uniformly. The bound of 5 in nextInt matches the
                // array length, so adding a tip means changing that bound too.
                String[] tips = {"每天都要清理手机哦~", "可以去软件清理清理下~", "去清理下无用的文件~",
                        "每日瘦身，让手机就像新机~", "定期瘦身，扩大手机空间！"};
                ToastUitl.showLong(tips[new Random().nextInt(5)]);
                break;
            case R.id.rl_item_garbage_content_notify_clean:
                if (AppUtil.isDefaultFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // With permissions missing, this opens the permission screen with this row's view
                // id. onActivityResult finds the id in key_button_id and calls performClick on the
                // row again. awaitingPermission makes the next onResume skip replaying the
                // notification guide.
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_garbage_content_notify_clean, "home");
                    //友盟统计通知栏管理首页开启
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.nonNecessary, UmengAgent.enterKey, UmengAgent.notificationBarManagement);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.noPhNecessary, UmengAgent.enterKey, UmengAgent.notificationBarManagement);
                    }
                    awaitingPermission = true;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                ReportUtil.reportClick("通知栏清理", "手机瘦身");
                if (trialStateManager.isTrialOrExpireState()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Without notification access, the user is sent to the system listener settings
                // together with either a floating guide or the guide activity. showNotifyGuide
                // lets onResume click this row again once access has been granted.
                if (!AppUtil.isNotifyPermissionEnabled()) {
                    int mType = PermissionUtil.provideSystemPageFlag();
                    PermissionUtil.toOpenNotificationListener(getContext(), mType);
                    if (FloatPermissionGuide.canUseFloatGuide()) {
                        floatGuideDialog = new FloatPermissionGuide();
                        floatGuideDialog.ready(this.getContext());
                        floatGuideDialog.showGuide(5, "clean_comefrom_main");
                    } else {
                        CleanPermissionRepairGuideActivity.start(getContext(), 5, 0,"clean_comefrom_main");
                    }
                    showNotifyGuide = true;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The first-click event fires once per app version: the preference key includes
                // the version name, and the value is flipped to false after the event is sent.
                final boolean isUmengStart = PrefsUtil2.getInstance().getBoolean("clean_first_news_homepage_noticeboardclean_click" + CleanAppApplication.versionName, true);
                if (isUmengStart == true) {
                    PrefsUtil2.getInstance().putBoolean("clean_first_news_homepage_noticeboardclean_click" + CleanAppApplication.versionName, false);
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_news_homepage_noticeboardclean_click");
                }
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_noticeboardclean_click");
                startActivity(new Intent(getActivity(), CleanNotifyCleanActivity.class));
                break;
            case R.id.rl_item_garbage_content_clean:
                if (AppUtil.isDefaultFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    //授权
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_garbage_content_clean, "home");
                    //友盟统计
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.nonNecessary, UmengAgent.enterKey, UmengAgent.softwareManagement);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.noPhNecessary, UmengAgent.enterKey, UmengAgent.softwareManagement);
                    }
                    awaitingPermission = true;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                ReportUtil.reportClick("软件管理", "手机瘦身");
                CleanFuncRecordUtils.recordFuncClick(8);
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_softwaremanagement_click");
                if (trialStateManager.isTrialOrExpireState()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(), CleanAppManagerActivity.class));
                break;
            case R.id.btn_fastclean:
                if (trialStateManager.isTrialOrExpireState()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Deletion needs at least one ticked file, and the confirm dialog shows that
                // count.
                int selectedCount = bottomAdapter.getCheckedCount();
                if (selectedCount > 0) {
                    showDeleteConfirmDialog(selectedCount);
                } else {
                    Toast.makeText(CleanAppApplication.getInstance(), "请选择需要清理的文件", Toast.LENGTH_SHORT).show();
                }
                UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.appPageScanDeleteClick);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 统计目录下 ppt|pptx 文件的大小
     *
     * @param path
     */
    public void getSomePathPPT(String path) {
        // Recurses through every subfolder and adds the length of each file ending in .ppt or
        // .pptx, matched case-insensitively, to docSize. A missing path or an unlistable folder
        // adds nothing. It runs on scanDocumentSize's worker, after the MediaStore pass.
        File file = null;
        File[] files = null;
        file = new File(path);
        if (file.exists()) {
            files = file.listFiles();
        }
        if (files != null && files.length > 0) {
            for (int j = 0; j < files.length; j++) {
                if (files[j] != null) {
                    if (files[j].isDirectory()) {
                        getSomePathPPT(files[j].getAbsolutePath());
                    } else {
                        if (files[j].getAbsolutePath().toLowerCase().endsWith(".ppt") ||
                                files[j].getAbsolutePath().toLowerCase().endsWith(".pptx")) {
                            docSize += files[j].length();
                        }
                    }
                }
            }
        }


    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Teardown order: scanTimedOut stops any folder walk and timer loop still running, and the
     * handler's pending messages are dropped so no late message touches the views. The
     * CleanDataManager listener is removed before the shared manager is reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ratingDialog != null && ratingDialog.isShowing()) {
            ratingDialog.dismiss();
        }
        scanTimedOut = true;
        ImmersionBar.with(this).destroy();
        uiHandler.removeCallbacksAndMessages(null);
        CleanDataManager.getInstance().removeOnloadCompleteListener(scanCompleteListener);
        CleanDataManager.getInstance().reset();
        storagePercentView.cancelAnimation();
    }

    /**
     * Unregisters the EventBus subscriber added in initView and dismisses any floating guide that
     * is still open.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil2.i(LogUtil2.enabled, LogUtil2.TAG, "CleanBigGarbageFragment onDestroyView ");
        EventBus.getDefault().unregister(this);
        if (floatGuideDialog != null) {
            floatGuideDialog.dismiss();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        LogUtil2.i(LogUtil2.enabled, LogUtil2.TAG, "CleanBigGarbageFragment onPause ");
    }

    /**
     * When visible, code 100 may start a scan (only if loadPending allows it) and storage is
     * re-read. The similar tile is refreshed from CleanDataManager on every resume. If
     * awaitingPermission is set, it is consumed and the method ends, so the notification-guide
     * check waits for a resume after the permission flow.
     */
    @Override
    public void onResume() {
        LogUtil2.i(LogUtil2.enabled, LogUtil2.TAG, "CleanBigGarbageFragment onResume " + getUserVisibleHint());
        if (userVisible) {
            uiHandler.sendEmptyMessage(100);
            loadMemoryInfo(2);
        }
        super.onResume();
        if (getUserVisibleHint()) {
            if (cleanItemLayout.getVisibility() == View.VISIBLE) {
                ReportUtil.reportShow("软件管理", "手机瘦身");
            }
            if (notifyCleanItemLayout.getVisibility() == View.VISIBLE) {
                ReportUtil.reportShow("通知栏清理", "手机瘦身");
            }
            showHaopingPopup();
        }
        similarItem.setTotalSize(CleanDataManager.getInstance().getTotalSize());
        garbageAdapter.notifyDataSetChanged();
        if (awaitingPermission) {
            awaitingPermission = false;
            return;
        }
        // Coming back from the notification-access guide, if access is now on, an analytics event
        // is sent with device maker and model, and the row is clicked in code so the user lands in
        // notification cleaning.
        if (showNotifyGuide) {
            showNotifyGuide = false;
            if (notifyCleanItemLayout != null && AppUtil.isNotifyPermissionEnabled()) {
                UmengAgent.onEvent2KeyCount(getContext(), UmengAgent.tzlCleanXfcOpenClick, UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer, UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
                notifyCleanItemLayout.performClick();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil2.i(LogUtil2.enabled, LogUtil2.TAG, "CleanBigGarbageFragment onStop ");
    }

    /**
     * When becoming visible, this reports the shown entry rows and may show the rating popup, but
     * the popup only once the fragment is added. The null checks allow calls made before initView
     * has bound the views. A pending awaitingPermission is cleared in either case.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.i(LogUtil2.enabled, LogUtil2.TAG, "CleanBigGarbageFragment setUserVisibleHint " + isVisibleToUser);
        if (isVisibleToUser) {
            if (cleanItemLayout != null && cleanItemLayout.getVisibility() == View.VISIBLE) {
                ReportUtil.reportShow("软件管理", "手机瘦身");
            }
            if (notifyCleanItemLayout != null && notifyCleanItemLayout.getVisibility() == View.VISIBLE) {
                ReportUtil.reportShow("通知栏清理", "手机瘦身");
            }
            if (isAdded()) {
                showHaopingPopup();
            }
        }
        if (awaitingPermission) {
            awaitingPermission = false;
        }
    }

    /**
     * Refreshes on a repeat tab selection, but only when the view exists, the tab is visible,
     * dataLoaded is set and loadData has run at least once. The bottom list is rebuilt when
     * permissions are missing, when no scan start time is saved, or when the last scan started
     * over ten minutes ago and found files. Example: a start 12 minutes ago with 3 files gives
     * 720000 > 600000, so the card resets and loadBigFiles runs again.
     */
    public void tabClickLoad() {
        if (viewCreated && userVisible && dataLoaded) {
            if (dataLoaded5) {
                long startTime = PrefsUtil2.getConfigPrefsUtil().getLong("big_files_start_load_time", 0);
                LogUtil2.i(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---tabClickLoad ---- 787 -- startTime = " + startTime);
                LogUtil2.i(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---tabClickLoad ---- 787 -- System.currentTimeMillis() - startTime > 10 * 60 * 1000 && bigFiles.size() > 0 = " + (System.currentTimeMillis() - startTime > 10 * 60 * 1000 && bigFileList.size() > 0));
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()
                        || (System.currentTimeMillis() - startTime > 10 * 60 * 1000 && bigFileList.size() > 0) || startTime == 0) {
                    LogUtil2.d(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---tabClickLoad ---- 667 -- ");
                    resetBottomView();
                    if (!scanTimedOut && !filesLoaded) {
                        loadBigFiles();
                    }
                }

                // The tiles are rescanned through code 100 only if loadPending allows it; the
                // storage figures are re-read in any case.
                uiHandler.sendEmptyMessage(100);
                loadMemoryInfo(2);
            }
        }
    }

    /**
     * Runs on first visibility. Without permission, it resets the card and asks for permissions
     * with the tag startScan, which onActivityResult turns into code 100. With permission, it
     * shows the one-time big-file dialog, sets the card state from big_files_last_clean_time and
     * starts the scan. dataLoaded is cleared in every case.
     */
    @Override
    public void lazyLoad() {
        if (userVisible) {
            //清理-获取权限
            if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                //重置bottomView
                resetBottomView();
                //授权
                CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), "startScan");
                UmengAgent.onEvent(getContext(), UmengAgent.nonNecessaryCommonClick);
                //友盟统计
                permissionUmeng();
            } else {
                PrefsCleanUtil prefsUtil = PrefsUtil2.getConfigPrefsUtil();
                // 大文件弹窗只显示一次
                final boolean firstBigFileCardShow = prefsUtil.getBoolean("clean_big_file_dialog_showed", false);
                // The dialog marks itself as shown only when dismissed, so a dialog whose show()
                // throws is offered again next time.
                if (!firstBigFileCardShow) {
                    Dialog dialog = new CleanBigFileDialog(getContext());
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_big_file_dialog_showed", true);
                        }
                    });
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                PrefsCleanUtil prefs = PrefsUtil2.getInstance();
                // If the last clean was under 24 hours ago (86,400,000 ms) and nothing is listed,
                // the card goes straight to its cleaned state, and both flags stop loadData from
                // walking folders. Example: a clean 3 hours ago gives 10,800,000 < 86,400,000. If
                // the clean was a day or more ago, the card is reset so that a new scan can fill
                // it.
                long lastCleanTime = prefs.getLong("big_files_last_clean_time");
                if (System.currentTimeMillis() - lastCleanTime < 24 * 3600 * 1000 && bigFileList.size() == 0) {
                    scanTimedOut = true;
                    filesLoaded = true;
                    updateBottomView(true, false);
                } else if (System.currentTimeMillis() - lastCleanTime >= 24 * 3600 * 1000 && bigFileList.size() == 0) {
                    resetBottomView();
                }
                lastShowTime = System.currentTimeMillis();
                uiHandler.sendEmptyMessage(100);
                loadMemoryInfo(2);
            }
        }
        dataLoaded = false;
    }

    /**
     * Runs on the main thread for each GarbageHandler message. It ends by notifying the grid
     * adapter, except when the memoryMsg branch returns early because the context is gone.
     */
    private void dispatchMessage(final Message msg) {
        switch (msg.what) {
            // Starts a full tile scan at most once per cycle; loadPending becomes true again only
            // through allScanDoneMsg.
            case 100:
                if (getActivity() != null && loadPending) {
                    loadPending = false;
                    loadData();
                }
                break;
            case progressMsg:
                if (isAdded()) {
                    emptyView.setProgress(msg.arg1);
                }
                break;
            // The timer posts the runnable that appends the found files just before sending this
            // message. Both go through the same main-thread queue, so bigFileList already holds
            // those files here. bigFileScanning is released so that a later loadBigFiles can run.
            case listReadyMsg:
                bigFileScanning = false;
                bigFileInfos.clear();
                if (isAdded()) {
                    bottomRightText.setText(getResources().getString(R.string.clean_big_bottom_found_filecount, bigFileList.size()));
                    // 逻辑验证
                    for (BigFileItem b : bigFileList) {
                        LogUtil2.d(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---doHandlerMsg ---- 210 -- " + b.filePath);
                    }
                    updateBottomView(false, false);
                    if (bigFileList.size() > 0) {
                        UmengAgent.onEvent(getContext(), UmengAgent.bigFilesFound);
                    } else if (bigFileList.size() == 0) {
                        UmengAgent.onEvent(getContext(), UmengAgent.bigFilesNotFound);
                    }
                }
                break;
            // Any tile finishing triggers the all-done check. The similar tile is skipped there,
            // so its slow scan never holds back the badges. Example: with photo, video and music
            // finished but wx still running, allDone is false and nothing more happens until wx
            // reports.
            case videoScanMsg:
            case photoScanMsg:
            case musicScanMsg:
            case similarScanMsg:
            case apkScanMsg:
            case docScanMsg:
            case wxScanMsg:
            case qqScanMsg:
                boolean allDone = true;
                for (CleanBigGarbageItemInfo itemInfo : garbageItems) {
                    LogUtil2.i(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---doHandlerMsg ---- 212 -- " + itemInfo.getTag() + " isScanFinish = " + itemInfo.isScanFinish());
                    if (!"similar".equals(itemInfo.getTag()) && !itemInfo.isScanFinish()) {
                        allDone = false;
                        break;
                    }
                }
                if (allDone) {
                    uiHandler.sendEmptyMessage(allScanDoneMsg);
                }
                break;
            // checkTakeupMore runs before checkFastGrowth, so when one tile qualifies for both,
            // the fast-growth notice 2 overwrites the take-up notice 1.
            case allScanDoneMsg:
                loadPending = true;

                checkTakeupMore();
                checkFastGrowth();

                garbageAdapter.notifyDataSetChanged();
                break;
            case memoryMsg:
                // Used share of storage as a whole percent, computed in long arithmetic before the
                // int cast. Example: total 64,000,000,000 and available 16,000,000,000 give 100 *
                // 48,000,000,000 / 64,000,000,000 = 75, which falls in the 70-to-89 band.
                int percent = (int) (100 * (totalMemory - availableMemory) / totalMemory);
                percentText.setText(percent + "");
                if (getContext() == null) {
                    return;
                }
                // Three bands. At 90 and above the title also gets the warning icon; from 70 to 89
                // the text uses the same color_feff3f without the icon; below 70 it is white.
                if (percent >= 90) {
                    headerTitleView.setText("手机空间不足");
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_space_warning);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    headerTitleView.setCompoundDrawables(null, null, drawable, null);
                    percentText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_feff3f));
                    percentUnitText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_feff3f));
                    percentUsedText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_feff3f));
                } else if (percent >= 70) {
                    headerTitleView.setText("手机空间告急");
                    headerTitleView.setCompoundDrawables(null, null, null, null);
                    percentText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_feff3f));
                    percentUnitText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_feff3f));
                    percentUsedText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_feff3f));
                } else {
                    headerTitleView.setText("手机空间充足");
                    headerTitleView.setCompoundDrawables(null, null, null, null);
                    percentText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    percentUnitText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    percentUsedText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                headerContentView.setText("手机空间还剩 " + AppUtil.formetFileSize(availableMemory, false) + "（" + AppUtil.formetFileSize(totalMemory, false) + "）");
                LogUtil2.i(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---doHandlerMsg ---- 276 -- mAvailable = " + availableMemory + "  mOldAvailable = " + oldAvailableMemory);
                LogUtil2.i(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---doHandlerMsg ---- 279 -- isDeleteEver = " + deletedEver);
                // After a deletion, the percent is animated 500 ms later through
                // deleteProgressMsg, with the value carried in arg1; otherwise it is set without
                // animation.
                if (deletedEver) {
                    deletedEver = false;
                    Message newMsg = uiHandler.obtainMessage();
                    newMsg.what = deleteProgressMsg;
                    newMsg.arg1 = percent;
                    uiHandler.sendMessageDelayed(newMsg, 500);
                } else {
                    storagePercentView.setPercent(percent);
                }
                break;
            case deleteProgressMsg:
                storagePercentView.startPercentAmin(msg.arg1);
                break;
        }
        if (garbageAdapter != null) {
            garbageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Marks every tile except similar as unfinished and clears all notices. It then starts all
     * seven size scans plus CleanDataManager's scan, and each reports back through its own message
     * code. The big-file scan starts only if scanTimedOut and filesLoaded do not block it, as
     * lazyLoad arranges after a recent clean.
     */
    private void loadData() {
        dataLoaded5 = true;
        if (garbageItems != null) {
            for (CleanBigGarbageItemInfo info : garbageItems) {
                if (!info.getTag().equals("similar")) {
                    info.setScanFinish(false);
                }
                info.setNotice(0);
            }
            if (garbageAdapter != null) {
                garbageAdapter.notifyDataSetChanged();
            }
        }
        scanPhotoItem();
        scanVideoSize();
        scanMusicSize();
        scanDocumentSize();
        scanWxSize();
        getQqDeepSize();
        scanApkSize();
        // The similar-pictures tile waits for this scan's completion (scanCompleteListener).
        CleanDataManager.getInstance().startScan(getActivity());
        if (!scanTimedOut && !filesLoaded) {
            loadBigFiles();
        }
    }

    /**
     * Resets the four qq totals. When the qq data folder exists, it walks a fixed set of paths,
     * each with a type code that decides which total a file feeds in scanWxQqFolder. The tile is
     * marked finished and reported even when the folder is missing, so the all-done check does not
     * wait on it.
     */
    public void getQqDeepSize() {
        TaskExecutor.executeNormalTask("-CleanBigGarbageFragment-getQqDeepSize-935--", new Runnable() {
            @Override
            public void run() {
                qqChatPicSize = 0;
                qqShortVideoSize = 0;
                qqVoiceSize = 0;
                qqFileSize = 0;
                File file = new File(Environment.getExternalStorageDirectory() + "/Tencent/MobileQQ");
                if (file.exists()) {
                    List<WxAndQqScanPathInfo> pathList = new ArrayList<WxAndQqScanPathInfo>();
                    pathList.add(new WxAndQqScanPathInfo(106, "/tencent/QQ_Images"));
                    pathList.add(new WxAndQqScanPathInfo(106, "/tencent/Qqfile_recv"));
                    pathList.add(new WxAndQqScanPathInfo(106, "/tencent/MobileQQ/chatpic"));
                    pathList.add(new WxAndQqScanPathInfo(106, "/Tencent/MobileQQ/shortvideo/thumbs"));
                    pathList.add(new WxAndQqScanPathInfo(107, "/Tencent/MobileQQ/shortvideo"));
                    pathList.add(new WxAndQqScanPathInfo(111, "/Tencent/MobileQQ/ssssss/ptt"));
                    pathList.add(new WxAndQqScanPathInfo(108, "/Tencent/QQfile_recv"));

                    // QQ号目录：5到16位数字
                    List<String> qqUserFolders = new ArrayList<>();
                    // The pattern accepts digits only, and the length test limits names to 5
                    // through 16 characters. Example: 12345 is kept, while 1234 and 12a45 are not.
                    Pattern pattern = Pattern.compile("[0-9]*");
                    File[] dataFolders = file.listFiles();
                    if (dataFolders != null) {
                        for (File f : dataFolders) {
                            if (!TextUtils.isEmpty(f.getName()) && f.getName().length() >= 5
                                    && f.getName().length() <= 16 && pattern.matcher(f.getName()).matches()) {
                                qqUserFolders.add(f.getName());
                            }
                        }
                    }
                    // Each template containing ssssss is expanded into one path per account
                    // folder, appended at the end of the list. The template is then removed and i
                    // steps back, so the element that shifted into slot i is not skipped. Example:
                    // [A/ssssss/ptt, B] with accounts 111111 and 222222 becomes [B, A/111111/ptt,
                    // A/222222/ptt]. With no account folders, the template is simply dropped.
                    for (int i = 0; i < pathList.size(); i++) {
                        if (pathList.get(i).getFilePath().contains("ssssss")) {
                            if (qqUserFolders.size() > 0) {
                                for (String account : qqUserFolders) {
                                    String path = pathList.get(i).getFilePath().replace("ssssss", account);
                                    pathList.add(new WxAndQqScanPathInfo(pathList.get(i).getType(), path));
                                }
                            }
                            pathList.remove(i);
                            i--;
                        }
                    }

                    // Walks each expanded path under external storage with parent type 8, which
                    // scanWxQqFolder treats as the qq branch because it is not 7.
                    for (int i = 0; i < pathList.size(); i++) {
                        scanWxQqFolder(new File(Environment.getExternalStorageDirectory() + pathList.get(i).getFilePath()), 8, pathList.get(i));
                    }
                }

                qqItem.setScanFinish(true);
                qqItem.setTotalSize(qqChatPicSize + qqShortVideoSize + qqVoiceSize + qqFileSize);
                LogUtil2.i(LogUtil2.enabled, LogUtil2.TAG, "CleanBigGarbageFragment-run-1029--" + qqChatPicSize + "   " + qqShortVideoSize + "   " + qqVoiceSize + "   " + qqFileSize);
                // During scans the saved baseline only moves down: it is taken when none exists
                // (-1) or when the new total is smaller. Only a tile click raises it. Example: a
                // baseline of 500 MiB and a scan of 300 MiB lower it to 300; a later scan of 420
                // MiB keeps 300, leaving 120 MiB of growth for checkFastGrowth.
                if (qqItem.getLastSize() == -1 || qqItem.getTotalSize() < qqItem.getLastSize()) {
                    qqItem.setLastSize(qqItem.getTotalSize());

                    PrefsUtil2.getInstance().putLong("clean_biggarbage_qq_last_shot_size", qqItem.getTotalSize());
                }
                uiHandler.sendEmptyMessage(qqScanMsg);
            }
        });
    }

    /**
     * The dialog and its listener are created once; later calls only update the count in the HTML
     * content. show() is wrapped because showing a dialog can throw when its window is no longer
     * valid.
     */
    private void showDeleteConfirmDialog(int selectedCount) {
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new CleanWxDeleteDialog(getContext(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    deleteConfirmDialog.dismiss();
                }

                // Order matters. The analytics read selectedSize and the checked count first,
                // because moveSelectedToPending then recomputes both from the remaining unchecked
                // items, which would give zero. Only after that is the pending list handed to
                // startDelete.
                @Override
                public void sure() {
                    reportDeleteClick();
                    moveSelectedToPending();
                    startDelete();
                    deleteConfirmDialog.dismiss();
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_usual_bigfile_delete");

                }
            });
            deleteConfirmDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteConfirmDialog.setDialogContent(Html.fromHtml("您勾选了<font color='#32BD7B'>" + selectedCount + "个</font>大文件，删除后将无法找回"));
            deleteConfirmDialog.setBtnSureText(getString(R.string.clean_delete));
            deleteConfirmDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteConfirmDialog.setDialogContent(Html.fromHtml("您勾选了<font color='#32BD7B'>" + selectedCount + "个</font>大文件，删除后将无法找回"));
        }
        try {
            deleteConfirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Chooses the card state from cleaned, reset and whether bigFileList is empty, then sizes the
     * list. A cleaned, empty list shows status 2 in both sub-branches, which differ only in their
     * analytics event. An uncleaned empty list shows status 3 with the header reset when reset is
     * true, or status 1 otherwise. A non-empty list shows the count text and the more arrow.
     */
    private void updateBottomView(final boolean cleaned, boolean reset) {
        if (cleaned && bigFileList.size() == 0) {
            boolean isFinishDoneSwitch = PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false);
            boolean doneNewsSmittCard = PrefsUtil2.getInstance().getBoolean("clean_slimming_video_card", false);
            if (doneNewsSmittCard && isFinishDoneSwitch) {
                bottomRightText.setVisibility(View.GONE);
                emptyView.setStatus(2);

                emptyView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDetached()) {

                        }

                    }

                }, 3000);
                UmengAgent.onEvent(getContext(), UmengAgent.bigFilesEmptyCard);
            } else {
                emptyView.setStatus(2);
                bottomRightText.setVisibility(View.GONE);
                UmengAgent.onEvent(getContext(), UmengAgent.bigFilesCleanedEmpty);
            }
        } else if (bigFileList.size() == 0) {
            if (reset) {
                emptyView.setOnClickListener(null);
                emptyView.setStatus(3);
                bottomRightText.setVisibility(View.GONE);
                bottomContentView.setVisibility(View.INVISIBLE);
                moreImageView.setOnClickListener(null);
                bottomTitleView.setText(R.string.clean_big_bottom_title);
                moreImageView.setVisibility(View.GONE);
                UmengAgent.onEvent(getContext(), UmengAgent.bigFilesEmptyCard);
            } else {
                emptyView.setStatus(1);
                bottomRightText.setVisibility(View.GONE);
            }
        } else {
            bottomRightText.setVisibility(View.VISIBLE);
            moreImageView.setVisibility(View.VISIBLE);
            moreImageView.setOnClickListener(this);
        }
        // The list cannot scroll, so its height is set to fit its content: a fixed empty height,
        // or rows times item height plus footerHeight while the footer is attached. Example: 4
        // rows of item height h with the footer attached give 4h + footerHeight pixels.
        ViewGroup.LayoutParams layoutParams = bottomRecyclerView.getLayoutParams();
        if (bigFileList.size() == 0) {
            layoutParams.height = (int) (getResources().getDimension(R.dimen.clean_big_bottom_empty_height));
            bottomRecyclerView.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = (int) (bigFileList.size() * getResources().getDimension(R.dimen.clean_big_bottom_item_height));
            if (footerView.getParent() != null) {
                layoutParams.height += footerHeight;
            }
            bottomRecyclerView.setLayoutParams(layoutParams);
            bottomAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Starts deleting the pending files on a worker. Afterwards, loadMemoryInfo re-reads storage
     * and posts memoryMsg to update the header.
     */
    private void startDelete() {

        final List<BigFileItem> deleteItems = new ArrayList<>(pendingDeleteList);
        pendingDeleteList.clear();
        TaskExecutor.executeNormalTask("-CleanBigFilesManagerActivity-startDelete-419--", new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. Only the items moved into pendingDeleteList are
                // removed, and only when CleanConfigKeys.legacyFlagX is false. The list was copied
                // and emptied on the main thread, so items a later deletion queues wait for their
                // own run.
                if (deleteItems.size() > 0) {
                    for (BigFileItem item : deleteItems) {
                        if (!CleanConfigKeys.legacyFlagX) {
                            FileUtil2.deleteFileAndFolder(new File(item.filePath));
                        }
                    }
                }
                // The time is stamped only when nothing remains listed; lazyLoad reads it to keep
                // the card in its cleaned state for a day.
                if (bigFileList.size() == 0) {
                    PrefsUtil2.getInstance().putLong("big_files_last_clean_time", System.currentTimeMillis());
                }
                loadMemoryInfo(1);
            }
        });
    }


    /**
     * Walks by index, and after each removal steps i back so that the next element, now at the
     * same index, is still tested. Example: checked flags [true, true, false] move items 0 and 1
     * and leave the third. The card is then redrawn in its cleaned state.
     */
    private void moveSelectedToPending() {
        if (bigFileList != null) {
            for (int i = 0; i < bigFileList.size(); i++) {
                if (bigFileList.get(i).checked) {
                    pendingDeleteList.add(bigFileList.get(i));
                    bigFileList.remove(i);
                    i--;
                }
            }
        }
        updateBottomButton();
        updateBottomView(true, false);
    }


    /**
     * Sends the click event and then, immediately, the result event. Both report selectedSize, and
     * the result carries the current checked count and a fixed delete_file_result value, so both
     * must run before the list changes.
     */
    private void reportDeleteClick() {
        SCAgent.onEvent(SCAgent.FILEDELETECLICK, new SCEntity()
                .put("slim_type", "每日瘦身")
                .put("select_file_volume", AppUtil.formetScFileSize(selectedSize)));
        reportDeleteResult();
    }

    private void reportDeleteResult() {
        SCAgent.onEvent(SCAgent.FILEDELETERESULT, new SCEntity()
                .put("slim_type", "每日瘦身")
                .put("select_file_volume", AppUtil.formetScFileSize(selectedSize))
                .put("delete_file_volume", AppUtil.formetScFileSize(selectedSize))
                .put("delete_file_num", bottomAdapter.getCheckedCount())
                .put("delete_file_result", "成功"));
    }


    /**
     * Starts three background tasks: a 400 ms timer that reports progress and publishes results,
     * the walk over the roots from CleanBigFilesScanUtil.dealFolderList, and loadComeFromSources.
     * The start time for tabClickLoad is saved only when permissions are granted. bigFileScanning
     * makes repeated calls return early until listReadyMsg clears it.
     */
    private void loadBigFiles() {
        if (PermissionUtils.isGrantedCleanNecessaryPermission()) {
            LogUtil2.i(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---getBigFiles ---- 1249 -- save");
            PrefsUtil2.getConfigPrefsUtil().putLong("big_files_start_load_time", System.currentTimeMillis());
        }
        if (bigFileScanning) {
            return;
        }
        bigFileScanning = true;
        scanStartTime = System.currentTimeMillis();
        TaskExecutor.executeNormalTask("time thread..", new Runnable() {
            @Override
            public void run() {

                // Each pass sleeps 400 ms and sends progress as a fraction of the six-second
                // budget. Example: 2,400 ms elapsed gives 2400 / 6000 * 100 = 40. Past 6,000 ms,
                // scanTimedOut is set, which also stops the walk. The loop publishes once, on the
                // first pass that sees the timeout or filesLoaded, and then exits.
                do {
                    SystemClock.sleep(400);
                    long currentTime = System.currentTimeMillis();
                    long totalTimeSpent = currentTime - scanStartTime;
                    // 6s
                    if (totalTimeSpent > 6 * 1000) {
                        scanTimedOut = true;
                    } else {
                        Message message = uiHandler.obtainMessage();
                        message.what = progressMsg;
                        int percent = (int) ((totalTimeSpent / (float) (6 * 1000)) * 100);
                        message.arg1 = percent;
                        uiHandler.sendMessage(message);
                    }
                    // The sort and the pick of the largest files are done while holding the lock on
                    // bigFileInfos; bigFileList itself is filled on the main thread.
                    synchronized (bigFileInfos) {
                        // Progress jumps to 99 before the results are built. The sort puts the
                        // largest file first and breaks ties by path; for example, two 30 MB files
                        // a.mp4 and b.zip keep a before b.
                        if (scanTimedOut || filesLoaded) {
                            Message message = uiHandler.obtainMessage();
                            message.what = progressMsg;
                            message.arg1 = 99;
                            uiHandler.sendMessage(message);

                            Collections.sort(bigFileInfos, new Comparator<CleanFileManagerInfo>() {
                                @Override
                                public int compare(CleanFileManagerInfo o1, CleanFileManagerInfo o2) {
                                    if (o1.getFile().length() > o2.getFile().length()) {
                                        return -1;
                                    } else if (o1.getFile().length() == o2.getFile().length()) {
                                        return o1.getFile().getAbsolutePath().compareTo(o2.getFile().getAbsolutePath());
                                    } else {
                                        return 1;
                                    }
                                }

                            });

                            List<CleanFileManagerInfo> dealList = new ArrayList<>();
                            if (CleanConfigKeys.legacyFlagX) {
                                for (CleanFileManagerInfo bf : bigFileInfos) {

                                }
                            }
                            // subList is a view of the sorted list: with fewer than six entries it
                            // takes all of them, otherwise only the first six. For example, 9
                            // files yield indices 0 to 5.
                            List<CleanFileManagerInfo> sublist = bigFileInfos.size() < 6 ? bigFileInfos.subList(0, bigFileInfos.size()):bigFileInfos.subList(0, 6);
                            final List<BigFileItem> foundItems = new ArrayList<>();
                            for (CleanFileManagerInfo file: sublist) {
                                BigFileItem item = new BigFileItem(file.getFile().getAbsolutePath(), file.getFile().length(), file.getContent());
                                foundItems.add(item);
                            }
                            // bigFileList is appended on the main thread through post, and
                            // listReadyMsg is queued right after it on the same handler.
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    bigFileList.addAll(foundItems);
                                }
                            });
                            uiHandler.sendEmptyMessage(listReadyMsg);
                        }
                    }

                    if (scanTimedOut || filesLoaded) {
                        break;
                    }
                } while (true);
            }
        });

        // The walk itself. Each root from dealFolderList is searched with its content string as
        // the fallback source label. filesLoaded is set once every root is done or the walk is cut
        // short by scanTimedOut or detaching, and the timer picks it up on its next pass.
        TaskExecutor.executeNormalTask("load big", new Runnable() {
            @Override
            public void run() {
                List<CleanFileManagerInfo> scanRootPaths = new CleanBigFilesScanUtil().dealFolderList();
                for (CleanFileManagerInfo info : scanRootPaths) {
                    scanFolderForLargeFiles(info.getFile(), info.getContent());
                }

                filesLoaded = true;

            }
        });

        loadComeFromSources();
    }

    /**
     * Loads the app-to-folder list into comeFromPaths and relabels files already collected: the
     * first source whose root path appears in a file's path overwrites its label. The
     * parent-folder fallback applies only to files whose label is still empty. Files added later
     * are labelled from the same list by addLargeFileIfEligible. Any exception ends the task
     * quietly.
     */
    private void loadComeFromSources() {
        TaskExecutor.executeNormalTask("-CleanBigFilesManagerActivity-getFilesComeFrom-343--", new Runnable() {
            @Override
            public void run() {
                try {
                    CleanBigFilesScanUtil fileListUtil = new CleanBigFilesScanUtil();
                    comeFromPaths = fileListUtil.getComeFromList();

                    if (bigFileInfos != null && bigFileInfos.size() > 0) {

                        for (CleanFileManagerInfo file : bigFileInfos) {
                            for (FilePathInfoClean info : comeFromPaths) {
                                if (!TextUtils.isEmpty(info.getRootPath())) {
                                    if (file.getFile().getAbsolutePath().contains(info.getRootPath())) {
                                        file.setContent("来自" + info.getAppName());
                                        break;
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(file.getContent())) {
                                file.setContent("来自/" + file.getFile().getParentFile().getName());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * On a worker, asks MediaStore for every external file whose MIME type matches one of seven
     * document types and adds the length of each path that still exists. It then adds ppt and pptx
     * files from two download folders through getSomePathPPT and posts docScanMsg. If the activity
     * is gone, it returns without finishing the tile or posting.
     */
    private void scanDocumentSize() {
        TaskExecutor.executeNormalTask("-CleanBigGarbageFragment-getDocumentListSize-593--", new TimerTask() {
            @Override
            public void run() {
                try {
                    docSize = 0;

                    if (getActivity() == null) {
                        return;
                    }
                    if (getActivity().getContentResolver() == null) {
                        return;
                    }
                    ContentResolver mResolver = getActivity().getContentResolver();
                    // pdf|text|txt|doc|docx|xls|xlsx
                    String[] mime = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf".toLowerCase()), MimeTypeMap.getSingleton().getMimeTypeFromExtension("text".toLowerCase()),
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt".toLowerCase()), MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc".toLowerCase()),
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx".toLowerCase()), MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls".toLowerCase()),
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx".toLowerCase())};

                    Uri uri = MediaStore.Files.getContentUri("external");

                    String[] projection = new String[]{
                            MediaStore.Files.FileColumns.DATA
                    };
                    try {
                        // The selection has seven MIME_TYPE = ? clauses joined by OR, matched by
                        // position to the seven mime entries. Adding a document type needs both a
                        // new clause and a new entry.
                        Cursor cursor = mResolver.query(uri, projection, MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ?", mime, null);
                        if (cursor != null) {
                            try {
                            if (cursor.moveToFirst()) {
                                do {
                                    File f = new File(cursor.getString(0));
                                    if (f.exists()) {
                                        docSize += f.length();
                                    }
                                } while (cursor.moveToNext());
                            }
                            } finally {
                                cursor.close();
                            }
                        }
                    } catch (Exception e) {
                        LogUtil2.iCatch(LogUtil2.enabled, LogUtil2.TAG, "--CleanBigGarbageFragment--run --633--", e);
                    }

                    String wx_realPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/MicroMsg/Download";
                    String qq_realPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/QQfile_recv";

                    // Both folders are walked recursively for ppt and pptx only, adding to the
                    // same docSize as the MediaStore pass.
                    getSomePathPPT(wx_realPath);
                    getSomePathPPT(qq_realPath);

                    documentItem.setScanFinish(true);
                    documentItem.setTotalSize(docSize);
                    // Same baseline rule as the other tiles: a first value, or any decrease, is
                    // saved.
                    if (documentItem.getLastSize() == -1 || documentItem.getTotalSize() < documentItem.getLastSize()) {
                        documentItem.setLastSize(documentItem.getTotalSize());

                        PrefsUtil2.getInstance().putLong("clean_biggarbage_file_last_shot_size", documentItem.getTotalSize());
                    }

                    uiHandler.sendEmptyMessage(docScanMsg);
                } catch (Exception e) {
                    LogUtil2.iCatch(LogUtil2.enabled, LogUtil2.TAG, "getDocumentListSize-476-", e);
                }
            }
        });
    }

    /**
     * Clears old fast-growth notices and finds the tile whose total exceeds its baseline by the
     * most; that tile gets notice 2 if its growth is at least 50 MiB. Example: photo grows from
     * 200 to 270 MiB and video from 1,000 to 1,030 MiB, so photo wins with 70 MiB. Ties keep the
     * earlier tile because the test is strictly greater. A shrinking tile never wins, because the
     * maximum starts at 0.
     */
    private void checkFastGrowth() {
        //增长快
        long maxIncreaseSize = 0L;
        String tag = "";
        if (garbageItems != null) {
            for (CleanBigGarbageItemInfo file : garbageItems) {
                LogUtil2.i(LogUtil2.enabled, "common", "增长快 --1132-- 名称:" + file.getTag() + "  上次:" + (file.getLastSize() >> 20) + " 增长了:" + ((file.getTotalSize() - file.getLastSize()) >> 20));
                if (file.getNotice() == 2) {
                    file.setNotice(0);
                }
                if ((file.getTotalSize() - file.getLastSize()) > maxIncreaseSize) {
                    maxIncreaseSize = file.getTotalSize() - file.getLastSize();
                    tag = file.getTag();
                }
            }

            // Shifting right by 20 counts whole MiB, so 52,428,799 bytes (just under 50 MiB) gives
            // 49 and is not flagged.
            if ((maxIncreaseSize >> 20) >= 50) {

                if (!TextUtils.isEmpty(tag)) {
                    for (CleanBigGarbageItemInfo file : garbageItems) {
                        if (tag.equals(file.getTag())) {
                            file.setNotice(2);
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_usual_fastgrowth_show");
                        }
                    }
                }
            }
        }
    }

    /**
     * For each image row whose DATA path still exists, adds the MediaStore SIZE column, not the
     * file length. It runs on scanPhotoItem's worker and adds to photoSize, which that task zeroes
     * first. A bad row is logged and skipped; a failed query is logged and leaves photoSize
     * unchanged.
     */
    private void sumPhotoSizes() {
        try {
            String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
            Cursor cur = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (cur != null) {
            try {
            if (cur.moveToFirst()) {

                //获取图片的路径
                int dataIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int sizeIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                do {
                    try {
                        String path = cur.getString(dataIndex);
                        if (path != null) {
                            File photoFile = new File(path);
                            if (photoFile.exists()) {
                                photoSize += cur.getLong(sizeIndex);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil2.iCatch(LogUtil2.enabled, LogUtil2.TAG, "getImagesBucketList-685-", e);
                    }
                } while (cur.moveToNext());
            }
            } finally {
                cur.close();
            }
            }
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.enabled, LogUtil2.TAG, "getImagesBucketList-691-", e);
        }
    }

    /**
     * Sums getSize over the non-null entries MusicLoader returns. If anything throws, the tile is
     * still marked finished with whatever was summed before the exception.
     */
    private void scanMusicSize() {
        TaskExecutor.executeNormalTask("-CleanBigGarbageFragment-getMusicListSize-722--", new Runnable() {
            @Override
            public void run() {
                musicSize = 0;
                try {
                    ContentResolver mResolver = getActivity().getContentResolver();
                    MusicLoader loader = new MusicLoader();
                    List<MusicLoader.MusicInfo> list = loader.getMusicOrVideoList(true, true, 0, mResolver);
                    musicSize = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            musicSize += list.get(i).getSize();
                        }
                    }
                    list.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                musicItem.setScanFinish(true);
                musicItem.setTotalSize(musicSize);
                if (musicItem.getLastSize() == -1 || musicItem.getTotalSize() < musicItem.getLastSize()) {
                    musicItem.setLastSize(musicItem.getTotalSize());

                    PrefsUtil2.getInstance().putLong("clean_biggarbage_music_last_shot_size", musicItem.getTotalSize());
                }
                uiHandler.sendEmptyMessage(musicScanMsg);
            }
        });
    }

    /**
     * Zeroes photoSize, sums it through sumPhotoSizes, and then applies the usual finish, baseline
     * and report steps for the photo tile.
     */
    private void scanPhotoItem() {
        TaskExecutor.executeNormalTask("-CleanBigGarbageFragment-getPhotoListSize-664--", new Runnable() {
            @Override
            public void run() {
                photoSize = 0;
                sumPhotoSizes();
                photoItem.setScanFinish(true);
                photoItem.setTotalSize(photoSize);
                if (photoItem.getLastSize() == -1 || photoItem.getTotalSize() < photoItem.getLastSize()) {
                    photoItem.setLastSize(photoItem.getTotalSize());

                    PrefsUtil2.getInstance().putLong("clean_biggarbage_photo_last_shot_size", photoItem.getTotalSize());
                }
                uiHandler.sendEmptyMessage(photoScanMsg);
            }
        });
    }

    /**
     * Works like scanMusicSize, but counts only entries whose getUrl path still exists on disk.
     */
    private void scanVideoSize() {
        TaskExecutor.executeNormalTask("-CleanBigGarbageFragment-getVideoListSize-686--", new Runnable() {
            @Override
            public void run() {
                videoSize = 0;
                try {
                    ContentResolver mResolver = getActivity().getContentResolver();
                    MusicLoader loader = new MusicLoader();
                    List<MusicLoader.MusicInfo> list = loader.getMusicOrVideoList(true, false, 0, mResolver);
                    videoSize = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            File file = new File(list.get(i).getUrl());
                            if (file.exists()) {
                                videoSize += list.get(i).getSize();
                            }
                        }
                    }
                    list.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoItem.setScanFinish(true);
                videoItem.setTotalSize(videoSize);
                if (videoItem.getLastSize() == -1 || videoItem.getTotalSize() < videoItem.getLastSize()) {
                    videoItem.setLastSize(videoItem.getTotalSize());

                    PrefsUtil2.getInstance().putLong("clean_biggarbage_video_last_shot_size", videoItem.getTotalSize());
                }
                uiHandler.sendEmptyMessage(videoScanMsg);
            }
        });
    }

    /**
     * apkSize is zeroed on the calling thread, and getFileByScan adds to it for each package file
     * found. The tile is completed only when scanProgress reports scannedFile equal to totalFiles,
     * for example 12 of 12. Until then the pkg tile stays unfinished and allScanDoneMsg is not
     * sent.
     */
    private void scanApkSize() {
        apkSize = 0;
        CleanApkScanUtil apkManager = new CleanApkScanUtil();
        apkManager.loadApkFile(getContext(), new CleanApkScanUtil.FileCheckByScan() {
            @Override
            public void getFileByScan(File file) {
                apkSize += file.length();
            }

            @Override
            public void scanProgress(int scannedFile, int totalFiles) {
                if (scannedFile == totalFiles) {
                    apkItem.setScanFinish(true);
                    apkItem.setTotalSize(apkSize);
                    if (apkItem.getLastSize() == -1 || apkItem.getTotalSize() < apkItem.getLastSize()) {
                        apkItem.setLastSize(apkItem.getTotalSize());

                        PrefsUtil2.getInstance().putLong("clean_biggarbage_pkg_last_shot_size", apkItem.getTotalSize());
                    }
                    uiHandler.sendEmptyMessage(apkScanMsg);
                }
            }
        });
    }

    /**
     * Creates a new RatingDialog each time AppMarketUtil asks for one, replacing the reference
     * that onDestroy dismisses. show() is wrapped because it can throw when the window is gone.
     */
    private void showHaopingPopup() {
        if (AppMarketUtil.getInstance().isNeedHaopingPopup()) {
            ratingDialog = new RatingDialog(getContext());
            try {
                ratingDialog.dismiss();
                ratingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Clears earlier take-up notices, then gives the tile with the largest total notice 1 if that
     * total is above one twentieth of total storage. Example: with 128,000,000,000 bytes in total
     * the threshold is 6,400,000,000, so a 7,000,000,000-byte video tile qualifies and a
     * 6,000,000,000-byte one does not. When nothing qualifies, topCategoryTag ends up empty.
     */
    private void checkTakeupMore() {
        if (garbageItems != null) {
            long maxSize = 0L;
            for (CleanBigGarbageItemInfo file : garbageItems) {
                if (file.getNotice() == 1) {
                    file.setNotice(0);
                }
                if (file.getTotalSize() > maxSize) {
                    maxSize = file.getTotalSize();
                    topCategoryTag = file.getTag();
                }
            }
            if (maxSize <= totalMemory / 20) {
                topCategoryTag = "";
            }
            if (!TextUtils.isEmpty(topCategoryTag)) {
                for (CleanBigGarbageItemInfo file : garbageItems) {
                    if (topCategoryTag.equals(file.getTag())) {
                        file.setNotice(1);
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_usual_takeupmore_show");
                    }
                }
            }
        }
    }


    /**
     * Recounts the checked items and selectedSize, then shows or hides the delete bar. The view
     * tag marks an animation in flight ("showing" or "hiding"), so a request that arrives
     * mid-animation still runs. The footer spacer is added only when the scroll view is shorter
     * than its content, and it is removed on hide.
     */
    private void updateBottomButton() {
        selectedSize = 0;
        int checked = 0;
        for (BigFileItem item : bigFileList) {
            if (item.checked) {
                checked++;
                selectedSize += item.fileSize;
            }
        }
        LogUtil2.i(LogUtil2.enabled, "devuser", "CleanPhotoDiskScanFragment---updateBottomButton --427-- ");
        if (checked > 0) {
            fastCleanText.setText(getContext().getResources().getString(R.string.clean_big_bottom_delete, AppUtil.formetFileSize(selectedSize, false)));
            fastCleanButton.setEnabled(true);
            if (bottomHideAnim != null) {
                bottomHideAnim.reset();
            }
            // Showing restarts even while the bar is still visible if its hide animation is
            // running, as the hiding tag reveals.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE || ("hiding".equals(bottomButtonLayout.getTag()))) {
                if (bottomShowAnim == null) {
                    bottomShowAnim = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
                    bottomShowAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag("showing");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                bottomButtonLayout.setVisibility(View.VISIBLE);
                bottomButtonLayout.startAnimation(bottomShowAnim);

                ViewGroup parent = (ViewGroup) footerView.getParent();
                if (parent != null) {
                    parent.removeView(footerView);
                }

                RelativeLayout rl_scroll = (RelativeLayout) obtainView(R.id.rl_scroll_wraper);
                NestedScrollView sv = (NestedScrollView) obtainView(R.id.scroll_view);
                if (sv.getHeight() < rl_scroll.getHeight()) {
                    bottomAdapter.addFooterView(footerView);
                }
            }
        } else {
            fastCleanText.setText("清理");
            if (bottomShowAnim != null) {
                bottomShowAnim.reset();
            }
            LogUtil2.i(LogUtil2.enabled, "devuser", "CleanPhotoDiskScanFragment---updateBottomButton --491-- rl_buttom_button.getVisibility() = " + bottomButtonLayout.getVisibility());
            // Hiding runs while the bar is not yet gone, or while its show animation is still
            // running.
            if (bottomButtonLayout.getVisibility() != View.GONE || ("showing".equals(bottomButtonLayout.getTag()))) {
                if (bottomHideAnim == null) {
                    bottomHideAnim = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
                    bottomHideAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            bottomButtonLayout.setTag("hiding");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottomButtonLayout.setTag(null);
                            bottomButtonLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }
                try {
                    bottomAdapter.removeFooterView(footerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bottomButtonLayout.startAnimation(bottomHideAnim);
                float itemHeight = getResources().getDimension(R.dimen.clean_big_bottom_item_height);
                ViewGroup.LayoutParams layoutParams1 = bottomRecyclerView.getLayoutParams();
                // On hide, the list height drops to rows times item height, leaving out the footer
                // removed just above.
                layoutParams1.height = (int) (itemHeight * bigFileList.size());
                bottomRecyclerView.setLayoutParams(layoutParams1);
            }
        }
    }


    /**
     * Follows the same scheme as getQqDeepSize for the wx folder. Six totals are reset, templates
     * containing ssssss are expanded once per 32-character folder name under the wx root, and each
     * path is walked with parent type 7. The VideoCache entry lies under Android/data, but it too
     * is walked only when the wx root exists.
     */
    private void scanWxSize() {
        TaskExecutor.executeNormalTask("-CleanBigGarbageFragment-getWxDeepSize-517--", new Runnable() {
            @Override
            public void run() {
                wxVideoSize = 0;
                wxPicChatSize = 0;
                wxPicCameraSize = 0;
                wxTalkSize = 0;
                wxFaceSize = 0;
                wxFileSize = 0;
                File file = new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg");
                if (file.exists()) {
                    List<WxAndQqScanPathInfo> pathList = new ArrayList<WxAndQqScanPathInfo>();
                    pathList.add(new WxAndQqScanPathInfo(5, "/Tencent/MicroMsg/ssssss/image2"));// 聊天图片
                    pathList.add(new WxAndQqScanPathInfo(6, "/Android/data/com.tencent.mm/files/VideoCache"));
                    pathList.add(new WxAndQqScanPathInfo(6, "/Tencent/MicroMsg/ssssss/video"));// 微信小视频
                    pathList.add(new WxAndQqScanPathInfo(8, "/Tencent/MicroMsg/ssssss/voice2"));// 聊天语音消息
                    pathList.add(new WxAndQqScanPathInfo(10, "/Tencent/MicroMsg/Download"));
                    pathList.add(new WxAndQqScanPathInfo(10, "/Tencent/MicroMsg/game"));
                    pathList.add(new WxAndQqScanPathInfo(10, "/Tencent/MicroMsg/music"));
                    pathList.add(new WxAndQqScanPathInfo(9, "/Tencent/MicroMsg/WeiXin"));// 相机视频拍照
                    pathList.add(new WxAndQqScanPathInfo(2, "/Tencent/MicroMsg/ssssss/emoji"));// 表情

                    if (wxUserFolders == null) {
                        wxUserFolders = new ArrayList<>();
                    } else {
                        wxUserFolders.clear();
                    }
                    File[] dataFolders = file.listFiles();
                    if (dataFolders != null) {
                        for (File f : dataFolders) {
                            // Only names exactly 32 characters long are taken as account folders;
                            // no other check is made.
                            if (f.getName().length() == 32) {
                                wxUserFolders.add(f.getName());
                            }
                        }
                    }
                    for (int i = 0; i < pathList.size(); i++) {
                        if (pathList.get(i).getFilePath().contains("ssssss")) {
                            if (wxUserFolders != null && wxUserFolders.size() > 0) {
                                for (String appPath : wxUserFolders) {
                                    String path = pathList.get(i).getFilePath().replace("ssssss", appPath);
                                    pathList.add(new WxAndQqScanPathInfo(pathList.get(i).getType(), path));
                                }
                            }
                            pathList.remove(i);
                            i--;
                        }
                    }

                    for (int i = 0; i < pathList.size(); i++) {
                        scanWxQqFolder(new File(Environment.getExternalStorageDirectory() + pathList.get(i).getFilePath()), 7, pathList.get(i));
                    }
                }

                wxItem.setScanFinish(true);
                wxItem.setTotalSize(wxVideoSize + wxPicChatSize + wxPicCameraSize + wxTalkSize + wxFaceSize + wxFileSize);

                LogUtil2.i(LogUtil2.enabled, "common", "扫描微信 --561-wxVideoSize- " + (wxVideoSize >> 20));
                LogUtil2.i(LogUtil2.enabled, "common", "扫描微信 --561-wxPicChatSize- " + (wxPicChatSize >> 20));
                LogUtil2.i(LogUtil2.enabled, "common", "扫描微信---run --561-wxPicCameraOrSaveSize- " + (wxPicCameraSize >> 20));
                LogUtil2.i(LogUtil2.enabled, "common", "扫描微信---run --561-wxTalkSize- " + (wxTalkSize >> 20));
                LogUtil2.i(LogUtil2.enabled, "common", "扫描微信---run --561-wxFaceSize- " + (wxFaceSize >> 20));
                LogUtil2.i(LogUtil2.enabled, "common", "扫描微信---run --561-wxFileSize- " + (wxFileSize >> 20));

                if (wxItem.getLastSize() == -1 || wxItem.getTotalSize() < wxItem.getLastSize()) {
                    wxItem.setLastSize(wxItem.getTotalSize());

                    PrefsUtil2.getInstance().putLong("clean_biggarbage_wx_last_shot_size", wxItem.getTotalSize());
                }
                uiHandler.sendEmptyMessage(wxScanMsg);
            }
        });
    }

    /**
     * Recursive walk that adds each file's length to one of the ten size fields. The field is
     * chosen by parentType (7 for wx, any other value for qq) and by info.getType(). Files under 5
     * bytes and .nomedia files are skipped, and the walk stops as soon as the fragment loses its
     * activity.
     */
    private void scanWxQqFolder(File f, int parentType, WxAndQqScanPathInfo info) {

        if (getActivity() == null) {
            return;
        }
        if (f == null) {
            return;
        }

        // This test is case-sensitive on the absolute path. Both the thumbs entry in getQqDeepSize
        // and the thumbs subfolder met while walking the 107 shortvideo path return here.
        if (f.getAbsolutePath().contains("/MobileQQ/shortvideo/thumbs")) {
            return;
        }
        File[] files = f.listFiles();

        if (files == null) {
            return;
        }
        for (int j = 0; j < files.length; j++) {
            if (getActivity() == null) {
                return;
            }
            if (files[j] != null) {
                if (files[j].isDirectory()) {
                    scanWxQqFolder(files[j], parentType, info);

                } else {
                    if (".nomedia".equals(files[j].getName()))
                        continue;
                    if (files[j].length() >= 5) {
                        String name = files[j].getAbsolutePath().toLowerCase();
                        // 7 为微信，其余为QQ
                        if (parentType == 7) {

                            switch (info.getType()) {
                                // Type 6 counts every file in the video folders except those
                                // ending in .jpg.
                                case 6:
                                    if (name.endsWith(".jpg")) {
                                        //  表示视频封面
                                    } else {
                                        wxVideoSize += files[j].length();
                                    }
                                    break;
                                case 5:

                                    wxPicChatSize += files[j].length();
                                    break;
                                case 9:
                                    wxPicCameraSize += files[j].length();
                                    break;
                                case 8:
                                    wxTalkSize += files[j].length();
                                    break;
                                // A face entry counts when it is itself a _cover file, or when a
                                // sibling with the same name plus _cover exists. Example: abc and
                                // abc_cover both count, while a lone xyz does not.
                                case 2:
                                    if (name.endsWith("_cover")) {
                                        wxFaceSize += files[j].length();
                                    } else {
                                        File temp = new File(files[j].getAbsolutePath() + "_cover");
                                        if (temp.exists()) {
                                            wxFaceSize += files[j].length();
                                        }
                                    }
                                    break;
                                case 10:
                                    wxFileSize += files[j].length();
                                    break;
                                default:
                                    break;
                            }

                        } else {
                            switch (info.getType()) {

                                case 106:
                                    // Type 106 counts every file except non-jpg files under
                                    // shortvideo/thumbs, and files under qqfile_recv that are
                                    // neither jpg nor png. The name is lower-cased, so both the
                                    // Qqfile_recv and QQfile_recv spellings match.
                                    if (!((name.contains("shortvideo/thumbs") && (!name.endsWith("jpg"))) || (name.contains("qqfile_recv") && (!name.endsWith("jpg") && !name.endsWith("png"))))) {
                                        qqChatPicSize += files[j].length();
                                    }
                                    break;
                                case 107:
                                    // Short video counts everything except names ending in jpg.
                                    if (name.endsWith("jpg")) {
                                        break;
                                    } else {
                                        qqShortVideoSize += files[j].length();
                                    }
                                    break;
                                case 111:
                                    qqVoiceSize += files[j].length();
                                    break;
                                case 108:
                                    // The files folder counts only names that end in neither jpg
                                    // nor png.
                                    if (!name.endsWith("jpg") && !name.endsWith("png")) {
                                        qqFileSize += files[j].length();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Opens a tile's screen, sends analytics, and resets the tile's baseline to its current total,
     * so checkFastGrowth measures growth from this visit. Every tile except similar also saves
     * that baseline under its last_shot_size key. The similar case returns early while
     * CleanDataManager is canceling.
     */
    private void handleItemClick(CleanBigGarbageItemInfo info) {
        switch (info.getTag()) {
            case "similar":
                if (CleanDataManager.getInstance().isCanceling()) {
                    LogUtil2.i(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---clickEvent ---- 633 -- 操作频繁");
                    return;
                }
                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "相似图片"));
                UmengAgent.onEvent(getActivity(), UmengAgent.appPageXstpClick);
                Intent xsct = new Intent(getActivity(), CleanSimilarPicActivity.class);
                xsct.putExtra("KEY_PARAM1", 1);
                startActivity(xsct);
                // The similar tile's baseline is kept only in memory. The click time is stored
                // only when the red point was showing, and initView compares it with the current
                // day on its next run.
                info.setLastSize(info.getTotalSize());
                if (info.isRed_point()) {
                    PrefsUtil2.getInstance().putLong("clean_click_similar_item_lasttime", System.currentTimeMillis());
                }
                info.setRed_point(false);
                break;
            case "pkg":
                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "安装包"));
                UmengAgent.onEvent(getActivity(), "clean_usual_app_click");
                Intent intent = new Intent(getActivity(), CleanApkManagerActivity.class);
                intent.putExtra("KEY_PARAM1", 1);
                startActivity(intent);
                info.setLastSize(info.getTotalSize());
                PrefsUtil2.getInstance().putLong("clean_biggarbage_pkg_last_shot_size", info.getTotalSize());
                break;
            case "photo":
                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "相册"));
                UmengAgent.onEvent(getActivity(), "usuall_dicm");
                startActivity(new Intent(getActivity(), CleanPhotoActivityNew.class));
                info.setRed_point(false);
                info.setLastSize(info.getTotalSize());
                PrefsUtil2.getInstance().putLong("clean_biggarbage_photo_last_shot_size", info.getTotalSize());
                break;
            case "video":
                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "视频"));
                UmengAgent.onEvent(getActivity(), "c_video");
                startActivity(new Intent(getActivity(), CleanVideoActivity.class));
                info.setLastSize(info.getTotalSize());
                PrefsUtil2.getInstance().putLong("clean_biggarbage_video_last_shot_size", info.getTotalSize());
                break;
            case "music":
                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "音乐"));
                UmengAgent.onEvent(getActivity(), "clean_usual_music_click");
                startActivity(new Intent(getActivity(), CleanMusicActivity.class));
                info.setLastSize(info.getTotalSize());
                PrefsUtil2.getInstance().putLong("clean_biggarbage_music_last_shot_size", info.getTotalSize());
                break;
            case "file":
                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "文档"));
                UmengAgent.onEvent(getActivity(), "clean_v253_file_click");
                info.setLastSize(info.getTotalSize());
                PrefsUtil2.getInstance().putLong("clean_biggarbage_file_last_shot_size", info.getTotalSize());
                startActivity(new Intent(getActivity(), DocumentActivity.class));
                break;
            case "wx":
                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "微信"));
                // Opens the wx screen at the first category that has data, in the order chat
                // pictures 0, video 1, talk 2, camera plus files 3. Example: no chat pictures but
                // 5 MB of video gives 1. Face size alone, or no data at all, leaves 0.
                int wxType = 0;
                if (wxPicChatSize > 0) {
                    wxType = 0;
                } else if (wxVideoSize > 0) {
                    wxType = 1;
                } else if (wxTalkSize > 0) {
                    wxType = 2;
                } else if ((wxPicCameraSize + wxFileSize) > 0) {
                    wxType = 3;
                }
                startActivity(new Intent(getActivity(), CleanWxDeepActivity.class).putExtra("clean_action", wxType).putExtra("clean_comefrom", "bigGarbageFragment"));
                info.setLastSize(info.getTotalSize());
                UmengAgent.onEvent(getActivity(), "clean_wechatfile_click");
                PrefsUtil2.getInstance().putLong("clean_biggarbage_wx_last_shot_size", info.getTotalSize());
                break;
            case "qq":
                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "QQ"));
                Intent intentQq = new Intent(getActivity(), CleanQqDeepActivity.class);
                // Same choice for qq: chat pictures 0, short video 1, voice 2, files 3, and 0 by
                // default.
                int qqType = 0;
                if (qqChatPicSize > 0) {
                    qqType = 0;
                } else if (qqShortVideoSize > 0) {
                    qqType = 1;
                } else if (qqVoiceSize > 0) {
                    qqType = 2;
                } else if (qqFileSize > 0) {
                    qqType = 3;
                }
                intentQq.putExtra("clean_action", qqType);
                intentQq.putExtra("clean_comefrom", "bigGarbageFragment");
                startActivity(intentQq);
                info.setLastSize(info.getTotalSize());
                UmengAgent.onEvent(getActivity(), "clean_qqfile_click");
                PrefsUtil2.getInstance().putLong("clean_biggarbage_qq_last_shot_size", info.getTotalSize());
                break;
            default:
                break;
        }
    }

    /**
     * Reads storage sizes on a worker into the static fields, using external storage when AppUtil
     * reports it available and internal storage otherwise. It then posts memoryMsg to redraw the
     * header. The argument type appears only in the log lines.
     */
    private void loadMemoryInfo(final int type) {
        TaskExecutor.executeNormalTask("get memory", new Runnable() {
            @Override
            public void run() {
                LogUtil2.i(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---loadMemory ---- 824 -- type = " + type + "   mOldAvailable = " + oldAvailableMemory + "  mAvailable = " + availableMemory);
                oldAvailableMemory = availableMemory;
                LogUtil2.i(LogUtil2.enabled, "devuser", "CleanBigGarbageFragment---loadMemory ---- 827 -- type = " + type + "   mOldAvailable = " + oldAvailableMemory + "  mAvailable = " + availableMemory);
                if (AppUtil.externalMemoryAvailable()) {
                    totalMemory = AppUtil.getTotalExternalMemorySize();
                    availableMemory = AppUtil.getAvailableExternalMemorySize();
                } else {
                    totalMemory = AppUtil.getTotalInternalMemorySize();
                    availableMemory = AppUtil.getAvailableInternalMemorySize();
                }
                uiHandler.sendEmptyMessage(memoryMsg);
            }
        });
    }


    /**
     * Depth-first walk that checks isDetached and scanTimedOut before each entry, so a timeout or
     * teardown ends it within one entry. folderName is passed down unchanged, so every file under
     * a root shares that root's fallback label. A root that is a plain file is tested directly.
     */
    private void scanFolderForLargeFiles(File f, String folderName) {
        if (f == null) {
            return;
        }
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (isDetached() || scanTimedOut) {
                        return;
                    }
                    if (file != null && file.exists()) {
                        if (file.isDirectory()) {
                            scanFolderForLargeFiles(file, folderName);
                        } else {
                            addLargeFileIfEligible(folderName, file);
                        }
                    }
                }
            }
        } else {
            addLargeFileIfEligible(folderName, f);
        }
    }

    /**
     * Keeps files larger than 10 MiB (10,485,760 bytes; a file of exactly that size is excluded)
     * whose lower-cased path contains none of the listed markers. The label comes from the first
     * comeFromPaths root contained in the path, or else from folderName. The file is added unless
     * a timeout happened in the meantime.
     */
    private void addLargeFileIfEligible(String folderName, File file) {

        // Matching against dcimPath works because both sides are lower-cased.
        if (file.getAbsolutePath().toLowerCase().contains(dcimPath)
                || file.getAbsolutePath().toLowerCase().contains("screenshots")
                || file.getAbsolutePath().toLowerCase().contains("截屏")
                || file.getAbsolutePath().toLowerCase().contains("相机")
                || file.getAbsolutePath().toLowerCase().contains("camera")
                || file.getAbsolutePath().toLowerCase().contains("tencent")
                || file.getAbsolutePath().toLowerCase().contains("dcim")) {
        } else {
            if (file.length() > 10 * 1024 * 1024) {
                CleanFileManagerInfo bf = new CleanFileManagerInfo();
                bf.setFile(file);
                if (comeFromPaths != null && comeFromPaths.size() > 0) {
                    for (int i = 0; i < comeFromPaths.size(); i++) {
                        if (!TextUtils.isEmpty(comeFromPaths.get(i).getRootPath())) {
                            if (scanTimedOut) {
                                break;
                            }
                            if (file.getAbsolutePath().contains(comeFromPaths.get(i).getRootPath())) {

                                bf.setContent("来自" + comeFromPaths.get(i).getAppName());
                                break;
                            }
                        }
                    }

                }
                if (TextUtils.isEmpty(bf.getContent())) {
                    bf.setContent("来自/" + folderName);
                }
                if (scanTimedOut) {
                    return;
                }
                bigFileInfos.add(bf);
            }
        }

    }

    /**
     * Handles only defaultRequestCode. On RESULT_OK, a key_event_tag of startScan resumes the
     * first scan (code 100 plus a storage read), and any other tag replays the matching tile's
     * click. A nonzero key_button_id replays a click on that view through performClick, which runs
     * onClick's checks again. Granted or denied permissions in key_permissions are counted in
     * analytics for both outcomes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // defaultRequestCode is the request code used for every permission request in this fragment.
        if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode == Activity.RESULT_OK) {
            //有权限
            if (data != null) {
                String key_event_tag = data.getStringExtra("key_event_tag");
                if (key_event_tag != null) {
                    if ("startScan".equals(key_event_tag)) {
                        uiHandler.sendEmptyMessage(100);
                        loadMemoryInfo(3);
                    } else {
                        for (CleanBigGarbageItemInfo itemInfo : garbageItems) {
                            if (key_event_tag.equals(itemInfo.getTag())) {
                                handleItemClick(itemInfo);
                                break;
                            }
                        }
                    }
                }
                int buttonId = data.getIntExtra("key_button_id", 0);
                if (buttonId != 0) {
                    View click_button = getView().findViewById(buttonId);
                    if (click_button != null) {
                        click_button.performClick();
                    }
                }
                //返回已经赋予了权限
                List<String> mPermissions = data.getStringArrayListExtra("key_permissions");
                if (mPermissions != null) {
                    if (mPermissions.contains(PermissionUtils.storagePermissions[0])) {
                        UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.necessary,
                                UmengAgent.enterKey, UmengAgent.commonlyUsed);
                    }
                    if (mPermissions.contains(PermissionUtils.phonePermissions[0])) {
                        UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.phNecessary,
                                UmengAgent.enterKey, UmengAgent.commonlyUsed);
                    }
                }
            }
            if (PermissionUtils.isGrantedCleanNecessaryPermission()) {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.necessaryCommonClick);
            }
        } else if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode == Activity.RESULT_CANCELED) {
            //返回未赋予权限
            if (data != null) {
                List<String> mPermissions = data.getStringArrayListExtra("key_permissions");
                if (mPermissions != null) {
                    if (mPermissions.contains(PermissionUtils.storagePermissions[0])) {
                        UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.necessary,
                                UmengAgent.enterKey, UmengAgent.commonlyUsed);
                    }
                    if (mPermissions.contains(PermissionUtils.phonePermissions[0])) {
                        UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.phNecessary,
                                UmengAgent.enterKey, UmengAgent.commonlyUsed);
                    }
                }
            }
        }

    }

    /**
     * Handler bound to the looper of the thread that creates the fragment. It holds the fragment
     * weakly, so queued messages do not keep a destroyed fragment alive, and it forwards each
     * message to dispatchMessage while the fragment is still reachable.
     */
    public static class GarbageHandler extends Handler {
        public WeakReference<CleanBigGarbageFragment> fragmentRef;

        public GarbageHandler(CleanBigGarbageFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.fragmentRef != null) {
                CleanBigGarbageFragment ui = fragmentRef.get();
                if (ui != null) {
                    ui.dispatchMessage(msg);
                }
            }
        }
    }

    /**
     * One row of the bottom card: the path, the size in bytes at scan time, and the source label.
     * checked is toggled by the row's checkbox area and read by updateBottomButton,
     * moveSelectedToPending and the adapter's checked count.
     */
    public class BigFileItem {
        public boolean checked;
        public String filePath;
        public long fileSize;
        public String sourceLabel;

        public BigFileItem(String filePath, long fileSize, String sourceLabel) {
            this.filePath = filePath;
            this.fileSize = fileSize;
            this.sourceLabel = sourceLabel;
        }
    }
}
