/*
 * Second step: project 2 calls CallbackWechat on every listener; otherwise GalleryStep takes over.
 */
package app.clean.flow;

import java.util.ArrayList;

public class WechatStep extends FlowState {

    @Override
    public void CleanupOperations(CleanFlow flow, ArrayList<CleanFlow.Listener> listeners) {

        if (flow.getProject()==2)
        {

            if (listeners != null) {
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    CleanFlow.Listener f = listeners.get(i);
                    if (f instanceof CleanFlow.Listener) {
                        f.CallbackWechat();
                    }
                }
            }

        }else{
            // Example: with project 0, the chain runs on through the Gallery, Uninstall and
            // TencentQq steps and ends without any callback.
            flow.setCurrent(new GalleryStep());
            flow.CleanupOperations();
            }
    }
}
