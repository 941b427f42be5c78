/*
 * A singleton that broadcasts ScanFlowState updates to every registered ActivityDataListener, in
 * the order they were added. Listeners register and unregister through a shared list that is null
 * while empty. onActivityDataChanged drops null data, so listeners never receive it.
 */
package app.wxpay.activity;

import java.util.ArrayList;

public class ActivityDataNotifier {

    public static Object instanceLock = new Object();
    public static ActivityDataNotifier instance;
    /**
     * Null until the first add, and again after the last removal or removeAllListeners. Duplicates
     * are kept, and each copy is notified.
     */
    public ArrayList<ActivityDataListener> listeners = null;

    public static ActivityDataNotifier getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ActivityDataNotifier();
                }
            }
        }
        return instance;
    }

    public void addListener(ActivityDataListener listener){
        if(listeners == null)
            listeners = new ArrayList<ActivityDataListener>();

        listeners.add(listener);
    }

    public void onActivityDataChanged(ScanFlowState data) {

        if (data == null)
            return;

        if (listeners != null) {
            // The size is read once, so listeners added during this dispatch are first called on
            // the next one.
            int size = listeners.size();
            for (int i = 0; i < size; ++i) {
                ActivityDataListener listener = listeners.get(i);
                if (listener instanceof ActivityDataListener) {
                    listener.onActivityDataChanged(data);
                }
            }
        }
    }

    public void removeListener(ActivityDataListener listener){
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

    public interface ActivityDataListener {

        public void onActivityDataChanged(ScanFlowState data);

    }

}
