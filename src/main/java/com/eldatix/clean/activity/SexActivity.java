/*
 * Lets the user pick a sex and saves the pick only when it differs from the current one. initData
 * reads the localized label from the "getSex" extra and checks the matching radio button. Each
 * radio click compares the pick with that label: it either sends "1" (man) or "2" (woman) through
 * DataUpdater, or just closes. Tapping the cancel image or the outer layout closes without saving.
 */
package com.eldatix.clean.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

import app.core.base.business.DataUpdater;
import ad.business.PutDataView;

public class SexActivity extends BaseActivity implements PutDataView, View.OnClickListener {
	public RadioGroup sexGroup;
	public RadioButton manRadio, womanRadio;
	public ImageView cancelImg;
	public RelativeLayout sexLayout;
	/**
	 * Holds the label received from the caller. The click handler compares it with the woman
	 * string resource to decide whether a pick is a change.
	 */
	public  String sexValue = null;

	public boolean isWoman = false;

	public DataUpdater dataUpdater;

	/**
	 * Description 绑定view
	 */
	private void bindViews() {

		sexGroup = (RadioGroup) findViewById(R.id.radioGroup);
		manRadio = (RadioButton) findViewById(R.id.man_radiobtn);
		womanRadio = (RadioButton) findViewById(R.id.wowen_radiobtn);
		sexLayout = (RelativeLayout) findViewById(R.id.sex_rlyt);
		cancelImg = (ImageView) findViewById(R.id.cancle_img);
	}

	private void exitActivity() {
		finish();
	}

	/**
	 * Description 绑定Listener
	 */
	private void bindListeners() {
		cancelImg.setOnClickListener(SexActivity.this);
		sexLayout.setOnClickListener(SexActivity.this);
		manRadio.setOnClickListener(SexActivity.this);
		womanRadio.setOnClickListener(SexActivity.this);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_sex_choice;
	}

	/**
	 * Description 初始化界面数据
	 */
	private void initData() {
		if(getIntent().getExtras() != null){
			sexValue = getIntent().getExtras().getString("getSex");
			if (sexValue != null) {
				// Uses contains rather than equals. Any value that does not contain the woman
				// label, including the man label, checks the man button.
				if (sexValue.contains(getString(R.string.update_sex_woman))) {
					manRadio.setChecked(false);
					womanRadio.setChecked(true);
					isWoman = true;
				} else {
					manRadio.setChecked(true);
					womanRadio.setChecked(false);
					isWoman = false;
				}
			} else {
				// With no current value, no button is checked; only focusability changes.
				womanRadio.setFocusable(false);
				manRadio.setFocusable(true);
				isWoman = false;
			}
		}


	}

	@Override
	public void initViewAndData() {
		bindViews();
		initData();
		bindListeners();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.man_radiobtn:  //男
				isWoman = false;
				// Saves "1" only when the current value is exactly woman. When it is man or null,
				// the click just closes, so a first pick of man when sexValue is null exits
				// without saving.
				if (getString(R.string.update_sex_woman).equals(sexValue)) {
					dataUpdater = new DataUpdater();
					dataUpdater.updateData(this, this, "sex", "1");
				}else{
					exitActivity();
				}

				break;
			case R.id.wowen_radiobtn:  //女
				isWoman = true;
				// Saves "2" whenever the current value is not exactly woman, including null, so a
				// first pick of woman is saved.
				if (!getString(R.string.update_sex_woman).equals(sexValue)) {
					dataUpdater = new DataUpdater();
					dataUpdater.updateData(this, this, "sex", "2");
				}else{
					exitActivity();
				}
				break;
			case R.id.cancle_img:
				exitActivity();
				break;
			case R.id.sex_rlyt:
				exitActivity();
				break;
			default:
				break;
		}
		// Still runs after exitActivity, since finish only schedules the close.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}




	@Override
	public void putDataFail(String msg) {
		Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void putDataSuccess() {
		Toast.makeText(this,getString(R.string.update_data_success),Toast.LENGTH_SHORT).show();
		// Closes after success. A failure leaves the screen open with its toast.
		exitActivity();
	}
}
