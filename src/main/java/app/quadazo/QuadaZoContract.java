package app.quadazo;

import android.graphics.Bitmap;

import com.eldatix.clean.view.DialogWxSend2Photo;

/**
 * Deleted-photo recovery: what the recovery list shows and selects of one found picture.
 */
public interface QuadaZoContract {

    interface PicItem extends DialogWxSend2Photo.DialogWxSend2PhotoInfo {
        Bitmap getBitmap();

        boolean isChecked();

        void setChecked(boolean checked);

        long getSize();

        boolean isBlogImg();

        String suffix();
    }
}
