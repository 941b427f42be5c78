// Stand-in for the OPPO (heytap) ad SDK com.heytap.msp.mobad: outside ad service, not rebuilt (types only; no ad is ever returned).
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceMediaListener {
    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(int code, String msg);
}
