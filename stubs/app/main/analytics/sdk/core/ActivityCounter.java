/*
 * Stand-in for the in-house analytics SDK's ActivityCounter (not served by any registry): the app tells the SDK
 * how many of its activities are open.
 */
package app.main.analytics.sdk.core;

public interface ActivityCounter {
    int getActivityCount();
}
