package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * Dialog with a title, a text and one button. The button calls doClick, then the dialog closes;
 * every close reports doDismiss (true after the button).
 */
public class DialogOneBtn extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private final TextView contentView;
    private final Button button;
    private final DialogListener listener;
    private boolean byButton;

    public interface DialogListener {
        void doDismiss(boolean byButton);

        void doClick();
    }

    public DialogOneBtn(Context context, DialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_one_btn);
        this.listener = listener;
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_dialog_top_content);
        button = (Button) findViewById(R.id.btn_sure);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        byButton = true;
        if (listener != null) {
            listener.doClick();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.doDismiss(byButton);
        }
        byButton = false;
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

    public void setDialogContentSpan(Spanned content) {
        contentView.setText(content);
    }

    public void setDialogBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
    }

    public void setDialogBtnTextColor(int color) {
        button.setTextColor(color);
    }
}
