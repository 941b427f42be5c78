/*
 * Carries where a scan flow was started and what state it was in when the user came back, as two
 * plain strings delivered through ActivityDataNotifier. The constants below give the source and
 * back-state tags, but the setters accept any string.
 */
package app.wxpay.activity;

public class ScanFlowState {

    /**
     * 来源
     */
    public static final String COME_FROM_QUADAZO = "single_come_from_quadazo";
    public static final String COME_FROM_WX = "single_come_from_wx";

    /**
     * 返回时正在扫描
     */
    public static final String BACK_SCANNING = "single_back_scanning";
    /**
     * 返回时扫描完毕且有结果
     */
    public static final String BACK_SCAN_OVER_WITH_RESULT = "single_back_scan_over_withresult";
    /**
     * 返回时扫描完毕且无结果
     */
    public static final String BACK_SCAN_OVER_NO_RESULT = "single_back_scan_over_noresult";

    /**
     * Stays null until set, since no default source is applied.
     */
    public String comeFrom;

    public String backState;

    public String getBackState() {
        return backState;
    }

    public void setBackState(String backState) {
        this.backState = backState;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }
}
