/*
 * Base for the membership states: the five PROJECT_ values a context can hold, and the single
 * operation each state runs against a context and its listeners.
 */
package app.member.state;

import java.util.ArrayList;

public abstract class MembershipState {
    public static final int PROJECT_NONE = 0;
    public static final int PROJECT_BASIC = 1;
    public static final int PROJECT_TWO = 2;
    public static final int PROJECT_THREE = 3;
    public static final int PROJECT_FOUR = 4;

    public abstract void MembershipSystemOperations(MembershipContext mc, ArrayList<MembershipContext.MembershipListener> listeners);
}
