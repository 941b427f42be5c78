/*
 * Tracks one splash ad, named by the code passed to the constructor. Its progress is held in
 * adState, which moves among the constants 0 to 4, alongside preload and used flags. sdkAdInfo or
 * adConfigInfo hold cached ad data and decide how isShowingAndOwnAd judges a showing ad.
 */
package com.eldatix.clean.entity;

public class CleanSplashAdStateInfo {
    public static final int STATE_REQ_ING = 0;
    public static final int STATE_REQ_SUCESS = 1;
    public static final int STATE_REQ_FAIL = 2;
    public static final int STATE_SHOW_ING = 3;
    public static final int STATE_SHOW_SUCESS = 4;

    public String adCode;//当前开屏广告code
    public boolean isPreloadSplashAD = false;// true表示是预加载的闪屏ad
    public boolean isAdUsed = false;// 开屏ad数据是否用掉了
    public boolean sendMsgIsPreload = false;//用于发广告请求msg的，开屏广告是什么配置。
    public int adState = 0;// 开屏ad数据状态

    public Object sdkAdInfo;//取缓存时才会用这个参数，开屏sdk的ad数据
    public AdConfigBaseInfo adConfigInfo;//取缓存时才会用这个参数，正常流程都不用这个参数，开屏自己广告的数据

    public CleanSplashAdStateInfo(String adCode){
        this.adCode = adCode;
    }

    public boolean isShowing(){
        return adState == STATE_SHOW_ING;
    }

    public boolean isShowSuccess(){
        return adState == STATE_SHOW_SUCESS;
    }

    /**
     * Null-checks adConfigInfo and its detail, so a missing config gives false instead of
     * throwing; only ad type 1 counts.
     */
    public boolean isSplashAd(){
        return adConfigInfo != null && adConfigInfo.getDetail() != null && adConfigInfo.getDetail().getAdType() == 1;
    }

    /**
     * True only while showing, either with a type 1 config or with a non-type-1 ad that has
     * sdkAdInfo set. For example, adState 3 with adConfigInfo null and sdkAdInfo set gives true,
     * while adState 4 always gives false.
     */
    public boolean isShowingAndOwnAd(){
        return (isSplashAd() && isShowing())||(!isSplashAd() && isShowing() && sdkAdInfo != null) ;
    }

    @Override
    public String toString() {
        return "{" +
                "adCode='" + adCode + '\'' +
                ", sdkAdInfo=" + sdkAdInfo +
                ", adConfigInfo=" + adConfigInfo +
                ", isPreloadSplashAD=" + isPreloadSplashAD +
                ", adState=" + adState +
                '}';
    }
}
