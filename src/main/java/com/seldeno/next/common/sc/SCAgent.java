/*
 * Sends analytics events through the SensorsDataAPI shared instance, with the event names held as
 * static strings. A caller passes one of these names, optionally with an SCEntity whose JSONObject
 * becomes the event's properties. When LogUtils.LOG_STATUS is on, each event is first written to
 * logcat. Any exception from tracking is caught and logged, so reporting never throws back to the
 * caller.
 */
package com.seldeno.next.common.sc;

import android.util.Log;

import com.seldeno.next.common.commonutils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class SCAgent {

    /**
     * The event names are public static fields but not final, so the name sent is whatever a field
     * holds when onEvent reads it.
     */
    public static String PAGE_VIEW = "pageView";
    public static String NEWSEXPOSURE = "newsExposure";
    public static String NEWSCLICK = "newsClick";

    public static String ACCELERATERESULTVIEW = "accelerateResultView";//加速结果
    public static String ANTIVIRUSRESULTVIEW = "antivirusResultView";//杀毒结果
    public static String CLEANUPPAGEVIEW = "cleanUpPageView";//手机清理页面
    public static String CLEANUPCLICK = "cleanUpClick";//一键清理
    public static String CLEANUPRESULTVIEW = "cleanUpResultView"; //清理结果
    public static String FIXUPCLICK = "fixUpClick"; //一键修复
    public static String GARBAGEPAGEVIEW = "garbagePageView";//垃圾清理页面浏览
    public static String GARBAGESCANRESULT = "garbageScanResult";//垃圾扫描结果
    public static String BACKTOPROTECT = "backToProtect";//返回保护
    public static String PROTECTSCANRESULT = "protectScanResult";//风险扫描结果
    public static String ANTIVIRUSSCANRESULT = "antivirusScanResult";//病毒扫描结果
    public static String NOTIFICATIONCLEANPAGEVIEW = "notificationCleanPageView";//通知清理页面浏览
    public static String NOTIFICATIONSCANRESULT = "notificationScanResult";//通知扫描结果
    public static String NOTIFICATIONCLEANCLICK = "notificationCleanClick";//一键通知清理
    public static String NOTIFICATIONCLEANRESULTVIEW = "notificationCleanResultView";//通知清理结果
    public static String PAGE_VIEW_OVER = "pageViewOver";//页面浏览结束
    public static String REDPACKETREMINDERCLICK = "redpacketReminderClick";//锁屏红包提醒点击
    public static String REDPACKETREMINDERUNLOCK = "redpacketReminderUnlock";//锁屏红包提醒解锁
    public static String SELFSTARTOPENCLICK = "selfstartOpenClick";//自启动一键开启
    public static String SLIMTYPECLICK = "slimTypeClick";//瘦身大类点击
    public static String SPEEDUPPAGEVIEW = "speedUpPageView";//辅助加速页面浏览
    public static String SPEEDUPRESULTVIEW = "speedUpResultView";//加速结果详情
    public static String UNINSTALLCLICK = "uninstallClick";//一键卸载
    public static String UNINSTALLSUCCESS = "uninstallSuccess";//卸载成功
    public static String FILEDELETECLICK = "fileDeleteClick";//文件删除
    public static String FILEDELETERESULT = "fileDeleteResult";//文件删除结果

    /**
     * Shorthand for an event with no properties; it goes through the same logging and try/catch as
     * the two-argument form.
     */
    public static void onEvent(String event) {
        onEvent(event, null);
    }

    public static void onEvent(String event, SCEntity properties) {
        if (LogUtils.LOG_STATUS) {
            // json2String copes with an entity whose object is still null, printing "object=null"
            // instead of failing.
            if (properties == null)
                Log.i("SensorsEvent", "ScReport-onEvent-24-  event:" + event);
            else
                Log.i("SensorsEvent", "ScReport-onEvent-24-  event:" + event + " ,properties:" + properties.json2String());
        }

        try {
            if (properties == null) {
                SensorsDataAPI.sharedInstance().track(event, null);
            } else {
                // An SCEntity that never had put called returns null here, so the event is sent
                // just as in the no-properties branch.
                SensorsDataAPI.sharedInstance().track(event, properties.getJson());
            }
        } catch (Exception e) {
            // Failures are logged at info level whether or not LOG_STATUS is on, and that event is
            // not tracked.
            Log.i("SensorsEvent", "ScReport-onEvent-30-" + e);
        }
    }

}
