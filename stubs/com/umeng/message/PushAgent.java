/*
 * Stand-in for the Umeng push SDK's PushAgent (not served by any registry). No push server can be had here, so the
 * device never gets a registration id and no message arrives; the tag manager keeps tags on the device, and the
 * click handler the app sets is kept.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    private static PushAgent instance;
    private final TagManager tagManager = new TagManager();
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    /** Empty: the device is not registered with a push server. */
    public String getRegistrationId() {
        return "";
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }
}
