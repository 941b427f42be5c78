/*
 * Holds the string tags used as event bus keys, as public static constants shared across the
 * program. Each value is its field name in lower case, and all but one field are final
 * compile-time constants.
 */
package com.eldatix.clean.util;

/**
 * Eventbus Tag监控不要写错，因此有此类
 */
public class CleanEventBusTag
{
    /**
     * Final String constants are inlined into the classes that read them, so editing a value also
     * means recompiling those classes.
     */
    public static final String garbage_back_scan_finish = "garbage_back_scan_finish";

    public static final String main_show_green_btn = "main_show_green_btn";
    public static final String battery_change = "battery_change";
    public static final String main_garbage_clean = "main_garbage_clean";
    public static final String home_key_listener = "home_key_listener";
    public static final String app_added = "app_added";
    public static final String app_removed = "app_removed";
    public static final String app_replaced = "app_replaced";
    public static final String uninstall_app = "uninstall_app";
    public static final String auto_speed_success = "auto_speed_success";

    public static final String update_service_notification = "update_service_notification";

    public static final String app_redpacket = "app_redpacket";
    public static final String app_redpacket_migration = "app_redpacket_migration";

    /**
     * These two tags differ only in their prefix, so using the wrong one still compiles but
     * matches a different tag.
     */
    public static final String net_state_change = "net_state_change";
    public static final String connet_state_change = "connet_state_change";

    public static final String baidu_video_page_state_change = "baidu_video_page_state_change";
    public static final String clean_show_huawei_red_num = "clean_show_huawei_red_num";

    /**
     * Upper-case names here still hold lower-case values, so code that compares raw strings must
     * use the value, not the name.
     */
    public static final String CLEAN_WX_LOGIN_SIGNOUT = "clean_wx_login_signout";
    public static final String clean_rewad_video_finish = "clean_rewad_video_finish";

    public static final String app_close_win_clear = "app_close_win_clear";
    public static final String app_close_win_clear_finish = "app_close_win_clear_finish";
    public static final String change_mine_tab_red_point = "change_mine_tab_red_point";

    /**
     * Not final, so it is read at run time rather than inlined, can be reassigned, and cannot
     * serve as a switch case label.
     */
    public static String wx_pay_success = "wx_pay_success";
    public static final String MEMBER_ORDERSTATUS_SUCCESS = "member_orderstatus_success";
    public static final String MEMBER_SYSTEM_INFO = "member_system_info";


}
