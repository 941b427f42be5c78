package app.device;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TimeUtilsTest {

    @Test
    public void secondToTimeShowsADurationInSecondsAsHoursAndMinutes() {
        assertEquals("2小时5分钟", TimeUtils.secondToTime(2 * 3600 + 5 * 60));
    }
}
