/*
 * Switches to the first view unless the state is already one, then sets it to one.
 */
package app.pageflow;

public class ResetToOneStrategy extends TopPageStrategy {

    @Override
    public void topPageOperations(PageFlowController context, PageFlowController.PageCallback callback) {

        if (context.getProject()!=STATE_ONE){
            callback.CallbackToFirstView();
        }
        context.setProject(STATE_ONE);

    }

}
