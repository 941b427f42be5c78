// Stand-in for the Baidu ad SDK com.baidu.mobad(s): outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.nativecpu;

import java.util.List;

public class NativeCPUManager {
    private CPUAdListener listener;

    private NativeCPUManager() {
    }

    public NativeCPUManager(android.content.Context context, String appsid, CPUAdListener listener) {
        this.listener = listener;
    }

    /** No content is served: the request ends in the listener's error callback. */
    public void loadAd(int pageIndex, int channelId, boolean isShowAd) {
        if (listener != null) {
            listener.onAdError("no ad", 0);
        }
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int code);

        void onNoAd(String msg, int code);

        void onAdClick();

        void onAdStatusChanged(String appPackageName);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
