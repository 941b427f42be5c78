package com.eldatix.clean.gallery.utils;

import android.graphics.Bitmap;

/**
 * Scales a bitmap to a given size.
 */
public class ImageZoomUtil {
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null || newWidth <= 0 || newHeight <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
