/*
 * Draws six vertical lines that fade from white at the top to a faint colour at the bottom, and
 * moves them up together. onMeasure records the size, then initView uses it to place each line at
 * or below the bottom edge. animLine sets one shared offset that lifts every line by that many
 * pixels. If initView runs before the view is measured, the lines are placed from a size of 0.
 */
package com.eldatix.clean.netaccelerate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.eldatix.toutiao.R;

import app.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WifiSpeedView extends View {
    public static final Random random = new Random();
    public final List<SpeedLine> speedLines = new ArrayList<>();
    public final int extraHeight;
    public int width;
    public int height;

    public WifiSpeedView(Context context) {
        this(context, null);
    }

    public WifiSpeedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiSpeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final int endColor = getResources().getColor(R.color.alpha_05_white);
        final int strokeWidth = DensityUtils.dp2px(context, 2);
        // This is the extra travel beyond the view height. It also bounds each line's length and
        // lowers the start of the second row.
        extraHeight = DensityUtils.dp2px(context, 120);
        for (int i = 0; i < 6; i++) {
            speedLines.add(new SpeedLine(strokeWidth, extraHeight, endColor));
        }
    }

    public static int randomBetween(int min, int max) {
        // Both ends are included, and max must not be below min. Example: 10 and 20 give
        // nextInt(11) + 10, a value from 10 to 20.
        return random.nextInt(max - min + 1) + min;
    }

    private void drawLines(Canvas canvas) {
        for (SpeedLine line : speedLines) {
            line.draw(canvas);
        }
    }

    /**
     * The offset is absolute, not added to the previous one, so callers pass the total distance
     * moved so far.
     */
    public void animLine(int offset) {
        for (SpeedLine line : speedLines) {
            line.setOffset(offset);
        }

        postInvalidate();

    }

    public int getSpeedViewHeight() {
        // This is the view height plus the extra travel, e.g. 400 + 360 = 760 px.
        return height + extraHeight;

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawLines(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void initView() {
        int count = speedLines.size();
        LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "initView: " + width + "--" + height);
        for (int i = 0; i < count; i++) {
            SpeedLine speedLine = speedLines.get(i);
            switch (i) {
                // First row: x near 1/7, 1/2 and 6/7 of the width with up to 14 px of jitter, and
                // y 10 to 230 px below the bottom edge, so these lines start out of view.
                case 0:
                    speedLine.setPosition(width / 7 + random.nextInt(15), height + randomBetween(200, 230));
                    break;
                case 1:
                    speedLine.setPosition(width / 2 + random.nextInt(15), height + randomBetween(10, 20));
                    break;
                case 2:
                    speedLine.setPosition(width * 6 / 7 + random.nextInt(15), height + randomBetween(120, 150));
                    break;
                case 3:
                    // Second row: y is 2 × height − extraHeight plus 0 to 99. Example: height 400
                    // and extraHeight 360 give 440 to 539.
                    speedLine.setPosition(width / 6 + random.nextInt(15), height * 2 + random.nextInt(100) - extraHeight);
                    break;
                case 4:
                    // This line's jitter is subtracted, so it sits at or to the left of the
                    // centre.
                    speedLine.setPosition(width / 2 - random.nextInt(15), height * 2 + random.nextInt(100) - extraHeight);
                    break;
                case 5:
                    speedLine.setPosition(width * 5 / 6 + random.nextInt(15), height * 2 + random.nextInt(100) - extraHeight);
                    break;
            }
        }
        postInvalidate();

    }

    public static class SpeedLine {
        public final Paint paint;
        public final int endColor;
        public final int lineLength;
        public int x;
        public int y;
        public int offset;

        public SpeedLine(int strokeWidth, int extraHeight, int endColor) {
            this.paint = new Paint();
            paint.setStrokeWidth(strokeWidth);
            this.endColor = endColor;
            // Each line gets a random length between half of extraHeight and all of it, fixed for
            // the life of the view.
            lineLength = randomBetween(extraHeight / 2, extraHeight);
        }

        public void draw(Canvas canvas) {
            // A new gradient is made on each draw to span the line's current segment, since the
            // segment moves with the offset. Example: y 450, offset 300 and length 100 draw from
            // 150 to 250.
            paint.setShader(new LinearGradient(x, y - offset, x, y - offset + lineLength, Color.WHITE, endColor, Shader.TileMode.CLAMP));
            canvas.drawLine(x, y - offset, x, y - offset + lineLength, paint);
        }

        private void setOffset(int offset) {
            this.offset = offset;
        }

        private void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
            LogUtil2.i(LogUtil2.tag, LogUtil2.subTag, "SpeedLine:  " + this.x + "--" + y);
        }
    }
}
