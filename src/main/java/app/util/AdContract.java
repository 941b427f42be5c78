package app.util;

import android.content.Context;

import com.eldatix.clean.http.HttpClientController;

// Reports how long the app was away after the home key and checks the open-screen ad interval
public class AdContract {


    /**
     * Reports the seconds since the last home key, then checks the 20 s and 200 s windows; every
     * path returns false.
     */
    public static boolean backToAd(Context context, String comId) {
        long now = System.currentTimeMillis();
        long openTime = HomeKeyManager.getInstance().getHomeKeyLastTime();
        long awayTime = now - openTime;
        long s = awayTime / 1000;
        HttpClientController.statisticsBackHomeAd(comId, s + "");

        // openTime 0 means no home-key time was recorded, so awayTime is then the raw clock and must not
        // count as a long absence.
        if (awayTime > 20 * 1000 && openTime != 0) {
            //Time since the last open-screen ad
            long sinceTime = System.currentTimeMillis() - PrefsUtil2.getInstance().getLong("clean_open_screen_ad_time_key", 0);
            if (PrefsUtil2.getInstance().getBoolean("clean_open_screen_ad_switch", false) && sinceTime < 200 * 1000) {

                // Date interval less than duration

            } else {

                NetworkUtils.hasNetWork();
            }

        }
        return false;
    }


}
