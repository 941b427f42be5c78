/*
 * Hands a download to Android's system DownloadManager and installs the file once it finishes.
 * Each method builds a request, enqueues it, and registers an anonymous receiver on the
 * application object for ACTION_DOWNLOAD_COMPLETE. The receiver ignores completions for other
 * download ids, queries the finished download's status, starts installation only on success, and
 * then unregisters itself. The first overload writes to a file path the caller chooses. The second
 * writes to the public Downloads folder under a name guessed from the URL and headers.
 */
package com.eldatix.clean.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.eldatix.clean.activity.CleanAppApplication;

import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.FileUtil2;

import java.io.File;

public class SystemDownloadManager {

    public static void downLoad(final Context context, String apkUrl, final String filePath) {
        // Removes whatever file or folder already sits at filePath before queuing, so the later
        // install cannot pick up a stale copy at that path.
        FileUtil2.deleteFileAndFolder(new File(filePath));
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        Uri uri = Uri.fromFile(new File(filePath));
        request.setDestinationUri(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The enqueue id is captured by the receiver and is the only link between this request and
        // its completion broadcast.
        final long downloadId = downloadManager.enqueue(request);
        // Registered on the application instance rather than the passed context, so the receiver's
        // lifetime is not tied to that context. It stays registered until the completion for its
        // own download arrives.
        CleanAppApplication.getInstance().registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Completion broadcasts arrive for every system download. Any other id, or a
                // missing extra that falls back to -1, returns early and leaves the receiver
                // registered and waiting.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) {
                    return;
                }
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "SystemDownloadManager---onReceive --调用系统下载完成--");
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                if (c == null) {
                    return;
                }
                try {
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        // Only STATUS_SUCCESSFUL leads to installation; a failed download still
                        // reaches the unregister step but installs nothing.
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            // Uses the receiver's own context parameter, which shadows the outer
                            // one, and installs from the known filePath rather than from the
                            // cursor's URI.
                            AppUtil.installApkNormal(context, new File(filePath));
                        }
                    }
                } finally {
                    c.close();
                }
                CleanAppApplication.getInstance().unregisterReceiver(this);

            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public static void downLoad(final Context context, String url, String contentDisposition, String mimetype) {
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // guessFileName builds the name from Content-Disposition, the URL path and the MIME type,
        // so the same URL can produce different names when those headers differ.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        final long downloadId = downloadManager.enqueue(request);

        CleanAppApplication.getInstance().registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) {
                    return;
                }
                DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
                myDownloadQuery.setFilterById(downloadId);
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "SystemDownloadManager---onReceive --调用系统下载完成--");
                //查询下载
                Cursor c = downloadManager.query(myDownloadQuery);
                //如果下载已经完成，则执行下载完成的动作
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                        // Reads the local URI column because the system chose the final path from
                        // the guessed name, so the exact location is not known in advance.
                        String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        AppUtil.installApkNormal(context, Uri.parse(uriString));
                    }
                }
                c.close();
                CleanAppApplication.getInstance().unregisterReceiver(this);

            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

}
