/*
 * Stand-in for the in-house analytics SDK's ReportListener (not served by any registry).
 */
package app.main.analytics.sdk.core;

public interface ReportListener {
    void onReportSuccess();
}
