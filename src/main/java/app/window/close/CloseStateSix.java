/*
 * Closes the ring of states: on version 6 it notifies each non-null listener with 6, otherwise it
 * sets the state back to One and reruns the context.
 */
package app.window.close;

import java.util.ArrayList;

public class CloseStateSix extends CloseState {
    @Override
    public void CleanCloseWinOperations(CloseContext context, ArrayList<CloseContext.CloseListener> listeners) {
        int lstnrSize = 0;

        if (context.getProject() == 6) {
            if (listeners != null) {
                lstnrSize = listeners.size();
                for (int i = 0; i < lstnrSize; ++i) {
                    CloseContext.CloseListener listener = listeners.get(i);
                    if (listener instanceof CloseContext.CloseListener) {
                        listener.callCloseWindow(context.getProject());
                    }
                }
            }
        } else {
            // For a version from 1 to 5 the ring then reaches its match within five hops.
            context.setCurrent(new CloseStateOne());
            context.CleanCloseOperations();
        }

    }
}
