/*
 * Scans four categories of cached data belonging to one messaging app, shows their sizes, lets the
 * user tick categories and deletes the ticked files. The category data lives in static fields of
 * CleanDataUtils (qqGarbageFile, qqHeadImage, qqPicCache, qqShortVideo), which this screen and
 * CleanDataUtils share. initData starts the scan on a worker thread, and CleanDataUtils calls
 * wxEasyScanFinish when it is done. That method posts MSG_SCAN_FINISH to WeakMessageHandler, so
 * doHandlerMsg, showItemText and setTopNumber redraw the views from the shared totals on the main
 * thread. The one-key button either deletes in place behind a countdown animation, or deletes in
 * the background and hands the totals to CleaningGarbageActivity before closing. An empty scan or
 * missing storage permission ends in MSG_FINISH_PAGE.
 */
package com.eldatix.clean.qqclean;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.clean.view.qqscan.QQScanView;
import com.eldatix.toutiao.R;

import app.stats.UmengAgent;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.GarbageScanner;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.TaskExecutor;
import app.clean.support.HintColorManager;
import app.clean.dialog.CleanDataUtils;
import app.clean.dialog.CleanFileUtil;
import app.permission.PermissionUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CleanQqClearActivity extends BaseFragmentActivity implements View.OnClickListener, CleanDataUtils.WxScanListener {
    /**
     * Each of the four category rows has a layout, a check box ImageView whose selected state
     * means ticked, a size text and an icon; showItemText keeps all four in step with the shared
     * category data.
     */
    public RelativeLayout garbageFileLayout;
    public RelativeLayout headImageLayout;
    public RelativeLayout spaceLayout;
    public RelativeLayout shortVideoLayout;
    /**
     * setTopNumber fills these two with the number part and the unit part of the formatted
     * selectedSize.
     */
    public TextView bigNumText;
    public TextView unitText;
    /**
     * Master box: toggling it applies one checked state to all four categories at once, and
     * showItemText re-ticks it whenever any category has a selection.
     */
    public ImageView easyCheckBox;
    public ImageView garbageFileCheckBox;
    public ImageView headImageCheckBox;
    public ImageView spaceCheckBox;
    public ImageView shortVideoCheckBox;
    public TextView garbageFileSizeText;
    public TextView headImageSizeText;
    public TextView spaceSizeText;
    public TextView shortVideoSizeText;
    /**
     * Only ever set to one fixed label, when nothing is left to clean after the scan or the
     * countdown.
     */
    public TextView statusText;
    public TextView easySizeText;
    public ImageView loadingImage;
    public RelativeLayout mainView;
    public RelativeLayout deepCleanLayout;
    public TextView topButtonText;
    public View deepRedPoint;
    public ImageView garbageFileIcon;
    public ImageView headImageIcon;
    public ImageView spaceIcon;
    public ImageView shortVideoIcon;
    public Button fastCleanButton;
    /**
     * Starts as a not-found label, but showItemText overwrites it with the one-key label plus the
     * selected size and shows that on the button; no other code reads it.
     */
    public String notFoundText = "未发现";
    public TextView buttonText;
    public RelativeLayout topLayout;
    public QQScanView scanView;
    public SuperChargeShimmerLayout shimmerLayout;
    /**
     * Sum of the four categories' total sizes. changeHomeNum, showItemText and the scan-finish
     * message recompute it, and the clean paths lower it.
     */
    public long totalSize;
    /**
     * Sum of the four categories' select sizes. setTopNumber displays it, and the countdown lowers
     * it step by step to zero.
     */
    public long selectedSize;
    /**
     * Value that totalSize takes when the countdown reaches its last step, fixed before the
     * animation starts.
     */
    public long remainingSize;
    /**
     * Bytes taken off selectedSize on each countdown tick.
     */
    public long animStep;

    /**
     * Created in initView on the main thread; worker tasks reach the views only through messages
     * and posts on it.
     */
    public WeakMessageHandler handler;
    /**
     * Message codes dispatched in doHandlerMsg; these and MSG_SCAN_FINISH must stay distinct from
     * each other.
     */
    public final int MSG_TOP_NUMBER = 3;
    public final int MSG_FINISH_PAGE = 4;
    public final int MSG_CACHE_SIZE = 5;

    /**
     * Read from the clean_comefrom extra. Two values hide the main view, one value triggers an
     * extra analytics event, and the value is passed on to CleaningGarbageActivity.
     */
    public String comeFrom;
    public AnimationDrawable loadingAnimation;
    /**
     * Set by wxEasyScanFinish; onResume checks it so that the empty-result page is only chosen
     * after a scan has completed.
     */
    public boolean scanFinished = false;
    public final int MSG_SCAN_FINISH = 101;
    /**
     * Written on the scan worker just before the scan starts; wxEasyScanFinish subtracts it from
     * the current time to report the scan duration.
     */
    public long scanStartTime;

    /**
     * The report task in wxEasyScanFinish fills this with the labels of the categories whose total
     * is above zero, and sends it with the scan result.
     */
    public ArrayList<String> garbageItemNames = new ArrayList<>();

    /**
     * Hook of the base activity; this screen needs no work before its layout is set.
     */
    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    /**
     * Applies the status bar settings as a side effect, then returns this screen's layout
     * resource.
     */
    @Override
    public int getContentViewId() {
        setStatusBarDark(false);
        setStatusBarColor(R.color.transparanet);
        return R.layout.activity_qqclear;
    }

    /**
     * Binds views, listeners, the handler and the EventBus registration. initData, the handler
     * messages and showItemText all use the fields assigned here, so this must run before them.
     */
    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this,findViewById(R.id.v_tong_zhi_lan));
        // Must exist before initData runs, because the no-permission branch and both worker tasks
        // send messages through it.
        handler = new WeakMessageHandler(this);
        RelativeLayout backLayout = findViewById(R.id.rl_back);
        topLayout = findViewById(R.id.rl_page_top_fun);
        mainView = findViewById(R.id.rl_qq_main_view);
        backLayout.setOnClickListener(this);
        deepRedPoint = findViewById(R.id.v_deep_red_point);
        statusText = findViewById(R.id.tv_clean_qq_text);
        bigNumText = findViewById(R.id.tv_clean_qq_big_num);
        unitText = findViewById(R.id.tv_clean_qq_mb);
        deepCleanLayout = findViewById(R.id.clean_qq_deep_clean);
        topButtonText = findViewById(R.id.tv_qq_top_buttom_text);
        deepCleanLayout.setOnClickListener(this);
        scanView = findViewById(R.id.v_qq_scan);
        // Paired with the unregister call in onDestroy; it lets a permission grant reach
        // onEventMainThread and restart initData.
        EventBus.getDefault().register(this);
        easySizeText = findViewById(R.id.tv_clean_qq_easy_cache_size);
        loadingImage = findViewById(R.id.pb_clean_qq_easy_cache);
        // The cast requires the loading image's drawable to be an AnimationDrawable, or initView
        // throws. The animation runs until the scan finishes with results or the no-network finish
        // branch stops it.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();
        easyCheckBox = findViewById(R.id.cb_clean_qq_easy_cb);
        easyCheckBox.setOnClickListener(this);
        garbageFileLayout = findViewById(R.id.rl_clean_qq_garbage_file);
        garbageFileCheckBox = findViewById(R.id.cb_clean_qq_garbage_file_cb);
        garbageFileSizeText = findViewById(R.id.tv_clean_qq_garbage_file_cache_size);
        garbageFileIcon = findViewById(R.id.iv_clean_qq_garbage_file_icon);
        garbageFileCheckBox.setOnClickListener(this);
        // Unlike the other three rows, the garbage row opens no detail page; onClick only shows a
        // toast for it.
        garbageFileLayout.setOnClickListener(this);
        headImageLayout = findViewById(R.id.rl_clean_qq_headimages_cache);
        headImageCheckBox = findViewById(R.id.cb_clean_qq_headimages_cache_cb);
        headImageSizeText = findViewById(R.id.tv_clean_qq_headimages_cache_cache_size);
        headImageIcon = findViewById(R.id.iv_clean_qq_headimages_cache_icon);
        headImageLayout.setOnClickListener(this);
        headImageCheckBox.setOnClickListener(this);
        // Taps on a size text are turned into a tap on the matching check box by onClick through
        // performClick.
        headImageSizeText.setOnClickListener(this);
        spaceLayout = findViewById(R.id.rl_clean_qq_space_cache);
        spaceCheckBox = findViewById(R.id.cb_clean_qq_space_cache_cb);
        spaceSizeText = findViewById(R.id.tv_clean_qq_space_cache_cache_size);
        spaceIcon = findViewById(R.id.iv_clean_qq_space_cache_icon);
        spaceLayout.setOnClickListener(this);
        spaceCheckBox.setOnClickListener(this);
        spaceSizeText.setOnClickListener(this);

        shortVideoLayout = findViewById(R.id.rl_clean_qq_shortvideo_cache);
        shortVideoCheckBox = findViewById(R.id.cb_clean_qq_shortvideo_cache_cb);
        shortVideoSizeText = findViewById(R.id.tv_clean_qq_shortvideo_cache_cache_size);
        shortVideoIcon = findViewById(R.id.iv_clean_qq_shortvideo_cache_icon);
        shortVideoLayout.setOnClickListener(this);
        shortVideoCheckBox.setOnClickListener(this);
        shortVideoSizeText.setOnClickListener(this);
        fastCleanButton = findViewById(R.id.btn_fastclean);
        shimmerLayout = findViewById(R.id.shimmer_view_container);
        buttonText = findViewById(R.id.tv_btn_text);
        // The button stays disabled with a scanning label until showItemText finds all four
        // categories finished and something selected.
        buttonText.setText("扫描中...");
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);
        // The red point shows until the deep clean row is opened once, which writes false under
        // this key.
        if (PrefsUtil2.getInstance().getBoolean("clean_qq_deep_clean_show_red_point", true)) {
            deepRedPoint.setVisibility(View.VISIBLE);
        } else {
            deepRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the source, resets the shared category state and starts the scan when storage
     * permission is held; otherwise it schedules MSG_FINISH_PAGE after 500 ms. onEventMainThread
     * calls it again after a permission grant.
     */
    @Override
    public void initData() {
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }
        // These two sources hide the main view; every other value, including none, shows it.
        if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
            mainView.setVisibility(View.GONE);
        } else {
            mainView.setVisibility(View.VISIBLE);
        }
        // Must run before the scan so that the isFinished checks in showItemText and doHandlerMsg
        // wait for the new results instead of using old ones.
        CleanDataUtils.getInstance().setAllTypeUnFinish();
        if (PermissionUtils.isGrantedStoragePermission()) {
            // The runnable is queued on the main thread, so it runs after initView and initData
            // return and the scan view starts on an attached window.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    scanView.startScan();
                    // The scan and the cache-size lookup run as two independent worker tasks.
                    // Their results come back through wxEasyScanFinish and MSG_CACHE_SIZE, in
                    // either order.
                    TaskExecutor.executeNormalTask("-CleanQqClearActivity-380-", new Runnable() {
                        @Override
                        public void run() {
                            // Set on the same worker immediately before the scan call, so the
                            // reported duration covers the scan only.
                            scanStartTime = System.currentTimeMillis();
                            CleanDataUtils.getInstance().startScanQqGarbage(comeFrom, CleanQqClearActivity.this);
                        }
                    });
                    TaskExecutor.executeNormalTask("-CleanQqClearActivity-387-", new Runnable() {
                        @Override
                        public void run() {
                            loadQqCacheSize();
                        }
                    });
                }
            });
        } else {
            // Without permission no scan runs. After 500 ms the finish message either opens the
            // empty-result page, when there is network, or marks all four categories finished so
            // the screen shows a done state.
            handler.sendEmptyMessageDelayed(MSG_FINISH_PAGE, 500);
        }
    }

    /**
     * Scan callback that recomputes totalSize and asks the main thread to redraw the big number.
     * The big number itself shows selectedSize, so this call refreshes the display while totalSize
     * is only stored. Going through the handler lets it be called off the main thread.
     */
    @Override
    public void changeHomeNum() {
        totalSize = CleanDataUtils.qqGarbageFile.getTotalSize() + CleanDataUtils.qqHeadImage.getTotalSize()
                + CleanDataUtils.qqPicCache.getTotalSize() + CleanDataUtils.qqShortVideo.getTotalSize();
        handler.sendEmptyMessage(MSG_TOP_NUMBER);
    }

    /**
     * Dispatches on the view id. Navigation cases drop fast repeated taps by reporting the click
     * and returning early. Every other path reaches the single tracking call at the end, so each
     * tap is reported once.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // goBack as written here returns false, so the back row always finishes the
                // activity.
                if (!goBack()) {
                    finish();
                }
                break;
            //QQ头像缓存
            case R.id.rl_clean_qq_headimages_cache:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                UmengAgent.onEvent("clean_qqclean_txcache_clicks");
                // The clean_action extra tells CleanQqEasyActivity which category to show: 0 from
                // this row, 1 from the picture row and 2 from the video row.
                startActivity(new Intent(CleanQqClearActivity.this, CleanQqEasyActivity.class).putExtra("clean_action", 0));
                break;
            //QQ图片缓存
            case R.id.rl_clean_qq_space_cache:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                UmengAgent.onEvent("clean_qqclean_tpcache_clicks");
                startActivity(new Intent(CleanQqClearActivity.this, CleanQqEasyActivity.class).putExtra("clean_action", 1));
                break;
            //QQ视频缓存
            case R.id.rl_clean_qq_shortvideo_cache:
                if (AppUtil.isFastClick()){SensorsDataAutoTrackHelper.trackViewOnClick(v);return; }
                UmengAgent.onEvent("clean_qqclean_dspcache_clicks");
                startActivity(new Intent(CleanQqClearActivity.this, CleanQqEasyActivity.class).putExtra("clean_action", 2));
                break;
            case R.id.rl_clean_qq_garbage_file:
                Toast.makeText(CleanQqClearActivity.this, "已智能检测，可放心清理", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cb_clean_qq_easy_cb:
                // Applies the master box's new state to all four categories. showItemText must run
                // before setTopNumber, because showItemText is what recomputes selectedSize from
                // the shared data.
                easyCheckBox.setSelected(!easyCheckBox.isSelected());
                clickItemCheckBox(easyCheckBox.isSelected(), CleanDataUtils.qqGarbageFile);
                clickItemCheckBox(easyCheckBox.isSelected(), CleanDataUtils.qqHeadImage);
                clickItemCheckBox(easyCheckBox.isSelected(), CleanDataUtils.qqPicCache);
                clickItemCheckBox((easyCheckBox.isSelected()), CleanDataUtils.qqShortVideo);
                showItemText();
                setTopNumber();
                break;
            //快速清理
            case R.id.btn_fastclean:
                if (AppUtil.isFastClick()){SensorsDataAutoTrackHelper.trackViewOnClick(v);return; }
                // Only an analytics event; cleaning continues whether or not the package is
                // installed.
                if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mobileqq")) {
                    //没有安装qq
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_notqq_qqclean_onekeycleaning_click");
                }
                if ("clean_comefrom_float".equals(comeFrom)) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_suspensionwindow_clearmaster_click");
                }
                UmengAgent.onEvent("clean_qqclean_clearmaster_click");
                // The key includes versionName, so this event fires once per app version and then
                // the flag is stored as false.
                if (PrefsUtil2.getInstance().getBoolean("clean_newuser_qqclean_clearmaster_click" + CleanAppApplication.versionName, true)) {
                    LogUtil2.i(LogUtil2.TAG, "umeng", "新用户通知栏清理完成页推荐位广告展示");
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_newuser_qqclean_clearmaster_click");
                    PrefsUtil2.getInstance().putBoolean("clean_newuser_qqclean_clearmaster_click" + CleanAppApplication.versionName, false);
                }
                PrefsUtil2.getInstance().putLong("clean_last_send_too_much_qq_garbage", System.currentTimeMillis());
                // Recomputed from the shared data at tap time rather than reusing the field,
                // because the countdown or a background clean may have changed the field.
                selectedSize = CleanDataUtils.qqGarbageFile.getSelectSize() + CleanDataUtils.qqHeadImage.getSelectSize()
                        + CleanDataUtils.qqPicCache.getSelectSize() +
                        CleanDataUtils.qqShortVideo.getSelectSize();
                if (selectedSize > 0) {
                    // Lowers the stored total by the amount about to be cleaned; for example, a
                    // stored 80 MB with 30 MB selected becomes 50 MB.
                    PrefsUtil2.getInstance().putLong("clean_qq_total_size", PrefsUtil2.getInstance().getLong("clean_qq_total_size") - selectedSize);

                    //进入清理过程
                    if (!NetworkUtils.hasNetWork()) {
                        //没有网络
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_nonetwork_click");
                    }
                    if (!PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false)) {
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_noswitch_click");
                    }
                    // When offline or with the switch off, the screen cleans in place and animates
                    // the number down. startCountdown runs first so it captures totalSize and
                    // selectedSize before the deletion task starts. Otherwise the files are
                    // deleted in the background and the result screen takes over.
                    if (!NetworkUtils.hasNetWork() || !PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false)) {
                        startCountdown();
                        onekeyCleanDelete(true);
                        HintColorManager.getInstance().nextHintItem(HintColorManager.QQ_CLEAN_HINT);
                    } else {
                        // cleanItems holds the labels of categories with something selected, and
                        // scanItems those with anything found; both travel as extras to the next
                        // screen.
                        ArrayList<String> cleanItems = new ArrayList<>();
                        if (CleanDataUtils.qqGarbageFile.getSelectSize() > 0) {
                            cleanItems.add("垃圾文件");
                        }
                        if (CleanDataUtils.qqHeadImage.getSelectSize() > 0) {
                            cleanItems.add("头像缓存");
                        }
                        if (CleanDataUtils.qqPicCache.getSelectSize() > 0) {
                            cleanItems.add("图片缓存");
                        }
                        if (CleanDataUtils.qqShortVideo.getSelectSize() > 0) {
                            cleanItems.add("短视频缓存");
                        }
                        ArrayList<String> scanItems = new ArrayList<>();
                        if (CleanDataUtils.qqGarbageFile.getTotalSize() > 0) {
                            scanItems.add("垃圾文件");
                        }
                        if (CleanDataUtils.qqHeadImage.getTotalSize() > 0) {
                            scanItems.add("头像缓存");
                        }
                        if (CleanDataUtils.qqPicCache.getTotalSize() > 0) {
                            scanItems.add("图片缓存");
                        }
                        if (CleanDataUtils.qqShortVideo.getTotalSize() > 0) {
                            scanItems.add("短视频缓存");
                        }

                        //进入清理过程
                        onekeyCleanDelete(false);
                        totalSize -= selectedSize;
                        // Sum of the four deep categories, sent both as a string extra and as a
                        // long extra.
                        long deepCleanSize = CleanDataUtils.deepGarbageFile.getTotalSize()
                                + CleanDataUtils.deepHeadImage.getTotalSize()
                                + CleanDataUtils.deepPicCache.getTotalSize() +
                                CleanDataUtils.deepShortVideo.getTotalSize();
                        String deepCleanSizeText = deepCleanSize +  "";
                        Intent intent = new Intent(CleanQqClearActivity.this, CleaningGarbageActivity.class);
                        intent.putExtra("garbageSize", selectedSize);

                        // Falls back to a fixed source name when this screen was opened without
                        // one.
                        if (TextUtils.isEmpty(comeFrom)) {
                            intent.putExtra("clean_comefrom", "QqClearActivity");
                        } else {
                            intent.putExtra("clean_comefrom", comeFrom);
                        }
                        intent.putExtra("clean_content", "clean_content_qqClean");
                        intent.putExtra("clean_qq_to_dalberen_data", deepCleanSizeText);
                        intent.putExtra("scan_garbage_size", deepCleanSize);
                        intent.putExtra("scan_garbage_item", scanItems);
                        intent.putExtra("clean_garbage_item", cleanItems);
                        startActivity(intent);
                        // Goes through the overridden finish, which stops the scan and stores the
                        // current total before closing.
                        finish();
                    }

                } else {
                    // Nothing is selected, so no deletion starts and the screen only shows a
                    // toast.
                    Toast.makeText(CleanQqClearActivity.this, getString(R.string.choose_needs_clean) + "项目", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cb_clean_qq_garbage_file_cb:
                // The event fires only when unticking, because the box is still in its old state
                // at this point.
                if (garbageFileCheckBox.isSelected()) {
                    UmengAgent.onEvent("clean_qqclean_ljfiles_noclicks");
                }
                // Toggles the box, applies the new state to this category's items, then redraws in
                // the same order as the master box.
                garbageFileCheckBox.setSelected(!garbageFileCheckBox.isSelected());
                clickItemCheckBox(garbageFileCheckBox.isSelected(), CleanDataUtils.qqGarbageFile);
                showItemText();
                setTopNumber();
                break;
            case R.id.cb_clean_qq_headimages_cache_cb:
                if (headImageCheckBox.isSelected()) {
                    UmengAgent.onEvent("clean_qqclean_txcache_noclicks");
                }
                headImageCheckBox.setSelected(!headImageCheckBox.isSelected());
                clickItemCheckBox(headImageCheckBox.isSelected(), CleanDataUtils.qqHeadImage);
                showItemText();
                setTopNumber();
                break;
            case R.id.cb_clean_qq_space_cache_cb:
                if (spaceCheckBox.isSelected()) {
                    UmengAgent.onEvent("clean_qqclean_tpcache_noclicks");
                }
                spaceCheckBox.setSelected(!spaceCheckBox.isSelected());
                clickItemCheckBox(spaceCheckBox.isSelected(), CleanDataUtils.qqPicCache);
                showItemText();
                setTopNumber();
                break;
            case R.id.cb_clean_qq_shortvideo_cache_cb:
                if (shortVideoCheckBox.isSelected()) {
                    UmengAgent.onEvent("clean_qqclean_dspcache_noclicks");
                }
                shortVideoCheckBox.setSelected(!shortVideoCheckBox.isSelected());
                clickItemCheckBox(shortVideoCheckBox.isSelected(), CleanDataUtils.qqShortVideo);
                showItemText();
                setTopNumber();
                break;
            case R.id.clean_qq_deep_clean:
                if (AppUtil.isFastClick()){SensorsDataAutoTrackHelper.trackViewOnClick(v);return; }
                UmengAgent.onEvent("clean_qqclean_depthclean_click");
                // Stored so that the red point stays hidden on later visits; it is also hidden
                // right away, after the new screen starts.
                PrefsUtil2.getInstance().putBoolean("clean_qq_deep_clean_show_red_point", false);
                // Picks the first deep category that has files, in the order garbage 0, head
                // images 1, video 2, pictures 3. If all are empty it stays 0. For example, with 0
                // garbage files, 0 head images and 5 videos, action is 2.
                int action = 0;
                if(CleanDataUtils.deepGarbageFile.getTotalNum() > 0){
                    action = 0;
                }else if(CleanDataUtils.deepHeadImage.getTotalNum() > 0){
                    action = 1;
                }else if(CleanDataUtils.deepShortVideo.getTotalNum() > 0){
                    action = 2;
                }
                else if(CleanDataUtils.deepPicCache.getTotalNum() > 0){
                    action = 3;
                }
                startActivity(new Intent(CleanQqClearActivity.this, CleanQqDeepActivity.class).putExtra("clean_action",action));
                deepRedPoint.setVisibility(View.GONE);
                break;
            case R.id.tv_clean_qq_easy_cache_size:
                // performClick re-enters onClick with the check box id, so the toggling logic
                // lives only in the check box cases.
                easyCheckBox.performClick();
                break;
            case R.id.tv_clean_qq_garbage_file_cache_size:
                garbageFileCheckBox.performClick();
                break;
            case R.id.tv_clean_qq_headimages_cache_cache_size:
                headImageCheckBox.performClick();
                break;
            case R.id.tv_clean_qq_space_cache_cache_size:
                spaceCheckBox.performClick();
                break;
            case R.id.tv_clean_qq_shortvideo_cache_cache_size:
                shortVideoCheckBox.performClick();
                break;
        }
        // Reached by every path that did not return early, so each tap is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * EventBus delivers this on the main thread. The scan restarts only when the first storage
     * permission is among the granted ones; the loading image is shown again in every case.
     */
    public void onEventMainThread(GrantedPermissionSDK23Event grantedPermissionSDK23Event) {
        loadingImage.setVisibility(View.VISIBLE);
        List<String> permissions = grantedPermissionSDK23Event.grantedPermissions;
        if (permissions != null && permissions.contains(PermissionUtils.storagePermissions[0])) {
            initData();

        }
    }


    /**
     * Static handler holding only a weak reference, so pending messages such as the 500 ms delayed
     * finish do not keep a closed activity alive. Messages that arrive after the activity is
     * collected are dropped. Handler() binds to the looper of the thread that creates it, which is
     * the main thread since initView creates it.
     */
    public static class WeakMessageHandler extends android.os.Handler {
        public WeakReference<CleanQqClearActivity> activityRef;

        public WeakMessageHandler(CleanQqClearActivity activity) {
            activityRef = new WeakReference<CleanQqClearActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Runs on the main thread for each handler message.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_TOP_NUMBER:
                setTopNumber();
                break;
            //扫描完进入清理完成页
            case MSG_FINISH_PAGE:
                // With network the empty-result page opens and this screen closes. Without network
                // the screen stays open and shows a finished state.
                if (NetworkUtils.hasNetWork()) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_zerolj_finish_show");
                    Intent intent = new Intent(CleanQqClearActivity.this, CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_content", "clean_content_qqClean");
                    startActivity(intent);

                    finish();
                } else {
                    // Needed because showItemText draws nothing until all four categories report
                    // finished, and when permission was missing no scan ever set them.
                    CleanDataUtils.qqGarbageFile.setFinished(true);
                    CleanDataUtils.qqHeadImage.setFinished(true);
                    CleanDataUtils.qqPicCache.setFinished(true);
                    CleanDataUtils.qqShortVideo.setFinished(true);
                    buttonText.setText("完成");
                    if (loadingAnimation != null) {
                        loadingAnimation.stop();
                    }
                    loadingImage.setVisibility(View.GONE);
                    showItemText();
                }
                break;
            case MSG_CACHE_SIZE:
                //显示缓存值
                Object obj = msg.obj;
                // obj is null when the cache lookup returns null; only a positive size changes the
                // label, so a zero result leaves the layout's text.
                if (obj != null) {
                    // The cast relies on loadQqCacheSize always putting a Long in obj.
                    Long cacheSize = (Long) obj;
                    if (cacheSize > 0) {
                        topButtonText.setText("QQ占用" + AppUtil.formetFileSize(cacheSize, false) + "手机存储");
                    }
                }
                break;
            case MSG_SCAN_FINISH:
                // The scan animation and header background change on every scan-finish message,
                // even before all four categories are done.
                scanView.scanFinish();
                topLayout.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
                // Acts only when all four are done. A total of 0 fires the zero event and opens
                // the finish page after 500 ms. A positive total stops the loading animation and
                // enables the garbage row.
                if (CleanDataUtils.qqGarbageFile.isFinished() && CleanDataUtils.qqHeadImage.isFinished() && CleanDataUtils.qqPicCache.isFinished()
                        && CleanDataUtils.qqShortVideo.isFinished()) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanQqClearActivity-doHandlerMsg-191--");
                    totalSize = CleanDataUtils.qqGarbageFile.getTotalSize() + CleanDataUtils.qqHeadImage.getTotalSize() + CleanDataUtils.qqPicCache.getTotalSize() + CleanDataUtils.qqShortVideo.getTotalSize();
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanQqClearActivity-doHandlerMsg-197--" + totalSize);
                    if (totalSize <= 0) {
                        UmengAgent.onEvent("clean_qqclean_zero_show");
                        handler.sendEmptyMessageDelayed(MSG_FINISH_PAGE, 500);
                    } else {
                        if (loadingAnimation != null) {
                            loadingAnimation.stop();
                        }
                        loadingImage.setVisibility(View.GONE);
                        garbageFileLayout.setEnabled(true);
                    }
                }
                // Runs even when some categories are unfinished: the totals are refreshed, while
                // showItemText leaves the rows alone until all four finish.
                changeHomeNum();
                showItemText();
        }
    }

    /**
     * Recomputes totalSize and selectedSize from the shared data, then redraws the summary and
     * each row, but only once all four categories report finished. Each row has three states:
     * ticked, showing the selected size in darker text; found but not ticked, showing the total in
     * lighter text; and none found, with the row disabled and the box hidden.
     */
    private void showItemText() {
        totalSize = CleanDataUtils.qqGarbageFile.getTotalSize() + CleanDataUtils.qqHeadImage.getTotalSize() + CleanDataUtils.qqPicCache.getTotalSize() + CleanDataUtils.qqShortVideo.getTotalSize();
        selectedSize = CleanDataUtils.qqGarbageFile.getSelectSize() + CleanDataUtils.qqHeadImage.getSelectSize() + CleanDataUtils.qqPicCache.getSelectSize() + CleanDataUtils.qqShortVideo.getSelectSize();
        if (CleanDataUtils.qqGarbageFile.isFinished() && CleanDataUtils.qqHeadImage.isFinished() && CleanDataUtils.qqPicCache.isFinished()
                && CleanDataUtils.qqShortVideo.isFinished()) {
            // Three summary states: a selection exists and the button is enabled; items were found
            // but none are ticked and the button is disabled; nothing was found and the not-found
            // text is shown.
            if (totalSize > 0) {
                easyCheckBox.setVisibility(View.VISIBLE);
                if (selectedSize > 0) {
                    //已选择
                    easySizeText.setText("已选" + AppUtil.formetFileSize(selectedSize, false));
                    easySizeText.setTextColor(0xff666666);
                    notFoundText = getString(R.string.onekeyclear) + " " + AppUtil.formetFileSize(selectedSize, false);
                    fastCleanButton.setEnabled(true);
                    setShimmer(true);
                    buttonText.setText(notFoundText);
                    // The master box shows ticked as soon as any category has a selection, even
                    // when others are unticked.
                    easyCheckBox.setSelected(true);
                } else {
                    easySizeText.setText(AppUtil.formetFileSize(totalSize, false));
                    easySizeText.setTextColor(0xffcccccc);
                    fastCleanButton.setEnabled(false);
                    setShimmer(false);
                    buttonText.setText(getString(R.string.clean_music_video));
                    easyCheckBox.setSelected(false);
                }
            } else {
                statusText.setText("可清理");
                //非常干净，没有可清理项目
                fastCleanButton.setEnabled(false);
                setShimmer(false);
                buttonText.setText(getString(R.string.clean_music_video));
                easyCheckBox.setSelected(false);
                easySizeText.setText(getString(R.string.clean_notfound));
                easySizeText.setTextColor(0xffcccccc);
            }
            //初始化item text
            //垃圾文件
            if (CleanDataUtils.qqGarbageFile.isFinished()) {
                if (CleanDataUtils.qqGarbageFile.getTotalSize() > 0) {
                    // The yellow icon marks a category with anything found, whether or not it is
                    // selected.
                    garbageFileIcon.setImageResource(R.drawable.clean_qqclean_garbage_file_yellow);
                } else {
                    garbageFileIcon.setImageResource(R.drawable.clean_qqclean_garbage_file);
                }
                if (CleanDataUtils.qqGarbageFile.getSelectSize() > 0) {
                    garbageFileCheckBox.setVisibility(View.VISIBLE);
                    garbageFileCheckBox.setSelected(true);
                    garbageFileSizeText.setTextColor(0xff666666);
                    garbageFileSizeText.setText("已选" + AppUtil.formetFileSize(CleanDataUtils.qqGarbageFile.getSelectSize(), false));
                } else {
                    garbageFileCheckBox.setSelected(false);
                    garbageFileSizeText.setTextColor(0xffcccccc);
                    if (CleanDataUtils.qqGarbageFile.getTotalSize() > 0) {
                        garbageFileCheckBox.setVisibility(View.VISIBLE);
                        garbageFileSizeText.setText(AppUtil.formetFileSize(CleanDataUtils.qqGarbageFile.getTotalSize(), false));
                    } else {
                        // Disabled views do not react to taps, so an empty row and its size text
                        // stop forwarding clicks. The only later re-enable is the garbage row
                        // layout in the scan-finish message.
                        garbageFileCheckBox.setEnabled(false);
                        garbageFileLayout.setEnabled(false);
                        garbageFileSizeText.setEnabled(false);
                        garbageFileCheckBox.setVisibility(View.INVISIBLE);
                        garbageFileSizeText.setText("未发现");
                    }
                }
            }
            //头像缓存
            if (CleanDataUtils.qqHeadImage.isFinished()) {
                // Same three states as the garbage row, for head images.
                if (CleanDataUtils.qqHeadImage.getTotalSize() > 0) {
                    headImageIcon.setImageResource(R.drawable.clean_qqclean_head_image_yellow);
                } else {
                    headImageIcon.setImageResource(R.drawable.clean_qqclean_head_image);
                }
                if (CleanDataUtils.qqHeadImage.getSelectSize() > 0) {
                    headImageCheckBox.setVisibility(View.VISIBLE);
                    headImageCheckBox.setSelected(true);
                    headImageSizeText.setTextColor(0xff666666);
                    headImageSizeText.setText("已选" + AppUtil.formetFileSize(CleanDataUtils.qqHeadImage.getSelectSize(), false));
                } else {
                    headImageCheckBox.setSelected(false);
                    headImageSizeText.setTextColor(0xffcccccc);
                    if (CleanDataUtils.qqHeadImage.getTotalSize() > 0) {
                        headImageCheckBox.setVisibility(View.VISIBLE);
                        headImageSizeText.setText(AppUtil.formetFileSize(CleanDataUtils.qqHeadImage.getTotalSize(), false));
                    } else {
                        headImageCheckBox.setEnabled(false);
                        headImageLayout.setEnabled(false);
                        headImageSizeText.setEnabled(false);
                        headImageCheckBox.setVisibility(View.INVISIBLE);
                        headImageSizeText.setText("未发现");
                    }
                }
            }
            //图片缓存
            if (CleanDataUtils.qqPicCache.isFinished()) {
                // Same three states as the garbage row, for the picture cache.
                if (CleanDataUtils.qqPicCache.getTotalSize() > 0) {
                    spaceIcon.setImageResource(R.drawable.clean_qqclean_pic_cache_yellow);
                } else {
                    spaceIcon.setImageResource(R.drawable.clean_qqclean_pic_cache);
                }
                if (CleanDataUtils.qqPicCache.getSelectSize() > 0) {
                    spaceCheckBox.setVisibility(View.VISIBLE);
                    spaceCheckBox.setSelected(true);
                    spaceSizeText.setTextColor(0xff666666);
                    spaceSizeText.setText("已选" + AppUtil.formetFileSize(CleanDataUtils.qqPicCache.getSelectSize(), false));
                } else {
                    spaceCheckBox.setSelected(false);
                    spaceSizeText.setTextColor(0xffcccccc);
                    if (CleanDataUtils.qqPicCache.getTotalSize() > 0) {
                        spaceCheckBox.setVisibility(View.VISIBLE);
                        spaceSizeText.setText(AppUtil.formetFileSize(CleanDataUtils.qqPicCache.getTotalSize(), false));
                    } else {
                        spaceCheckBox.setEnabled(false);
                        spaceLayout.setEnabled(false);
                        spaceSizeText.setEnabled(false);
                        spaceCheckBox.setVisibility(View.INVISIBLE);
                        spaceSizeText.setText("未发现");
                    }
                }
            }
            //视频缓存
            if (CleanDataUtils.qqShortVideo.isFinished()) {
                // Same three states as the garbage row, for short videos.
                if (CleanDataUtils.qqShortVideo.getTotalSize() > 0) {
                    shortVideoIcon.setImageResource(R.drawable.clean_qqclean_short_video_yellow);
                } else {
                    shortVideoIcon.setImageResource(R.drawable.clean_qqclean_short_video);
                }
                if (CleanDataUtils.qqShortVideo.getSelectSize() > 0) {
                    shortVideoCheckBox.setVisibility(View.VISIBLE);
                    shortVideoCheckBox.setSelected(true);
                    shortVideoSizeText.setTextColor(0xff666666);
                    shortVideoSizeText.setText("已选" + AppUtil.formetFileSize(CleanDataUtils.qqShortVideo.getSelectSize(), false));
                } else {
                    shortVideoCheckBox.setSelected(false);
                    shortVideoSizeText.setTextColor(0xffcccccc);
                    if (CleanDataUtils.qqShortVideo.getTotalSize() > 0) {
                        shortVideoCheckBox.setVisibility(View.VISIBLE);
                        shortVideoSizeText.setText(AppUtil.formetFileSize(CleanDataUtils.qqShortVideo.getTotalSize(), false));
                    } else {
                        shortVideoCheckBox.setEnabled(false);
                        shortVideoLayout.setEnabled(false);
                        shortVideoSizeText.setEnabled(false);
                        shortVideoCheckBox.setVisibility(View.INVISIBLE);
                        shortVideoSizeText.setText("未发现");
                    }
                }
            }
        }
    }

    /**
     * Hook that reports whether back was handled inside the screen. It returns false here, so the
     * back row finishes the activity and the back key falls through to the default handling.
     */
    public boolean goBack() {
        return false;
    }

    /**
     * Sets every item of one category to the given checked state. It then adjusts the category's
     * select size and count only by items whose state actually changed, so repeated calls with the
     * same state do not count twice. For example, with a 10 MB item checked and a 5 MB item
     * unchecked, checked = true adds 5 MB and 1 to the count. The list may hold only CleanWxHeadInfo
     * or CleanWxFourItemInfo entries, because anything else fails the cast.
     */
    public void clickItemCheckBox(boolean checked, CleanWxEasyInfo info) {
        CleanFileUtil.mergFilter2Main(info);
        long checkSize = 0;
        int size = 0;
        for (int i = 0; i < info.getList().size(); i++) {
            List<CleanWxFourItemInfo> rows;
            if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo headInfo = (CleanWxHeadInfo) info.getList().get(i);
                rows = headInfo.getSubItems();
                headInfo.setChecked(checked);
            } else {
                rows = Collections.singletonList((CleanWxFourItemInfo) info.getList().get(i));
            }
            for (CleanWxFourItemInfo fourItemInfo : rows) {
                for (CleanWxItemInfo itemInfo : fourItemInfo.getFourItem()) {
                    if (itemInfo.isChecked() != checked) {
                        if (checked) {
                            size++;
                            checkSize += itemInfo.getFileSize();
                        } else {
                            size--;
                            checkSize -= itemInfo.getFileSize();
                        }
                    }
                    itemInfo.setChecked(checked);
                }
            }
        }
        info.setSelectSize(info.getSelectSize() + checkSize);
        info.setSelectNum(info.getSelectNum() + size);
    }

    /**
     * Runs on a worker thread. It reports the selection, collects the checked items of all four
     * categories, and deletes each non-null one. Without ifRef it then resets selectedSize and
     * keeps totalSize at zero or above; with ifRef the countdown does that on the main thread and
     * this posts a refresh of this screen. Pass false when the screen is about to close.
     */
    private void onekeyCleanDelete(final boolean ifRef) {
        TaskExecutor.executeNormalTask("-CleanQqClearActivity-onekeyCleanDelete-738--", new Runnable() {
            @Override
            public void run() {

                long scselectSize = 0;
                List<String> cleanItems = new ArrayList<>();
                if (CleanDataUtils.qqGarbageFile.getSelectSize() > 0) {
                    cleanItems.add("垃圾文件");
                    scselectSize += CleanDataUtils.qqGarbageFile.getSelectSize();
                }
                if (CleanDataUtils.qqHeadImage.getSelectSize() > 0) {
                    cleanItems.add("头像缓存");
                    scselectSize += CleanDataUtils.qqHeadImage.getSelectSize();
                }
                if (CleanDataUtils.qqPicCache.getSelectSize() > 0) {
                    cleanItems.add("图片缓存");
                    scselectSize += CleanDataUtils.qqPicCache.getSelectSize();
                }
                if (CleanDataUtils.qqShortVideo.getSelectSize() > 0) {
                    cleanItems.add("短视频缓存");
                    scselectSize += CleanDataUtils.qqShortVideo.getSelectSize();
                }
                SCAgent.onEvent(SCAgent.CLEANUPCLICK, new SCEntity()
                        .put(SCConstant.feature_name, "QQ专清")
                        .put(SCConstant.PAGE_TITLE, "清理页")
                        .put(SCConstant.is_garbage, scselectSize != 0)
                        .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(scselectSize))
                        .put(SCConstant.scan_garbage_item, cleanItems));

                List<CleanWxItemInfo> list = new ArrayList<CleanWxItemInfo>();
                CleanFileUtil fileUtils = new CleanFileUtil();
                list.addAll(fileUtils.checkDeleteList(CleanDataUtils.qqGarbageFile));
                list.addAll(fileUtils.checkDeleteList(CleanDataUtils.qqHeadImage));
                list.addAll(fileUtils.checkDeleteList(CleanDataUtils.qqPicCache));
                list.addAll(fileUtils.checkDeleteList(CleanDataUtils.qqShortVideo));

                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            CleanFileUtil.deleteFileWithTemp(list.get(i), CleanConfigKeys.deleteTempFlag);
                        }
                    }
                }

                list.clear();

                if (!ifRef) {
                    totalSize -= selectedSize;
                    if (totalSize < 0) {
                        totalSize = 0;
                    }
                    selectedSize = 0;
                }
                if (ifRef && handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            easyCheckBox.setSelected(false);
                            garbageFileCheckBox.setSelected(false);
                            headImageCheckBox.setSelected(false);
                            spaceCheckBox.setSelected(false);
                            shortVideoCheckBox.setSelected(false);
                            showItemText();
                            setTopNumber();
                        }
                    });

                }
            }
        });
    }

    /**
     * Splits selectedSize into a number and a unit and shows them. When the formatter does not
     * return exactly two parts, the previous text stays. All callers shown here are on the main
     * thread.
     */
    public void setTopNumber() {
        String[] s = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
        if (s != null && s.length == 2) {
            bigNumText.setText(s[0]);
            unitText.setText(s[1]);
        }
    }

    /**
     * Scan callback. It sets the flag and hands the view work to the main thread through
     * MSG_SCAN_FINISH. It also stores the combined total in preferences and starts a worker task
     * that reports which categories had data and how long the scan took.
     */
    @Override
    public void wxEasyScanFinish() {
        scanFinished = true;
        handler.sendEmptyMessage(MSG_SCAN_FINISH);
        PrefsUtil2.getInstance().putLong("clean_qq_total_size", CleanDataUtils.qqGarbageFile.getTotalSize() +
                CleanDataUtils.qqHeadImage.getTotalSize() + CleanDataUtils.qqPicCache.getTotalSize() + CleanDataUtils.qqShortVideo.getTotalSize());

        TaskExecutor.executeNormalTask("wx scan sc report", new Runnable() {
            @Override
            public void run() {
                long scanSize = 0;
                if (CleanDataUtils.qqGarbageFile.getTotalSize() > 0) {
                    garbageItemNames.add("垃圾文件");
                    scanSize += CleanDataUtils.qqGarbageFile.getTotalSize();
                }
                if (CleanDataUtils.qqHeadImage.getTotalSize() > 0) {
                    garbageItemNames.add("头像缓存");
                    scanSize += CleanDataUtils.qqHeadImage.getTotalSize();
                }
                if (CleanDataUtils.qqPicCache.getTotalSize() > 0) {
                    garbageItemNames.add("图片缓存");
                    scanSize += CleanDataUtils.qqPicCache.getTotalSize();
                }
                if (CleanDataUtils.qqShortVideo.getTotalSize() > 0) {
                    garbageItemNames.add("短视频缓存");
                    scanSize += CleanDataUtils.qqShortVideo.getTotalSize();
                }
                // Elapsed time since the worker recorded scanStartTime just before the scan began.
                long runningTime = System.currentTimeMillis() - scanStartTime;
                SCAgent.onEvent(SCAgent.GARBAGESCANRESULT, new SCEntity()
                        .put(SCConstant.feature_name, "QQ专清")
                        .put(SCConstant.is_garbage, scanSize != 0)
                        .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(scanSize))
                        .put(SCConstant.scan_garbage_item, garbageItemNames)
                        .put(SCConstant.garbage_scan_duration, runningTime));

            }
        });

    }

    /**
     * Animates the big number from selectedSize down to zero. Above 500 MB, taken as bytes shifted
     * right by 20, each step is a three-hundredth of the selection; otherwise a
     * hundred-and-fiftieth. For example, 600 MB gives steps of 2 MB, about 300 ticks, while 100 MB
     * gives steps of about 0.67 MB, about 150 ticks.
     */
    private void startCountdown() {
        animStep = 0;
        remainingSize = 0;
        // Fixed before any tick changes selectedSize, so the final total equals the total at tap
        // time minus the selection.
        remainingSize = totalSize - selectedSize;

        if ((selectedSize >> 20) > 500) {
            animStep = selectedSize / 300;
        } else {
            animStep = selectedSize / 150;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick is reposted after 1 ms. The last step snaps selectedSize to zero and
                // totalSize to remainingSize exactly, so integer division never leaves a remainder
                // on screen.
                if (selectedSize > animStep) {
                    selectedSize -= animStep;
                    setTopNumber();
                    handler.postDelayed(this, 1);
                } else {
                    selectedSize = 0;
                    totalSize = remainingSize;
                    setTopNumber();
                    //删除完毕后重置数据

                    if (totalSize <= 0) {
                        totalSize = 0;
                        //非常干净，没有可清理项目
                        statusText.setText("可清理");
                        fastCleanButton.setEnabled(false);
                        setShimmer(false);
                    }
                }
            }
        }, 0);
    }

    /**
     * The unregister call matches the register call in initView. The scan view and the shimmer are
     * also stopped so that their animations end with the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        scanView.destory();
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    /**
     * Keeps the button shimmer in step with its enabled state; showItemText and the countdown call
     * it next to setEnabled.
     */
    private void setShimmer(boolean start) {
        if (start) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    /**
     * Runs on a worker thread. It asks GarbageScanner for the cache size of the app package and
     * passes the result, which may be null, to the main thread as MSG_CACHE_SIZE.
     */
    private void loadQqCacheSize() {
        GarbageScanner scanner = new GarbageScanner(getApplicationContext());
        Long wxCacheSize = scanner.getOneAppCache("com.tencent.mobileqq", -1);
        Message msg = handler.obtainMessage();
        msg.obj = wxCacheSize;
        msg.what = MSG_CACHE_SIZE;
        handler.sendMessage(msg);
    }

    /**
     * Fast repeated presses of any key are consumed. Back is consumed only when goBack handles it;
     * otherwise the default behaviour applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AppUtil.isFastClick()){
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK && goBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * With permission, recomputes the rows and totalSize before the check below, so changes made
     * on the detail screens show up. A completed scan with nothing left sends the screen to the
     * finish page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PermissionUtils.isGrantedStoragePermission()) {
            showItemText();
            changeHomeNum();
        }
        if (scanFinished && CleanDataUtils.qqGarbageFile.isFinished() && CleanDataUtils.qqHeadImage.isFinished() && CleanDataUtils.qqPicCache.isFinished()
                && CleanDataUtils.qqShortVideo.isFinished()) {

            if (totalSize <= 0) {
                handler.sendEmptyMessage(MSG_FINISH_PAGE);
            }
        }
    }

    /**
     * Every path that closes this screen, including back and the result handoff, stops the scan
     * and stores the four categories' current total before the activity finishes.
     */
    @Override
    public void finish() {
        CleanDataUtils.getInstance().stopScan();
        PrefsUtil2.getInstance().putLong("clean_qq_total_size", CleanDataUtils.qqGarbageFile.getTotalSize() +
                CleanDataUtils.qqHeadImage.getTotalSize() + CleanDataUtils.qqPicCache.getTotalSize() + CleanDataUtils.qqShortVideo.getTotalSize());
        super.finish();
    }
}
