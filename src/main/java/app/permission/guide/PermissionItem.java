package app.permission.guide;

/**
 * One permission the repair and post-clean guides offer to fix: its type (1 floating window,
 * 2 background start, 3 usage access, 4 notifications ...), state, texts and icon.
 */
public class PermissionItem {
    public int type;
    public int state;
    public String title;
    public String desc;
    public String guide;
    public int iconRes;
}
