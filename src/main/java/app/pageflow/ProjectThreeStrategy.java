/*
 * From state one or two it switches to the second view, and from four it switches to the first.
 * Other states trigger no callback, and the state becomes three.
 */
package app.pageflow;

public class ProjectThreeStrategy extends TopPageStrategy {
    @Override
    public void topPageOperations(PageFlowController context, PageFlowController.PageCallback callback) {

        if (context.getProject()==STATE_ONE||context.getProject()==STATE_TWO){
            callback.CallbackToSecondView();
        }else if(context.getProject()==STATE_FOUR){
            callback.CallbackToFirstView();
        }

        context.setProject(STATE_THREE);
    }
}
