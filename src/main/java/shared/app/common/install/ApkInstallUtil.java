package shared.app.common.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the system installer for an APK that the download manager has finished.
 */
public class ApkInstallUtil {
    public static void installApk(Context context, Uri apkUri) {
        if (context == null || apkUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
