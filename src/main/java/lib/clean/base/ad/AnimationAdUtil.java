package lib.clean.base.ad;

import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;

/**
 * Which ad the cleaning animation ends with, as the finish-page config says (animAd): 0 none,
 * 1 a full-screen video, 2 an interstitial.
 */
public class AnimationAdUtil {
    public static int showAnimationAdType(DalbeRenConfigBean bean) {
        return bean == null ? 0 : bean.animAd;
    }
}
