package com.eldatix.clean.sdk23permission.lib.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.eldatix.toutiao.R;

import app.permission.core.host.RequestHost;
import app.permission.core.notify.PermissionResultNotifier;

/**
 * Invisible helper that asks the system for permissions, reports through PermissionResultNotifier
 * and closes without animation.
 */
public final class BridgeActivity extends Activity {

    public static final String TYPE_EXTRA_KEY = "KEY_TYPE";
    public static final String PERMISSIONS_EXTRA_KEY = "KEY_PERMISSIONS";

    /**
     * Type 2 is the only request type onCreate acts on. Any other type leaves the activity open
     * doing nothing.
     */
    public static void start(RequestHost host, String[] permissions) {
        Intent intent = new Intent(host.getContext(), BridgeActivity.class);
        intent.putExtra(TYPE_EXTRA_KEY, 2);
        intent.putExtra(PERMISSIONS_EXTRA_KEY, permissions);
        host.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the request is not sent again. The pending result still arrives in
        // onRequestPermissionsResult.
        if (savedInstanceState != null) {
            return;
        }

        Intent intent = getIntent();
        int type = intent.getIntExtra(TYPE_EXTRA_KEY, -1);
        if (type == 2) {
            requestPermissions(intent.getStringArrayExtra(PERMISSIONS_EXTRA_KEY), 2);
        }
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Any result, whatever its codes, counts as finished and is reported the same way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PermissionResultNotifier.send(this);
        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }

    /**
     * Back is swallowed so the activity cannot be left before a result is sent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽后退键
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionResultNotifier.send(this);

        finish();

        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }
}
