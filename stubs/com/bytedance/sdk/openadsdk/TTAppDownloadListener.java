// Stand-in for the Pangle (ByteDance) ad SDK com.bytedance.sdk.openadsdk: outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own error callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
