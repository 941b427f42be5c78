// Stand-in for the Tencent GDT ad SDK com.qq.e: outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own no-ad/error callback so the app's fallback runs.
package com.qq.e.ads.dfa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/** "Install after power": the stand-in has no downloaded APK to offer, so loadGDTApk answers onError. */
public class GDTApkManager {
    public static final int ERROR_NO_APK = 5004;

    private final IGDTApkListener listener;

    public GDTApkManager(Context context, IGDTApkListener listener) {
        this.listener = listener;
    }

    public void loadGDTApk() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(new AdError(ERROR_NO_APK, "no apk"));
                }
            }
        });
    }

    public void startInstall(GDTApk apk) {
    }
}
