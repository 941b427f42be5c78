package com.eldatix.clean.view.YzCard;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * A result card of the antivirus page (rounded corners, light shadow).
 */
public class YzCardView extends CardView {

    public YzCardView(Context context) {
        super(context);
    }

    public YzCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
