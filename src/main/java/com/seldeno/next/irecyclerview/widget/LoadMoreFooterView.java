package com.seldeno.next.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer at the end of an IRecyclerView: hidden, loading, failed, or at the end of the data.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private Status status = Status.GONE;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        textView = new TextView(context);
        textView.setTextColor(0xFF999999);
        textView.setPadding(pad / 2, 0, 0, 0);
        row.addView(progressBar);
        row.addView(textView);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        this.status = status;
        switch (status) {
            case LOADING:
                setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                textView.setText("正在加载...");
                break;
            case ERROR:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setText("加载失败，请重试");
                break;
            case THE_END:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setText("没有更多了");
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    /** Whether scrolling to the end may ask for more (not while loading, nor at the end). */
    public boolean canLoadMore() {
        return status == Status.GONE || status == Status.ERROR;
    }
}
