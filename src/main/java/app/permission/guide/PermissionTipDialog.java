package app.permission.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * Tells why the repair screen asks for its permissions: shown once a day when the screen opens
 * (firstOfDay), and again whenever the user taps the tip icon.
 */
public class PermissionTipDialog extends Dialog {

    public PermissionTipDialog(Context context, boolean firstOfDay) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dialog_permission_tip);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(firstOfDay ? R.string.clean_prepair_tip_title_daily : R.string.clean_prepair_tip_title);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
