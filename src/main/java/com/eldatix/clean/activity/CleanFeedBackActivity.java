/*
 * Collects a feedback message and a contact string, checks them, and posts them through
 * HttpClientController, closing the screen when the server answers with status 200.
 * initViewAndData runs setupViews, which finds the views and then binds the submit button to
 * onClick. onClick validates the input, shows the spinner and then calls submitFeedback. Its
 * anonymous callbacks reach the fields and the dialog through the static helpers. progressDialog
 * is the shared state: it must be shown before the request goes out, so that the success, error
 * and exception paths have one to dismiss.
 */
package com.eldatix.clean.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.CleanConfigKeys;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CleanFeedBackActivity extends BaseActivity implements View.OnClickListener {

	public EditText feedbackEdit;
	public EditText feedbackMsg;
	public Button fastCleanButton;
	/**
	 * Null whenever no dialog has been built or after dismissDialog has closed one.
	 */
	public ProgressDialog progressDialog;

	@Override
	public int getContentViewId() {
		return R.layout.activity_feedback;
	}

	@Override
	public void initViewAndData() {

		((TextView) findViewById(R.id.tv_btn_text)).setText(getString(R.string.clean_commit_advise));
		setupViews();
		// Panning keeps the focused input visible above the soft keyboard instead of resizing the
		// layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	private void initViews() {
		feedbackMsg = findViewById(R.id.feedback_msg);
		fastCleanButton = findViewById(R.id.btn_fastclean);
		feedbackEdit = findViewById(R.id.feedback_edit);
		// Pre-fills the same fixed phrase that onClick checks for, so with this flag one tap on
		// the button opens the test screen.
		if (CleanConfigKeys.legacyFlagY) {
			feedbackEdit.setText("出来吧神龙");
		}
		setBackTitle(R.string.clean_feedback_title);
	}

	private void bindListeners() {
		fastCleanButton.setOnClickListener(this);
	}

	private void showDialog() {
		// Repeated taps while a request is pending reuse the visible spinner instead of stacking a
		// new one.
		if (isDialogShowing()) {
			return;
		}

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(CleanAppApplication.getInstance().getResources().getString(R.string.clean_submit_message));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		// If show fails, the failure is only printed; progressDialog stays assigned but reports
		// not showing, so dismissDialog leaves it alone.
		try {
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static EditText getFeedbackEdit(CleanFeedBackActivity activity) {
		return activity.feedbackEdit;
	}

	public static EditText getFeedbackMsg(CleanFeedBackActivity activity) {
		return activity.feedbackMsg;
	}

	public static void dismissDialogOf(CleanFeedBackActivity activity) {
		activity.dismissDialog();
	}

	public boolean isEmail(String strEmail) {
		Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher m = pattern.matcher(strEmail);
		return m.matches();
	}

	@Override
	public void onBackPressed() {
		AppUtil.hideSoftInput(this);
		super.onBackPressed();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.btn_fastclean) {

			String edittext = feedbackEdit.getText().toString();
			String contact = feedbackMsg.getText().toString();
			// This check runs before the empty checks, so the fixed phrase opens
			// CleanTestControlerActivity and nothing is submitted.
			if (("出来吧神龙").equals(edittext)) {
				startActivity(new Intent(this, CleanTestControlerActivity.class));
				// Each early return tracks the click itself, because returning skips the call at
				// the end of the method.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (TextUtils.isEmpty(edittext)) {
				Toast.makeText(this, R.string.clean_submit_text, Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else if (TextUtils.isEmpty(contact)) {
				Toast.makeText(this, R.string.clean_submit_no_msg, Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			} else if (!isElevenDigits(contact) && !isEmail(contact) && !isShortNumber(contact)) {
				Toast.makeText(this, R.string.clean_submit_text_error, Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			showDialog();
			// 提交数据
			submitFeedback(edittext, contact);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void setupViews() {
		initViews();
		bindListeners();
	}

	private boolean isDialogShowing() {
		return progressDialog != null && progressDialog.isShowing();
	}

	private void dismissDialog() {
		if (isDialogShowing()) {
			progressDialog.dismiss();
			// Clearing the field lets the next showDialog build a fresh dialog.
			progressDialog = null;
		}
	}

	private boolean isElevenDigits(String content) {
		// Only a contact of exactly 11 digits passes.
		if (content.length() == 11 && content.matches("[0-9]{11}")) {
			return true;
		}

		return false;
	}

	private boolean isShortNumber(String content) {
		boolean result = false;

		// The alternatives together accept a whole string of 5 to 11 digits: "1234" and a 12-digit
		// string both fail.
		Pattern pattern = Pattern.compile("[0-9]{5}|[0-9]{6}|[0-9]{7}|[0-9]{8}|[0-9]{9}|[0-9]{10}|[0-9]{11}");
		Matcher matcher = pattern.matcher(content);
		result = matcher.matches();

		return result;
	}

	private void submitFeedback(String params_content, String params_connect) {
		// The log report is sent before the feedback, whatever the feedback request's outcome.
		HttpClientController.reportUserCmLog();
		try {
			HttpClientController.submitFeedBack(params_content, params_connect, new HttpClientController.RequestResultListener() {
				@Override
				public <T extends BaseResponseData> void onSuccess(T responseObject) {

					// The dialog is dismissed before the response is checked, so a null response
					// leaves the screen open with no toast.
					dismissDialogOf(CleanFeedBackActivity.this);
					if (responseObject == null) {
						return;
					}
					// Only status 200 clears both fields and finishes; any other status shows an
					// error toast and keeps the typed text for a retry.
					if (responseObject.getStatus() == 200) {
						getFeedbackMsg(CleanFeedBackActivity.this).setText("");
						getFeedbackEdit(CleanFeedBackActivity.this).setText("");
						Toast.makeText(CleanAppApplication.getInstance(), R.string.clean_submit_success, Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(CleanAppApplication.getInstance(), R.string.clean_submit_err, Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {

					dismissDialogOf(CleanFeedBackActivity.this);
					Toast.makeText(CleanAppApplication.getInstance(), R.string.clean_submit_err, Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
			dismissDialog();
			Toast.makeText(CleanAppApplication.getInstance(), R.string.clean_submit_err, Toast.LENGTH_SHORT).show();
		}
	}
}
