package app.permission;

/** Another name of {@link PermissionUtils}. */
public class PermissionChecker extends PermissionUtils {
}
