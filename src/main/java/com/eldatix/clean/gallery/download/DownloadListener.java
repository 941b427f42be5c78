package com.eldatix.clean.gallery.download;

import java.io.File;

/**
 * Progress of one template download (index = its place in the template list).
 */
public interface DownloadListener {
    void onProgress(long downloaded, long total, int index);

    void onFinish(File file, int index, boolean success);

    void onFailure(String message);

    void onCancle(DownloadInfo info);

    void onPause(DownloadInfo info);
}
