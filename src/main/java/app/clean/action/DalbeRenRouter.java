/*
 * Routes the app to the page shown after a clean. It picks either the finish page or the
 * no-network finish page, records when a garbage clean last finished, and posts statistics.
 * dealPageData is a separate step: it loads the ad config for a content and records jump data and
 * statistics for it.
 */
package app.clean.action;

import android.content.Context;
import android.content.Intent;

import com.seldeno.next.common.commonutils.LogUtils;
import com.eldatix.clean.activity.CleanNoNetCleanFinishActivity;
import com.eldatix.clean.dalberen.bean.DalbeRenConfigAndCodesBean;

import clean.report.CleanReportCodes;
import clean.report.CleanReporter;
import app.util.CleanConfigKeys;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DalbeRenRouter {
    /**
     * 处理页面跳转的数据
     *
     * @return DalbeRenConfigAndCodesBean
     */
    public static DalbeRenConfigAndCodesBean dealPageData(String comeFrom,String content, long garbageSize ,int pageIndex, List<String> pageIntentViewIds) {
        LogUtils.i("CleanAd", "CleanFinishRouter dealPageData mComeFrom " + comeFrom + " mContent " + content);
        // The bean returned at the end is the one fetched here, before the jump-data and
        // statistics calls run.
        DalbeRenConfigAndCodesBean  configAndCodesBean = CleanActionHelper.dealPageAdFetch(content);
        CleanActionHelper.dealPageJumpData(content, comeFrom, garbageSize);
        CleanEventReporter.dealPageJumpStatic(content, pageIndex, comeFrom, garbageSize, pageIntentViewIds);
        return configAndCodesBean;
    }

    /**
     * Puts the content, source, garbage size and speed extras under the same keys that
     * jumpWhichFinishActivity uses, so both pages receive the same set of values.
     */
    public static void noNetActivity(Context context, String mContent, String mComeFrom, long garbageSize, float netSpeed,String percent) {
        LogUtils.i("CleanAd", "CleanFinishRouter noNetActivity ");
        Intent intent = new Intent(context, CleanNoNetCleanFinishActivity.class);
        intent.putExtra("clean_comefrom", mComeFrom);
        intent.putExtra("clean_content",mContent);
        intent.putExtra("garbageSize", garbageSize);
        intent.putExtra("clean_net_speed",netSpeed);
        intent.putExtra("clean_net_speed_percent",percent);
        context.startActivity(intent);
    }

    /**
     * 路由到完成页
     */
    public static void dealDumpPageAction(Context context, String mContent, String mComeFrom, long size, String fancyData, boolean isHasVirus,boolean isAutoClean,
                                          float netSpeed,String percent,long sysytemmemerySize,ArrayList<String> tailList,ArrayList<String> pageIntentViewIds) {

        // With no network, the no-network page opens. With a network, the finish-done switch
        // (default false) decides: when on, the finish page opens; when off, the same no-network
        // page opens.
        if(!NetworkUtils.hasNetWork()){
            CleanEventReporter.staticNoNetActivity(context,mContent);
            noNetActivity(context,mContent,mComeFrom,size,netSpeed,percent);
        } else {
            if (PreferenceUtils.getInstance().getBoolean(CleanConfigKeys.KEY_SWITCH_FINISH_DONE_NEWS, false)) {
                CleanReporter.getInstance().reportFinishDonePage(mContent,mComeFrom, CleanReportCodes.FROM_MAIN);
                CleanEventReporter.cleanFinishDoneStatic(context,mContent,mComeFrom,isHasVirus,size,netSpeed,percent);
                // The argument order puts mContent in the fromPage slot. So mContent lands under
                // clean_content and mComeFrom under clean_comefrom, the same keys as in
                // noNetActivity.
                DalbeRenJumpUtils.jumpWhichFinishActivity(context,mContent,mComeFrom,isAutoClean,size,fancyData,netSpeed,percent);
            } else {
                CleanEventReporter.staticFinishSwitchClose(context,mContent);
                noNetActivity(context,mContent,mComeFrom,size,netSpeed,percent);
            }
        }

        // Runs after whichever page was started. Only the garbage-clean content stores the time,
        // in milliseconds since the epoch.
        if ("clean_content_garbageClean".equals(mContent)) {
            PreferenceUtils.getInstance().putLong("clean_garbage_last_time_to_finish", System.currentTimeMillis());
        }

        // Posted on every path, including the no-network one and the switch-off one.
        CleanEventReporter.cleanFinishDoneSCStatic(mContent,size,netSpeed,percent,sysytemmemerySize,tailList,pageIntentViewIds);
    }
}
