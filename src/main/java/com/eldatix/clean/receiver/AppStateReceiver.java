/*
 * Reacts to packages being installed, updated or removed, other than this app itself. It posts
 * EventBus events at once and then does the slower work on a TaskExecutor background task. On
 * install or update it marks the matching download record as installed, fills in the app label and
 * signature MD5, and deletes leftover garbage folders that the scanner links to that package. On
 * removal it marks the record as not existing and removes the download.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AppInfoEvent;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.GuardCMD;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.http.HttpClientController;

import app.util.FileUtils2;
import app.util.GarbageScanner;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.PushNotifyUtil;
import app.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class AppStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = "";
        boolean isReplace=false;
        try {
            // The data string has the form "package:<name>", and substring(8) strips the
            // 8-character scheme. For example, "package:com.example.app" becomes
            // "com.example.app". If the data is null, the exception is swallowed, the name stays
            // empty and nothing else runs.
            packageName = intent.getDataString().substring(8);
            isReplace=intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        } catch (Exception e) {

        }
        LogUtil2.d(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "AppStateReceiver ------: "+packageName);
        Intent eventIntent = new Intent();
        eventIntent.putExtra("clean_data", packageName);
        if(!TextUtils.isEmpty(packageName)){
            // Broadcasts about this app's own package are ignored.
            if(packageName.equals(CleanAppApplication.packageName)){
                return;
            }
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                 LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG, "AppStateReceiver-onReceive-83--" + " add");
               // On an added broadcast, EXTRA_REPLACING tells an update apart from a fresh
               // install.
               if(isReplace) {
                    EventBus.getDefault().post(new CleanEventBusEntity("app_replaced",eventIntent));
                }else {
                    EventBus.getDefault().post(new CleanEventBusEntity("app_added",eventIntent));
                }
                final String pkgName=packageName;
                final boolean isReplace2=isReplace;
                TaskExecutor.executeNormalTask("-AppStateReceiver-onReceive-101--"+" ",new Runnable() {
                     @Override
                     public void run() {
                        DownloadTaskInfo localInfo = DownloadManager.getInstance().getDownloadTask(pkgName);
                        EventBus.getDefault().post(new AppInfoEvent(pkgName,true,GuardCMD.installed));
                        // With no download record, a new INSTALLED record with an empty save path
                        // is posted so that listeners still update.
                        if(localInfo==null){
                            localInfo = new DownloadTaskInfo();
                            localInfo.setPackageName(pkgName);
                            localInfo.setFileSavePath("");
                            localInfo.setState(DownloadState.INSTALLED);
                            EventBus.getDefault().post(localInfo);
                        }else{
                            // Cancels the download notification, whose id is the record id cast to
                            // int, then fills in the label and MD5. Any failure in this block
                            // skips the rest, including the database update and the post.
                            try{
                                PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), (int) localInfo.getId());
                                localInfo.setApkName(context.getPackageManager().getApplicationLabel(
                                        context.getPackageManager().getApplicationInfo(pkgName,PackageManager.GET_META_DATA)).toString());
                                localInfo.setApkMd5(getSignatureMd5(CleanAppApplication.getInstance(),pkgName));
                                localInfo.setState(DownloadState.INSTALLED);
                                // The "<package>_installed" preference works as a once-per-package
                                // flag, so statistics request "4" is sent only the first time.
                                if(TextUtils.isEmpty(PrefsUtil2.getInstance().getString(localInfo.getPackageName()+"_installed", null))){
                                    PrefsUtil2.getInstance().putString(localInfo.getPackageName()+"_installed", localInfo.getPackageName());
                                    HttpClientController.statisticsRequest(localInfo, "4");
                                }
                                DownloadManager.getInstance().updateDownloadInfo(localInfo);
                                EventBus.getDefault().post(localInfo);
                            }catch (Exception e){

                            }

                        }
                         // Installs and updates both clear that package's leftover garbage. Only
                         // the log line differs between the two.
                         if(isReplace2){
                            LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG,"AppStateReceiver---onReceive --Replaced-- ");
                            removePackageGarbage(pkgName,true);
                        }else{
                            LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG,"AppStateReceiver---onReceive --Add-- ");
                            removePackageGarbage(pkgName,false);
                        }
                    }
                });
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                LogUtil2.i(LogUtil2.MAIN_TAG, LogUtil2.SUB_TAG,"AppStateReceiver---onReceive --removed-- ");
                // A removal marked as replacing is the first half of an update. The added
                // broadcast that follows handles it.
                if(isReplace){
                    return;
                }

                EventBus.getDefault().post(new CleanEventBusEntity("app_removed",eventIntent));
                final String pkgName=packageName;
                TaskExecutor.executeNormalTask("-AppStateReceiver-onReceive-149--"+" ",new Runnable() {
                    @Override
                    public void run() {
                        // The record is always marked NOEXIST and posted, even if removeDownload
                        // throws.
                        EventBus.getDefault().post(new AppInfoEvent(pkgName,true, GuardCMD.removed));
                        DownloadTaskInfo localInfo = DownloadManager.getInstance().getDownloadTask(pkgName);

                        if(localInfo==null){
                            localInfo = new DownloadTaskInfo();
                            localInfo.setPackageName(pkgName);
                        }
                        localInfo.setState(DownloadState.NOEXIST);
                        try{
                            DownloadManager.getInstance().removeDownload(localInfo);
                        }catch (Exception e){

                        }

                        EventBus.getDefault().post(localInfo);
                    }
                });
            }
        }

    }

    /**
     * Hashes the first signing certificate with MD5. If the package is gone or has no signatures,
     * the exception is caught and null is returned.
     */
    private String getSignatureMd5(Context context, String packageName) {
        String md5=null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature sign = packageInfo.signatures[0];
            byte[] signature = sign.toByteArray();
            md5 = toHexDigest(signature, "MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return md5;
    }

    /**
     * Each byte is masked with 0xFF to make it unsigned, and one-digit results get a leading zero.
     * For example, 0x0A gives "a" and then "0a", so a 16-byte MD5 becomes 32 hex characters.
     */
    private  String toHexDigest(byte[] bytes, String alg) throws Exception {
        MessageDigest mDigest = MessageDigest.getInstance(alg);
        mDigest.update(bytes);
        bytes = mDigest.digest();
        StringBuilder hash = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hash.append("0");
            }
            hash.append(hex);
        }

        return hash.toString();
    }

    /**
     * Lists the scanner's garbage entries, keeps only those owned by pName, and deletes each
     * entry's catalog folder under external storage.
     */
    private void removePackageGarbage(String pName,boolean add){
        List<FilePathInfoClean> fpList = new ArrayList<>();
        GarbageScanner mGarbageScanner = new GarbageScanner(CleanAppApplication.getInstance());
        List<OnelevelGarbageInfo> data = mGarbageScanner.QueryAPkFile(-1,false);
        if (data != null && data.size() > 0) {
            int length = data.size();
            for (int i = 0; i < length; i++) {
                if(data.get(i)!=null){
                        // Removing an entry shifts the next one into slot i, so i and length are
                        // both decremented and that slot is checked again. Null entries stay in
                        // the list and are skipped.
                        if(!pName.equals(data.get(i).getAppPackageName())){
                          data.remove(i);
                          length--;
                          i--;
                        }else{
                            FilePathInfoClean filePathInfo=new FilePathInfoClean();
                            filePathInfo.setFilePath(data.get(i).getGarbageCatalog());
                            filePathInfo.setPackageName(pName);
                            filePathInfo.setAppName(data.get(i).getAppGarbageName());
                            fpList.add(filePathInfo);
                            data.get(i).getTotalSize();
                        }
                }
            }

            if(fpList.size() > 0){
                for(int i=0;i<fpList.size();i++){
                    // The catalog path is appended straight onto the external storage root, so it
                    // is expected to start with a path separator.
                    File file = new File(Environment.getExternalStorageDirectory() + fpList.get(i).getFilePath());
                    if(file.exists()){
                        FileUtils2.deleteFileAndFolder(file);
                    }
                }
            }
        }


    }

}
