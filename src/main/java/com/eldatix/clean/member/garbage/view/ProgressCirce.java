/*
 * Draws a horizontal progress bar: a background shape across the full measured width and a
 * gradient-filled bar whose right edge sits at progress / progressMax of that width.
 * initAttributes sets up the colours and the two paints. onSizeChanged builds the background path
 * and drops the cached gradients so they are rebuilt at the new size. onDraw fills rounded paths
 * on API 21 and above, or draws thick lines below that. setProgress clamps its input and redraws,
 * and the optional ValueAnimator drives setProgress from 0 to progressMax over two seconds.
 */
package com.eldatix.clean.member.garbage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.eldatix.toutiao.R;

public class ProgressCirce extends View {

    public Paint paint; //底部画笔
    public Paint progressPaint;//进度条的画笔

    public Path progressPath; //进度条的路径
    public Path backgroundPath;//底部的路径

    public PathMeasure pathMeasure = new PathMeasure();

    public LinearGradient linearGradient;//进度渐变色
    public LinearGradient backLinearGradient;//底部渐变色

    public int gradientLeftColor;  //渐变色开始颜色
    public int gradientRightColor; //渐变色结束颜色

    public int backStartColor; //渐变色开始颜色
    public int backEndColor; //渐变色结束颜色

    public int backgroundColor; //底部的背景色

    /**
     * This is the lowest value ever stored: setProgress turns zero or negative input into 1, and
     * onDraw on API 21+ skips the bar for it.
     */
    public int progress = 1; //进度
    public long progressMax = 100; //最大进度
    public int radius = 6; //进度切割的圆角
    public ValueAnimator animator;

    public interface ProgressListener{
        public void animationRunning(int progress);
    }

    public ProgressCirce(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ProgressCirce(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ProgressCirce(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // The reads below take attributes by fixed index into the ProgressCirce styleable array.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressCirce);
        gradientLeftColor = ta.getColor(3, 0xffffffff);
        gradientRightColor = ta.getColor(5, 0xffffffff);
        backStartColor = ta.getColor(1, 0xffffffff);
        backEndColor = ta.getColor(2, 0xffffffff);
        backgroundColor = ta.getColor(4, 0xfff4f4f6);
        radius = (int) ta.getDimension(0, 6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0之上的创建
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            // A background gradient is used only when neither end colour equals the default passed
            // to getColor; otherwise the plain background colour fills the shape. The gradient
            // built here has the size from before measuring and is replaced in onSizeChanged.
            if (backStartColor != 0xffffffff && backEndColor != 0xffffffff) {
                paint.setShader(getBackLinearGradient());
            } else {
                paint.setColor(backgroundColor);
            }
            paint.setAntiAlias(true);
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setStyle(Paint.Style.FILL);

        } else {
            //5.0之下的创建
            paint = new Paint();
            // Below API 21 the bar is drawn as lines, so STROKE paints are used, and onDraw sets
            // their width to the view height.
            paint.setStyle(Paint.Style.STROKE);
            if (backStartColor != 0xffffffff && backEndColor != 0xffffffff) {
                paint.setShader(getBackLinearGradient());
            } else {
                paint.setColor(backgroundColor);
            }
            paint.setAntiAlias(true);
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setStyle(Paint.Style.STROKE);
        }
        ta.recycle();
    }

    /**
     * 获取底部的渐变色
     */
    private LinearGradient getBackLinearGradient() {
        // Cached until a size change clears it; its extent comes from the measured size at the
        // moment it is built.
        if (backLinearGradient == null) {
            backLinearGradient = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(), backStartColor, backEndColor, Shader.TileMode.CLAMP);
        }
        return backLinearGradient;
    }

    /**
     * 获取进度的渐变色
     */
    private LinearGradient getLinearGradient() {
        // Cached until a color setter or a size change clears it, so the next draw rebuilds it.
        if (linearGradient == null) {
            linearGradient = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(),
                    gradientLeftColor, gradientRightColor, Shader.TileMode.CLAMP);
        }
        return linearGradient;
    }

    public int getGradientLeftColor() {
        return gradientLeftColor;
    }

    public int getGradientRightColor() {
        return gradientRightColor;
    }

    public float getProgressMax() {
        return progressMax;
    }

    public int getRadius() {
        return radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The division is done in float before scaling by the width. Example: progress 30, max 120
        // and width 400 give 100 px.
        float drawWidth = (float) Math.abs(progress) / progressMax * getMeasuredWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The progress path is rebuilt every frame because its right edge moves, while the
            // background path is built once per size.
            progressPath.reset();
            canvas.drawPath(backgroundPath, paint);
            //设置进度的渐变色
            progressPaint.setShader(getLinearGradient());
            // The bar starts at the left and top padding but ends at drawWidth measured from 0,
            // and its bottom is the full height.
            progressPath.addRoundRect(getPaddingLeft(), getPaddingTop(), drawWidth, getMeasuredHeight(), radius, radius, Path.Direction.CCW);
            // This also hides a real progress of 1, since that equals the floor value setProgress
            // stores.
            if (progress != 1) {
                canvas.drawPath(progressPath, progressPaint);
            }
        } else {
            // A stroke as thick as the view, drawn along its vertical centre, covers the full
            // height.
            paint.setStrokeWidth(getMeasuredHeight());
            progressPaint.setStrokeWidth(getMeasuredHeight());
            //设置进度的渐变色
            progressPaint.setShader(getLinearGradient());
            canvas.drawLine(getPaddingLeft(), getMeasuredHeight() / 2f, getMeasuredWidth(), getMeasuredHeight() / 2f, paint);
            canvas.drawLine(getPaddingLeft(), getMeasuredHeight() / 2f, drawWidth, getMeasuredHeight() / 2f, progressPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // New paths are made on each size change, and onDraw needs them. The background takes the
        // radius current at this moment, so a later setRadius reaches the background only after
        // the next size change.
        progressPath = new Path();
        backgroundPath = new Path();
        // Clearing the caches makes the next gradient getter rebuild the gradient so it spans the
        // new size.
        linearGradient = null;
        backLinearGradient = null;
        if (backStartColor != 0xffffffff && backEndColor != 0xffffffff) {
            paint.setShader(getBackLinearGradient());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backgroundPath.addRoundRect(getPaddingLeft(), getPaddingTop(), getMeasuredWidth(), getMeasuredHeight(), radius, radius, Path.Direction.CCW);
        }
    }

    public void setGradientLeftColor(int gradientLeftColor) {
        linearGradient = null;
        this.gradientLeftColor = gradientLeftColor;
        invalidate();
    }


    public void setGradientRightColor(int gradientRightColor) {
        linearGradient = null;
        this.gradientRightColor = gradientRightColor;
        invalidate();
    }


    public void setProgress(int progress) {
        // Clamps the input into 1..progressMax. With max 100: 150 stores 100, 0 or -5 store 1, and
        // 42 stores 42.
        if (progress > progressMax){
            this.progress = (int) progressMax;
        }else if(progress <= 0){
            this.progress = 1;
        }else {
            this.progress = progress;
        }
        invalidate();
    }

    public void setProgressMax(long progressMax) {
        // This does not redraw, and a running animator keeps the end value it took when it was
        // created.
        this.progressMax = progressMax;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * 自动开始进度
     * @param listener 监听
     */
    public void startAutoProcessAnimation(final ProgressListener listener){
        // Only one animator exists at a time. After it finishes it is kept, so further calls do
        // nothing until stopAutoProcessAnimation clears it.
        if (animator == null){
            animator = ValueAnimator.ofInt(0,(int)progressMax);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The first animated value, 0, is stored as 1, while the listener receives the
                    // raw value, including 0.
                    setProgress((Integer) animation.getAnimatedValue());
                    if (null != listener){
                        listener.animationRunning((Integer) animation.getAnimatedValue());
                    }
                }
            });
            animator.setDuration(2000);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }


    /**
     * 停止进度动画
     */
    public void stopAutoProcessAnimation(){
        if (animator != null){
            // cancel stops the updates at the current progress, and nulling the field allows a new
            // start.
            animator.cancel();
            animator = null;
        }
    }


}
