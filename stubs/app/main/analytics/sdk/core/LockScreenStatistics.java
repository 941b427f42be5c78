/*
 * Stand-in (in-house analytics SDK, not served by any registry): the lock-screen and notification callers' name for
 * the launch-source recorder DesktopIconHelper.
 */
package app.main.analytics.sdk.core;

public class LockScreenStatistics extends DesktopIconHelper {
}
