/*
 * Holds server base addresses, HTTP logging settings and numeric report codes for the network
 * layer. getHost turns an integer host code into one of these addresses through namedHost, then
 * passes the result through ApiHost.override before returning it. Codes that namedHost does not
 * know give null, and that null is still handed to override.
 */
package com.seldeno.next.api;

import okhttp3.logging.HttpLoggingInterceptor;

public class ApiConstants {

    //正式环境
    public static final String _API_RELEASE_HOST = "http://appstore.backend.example/";
    public static final String _API_DEBUG_HOST = "http://apiqa.backend.example/";

    public static final String _TEST_HOST = "http://192.168.1.84:8081/";


    /**
     * namedHost maps this code to _RELEASE_HOST. Within this trio, 0x1001 gives the debug host and
     * 0x1002 the LAN test host.
     */
    public static final int HOME_HOST = 0x1003;
    public static final String _RELEASE_HOST = "http://nextapi.backend.example/";


    //上报外网测试地址
    public static final String _DEBUG_REPORT_HOST = "http://flowqa.report.example/";
    public static final String _RELEASE_REPORT_HOST = "http://flow.backend.example/";
    //曝光点击地址
    public static final int HOT_NEWS_REPORT_HOST = 0x1015;


    public static final String _DEBUG_HOST = "http://nextapiqa.backend.example/";

    public static final String _DEBUG_AD_CONFIG_HOST = "http://nextapiqa.backend.example/";

    public static final String _RELEASE_AD_CONFIG_HOST = "http://nextapi.dyn.backend.example/";
    public static final int AD_CONFIG_HOST = 0x1021;

    public static final int NEWS_HOST = 0x1019;

    public static final String _RELEASE_NEWS_HOST = "http://nextapi.news.backend.example/";

    public static final String _DEBUG_NEWS_HOST = "http://nextapiqa.backend.example/";


    public static final int SHYZ_HOST = 0x1011;
    public static final String _RELEASE_SHYZ_HOST = "http://stat.backend.example/";
    public static final String _DEBUG_SHYZ_HOST = "http://statqa.backend.example/";

    //公开接口地址正式环境配置
    public static final String _RELEASE_COMMON_SWITCH_HOST = "http://manager.backend.example/";
    //公开接口地址测试配置
    public static final String _DEBUG_COMMON_SWITCH_HOST = "http://apiqa.backend.example/";





    /**
     * With level NONE, an HttpLoggingInterceptor set to this value logs neither requests nor
     * responses.
     */
    public static final HttpLoggingInterceptor.Level HTTP_LEVEL = HttpLoggingInterceptor.Level.NONE;
    public static final String HttpPrintTag = "OkHttp";



    // each host type has its own code for the test and the release address
    public static String getHost(int type) {
        // Every lookup goes through ApiHost.override with the name namedHost picked, including
        // null for unknown codes.
        return app.http.ApiHost.override(namedHost(type));
    }

    /**
     * Release codes have named constants, while each debug code appears only as a literal, one
     * below its release partner. For example, 0x1018 gives _DEBUG_NEWS_HOST and NEWS_HOST (0x1019)
     * gives _RELEASE_NEWS_HOST. The main trio 0x1001, 0x1002 and HOME_HOST 0x1003 is the one group
     * that also has a test entry.
     */
    private static String namedHost(int type) {


        switch (type) {

            case 0x1001:
                //测试
                return _DEBUG_HOST;
            case 0x1002:
                return _TEST_HOST;
            case HOME_HOST:
                //正式环境
                return _RELEASE_HOST;

            case 0x1010:
                return _DEBUG_SHYZ_HOST;
            case ApiConstants.SHYZ_HOST:
                return _RELEASE_SHYZ_HOST;

            case 0x1012:
                return _API_DEBUG_HOST;
            case 0x1013:
                return _API_RELEASE_HOST;

            case 0x1014:
                return _DEBUG_REPORT_HOST;
            case HOT_NEWS_REPORT_HOST:
                return _RELEASE_REPORT_HOST;

            case 0x1016://公开接口地址
                return _DEBUG_COMMON_SWITCH_HOST;
            case 0x1017:
                return _RELEASE_COMMON_SWITCH_HOST;

            case 0x1018:
                return _DEBUG_NEWS_HOST;
            case ApiConstants.NEWS_HOST:
                return _RELEASE_NEWS_HOST;

            case 0x1020:
                return _DEBUG_AD_CONFIG_HOST;
            case ApiConstants.AD_CONFIG_HOST:
                return _RELEASE_AD_CONFIG_HOST;

            // Any other value, such as the REPORT_* numbers below, returns null instead of
            // throwing.
            default:
                return null;


        }

    }

    public static final String TEST_SIGN = "kkzxly"; //测试签名
    /**
     * REPORT_* values run 0 to 4 and then jump to 8.
     */
    public static final int REPORT_START = 0;   //上报开始
    public static final int REPORT_COMPLETE_DOWNLOAD = 1;   //上报完成下载
    public static final int REPORT_INSTALL = 2; //上报安装
    public static final int REPORT_OPEN = 3;    //上报打开
    public static final int REPORT_FINISH_INSTALL = 4;  //上报完成
    public static final int REPORT_UNINSTALL = 8;  //上报卸载

    /**
     * These reuse the values 1 to 3 that REPORT_* also uses, so a bare number cannot tell the two
     * sets apart; only the request it is sent with can.
     */
    public static final int ACTIVE_REPORT_SHOW = 1; //上报广告曝光
    public static final int ACTIVE_REPORT_CLICK = 2; //上报广告点击
    public static final int ACTIVE_REPORT_CLOSE = 3; //关闭大广告


    public static final int COMMON_WEBSITE_CLICK = 5; //通用网站点击上报


}
