/*
 * Fetches tag lists from the app server and mirrors them into preferences and Umeng push tags. On
 * status 200, requesUmengTag passes the data, custom and area lists through putTagsInSP into one
 * shared list. It starts a single tag replacement if any list was non-empty, then records the
 * request time. putTagsInSP joins the non-empty labels with commas under its key. The public
 * overload passes null, so that list is pushed on its own at once.
 */
package com.eldatix.clean.umeng.umengtags;

import com.seldeno.next.common.commonutils.LogUtils;
import com.eldatix.clean.http.HttpClientController;

import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;


public class UmengTagConfig {

    /**
     * 请求用户标签
     */
    public static void requesUmengTag() {

        HttpClientController.requesCleanUmengTag(new HttpClientController.ReqResultListener() {
            @Override
            public <T> void onSuccess(T o) {
                // instanceof already rules out null, so the null checks add nothing.
                if (o != null && o instanceof CleanUmengTagBean) {
                    CleanUmengTagBean requestBean = (CleanUmengTagBean) o;
                    if (requestBean != null && requestBean.getStatus() == 200) {
                        List<String> allTags = new ArrayList<>();
                        boolean hasTags = putTagsInSP(requestBean.getData(),"clean_umeng_tag_key", allTags);

                        // |= is used instead of ||, so all three lists are always stored, even
                        // after an earlier one returned true.
                        hasTags |= putTagsInSP(requestBean.getCustomTag(),"clean_umeng_custom_tag_key", allTags);

                        hasTags |= putTagsInSP(requestBean.getAreaTag(),"clean_umeng_area_tag_key", allTags);

                        // When all three lists are null or empty, no tags change and those
                        // preference keys are left untouched.
                        if (hasTags) {
                            UmengPushTag umengPushTag = new UmengPushTag();
                            umengPushTag.getServiceTags(allTags);
                        }

                        // The time is recorded on every 200 response, whether or not tags arrived.
                        PrefsUtil2.getInstance().putLong("clean_umeng_tag_req_timeday_long",System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged. Neither the tags nor the timestamp change.
                LogUtil2.i(LogUtil2.TAG, "acan", "UmengTagConfig onError 友盟价值用户标签请求 onError " + ex.getMessage());
            }
        });

    }

    /**
     * 存储服务器上获取的用户标签
     * @param dataBeans
     * @param key
     */
    public static void putTagsInSP(List<CleanUmengTagBean.DataBean> dataBeans, String key) {
        putTagsInSP(dataBeans, key, null);
    }

    private static boolean putTagsInSP(List<CleanUmengTagBean.DataBean> dataBeans, String key, List<String> allTags) {

        if (dataBeans != null && dataBeans.size() > 0) {
            List<String> tagArr = new ArrayList<>();
            // Labels "a", "" and "b" give "a,b" and tagArr [a, b]. If every label is empty, the
            // value stays null and tagArr stays empty.
            String uemngTagTxt = null;

            for (CleanUmengTagBean.DataBean dataBean : dataBeans) {
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "UmengTagConfig-onSuccess-33--" + dataBean.getLabelText());
                if (!StringUtils.isEmpty(dataBean.getLabelText())) {
                    tagArr.add(dataBean.getLabelText());
                    if (StringUtils.isEmpty(uemngTagTxt)) {
                        uemngTagTxt = dataBean.getLabelText();
                    } else {
                        uemngTagTxt += "," + dataBean.getLabelText();
                    }
                }
            }
            LogUtils.i("CleanAd","UmengTagConfig onSuccess uemngTagTxt "+uemngTagTxt);
            // The string is stored even when it is null.
            PrefsUtil2.getInstance().putString(key, uemngTagTxt);
            // Unless allTags collects them for one combined push, each stored list starts its own
            // fetch, delete and add cycle, with tagArr as the new tags.
            if (allTags != null) {
                allTags.addAll(tagArr);
            } else {
                UmengPushTag umengPushTag = new UmengPushTag();
                umengPushTag.getServiceTags(tagArr);
            }
            // true means the input list was non-empty, not that any label was kept.
            return true;
        }
        return false;
    }

}
