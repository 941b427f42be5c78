/*
 * Frees cached data through hidden PackageManager methods reached by reflection, either
 * system-wide or for one package. clearCache first stores today's day stamp in preferences, then
 * asks the system to free nearly the whole data partition, then lowers the garbage total that
 * GarbageBackScanUtil keeps by its recorded app-cache share. getTotalDataSize supplies the size
 * used as that free-space target.
 */
package app.util;

import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;

import com.eldatix.clean.activity.CleanAppApplication;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 清理系统缓存工具类
 */
public class CacheCleaner {

    public CacheCleaner() {
    }

    /**
     * Partition size is block size times block count, held in longs so the product does not
     * overflow, e.g. 4096 × 2,000,000 = 8,192,000,000 bytes; returns 0 only when no data directory
     * is reported.
     */
    public static long getTotalDataSize() {
        File file = Environment.getDataDirectory();
        if (file != null) {
            String path = file.getPath();
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            return blockSize * blockCount;
        }
        return 0;
    }

    public static void clearCache() {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CacheClearHelper---clearCache  ");
        // The day stamp is written before the attempt, so it is recorded even when the reflective
        // call below fails.
        PreferenceUtils.getInstance().putInt("clean_daily_scan_app_cache_in_system", TimeUtils.getTimeByDay());
        try {
            final PackageManager pm = CleanAppApplication.getPm();
            // freeStorageAndNotify is not public API, so it is looked up at runtime; if it is
            // missing or not permitted, the exception lands in the catch below.
            Method m = pm.getClass().getMethod("freeStorageAndNotify", Long.TYPE, IPackageDataObserver.class);
            // The requested free space is the partition size minus one byte, a target the system
            // can hardly reach while anything is stored, so it clears as much cache as it can; the
            // observer only logs the outcome.
            m.invoke(pm, getTotalDataSize() - 1, new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded)
                        throws RemoteException {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CacheClearHelper---onRemoveCompleted ---- " + packageName + "    " + succeeded);
                }
            });
            // This runs as soon as invoke returns, without waiting for onRemoveCompleted, and is
            // skipped when the reflective call throws, so the stored totals stay unchanged on
            // failure.
            GarbageBackScanUtil.getInstance().putTotalSize(
                    GarbageBackScanUtil.getInstance().getTotalSize()
                            - GarbageBackScanUtil.getInstance().getGarbageSize("type_appCache"));
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CacheClearHelper-clearCache-43--" + e);
            e.printStackTrace();
        }
    }
    public static void clearCacheForPkgName(String pkgName){
        try {
            final PackageManager pm = CleanAppApplication.getPm();
            // Same reflective approach for a single package; the empty observer means success or
            // failure is never checked.
            Method m1 = pm.getClass().getMethod("deleteApplicationCacheFiles",String.class, IPackageDataObserver.class);
            m1.invoke(CleanAppApplication.getPm(),pkgName,new IPackageDataObserver.Stub(){

                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {

                }
            });

        }catch (Exception e){
            LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "CacheClearHelper-clearCacheForPkgName-82--",e);
        }
    }
}
