/*
 * Turns the outcomes of the clean features into analytics events, sent through two channels:
 * SCAgent events that carry SCEntity property maps, and UmengAgent events that are named by a
 * string. Each static method takes a content-type string, and sometimes a source ("comefrom")
 * string, and picks fixed event names by string equality. An unmatched type sends nothing. The
 * class holds no fields. Its only persisted inputs are the news switch read by
 * cleanFinishDoneSCStatic and the first-day flags that staticNoNetActivity reads and clears.
 * dealPageJumpStatic always runs cleanAminPageStatic first and then adds its own jump-source
 * events.
 */
package app.clean.action;

import android.content.Context;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.eldatix.clean.activity.CleanAppApplication;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import app.util.StringUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CleanEventReporter {

    /**
     * 清理动画页面统计
     */
    //清理动画
    public static void cleanAminPageStatic(String contentType, long processData, List<String> processItems) {
        // cleanTpyeId stays null for any type outside the five mapped here, which sends control to
        // the else branch below. A null contentType also lands there, because each comparison
        // calls equals on the literal rather than on the argument.
        String cleanTpyeId = null;
            if ("clean_content_garbageClean".equals(contentType)) {
                cleanTpyeId = "垃圾清理";
            } else if ("clean_content_wxClean".equals(contentType)) {
                cleanTpyeId = "微信专清";
            } else if ("clean_content_qqClean".equals(contentType)) {
                cleanTpyeId = "QQ专清";
            } else if ("clean_content_pic_cache".equals(contentType)) {
                cleanTpyeId = "图片专清";
            } else if ("clean_content_uninstall_file".equals(contentType)) {
                cleanTpyeId = "卸载残留";
            }
        // The five storage-cleaning types share one CLEANUPPAGEVIEW event and differ only in
        // feature_name. is_garbage is false only when processData is exactly 0, so 1 and -1 both
        // report true.
        if (cleanTpyeId != null) {
            SCEntity scEntity = new SCEntity()
                    .put(SCConstant.feature_name, cleanTpyeId)
                    .put(SCConstant.is_garbage, processData == 0 ? false : true)  //有无垃圾，0为false，非0为true
                    .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(processData));
            // The item list is attached only when supplied, so a null list leaves the key out of
            // the event instead of sending an empty value.
            if (processItems != null)
                scEntity.put(SCConstant.scan_garbage_item, processItems);
            SCAgent.onEvent(SCAgent.CLEANUPPAGEVIEW, scEntity);
        } else {
            //加速
            if ("clean_content_memoryClean".equals(contentType)) {
                // Memory and notification cleaning report their own page-view events. Any other
                // type, processclean included, falls through with no event. notification_num is
                // sent as the raw processData, not as a formatted size.
                SCAgent.onEvent(SCAgent.SPEEDUPPAGEVIEW, new SCEntity()
                        .put(SCConstant.IS_MEMORY_FREE, processData == 0 ? false : true)
                        .put(SCConstant.MEMORY_FREE_VOLUME, AppUtil.formetScFileSize(processData)));
            } else if ("clean_content_notifyClean".equals(contentType)) {
                //通知栏清理
                SCAgent.onEvent(SCAgent.NOTIFICATIONCLEANPAGEVIEW, new SCEntity().put("is_garbage", processData == 0 ? false : true).put("notification_num", processData));
            }
        }
    }

    /**
     * 清理完成页面出现新闻列表广告统计
     */
    public static void dalbeRenNewsListAdShow(String contentType, Context mContext) {
        // Matching ignores case, so "SJJS" and "sjjs" both send the first event. Empty or
        // unmatched codes send nothing. These short codes are a different key set from the
        // "clean_content_*" values used elsewhere in this class.
        if (!StringUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("sjjs")) {
            UmengAgent.onEvent(mContext, "jsclean_finish_newsadshow");
        } else if (!StringUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("wxql")) {
            UmengAgent.onEvent(mContext, "wxclean_finish_newsadshow");
        } else if (!StringUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("ljsm")) {
            UmengAgent.onEvent(mContext, "ljclean_finish_newsadshow");
        } else if (!StringUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("qqql")) {
            UmengAgent.onEvent(mContext, "clean_qqfinish_newsadshow");
        }
    }

    /**
     * 清理完成页面执行新闻列表刷新
     */
    public static void dalbeRenNewsListLoadMore(String contentType, String comeFrom, Context mContext) {
        if (!StringUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("sjjs")) {
            // A notification source replaces the usual refresh event instead of adding to it.
            if ("clean_comefrom_notify".equals(comeFrom))
                UmengAgent.onEvent(mContext, "clean_noticeboardclean_finish_newsrefresh");
            else
                UmengAgent.onEvent(mContext, "jsclean_finish_newsrefresh");

        } else if (!StringUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("ljsm")) {
            UmengAgent.onEvent(mContext, "ljclean_finish_newsrefresh");
        } else if (!StringUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("wxql")) {
            UmengAgent.onEvent(mContext, "wxclean_finish_newsrefresh");
        } else if (!StringUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("yyfsj")) {

        }
    }


    /**
     * 完成页统计
     */
    //清理动画完成页
    public static void cleanFinishDoneSCStatic(String contentType, long processData, float currentNetWorkSpeed, String accelerateProgress, long cleanSize, ArrayList<String> names, ArrayList<String> cleanItem) {
        // Both values are read once and attached to every result event below, so each event
        // records the network and news-switch state at the moment of the call. The switch counts
        // as off when it was never stored.
        boolean isHaveNet = NetworkUtils.hasNetWork();
        boolean isSwitchOn = PreferenceUtils.getInstance().getBoolean(CleanConfigKeys.KEY_FINISH_DONE_NEWS_SWITH, false);
        // For the storage-cleaning types, scan volume comes from cleanSize and clean volume from
        // processData. For example, cleanSize 50 MB and processData 30 MB report 50 MB scanned and
        // 30 MB cleaned. is_garbage still keys off processData, so a scan that found items but
        // cleaned 0 reports false.
        if ("clean_content_garbageClean".equals(contentType)) {
            SCEntity scEntity = new SCEntity()
                    .put(SCConstant.feature_name, "垃圾清理")
                    .put(SCConstant.is_garbage, processData == 0 ? false : true)
                    .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(cleanSize))
                    .put(SCConstant.clean_garbage_volume, AppUtil.formetScFileSize(processData))
                    .put("is_under_network", isHaveNet)
                    .put("is_switch_on", isSwitchOn);
            // As in the page-view event, null lists are skipped rather than sent, and the scanned
            // and cleaned lists are checked separately.
            if (names != null)
                scEntity.put(SCConstant.scan_garbage_item, names);
            if (cleanItem != null)
                scEntity.put(SCConstant.clean_garbage_item, cleanItem);
            SCAgent.onEvent(SCAgent.CLEANUPRESULTVIEW, scEntity);
        } else if ("clean_content_memoryClean".equals(contentType) || "clean_content_processclean".equals(contentType)) {
            // memoryClean and processclean share this speed-up result event. Only processData
            // feeds it; cleanSize and both lists are ignored.
            SCAgent.onEvent(SCAgent.SPEEDUPRESULTVIEW, new SCEntity()
                    .put(SCConstant.IS_MEMORY_FREE, processData == 0 ? false : true)
                    .put(SCConstant.MEMORY_FREE_VOLUME, AppUtil.formetScFileSize(processData))
                    .put("is_under_network", isHaveNet)
                    .put("is_switch_on", isSwitchOn));
        } else if ("clean_content_wxClean".equals(contentType)) {
            SCEntity scEntity = new SCEntity()
                    .put(SCConstant.feature_name, "微信专清")
                    .put(SCConstant.is_garbage, processData == 0 ? false : true)
                    .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(cleanSize))
                    .put(SCConstant.clean_garbage_volume, AppUtil.formetScFileSize(processData))
                    .put("is_under_network", isHaveNet)
                    .put("is_switch_on", isSwitchOn);
            if (names != null)
                scEntity.put(SCConstant.scan_garbage_item, names);
            if (cleanItem != null)
                scEntity.put(SCConstant.clean_garbage_item, cleanItem);
            SCAgent.onEvent(SCAgent.CLEANUPRESULTVIEW, scEntity);
        } else if ("clean_content_qqClean".equals(contentType)) {
            SCEntity scEntity = new SCEntity()
                    .put(SCConstant.feature_name, "QQ专清")
                    .put(SCConstant.is_garbage, processData == 0 ? false : true)
                    .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(cleanSize))
                    .put(SCConstant.clean_garbage_volume, AppUtil.formetScFileSize(processData))
                    .put("is_under_network", isHaveNet)
                    .put("is_switch_on", isSwitchOn);
            if (names != null)
                scEntity.put(SCConstant.scan_garbage_item, names);
            if (cleanItem != null)
                scEntity.put(SCConstant.clean_garbage_item, cleanItem);
            SCAgent.onEvent(SCAgent.CLEANUPRESULTVIEW, scEntity);
        } else if ("clean_content_pic_cache".equals(contentType)) {
            SCEntity scEntity = new SCEntity()
                    .put(SCConstant.feature_name, "图片专清")
                    .put(SCConstant.is_garbage, processData == 0 ? false : true)
                    .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(cleanSize))
                    .put(SCConstant.clean_garbage_volume, AppUtil.formetScFileSize(processData))
                    .put("is_under_network", isHaveNet)
                    .put("is_switch_on", isSwitchOn);
            if (names != null)
                scEntity.put(SCConstant.scan_garbage_item, names);
            if (cleanItem != null)
                scEntity.put(SCConstant.clean_garbage_item, cleanItem);
            SCAgent.onEvent(SCAgent.CLEANUPRESULTVIEW, scEntity);
        } else if ("clean_content_uninstall_file".equals(contentType)) {
            SCEntity scEntity = new SCEntity()
                    .put(SCConstant.feature_name, "卸载残留")
                    .put(SCConstant.is_garbage, processData == 0 ? false : true)
                    .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(cleanSize))
                    .put(SCConstant.clean_garbage_volume, AppUtil.formetScFileSize(processData))
                    .put("is_under_network", isHaveNet)
                    .put("is_switch_on", isSwitchOn);
            if (names != null)
                scEntity.put(SCConstant.scan_garbage_item, names);
            if (cleanItem != null)
                scEntity.put(SCConstant.clean_garbage_item, cleanItem);
            SCAgent.onEvent(SCAgent.CLEANUPRESULTVIEW, scEntity);
        } else if ("clean_content_antivirus".equals(contentType)) {
            // The antivirus and upgrade results differ only in which flag gets the NEED value and
            // which gets the DEFAULT value. Sizes and lists are not sent for either.
            SCAgent.onEvent(SCAgent.ANTIVIRUSRESULTVIEW, new SCEntity()
                    .put(SCConstant.IS_VIRUS_DATABASE_UPGRADE, SCConstant.IS_VIRUS_DATABASE_UPGRADE_DEFAULT)
                    .put(SCConstant.IS_ANTIVIRUS, SCConstant.IS_ANTIVIRUS_NEED)
                    .put("is_under_network", isHaveNet)
                    .put("is_switch_on", isSwitchOn));
        } else if ("clean_content_upgrade_antivirus".equals(contentType)) {
            SCAgent.onEvent(SCAgent.ANTIVIRUSRESULTVIEW, new SCEntity()
                    .put(SCConstant.IS_VIRUS_DATABASE_UPGRADE, SCConstant.IS_VIRUS_DATABASE_UPGRADE_NEED)
                    .put(SCConstant.IS_ANTIVIRUS, SCConstant.IS_ANTIVIRUS_DEFAULT)
                    .put("is_under_network", isHaveNet)
                    .put("is_switch_on", isSwitchOn));
        } else if ("clean_content_net_accelerate".equals(contentType)) {
            // progress starts at 0 so the event is still sent when the string is null or
            // unparsable. For example, "42.5" gives 42.5f, while "abc" makes Float.valueOf throw
            // NumberFormatException, which is caught and leaves 0.
            float progress = 0f;
            try {
                if (accelerateProgress != null) {
                    progress = Float.valueOf(accelerateProgress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // currentNetWorkSpeed is passed through unformatted, unlike the sizes in the other
            // branches.
            SCAgent.onEvent(SCAgent.ACCELERATERESULTVIEW, new SCEntity()
                    .put(SCConstant.IS_ACCELERATE, SCConstant.IS_VIRUS_DATABASE_UPGRADE_NEED)
                    .put(SCConstant.CURRENT_NETWORK_SPEED, currentNetWorkSpeed)
                    .put(SCConstant.ACCELERATE_PER, progress)
                    .put("is_under_network", isHaveNet)
                    .put("is_switch_on", isSwitchOn));
        } else if ("clean_content_notifyClean".equals(contentType)) {
            //通知栏清理
            SCAgent.onEvent(SCAgent.NOTIFICATIONCLEANRESULTVIEW, new SCEntity()
                    .put("is_garbage", processData == 0 ? false : true)
                    .put("notification_num", processData)
                    .put("is_under_network", isHaveNet)
                    .put("is_switch_on", isSwitchOn));
        }
    }

    /**
     * 完成页静态，包括点击，返回等
     */
    //清理动画完成页
    public static void cleanFinishDoneStatic(Context mContext, String contentType, String comefrom, boolean isAutoScanClean, long cleansize, float speedCleanSpeed, String speedCleanEngine) {
        // For notifyClean the outer test always holds, because that type is none of garbageClean,
        // memoryClean or processclean. The show event therefore fires on every notification-clean
        // finish whatever comefrom is. Other types that pass the outer test send nothing here.
        if ((!"clean_comefrom_main".equals(comefrom) ||
                !"clean_content_garbageClean".equals(contentType))
                && !"clean_content_memoryClean".equals(contentType) &&
                !"clean_content_processclean".equals(contentType)) {
            if ("clean_content_notifyClean".equals(contentType)) {
                //通知栏清理
                UmengAgent.onEvent(mContext, "clean_noticeboardclean_finish_show");
            }
        }

        //开屏跳转的完成页
        if ("clean_comefrom_splash".equals(comefrom)) {
            // The source blocks below are independent of each other and of the per-type block at
            // the end, so one call can send several events. For example, a splash-started
            // memoryClean finish sends the splash event and also clean_jsclean_finish_show.
            if ("clean_content_memoryClean".equals(contentType)) {
                UmengAgent.onEvent(mContext, UmengAgent.KPSJJS_Finish_Show);
            } else if ("clean_content_wxClean".equals(contentType)) {
                UmengAgent.onEvent(mContext, UmengAgent.KPWXHCL_Finish_Show);
            } else if ("clean_content_pic_cache".equals(contentType)) {
                UmengAgent.onEvent(mContext, UmengAgent.KP_YSCC_Finish_Show);
            }
        }


        //完成页返回
        if ("clean_comefrom_onback".equals(comefrom)) {
            // On the back path processclean gets no event here, even though memoryClean does, and
            // the two antivirus types share one event.
            if ("clean_content_memoryClean".equals(contentType)) {
                UmengAgent.onEvent(mContext, UmengAgent.TCFY_SpeedFinish);
            } else if ("clean_content_garbageClean".equals(contentType)) {
                UmengAgent.onEvent(mContext, UmengAgent.TCFY_CleanFinish);
            } else if ("clean_content_antivirus".equals(contentType) ||
                    "clean_content_upgrade_antivirus".equals(contentType)) {
                UmengAgent.onEvent(mContext, UmengAgent.TCFY_AntivirusFinish);
            } else if ("clean_content_wxClean".equals(contentType)) {
                //退出窗口微信清理完成页面展示
                UmengAgent.onEvent(mContext, "clean_exitwindow_wxclean_finish");
            } else if ("clean_content_net_accelerate".equals(contentType)) {
                //退出窗口网络加速完成页面展示
                UmengAgent.onEvent(mContext, "clean_exitwindow_netspeed_finish");
            }
        }


        //功能消息推送
        if ("clean_comefrom_function_push".equals(comefrom)) {
            // The aggregate push event goes out for every type arriving from a push, before the
            // per-type one. A garbageClean push finish therefore sends two events, and an unlisted
            // type still sends the aggregate.
            UmengAgent.onEvent(mContext, UmengAgent.ALL_FGTS_FinishShows);//所有的功能推送打开后进去完成页
            if ("clean_content_garbageClean".equals(contentType)) {
                UmengAgent.onEvent(mContext, UmengAgent.LJQL_FGTS_FinishShows);
            } else if ("clean_content_memoryClean".equals(contentType)) {
                UmengAgent.onEvent(mContext, UmengAgent.SJJS_FGTS_FinishShows);
            } else if ("clean_content_wxClean".equals(contentType)) {
                UmengAgent.onEvent(mContext, UmengAgent.WXQL_FGTS_FinishShows);
            }
        }

        // This per-type block runs on every call, whatever comefrom is, so it counts all
        // finish-page shows of a type.
        if ("clean_content_garbageClean".equals(contentType)) {
            UmengAgent.onEvent(mContext, "clean_ljclean_finish_show");
        } else if ("clean_content_memoryClean".equals(contentType) ||
                "clean_content_processclean".equals(contentType)) {
            UmengAgent.onEvent(mContext, "clean_jsclean_finish_show");
        } else if ("clean_content_wxClean".equals(contentType)) {
            UmengAgent.onEvent(mContext, "clean_wxclean_finish_show");
        } else if ("clean_content_qqClean".equals(contentType)) {
            // From here on, events are reported against the CleanAppApplication instance or
            // through context-free overloads rather than the passed mContext. A float-sourced QQ
            // finish sends two events.
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_finish_show");
            if ("clean_comefrom_float".equals(comefrom)) {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_suspensionwindow_qqcleanfinish_show");
            }
        } else if ("clean_content_pic_cache".equals(contentType)) {
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_finish_show");
        } else if ("clean_content_uninstall_file".equals(contentType)) {
            // Any positive cleansize takes the first event; 0 or a negative value takes the
            // second.
            if (cleansize > 0)
                UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.xzclLjFinishShows);
            else
                UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.xzclNoLjFinishShows);

        } else if ("clean_content_antivirus".equals(contentType)) {  //查杀完成页
            // For antivirus, cleansize likewise splits the result: above 0 goes to
            // chaShaFinishShow, otherwise to chaShaFinishZero.
            if (cleansize > 0)
                UmengAgent.onEvent(UmengAgent.chaShaFinishShow);
            else
                UmengAgent.onEvent(UmengAgent.chaShaFinishZero);

        } else if ("clean_content_upgrade_antivirus".equals(contentType)) {  //升级完成页
            // An upgrade finish sends a single event whatever cleansize is.
            UmengAgent.onEvent("clean_virusup_finish_show");
        } else if ("clean_content_net_accelerate".equals(contentType)) {
            // Both conditions are needed for netSpeedFinishShow. For example, speed 3.2 with a
            // null engine, or speed 0 with an engine, takes the else event.
            if (speedCleanSpeed > 0 && speedCleanEngine != null) {
                UmengAgent.onEvent(UmengAgent.netSpeedFinishShow);
            } else {
                UmengAgent.onEvent(UmengAgent.netSpeedNoLjFinishShows);
            }

        }
        // Sent in addition to any type event, even when contentType matched nothing above.
        if (isAutoScanClean) {
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_finish");
        }
    }

    //页面跳转动作
    public static void dealPageJumpStatic(String contentType, int processData, String comeFrom, long cleanSize, List<String> processItems) {
        //清理动画统计
        cleanAminPageStatic(contentType, cleanSize, processItems);

        //页面跳转统计
        if (!StringUtils.isEmpty(contentType)) {

            // The page-view statistics have already run by this point, using cleanSize as the
            // amount. Here processData is used only as a jump code. pageType lets the second
            // switch group memoryClean with processclean, and it stays -1 for unlisted types,
            // which matches no case.
            int pageType = -1;
            switch (contentType) {
                case "clean_content_garbageClean":
                    pageType = 0;
                    break;
                case "clean_content_memoryClean":
                    pageType = 1;
                    break;
                case "clean_content_processclean":
                    pageType = 2;
                    break;
                case "clean_content_wxClean":
                    pageType = 3;
                    break;
                case "clean_content_qqClean":
                    pageType = 4;
                    break;
                case "clean_content_pic_cache":
                    pageType = 5;
                    break;
                case "clean_content_notifyClean":
                    pageType = 6;
                    break;
                case "clean_content_uninstall_file":
                    pageType = 7;
                    break;
            }

            // notifyClean (6) and uninstall_file (7) get a code but no case, so they send nothing
            // beyond the page-view event.
            switch (pageType) {
                case 0:    //处理垃圾清理页面跳转的统计
                    // processData values 1 and 2 choose between two notification-click events; any
                    // other value sends neither.
                    if (processData == 1) { //1小时跳转
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_news_ljclean_1hours_inform_click");
                    } else if (processData == 2) { //24小时跳转
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_news_ljclean_24hours_inform_click");
                    }

                    // This check is independent of processData, so one call can send both a timed
                    // click and the notification-board click.
                    if ("clean_comefrom_notify".equals(comeFrom)) {//通知栏跳转过来
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "click_noticeboardtrashclean");
                    }

                    break;
                case 1:
                case 2:    //处理加速，进程跳转页面跳转的统计，
                    // A notification source sends two events for both memoryClean and
                    // processclean. Any other source sends none.
                    if ("clean_comefrom_notify".equals(comeFrom)) {//通知栏跳转过来
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_jsclean_inform_click");
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_notificationpush_memoryacceleration_receivedclick");
                    }

                    break;
                case 3:
                    // wxClean reports only when processData is 1 and the source is the
                    // notification, both together.
                    if (processData == 1) {//处理悬浮窗口统计
                        if ("clean_comefrom_notify".equals(comeFrom)) {
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_popup_suspension_notice_wxclean_click");
                        }
                    }
                    break;
            }
        }
    }


    /**
     * 直接关闭完成页的统计
     */
    //清理动画完成页
    public static void staticFinishSwitchClose(Context mContext, String contentType) {
        // Only garbage and speed finish pages report a close. Every other type is silent.
        if ("clean_content_garbageClean".equals(contentType)) {
            UmengAgent.onEvent(mContext, "clean_ljclean_finish_close");
        } else if ("clean_content_memoryClean".equals(contentType) ||
                "clean_content_processclean".equals(contentType)) {
            UmengAgent.onEvent(mContext, "clean_jsclean_finish_close");
        }
    }

    /**
     * 没网络的统计
     */
    public static void staticNoNetActivity(Context mContext, String contentType) {
        //没网络统计

        if ("clean_content_garbageClean".equals(contentType)) {//垃圾清理

            // The first-clean event needs the stored first-day value to equal today's TimeUtils
            // day. The flag key includes versionName and starts true. It is cleared before the
            // event is sent, so the event goes out at most once per versionName.
            if (PreferenceUtils.getInstance().getInt("clean_newuser_first_day_click") == TimeUtils.getTimeByDay()) {
                if (PreferenceUtils.getInstance().getBoolean("clean_first_done_clean_no_net" + CleanAppApplication.versionName, true)) {
                    PreferenceUtils.getInstance().putBoolean("clean_first_done_clean_no_net" + CleanAppApplication.versionName, false);
                    UmengAgent.onEvent(mContext, "clean_news_ljclean_firstclean_nonet");
                }
            }

            // Sent on every no-network show, whether or not the first-day event fired.
            UmengAgent.onEvent(mContext, "clean_ljclean_nonetwork_show");

        } else if ("clean_content_memoryClean".equals(contentType) ||
                "clean_content_processclean".equals(contentType)) {//加速清理  进程管理

            // Same pattern with a separate speed flag, so the garbage and speed first-day events
            // are counted independently of each other.
            if (PreferenceUtils.getInstance().getInt("clean_newuser_first_day_click") == TimeUtils.getTimeByDay()) {
                if (PreferenceUtils.getInstance().getBoolean("clean_first_done_speed_no_net" + CleanAppApplication.versionName, true)) {
                    PreferenceUtils.getInstance().putBoolean("clean_first_done_speed_no_net" + CleanAppApplication.versionName, false);
                    UmengAgent.onEvent(mContext, "clean_news_jsclean_firstclean_nonet");
                }
            }

            UmengAgent.onEvent(mContext, "clean_jsclean_nonetwork_show");

        } else if ("clean_content_wxClean".equals(contentType)) {      //微信清理
            // WeChat and picture cleaning send a single event with no first-day check. Any other
            // type sends nothing.
            UmengAgent.onEvent(mContext, "clean_wxclean_nonetwork_click");
        } else if ("clean_content_pic_cache".equals(contentType)) {                //图片专清无网络
            UmengAgent.onEvent(mContext, "clean_picclean_nonetwork_click");
        }
    }
}
