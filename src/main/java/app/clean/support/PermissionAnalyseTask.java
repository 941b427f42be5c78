/*
 * A Runnable that reports the app's target SDK and the permissions it holds at start, through
 * UmengAgent. run first sends a per-run counter for target 21 or 26, plus a new-user counter that
 * is guarded by a prefs flag. It stops for targets below M. Otherwise it stores five permission
 * flags in fields and posts a block to the main thread three seconds later. That block reads the
 * fields and uploads each permission event once, using prefs markers.
 */
package app.clean.support;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;

import app.permission.PermissionUtils;
import app.stats.UmengAgent;
import app.util.LogUtil2;
import app.util.PrefsUtil2;

public class PermissionAnalyseTask implements Runnable {
    public boolean allPermissionsGranted = false;  //是否拥有所有权限
    public boolean locationGranted = false; //拥有定位权限
    public boolean necessaryGranted = false; //拥有清理必要权限

    public boolean storageGranted=false; //拥有存储权限
    public boolean phoneGranted = false; //拥有电话权限

    @Override
    public void run() {
        LogUtil2.i(LogUtil2.tag,"umeng","UmengPermissionAnalyseThread---umengPermission --238-- 搜集初始拥有权限");

        int targetVersion = CleanAppApplication.getInstance().getApplicationInfo().targetSdkVersion;
        // LOLLIPOP is 21 and O is 26. The DAU event fires on every run, and the new-user event
        // fires only until its flag is stored.
        if(targetVersion == Build.VERSION_CODES.LOLLIPOP) {
            UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.target21DauCount);

            //新增用户的target 21版本数量，只上报一次
            if(!PrefsUtil2.getConfigPrefsUtil().getBoolean(UmengAgent.newUserTarget21Count)) {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.newUserTarget21Count);
                // The flag is written after the event, so later runs skip the new-user report.
                PrefsUtil2.getConfigPrefsUtil().putBoolean(UmengAgent.newUserTarget21Count,true);
            }
        }else if(targetVersion == Build.VERSION_CODES.O) {
            UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.target26DauCount);

            //新增用户的target 26版本数量，只上报一次
            if(!PrefsUtil2.getConfigPrefsUtil().getBoolean(UmengAgent.newUserTarget26Count)) {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.newUserTarget26Count);
                PrefsUtil2.getConfigPrefsUtil().putBoolean(UmengAgent.newUserTarget26Count,true);
            }
        }
        // Below target M (23), permissions are granted at install. The task returns before the
        // checks, leaving every flag false.
        if (targetVersion < Build.VERSION_CODES.M) {
            return;
        }

        try {
            // This is true only when both the cleaning-necessary and the location permissions are
            // granted.
            allPermissionsGranted = PermissionUtils.isGrantedCleanNecessaryPermission()&&PermissionUtils.isGrantedLocationPermission() ? true : false;
            locationGranted = PermissionUtils.isGrantedLocationPermission();
            necessaryGranted = PermissionUtils.isGrantedCleanNecessaryPermission();

            storageGranted= PermissionUtils.isGrantedStoragePermission();
            phoneGranted= PermissionUtils.isGrantedPhonePermission();

            // 延时3秒后在主线程上报
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The whole upload is gated by this flag, which is set at the end of the
                    // block, so it happens only once for each stored prefs state.
                    if(!PrefsUtil2.getInstance().getBoolean("clean_init_permission_uploaded", false)) {
                        // Each marker is stored under its own key with its key name as the value.
                        // The marker is written even when the permission is missing, so only the
                        // first evaluation is ever reported.
                        if (TextUtils.isEmpty(PrefsUtil2.getInstance().getString("clean_allpermissionbox_haveusers", null))) {
                            if (allPermissionsGranted) {
                                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_allpermissionbox_haveusers");
                                allPermissionsGranted = true;
                            }
                            PrefsUtil2.getInstance().putString("clean_allpermissionbox_haveusers", "clean_allpermissionbox_haveusers");
                        }
                        // Location and necessary are reported only when not all permissions are
                        // held, and storage and phone only when the necessary ones are missing.
                        // Example: location granted but necessary missing sends the location
                        // event, skips the necessary event, then reports storage and phone by
                        // their own flags.
                        if (!allPermissionsGranted) {
                            if (TextUtils.isEmpty(PrefsUtil2.getInstance().getString("clean_location_permissionbox_haveusers", null))) {
                                if (locationGranted) {
                                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_location_permissionbox_haveusers");
                                }
                                PrefsUtil2.getInstance().putString("clean_location_permissionbox_haveusers", "clean_location_permissionbox_haveusers");
                            }
                            if (TextUtils.isEmpty(PrefsUtil2.getInstance().getString("clean_necessary_permissionbox_haveusers", null))) {
                                if (necessaryGranted) {
                                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_necessary_permissionbox_haveusers");
                                }
                                PrefsUtil2.getInstance().putString("clean_necessary_permissionbox_haveusers", "clean_necessary_permissionbox_haveusers");
                            }
                            if(!necessaryGranted){
                                //存储权限和电话权限
                                if (TextUtils.isEmpty(PrefsUtil2.getInstance().getString(UmengAgent.memoryPermissionBoxHaveUsers, null))) {
                                    if (storageGranted) {
                                        UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.memoryPermissionBoxHaveUsers);
                                    }
                                    PrefsUtil2.getInstance().putString(UmengAgent.memoryPermissionBoxHaveUsers, UmengAgent.memoryPermissionBoxHaveUsers);
                                }
                                if (TextUtils.isEmpty(PrefsUtil2.getInstance().getString(UmengAgent.phonePermissionBoxHaveUsers, null))) {
                                    if (phoneGranted) {
                                        UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.phonePermissionBoxHaveUsers);
                                    }
                                    PrefsUtil2.getInstance().putString(UmengAgent.phonePermissionBoxHaveUsers, UmengAgent.phonePermissionBoxHaveUsers);
                                }
                            }
                        }
                        PrefsUtil2.getInstance().putBoolean("clean_init_permission_uploaded",true);
                    }
                }
            },3000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
