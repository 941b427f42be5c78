/*
 * Shows the results of a junk scan as an expandable three-level list: type headers, then one-level
 * entries, then their second-level files. The caller hands over data through the static
 * allGarbageList and needCleanSize in start(). initViewAndData groups the entries into headerList
 * and displayList and sorts them, and bindAdapter wires the row clicks. Every check change ends in
 * changeNeedCleanGarbageSize, which updates the selected size and the clean button. Single items
 * are removed through clean(), which deletes files or kills a process and then repairs totals,
 * check flags and rows. The clean button hands the remaining entries to GarbageScanController and
 * opens CleaningGarbageActivity.
 */
package com.eldatix.clean.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.CleanScanResultListAdapter;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.entity.GarbageHeaderInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.clean.view.PromptDialog;
import com.eldatix.clean.view.stickyitemdecoration.OnStickyChangeListener;
import com.eldatix.clean.view.stickyitemdecoration.StickyHeadContainer;
import com.eldatix.clean.view.stickyitemdecoration.StickyItemDecoration;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.StorageUtils;
import app.util.CleanConfigKeys;
import app.util.PrefsUtil2;
import app.util.DensityUtils2;
import app.util.JunkScanner;
import app.util.FileUtil2;
import app.util.StringUtils;
import app.util.TaskExecutor;
import ad.business.GarbageScanController;
import ad.business.ScanListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * Deescription 垃圾详情展示页
 */
public class CleanScanResultListActivity extends BaseActivity implements View.OnClickListener, ScanListener, PromptDialog.ClickCallbacklistener {

    /**
     * Message code handled in doHandlerMsg. initAdapter sends it 700 ms after the adapter is
     * attached, and handling it sets the adapter's animationDisabled flag.
     */
    public final  int msgEnableAdapter = 22;

    /**
     * Message code that makes doHandlerMsg finish the activity.
     */
    public final  int msgFinish = 23;

    /**
     * Built in bindAdapter over displayList, so any removal through it also changes displayList.
     */
    public CleanScanResultListAdapter adapter;
    /**
     * 按垃圾类型分组后的数据源
     */
    public List<MultiItemEntity> displayList = new ArrayList<>();
    /*一级数据源*/
    public static List<OnelevelGarbageInfo> allGarbageList = new ArrayList<>();

    /**
     * Static, so the value set by start() is there when the activity is created. From then on it
     * holds the sum of the checked items, recomputed by changeNeedCleanGarbageSize, and it is read
     * by the clean button and onBackPressed.
     */
    public static long needCleanSize = 0l;
    /**
     * 总的头部数据
     */
    public List<GarbageHeaderInfo> headerList = new ArrayList<>();

    /**
     * Created in bindAdapter with this activity as its listener and given allGarbageList; the
     * clean button asks it to collect and clean the checked items.
     */
    public GarbageScanController cleanController;

    public String emptyText = "";

    /**
     * Set to true by clean() and reset to false on a worker thread 400 ms later; while it is true,
     * every row child click handled in bindAdapter returns at once.
     */
    public boolean isHandlingData = false;

    /**
     * Blank 60 dp view added as the adapter's footer in initViewAndData.
     */
    public View footerView;

    /**
     * Shown by the adapter when it has no data; its text is set in initViewAndData.
     */
    public View emptyView;

    /**
     * Pinned header view that mirrors whichever type header is at the top of the list; it is bound
     * in its data callback.
     */
    public StickyHeadContainer stickyHeadContainer;

    /**
     * Display position last reported to the sticky container's data callback; the container's own
     * click handler toggles the header at this position.
     */
    public int currentStickyPosition;
    /**
     * Animator that currently carries stickyArrowListener, kept so that the listener can be
     * detached before another animator takes over the arrow.
     */
    private ValueAnimator stickyArrowAnimator;
    private ValueAnimator.AnimatorUpdateListener stickyArrowListener;
    public View bottomLayout;
    public Button fastCleanButton;
    public TextView cleanButtonText;
    public RecyclerView recyclerView;
    public PromptDialog promptDialog;
    /**
     * Built with a weak reference in initViewAndData and used for the delayed msgEnableAdapter
     * message.
     */
    public ActivityHandler handler;
    public SuperChargeShimmerLayout shimmerLayout;
    /**
     * One label per garbage type found in the scan. A set keeps each label once, and it feeds both
     * the page-view report and an extra of the cleaning intent.
     */
    public Set<String> scanResultTypes = new HashSet<>();

    /**
     * Holds the activity only weakly, so a pending delayed message does not keep a closed activity
     * alive. A message that arrives after the activity is gone is dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<CleanScanResultListActivity> activityRef;

        public ActivityHandler(CleanScanResultListActivity activity) {
            activityRef = new WeakReference<CleanScanResultListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != activityRef && null != activityRef.get()) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Copies the caller's entries into the static list with clear and addAll, so the static list
     * stays a separate list object. A null list leaves the previous contents in place, but the
     * size is stored in every case. The activity is then started from the given context.
     */
    public static void start(Context context, List<OnelevelGarbageInfo> garbageInfoList, long garbageSize) {
        if (garbageInfoList != null && allGarbageList != null) {
            allGarbageList.clear();
            allGarbageList.addAll(garbageInfoList);
        }

        needCleanSize = garbageSize;
        context.startActivity(new Intent(context, CleanScanResultListActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_garbage_detail_list;
    }

    /**
     * Rebuilds the selected size from the check flags. An entry with second-level items adds only
     * its checked children; an entry without any adds its whole total when it is all-checked.
     * Example: one entry with checked 3 MB and unchecked 2 MB children plus one childless
     * all-checked 5 MB entry gives 8 MB.
     */
    public void changeNeedCleanGarbageSize() {

        needCleanSize = 0;
        for (GarbageHeaderInfo headerInfo : headerList) {
            for (OnelevelGarbageInfo oneleveGarbage : headerInfo.getSubItems()) {
                if (oneleveGarbage.getSubGarbages() != null && oneleveGarbage.getSubGarbages().size() > 0) {
                    for (SecondlevelGarbageInfo secondGarbage : oneleveGarbage.getSubGarbages()) {
                        if (secondGarbage.isChecked()) {
                            needCleanSize = needCleanSize + secondGarbage.getGarbageSize();
                        }

                    }
                } else {
                    if (oneleveGarbage.isAllchecked()) {
                        needCleanSize = needCleanSize + oneleveGarbage.getTotalSize();
                    }
                }
            }
        }
        // A total of zero or less shows the bare label, disables the button and stops the shimmer;
        // a positive total appends the formatted size and turns both on.
        if (needCleanSize <= 0) {
            cleanButtonText.setText(getResources().getString(R.string.clean_dialog_clean));
            fastCleanButton.setEnabled(false);
            setShimmerRunning(false);
        } else {
            cleanButtonText.setText(getResources().getString(R.string.clean_dialog_clean) + " " + AppUtil.formetFileSize(needCleanSize, false));
            fastCleanButton.setEnabled(true);
            setShimmerRunning(true);
        }
    }

    /**
     * Removes one item after the user acts on it. A one-level entry is handled as a whole and its
     * header total is reduced. Any other object is cast to a second-level item, which is deleted
     * and subtracted from both its parent and its header. Afterwards the list is refreshed, the
     * selected size is recomputed, and the bottom bar is hidden when no rows remain.
     */
    @Override
    public void clean(Object garbage) {
        // The flag blocks further row clicks while the adapter removes rows, and the background
        // task clears it after 400 ms.
        isHandlingData = true;
        TaskExecutor.executeNormalTask("isHandlingStatusResetThread", new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(400);
                isHandlingData = false;
            }
        });
        if (garbage instanceof OnelevelGarbageInfo) {
            OnelevelGarbageInfo parent = (OnelevelGarbageInfo) garbage;

            // The header total is reduced before anything is deleted, so the pinned header and the
            // list show the smaller size on the next refresh.
            GarbageHeaderInfo garbageHeaderInfo = findHeaderByType(parent.getGarbagetype());
            if (garbageHeaderInfo != null) {
                garbageHeaderInfo.setTotalSize(garbageHeaderInfo.getTotalSize() - parent.getTotalSize());
            }
            // When skipRealClean is set, nothing is deleted and no process is killed, but the rows
            // are still removed and the totals still drop.
            if (!CleanConfigKeys.skipRealClean) {

                // Memory entries kill the app's process by package and pid, and the time of the
                // clean is stored in preferences under a fixed key.
                if (parent.getGarbagetype() == GarbageType.TYPE_MEMORY) {
                    AppUtil.killProcess(parent.getAppPackageName(),parent.getPid());
                    PrefsUtil2.getInstance().putLong("clean_memory_clean_last", System.currentTimeMillis());
                } else if (parent.getGarbagetype() == GarbageType.TYPE_APK) {
                    // APK entries delete the file or folder at their catalog path.
                    LogUtil2.d(LogUtil2.TAG, "rocket", "清理apk的路径：" + parent.getGarbageCatalog());
                    FileUtil2.deleteFileAndFolder((new File(parent.getGarbageCatalog())));
                } else {
                	// Other types do not delete the entry's own path; each one runs
                	// cleanSystemOtherGarbage on a new JunkScanner.
                	new JunkScanner(this).cleanSystemOtherGarbage();
                }
            }


            // The row is removed, marked and posted on EventBus only if it is still in
            // displayList; an index of -1 skips all three steps.
            int parentIndex = displayList.indexOf(garbage);
            if (parentIndex != -1) {
                adapter.remove(parentIndex);
                parent.setRemoved(true);
                EventBus.getDefault().post(parent);
            }

            // If the header still has entries, its all-checked flag is recomputed from them, so
            // one unchecked entry clears it. If none remain, the header row is removed as well.
            if (garbageHeaderInfo.getSubItems().size() > 0) {
                boolean isAll = true;
                for (int i = 0; i < garbageHeaderInfo.getSubItems().size(); i++) {
                    if (!garbageHeaderInfo.getSubItems().get(i).isAllchecked()) {
                        isAll = false;
                        break;
                    }
                }
                garbageHeaderInfo.setAllchecked(isAll);
                adapter.notifyItemChanged(displayList.indexOf(garbageHeaderInfo));
            } else {
                int headerIndex = displayList.indexOf(garbageHeaderInfo);
                if (headerIndex != -1) {
                    adapter.remove(headerIndex);
                }
            }

        } else {
            // A failed delete is only printed, so the row is removed and the totals are reduced
            // even if the file stays on disk.
            SecondlevelGarbageInfo subItem = (SecondlevelGarbageInfo) garbage;
            if (!CleanConfigKeys.skipRealClean) {
                File deleFile = new File(subItem.getFilecatalog());
                try {
                    FileUtil2.deleteFileAndFolder(deleFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // The adapter finds the parent row of this child, and the parent's position is kept to
            // decide below whether the parent row goes too.
            int oneIndex = adapter.getParentPosition(subItem);
            MultiItemEntity oneEntity = displayList.get(oneIndex);
            int duplIndex = displayList.indexOf(garbage);
            adapter.remove(duplIndex);
            if (oneEntity instanceof OnelevelGarbageInfo) {
                OnelevelGarbageInfo oneItem = (OnelevelGarbageInfo) oneEntity;
                // A parent with no children left is removed and marked as removed. Otherwise its
                // total drops by the child's size, for example 10 MB minus 4 MB leaves 6 MB. The
                // parent is posted on EventBus in both cases.
                if (oneItem.getSubItems().size() == 0) {
                    adapter.remove(oneIndex);
                    oneItem.setRemoved(true);
                } else {
                    oneItem.setTotalSize(oneItem.getTotalSize() - subItem.getGarbageSize());
                    adapter.notifyItemChanged(displayList.indexOf(oneItem));
                }
                EventBus.getDefault().post(oneItem);

                // The type header loses the same child size, and its all-checked flag or its row
                // is then handled as in the one-level branch.
                GarbageHeaderInfo garbageHeaderInfo = findHeaderByType(oneItem.getGarbagetype());
                if (garbageHeaderInfo != null) {
                    garbageHeaderInfo.setTotalSize(garbageHeaderInfo.getTotalSize() - subItem.getGarbageSize());
                }
                if (garbageHeaderInfo.getSubItems().size() > 0) {
                    boolean isAllCheck = true;
                    for (int i = 0; i < garbageHeaderInfo.getSubItems().size(); i++) {
                        if (!garbageHeaderInfo.getSubItems().get(i).isAllchecked()) {
                            isAllCheck = false;
                            break;
                        }
                    }

                    garbageHeaderInfo.setAllchecked(isAllCheck);
                    adapter.notifyItemChanged(displayList.indexOf(garbageHeaderInfo));
                } else {
                    int headerIndex = displayList.indexOf(garbageHeaderInfo);
                    if (headerIndex != -1) {
                        adapter.remove(headerIndex);
                    }
                }

            }
        }
        // A full refresh after the targeted removals. The size recount then updates the button,
        // and an empty displayList hides the bottom bar.
        adapter.notifyDataSetChanged();
        changeNeedCleanGarbageSize();
        if (displayList.size() == 0) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the views, groups the entries passed to start() into type headers, fills in the check
     * flags, and sends the scan report. It then wires the sticky header and the adapter.
     * bindAdapter must run after the handler and button views exist, and the footer and empty view
     * can only be added after it has created the adapter.
     */
    @Override
    public void initViewAndData() {

        setBackTitle(R.string.had_seleceted_garbage);
        recyclerView = (RecyclerView) obtainView(R.id.lv_scan_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cleanButtonText = (TextView) findViewById(R.id.tv_btn_text);
        cleanButtonText.setText(getString(R.string.clean_btn_clean_name));
        bottomLayout = obtainView(R.id.rl_btn);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        shimmerLayout = (SuperChargeShimmerLayout) obtainView(R.id.shimmer_view_container);
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);
        handler = new ActivityHandler(this);
        // The footer is a plain view whose only setting is its 60 dp height, converted to pixels
        // for this device.
        footerView = new View(this);
        int footerHeight = DensityUtils2.dip2px(this, 60.0f);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footerHeight);
        footerView.setLayoutParams(layoutParams);

        emptyView = LayoutInflater.from(this).inflate(R.layout.clean_view_empty, null);
        TextView emptyView1 = emptyView.findViewById(R.id.tv_empty_text);
        emptyView1.setText(R.string.clean_garbage_phone_clean3);

        // A header is created, expanded and empty, the first time a type appears, and it is
        // appended to both headerList and displayList. Headers therefore appear in the order in
        // which their types first occur in allGarbageList.
        if (allGarbageList != null && allGarbageList.size() > 0) {
            for (OnelevelGarbageInfo oneleveItem : allGarbageList) {
                GarbageType currentType = oneleveItem.getGarbagetype();
                GarbageHeaderInfo hasHeaderItem = findHeaderByType(currentType);
                if (hasHeaderItem == null) {
                    GarbageHeaderInfo headerItem = new GarbageHeaderInfo();
                    headerItem.setGarbagetype(currentType);
                    headerItem.setExpanded(true);
                    headerItem.setSubItems(new ArrayList<>());
                    headerList.add(headerItem);
                    displayList.add(headerItem);
                    hasHeaderItem = headerItem;
                }
                hasHeaderItem.getSubItems().add(oneleveItem);

                // The sub-items are re-sorted after every insert so the rank used below is
                // current. Larger totals come first, and entries named by the literal are pushed
                // toward the end. Equal totals return 0.
                Collections.sort(hasHeaderItem.getSubItems(), new Comparator<OnelevelGarbageInfo>() {

                    @Override
                    public int compare(OnelevelGarbageInfo o1, OnelevelGarbageInfo o2) {
                        if ("系统缓存".equals(o1.getAppGarbageName())) {
                            return "系统缓存".equals(o2.getAppGarbageName()) ? 0 : 1;
                        } else if ("系统缓存".equals(o2.getAppGarbageName())) {
                            return -1;
                        } else {
                            if (o1.getTotalSize() > o2.getTotalSize()) {
                                return -1;
                            } else if (o1.getTotalSize() < o2.getTotalSize()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    }
                });
                // The header total grows by each entry's total, so it starts as the sum of all its
                // entries whether checked or not.
                hasHeaderItem.setTotalSize(hasHeaderItem.getTotalSize() + oneleveItem.getTotalSize());
                // Only headers and one-level entries are in displayList at this point, so an
                // entry's row is the header row plus its rank in the sorted sub-list plus one.
                // Example: header at 0 holding [A 5 MB, B 3 MB] puts B at 2. Later a 4 MB C ranks
                // 1 and goes to 2, pushing B to 3, so display order keeps matching the sorted
                // sub-list.
                int oneLevelIndex = displayList.indexOf(hasHeaderItem);
                int subIndex = hasHeaderItem.getSubItems().indexOf(oneleveItem);
                displayList.add(oneLevelIndex + subIndex + 1, oneleveItem);
                // Second-level items are ordered by size, largest first. Equal sizes put the
                // longer toString() text first, and equal lengths compare as 0.
                Collections.sort(oneleveItem.getSubGarbages(),
                        new Comparator<SecondlevelGarbageInfo>() {
                            @Override
                            public int compare(SecondlevelGarbageInfo lhs, SecondlevelGarbageInfo rhs) {
                                if (lhs.getGarbageSize() > rhs.getGarbageSize()) {
                                    return -1;
                                } else if (lhs.getGarbageSize() < rhs.getGarbageSize()) {
                                    return 1;
                                } else {
                                    return lhs.toString().length() > rhs.toString().length() ? -1 : (lhs.toString().length() < rhs.toString().length() ? 1 : 0);
                                }
                            }
                        });

                // The sorted children become the sub-items that the adapter expands and that the
                // check handlers walk.
                oneleveItem.setSubItems(oneleveItem.getSubGarbages());

            }
            // A header starts all-checked only when every one of its entries is all-checked.
            for (GarbageHeaderInfo one : headerList) {
                boolean isAllCheck = true;
                for (OnelevelGarbageInfo headerItem : one.getSubItems()) {
                    if (!headerItem.isAllchecked()) {
                        isAllCheck = false;
                        break;
                    }
                }

                one.setAllchecked(isAllCheck);
            }

            // The report types are collected here and the report is sent on a worker thread. APK
            // entries count only when they have a package name.
            for (int i = 0; i < getAllGarbageList().size(); i++) {
                GarbageType garbageType = ((OnelevelGarbageInfo) getAllGarbageList().get(i)).getGarbagetype();
                if (garbageType.equals(GarbageType.TYPE_CACHE)) {
                    scanResultTypes.add("缓存垃圾");
                } else if (garbageType.equals(GarbageType.TYPE_AD)) {
                    scanResultTypes.add("广告垃圾");
                } else if (garbageType.equals(GarbageType.TYPE_APK)) {
                    if (!TextUtils.isEmpty(((OnelevelGarbageInfo) getAllGarbageList().get(i)).getAppPackageName())) {
                        scanResultTypes.add("安装包");
                    }
                } else if (((OnelevelGarbageInfo) getAllGarbageList().get(i)).getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
                    scanResultTypes.add("其他垃圾");
                } else if (((OnelevelGarbageInfo) getAllGarbageList().get(i)).getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
                    scanResultTypes.add("卸载残留");
                } else if (((OnelevelGarbageInfo) getAllGarbageList().get(i)).getGarbagetype().equals(GarbageType.TYPE_MEMORY)) {
                    scanResultTypes.add("内存加速");
                }

            }
            // The set is copied into a list before the worker thread gets it, and that list is
            // what the page-view event reports.
            final ArrayList<String> reportTypes = new ArrayList<>(scanResultTypes);
            TaskExecutor.executeNormalTask("scan result report", new Runnable() {
                @Override
                public void run() {
                    SCAgent.onEvent(SCAgent.GARBAGEPAGEVIEW, new SCEntity().put(SCConstant.feature_name, "垃圾清理").put(SCConstant.scan_garbage_item, reportTypes));
                }
            });
        }

        stickyHeadContainer = (StickyHeadContainer) findViewById(R.id.shc);
        // Tapping the pinned header toggles the header row at currentStickyPosition. Anything
        // other than a header, or a position of -1, only records the click.
        stickyHeadContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if (getStickyPosition(CleanScanResultListActivity.this) != -1) {
                    MultiItemEntity multiItemEntity = (MultiItemEntity) getDisplayList(CleanScanResultListActivity.this).get(getStickyPosition(CleanScanResultListActivity.this));

                    if (multiItemEntity instanceof GarbageHeaderInfo) {

                        if (((GarbageHeaderInfo) multiItemEntity).isExpanded()) {
                            getAdapter(CleanScanResultListActivity.this).collapse(getStickyPosition(CleanScanResultListActivity.this), false);
                        } else {
                            getAdapter(CleanScanResultListActivity.this).expand(getStickyPosition(CleanScanResultListActivity.this), false);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Called with the display position the pinned header should mirror. A position equal to
        // the list size is ignored, and a non-header entry leaves the view unchanged. For a
        // header, it fills in the name, size and check state and sets fresh click listeners on
        // each call.
        stickyHeadContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {

                currentStickyPosition = position;

                if (getDisplayList(CleanScanResultListActivity.this).size() == position) {
                    return;
                }
                final MultiItemEntity multiItemEntity = (MultiItemEntity) getDisplayList(CleanScanResultListActivity.this).get(position);

                if (multiItemEntity instanceof GarbageHeaderInfo) {
                    final GarbageHeaderInfo headerInfo = (GarbageHeaderInfo) multiItemEntity;
                    TextView textView = getStickyHeader(CleanScanResultListActivity.this).findViewById(R.id.tv_header_name);
                    textView.setText(headerInfo.getGarbagetype().toString());

                    TextView totalSize = getStickyHeader(CleanScanResultListActivity.this).findViewById(R.id.tv_trash_header_size);
                    totalSize.setText(AppUtil.formetFileSize(headerInfo.getTotalSize(), false));
                    CheckBox checkBox = getStickyHeader(CleanScanResultListActivity.this).findViewById(R.id.cb_app_header_check);
                    checkBox.setChecked(headerInfo.isAllchecked());

                    // Toggling the pinned checkbox flips the header and copies the new state down
                    // to every entry and every second-level item. Each entry is posted on
                    // EventBus, and then the list and the selected size are refreshed.
                    getStickyHeader(CleanScanResultListActivity.this).findViewById(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            headerInfo.setAllchecked(!headerInfo.isAllchecked());
                            for (OnelevelGarbageInfo oneItem : headerInfo.getSubItems()) {
                                oneItem.setAllchecked(headerInfo.isAllchecked());
                                for (SecondlevelGarbageInfo duplItem : oneItem.getSubItems()) {
                                    duplItem.setChecked(headerInfo.isAllchecked());
                                }

                                EventBus.getDefault().post(oneItem);
                            }

                            getAdapter(CleanScanResultListActivity.this).notifyDataSetChanged();

                            changeNeedCleanGarbageSize();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    // The header's animStatus decides how the arrow moves. 0 sets the rotation
                    // directly, 0 when expanded and -180 when collapsed. 1 cancels a running down
                    // animation and plays the up animation, 2 does the reverse. Both animated
                    // cases reset the status to 0, so each change animates only once.
                    final ImageView imageView = getStickyHeader(CleanScanResultListActivity.this).findViewById(R.id.iv_wx_pic_expand);
                    if (headerInfo.getAnimStatus() == 0) {
                        if (headerInfo.isExpanded()) {
                            if (imageView.getRotation() != 0) {
                                imageView.setRotation(0);
                            }
                        } else {
                            if (imageView.getRotation() != -180) {
                                imageView.setRotation(-180);
                            }
                        }
                    } else if (headerInfo.getAnimStatus() == 1) {
                        if (headerInfo.getDownAnimator() != null && headerInfo.getDownAnimator().isRunning()) {
                            headerInfo.getDownAnimator().cancel();
                        }

                        ValueAnimator valueAnimator = headerInfo.getUpAnimator();
                        // The arrow listener is moved onto this animator, so an earlier animator
                        // no longer rotates the view.
                        setStickyArrowListener(valueAnimator, new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();

                                imageView.setRotation(value);
                            }
                        });

                        valueAnimator.start();

                        headerInfo.setAnimStatus(0);
                    } else if (headerInfo.getAnimStatus() == 2) {
                        if (headerInfo.getUpAnimator() != null && headerInfo.getUpAnimator().isRunning()) {
                            headerInfo.getUpAnimator().cancel();
                        }

                        ValueAnimator valueAnimator = headerInfo.getDownAnimator();
                        setStickyArrowListener(valueAnimator, new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();

                                imageView.setRotation(value);
                            }
                        });
                        valueAnimator.start();
                        headerInfo.setAnimStatus(0);
                    }

                    // The position captured for this binding is used, so a tap toggles the header
                    // that was bound here even if currentStickyPosition has since changed.
                    getStickyHeader(CleanScanResultListActivity.this).findViewById(R.id.rlt_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (position != -1) {
                                MultiItemEntity multiItemEntity = (MultiItemEntity) getDisplayList(CleanScanResultListActivity.this).get(position);

                                if (multiItemEntity instanceof GarbageHeaderInfo) {
                                    if (((GarbageHeaderInfo) multiItemEntity).isExpanded()) {
                                        getAdapter(CleanScanResultListActivity.this).collapse(position, false);
                                    } else {
                                        getAdapter(CleanScanResultListActivity.this).expand(position, false);
                                    }
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

            }
        });
        StickyItemDecoration stickyItemDecoration = new StickyItemDecoration(stickyHeadContainer, 0);
        // When the decoration reports that no header is sticky, the container is reset and hidden.
        // On scroll, it is shifted by the child position and hidden entirely (GONE) when
        // displayList is empty.
        stickyItemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onInVisible() {

                getStickyHeader(CleanScanResultListActivity.this).reset();
                getStickyHeader(CleanScanResultListActivity.this).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onScrollable(int childAdapterPosition) {
                getStickyHeader(CleanScanResultListActivity.this).scrollChild(childAdapterPosition);

                if (getDisplayList(CleanScanResultListActivity.this).size() == 0) {
                    getStickyHeader(CleanScanResultListActivity.this).setVisibility(View.GONE);
                } else {
                    getStickyHeader(CleanScanResultListActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView.addItemDecoration(stickyItemDecoration);

        bindAdapter();

        promptDialog = new PromptDialog(this);
        promptDialog.setCallbacklistener(this);

        adapter.addFooterView(footerView);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Creates the controller and adapter, sets the long-click and child-click handlers, sets the
     * button from the size given to start(), and attaches the adapter. It uses handler,
     * cleanButtonText and recyclerView, so it must run after they are set in initViewAndData.
     */
    private void bindAdapter() {
        cleanController = new GarbageScanController(this, this, null);
        cleanController.setAllGarbageList(allGarbageList);
        adapter = new CleanScanResultListAdapter(displayList);

        // A long press only logs a one-level entry and returns false, so the long click is not
        // consumed.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity multiItemEntity = (MultiItemEntity) getDisplayList(CleanScanResultListActivity.this).get(position);
                if (multiItemEntity instanceof OnelevelGarbageInfo) {
                    OnelevelGarbageInfo duplicationGarbageInfo = (OnelevelGarbageInfo) multiItemEntity;
                    LogUtil2.i(LogUtil2.TAG, "tester", "CleanScanResultListActivity---onItemLongClick----477--  garbageInfo = " + duplicationGarbageInfo);
                }

                return false;
            }
        });


        // Each case first returns while isHandlingData is true, so no click acts on rows during
        // the 400 ms after clean(). The position is used directly as an index into displayList.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rippview:
                        LogUtil2.i(LogUtil2.TAG, "tester", "CleanScanResultListActivity---onItemChildClick --562-- isHandlingDatas = " + isHandlingData(CleanScanResultListActivity.this));
                        if (isHandlingData(CleanScanResultListActivity.this)) {
                            return;
                        }

                        if (position != -1) {
                            MultiItemEntity multiItemEntity = (MultiItemEntity) getDisplayList(CleanScanResultListActivity.this).get(position);
                            if (multiItemEntity instanceof OnelevelGarbageInfo) {
                                OnelevelGarbageInfo garbage = (OnelevelGarbageInfo) multiItemEntity;
                                // An entry with no second-level items opens the prompt dialog for
                                // the whole entry; otherwise the tap expands or collapses its
                                // children.
                                if (StringUtils.isEmpty(garbage.getSubGarbages())) {
                                    promptDialog.show(garbage);
                                } else if (garbage.isExpanded()) {
                                    getAdapter(CleanScanResultListActivity.this).collapse(position, false);
                                } else {
                                    getAdapter(CleanScanResultListActivity.this).expand(position, false);
                                }
                            }
                        }
                        break;
                    case R.id.item_child:
                        if (isHandlingData(CleanScanResultListActivity.this)) {
                            return;
                        }

                        MultiItemEntity multiItemEntity = (MultiItemEntity) getDisplayList(CleanScanResultListActivity.this).get(position);
                        if (multiItemEntity instanceof SecondlevelGarbageInfo) {
                            SecondlevelGarbageInfo garbage = (SecondlevelGarbageInfo) multiItemEntity;
                            promptDialog.show(garbage);
                        }
                        break;
                    case R.id.rlt_item:
                        LogUtil2.i(LogUtil2.TAG, "tester", "CleanScanResultListActivity---onItemChildClick --543-- isHandlingDatas = " + isHandlingData(CleanScanResultListActivity.this));
                        if (isHandlingData(CleanScanResultListActivity.this)) {
                            return;
                        }

                        if (position != -1) {
                            MultiItemEntity multiItemEntityChild = (MultiItemEntity) getDisplayList(CleanScanResultListActivity.this).get(position);

                            if (multiItemEntityChild instanceof GarbageHeaderInfo) {
                                if (((GarbageHeaderInfo) multiItemEntityChild).isExpanded()) {
                                    getAdapter(CleanScanResultListActivity.this).collapse(position, false);
                                } else {
                                    getAdapter(CleanScanResultListActivity.this).expand(position, false);
                                }
                            }
                        }
                        break;
                    // A header checkbox copies its new state down to every entry and child. An
                    // entry checkbox copies it to its own children and then recomputes the parent
                    // header's all-checked flag, which stays true only if every sibling is
                    // all-checked. The selected size is recomputed for any row type.
                    case R.id.rlt_checkbxoarea:
                        if (isHandlingData(CleanScanResultListActivity.this)) {
                            return;
                        }

                        MultiItemEntity entity = (MultiItemEntity) getDisplayList(CleanScanResultListActivity.this).get(position);
                        if (entity instanceof GarbageHeaderInfo) {
                            GarbageHeaderInfo currentDate = (GarbageHeaderInfo) entity;
                            currentDate.setAllchecked(!currentDate.isAllchecked());
                            for (OnelevelGarbageInfo oneItem : currentDate.getSubItems()) {
                                oneItem.setAllchecked(currentDate.isAllchecked());
                                for (SecondlevelGarbageInfo duplItem : oneItem.getSubItems()) {
                                    duplItem.setChecked(currentDate.isAllchecked());
                                }

                                EventBus.getDefault().post(oneItem);
                            }
                            getAdapter(CleanScanResultListActivity.this).notifyDataSetChanged();
                        } else if (entity instanceof OnelevelGarbageInfo) {
                            OnelevelGarbageInfo currentDate = (OnelevelGarbageInfo) entity;
                            currentDate.setAllchecked(!currentDate.isAllchecked());
                            for (SecondlevelGarbageInfo duplItem : currentDate.getSubItems()) {
                                duplItem.setChecked(currentDate.isAllchecked());
                            }

                            EventBus.getDefault().post(currentDate);
                            // The parent's position comes from the adapter, and the row at that
                            // position is checked to be a header before its flag is recomputed.
                            int parentPosition = getAdapter(CleanScanResultListActivity.this).getParentPosition(currentDate);
                            MultiItemEntity finalParentDisplayEntity = (MultiItemEntity) getDisplayList(CleanScanResultListActivity.this).get(parentPosition);
                            if (finalParentDisplayEntity instanceof GarbageHeaderInfo) {
                                GarbageHeaderInfo value = (GarbageHeaderInfo) finalParentDisplayEntity;
                                boolean isAll = true;
                                for (OnelevelGarbageInfo oneItem : value.getSubItems()) {
                                    if (!oneItem.isAllchecked()) {
                                        isAll = false;
                                        break;
                                    }
                                }
                                value.setAllchecked(isAll);
                            }

                            getAdapter(CleanScanResultListActivity.this).notifyDataSetChanged();
                        }
                        changeNeedCleanGarbageSize();
                        break;
                }
            }
        });

        LogUtil2.i(LogUtil2.TAG, "tester", "CleanScanResultListActivity---initControlerData----565--  AppUtil.formetFileSize(garbageSize, false) = "
                + AppUtil.formetFileSize(needCleanSize, false));
        // The initial button state comes from the size passed to start(), not from the check
        // flags; changeNeedCleanGarbageSize takes over after the first change.
        if (needCleanSize != 0) {
            cleanButtonText.setText(getResources().getString(R.string.clean_dialog_clean) + " " + AppUtil.formetFileSize(needCleanSize, false));
            fastCleanButton.setEnabled(true);
            setShimmerRunning(true);

        } else {
            cleanButtonText.setText(getResources().getString(R.string.clean_dialog_clean));
            fastCleanButton.setEnabled(false);
            setShimmerRunning(false);
        }

        initAdapter();
    }

    /**
     * Attaches the adapter, then after 700 ms the handler sets the adapter's animationDisabled
     * flag.
     */
    private void initAdapter() {
        recyclerView.setAdapter(adapter);
        handler.sendEmptyMessageDelayed(msgEnableAdapter, 700);
    }

    /**
     * Posts the current selected size on EventBus before the activity closes.
     */
    @Override
    public void onBackPressed() {
        CleanGarbageSizeInfo cleanGarbageSizeInfo=new CleanGarbageSizeInfo();
        cleanGarbageSizeInfo.setGarbageSize(needCleanSize);

        EventBus.getDefault().post(cleanGarbageSizeInfo);
        super.onBackPressed();

    }

    /**
     * The clean button shows a toast when nothing is selected. Otherwise it rebuilds
     * allGarbageList from the remaining entries in header order and sums the header totals as the
     * scanned size, whether checked or not. It then has the controller collect and clean the
     * checked items, adds the selected size to the stored total, starts CleaningGarbageActivity
     * and finishes this activity.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fastclean:
                if (needCleanSize == 0) {
                    Toast.makeText(this, R.string.clean_empty, Toast.LENGTH_SHORT).show();
                } else {
                    allGarbageList.clear();
                    long scanGarbage = 0;
                    for (GarbageHeaderInfo oneGarbage : headerList) {
                        scanGarbage = scanGarbage + oneGarbage.getTotalSize();
                        for (OnelevelGarbageInfo duplGarbage : oneGarbage.getSubItems()) {
                            allGarbageList.add(duplGarbage);
                        }
                    }

                    // collectionItems runs before getCheckedItems, and the checked list is read
                    // before onkeyCleanALl is called.
                    cleanController.collectionItems(); // 收集请求
                    ArrayList<String> cleanItem = cleanController.getCheckedItems();
                    cleanController.onkeyCleanALl(true);

                    // The stored value under this preference key grows by the selected size,
                    // starting from 0 when the key is missing.
                    long hasCleanGarbageSize = PrefsUtil2.getInstance().getLong("clean_today_total_clean_garbage", 0);

                    hasCleanGarbageSize = hasCleanGarbageSize + needCleanSize;
                    PrefsUtil2.getInstance().putLong("clean_today_total_clean_garbage", hasCleanGarbageSize);

                    Intent intent = new Intent(this, CleaningGarbageActivity.class);
                    intent.putExtra("clean_content", "clean_content_garbageClean");   //清理显示的内容类型：垃圾
                    intent.putExtra("clean_comefrom", "clean_comefrom_main");
                    intent.putExtra("scan_garbage_size", scanGarbage);
                    intent.putExtra("scan_garbage_item", (new ArrayList<>(scanResultTypes)));
                    intent.putExtra("clean_garbage_item", cleanItem);

                    UmengAgent.onEvent(this, "clean_garbage_clearmaster_click");
                    intent.putExtra("garbageSize", needCleanSize);
                    startActivity(intent);

                    finish();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Clears the controller's listener and stops the shimmer before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (cleanController != null) {
            cleanController.clearListener();
        }
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
        super.onDestroy();
    }

    /**
     * Override left empty: the scan-finished callback does nothing on this page.
     */
    @Override
    public void scanOver() {

    }

    /**
     * Opens the folder holding the second-level item, titled with the item's name.
     */
    @Override
    public void skimFolder(SecondlevelGarbageInfo subItem) {
        StorageUtils.openFolder(this, subItem.getFilecatalog(), subItem.getGarbageName());
    }

    /**
     * Runs on the handler's thread through ActivityHandler; any other message code is ignored.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case msgEnableAdapter:
                adapter.animationDisabled = true;
                break;
            case msgFinish:
                finish();
                break;

        }
    }

    /**
     * Linear scan of headerList using reference comparison on the type. The loop does not stop at
     * a match, so the last match is returned, and null is returned when no header has that type.
     * initViewAndData creates at most one header per type.
     */
    private GarbageHeaderInfo findHeaderByType(GarbageType type) {
        GarbageHeaderInfo garbageHeaderInfo = null;
        for (GarbageHeaderInfo one : headerList) {
            if (one.getGarbagetype() == type) {
                garbageHeaderInfo = one;
            }
        }
        return garbageHeaderInfo;
    }

    /**
     * Detaches the stored listener from the previous animator before attaching the new one. This
     * way only the newest listener stays attached to an animator, and a reused animator does not
     * build up listeners.
     */
    private void setStickyArrowListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        if (stickyArrowAnimator != null) {
            stickyArrowAnimator.removeUpdateListener(stickyArrowListener);
        }
        stickyArrowAnimator = animator;
        stickyArrowListener = listener;
        animator.addUpdateListener(listener);
    }

    /**
     * Starts or stops the shimmer on the clean button's container to match whether anything is
     * selected.
     */
    private void setShimmerRunning(boolean isRunning) {

        if (isRunning) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    /**
     * Static accessors used by the anonymous listeners, which pass the activity explicitly.
     */
    public static boolean isHandlingData(CleanScanResultListActivity activity) {
        return activity.isHandlingData;


    }

    public static int getStickyPosition(CleanScanResultListActivity activity) {
        return activity.currentStickyPosition;
    }

    public static List getDisplayList(CleanScanResultListActivity activity) {
        return activity.displayList;

    }

    public static CleanScanResultListAdapter getAdapter(CleanScanResultListActivity activity) {
        return activity.adapter;
    }

    public static StickyHeadContainer getStickyHeader(CleanScanResultListActivity activity) {
        return activity.stickyHeadContainer;
    }

    public static List getAllGarbageList() {
        return allGarbageList;
    }
}
