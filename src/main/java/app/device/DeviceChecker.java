package app.device;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/** Which maker's system the phone runs (MIUI, EMUI, ColorOS, Funtouch, Flyme). */
public class DeviceChecker {

    private static String property(String name) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean maker(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(property("ro.miui.ui.version.name")) || maker("xiaomi", "redmi");
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(property("ro.build.version.emui")) || maker("huawei", "honor");
    }

    public static boolean isOppo() {
        return maker("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return maker("vivo");
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme") || maker("meizu");
    }
}
