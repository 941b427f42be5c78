/*
 * Abstract base activity that hosts a web page; subclasses supply the actual web view through
 * abstract hooks for loading, going back, reloading, reporting progress and destroying it.
 * initViewAndData runs doBeforeInit, reads the launching intent into public fields, builds the
 * toolbar and loading views, loads the URL, registers a receiver for wx login and share results,
 * and ends with doAfterInit; onNewIntent re-parses the intent and reloads. Subclasses forward
 * their web client callbacks to the base* methods, which drive the progress bar, the loading and
 * error views, download de-duplication and one-shot URL reports. A weak-reference handler warns
 * about slow loads five seconds after each load, wx results are pushed into the page as
 * sendTextToHtml JavaScript calls, and finish reports how long the page stayed open.
 */
package com.eldatix.clean.webview;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanWxShareChooseActivity;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.CleanWxLoginDialog;
import com.eldatix.clean.view.TextBannerView;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.NetworkUtils;
import app.util.CleanConfigKeys;
import app.util.PrefsUtil2;
import app.util.ImageHelper;
import app.util.StringUtils;
import ad.business.BusinessAdController;
import ad.business.CleanBusinessAdControler;
import app.web.navigation.WebActionHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @function 网页类父类
 */
public abstract class BaseWebViewActivity extends BaseActivity implements View.OnClickListener, BusinessAdController.BusinessView {

    /**
     * Read from the "DebugMode" extra; when true, parseIntent switches the global debug flags in
     * CleanConfigKeys on.
     */
    public boolean debugMode = false;
    public String title = "";
    public String comeFrom = "";
    public String fromSource = "";
    /**
     * Taken from the "webView" extra; loadJsFun, the refresh listener, the toolbar setup and the
     * close and back handling all test it.
     */
    public String currentUrl = "";
    public boolean supportDeeplink = false;
    /**
     * When false, initView shows the feedback icon; the value is also passed on to the feedback
     * page.
     */
    public boolean isNews = false;

    //网页中赠送功能
    public boolean isGetGift = false;
    /**
     * When non-empty, or when comeFrom is "pushmessage", leaving the page hands it to
     * WebActionHandler.dealBackUrl before finishing instead of going through exitPage.
     */
    public String backUrl;
    public String newsNid;
    /**
     * callBackExtra and contentSource are sent along with the stay duration in finish.
     */
    public String callBackExtra;
    public String contentSource;
    //============================公司信息相关
    public String companyFullName;
    public String companyShortName;
    /**
     * The company bar is shown only when both the short name and this number are non-empty;
     * tapping the bar copies this number to the clipboard.
     */
    public String companyTel;
    //==================================================UI相关=========================================================
    public LinearLayout companyInfoLayout;
    public TextView companyNameView;
    public CleanCommenLoadingView loadingView;
    /**
     * Nothing here creates it; the more icon only dismisses it if a subclass has shown it.
     */
    public PopupWindow popupWindow;
    /**
     * Created in initViewAndData before loadData, because loadData posts the delayed slow-load
     * message on it.
     */
    public MessageHandler messageHandler;
    public ProgressBar progressBar;
    public TextView titleView;
    public RelativeLayout backLayout;
    public ImageView closeIcon;
    public ImageView moreIcon;
    public ImageView shareIcon;
    public ImageView feedbackIcon;
    public RelativeLayout bottomBar;
    /**
     * Read from the "clean_data" extra; its isShowShareIcon value of 1 decides whether the share
     * icon replaces close and more, and the share click writes currentUrl into it before handing
     * it to the share chooser.
     */
    public BrowserDataInfo browserData;
    public String browserTitle;
    public TextBannerView adTitleBanner;
    public RelativeLayout adTextLayout;

    //是否不需要处理返回按钮
    public boolean noBackAction = false;
    /**
     * True until the first finish call, so the stay duration is reported at most once even if
     * finish runs again.
     */
    public boolean finishReported = true;
    /**
     * Captured when the instance is constructed, so the reported duration counts from creation and
     * not from page load.
     */
    public long startTime = System.currentTimeMillis();

    //==================================微信登录或者分享相关
    public CleanWxLoginDialog wxLoginDialog;
    /**
     * When true and no user info is stored under "self_userinfo_bean", initView shows a
     * non-cancelable login dialog.
     */
    public boolean needWxLogin = false;
    /**
     * Set only by a successful baseOnPageFinished; baseOnPageStarted reports nothing before it is
     * true, so the first page start is never reported.
     */
    public boolean pageLoaded = false;
    /**
     * Registered in initViewAndData and unregistered in onDestroy; it reacts only to the
     * SHYZ_WX_LOGIN action with extras and maps each WX_EVENT value to a message for the page.
     */
    public BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getExtras() != null) {
                String action = intent.getAction();
                if ("android.intent.action.SHYZ_WX_LOGIN".equals(action)) {
                    String result = intent.getExtras().getString("WX_EVENT");
                    // On login success the page is told first, then the dialog is closed and the
                    // user info is stored, which lets initView skip the login dialog on later
                    // opens.
                    if ("updateData".equals(result)) {
                        LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "BaseWebViewActivity-onReceive-366-- ");
                        loadJsFun("javascript:sendTextToHtml('login_success')");
                        if (wxLoginDialog != null) {
                            wxLoginDialog.dismiss();
                        }
                        // A bad or missing user-data extra is caught here so the receiver does not
                        // crash after the page has already been told about the success.
                        try {
                            CleanSelfUserInfo userInfo = (CleanSelfUserInfo) intent.getSerializableExtra("wx_userdata");
                            PrefsUtil2.getInstance().putObject("self_userinfo_bean", userInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("wx_login_cancel".equals(result)
                            || "wx_login_denied".equals(result)
                            || "wx_login_unsupport".equals(result)
                            || "wx_login_error".equals(result)) {
                        loadJsFun("javascript:sendTextToHtml('wx_login_error')");
                    } else if ("wx_share_success".equals(result)) {
                        loadJsFun("javascript:sendTextToHtml('wx_share_success')");
                    } else if ("wx_share_cancel".equals(result)
                            || "wx_share_denied".equals(result)
                            || "wx_share_unsupport".equals(result)
                            || "wx_share_error".equals(result)) {
                        loadJsFun("javascript:sendTextToHtml('wx_share_error')");
                    }
                }
            }
        }
    };

    //=========================================内部广告管理部分
    public String businessAdCode;//当前页面广告标识
    public String interscreenAdCode;
    public ImageView adIcon;
    public TextView adTitleSingle;
    public LinearLayout bottomLayout;
    public BusinessAdController businessAdManager;
    /**
     * Callback for the ad request started in loadData; an empty or failed result hides the ad
     * icon, and a success renders the controller's current item through showBussinessItem.
     */
    public CleanBusinessAdControler.RequestCallback businessAdListener = new CleanBusinessAdControler.RequestCallback() {
        @Override
        public void showRequestEmpty(String domain) {
            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "BaseWebViewActivity-showRequestEmpty-483--" + domain);
            adIcon.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String domain) {
            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "BaseWebViewActivity-showRequestFail-488--" + domain);
            adIcon.setVisibility(View.GONE);
        }

        @Override
        public void showRequestSuccess(String domain, String url) {
            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "BaseWebViewActivity-showRequestSuccess-494--" + domain);
            showBussinessItem(businessAdCode, businessAdManager.getCurrentBuinessInfo());
        }
    };
    /**
     * All four ad flags default to 1 when the extra is missing; the two back flags are forwarded
     * to the feedback page.
     */
    public int enterAdFlag = 0;
    public int backAdFlag = 0;
    public int cpcEnterAdFlag = 0;
    public int cpcBackAdFlag = 0;
    //===========支持下载相关
    public Set<String> downloadingUrls = new HashSet<>();
    /**
     * Set by baseOnReceivedError and cleared by baseOnPageStarted; while it is true, the progress
     * and page-finished handlers show an error view instead of hiding the loading view.
     */
    public boolean loadError = false;//是否加载出错了
    /**
     * Set when a download begins, so that the next reported error is swallowed once and is not
     * shown as a load failure.
     */
    public boolean downloadStarted;
    public final int retryLimit = 3;
    public final int retryBackLimit = 4;
    /**
     * The what value of the delayed slow-load message checked in doHandlerMsg.
     */
    public final int initialState = 1;
    /**
     * One-shot flags: reportPending guards the type 5 report in baseOnPageStarted, and
     * titleReportPending guards the type 7 report in baseOnReceivedTitle.
     */
    public boolean reportPending = true;
    public boolean titleReportPending = true;
    /**
     * Filled in baseOnReceivedTitle from the lookup by the fixed class code and reused by the
     * page-start report; it stays empty if the lookup returns null.
     */
    public String webName = "";
    public List<String> urlList = new ArrayList<>();

    //============================================================================================================
    //==================================================初始化相关==========
    @Override
    public void initViewAndData() {
        // The order matters: parseIntent must run before initView, which reads comeFrom, the
        // company fields, needWxLogin and currentUrl; initView must run before loadData, which
        // uses loadingView; and the handler must exist before loadData posts to it.
        doBeforeInit();
        messageHandler = new MessageHandler(this);
        parseIntent(getIntent());
        initView();
        loadData();
        WebActionHandler.getInstance().sendReportData(this, getIntent());
        //注册微信登录广播
        IntentFilter filter = new IntentFilter("android.intent.action.SHYZ_WX_LOGIN");
        // From API 33 on, a runtime receiver has to declare whether it is exported;
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this action.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(wxLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxLoginReceiver, filter);
        }
        doAfterInit();
    }

    /**
     * Called once from initView after the company bar is set up; its return value is ignored by
     * the base class.
     */
    public abstract View setWebView();

    //子类实现加载数据方法
    public abstract void loadWebUrl(String url);

    public abstract String getWebUrl();

    //==================浏览器通过调用js交互方法
    public void loadJsFun(String jsUrl) {
        if (!TextUtils.isEmpty(currentUrl) && !currentUrl.contains("open-hl.toutiao.com")) {
            loadWebUrl(jsUrl);
        }
    }

    public abstract void webReload();

    public abstract boolean webBack();

    public abstract void destroyWebView();

    public abstract int getWebProgress();
    //===========================================================================================================
    //==================================================UI相关==========
    private void initView() {
        // The views are looked up after parseIntent, so the company bar and icons can be
        // configured from the intent values right away.
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_llyt);
        adTextLayout = (RelativeLayout) findViewById(R.id.rl_ad_text);
        adTitleBanner = (TextBannerView) findViewById(R.id.ad_title_tv);
        adTitleSingle = (TextView) findViewById(R.id.ad_title_single_tv);
        if ("clean_comefrom_function_push".equals(comeFrom) || "clean_comefrom_news_notify".equals(comeFrom)) {

        }
        loadingView = obtainView(R.id.clean_loading_view);
        adIcon = (ImageView) obtainView(R.id.rc_ad_icon);
        adIcon.setOnClickListener(this);
        feedbackIcon = obtainView(R.id.img_feedback);
        titleView = obtainView(R.id.tv_title);
        closeIcon = obtainView(R.id.iv_close);
        moreIcon = obtainView(R.id.iv_right_more);
        shareIcon = obtainView(R.id.iv_share);
        bottomBar = obtainView(R.id.ll_browser_bottombar);
        backLayout = obtainView(R.id.rl_back);
        companyNameView = (TextView) obtainView(R.id.tv_companyname);
        companyInfoLayout = (LinearLayout) obtainView(R.id.ll_company_info);
        // Either company value missing hides the whole bar; otherwise the bar and its bottom
        // container are shown with the name and number formatted into h5_url_service_provider.
        if (TextUtils.isEmpty(companyShortName) || TextUtils.isEmpty(companyTel)) {
            companyInfoLayout.setVisibility(View.GONE);
        } else {
            companyNameView.setText(getString(R.string.h5_url_service_provider, companyShortName, companyTel));
            companyInfoLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            companyInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, companyTel));
                    ToastUitl.show("已复制官方热线至剪贴板", Toast.LENGTH_LONG);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        setWebView();
        if (!isNews) {
            feedbackIcon.setVisibility(View.VISIBLE);
        }
        // The check asks whether the complaint page URL contains currentUrl, so it matches that
        // URL exactly or any substring of it; when it matches, the page shows no close, share,
        // more or feedback controls.
        if (!StringUtils.isEmpty(currentUrl) && "http://feedback.example/Complaint/index.html".contains(currentUrl)) {
            closeIcon.setVisibility(View.INVISIBLE);
            shareIcon.setVisibility(View.GONE);
            moreIcon.setVisibility(View.INVISIBLE);
            feedbackIcon.setVisibility(View.GONE);
        }
        feedbackIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        // A stored user object skips the dialog; otherwise the dialog's back button leaves the
        // page through onBackPressed.
        if (needWxLogin) {
            CleanSelfUserInfo userinfoBean = (CleanSelfUserInfo) PrefsUtil2.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
            if (userinfoBean != null) {
            } else {
                wxLoginDialog = new CleanWxLoginDialog(BaseWebViewActivity.this, new CleanWxLoginDialog.DialogListener() {
                    @Override
                    public void back() {
                        onBackPressed();
                    }

                    @Override
                    public void sure() {
                        // When the wx app is installed, this sends the login request; the result
                        // comes back through wxLoginReceiver, which closes the dialog on success.
                        if (AppUtil.hasInstalled(BaseWebViewActivity.this, "com.tencent.mm")) {
                            Toast.makeText(BaseWebViewActivity.this, getString(R.string.clean_getwx_login), Toast.LENGTH_SHORT).show();
                            AppUtil.send2wx(BaseWebViewActivity.this);
                        } else {
                            Toast.makeText(BaseWebViewActivity.this, getString(R.string.clean_no_wx_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                wxLoginDialog.setCancelable(false);
                // A failure to show the dialog is caught and logged so that initialization
                // continues.
                try {
                    wxLoginDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Posted to run on a later turn of the main thread, after initViewAndData has returned, so
        // this toolbar and title setup happens after doAfterInit.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                if (StringUtils.isEmpty(currentUrl) || !"http://feedback.example/Complaint/index.html".contains(currentUrl)) {
                    // Sharing needs both the browserData flag set to 1 and the wx app installed;
                    // the share icon then takes the place of the close and more icons.
                    if (browserData != null && browserData.isShowShareIcon() == 1 && AppUtil.hasInstalled("com.tencent.mm")) {
                        shareIcon.setVisibility(View.VISIBLE);
                        closeIcon.setVisibility(View.INVISIBLE);
                        moreIcon.setVisibility(View.INVISIBLE);
                    } else {
                        shareIcon.setVisibility(View.GONE);
                        closeIcon.setVisibility(View.VISIBLE);
                        moreIcon.setVisibility(View.VISIBLE);
                    }
                }
                if (isGetGift) {
                    bottomBar.setVisibility(View.GONE);
                }
                // An explicit browser title wins; otherwise the complaint page gets its own title
                // and every other page gets the default news title.
                if (!StringUtils.isEmpty(browserTitle)) {
                    titleView.setText(browserTitle);
                } else {
                    if (!StringUtils.isEmpty(currentUrl) && "http://feedback.example/Complaint/index.html".contains(currentUrl)) {
                        titleView.setText("投诉");
                    } else {
                        titleView.setText(getString(R.string.clean_web_news));
                    }
                }
                loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
                    @Override
                    public void onLoadingRefresh() {
                        if (NetworkUtils.hasNetWork()) {//如果有网络则刷新
                            if (!TextUtils.isEmpty(currentUrl)) {
                                if (!currentUrl.contains("http")) {
                                    currentUrl = "http://" + currentUrl;
                                }
                                loadWebUrl(currentUrl);
                                messageHandler.sendEmptyMessageDelayed(initialState, 5000);
                            }
                        } else {//如果没有网络则显示如下提字
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Subclasses forward their progress here. At 50, for example, the bar shows 50 and the loading
     * view is hidden because 50 > 10; at 100 the bar is hidden. While loadError is set, the
     * refresh view is shown whatever the progress.
     */
    public void baseOnProgressChanged(int newProgress) {
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
        if (newProgress > 10) {
            loadingView.hide();
        }
        if (loadError) {
            loadingView.showRefreshView();
            loadingView.reloading(this);
        } else if (newProgress > 70 && NetworkUtils.hasNetWork()) {
            loadingView.hide();
        }
    }

    //========================================下载相关
    public void baseOnDownloadStart(String url, String userAgent, String contentDisposition) {
        downloadStarted = true;
        if (downloadingUrls.contains(url)) {
            ToastUitl.show("正在下载中...", Toast.LENGTH_LONG);
            return;
        }
        downloadingUrls.add(url);
        ToastUitl.show("开始下载", Toast.LENGTH_LONG);
        // The download is started with the application context rather than this activity.
        SystemDownloadManager.downLoad(CleanAppApplication.getInstance(), url, userAgent, contentDisposition);
    }
    //=====================================生命周期相关==========

    public abstract boolean doAfterOnNewIntent();

    public abstract boolean doBeforeOnNewIntent();

    public abstract boolean doBeforeInit();

    public abstract boolean doAfterInit();

    /**
     * 重写finish，添加统计
     */
    @Override
    public void finish() {
        if (finishReported) {//正常情况需要上报停留时长
            finishReported = false;
            long endtime = System.currentTimeMillis();
            long duration = endtime - startTime;
            HttpClientController.reportFinishPageData(callBackExtra, "DetailStay", duration, contentSource);
        }
        AppUtil.sendSimpleLocalBordcast("web_finish");
        super.finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        doBeforeOnNewIntent();
        parseIntent(intent);
        loadData();
        doAfterOnNewIntent();
    }

    //===========================================================================================================
    //==================================================生命周期相关==========
    @Override
    public void onPause() {
        // The banner animation is stopped and the hide broadcast sent before the page is told it
        // was paused.
        if (adTitleBanner != null) {
            adTitleBanner.stopViewAnimator();
        }
        AppUtil.sendSimpleLocalBordcast("activityHide");
        super.onPause();
        loadJsFun("javascript:sendTextToHtml('pageState_onPause')");
    }

    @Override
    public void onResume() {
        AppUtil.sendSimpleLocalBordcast("activityShow");
        super.onResume();
        LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "BaseWebViewActivity-onResume-636--");
        if (wxLoginDialog != null) {
            wxLoginDialog.onResume();
        }
        //内部广告展示状态处理
        if (!TextUtils.isEmpty(getWebUrl()) && !TextUtils.isEmpty(businessAdCode)
                && businessAdManager != null && businessAdManager.getCurrentBuinessInfo() != null) {
            businessAdManager.dealBusinessAdShowStatus(false, businessAdCode);
            businessAdManager.setViewStatues(true);
        }
        if (adTitleBanner != null) {
            adTitleBanner.startViewAnimator();
        }
        loadJsFun("javascript:sendTextToHtml('pageState_onResume')");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The page is notified before destroyWebView, while it still exists to receive the
        // message.
        loadJsFun("javascript:sendTextToHtml('pageState_onDestroy')");
        destroyWebView();
        super.onDestroy();
        // This matches the registration in initViewAndData.
        unregisterReceiver(wxLoginReceiver);
        if (companyNameView != null) {
            companyNameView.setSelected(false);
        }
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and sent to goBack, so the system default back handling
        // never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil2.i(LogUtil2.tag, "devlog", "BaseWebViewActivity onKeyDown ");
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //============================================UI动作处理==========
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * The page's own history comes first; only when webBack returns false does the activity leave,
     * through dealBackUrl for push launches or a set backUrl, and through exitPage otherwise.
     * Unlike the toolbar buttons, this path does not check noBackAction.
     */
    public void goBack() {
        if (!webBack()) {//web不能回退
            if ("pushmessage".equals(comeFrom) || !StringUtils.isEmpty(backUrl)) {
                WebActionHandler.getInstance().dealBackUrl(this, backUrl, comeFrom);
                finish();
            } else {
                exitPage();
            }
        }
    }

    /**
     * Cleared the first time a news page exits; exitPage finishes in either branch.
     */
    public boolean backOnce = true;

    private void exitPage() {
        if (backOnce && isNews) {
            backOnce = false;
            finish();
        } else {
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Close skips page history: the complaint page or noBackAction finish directly, and
            // other pages leave the same way goBack does once history is exhausted.
            case R.id.iv_close:
                if (noBackAction || (!StringUtils.isEmpty(currentUrl) && "http://feedback.example/Complaint/index.html".contains(currentUrl))) {
                    finish();
                    break;
                }
                if ("pushmessage".equals(comeFrom) || !StringUtils.isEmpty(backUrl)) {
                    WebActionHandler.getInstance().dealBackUrl(this, backUrl, comeFrom);
                    finish();
                } else {
                    exitPage();
                }
                break;
            case R.id.rl_back:
                // The toolbar back button logs an event, then steps back in page history before
                // applying the same exit rules as close.
                UmengAgent.onEvent(this, "newinfo_top_back_click");
                if (!webBack()) {
                    if (noBackAction || (!StringUtils.isEmpty(currentUrl) && "http://feedback.example/Complaint/index.html".contains(currentUrl))) {
                        finish();
                        break;
                    }
                    if ("pushmessage".equals(comeFrom) || !StringUtils.isEmpty(backUrl)) {
                        WebActionHandler.getInstance().dealBackUrl(this, backUrl, comeFrom);
                        finish();
                    } else {
                        exitPage();
                    }
                }
                break;
            case R.id.iv_share:
                // Shares from the "yyfsj" source also log a dedicated event; browserData gets the
                // current URL so the share chooser shares the page actually being viewed.
                if ("yyfsj".equals(fromSource)) {
                    UmengAgent.onEvent(UmengAgent.rumorSmasherNewsShareClick);
                }
                browserData.setUrl(currentUrl);
                Intent shareIntent = new Intent(BaseWebViewActivity.this, CleanWxShareChooseActivity.class);
                shareIntent.putExtra("clean_data", browserData);
                startActivity(shareIntent);
                break;
            case R.id.iv_right_more:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.img_feedback:
                // Opens the complaint page through WebActionHandler with the news and back-ad
                // flags, and stores the current URL under "clean_web_feedback_url".
                Intent intent = new Intent();
                intent.putExtra("isNews", isNews);
                intent.putExtra("clean_web_is_support_back_ad", backAdFlag);
                intent.putExtra("clean_web_is_support_cpc_back_ad", cpcBackAdFlag);
                intent.putExtra("webView", "http://feedback.example/Complaint/index.html");
                PrefsUtil2.getInstance().putString("clean_web_feedback_url", currentUrl);
                WebActionHandler.getInstance().openUrl(this, intent);
                break;
            case R.id.rc_ad_icon:
                // Ad clicks are ignored until the controller has a current ad item.
                if (businessAdManager != null && businessAdManager.getCurrentBuinessInfo() != null) {
                    businessAdManager.ClickAdDealData(this, businessAdCode);
                }
                break;
            case R.id.bt_connect_error_refresh:
                // Reloads through loadData when online; otherwise it only shows a toast.
                if (AppUtil.isOnline(this)) {
                    loadData();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void baseOnPageFinished() {
        // On error or with no network, a page whose title equals the clean_user_server string only
        // hides the loading view; every other page shows the no-network view with a retry.
        if (loadError || !NetworkUtils.hasNetWork()) {//如果网络有问题，则展示网络相关加载内容
            if (getString(R.string.clean_user_server).equals(title)) {
                loadingView.hide();
                return;
            }
            loadingView.showNoNetView();
            loadingView.reloading(this);
        } else {
            pageLoaded = true;
            loadingView.hide();
        }
    }

    /**
     * Only logs and counts the navigation; the override decision is left to the subclass.
     */
    public void baseShouldOverrideUrlLoading(String url) {
        LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "BaseWebViewActivity---shouldOverrideUrlLoading  "+url);
        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_news_detail_to_other_url");
    }

    public void baseOnReceivedError(int errCode) {
        // The first error after a download has started is ignored and clears the flag, so a
        // navigation that became a download does not show an error view.
        if (downloadStarted) {
            downloadStarted = false;
            return;
        }
        loadError = true;
        // A host lookup failure or an offline device shows the no-network view; any other error
        // code shows the generic refresh view.
        if (((errCode == WebViewClient.ERROR_HOST_LOOKUP) || !AppUtil.isOnline(getApplicationContext()))) {
            loadingView.showNoNetView();
            loadingView.reloading(this);
        } else {
            loadingView.showRefreshView();
            loadingView.reloading(this);
        }
    }

    public void baseOnReceivedTitle(String webTitle) {
        // Reported only for pages opened from "clclean_comefrom_main" and only once per instance;
        // the site name comes from the lookup by the fixed class code, and the report is sent with
        // type 7.
        if ("clean_comefrom_main".equals(comeFrom) && titleReportPending) {
            UrlAdInfo.ApkListBean url = AppUtil.getUrl("433ED6D3941CBEDAB79A9A3F64D2B550");
            if (url != null) {
                webName = url.getWebName();
            }
            SelfUrlReportInfo reportInfo = new SelfUrlReportInfo();
            reportInfo.setApkname(webName);
            reportInfo.setDownurl(currentUrl);
            reportInfo.setClasscode("433ED6D3941CBEDAB79A9A3F64D2B550");
            HttpClientController.reportUrlNameAndUrl(reportInfo, 7);
            titleReportPending = false;
        }
    }

    public void baseOnPageStarted(String url) {
        // Type 5 is reported once, only after a successful page finish, so it captures the first
        // navigation that starts after the initial page loaded; loadError is cleared on every page
        // start.
        if (pageLoaded && "clean_comefrom_main".equals(comeFrom) && reportPending) {
            SelfUrlReportInfo reportInfo = new SelfUrlReportInfo();
            reportInfo.setApkname(webName);
            reportInfo.setDownurl(url);
            reportInfo.setClasscode("433ED6D3941CBEDAB79A9A3F64D2B550");
            HttpClientController.reportUrlNameAndUrl(reportInfo, 5);
            reportPending = false;
        }
        loadError = false;
    }

    //=================================================================================
    //==================================================解析intent数据==========
    @Override
    public void reLoadIntent(Intent intent) {
        // A null intent is ignored and leaves every field as it was.
        if (intent != null) {
            parseIntent(intent);
        }
    }

    private void parseIntent(Intent intent) {
        // Extras are read only when present, so an intent without extras keeps the previous
        // values. The string reads with a default return "" when a key is missing, while those
        // without one can leave fields null.
        if (null != intent && null != intent.getExtras()) {//解析intent的数据
            currentUrl = intent.getExtras().getString("webView");
            isGetGift = intent.getExtras().getBoolean("clean_is_get_gift");
            title = intent.getExtras().getString("title", "");
            browserTitle = intent.getExtras().getString("clean_browser_title");
            noBackAction = intent.getBooleanExtra(CleanConfigKeys.splash_from, false);
            comeFrom = intent.getExtras().getString("clean_comefrom", "");
            businessAdCode = intent.getExtras().getString("businessAdCode", "");
            interscreenAdCode = intent.getExtras().getString("interscreenAdCode", "");
            backUrl = intent.getExtras().getString("backUrl");
            needWxLogin = intent.getBooleanExtra("clean_browser_need_wx_login", false);
            browserData = (BrowserDataInfo) intent.getSerializableExtra("clean_data");
            debugMode = intent.getBooleanExtra("DebugMode", false);

            companyFullName = intent.getStringExtra("clean_browser_company_fullname");
            companyShortName = intent.getStringExtra("clean_browser_company_shortname");
            companyTel = intent.getStringExtra("clean_browser_company_tel");
            callBackExtra = intent.getStringExtra("CallBackExtra");
            contentSource = intent.getStringExtra("ContentSource");
            newsNid = intent.getStringExtra("newsNid");
            supportDeeplink = intent.getBooleanExtra("supportDeeplink", false);
            isNews = intent.getExtras().getBoolean("isNews");
            enterAdFlag = intent.getIntExtra("clean_web_is_support_enter_ad", 1);
            backAdFlag = intent.getIntExtra("clean_web_is_support_back_ad", 1);
            cpcEnterAdFlag = intent.getIntExtra("clean_web_is_support_cpc_enter_ad", 1);
            cpcBackAdFlag = intent.getIntExtra("clean_web_is_support_cpc_back_ad", 1);
            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "BaseWebViewActivity-getBrowerIntent-214-" + supportDeeplink);
        }
        // The global debug flags are only ever switched on here; a later intent without DebugMode
        // does not switch them off.
        if (debugMode) {
            CleanConfigKeys.debugEnabled = true;
            CleanConfigKeys.debugExtEnabled = true;
        }
        // Ensures comeFrom is never null after parsing.
        if (TextUtils.isEmpty(comeFrom)) {
            comeFrom = "";
        }
        LogUtil2.d(LogUtil2.tag, LogUtil2.subTag, "BaseWebViewActivity 收到的网址: " + currentUrl);
    }

    public void loadData() {
        LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "BaseWebViewActivity-doData-474-" + currentUrl);
        // The loading view is shown even when there is no URL, and then stays until a progress or
        // page callback hides it.
        loadingView.showLoadingView();
        if (!TextUtils.isEmpty(currentUrl)) {
            loadWebUrl(currentUrl);
            // Each load arms a new slow-load check, so repeated loads can queue several pending
            // checks.
            messageHandler.sendEmptyMessageDelayed(initialState, 5000);
        }
        if (!TextUtils.isEmpty(businessAdCode)) {
            // The controller is created once and reused across onNewIntent; its URL is updated on
            // every load, and an ad is requested only when checkUrl2Show allows it for that URL.
            if (businessAdManager == null) {
                businessAdManager = new BusinessAdController(this, businessAdCode);
            }
            businessAdManager.setCurrentUrl(currentUrl);
            if (businessAdManager.checkUrl2Show()) {
                businessAdManager.requesBusinessAd(businessAdCode, businessAdListener);
            }
        }
    }

    //==================================================检查url
    public void checkUrlToMakeSureBusinessAdShowState(String url) {
        // Subclasses call this on navigation to show or hide the ad icon for the new URL; it does
        // nothing until loadData has created the controller.
        if (businessAdManager != null) {
            businessAdManager.setCurrentUrl(url);
            if (businessAdManager.checkUrl2Show()) {
                adIcon.setVisibility(View.VISIBLE);
            } else {
                adIcon.setVisibility(View.GONE);
            }
        }
    }

    //==================================================广告相关
    @Override
    public void showBussinessItem(String code, ADFloatInfo.IconListBean domain) {
        // A null item hides the icon; otherwise only the image is loaded, with clean_tt_game_icon
        // as the fallback, and visibility is left unchanged.
        if (domain == null) {
            adIcon.setVisibility(View.GONE);
        } else {
            ImageHelper.displayImage(adIcon, domain.getIcon(), R.drawable.clean_tt_game_icon, this);
        }
    }

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep a
     * finished activity alive; messages that arrive after the activity has been collected are
     * dropped.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<BaseWebViewActivity> activityRef;

        public MessageHandler(BaseWebViewActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().doHandlerMsg(msg);
        }
    }

    public void doHandlerMsg(Message msg) {
        // Five seconds after a load, progress of 40 or less with a network connection and a live
        // activity shows the "network not well" toast: progress 35 triggers it, while 41 does not.
        if (msg.what == initialState) {
            if (getWebProgress() <= 40 && NetworkUtils.hasNetWork() && !isFinishing())
                Toast.makeText(this, getResources().getString(R.string.net_not_well), Toast.LENGTH_SHORT).show();
        }
    }
}
