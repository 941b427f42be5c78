package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import ad.business.DialogDismissListener;

/**
 * A notice with a big picture on top, a title, a message and a button (text given, or "知道了").
 */
public class CleanTopBigPicDialog extends Dialog {
    private DialogDismissListener dismissListener;

    public CleanTopBigPicDialog(Context context, String title, String message, String buttonText) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_top_big_pic);
        ((TextView) findViewById(R.id.tv_top_pic_title)).setText(title);
        ((TextView) findViewById(R.id.tv_top_pic_msg)).setText(message);
        TextView button = findViewById(R.id.tv_top_pic_btn);
        if (!TextUtils.isEmpty(buttonText)) {
            button.setText(buttonText);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.dismiss(0);
                }
            }
        });
    }

    public void setDismissListener(DialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
