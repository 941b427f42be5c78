package com.eldatix.clean.gallery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The picture being framed: shows a file scaled to fill the view (centre crop), and gives back
 * what it shows as a bitmap.
 */
public class MCropImageView extends AppCompatImageView {

    public MCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public MCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImagePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 1080 || options.outHeight / (sample * 2) >= 1920) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    /** What the view shows, at the view's size. */
    public Bitmap getBitmap() {
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
