/*
 * Switches to the second view unless the state is already four, then sets it to four.
 */
package app.pageflow;

public class ProjectFourStrategy extends TopPageStrategy {
    @Override
    public void topPageOperations(PageFlowController context, PageFlowController.PageCallback callback) {
        if (context.getProject()!=STATE_FOUR){
            callback.CallbackToSecondView();
        }
        context.setProject(STATE_FOUR);
    }
}
