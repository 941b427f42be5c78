/*
 * Maps Android activities and support fragments to readable page titles and reports page-view
 * start and end events through SCAgent, measuring how long each page stayed open. Each start
 * method picks a title, either by instanceof checks on the page object or by a function flag
 * string for animation and completion screens. It then stores the current time in pageStartTimes
 * under the page's toString() value and sends a PAGE_VIEW event with the title and class name. The
 * matching end method derives the title the same way, reads that stored time, sends PAGE_VIEW_OVER
 * with the elapsed whole seconds, and removes the entry. A start must therefore come before its
 * end on the same instance, and pages that get no title are skipped by both.
 */
package app.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.eldatix.clean.activity.CleanApkManagerActivity;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanMusicActivity;
import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.activity.CleanScanResultListActivity;
import com.eldatix.clean.activity.CleanShortNewVideoActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.activity.CleanVideoActivity;
import com.eldatix.clean.activity.DocumentActivity;
import com.eldatix.clean.antivirus.CleanVirusAnimationActivity;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.fragment.CleanMainFragmentScrollView;
import com.eldatix.clean.fragment.CleanMineFragmentNew;
import com.eldatix.clean.netaccelerate.activity.WifiSpeedAnimActivity;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairActivity;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.piccache.CleanPicCacheListDetailActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.qqclean.CleanQqDeepActivity;
import com.eldatix.clean.qqclean.CleanQqEasyActivity;
import com.eldatix.clean.redpacket.activity.RedPacketSettingActivity;
import com.eldatix.clean.residue.CleanResidueActivity;
import com.eldatix.clean.residue.CleanResidueDetailActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.similarpic.CleanSimilarPicActivity;
import com.eldatix.clean.upgradeantivirus.UpgradeAntivirusActivity;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.clean.wxclean.CleanWxContentActivity;
import com.eldatix.clean.wxclean.CleanWxDeepActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面事件统计工具类
 */
public class PageViewTracker {

    // 保存页面开始时间
    public static Map<String, Long> pageStartTimes = new HashMap<>();

    /**
     * 页面统计开始
     */
    public static void pageStart(Activity activity) {
        // Null means the activity is not tracked; the chain below must stay identical to
        // getActivityTitleName, or pageEnd(Activity) would find no title and never close a view
        // started here.
        String pageTitle = null;
        // Branches are tested in order and the first instanceof match wins, so a subclass of any
        // listed class gets that class's title.
        if (activity instanceof CleanSplashActivity) {
            pageTitle = "启动页";
        } else if (activity instanceof CleanScanResultListActivity) {
            pageTitle = "垃圾详情页";
        } else if (activity instanceof CleanWxDeepActivity) {
            pageTitle = "微信文件页";
        } else if (activity instanceof CleanWxClearNewActivity) {
            pageTitle = "微信专清主页";
        } else if (activity instanceof CleanWxContentActivity) {
            pageTitle = "微信专清详情页";
        } else if(activity instanceof CleanShortVideoActivity) {
            pageTitle = "短视频专清主页";
        } else if(activity instanceof CleanShortNewVideoActivity) {
            pageTitle = "短视频专清详情页";
        } else if (activity instanceof CleanVirusAnimationActivity || activity instanceof UpgradeAntivirusActivity) {
            pageTitle = "手机杀毒动画页";
        } else if (activity instanceof CleanPicCacheActivity) {
            pageTitle = "图片专清主页";
        } else if (activity instanceof CleanPicCacheListDetailActivity) {
            pageTitle = "图片专清详情页";
        } else if(activity instanceof WifiSpeedAnimActivity){
            pageTitle = "网络加速页";
        } else if(activity instanceof CleanResidueActivity) {
            pageTitle = "卸载残留主页";
        } else if (activity instanceof CleanResidueDetailActivity) {
            pageTitle = "卸载残留详情页";
        } else if(activity instanceof CleanQqClearActivity) {
            pageTitle = "QQ专清主页";
        } else if (activity instanceof CleanQqEasyActivity) {
            pageTitle = "QQ专清详情页";
        } else if (activity instanceof CleanNotifyCleanActivity) {
            pageTitle = "通知栏清理主页";
        } else if(activity instanceof CleanPermissionRepairActivity) {
            pageTitle = "失去保护页";
        } else if(activity instanceof CleanApkManagerActivity) {
            pageTitle = "安装包";
        } else if(activity instanceof DocumentActivity) {
            pageTitle = "文档页";
        } else if(activity instanceof CleanMusicActivity) {
            pageTitle = "音乐管理页";
        } else if(activity instanceof CleanVideoActivity) {
            pageTitle = "视频管理页";
        } else if(activity instanceof CleanPhotoActivityNew) {
            pageTitle = "相册管理页";
        } else if(activity instanceof CleanSimilarPicActivity) {
            pageTitle = "相似图片页";
        } else if(activity instanceof CleanAppManagerActivity) {
            pageTitle = "软件管理页";
        } else if(activity instanceof RedPacketSettingActivity) {
            pageTitle = "红包助手页";
        } else if(activity instanceof CleanQqDeepActivity) {
            pageTitle = "QQ文件页";
        }
        // Untracked activities neither store a start time nor send an event, so a later pageEnd
        // for them finds nothing and also stays silent.
        if(pageTitle != null) {

            // The key is the activity's toString() result, so pageEnd only finds this entry when
            // called on an object whose toString() matches; calling start twice overwrites the
            // time, and duration is then measured from the latest call.
            pageStartTimes.put(activity.toString(), System.currentTimeMillis());

            // 记录页面开始浏览
            SCEntity entity = new SCEntity();
            // put returns the entity, which lets both fields be chained; PAGE_URL carries the
            // fully qualified class name rather than a real URL.
            entity.put(SCConstant.PAGE_TITLE, pageTitle)
                    .put(SCConstant.PAGE_URL, activity.getClass().getName());
            // Sends the view-begin event at once; the duration is only computed and sent by the
            // matching end call.
            SCAgent.onEvent(SCAgent.PAGE_VIEW, entity);
        }

    }

    /**
     * 页面统计开始
     */
    public static void pageStartBySelf(Activity activity) {
        // Kept apart from pageStart so this activity is counted only when it calls this method
        // itself; pageStart(Activity) gives it no title, so a generic lifecycle call records
        // nothing for it.
        String pageTitle = null;
        if (activity instanceof CleanPermissionSDK23Activity) {
            pageTitle = "首次协议页";
        }
        if(pageTitle != null) {

            pageStartTimes.put(activity.toString(), System.currentTimeMillis());

            // 记录页面开始浏览
            SCEntity entity = new SCEntity();
            entity.put(SCConstant.PAGE_TITLE, pageTitle)
                    .put(SCConstant.PAGE_URL, activity.getClass().getName());
            SCAgent.onEvent(SCAgent.PAGE_VIEW, entity);
        }

    }

    /**
     * 页面统计开始 Fragment
     */
    public static void pageStart(Fragment fragment) {
        // A fragment that reports getUserVisibleHint() false is skipped; a null fragment is also
        // skipped instead of throwing.
        if(fragment != null && fragment.getUserVisibleHint()) {
            String pageTitle = null;
            // Same three titles as getFragmentTitleName, which pageEndByHide uses to close views
            // opened here.
            if (fragment instanceof CleanMainFragmentScrollView) {
                pageTitle = "清理首页";
            } else if (fragment instanceof CleanMineFragmentNew) {
                pageTitle = "我的页";
            } else if (fragment instanceof CleanBigGarbageFragment) {
                pageTitle = "手机瘦身页";
            }
            if(pageTitle != null) {
                // Fragment keys live in the same map as activity keys; they stay separate only as
                // long as the toString() values differ.
                pageStartTimes.put(fragment.toString(), System.currentTimeMillis());

                // 记录页面开始浏览
                SCEntity entity = new SCEntity();
                entity.put(SCConstant.PAGE_TITLE, pageTitle)
                        .put(SCConstant.PAGE_URL, fragment.getClass().getName());
                SCAgent.onEvent(SCAgent.PAGE_VIEW, entity);
            }
        }
    }




    /**
     * 页面统计开始（动画页面 特殊逻辑）
     */
    public static void pageStartAnim(Activity activity, String functionFlag) {
        // The title comes from the flag, not the activity type, so one activity class can report
        // different pages; a null or unknown flag gives null and nothing is recorded.
        String pageTitle = getActivityTitleByContent(functionFlag);

        if(pageTitle != null) {
            // The stored time is keyed by the activity alone, so pageEndAnim must be called on the
            // same instance, and any other start on that instance overwrites it.
            pageStartTimes.put(activity.toString(), System.currentTimeMillis());

            // 记录页面开始浏览
            SCEntity entity = new SCEntity();
            entity.put(SCConstant.PAGE_TITLE, pageTitle)
                    .put(SCConstant.PAGE_URL, activity.getClass().getName());
            SCAgent.onEvent(SCAgent.PAGE_VIEW, entity);
        }

    }

    /**
     * Maps a function flag to the animation-page title by exact, case-sensitive string comparison;
     * calling equals on the literal makes a null flag simply fall through to null.
     */
    public static String getActivityTitleByContent(String functionFlag) {
        String pageTitle = null;
        if ("clean_content_garbageClean".equals(functionFlag)) {
            pageTitle = "垃圾清理动画页";
        } else if("clean_content_memoryClean".equals(functionFlag) || "clean_content_processclean".equals(functionFlag)){
            pageTitle = "手机加速页";
        } else if ("clean_content_wxClean".equals(functionFlag)) {
            pageTitle = "微信专清动画页";
        } else if ("clean_content_qqClean".equals(functionFlag)) {
            pageTitle = "QQ专清动画页";
        } else if ("clean_content_pic_cache".equals(functionFlag)) {
            pageTitle = "图片专清动画页";
        } else if ("clean_content_uninstall_file".equals(functionFlag)) {
            pageTitle = "卸载残留动画页";
        } else if ("clean_content_net_accelerate".equals(functionFlag)) {
            pageTitle = "网络加速动画页";
        } else if ("clean_content_notifyClean".equals(functionFlag)) {
            pageTitle = "通知栏清理动画页";
        }
        // Flags such as the antivirus ones are absent here, so the animation methods record
        // nothing for them, while the completion methods do.
        return pageTitle;
    }

    /**
     * 页面统计结束（动画页面 特殊逻辑）
     */
    public static void pageEndAnim(Activity activity, String functionFlag) {
        // Recomputes the title from the flag; if the flag differs from the one passed to
        // pageStartAnim, the event carries the new title but still uses the stored time found by
        // the activity key.
        String pageTitle = getActivityTitleByContent(functionFlag);

        if(pageTitle != null) {
            // A missing entry means no start was recorded or this view was already ended; then no
            // event is sent, so a second end call does nothing.
            Long startTime = pageStartTimes.get(activity.toString());
            if(startTime != null) {
                // Elapsed milliseconds are divided as longs and truncated to whole seconds before
                // the int cast; for example a start at 10000 and end at 12999 gives 2999 / 1000 =
                // 2, and anything under one second gives 0.
                int pageDuration = (int) ((System.currentTimeMillis()-startTime) / 1000);

                // 记录页面结束浏览
                SCEntity entity = new SCEntity();
                entity.put(SCConstant.PAGE_TITLE, pageTitle)
                        .put(SCConstant.PAGE_URL, activity.getClass().getName())
                        .put(SCConstant.PAGE_DURATION, pageDuration);
                SCAgent.onEvent(SCAgent.PAGE_VIEW_OVER, entity);

                // Removing the entry keeps the map from growing with finished pages and keeps a
                // repeated end call from sending a second event.
                pageStartTimes.remove(activity.toString());
            }
        }

    }

    /**
     * 页面统计开始（完成页面）
     */
    public static void pageStartFinish(Activity activity, String functionFlag) {
        // Uses the completion-title mapping, so an activity can report a completion page that
        // differs from its animation page for the same flag.
        String pageTitle = getActivityFinishTitleByContent(functionFlag);

        if(pageTitle != null) {
            pageStartTimes.put(activity.toString(), System.currentTimeMillis());
            // 记录页面开始浏览
            SCEntity entity = new SCEntity();
            entity.put(SCConstant.PAGE_TITLE, pageTitle)
                    .put(SCConstant.PAGE_URL, activity.getClass().getName());
            SCAgent.onEvent(SCAgent.PAGE_VIEW, entity);
        }

    }

    /**
     * Same exact-match scheme as getActivityTitleByContent but with completion titles; it also
     * covers both antivirus flags, which the animation mapping does not.
     */
    public static String getActivityFinishTitleByContent(String functionFlag) {
        String pageTitle = null;
        if ("clean_content_garbageClean".equals(functionFlag)) {
            pageTitle = "垃圾清理完成页";
        } else if("clean_content_memoryClean".equals(functionFlag) || "clean_content_processclean".equals(functionFlag)){
            pageTitle = "加速完成页";
        } else if ("clean_content_wxClean".equals(functionFlag)) {
            pageTitle = "微信专清完成页";
        } else if ("clean_content_qqClean".equals(functionFlag)) {
            pageTitle = "QQ专清完成页";
        } else if ("clean_content_pic_cache".equals(functionFlag)) {
            pageTitle = "图片专清完成页";
        } else if ("clean_content_uninstall_file".equals(functionFlag)) {
            pageTitle = "卸载残留完成页";
        } else if ("clean_content_antivirus".equals(functionFlag)) {
            pageTitle = "杀毒完成页";
        } else if ("clean_content_upgrade_antivirus".equals(functionFlag)) {
            pageTitle = "杀毒完成页";
        } else if ("clean_content_net_accelerate".equals(functionFlag)) {
            pageTitle = "网络加速完成页";
        } else if ("clean_content_notifyClean".equals(functionFlag)) {
            pageTitle = "通知栏清理完成页";
        }

        return pageTitle;
    }

    /**
     * 页面统计结束（完成页面）
     */
    public static void pageEndFinish(Activity activity, String functionFlag) {
        // Must use the same flag as pageStartFinish for the title to match; the lookup itself
        // depends only on the activity key.
        String pageTitle = getActivityFinishTitleByContent(functionFlag);

        if(pageTitle != null) {
            Long startTime = pageStartTimes.get(activity.toString());
            if(startTime != null) {
                // Same truncating seconds calculation as the other end methods: 59999 ms gives 59.
                int pageDuration = (int) ((System.currentTimeMillis()-startTime) / 1000);


                SCEntity entity = new SCEntity();
                entity.put(SCConstant.PAGE_TITLE, pageTitle)
                        .put(SCConstant.PAGE_URL, activity.getClass().getName())
                        .put(SCConstant.PAGE_DURATION, pageDuration);
                SCAgent.onEvent(SCAgent.PAGE_VIEW_OVER, entity);


                // Clears the entry only after the event is sent, so the key is gone for any later
                // end on this instance.
                pageStartTimes.remove(activity.toString());
            }
        }

    }

    /**
     * 页面统计结束 Fragment
     */
    public static void pageEnd(Fragment fragment) {
        // Both the start and end methods require the visibility hint to be true when they are
        // called; if it is already false here, no event is sent and the start time stays in the
        // map, which is what pageEndByHide handles.
        if(fragment != null && fragment.getUserVisibleHint()) {
            String pageTitle = null;
            if (fragment instanceof CleanMainFragmentScrollView) {
                pageTitle = "清理首页";
            } else if (fragment instanceof CleanMineFragmentNew) {
                pageTitle = "我的页";
            } else if (fragment instanceof CleanBigGarbageFragment) {
                pageTitle = "手机瘦身页";
            }
            if(pageTitle != null) {
                // Looks up with fragment.toString(), the same key pageStart(Fragment) stored.
                Long startTime = pageStartTimes.get(fragment.toString());
                if(startTime != null) {
                    // For example, 125400 ms visible gives 125 seconds.
                    int pageDuration = (int) ((System.currentTimeMillis()-startTime) / 1000);

                    // 记录页面结束浏览

                    SCEntity entity = new SCEntity();
                    entity.put(SCConstant.PAGE_TITLE, pageTitle)
                            .put(SCConstant.PAGE_URL, fragment.getClass().getName())
                            .put(SCConstant.PAGE_DURATION, pageDuration);
                    SCAgent.onEvent(SCAgent.PAGE_VIEW_OVER, entity);

                    pageStartTimes.remove(fragment.toString());
                }
            }
        }
    }

    /**
     * 页面统计结束
     */
    public static void pageEnd(Activity activity) {
        // Title lookup must give the same result as pageStart(Activity) for this page; a null
        // title skips even the map lookup, so a stored entry for an untracked key would never be
        // removed here.
        String pageTitle = getActivityTitleName(activity);
        if(pageTitle != null) {
            // No entry means no matching start, so nothing is sent.
            Long startTime = pageStartTimes.get(activity.toString());
            if(startTime != null) {
                // Whole seconds, rounded toward zero by integer division.
                int pageDuration = (int) ((System.currentTimeMillis()-startTime) / 1000);

                // 记录页面结束浏览
                SCEntity entity = new SCEntity();
                entity.put(SCConstant.PAGE_TITLE, pageTitle)
                        .put(SCConstant.PAGE_URL, activity.getClass().getName())
                        .put(SCConstant.PAGE_DURATION, pageDuration);
                SCAgent.onEvent(SCAgent.PAGE_VIEW_OVER, entity);

                // Removing here is what makes a later pageEnd for the same instance a no-op.
                pageStartTimes.remove(activity.toString());
            }
        }

    }
    /**
     * 页面统计结束
     */
    public static void pageEndBySelf(Activity activity) {
        // Closes views opened by pageStartBySelf; it uses the self-only title lookup, so
        // pageEnd(Activity) would not close them.
        String pageTitle = getActivityTitleNameSelf(activity);
        if(pageTitle != null) {
            Long startTime = pageStartTimes.get(activity.toString());
            if(startTime != null) {
                int pageDuration = (int) ((System.currentTimeMillis()-startTime) / 1000);

                // 记录页面结束浏览
                SCEntity entity = new SCEntity();
                entity.put(SCConstant.PAGE_TITLE, pageTitle)
                        .put(SCConstant.PAGE_URL, activity.getClass().getName())
                        .put(SCConstant.PAGE_DURATION, pageDuration);
                SCAgent.onEvent(SCAgent.PAGE_VIEW_OVER, entity);

                pageStartTimes.remove(activity.toString());
            }
        }

    }


    /**
     * 页面统计结束 Fragment（不检查可见状态）
     */
    public static void pageEndByHide(Fragment fragment) {
        // Unlike pageEnd(Fragment), the visibility hint is not checked, so this closes a view even
        // after the fragment is already marked invisible; only a null fragment is skipped.
        if(fragment != null) {
            // Uses the shared fragment title lookup, which gives the same titles as
            // pageStart(Fragment), so entries stored there are found here.
            String pageTitle = getFragmentTitleName(fragment);
            if(pageTitle != null) {
                Long startTime = pageStartTimes.get(fragment.toString());
                if(startTime != null) {
                    int pageDuration = (int) ((System.currentTimeMillis()-startTime) / 1000);

                    // 记录页面结束浏览
                    SCEntity entity = new SCEntity();
                    entity.put(SCConstant.PAGE_TITLE, pageTitle)
                            .put(SCConstant.PAGE_URL, fragment.getClass().getName())
                            .put(SCConstant.PAGE_DURATION, pageDuration);
                    SCAgent.onEvent(SCAgent.PAGE_VIEW_OVER, entity);
                    // After removal, a following pageEnd(Fragment) for the same fragment finds no
                    // start time and sends nothing, so the view is never reported twice.
                    pageStartTimes.remove(fragment.toString());
                }
            }
        }

    }



    /**
     * Returns the fragment title used by pageEndByHide, or null for untracked fragments and for
     * null, since instanceof is false for null.
     */
    public static String getFragmentTitleName(Fragment fragment) {
        if (fragment instanceof CleanMainFragmentScrollView) {
            return "清理首页";
        } else if (fragment instanceof CleanMineFragmentNew) {
            return "我的页";
        } else if (fragment instanceof CleanBigGarbageFragment) {
            return "手机瘦身页";
        }
        return null;
    }



    /**
     * Must be kept in step with the instanceof chain in pageStart(Activity); a class added there
     * but not here would start views that pageEnd can never close.
     */
    public static String getActivityTitleName(Activity activity) {
        String pageTitle = null;
        if (activity instanceof CleanSplashActivity) {
            pageTitle = "启动页";
        } else if (activity instanceof CleanScanResultListActivity) {
            pageTitle = "垃圾详情页";
        } else if (activity instanceof CleanWxDeepActivity) {
            pageTitle = "微信文件页";
        } else if (activity instanceof CleanWxClearNewActivity) {
            pageTitle = "微信专清主页";
        } else if (activity instanceof CleanWxContentActivity) {
            pageTitle = "微信专清详情页";
        } else if(activity instanceof CleanShortVideoActivity) {
            pageTitle = "短视频专清主页";
        } else if(activity instanceof CleanShortNewVideoActivity) {
            pageTitle = "短视频专清详情页";
        } else if (activity instanceof CleanVirusAnimationActivity || activity instanceof UpgradeAntivirusActivity) {
            pageTitle = "手机杀毒动画页";
        } else if (activity instanceof CleanPicCacheActivity) {
            pageTitle = "图片专清主页";
        } else if (activity instanceof CleanPicCacheListDetailActivity) {
            pageTitle = "图片专清详情页";
        } else if(activity instanceof WifiSpeedAnimActivity){
            pageTitle = "网络加速页";
        } else if(activity instanceof CleanResidueActivity) {
            pageTitle = "卸载残留主页";
        } else if (activity instanceof CleanResidueDetailActivity) {
            pageTitle = "卸载残留详情页";
        } else if(activity instanceof CleanQqClearActivity) {
            pageTitle = "QQ专清主页";
        } else if (activity instanceof CleanQqEasyActivity) {
            pageTitle = "QQ专清详情页";
        } else if (activity instanceof CleanNotifyCleanActivity) {
            pageTitle = "通知栏清理主页";
        } else if(activity instanceof CleanPermissionRepairActivity) {
            pageTitle = "失去保护页";
        } else if(activity instanceof CleanApkManagerActivity) {
            pageTitle = "安装包";
        } else if(activity instanceof DocumentActivity) {
            pageTitle = "文档页";
        } else if(activity instanceof CleanMusicActivity) {
            pageTitle = "音乐管理页";
        } else if(activity instanceof CleanVideoActivity) {
            pageTitle = "视频管理页";
        } else if(activity instanceof CleanPhotoActivityNew) {
            pageTitle = "相册管理页";
        } else if(activity instanceof CleanSimilarPicActivity) {
            pageTitle = "相似图片页";
        } else if(activity instanceof CleanAppManagerActivity) {
            pageTitle = "软件管理页";
        } else if(activity instanceof RedPacketSettingActivity) {
            pageTitle = "红包助手页";
        } else if(activity instanceof CleanQqDeepActivity) {
            pageTitle = "QQ文件页";
        }
        return pageTitle;
    }



    /**
     * Covers only the activity tracked through pageStartBySelf and pageEndBySelf; any other
     * activity, or null, gives null.
     */
    public static String getActivityTitleNameSelf(Activity activity) {
        if (activity instanceof CleanPermissionSDK23Activity) {
            return "首次协议页";
        }
        return null;
    }

}
