/*
 * Static time helpers: local midnight for today, a call-site throttle backed by one shared static
 * map, and two formatters that turn seconds into Chinese day, hour and minute text.
 */
package app.device;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class TimeUtils {

    /**
     * get time of start ofDay.
     */
    public static long getWeeOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    /**
     * 防止过快点击，按调用处的文件名和行号记录上次点击时间
     */
    public static final Map<String, Long> lastClickTimes = new HashMap<>();

    /**
     * Keys on the direct caller's file name plus line number, so separate call sites throttle
     * independently. The current time is stored on every call, even a throttled one. A site's
     * first call compares against 0 and returns false.
     */
    public static boolean isFastClick(long interval) {
        if (lastClickTimes.size() > 1000) {
            lastClickTimes.clear();
        }
        StackTraceElement[] traces = new Throwable().getStackTrace();
        StackTraceElement caller = traces[1];
        String key = caller.getFileName() + caller.getLineNumber();
        Long lastTime = lastClickTimes.get(key);
        long currentTime = System.currentTimeMillis();
        lastClickTimes.put(key, currentTime);
        lastTime = lastTime == null ? 0 : lastTime;
        long diff = (currentTime - lastTime);
        return 0 < diff && diff < interval;
    }

    public static String secondToTime(long second) {
        long minute = 60;
        long hour = 60 * minute;
        // Seconds beyond whole minutes are dropped: 3,725 gives 1小时2分钟, and anything under 60
        // gives an empty string.
        Long h = second / hour;
        Long m = (second - h * hour) / minute;
        StringBuffer buffer = new StringBuffer();
        if (h > 0) {
            buffer.append(h + "小时");
        }
        if (m > 0) {
            buffer.append(m + "分钟");
        }
        return buffer.toString();
    }

    public static String secondToTime2(long second) {
        long minute = 1 * 60;
        long hour = 60 * minute;
        long day = 24 * hour;
        Long d = second / day;
        Long h = (second - d * day) / hour;
        Long m = (second - d * day - h * hour) / minute;
        StringBuffer buffer = new StringBuffer();
        if (d > 0) {
            buffer.append(d + "天");
        }
        if (h > 0) {
            buffer.append(h + "小时");
        }
        if (m > 0) {
            buffer.append(m + "分钟");
        }
        // Keeps the output non-empty, so anything under 60 seconds reports 1分钟; by the same steps
        // 90,061 gives 1天1小时1分钟.
        if (d <= 0 && h <= 0 && m <= 0) {
            buffer.append("1" + "分钟");
        }
        return buffer.toString();
    }
}
