/*
 * Shows the residue files of one app group from ResidueLoadEngine.sharedGroups, lets the user
 * select them, opens a file on tap and deletes the selected ones. initViewAndData finds the group
 * whose appPackageName matches the source extra, sorts that group's child list in place and binds
 * it to CleanResidueDetailAdapter. The list is the group's own object, so check flips and removals
 * made here also change the engine's data. Every selection change also moves
 * ResidueLoadEngine.allInfo.otherCount and otherSize. Deletion runs on a background task and is
 * then applied on the UI thread, busyFlag keeps user actions from overlapping, and onBackPressed
 * reports the cleaned totals through EventBus.
 */
package com.eldatix.clean.residue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ResidueEvent;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import app.util.FileUtils;
import app.util.LogUtil2;
import app.util.TaskExecutor;
import clean.residue.ResidueInfo;
import clean.residue.ResidueLoadEngine;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Screen for one residue group. The delete, select and refresh paths read and write dataList while
 * holding its own monitor, and updateButtomBtn keeps the bottom bar in step with how many items
 * are checked.
 */
public class CleanResidueDetailActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public CleanResidueDetailAdapter adapter;
    public String source;
    public Button cleanButton;
    public TextView buttonText;
    public TextView titleView;
    public String pageTitle;
    public CheckBox checkAll;
    public TextView countView;
    public View bottomButtonBar;
    /**
     * Built lazily by the first updateButtomBtn call and reused after that.
     */
    public Animator hideAnimator;
    public Animator showAnimator;
    /**
     * Blank 60 dp spacer that is kept as the adapter footer while the bottom bar is shown, so the
     * last rows can scroll clear of the bar.
     */
    public View footerView;
    public View checkAllItem;
    /**
     * 70 dp in pixels. At this translationY the bottom bar counts as hidden, and it is the same
     * distance the hide animator moves the bar.
     */
    public int hideOffset;
    /**
     * Doubles as the adapter's empty view: it spins until the first refresh, then shows the
     * no-data state.
     */
    public CleanCommenLoadingView loadingView;
    public View loadingContainer;
    /**
     * initViewAndData replaces it with the matching group's childInfos, so it is the engine's list
     * and not a copy. If no group matches, it stays this empty list. Loops and edits over it lock
     * on the list object itself.
     */
    public volatile ArrayList<CleanResidueChildInfo> dataList = new ArrayList<>();
    /**
     * Set while a user action or the delete task is running. Handlers that find it set return at
     * once, showing a toast only in debug builds. For a delete it stays set from the click until
     * the UI-thread step that follows the file removal.
     */
    public volatile AtomicBoolean busyFlag = new AtomicBoolean();
    /**
     * Running totals of the items removed while this screen is open, summed over every press of
     * the clean button. They are sent in the ResidueEvent from onBackPressed.
     */
    public long cleanedSize = 0;
    public int cleanedCount = 0;
    /**
     * Holds one label for the group's type 1, 2 or 3, and is sent with both analytics events. Any
     * other type leaves it empty.
     */
    public List<String> garbageTypes = new ArrayList<String>();

    /**
     * Only source and title travel in the Intent. initViewAndData finds the rows itself by
     * matching source against ResidueLoadEngine.sharedGroups.
     */
    public static void start(Context context, String source, ArrayList<CleanResidueChildInfo> datas, String title) {
        Intent intent = new Intent(context, CleanResidueDetailActivity.class);
        intent.putExtra("KEY_PARAM1", source);
        intent.putExtra("KEY_PARAM3", title);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_residue_detail;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this).statusBarView(R.id.v_statusbar).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        // Inflated without a parent because it is handed to the adapter as its empty view further
        // down, which attaches it to the list.
        loadingContainer = LayoutInflater.from(this).inflate(R.layout.layout_include_commen_loading, null, false);
        loadingView = (CleanCommenLoadingView) loadingContainer.findViewById(R.id.cc_loadingview);
        loadingView.showLoadingView();

        // Without an Intent, source stays null, no group matches and the screen shows an empty
        // list.
        if (getIntent() != null) {
            source = getIntent().getStringExtra("KEY_PARAM1");
            pageTitle = getIntent().getStringExtra("KEY_PARAM3");
            titleView = (TextView) findViewById(R.id.tv_title);
            titleView.setText(pageTitle);
        }
        countView = (TextView) findViewById(R.id.tv_num);
        footerView = new View(this);
        // The spacer is 60 dp, while the bar it makes room for is moved 70 dp when hidden.
        int height = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 60);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        hideOffset = DensityUtils2.dip2px(this, 70);
        findViewById(R.id.rl_back).setOnClickListener(this);
        bottomButtonBar = findViewById(R.id.rl_buttom_button);
        checkAll = (CheckBox) findViewById(R.id.cb_all);
        checkAllItem = findViewById(R.id.ll_check_all_item);
        cleanButton = (Button) findViewById(R.id.btn_fastclean);
        buttonText = (TextView) findViewById(R.id.tv_btn_text);
        cleanButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ResidueInfo info = null;
        // Takes the first group whose appPackageName equals source and keeps that group's
        // childInfos list itself. If none matches, info stays null and no page-view event is sent.
        for (ResidueInfo group : ResidueLoadEngine.sharedGroups) {
            if (group.appPackageName.equals(source)) {
                info = group;
                dataList = group.childInfos;
                LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---initViewAndData ---- 135 -- mDatas.size() = " + dataList.size());
                break;
            }
        }
        if (info != null) {
            if (info.type == 1) {
                garbageTypes.add("残留文件");
            } else if (info.type == 2) {
                garbageTypes.add("其他垃圾");
            } else if (info.type == 3) {
                garbageTypes.add("应用垃圾");
            }
            // Page-view event carrying the type label, sent only when a group matched.
            SCAgent.onEvent(SCAgent.GARBAGEPAGEVIEW, new SCEntity().put(SCConstant.feature_name, "卸载残留").put(SCConstant.scan_garbage_item, garbageTypes));
        }

        // Larger files first, then by path
        Collections.sort(dataList, new Comparator<CleanResidueChildInfo>() {
            @Override
            public int compare(CleanResidueChildInfo o1, CleanResidueChildInfo o2) {
                // Example: sizes 50 at /b, 50 at /a and 10 at /c sort to /a, /b, /c, because equal
                // sizes fall back to ascending path order. The sort reorders the engine's list in
                // place.
                if (o1.fileSize > o2.fileSize) {
                    return -1;
                } else if (o1.fileSize < o2.fileSize) {
                    return 1;
                }
                return o1.filePath.compareTo(o2.filePath);
            }
        });
        boolean isLocal;
        // Only source "clean_import" gives isLocal false. Any other value, null included, gives
        // true.
        isLocal = !"clean_import".equals(source);
        adapter = new CleanResidueDetailAdapter(dataList, isLocal);
        // While the list is empty the adapter shows loadingView in place of rows.
        adapter.setEmptyView(loadingView);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The task does no sorting of its own. It posts the first UI refresh, which runs after
        // initViewAndData has returned.
        TaskExecutor.executeNormalTask("sort", new Runnable() {
            @Override
            public void run() {
                busyFlag.set(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh is skipped once the activity is finishing.
                        if (!isFinishing()) {
                            if (getDataList(CleanResidueDetailActivity.this).size() == 0) {
                                checkAllItem.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            // From here on an empty list shows the no-data view and icon instead
                            // of a spinner.
                            loadingView.showEmptyDataView();
                            ((ImageView) loadingContainer.findViewById(R.id.connect_error_icon)).setImageResource(R.drawable.logo_no_done_or_task);
                            countView.setText(getString(R.string.clean_residue_detail_count, getDataList(CleanResidueDetailActivity.this).size()));
                            updateAllChecked();
                            // false places the bar at once, either fully shown or hidden at
                            // hideOffset, with no animation for the first display.
                            updateButtomBtn(false);
                        }
                    }
                });
                busyFlag.set(false);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Two guards: isFastClick drops rapid repeat taps, and busyFlag drops taps while
                // another action, such as the delete task, still holds the flag.
                if (AppUtil.isFastClick())
                    return;

                if (busyFlag.get()) {
                    if (CleanConfigKeys.isDebug) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    return;
                }
                busyFlag.set(true);
                // Only the checkbox area toggles selection. Other child views fall through to
                // clearing the flag.
                if (view.getId() == R.id.fl_checkbox && getDataList(CleanResidueDetailActivity.this) != null) {
                    synchronized (getDataList(CleanResidueDetailActivity.this)) {
                        try {
                            // position indexes dataList directly. If the index is out of range,
                            // the exception is caught below and only printed.
                            CleanResidueChildInfo info = (CleanResidueChildInfo) getDataList(CleanResidueDetailActivity.this).get(position);
                            info.isChecked = !info.isChecked;
                            if (info.isChecked) {
                                // allInfo.otherCount and otherSize must follow every isChecked
                                // change. Each flip adds or subtracts exactly this item's size.
                                ResidueLoadEngine.allInfo.otherCount++;
                                ResidueLoadEngine.allInfo.otherSize += info.fileSize;
                            } else {
                                // Example: checking a 4096-byte item adds 1 and 4096, and
                                // unchecking it later takes both amounts back.
                                ResidueLoadEngine.allInfo.otherCount--;
                                ResidueLoadEngine.allInfo.otherSize -= info.fileSize;
                            }
                            // Only this row is rebound. The select-all box and the bar are then
                            // recomputed from the whole list, and true lets the bar slide in or
                            // out.
                            CleanResidueDetailActivity.this.adapter.notifyItemChanged(position);
                            updateAllChecked();
                            updateButtomBtn(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                busyFlag.set(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtil.isFastClick())
                    return;
                if (busyFlag.get()) {
                    if (CleanConfigKeys.isDebug) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    return;
                }
                busyFlag.set(true);
                LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---onItemClick ---- 235 -- isDoing.get() = " + busyFlag.get());
                // Tapping a row opens its file through FileUtils.openFile and does not change its
                // selection. Errors are caught and printed.
                if (getDataList(CleanResidueDetailActivity.this) != null) {
                    synchronized (getDataList(CleanResidueDetailActivity.this)) {
                        try {
                            CleanResidueChildInfo info = (CleanResidueChildInfo) getDataList(CleanResidueDetailActivity.this).get(position);
                            File f = new File(info.filePath);
                            FileUtils.openFile(CleanResidueDetailActivity.this, f);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The full refresh and the flag clear run even when the lookup or the open failed.
                CleanResidueDetailActivity.this.adapter.notifyDataSetChanged();
                busyFlag.set(false);
                LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---onItemClick ---- 247 -- isDoing.get() = " + busyFlag.get());
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press acts only in debug builds, where it logs and toasts the absolute
                // path. Returning false reports the long press as not consumed.
                if (CleanConfigKeys.isDebug) {
                    if (getDataList(CleanResidueDetailActivity.this) != null) {
                        synchronized (getDataList(CleanResidueDetailActivity.this)) {
                            try {
                                CleanResidueChildInfo info = (CleanResidueChildInfo) getDataList(CleanResidueDetailActivity.this).get(position);
                                String path = info.filePath;
                                LogUtil2.i(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivitynResidueDetailActivity---onItemLongClick ---- 232 -- " + new File(path).getAbsolutePath());
                                Toast.makeText(CleanResidueDetailActivity.this, "文件：" + new File(path).getAbsolutePath(), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return false;
            }
        });
        findViewById(R.id.fl_checkbox).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---run ---- 544 --  isDoing.get() = " + busyFlag.get());
        // Posted before super.onBackPressed, so subscribers get this screen's source with its
        // cleaned size and count as it closes. If nothing was deleted, both are 0.
        EventBus.getDefault().post(new ResidueEvent("update", source, cleanedSize, cleanedCount));
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (AppUtil.isFastClick())
            return;

        switch (v.getId()) {
        case R.id.rl_back:
            // The back arrow goes through onBackPressed, so it posts the ResidueEvent too.
            onBackPressed();
            break;
        case R.id.btn_fastclean:
            LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---onClick ---- 309 -- isDoing.get() = " + busyFlag.get());
            if (busyFlag.get()) {
                if (CleanConfigKeys.isDebug) {
                    ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                }
                return;
            }
            // Set here on the UI thread and cleared only in the UI runnable that follows the
            // deletion, so the other handlers are locked out while files are removed.
            busyFlag.set(true);
            LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---onClick ---- 320 -- isDoing.get() = " + busyFlag.get());
            UmengAgent.onEvent(this, UmengAgent.xzclClwjYjqlClicks);
            TaskExecutor.executeNormalTask("delete", new Runnable() {
                @Override
                public void run() {
                    if (getDataList(CleanResidueDetailActivity.this) != null && getDataList(CleanResidueDetailActivity.this).size() > 0) {
                        final List<CleanResidueChildInfo> deleteList = new ArrayList<CleanResidueChildInfo>();
                        // The whole scan holds the list lock, so select handlers on the UI thread
                        // that lock the list wait until the scan ends.
                        synchronized (getDataList(CleanResidueDetailActivity.this)) {
                            File file = null;
                            boolean isGarbage = false;
                            long selectSize = 0;
                        // Deleted items are only collected here. They leave the list on the UI
                        // thread, right before the adapter is notified.
                        for (int i = 0; i < getDataList(CleanResidueDetailActivity.this).size(); i++) {
                                // Stops early if the activity is finishing. Items already handled
                                // are still in deleteList and are removed below.
                                if (isFinishing()) {
                                    break;
                                }
                                CleanResidueChildInfo info = (CleanResidueChildInfo) getDataList(CleanResidueDetailActivity.this).get(i);
                                if (info.isChecked) {
                                    // selectSize counts every checked item, including one whose
                                    // file then fails to delete, and it feeds only the analytics
                                    // event.
                                    selectSize = selectSize + info.fileSize;
                                    file = new File(info.filePath);
                                    // An item leaves the list when its file is missing, when the
                                    // delete succeeds, or in debug builds, where no file is
                                    // touched. Only a failed delete of an existing file in a
                                    // release build keeps the row, still checked. Example: three
                                    // checked items with one failed delete leave one row, and
                                    // cleanedCount grows by 2.
                                    if (file.exists() && !CleanConfigKeys.isDebug && !file.delete()) {
                                        continue;
                                    }
                                    // Reports each removed item to the engine with this screen's
                                    // source, then adds it to the running totals.
                                    ResidueLoadEngine.allInfoDeleteOneFile(info, getSource(CleanResidueDetailActivity.this));
                                    cleanedSize += info.fileSize;
                                    cleanedCount++;
                                    //删除操作
                                    LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---run ---- 297 --" +
                                            "index  = " + i + "  = " + info);
                                    deleteList.add(info);
                                }
                            }
                            // Sent once per press after the scan, even when nothing was selected.
                            // is_garbage is true whenever selectSize is nonzero.
                            SCAgent.onEvent(SCAgent.CLEANUPCLICK, new SCEntity().put(SCConstant.feature_name, "卸载残留").put(SCConstant.PAGE_TITLE, "垃圾详情页").put(SCConstant.is_garbage, selectSize != 0 || isGarbage).put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(selectSize)).put(SCConstant.scan_garbage_item, garbageTypes));
                        }
                        // The list shrinks on the UI thread, the same thread that then notifies
                        // the adapter. removeAll matches items by equals.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (getDataList(CleanResidueDetailActivity.this)) {
                                    getDataList(CleanResidueDetailActivity.this).removeAll(deleteList);
                                }
                                // The list is trimmed even when the activity is finishing, but
                                // views are refreshed only when it is not. busyFlag is cleared in
                                // both cases.
                                if (!isFinishing()) {
                                    LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---run ---- 372 -- ");
                                    try {
                                        CleanResidueDetailActivity.this.adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    updateAllChecked();
                                    updateButtomBtn(true);
                                    // The count shows the rows that remain, including any whose
                                    // delete failed.
                                    countView.setText(getString(R.string.clean_residue_detail_count, getDataList(CleanResidueDetailActivity.this).size()));
                                    if (getDataList(CleanResidueDetailActivity.this).size() == 0) {
                                        checkAllItem.setVisibility(View.GONE);
                                    }
                                }
                                busyFlag.set(false);
                                LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---run ---- 386 -- isDoing.get() = " + busyFlag.get());
                            }
                        });
                    }
                }
            });
            break;
        // Select-all tap. checkAll still holds its state from before the tap, and every item is
        // set to the opposite of that state.
        case R.id.fl_checkbox:
            LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---onClick ---- 389 -- isDoing = " + busyFlag.get());
            if (busyFlag.get()) {
                if (CleanConfigKeys.isDebug) {
                    ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                }
                return;
            }
            LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---onClick ---- 399 -- ");
            busyFlag.set(true);
            LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---onClick ---- 403 -- isDoing.get() = " + busyFlag.get());
            boolean checked = checkAll.isChecked();
            LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---onClick ---- 402 -- ");
            // The checked branch subtracts every item because updateAllChecked ticks the box only
            // when all items are checked. Otherwise only unchecked items are added. Example: sizes
            // 100 (checked), 200 and 300 add 2 to otherCount and 500 to otherSize.
            if (dataList != null && dataList.size() > 0) {
                LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---onClick ---- 405 -- ");
                synchronized (dataList) {
                    LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---onClick ---- 407 -- ");
                    for (CleanResidueChildInfo child : dataList) {
                        if (checked) {
                            ResidueLoadEngine.allInfo.otherCount--;
                            ResidueLoadEngine.allInfo.otherSize -= child.fileSize;
                        } else if (!child.isChecked) {
                            ResidueLoadEngine.allInfo.otherCount++;
                            ResidueLoadEngine.allInfo.otherSize += child.fileSize;
                        }
                        child.isChecked = !checked;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---onClick ---- 425 -- ");
            // The box is flipped by hand after the loop, because the handler needed its old state
            // above.
            checkAll.setChecked(!checked);
            updateButtomBtn(true);
            busyFlag.set(false);
            LogUtil2.d(LogUtil2.logSwitch, "zhangsan", "CleanResidueDetailActivity---onClick ---- 431 -- isDoing.get() = " + busyFlag.get());
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running bar animation as the screen is destroyed.
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (loadingView != null)
            loadingView.hide();
    }

    /**
     * Static accessors used by the anonymous handlers. The return type is a raw ArrayList, so
     * callers cast each element.
     */
    public static ArrayList getDataList(CleanResidueDetailActivity activity) {
        return activity.dataList;
    }

    public static String getSource(CleanResidueDetailActivity activity) {
        return activity.source;
    }

    /**
     * Ticks the select-all box only when every item is checked. A null or empty list leaves the
     * box as it was.
     */
    public void updateAllChecked() {
        if (dataList != null && dataList.size() > 0) {
            synchronized (dataList) {
                boolean allChecked = true;
                for (CleanResidueChildInfo info : dataList) {
                    if (!info.isChecked) {
                        allChecked = false;
                        break;
                    }
                }
                checkAll.setChecked(allChecked);
            }
        }
    }

    /**
     * needAni true slides the bar with the animators, and false jumps straight to the end
     * position.
     */
    public void updateButtomBtn(boolean needAni) {
        // Both animators are built on the first call and reused. Each one cancels the other when
        // it starts, so only one moves the bar at a time.
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(bottomButtonBar, "TranslationY", 0, DensityUtils2.dip2px(CleanAppApplication.getInstance(), 70));
            hideAnimator.setDuration(300);
            hideAnimator.setInterpolator(new LinearInterpolator());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (showAnimator.isRunning()) {
                        showAnimator.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once the bar is hidden, the spacer footer is removed because nothing covers
                    // the last rows.
                    adapter.removeAllFooterView();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(bottomButtonBar, "TranslationY", DensityUtils2.dip2px(CleanAppApplication.getInstance(), 70), 0);
            showAnimator.setDuration(300);
            showAnimator.setInterpolator(new LinearInterpolator());
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (hideAnimator.isRunning()) {
                        hideAnimator.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // footerView may still be attached from an earlier show. A view can have only
                    // one parent, so it is detached before it is added again.
                    ViewGroup parent = (ViewGroup) footerView.getParent();
                    if (parent != null) {
                        parent.removeView(footerView);
                    }
                    try {
                        adapter.addFooterView(footerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        if (dataList != null) {
            int selectCount = 0;
            if (dataList != null && dataList.size() > 0) {
                synchronized (dataList) {
                    for (CleanResidueChildInfo info : dataList) {
                        if (info.isChecked)
                            selectCount++;
                    }
                }
            }
            // The bar is shown with the selected count when at least one item is checked, and
            // hidden otherwise. Example: 2 checked items put the count 2 in the button text and
            // slide the bar from 70 dp to 0.
            if (selectCount > 0) {
                buttonText.setText(getString(R.string.clean_residue_onekeyclear, selectCount));
                if (needAni) {
                    // The bar is already fully shown, so no animation starts. The text above has
                    // still been updated.
                    if (bottomButtonBar.getTranslationY() == 0) {
                        return;
                    }
                    if (!showAnimator.isRunning()) {
                        showAnimator.start();
                    }
                } else {
                    bottomButtonBar.setTranslationY(0);
                }
            } else {
                buttonText.setText(getString(R.string.onekeyclear));
                if (needAni) {
                    // The bar already sits at hideOffset, so the hide animation is not started
                    // again.
                    if (bottomButtonBar.getTranslationY() == hideOffset) {
                        return;
                    }
                    if (!hideAnimator.isRunning()) {
                        hideAnimator.start();
                    }
                } else {
                    bottomButtonBar.setTranslationY(hideOffset);
                }
            }
        } else {
            // A null list is handled like zero selected: default text and a hidden bar.
            buttonText.setText(getString(R.string.onekeyclear));
            if (needAni) {
                if (bottomButtonBar.getTranslationY() == hideOffset) {
                    return;
                }
                if (!hideAnimator.isRunning()) {
                    hideAnimator.start();
                }
            } else {
                bottomButtonBar.setTranslationY(hideOffset);
            }
        }
    }
}
