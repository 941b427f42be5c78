// Stand-in for DanmakuFlameMaster (master.flame.danmaku), written from this project's callers.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** A view that scrolls danmakus across itself. */
public interface IDanmakuView {
    void enableDanmakuDrawingCache(boolean enable);

    void setCallback(DrawHandler.Callback callback);

    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    boolean isPaused();

    void start();

    void pause();

    void resume();

    void release();

    /** The play time in ms. */
    long getCurrentTime();

    void addDanmaku(BaseDanmaku item);
}
