/*
 * Stand-in for the in-house analytics SDK's ErrorListener (not served by any registry).
 */
package app.main.analytics.sdk.core;

public interface ErrorListener {
    void onErrorCode(int errorCode);

    void onError(Throwable e);
}
