package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/** Progress dialog of a batch uninstall: title, the app being removed, a progress bar and a cancel button. */
public class DialogFastUninstall extends Dialog implements View.OnClickListener {

    public interface DialogListener {
        void cancel();
    }

    public TextView tvTitle;
    public TextView tvContent;
    public ProgressBar progressBar;
    public Button btnCancel;
    public DialogListener dialogListener;

    public DialogFastUninstall(Context context, DialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_fast_uninstall);
        dialogListener = listener;
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        progressBar = (ProgressBar) findViewById(R.id.pb_dialog_progress);
        btnCancel = (Button) findViewById(R.id.btn_cancle);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (dialogListener != null) {
            dialogListener.cancel();
        }
    }

    public void setDialogTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDialogContent(String content) {
        tvContent.setText(content);
    }

    public void setDialogTotalPb(int total) {
        progressBar.setMax(total);
    }

    public void setDialogCurrentPb(int current) {
        progressBar.setProgress(current);
    }
}
