/*
 * Lists the device permissions the app still lacks and walks the user through granting them, one
 * settings page at a time. collectItems builds the item list once, and refreshItems re-checks
 * every item on each resume. startRepair fills pendingItems, and requestNext drains that queue by
 * opening the next missing permission's page through jumpToPermission. jumpToPermission sets
 * waitingPermissionResult, so the following onResume waits a delay and then opens the next page,
 * shows the finished header, or offers a confirm dialog to start over. Item state (1 unfixed, 2
 * fixed), notProtectCount and the two history lists are shared by these steps and feed the
 * analytics reports.
 */
package com.eldatix.clean.permissionrepair;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanWindowFloatActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.EventClosePermissionRepairGuide;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.toutiao.R;

import app.permission.guide.ConfirmDialog;
import app.permission.guide.FloatPermissionGuide;
import app.permission.guide.PermissionItem;
import app.permission.guide.PermissionTipDialog;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.FloatPermissionHelper;
import app.util.LogUtil2;
import app.util.NotificationUtil;
import app.util.PermissionUtil;
import app.util.PreferenceUtils;
import app.util.ServiceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class CleanPermissionRepairActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    public TextView numView;
    public TextView descView;
    public RelativeLayout bottomLayout;
    public RecyclerView recyclerView;
    public Button fastCleanButton;
    /**
     * The adapter is built over this same list, so items added or changed here show up after
     * notifyDataSetChanged.
     */
    public List<PermissionItem> items = new ArrayList<>();
    public CleanPermissionRepairAdapter itemAdapter;
    public SuperChargeShimmerLayout shimmerLayout;
    /**
     * Number of items without their permission. collectItems counts it up while building the list,
     * and refreshItems resets and recounts it on every resume.
     */
    public int notProtectCount;
    /**
     * Set by jumpToPermission before leaving for a settings page and cleared by the next onResume,
     * which then schedules the delayed result check.
     */
    public boolean waitingPermissionResult;

    /**
     * Opens the system page for the type 1 permission; jumpToPermission hands it this activity as
     * context before each jump.
     */
    public FloatPermissionHelper systemJumper = new FloatPermissionHelper();

    public FloatPermissionGuide guideHelper;
    /**
     * Keeps refreshItems from repeating the notification update and guide notification if type 4
     * turns granted more than once while this activity lives.
     */
    public boolean notificationGuideShown;
    /**
     * Item whose settings page was opened last. requestNext sets it, and it becomes null once the
     * queue runs dry.
     */
    public PermissionItem currentItem;
    /**
     * Order in which items are sent to their settings pages. startRepair fills it and requestNext
     * drains it.
     */
    public Queue<PermissionItem> pendingItems = new LinkedList<>();
    /**
     * Ensures refreshItems starts FloatService at most once per activity instance when type 1
     * becomes granted.
     */
    public boolean floatServiceStarted;

    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;
    /**
     * Titles granted and not granted during the current repair run. startRepair clears both, and
     * reportBackToProtect sends them with their sizes.
     */
    public List<String> fixUpHistory = new ArrayList<>();
    public List<String> notProtectHistory = new ArrayList<>();
    /**
     * Stays null until collectItems creates it, so collectNotProtectTerms and reportFixUpClick
     * depend on collectItems having run first.
     */
    public List<String> notProtectTerms;

    @Override
    public int getContentViewId() {
        return R.layout.activity_permission_repair;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this).statusBarView(R.id.v_statusbar)
                .statusBarColor(R.color.transparanet)
                .statusBarDarkFont(false, 0.2f).init();
        obtainView(R.id.rl_back).setOnClickListener(this);
        titleView = (TextView) obtainView(R.id.tv_title);
        titleView.setText(R.string.clean_prepair_title);
        ((ImageView) obtainView(R.id.iv_main_business)).setOnClickListener(this);
        findViewById(R.id.rl_ad).setOnClickListener(this);
        numView = (TextView) findViewById(R.id.tv_num);
        descView = (TextView) findViewById(R.id.tv_desc);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_buttom_button);
        recyclerView = (RecyclerView) obtainView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is still empty when the adapter is attached; collectItems fills it a few lines
        // later.
        itemAdapter = new CleanPermissionRepairAdapter(items);
        recyclerView.setAdapter(itemAdapter);
        TextView textView = (TextView) findViewById(R.id.tv_btn_text);
        textView.setText(R.string.clean_prepair_btn);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        fastCleanButton.setOnClickListener(this);
        shimmerLayout = (SuperChargeShimmerLayout) obtainView(R.id.shimmer_view_container);

        // This dialog gets true, while the header buttons pass false. A failure to show it is only
        // printed, so setup goes on.
        if (AppUtil.isOneDayEvent("clean_permission_repair_oneday", true)) {    // 每天一次的授权提示弹窗
            try {
                new PermissionTipDialog(this, true).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Besides filling the list, collectItems creates notProtectTerms and sends the scan result
        // report.
        collectItems();
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PermissionItem item = items.get(position);
                // Only an unfixed item starts a run that begins at that item. The click event
                // below is counted for types 1 to 4 whatever the state, and type 5 has no click
                // event.
                if (item.state == 1) { // not fixed yet
                    startRepair(item);
                }
                switch (item.type) {
                    case 1:
                        UmengAgent.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAgent.qxjsXfqtxsxClicks, UmengAgent.paramKeyManufacture,
                                CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
                        break;
                    case 2:
                        UmengAgent.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAgent.qxjsXfqdjsxClicks, UmengAgent.paramKeyManufacture,
                                CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
                        break;
                    case 3:
                        UmengAgent.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAgent.qxjsXfqzmxsClicks, UmengAgent.paramKeyManufacture,
                                CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
                        break;
                    case 4:
                        UmengAgent.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAgent.qxjsQltxsxClicks, UmengAgent.paramKeyManufacture,
                                CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
                        break;
                }
            }
        });
        // Readied here and torn down in onDestroy; jumpToPermission uses it to show a hint over
        // the settings page.
        guideHelper = new FloatPermissionGuide();
        guideHelper.ready(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_main_business:
            case R.id.rl_ad:
                // A fast repeat click still records the view click before leaving, because the
                // normal path records it only at the end of the method.
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                try {
                    new PermissionTipDialog(this, false).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.btn_fastclean:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                UmengAgent.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAgent.qxjsRepairBtnClicks, UmengAgent.paramKeyManufacture,
                        CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
                // Passing null means no clicked item, so every missing permission is queued in
                // list order.
                startRepair(null);
                break;

            case R.id.rl_back:
                onBackPressed();
                break;
        }
        // Every path that reaches the end records the click here, which matches the early returns
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shown hint is dismissed before destory releases the helper.
        if (guideHelper != null) {
            guideHelper.dismiss();
            guideHelper.destory(this);
        }

        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    /**
     * Queues every item still missing its permission, starting from the clicked item when given,
     * and opens the settings page of the first one.
     */
    private void startRepair(final PermissionItem ignoreItem) {
        // A new run starts empty: the old queue and the title lists from an earlier run are
        // dropped.
        pendingItems.clear();
        clearHistory();
        if (ignoreItem != null) {
            // If the clicked item was granted in the meantime, nothing is queued and the run ends
            // with the finish toast below.
            if (!hasPermission(ignoreItem.type)) {
                pendingItems.offer(ignoreItem);

                int i;
                int ignoreIndex = items.indexOf(ignoreItem);
                // The first pass starts at the clicked item, or at 0 when it is the last one.
                // Example: with four items and a click on index 1, the queue by index becomes 1,
                // 2, 3, 0, which is the clicked item, the later ones from this pass, then the
                // earlier ones from the second pass.
                if (ignoreIndex == items.size() - 1) {
                    i = 0;
                } else {
                    i = ignoreIndex;
                }

                for (; i < items.size(); i++) {
                    PermissionItem item = items.get(i);
                    if (!hasPermission(item.type)) {
                        // The clicked item is already queued, so it is not added again when the
                        // pass reaches it.
                        if (!pendingItems.contains(item)) {
                            pendingItems.offer(item);
                        }
                    } else {
                        // Granted items are marked fixed here, so refreshItems later sees state 2
                        // and does not fire their allow event or per-type action.
                        item.state = 2;
                    }
                }

                // The second pass from index 0 wraps round to the items before the clicked one.
                // Items already queued by the first pass are skipped.
                for (i = 0; i < items.size(); i++) {
                    PermissionItem item = items.get(i);
                    if (!hasPermission(item.type)) {
                        if (!pendingItems.contains(item)) {
                            pendingItems.offer(item);
                        }
                    } else {
                        item.state = 2;
                    }
                }
            }
        } else {
            for (PermissionItem item : items) {
                if (!hasPermission(item.type)) {
                    if (!pendingItems.contains(item)) {
                        pendingItems.offer(item);
                    }
                } else {
                    item.state = 2;
                }
            }
        }
        // Redraws the list with the states set by the passes above.
        itemAdapter.notifyDataSetChanged();
        // Nothing is left to grant, so the finish toast is shown and the screen closes.
        if (pendingItems.size() == 0) {
            ToastUitl.show(CleanAppApplication.getInstance().getString(R.string.clean_prepair_tip_finish), Toast.LENGTH_LONG);
            finish();
        } else {
            // requestNext skips any queued item granted since, so it can still return false.
            // Otherwise the opened page is reported with the current unfixed titles.
            if (!requestNext()) {
                showFinished();
            } else {
                reportFixUpClick();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (guideHelper != null) { // 隐藏悬浮提示
            guideHelper.dismiss();
        }
        // Posts an event to close any permission repair guide still open.
        EventBus.getDefault().post(new EventClosePermissionRepairGuide());
        resumed = true;
        // States and notProtectCount are recomputed before the delayed check, so the check reads
        // the count taken at this resume.
        refreshItems();

        // 点击授权跳转到授权页, 返回后延时检查是否授权
        if (waitingPermissionResult) {
            // Cleared at once, so a later resume without a new jump does not run the check again.
            waitingPermissionResult = false;
            // The wait length comes from PermissionUtil, based on the app ops service.
            long delay = PermissionUtil.getDelayContinuousPermissionTime(AppUtil.getAppOps(this));
            (getWindow().getDecorView()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The activity may have been closed during the wait.
                    if (isFinishing()) {
                        return;
                    }

                    // Granted: record the title, then finish if nothing was unfixed at resume
                    // time, otherwise open the next page.
                    if (currentItem != null && hasPermission(currentItem.type)) {

                        addFixUpTerm();

                        if (notProtectCount == 0) {
                            Log.i("SensorsEventLog", "ScReport addfixUpNumList 授权 one");
                            reportBackToProtect();
                            showFinished();
                        } else {
                            // When no page is left to open but items remain unfixed, the report is
                            // sent and the dialog offers a new run.
                            boolean isNect = requestNext();
                            if (!isNect) {

                                if(notProtectCount == 0) {
                                    //修复完成
                                    Log.i("SensorsEventLog", "ScReport addfixUpNumList 授权 tow");
                                    reportBackToProtect();
                                    showFinished();
                                } else {

                                    Log.i("SensorsEventLog", "ScReport addfixUpNumList 授权 three");
                                    reportBackToProtect();
                                    showConfirmDialog();
                                }
                            } else {
                                LogUtil2.i(LogUtil2.DEBUG, "liuyang", "CleanPermissionRepairActivity--isNext = ");
                                Log.i("SensorsEventLog", "ScReport addfixUpNumList 授权 four");
                            }
                        }
                    } else {    // 设置的权限未开启


                        // Not granted: record the title. With an empty queue, the report is sent
                        // and the dialog offers to restart.
                        addNotProtectTerm();

                        if (pendingItems.size() == 0) {
                            Log.i("SensorsEventLog", "ScReport addNotProtectTermList 未授权 one");
                            reportBackToProtect();
                            showConfirmDialog();
                        } else {

                            // If requestNext finds nothing while items are still unfixed, neither
                            // report nor dialog follows in this branch.
                            boolean isNext = requestNext();
                            if (!isNext) {
                                if(notProtectCount == 0) {
                                    Log.i("SensorsEventLog", "ScReport addNotProtectTermList 未授权 two");
                                    reportBackToProtect();
                                    showFinished();
                                }
                            } else {
                                Log.i("SensorsEventLog", "ScReport addNotProtectTermList 未授权 three");
                                LogUtil2.i(LogUtil2.DEBUG, "liuyang", "CleanPermissionRepairActivity 没有授权--isNext = ");
                            }
                        }

                    }
                }
            },delay);
        }
    }

    private void addNotProtectTerm() {
        // Items without a title are not recorded.
        if (currentItem != null && !TextUtils.isEmpty(currentItem.title)) {
            Log.i("SensorsEventLog", "ScReport addNotProtectTermList " + currentItem.title);
            notProtectHistory.add(currentItem.title);
        }
    }

    private void addFixUpTerm() {
        if (currentItem != null && !TextUtils.isEmpty(currentItem.title)) {
            Log.i("SensorsEventLog", "ScReport addfixUpNumList " + currentItem.title);
            fixUpHistory.add(currentItem.title);
        }
    }

    /**
     * Sends the counts and title lists of the current run. Both lists keep growing until the next
     * startRepair clears them.
     */
    private void reportBackToProtect() {
        SCAgent.onEvent(SCAgent.BACKTOPROTECT,
                new SCEntity()
                        .put(SCConstant.FIX_UP_NUM, fixUpHistory.size())
                        .put(SCConstant.FIX_UP_TERM, fixUpHistory)
                        .put(SCConstant.NOT_PROTECT_NUM, notProtectHistory.size())
                        .put(SCConstant.NOT_PROTECT_TERM, notProtectHistory));
    }

    private void clearHistory() {
        if (null != fixUpHistory) {
            fixUpHistory.clear();
        }
        if (null != notProtectHistory) {
            notProtectHistory.clear();
        }
    }

    /**
     * Rebuilds notProtectTerms from the titles of items not marked 2. The instanceof test also
     * skips null entries.
     */
    private void collectNotProtectTerms() {
        if (null == items) {
            return;
        }
        notProtectTerms.clear();
        for (PermissionItem permissionItem : items) {
            if (permissionItem instanceof PermissionItem) {
                int state = permissionItem.state;
                if (2 == state) {
                    continue;
                }

                notProtectTerms.add(permissionItem.title);
                continue;
            }
        }
    }

    /**
     * Sent when a repair run opens its first page. notProtectCount holds the value from the last
     * refreshItems or from collectItems.
     */
    private void reportFixUpClick() {
        collectNotProtectTerms();
        SCAgent.onEvent(SCAgent.FIXUPCLICK,
                new SCEntity()
                        .put(SCConstant.NOT_PROTECT_NUM, notProtectCount)
                        .put(SCConstant.NOT_PROTECT_TERM, notProtectTerms));
    }

    /**
     * Only switches the header to its finished look. The list, counter value and bottom bar are
     * left to refreshItems.
     */
    private void showFinished() {
        obtainView(R.id.tv_content).setVisibility(View.GONE);
        obtainView(R.id.tv_num).setVisibility(View.GONE);
        obtainView(R.id.tv_unit).setVisibility(View.GONE);
        obtainView(R.id.iv_icon_finish).setVisibility(View.VISIBLE);
        obtainView(R.id.v_header).setBackgroundResource(R.drawable.bg_rect_17c887_28c67e);
        titleView.setText(R.string.clean_prepair_title_finish);
        descView.setText(R.string.clean_prepair_desc_finish);
    }

    /**
     * Takes the next queued item that still lacks its permission and opens its settings page.
     *
     * @return false when nothing is left to request
     */
    private boolean requestNext() {
        // Items granted since they were queued are dropped without being reported. Example: with
        // queue 2, 3 and type 2 granted since, 2 is discarded, 3 becomes currentItem and its page
        // opens.
        currentItem = pendingItems.poll();
        while (currentItem != null) {
            if (hasPermission(currentItem.type)) {
                currentItem = pendingItems.poll();
            } else {
                break;
            }
        }
        if (currentItem != null) {
            jumpToPermission(currentItem.type);
            return true;
        }
        return false;
    }

    /**
     * Close only counts its event. OK counts its event and starts a new full run, which clears the
     * history lists. A failure to show the dialog is printed and ignored.
     */
    private void showConfirmDialog() {
        try {
            ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onClose() {
                    UmengAgent.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAgent.qxjsFxkqYjfqClicks, UmengAgent.paramKeyManufacture,
                            CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
                }

                @Override
                public void onOk() {
                    UmengAgent.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAgent.qxjsFxkqJxxfClicks, UmengAgent.paramKeyManufacture,
                            CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
                    startRepair(null);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-checks every item, reports newly granted permissions and updates the counter and button.
     * Item state: 1 = not fixed, 2 = fixed.
     */
    private void refreshItems() {
        // Counting restarts from 0 on each call, so the result matches the permissions now
        // granted. Example: three items with only type 3 granted give a count of 2.
        notProtectCount = 0;
        for (PermissionItem item : items) {
            if (!hasPermission(item.type)) {
                item.state = 1;
                notProtectCount++;
                continue;
            } else {
                // Only an item not yet marked fixed fires its allow event and side action, so each
                // grant is reported once per item while it stays fixed.
                if (item.state != 2) {
                    switch (item.type) {
                        case 1:
                            UmengAgent.onEvent2KeyCount(this, UmengAgent.qxjsXfqtxsxAllowClicks,
                                    UmengAgent.paramKeyManufacture, CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
                            // FloatService starts the first time type 1 turns granted in this
                            // activity instance.
                            if (!floatServiceStarted) {
                                ServiceUtils.startServiceCompat(this, FloatService.class, false, CleanWindowFloatActivity.class);
                                floatServiceStarted = true;
                            }
                            break;

                        case 2:
                            UmengAgent.onEvent2KeyCount(this, UmengAgent.qxjsXfqdjsxAllowClicks,
                                    UmengAgent.paramKeyManufacture, CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
                            break;

                        case 3:
                            UmengAgent.onEvent2KeyCount(this, UmengAgent.qxjsXfqzmxsAllowClicks,
                                    UmengAgent.paramKeyManufacture, CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
                            break;

                        case 4:
                            UmengAgent.onEvent2KeyCount(this, UmengAgent.qxjsQltxsxAllowClicks,
                                    UmengAgent.paramKeyManufacture, CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
                            // The service notification update and the guide notification happen
                            // once per activity instance.
                            if (!notificationGuideShown) {
                                EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                                NotificationUtil.showGuideNotification(this);
                                notificationGuideShown = true;
                            }
                            break;

                        case 5:
                            UmengAgent.onEvent2KeyCount(this, UmengAgent.qxjsQlljtzAllowClicks,
                                    UmengAgent.paramKeyManufacture, CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
                            break;
                    }
                }
                item.state = 2;
            }
        }
        itemAdapter.notifyDataSetChanged();
        numView.setText("" + notProtectCount);


        // With something left to fix, the shimmer runs and the repair button is enabled. With
        // nothing left, the whole bottom bar is hidden.
        if (notProtectCount > 0) {
            setShimmerRunning(true);
            fastCleanButton.setEnabled(true);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            setShimmerRunning(false);
            fastCleanButton.setEnabled(false);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void setShimmerRunning(boolean running) {
        if (running) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    private void collectItems() {
        // Types 1 and 2 are left out on Xiaomi devices at SDK 29 or later, even when missing. Each
        // added item starts unfixed, adds one to notProtectCount and records a show event.
        if (!FloatPermissionHelper.isHaveFloatPermission() &&
                !(Build.MANUFACTURER.toLowerCase().equals("xiaomi") && Build.VERSION.SDK_INT >= 29)) {
            PermissionItem item1 = new PermissionItem();
            item1.type = 1;
            item1.title = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item1_title);
            item1.desc = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item1_desc);
            item1.iconRes = R.drawable.icon_per_repair1;
            item1.state = 1;
            items.add(item1);
            notProtectCount++;
            UmengAgent.onEvent2KeyCount(this, UmengAgent.qxjsXfqtxsxShows, UmengAgent.paramKeyManufacture, CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
        }

        if (!PermissionUtil.checkOpenInBackground(this) && !(Build.MANUFACTURER.toLowerCase().equals("xiaomi") && Build.VERSION.SDK_INT >= 29)) {
            PermissionItem item2 = new PermissionItem();
            item2.type = 2;
            item2.title = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item2_title);
            item2.desc = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item2_desc);
            item2.iconRes = R.drawable.icon_per_repair2;
            item2.state = 1;
            items.add(item2);
            notProtectCount++;
            UmengAgent.onEvent2KeyCount(this, UmengAgent.qxjsXfqdjsxShows, UmengAgent.paramKeyManufacture, CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
        }

        if (!AppUtil.hasStatAccessPermision(this)) {
            PermissionItem item3 = new PermissionItem();
            item3.type = 3;
            item3.title = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item3_title);
            item3.desc = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item3_desc);
            item3.iconRes = R.drawable.icon_per_repair3;
            item3.state = 1;
            items.add(item3);
            notProtectCount++;
            UmengAgent.onEvent2KeyCount(this, UmengAgent.qxjsXfqzmxsShows, UmengAgent.paramKeyManufacture, CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
        }
        if (!PermissionUtil.checkNotificationPermission(this)) {
            LogUtil2.i(LogUtil2.DEBUG, "liuyang", "CleanPermissionRepairActivity---initViewAndData ---- 96 -- 没有通知权限");
            PermissionItem item4 = new PermissionItem();
            item4.type = 4;
            item4.title = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item4_title);
            item4.desc = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item4_desc);
            item4.iconRes = R.drawable.icon_per_repair4;
            item4.state = 1;
            items.add(item4);
            notProtectCount++;
            UmengAgent.onEvent2KeyCount(this, UmengAgent.qxjsQltxsxShows, UmengAgent.paramKeyManufacture, CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
        }

        // The counter is written before type 5 is checked, so it leaves out type 5 until
        // refreshItems writes the full count.
        numView.setText("" + notProtectCount);
        if (!AppUtil.isNotifyPermissionEnabled()) {
            PermissionItem item5 = new PermissionItem();
            item5.type = 5;
            item5.title = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item5_title);
            item5.desc = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item5_desc);
            item5.iconRes = R.drawable.icon_per_repair5;
            item5.state = 1;
            items.add(item5);
            notProtectCount++;
            UmengAgent.onEvent2KeyCount(this, UmengAgent.qxjsQlljtzShows, UmengAgent.paramKeyManufacture, CleanAppApplication.manufacturer, UmengAgent.paramKeyModel, CleanAppApplication.model);
        }
        // notProtectTerms is created here, just before its first use.
        notProtectTerms = new ArrayList<>();
        collectNotProtectTerms();
        SCAgent.onEvent(SCAgent.PROTECTSCANRESULT, new SCEntity()
                .put(SCConstant.NOT_PROTECT_NUM, notProtectCount)
                .put(SCConstant.NOT_PROTECT_TERM, notProtectTerms));
    }

    /**
     * Maps an item type to its check. Any type outside 1 to 5 counts as not granted.
     */
    private boolean hasPermission(int pType) {
        boolean hasPemission = false;
        switch (pType) {
            case 1:
                hasPemission = FloatPermissionHelper.isHaveFloatPermission();
                break;

            case 2:
                hasPemission = PermissionUtil.checkOpenInBackground(this);
                break;

            case 3:
                hasPemission = AppUtil.hasStatAccessPermision(this);
                break;


            case 4:
                hasPemission = PermissionUtil.checkNotificationPermission(this);
                break;

            case 5:
                hasPemission = AppUtil.isNotifyPermissionEnabled();
                break;
        }
        return hasPemission;
    }

    private void jumpToPermission(int code) {
        // The flag is set first, so whichever page opens, the next onResume runs the result check.
        waitingPermissionResult = true;

        int flag = PermissionUtil.provideSystemPageFlag();
        if (code == 1) {
            systemJumper.setContext(this);
            systemJumper.jump2System(flag);
        } else if (code == 2) {
            PermissionUtil.toSetOpenInBackgroundPermission(this, flag);
            // On SDK 29 and later, a preference records that the background page was opened.
            if (Build.VERSION.SDK_INT >= 29) {
                PreferenceUtils.getConfigPrefsUtil().putBoolean("clean_is_click_op_bg_s_a", true);
            }
        } else if (code == 3) {
            PermissionUtil.toUsageStatsPermission(this, flag);
        } else if (code == 4) {
            PermissionUtil.toSetNotificationPermission(this, flag);
        } else if (code == 5) {
            PermissionUtil.toOpenNotificationListener(this, flag);
        }

        // A floating hint is shown over the settings page when possible. Otherwise the separate
        // guide activity is started with the same code.
        if (FloatPermissionGuide.canUseFloatGuide()) {
            guideHelper.showGuide(code);
        } else {
            CleanPermissionRepairGuideActivity.start(this, code, 0);
        }
    }
}
