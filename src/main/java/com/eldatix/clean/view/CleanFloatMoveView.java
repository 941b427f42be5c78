package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The floating operation icon of the home screen: an image loaded from a URL that the user can
 * drag; a tap runs the click listener, a long press shows a close mark whose tap closes the icon.
 * While it is dragged the host's pager loses focus (FocusListenner).
 */
public class CleanFloatMoveView extends FrameLayout {

    public interface OnclickIcomClickListenner {
        void doSomething(boolean onClick);
    }

    public interface OnLongClickListenner {
        void isShowCancel(boolean isShowCancel);
    }

    public interface XIconClickListenner {
        void xIconClick();
    }

    public interface FocusListenner {
        void focusenable(boolean focusable);
    }

    private final ImageView iconView;
    private final TextView closeView;
    private boolean showCancel;
    private OnclickIcomClickListenner onclickListenner;
    private OnLongClickListenner onLongClickListenner;
    private XIconClickListenner xIconClickListenner;
    private FocusListenner focusListenner;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private final int touchSlop;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (!dragging && onLongClickListenner != null) {
                onLongClickListenner.isShowCancel(true);
            }
        }
    };

    public CleanFloatMoveView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(Color.GRAY);
        closeView.setGravity(Gravity.CENTER);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xIconClickListenner != null) {
                    xIconClickListenner.xIconClick();
                }
            }
        });
        addView(closeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Shows the image at the given URL. */
    public void setImageResorce(String url) {
        Glide.with(getContext().getApplicationContext()).load(url).into(iconView);
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        closeView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    public void setOnclickListenner(OnclickIcomClickListenner listener) {
        this.onclickListenner = listener;
    }

    public void setOnlongclick(OnLongClickListenner listener) {
        this.onLongClickListenner = listener;
    }

    public void setxIconClickListenner(XIconClickListenner listener) {
        this.xIconClickListenner = listener;
    }

    public void setmFocusListenner(FocusListenner listener) {
        this.focusListenner = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The close mark gets its own taps; everything else drags or clicks the icon.
        return !(showCancel && isInside(closeView, ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                if (focusListenner != null) {
                    focusListenner.focusenable(false);
                }
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    dragging = true;
                    removeCallbacks(longPress);
                }
                if (dragging) {
                    setTranslationX(getTranslationX() + x - lastX);
                    setTranslationY(getTranslationY() + y - lastY);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (focusListenner != null) {
                    focusListenner.focusenable(true);
                }
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP
                        && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()
                        && onclickListenner != null) {
                    onclickListenner.doSomething(true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static boolean isInside(View view, MotionEvent ev) {
        return ev.getX() >= view.getLeft() && ev.getX() < view.getRight() && ev.getY() >= view.getTop() && ev.getY() < view.getBottom();
    }
}
