/*
 * Shows a "nothing to clean" result screen with looping star fades and a ripple, then hands off to
 * the next page. Timed messages on a weakly held Handler drive the sequence. About 3 s after
 * setup, MSG_CLEANING_DONE stops the animations and calls DalbeRenRouter.dealDumpPageAction. A
 * later PageCallBackInfo event from EventBus leads to finishToDalbeRen, which may start a finish
 * page and then closes this screen. Steps that arrive while the activity is paused are recorded in
 * pendingDump and pendingLastAnim and replayed by onResume, and the "clean_content" extra selects
 * texts and stats.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigAndCodesBean;
import com.eldatix.clean.entity.PageCallBackInfo;
import app.clean.action.DalbeRenJumpUtils;
import lib.clean.core.ad.AdConfigManager;
import com.eldatix.clean.view.CleanMainItemHandGuideRippleView;
import com.eldatix.toutiao.R;

import app.stats.StatsAgent;
import app.util.LogUtil2;
import app.util.NotificationUtil;
import app.util.CleanNotifyHelper;
import app.util.PageViewTracker;
import app.util.PreferenceUtils;
import app.util.TaskExecutor;
import app.clean.support.MainFuncGuideController;
import app.clean.support.HintColorManager;
import app.clean.action.DalbeRenRouter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class CleanNoGarbageAnimActivity extends BaseActivity {

    /**
     * Set in initViewAndData, faded by startFadeAnimation, and made fully opaque again once
     * cleaning is done.
     */
    public ImageView star1View;
    public ImageView star2View;
    public ImageView star3View;
    public ImageView wxStar1View;

    public CleanMainItemHandGuideRippleView rippleView;


    /**
     * These "" defaults are replaced by getStringExtra, which yields null for a missing extra, so
     * every comparison below puts the literal first.
     */
    public String comeFrom = "";
    public String content = "";
    public String action = "";


    public TextView titleView;
    public TextView finishTextView;
    public RelativeLayout rootLayout;
    public ImageView smileImage;

    /**
     * Created in initViewAndData. Every message code below is posted to it and dispatched through
     * doHandlerMsg.
     */
    public AnimHandler handler;


    /**
     * Used as case labels in doHandlerMsg, so these must stay constant and distinct or the switch
     * will not compile.
     */
    public final int MSG_CLEANING_DONE = 25;

    public final int MSG_SHOW_LAST_ANIM = 32;

    public final int MSG_SWITCH_BG = 33;
    public final int MSG_FINISH = 34;
    public final int MSG_GARBAGE_HINT = 35;

    /**
     * Read from the "clean_wx_to_dalberen_data" extra and passed unchanged to dealDumpPageAction.
     */
    public String wxDalbeRenData;

    /**
     * Read from the "garbageSize" extra, and 0 when the extra is absent.
     */
    public long garbageSize;

    // Holds the activity weakly so pending messages do not keep it alive
    public static class AnimHandler extends Handler {

        public WeakReference<CleanNoGarbageAnimActivity> activityRef;

        public AnimHandler(CleanNoGarbageAnimActivity activity){
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped silently.
            if(activityRef!=null && activityRef.get()!=null)
                activityRef.get().doHandlerMsg(msg);
        }
    }

    /**
     * Filled by startFadeAnimation so MSG_CLEANING_DONE and onDestroy can cancel every looping
     * fade.
     */
    public Set<Animation> animations = new HashSet<Animation>();

    /**
     * Written by onPause and onResume and read by the handler, which decides whether to navigate
     * now or defer.
     */
    public volatile boolean isPaused = false;
    public volatile boolean dalbeRen = false;
    /**
     * Set when MSG_CLEANING_DONE arrives while paused, and cleared by onResume once it replays the
     * dump action.
     */
    public volatile boolean pendingDump = false;

    public volatile boolean pendingLastAnim = false;

    /**
     * Stored by onEventMainThread and read by finishToDalbeRen.
     */
    public PageCallBackInfo pageCallBackInfo;


    /**
     * 数据包装类
     */
    public DalbeRenConfigAndCodesBean dalbeRenConfig;

    public boolean isReady;

    /**
     * Codes with no case, or with an empty case, are ignored.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            /**  清理动画完毕，接下去执行跳转清理完毕页面动作*/
            case MSG_CLEANING_DONE:
                LogUtil2.i(LogUtil2.DEBUG,"cleaning","CleanNoGarbageAnimActivity  --- 100");
                // Marks the cleaning stage as done, so that a later onPause posts MSG_SWITCH_BG,
                // which only logs.
                dalbeRen = true;
                if (isPaused) {
                    handler.sendEmptyMessage(MSG_SWITCH_BG);
                }
                LogUtil2.i(LogUtil2.DEBUG,"cleaning","CleanNoGarbageAnimActivity  --- 105");
                LogUtil2.i(LogUtil2.DEBUG,"cleaning","CleanNoGarbageAnimActivity  --- 109 isPaused =    " + isPaused );
                // When resumed, the dump page action runs at once. When U109823 returns true,
                // MSG_FINISH is also queued 200 ms later so this screen closes behind the new
                // page.
                if (!isPaused) {
                    boolean isv = CleanAppApplication.U109823();
                    LogUtil2.i(LogUtil2.DEBUG,"cleaning","CleanNoGarbageAnimActivity  --- isPaused =    " + isPaused + " isv = " + isv);
                    if (CleanAppApplication.U109823()){
                        handler.sendEmptyMessageDelayed(MSG_FINISH,200);
                    }
                    LogUtil2.i(LogUtil2.DEBUG,"cleaning","CleaningGarbageActivity  --- isPaused =    "  + isPaused);
                    DalbeRenRouter.dealDumpPageAction(this, content, comeFrom, garbageSize,wxDalbeRenData, false, false, 0F, null, 0L, null, null);
                }else{
                    // onResume sees this flag and repeats the same finish-and-dump steps.
                    pendingDump = true;
                }
                if (rippleView != null) {
                    rippleView.puaseAnimation();
                }

                // Cancelling stops the fades and the alpha is then pinned to 255, the top of the 0
                // to 255 range, so the stars stay fully visible.
                if (animations != null) {
                    for (Animation animation : animations) {
                        LogUtil2.i(LogUtil2.DEBUG,"SwitchBackgroundCallbacks","CleanNoGarbageAnimActivity---doHandlerMsg----121-- cancel  = " + animation );
                        animation.cancel();
                    }
                }
                if (star1View != null) {
                    star1View.setImageAlpha(255);
                }
                if (star2View != null) {
                    star2View.setImageAlpha(255);
                }
                if (star3View != null) {
                    star3View.setImageAlpha(255);
                }
                if (wxStar1View != null) {
                    wxStar1View.setImageAlpha(255);
                }

                break;
            case MSG_SHOW_LAST_ANIM:
                // Same deferral as pendingDump. onResume calls finishToDalbeRen if the message
                // arrived while paused.
                if(isPaused){
                    pendingLastAnim = true;
                }else{
                    finishToDalbeRen();
                }
                break;
            case MSG_SWITCH_BG:
                LogUtil2.i(LogUtil2.DEBUG,"SwitchBackgroundCallbacks","CleanNoGarbageAnimActivity---doHandlerMsg----127--   = ");
                break;
            case MSG_FINISH:
                // MSG_FINISH can be queued by more than one path, such as MSG_CLEANING_DONE,
                // onResume and finishToDalbeRen. This check avoids finishing twice.
                if(!isFinishing()){
                    finish();
                }
                break;
            case MSG_GARBAGE_HINT:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        // The status bar colour is applied as a side effect before the layout id is returned.
        setStatusBarColor(R.color.clean_theme_white);
        return R.layout.activity_no_garbage_anim_activity;
    }


    @Override
    public void initViewAndData() {
        // Must come before any PageCallBackInfo can be delivered. onDestroy unregisters.
        EventBus.getDefault().register(this);
        handler = new AnimHandler(this);
        // 3000 ms, so the stars and ripple play for 3 s before MSG_CLEANING_DONE starts the
        // hand-off.
        long seconds = 3000;
        handler.sendEmptyMessageDelayed(MSG_CLEANING_DONE, seconds);

        titleView = ((TextView) findViewById(R.id.tv_title));
        finishTextView = ((TextView) findViewById(R.id.tv_clean_finish));
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarView(R.id.v_tong_zhi_lan)
                .statusBarColor(R.color.transparanet)
                .statusBarDarkFont(true,0.2f)
                .init();

        // A missing string extra leaves the field null. A null content then matches no branch
        // below and gets the default garbage texts.
        if(getIntent() != null){
            garbageSize = getIntent().getLongExtra("garbageSize", 0);
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            content = getIntent().getStringExtra("clean_content");
            action = getIntent().getStringExtra("clean_action");
            wxDalbeRenData = getIntent().getStringExtra("clean_wx_to_dalberen_data");

        }

        if("clean_content_antivirus".equals(content)){
            // The prefix increment stores the old value plus one. For example, a first antivirus
            // visit reads the default 0 and writes 1.
            int frequency_upgrade =  PreferenceUtils.getInstance().getInt("clean_antivirusstate_upgrade_frequency", 0);
            PreferenceUtils.getInstance().putInt("clean_antivirusstate_upgrade_frequency",++frequency_upgrade);
            // Each antivirus visit reports the scan result with the default value for every field.
            SCAgent.onEvent(SCAgent.ANTIVIRUSSCANRESULT, new SCEntity()
                    .put(SCConstant.IS_VIRUS_DATABASE_UPGRADE, SCConstant.IS_VIRUS_DATABASE_UPGRADE_DEFAULT)
                    .put(SCConstant.IS_ANTIVIRUS, SCConstant.IS_ANTIVIRUS_DEFAULT)
                    .put(SCConstant.PRIVACY_RISK_NUM, SCConstant.PRIVACY_RISK_NUM_DEFALUT)
                    .put(SCConstant.VIRUS_APP_NUM, SCConstant.VIRUS_APP_NUM_DEFAULT)
                    .put(SCConstant.NETWORK_RISK_NUM, SCConstant.NETWORK_RISK_NUM_DEFAULT));
        }else if ("clean_content_net_accelerate".equals(content)) {
        }

        rootLayout = (RelativeLayout)findViewById(R.id.rl_root);
        smileImage = (ImageView)findViewById(R.id.iv_smile);
        smileImage.setVisibility(View.VISIBLE);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.white));
        star1View = (ImageView)findViewById(R.id.star1);
        star2View = (ImageView)findViewById(R.id.star2);
        star3View = (ImageView)findViewById(R.id.star3);
        wxStar1View = (ImageView)findViewById(R.id.iv_wx_star1);
        // Durations of 600, 700, 800 and 900 ms keep the four stars blinking out of step. Each
        // restarts from transparent until it is cancelled.
        startFadeAnimation(star1View,600);
        startFadeAnimation(star2View,700);
        startFadeAnimation(star3View,800);
        startFadeAnimation(wxStar1View,900);

        // The ripple keeps running until MSG_CLEANING_DONE pauses it or onDestroy cancels it.
        rippleView = ((CleanMainItemHandGuideRippleView) findViewById(R.id.rippleView));
        rippleView.setVisibility(View.VISIBLE);
        rippleView.startAnimation();

        // Preference setup runs on a worker thread, off the UI path.
        TaskExecutor.executeNormalTask("initNewsJsonPrefs", new Runnable() {
            @Override
            public void run() {
                PreferenceUtils.initNewsJsonPrefs();
            }
        });
        // Only garbage and memory cleaning queue this 1800 ms message, and doHandlerMsg does
        // nothing with it.
        if("clean_content_garbageClean".equals(content) || "clean_content_memoryClean".equals(content)){
            handler.sendEmptyMessageDelayed(MSG_GARBAGE_HINT, 1800);
        }


        // Posting to the decor view queues this behind the first layout pass, so the logged height
        // is the measured one.
        super.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                View tongzhilan = findViewById(R.id.v_tong_zhi_lan);
                LogUtil2.i(LogUtil2.DEBUG,"devtrace","CleanNoGarbageAnimActivity---run ---- 164 -- tongzhilan = "+ tongzhilan.getHeight());
                finishTextView.setVisibility(View.VISIBLE);
                // The branch order matters only for readability here, because every comparison is
                // an exact match against one content string.
                if ("clean_content_wxClean".equals(content)) {
                    titleView.setText(getString(R.string.clean_wx_clean));
                    finishTextView.setText(R.string.clean_finish_no_garb2);
                }else if("clean_content_notifyClean".equals(content)){
                    titleView.setText(getString(R.string.clean_finishdone_for_notify));
                    finishTextView.setText(getString(R.string.clean_notify_is_clear));
                } else if("clean_content_qqClean".equals(content)){
                    titleView.setText(getString(R.string.clean_qq_clean));
                    finishTextView.setText(getString(R.string.clean_finish_no_garb));
                }else if("clean_content_pic_cache".equals(content)) {
                    titleView.setText(getString(R.string.clean_pic_cache_clean));
                    finishTextView.setText(getString(R.string.clean_finish_no_garb));
                }else if("clean_content_uninstall_file".equals(content)){
                    titleView.setText(getString(R.string.clean_residue));
                    finishTextView.setText(getString(R.string.clean_finish_no_garb));
                }else if ("clean_content_antivirus".equals(content)) {//防毒
                    titleView.setText("手机杀毒");
                    finishTextView.setText(R.string.clean_finish_no_garb2);
                }else if ("clean_content_upgrade_antivirus".equals(content)){
                    titleView.setText("升级完成");
                    finishTextView.setText("病毒库升级成功！");
                }
                else if("clean_content_memoryClean".equals(content)) {//加速
                    titleView.setText("手机加速");
                    finishTextView.setText(R.string.clean_finish_no_garb_speed);
                }
                else if ("clean_content_net_accelerate".equals(content)) {//网络加速
                    titleView.setText(R.string.clean_finishdone_for_speed);
                    finishTextView.setText(getString(R.string.main_net_accelerate_complete));
                } else{//垃圾
                    titleView.setText(getString(R.string.clean_onback_title1));
                    finishTextView.setText(getString(R.string.clean_finish_no_garb2));
                }
                // Stats, hint colours and the guide step run off the main thread. dalbeRenConfig
                // is therefore assigned on a worker thread.
                TaskExecutor.executeNormalTask("-125-", new Runnable() {
                    @Override
                    public void run() {
                        // Memory cleaning restarts HintColorManager before advancing its hint. The
                        // other content values only advance their own hint item.
                        if("clean_content_memoryClean".equals(content)){
                            HintColorManager.getInstance().start();
                            HintColorManager.getInstance().nextHintItem(HintColorManager.MEMORY_HINT);
                        }else if("clean_content_wxClean".equals(content)){
                            StatsAgent.onEvent(CleanNoGarbageAnimActivity.this,"clean_wxclean_zerolj_finish_show");
                            HintColorManager.getInstance().nextHintItem(HintColorManager.WX_CLEAN_HINT);
                            // After a WeChat clean that found nothing, its garbage notification is
                            // cancelled and the guide flag is set once.
                            NotificationUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_WX_GARBAGE);
                            if(!PreferenceUtils.getConfigPrefsUtil().getBoolean("main_showed_wx_guide", false)){
                                PreferenceUtils.getConfigPrefsUtil().putBoolean("main_showed_wx_guide", true);
                            }
                        }else if("clean_content_notifyClean".equals(content)){
                            StatsAgent.onEvent(CleanNoGarbageAnimActivity.this,"clean_noticeboardclean_zerolj_finish_show");
                        }else if("clean_content_qqClean".equals(content)){
                            HintColorManager.getInstance().nextHintItem(HintColorManager.QQ_CLEAN_HINT);
                        }else if("clean_content_pic_cache".equals(content)) {
                            HintColorManager.getInstance().nextHintItem(HintColorManager.PIC_CLEAN_HINT);
                        }else if("clean_content_uninstall_file".equals(content)) {
                            HintColorManager.getInstance().nextHintItem(HintColorManager.RESIDUE_HINT);
                        }

                        // Runs for every content value, including a null one.
                        MainFuncGuideController.nextFisrtEntryFuncGuide();
                        dalbeRenConfig = DalbeRenRouter.dealPageData(comeFrom, content, garbageSize, 0, null);
                    }
                });
            }
        });


    }

    /**
     * Creates a 0 to 1 alpha fade that repeats forever from the start and registers it in
     * animations. If anything throws, for example a null view, the error is printed and null is
     * returned without registering anything.
     */
    private AlphaAnimation startFadeAnimation (View view, long duration) {
        AlphaAnimation alphaAnimationStar1 = null;
        try {
            view.setVisibility(View.VISIBLE);
            alphaAnimationStar1 = new AlphaAnimation(0, 1);
            alphaAnimationStar1.setDuration(duration);
            alphaAnimationStar1.setRepeatMode(Animation.RESTART);
            alphaAnimationStar1.setRepeatCount(Animation.INFINITE);
            animations.add(alphaAnimationStar1);
            view.startAnimation(alphaAnimationStar1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alphaAnimationStar1;
    }

    @Override
    public void finish() {
        LogUtil2.i(LogUtil2.DEBUG,"SwitchBackgroundCallbacks","CleanNoGarbageAnimActivity---finish----356--   = ");
        // After super.finish, all pending messages are removed. If finish runs before the 3 s
        // mark, MSG_CLEANING_DONE and its dump action never happen.
        super.finish();
        LogUtil2.i(LogUtil2.DEBUG,"SwitchBackgroundCallbacks","CleanNoGarbageAnimActivity---finish----358--   = ");
        LogUtil2.i(LogUtil2.DEBUG,LogUtil2.TAG,"CleanNoGarbageAnimActivity-finish-251-");
        handler.removeCallbacksAndMessages(null);
        LogUtil2.i(LogUtil2.DEBUG,"SwitchBackgroundCallbacks","CleanNoGarbageAnimActivity---finish----363--   = ");
    }

    @Override
    public void onDestroy() {
        LogUtil2.i(LogUtil2.DEBUG,"SwitchBackgroundCallbacks","CleanNoGarbageAnimActivity---onDestroy----368--   = ");
        // Unregistering stops further PageCallBackInfo events. The animations are cancelled again
        // in case MSG_CLEANING_DONE never ran.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (animations != null) {
            for (Animation animation : animations) {
                animation.cancel();
            }
        }
        if (rippleView != null) {
            rippleView.cancelAnimation();
        }
        LogUtil2.i(LogUtil2.DEBUG,"SwitchBackgroundCallbacks","CleanNoGarbageAnimActivity---onDestroy----379--   = ");
    }
    /**
     * Delivered on the main thread. The event is stored before MSG_SHOW_LAST_ANIM is sent, so
     * finishToDalbeRen always finds pageCallBackInfo non-null. Null events are ignored.
     */
    public void onEventMainThread(PageCallBackInfo pageCallBackInfo) {
        LogUtil2.i(LogUtil2.DEBUG,"SwitchBackgroundCallbacks","CleanNoGarbageAnimActivity---onEventMainThread----409--   = ");
        LogUtils.i("CleanAd", "CleanNoGarbageAnimActivity onEventMainThread pageCallBackInfo ####" + pageCallBackInfo);
        if(pageCallBackInfo != null){
            this.pageCallBackInfo = pageCallBackInfo;
            // The same flag is checked again in finishToDalbeRen to decide whether a finish page
            // is started.
            if(pageCallBackInfo.isNeedToLastAnimation()){
                // A 1000 ms delay when a last animation is wanted. Otherwise finishToDalbeRen
                // runs on the next loop pass.
                handler.sendEmptyMessageDelayed(MSG_SHOW_LAST_ANIM,1000);
            }else{
                handler.sendEmptyMessage(MSG_SHOW_LAST_ANIM);
            }
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed, so the user cannot leave this screen with it. Only the
        // notification and WeChat flows log a stat.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if("clean_content_notifyClean".equals(content)){
                StatsAgent.onEvent(CleanNoGarbageAnimActivity.this,"clean_noticeboardclean_zerocartoon_clickback");
            }else if("clean_content_wxClean".equals(content)){
                StatsAgent.onEvent(CleanNoGarbageAnimActivity.this,"clean_wxclean_zerocartoon_clickback");
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent is not stored, so content, comeFrom and the other fields keep their
        // values from the first launch.
        super.onNewIntent(intent);
        LogUtil2.i(LogUtil2.DEBUG, "CleanApplication","SwitchBackgroundCallbacks---onNewIntent ---- " + CleanNoGarbageAnimActivity.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before anything else, so handler messages that run after this point take the
        // deferred path.
        isPaused = true;
        PageViewTracker.pageEndAnim(this,content);
        if(dalbeRen){
            handler.sendEmptyMessage(MSG_SWITCH_BG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        PageViewTracker.pageStartAnim(this, content);
        // Replays the MSG_CLEANING_DONE work that was skipped while paused, and clears the flag
        // first so it runs only once.
        if(pendingDump){
            pendingDump = false;
            if (CleanAppApplication.U109823()){
                handler.sendEmptyMessageDelayed(MSG_FINISH,200);
            }
            DalbeRenRouter.dealDumpPageAction(this, content, comeFrom, garbageSize,wxDalbeRenData, false, false, 0F, null, 0L, null, null);
        }
        // Replays a MSG_SHOW_LAST_ANIM that arrived while paused.
        if(pendingLastAnim){
            pendingLastAnim = false;
            finishToDalbeRen();
        }
    }

    /**
     * Requires pageCallBackInfo to be set. Whether or not a finish page is started, this screen
     * closes 200 ms later.
     */
    private void finishToDalbeRen() {
        if(pageCallBackInfo.isNeedToLastAnimation()){
            Intent intent = new Intent();
            // When the info is missing, an empty intent is still passed on and started.
            if(null != pageCallBackInfo.getDalbeRenIntentDataInfo()){
                intent.putExtra("clean_comefrom", pageCallBackInfo.getDalbeRenIntentDataInfo().getComeFrom());
                intent.putExtra("clean_content",  pageCallBackInfo.getDalbeRenIntentDataInfo().getmContent());
                intent.putExtra("garbageSize",  pageCallBackInfo.getDalbeRenIntentDataInfo().getGarbageSize());
                // The WeChat data is forwarded only if it is longer than two characters. For
                // example, "[]" (length 2) is dropped and "abc" (length 3) is kept.
                if(!TextUtils.isEmpty(pageCallBackInfo.getDalbeRenIntentDataInfo().getmWxData()) && pageCallBackInfo.getDalbeRenIntentDataInfo().getmWxData().length() > 2){
                    intent.putExtra("clean_wx_to_dalberen_data",pageCallBackInfo.getDalbeRenIntentDataInfo().getmWxData());
                }
            }
            // The finish page of this content's configured style.
            DalbeRenJumpUtils.jumpWhichTypeFinishDoneActivity(null, intent, this, AdConfigManager.getInstance().getFinishConfigBeanByContent(content));
            startActivity(intent);
        }
        // Clearing the queue first leaves exactly one MSG_FINISH pending, whatever was queued
        // before.
        handler.removeCallbacksAndMessages(null);
        LogUtil2.i(LogUtil2.DEBUG,"SwitchBackgroundCallbacks","CleanNoGarbageAnimActivity---step2Finish----166--  isFinishing() = " + isFinishing());
        handler.sendEmptyMessageDelayed(MSG_FINISH,200);
    }

}
