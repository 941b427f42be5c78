package com.seldeno.next.widget.suspension;

/**
 * An item of a list drawn with SuspensionDecoration: whether it starts a titled group, and the group's title.
 */
public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
