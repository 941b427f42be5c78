/*
 * Shows a looping illustration of the desktop-only permission and sends the user to the system
 * usage-access settings when the button is tapped. initAnimations loads eight XML animations and
 * chains them through end listeners: the hand comes in, the icon enlarges, the hand and desk leave
 * while the app enters, then stars and light appear. Three seconds after the first star animation
 * starts, the weakly referencing handler receives MSG_PLAY_ANIMATION, which runs
 * initMainAnimListener. That sequence ends by calling initAnimations again. mAnimPlayShowCount
 * limits how often the message is sent, and onDestroy clears pending handler work.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import app.stats.EventReporter;

import java.lang.ref.WeakReference;

/**
 * "仅在桌面"权限引导Activity
 */
public class CleanFloatOnDeskAnimActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed with the usage-access settings intent in onClick.
     */
    public static final int REQUEST_CODE_USAGE_ACCESS = 0x44d;
    /**
     * The what value that doHandlerMsg maps to the main animation sequence.
     */
    public static final int MSG_PLAY_ANIMATION = 0x0001;

    /**
     * Bound once in initView; initAnimations shows the hand and the hand-out listener hides it
     * again.
     */
    public ImageView mHandView;
    public ImageView mBgHandView;
    public ImageView mIvStarOne;
    public ImageView mIvStarTwo;
    public ImageView mIvLight;
    public ImageView mPhoneDeskView; // 手机 + 桌面图标
    public ImageView mAppInView; // app进入桌面
    public ImageView fingerView;
    public ImageView deskFloatView;
    /**
     * Replaced with fresh instances on every initAnimations call, so the listeners from
     * initAnimListeners belong only to the latest instances.
     */
    public Animation mHandInAnim;
    public Animation mIconToBigAnim;
    public Animation mHandOutAnim;
    public Animation mDeskOutAnim;
    public Animation mAppInAnim;
    public Animation mStarOneAnim;
    public Animation mStarTwoAnim;
    public Animation mLightInAnim;
    /**
     * Created in initMainAnimListener; when it ends, the whole animation restarts through
     * restartAnimations.
     */
    public AlphaAnimation fadeAnim;
    /**
     * Grow animation for the phone/desk view, created before bgHandAnim's listener so that
     * listener can start it; when it ends, deskFloatView is revealed.
     */
    public ScaleAnimation scaleAnim;
    /**
     * Decremented by the delayed star runnable before each MSG_PLAY_ANIMATION: 2 becomes 1 on the
     * first send and 0 on the second, and later runnables send nothing. Nothing in this class
     * resets it, so the main sequence runs at most twice and the last intro cycle then stays on
     * the stars.
     */
    public int mAnimPlayShowCount = 2; // 动画播放次数标记

    /**
     * Created in initViewAndData; the star listener posts its delayed runnable here.
     */
    public CleanFloatHandler mHandler;
    public ImageView iconToBigView;

    /**
     * A static nested class that keeps only a weak reference, so queued messages do not keep a
     * destroyed activity reachable; the default Handler constructor binds it to the looper of the
     * thread that creates it.
     */
    public static class CleanFloatHandler extends Handler {
        public WeakReference<CleanFloatOnDeskAnimActivity> mReference;

        public CleanFloatHandler(CleanFloatOnDeskAnimActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            if (mReference != null && mReference.get() != null) {
                mReference.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Only MSG_PLAY_ANIMATION triggers work; any other what value is ignored.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_PLAY_ANIMATION:
                initMainAnimListener();
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_float_on_desk_anim;
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message, including the 3-second star
        // runnable, so no animation step runs after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void initViewAndData() {
        // Must exist before the animations start, because the star-one listener posts to it.
        mHandler = new CleanFloatHandler(this);
        initView();
        initData();
    }

    private void initView() {
        // Both clickable views are routed to this activity's onClick.
        obtainView(R.id.tv_btn_text).setOnClickListener(this);
        obtainView(R.id.rl_back).setOnClickListener(this);
        mHandView = obtainView(R.id.iv_hand);
        mIvLight = obtainView(R.id.iv_light);
        iconToBigView = obtainView(R.id.iv_icon_to_big);
        mPhoneDeskView = obtainView(R.id.iv_phone_desk);
        mAppInView = obtainView(R.id.iv_app_in);
        mIvStarOne = obtainView(R.id.iv_star_one);
        mIvStarTwo = obtainView(R.id.iv_star_two);
        mBgHandView = obtainView(R.id.iv_bg_hand);
        fingerView = obtainView(R.id.iv_finger);
        deskFloatView = obtainView(R.id.iv_desk_float);
        // Animations start here, so every view field above must be bound before this call.
        initAnimations();
    }

    private void initData() {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_btn_text:
                // Every tap reports the event and sets the preference flag before any settings
                // screen opens, including when the fallback path is taken.
                EventReporter.onEvent(CleanAppApplication.getInstance(),
                        "clean_float_onlyonthedesktop_powerclick");
                PrefsCleanUtil.getInstance().putBoolean("clean_click_desktop_jurisdiction", true);
                try {
                    // If starting the usage-access screen throws, for example because no activity
                    // handles the action, the catch opens the general settings screen instead,
                    // without a request code.
                    startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), REQUEST_CODE_USAGE_ACCESS);
                } catch (Exception e) {
                    final Intent intents = new Intent();
                    intents.setAction(Settings.ACTION_SETTINGS);
                    startActivity(intents);
                }
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /********************************************   动画部分    *******************************************/

    // 初始化动画
    private void initAnimations() {
        // Each call inflates new Animation objects from XML, so a restart never reuses instances
        // whose listeners came from the previous cycle.
        mHandInAnim = AnimationUtils.loadAnimation(this, R.anim.anim_desk_permission_hand_in);
        mIconToBigAnim = AnimationUtils.loadAnimation(this, R.anim.anim_desk_permission_icon_to_big);
        mHandOutAnim = AnimationUtils.loadAnimation(this, R.anim.anim_desk_permission_hand_out);
        mDeskOutAnim = AnimationUtils.loadAnimation(this, R.anim.anim_desk_permission_desk_out);
        mAppInAnim = AnimationUtils.loadAnimation(this, R.anim.anim_desk_permission_app_in);
        mLightInAnim = AnimationUtils.loadAnimation(this, R.anim.anim_desk_permission_light_in);
        mStarOneAnim = AnimationUtils.loadAnimation(this, R.anim.anim_desk_permission_star_one);
        mStarTwoAnim = AnimationUtils.loadAnimation(this, R.anim.anim_desk_permission_star_two);

        // Drops whatever the hand view still holds from the previous cycle before the hand-in
        // starts.
        mHandView.clearAnimation();
        mHandView.startAnimation(mHandInAnim);
        mHandView.setVisibility(View.VISIBLE);

        // 初始化动画监听
        initAnimListeners();
    }

    // 初始化动画监听
    private void initAnimListeners() {
        // The listener is attached right after the hand-in was started; the end callback comes on
        // a later frame, so it is not missed.
        mHandInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the hand-in starts the icon enlargement.
                iconToBigView.setVisibility(View.VISIBLE);
                iconToBigView.startAnimation(mIconToBigAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        mIconToBigAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon hides, then three views animate in parallel: the hand leaves, the desk
                // leaves and the app enters; the app view is made visible after its animation is
                // attached.
                iconToBigView.setVisibility(View.GONE);
                mHandView.startAnimation(mHandOutAnim);
                mPhoneDeskView.startAnimation(mDeskOutAnim);
                mAppInView.startAnimation(mAppInAnim);
                mAppInView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mHandOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keeps the hand hidden until the next initAnimations makes it visible again.
                mHandView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mDeskOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The desk stays hidden until initMainAnimListener shows it again with scaleAnim.
                mPhoneDeskView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mAppInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides deskFloatView, which the previous main sequence left visible, then starts
                // the stars and light together.
                deskFloatView.setVisibility(View.GONE);
                mIvStarOne.setVisibility(View.VISIBLE);
                mIvStarTwo.setVisibility(View.VISIBLE);
                mIvStarOne.startAnimation(mStarOneAnim);
                mIvStarTwo.startAnimation(mStarTwoAnim);
                mIvLight.setVisibility(View.VISIBLE);
                mIvLight.startAnimation(mLightInAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mStarOneAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Posted on each start of the star-one animation, so once per initAnimations
                // cycle; the count check inside decides whether the main sequence follows.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Decrementing before sending keeps the count at 0 or above; once it
                        // reaches 0 the chain stops.
                        if (mAnimPlayShowCount > 0) {
                            mAnimPlayShowCount--;
                            mHandler.sendEmptyMessage(MSG_PLAY_ANIMATION);
                        }
                    }
                }, 3000);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Runs on MSG_PLAY_ANIMATION. The hand, finger and app shrink and fade, and the stars and
     * light fade out. The desk then grows back, the hand and finger reappear, the desk float fades
     * in, and the whole animation restarts.
     */
    private void initMainAnimListener() {
        // 手指动画
        Animation engageAnim;
        engageAnim = createShrinkAnimation(1.0f,0.3f,1.0f,0.3f,1000);
        fingerView.startAnimation(engageAnim);

        scaleAnim = createGrowAnimation(1000);
        // AnimationSet(false) lets each child keep its own interpolator. The set lasts as long as
        // its longest child, so the views are transparent after 600 ms but keep shrinking until
        // 1000 ms, when bgHandAnim's end fires.
        AnimationSet bgHandAnim = new AnimationSet(false);
        bgHandAnim.addAnimation(createFadeAnimation(1.0f,0.0f,600));
        bgHandAnim.addAnimation(createShrinkAnimation(1.0f,0.3f,1.0f,0.3f,1000));
        mBgHandView.startAnimation(bgHandAnim);

        AnimationSet fingerHideAnim = new AnimationSet(false);
        fingerHideAnim.addAnimation(createFadeAnimation(1.0f, 0f, 600));
        fingerHideAnim.addAnimation(createShrinkAnimation(1.0f,0.3f,1.0f,0.3f,1000));
        fingerView.startAnimation(fingerHideAnim);

        AnimationSet appInAnim = new AnimationSet(false);
        appInAnim.addAnimation(createFadeAnimation(1.0f, 0f, 600));
        appInAnim.addAnimation(createShrinkAnimation(1.0f,0.3f,1.0f,0.3f,1000));
        mAppInView.startAnimation(appInAnim);

        bgHandAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 显示最底下的桌面图标
                mAppInView.setVisibility(View.GONE);

                // The desk is shown again and grows from zero with scaleAnim, while the hand and
                // finger fade in and grow back over the same 1000 ms.
                mPhoneDeskView.setVisibility(View.VISIBLE);
                mPhoneDeskView.startAnimation(scaleAnim);

                AnimationSet bgHandShowAnim = new AnimationSet(false);
                bgHandShowAnim.addAnimation(createFadeAnimation(0f, 1f, 1000));
                bgHandShowAnim.addAnimation(createGrowAnimation(1000));
                mBgHandView.startAnimation(bgHandShowAnim);

                AnimationSet fingerAnim = new AnimationSet(false);
                fingerAnim.addAnimation(createFadeAnimation(0f, 1f, 1000));
                fingerAnim.addAnimation(createGrowAnimation(1000));
                fingerView.startAnimation(fingerAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // 星星和光效淡出
        AlphaAnimation restartAnimOne = new AlphaAnimation(1,0);
        // All three fades last 1000 ms, so the single listener on restartAnimOne hides all three
        // views together.
        restartAnimOne.setDuration(1000);
        AlphaAnimation restartAnimTwo = new AlphaAnimation(1,0);
        restartAnimTwo.setDuration(1000);
        AlphaAnimation restartAnimThree = new AlphaAnimation(1,0);
        restartAnimThree.setDuration(1000);
        // Unlike startAnimation, setAnimation does not request a redraw; these fades replace the
        // running star and light animations and play when the views are next drawn.
        mIvStarOne.setAnimation(restartAnimOne);
        mIvStarTwo.setAnimation(restartAnimTwo);
        mIvLight.setAnimation(restartAnimThree);

        restartAnimOne.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIvStarOne.setVisibility(View.GONE);
                mIvStarTwo.setVisibility(View.GONE);
                mIvLight.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Timing from MSG_PLAY_ANIMATION: bgHandAnim takes 1000 ms, then scaleAnim 1000 ms, then
        // this 500 ms fade, so the restart comes about 2.5 s after the message.
        fadeAnim = createFadeAnimation(0.0f,1.0f,500);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 显示桌面悬浮窗
                deskFloatView.setVisibility(View.VISIBLE);
                deskFloatView.startAnimation(fadeAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // 悬浮窗显示完后重新播放
        fadeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Replays from the hand-in, which re-arms the star listener and the delayed
                // message for the next pass.
                restartAnimations();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // 创建收缩的缩放动画（参数未使用，固定从 1 缩到 0）
    private ScaleAnimation createShrinkAnimation(float fromX, float toX, float fromY, float toY, int time) {
        // The pivot at 0.5 relative to the view itself makes it shrink toward its centre.
        ScaleAnimation mavAnim = new ScaleAnimation(1F, 0F, 1F, 0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mavAnim.setDuration(time);
        return mavAnim;
    }

    // 创建放大的缩放动画
    private ScaleAnimation createGrowAnimation(int time) {
        // Scales from zero to full size about the centre, the inverse of createShrinkAnimation.
        ScaleAnimation mavAnim = new ScaleAnimation(0F, 1F, 0F, 1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mavAnim.setDuration(time);
        return mavAnim;
    }


    // 创建渐隐渐现的动画
    private AlphaAnimation createFadeAnimation(float startAlpa,float endAlpa,int time) {
        // Alpha runs from startAlpa to endAlpa over time milliseconds.
        AlphaAnimation result = new AlphaAnimation(startAlpa,endAlpa);
        result.setDuration(time);
        return result;
    }

    // 重新播放整套动画
    private void restartAnimations() {
        // Delegates to initAnimations, which reloads every animation and registers all listeners
        // again; the play count is not reset here.
        initAnimations();
    }


}
