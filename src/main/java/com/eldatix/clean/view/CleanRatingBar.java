package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The app's star score (0..5, half stars).
 */
public class CleanRatingBar extends RatingBar {

    public CleanRatingBar(Context context) {
        super(context);
    }

    public CleanRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
