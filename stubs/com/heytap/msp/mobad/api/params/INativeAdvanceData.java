// Stand-in for the OPPO (heytap) ad SDK com.heytap.msp.mobad: outside ad service, not rebuilt (types only; no ad is ever returned).
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

import java.util.List;

public interface INativeAdvanceData {
    int getCreativeType();

    String getTitle();

    String getDesc();

    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();

    void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews);

    void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener);

    void setInteractListener(INativeAdvanceInteractListener listener);

    void release();
}
