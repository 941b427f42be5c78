package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * Progress dialog of long deletions and copies: title, text, a bar (current of total) and a cancel
 * button that tells the listener and closes.
 */
public class CleanProgressDialog extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private final TextView contentView;
    private final ProgressBar progressBar;
    private final Button cancelButton;
    private final DialogListener listener;

    public interface DialogListener {
        void cancel();
    }

    public CleanProgressDialog(Context context) {
        this(context, null);
    }

    public CleanProgressDialog(Context context, DialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_one_btn_pb);
        this.listener = listener;
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_dialog_top_content);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.cancel();
        }
        dismiss();
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void setDialogTotalPb(int total) {
        progressBar.setMax(total);
    }

    public void setDialogCurrentPb(int current) {
        progressBar.setProgress(current);
    }

    public int getDialogMaxProgress() {
        return progressBar.getMax();
    }

    /** Hides the cancel button (the work cannot be stopped). */
    public void setDontShowBtn() {
        findViewById(R.id.ll_btn_cancel).setVisibility(View.GONE);
    }

    public void setCancelButtonVisible(boolean visible) {
        findViewById(R.id.ll_btn_cancel).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
