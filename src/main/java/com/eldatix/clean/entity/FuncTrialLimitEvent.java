package com.eldatix.clean.entity;

/**
 * EventBus event of the function trial-limit overlay; type 1 asks the limited page to close.
 */
public class FuncTrialLimitEvent {
    private final int eventType;

    public FuncTrialLimitEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
