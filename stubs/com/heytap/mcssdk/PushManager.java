/*
 * Stand-in for the OPPO (HeyTap) push SDK (com.heytap.mcssdk.PushManager), which no registry serves. No push server
 * can be had here, so the device has no register id (null).
 */
package com.heytap.mcssdk;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getRegisterID() {
        return null;
    }
}
