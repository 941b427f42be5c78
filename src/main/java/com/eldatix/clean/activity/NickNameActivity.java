/*
 * Lets the user edit a nickname and save it through DataUpdater. initViewAndData finds the views,
 * fills the edit text from the "getNickName" extra, and then attaches the listeners. A TextWatcher
 * keeps the nickName field in step with the typed text. The top-bar right button sends that value
 * under the key "nickname". The PutDataView callbacks report the result in a toast and close the
 * screen on success.
 */
package com.eldatix.clean.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

import app.core.base.business.DataUpdater;
import ad.business.PutDataView;
import app.util.AppUtil;

public class NickNameActivity extends BaseActivity implements PutDataView,
		View.OnClickListener {
	public EditText nickNameEdit;
	/**
	 * Holds the latest nickname text. It is null until the extra or an edit sets it. The click
	 * handler refuses to submit while it is null or empty.
	 */
	public String nickName = null;
	public TextView confirmButton;
	public DataUpdater dataUpdater;

	/**
	 * Description 绑定view
	 */
	private void bindViews() {
		nickNameEdit = (EditText) findViewById(R.id.modify_nick_name_edit);
		confirmButton = (TextView) findViewById(R.id.bt_topBar_right);
	}

	/**
	 * Description 绑定Listener
	 */
	private void bindListeners() {
		confirmButton.setOnClickListener(NickNameActivity.this);
		// Moves the cursor after any text that initData filled in, so this must run after
		// initData.
		nickNameEdit.setSelection(nickNameEdit.getText().length());
		nickNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// When the field gains focus, asks the window to keep the soft keyboard shown.
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);// 显示输入法
				}
			}
		});
		nickNameEdit.setFocusable(true);
		nickNameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Copies the whole current text on every change, so a field the user clears
				// becomes "" and is rejected on submit.
				nickName = nickNameEdit.getText().toString();
			}
		});
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_nickname;
	}

	/**
	 * Description 初始化界面数据
	 */
	private void initData() {
		if (getIntent().getExtras() != null) {
			// Uses the same key that PersonalMessageActivity puts when it opens this screen.
			nickName = getIntent().getExtras().getString("getNickName");
			nickNameEdit.setText(nickName);
		}
	}

	@Override
	public void finish() {
		// Hides the keyboard before every finish, including the one after a successful update.
		AppUtil.hideSoftInput(this);
		super.finish();
	}

	@Override
	public void initViewAndData() {
		setBackTitle(R.string.nick_name);
		bindViews();
		// initData must run after bindViews, because it needs the edit view. It must also run
		// before bindListeners, because setSelection there depends on the text it sets.
		initData();
		bindListeners();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bt_topBar_right:
				// A null or empty nickname shows a toast and sends nothing.
				if(TextUtils.isEmpty(nickName)){
					Toast.makeText(this,getString(R.string.update_data_empty),Toast.LENGTH_SHORT).show();
				} else {
					// Builds a new DataUpdater on each confirm. This activity serves as both the
					// context and the PutDataView callback.
					dataUpdater = new DataUpdater();
					dataUpdater.updateData(this, this,"nickname", nickName);
				}
				break;
		}
		// Runs for every click, after the switch, whichever case matched.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void putDataFail(String msg) {
		Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void putDataSuccess() {
		Toast.makeText(this,getString(R.string.update_data_success),Toast.LENGTH_SHORT).show();
		// Closes only after success. A failure leaves the screen open with its message, so the
		// user can retry.
		finish();
	}
}
