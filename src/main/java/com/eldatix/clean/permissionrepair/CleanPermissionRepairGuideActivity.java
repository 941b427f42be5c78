/*
 * Shows a centred, full-width guide window in which a hand slides a switch to its on position,
 * looping until the window closes. initViewAndData fills the app icon, name and step texts, then
 * posts the animation build to the decor view. The AnimatorSet's listeners and the slide
 * animator's update listener share isFirstRun, offset and the switch views to keep the hand and
 * switch in step. The window closes on a tap on its root, an outside touch or a posted
 * EventClosePermissionRepairGuide, and onDestroy unregisters from EventBus and cancels the set.
 * Callers open it through the static start methods, which put the guide type and origin into the
 * intent.
 */
package com.eldatix.clean.permissionrepair;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.EventClosePermissionRepairGuide;
import com.eldatix.toutiao.R;

import app.permission.guide.FloatPermissionGuide;
import app.stats.UmengAgent;
import app.util.ActivityNavigator;
import app.util.AppUtil;
import app.util.DensityUtils2;
import app.util.LogUtil2;

import de.greenrobot.event.EventBus;

public class CleanPermissionRepairGuideActivity extends BaseActivity {

    /**
     * One set is reused for every loop, because onAnimationEnd restarts this same instance rather
     * than building a new one.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    public View handView;
    public View checkboxView;
    public View checkBackView;
    public View step01Layout;
    public View step02Layout;
    public TextView step01Text;
    public TextView step02Text;
    /**
     * True only until the first onAnimationStart; it decides whether a run begins with a hidden
     * hand or from the finished pose.
     */
    public boolean isFirstRun = true;

    @Override
    public int getContentViewId() {
        // Android accepts requestWindowFeature only before content is set, which is why it sits in
        // the layout-id callback. The EventBus registration here is matched by the unregister in
        // onDestroy.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EventBus.getDefault().register(this);
        return R.layout.activity_clean_permission_repair_guide;
    }

    @Override
    public void initViewAndData() {
        LogUtil2.i(LogUtil2.TAG, "jdoe", "CleanPermissionSDK23GuideActivity---onCreate --33-- ");
        // On KitKat and later the translucent-status flag is OR-ed into the existing window
        // attributes, so the other flags stay as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setAttributes(attributes);
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        handView = findViewById(R.id.iv_hand);
        checkboxView = findViewById(R.id.v_checkbox_o);
        checkBackView = findViewById(R.id.v_check_back);

        step01Layout = findViewById(R.id.ll_step01);
        step02Layout = findViewById(R.id.ll_step02);
        step01Text = (TextView) findViewById(R.id.tv_step_01);
        step02Text = (TextView) findViewById(R.id.tv_step_02);
        ImageView appImg = (ImageView) findViewById(R.id.iv_app_icon);
        appImg.setImageResource(R.drawable.cleanapp_ic_launcher);
        TextView appNameTxt = (TextView) findViewById(R.id.tv_app_name);
        appNameTxt.setText(R.string.agg_app_name);


        // Centres the window, makes it full width and lets its height wrap the content, so the
        // guide takes a content-high band in the middle of the screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The animation setup is posted to the decor view, so it runs from the message queue after
        // this setup method has returned and the views exist in the window.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Before Lollipop, the decor view's second child is removed if there is one. Any
                // exception here is only printed, so the animation is still built.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        if (getWindow().getDecorView() instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                            View child = viewGroup.getChildAt(1);
                            if (child != null) {
                                viewGroup.removeView(child);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The slide distance is 21 dp converted to pixels, for example 42 px at a density
                // of 2.0. Both the hand and the switch knob travel from 0 to this value.
                final float offset = DensityUtils2.dip2px(getApplicationContext(), 21.0F);
                final ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(handView, "TranslationX", 0, offset);
                final ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(handView, "alpha", 0, 1);
                slideAnimator.setRepeatCount(0);
                slideAnimator.setDuration(1000);
                fadeAnimator.setRepeatCount(0);
                fadeAnimator.setDuration(1000);
                // Both 1000 ms animators play together with linear timing after a 300 ms start
                // delay. Each loop therefore takes about 1.3 s, plus the 16 ms restart gap.
                animatorSet.setStartDelay(300);
                animatorSet.playTogether(slideAnimator, fadeAnimator);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Later runs first snap the hand and switch to the finished pose: checked
                        // background, full alpha and the hand at offset. The first run instead
                        // starts with the hand invisible so that the fade-in shows.
                        if (!isFirstRun) {
                            checkBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_checked);
                            handView.setAlpha(1);
                            handView.setTranslationX(offset);
                        } else {
                            handView.setAlpha(0);
                            isFirstRun = false;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Loops until the activity is finishing; onDestroy also cancels the set.
                        // The restart waits a frame (16 ms), so a set whose time stands still
                        // (animations off) does not end and restart in the same frame for ever.
                        handView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    animatorSet.start();
                                }
                            }
                        }, 16);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // While the animator runs, the switch background changes only near the
                        // ends of the travel. With a 42 px offset it turns checked at 37.8 px or
                        // more and back to default at 4.2 px or less, with no change in between.
                        // The knob follows the hand's position throughout.
                        float value = (float) animation.getAnimatedValue();
                        if (animation.isRunning()) {
                            if (value >= offset * 9 / 10) {
                                checkBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_checked);
                            } else if (value <= offset / 10) {
                                checkBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_defualt);
                            }
                            checkboxView.setTranslationX(value);
                        } else {
                            checkBackView.setBackgroundResource(R.drawable.bg_permission_guide_switch_checked);
                            handView.setAlpha(1);
                            handView.setTranslationX(offset);
                        }
                    }
                });
                animatorSet.start();
            }
        });
        // KEY_PARAM1 defaults to 1 when it is absent. Values 5, 6 and 7 each record a different
        // stats event with the device manufacturer and model, and 5 counts only when the origin is
        // clean_comefrom_main. The same value then selects the title and step texts that
        // FloatPermissionGuide fills in.
        if (getIntent() != null) {
            int param1 = getIntent().getIntExtra("KEY_PARAM1", 1);
            String comeFrom = getIntent().getStringExtra("clean_comefrom");
            if (param1 == 5) {
                if (comeFrom != null && comeFrom.equals("clean_comefrom_main")) {
                    UmengAgent.onEvent2KeyCount(this, UmengAgent.tzlCleanXfcShows, UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                            UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
                }
            }
            if (param1 == 6) {
                UmengAgent.onEvent2KeyCount(this, UmengAgent.hbtxTzsytcShow, UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                        UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
            }
            if (param1 == 7) {
                UmengAgent.onEvent2KeyCount(this, UmengAgent.hbtxZqdtcShow, UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                        UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
            }

            FloatPermissionGuide.setTextView(param1, tvTitle, step01Text, step02Text, step02Layout, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil2.i(LogUtil2.TAG, "jdoe", "CleanPermissionRepairGuideActivity---onDestroy ---- 252 -- ");
        EventBus.getDefault().unregister(this);
        // Cancelling stops the loop. The restart that onAnimationEnd posts still checks
        // isFinishing before starting the set again.
        if (animatorSet != null) animatorSet.cancel();
    }

    /**
     * EventBus calls this method on the main thread because of its name, so any sender posting
     * EventClosePermissionRepairGuide closes the guide.
     */
    public void onEventMainThread(EventClosePermissionRepairGuide event) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Both transitions use no_anim, so every path that finishes the guide closes it without a
        // visible animation.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A touch reported as outside the window closes the guide and is consumed; all other
        // touches get the default handling.
        if (MotionEvent.ACTION_OUTSIDE == action) {
            finish();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Same as the four-argument start with no origin, so the clean_comefrom extra is null.
     */
    public static void start(Context context, int param1, int requestCode) {
        start(context, param1, requestCode, null);
    }

    public static void start(Context context, int param1, int requestCode, String comefrom) {
        Intent intent = new Intent(context, CleanPermissionRepairGuideActivity.class);
        intent.putExtra("KEY_PARAM1", param1);
        intent.putExtra("clean_comefrom", comefrom);
        // The launch goes through ActivityNavigator, which receives the request code and the
        // app-ops value from AppUtil, instead of a plain startActivity.
        ActivityNavigator.startGuideActivity(context, intent, requestCode, AppUtil.getAppOps(context));
    }
}
