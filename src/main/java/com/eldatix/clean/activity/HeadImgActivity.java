package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eldatix.toutiao.R;

import ad.business.PutDataView;
import app.core.base.business.DataUpdater;
import de.greenrobot.event.EventBus;

/**
 * Changes the profile picture: the system picture picker opens at once; the picked picture is sent
 * as the profile's "headImg" field. The profile screen shows its upload dialog on "show_dialog"
 * and reloads on "update_headimg".
 */
public class HeadImgActivity extends Activity implements PutDataView {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (Exception e) {
            Toast.makeText(this, R.string.update_data_fail, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        EventBus.getDefault().post("show_dialog");
        new DataUpdater().updateData(this, this, "headImg", data.getData().toString());
    }

    @Override
    public void putDataSuccess() {
        EventBus.getDefault().post("update_headimg");
        finish();
    }

    @Override
    public void putDataFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post("update_headimg");
        finish();
    }
}
