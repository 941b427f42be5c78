package lib.clean.core.finish.page;

import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the switch config of each ad position (kept under its code in the preferences where
 * HttpClientController.getAdConfigByNet / getAdData store them, so it outlives the process),
 * the self-ad icons of positions served by the app's own ads, and the rotation and
 * show/click records of those self ads.
 */
public class AdControllerManager {
    private static final String KEY_SELF_AD = "ad_self_ad_cache_";
    private static volatile AdControllerManager instance;

    private final Map<String, AdConfigBaseInfo> configs = new HashMap<>();
    private final Map<String, ADFloatInfo> selfAds = new HashMap<>();

    public static AdControllerManager getInstance() {
        if (instance == null) {
            synchronized (AdControllerManager.class) {
                if (instance == null) {
                    instance = new AdControllerManager();
                }
            }
        }
        return instance;
    }

    /** The stored config of the position, or null when none was ever fetched. */
    public synchronized AdConfigBaseInfo getAdControllerInfoList(String adsCode) {
        if (adsCode == null) {
            return null;
        }
        AdConfigBaseInfo info = configs.get(adsCode);
        if (info == null) {
            info = PrefsCleanUtil.getInstance().getObject(adsCode, AdConfigBaseInfo.class);
            if (info != null) {
                configs.put(adsCode, info);
            }
        }
        return info;
    }

    /** The codes whose config this process holds. */
    public synchronized List<String> getHeldCodes() {
        return new ArrayList<>(configs.keySet());
    }

    public synchronized void putAdControllerInfo(String adsCode, AdConfigBaseInfo info) {
        if (adsCode == null || info == null) {
            return;
        }
        configs.put(adsCode, info);
        PrefsCleanUtil.getInstance().putObject(adsCode, info);
    }

    public synchronized ADFloatInfo getSelfAdCache(String adsCode) {
        ADFloatInfo info = selfAds.get(adsCode);
        if (info == null && adsCode != null) {
            info = PrefsCleanUtil.getAdPrefsUtil().getObject(KEY_SELF_AD + adsCode, ADFloatInfo.class);
            if (info != null) {
                selfAds.put(adsCode, info);
            }
        }
        return info;
    }

    public synchronized void putSelfAdCache(String adsCode, ADFloatInfo info) {
        if (adsCode == null || info == null) {
            return;
        }
        selfAds.put(adsCode, info);
        PrefsCleanUtil.getAdPrefsUtil().putObject(KEY_SELF_AD + adsCode, info);
    }

    public int getCurrentSelfAdCarouselNum() {
        return PrefsCleanUtil.getAdPrefsUtil().getInt("ad_self_carousel_num", 0);
    }

    public void putCurrentSelfAdCarouselNum(int num) {
        PrefsCleanUtil.getAdPrefsUtil().putInt("ad_self_carousel_num", num);
    }

    public int getCurrentSelfAdStyleCarouselNum(int selfId) {
        return PrefsCleanUtil.getAdPrefsUtil().getInt("ad_self_style_carousel_" + selfId, 0);
    }

    public void putCurrentSelfAdStyleCarouselNum(int selfId, int num) {
        PrefsCleanUtil.getAdPrefsUtil().putInt("ad_self_style_carousel_" + selfId, num);
    }

    public int getSelfAdClickRecord(String styleId) {
        return PrefsCleanUtil.getAdPrefsUtil().getInt("ad_self_click_" + styleId, 0);
    }

    public void putSelfAdClickRecord(String styleId, int count) {
        PrefsCleanUtil.getAdPrefsUtil().putInt("ad_self_click_" + styleId, count);
    }

    public int getSelfAdShowRecord(String styleId) {
        return PrefsCleanUtil.getAdPrefsUtil().getInt("ad_self_show_" + styleId, 0);
    }

    public void putSelfAdShowRecord(String styleId, int count) {
        PrefsCleanUtil.getAdPrefsUtil().putInt("ad_self_show_" + styleId, count);
    }
}
