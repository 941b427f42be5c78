package app.util;

import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.entity.CleanEventBusEntity;

import de.greenrobot.event.EventBus;

/**
 * Hands a connectivity change on to the screens that reload on it (the news lists and the news
 * lock screen wait for "net_state_change").
 */
public class NetChangeUtil {
    private static final NetChangeUtil instance = new NetChangeUtil();

    public static NetChangeUtil getInstance() {
        return instance;
    }

    public void doConnetChange(Context context, Intent intent) {
        EventBus.getDefault().post(new CleanEventBusEntity("net_state_change", intent));
    }
}
