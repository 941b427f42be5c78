/*
 * Holds property keys and fixed property values in shapes that suit SCEntity.put, which takes a
 * String key and any Object value. Keys are lower snake_case strings. Values are Boolean, Integer
 * or Chinese label strings and are written into the JSON exactly as held. Fields without final
 * keep their value only until some code assigns a new one, so a put uses whatever the field holds
 * at that moment.
 */
package com.seldeno.next.common.sc;

public class SCConstant {

    //开关是否开启
    public static final Boolean IS_SWITCH_ON_YES = true;
    /**
     * This boxed Boolean pair goes with the IS_SWITCH_ON key below and lands in the JSON as a
     * plain true or false.
     */
    public static final Boolean IS_SWITCH_ON_NO = false;

    /**
     * Mutable flag with no initializer, so it reads false until some code sets it.
     */
    public static boolean isValid;


    public static final String NOTIFICATION_NUM = "notification_num";
    /**
     * Integer values for NOTIFICATION_NUM: 1 as the default and 0 for the cleaned state.
     */
    public static final Integer NOTIFICATION_NUM_DEFAULT = 1;
    public static final Integer NOTIFICATION_NUM_CLEAN = 0;

    public static final String DELETE_FILE_NUM = "delete_file_num";//删除的文件数量
    public static final String DELETE_FILE_VOLUME = "delete_file_volume";//删除的文件体积
    public static final String DELETE_FILE_RESULT = "delete_file_result";//删除结果
    /**
     * This Chinese label is the value stored under DELETE_FILE_RESULT, and it reaches the event
     * properties as this exact text.
     */
    public static final String DELETE_FILE_RESULT_SUCCESS = "成功";
    /**
     * Key for the IS_SWITCH_ON_YES and IS_SWITCH_ON_NO values declared at the top.
     */
    public static final String IS_SWITCH_ON = "is_switch_on";

    public static final String SELECT_FILE_VOLUME = "select_file_volume";//选中文件总体积


    /**
     * Key whose values are the category labels that follow, one label per slimming category, each
     * sent as the property value.
     */
    public static final String SLIM_TYPE = "slim_type";
    public static final String SLIM_TYPE_WECHAT = "微信";
    public static final String SLIM_TYPE_TENCENT = "QQ";
    public static final String SLIM_TYPE_VIDEO = "视频";
    public static final String SLIM_TYPE_MUSIC = "音乐";
    public static final String SLIM_TYPE_DOCUMENT = "文档";
    public static final String SLIM_TYPE_INS_PACKAGE = "安装包";
    public static final String SLIM_TYPE_ALBUM = "相册";
    public static final String SLIM_TYPE_SIMILAR_PICTURE = "相似图片";
    public static final String SLIM_TYPE_SLIM_EVERYDAY = "每日瘦身";

    /**
     * Position labels used as values; this class declares no key constant alongside them.
     */
    public static final String ENTRY_POSITION_SHORT_VIDEO_CLEAR = "短视频专清";
    public static final String ENTRY_POSITION_RUMOR_SHREDDER = "谣言粉碎机";
    public static final String ENTRY_POSITION_CHARGE_LOCK = "充电锁屏";
    public static final String ENTRY_POSITION_NON_CHARGE_LOCK = "非充电锁屏";
    public static final String ENTRY_POSITION_TODAY_HOTSPOT = "今日热点";
    public static final String ENTRY_POSITION_HOTSPOT_TAB = "热点tab";

    public static final String FEATURE_NAME_INFORMATION = "资讯";

    /**
     * The primitive booleans below are boxed when passed to put as an Object.
     */
    public static final String IS_UNDER_NETWORK = "is_under_network";
    public static final boolean IS_UNDER_NETWORK_YES = true;
    public static final boolean IS_UNDER_NETWORK_NO = false;

    /**
     * These values go with the IS_GARBAGE key declared further down.
     */
    public static final boolean IS_GARBAGE_YES = true;
    public static final boolean IS_GARBAGE_NO = false;

    public static final boolean IS_MEMORY_FREE_NEED = true;
    public static final boolean IS_MEMORY_FREE_DEFAULT = false;

    /**
     * Each lower-case name here holds a key string equal to its own name, and none of them is
     * final.
     */
    public static String clean_garbage_item = "clean_garbage_item";//清理垃圾明细
    public static String clean_garbage_volume = "clean_garbage_volume";//垃圾清理数量
    public static String scan_garbage_item = "scan_garbage_item";//扫描垃圾明细
    public static String scan_garbage_volume = "scan_garbage_volume";//垃圾扫描数量

    /**
     * IS_GARBAGE and is_garbage hold the same "is_garbage" string, so either name writes the same
     * property; only IS_GARBAGE is final.
     */
    public static final String IS_GARBAGE = "is_garbage";//是否垃圾优化过
    public static String is_garbage = "is_garbage";//是否垃圾优化过

    public static String IS_MEMORY_FREE = "is_memory_free";//是否内存释放过
    public static String MEMORY_FREE_VOLUME = "memory_free_volume";//内存可用空间

    public static String IS_VIRUS_DATABASE_UPGRADE = "is_virus_database_upgrade";//病毒库是否升级过
    /**
     * Boxed pair for IS_VIRUS_DATABASE_UPGRADE: false as the default and true for the NEED case.
     */
    public static Boolean IS_VIRUS_DATABASE_UPGRADE_DEFAULT = false;
    public static Boolean IS_VIRUS_DATABASE_UPGRADE_NEED = true;

    public static String IS_ANTIVIRUS = "is_antivirus";//是否进行手机杀毒
    public static Boolean IS_ANTIVIRUS_DEFAULT = false;
    public static Boolean IS_ANTIVIRUS_NEED = true;

    public static String PRIVACY_RISK_NUM = "privacy_risk_num";//隐私风险数量
    /**
     * Each count key from here on is paired with an Integer default of 0.
     */
    public static Integer PRIVACY_RISK_NUM_DEFALUT = 0;

    public static String VIRUS_APP_NUM = "virus_app_num";//病毒应用数量
    public static Integer VIRUS_APP_NUM_DEFAULT = 0;

    public static String NETWORK_RISK_NUM = "network_risk_num";//网络风险数量
    public static Integer NETWORK_RISK_NUM_DEFAULT = 0;

    public static String IS_ACCELERATE = "is_accelerate";//是否加速
    public static boolean IS_ACCELERATE_DEFAULT = false;
    public static boolean IS_ACCELERATE_NEED = true;

    public static String CURRENT_NETWORK_SPEED = "current_network_speed";//清理网速
    public static Integer CURRENT_NETWORK_SPEED_DEFAULT = 0;

    public static String ACCELERATE_PER = "accelerate_per";//预计加速百分比
    public static Integer ACCELERATE_PER_DEFAULT = 0;

    public static String NOT_PROTECT_NUM = "not_protect_num";//未保护
    public static Integer NOT_PROTECT_NUM_DEFAULT = 0;

    public static String NOT_PROTECT_TERM = "not_protect_term";//未保护项目

    public static String FIX_UP_NUM = "fix_up_num";//修复风险数量
    public static Integer FIX_UP_NUM_DEFAULT = 0;

    public static String FIX_UP_TERM = "fix_up_term";//修复风险项目

    public static String UNINSTALL_APP_NUM = "uninstall_app_num";//卸载应用数量
    /**
     * UNINSTALL_APP_DEFAULT is 1, unlike the 0 defaults of the other count keys.
     */
    public static Integer UNINSTALL_APP_DEFAULT = 1;

    public static String UNINSTALL_APP_PACKAGE = "uninstall_app_package";//卸载包名
    public static String UNINSTALL_APP_NAME = "uninstall_app_name";//卸载应用名称
    public static String UNINSTALL_APP_VOLUME = "uninstall_app_volume";//卸载应用体积

    public static String is_optimize = "is_optimize";//是否加速过
    public static String optimize_num = "optimize_num";//加速数量

    public static String content_type = "content_type";//信息流内容类型
    public static String content_source = "content_source";//信息流内容来源

    /**
     * PAGE_TITLE and page_title both hold "page_title", so they name the same property.
     */
    public static String PAGE_URL = "page_url";
    public static String PAGE_TITLE = "page_title";
    public static String PAGE_DURATION = "page_duration";
    public static String CLICK_TYPE = "click_type";
    /**
     * CLICK_TYPE_CLOSE holds the same label text as the final close constant below.
     */
    public static String CLICK_TYPE_OPEN = "开启";
    public static String CLICK_TYPE_CLOSE = "关闭";
    public static String news_id = "news_id";//信息流id
    public static String news_keyword = "news_keyword";//信息流关键字
    public static String channel_name = "channel_name";//频道名称
    public static String click_count = "click_count";//点击个数
    public static String news_url = "news_url";//列表项中包含网页的图片的网址
    public static String news_title = "news_title";//信息流标题
    public static String news_source = "news_source";//信息流来源
    public static String has_video = "has_video";//信息流有无视频
    public static String feature_name = "feature_name";//被选择的优化项目
    public static String layout_type = "layout_type";//	信息流布局类型
    public static String page_title = "page_title";//页面标题
    public static String garbage_scan_duration = "garbage_scan_duration";//扫描到的垃圾大小时间
    public static String publish_time = "publish_time";//信息流发布时间

    /**
     * Labels for the ways a screen can be dismissed, stored as property values.
     */
    public static final String close = "关闭";
    public static final String jump = "跳过";
    public static final String autoClose = "自动关闭";
    public static final String pageReturn = "返回";
    public static final String reqeustClose = "请求失败关闭";
    public static final String showError = "展示失败关闭";
    /**
     * Starts equal to the close label; because it is mutable, whoever reads it gets the last value
     * assigned.
     */
    public static String skipType = "关闭";

}
