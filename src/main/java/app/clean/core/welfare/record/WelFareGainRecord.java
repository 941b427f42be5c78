package app.clean.core.welfare.record;

import java.util.HashSet;
import java.util.Set;

/**
 * Grid positions whose reward video has been watched (the welfare is gained), for one welfare page.
 */
public class WelFareGainRecord {
    public final Set<Integer> gainedPositions = new HashSet<>();

    public boolean isPositionWelFareGain(int position) {
        return gainedPositions.contains(position);
    }

    public void setPositionWelFareGain(int position) {
        gainedPositions.add(position);
    }
}
