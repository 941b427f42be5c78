/*
 * A ScrollView whose top header view zooms while the user pulls down at the top and springs back
 * on release. When a scroll stops between the top and the header's bottom edge, the view snaps to
 * scrollY 0 or to exactly the header height. dispatchTouchEvent records touch flags and, once a
 * move has happened, passes events to commOnTouchEvent, which tracks deltas and velocity, zooms
 * the header and picks a snap target on release. onScrollChanged fades and shrinks dropRlView,
 * reports stick changes, snaps after flings and drives a scroll state that a main-looper Handler
 * settles to idle by polling scrollY every 80 ms. The header size is captured in onSizeChanged;
 * zoom and snapping need it first.
 */
package com.eldatix.clean.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import app.util.DensityUtils2;
import app.util.LogUtil2;

public class BounceZoomScrollView extends ScrollView {


	/**
	 * inner is the first child of this ScrollView's only child, and dropZoomView is inner's first
	 * child; init expects both containers to be ViewGroups.
	 */
	public View inner;
	public View dropZoomView;
	public View dropRlView;
	/**
	 * The last finger Y in a move; -1 marks a fresh gesture, so the first move yields a zero
	 * delta.
	 */
	public float y = -1;
	public float yVelocity;
	public int exceptHeight;
	public Rect normal = new Rect();
	public boolean isCount = false;
	public boolean isRequestScroll;
	public float currentX = 0, currentY = 0;
	public boolean upDownSlide = false;
	public VelocityTracker mVelocityTracker;
	/**
	 * Divisor for the overscroll shift of inner: a 10 px finger delta moves it 3 px, because the
	 * division is on ints.
	 */
	public int bottomDamp = 3;
	public float moveDeltaY = 0;
	public int stickTopDiffDimen = 0;
	public boolean isFingerTouch = false;
	public long lastInvokeCustomSmoothTime;
	/**
	 * The base header size, taken once; setZoom does nothing while either value is zero.
	 */
	public int dropZoomViewWidth, dropZoomViewHeight;
	public int mMinTriggerCustomSmoothDeltaY;
	public float mFirstPosition = 0;
	public Boolean mScaling = false;
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
	public static final int SCROLL_STATE_FLING = 2;
	public static final int CHECK_SCROLL_STOP_DELAY_MILLIS = 80;
	public static final int MSG_SCROLL = 1;
	public int mScrollState = SCROLL_STATE_IDLE;
	public boolean isTouching;
	public boolean isClickState = false;
	public long lastSmoothTime;
	public int lastSmoothToY =0;
	public boolean isStick = false;

	public BounceZoomScrollView(Context context) {
		super(context, null);
	}
	public BounceZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void onFinishInflate() {
		if (null == mVelocityTracker) {
			mVelocityTracker = VelocityTracker.obtain();
			mVelocityTracker.computeCurrentVelocity(1000);
		}
		init();
		super.onFinishInflate();
	}

	/**
	 * Throttled snap: ignored within 500 ms of the last accepted call or while a click scroll is
	 * running. The real work is posted, so it runs after the current touch or scroll callback has
	 * returned.
	 */
	private synchronized void customSmoothScrollTo(final int x, final int y, final int state) {
		if (System.currentTimeMillis() - lastInvokeCustomSmoothTime < 500) {
			return;
		}
		if(isClickState) {
			return;
		}
		lastInvokeCustomSmoothTime = System.currentTimeMillis();
		post(new Runnable() {
			@Override
			public void run() {
				/**
				 * 1. 有同样的回弹动作, 可以不执行
				 * 2. 执行了回弹, 在500ms之内不要执行同样的回弹
				 */
				synchronized (this) {
					// Skip if the header is already scrolled past, the view is already at the
					// target, or the same target was requested under 500 ms ago.
					if (getScrollY() > dropZoomViewHeight) {
						return;
					}
					if (getScrollY() == y) {
						return;
					}
					long curTime = System.currentTimeMillis();
					if(y==lastSmoothToY && curTime-lastSmoothTime <500 ) {
						return;
					}
					// isRequestScroll stops onScrollChanged from starting a competing snap;
					// onScrollChanged clears it whenever scrollY is at most the header height.
					isRequestScroll = true;
					lastSmoothToY = y;
					lastSmoothTime = System.currentTimeMillis();
					smoothScrollTo(x, y);
				}
			}
		});
	}
	//每次ACTION_MOVE时累加的移动距离
	public int accumulationMoveY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		this.currentX = ev.getX();
		this.currentY = ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN://
				isFingerTouch = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isFingerTouch = false;
				isTouching = false;
				y = -1;
				restartCheckStopTiming();//检测轮询，用于区分fling结束状态
				break;
			case MotionEvent.ACTION_MOVE://
				isFingerTouch = true;
				upDownSlide = true;
				isTouching = true;
				break;
		}
		// upDownSlide is set only by a move, so a tap never reaches commOnTouchEvent, while the up
		// event ending a drag does; super still receives every event, so normal scrolling goes on.
		if (upDownSlide && null != inner) {
			commOnTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void commOnTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				LogUtil2.i(LogUtil2.logSwitch, "wangtao", "BounceZoomScrollView---commOnTouchEvent ---- 203 -- ACTION_UP ");
				// On release, the header animates back to its base size and a shifted inner
				// returns to its recorded bounds before a snap is chosen.
				mScaling = false;
				replyImage();
				if (isNeedAnimation()) {
					animation();
					isCount = false;
				}
				resetUpDownSlide();
				int curScrollY = getScrollY();
				// Snapping only applies strictly inside the header range. A positive accumulation
				// means the finger moved up; under 6000 px/s it snaps down past the header once
				// more than 1dp has scrolled, and faster flings are left to onScrollChanged.
				// Otherwise, with a 600 px header and 1dp = 3 px, scrollY 598 snaps to 600 but 500
				// snaps to 0.
				if (curScrollY>0 && curScrollY < dropZoomViewHeight) {
					if(accumulationMoveY > 0) {
						if(Math.abs(yVelocity)<6000) {
							if (curScrollY>mMinTriggerCustomSmoothDeltaY) {
								customSmoothScrollTo(0, dropZoomViewHeight, 1);
							}else {
								customSmoothScrollTo(0, 0, 1);
							}
						}
					} else {
						if (curScrollY>dropZoomViewHeight-mMinTriggerCustomSmoothDeltaY) {
							customSmoothScrollTo(0, dropZoomViewHeight, 1);
						}else {
							customSmoothScrollTo(0, 0, 1);
						}
					}
				}
				yVelocity = 0;
				moveDeltaY = 0;
				accumulationMoveY = 0;

				// Re-checks after 500 ms in case the scroll settled mid-range; by then
				// accumulationMoveY has been zeroed, so this normally takes the second branch.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if(isFingerTouch) {
							return;
						}
						int curScrollY = getScrollY();
						if (curScrollY>0 && curScrollY < dropZoomViewHeight) {
							if(accumulationMoveY>0) {
								if(Math.abs(yVelocity)<6000) {
									if (curScrollY>mMinTriggerCustomSmoothDeltaY) {
										customSmoothScrollTo(0, dropZoomViewHeight, 1);
									}else {
										customSmoothScrollTo(0, 0, 1);
									}
								}
							} else {
								if (curScrollY>dropZoomViewHeight-mMinTriggerCustomSmoothDeltaY) {
									customSmoothScrollTo(0, dropZoomViewHeight, 1);
								}else {
									customSmoothScrollTo(0, 0, 1);
								}
							}
						}
					}
				}, 500);
				break;
			case MotionEvent.ACTION_MOVE:
				int revisedY = 0;
				float preY = y;
				float nowY = ev.getY();
				int deltaY = 0;
				if (preY != -1) {
					deltaY = (int) (preY - nowY);
				}
				// Unlike deltaY, moveDeltaY is not guarded against the -1 start value.
				moveDeltaY = preY - nowY;
				accumulationMoveY += deltaY;
				// revisedY stays 0 on the first move of a gesture, so inner never jumps when the
				// drag begins.
				if (isCount) {
					revisedY = deltaY;
				}
				mVelocityTracker.addMovement(ev);
				mVelocityTracker.computeCurrentVelocity(1000);
				yVelocity = mVelocityTracker.getYVelocity();
				y = nowY;
				// At the top or bottom edge, inner's original bounds are recorded once, and inner
				// is then shifted against the drag by a third of the delta.
				if (isNeedMove()) {
					if (normal.isEmpty()) {
						normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
					}
					inner.layout(inner.getLeft(), inner.getTop() - revisedY / bottomDamp, inner.getRight(), inner.getBottom() - revisedY / bottomDamp);
				}
				isCount = true;
				// A zoom can only start while scrollY is 0; the Y at that point becomes the pull
				// origin. Once mScaling is set, zooming continues until the finger lifts.
				if (!mScaling) {
					if (getScrollY() == 0) {
						mFirstPosition = ev.getY();
					} else {
						break;
					}
				}
				// A finger 100 px below the origin gives distance 60 and setZoom(61), which widens
				// the header by about 30 px.
				int distance = (int) ((ev.getY() - mFirstPosition) * 0.6);
				if (distance >= 0) {
					mScaling = true;
					setZoom(1 + distance);
				}
				break;
		}
	}

	private void resetUpDownSlide() {
		upDownSlide = false;
	}

	/**
	 * A ClassCastException is thrown if the child or inner is not a ViewGroup.
	 */
	private void init() {
		if (null != getChildAt(0)) {
			inner = ((ViewGroup) getChildAt(0)).getChildAt(0);
			if (null != ((ViewGroup) inner).getChildAt(0)) {
				dropZoomView = ((ViewGroup) inner).getChildAt(0);
			}
		}
		stickTopDiffDimen = DensityUtils2.dip2px(getContext(), 4);
	}

	public boolean isNeedAnimation() {
		return !normal.isEmpty();
	}

	/**
	 * True at the top or at the bottom, where scrollY equals inner's height minus this view's
	 * height.
	 */
	public boolean isNeedMove() {
		int offset = inner.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		return (scrollY == 0 || scrollY == offset);
	}


	public void replyImage() {

		// widthDiff is how far the header is currently enlarged; 60 px gives a 102 ms return, a
		// negative difference gives 300 ms.
		final float widthDiff = dropZoomView.getMeasuredWidth() - dropZoomViewWidth;
		long time = (long) (widthDiff * 1.7);
		if (time < 0) {
			time = 300;
		}

		try {
			ValueAnimator animator = ObjectAnimator.ofFloat(0f, 1f).setDuration(time);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float cVal = (float) animation.getAnimatedValue();
					// setZoom halves its argument, so 2 × widthDiff × (1 − t) shrinks the width
					// from base + widthDiff back to base.
					setZoom(2 * (widthDiff - widthDiff * cVal));
				}
			});
			animator.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***
	 * 回到初始状态
	 */
	public void animation() {
		// inner is laid out at its recorded bounds at once, while the translate animation shows
		// the move from its shifted top. Clearing normal makes the next edge drag record fresh
		// bounds.
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0, inner.getTop(), normal.top);
		mTranslateAnimation.setDuration(200);
		inner.startAnimation(mTranslateAnimation);
		inner.layout(normal.left, normal.top, normal.right, normal.bottom);
		normal.setEmpty();

	}

	@Override
	public void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);

		// With a 600 px header, click mode ends once scrollY is 60 or less.
		if (y <= dropZoomViewHeight/10) {
			isClickState = false;
		}
		if (y <= dropZoomViewHeight) {
			isRequestScroll = false;
		}	

		if ( null != dropRlView) {
			if(dropZoomViewHeight > 0) {
				// With h = 600 and y = 200, alpha is 0.5 and reaches 0 at y = 400. The scale is
				// applied only while it stays positive, that is for y below about 461.
				float alpha = (float) (dropZoomViewHeight-y*1.5)/(float)dropZoomViewHeight;
				dropRlView.setAlpha(alpha);
				float scale = (float) (dropZoomViewHeight-y*1.3)/(float)dropZoomViewHeight;
				if(scale >0 ) {
					dropRlView.setScaleX(scale);
					dropRlView.setScaleY(scale);
				}
			}
		}

		if (null != onScrollListener) {
			onScrollListener.onScroll(x, y);
			// The stick callback fires only when the state flips; it is stuck within 4dp of the
			// header's bottom edge.
			if (y >= dropZoomViewHeight - stickTopDiffDimen) {
				if (!isStick) {
					isStick = true;
					onScrollListener.onScrollStickChange(isStick);
				}
			} else {
				if (isStick) {
					isStick = false;
					onScrollListener.onScrollStickChange(isStick);
				}
			}
		}
		//以下几种情况需要处理自动回弹.
		//上滑fling
		if (oldY > y && !isTouching && !isRequestScroll && y<=dropZoomViewHeight) {
			customSmoothScrollTo(0, 0, 2);
		}  else
        //下滑fling
		if (oldY < y && !isTouching && !isRequestScroll) {
			// A downward fling snaps to the header's bottom edge only while it is still inside the
			// header range.
			if(y<=dropZoomViewHeight) {
				customSmoothScrollTo(0, dropZoomViewHeight, 2);
			}
		}

		// Each non-touch scroll moves the idle check 80 ms further out, so idle is reported only
		// after two polls see the same scrollY.
		if (isTouching) {
			setScrollState(SCROLL_STATE_TOUCH_SCROLL);
		} else {
			setScrollState(SCROLL_STATE_FLING);
			restartCheckStopTiming();
		}
		if (null != mOnScrollStateListener) {
			mOnScrollStateListener.onScroll(this, isTouching, x, y, oldX, oldY);
		}
	}

	/**
	 * The width grows by s/2 and the height keeps the ratio. With base 1080×600 and s = 60, the
	 * size becomes 1110×616.
	 */
	public void setZoom(float s) {
		if (dropZoomViewHeight <= 0 || dropZoomViewWidth <=0) {
			return;
		}
		s = s / 2;
		ViewGroup.LayoutParams layoutParams = dropZoomView.getLayoutParams();
		layoutParams.width = (int) (dropZoomViewWidth + s);
		layoutParams.height = (int) (dropZoomViewHeight * ((dropZoomViewWidth + s) / dropZoomViewWidth));
		dropZoomView.setLayoutParams(layoutParams);
	}
	public void setDropRlView(View rlView) {
		this.dropRlView = rlView;
	}
	public void setExceptHeight(int exceptHeight) {
		this.exceptHeight = exceptHeight;
		LogUtil2.i(LogUtil2.logSwitch,"wangtao", "BounceZoomScrollView---exceptHeight --387-- " + exceptHeight);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Taken only while unset, so later enlarged sizes are never used as the base. dropRlView
		// gets its scale pivot only if it was set before this first capture.
		if (dropZoomViewWidth <= 0 || dropZoomViewHeight<=0) {
			dropZoomViewWidth = dropZoomView.getMeasuredWidth();
			dropZoomViewHeight = dropZoomView.getMeasuredHeight();
			if (null != dropRlView ) {
				dropRlView.setPivotX(dropZoomViewWidth/2f);
				dropRlView.setPivotY(dropZoomViewHeight);
			}
		}
		// This 1dp margin is the threshold for the release snap decisions.
		mMinTriggerCustomSmoothDeltaY = DensityUtils2.dip2px(getContext(), 1);

	}

	public OnScrollListener onScrollListener;
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}


	public static interface OnScrollListener {
		void onScroll(int dx, int dy);
		void onScrollStickChange(boolean stick);
	}

	public OnScrollStateListener mOnScrollStateListener;
	public static interface OnScrollStateListener {
		void onScrollStateChanged(BounceZoomScrollView scrollView, int scrollState);
		void onScroll(BounceZoomScrollView scrollView, boolean isTouching, int nowX, int nowY, int oldX, int oldY);
	}

	public void setOnScrollStateListener(OnScrollStateListener onScrollStateListener) {
		mOnScrollStateListener = onScrollStateListener;
	}

	public int getScrollState() {
		return mScrollState;
	}

	/**
	 * The listener is told only about real changes.
	 */
	private void setScrollState(int state) {
		if (mScrollState == state) {
			return;
		}
		mScrollState = state;
		if (mOnScrollStateListener != null) {
			mOnScrollStateListener.onScrollStateChanged(this, state);
		}
	}
	
	/**
	 * 滚动顶部
	 */
	public void scrollTop() {
		// Scrolls to the header height, with the same throttling as the automatic snaps.
		customSmoothScrollTo(0, dropZoomViewHeight, 1);
	}

	/**
	 * 重新检测SCROLL_STATE_IDLE状态
	 */
	private void restartCheckStopTiming() {
		mHandler.removeMessages(MSG_SCROLL);
		mHandler.sendEmptyMessageDelayed(MSG_SCROLL, CHECK_SCROLL_STOP_DELAY_MILLIS);
	}

	/**
	 * lastScrollY starts at MIN_VALUE, so the first poll after idle always reschedules instead of
	 * reporting idle.
	 */
	public final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		public int lastScrollY = Integer.MIN_VALUE;
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SCROLL:
				int newScrollY = getScrollY();
				if (!isTouching && lastScrollY == newScrollY) {
					lastScrollY = Integer.MIN_VALUE;
					setScrollState(SCROLL_STATE_IDLE);
				} else {
					lastScrollY = newScrollY;
					restartCheckStopTiming();
				}
				return true;
			}
			return false;
		}
	});

	/**
	 * 滚动到顶部，期间不执行自动回弹
	 */
	public void smoothScrollToClick() {
		// Blocks automatic snaps until onScrollChanged sees scrollY within a tenth of the header
		// height.
		isClickState = true;
		smoothScrollTo(0,0);
	}
}
