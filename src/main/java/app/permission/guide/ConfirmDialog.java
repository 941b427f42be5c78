package app.permission.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.eldatix.toutiao.R;

/**
 * Asked when the one-key repair came back with items still missing: give up, or go on repairing.
 * Either button reports to the listener and closes the dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface ConfirmDialogListener {
        void onClose();

        void onOk();
    }

    private final ConfirmDialogListener listener;

    public ConfirmDialog(Context context, ConfirmDialogListener listener) {
        super(context, R.style.customClearDialogStyle);
        this.listener = listener;
        setContentView(R.layout.dialog_permission_confirm);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_sure) {
            listener.onOk();
        } else {
            listener.onClose();
        }
    }
}
