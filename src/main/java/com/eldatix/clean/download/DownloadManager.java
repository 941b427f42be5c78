package com.eldatix.clean.download;

import android.database.Cursor;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.AppDetailInfo;

import app.util.AppPathConfig;
import app.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.db.converter.ColumnConverter;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.db.sqlite.ColumnDbType;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The app's APK downloads: the tasks live in the "download" table (DownloadTaskInfo) and are
 * fetched with xUtils HTTP; DownloadCallback reports each step.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final List<DownloadTaskInfo> tasks = new ArrayList<>();
    private final Map<DownloadTaskInfo, DownloadCallback> callbacks = new IdentityHashMap<>();
    private DbManager db;

    static {
        // the task's state is kept in the download table by its name
        ColumnConverterFactory.registerColumnConverter(DownloadState.class, new ColumnConverter<DownloadState>() {
            @Override
            public DownloadState getFieldValue(Cursor cursor, int index) {
                return cursor.isNull(index) ? null : DownloadState.valueOf(cursor.getString(index));
            }

            @Override
            public Object fieldValue2DbValue(DownloadState fieldValue) {
                return fieldValue == null ? null : fieldValue.name();
            }

            @Override
            public ColumnDbType getColumnDbType() {
                return ColumnDbType.TEXT;
            }
        });
    }

    private DownloadManager() {
        try {
            db = x.getDb(new DbManager.DaoConfig()
                    .setDbDir(new File(CleanAppApplication.getInstance().getFilesDir().getParent(), "databases"))
                    .setDbName("clean_download.db").setDbVersion(1));
            List<DownloadTaskInfo> saved = db.findAll(DownloadTaskInfo.class);
            if (saved != null) {
                for (DownloadTaskInfo task : saved) {
                    // A download that was running when the app ended is stopped now.
                    if (task.getState() == DownloadState.WAITING || task.getState() == DownloadState.STARTED
                            || task.getState() == DownloadState.LOADING) {
                        task.setState(DownloadState.STOPPED);
                    }
                    tasks.add(task);
                }
            }
        } catch (DbException e) {
            LogUtil2.iCatch(LogUtil2.TAG, "download", "DownloadManager-load-", e);
        }
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadTaskInfo addNewDownload(String downUrl, String appName, String packName, String icon, String verName,
                                           int versionCode, String classCode, String source, double size, long id,
                                           String md5, String detailUrl, String sourceName) throws DbException {
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setDownUrl(downUrl);
        task.setUrl(downUrl);
        task.setAppName(appName);
        task.setApkName(appName);
        task.setFileName(appName);
        task.setLabel(appName);
        task.setPackName(packName);
        task.setPackageName(packName);
        task.setIcon(icon);
        task.setIconUrl(icon);
        task.setVerName(verName);
        task.setVersionName(verName);
        task.setVersionCode(versionCode);
        task.setVerCode(String.valueOf(versionCode));
        task.setClassCode(classCode);
        task.setSource(source);
        task.setSize(size);
        task.setIdent(id);
        task.setMd5(md5);
        task.setDetailUrl(detailUrl);
        task.setSourceName(sourceName);
        return addNewDownload(task);
    }

    /** Downloads the market entry (an upgrade of an app, say). */
    public DownloadTaskInfo addNewDownload(ApkInfo info) throws DbException {
        int versionCode = 0;
        try {
            versionCode = Integer.parseInt(info.getVerCode());
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.TAG, "download", "DownloadManager-addNewDownload- verCode " + info.getVerCode());
        }
        return addNewDownload(info.getDownUrl(), info.getAppName(), info.getPackName(), info.getIcon(), info.getVerName(),
                versionCode, info.getClassCode(), null, info.getSize(), 0, null, info.getDetailUrl(), null);
    }

    public DownloadTaskInfo addDownloadTask(AppDetailInfo info) throws DbException {
        double size = 0;
        try {
            size = Double.parseDouble(info.getSize());
        } catch (Exception e) {
            LogUtil2.i(LogUtil2.TAG, "download", "DownloadManager-addDownloadTask- size " + info.getSize());
        }
        return addNewDownload(info.getDownUrl(), info.getAppName(), info.getPackName(), info.getIcon(), info.getVerName(),
                info.getVerCode(), null, null, size, 0, null, null, info.getSourceName());
    }

    /**
     * Saves the task (replacing an older one of the same package) and starts it.
     */
    public synchronized DownloadTaskInfo addNewDownload(DownloadTaskInfo task) throws DbException {
        DownloadTaskInfo old = getTask(task.getPackName());
        if (old != null) {
            removeDownload(old);
        }
        if (task.getDownUrl() == null) {
            task.setDownUrl(task.getUrl());
        }
        if (task.getFileSavePath() == null) {
            task.setFileSavePath(AppPathConfig.getInstance().getApkDownloadPath() + task.getPackName() + ".apk");
        }
        task.setAutoResume(true);
        task.setState(DownloadState.WAITING);
        db.saveOrUpdate(task);
        tasks.add(task);
        start(task);
        return task;
    }

    /** Downloads a task again from the start (after a failed check). */
    public synchronized void addAfreshDownloadTask(DownloadTaskInfo task) {
        try {
            task.setProgress(0);
            task.setId(0); // its row went with the failed check: saved as a new row
            new File(task.getFileSavePath()).delete();
            addNewDownload(task);
        } catch (DbException e) {
            LogUtil2.iCatch(LogUtil2.TAG, "download", "DownloadManager-addAfresh-", e);
        }
    }

    private void start(DownloadTaskInfo task) {
        RequestParams params = new RequestParams(task.getDownUrl());
        params.setSaveFilePath(task.getFileSavePath());
        params.setAutoResume(task.isAutoResume());
        DownloadCallback callback = new DownloadCallback(task);
        callback.setDownloadManager(this);
        callbacks.put(task, callback);
        callback.setCancelable(x.http().get(params, callback));
    }

    public synchronized void resumeDownload(DownloadTaskInfo task) {
        if (task == null) {
            return;
        }
        stop(task);
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
        task.setState(DownloadState.WAITING);
        updateDownloadInfo(task);
        start(task);
    }

    /** Resumes the stopped and failed downloads (when the network comes back). */
    public synchronized void resumeAllDownload() {
        for (DownloadTaskInfo task : new ArrayList<>(tasks)) {
            if (task.getState() == DownloadState.STOPPED || task.getState() == DownloadState.FAILURE) {
                resumeDownload(task);
            }
        }
    }

    public synchronized void stopDownload(DownloadTaskInfo task) {
        if (task == null) {
            return;
        }
        stop(task);
        task.setState(DownloadState.STOPPED);
        updateDownloadInfo(task);
    }

    private void stop(DownloadTaskInfo task) {
        DownloadCallback callback = callbacks.remove(task);
        if (callback != null) {
            callback.cancel();
        }
    }

    public synchronized void removeDownload(DownloadTaskInfo task) {
        if (task == null) {
            return;
        }
        stop(task);
        tasks.remove(task);
        try {
            db.delete(task);
        } catch (DbException e) {
            LogUtil2.iCatch(LogUtil2.TAG, "download", "DownloadManager-remove-", e);
        }
    }

    public synchronized void removeDownloadTaskList(List<DownloadTaskInfo> list) {
        for (DownloadTaskInfo task : new ArrayList<>(list)) {
            removeDownload(task);
        }
    }

    public synchronized void updateDownloadInfo(DownloadTaskInfo task) {
        try {
            db.saveOrUpdate(task);
        } catch (DbException e) {
            LogUtil2.iCatch(LogUtil2.TAG, "download", "DownloadManager-update-", e);
        }
    }

    public synchronized DownloadTaskInfo getTask(String packName) {
        if (packName == null) {
            return null;
        }
        for (DownloadTaskInfo task : tasks) {
            if (packName.equals(task.getPackName())) {
                return task;
            }
        }
        return null;
    }

    public DownloadTaskInfo getDownloadTask(String packName) {
        return getTask(packName);
    }

    /** The tasks not downloaded yet (running, stopped or failed). */
    public synchronized List<DownloadTaskInfo> getDownloadingTasks() {
        List<DownloadTaskInfo> list = new ArrayList<>();
        for (DownloadTaskInfo task : tasks) {
            if (!isDone(task)) {
                list.add(task);
            }
        }
        return list;
    }

    /** The downloaded tasks (installed or not). */
    public synchronized List<DownloadTaskInfo> getDoneTask() {
        List<DownloadTaskInfo> list = new ArrayList<>();
        for (DownloadTaskInfo task : tasks) {
            if (isDone(task)) {
                list.add(task);
            }
        }
        return list;
    }

    public synchronized int getDownloadingTaskCount() {
        int count = 0;
        for (DownloadTaskInfo task : tasks) {
            if (task.getState() == DownloadState.WAITING || task.getState() == DownloadState.STARTED
                    || task.getState() == DownloadState.LOADING) {
                count++;
            }
        }
        return count;
    }

    public synchronized int getDownloadFailTaskCount() {
        int count = 0;
        for (DownloadTaskInfo task : tasks) {
            if (task.getState() == DownloadState.FAILURE) {
                count++;
            }
        }
        return count;
    }

    public synchronized int getNoSuccessTaskCount() {
        return getDownloadingTasks().size();
    }

    private static boolean isDone(DownloadTaskInfo task) {
        return task.getState() == DownloadState.SUCCESS || task.getState() == DownloadState.INSTALLED;
    }
}
