/*
 * Turns the end of a cleaning flow into report position codes and sends each one to
 * HttpClientController as an action. reportFinishDonePage maps the content key to a cleaning type.
 * For some types it also needs the entry source to match. It then sends codes through
 * reportFuncClick, which logs each code and sends it with action type 2. reportFuncType sends a
 * code with an action type the caller chooses. Callers share one instance through getInstance.
 */
package clean.report;

import com.eldatix.clean.http.HttpClientController;

import app.util.LogUtil2;
import app.util.StringUtils;

public class CleanReporter {

    /**
     * The instance is created when the class loads, so the null check in getInstance only matters
     * if a caller sets this public field to null.
     */
    public static CleanReporter instance = new CleanReporter();

    public static CleanReporter getInstance() {
        if (instance == null) {
            synchronized (CleanReporter.class) {
                if (instance == null) {
                    instance = new CleanReporter();
                }
            }
        }
        return instance;
    }

    /**
     * @param content 完成页内容 清理类型
     * @param from 进入来源
     * @param FINISH_TYPE 页面完成类型
     */
    public void reportFinishDonePage(String content, String from, int FINISH_TYPE) {
        if (StringUtils.isEmpty(content)) {
            return;
        }

        // Content that matches none of the cases keeps -1, and the second switch has no branch for
        // it, so nothing is reported.
        int type = -1;

        switch (content) {
            case "clean_content_memoryClean":
                type = 0;
                break;
            case "clean_content_wxClean":
                type = 1;
                break;
            case "clean_content_garbageClean":
                type = 2;
                break;
            case "clean_content_notifyClean":
                type = 3;
                break;
            case "clean_content_qqClean":
                type = 4;
                break;
            case "clean_content_pic_cache":
                type = 5;
                break;
        }

        // For types 0, 1 and 2, the "_mp" code is sent only when FINISH_TYPE equals FROM_MAIN (1)
        // and from matches that type's source string, while the "_all" code is always sent.
        // Example: content "clean_content_wxClean", from "WxClearActivity" and FINISH_TYPE 1 send
        // WX_FINISH_MP and then WX_FINISH_ALL; any other from sends only WX_FINISH_ALL.
        switch (type) {
            case 0:
                //内存清理
                if (FINISH_TYPE == CleanReportCodes.FROM_MAIN) {
                    if ("clean_comefrom_main".equals(from))
                        reportFuncClick(CleanReportCodes.SPEED_FINISH_MP);
                }
                reportFuncClick(CleanReportCodes.SPEED_FINISH_ALL);
                break;
            case 1:
                //微信专清
                if (FINISH_TYPE == CleanReportCodes.FROM_MAIN) {
                    if ("WxClearActivity".equals(from))
                        reportFuncClick(CleanReportCodes.WX_FINISH_MP);
                }
                reportFuncClick(CleanReportCodes.WX_FINISH_ALL);
                break;
            case 2:
                //垃圾清理
                if (FINISH_TYPE == CleanReportCodes.FROM_MAIN) {
                    if ("clean_comefrom_main".equals(from))
                        reportFuncClick(CleanReportCodes.SCAN_FINISH_MP);
                }
                reportFuncClick(CleanReportCodes.SCAN_FINISH_ALL);
                break;
            // Types 3 and 4 are recognised but send no code.
            case 3:
                //通知栏专清
                break;
            case 4:
                //qq专清
                break;
            case 5:
                //图片缓存专清
                if (FINISH_TYPE == CleanReportCodes.FROM_MAIN) {
                    // The picture-cache case checks only FINISH_TYPE and ignores from.
                    reportFuncClick(CleanReportCodes.PIC_FINISH_MP);
                }
                reportFuncClick(CleanReportCodes.MAIN_PIC_FINISH_ALL);
                break;
        }
    }

    /**
     * 统计 positionCode 点击的位置编号
     */
    public void reportFuncClick(String positionCode) {
        LogUtil2.i(LogUtil2.debugEnabled, "report", "CleanFuncReportUtil reportFuncClick positionCode " + positionCode);
        // Clicks always use action type 2; reportFuncType is the path for any other type.
        HttpClientController.reportFuncAction(2, positionCode);
    }

    /**
     * 统计
     */
    public void reportFuncType(int actionType,String positionCode){
        HttpClientController.reportFuncAction(actionType, positionCode);
    }

}
