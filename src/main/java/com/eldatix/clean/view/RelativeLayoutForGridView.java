package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid inside a scrolling page: it takes the height of all its rows instead of scrolling itself.
 */
public class RelativeLayoutForGridView extends GridView {

    public RelativeLayoutForGridView(Context context) {
        super(context);
    }

    public RelativeLayoutForGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
