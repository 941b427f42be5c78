/*
 * Fourth step: project 4 calls CallbackUninstall on each listener; any other value moves on to
 * TencentQqStep.
 */
package app.clean.flow;

import java.util.ArrayList;

public class UninstallStep extends FlowState {
    @Override
    public void CleanupOperations(CleanFlow flow, ArrayList<CleanFlow.Listener> listeners) {
        if (flow.getProject()==4)
        {
            if (listeners != null) {
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    CleanFlow.Listener f = listeners.get(i);
                    if (f instanceof CleanFlow.Listener) {
                        f.CallbackUninstall();
                    }
                }
            }
        }else{
            // Example: project 5 arrives here, sets TencentQqStep as current and re-enters the
            // flow, which then notifies the listeners.
            flow.setCurrent(new TencentQqStep());
            flow.CleanupOperations();
        }

    }
}
