package com.eldatix.clean.view.guidedialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Guide text and buttons for a home function item: type 0 speed-up, 1 WeChat clean, 2 junk card,
 * 3 junk scan button. isTop places it above the target, else below; clickFullPositive: a tap
 * anywhere counts as the positive button.
 */
public class MainItemComponent implements Component {
    private static final String[] TEXTS = {"手机运行缓慢？点这里一键加速", "微信占用空间大？点这里专清微信垃圾",
            "垃圾越积越多，点这里一键清理", "发现手机垃圾，点击立即扫描清理"};

    final ComponentClickListener listener;
    final boolean isTop;
    final int type;
    boolean clickFullPositive;
    Guide guide;

    public MainItemComponent(boolean isTop, int type, ComponentClickListener listener, boolean clickFullPositive) {
        this.isTop = isTop;
        this.type = type;
        this.listener = listener;
        this.clickFullPositive = clickFullPositive;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView text = new TextView(inflater.getContext());
        text.setText(TEXTS[type >= 0 && type < TEXTS.length ? type : 0]);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        layout.addView(text);
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        Button skip = new Button(inflater.getContext());
        skip.setText("跳过");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNavigative();
                if (guide != null) {
                    guide.dismiss();
                }
            }
        });
        Button go = new Button(inflater.getContext());
        go.setText("立即体验");
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositive();
            }
        });
        buttons.addView(skip);
        buttons.addView(go);
        layout.addView(buttons);
        return layout;
    }

    @Override
    public int getAnchor() {
        return isTop ? ANCHOR_TOP : ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
