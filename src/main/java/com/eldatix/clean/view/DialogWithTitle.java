/*
 * Shows a two-button confirmation dialog with a title and a message, and passes each button press
 * to a DialogListener before closing. Touches outside the window do not close it, so the user has
 * to choose one of the buttons.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

public class DialogWithTitle extends Dialog implements View.OnClickListener {

    public Context mContext;
    public DialogListener dialogListener;

    /**
     * Both methods are called before dismiss, on the thread that delivers the clicks.
     */
    public interface DialogListener {
        void cancel();

        void sure();
    }

    public TextView mTv_dialog_title;
    public TextView mTv_dialog_top_content;
    public Button btn_sure;
    public Button btn_cancle;

    public DialogWithTitle(Context context,DialogListener dialigListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_with_title);
        this.setCanceledOnTouchOutside(false);
        this.mContext = context;
        mTv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        mTv_dialog_top_content = (TextView) findViewById(R.id.tv_dialog_top_content);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        // A null listener is allowed; a click then only closes the dialog.
        dialogListener = dialigListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch notifies the listener first and dismisses afterwards, so the dialog is still
        // showing while the listener code runs.
        switch (v.getId()) {
            case R.id.btn_cancle:
                if (dialogListener != null) {
                    dialogListener.cancel();
                }
                this.dismiss();
                break;
            case R.id.btn_sure:
                if (dialogListener != null) {
                    dialogListener.sure();
                }
                this.dismiss();
                break;
        }
        // Analytics tracking runs after the switch for every click, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Null or empty text is ignored here and in the other setters, keeping whatever the layout or
     * an earlier call set.
     */
    public void setBtnCancleText(String cancleText) {
        if (!TextUtils.isEmpty(cancleText)) {
            btn_cancle.setText(cancleText);
        }
    }

    public void setBtnSureText(String sureText) {
        if (!TextUtils.isEmpty(sureText)) {
            btn_sure.setText(sureText);
        }
    }

    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTv_dialog_top_content.setText(content);
        }
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTv_dialog_title.setText(title);
        }
    }
}
