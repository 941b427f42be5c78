/*
 * A confirmation dialog with a title, a message, sure and cancel buttons and a checkbox row, which
 * does not close on outside touches. Each button tells the DialogListener when one is set and then
 * dismisses. Sure with the box ticked also stores isfrom in PreferenceUtils, as a key whose value
 * is isfrom itself, and hides the checkbox row. Every click is then reported to the Sensors
 * analytics helper.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

import app.util.PreferenceUtils;

public class CleanAllFileDeleteDialog extends Dialog implements View.OnClickListener {

	public Context mContext;
	public TextView mTv_dialog_title;
	public TextView mTv_dialog_top_content;
	public TextView mTv_text1;
	public Button btn_sure;
	public Button btn_cancle;
	public final CheckBox mCb_photo_inner;
	public DialogListener dialogListener;
	public RelativeLayout rl_notify;
	/**
	 * Used as both the key and the value when the checkbox choice is saved; "" + isfrom turns a
	 * null into the text "null".
	 */
	public String isfrom="";

	public void setFrom(String isfrom) {
		this.isfrom = isfrom;
	}

	public CleanAllFileDeleteDialog(Context context, DialogListener mDialogListener) {
		super(context, R.style.customClearDialogStyle);
		this.setContentView(R.layout.dialog_all_file_delete);
		this.setCanceledOnTouchOutside(false);
		this.mContext = context;
		
		mTv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		mTv_dialog_top_content = (TextView) findViewById(R.id.tv_dialog_top_content);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		mCb_photo_inner = (CheckBox) findViewById(R.id.cb_photo_inner);
		mTv_text1 = (TextView) findViewById(R.id.tv_text1);
		rl_notify = (RelativeLayout) findViewById(R.id.rl_notify);
		this.btn_cancle = (Button) findViewById(R.id.btn_cancle);
		this.btn_cancle.setOnClickListener(this);
		this.btn_sure.setOnClickListener(this);
		this.dialogListener = mDialogListener;
	}

    @SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			if (dialogListener != null) {
				dialogListener.cancel();
			}
			dismiss();
			break;
		case R.id.btn_sure:
			// Without a listener, sure only dismisses and nothing is saved.
			if (dialogListener != null) {
				if(mCb_photo_inner.isChecked()){
					PreferenceUtils.getInstance().putString(""+isfrom, ""+isfrom);
					rl_notify.setVisibility(View.GONE);
				}
				dialogListener.sure();
			}
			dismiss();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * A null or empty text keeps the label from the layout; the same rule applies to the title and
	 * the message setters.
	 */
	public void setBtnSureText(String content) {
		if (!TextUtils.isEmpty(content)) {
			btn_sure.setText(content);
		}
	}

	public String getIsfrom() {
		return isfrom;
	}

	/**
	 * Hides the checkbox row, so sure can no longer save a choice.
	 */
	public void setInvisiblecb(){
		rl_notify.setVisibility(View.GONE);
	}

	public void setDialogContent(String content) {
		if (!TextUtils.isEmpty(content)) {
			mTv_dialog_top_content.setText(content);
		}
	}

	public void setDialogTitle(String content) {
		if (!TextUtils.isEmpty(content)) {
			mTv_dialog_title.setText(content);
		}
	}

	public interface DialogListener {
		void sure();

		void cancel();
	}
	
}
