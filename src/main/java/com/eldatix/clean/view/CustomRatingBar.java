package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldatix.toutiao.R;

/**
 * Five stars in a row; tapping a star rates 1 to 5 (0 = not rated) and tells the listener.
 */
public class CustomRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private float starStep;
    private OnRatingChangeListener listener;

    public interface OnRatingChangeListener {
        void onRatingChange(float star);
    }

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            final int star = i + 1;
            ImageView view = new ImageView(context);
            view.setImageResource(R.drawable.clean_rating_star);
            view.setPadding(8, 8, 8, 8);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStarStep(star);
                    if (listener != null) {
                        listener.onRatingChange(star);
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setStarStep(float starStep) {
        this.starStep = starStep;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i < starStep);
        }
    }

    public float getStarStep() {
        return starStep;
    }
}
