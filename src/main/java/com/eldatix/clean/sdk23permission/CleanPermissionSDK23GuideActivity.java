package com.eldatix.clean.sdk23permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

import app.permission.PermissionUtils;
import app.util.ActivityNavigator;
import app.util.AppUtil;

/**
 * Overlay telling the user which permissions to switch on in system settings. Tapping the root or
 * outside the window closes it.
 */
public class CleanPermissionSDK23GuideActivity extends BaseActivity {

    public String[] permissions;
    public String htmlLine1 = "";
    public String htmlLine2 = "";

    /**
     * Only "KEY_PARAM1" is set here. The textLine1/textLine2 extras are read but not set by this
     * entry point, so it always gets the generated text.
     */
    public static void start(Context context, String[] permissions) {
        Intent intent = new Intent(context, CleanPermissionSDK23GuideActivity.class);
        intent.putExtra("KEY_PARAM1", permissions);
        ActivityNavigator.startGuideActivity(context, intent, Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_NEW_TASK, AppUtil.getAppOps(context));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_permission_sdk23_guide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            getWindow().setAttributes(winParams);
        }
        //居中
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        winParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(winParams);
        //宽度全屏
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                CleanPermissionSDK23GuideActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // With no extras, permissions stays null and the generated text is built from that null
        // array.
        if (getIntent() != null && getIntent().getExtras() != null) {

            permissions = getIntent().getStringArrayExtra("KEY_PARAM1");
            htmlLine1 = getIntent().getExtras().getString("textLine1", "");
            htmlLine2 = getIntent().getExtras().getString("textLine2", "");
        }

        TextView tv_step_01 = findViewById(R.id.tv_step_01);
        TextView tv_step_02 = findViewById(R.id.tv_step_02);
        // Both custom lines must be non-empty. If either is empty, both lines fall back to the
        // generated text.
        if (!TextUtils.isEmpty(htmlLine1) && !TextUtils.isEmpty(htmlLine2)) {
            // 使用传入的指引文字
            tv_step_01.setText(Html.fromHtml(htmlLine1));
            tv_step_02.setText(Html.fromHtml(htmlLine2));
        } else {
            tv_step_01.setText(Html.fromHtml("<font color='#333333'>点击</font>  <font color='#32bd7b'>[权限]</font>  "));
            StringBuffer buffer = new StringBuffer();
            buffer.append("<font color='#333333'>点击</font>  <font color='#32bd7b'>[");

            // Only storage and phone are named, joined by "、" when both are present. With neither,
            // the brackets are empty, e.g. "[]".
            int permissionNum = 0;
            // Only the first entry of each permission group is looked for. A request holding
            // another member of the group does not match.
            if (PermissionUtils.isContainPermission(permissions, PermissionUtils.STORAGE_PERMISSIONS[0])) {
                buffer.append("存储");
                permissionNum++;
            }
            if (PermissionUtils.isContainPermission(permissions, PermissionUtils.PHONE_PERMISSIONS[0])) {
                if (permissionNum > 0) {
                    buffer.append("、");
                }
                buffer.append("电话");
                permissionNum++;
            }
            buffer.append("]</font>  <font color='#333333'>并开启</font>");
            tv_step_02.setText(Html.fromHtml(buffer.toString()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // ACTION_OUTSIDE is delivered only if the window watches outside touches. Otherwise only
        // rl_root dismisses the overlay.
        if (MotionEvent.ACTION_OUTSIDE == action) {
            finish();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Placed in finish so every close path skips the exit animation, including the outside
        // touch and the root tap.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }
}
