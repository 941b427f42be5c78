/*
 * Draws one stroked circle that grows from smallR toward the edge of the view while fading out,
 * then starts over. The run loop advances the radius and fade every 25 ms and posts redraws, so it
 * must be run on its own thread. The loop stops once justStopAnim(true) is called, because
 * stopAnim is volatile and is read on every pass.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import app.util.DensityUtils2;

/**
 * 扩散圆环背景动画，由run()在子线程中驱动
 */
public class CleanNoGarbageBgCircle extends View implements Runnable {
	public Paint mPaint;
	public int mCenterX;
	public int mCenterY;
	public int circleColor;
	public volatile boolean stopAnim = false;
	public int radial = 50;
	public int radial2 = 50;
	public int largeR = 0;
	public int smallR = 0;
	public int smallR2 = 0;
	public int reduceTrasmit = 0;
	public float lineWidth = 5;
	public int oneReduceTep = 0;
	public CleanNoGarbageBgCircle(Context context) {
		this(context,null);
	}

	public CleanNoGarbageBgCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		stopAnim = false;
		circleColor = getContext().getResources().getColor(R.color.clean_theme_color);
		
		mPaint = new Paint();
		mPaint.setColor(circleColor);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);

		// The step comes from the value DensityUtils2.dip2px gives for 1. For example, 3 becomes
		// 1, then (int) 0.8 is 0, which is raised to the minimum step of 2; 8 becomes 4, then 3; 4
		// is used as is.
		int tempTop = DensityUtils2.dip2px(CleanAppApplication.getInstance(),1);
		if (tempTop == 4){
			oneReduceTep = 4;
		}else {
			if (tempTop>=3){
				tempTop = tempTop /2;
			}else if (tempTop == 2){
				tempTop = tempTop -1;
			}
			oneReduceTep = (int)(tempTop*0.8);
			if (oneReduceTep <=2){
				oneReduceTep = 2;
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Before onSizeChanged, largeR is 0, so nothing is drawn.
		if (largeR<=0){
			return;
		}
		
		mPaint.setAlpha(255 - reduceTrasmit);
		canvas.drawCircle(mCenterX, mCenterY, radial, mPaint);
		
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mCenterX = w / 2;
		mCenterY = h / 2;
		// Example for a 500 px wide view: centre 250, largeR 245 and stroke 5. Views narrower than
		// 100 px fall back to a stroke of 2.
		largeR = mCenterX - (int)lineWidth;
		
		int strokeWidth = w / 100;
		if(strokeWidth > 0){
			mPaint.setStrokeWidth(strokeWidth);
		}else{
			mPaint.setStrokeWidth(2f);
		}
	}
	
	@Override
	public void run() {
		while( ! stopAnim){
			
			if (radial <= largeR){
				radial+=oneReduceTep;
				// The fade grows by 6 each tick: 240 becomes 246, which is then set to 255, giving
				// alpha 0.
				reduceTrasmit += 6;
				CleanNoGarbageBgCircle.this.postInvalidate();
			} else{
				radial = smallR;
				reduceTrasmit = 0;
			}
			
			if(reduceTrasmit > 245){
				reduceTrasmit = 255;	
			}
			
			// An interrupt is only logged; the loop continues until stopAnim is set.
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	public void justStopAnim(boolean stopAnim){
		this.stopAnim = stopAnim;
	}
	
	/**
	 * Resetting radial makes the current cycle restart from the new inner radius.
	 */
	public void setSmallR(int smallR){
		this.smallR = smallR;
		this.radial = smallR;
	}
	public void setSmallR2(int radial2){
		this.smallR2 = this.smallR;
		this.radial2 = radial2;
	}
	
}
