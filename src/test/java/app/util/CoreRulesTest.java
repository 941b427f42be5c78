package app.util;

import com.eldatix.clean.member.bean.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the jobs rest on: size texts, daily gates, membership dates. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void sizesAreShownInTheirUnit() {
        assertEquals("1023B", AppUtil.formetFileSize(1023, false));
        assertEquals("1.0 KB", AppUtil.formetFileSize(1024, true));
        assertEquals("1.5MB", AppUtil.formetFileSize(1536L * 1024, false));
        assertArrayEquals(new String[]{"2.0", "GB"}, AppUtil.formetFileSizeArray(2L * 1024 * 1024 * 1024));
        assertEquals("999B", AppUtil.formetSizeThreeNumber(999));
        assertEquals("0.98KB", AppUtil.formetSizeThreeNumber(1000));
        assertEquals("120MB", AppUtil.formetSizeThreeNumber(120L * 1024 * 1024));
        assertEquals("512.0KB/s", AppUtil.formatSpeed(512f));
        assertEquals("2.0MB/s", AppUtil.formatSpeed(2048f));
    }

    @Test
    public void wholeSizesAreShownWhereTheDecimalMarkIsAComma() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1KB", AppUtil.formetFileSizeNotFond(1000));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void dailyGatesOpenOncePerDay() {
        assertTrue(TimeUtils.getShowTimeLimitDay("gate", 1));
        assertFalse(TimeUtils.getShowTimeLimitDay("gate", 1));
        PrefsUtil2.getInstance().putLong("gateday_long", System.currentTimeMillis() - DAY);
        assertTrue(TimeUtils.getShowTimeLimitDay("gate", 1, false));
        assertTrue("not saved, so it stays open", TimeUtils.getShowTimeLimitDay("gate", 1));
        assertFalse(TimeUtils.getShowTimeLimitDay("gate", 1));

        assertTrue(AppUtil.isOneDayEvent("event", true));
        assertFalse(AppUtil.isOneDayEvent("event", true));
        assertTrue(ConfigTimeUtils.isTimeToGetData("next_day"));
        assertFalse(ConfigTimeUtils.isTimeToGetData("next_day"));
        assertEquals(1, TimeUtils.getOffectDay(System.currentTimeMillis(), System.currentTimeMillis() - DAY));
    }

    @Test
    public void membershipHoldsUntilItsExpiryAndNotWhenTheClockIsSetBack() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        MemberInfo info = new MemberInfo();
        info.setExpireDate(f.format(new Date(System.currentTimeMillis() + 3 * DAY)));
        assertTrue(AppUtil.isMemberExpireDate(info));
        assertEquals("3天", AppUtil.memberExpireDateLow(info.getExpireDate()));
        info.setExpireDate(f.format(new Date(System.currentTimeMillis() - DAY)));
        assertFalse(AppUtil.isMemberExpireDate(info));
        assertFalse(AppUtil.isMemberExpireDate(null));

        info.time = f.format(new Date(System.currentTimeMillis() + DAY));
        PrefsUtil2.getInstance().putObject("member_system_info", info);
        assertTrue("a server time after the phone's clock is an error", AppUtil.memberExpireDateToast());
    }
}
