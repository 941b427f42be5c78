/*
 * Extends BaseViewHolder with chainable setters that find a child view by id through getView,
 * apply one change to it and return the holder, so calls can be strung together. Image methods
 * pass the ImageView, a URL or file, and size hints to ImageLoaderUtils. The rest cast the view to
 * TextView, ProgressBar, RatingBar, Checkable or ImageView and call the matching Android setter.
 * The overrides narrow the return type to CommonHolder, so a chain keeps access to the image
 * methods added here. Only a few setters skip the call when no view has the id.
 */
package com.eldatix.clean.dalberen.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;

public class CommonHolder extends BaseViewHolder {
    public CommonHolder(View view) {
        super(view);
    }



    /**
     * Delegates to setBigCoverUrl, passing maxWidth as its width and screenWidth as its height:
     * (ctx, id, url, 300, 1080) becomes displayNewsBigCover(ctx, view, url, 300, 1080).
     */
    public CommonHolder setImageUrl(Context context,int viewId, String url,int maxWidth,int screenWidth) {
        setBigCoverUrl(context,viewId, url,maxWidth,screenWidth);
        return this;
    }
    public CommonHolder setImageUrlWithBlur(Context context,int viewId, String url,int maxWidth,int screenWidth) {
        ImageLoaderUtils.displayBlurPhoto(context, (ImageView) getView(viewId), url,maxWidth,screenWidth);
        return this;
    }

    /**
     * Looks up two views, the shown image and the background, and hands both to one loader call
     * with the same URL and size limits.
     */
    public CommonHolder setImageUrlWithBlurBg(Context context, int viewShow, int viewBg, String url, int maxWidth, int screenWidth){
        ImageLoaderUtils.displayWithBlurBg(context,(ImageView)getView(viewShow),(ImageView)getView(viewBg),url,maxWidth,screenWidth);
        return this;
    }

    /**
     * resLoadListner is passed unchanged to ImageLoaderUtils.displayWithResScale.
     */
    public CommonHolder setImageUrlWithResScale(Context context, int viewId, String url, int maxWidth, int screenWidth, ImageLoaderUtils.onResLoadListner resLoadListner){
        ImageLoaderUtils.displayWithResScale(context,(ImageView) getView(viewId), url,maxWidth,screenWidth,resLoadListner);
        return this;
    }
    public CommonHolder setBigCoverUrl(Context context,int viewId, String url,int width,int height) {
        ImageLoaderUtils.displayNewsBigCover(context,(ImageView) getView(viewId), url,width,height);
        return this;
    }
    public CommonHolder setSmallCoverImageUrl(Context context,int viewId, String url,int maxHeight,int minWidth) {
        // Unlike setBigCoverUrl, a missing view is tolerated: the loader is called only when
        // getView returns a view.
        ImageView view = getView(viewId);
        if(view != null){
            ImageLoaderUtils.displayNewsSmallCover(context, view,url,maxHeight,minWidth);
        }
        return this;
    }

    public CommonHolder setImageFile(Context context,int viewId, File imageFile) {
        ImageLoaderUtils.display(context, getView(viewId), imageFile);
        return this;
    }

    public CommonHolder setImageRoundUrl(Context context,int viewId, String url) {
        ImageLoaderUtils.displayRound(context, getView(viewId), url);
        return this;
    }

    public CommonHolder setImageUrl(Context context,int viewId,  String url) {
        ImageLoaderUtils.display(context, getView(viewId), url);
        return this;
    }

    public CommonHolder setBigImageUrl(Context context,int viewId,  String url) {
        ImageLoaderUtils.displayBigPhoto(context, getView(viewId), url);
        return this;
    }

    public CommonHolder setSmallImageUrl(Context context,int viewId,  String url) {
        ImageLoaderUtils.displaySmallPhoto(context, getView(viewId), url);
        return this;
    }

    public CommonHolder setText(int viewId, String text) {
        // The cast throws ClassCastException if the id belongs to a view that is not a TextView.
        TextView tv = (TextView) getView(viewId);
        tv.setText(text);
        return this;
    }

    @Override
    public CommonHolder linkify(int viewId) {
        TextView view = getView(viewId);
        // Linkify works on the text the view holds now, so call this after setText; setting new
        // text afterwards replaces the link spans.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    @SuppressLint("NewApi")
    @Override
    public CommonHolder setAlpha(int viewId, float value) {
        // API 11 and later use View.setAlpha directly. Older devices get a zero-duration
        // AlphaAnimation from value to value, and fillAfter keeps that opacity after it ends.
        if (Build.VERSION.SDK_INT >= 11) {
            getView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    @Override
    public CommonHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    @Override
    public CommonHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    @Override
    public CommonHolder setChecked(int viewId, boolean checked) {
        // Works for any view that implements Checkable, such as CheckBox; any other view makes the
        // cast throw.
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    @Override
    public CommonHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = (ImageView) getView(viewId);
        // When no view has the id, the call is skipped instead of failing; setImageResource and
        // setTextColor do the same.
        if(view != null){
            view.setImageBitmap(bitmap);
        }
        return this;
    }

    @Override
    public CommonHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    @Override
    public CommonHolder setImageResource(int viewId, int imageResId) {
        ImageView view = (ImageView) getView(viewId);
        if(view != null){
            view.setImageResource(imageResId);
        }
        return this;
    }

    @Override
    public CommonHolder setMax(int viewId, int max) {
        ProgressBar view = (ProgressBar) getView(viewId);
        view.setMax(max);
        return this;
    }

    @Override
    public CommonHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
    @Override
    public CommonHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
    @Override
    public CommonHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    @Override
    public CommonHolder setTextColor(int viewId, int textColor) {
        TextView view = (TextView) getView(viewId);
        if(view != null){
            view.setTextColor(textColor);
        }
        return this;
    }

    @Override
    public CommonHolder setTypeface(Typeface typeface, int... viewIds) {
        // Every id in viewIds gets the same typeface, and an empty list changes nothing.
        for (int viewId : viewIds) {
            TextView view = (TextView) getView(viewId);
            view.setTypeface(typeface);
            // OR-ing in SUBPIXEL_TEXT_FLAG enables subpixel text positioning while keeping the
            // view's other paint flags.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    @Override
    public CommonHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        if(view != null){
            // false maps to GONE, not INVISIBLE, so a hidden view also gives up its space in the
            // layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    public CommonHolder setProgress(int viewId, int progress) {
        ProgressBar view = (ProgressBar) getView(viewId);
        view.setProgress(progress);
        return this;
    }

    @Override
    public CommonHolder setProgress(int viewId, int progress, int max) {
        ProgressBar view = (ProgressBar) getView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // an old max of 100, setting 150 first would be stored as 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    @Override
    public CommonHolder setRating(int viewId, float rating) {
        RatingBar view = (RatingBar) getView(viewId);
        view.setRating(rating);
        return this;
    }

    @Override
    public CommonHolder setRating(int viewId, float rating, int max) {
        RatingBar view = (RatingBar) getView(viewId);
        // Max is applied before the rating, because RatingBar turns a rating into progress using
        // its max and star count.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    @Override
    public CommonHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    @Override
    public CommonHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        // View.setTag(int, Object) requires key to be an application resource id; other keys make
        // it throw IllegalArgumentException.
        view.setTag(key, tag);
        return this;
    }
}
