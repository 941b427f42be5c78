// Stand-in for the Baidu ad SDK com.baidu.mobad(s): outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads.nativecpu;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {
    String getTitle();

    String getAuthor();

    String getAdLogoUrl();

    String getBrandName();

    String getContentClickUrl();

    String getThumbUrl();

    String getType();

    String getUpdateTime();

    String getChannelName();

    String getChannelId();

    int getPlayCounts();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    void handleClick(View view);

    void onImpression(View view);
}
