package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.eldatix.clean.dalberen.bean.DalbeRenConfigAndCodesBean;

import java.util.ArrayList;
import java.util.List;

import app.clean.action.DalbeRenRouter;

/** A real-network check, a once-a-day gate, and the routes to the finish pages. */
public class ConfigTimeUtils {

    /** An item the picture-restore scan hands on for deletion. */
    public interface AdContract {
        String getFilePath();

        boolean isBlogImgSend();

        long startPosition();

        long endPosition();
    }

    /** Whether the active network is connected (and, where the system tells, validated). */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cm.getActiveNetwork() != null) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps == null || caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        return true;
    }

    /** True once per calendar day for the key: the first call of a new day keeps the day and passes. */
    public static boolean isTimeToGetData(String key) {
        int today = TimeUtils.getTimeByDay();
        if (PrefsUtil2.getInstance().getInt(key, 0) < today) {
            PrefsUtil2.getInstance().putInt(key, today);
            return true;
        }
        return false;
    }

    public static DalbeRenConfigAndCodesBean dealPageData(String comeFrom, String content, long garbageSize, int pageIndex, List<String> pageIntentViewIds) {
        return DalbeRenRouter.dealPageData(comeFrom, content, garbageSize, pageIndex, pageIntentViewIds);
    }

    public static void dealDumpPageAction(Context context, String content, String comeFrom, long size, String fancyData, boolean isHasVirus, boolean isAutoClean,
                                          float netSpeed, String percent, long systemMemorySize, ArrayList<String> tailList, ArrayList<String> pageIntentViewIds) {
        DalbeRenRouter.dealDumpPageAction(context, content, comeFrom, size, fancyData, isHasVirus, isAutoClean, netSpeed, percent, systemMemorySize, tailList, pageIntentViewIds);
    }
}
