package app.http;

/**
 * Every path the app's own client asks its servers for, in one place: the Retrofit services
 * (ApiService) and HttpClientController both take their paths from here. Each path is relative to
 * the base URL that ApiHost.getHost gives the call's host.
 */
public final class ApiPaths {

    private ApiPaths() {
    }

    // ---- reports: the server records them ----
    public static final String AD_LOG = "Stat/AdverLog";
    public static final String AD_FLOW_REPORT = "Flow/AdvertFlowReport";
    public static final String NEWS_FLOW_REPORT = "Flow/NewsFlowReport";
    public static final String APP_REPORT = "Report/ReportApp";
    public static final String STATISTICS_LIST = "Report/ReportStatistics";
    public static final String CUSTOM_BEHAVIOR = "Report/CustomBehavior";
    public static final String BACK_HOME_AD = "Report/BackHomeAd";
    public static final String DEEP_LINK_REPORT = "Report/DeepLink";
    public static final String VIDEO_ACTION = "Report/VideoAction";
    public static final String FUNC_ACTION = "Report/FuncAction";
    public static final String GARBAGE_REPORT = "Report/Garbage";
    public static final String MEMORY_REPORT = "Report/MemoryState";
    public static final String URL_REPORT = "Report/UrlReport";
    public static final String THIRD_APP_BACK = "Report/ThirdAppBack";
    public static final String USER_LOG = "Report/UserLog";
    public static final String DAY_REPORT = "Report/DayReport";
    public static final String WELFARE_REPORT = "Report/WelFare";
    public static final String MESSAGE_REPORT = "Report/MessageReport";
    public static final String JUNK_SIZES = "Report/JunkSizes";
    public static final String WX_SHARE_REPORT = "Report/WxShare";
    public static final String FEEDBACK = "Feedback/Submit";

    // ---- settings and config ----
    public static final String STATIC_SWITCH = "Config/StaticSwitch";
    public static final String MARKET_SWITCH = "Config/MarketSwitch";
    public static final String FINISH_SWITCH = "Config/FinishSwitch";
    public static final String FLOAT_CONFIG = "Config/FloatConfig";
    public static final String BOTTOM_TAB = "Config/BottomTab";
    public static final String MY_WORLD = "Config/MyWorld";
    public static final String UMENG_TAG = "Config/UmengTag";
    public static final String TASK_CONFIG = "Config/TaskConfig";
    public static final String AD_CONFIG = "Config/GetADDynamicConfig";
    public static final String AD_DATA = "Config/AdData";
    public static final String FINISH_PAGE_CONFIG = "Config/FinishPageConfig";
    public static final String IDENTIFY_AD = "Config/IdentifyAd";
    public static final String WIFI_URL = "Config/WifiUrl";
    public static final String MINE_URLS = "Config/MineUrls";
    public static final String CLEAN_DB = "Config/CleanDb";
    public static final String VIRUS_DATA = "Config/VirusData";
    public static final String UPDATE = "Report/GetVerUp";

    // ---- device ----
    public static final String DEVICE_REPORT = "Device/Report";
    public static final String INSTALL_CHANNEL = "Device/InstallChannel";
    public static final String FIRST_LINK_TIME = "Device/FirstLinkTime";

    // ---- lists (paged by page and rows) ----
    public static final String BOUTIQUE = "AppStore/GetBoutique";
    public static final String RECOMMEND = "AppStore/Recommend";
    public static final String HOT_APPS = "AppStore/HotApps";
    public static final String HOT_KEYS = "AppStore/HotKeys";
    public static final String APP_SEARCH = "AppStore/Search";
    public static final String RUMOR_SEARCH = "News/SearchRumor";
    public static final String FINISH_NEWS = "News/FinishNews";
    public static final String SPECIAL_SUBJECT = "News/SpecialSubject";
    public static final String WELFARE_LIST = "Welfare/GetList";

    // ---- member, trial and pay (billing stand-in: unpaid, no trial) ----
    public static final String MEMBER_INFO = "member/info";
    public static final String MEMBER_PACKAGES = "member/packages";
    public static final String MEMBER_BUY = "member/buy";
    public static final String MEMBER_ORDER = "member/order";
    public static final String VIP_TRIAL = "vip/trial";

    // ---- user ----
    public static final String WX_LOGIN = "user/wxLogin";
    public static final String USER_INFO = "user/info";
    public static final String USER_UPDATE = "user/update";
    public static final String USER_DESTROY = "user/destroy";
}
