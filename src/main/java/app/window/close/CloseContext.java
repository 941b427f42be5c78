/*
 * Holds a listener list, a version number and the current close state. CleanCloseOperations hands
 * the list to that state, which either notifies every listener with the version or installs the
 * next state and calls back in. The installed state stays current for later calls.
 */
package app.window.close;

import java.util.ArrayList;

public class CloseContext {
    public static interface CloseListener {
        void callCloseWindow(int version);
    }

    /**
     * Null until the first add and again once emptied, so the states check for null.
     */
    public ArrayList<CloseListener> _listeners = null;
    public int _version = 1;
    public CloseState _state = new CloseStateOne();

    public void CleanCloseOperations() {
        // Reads the field on each call, so a state installed partway through the chain sees the
        // same listeners.
        _state.CleanCloseWinOperations(this, this._listeners);
    }

    public void addListener(CloseListener listener) {
        if(this._listeners == null) {
            this._listeners = new ArrayList<CloseListener>();
        }

        this._listeners.add(listener);
    }

    public CloseState getCurrent() {
        return this._state;
    }

    public int getProject() {
        return this._version;
    }

    public void removeAllListeners() {
        if(this._listeners != null) {
            this._listeners.clear();
            this._listeners = null;
        }
    }

    public void removeListener(CloseListener listener) {
        if(this._listeners == null) {
            return;
        }

        this._listeners.remove(listener);

        if(this._listeners.size() == 0) {
            this._listeners = null;
        }

    }

    public void setCurrent(CloseState state) {
        this._state = state;
    }

    public void setProject(int version) {
        this._version = version;
    }
}
