/*
 * Notifies listeners only when the context version is 5, passing 5 to each; any other version
 * swaps in the state Six and reruns the context so that state decides.
 */
package app.window.close;

import java.util.ArrayList;

public class CloseStateFive extends CloseState {
    @Override
    public void CleanCloseWinOperations(CloseContext context, ArrayList<CloseContext.CloseListener> listeners) {
        int lstnrSize = 0;

        if (context.getProject() == 5) {
            if (listeners != null) {
                lstnrSize = listeners.size();
                for (int i = 0; i < lstnrSize; ++i) {
                    CloseContext.CloseListener listener = listeners.get(i);
                    // False only for null entries, which are skipped.
                    if (listener instanceof CloseContext.CloseListener) {
                        listener.callCloseWindow(context.getProject());
                    }
                }
            }
        } else {
            context.setCurrent(new CloseStateSix());
            context.CleanCloseOperations();
        }

    }
}
