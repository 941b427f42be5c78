/*
 * Downloads an APK through the system DownloadManager when the service is started with an intent
 * that carries a URL and app details, then installs the file once the download finishes.
 * onStartCommand reads the extras and passes them to startDownload. startDownload enqueues the
 * request and registers a new DownloadCompleteReceiver tied to the returned ID. On completion, the
 * matching receiver stores the file path, starts installation and reports the package name. All
 * receivers are unregistered together in onDestroy.
 */
package com.eldatix.clean.adhelper;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.PrefsUtil;
import app.util.AppPathConfig;
import com.eldatix.clean.util.Logger;

import shared.app.common.install.ApkInstallUtil;
import app.file.model.DownAdCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CleanAdDownloadService extends Service {
    public DownloadManager downloadManager;
    public static final String DOWNLOAD_URL_EXTRA = "clean_app_download_url";
    public static final String APP_NAME_EXTRA = "clean_app_name";
    public static final String APP_SOURCE_EXTRA = "clean_app_source";
    public static final String APP_PACK_NAME_EXTRA = "clean_app_pack_name";
    public static final String APP_CLASS_CODE_EXTRA = "clean_app_class_code";
    /**
     * ID of the most recently enqueued download. Each receiver copies it when registered, so later
     * downloads overwrite this field without affecting earlier receivers.
     */
    public long downloadId;
    public DownAdCallback listener;

    public BroadcastReceiver completeReceiver;
    /**
     * Holds every receiver registered so far so that onDestroy can unregister each one.
     * completeReceiver only points at the latest.
     */
    private final List<BroadcastReceiver> completeReceivers = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterCompleteReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With START_STICKY the system may restart the killed service with a null intent, so
        // extras are read only when an intent is present.
        if (null != intent) {
            String mDownloadUrl = intent.getStringExtra(DOWNLOAD_URL_EXTRA);
            String mAppName = intent.getStringExtra(APP_NAME_EXTRA);
            String mAppSource = intent.getStringExtra(APP_SOURCE_EXTRA);
            String mAppPackName = intent.getStringExtra(APP_PACK_NAME_EXTRA);
            String mAppClassCode = intent.getStringExtra(APP_CLASS_CODE_EXTRA);
            startDownload(mDownloadUrl,  mAppSource, mAppPackName,mAppName,mAppClassCode);
        }
        return START_STICKY;
    }


    /**
     * @param downUrl    下载链接
     * @param appSource     下载来源
     * @param packName   包名
     * @param mAppName  App名称
     * */

    private void startDownload(String downUrl, String appSource, String packName, String mAppName,String appClassCode) {

        // An empty or null URL enqueues nothing and registers no receiver.
        if (TextUtils.isEmpty(downUrl)) {
            return;
        }
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(downUrl));
        //设置允许使用的网络类型，这里是移动网络和wifi都可以
        mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        mRequest.setAllowedOverRoaming(false);//漫游网络是否可以下载
        mRequest.setVisibleInDownloadsUi(true);// 是否在系统下载管理界面中显示
        // Saves into the app-specific external files directory under the configured subfolder. For
        // packName com.example.app the file is com.example.app_clean.apk, and a null packName
        // yields null_clean.apk.
        mRequest.setDestinationInExternalFilesDir(getApplicationContext(), AppPathConfig.getInstance().getCleanFilePath(), packName + "_clean" + ".apk");

        //将下载请求加入下载队列, 返回一个下载ID
        downloadId = downloadManager.enqueue(mRequest);
        // This must follow enqueue, because registration copies the current downloadId into the
        // receiver.
        registerCompleteReceiver(appSource, packName, mAppName,appClassCode);

    }

    /**
     * Every registered instance receives each completion broadcast, and only the one whose
     * requestId matches the broadcast's ID acts on it.
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {
        public String source;
        public String packName;
        public String appName;
        public String appClassCode;
        /**
         * Stays -1 until registerCompleteReceiver sets it, and -1 never passes the match check in
         * onReceive.
         */
        public long requestId = -1;

        public DownloadCompleteReceiver() {}

        public DownloadCompleteReceiver(String source, String packName, String appName,String classCode) {
            this.source = source;
            this.packName = packName;
            this.appName = appName;
            this.appClassCode = classCode;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            long downId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            String action = intent.getAction();
            switch (action) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    Logger.i(Logger.TAG, "down", "downloadId:" + requestId + ",packName:" + packName + ",appName:" + appName + ",downId:" + downId);
                    // getLongExtra returns -1 when the ID extra is absent, so such broadcasts are
                    // ignored, along with completions of other downloads.
                    if (requestId == downId && downId != -1 && null != downloadManager) {
                        Uri downIdUri = downloadManager.getUriForDownloadedFile(downId);
                        Logger.i(Logger.TAG, "down", "----onReceive-downIdUri---" + downIdUri);
                        // The URI is null when the download did not finish successfully, and then
                        // nothing is stored, installed or reported.
                        if (null != downIdUri) {
                            // Overwrites the single stored path, so only the latest completed
                            // download's path is kept.
                            PrefsUtil.getInstance().putString("download.path", downIdUri.getPath());
                            //安装下载好的安装包
                            ApkInstallUtil.installApk(context, downIdUri);
                            // Subscribers receive the bare package name string as the event.
                            EventBus.getDefault().post(packName);
                            if(listener!=null){
                                listener.downAdComplete(packName);
                            }
                        }
                    }
                    break;
            }
        }
    }



    private void registerCompleteReceiver(String appSource, String packName, String mAppName,String appClassCode) {

        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(appSource, packName, mAppName,appClassCode);
        receiver.requestId = downloadId;
        completeReceiver = receiver;
        completeReceivers.add(receiver);
        registerReceiver(completeReceiver, filter);
    }

    private void unregisterCompleteReceiver() {
        for (BroadcastReceiver receiver : completeReceivers) {
            unregisterReceiver(receiver);
        }
        completeReceivers.clear();
        completeReceiver = null;
    }
}
