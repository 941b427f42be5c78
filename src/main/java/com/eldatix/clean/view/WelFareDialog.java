/*
 * Shows a full-screen welfare promo dialog with two touch targets, each logging its own event.
 * Close only dismisses; tapping the background dismisses first, then packs DRAW_CENTER_LINK, a
 * title string and flags into an Intent. That Intent goes to WebActionHandler.openUrl with the
 * application context, which outlives the dismissed dialog.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import app.stats.EventReporter;
import app.web.navigation.WebActionHandler;

public class WelFareDialog extends Dialog {
    public WelFareDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

   //活动链接
    public final static String    DRAW_CENTER_LINK   =  "http://active.welfare.example/turnplate3/index.html?activeid=6";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_dialog);
        // Touching outside also closes the dialog but logs no close event, unlike the close
        // button.
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.onEvent(EventReporter.WELFARE_DIALOG_CLOSE);
                dismiss();
            }
        });
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.onEvent(EventReporter.WELFARE_DIALOG_CLICK);
                WelFareDialog.this.dismiss();
                Intent intent = new Intent();
                intent.putExtra("webView",DRAW_CENTER_LINK);
                // The intent goes out with the application context rather than an activity, and
                // Android requires NEW_TASK to start an activity from such a context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("clean_is_get_gift",false);
                intent.putExtra("clean_browser_title", CleanAppApplication.getInstance().getResources().getString(R.string.draw_center_title));
                intent.putExtra("supportDeeplink",true);
                WebActionHandler.getInstance().openUrl(CleanAppApplication.getInstance(),intent);
            }
        });
    }
}
