/*
 * Maps cleaning-feature names and ad unit ids to analytics event constants and sends them through
 * UmengAgent.onEvent; it also parses a push-message JSON string into an UmengPushInfo.
 * reportFuncEvent turns the feature name into an index, then picks an event by index, ad location
 * and action. reportBackPageAd picks an event directly from the unit id and action. Unrecognised
 * names, locations or actions send nothing. parseUmengJson reads each field on its own, so a
 * missing or malformed field leaves only that field unset.
 */
package app.stats;

import android.content.Context;

import com.eldatix.clean.entity.UmengPushInfo;

import app.util.LogUtil2;
import app.util.StringUtils;

import org.json.JSONObject;

public class AdEventReporter {

    /**
     * These six are not final, so each comparison below reads the current value. TYPE_* is checked
     * by reportBackPageAd, and FUNC_TYPE_* and AD_LOCATION_* by reportFuncEvent.
     */
    public static int TYPE_SHOW = 1;
    public static int TYPE_CLICK = 2;
    public static int FUNC_TYPE_SHOW = 1;
    public static int FUNC_TYPE_CLICK = 2;
    public static int AD_LOCATION_TOP = 3;
    public static int AD_LOCATION_BOTTOM = 4;
    // The same values under the names the finish pages pass to reportFuncEvent: the speed-up entry
    // sits on top, the short-video entry at the bottom.
    public static final int FUNC_MEMORY_SPEED = 3;
    public static final int FUNC_SHORT_VIDEO = 4;
    /**
     * ACTION_SHOW and ACTION_CLICK equal TYPE_SHOW and TYPE_CLICK (and the FUNC_TYPE pair), so
     * either set of names can be passed as a type argument.
     */
    public static final int ACTION_SHOW = 1;
    public static final int ACTION_CLICK = 2;
    /**
     * Lower-camel aliases with identical values; they compare equal to the upper-case constants.
     */
    public static final int funcMemorySpeed = FUNC_MEMORY_SPEED;
    public static final int funcShortVideo = FUNC_SHORT_VIDEO;
    public static final int actionShow = ACTION_SHOW;
    public static final int actionClick = ACTION_CLICK;


    public static void addGDTUmengShowEvent(Context context,String name){
        ;
      }
    public static void addGDTUmengClickEvent(Context context,String id){
        ;      
    }
    
    public static void addBaiDuUmengShowEvent(Context context,String name){
        ;    
    }
    public static void addBaiDuUmengClickEvent(Context context,String id){
        ;    
    }


    /**
     * Example: ("clean_content_wxClean", AD_LOCATION_TOP, FUNC_TYPE_SHOW) gives funcIndex 2, the
     * top branch and the show event, so wxCleanFinishJsCleanShows is sent. An empty or null func
     * returns before any lookup.
     */
    public static void reportFuncEvent(Context context, String func, int adlocation, int type) {
        if (StringUtils.isEmpty(func)) {
            return;
        }
        // Stays -1 for an unrecognised name. Seven names map to indexes 0 to 6, but only 2 and 5
        // have a case below; the other indexes reach default and send no event.
        int funcIndex = -1;
        switch (func) {
            case "clean_content_memoryClean":
                funcIndex = 0;
                break;
            case "clean_content_processclean":
                funcIndex = 1;
                break;
            case "clean_content_garbageClean":
                funcIndex = 3;
                break;
            case "clean_content_wxClean":
                funcIndex = 2;
                break;
            case "clean_content_qqClean":
                funcIndex = 5;
                break;
            case "clean_content_notifyClean":
                funcIndex = 4;
                break;
            case "clean_content_pic_cache":
                funcIndex = 6;
                break;
            default:
                break;
        }
        // Within each handled feature, the location is checked first and the action second; a
        // location other than top or bottom, or an action other than show or click, sends nothing.
        switch (funcIndex) {
            // WeChat clean
            case 2:
                if (adlocation == AD_LOCATION_TOP) {
                    if (type == FUNC_TYPE_SHOW) {
                        UmengAgent.onEvent(context, UmengAgent.wxCleanFinishJsCleanShows);
                    } else if (type == FUNC_TYPE_CLICK) {
                        UmengAgent.onEvent(context, UmengAgent.wxCleanFinishSjAccelerateClick);
                    }
                } else if (adlocation == AD_LOCATION_BOTTOM) {
                    if (type == FUNC_TYPE_SHOW) {
                        UmengAgent.onEvent(context, UmengAgent.wxCleanFinishDspCleanShows);
                    } else if (type == FUNC_TYPE_CLICK) {
                        UmengAgent.onEvent(context, UmengAgent.wxCleanFinishDspCleanClicks);
                    }
                }
                break;
            // QQ clean
            case 5:
                if (adlocation == AD_LOCATION_TOP) {
                    if (type == FUNC_TYPE_SHOW) {
                        UmengAgent.onEvent(context, UmengAgent.qqCleanFinishJsCleanShows);
                    } else if (type == FUNC_TYPE_CLICK) {
                        UmengAgent.onEvent(context, UmengAgent.qqCleanFinishJsCleanClicks);
                    }
                } else if (adlocation == AD_LOCATION_BOTTOM) {
                    if (type == FUNC_TYPE_SHOW) {
                        UmengAgent.onEvent(context, UmengAgent.qqCleanFinishDspCleanShows);
                    } else if (type == FUNC_TYPE_CLICK) {
                        UmengAgent.onEvent(context, UmengAgent.qqCleanFinishDspCleanClicks);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on the unit id string alone; an unknown id, or a type other than TYPE_SHOW or
     * TYPE_CLICK, sends no event.
     */
    public static void reportBackPageAd(Context context, String unitId, int type) {
        if (StringUtils.isEmpty(unitId)) {
            return;
        }
        // Memory clean and process clean share the speed-finish pair of events, so their reports
        // are counted together.
        switch (unitId) {
            case "clean_content_memoryClean":
            case "clean_content_processclean":
                if (type == TYPE_SHOW) {
                    UmengAgent.onEvent(context, UmengAgent.speedFinishReturnAdsShow);
                } else if (type == TYPE_CLICK) {
                    UmengAgent.onEvent(context, UmengAgent.speedFinishReturnAdsClick);
                }
                break;
            case "clean_content_wxClean":
                if (type == TYPE_SHOW) {
                    UmengAgent.onEvent(context, UmengAgent.wechatFinishReturnAdsShow);
                } else if (type == TYPE_CLICK) {
                    UmengAgent.onEvent(context, UmengAgent.wechatFinishReturnAdsClick);
                }
                break;
            case "clean_content_garbageClean":
                if (type == TYPE_SHOW) {
                    UmengAgent.onEvent(context, UmengAgent.finishReturnAdsShow);
                } else if (type == TYPE_CLICK) {
                    UmengAgent.onEvent(context, UmengAgent.finishReturnAdsClick);
                }
                break;
            case "clean_content_notifyClean":
                if (type == TYPE_SHOW) {
                    UmengAgent.onEvent(context, UmengAgent.notifyFinishReturnAdsShow);
                } else if (type == TYPE_CLICK) {
                    UmengAgent.onEvent(context, UmengAgent.notifyFinishReturnAdsClick);
                }
                break;
            case "clean_content_qqClean":
                if (type == TYPE_SHOW) {
                    UmengAgent.onEvent(context, UmengAgent.qqFinishReturnAdsShow);
                } else if (type == TYPE_CLICK) {
                    UmengAgent.onEvent(context, UmengAgent.qqFinishReturnAdsClick);
                }
                break;
            case "clean_content_pic_cache":
                if (type == TYPE_SHOW) {
                    UmengAgent.onEvent(context, UmengAgent.picFinishReturnAdsShow);
                } else if (type == TYPE_CLICK) {
                    UmengAgent.onEvent(context, UmengAgent.picFinishReturnAdsClick);
                }
                break;
            default:
                break;
        }
    }


    public static void umengClickClosedCycleAd(String icon){
		;
    }

    public static void umengShowClosedCycleAd(String icon){
		;
    }


    /**
     * An instance method, so it needs an AdEventReporter object even though every other member is
     * static. It always returns a new UmengPushInfo and never null.
     */
    public  UmengPushInfo parseUmengJson(String jsonData){

        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "UmengAdUtil---parseUmengJson  " + jsonData);

        UmengPushInfo info = new UmengPushInfo();
        JSONObject jsonObject = null;
        // If the whole string fails to parse, the stack trace is printed and an info with every
        // field at its default is returned.
        try {
            jsonObject = new JSONObject(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            return info;
        }
        // Each key has its own try: getInt or getString throws for a missing key or an unusable
        // value, and the empty catch leaves just that field at its default before moving on.
        try{
            int type = jsonObject.getInt("type");
            info.setType(type);
        }catch(Exception e){
        }
        try{
            int adType = jsonObject.getInt("AdType");
            info.setAdType(adType);
        }catch(Exception e){
        }
        try{
            int clickType = jsonObject.getInt("ClickType");
            info.setClickType(clickType);
        }catch(Exception e){
        }
        try{
            String url = jsonObject.getString("url");
            url = url.replaceAll("\\\\","");
            info.setUrl(url);
        }catch(Exception e){
        }
        try{
            String icon = jsonObject.getString("icon");
            icon = icon.replaceAll("\\\\","");
            info.setIcon(icon);
        }catch(Exception e){
        }
        try{
            String title = jsonObject.getString("title");
            info.setTitle(title);
        }catch(Exception e){
        }
        try{
            String desc = jsonObject.getString("desc");
            info.setDesc(desc);
        }catch(Exception e){
        }
        try{
            String detailUrl = jsonObject.getString("detailUrl");
            detailUrl = detailUrl.replaceAll("\\\\","");
            info.setDetailUrl(detailUrl);
        }catch(Exception e){
        }
        try{
            String bigIcon = jsonObject.getString("bigIcon");
            bigIcon = bigIcon.replaceAll("\\\\","");
            info.setBigIcon(bigIcon);
        }catch(Exception e){
        }
        try{
            String bigDesc = jsonObject.getString("bigDesc");
            info.setBigDesc(bigDesc);
        }catch(Exception e){
        }
        try{
            String downloadUrl = jsonObject.getString("downloadUrl");
            downloadUrl = downloadUrl.replaceAll("\\\\","");
            info.setDownloadUrl(downloadUrl);
        }catch(Exception e){
        }
        try{
            String downloadIcon = jsonObject.getString("downloadIcon");
            downloadIcon = downloadIcon.replaceAll("\\\\","");
            info.setDownloadIcon(downloadIcon);
        }catch(Exception e){
        }
        try{
            String appName = jsonObject.getString("appName");
            info.setAppName(appName);
        }catch(Exception e){
        }
        try{
            String packageName = jsonObject.getString("packageName");
            info.setPackageName(packageName);
        }catch(Exception e){
        }
        try{
            String verName = jsonObject.getString("verName");
            info.setVerName(verName);
        }catch(Exception e){
        }
        try{
            String verCode = jsonObject.getString("verCode");
            info.setVerCode(verCode);
        }catch(Exception e){
        }
        try{
            String backUrl = jsonObject.getString("backUrl");
            info.setBackUrl(backUrl);
        }catch(Exception e){
        }
        try{
            String pullUpPackageName = jsonObject.getString("pullUpPackageName");
            info.setPullUpPackageName(pullUpPackageName);
        }catch(Exception e){
        }
        try{
            String pullUpPic = jsonObject.getString("pullUpPic");
            info.setPullUpPic(pullUpPic);
        }catch(Exception e){
        }
        try{
            String pullUpTitle = jsonObject.getString("pullUpTitle");
            info.setPullUpTitle(pullUpTitle);
        }catch(Exception e){
        }
        try{
            String pullUpDesc = jsonObject.getString("pullUpDesc");
            info.setPullUpDesc(pullUpDesc);
        }catch(Exception e){
        }
        try{
            String classCode = jsonObject.getString("classCode");
            info.setClassCode(classCode);
        }catch(Exception e){
        }
        try{
            String source = jsonObject.getString("source");
            info.setSource(source);
        }catch(Exception e){
        }
        try{
            int holdTime = jsonObject.getInt("holdTime");
            // Seconds become milliseconds, so 5 is stored as 5000; int multiplication wraps for
            // values above 2147483.
            info.setHoldTime(holdTime*1000);//转换为毫秒
        }catch(Exception e){
        }
        try{
            int adNumber = jsonObject.getInt("adNumber");
            info.setAdNumber(adNumber);
        }catch(Exception e){
        }
        try{
            int isClear = jsonObject.getInt("isClear");
            info.setIsClear(isClear);
        }catch(Exception e){
        }

        try{
            String pullUpServer = jsonObject.getString("pullUpServer");
            info.setPullUpServer(pullUpServer);
        }catch(Exception e){
        }
        // The same object is returned whether or not any key was present, so callers cannot tell a
        // missing field from one that defaults to 0 or null.
        return info;
    }
}
