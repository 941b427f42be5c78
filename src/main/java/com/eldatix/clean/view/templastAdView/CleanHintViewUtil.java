package com.eldatix.clean.view.templastAdView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The small "广告" label laid over a template ad, naming the network that served it.
 */
public class CleanHintViewUtil {

    public View getTTTempAdHintView(Context context) {
        return hint(context, "头条广告");
    }

    public View getGdtTempAdHintView(Context context) {
        return hint(context, "广点通广告");
    }

    private View hint(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(10);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x66000000);
        int pad = (int) (2 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        return view;
    }
}
