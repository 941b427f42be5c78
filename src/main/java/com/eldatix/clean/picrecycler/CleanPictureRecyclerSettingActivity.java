/*
 * Settings screen that switches the picture recycler on or off, keeping the state under the
 * "clean_open_photo_recycler" preference. Turning it on saves true at once. Turning it off saves
 * false at once when the recycler folder is empty or missing. Otherwise a confirm dialog appears:
 * confirming deletes the folder's contents in the background and saves false, while cancelling
 * puts the toggle back on. Leaving the screen while the feature is off posts
 * "close_photo_recycler", which closes the recycler list screen.
 */
package com.eldatix.clean.picrecycler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanFeedBackActivity;
import app.util.FileUtil2;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import app.stats.EventReporter;

import de.greenrobot.event.EventBus;

import java.io.File;

public class CleanPictureRecyclerSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Guards the toggle listener. cancel() sets it to false before it re-checks the toggle itself,
     * so that re-entrant callback does nothing, and the end of every callback sets it back to
     * true.
     */
    public boolean enabled = true;
    public CleanWxDeleteDialog deleteDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_recycler_setting;
    }

    @Override
    public void initViewAndData() {
        TextView titleView = obtainView(R.id.tv_title);
        titleView.setText(R.string.menu_setting);
        obtainView(R.id.rl_back).setOnClickListener(this);

        ToggleButton toggleButton = obtainView(R.id.tb_open);
        boolean isOpen = PrefsCleanUtil.getInstance().getBoolean("clean_open_photo_recycler", false);
        toggleButton.setChecked(isOpen);

        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Logger.i(Logger.TAG,"devlog", "CleanPictureRecyclerSettingActivity---onCheckedChanged --53-- " + isChecked);
                if(enabled) {
                    if (isChecked) {
                        EventReporter.onEvent(CleanPictureRecyclerSettingActivity.this, "clean_picture_recyclebin_open");
                        PrefsCleanUtil.getInstance().putBoolean("clean_open_photo_recycler", true);
                    } else {
                        // The recycler folder under external storage whose contents decide whether
                        // the off switch needs confirmation.
                        String filePath = Environment.getExternalStorageDirectory() + "/angogo/com.eldatix.toutiao/picrecycler";
                        final File file = new File(filePath);
                        // File.list() returns null when the path is not a directory or cannot be
                        // read, so a missing folder takes the else branch and simply saves false.
                        if(file.list() != null && file.list().length > 0) {
                            if (deleteDialog == null) {
                                deleteDialog = new CleanWxDeleteDialog(CleanPictureRecyclerSettingActivity.this, new CleanWxDeleteDialog.DialogListener() {
                                    @Override
                                    public void cancel() {
                                        deleteDialog.dismiss();
                                        // Example: cancel sets the guard to false,
                                        // setChecked(true) calls the listener with isChecked true,
                                        // that call is skipped, and the guard resets to true, so
                                        // the preference stays true.
                                        enabled= false;
                                        toggleButton.setChecked(true);
                                    }

                                    @Override
                                    public void sure() {
                                        deleteDialog.dismiss();
                                        // Each top-level entry of the folder is deleted on a
                                        // background task, and the preference is set to false
                                        // without waiting for it to finish.
                                        ThreadTaskUtil.executeNormalTask("11", new Runnable() {
                                            @Override
                                            public void run() {
                                                File[] files = file.listFiles();
                                                for (File file : files) {
                                                    FileUtil2.deleteFileAndFolder(file);
                                                }
                                            }
                                        });
                                        PrefsCleanUtil.getInstance().putBoolean("clean_open_photo_recycler", false);
                                    }
                                });
                                deleteDialog.setDialogTitle(getString(com.seldeno.next.R.string.kindly_reminder));
                                deleteDialog.setBtnSureText(getString(R.string.clean_alert_dialog_confirm));
                                deleteDialog.setCanceledOnTouchOutside(false);
                            }
                            // The message is set on every show, while the dialog itself is built
                            // only once.
                            deleteDialog.setDialogContent(getString(R.string.picture_recycler_close_tip));
                            deleteDialog.show();
                        }else{
                            PrefsCleanUtil.getInstance().putBoolean("clean_open_photo_recycler", false);
                        }
                    }
                }
                enabled = true;
            }
        });

        // The header's text slot is reused as a feedback label, and its container rl_ad opens the
        // feedback screen.
        TextView tvContent = (TextView) findViewById(R.id.tv_business_ap_content);
        tvContent.setText(R.string.button_feedback);
        tvContent.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CleanPictureRecyclerSettingActivity.this, CleanFeedBackActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both the back arrow and the system back key come here; if the recycler is now off, the
        // list screen is told to finish before this one closes.
        boolean isOpen = PrefsCleanUtil.getInstance().getBoolean("clean_open_photo_recycler", false);
        if(!isOpen) {
            EventBus.getDefault().post("close_photo_recycler");
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
