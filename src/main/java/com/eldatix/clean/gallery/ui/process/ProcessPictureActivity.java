/*
 * Shows the user's picture under a horizontal strip of frame templates, downloads a template when
 * it is tapped, and saves the picture merged with the chosen template. initView reads the intent
 * entity, seeds the strip with one local item and, when a preference switch is on, asks the
 * presenter for pages of 7 templates. Each later page is requested with the id of the last item as
 * a cursor. Tapping an item either fetches or unlocks its file or shows it behind the crop view.
 * Save copies both bitmaps on the main thread and merges and stores them in SaveImageTask.
 * EventBus registration in initView is paired with unregistration in onDestroy.
 */
package com.eldatix.clean.gallery.ui.process;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.gallery.adapter.GalleryLayoutItemDecoration;
import com.eldatix.clean.gallery.adapter.ProcessPictureAdapter;
import com.eldatix.clean.gallery.bean.CommonEntity;
import com.eldatix.clean.gallery.bean.ImageInfo;
import com.eldatix.clean.gallery.bean.ProcessEntity;
import com.eldatix.clean.gallery.download.DownloadInfo;
import com.eldatix.clean.gallery.widget.MCropImageView;
import app.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.Utils;

import lib.clean.core.ad.AdConfigManager;
import app.stats.EventReporter;
import com.eldatix.clean.gallery.BaseLoadingView;
import com.eldatix.clean.gallery.event.SaveSuccessEvent;
import com.eldatix.clean.gallery.download.DownloadListener;
import com.eldatix.clean.gallery.download.DownloadManager2;
import com.eldatix.clean.gallery.utils.SpUtil;
import com.eldatix.clean.gallery.utils.BitmapUtil;
import com.eldatix.clean.gallery.utils.ImageZoomUtil;
import com.eldatix.clean.gallery.dialog.VipDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The activity is its own presenter view, item-click, load-more and click listener, so every
 * callback below shares the fields declared here.
 */
public class ProcessPictureActivity extends BaseActivity<ProcessPresenter, ProcessModel>
        implements ProcessContract.ProcessView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener ,BaseLoadingView{
    /**
     * The intent extra under this key holds a Serializable CommonEntity, not a path string;
     * initRecycler reads it back with getSerializableExtra.
     */
    public static final String EXTRA_IMG_PATH = "process_img_path";
    /**
     * Once any non-empty value is stored under this key, the guide stays hidden; the close handler
     * stores the key itself as the value.
     */
    public static final String PROCESS_GUI_KEY = "process_gui";
    /**
     * A template counts as downloaded when DOWNLOAD_DIR plus its template file name exists, both
     * here and in onItemClick. The path is built at class load, so the application instance must
     * already exist.
     */
    public static final String DOWNLOAD_DIR = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath() + "/DIM/download/";
    /**
     * Uses the external storage root when haveSDCard is true, otherwise the app's internal files
     * dir; createDirectories makes both folders.
     */
    public static final String SAVE_DIR = (AppUtil.haveSDCard() ? String.valueOf(Environment.getExternalStorageDirectory())
            : CleanAppApplication.getInstance().getFilesDir().getAbsolutePath()) + "/DCIM/CONJECTURE/";

    private ProcessPictureAdapter adapter;
    private CommonEntity entity;
    private ImageInfo imageInfo;
    private RecyclerView recyclerView;
    private ImageView bgImageView;
    private ImageView closeView;
    private TextView cancelView;
    private TextView saveView;
    /**
     * Index of the template last shown as background, updated on every accepted selection,
     * including a tap on the already-selected item.
     */
    private int currentPosition;
    private FrameLayout frameLayout;
    private MCropImageView cropImageView;
    private Bitmap sourceBitmap, screenBitmap, zoomedBitmap, scaledBitmap ,backgroundBitmap ,previewBitmap,resultBitmap,
            maskBitmap ,shadowBitmap , frameBitmap ,borderBitmap ,cropBitmap,overlayBitmap;
    private SaveImageTask saveTask;
    private Hashtable<Integer, Boolean> selectedMap;
    private ImageView loadingView;
    /**
     * Size of the most recently received page; a page of fewer than 7 items means no further page
     * is requested.
     */
    private int loadedCount;
    /**
     * True after the first page arrives or a load-more fails; the footer retry uses it to choose
     * between loadMore and a fresh first-page request.
     */
    private boolean dataLoaded;
    private VipDialog vipDialog;
    private View footView;
    private RelativeLayout guideLayout;
    /**
     * Together with pendingData, remembers the locked template so the reward-video event can
     * download it after the dialog closes.
     */
    private int pendingPosition;
    private ProcessEntity.ProcessData pendingData;

    public static final String TAG= ProcessPictureActivity.class.getSimpleName();

    @Override
    public void initPresenter() {
        mPresenter = new ProcessPresenter();
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return com.eldatix.toutiao.R.layout.activity_process_picture;
    }

    /**
     * Order matters here. The footer view is built before initRecycler because presenter errors
     * from the first request may attach it. The intent entity is only read at the end of
     * initRecycler, so initImageInfo must follow it.
     */
    @Override
    public void initView() {
        selectedMap = new Hashtable<>();
        setStatusView();
        createDirectories();

        closeView = findViewById(com.eldatix.toutiao.R.id.include_close);
        guideLayout = findViewById(com.eldatix.toutiao.R.id.guide_layout_include);
        cancelView = findViewById(R.id.tv_cancel);
        saveView = findViewById(com.eldatix.toutiao.R.id.tv_save);
        loadingView = findViewById(com.eldatix.toutiao.R.id.iv_process_loading);
        cropImageView = findViewById(com.eldatix.toutiao.R.id.process_front);

        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        initData();
        initFootView();
        updateGuideVisibility();
        initRecycler();

        initImageInfo();

        preloadAd();
        // Needed for onEventMainThread to receive the reward-video event; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    /**
     * Only an ImageInfo entity supplies a picture path. For any other entity the crop view stays
     * empty and imageInfo stays null, and that null is later passed to saveImageToGallery.
     */
    private void initImageInfo() {
        if (entity != null && entity instanceof ImageInfo) {
            imageInfo = (ImageInfo) entity;
            cropImageView.setImagePath(imageInfo.getPath());
        }
    }

    private void setStatusView() {
        mImmersionBar.statusBarView(com.eldatix.toutiao.R.id.v_tong_zhi_lan).statusBarColor(R.color.black).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Returns true for any existing file or directory at the path; it does not check that the file
     * is complete.
     */
    public boolean isFile(String url){
        File file = new File(url);
        return file.exists();
    }

    private void initRecycler() {
        recyclerView = findViewById(com.eldatix.toutiao.R.id.process_recycler);
        bgImageView = findViewById(com.eldatix.toutiao.R.id.iv_bg);
        frameLayout = findViewById(com.eldatix.toutiao.R.id.f_layout);
        // The 4 dp gap and 18.67 dp edge margins match the values initFootView uses to size each
        // item.
        recyclerView.addItemDecoration(new GalleryLayoutItemDecoration((int)Utils.dp2px(this.getResources(),4),Utils.dp2px(this.getResources(),18.67f),(int)Utils.dp2px(this.getResources(),18.67f)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ProcessPictureAdapter(com.eldatix.toutiao.R.layout.process_item_layout);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // A single local seed item occupies position 0 and is selected right away through
        // setOnItemClick, before any remote page arrives.
        ProcessEntity.ProcessData processData = new ProcessEntity.ProcessData();
        processData.setTitle("金鼠送福");
        List<ProcessEntity.ProcessData>datas = new ArrayList<>();
        datas.add(processData);
        adapter.setNewData(datas);
        // Load-more fires when the user scrolls within 2 items of the end.
        adapter.setPreLoadNumber(2);
        adapter.setOnItemClick(adapter.getViewByPosition(recyclerView,0,com.eldatix.toutiao.R.id.process_recycler),0);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Load-more stays off while the row is not full; showData turns it on again once a full
        // page of 7 arrives.
        adapter.disableLoadMoreIfNotFullPage(recyclerView);

        // Remote templates are fetched only when this preference is true: page size 7, starting
        // cursor 0.
        if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
            mPresenter.getData(7, 0);
        }
        entity = (CommonEntity) getIntent().getSerializableExtra(EXTRA_IMG_PATH);
    }

    /**
     * Pages through templates with the id of the last item as the cursor. For example, after a
     * page of 7 whose last id is 42 this calls loadMore(7, 42). After a shorter page it ends
     * load-more instead.
     */
    private void loadMore() {
        Logger.d(TAG, "load more", "size " + loadedCount);
        if (loadedCount < 7) {
            adapter.loadMoreEnd(true);
        } else {
            // Despite its name, this holds the id of the last loaded item, not a count.
            int size = adapter.getData().get(adapter.getData().size() - 1).getId();
            mPresenter.loadMore(7, size);
        }
    }

    /**
     * mkdirs also creates missing parent folders; its boolean result is not checked.
     */
    private void createDirectories() {
        File fileDownloadDir = new File(DOWNLOAD_DIR);
        File fileSaveDir = new File(SAVE_DIR);
        if (!fileDownloadDir.exists()) {
            fileDownloadDir.mkdirs();
        }
        if (!fileSaveDir.exists()) {
            fileSaveDir.mkdirs();
        }
    }

    /**
     * Handles three cases. A template with no file on disk and no bundled drawable (drawable -1)
     * opens the unlock dialog if its high level is above 0. Otherwise it needs network and is
     * downloaded. An available template is drawn behind the crop view from the file or the
     * drawable resource, then becomes the single selection.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final ProcessPictureAdapter pictureAdapter = (ProcessPictureAdapter) adapter;
        ProcessEntity.ProcessData data = pictureAdapter.getData().get(position);
        List<Integer> selected = pictureAdapter.getSelected();
        if (!isFile(DOWNLOAD_DIR + data.getTemplateFileName()) && data.getDrawable() == -1) {
            if (data.getHighLevel() > 0) {
                showUnlockDialog(position ,data);
            } else {
                if (!NetworkUtil.hasNetWork()) {
                    ToastUitl.show("网络出错，请检查网络连接",3);
                    return;
                }
                downloadTemplate(position ,data ,false);
            }
        } else {
            if (data.getDrawable() == -1) {
                ImageLoaderUtils.displayAlbumFileNoAnimBg(bgImageView, new File(DOWNLOAD_DIR + data.getTemplateFileName()),this);
            }else {
                ImageLoaderUtils.displayAlbumFileNoAnimBgDrawable(bgImageView, data.getDrawable(),this);
            }
            // Keeps at most one selected index: the previous item loses its border and both rows
            // are refreshed with the "pay_load_current" payload, so only that part is rebound.
            if (!selected.contains(position)) {
                if (selected.size() > 0) {
                    int select = pictureAdapter.getSelected().get(0);
                    ProcessEntity.ProcessData previous = pictureAdapter.getData().get(select);
                    previous.setBodeVisible(false);
                    selected.clear();
                    pictureAdapter.notifyItemChanged(select, "pay_load_current");
                }
                pictureAdapter.getSelected().add(position);
                data.setBodeVisible(true);
                pictureAdapter.notifyItemChanged(position,"pay_load_current");
            }
            currentPosition = position;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * Appends the first page after the seed item and records its size; load-more is enabled only
     * when the page holds 7 or more.
     */
    @Override
    public void showData(ProcessEntity data) {
        dataLoaded = true;
        adapter.addData(data.getProcessData());
        loadedCount = data.getProcessData() != null ? data.getProcessData().size() : 0;
        if (loadedCount >= 7)
            adapter.setEnableLoadMore(true);
    }

    /**
     * A full page of 7 completes the load and allows another request; a shorter or empty page ends
     * paging.
     */
    @Override
    public void showLoadMore(ProcessEntity processEntity) {
        adapter.addData(processEntity.getProcessData());
        loadedCount = processEntity.getProcessData() != null ? processEntity.getProcessData().size() : 0;
        if (processEntity != null && !processEntity.getProcessData().isEmpty() && processEntity.getProcessData().size() >= 7) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Leaving dataLoaded false makes the footer retry request the first page again rather than a
     * next page.
     */
    @Override
    public void showError(Throwable errorMsg) {
        dataLoaded = false;
        showNetworkErrorTip();
    }

    /**
     * Marks data as loaded so a retry goes through loadMore with the last-id cursor.
     */
    @Override
    public void showLoadMoreError(Throwable throwable) {
        dataLoaded = true;
        adapter.loadMoreEnd(true);
        showNetworkErrorTip();
    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Stops pending downloads, presenter and Rx subscriptions and an unfinished save, then drops
     * the EventBus registration made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager2.getInstance(this).cancelAll();
        mPresenter.unregister();
        if (mRxManager != null) mRxManager.clear();
        if (saveTask != null && !saveTask.isCancelled()) {
            saveTask.cancel(true);
            saveTask = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The only footer added is the retry view from showNetworkErrorTip, so this removes it before
     * a new request.
     */
    private void removeFooterViews() {
        if (adapter.getFooterLayoutCount() > 0)
            adapter.removeAllFooterView();
    }

    @Override
    public void onClick(View v) {
        // The work is posted to the background view's queue, so it runs on the main thread after
        // pending layout. It assumes the view holds a BitmapDrawable. The crop bitmap is zoomed to
        // the crop view's width and height, and the background is scaled to the zoomed size, so
        // SaveImageTask merges two bitmaps of equal size.
        if (v.getId() == com.eldatix.toutiao.R.id.tv_save) {
            try {
                bgImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        sourceBitmap = ((BitmapDrawable) bgImageView.getDrawable()).getBitmap();
                        if (sourceBitmap == null){
                            return;
                        }
                        Bitmap cropBitmap = cropImageView.getBitmap();
                        zoomedBitmap = ImageZoomUtil.zoomImg(cropBitmap,cropImageView.getWidth(),cropImageView.getHeight());
                        scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,zoomedBitmap.getWidth(),zoomedBitmap.getHeight(),true);
                        sourceBitmap.setDensity(scaledBitmap.getDensity());
                        // SaveImageTask reads zoomedBitmap and scaledBitmap from the fields, so it
                        // is created only after both are assigned.
                        saveTask = new SaveImageTask();
                        saveTask.execute();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == com.eldatix.toutiao.R.id.include_close) {
            // Saving the key makes updateGuideVisibility hide the guide on later launches too.
            guideLayout.setVisibility(View.GONE);
            SpUtil.putString(this, PROCESS_GUI_KEY, PROCESS_GUI_KEY);
        } else if (v.getId() == com.eldatix.toutiao.R.id.process_title || v.getId() == com.eldatix.toutiao.R.id.child_foot) {
            if(!NetworkUtil.hasNetWork()){
                ToastUitl.show(getString(com.eldatix.toutiao.R.string.process_net_error),3);
            }else {
                if (dataLoaded) {
                    removeFooterViews();
                    loadMore();
                } else {
                    removeFooterViews();
                    mPresenter.getData(7, 0);
                }
            }
        }
    }

    /**
     * The ad config is preloaded only while the unlock flag is still false; onEventMainThread
     * reads the same flag after the reward video.
     */
    private void preloadAd() {
        if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_zpmh_addframe_jlvideo",false)) {
            AdConfigManager.getInstance().preLoadAdConfig("clean_zpmh_addframe_jlvideo", null);
        }
    }

    /**
     * Sizes the footer like one strip item: screen width minus two 18.67 dp margins and four 4 dp
     * gaps, divided by 4.5. At density 3 on a 1080 px screen that is (1080 - 112 - 48) / 4.5,
     * about 204 px wide and tall, so four and a half items span the row.
     */
    @SuppressLint("InflateParams")
    private void initFootView() {
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        float child_width = (screenWidth - (Utils.dp2px(mContext.getResources(),18.67f)*2+Utils.dp2px(mContext.getResources(),4)*4)) / 4.5f;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) child_width, ViewGroup.LayoutParams.MATCH_PARENT);
        View layout = LayoutInflater.from(this).inflate(com.eldatix.toutiao.R.layout.process_foot_view, null, false);
        footView = layout;
        footView.setLayoutParams(params);

        RelativeLayout foot_child_view = layout.findViewById(com.eldatix.toutiao.R.id.child_foot);
        TextView foot_title = layout.findViewById(com.eldatix.toutiao.R.id.process_title);
        RelativeLayout.LayoutParams child_params = new RelativeLayout.LayoutParams((int) child_width, (int) child_width);
        foot_child_view.setLayoutParams(child_params);
        foot_title.setOnClickListener(this);
        foot_child_view.setOnClickListener(this);

        footView.setOnClickListener(this);
    }

    /**
     * With the empty default the guide shows until the close button stores a value.
     */
    private void updateGuideVisibility() {
        String text = SpUtil.getString(this, PROCESS_GUI_KEY,"");
        if (TextUtils.isEmpty(text)) {
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error toast and the retry footer only when there is no network, and adds the
     * footer at most once.
     */
    private void showNetworkErrorTip() {
        if (!NetworkUtil.hasNetWork()) {
            ToastUitl.show(getString(com.eldatix.toutiao.R.string.process_net_error),3);

            if (adapter.getFooterLayoutCount() <= 0)
                adapter.addFooterView(footView);
        }
    }

    /**
     * The pending template is stored before the dialog opens, so the reward event can resume its
     * download later.
     */
    private void showUnlockDialog(int position, ProcessEntity.ProcessData processData) {
        pendingPosition = position;
        pendingData = processData;
        vipDialog = new VipDialog(this, this);
        vipDialog.show();
        EventReporter.onEvent(EventReporter.EVENT_UNLOCK_DIALOG_SHOW);
    }

    // Reward video finished: unlock and download the pending template
    public void onEventMainThread(CleanEventBusEntity eventEntity) {
        // EventBus calls this on the main thread. It acts only on the reward-finish key with the
        // matching ad code, and only when the unlock flag is now true; it then closes the dialog
        // and downloads the pending template with isNew set to true.
        if (eventEntity != null) {
            if (eventEntity != null && "clean_rewad_video_finish".equals(eventEntity.getKey())) {
                String stringExtra = eventEntity.getIntent().getStringExtra("key_for_full_ad_code");
                if ("clean_zpmh_addframe_jlvideo".equals(stringExtra)) {
                    boolean isUnlock = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_zpmh_addframe_jlvideo",false);
                    if (isUnlock) {
                        vipClose();
                        downloadTemplate(pendingPosition, pendingData, true);
                        Logger.d(Logger.TAG,"zhaoyu", TAG + "---" + "onEventMainThread ---- 422 -- 解锁成功");
                    }
                }
            }
        }
    }

    /**
     * Also called from the unlock flow, so the close event is reported there too; the dialog is
     * dismissed only while it is showing.
     */
    @Override
    public void vipClose() {
        EventReporter.onEvent(EventReporter.EVENT_VIP_CLOSE);
        if (vipDialog != null && vipDialog.isShowing())
            vipDialog.dismiss();
    }

    @Override
    public void vipLook() {
    }


    /**
     * Saves to the same path that isFile checks, so the item counts as downloaded on later taps.
     * The position comes back as index in the callbacks.
     */
    private void downloadTemplate(final int position ,final ProcessEntity.ProcessData processData ,boolean isNew) {
        DownloadManager2.getInstance(ProcessPictureActivity.this).download(processData.getTemplateFile(), DOWNLOAD_DIR + processData.getTemplateFileName(), new DownloadListener() {

            @Override
            public void onProgress(long downloaded, long total, int index) {
                // Percent of bytes received, for example 512 of 2048 gives 25. The row's progress
                // bar hides once the rate reaches 100, and the "pay_load_progress" payload rebinds
                // only the progress part.
                float rate = (float)downloaded/total*100.0f;
                ProcessEntity.ProcessData processData1 = adapter.getData().get(index);
                processData1.setProgressVisible(rate < 100.0f);
                processData1.setProgress((int) rate);
                adapter.notifyItemChanged(index ,"pay_load_progress");
            }

            @Override
            public void onFinish(File file, final int index, final boolean status) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download is only reported; the row and the background stay
                        // unchanged.
                        if(!status){
                            EventReporter.onEvent(EventReporter.EVENT_DOWNLOAD_FAILED);
                            return;
                        }
                        // On success the row is rebound, the id is reported through the presenter,
                        // the template is shown behind the crop view and selected through
                        // setOnItemClick at the same index.
                        ProcessEntity.ProcessData processData = adapter.getData().get(index);
                        adapter.notifyItemChanged(index);
                        mPresenter.postDownload("" + processData.getId());

                        ImageLoaderUtils.displayAlbumFileNoAnimBg(bgImageView, new File(DOWNLOAD_DIR + processData.getTemplateFileName()),ProcessPictureActivity.this);

                        adapter.setOnItemClick(adapter.getViewByPosition(recyclerView,index,com.eldatix.toutiao.R.id.process_recycler),index);

                    }
                });
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onCancle(DownloadInfo individual) {

            }

            @Override
            public void onPause(DownloadInfo individual) {

            }


        }, position, isNew);
    }

    /**
     * An inner class that reads the activity's zoomedBitmap, scaledBitmap and imageInfo.
     * doInBackground merges and writes off the main thread, and onPostExecute updates views on it.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... params) {
            Bitmap result =  BitmapUtil.combineBitmap(zoomedBitmap, scaledBitmap);
            BitmapUtil.saveImageToGallery(ProcessPictureActivity.this,result, SAVE_DIR ,imageInfo);
            return result;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // After the write, the toast is shown, the loading view is hidden and SaveSuccessEvent
            // goes to any EventBus subscriber.
            ToastUitl.show(getResources().getString(com.eldatix.toutiao.R.string.process_save_success),3);
            loadingView.setVisibility(View.GONE);
            EventBus.getDefault().post(new SaveSuccessEvent());
        }
    }

    /**
     * The entity travels as a Serializable extra because initRecycler reads it back with
     * getSerializableExtra and a CommonEntity cast.
     */
    public static void startActivityForProcessPictureActivity(Context context ,CommonEntity imageInfo){
        Intent intent = new Intent(context ,ProcessPictureActivity.class);
        intent.putExtra(EXTRA_IMG_PATH ,imageInfo);
        context.startActivity(intent);
    }

    private void initData() {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
