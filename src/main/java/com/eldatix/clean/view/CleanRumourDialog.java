/*
 * Shows a full-screen dialog from the dialog_rumour layout; its button or a touch outside its
 * content dismisses it.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

public class CleanRumourDialog extends Dialog {

    public Animation animation = null;


    public CleanRumourDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, so the views below exist only once the dialog is first
        // created.
        setContentView(R.layout.dialog_rumour);
        setCanceledOnTouchOutside(true);
        // The window is stretched to MATCH_PARENT both ways and the status bar is made
        // translucent, so the layout can draw beneath it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        findViewById(R.id.tv_btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

}
