package com.eldatix.clean.entity;

/**
 * EventBus event of the notification clean service: what 1 = the list changed, 2 = binding changed.
 */
public class CleanNotifyEvent {
    public int what;

    public CleanNotifyEvent(int what) {
        this.what = what;
    }
}
