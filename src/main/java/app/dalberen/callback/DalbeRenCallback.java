package app.dalberen.callback;

import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;

/**
 * Receives the title and ad choices made by DalbeRenTopBarPresenter.
 */
public interface DalbeRenCallback {
    void selectTopTitle(String text);

    void selectWxFuncShowType(DalbeRenIntentDataInfo info);

    void selectBusinessAd(String checkKey);

    void selectRecommendAdscode(String s);
}
