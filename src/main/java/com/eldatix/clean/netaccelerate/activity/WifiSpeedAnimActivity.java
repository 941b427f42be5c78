/*
 * Runs a staged speed-up animation for the current network connection and then hands off to a
 * follow-up screen. A short pointer wobble leads into four animators running together: they turn a
 * pointer, sweep a progress arc, scroll lines and step a text switcher three times, and each step
 * raises the shown speed by 3–5%. When they end, a summary of the gain appears and the dial flips
 * to a success image, whose end posts a step-done message to a handler that holds the activity
 * weakly. A PageCallBackInfo event received over EventBus triggers the last step. Both messages
 * respect a paused flag: work that arrives while paused is recorded in pendingDump or
 * pendingFinish and replayed in onResume.
 */
package com.eldatix.clean.netaccelerate.activity;

import lib.clean.core.ad.AdConfigManager;
import app.clean.action.DalbeRenJumpUtils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.PageCallBackInfo;
import com.eldatix.clean.netaccelerate.view.AdvTextSwitcher;
import com.eldatix.clean.netaccelerate.view.WifiSpeedProgressView;
import com.eldatix.clean.netaccelerate.view.WifiSpeedView;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;
import app.util.PreferenceUtils;
import app.util.PageViewTracker;
import app.util.TaskExecutor;
import app.util.ConfigTimeUtils;
import app.clean.support.HintColorManager;
import app.animation.FlipAnimation;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Random;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public class WifiSpeedAnimActivity extends BaseActivity {
    /**
     * Message codes dispatched by doHandlerMsg through WifiSpeedHandler.
     */
    public final int msgStepDone = 0x19;
    public final int msgLastStep = 0x20;
    public final int msgPauseNotify = 0x21;
    public final int msgFinish = 0x22;

    public ConstraintLayout parentLayout;
    public AdvTextSwitcher textSwitcher;

    public TextView curNumText;
    public TextView upgradeNumText;
    public ProgressBar curProgress;
    public ProgressBar upgradeProgress;

    public View dialLayout;
    public ImageView pointerImage;
    public ImageView successImage;
    public WifiSpeedView speedView;

    public TextView upgradePercentText;
    public TextView finalNumText;

    public WifiSpeedProgressView progressView;

    public final Random random = new Random();
    /**
     * One-decimal pattern shared by every speed and percent string; for example 81.92 formats as
     * "81.9".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.0");
    public WifiSpeedHandler messageHandler;
    /**
     * Set in onPause and cleared in onResume; doHandlerMsg checks it to defer work while the page
     * is not in the foreground.
     */
    public volatile boolean paused = false;
    public volatile boolean stepDone = false;
    /**
     * pendingDump and pendingFinish record a step-done or last-step message that arrived while
     * paused, so onResume can run it later; each is cleared before it runs, so it fires once.
     */
    public volatile boolean pendingDump = false;
    public volatile boolean pendingFinish = false;
    public RotateAnimation rotateAnimation;
    public String fromSource = "";
    public String content = "";

    /**
     * Speed in KB/s shown on the dial. buildInitialSpeedText seeds it, each applySpeedStep raises
     * it, and showFinalResult compares it with initialSpeed.
     */
    public float currentSpeed;
    public float initialSpeed;
    /**
     * Gain percentage with no sign or % suffix. showFinalResult sets it, and the dump-page action
     * receives it along with currentSpeed.
     */
    public String percentText;
    /**
     * Last PageCallBackInfo received over EventBus. finishAndExit reads it, so the last step can
     * only run after an event has set it.
     */
    public PageCallBackInfo callBackInfo;
    public AnimatorSet animatorSet;
    /**
     * Last text-animator value applied. Starting at -1 lets the first animated value 0 count as a
     * change.
     */
    public int speedStep = -1;
    public final ConstraintSet constraintSet = new ConstraintSet();
    public FlipAnimation flipAnimation;
    /**
     * Only the line animator from showFinalResult is stored here for onDestroy to cancel. The
     * first pass uses a local of the same name that animatorSet holds.
     */
    public ValueAnimator lineAnimator;
    public boolean backHomeFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_speed;
    }

    @Override
    public void initPresenter() {
        // Binds every view the animations touch. initView and the animation chain it starts use
        // these without null checks, so they must be bound first.
        parentLayout = findViewById(R.id.wifi_parent);

        textSwitcher = findViewById(R.id.wifi_textswitch);
        curNumText = findViewById(R.id.wifi_cur_num);
        upgradeNumText = findViewById(R.id.wifi_upgrade_num);
        curProgress = findViewById(R.id.wifi_cur_progress);
        upgradeProgress = findViewById(R.id.wifi_upgrade_progress);
        dialLayout = findViewById(R.id.wifi_dial_layout);
        pointerImage = findViewById(R.id.wifi_pointer_img);
        successImage = findViewById(R.id.wifi_success_img);
        speedView = findViewById(R.id.wifi_speed_view);

        upgradePercentText = findViewById(R.id.wifi_upgrade_percent);
        finalNumText = findViewById(R.id.wifi_final_num);

        progressView = findViewById(R.id.wifi_progress_view);

        // Records when the speed-up page was last opened, under a preference key, at the moment
        // the views are bound.
        PreferenceUtils.getInstance().putLong("clean_net_accelerate_last_time", System.currentTimeMillis());
    }

    @Override
    public void initView() {
        // The handler holds the activity weakly, so queued delayed messages don't keep a destroyed
        // activity reachable.
        messageHandler = new WifiSpeedHandler(WifiSpeedAnimActivity.this);
        // Five switcher texts. The three animation steps and the delayed post in showFinalResult
        // each advance the switcher once, four advances in all.
        String[] texts = new String[]{"正在分析网络带宽", "正在优化CDN加速", "正在优化QoS能力", "正在提升上网速度", "恭喜您,加速成功!"};
        // Registers for onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (getIntent() != null){
            fromSource = getIntent().getStringExtra("clean_comefrom");
            content = getIntent().getStringExtra("clean_content");
        }
        textSwitcher.setTexts(texts);
        textSwitcher.setAnim(R.anim.fade_in_slide_in, R.anim.fade_out_slide_out);
        // Starts the chain: pointer wobble, then the speed animators, then the result and flips,
        // then the step-done message.
        startRotateAnimation();
        if (getIntent().getBooleanExtra("backHomeFromNotify", false)) {
            backHomeFlag = true;
        }

        // Preference setup and page-data handling run as a background task, keeping that work off
        // the main thread during the animation.
        TaskExecutor.executeNormalTask("", new Runnable() {
            @Override
            public void run() {
                PreferenceUtils.initNewsJsonPrefs();
                ConfigTimeUtils.dealPageData(fromSource, "clean_content_net_accelerate", 0L, 0, null);
            }
        });
    }

    /**
     * Cancels every stored animation so it cannot start later stages. Cancelling an Animator still
     * delivers onAnimationEnd, which is why the end listeners return early when isFinishing is
     * true.
     */
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (lineAnimator != null) {
            lineAnimator.cancel();
        }
        if (flipAnimation != null) {
            flipAnimation.cancel();
        }
    }

    /**
     * EventBus calls this on the main thread. When isNeedToLastAnimation is true the last step
     * waits 1000 ms; otherwise it is queued at once. Nothing is sent if onPause has already
     * cleared the handler.
     */
    public void onEventMainThread(PageCallBackInfo pageCallBackInfo) {
        if (pageCallBackInfo != null) {
            this.callBackInfo = pageCallBackInfo;
            LogUtil2.i(LogUtil2.logEnabled,"wangfang","WifiSpeedAnimActivity---onEventMainThread----109--  pageCallBackInfo.isNeedToLastAnimation() = " + pageCallBackInfo.isNeedToLastAnimation());

            if (pageCallBackInfo.isNeedToLastAnimation()){
                if (messageHandler != null){
                    messageHandler.sendEmptyMessageDelayed(msgLastStep , 1000);
                }
            }else {
                if (messageHandler != null){
                    messageHandler.sendEmptyMessage(msgLastStep);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows a toast and returns false without calling super. Menu is consumed, and other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(this, getResources().getString(R.string.main_net_accelerate_work), Toast.LENGTH_SHORT).show();
            return false;
        }else if (keyCode == KeyEvent.KEYCODE_MENU){
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        PageViewTracker.pageEndAnim(this, content);
        // While finishing, all queued messages and posted runnables are dropped and the handler is
        // nulled. This is why every later send checks for null.
        if (isFinishing()){
            if (messageHandler != null){
                messageHandler.removeCallbacksAndMessages(null);
                messageHandler=null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        PageViewTracker.pageStartAnim(this, content);
        // A step-done that arrived while paused is replayed here: the dump-page action runs with
        // the saved speed and percent, and VIP members get a finish 200 ms later.
        if (pendingDump) {
            pendingDump = false;
            ConfigTimeUtils.dealDumpPageAction(this,"clean_content_net_accelerate",fromSource, 0,"mWxGarbageSizeList",false,false,currentSpeed,percentText,0,null,null);

            if(CleanAppApplication.isVipMember()){
                messageHandler.sendEmptyMessageDelayed(msgFinish,200);
            }
        }
        // A last step deferred by pause runs now, and the flag is cleared first so it runs once.
        if (pendingFinish){
            pendingFinish=false;
            finishAndExit();
        }
    }

    /**
     * Forwards messages to doHandlerMsg only while the activity can still be reached. Once it has
     * been collected, messages are dropped silently.
     */
    public static class WifiSpeedHandler extends Handler {

        public WeakReference<WifiSpeedAnimActivity> wifiSpeedActivityWR;

        public WifiSpeedHandler(WifiSpeedAnimActivity wifiSpeedActivity) {
            wifiSpeedActivityWR = new WeakReference<>(wifiSpeedActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (wifiSpeedActivityWR != null && wifiSpeedActivityWR.get() != null) {
                wifiSpeedActivityWR.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Runs on the main looper. msgStepDone runs the dump-page action, or defers it while paused.
     * msgLastStep hands off and exits, or defers that while paused. msgFinish simply closes the
     * page.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case msgStepDone:
                stepDone = true;
                LogUtil2.i(LogUtil2.logEnabled,"cleaning","WifiSpeedAnimActivity  --- 84");
                // While paused, a msgPauseNotify message is also queued, next to the pendingDump
                // flag set below.
                if (paused && messageHandler != null){
                    messageHandler.sendEmptyMessage(msgPauseNotify);
                }
                LogUtil2.i(LogUtil2.logEnabled,"cleaning","WifiSpeedAnimActivity  --- 89  isPaused = " + paused);
                if (!paused) {
                    LogUtil2.i(LogUtil2.logEnabled,"cleaning","WifiSpeedAnimActivity  --- 94   ");
                    // Passes currentSpeed and percentText, which showFinalResult set before the
                    // flip chain reached this message.
                    ConfigTimeUtils.dealDumpPageAction(this,"clean_content_net_accelerate",fromSource, 0,"mWxGarbageSizeList", false,false,currentSpeed,percentText,0,null,null);
                    // VIP members close the page 200 ms after the dump action instead of waiting
                    // for a last-step event.
                    if(CleanAppApplication.isVipMember()){
                        messageHandler.sendEmptyMessageDelayed(msgFinish,200);
                    }
                } else {
                    pendingDump = true;
                }

                break;
            case msgLastStep:
                LogUtil2.i(LogUtil2.logEnabled,"cleaning","WifiSpeedAnimActivity  --- 156");
                if (paused){
                    // Deferred until onResume so the handoff screen is not started while this page
                    // is in the background.
                    pendingFinish = true;
                }else {
                    finishAndExit();
                }
                break;
            case msgFinish:
                // Plain finish, without the intent handoff that finishAndExit performs.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns 3% to 5% of the current speed. For example, 2560 KB/s with a factor of 4.0 gives
     * 2560 × 4 / 100 = 102.4 KB/s.
     */
    private float computeSpeedDelta() {
        return (this.currentSpeed * randomFloat(3, 5)) / 100;
    }

    private float randomFloat(int min, int max) {
        // Uniform in [min, max), because nextFloat is in [0, 1). So randomFloat(3, 5) = 3 + 2·r.
        return min + random.nextFloat() * (max - min);
    }

    /**
     * Swings the pointer from 0 to 15° about its centre for 500 ms, then back (repeat count 1,
     * REVERSE), about 1 s in all. Only its end starts the real measuring stage.
     */
    private void startRotateAnimation() {
        rotateAnimation = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pointerImage.setAnimation(rotateAnimation);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Skips the next stage when the page is already finishing, so a cancelled wobble
                // starts no animators.
                if (isFinishing()) {
                    return;
                }
                // Replaces the loading spinner with the first measured speed.
                // buildInitialSpeedText also seeds currentSpeed and initialSpeed, which
                // startSpeedAnimations then grows.
                curProgress.setVisibility(View.GONE);
                curNumText.setVisibility(View.VISIBLE);
                curNumText.setText(buildInitialSpeedText());

                speedView.initView();
                startSpeedAnimations();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setDuration(500);
        pointerImage.startAnimation(rotateAnimation);
    }

    /**
     * Advances the hint item for this feature and sends msgStepDone. It is reached only 500 ms
     * after the success flip ends.
     */
    private void startFinishing() {
        HintColorManager.getInstance().nextHintItem(HintColorManager.NET_ACCELERATE_HINT);
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(msgStepDone);
        }
    }

    private void applySpeedStep() {
        // Each call grows currentSpeed by a 3–5% delta. It shows the delta in upgradeNumText and
        // the new total in curNumText, and on the first call it swaps the spinner for text.
        float speedDelta = computeSpeedDelta();
        LogUtil2.i(LogUtil2.logEnabled, LogUtil2.defaultTag,"加速"+ (speedStep+1)+":   "+speedDelta+"KB/s");
        if (upgradeNumText.getVisibility() == View.GONE) {
            upgradeNumText.setVisibility(View.VISIBLE);
        }
        if (upgradeProgress.getVisibility() == View.VISIBLE) {
            upgradeProgress.setVisibility(View.GONE);
        }

        // Both unit strings are built and the one matching the size is used; the last four
        // characters, "MB/s" or "KB/s", get the smaller unit style. A delta of 102.4 gives
        // "102.4KB/s", and a delta of 2048 would give "2.0MB/s".
        String deltaStr = this.decimalFormat.format(speedDelta / 1024).concat("MB/s");
        String deltaStrKb = this.decimalFormat.format(speedDelta).concat("KB/s");

        SpannableString spannableString;
        if (speedDelta >= 1024) {
            spannableString = new SpannableString(deltaStr);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_wifi_speed_style12),
                    deltaStr.length() - 4, deltaStr.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(deltaStrKb);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_wifi_speed_style12),
                    deltaStrKb.length() - 4, deltaStrKb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        upgradeNumText.setText(spannableString);
        // Speed grows compoundingly. Three steps at 3–5% each raise it by about 9.3% to 15.8%
        // overall, from 1.03³ to 1.05³.
        currentSpeed += speedDelta;
        String newSpeedStr = this.decimalFormat.format(currentSpeed / 1024).concat("MB/s");
        String newSpeedStrKb = this.decimalFormat.format(currentSpeed).concat("KB/s");

        if (currentSpeed >= 1024) {
            spannableString = new SpannableString(newSpeedStr);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_wifi_speed_style12),
                    newSpeedStr.length() - 4, newSpeedStr.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(newSpeedStrKb);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_wifi_speed_style12),
                    newSpeedStrKb.length() - 4, newSpeedStrKb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        curNumText.setText(spannableString);
        LogUtil2.i(LogUtil2.logEnabled, LogUtil2.defaultTag,"当前速度"+ (speedStep+1)+":   "+curNumText.getText());


    }


    /**
     * post defers building until the view's queue runs, so the speed view's height is read after
     * pending layout. The four animators then run together: three for 2100 ms and the text one for
     * 1750 ms.
     */
    private void startSpeedAnimations() {
        speedView.post(new Runnable() {
            @Override
            public void run() {
                // The line offset runs from 0 to twice the speed view's height, passed to animLine
                // on each frame.
                ValueAnimator lineAnimator = ValueAnimator.ofInt(0, speedView.getSpeedViewHeight() * 2);
                lineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        speedView.animLine(value);
                    }
                });
                lineAnimator.setInterpolator(new LinearInterpolator());
                lineAnimator.setDuration(2100);

                // The value runs from 0 to 2 over 1750 ms, and integer evaluation truncates, so it
                // reads 0, then 1 from the halfway point, then 2 at the end. With speedStep
                // starting at -1, the changes -1→0, 0→1 and 1→2 each fire one step before the
                // value is recorded.
                ValueAnimator textAnimator = ValueAnimator.ofInt(0, 2);
                textAnimator.setDuration(1750);
                textAnimator.setInterpolator(new LinearInterpolator());
                textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        if (speedStep != value) {
                            textSwitcher.next();
                            applySpeedStep();
                            WifiSpeedAnimActivity.this.speedStep = value;
                        }
                    }
                });

                // The pointer turns from -30° to 210°, a 240° arc that matches the 0–240 sweep of
                // the progress view over the same 2100 ms.
                ObjectAnimator pointerAnimator = ObjectAnimator.ofFloat(pointerImage, "rotation", new float[]{-30, 210});
                pointerAnimator.setInterpolator(new LinearInterpolator());
                pointerAnimator.setDuration(2100);

                ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0, 240);
                sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        progressView.sweep(value);
                    }
                });
                sweepAnimator.setInterpolator(new LinearInterpolator());
                sweepAnimator.setDuration(2100);

                animatorSet = new AnimatorSet();
                animatorSet.playTogether(lineAnimator, textAnimator, pointerAnimator, sweepAnimator);
                // When the set ends, or is cancelled by onDestroy (which also ends it), the result
                // stage runs unless the page is finishing.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isFinishing()) {
                            return;
                        }

                        showFinalResult();
                    }
                });
                animatorSet.start();
            }
        });
    }

    /**
     * Runs one more 1000 ms line pass and shows the percentage gain and final speed. It animates
     * the layout change, advances the switcher after 500 ms, and flips the dial to the success
     * image.
     */
    private void showFinalResult() {
        lineAnimator = ValueAnimator.ofInt(0, speedView.getSpeedViewHeight() * 2);
        lineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                speedView.animLine(value);
            }
        });
        lineAnimator.setDuration(1000);
        lineAnimator.start();

        // Gain is relative to initialSpeed. Going from 2560 to 2900 KB/s gives (340 / 2560) · 100
        // = 13.28, formatted "13.3" and shown as "+13.3%" with the "%" styled.
        this.percentText = this.decimalFormat.format((this.currentSpeed - this.initialSpeed) / this.initialSpeed * 100);
        String percentStr = "+".concat(this.percentText).concat("%");
        SpannableString spannableString = new SpannableString(percentStr);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_wifi_speed_style12),
                percentStr.length() - 1, percentStr.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        upgradePercentText.setText(spannableString);

        // The final speed makes the same MB/s or KB/s choice as elsewhere, but styles its unit
        // suffix with style23.
        String finalSpeedStr = this.decimalFormat.format(this.currentSpeed / 1024).concat("MB/s");
        String finalSpeedStrKb = this.decimalFormat.format(this.currentSpeed).concat("KB/s");

        if (this.currentSpeed >= 1024) {
            spannableString = new SpannableString(finalSpeedStr);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_wifi_speed_style23),
                    finalSpeedStr.length() - 4, finalSpeedStr.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(finalSpeedStrKb);
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_wifi_speed_style23),
                    finalSpeedStrKb.length() - 4, finalSpeedStrKb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        finalNumText.setText(spannableString);

        // The set is cloned from the current layout so only the visibility changes below differ.
        // The transition begins before applyTo so those changes animate instead of jumping.
        constraintSet.clone(parentLayout);
        TransitionManager.beginDelayedTransition(parentLayout);

        constraintSet.setVisibility(R.id.wifi_divider, ConstraintSet.INVISIBLE);
        constraintSet.setVisibility(R.id.wifi_cur_speed, ConstraintSet.GONE);
        constraintSet.setVisibility(R.id.wifi_cur_progress, ConstraintSet.GONE);
        constraintSet.setVisibility(R.id.wifi_cur_num, ConstraintSet.GONE);

        constraintSet.setVisibility(R.id.wifi_upgrade_speed, ConstraintSet.GONE);
        constraintSet.setVisibility(R.id.wifi_upgrade_progress, ConstraintSet.GONE);
        constraintSet.setVisibility(R.id.wifi_upgrade_num, ConstraintSet.GONE);

        constraintSet.setVisibility(R.id.wifi_percent_layout, ConstraintSet.VISIBLE);
        constraintSet.setVisibility(R.id.wifi_final_num, ConstraintSet.VISIBLE);
        constraintSet.applyTo(parentLayout);

        // Advances the switcher once more, 500 ms after the result appears. This is dropped if
        // onPause has cleared the handler.
        if (messageHandler != null) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (textSwitcher != null) {
                        textSwitcher.next();
                    }
                }
            }, 500);
        }

        // The first flip takes angles 0 to 90 about the dial's centre over 500 ms and keeps its
        // end state. Its end hides the dial, shows the success image and flips that through 270 to
        // 360.
        flipAnimation = new FlipAnimation(this, 0f, 90f, dialLayout.getWidth() / 2, dialLayout.getHeight() / 2, 1.f, true);
        flipAnimation.setDuration(500);
        flipAnimation.setFillAfter(true);
        flipAnimation.setInterpolator(new AccelerateInterpolator());
        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Stops the chain here if the page is closing, so no success flip or step-done
                // message follows.
                if (isFinishing()) {
                    return;
                }

                dialLayout.setVisibility(View.INVISIBLE);
                successImage.setVisibility(View.VISIBLE);

                // After this second flip ends and another 500 ms passes, startFinishing sends the
                // step-done message.
                Animation successFlipAnimation = new FlipAnimation(WifiSpeedAnimActivity.this, 270f, 360f, successImage.getWidth() / 2, successImage.getHeight() / 2, 1.f, false);
                successFlipAnimation.setDuration(500);
                successFlipAnimation.setFillAfter(true);
                successFlipAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (successImage != null) {
                            successImage.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startFinishing();
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                successFlipAnimation.setInterpolator(new DecelerateInterpolator());
                successImage.startAnimation(successFlipAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        dialLayout.startAnimation(flipAnimation);
    }

    private int randomInt(int min, int max) {
        // Inclusive on both ends: randomInt(28, 36) = 28 + nextInt(9), giving 28 to 36, and
        // randomInt(1024, 1843) gives 1024 to 1843.
        return min + this.random.nextInt(max - min + 1);
    }

    /**
     * When the callback asks for the last animation, builds an intent from its jump data, passes
     * it to the jump utility with the finish config for this content, then starts it. In every
     * case, pending messages are dropped and the page finishes 200 ms later.
     */
    private void finishAndExit() {
        LogUtil2.i(LogUtil2.logEnabled,"cleaning","WifiSpeedAnimActivity---step2Finish----173--  mPageCallBackInfo.isNeedToLastAnimation() = " + callBackInfo.isNeedToLastAnimation());
        if (callBackInfo.isNeedToLastAnimation()){
            Intent intent = new Intent();
            if (callBackInfo.getDalbeRenIntentDataInfo() != null){
                intent.putExtra("clean_comefrom", callBackInfo.getDalbeRenIntentDataInfo().getComeFrom());
                intent.putExtra("clean_content", callBackInfo.getDalbeRenIntentDataInfo().getmContent());
                intent.putExtra("garbageSize", callBackInfo.getDalbeRenIntentDataInfo().getGarbageSize());
                intent.putExtra("clean_net_speed", callBackInfo.getDalbeRenIntentDataInfo().getNetSpeed());
                intent.putExtra("clean_net_speed_percent", callBackInfo.getDalbeRenIntentDataInfo().getNetSpeedPercent());
                // Wx data is forwarded only when it is non-empty and longer than two characters.
                if(!TextUtils.isEmpty(callBackInfo.getDalbeRenIntentDataInfo().getmWxData()) && callBackInfo.getDalbeRenIntentDataInfo().getmWxData().length()>2)
                    intent.putExtra("clean_wx_to_dalberen_data", callBackInfo.getDalbeRenIntentDataInfo().getmWxData());

            }
            DalbeRenJumpUtils.jumpWhichTypeFinishDoneActivity(null, intent, this, AdConfigManager.getInstance().getFinishConfigBeanByContent("clean_content_net_accelerate"));
            startActivity(intent);
        }
        if (messageHandler != null){
            messageHandler.removeCallbacksAndMessages(null);
        }
        // A fresh handler posts the delayed finish, because messageHandler's queue was just
        // cleared and the field may already be null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    /**
     * Seeds currentSpeed and initialSpeed in KB/s and returns the styled starting text. Off Wi-Fi
     * it picks a random 1024 to 1843; for example 1536 shows as "1.5MB/s".
     */
    private SpannableString buildInitialSpeedText() {
        if (!NetWorkUtils.isWifi(this)) {
            this.currentSpeed = this.randomInt(1024, 1843);
            initialSpeed = currentSpeed;
            String speedStr = this.decimalFormat.format(this.currentSpeed / 1024).concat("MB/s");
            String speedStrKb = this.decimalFormat.format(this.currentSpeed).concat("KB/s");
            if (this.currentSpeed >= 1024) {
                SpannableString spannableString = new SpannableString(speedStr);
                spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_wifi_speed_style12),
                        speedStr.length() - 4, speedStr.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            } else {
                SpannableString spannableString = new SpannableString(speedStrKb);
                spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_wifi_speed_style12),
                        speedStrKb.length() - 4, speedStrKb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        }
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String speedStr;
            String speedStrKb;
            if (wifiInfo != null) {
                LogUtil2.i(LogUtil2.logEnabled, LogUtil2.defaultTag,"当前wifi最大网速:  "+wifiInfo.getLinkSpeed()+"Mbps");
                // Link speed in Mbps is divided by 28 to 36 and scaled by 1024. For example 80
                // Mbps / 32 = 2.5, times 1024 is 2560 KB/s, shown as "2.5MB/s". A zero or negative
                // link speed skips the return and falls through to the fallback below.
                this.currentSpeed = ((float)wifiInfo.getLinkSpeed() / randomInt(28, 36)) * 1024;
                initialSpeed = currentSpeed;
                if (this.currentSpeed > 0) {
                    if (this.currentSpeed >= 1024) {
                        speedStr = this.decimalFormat.format(this.currentSpeed / 1024).concat("MB/s");
                        SpannableString spannableString = new SpannableString(speedStr);
                        spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_wifi_speed_style12),
                                speedStr.length() - 4, speedStr.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
                        return spannableString;
                    } else {
                        speedStrKb = this.decimalFormat.format(this.currentSpeed).concat("KB/s");
                        SpannableString spannableString = new SpannableString(speedStrKb);
                        spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_wifi_speed_style12),
                                speedStrKb.length() - 4, speedStrKb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
                        return spannableString;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when the Wi-Fi read throws or gives no positive speed. It picks 5 to 8 MB/s,
        // from 5120 up to just below 8192 KB/s, and shows it in MB/s.
        this.currentSpeed = this.randomFloat(5, 8) * 1024;
        initialSpeed = currentSpeed;
        String currentSpeedStr = this.decimalFormat.format(this.currentSpeed / 1024).concat("MB/s");
        SpannableString  spannableString = new SpannableString(currentSpeedStr);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.item_wifi_speed_style12),
                currentSpeedStr.length() - 4, currentSpeedStr.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
