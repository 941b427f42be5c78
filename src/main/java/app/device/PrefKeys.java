/*
 * Defines preference key strings, plus two boolean defaults, as public compile-time constants,
 * with no logic of its own. Because static final String and boolean constants are inlined into the
 * classes that use them, a changed value takes effect in a caller only once that caller is
 * recompiled. What gets stored is the string value, not the constant name. Changing a value
 * strands data saved under the old key, and two constants sharing one value would read and
 * overwrite the same entry.
 */
package app.device;

/**
 * description：存放常用SPUtils的keyField
 */
public class PrefKeys {
    /**
     * Values are lowercase with underscores and mostly mirror the constant name; where they
     * differ, the value is what counts and must be kept as is.
     */
    public static final String USER_AGREEMENT = "user_agreement";
    public static final String POWER_SETTING_KEY = "power_setting_key";
    public static final String SPLASH_DATA_CACHE = "splash_data_cache";
    public static final String SHOW_TIMES_KEY="show_times_key";
    public static final String MIGU_RED_PACKET_HTML_INFO_KEY = "migu_red_packet_html_info_key";
    public static final String MM_AGG_VIP_HTML_INFO_KEY = "mm_agg_vip_html_info_key";
    public static final String WX_TOKEN_BEAN = "wx_token_bean";//微信授权的access_token缓存
    public static final String WX_USERINFO_BEAN = "wx_userinfo_bean";//微信授权的用户信息缓存
    public static final String SELF_USERINFO_BEAN = "self_userinfo_bean";//自己登录账号的用户信息缓存
    public static final String LOGIN_ID = "login_id";//自己登录账号的id
    public static final String NOTIFY_SPEED_RED_POINT = "notify_speed_red_point";
    public static final String NOTIFY_SPEED_RED_POINT_ONCE_DAY = "notify_speed_red_point_once_day";
    public static final String CLEAN_MEMORY_RECORD = "clean_memory_record";
    /**
     * Ending in an underscore, the value reads as a prefix: appending an identifier such as 42
     * yields finish_news_key_42. Such composed keys stay distinct from every plain key here, and
     * changing the prefix moves all of them at once.
     */
    public static final String FINISH_NEWS_KEY_PREFIX = "finish_news_key_";
    public static final String FINISH_AD_REQUEST_TIME_PREFIX = "finish_ad_request_time_";
    //设置页面
    public static final String SETTING_NOTIFICATION_KEY="setting_notification_key";
    public static final String SETTING_FLOAT_KEY="setting_float_key";
    public static final String STRONG_SPEED_KEY="strong_speed_key";
    public static final String SETTING_HOTNEWS_KEY="setting_hotnews_key";
    public static final String SETTING_FLOAT_CLICK_KEY="setting_float_click_key";
    //系统弹框提示
    public static final String SETTING_SHOW_PERMISSION_DIALOG="setting_show_permission_dialog";
    //数据库
    public static final String KEY_DB_VERSION="key_db_version";//数据库版本

    //清理
    public static final String KEY_CLEAN_SCAN_FINISH_TIME = "key_clean_scan_finish_time";
    public static final String KEY_CLEAN_SCAN_FINISH_SIZE = "key_clean_scan_finish_size";
    public static final String KEY_CLEAN_SCAN_RANDOM_SIZE = "key_clean_scan_random_size";
    //微信清理
    public static final String KEY_WX_SCAN_FINISH_SIZE = "key_wx_scan_finish_size";
    public static final String KEY_WX_SCAN_RANDOM_SIZE = "key_wx_scan_random_size";
    public static final String KEY_FINISH_CHANNELS = "key_finish_channels";
    public static final String KEY_FINISH_CHANNEL_UPDATE_TIME = "key_finish_channel_update_time";
    /**
     * Both channel prefixes end in an underscore, so one appended identifier gives two separate
     * keys, e.g. key_finish_channel_pos_3 and key_finish_channel_category_3.
     */
    public static final String KEY_FINISH_CHANNEL_POS_PREFIX = "key_finish_channel_pos_";
    public static final String KEY_FINISH_CHANNEL_CATEGORY_PREFIX = "key_finish_channel_category_";
    //电池推送
    public static final String KEY_BATTERY_PUSH_UPDATE_TIME = "key_battery_push_update_time";
    public static final String KEY_BATTERY_PUSH_CHECK_TIME = "key_battery_push_check_time";
    public static final String KEY_BATTERY_NOTICE_TIME = "key_battery_notice_time";
    //是否授权成功
    public static final String IS_AUTHORIZATION_SUCCESS = "is_authorization_success";
    //悬浮窗权限是否授权成功
    public static final String IS_FLOAT_AUTHORIZATION_ONCE_SUCCESS = "is_float_authorization_once_success";
    //悬浮窗权限
    public static final String CLEAN_XFK_SWITCH = "clean_xfk_switch";
    public static final String CLEAN_HAD_FLOAT_PERMISSION = "clean_had_float_permission";
    public static final String CLEAN_VIVO_FLOAT_PERMISSION_SPECIAL = "clean_vivo_float_permission_special";
    public static final String FLOAT_SETTING = "float_setting";
    public static final String KEY_CLEAR_ADFILTER_DB = "key_clear_adfilter_db";
    public static final String IS_AD_TEST_MODE = "is_ad_test_mode";
    public static final String MAIN_NEWS_KEY = "main_news_key";
    public static final String MAIN_VIDEO_KEY = "main_video_key";
    //版本更新
    public static final String TIME_LAST_VERSION_UPDATE = "time_last_version_update";
    public static final String TIME_LAST_VERSION_UPDATE_NOTIFY = "time_last_version_update_notify";
    public static final String WHETHER_TO_SHOW_UPDATE_TEXT = "whether_to_show_update_text";
    public static final String SHOW_UPDATE_TEXT_IN_MAIN_PAGE = "show_update_text_in_main_page";
    public static final String MOBILE_DELAY_CLICK_FAST = "mobile_delay_click_fast";

    //微信扫描
    public static final String WECHAT_SCAN_IN_BACKGROUND = "wechat_scan_in_background";
    public static final String WECHAT_SCAN_LAST_TIME = "wechat_scan_last_time";

    //清理记录
    public static final String WECHAT_EFFECT_CLEAN_TIME = "wechat_effect_clean_time";
    public static final String WECHAT_CLEAN_NUMBER_OF_TIME = "wechat_clean_number_of_time";
    /*一键加速相关*/
    public static final String SETTING_POINT_ONCE_KEY = "setting_point_once_key";
    public static final String SETTING_POINT_ONE_DAY_SAVE_KEY = "setting_point_one_day_save_key";

    /*电池优化*/
    public static final String MOBILE_BATTERY_OPTIMIZE_IS_NOT_CLICKED = "mobile_battery_optimize_is_not_clicked";
    public static final String OPTIMIZE_SCREEN_CLICK_KEY = "optimize_screen_click_key";
    public static final String OPTIMIZE_WIFI_CLICK_KEY = "optimize_wifi_click_key";
    public static final String OPTIMIZE_GPS_CLICK_KEY = "optimize_gps_click_key";
    public static final String OPTIMIZE_BLUETOOTH_CLICK_KEY = "optimize_bluetooth_click_key";
    /**
     * The stored value is spelled power_saveing, unlike the constant name; data saved so far lives
     * under that spelling.
     */
    public static final String POWER_SAVING_OPTIMIZE_ONE_DAY_KEY = "power_saveing_optimize_one_day_key";
    /*透明Activity*/
    public static final String IS_START_TRANSPARENCY_ACTIVITY_ONCE = "is_start_transparencyactivity_once";
    /*红包提醒*/
    public static final String RED_PACKET_WX_NOTICE = "red_packet_wx_notice";
    /**
     * Paired by name with the key above, but nothing here ties the two together, so a caller must
     * pass this default itself when reading that key; the same holds for the QQ pair below.
     */
    public static final boolean RED_PACKET_WX_NOTICE_DEFAULT = true;
    public static final String RED_PACKET_QQ_NOTICE = "red_packet_qq_notice";
    public static final boolean RED_PACKET_QQ_NOTICE_DEFAULT = true;
    public static final String IS_SEND_HOT_NEWS_ENTRANCE_ONCE="is_send_hot_news_entrance_once";
    /**
     * The value is spelled mamaner, differing from the constant name; it has to stay that way to
     * keep reading existing data.
     */
    public static final String IS_SMALL_MANAGER_CLICK_ONCE = "is_small_mamaner_click_once";
    public static final String IS_PROCESS_NATIVE_BIG_AD_ONCE="is_process_native_big_ad_once";
    public static final String COMPLAIN_URL_BY_TITLE="complain_url_by_title";
    /*病毒扫描*/
    public static final String KILL_VIRUS_SCAN_KEY="kill_virus_sacn_key";
    public static final String KILL_VIRUS_SCAN_NEXT_DAY="kill_virus_scan_next_day";
    /**
     * The value ends in scaned, not scanned, and is the key that is actually stored.
     */
    public static final String KILL_VIRUS_HAS_SCANNED="kill_virus_has_scaned";//病毒扫描表示，是否扫描过
    /*权限*/
    public static final String KEY_DENIED_PERMISSION = "key_denied_permission";
    public static final String KEY_GO_SETTING = "key_go_setting";

    public static final String FANHUI_KP_ADSCODE_VALUE="fanhui_kp_adscode_value";
    /*游戏对应的接口地址*/
    public static final String KEY_GAME_CENTER_CLICK_URL="key_game_center_click_url";
    public static final String KEY_GAME_CENTER_IMPRESSION_URL="key_game_center_impression_url";
    public static final String KEY_GDT_WANGZHUAN_CLICK_URL="key_gdt_wangzhuan_click_url";
    public static final String KEY_GDT_WANGZHUAN_IMPRESSION_URL="key_gdt_wangzhuan_impression_url";

    /**
     * Both values end in vaule rather than value; the second differs from the first only by the
     * one_day part.
     */
    public static final String TITLE_AD_MSG_ICON_NAME_VALUE="title_ad_msg_icon_name_vaule";
    public static final String TITLE_AD_MSG_ICON_NAME_ONE_DAY_VALUE="title_ad_msg_icon_name_one_day_vaule";

    /*WiFi测速*/
    public static final String KEY_WIFI_SPEED_TIME="key_wifi_speed_time";

    /**
     * Suffixes begin with an underscore and go after a base name: a base x gives x_show_time_key,
     * x_next_day_key and x_used_key, three keys per base that cannot clash with each other.
     */
    public static final String SHOW_TIME_KEY_SUFFIX="_show_time_key";
    public static final String NEXT_DAY_KEY_SUFFIX="_next_day_key";
    public static final String USED_KEY_SUFFIX="_used_key";

    public static final String KEY_NET_SPEED_TIME="key_net_speed_time";
    public static final String KEY_DYNAMIC_FUNCTION_TIME="key_dynamic_function_time";
    /*设备信息上报*/
    public static final String REPORT_DEVICES_INFO_NEXT_DAY="report_devices_info_next_day";

    /**
     * The value joins transparencyactivity without an underscore, matching the earlier
     * transparency key's value rather than the constant name.
     */
    public static final String FLUSH_TRANSPARENCY_ACTIVITY_ONCE="flush_transparencyactivity_once";

    public static final String MOBILE_OAID_GET_BY_PHONE="mobile_oaid_get_by_phone";
    public static final String MOBILE_FAST_TEST_USER_SCORE_LAST_TIME="mobile_fast_test_user_score_last_time";

    //---------打分机制 -----------------------
    public static final String MOBILE_FRAGMENT_SCORE_MEMORY_CLICK_LAST_TIME = "mobile_fragment_score_memory_click_last_time";
    public static final String MOBILE_FRAGMENT_SCORE_MEMORY_SCORE = "mobile_fragment_score_memory_score";//打分值
    /**
     * The memory, net and cpu groups follow one pattern, a key ending _click_last_time and a key
     * ending _score for each.
     */
    public static final String MOBILE_FRAGMENT_SCORE_NET_CLICK_LAST_TIME = "mobile_fragment_score_net_click_last_time";
    public static final String MOBILE_FRAGMENT_SCORE_NET_SCORE = "mobile_fragment_score_net_score";//打分值
    public static final String MOBILE_FRAGMENT_SCORE_CPU_CLICK_LAST_TIME = "mobile_fragment_score_cpu_click_last_time";
    public static final String MOBILE_FRAGMENT_SCORE_CPU_SCORE = "mobile_fragment_score_cpu_score";//打分值
    //----------------------------------------

    public static final String KEY_NOTIFY_CLEAN_SETTING = "key_notify_clean_setting";
    public static final String KEY_NOTIFY_CLEAN_WHITELIST = "key_notify_clean_whitelist";


    /**
     * Countdown keys come in pairs for memory, speed and cool: one ending _countdown_time and one
     * ending _countdown_current_time.
     */
    public static final String MOBILE_FRAGMENT_SCORE_MEMORY_COUNTDOWN_TIME = "mobile_fragment_score_memory_countdown_time";
    public static final String MOBILE_FRAGMENT_SCORE_MEMORY_COUNTDOWN_CURRENT_TIME = "mobile_fragment_score_memory_countdown_current_time";

    public static final String MOBILE_FRAGMENT_SCORE_SPEED_COUNTDOWN_TIME = "mobile_fragment_score_speed_countdown_time";
    public static final String MOBILE_FRAGMENT_SCORE_SPEED_COUNTDOWN_CURRENT_TIME = "mobile_fragment_score_speed_countdown_current_time";

    public static final String MOBILE_FRAGMENT_SCORE_COOL_COUNTDOWN_TIME = "mobile_fragment_score_cool_countdown_time";
    public static final String MOBILE_FRAGMENT_SCORE_COOL_COUNTDOWN_CURRENT_TIME = "mobile_fragment_score_cool_countdown_current_time";

    public static final String MOBILE_FRAGMENT_SCORE_REQUEST_AD_TIME = "mobile_fragment_score_request_ad_time";

}
