/*
 * Holds the page state (project, starting at one) and the current transition strategy, starting
 * with ResetToOneStrategy. topPageOperations passes both to the strategy, which may switch views
 * through the callback and then writes the new state. Call setCurrent first to choose the
 * transition.
 */
package app.pageflow;

public class PageFlowController {

    public int project=1;

    public PageCallback callback;

    public TopPageStrategy current;

    public PageFlowController(PageCallback callback) {
        current=new ResetToOneStrategy();
        this.callback = callback;
    }

    public TopPageStrategy getCurrent() {
        return current;
    }

    public int getProject() {
        return project;
    }

    public void setCurrent(TopPageStrategy current) {
        this.current = current;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public void topPageOperations(){
        current.topPageOperations(this,callback);
    }

    public interface PageCallback{
        void CallbackToFirstView();
        void CallbackToSecondView();
    }

}
