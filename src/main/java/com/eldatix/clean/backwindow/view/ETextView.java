package com.eldatix.clean.backwindow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title and text of the desktop pop-up: a single line cut with an ellipsis at its end.
 */
public class ETextView extends TextView {

    public ETextView(Context context) {
        this(context, null);
    }

    public ETextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }
}
