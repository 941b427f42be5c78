/*
 * Handles version 4: each non-null listener is called with 4; for other versions the context moves
 * to the state Five and repeats the close call through it.
 */
package app.window.close;

import java.util.ArrayList;

public class CloseStateFour extends CloseState {
    @Override
    public void CleanCloseWinOperations(CloseContext context, ArrayList<CloseContext.CloseListener> listeners) {
        int lstnrSize = 0;

        if (context.getProject() == 4) {
            if (listeners != null) {
                // Size is read once before the loop, so it covers the listeners present at the
                // start.
                lstnrSize = listeners.size();
                for (int i = 0; i < lstnrSize; ++i) {
                    CloseContext.CloseListener listener = listeners.get(i);
                    if (listener instanceof CloseContext.CloseListener) {
                        listener.callCloseWindow(context.getProject());
                    }
                }
            }
        } else {
            context.setCurrent(new CloseStateFive());
            context.CleanCloseOperations();
        }

    }
}
