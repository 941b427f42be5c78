/*
 * Shows a full-screen dialog that walks the user through granting missing float, background-open
 * and notification permissions. onCreate records the show for the controller's limits and collects
 * the missing items into permissionList. The apply button then copies the still-ungranted items
 * into pendingQueue and opens system settings for the first, with a guide shown beside it.
 * nextPermission re-checks every item, counts grants, and opens the next queued item after a
 * delay. isGuideOpened limits it to one step per settings page opened. When nothing is left to
 * grant the dialog closes itself, and isAutoDismissed keeps that apart from a user close in the
 * dismiss listener.
 */
package app.dalmelia;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.EventClosePermissionRepairGuide;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairGuideActivity;
import com.eldatix.clean.service.FloatService;
import com.eldatix.toutiao.R;

import app.permission.guide.FloatPermissionGuide;
import app.permission.guide.PermissionItem;
import app.stats.UmengAgent;
import app.util.ActivityNavigator;
import app.util.AppUtil;
import app.util.FloatPermissionHelper;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.PushNotifyUtil;
import app.util.ServiceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DalmeLiaPermissionDialog extends Dialog {

    /** 权限数据 */
    public List<PermissionItem> permissionList = new ArrayList<>();

    public boolean isDismissing = false;

    /**
     * Opens the float permission settings page; openSystemSettings sets its context just before
     * each jump.
     */
    public FloatPermissionHelper floatPermissionJumper = new FloatPermissionHelper();

    /**
     * Cleared and refilled on each apply click, then drained one item at a time by
     * showNextPermission.
     */
    public Queue<PermissionItem> pendingQueue = new LinkedList<>();

    /**
     * The item whose settings page was last opened; it is null once the queue runs out.
     */
    public PermissionItem currentPermission;

    /**
     * Number of items in permissionList still not granted, recomputed by refreshPermissionStates.
     */
    public int unsatisfiedCount;

    /**
     * Set by openSystemSettings and cleared by nextPermission. A nextPermission call without a
     * settings page opened in between only refreshes states.
     */
    public boolean isGuideOpened;

    /**
     * Set only by dismissAutomatically, so the dismiss listener counts a close only when the user
     * closed the dialog.
     */
    public boolean isAutoDismissed = false;

    /**
     * Created in onCreate. Shows the guide during a settings jump when
     * FloatPermissionGuide.canUseFloatGuide() allows it, and is dismissed at the start of
     * nextPermission.
     */
    public FloatPermissionGuide floatGuide;

    /**
     * Called after every dismissal, whether the user closed the dialog or it closed itself.
     */
    public DismissListener dismissListener;

    /** 是否打开了通知栏 */
    public boolean isNotificationStarted;

    /** 是否打开了悬浮框 */
    public boolean isFloatServiceStarted;

    public DalmeLiaPermissionDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Onward, each creation adds one to the show count and resets the timestamp, so the dialog
        // counts as shown even if the user never acts.
        setContentView(R.layout.dialog_speed_return);

        // 改变状态
        DalmeLiaController.isDalmeLia = false;

        // 1.增加显示次数
        int count = PrefsUtil2.getInstance().getInt("clean_speed_return_safe_popup_show_count", 0);
        LogUtil2.d(LogUtil2.TAG, "sampledev", "DalmeLiaPermissionDialog---onCreate ---- 26 -- count = " + count);
        // The count and timestamp written here feed the limit of 3 and the one-day gate in
        // DalmeLiaController.isEnableShow.
        PrefsUtil2.getInstance().putInt("clean_speed_return_safe_popup_show_count", count + 1);
        PrefsUtil2.getInstance().putLong("clean_speed_return_safe_popup_show_last_time", System.currentTimeMillis());

        // 统计弹框显示次数
        UmengAgent.onEvent2KeyCount(UmengAgent.jsCleanFinishReturnPopupShows,
                UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);

        // 2.检查权限
        // 2.1 悬浮框
        if (!FloatPermissionHelper.isHaveFloatPermission() &&
                !(Build.MANUFACTURER.toLowerCase().equals("xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            // Item state 1 means not granted and 2 means granted, matching what
            // refreshPermissionStates assigns. The float item uses the same manufacturer and
            // Android 10 exemption as the controller.
            PermissionItem permission = new PermissionItem();
            permission.type = 1;
            permission.state = 1;
            permissionList.add(permission);
            UmengAgent.onEvent2KeyCount(UmengAgent.jsCleanXfqtxsxFinishReturnShows,
                    UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                    UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
        }

        // 2.2 后台设置
        if (!ActivityNavigator.checkOpenInBackground(getContext()) &&
                !(Build.MANUFACTURER.toLowerCase().equals("xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            // The same manufacturer exemption is applied to the background-open item here.
            PermissionItem permission = new PermissionItem();
            permission.type = 2;
            permission.state = 1;
            permissionList.add(permission);
            UmengAgent.onEvent2KeyCount(UmengAgent.jsCleanXfqdjsxFinishReturnShows,
                    UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                    UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
        }

        // 2.4 允许通知栏信息
        if (!ActivityNavigator.checkNotificationPermission(getContext())) {
            // The notification item has no exemption. Types 3 and 5, though handled by
            // isPermissionGranted and openSystemSettings, are never added in onCreate.
            PermissionItem permission = new PermissionItem();
            permission.type = 4;
            permission.state = 1;
            permissionList.add(permission);
            UmengAgent.onEvent2KeyCount(UmengAgent.jsCleanTzltxFinishReturnShows,
                    UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                    UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
        }

        // 4.初始化
        floatGuide = new FloatPermissionGuide();
        floatGuide.ready(getContext());
        // 5.添加按钮点击监听
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // If every permission was already granted at creation the list is empty. The click
                // then only records the tap, and the dialog stays open until closed.
                if (permissionList.size() > 0) {
                    // 5.1 统计点击事件
                    UmengAgent.onEvent2KeyCount(UmengAgent.jsCleanFinishReturnPopupClicks,
                            UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                            UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
                    // 5.2 打开
                    DalmeLiaPermissionDialog.this.rebuildQueue(permissionList.get(0));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        findViewById(R.id.fl_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A user close leaves isAutoDismissed false, so the listener below records a close
                // event.
                DalmeLiaPermissionDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!isAutoDismissed) {
                    // 统计弹窗关闭
                    UmengAgent.onEvent2KeyCount(UmengAgent.jsCleanFinishReturnPopupCloses,
                            UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                            UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
                }

                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public void setOnDismiss(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Items granted since creation get state 2 and are left out of the queue. For example, with
     * list [1, 4] and float now granted, the queue is [4], and notification settings open with no
     * delay.
     */
    private void rebuildQueue(PermissionItem currentPermissionItem) {
        this.pendingQueue.clear();

        // 重新设置权限
        for (PermissionItem permission : permissionList) {
            if (!isPermissionGranted(permission.type)) {
                // 保存所有还没有执行引导的权限
                if (!pendingQueue.contains(permission))
                    pendingQueue.offer(permission);
            }
            else {
                permission.state = 2;
            }
        }

        // Nothing left to ask for, so the dialog closes without counting a user close.
        if (pendingQueue.size() == 0) {
            dismissAutomatically();
            return;
        }

        // 引导 第一个剩下的没用通过的权限
        if(!showNextPermission(0)) {
            dismissAutomatically();
        }
    }

    /**
     * Polls past items granted in the meantime. It posts the settings jump on the decor view after
     * delay ms and returns true, or returns false with currentPermission null when the queue is
     * empty.
     */
    private boolean showNextPermission(long delay) {
        currentPermission = pendingQueue.poll();
        // 跳过已经授权的权限
        while (currentPermission != null && isPermissionGranted(currentPermission.type)) {
            currentPermission = pendingQueue.poll();
        }

        if (currentPermission != null) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable reads currentPermission when it runs, not when it was posted.
                    if (getContext() != null)
                        DalmeLiaPermissionDialog.this.openSystemSettings(currentPermission.type);
                }
            }, delay);

            return true;
        }

        return false;
    }

    /** 刷新权限状态并统计未通过的权限数 */
    private void refreshPermissionStates() {
        // 更新数据
        unsatisfiedCount = 0;

        for (PermissionItem permission : permissionList){
            if (isPermissionGranted(permission.type)) {

                // State other than 2 means this grant is new since the last refresh, so each allow
                // event fires once per change from not granted to granted.
                if (permission.state != 2) {
                    // 统计 允许权限 点击事件
                    if (permission.type == 1) {
                        UmengAgent.onEvent2KeyCount(getContext(), UmengAgent.jsCleanFinishReturnXfqtxsxAllowClicks,
                                UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                                UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
                        // 打开悬浮框服务
                        if (!isFloatServiceStarted) {
                            ServiceUtils.startServiceCompat(getContext(), FloatService.class, false, DalmeLiaPermissionDialog.class);
                            isFloatServiceStarted = true;
                        }
                    }
                    else if (permission.type == 2) {
                        UmengAgent.onEvent2KeyCount(UmengAgent.jsCleanFinishReturnXfqdjsxAllowClicks,
                                UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                                UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
                    }
                    else if (permission.type == 4) {
                        UmengAgent.onEvent2KeyCount(UmengAgent.jsCleanFinishReturnTzltxAllowClicks,
                                UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                                UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
                        // 重启通知栏服务
                        if(!isNotificationStarted){
                            EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                            PushNotifyUtil.showGuideNotification(getContext());
                            isNotificationStarted = true;
                        }
                    }
                }

                permission.state = 2;
            }
            else {
                permission.state = 1;
                unsatisfiedCount++;
            }
        }

    }

    private void dismissAutomatically() {
        isAutoDismissed = true;
        dismiss();
    }

    /**
     * Always closes the open guides and refreshes states first. It moves on to another permission
     * only after a settings page was opened, and only while the dialog is still showing.
     */
    public void nextPermission() {
        if (this.floatGuide != null){
            floatGuide.dismiss();
        }

        // 让系统引导界面滚蛋
        EventBus.getDefault().post(new EventClosePermissionRepairGuide());

        // 更新数据
        refreshPermissionStates();

        if (!isGuideOpened) return;

        // 如果已经引导过，就不用再次引导了
        isGuideOpened = false;

        // 避免系统引导叠加，设置一定间隔时间
        long delayTime = ActivityNavigator.getDelayContinuousPermissionTime(AppUtil.getAppOps(getContext()));

        // Once the dialog has closed, no further settings page is opened.
        if (!isShowing()) return;

        // currentPermission可能为空
        if (currentPermission != null && isPermissionGranted(currentPermission.type)) {
            // 已经通过没用权限的条数已经全部遍历完成了，直接消失弹窗
            if (unsatisfiedCount == 0) {
                dismissAutomatically();
            }
            // 跳入下一个权限的判断
            else {
                // The current item was granted but others remain. If the queue is empty yet items
                // are still unsatisfied, the dialog stays open for another apply click.
                if (!showNextPermission(delayTime)){
                    if (unsatisfiedCount == 0) {
                        dismissAutomatically();
                    }
                }
            }
        }
        else {
            // The user came back without granting the current item. With the queue empty the
            // dialog stays open so the apply button can rebuild the queue.
            if (pendingQueue.size() == 0){
                // 和经过遍历循环的逻辑一致
                return;
            }

            // 引导剩下的没用通过的权限
            if (!showNextPermission(delayTime)){
                // Reached when the user skipped the current item and the remaining queue had
                // nothing left to ask for.
                if (unsatisfiedCount == 0) {
                    dismissAutomatically();
                }
            }
        }
    }

    /**
     * Maps type codes 1 to 5 to their live checks. Any other code reads as not granted.
     */
    private boolean isPermissionGranted(int permissionType) {
        if (permissionType == 1) {

            return FloatPermissionHelper.isHaveFloatPermission();
        }
        else if (permissionType == 2) {
            return ActivityNavigator.checkOpenInBackground(getContext());
        }
        else if (permissionType == 3) {
            return AppUtil.hasStatAccessPermision(getContext());
        }
        else if (permissionType == 4) {
            return ActivityNavigator.checkNotificationPermission(getContext());
        }
        else if (permissionType == 5) {
            return AppUtil.isNotifyPermissionEnabled();
        }
        else {
            return false;
        }
    }

    /**
     * The flag is set before the jump, so the next nextPermission call will advance. The system
     * page flag from ActivityNavigator is passed to every jump, and a type with no branch opens
     * only the guide.
     */
    private void openSystemSettings(int permissionType) {
        // 标记已经引导过了
        isGuideOpened = true;

        int systemPageFlag = ActivityNavigator.provideSystemPageFlag();
        if (permissionType == 1) {
            floatPermissionJumper.setContext(getContext());
            floatPermissionJumper.jump2System(systemPageFlag);
        }
        else if (permissionType == 2) {
            ActivityNavigator.toSetOpenInBackgroundPermission(getContext(), systemPageFlag);
            // android 10 以上记录已点击后台弹出设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Stored in the config preferences, not the instance used for the show count.
                PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_is_click_op_bg_s_a", true);
            }
        }
        else if (permissionType == 3) {
            ActivityNavigator.toUsageStatsPermission(getContext(), systemPageFlag);
        }
        else if (permissionType == 4) {
            ActivityNavigator.toSetNotificationPermission(getContext(), systemPageFlag);
        }
        else if (permissionType == 5) {
            ActivityNavigator.toOpenNotificationListener(getContext(), systemPageFlag);
        }

        // The float guide is used when canUseFloatGuide allows it; otherwise the guide opens as
        // its own activity for the same permission type.
        if (FloatPermissionGuide.canUseFloatGuide()){
            floatGuide.showGuide(permissionType);
        }
        else {
            CleanPermissionRepairGuideActivity.start(getContext(), permissionType, 0);
        }
    }

    /**
     * Lets the owner react after any dismissal; set through setOnDismiss.
     */
    public interface DismissListener{

        void onDismiss();

    }

}
