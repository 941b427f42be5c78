package com.eldatix.clean.gallery.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.gallery.DeleteListener;
import com.eldatix.toutiao.R;

/**
 * Asks before count pictures of the gallery are deleted.
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {
    private final DeleteListener listener;
    private final int count;

    public DeleteDialog(Context context, DeleteListener listener, int count) {
        super(context, R.style.Dialog_Fullscreen);
        this.listener = listener;
        this.count = count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gallery_delete);
        ((TextView) findViewById(R.id.tv_delete_msg)).setText(getContext().getString(R.string.gallery_delete_msg, count));
        findViewById(R.id.tv_delete_cancel).setOnClickListener(this);
        findViewById(R.id.tv_delete_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_delete_sure) {
            if (listener != null) {
                listener.pictureDelete();
            }
        } else {
            dismiss();
        }
    }
}
