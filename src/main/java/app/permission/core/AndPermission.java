package app.permission.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.eldatix.clean.sdk23permission.lib.bridge.BridgeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.permission.core.host.RequestHost;
import app.permission.core.notify.PermissionResultNotifier;

/**
 * Runtime-permission requests on Android's own calls: permissions not yet granted are asked through
 * the invisible BridgeActivity; when it reports back they are checked again and the request ends in
 * onGranted (all granted) or onDenied (with the ones still missing).
 */
public final class AndPermission {

    private AndPermission() {
    }

    public static Options with(Activity activity) {
        return new Options(activity);
    }

    /** True when one of the permissions is denied and the system will no longer ask for it. */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(activity, permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Activity activity, String[] permissions) {
        return hasAlwaysDeniedPermission(activity, Arrays.asList(permissions));
    }

    static boolean isGranted(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static final class Options {
        private final Activity activity;

        Options(Activity activity) {
            this.activity = activity;
        }

        public PermissionRequest runtime() {
            return new PermissionRequest(activity);
        }
    }

    public static final class PermissionRequest implements RequestExecutor, PermissionResultNotifier.Listener {
        private final Activity activity;
        private String[] permissions = new String[0];
        private Rationale<List<String>> rationale;
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        PermissionRequest(Activity activity) {
            this.activity = activity;
        }

        public PermissionRequest permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequest rationale(Rationale<List<String>> rationale) {
            this.rationale = rationale;
            return this;
        }

        public PermissionRequest onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public PermissionRequest onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            List<String> missing = missing();
            if (missing.isEmpty()) {
                onResult();
                return;
            }
            List<String> explain = new ArrayList<>();
            for (String permission : missing) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    explain.add(permission);
                }
            }
            if (rationale != null && !explain.isEmpty()) {
                rationale.showRationale(activity, explain, this);
            } else {
                execute();
            }
        }

        @Override
        public void execute() {
            PermissionResultNotifier.register(this);
            BridgeActivity.start(new RequestHost(activity), missing().toArray(new String[0]));
        }

        @Override
        public void cancel() {
            onResult();
        }

        @Override
        public void onResult() {
            List<String> missing = missing();
            if (missing.isEmpty()) {
                if (granted != null) {
                    granted.onAction(Arrays.asList(permissions));
                }
            } else if (denied != null) {
                denied.onAction(missing);
            }
        }

        private List<String> missing() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(activity, permission)) {
                    missing.add(permission);
                }
            }
            return missing;
        }
    }
}
