package app.clean.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.LogUtils;
import com.eldatix.clean.dalberen.activity.CleanFinishDoneNewsListMemberActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigBean;
import com.eldatix.clean.dalberen.bean.DalbeRenIntentDataInfo;
import com.eldatix.clean.dalberen.bean.CleanPageActionBean;

/**
 * Description :清理完成页跳转工具类
 */
public class DalbeRenJumpUtils {
    public static void cleanFinishJumpBackPage(DalbeRenIntentDataInfo dalbeRenIntentDataInfo, Activity activity, String context, boolean isBackClicked) {
    }

    public static void cleanFinishJumpBackPage(DalbeRenIntentDataInfo dalbeRenIntentDataInfo, Activity activity, String context, boolean isBackClicked, String garbageSize) {
        LogUtils.i("CleanAd","  \n\n\nCleanAdPageJumpIntentUtil cleanFinishJumpBackPage  完成页返回--------------------------------");
    }

    public static void jump2NewNativeFinishDone(Context context, DalbeRenConfigBean bean, Intent intent, String mContent){
    }

    public static void jump2NewTemplateFinishDone(Context context, DalbeRenConfigBean bean, Intent intent, String mContent){
    }

    public static void callBackToAnimationToLast(DalbeRenConfigBean bean, CleanPageActionBean pageActionBean, boolean isBackClicked){
        LogUtils.i("CleanAd","CleanAdPageJumpIntentUtil callBackToAnimationToLast 回调动画页是否需要最后一个动画停留 isToLast "+isBackClicked);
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
