package com.seldeno.next.common.sc;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The scan volume reported with the junk-scan events, in MB.
 */
public class ScAppUtilTest {

    @Test
    public void scanVolumeIsTheSizeInMegabytes() {
        assertEquals(2.5f, ScAppUtil.formetScFileSize(5L * 1024 * 1024 / 2), 0.0001f);
        assertEquals(0f, ScAppUtil.formetScFileSize(0), 0f);
    }
}
