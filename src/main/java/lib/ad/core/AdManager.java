package lib.ad.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo.DetailBean;
import com.seldeno.next.common.commonutils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import lib.ad.core.model.AdParam;
import lib.ad.core.model.AggAd;
import lib.clean.core.ad.AdConfigManager;
import lib.clean.core.finish.page.AdControllerManager;

/**
 * One class for the three roles the callers give it: the cache of ads the ad SDKs served, by ad
 * position code (get()); the config-driven display of splash and insert ads (getInstance());
 * and refreshAdInfo, which writes the id and source of the served ad into a config detail.
 * The ad SDKs of this build are stand-ins that serve no ad, so the cache stays empty and every
 * display ends in AdCallback.ADonFailedHideView, which runs the callers' own fallback.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private final Map<String, List<AggAd>> cache = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdManager get() {
        return INSTANCE;
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------- ad cache

    /** Keeps an ad served for the position. */
    public synchronized void addAd(AggAd ad) {
        if (ad == null || ad.getAdParam() == null) {
            return;
        }
        String code = ad.getAdParam().getAdsCode();
        List<AggAd> list = cache.get(code);
        if (list == null) {
            list = new ArrayList<>();
            cache.put(code, list);
        }
        list.add(ad);
    }

    /** Asks the ad SDK named by the config for an ad of the position; the stand-ins serve none. */
    public void loadAd(DetailBean detail) {
        if (detail == null) {
            return;
        }
        LogUtils.i("CleanAd", "AdManager loadAd " + detail.getAdsCode() + " resource " + detail.getResource() + ": no ad served");
    }

    public AggAd getAd(int type, String adsCode) {
        return getAd(type, adsCode, true, true);
    }

    public AggAd getAd(int type, String adsCode, boolean requestWhenNull) {
        return getAd(type, adsCode, requestWhenNull, true);
    }

    /**
     * The first cached ad of the position (taken out of the cache when remove is set); with none
     * cached, an ad is requested for next time when requestWhenNull is set.
     */
    public AggAd getAd(int type, String adsCode, boolean requestWhenNull, boolean remove) {
        return take(adsCode, null, requestWhenNull, remove);
    }

    public AggAd getNativeAd(int type, String adsCode, boolean requestWhenNull, boolean remove) {
        return take(adsCode, Boolean.FALSE, requestWhenNull, remove);
    }

    public AggAd getTemplateAd(int type, String adsCode, boolean requestWhenNull, boolean remove) {
        return take(adsCode, Boolean.TRUE, requestWhenNull, remove);
    }

    private AggAd take(String adsCode, Boolean template, boolean requestWhenNull, boolean remove) {
        AggAd found = null;
        synchronized (this) {
            List<AggAd> list = cache.get(adsCode);
            if (list != null) {
                for (Iterator<AggAd> it = list.iterator(); it.hasNext(); ) {
                    AggAd ad = it.next();
                    if (template == null || template == ad.isOriginAdTemplate()) {
                        found = ad;
                        if (remove) {
                            it.remove();
                        }
                        break;
                    }
                }
            }
        }
        if (found == null && requestWhenNull && !TextUtils.isEmpty(adsCode)) {
            AdConfigManager.getInstance().requestAd(adsCode);
        }
        return found;
    }

    public synchronized boolean isHaveAd(int type, String adsCode) {
        List<AggAd> list = cache.get(adsCode);
        return list != null && !list.isEmpty();
    }

    public synchronized boolean isHaveNativeAd(int type, String adsCode, boolean checkTime) {
        return has(adsCode, false);
    }

    public synchronized boolean isHaveTemplateAd(int type, String adsCode, int index, boolean checkTime) {
        return has(adsCode, true);
    }

    private boolean has(String adsCode, boolean template) {
        List<AggAd> list = cache.get(adsCode);
        if (list != null) {
            for (AggAd ad : list) {
                if (ad.isOriginAdTemplate() == template) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized void removeAggAd(AggAd ad) {
        if (ad != null && ad.getAdParam() != null) {
            List<AggAd> list = cache.get(ad.getAdParam().getAdsCode());
            if (list != null) {
                list.remove(ad);
            }
        }
    }

    /** Drops the cached ads of a page's position when the page is gone. */
    public synchronized void onDestroy(String pageAdsId) {
        if (pageAdsId != null) {
            cache.remove(pageAdsId);
        }
    }

    /** An ad shown by a caller that counts the show itself. */
    public void onAdShow(AggAd ad) {
        onAdShow(ad, false);
    }

    public void onAdShow(AggAd ad, boolean countShow) {
        if (ad == null) {
            return;
        }
        ad.setIntoTransit(true);
        if (countShow && ad.getAdParam() != null) {
            AdConfigManager.getInstance().updateAdShowCount(ad.getAdParam().getAdsCode(), ad.getAdParam().getAdsId());
        }
        if (ad.getAdListener() != null) {
            ad.getAdListener().onAdShow();
        }
    }

    public void onAdClick(AggAd ad) {
        if (ad != null && ad.getAdListener() != null) {
            ad.getAdListener().onAdClick();
        }
    }

    /** Whether the SDK ad id is a backup id (not the first) of a held config. */
    public boolean isBackUpAdId(String adsId) {
        return indexOfAdsId(adsId, null) > 0;
    }

    /** Whether the SDK ad id belongs to the recommend (head) position of a finish page. */
    public boolean isHeadAdId(String adsId) {
        return indexOfAdsId(adsId, "head") >= 0;
    }

    /** Whether the SDK ad id belongs to the news-feed position of a finish page. */
    public boolean isNewsAdId(String adsId) {
        return indexOfAdsId(adsId, "news") >= 0;
    }

    private int indexOfAdsId(String adsId, String codePart) {
        if (TextUtils.isEmpty(adsId)) {
            return -1;
        }
        for (String code : AdControllerManager.getInstance().getHeldCodes()) {
            if (codePart != null && !code.contains(codePart)) {
                continue;
            }
            DetailBean detail = AdConfigManager.getCurrentDetaiBean(code);
            if (detail == null || detail.getCommonSwitch() == null) {
                continue;
            }
            for (int i = 0; i < detail.getCommonSwitch().size(); i++) {
                AdConfigBaseInfo.DetailBean.CommonSwitchBean sw = detail.getCommonSwitch().get(i);
                if (sw != null && adsId.equals(sw.getAdsId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- config-driven display

    /**
     * Answers through callback.IsADShow whether the position may show an ad now: its config
     * (fetched from the config server, else the one held) is switched on and within its
     * show-count and interval limits. Without any config it answers false with a detail that
     * carries the code.
     */
    public void isShowAd(final String adsCode, final AdCallback callback) {
        AdConfigManager.fetchConfig(adsCode, new Consumer<AdConfigBaseInfo>() {
            @Override
            public void accept(AdConfigBaseInfo info) {
                if (callback == null) {
                    return;
                }
                if (info == null || info.getDetail() == null) {
                    info = new AdConfigBaseInfo();
                    DetailBean detail = new DetailBean();
                    detail.setAdsCode(adsCode);
                    info.setDetail(detail);
                }
                callback.IsADShow(checkShowTimes(info, null), info);
            }
        });
    }

    public void reqAdConfigToShow(String adsCode, AdCallback callback) {
        isShowAd(adsCode, callback);
    }

    /** The switch and show-count rule for a config. */
    public boolean checkShowTimes(AdConfigBaseInfo info, Object unused) {
        return AdConfigManager.isSwitchOn(info) && AdConfigManager.isTime2AdShowCount(info.getDetail());
    }

    public void preloadBaseConfig(String adsCode) {
        AdConfigManager.requestAdConfigByNet(adsCode, true);
    }

    public void preloadConfig(String adsCode) {
        AdConfigManager.requestAdConfigByNet(adsCode, false);
    }

    public void showAd(AdConfigBaseInfo info, Activity activity, ViewGroup container, AdCallback callback) {
        showAd(info, activity, container, null, false, callback, null);
    }

    /**
     * Shows the ad of the config in the container through the SDK its resource names. No SDK of
     * this build serves an ad, so the callback hears ADonFailedHideView (posted, as an SDK answers).
     */
    public void showAd(AdConfigBaseInfo info, Activity activity, ViewGroup container, View skipView, boolean preloadOnly,
                       AdCallback callback, TemplateAdCallback templateCallback) {
        answerNoAd(info == null ? null : info.getDetail(), callback);
    }

    public void showAdCarousel(DetailBean detail, Activity activity, ViewGroup container, View skipView, AdCallback callback) {
        answerNoAd(detail, callback);
    }

    private void answerNoAd(final DetailBean detail, final AdCallback callback) {
        if (detail != null) {
            loadAd(detail);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.ADonFailedHideView(detail == null ? null : detail.getAdsCode(), detail == null ? 0 : detail.getResource());
                }
            }
        });
    }

    // ---------------------------------------------------------------- refreshAdInfo

    /** Writes the id and source of the served ad into the config detail of its position. */
    public static void refreshAdInfo(DetailBean detail, AdParam param) {
        if (detail == null || param == null) {
            return;
        }
        detail.setId(param.getId());
        detail.setResource(param.getSource());
        detail.setAdsId(param.getAdsId());
        if (detail.getCommonSwitch() != null && !detail.getCommonSwitch().isEmpty() && detail.getCommonSwitch().get(0) != null) {
            detail.getCommonSwitch().get(0).setAdsId(param.getAdsId());
        }
    }

    public static void refreshAdInfo(String adsCode, AdParam param) {
        refreshAdInfo(AdConfigManager.getCurrentDetaiBean(adsCode), param);
    }
}
