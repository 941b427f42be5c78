/*
 * Runs a three-pass scan screen: personal-information rows, then app icons, then network rows. Two
 * self-reposting runnables drive it on a weakly referencing Handler, raising a progress counter
 * every 30 ms and sending a message code for each progress band. doHandlerMsg turns those codes
 * into UI steps: stopping each row's spinning circle, scrolling the row titles through an
 * eight-item list, and, in the random mode, moving the red marks that applyRandomResults placed.
 * When a pass ends, advanceHandlerStage or advanceScanStage raises scanStage and restarts the row
 * animations; the last pass reports counts through SCAgent and opens a follow-up screen.
 * entranceStart uses stored times and daily flags to choose between this screen, its finished mode
 * and a no-garbage screen.
 */
package com.eldatix.clean.antivirus;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.seldeno.next.common.commonutils.MathUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.toutiao.R;

import app.util.TimeUtils;
import app.util.ImageLoader;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.PrefsUtil2;
import app.clean.support.HintColorManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Only rl_back is registered with this click listener, and onKeyDown swallows hardware back, so
 * that button is the one way to leave before the scan ends.
 */
public class VirusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes handled by doHandlerMsg. progressRunnable sends 2, 3, 4, 5, 22, 23, 24 and
     * finally 25, which chains to 6; networkRunnable sends 7, 8, 9, 16, 18, 19, 20 and finally 21,
     * which chains to 17.
     */
    public static final int MSG_START_SCAN = 1;
    public static final int MSG_FIRST_STATE_DONE = 2;
    public static final int MSG_SECOND_STATE_DONE = 3;
    public static final int MSG_THIRD_STATE_DONE = 4;
    public static final int MSG_NETWORK_APPLY = 5;
    public static final int MSG_NETWORK_FINISH = 6;
    public static final int MSG_FIRST_STATE_ALT = 7;
    public static final int MSG_SECOND_STATE_ALT = 8;
    public static final int MSG_THIRD_STATE_ALT = 9;

    public static final int MSG_PRIVACY_PROGRESS = 16;
    public static final int MSG_FOURTH_STATE_ALT = 17;

    public static final int MSG_SIXV_PROGRESS = 18;
    public static final int MSG_SIXTH_STATE_ALT = 19;


    public static final int MSG_SEVEN_PROGRESS = 20;
    public static final int MSG_SEVENTH_STATE_ALT = 21;

    public static final int MSG_EIGHT_PROGRESS = 22;
    public static final int MSG_EIGHTH_STATE_ALT = 23;

    public static final int MSG_NINE_PROGRESS = 24;
    public static final int MSG_NINETH_STATE_ALT = 25;
    /**
     * Launch source read from the clean_comefrom extra and passed on to whichever screen follows;
     * it stays null when the intent carries no extras.
     */
    public String comeFrom;
    /**
     * Set only by showRiskCounts stage 2 and summed in startCleanAnimation.
     */
    public int intentRiskCount; // 网络安全风险
    /**
     * Set only by showRiskCounts stage 1 and summed in startCleanAnimation.
     */
    public int privacyRiskCount; // 个人信息风险（隐私）

    /**
     * Counted by showVirusAppCount, the final-pass branches and startCleanAnimation. The list
     * loaded in initViewAndData is a separate local variable, so that load does not fill this
     * field.
     */
    public List<ApkInfo> apkList = new ArrayList<>();
    /**
     * Pass counter from 0 to 3, read by advanceHandlerStage and advanceScanStage to pick the next
     * step. Each of their cases adds one, and the back button and onDestroy set it back to 0.
     */
    public int scanStage;
    /**
     * Posts both runnables and carries every message code; it is created first in initViewAndData
     * because the posted setup runnable uses it.
     */
    public MemberRemindManager handler;

    public RelativeLayout backLayout; // 后退按钮

    public ImageView scanImage; // 扫描动画
    public ImageView scanFinishedImage; // 扫描完成后显示
    public TextView percentText; // 进度（百分比）

    public RelativeLayout scanLayout; // 扫描中界面
    public TextView statusText; // 状态

    public ImageView privacyImage;// 个人信息风险
    public TextView privacyText;

    public ImageView appImage;// 恶意应用

    public TextView appText;

    public ImageView intentSecurityImage; // 网络安全风险
    public TextView intentSecurityNumberText;
    public TextView intentSecurityText;

    public LinearLayout bottomLayout;// 底部

    public TextView firstTitle;
    public ImageView firstStateImage;
    public TextView fourTitle;
    public View firstLineTips;

    public TextView secondTitle;
    public ImageView secondStateImage;
    public View secondLineTips;
    public RelativeLayout secondTipsLayout;
    public RelativeLayout firstTipsLayout;

    public TextView thirdTitle;
    public ImageView thirdStateImage;
    public View thirdLineTips;
    public RelativeLayout thirdTipsLayout;

    public ImageView fourStateImage;
    public View fourLineTips;
    public RelativeLayout fourTipsLayout;
    public ImageView firstStateCircle;
    public ImageView secondStateCircle;
    public ImageView thirdStateCircle;
    public ImageView fourStateCircle;
    /**
     * Built in startRotateAnimations. doHandlerMsg cancels one per row as that row's result
     * appears, and startScanAnimations restarts all four for the next pass, so both need
     * startRotateAnimations to have run first.
     */
    public ObjectAnimator firstCircleAnimator;
    public ObjectAnimator secondCircleAnimator;
    public ObjectAnimator thirdCircleAnimator;
    public ObjectAnimator fourthCircleAnimator;
    /**
     * Kept only so onDestroy can cancel the endless rotation of scanImage.
     */
    private ObjectAnimator scanAnimator;
    public TextView privacyNumberText;
    public RelativeLayout textAndStateLayout;
    public ViewFlipper iconFlipper;
    /**
     * The ten icon slots of the flipper page, filled in initViewAndData; its length also becomes
     * appNumber.
     */
    public ImageView[] appIconViews;
    public ImageView[] spareIconViews;
    public RelativeLayout percentLayout;
    public TextView appNumberText;
    public RelativeLayout bgLayout;

    /**
     * The four row result images from top to bottom. The wrong-index fields are indexes into this
     * array.
     */
    public ImageView[] scanImages;
    /**
     * 1 during the personal-information pass and 2 for the network pass. Only the first case of
     * advanceHandlerStage raises it. It selects the title set and which preference group
     * applyRandomResults writes.
     */
    public int stage;
    /**
     * 0 before any random draw, 1 when applyRandomResults placed one mark, 2 when it placed two.
     * The same number serves as the risk count stored in privacyRisk and networkRisk and shown by
     * showRiskCounts.
     */
    public int resultMode;
    /**
     * Percent shown on screen. It is not reset between passes: each pass of 20 ticks adds 40, so
     * the third pass pushes it past 100, where it is clamped.
     */
    public int displayedCount;
    /**
     * Per-pass counter that the runnables raise by 5 per tick and compare with their bands; each
     * new pass sets it back to 0 before restarting a runnable.
     */
    public int progress;

    /**
     * Values logged and sent with the scan result event. privacyRisk and networkRisk copy
     * resultMode at the end of their passes, and appNumber is replaced by the icon slot count.
     */
    public Integer privacyRisk = 0;
    public Integer appNumber = 10;
    public Integer networkRisk = 0;

    @Override
    public int getContentViewId() {
        // Status bar colour and light-content flag are applied here, before the layout id is
        // returned.
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_virus;
    }

    /**
     * Reads the launch source, counts each opening in a preference, binds the views and sets the
     * first-pass state. The scan itself starts in a runnable posted to the decor view, so it
     * begins only after this method has returned.
     */
    @Override
    public void initViewAndData() {
        handler = new MemberRemindManager(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, obtainView(R.id.v_tong_zhi_lan));

        if (getIntent() != null && getIntent().getExtras() != null) {
            comeFrom = getIntent().getExtras().getString("clean_comefrom", "clean_comefrom_antivirus");
        }
        // Read-then-write increment; on the first opening the default 0 is read and 1 is stored.
        int upgradeFrequency = PrefsUtil2.getInstance().getInt("clean_antivirusstate_upgrade_frequency", 0);
        PrefsUtil2.getInstance().putInt("clean_antivirusstate_upgrade_frequency", upgradeFrequency + 1);


        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);
        scanImage = (ImageView) findViewById(R.id.iv_virus_scan);
        scanFinishedImage = (ImageView) findViewById(R.id.iv_virus_scan_finished);
        percentText = (TextView) findViewById(R.id.percent_virus_number);
        scanLayout = (RelativeLayout) findViewById(R.id.rl_virus_scan);
        statusText = (TextView) findViewById(R.id.tv_virus_scan);

        privacyImage = (ImageView) findViewById(R.id.img_virus_privacy);
        privacyText = (TextView) findViewById(R.id.tv_virus_privacy);

        appImage = (ImageView) findViewById(R.id.img_virus_app);
        appText = (TextView) findViewById(R.id.tv_virus_app);
        intentSecurityImage = (ImageView) findViewById(R.id.img_virus_intent_security);
        intentSecurityNumberText = (TextView) findViewById(R.id.tv_intent_security_number);
        intentSecurityText = (TextView) findViewById(R.id.tv_virus_intent_security);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_virus_bottom);
        firstTitle = (TextView) findViewById(R.id.tv_first_title);
        firstStateImage = (ImageView) findViewById(R.id.iv_first_state_img);
        fourTitle = (TextView) findViewById(R.id.tv_four_title);
        firstLineTips = (View) findViewById(R.id.line_first_tips);
        secondTitle = (TextView) findViewById(R.id.tv_second_title);
        secondStateImage = (ImageView) findViewById(R.id.iv_second_state_img);
        secondLineTips = (View) findViewById(R.id.line_second_tips);
        secondTipsLayout = (RelativeLayout) findViewById(R.id.rl_second_tips);
        secondTipsLayout = (RelativeLayout) findViewById(R.id.rl_second_tips);
        thirdTitle = (TextView) findViewById(R.id.tv_third_title);
        thirdStateImage = (ImageView) findViewById(R.id.iv_third_state_img);
        thirdLineTips = (View) findViewById(R.id.line_third_tips);
        thirdTipsLayout = (RelativeLayout) findViewById(R.id.rl_third_tips);
        fourStateImage = (ImageView) findViewById(R.id.iv_four_state_img);
        fourLineTips = (View) findViewById(R.id.line_four_tips);
        fourTipsLayout = (RelativeLayout) findViewById(R.id.rl_four_tips);
        firstTipsLayout = (RelativeLayout) findViewById(R.id.rl_first_tips);
        firstStateCircle = (ImageView) findViewById(R.id.iv_first_state_circle);
        secondStateCircle = (ImageView) findViewById(R.id.iv_second_state_circle);
        thirdStateCircle = (ImageView) findViewById(R.id.iv_third_state_circle);
        fourStateCircle = (ImageView) findViewById(R.id.iv_four_state_circle);
        privacyNumberText = (TextView) findViewById(R.id.tv_virus_privacy_number);
        textAndStateLayout = (RelativeLayout) findViewById(R.id.rl_text_and_state);
        iconFlipper = (ViewFlipper) findViewById(R.id.view_flipper_icon_group);
        percentLayout = (RelativeLayout) findViewById(R.id.rl_percent);
        appNumberText = (TextView) findViewById(R.id.tv_virus_app_number);
        bgLayout = (RelativeLayout) findViewById(R.id.rl_bg);


        // First-pass state: no pass finished, personal-information stage, no random draw yet, and
        // 0 percent shown.
        scanStage = 0;
        scanImages = new ImageView[] { firstStateImage, secondStateImage, thirdStateImage, fourStateImage };

        stage = 1;
        resultMode = 0;
        displayedCount = 0;


        // The order inside matters. resetSafetyPrefs clears old item flags before
        // applyRandomResults sets new ones, and startRotateAnimations must create the animators
        // before any message that cancels or restarts them can arrive.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                resetSafetyPrefs();
                startRotateAnimations();
                // Adds the icon page to the flipper; the ten image views are then looked up
                // through the flipper, which searches the added page.
                View flipper1 = LayoutInflater.from(VirusActivity.this).inflate(R.layout.view_sacn_flipper1, null);
                iconFlipper.addView(flipper1);

                ImageView icon1 = (ImageView) iconFlipper.findViewById(R.id.iv_icon1);
                ImageView icon2 = (ImageView) iconFlipper.findViewById(R.id.iv_icon2);
                ImageView icon3 = (ImageView) iconFlipper.findViewById(R.id.iv_icon3);
                ImageView icon4 = (ImageView) iconFlipper.findViewById(R.id.iv_icon4);
                ImageView icon5 = (ImageView) iconFlipper.findViewById(R.id.iv_icon5);
                ImageView icon6 = (ImageView) iconFlipper.findViewById(R.id.iv_icon6);
                ImageView icon7 = (ImageView) iconFlipper.findViewById(R.id.iv_icon7);
                ImageView icon8 = (ImageView) iconFlipper.findViewById(R.id.iv_icon8);
                ImageView icon9 = (ImageView) iconFlipper.findViewById(R.id.iv_icon9);
                ImageView icon10 = (ImageView) iconFlipper.findViewById(R.id.iv_icon10);
                appIconViews = new ImageView[] { icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, icon10 };

                // Slide animations used when advanceHandlerStage or advanceScanStage calls
                // showNext for the app pass.
                iconFlipper.setInAnimation(AnimationUtils.loadAnimation(VirusActivity.this, R.anim.anim_right_in));
                iconFlipper.setOutAnimation(AnimationUtils.loadAnimation(VirusActivity.this, R.anim.right_left));

                // Loads the list from AppUtil.getUserApp on an io thread and delivers it on the
                // main thread to fill the icon slots. scanVirus here only logs the list size.
                Observable.create(new ObservableOnSubscribe<List<ApkInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ApkInfo>> emitter) throws Exception {
                        // This local list shadows the apkList field, so the field is left as it
                        // was.
                        List<ApkInfo> apkList = AppUtil.getUserApp(VirusActivity.this);
                        scanVirus(apkList);
                        emitter.onNext(apkList);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<List<ApkInfo>>() {
                      // The subscription is not kept, and an error reaches an empty handler,
                      // leaving the icon slots unfilled.
                      @Override
                      public void onSubscribe(Disposable d) {

                      }

                      @Override
                      public void onNext(List<ApkInfo> value) {
                          // Takes the smaller of slot count and list size: with 4 apps only slots
                          // 0 to 3 get icons, with 25 apps the first 10 do, and an empty list
                          // fills none.
                          int show = (appIconViews.length < value.size() ? appIconViews.length: value.size());
                          for (int i = 0; i < show; i++) {
                              // Entries without a package name leave their slot unchanged.
                              if (value.get(i).getPackName() != null) {
                                  ImageLoader.getInstance().displayImage(value.get(i).getPackName(), appIconViews[i]);
                              }
                          }
                      }

                      @Override
                      public void onError(Throwable e) {

                      }

                      @Override
                      public void onComplete() {

                      }
                  });

                // entranceStart sets FINISHED when a scan already completed on the current day.
                // Finished mode shows a pass mark on every row and runs networkRunnable from
                // progress 0. Otherwise one or two random marks are placed on the
                // personal-information rows and progressRunnable runs.
                boolean isFinished = getIntent().getBooleanExtra("FINISHED", false);
                if(isFinished)
                {
                    markAllFinished();
                    handler.postDelayed(networkRunnable, 100);
                }else{
                    applyRandomResults(stage);
                    // The runnable is posted before progress is set, which works because it runs
                    // 100 ms later on this same thread. Any start from 0 to 4 still needs 20
                    // ticks: 0 + 5 × 20 = 100 and 4 + 5 × 20 = 104.
                    handler.postDelayed(progressRunnable,100);
                    progress = MathUtil.getRandomNumber(0, 4);
                }
            }

        });
    }

    /**
     * Leaving by the back button clears every pending tick and message before finishing, so no
     * runnable touches the views afterwards. Any click reaching this listener is reported to the
     * tracking helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            scanStage = 0;
            displayedCount = 0;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scanStage = 0;
        displayedCount = 0;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        cancelAnimator(scanAnimator);
        cancelAnimator(firstCircleAnimator);
        cancelAnimator(secondCircleAnimator);
        cancelAnimator(thirdCircleAnimator);
        cancelAnimator(fourthCircleAnimator);
    }

    /**
     * The null check covers a destroy that happens before the decor-view runnable has created the
     * animators.
     */
    private void cancelAnimator(ObjectAnimator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu keys are consumed and do nothing, so during a scan the on-screen rl_back
        // button is the only exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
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
    }

    public static void entranceStart(Context context, String comeFrom) {
        // Launches with no intent flags.
        entranceStart(context, 0, comeFrom);
    }

    /**
     * Chooses this screen or the no-garbage screen from mobile_kill_virus_last_click_time, which
     * is written when a scan ends. For example, if a scan ended 120000 ms ago, 120000 is not above
     * 180000 and the no-garbage screen opens; after 200000 ms this screen opens.
     */
    public static void entranceStart(Context context, int flags, String comeFrom) {
        // 距上次查杀超过3分钟才进入扫描页，否则直接进入无垃圾动画
        if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_kill_virus_last_click_time") > 180000L) {
            int currentTimeByDay = TimeUtils.getTimeByDay();
            // Once the TimeUtils day value passes the stored one, the daily show-pages flag is
            // cleared and the new day is stored, so this reset runs once per day value.
            if (currentTimeByDay > PrefsUtil.getInstance().getInt("mobile_whether_show_kill_pages_next_day")) {
                PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
                PrefsUtil.getInstance().putInt("mobile_whether_show_kill_pages_next_day", currentTimeByDay);
            }
            Intent intent = new Intent(context, VirusActivity.class);
            // Same daily reset for kill_virus_sacn_key, which startCleanAnimation sets after a
            // completed scan. While the key stays true, the screen opens in finished mode.
            if (TimeUtils.getTimeByDay() > PrefsUtil.getInstance().getInt("kill_virus_scan_next_day")) {
                PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key", false);
                PrefsUtil.getInstance().putInt("kill_virus_scan_next_day", currentTimeByDay);
            }
            if (PrefsUtil.getInstance().getBoolean("kill_virus_sacn_key")) {
                intent.putExtra("FINISHED", true);
            }
            intent.putExtra("clean_comefrom", comeFrom);
            // setFlags replaces the intent's flags. A caller starting from a non-activity context
            // must pass FLAG_ACTIVITY_NEW_TASK itself.
            intent.setFlags(flags);
            context.startActivity(intent);

        } else {
            Intent intent = new Intent(context, CleanNoGarbageAnimActivity.class);
            intent.putExtra("clean_comefrom", comeFrom);
            intent.putExtra("clean_content", "clean_content_antivirus");
            intent.setFlags(flags);
            context.startActivity(intent);

            // Calls nextHintItem for the antivirus hint, as both end branches in advanceScanStage
            // also do.
            HintColorManager.getInstance().nextHintItem(HintColorManager.ANTIVIRUS_HINT);
        }
    }


    /**
     * 扫描图标
     */
    private void startScanAnimations() {
        // Hides each row's result image and shows its circle, then restarts the four circle
        // animators that doHandlerMsg cancelled during the previous pass. Calling this before
        // startRotateAnimations would fail on null animators.
        firstStateImage.setVisibility(View.INVISIBLE);
        firstStateCircle.setVisibility(View.VISIBLE);
        secondStateImage.setVisibility(View.INVISIBLE);
        secondStateCircle.setVisibility(View.VISIBLE);
        thirdStateImage.setVisibility(View.INVISIBLE);
        thirdStateCircle.setVisibility(View.VISIBLE);
        fourStateImage.setVisibility(View.INVISIBLE);
        fourStateCircle.setVisibility(View.VISIBLE);
        firstCircleAnimator.start();
        secondCircleAnimator.start();
        thirdCircleAnimator.start();
        fourthCircleAnimator.start();
    }

    /**
     * Tick loop for the random-result passes. Every 30 ms it adds 5 to progress and 2 to
     * displayedCount, sends the message for the band that progress has reached, and reposts
     * itself. When progress is 100 or more at the start of a tick, it sends MSG_NINETH_STATE_ALT
     * and stops.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked before the increment, so the tick that lands on 100 still reposts once more,
            // and the following tick sends the completion message.
            if (progress < 100) {
                progress += progressStep;
                displayedCount += countStep;
                // Over three passes of 20 ticks, displayedCount is 80 after two passes and reaches
                // 102 on the 11th tick of the third pass. From then on every tick clamps it to 100
                // and repeats the finished status.
                if (displayedCount > 100) {
                    displayedCount = 100;
                    statusText.setText("已完成");
                    scanImage.clearAnimation();
                    scanImage.setVisibility(View.INVISIBLE);
                    scanFinishedImage.setVisibility(View.VISIBLE);

                }
                percentText.setText("" + displayedCount);

                // With a start of 0: values 5 and 10 stop row one's circle, 15 to 25 row two's,
                // and 30 and 35 row three's. Then 40 to 50, 55 to 60, 65 to 75 and 80 to 85 scroll
                // the titles by steps 5, 6, 7 and 8. A code is sent on every tick inside its band,
                // so one band can send the same code two or three times.
                if (progress >= 1 && progress < 13) {
                    Message msg = new Message();
                    msg.what = MSG_FIRST_STATE_DONE;
                    handler.sendMessage(msg);
                } else if (progress >= 13 && progress < 26) {
                    Message msg = new Message();
                    msg.what = MSG_SECOND_STATE_DONE;
                    handler.sendMessage(msg);
                } else if (progress >= 26 && progress < 38) {
                    Message msg = new Message();
                    msg.what = MSG_THIRD_STATE_DONE;
                    handler.sendMessage(msg);
                } else if (progress >= 38 && progress < 51) {
                    Message msg = new Message();
                    msg.what = MSG_NETWORK_APPLY;
                    handler.sendMessage(msg);
                } else if(progress >= 51 && progress < 63) {
                    Message msg = new Message();
                    msg.what = MSG_EIGHT_PROGRESS;
                    handler.sendMessage(msg);
                } else if(progress >= 63 && progress < 76) {
                    Message msg = new Message();
                    msg.what = MSG_EIGHTH_STATE_ALT;
                    handler.sendMessage(msg);
                } else if(progress >= 76 && progress < 89) {
                    Message msg = new Message();
                    msg.what = MSG_NINE_PROGRESS;
                    handler.sendMessage(msg);
                } else if(progress >= 89) {
                    progress = progress + 0;
                }

                handler.postDelayed(this, progressDelay);
            } else {
                // doHandlerMsg shows the fourth row's result for this code and chains to
                // MSG_NETWORK_FINISH, which advances the pass.
                Message msg = new Message();
                msg.what = MSG_NINETH_STATE_ALT;
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * These are compile-time constants, so the runnables declared above still read 5, 2 and 30
     * rather than default zeros.
     */
    public final int progressStep = 5;
    public final int countStep = 2;
    public final int progressDelay = 30;

    /**
     * Tick loop for finished mode and the passes started by advanceScanStage, with the same steps
     * and delay as progressRunnable. Its bands only stop circles and scroll titles through
     * setStageTitles, leaving the mark images unchanged. From 0: 15 and 20 stop row one, 25 to 35
     * row two, 40 and 45 row three, and 50 to 95 scroll the titles four steps. At the end it sends
     * MSG_SEVENTH_STATE_ALT.
     */
    public final Runnable networkRunnable = new Runnable() {
        @Override
        public void run() {
            if (progress < 100) {
                progress += progressStep;
                displayedCount += countStep;
                // Clamped as in progressRunnable, but the status text is left for the last case of
                // advanceScanStage to set.
                if (displayedCount > 100) {
                    displayedCount = 100;
                    scanImage.clearAnimation();
                    scanImage.setVisibility(View.INVISIBLE);
                    scanFinishedImage.setVisibility(View.VISIBLE);
                }
                percentText.setText("" + displayedCount);

                if (progress >= 13 && progress < 25) {
                    Message msg = new Message();
                    msg.what = MSG_FIRST_STATE_ALT;
                    handler.sendMessage(msg);
                } else if (progress >= 25 && progress < 37) {
                    Message msg = new Message();
                    msg.what = MSG_SECOND_STATE_ALT;
                    handler.sendMessage(msg);
                } else if (progress >= 37 && progress < 50) {
                    Message msg = new Message();
                    msg.what = MSG_THIRD_STATE_ALT;
                    handler.sendMessage(msg);
                } else if (progress >= 50 && progress < 63) {
                    Message msg = new Message();
                    msg.what = MSG_PRIVACY_PROGRESS;
                    handler.sendMessage(msg);
                } else if (progress >= 63 && progress < 76) {
                    Message msg = new Message();
                    msg.what = MSG_SIXV_PROGRESS;
                    handler.sendMessage(msg);
                } else if (progress >= 76 && progress < 88) {
                    Message msg = new Message();
                    msg.what = MSG_SIXTH_STATE_ALT;
                    handler.sendMessage(msg);
                } else if (progress >= 88 && progress < 100) {
                    Message msg = new Message();
                    msg.what = MSG_SEVEN_PROGRESS;
                    handler.sendMessage(msg);
                }

                handler.postDelayed(this, progressDelay);
            } else {
                Message msg = new Message();
                msg.what = MSG_SEVENTH_STATE_ALT;
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Builds and starts five endless linear rotations of 1500 ms each: scanImage turns from 0 to
     * 359 degrees, and the four row circles turn the opposite way. Later code uses the circle
     * animators without null checks, so this must run first.
     */
    private void startRotateAnimations() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(scanImage, "rotation", 0f, 359f);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1500);
        anim.start();
        scanAnimator = anim;

        firstCircleAnimator = ObjectAnimator.ofFloat(firstStateCircle, "rotation", 359f, 0f);
        firstCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        firstCircleAnimator.setInterpolator(new LinearInterpolator());
        firstCircleAnimator.setDuration(1500);
        firstCircleAnimator.start();

        secondCircleAnimator = ObjectAnimator.ofFloat(secondStateCircle, "rotation", 359f, 0f);
        secondCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondCircleAnimator.setInterpolator(new LinearInterpolator());
        secondCircleAnimator.setDuration(1500);
        secondCircleAnimator.start();

        thirdCircleAnimator = ObjectAnimator.ofFloat(thirdStateCircle, "rotation", 359f, 0f);
        thirdCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        thirdCircleAnimator.setInterpolator(new LinearInterpolator());
        thirdCircleAnimator.setDuration(1500);
        thirdCircleAnimator.start();

        fourthCircleAnimator = ObjectAnimator.ofFloat(fourStateCircle, "rotation", 359f, 0f);
        fourthCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        fourthCircleAnimator.setInterpolator(new LinearInterpolator());
        fourthCircleAnimator.setDuration(1500);
        fourthCircleAnimator.start();
    }

    /**
     * Sets the flag of the personal-information item at index 0 to 7, in the same order that
     * setStageTitles scrolls the titles; any other index writes nothing.
     */
    private void savePrivacyPrefs(Integer which) {
        switch (which) {
            case 0:
                Log.i("mobile_selected", "MOBILE_IP_WHETHER_LEAK");
                PrefsUtil.getInstance().putBoolean("mobile_ip_whether_leak", true);
                break;
            case 1:
                Log.i("mobile_selected", "MOBILE_ADDRESS_BOOK_WHETHER_LEAK");
                PrefsUtil.getInstance().putBoolean("mobile_address_book_whether_leak", true);
                break;
            case 2:
                Log.i("mobile_selected", "MOBILE_MESSAGE_WHETHER_PEEP");
                PrefsUtil.getInstance().putBoolean("mobile_message_whether_peep", true);
                break;
            case 3:
                Log.i("mobile_selected", "MOBILE_PAY_ENVIRONMENT_SECURITY");
                PrefsUtil.getInstance().putBoolean("mobile_pay_environment_security", true);
                break;
            case 4:
                PrefsUtil.getInstance().putBoolean("mobile_camera_do_not_peep", true);
                break;
            case 5:
                PrefsUtil.getInstance().putBoolean("mobile_microphone_prevent_eavesdrop", true);
                break;
            case 6:
                PrefsUtil.getInstance().putBoolean("mobile_photo_album_privacy_safe", true);
                break;
            case 7:
                PrefsUtil.getInstance().putBoolean("mobile_chat_message_encrypt", true);
                break;
        }
    }

    /**
     * Sets the flag of the network item at index 0 to 7, in the same order that setStageTitles
     * scrolls the network titles; any other index writes nothing.
     */
    private void saveNetworkPrefs(Integer which) {
        switch (which) {
            case 0:
                Log.i("mobile_selected", "MOBILE_SSL_SECURITY");
                PrefsUtil.getInstance().putBoolean("mobile_ssl_security", true);
                break;
            case 1:
                Log.i("mobile_selected", "MOBILE_ARP_ATTACK");
                PrefsUtil.getInstance().putBoolean("mobile_arp_attack", true);
                break;
            case 2:
                Log.i("mobile_selected", "MOBILE_WIFI_ENCRYPT");
                PrefsUtil.getInstance().putBoolean("mobile_wifi_encrypt", true);
                break;
            case 3:
                Log.i("mobile_selected", "MOBILE_DNS_SECURITY");
                PrefsUtil.getInstance().putBoolean("mobile_dns_security", true);
                break;
            case 4:
                PrefsUtil.getInstance().putBoolean("mobile_qos_quality", true);
                break;
            case 5:
                PrefsUtil.getInstance().putBoolean("mobile_firewall_service", true);
                break;
            case 6:
                PrefsUtil.getInstance().putBoolean("mobile_ip_protect", true);
                break;
            case 7:
                PrefsUtil.getInstance().putBoolean("mobile_anti_hijacking", true);
                break;
        }
    }

    /**
     * Only logs the list size. A null list throws inside the try, and the error is caught and
     * logged instead.
     */
    private void scanVirus(List<ApkInfo> list) {
        try {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "VirusActivity-scanVirus-519-" + list.size());
        } catch (Throwable e) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "VirusActivity-scanVirus-541-" + e);
        }
    }

    /**
     * Holds the screen through a weak reference, so queued ticks do not keep a closed screen in
     * memory; once the screen has been collected, messages are dropped. The no-argument Handler
     * constructor binds it to the looper of the creating thread, which is the main thread in
     * initViewAndData.
     */
    public static class MemberRemindManager extends Handler {
        public WeakReference<VirusActivity> activityRef;

        public MemberRemindManager(VirusActivity activity) {
            activityRef = new WeakReference<VirusActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Shows the apkList size as a count followed by the risk label, all in white, with only the
     * first character at 30 dp and the rest at 10 dp. For 3 apps the "3" is large; for 12 only the
     * "1" is. The count replaces the app icon and fades in over one second.
     */
    private void showVirusAppCount() {
        String noText = "项风险";
        String numberText = apkList.size() + noText;
        SpannableString ss = new SpannableString(numberText);// 初始化一个spannableString
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), 0, ss.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new AbsoluteSizeSpan(30, true), 0, 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new AbsoluteSizeSpan(10, true), 1, ss.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        appImage.setVisibility(View.GONE);
        appNumberText.setText(ss);
        appNumberText.setVisibility(View.VISIBLE);
        AlphaAnimation numberAlphaAniamtion = new AlphaAnimation(0.1f, 1f);
        numberAlphaAniamtion.setDuration(1000);
        appNumberText.setAnimation(numberAlphaAniamtion);
    }

    /**
     * Stage 1 records the personal-information count and turns the background yellow; stage 2
     * records the network count and leaves the background as it is. Callers pass resultMode, so
     * the count is 1 or 2 and fits the large first character. Other stages do nothing.
     */
    private void showRiskCounts(Integer stage, Integer count) {
        switch (stage) {
            case 1:
                privacyRiskCount = count;
                String privacyText = count + "项风险";
                SpannableString privacyString = new SpannableString(privacyText);// 初始化一个spannableString
                privacyString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), 0,
                    privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                privacyString.setSpan(new AbsoluteSizeSpan(30, true), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                privacyString.setSpan(new AbsoluteSizeSpan(10, true), 1, privacyText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                privacyNumberText.setText(privacyString);
                privacyNumberText.setVisibility(View.VISIBLE);
                AlphaAnimation priAlphaAniamtion = new AlphaAnimation(0.1f, 1f);
                priAlphaAniamtion.setDuration(1000);
                privacyNumberText.setAnimation(priAlphaAniamtion);
                bgLayout.setBackgroundResource(R.drawable.bg_virus_yellow);
                break;
            case 2:
                intentRiskCount = count;
                String intentText = count + "项风险";
                SpannableString intentString = new SpannableString(intentText);// 初始化一个spannableString
                intentString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), 0,
                    intentString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                intentString.setSpan(new AbsoluteSizeSpan(30, true), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                intentString.setSpan(new AbsoluteSizeSpan(10, true), 1, intentString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                intentSecurityNumberText.setText(intentString);
                intentSecurityNumberText.setVisibility(View.VISIBLE);
                AlphaAnimation intentAlphaAniamtion = new AlphaAnimation(0.1f, 1f);
                intentAlphaAniamtion.setDuration(1000);
                intentSecurityNumberText.setAnimation(intentAlphaAniamtion);
                break;
        }
    }

    /**
     * Turns each code into a UI step. Row-done codes from both runnables share cases. Scroll codes
     * from progressRunnable go to updateTitlesAndIcons, which also moves the marks; those from
     * networkRunnable go to setStageTitles, which moves only the titles.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_FIRST_STATE_DONE:
            case MSG_FIRST_STATE_ALT: {
                firstCircleAnimator.cancel();
                firstStateCircle.setVisibility(View.INVISIBLE);
                firstStateImage.setVisibility(View.VISIBLE);
                break;
            }
            case MSG_SECOND_STATE_DONE:
            case MSG_SECOND_STATE_ALT: {
                secondCircleAnimator.cancel();
                secondStateCircle.setVisibility(View.INVISIBLE);
                secondStateImage.setVisibility(View.VISIBLE);
                break;
            }
            case MSG_THIRD_STATE_DONE:
            case MSG_THIRD_STATE_ALT: {
                thirdCircleAnimator.cancel();
                thirdStateCircle.setVisibility(View.INVISIBLE);
                thirdStateImage.setVisibility(View.VISIBLE);
                break;
            }
            case MSG_NETWORK_APPLY: {
                if (resultMode == 1) {
                    updateTitlesAndIcons(stage, wrongIndexC, 5);
                } else {
                    updateTitlesAndIcons(stage, wrongIndexA, 5);
                }
                break;
            }
            case MSG_NETWORK_FINISH: {
                advanceHandlerStage();
                break;
            }
            case MSG_PRIVACY_PROGRESS: {
                setStageTitles(stage, 5);
                break;
            }
            case MSG_FOURTH_STATE_ALT:
                advanceScanStage();
                break;
            case MSG_SIXV_PROGRESS: {
                setStageTitles(stage, 6);
                break;
            }
            case MSG_SIXTH_STATE_ALT: {
                setStageTitles(stage, 7);
                break;
            }
            case MSG_SEVEN_PROGRESS: {
                setStageTitles(stage, 8);
                break;
            }
            // End of a networkRunnable pass: shows the fourth row's result and queues
            // MSG_FOURTH_STATE_ALT, which runs advanceScanStage after this message has been
            // handled.
            case MSG_SEVENTH_STATE_ALT: {
                fourthCircleAnimator.cancel();
                fourStateCircle.setVisibility(View.INVISIBLE);
                fourStateImage.setVisibility(View.VISIBLE);
                Message poolMsg = Message.obtain();
                poolMsg.what = MSG_FOURTH_STATE_ALT;
                handler.sendMessageDelayed(poolMsg, 0);
                break;
            }
            case MSG_EIGHT_PROGRESS: {
                if (resultMode == 1) {
                    updateTitlesAndIcons(stage, wrongIndexC, 6);
                } else {
                    updateTitlesAndIcons(stage, wrongIndexA, 6);
                }
                break;
            }
            case MSG_EIGHTH_STATE_ALT: {
                if (resultMode == 1) {
                    updateTitlesAndIcons(stage, wrongIndexC, 7);
                } else {
                    updateTitlesAndIcons(stage, wrongIndexA, 7);
                }
                break;
            }
            case MSG_NINE_PROGRESS: {
                if (resultMode == 1) {
                    updateTitlesAndIcons(stage, wrongIndexC, 8);
                } else {
                    updateTitlesAndIcons(stage, wrongIndexA, 8);
                }
                break;
            }
            // End of a progressRunnable pass: the same fourth-row step, then MSG_NETWORK_FINISH
            // runs advanceHandlerStage.
            case MSG_NINETH_STATE_ALT: {
                fourthCircleAnimator.cancel();
                fourStateCircle.setVisibility(View.INVISIBLE);
                fourStateImage.setVisibility(View.VISIBLE);
                Message poolMsg = Message.obtain();
                poolMsg.what = MSG_NETWORK_FINISH;
                handler.sendMessage(poolMsg);
                break;
            }
        }

    }

    /**
     * Pass switch for the chain driven by networkRunnable. Case 0 starts the app pass with the
     * icon flipper, case 1 starts the network pass with network titles, and case 2 shows the final
     * green screen and opens the next screen after a second. Every case resets progress to 0.
     */
    private void advanceScanStage() {
        switch (scanStage) {
            case 0:
                privacyImage.setImageResource(R.drawable.icon_bottom_right_scan);
                appImage.setImageResource(R.drawable.virus_scan_app_selected);
                // In this chain applyRandomResults does not run, so resultMode is still 0 and 0 is
                // recorded.
                privacyRisk = resultMode;
                LogUtil2.i(LogUtil2.TAG, "devuser", "sendFinishedHandPost virusPrivacyNumber " + privacyRisk);
                scanStage += 1;
                progress = 0;
                startScanAnimations();
                // Swaps the row list for the icon flipper and moves the flipper to its next child.
                textAndStateLayout.setVisibility(View.GONE);
                iconFlipper.setVisibility(View.VISIBLE);
                iconFlipper.showNext();
                statusText.setText("病毒应用扫描中...");
                privacyImage.setVisibility(View.VISIBLE);
                // No delay, so the app pass begins on the next turn of the message loop.
                handler.postDelayed(networkRunnable, 0);
                break;
            case 1:
                intentSecurityImage.setImageResource(R.drawable.virus_scan_internet_selected);
                // With a non-empty apkList, the count replaces the app icon and the background
                // turns yellow; otherwise the icon switches to the scanned image.
                if (apkList.size() > 0) {
                    appImage.setVisibility(View.GONE);
                    showVirusAppCount();
                    bgLayout.setBackgroundResource(R.drawable.bg_virus_yellow);
                } else {
                    appImage.setImageResource(R.drawable.icon_bottom_right_scan);
                    appImage.setVisibility(View.VISIBLE);
                }
                // appIconViews is built with ten slots, so appNumber becomes 10 once the flipper
                // page is set up.
                if (appIconViews != null && appIconViews.length > 0) {
                    appNumber = appIconViews.length;
                }
                LogUtil2.i(LogUtil2.TAG, "devuser", "sendFinishedHandPost virusAppNumber " + appNumber);
                scanStage += 1;
                progress = 0;
                iconFlipper.setVisibility(View.GONE);
                textAndStateLayout.setVisibility(View.VISIBLE);
                startScanAnimations();
                statusText.setText("网络安全扫描中...");
                firstTitle.setText("SSL安全");
                secondTitle.setText("ARP攻击");
                thirdTitle.setText("WIFI加密");
                fourTitle.setText("DNS安全");
                handler.postDelayed(networkRunnable, 0);
                break;
            case 2:
                networkRisk = resultMode;
                LogUtil2.i(LogUtil2.TAG, "devuser", "sendFinishedHandPost virusIntentSecurityNumber " + networkRisk);
                progress = 0;
                // Sets the final percent directly, whatever displayedCount has reached.
                percentText.setText("100");
                bgLayout.setBackgroundResource(R.drawable.bg_virus_green);
                intentSecurityImage.setVisibility(View.VISIBLE);
                intentSecurityImage.setImageResource(R.drawable.icon_bottom_right_scan);
                scanImage.clearAnimation();
                scanImage.setVisibility(View.GONE);
                percentLayout.setVisibility(View.GONE);
                statusText.setText("已完成");
                scanFinishedImage.setImageResource(R.drawable.icon_virus_scan_finished);
                scanFinishedImage.setVisibility(View.VISIBLE);
                scanStage += 1;

                // Reports the privacy and network counts recorded above; the virus app count is
                // sent as the SCConstant default, not as apkList's size.
                SCAgent.onEvent(SCAgent.ANTIVIRUSSCANRESULT,
                    new SCEntity().put(SCConstant.IS_VIRUS_DATABASE_UPGRADE, SCConstant.IS_VIRUS_DATABASE_UPGRADE_DEFAULT)
                        .put(SCConstant.IS_ANTIVIRUS, SCConstant.IS_ANTIVIRUS_NEED)
                        .put(SCConstant.PRIVACY_RISK_NUM, privacyRisk)
                        .put(SCConstant.VIRUS_APP_NUM, SCConstant.VIRUS_APP_NUM_DEFAULT)
                        .put(SCConstant.NETWORK_RISK_NUM, networkRisk));
                // After one second, unless the screen is already finishing (for example after the
                // back button), opens the clean animation when apps were found, or the no-garbage
                // screen otherwise. The no-garbage branch records the finish time that
                // entranceStart checks itself, while startCleanAnimation records it in the other
                // branch.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            if (apkList.size() > 0) {
                                startCleanAnimation();
                                HintColorManager.getInstance().nextHintItem(HintColorManager.ANTIVIRUS_HINT);
                                finish();
                            } else {
                                startNoGarbageAnim();
                                HintColorManager.getInstance().nextHintItem(HintColorManager.ANTIVIRUS_HINT);
                                PrefsUtil.getInstance().putLong("mobile_kill_virus_last_click_time",
                                    System.currentTimeMillis());
                                // Stores the current time in milliseconds as a string through
                                // PrefsUtil2's config preferences.
                                Calendar cal = Calendar.getInstance();
                                long today = cal.getTimeInMillis();
                                LogUtil2.i(LogUtil2.TAG, "devuser", "VirusActivity---run ---- 1094 -- ");
                                PrefsUtil2.getConfigPrefsUtil().putString("kill_virus_scan_next_day", "" + today);

                                finish();
                            }
                        }
                    }
                }, 1000);
                break;
        }
    }

    /**
     * Pass switch for the random-result chain. Case 0 shows the personal-information count, moves
     * to stage 2 and starts the app pass. Case 1 draws new network marks and starts the network
     * pass. Case 2 shows the network count, reports it, and opens the clean animation after a
     * second. Cases 0 and 1 post progressRunnable right after setting progress to 0.
     */
    private void advanceHandlerStage() {
        switch (scanStage) {
            case 0:
                // stage is still 1 here, so this fills the personal-information count with
                // resultMode, which is 1 or 2.
                showRiskCounts(stage, resultMode);
                privacyRisk = resultMode;
                LogUtil2.i(LogUtil2.TAG, "devuser", "sendHandlerPost virusPrivacyNumber " + privacyRisk);
                progress = 0;
                scanStage += 1;
                startScanAnimations();
                handler.post(progressRunnable);
                textAndStateLayout.setVisibility(View.GONE);
                iconFlipper.setVisibility(View.VISIBLE);
                iconFlipper.showNext();
                statusText.setText("病毒应用扫描中...");
                privacyImage.setVisibility(View.INVISIBLE);
                if (apkList.size() > 0) {
                    showVirusAppCount();
                } else {
                    appImage.setImageResource(R.drawable.icon_bottom_right_scan);
                }
                // Raised last so that the count above used stage 1. applyRandomResults in the next
                // case then sees 2 and writes network preferences.
                stage += 1;
                break;
            case 1:
                if (appIconViews != null && appIconViews.length > 0) {
                    appNumber = appIconViews.length;
                }
                LogUtil2.i(LogUtil2.TAG, "devuser", "sendHandlerPost virusAppNumber " + appNumber);
                progress = 0;
                scanStage += 1;
                iconFlipper.setVisibility(View.GONE);
                textAndStateLayout.setVisibility(View.VISIBLE);
                intentSecurityImage.setImageResource(R.drawable.virus_scan_internet_selected);
                startScanAnimations();
                handler.post(progressRunnable);
                statusText.setText("网络安全扫描中...");
                // Draws new marks for the network rows; markAllFinished inside clears the marks
                // left from the first pass. The titles set next are the first four network items,
                // in the order updateTitlesAndIcons scrolls.
                applyRandomResults(stage);
                firstTitle.setText("SSL安全");
                secondTitle.setText("ARP攻击");
                thirdTitle.setText("WIFI加密");
                fourTitle.setText("DNS安全");
                break;
            case 2:
                networkRisk = resultMode;
                LogUtil2.i(LogUtil2.TAG, "devuser", "sendHandlerPost virusIntentSecurityNumber " + networkRisk);
                percentText.setText("100");
                // stage is 2 by now, so this fills the network count.
                showRiskCounts(stage, resultMode);
                intentSecurityImage.setVisibility(View.INVISIBLE);
                scanStage += 1;

                SCAgent.onEvent(SCAgent.ANTIVIRUSSCANRESULT,
                    new SCEntity().put(SCConstant.IS_VIRUS_DATABASE_UPGRADE, SCConstant.IS_VIRUS_DATABASE_UPGRADE_DEFAULT)
                        .put(SCConstant.IS_ANTIVIRUS, SCConstant.IS_ANTIVIRUS_NEED)
                        .put(SCConstant.PRIVACY_RISK_NUM, privacyRisk)
                        .put(SCConstant.VIRUS_APP_NUM, SCConstant.VIRUS_APP_NUM_DEFAULT)
                        .put(SCConstant.NETWORK_RISK_NUM, networkRisk));
                // This chain opens the clean animation whether or not apkList has entries.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            startCleanAnimation();
                            finish();
                        }
                    }
                }, 1000);
                break;
        }
    }

    private void startCleanAnimation() {
        // The count passed on is the two risk counts plus apkList's size: for example, 1
        // personal-information risk, 2 network risks and an empty list give 3. In finished mode
        // showRiskCounts does not run, so only the list size counts.
        int riskCount = privacyRiskCount + intentRiskCount + apkList.size();
        Intent intent = new Intent(this, CleanVirusAnimationActivity.class);
        intent.putExtra("clean_comefrom", comeFrom);
        intent.putExtra("clean_content", "clean_content_antivirus");
        intent.putExtra("CLEAN_NUMBER", riskCount);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        // Records the run: home kill count back to 0, the finish time that entranceStart compares
        // with, and kill_virus_sacn_key set so that later openings with the same day value use
        // finished mode.
        PrefsUtil.getInstance().putInt("mobile_home_virus_kill_numbers", 0);
        PrefsUtil.getInstance().putLong("mobile_kill_virus_last_click_time", System.currentTimeMillis());
        PrefsUtil.getInstance().putBoolean("mobile_whether_show_kill_pages", false);
        PrefsUtil.getInstance().putBoolean("kill_virus_sacn_key", true);
        PrefsUtil.getInstance().putLong("mobile_home_kill_virus_data_time", System.currentTimeMillis());

    }

    /**
     * 无垃圾动画
     */
    private void startNoGarbageAnim() {
        // Sets the cleaned-today flag and opens the no-garbage screen with the same source and
        // antivirus content extras, without extra flags.
        PrefsUtil.getInstance().putBoolean("mobile_whether_clean_virus_day", true);
        Intent intent = new Intent(this, CleanNoGarbageAnimActivity.class);
        intent.putExtra("clean_comefrom", comeFrom);
        intent.putExtra("clean_content", "clean_content_antivirus");
        startActivity(intent);
    }

    /**
     * Row indexes of the red marks. C is the single mark when resultMode is 1; A is the upper and
     * B the lower of two when it is 2. updateTitlesAndIcons lowers C and A by one per call as the
     * titles scroll up, so after the draw they stop matching the preference indexes that were
     * saved.
     */
    public int wrongIndexA = 0;
    public int wrongIndexB = 0;
    public int wrongIndexC = 0;

    /**
     * 随机标记一到两个风险项，并记录对应的偏好设置
     * @param stage 1 为个人信息风险，2 为网络安全
     */
    private void applyRandomResults(Integer stage) {
        // Clears marks from any earlier draw first, because the code below only sets the chosen
        // rows.
        markAllFinished();
        // A value of 1 gives one mark; any other value gives two.
        int wrongNum = MathUtil.getRandomNumber(1, 2);
        if (wrongNum == 1) {
            wrongIndexC = MathUtil.getRandomNumber(0, 3);
            for (int i = 0; i < scanImages.length; i++) {
                if (i == wrongIndexC) {
                    scanImages[i].setImageResource(R.drawable.iv_finish_wrong);
                }
            }
            resultMode = 1;
            if (stage == 1) {
                savePrivacyPrefs(wrongIndexC);
            } else if (stage == 2) {
                saveNetworkPrefs(wrongIndexC);
            }
        } else {
            resultMode = 2;
            // A is drawn with bounds 0 and 3, among the four visible rows. B is drawn with bounds
            // 4 and 7, past the last row, so the loop below marks only A at first. B's mark
            // appears once updateTitlesAndIcons scrolls item B into row four.
            wrongIndexA = MathUtil.getRandomNumber(0, 3);
            wrongIndexB = MathUtil.getRandomNumber(4, 7);

            for (int i = 0; i < scanImages.length; i++) {
                if (i == wrongIndexA || i == wrongIndexB) {
                    scanImages[i].setImageResource(R.drawable.iv_finish_wrong);
                }
            }
            // Preferences are saved with the indexes as drawn, before any scrolling changes the
            // fields.
            if (stage == 1) {
                savePrivacyPrefs(wrongIndexA);
                savePrivacyPrefs(wrongIndexB);
            } else if (stage == 2) {
                saveNetworkPrefs(wrongIndexA);
                saveNetworkPrefs(wrongIndexB);
            }
        }
    }

    private void markAllFinished() {
        // Sets the pass image on all four rows; used at the start of each draw and for finished
        // mode.
        for (int i = 0; i < scanImages.length; i++) {
            scanImages[i].setImageResource(R.drawable.iv_finish_right);
        }
    }

    private void resetSafetyPrefs() {
        // Clears all sixteen item flags, the eight written by savePrivacyPrefs and the eight by
        // saveNetworkPrefs, so after a scan only the items drawn in this run are true.
        PrefsUtil.getInstance().putBoolean("mobile_ip_whether_leak", false);
        PrefsUtil.getInstance().putBoolean("mobile_address_book_whether_leak", false);
        PrefsUtil.getInstance().putBoolean("mobile_message_whether_peep", false);
        PrefsUtil.getInstance().putBoolean("mobile_pay_environment_security", false);
        PrefsUtil.getInstance().putBoolean("mobile_camera_do_not_peep", false);
        PrefsUtil.getInstance().putBoolean("mobile_microphone_prevent_eavesdrop", false);
        PrefsUtil.getInstance().putBoolean("mobile_photo_album_privacy_safe", false);
        PrefsUtil.getInstance().putBoolean("mobile_chat_message_encrypt", false);
        PrefsUtil.getInstance().putBoolean("mobile_ssl_security", false);
        PrefsUtil.getInstance().putBoolean("mobile_arp_attack", false);
        PrefsUtil.getInstance().putBoolean("mobile_wifi_encrypt", false);
        PrefsUtil.getInstance().putBoolean("mobile_dns_security", false);
        PrefsUtil.getInstance().putBoolean("mobile_qos_quality", false);
        PrefsUtil.getInstance().putBoolean("mobile_firewall_service", false);
        PrefsUtil.getInstance().putBoolean("mobile_ip_protect", false);
        PrefsUtil.getInstance().putBoolean("mobile_anti_hijacking", false);
    }

    /**
     * 滚动检测项标题，并让风险标记随标题一起上移
     * @param stage 1 为个人信息风险，2 为网络安全
     * @param whichJumped 当前风险项下标（未使用）
     * @param msgId 标题滚动的步数，5 到 8
     */
    private void updateTitlesAndIcons(int stage, int whichJumped, int msgId) {
        // Step n shows items n-4 through n-1 of the stage's eight-item list, in the order
        // savePrivacyPrefs and saveNetworkPrefs use, so the list moves up one row per step and the
        // marks are moved to follow it. progressRunnable sends a step's code on every tick in its
        // band, so one step can run two or three times, and each run moves C and A up again.
        switch (msgId) {
            case 5:{
                if (stage == 1) {
                    firstTitle.setText("通讯录泄露");
                    secondTitle.setText("信息被偷窥");
                    thirdTitle.setText("支付环境安全");
                    fourTitle.setText("摄像头防窥视");
                } else {
                    firstTitle.setText("ARP攻击");
                    secondTitle.setText("WIFI加密");
                    thirdTitle.setText("DNS安全");
                    fourTitle.setText("QoS质量");
                }
                // One mark: move it up a row unless it already sits in row 0. For example, C = 2
                // becomes 1, row 1 turns red and row 2 returns to the pass image; at C = 0 nothing
                // changes here.
                if (resultMode == 1) {
                    if (wrongIndexC - 1 >= 0) {
                        scanImages[wrongIndexC - 1].setImageResource(R.drawable.iv_finish_wrong);
                        scanImages[wrongIndexC].setImageResource(R.drawable.iv_finish_right);
                        wrongIndexC--;
                    }
                }
                if (resultMode == 2) {
                    if (wrongIndexA - 1 >= 0) {
                        scanImages[wrongIndexA - 1].setImageResource(R.drawable.iv_finish_wrong);
                        scanImages[wrongIndexA].setImageResource(R.drawable.iv_finish_right);
                        wrongIndexA--;
                    }
                }

                // Item B enters row four at step B + 1, so with B = 4 row four turns red at step
                // 5.
                if (resultMode == 2 && wrongIndexB + 1 == msgId) {
                    scanImages[3].setImageResource(R.drawable.iv_finish_wrong);
                }
                break;
            }
            case 6: {
                if (stage == 1) {
                    firstTitle.setText("信息被偷窥");
                    secondTitle.setText("支付环境安全");
                    thirdTitle.setText("摄像头防窥视");
                    fourTitle.setText("麦克风防窃听");
                } else {
                    firstTitle.setText("WIFI加密");
                    secondTitle.setText("DNS安全");
                    thirdTitle.setText("QoS质量");
                    fourTitle.setText("防火墙服务");
                }
                if (resultMode == 1 && wrongIndexC - 1 >= 0) {
                    scanImages[wrongIndexC - 1].setImageResource(R.drawable.iv_finish_wrong);
                    scanImages[wrongIndexC].setImageResource(R.drawable.iv_finish_right);
                    wrongIndexC--;
                } else {
                    // Runs when the single mark is already in row 0, and whenever resultMode is 2.
                    // It sets the row at index C to the pass image, so a mark that reached row 0
                    // leaves the list at this step.
                    scanImages[wrongIndexC].setImageResource(R.drawable.iv_finish_right);
                }
                if (resultMode == 2) {
                    if (wrongIndexA - 1 >= 0) {
                        scanImages[wrongIndexA - 1].setImageResource(R.drawable.iv_finish_wrong);
                        scanImages[wrongIndexA].setImageResource(R.drawable.iv_finish_right);
                        wrongIndexA--;
                    }
                }

                // After entering, item B moves up one row per step. At step B + 2 it sits in row
                // index 2, so that row turns red and row index 3 is cleared; at step B + 1 it has
                // just entered row index 3.
                if (resultMode == 2 && wrongIndexB + 2 == msgId) {
                    scanImages[2].setImageResource(R.drawable.iv_finish_wrong);
                    scanImages[3].setImageResource(R.drawable.iv_finish_right);
                } else if (wrongIndexB + 1 == msgId) {
                    scanImages[3].setImageResource(R.drawable.iv_finish_wrong);
                }
                break;
            }
            case 7: {
                if (stage == 1) {
                    firstTitle.setText("支付环境安全");
                    secondTitle.setText("摄像头防窥视");
                    thirdTitle.setText("麦克风防窃听");
                    fourTitle.setText("相册安全保密");
                } else {
                    firstTitle.setText("DNS安全");
                    secondTitle.setText("QoS质量");
                    thirdTitle.setText("防火墙服务");
                    fourTitle.setText("IP保护");
                }
                if (resultMode == 1 && wrongIndexC - 1 >= 0) {
                    scanImages[wrongIndexC - 1].setImageResource(R.drawable.iv_finish_wrong);
                    scanImages[wrongIndexC].setImageResource(R.drawable.iv_finish_right);
                    wrongIndexC--;
                } else {
                    scanImages[wrongIndexC].setImageResource(R.drawable.iv_finish_right);
                }
                if (resultMode == 2) {
                    if (wrongIndexA - 1 >= 0) {
                        scanImages[wrongIndexA - 1].setImageResource(R.drawable.iv_finish_wrong);
                        scanImages[wrongIndexA].setImageResource(R.drawable.iv_finish_right);
                        wrongIndexA--;
                    }
                }

                // B's position is checked from the most steps since entering to the fewest: three
                // steps puts it in row index 1, two steps in index 2, and one step in index 3.
                if (resultMode == 2 && wrongIndexB + 3 == msgId) {
                    scanImages[1].setImageResource(R.drawable.iv_finish_wrong);
                    scanImages[2].setImageResource(R.drawable.iv_finish_right);
                    scanImages[3].setImageResource(R.drawable.iv_finish_right);
                } else if (resultMode == 2 && wrongIndexB + 2 == msgId) {
                    scanImages[2].setImageResource(R.drawable.iv_finish_wrong);
                    scanImages[3].setImageResource(R.drawable.iv_finish_right);
                } else if (resultMode == 2 && wrongIndexB + 1 == msgId) {
                    scanImages[3].setImageResource(R.drawable.iv_finish_wrong);
                }
                break;
            }
            case 8: {
                if (stage == 1) {
                    firstTitle.setText("摄像头防窥视");
                    secondTitle.setText("麦克风防窃听");
                    thirdTitle.setText("相册安全保密");
                    fourTitle.setText("聊天信息加密");
                } else {
                    firstTitle.setText("QoS质量");
                    secondTitle.setText("防火墙服务");
                    thirdTitle.setText("IP保护");
                    fourTitle.setText("网络防拦截");
                }
                if (resultMode == 1 && wrongIndexC - 1 >= 0) {
                    scanImages[wrongIndexC - 1].setImageResource(R.drawable.iv_finish_wrong);
                    scanImages[wrongIndexC].setImageResource(R.drawable.iv_finish_right);
                    wrongIndexC--;
                } else {
                    scanImages[wrongIndexC].setImageResource(R.drawable.iv_finish_right);
                }
                if (resultMode == 2) {
                    if (wrongIndexA - 1 >= 0) {
                        scanImages[wrongIndexA - 1].setImageResource(R.drawable.iv_finish_wrong);
                        scanImages[wrongIndexA].setImageResource(R.drawable.iv_finish_right);
                        wrongIndexA--;
                    }
                }

                // At step 8 only B = 4 reaches row 0; B = 5, 6 and 7 land in rows 1, 2 and 3.
                if (resultMode == 2 && wrongIndexB + 4 == msgId) {
                    scanImages[0].setImageResource(R.drawable.iv_finish_wrong);
                    scanImages[1].setImageResource(R.drawable.iv_finish_right);
                    scanImages[2].setImageResource(R.drawable.iv_finish_right);
                    scanImages[3].setImageResource(R.drawable.iv_finish_right);
                } else if (resultMode == 2 && wrongIndexB + 3 == msgId) {
                    scanImages[1].setImageResource(R.drawable.iv_finish_wrong);
                    scanImages[2].setImageResource(R.drawable.iv_finish_right);
                    scanImages[3].setImageResource(R.drawable.iv_finish_right);
                } else if (resultMode == 2 && wrongIndexB + 2 == msgId) {
                    scanImages[2].setImageResource(R.drawable.iv_finish_wrong);
                    scanImages[3].setImageResource(R.drawable.iv_finish_right);
                } else if (resultMode == 2 && wrongIndexB + 1 == msgId) {
                    scanImages[3].setImageResource(R.drawable.iv_finish_wrong);
                }
                break;
            }
        }


    }

    /**
     * Title-only form of updateTitlesAndIcons with the same four-item windows, used by
     * networkRunnable so that finished mode scrolls the list without moving any mark. Other msgId
     * values change nothing.
     */
    private void setStageTitles(int stage, int msgId) {
        switch (msgId) {
            case 5:
                if (stage == 1) {
                    firstTitle.setText("通讯录泄露");
                    secondTitle.setText("信息被偷窥");
                    thirdTitle.setText("支付环境安全");
                    fourTitle.setText("摄像头防窥视");
                } else {
                    firstTitle.setText("ARP攻击");
                    secondTitle.setText("WIFI加密");
                    thirdTitle.setText("DNS安全");
                    fourTitle.setText("QoS质量");
                }
                break;
            case 6: {
                if (stage == 1) {
                    firstTitle.setText("信息被偷窥");
                    secondTitle.setText("支付环境安全");
                    thirdTitle.setText("摄像头防窥视");
                    fourTitle.setText("麦克风防窃听");
                } else {
                    firstTitle.setText("WIFI加密");
                    secondTitle.setText("DNS安全");
                    thirdTitle.setText("QoS质量");
                    fourTitle.setText("防火墙服务");
                }
                break;
            }
            case 7: {
                if (stage == 1) {
                    firstTitle.setText("支付环境安全");
                    secondTitle.setText("摄像头防窥视");
                    thirdTitle.setText("麦克风防窃听");
                    fourTitle.setText("相册安全保密");
                } else {
                    firstTitle.setText("DNS安全");
                    secondTitle.setText("QoS质量");
                    thirdTitle.setText("防火墙服务");
                    fourTitle.setText("IP保护");
                }
                break;
            }
            case 8: {
                if (stage == 1) {
                    firstTitle.setText("摄像头防窥视");
                    secondTitle.setText("麦克风防窃听");
                    thirdTitle.setText("相册安全保密");
                    fourTitle.setText("聊天信息加密");
                } else {
                    firstTitle.setText("QoS质量");
                    secondTitle.setText("防火墙服务");
                    thirdTitle.setText("IP保护");
                    fourTitle.setText("网络防拦截");
                }
                break;
            }
        }

    }

}
