/*
 * Wraps another WebChromeClient and forwards nearly every callback to it unchanged, writing a
 * debug log line through LogUtil2 before each forward. A WebView holding this object behaves as if
 * it held the wrapped client: arguments, callback objects and return values pass straight through,
 * so the wrapped client still decides alerts, new windows, console handling and video views. The
 * only state is the wrapped-client field, which every forwarding method reads. Permission
 * requests, their cancellation and the file chooser are the exceptions: they go to
 * WebChromeClient's own defaults and are not logged.
 */
package com.eldatix.clean.view.hook;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import app.util.LogUtil2;

/**
 * Each forwarding override logs first and then delegates, so a log line appears even when the
 * wrapped call throws.
 */
public class HookWebChromeClient extends WebChromeClient {

    /**
     * Target of every forwarding call. It is public and not final, so assigning it later redirects
     * all later callbacks. It must be non-null before any forwarded callback arrives, or that
     * callback throws NullPointerException.
     */
    public WebChromeClient originWebChromeClient;

    /**
     * Stores the client without checking it, so a null here only fails later, at the first
     * forwarded callback.
     */
    public HookWebChromeClient(WebChromeClient originWebChromeClient) {
        this.originWebChromeClient = originWebChromeClient;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Logging is gated by LogUtil2.isDebug and tagged "devtag". The message names the callback
        // but none of its arguments, so the progress value itself is not recorded.
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onProgressChanged----30--   = ");
        originWebChromeClient.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onReceivedTitle----38--   = ");
        originWebChromeClient.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onReceivedIcon----44--   = ");
        originWebChromeClient.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onReceivedTouchIconUrl----50--   = ");
        originWebChromeClient.onReceivedTouchIconUrl(view,url,precomposed);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Both onShowCustomView overloads log the same text, so the log cannot tell which overload
        // ran.
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onShowCustomView----56--   = ");
        originWebChromeClient.onShowCustomView(view,callback);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onShowCustomView----62--   = ");
        originWebChromeClient.onShowCustomView(view,requestedOrientation,callback);
    }

    @Override
    public void onHideCustomView() {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onHideCustomView----68--   = ");
        originWebChromeClient.onHideCustomView();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onCreateWindow----74--   = ");
        // The wrapped client's boolean is returned as is. When it is true, that client takes on
        // resultMsg and the new window.
        return originWebChromeClient.onCreateWindow(view,isDialog,isUserGesture,resultMsg);
    }

    @Override
    public void onRequestFocus(WebView view) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onRequestFocus----80--   = ");
        originWebChromeClient.onRequestFocus(view);
    }

    @Override
    public void onCloseWindow(WebView view) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onCloseWindow----86--   = ");
        originWebChromeClient.onCloseWindow(view);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onJsAlert----92--   = ");
        // True tells WebView that the wrapped client handles the dialog and will complete the
        // JsResult. False lets WebView show its default dialog. The same pass-through applies to
        // confirm, prompt and before-unload.
        return originWebChromeClient.onJsAlert(view,url,message,result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onJsConfirm----98--   = ");
        return originWebChromeClient.onJsConfirm(view,url,message,result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onJsPrompt----104--   = ");
        return originWebChromeClient.onJsPrompt(view,url,message,defaultValue,result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onJsBeforeUnload----110--   = ");
        return originWebChromeClient.onJsBeforeUnload(view,url,message,result);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onExceededDatabaseQuota----116--   = ");
        originWebChromeClient.onExceededDatabaseQuota(url,databaseIdentifier,quota,estimatedDatabaseSize,totalQuota,quotaUpdater);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onReachedMaxAppCacheSize----122--   = ");
        originWebChromeClient.onReachedMaxAppCacheSize(requiredStorage,quota,quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onGeolocationPermissionsShowPrompt----128--   = ");
        originWebChromeClient.onGeolocationPermissionsShowPrompt(origin,callback);
    }
    @Override
    public void onGeolocationPermissionsHidePrompt() {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onGeolocationPermissionsHidePrompt----134--   = ");
        originWebChromeClient.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Goes to the base WebChromeClient rather than the wrapped client and writes no log. The
        // wrapped client's permission handling is never reached through this wrapper, and the base
        // default denies the request.
        super.onPermissionRequest(request);
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        // Also bypasses the wrapped client, reaching only the base implementation.
        super.onPermissionRequestCanceled(request);
    }

    @Override
    public boolean onJsTimeout() {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onJsTimeout----150--   = ");
        return originWebChromeClient.onJsTimeout();
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onConsoleMessage----156--   = ");
        originWebChromeClient.onConsoleMessage(message,lineNumber,sourceID);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Both console overloads log identical text. The boolean from the wrapped client is
        // returned unchanged, so it alone decides whether WebView treats the message as handled.
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---onConsoleMessage----162--   = ");
        return originWebChromeClient.onConsoleMessage(consoleMessage);
    }

    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster() {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---getDefaultVideoPoster----169--   = ");
        // A null from the wrapped client is passed through unchanged to the WebView.
        return originWebChromeClient.getDefaultVideoPoster();
    }

    @Nullable
    @Override
    public View getVideoLoadingProgressView() {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---getVideoLoadingProgressView----176--   = ");
        return originWebChromeClient.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        LogUtil2.i(LogUtil2.isDebug, "devtag", "HookWebChromeClient---getVisitedHistory----182--   = ");
        // The callback is handed over untouched, so the wrapped client is the one that must invoke
        // it with the visited URLs.
        originWebChromeClient.getVisitedHistory(callback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Bypasses the wrapped client without logging. The base implementation returns false,
        // which tells WebView that no chooser is shown, so a page's file input receives nothing
        // through this wrapper.
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
