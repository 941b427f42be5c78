/*
 * Counts down a number of seconds once per second and shows it as days, hours, minutes and
 * seconds, hiding the seconds field whenever at least a day remains. startTimer sets the count and
 * begins ticking on a Handler. Each tick redraws and schedules the next until the count runs out.
 * Then a delayed task refreshes membership state and posts an update event on EventBus. Detaching
 * from the window pauses the ticks, and reattaching resumes from the same count.
 */
package com.eldatix.clean.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;
import app.clean.member.MembershipController;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class LotteryCountDownView extends ConstraintLayout {
    public static final int WHAT_TIMER = 0x19;
    public TextView tvDay,tvHour,tvMin,tvSecond,tvDayTitle,tvSecondTitle;
    /**
     * Remaining seconds, lowered by one after each displayed tick; startTimer overwrites it.
     */
    public int timer=3600;
    public ArrayList<Long> list;
    /**
     * Records whether ticking was active at detach, so onAttachedToWindow only resumes a countdown
     * that was running.
     */
    private boolean resumeOnAttach = false;

    public LotteryCountDownView(Context context) {
        super(context);
        initView(context);
    }

    public LotteryCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LotteryCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == WHAT_TIMER) {
                LogUtil2.i(LogUtil2.LOG_TAG, LogUtil2.SUB_TAG, "LotteryCountDownView-handleMessage-85- the timer is:" + timer);
                // The value is shown before it is lowered, so startTimer(3) shows 3, 2, 1 and the
                // fourth tick, with timer at 0, ends the countdown without showing 0.
                if (timer > 0) {
                    converterToTime(timer);
                    sendEmptyMessageDelayed(WHAT_TIMER, 1000);
                    timer--;

                } else {
                    stopTimer();
                    setFinish();
                }
            }
        }
    };

    /**
     * Uses its own Handler, so stopTimer and detaching do not cancel this finishing task once it
     * is posted.
     */
    private void setFinish() {
        //倒计时完成-->即进入下一期，检测会员是否生效
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MembershipController.getInstance().checkMemberSystemState();
                EventBus.getDefault().post(new CleanEventBusEntity("clean_member_info_update"));
            }
        },1000);
    }

    public void startTimer(int time) {
        timer = time;
        this.setVisibility(VISIBLE);
        // Clears any pending tick first, so calling startTimer while running restarts the count
        // instead of running two tick chains.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(WHAT_TIMER);
    }

    public void stopTimer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hasMessages check keeps a second tick chain from starting if one was queued while
        // detached.
        if (resumeOnAttach && !handler.hasMessages(WHAT_TIMER)) {
            handler.sendEmptyMessage(WHAT_TIMER);
        }
        resumeOnAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Captures the pending state before stopTimer clears the queue; after the clear it would
        // always read false.
        resumeOnAttach = handler.hasMessages(WHAT_TIMER);
        stopTimer();
        super.onDetachedFromWindow();
    }

    private void converterToTime(long longTime) {
        long day = 0, hour = 0, minute = 0, second = 0;

        // Worked example: 90061 s becomes 90061000 ms, giving 1 day, 1 hour, 1 minute and 1
        // second.
        longTime = longTime * 1000;

        day = longTime / (1000 * 24 * 60 * 60);

        hour = longTime % (1000 * 24 * 60 * 60) / (1000 * 60 * 60);

        minute = longTime % (1000 * 60 * 60) / (1000 * 60);

        second = longTime % (1000 * 60) / 1000;

        // With one or more days left, the seconds field and its label are hidden and the day field
        // and label shown; under a day the reverse.
        tvSecondTitle.setVisibility(day>0?GONE:VISIBLE);
        tvSecond.setVisibility(day>0?GONE:VISIBLE);
        tvDay.setVisibility(day>0?VISIBLE:GONE);
        tvDayTitle.setVisibility(day>0?VISIBLE:GONE);

        tvDay.setText(String.valueOf(day));
        tvHour.setText(String.valueOf(hour));
        tvMin.setText(String.valueOf(minute));
        tvSecond.setText(String.valueOf(second));

    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.lottery_count_down_view, this, true);
        tvDay = view.findViewById(R.id.day);
        tvHour = view.findViewById(R.id.hour);
        tvMin = view.findViewById(R.id.min);
        tvSecond = view.findViewById(R.id.second);
        tvDayTitle = view.findViewById(R.id.tv_day_title);
        tvSecondTitle = view.findViewById(R.id.tv_second_title);
    }

}
