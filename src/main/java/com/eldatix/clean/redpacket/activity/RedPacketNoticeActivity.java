/*
 * Shows a top-pinned banner that slides in, fires the PendingIntent passed in its launch intent
 * when tapped, and animates out before finishing. onCreate sets the window flags and content, then
 * initWindow finds the views, loads the enter animation and calls initData, which reads the intent
 * extras and restarts the enter animation; onNewIntent reruns initData when an intent is delivered
 * to a running instance. When the enter animation ends, a DISMISS_WHAT message is queued on
 * MessageHandler for 5000 ms later. The tap, the back key and that timeout all lead to
 * startExitAnimation, whose end hides the root and finishes the activity.
 */
package com.eldatix.clean.redpacket.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

import app.device.NotificationHelper;
import app.stats.UmengAgent;
import app.util.LogUtil2;

import java.lang.ref.WeakReference;

public class RedPacketNoticeActivity extends Activity implements View.OnClickListener {


    public RelativeLayout rootLayout;
    public TextView descText;
    public Animation inAnimation;
    public static final int DISMISS_WHAT = 1;
    public PendingIntent pendingIntent;

    public MessageHandler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning off the system window transition leaves only the view animations on rootLayout
        // visible.
        overridePendingTransition(0, 0);
        // FLAG_NOT_TOUCH_MODAL passes touches outside the banner to the windows behind it.
        // setFlags only changes the bits in its mask, so this call and the next leave both flags
        // set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(R.layout.activity_red_packet_notice);
        // The handler must exist before initWindow, because initData calls handler.removeMessages.
        handler = new MessageHandler(this);
        initWindow();

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the closing transition is also suppressed.
        overridePendingTransition(0, 0);
    }


    private void initWindow() {
        // Show as a full-width banner pinned to the top of the screen
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        getWindow().setAttributes(lp);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_desk_wx_all);
        descText = (TextView) findViewById(R.id.tv_desc);
        rootLayout.setOnClickListener(this);
        // The animation must be loaded before initData runs, otherwise its null check skips the
        // enter animation.
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_desk_wx_in);
        initData();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets initData read the new extras rather than the ones from
        // the first launch.
        setIntent(intent);
        LogUtil2.i(LogUtil2.TAG, "alexmorgan", "sendRedPacketNotify enter onNewIntent ");
        initData();

    }

    private void initData() {
        if (getIntent() != null) {
            // The type extra is formatted into the description string. A missing extra passes null
            // to the format.
            String desc = getString(R.string.red_packet_float_desc,getIntent().getStringExtra("red_packet_notice_type"));
            descText.setText(desc);
            // Overwritten on every intent, and null when the extra is absent; onClick checks for
            // null before sending.
            pendingIntent = getIntent().getParcelableExtra("red_packet_notice_intent");
        }
        if (inAnimation != null) {
            LogUtil2.i(LogUtil2.TAG, "alexmorgan", "sendRedPacketNotify enter onNewIntent initData");
            // Cancelling a started animation can fire onAnimationEnd. The listener is detached
            // first so the old run queues no dismiss, and any pending dismiss is removed, which
            // restarts the 5-second timer.
            inAnimation.setAnimationListener(null);
            inAnimation.cancel();
            handler.removeMessages(DISMISS_WHAT);
            inAnimation.setAnimationListener(animationListener);
            rootLayout.startAnimation(inAnimation);
        }
    }


    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            LogUtil2.i(LogUtil2.TAG, "alexmorgan", "sendRedPacketNotify enter onNewIntent onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtil2.i(LogUtil2.TAG, "alexmorgan", "sendRedPacketNotify enter onNewIntent onAnimationEnd = animation ");
            // The root is made visible only once the slide-in has finished.
            rootLayout.setVisibility(View.VISIBLE);
            // Dismiss the banner automatically after five seconds
            handler.sendEmptyMessageDelayed(DISMISS_WHAT, 5000);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_desk_wx_all:
                try {
                    // A cancelled PendingIntent is caught and printed, so the banner still closes.
                    if (pendingIntent != null)
                        pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                UmengAgent.onEvent(UmengAgent.hbtxTzlhbClick);
                NotificationHelper.cancelNotify(BaseApplication.getAppContext(), 10002);
                startExitAnimation();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startExitAnimation() {
        Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_desk_wx_out);
        // The listener is attached just after startAnimation. This works because the animation
        // begins on the next drawn frame, not inside this call.
        rootLayout.startAnimation(outAnimation);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rootLayout.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the exit animation plays before finish, instead of an immediate
        // close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startExitAnimation();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Holds the activity only weakly, so a delayed dismiss still queued does not keep a destroyed
     * activity reachable. Once the activity is collected, the message is dropped.
     */
    public static class MessageHandler extends Handler {
        public final WeakReference<RedPacketNoticeActivity> activityRef;

        public MessageHandler(RedPacketNoticeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if (activityRef != null && activityRef.get() != null) {
                forwardMessage(activityRef.get(), message);
            }
        }

    }

    /**
     * Routes the message from the static handler to the instance's private dismiss logic.
     */
    public static void forwardMessage(RedPacketNoticeActivity activity, Message message) {
        activity.handleDismissMessage(message);
    }

    private void handleDismissMessage(Message message) {
        // Only DISMISS_WHAT is acted on. Any other message is ignored.
        switch (message.what) {
            case DISMISS_WHAT:
                startExitAnimation();
                break;
        }
    }

}
