/*
 * Shows an app self-update prompt, finds out whether a newer APK is offered, and downloads and
 * installs it. onCreate reads the last stored offer from PrefsUtil2 through initData and shows it
 * at once. checkUpDate then posts a request to the update endpoint, writes the first offered APK's
 * version, force flag, URL and text back into prefs, may start a Wi-Fi download, and sends
 * GET_NET_BACK so initData shows the new values. Download progress and completion reach the UI
 * through mHandler messages. The buttons and the back key work from the same fields, and a forced
 * update blocks closing the prompt without leaving the app.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.AppUpdateData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.toutiao.R;

import app.util.AppPathConfig;
import app.util.AppUtil;
import app.util.FileUtil2;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.TaskExecutor;

import java.io.File;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CleanUpdateDialog extends Dialog {
    public Context mContext;
    public TextView message1;
    public Button yes;
    public ImageView cancle;
    /**
     * Byte counts from the latest onLoading call, read by the DOWNLOAD_LOADING handler to show a
     * percentage.
     */
    public long mCurrent, mTotal;
    public File mFile;
    /**
     * The what codes mHandler handles: download finished, download progress, and update response
     * stored.
     */
    public final int DOWNLOAD_SUCCESS = 1;
    public final int DOWNLOAD_LOADING = 2;
    public final int GET_NET_BACK = 3;
    public boolean pause = false;
    /**
     * Installed version code, copied from CleanAppApplication in initData.
     */
    public int mVerCode;
    /**
     * Offered version from the has_big_version pref; 0 means no offer is stored.
     */
    public int mUpdateVersion;
    /**
     * 1 marks a forced update: the dialog is not cancelable, back is swallowed and the close icon
     * finishes every activity.
     */
    public int mIsForce;
    public String mUpdateDownloadUrl;
    public String mUpdateDesc;
    /**
     * Set by the confirm button so progress shows as a percentage only after the user has asked
     * for the update.
     */
    public boolean showDownloadState = false;
    /**
     * Static, so every instance shares it and each onCreate sets it again to the same download
     * path.
     */
    public static String apkFullfilepath;
    /**
     * Version of the APK already at apkFullfilepath; it is set only when initData finds the file,
     * so it keeps its old value, or 0, when the file is absent.
     */
    public int mFileVersion;

    public CleanUpdateDialog(Context context) {
        super(context, R.style.BrowserUpdateDialog);
        mContext = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        setCanceledOnTouchOutside(false);
        message1 = (TextView) findViewById(R.id.message1);
        yes = (Button) findViewById(R.id.btn_yes);
        cancle = (ImageView) findViewById(R.id.btn_cancle);
        message1.setMovementMethod(ScrollingMovementMethod.getInstance());

        // mFile must exist before initData and the click handlers, which test mFile.exists().
        apkFullfilepath = AppPathConfig.getInstance().getToutiaoUpdateDownPath();
        mFile = new File(apkFullfilepath);
        pause = false;
        // initData runs before checkUpDate so mVerCode is set before the response handler compares
        // against it.
        initData();
        initEvent();
        checkUpDate();
    }

    private void checkUpDate() {
        TaskExecutor.executeNormalTask("-CleanUpdateDialog-checkUpDate-283--", new Runnable() {
            @Override
            public void run() {
                String url = app.http.ApiHost.getHost(app.http.ApiHost.type8) + app.http.ApiPaths.UPDATE;
                RequestParams params = new RequestParams(url);
                HttpClientController.getRequestBaseParams(params);
                // The server picks its offer from the package name and the installed version name.
                params.addBodyParameter("packName", CleanAppApplication.packageName);
                params.addBodyParameter("verName", "" + CleanAppApplication.versionName);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    // never assigned, so the fallback keys below are written for version 0
                    public int verCode;

                    @Override
                    public void onSuccess(String result) {
                        AppUpdateData appUpdate = GjsonUtil.json2Object(result, AppUpdateData.class);
                        // On a null parse, a status other than 200 or a missing or empty list, the
                        // stored offer is reset. has_big_version 0 makes initData find no newer version
                        // for any non-negative version code. No GET_NET_BACK is sent on this path,
                        // so the dialog keeps its earlier text.
                        if (appUpdate == null || appUpdate.getStatus() != 200 || appUpdate.getApkList() == null || appUpdate.getApkList().isEmpty()) {
                            PrefsUtil2.getInstance().putInt("has_big_version", 0);
                            PrefsUtil2.getInstance().putInt(verCode + "isForce", 0);
                            PrefsUtil2.getInstance().putInt(verCode + "isRepeat", 0);
                            PrefsUtil2.getInstance().putString("updateDownloadUrl", "");
                            PrefsUtil2.getInstance().putString("updateDesc", "版本已是最新");
                        } else {
                            // Only the first entry of the APK list is used; the pref keys are
                            // built from its version, so version 12 is stored under "12isForce"
                            // and "12isRepeat".
                            int verCode = appUpdate.getApkList().get(0).getVerCode();
                            int isForce = appUpdate.getApkList().get(0).getIsForce();
                            int isRepeat = appUpdate.getApkList().get(0).getIsRepeat();
                            PrefsUtil2.getInstance().putInt(verCode + "isForce", isForce);
                            PrefsUtil2.getInstance().putInt(verCode + "isRepeat", isRepeat);
                            PrefsUtil2.getInstance().putInt("has_big_version", verCode);
                            PrefsUtil2.getInstance().putString("updateDownloadUrl", appUpdate.getApkList().get(0).getUrl());
                            PrefsUtil2.getInstance().putString("updateDesc", appUpdate.getApkList().get(0).getContent());
                            // A download starts only for a newer version with a non-empty URL
                            // while on Wi-Fi. For example, with installed 10 and offered 12, a
                            // missing file is downloaded, a stored file of version 11 is deleted
                            // and fetched again, and a stored file of version 12 is kept.
                            if (verCode > mVerCode && !appUpdate.getApkList().get(0).getUrl().isEmpty() && NetworkUtils.isWifi()) {
                                if (!mFile.exists()) {
                                    LogUtils.i(LogUtil2.SUB_TAG, "CleanUpdateDialog onSuccess !mFile.exists() downloadUpdateApk @@");
                                    downloadUpdateApk(appUpdate.getApkList().get(0).getUrl());
                                } else {
                                    if (verCode > FileUtil2.getApkVersionFromPath(CleanAppApplication.getInstance(), AppPathConfig.getInstance().getToutiaoUpdateDownPath())) {
                                        LogUtils.i(LogUtil2.SUB_TAG, "CleanUpdateDialog onSuccess > FileUtils.getApkVersionFromPath downloadUpdateApk @@");
                                        FileUtil2.deleteFileAndFolder(mFile);
                                        downloadUpdateApk(appUpdate.getApkList().get(0).getUrl());
                                    }
                                }
                            }
                            // This text lasts only until GET_NET_BACK runs initData, which
                            // replaces it with the stored description plus a newline, or with the
                            // up-to-date text if the offer is not newer.
                            if (!TextUtils.isEmpty(appUpdate.getApkList().get(0).getContent())) {
                                message1.setText(appUpdate.getApkList().get(0).getContent().trim());
                            }
                            mHandler.sendEmptyMessage(GET_NET_BACK);
                        }


                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
    }

    /**
     * Rebuilds the dialog state from prefs and the stored APK. It runs on create, after the update
     * response and after a finished download.
     */
    private void initData() {
        mVerCode = CleanAppApplication.versionCode;
        mUpdateVersion = PrefsUtil2.getInstance().getInt("has_big_version", 0);
        // The force flag is looked up under the key of the stored offer, e.g. "12isForce" when
        // has_big_version is 12.
        mIsForce = PrefsUtil2.getInstance().getInt(mUpdateVersion + "isForce", 0);
        mUpdateDownloadUrl = PrefsUtil2.getInstance().getString("updateDownloadUrl", "");
        mUpdateDesc = PrefsUtil2.getInstance().getString("updateDesc", "已是最新版本");
        // A stored APK older than the offer is deleted. With offer 12 and file 11 the file goes;
        // with file 12 it is kept for a later install.
        if (mFile.exists()) {
            mFileVersion = FileUtil2.getApkVersionFromPath(mContext, apkFullfilepath);
            if (mUpdateVersion > mFileVersion) {
                //删除当前文件
                FileUtil2.deleteFileAndFolder(mFile);
            }
        }

        // With installed 10 and offer 0 or 10, the stored description is replaced by the
        // up-to-date text; with offer 12 it is shown.
        if (mVerCode >= mUpdateVersion) {
            mUpdateDesc = "已是最新版本";
        }
        LogUtils.i("CleanAd", "CleanUpdateDialog initData  mUpdateVersion " + mUpdateVersion + " mFileVersion " + mFileVersion + "  mUpdateDesc " + mUpdateDesc);
        setContentText(mUpdateDesc);
        // Once made non-cancelable the dialog stays so for this instance, even if a later initData
        // reads a flag of 0.
        if (mIsForce == 1) {
            setCancelable(false);//强制升级
        }
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Turns on percentage display in the DOWNLOAD_LOADING handler for the rest of this
                // dialog's life.
                showDownloadState = true;
                ToastUitl.showLong("后台静默升级中，请耐心等候");
                // hide rather than dismiss keeps the dialog and its handler alive, so
                // DOWNLOAD_SUCCESS can still update the button and start the install.
                hide();
                if (mUpdateVersion > mVerCode) {
                    // The stored APK is installed directly only if it is exactly the offered
                    // version and is signed like the running app; otherwise it is fetched again.
                    if (mFile.exists() && mUpdateVersion == mFileVersion && hasSameSignature(new File(apkFullfilepath))) {
                        AppUtil.installApkNormal(getContext(), new File(apkFullfilepath));
                    } else {
                        // The URL is read again from prefs because the response may have changed
                        // it after initData ran.
                        mUpdateDownloadUrl = PrefsUtil2.getInstance().getString("updateDownloadUrl", "");
                        if (!mUpdateDownloadUrl.isEmpty()) {
                            downloadUpdateApk(mUpdateDownloadUrl);
                        } else {
                            dismiss();
                        }
                    }
                } else {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closing a forced update sets the exit_app pref and finishes every activity, so
                // the user cannot keep the old version open.
                if (mIsForce == 1) {
                    PrefsUtil2.getInstance().putBoolean("exit_app", true);
                    AppManager.getAppManager().finishAllActivity();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Compares the APK's signatures with the installed package's. It returns false when the
     * archive can't be parsed, carries no signatures, or the package lookup throws
     * NameNotFoundException.
     */
    private boolean hasSameSignature(File apk) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of signatures, equal in the same order.
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Null or empty text leaves the current message as it is; other text gets a trailing newline.
     */
    private void setContentText(String msg) {

        if (message1 != null && !TextUtils.isEmpty(msg)) {
            message1.setText(msg + "\n");
        }

    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs the dialog, where the views are updated.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_LOADING:
                    // The product is computed in long: 512 of 2048 bytes gives 512*100/2048 = 25,
                    // shown as 25%. A total of 0 or less shows nothing and avoids division by
                    // zero.
                    if (showDownloadState && mTotal > 0) {
                        yes.setText("正在下载（" + (mCurrent * 100 / mTotal) + "%）");
                    }
                    // A full download shows the install label even before the user has pressed
                    // confirm.
                    if (mTotal > 0) {
                        if (mCurrent >= mTotal) {
                            yes.setText(mContext.getString(R.string.clean_update_self_now));
                        }
                    }
                    break;
                case DOWNLOAD_SUCCESS:
                    yes.setText(mContext.getString(R.string.clean_update_self_now));
                    // An APK signed differently from the installed app is deleted rather than
                    // installed.
                    if (hasSameSignature(new File(apkFullfilepath))) {
                        AppUtil.installApkNormal(getContext(), new File(apkFullfilepath));
                    } else {
                        FileUtil2.deleteFileAndFolder(new File(apkFullfilepath));
                    }
                    // Reading the state again picks up the new file version, so a later confirm
                    // can install the stored APK directly.
                    initData();
                    break;
                case GET_NET_BACK:
                    initData();
                    break;
            }
        }
    };


    /**
     * Downloads url to apkFullfilepath on a background task. Progress and success reach the UI
     * only as mHandler messages.
     */
    public void downloadUpdateApk(final String url) {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanUpdateDialog---downloadUpdateApk  下载更新");
        TaskExecutor.executeNormalTask("-CleanUpdateDialog-downloadUpdateApk-226--", new Runnable() {
            @Override
            public void run() {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanUpdateDialog---run  " + url);
                RequestParams params = new RequestParams(url);
                HttpClientController.getRequestBaseParams(params);
                // Auto resume lets the download continue a partial file already at the save path
                // instead of starting from zero.
                params.setAutoResume(true);
                params.setSaveFilePath(apkFullfilepath);
                x.http().get(params, new Callback.ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanUpdateDialog---onSuccess  zy= 下载更新成功");
                        mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanUpdateDialog---  onSuccess");
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Errors are only logged, so the button keeps its last progress text and
                        // no message reaches the handler.
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanUpdateDialog---onError  zy= 下载更新onError arg0 " + ex.getMessage());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanUpdateDialog---  onCancelled  " + cex.getMessage());
                    }

                    @Override
                    public void onFinished() {
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanUpdateDialog---  onFinished");
                    }

                    @Override
                    public void onWaiting() {
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanUpdateDialog---  onWaiting");
                    }

                    @Override
                    public void onStarted() {
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanUpdateDialog---  onStarted");
                    }


                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        // Both values are written before the message is sent, so the handler reads
                        // a matching pair.
                        mTotal = total;
                        mCurrent = current;
                        mHandler.sendEmptyMessage(DOWNLOAD_LOADING);
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanUpdateDialog---  onLoading");
                    }

                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For a forced update the back key is consumed; otherwise it goes to the default Dialog
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsForce == 1) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
