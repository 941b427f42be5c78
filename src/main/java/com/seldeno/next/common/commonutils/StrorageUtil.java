package com.seldeno.next.common.commonutils;

import android.os.Environment;

public class StrorageUtil {

    /**
     * Whether the shared (SD card) storage is mounted for reading and writing.
     */
    public static boolean haveSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
