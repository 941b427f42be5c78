/*
 * Full-screen viewer for one image URL passed in the intent, with a spinning loading icon that
 * runs until Glide delivers the drawable. The download button fetches the original image through
 * Glide on an io thread, copies it into a DCIM subfolder and asks the media scanner to index it.
 * Without storage permission it first opens the permission screen, and onActivityResult replays
 * the click once permission is granted. loadingAnimation is shared by the runnable posted in
 * onCreate, which creates it, and by the Glide callback and onDestroy, which cancel it and set it
 * to null.
 */
package com.eldatix.clean.pushmessage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seldeno.next.common.base.BaseActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.photoview.PhotoView;
import com.eldatix.toutiao.R;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import app.util.LogUtil2;
import app.permission.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CleanMessagePhotoActivity extends BaseActivity {

    public PhotoView photoView;
    public String imageUrl;
    /**
     * Zero when the extras lack width or height (getInt defaults to 0), which turns off the size
     * override in onCreate.
     */
    public int imageWidth;
    public int imageHeight;

    public LinearLayout loadingLayout;
    public ImageView loadingImage;
    public Animation loadingAnimation;



    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        View view = findViewById(R.id.status_bar_view);
        mImmersionBar
                .statusBarView(view)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        photoView = findViewById(R.id.img_photoview);

        findViewById(R.id.fl_download).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without storage permission, the permission screen opens with request code defaultRequestCode
                // and this button's id. onActivityResult repeats the click on success. Tracking is
                // called here because the early return skips the call at the end.
                if(!PermissionUtils.isGrantedStoragePermission()){
                    CleanPermissionSDK23Activity.startByActivity(CleanMessagePhotoActivity.this,CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.storagePermissions,v.getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                        // downloadOnly(...).get() blocks until the original-size file is in
                        // Glide's disk cache, which is why the work is subscribed on the io
                        // scheduler.
                        emitter.onNext(Glide.with(mContext).load(imageUrl).downloadOnly(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).get());
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        File sdcard = Environment.getExternalStorageDirectory();
                        // Saved under the external storage root. mkdirs is called only when the
                        // folder is missing, and its result is not checked.
                        File dir = new File(sdcard,"/DCIM/清理大师会员版相册/");
                        if(!dir.exists()){
                            dir.mkdirs();
                        }
                        // Files are named by the current time in milliseconds, for example
                        // 1700000000000.jpg.
                        String filename = System.currentTimeMillis()+".jpg";
                        File toFile = new File(dir,filename);
                        // copy catches and prints its own errors, so the existence and length
                        // check below is what detects a failed or partial copy. The exception
                        // thrown there goes to the error consumer, and no success toast appears.
                        copy(file,toFile);
                        if(!toFile.exists()||toFile.length()!=file.length()){
                            throw new IOException("copy incomplete: "+toFile.getPath());
                        }
                        // The media scanner broadcast makes the new file show up in gallery apps.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",Uri.fromFile(new File(toFile.getPath()))));

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CleanMessagePhotoActivity.this,"保存成功", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only printed, so the user gets no message when a save
                        // fails.
                        throwable.printStackTrace();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loadingLayout = findViewById(R.id.ll_loading);
        loadingImage = findViewById(R.id.iv_loading);


    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // after the permission request, repeat the click on the button that started it
        if(requestCode==CleanPermissionSDK23Activity.defaultRequestCode&&resultCode==Activity.RESULT_OK&&data!=null){
            int btnId = data.getIntExtra("key_button_id",0);
            // A value of 0 means no button id came back, so nothing is clicked.
            if(btnId!=0){
                View btnView = findViewById(btnId);
                if(btnView!=null){
                    btnView.performClick();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if(intent!=null){
            // imageUrl can be null when the sender put no "url", which happens for message types
            // other than 1 and 3 in the detail screen.
            imageUrl = intent.getExtras().getString("url");
            imageWidth = intent.getExtras().getInt("width");
            imageHeight = intent.getExtras().getInt("height");

            DrawableTypeRequest<String> builder = Glide.with(this).load(imageUrl);
            // The decode size is overridden only when both sizes are positive. For example, 800
            // and 600 load the image at 800x600, while 0 for either leaves Glide to size it to the
            // view.
            if(imageHeight > 0&&imageWidth>0){
                builder.override(imageWidth,imageHeight);
            }
            // DiskCacheStrategy.ALL keeps the source data on disk as well as the resized result.
            builder.fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(new ImageViewTarget<GlideDrawable>(photoView){

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil2.i(LogUtil2.TAG, "zhangsan", "CleanMessagePhotoActivity---onStart --81-- ");
                }

                @Override
                public void onStop() {
                    super.onStop();
                    LogUtil2.i(LogUtil2.TAG, "zhangsan", "CleanMessagePhotoActivity---onStop --98-- ");
                }

                @Override
                protected void setResource(GlideDrawable resource) {
                    // Hides the loading layout and shows the image. The animation is cancelled
                    // through a post on loadingImage, and only if it has already been created.
                    loadingLayout.setVisibility(View.GONE);
                    photoView.setImageDrawable(resource);
                    loadingImage.post(new Runnable() {
                        @Override
                        public void run() {
                            if(loadingAnimation!=null){
                                loadingAnimation.cancel();
                                loadingAnimation = null;
                            }
                        }
                    });

                    LogUtil2.i(LogUtil2.TAG, "zhangsan", "CleanMessagePhotoActivity---setResource --90-- ");
                }

            });
        }
        loadingImage.post(new Runnable() {
            @Override
            public void run() {
                // Pivots at the icon's centre. Width and height are read inside a post so that the
                // view has already been laid out.
                loadingAnimation = new RotateAnimation(0f, 360f, loadingImage.getWidth() / 2, loadingImage.getHeight() / 2);
                // One full turn every 500 ms, repeated until it is cancelled in setResource or
                // onDestroy.
                loadingAnimation.setDuration(500);
                loadingAnimation.setRepeatMode(Animation.RESTART);
                loadingAnimation.setRepeatCount(Animation.INFINITE);
                loadingAnimation.setInterpolator(new LinearInterpolator());
                loadingImage.startAnimation(loadingAnimation);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadingAnimation!=null){
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_message_photo;
    }

    /**
     * Copies src to dst in 1024-byte chunks, stopping when read returns -1 at the end of the file.
     * Any exception is printed and not rethrown, and the streams are closed in finally, so callers
     * must check the result themselves.
     */
    public void copy(File src, File dst) {
        int BUFFER_SIZE = 1024;

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer))>0) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
