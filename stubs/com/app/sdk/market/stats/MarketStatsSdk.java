/*
 * Stand-in for the in-house market statistics SDK (com.app.sdk.market.stats.MarketStatsSdk), not served by any
 * registry. Its report service and server cannot be had here: starting it sends nothing.
 */
package com.app.sdk.market.stats;

public class MarketStatsSdk {
    static boolean started;

    public static void startService() {
        started = true;
    }
}
