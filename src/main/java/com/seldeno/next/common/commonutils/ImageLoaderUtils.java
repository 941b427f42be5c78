package com.seldeno.next.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Image loading of the common module, on Glide 3.
 */
public class ImageLoaderUtils {

    /** Told the size of the loaded image before it is shown. */
    public interface onResLoadListner {
        void onResLoad(int resWidth, int resHeight);
    }

    /** A Glide request manager for the context, or null when its activity is already gone. */
    private static RequestManager with(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        try {
            return Glide.with(context);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Whether an int argument is a resource id (holds a package byte) rather than a size or 0. */
    private static boolean isRes(int id) {
        return (id >>> 24) != 0;
    }

    private static <T> DrawableRequestBuilder<T> withRes(DrawableRequestBuilder<T> builder, int error, int placeholder) {
        if (isRes(error)) {
            builder = builder.error(error);
        }
        if (isRes(placeholder)) {
            builder = builder.placeholder(placeholder);
        }
        return builder;
    }

    public static void display(Context context, ImageView imageView, String url) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().into(imageView);
    }

    public static void display(Context context, ImageView imageView, File file) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        rm.load(file).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().into(imageView);
    }

    public static void display(Context context, ImageView imageView, String url, int error, int placeholder) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        withRes(rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade(), error, placeholder)
                .into(imageView);
    }

    public static void displayBigPhoto(Context context, ImageView imageView, String url) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().crossFade().into(imageView);
    }

    public static void displaySmallPhoto(Context context, ImageView imageView, String url) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        rm.load(url).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().into(imageView);
    }

    public static void displayRound(Context context, ImageView imageView, String url) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransfromUtil(context))
                .into(imageView);
    }

    /** Rounded corners of 4 dp. */
    public static void displayRound(Context context, ImageView imageView, String url, int error, int placeholder) {
        displayRound(context, imageView, url, 4, error, placeholder);
    }

    public static void displayRound(Context context, ImageView imageView, String url, int cornerDp, int error,
                                    int placeholder) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        withRes(rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransformUtil(context, cornerDp)), error, placeholder).into(imageView);
    }

    public static void displayBlurPhoto(Context context, ImageView imageView, String url, int maxWidth,
                                        int screenWidth) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new BlurTransformation(context, 10, 2))
                .into(imageView);
    }

    /** The image in showView, and the same image blurred behind it in bgView. */
    public static void displayWithBlurBg(Context context, ImageView showView, ImageView bgView, String url,
                                         int maxWidth, int screenWidth) {
        RequestManager rm = with(context);
        if (rm == null) {
            return;
        }
        if (showView != null) {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(showView);
        }
        if (bgView != null) {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new BlurTransformation(context, 10, 2))
                    .into(bgView);
        }
    }

    /**
     * Loads the image and tells the listener its size (to fit the view's height to it) before it is shown. The two
     * ints are used as error and placeholder images where they are resource ids.
     */
    public static void displayWithResScale(Context context, ImageView imageView, String url, int error, int placeholder,
                                           final onResLoadListner listener) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        withRes(rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL), error, placeholder)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                               boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onResLoad(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        }
                        return false;
                    }
                }).into(imageView);
    }

    public static void displayNewsBigCover(Context context, ImageView imageView, String url, int width, int height) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        DrawableRequestBuilder<String> b = rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        if (width > 0 && height > 0) {
            b = b.override(width, height);
        }
        b.into(imageView);
    }

    public static void displayNewsSmallCover(Context context, ImageView imageView, String url, int maxHeight,
                                             int minWidth) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        DrawableRequestBuilder<String> b = rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        if (minWidth > 0 && maxHeight > 0) {
            b = b.override(minWidth, maxHeight);
        }
        b.into(imageView);
    }

    /** A local picture fitted whole into the view, at most width x height when both are given. */
    public static void displayAlbumBigPhotoAuto(ImageView imageView, String path, int error, Context context,
                                                int width, int height) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        DrawableRequestBuilder<File> b = withRes(rm.load(new File(path)).fitCenter().dontAnimate(), error, error);
        if (width > 0 && height > 0) {
            b = b.override(width, height);
        }
        b.into(imageView);
    }

    public static void displayAlbumFileNoAnim(ImageView imageView, File file, int error, int placeholder,
                                              Context context, int width, int height) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        DrawableRequestBuilder<File> b = withRes(rm.load(file).centerCrop().dontAnimate(), error, placeholder);
        if (width > 0 && height > 0) {
            b = b.override(width, height);
        }
        b.into(imageView);
    }

    public static void displayAlbumFileNoAnimBg(ImageView imageView, File file, Context context) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        rm.load(file).asBitmap().fitCenter().dontAnimate().into(imageView);
    }

    public static void displayAlbumFileNoAnimBgDrawable(ImageView imageView, int drawableRes, Context context) {
        RequestManager rm = with(context);
        if (rm == null || imageView == null) {
            return;
        }
        rm.load(drawableRes).asBitmap().fitCenter().dontAnimate().into(imageView);
    }

    /** The drawable resource drawn into a new width x height bitmap. */
    public static Bitmap loadDrawableToBitmap(Context context, int drawableRes, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
