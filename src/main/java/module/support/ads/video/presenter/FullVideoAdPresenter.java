package module.support.ads.video.presenter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.seldeno.next.common.commonutils.LogUtils;

import java.util.List;

import adkit.clean.ad.platform.ToutiaoAdManager;
import io.reactivex.functions.Consumer;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.ad.AdExposureReporter;
import module.support.ads.video.contract.FullVideoAdContract;

/**
 * Loads the video ad of a position from the SDK its config names (GDT, Pangle or Kuaishou) and
 * plays it; a position that is off, or an SDK that serves no ad, closes the page.
 */
public class FullVideoAdPresenter extends FullVideoAdContract.Presenter {
    private UnifiedInterstitialAD gdtAd;

    @Override
    public void requestVideoAd(final String adCode) {
        mModel.getVideoAdConfig(adCode, new Consumer<AdConfigBaseInfo>() {
            @Override
            public void accept(AdConfigBaseInfo info) {
                load(adCode, info);
            }
        });
    }

    private void load(final String adCode, AdConfigBaseInfo info) {
        if (mView == null) {
            return;
        }
        if (!AdConfigManager.isSwitchOn(info) || !(mContext instanceof Activity)) {
            noAd(adCode, "switched off");
            return;
        }
        final Activity activity = (Activity) mContext;
        String appId = null;
        String adsId = info.getDetail().getAdsId();
        if (info.getDetail().getCommonSwitch() != null && !info.getDetail().getCommonSwitch().isEmpty()
                && info.getDetail().getCommonSwitch().get(0) != null) {
            appId = info.getDetail().getCommonSwitch().get(0).getAppId();
            adsId = info.getDetail().getCommonSwitch().get(0).getAdsId();
        }
        AdExposureReporter.adRequest(info.getDetail());
        int resource = info.getDetail().getResource();
        if (resource == AdConfigManager.RESOURCE_GDT || resource == AdConfigManager.RESOURCE_GDT_TEMPLATE) {
            gdtAd = new UnifiedInterstitialAD(activity, appId, adsId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    gdtAd.showFullScreenAD(activity);
                    shown(adCode);
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onNoAD(AdError error) {
                    noAd(adCode, error.getErrorMsg());
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClicked() {
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
                    if (mView != null) {
                        mView.onVideoComplete();
                        mView.onVideoAdClose();
                    }
                }
            });
            gdtAd.loadFullScreenAD();
        } else if (resource == AdConfigManager.RESOURCE_TOUTIAO) {
            AdSlot slot = new AdSlot.Builder().setCodeId(adsId).setAdCount(1).build();
            ToutiaoAdManager.getInstance().createAdNative(activity).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    noAd(adCode, message);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            if (mView != null) {
                                mView.onVideoAdClose();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (mView != null) {
                                mView.onVideoComplete();
                            }
                        }
                    });
                    ad.showFullScreenVideoAd(activity);
                    shown(adCode);
                }
            });
        } else if (resource == AdConfigManager.RESOURCE_KS && adsId != null) {
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(Long.parseLong(adsId)).build(),
                    new KsLoadManager.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            noAd(adCode, msg);
                        }

                        @Override
                        public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                            if (adList == null || adList.isEmpty()) {
                                noAd(adCode, "empty");
                                return;
                            }
                            adList.get(0).setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onPageDismiss() {
                                    if (mView != null) {
                                        mView.onVideoAdClose();
                                    }
                                }

                                @Override
                                public void onVideoPlayError(int code, int extra) {
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    if (mView != null) {
                                        mView.onVideoComplete();
                                    }
                                }

                                @Override
                                public void onVideoPlayStart() {
                                }

                                @Override
                                public void onSkippedVideo() {
                                }
                            });
                            adList.get(0).showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().showLandscape(false).build());
                            shown(adCode);
                        }
                    });
        } else {
            noAd(adCode, "resource " + resource);
        }
    }

    private void shown(String adCode) {
        if (mView != null) {
            mView.showVideoAd();
            mView.onVideoStart(adCode);
        }
    }

    private void noAd(String adCode, String reason) {
        LogUtils.i("CleanAd", "FullVideoAdPresenter " + adCode + " no ad: " + reason);
        if (mView != null) {
            mView.onVideoAdClose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        mView = null;
    }
}
