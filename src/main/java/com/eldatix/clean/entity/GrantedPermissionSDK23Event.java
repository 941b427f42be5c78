package com.eldatix.clean.entity;

import java.util.List;

/**
 * EventBus event posted when runtime permissions were granted.
 */
public class GrantedPermissionSDK23Event {
    public List<String> grantedPermissions;

    public GrantedPermissionSDK23Event(List<String> grantedPermissions) {
        this.grantedPermissions = grantedPermissions;
    }
}
