package app.util;

/** Another name of {@link PushNotifyUtil}. */
public class NotificationUtil extends PushNotifyUtil {
}
