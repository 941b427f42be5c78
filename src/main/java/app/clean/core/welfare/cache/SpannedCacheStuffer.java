package app.clean.core.welfare.cache;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/** Draws a danmaku's text with its spans (colours, sizes) kept, on one line. */
public class SpannedCacheStuffer extends BaseCacheStuffer {
    public final Context context;

    public SpannedCacheStuffer(Context context) {
        this.context = context;
    }

    private static StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint)) + 1;
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint) {
        danmaku.paintWidth = layout(danmaku, paint).getWidth();
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        if (mProxy != null) {
            mProxy.prepareDrawing(danmaku, false);
        }
        paint.setColor(danmaku.textColor);
        int save = canvas.save();
        canvas.translate(left, top);
        layout(danmaku, paint).draw(canvas);
        canvas.restoreToCount(save);
    }
}
