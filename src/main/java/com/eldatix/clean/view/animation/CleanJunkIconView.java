/*
 * Animates eight junk icons falling down the view. On construction one bitmap is loaded per
 * drawable, and each icon gets one of them at a random position. startAnimation runs an endless
 * ValueAnimator whose updates only trigger redraws. Each onDraw paints every icon at its current
 * alpha and then moves it one step. Fall speed therefore follows the redraw rate, not the
 * animator's value. destroy recycles the shared bitmaps and stops the animator.
 */
package com.eldatix.clean.view.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import app.util.DensityUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CleanJunkIconView extends View {

    public final String TAG = CleanJunkIconView.class.getSimpleName();
    /**
     * initRipple reads bitmaps.get(i) for every i below this count, so it must not exceed the
     * number of bitmaps loaded in init.
     */
    public final int ICONS_SIZE = 8;
    public int width;
    public int height;
    /**
     * Pixels every icon drops per drawn frame, set to 3dp.
     */
    public int iconFall;
    /**
     * 绘制图标的画笔
     */
    public Paint mPaint;

    public Paint mPaint2;

    /**
     * 保存多个下落图标
     */
    public List<Icon> icons = new ArrayList<>();

    /**
     * Length of one animator cycle in milliseconds. The cycle repeats forever and its value is
     * ignored, so this does not change how fast icons fall.
     */
    public float duration = 1000;

    public ValueAnimator animator;

    public List<Bitmap> bitmaps = new ArrayList<>();

    public Random random;

    public int iconWidth;

    public CleanJunkIconView(Context context) {
        super(context);
        random = new Random();
        init(null, 0);
    }

    public CleanJunkIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        random = new Random();
        init(attrs, 0);
    }

    public CleanJunkIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        random = new Random();
        init(attrs, defStyle);
    }


    private void drawRipple(Canvas canvas) {
        for (int i = 0; i < icons.size(); i++) {
            Icon icon = icons.get(i);// 获取每个图标对象
            // Bitmaps recycled by destroy are skipped, because drawing a recycled bitmap throws.
            // Such icons still advance.
            if (!icon.bitmap.isRecycled()) {
                mPaint.setAlpha(icon.alpha);
                canvas.drawBitmap(icon.bitmap, icon.left, icon.top, mPaint);
            }
            // Movement happens here, once per draw, after painting at the old position.
            icon.nextFrame();
        }

    }

    public Matrix matrix = new Matrix();
    public Camera camera = new Camera();

    private void init(AttributeSet attrs, int defStyle) {
        initPaint();
        iconWidth = getContext().getResources().getDimensionPixelSize(R.dimen.clean_junk_icon_view_icon_width);
        // Bounds come from dimension resources, not the measured size, so icons move within these
        // values whatever size the view is laid out at.
        width = getContext().getResources().getDimensionPixelSize(R.dimen.clean_junk_icon_view_width);
        height = getContext().getResources().getDimensionPixelSize(R.dimen.clean_junk_icon_view_height);
        iconFall = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 3);

        bitmaps.add(ImageLoaderUtils.loadDrawableToBitmap(getContext(), R.drawable.icon_cleaning_junk1, iconWidth, iconWidth));
        bitmaps.add(ImageLoaderUtils.loadDrawableToBitmap(getContext(), R.drawable.icon_cleaning_junk2, iconWidth, iconWidth));
        bitmaps.add(ImageLoaderUtils.loadDrawableToBitmap(getContext(), R.drawable.icon_cleaning_junk3, iconWidth, iconWidth));
        bitmaps.add(ImageLoaderUtils.loadDrawableToBitmap(getContext(), R.drawable.icon_cleaning_junk4, iconWidth, iconWidth));
        bitmaps.add(ImageLoaderUtils.loadDrawableToBitmap(getContext(), R.drawable.icon_cleaning_junk5, iconWidth, iconWidth));
        bitmaps.add(ImageLoaderUtils.loadDrawableToBitmap(getContext(), R.drawable.icon_cleaning_junk6, iconWidth, iconWidth));
        bitmaps.add(ImageLoaderUtils.loadDrawableToBitmap(getContext(), R.drawable.icon_cleaning_junk7, iconWidth, iconWidth));
        bitmaps.add(ImageLoaderUtils.loadDrawableToBitmap(getContext(), R.drawable.icon_cleaning_junk8, iconWidth, iconWidth));
        initRipple();
    }

    private void initPaint() {
        // 初始化画笔
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setFilterBitmap(true);

        mPaint2 = new Paint();
        mPaint2.setColor(Color.WHITE);
        mPaint2.setStyle(Paint.Style.STROKE); // 空心效果
        mPaint2.setStrokeWidth(2f);
    }


    private void initRipple() {
        // Guards against adding a second set of icons if this runs again.
        if (icons.size() >= ICONS_SIZE) {
            return;
        }
        for (int i = 0; i < ICONS_SIZE; i++) {
            Icon icon = new Icon();
            icon.bitmap = bitmaps.get(i);
            // Starting rows spread from 10dp down to height plus 10dp. For example, with height
            // 300 and 10dp equal to 30px, a draw of 295 gives top 325. That exceeds height, so the
            // first nextFrame resets the icon.
            int hheight = random.nextInt(height) + DensityUtils2.dip2px(getContext(), 10);
            icon.top = hheight;
            randomLeft(icon);
            icons.add(icon);
        }
    }

    /**
     * The icons share these bitmaps, so after this they stop drawing. Nothing reloads the bitmaps,
     * so starting again shows nothing.
     */
    public void destroy() {
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void randomLeft(Icon icon) {
        // nextInt needs a positive bound, so width must exceed iconWidth. The result stays in [0,
        // width - iconWidth), which keeps the whole icon horizontally inside width.
        int hwidth = random.nextInt(width - iconWidth);
        icon.left = hwidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRipple(canvas);

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }


    public void setProgress() {
        postInvalidate();
    }

    /**
     * 启动无限循环的动画，每次更新时重绘。
     */
    public void startAnimation() {
        // Cancelling the old animator keeps repeated starts from stacking update listeners.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(1, 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                setProgress();
            }
        });
        animator.setDuration((long) duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

    }

    /**
     * 下落图标实体类
     */
    public class Icon {
        public int left;
        public int top;
        public Bitmap bitmap;
        public int alpha = 0;
        public float scale = 0.5f;

        public Icon() {
            top = 0;
        }

        public void nextFrame() {
            top += iconFall;
            // An icon passing the bottom restarts 20dp from the top, fully transparent, at a new
            // random left.
            if (top > height) {
                top = DensityUtils2.dip2px(getContext(), 20);
                alpha = 0;
                scale = 0.5f;
                randomLeft(this);
            }
            // Opacity rises 5 per frame, so a reset icon is fully opaque after 51 frames. It is
            // capped at 255, the top of Paint's alpha range.
            alpha += 5;
            if (alpha > 255) {
                alpha = 255;
            }
            scale += 0.05f;
            if (scale >= 1f) {
                scale = 1f;
            }
        }

    }

}
