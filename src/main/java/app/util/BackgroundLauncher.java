package app.util;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;

import de.greenrobot.event.EventBus;

/** Start-up work of the main screen: the notification channel and the desktop badge count. */
public class BackgroundLauncher {

    private static final BackgroundLauncher INSTANCE = new BackgroundLauncher();

    public static BackgroundLauncher getInstance() {
        return INSTANCE;
    }

    public void createNotificationChannel() {
        NotificationChannelUtils.getNotificationChannelId(CleanAppApplication.getInstance());
    }

    /** The user has looked at the news tab: the desktop badge count goes back to 0. */
    public void doBadgeUpdateByClickTab() {
        PrefsUtil2.getInstance().putInt("clean_huawei_desk_badge_num", 0);
        EventBus.getDefault().post(new CleanEventBusEntity("clean_show_huawei_red_num"));
    }
}
