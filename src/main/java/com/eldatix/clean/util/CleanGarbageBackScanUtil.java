/*
 * Holds one shared set of junk scan results and runs the scans and deletions for six categories:
 * app cache, installer packages, running processes, system junk, Android/data files, and cache, ad
 * and residue entries. scanAllGarbageInBackGround rescans only when dataChange is set or two hours
 * have passed since lastScanTime. In that case doScan calls the six scan methods in a fixed order,
 * and each one replaces its list, recomputes its size, adds to the shared totalSize and sets its
 * finish flag. When deleteAfterScan has armed eatThemAll, the same call then clears every category
 * through cleanOneType, reports the per-type sizes over HTTP and stores a total of zero.
 * putTotalSize saves the total on a worker task and posts an event bus notice on the main thread.
 */
package com.eldatix.clean.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.JunkReportSizeInfo;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;

import app.http.ApiClient;
import app.util.AppUtil;
import app.util.CacheCleaner;
import app.util.FileUtil2;
import app.util.JunkScanner;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Description 后台扫描垃圾信息类
 */
public class CleanGarbageBackScanUtil {

    /**
     * Each category keeps a size, a result list and a finish flag. scanAllGarbageInBackGround sets
     * the flags to false before a rescan, each scan method sets its own flag to true when it ends,
     * and getGarbageSize and getScanState read them by type key.
     */
    public long apkGarbageSize = 0;//安装包垃圾
    public List<OnelevelGarbageInfo> apkGarbage = new ArrayList<>();//安装包
    public boolean apkGarbageFinish = false;

    public long runningGarbageSize = 0;//内存垃圾
    public List<OnelevelGarbageInfo> runningGarbage = new ArrayList<>();//运行中的进程
    public boolean runningGarbageFinish = false;

    public long systemGarbageSize = 0;//系统垃圾
    public List<OnelevelGarbageInfo> systemGarbage = new ArrayList<>();//系统垃圾列表
    public boolean systemGarbageFinish = false;

    public long appCacheGarbageSize = 0;//应用缓存垃圾
    public List<SecondlevelGarbageInfo> appCacheGarbage = new ArrayList<>();//扫描缓存垃圾
    public boolean appCacheGarbageFinish = false;

    public long androidDataGarbageSize = 0;//AndroidData垃圾
    public List<OnelevelGarbageInfo> androidDataGarbage = new ArrayList<>();//AndroidData垃圾列表
    public boolean androidDataGarbageFinish = false;


    /**
     * dbGarbageSize sums the second-level entries of dbGarbage. The other three split the
     * first-level totals by GarbageType and become report details 1, 2 and 3 in the one-tap clean.
     */
    public long dbGarbageSize = 0;
    public long adGarbageSize = 0;
    public long cacheGarbageSize = 0;
    public long residueGarbageSize = 0;
    public List<OnelevelGarbageInfo> dbGarbage = new ArrayList<>();//广告残留垃圾
    public boolean dbGarbageFinish = false;


    /**
     * Created on demand by doScan, or by clearSystemGarbage when a clear runs before any scan.
     */
    public JunkScanner queryFileUtil;
    /**
     * Milliseconds of the last full rescan. At 0 the two-hour test always passes, so the first
     * call always scans.
     */
    public long lastScanTime = 0;
    public boolean eatThemAll = false; //是否一键垃圾清理
    /**
     * Set by each clear method that finds a non-null list and by the one-tap path, so the next
     * call rescans even within two hours. doScan's caller clears it afterwards.
     */
    public boolean dataChange = false; //有数据变化时重新扫描


    /**
     * 0 means no value has been drawn yet; getFakeGarbageSize fills it on first use.
     */
    public long fakeGarbageSize = 0;
    /**
     * Running sum shared by all scan methods; doScan sets it to zero before they add to it.
     */
    public long totalSize = 0;

    /**
     * The instance is built once, when this holder class is first initialized, which Java class
     * initialization runs a single time.
     */
    public static class SingletonHolder {
        public static final CleanGarbageBackScanUtil instance = new CleanGarbageBackScanUtil();

        public static CleanGarbageBackScanUtil get() {
            return instance;
        }
    }

    public static CleanGarbageBackScanUtil getInstance() {
        return CleanGarbageBackScanUtil.SingletonHolder.get();
    }

    /**
     * 开始扫描垃圾
     */
    public long scanAllGarbageInBackGround(final int scanType) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanGarbageBackScanUtil-scanAllGarbageInBackGround-89--scan_start");
        long garbageSize = 0;
        // 1000 * 60 * 60 * 2 = 7,200,000 ms. For example, a scan 90 minutes ago with dataChange
        // false takes the cached branch: the old lists stay, garbageSize stays 0, and 0 is
        // returned.
        if (dataChange || System.currentTimeMillis() - lastScanTime >= 1000 * 60 * 60 * 2) {
            apkGarbageFinish = false;
            runningGarbageFinish = false;
            systemGarbageFinish = false;
            appCacheGarbageFinish = false;
            androidDataGarbageFinish = false;
            dbGarbageFinish = false;
            garbageSize = doScan(scanType);
            lastScanTime = System.currentTimeMillis();
            dataChange = false;
            // The new total is stored only when the "clean_last_scan_time" preference is more than
            // two hours old. Otherwise the stored total is left as it is.
            if ((System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_last_scan_time") > 1000 * 60 * 60 * 2)) {
                putTotalSize(garbageSize);
            } else {
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanGarbageBackScanUtil-scanAllGarbageInBackGround-135--not_refresh_total_size_brcause_main_page_done");
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "CleanGarbageBackScanUtil-scanAllGarbageInBackGround-90--2小时内扫描过，用缓存");
        }

        // One-tap path: runs after either branch above, so it clears the fresh results or the
        // cached ones.
        if (eatThemAll) {//一键垃圾清理
            // Forces the next call to rescan, because the lists are emptied below.
            dataChange = true;
            JunkReportSizeInfo junkReportSizeInfo = new JunkReportSizeInfo(1);
            // The cache, ad and residue sizes must be read before cleanOneType("type_db"), because
            // clearDbGarbage sets all three to zero.
            if (cacheGarbageSize > 0) {
                junkReportSizeInfo.getDetailInfo(1).garbageSize = cacheGarbageSize;
            }
            if (adGarbageSize > 0) {
                junkReportSizeInfo.getDetailInfo(2).garbageSize = adGarbageSize;
            }
            if (residueGarbageSize > 0) {
                junkReportSizeInfo.getDetailInfo(3).garbageSize = residueGarbageSize;
            }

            // Detail slots as used here: 1 is cache plus Android/data, 2 is ad, 3 is residue, 4 is
            // APK, 5 is system and 6 is memory. Sizes of 0 leave their slot untouched.
            long tempInfo = cleanOneType("type_apk");
            if (tempInfo > 0) {
                junkReportSizeInfo.getDetailInfo(4).garbageSize = tempInfo;
            }
            tempInfo = cleanOneType("type_memory");
            if (tempInfo > 0) {
                junkReportSizeInfo.getDetailInfo(6).garbageSize = tempInfo;
            }
            // The return values of the db and app-cache clears are not reported; app cache always
            // returns 0.
            cleanOneType("type_db");
            tempInfo = cleanOneType("type_system");
            if (tempInfo > 0) {
                junkReportSizeInfo.getDetailInfo(5).garbageSize = tempInfo;
            }
            // Added with += into slot 1. For example, a cache size of 300 and Android/data size of
            // 200 give a slot 1 value of 500.
            tempInfo = cleanOneType("type_androidData");
            if (tempInfo > 0) {
                junkReportSizeInfo.getDetailInfo(1).garbageSize += tempInfo;
            }
            cleanOneType("type_appCache");
            try {
                // 发送数据上报数据
                if (junkReportSizeInfo.detailInfos.size() > 0) {
                    String json = junkReportSizeInfo.detailInfosToJson();
                    Logger.d(Logger.TAG, "lihua", "CleanGarbageBackScanUtil---reportNew ---- 667 -- json = " + json);
                    // The JSON is URL-encoded before it is sent as a parameter. The UTF-8 charset
                    // is required on every Java platform, so the catch below is only there to
                    // satisfy the checked exception.
                    String URL = URLEncoder.encode(json, "utf-8");
                    // Both the success and the error callbacks only log, so a failed report does
                    // not affect the clean.
                    ApiClient.getDefault(10).reportJunkSizes(ApiClient.getCacheControl(), junkReportSizeInfo.functionType, URL)
                            .subscribe(new Consumer<JsonObject>() {
                                @Override
                                public void accept(JsonObject jsonObject) throws Exception {
                                    Logger.d(Logger.TAG, "lihua", "CleanGarbageBackScanUtil---accept ---- 683 -- ");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Logger.d(Logger.TAG, "lihua", "CleanGarbageBackScanUtil---accept ---- 688 -- ");
                                }
                            });
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Stores zero as the total and still posts the finish event.
            putTotalSize(0);
            eatThemAll = false;
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanGarbageBackScanUtil-scanAllGarbageInBackGround-106--scan_end");
        // Returns the fresh scan total, or 0 when cached results were used, even if the one-tap
        // clean ran.
        return garbageSize;
    }

    /**
     * 依次扫描各类垃圾
     *
     * @return 扫描到的垃圾总大小
     */
    private long doScan(int scanType) {
        // Must be reset here because every scan method only adds to it.
        totalSize = 0;
        if (queryFileUtil == null) {
            queryFileUtil = new JunkScanner(CleanAppApplication.getInstance());
        }
        //App缓存垃圾扫描
        scanAppCache(scanType);
        //安装包垃圾扫描
        scanApk(scanType);
        //内存扫描"正在运行"
        scanMemory(scanType);
        //系统缓存垃圾扫描
        scanSystem(scanType);
        //扫描Android/data用户信息文件
        scanAndroidData(scanType);
        //广告残留扫描
        scanDb(scanType);

        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanGarbageBackScanUtil-doScan-137--scan_over" + AppUtil.formetSizeThreeNumber(totalSize));
        return totalSize;
    }

    /**
     * 扫描app缓存
     */

    private void scanAppCache(int scanType) {
        appCacheGarbageSize = 0;
        // App caches are queried only when the day value from TimeUtil exceeds the stored int
        // preference. Otherwise the size stays 0 and the list keeps its previous contents without
        // being summed.
        long scanTime = TimeUtil.getTimeByDay();
        if (scanTime > PrefsCleanUtil.getInstance().getInt("clean_daily_scan_app_cache_in_system", 0)) {
            // On API level 26 and above no new query is made, so the list from earlier, which
            // starts empty, is what gets summed.
            if (Build.VERSION.SDK_INT < 26) {//8.0系统没有权限没用
                appCacheGarbage = queryFileUtil.getAppCache(scanType, false, false);
            }
            if (appCacheGarbage != null) {
                for (SecondlevelGarbageInfo mInfoAppcache : appCacheGarbage) {
                    if (mInfoAppcache != null) {
                        totalSize += mInfoAppcache.getGarbageSize();
                        appCacheGarbageSize += mInfoAppcache.getGarbageSize();
                    }
                }
            }
        }
        appCacheGarbageFinish = true;
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanGarbageBackScanUtil-doScan-135--appcache_scan_over" + "   " + AppUtil.formetSizeThreeNumber(appCacheGarbageSize));
    }

    /**
     * 扫描安装包
     */
    private void scanApk(int scanType) {
        // Only entries whose isAllchecked() is true count toward the size. Null entries are
        // skipped.
        apkGarbage = queryFileUtil.QueryAPkFile(scanType, false);
        //安装包垃圾

        apkGarbageSize = 0;
        if (apkGarbage != null) {
            for (OnelevelGarbageInfo mInfo : apkGarbage) {
                if (mInfo == null) continue;
                if (mInfo.isAllchecked()) {
                    totalSize += mInfo.getTotalSize();
                    apkGarbageSize += mInfo.getTotalSize();
                }
            }
        }
        apkGarbageFinish = true;

        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanGarbageBackScanUtil-doScan-137--apk_scan_over" + "   " + AppUtil.formetSizeThreeNumber(apkGarbageSize));
    }

    /**
     * 扫描内存垃圾
     */

    private void scanMemory(int scanType) {
        // As with APKs, only fully checked processes add their getTotalSize() to the category and
        // to totalSize.
        runningGarbage = queryFileUtil.getRunningGarbage(scanType, false, false);
        runningGarbageSize = 0;
        if (runningGarbage != null) {
            for (OnelevelGarbageInfo mInfo : runningGarbage) {
                if (mInfo.isAllchecked()) {
                    totalSize += mInfo.getTotalSize();
                    this.runningGarbageSize += mInfo.getTotalSize();
                }

            }
        }
        runningGarbageFinish = true;
        // The memory size is saved to preferences on every scan, whether or not it changed.
        PrefsCleanUtil.getInstance().putLong("clean_float_click_memory_size_disk", runningGarbageSize);


        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanGarbageBackScanUtil-doScan-139--memory_scan_over" + "   " + AppUtil.formetSizeThreeNumber(runningGarbageSize));
    }

    /**
     * 扫描系统垃圾
     */
    private void scanSystem(int scanType) {
        // The system size sums second-level sizes, not first-level totals, and ignores checked
        // state. A first-level entry with no sub-items adds nothing.
        systemGarbage = queryFileUtil.getSystemGarbage(scanType, false);
        systemGarbageSize = 0;
        if (systemGarbage != null) {
            for (OnelevelGarbageInfo mInfo : systemGarbage) {
                if (mInfo == null) continue;
                if (mInfo.getSubGarbages() != null && mInfo.getSubGarbages().size() > 0) {
                    for (SecondlevelGarbageInfo mSceondInfo : mInfo.getSubGarbages()) {
                        if (mSceondInfo != null) {
                            totalSize += mSceondInfo.getGarbageSize();
                            this.systemGarbageSize += mSceondInfo.getGarbageSize();
                        }
                    }
                }
            }
        }
        systemGarbageFinish = true;
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanGarbageBackScanUtil-doScan-141--system_scan_over" + "   " + AppUtil.formetSizeThreeNumber(systemGarbageSize));
    }


    /**
     * 扫描Android/data文件
     */

    private void scanAndroidData(int scanType) {
        // All non-null second-level sizes are summed, whatever their checked state.
        androidDataGarbage = queryFileUtil.scanAndroidData(false);
        androidDataGarbageSize = 0;
        if (androidDataGarbage != null) {
            for (OnelevelGarbageInfo mInfo : androidDataGarbage) {
                if (mInfo == null) continue;
                if (mInfo != null && mInfo.getSubGarbages() != null) {
                    for (SecondlevelGarbageInfo mSceondInfo : mInfo.getSubGarbages()) {
                        if (mSceondInfo != null) {
                            totalSize += mSceondInfo.getGarbageSize();
                            androidDataGarbageSize += mSceondInfo.getGarbageSize();
                        }
                    }
                }
            }
        }
        androidDataGarbageFinish = true;
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanGarbageBackScanUtil-doScan-143--androidData_scan_over" + "   " + AppUtil.formetSizeThreeNumber(androidDataGarbageSize));
    }


    /**
     * 广告残留扫描
     */
    private void scanDb(int scanType) {

        // All four sizes are zeroed first, because each is only added to in the loop below.
        dbGarbage = queryFileUtil.getAppCacheAndAdGarbage(scanType, false);
        dbGarbageSize = 0;
        adGarbageSize = 0;
        cacheGarbageSize = 0;
        residueGarbageSize = 0;
        if (dbGarbage != null) {
            for (OnelevelGarbageInfo mInfoAppcache : dbGarbage) {
                if (mInfoAppcache != null && mInfoAppcache.getSubGarbages() != null) {
                    for (SecondlevelGarbageInfo mInfo : mInfoAppcache.getSubGarbages()) {
                        if (mInfo != null) {
                            totalSize += mInfo.getGarbageSize();
                            dbGarbageSize += mInfo.getGarbageSize();
                        }
                    }
                }
                if (mInfoAppcache != null) {
                    // The three typed sizes use first-level getTotalSize(), while dbGarbageSize
                    // sums second-level sizes. An entry of any other GarbageType counts only
                    // toward dbGarbageSize.
                    if (mInfoAppcache.getGarbagetype() == GarbageType.TYPE_CACHE) {
                        cacheGarbageSize += mInfoAppcache.getTotalSize();
                    } else if (mInfoAppcache.getGarbagetype() == GarbageType.TYPE_AD) {
                        adGarbageSize += mInfoAppcache.getTotalSize();
                    } else if (mInfoAppcache.getGarbagetype() == GarbageType.TYPE_REMAIN_DATA) {
                        residueGarbageSize += mInfoAppcache.getTotalSize();
                    }
                }
            }
        }
        dbGarbageFinish = true;
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanGarbageBackScanUtil-doScan-143--db_over" + AppUtil.formetSizeThreeNumber(dbGarbageSize));
    }


    /**
     * 清理一个大类
     *
     * @return 清理掉的大小
     */
    public long cleanOneType(String type) {
        // Returns the size recorded by the last scan for that type, not the bytes actually freed.
        // "type_appCache" and unknown keys return 0.
        long size = 0;
        switch (type) {
            case "type_apk":
                size = clearApkGarbage();
                break;
            case "type_memory":
                size = clearMemoryGarbage();
                break;
            case "type_system":
                size = clearSystemGarbage();
                break;
            case "type_db":
                size = clearDbGarbage();
                break;
            case "type_androidData":
                size = clearAndroidDataGarbage();
                break;
            case "type_appCache":
                clearAppCacheGarbage();
                break;
            default:
                break;
        }

        return size;
    }

    /**
     * 清空一个大类的扫描结果
     */
    public void cleanOneTypeInfo(String type) {
        // Only empties the chosen list. Sizes, finish flags and files on disk are left unchanged,
        // and dataChange is not set.
        switch (type) {
            case "type_apk":
                if (apkGarbage != null)
                    apkGarbage.clear();
                break;
            case "type_memory":
                if (runningGarbage != null)
                    runningGarbage.clear();
                break;
            case "type_system":
                if (systemGarbage != null)
                    systemGarbage.clear();
                break;
            case "type_db":
                if (dbGarbage != null)
                    dbGarbage.clear();
                break;
            case "type_androidData":
                if (androidDataGarbage != null)
                    androidDataGarbage.clear();
                break;
            case "type_appCache":
                if (appCacheGarbage != null)
                    appCacheGarbage.clear();
                break;
            default:
                break;
        }


    }

    /**
     * 清理安装包大类
     */
    private long clearApkGarbage() {
        // The scanned size is captured before it is zeroed, so it is returned even when the list
        // is null.
        long $size = apkGarbageSize;
        apkGarbageSize = 0;
        if (apkGarbage != null) {
            dataChange = true;
            try {
                for (OnelevelGarbageInfo mInfo : apkGarbage) {
                    if (mInfo == null) continue;
                    if (mInfo.isAllchecked()) {
                        // Only fully checked entries are deleted, by their catalog path. The
                        // boolean returned by File.delete is not checked.
                        final File f = new File(mInfo.getGarbageCatalog());
                        f.delete();
                    }
                }
                // If an exception is thrown inside the loop, this clear is skipped and the list
                // keeps its entries, but the size has already been zeroed.
                apkGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return $size;
    }

    /**
     * 清理运行中进程
     */
    private long clearMemoryGarbage() {
        long $size = runningGarbageSize;
        runningGarbageSize = 0;
        if (runningGarbage != null) {
            dataChange = true;
            try {
                for (OnelevelGarbageInfo mInfo : runningGarbage) {
                    if (mInfo == null) continue;
                    if (mInfo.isAllchecked()) {
                        // Each fully checked entry's process is killed by package name and pid.
                        AppUtil.killProcess(mInfo.getAppPackageName(), mInfo.getPid());
                    }
                }
                runningGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
        return $size;
    }

    /**
     * 清理系统缓存
     */
    private long clearSystemGarbage() {
        // Does not walk the entries. Deletion is handed to cleanSystemOtherGarbage on the scanner,
        // and then the list is emptied.
        long $size = systemGarbageSize;
        systemGarbageSize = 0;
        if (systemGarbage != null) {
            dataChange = true;
            if (queryFileUtil == null) {
                queryFileUtil = new JunkScanner(CleanAppApplication.getInstance());
            }
            queryFileUtil.cleanSystemOtherGarbage();
            try {
                systemGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return $size;
    }

    /**
     * 清理App缓存
     */
    private void clearAppCacheGarbage() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanGarbageBackScanUtil-clearAppCacheGarbage-461--");
        // The size and list are only reset when there is something to clear, but
        // CacheCleaner.clearCache runs in every case.
        if (appCacheGarbage != null && appCacheGarbage.size() > 0) {
            appCacheGarbageSize = 0;
            dataChange = true;
            try {
                appCacheGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CacheCleaner
                .clearCache();
    }

    /**
     * 清理数据库垃圾
     */
    private long clearDbGarbage() {
        // Resets the three typed sizes along with the total, since the one-tap path has already
        // copied them into the report.
        long $size = dbGarbageSize;
        dbGarbageSize = 0;
        //重置广告残留信息
        adGarbageSize = 0;
        cacheGarbageSize = 0;
        residueGarbageSize = 0;
        if (dbGarbage != null) {
            dataChange = true;
            try {
                for (OnelevelGarbageInfo mInfo : dbGarbage) {

                    if (mInfo == null) continue;
                    //清理缓存类型
                    if (mInfo.getSubGarbages() != null) {
                        for (SecondlevelGarbageInfo mSceondInfo : mInfo.getSubGarbages()) {
                            if (!TextUtils.isEmpty(mSceondInfo.getFilecatalog()) && mSceondInfo.isChecked()) {
                                FileUtil2.deleteFileAndFolder(new File(mSceondInfo.getFilecatalog()));
                            }
                        }
                    } else {//清理残留文件和广告数据
                        final File f = new File(mInfo.getGarbageCatalog());
                        FileUtil2.deleteFileAndFolder(f);
                    }

                }
                dbGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return $size;
    }

    /**
     * 清理AndroidData信息
     */
    private long clearAndroidDataGarbage() {
        long $size = androidDataGarbageSize;
        androidDataGarbageSize = 0;
        if (androidDataGarbage != null) {
            dataChange = true;
            try {
                for (OnelevelGarbageInfo mInfo : androidDataGarbage) {
                    if (mInfo == null) continue;
                    // Only sub-items that are checked, inside fully checked first-level entries,
                    // are deleted. The list is emptied afterwards either way.
                    if (mInfo.isAllchecked() && mInfo.getSubGarbages() != null) {
                        for (SecondlevelGarbageInfo mInfo2 : mInfo.getSubGarbages()) {
                            if (mInfo2.isChecked()) {
                                final File f = new File(mInfo2.getFilecatalog());
                                FileUtil2.deleteFileAndFolder(f);
                            }
                        }

                    }
                }
                androidDataGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return $size;
    }

    /**
     * Returns the field itself, so callers see and can change the stored list. A rescan replaces
     * this reference with a new list.
     */
    public List<OnelevelGarbageInfo> getApkGarbage() {
        return apkGarbage;
    }

    public List<OnelevelGarbageInfo> getRunningGarbage() {
        return runningGarbage;
    }

    public List<OnelevelGarbageInfo> getSystemGarbage() {
        return systemGarbage;
    }

    public List<SecondlevelGarbageInfo> getAppCacheGarbage() {
        return appCacheGarbage;
    }

    public List<OnelevelGarbageInfo> getDbGarbage() {
        return dbGarbage;
    }

    public List<OnelevelGarbageInfo> getAndroidDataGarbage() {
        return androidDataGarbage;
    }

    /**
     * 设置总大小
     */
    public void putTotalSize(final long garbageTotalSize, final long
            delay) {


        // The total is written on a worker task. The event is then posted to the main looper after
        // delay milliseconds, so listeners that read getTotalSize on that event see the new value.
        ThreadTaskUtil.executeNormalTask("-CleanGarbageBackScanUtil-88-", new Runnable() {
            @Override
            public void run() {
                PrefsCleanUtil.getAdPrefsUtil().putLong("clean_last_garbage_back_scan_size", garbageTotalSize);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new CleanEventBusEntity("garbage_back_scan_finish"));
                    }
                }, delay);

            }
        });

    }

    public void putTotalSize(final long garbageTotalSize) {
        putTotalSize(garbageTotalSize, 0);
    }

    /**
     * 获取扫描结束后总大小
     */
    public long getTotalSize() {
        // Reads the same preference store and key that putTotalSize writes.
        return PrefsCleanUtil.getAdPrefsUtil().getLong("clean_last_garbage_back_scan_size");
    }


    /**
     * 获取伪信息
     *
     * @return 483-2559
     */
    public long getFakeGarbageSize() {
        if (fakeGarbageSize == 0) {
            // nextInt(2077) yields 0 to 2076, so m ranges from 483 to 2559. Shifting left by 20
            // multiplies by 1,048,576; for example, m = 1000 gives 1,048,576,000. The value is
            // kept until resetFakeGarbageSize.
            int m = new Random().nextInt(2077) + 483;
            fakeGarbageSize = (long) (m) << 20;
        }
        return fakeGarbageSize;
    }

    public void resetFakeGarbageSize() {
        fakeGarbageSize = 0;
    }

    /**
     * 扫描后一键清理
     */
    public void deleteAfterScan(boolean eatThemAll) {
        // Only arms the one-tap clean; passing false does not cancel an earlier request.
        if (eatThemAll) {
            this.eatThemAll = eatThemAll;
        }
    }

    /**
     * 获取通知栏显示的垃圾总大小，没有时为0
     */
    public long getNotificationTotalSize() {
        long size = getTotalSize();
        // Any stored value of zero or less is reported as 0.
        if (size <= 0) {
            return 0;
        }
        return size;
    }

    /**
     * 获取上次扫描时间
     */
    public long getLastScanTime(){
        // Set only after a full rescan, not when cached results are used.
        return lastScanTime;
    }

    /**
     * 获取扫描大小
     */
    public long getGarbageSize(String type) {
        // "type_db" returns the second-level sum, not the typed ad, cache or residue sizes.
        // Unknown keys return 0.
        switch (type) {
            case "type_apk":
                return apkGarbageSize;
            case "type_memory":
                return runningGarbageSize;
            case "type_system":
                return systemGarbageSize;
            case "type_db":
                return dbGarbageSize;
            case "type_androidData":
                return androidDataGarbageSize;
            case "type_appCache":
                return appCacheGarbageSize;
            default:
                break;
        }

        return 0;
    }


    /**
     * 获取扫描状态
     */
    public boolean getScanState(String type) {
        // A flag reads false from the reset at the start of a rescan until that category's scan
        // method finishes. Unknown keys return false.
        switch (type) {
            case "type_apk":
                return apkGarbageFinish;
            case "type_memory":
                return runningGarbageFinish;
            case "type_system":
                return systemGarbageFinish;
            case "type_db":
                return dbGarbageFinish;
            case "type_androidData":
                return androidDataGarbageFinish;
            case "type_appCache":
                return appCacheGarbageFinish;
            default:
                break;
        }

        return false;
    }

}
