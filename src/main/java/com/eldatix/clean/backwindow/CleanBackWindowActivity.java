/*
 * Shows a small window outside the app's own screens, anchored to the top of the screen when show
 * type is "2" and to the bottom otherwise, and fills it from a Bundle stored in the launching
 * Intent under BACK_BUNDLE. getContentViewId sets the window flags, the gravity and the layout,
 * and may finish at once; initViewAndData reads every bundle field, fills the views, logs a show
 * event and arms an auto-close on CloseHandler. onResume posts a second, delayed message to the
 * same handler so that a show report is sent one second later. A button click opens the screen
 * picked by jumpTarget, the close icon logs and closes, and in both cases the window finishes
 * without animation.
 */
package com.eldatix.clean.backwindow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonwidget.cornerview.RCImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.backwindow.view.ETextView;
import com.eldatix.clean.lockScreen.activity.LockScreenAdActivity;
import com.eldatix.clean.lockScreen.activity.LockScreenBaiduNewsActivity;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.netaccelerate.activity.WifiSpeedAnimActivity;
import com.eldatix.clean.upgradeantivirus.UpgradeAntivirusActivity;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.toutiao.R;

import app.antivirus.control.AntivirusController;
import app.stats.UmengAgent;
import app.main.analytics.sdk.core.DesktopWindowStats;
import app.util.CleanNotifyHelper;

public class CleanBackWindowActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Keys inside the BACK_BUNDLE Bundle; each one is read into the public field of matching
     * meaning in initViewAndData.
     */
    public static final String BACK_BUNDLE = "back_bundle";
    public static final String SCENE_TYPE = "scene_type";
    public static final String SHOW_TYPE = "show_type";
    public static final String ICON_URL = "icon_url";
    public static final String BACK_TITLE = "back_title";
    public static final String BACK_DESC = "back_desc";
    public static final String BACK_BTN_NAME = "back_btn_name";
    public static final String BACK_SECOND_CLOSE = "back_second_close";
    public static final String BACK_JUMP = "back_jump";
    public static final String FINISH_PAGE_RETURN = "finish_page_return";
    /**
     * All of these stay null when the Intent carries no bundle, and every later check treats null
     * the same as empty.
     */
    public String sceneType;
    public String showType;
    public String iconUrl;
    public String backTitle;
    public String backDesc;
    public String btnName;
    public String secondClose;
    public String jumpTarget;
    public String finishPageReturn;
    public String sceneTag;
    public String actionSuffix;
    public String sceneName;
    /**
     * Static, so it outlives this instance; each button click overwrites it with this window's
     * scene code, even when no jump follows, and it starts as "1".
     */
    public static String lastSceneType = "1";
    public long garbageSize;
    public CloseHandler closeHandler;

    public final int desktopPopupType = 1; //桌面弹窗
    public final int desktopSuspensionType = 2; //桌面悬浮窗
    /**
     * Upper limit, in milliseconds, for the show type "2" auto-close: 10 seconds.
     */
    public final int maxSecondCloseTime = 10 * 1000;
    /**
     * Fixed auto-close delay for any show type other than "2": 20 seconds in milliseconds.
     */
    public final int defaultCloseTime = 20 * 1000;
    /**
     * Label passed to SCEntryReportUtils.reportShow; it stays "" when there is no bundle, so
     * reports then carry an empty label.
     */
    public String reportLabel = "";

    @Override
    public int getContentViewId() {

        // NOT_TOUCH_MODAL lets touches outside this window go to whatever is behind it, and
        // WATCH_OUTSIDE_TOUCH still delivers those touches to this window as outside events.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        // Only showType is needed here, because gravity must be set on the window; initViewAndData
        // reads it again along with the rest.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra(BACK_BUNDLE);
            if (bundle != null) {
                showType = bundle.getString(SHOW_TYPE);
            }
            // "2" is the floating type and goes to the top; null, empty or any other value gives
            // the bottom popup.
            if (!TextUtils.isEmpty(showType) && "2".equals(showType)) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.gravity = Gravity.TOP; //方向在上面
                getWindow().setAttributes(lp);
            } else {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM; //方向在下面
                getWindow().setAttributes(lp);
            }
        }

        // Full screen width, with a height that wraps the content, so the window covers only a
        // strip of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppManager.finishOneActivityClass();
        // When either lock-screen activity is open, this window closes at once, but a layout id is
        // still returned.
        if (AppManager.getAppManager().
                containActivities(LockScreenBaiduNewsActivity.class, LockScreenAdActivity.class)) {
            finish();
        }

        // Zero animation ids turn off the enter transition.
        overridePendingTransition(0, 0);
        setStatusBarColor(R.color.transparanet);//更改状态栏为透明.
        setStatusBarDark(true);//黑色字体
        return R.layout.activity_back_window;
    }

    @Override
    public void initViewAndData() {
        // If a bundle is present, every field is overwritten, and the report label is chosen from
        // the same "2" test that sets the gravity.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra(BACK_BUNDLE);
            if (bundle != null) {
                sceneType = bundle.getString(SCENE_TYPE);
                showType = bundle.getString(SHOW_TYPE);
                iconUrl = bundle.getString(ICON_URL);
                backTitle = bundle.getString(BACK_TITLE);
                backDesc = bundle.getString(BACK_DESC);
                btnName = bundle.getString(BACK_BTN_NAME);
                secondClose = bundle.getString(BACK_SECOND_CLOSE);
                jumpTarget = bundle.getString(BACK_JUMP);
                finishPageReturn = bundle.getString(FINISH_PAGE_RETURN);
                if (!TextUtils.isEmpty(showType) && "2".equals(showType)) {
                    reportLabel = "应用外功能悬浮";
                } else {
                    reportLabel = "应用外功能弹窗";
                }
            }
        }

        // Maps the scene code to a readable name used as the "scene" value in the analytics
        // events; SCENE_DEFAULT, null or any unlisted code leaves sceneName null.
        if (!TextUtils.isEmpty(sceneType)) {
            switch (sceneType) {
                case CleanBackWindowBean.ToastConfigListBean.SCENE_INSTALL_APP:
                    sceneName = "安装应用";
                    break;
                case CleanBackWindowBean.ToastConfigListBean.SCENE_UNINSTALL_APP:
                    sceneName = "卸载应用";
                    break;
                case CleanBackWindowBean.ToastConfigListBean.SCENE_WIFI_MOBILENET:
                    sceneName = "从WiFi切换到移动网络";
                    break;
                case CleanBackWindowBean.ToastConfigListBean.SCENE_MOBILENET_WIFI:
                    sceneName = "从移动网络切换到WiFi";
                    break;
                case CleanBackWindowBean.ToastConfigListBean.SCENE_NONET_WIFI:
                    sceneName = "从无网变为WiFi";
                    break;
                case CleanBackWindowBean.ToastConfigListBean.SCENE_NONET_MOBILENET:
                    sceneName = "从无网变为移动网络";
                    break;
                case CleanBackWindowBean.ToastConfigListBean.SCENE_NETSPEED_LOWCON:
                    sceneName = "网速在10~29K/s";
                    break;
                case CleanBackWindowBean.ToastConfigListBean.SCENE_NETSPEED_MIDCON:
                    sceneName = "网速在30K/s-60K/s";
                    break;
                case CleanBackWindowBean.ToastConfigListBean.SCENE_BATTERY_CAPACITY_FIFTY:
                    sceneName = "电量在31%-50%";
                    break;
                case CleanBackWindowBean.ToastConfigListBean.SCENE_BATTERY_CAPACITY_THIRTY:
                    sceneName = "电量在21%-30%";
                    break;
            }
        }
        RelativeLayout llBottom = findViewById(R.id.ll_bottom);

        TextView btn2 = findViewById(R.id.tv_btn2);
        // The floating type uses the single button tv_btn2 and hides the bottom bar, the popup
        // does the reverse, and sceneTag becomes the prefix of every event name.
        if (!TextUtils.isEmpty(showType) && "2".equals(showType)) {
            sceneTag = "clean_zmxf";
            llBottom.setVisibility(View.GONE);
            btn2.setVisibility(View.VISIBLE);
            DesktopWindowStats.onDesktopFloatStart(this);
        } else {
            sceneTag = "clean_zmtc";
            llBottom.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
            DesktopWindowStats.onDesktopDialogStart(this);
        }
        actionSuffix = "_show";
        // For example, a popup builds the event name "clean_zmtc" + "_show" = "clean_zmtc_show";
        // close and click later reuse sceneTag with "_close" and "_click".
        UmengAgent.onEventOneKeyCount(getApplicationContext(), sceneTag + actionSuffix, "scene", sceneName);

        RCImageView iv_icon = findViewById(R.id.iv_icon);
        TextView tv_title = (ETextView) findViewById(R.id.tv_title);
        TextView tv_content = (ETextView) findViewById(R.id.tv_content);
        TextView tv_btn = findViewById(R.id.tv_btn);

        // Empty values leave whatever image or text the layout already shows.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoaderUtils.display(this, iv_icon, iconUrl,
                    R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        }

        if (!TextUtils.isEmpty(backTitle)) {
            tv_title.setText(backTitle);
        }

        if (!TextUtils.isEmpty(backDesc)) {
            tv_content.setText(backDesc);
        }

        // Both buttons get the same label, so it does not matter which one the show type made
        // visible.
        if (!TextUtils.isEmpty(btnName)) {
            tv_btn.setText(btnName);
            btn2.setText(btnName);
        }

        findViewById(R.id.iv_page_close).setOnClickListener(this);
        tv_btn.setOnClickListener(this);
        btn2.setOnClickListener(this);
        int secondCloseTime = 0;
        // Created once per instance; CloseHandler is an inner class, so it runs on the thread that
        // built it and calls this activity's finish.
        if (closeHandler == null) {
            closeHandler = new CloseHandler();
        }

        // secondClose is in seconds: "5" becomes 5000 ms, and "30" becomes 30000 ms, which is
        // capped to 10000 ms. Text that is not a number leaves 0, so the window closes on the next
        // loop, and a negative delay is treated by Handler as 0. When the floating type has no
        // secondClose, no auto-close is set.
        if ("2".equals(showType)) {
            if (!TextUtils.isEmpty(secondClose)) {
                try {
                    secondCloseTime = Integer.parseInt(secondClose);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                Logger.i(Logger.TAG, Logger.ZYTAG, "HttpClientController secondCloseTime " + secondCloseTime);
                secondCloseTime = secondCloseTime * 1000;
                if (secondCloseTime > maxSecondCloseTime) {//限制一个最大值
                    secondCloseTime = maxSecondCloseTime;
                }

                Logger.i(Logger.TAG, Logger.ZYTAG, "HttpClientController secondCloseTime end " + secondCloseTime);
                // Clearing message 1 first keeps only one pending close if this code runs again.
                closeHandler.removeMessages(1);
                closeHandler.sendEmptyMessageDelayed(1, secondCloseTime);
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "HttpClientController secondCloseTime sec ");
            closeHandler.removeMessages(1);
            closeHandler.sendEmptyMessageDelayed(1, defaultCloseTime);//默认20秒关闭
        }
    }

    public class CloseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Logger.i(Logger.TAG, Logger.ZYTAG, "HttpClientController secondCloseTime enter");
                    finish();
                    overridePendingTransition(0, 0);
                    break;
                case 2:
                    // No report is sent once the window is closing, or when jumpTarget is null or
                    // not one of the three known codes.
                    if (!isFinishing() && jumpTarget != null) {
                        switch (jumpTarget) {
                            case CleanBackWindowBean.ToastConfigListBean.JUMP_ACCELERATE:
                                SCEntryReportUtils.reportShow("手机加速", reportLabel);
                                break;
                            case CleanBackWindowBean.ToastConfigListBean.JUMP_ANTI_VIRUS:
                                SCEntryReportUtils.reportShow("手机杀毒", reportLabel);
                                break;
                            case CleanBackWindowBean.ToastConfigListBean.JUMP_NETWORK_ACC:
                                SCEntryReportUtils.reportShow("网络加速", reportLabel);
                                break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both the close path and the button path finish the window; only the button path can open
        // another screen.
        switch (v.getId()) {
            case R.id.iv_page_close:
                actionSuffix = "_close";
                UmengAgent.onEventOneKeyCount(getApplicationContext(), sceneTag + actionSuffix, "scene", sceneName);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.tv_btn:
            case R.id.tv_btn2:
                // Stored before the jump check, so an empty jumpTarget still records the scene.
                lastSceneType = sceneType;
                if (!TextUtils.isEmpty(jumpTarget)) {
                    Logger.i(Logger.TAG, Logger.ZYTAG, "HttpClientController CleanBackWindowActivity jump " + jumpTarget);
                    actionSuffix = "_click";
                    UmengAgent.onEventOneKeyCount(getApplicationContext(), sceneTag + actionSuffix, "scene", sceneName);
                    // finishPageReturn is only logged here and does not change the screen that is
                    // started.
                    if (CleanBackWindowBean.ToastConfigListBean.FINISH_PAGE_RETURN_DESKTOP.equals(finishPageReturn)) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "HttpClientController 完成页返回 桌面 ");
                    } else if (CleanBackWindowBean.ToastConfigListBean.FINISH_PAGE_RETURN_HOME_PAGE.equals(finishPageReturn)) {
                        Logger.i(Logger.TAG, Logger.ZYTAG, "HttpClientController 完成页返回 首页 ");
                    }
                    switch (jumpTarget) {
                        case CleanBackWindowBean.ToastConfigListBean.JUMP_ACCELERATE:
                            // The size comes from saved preferences, with a fallback of 300 * 1024
                            // * 1024 = 314572800 bytes, and is passed on to the cleaning screen.
                            garbageSize = PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk",
                                    300 * 1024 * 1024);
                            Intent intent = new Intent(CleanBackWindowActivity.this, CleaningGarbageActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_back_window");
                            intent.putExtra("clean_content", "clean_content_memoryClean");
                            intent.putExtra("clean_action", "startCleanMemory");
                            intent.putExtra("garbageSize", garbageSize);
                            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                            // Removes the memory notification, because the user is being taken to
                            // the same cleaning flow.
                            NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_MEMORY);
                            SCEntryReportUtils.reportShow("手机加速", reportLabel);
                            break;
                        case CleanBackWindowBean.ToastConfigListBean.JUMP_ANTI_VIRUS:
                            // When the controller reports that an antivirus upgrade is needed, the
                            // upgrade screen opens; otherwise the normal virus scan screen opens.
                            if (AntivirusController.getInstance().isNeeAntivirusShowNoLis()) {
                                UpgradeAntivirusActivity.start(CleanBackWindowActivity.this, "clean_comefrom_back_window");
                            } else {
                                VirusActivity.entranceStart(CleanBackWindowActivity.this, Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, "clean_comefrom_back_window");
                            }
                            SCEntryReportUtils.reportShow("手机杀毒", reportLabel);
                            break;
                        case CleanBackWindowBean.ToastConfigListBean.JUMP_NETWORK_ACC:
                            Intent intent2 = new Intent(getBaseContext(), WifiSpeedAnimActivity.class);
                            intent2.putExtra("clean_comefrom", "clean_comefrom_back_window");
                            startActivity(intent2);
                            SCEntryReportUtils.reportShow("网络加速", reportLabel);
                            break;
                    }
                }
                // Runs after any click on either button, whether or not a screen was started.
                finish();
                overridePendingTransition(0, 0);
                break;
        }
        // Runs for every click this listener gets, after the switch has finished the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != closeHandler) {
            closeHandler.removeMessages(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //屏蔽返回功能
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        closeHandler.sendEmptyMessageDelayed(2, 1000); //上报延时
    }
}
