package app.util;

/** Another name of {@link PermissionUtil}. */
public class ActivityNavigator extends PermissionUtil {
}
