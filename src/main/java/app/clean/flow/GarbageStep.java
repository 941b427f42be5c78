/*
 * First step and the flow's starting state: for project 1 it calls CallbackGarbage on every
 * listener; otherwise it passes control to WechatStep.
 */
package app.clean.flow;

import java.util.ArrayList;

public class GarbageStep extends FlowState {
    @Override
    public void CleanupOperations(CleanFlow flow, ArrayList<CleanFlow.Listener> listeners) {
        if (flow.getProject()==1)
        {
            if (listeners != null) {
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    CleanFlow.Listener f = listeners.get(i);
                    // The instanceof test skips null entries, since any non-null element is
                    // already a Listener.
                    if (f instanceof CleanFlow.Listener) {
                        f.CallbackGarbage();
                    }
                }
            }

        }else{
            flow.setCurrent(new WechatStep());
            flow.CleanupOperations();
        }

    }
}
