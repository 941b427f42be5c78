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
 * Answers of AdManager.isShowAd / showAd: first whether the position is on (IsADShow), then
 * the ads each SDK returned, or ADonFailedHideView when no ad came.
 */
public interface AdCallback {
    void IsADShow(boolean isShow, AdConfigBaseInfo info);

    void ADonSuccessShowView(String adsCode, int resource, String adType);

    void ADonFailedHideView(String adsCode, int resource);

    void ADonDismissHideView(int resource);

    void BaiduAdRequest(boolean success, List<NativeResponse> list, AdConfigBaseInfo info);

    void BaiduMediaAdRequest(boolean success, List<NativeResponse> list, AdConfigBaseInfo info);

    void GDTAdRequest(boolean success, List<NativeUnifiedADData> list, AdConfigBaseInfo info);

    void GDTMediaAdRequest(boolean success, List<NativeExpressADView> list, AdConfigBaseInfo info);

    void GDTSplashAdPreload(boolean success, SplashAD splashAD, AdConfigBaseInfo info);

    void ToutiaoAdRequest(boolean success, List<TTNativeAd> list, AdConfigBaseInfo info);

    void TouTiaoTempAdRequest(boolean success, List<TTNativeExpressAd> list, AdConfigBaseInfo info);
}
