/*
 * Pairs a CleanMessage with a selected flag that starts false.
 */
package app.pushmessage;

import com.eldatix.clean.pushmessage.CleanMessage;

public class CleanMessageItem {

    public CleanMessage message;
    public boolean selected = false;
}
