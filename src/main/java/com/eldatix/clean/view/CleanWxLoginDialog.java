/*
 * Shows a login prompt with a single tappable row and reports a tap or a back press to a
 * DialogListener. A tap disables the row so repeated taps don't call sure() again; the row is
 * tapped again only after a caller invokes onResume. Back runs the default Dialog handling before
 * calling back().
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

public class CleanWxLoginDialog extends Dialog implements View.OnClickListener {
    public Context mContext;
    public LinearLayout btn_sure;
    public DialogListener dialogListener;

    public CleanWxLoginDialog(Context context, DialogListener dialogListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_wx_login);
        setCanceledOnTouchOutside(false);
        mContext = context;
        btn_sure = (LinearLayout) findViewById(R.id.ll_button);
        btn_sure.setOnClickListener(this);
        this.dialogListener = dialogListener;
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, so back() is called after the dialog has been
        // cancelled, if it is cancelable.
        super.onBackPressed();
        if (dialogListener != null) {
            dialogListener.back();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.ll_button) {
            if (dialogListener != null) {
                // Disabled only when a listener exists, so with no listener a tap does nothing and
                // the row stays clickable.
                btn_sure.setClickable(false);
                dialogListener.sure();
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dialog has no onResume callback of its own; this runs only when a caller invokes it, for
     * example when the host screen resumes after login.
     */
    public void onResume() {
        if (btn_sure != null)
            btn_sure.setClickable(true);
    }

    public interface DialogListener {
        void sure();

        void back();
    }
}
