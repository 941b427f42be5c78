/*
 * Shows full-screen pictures from the "urls" extra in a BannerCarouselView, starting at the
 * "index" extra. A GestureDetector fed by the pager's touch listener closes the screen on a single
 * tap.
 */
package com.eldatix.clean.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.eldatix.clean.view.BannerCarouselView;
import com.eldatix.toutiao.R;

public class ShowPicsActivity extends BaseActivity {

	public GestureDetector gestureDetector;

	public BannerCarouselView banner;

	@Override
	public void initViewAndData() {
		banner = (BannerCarouselView)obtainView(R.id.pics_pager);
		Intent intent = getIntent();
		String [] urls = intent.getStringArrayExtra("urls");
		// Defaults to 0 when the caller gives no index.
		int position = intent.getIntExtra("index",0);
		banner.setData(urls,false);
		// Shifts the caller's index by one before applying it, so index 0 selects item 1.
		banner.setCurrentItem(position+1);
		gestureDetector = new GestureDetector(this, tapListener);
		banner.getmViewPager().setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns the detector's verdict, so touches it does not consume still reach the
				// pager for swiping.
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	public GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener(){
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			finish();
			// Finishes first, then reports the tap as not consumed.
			return false;
		}
	};

	@Override
	public int getContentViewId() {
		return R.layout.activity_show_pics;
	}
}
