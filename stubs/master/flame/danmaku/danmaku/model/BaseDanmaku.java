// Stand-in for DanmakuFlameMaster (master.flame.danmaku), written from this project's callers.
package master.flame.danmaku.danmaku.model;

/** One scrolling text: what it says, how it looks, when it starts and how long it takes to cross. */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public float textSize = -1;
    public int textColor;
    /** Colour of a frame around the text; 0 draws none. */
    public int borderColor = 0;
    /** Row the view gave it, -1 until it is shown. */
    public int line = -1;
    public float paintWidth = -1;
    public boolean shown;

    private final int type;
    private final long duration;
    private long time;

    public BaseDanmaku(int type, long duration) {
        this.type = type;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** Whether it is on screen at the play time. */
    public boolean isShownAt(long playTime) {
        return playTime >= time && playTime < time + duration;
    }

    public boolean isOutside(long playTime) {
        return playTime >= time + duration;
    }
}
