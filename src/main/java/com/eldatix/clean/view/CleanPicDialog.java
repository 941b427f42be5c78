package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.eldatix.toutiao.R;

import app.util.ImageHelper;

import java.io.File;

/**
 * Shows one picture file full screen; a tap closes it.
 */
public class CleanPicDialog extends Dialog {

    public CleanPicDialog(Context context, String path) {
        super(context, R.style.Dialog_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageHelper.displayFileNoAnim(imageView, new File(path), R.drawable.clean_wxclean_default, context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
    }
}
