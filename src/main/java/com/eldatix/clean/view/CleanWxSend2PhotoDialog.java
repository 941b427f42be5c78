package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * Confirm dialog of "export to album", with a check box "delete them after exporting". Both buttons
 * report to the listener and close.
 */
public class CleanWxSend2PhotoDialog extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private final TextView contentView;
    private final CheckBox deleteCheckBox;
    private final Button sureButton;
    private final DialogListener listener;

    public interface DialogListener {
        void sure(boolean deleteAfterExport);

        void cancel();
    }

    public CleanWxSend2PhotoDialog(Context context, DialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_wx_delete);
        this.listener = listener;
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        contentView = (TextView) findViewById(R.id.tv_dialog_top_content);
        deleteCheckBox = (CheckBox) findViewById(R.id.cb_photo_inner);
        deleteCheckBox.setVisibility(View.VISIBLE);
        sureButton = (Button) findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.btn_sure) {
                listener.sure(deleteCheckBox.isChecked());
            } else {
                listener.cancel();
            }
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

    public void setCheckBoxText(String text) {
        deleteCheckBox.setText(text);
    }

    public void setBtnSureText(String text) {
        if (!TextUtils.isEmpty(text)) {
            sureButton.setText(text);
        }
    }
}
