/*
 * Last state of the membership rotation: for project 4 it calls each non-null listener with the
 * project, and for any other project it puts the context back on the default state and reruns it.
 */
package app.member.state;

import java.util.ArrayList;

public class MembershipStateFour extends MembershipState {

    @Override
    public void MembershipSystemOperations(MembershipContext mc, ArrayList<MembershipContext.MembershipListener> listeners) {
        if (MembershipState.PROJECT_FOUR == mc.getProject()) {
            int listenerSize = 0;
            // Returns early for a null or empty list; the size is read once, so listeners added
            // during a callback wait for the next run.
            if ((listeners == null) || ((listenerSize = listeners.size())) == 0) return;
            for (int i = 0; i < listenerSize; i++) {
                MembershipContext.MembershipListener listener = listeners.get(i);
                if (listener instanceof MembershipContext.MembershipListener) {
                    listener.callMembershipSystem(mc.getProject());
                }
            }

        } else {
            mc.setCurrent(new MembershipStateDefault());
            mc.MembershipSystemOperations();
        }
    }
}
