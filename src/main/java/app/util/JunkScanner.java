/*
 * Finds removable data on the device and packages it as OnelevelGarbageInfo or
 * SecondlevelGarbageInfo entries for a cleaning screen: APK archives, known app cache, ad and
 * residual directories, MediaStore cache rows, per-app system cache sizes and memory held by
 * running processes. Sources include MediaStore queries, the xUtils database of stored paths
 * (decoded with LoveUtil.decrypt and resolved under the external storage root), PackageManager or
 * StorageStatsManager size queries, and ActivityManager memory data. Progress goes to the static
 * ScanListener: currentNumber per examined item, scanFile per path and increaseSize per counted
 * size, mostly only when intType is 0. Most scans read the static
 * FragmentViewPagerMainActivity.isStarted flag when isFromFloatClean is true, and stop early with
 * null or a partial list. appCacheTotal, oneAppCacheSize and packageSizeMethod are overwritten on
 * every call, so concurrent calls on one instance share them.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.StorageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.TimeUtil;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.AppInfoClean;
import com.eldatix.clean.entity.AppMemoryInfo;
import com.eldatix.clean.entity.FilePathInfoApkClean;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.entity.UserUnCheckedData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.R;

import app.data.UncheckedListManager;
import lib.process.ProcessUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * Holds no per-device state beyond the listener and size scratch fields, so every scan re-queries
 * the system or the database from scratch each time it is called.
 */
public class JunkScanner {



    public static final int TYPE_ALL = -1;
    public static final int TYPE_NONE = 0;

    /**
     * Static, so setting it through any instance replaces the listener for all instances and for
     * the static memory scans, which read it directly.
     */
    public static ScanListener scanListener;


    /**
     * Running total of sizes that passed the size check in getAppCache's callbacks; reset to zero
     * at the start of each getAppCache call and only logged afterwards.
     */
    public long appCacheTotal = 0;
    /**
     * Reflected handle to PackageManager.getPackageSizeInfo; looked up again at the start of
     * getAppCache and getOneAppCache, so a failed lookup throws inside those methods rather than
     * leaving a stale value in use.
     */
    public Method packageSizeMethod;

    /**
     * Written from the IPackageStatsObserver callback in getOneAppCache and read only after the
     * latch is released, so the value returned belongs to the current query.
     */
    public long oneAppCacheSize = 0;

    /**
     * Callbacks made while scanning: scanFile names a path being examined, increaseSize and
     * reduceSize carry byte counts, currentNumber marks one examined item and totalSize announces
     * how many items getAppCacheAndAdGarbage will examine.
     */
    public interface ScanListener {
        void scanFile(String path);

        void increaseSize(long vale);

        void currentNumber();

        void totalSize(int num);

        void reduceSize(long value);
    }


    /**
     * Assigns the static field, so the most recently set listener receives events from all scans
     * regardless of which instance started them.
     */
    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * The context argument is ignored; all system services are reached through the
     * CleanAppApplication and BaseApplication singletons instead.
     */
    public JunkScanner(Context ctx) {
    }

    /**
     * Collects APK files from three sources in order: MediaStore rows, directories listed in the
     * FilePathInfoApkClean table and a fixed set of download directories. Paths from the first
     * source go into a set so the directory walks skip the same files, matched case-insensitively.
     * Returns null when a float-clean scan is interrupted before starting or when any exception
     * escapes, which discards the partial list.
     */
    public List<OnelevelGarbageInfo> QueryAPkFile(int intType, boolean isFromFloatClean) {
        try {
            if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                return null;
            }
            List<OnelevelGarbageInfo> list = new ArrayList<OnelevelGarbageInfo>();

            Set<String> set = new HashSet<String>();

            final String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};

            final String mimeType = "mime_type= ?";
            // The selection matches the MIME type that MimeTypeMap reports for the "apk"
            // extension.
            final String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk")};


            Cursor cursor = CleanAppApplication.getInstance().getContentResolver()
                    .query(Uri.parse("content://media/external/file"), projection, mimeType, selectionArgs, null);

            if (cursor != null) {
                try {
                // When the MIME query returns no rows, the first cursor is closed and replaced by
                // a path query matching ".apk" anywhere in the path, so a name such as
                // "game.apk.tmp" also comes back and must be filtered further down.
                if (!cursor.moveToFirst()) {
                    final String selection = "_data like ?";
                    final String[] selectionArgs3 = new String[]{
                            "%" + ".apk" + "%"
                    };
                    cursor.close();
                    cursor = CleanAppApplication.getInstance().getContentResolver()
                            .query(Uri.parse("content://media/external/file"), projection, selection, selectionArgs3, null);
                }
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Counted once per row before any filtering, so the listener's item count
                        // includes rows later skipped.
                        if (scanListener != null && intType == 0) {
                            scanListener.currentNumber();
                        }

                        if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                            break;
                        }

                        String filePath = cursor.getString(0);

                        // The size comes from the file itself, not from the SIZE column in the
                        // projection, so stale MediaStore sizes do not leak into the totals.
                        long fileSize = new File(filePath).length();
                        File file = new File(filePath);
                        if (file.exists()) {
                            // Zero-length files are skipped; the continue still advances the
                            // cursor because the do-while condition runs.
                            if (fileSize == 0) {
                                continue;
                            }

                            final OnelevelGarbageInfo item = new OnelevelGarbageInfo();

                            item.setAllchecked(false);
                            item.setGarbagetype(GarbageType.TYPE_APK);
                            item.setTotalSize(fileSize);
                            item.setGarbageCatalog(filePath);


                            // Without external storage the app's private files directory is used
                            // as the prefix, which external MediaStore paths will usually not
                            // contain, leaving only the sdcard0 and sdcard1 checks to admit rows.
                            String sdPath = "";
                            if (AppUtil.haveSDCard()) {
                                sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                            } else {
                                sdPath = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath();
                            }


                            // Paths on neither the chosen storage root nor a path containing
                            // sdcard0 or sdcard1 are dropped, although the item above was already
                            // built.
                            if (!filePath.contains(sdPath) && !filePath.contains("sdcard0") && !filePath.contains("sdcard1")) {
                                continue;
                            }


                            // Parses the archive; null means the file could not be read as a
                            // package and sends the row to the damaged-archive branch.
                            PackageInfo pkgInfo = CleanAppApplication.getPm().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);


                            if (pkgInfo != null) {

                                if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                                    break;
                                }
                                ApplicationInfo appInfo = pkgInfo.applicationInfo;
                                // Pointing sourceDir and publicSourceDir at the archive lets
                                // getApplicationLabel load the label from the file itself rather
                                // than from an installed copy.
                                appInfo.sourceDir = filePath;
                                appInfo.publicSourceDir = filePath;
                                item.setAppPackageName(pkgInfo.packageName);
                                item.setVerionName(pkgInfo.versionName);
                                item.setVerionCode(pkgInfo.versionCode);

                                item.setAppGarbageName(CleanAppApplication.getPm().getApplicationLabel(pkgInfo.applicationInfo)
                                        .toString());

                                //判断是否安装了这个软件
                                boolean isInstalled = AppUtil.isAppInstalled(BaseApplication.getAppContext(), pkgInfo.packageName);
                                // An archive whose package is not installed is preselected only
                                // when TimeUtil.getOffectDay reports at least one day between now
                                // and the file's last-modified time; newer ones stay unchecked and
                                // are not reported to the listener.
                                if (!isInstalled) {
                                    item.setDescp(BaseApplication.getAppContext().getString(R.string.clean_apk_file_uninstall));
                                    item.setApkInstalled(false);

                                    /**
                                     * 上次修改的时间
                                     */
                                    long lastTimeStamp = new File(appInfo.sourceDir).lastModified();

                                    long currentTimeStamp = new Date().getTime();

                                    //至少一天前的安装包默认选中
                                    boolean twoDayAgo = TimeUtil.getOffectDay(currentTimeStamp, lastTimeStamp) >= 1;
                                    // Only preselected items are reported through scanFile and
                                    // increaseSize, so the listener's running size tracks what a
                                    // default clean would remove.
                                    if (twoDayAgo) {
                                        item.setAllchecked(true);
                                        if (intType == 0 && scanListener != null) {
                                            scanListener.scanFile(filePath);
                                            scanListener.increaseSize(fileSize);
                                        }

                                    } else {

                                        item.setAllchecked(false);//默认不选中
                                    }
                                } else {
                                    // An archive whose package is already installed is always
                                    // preselected and reported when intType is 0.
                                    item.setDescp(BaseApplication.getAppContext().getString(R.string.clean_apk_file_install));
                                    item.setApkInstalled(true);
                                    item.setAllchecked(true);  //安装了就选中删除
                                    if (intType == 0 && scanListener != null) {
                                        scanListener.scanFile(filePath);
                                        scanListener.increaseSize(fileSize);
                                    }
                                }
                            } else {
                                if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                                    break;
                                }
                                // For an unparseable file the display name is the last path
                                // segment. "/x/game.apk" contains ".apk" and its path lacks
                                // ".apk.", so it is kept as a checked damaged entry;
                                // "/x/game.apk.part" fails the second test and is skipped.
                                item.setAppGarbageName(filePath.substring(filePath.lastIndexOf("/") + 1));
                                if (item.getAppGarbageName().contains(".apk") && !(item.getGarbageCatalog().contains(".apk."))) {
                                    item.setAllchecked(true);
                                    if (intType == 0 && scanListener != null) {
                                        scanListener.scanFile(filePath);
                                        scanListener.increaseSize(fileSize);
                                    }
                                    item.setDescp(BaseApplication.getAppContext().getString(R.string.clean_apk_file_damage));
                                } else {
                                    continue;
                                }
                            }
                            // Recording the path lets scanApkFiles skip this file when a later
                            // directory walk reaches it.
                            set.add(item.getGarbageCatalog());
                            list.add(item);
                        }
                    } while (cursor.moveToNext());
                }
                } finally {
                // Closes whichever cursor is current, including the replacement from the fallback
                // query, even when the loop throws.
                if (cursor != null) {
                    cursor.close();
                }
                }
            }

            //数据库存在apk文件
            DbManager mDbManager = CleanDbManager.getInstance().getDbManager();
            // Rows from the app's own database; each holds an encoded relative path that is
            // decoded and appended to the external storage root before being walked.
            List<FilePathInfoApkClean> cFilePathInfos = mDbManager.findAll(FilePathInfoApkClean.class);


            if (cFilePathInfos != null) {
                for (FilePathInfoApkClean i : cFilePathInfos) {

                    if (scanListener != null && intType == 0) {
                        scanListener.currentNumber();
                    }
                    if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                        break;
                    }

                    String fileName = null;
                    try {
                        // A decode failure skips only that row; the other stored directories are
                        // still walked.
                        fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + LoveUtil.decrypt(CleanAppApplication.getInstance(), i.getFilePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    if (fileName == null) {
                        continue;
                    }
                    File file = new File(fileName);
                    //判断文件在磁盘上是否存在
                    if (file.exists()) {
                        // Existing paths are walked recursively; a path that is a plain file gives
                        // listFiles null and adds nothing.
                        scanApkFiles(file, list, intType, set);
                    }
                }
            }

            //遍历指定目录存在的apk

            List<OnelevelGarbageInfo> apkListzz = hasDirecFileApk(intType, set);
            // Directory-walk results are appended after the MediaStore and database results, so
            // list order follows the source order.
            list.addAll(apkListzz);


            // Debug-only pass: labels each entry by whether it came from MediaStore (present in
            // the set) and logs the running total and preselected total after every entry.
            if (CleanConfigKeys.debug) {
                long checkedSize = 0;
                long totalSize = 0;
                LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil---QueryAPkFile----274--  所有 apk-----  ");
                for (OnelevelGarbageInfo onelevelGarbageInfo : list) {
                    if (set.contains(onelevelGarbageInfo.getGarbageCatalog())) {
                        LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil---QueryAPkFile----274--  scan by system db apk-----  " + onelevelGarbageInfo);
                    } else {
                        LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil---QueryAPkFile----276--  scan by clean db apk------  " + onelevelGarbageInfo);
                    }
                    if (onelevelGarbageInfo.isAllchecked()) {
                        checkedSize += onelevelGarbageInfo.getTotalSize();
                    }
                    totalSize = totalSize + onelevelGarbageInfo.getTotalSize();


                    LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil---QueryAPkFile----302--  apk file totalSize = " + AppUtil.formetSizeThreeNumber(totalSize) + " checkSize =  " + AppUtil.formetSizeThreeNumber(checkedSize));
                }
            }
            return list;
        } catch (Exception e) {
            // Any exception ends the scan with null rather than the entries gathered so far.
            LogUtil2.iCatch(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil-210-", e);
        }
        return null;
    }


    /**
     * 清除系统级别垃圾文件
     */
    public void cleanSystemOtherGarbage() {
        // Runs on a background task and returns immediately with no result. Queries MediaStore for
        // paths containing "cache" or ".thumbnails" and deletes both the MediaStore row and the
        // file or directory on disk; all errors are swallowed.
        TaskExecutor.executeNormalTask("-QueryFileUtil-cleanSystemOtherGarbage-1140--", new Runnable() {
            @Override
            @SuppressLint("NewApi")
            public void run() {
                try {
                    Uri uri = MediaStore.Files.getContentUri("external");
                    final String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE};
                    ContentResolver cr = CleanAppApplication.getInstance().getContentResolver();
                    // The clauses are combined with or, so a row matching any single clause is
                    // selected and deleted.
                    String selector = "_data like '%cache%' or _data like '%.thumbnails%' or _data == 0 ";
                    Cursor cursor = cr.query(uri, projection, selector, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                String filePath = "";
                                try {
                                    filePath = cursor.getString(0);
                                } catch (Exception e) {
                                }
                                if (!TextUtils.isEmpty(filePath)) {
                                    File file = new File(filePath);
                                    try {
                                        // The MediaStore row is removed before the file, so the
                                        // row is gone even if deleting the file below fails.
                                        cr.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{filePath});
                                    } catch (Exception e) {
                                    }
                                    if (file.isDirectory()) {
                                        try {
                                            FileUtil2.deleteFileAndFolder(file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Plain files have no try here, so an exception thrown by
                                        // deleteFileAndFolder ends the whole loop through the
                                        // outer catch and the cursor is not closed on that path.
                                        FileUtil2.deleteFileAndFolder(file);

                                        //外置sd卡上删不掉的文件通过授权的uri删除
                                        if (file.exists() && file.getPath().contains("sdcard1")) {
                                            String uriStr = PrefsUtil2.getInstance().getString("clean_sd_uri");
                                            if (!TextUtils.isEmpty(uriStr)) {
                                                Uri treeUri = Uri.parse(uriStr);
                                                SafUtil.deleteFiles(file, treeUri, CleanAppApplication.getInstance());
                                            }
                                        }
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Measures each installed non-system app through the reflected getPackageSizeInfo call,
     * blocking on a latch per app so apps are measured one after another. Entries larger than one
     * byte are returned sorted largest first. Returns null if there are no packages, if a
     * float-clean scan is interrupted before starting or if an exception escapes.
     */
    public List<SecondlevelGarbageInfo> getAppCache(final int intType, boolean isFromFloatClean, final boolean isDataSize) {


        if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
            return null;
        }
        try {
            //清空之前的值
            appCacheTotal = 0;

            List<ApplicationInfo> packages = CleanAppApplication.getPm().getInstalledApplications(
                    PackageManager.GET_META_DATA);
            final List<SecondlevelGarbageInfo> list = new ArrayList<SecondlevelGarbageInfo>();
            if (packages != null && packages.size() > 0) {
                for (int i = 0; i < packages.size(); i++) {
                    //去除系统应用
                    if ((packages.get(i).flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                        packages.remove(i);
                        i--;
                    }
                }

                packageSizeMethod = CleanAppApplication.getPm().getClass().getMethod("getPackageSizeInfo",
                        String.class, IPackageStatsObserver.class);

                for (ApplicationInfo info : packages) {

                    if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                        break;
                    }
                    /**
                     * 一旦方法执行完毕之后将让当前线程不再阻塞
                     */
                    final CountDownLatch countDownLatch = new CountDownLatch(1);
                    // Starts the asynchronous size query; the anonymous observer is called back
                    // with the package's PackageStats.
                    packageSizeMethod.invoke(CleanAppApplication.getPm(), info.packageName, new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                            try {
                                if (succeeded) {
                                    final long cacheSize = pStats.cacheSize;
                                    final long externalCacheSize = pStats.externalCacheSize;
                                    long oSize = 0;
                                    // With isDataSize the entry also counts data and code.
                                    // Example: cache 3 MB and external cache 1 MB give 4 MB;
                                    // adding data 10 MB and code 20 MB gives 34 MB.
                                    if (isDataSize) {
                                        oSize = cacheSize + externalCacheSize + pStats.dataSize + pStats.externalDataSize + pStats.codeSize + pStats.externalCodeSize;
                                    } else {
                                        oSize = cacheSize + externalCacheSize;
                                    }
                                    // Sizes of 0 or 1 byte create no entry, yet the increaseSize
                                    // call below still fires for them when intType is 0.
                                    if (oSize > 1) {
                                        final String appName = CleanAppApplication.getPm()
                                                .getApplicationLabel(CleanAppApplication.getPm().getApplicationInfo(pStats.packageName, PackageManager.GET_META_DATA)).toString();

                                        SecondlevelGarbageInfo item = new SecondlevelGarbageInfo();
                                        item.setPackageName(pStats.packageName);
                                        item.setGarbagetype(GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue());
                                        item.setAppGarbageName("系统缓存");
                                        item.setGarbageName(appName);
                                        item.setChecked(true);
                                        item.setGarbageSize(oSize);
                                        appCacheTotal += oSize;
                                        list.add(item);
                                    }
                                    if (scanListener != null && intType == 0) {
                                        scanListener.increaseSize(oSize);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // Runs after the try block, so an exception inside the callback still
                            // releases the waiting thread.
                            countDownLatch.countDown();
                        }
                    });
                    // Blocks the scanning thread until the callback for this package has run; a
                    // callback that never arrives leaves the scan waiting here.
                    countDownLatch.await();

                }
                LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil-getAppCache-953-- ");

                sortByGarbageSize(list);

                LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil---getAppCache----302--  appCacheSize = " + AppUtil.formetSizeThreeNumber(appCacheTotal));

                return list;
            }

        } catch (Exception e) {
            LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil---getAppCache -end-catch-- " + e.getMessage());
        }
        return null;
    }

    /**
     * Builds per-app groups from the AppInfoClean and FilePathInfoClean tables. A package that is
     * not installed (other than the literal "unknow") becomes one residual-data group. Other
     * packages produce a cache group and an ad group, split by each path row's garbage type. The
     * result lists cache groups, then ad groups, then residual groups; it is null on early stop, a
     * null table or an exception.
     */
    public List<OnelevelGarbageInfo> getAppCacheAndAdGarbage(int intType, boolean isFromFloatClean) {
        if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
            return null;
        }
        try {

            // 记录分组信息
            final DbManager db = CleanDbManager.getInstance().getDbManager();
            List<AppInfoClean> resAppInfo = db.findAll(AppInfoClean.class);
            List<OnelevelGarbageInfo> appCacheList = new ArrayList<OnelevelGarbageInfo>();
            List<OnelevelGarbageInfo> appAdList = new ArrayList<OnelevelGarbageInfo>();
            List<OnelevelGarbageInfo> appRemainList = new ArrayList<OnelevelGarbageInfo>();

            if (resAppInfo == null) return null;

            //避免扫描过程中发现数据库安装包名重复
            if (resAppInfo != null && resAppInfo.size() > 0) {
                // Keeps the first row for each package name. The inner index walks down from the
                // end, so removing row n never shifts a row that is still to be compared against
                // m.
                for (int m = 0; m < resAppInfo.size() - 1; m++) {
                    for (int n = resAppInfo.size() - 1; n > m; n--) {
                        if (resAppInfo.get(m).getPackageName().equals(resAppInfo.get(n).getPackageName())) {
                            resAppInfo.remove(n);
                        }
                    }
                }
            }

            if (scanListener != null) {
                // Announced after deduplication, so the count matches the currentNumber calls made
                // by the loop below.
                scanListener.totalSize(resAppInfo.size());
            }
            for (AppInfoClean appInfo : resAppInfo) {

                if (scanListener != null && intType == 0) {
                    scanListener.currentNumber();
                }

                if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                    break;
                }

                /**
                 * 已知但没有安装的应用，统计残留
                 */
                if (!"unknow".equals(appInfo.getPackageName()) && !AppUtil.isAppInstalled(BaseApplication.getAppContext(), appInfo.getPackageName())) {

                    OnelevelGarbageInfo remainAppInfo = new OnelevelGarbageInfo();
                    remainAppInfo.setAllchecked(true);
                    remainAppInfo.setGarbagetype(GarbageType.TYPE_REMAIN_DATA);
                    remainAppInfo.setAppPackageName(appInfo.getPackageName());
                    remainAppInfo.setAppGarbageName(appInfo.getAppName() + BaseApplication.getAppContext().getString(R.string.clean_garb_name));
                    remainAppInfo.setDescp(BaseApplication.getAppContext().getString(R.string.clean_suggested)); //建议删除

                    WhereBuilder b = WhereBuilder.b();
                    b.and("packageName", "=", appInfo.getPackageName());

                    // All stored paths for this package; a null result from findAll would throw
                    // and end the scan with null through the outer catch.
                    List<FilePathInfoClean> cFilePathInfos = db.selector(FilePathInfoClean.class).where(b).findAll();
                    for (FilePathInfoClean i : cFilePathInfos) {
                        if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                            break;
                        }

                        String decryptStr = i.getFilePath();
                        // The decoded path replaces the encoded one on the entity object, so the
                        // value passed to scanFile and the File below is the readable path.
                        decryptStr = LoveUtil.decrypt(CleanAppApplication.getInstance(), decryptStr);
                        i.setFilePath(decryptStr);

                        if (scanListener != null) {
                            scanListener.scanFile(i.getFilePath());
                        }

                        // The decoded path is appended directly to the storage root, so a stored
                        // "/app/cache" resolves to "<root>/app/cache".
                        File file = new File(Environment.getExternalStorageDirectory() + i.getFilePath());

                        // Only directories count; a directory is kept when FileUtil2.listFiles
                        // reports both a nonzero file count and a nonzero size, and that size is
                        // added to the group total.
                        if (file.isDirectory()) { //文件夹类型
                            SecondlevelGarbageInfo li = FileUtil2.listFiles(file, false);
                            if (li.getFilesCount() != 0 && li.getGarbageSize() != 0) {
                                li.setFilecatalog(file.getPath());
                                li.setChecked(true);
                                li.setGarbageName(i.getGarbageName());
                                li.setAppGarbageName(appInfo.getAppName());
                                remainAppInfo.setTotalSize(li.getGarbageSize() + remainAppInfo.getTotalSize());
                                remainAppInfo.addSecondGabage(li);

                                if (intType == 0 && scanListener != null) {
                                    scanListener.increaseSize(li.getGarbageSize());
                                }
                            }
                        }
                    }
                    // Residual groups with nothing found on disk are dropped.
                    if (remainAppInfo.getTotalSize() > 0) {
                        LogUtil2.d(LogUtil2.debug, "scanlog", "----残留卸载应用-----" + remainAppInfo.getAppGarbageName() + " --type-- " + remainAppInfo.getGarbagetype());
                        appRemainList.add(remainAppInfo);
                    }
                } else {
                    /**
                     * 区分缓存垃圾和广告垃圾
                     */
                    //应用缓存
                    OnelevelGarbageInfo appCacheInfo = new OnelevelGarbageInfo();
                    //APP广告
                    OnelevelGarbageInfo adAppInfo = new OnelevelGarbageInfo();


                    adAppInfo.setAllchecked(true);
                    appCacheInfo.setAllchecked(true);
                    appCacheInfo.setAppPackageName(appInfo.getPackageName());
                    appCacheInfo.setGarbagetype(GarbageType.TYPE_CACHE);
                    appCacheInfo.setAppGarbageName(appInfo.getAppName() + BaseApplication.getAppContext().getString(R.string.clean_garb_name));
                    appCacheInfo.setDescp(BaseApplication.getAppContext().getString(R.string.clean_suggested));

                    adAppInfo.setGarbagetype(GarbageType.TYPE_AD);
                    if ("unknow".equals(appInfo.getPackageName())) {
                        adAppInfo.setAppGarbageName("其他广告垃圾");
                    } else {
                        adAppInfo.setAppGarbageName(appInfo.getAppName() + BaseApplication.getAppContext().getString(R.string.clean_ad_name));
                    }
                    adAppInfo.setDescp(BaseApplication.getAppContext().getString(R.string.clean_suggested)); //建议删除

                    WhereBuilder b = WhereBuilder.b();
                    b.and("packageName", "=", appInfo.getPackageName());

                    List<FilePathInfoClean> cFilePathInfos = db.selector(FilePathInfoClean.class).where(b).findAll();
                    for (FilePathInfoClean i : cFilePathInfos) {
                        if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                            break;
                        }

                        String decryptStr = i.getFilePath();
                        decryptStr = LoveUtil.decrypt(CleanAppApplication.getInstance(), decryptStr);
                        // An empty decode result is replaced with null before being stored on the
                        // entity.
                        if (StringUtils.isEmpty(decryptStr)) {
                            decryptStr = null;
                        }
                        i.setFilePath(decryptStr);

                        if (scanListener != null) {
                            scanListener.scanFile(i.getFilePath());
                        }

                        File file = new File(Environment.getExternalStorageDirectory() + i.getFilePath());

                        //分类
                        if (i.getGarbagetype().equals(GarbageType.TYPE_CACHE.getStringValue())) {
                            if (file.exists()) { //文件夹类型
                                if (file.isDirectory()) {
                                    SecondlevelGarbageInfo li = FileUtil2.listFiles(file, false);
                                    if (li.getFilesCount() != 0 && li.getGarbageSize() != 0) {
                                        li.setFilecatalog(file.getPath());
                                        li.setChecked(true);
                                        li.setGarbageName(i.getGarbageName());
                                        li.setAppGarbageName(appInfo.getAppName());
                                        appCacheInfo.setTotalSize(li.getGarbageSize() + appCacheInfo.getTotalSize());
                                        appCacheInfo.addSecondGabage(li);

                                        if (intType == 0 && scanListener != null) {
                                            scanListener.increaseSize(li.getGarbageSize());
                                        }
                                    }
                                }
                            }
                        } else {
                            if (file.isDirectory()) { //文件夹类型
                                SecondlevelGarbageInfo li = FileUtil2.listFiles(file, false);
                                if (li.getFilesCount() != 0 && li.getGarbageSize() != 0) {
                                    li.setFilecatalog(file.getPath());
                                    li.setChecked(true);
                                    li.setGarbageName(i.getGarbageName());
                                    li.setAppGarbageName(appInfo.getAppName());
                                    adAppInfo.setTotalSize(li.getGarbageSize() + adAppInfo.getTotalSize());
                                    adAppInfo.addSecondGabage(li);

                                    if (intType == 0 && scanListener != null) {
                                        scanListener.increaseSize(li.getGarbageSize());
                                    }
                                }
                            }
                        }
                    }
                    // A group is kept only when StringUtils.isEmpty reports its sub-entry list as
                    // non-empty, so packages whose directories were all empty or missing add
                    // nothing.
                    if (!StringUtils.isEmpty(appCacheInfo.getSubGarbages())) {
                        appCacheList.add(appCacheInfo);
                    }
                    if (!StringUtils.isEmpty(adAppInfo.getSubGarbages())) {
                        appAdList.add(adAppInfo);
                    }
                }
            }
            // Ad groups follow cache groups and residual groups come last, giving the order
            // callers receive.
            appCacheList.addAll(appAdList);
            //若是残留在最后
            appCacheList.addAll(appRemainList);


            return appCacheList;
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil---getAppCacheAndAdGarbage  --end--  " + e.getMessage());
        }

        return null;
    }


    /**
     * 查找系统数据垃圾
     *
     * @param intType
     * @param isFromFloatClean
     * @return
     */
    @SuppressLint("NewApi")
    public List<OnelevelGarbageInfo> getSystemGarbage(int intType, boolean isFromFloatClean) {
        // Sums the MediaStore SIZE of rows whose MIME type is the one MimeTypeMap gives for the
        // "cache" extension. When no such MIME type is known, an empty list is returned without
        // querying. At most one aggregate TYPE_OTHER entry results; individual files are not
        // listed.
        try {
            if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                return null;
            }
            List<OnelevelGarbageInfo> list = new ArrayList<OnelevelGarbageInfo>();
            Uri uri = MediaStore.Files.getContentUri("external");
            String[] projection = new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE};
            String where = MediaStore.Files.FileColumns.MIME_TYPE + "= ?";
            String[] whereValues = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("cache")}; //需要查找的数据类型
            if (whereValues[0] == null) return list;
            Cursor cursor = BaseApplication.getAppContext().getContentResolver().query(uri, projection, where, whereValues, null);
            long totalSize = 0;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        if (scanListener != null && intType == 0) {
                            scanListener.currentNumber();
                        }
                        if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                            break;
                        }
                        String filepath = cursor.getString(0);
                        File file = new File(filepath);
                        // A row counts only if its file exists and File.canExecute is true; the
                        // size is taken from the MediaStore column, not from the file.
                        if (file.exists() && file.canExecute()) {
                            totalSize += cursor.getLong(1);
                        }
                    } while (cursor.moveToNext());
                    // No entry is made when nothing matched, and the listener receives the total
                    // in one call rather than per file.
                    if (totalSize != 0) {
                        OnelevelGarbageInfo system_info = new OnelevelGarbageInfo();
                        system_info.setAllchecked(true);
                        system_info.setGarbagetype(GarbageType.TYPE_OTHER);
                        system_info.setTotalSize(totalSize);
                        system_info.setAppGarbageName(BaseApplication.getAppContext().getString(R.string.clean_system_garbagename));
                        system_info.setDescp(BaseApplication.getAppContext().getString(R.string.clean_suggested)); //建议删除
                        list.add(system_info);

                        //添加统计总大小
                        if (intType == 0 && scanListener != null && totalSize > 0) {
                            scanListener.increaseSize(totalSize);
                        }
                    }
                }
                cursor.close();
            }

            LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil---getSystemGarbage----725--  system size = " + AppUtil.formetSizeThreeNumber(totalSize));
            return list;
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil-getSystemGarbage-718--获取系统垃圾失败");
        }
        return null;
    }


    /**
     * Runs on a background task. Records available memory, kills the preselected non-system
     * processes found by getRunningGarbage, reads available memory again and reports before, after
     * and total megabytes through HttpClientController.
     */
    public void getMemorySizeAndClean(final String type) {
        TaskExecutor.executeNormalTask("-QueryFileUtil-getMemorySizeAndClean-1023--", new Runnable() {
            @Override
            public void run() {

                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                CleanAppApplication.getAm().getMemoryInfo(memoryInfo);

                // Shifting by 20 converts bytes to MiB; for example 3221225472 >> 20 gives 3072.
                // Before KitKat the total comes from FileUtil2.getTotalMemory instead of
                // MemoryInfo.
                long totalM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? memoryInfo.totalMem >> 20 : FileUtil2.getTotalMemory() >> 20;
                long availSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? memoryInfo.availMem >> 20 : memoryInfo.availMem >> 20;

                long memoryAfterSize = 0;
                long memoryCleanSize = 0;
                // intType 1 means the scan reports no sizes to the listener, and isFromFloatClean
                // false means it never stops early.
                List<OnelevelGarbageInfo> list = getRunningGarbage(1, true, false);
                if (list != null) {
                    for (OnelevelGarbageInfo om : list) {
                        // Sums every listed process, checked or not, so the stored figure can
                        // exceed what the kills freed.
                        memoryCleanSize += om.getTotalSize();
                        if (om.isAllchecked() && !AppUtil.isSystemApK(om.getAppPackageName())) {
                            AppUtil.killProcess(om.getAppPackageName(), om.getPid());
                        }
                    }
                }

                // Re-reading MemoryInfo after the kills gives the after value for the report.
                CleanAppApplication.getAm().getMemoryInfo(memoryInfo);
                memoryAfterSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? memoryInfo.availMem >> 20 : memoryInfo.availMem >> 20;

                // Written after getRunningGarbage, which stores its own checked-only total under
                // the same key, so this summed value is the one left in preferences.
                PrefsUtil2.getInstance().putLong("clean_float_click_memory_size_disk", memoryCleanSize);

                HttpClientController.reportMemoryState(type, availSize, memoryAfterSize, totalM);

            }
        });


    }

    /**
     * 获取正在运行的进程
     *
     * @param intType
     * @param needSize
     * @param isFromFloatClean
     * @return
     */
    public List<OnelevelGarbageInfo> getRunningGarbage(int intType, boolean needSize, boolean isFromFloatClean) {
        // Chooses a memory source by API level and AppUtil.isSystemAppliation: running services on
        // N and later, ProcessUtil's process list from KITKAT_WATCH, and
        // ActivityManager.getRunningAppProcesses otherwise. The first two helpers can return null,
        // which is passed straight back. Any exception in the fallback path is swallowed and the
        // list built so far, possibly empty, is returned.
        List<OnelevelGarbageInfo> list = new ArrayList<OnelevelGarbageInfo>();
        try {
            if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                return null;
            }
            Map<String, OnelevelGarbageInfo> map = new HashMap<String, OnelevelGarbageInfo>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !AppUtil.isSystemAppliation()) {
                list = getTaskInfos24(BaseApplication.getAppContext(), intType, needSize, isFromFloatClean);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && !AppUtil.isSystemAppliation()) {
                list = getRunningProcessGarbage(BaseApplication.getAppContext(), intType, needSize, isFromFloatClean);
            } else {
                //从缓存中获取用户扫描后未勾选的文件列表
                UserUnCheckedData mUserUnCheckedData = UncheckedListManager.getInstance().getMemoryUncheckedList();
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = CleanAppApplication.getAm().getRunningAppProcesses();

                long memorySize = 0;
                long memoryCleanSize = 0;

                for (ActivityManager.RunningAppProcessInfo info : runningProcesses) {

                    if (scanListener != null && intType == 0) {
                        scanListener.currentNumber();
                    }

                    if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                        break;
                    }

                    int pid = info.pid;

                    // Processes with a uid of 10010 or lower are skipped.
                    if (info.uid <= 10010) {
                        continue;
                    }
                    String pkname = info.processName;
                    try {

                        // A process name such as "com.example.app:push" is cut at the colon to
                        // "com.example.app" so that extra processes of one app merge under its
                        // package name.
                        if (pkname.contains(":")) {
                            pkname = pkname.subSequence(0, pkname.indexOf(":")).toString();
                        }

                        int index = pkname.indexOf(":");
                        if (index > 0) {
                            pkname = pkname.substring(0, index);
                        }

                        if (pkname == null) {
                            continue;
                        }

                        // A process name that is not an installed package makes getPackageInfo
                        // throw NameNotFoundException, which the per-process catch turns into a
                        // skip.
                        PackageInfo packageInfo = CleanAppApplication.getPm().getPackageInfo(pkname, 0);
                        CharSequence name = packageInfo.applicationInfo.loadLabel(CleanAppApplication.getPm());
                        // Only processes with importance IMPORTANCE_VISIBLE or a larger value,
                        // which the platform uses for less important processes, are listed; this
                        // app's own package and names containing any of the listed prefixes are
                        // excluded.
                        if (info.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE && !pkname.equals(BaseApplication.getAppContext().getPackageName()) && !pkname.contains("com.zxly") && !pkname.contains("com.eldatix")
                                && !pkname.contains("com.seldeno") && !pkname.contains("com.yizhuo") && !pkname.equals(CleanAppApplication.getInstance().getPackageName())) {

                            if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                                break;
                            }

                            int pids[] = new int[1];
                            pids[0] = pid;
                            android.os.Debug.MemoryInfo[] memoryInfoArray = CleanAppApplication.getAm().getProcessMemoryInfo(pids);
                            // getTotalPss is in kilobytes, so multiplying by 1024L gives bytes;
                            // 51200 KB becomes 52428800 bytes.
                            memorySize = memoryInfoArray[0].getTotalPss() * 1024L;

                            OnelevelGarbageInfo item = null;
                            // A second process of the same package adds its size to the existing
                            // entry, and the entry's pid is overwritten with the latest process's
                            // pid.
                            if (map.containsKey(pkname)) {
                                //查看是否存在
                                item = map.get(pkname);
                                item.setTotalSize(item.getTotalSize() + memorySize);
                            } else {
                                item = new OnelevelGarbageInfo();

                                item.setAppGarbageName(name.toString().trim());
                                item.setAppPackageName(pkname);
                                item.setGarbagetype(GarbageType.TYPE_MEMORY);
                                item.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_suggested)); //建议删除
                                item.setTotalSize(memorySize);
                                map.put(pkname, item);
                            }
                            item.setPid(pid);
                            //默认勾选
                            item.setAllchecked(true);
                            // Packages the user unchecked in an earlier scan, held in
                            // UncheckedListManager, come back unchecked.
                            if (mUserUnCheckedData != null && mUserUnCheckedData.getList() != null && mUserUnCheckedData.getList().size() > 0) {
                                List<String> pkgList = mUserUnCheckedData.getList();
                                for (String s : pkgList) {
                                    if (pkname.equals(s)) {
                                        //用户之前取消勾选的应用
                                        item.setAllchecked(false);
                                    }
                                }
                            }

                            // intType 0 reports and totals only checked sizes; intType 5 reports
                            // every size but adds nothing to the stored total.
                            if (intType == 0 && item.isAllchecked()) {
                                memoryCleanSize += memorySize;
                                if (scanListener != null) {
                                    scanListener.increaseSize(memorySize);
                                }
                            } else if (intType == 5) {
                                if (scanListener != null) {
                                    scanListener.increaseSize(memorySize);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                for (Object pkg : map.keySet()) {
                    OnelevelGarbageInfo item = map.get(pkg);
                    // Entries whose merged size is zero are left out; map iteration order decides
                    // the list order.
                    if (item.getTotalSize() != 0) {
                        list.add(item);
                    }
                }
                LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil---getRunningGarbage----425--   memorySize = " + AppUtil.formetSizeThreeNumber(memoryCleanSize));
                // Saves the checked total for intType 0; for any other intType the saved value is
                // 0.
                PrefsUtil2.getInstance().putLong("clean_float_click_memory_size_disk", memoryCleanSize);
            }
        } catch (Exception e) {
        }
        return list;
    }

    public static ApplicationInfo getApplicationInfo(String pkname) {
        return null;
    }


    /**
     * Directories relative to the external storage root that hasDirecFileApk walks for stray APK
     * files.
     */
    private List<String> getApkScanDirs() {
        List<String> list = new ArrayList<>();
        list.add("/GDTDOWNLOAD/apk");
        list.add("/bddownload");
        return list;
    }


    /**
     * Depth-first walk of pFile collecting files whose absolute path ends with ".apk"
     * (case-sensitive). A file whose path matches an entry in set, ignoring case, is only logged,
     * so archives already found through MediaStore are not listed twice. The set is only read
     * here, never added to.
     */
    private void scanApkFiles(File pFile, List<OnelevelGarbageInfo> testList, int intType, Set<String> set) {

        // listFiles gives null for a non-directory or an unreadable directory, ending this branch
        // of the walk.
        File tempFiles[] = pFile.listFiles();

        if (tempFiles == null) return;

        for (File temp : tempFiles) {
            if (temp == null) continue;
            if (temp.isDirectory()) {
                scanApkFiles(temp, testList, intType, set);
            } else {
                if (!temp.exists()) continue;
                if (temp.isDirectory()) continue;

                if (temp.getAbsolutePath().endsWith(".apk")) {
                    boolean scanedInSystemDb = false;
                    // Linear scan rather than set.contains because the comparison ignores case.
                    for (String path : set) {
                        if (path.equalsIgnoreCase(temp.getAbsolutePath())) {
                            scanedInSystemDb = true;
                            break;
                        }
                    }
                    if (scanedInSystemDb) {
                        LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil---apkFileScan----205--  redundant apk = " + temp.getAbsolutePath());
                    } else {
                        try {
                            // buildApkGarbageInfo rethrows parse problems as RuntimeException;
                            // catching here skips one file and lets the walk continue.
                            testList.add(buildApkGarbageInfo(temp, intType));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }


    /**
     * 遍历内部存储目录apk文件
     *
     * @param intType
     * @param set
     */
    public List<OnelevelGarbageInfo> hasDirecFileApk(int intType, Set<String> set) {
        // Walks each configured directory that exists under the external storage root; missing
        // directories are only logged. Returns an empty list when nothing is found.
        ArrayList<OnelevelGarbageInfo> list = new ArrayList<OnelevelGarbageInfo>();
        List<String> paths = getApkScanDirs();
        if (paths != null && paths.size() > 0) {

            for (String s : paths) {

                File sdDir = new File(Environment.getExternalStorageDirectory() + s);
                if (sdDir.exists()) {
                    LogUtil2.i(LogUtil2.debug, "scanlog", "QueryFileUtil hasDirecFileVideo s " + s);
                    scanApkFiles(sdDir, list, intType, set);
                } else {
                    LogUtil2.i(LogUtil2.debug, "scanlog", "QueryFileUtil hasDirecFileVideo s 文件不存在 " + s);
                }
            }
        }
        return list;

    }

    /**
     * 创建相对应的垃圾对象
     */
    private OnelevelGarbageInfo buildApkGarbageInfo(File pFile, int mIntType) {
        // Classifies one APK file the same way QueryAPkFile does for MediaStore rows: installed
        // packages are preselected, uninstalled ones only when at least a day old, and unparseable
        // files become checked damaged entries. Unlike the MediaStore path, a damaged file needs
        // no ".apk." check because callers pass only names ending in ".apk". Any exception is
        // wrapped in a RuntimeException for the caller to handle.
        final OnelevelGarbageInfo item = new OnelevelGarbageInfo();
        try {
            item.setTotalSize(pFile.length());
            item.setGarbageCatalog(pFile.getAbsolutePath());

            PackageInfo pkgInfo = CleanAppApplication.getPm().getPackageArchiveInfo(pFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (pkgInfo != null) {
                ApplicationInfo appInfo = pkgInfo.applicationInfo;
                // Setting both source paths to the archive lets getApplicationLabel read the label
                // from the file.
                appInfo.sourceDir = pFile.getAbsolutePath();
                appInfo.publicSourceDir = pFile.getAbsolutePath();
                item.setAppPackageName(pkgInfo.packageName);
                item.setVerionName(pkgInfo.versionName);
                item.setVerionCode(pkgInfo.versionCode);

                item.setAppGarbageName(CleanAppApplication.getPm().getApplicationLabel(pkgInfo.applicationInfo)
                        .toString());

                //判断是否安装了这个软件
                boolean isInstalled = AppUtil.isAppInstalled(CleanAppApplication.getInstance(), pkgInfo.packageName);
                if (!isInstalled) {
                    item.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_apk_file_uninstall));
                    item.setGarbagetype(GarbageType.TYPE_APK);
                    item.setApkInstalled(false);

                    /**
                     * 上次修改的时间
                     */
                    long lastTimeStamp = pFile.lastModified();

                    long currentTimeStamp = new Date().getTime();

                    //至少一天前的安装包默认选中
                    boolean twoDayAgo = TimeUtil.getOffectDay(currentTimeStamp, lastTimeStamp) >= 1;
                    // Files modified within the last day stay unchecked and are not reported to
                    // the listener.
                    if (twoDayAgo) {
                        item.setAllchecked(true);
                        if (mIntType == 0 && scanListener != null) {
                            scanListener.scanFile(pFile.getPath());
                            scanListener.increaseSize(pFile.length());
                        }

                    } else {
                        item.setAllchecked(false);//默认不选中
                    }
                } else {
                    item.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_apk_file_install));
                    item.setGarbagetype(GarbageType.TYPE_APK);
                    item.setAllchecked(true);  //安装了就选中删除

                    if (mIntType == 0 && scanListener != null) {
                        scanListener.scanFile(pFile.getPath());
                        scanListener.increaseSize(pFile.length());
                    }
                }
            } else {
                item.setAppGarbageName(pFile.getAbsolutePath().substring(pFile.getAbsolutePath().lastIndexOf("/") + 1));
                item.setAllchecked(true);
                item.setGarbagetype(GarbageType.TYPE_APK);
                item.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_apk_file_damage));
                if (mIntType == 0 && scanListener != null) {
                    scanListener.scanFile(pFile.getPath());
                    scanListener.increaseSize(pFile.length());
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return item;
    }


    /**
     * 根据正在运行的应用进程获取内存垃圾
     */
    public static List<OnelevelGarbageInfo> getRunningProcessGarbage(Context context, int intType, boolean needSize, boolean isFromFloatClean) {
        // Builds memory entries from ProcessUtil's running-process list. Steps: drop uids of 10010
        // or below, cut names at ":", keep one entry per name, match each name to an installed
        // app's processName, skip excluded names and zero-PSS processes, then build an entry.
        // Returns null for an empty process list, an early float-clean stop between phases or any
        // exception; a stop inside the final loop returns the entries built so far.
        try {


            if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                return null;
            }

            //从缓存中获取用户扫描后未勾选的文件列表
            UserUnCheckedData mUserUnCheckedData = UncheckedListManager.getInstance().getMemoryUncheckedList();
            List<OnelevelGarbageInfo> returnList = new ArrayList<OnelevelGarbageInfo>();
            //获取正在运行的APP进程列表
            List<AndroidAppProcess> runningAppProcesses = ProcessUtil.getRunningAppProcesses();
            if (runningAppProcesses.isEmpty()) return null;


            //去掉系统应用
            for (int i = 0; i < runningAppProcesses.size(); i++) {
                // Stepping the index back after a removal keeps the element that shifted into slot
                // i from being skipped.
                if (runningAppProcesses.get(i).uid <= 10010) {
                    runningAppProcesses.remove(i);
                    i--;
                }
            }

            if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                return null;
            }
            //创建结果集
            List<AppMemoryInfo> list = new ArrayList<AppMemoryInfo>();
            //选择有效进程，保存到AppMemoryInfo

            for (int i = 0; i < runningAppProcesses.size(); i++) {
                int index = runningAppProcesses.get(i).name.indexOf(":");
                AppMemoryInfo appMemoryInfo = new AppMemoryInfo();
                // Only a colon after the first character counts; a name beginning with ":" is kept
                // whole.
                if (index > 0) {
                    appMemoryInfo.setName(runningAppProcesses.get(i).name.substring(0, index));
                } else {
                    appMemoryInfo.setName(runningAppProcesses.get(i).name);
                }
                appMemoryInfo.setId(runningAppProcesses.get(i).pid);
                appMemoryInfo.setUid(runningAppProcesses.get(i).uid);
                list.add(appMemoryInfo);
            }

            //清除包名重复进程
            for (int i = 0; i < list.size(); i++) {
                // Keeps the first occurrence of each name, so the pid used later is that of the
                // first listed process of the app.
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(i).getName().equals(list.get(j).getName())) {
                        list.remove(j);
                    }
                }
            }

            if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                return null;
            }

            List<ApplicationInfo> listAppInfo = CleanAppApplication.getPm().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            ApplicationInfo applicationInfo;
            long totalCleanSize = 0;
            for (AppMemoryInfo temp : list) {

                if (scanListener != null && intType == 0) {
                    scanListener.currentNumber();
                }

                if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                    break;
                }
                applicationInfo = null;

                // Matches against ApplicationInfo.processName, not packageName, scanning the whole
                // list so the last match wins; names with no match are skipped.
                if (listAppInfo != null && !TextUtils.isEmpty(temp.getName())) {
                    for (ApplicationInfo ai : listAppInfo) {
                        if (temp.getName().equals(ai.processName)) {
                            applicationInfo = ai;
                        }
                    }
                }
                if (applicationInfo == null) {
                    continue;
                }


                if (temp.getName().contains("com.zxly") || temp.getName().contains("com.eldatix")
                        || temp.getName().contains("com.seldeno") || temp.getName().contains("com.yizhuo") || temp.getName().equals(CleanAppApplication.getInstance().getPackageName())) {
                    continue;
                }

                int pids[] = new int[1];
                pids[0] = temp.getId();

                android.os.Debug.MemoryInfo[] memoryInfoArray = CleanAppApplication.getAm().getProcessMemoryInfo(pids);
                // PSS in kilobytes times 1024L gives bytes; a process reporting zero is left out.
                long memorySize = memoryInfoArray[0].getTotalPss() * 1024L; //转换为字节
                if (memorySize == 0) {
                    continue;
                }

                if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                    break;
                }

                OnelevelGarbageInfo item = null;
                item = new OnelevelGarbageInfo();
                item.setGarbagetype(GarbageType.TYPE_MEMORY);
                item.setAppPackageName(applicationInfo.packageName);
                item.setAllchecked(true); //默认都选中

                // A package in the stored unchecked list is returned unchecked but still listed.
                if (mUserUnCheckedData != null && mUserUnCheckedData.getList() != null && mUserUnCheckedData.getList().size() > 0) {
                    List<String> pkgList = mUserUnCheckedData.getList();
                    for (String s : pkgList) {
                        if (applicationInfo.packageName.equals(s)) {
                            //用户之前取消勾选的应用
                            item.setAllchecked(false);
                        }
                    }
                }
                item.setAppGarbageName(applicationInfo.loadLabel(CleanAppApplication.getPm()).toString());
                item.setPid(temp.getId());
                item.setTotalSize(memorySize);
                if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                    break;
                }

                // Only with intType 0 do checked sizes go to the stored total; intType 5 reports
                // every size to the listener without totalling.
                if (intType == 0 && item.isAllchecked()) {
                    totalCleanSize += memorySize;
                    if (scanListener != null) {
                        scanListener.increaseSize(memorySize);
                    }
                } else if (intType == 5) {
                    if (scanListener != null) {
                        scanListener.increaseSize(memorySize);
                    }
                }

                returnList.add(item);
            }
            // Stores the checked total under the key that getRunningGarbage and
            // getMemorySizeAndClean also write.
            PrefsUtil2.getInstance().putLong("clean_float_click_memory_size_disk", totalCleanSize);

            return returnList;
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * For each installed package outside a fixed exclusion list, sizes its external android/data
     * cache directory and cache-like directories found under its files directory. Each package
     * with at least one non-empty directory becomes one TYPE_CACHE group. Sizes go to the listener
     * whatever the caller's mode, since no intType is taken; the list is empty rather than null if
     * packages cannot be read.
     */
    public List<OnelevelGarbageInfo> scanAndroidData(boolean isFromFloatClean) {

        List<OnelevelGarbageInfo> list = new ArrayList<OnelevelGarbageInfo>();


        long androidDataGarbageSize = 0;
        String andoridDataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/";
        List<PackageInfo> apps = null;
        try {
            apps = CleanAppApplication.getPm().getInstalledPackages(0);
        } catch (Exception e) {

        }
        if (apps == null || apps.size() == 0) {
            return list;
        }


        for (PackageInfo pkginfo : apps) {

            if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                break;
            }


            // Packages with an empty name, several named packages, names containing "gallery" and
            // the media provider are skipped entirely.
            if (TextUtils.isEmpty(pkginfo.packageName)) {
                continue;
            } else if ("com.tencent.mm".equals(pkginfo.packageName)) {
                continue;
            } else if ("com.tencent.mobileqq".equals(pkginfo.packageName)) {
                continue;
            } else if (pkginfo.packageName.toLowerCase().contains("gallery")) {
                continue;
            } else if ("com.android.providers.media".equals(pkginfo.packageName)) {
                continue;
            }
            File subCacheFile = new File(andoridDataPath + pkginfo.packageName + "/cache");
            File subsubFile = new File(andoridDataPath + pkginfo.packageName + "/files");
            OnelevelGarbageInfo onelevelGarbageInfo = new OnelevelGarbageInfo();
            onelevelGarbageInfo.setAllchecked(true);
            onelevelGarbageInfo.setGarbagetype(GarbageType.TYPE_CACHE);
            onelevelGarbageInfo.setAppPackageName(pkginfo.packageName);

            // Fallback label used when loading the app label throws.
            String appName = "未知应用";
            try {
                appName = pkginfo.applicationInfo.loadLabel(CleanAppApplication.getPm()).toString();
            } catch (Exception e) {
            }
            onelevelGarbageInfo.setAppGarbageName(appName);


            if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                break;
            }
            //查看是否有缓存垃圾
            if (subCacheFile.exists()) {
                SecondlevelGarbageInfo subcaches = FileUtil2.listFiles(subCacheFile, false);
                // A directory counts only when FileUtil2.listFiles reports both files and a
                // positive size.
                if (subcaches.getFilesCount() > 0 && subcaches.getGarbageSize() > 0) {
                    subcaches.setFilecatalog(subCacheFile.getAbsolutePath());
                    subcaches.setChecked(true);
                    subcaches.setAppGarbageName(appName);
                    subcaches.setGarbageName("缓存");
                    subcaches.setPackageName(pkginfo.packageName);
                    subcaches.setGarbagetype("TYPE_CACHE");

                    onelevelGarbageInfo.addSecondGabage(subcaches);
                    androidDataGarbageSize += subcaches.getGarbageSize();
                    onelevelGarbageInfo.setTotalSize(onelevelGarbageInfo.getTotalSize() + subcaches.getGarbageSize());
                    if (scanListener != null) {
                        scanListener.increaseSize(subcaches.getGarbageSize());
                    }

                }
            }


            //查看files目录下的缓存目录
            if (subsubFile.exists()) {
                // Maps each cache-like directory path found under files to a display label chosen
                // by collectCacheDirsInto.
                Map<String, String> pathes = collectCacheDirs(subsubFile, isFromFloatClean);
                Set<Map.Entry<String, String>> kset = pathes.entrySet();
                for (Map.Entry<String, String> item : kset) {

                    if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                        break;
                    }

                    SecondlevelGarbageInfo subSubInfo = FileUtil2.listFiles(new File(item.getKey()), false);
                    if (subSubInfo.getFilesCount() > 0 && subSubInfo.getGarbageSize() > 0) {
                        subSubInfo.setAppGarbageName(appName);
                        subSubInfo.setGarbageName(item.getValue());
                        subSubInfo.setFilecatalog(item.getKey());
                        subSubInfo.setChecked(true);
                        subSubInfo.setPackageName(pkginfo.packageName);
                        subSubInfo.setGarbagetype("TYPE_CACHE");
                        onelevelGarbageInfo.addSecondGabage(subSubInfo);
                        androidDataGarbageSize += subSubInfo.getGarbageSize();
                        onelevelGarbageInfo.setTotalSize(onelevelGarbageInfo.getTotalSize() + subSubInfo.getGarbageSize());
                        if (scanListener != null) {
                            scanListener.increaseSize(subSubInfo.getGarbageSize());
                        }

                    }
                }

            }

            // Packages with no qualifying sub-directory are not listed.
            if (onelevelGarbageInfo.getSubGarbages() != null && onelevelGarbageInfo.getSubGarbages().size() > 0) {

                list.add(onelevelGarbageInfo);
            }


        }
        LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil---scanAndroidData----1406--  android data totalSize = " + AppUtil.formetSizeThreeNumber(androidDataGarbageSize));
        return list;
    }

    /**
     * Wraps the recursive search with a fresh map, so each call returns only directories under
     * androidDataDir.
     */
    private Map<String, String> collectCacheDirs(File androidDataDir, boolean isFromFloatClean) {

        Map<String, String> pathDescMap = new HashMap<String, String>();
        collectCacheDirsInto(pathDescMap, androidDataDir, isFromFloatClean);

        return pathDescMap;
    }

    /**
     * 根据应用/android/data下的内容寻找缓存目录
     *
     * @param pathDescMap
     * @param androidDataDir
     */
    private void collectCacheDirsInto(Map<String, String> pathDescMap, File androidDataDir, boolean isFromFloatClean) {
        // Classifies sub-directories by lower-cased name and records a match without descending
        // into it; non-matching directories are searched recursively. Exact names are tested
        // first, then substrings in a fixed order, so "updatelog" is labelled as a log directory
        // because "log" is tested before "update". Example: files/data/imgcache is recorded after
        // recursing through data, while files/Logs is recorded directly. A float-clean stop
        // returns with whatever has been collected.
        if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
            return;
        }
        File[] subs = androidDataDir.listFiles();
        if (subs != null) {
            for (File sub : subs) {

                if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                    return;
                }


                if (sub.isDirectory()) {

                    if (sub.getName().toLowerCase().equals("awcn_strategy")) {
                        pathDescMap.put(sub.getAbsolutePath(), "缓存");
                    } else if (sub.getName().toLowerCase().equals("baidu")) {
                        pathDescMap.put(sub.getAbsolutePath(), "插件缓存");
                    } else if (sub.getName().toLowerCase().equals("ad")) {
                        pathDescMap.put(sub.getAbsolutePath(), "广告文件");
                    } else if (sub.getName().toLowerCase().contains("log")) {
                        pathDescMap.put(sub.getAbsolutePath(), "日志文件");
                    } else if (sub.getName().toLowerCase().contains("cache")) {
                        pathDescMap.put(sub.getAbsolutePath(), "缓存");
                    } else if (sub.getName().toLowerCase().contains(".cloud")) {
                        pathDescMap.put(sub.getAbsolutePath(), "缓存");
                    } else if (sub.getName().toLowerCase().contains("update")) {
                        pathDescMap.put(sub.getAbsolutePath(), "更新缓存");
                    } else if (sub.getName().toLowerCase().equals("apps")) {
                        pathDescMap.put(sub.getAbsolutePath(), "页面缓存");
                    } else {
                        collectCacheDirsInto(pathDescMap, sub, isFromFloatClean);
                    }
                }
            }
        }

    }

    /**
     * 根据开始和结束位置获取数据库路径对应的垃圾列表
     *
     * @param intType
     */
    public List<SecondlevelGarbageInfo> getListByStartToEnd(List<FilePathInfoClean> objectList, int startNum,
                                                            int endNum, int intType) {
        // Examines the rows from startNum up to but not including endNum, so callers can split one
        // row list into chunks. endNum must not exceed objectList.size(); an out-of-range index is
        // caught and the entries gathered so far are returned. Stored paths are used exactly as
        // held in the rows.
        List<SecondlevelGarbageInfo> list = new ArrayList<SecondlevelGarbageInfo>();
        long dbTrashSize = 0;
        try {
            if (objectList != null && objectList.size() > 0) {
                for (int i = startNum; i < endNum; i++) {

                    // Stops whenever the activity flag is set, with no float-clean condition,
                    // unlike the other scans.
                    if (FragmentViewPagerMainActivity.isStarted) {
                        break;
                    }

                    if (scanListener != null && intType == 0) {
                        scanListener.currentNumber();
                    }

                    if (objectList.size() == 0) {
                        break;
                    }
                    if (scanListener != null) {
                        scanListener.scanFile(objectList.get(i).getFilePath());
                    }

                    if (objectList.size() == 0) {
                        break;
                    }
                    File file = new File(Environment.getExternalStorageDirectory() + objectList.get(i).getFilePath());

                    if (FragmentViewPagerMainActivity.isStarted) {
                        break;
                    }
                    // Only directories with files and a positive size become entries; plain files
                    // and missing paths add nothing.
                    if (file.isDirectory()) { //文件夹类型
                        SecondlevelGarbageInfo listByDbSecondInfo = FileUtil2.listFiles(file, false);
                        if (listByDbSecondInfo.getFilesCount() > 0
                                && listByDbSecondInfo.getGarbageSize() > 0) {
                            listByDbSecondInfo.setFilecatalog(file.getPath());
                            listByDbSecondInfo.setChecked(true);

                            if (objectList.size() == 0) {
                                break;
                            }
                            listByDbSecondInfo.setGarbageName(objectList.get(i).getGarbageName());
                            listByDbSecondInfo.setPackageName(objectList.get(i).getPackageName());

                            listByDbSecondInfo.setGarbagetype(objectList.get(i).getGarbagetype());
                            list.add(listByDbSecondInfo);

                            if (intType == 0 && scanListener != null) {
                                scanListener.increaseSize(listByDbSecondInfo.getGarbageSize());
                            }
                            dbTrashSize = dbTrashSize + listByDbSecondInfo.getGarbageSize();
                        }

                        // A directory with no children, or one whose listing fails, is deleted on
                        // the spot, so this scan also removes empty directories as a side effect.
                        if (file.listFiles() == null || file.listFiles().length == 0) {
                            FileUtil2.deleteFileAndFolder(file);
                        }
                    }
                }
            }

            LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil---getListByStartToEnd----961--  start  = " + startNum + " end = " + endNum + "  db totalSize = " + AppUtil.formetSizeThreeNumber(dbTrashSize));


        } catch (Exception e) {
            LogUtil2.iCatch(LogUtil2.debug, LogUtil2.tag, "queryFileUtil---getListByStartToEnd --867-- ", e);
        }
        return list;
    }

    /**
     * 根据正在运行的服务获取内存垃圾
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static List<OnelevelGarbageInfo> getTaskInfos24(Context context, int intType, Boolean needSize, boolean isFromFloatClean) {

        // Builds memory entries from running services rather than processes. It filters uids of
        // 10010 or below, takes the package name from each service component, keeps one entry per
        // package and skips excluded and zero-PSS packages. Returns null on an early float-clean
        // stop before the final loop or on any exception; a stop inside the final loop returns the
        // entries built so far.
        if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
            return null;
        }
        try {
            //从缓存中获取用户扫描后未勾选的文件列表
            UserUnCheckedData mUserUnCheckedData = UncheckedListManager.getInstance().getMemoryUncheckedList();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service the system will return.
            List<ActivityManager.RunningServiceInfo> runningServiceInfo = am.getRunningServices(Integer.MAX_VALUE);
            for (int i = 0; i < runningServiceInfo.size(); i++) {
                if (runningServiceInfo.get(i).uid <= 10010) {
                    runningServiceInfo.remove(i);
                    i--;
                }
            }

            if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                return null;
            }
            //创建结果集
            List<AppMemoryInfo> list = new ArrayList<AppMemoryInfo>();
            //遍历进程信息，保存必要信息到结果集
            for (int i = 0; i < runningServiceInfo.size(); i++) {
                int index = runningServiceInfo.get(i).service.getPackageName().indexOf(":");
                AppMemoryInfo appMemoryInfo = new AppMemoryInfo();
                if (index > 0) {
                    appMemoryInfo.setName(runningServiceInfo.get(i).service.getPackageName().substring(0, index));
                } else {
                    appMemoryInfo.setName(runningServiceInfo.get(i).service.getPackageName());
                }
                appMemoryInfo.setId(runningServiceInfo.get(i).pid);
                appMemoryInfo.setUid(runningServiceInfo.get(i).uid);
                list.add(appMemoryInfo);
            }

            //清除包名重复进程
            for (int i = 0; i < list.size(); i++) {
                // Keeps the first service per package, so its pid is the one whose memory is
                // measured.
                for (int j = list.size() - 1; j > i; j--) {
                    if (list.get(i).getName().equals(list.get(j).getName())) {
                        list.remove(j);
                    }
                }
            }

            if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                return null;
            }
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo;
            List<OnelevelGarbageInfo> returnList = new ArrayList<OnelevelGarbageInfo>();
            long memorySize = 0;
            long memoryCleanSize = 0;

            for (AppMemoryInfo temp : list) {
                if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                    break;
                }

                if (scanListener != null && intType == 0) {
                    scanListener.currentNumber();
                }

                OnelevelGarbageInfo item = new OnelevelGarbageInfo();
                String pkg = temp.getName();

                if (pkg == null || pkg.contains("com.zxly") || pkg.contains("com.eldatix")
                        || pkg.contains("com.seldeno") || pkg.contains("com.yizhuo") || pkg.equals(CleanAppApplication.getInstance().getPackageName())) {
                    continue;
                }

                int pids[] = new int[1];
                pids[0] = temp.getId();
                android.os.Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(pids);
                // getTotalPss is in kilobytes; multiplying by 1024L gives bytes, and zero-sized
                // packages are skipped.
                memorySize = memoryInfoArray[0].getTotalPss() * 1024L; //转换为字节
                if (memorySize == 0) continue;

                if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                    break;
                }

                //默认勾选
                item.setAllchecked(true);
                if (mUserUnCheckedData != null && mUserUnCheckedData.getList() != null && mUserUnCheckedData.getList().size() > 0) {
                    List<String> pkgList = mUserUnCheckedData.getList();
                    for (String s : pkgList) {
                        if (pkg.equals(s)) {
                            //用户之前取消勾选的应用
                            item.setAllchecked(false);
                        }
                    }
                }
                item.setAppPackageName(pkg);
                item.setPid(temp.getId());
                item.setTotalSize(memorySize);

                // Looked up after the size checks, so only packages that will be listed are
                // resolved to an application label.
                applicationInfo = pm.getApplicationInfo(pkg, 0);
                if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                    break;
                }
                item.setAppGarbageName(applicationInfo.loadLabel(pm).toString());
                item.setGarbagetype(GarbageType.TYPE_MEMORY);
                item.setAppPackageName(pkg);
                item.setDescp(CleanAppApplication.getInstance().getString(R.string.clean_suggested)); //建议删除


                if (intType == 0 && item.isAllchecked()) {     //选中的垃圾项
                    memoryCleanSize += memorySize;
                    if (scanListener != null) {
                        scanListener.increaseSize(memorySize);
                    }
                } else if (intType == 5) {
                    if (scanListener != null) {
                        scanListener.increaseSize(memorySize);
                    }
                }

                returnList.add(item);
            }


            // Stores only the checked total gathered with intType 0, under the same key the other
            // memory scans write.
            PrefsUtil2.getInstance().putLong("clean_float_click_memory_size_disk",
                    memoryCleanSize
            );

            return returnList;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * 按垃圾大小从大到小排序
     *
     * @param list
     */
    private void sortByGarbageSize(List<SecondlevelGarbageInfo> list) {
        // Orders entries largest first: for sizes 5 and 3 the comparator returns -1 when 5 is on
        // the left, placing it ahead. Sizes are compared as floats, and a sort failure is logged
        // with the list left as far as it got.
        try {
            Collections.sort(list, new Comparator<SecondlevelGarbageInfo>() {
                @Override
                public int compare(SecondlevelGarbageInfo lhs, SecondlevelGarbageInfo rhs) {
                    float arg0Weight = lhs.getGarbageSize();
                    float arg1Weight = rhs.getGarbageSize();
                    if (arg0Weight < arg1Weight) return 1;
                    if (arg0Weight == arg1Weight) return 0;
                    return -1;
                }
            });
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "CleanUninstallActivity---sort  " + e.toString());
        }
    }


    /**
     * 获取指定应用的缓存大小
     *
     * @param pkgName 待查询的应用包名
     * @param mode    为-1时还加上数据和代码的大小
     * @return
     */
    public Long getOneAppCache(final String pkgName, final int mode) {
        // Queries one package's size through the reflected getPackageSizeInfo and blocks until the
        // callback runs. With mode -1 data and code sizes are added: cache 2 MB, external cache 1
        // MB, data 5 MB and code 10 MB give 18 MB, against 3 MB otherwise. A failed callback
        // leaves the reset value 0, and an exception returns 0.
        try {
            oneAppCacheSize = 0;
            packageSizeMethod = CleanAppApplication.getPm().getClass().getMethod("getPackageSizeInfo",
                    String.class, IPackageStatsObserver.class);


            final CountDownLatch countDownLatch = new CountDownLatch(1);
            packageSizeMethod.invoke(CleanAppApplication.getPm(), pkgName, new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {

                    try {
                        if (succeeded) {
                            oneAppCacheSize = pStats.cacheSize + pStats.externalCacheSize; //准确的缓存大小
                            if (mode == -1) { //加上数据和代码的大小
                                oneAppCacheSize += pStats.dataSize;
                                oneAppCacheSize += pStats.externalDataSize;
                                oneAppCacheSize += pStats.codeSize;
                                oneAppCacheSize += pStats.externalCodeSize;
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Outside the try, so the latch is released even if reading the stats throws.
                    countDownLatch.countDown();
                }
            });
            countDownLatch.await();

            return oneAppCacheSize;
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil---getAppCache -end-catch-- " + e.getMessage());
        }
        return 0L;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public List<SecondlevelGarbageInfo> getAppCacheAndroidO(final int needSize, boolean isFromFloatClean) {
        LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil-getAppCacheAndroidO-1079--");
        final long start = System.currentTimeMillis();
        try {


            if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                return null;
            }

            final List<SecondlevelGarbageInfo> list = new ArrayList<SecondlevelGarbageInfo>();
            StorageStatsManager stm = (StorageStatsManager) CleanAppApplication.getInstance().getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager sm = (StorageManager) CleanAppApplication.getInstance().getSystemService(Context.STORAGE_SERVICE);
            List<ApplicationInfo> packages = CleanAppApplication.getPm().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo storageInfo : packages) {
                if (isFromFloatClean && (FragmentViewPagerMainActivity.isStarted
                        || System.currentTimeMillis() - start > 1000 * 10)) {
                    break;
                }
                if (AppUtil.isSystemApK(storageInfo.packageName)) {
                    continue;
                }
                // Queries by the app's storage volume UUID and uid, so apps sharing a uid report
                // the same shared cache figure.
                long cacheBytes = stm.queryStatsForUid(storageInfo.storageUuid, storageInfo.uid).getCacheBytes();
                if (cacheBytes > 1) {
                    if (isFromFloatClean) {
                        float szM = cacheBytes >> 20;
                        if (szM < 2) {
                            long ofset = 0;
                            String uid = String.valueOf(storageInfo.uid);
                            if (!TextUtils.isEmpty(uid) && uid.length() > 2) {
                                String s = uid.substring(uid.length() - 2);
                                ofset = Integer.parseInt(s) << 16;
                                String s2 = uid.substring(uid.length() - 1);
                            } else {
                                ofset = 4 << 20;
                            }

                        }
                    }
                    // The label is resolved through a fresh getApplicationInfo lookup by package
                    // name.
                    final String appName = CleanAppApplication.getPm()
                            .getApplicationLabel(CleanAppApplication.getPm().getApplicationInfo(storageInfo.packageName, PackageManager.GET_META_DATA)).toString();

                    if (isFromFloatClean && FragmentViewPagerMainActivity.isStarted) {
                        break;
                    }

                    SecondlevelGarbageInfo item = new SecondlevelGarbageInfo();
                    item.setPackageName(storageInfo.packageName);
                    item.setGarbagetype(GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue());
                    item.setAppGarbageName("系统缓存");
                    item.setGarbageName(appName);
                    item.setChecked(true);
                    item.setGarbageSize(cacheBytes);
                    list.add(item);

                    if (scanListener != null && needSize == 0) {
                        scanListener.increaseSize(cacheBytes);
                    }
                }
            }

            LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil-getAppCacheAndroidO-1130--");
            return list;
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.debug, LogUtil2.tag, "QueryFileUtil-getAppCacheAndroidO-1150--" + e);
        }
        return null;
    }
}
