/*
 * Matches version 2 and calls each non-null listener with 2; for any other version it installs
 * Three and calls the context again so the rest of the chain is tried.
 */
package app.window.close;

import java.util.ArrayList;

public class CloseStateTwo extends CloseState {

    @Override
    public void CleanCloseWinOperations(CloseContext context, ArrayList<CloseContext.CloseListener> listeners) {
        int lstnrSize = 0;

        if (context.getProject() == 2) {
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
            // The new state stays set, so later calls start from it.
            context.setCurrent(new CloseStateThree());
            context.CleanCloseOperations();
        }
    }
}
