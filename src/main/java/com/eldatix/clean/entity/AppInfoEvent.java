package com.eldatix.clean.entity;

/**
 * EventBus event posted by the package receiver when an app was installed or removed.
 */
public class AppInfoEvent {
    public String packageName;
    public boolean success;
    public GuardCMD cmd;

    public AppInfoEvent(String packageName, boolean success, GuardCMD cmd) {
        this.packageName = packageName;
        this.success = success;
        this.cmd = cmd;
    }

    public String getPackageName() {
        return packageName;
    }
}
