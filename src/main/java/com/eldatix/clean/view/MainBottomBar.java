package com.eldatix.clean.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.eldatix.toutiao.R;

/**
 * Bottom tab bar of the main screen. Its slots rl_home, rl_normal_use and rl_mine select pager
 * pages 0, 1 and 2 (rl_hotnews is hidden); the callback gets the previous and the new page.
 */
public class MainBottomBar extends LinearLayout implements View.OnClickListener {

    public interface CallBack {
        void call(int previousIndex, int newIndex);
    }

    private static final int[] SLOT_IDS = {R.id.rl_home, R.id.rl_normal_use, R.id.rl_mine};
    private CallBack callBack;
    private int selected;

    public MainBottomBar(Context context) {
        super(context);
    }

    public MainBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int id : SLOT_IDS) {
            View slot = findViewById(id);
            if (slot != null) {
                slot.setOnClickListener(this);
            }
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public int getSelected() {
        return selected;
    }

    /** Marks the slot of the given page and tells the callback. */
    public void setSelected(int index) {
        if (index < 0 || index >= SLOT_IDS.length) {
            return;
        }
        int previous = selected;
        selected = index;
        for (int i = 0; i < SLOT_IDS.length; i++) {
            View slot = findViewById(SLOT_IDS[i]);
            if (slot != null) {
                slot.setSelected(i == index);
            }
        }
        if (callBack != null) {
            callBack.call(previous, index);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < SLOT_IDS.length; i++) {
            if (v.getId() == SLOT_IDS[i]) {
                setSelected(i);
                return;
            }
        }
    }
}
