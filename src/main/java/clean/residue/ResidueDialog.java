/*
 * Full-screen dialog that shows the dialog_residue layout over a translucent status bar. The back
 * key and the btn_apply button both dismiss the dialog and send the same Umeng event. The button
 * click is also passed on to Sensors Data auto-tracking.
 */
package clean.residue;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import app.stats.UmengAgent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.toutiao.R;

public class ResidueDialog extends Dialog {

    public ResidueDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    public void onBackPressed() {
        // Back dismisses without calling the superclass, so the back action goes through the same
        // dismiss-and-log path as the button.
        dismiss();
        UmengAgent.onEvent(getContext(), UmengAgent.xzclLjqlClicks);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_residue);
        // The window fills the screen, and the translucent status bar lets the layout draw under
        // it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                UmengAgent.onEvent(getContext(), UmengAgent.xzclLjqlClicks);
                // The click reaches Sensors Data only after the dialog has been dismissed and the
                // Umeng event sent.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
