package com.eldatix.clean.entity;

/**
 * EventBus event posted by the necessary-permission screen with the id of its request.
 */
public class CleanPermissionSDK23IDEvent {
    public String pageId;

    public CleanPermissionSDK23IDEvent(String pageId) {
        this.pageId = pageId;
    }
}
