package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static boolean isToday(long timeMillis) {
        return TimeUtils.isJudgetoDayLong(timeMillis);
    }

    /** Whether a time text ("yyyy-MM-dd", optionally followed by the time) names today. */
    public static boolean isCurrentDay(String time) {
        return time != null && time.startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
    }
}
