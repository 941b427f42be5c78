// Stand-in for DanmakuFlameMaster (master.flame.danmaku), written from this project's callers.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Makes danmakus of a type with the standard time to cross the screen. */
public class DanmakuFactory {
    public static final long DEFAULT_DURATION = 3800;

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type, DEFAULT_DURATION);
    }
}
