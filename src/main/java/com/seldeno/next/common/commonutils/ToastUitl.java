package com.seldeno.next.common.commonutils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * Toasts on the application context; callable from any thread.
 */
public class ToastUitl {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final CharSequence message, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(message, duration);
                }
            });
            return;
        }
        if (BaseApplication.getAppContext() == null || message == null) {
            return;
        }
        Toast.makeText(BaseApplication.getAppContext(), message, duration).show();
    }

    public static void showLong(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLong(int strResId) {
        show(BaseApplication.getAppResources().getText(strResId), Toast.LENGTH_LONG);
    }
}
