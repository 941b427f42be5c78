/*
 * Lets the user edit a province, city and district, optionally prefilled from a City passed in the
 * launching intent, and saves them as one hyphen-joined address string. The OK click checks the
 * three fields in order, then saveAddress hands the string to a DataUpdater along with this
 * activity, which implements PutDataView. putDataSuccess closes the screen, while putDataFail only
 * shows the message so the user can retry.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.entity.City;
import com.eldatix.toutiao.R;

import app.core.base.business.DataUpdater;
import ad.business.PutDataView;

public class CitySelectActivity extends BaseActivity implements PutDataView, View.OnClickListener {
    public EditText provinceEdit, cityEdit, districtEdit;
    /**
     * Created anew on each save, so it refers only to the latest request.
     */
    public DataUpdater addressUpdater;



    @Override
    public int getContentViewId() {
        return R.layout.activity_select_city;
    }

    private void saveAddress() {
        // Empty fields become the literal 未知 (unknown), so the joined string always has three
        // parts.
        if (TextUtils.isEmpty(provinceEdit.getText())) {
            provinceEdit.setText("未知");
        }
        if (TextUtils.isEmpty(cityEdit.getText())) {
            cityEdit.setText("未知");
        }
        if (TextUtils.isEmpty(districtEdit.getText())) {
            districtEdit.setText("未知");
        }
        // Hyphens inside each part are removed because the hyphen is the separator: province
        // Guang-dong, city Shenzhen and district Nan-shan give Guangdong-Shenzhen-Nanshan.
        String address = provinceEdit.getText().toString().replaceAll("-", "") + "-" + cityEdit.getText().toString().replaceAll("-", "") + "-" + districtEdit.getText().toString().replaceAll("-", "");
        addressUpdater = new DataUpdater();
        // The outcome comes back through putDataSuccess or putDataFail below.
        addressUpdater.updateData(this, this, "address", address);
    }







    @Override
    public void initViewAndData() {
        provinceEdit = findViewById(R.id.et_province);
        cityEdit = findViewById(R.id.et_city);
        districtEdit = findViewById(R.id.et_district);
        ImageView canc = findViewById(R.id.cancle_img);
        Button btnOk = findViewById(R.id.btn_ok);
        canc.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        Intent intent = getIntent();
        // Prefill is optional; with no intent or no city extra, the fields keep whatever the
        // layout defines.
        if (null != intent) {
            City city = intent.getParcelableExtra("city");
            if (null != city) {
                provinceEdit.setText(city.getProvince());
                cityEdit.setText(city.getCity());
                districtEdit.setText(city.getDistrict());
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_ok:
                // Fields are checked after trimming, so whitespace-only input counts as empty; the
                // first empty field in province, city, district order shows its toast and stops
                // the save.
                if (TextUtils.isEmpty(provinceEdit.getText().toString().trim())) {
                    Toast.makeText(this, "请输入省份", Toast.LENGTH_SHORT).show();
                    // Tracked here because the early return skips the tracking call at the end of
                    // the method.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (TextUtils.isEmpty(cityEdit.getText().toString().trim())) {
                    Toast.makeText(this, "请输入城市", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (TextUtils.isEmpty(districtEdit.getText().toString().trim())) {
                    Toast.makeText(this, "请输入区/县", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The screen stays open until the save reports success.
                saveAddress();

                break;

            case R.id.cancle_img:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void putDataFail(String message) {
        // The activity stays open so the user can correct the input and press OK again.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void putDataSuccess() {
        Toast.makeText( this, getString(R.string.update_data_success), Toast.LENGTH_SHORT).show();
        finish();
    }
}
