package com.eldatix.clean.gallery.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The picture of the large viewer: a tap reports onTap; dragging it down moves and shrinks it
 * (onMove with the scale), and letting it go far enough reports onExit, else it springs back.
 */
public class DragPhotoView extends AppCompatImageView {
    private static final float EXIT_DISTANCE = 300f;
    private OnExitListener exitListener;
    private OnTapListener tapListener;
    private OnMoveListener moveListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public DragPhotoView(Context context) {
        super(context);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnExitListener {
        void onExit(DragPhotoView view, float translateX, float translateY, float locationX, float locationY);
    }

    public interface OnTapListener {
        void onTap(DragPhotoView view);
    }

    public interface OnMoveListener {
        void onMove(DragPhotoView view, float percent, float positionX, float positionY);
    }

    public void setOnExitListener(OnExitListener listener) {
        this.exitListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > 20 || dragging) {
                    dragging = true;
                    float scale = Math.max(0.5f, 1f - Math.max(dy, 0) / (getHeight() > 0 ? getHeight() : 1) );
                    setTranslationX(event.getX() - downX);
                    setTranslationY(Math.max(dy, 0));
                    setScaleX(scale);
                    setScaleY(scale);
                    if (moveListener != null) {
                        moveListener.onMove(this, scale, getTranslationX(), getTranslationY());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    if (tapListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        tapListener.onTap(this);
                    }
                } else if (getTranslationY() > EXIT_DISTANCE && exitListener != null) {
                    exitListener.onExit(this, getTranslationX(), getTranslationY(), getWidth(), getHeight());
                } else {
                    setTranslationX(0);
                    setTranslationY(0);
                    setScaleX(1f);
                    setScaleY(1f);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
