/*
 * Animates six small circles for a scan screen in two phases. In the scan phase, startAnim places
 * particles at random points near the view's edge, and an infinite ValueAnimator moves each one
 * toward the center, shrinking it and respawning it once it is within 100 px. After
 * stopAnimWithOrder, fixed circles glide in from the edges over 30 animator frames and then bob up
 * and down. A separate Handler loop redraws every 12 ms, and onDraw picks which particle set to
 * paint by stopScanAnim. readyViewDraw must run after layout and before startAnim, because the
 * spawn ring comes from the view's size.
 */
package com.eldatix.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import java.util.Random;

/**
 * 主页扫描的动画
 */

public class CleanMainScanCircleView extends View {
    public Paint paint;
    public int circleColor;
    /**
     * True once the scan phase is over; it selects which arrays onDraw paints and which update the
     * animator runs.
     */
    public boolean stopScanAnim=false;
    /**
     * Set only by stopAllAnim; startScanFinishAnim checks it and blanks the finish circles, and
     * onAttachedToWindow will not restart the redraw loop while it is set.
     */
    public boolean stopAllAnim=false;
    public boolean particleHidden;
    public ValueAnimator animator;

    public CleanMainScanCircleView(Context context) {
        super(context, null);
    }

    public CleanMainScanCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Base particle radius in pixels; spawned radii fall between this value and about 4/3 of it.
     */
    public int radial= DensityUtils.dp2px(getContext(),10);
    /**
     * minR and tempR define the spawn distance range; tempR starts at 1, a valid bound for
     * nextInt, until readyViewDraw replaces it.
     */
    public int minR,maxR,tempR=1;

    public int centerWidth;//画布中心的宽
    public int centerHeight;//画布中心的高
    /**
     * Parallel per-particle arrays indexed 0..5 hold position, radius, per-frame step toward the
     * center and paint color.
     */
    public float[] setX={0f,  0f,0f,0f,0f,0f};
    public float[] setY={0f,0f,0f,0f,0f,0f};
    public int[] setR={0,0,0,0,0,0};
    public float[] reduceX= {0f,  0f,0f,0f,0f,0f};
    public float[] reduceY= {0f,  0f,0f,0f,0f,0f};
    public int[] oneCircleColor={0,0,0,0,0,0};


    public int hideCircle = DensityUtils.dp2px(getContext(), 30);
    /**
     * 获取初始位置
     */
    private void getRandomCoordinate(int i) {
        // Respawns particle i at a random distance in [minR, minR + tempR) from the center, in a
        // random quadrant, with a step vector sized from its offset.
        Random random = new Random();//生成随机数
        setR[i] = radial + random.nextInt(radial / 3);//粒子半径的最大值为设置半径的1.33倍
        int angle0To360 = random.nextInt(360);//生成0~360的随机角度
        int tempRa = minR+ new Random().nextInt(tempR);
        // The angle within the quadrant is pushed off the axes: 0..20 becomes 10..30 and 70..89
        // becomes 60..79, so both offsets are nonzero and the particle travels diagonally.
        int tempAngle= angle0To360 % 90;
        if(tempAngle<=20) {
            tempAngle +=10;
        }else if(tempAngle>=70) {
            tempAngle -=10;
        }
        // Example: tempRa 400 at 60 degrees gives deltaX 346 and deltaY 200.
        int deltaX = (int) (tempRa * Math.sin(tempAngle * (Math.PI / 180)));
        int deltaY = (int) (tempRa * Math.cos(tempAngle * (Math.PI / 180)));
        // Integer division happens before the float store, so the example above steps 6 px in X
        // and 4 px in Y per frame.
        reduceX[i] = deltaX/50;
        reduceY[i] = deltaY/50;
        // The full angle's quadrant sets the offset signs; the step stays positive because
        // startScanAnim picks its direction by comparing with the center.
        if (angle0To360 < 90) {
            setX[i] = centerWidth + deltaX;
            setY[i] = centerHeight + deltaY;
        }else if(angle0To360 < 180) {
            setX[i] = centerWidth- deltaX;
            setY[i] = centerHeight + deltaY;
        }else if(angle0To360 < 270){
            setX[i] = centerWidth -deltaX;
            setY[i] = centerHeight -deltaY;

        }else {
            setX[i] = centerWidth + deltaX;
            setY[i] = centerHeight-deltaY;
        }
        oneCircleColor[i]=circleColor;
    }
    private void initView() {
        // Reads the default particle color and creates the fill paint; onDraw skips drawing while
        // paint is null.
        circleColor=CleanAppApplication.getInstance().getResources().getColor(R.color.clean_circle_green_color);

        paint = new Paint();
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.FILL);
    }
    public final static int GreenColor=0;
    public final static int YellowColor=2;
    public final static int RedColor=3;
    /**
     * 距中心小于100时返回true，需要隐藏
     */
    private boolean shouldHide(float x, float y){
        // Euclidean distance from the center, truncated to int, is compared with a fixed 100 px; a
        // particle this close is respawned instead of moved.
        double distance=Math.sqrt(  Math.abs(centerWidth - x) *  Math.abs(centerWidth - x)
                +  Math.abs(centerHeight - y) *  Math.abs(centerHeight - y));
        if((int)distance-100<0){
            return true;
        }
        return false;
}
    /**
     * Self-rescheduling redraw loop: each message invalidates and posts the next one 12 ms later,
     * independently of the animator's frames.
     */
    public Handler handler=new Handler() {
        public void handleMessage(android.os.Message msg) {
            invalidate();
            handler.sendEmptyMessageDelayed(1, 12);
        };
    };
    /**
     * Shared by all particles, so one radius shrinks on every third moved-particle step, not every
     * third frame per particle.
     */
    public int   frameTick=0;
    /**
     * 开始扫描动画
     */
    private void startScanAnim() {
        if(stopScanAnim) {
            return;
        }
        for (int i = 0; i < setX.length; i++) {
            particleHidden = shouldHide(setX[i], setY[i]);
            if (particleHidden) {
                getRandomCoordinate(i);
            } else {

                // Subtracting on the far side and adding on the near side keeps each move directed
                // at the center whichever quadrant the particle started in.
                if (setY[i] > centerHeight) {
                    setY[i] -= reduceY[i];
                } else {
                    setY[i] += reduceY[i];
                }
                if (setX[i] > centerWidth) {
                    setX[i] -= reduceX[i];
                } else {
                    setX[i] += reduceX[i];
                }
                if(++frameTick >= 3){
                    frameTick=0;
                    setR[i]--;
                }
            }
        }

    }
    public int[] setScanFinishX= {0, 0,0, 0, 0,0};
    public float[] setScanFinishY={0f,0f,0f,0f,0f,0f};
    public int[] setScanFinishStopX={0,0,0,0,0,0};
    public int[] setScanFinishStopY={0,0,0,0,0,0};
    public void hideAllCaves(){
        for (int i = 0; i < scanFinishCircleColor.length; i++) {
            scanFinishCircleColor[i]=0;
        }
        postInvalidate();
    }
    public int[] setScanFinishR={0,0,0,0,0,0};
    public int[] reduceScanFinishX= {0, 0,0,0,0,0};
    public float[] reduceScanFinishY= {0f,0f,0f,0f,0f,0f};
    public int[] scanFinishCircleColor={0,0,0,0,0,0};

    /**
     * totalCount counts remaining glide frames; floatCurrentCount runs from +floatTotalCount down
     * to 0 while moving down and from -floatTotalCount up to 0 while moving up; resetDirect picks
     * the sign of the next run.
     */
    public int totalCount;
    public int floatCurrentCount;
    public int floatTotalCount=40;
    public boolean resetDirect=false;
    
    @Override
    public void onDraw(Canvas canvas) {
        // Finish circles appear only once stopScanAnim is true; their colors come from
        // setStopColor and stay 0, fully transparent, if it was not called.
        if(stopScanAnim) {
            for (int i = 0; i < setScanFinishX.length; i++) {
                if(paint!=null) {
                    paint.setColor(scanFinishCircleColor[i]);
                    canvas.drawCircle(setScanFinishX[i], setScanFinishY[i], setScanFinishR[i], paint);
                }
            }
        }else {

            for (int i = 0; i < setX.length; i++) {
                if(paint!=null) {
                    paint.setColor(oneCircleColor[i]);
                    canvas.drawCircle(setX[i], setY[i], setR[i], paint);
                }
            }
        }
    }

    /**
     * 扫描完成后的动画帧：先移动到停留位置，再上下浮动
     */
    public void startScanFinishAnim() {
        // One animator frame after the scan: glide toward the stop points, then bob 0.2 px per
        // frame.
        if(stopAllAnim) {
            for (int i = 0; i < scanFinishCircleColor.length; i++) {
                scanFinishCircleColor[i]=0;
            }
            return;
        }
        // Each glide frame adds the step computed in stopAnimWithOrder; after 30 frames the
        // circles sit at their stop points, less any truncation of the X steps.
        if(totalCount>0) {
            totalCount--;
            for (int i = 0; i < setScanFinishX.length; i++) {
                setScanFinishX[i] += reduceScanFinishX[i];
                setScanFinishY[i] += reduceScanFinishY[i];
            }
        }else {
            if(floatCurrentCount>0){
                floatCurrentCount-- ;
                for (int i = 0; i < setScanFinishX.length; i++) {
                    setScanFinishY[i] += 0.2;
                }
            }else if(floatCurrentCount==0){
                if(resetDirect) {
                    floatCurrentCount = floatTotalCount;
                }else {
                    floatCurrentCount = -floatTotalCount;
                }
                resetDirect=!resetDirect;
            }else {
                floatCurrentCount++;
                for (int i = 0; i < setScanFinishX.length; i++) {
                    setScanFinishY[i] -= 0.2;
                }
            }
        }
    }


    /**
     * 开始布置画面
     */
    public void readyViewDraw() {
        initView();
        if (radial <= 0) {
            radial = 30;
        }

        // Half the current width and height, so this must run after layout; before it both are 0.
        centerWidth = (getRight() - getLeft()) / 2;
        centerHeight = (getBottom() - getTop()) / 2;
        // Example: a 1000 x 600 view with radial 30 gives minR 285, maxR 583 and tempR 298, so
        // particles spawn between the inscribed circle and the corners.
        if(centerWidth>centerHeight) {
            minR =  centerHeight -radial/2;
        }else {
            minR = centerWidth - radial/2;
        }
        maxR = (int) Math.sqrt(centerHeight*centerHeight+centerWidth*centerWidth);
        tempR= Math.abs(maxR-minR);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setStopColor(int color) {
        // RedColor selects a red palette and any other value an orange one, each with six
        // different alpha levels.
        if(color==RedColor){
            scanFinishCircleColor[0]=0x38ff3b30;
            scanFinishCircleColor[1]=0x80ff3b30;
            scanFinishCircleColor[2]=0x33ff3b30;
            scanFinishCircleColor[3]=0x4dff3b30;
            scanFinishCircleColor[4]=0x38ff3b30;
            scanFinishCircleColor[5]=0x66ff3b30;
        }else {
            scanFinishCircleColor[0]=0x38ff9900;
            scanFinishCircleColor[1]=0x80ff9900;
            scanFinishCircleColor[2]=0x33ff9900;
            scanFinishCircleColor[3]=0x4dff9900;
            scanFinishCircleColor[4]=0x38ff9900;
            scanFinishCircleColor[5]=0x66ff9900;
        }
    }

    /**
     * Respawns all particles, restarts the redraw loop and clears both stop flags before the
     * animator begins driving updates.
     */
    public void startAnim() {
        setVisibility(VISIBLE);
        for (int i = 0; i < setX.length; i++) {
            getRandomCoordinate(i);
        }
        // Removing pending messages first keeps a repeated call from running two redraw loops at
        // once.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
        stopAllAnim=false;
        stopScanAnim=false;
        // The animated value is never read; the 2 s infinite repeat only serves as a per-frame
        // callback for updating positions.
        animator=ValueAnimator.ofInt(1, 1000);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(stopScanAnim) {
                    startScanFinishAnim();
                }else {
                    startScanAnim();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the redraw loop after reattachment only if an animation was started and not
        // fully stopped.
        if (animator != null && !stopAllAnim) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    public void stopAllAnim() {
        stopAllAnim=true;
        stopScanAnim=true;
        handler.removeMessages(1);
        if(animator!=null) {
            // Removing the listeners before cancel means no further position updates run from this
            // animator.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }


    /**
     * Sets start points on the view's edges and corners, stop points as fractions of the size and
     * fixed dp radii, then switches onDraw and the animator to the finish phase.
     */
    public void stopAnimWithOrder() {
        this.floatCurrentCount=floatTotalCount;
        totalCount=30;
        setScanFinishX[0]=0;
        setScanFinishY[0]=0;
        setScanFinishStopX[0]=(getRight()-getLeft())/4;
        setScanFinishStopY[0]=(getBottom()-getTop())/14;
        setScanFinishR[0]=  DensityUtils.dp2px(getContext(), 8);
        setScanFinishX[1]=0;
        setScanFinishY[1]=(getBottom()-getTop())/2;
        setScanFinishStopX[1]=(getRight()-getLeft())/8;
        setScanFinishStopY[1]=(getBottom()-getTop())/4;
        setScanFinishR[1]=  DensityUtils.dp2px(getContext(), 12);
        setScanFinishX[2]=0;
        setScanFinishY[2]=getHeight();
        setScanFinishStopX[2]=(getRight()-getLeft())/4;
        setScanFinishStopY[2]=(getBottom()-getTop())*3/5;
        setScanFinishR[2]=  DensityUtils.dp2px(getContext(), 7);
        setScanFinishX[3]=getWidth();
        setScanFinishY[3]=getHeight();
        setScanFinishStopX[3]=(getRight()-getLeft())*3/4;
        setScanFinishStopY[3]=(getBottom()-getTop())*3/6;
        setScanFinishR[3]=  DensityUtils.dp2px(getContext(), 12);
        setScanFinishX[4]=getWidth();
        setScanFinishY[4]=(getBottom()-getTop())*3/5;
        setScanFinishStopX[4]=(getRight()-getLeft())*13/16;
        setScanFinishStopY[4]=(getBottom()-getTop())*5/16;
        setScanFinishR[4]=  DensityUtils.dp2px(getContext(), 7);
        setScanFinishX[5]=getWidth();
        setScanFinishY[5]=0;
        setScanFinishStopX[5]=(getRight()-getLeft())*3/4;
        setScanFinishStopY[5]=(getBottom()-getTop())/12;
        setScanFinishR[5]=  DensityUtils.dp2px(getContext(), 8);
        for (int i = 0; i < setScanFinishX.length; i++) {
            // X steps use integer division: in a 1000 px wide view particle 0 stops at 250 with a
            // step of 8, so it ends at 240. Y steps divide a float and land on the stop point.
            reduceScanFinishX[i]=(setScanFinishStopX[i]-setScanFinishX[i])/totalCount;
            reduceScanFinishY[i]=(setScanFinishStopY[i]-setScanFinishY[i])/totalCount;
        }
        stopScanAnim=true;
    }

}
