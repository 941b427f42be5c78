/*
 * Handles version 3: every non-null listener gets 3; other versions move the context to Four and
 * repeat the call there.
 */
package app.window.close;

import java.util.ArrayList;

public class CloseStateThree extends CloseState {

    @Override
    public void CleanCloseWinOperations(CloseContext context, ArrayList<CloseContext.CloseListener> listeners) {
        int lstnrSize = 0;

        if (context.getProject() == 3) {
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
            context.setCurrent(new CloseStateFour());
            // The call returns after a later state has handled the version, leaving that state
            // current.
            context.CleanCloseOperations();
        }
    }
}
