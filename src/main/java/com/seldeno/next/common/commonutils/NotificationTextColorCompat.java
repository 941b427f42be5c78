package com.seldeno.next.common.commonutils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.seldeno.next.common.R;

/**
 * Picks text colours for custom notification layouts that stay readable on the system's notification background,
 * and creates the app's notification channel.
 */
public class NotificationTextColorCompat {
    private static final int DARK_TEXT = 0xDE000000;
    private static final int LIGHT_TEXT = 0xFFFFFFFF;
    private final int titleColor;

    private NotificationTextColorCompat(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Reads the title colour of the system's standard notification template on this device; where it cannot be read,
     * dark text is used.
     */
    public static NotificationTextColorCompat byAuto(Context context) {
        Integer color = null;
        try {
            Notification notification = new Notification.Builder(context).setContentTitle("title").build();
            RemoteViews contentView = notification.contentView;
            if (contentView != null) {
                View view = LayoutInflater.from(context).inflate(contentView.getLayoutId(), null);
                TextView title = (TextView) view.findViewById(android.R.id.title);
                if (title != null) {
                    color = title.getCurrentTextColor();
                } else if (view instanceof ViewGroup) {
                    color = firstTextColor((ViewGroup) view);
                }
            }
        } catch (Exception ignored) {
        }
        if (color == null) {
            return new NotificationTextColorCompat(DARK_TEXT);
        }
        return new NotificationTextColorCompat(isLight(color) ? LIGHT_TEXT : DARK_TEXT);
    }

    private static Integer firstTextColor(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                return ((TextView) child).getCurrentTextColor();
            }
            if (child instanceof ViewGroup) {
                Integer c = firstTextColor((ViewGroup) child);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    private static boolean isLight(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    public NotificationTextColorCompat setContentTitleColor(RemoteViews remoteViews, int viewId) {
        remoteViews.setTextColor(viewId, titleColor);
        return this;
    }

    /**
     * The app's notification channel (id R.string.notification_channel_id); needed from Android 8.0.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(context.getString(R.string.notification_channel_id),
                context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        nm.createNotificationChannel(channel);
    }
}
