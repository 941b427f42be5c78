package module.support.ads.video.model;

import com.eldatix.clean.entity.AdConfigBaseInfo;

import io.reactivex.functions.Consumer;
import lib.clean.core.ad.AdConfigManager;
import module.support.ads.video.contract.FullVideoAdContract;

/**
 * Gets the switch config of a video ad position from the config server (or the one held).
 */
public class FullVideoAdModel implements FullVideoAdContract.Model {
    @Override
    public void getVideoAdConfig(String adCode, Consumer<AdConfigBaseInfo> then) {
        AdConfigManager.fetchConfig(adCode, then);
    }
}
