package app.clean.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.eldatix.clean.ad.CleanChangeStyle;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneNewsListMemberActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.dalberen.bean.CleanPageActionBean;
import com.eldatix.clean.entity.PageCallBackInfo;

import de.greenrobot.event.EventBus;

import lib.ad.core.AdManager;
import lib.clean.core.ad.AdConfigManager;

/**
 * Description :清理完成页跳转工具类
 */
public class DalbeRenJumpUtils {
    public static void cleanFinishJumpBackPage(DalbeRenIntentDataInfo dalbeRenIntentDataInfo, Activity activity, String context, boolean isBackClicked) {
        cleanFinishJumpBackPage(dalbeRenIntentDataInfo, activity, context, isBackClicked, null);
    }

    /**
     * Leaves a finish page: when its config asks for a back ad (backAd 1) and one is cached, the
     * back-page ad opens first (it goes on where the back window config says); the page closes.
     */
    public static void cleanFinishJumpBackPage(DalbeRenIntentDataInfo dalbeRenIntentDataInfo, Activity activity, String context, boolean isBackClicked, String garbageSize) {
        LogUtils.i("CleanAd","  \n\n\nCleanAdPageJumpIntentUtil cleanFinishJumpBackPage  完成页返回--------------------------------");
        if (activity == null) {
            return;
        }
        DalbeRenIntentDataInfo data = dalbeRenIntentDataInfo == null ? new DalbeRenIntentDataInfo() : dalbeRenIntentDataInfo;
        DalbeRenConfigBean bean = AdConfigManager.getInstance().getFinishConfigBeanByContent(data.getmContent());
        if (bean != null && bean.backAd == 1 && AdManager.get().isHaveAd(4, BACK_AD_CODE)) {
            Intent intent = new Intent();
            intent.setClassName(activity, BACK_PAGE_ACTIVITY);
            intent.putExtra("clean_action", BACK_AD_CODE);
            intent.putExtra("clean_comefrom", data.getComeFrom());
            intent.putExtra("clean_content", data.getmContent());
            intent.putExtra("garbageSize", data.getGarbageSize() == null ? 0L : data.getGarbageSize().longValue());
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /** The ad position of the back page that follows a finish page. */
    public static final String BACK_AD_CODE = "clean_finish_page_back_adcp";
    private static final String PAGES = "com.eldatix.clean.adclosedcyclehelper.";
    private static final String BACK_PAGE_ACTIVITY = PAGES + "CleanBackPageActivity";

    /**
     * Sets on the intent the finish page of the config's style (CleanChangeStyle); without a
     * config, or for the news-list styles, the news-list finish page. The video styles open the
     * fragment finish page on its video channel, the CPC style the half-screen page with its CPC
     * fragment.
     */
    public static void jumpWhichTypeFinishDoneActivity(CleanPageActionBean pageActionBean, Intent intent, Activity activity, DalbeRenConfigBean bean) {
        intent.setClassName(activity, finishDoneActivityOf(bean));
        if (bean != null && (bean.finishStyle == CleanChangeStyle.CLEAN_HUOSHAN_VIDEO_FINISH_STYLE || bean.finishStyle == CleanChangeStyle.CLEAN_BDVIDEO_NEWSLIST_FINISH_STYLE)) {
            CleanFinishDoneFragmentActivity.setBaiduVideoIntent(activity, intent);
        } else if (bean != null && bean.finishStyle == CleanChangeStyle.CLEAN_BANNER_CPC_FINISH_STYLE) {
            // the half-screen page shows its CPC fragment for any style but 0 (welfare centre)
            intent.putExtra("style", bean.finishStyle);
        }
    }

    /** The class name of the finish page of the config's style. */
    public static String finishDoneActivityOf(DalbeRenConfigBean bean) {
        int style = bean == null ? CleanChangeStyle.CLEAN_OLDRECOM_NEWSLIST_FINISH_STYLE : bean.finishStyle;
        switch (style) {
            case CleanChangeStyle.CLEAN_HALF_FINISH_STYPE:
                return PAGES + "HurryFinishDoneActivity";
            case CleanChangeStyle.CLEAN_HUOSHAN_VIDEO_FINISH_STYLE:
            case CleanChangeStyle.CLEAN_BDVIDEO_NEWSLIST_FINISH_STYLE:
                return "com.eldatix.clean.dalberen.activity.CleanFinishDoneFragmentActivity";
            case CleanChangeStyle.CLEAN_NEON_LIGHT_FINISH_STYLE:
                return PAGES + "AdStyleFuncFinishDoneActivity";
            case CleanChangeStyle.CLEAN_BEACH_FINISH_STYLE:
                return PAGES + "AdStyleBeachFinishDoneActivity";
            case CleanChangeStyle.CLEAN_SEA_FINISH_STYLE:
                return PAGES + "AdStyleSeaFinishDoneActivity";
            case CleanChangeStyle.CLEAN_REDPACKAGE_FINISH_STYLE:
                return PAGES + "AdStyleRedPacketFinishDoneActivity";
            case CleanChangeStyle.CLEAN_LANTERN_FINISH_STYLE:
                return PAGES + "AdStyleTwoFinishDoneActivity";
            case CleanChangeStyle.CLEAN_WELFARE_CENTER_FINISH_STYLE:
            case CleanChangeStyle.CLEAN_BANNER_CPC_FINISH_STYLE:
                return PAGES + "CleanHalfScreenBannerCPCActivity";
            default:
                return "com.eldatix.clean.dalberen.activity.CleanFinishDoneNewsListActivity";
        }
    }

    public static void jump2NewNativeFinishDone(Context context, DalbeRenConfigBean bean, Intent intent, String mContent){
    }

    public static void jump2NewTemplateFinishDone(Context context, DalbeRenConfigBean bean, Intent intent, String mContent){
    }

    /**
     * Tells the cleaning animation page waiting under an ad page that the ad is over: it plays its
     * last animation when isBackClicked is set, then opens the finish page.
     */
    public static void callBackToAnimationToLast(DalbeRenConfigBean bean, CleanPageActionBean pageActionBean, boolean isBackClicked){
        LogUtils.i("CleanAd","CleanAdPageJumpIntentUtil callBackToAnimationToLast 回调动画页是否需要最后一个动画停留 isToLast "+isBackClicked);
        DalbeRenIntentDataInfo info = new DalbeRenIntentDataInfo();
        if (pageActionBean != null) {
            info.setComeFrom(pageActionBean.getmComeFrom());
            info.setmContent(pageActionBean.getmContent());
            info.setGarbageSize(pageActionBean.getGarbageSize());
            info.setNetSpeed(pageActionBean.getNetSpeed());
            info.setNetSpeedPercent(pageActionBean.getNetSpeedPercent());
        }
        EventBus.getDefault().post(new PageCallBackInfo(info, isBackClicked));
    }

    /**
     * 跳转完成页
     *
     * @param autoClear       是否是自动清理
     * @param size            垃圾大小
     * @param wxData          从微信带来的数据
     */
    public static void jumpWhichFinishActivity(Context context, String fromPage, String currentPage, boolean autoClear, long size, String wxData, float cleanNetSpeed, String cleanSpeedRatio) {
        LogUtils.i("CleanAd","   \n\n\nCleanAdPageJumpIntentUtil JumpWhichFinishActivity 完成页跳转------------------------------------");
        Intent intent = new Intent();
        intent.putExtra("clean_comefrom", currentPage);
        // fromPage is stored under clean_content and currentPage under clean_comefrom.
        // DalbeRenRouter passes mContent as fromPage.
        intent.putExtra("clean_content", fromPage);
        intent.putExtra("garbageSize",size);
        intent.putExtra("clean_net_speed",cleanNetSpeed);
        intent.putExtra("clean_net_speed_percent",cleanSpeedRatio);
        // Only wxData longer than two characters is forwarded. Null, empty or shorter strings
        // leave the extra absent.
        if(!TextUtils.isEmpty(wxData) && wxData.length() > 2){
            intent.putExtra("clean_wx_to_dalberen_data", wxData);
        }
        LogUtils.d("CleanAd"," vip ------------");
        // Set to true on every jump made through this method.
        intent.putExtra("clean_uncorrect_ad", true);
        intent.putExtra("clean_auto_clear", autoClear);
        intent.setClass(context, CleanFinishDoneNewsListMemberActivity.class);
        context.startActivity(intent);
    }
}
