package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.eldatix.clean.activity.CleanAppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the cleaner needs: storage (to scan and delete files) and phone state
 * (device ids). Below Android 6 every permission counts as granted.
 */
public class PermissionUtils {

    public static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] STORAGE_PERMISSIONS = storagePermissions;
    public static final String[] STORAGE_PERMISSION = storagePermissions;
    public static final String[] storagePermission = storagePermissions;
    public static final String[] storageRequestCode = storagePermissions;
    public static final String[] phonePermissions = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] PHONE_PERMISSIONS = phonePermissions;
    /** Storage first, then phone: what the clean jobs need. */
    public static final String[] necessaryPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    public static final String[] requiredPermissions = necessaryPermissions;
    public static final String[] mRequestPermissions = necessaryPermissions;
    private static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static boolean isLowMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** vivo phones from Android 6 keep their own permission switches. */
    public static boolean isVivoMarshmallow() {
        return !isLowMarshmallow() && "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isGranted(String permission) {
        return isLowMarshmallow() || ContextCompat.checkSelfPermission(CleanAppApplication.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGrantedRequestPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGrantedStoragePermission() {
        return isGrantedRequestPermissions(storagePermissions);
    }

    public static boolean isGrantedPhonePermission() {
        return isGrantedRequestPermissions(phonePermissions);
    }

    public static boolean isGrantedCleanNecessaryPermission() {
        return isGrantedRequestPermissions(necessaryPermissions);
    }

    /** Either location permission is enough. */
    public static boolean isGrantedLocationPermission() {
        return isGranted(locationPermissions[0]) || isGranted(locationPermissions[1]);
    }

    /** The necessary permissions not granted yet, in order. */
    public static String[] getCleanSurplusNecessaryPermission() {
        List<String> left = new ArrayList<>();
        for (String permission : necessaryPermissions) {
            if (!isGranted(permission)) {
                left.add(permission);
            }
        }
        return left.toArray(new String[0]);
    }

    public static boolean isContainPermission(String[] permissions, String permission) {
        if (permissions != null) {
            for (String p : permissions) {
                if (p.equals(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the system page of this app, where the user can switch its permissions on. */
    public static void startApplicationDetailsSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
