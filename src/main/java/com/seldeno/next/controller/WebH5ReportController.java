/*
 * Holds one pending item, either a clicked ad or a news article from one of three lists, in static
 * fields, and acts on it once a WebView page sends back its HTML. A click calls a put or save
 * method, which stores the new item and clears the other three, so one item is pending at a time.
 * HtmlJsInterface.fetchHtml receives the HTML from page JavaScript and passes it to reportH5Url.
 * That method posts ad data together with the raw HTML to the server, or hands news data with the
 * HTML stripped by removeHtmlTag to an OpenReportCallback. Each branch clears the item it used, so
 * one click yields at most one report.
 */
package com.seldeno.next.controller;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.seldeno.next.api.Api;
import com.seldeno.next.bean.BaseAdResponse;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;

import com.seldeno.next.common.baseapp.BaseApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebH5ReportController {
    /**
     * Created on the first getInstance call; the pending beans are static, so they are shared
     * whichever instance is used.
     */
    public static WebH5ReportController instance;

    /**
     * Pending clicked ad; set by putAdDetailByClick and cleared by the save methods and by
     * reportH5Url.
     */
    public static AdDetailBean adDetailBean;
    /**
     * Pending news items, one per list source; each is filled by its own save method, and
     * reportH5Url checks them after the ad in the order hot, finish, baidu.
     */
    public static NewsDetailBean hotNewsDetailBean;
    public static NewsDetailBean finishNewsDetailBean;
    public static NewsDetailBean baiduNewsDetailBean;

    /**
     * Receives news pages: reportH5Url calls exactly one of these, matching the pending news bean,
     * with the page text already passed through removeHtmlTag.
     */
    public interface OpenReportCallback {
        void onHotNewsOpenReportCallback(String contentUrl, String webContent);

        void onFinishNewsOpenReportCallback(String contentUrl, String webContent, NewsDetailBean newsDetailBean);

        void onBaiduNewsOpenReportCallback(String contentUrl, String webContent, NewsDetailBean newsDetailBean);
    }

    // 单例模式
    public static WebH5ReportController getInstance() {
        // The whole check-and-create runs under the class lock, so concurrent callers get the same
        // instance.
        synchronized (WebH5ReportController.class) {
            if (instance == null) {
                synchronized (WebH5ReportController.class) {
                    if (instance == null) {
                        instance = new WebH5ReportController();
                    }
                }
            }
        }
        return instance;
    }

    // js回传页面html后进行上报
    public static final class HtmlJsInterface {

        /**
         * Page URL captured when the interface is built; it is sent along with the HTML, because
         * fetchHtml receives only the HTML.
         */
        public String contentUrl;
        public WebH5ReportController.OpenReportCallback callback;

        /**
         * The URL and callback are fixed here and used for every fetchHtml call this object
         * receives.
         */
        public HtmlJsInterface(String contentUrl, WebH5ReportController.OpenReportCallback callback) {
            this.contentUrl = contentUrl;
            this.callback = callback;
        }

        /**
         * The annotation exposes this method to page JavaScript, which is expected to call it with
         * the page markup. Such calls arrive off the UI thread, and reportH5Url is synchronized,
         * so overlapping calls are handled one after another.
         */
        @JavascriptInterface
        public void fetchHtml(String html) {
            LogUtils.d("CleanJavaScriptLocalObj html = " + html);
            WebH5ReportController.getInstance().reportH5Url(contentUrl, html, callback);
        }
    }

    // 去除所有html标签
    public static String removeHtmlTag(String htmlText) {
        // Null in gives null out, so a news callback can receive null text.
        if (htmlText == null)
            return null;
        //定义script的正则表达式
        String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";
        //定义style的正则表达式
        String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";
        //定义HTML标签的正则表达式
        String regEx_html = "<[^>]+>";
        // 定义HTML转义字符的正则表达式
        String regEx_space = "\\&[a-zA-Z]{1,10};";

        // Script and style blocks must be removed with their bodies before the generic tag pattern
        // runs. Otherwise only the tags go and the code or CSS stays as text. For example,
        // "<p>a&nbsp;b<script>x()</script></p>" becomes "<p>a&nbsp;b</p>", then "a&nbsp;b", then
        // "ab".
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlText);
        htmlText = m_script.replaceAll(""); //过滤script标签
        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlText);
        htmlText = m_style.replaceAll(""); //过滤style标签
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlText);
        htmlText = m_html.replaceAll(""); //过滤html标签
        // Named entities of 1 to 10 letters are dropped, not decoded. Numeric forms such as
        // "&#160;" do not match and are kept.
        Pattern p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(htmlText);
        htmlText = m_space.replaceAll(""); // 过滤转义字符
        return htmlText;
    }

    /**
     * Filled by putAdDetailByClick; contentUrl and webContent are set only in reportH5Url, just
     * before the post.
     */
    public class AdDetailBean {
        public int PlaceID;
        public String PositionID;
        public int SourceID;
        public String AdverID;
        public Integer adType;
        public String Title;
        public String Desc;
        public String adPicUrl;
        public String AppPackage;
        public String adSdk;
        public int Type;
        public String contentUrl;
        public String webContent;
    }

    /**
     * Used by all three news kinds; clientCategory and baiduChannelId are set only by
     * saveBaiduNewsH5Url and keep their default values otherwise.
     */
    public class NewsDetailBean {
        public String news_id;
        public String news_title;
        public String news_source;
        public String channel_name;
        public boolean has_video;
        public String news_url;
        public String callbackExtra;
        public String publish_time;    // 发布日期
        public String clientCategory;
        public int baiduChannelId;
    }

    /**
     * 缓存被点击的那一条广告的信息，供原文上报使用
     */
    public void putAdDetailByClick(int PlaceID,
                                   String PositionID,
                                   int SourceID,
                                   String AdverID,
                                   String Title,
                                   String Desc,
                                   String AppPackage,
                                   String adSdk,
                                   Integer adType,
                                   String adPicUrl
    ) {
        // A click on an ad replaces any pending news item, so the next page HTML is reported as
        // this ad.
        hotNewsDetailBean = null;
        finishNewsDetailBean = null;
        baiduNewsDetailBean = null;
        // A new bean for each click, so the URL and content from an earlier report never carry
        // over.
        adDetailBean = new AdDetailBean();
        adDetailBean.PlaceID = PlaceID;
        adDetailBean.PositionID = PositionID;
        adDetailBean.SourceID = SourceID;
        adDetailBean.AdverID = AdverID;
        adDetailBean.adType = adType;
        adDetailBean.Title = Title;
        adDetailBean.Desc = Desc;
        adDetailBean.adPicUrl = adPicUrl;
        adDetailBean.AppPackage = AppPackage;
        adDetailBean.adSdk = adSdk;
    }

    /**
     * 在js回调中调用：上报广告原文(type = 2)，或把新闻原文交给回调
     */
    public synchronized void reportH5Url(String contentUrl, String webContent, final OpenReportCallback callback) {
        // Logs the state of all four pending items before a branch is chosen.
        Log.d("WebH5Report", "adDetailBean = " + adDetailBean);
        Log.d("WebH5Report", "hotNewsDetailBean =  " + hotNewsDetailBean);
        Log.d("WebH5Report", "baiduNewsDetailBean =  " + baiduNewsDetailBean);
        Log.d("WebH5Report", "finishNewsDetailBean =  " + finishNewsDetailBean);
        // Branches are tried in the order ad, hot, finish, baidu; because every setter clears the
        // others, normally only one is set. If none is set, nothing happens and the HTML is
        // dropped.
        if (adDetailBean != null) {

            hotNewsDetailBean = null;
            finishNewsDetailBean = null;
            baiduNewsDetailBean = null;

            // Stored on the bean so that the request below reads every field from one place.
            adDetailBean.contentUrl = contentUrl;
            adDetailBean.webContent = webContent;

            Log.d("WebH5Report", "type 2 发起请求 contentUrl = " + contentUrl);
            Log.d("WebH5Report", "type 2 webContent " + webContent);

            // The call returns before the post completes; success and failure are only logged. The
            // argument values are read at this point, so clearing adDetailBean below does not
            // change the request.
            Api.getDefault(4113)
                    .reportAdvertStatisticsPost("max-age=0",
                            adDetailBean.PlaceID,
                            adDetailBean.PositionID,
                            adDetailBean.SourceID,
                            adDetailBean.AdverID,
                            2,
                            adDetailBean.Title,
                            adDetailBean.Desc,
                            adDetailBean.AppPackage,
                            adDetailBean.adSdk,
                            adDetailBean.adType,
                            adDetailBean.adPicUrl,
                            adDetailBean.contentUrl,
                            adDetailBean.webContent)
                    .compose(RxSchedulers.<BaseAdResponse>io_main())
                    .subscribe(new RxSubscriber<BaseAdResponse>(BaseApplication.getAppContext(), false) {
                        @Override
                        public void _onError(String message) {
                            LogUtils.loge(message);
                        }

                        @Override
                        public void _onNext(BaseAdResponse adBaseBean) {

                            Log.d("WebH5Report", "type 2 请求成功 contentUrl = " + contentUrl);
                            Log.d("WebH5Report", "type 2 webContent " + webContent);
                        }
                    });
            // Cleared at once, so a second fetchHtml for the same page finds nothing pending and
            // sends no duplicate report.
            adDetailBean = null;
        } else if (hotNewsDetailBean != null) {
            adDetailBean = null;
            finishNewsDetailBean = null;
            baiduNewsDetailBean = null;
            // Without a callback the item is still cleared below and the page text is discarded.
            if (callback != null) {
                callback.onHotNewsOpenReportCallback(contentUrl, removeHtmlTag(webContent));
            }
            hotNewsDetailBean = null;
        } else if (finishNewsDetailBean != null) {
            adDetailBean = null;
            hotNewsDetailBean = null;
            baiduNewsDetailBean = null;
            if (callback != null) {
                callback.onFinishNewsOpenReportCallback(contentUrl, removeHtmlTag(webContent), finishNewsDetailBean);
            }
            finishNewsDetailBean = null;
        } else if (baiduNewsDetailBean != null) {
            adDetailBean = null;
            hotNewsDetailBean = null;
            finishNewsDetailBean = null;
            if (callback != null) {
                callback.onBaiduNewsOpenReportCallback(contentUrl, removeHtmlTag(webContent), baiduNewsDetailBean);
            }
            baiduNewsDetailBean = null;
        }
    }

    /**
     * 百度新闻在列表内容页点击跳转，缓存页面内信息
     */
    public void saveBaiduNewsH5Url(String news_id,
                                   String news_title,
                                   String news_source,
                                   String channel_name,
                                   boolean has_video,
                                   String news_url,
                                   String callbackExtra,
                                   String publish_time,
                                   String clientCategory,
                                   int baiduChannelId) {

        // Clearing the ad and the other news items routes the next page HTML to
        // onBaiduNewsOpenReportCallback.
        adDetailBean = null;
        finishNewsDetailBean = null;
        hotNewsDetailBean = null;
        baiduNewsDetailBean = new NewsDetailBean();

        baiduNewsDetailBean.news_id = news_id;
        baiduNewsDetailBean.news_title = news_title;
        baiduNewsDetailBean.news_source = news_source;
        baiduNewsDetailBean.channel_name = channel_name;
        baiduNewsDetailBean.has_video = has_video;
        baiduNewsDetailBean.news_url = news_url;
        baiduNewsDetailBean.callbackExtra = callbackExtra;
        baiduNewsDetailBean.publish_time = publish_time;
        baiduNewsDetailBean.clientCategory = clientCategory;
        baiduNewsDetailBean.baiduChannelId = baiduChannelId;

    }

    /**
     * finish新闻在列表内容页点击跳转，缓存页面内信息
     */
    public void saveFinishNewsH5Url(String news_id,
                                    String news_title,
                                    String news_source,
                                    String channel_name,
                                    boolean has_video,
                                    String news_url,
                                    String callbackExtra,
                                    String publish_time) {

        // Clearing the others routes the next page HTML to onFinishNewsOpenReportCallback.
        adDetailBean = null;
        baiduNewsDetailBean = null;
        hotNewsDetailBean = null;
        finishNewsDetailBean = new NewsDetailBean();

        finishNewsDetailBean.news_id = news_id;
        finishNewsDetailBean.news_title = news_title;
        finishNewsDetailBean.news_source = news_source;
        finishNewsDetailBean.channel_name = channel_name;
        finishNewsDetailBean.has_video = has_video;
        finishNewsDetailBean.news_url = news_url;
        finishNewsDetailBean.callbackExtra = callbackExtra;
        finishNewsDetailBean.publish_time = publish_time;

    }

    /**
     * 热门新闻在列表内容页点击跳转，缓存页面内信息
     */
    public void saveHotNewsH5Url(String news_id,
                                 String news_title,
                                 String news_source,
                                 String channel_name,
                                 boolean has_video,
                                 String news_url,
                                 String callbackExtra,
                                 String publish_time) {

        // Clearing the others routes the next page HTML to onHotNewsOpenReportCallback.
        finishNewsDetailBean = null;
        baiduNewsDetailBean = null;
        adDetailBean = null;
        hotNewsDetailBean = new NewsDetailBean();

        hotNewsDetailBean.news_id = news_id;
        hotNewsDetailBean.news_title = news_title;
        hotNewsDetailBean.news_source = news_source;
        hotNewsDetailBean.channel_name = channel_name;
        hotNewsDetailBean.has_video = has_video;
        hotNewsDetailBean.news_url = news_url;
        hotNewsDetailBean.callbackExtra = callbackExtra;
        hotNewsDetailBean.publish_time = publish_time;

    }
}
