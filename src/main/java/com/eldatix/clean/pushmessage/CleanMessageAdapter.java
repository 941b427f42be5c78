/*
 * Binds message rows for the list, picking one of four layouts by item type: 1 system, 2 activity,
 * 3 feedback, 4 line. convert fills in text, formats the time, registers the child-click ids that
 * the activity's listener handles, and loads the row's image with Glide. For types 1 and 3,
 * handleImageSize first sizes the image box from the declared dimensions. Type 4 rows receive no
 * binding beyond their layout. loadImage is a separate path that sizes the view from the decoded
 * bitmap and then loads the image a second time into it.
 */
package com.eldatix.clean.pushmessage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.toutiao.R;

import app.pushmessage.MessageListItem;
import app.util.DensityUtils2;
import app.util.LogUtil2;
import app.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息详情列表适配器
 */
public class CleanMessageAdapter extends BaseMultiItemQuickAdapter< MessageListItem, BaseViewHolder > {

    /**
     * One shared formatter with minute precision, using the default locale and time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public int smallWidth;
    public int largeHeight;
    public int smallHeight;

    public CleanMessageAdapter(Context context, List< MessageListItem > data) {
        super(data);
        this.mContext = context;
        // These type ids must match MessageListItem.getItemType(); an unregistered type has no
        // layout to inflate.
        addItemType(1, R.layout.item_clean_message_system);
        addItemType(2, R.layout.item_clean_message_act);
        addItemType(3, R.layout.item_clean_message_feedback);
        addItemType(4, R.layout.item_clean_message_line);
        // Fixed image box sizes are converted to pixels once: 73dp narrow width, 109dp standard
        // height, 75dp height for very wide images.
        smallWidth = DensityUtils2.dip2px(mContext,73f);
        largeHeight = DensityUtils2.dip2px(mContext,75f);
        smallHeight = DensityUtils2.dip2px(mContext,109f);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageListItem item) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.title, item.message.title);
            helper.setText(R.id.content, item.message.content);
            // timestamp is taken as milliseconds since the epoch.
            helper.setText(R.id.tv_time,dateFormat.format(new Date(item.message.timestamp)));
            // These ids are the ones the activity's child-click listener checks: ll_content opens
            // a link, and img_photo opens the photo viewer.
            helper.addOnClickListener(R.id.ll_content);
            helper.addOnClickListener(R.id.img_photo);
            ImageView imageView = helper.getView(R.id.img_photo);
            FrameLayout frameLayout = helper.getView(R.id.fl_photo);
            // An empty icon hides the image frame and returns before any sizing or load. The
            // recycled ImageView may still hold an earlier image, but it is hidden.
            if (StringUtils.isEmpty(item.message.icon)) {
                frameLayout.setVisibility(View.GONE);
                return;
            }
            frameLayout.setVisibility(View.VISIBLE);
            LogUtil2.i(LogUtil2.isDebug, "janedoe", "CleanMessageAdapter---convert --106-- item.cleanMessage.icon = " + item.message.icon);
            // The box is sized before loading, so the row's height is already set while the image
            // downloads.
            handleImageSize(imageView,frameLayout,item.message.imageWidth, item.message.imageHeight);
            BitmapRequestBuilder bitmapRequestBuilder = Glide.with(mContext)
                    .load(item.message.icon)
                    .asBitmap();
            // The decode size is overridden only when both dimensions are positive; otherwise
            // Glide sizes the bitmap to the view.
            if(item.message.imageWidth > 0 && item.message.imageHeight > 0){
                bitmapRequestBuilder.override(item.message.imageWidth, item.message.imageHeight);
            }
            bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(imageView);
        }else if (item.getItemType() == 2) {
            helper.setText(R.id.title, item.message.title);
            helper.setText(R.id.content, item.message.content);
            helper.addOnClickListener(R.id.ll_content);
            helper.setText(R.id.tv_time,dateFormat.format(new Date(item.message.timestamp)));
            ImageView imageView = helper.getView(R.id.img_photo);
            FrameLayout frameLayout = helper.getView(R.id.fl_photo);
            if (StringUtils.isEmpty(item.message.icon)) {
                frameLayout.setVisibility(View.GONE);
                return;
            }
            frameLayout.setVisibility(View.VISIBLE);
            BitmapRequestBuilder bitmapRequestBuilder = Glide.with(mContext)
                    .load(item.message.icon)
                    .asBitmap();
            if(item.message.imageWidth > 0 && item.message.imageHeight > 0){
                bitmapRequestBuilder.override(item.message.imageWidth, item.message.imageHeight);
            }
            bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(imageView);
        }else if (item.getItemType() == 3) {
            // Feedback rows show the question and the reply, and take their time from
            // feedbackReplyTimestamp rather than timestamp.
            helper.setText(R.id.title, item.message.title);
            helper.setText(R.id.tv_problem, item.message.feedbackContent);
            helper.setText(R.id.tv_answer, item.message.feedbackReplyContent);
            helper.setText(R.id.tv_time,dateFormat.format(new Date(item.message.feedbackReplyTimestamp)));
            helper.addOnClickListener(R.id.img_photo);
            ImageView imageView = helper.getView(R.id.img_photo);
            FrameLayout frameLayout = helper.getView(R.id.fl_photo);
            if (StringUtils.isEmpty(item.message.feedbackReplyImage)) {
                frameLayout.setVisibility(View.GONE);
                return;
            }
            frameLayout.setVisibility(View.VISIBLE);
            LogUtil2.i(LogUtil2.isDebug, "janedoe", "CleanMessageAdapter---convert --106-- item.cleanMessage.feedbackReplyImage = " + item.message.feedbackReplyImage);
            handleImageSize(imageView,frameLayout,item.message.imageWidth, item.message.imageHeight);
            BitmapRequestBuilder bitmapRequestBuilder = Glide.with(mContext)
                    .load(item.message.feedbackReplyImage)
                    .asBitmap();
            if(item.message.imageWidth > 0 && item.message.imageHeight > 0){
                bitmapRequestBuilder.override(item.message.imageWidth, item.message.imageHeight);
            }
            bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(imageView);
        }
    }

    /**
     * The image box is chosen by aspect ratio. For example, 400x100 (ratio 4, at least 2.6) is
     * full width by 75dp. 300x200 (ratio 1.5) is 109dp tall by about 163dp wide. A square is 109dp
     * by 109dp. 100x300 (ratio 0.33, at or below about 0.67) is 73dp by 109dp. 90x100 (ratio 0.9)
     * is 109dp tall by about 98dp wide.
     */
    private void handleImageSize(final ImageView imageView,final FrameLayout frameLayout, int width, int height){
        LogUtil2.i(LogUtil2.isDebug,"janedoe","CleanMessageAdapter---handleImageSize --121-- imgWidth = " + width);
        LogUtil2.i(LogUtil2.isDebug,"janedoe","CleanMessageAdapter---handleImageSize --121-- imgHeight = " + height);
        // The ratio comes from the declared size, not the decoded bitmap. Height 0 gives Infinity,
        // which takes the wide branch. 0/0 (unknown size) is sized as a square.
        float imgRatio = (width == 0 && height == 0) ? 1f : (float) width/height;
        // About 0.67. Portrait images at or below this ratio are clamped to the narrow box.
        float limitRatio = (float) smallWidth/smallHeight;
        if(imgRatio > 1){
            if(imgRatio >= 2.6f){
                imageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                imageView.getLayoutParams().height = largeHeight;
            }else {
                imageView.getLayoutParams().height = smallHeight;
                imageView.getLayoutParams().width = (int) (smallHeight*imgRatio);
            }
        }else if(imgRatio == 1){
            imageView.getLayoutParams().width = smallHeight;
            imageView.getLayoutParams().height = smallHeight;
        }else {
            if(imgRatio <= limitRatio){
                imageView.getLayoutParams().width = smallWidth;
                imageView.getLayoutParams().height = smallHeight;
            }else {
                imageView.getLayoutParams().height = smallHeight;
                imageView.getLayoutParams().width = (int) (smallHeight*imgRatio);
            }
        }
        // The frame copies the image's params, MATCH_PARENT included, so the frame always fits the
        // image box exactly.
        frameLayout.getLayoutParams().width = imageView.getLayoutParams().width;
        frameLayout.getLayoutParams().height = imageView.getLayoutParams().height;
        frameLayout.requestLayout();
        LogUtil2.i(LogUtil2.isDebug,"janedoe","CleanMessageAdapter---handleImageSize --207--  imageView.getLayoutParams().width = " + imageView.getLayoutParams().width);
        LogUtil2.i(LogUtil2.isDebug,"janedoe","CleanMessageAdapter---handleImageSize --207--  imageView.getLayoutParams().height = " + imageView.getLayoutParams().height);
    }

    /**
     * Measures the image by loading it once, then sizes the view and loads it again with
     * fitCenter. A landscape image is 244dp wide with its height in proportion; for example,
     * 800x400 gives 122dp. A portrait image is 109dp tall; for example, 300x600 gives about 54dp
     * wide.
     */
    private void loadImage(final ImageView imageView, final String url) {
        if (StringUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext).load(url)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget< Bitmap >() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation< ? super Bitmap > glideAnimation) {
                        int imgWidth = resource.getWidth();
                        int imgHeight = resource.getHeight();
                        LogUtil2.i(LogUtil2.isDebug, "janedoe", "----------------------------------");
                        LogUtil2.i(LogUtil2.isDebug, "janedoe", "CleanMessageAdapter---onResourceReady --90-- " + url);
                        LogUtil2.i(LogUtil2.isDebug, "janedoe", "CleanMessageAdapter---onResourceReady --100--  width = " + imgWidth);
                        LogUtil2.i(LogUtil2.isDebug, "janedoe", "CleanMessageAdapter---onResourceReady --100--  height = " + imgHeight);
                        // Square images take this landscape branch, so 500x500 becomes 244dp by
                        // 244dp.
                        if (imgWidth >= imgHeight) {
                            int width = DensityUtils2.dip2px(mContext,244);
                            float radio = Float.valueOf(imgHeight) / imgWidth;
                            LogUtil2.i(LogUtil2.isDebug, "janedoe", "CleanMessageAdapter---onResourceReady --110-- " + "PROPORTION " + radio);
                            imageView.getLayoutParams().height = (int) (width * radio);
                            imageView.getLayoutParams().width = width;
                        } else {
                            int height = DensityUtils2.dip2px(mContext,109);
                            // 算出最终的宽
                            int width = (int) (imgWidth / Float.valueOf(imgHeight) * height);
                            imageView.getLayoutParams().height = height;
                            imageView.getLayoutParams().width = width;

                        }
                        LogUtil2.i(LogUtil2.isDebug, "janedoe", "CleanMessageAdapter---onResourceReady --120-- imageView.getLayoutParams().width = " + imageView.getLayoutParams().width);
                        LogUtil2.i(LogUtil2.isDebug, "janedoe", "CleanMessageAdapter---onResourceReady --120-- imageView.getLayoutParams().height = " + imageView.getLayoutParams().height);
                        LogUtil2.i(LogUtil2.isDebug, "janedoe", "----------------------------------");
                        Glide.with(mContext).load(url).asBitmap()
                                .fitCenter()
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imageView);
                    }
                });
    }

}
