/*
 * Keeps process-wide static state: the Application instance, set in onCreate or by
 * initApplication, from which static accessors derive a context, resources and lazily cached
 * system managers. It also tracks a current screen name, which getClassName maps to display
 * labels, and device identifiers held through plain setters and getters.
 */
package com.seldeno.next.common.baseapp;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

/**
 * 公共Application
 */
public class BaseApplication extends Application {
    /**
     * Every static accessor reads this field, and it stays null until onCreate or initApplication
     * assigns it. Before then, getAppContext returns null and the other accessors throw.
     */
    public static Application baseApplication;
    public static ActivityManager sActivityManager;
    public static PackageManager sPackageManager;
    /**
     * Starts empty, so getClassName returns an empty string until setClassName is called.
     */
    public static String title = "";

    public static String imei ;
    public static String imsi ;

    public static final String LockScreenBaiduNewsActivity = "LockScreenBaiduNewsActivity";
    public static final String CleanRumourActivity = "CleanRumourActivity";
    public static final String CleanShortVideoActivity = "CleanShortVideoActivity";
    public static final String HotTodayActivity = "HotTodayActivity";
    public static final String FragmentViewPagerMainActivity = "FragmentViewPagerMainActivity";



    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Context getAppContext() {
        return baseApplication;
    }

    public static Resources getAppResources() {
        return baseApplication.getResources();
    }

    public static void initApplication( Application application){
        baseApplication = application;
    }

    /**
     * Builds the ActivityManager on the first call and returns the cached instance afterwards. The
     * second null check inside the lock keeps two racing threads from both assigning it.
     */
    public static ActivityManager getsActivityManager(){
        if ( null == sActivityManager ){
            synchronized (BaseApplication.class ){
                if ( null == sActivityManager ){
                    sActivityManager =  (ActivityManager) baseApplication.getSystemService(Context.ACTIVITY_SERVICE);
                }
            }
        }
        return  sActivityManager;
    }

    public static PackageManager getPackManager(){
        if ( null == sPackageManager ){
            synchronized (BaseApplication.class ){
                if ( null == sPackageManager ){
                    sPackageManager =  baseApplication.getPackageManager();
                }
            }
        }
        return  sPackageManager;
    }

    public static void setClassName(String className){
        title = className;
    }

    /**
     * Compares title against four of the screen-name constants and returns a fixed label on a
     * match. Any other title, including LockScreenBaiduNewsActivity or null, is returned
     * unchanged.
     */
    public static String getClassName(){

        if(FragmentViewPagerMainActivity.equals(title)){
            return  "热点tab";
        }
        else if(CleanRumourActivity.equals(title)){
            return  "谣言粉碎机";
        }
        else if(CleanShortVideoActivity.equals(title)){
            return  "短视频专清";
        }
        else if(HotTodayActivity.equals(title)){
            return  "今日热点";
        }
        else{
            return  title;
        }
    }

    /**
     * Returns timeStr whenever it is non-empty and otherwise falls back to getClassName(); both
     * branches of the title check behave the same. For example, an empty timeStr with title
     * CleanRumourActivity yields that screen's label.
     */
    public static String getClassName(String timeStr){
        if(LockScreenBaiduNewsActivity.equals(title)){
            if(!TextUtils.isEmpty(timeStr)){
                return  timeStr;
            }else{
                return  getClassName();
            }
        }else{
            if(!TextUtils.isEmpty(timeStr)){
                return  timeStr;
            }else{
                return  getClassName();
            }
        }
    }

    public static void setImsi(String imsi2){
        imsi = imsi2;
    }

    public static void setImei(String imei2){
        imei = imei2;
    }

    public static String getImsi(){
        return imsi;
    }

    public static String getImei(){
        return imei;
    }
}
