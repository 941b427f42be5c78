/*
 * Plays the cleaning animation for one kind of clean, chosen by the "clean_content" intent extra,
 * and then moves on to a result screen. initViewAndData reads the extras, inflates one of two
 * ViewStubs, styles the page and fixes junkSize, substituting a random size when the passed one is
 * unusable. It then hands prepareCleanData to TaskExecutor and starts either a CleanBrashView or a
 * CleanView animation. When the animation ends, CleanHandler receives msgCleanFinish and routes
 * onward through DalbeRenRouter or toSuperSpeedFinish; if the activity is paused at that moment,
 * this is recorded and replayed in onResume. A PageCallBackInfo posted on EventBus triggers
 * openResultAndFinish, which is deferred the same way while paused.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.LogUtils;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneNewsListMemberActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigAndCodesBean;
import com.eldatix.clean.entity.CleanCancelGuideEvent;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.view.animation.CleanBrashView;
import com.eldatix.clean.view.animation.CleanView;
import com.eldatix.toutiao.R;

import app.attribution.core.AttributionManager;
import app.util.AppUtil;
import app.util.GarbageBackScanUtil;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.NotificationUtil;
import app.util.CleanNotifyHelper;
import app.util.PageViewTracker;
import app.util.PreferenceUtils;
import app.util.TaskExecutor;
import app.clean.action.CleanActionHelper;
import app.clean.action.DalbeRenRouter;
import app.clean.action.DalbeRenJumpUtils;
import lib.clean.core.ad.AdConfigManager;
import app.clean.support.HintColorManager;
import app.clean.support.MainFuncGuideController;
import app.dalmelia.DalmeLiaController;
import app.stats.UmengAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

/**
 * @Description:清理垃圾的动画界面
 */
public class CleaningGarbageActivity extends BaseActivity {

    /**
     * 清理的垃圾大小
     */
    public long junkSize;
    /**
     * The scan size and item lists are passed unchanged to DalbeRenRouter.dealDumpPageAction.
     */
    public long scanGarbageSize;
    public ArrayList<String> scanItems;
    public ArrayList<String> cleanItems;
    /**
     * Optional extra forwarded to DalbeRenRouter.dealDumpPageAction; it is null when the intent
     * lacks it.
     */
    public String wxToDalbeRenData;

    /**
     * Only one of cleanView and brashView is created per run: brashView for
     * clean_content_garbageClean and cleanView for every other content. The other stays null,
     * which is why onDestroy and msgPauseAnim check both for null.
     */
    public CleanView cleanView;
    public CleanBrashView brashView;

    /**
     * Created first in initViewAndData, before EventBus registration or any animation listener can
     * post to it.
     */
    public CleanHandler cleanHandler;
    /**
     * msgCleanFinish, msgShowAnim, msgPauseAnim and msgFinishActivity are dispatched in
     * doHandlerMsg.
     */
    public final int msgCleanFinish = 0x0019;
    public final int msgShowAnim = 0x0020;
    public final int msgPauseAnim = 0x0021;
    public final int msgFinishActivity = 0x0022;
    public final int msgSpare = 0x0023;

    /**
     * These defaults are replaced by getStringExtra, which yields null for a missing extra.
     * Comparisons in this class put the literal first, so a null content simply falls through to
     * the default branches.
     */
    public String comeFrom = "";
    public String content = "";
    public String action = "";
    /**
     * 上报代码
     */
    public int reportCode = 0;

    public boolean byAutoScan = false;


    public View rootLayout;

    public DalbeRenConfigAndCodesBean configAndCodes;

    /**
     * paused tracks onPause and onResume. resultReady becomes true once the clean animation has
     * ended. pausedOnFinish records a msgCleanFinish that arrived while paused, and pendingFinish
     * records a msgShowAnim that arrived while paused; onResume consumes and clears both.
     */
    public volatile boolean paused = false;
    public volatile boolean resultReady = false;
    public volatile boolean pausedOnFinish = false;
    public volatile boolean pendingFinish = false;
    /**
     * Ensures the super-speed animation starts on the first onResume only, not on every return to
     * the screen.
     */
    public boolean superSpeedAnimStarted = false;
    /**
     * Last callback received from EventBus. openResultAndFinish reads it, and onEventMainThread
     * stores it before posting msgShowAnim, so it is set whenever that message is handled.
     */
    public PageCallBackInfo pageCallBackInfo;

    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);

        // content is read here, before initViewAndData, and every later branch in this class
        // depends on it. Only the super-speed content leaves an open
        // CleanFinishDoneNewsListMemberActivity in place.
        if (getIntent() != null) {
            content = getIntent().getStringExtra("clean_content");

            if (!"clean_content_processclean".equals(content)) {
                //关掉清理完成页
                AppManager.getAppManager().removeActivityFromName(CleanFinishDoneNewsListMemberActivity.class.getSimpleName());
            }
        }


        return R.layout.activity_cleaning_garbage;
    }

    @Override
    public void initViewAndData() {
        cleanHandler = new CleanHandler(CleaningGarbageActivity.this);

        // Registered here and unregistered in onDestroy; onEventMainThread receives
        // PageCallBackInfo only in between.
        EventBus.getDefault().register(CleaningGarbageActivity.this);
        if (getIntent() != null) {
            junkSize = getIntent().getLongExtra("garbageSize", 0);
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            action = getIntent().getStringExtra("clean_action");
            wxToDalbeRenData = getIntent().getStringExtra("clean_wx_to_dalberen_data");
            reportCode = getIntent().getIntExtra("reportCode", 0);
            byAutoScan = getIntent().getBooleanExtra("byAutoScan", false);

            scanGarbageSize = getIntent().getLongExtra("scan_garbage_size", 0);
            scanItems = getIntent().getStringArrayListExtra("scan_garbage_item");
            cleanItems = getIntent().getStringArrayListExtra("clean_garbage_item");

            LogUtil2.i(LogUtil2.tagPrefix, "cleaning", "CleaningGarbageActivity  mComeFrom " + comeFrom + " mContent " + content + " mAction " + action);

        }

        // Container whose background is recolored below for some contents.
        rootLayout = findViewById(R.id.fl_layout);

        /** 针对不同的页面原因，inflate不同的需要展现的视图 */
        if ("clean_content_garbageClean".equals(content)) {
            ((ViewStub) findViewById(R.id.vs_view2)).inflate();
            rootLayout.setBackgroundResource(R.drawable.bg_71ec71_to_2cbb6b);
        } else if ("clean_content_pic_cache".equals(content)) {
            ((ViewStub) findViewById(R.id.vs_view1)).inflate();
            cleanView = (CleanView) findViewById(R.id.clean_view);
            rootLayout.setBackgroundResource(R.drawable.bg_12ced0_to_0be2b4);
            cleanView.setStyle(2);
        } else {
            ((ViewStub) findViewById(R.id.vs_view1)).inflate();
            cleanView = (CleanView) findViewById(R.id.clean_view);
        }

        /** 判断动画的类型 */
        if ("clean_content_notifyClean".equals(content)) {

            // Garbage clean has no cleanView, so the clean type is set only for the other
            // contents: 1 for notify cleaning and 0 for the rest. Super-speed later overrides it
            // with 2.
            cleanView.setCleanType(1);
        } else if (!"clean_content_garbageClean".equals(content)) {
            cleanView.setCleanType(0);
        }
        /** 針對不同的页面原因，需要进行不同的设置 */
        if ("clean_content_garbageClean".equals(content)) {
            // Garbage clean flags DalmeLiaController, resets GarbageBackScanUtil's fake size and
            // starts the hint colors. Garbage, memory and wx cleaning each cancel their matching
            // notification.
            DalmeLiaController.isDalmeLia = true;
            GarbageBackScanUtil.getInstance().resetFakeGarbageSize();
            HintColorManager.getInstance().start();
            if ("clean_comefrom_service_notify".equals(comeFrom)) {
                //添加统计
                UmengAgent.onEvent(this, UmengAgent.rnbLjFinishShows);
            }
            //清理对应的通知栏
            NotificationUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_GARBAGE);
        } else if ("clean_content_memoryClean".equals(content)) {
            HintColorManager.getInstance().start();
            HintColorManager.getInstance().nextHintItem(HintColorManager.MEMORY_HINT);
            if ("clean_comefrom_service_notify".equals(comeFrom)) {
                //添加统计
                UmengAgent.onEvent(this, UmengAgent.rnbSpeedFinishShows);
            }
            //清理对应的通知栏
            NotificationUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_MEMORY);
        } else if ("clean_content_wxClean".equals(content)) {
            HintColorManager.getInstance().nextHintItem(HintColorManager.WX_CLEAN_HINT);
            cleanView.setStyle(1);
            rootLayout.setBackgroundResource(R.drawable.bg_84e5a9_to_25c088);
            //清理对应的通知栏
            NotificationUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_WX_GARBAGE);
        } else if ("clean_content_qqClean".equals(content)) {
            HintColorManager.getInstance().nextHintItem(HintColorManager.QQ_CLEAN_HINT);
        } else if ("clean_content_pic_cache".equals(content)) {
            HintColorManager.getInstance().nextHintItem(HintColorManager.PIC_CLEAN_HINT);
        } else if ("clean_content_uninstall_file".equals(content)) {
            HintColorManager.getInstance().nextHintItem(HintColorManager.RESIDUE_HINT);
        } else if ("clean_content_processclean".equals(content)) {
            // Super-speed stores the time of this run in preferences under
            // clean_super_speed_last_time.
            PreferenceUtils.getInstance().putLong("clean_super_speed_last_time", System.currentTimeMillis());
        }
        /** 处理单位大小显示 */
        if (!"clean_content_notifyClean".equals(content)) {
            // Memory clean treats a passed size up to 20 MiB (20*1024*1024 = 20,971,520 bytes) as
            // too small and substitutes a random size. Every content except notify clean does the
            // same when the size is zero or negative. The random size is 530 plus nextInt(103),
            // which is 0 to 102, in MiB, so 530 to 632 MiB; a draw of 70 gives 600*1024*1024 =
            // 629,145,600 bytes. The int product peaks at 662,700,032, below Integer.MAX_VALUE.
            // Notify clean keeps the passed count, even when it is zero.
            if ("clean_content_memoryClean".equals(content) && (junkSize <= (20 * 1024 * 1024))) {
                junkSize = (530 + new Random().nextInt(103)) * 1024 * 1024;
            }
            /** 由于只有通知栏，才显示条数其余的都是看大小 */

            if (junkSize <= 0) {
                junkSize = (530 + new Random().nextInt(103)) * 1024 * 1024;
            }
        }

        // Guide state and configAndCodes are prepared through TaskExecutor under the given task
        // label; runDeferredInit passes the activity explicitly to prepareCleanData.
        TaskExecutor.executeNormalTask("-CleaningGarbageActivity-initViewAndData-208--", () -> runDeferredInit(CleaningGarbageActivity.this));

        if ("clean_content_garbageClean".equals(content)) {
            brashView = (CleanBrashView) findViewById(R.id.v_brash_anim);
            // The brush animation runs for 3000 ms. Its onFinish and the cleanView one below take
            // the same path: record the clean through CleanActionHelper, then post msgCleanFinish.
            brashView.setJunkSize(junkSize);
            brashView.startAnimation(3000);
            brashView.setOnCleanAnimationListener(new CleanBrashView.OnCleanAnimationListener() {
                @Override
                public void onFinish() {
                    CleanActionHelper.dealCleaningGarbageData(getComeFrom(CleaningGarbageActivity.this), getAction(CleaningGarbageActivity.this));
                    cleanHandler.sendEmptyMessage(msgCleanFinish);
                }
            });
        } else {
            cleanView.init();
            cleanView.setJunkSize(junkSize);

            // Super-speed and notify clean show junkSize as a plain count of apps or
            // notifications. Memory clean and all other contents format it as a size through
            // AppUtil.formetFileSize.
            if ("clean_content_processclean".equals(content)) {
                cleanView.setCleanType(2);
                cleanView.setJunkContent("软件");
                cleanView.setTrophyContent("已为您加速" + junkSize + "个软件");
            } else if ("clean_content_memoryClean".equals(content)) {
                cleanView.setJunkContent(getString(R.string.clean_memory_content));
                cleanView.setTrophyContent(getResources().getString(R.string.you_had_clean_garbage_speed) + AppUtil.formetFileSize(junkSize, true) + "内存");
            } else if ("clean_content_notifyClean".equals(content)) {
                cleanView.setTrophyContent("已为您清理" + junkSize + "条通知");
            } else {
                cleanView.setTrophyContent(getResources().getString(R.string.you_had_clean_garbage_one) + AppUtil.formetFileSize(junkSize, true) + getResources().getString(R.string.you_had_clean_garbage_two));
            }

            // Picture-cache cleaning keeps CleanView's default rate and bubble count; every other
            // content uses rate 2 and 30 bubbles.
            if (!"clean_content_pic_cache".equals(content)) {
                cleanView.setRate(2f);
                cleanView.setBubbleNum(30);
            }
            cleanView.setOnCleanAnimationListener(new CleanView.OnCleanAnimationListener() {
                @Override
                public void onFinish() {
                    CleanActionHelper.dealCleaningGarbageData(getComeFrom(CleaningGarbageActivity.this), getAction(CleaningGarbageActivity.this));
                    cleanHandler.sendEmptyMessage(msgCleanFinish);
                }
            });
            //加速时动画在onResume中开始
            if (!"clean_content_processclean".equals(content)) {
                cleanView.startAnimation(3000, 200);
            }
        }
    }

    /**
     * Static bridge that runs prepareCleanData on the given activity from the TaskExecutor task.
     */
    public static void runDeferredInit(CleaningGarbageActivity act) {
        act.prepareCleanData();
    }

    /**
     * Unregisters from EventBus so no further PageCallBackInfo is delivered, then cancels
     * whichever animation view was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(CleaningGarbageActivity.this);
        if (cleanView != null) {
            cleanView.cancelAnimation();
        }
        if (brashView != null) {
            brashView.cancelAnimation();
        }
    }

    /**
     * greenrobot EventBus calls onEventMainThread on the main thread. A null event is ignored.
     * When the callback asks for the last animation, msgShowAnim is delayed by 1000 ms; otherwise
     * it is posted at once.
     */
    public void onEventMainThread(PageCallBackInfo callBackInfo) {
        LogUtils.i("CleanAd", "CleaningGarbageActivity onEventMainThread pageCallBackInfo ####" + callBackInfo);


        if (null != callBackInfo) {
            pageCallBackInfo = callBackInfo;
            if (pageCallBackInfo.isNeedToLastAnimation()) {

                cleanHandler.sendEmptyMessageDelayed(msgShowAnim, 1000);
            } else {
                cleanHandler.sendEmptyMessage(msgShowAnim);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super.onKeyDown while this screen is showing. Only a toast appears: a
        // super-speed text or the cleaning_toast string. Each toast is wrapped in try, so a
        // failure to show it is only printed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("clean_content_processclean".equals(content)) {
                try {
                    Toast.makeText(CleanAppApplication.getInstance(), "正在强力加速，请稍后...", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                try {
                    Toast.makeText(CleanAppApplication.getInstance(), getResources().getString(R.string.cleaning_toast), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same weak-reference pattern as elsewhere: once the activity is collected, queued messages
     * are dropped.
     */
    public static class CleanHandler extends Handler {
        public WeakReference<CleaningGarbageActivity> activityRef;

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                CleaningGarbageActivity.forwardMessage(activityRef.get(), msg);
            }
        }

        public CleanHandler(CleaningGarbageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    private static void forwardMessage(CleaningGarbageActivity activity, Message msg) {
        activity.doHandlerMsg(msg);
    }

    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            // While paused, the animation is frozen via msgPauseAnim and pausedOnFinish defers the
            // onward jump to onResume. Otherwise super-speed goes to toSuperSpeedFinish, which
            // finishes at once, and the other contents route through dealDumpPageAction and finish
            // 200 ms later.
            case msgCleanFinish:
                resultReady = true;
                LogUtil2.i(LogUtil2.tagPrefix, "cleaning", "CleaningGarbageActivity  --- 84");
                if (paused) {
                    cleanHandler.sendEmptyMessage(msgPauseAnim);
                }
                LogUtil2.i(LogUtil2.tagPrefix, "cleaning", "CleaningGarbageActivity  --- 89  isPaused = " + paused);
                if (!paused) {
                    LogUtil2.i(LogUtil2.tagPrefix, "cleaning", "CleaningGarbageActivity  --- 94 mContent =   " + content + " mComeFrom = " + comeFrom);
                    if ("clean_content_processclean".equals(content)) {
                        toSuperSpeedFinish();
                    } else {
                        DalbeRenRouter.dealDumpPageAction(this, content, comeFrom, junkSize, wxToDalbeRenData, byAutoScan, false, 0, null, scanGarbageSize, scanItems, cleanItems);
                        cleanHandler.sendEmptyMessageDelayed(msgFinishActivity, 200);
                    }
                } else {
                    pausedOnFinish = true;
                }
                break;
            // Result-page request from the EventBus callback; while paused it is deferred to
            // onResume through pendingFinish.
            case msgShowAnim:
                if (paused) {
                    pendingFinish = true;
                } else {
                    openResultAndFinish();
                }
                break;
            case msgFinishActivity:
                // Skips finish() when the activity is already finishing through another path.
                if (!isFinishing()) {
                    finish();
                }
                break;
            // Freezes whichever animation view exists. Sent on clean finish while paused, and from
            // onPause once resultReady is set.
            case msgPauseAnim:
                if (brashView != null) {
                    brashView.pauseLikeAnimtion();
                }
                if (cleanView != null) {
                    cleanView.pauseAnimation();
                }
                break;
        }
    }

    /**
     * Marks the guide for the cleaned feature as seen. For junk, memory and wx cleaning it posts
     * CleanCancelGuideEvent with codes 2, 1 and 3 respectively. For every content it then advances
     * MainFuncGuideController to the next first-entry guide. Each preference is written only if it
     * is not already true.
     */
    private void saveGuideState() {
        if ("clean_content_garbageClean".equals(content)) {
            if (!PreferenceUtils.getConfigPrefsUtil().getBoolean(
                    "main_showed_junk_guide", false)) {
                PreferenceUtils.getConfigPrefsUtil().putBoolean(
                        "main_showed_junk_guide", true);
            }
            MainFuncGuideController.cleanedJunk = true;
            EventBus.getDefault().post(new CleanCancelGuideEvent(2));
        } else if ("clean_content_memoryClean".equals(content)) {
            if (!PreferenceUtils.getConfigPrefsUtil().getBoolean(
                    "main_showed_memory_guide", false)) {
                PreferenceUtils.getConfigPrefsUtil().putBoolean(
                        "main_showed_memory_guide", true);
            }
            MainFuncGuideController.saveMemoryHandGuideTime();
            EventBus.getDefault().post(new CleanCancelGuideEvent(1));
        } else if ("clean_content_wxClean".equals(content)) {
            if (!PreferenceUtils.getConfigPrefsUtil().getBoolean(
                    "main_showed_wx_guide", false)) {
                PreferenceUtils.getConfigPrefsUtil().putBoolean(
                        "main_showed_wx_guide", true);
            }
            MainFuncGuideController.saveWxHandGuideTime();
            EventBus.getDefault().post(new CleanCancelGuideEvent(3));
        } else if ("clean_content_pic_cache".equals(content)) {
            MainFuncGuideController.savePicHandGuideTime();
        } else if ("clean_content_antivirus".equals(content)
                || "clean_content_upgrade_antivirus".equals(content)) {
            MainFuncGuideController.saveAntivirusHandGuideTime();
        }
        MainFuncGuideController.nextFisrtEntryFuncGuide();
    }

    /**
     * Reads pageCallBackInfo without a null check, so it relies on onEventMainThread having stored
     * one. When the last animation is requested, it builds an Intent from the DalbeRen data,
     * adding getmWxData() only when that is longer than two characters. DalbeRenJumpUtils then
     * picks the target using the finish config for this content before the Intent is started.
     */
    private void openResultAndFinish() {
        if (pageCallBackInfo.isNeedToLastAnimation()) {
            Intent intent = new Intent();
            if (null != pageCallBackInfo.getDalbeRenIntentDataInfo()) {
                intent.putExtra("clean_comefrom", pageCallBackInfo.getDalbeRenIntentDataInfo().getComeFrom());
                intent.putExtra("clean_content", pageCallBackInfo.getDalbeRenIntentDataInfo().getmContent());
                intent.putExtra("garbageSize", pageCallBackInfo.getDalbeRenIntentDataInfo().getGarbageSize());
                if (!TextUtils.isEmpty(pageCallBackInfo.getDalbeRenIntentDataInfo().getmWxData()) && pageCallBackInfo.getDalbeRenIntentDataInfo().getmWxData().length() > 2) {
                    intent.putExtra("clean_wx_to_dalberen_data", pageCallBackInfo.getDalbeRenIntentDataInfo().getmWxData());
                }
            }
            DalbeRenJumpUtils.jumpWhichTypeFinishDoneActivity(null, intent, this, AdConfigManager.getInstance().getFinishConfigBeanByContent(content));
            startActivity(intent);
        }

        // Drops every pending message, including an earlier msgFinishActivity or a delayed
        // msgShowAnim, so the finish queued 200 ms out is the only one left.
        cleanHandler.removeCallbacksAndMessages(null);
        cleanHandler.sendEmptyMessageDelayed(msgFinishActivity, 200);

    }

    /**
     * Reached only through runDeferredInit. News prefs are initialised before guide state is saved
     * and the page data is computed into configAndCodes.
     */
    private void prepareCleanData() {
        PreferenceUtils.initNewsJsonPrefs();
        saveGuideState();
        configAndCodes = DalbeRenRouter.dealPageData(comeFrom, content, junkSize, reportCode, cleanItems);
    }

    @Override
    public void onResume() {
        super.onResume();
        // cleanView is non-null here, because super-speed inflates vs_view1.
        if ("clean_content_processclean".equals(content) && !superSpeedAnimStarted) {
            cleanView.startAnimation(3000, 200);
            superSpeedAnimStarted = true;
        }
        PageViewTracker.pageStartAnim(CleaningGarbageActivity.this, content);


        // Cleared before the deferred work below is replayed, so the paths it triggers run as if
        // never paused.
        paused = false;
        UmengAgent.onResume(this);
        UmengAgent.onPageStart(CleaningGarbageActivity.class.getSimpleName());

        LogUtil2.i(LogUtil2.tagPrefix, "cleaning", "CleaningGarbageActivity onResume  --- 305  -- isPausedOnFinish = " + pausedOnFinish);

        // Replays a clean finish that arrived while paused. Unlike doHandlerMsg, the
        // non-super-speed path here queues msgFinishActivity only when
        // CleanAppApplication.U109823() returns true.
        if (pausedOnFinish) {
            pausedOnFinish = false;
            if ("clean_content_processclean".equals(content)) {
                toSuperSpeedFinish();
            } else {
                DalbeRenRouter.dealDumpPageAction(this, content, comeFrom, junkSize, wxToDalbeRenData, byAutoScan, false, 0, null, scanGarbageSize, scanItems, cleanItems);
                if (CleanAppApplication.U109823()) {
                    cleanHandler.sendEmptyMessageDelayed(msgFinishActivity, 200);
                }

            }
        }
        // Then replays a result-page request that msgShowAnim deferred.
        if (pendingFinish) {
            pendingFinish = false;
            openResultAndFinish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // From here on, msgCleanFinish and msgShowAnim defer their work. If the animation has
        // already ended, it is also frozen.
        paused = true;
        PageViewTracker.pageEndAnim(CleaningGarbageActivity.this, content);

        UmengAgent.onPause(this);
        UmengAgent.onPageEnd(CleaningGarbageActivity.class.getSimpleName());
        if (resultReady) {
            cleanHandler.sendEmptyMessage(msgPauseAnim);
        }
    }

    /**
     * 跳转到加速完成界面
     */
    public void toSuperSpeedFinish() {
        // With a network connection, opens CleanFinishDoneNewsListMemberActivity with
        // CLEAN_IS_RELOAD set. Without one, opens CleanNoNetCleanFinishActivity with the comefrom,
        // content and size extras. Either way this activity finishes right after.
        UmengAgent.onEvent("clean_superspeed_finish_show");
        Intent finishIntent = new Intent();
        if (NetworkUtils.hasNetWork()) {
            finishIntent.setClass(this, CleanFinishDoneNewsListMemberActivity.class);
            finishIntent.putExtra("CLEAN_IS_RELOAD", true);
        } else {
            finishIntent.setClass(this, CleanNoNetCleanFinishActivity.class);
            finishIntent.putExtra("clean_comefrom", comeFrom);
            finishIntent.putExtra("clean_content", content);
            finishIntent.putExtra("garbageSize", junkSize);
        }
        startActivity(finishIntent);
        finish();
    }

    /**
     * Listener that only prints the reported attribution type to standard output.
     */
    public class AttributeCallback implements AttributionManager.AttributeListener {
        @Override
        public void CallbackAttribute(String AttributeType) {
            System.out.println("CallbackAttribute AttributeType " + AttributeType);
        }
    }

    /**
     * Static accessors through which the animation listeners read comeFrom and action from the
     * activity instance.
     */
    public static String getComeFrom(CleaningGarbageActivity context) {
        return context.comeFrom;
    }

    public static String getAction(CleaningGarbageActivity cleaningGarbageActivity) {
        return cleaningGarbageActivity.action;
    }
}
