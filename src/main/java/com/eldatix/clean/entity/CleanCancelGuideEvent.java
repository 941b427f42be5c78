package com.eldatix.clean.entity;

/**
 * EventBus event that closes the home guide of a finished clean: tag 1 memory, 2 junk, 3 WeChat.
 */
public class CleanCancelGuideEvent {
    public int tag;

    public CleanCancelGuideEvent(int tag) {
        this.tag = tag;
    }
}
