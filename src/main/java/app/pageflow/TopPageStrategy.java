/*
 * Defines the five page states and the hook PageFlowController calls with itself and its callback
 * to compare and update the stored state.
 */
package app.pageflow;

public abstract class TopPageStrategy {
    public static final int STATE_ONE=1;
    public static final int STATE_TWO=2;
    public static final int STATE_THREE=3;
    public static final int STATE_FOUR=4;
    public static final int STATE_FIVE=5;

    public abstract void topPageOperations(PageFlowController context, PageFlowController.PageCallback callback);
}
