package com.seldeno.next.common.commonutils;

import android.os.Build;

/**
 * Which phone system (ROM) the app runs on.
 */
public class PhoneSystemUtils {
    private static final PhoneSystemUtils INSTANCE = new PhoneSystemUtils();

    public static PhoneSystemUtils getInstance() {
        return INSTANCE;
    }

    private static boolean isBrand(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public boolean IsOPPO() {
        return isBrand("oppo");
    }

    /**
     * Whether the app's notification can use the system's own template: ColorOS (OPPO) and
     * FuntouchOS (vivo) cut custom notification layouts, so there the standard template is used.
     */
    public boolean canSendSelfNotify() {
        return IsOPPO() || isBrand("vivo");
    }
}
