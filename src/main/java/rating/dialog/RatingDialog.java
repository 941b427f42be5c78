/*
 * Shows a full-screen star-rating dialog and routes the user by the chosen score. onCreate
 * inflates the layout, wires the rating bar and both buttons, records that the popup was shown,
 * and creates a MessageHandler. On confirm, a score strictly between 0 and 5 opens
 * CleanFeedBackActivity, exactly 5 sends the user to the app market, and 0 keeps the dialog open
 * with a prompt. Back and cancel both close through closeRating. A queued MSG_HIDE reaches the
 * dialog through a weak reference and hides the finger hint image.
 */
package rating.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanFeedBackActivity;
import com.eldatix.clean.view.CustomRatingBar;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.market.AppMarketUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class RatingDialog extends Dialog implements View.OnClickListener {

    /**
     * The only Message.what value that hideFinger acts on; pending copies are cleared when the
     * user confirms or closes.
     */
    public static final int MSG_HIDE = 1;

    public ImageView fingerImage;
    public CustomRatingBar ratingBar;
    public TextView cancelButton;
    public TextView confirmButton;

    public MessageHandler messageHandler;

    /**
     * Boxed bounds compared against the rating bar's float score. Each comparison unboxes to a
     * numeric compare, not a reference check.
     */
    public final Integer minStar = 0;
    public final Integer maxStar = 5;
    /**
     * Set in onCreate from getContext(); initViews and onClick use it, so both depend on onCreate
     * having run first.
     */
    public Context context;

    public RatingDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // On API level 28 only, uses reflection to set the mHasWindowFocus flag in the decor view
        // parent's mAttachInfo to true before normal dispatch. Any reflection failure is printed
        // and dispatch continues.
        if (Build.VERSION.SDK_INT == 28) {
            try {
                ViewParent parent = getWindow().getDecorView().getParent();
                Field mAttachInfo = parent.getClass().getDeclaredField
                        ("mAttachInfo");
                mAttachInfo.setAccessible(true);
                Object mAttachInfoObject = mAttachInfo.get(parent);
                Field mHasWindowFocus = mAttachInfoObject.getClass()
                        .getDeclaredField("mHasWindowFocus");
                mHasWindowFocus.setAccessible(true);
                mHasWindowFocus.set(mAttachInfoObject, true);
                boolean hasWindowFocus = (boolean) mHasWindowFocus.get
                        (mAttachInfoObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void initViews() {
        String appName = "清理大师会员版";
        TextView textTitle = (TextView) findViewById(R.id.rating_bar_head_title);
        textTitle.setText(context.getString(R.string.product_experience, appName));

        ratingBar = (CustomRatingBar) findViewById(R.id.star_rating_bar);
        ratingBar.setOnRatingChangeListener(new RatingChangeListener());
        // Starts at 0 stars, which the confirm button treats as not yet rated.
        ratingBar.setStarStep(0);

        fingerImage = (ImageView) findViewById(R.id.rating_bar_finger);
        cancelButton = (TextView) findViewById(R.id.rating_bar_bottom_cancel);
        confirmButton = (TextView) findViewById(R.id.rating_bar_bottom_confirm);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Records in preferences that the popup has been shown, every time the views are set up.
        PrefsUtil2.getInstance().putBoolean("clean_haoping_popup_show",true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_bar);
        context = getContext();

        initViews();
        // Created after initViews; closeRating and onClick call removeMessages on it, so it must
        // exist before either can run.
        messageHandler = new MessageHandler(this);
        messageHandler.removeMessages(MSG_HIDE);
        UmengAgent.onEvent("clean_stars_show");
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is consumed and routed through closeRating, so the close event is recorded the same
        // way as for the cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeRating();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rating_bar_bottom_cancel:
                closeRating();
                break;
            case R.id.rating_bar_bottom_confirm:
                // The raw float drives the branching below, while the rounded intStar is only
                // logged. For example, a score of 4.5 counts as below 5 and leads to feedback.
                float floatStar = ratingBar.getStarStep();
                int intStar = Math.round(floatStar);
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG,
                        "HaopingUtil getStarStep " + intStar);

                // Zero stars keeps the dialog open and shows a prompt instead.
                if (minStar == ratingBar.getStarStep()) {
                    Toast.makeText(getContext(), "先给清理大师会员版打分吧!", Toast.LENGTH_SHORT).show();
                } else {
                    messageHandler.removeMessages(MSG_HIDE);
                    // The dialog is dismissed before routing, so a fast repeat click on the 1–4
                    // star path closes it without opening feedback.
                    dismiss();
                    if (minStar < ratingBar.getStarStep() &&
                            ratingBar.getStarStep() < maxStar) {
                        if (AppUtil.isFastClick()) {
                            // The early return skips the tracking call at the end of onClick, so
                            // the click is tracked here as well.
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        UmengAgent.onEvent("clean_one_fourstar_users");
                        Intent intent = new Intent(context, CleanFeedBackActivity.class);
                        context.startActivity(intent);
                    } else if (maxStar == ratingBar.getStarStep()) {
                        UmengAgent.onEvent("clean_fivestars_users");
                        AppMarketUtil.getInstance().ratingMarketUmeng();
                        // 去市场评级
                        AppMarketUtil.getInstance().goToApplicationMarket(context,
                                CleanAppApplication.getInstance().getPackageName());
                    }
                }

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs the dialog's back handling and dismisses it, then clears any pending MSG_HIDE and
     * records the close event.
     */
    private void closeRating() {
        onBackPressed();
        dismiss();
        onCloseHook();

        messageHandler.removeMessages(MSG_HIDE);
        UmengAgent.onEvent("clean_stars_close");
    }

    private void onCloseHook() {
    }

    /**
     * Holds the dialog only through a WeakReference, so queued messages neither keep a dismissed
     * dialog alive nor reach it after it is collected.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<RatingDialog> dialogRef;

        public MessageHandler(RatingDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (dialogRef == null || dialogRef.get() == null) {
                return;
            }
            RatingDialog.dispatchMessage(dialogRef.get(), msg);
        }
    }

    /**
     * Any rating change hides the finger hint; the rounded star count is only logged.
     */
    public class RatingChangeListener implements CustomRatingBar.OnRatingChangeListener {
        @Override
        public void onRatingChange(float star) {
            int intStar = Math.round(star);
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG,
                    "HaopingUtil RatingChangeListener " + intStar);
            fingerImage.setVisibility(View.GONE);
        }
    }

    /**
     * Static bridge from the handler to the instance method, called only after the handler has
     * checked that the dialog still exists.
     */
    private static void dispatchMessage(RatingDialog dialog, Message msg) {
        dialog.hideFinger(msg);
    }

    /**
     * Ignores every what value other than MSG_HIDE.
     */
    private void hideFinger(Message msg) {
        switch (msg.what) {
            case MSG_HIDE:
                fingerImage.setVisibility(View.GONE);
                break;
            default:
        }
    }
}
