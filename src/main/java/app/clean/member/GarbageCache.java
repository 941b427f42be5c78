package app.clean.member;

import com.eldatix.clean.entity.OnelevelGarbageInfo;

import java.util.List;

/**
 * The entries of the last member junk clean, stored as the preference object "garbage_details_info"
 * for the junk statistics.
 */
public class GarbageCache {
    private List<OnelevelGarbageInfo> garbageInfo;

    public List<OnelevelGarbageInfo> getGarbageInfo() {
        return garbageInfo;
    }

    public void setGarbageInfo(List<OnelevelGarbageInfo> garbageInfo) {
        this.garbageInfo = garbageInfo;
    }
}
