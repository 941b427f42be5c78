// Stand-in for DanmakuFlameMaster (master.flame.danmaku), written from this project's callers.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Scrolls each danmaku from the right edge to the left across its duration, on rows from the top.
 * A danmaku waits for a free row when its type may not overlap; rows are limited per type by the
 * context. Danmakus may be added from any thread.
 */
public class DanmakuView extends View implements IDanmakuView {
    private static final long FRAME_MS = 16;

    private final List<BaseDanmaku> items = new CopyOnWriteArrayList<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private BaseDanmaku[] rowLast = new BaseDanmaku[0];
    private DrawHandler.Callback callback;
    private DanmakuContext config = DanmakuContext.create();
    private boolean drawingCache;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long startUptime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started || paused) {
                return;
            }
            timer.update(getCurrentTime());
            if (callback != null) {
                callback.updateTimer(timer);
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    public boolean isDanmakuDrawingCacheEnabled() {
        return drawingCache;
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Loads the parser's danmakus, then reports prepared() on the main thread. */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        if (parser != null) {
            items.addAll(parser.getDanmakus());
        }
        post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void start() {
        started = true;
        paused = false;
        startUptime = SystemClock.uptimeMillis() - timer.currMillisecond;
        removeCallbacks(tick);
        post(tick);
    }

    @Override
    public void pause() {
        if (started) {
            timer.update(getCurrentTime());
            paused = true;
            removeCallbacks(tick);
        }
    }

    @Override
    public void resume() {
        if (prepared && paused) {
            start();
        }
    }

    @Override
    public void release() {
        started = false;
        prepared = false;
        removeCallbacks(tick);
        for (BaseDanmaku item : items) {
            config.getCacheStuffer().releaseResource(item);
        }
        items.clear();
    }

    @Override
    public long getCurrentTime() {
        return started && !paused ? SystemClock.uptimeMillis() - startUptime : timer.currMillisecond;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        items.add(item);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = timer.currMillisecond;
        BaseCacheStuffer stuffer = config.getCacheStuffer();
        boolean hadShown = false;
        for (BaseDanmaku item : items) {
            if (item.isOutside(now)) {
                if (item.shown) {
                    hadShown = true;
                    stuffer.releaseResource(item);
                }
                items.remove(item);
                continue;
            }
            if (!item.isShownAt(now)) {
                continue;
            }
            paint.setTextSize(item.textSize > 0 ? item.textSize
                    : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
            if (item.paintWidth < 0) {
                stuffer.measure(item, paint);
            }
            float rowHeight = paint.descent() - paint.ascent() + config.getDanmakuMargin();
            if (item.line < 0 && !placeOnRow(item, rowHeight)) {
                continue;
            }
            float x = xOf(item, now);
            if (!item.shown) {
                item.shown = true;
                if (callback != null) {
                    callback.danmakuShown(item);
                }
            }
            stuffer.drawDanmaku(item, canvas, x, item.line * rowHeight, paint);
        }
        if (hadShown && items.isEmpty() && callback != null) {
            callback.drawingFinished();
        }
    }

    private float xOf(BaseDanmaku item, long now) {
        float progress = (now - item.getTime()) / (float) item.getDuration();
        return getWidth() - progress * (getWidth() + item.paintWidth);
    }

    /** Gives the danmaku the first row it may use; false if it must wait. */
    private boolean placeOnRow(BaseDanmaku item, float rowHeight) {
        int rows = Math.max(1, (int) (getHeight() / rowHeight));
        int max = config.getMaximumLines(item.getType());
        if (max > 0) {
            rows = Math.min(rows, max);
        }
        if (rowLast.length < rows) {
            BaseDanmaku[] grown = new BaseDanmaku[rows];
            System.arraycopy(rowLast, 0, grown, 0, rowLast.length);
            rowLast = grown;
        }
        long now = timer.currMillisecond;
        int fallback = 0;
        for (int row = 0; row < rows; row++) {
            BaseDanmaku last = rowLast[row];
            if (last == null || last.isOutside(now) || xOf(last, now) + last.paintWidth < getWidth()) {
                item.line = row;
                rowLast[row] = item;
                return true;
            }
            if (last.getTime() < rowLast[fallback].getTime()) {
                fallback = row;
            }
        }
        if (config.isPreventOverlapping(item.getType())) {
            return false;
        }
        item.line = fallback;
        rowLast[fallback] = item;
        return true;
    }
}
