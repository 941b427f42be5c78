/*
 * Draws an animated set of six bubbles whose motion is advanced by a background loop that
 * startAnim launches. The loop advances one animation step about every 12 ms and requests a
 * redraw, and onDraw paints whichever phase stopScanAnim selects. While scanning, bubbles spawn
 * near the edges and drift toward the centre while shrinking, with optional text at the centre.
 * After stopAnimWithOrder, six finish bubbles glide from the edges to fixed fractions of the view
 * size and then bob up and down. readyViewDraw must run once the view has a size and before the
 * first draw, because it sets the centre and creates both paints.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.util.Random;

public class CleanMainScanCircleViewNew extends View {

    /**
     * Selects the phase: the loop calls startScanFinishAnim and onDraw paints the finish bubbles
     * while this is true. stopAnimWithOrder and stopAllAnim set it, and startAnim clears it.
     */
    public volatile boolean stopScanAnim = false;

    /**
     * Read by the background loop on each pass, so setting it ends the loop at its next check.
     */
    public volatile boolean stopAllAnim = false;
    /**
     * Each startAnim increments this and captures the new value, so a loop started earlier exits
     * at its next check once a newer one exists.
     */
    private volatile int animGeneration = 0;
    public float centerX = 0;
    public float centerY = 0;
    public int circleColor;
    /**
     * Base radius for scan bubbles; createNewCircle picks radii from minR up to minR plus half of
     * minR.
     */
    public int minR = DensityUtils.dp2px(CleanAppApplication.getInstance(), 10);

    /**
     * Current centre and radius of each of the six scan bubbles, indexed 0 to 5.
     */
    public float setX[] = {0, 0, 0, 0, 0, 0};
    public float setY[] = {0, 0, 0, 0, 0, 0};
    public float setR[] = {0, 0, 0, 0, 0, 0};

    /**
     * Per-step movement and shrink for each scan bubble, plus its remaining step count; a bubble
     * respawns once that count drops below 50.
     */
    public float reduceX[] = {0, 0, 0, 0, 0, 0};
    public float reduceY[] = {0, 0, 0, 0, 0, 0};
    public float reduceR[] = {0, 0, 0, 0, 0, 0};
    public int reduceLastStep[] = {0, 0, 0, 0, 0, 0};


    public Random mRandom = new Random();
    public Paint circlePaint;
    public Paint mTextPaint;
    public int bigTextPx = DisplayUtil.dp2px(getContext(), 90);
    public int smallTextPx = DisplayUtil.dp2px(getContext(), 30);
    public float smallTextLong = DisplayUtil.dp2px(getContext(), 30);
    public float bigTextLong;
    /**
     * viewWidth insets spawn points from the right and bottom edges, and maxRandomXY bounds the
     * random offset of each spawn point.
     */
    public int viewWidth = DensityUtils.dp2px(CleanAppApplication.getInstance(), 20);
    public int maxRandomXY = DensityUtils.dp2px(CleanAppApplication.getInstance(), 10);
    public boolean numChanged = false;

    public String bigText = "";
    public String smallText = "";
    /**
     * True when a 15 ms sleep measured longer than 12 ms; the loop then busy-waits instead of
     * sleeping to hold its step interval.
     */
    public boolean sleepToLong = false;


    /**
     * Finish-phase bubbles: current position, target, radius, per-step movement and colour, each
     * indexed 0 to 5.
     */
    public float setScanFinishX[] = {0, 0, 0, 0, 0, 0};
    public float setScanFinishY[] = {0, 0, 0, 0, 0, 0};
    public float setScanFinishStopX[] = {0, 0, 0, 0, 0, 0};
    public float setScanFinishStopY[] = {0, 0, 0, 0, 0, 0};
    public int setScanFinishR[] = {0, 0, 0, 0, 0, 0};
    public float reduceScanFinishX[] = {0, 0, 0, 0, 0, 0};
    public float reduceScanFinishY[] = {0, 0, 0, 0, 0, 0};
    public int scanFinishCircleColor[] = {0, 0, 0, 0, 0, 0};


    /**
     * Only RedColor is checked by setStopColor; any other value selects the second palette.
     */
    public static final int GreenColor = 0;
    public static final int YellowColor = 2;
    public static final int RedColor = 3;

    /**
     * 浮动动画
     */
    public int totalCount;         //收尾渐停动画循环总次数
    /**
     * The sign gives the bobbing direction: positive counts down while moving down, negative
     * counts up while moving up, and zero reverses.
     */
    public int floatCurrentCount;  //轻微上下跳动当前剩余次数
    public int floatTotalCount = 40;//轻微上下跳动循环总次数
    public boolean resetDirect = false;  //下次循环反向


    public CleanMainScanCircleViewNew(Context context) {
        super(context, null);
    }

    public CleanMainScanCircleViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 每一个泡泡的随机产生
     * @param position
     */
    private void createNewCircle(int position) {

        // Only position 0 uses this coin flip, to spread its spawn either along the top edge or
        // down the left edge.
        int mRandomPosiont = mRandom.nextInt(2);
        switch (position) {
            case 0:
                if (mRandomPosiont == 0) {
                    // With maxRandomXY at 30 px, x falls between 30 and 30 + 29 × 5 = 175 while y
                    // stays within 0 to 29.
                    setX[position] = maxRandomXY + mRandom.nextInt(maxRandomXY) * 5;
                    setY[position] = mRandom.nextInt(maxRandomXY);
                } else {
                    setX[position] = maxRandomXY + mRandom.nextInt(maxRandomXY);
                    setY[position] = mRandom.nextInt(maxRandomXY) * 5;
                }
                break;
            case 1:
                // Positions 1 to 3 spawn near the other three corners and positions 4 and 5 near
                // the middle of the left and right edges.
                setX[position] = getWidth() - viewWidth - mRandom.nextInt(maxRandomXY);
                setY[position] = mRandom.nextInt(maxRandomXY);
                break;
            case 2:
                setX[position] = getWidth() - viewWidth - mRandom.nextInt(maxRandomXY);
                setY[position] = getHeight() - viewWidth - mRandom.nextInt(maxRandomXY);
                break;
            case 3:
                setX[position] = mRandom.nextInt(maxRandomXY);
                setY[position] = getHeight() - viewWidth - mRandom.nextInt(maxRandomXY);
                break;
            case 4:
                setX[position] = mRandom.nextInt(maxRandomXY);

                if (mRandom.nextInt(2) == 1) {
                    setY[position] = getHeight() / 2.0f - mRandom.nextInt(maxRandomXY);
                } else {
                    setY[position] = getHeight() / 2.0f + mRandom.nextInt(maxRandomXY);
                }
                break;
            case 5:
                setX[position] = getWidth() - viewWidth - mRandom.nextInt(maxRandomXY);
                if (mRandom.nextInt(2) == 1) {
                    setY[position] = getHeight() / 2.0f - mRandom.nextInt(maxRandomXY);
                } else {
                    setY[position] = getHeight() / 2.0f + mRandom.nextInt(maxRandomXY);
                }
                break;
        }

        // The movement step spreads the distance to the centre over 100 to 149 steps, but
        // startScanAnim respawns at 49 remaining steps. A 100-step bubble therefore covers 51% of
        // the way and a 149-step bubble 100 / 149 ≈ 67%.
        reduceLastStep[position] = mRandom.nextInt(50) + 100;

        reduceX[position] = (centerX - setX[position]) / reduceLastStep[position];
        reduceY[position] = (centerY - setY[position]) / reduceLastStep[position];
        // The shrink step would reach minR only at step zero, so bubbles vanish by respawning
        // before they reach their smallest size.
        setR[position] = minR + (mRandom.nextInt(minR) / 2.0f);
        reduceR[position] = (setR[position] - minR) / reduceLastStep[position];
    }

    /**
     * 扫描时泡泡运动动画
     */
    private void startScanAnim() {
        // Once the finish phase starts, the scan arrays are left as they are.
        if (stopScanAnim) {
            return;
        }

        int num = 0;
        while (num < setX.length) {
            // startAnim spawns every bubble before the first call here, so the counts start at 100
            // or more.
            if (reduceLastStep[num] < 50) {
                createNewCircle(num);
            } else {
                setY[num] = setY[num] + reduceY[num];
                setX[num] = setX[num] + reduceX[num];
                setR[num] = setR[num] - reduceR[num];

                reduceLastStep[num]--;
            }
            num++;
        }
    }


    /**
     * Hides the finish bubbles by making every colour transparent; postInvalidate lets this be
     * called from any thread.
     */
    public void hideAllCaves() {
        for (int i = 0; i < scanFinishCircleColor.length; i++) {
            scanFinishCircleColor[i] = Color.TRANSPARENT;
        }
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainScanCircleViewNew-onDraw-85--");

        // Scan phase draws the moving bubbles and text; the finish phase draws only the six finish
        // bubbles.
        if (!stopScanAnim) {
            // 画6个大小不一的小球
            circlePaint.setColor(circleColor);
            int num = 0;
            while (num < setX.length) {

                if (circlePaint != null) {
                     canvas.drawCircle(setX[num], setY[num], setR[num], circlePaint);
                }
                num++;
            }
            // Text appears only after setTopNum. Both strings are centre-aligned: the big one is
            // shifted left by part of the small text size, and the small one is centred at half
            // the big text's measured width right of centre and raised above it.
            if (numChanged) {
                mTextPaint.setTextSize(bigTextPx);
                bigTextLong = mTextPaint.measureText(bigText);
                canvas.drawText(bigText, 0, bigText.length(), centerX - smallTextPx / 1.8f, centerY + bigTextPx / 3.0f, mTextPaint);
                mTextPaint.setTextSize(smallTextPx);
                canvas.drawText(smallText, 0, smallText.length(), centerX + bigTextLong / 2, centerY - bigTextPx / 2.8f, mTextPaint);
            }
        } else {
            for (int i = 0; i < setScanFinishX.length; i++) {
                if (circlePaint != null) {
                    // Each finish bubble uses its own colour, so hideAllCaves or stopAllAnim makes
                    // them invisible without stopping the draw.
                    circlePaint.setColor(scanFinishCircleColor[i]);
                    canvas.drawCircle(setScanFinishX[i], setScanFinishY[i], setScanFinishR[i], circlePaint);
                }
            }
        }
    }

    public void readyViewDraw() {

        circleColor = CleanAppApplication.getInstance().getResources().getColor(R.color.clean_circle_green_color);
        // Uses the current size, so a call before layout leaves the centre at 0,0 and scan bubbles
        // drift toward the top-left corner.
        centerX = getWidth() / 2.0f;
        centerY = getHeight() / 2.0f;

        circlePaint = new Paint();
        circlePaint.setAntiAlias(false);
        circlePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setAntiAlias(true);
    }

    /**
     * Fills one colour for each finish bubble; RedColor chooses the first palette and any other
     * value the second.
     */
    public void setStopColor(int color) {
        if (color == RedColor) {
            scanFinishCircleColor[0] = 0x38ff3b30;
            scanFinishCircleColor[1] = 0x80ff3b30;
            scanFinishCircleColor[2] = 0x33ff3b30;
            scanFinishCircleColor[3] = 0x4dff3b30;
            scanFinishCircleColor[4] = 0x38ff3b30;
            scanFinishCircleColor[5] = 0x66ff3b30;
        } else {
            scanFinishCircleColor[0] = 0x38ff9900;
            scanFinishCircleColor[1] = 0x80ff9900;
            scanFinishCircleColor[2] = 0x33ff9900;
            scanFinishCircleColor[3] = 0x4dff9900;
            scanFinishCircleColor[4] = 0x38ff9900;
            scanFinishCircleColor[5] = 0x66ff9900;
        }
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }


    /**
     * A redraw is requested only in the scan phase, because the finish phase does not draw the
     * text.
     */
    public void setTopNum(String bigNum, String smallStr) {
        bigText = bigNum;
        smallText = smallStr;
        numChanged = true;
        if (!stopScanAnim) {
            postInvalidate();
        }
    }


    /**
     * Clears both stop flags and starts a new background loop; any earlier loop ends by the
     * generation check.
     */
    public void startAnim() {

        stopAllAnim = false;
        stopScanAnim = false;
        setVisibility(View.VISIBLE);
        final int generation = ++animGeneration;
        ThreadTaskUtil.executeNormalTask("-216-", new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                // Measures once whether a 15 ms sleep overruns 12 ms, which decides how the loop
                // waits below.
                SystemClock.sleep(15);
                sleepToLong = System.currentTimeMillis() - startTime > 12;
                int position = 0;
                // Every bubble is spawned before the first step so its count starts at 100 or
                // more.
                while (position < setX.length) {
                    // 初始化每个泡泡
                    createNewCircle(position);
                    position++;
                }
                long startTime2 = 0;
                Logger.i(Logger.TAG, Logger.ZYTAG, "CleanMainScanCircleViewNew-run-205--");
                // The loop runs until stopAllAnim is set or a newer startAnim changes
                // animGeneration.
                while (!stopAllAnim && generation == animGeneration) {
                    startTime2 = System.currentTimeMillis();
                    if (stopScanAnim) {
                        startScanFinishAnim();
                    } else {
                        startScanAnim();
                    }
                    postInvalidate();
                    // Remaining time in the 12 ms step: if the work took 4 ms, per is 8 and the
                    // loop sleeps 8 ms. If the work took longer than 12 ms, per is zero or
                    // negative and the busy-wait loop does not spin.
                    long per = 12 - (System.currentTimeMillis() - startTime2);
                    if (sleepToLong) {
                        while (per > 0) {
                            per = 12 - (System.currentTimeMillis() - startTime2);
                        }
                    } else {
                        SystemClock.sleep(per);
                    }
                }
            }
        });
    }


    /**
     * 扫描完成后动画
     */
    public void startScanFinishAnim() {
        // Makes the finish bubbles invisible instead of moving them.
        if (stopAllAnim) {
            for (int i = 0; i < scanFinishCircleColor.length; i++) {
                scanFinishCircleColor[i] = Color.TRANSPARENT;
            }
        } else {
            // totalCount comes from stopAnimWithOrder as 30, giving 30 gliding steps before
            // bobbing starts.
            if (totalCount > 0) {
                totalCount--;
                for (int i = 0; i < setScanFinishX.length; i++) {
                    setScanFinishX[i] += reduceScanFinishX[i];
                    setScanFinishY[i] += reduceScanFinishY[i];
                }
            } else {
                /**
                 * 整体上下跳动
                 */
                if (floatCurrentCount > 0) {
                    // Each step moves every bubble 0.2 px down, so 40 steps move them 8 px. A full
                    // cycle is 40 down, one reversing step, 40 up and one more reversing step, 82
                    // steps or about one second.
                    floatCurrentCount -= 1;
                    for (int i = 0; i < setScanFinishX.length; i++) {
                        setScanFinishY[i] =  (float)(setScanFinishY[i] + 0.2);
                    }
                } else if (floatCurrentCount == 0) {
                    // resetDirect is not reset by stopAnimWithOrder, so the direction after the
                    // first reversal depends on earlier runs.
                    if (resetDirect) {
                        floatCurrentCount = floatTotalCount;
                    } else {
                        floatCurrentCount = -floatTotalCount;
                    }
                    resetDirect = !resetDirect;
                } else {
                    floatCurrentCount += 1;
                    for (int i = 0; i < setScanFinishX.length; i++) {
                        setScanFinishY[i] = (float) (setScanFinishY[i] - 0.2);
                    }
                }
            }
        }
    }


    /**
     * Ends the background loop at its next check and leaves the view in the finish phase.
     */
    public void stopAllAnim() {
        stopAllAnim = true;
        stopScanAnim = true;
    }

    /**
     * 设置各个细胞的起止位置
     */
    public void stopAnimWithOrder() {

        // Targets use integer division on the view bounds. At 800 × 700 px, bubble 0 stops at 200,
        // 50 and bubble 1 glides from 0, 350 to 100, 175.
        floatCurrentCount = floatTotalCount;
        totalCount = 30;
        setScanFinishX[0] = 0;
        setScanFinishY[0] = 0;
        setScanFinishStopX[0] = (getRight() - getLeft()) / 4;
        setScanFinishStopY[0] = (getBottom() - getTop()) / 14;
        setScanFinishR[0] = DensityUtils.dp2px(getContext(), 8);

        setScanFinishX[1] = 0;
        setScanFinishY[1] = (getBottom() - getTop()) / 2;
        setScanFinishStopX[1] = (getRight() - getLeft()) / 8;
        setScanFinishStopY[1] = (getBottom() - getTop()) / 4;
        setScanFinishR[1] = DensityUtils.dp2px(getContext(), 12);

        setScanFinishX[2] = 0;
        setScanFinishY[2] = (getHeight());
        setScanFinishStopX[2] = (getRight() - getLeft()) / 4;
        setScanFinishStopY[2] = (getBottom() - getTop()) * 3 / 5;
        setScanFinishR[2] = DensityUtils.dp2px(getContext(), 7);

        setScanFinishX[3] = (getWidth());
        setScanFinishY[3] = (getHeight());
        setScanFinishStopX[3] = (getRight() - getLeft()) * 3 / 4;
        setScanFinishStopY[3] = (getBottom() - getTop()) * 3 / 6;
        setScanFinishR[3] = DensityUtils.dp2px(getContext(), 12);

        setScanFinishX[4] = (getWidth());
        setScanFinishY[4] = (getBottom() - getTop()) * 3 / 5;
        setScanFinishStopX[4] = (getRight() - getLeft()) * 13 / 16;
        setScanFinishStopY[4] = (getBottom() - getTop()) * 5 / 16;
        setScanFinishR[4] = DensityUtils.dp2px(getContext(), 7);

        setScanFinishX[5] = (getWidth());
        setScanFinishY[5] = 0;
        setScanFinishStopX[5] = (getRight() - getLeft()) * 3 / 4;
        setScanFinishStopY[5] = (getBottom() - getTop()) / 12;
        setScanFinishR[5] = DensityUtils.dp2px(getContext(), 8);

        // The movement for each step is the distance divided by 30; for bubble 1 above, x moves
        // 100 / 30 ≈ 3.33 px per step.
        for (int i = 0; i < setScanFinishX.length; i++) {
            reduceScanFinishX[i] = (setScanFinishStopX[i] - setScanFinishX[i]) / totalCount;
            reduceScanFinishY[i] = (setScanFinishStopY[i] - setScanFinishY[i]) / totalCount;
        }
        // Set last so the loop switches to the finish animation only after targets and steps
        // exist.
        stopScanAnim = true;
    }
}
