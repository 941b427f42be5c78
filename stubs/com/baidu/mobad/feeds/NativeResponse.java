// Stand-in for the Baidu ad SDK com.baidu.mobad(s): outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobad.feeds;

import android.view.View;
import android.webkit.WebView;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getAppPackage();

    String getHtmlSnippet();

    List<String> getMultiPicUrls();

    int getMainPicWidth();

    int getMainPicHeight();

    boolean isDownloadApp();

    WebView getWebView();

    MaterialType getMaterialType();

    void handleClick(View view);

    void recordImpression(View view);

    enum MaterialType {
        NORMAL, VIDEO, HTML
    }
}
