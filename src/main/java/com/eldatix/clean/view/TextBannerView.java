package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line text banner that turns to its next text every few seconds while started.
 */
public class TextBannerView extends TextView {
    private static final long INTERVAL = 3000L;
    private final List<String> datas = new ArrayList<>();
    private int position;
    private boolean started;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (!datas.isEmpty()) {
                position = (position + 1) % datas.size();
                setText(datas.get(position));
            }
            postDelayed(this, INTERVAL);
        }
    };

    public TextBannerView(Context context) {
        super(context);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(List<String> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        position = 0;
        setText(datas.isEmpty() ? "" : datas.get(0));
    }

    public void startViewAnimator() {
        if (!started) {
            started = true;
            postDelayed(next, INTERVAL);
        }
    }

    public void stopViewAnimator() {
        started = false;
        removeCallbacks(next);
    }
}
