/*
 * Stand-in for the in-house analytics SDK's launch-source recorder (app.main.analytics.sdk.core.DesktopIconHelper),
 * not served by any registry. Each on*Start call records how the app was entered; getEntranceCN() names the last
 * entrance in Chinese (null before any). The launch reports of the SDK are only logged.
 */
package app.main.analytics.sdk.core;

import android.content.Context;
import android.util.Log;

public class DesktopIconHelper {
    private static volatile String entranceCN;

    public static String getEntranceCN() {
        return entranceCN;
    }

    private static void enter(Context context, String name) {
        entranceCN = name;
        Log.d("DesktopIconHelper", "entrance " + name);
    }

    public static void onDesktopIconStart(Context context) {
        enter(context, "桌面图标");
    }

    public static void onLongClickIconStart(Context context) {
        enter(context, "长按图标");
    }

    public static void onWidgetStart(Context context) {
        enter(context, "桌面小部件");
    }

    public static void onNotificationClickStart(Context context) {
        enter(context, "通知栏");
    }

    public static void onP_NotificationClickStart(Context context) {
        enter(context, "常驻通知栏");
    }

    public static void onDeepLinkStart(Context context, String channel) {
        enter(context, "外部链接");
    }

    public static void onFloatClickStart(Context context) {
        enter(context, "悬浮球");
    }

    public static void onLockScreenStart(Context context) {
        enter(context, "锁屏");
    }

    public static void onDesktopFloatStart(Context context) {
        enter(context, "桌面悬浮窗");
    }

    public static void onDesktopDialogStart(Context context) {
        enter(context, "桌面弹窗");
    }

    public static void onOtherStart(Context context) {
        enter(context, "其他");
    }

    public static void onAfferPermission(Context context) {
        Log.d("DesktopIconHelper", "permission granted after start");
    }

    public static void onAfferPermissionNotGranted(Context context) {
        Log.d("DesktopIconHelper", "permission not granted after start");
    }
}
