/*
 * Draws the animated field of small shape fragments on the home scan screen. Each frame is centred
 * on a point below the top of the view. startAnimtion builds ten scan fragments that drift towards
 * the centre and a ValueAnimator that only invalidates the view. Every onDraw then draws each
 * fragment and calls its nextFrame once. After scanFinish, each scan fragment retires the next
 * time it reaches the centre. Once all ten have retired, ten finish fragments burst outward and
 * fade, and stopAnim then cancels the animator and recycles the shared bitmaps.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import app.util.DensityUtils2;
import app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @Description : 主页 动画View
 */

public class MainScaningFragView extends View {

    /**
     * 0 selects the orange bitmaps in onDraw; any other value selects the red ones.
     */
    public int colorStyle=0;

    public Paint mPaint;
    /**
     * 中心点距左端距离
     */
    public int centerX;
    /**
     * 中心点距上端距离
     */
    public int centerY;

    /**
     * Half the height of the header dimension, used only to place centerY 17dp below it.
     */
    public int centerOralWidth = 0;

    /**
     * Starting per-frame inward step of a scan fragment along x, 0.5dp, reset on every relocation.
     */
    public int decrement;
    /**
     * Starting outward step of a finish fragment along x before the cos(1.5 × angle) factor, 2dp.
     */
    public int decrement2;
    /**
     * Growth factor applied to scan steps each frame, so after 50 frames the 0.5dp step is about
     * 0.5 × 1.03^50 ≈ 2.2dp.
     */
    public float decrementD;
    /**
     * Decay factor for finish steps; over the 85 moving frames a 0° fragment travels about 2dp ×
     * (1 − 0.98^85) / 0.02 ≈ 82dp before the 1.3 canvas scale.
     */
    public float decrementD2;
    public int iconWidth;

    /**
     * Both fragment lists are appended to by their init methods and emptied only by stopAnim.
     */
    public List<ScanFrag> scanFrags = new ArrayList<>();
    public List<FinishFrag> finishFrags = new ArrayList<>();
    /**
     * Set by scanFinish and cleared by startAnimtion; while true, scan fragments that reach the
     * centre retire instead of looping.
     */
    public boolean isScanFinish;

    /**
     * Index i in the red and orange lists holds the same shape, so one bitmapIndex drawn from
     * either size picks a matching pair.
     */
    public List<Bitmap> redBitmaps = new ArrayList<>();
    public List<Bitmap> orangeBitmaps = new ArrayList<>();

    /**
     * 默认透明度
     */
    public final int INIT_ALPHA = 50;
    /**
     * 创建碎片个数
     */
    public final int INIT_SCAN_FRAG_SIZE = 10;
    /**
     * Also the thresholds compared against the two finish counters, so changing a size changes
     * when each phase ends.
     */
    public final int INIT_FINISH_FRAG_SIZE = 10;


    public Random random = new Random();

    public int MAX_CAMERA_Y = 0;

    /**
     * Serves only as a frame clock; its animated values are never read.
     */
    public ValueAnimator valueAnimator;

    public MainScaningFragView(Context context) {
        this(context, null);
    }

    public MainScaningFragView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * ignoreLeft and fragInOvalRadius are assigned here rather than at their declarations, because
     * field initializers run before this body and would otherwise leave them 0.
     */
    public MainScaningFragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FF4540"));
        iconWidth = context.getResources().getDimensionPixelOffset(R.dimen.scaning_home_icon_size);
        centerX = ScreenUtil.getScreenWidth(context) / 2;
        centerOralWidth = getResources().getDimensionPixelSize(R.dimen.scaning_home_anim_header_landscape) / 2;
        centerY = centerOralWidth + DensityUtils2.dip2px(getContext(), 17);
        decrement = DensityUtils2.dip2px(getContext(), 0.5f);
        decrement2 = DensityUtils2.dip2px(getContext(), 2f);
        decrementD = 1.03f;
        decrementD2 = 0.98f;
        MAX_CAMERA_Y = DensityUtils2.dip2px(getContext(), 5f);
        ignoreLeft = centerX/2;
        fragInOvalRadius = DensityUtils2.dip2px(getContext(),20);
    }

    /**
     * A GradientDrawable gets a 1dp stroke in the given colour before rasterising at its intrinsic
     * size; other non-bitmap drawables are rasterised unchanged.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, @ColorInt int color) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setStroke(DensityUtils2.dip2px(CleanAppApplication.getInstance(), 1), color);
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * SRC_IN paints every non-transparent pixel in the given colour while keeping the drawable's
     * alpha, so the result is a solid silhouette.
     */
    public static Bitmap drawableToBitmapColorFilter(Drawable drawable, @ColorInt int color) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 生成红色与橙色的碎片位图
     */
    private void initBitmaps() {
        // Rebuilds only when a list is empty, which is the case on first use and after stopAnim
        // clears both lists.
        if (redBitmaps.size() == 0 || orangeBitmaps.size() == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_home_scaning_frag_o);
            Bitmap redBitmap = drawableToBitmap(drawable, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_red));
            redBitmaps.add(redBitmap);
            Bitmap orangeBitmap = drawableToBitmap(drawable, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_orange));
            orangeBitmaps.add(orangeBitmap);

            Drawable drawable2 = getResources().getDrawable(R.drawable.icon_home_scaning_frag_square);
            Bitmap redBitmap2 = drawableToBitmap(drawable2, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_red));
            redBitmaps.add(redBitmap2);
            Bitmap orangeBitmap2 = drawableToBitmap(drawable2, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_orange));
            orangeBitmaps.add(orangeBitmap2);

            Drawable drawable3 = getResources().getDrawable(R.drawable.icon_home_scaning_frag_o2);
            Bitmap redBitmap3 = drawableToBitmapColorFilter(drawable3, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_red));
            redBitmaps.add(redBitmap3);
            Bitmap orangeBitmap3 = drawableToBitmapColorFilter(drawable3, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_orange));
            orangeBitmaps.add(orangeBitmap3);

            Drawable drawable4 = getResources().getDrawable(R.drawable.icon_home_scaning_frag_triangle);
            Bitmap redBitmap4 = drawableToBitmapColorFilter(drawable4, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_red));
            redBitmaps.add(redBitmap4);
            Bitmap orangeBitmap4 = drawableToBitmapColorFilter(drawable4, ContextCompat.getColor(getContext(), R.color.clean_home_scaning_orange));
            orangeBitmaps.add(orangeBitmap4);
        }
    }

    private void initFinishFrag() {
        initBitmaps();
        // Indices 0 and 5 are horizontal shots to the left and right; 1–4 and 6–9 fill the four
        // diagonal quadrants at 15° and 30°.
        for (int i = 0; i < INIT_FINISH_FRAG_SIZE; i++) {
            FinishFrag finishFrag = new FinishFrag();
            finishFrag.alpha = 255;
            finishFrag.bitmapIndex = random.nextInt(orangeBitmaps.size());
            finishFrag.bitmapOrange = orangeBitmaps.get(finishFrag.bitmapIndex);
            finishFrag.bitmapRed = redBitmaps.get(finishFrag.bitmapIndex);
            finishFrag.rotation = random.nextInt(360);
            if (i == 0 || i == 5) {
                finishFrag.degrees = 0;
                finishFrag.scale = 1.3f;
            } else {
                // Integer division gives 15° for i = 1..4 and 30° for i = 6..9; the scale is then
                // 1.3·cos(19.5°) ≈ 1.23 and 1.3·cos(39°) ≈ 1.01.
                finishFrag.degrees = 15 + (i / 5) * 15;
                finishFrag.scale = (float) (1.3f * Math.cos(Math.toRadians(finishFrag.degrees * 1.3f)));
            }

            float cosDegrees = (float) (Math.cos(Math.toRadians(finishFrag.degrees)));
            // centerX / 3 is integer division; with centerX = 540 a 15° fragment starts at
            // 180·cos15° ≈ 174 px minus half an icon.
            finishFrag.left = centerX / 3 * cosDegrees - iconWidth / 2;
            // The index picks the quadrant, because onDraw negates a coordinate whose flag is
            // true: 1 is up-left, 2 down-left, 3 down-right and 4 up-right.
            int index = i % 5;
            if (i == 0) {
                finishFrag.leftOrRight = true;
                finishFrag.topOrBottom = true;
            }
            if (i == 5) {
                finishFrag.leftOrRight = false;
                finishFrag.topOrBottom = true;
            }
            switch (index) {
                case 0:
                    break;
                case 1:
                    finishFrag.topOrBottom = true;
                    finishFrag.leftOrRight = true;
                    break;
                case 2:
                    finishFrag.topOrBottom = false;
                    finishFrag.leftOrRight = true;
                    break;
                case 3:
                    finishFrag.topOrBottom = false;
                    finishFrag.leftOrRight = false;
                    break;
                case 4:
                    finishFrag.topOrBottom = true;
                    finishFrag.leftOrRight = false;
                    break;
            }
            // Wider angles start slower: the factor is 1 at 0°, cos 22.5° ≈ 0.92 at 15° and cos
            // 45° ≈ 0.71 at 30°.
            finishFrag.leftDecrement = (float)(decrement2*Math.cos(Math.toRadians(finishFrag.degrees*1.5)));
            // The two horizontal fragments keep top and topDecrement at 0, so they move only along
            // x.
            if (i == 0 || i == 5) {
                finishFrags.add(finishFrag);
                continue;
            }
            finishFrag.top = (float) (centerX/3 * Math.sin(Math.toRadians(finishFrag.degrees)));
            // Scaling the y step by top/left keeps the step proportional to the start offset, so
            // each frame moves the fragment further along that line.
            finishFrag.topDecrement = finishFrag.leftDecrement*(finishFrag.top/finishFrag.left);
            finishFrags.add(finishFrag);
        }
    }

    public int ignoreLeft = 0;
    public int fragInOvalRadius = 0;
    /**
     * left is drawn from [ignoreLeft + iconWidth/2, centerX + iconWidth/2), and a circle then
     * gives top, so fragments start on an arc around the centre.
     */
    private void initFragLocation(ScanFrag scanFrag) {
        if((centerX-ignoreLeft)>0){
            scanFrag.left = random.nextInt(centerX-ignoreLeft)+ignoreLeft+iconWidth/2;
        }else{
            // With ignoreLeft at centerX / 2, this branch runs only when centerX is 0.
            // left falls in [iconWidth/2, centerX + iconWidth/2).
            scanFrag.left = random.nextInt(centerX)+iconWidth/2;
        }
        // topOrBottom also picks the arc radius, centerX or 1.2·centerX; if left exceeds it the
        // square root is NaN and the int cast gives top 0, which makes nextFrame relocate the
        // fragment on its first frame.
        scanFrag.leftOrRight = random.nextInt(2) == 0;
        scanFrag.topOrBottom = random.nextInt(2) == 0;
        //x2+y2=r2
        scanFrag.top = (int)Math.sqrt(Math.pow(scanFrag.topOrBottom?centerX:(centerX*1.2f),2)-Math.pow(scanFrag.left,2));

        scanFrag.leftDecrement = decrement;
        // Making the y step leftDecrement × top/left points the motion straight at the centre;
        // with left 400 and top 362 the y step is 0.905 of the x step.
        scanFrag.topDecrement =scanFrag.leftDecrement*(scanFrag.top/scanFrag.left);
    }

    public void setColorStyle(int colorStyle) {
        this.colorStyle = colorStyle;
    }

    /**
     * Each fragment gets an integer scale of 1 to 4, a random shape and a random rotation before
     * being placed on the arc.
     */
    private void initScanFrag() {
        initBitmaps();
        for (int i = 0; i < INIT_SCAN_FRAG_SIZE; i++) {
            ScanFrag scanFrag = new ScanFrag();
            scanFrag.alpha = INIT_ALPHA;
            scanFrag.scale = 1 + random.nextInt(4);
            scanFrag.bitmapIndex = random.nextInt(orangeBitmaps.size());
            scanFrag.bitmapOrange = orangeBitmaps.get(scanFrag.bitmapIndex);
            scanFrag.bitmapRed = redBitmaps.get(scanFrag.bitmapIndex);
            scanFrag.bitmapDegrees = random.nextInt(360);
            initFragLocation(scanFrag);
            scanFrags.add(scanFrag);
        }
    }

    /**
     * 是否所有完成碎片动画完成平滑过渡
     */
    public boolean isAllFinishFragSmoothFinish() {
        // Compares a counter rather than inspecting the list, so the result stays true after
        // stopAnim empties finishFrags.
        return smoothFinishCount >= INIT_FINISH_FRAG_SIZE;
    }

    public boolean isAllScanFragSmoothFinish() {
        return scanFinishCount >= INIT_SCAN_FRAG_SIZE;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All fragment coordinates are offsets from this point, and the rotations below turn about
        // it.
        canvas.translate(centerX, centerY);
        // The finish burst starts only after every scan fragment has retired, so scan fragments
        // still on their way keep drawing after scanFinish.
        if (isScanFinish && isAllScanFragSmoothFinish()) {
            if (isScanFinish && !isAllFinishFragSmoothFinish()) {
                for (FinishFrag finishFrag : finishFrags) {
                    mPaint.setAlpha(finishFrag.alpha);
                    try {
                        canvas.save();
                        // Rotating and scaling about the centre turns and stretches the fragment's
                        // whole outward path, so each burst direction is offset by a random angle.
                        canvas.rotate(finishFrag.rotation);
                        canvas.scale(finishFrag.scale, finishFrag.scale);
                        Bitmap bitmap = colorStyle == 0  ? finishFrag.bitmapOrange : finishFrag.bitmapRed;
                        if(!bitmap.isRecycled()){
                            try {
                                canvas.drawBitmap(colorStyle == 0 ? finishFrag.bitmapOrange : finishFrag.bitmapRed,
                                        finishFrag.leftOrRight ? -finishFrag.left : finishFrag.left,
                                        finishFrag.topOrBottom ? -finishFrag.top : finishFrag.top, mPaint);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        canvas.restore();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Advancing after drawing means the first frame shows the starting position.
                    finishFrag.nextFrame();
                }

            } else {
                // Later draws reach this branch again, because the counters stay past their
                // thresholds, and call stopAnim on already empty lists.
                stopAnim();
            }
        } else {
            for (ScanFrag scanFrag : scanFrags) {
                // Retired scan fragments stay in the list but are no longer drawn or advanced.
                if (scanFrag.smoothFinish) {
                    continue;
                }
                mPaint.setAlpha(scanFrag.alpha);
                canvas.save();
                // Rotating about the centre moves the fragment's position too, yet its path still
                // points at the centre, so the drift stays radial.
                canvas.rotate(scanFrag.bitmapDegrees);
                Bitmap bitmap = colorStyle == 0  ? scanFrag.bitmapOrange : scanFrag.bitmapRed;
                if(!bitmap.isRecycled()){
                    try {
                        canvas.drawBitmap(bitmap,
                                scanFrag.leftOrRight ? -scanFrag.left : scanFrag.left,
                                scanFrag.topOrBottom ? -scanFrag.top : scanFrag.top, mPaint);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                canvas.restore();
                scanFrag.nextFrame();
            }
        }
    }

    /**
     * 扫描动画下的碎片
     */
    public class ScanFrag {
        public float degrees;
        public int alpha;
        public float scale;
        /**
         * left and top are magnitudes from the centre; the two flags supply their signs at draw
         * time.
         */
        public float left;
        public float top;
        public float leftDecrement;//x减少量
        public float topDecrement;//y减少量

        public int bitmapIndex;
        public Bitmap bitmapRed;
        public Bitmap bitmapOrange;
        public int bitmapDegrees;

        public boolean leftOrRight = false;
        public boolean topOrBottom = false;
        //是否平滑过渡完成
        public boolean smoothFinish = false;

        /**
         * 计算下一帧
         */
        public void nextFrame() {
            // Retired fragments stay frozen at their new arc position.
            if(smoothFinish)
                return;
            // Subtraction shrinks both magnitudes, moving the fragment towards the centre in
            // whichever quadrant it sits.
            left -= leftDecrement;
            top -= topDecrement;
            leftDecrement*=decrementD;
            topDecrement*=decrementD;
            // Fading in from INIT_ALPHA 50 by 5 per frame reaches 255 after 41 frames.
            if(alpha<255){
                alpha+=5;
                if(alpha>=255){
                    alpha=255;
                }
            }

            // 进入中心区域后重新放置碎片
            if (left<=fragInOvalRadius || top<=fragInOvalRadius) {
                // Relocation restores the dim alpha and, through initFragLocation, the starting
                // step size, so each pass begins slow again.
                alpha=INIT_ALPHA;
                initFragLocation(this);
                // A fragment counts as retired only on a relocation that happens after scanFinish.
                if (isScanFinish) {
                    smoothFinish = true;
                    scanFinishCount++;
                }
            }
        }

        @Override
        public String toString() {
            return "ScanFrag{" +
                    "degrees=" + degrees +
                    ", alpha=" + alpha +
                    ", scale=" + scale +
                    ", left=" + left +
                    ", top=" + top +
                    ", leftDecrement=" + leftDecrement +
                    ", topDecrement=" + topDecrement +
                    ", bitmapIndex=" + bitmapIndex +
                    ", bitmapRed=" + bitmapRed +
                    ", bitmapOrange=" + bitmapOrange +
                    ", bitmapDegrees=" + bitmapDegrees +
                    ", leftOrRight=" + leftOrRight +
                    ", topOrBottom=" + topOrBottom +
                    ", smoothFinish=" + smoothFinish +
                    '}';
        }
    }

    /**
     * 完成扫描动画下的碎片
     */
    public class FinishFrag {
        //角度
        public float degrees;
        /**
         * Starts at 255 and drops by 3 per frame, reaching exactly 0 after 85 frames.
         */
        public int alpha;
        public float scale;
        public float left;
        public float top;
        public float leftDecrement;//x减少量
        public float topDecrement;//y减少量

        public int bitmapIndex;
        public Bitmap bitmapRed;
        public Bitmap bitmapOrange;

        /**
         * Random canvas rotation in degrees applied before drawing this fragment.
         */
        public int rotation;
        public boolean leftOrRight = false;
        public boolean topOrBottom = false;
        //是否平滑过渡完成
        public boolean smoothFinish = false;

        /**
         * 计算下一帧
         */
        public void nextFrame() {
            // The frame after alpha reaches 0 retires the fragment, so each one takes 86 calls and
            // counts once.
            if (!smoothFinish) {
                if (alpha > 0) {
                    left += leftDecrement;
                    top += topDecrement;
                    leftDecrement*=decrementD2;
                    topDecrement*=decrementD2;
                    alpha -= 3;
                } else {
                    smoothFinish = true;
                    smoothFinishCount++;
                }
            }
        }

        @Override
        public String toString() {
            return "FinishFrag{" +
                    "degrees=" + degrees +
                    ", alpha=" + alpha +
                    ", scale=" + scale +
                    ", left=" + left +
                    ", top=" + top +
                    ", leftDecrement=" + leftDecrement +
                    ", topDecrement=" + topDecrement +
                    ", bitmapIndex=" + bitmapIndex +
                    ", leftOrRight=" + leftOrRight +
                    ", topOrBottom=" + topOrBottom +
                    ", smoothFinish=" + smoothFinish +
                    '}';
        }
    }

    /**
     * 清点完成
     */
    public void scanFinish() {
        // The finish fragments are built before the flag is set, so the finish branch of onDraw
        // has all ten to draw; the counter is reset because it is not reset in startAnimtion.
        initFinishFrag();
        isScanFinish = true;
        smoothFinishCount = 0;
    }

    /**
     * Incremented by ScanFrag.nextFrame and read by isAllScanFragSmoothFinish; startAnimtion
     * resets it.
     */
    public int scanFinishCount;
    public int smoothFinishCount;//开始生成新的时候置为0

    /**
     * Cancelling first stops further invalidations before the bitmaps the fragments reference are
     * recycled.
     */
    public void stopAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }

        // Fragments that still hold a recycled bitmap are skipped by the isRecycled checks in
        // onDraw.
        if(orangeBitmaps!=null){
            for(Bitmap bitmap : orangeBitmaps){
                bitmap.recycle();
            }
            orangeBitmaps.clear();
        }

        if(redBitmaps!=null){
            for(Bitmap bitmap : redBitmaps){
                bitmap.recycle();
            }
            redBitmaps.clear();
        }
        if(scanFrags!=null){
            scanFrags.clear();
        }
        if(finishFrags!=null){
            finishFrags.clear();
        }
    }

    /**
     * Fresh scan fragments are appended to scanFrags, and initBitmaps rebuilds the bitmaps if
     * stopAnim cleared them.
     */
    public void startAnimtion() {
        scanFinishCount = 0;
        isScanFinish = false;
        initScanFrag();
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // With an infinite repeat, the update listener fires about once per display frame and
        // postInvalidate requests a redraw, so fragment speed depends on frame rate rather than
        // elapsed time.
        valueAnimator = ValueAnimator.ofInt(1, 1000);
        valueAnimator.setDuration(1000);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        valueAnimator.start();
    }

}
