/*
 * Last step: for project 5 it calls CallbackTencentQq on each listener. Any other project ends the
 * chain with no callback and leaves current at this step.
 */
package app.clean.flow;

import java.util.ArrayList;

public class TencentQqStep extends FlowState {
    @Override
    public void CleanupOperations(CleanFlow flow, ArrayList<CleanFlow.Listener> listeners) {
        if (flow.getProject()==5)
        {
            if (listeners != null) {
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    CleanFlow.Listener f = listeners.get(i);
                    if (f instanceof CleanFlow.Listener) {
                        f.CallbackTencentQq();
                    }
                }
            }
        }

    }
}
