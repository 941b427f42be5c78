// Stand-in for the Baidu ad SDK com.baidu.mobad(s): outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.nativecpu;

import java.util.List;

public class NativeCPUManager {
    private NativeCPUManager() {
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
