/*
 * Shows the intro screen for notification cleaning: it sends the user to the system
 * notification-listener settings and, once access is granted, moves on to
 * CleanNotifyCleanActivity. During setup, if the stored flag "clean_notify_anim_show_dialog" is
 * true, it shows a dialog saying the permission was lost and disables the clean button until the
 * dialog is clicked or dismissed; otherwise it plays five item animations. The dialog button and
 * the clean button both open the settings screen and then show CleanNotifyPremissionView; on OPPO
 * devices they show it only when getAppOps returns true. onResume checks the permission each time
 * the screen returns, so coming back from settings with access granted starts NotifyCleanService
 * and forwards to the cleaning screen.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.service.NotifyCleanService;
import app.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ServiceUtil;
import com.eldatix.clean.view.CleanNotifyPremissionView;
import com.eldatix.clean.view.DialogOneBtn;
import com.eldatix.toutiao.R;

import app.stats.EventReporter;

public class CleanNotifyCleanFirstActivity extends BaseActivity implements View.OnClickListener {

    public Button fastCleanButton;
    public ImageView itemImage1, itemImage2, itemImage3, itemImage4, doneImage;
    public TextView btnText;
    public final int initialState = 0;
    public String comeFrom = "";
    /**
     * Both intent values start as "", but getStringExtra sets them to null when the intent lacks
     * the extra.
     */
    public String content="";//启动通知栏清理时携带的信息


    @Override
    public int getContentViewId() {
        return R.layout.activity_notify_first;
    }



    @Override
    public void initViewAndData() {
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            content = getIntent().getStringExtra("clean_content");
        }
        setBackTitle(getString(R.string.clean_notify_clean));
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        btnText = (TextView) obtainView(R.id.tv_btn_text);
        btnText.setText(getString(R.string.clean_finish_clean));
        fastCleanButton.setOnClickListener(this);
        itemImage1 = (ImageView) obtainView(R.id.iv_first_item1);
        itemImage2 = (ImageView) obtainView(R.id.iv_first_item2);
        itemImage3 = (ImageView) obtainView(R.id.iv_first_item3);
        itemImage4 = (ImageView) obtainView(R.id.iv_first_item4);
        doneImage = (ImageView) obtainView(R.id.iv_item_done);

        // The stored flag chooses between the permission-lost dialog and the intro animation; it
        // defaults to false, which gives the animation.
        if (PrefsCleanUtil.getInstance().getBoolean("clean_notify_anim_show_dialog", false)) {
            DialogOneBtn failedDialog = new DialogOneBtn(CleanNotifyCleanFirstActivity.this, new DialogOneBtn.DialogListener() {

                @Override
                public void doDismiss(boolean isAddWhiteList) {
                    fastCleanButton.setEnabled(true);

                }

                @Override
                public void doClick() {
                    // The new-user click event is reported only once: the key defaults to true and
                    // is set to false on the first click. prefKeySuffix is added to the key.
                    if(PrefsCleanUtil.getInstance().getBoolean("clean_last_send_too_much_wx_garbage_new_user" + CleanAppApplication.prefKeySuffix, true)){
                        PrefsCleanUtil.getInstance().putBoolean("clean_last_send_too_much_wx_garbage_new_user" + CleanAppApplication.prefKeySuffix,false);
                        EventReporter.onEvent(CleanNotifyCleanFirstActivity.this, "clean_noticeboardclean_bootpage_newuser_cleanup_click");
                    }
                    // Re-enables the clean button that was disabled while the dialog was up.
                    fastCleanButton.setEnabled(true);
                    Intent intent;
                    if (android.os.Build.VERSION.SDK_INT >= 22) {
                        intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    } else {
                        intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    }
                    // Starting settings is wrapped in a try, so a device without that settings
                    // screen only prints a stack trace and the guide view is still shown.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On OPPO devices the guide view appears only when AppUtil.getAppOps returns
                    // true; on every other device it always appears.
                    if (PhoneSystemUtils.getInstance().IsOPPO()) {
                        if (AppUtil.getAppOps(CleanNotifyCleanFirstActivity.this)) {
                            CleanNotifyPremissionView premissionView = new CleanNotifyPremissionView();
                            premissionView.show();
                        }
                    } else {
                        CleanNotifyPremissionView premissionView = new CleanNotifyPremissionView();
                        premissionView.show();
                    }
                }
            });
            failedDialog.setDialogTitle(getString(R.string.clean_notify_permission_lost));
            failedDialog.setDialogContent(getString(R.string.clean_function_of_notify_clean_is_lost_suggest_to_fix));
            failedDialog.setDialogBtnText(getString(R.string.clean_fix_it_now));
            failedDialog.setDialogBtnTextColor(getResources().getColor(R.color.clean_theme_color));
            // Outside touches cannot close the dialog, and the clean button stays disabled until
            // doDismiss or doClick enables it again.
            failedDialog.setCanceledOnTouchOutside(false);
            fastCleanButton.setEnabled(false);
            // A failure to show the dialog is caught and only printed. In that case the clean
            // button stays disabled, because only the dialog's callbacks enable it.
            try {
                failedDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Each view gets its own animation resource. The four item images become invisible
            // when their animations end, and the done image becomes visible when its animation
            // ends.
            Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.clean_notify_first_item1);
            Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.clean_notify_first_item2);
            Animation anim3 = AnimationUtils.loadAnimation(this, R.anim.clean_notify_first_item3);
            Animation anim4 = AnimationUtils.loadAnimation(this, R.anim.clean_notify_first_item4);
            Animation anim5 = AnimationUtils.loadAnimation(this, R.anim.clean_notify_first_item_done);
            // setAnimation only attaches the animation; it starts when the view is next drawn, not
            // right away.
            itemImage1.setAnimation(anim1);
            itemImage2.setAnimation(anim2);
            itemImage3.setAnimation(anim3);
            itemImage4.setAnimation(anim4);
            doneImage.setAnimation(anim5);

            anim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the first item after its animation, so it does not snap back into
                    // place.
                    itemImage1.setVisibility(View.INVISIBLE);
                }
            });

            anim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the second item after its animation, in the same way as the first.
                    itemImage2.setVisibility(View.INVISIBLE);
                }
            });

            anim3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the third item after its animation, in the same way as the first.
                    itemImage3.setVisibility(View.INVISIBLE);
                }
            });

            anim4.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the fourth item after its animation, in the same way as the first.
                    itemImage4.setVisibility(View.INVISIBLE);
                }
            });

            anim5.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Reveals the done image only after its animation, once the items are gone.
                    doneImage.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                // A repeated quick click is only tracked and then ignored, so the settings screen
                // is not opened twice.
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The click event is reported before the settings screen opens, on every accepted
                // click.
                EventReporter.onEvent(this, "clean_noticeboardclean_bootpage_cleanup_click");
                Intent intent;
                if (android.os.Build.VERSION.SDK_INT >= 22) {
                    intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                } else {
                    intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                }
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The same OPPO rule as in the dialog applies: on OPPO the guide needs getAppOps
                // to return true, while other devices always get it.
                if (PhoneSystemUtils.getInstance().IsOPPO()) {
                    if (AppUtil.getAppOps(CleanNotifyCleanFirstActivity.this)) {
                        CleanNotifyPremissionView premissionView = new CleanNotifyPremissionView();
                        premissionView.show();
                    }
                } else {
                    CleanNotifyPremissionView premissionView = new CleanNotifyPremissionView();
                    premissionView.show();
                }
                break;
        }
        // Tracks every click that gets past the quick-click check, including clicks on views other
        // than the clean button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each resume, including the first one, so a user who already has the
        // permission moves on immediately.
        if (AppUtil.isNotifyPermissionEnabled()) {
            ServiceUtil.startServiceCompat(CleanNotifyCleanFirstActivity.this, NotifyCleanService.class, false, CleanNotifyCleanFirstActivity.class);
            // Stores the switch as on, so the notification-clean feature is recorded as enabled.
            PrefsCleanUtil.getInstance().putBoolean("clean_notify_clean_switch", true);
            Intent intent = new Intent(this, CleanNotifyCleanActivity.class);
            startActivity(intent);
            // Finishing here means that pressing back on the cleaning screen does not return to
            // this intro.
            finish();
        }
    }
}
