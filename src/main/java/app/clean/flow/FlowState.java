package app.clean.flow;

import java.util.ArrayList;

/**
 * One step of the "today's recommended clear" flow: it either tells the listeners about its
 * section or moves the flow on to the next step.
 */
public abstract class FlowState {
    public abstract void CleanupOperations(CleanFlow flow, ArrayList<CleanFlow.Listener> listeners);
}
