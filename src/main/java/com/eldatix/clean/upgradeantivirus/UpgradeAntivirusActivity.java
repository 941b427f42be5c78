/*
 * Shows a virus-database upgrade screen: three ring images spin while a progress bar fills from 0
 * to 30 over three seconds, and the screen then routes on to a follow-up page and finishes.
 * initViewAndData starts a background config load and waits for the first layout before starting
 * the animations. Two signals drive the ending: the end of the progress animation posts
 * MSG_ANIM_FINISH, and a PageCallBackInfo event from EventBus posts MSG_STEP2. Both are handled on
 * the handler in doHandlerMsg. The volatile flags isPaused, isPausedOnFinish and isPausedOnFinish2
 * hold back any step that arrives while the screen is paused, and onResume runs it. The back key
 * is swallowed for the whole time.
 */
package com.eldatix.clean.upgradeantivirus;

import lib.clean.core.ad.AdConfigManager;
import app.clean.action.DalbeRenJumpUtils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigAndCodesBean;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.PageViewTracker;
import app.util.TaskExecutor;
import app.clean.action.DalbeRenRouter;
import app.clean.support.MainFuncGuideController;
import app.clean.support.HintColorManager;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * 升级杀毒库页面
 *
 */
public class UpgradeAntivirusActivity extends BaseActivity
{

    /**
     * Ring views found in initViewAndData; they are only animated after the first layout pass.
     */
    public ImageView mInnerRingIv;
    public ImageView mCentralIv;
    public ImageView mOuterRingIv;

    /**
     * Each ring field holds the one-shot intro animator until it ends, then is replaced by an
     * endless spin, so pause, resume and cancel always reach whichever animator is current.
     */
    public ObjectAnimator mInnerObjectAnimator;
    public ObjectAnimator mCentralObjectAnimator;
    public ObjectAnimator mOuterObjectAnimator;
    /**
     * Feeds mProgressBar from 0 to 30; its end listener posts MSG_ANIM_FINISH.
     */
    public ValueAnimator mProgressValueAnimator;

    public ProgressBar mProgressBar;
    public TextView mStateTv;
    /**
     * Set from the "clean_comefrom" extra, so it is null if the launching intent lacks that extra;
     * passed on to dealDumpPageAction.
     */
    public String comFrom = "";
    public DalbeRenConfigAndCodesBean configAndCodes;

    public ActivityMessageHandler mHandler;

    /**
     * Message codes dispatched in doHandlerMsg; MSG_RESERVED has no case there, so such a message
     * would pass through the switch with no effect.
     */
    public final int MSG_ANIM_FINISH = 25;
    public final int MSG_STEP2 = 32;
    public final int MSG_DELAY_FINISH = 33;
    public final int MSG_FINISH_ACTIVITY = 34;
    public final int MSG_RESERVED = 35;
    /**
     * Written by onPause/onResume and read by handler cases, which act at once when false and
     * defer to onResume when true.
     */
    public volatile boolean isPaused = false;
    /**
     * Set once MSG_ANIM_FINISH is handled; from then on each onPause schedules MSG_DELAY_FINISH to
     * cancel the spins one second later.
     */
    public volatile boolean isAnimFinished = false;
    /**
     * Set when MSG_ANIM_FINISH arrives while paused; onResume clears it and performs the deferred
     * routing.
     */
    public volatile boolean isPausedOnFinish = false;
    // 规避onPause的时候触发step2发送delayMessage，却在onResumt时没有接收到msg的情况；
    // 此时但凡isPaused则不触发，要等到onResume时再重新发送msg
    public volatile boolean isPausedOnFinish2 = false;
    /**
     * 进度动画是否已结束
     */
    public boolean isLastAnimDone = false;
    /**
     * Last value pushed to the progress bar; starting at -1 makes the first update (0) always
     * apply, and later frames that repeat the same integer are skipped.
     */
    public int textNum = -1;
    /**
     * Last event received; step2Finish dereferences it, which holds because MSG_STEP2 is only
     * posted after this field is set.
     */
    public PageCallBackInfo mPageCallBackInfo;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context (such as the application) launch the
     * screen; comefrom travels under "clean_comefrom".
     */
    public static void start(final Context context, String comefrom) {
        Intent intent = new Intent(context, UpgradeAntivirusActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("clean_comefrom", comefrom);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.clean_upgrade_antivirus;
    }

    @Override
    public void initViewAndData() {
        // Reports a scan-result event up front, marking the database upgrade as needed and leaving
        // the other counters at their defaults.
        SCAgent.onEvent(SCAgent.ANTIVIRUSSCANRESULT, new SCEntity()
                .put(SCConstant.IS_VIRUS_DATABASE_UPGRADE, SCConstant.IS_VIRUS_DATABASE_UPGRADE_NEED)
                .put(SCConstant.IS_ANTIVIRUS, SCConstant.IS_ANTIVIRUS_DEFAULT)
                .put(SCConstant.PRIVACY_RISK_NUM, SCConstant.PRIVACY_RISK_NUM_DEFALUT)
                .put(SCConstant.VIRUS_APP_NUM, SCConstant.VIRUS_APP_NUM_DEFAULT)
                .put(SCConstant.NETWORK_RISK_NUM, SCConstant.NETWORK_RISK_NUM_DEFAULT));

        // Registered before any event can arrive so onEventMainThread is reached; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Must exist before the animations start and before any event, because both post to it.
        mHandler = new ActivityMessageHandler(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, obtainView(R.id.v_tong_zhi_lan));
        // Stores when the upgrade screen was shown, in milliseconds, under this pref key.
        PrefsUtil2.getInstance().putLong("clean_upgrade_antivirusstate_time", System.currentTimeMillis());

        comFrom = getIntent().getStringExtra("clean_comefrom");

        mInnerRingIv = (ImageView) findViewById(R.id.clean_upgrade_antivirus_inner_ring);
        mCentralIv = (ImageView) findViewById(R.id.clean_upgrade_antivirus_central);
        mOuterRingIv = (ImageView) findViewById(R.id.clean_upgrade_antivirus_outer_ring);
        mProgressBar = (ProgressBar) findViewById(R.id.clean_upgrade_antivirus_progressBar);
        mStateTv = (TextView) findViewById(R.id.clean_upgrade_antivirus_state);

		// Runs on a background task, so configAndCodes is assigned off the main thread and may still be null
		// while the animations run.
		TaskExecutor.executeNormalTask("do finish upgrade", new Runnable() {
			
			@Override
			public void run() {
				  configAndCodes = DalbeRenRouter.dealPageData("clean_comefrom_main", "clean_content_upgrade_antivirus", 0L, 0, null);
				  MainFuncGuideController.saveAntivirusHandGuideTime();
			}
		});

       
        // The animations start only once the window has laid out; the listener removes itself
        // right away so later layout changes do not restart them.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener()
            {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    startRotationAnimations();
                    getWindow().getDecorView().removeOnLayoutChangeListener(this);
                }
            });
		
		HintColorManager.getInstance().nextHintItem(HintColorManager.UPGRADE_ANTIVIRUS_HINT);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops whichever animators are current so none keep running after the screen is gone.
        cancelAnimations();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Each non-null event posts MSG_STEP2, with a one-second delay when the last animation is
     * wanted and at once otherwise; a null event is ignored.
     */
    public void onEventMainThread(PageCallBackInfo pageCallBackInfo) {
        LogUtils.i("CleanAd", "UpgradeAntivirusActivity onEventMainThread pageCallBackInfo ####" + pageCallBackInfo);
        if (pageCallBackInfo != null) {
            mPageCallBackInfo = pageCallBackInfo;
            if (pageCallBackInfo.isNeedToLastAnimation()){
                mHandler.sendEmptyMessageDelayed(MSG_STEP2, 1000);
            }else{
                mHandler.sendEmptyMessage(MSG_STEP2);
            }
        }
    }


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// 升级过程中屏蔽返回键，只提示等待
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Toast.makeText(UpgradeAntivirusActivity.this, UpgradeAntivirusActivity.this.getResources().getString(R.string.upgrade_anti_virus_wait), Toast.LENGTH_SHORT).show();
            return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	
    @Override
    public void onPause() {
        super.onPause();
        PageViewTracker.pageEndAnim(this, "clean_content_upgrade_antivirus");
        isPaused = true;
        LogUtil2.i(LogUtil2.DEFAULT, "UpgradeAntiviru", "UpgradeAntivirusActivity---onPause----366--  isAnimFinished = " + isAnimFinished);
        // Once the progress has finished, the rings are not paused here; the MSG_DELAY_FINISH
        // below cancels them instead.
        if (!isLastAnimDone) {
            pauseAnimations();
        }
        if (isAnimFinished) {
            // Removing first keeps at most one pending delayed finish, however often the screen is
            // paused.
            mHandler.removeMessages(MSG_DELAY_FINISH);
            mHandler.sendEmptyMessageDelayed(MSG_DELAY_FINISH, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        PageViewTracker.pageStartAnim(this, "clean_content_upgrade_antivirus");
        LogUtil2.i(LogUtil2.DEFAULT, "UpgradeAntiviru", "UpgradeAntivirusActivity---onResume----335--  isPausedOnFinish = " + isPausedOnFinish);
        LogUtil2.i(LogUtil2.DEFAULT, "UpgradeAntiviru", "UpgradeAntivirusActivity---onResume----335--  isPausedOnFinish2 = " + isPausedOnFinish2);

        // Runs the routing that MSG_ANIM_FINISH put off because the screen was paused.
        if (isPausedOnFinish) {
            isPausedOnFinish = false;
            DalbeRenRouter.dealDumpPageAction(this,"clean_content_upgrade_antivirus", comFrom, 0, null,false,false,0,null,0,null,null);
            // Only VIP members finish here after 200 ms; in this class, for other users only
            // step2Finish schedules the finish.
            if (CleanAppApplication.isVipMember())
            mHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 200);
        }
        // Runs the step 2 that MSG_STEP2 put off while paused.
        if (isPausedOnFinish2) {
            isPausedOnFinish2 = false;
            step2Finish();
        }
        if (!isLastAnimDone) {
            resumeAnimations();
        }
    }

    private void pauseAnimations () {
        // Animator pause/resume exist only from API 19, so on older devices the animations keep
        // running while paused; null checks cover a pause before the first layout started them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mProgressValueAnimator != null) {
                mProgressValueAnimator.pause();
            }
            if (mInnerObjectAnimator != null) {
                mInnerObjectAnimator.pause();
            }
            if (mCentralObjectAnimator != null) {
                mCentralObjectAnimator.pause();
            }
            if (mOuterObjectAnimator != null) {
                mOuterObjectAnimator.pause();
            }
        }
    }

    private void resumeAnimations () {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mProgressValueAnimator != null) {
                mProgressValueAnimator.resume();
            }
            if (mInnerObjectAnimator != null) {
                mInnerObjectAnimator.resume();
            }
            if (mCentralObjectAnimator != null) {
                mCentralObjectAnimator.resume();
            }
            if (mOuterObjectAnimator != null) {
                mOuterObjectAnimator.resume();
            }
        }
    }

    /**
     * Each ring plays a one-shot accelerating intro (inner 0 to 360 degrees in 1000 ms, central 0
     * to -180 in 1400 ms, outer 0 to 180 in 1600 ms), and its end listener swaps in an endless
     * linear spin.
     */
    private void startRotationAnimations() {
        // 内环
        mInnerObjectAnimator = ObjectAnimator.ofFloat(mInnerRingIv, "rotation", 0, 360);
        mInnerObjectAnimator.setInterpolator(new AccelerateInterpolator());
        mInnerObjectAnimator.setDuration(1000);
        mInnerObjectAnimator.addListener(new AnimatorListenerAdapter()
            {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startInnerRingSpin();
                }
            });
        mInnerObjectAnimator.start();

        // 中圈
        mCentralObjectAnimator = ObjectAnimator.ofFloat(mCentralIv, "rotation", 0, -180);
        mCentralObjectAnimator.setInterpolator(new AccelerateInterpolator());
        mCentralObjectAnimator.setDuration(1400);
        mCentralObjectAnimator.addListener(new AnimatorListenerAdapter()
            {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startCentralSpin();
                }
            });
        mCentralObjectAnimator.start();

        // 外环
        mOuterObjectAnimator = ObjectAnimator.ofFloat(mOuterRingIv, "rotation", 0, 180);
        mOuterObjectAnimator.setInterpolator(new AccelerateInterpolator());
        mOuterObjectAnimator.setDuration(1600);
        mOuterObjectAnimator.addListener(new AnimatorListenerAdapter()
            {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startOuterRingSpin();
                }
            });
        mOuterObjectAnimator.start();

        // Linear from 0 to 30 over 3000 ms, so the bar gains about 10 steps per second.
        mProgressValueAnimator = ValueAnimator.ofInt(0, 30);
        mProgressValueAnimator.setDuration(3000);
        mProgressValueAnimator.setInterpolator(new LinearInterpolator());
        mProgressValueAnimator.addListener(new AnimatorListenerAdapter()
            {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mStateTv.setText("升级完成");
                    // Setting isLastAnimDone stops onPause/onResume from pausing and resuming the
                    // animators from now on.
                    isLastAnimDone = true;
                    mHandler.sendEmptyMessage(MSG_ANIM_FINISH);
                }
            });
        // Max matches the animator's end value, so the bar is full exactly when the animation
        // ends.
        mProgressBar.setMax(30);
        mProgressValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // ofInt yields Integer values, so the cast unboxes safely; many frames share
                    // one integer, hence the textNum check.
                    int progress = (int) (valueAnimator.getAnimatedValue());
                    if (textNum != progress) {
                        mProgressBar.setProgress(progress);
                        textNum = progress;
                    }
                }
            });
        mProgressValueAnimator.start();
    }

    private void startCentralSpin() {
        // Runs from 360 to 0, one turn every 1600 ms, repeating without end.
        mCentralObjectAnimator = ObjectAnimator.ofFloat(mCentralIv, "rotation", 360, 0);
        mCentralObjectAnimator.setInterpolator(new LinearInterpolator());
        mCentralObjectAnimator.setDuration(1600);
        mCentralObjectAnimator.setRepeatCount(Animation.INFINITE);
        mCentralObjectAnimator.start();
    }

    private void startInnerRingSpin() {
        // One clockwise turn every 2000 ms, repeating without end.
        mInnerObjectAnimator = ObjectAnimator.ofFloat(mInnerRingIv, "rotation", 0, 360);
        mInnerObjectAnimator.setInterpolator(new LinearInterpolator());
        mInnerObjectAnimator.setDuration(2000);
        mInnerObjectAnimator.setRepeatCount(Animation.INFINITE);
        mInnerObjectAnimator.start();
    }

    private void startOuterRingSpin() {
        // From -360 up to 0, one turn every 1100 ms, repeating without end.
        mOuterObjectAnimator = ObjectAnimator.ofFloat(mOuterRingIv, "rotation", -360, 0);
        mOuterObjectAnimator.setInterpolator(new LinearInterpolator());
        mOuterObjectAnimator.setDuration(1100);
        mOuterObjectAnimator.setRepeatCount(Animation.INFINITE);
        mOuterObjectAnimator.start();
    }

    /**
     * Null checks cover a destroy that happens before the first layout created the animators.
     */
    private void cancelAnimations() {
        if (mProgressValueAnimator != null) {
            mProgressValueAnimator.cancel();
        }
        if (mInnerObjectAnimator != null) {
            mInnerObjectAnimator.cancel();
        }
        if (mCentralObjectAnimator != null) {
            mCentralObjectAnimator.cancel();
        }
        if (mOuterObjectAnimator != null) {
            mOuterObjectAnimator.cancel();
        }
    }

    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            // Stops the animations after completion once the screen has been hidden for a second.
            case MSG_DELAY_FINISH:
                LogUtil2.i(LogUtil2.DEFAULT, "UpgradeAntiviru", "UpgradeAntivirusActivity---doHandlerMsg----114--   = ");
                cancelAnimations();
                break;
            case MSG_ANIM_FINISH:
                isAnimFinished = true;
                LogUtil2.i(LogUtil2.DEFAULT, "UpgradeAntiviru", "UpgradeAntivirusActivity  --- 84");
                // When paused, the animations are cancelled at once and the routing is left to
                // onResume via isPausedOnFinish.
                if (isPaused) {
                    mHandler.sendEmptyMessage(MSG_DELAY_FINISH);
                }
                LogUtil2.i(LogUtil2.DEFAULT, "UpgradeAntiviru", "UpgradeAntivirusActivity  --- 89  isPaused = " + isPaused);
                if (!isPaused) {
                    LogUtil2.i(LogUtil2.DEFAULT, "UpgradeAntiviru", "UpgradeAntivirusActivity  --- 94   ");
                    DalbeRenRouter.dealDumpPageAction(this, "clean_content_upgrade_antivirus", comFrom, 0, null,false,false,0,null,0,null,null);
                    if (CleanAppApplication.isVipMember())
                    mHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 200);
                }else {
                    isPausedOnFinish = true;
                }
                break;
            // The isFinishing check avoids a second finish when both the VIP path and step2Finish
            // have posted this message.
            case MSG_FINISH_ACTIVITY:
                LogUtil2.i(LogUtil2.DEFAULT, "UpgradeAntiviru", "UpgradeAntivirusActivity---doHandlerMsg----124--   = ");
                if (!isFinishing()){
                    finish();
                }
                break;
            case MSG_STEP2:
                LogUtil2.i(LogUtil2.DEFAULT, "UpgradeAntiviru", "UpgradeAntivirusActivity---doHandlerMsg----106--   = ");
                // While paused, step 2 is only flagged; onResume calls step2Finish.
                if (!isPaused) {
                    step2Finish();
                } else {
                    isPausedOnFinish2 = true;
                }
                break;

        }
    }
	
	/**
	 * Needs mPageCallBackInfo to be set. When the last animation is wanted, it copies source,
	 * content and garbage size from the intent data info into a new intent, hands the intent to
	 * the jump utility, and then starts it. Either way, it ends the screen 200 ms later.
	 */
	private void step2Finish() {
		LogUtil2.i(LogUtil2.DEFAULT, "UpgradeAntiviru", "UpgradeAntivirusActivity---step2Finish----344--  mPageCallBackInfo.isNeedToLastAnimation() = " + mPageCallBackInfo.isNeedToLastAnimation());
		 if (mPageCallBackInfo.isNeedToLastAnimation()) {
			 Intent intent = new Intent();
			 if (mPageCallBackInfo.getDalbeRenIntentDataInfo() != null) {
				 intent.putExtra("clean_comefrom", mPageCallBackInfo.getDalbeRenIntentDataInfo().getComeFrom());
				 intent.putExtra("clean_content", mPageCallBackInfo.getDalbeRenIntentDataInfo().getmContent());
				 intent.putExtra("garbageSize", mPageCallBackInfo.getDalbeRenIntentDataInfo().getGarbageSize());
				 // Only wx data longer than two characters is passed: a two-character value is
				 // dropped, a three-character value is kept.
				 if (!TextUtils.isEmpty(mPageCallBackInfo.getDalbeRenIntentDataInfo().getmWxData()) && mPageCallBackInfo.getDalbeRenIntentDataInfo().getmWxData().length() > 2) {
					 intent.putExtra("clean_wx_to_dalberen_data", mPageCallBackInfo.getDalbeRenIntentDataInfo().getmWxData());
				 }
			 }
			 // Receives the intent before startActivity launches it on the next line, with the
			 // finish config looked up by this page's content key.
			 DalbeRenJumpUtils.jumpWhichTypeFinishDoneActivity(null, intent, this, AdConfigManager.getInstance().getFinishConfigBeanByContent("clean_content_upgrade_antivirus"));
			 startActivity(intent);
		 }

		 // Drops every pending message, including a queued MSG_DELAY_FINISH or an earlier
		 // MSG_FINISH_ACTIVITY, so the finish below is the only one left.
		 mHandler.removeCallbacksAndMessages(null);
		 mHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 200);
	}

    /**
     * 以弱引用持有Activity的消息处理器
     */
    public static class ActivityMessageHandler extends Handler {
        /**
         * The weak reference lets a destroyed activity be collected while delayed messages are
         * still queued; messages that arrive after that are dropped.
         */
        public WeakReference<UpgradeAntivirusActivity> activityRef;

        public ActivityMessageHandler(UpgradeAntivirusActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Covers an activity already collected; get() is called again after the check, so in
            // theory it could still turn null between the two calls.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            UpgradeAntivirusActivity activity = activityRef.get();
            activity.doHandlerMsg(msg);
        }
    }
}
