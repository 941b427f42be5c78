/*
 * A process-wide registry that fans WeChat Pay events out to every registered WxPayCallback, in
 * the order they were added. getInstance creates the single instance on first use under
 * instanceLock. addListener appends to a shared list, and the five on* methods each walk that list
 * and call the matching interface method. The list is created on the first add and set back to
 * null when it empties, so each dispatch method checks for null first and does nothing when no
 * listener is registered.
 */
package app.member.wxpay;

import com.eldatix.clean.member.bean.MemberInfoWrapperBean;

import java.util.ArrayList;

public class WxPayCallbacks {

    public static Object instanceLock = new Object();
    /**
     * Created on the first getInstance call. The outer null check skips the lock once the instance
     * exists. The inner check stops two threads that both passed the outer one from each building
     * an instance.
     */
    public static WxPayCallbacks instance;
    public static final int VIEW_MODE_FIRST = 0;
    public static final int VIEW_MODE_SECOND = 1;
    public static final int VIEW_MODE_THIRD = 2;
    /**
     * Duplicates are allowed, so a listener added twice is called twice for each event.
     */
    public ArrayList<WxPayCallback> listeners = null;

    public static WxPayCallbacks getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new WxPayCallbacks();
                }
            }
        }
        return instance;
    }

    public void addListener(WxPayCallback listener){
        if(listeners == null)
            listeners = new ArrayList<WxPayCallback>();

        listeners.add(listener);
    }

    public void onWxPayViewChanged(int view_mode) {
        if (listeners != null) {
            // The size is read once, so a listener added while this loop runs is not called for
            // the current event.
            int size = listeners.size();
            for (int i = 0; i < size; ++i) {
                WxPayCallback listener = listeners.get(i);
                if (listener instanceof WxPayCallback) {
                    ((WxPayCallback) listener).onWxPayViewChanged(view_mode);
                }
            }
        }
    }

    public void onWxPayPackageFail() {
        if (listeners != null) {
            int size = listeners.size();
            for (int i = 0; i < size; ++i) {
                WxPayCallback listener = listeners.get(i);
                if (listener instanceof WxPayCallback) {
                    ((WxPayCallback) listener).onWxPayPackageFail();
                }
            }
        }
    }

    /**
     * memberInfo is passed unchanged to each listener, null included.
     */
    public void onWxPayPackageSuccess(MemberInfoWrapperBean memberInfo) {
        if (listeners != null) {
            int size = listeners.size();
            for (int i = 0; i < size; ++i) {
                WxPayCallback listener = listeners.get(i);
                if (listener instanceof WxPayCallback) {
                    ((WxPayCallback) listener).onWxPayPackageSuccess(memberInfo);
                }
            }
        }
    }

    public void onWxPaySuccess() {
        if (listeners != null) {
            int size = listeners.size();
            for (int i = 0; i < size; ++i) {
                WxPayCallback listener = listeners.get(i);
                if (listener instanceof WxPayCallback) {
                    ((WxPayCallback) listener).onWxPaySuccess();
                }
            }
        }
    }

    public void onWxPayFail() {
        if (listeners != null) {
            int size = listeners.size();
            for (int i = 0; i < size; ++i) {
                WxPayCallback listener = listeners.get(i);
                if (listener instanceof WxPayCallback) {
                    ((WxPayCallback) listener).onWxPayFail();
                }
            }
        }
    }

    public void removeListener(WxPayCallback listener){
        if (listeners == null) return;
        listeners.remove(listener);
        // Nulling the emptied list keeps the null check in the dispatch methods as the only "no
        // listeners" test. remove takes out only the first matching entry, so a listener added
        // twice stays registered after one removal.
        if(listeners.size() == 0)
            listeners = null;
    }

    public void removeAllListeners(){
        if (listeners != null){
            listeners.clear();
            listeners = null;
        }
    }

    public interface WxPayCallback {
        public void onWxPayViewChanged(int view_mode);
        public void onWxPayPackageFail();
        public void onWxPayPackageSuccess(MemberInfoWrapperBean memberInfo);
        public void onWxPaySuccess();
        public void onWxPayFail();
    }

}
