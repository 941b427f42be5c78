// Stand-in for DanmakuFlameMaster (master.flame.danmaku), written from this project's callers.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Measures and draws one danmaku; subclasses may draw richer text. */
public abstract class BaseCacheStuffer {

    /** Told before a danmaku is drawn and when it leaves the screen. */
    public interface Proxy {
        void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        void releaseResource(BaseDanmaku danmaku);
    }

    protected Proxy mProxy;

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    /** Sets the danmaku's paintWidth from its text. */
    public void measure(BaseDanmaku danmaku, TextPaint paint) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        danmaku.paintWidth = paint.measureText(text, 0, text.length());
    }

    /** Draws the text with its top left at (left, top). */
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        if (danmaku.text == null) {
            return;
        }
        paint.setColor(danmaku.textColor);
        canvas.drawText(danmaku.text, 0, danmaku.text.length(), left, top - paint.ascent(), paint);
        if (danmaku.borderColor != 0) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + danmaku.paintWidth, top + paint.descent() - paint.ascent(), border);
        }
    }

    public void releaseResource(BaseDanmaku danmaku) {
        if (mProxy != null) {
            mProxy.releaseResource(danmaku);
        }
    }

    /** The plain one: draws the text as it is. */
    public static class Plain extends BaseCacheStuffer {
    }
}
