/*
 * Finds APK files through the media store on a background task and reports each one, plus running
 * progress, to a FileCheckByScan listener. The scan first queries by the MIME type that
 * MimeTypeMap gives for "apk" and, if that returns no rows, queries again for paths containing
 * ".apk". A row is reported only if its file exists, is non-empty and lies under the storage root
 * or an "sdcard0"/"sdcard1" path. The class also holds a synchronized take-from-head helper over
 * fileTemp and a recursive directory walker that deletes empty folders and reports files by
 * suffix.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.eldatix.clean.activity.CleanAppApplication;

import app.util.AppUtil;
import app.util.FileUtil2;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CleanApkScanUtil {
    public FileCheckByScan scanListener;
    public List<File> fileTemp;
    public int totalFolderCount;
    public AtomicInteger currentProgress;
    public final int threadCount = 3;

    /**
     * 从 disk 中获取 文件夹列表
     *
     * @return
     */
    private synchronized File getWaitingList() {
        // Synchronized so that concurrent callers each remove a different head element of
        // fileTemp; it hands out files in list order and returns null when the list is null or
        // empty.
        if (fileTemp != null) {
            if (fileTemp.size() > 0) {
                File file = fileTemp.get(0);
                fileTemp.remove(0);
                return file;
            }
        }
        return null;
    }

    private void innerListFiles(File file, FileCheckByScan fileCheckLis, String... fileFilters) {
        // listFiles returns null for a non-directory or an unreadable folder, and then nothing
        // happens; an empty folder is deleted and not walked, and any exception from that delete
        // is swallowed.
        File[] files = file.listFiles();
        if (files != null) {
            try {
                if (files.length == 0) {
                    FileUtil2.deleteFileAndFolder(file);
                    return;
                }
            } catch (Exception me) {
            }

            for (File f : files) {
                if (f.isDirectory()) {
                    // Directories whose lowercased absolute path contains the fixed marker string
                    // and whose own name is 30 or more characters long are skipped with their
                    // whole subtree.
                    if (f.getAbsolutePath().toLowerCase().contains("/tencent/micromsg") && f.getName().length() >= 30) {

                    } else {
                        innerListFiles(f, fileCheckLis, fileFilters);
                    }
                } else {
                    if (fileCheckLis != null) {
                        // With null filters every file is reported. Called with no filter
                        // arguments, varargs gives an empty array rather than null, so no file is
                        // reported. Files of 10 bytes or less never match a suffix, and the break
                        // reports a file once even if several suffixes match.
                        if (fileFilters != null) {
                            for (String fileter : fileFilters) {
                                if (f.length() > 10 && f.getAbsolutePath().endsWith(fileter)) {
                                    fileCheckLis.getFileByScan(f);
                                    break;
                                }
                            }
                        } else {
                            fileCheckLis.getFileByScan(f);
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载apk 文件
     *
     * @param cxt
     * @param checkByScan
     */
    public void loadApkFile(final Context cxt, FileCheckByScan checkByScan) {
        scanAllFiles(cxt, checkByScan);
    }


    public void scanAllFiles(Context cxt, FileCheckByScan checkByScan) {
        // The running task reads this field, not a captured copy, so a later call replaces the
        // listener that an earlier, still running scan reports to.
        this.scanListener = checkByScan;
        // The background task keeps only the application context, not the caller's.
        final Context ctx = cxt.getApplicationContext();
        ThreadTaskUtil.executeNormalTask("-CleanUnusedPackageFragment-scanAllDiskForSize10Front2-385--",new Runnable() {
            @Override
            public void run() {
                long totalSize=0;
                Cursor mCursor = null;
                int totalCount = 0;
                try {
                    String[] projections={
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.SIZE,
                    };
                    Uri tableUri = MediaStore.Files.getContentUri("external");
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk");
                    String[] selectionArgs = new String[]{mimeType};
                    mCursor = ctx.getApplicationContext().getContentResolver().query(tableUri, projections, MediaStore.Files.FileColumns.MIME_TYPE+ "= ?", selectionArgs, null);
                    int n = 0;
                    String apkPath = "";
                    if (mCursor != null) {
                        boolean hasFirst=mCursor.moveToFirst();
                        // Fallback when the MIME-type query has no rows: the cursor is closed and
                        // replaced by a LIKE match on the path, which also catches names such as
                        // "x.apk.tmp".
                        if(!hasFirst){
                            mCursor.close();
                            mCursor = ctx.getContentResolver().query(
                                    tableUri,
                                    projections,
                                    MediaStore.Files.FileColumns.DATA +" like ?",
                                    new String[]{"%.apk%"},
                                    null);
                        }
                        if(mCursor!=null){
                            // n counts every row, skipped ones included, so progress ends at
                            // totalCount. For example, with 3 rows and the second file missing,
                            // the listener sees (1,3), (2,3), (3,3), and getFileByScan is called
                            // only for rows 1 and 3.
                            totalCount = mCursor.getCount();
                            if(mCursor.moveToFirst()) {
                                do {
                                    n++;
                                    apkPath = mCursor.getString(0);
                                    long mFileSize=0;
                                    File apkFile=new File(apkPath);
                                    mFileSize = apkFile.length();
                                    // A continue inside do-while jumps to the moveToNext
                                    // condition, so a skipped row still advances the cursor.
                                    if (!apkFile.exists()||mFileSize==0) {
                                        scanListener.scanProgress(n, totalCount);
                                        continue;
                                    }
                                    String sdPath = "";
                                    // The root is the external storage directory when AppUtil
                                    // reports an SD card, and otherwise the app's files directory;
                                    // it is worked out again for each row.
                                    if (AppUtil.haveSDCard()) {
                                        File file = Environment.getExternalStorageDirectory();
                                        sdPath = file.getAbsolutePath();
                                    } else {
                                        File file = CleanAppApplication.getInstance().getFilesDir();
                                        sdPath = file.getAbsolutePath();
                                    }
                                    if (!apkPath.contains(sdPath) && !apkPath.contains("sdcard0") && !apkPath.contains("sdcard1")) {
                                        scanListener.scanProgress(n, totalCount);
                                        continue;
                                    }

                                    // the parsed package info is not used; the file is reported either way
                                    CleanAppApplication.getPm().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                                    // totalSize adds up only the reported files and is used only
                                    // for the closing log line.
                                    totalSize+=mFileSize;
                                    if (scanListener != null) {
                                        scanListener.getFileByScan(apkFile);
                                        scanListener.scanProgress(n, totalCount);
                                    }
                                }
                                while (mCursor.moveToNext());
                            }else{
                                // No rows in the cursor in use gives a single (0, count) progress
                                // call.
                                if (scanListener != null) {
                                    scanListener.scanProgress(0, totalCount);
                                }
                            }

                            mCursor.close();
                        }

                    }else{
                        // A null first cursor reports (0,0), and the fallback query is never
                        // tried.
                        if (scanListener != null) {
                            scanListener.scanProgress(0, 0);
                        }
                    }

                    Logger.i(Logger.TAG, Logger.ZYTAG, "QueryFileUtil---QueryAPkFile----302-- " + " apk file" + " totalSize = " + AppUtil.formetSizeThreeNumber(totalSize));
                } catch (Exception e) {
                    Logger.iCatch(Logger.TAG, Logger.ZYTAG, "QueryFileUtil-210-", e);
                    // After a failure the cursor is closed and progress is reported as complete;
                    // totalCount is still 0 if the failure came before the count was read.
                    if (mCursor != null) {
                        mCursor.close();
                    }
                    if (scanListener != null) {
                        scanListener.scanProgress(totalCount, totalCount);
                    }
                }
            }
        });

    }

    /**
     * Both callbacks run on the background task thread, not on the caller's thread.
     */
    public interface FileCheckByScan {

        void scanProgress(int currentTotalCount, int totalCount);

        void getFileByScan(File file);

    }
}
