package com.eldatix.clean.entity;

/**
 * EventBus event from the residue detail screen: files of packageName were cleaned or their
 * checks changed (action), with the cleaned size and count.
 */
public class ResidueEvent {
    private final String action;
    private final String packageName;
    private final long cleanedSize;
    private final int cleanedCount;

    public ResidueEvent(String action, String packageName, long cleanedSize, int cleanedCount) {
        this.action = action;
        this.packageName = packageName;
        this.cleanedSize = cleanedSize;
        this.cleanedCount = cleanedCount;
    }

    public String getAction() { return action; }
    public String getPackageName() { return packageName; }
    public long getCleanedSize() { return cleanedSize; }
    public int getCleanedCount() { return cleanedCount; }
}
