package com.eldatix.clean.headlinenews;

import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * The Baidu content (CPU) feed of the news lists and the news lock screen: one SDK manager per
 * screen, loading a page of a channel; results come back to the screen's listener.
 */
public class CpuAdManager {
    private NativeCPUManager.CPUAdListener listener;
    private NativeCPUManager cpuManager;

    public void getInstance(NativeCPUManager.CPUAdListener listener) {
        this.listener = listener;
    }

    public void builderCPUAd() {
        String appId = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "");
        cpuManager = new NativeCPUManager(CleanAppApplication.getInstance(), appId, listener);
    }

    public void loadCPUAd(int pageIndex, int channelId, boolean showAd) {
        if (cpuManager == null) {
            builderCPUAd();
        }
        cpuManager.loadAd(pageIndex, channelId, showAd);
    }
}
