/*
 * Event object carrying one ad code string, set at construction.
 */
package com.seldeno.next.common.baseevent;

public class CleanCommonAdEvent {
    public String adCode ;//广告code

    public CleanCommonAdEvent(String adCode) {
        this.adCode = adCode;
    }
}
