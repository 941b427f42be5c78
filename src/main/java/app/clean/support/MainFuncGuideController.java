/*
 * Decides which guide, if any, the home screen shows, and returns it as one of the guideType
 * constants. showGuide reads the static flags that other code sets and, for later days, the
 * per-feature timestamps that the save*HandGuideTime methods write to preferences. The
 * isShowed*Today checks read those timestamps back through AppUtil.isOneDayEvent under the same
 * keys. A true result from isOneDayEvent is treated as meaning no record for today. All state is
 * static, so every caller in the process shares one set of flags.
 */
package app.clean.support;

import android.support.v4.app.Fragment;

import com.seldeno.next.common.commonutils.TimeUtil;
import com.eldatix.clean.activity.CleanAppApplication;

import app.dalmelia.DalmeLiaController;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.PreferenceUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/*--------------------
* 首页功能引导
* 1、第一次进入首页
* 2、第二天进入首页
* ---------------------*/
public class MainFuncGuideController {
    /**
     * Key strings for the junk, memory and wx guides; the methods below do not read them.
     */
    public final static String junkTopKey = "junkTop";
    public final static String junkKey = "junk";
    public final static String memoryKey = "memory";
    public final static String wxKey = "wx";

    /**
     * Return codes of showGuide; guideTypeNone (0) means no guide is shown.
     */
    public final static int guideTypeNone =0;
    public final static int guideTypeHand =1;
    public final static int guideTypeMemory =2;
    public final static int guideTypeWx =3;
    public final static int guideTypePic =4;
    public final static int guideTypeAntivirus =5;
    public final static int guideTypeJunk =6;

    public static boolean guideInitialized = false;
    //首次进入的app
    public static boolean firstEntryApp = false;
    public static boolean memoryGuideReady = false;
    public static boolean wxGuideReady = false;

    //首次进入app时间
    public static long firstOpenTime;
    //清理完成
    public static boolean cleanedJunk = false;
    public static boolean junkGuideReady = false;
    /**
     * Set to true by isShowedJunkGuideByScanOver when DalmeLiaController allows showing, so the
     * junk guide is marked as still pending.
     */
    public static boolean junkGuideEnabled = false;
    public static boolean memoryGuideShown = false;
    public static boolean wxGuideShown = false;

    public static boolean hotGuideReady = false;
    public static boolean picGuideReady = false;
    public static boolean antivirusGuideReady = false;
    public static boolean picGuideShown = false;
    public static boolean antivirusGuideShown = false;

    //随机手指引导
    public static boolean handGuideReady = false;
    // set by the home screen once its cards are laid out; the guides wait for it
    public static boolean isMainActiveItemReady = false;
    /**
     * Holds the position of the random pick within the candidate list built in showGuide, not the
     * guide type itself.
     */
    public static int handGuideIndex=0;


    /**
     * The visibility and needSkip checks come first, so a hidden fragment or a skip request always
     * yields guideTypeNone without touching any other state. On the first-entry path a guide is
     * offered only after the junk guide is recorded as shown, with memory checked before wx. On a
     * later day, hand guides are offered only once junk has been cleaned today and no hand guide
     * has been recorded today. fragment must be non-null because getUserVisibleHint is called on
     * it.
     */
    public static int showGuide(Fragment fragment,boolean needSkip){
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---showGuide----113--  MainFuncGuideController.isFisrtEntryApp  = " + firstEntryApp);
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---showGuide----113--  isMemoryGuideReady  = " + memoryGuideReady);
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---showGuide----113--  isWxGuideReady  = " + wxGuideReady);

        boolean isFisrtDay = isFisrtDay();
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---showGuide----113--  isFisrtDay  = " + isFisrtDay);

        boolean isUserVisibleHint = fragment.getUserVisibleHint();
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---showGuide----184--  UserVisibleHint  = " + isUserVisibleHint);
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---showGuide----184--  isCleanedJunk  = " + cleanedJunk);

        if(isUserVisibleHint==false){
            return guideTypeNone;
        }

        if(needSkip){
            return guideTypeNone;
        }

        if(firstEntryApp){
            if(isShowedJunkGuide()){
                if(memoryGuideReady && isShowedMemoryGuide()==false){
                    return guideTypeMemory;
                }else if(wxGuideReady && isShowedWxGuide()==false){
                    return guideTypeWx;
                }
            }
            return guideTypeNone;
        }

        //非首日
        if(!isFisrtDay){
            // A cleanedJunk value left true from an earlier day is cleared here unless a cleaning
            // was recorded today, so stale state cannot trigger a hand guide.
            if(isCleanedJunkToday()==false){
                cleanedJunk = false;
            }
            LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---showGuide----212--  isCleanedJunk  = " + cleanedJunk);
            if(cleanedJunk){
                if(isShowedHandGuideToday()){
                    return guideTypeNone;
                }

                boolean isShowMemoryToday = MainFuncGuideController.isShowedMemoryHandGuideToday();
                boolean isShowWxToday = MainFuncGuideController.isShowedWxHandGuideToday();
                boolean isShowAntivirusToday = MainFuncGuideController.isShowedAntivirusHandGuideToday();
                LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---showGuide----181--  isShowMemoryToday = " + isShowMemoryToday);
                LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---showGuide----181--  isShowWxToday = " + isShowWxToday);
                LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---showGuide----181--  isShowAntivirusToday = " + isShowAntivirusToday);

                // The list is built in a fixed order: memory, wx, then antivirus, leaving out any
                // feature already shown today. For example, if memory was shown today, the list is
                // [wx, antivirus]. With r = 1 this returns guideTypeAntivirus (5) and stores 1 in
                // handGuideIndex. If the list is empty, the method falls through to guideTypeNone.
                List<Integer> allHandGuideIndexs = new ArrayList<>();
                if(!isShowMemoryToday){
                    allHandGuideIndexs.add(guideTypeMemory);
                }
                if(!isShowWxToday){
                    allHandGuideIndexs.add(guideTypeWx);
                }
                if(!isShowAntivirusToday){
                    allHandGuideIndexs.add(guideTypeAntivirus);
                }
                LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---showGuide----195--  allHandGuideIndexs.size()  = " + allHandGuideIndexs.size());
                if(allHandGuideIndexs.size()>0){
                    // nextInt(size) gives a value from 0 to size minus 1, so r is always a valid
                    // index into the list.
                    int r = new Random().nextInt(allHandGuideIndexs.size());
                    LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---showGuide----200--  r = " + r);
                    handGuideIndex = r;
                    return allHandGuideIndexs.get(r);
                }

            }
        }

        return guideTypeNone;
    }

    //今天是否已经清理了
    public static  boolean isCleanedJunkToday(){
        String CLEAN_LAST_CLEANING_GARBAGE_TIME = "clean_last_cleaning_garbage";
        boolean isTodayNotSaved = AppUtil.isOneDayEvent(CLEAN_LAST_CLEANING_GARBAGE_TIME,false);
        boolean res = !isTodayNotSaved;
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isCleanedJunkToday----89--  isCleanedJunkToday = " + res);
        return res;
    }

    /**
     * Compares day numbers from TimeUtils. If the first-open key was never stored, the default is
     * the current time, so the result is true. If the stored day is one before today, the
     * difference is 1 and the result is false.
     */
    public static boolean isFisrtDay(){
        int currentTime = TimeUtils.getTimeByDay();
        long tempTime = PreferenceUtils.getInstance().getLong("clean_first_open_app",System.currentTimeMillis());
        int oldTime = TimeUtils.changeTimeToDay(tempTime);
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isFisrtDay----70-- timeDay  = " + currentTime);
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isFisrtDay----73--  changeTime = " + oldTime);
        //首次打开的日子不早于今天即为首日
        return  (currentTime-oldTime)<=0;

    }

    /**
     * Returns true without reading any stored state, and isShowedWxGuide below does the same.
     */
    public static boolean isShowedMemoryGuide(){
        return true;
    }

    public static boolean isShowedWxGuide(){

        return true;
    }

    /**
     * Reads a boolean from the config preferences rather than from the getInstance store used by
     * the timestamp keys. It defaults to false when the key is absent.
     */
    public static boolean isShowedJunkGuide(){
        String MAIN_SHOWED_JUNK_GUIDE = "main_showed_junk_guide";
        boolean res = PreferenceUtils.getConfigPrefsUtil().getBoolean(MAIN_SHOWED_JUNK_GUIDE,false);
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isShowedJunkGuide----12--  isShowed = " + res);
        return res;
    }

    //扫描结束
    public static  boolean isShowedJunkGuideByScanOver(Fragment fragment,boolean isNewStyle,boolean isFromOutSide,int EVENT_JUNKCLEAN){
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isShowedJunkGuideByScanOver----51--  entry = " + EVENT_JUNKCLEAN);
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isShowedJunkGuideByScanOver----51--  isNewStyle = " + isNewStyle);
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isShowedJunkGuideByScanOver----51--  isStick = " + isFromOutSide);
        if(fragment.getUserVisibleHint()==false){
            return false;
        }
        if(isNewStyle){
            return false;
        }
        long currentTime = new Date().getTime();
        int days = TimeUtil.getOffectDay(currentTime,firstOpenTime);
        // If any day offset from firstOpenTime is seen, firstEntryApp is cleared for the rest of
        // the process. That also stops the first-entry branch of showGuide.
        if(days!=0){//非首日
            MainFuncGuideController.firstEntryApp = false;
        }
        if(firstEntryApp==false){
            return false;
        }
        boolean isShowedJunkGuide = isShowedJunkGuide();
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isShowedJunkGuideByScanOver----57--   isShowedJunkGuide = " + isShowedJunkGuide);
        if(isShowedJunkGuide==false){
            if(isFromOutSide){
                boolean is = DalmeLiaController.isEnableShow(fragment.getActivity());
                LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isShowedJunkGuideByScanOver----71--   isEnableShow = " + is);
                // When DalmeLiaController allows showing, the junk guide is put off and
                // junkGuideEnabled records that it is pending.
                if(is){
                    junkGuideEnabled = true;
                    return false;
                }else{
                    return true;
                }
            }else{
                boolean is = DalmeLiaController.isEnableShow(fragment.getActivity());
                LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isShowedJunkGuideByScanOver----80--   isEnableShow = " + is);
                if(is){
                    junkGuideEnabled = true;
                    return false;
                }else{
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Uses its own key, separate from the per-feature keys below, so this one check can block all
     * hand guides for the day in showGuide.
     */
    public static  boolean isShowedHandGuideToday(){
        String MAIN_SHOWED_HAND_GUIDE_LASTTIME = "main_showed_hand_guide_lasttime";
        boolean isTodayNotSaved = AppUtil.isOneDayEvent(MAIN_SHOWED_HAND_GUIDE_LASTTIME,false);
        boolean res = !isTodayNotSaved;
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isShowedHandGuideToday----46--  isShowToday = " + res);
        return res;
    }

    /**
     * Stores the current time under the same key that isShowedMemoryHandGuideToday reads, so the
     * memory hand guide drops out of the candidates for the rest of that day.
     */
    public static void saveMemoryHandGuideTime(){
        String MAIN_SHOWED_MEMORY_HAND_GUIDE_LASTTIME = "main_showed_memory_hand_guide_lasttime";
        PreferenceUtils.getInstance().putLong(MAIN_SHOWED_MEMORY_HAND_GUIDE_LASTTIME,System.currentTimeMillis());
    }

    public static  boolean isShowedMemoryHandGuideToday(){
        String MAIN_SHOWED_MEMORY_HAND_GUIDE_LASTTIME = "main_showed_memory_hand_guide_lasttime";
        boolean isTodayNotSaved = AppUtil.isOneDayEvent(MAIN_SHOWED_MEMORY_HAND_GUIDE_LASTTIME,false);
        boolean res = !isTodayNotSaved;
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isShowedMemoryHandGuideToday----46--  isShowToday = " + res);
        return res;
    }



    public static void saveWxHandGuideTime(){
        String MAIN_SHOWED_WX_HAND_GUIDE_LASTTIME = "main_showed_wx_hand_guide_lasttime";
        PreferenceUtils.getInstance().putLong(MAIN_SHOWED_WX_HAND_GUIDE_LASTTIME,System.currentTimeMillis());
    }

    /**
     * When the checked package is not installed, this returns true. That keeps the wx guide out of
     * the candidates in showGuide whatever the stored timestamp says.
     */
    public static  boolean isShowedWxHandGuideToday(){
        String MAIN_SHOWED_WX_HAND_GUIDE_LASTTIME = "main_showed_wx_hand_guide_lasttime";
        boolean isTodayNotSaved = AppUtil.isOneDayEvent(MAIN_SHOWED_WX_HAND_GUIDE_LASTTIME,false);
        boolean res = !isTodayNotSaved;
        CleanAppApplication app = CleanAppApplication.getInstance();
        if(!AppUtil.isAppInstalled(app,"com.tencent.mm")){
            LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isShowedWxHandGuideToday----56--   = "+"没有安装微信");
            return  true;
        }
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isShowedWxHandGuideToday----46--  isShowToday = " + res);
        return res;
    }

    public static void savePicHandGuideTime(){
        String MAIN_SHOWED_PIC_HAND_GUIDE_LASTTIME = "main_showed_pic_hand_guide_lasttime";
        PreferenceUtils.getInstance().putLong(MAIN_SHOWED_PIC_HAND_GUIDE_LASTTIME,System.currentTimeMillis());
    }

    /**
     * showGuide does not query this one, so a pic hand guide never appears among its candidates.
     */
    public static  boolean isShowedPicHandGuideToday(){
        String MAIN_SHOWED_PIC_HAND_GUIDE_LASTTIME = "main_showed_pic_hand_guide_lasttime";
        boolean isTodayNotSaved = AppUtil.isOneDayEvent(MAIN_SHOWED_PIC_HAND_GUIDE_LASTTIME,false);
        boolean res = !isTodayNotSaved;
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isShowedPicHandGuideToday----46--  isShowToday = " + res);
        return res;
    }

    //antivirus
    public static void saveAntivirusHandGuideTime(){
        // The key must match isShowedAntivirusHandGuideToday.
        String MAIN_SHOWED_ANTIVIRUS_HAND_GUIDE_LASTTIME = "main_showed_antivirus_hand_guide_lasttime";
        PreferenceUtils.getInstance().putLong(MAIN_SHOWED_ANTIVIRUS_HAND_GUIDE_LASTTIME,System.currentTimeMillis());
    }

    public static  boolean isShowedAntivirusHandGuideToday(){
        String MAIN_SHOWED_ANTIVIRUS_HAND_GUIDE_LASTTIME = "main_showed_antivirus_hand_guide_lasttime";
        boolean isTodayNotSaved = AppUtil.isOneDayEvent(MAIN_SHOWED_ANTIVIRUS_HAND_GUIDE_LASTTIME,false);
        boolean res = !isTodayNotSaved;
        LogUtil2.i(LogUtil2.logEnabled, "GuideInfo","MainFuncGuideController---isShowedPicHandGuideToday----46--  isShowToday = " + res);
        return res;
    }

    /**
     * Sets at most one of memoryGuideReady and wxGuideReady, giving memory first priority. Both
     * show checks return true, so both flags end up false.
     */
    public static  void nextFisrtEntryFuncGuide(){
        boolean isShowMemory = isShowedMemoryGuide();
        if(isShowMemory==false){
            memoryGuideReady = true;
            wxGuideReady = false;
            return;
        }

        boolean isShowWx = isShowedWxGuide();
        if(isShowWx==false){
            memoryGuideReady = false;
            wxGuideReady = true;
            return;
        }
        memoryGuideReady = false;
        wxGuideReady = false;
    }



}
