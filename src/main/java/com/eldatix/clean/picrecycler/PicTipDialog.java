package com.eldatix.clean.picrecycler;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.eldatix.toutiao.R;

/**
 * First-visit tip of the recycle bin: deleted pictures stay here 7 days.
 */
public class PicTipDialog extends Dialog {

    public PicTipDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_pic_recycler_tip);
        findViewById(R.id.tv_tip_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
