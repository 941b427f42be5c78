package app.window.close;

import java.util.ArrayList;

/**
 * One exit-window version: notifies the listeners when the context's version is its own, else hands
 * the context on to the next state.
 */
public abstract class CloseState {

    public abstract void CleanCloseWinOperations(CloseContext context, ArrayList<CloseContext.CloseListener> listeners);
}
