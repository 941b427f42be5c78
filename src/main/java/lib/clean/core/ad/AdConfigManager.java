package lib.clean.core.ad;

import android.text.TextUtils;

import com.eldatix.clean.ad.CleanAdPageType;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo.DetailBean;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.seldeno.next.common.commonutils.LogUtils;

import java.util.List;

import app.clean.action.CleanActionHelper;
import app.dalberen.dao.DalbeRenConfigRepository;
import app.http.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import lib.ad.core.AdCallback;
import lib.ad.core.AdManager;
import lib.ad.core.model.AggAd;
import lib.clean.core.finish.page.AdControllerManager;

/**
 * The app's ad rules: the switch config of each ad position (fetched from the config server and
 * kept by AdControllerManager), the show-count and interval limits, the finish-page config of
 * each clean function (Room table of DalbeRenConfigBean, keyed by the CleanAdPageType number) and
 * the self-ad icons of positions served by the app's own ads.
 */
public class AdConfigManager {
    /** Ad sources (DetailBean.resource). 0 means the position is switched off. */
    public static final int RESOURCE_SELF = 1;
    public static final int RESOURCE_GDT = 2;
    public static final int RESOURCE_BAIDU = 4;
    public static final int RESOURCE_TOUTIAO = 10;
    public static final int RESOURCE_SELF_STYLE = 14;
    public static final int RESOURCE_GDT_TEMPLATE = 15;
    public static final int RESOURCE_OPPO = 17;
    public static final int RESOURCE_KS = 20;
    /** Ad form (DetailBean.adType) of a template (express) ad. */
    public static final int AD_TYPE_TEMPLATE = 6;

    private static volatile AdConfigManager instance;

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    // ---------------------------------------------------------------- finish-page config

    /** The CleanAdPageType number of a clean function (clean_content value). */
    public static int getPageType(String content) {
        if ("clean_content_memoryClean".equals(content) || "clean_content_processclean".equals(content)) {
            return CleanAdPageType.CLEAN_SPEED_KEY;
        } else if ("clean_content_wxClean".equals(content)) {
            return CleanAdPageType.CLEAN_WX_KEY;
        } else if ("clean_content_notifyClean".equals(content)) {
            return CleanAdPageType.CLEAN_NOTIFY_KEY;
        } else if ("clean_content_qqClean".equals(content)) {
            return CleanAdPageType.CLEAN_QQ_KEY;
        } else if ("clean_content_pic_cache".equals(content)) {
            return CleanAdPageType.CLEAN_PIC_KEY;
        } else if ("clean_content_uninstall_file".equals(content)) {
            return CleanAdPageType.CLEAN_UNINSTALL_FILE_KEY;
        } else if ("clean_short_video_list".equals(content)) {
            return CleanAdPageType.CLEAN_SHORT_VIDEO_KEY;
        } else if (content != null && content.startsWith("clean_content_antivirus") || "clean_content_upgrade_antivirus".equals(content)) {
            return CleanAdPageType.CLEAN_ANTIVIRUE_KEY;
        } else if ("clean_content_net_accelerate".equals(content)) {
            return CleanAdPageType.CLEAN_NET_SPEED_KEY;
        }
        return CleanAdPageType.CLEAN_SCANING_KEY;
    }

    public DalbeRenConfigBean getFinishConfigBeanByContent(String content) {
        return getFinishConfigBeanByType(getPageType(content));
    }

    /** The finish-page config row whose code is the page type, or null when none was fetched. */
    public DalbeRenConfigBean getFinishConfigBeanByType(int pageType) {
        return DalbeRenConfigRepository.getInstance().getFinishConfigBean(String.valueOf(pageType));
    }

    // ---------------------------------------------------------------- switch config and limits

    /** The config detail of the position; an empty one (switched off) when none is held. */
    public static DetailBean getCurrentDetaiBean(String adsCode) {
        DetailBean held = heldDetail(adsCode);
        if (held != null) {
            return held;
        }
        DetailBean empty = new DetailBean();
        empty.setAdsCode(adsCode);
        return empty;
    }

    private static DetailBean heldDetail(String adsCode) {
        AdConfigBaseInfo info = AdControllerManager.getInstance().getAdControllerInfoList(adsCode);
        return info == null ? null : info.getDetail();
    }

    /** A position is on when its config names an ad source. */
    public static boolean isSwitchOn(AdConfigBaseInfo info) {
        return info != null && info.getDetail() != null && info.getDetail().getResource() != 0;
    }

    /** The config of the code is held and switched on. */
    public static boolean isUsedAdData(String adsCode) {
        return isSwitchOn(AdControllerManager.getInstance().getAdControllerInfoList(adsCode));
    }

    public boolean isTime2AdShowCount(String adsCode) {
        return isTime2AdShowCount(heldDetail(adsCode));
    }

    /**
     * The show-count rule: fewer shows today than displayCount (0 means no limit) and, when an
     * intervalTime is set, at least that many seconds since the last show.
     */
    public static boolean isTime2AdShowCount(DetailBean detail) {
        if (detail == null || TextUtils.isEmpty(detail.getAdsCode())) {
            return false;
        }
        String code = detail.getAdsCode();
        if (detail.getDisplayCount() > 0 && getTodayShowCount(code) >= detail.getDisplayCount()) {
            return false;
        }
        long last = PrefsCleanUtil.getAdPrefsUtil().getLong("ad_last_show_" + code, 0L);
        return detail.getIntervalTime() <= 0 || System.currentTimeMillis() - last >= detail.getIntervalTime() * 1000L;
    }

    private static String today() {
        return String.valueOf(System.currentTimeMillis() / (24L * 3600 * 1000));
    }

    public static int getTodayShowCount(String adsCode) {
        PrefsCleanUtil prefs = PrefsCleanUtil.getAdPrefsUtil();
        if (!today().equals(prefs.getString("ad_show_day_" + adsCode, ""))) {
            return 0;
        }
        return prefs.getInt("ad_show_count_" + adsCode, 0);
    }

    /** Counts one show of the position for today and notes its time. */
    public void updateAdShowCount(String adsCode, String adsId) {
        if (TextUtils.isEmpty(adsCode)) {
            return;
        }
        int count = getTodayShowCount(adsCode) + 1;
        PrefsCleanUtil prefs = PrefsCleanUtil.getAdPrefsUtil();
        prefs.putString("ad_show_day_" + adsCode, today());
        prefs.putInt("ad_show_count_" + adsCode, count);
        prefs.putLong("ad_last_show_" + adsCode, System.currentTimeMillis());
        DetailBean detail = heldDetail(adsCode);
        if (detail != null) {
            detail.setHasDisplayCount(count);
        }
        LogUtils.i("CleanAd", "AdConfigManager updateAdShowCount " + adsCode + " id " + adsId + " count " + count);
    }

    public void updateAdShowCountForAdConfigInfo(DetailBean detail) {
        if (detail != null) {
            updateAdShowCount(detail.getAdsCode(), detail.getAdsId());
        }
    }

    public void updateAdShowCountForAdConfigInfo(DetailBean detail, DetailBean recommendDetail) {
        updateAdShowCountForAdConfigInfo(detail);
        updateAdShowCountForAdConfigInfo(recommendDetail);
    }

    public String getAdId(String adsCode) {
        DetailBean detail = heldDetail(adsCode);
        if (detail == null) {
            return "";
        }
        if (detail.getCommonSwitch() != null && !detail.getCommonSwitch().isEmpty() && detail.getCommonSwitch().get(0) != null) {
            return detail.getCommonSwitch().get(0).getAdsId();
        }
        return detail.getAdsId();
    }

    /** The ad position code of the finish page of a clean function. */
    public String getPageAdsId(String content) {
        return CleanActionHelper.getNewFinishAdCode(content);
    }

    public int currentCodeAdType(String adsCode) {
        DetailBean detail = heldDetail(adsCode);
        return detail == null ? -1 : detail.getAdType();
    }

    private int currentResource(String adsCode) {
        DetailBean detail = heldDetail(adsCode);
        return detail == null ? 0 : detail.getResource();
    }

    public boolean isGDTFullAdType(String adsCode) {
        int resource = currentResource(adsCode);
        return resource == RESOURCE_GDT || resource == RESOURCE_GDT_TEMPLATE;
    }

    public boolean isToutiaoFullAdType(String adsCode) {
        return currentResource(adsCode) == RESOURCE_TOUTIAO;
    }

    public boolean isKSFullAdType(String adsCode) {
        return currentResource(adsCode) == RESOURCE_KS;
    }

    public boolean isNeedTemplateAd(String adsCode) {
        return currentCodeAdType(adsCode) == AD_TYPE_TEMPLATE;
    }

    // ---------------------------------------------------------------- fetching

    /**
     * Fetches the config of the code from the config server and keeps it. Unless onlyConfig is
     * set, an ad is then requested for a position that is on.
     */
    public static void requestAdConfigByNet(final String adsCode, final boolean onlyConfig) {
        fetchConfig(adsCode, new Consumer<AdConfigBaseInfo>() {
            @Override
            public void accept(AdConfigBaseInfo info) {
                if (!onlyConfig) {
                    dealShowAD(info, adsCode, false);
                }
            }
        });
    }

    public static void fetchConfig(final String adsCode, final Consumer<AdConfigBaseInfo> then) {
        if (TextUtils.isEmpty(adsCode)) {
            return;
        }
        HttpClientController.getAdConfigByNet(adsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AdConfigBaseInfo>() {
                    @Override
                    public void accept(AdConfigBaseInfo info) throws Exception {
                        if (info != null && info.getDetail() != null) {
                            if (TextUtils.isEmpty(info.getDetail().getAdsCode())) {
                                info.getDetail().setAdsCode(adsCode);
                            }
                            AdControllerManager.getInstance().putAdControllerInfo(adsCode, info);
                        }
                        if (then != null) {
                            then.accept(info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.i("CleanAd", "AdConfigManager fetchConfig " + adsCode + " failed " + throwable);
                        if (then != null) {
                            then.accept(AdControllerManager.getInstance().getAdControllerInfoList(adsCode));
                        }
                    }
                });
    }

    /**
     * Loads what the config of the code asks for: the app's own icons for self-ad sources,
     * else an ad from the ad SDKs; a missing config is fetched first when fetchConfig is set.
     */
    public static void dealShowAD(AdConfigBaseInfo info, String adsCode, boolean fetchConfig) {
        if (info == null || info.getDetail() == null) {
            if (fetchConfig) {
                requestAdConfigByNet(adsCode, false);
            }
            return;
        }
        int resource = info.getDetail().getResource();
        if (resource == RESOURCE_SELF || resource == RESOURCE_SELF_STYLE) {
            requestSelfAd(adsCode);
        } else if (resource != 0 && isTime2AdShowCount(info.getDetail())) {
            AdManager.get().loadAd(info.getDetail());
        }
    }

    /** Fetches the self-ad icons of the position (page key = ads code) and keeps them. */
    static void requestSelfAd(final String adsCode) {
        ApiClient.getDefault(1).getIdentifytAdOb(ApiClient.getCacheControl(), adsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ADFloatInfo>() {
                    @Override
                    public void accept(ADFloatInfo adFloatInfo) {
                        AdControllerManager.getInstance().putSelfAdCache(adsCode, adFloatInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.i("CleanAd", "AdConfigManager requestSelfAd " + adsCode + " failed " + throwable);
                    }
                });
    }

    public void requestAd(String adsCode) {
        requestAd(adsCode, false);
    }

    /** Asks for an ad of the position, fetching its config first when none is held. */
    public void requestAd(String adsCode, boolean refreshConfig) {
        AdConfigBaseInfo info = AdControllerManager.getInstance().getAdControllerInfoList(adsCode);
        if (info == null || refreshConfig) {
            requestAdConfigByNet(adsCode, false);
        } else {
            dealShowAD(info, adsCode, true);
        }
    }

    /** The news-feed ad position of the finish page of a clean function. */
    public static String getNewsAdCode(String content) {
        return "clean_finish_news_" + CleanActionHelper.getFinishPageTag(content) + "_ad";
    }

    public void requestNewsAd(String content, boolean refreshConfig) {
        requestAd(getNewsAdCode(content), refreshConfig);
    }

    /** Fetches the config of the code and answers, when asked, whether the position is on. */
    public void preLoadAdConfig(final String adsCode, final AdCallback callback) {
        fetchConfig(adsCode, new Consumer<AdConfigBaseInfo>() {
            @Override
            public void accept(AdConfigBaseInfo info) {
                if (callback != null) {
                    callback.IsADShow(isSwitchOn(info), info);
                }
            }
        });
    }

    // ---------------------------------------------------------------- self ads and news ads

    /** The self-ad icon of the position whose turn it is (the icons take turns per show). */
    public static ADFloatInfo.IconListBean getCurrentSelfAd(String adsCode) {
        ADFloatInfo info = AdControllerManager.getInstance().getSelfAdCache(adsCode);
        if (info == null || info.getIconList() == null || info.getIconList().isEmpty()) {
            return null;
        }
        List<ADFloatInfo.IconListBean> icons = info.getIconList();
        return icons.get(AdControllerManager.getInstance().getCurrentSelfAdCarouselNum() % icons.size());
    }

    /** The style of the current self-ad icon whose turn it is, or null when it has none. */
    public static ADFloatInfo.IconListBean.StyleListBean getCurrentSelfAdStyle(String adsCode) {
        ADFloatInfo.IconListBean icon = getCurrentSelfAd(adsCode);
        if (icon == null || icon.getStyleList() == null || icon.getStyleList().isEmpty()) {
            return null;
        }
        List<ADFloatInfo.IconListBean.StyleListBean> styles = icon.getStyleList();
        int turn = AdControllerManager.getInstance().getCurrentSelfAdStyleCarouselNum(icon.getId());
        return styles.get(turn % styles.size());
    }

    /** Turns a news row into the row of the given SDK ad. */
    public static void generateNewsAdBean(CleanMsgNewsInfo.MsgListBean bean, AggAd ad) {
        if (bean == null || ad == null) {
            return;
        }
        bean.setAggAd(ad);
        bean.setSelfAd(false);
        bean.setAdvert(true);
        bean.setTitle(ad.getTitle());
        bean.setDescription(ad.getDescription());
        if (ad.getAdParam() != null) {
            bean.setAdsId(ad.getAdParam().getAdsId());
            bean.setId(ad.getAdParam().getId());
            bean.setResource(ad.getAdParam().getSource());
        }
    }
}
