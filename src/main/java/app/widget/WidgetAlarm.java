/*
 * Schedules and cancels a one-shot broadcast to CleanWidget that carries the time-dot action and
 * fires ten seconds from now. Both methods build the same PendingIntent, so a cancel matches a
 * set.
 */
package app.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.eldatix.clean.widget.CleanWidget;

public class WidgetAlarm {

    /**
     * 启动闹钟
     * @param context
     */
    public static void AlarmManagerSet(Context context){
        if (context == null){
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.eldatix.clean.widget.action_time_dot");
        intent.setComponent(new ComponentName(context, CleanWidget.class));

        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancels any earlier alarm for the same PendingIntent first, so repeated calls leave a
        // single pending alarm.
        am.cancel(sender);

        // Uses the elapsed-realtime clock plus 10 * 1000 ms, so wall-clock changes do not shift
        // the trigger. The WAKEUP type wakes the device when the alarm fires.
        long triggerAtTime = SystemClock.elapsedRealtime() + 10 * 1000;
        // Picks the most exact API available. From API 23 it sets an exact alarm that may fire
        // during Doze idle, from API 19 an exact alarm, and before that plain set, which is
        // already exact on those versions.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerAtTime,sender);
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerAtTime,sender);
        }else{
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerAtTime,sender);
        }
    }

    /**
     * 销毁闹钟
     * @param context
     */
    public static void AlarmManagerCancel(Context context){
        if (context == null){
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.eldatix.clean.widget.action_time_dot");
        // Same component as the alarm that was set, or the PendingIntent would not match it.
        intent.setComponent(new ComponentName(context, CleanWidget.class));
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }
}
