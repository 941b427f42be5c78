/*
 * Entry state of the membership rotation, set by the MembershipContext constructor. It notifies
 * every listener for projects 0 and 1, logging each step, and hands the context to the project-2
 * state for any other project.
 */
package app.member.state;

import app.util.LogUtil2;

import java.util.ArrayList;

/**
 * @Description : 会员系统  状态机
 */

public class MembershipStateDefault extends MembershipState {

    @Override
    public void MembershipSystemOperations(MembershipContext mc, ArrayList<MembershipContext.MembershipListener> listeners) {
        LogUtil2.i(LogUtil2.TAG, "zhangsan", "MembershipSystemOperations listeners " + mc.getProject());
        // Worked case: with project 3 this test fails, so the context moves Default, Two, Three,
        // and Three notifies the listeners; the context then stays on Three.
        if (MembershipState.PROJECT_NONE == mc.getProject() || MembershipState.PROJECT_BASIC == mc.getProject()) {
            int listenerSize = 0;
            // A list with no registered listeners arrives as null; an empty list just runs the
            // loop zero times.
            if (listeners == null) {
                LogUtil2.i(LogUtil2.TAG, "zhangsan", "MembershipSystemOperations listeners one error ");
                return;
            }

            LogUtil2.i(LogUtil2.TAG, "zhangsan", "MembershipSystemOperations listeners one  ");
            listenerSize = listeners.size();
            for (int i = 0; i < listenerSize; i++) {
                MembershipContext.MembershipListener listener = listeners.get(i);
                LogUtil2.i(LogUtil2.TAG, "zhangsan", "MembershipSystemOperations listeners two ");
                // False only for a null element, so null entries are skipped.
                if (listener instanceof MembershipContext.MembershipListener) {
                    LogUtil2.i(LogUtil2.TAG, "zhangsan", "MembershipSystemOperations listeners three ");
                    listener.callMembershipSystem(mc.getProject());
                }
            }

        } else {
            // The rotation stops only when some state matches, so the project has to be 0 to 4.
            mc.setCurrent(new MembershipStateTwo());
            mc.MembershipSystemOperations();
        }
    }
}
