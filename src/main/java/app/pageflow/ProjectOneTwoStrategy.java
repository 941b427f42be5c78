/*
 * From state one it switches to the second view, and from three or four it switches back to the
 * first. Two or five trigger no callback, and the state becomes two.
 */
package app.pageflow;

public class ProjectOneTwoStrategy extends TopPageStrategy {

    @Override
    public void topPageOperations(PageFlowController context, PageFlowController.PageCallback callback) {

        if (context.getProject()==STATE_ONE){
            callback.CallbackToSecondView();
        }else if(context.getProject()==STATE_THREE||context.getProject()==STATE_FOUR){
            callback.CallbackToFirstView();
        }
        context.setProject(STATE_TWO);

    }
}
