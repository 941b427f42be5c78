/*
 * Callback that receives the URL of an app whose download has finished.
 */
package app.file.model;

/**
 * 应用下载完成回调
 */
public interface DownAdCallback {
    void downAdComplete(String downUrl);
}
