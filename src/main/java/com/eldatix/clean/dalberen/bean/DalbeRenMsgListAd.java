package com.eldatix.clean.dalberen.bean;

import android.text.TextUtils;

import com.eldatix.clean.entity.CleanMsgNewsInfo;

import java.util.ArrayList;
import java.util.List;

import lib.clean.core.ad.AdConfigManager;

/**
 * The self-ad rows of a finish page's news feed: rows the news server marks as ad slots. They
 * are collected, given the page's news ad position when they carry none, and later replaced by
 * SDK ads that come into the cache.
 */
public class DalbeRenMsgListAd {
    private final List<CleanMsgNewsInfo.MsgListBean> selfAdData = new ArrayList<>();

    public List<CleanMsgNewsInfo.MsgListBean> getSelfAdData() {
        return selfAdData;
    }

    /** Collects the ad rows of the first page of the feed, starting a new collection when asked. */
    public void extractSelfAd(List<CleanMsgNewsInfo.MsgListBean> data, String pageType, String content, boolean restart) {
        if (restart) {
            selfAdData.clear();
        }
        handleForInsertAd(data, pageType, content);
    }

    /** Collects the ad rows of a later page of the feed. */
    public void handleForInsertAd(List<CleanMsgNewsInfo.MsgListBean> data, String pageType, String content) {
        if (data == null) {
            return;
        }
        for (CleanMsgNewsInfo.MsgListBean bean : data) {
            if (bean != null && bean.isSelfAd()) {
                if (TextUtils.isEmpty(bean.getAdsCode())) {
                    bean.setAdsCode(AdConfigManager.getNewsAdCode(content));
                }
                selfAdData.add(bean);
            }
        }
    }
}
