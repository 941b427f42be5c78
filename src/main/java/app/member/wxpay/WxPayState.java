/*
 * Holds the current payment step number and the operation object that acts on it. When
 * wxPayOperations runs, it passes itself and the registered WxPayProjectListener list to that
 * operation. setCurrent replaces the operation that later calls act on.
 */
package app.member.wxpay;

import java.util.ArrayList;

public class WxPayState {
    public WxPayOperation current;
    public ArrayList<WxPayProjectListener> listeners = null;
    /**
     * Starts at 1, so a state that no controller has set is treated as the first step.
     */
    public int project = 1;

    public WxPayState(){
        current = new WxPayStateOne();
    }

    public int getProject() {
        return this.project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public WxPayOperation getCurrent() {
        return current;
    }

    public void addListener(WxPayProjectListener listener) {
        if(listeners == null)
            listeners = new ArrayList<WxPayProjectListener>();

        listeners.add(listener);
    }

    public void setCurrent(WxPayOperation current) {
        this.current = current;
    }

    public void wxPayOperations(){
        // Steps are 1 to 6; any other value (0 = nothing pending) would pass round the chain forever.
        if (project < 1 || project > 6) return;
        // listeners is null when none are registered, and the operation receives it as is.
        current.wxPayOperations(this,listeners);
    }

    public void removeListener(WxPayProjectListener listener){
        if (listeners == null) return;
        listeners.remove(listener);
        if(listeners.size() == 0)
            listeners = null;
    }

    public void removeAllListeners(){
        if (listeners != null){
            listeners.clear();
            listeners = null;
        }
    }

    public interface WxPayProjectListener {

        public void callWxPay(int projectState);

    }
}
