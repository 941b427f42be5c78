/*
 * Hosts a scanning animation whose layout is inflated into this frame the first time startAnim
 * runs: a rotating tinted circle image, a header image and a MainScaningFragView. startAnim must
 * run before scanFinish or setColor do anything useful, because until then the child views and
 * circleAnimation are null. Before that point setColor returns early, and scanFinish would fail.
 * setColor switches the tint, header background and frag view style between two colour schemes.
 * stopAnim halts both animations without hiding the images.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldatix.toutiao.R;

public class CleanMainScanCircleView2 extends FrameLayout{
	public static final int RedColor = 3;
	public static final int YellowColor = 2;
	public ImageView iv_circle;
	public ImageView iv_landscape;
	public MainScaningFragView mMainScaningFragView;
	public View scanRootView;
	public CleanMainScanCircleView2(Context context) {
		this(context,null);
	}

	public CleanMainScanCircleView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public Animation circleAnimation;

	
	/**
	 * Slows the rotation to one turn every 3 seconds and restarts it, then lets the frag view
	 * finish its own scan.
	 */
	public void scanFinish(){
		circleAnimation.setDuration(3000);
		circleAnimation.start();
		mMainScaningFragView.scanFinish();
	}

	public void setColor(int colorType){
		if (iv_circle == null || iv_landscape == null){
			return;
		}
		// Any value other than YellowColor, including RedColor, takes the red branch.
		if(colorType == YellowColor){
			iv_circle.setColorFilter(ContextCompat.getColor(getContext(),R.color.clean_home_scaning_orange));
			mMainScaningFragView.setColorStyle(0);
			iv_landscape.setBackgroundResource(R.drawable.bg_home_scaning_header_orage);
		}else {
			iv_circle.setColorFilter(ContextCompat.getColor(getContext(),R.color.clean_home_scaning_red));
			mMainScaningFragView.setColorStyle(1);
			iv_landscape.setBackgroundResource(R.drawable.bg_home_scaning_header_red);
		}
	}

	public void startAnim() {
		// Inflation and view lookups happen once; later calls reuse the same views and animation.
		if (scanRootView == null) {
			scanRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_scaning_anim, null);
			addView(scanRootView);
			mMainScaningFragView = (MainScaningFragView) scanRootView.findViewById(R.id.fragView);
			iv_circle = scanRootView.findViewById(R.id.iv_circle);
			iv_landscape = scanRootView.findViewById(R.id.iv_landscape);
			iv_circle.setVisibility(View.GONE);
			iv_landscape.setVisibility(View.GONE);
		}
		if (circleAnimation == null){
			// The image rotates about its own centre.
			circleAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			circleAnimation.setDuration(1000);
			circleAnimation.setInterpolator(new LinearInterpolator());
			circleAnimation.setRepeatMode(Animation.RESTART);
			circleAnimation.setRepeatCount(Animation.INFINITE);
		}
		iv_landscape.setVisibility(View.VISIBLE);
		iv_circle.setVisibility(View.VISIBLE);
		iv_circle.setColorFilter(ContextCompat.getColor(getContext(),R.color.clean_home_scaning_orange));
		// Starting the rotation is posted to the circle image's queue, so it runs on a later pass
		// rather than within this call.
		iv_circle.post(new Runnable() {
			@Override
			public void run() {
				if (iv_circle != null){
					iv_circle.startAnimation(circleAnimation);
				}
			}
		});
		if (mMainScaningFragView != null){
			mMainScaningFragView.setColorStyle(0);
			mMainScaningFragView.startAnimtion();
		}
	}
	/**
	 * The images stay visible. A later startAnim reuses the same animation object at its current
	 * duration, which after scanFinish is 3 seconds per turn.
	 */
	public void stopAnim() {
		if (circleAnimation != null) {
			circleAnimation.cancel();
		}

		if (mMainScaningFragView != null){
			mMainScaningFragView.stopAnim();
		}
	}


}
