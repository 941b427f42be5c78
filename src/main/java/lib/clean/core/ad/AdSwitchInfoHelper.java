package lib.clean.core.ad;

import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo.DetailBean;

import java.util.ArrayList;
import java.util.List;

import lib.ad.core.AdManager;
import lib.ad.core.model.AdParam;

/**
 * Writes the id and source of a served ad into the config detail that reports it.
 */
public class AdSwitchInfoHelper {

    public static void refreshAdInfo(DetailBean detail, AdParam param) {
        AdManager.refreshAdInfo(detail, param);
    }

    public static void refreshAdInfo(AdConfigBaseInfo info, AdParam param) {
        if (info != null) {
            AdManager.refreshAdInfo(info.getDetail(), param);
        }
    }

    /** Gives a detail without SDK ids the id of the served ad as its only common switch. */
    public static void refreshAdComonSwitchInfo(DetailBean detail, AdParam param) {
        if (detail == null || param == null) {
            return;
        }
        List<DetailBean.CommonSwitchBean> list = new ArrayList<>();
        DetailBean.CommonSwitchBean bean = new DetailBean.CommonSwitchBean();
        bean.setAdsId(param.getAdsId());
        list.add(bean);
        detail.setCommonSwitch(list);
        AdManager.refreshAdInfo(detail, param);
    }

    public static void refreshAdComonSwitchInfo(AdConfigBaseInfo info, AdParam param) {
        if (info != null) {
            refreshAdComonSwitchInfo(info.getDetail(), param);
        }
    }
}
