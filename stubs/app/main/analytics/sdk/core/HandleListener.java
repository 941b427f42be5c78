/*
 * Stand-in for the in-house analytics SDK's HandleListener (not served by any registry).
 */
package app.main.analytics.sdk.core;

public interface HandleListener {
    void onRequestSend();

    void onRequestSuccess();

    void onRequestFail();
}
