package com.eldatix.clean.picrecycler;

import android.content.Context;

import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;

import ad.business.DialogDismissListener;
import ad.business.ItemClickListener2;
import ad.business.ItemDeleteListener;

/**
 * Preview of the recycle bin's pictures; checking one goes through the screen (click(position)).
 */
public class PicDetailDialog extends CleanPhotoBigPhotoDialog<PicItemEntity> {
    private final ItemClickListener2 clickListener;

    public PicDetailDialog(Context context, ItemDeleteListener deleteListener, ItemClickListener2 clickListener,
                           DialogDismissListener dismissListener) {
        super(context, deleteListener, dismissListener);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCheckClick(int position) {
        if (clickListener != null) {
            clickListener.click(position);
        }
    }
}
