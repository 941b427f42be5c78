package clean.report;

/**
 * Position codes passed to CleanReporter. Each value is "clean" plus a suffix; the inline block
 * comments are not part of the string, so MAIN_PIC_FINISH_ALL is
 * "clean_main_page_pic_finish_page_click_all".
 */
public class CleanReportCodes {
    /**
     * Differs from MAIN_WX_FINISH_ALL only by "_main_page"; the WeChat finish page reports this
     * shorter one.
     */
    public static String WX_FINISH_ALL = /*清理*/"clean"/*清理完成页点击*/+"_wx_finish_page_click_all";
    public static String PIC_FINISH_MP = /*清理*/"clean"/*清理完成页点击*/+"_pic_finish_page_click_mp";
    public static String MAIN_PIC_FINISH_ALL = /*清理*/"clean"/*主页*/+"_main_page"/*清理完成页点击*/+"_pic_finish_page_click_all";
    public static String OPENING_AD_SHOW = /*清理*/"clean"+"_openingad_show";
    public static String HEADLINE_LIST_SHOW = /*清理*/"clean"+"_headlinelist_show";
    public static String SPLASH_AD = /*清理*/"clean"+"_splash_ad_click";//开屏广告点击
    public static String SPLASH_AD_SHOW = /*清理*/"clean"+"_splash_ad_show";//开屏广告展示
    public static String HOT_NEWS = /*清理*/"clean"+"_hot_news_click";//热点资讯点击
    public static String MEMORY_CLEAN = /*清理*/"clean"+"_memory_clean_click";//内存清理点击

    public static String CLICK_MYSELF = /*清理*/"clean"+"_click_myself";

    /**
     * CleanReporter compares its FINISH_TYPE argument with this value; the "_mp" finish codes are
     * sent only when they are equal.
     */
    public static int FROM_MAIN = 1;
    public static String MAIN_PAGE_CLICK = /*清理*/"clean"+"_main_page_click";//清理首页点击
    public static String MAIN_PAGE_CLICK_ALL = /*清理*/"clean"/*首页*/+"_main_page"+"_click_all";//清理首页点击总计
    public static String MAIN_SCAN_FUNC = /*清理*/"clean"/*首页*/+"_main_page_scan"/*功能入口点击*/+"_func_click";
    public static String MAIN_CLEAN_FUNC = /*清理*/"clean"/*主页*/+"_main_page"/*一键清理点击*/+"_clean_func_click";
    public static String MAIN_SPEED_FUNC = /*清理*/"clean"/*主页*/+"_main_page"/*运行加速点击*/+"_speed_func_click";

    public static String MAIN_WX_FUNC = /*清理*/"clean"/*主页*/+"_main_page"/*微信专清按钮点击*/+"_wx_func_click";
    public static String MAIN_WX_GARBAGE_FUNC = /*清理*/"clean"/*主页*/+"_main_page"/*微信专清页垃圾清理按钮点击*/+"_wx_garbage_func_click";
    public static String MAIN_WX_MP_SHOW = /*清理*/"clean"/*主页*/+"_main_page"/*微信专清首页显示*/+"_wx_mp_show";
    public static String MAIN_WX_GARBAGE_ALLCLEAN = /*清理*/"clean"/*主页*/+"_main_page"/*微信专清垃圾清理一键清理点击*/+"_wx_garbage_allclean_func_click";
    public static String MAIN_WX_FINISH_ALL = /*清理*/"clean"/*主页*/+"_main_page"/*清理完成页点击*/+"_wx_finish_page_click_all";

    public static String MAIN_SHORTVIDEO_FUNC = /*清理*/"clean"/*主页*/+"_main_page"/*短视频垃圾清理按钮点击*/+"_shortvideo_func_click";
    public static String MAIN_SHORTVIDEO_GARBAGE_FUNC = /*清理*/"clean"/*主页*/+"_main_page"/*短视频专清页垃圾清理按钮点击*/+"_shortvideo_garbage_func_click";
    public static String MAIN_SHORTVIDEO_GARBAGE_ALLCLEAN = /*清理*/"clean"/*主页*/+"_main_page"/*短视频垃圾清理一键清理点击*/+"_shortvideo_garbage_allclean_func_click";
    public static String MAIN_SHORTVIDEO_MP_SHOW = /*清理*/"clean"/*主页*/+"_main_page"/*短视频专清首页显示*/+"_shortvideo_mp_show";

    public static String MAIN_SHORTVIDEO_FINISH_ALL = /*清理*/"clean"/*主页*/+"_main_page"/*清理完成页点击*/+"_shortvideo_finish_page_click_all";
    public static String SHORTVIDEO_FINISH_MP = /*清理*/"clean"/*短视频*/+"_shortvideo"/*清理完成页点击*/+"_finish_page_click_mp";


    public static String MAIN_PIC_FUNC = /*清理*/"clean"/*主页*/+"_main_page"/*图片缓存垃圾清理按钮点击*/+"_pic_func_click";
    public static String MAIN_PIC_GARBAGE_FUNC = /*清理*/"clean"/*主页*/+"_main_page"/*图片垃圾清理垃圾清理按钮点击*/+"_pic_garbage_func_click";
    public static String MAIN_PIC_MP_SHOW = /*清理*/"clean"/*主页*/+"_main_page"/*图片专清首页显示*/+"_pic_mp_show";
    public static String MAIN_PIC_GARBAGE_ALLCLEAN = /*清理*/"clean"/*主页*/+"_main_page"/*图片垃圾清理一键清理点击*/+"_pic_garbage_allclean_func_click";

    /**
     * The SCAN codes are the ones reported when a garbage clean finish page is shown, not a scan
     * page.
     */
    public static String SCAN_FINISH_MP = /*清理*/"clean"/*垃圾扫描完成页面*/+"_scan_finish_page_click_mp";
    public static String SCAN_FINISH_ALL = /*清理*/"clean" /*垃圾扫描完成页面*/+"_scan_finish_page_click_all";

    public static String SPEED_FINISH_MP = /*清理*/"clean"/*加速完成页*/+"_speed_finish_page_click_mp";
    public static String SPEED_FINISH_ALL = /*清理*/"clean"/*加速完成页*/+"_speed_finish_page_click_all";

    public static String WX_FINISH_MP = /*清理*/"clean"/*微信清理【微信专清完成页】*/+"_wx_finish_page_click_mp";

}
