// Stand-in for DanmakuFlameMaster (master.flame.danmaku), written from this project's callers.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

/** The settings of a danmaku view: how texts are drawn, how many rows a type may use, the row margin. */
public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private BaseCacheStuffer cacheStuffer = new BaseCacheStuffer.Plain();
    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    private int danmakuMargin = 0;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        cacheStuffer.setProxy(proxy);
        return this;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    /** Rows each danmaku type may use (type to rows); a type not named uses as many as fit. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines.clear();
        if (pairs != null) {
            maximumLines.putAll(pairs);
        }
        return this;
    }

    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null ? 0 : lines;
    }

    /** Types whose texts must not run into each other on a row. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        preventOverlapping.clear();
        if (pairs != null) {
            preventOverlapping.putAll(pairs);
        }
        return this;
    }

    public boolean isPreventOverlapping(int type) {
        return Boolean.TRUE.equals(preventOverlapping.get(type));
    }

    /** Space between rows, in px. */
    public DanmakuContext setDanmakuMargin(int margin) {
        danmakuMargin = margin;
        return this;
    }

    public int getDanmakuMargin() {
        return danmakuMargin;
    }
}
