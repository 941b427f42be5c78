/*
 * Shows a confirmation dialog with a title, a message and two buttons, and reports the choice to a
 * DialogListener. The layout is inflated in the constructor, so the setters work before show().
 * Either button calls its listener method first and then dismisses the dialog.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

/**
 * Passes both button clicks through one onClick and tells them apart by view id.
 */
public class CleanWxDeleteDialog extends Dialog implements View.OnClickListener {
    public Context mContext;
    public Button btn_cancle;
    public Button btn_sure;
    public TextView mTv_dialog_title;
    public TextView mTv_dialog_top_content;
    public TextView mTv_text1;
    /**
     * Only its false value has an effect: setBtnSureHighlight then grays the confirm text, and
     * passing true later does not restore the earlier color.
     */
    public boolean isBtnSureHighlight = true;
    public DialogListener dialogListener;
    public final CheckBox mCb_photo_inner;

    /**
     * A null listener is allowed; the buttons then only dismiss the dialog.
     */
    public CleanWxDeleteDialog(Context context, DialogListener dialogListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_wx_delete);
        setCanceledOnTouchOutside(false);
        mContext = context;
        mTv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        mTv_dialog_top_content = (TextView) findViewById(R.id.tv_dialog_top_content);
        mTv_text1 = (TextView) findViewById(R.id.tv_text1);
        mCb_photo_inner = (CheckBox) findViewById(R.id.cb_photo_inner);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        this.dialogListener = dialogListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            if (dialogListener != null) {
                // The listener runs before dismiss, so it can still read the dialog's views.
                dialogListener.sure();
            }
            dismiss();
        } else if (v.getId() == R.id.btn_cancle) {
            if (dialogListener != null) {
                dialogListener.cancel();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setBtnSureHighlight(boolean btnSureHighlight) {
        isBtnSureHighlight = btnSureHighlight;
        if (!isBtnSureHighlight) {
            btn_sure.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Null or empty text keeps the layout's default label; the String setters below treat empty
     * input the same way.
     */
    public void setBtnSureText(String btnText) {
        if (!TextUtils.isEmpty(btnText)) {
            btn_sure.setText(btnText);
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

    /**
     * Unlike the String overload, this sets styled text with no emptiness check.
     */
    public void setDialogContent(Spanned content) {
        mTv_dialog_top_content.setText(content);
    }

    public interface DialogListener {
        void sure();

        void cancel();
    }
}
