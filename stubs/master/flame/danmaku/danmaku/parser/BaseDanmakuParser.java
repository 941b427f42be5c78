// Stand-in for DanmakuFlameMaster (master.flame.danmaku), written from this project's callers.
package master.flame.danmaku.danmaku.parser;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Reads the danmakus a view starts with from some source. */
public abstract class BaseDanmakuParser {
    private List<BaseDanmaku> danmakus;

    /** The danmakus of the source (parsed once). */
    public List<BaseDanmaku> getDanmakus() {
        if (danmakus == null) {
            List<BaseDanmaku> parsed = parse();
            danmakus = parsed == null ? new ArrayList<BaseDanmaku>() : parsed;
        }
        return danmakus;
    }

    protected abstract List<BaseDanmaku> parse();
}
