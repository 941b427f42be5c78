package com.eldatix.clean.entity;

import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;

/**
 * EventBus event from a finish page to the animation page that opened it: whether to play the
 * last animation first, and the finish data to open with.
 */
public class PageCallBackInfo {
    private DalbeRenIntentDataInfo dalbeRenIntentDataInfo;
    private boolean needToLastAnimation;

    public PageCallBackInfo(DalbeRenIntentDataInfo info, boolean needToLastAnimation) {
        this.dalbeRenIntentDataInfo = info;
        this.needToLastAnimation = needToLastAnimation;
    }

    public DalbeRenIntentDataInfo getDalbeRenIntentDataInfo() { return dalbeRenIntentDataInfo; }
    public boolean isNeedToLastAnimation() { return needToLastAnimation; }
}
