package com.eldatix.clean.gallery.download;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Downloads the frame templates of the picture editor (one file each) with xUtils HTTP.
 */
public class DownloadManager2 {
    private static DownloadManager2 instance;
    private final List<Callback.Cancelable> running = new ArrayList<>();

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    /**
     * @param isNew true downloads again even when the file is there
     */
    public void download(String url, final String path, final DownloadListener listener, final int index, boolean isNew) {
        final File target = new File(path);
        if (!isNew && target.exists()) {
            listener.onFinish(target, index, true);
            return;
        }
        if (url == null) {
            listener.onFailure("no url");
            return;
        }
        final DownloadInfo info = new DownloadInfo(url, index, false);
        info.setTargetUrl(path);
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(path + ".tmp");
        final Callback.Cancelable[] holder = new Callback.Cancelable[1];
        holder[0] = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                info.setTotal(total);
                info.setProgress(current);
                if (isDownloading && total > 0) {
                    listener.onProgress(current, total, index);
                }
            }

            @Override
            public void onSuccess(File result) {
                boolean ok = result != null && result.renameTo(target);
                listener.onFinish(target, index, ok);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                new File(path + ".tmp").delete();
                listener.onFailure(ex == null ? "" : ex.getMessage());
                listener.onFinish(target, index, false);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                listener.onCancle(info);
            }

            @Override
            public void onFinished() {
                synchronized (running) {
                    running.remove(holder[0]);
                }
            }
        });
        synchronized (running) {
            running.add(holder[0]);
        }
    }

    public void cancelAll() {
        synchronized (running) {
            for (Callback.Cancelable cancelable : running) {
                cancelable.cancel();
            }
            running.clear();
        }
    }
}
