/*
 * Switches to the second view only when the state is five. It then always resets the state to one
 * and logs on entry.
 */
package app.pageflow;

import app.util.LogUtil2;

public class ProjectFiveStrategy extends TopPageStrategy {
    @Override
    public void topPageOperations(PageFlowController context, PageFlowController.PageCallback callback) {
        if (context.getProject()==STATE_FIVE){
            LogUtil2.i(LogUtil2.TAG,LogUtil2.SUB_TAG,"CleanMainFragmentScrollView-getProject enter-");
            callback.CallbackToSecondView();
        }
        context.setProject(STATE_ONE);
    }
}
