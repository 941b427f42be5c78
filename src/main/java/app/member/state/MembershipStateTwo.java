/*
 * Membership state for project 2: it calls each non-null listener with the project, and for any
 * other project it moves the context to the project-3 state and reruns it.
 */
package app.member.state;

import java.util.ArrayList;

/**
 * @Description : 会员系统状态机
 */

public class MembershipStateTwo extends MembershipState {

    @Override
    public void MembershipSystemOperations(MembershipContext mc, ArrayList<MembershipContext.MembershipListener> listeners) {
        if (MembershipState.PROJECT_TWO == mc.getProject()) {
            int listenerSize = 0;
            // A null or empty list ends the call; because the size is read once, listeners added
            // inside a callback are not called in this pass.
            if ((listeners == null) || ((listenerSize = listeners.size())) == 0) return;
            for (int i = 0; i < listenerSize; i++) {
                MembershipContext.MembershipListener listener = listeners.get(i);
                if (listener instanceof MembershipContext.MembershipListener) {
                    listener.callMembershipSystem(mc.getProject());
                }
            }

        } else {
            mc.setCurrent(new MembershipStateThree());
            mc.MembershipSystemOperations();
        }
    }
}
