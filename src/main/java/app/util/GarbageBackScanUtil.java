/*
 * Finds junk in six categories through GarbageScanner: package files, running processes, system
 * junk, per-app cache, leftover app data, and a database-driven set of cache, ad and leftover
 * entries. It keeps each category's list, byte size and scanned flag in one shared instance, and
 * can delete them. scanAllGarbageInBackGround drives it: it rescans only when results were cleaned
 * or are two hours old, then saves the total to preferences and posts an event. If
 * deleteAfterScan(true) came first, it also deletes every category, reports freed sizes to a
 * server and resets the saved total to zero.
 */
package app.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.http.ApiClient;

import com.google.gson.JsonObject;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.JunkReportSizeInfo;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GarbageBackScanUtil {

    /**
     * Created on first use by doScan or cleanSystem with the application context, then reused for
     * every later scan and system clean.
     */
    public GarbageScanner scanner;
    //apk
    public long apkSize = 0;
    public List<OnelevelGarbageInfo> apkGarbage = new ArrayList<>();
    public boolean apkScanned = false;
    //进程
    public long runningSize = 0;
    public List<OnelevelGarbageInfo> runningGarbage = new ArrayList<>();
    public boolean runningScanned = false;
    //系统
    public long systemSize = 0;
    public List<OnelevelGarbageInfo> systemGarbage = new ArrayList<>();
    public boolean systemScanned = false;
    //app应用内缓存
    public long appCacheSize = 0;
    public List<SecondlevelGarbageInfo> appCacheGarbage = new ArrayList<>();
    public boolean appCacheScanned = false;
    // 残留
    public long androidDataSize = 0;
    public List<OnelevelGarbageInfo> androidDataGarbage = new ArrayList<>();
    public boolean androidDataScanned = false;
    //应用残留，广告，应用缓存
    public long dbSize = 0;
    public long adSize = 0;
    public long cacheSize = 0;
    public long remainSize = 0;
    public List<OnelevelGarbageInfo> dbGarbage = new ArrayList<>();
    public boolean dbScanned = false;
    /**
     * Wall-clock milliseconds of the last full scan; starting at 0 makes the first call to
     * scanAllGarbageInBackGround always scan.
     */
    public long lastScanTime = 0L;
    /**
     * Set by deleteAfterScan(true) and consumed by the next scanAllGarbageInBackGround, which
     * deletes everything and then clears it.
     */
    public boolean pendingDelete = false;
    /**
     * Set by the delete pass and by the clean methods when they have a list to clean; it forces
     * the next scanAllGarbageInBackGround to rescan even within two hours, and that scan clears
     * it.
     */
    public boolean cleaned = false;
    /**
     * Cached random size from getFakeGarbageSize; 0 means none chosen yet.
     */
    public long fakeGarbageSize = 0L;
    /**
     * Running sum the six scan methods add to; doScan zeroes it before calling them, so it holds
     * one scan's total.
     */
    public long totalSize = 0L;

    /**
     * Runs the six category scans in a fixed order and returns their combined size; each scan
     * method resets its own size and list but adds into totalSize, so totalSize must be zeroed
     * first or the previous scan's bytes would be counted again.
     */
    private long doScan(int scanType) {
        //扫描垃圾
        totalSize = 0;
        if (scanner == null) {
            scanner = new GarbageScanner(CleanAppApplication.getInstance());
        }
        scanAppCache(scanType);
        scanApk(scanType);
        scanRunning(scanType);
        scanSystem(scanType);
        scanAndroidData(scanType);
        scanDb(scanType);

        LogUtil2.i(LogUtil2.logFlag, LogUtil2.logTag, "CleanGarbageBackScanUtil-doScan-137--scan_over" + AppUtil.formetSizeThreeNumber(totalSize));
        return totalSize;
    }

    /**
     * Replaces the leftover-data list and sums every non-null second-level entry, checked or not;
     * null first-level entries and null sub-lists are skipped.
     */
    private void scanAndroidData(int scanType) {
        androidDataGarbage = scanner.scanAndroidData(false);
        androidDataSize = 0;
        if (androidDataGarbage != null) {
            for (OnelevelGarbageInfo onelevelGarbageInfo : androidDataGarbage) {
                if (onelevelGarbageInfo != null && onelevelGarbageInfo.getSubGarbages() != null) {
                    for (SecondlevelGarbageInfo secondlevelGarbageInfo : onelevelGarbageInfo.getSubGarbages()) {
                        if (secondlevelGarbageInfo != null) {
                            totalSize += secondlevelGarbageInfo.getGarbageSize();
                            androidDataSize += secondlevelGarbageInfo.getGarbageSize();
                        }
                    }
                }
            }
        }
        androidDataScanned = true;
        LogUtil2.i(LogUtil2.logFlag, LogUtil2.logTag, "CleanGarbageBackScanUtil-doScan-143--androidData_scan_over   " + AppUtil.formetSizeThreeNumber(androidDataSize));
    }

    /**
     * Counts only first-level entries whose isAllchecked is true, using their whole total size, so
     * an unchecked package file stays listed but adds nothing to apkSize or totalSize.
     */
    private void scanApk(int scanType) {
        apkGarbage = scanner.QueryAPkFile(scanType, false);
        apkSize = 0;
        if (apkGarbage != null) {
            for (OnelevelGarbageInfo onelevelGarbageInfo : apkGarbage) {
                if (onelevelGarbageInfo != null && onelevelGarbageInfo.isAllchecked()) {
                    totalSize += onelevelGarbageInfo.getTotalSize();
                    apkSize += onelevelGarbageInfo.getTotalSize();
                }
            }
        }
        apkScanned = true;
        LogUtil2.i(LogUtil2.logFlag, LogUtil2.logTag, "CleanGarbageBackScanUtil-doScan-137--apk_scan_over   " + AppUtil.formetSizeThreeNumber(apkSize));
    }

    /**
     * The size is zeroed first, but the list is refetched only when the stored day preference is
     * older than today and the SDK is below 26. With SDK 26 or higher the existing list is summed
     * unchanged. When the day check fails nothing is added, leaving appCacheSize at 0.
     */
    private void scanAppCache(int scanType) {
        appCacheSize = 0;
        long currentTime = TimeUtils.getTimeByDay();
        int currentDayTime = PrefsUtil2.getInstance().getInt("clean_daily_scan_app_cache_in_system", 0);
        if (currentTime > currentDayTime) {
            if (Build.VERSION.SDK_INT < 26) {
                appCacheGarbage = scanner.getAppCache(scanType, false, false);
            }
            if (appCacheGarbage != null) {
                for (SecondlevelGarbageInfo secondlevelGarbageInfo : appCacheGarbage) {
                    if (secondlevelGarbageInfo != null) {
                        totalSize += secondlevelGarbageInfo.getGarbageSize();
                        appCacheSize += secondlevelGarbageInfo.getGarbageSize();
                    }
                }
            }
        }
        appCacheScanned = true;
        LogUtil2.i(LogUtil2.logFlag, LogUtil2.logTag, "CleanGarbageBackScanUtil-doScan-135--appcache_scan_over   " + AppUtil.formetSizeThreeNumber(appCacheSize));
    }

    /**
     * dbSize and totalSize come from second-level entries, while the cache, ad and leftover
     * figures come from first-level getTotalSize by type; a first-level entry of any other type
     * adds to dbSize but to none of the three, so their sum can differ from dbSize.
     */
    private void scanDb(int scanType) {
        dbGarbage = scanner.getAppCacheAndAdGarbage(scanType, false);
        dbSize = 0;
        adSize = 0;
        cacheSize = 0;
        remainSize = 0;
        if (dbGarbage != null) {
            for (OnelevelGarbageInfo onelevelGarbageInfo : dbGarbage) {
                if (onelevelGarbageInfo != null && onelevelGarbageInfo.getSubGarbages() != null) {
                    for (SecondlevelGarbageInfo secondlevelGarbageInfo : onelevelGarbageInfo.getSubGarbages()) {
                        if (secondlevelGarbageInfo != null) {
                            totalSize += secondlevelGarbageInfo.getGarbageSize();
                            dbSize += secondlevelGarbageInfo.getGarbageSize();
                        }
                    }
                }
                if (onelevelGarbageInfo != null) {
                    if (onelevelGarbageInfo.getGarbagetype() == GarbageType.TYPE_CACHE) {
                        cacheSize += onelevelGarbageInfo.getTotalSize();
                    } else if (onelevelGarbageInfo.getGarbagetype() == GarbageType.TYPE_AD) {
                        adSize += onelevelGarbageInfo.getTotalSize();
                    } else if (onelevelGarbageInfo.getGarbagetype() == GarbageType.TYPE_REMAIN_DATA) {
                        remainSize += onelevelGarbageInfo.getTotalSize();
                    }
                }
            }
        }
        dbScanned = true;
        LogUtil2.i(LogUtil2.logFlag, LogUtil2.logTag, "CleanGarbageBackScanUtil-doScan-143--db_over" + AppUtil.formetSizeThreeNumber(dbSize));
    }

    /**
     * Counts only entries whose isAllchecked is true and also saves runningSize under a preference
     * key, so the memory figure is kept beyond this object.
     */
    private void scanRunning(int scanType) {
        runningGarbage = scanner.getRunningGarbage(scanType, false, false);
        runningSize = 0;
        if (runningGarbage != null) {
            for (OnelevelGarbageInfo onelevelGarbageInfo : runningGarbage) {
                if (onelevelGarbageInfo.isAllchecked()) {
                    totalSize += onelevelGarbageInfo.getTotalSize();
                    runningSize += onelevelGarbageInfo.getTotalSize();
                }
            }
        }
        runningScanned = true;
        PrefsUtil2.getInstance().putLong("clean_float_click_memory_size_disk", runningSize);
        LogUtil2.i(LogUtil2.logFlag, LogUtil2.logTag, "CleanGarbageBackScanUtil-doScan-139--memory_scan_over   " + AppUtil.formetSizeThreeNumber(runningSize));
    }

    /**
     * Same shape as scanAndroidData: every non-null second-level entry of the system list is added
     * to systemSize and totalSize.
     */
    private void scanSystem(int scanType) {
        systemGarbage = scanner.getSystemGarbage(scanType, false);
        systemSize = 0;
        if (systemGarbage != null) {
            for (OnelevelGarbageInfo onelevelGarbageInfo : systemGarbage) {
                if (onelevelGarbageInfo != null && onelevelGarbageInfo.getSubGarbages() != null) {
                    for (SecondlevelGarbageInfo secondlevelGarbageInfo : onelevelGarbageInfo.getSubGarbages()) {
                        if (secondlevelGarbageInfo != null) {
                            totalSize += secondlevelGarbageInfo.getGarbageSize();
                            systemSize += secondlevelGarbageInfo.getGarbageSize();
                        }
                    }
                }
            }
        }
        systemScanned = true;
        LogUtil2.i(LogUtil2.logFlag, LogUtil2.logTag, "CleanGarbageBackScanUtil-doScan-141--system_scan_over   " + AppUtil.formetSizeThreeNumber(systemSize));
    }

    public GarbageBackScanUtil() {
    }

    /**
     * Holds the shared instance, built when this holder class is first loaded; getInstance always
     * returns it, so its callers see the same cached scan state.
     */
    public static class InstanceHolder {
        public static final GarbageBackScanUtil INSTANCE = new GarbageBackScanUtil();

        public static GarbageBackScanUtil get() {
            return INSTANCE;
        }
    }

    public static GarbageBackScanUtil getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Returns the size found by a fresh scan, or 0 when cached results are reused. Example: a call
     * 60 minutes after a scan, with cleaned false, reuses the results and returns 0; a call 120
     * minutes after it scans again and returns the new total.
     */
    public long scanAllGarbageInBackGround(int scanType) {
        LogUtil2.i(LogUtil2.logFlag, LogUtil2.logTag, "CleanGarbageBackScanUtil-scanAllGarbageInBackGround-89--scan_start");
        //开始扫描
        long size = 0;
        // 7200000 ms is two hours; all scanned flags are cleared before rescanning, so
        // getScanState reports false for each category until its scan finishes.
        if (cleaned || System.currentTimeMillis() - lastScanTime >= 7200000) {//已清理完或需要重新扫描
            apkScanned = false;
            runningScanned = false;
            systemScanned = false;
            appCacheScanned = false;
            androidDataScanned = false;
            dbScanned = false;
            size = doScan(scanType);
            lastScanTime = System.currentTimeMillis();
            cleaned = false;
            //当首页扫描后两个小时内不再更新扫描结果
            if (System.currentTimeMillis() - PrefsUtil2.getInstance().getLong("clean_last_scan_time") > 7200000) {
                // The new total is saved and announced only when the clean_last_scan_time
                // preference is over two hours old; otherwise the stored total stays as it was,
                // though this object's lists and sizes are still refreshed.
                putTotalSize(size);
            } else {
                LogUtil2.i(LogUtil2.logFlag, LogUtil2.logTag, "CleanGarbageBackScanUtil-scanAllGarbageInBackGround-135--not_refresh_total_size_brcause_main_page_done");
            }
        } else {
            //已经扫描过，不需要重新扫描
            LogUtil2.i(LogUtil2.logFlag, LogUtil2.logTag, "CleanGarbageBackScanUtil-scanAllGarbageInBackGround-90--2小时内扫描过，用缓存");
        }
        // Marking cleaned here makes the next call rescan, whatever the clean methods below find.
        if (pendingDelete) {
            cleaned = true;
            // Report slots as filled below: 1 app cache plus leftover data, 2 ads, 3 leftover
            // entries, 4 package files, 5 system, 6 running processes; each slot is written only
            // when its size is positive.
            JunkReportSizeInfo report = new JunkReportSizeInfo(1);
            //应用缓存、广告残留、无用数据
            if (cacheSize > 0) {
                report.getDetailInfo(1).garbageSize = cacheSize;
            }
            if (adSize > 0) {
                report.getDetailInfo(2).garbageSize = adSize;
            }
            if (remainSize > 0) {
                report.getDetailInfo(3).garbageSize = remainSize;
            }
            //APK垃圾
            long apkCleaned = cleanOneType("type_apk");
            // The clean calls return the size recorded by the last scan, not bytes actually freed,
            // so a delete that fails is still reported.
            if (apkCleaned > 0) {
                report.getDetailInfo(4).garbageSize = apkCleaned;
            }
            //正在运行进程
            long memoryCleaned = cleanOneType("type_memory");
            if (memoryCleaned > 0) {
                report.getDetailInfo(6).garbageSize = memoryCleaned;
            }
            // Its return value is unused because its breakdown was already copied from cacheSize,
            // adSize and remainSize above; cleanDb zeroes those three, so moving this call earlier
            // would report zeros.
            cleanOneType("type_db");
            long systemCleaned = cleanOneType("type_system");
            if (systemCleaned > 0) {
                report.getDetailInfo(5).garbageSize = systemCleaned;
            }
            //残留文件
            long androidDataCleaned = cleanOneType("type_androidData");
            if (androidDataCleaned > 0) {
                report.getDetailInfo(1).garbageSize += androidDataCleaned;//应用残留重复项要累加
            }
            // cleanOneType always yields 0 for type_appCache, so app cache is cleared but never
            // reported.
            cleanOneType("type_appCache");
            //上报垃圾总量
            try {
                if (report.detailInfos.size() > 0) {
                    String info = report.detailInfosToJson();
                    LogUtil2.d(LogUtil2.logFlag, "janedoe", "CleanGarbageBackScanUtil---reportNew ---- 667 -- json = " + info);
                    // The JSON is URL-encoded as UTF-8 before sending; Java always supports UTF-8,
                    // so the catch below is not expected to run.
                    String json = URLEncoder.encode(info, "utf-8");
                    // Success and failure both only log, so a failed report changes no state here
                    // and is not retried.
                    ApiClient.getDefault(10).reportJunkSizes(ApiClient.getCacheControl(), report.functionType, json)
                            .subscribe(new Consumer<JsonObject>() {
                                @Override
                                public void accept(JsonObject responseInfoEntity) throws Exception {
                                    LogUtil2.d(LogUtil2.logFlag, "janedoe", "CleanGarbageBackScanUtil---accept ---- 683 -- ");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    LogUtil2.d(LogUtil2.logFlag, "janedoe", "CleanGarbageBackScanUtil---accept ---- 688 -- ");
                                }
                            });
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //置为0，待下次扫描结果
            putTotalSize(0L);
            // Cleared only after the whole delete pass, so the next call merely scans unless
            // deleteAfterScan(true) is called again.
            pendingDelete = false;
        }
        LogUtil2.i(LogUtil2.logFlag, LogUtil2.logTag, "CleanGarbageBackScanUtil-scanAllGarbageInBackGround-106--scan_end");
        return size;
    }

    /**
     * Dispatches to the per-category clean method and returns its pre-clean size; an unknown type
     * returns 0, as does type_appCache because cleanAppCache returns nothing.
     */
    public long cleanOneType(String type) {
        long result = 0;
        switch (type) {
            case "type_memory":
                result = cleanRunning();
                break;
            case "type_apk":
                result = cleanApk();
                break;
            case "type_db":
                result = cleanDb();
                break;
            case "type_system":
                result = cleanSystem();
                break;
            case "type_androidData":
                result = cleanAndroidData();
                break;
            case "type_appCache":
                cleanAppCache();
                break;
        }
        return result;
    }

    /**
     * Empties the chosen cached list without deleting files or zeroing the matching size, so
     * getGarbageSize still returns the scanned figure afterwards.
     */
    public void cleanOneTypeInfo(String type) {
        switch (type) {
            case "type_memory":
                if (runningGarbage != null) {
                    runningGarbage.clear();
                }
                break;
            case "type_apk":
                if (apkGarbage != null) {
                    apkGarbage.clear();
                }
                break;
            case "type_db":
                if (dbGarbage != null) {
                    dbGarbage.clear();
                }
                break;
            case "type_system":
                if (systemGarbage != null) {
                    systemGarbage.clear();
                }
                break;
            case "type_androidData":
                if (androidDataGarbage != null) {
                    androidDataGarbage.clear();
                }
                break;
            case "type_appCache":
                if (appCacheGarbage != null) {
                    appCacheGarbage.clear();
                }
                break;
        }
    }

    /**
     * Can only arm the delete pass: false is ignored, and the flag is cleared by
     * scanAllGarbageInBackGround once the deletion has run.
     */
    public void deleteAfterScan(boolean delete) {
        if (delete) {
            pendingDelete = delete;
        }
    }

    public List<OnelevelGarbageInfo> getAndroidDataGarbage() {
        return androidDataGarbage;
    }

    public List<OnelevelGarbageInfo> getApkGarbage() {
        return apkGarbage;
    }

    public List<SecondlevelGarbageInfo> getAppCacheGarbage() {
        return appCacheGarbage;
    }

    public List<OnelevelGarbageInfo> getDbGarbage() {
        return dbGarbage;
    }

    /**
     * Picks a size once and keeps it until resetFakeGarbageSize: nextInt(2077) yields 0 to 2076,
     * so the value is 483 to 2559 MiB, and shifting left by 20 turns MiB into bytes, e.g. 483 <<
     * 20 = 506462208.
     */
    public long getFakeGarbageSize() {
        if (fakeGarbageSize == 0) {
            Random random = new Random();
            //随机取483MB到2559MB之间的大小
            fakeGarbageSize = (483L + random.nextInt(2077)) << 20;
        }
        return fakeGarbageSize;
    }

    /**
     * Returns the last scanned size for the type; an unknown type gives 0, and so does a type
     * after its clean method has zeroed the size.
     */
    public long getGarbageSize(String type) {
        long size = 0L;
        switch (type) {
            case "type_memory":
                size = runningSize;
                break;
            case "type_apk":
                size = apkSize;
                break;
            case "type_db":
                size = dbSize;
                break;
            case "type_system":
                size = systemSize;
                break;
            case "type_androidData":
                size = androidDataSize;
                break;
            case "type_appCache":
                size = appCacheSize;
                break;
        }
        return size;
    }

    public long getLastScanTime() {
        return lastScanTime;
    }

    /**
     * Same as getTotalSize but clamped, so a negative stored value comes back as 0.
     */
    public long getNotificationTotalSize() {
        long size = getTotalSize();
        if (size <= 0) {
            size = 0;
        }
        return size;
    }

    public List<OnelevelGarbageInfo> getRunningGarbage() {
        return runningGarbage;
    }

    /**
     * Reports whether the category finished in the latest scan; an unknown type gives false.
     */
    public boolean getScanState(String type) {
        boolean scanned = false;
        switch (type) {
            case "type_memory":
                scanned = runningScanned;
                break;
            case "type_apk":
                scanned = apkScanned;
                break;
            case "type_db":
                scanned = dbScanned;
                break;
            case "type_system":
                scanned = systemScanned;
                break;
            case "type_androidData":
                scanned = androidDataScanned;
                break;
            case "type_appCache":
                scanned = appCacheScanned;
                break;
        }
        return scanned;
    }

    public List<OnelevelGarbageInfo> getSystemGarbage() {
        return systemGarbage;
    }

    /**
     * Reads the total that putTotalSize writes on a background task, so right after putTotalSize
     * it may still return the previous value.
     */
    public long getTotalSize() {
        return PrefsUtil2.getAdPrefsUtil().getLong("clean_last_garbage_back_scan_size");
    }

    public void putTotalSize(long size) {
        putTotalSize(size, 0);
    }

    /**
     * The preference write runs on a background task, and only after it completes is the finish
     * event posted on the main thread after delay milliseconds, so listeners reading getTotalSize
     * then see the new value.
     */
    public void putTotalSize(final long size, final long delay) {
        TaskExecutor.executeNormalTask("-CleanGarbageBackScanUtil-88-", new Runnable() {
            @Override
            public void run() {
                PrefsUtil2.getAdPrefsUtil().putLong("clean_last_garbage_back_scan_size", size);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new CleanEventBusEntity("garbage_back_scan_finish"));
                    }
                }, delay);
            }
        });
    }

    public void resetFakeGarbageSize() {
        fakeGarbageSize = 0;
    }

    /**
     * Clears the cached list, zeroes the size and sets cleaned only when the list has entries, but
     * CacheCleaner.clearCache runs every time.
     */
    private void cleanAppCache() {
        LogUtil2.i(LogUtil2.logFlag, LogUtil2.logTag, "CleanGarbageBackScanUtil-clearAppCacheGarbage-461--");
        if (appCacheGarbage != null && appCacheGarbage.size() > 0) {
            appCacheSize = 0;
            cleaned = true;
            try {
                appCacheGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CacheCleaner.clearCache();
    }

    /**
     * Deletes only fully checked entries, treating getGarbageCatalog as a file path; the result of
     * File.delete is ignored and the list is cleared even if some files remain.
     */
    private long cleanApk() {
        long size = apkSize;
        apkSize = 0;
        if (apkGarbage != null) {
            cleaned = true;
            try {
                for (OnelevelGarbageInfo onelevelGarbageInfo : apkGarbage) {
                    if (onelevelGarbageInfo != null) {
                        if (onelevelGarbageInfo.isAllchecked()) {
                            File file = new File(onelevelGarbageInfo.getGarbageCatalog());
                            file.delete();
                        }
                    }
                }
                apkGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Deletion is left to GarbageScanner.cleanSystemOtherGarbage, called only when a system list
     * exists; the scanner is created here too in case no scan has run on this instance.
     */
    private long cleanSystem() {
        long size = systemSize;
        systemSize = 0;
        if (systemGarbage != null) {
            cleaned = true;
            if (scanner == null) {
                scanner = new GarbageScanner(CleanAppApplication.getInstance());
            }
            scanner.cleanSystemOtherGarbage();
            try {
                systemGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Zeroes all four db sizes up front. A first-level entry with sub-entries deletes only its
     * checked sub-entries with a non-empty path; one without sub-entries is deleted whole by its
     * catalog path, checked or not.
     */
    private long cleanDb() {
        long size = dbSize;
        dbSize = 0;
        adSize = 0;
        cacheSize = 0;
        remainSize = 0;
        if (dbGarbage != null) {
            cleaned = true;
            try {
                for (OnelevelGarbageInfo onelevelGarbageInfo : dbGarbage) {
                    if (onelevelGarbageInfo != null) {
                        if (onelevelGarbageInfo.getSubGarbages() != null) {
                            for (SecondlevelGarbageInfo info : onelevelGarbageInfo.getSubGarbages()) {
                                if (!TextUtils.isEmpty(info.getFilecatalog())) {
                                    if(info.isChecked()) {
                                        FileUtils2.deleteFileAndFolder(new File(info.getFilecatalog()));
                                    }
                                }
                            }
                        } else {
                            FileUtils2.deleteFileAndFolder(new File(onelevelGarbageInfo.getGarbageCatalog()));
                        }
                    }
                }
                dbGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * A sub-entry is deleted only when both it and its first-level entry are checked; an exception
     * ends the loop and skips the clear, but the scanned size is still returned.
     */
    private long cleanAndroidData() {
        long size = androidDataSize;
        androidDataSize = 0;
        if (androidDataGarbage != null) {
            cleaned = true;
            try {
                for (OnelevelGarbageInfo onelevelGarbageInfo : androidDataGarbage) {
                    if (onelevelGarbageInfo != null && onelevelGarbageInfo.isAllchecked()) {
                        if(onelevelGarbageInfo.getSubGarbages() != null) {
                            for (SecondlevelGarbageInfo secondlevelGarbageInfo : onelevelGarbageInfo.getSubGarbages()) {
                                if (secondlevelGarbageInfo.isChecked()) {
                                    FileUtils2.deleteFileAndFolder(new File(secondlevelGarbageInfo.getFilecatalog()));
                                }
                            }
                        }
                    }
                }
                androidDataGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Kills each fully checked process by package name and pid through AppUtil.killProcess, then
     * empties the list and returns the size from the scan.
     */
    private long cleanRunning() {
        long size = runningSize;
        runningSize = 0;
        if (runningGarbage != null) {
            cleaned = true;
            try {
                for (OnelevelGarbageInfo onelevelGarbageInfo : runningGarbage) {
                    if (onelevelGarbageInfo != null && onelevelGarbageInfo.isAllchecked()) {
                        AppUtil.killProcess(onelevelGarbageInfo.getAppPackageName(), onelevelGarbageInfo.getPid());
                    }
                }
                runningGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

}
