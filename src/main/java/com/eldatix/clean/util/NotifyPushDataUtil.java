package com.eldatix.clean.util;

/** Another name of {@link app.util.PushNotifyUtil}. */
public class NotifyPushDataUtil extends app.util.PushNotifyUtil {
}
