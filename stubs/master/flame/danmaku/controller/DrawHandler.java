// Stand-in for DanmakuFlameMaster (master.flame.danmaku), written from this project's callers.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/** Namespace of the callback a danmaku view reports its drawing to. */
public final class DrawHandler {
    private DrawHandler() {
    }

    public interface Callback {
        /** The parser's danmakus are loaded; start() may be called. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        /** Every danmaku has crossed the screen. */
        void drawingFinished();
    }
}
