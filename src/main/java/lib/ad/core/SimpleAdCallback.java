package lib.ad.core;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;

import java.util.List;

/**
 * An AdCallback that only needs some of the answers.
 */
public abstract class SimpleAdCallback implements AdCallback {
    @Override
    public void ADonSuccessShowView(String adsCode, int resource, String adType) {
    }

    @Override
    public void ADonFailedHideView(String adsCode, int resource) {
    }

    @Override
    public void ADonDismissHideView(int resource) {
    }

    @Override
    public void BaiduAdRequest(boolean success, List<NativeResponse> list, AdConfigBaseInfo info) {
    }

    @Override
    public void BaiduMediaAdRequest(boolean success, List<NativeResponse> list, AdConfigBaseInfo info) {
    }

    @Override
    public void GDTAdRequest(boolean success, List<NativeUnifiedADData> list, AdConfigBaseInfo info) {
    }

    @Override
    public void GDTMediaAdRequest(boolean success, List<NativeExpressADView> list, AdConfigBaseInfo info) {
    }

    @Override
    public void GDTSplashAdPreload(boolean success, SplashAD splashAD, AdConfigBaseInfo info) {
    }

    @Override
    public void ToutiaoAdRequest(boolean success, List<TTNativeAd> list, AdConfigBaseInfo info) {
    }

    @Override
    public void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> list, AdConfigBaseInfo info) {
    }
}
