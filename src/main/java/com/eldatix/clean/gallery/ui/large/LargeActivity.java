/*
 * Shows cached gallery images full screen in a ViewPager, starting at the image passed in the
 * launch intent, and lets the user delete the current image or open it for processing. onCreate
 * reads the extras, initPagerData binds views and starts LoadListTask, whose onPostExecute builds
 * the adapter, picks the start page and only then registers the page listener. Deleting goes
 * DeleteDialog, then pictureDelete, then DeleteFileTask, which deletes the file, drops the item
 * from the adapter list, repositions the pager and posts SaveSuccessEvent. A one-time guide
 * overlay stays up until the first touch, remembered in a preference under GUI_KEY_LARGE.
 */
package com.eldatix.clean.gallery.ui.large;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.gallery.adapter.LargeAdapter;
import com.eldatix.clean.gallery.bean.CommonEntity;
import com.eldatix.clean.gallery.bean.ImageInfo;
import com.eldatix.clean.gallery.ui.process.ProcessPictureActivity;
import com.eldatix.clean.gallery.widget.DragPhotoView;
import com.eldatix.toutiao.R;

import app.stats.EventReporter;
import com.eldatix.clean.gallery.DeleteListener;
import com.eldatix.clean.gallery.LargeImageListener;
import com.eldatix.clean.gallery.event.SaveSuccessEvent;
import com.eldatix.clean.gallery.utils.SpUtil;
import com.eldatix.clean.gallery.utils.BitmapUtil;
import com.eldatix.clean.gallery.utils.CacheUtil;
import com.eldatix.clean.gallery.dialog.DeleteDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page listener, click listener, delete-dialog callback and drag listener for the
 * adapter's photo views.
 */
public class LargeActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener,
        DeleteListener,
        LargeImageListener {
    public static final String TAG = LargeActivity.class.getSimpleName();
    public ImageInfo imageInfo;
    public List<CommonEntity> entities;
    /**
     * Derived from the drag scale in onMove and clamped to 0..255.
     */
    public float alpha;// 透明度
    public ViewPager pager;
    public LargeAdapter adapter;
    public LoadListTask loadTask;
    public TextView centerTitle;
    public ImageView backView;
    public TextView deleteButton;
    public ImageView loadingView;
    public DeleteDialog deleteDialog;
    public ImageInfo deletingImage;
    public List<CommonEntity> headerEntities;
    public RelativeLayout noticeLayout;
    public LinearLayout bottomLayout;
    /**
     * Selection mode from the KEY_SELETE extra; when true the guide overlay and bottom bar are
     * both kept hidden.
     */
    public boolean isSelected;
    public RelativeLayout groupLayout;
    public ImageView guiImage;
    public View guiBackground;
    public int currentPosition;
    public static final String KEY_DATA_BEAN = "key_data_bean";
    public static final String KEY_DATA_LIST = "key_data_list";
    public static final String KEY_SELETE = "key_selete";
    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    public static final String HEIGHT = "height";
    public static final String WIDTH = "width";
    public static final String GUI_KEY_LARGE = "gui_key_large";

    /**
     * 启动当前Activity
     */
    public static void startActivityForLargeActivity(Context context, List<CommonEntity> list, ImageInfo bean, int left, int right, int height, int width, boolean isClick) {
        // Only the bean, the four bounds and the selection flag go into the intent; the page list
        // itself is read from the cache by LoadListTask.
        Intent mIntent = new Intent(context, LargeActivity.class);
        mIntent.putExtra(KEY_DATA_BEAN, bean);
        mIntent.putExtra(LEFT, left);
        mIntent.putExtra(RIGHT, right);
        mIntent.putExtra(HEIGHT, height);
        mIntent.putExtra(WIDTH, width);
        mIntent.putExtra(KEY_SELETE, isClick);
        context.startActivity(mIntent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same condition startLoading uses to show the guide: the first touch stores a non-empty
        // value so the guide never shows again, hides the overlay and returns true so that touch
        // never reaches the pager.
        if (!isSelected && TextUtils.isEmpty(SpUtil.getString(this, GUI_KEY_LARGE, ""))) {
            SpUtil.putString(this, GUI_KEY_LARGE, GUI_KEY_LARGE);
            guiBackground.setVisibility(View.GONE);
            guiImage.setVisibility(View.GONE);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    //进入动画
    public void enterAnimation() {
        // Slides the bottom bar from 100 pixels below into place over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[]{100.0f, 0.0f});

        animator.setDuration(300);

        animator.start();

    }

    //退出动画
    @SuppressLint("ObjectAnimatorBinding")
    public void exitAnimation() {

        // Only makes the bottom bar visible again; nothing is animated here.
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentViewId() {
        // Makes the window and status bar transparent so the dark-text status bar style is
        // switched off before the layout id is returned.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_large;
    }

    public void initPagerData() {
        // Must run after super.onCreate has set the layout, and before startLoading, which reads
        // the guide views bound here.
        groupLayout = findViewById(R.id.group_layout);
        guiImage = findViewById(R.id.gui_iv);
        guiBackground = findViewById(R.id.gui_bg);

        bottomLayout = findViewById(R.id.bottom_layout);
        noticeLayout = findViewById(R.id.v_tong_zhi_lan);
        backView = findViewById(R.id.left_back);
        centerTitle = findViewById(R.id.tv_center_title);
        loadingView = findViewById(R.id.large_loading);
        deleteButton = findViewById(R.id.large_delete);
        pager = findViewById(R.id.large_pager);
        // Keeps four pages on each side of the current one alive, so nearby images are not rebuilt
        // while swiping.
        pager.setOffscreenPageLimit(4);
        TextView bodeBtn = findViewById(R.id.large_bode);

        RelativeLayout bodeLayout = findViewById(R.id.bode_layout);
        bodeLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        startLoading();
    }


    private void startLoading() {
        // An empty preference means the guide has never been dismissed.
        boolean isShowGui = TextUtils.isEmpty(SpUtil.getString(this, GUI_KEY_LARGE, ""));
        guiBackground.setVisibility(isShowGui && !isSelected ? View.VISIBLE : View.GONE);
        guiImage.setVisibility(isShowGui && !isSelected ? View.VISIBLE : View.GONE);
        loadTask = new LoadListTask();
        loadTask.execute();
    }


    @Override
    public void initViewAndData() {
        ImmersionBar.with(this).statusBarView(R.id.v_statusbar).init();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.bode_layout) {
            EventReporter.onEvent(EventReporter.PROCESS_PICTURE_CLICK);
            CommonEntity data = adapter.getData(pager.getCurrentItem());
            if (data != null) {
                ProcessPictureActivity.startActivityForProcessPictureActivity(this, data);
            }
        } else if (v.getId() == R.id.large_delete) {
            // This activity is passed in as the listener, so confirming in the dialog leads to
            // pictureDelete.
            deleteDialog = new DeleteDialog(this, this, 1);
            deleteDialog.show();
        } else if (v.getId() == R.id.left_back) {
            finish();
        }
        // Runs after every branch, so each click is tracked whichever view was hit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageInfo = (ImageInfo) this.getIntent().getSerializableExtra(KEY_DATA_BEAN);
        // Unboxed straight from the extras, so the activity must be started with KEY_SELETE set,
        // as startActivityForLargeActivity does.
        isSelected = (boolean) this.getIntent().getExtras().get(KEY_SELETE);
        // Created before loading starts because LoadListTask adds the header items to this list.
        headerEntities = new ArrayList<>();
        initPagerData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onPostExecute from running later and touching views of a destroyed
        // activity.
        if (null != loadTask && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onMove(DragPhotoView dragPhotoView, float dx, float dy, float scaleX) {
        // Shrinking the photo raises alpha: scaleX 0.8 gives (1 - 0.8) * 255 = 51; scaleX above 1
        // goes negative and is clamped to 0.
        alpha = (int) (((1.0f - scaleX) * 255));
        if (alpha > 255) {
            alpha = 255;
        } else if (alpha < 0) {
            alpha = 0;
        }
    }

    @Override
    public void onExit(DragPhotoView dragPhotoView, float dx, float dy, float tx, float ty) {
    }

    @Override
    public void onTap(DragPhotoView dragPhotoView) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
        // Keeps the title in step with the page as the user swipes.
        setCenterTitle(adapter.getList(), position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void pictureDelete() {
        if (null != deleteDialog && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        // Deletes whatever page is shown when the dialog is confirmed, not necessarily the image
        // the activity was opened with.
        deletingImage = (ImageInfo) adapter.getData(pager.getCurrentItem());
        if (null == deletingImage) {
            return;
        }

        // The spinner stays up until DeleteFileTask.onPostExecute hides it.
        loadingView.setVisibility(View.VISIBLE);
        new DeleteFileTask().execute();
    }


    @SuppressLint("StaticFieldLeak")
    public class LoadListTask extends AsyncTask<Object, Object, List<CommonEntity>> {
        @SafeVarargs
        @Override
        public final List<CommonEntity> doInBackground(Object... params) {
            // Runs off the main thread and reads the entity list cached under
            // "cache_commonEntities".
            List<CommonEntity> mList = CacheUtil.loadListCache(CleanAppApplication.getInstance(), "cache_commonEntities");
            for (int i = 0; i < mList.size(); i++) {
                final CommonEntity mCommonEntity = mList.get(i);
                // 类型为0的是标题项
                if (mCommonEntity.getItemType() == 0) {
                    // Header rows are collected first and then removed in one removeAll, so the
                    // pager only holds real items.
                    headerEntities.add(mCommonEntity);
                }
            }
            mList.removeAll(headerEntities);
            return mList;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPostExecute(List<CommonEntity> datas) {
            super.onPostExecute(datas);

            // Defaults to page 0 when no item matches the launched image.
            int location = 0;
            for (int i = 0;i<datas.size();i++){
                CommonEntity bean = datas.get(i);
                if (bean instanceof ImageInfo){
                    ImageInfo info = (ImageInfo) bean;
                }
                // Matches on timestamp and stops at the first hit: with timestamps [30, 20, 10]
                // and a launched image at 20, location is 1.
                if(bean.getTimeStamp() == imageInfo.getTimeStamp()){
                    location = i;
                    break;
                }
            }

            //初始化adapter
            adapter = new LargeAdapter(LargeActivity.this, datas, LargeActivity.this);
            //设置Adapter
            pager.setAdapter(adapter);
            //定位到当前图片
            pager.setCurrentItem(location);
            // Set by hand because the page listener is only added after setCurrentItem, so
            // onPageSelected does not fire for the first page.
            setCenterTitle(adapter.getList(), location);
            //设置页面切换监听
            pager.addOnPageChangeListener(LargeActivity.this);
            // The bottom bar (processing and delete) is hidden in selection mode.
            bottomLayout.setVisibility(isSelected ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Shows the part of the image's real-time string before the first space, so a value like "X Y"
     * shows "X"; items that are not ImageInfo leave the title as it was.
     */
    public void setCenterTitle(List<CommonEntity> datas, int position) {
        try {
            if (!datas.isEmpty()) {
                if (datas.get(position) instanceof ImageInfo) {
                    ImageInfo imageInfo = (ImageInfo) datas.get(position);
                    String[] currentDateAndTime = imageInfo.getRealTime().split(" ");
                    centerTitle.setText(currentDateAndTime[0]);
                }
            }
        } catch (Exception e) {

        }
    }

    @SuppressLint("StaticFieldLeak")
    public class DeleteFileTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                // Any exception from the delete is reported as failure, so onPostExecute leaves
                // the list untouched.
                return BitmapUtil.deleteFiles(deletingImage.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            loadingView.setVisibility(View.GONE);
            // On failure only the spinner is hidden; the page and the list stay as they were.
            if (isSuccess) {
                // 删除成功,调整当前显示Item的position
                //获取当前的position
                int currentPosition = pager.getCurrentItem();

                List<CommonEntity> adapterList = adapter.getList();
                //移除当前项
                adapterList.remove(currentPosition);
                adapter.notifyDataSetChanged();

                //判断adapter的个数
                if (0 < adapterList.size()) {
                    // The following item has slid into the removed slot, so the same index now
                    // shows it.
                    if (currentPosition < adapterList.size()) {
                        pager.setCurrentItem(currentPosition);
                        setCenterTitle(adapterList, currentPosition);
                    } else if (currentPosition + 1 < adapterList.size()) {
                        pager.setCurrentItem(currentPosition + 1);
                    } else if (currentPosition - 1 >= 0 && currentPosition - 1 < adapterList.size()) {
                        pager.setCurrentItem(currentPosition - 1);
                    }
                }
                // Posted only after a successful delete, so subscribers can refresh their own
                // lists.
                EventBus.getDefault().post(new SaveSuccessEvent());
            }
        }
    }

    /**
     * These static accessors read or replace fields of a given instance; setAdapter2 stores the
     * adapter and returns the same object.
     */
    public static ImageInfo getImageInfo(LargeActivity largeActivity) {
        return largeActivity.imageInfo;
    }


    public static LargeAdapter getAdapter(LargeActivity largeActivity) {
        return largeActivity.adapter;
    }

    public static LargeAdapter setAdapter2(LargeActivity largeActivity, LargeAdapter adapter) {
        largeActivity.adapter = adapter;
        return adapter;

    }

    public static ViewPager getPager(LargeActivity largeActivity) {
        return largeActivity.pager;
    }

    public static boolean isSelected(LargeActivity largeActivity) {
        return largeActivity.isSelected;
    }

    public static LinearLayout getBottomLayout(LargeActivity largeActivity) {
        return largeActivity.bottomLayout;
    }

    public static List getHeaderEntities(LargeActivity largeActivity) {
        return largeActivity.headerEntities;
    }

    public static ImageInfo getDeletingImage(LargeActivity largeActivity) {
        return largeActivity.deletingImage;
    }

    public static ImageView getLoadingView(LargeActivity largeActivity) {
        return largeActivity.loadingView;
    }

}
