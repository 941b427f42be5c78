/*
 * Third step: for project 3 it calls CallbackGallery on each listener; otherwise it hands over to
 * UninstallStep.
 */
package app.clean.flow;

import java.util.ArrayList;

public class GalleryStep extends FlowState {
    @Override
    public void CleanupOperations(CleanFlow flow, ArrayList<CleanFlow.Listener> listeners) {
        if (flow.getProject()==3)
        {
            if (listeners != null) {
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    CleanFlow.Listener f = listeners.get(i);
                    if (f instanceof CleanFlow.Listener) {
                        f.CallbackGallery();
                    }
                }
            }
        }else{
            // current is replaced before recursing, so the flow keeps the step that finally
            // handled the call.
            flow.setCurrent(new UninstallStep());
            flow.CleanupOperations();
        }

    }
}
