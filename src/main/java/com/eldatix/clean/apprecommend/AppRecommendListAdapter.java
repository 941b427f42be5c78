/*
 * Binds each AppRecommendInfo to a row showing its name, icon, source, size and description, plus
 * a download button whose text and colours follow the row's DownloadState. The state comes from
 * DownloadManager and AppUtil.getSate, using the activity's parseVerCode rule, so a notify call
 * from the activity is what brings a button up to date. When online, icons load through Glide with
 * rounded corners. When offline, GetImageCacheAsyncTask asks Glide for the icon's file in the
 * background and loads it with a circle transform, and a view tag keyed by R.id.iv_app_icon marks
 * which task currently owns the view.
 */
package com.eldatix.clean.apprecommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.GlideCircleTransfromUtil;
import com.seldeno.next.common.commonutils.GlideRoundTransformUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.StringUtils;

import java.io.File;
import java.util.List;

public class AppRecommendListAdapter extends BaseQuickAdapter<AppRecommendInfo,BaseViewHolder> {

    /**
     * The list passed in is the activity's apkList, and rows read it directly.
     */
    public AppRecommendListAdapter(@Nullable List<AppRecommendInfo> data) {
        super(R.layout.item_app_recommend, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AppRecommendInfo info) {
        helper.setText(R.id.tv_app_name, info.appName);
        ImageView imageView = helper.getView(R.id.iv_app_icon);
        if(NetworkUtils.hasNetWork()) {
            // Clearing the tag means any offline task still pending for this recycled view will
            // find a mismatch and drop its result.
            imageView.setTag(R.id.iv_app_icon, null);
            Glide.with(mContext).load(info.icon)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.shape_eeeeee_circle_corner4)//预加载图片
                    .error(R.drawable.shape_eeeeee_circle_corner4)
                    .transform(new GlideRoundTransformUtil(mContext))
                    .into(new ImageViewTarget<Bitmap>(imageView) {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                        }

                        @Override
                        public void setResource(Bitmap resource) {
                            imageView.setImageBitmap(resource);
                        }
                    });
        }else {
            // Clearing the view cancels an earlier online Glide load, so it cannot overwrite the
            // cached icon. The placeholder shows until the task finishes.
            Glide.clear(imageView);
            imageView.setImageResource(R.drawable.shape_eeeeee_circle_corner4);
            GetImageCacheAsyncTask iconTask = new GetImageCacheAsyncTask(mContext,imageView);
            // The tag must be set before execute(), so that onPostExecute can compare against it.
            imageView.setTag(R.id.iv_app_icon, iconTask);
            iconTask.execute(info.icon);
        }
        TextView tvSource = helper.getView(R.id.tv_app_sourcename);
        String appInfoSourcename = info.sourceName;
        // An empty source name hides the line completely (GONE), so it takes no layout space.
        if(!StringUtils.isEmpty(appInfoSourcename)){
            tvSource.setVisibility(View.VISIBLE);
            tvSource.setText("来源："+appInfoSourcename);
        }else {
            tvSource.setVisibility(View.GONE);
        }
        // The size is shown as stored with "MB" appended; no unit conversion happens.
        helper.setText(R.id.tv_app_size, info.size+"MB");
        helper.setText(R.id.tv_desc, info.content);
        // Both the button and its frame are reported as child clicks, and the activity treats the
        // two ids the same way.
        helper.addOnClickListener(R.id.btn_down);
        helper.addOnClickListener(R.id.fl_button);

        final Button btnDown = helper
                .getView(R.id.btn_down);
        final DownloadTaskInfo task = DownloadManager.getInstance().getTask(info.packName);


        DownloadState tag = AppUtil.getSate(mContext,task, info.packName, TextUtils.isEmpty(info.verCode) ? 0 : AppRecommendListActivity.parseVerCode(info.verCode));

        switch(tag){
            case NOEXIST:
                btnDown.setText(R.string.download);
                btnDown.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                btnDown.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                break;
            case NEEDUPDATE:
                btnDown.setText(R.string.clean_update);
                btnDown.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                btnDown.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));

                break;
            case INSTALLED:
                btnDown.setText(R.string.done_open);
                btnDown.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
                btnDown.setTextColor(mContext.getResources().getColor(R.color.blue_text_download__color));

                break;
            case SUCCESS:
                btnDown.setText(R.string.done_install);
                btnDown.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
                btnDown.setTextColor(mContext.getResources().getColor(R.color.blue_text_download__color));
                break;
            case LOADING:
                // Example: a progress of 512 with a file length of 2048 gives 512 * 100 / 2048 =
                // 25, shown as "25%"; integer division drops any fraction. A length of zero or
                // less shows "0%" and avoids dividing by it.
                if (task.getFileLength() > 0) {
                    btnDown.setText(task.getProgress() * 100 / task.getFileLength() + "%");

                } else {
                    btnDown.setText("0%");
                }
                btnDown.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
                btnDown.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
                break;
            case WAITING:
                btnDown.setText(R.string.clean_waiting);
                btnDown.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
                btnDown.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
                break;
            // Failure and cancel look different, but a tap on either leads the activity to resume
            // the same task.
            case FAILURE:
                btnDown.setText(R.string.clean_retry);
                btnDown.setBackgroundResource(R.drawable.down_button_pink_line_white_content_bg);
                btnDown.setTextColor(mContext.getResources().getColor(R.color.pink_text_download__color));
                break;
            case CANCEL:
                btnDown.setText(R.string.clean_resume);
                btnDown.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                btnDown.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                break;

            default:
                break;
        }

    }

    /**
     * Fetches the cached file for an icon URL off the main thread, then loads it into the view.
     * Any failure yields null, and the view shows the error drawable. A result is ignored once the
     * view has been rebound to another row.
     */
    public class GetImageCacheAsyncTask extends AsyncTask<String, Void, File> {
        /**
         * Background task
         */

        public final Context mContext;
        public ImageView mImageView;
       public GetImageCacheAsyncTask(Context context, ImageView imageView) {
           mContext = context;
           mImageView = imageView;
        }
        @Override
        public File doInBackground(String... params) {
            // Only the first URL is used; the activity passes exactly one.
            String url = params[0];
                   try {
                       FutureTarget<File> fileFutureTarget = Glide.with(mContext)
                               .load(url)
                               .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                       // get() blocks until Glide finishes, which is fine here because
                       // doInBackground runs off the main thread. Any exception, interruption
                       // included, becomes a null result.
                       File cacheFile = fileFutureTarget.get();
                       return cacheFile;
			} catch (Exception e) {
				return null;
			}
          }

        @Override
        public void onPostExecute(File file) {
            // A null result means the lookup failed. The view then shows the error drawable.
            if (mImageView.getTag(R.id.iv_app_icon) != this) return;
            if (file == null) {
                mImageView.setImageResource(R.drawable.shape_eeeeee_circle_corner4);
                return;
            }
            String path = file.getPath();
			LogUtil2.i(LogUtil2.TAG,"devuser","GetImageCacheAsyncTask---onPostExecute --168-- path = "+path);
            
            // Loaded from the local file with a circle transform, unlike the rounded-corner
            // transform used on the online path.
            Glide.with(mContext)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.shape_eeeeee_circle_corner4)//预加载图片
                .error(R.drawable.shape_eeeeee_circle_corner4)
                .transform(new GlideCircleTransfromUtil(mContext))
                .into(mImageView);


         }
    }
}
