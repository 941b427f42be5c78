/*
 * Starts the chain: on version 1 it calls every non-null listener with 1, else it hands off to
 * Two. With version 3, One passes to Two, then Three, which notifies and stays current.
 */
package app.window.close;

import java.util.ArrayList;

public class CloseStateOne extends CloseState {

    @Override
    public void CleanCloseWinOperations(CloseContext context, ArrayList<CloseContext.CloseListener> listeners) {
        int lstnrSize = 0;

        if (context.getProject() == 1) {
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
            context.setCurrent(new CloseStateTwo());
            context.CleanCloseOperations();
        }

    }
}
