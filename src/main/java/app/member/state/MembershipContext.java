/*
 * Holds the current membership state object, the project number and a listener list that is
 * created on demand, and forwards MembershipSystemOperations to whichever state is current.
 * Callers set the project, register listeners, then call MembershipSystemOperations; the state
 * either notifies the listeners with the project or swaps itself out through setCurrent and calls
 * back into this context.
 */
package app.member.state;

import java.util.ArrayList;

/**
 * @Description : 使用语境类管理状态 MembershipSystemOperations 方法根据当前使用的是哪种具体状态来管理改变环境类的行为。
 */

public class MembershipContext {
    public MembershipState state;
    /**
     * Null whenever no listener is registered: addListener creates it and removal sets it back to
     * null once it empties, so every state must accept a null list.
     */
    public ArrayList<MembershipListener> listeners;
    public int project = MembershipState.PROJECT_BASIC;

    public MembershipContext() {
        listeners = null;
        // A new context always starts at the default state, which handles projects 0 and 1.
        this.state = new MembershipStateDefault();
    }

    public void setCurrent(MembershipState state) {
        this.state = state;
    }

    public MembershipState getCurrent() {
        return this.state;
    }

    public void MembershipSystemOperations() {
        this.state.MembershipSystemOperations(this, listeners);
    }

    public void setProject(int project) {
        this.project = project;
    }

    public void addListener(MembershipListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<MembershipListener>();
        }
        listeners.add(listener);
    }

    public void removeListener(MembershipListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
        // Dropping the emptied list keeps the rule that no listeners means null, never an empty
        // list.
        if (listeners.size() == 0) {
            listeners = null;
        }
    }

    public void removeAllListeners() {
        if (listeners == null) {
            return;
        }
        listeners.clear();
        listeners = null;
    }

    public int getProject() {
        return project;
    }

    public interface MembershipListener {
        void callMembershipSystem(int project);

    }
}
