package com.seldeno.next.common.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A red round badge showing a count ("99+" above 99).
 */
public class NumberBadgeView extends TextView {

    public NumberBadgeView(Context context) {
        this(context, null);
    }

    public NumberBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFF3B30);
        bg.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(bg);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }

    public void setBadgeCount(int count) {
        setText(count > 99 ? "99+" : String.valueOf(Math.max(count, 0)));
    }
}
