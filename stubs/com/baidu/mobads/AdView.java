// Stand-in for the Baidu ad SDK com.baidu.mobad(s): outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own failure callback so the app's fallback runs.
package com.baidu.mobads;

import android.content.Context;

public class AdView {
    private static String appSid;

    private AdView() {
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public static String getAppSid() {
        return appSid;
    }
}
