/*
 * Lets the user edit an email address and submit it. The field is prefilled from the getEmail
 * extra, and email mirrors the edit text after every change. The top-bar confirm button checks
 * email before DataUpdater sends it under the key "email". The outcome returns through
 * putDataSuccess or putDataFail.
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

import ad.business.PutDataView;
import app.core.base.business.DataUpdater;

import app.util.AppUtil;

import java.util.regex.Pattern;

/**
 * Email
 */
public class CleanEmailActivity extends BaseActivity implements PutDataView, View.OnClickListener {
    public EditText emailEdit;

    public TextView confirmView;

    public String email = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_email;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(R.string.account_email);
        // bindViews must run first because initData and setListeners both use the views.
        bindViews();
        initData();
        setListeners();
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        confirmView.setOnClickListener(this);
        // Places the cursor after any prefilled text. initData set that text before the watcher
        // existed, so it assigned email directly.
        emailEdit.setSelection(emailEdit.getText().length());
        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        emailEdit.setFocusable(true);
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                email = emailEdit.getText().toString();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (getIntent().getExtras() != null) {
            email = getIntent().getExtras().getString("getEmail");
            emailEdit.setText(email);
        }

    }

    @Override
    public void finish() {
        // Hides the keyboard on every close, including the one after a successful update.
        AppUtil.hideSoftInput(this);
        super.finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_topBar_right) {
            // Empty input shows a toast and stops; this includes null when no extra was given and
            // nothing was typed.
            if (TextUtils.isEmpty(email)) {
                Toast.makeText(this, getString(R.string.update_data_empty), Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            String regex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            if (!Pattern.matches(regex, email)) {
                Toast.makeText(this, getString(R.string.clean_email_notaddress), Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            DataUpdater userInfoLoader = new DataUpdater();
            userInfoLoader.updateData(this, CleanEmailActivity.this, "email", email);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        emailEdit = (EditText) findViewById(R.id.modify_nick_name_edit);
        confirmView = (TextView) findViewById(R.id.bt_topBar_right);
    }

    @Override
    public void putDataSuccess() {
        Toast.makeText(this, getString(R.string.update_data_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void putDataFail(String errorMessage) {
        // The screen stays open on failure so the user can correct the address and submit again.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
