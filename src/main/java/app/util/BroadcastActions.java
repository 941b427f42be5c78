/*
 * Holds the action strings that broadcast senders and receivers pass between them. Each value is
 * the snake_case text of its constant name, and any code that matches on the literal text must use
 * exactly these strings.
 */
package app.util;

/**
 * 广播
 */
public class BroadcastActions {

    /**
     * Keep every value distinct, because a receiver that filters on an action string cannot tell
     * two equal strings apart. All values in this class currently differ.
     */
    public static final String mainShowGreenBtn = "main_show_green_btn";

    public static final String mainGarbageClean = "main_garbage_clean";

    public static final String uninstallApp = "uninstall_app";
    /**
     * battery_change
     */
    public static final String batteryChange = "battery_change";

    /**
     * garbage_back_scan_finish
     */
    public static final String garbageBackScanFinish = "garbage_back_scan_finish";

    /**
     * homeKeyListener
     */
    public static final String homeKeyListener = "home_key_listener";

    /**
     * The value keeps the spelling of the constant name, so code that matches the literal must use
     * this exact spelling.
     */
    public static final String connetStateChange = "connet_state_change";

    public static final String appRemoved = "app_removed";

    public static final String appAdded = "app_added";

    public static final String appReplaced = "app_replaced";

    /**
     * app_redpacket is a prefix of this value, so code that uses startsWith instead of equals
     * would mix up the two actions.
     */
    public static final String appRedpacketMigration = "app_redpacket_migration";

    public static final String appRedpacket = "app_redpacket";

    public static final String updateServiceNotification = "update_service_notification";


    public static final String cleanShowHuaweiRedNum = "clean_show_huawei_red_num";

    /**
     * This value is a prefix of app_close_win_clear_finish, so match it with equals and not with a
     * prefix test.
     */
    public static final String appCloseWinClear = "app_close_win_clear";
    /**
     * close_win_clear_finish
     */
    public static final String appCloseWinClearFinish = "app_close_win_clear_finish";

    public static final String autoSpeedSuccess = "auto_speed_success";

    public static final String cleanRewadVideoFinish = "clean_rewad_video_finish";

    public static final String changeMineTabRedPoint = "change_mine_tab_red_point";

    public static final String netStateChange ="net_state_change";

    public static final String baiduVideoPageStateChange ="baidu_video_page_state_change";

    public static final String memberSystemInfo = "member_system_info";

    /**
     * This is the only field here that is not final. Other code can reassign it, and it is read at
     * run time instead of being inlined as a constant.
     */
    public static String wxPaySuccess = "wx_pay_success";

    public static final String memberOrderstatusSuccess = "member_orderstatus_success";

    public static final String cleanMemberInfoUpdate = "clean_member_info_update";

    public static final String cleanWxLoginSignout = "clean_wx_login_signout";
}
