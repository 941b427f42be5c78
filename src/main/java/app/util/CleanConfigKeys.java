package app.util;

/**
 * The app's build switches (all off in this build) and the names of the preference keys, intent
 * extras and actions that several screens share.
 */
public class CleanConfigKeys {

    // Build switches: debug toasts, logs and test shortcuts stay off; cleaning really deletes.
    public static boolean legacyFlagY, legacyFlagX, isDebug, debugMode, LOG_ENABLED, logEnabled, flagY,
            isLogDebug, IS_DEBUG, debug, isDebugMode, powerToastEnabled, allowItemLongClick, showFileAddress,
            showDebugIndex, debugEnabled, debugExtEnabled;
    public static boolean skipRealClean, skipDelete, skipFileDelete;
    /** Second argument of deleteFileWithTemp: delete in place, no temp copy. */
    public static boolean deleteTempFlag, wxDeleteFlag;

    /** WeChat open-platform app id of the app. */
    public static final String wxAppId = "wx_app_id";

    // Preference keys of the server switches.
    public static final String finishDoneNewsSwitch = "clean_finish_done_news_switch";
    public static final String KEY_FINISH_DONE_NEWS_SWITH = finishDoneNewsSwitch;
    public static final String KEY_SWITCH_FINISH_DONE_NEWS = finishDoneNewsSwitch;
    public static final String xfkSwitch = "clean_xfk_switch";
    public static final String xfkFloatSwitch = xfkSwitch;
    public static final String KEY_CLOSE_FLOAT = xfkSwitch;
    public static final String splashAdSwitch = "clean_splash_ad_switch";
    public static final String splashSwitchLimitTime = "clean_splash_switch_limit_time";
    public static final String splashSwitchLimitTimeCurrent = "clean_splash_switch_limit_time_current";
    public static final String updateDbTimeLong = "clean_update_db_time_long";
    public static final String NO_GARBAGE_ANIM_SWITCH = "clean_no_garbage_anim_switch";
    public static final String notifyFinishPageKey = "clean_notify_finish_page_switch";
    public static final String accountGameKey = "clean_account_game_switch";
    public static final String finishAmount = "clean_finish_amount";
    /** Prefix of the per-day keys of the moving ad. */
    public static final String moveAd = "clean_move_ad_";

    // Values of the "clean_action" extra that pick the main screen's tab or job.
    public static final String toMe = "clean_action_to_me";
    public static final String toUse = "clean_action_to_use";
    public static final String toMsg = "clean_action_to_msg";
    public static final String toClean = "clean_action_to_clean";
    public static final String notifyPermissionAction = "clean_action_notify_permission";

    // Intent extras and EventBus payloads.
    public static final String backToNoScan = "clean_back_to_no_scan";
    public static final String splash_from = "clean_splash_from";
    public static final String deleteRefresh = "clean_delete_refresh";

    public static final int sixty = 60;
}
