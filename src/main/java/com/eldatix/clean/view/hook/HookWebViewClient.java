/*
 * Sits between a WebView and the client it would otherwise use: each override passes its arguments
 * unchanged to the wrapped client and returns that client's result, so the wrapped client's
 * behaviour is kept. Most overrides first write a debug line through LogUtil2, but the two
 * shouldInterceptRequest overrides forward without logging. onPageFinished adds one step of its
 * own. It runs a script in the page that hands the page markup to a JavaScript object named
 * clean_js_obj. If nothing is bound under that name on the WebView, the script fails inside the
 * page and nothing reaches native code.
 */
package com.eldatix.clean.view.hook;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.LogUtil2;

/**
 * Wraps another WebViewClient, logging each callback before delegating to it.
 */
public class HookWebViewClient extends WebViewClient {

    /**
     * Every override forwards to this client and none checks it for null, so it must be set before
     * the first callback arrives. Being public, it can be swapped later, and any callbacks after
     * that go to the new client.
     */
    public WebViewClient originWebViewClient;

    /**
     * A null passed here does not fail at once; it fails in the first callback the WebView makes.
     */
    public HookWebViewClient(WebViewClient webViewClient){
        originWebViewClient = webViewClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---shouldOverrideUrlLoading----41--   = ");
        // Whether the WebView loads the URL itself is left entirely to the wrapped client's
        // answer.
        return originWebViewClient.shouldOverrideUrlLoading(view,url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onPageStarted----54--  url = "+url);
        originWebViewClient.onPageStarted(view,url,favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onPageFinished----60-- url  = "+url);
        // Runs a javascript: URL that reads the innerHTML of the first html element and wraps it
        // in '<head>' and '</head>' before calling clean_js_obj.fetchHtml. Because innerHTML of
        // html already holds both head and body, a page <html><head>A</head><body>B</body></html>
        // is sent as '<head><head>A</head><body>B</body></head>'. The script is issued before the
        // wrapped client's onPageFinished runs.
        view.loadUrl("javascript:window.clean_js_obj.fetchHtml('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        originWebViewClient.onPageFinished(view,url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onLoadResource----66--   = ");
        originWebViewClient.onLoadResource(view,url);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onPageCommitVisible----73--   = ");
        originWebViewClient.onPageCommitVisible(view,url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A null from the wrapped client lets the WebView fetch the resource itself; a non-null
        // response is used in place of the network.
        return originWebViewClient.shouldInterceptRequest(view,url);
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Same pass-through for the request-object form: the wrapped client's response, or null,
        // goes straight back to the WebView.
        return originWebViewClient.shouldInterceptRequest(view,request);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onTooManyRedirects----94--   = ");
        // The wrapped client chooses which of the two messages to send, which decides whether
        // loading stops or goes on.
        originWebViewClient.onTooManyRedirects(view,cancelMsg,continueMsg);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onReceivedError----100--   = ");
        originWebViewClient.onReceivedError(view,errorCode,description,failingUrl);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onReceivedError----107--   = ");
        originWebViewClient.onReceivedError(view,request,error);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onReceivedHttpError----114--   = ");
        originWebViewClient.onReceivedHttpError(view,request,errorResponse);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onFormResubmission----120--   = ");
        originWebViewClient.onFormResubmission(view,dontResend,resend);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---doUpdateVisitedHistory----126--   = ");
        originWebViewClient.doUpdateVisitedHistory(view,url,isReload);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onReceivedClientCertRequest----139--   = ");
        originWebViewClient.onReceivedClientCertRequest(view,request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onReceivedHttpAuthRequest----145--   = ");
        // The handler has to be proceeded or cancelled by the wrapped client; this class only
        // passes it on.
        originWebViewClient.onReceivedHttpAuthRequest(view,handler,host,realm);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---shouldOverrideKeyEvent----151--   = ");
        return originWebViewClient.shouldOverrideKeyEvent(view,event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onUnhandledKeyEvent----157--   = ");
        originWebViewClient.onUnhandledKeyEvent(view,event);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onScaleChanged----163--   = ");
        originWebViewClient.onScaleChanged(view,oldScale,newScale);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onReceivedLoginRequest----169--   = ");
        originWebViewClient.onReceivedLoginRequest(view,realm,account,args);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onRenderProcessGone----176--   = ");
        // The flag tells the system whether the app dealt with the lost renderer, and it is the
        // wrapped client's answer unchanged.
        return originWebViewClient.onRenderProcessGone(view,detail);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onSafeBrowsingHit----182--   = ");
        originWebViewClient.onSafeBrowsingHit(view,request,threatType,callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---shouldOverrideUrlLoading----48--   = ");
        // Request-object form of URL overriding; as with the string form, the wrapped client's
        // boolean is returned as is.
        return originWebViewClient.shouldOverrideUrlLoading(view,request);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        LogUtil2.i(LogUtil2.isDebug,"devuser","HookWebViewClient---onReceivedSslError----132--   = ");
        // Whether loading continues past the certificate error depends only on what the wrapped
        // client does with the handler.
        originWebViewClient.onReceivedSslError(view,handler,error);
    }
}
