package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.eldatix.clean.activity.CleanAppApplication;

/** The floating-window permission: checking it, opening its settings page, window parameters. */
public class FloatPermissionHelper {

    private Context context;

    public static boolean isHaveFloatPermission() {
        return canDraw(CleanAppApplication.getInstance());
    }

    static boolean canDraw(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Whether the permission is on as this phone's system reports it. */
    public boolean isAdaptation() {
        return canDraw(context != null ? context : CleanAppApplication.getInstance());
    }

    public void jump2System() {
        jump2System(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Opens the system page where the user turns the floating-window permission on. */
    public void jump2System(int intentFlag) {
        Context ctx = context != null ? context : CleanAppApplication.getInstance();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ctx.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + ctx.getPackageName()));
        }
        intent.addFlags(intentFlag | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "FloatPermissionHelper jump2System", e);
        }
    }

    /** Window type and format of a floating window for this Android version. */
    public void setParams(WindowManager.LayoutParams params) {
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }
}
