/*
 * Static helpers for the cleaning flow; the class holds no state of its own.
 * dealCleaningGarbageData starts the work for a cleaning action, choosing by action and by where
 * the request came from. dealPageJumpData runs for the result page: it adds to totals and
 * timestamps in PrefsUtil2, sends float-state broadcasts and reduces memory. The lookup methods
 * map one content key to a business ad key, a finish-page tag and a finish ad code, and
 * dealPageAdFetch pairs that ad code with the config fetched for the same content.
 */
package app.clean.action;

import android.content.Intent;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigAndCodesBean;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import lib.clean.core.ad.AdConfigManager;
import com.eldatix.clean.dalberen.bean.CleanPageActionBean;
import com.eldatix.clean.entity.CleanEventBusEntity;

import ad.business.CleanBusinessAdControler;
import app.clean.dialog.CleanFileUtil;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.CleanNotifyHelper;
import app.util.GarbageBackScanUtil;
import app.util.GarbageScanner;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.StringUtils;
import app.util.TaskExecutor;
import app.util.TimeUtils;

import de.greenrobot.event.EventBus;

public class CleanActionHelper {

    /**
     * 处理清理过程统计数据
     */
    public static void dealCleaningGarbageData(String from, String action) {
        // Only these four actions do anything. Because equals is called on the literal, a null or
        // unknown action falls through without effect.
        if ("startCleanMemory".equals(action)) {
            // The source only selects the label passed to getMemorySizeAndClean. A from value
            // other than these three leaves the memory action doing nothing.
            if ("clean_comefrom_notify".equals(from)) {
                    new GarbageScanner(CleanAppApplication.getInstance()).getMemorySizeAndClean("notify_memory_clean");
                } else if ("clean_comefrom_float".equals(from)) {
                    new GarbageScanner(CleanAppApplication.getInstance()).getMemorySizeAndClean("float_memory_clean");
                } else if ("clean_comefrom_main".equals(from)) {
                    new GarbageScanner(CleanAppApplication.getInstance()).getMemorySizeAndClean("main_onekey_clean");
                }
        } else if ("scanAndClean".equals(action)) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.CLASS_TAG, "CleaningGarbageActivity---doInBackGround --scanAndClean-- ");
            // The scan runs through TaskExecutor so the caller's thread is not held. Inside, the
            // order is: set the stored total to zero, set delete-after-scan, then start the scan
            // with -1.
            TaskExecutor.executeNormalTask("-182-", new Runnable() {
                @Override
                public void run() {
                    GarbageBackScanUtil.getInstance().putTotalSize(0L);
                    GarbageBackScanUtil.getInstance().deleteAfterScan(true);
                    GarbageBackScanUtil.getInstance().scanAllGarbageInBackGround(-1);
                }
            });
            // Stored as the day value from TimeUtils.getTimeByDay, not milliseconds like the other
            // timestamps here. Readers of this key must therefore compare days.
            PrefsUtil2.getInstance().putInt("clean_last_click_clean_garbage", TimeUtils.getTimeByDay());
        } else if ("notifyWxClean".equals(action)) {
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_notice_wxclean_click");
            // The event is logged on the calling thread; only the easy-clean work with argument
            // true is moved to the background.
            TaskExecutor.executeNormalTask("-CleaningGarbageActivity-onFinish-261--", new Runnable() {
                @Override public void run() {
                new CleanFileUtil().getEasyCleanBackGround(true);
                }
            });
        } else if ("notifyManagerClean".equals(action)) {
            // The broadcast carries only key and action extras; the notification manager is then
            // refreshed directly.
            CleanAppApplication.getInstance().sendBroadcast(new Intent().putExtra("key", "cleanNotifyService")
                    .putExtra("action", "clearData").setAction("android.intent.action.SHYZ_TOUTIAO"));
            CleanNotifyHelper.getInstance().sendNotifyManager(CleanAppApplication.getInstance());
        }
    }



    /**
     * 处理清理result页面打点其他数据
     */
    public static void dealPageJumpData(String content, String from, long size) {
        // Only float and notify sources add the cleaned size to today's total, for example a
        // stored 1000 plus size 500 becomes 1500. A main or empty source leaves the total
        // unchanged.
        if (!StringUtils.isEmpty(from)) {
            switch (from) {
                case "clean_comefrom_float":
                    PrefsUtil2.getInstance().putLong("clean_today_total_clean_garbage",PrefsUtil2.getInstance().getLong("clean_today_total_clean_garbage", 0L) + size);
                    break;
                case "clean_comefrom_notify":
                    PrefsUtil2.getInstance().putLong("clean_today_total_clean_garbage",PrefsUtil2.getInstance().getLong("clean_today_total_clean_garbage", 0L) + size);
                    break;
                default:
                    break;
            }
        }
        // The emptiness check also keeps null out of the switch, since switching on a null String
        // throws NullPointerException.
        if (!StringUtils.isEmpty(content)) {
            switch (content) {
                //垃圾清理
                case "clean_content_garbageClean":

                    //内存清理
                case "clean_content_memoryClean":
                    if ("clean_content_garbageClean".equals(content)) {
                        // Sets a static flag on the application before the broadcast, so it is
                        // visible to anything that checks it later.
                        CleanAppApplication.trimNotified = true;
                        CleanAppApplication.getInstance().sendBroadcast(new Intent().putExtra("key", "changeFloatState")
                                .putExtra("action", "cleanGarbage").setAction("android.intent.action.SHYZ_TOUTIAO"));
                        // Both keys receive the same current time in milliseconds.
                        PrefsUtil2.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
                        PrefsUtil2.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis());
                        EventBus.getDefault().post(new CleanEventBusEntity(
                                "update_service_notification"));
                    } else {
                        CleanAppApplication.getInstance().sendBroadcast(new Intent().putExtra("key", "changeFloatState")
                                .putExtra("action", "cleanMemory").setAction("android.intent.action.SHYZ_TOUTIAO"));
                        PrefsUtil2.getInstance().putLong("clean_memory_clean_last", System.currentTimeMillis());

                        // Order kept here: reduce memory, read the memory percentage, then call
                        // cleanOneType for the memory type on the background scan helper.
                        AppUtil.memoryReduce();
                        AppUtil.getMemoryPer();
                        GarbageBackScanUtil.getInstance().cleanOneType("type_memory");
                    }

                    break;
                //进程清理
                case "clean_content_processclean":
                    // Repeats the memory-clean steps of the case above, reached directly rather
                    // than by fall-through.
                    CleanAppApplication.getInstance().sendBroadcast(new Intent().putExtra("key", "changeFloatState")
                            .putExtra("action", "cleanMemory").setAction("android.intent.action.SHYZ_TOUTIAO"));
                    PrefsUtil2.getInstance().putLong("clean_memory_clean_last", System.currentTimeMillis());

                    AppUtil.memoryReduce();
                    AppUtil.getMemoryPer();

                    GarbageBackScanUtil.getInstance().cleanOneType("type_memory");

                    break;

                case "clean_content_wxClean":
                    // This case and the next three only record the click time in milliseconds,
                    // each under its own preference key.
                    PrefsUtil2.getInstance().putLong("clean_last_click_clean_wx_time", System.currentTimeMillis());
                    break;
                case "clean_content_qqClean":
                    PrefsUtil2.getInstance().putLong("clean_last_click_clean_tencent_qq_time", System.currentTimeMillis());
                    break;

                case "clean_content_pic_cache":
                    PrefsUtil2.getInstance().putLong("clean_last_click_clean_gallery_time", System.currentTimeMillis());
                    break;

                case "clean_content_uninstall_file":
                    PrefsUtil2.getInstance().putLong("clean_last_click_clean_uninstall_time", System.currentTimeMillis());
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * 获取广告标识
     */
    public static String getBusinessAdCode(String content) {
        // Memory and process cleaning share one key, and so do the two antivirus contents. Any
        // unmatched content, null included, gets cleanFinishKey.
        if ("clean_content_memoryClean".equals(content) || "clean_content_processclean".equals(content)) {
            return CleanBusinessAdControler.speedFinishKey;
        } else if ("clean_content_pic_cache".equals(content)) {
            return CleanBusinessAdControler.picCacheFinishKey;
        } else if ("clean_content_notifyClean".equals(content)) {
            return CleanBusinessAdControler.noticeFinishKey;
        } else if ("clean_content_wxClean".equals(content)) {
            return CleanBusinessAdControler.wechatFinishKey;
        } else if ("clean_content_qqClean".equals(content)) {
            return CleanBusinessAdControler.qqFinishKey;
        } else if ("clean_content_uninstall_file".equals(content)) {
            return CleanBusinessAdControler.uninstallFileKey;
        } else if("clean_content_antivirus".equals(content) || "clean_content_upgrade_antivirus".equals(content)){
            return CleanBusinessAdControler.antivirusFinishKey;
        }else if("clean_content_net_accelerate".equals(content)){
            return CleanBusinessAdControler.netAccelerateKey;
        } else {
            return CleanBusinessAdControler.cleanFinishKey;
        }
    }

    /**
     * 获取完成页标识
     */
    public static String getFinishPageTag(String content) {
        // Notification cleaning returns the same tag as memory and process. The short-video list
        // has a tag only here, whereas getBusinessAdCode sends it to its default.
        if ("clean_content_memoryClean".equals(content) || "clean_content_processclean".equals(content)) {
            return "sjjs";
        } else if ("clean_content_pic_cache".equals(content)) {
            return "tpzq";
        } else if ("clean_content_notifyClean".equals(content)) {
            return "sjjs";
        } else if ("clean_content_wxClean".equals(content)) {
            return "wxql";
        } else if ("clean_content_qqClean".equals(content)) {
            return "qqql";
        } else if ("clean_content_uninstall_file".equals(content)) {
            return "xzcl";
        } else if ("clean_content_antivirus".equals(content) || "clean_content_upgrade_antivirus".equals(content)){
            return "sjsd";
        }else if("clean_short_video_list".equals(content)){
            return "dspzq";
        }else if("clean_content_net_accelerate".equals(content)){
            return "wljs";
        }else {
            return "ljsm";
        }
    }


    /**
     * 获取完成页广告位
     */
    public static String getNewFinishAdCode(String content) {
        // For example, clean_content_wxClean gives "clean_finish_wxql_ad", and an unknown or null
        // content gives "clean_finish_ljsm_ad".
        return "clean_finish_" + getFinishPageTag(content) + "_ad";
    }

    public static DalbeRenConfigAndCodesBean dealPageAdFetch(String content) {
        // The config is looked up before the ad request, and both use the same content. Only the
        // config goes into the returned bean, not the outcome of the request.
        DalbeRenConfigBean bean = AdConfigManager.getInstance().getFinishConfigBeanByContent(content);
        AdConfigManager.getInstance().requestAd(getNewFinishAdCode(content));
        return new DalbeRenConfigAndCodesBean(bean);
    }

    public static String getPageAdCode(CleanPageActionBean cleanPageActionBean) {
        // A null bean or any page type other than 4 yields the back-ad code.
        return cleanPageActionBean != null && cleanPageActionBean.getPageType() == 4 ? "clean_animation_fullvideo_ad" : "clean_finish_page_back_adcp";
    }
}
