/*
 * Describes a task configuration response: a status, a status text, a timestamp string, a delay in
 * seconds and a list of ConfigListBean entries. Each entry names its kind through Type and carries
 * scheduling, launch, limit, ad and lock-screen settings. The nested class pairs most int settings
 * with named constants and default initializers, and a few is...Open methods turn those ints into
 * booleans by comparing them with 1. Both levels implement Serializable, and the outer class fixes
 * serialVersionUID.
 */
package com.eldatix.clean.entity;

import java.io.Serializable;
import java.util.List;

public class CleanTaskConfigInfo implements Serializable {
    /**
     * Keys and a default kept at the outer level. This HEAD_FUNCTION_ENTRANCE_DEFAULT is the
     * boolean true, while ConfigListBean has an int constant of the same name equal to 1.
     */
    public static final String  HEAD_FUNCTION_ENTRANCE="head_function_entrance";
    public static final boolean HEAD_FUNCTION_ENTRANCE_DEFAULT=true;
    public static final String PARAM_CONFIG = "param_config";
    /**
     * Java serialization reads this field whatever its access. Keeping it at 1 lets stored copies
     * load while the field layout stays compatible.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Null until set; no filtering by Type happens in this class.
     */
    public List<ConfigListBean> ConfigList;
    /**
     * status, statusText and their accessors are declared here directly because this class extends
     * nothing.
     */
    public int status;
    public String statusText;

    /**
     * Kept as a string; nothing here parses it.
     */
    public String Timestamp;
    public int DelayTimes;//延时时长 单位秒

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public List<ConfigListBean> getConfigList() {
        return ConfigList;
    }

    public void setConfigList(List<ConfigListBean> ConfigList) {
        this.ConfigList = ConfigList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getDelayTimes() {
        return DelayTimes;
    }

    public void setDelayTimes(int delayTimes) {
        DelayTimes = delayTimes;
    }

    /**
     * One config entry. The only kind constant defined here is CONFIG_LIST_BEAN_TYPE_LOCK, equal
     * to 7.
     */
    public static class ConfigListBean implements Serializable {
        /**
         * String key, separate from the int scene values that follow.
         */
        public  static final String LOCK_SCREEN_SCENE_TYPE="lock_screen_scene_type";
        public  static final  int CONFIG_LIST_BEAN_TYPE_LOCK=7; //锁屏配置
        /**
         * Same value as LOCK_SCREEN_SCENE_TYPE_CHARGE, so comparing LockScreenScene cannot tell
         * the default from the charge scene.
         */
        public static final int  LOCK_SCREEN_SCENE_TYPE_DEFAULT=2;//锁屏场景,全部开启
        public static final int  LOCK_SCREEN_SCENE_TYPE_ONE_PIXEL=1;//锁屏场景,一个像素点
        public static final int  LOCK_SCREEN_SCENE_TYPE_CHARGE=2;//锁屏场景,充电锁屏
        public static final int  LOCK_SCREEN_SCENE_TYPE_NON_CHARGING=3;//锁屏场景,未充电锁屏
        /**
         * The default shares 0 with SHOW_CHARGING_TIPS_HIDE, so an unset ShowChargingTips reads as
         * hidden.
         */
        public static final int  SHOW_CHARGING_TIPS_DEFAULT=0;//充电锁屏的内容是否有提示文案(充电加速,几成电)(默认隐藏提示)
        public static final int  SHOW_CHARGING_TIPS_DISPLAY=1;//充电锁屏的内容是否有提示文案(充电加速,几成电)
        public static final int  SHOW_CHARGING_TIPS_HIDE=0;//充电锁屏的内容是否有提示文案(充电加速,几成电)
        /**
         * The default shares 1 with HEAD_FUNCTION_ENTRANCE_DISPLAY, so an unset
         * HeadFunctionEntrance reads as displayed.
         */
        public static final int  HEAD_FUNCTION_ENTRANCE_DEFAULT=1;//首页顶部功能入口是否展示
        public static final int  HEAD_FUNCTION_ENTRANCE_DISPLAY=1;//首页顶部功能入口是否展示
        public static final int  HEAD_FUNCTION_ENTRANCE_HIDE=0;//首页顶部功能入口是否展示
        /**
         * Here 1 shows and 2 hides. DEFALUT and HIDE are both 2, matching the initializer of
         * AdsOfClickFunction.
         */
        public static final int  ADSOF_CLICK_FUNCTION_DISPLAY=1;//广告点击用户功能（去清理，去加速） 1是展示广告
        public static final int  ADSOF_CLICK_FUNCTION_DEFALUT=2;//广告点击用户功能（去清理，去加速）  隐藏
        public static final int  ADSOF_CLICK_FUNCTION_HIDE=2;//广告点击用户功能（去清理，去加速） 隐藏
        /**
         * LockScreenType has no initializer, so an unset entry holds 0, which matches none of
         * these three modes.
         */
        public static final int  LOCK_SCREEN_TYPE_AD=1;//模式 1广告
        public static final int  LOCK_SCREEN_TYPE_INFOFLOW=2;//模式 2 信息流
        public static final int  LOCK_SCREEN_TYPE_CHARGING_INFOFLOW=3;//模式 3 充电信息流
        public int ID;
        /**
         * Type has no initializer, so an entry left unset holds 0, which is not the lock kind 7.
         */
        public int Type;
        /**
         * StartDate, StartTime, EndDate and EndTime are strings with no parsing or ordering check
         * in this class.
         */
        public String StartDate;
        public int LockScreenScene = LOCK_SCREEN_SCENE_TYPE_DEFAULT;

        /**
         * These take the nested int defaults 0 and 1; the outer boolean default is not used here.
         */
        public int ShowChargingTips=CleanTaskConfigInfo.ConfigListBean.SHOW_CHARGING_TIPS_DEFAULT;
        public int HeadFunctionEntrance=CleanTaskConfigInfo.ConfigListBean.HEAD_FUNCTION_ENTRANCE_DEFAULT;
        /**
         * These three start at 2, and their is...Open methods return true only for 1, so they read
         * as closed until set to 1.
         */
        public int ShowAdsOfSlideLock=2;
        public int ShowAdsOfEnterNewsDetail=2;
        public int ShowAdsOfExitNewsDetail=2;
        /**
         * Boxed Integer starting at 2. isShowAdsOfClickFunction unboxes it, so it must stay
         * non-null: a null passed to setAdsOfClickFunction makes that call throw
         * NullPointerException.
         */
        public Integer AdsOfClickFunction=2;
        public int LockScreenType;

        public String EndDate;
        public String EndTime;
        public int TimeRule;//时间规则  1公历日期限定 2每天 3每周 4每月 5农历日期限定
        public int StartType;//启动类型 1正常启动 2外链启动 3第三方启动
        public String StartPackName;//启动包名
        public String StartTarget;//启动目标
        public int LimitType;//限制类型：1，天；2，周；3，月；4，年；5，终身
        public int LimitTimes;//展示次数限制
        public int Interval;//间隔时间，单位秒
        public String EntranceCode;//手机背面打开方式，如长按电源键、摇一摇等
        public int Resource;//安卓启动方式：1手机背面打开链路；2微信下拉打开链路；3手机快捷方式打开链路
        /**
         * Two separate strings; neither is derived from the other here.
         */
        public String AdCode;//广告code
        public String AdID;//广告ID
        public String PageName;//应用页面名（如：锁屏、任务中心、首页信息流、红包中心等）
        public String PageKey;//应用页面弹窗业务key（红包中心：2100）广告专用

        /**
         * Both start at 0 and are only stored and returned here; no counting against them happens
         * in this class.
         */
        public int HourShowMaxNum;//1小时展示次数
        public int LimitHourShowMaxNum;//日最大展示次数

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public int getLockScreenScene() {
            return LockScreenScene;
        }

        public void setLockScreenScene(int lockScreenScene) {
            LockScreenScene = lockScreenScene;
        }

        public int getShowChargingTips() {
            return ShowChargingTips;
        }

        public void setShowChargingTips(int showChargingTips) {
            ShowChargingTips = showChargingTips;
        }

        public int getHeadFunctionEntrance() {
            return HeadFunctionEntrance;
        }

        public void setHeadFunctionEntrance(int headFunctionEntrance) {
            HeadFunctionEntrance = headFunctionEntrance;
        }

        public int getShowAdsOfSlideLock() {
            return ShowAdsOfSlideLock;
        }

        public void setShowAdsOfSlideLock(int showAdsOfSlideLock) {
            ShowAdsOfSlideLock = showAdsOfSlideLock;
        }

        public int getShowAdsOfEnterNewsDetail() {
            return ShowAdsOfEnterNewsDetail;
        }

        public void setShowAdsOfEnterNewsDetail(int showAdsOfEnterNewsDetail) {
            ShowAdsOfEnterNewsDetail = showAdsOfEnterNewsDetail;
        }

        public int getShowAdsOfExitNewsDetail() {
            return ShowAdsOfExitNewsDetail;
        }

        public void setShowAdsOfExitNewsDetail(int showAdsOfExitNewsDetail) {
            ShowAdsOfExitNewsDetail = showAdsOfExitNewsDetail;
        }

        /**
         * Returns the boxed value as stored, which is null if it was set to null.
         */
        public Integer getAdsOfClickFunction() {
            return AdsOfClickFunction;
        }

        public void setAdsOfClickFunction(Integer adsOfClickFunction) {
            AdsOfClickFunction = adsOfClickFunction;
        }

        public int getLockScreenType() {
            return LockScreenType;
        }

        public void setLockScreenType(int lockScreenType) {
            LockScreenType = lockScreenType;
        }

        /**
         * Any value other than 1 counts as closed: 1 gives true, while the default 2, or 0, gives
         * false.
         */
        public boolean isShowAdsOfSlideLockOpen() {
            return getShowAdsOfSlideLock()==1;
        }
        public boolean isShowAdsOfEnterNewsDetailOpen() {
            return getShowAdsOfEnterNewsDetail()==1;
        }
        public boolean isShowAdsOfExitNewsDetailOpen() {
            return getShowAdsOfExitNewsDetail()==1;
        }
        /**
         * Unboxes before comparing, so the default 2 gives false and 1 gives true.
         */
        public boolean isShowAdsOfClickFunction() {
            return 1 == getAdsOfClickFunction().intValue();
        }

        public int getHourShowMaxNum() {
            return HourShowMaxNum;
        }

        public void setHourShowMaxNum(int hourShowMaxNum) {
            HourShowMaxNum = hourShowMaxNum;
        }

        /**
         * Getters for the scheduling and limit fields, grouped apart from their setters further
         * down.
         */
        public int getInterval() {
            return Interval;
        }

        public int getID() {
            return ID;
        }

        public int getType() {
            return Type;
        }

        public int getLimitTimes() {
            return LimitTimes;
        }

        public int getLimitHourShowMaxNum() {
            return LimitHourShowMaxNum;
        }

        public int getResource() {
            return Resource;
        }

        public void setLimitHourShowMaxNum(int limitHourShowMaxNum) {
            LimitHourShowMaxNum = limitHourShowMaxNum;
        }

        public void setResource(int resource) {
            Resource = resource;
        }

        public String getAdCode() {
            return AdCode;
        }

        public String getAdID() {
            return AdID;
        }

        public String getEntranceCode() {
            return EntranceCode;
        }

        public String getEndDate() {
            return EndDate;
        }

        public int getLimitType() {
            return LimitType;
        }


        public String getEndTime() {
            return EndTime;
        }

        public String getPageKey() {
            return PageKey;
        }

        public String getPageName() {
            return PageName;
        }

        public int getStartType() {
            return StartType;
        }

        public int getTimeRule() {
            return TimeRule;
        }


        public String getStartPackName() {
            return StartPackName;
        }

        public String getStartTarget() {
            return StartTarget;
        }


        public String getStartTime() {
            return StartTime;
        }


        /**
         * Setters for the fields read by the getters above. Each is a plain assignment with no
         * range check, so, for example, setLimitType(9) is stored as is.
         */
        public void setAdCode(String adCode) {
            AdCode = adCode;
        }

        public void setAdID(String adID) {
            AdID = adID;
        }

        public void setEntranceCode(String entranceCode) {
            EntranceCode = entranceCode;
        }

        public void setInterval(int interval) {
            Interval = interval;
        }

        public void setLimitTimes(int limitTimes) {
            LimitTimes = limitTimes;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public void setLimitType(int limitType) {
            LimitType = limitType;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public void setPageKey(String pageKey) {
            PageKey = pageKey;
        }

        public void setPageName(String pageName) {
            PageName = pageName;
        }

        public void setStartType(int startType) {
            StartType = startType;
        }

        public void setTimeRule(int timeRule) {
            TimeRule = timeRule;
        }

        public void setType(int type) {
            Type = type;
        }

        public void setStartPackName(String startPackName) {
            StartPackName = startPackName;
        }

        public void setStartTarget(String startTarget) {
            StartTarget = startTarget;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        /**
         * Declared last but printed by toString between HeadFunctionEntrance and EndDate; null
         * until set.
         */
        public String StartTime;

        /**
         * Leaves out AdsOfClickFunction, HourShowMaxNum and LimitHourShowMaxNum, so logs built
         * from it do not show those values.
         */
        @Override
        public String toString() {
            return "ConfigListBean{" +
                    "ID=" + ID +
                    ", Type=" + Type +
                    ", StartDate='" + StartDate + '\'' +
                    ", LockScreenScene=" + LockScreenScene +
                    ", ShowChargingTips=" + ShowChargingTips +
                    ", HeadFunctionEntrance=" + HeadFunctionEntrance +
                    ", StartTime='" + StartTime + '\'' +
                    ", EndDate='" + EndDate + '\'' +
                    ", EndTime='" + EndTime + '\'' +
                    ", TimeRule=" + TimeRule +
                    ", StartType=" + StartType +
                    ", StartPackName='" + StartPackName + '\'' +
                    ", StartTarget='" + StartTarget + '\'' +
                    ", LimitType=" + LimitType +
                    ", LimitTimes=" + LimitTimes +
                    ", Interval=" + Interval +
                    ", EntranceCode='" + EntranceCode + '\'' +
                    ", Resource=" + Resource +
                    ", AdCode='" + AdCode + '\'' +
                    ", AdID='" + AdID + '\'' +
                    ", PageName='" + PageName + '\'' +
                    ", PageKey='" + PageKey + '\'' +
                    ", ShowAdsOfSlideLock=" + ShowAdsOfSlideLock +
                    ", ShowAdsOfEnterNewsDetail=" + ShowAdsOfEnterNewsDetail +
                    ", ShowAdsOfExitNewsDetail=" + ShowAdsOfExitNewsDetail +
                    ", LockScreenType=" + LockScreenType +
                    '}';
        }
    }
}
