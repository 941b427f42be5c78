/*
 * Stand-in (in-house analytics SDK, not served by any registry): the desktop-window callers' name for the
 * launch-source recorder DesktopIconHelper.
 */
package app.main.analytics.sdk.core;

public class DesktopWindowStats extends DesktopIconHelper {
}
