package com.eldatix.clean.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.CleanRecentFileExpandableItemAdapter;
import com.eldatix.clean.entity.CleanRecentFileContentInfo;
import com.eldatix.clean.entity.CleanRecentHeadInfo;
import com.eldatix.clean.entity.CleanTecentDocumInfo;
import com.eldatix.clean.entity.PhotoUpImageBucket;
import com.eldatix.clean.entity.PhotoUpImageItem;
import com.eldatix.clean.filemanager.CleanFileManagerActivity;
import com.eldatix.clean.filemanager.CleanFileManagerInfo;
import com.eldatix.clean.model.CleanRecentFileModel;
import com.eldatix.clean.model.MusicLoader;
import app.util.AppUtil;
import app.util.FileUtil2;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import app.file.model.FileItem;
import app.permission.PermissionChecker;
import ad.business.ItemClickListener2;
import ad.business.ObjectDeleteListener;
import ad.business.NotifyListener;
import app.stats.EventReporter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is passed to the adapter constructor in several argument positions, and the
 * listener methods it implements are the row-level entry points: click puts the screen into
 * selection mode, notify recounts the checked files for the selection bar, and delete removes one
 * row and its file. onClick handles the cancel, delete and copy controls of the selection bars.
 */
public class CleanRecentFileActivity extends BaseActivity implements View.OnClickListener
        , ItemClickListener2 ,NotifyListener,ObjectDeleteListener{
    public RecyclerView recyclerView;
    /**
     * Created in initViewAndData before any scan starts, because every worker task and onEvent
     * hand their results to the main thread through it.
     */
    public ActivityHandler handler;

    public LinearLayout deleteLayout;
    public LinearLayout copyLayout;
    public TextView selectNumText;

    public TextView emptyText;
    public RelativeLayout emptyLayout;

    public CleanCommenLoadingView loadingView;
    public ImageView smallLoadingImage;
    /**
     * Frame animation of the small spinner. initView starts it and refreshList stops it once all
     * six done flags are set.
     */
    public AnimationDrawable loadingAnimation;

    public CleanRecentFileExpandableItemAdapter adapter;
    public TextView cancelText;
    public View headView;
    public RelativeLayout selectLayout;
    public RelativeLayout bottomButtonLayout;

    /**
     * Type codes set on both heads and content rows. countCheckedItems, clearCheckedState,
     * removeCheckedItems and buildCopyList treat TYPE_PHOTO heads apart because their sub-items
     * are rows of up to four photos, not files. TYPE_DOCUMENT_SCAN_DONE is the code given to
     * document heads and rows.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_MUSIC = 3;
    public static final int TYPE_DOCUMENT_SCAN_DONE = 4;
    public static final int TYPE_APK = 5;
    public static final int TYPE_WX_VIDEO = 6;
    public static final int TYPE_WX_FILE = 7;

    /**
     * Assigned in loadThumbnails. The image query in loadImageBuckets dereferences it, so
     * loadThumbnails has to run first.
     */
    public ContentResolver contentResolver;
    /**
     * Upper bound on whole days of age in changeToMultiEntity. An item 30 days and 23 hours old
     * has cutByDay 30 and is kept; one 31 days old has cutByDay 31 and is dropped.
     */
    public static final int MAX_DAYS = 30;
    public static final int MAX_DAYS_EXTENDED = 31;

    /**
     * Maps an image id, as its decimal string, to the path of its mini thumbnail.
     * cacheThumbnailPaths fills it, and a later load overwrites entries with the same id.
     */
    public HashMap<String,String> imageIdPathMap = new HashMap<String,String>();

    /**
     * doHandlerMsg expects this message's obj to be a CleanTecentDocumInfo or null. In either case
     * it marks tencentScanDone.
     */
    public static final int MSG_TENCENT_DONE = 32;

    public CleanWxDeleteDialog deleteDialog;
    /**
     * Handler message codes. In doHandlerMsg, MSG_APK_SCAN and MSG_MUSIC_ENTITY only add data.
     * MSG_MUSIC_DONE, MSG_APP_DONE, MSG_PHOTO_SCAN, MSG_PHOTO_EMPTY, MSG_VIDEO_SCAN,
     * MSG_DOCUMENT_SCAN and MSG_DOCUMENT_EMPTY set a done flag and refresh the list.
     */
    public final  int  MSG_PHOTO_SCAN = 10;
    public final int MSG_PHOTO_EMPTY = 11;
    public final int MSG_VIDEO_SCAN = 12;
    public final int MSG_WX_SCAN = 13;
    public final int  MSG_QQ_SCAN = 14;
    public final int  MSG_MUSIC_ENTITY = 15;
    public final int MSG_MUSIC_DONE = 22;
    public final int  MSG_TAKE_VIDEO = 16;
    public final int  MSG_DOCUMENT_SCAN = 17;
    public final int  MSG_DOCUMENT_EMPTY = 18;
    public final int  MSG_APK_SCAN = 19;
    public final int  MSG_APP_DONE = 23;
    public final int  MSG_VIDEO_DONE = 20;

    /**
     * Bucket id to bucket. loadImageBuckets rebuilds it on a worker thread, clearing it first, and
     * getImagesBucketList copies its values out.
     */
    public HashMap<String,PhotoUpImageBucket> imageBucketMap = new HashMap<String,PhotoUpImageBucket>();

    /**
     * The list object the adapter was built with. refreshList clears and refills this same
     * instance instead of assigning a new one, so the adapter keeps reading the current rows.
     */
    public volatile ArrayList<MultiItemEntity> displayList = new ArrayList<MultiItemEntity>();

    /**
     * One list of heads per category, appended on the handler thread by changeToMultiEntity, or by
     * MSG_MUSIC_DONE for music. refreshList reads all seven to rebuild displayList, and what it
     * puts on screen are clones of these heads.
     */
    public ArrayList<MultiItemEntity> tencentVideoItems = new ArrayList<>();
    public ArrayList<MultiItemEntity> tencentFileItems = new ArrayList<>();
    public ArrayList<MultiItemEntity> photoItems = new ArrayList<>();
    public ArrayList<MultiItemEntity> videoItems = new ArrayList<>();
    public ArrayList<MultiItemEntity> musicItems = new ArrayList<>();
    public ArrayList<MultiItemEntity> apkItems = new ArrayList<>();
    public ArrayList<MultiItemEntity> documentItems = new ArrayList<>();

    /**
     * Set only after loadImageBuckets gets through its query and loop without an exception.
     */
    public boolean imageScanned = false;

    /**
     * Lower-case folder fragments mapped to display labels. changeToMultiEntity uses it to rewrite
     * photo bucket names before they become head subtitles.
     */
    public Map<String,String> folderDisplayNames;

    /**
     * Head caches keyed either by whole days of age or by hour of age plus 100. Days run 1 to 30,
     * or 0 for a timestamp slightly in the future; hours give keys 100 to 123 for items under a
     * day old. Unlike the local maps used for photos, APKs and documents, these survive between
     * messages, so items from separate results merge into the same heads. refreshList empties them
     * once every scan is done.
     */
    public HashMap<Integer,CleanRecentHeadInfo> wxFileCache = new HashMap<>();
    public HashMap<Integer,CleanRecentHeadInfo> qqFileCache = new HashMap<>();
    public HashMap<Integer,CleanRecentHeadInfo> wxVideoCache = new HashMap<>();
    public HashMap<Integer,CleanRecentHeadInfo> qqVideoCache = new HashMap<>();
    public HashMap<Integer,CleanRecentHeadInfo> downloadVideoCache = new HashMap<>();
    public HashMap<Integer,CleanRecentHeadInfo> takeVideoCache = new HashMap<>();
    public HashMap<Integer,CleanRecentHeadInfo> musicCache = new HashMap<>();

    /**
     * One completion flag per scan, six in all, set on the handler thread. refreshList shows the
     * empty view, stops the spinner and clears the caches only when all six are true.
     */
    public boolean photoScanDone = false;
    public boolean videoScanDone = false;
    public boolean musicScanDone = false;
    public boolean documentScanDone = false;
    public boolean appScanDone = false;
    public boolean tencentScanDone = false;

    /**
     * Completion of the two video sources reported through onEvent. Both are written and read
     * under the musicInfoList lock, which is what lets exactly one finish event post
     * MSG_VIDEO_SCAN.
     */
    public boolean locationScanDone = false;
    public boolean downloadScanDone = false;

    /**
     * Collects the MusicInfo items of the TYPE_LOCATION and TYPE_DOWNLOAD events. This list object
     * itself becomes the MSG_VIDEO_SCAN payload.
     */
    public List<MusicLoader.MusicInfo> musicInfoList = new ArrayList<>();
    /**
     * Filled by queryFiles, which clears it first and posts it as the MSG_DOCUMENT_SCAN payload
     * when it is not empty.
     */
    public List<FileItem> documentList = new ArrayList<>();
    /**
     * Checked files gathered by buildCopyList and sent to CleanFileManagerActivity under the extra
     * key "copyList".
     */
    public ArrayList<CleanFileManagerInfo> copyFileList = new ArrayList<>();

    /**
     * Result of the latest countCheckedItems call. showDeleteDialog puts it in the confirmation
     * text, so the count has to be taken before the dialog is shown.
     */
    public int selectedCount = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_recent_file;
    }

    /**
     * Order matters here. The EventBus registration and the handler must exist before initData
     * starts the scans. initView must bind loadingView and recyclerView before initData and
     * initAdapter use them.
     */
    @Override
    public void initViewAndData() {

        // Registered before initData starts the scans, so onEvent is subscribed before the first
        // MusicInfo event can be posted. onDestroy unregisters.
        EventBus.getDefault().register(this);

        handler = new ActivityHandler(this);

        setBackTitle(getString(R.string.clean_recent_file));

        initView();

        initData();
    }

    /**
     * Runs on the looper thread ActivityHandler was created on. Scan results are merged into the
     * category lists and caches from here. The cast of msg.obj follows the code: bucket lists for
     * photos, MusicInfo lists for video, FileItem lists for documents, content lists for APKs, and
     * one MusicInfo per MSG_MUSIC_ENTITY. Most cases end by calling refreshList, which rebuilds
     * the whole display each time.
     */
    private void doHandlerMsg(Message msg) {


        switch (msg.what) {
            // Music items arrive one per MSG_MUSIC_ENTITY and build up in musicCache, and this
            // finish message moves every non-empty head into musicItems. The loop follows HashMap
            // order, which does not matter because refreshList sorts by time.
            case MSG_MUSIC_DONE:
                if (musicCache != null && musicCache.size() > 0) {
                    for (Integer day : musicCache.keySet()) {
                        if (musicCache.get(day).getSubItems() != null && musicCache
                                .get(day)
                                .getSubItems
                                        ().size() >
                                0) {
                            musicItems.add(musicCache.get(day));
                        }
                    }
                }
                musicScanDone = true;
                Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity music is the last scan done :");
                refreshList();
                break;
            // The APK rows were already added by MSG_APK_SCAN without a refresh. scanApkData posts
            // that message before this one from the same thread, and the handler queue keeps them
            // in order, so the rows are in apkItems when this refresh runs.
            case MSG_APP_DONE:
                appScanDone = true;
                Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity app is the last scan done :");
                refreshList();
                break;
            // Adds the APK heads without refreshing; MSG_APP_DONE triggers the refresh.
            case MSG_APK_SCAN:
                changeToMultiEntity((List<CleanRecentFileContentInfo>) msg.obj, null, apkItems,
                        TYPE_APK);
                break;
            // The video list and the file list are each optional. tencentScanDone is set even when
            // the payload or both lists are null, so the loading state can still end.
            case MSG_TENCENT_DONE:
                CleanTecentDocumInfo cleanTecentDocumInfo = (CleanTecentDocumInfo) msg.obj;
                tencentScanDone = true;
                if (cleanTecentDocumInfo != null && cleanTecentDocumInfo.getTecentVideoList() != null) {
                    Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity tecent 腾讯视频 :");
                    changeToMultiEntity(cleanTecentDocumInfo.getTecentVideoList(), null, tencentVideoItems,
                            TYPE_WX_VIDEO);
                }
                if (cleanTecentDocumInfo != null && cleanTecentDocumInfo.getTecentFileList() != null) {
                    Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity tecent 腾讯文件 :");
                    changeToMultiEntity(cleanTecentDocumInfo.getTecentFileList(), null, tencentFileItems, TYPE_WX_FILE);

                }
                Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity tecent is the last scan done :");
                refreshList();
                break;

            // getImagesBucketList returns a list even when loading fails, so an empty photo result
            // also comes through this case and still marks photoScanDone.
            case MSG_PHOTO_SCAN:
                List<PhotoUpImageBucket> imageBuckets = (List<PhotoUpImageBucket>) msg.obj;
                changeToMultiEntity(imageBuckets, null, photoItems, TYPE_PHOTO);
                photoScanDone = true;
                Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity photo is the last scan done :");
                refreshList();
                break;

            case MSG_PHOTO_EMPTY:
                photoScanDone = true;
                Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity photoEmpty is the last scan done :");
                refreshList();
                break;
            // msg.obj is the shared musicInfoList that onEvent appended to under its lock.
            case MSG_VIDEO_SCAN:
                List<MusicLoader.MusicInfo> videos = (List<MusicLoader.MusicInfo>) msg.obj;
                changeToMultiEntity(videos, null, videoItems, TYPE_VIDEO);

                videoScanDone = true;
                Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity video is the last scan done :");
                refreshList();
                break;
            case MSG_DOCUMENT_SCAN:
                List<FileItem> documents = (List<FileItem>) msg.obj;
                changeToMultiEntity(documents, null, documentItems, TYPE_DOCUMENT_SCAN_DONE);

                documentScanDone = true;
                Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity document is the last scan done :");
                refreshList();
                break;
            // queryFiles posts this code with obj left null, and changeToMultiEntity does nothing
            // with null data, so this case only marks documentScanDone and refreshes.
            case MSG_DOCUMENT_EMPTY:
                List<FileItem> documentEmty = (List<FileItem>) msg.obj;
                changeToMultiEntity(documentEmty, null, documentItems, TYPE_DOCUMENT_SCAN_DONE);

                documentScanDone = true;
                Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity documentEmpty is the last scan done :");
                refreshList();
                break;
            // A single music item. changeToMultiEntity files it into musicCache instead of
            // musicItems, so it stays off screen until MSG_MUSIC_DONE.
            case MSG_MUSIC_ENTITY:
                changeToMultiEntity(null, (MusicLoader.MusicInfo) msg.obj, musicItems, TYPE_MUSIC);
                break;
        }
    }


    /**
     * Runs one MusicLoader pass on a worker thread after asking the system to rescan external
     * storage. The task posts nothing to the handler itself; onEvent turns TYPE_MUSIC and
     * TYPE_MUSICFINISH events into MSG_MUSIC_ENTITY and MSG_MUSIC_DONE.
     */
    private void scanMusicData() {

        ThreadTaskUtil.executeNormalTask("-CleanRecentFileActivity-getMusicData-1371--",
                new Runnable() {
            @Override
            public void run() {
                sendSdcardScanFileBroadcast(CleanRecentFileActivity.this);
                ContentResolver cr = getContentResolver();
                MusicLoader musicLoader = new MusicLoader(1);
                musicLoader.getMusicOrVideoList(true, true, 0, cr);
            }
        });

    }

    /**
     * Builds the photo buckets off the main thread. getImagesBucketList writes imageBucketMap,
     * imageIdPathMap and contentResolver, which only this scan uses.
     */
    private void scanPhotoData() {

        ThreadTaskUtil.executeNormalTask("-CleanRecentFileActivity-getPhotoData-1321--",
                new Runnable() {
            @Override
            public void run() {
                List<PhotoUpImageBucket> photoUpImageBuckets = getImagesBucketList();
                if (photoUpImageBuckets != null) {
                    Message msg = new Message();
                    msg.obj = photoUpImageBuckets;
                    msg.what = MSG_PHOTO_SCAN;
                    handler.sendMessage(msg);
                } else {
                    if (photoUpImageBuckets == null || photoUpImageBuckets.size() == 0) {
                        handler.sendEmptyMessage(MSG_PHOTO_EMPTY);
                    }
                    return;
                }
            }
        });

    }

    /**
     * 统计选择的文件的数量
     */
    private int countCheckedItems() {

        // Counts files, not rows. For a photo head every sub-item is a row whose getPhotos holds
        // the real photos, so the photos' flags are counted; for other heads each checked sub-item
        // counts once. Content rows in the adapter list are skipped, so each file is counted only
        // through its head, and a head's own flag adds nothing. Example: a photo head with rows of
        // 4 and 2 photos, three of them checked, plus a document head with one checked file gives
        // 4.
        selectedCount = 0;

        for (int i = 0; i < adapter.getListData().size(); i++) {
            if (adapter.getListData().get(i) instanceof CleanRecentHeadInfo) {
                CleanRecentHeadInfo cleanRecentHeadInfo = (CleanRecentHeadInfo) adapter.getListData().get(i);
                if (cleanRecentHeadInfo.getFileType() == TYPE_PHOTO) {
                    if (cleanRecentHeadInfo.getSubItems() != null) {
                        for (int j = 0; j < cleanRecentHeadInfo.getSubItems().size(); j++) {
                            for (CleanRecentFileContentInfo cleanRecentFileContentInfo : cleanRecentHeadInfo
                                    .getSubItems().get(j).getPhotos()) {
                                if (cleanRecentFileContentInfo.isChecked()) {
                                    selectedCount ++;
                                }
                            }
                        }
                    }
                } else {
                    if (cleanRecentHeadInfo.getSubItems() != null) {
                        for (int k = 0; k < cleanRecentHeadInfo.getSubItems().size(); k++) {
                            if (cleanRecentHeadInfo.getSubItems().get(k).isChecked()) {
                                selectedCount ++;
                            }
                        }
                    }
                }
            }
        }
        return selectedCount;
    }

    /**
     * Reads every mini thumbnail of external images into imageIdPathMap before the images
     * themselves are loaded.
     */
    private void loadThumbnails(){
        contentResolver = this.getContentResolver();
        String[] projection = { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA };

        Cursor cursor =
                MediaStore.Images.Thumbnails.queryMiniThumbnails(contentResolver,MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.MINI_KIND, projection);
        // A null cursor leaves imageIdPathMap as it was; only a real cursor is read and closed.
        if (cursor != null) {

            cacheThumbnailPaths(cursor);
            cursor.close();
        }
    }

    /**
     * Shows the loading view, prepares the folder labels and the adapter that incoming messages
     * will refresh, then starts the background scans. The scans finish in any order. Each result
     * refreshes the list, and the screen leaves its loading state once all six done flags are set.
     */
    private void initData() {

        loadingView.showLoadingView();

        // Comes before scanPhotoData because photo results read folderDisplayNames to relabel
        // buckets.
        initFolderNames();

        // The adapter must exist before any message calls refreshList, which notifies it.
        initAdapter();

        scanApkData();

        scanPhotoData();

        scanMusicData();

        // The model is given the handler. doHandlerMsg expects its result as MSG_TENCENT_DONE,
        // with a CleanTecentDocumInfo payload.
        new CleanRecentFileModel(handler, CleanRecentFileActivity.this)
                .scanTencentFile();

        scanVideoData();

        scanDocumentData();
    }

    /**
     * Binds the views, sets the empty and selection texts, and starts the small spinner. The
     * cancel control's id comes from the com.seldeno.next R class, and onClick matches it against
     * that same class.
     */
    private void initView() {

        loadingView = obtainView(R.id.clean_loading_view);
        headView = obtainView(R.id.rl_head);
        selectLayout = obtainView(R.id.select_rlyt);
        selectNumText = obtainView(R.id.select_num_tv);
        cancelText = obtainView(com.seldeno.next.R.id.cancel_tv);

        emptyLayout = obtainView(R.id.rl_big_empty);
        emptyText = obtainView(R.id.tv_empty_text);
        emptyText.setText(getString(R.string.clean_no_recent_file));
        emptyLayout.setVisibility(View.GONE);

        selectNumText.setText(getString(R.string.had_choose));
        cancelText.setText(getString(R.string.clean_dialog_cancel));
        cancelText.setOnClickListener(this);

        smallLoadingImage = (ImageView) findViewById(R.id.clean_small_loading_img);
        smallLoadingImage.setVisibility(View.VISIBLE);
        // The image's drawable has to be an AnimationDrawable or this cast throws. refreshList
        // stops the animation once every scan is done.
        loadingAnimation = (AnimationDrawable) smallLoadingImage.getDrawable();
        loadingAnimation.start();

        recyclerView = obtainView(R.id.recent_file_recycview);

        deleteLayout = obtainView(R.id.clean_file_delete_llyt);
        copyLayout = obtainView(R.id.clean_file_copy_llyt);

        bottomButtonLayout = obtainView(R.id.rl_buttom_button);

        deleteLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
    }

    /**
     * Two MusicLoader passes that differ only in their third argument, each on its own worker
     * after a storage rescan request. onEvent collects their MusicInfo events and posts
     * MSG_VIDEO_SCAN only after both TYPE_LOCATIONFINISH and TYPE_DOWNLOADFINISH have arrived.
     */
    private void scanVideoData() {

        ThreadTaskUtil.executeNormalTask("-CleanRecentFileActivity-getVideoData-1346--",
                new Runnable() {
            @Override
            public void run() {
                sendSdcardScanFileBroadcast(CleanRecentFileActivity.this);
                ContentResolver cr = getContentResolver();

                MusicLoader musicLoader = new MusicLoader(1);
                musicLoader.getMusicOrVideoList(true, false, 2, cr);
            }
        });

        ThreadTaskUtil.executeNormalTask("-CleanRecentFileActivity-getVideoData-1356--",
                new Runnable() {
            @Override
            public void run() {
                sendSdcardScanFileBroadcast(CleanRecentFileActivity.this);
                ContentResolver cr = getContentResolver();

                MusicLoader musicLoader = new MusicLoader(1);
                musicLoader.getMusicOrVideoList(true, false, 1, cr);
            }
        });

    }

    /**
     * Clears displayList and binds a new adapter to it with a linear layout. Later refreshes
     * change the list's contents and notify the adapter instead of replacing the list.
     */
    private void initAdapter() {

        displayList.clear();
        adapter = new CleanRecentFileExpandableItemAdapter(this, displayList, this,CleanRecentFileActivity.this,CleanRecentFileActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Keys are lower-case fragments matched with contains against the lower-cased bucket name. A
     * match replaces the fragment with its label and upper-cases the whole name. Example:
     * "MyCamera2" is lower-cased, "camera" is replaced by its label, and the result is upper-cased
     * to "MY" plus the label plus "2".
     */
    private void initFolderNames(){

        folderDisplayNames = new HashMap<>();
        folderDisplayNames.put("qqfile_recv","QQ接收");
        folderDisplayNames.put("screenshots","截图");
        folderDisplayNames.put("camera","相机");
        folderDisplayNames.put("qq_images","QQ保存");
        folderDisplayNames.put("weixin","微信");
        folderDisplayNames.put("autohomemain","汽车之家");
        folderDisplayNames.put("news","资讯");
        folderDisplayNames.put("wallpapers","壁纸");
        folderDisplayNames.put("browser","浏览器");
    }

    /**
     * Handles the cancel, delete and copy controls. Delete and copy first recount with
     * countCheckedItems, which also refreshes selectedCount for the dialog text, and stop with a
     * toast when nothing is checked. trackViewOnClick runs after the switch on every path,
     * including those early breaks.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {
            case com.seldeno.next.R.id.cancel_tv:
                exitSelectMode();
                adapter.notifyDataSetChanged();
                break;
            case R.id.clean_file_delete_llyt:
                if (countCheckedItems() == 0) {
                    ToastUitl.show("您还没选中任何项目!", 500);
                    break;
                }
                showDeleteDialog();
                break;
            case R.id.clean_file_copy_llyt:
                if (countCheckedItems() == 0) {
                    ToastUitl.show("您还没选中任何项目!", 500);
                    break;
                }
                // buildCopyList has to run before exitSelectMode, because exitSelectMode clears
                // the checked flags it reads.
                buildCopyList();
                exitSelectMode();
                adapter.notifyDataSetChanged();
                // The file manager receives the list of files and the action "copyFile". This
                // activity does not wait for a result.
                Intent intent = new Intent(this, CleanFileManagerActivity.class);
                intent.putExtra("copyList",copyFileList);
                intent.putExtra("clean_action","copyFile");
                startActivity(intent);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Leaves selection mode: turns off the adapter's long-click state, clears every checked flag
     * and restores the normal header. It does not notify the adapter; onClick and onKeyDown do
     * that right after calling it.
     */
    private void exitSelectMode() {
        adapter.setLongClick(false);
        clearCheckedState();
        bottomButtonLayout.setVisibility(View.GONE);
        headView.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.GONE);
    }

    /**
     * Walks only the head entries of the adapter list. Content rows are reached through their
     * head's sub-items.
     */
    private void clearCheckedState() {
        for (int i = 0; i < adapter.getListData().size(); i++) {
            if (adapter.getListData().get(i) instanceof CleanRecentHeadInfo) {
                CleanRecentHeadInfo cleanRecentHeadInfo = (CleanRecentHeadInfo) adapter.getListData().get(i);
                // For photo heads, these sub-items are the four-photo row entries; the photos
                // inside each row are cleared as well.
                if (cleanRecentHeadInfo.isChecked()) {
                    cleanRecentHeadInfo.setChecked(false);
                }
                if (cleanRecentHeadInfo.getSubItems() != null) {
                    for (int k = 0; k < cleanRecentHeadInfo.getSubItems().size(); k++) {
                        if (cleanRecentHeadInfo.getSubItems().get(k).isChecked()) {
                            cleanRecentHeadInfo.getSubItems().get(k).setChecked(false);
                        }
                        // Photo rows carry their own list of photos. countCheckedItems,
                        // buildCopyList and removeCheckedItems read those inner flags, so they
                        // have to be cleared too.
                        if (cleanRecentHeadInfo.getFileType() == TYPE_PHOTO) {
                            for (CleanRecentFileContentInfo photo : cleanRecentHeadInfo.getSubItems().get(k).getPhotos()) {
                                photo.setChecked(false);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Files chosen for deletion. removeCheckedItems fills it from the checked state and
     * removeFromList appends to it; deleteSelectedFiles takes a copy and empties it.
     */
    public List<CleanRecentFileContentInfo> deleteList = new ArrayList<>();

    /**
     * Creates the confirmation dialog once and reuses it, updating only its message with the
     * current selectedCount. Confirming runs the removal, deletion and exit steps in a fixed
     * order.
     */
    private void showDeleteDialog() {

        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(this,
                    new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    EventReporter.onEvent(CleanRecentFileActivity.this, "clean_usual_recentlyfile_delete");
                    // This step has to come first: it builds deleteList from the checked flags and
                    // removes those rows from the adapter's list. If exitSelectMode ran earlier it
                    // would clear the flags and nothing would be deleted. If deleteSelectedFiles
                    // ran earlier it would find deleteList empty.
                    removeCheckedItems();
                    deleteSelectedFiles();
                    // Clears any checked flags that remain and hides the selection bars once the
                    // rows are gone.
                    exitSelectMode();
                    deleteDialog.dismiss();

                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setDialogContent("您勾选了" + selectedCount + "个文件,删除后将无法找回");
            deleteDialog.setBtnSureText(getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            // For the reused dialog only the message changes, using the count from the latest
            // countCheckedItems call.
            deleteDialog.setDialogContent("您勾选了" + selectedCount + "个文件,删除后将无法找回");
        }
        // An exception from show is printed and swallowed, which leaves the screen in selection
        // mode.
        try {
            deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the whole display from the seven category lists. It gathers their heads, sorts them
     * newest first, and for each head adds an expanded clone followed by its rows: photos packed
     * four to a row, other files one row each. It then swaps displayList's contents, notifies the
     * adapter, and chooses between the loading, empty and content states. It is synchronized on
     * the activity; every shown caller runs on the handler thread.
     */
    private void refreshList(){

        synchronized (CleanRecentFileActivity.this) {

            // The flat result: each head clone followed directly by its rows.
            List<MultiItemEntity> tempList = new ArrayList<>();
            // Head entries from every category. The instanceof checks below pass over anything in
            // the category lists that is not a head.
            List<CleanRecentHeadInfo> oldRecentFileHeadInfo = new ArrayList<>();

            for (int i = 0; i < tencentVideoItems.size(); i++) {
                if (tencentVideoItems.get(i) instanceof CleanRecentHeadInfo) {
                    oldRecentFileHeadInfo.add((CleanRecentHeadInfo) tencentVideoItems.get(i));
                }
            }
            for (int i = 0; i < tencentFileItems.size(); i++) {
                if (tencentFileItems.get(i) instanceof CleanRecentHeadInfo) {
                    oldRecentFileHeadInfo.add((CleanRecentHeadInfo) tencentFileItems.get(i));
                }
            }

            for (int i = 0; i < photoItems.size(); i++) {
                if (photoItems.get(i) instanceof CleanRecentHeadInfo) {
                    oldRecentFileHeadInfo.add((CleanRecentHeadInfo) photoItems.get(i));
                }
            }
            for (int i = 0; i < videoItems.size(); i++) {
                if (videoItems.get(i) instanceof CleanRecentHeadInfo) {
                    oldRecentFileHeadInfo.add((CleanRecentHeadInfo) videoItems.get(i));
                }
            }
            for (int i = 0; i < musicItems.size(); i++) {
                if (musicItems.get(i) instanceof CleanRecentHeadInfo) {
                    oldRecentFileHeadInfo.add((CleanRecentHeadInfo) musicItems.get(i));
                }
            }

            for (int i = 0; i < apkItems.size(); i++) {
                if (apkItems.get(i) instanceof CleanRecentHeadInfo) {
                    oldRecentFileHeadInfo.add((CleanRecentHeadInfo) apkItems.get(i));
                }
            }
            for (int i = 0; i < documentItems.size(); i++) {
                if (documentItems.get(i) instanceof CleanRecentHeadInfo) {
                    oldRecentFileHeadInfo.add((CleanRecentHeadInfo) documentItems.get(i));
                }
            }

            displayList.clear();
            // For a moment displayList holds just the sorted heads. It serves as the loop source
            // here and is replaced by tempList below.
            displayList.addAll(sortByTime(oldRecentFileHeadInfo));

            for (MultiItemEntity entity : displayList) {
                if (entity instanceof CleanRecentHeadInfo) {
                    CleanRecentHeadInfo holder = (CleanRecentHeadInfo) entity;
                    CleanRecentHeadInfo subHolder = null;

                    try {
                        // The clone is what the list shows. setExpanded and, for photos,
                        // setSubItems are called on the clone, not on the stored head.
                        subHolder = (CleanRecentHeadInfo) holder.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                    // Marked expanded because its rows follow it in the list. removeCheckedItems
                    // and removeFromList only touch adapter rows for expanded heads.
                    subHolder.setExpanded(true);
                    tempList.add(subHolder);

                    // Photo heads are recognised by the file type of their first sub-item.
                    // TYPE_PHOTO is the type changeToMultiEntity sets on photo contents.
                    if (subHolder.getSubItems() != null && subHolder
                            .getSubItems
                            ().size() > 0 && subHolder
                            .getSubItems().get(0).getFileType() == TYPE_PHOTO) {

                        // The row being filled; a fresh list starts after every fourth photo.
                        ArrayList<CleanRecentFileContentInfo> photos = new ArrayList<>();

                        List<CleanRecentFileContentInfo> photoItemList = subHolder.getSubItems();
                        List<CleanRecentFileContentInfo> tempPhotoList = new ArrayList<>();

                        // 每4张图片合成一行
                        for (int i = 0; i < photoItemList.size(); i++) {

                            photos.add(photoItemList.get(i));
                            // Each photo points at the clone, so removeFromList, which matches
                            // heads by identity, finds the head that is actually shown.
                            photoItemList.get(i).setHeadInfo(subHolder);
                            // Closes a row after indexes 3, 7, 11 and so on. Example: 10 photos
                            // give two rows of 4 here, and the remaining 2 become a third row
                            // below.
                            if (i % 4 == 3) {
                                CleanRecentFileContentInfo fakeContent = new CleanRecentFileContentInfo();
                                fakeContent.setHeadInfo(subHolder);
                                fakeContent.setFileType(TYPE_PHOTO);
                                fakeContent.setPhotos(photos);
                                photos = new ArrayList<>();
                                tempPhotoList.add(fakeContent);
                                tempList.add(fakeContent);
                            }
                        }

                        // The leftover partial row of one to three photos.
                        if (photos.size() > 0) {
                            CleanRecentFileContentInfo fakeContent = new CleanRecentFileContentInfo();
                            fakeContent.setHeadInfo(subHolder);
                            fakeContent.setFileType(TYPE_PHOTO);
                            fakeContent.setPhotos(photos);
                            tempPhotoList.add(fakeContent);
                            tempList.add(fakeContent);
                        }

                        // From here on the clone's sub-items are the rows, which is the shape the
                        // photo branches in the other methods expect.
                        subHolder.setSubItems(tempPhotoList);
                    } else {
                        // Files other than photos appear one row per file, each linked back to the
                        // clone.
                        List<CleanRecentFileContentInfo> recentFileContentInfos1 = subHolder.getSubItems();

                        for (CleanRecentFileContentInfo infoContent : recentFileContentInfos1) {
                            infoContent.setHeadInfo(subHolder);
                            tempList.add(infoContent);
                        }
                    }
                }
            }

            // Swaps in the flattened rows on the same list object, so the adapter's reference
            // stays valid.
            displayList.clear();
            displayList.addAll(tempList);

            adapter.notifyDataSetChanged();


            // With no rows, the empty view waits until every scan has reported; until then the
            // screen stays in its loading state.
            if (displayList.size() == 0) {
                if (photoScanDone && videoScanDone
                        && musicScanDone && documentScanDone && appScanDone && tencentScanDone) {
                    smallLoadingImage.setVisibility(View.GONE);
                    loadingView.hide();
                    if (loadingAnimation != null) {
                        loadingAnimation.stop();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            } else {
                // Any row hides the large loading view at once, while the small spinner keeps
                // running until all scans are done.
                loadingView.hide();
                emptyLayout.setVisibility(View.GONE);
            }

            // Once every scan is done the caches have finished merging items across messages.
            // Their heads already sit in the category lists, so clearing the caches drops only the
            // map entries.
            if (photoScanDone && videoScanDone
                    && musicScanDone && documentScanDone && appScanDone && tencentScanDone) {
                smallLoadingImage.setVisibility(View.GONE);

                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
                wxFileCache.clear();
                qqFileCache.clear();
                wxVideoCache.clear();
                qqVideoCache.clear();
                downloadVideoCache.clear();
                takeVideoCache.clear();
                musicCache.clear();
            }
        }
    }

    /**
     * Enters selection mode whatever the position. It shows the delete and copy bar, swaps the
     * title bar for the selection bar, and tells the adapter to show its selection state.
     */
    @Override
    public void click(int position) {

        bottomButtonLayout.setVisibility(View.VISIBLE);
        headView.setVisibility(View.GONE);
        selectLayout.setVisibility(View.VISIBLE);
        adapter.setLongClick(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * The argument is ignored and the count is recomputed from the checked flags. That call also
     * updates the selectedCount field, which the local variable shadows here.
     */
    @Override
    public void notify(int finalTotalSelectNum) {
        int selectedCount = countCheckedItems();
        selectNumText.setText(getString(R.string.had_choose) + selectedCount);
    }

    @Override
    public void delete(Object object) {
        // The deleted object has to be a CleanRecentFileContentInfo or this cast throws.
        CleanRecentFileContentInfo cleanRecentFileContentInfo = (CleanRecentFileContentInfo)object;

        // The row leaves the adapter's list first. Then the file is deleted on the calling thread,
        // and selection mode ends.
        removeFromList(cleanRecentFileContentInfo);

        deleteFile(cleanRecentFileContentInfo);
        exitSelectMode();
    }

    /**
     * Clears deleteList and deletes a copy of its files on a worker thread. removeCheckedItems has
     * already taken the rows out of the adapter, so the list does not wait on the disk.
     */
    private void deleteSelectedFiles() {
        // The copy is taken before clearing, so the worker iterates a list that the main thread no
        // longer changes.
        final List<CleanRecentFileContentInfo> filesToDelete = new ArrayList<>(deleteList);
        deleteList.clear();
        ThreadTaskUtil.executeNormalTask("-CleanRecentFileActivity-startDelete-1954--",
                new Runnable() {
                    @Override
                    public void run() {
                        if (filesToDelete.size() > 0) {
                            for (CleanRecentFileContentInfo info : filesToDelete) {
                                deleteFile(info);
                            }
                        }
                    }
                });
    }

    /**
     * Deletes the path in getFileUrl through FileUtil2.deleteFileAndFolder. It runs on whichever
     * thread calls it: the worker in deleteSelectedFiles, the caller's thread in delete.
     */
    public void deleteFile(CleanRecentFileContentInfo cleanRecentFileContentInfo) {

        File deleteFile = new File(cleanRecentFileContentInfo.getFileUrl());
        FileUtil2.deleteFileAndFolder(deleteFile);
    }

    /**
     * Returns false for a missing file and for any exception, such as the NullPointerException
     * from a null path. That lets queryFiles pass paths straight from the cursor.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Runs loadImageBuckets and copies the map's buckets into a new list in HashMap order. A list
     * is returned in every case; it holds only the buckets added before any failure, or none.
     */
    public List<PhotoUpImageBucket> getImagesBucketList() {

            loadImageBuckets();
            List<PhotoUpImageBucket> tmpImageBuckets = new ArrayList<PhotoUpImageBucket>();

            try {
                Set<Map.Entry<String, PhotoUpImageBucket>> entries = imageBucketMap.entrySet();
                for (Map.Entry<String, PhotoUpImageBucket> entry : entries) {
                    tmpImageBuckets.add(entry.getValue());
                }
            } catch (Exception e) {

            }

            return tmpImageBuckets;
    }

    /**
     * Rebuilds imageBucketMap from the external images table. Rows whose file is gone, or whose
     * name before the extension is blank, are skipped; the rest are grouped by bucket id, with
     * size and date read from the file itself. Any exception silently abandons the rest of the
     * load and leaves imageScanned unchanged.
     */
    public void loadImageBuckets() {

        try {
            imageBucketMap.clear();
            loadThumbnails();//为了取得缩略图，先执行这个

            final String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};

            // Sorted ascending by date_modified, so each bucket's image list is built in that
            // order.
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    "date_modified");

            try {
            if (cursor != null && cursor.moveToFirst()) {
                int photoIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int photoPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int photoNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int photoIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

                do {

                    // Skips files whose name before the last dot is empty once spaces are removed,
                    // such as "/x/ .jpg". A name with no dot is checked whole.
                    if (stripExtension(cursor.getString(photoPathIndex)).replaceAll(" ", "")
                            .length() > 0) {
                        String _path = cursor.getString(photoPathIndex);
                        if (_path != null) {
                            File photoFile = new File(_path);
                            // A MediaStore row can outlive its file, so each path is checked on
                            // disk before it is used.
                            if (photoFile.exists()) {
                                String _id = cursor.getString(photoIDIndex);
                                String name = cursor.getString(photoNameIndex);

                                String bucketId = cursor.getString(photoIndex);
                                PhotoUpImageBucket photoUpImageBucket = imageBucketMap.get(bucketId);

                                // The first image seen for a bucket creates it and names it after
                                // that row's BUCKET_DISPLAY_NAME.
                                if (photoUpImageBucket == null) {
                                    photoUpImageBucket = new PhotoUpImageBucket();
                                    imageBucketMap.put(bucketId, photoUpImageBucket);
                                    photoUpImageBucket.imageList = new ArrayList<PhotoUpImageItem>();
                                    photoUpImageBucket.bucketName = name;
                                }
                                photoUpImageBucket.count++;
                                PhotoUpImageItem photoUpImageItem = new PhotoUpImageItem();
                                // Size and date come from the file, not from the MediaStore row.
                                // changeToMultiEntity uses this date to place the photo in a day
                                // or hour group.
                                photoUpImageItem.setSize(photoFile.length());
                                photoUpImageItem.setDate(new Date(photoFile.lastModified()));
                                photoUpImageItem.setImageId(_id);
                                photoUpImageItem.setImagePath(_path);
                                photoUpImageBucket.imageList.add(photoUpImageItem);
                            }
                        }
                    }

                } while (cursor.moveToNext());
            }
            } finally {
                // Closed in finally, so a failure while reading rows does not leave the cursor
                // open.
                if (cursor != null) {
                    cursor.close();
                }
            }
            imageScanned = true;
        } catch (Exception e) {

        }
    }

    /**
     * Returns the last path segment without its final extension. Examples: "/a/b/photo.jpg" gives
     * "photo", "/a/archive.tar.gz" gives "archive.tar", "/a/.nomedia" gives an empty string, and
     * "/a/readme" gives "readme". A null path throws.
     */
    public static String stripExtension(String path) {
        String name = path.substring(path.lastIndexOf("/") + 1);
        int dot = name.lastIndexOf(".");
        return dot >= 0 ? name.substring(0, dot) : name;
    }

    private void cacheThumbnailPaths(Cursor cursor) {
         // An empty cursor adds nothing to the map.
         if (cursor != null && cursor.moveToFirst()) {
            int imageIdColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int path = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                int tempId = cursor.getInt(imageIdColumn);
                String thumPath = cursor.getString(path);
                // The key is the int image id turned into a string, the same form in which
                // loadImageBuckets reads image ids.
                imageIdPathMap.put(tempId+"",thumPath);

            } while (cursor.moveToNext());
        }
    }

    /**
     * The greenrobot EventBus delivers onEvent on the posting thread by default, so this can run
     * on several loader workers at once. Shared state is guarded by the musicInfoList lock, and
     * results reach the UI only through the handler. The album string selects the case, and a null
     * event is ignored.
     */
    public void onEvent(MusicLoader.MusicInfo musicInfo) {
        if (musicInfo != null && MusicLoader.MusicInfo.TYPE_LOCATION.equals(musicInfo.getAlbum())) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(musicInfo.getUpdateTime());
            Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity onEvent location video && getTitle :"+musicInfo
                    .getTitle()+
                    " getUpdateTime :" +musicInfo.getUpdateTime()+" change to date : "+simpleDateFormat.format(date));
            // Several worker threads may append at the same moment, hence the lock.
            synchronized (musicInfoList) {
                musicInfoList.add(musicInfo);
            }

        }

        if (musicInfo != null && MusicLoader.MusicInfo.TYPE_LOCATIONFINISH.equals(musicInfo.getAlbum())) {
            boolean bothDone;
            // One flag is set and both are read under the same lock. Of the two finish events only
            // the later one sees both true, so MSG_VIDEO_SCAN is posted once per pair.
            synchronized (musicInfoList) {
                locationScanDone = true;
                bothDone = locationScanDone && downloadScanDone;
            }
            if (bothDone) {
                Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity onEvent location video && location Done");
                Message msg = handler.obtainMessage();
                msg.obj = musicInfoList;
                msg.what = MSG_VIDEO_SCAN;
                handler.sendMessage(msg);
            }
        }

        if (musicInfo != null && MusicLoader.MusicInfo.TYPE_DOWNLOAD.equals(musicInfo.getAlbum())) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(musicInfo.getUpdateTime());
            Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity onEvent down video && getTitle :"+musicInfo
                    .getTitle()+
                    " getUpdateTime :" +musicInfo.getUpdateTime()+" change to date : "+simpleDateFormat.format(date));
            synchronized (musicInfoList) {
                musicInfoList.add(musicInfo);
            }
        }

        if (musicInfo != null && MusicLoader.MusicInfo.TYPE_DOWNLOADFINISH.equals(musicInfo.getAlbum())) {
            boolean bothDone;
            synchronized (musicInfoList) {
                downloadScanDone = true;
                bothDone = locationScanDone && downloadScanDone;
            }

            if (bothDone) {
                Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity onEvent location video && downVideo Done");
                Message msg = handler.obtainMessage();
                msg.obj = musicInfoList;
                msg.what = MSG_VIDEO_SCAN;
                handler.sendMessage(msg);
            }
        }


        // Each music item is posted on its own. If the items and TYPE_MUSICFINISH come from one
        // thread, the handler's queue delivers every MSG_MUSIC_ENTITY before MSG_MUSIC_DONE drains
        // musicCache.
        if (musicInfo != null && MusicLoader.MusicInfo.TYPE_MUSIC.equals(musicInfo.getAlbum())) {

            Message msg = handler.obtainMessage();
            msg.obj = musicInfo;
            msg.what = MSG_MUSIC_ENTITY;
            handler.sendMessage(msg);

        }

        if (musicInfo != null && MusicLoader.MusicInfo.TYPE_MUSICFINISH.equals(musicInfo.getAlbum())) {
            handler.sendEmptyMessage(MSG_MUSIC_DONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In selection mode Back leaves selection and is consumed; any other key, or Back outside
        // selection, goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || bottomButtonLayout.getVisibility() != View.VISIBLE) {
            return super.onKeyDown(keyCode, event);
        }
        exitSelectMode();
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregisters so EventBus drops its reference to the activity. Worker tasks may still post
        // afterwards; ActivityHandler forwards only while its weak reference still resolves.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (loadingView != null) {
            loadingView.hide();
        }
    }


    //按时间倒序排序
    private List<CleanRecentHeadInfo> sortByTime(List<CleanRecentHeadInfo> list){

        // Sorts the given list in place and returns the same list. Long.compare with the arguments
        // swapped puts larger times first: heads at 2,000 and 1,000 ms come out as 2,000 then
        // 1,000. A head's fileDateTime is the time of the item that created it.
        Collections.sort(list, new Comparator<CleanRecentHeadInfo>() {
            @Override
            public int compare(CleanRecentHeadInfo recentHeadInfo,
                               CleanRecentHeadInfo recentHeadInfo1) {

                return Long.compare(recentHeadInfo1.getFileDateTime(), recentHeadInfo.getFileDateTime());
            }
        });

        return list;
    }


    /**
     * Turns one scan result into CleanRecentHeadInfo heads and appends them to dest. Items older
     * than MAX_DAYS whole days are dropped; the rest go under a key of whole days of age, or hour
     * of age plus 100 for items under a day old. Photos, APKs and documents merge in a local map
     * for this call only. Videos and the TYPE_WX_VIDEO and TYPE_WX_FILE lists merge through the
     * activity's caches across calls, and so does music, which adds nothing to dest here.
     */
    private void changeToMultiEntity(List<?> data, Object obj, ArrayList<MultiItemEntity> dest, int type) {

        Logger.i(Logger.TAG, "acan", "CleanRecentFileActivity changeToMultiEntity type :"+type);

        // Photo input is a list of buckets, and each bucket gets its own local map. Two buckets
        // with images from the same day therefore produce two heads with different subtitles.
        if (type == TYPE_PHOTO) {
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);

            if (data != null && data.size() > 0) {

                for (PhotoUpImageBucket photoUpImageBucket : (List<PhotoUpImageBucket>) data) {

                    if (photoUpImageBucket != null && photoUpImageBucket.getImageList() != null) {

                        if (folderDisplayNames != null) {
                            Set<String> folderSet = folderDisplayNames.keySet();
                            for (String folder : folderSet) {
                                // Substring match on the lower-cased name, as in the
                                // initFolderNames example. Once a name is rewritten, later keys
                                // are tested against the new name.
                                if (photoUpImageBucket.getBucketName().toLowerCase().contains(folder)) {
                                    photoUpImageBucket.setBucketName(photoUpImageBucket.getBucketName().toLowerCase().replace(folder, folderDisplayNames.get(folder)).toUpperCase());
                                }
                            }

                        }

                        HashMap<Integer, CleanRecentHeadInfo> tempList = new HashMap<>();
                        // Sum of every listed image's size, including images outside the time
                        // window; it is written to the bucket at the end.
                        long totalLength = 0;
                        for (int i = 0; i < photoUpImageBucket.getImageList().size(); i++) {

                            if (photoUpImageBucket.getImageList().get(i) != null) {
                                totalLength += photoUpImageBucket.getImageList().get(i).getSize();
                                long cntTime = photoUpImageBucket.getImageList().get(i).getDate().getTime();
                                // Positive for past files. A file dated in the future gives a
                                // negative value and is skipped by the check below.
                                long cutByTime = date.getTime() - cntTime;

                                // The elapsed time is truncated toward zero, so cutByDay counts
                                // whole days and cutByHour counts whole hours. Example: an image
                                // 30 hours old gives cutByTime 108,000,000 ms, cutByDay 1 and
                                // cutByHour 30. One 90 minutes old gives
                                // 5,400,000 ms, cutByDay 0 and cutByHour 1.
                                int cutByDay = (int) (cutByTime / (24 * 60 * 60 * 1000));
                                int cutByHour = (int) (cutByTime / (60 * 60 * 1000));

                                // Example: an image 45 days old gives cutByDay 45 and is dropped;
                                // one 30 days and 5 hours old gives 30 and is kept.
                                if (cutByTime >= 0 && cutByDay >= 0 && cutByDay <= MAX_DAYS) {

                                    // With cutByDay 0 and a non-negative cutByTime, cutByHour is
                                    // always between 0 and 23. So every image from the last 24
                                    // hours is grouped by hour.
                                    if (cutByDay == 0 && cutByHour >= 0 && cutByHour < 24) {


                                        // A head is built for every image, but it is kept only
                                        // when its key is new. Otherwise only the content row is
                                        // added to the existing head, whose subtitle and date come
                                        // from the first image for that key.
                                        CleanRecentHeadInfo currentDay = new CleanRecentHeadInfo();
                                        if (!TextUtil.isEmpty(photoUpImageBucket.getBucketName())) {
                                            currentDay.setSubTitle(photoUpImageBucket.getBucketName());
                                        } else {
                                            currentDay.setSubTitle("缓存相册");
                                        }
                                        // A same-day head stores day 0, and the whole hours of age
                                        // go into fileTimeByMin.
                                        currentDay.setFileTimeByDay(0);
                                        currentDay.setFileType(TYPE_PHOTO);
                                        currentDay.setFileTimeByMin(cutByHour);
                                        currentDay.setFileDateTime(photoUpImageBucket.getImageList().get(i).getDate().getTime());

                                        CleanRecentFileContentInfo content = new CleanRecentFileContentInfo();
                                        content.setFileSize(photoUpImageBucket.getImageList().get(i).getSize());
                                        content.setFileTime(photoUpImageBucket.getImageList().get(i).getDate());
                                        content.setFileType(TYPE_PHOTO);
                                        content.setFileUrl(photoUpImageBucket.getImageList().get(i).getImagePath());
                                        content.setImgUrl(photoUpImageBucket.getImageList().get(i).getImagePath());

                                        currentDay.addSubItem(content);

                                        // 当天的按小时分组，键值加100以免与天数冲突
                                        if (tempList.get(cutByHour+100) == null) {
                                            Logger.i(Logger.TAG, "acan",
                                                    "CleanRecentFileActivity changeToMultiEntity photo && currentDay is the first add headInfo && getSubTitle :" +
                                                            currentDay.getSubTitle());
                                            tempList.put(cutByHour+100, currentDay);
                                        } else {
                                            CleanRecentHeadInfo cleanRecentHeadInfo = tempList.get(cutByHour+100);
                                            cleanRecentHeadInfo.addSubItem(content);
                                            tempList.put(cutByHour+100, cleanRecentHeadInfo);
                                        }

                                    } else {
                                        // In the photo branch this is reached only for cutByDay 1
                                        // to 30, since a photo less than a day old takes the hour
                                        // branch.
                                        CleanRecentHeadInfo otherDay = new CleanRecentHeadInfo();
                                        if (!TextUtil.isEmpty(photoUpImageBucket.getBucketName())) {
                                            otherDay.setSubTitle(photoUpImageBucket.getBucketName());
                                        } else {
                                            otherDay.setSubTitle("缓存相册");
                                        }
                                        otherDay.setFileTimeByDay(cutByDay);
                                        otherDay.setFileTimeByMin(cutByHour);
                                        otherDay.setFileType(TYPE_PHOTO);
                                        otherDay.setFileDateTime(photoUpImageBucket.getImageList().get(i).getDate().getTime());

                                        CleanRecentFileContentInfo content = new CleanRecentFileContentInfo();
                                        content.setFileSize(photoUpImageBucket.getImageList().get(i).getSize());
                                        content.setFileTime(photoUpImageBucket.getImageList().get(i).getDate());
                                        content.setFileType(TYPE_PHOTO);
                                        content.setFileUrl(photoUpImageBucket.getImageList().get(i).getImagePath());
                                        content.setImgUrl(photoUpImageBucket.getImageList().get(i).getImagePath());

                                        otherDay.addSubItem(content);


                                        // Example: an image 3 days old goes under key 3, while one
                                        // 5 hours old went under key 105 in the hour branch above.
                                        if (tempList.get(cutByDay) == null) {
                                            Logger.i(Logger.TAG, "acan",
                                                    "CleanRecentFileActivity changeToMultiEntity photo && otherDay is the first add headInfo && getSubTitle :" +
                                                            otherDay.getSubTitle());
                                            tempList.put(cutByDay, otherDay);
                                        } else {
                                            CleanRecentHeadInfo cleanRecentHeadInfo = tempList.get(cutByDay);
                                            cleanRecentHeadInfo.addSubItem(content);
                                            tempList.put(cutByDay, cleanRecentHeadInfo);
                                        }
                                    }
                                }
                            }
                        }

                        // Heads are added in HashMap order; refreshList sorts all heads by time
                        // anyway.
                        Set<Integer> daySet = tempList.keySet();
                        for (int day : daySet) {
                            if (tempList.get(day).getSubItems() != null && tempList
                                    .get(day)
                                    .getSubItems
                                            ().size() >
                                    0) {
                                dest.add(tempList.get(day));
                            }
                        }

                        // Stores the total computed above on the bucket object that was passed in.
                        photoUpImageBucket.setSize(totalLength);
                    }
                }
            }

        } else if (type == TYPE_VIDEO) {

            // Video input is the combined MusicInfo list from onEvent. Items are split by album
            // between downloadVideoCache and takeVideoCache, and both caches survive between
            // calls.
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);
            if (data != null && data.size() > 0) {
                for (MusicLoader.MusicInfo musicInfo : (List<MusicLoader.MusicInfo>) data) {
                    if (musicInfo != null) {

                        // getUpdateTime is treated as milliseconds, like every other timestamp
                        // here that is compared with System.currentTimeMillis.
                        long cntTime = musicInfo.getUpdateTime();
                        long cutByTime = date.getTime() - cntTime;

                        int cutByDay = (int) (cutByTime / (24 * 60 * 60 * 1000));
                        int cutByHour = (int) (cutByTime / (60 * 60 * 1000));

                        // A timestamp less than a day ahead of now truncates to cutByDay 0 with a
                        // negative cutByHour. It therefore skips the hour branch and is filed under
                        // day key 0.
                        if (cutByDay >= 0 && cutByDay <= MAX_DAYS) {

                            // Example: a video updated 90 minutes ago gives cutByHour 1 and joins
                            // key 101 in one of the two caches.
                            if (cutByDay == 0 && cutByHour >= 0 && cutByHour < 24) {

                                CleanRecentHeadInfo currentDay = new CleanRecentHeadInfo();
                                currentDay.setFileTimeByDay(0);
                                currentDay.setFileType(TYPE_VIDEO);
                                currentDay.setFileTimeByMin(cutByHour);
                                currentDay.setFileDateTime(musicInfo.getUpdateTime());

                                CleanRecentFileContentInfo content = new CleanRecentFileContentInfo();
                                content.setFileSize(musicInfo.getSize());
                                content.setFileTime(new Date(musicInfo.getUpdateTime()));
                                content.setFileType(TYPE_VIDEO);
                                content.setFileUrl(musicInfo.getUrl());
                                content.setImgUrl(musicInfo.getImgUrl());
                                // The absolute video path is kept separately. buildCopyList copies
                                // it instead of getFileUrl when it is not empty.
                                content.setThirdVideoUrl(musicInfo.getVideoAbsolutelyPath());
                                content.setThumpVideoIcon(musicInfo.getThumpIcon());
                                content.setFromVideoSoure(musicInfo.getFromSoure());
                                content.setTitle(musicInfo.getTitle());
                                content.setDuration(musicInfo.getDuration());
                                currentDay.addSubItem(content);

                                // In this hour branch both the TYPE_DOWNLOAD and the
                                // TYPE_DOWNLOADFINISH album go to downloadVideoCache; every other
                                // album goes to takeVideoCache.
                                if (musicInfo.getAlbum().equals(MusicLoader.MusicInfo.TYPE_DOWNLOAD)
                                        || musicInfo.getAlbum().equals(MusicLoader.MusicInfo.TYPE_DOWNLOADFINISH)) {
                                    currentDay.setSubTitle("下载的视频");
                                    if (downloadVideoCache.get(cutByHour+100) == null) {
                                        Logger.i(Logger.TAG, "acan",
                                                "CleanRecentFileActivity changeToMultiEntity downVideo && currentDay is the first add headInfo && getTitle :" +
                                                        currentDay.getTitle());
                                        downloadVideoCache.put(cutByHour+100, currentDay);
                                    } else {
                                        CleanRecentHeadInfo cleanRecentHeadInfo = downloadVideoCache.get(cutByHour+100);
                                        cleanRecentHeadInfo.addSubItem(content);
                                        downloadVideoCache.put(cutByHour+100, cleanRecentHeadInfo);

                                    }

                                } else {
                                    currentDay.setSubTitle("拍摄的视频");
                                    if (takeVideoCache.get(cutByHour+100) == null) {
                                        Logger.i(Logger.TAG, "acan",
                                                "CleanRecentFileActivity changeToMultiEntity takeVideo && currentDay is the first add headInfo && getTitle :" +
                                                        currentDay.getTitle());
                                        takeVideoCache.put(cutByHour+100, currentDay);
                                    } else {
                                        CleanRecentHeadInfo cleanRecentHeadInfo = takeVideoCache.get(cutByHour+100);
                                        cleanRecentHeadInfo.addSubItem(content);
                                        takeVideoCache.put(cutByHour+100, cleanRecentHeadInfo);

                                    }

                                }

                            } else {
                                CleanRecentHeadInfo otherDay = new CleanRecentHeadInfo();
                                otherDay.setFileTimeByDay(cutByDay);
                                otherDay.setFileType(TYPE_VIDEO);
                                otherDay.setFileTimeByMin(cutByHour);
                                otherDay.setFileDateTime(musicInfo.getUpdateTime());

                                CleanRecentFileContentInfo content = new CleanRecentFileContentInfo();
                                content.setFileSize(musicInfo.getSize());
                                content.setFileTime(new Date(musicInfo.getUpdateTime()));
                                content.setFileType(TYPE_VIDEO);
                                content.setFileUrl(musicInfo.getUrl());
                                content.setImgUrl(musicInfo.getImgUrl());
                                content.setThirdVideoUrl(musicInfo.getVideoAbsolutelyPath());
                                content.setThumpVideoIcon(musicInfo.getThumpIcon());
                                content.setFromVideoSoure(musicInfo.getFromSoure());
                                content.setTitle(musicInfo.getTitle());
                                content.setDuration(musicInfo.getDuration());
                                otherDay.addSubItem(content);

                                // In the day branch only the TYPE_DOWNLOAD album goes to
                                // downloadVideoCache; every other album, including TYPE_LOCATION,
                                // goes to takeVideoCache.
                                if (musicInfo.getAlbum().equals(MusicLoader.MusicInfo.TYPE_DOWNLOAD)) {
                                    otherDay.setSubTitle("下载的视频");

                                    if (downloadVideoCache.get(cutByDay) == null) {
                                        Logger.i(Logger.TAG, "acan",
                                                "CleanRecentFileActivity changeToMultiEntity downVideo && otherDay is the first add headInfo && getTitle :" +
                                                        otherDay.getTitle());
                                        downloadVideoCache.put(cutByDay, otherDay);
                                    } else {
                                        CleanRecentHeadInfo cleanRecentHeadInfo = downloadVideoCache.get(cutByDay);
                                        cleanRecentHeadInfo.addSubItem(content);
                                        downloadVideoCache.put(cutByDay, cleanRecentHeadInfo);

                                    }

                                } else {
                                    otherDay.setSubTitle("拍摄的视频");

                                    if (takeVideoCache.get(cutByDay) == null) {
                                        Logger.i(Logger.TAG, "acan",
                                                "CleanRecentFileActivity changeToMultiEntity takeVideo && otherDay is the first add headInfo && getTitle :" +
                                                        otherDay.getTitle());
                                        takeVideoCache.put(cutByDay, otherDay);
                                    } else {
                                        CleanRecentHeadInfo cleanRecentHeadInfo = takeVideoCache.get(cutByDay);
                                        cleanRecentHeadInfo.addSubItem(content);
                                        takeVideoCache.put(cutByDay, cleanRecentHeadInfo);

                                    }
                                }
                            }
                        }
                    }
                }

                // At the end of each call every head in the cache is appended to dest, not only
                // the heads created by this call.
                if (downloadVideoCache != null && downloadVideoCache.size() > 0) {
                    for (Integer day : downloadVideoCache.keySet()) {
                        if (downloadVideoCache.get(day).getSubItems() != null
                                && downloadVideoCache
                                .get(day).getSubItems().size() > 0) {
                            dest.add(downloadVideoCache.get(day));
                        }
                    }
                }

                if (takeVideoCache != null && takeVideoCache.size() > 0) {
                    for (Integer day : takeVideoCache.keySet()) {
                        if (takeVideoCache.get(day).getSubItems() != null && takeVideoCache
                                .get(day)
                                .getSubItems().size() > 0) {
                            dest.add(takeVideoCache.get(day));
                        }
                    }
                }
            }

        } else if (type == TYPE_WX_VIDEO) {

            // This input is already CleanRecentFileContentInfo, and the same objects are attached
            // to the heads without copying. getFromVideoSoure splits them: the "微信视频" label goes
            // to wxVideoCache, and any other value, including null, goes to qqVideoCache.
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);
            if (data != null && data.size() > 0) {
                for (CleanRecentFileContentInfo cleanRecentFileContentInfo : (List<CleanRecentFileContentInfo>) data) {
                    if (cleanRecentFileContentInfo != null) {

                        // Every item needs getFileTime set; its millisecond value drives the
                        // grouping as it does for the other types.
                        long cntTime = cleanRecentFileContentInfo.getFileTime().getTime();
                        long cutByTime = date.getTime() - cntTime;

                        int cutByDay = (int) (cutByTime / (24 * 60 * 60 * 1000));
                        int cutByHour = (int) (cutByTime / (60 * 60 * 1000));

                        if (cutByDay >= 0 && cutByDay <= MAX_DAYS) {
                            if (cutByDay == 0 && cutByHour >= 0 && cutByHour < 24) {

                                CleanRecentHeadInfo currentDay = new CleanRecentHeadInfo();
                                currentDay.setFileTimeByDay(0);
                                currentDay.setFileType(TYPE_WX_VIDEO);
                                currentDay.setFileTimeByMin(cutByHour);
                                currentDay.setFileDateTime(cleanRecentFileContentInfo.getFileTime().getTime());
                                currentDay.addSubItem(cleanRecentFileContentInfo);

                                if ("微信视频".equals(cleanRecentFileContentInfo.getFromVideoSoure())) {
                                    currentDay.setSubTitle("微信视频");


                                    if (wxVideoCache.get(cutByHour+100) == null) {
                                        Logger.i(Logger.TAG, "acan",
                                                "CleanRecentFileActivity changeToMultiEntity 微信视频 && currentDay is the first add headInfo && getTitle :"
                                                        + currentDay.getTitle());
                                        wxVideoCache.put(cutByHour+100, currentDay);
                                    } else {
                                        CleanRecentHeadInfo cleanRecentHeadInfo = wxVideoCache.get(cutByHour+100);
                                        cleanRecentHeadInfo.addSubItem(cleanRecentFileContentInfo);
                                        wxVideoCache.put(cutByHour+100, cleanRecentHeadInfo);

                                    }

                                } else {
                                    currentDay.setSubTitle("QQ视频");


                                    if (qqVideoCache.get(cutByHour+100) == null) {
                                        Logger.i(Logger.TAG, "acan",
                                                "CleanRecentFileActivity changeToMultiEntity QQ视频 && currentDay is the first add headInfo && getTitle :"
                                                        + currentDay.getTitle());
                                        qqVideoCache.put(cutByHour+100, currentDay);
                                    } else {
                                        CleanRecentHeadInfo cleanRecentHeadInfo = qqVideoCache.get(cutByHour+100);
                                        cleanRecentHeadInfo.addSubItem(cleanRecentFileContentInfo);
                                        qqVideoCache.put(cutByHour+100, cleanRecentHeadInfo);

                                    }

                                }
                            } else {

                                CleanRecentHeadInfo otherDay = new CleanRecentHeadInfo();
                                otherDay.setFileTimeByDay(cutByDay);
                                otherDay.setFileType(TYPE_WX_VIDEO);
                                otherDay.setFileTimeByMin(cutByHour);
                                otherDay.setFileDateTime(cleanRecentFileContentInfo.getFileTime().getTime());
                                otherDay.addSubItem(cleanRecentFileContentInfo);

                                if ("微信视频".equals(cleanRecentFileContentInfo.getFromVideoSoure())) {
                                    otherDay.setSubTitle("微信视频");


                                    if (wxVideoCache.get(cutByDay) == null) {
                                        Logger.i(Logger.TAG, "acan",
                                                "CleanRecentFileActivity changeToMultiEntity 微信视频 && otherDay is the first add headInfo && getTitle :"
                                                        + otherDay.getTitle());
                                        wxVideoCache.put(cutByDay, otherDay);
                                    } else {
                                        CleanRecentHeadInfo cleanRecentHeadInfo = wxVideoCache.get(cutByDay);
                                        cleanRecentHeadInfo.addSubItem(cleanRecentFileContentInfo);
                                        wxVideoCache.put(cutByDay, cleanRecentHeadInfo);

                                    }

                                } else {

                                    otherDay.setSubTitle("QQ视频");


                                    if (qqVideoCache.get(cutByDay) == null) {
                                        Logger.i(Logger.TAG, "acan",
                                                "CleanRecentFileActivity changeToMultiEntity QQ视频 && otherDay is the first add headInfo && getTitle :"
                                                        + otherDay.getTitle());
                                        qqVideoCache.put(cutByDay, otherDay);
                                    } else {
                                        CleanRecentHeadInfo cleanRecentHeadInfo = qqVideoCache.get(cutByDay);
                                        cleanRecentHeadInfo.addSubItem(cleanRecentFileContentInfo);
                                        qqVideoCache.put(cutByDay, cleanRecentHeadInfo);

                                    }

                                }
                            }
                        }
                    }
                }

                // As with videos, every head in both caches is appended to dest on each call.
                if (wxVideoCache != null && wxVideoCache.size() > 0) {
                    for (Integer day : wxVideoCache.keySet()) {
                        if (wxVideoCache.get(day).getSubItems() != null && wxVideoCache
                                .get(day)
                                .getSubItems().size() > 0) {
                            dest.add(wxVideoCache.get(day));
                        }
                    }
                }

                if (qqVideoCache != null && qqVideoCache.size() > 0) {
                    for (Integer day : qqVideoCache.keySet()) {
                        if (qqVideoCache.get(day).getSubItems() != null && qqVideoCache
                                .get(day)
                                .getSubItems().size() > 0) {
                            dest.add(qqVideoCache.get(day));
                        }
                    }
                }
            }
        } else if (type == TYPE_WX_FILE) {

            // Same grouping as TYPE_WX_VIDEO: the "微信文件" label selects wxFileCache and any other
            // source selects qqFileCache.
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);
            if (data != null && data.size() > 0) {
                for (CleanRecentFileContentInfo cleanRecentFileContentInfo : (List<CleanRecentFileContentInfo>) data) {
                    if (cleanRecentFileContentInfo != null) {

                        long cntTime = cleanRecentFileContentInfo.getFileTime().getTime();
                        long cutByTime = date.getTime() - cntTime;

                        int cutByDay = (int) (cutByTime / (24 * 60 * 60 * 1000));
                        int cutByHour = (int) (cutByTime / (60 * 60 * 1000));

                        if (cutByDay >= 0 && cutByDay <= MAX_DAYS) {
                            if (cutByDay == 0 && cutByHour >= 0 && cutByHour < 24) {

                                CleanRecentHeadInfo currentDay = new CleanRecentHeadInfo();
                                currentDay.setFileTimeByDay(0);
                                currentDay.setFileType(TYPE_WX_FILE);
                                currentDay.setFileTimeByMin(cutByHour);
                                currentDay.setFileDateTime(cleanRecentFileContentInfo.getFileTime().getTime());
                                currentDay.addSubItem(cleanRecentFileContentInfo);

                                if ("微信文件".equals(cleanRecentFileContentInfo.getFromVideoSoure())) {
                                    currentDay.setSubTitle("微信文件");


                                    if (wxFileCache.get(cutByHour+100) == null) {
                                        Logger.i(Logger.TAG, "acan",
                                                "CleanRecentFileActivity changeToMultiEntity 微信文件 && currentDay is the first add headInfo && getTitle :"
                                                        + currentDay.getTitle());
                                        wxFileCache.put(cutByHour+100, currentDay);
                                    } else {
                                        CleanRecentHeadInfo cleanRecentHeadInfo = wxFileCache.get(cutByHour+100);
                                        cleanRecentHeadInfo.addSubItem(cleanRecentFileContentInfo);
                                        wxFileCache.put(cutByHour+100, cleanRecentHeadInfo);

                                    }

                                } else {
                                    currentDay.setSubTitle("QQ文件");

                                    if (qqFileCache.get(cutByHour+100) == null) {
                                        Logger.i(Logger.TAG, "acan",
                                                "CleanRecentFileActivity changeToMultiEntity QQ文件 && currentDay is the first add headInfo && getTitle :"
                                                        + currentDay.getTitle());
                                        qqFileCache.put(cutByHour+100, currentDay);
                                    } else {
                                        CleanRecentHeadInfo cleanRecentHeadInfo = qqFileCache.get(cutByHour+100);
                                        cleanRecentHeadInfo.addSubItem(cleanRecentFileContentInfo);
                                        qqFileCache.put(cutByHour+100, cleanRecentHeadInfo);

                                    }

                                }
                            } else {

                                CleanRecentHeadInfo otherDay = new CleanRecentHeadInfo();
                                otherDay.setFileTimeByDay(cutByDay);
                                otherDay.setFileType(TYPE_WX_FILE);
                                otherDay.setFileTimeByMin(cutByHour);
                                otherDay.setFileDateTime(cleanRecentFileContentInfo.getFileTime().getTime());
                                otherDay.addSubItem(cleanRecentFileContentInfo);

                                if ("微信文件".equals(cleanRecentFileContentInfo.getFromVideoSoure())) {
                                    otherDay.setSubTitle("微信文件");

                                    if (wxFileCache.get(cutByDay) == null) {
                                        Logger.i(Logger.TAG, "acan",
                                                "CleanRecentFileActivity changeToMultiEntity 微信文件 && otherDay is the first add headInfo && getTitle :"
                                                        + otherDay.getTitle());
                                        wxFileCache.put(cutByDay, otherDay);
                                    } else {
                                        CleanRecentHeadInfo cleanRecentHeadInfo = wxFileCache.get(cutByDay);
                                        cleanRecentHeadInfo.addSubItem(cleanRecentFileContentInfo);
                                        wxFileCache.put(cutByDay, cleanRecentHeadInfo);

                                    }

                                } else {
                                    otherDay.setSubTitle("QQ文件");


                                    if (qqFileCache.get(cutByDay) == null) {
                                        Logger.i(Logger.TAG, "acan",
                                                "CleanRecentFileActivity changeToMultiEntity QQ文件 && otherDay is the first add headInfo && getTitle :"
                                                        + otherDay.getTitle());
                                        qqFileCache.put(cutByDay, otherDay);
                                    } else {
                                        CleanRecentHeadInfo cleanRecentHeadInfo = qqFileCache.get(cutByDay);
                                        cleanRecentHeadInfo.addSubItem(cleanRecentFileContentInfo);
                                        qqFileCache.put(cutByDay, cleanRecentHeadInfo);

                                    }
                                }

                            }
                        }
                    }
                }

                if (wxFileCache != null && wxFileCache.size() > 0) {
                    for (Integer day : wxFileCache.keySet()) {
                        if (wxFileCache.get(day).getSubItems() != null && wxFileCache.get(day)
                                .getSubItems()
                                .size() > 0) {
                            dest.add(wxFileCache.get(day));
                        }
                    }
                }

                if (qqFileCache != null && qqFileCache.size() > 0) {
                    for (Integer day : qqFileCache.keySet()) {
                        if (qqFileCache.get(day).getSubItems() != null && qqFileCache.get(day)
                                .getSubItems()
                                .size() > 0) {
                            dest.add(qqFileCache.get(day));
                        }
                    }
                }
            }
        } else if (type == TYPE_MUSIC) {

            // Music takes one item per call through obj, and data is ignored. Heads build up in
            // musicCache and are not added to dest here.
            MusicLoader.MusicInfo musicInfo = (MusicLoader.MusicInfo) obj;
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);

            if (musicInfo != null) {

                long cntTime = musicInfo.getUpdateTime();
                long cutByTime = date.getTime() - cntTime;

                int cutByDay = (int) (cutByTime / (24 * 60 * 60 * 1000));
                int cutByHour = (int) (cutByTime / (60 * 60 * 1000));

                if (cutByDay >= 0 && cutByDay <= MAX_DAYS) {

                    if (cutByDay == 0 && cutByHour >= 0 && cutByHour < 24) {
                        CleanRecentHeadInfo currentDay = new CleanRecentHeadInfo();
                        currentDay.setFileTimeByDay(0);
                        currentDay.setFileType(TYPE_MUSIC);
                        currentDay.setFileTimeByMin(cutByHour);
                        currentDay.setFileDateTime(musicInfo.getUpdateTime());

                        CleanRecentFileContentInfo content = new CleanRecentFileContentInfo();
                        content.setFileSize(musicInfo.getSize());
                        content.setFileTime(new Date(musicInfo.getUpdateTime()));
                        content.setFileType(TYPE_MUSIC);
                        content.setFileUrl(musicInfo.getUrl());
                        content.setImgUrl(musicInfo.getImgUrl());
                        content.setFromVideoSoure(musicInfo.getFromSoure());
                        content.setThumpVideoIcon(musicInfo.getThumpIcon());
                        content.setTitle(musicInfo.getTitle());
                        content.setDuration(musicInfo.getDuration());
                        currentDay.addSubItem(content);

                        // onEvent posts MSG_MUSIC_ENTITY only for TYPE_MUSIC items, so on that
                        // path this check passes. Any other album would leave the new head unused.
                        if (musicInfo.getAlbum().equals(MusicLoader.MusicInfo.TYPE_MUSIC)) {
                            currentDay.setSubTitle("音乐");

                            if (musicCache.get(cutByHour+100) == null) {
                                Logger.i(Logger.TAG, "acan",
                                        "CleanRecentFileActivity changeToMultiEntity music && currentDay is the first add headInfo && getTitle :"
                                                + content.getTitle());
                                musicCache.put(cutByHour+100, currentDay);
                            } else {
                                CleanRecentHeadInfo cleanRecentHeadInfo = musicCache.get(cutByHour+100);
                                cleanRecentHeadInfo.addSubItem(content);
                                musicCache.put(cutByHour+100, cleanRecentHeadInfo);

                            }
                        }
                    } else {
                        CleanRecentHeadInfo otherDay = new CleanRecentHeadInfo();
                        otherDay.setFileTimeByDay(cutByDay);
                        otherDay.setFileType(TYPE_MUSIC);
                        otherDay.setFileTimeByMin(cutByHour);
                        otherDay.setFileDateTime(musicInfo.getUpdateTime());

                        CleanRecentFileContentInfo content = new CleanRecentFileContentInfo();
                        content.setFileSize(musicInfo.getSize());
                        content.setFileTime(new Date(musicInfo.getUpdateTime()));
                        content.setFileType(TYPE_MUSIC);
                        content.setFileUrl(musicInfo.getUrl());
                        content.setImgUrl(musicInfo.getImgUrl());
                        content.setThumpVideoIcon(musicInfo.getThumpIcon());
                        content.setFromVideoSoure(musicInfo.getFromSoure());
                        content.setTitle(musicInfo.getTitle());
                        content.setDuration(musicInfo.getDuration());
                        otherDay.addSubItem(content);

                        if (musicInfo.getAlbum().equals(MusicLoader.MusicInfo.TYPE_MUSIC)) {
                            otherDay.setSubTitle("音乐");


                            if (musicCache.get(cutByDay) == null) {
                                Logger.i(Logger.TAG, "acan",
                                        "CleanRecentFileActivity changeToMultiEntity music && otherDay is the first add headInfo && getTitle :"
                                                + content.getTitle());
                                musicCache.put(cutByDay, otherDay);
                            } else {
                                CleanRecentHeadInfo cleanRecentHeadInfo = musicCache.get(cutByDay);
                                cleanRecentHeadInfo.addSubItem(content);
                                musicCache.put(cutByDay, cleanRecentHeadInfo);
                            }
                        }
                    }
                }
            }
        } else if (type == TYPE_APK) {


            // APK contents arrive ready-made from scanApkData. They are grouped in a local map for
            // this call, with the package subtitle taken from resources.
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);

            if (data != null && data.size() > 0) {
                HashMap<Integer, CleanRecentHeadInfo> tempList = new HashMap<>();
                for (CleanRecentFileContentInfo content : (List<CleanRecentFileContentInfo>) data) {
                    if (content != null) {

                        long cntTime = content.getFileTime().getTime();
                        long cutByTime = date.getTime() - cntTime;

                        int cutByDay = (int) (cutByTime / (24 * 60 * 60 * 1000));
                        int cutByHour = (int) (cutByTime / (60 * 60 * 1000));

                        if (cutByDay >= 0 && cutByDay <= MAX_DAYS) {

                            if (cutByDay == 0 && cutByHour >= 0 && cutByHour < 24) {
                                CleanRecentHeadInfo currentDay = new CleanRecentHeadInfo();
                                currentDay.setSubTitle(getString(R.string.big_color_text_package));
                                currentDay.setFileTimeByDay(0);
                                currentDay.setFileType(TYPE_APK);
                                currentDay.setFileTimeByMin(cutByHour);
                                currentDay.setFileDateTime(content.getFileTime().getTime());

                                if (tempList.get(cutByHour+100) == null) {
                                    Logger.i(Logger.TAG, "acan",
                                            "CleanRecentFileActivity changeToMultiEntity app && currentDay is the first add headInfo && cutByMin :" +
                                                    cutByHour);
                                    // The content is added only to the head that stays in the map,
                                    // so each row is attached to exactly one head.
                                    currentDay.addSubItem(content);
                                    tempList.put(cutByHour+100, currentDay);
                                } else {
                                    CleanRecentHeadInfo cleanRecentHeadInfo = tempList.get(cutByHour+100);
                                    cleanRecentHeadInfo.addSubItem(content);
                                    tempList.put(cutByHour+100, cleanRecentHeadInfo);

                                }

                            } else {
                                CleanRecentHeadInfo otherDay = new CleanRecentHeadInfo();
                                otherDay.setSubTitle(getString(R.string.big_color_text_package));
                                otherDay.setFileTimeByDay(cutByDay);
                                otherDay.setFileTimeByMin(cutByHour);
                                otherDay.setFileType(TYPE_APK);
                                otherDay.setFileDateTime(content.getFileTime().getTime());


                                if (tempList.get(cutByDay) == null) {
                                    Logger.i(Logger.TAG, "acan",
                                            "CleanRecentFileActivity changeToMultiEntity app && otherDay is the first add headInfo && cutByDay :" +
                                                    cutByDay);
                                    otherDay.addSubItem(content);
                                    tempList.put(cutByDay, otherDay);
                                } else {
                                    CleanRecentHeadInfo cleanRecentHeadInfo = tempList.get(cutByDay);
                                    cleanRecentHeadInfo.addSubItem(content);
                                    tempList.put(cutByDay, cleanRecentHeadInfo);

                                }
                            }
                        }
                    }
                }

                Set<Integer> daySet = tempList.keySet();
                for (int day : daySet) {
                    if (tempList.get(day).getSubItems() != null && tempList
                            .get(day)
                            .getSubItems
                                    ().size() >
                            0) {
                        dest.add(tempList.get(day));
                    }
                }
            }
        } else if (type == TYPE_DOCUMENT_SCAN_DONE) {
            // Documents arrive as FileItem. Each one becomes a new content row carrying the path,
            // size, title and the date that queryFiles already converted to milliseconds.
            long currentTime = System.currentTimeMillis();
            Date date = new Date(currentTime);

            if (data != null && data.size() > 0) {

                HashMap<Integer, CleanRecentHeadInfo> tempList = new HashMap<>();

                for (FileItem recentFileInfo : (List<FileItem>) data) {
                    if (recentFileInfo != null) {
                        Logger.i(Logger.TAG,"acan","展示文档类型 wxFileScan wxFileScan :"+recentFileInfo.getFilePath());

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // Milliseconds, because queryFiles multiplies the DATE_MODIFIED seconds by
                        // 1000 before setting it.
                        long cntTime = recentFileInfo.getDate();
                        long cutByTime = date.getTime() - cntTime;

                        int cutByDay = (int) (cutByTime / (24 * 60 * 60 * 1000));
                        int cutByHour = (int) (cutByTime / (60 * 60 * 1000));

                        if (cutByDay >= 0 && cutByDay <= MAX_DAYS) {

                            if (cutByDay == 0 && cutByHour >= 0 && cutByHour < 24) {

                                CleanRecentHeadInfo currentDay = new CleanRecentHeadInfo();
                                currentDay.setSubTitle(getString(R.string.clean_doc));
                                currentDay.setFileTimeByDay(0);
                                currentDay.setFileType(TYPE_DOCUMENT_SCAN_DONE);
                                currentDay.setFileTimeByMin(cutByHour);
                                currentDay.setFileDateTime(recentFileInfo.getDate());

                                CleanRecentFileContentInfo cleanRecentFileContentInfo = new CleanRecentFileContentInfo();
                                cleanRecentFileContentInfo.setFileSize(recentFileInfo.getFileSize());
                                cleanRecentFileContentInfo.setFileTime(new Date(recentFileInfo.getDate()));
                                cleanRecentFileContentInfo.setFileType(TYPE_DOCUMENT_SCAN_DONE);
                                cleanRecentFileContentInfo.setFileUrl(recentFileInfo.getFilePath());
                                cleanRecentFileContentInfo.setTitle(recentFileInfo.getFileTitle());
                                if (tempList.get(cutByHour+100) == null) {
                                    Logger.i(Logger.TAG, "acan",
                                            "CleanRecentFileActivity changeToMultiEntity document && currentDay is the first add headInfo && getTitle :" +
                                                    cleanRecentFileContentInfo.getTitle());
                                    currentDay.addSubItem(cleanRecentFileContentInfo);
                                    tempList.put(cutByHour + 100, currentDay);
                                } else {
                                    CleanRecentHeadInfo docContent = tempList.get(cutByHour + 100);
                                    docContent.addSubItem(cleanRecentFileContentInfo);
                                    tempList.put(cutByHour + 100, docContent);
                                }


                            } else {

                                CleanRecentHeadInfo otherDay = new CleanRecentHeadInfo();
                                otherDay.setSubTitle(getString(R.string.clean_doc));
                                otherDay.setFileTimeByDay(cutByDay);
                                otherDay.setFileTimeByMin(cutByHour);
                                otherDay.setFileType(TYPE_DOCUMENT_SCAN_DONE);
                                otherDay.setFileDateTime(recentFileInfo.getDate());

                                CleanRecentFileContentInfo cleanRecentFileContentInfo = new CleanRecentFileContentInfo();
                                cleanRecentFileContentInfo.setFileSize(recentFileInfo.getFileSize());
                                cleanRecentFileContentInfo.setFileTime(new Date(recentFileInfo.getDate()));
                                cleanRecentFileContentInfo.setFileType(TYPE_DOCUMENT_SCAN_DONE);
                                cleanRecentFileContentInfo.setFileUrl(recentFileInfo.getFilePath());
                                cleanRecentFileContentInfo.setTitle(recentFileInfo.getFileTitle());

                                if (tempList.get(cutByDay) == null) {
                                    Logger.i(Logger.TAG, "acan",
                                            "CleanRecentFileActivity changeToMultiEntity document && otherDay is the first add headInfo && getTitle :" +
                                                    cleanRecentFileContentInfo.getTitle());
                                    otherDay.addSubItem(cleanRecentFileContentInfo);
                                    tempList.put(cutByDay, otherDay);
                                } else {
                                    CleanRecentHeadInfo docContent = tempList.get(cutByDay);
                                    docContent.addSubItem(cleanRecentFileContentInfo);
                                    tempList.put(cutByDay, docContent);
                                }
                            }
                        }
                    }
                }

                Set<Integer> daySet = tempList.keySet();
                for (int day : daySet) {
                    if (tempList.get(day).getSubItems() != null && tempList
                            .get(day)
                            .getSubItems
                                    ().size() >
                            0) {
                        dest.add(tempList.get(day));
                    }
                }
            }
        }

    }

    /**
     * Removes every checked file from the adapter's list and collects it into deleteList for
     * deleteSelectedFiles. Photo heads are rebuilt: unchecked photos are regrouped into fresh rows
     * of four, written over the head's old rows, and surplus rows are removed. Other heads lose
     * each checked row, and their size and selected size drop by its file size. A head whose own
     * checked flag is set is removed. The adapter is notified once at the end.
     */
    private void removeCheckedItems() {
        // Starts empty, so only the current selection is deleted.
        deleteList.clear();

        for (int i = 0; i < adapter.getListData().size(); i++) {
            if (adapter.getListData().get(i) instanceof CleanRecentHeadInfo) {
                CleanRecentHeadInfo cleanRecentHeadInfo = (CleanRecentHeadInfo) adapter.getListData().get(i);
                if (cleanRecentHeadInfo.getFileType() == TYPE_PHOTO) {

                    if (cleanRecentHeadInfo.getSubItems() != null) {


                        List<CleanRecentFileContentInfo> destList = cleanRecentHeadInfo.getSubItems();
                        List<CleanRecentFileContentInfo> newCntList = new ArrayList<>();

                        ArrayList<CleanRecentFileContentInfo> photos = null;
                        CleanRecentFileContentInfo fakeContent = null;


                        // 未勾选的图片重新按每4张一行分组，勾选的加入待删除列表
                        int tempIndex = 0;
                        // tempIndex counts the kept photos across all rows, so packing starts
                        // again from the first kept photo. Example: rows of 4, 4 and 2 with 5
                        // photos checked leave 5 photos, packed as 4 and 1.
                        for (CleanRecentFileContentInfo head : destList) {
                            for (CleanRecentFileContentInfo cntContent : head.getPhotos()) {
                                if (!cntContent.isChecked()) {

                                    if (tempIndex % 4 == 0) {
                                        photos = new ArrayList<>();
                                        fakeContent = new CleanRecentFileContentInfo();
                                        fakeContent.setHeadInfo(cleanRecentHeadInfo);
                                        fakeContent.setFileType(TYPE_PHOTO);
                                    }

                                    photos.add(cntContent);


                                    if (tempIndex % 4 == 3) {
                                        int count = 4;
                                        if (photos.size() == count) {
                                            fakeContent.setPhotos((List<CleanRecentFileContentInfo>) photos.clone());
                                            photos.clear();
                                            newCntList.add(fakeContent);
                                        }
                                    }
                                    tempIndex++;
                                } else {
                                    // Checked photos go to deleteList instead of into a row.
                                    deleteList.add(cntContent);
                                }
                            }
                        }
                        // Position of the head in the adapter's list. When the head is expanded
                        // its rows follow it directly.
                        int parentPosition = adapter.getParentPosition(cleanRecentHeadInfo);

                        // The leftover partial row. fakeContent is non-null whenever photos is,
                        // since the two are created together.
                        if (photos != null && photos.size() > 0) {
                            fakeContent.setPhotos((List<CleanRecentFileContentInfo>) photos.clone());

                            photos.clear();
                            newCntList.add(fakeContent);
                        }
                        // New rows overwrite the old ones in place, starting right after the head.
                        // Continuing the example with the head at position p, the two new rows
                        // replace positions p+1 and p+2.
                        if (cleanRecentHeadInfo.isExpanded()) {
                            for (int k = 0; k < newCntList.size(); k++) {
                                adapter.getListData().set(k + parentPosition + 1, newCntList.get(k));
                            }
                        }

                        // Old rows beyond the new count are removed at the same index again and
                        // again, since each removal shifts the next row into it. In the example, 3
                        // old rows minus 2 new gives gap 1, so position p+3 is removed once. If
                        // every photo was checked there are no new rows and all old ones go.
                        if (cleanRecentHeadInfo.isExpanded() && cleanRecentHeadInfo.getSubItems().size() > newCntList
                                .size()) {
                            int gap = cleanRecentHeadInfo.getSubItems().size() - newCntList.size();
                            for (int k = 1; k <= gap; k++) {

                                adapter.remove(newCntList.size() + parentPosition + 1);
                            }
                        }
                        // From here on the head's sub-items are the new rows, matching what the
                        // list shows.
                        cleanRecentHeadInfo.setSubItems(newCntList);
                    }
                } else {
                    if (cleanRecentHeadInfo.getSubItems() != null) {

                        for (int k = 0; k < cleanRecentHeadInfo.getSubItems().size(); k++) {

                            // Example with the head at i=5 and rows a (checked), b and c (checked)
                            // at 6, 7 and 8. k=0 removes a and row 6, then k steps back to 0 and
                            // finds b. k=1 then finds c, which is now at row 7, and removes it.
                            if (cleanRecentHeadInfo.getSubItems().get(k).isChecked()) {
                                // Keeps the head's size totals in line with the rows that remain.
                                cleanRecentHeadInfo.setSize(
                                        cleanRecentHeadInfo.getSize() - cleanRecentHeadInfo.getSubItems().get(k).getFileSize());
                                cleanRecentHeadInfo.setSelectSize(
                                        cleanRecentHeadInfo.getSelectSize() - cleanRecentHeadInfo.getSubItems().get(k).getFileSize());
                                deleteList.add(cleanRecentHeadInfo.getSubItems().get(k));

                                cleanRecentHeadInfo.removeSubItem(k);
                                if (cleanRecentHeadInfo.isExpanded()) {
                                    try {
                                        adapter.getData().remove(i+1+k);
                                    } catch (Exception e) {

                                    }
                                }
                                // Re-examines the same index, which now holds the next sub-item.
                                k--;
                            }
                        }
                    }
                }

                // i-- keeps the loop from skipping the entry that moves into the removed head's
                // place.
                if (cleanRecentHeadInfo.isChecked()) {
                    adapter.getListData().remove(i);
                    i--;
                }
            }
        }

        adapter.notifyDataSetChanged();

        // Shows the empty view if nothing remains. This path does not look at the done flags.
        if (adapter.getListData().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the system to rescan external storage before a loader query. Below API 19 it sends
     * ACTION_MEDIA_MOUNTED. From API 19 that broadcast is reserved to the system, so
     * ACTION_MEDIA_SCANNER_SCAN_FILE is sent for the storage root instead. The broadcast is
     * asynchronous, and a failure to send it is printed and ignored.
     */
    public void sendSdcardScanFileBroadcast(Context context) {
        Intent intent = null;

        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        } else {
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }

        try {
            intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Finds APK archives through MediaStore on a worker thread, first by MIME type and, if that
     * returns no rows, by a path containing ".apk". A row is parsed for its label, version and
     * package when its file exists, its size is non-zero, and its path lies under external storage
     * or contains sdcard0 or sdcard1. Without an SD card the app files directory is checked
     * instead of external storage. Results are posted as MSG_APK_SCAN, and MSG_APP_DONE follows
     * whether the scan ends normally or with an Exception.
     */
    private void scanApkData() {
        ThreadTaskUtil.executeNormalTask("-CleanRecentFileActivity-getApkData-1517--",
                new Runnable() {
            @Override
            public void run() {

                try {
                    String[] proj = {MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.SIZE,
                            MediaStore.Files.FileColumns.DATE_MODIFIED};
                    // MimeTypeMap supplies the APK MIME type that fills the selection's
                    // placeholder.
                    String[] selectionArgs = new String[]{
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk")
                    };
                    Cursor cursor = CleanAppApplication.getInstance().getContentResolver().
                            query(Uri.parse("content://media/external/file"), proj, MediaStore.Files
                                    .FileColumns.MIME_TYPE + "= ?", selectionArgs, null);
                    if (cursor != null) {

                        List<CleanRecentFileContentInfo> list = new ArrayList<CleanRecentFileContentInfo>();

                        // With no rows by MIME type, the cursor is closed and replaced by a path
                        // match. The loop below reads whichever query produced the cursor.
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            cursor = CleanAppApplication.getInstance().getContentResolver().
                                    query(Uri.parse("content://media/external/file"), proj,
                                            MediaStore.Files.FileColumns.DATA + " like ?",
                                            new String[]{"%" + ".apk" + "%"}, null);
                        }

                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    String filePath = cursor.getString(0);
                                    long appSize = cursor.getLong(1);

                                    if ((new File(filePath)).exists() && appSize != 0L) {

                                        CleanRecentFileContentInfo infoApkBean = new CleanRecentFileContentInfo();

                                        // DATE_MODIFIED is in seconds, and multiplying by 1000
                                        // gives the milliseconds that changeToMultiEntity compares
                                        // with the current time. Example: 1,500,000,000 s becomes
                                        // 1,500,000,000,000 ms.
                                        Long sendTime = cursor.getLong(cursor.getColumnIndex
                                                (MediaStore.Files.FileColumns.DATE_MODIFIED)) * 1000L;
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                                        String time = sdf.format(new Date(sendTime));

                                        infoApkBean.setFileTime(new Date(sendTime));
                                        infoApkBean.setFileSize(appSize);
                                        infoApkBean.setFileUrl(filePath);
                                        infoApkBean.setImgUrl(filePath);

                                        if (filePath.contains(AppUtil.haveSDCard() ?
                                                Environment.getExternalStorageDirectory().getAbsolutePath() :
                                                CleanAppApplication.getInstance().getFilesDir().getAbsolutePath())
                                                || filePath.contains("sdcard0") || filePath.contains("sdcard1")) {

                                            try {
                                            PackageInfo info = CleanAppApplication.getPm().getPackageArchiveInfo
                                                    (filePath, PackageManager.GET_ACTIVITIES);
                                            // An archive that cannot be parsed yields null and is
                                            // left out. An exception while parsing one is printed,
                                            // and the loop moves on to the next row.
                                            if (info != null) {

                                                ApplicationInfo appInfo = info.applicationInfo;
                                                // 指定安装包路径，以便读取安装包中的应用信息
                                                appInfo.sourceDir = filePath;
                                                appInfo.publicSourceDir = filePath;
                                                String showApppName = CleanAppApplication.getPm().getApplicationLabel
                                                        (info.applicationInfo).toString();

                                                infoApkBean.setTitle(showApppName);
                                                infoApkBean.setVerName(info.versionName + "");
                                                infoApkBean.setPackageName(info.packageName);
                                                Logger.i(Logger.TAG, "acan",
                                                        "CleanRecentFileActivity getApkData && info.packageName : " + info
                                                                .packageName);
                                                infoApkBean.setFileType(TYPE_APK);
                                                list.add(infoApkBean);
                                            }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                } while (cursor.moveToNext());

                            }
                            // Posted even when the list is empty, in which case doHandlerMsg runs
                            // changeToMultiEntity with nothing to add.
                            Message msg = handler.obtainMessage();
                            msg.obj = list;
                            msg.what = MSG_APK_SCAN;
                            handler.sendMessage(msg);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Sent after MSG_APK_SCAN from the same thread, so the handler processes the
                    // rows before this refresh.
                    handler.sendEmptyMessage(MSG_APP_DONE);

                } catch (Exception e) {
                    handler.sendEmptyMessage(MSG_APP_DONE);
                }
            }
        });
    }

    private void scanDocumentData() {
        ThreadTaskUtil.executeNormalTask("-CleanRecentFileActivity-getDocumentData-1386--",
                new Runnable() {
            @Override
            public void run() {
                // queryFiles runs on this worker and posts its own result message.
                queryFiles();

            }
        });
    }

    /**
     * Removes one file's row from the adapter's list. Only the head that the row links to by
     * identity, with the same file type, is changed. A photo head is repacked without that photo;
     * any other head loses the equal row and its size, and that row is also appended to
     * deleteList. Afterwards every head left with no sub-items is removed, and the adapter is
     * notified once.
     */
    private void removeFromList(CleanRecentFileContentInfo cleanRecentFileContentInfo) {

        for (int i = 0; i < adapter.getListData().size(); i++) {
            if (adapter.getListData().get(i) instanceof CleanRecentHeadInfo) {
                CleanRecentHeadInfo cleanRecentHeadInfo = (CleanRecentHeadInfo) adapter.getListData().get(i);
                // The identity match on getHeadInfo works because refreshList links each row to
                // the clone shown in the list.
                if (cleanRecentHeadInfo.getSubItems() != null && cleanRecentHeadInfo.getFileType() ==
                        cleanRecentFileContentInfo.getFileType() &&
                        cleanRecentHeadInfo == cleanRecentFileContentInfo.getHeadInfo()) {
                    if (cleanRecentHeadInfo.getFileType() == TYPE_PHOTO) {
                        List<CleanRecentFileContentInfo> destList = cleanRecentHeadInfo.getSubItems();
                        List<CleanRecentFileContentInfo> newCntList = new ArrayList<>();

                        ArrayList<CleanRecentFileContentInfo> photos = null;
                        CleanRecentFileContentInfo fakeContent = null;

                        int tempIndex = 0;
                        for (CleanRecentFileContentInfo head : destList) {
                            for (CleanRecentFileContentInfo cntContent : head.getPhotos()) {
                                // Photos are compared by identity. Every other photo is kept and
                                // packed into rows of four, exactly as in removeCheckedItems.
                                if (cntContent != cleanRecentFileContentInfo) {

                                    if (tempIndex % 4 == 0) {
                                        photos = new ArrayList<>();
                                        fakeContent = new CleanRecentFileContentInfo();
                                        fakeContent.setHeadInfo(cleanRecentHeadInfo);
                                        fakeContent.setFileType(TYPE_PHOTO);
                                    }

                                    photos.add(cntContent);


                                    if (tempIndex % 4 == 3 ) {
                                        int count = 4;
                                        if (photos.size() == count) {
                                            fakeContent.setPhotos((List<CleanRecentFileContentInfo>) photos.clone());
                                            photos.clear();
                                            newCntList.add(fakeContent);
                                        }
                                    }
                                    tempIndex++;
                                }
                            }
                        }

                        int parentPosition = adapter.getParentPosition(cleanRecentHeadInfo);
                        if (photos != null && photos.size() > 0) {
                            fakeContent.setPhotos((List<CleanRecentFileContentInfo>) photos.clone());
                            photos.clear();
                            newCntList.add(fakeContent);
                        }

                        // Same in-place overwrite and trailing-row removal as in
                        // removeCheckedItems. Removing the only photo leaves no rows, and the size
                        // check below then drops the head.
                        if (cleanRecentHeadInfo.isExpanded()) {
                            for (int k = 0; k < newCntList.size(); k++) {
                                adapter.getListData().set(k + parentPosition + 1, newCntList.get(k));
                            }
                        }

                        if (cleanRecentHeadInfo.isExpanded() && cleanRecentHeadInfo.getSubItems().size() > newCntList
                                .size()) {
                            int gap = cleanRecentHeadInfo.getSubItems().size() - newCntList.size();
                            for (int k = 1; k <= gap; k++) {

                                adapter.remove(newCntList.size() + parentPosition + 1);
                            }
                        }
                        cleanRecentHeadInfo.setSubItems(newCntList);

                    } else {


                        for (int k = 0; k < cleanRecentHeadInfo.getSubItems().size(); k++) {

                            // Other rows use equals, while photos compare by identity. What equals
                            // compares depends on CleanRecentFileContentInfo.
                            if (cleanRecentHeadInfo.getSubItems().get(k).equals(cleanRecentFileContentInfo)) {

                                cleanRecentHeadInfo.setSize(
                                        cleanRecentHeadInfo.getSize() - cleanRecentHeadInfo.getSubItems().get(k).getFileSize());
                                cleanRecentHeadInfo.setSelectSize(
                                        cleanRecentHeadInfo.getSelectSize() - cleanRecentHeadInfo.getSubItems().get(k).getFileSize());
                                deleteList.add(cleanRecentHeadInfo.getSubItems().get(k));

                                cleanRecentHeadInfo.removeSubItem(k);
                                if (cleanRecentHeadInfo.isExpanded()) {
                                    try {
                                        adapter.getData().remove(i + 1 + k);
                                    } catch (Exception e) {

                                    }
                                }
                                k--;
                            }
                        }

                    }
                }

                // Applied to every head in the list, not only the matched one.
                if (cleanRecentHeadInfo.getSubItems().size() == 0) {
                    adapter.getListData().remove(i);
                    i--;
                }
            }
        }

        adapter.notifyDataSetChanged();

        if (adapter.getListData().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 构建复制列表
     */
    private void buildCopyList(){
        // Rebuilt from the checked flags on each call. Photos come from the rows' inner photo
        // lists and are added without an existence check. Other rows are added only if their file
        // exists; for videos with a non-empty thirdVideoUrl that path is copied instead of
        // getFileUrl.
        copyFileList.clear();
        for (int i = 0; i < adapter.getListData().size(); i++) {
            if (adapter.getListData().get(i) instanceof CleanRecentHeadInfo) {
                CleanRecentHeadInfo cleanRecentHeadInfo = (CleanRecentHeadInfo) adapter.getListData().get(i);

                if (cleanRecentHeadInfo.getSubItems() != null) {
                    if (cleanRecentHeadInfo.getFileType() == TYPE_PHOTO) {

                        for (int j = 0; j < cleanRecentHeadInfo.getSubItems().size(); j++) {
                            if (cleanRecentHeadInfo.getSubItems().get(j) != null) {
                                for (CleanRecentFileContentInfo photo : cleanRecentHeadInfo
                                        .getSubItems().get(j).getPhotos()) {
                                    if (photo.isChecked()) {
                                        CleanFileManagerInfo cleanFileManagerInfo = new CleanFileManagerInfo();
                                        cleanFileManagerInfo.setFile(new File(photo.getFileUrl()));
                                        copyFileList.add(cleanFileManagerInfo);
                                    }
                                }
                            }
                        }

                    } else {

                        for (int k = 0; k < cleanRecentHeadInfo.getSubItems().size(); k++) {
                            if (cleanRecentHeadInfo.getSubItems().get(k).isChecked()) {
                                File file = null;
                                if (cleanRecentHeadInfo.getSubItems().get(k).getFileType() == TYPE_VIDEO && !TextUtil.isEmpty(cleanRecentHeadInfo
                                        .getSubItems().get(k).getThirdVideoUrl())) {
                                     file = new File(cleanRecentHeadInfo
                                            .getSubItems().get(k).getThirdVideoUrl());
                                } else {
                                    file = new File(cleanRecentHeadInfo
                                            .getSubItems().get(k).getFileUrl());
                                }

                                if (file.exists()) {
                                    CleanFileManagerInfo cleanFileManagerInfo = new CleanFileManagerInfo();
                                    cleanFileManagerInfo.setFile(file);
                                    copyFileList.add(cleanFileManagerInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Queries the external files table for the MIME types of the doc, pdf and xls extensions. It
     * keeps files that exist, are non-empty and lie outside the two tencent folders, then posts
     * either MSG_DOCUMENT_SCAN with the list or MSG_DOCUMENT_EMPTY with a null payload. It runs on
     * the scan worker, and each branch posts one message, so documentScanDone gets set.
     */
    public List<FileItem> queryFiles() {
        documentList.clear();
        final String[] columns = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED};

        // MimeTypeMap gives the registered MIME type for each extension, and these three values
        // fill the three placeholders of the selection below.
        String mimeType1 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc".toLowerCase());
        String mimeType2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf".toLowerCase());
        String mimeType3 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls".toLowerCase());

        String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns
                .MIME_TYPE + " = ? OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";
        String[] selectionArgs = new String[]{mimeType1, mimeType2, mimeType3};
        Uri contentUri = MediaStore.Files.getContentUri("external");
        // Without storage permission this reports an empty result and returns before querying,
        // so the document scan still counts as done.
        if (!PermissionChecker.isGrantedStoragePermission()) {
            handler.sendEmptyMessage(MSG_DOCUMENT_EMPTY);
            return documentList;
        }
        Cursor globalSearchCursor = null;
        try {
            // A query exception leaves the cursor null, which takes the empty branch below.
            globalSearchCursor = getContentResolver().query(contentUri, columns, selection, selectionArgs, null);
        } catch (Exception e) {
        }

        if (globalSearchCursor != null) {
            if (globalSearchCursor.moveToFirst()) {
                int idIndex = globalSearchCursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                int dataIndex = globalSearchCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int displayNameIndex = globalSearchCursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                int sizeIndex = globalSearchCursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                int dateIndex = globalSearchCursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);

                do {
                    FileItem recentFile = new FileItem();
                    String fileId = globalSearchCursor.getString(idIndex);
                    String filePath = globalSearchCursor.getString(dataIndex);
                    // Read as a number: a null size reads as 0, so the row is left out below.
                    long fileSize = globalSearchCursor.getLong(sizeIndex);
                    String fileTitle = globalSearchCursor.getString(displayNameIndex);
                    // DATE_MODIFIED is stored in seconds; the factor 1000 turns it into
                    // milliseconds for the age arithmetic in changeToMultiEntity.
                    Long date = globalSearchCursor.getLong(dateIndex) * 1000L;

                    recentFile.setFileId(fileId);
                    recentFile.setFilePath(filePath);
                    recentFile.setFileSize(fileSize);
                    recentFile.setFileTitle(fileTitle);
                    recentFile.setDate(date);

                    // A row is kept only if its file exists, its size is positive, and its path
                    // lies outside the tencent/MicroMsg/Download and tencent/QQfile_recv folders.
                    if (fileIsExists(filePath) && recentFile.getFileSize() > 0 && !filePath.contains
                            ("tencent/MicroMsg/Download") && !filePath.contains("tencent/QQfile_recv")) {

                        Logger.i(Logger.TAG, "acan", "数据库搜索文件 wxFileScan wxFileScan :" + filePath);
                        if(filePath.contains("tencent/MicroMsg/Download")){
                            Logger.i(Logger.TAG, "acan", "数据库微信文件 wxFileScan wxFileScan :" + filePath);

                        }
                        documentList.add(recentFile);

                    }

                } while (globalSearchCursor.moveToNext());

                globalSearchCursor.close();
                // The filled list is handed to the main thread as the message payload.
                if(documentList.size() > 0) {
                    Message message = Message.obtain();
                    message.what =MSG_DOCUMENT_SCAN;
                    message.obj = documentList;
                    handler.sendMessage(message);

                } else {
                    Message message = Message.obtain();
                    message.what = MSG_DOCUMENT_EMPTY;
                    if (documentList.size() > 0) {
                        message.obj = documentList;
                    }
                    handler.sendMessage(message);
                }

            } else {
                globalSearchCursor.close();
                Message message = Message.obtain();
                message.what = MSG_DOCUMENT_EMPTY;
                if (documentList.size() > 0) {
                    message.obj = documentList;
                }
                handler.sendMessage(message);
            }


        } else {

            Message message = Message.obtain();
            message.what = MSG_DOCUMENT_EMPTY;
            if (documentList.size() > 0) {
                message.obj = documentList;
            }
            handler.sendMessage(message);
        }

        return documentList;
    }

    /**
     * Static nested handler that reaches the activity only through a WeakReference, so pending
     * messages and worker threads do not keep a destroyed activity reachable. The no-argument
     * Handler constructor binds it to the looper of the thread that creates it, the one running
     * initViewAndData.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<CleanRecentFileActivity> activityReference;

        public ActivityHandler(CleanRecentFileActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WeakReference<CleanRecentFileActivity> reference = activityReference;
            // A message that arrives after the activity has been collected is dropped.
            if (reference != null && reference.get() != null) {
                activityReference.get().doHandlerMsg(msg);
            }
        }
    }
}
