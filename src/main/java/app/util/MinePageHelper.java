/*
 * Prepares the link list for the mine page from a CleanNewMineUrlListInfo and keeps its badge
 * count and cache in step. dealAllList filters the lists through filterWeChatApplets, trims the
 * card list and flattens everything into one display list with marker items. checkMinePageRedPoint
 * runs dealAllList on the cached copy, or on a freshly fetched one when there is no cache. It then
 * stores the number of unclicked entries in the static CleanMineFragmentNew.redPointCount and
 * posts an event. restoreInfoAfterDataChange copies tips and last-click days from the shown list
 * back into the cache on a background task.
 */
package app.util;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanNewMineUrlListInfo;
import com.eldatix.clean.fragment.CleanMineFragmentNew;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MinePageHelper {
    /**
     * Changes the given list in place. Holding its monitor only keeps out other code that also
     * synchronizes on the same list object, such as a second call here.
     */
    private void filterWeChatApplets(List<CleanNewMineUrlListInfo.ApkListBean> list) {
        //微信小程序
        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIconType() == 4) {
                    //判断微信小程序是否安装该app
                    if (!AppUtil.hasInstalled(list.get(i).getWakePackname())) {
                        list.remove(i);
                        // Stepping i back keeps the element that shifted into index i from being
                        // skipped: removing at 0 in [A, B] sets i to -1, the loop raises it to 0,
                        // and B is checked.
                        i--;
                    }
                }
            }

            // When this package is installed, each entry carrying applet data takes its title,
            // images, tips and description from it; otherwise the applet data is set to null.
            boolean isHaveWx = AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm");
            for (CleanNewMineUrlListInfo.ApkListBean apkListBean1 : list) {
                //微信小程序转义
                if (isHaveWx) {
                    try {
                        if (apkListBean1.getWeChatApplet() != null) {
                            CleanNewMineUrlListInfo.WeChatAppletBean weChatApplet = apkListBean1.getWeChatApplet();
                            apkListBean1.setSiteName(weChatApplet.getTitle());
                            apkListBean1.setImgUrl(weChatApplet.getImages());
                            apkListBean1.setBigImgUrl(weChatApplet.getBigImages());
                            apkListBean1.setTips(weChatApplet.getTips());
                            apkListBean1.setDesc(weChatApplet.getDesc());
                            apkListBean1.setIsTips(weChatApplet.getIsTips());
                        }
                    } catch (Exception e) {
                        // A failure on one entry is printed and the loop moves on to the next.
                        e.printStackTrace();
                    }

                } else {
                    apkListBean1.setWeChatApplet(null);
                }
            }
        }
    }


    /**
     * 重新计算角标的数字
     */
    public void checkMinePageRedPoint() {
        //检查小红点
        CleanNewMineUrlListInfo newMineUrlListInfo = PreferenceUtils.getConfigPrefsUtil().getObject("clean_account_weburl_new_26900", CleanNewMineUrlListInfo.class);
        // With a cached copy, the badge is counted from it right away. A refresh is requested
        // without a listener, so this call does not recount from the fresh data.
        if (newMineUrlListInfo != null) {
            List<CleanNewMineUrlListInfo.ApkListBean> list = dealAllList(newMineUrlListInfo);
            // The count is reset before counting so repeated calls do not add up; with an empty
            // list it stays 0 and no event is posted.
            CleanMineFragmentNew.redPointCount = 0;
            //计算未点击的角标个数
            if (list != null && list.size() > 0) {
                for (CleanNewMineUrlListInfo.ApkListBean apkListBean : list) {
                    // An entry counts when its btnType isn't 0 and its last click day is before
                    // today's day value; card entries never count because dealAllList sets their
                    // btnType to 0.
                    if (apkListBean.getBtnType() != 0 && TimeUtils.getTimeByDay() - apkListBean.getLastClickDay() > 0) {
                        ++CleanMineFragmentNew.redPointCount;
                    }
                }
                EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
            }
            //检查数据更新
            if (NetworkUtils.hasNetWork() && TimeUtils.getShowTimeLimitDay("clean_main_request_mine_data_daily", 1)) {
                HttpClientController.loadCleanAccountWebUrlNew(null);
            }
        } else {
            if (NetworkUtils.hasNetWork()) {
                TimeUtils.getShowTimeLimitDay("clean_main_request_mine_data_daily", 1);
                // Without a cache, the data is fetched now and counted by the same rule; onError
                // does nothing, so the count keeps its previous value.
                HttpClientController.loadCleanAccountWebUrlNew(new HttpClientController.RequestResultListener() {
                        @Override
                        public <T extends BaseResponseData> void onSuccess(T responseInfo) {
                            CleanNewMineUrlListInfo newMineUrlListInfo = (CleanNewMineUrlListInfo) responseInfo;
                            List<CleanNewMineUrlListInfo.ApkListBean> list = dealAllList(newMineUrlListInfo);
                            CleanMineFragmentNew.redPointCount = 0;
                            //计算未点击的角标个数
                            if (list != null && list.size() > 0) {
                                for (CleanNewMineUrlListInfo.ApkListBean apkListBean : list) {
                                    if (apkListBean.getBtnType() != 0 && TimeUtils.getTimeByDay() - apkListBean.getLastClickDay() > 0) {
                                        ++CleanMineFragmentNew.redPointCount;
                                    }
                                }
                                EventBus.getDefault().post(new CleanEventBusEntity("change_mine_tab_red_point"));
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) { }
                });
            }
        }
    }

    /**
     * 为list列表添加提示item
     */
    public List<CleanNewMineUrlListInfo.ApkListBean> dealAllList(CleanNewMineUrlListInfo newMineUrlListInfo) {
        // The list is built by prepending with add(0) and addAll(0), so later steps land in front.
        // With all three lists non-empty the order is [apk..., card..., marker, self..., marker];
        // with no self list it is [apk..., card..., marker]. A null input or a status other than
        // 200 gives an empty list.
        List<CleanNewMineUrlListInfo.ApkListBean> list = new ArrayList<>();
        if (newMineUrlListInfo != null && newMineUrlListInfo.getStatus() == 200) {
            if (newMineUrlListInfo.getApkList() != null && newMineUrlListInfo.getApkList().size() > 0) {
                filterWeChatApplets(newMineUrlListInfo.getApkList());
            }


            PreferenceUtils.getInstance().getBoolean(CleanConfigKeys.accountGameKey, false);
            if (newMineUrlListInfo.getCardApkList() != null && newMineUrlListInfo.getCardApkList().size() > 0) {
                for (CleanNewMineUrlListInfo.ApkListBean apkListBean : newMineUrlListInfo.getCardApkList()) {
                    // Card entries get btnType 0 before filtering, which keeps them out of the
                    // badge count.
                    apkListBean.setBtnType(0);
                }
                filterWeChatApplets(newMineUrlListInfo.getCardApkList());
                // Fewer than three cards left after filtering empties the card list, which also
                // keeps it out of the marker check below.
                if (newMineUrlListInfo.getCardApkList().size() < 3) {
                    newMineUrlListInfo.getCardApkList().clear();
                } else {
                    // Exactly the first three cards are kept, with chirdType -1, 0 and 1. Each
                    // extra card is removed and k stepped back, so with 5 cards index 3 is removed
                    // twice and 3 remain.
                    for (int k = 0; k < newMineUrlListInfo.getCardApkList().size(); k++) {
                        if (k == 0) {
                            newMineUrlListInfo.getCardApkList().get(k).setChirdType(-1);
                        } else if (k == 1) {
                            newMineUrlListInfo.getCardApkList().get(k).setChirdType(0);
                        } else if (k == 2) {
                            newMineUrlListInfo.getCardApkList().get(k).setChirdType(1);
                        } else {
                            newMineUrlListInfo.getCardApkList().remove(k);
                            k--;
                        }
                    }
                }
            }

            if ((newMineUrlListInfo.getSelfApkList() != null && newMineUrlListInfo.getSelfApkList().size() > 0)
                    || (newMineUrlListInfo.getCardApkList() != null && newMineUrlListInfo.getCardApkList().size() > 0)
                    || (newMineUrlListInfo.getApkList() != null && newMineUrlListInfo.getApkList().size() > 0))
            {
                CleanNewMineUrlListInfo.ApkListBean lineBean = new CleanNewMineUrlListInfo.ApkListBean();
                // A new bean with itemType 99 is the only kind of item this method creates; one
                // goes in whenever any of the three lists is non-empty.
                lineBean.setItemType(99);
                list.add(0, lineBean);
            }

            if (newMineUrlListInfo.getSelfApkList() != null && newMineUrlListInfo.getSelfApkList().size() > 0) {
                list.addAll(0, newMineUrlListInfo.getSelfApkList());

                CleanNewMineUrlListInfo.ApkListBean lineBean = new CleanNewMineUrlListInfo.ApkListBean();
                lineBean.setItemType(99);
                list.add(0, lineBean);

                // The same bean objects are already in list, so switching off the bottom line of
                // the last self entry shows in the returned list too.
                newMineUrlListInfo.getSelfApkList().get(newMineUrlListInfo.getSelfApkList().size() - 1).setShowBottomLine(false);
            }


            if (newMineUrlListInfo.getCardApkList() != null && newMineUrlListInfo.getCardApkList().size() > 0) {
                list.addAll(0, newMineUrlListInfo.getCardApkList());
            }
            if (newMineUrlListInfo.getApkList() != null && newMineUrlListInfo.getApkList().size() > 0) {
                // The filtering and trimming above change newMineUrlListInfo's own lists in place,
                // so the caller's object no longer holds the lists it had before.
                list.addAll(0, newMineUrlListInfo.getApkList());
            }
        }
        return list;
    }

    /**
     * 当服务的列表信息改变时，恢复缓存中的提示以及最后一次点击时间
     */
    public void restoreInfoAfterDataChange(final List<CleanNewMineUrlListInfo.ApkListBean> mDataBeanList) {
        // Runs later on TaskExecutor, so mDataBeanList is read on that task's thread, not at call
        // time. Nothing is saved unless both the given list and the cached apk list are non-empty.
        TaskExecutor.executeNormalTask("-195-", new Runnable() {
            @Override
            public void run() {
                final CleanNewMineUrlListInfo cacheBean = PreferenceUtils.getConfigPrefsUtil().getObject("clean_account_weburl_new_26900", CleanNewMineUrlListInfo.class);
                if (mDataBeanList != null && mDataBeanList.size() > 0 && cacheBean != null
                        && cacheBean.getApkList() != null && cacheBean.getApkList().size() > 0) {
                    try {
                        for (CleanNewMineUrlListInfo.ApkListBean apkListBean : cacheBean.getApkList()) {
                            for (CleanNewMineUrlListInfo.ApkListBean beanCache : mDataBeanList) {
                                // Matching is by linkId; if several entries of mDataBeanList
                                // match, the last one wins, since each overwrites tips and
                                // lastClickDay.
                                if (apkListBean.getLinkId() == beanCache.getLinkId()) {
                                    apkListBean.setTips(beanCache.getTips());
                                    apkListBean.setLastClickDay(beanCache.getLastClickDay());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A separate try means a failure here, such as a null self list, still lets
                    // the apk-list updates be saved below. Card entries are not restored.
                    try {
                        for (CleanNewMineUrlListInfo.ApkListBean apkListBean : cacheBean.getSelfApkList()) {
                            for (CleanNewMineUrlListInfo.ApkListBean beanCache : mDataBeanList) {
                                if (apkListBean.getLinkId() == beanCache.getLinkId()) {
                                    apkListBean.setTips(beanCache.getTips());
                                    apkListBean.setLastClickDay(beanCache.getLastClickDay());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Overwrites the whole cached object under the same key that
                    // checkMinePageRedPoint reads.
                    PreferenceUtils.getConfigPrefsUtil().putObject("clean_account_weburl_new_26900", cacheBean);
                }
            }
        });
    }
}
