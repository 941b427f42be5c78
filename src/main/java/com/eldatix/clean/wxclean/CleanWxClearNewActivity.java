/*
 * Scans four cache categories kept in WxScanManager's shared static infos (garbage files, face
 * cache, friend cache and other cache), shows their sizes with checkboxes, and deletes the checked
 * files. initData starts the scan on a worker thread with this activity as listener.
 * wxEasyScanFinish then posts MSG_EASY_SCAN_FINISH to ActivityHandler, whose doHandlerMsg updates
 * the views on the main thread. showItemText and changeHomeNum recompute totalSize and
 * selectedSize from the infos on every call, and checkbox clicks change those infos through
 * clickItemCheckBox. The one-key button sends the user to a result page and runs onekeyCleanDelete
 * in the background. While trialLimited is true, a membership fragment covers the screen and
 * almost every click and the no-garbage message are ignored.
 */
package com.eldatix.clean.wxclean;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.google.gson.JsonObject;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.entity.JunkReportSizeInfo;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.member.MemberFuncTrialLimitFragment;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.clean.view.WXBubbleView;
import com.eldatix.clean.view.WaveHelper;
import com.eldatix.clean.view.WaveView;
import com.eldatix.toutiao.R;

import app.clean.support.HintColorManager;
import app.http.ApiClient;
import app.clean.member.MembershipController;
import app.wxpay.activity.ActivityDataNotifier;
import app.wxpay.activity.ScanFlowState;
import app.permission.PermissionUtils;
import clean.report.CleanReportCodes;
import clean.report.CleanReporter;
import app.clean.action.DalbeRenRouter;
import app.stats.StatsAgent;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.CleanNotifyHelper;
import app.util.DensityUtils2;
import app.util.GarbageScanner;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.PushNotifyUtil;
import app.util.TaskExecutor;
import app.util.TimeUtils;
import app.clean.dialog.CleanFileUtil;
import app.clean.dialog.WxScanManager;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the click listener for every row, checkbox and button wired in initView, and as the
 * WxScanListener passed to startScanWxGarbage, so scan results reach it through wxEasyScanFinish.
 */
public class CleanWxClearNewActivity extends BaseFragmentActivity implements View.OnClickListener, WxScanManager.WxScanListener {

    public static final int REQUEST_CODE_CLEAN = 981;
    public static final int MSG_NONE = 1;
    public static final int MSG_FINISH_SCAN = 2;
    public static final int MSG_SIZE_TEXT = 3;
    public static final int MSG_NO_GARBAGE = 4;
    public static final int MSG_WX_STORAGE_SIZE = 5;
    public static final int MSG_SPARE_6 = 6;
    public static final int MSG_SPARE_7 = 7;
    public static final int MSG_SPARE_8 = 8;
    public static final int MSG_SPARE_9 = 9;
    public static final int MSG_SPARE_11 = 11;
    public static final int MSG_EASY_SCAN_FINISH = 10;
    /**
     * Day value from TimeUtils.getTimeByDay, computed when the class loads and computed again in
     * every initView.
     */
    public static int dayTimestamp = TimeUtils.getTimeByDay();
    /**
     * Red dot on the deep clean entry. It shows while the preference
     * "clean_wx_deep_clean_show_red_point" is true, and the first tap on deep clean clears that
     * preference for good.
     */
    public View deepRedPoint;
    /**
     * Read from the "clean_comefrom" extra in initData. goBack routes on it, the scan and result
     * pages receive it, and the one-key clean fills in "WxClearActivity" when it is empty.
     */
    public String comeFrom;
    public TextView cleanText;
    public TextView topButtomText;

    public TextView easyCacheSizeText;
    public ImageView easyCheckBox;

    public ImageView garbageFileCheckBox;
    public TextView garbageFileSizeText;
    public ImageView garbageFileIcon;
    public RelativeLayout garbageFileLayout;

    public ImageView faceCacheCheckBox;
    public TextView faceCacheSizeText;
    public ImageView faceCacheIcon;
    public RelativeLayout faceCacheLayout;

    public ImageView friendCacheCheckBox;
    public TextView friendCacheSizeText;
    public ImageView friendCacheIcon;
    public RelativeLayout friendCacheLayout;

    public ImageView otherCacheCheckBox;
    public TextView otherCacheSizeText;
    public ImageView otherCacheIcon;
    public RelativeLayout otherCacheLayout;

    /**
     * Created in initView, so every path that posts to it (initData, changeHomeNum,
     * wxEasyScanFinish) depends on initView having run first.
     */
    public ActivityHandler handler;

    public ImageView easyCacheLoading;
    public Button fastCleanButton;
    public TextView btnText;
    /**
     * Frame animation taken from easyCacheLoading's drawable. initView starts it, and it stops
     * when the scan finishes, when the offline no-garbage path runs, or in onDestroy.
     */
    public AnimationDrawable loadingAnim;
    /**
     * Sum of getSelectSize over the four infos, recomputed by showItemText, changeHomeNum and the
     * one-key click. onekeyCleanDelete sets it back to 0 after deleting.
     */
    public long selectedSize = 0;
    /**
     * Sum of getTotalSize over the four infos. startCountAnimation counts it down, and
     * onekeyCleanDelete subtracts selectedSize from it and clamps the result at 0.
     */
    public long totalSize = 0;
    /**
     * Target value of the count-down in startCountAnimation: totalSize minus selectedSize at the
     * moment the animation starts.
     */
    public long remainingSize;
    /**
     * Amount removed from totalSize on each 1 ms tick of the count-down.
     */
    public long stepSize;
    public WaveView waveView;
    public WaveHelper waveHelper;
    public WXBubbleView bubbleView;

    /**
     * This is the same value as MSG_SIZE_TEXT. doHandlerMsg switches on this field, and callers post
     * MSG_SIZE_TEXT, so the two must stay equal or size updates stop reaching the header.
     */
    public final int MSG_SIZE_TEXT_CODE = 3;
    /**
     * Instance copies of the static message codes with the same values, so a message sent under
     * either name reaches the same case in doHandlerMsg.
     */
    public final int MSG_NO_GARBAGE_FIELD = MSG_NO_GARBAGE;
    public final int MSG_WX_STORAGE_SIZE_FIELD = MSG_WX_STORAGE_SIZE;
    public final int MSG_EASY_SCAN_FINISH_FIELD = MSG_EASY_SCAN_FINISH;
    public SuperChargeShimmerLayout shimmerLayout;

    /**
     * Set by wxEasyScanFinish. onResume runs its no-garbage check only after this flag is set.
     */
    public boolean scanFinished = false;
    /**
     * Taken on the worker thread just before startScanWxGarbage. wxEasyScanFinish subtracts it
     * from the current time to report the scan duration in milliseconds.
     */
    public long scanStartTime;
    /**
     * Label of the one-key button. showItemText rebuilds it as the onekeyclear string plus the
     * formatted selected size whenever something is selected.
     */
    public String defaultText = "未发现";
    /**
     * Labels of the categories whose total is above zero. The background task in wxEasyScanFinish
     * appends them, and they go to the result page as scan items; each call of wxEasyScanFinish
     * appends again.
     */
    public ArrayList<String> scanItemNames = new ArrayList<>();
    //试用受限，未开通会员时拦截操作
    public boolean trialLimited = true;
    /**
     * headerContainer, topLayout and the three animators below drive the header shrink that
     * MSG_EASY_SCAN_FINISH starts. onDestroy cancels any animator that exists.
     */
    public View headerContainer;
    public TextView bigNumText;
    public TextView unitText;
    public ValueAnimator headerAnimator;
    public View topLayout;
    public ValueAnimator heightAnimator;
    public ValueAnimator textSizeAnimator;
    public RelativeLayout deepCleanLayout;

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    /**
     * Makes the status bar transparent with dark icons before handing the layout id to the base
     * activity.
     */
    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_wxclear_new;
    }

    /**
     * Returns true when it has dealt with leaving the page itself, and false when the caller
     * should do its default exit. It returns true in three cases: AppUtil.showPopupWindow showed a
     * popup, or the page was opened from the desktop shortcut or the splash screen, in which case
     * it opens the main pager. It never finishes this activity itself.
     */
    public boolean goBack() {
        if (AppUtil.showPopupWindow(CleanWxClearNewActivity.this, 2)) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanWxClearNewActivity-goBack-1059--拦截下来弹窗用了");
            return true;
        }
        // The desktop shortcut and the splash screen both open this page without the main pager
        // behind it, so leaving must start the pager explicitly, with no transition animation.
        if ("clean_comefrom_desk_wxclean_shortcust".equals(comeFrom)) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanWxClearNewActivity-goBack-1062--桌面进来的,木有主页要调到主页");
            Intent intent = new Intent(CleanWxClearNewActivity.this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        }
        if ("clean_comefrom_splash".equals(comeFrom)) {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanWxClearNewActivity-goBack-551--启动页进来的,木有主页要调到主页");
            Intent intent = new Intent(CleanWxClearNewActivity.this, FragmentViewPagerMainActivity.class);

            startActivity(intent);
            overridePendingTransition(0, 0);
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        // comeFrom stays null when the intent has no "clean_comefrom" extra. The later fallbacks
        // to "clean_content_wxClean" and "WxClearActivity" cover that case.
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }
        // Clears the finished flags on the shared infos before a new scan, so results left over
        // from a previous run do not count as complete. showItemText and MSG_EASY_SCAN_FINISH both
        // wait until all four infos are finished.
        WxScanManager.getInstance().setAllTypeUnFinish();
        if (PermissionUtils.isGrantedStoragePermission()) {
            // Posting to the decor view starts the scan only after the view hierarchy has been
            // attached. The two worker tasks then run in parallel: one scans, the other reads the
            // app's cache size.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    TaskExecutor.executeNormalTask("准备扫描微信", new Runnable() {
                        @Override
                        public void run() {
                            scanStartTime = System.currentTimeMillis();
                            WxScanManager.getInstance().startScanWxGarbage(comeFrom, CleanWxClearNewActivity.this);
                        }
                    });
                    TaskExecutor.executeNormalTask("-CleanWxClearNewActivity-run-184--", new Runnable() {
                        @Override
                        public void run() {
                            // Waits 200 ms before measuring the app's storage use. loadWxCacheSize
                            // then sends the result back as MSG_WX_STORAGE_SIZE.
                            SystemClock.sleep(200);
                            loadWxCacheSize();
                        }
                    });
                }
            });
        } else {
            //没有读写权限
            handler.sendEmptyMessageDelayed(MSG_NO_GARBAGE, 500);
        }
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarView(R.id.v_tong_zhi_lan).statusBarColor(R.color.transparanet).statusBarDarkFont(false, 0.2f).init();
        // The && binds before the ||, so the trial limit is lifted for pure VIP users, or when
        // isSingleWxOpen and isSingleExpireDate are both true. For example, a non-VIP user with
        // the single open flag set but isSingleExpireDate false stays limited.
        if (MembershipController.getInstance().isPureVipUsers()
                || MembershipController.getInstance().isSingleWxOpen() && AppUtil.isSingleExpireDate()) {
            trialLimited = false;
        }
        // A limited user sees MemberFuncTrialLimitFragment over the page. The scan still runs
        // below it, but clicks and the no-garbage message are ignored until payment finishes.
        if (trialLimited) {
            findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
            final MemberFuncTrialLimitFragment fragment = new MemberFuncTrialLimitFragment();
            fragment.setVipPaySuccessListener(new MemberFuncTrialLimitFragment.VipPaySuccessListener() {
                @Override
                public void onPayFinish() {
                    // commitAllowingStateLoss lets the removal go through even if the pay callback
                    // arrives after the activity state was saved. Clearing trialLimited then
                    // unlocks every click handler.
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    trialLimited = false;
                }
            });
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }

        handler = new ActivityHandler(this);

        dayTimestamp = TimeUtils.getTimeByDay();
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);

        cleanText = (TextView) findViewById(R.id.tv_clean_wx_text);
        bigNumText = (TextView) findViewById(R.id.tv_clean_wx_big_num);
        unitText = (TextView) findViewById(R.id.tv_clean_wx_mb);

        deepCleanLayout = (RelativeLayout) findViewById(R.id.clean_wx_deep_clean);
        topButtomText = (TextView) findViewById(R.id.tv_wx_top_buttom_text);

        deepCleanLayout.setOnClickListener(this);

        easyCacheSizeText = (TextView) findViewById(R.id.tv_clean_wx_easy_cache_size);
        easyCacheLoading = (ImageView) findViewById(R.id.pb_clean_wx_easy_cache);
        // The loading view's drawable must be an AnimationDrawable in the layout, otherwise this
        // cast throws when the page starts.
        loadingAnim = (AnimationDrawable) easyCacheLoading.getDrawable();
        loadingAnim.start();

        easyCheckBox = (ImageView) findViewById(R.id.cb_clean_wx_easy_cb);
        easyCheckBox.setOnClickListener(this);

        garbageFileLayout = (RelativeLayout) findViewById(R.id.rl_clean_wx_garbage_file);
        garbageFileLayout.setOnClickListener(this);
        garbageFileCheckBox = (ImageView) findViewById(R.id.cb_clean_wx_garbage_file_cb);
        garbageFileSizeText = (TextView) findViewById(R.id.tv_clean_wx_garbage_file_cache_size);
        garbageFileCheckBox.setOnClickListener(this);
        garbageFileIcon = (ImageView) findViewById(R.id.iv_clean_wx_garbage_file_icon);

        faceCacheLayout = (RelativeLayout) findViewById(R.id.rl_clean_wx_face_cache);
        faceCacheCheckBox = (ImageView) findViewById(R.id.cb_clean_wx_face_cache_cb);
        faceCacheSizeText = (TextView) findViewById(R.id.tv_clean_wx_face_cache_cache_size);
        faceCacheIcon = (ImageView) findViewById(R.id.iv_clean_wx_face_cache_icon);
        faceCacheLayout.setOnClickListener(this);
        faceCacheCheckBox.setOnClickListener(this);
        faceCacheSizeText.setOnClickListener(this);

        friendCacheLayout = (RelativeLayout) findViewById(R.id.rl_clean_wx_friend_cache);
        friendCacheCheckBox = (ImageView) findViewById(R.id.cb_clean_wx_friend_cache_cb);
        friendCacheSizeText = (TextView) findViewById(R.id.tv_clean_wx_friend_cache_cache_size);
        friendCacheIcon = (ImageView) findViewById(R.id.iv_clean_wx_friend_cache_icon);
        friendCacheLayout.setOnClickListener(this);
        friendCacheCheckBox.setOnClickListener(this);
        friendCacheSizeText.setOnClickListener(this);

        otherCacheLayout = (RelativeLayout) findViewById(R.id.rl_clean_wx_other_cache);
        otherCacheCheckBox = (ImageView) findViewById(R.id.cb_clean_wx_other_cache_cb);
        otherCacheSizeText = (TextView) findViewById(R.id.tv_clean_wx_other_cache_size);
        otherCacheIcon = (ImageView) findViewById(R.id.iv_clean_wx_other_cache_icon);
        otherCacheLayout.setOnClickListener(this);
        otherCacheCheckBox.setOnClickListener(this);
        otherCacheSizeText.setOnClickListener(this);

        fastCleanButton = (Button) findViewById(R.id.btn_fastclean);
        shimmerLayout = findViewById(R.id.shimmer_view_container);
        btnText = (TextView) findViewById(R.id.tv_btn_text);
        // The button stays disabled and shows the scanning label until showItemText finds a
        // selected size above zero.
        btnText.setText("扫描中...");

        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);

        deepRedPoint = findViewById(R.id.v_deep_red_point);
        if (PrefsUtil2.getInstance().getBoolean("clean_wx_deep_clean_show_red_point", true)) {
            deepRedPoint.setVisibility(View.VISIBLE);
        }
        // The yellow warning is shown only once: its preference is switched off as soon as it is
        // displayed.
        if (PrefsUtil2.getInstance().getBoolean("clean_wx_deep_clean_show_yellow_waring", true)) {
            findViewById(R.id.iv_clean_wx_warning).setVisibility(View.VISIBLE);
            PrefsUtil2.getInstance().putBoolean("clean_wx_deep_clean_show_yellow_waring", false);
        }
        // Registers the two onEventMainThread methods, which EventBus calls by method name on the
        // main thread. onDestroy unregisters them.
        EventBus.getDefault().register(this);

        waveView = findViewById(R.id.v_wave);
        waveView.setWaveColor(Color.parseColor("#10FFFFFF"), Color.parseColor("#10FFFFFF"));
        waveView.setBorder(0, 0);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        waveHelper = new WaveHelper(waveView);
        waveHelper.start();
        bubbleView = findViewById(R.id.v_bubbleview);
        bubbleView.startCleanAnim();

        // Runs after layout, because view heights are 0 before the first pass. It extends the wave
        // and bubble views by the height of the status bar view, so their backgrounds reach up
        // behind the transparent status bar.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                View toolbar = findViewById(R.id.v_tong_zhi_lan);
                ViewGroup.LayoutParams params = waveView.getLayoutParams();
                params.height = waveView.getHeight() + toolbar.getHeight();
                waveView.setLayoutParams(params);
                ViewGroup.LayoutParams params1 = bubbleView.getLayoutParams();
                params1.height = bubbleView.getHeight() + toolbar.getHeight();
                bubbleView.setLayoutParams(params1);
            }
        });

        headerContainer = findViewById(R.id.rl_header_container);
        topLayout = findViewById(R.id.rl_clean_wx_top);
        if (MembershipController.getInstance().isTrialUsers()) {

        } else if (MembershipController.getInstance().isMemberNewUser()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ("clean_comefrom_desk_wxclean_shortcust".equals(comeFrom)) {
            // The shortcut success event is counted only below API 26.
            if (Build.VERSION.SDK_INT < 26) {
                StatsAgent.onEvent(CleanAppApplication.getInstance(), "clean_wx_defaultshortcut_success_clickicon");
            }
        }
        // Scan results are read only when storage permission exists. Otherwise the views keep
        // whatever they show.
        if (PermissionUtils.isGrantedStoragePermission()) {
            showItemText();
            changeHomeNum();
        }
        // When the scan has completed and every category is finished, a total of zero or less
        // sends the user to the no-garbage page. totalSize was just recomputed by showItemText
        // above if permission is granted.
        if (scanFinished) {
            if (WxScanManager.garbageFileInfo.isFinished() && WxScanManager.friendCacheInfo.isFinished() && WxScanManager.faceCacheInfo.isFinished() && WxScanManager.otherCacheInfo.isFinished()) {
                if (totalSize <= 0) {
                    handler.sendEmptyMessage(MSG_NO_GARBAGE_FIELD);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Passes a fresh empty Bundle to the superclass, so nothing the superclass would save ends
        // up in the system's outState. A recreated activity gets no view or fragment state back
        // through it.
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * Runs messages on the looper of the thread that builds it, which is the thread running
     * initView. The weak reference keeps delayed messages, such as the 500 ms no-garbage message,
     * from holding a finished activity in memory.
     */
    public static class ActivityHandler extends Handler {

        public WeakReference<CleanWxClearNewActivity> activityRef;

        public ActivityHandler(CleanWxClearNewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped without any
            // action.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }
        }
    }

    /**
     * Main-thread side of the page. Worker tasks and delayed steps post here, so views are only
     * changed inside this switch or in Runnables posted to the same handler.
     */
    private void doHandlerMsg(Message msg) {
        switch (msg.what) {
            // Every message sent as MSG_SIZE_TEXT lands here, because MSG_SIZE_TEXT_CODE has the
            // same value 3. The payload must be a two-element String array holding the number and
            // then the unit. Any other length is ignored, so the big header number keeps its old
            // text.
            case MSG_SIZE_TEXT_CODE:

                String dataString[] = (String[]) msg.obj;
                if (dataString != null && dataString.length == 2) {
                    bigNumText.setText(dataString[0]);
                    unitText.setText(dataString[1]);
                }
                break;

            case MSG_NO_GARBAGE:
                // A trial-limited user stays on the page with the membership fragment, even when
                // nothing was found.
                if (trialLimited) {
                    return;
                }

                // When permission exists but there is no network, the page stays open instead of
                // moving to the no-garbage page. All four categories are marked finished so that
                // showItemText renders its empty state, with "未发现" rows and a disabled button.
                if (PermissionUtils.isGrantedStoragePermission() && !NetworkUtils.hasNetWork()) {

                    WxScanManager.garbageFileInfo.setFinished(true);
                    WxScanManager.friendCacheInfo.setFinished(true);
                    WxScanManager.faceCacheInfo.setFinished(true);
                    WxScanManager.otherCacheInfo.setFinished(true);
                    btnText.setText("完成");
                    if (loadingAnim != null) {
                        loadingAnim.stop();
                    }
                    easyCacheLoading.setVisibility(View.GONE);
                    showItemText();
                    break;
                }

                // Otherwise the no-garbage page opens with FLAG_ACTIVITY_CLEAR_TOP, this page
                // finishes, and AppManager closes any open deep, content or easy sub-pages.
                CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_WX_FINISH_ALL);
                //没有垃圾
                StatsAgent.onEvent(this, "clean_wxclean_zero_show");

                Intent intentNoGarbage = new Intent(CleanWxClearNewActivity.this, CleanNoGarbageAnimActivity.class);
                // Falls back to "clean_content_wxClean" as the source when the page was opened
                // without one.
                intentNoGarbage.putExtra("clean_comefrom", TextUtils.isEmpty(comeFrom) ? "clean_content_wxClean" : comeFrom);
                intentNoGarbage.putExtra("clean_content", "clean_content_wxClean");
                intentNoGarbage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentNoGarbage);
                finish();

                //销毁扫描页
                AppManager.getAppManager().finishActivity(CleanWxDeepActivity.class);
                AppManager.getAppManager().finishActivity(CleanWxContentActivity.class);
                AppManager.getAppManager().finishActivity(CleanWxEasyActivity.class);
                break;

            case MSG_WX_STORAGE_SIZE:
                // obj is the Long from loadWxCacheSize and may be null. The text under the header
                // changes only for a positive size, so a size of 0 keeps the layout's default
                // text.
                if (msg.obj != null) {
                    Long cacheSize = (Long) msg.obj;
                    if (cacheSize > 0) {
                        topButtomText.setText("微信占用" + AppUtil.formetFileSize(cacheSize, false) + "手机存储");

                    }
                }
                break;

            // Sent 100 ms after wxEasyScanFinish. If some category is not finished yet, only the
            // header, row refresh and shrink animation below run; the totals and the no-garbage
            // check wait for a later message.
            case MSG_EASY_SCAN_FINISH:
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanWxClearNewActivity-doHandlerMsg-173-" + System.currentTimeMillis());
                if (WxScanManager.garbageFileInfo.isFinished() && WxScanManager.friendCacheInfo.isFinished() && WxScanManager.faceCacheInfo.isFinished() && WxScanManager.otherCacheInfo.isFinished()) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanWxClearNewActivity-doHandlerMsg-191--");
                    // Example: garbage 10 MB, friend 0, face 2 MB, other 0 gives a totalSize of 12
                    // MB. That is above zero, so the show event is reported and the garbage row is
                    // enabled again.
                    totalSize = WxScanManager.garbageFileInfo.getTotalSize() + WxScanManager.friendCacheInfo.getTotalSize() + WxScanManager.faceCacheInfo.getTotalSize() + WxScanManager.otherCacheInfo.getTotalSize();
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanWxClearNewActivity-doHandlerMsg-197--" + totalSize);
                    if (loadingAnim != null) {
                        loadingAnim.stop();
                    }
                    easyCacheLoading.setVisibility(View.GONE);
                    if (totalSize <= 0) {
                        // A total of zero leads to the no-garbage path after 500 ms, through the
                        // same case that initData uses without permission.
                        handler.sendEmptyMessageDelayed(MSG_NO_GARBAGE, 500);
                    } else {
                        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_WX_MP_SHOW);
                        garbageFileLayout.setEnabled(true);
                    }
                }
                // changeHomeNum only queues a MSG_SIZE_TEXT message, so the big number changes on
                // a later pass of the handler, after showItemText below has run.
                changeHomeNum();
                showItemText();
                if (bubbleView != null) {
                    bubbleView.stopAnim();
                }

                // The background switches now. The height and font animations start 300 ms later,
                // and only if the activity is not finishing by then.
                headerContainer.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        // Shrinks the top block by 40 dp from its current height. For example, at
                        // a density of 3, 40 dp is 120 px, so a 600 px block animates to 480 px.
                        // Each MSG_EASY_SCAN_FINISH that reaches this point shrinks it again from
                        // whatever height it has.
                        headerAnimator = ValueAnimator.ofInt(topLayout.getHeight(), topLayout.getHeight() - DensityUtils2.dip2px(CleanAppApplication.getInstance(), 40));
                        headerAnimator.setRepeatCount(0);
                        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int currentValue = (Integer) animation.getAnimatedValue();
                                //1 修改控件高度
                                //2 拿到控件的布局参数
                                ViewGroup.LayoutParams params = topLayout.getLayoutParams();
                                //3 修改布局参数
                                params.height = currentValue;
                                //4 重新设置布局参数
                                topLayout.setLayoutParams(params);
                            }
                        });
                        headerAnimator.start();

                        // Shrinks the wave area by the same 40 dp and applies each animated height
                        // to the bubble view as well, so the two backgrounds stay the same size.
                        heightAnimator = ValueAnimator.ofInt(waveView.getHeight(), waveView.getHeight() - DensityUtils2.dip2px(CleanAppApplication.getInstance(), 40));
                        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int currentValue = (Integer) animation.getAnimatedValue();
                                //1 修改控件高度
                                //2 拿到控件的布局参数
                                ViewGroup.LayoutParams params = waveView.getLayoutParams();
                                //3 修改布局参数
                                params.height = currentValue;
                                //4 重新设置布局参数
                                waveView.setLayoutParams(params);

                                ViewGroup.LayoutParams params1 = waveView.getLayoutParams();
                                //3 修改布局参数
                                params1.height = currentValue;
                                //4 重新设置布局参数
                                bubbleView.setLayoutParams(params1);
                            }
                        });
                        heightAnimator.start();

                        // Animates the big number from 60 sp down to 50 sp in pixels. With a
                        // scaled density of 3, that is 180 px down to 150 px.
                        float fromFontSize = DensityUtils2.sp2px(CleanAppApplication.getInstance(), 60);
                        textSizeAnimator = ValueAnimator.ofFloat(fromFontSize, fromFontSize - DensityUtils2.sp2px(CleanAppApplication.getInstance(), 10));
                        textSizeAnimator.setRepeatCount(0);
                        textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                float fontSize = (float) valueAnimator.getAnimatedValue();
                                bigNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                            }
                        });
                        textSizeAnimator.start();
                        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanWxClearNewActivity-run-262-" + System.currentTimeMillis());


                    }
                }, 300);
                LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanWxClearNewActivity-doHandlerMsg-266-" + System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tells ActivityDataNotifier listeners that the scan flow with source
        // "single_come_from_wx" has ended.
        ScanFlowState scanFlowState = new ScanFlowState();
        scanFlowState.setComeFrom("single_come_from_wx");
        ActivityDataNotifier.getInstance().onActivityDataChanged(scanFlowState);

        EventBus.getDefault().unregister(this);
        // Counterpart to passing this activity as listener in initData; it is called on the shared
        // WxScanManager singleton.
        WxScanManager.getInstance().destoryListener();
        // Cancels every animator and loop that may still be updating views after destruction; each
        // one is null-checked because it may never have started.
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        if (loadingAnim != null) {
            loadingAnim.stop();
        }
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
        if (waveHelper != null) {
            waveHelper.cancel();
        }
        if (bubbleView != null) {
            bubbleView.stopAnimForce();
        }
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }

        if (textSizeAnimator != null) {
            textSizeAnimator.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this page, and the main pager is then started on top
        // regardless of how the page was opened.
        super.onBackPressed();
        startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.clean_wx_deep_clean:
                deepRedPoint.setVisibility(View.GONE);
                PrefsUtil2.getInstance().putBoolean("clean_wx_deep_clean_show_red_point", false);
                // Picks the deep clean tab from the first non-empty category, in this order: red
                // packets 0, install packages 1, empty folders 2, then any of the four media kinds
                // 3. For example, 0 red packets and 5 install packages give action 1. When every
                // category is empty, the action stays 0.
                int action = 0;
                if (WxScanManager.redPacketInfo.getTotalNum() > 0) {
                    action = 0;
                } else if (WxScanManager.installPackageInfo.getTotalNum() > 0) {
                    action = 1;
                } else if (WxScanManager.emptyFolderInfo.getTotalNum() > 0) {
                    action = 2;
                } else if (WxScanManager.smallVideoInfo.getTotalNum() + WxScanManager.shortVideoInfo.getTotalNum() + WxScanManager.voiceInfo.getTotalNum() + WxScanManager.videoInfo.getTotalNum() > 0) {
                    action = 3;
                }
                intent = new Intent(CleanWxClearNewActivity.this, CleanWxDeepActivity.class).putExtra("clean_action", action);
                startActivity(intent);
                StatsAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_click");
                StatsAgent.onEventOneKeyCount(CleanAppApplication.getInstance(), StatsAgent.ONE_KEY_WX_CLEAN, StatsAgent.WX_DEEP_CLEAN_CLICK, StatsAgent.WX_DEEP_CLEAN_CLICK_DESC);
                break;
            // Tapping a size text acts like tapping its checkbox, through performClick, so the
            // trial check and toggle logic live in one place.
            case R.id.tv_clean_wx_other_cache_size://其他缓存
                if (trialLimited) {
                    return;
                }

                otherCacheCheckBox.performClick();
                break;
            case R.id.tv_clean_wx_friend_cache_cache_size:
                if (trialLimited) {
                    return;
                }

                friendCacheCheckBox.performClick();
                break;
            case R.id.tv_clean_wx_face_cache_cache_size:
                if (trialLimited) {
                    return;
                }

                faceCacheCheckBox.performClick();
                break;
            case R.id.cb_clean_wx_other_cache_cb://点击其他缓存
                if (trialLimited) {
                    return;
                }

                // Flips the box, then applies the new state to every file in the category.
                // showItemText afterwards sets the box again from the category's select size, so
                // the data decides what the box finally shows.
                otherCacheCheckBox.setSelected(!otherCacheCheckBox.isSelected());
                clickItemCheckBox(otherCacheCheckBox.isSelected(), WxScanManager.otherCacheInfo);
                showItemText();
                // Sends the new selected total to the header as a number and unit pair for the
                // MSG_SIZE_TEXT case.
                Message msg5 = handler.obtainMessage();
                msg5.what = MSG_SIZE_TEXT;
                msg5.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                handler.sendMessage(msg5);
                break;
            case R.id.cb_clean_wx_friend_cache_cb://朋友圈信息缓存
                if (trialLimited) {
                    return;
                }

                friendCacheCheckBox.setSelected(!friendCacheCheckBox.isSelected());
                clickItemCheckBox(friendCacheCheckBox.isSelected(), WxScanManager.friendCacheInfo);
                showItemText();
                Message msg6 = handler.obtainMessage();
                msg6.what = MSG_SIZE_TEXT;
                msg6.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                handler.sendMessage(msg6);
                break;
            case R.id.cb_clean_wx_face_cache_cb://点击微信表情缓存
                if (trialLimited) {
                    return;
                }

                faceCacheCheckBox.setSelected(!faceCacheCheckBox.isSelected());
                clickItemCheckBox(faceCacheCheckBox.isSelected(), WxScanManager.faceCacheInfo);
                showItemText();
                Message msg7 = handler.obtainMessage();
                msg7.what = MSG_SIZE_TEXT;
                msg7.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                handler.sendMessage(msg7);
                break;
            case R.id.cb_clean_wx_garbage_file_cb://微信垃圾文件选中框
                if (trialLimited) {
                    return;
                }

                garbageFileCheckBox.setSelected(!garbageFileCheckBox.isSelected());
                clickItemCheckBox(garbageFileCheckBox.isSelected(), WxScanManager.garbageFileInfo);
                showItemText();
                Message msg9 = handler.obtainMessage();
                msg9.what = MSG_SIZE_TEXT;
                msg9.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                handler.sendMessage(msg9);
                break;
            case R.id.cb_clean_wx_easy_cb://点击微信扫描简易清理选中框
                if (trialLimited) {
                    return;
                }

                // The summary checkbox applies one state to all four categories at once. For
                // example, unchecking it clears every file in each category, and each select size
                // drops by what had been checked.
                easyCheckBox.setSelected(!easyCheckBox.isSelected());
                clickItemCheckBox(easyCheckBox.isSelected(), WxScanManager.garbageFileInfo);
                clickItemCheckBox(easyCheckBox.isSelected(), WxScanManager.friendCacheInfo);
                clickItemCheckBox(easyCheckBox.isSelected(), WxScanManager.faceCacheInfo);
                clickItemCheckBox(easyCheckBox.isSelected(), WxScanManager.otherCacheInfo);
                showItemText();
                Message msg8 = handler.obtainMessage();
                msg8.what = MSG_SIZE_TEXT;
                msg8.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                handler.sendMessage(msg8);
                break;
            case R.id.rl_clean_wx_garbage_file:
                if (trialLimited) {
                    return;
                }

                // The garbage file row only shows a toast; unlike the other three rows, it opens
                // no detail page.
                Toast.makeText(this, "已智能检测，可放心清理", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_clean_wx_face_cache://微信表情缓存
                if (trialLimited) {
                    return;
                }

                StatsAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_brow_cache_click");
                // Detail pages share CleanWxEasyActivity and are told apart by "clean_action": 0
                // for face cache, 2 for friend cache, 1 for other cache.
                intent = new Intent(CleanWxClearNewActivity.this, CleanWxEasyActivity.class).putExtra("clean_action", 0);
                startActivity(intent);
                StatsAgent.onEventOneKeyCount(CleanAppApplication.getInstance(), StatsAgent.ONE_KEY_WX_CLEAN, StatsAgent.WX_FACE_CACHE_CLICK, StatsAgent.WX_FACE_CACHE_CLICK_DESC);
                break;
            case R.id.rl_clean_wx_friend_cache://朋友圈信息缓存
                if (trialLimited) {
                    return;
                }

                StatsAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_publicnumber1_cache_click");
                intent = new Intent(CleanWxClearNewActivity.this, CleanWxEasyActivity.class).putExtra("clean_action", 2);
                startActivity(intent);
                StatsAgent.onEventOneKeyCount(CleanAppApplication.getInstance(), StatsAgent.ONE_KEY_WX_CLEAN, StatsAgent.WX_FRIEND_CACHE_CLICK, StatsAgent.WX_FRIEND_CACHE_CLICK_DESC);
                break;
            case R.id.rl_clean_wx_other_cache://其他缓存
                if (trialLimited) {
                    return;
                }

                intent = new Intent(CleanWxClearNewActivity.this, CleanWxEasyActivity.class).putExtra("clean_action", 1);
                startActivity(intent);
                StatsAgent.onEventOneKeyCount(CleanAppApplication.getInstance(), StatsAgent.ONE_KEY_WX_CLEAN, StatsAgent.WX_OTHER_CACHE_CLICK, StatsAgent.WX_OTHER_CACHE_CLICK_DESC);
                break;
            case R.id.btn_fastclean://一键垃圾清理
                if (trialLimited) {
                    return;
                }

                // An extra event is counted when the package com.tencent.mm is not installed; the
                // clean continues either way.
                if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                    StatsAgent.onEvent(CleanAppApplication.getInstance(), "clean_notwx_wxclean_onekeycleaning_click");
                }
                PrefsUtil2.getInstance().putLong("clean_last_send_too_much_wx_garbage", System.currentTimeMillis());
                StatsAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_clearmaster_click");
                StatsAgent.onEventOneKeyCount(CleanAppApplication.getInstance(), StatsAgent.ONE_KEY_WX_CLEAN, StatsAgent.WX_FAST_CLEAN_CLICK, StatsAgent.WX_FAST_CLEAN_CLICK_DESC);

                // Takes selectedSize fresh from the infos, so the value used here matches what the
                // checkboxes last set.
                selectedSize = WxScanManager.garbageFileInfo.getSelectSize() + WxScanManager.friendCacheInfo.getSelectSize() + WxScanManager.faceCacheInfo.getSelectSize() + WxScanManager.otherCacheInfo.getSelectSize();
                if (selectedSize > 0) {
                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_WX_GARBAGE_ALLCLEAN);
                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_WX_FINISH_ALL);
                    PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_WX_GARBAGE);
                    // The stored total is reduced by the selected sizes of three categories. Other
                    // cache is left out here, just as it is left out whenever wxEasyScanFinish and
                    // finish store this preference.
                    PrefsUtil2.getInstance().putLong("clean_wx_total_size", PrefsUtil2.getInstance().getLong("clean_wx_total_size") - WxScanManager.garbageFileInfo.getSelectSize() - WxScanManager.friendCacheInfo.getSelectSize() - WxScanManager.faceCacheInfo.getSelectSize());
                    if (WxScanManager.otherCacheInfo.getSelectSize() > 0) {
                        StatsAgent.onEvent(StatsAgent.WX_OTHER_CACHE_CLEAN);
                    }

                    // sizeMark adds up the total sizes of red packets, install packages, empty
                    // folders, face cache, small video, voice and short video. It goes to the
                    // result page both as a number and as the string cleanResult.
                    long sizeMark = WxScanManager.redPacketInfo.getTotalSize() + WxScanManager.installPackageInfo.getTotalSize() + WxScanManager.emptyFolderInfo.getTotalSize() + WxScanManager.faceCacheInfo.getTotalSize() + WxScanManager.smallVideoInfo.getTotalSize()
                            + WxScanManager.voiceInfo.getTotalSize() + WxScanManager.shortVideoInfo.getTotalSize();
                    String cleanResult = sizeMark + "";
                    // Labels of the categories that have something selected, given to the result
                    // page next to the scanned labels in scanItemNames.
                    ArrayList<String> clean_garbage_item = new ArrayList<>();

                    if (WxScanManager.garbageFileInfo.getSelectSize() > 0) {
                        clean_garbage_item.add("垃圾文件");
                    }

                    if (WxScanManager.faceCacheInfo.getSelectSize() > 0) {
                        clean_garbage_item.add("缓存表情");
                    }

                    if (WxScanManager.otherCacheInfo.getSelectSize() > 0) {
                        clean_garbage_item.add("其他缓存");
                    }

                    if (WxScanManager.friendCacheInfo.getSelectSize() > 0) {
                        clean_garbage_item.add("朋友圈缓存");
                    }

                    // A user who is not limited is sent to the result page through DalbeRenRouter,
                    // and this page finishes. Deletion then runs in the background with
                    // refreshHome false, because this page's views are no longer needed.
                    if (!trialLimited) {
                        if (TextUtils.isEmpty(comeFrom)) {
                            comeFrom = "WxClearActivity";
                        }
                        DalbeRenRouter.dealDumpPageAction(this, "clean_content_wxClean", comeFrom, selectedSize, cleanResult, false, true, 0.0F, null, sizeMark, scanItemNames, clean_garbage_item);
                        PrefsUtil2.getInstance().putLong("clean_last_click_clean_wx_time", System.currentTimeMillis());
                        HintColorManager.getInstance().nextHintItem(HintColorManager.WX_CLEAN_HINT);
                        finish();
                        onekeyCleanDelete(false);
                    } else {
                        if (!NetworkUtils.hasNetWork() || !PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false)) {
                            startCountAnimation();
                            onekeyCleanDelete(true);
                            HintColorManager.getInstance().nextHintItem(HintColorManager.WX_CLEAN_HINT);
                        } else {
                            Intent intent1 = new Intent(this, CleaningGarbageActivity.class);
                            intent1.putExtra("garbageSize", selectedSize);
                            if (TextUtils.isEmpty(comeFrom)) {
                                intent1.putExtra("clean_comefrom", "WxClearActivity");
                            } else {
                                intent1.putExtra("clean_comefrom", comeFrom);
                            }
                            intent1.putExtra("clean_content", "clean_content_wxClean");
                            intent1.putExtra("clean_wx_to_dalberen_data", cleanResult);  //传递垃圾大小
                            intent1.putExtra("scan_garbage_size", sizeMark);
                            intent1.putExtra("scan_garbage_item", scanItemNames);
                            intent1.putExtra("clean_garbage_item", clean_garbage_item);
                            startActivity(intent1);
                            finish();
                            onekeyCleanDelete(false);
                        }
                    }
                } else {
                    // Shown when nothing is selected, so no page change or deletion happens.
                    Toast.makeText(CleanAppApplication.getInstance(), getString(R.string.choose_needs_clean) + "项目", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rl_back:         //返回按钮
                // Ignores taps that AppUtil.isFastClick counts as repeated.
                if (AppUtil.isFastClick()) {
                    return;
                }

                // When goBack did not deal with it, the page opens the main pager if it is not
                // active and then finishes. When goBack returned true, this page stays open,
                // either behind the popup or under the newly started pager.
                if (!goBack()) {
                    if (!FragmentViewPagerMainActivity.isActive) {
                        intent = new Intent();
                        intent.setClass(this, FragmentViewPagerMainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //是否是连续快速点击
        if (AppUtil.isFastClick()) {
            // Any key, not just back, is consumed without action while AppUtil.isFastClick reports
            // a fast repeat.
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When goBack dealt with back, the event is consumed and the main pager is started if
            // it is not active. Otherwise back falls through to super.onKeyDown and then to
            // onBackPressed.
            if (goBack()) {
                if (!FragmentViewPagerMainActivity.isActive) {
                    Intent intent = new Intent();
                    intent.setClass(this, FragmentViewPagerMainActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示item的文字帮助
     */
    public void showItemText() {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanWxClearNewActivity-showItemText-850-" + System.currentTimeMillis());
        // Both sums are taken again on every call, so this method also serves to bring totalSize
        // and selectedSize in line with the shared infos.
        totalSize = WxScanManager.garbageFileInfo.getTotalSize() + WxScanManager.friendCacheInfo.getTotalSize() + WxScanManager.faceCacheInfo.getTotalSize() + WxScanManager.otherCacheInfo.getTotalSize();
        selectedSize = WxScanManager.garbageFileInfo.getSelectSize() + WxScanManager.friendCacheInfo.getSelectSize() + WxScanManager.faceCacheInfo.getSelectSize() + WxScanManager.otherCacheInfo.getSelectSize();
        // Nothing is drawn until all four categories are finished, so rows keep their scanning
        // look while any scan is still running.
        if (WxScanManager.garbageFileInfo.isFinished() && WxScanManager.friendCacheInfo.isFinished() && WxScanManager.faceCacheInfo.isFinished() && WxScanManager.otherCacheInfo.isFinished()) {
            // Each row follows the same steps. The icon switches to its highlighted drawable when
            // the total is above zero. A selection shows "已选" plus the selected size in dark text;
            // no selection shows the total in grey. With a total of zero, the row, checkbox and
            // text are disabled, the box is hidden and the text reads "未发现". The only place that
            // enables a row again is the garbage row in MSG_EASY_SCAN_FINISH.
            if (WxScanManager.garbageFileInfo.isFinished()) {//垃圾文件
                if (WxScanManager.garbageFileInfo.getTotalSize() > 0) {
                    garbageFileIcon.setImageResource(R.drawable.clean_wxclean_garbage_file_yellow);
                } else {
                    garbageFileIcon.setImageResource(R.drawable.clean_wxclean_garbage_file);
                }
                if (WxScanManager.garbageFileInfo.getSelectSize() > 0) {
                    garbageFileCheckBox.setVisibility(View.VISIBLE);
                    garbageFileCheckBox.setSelected(true);
                    garbageFileSizeText.setTextColor(0xff666666);
                    garbageFileSizeText.setText("已选" + AppUtil.formetFileSize(WxScanManager.garbageFileInfo.getSelectSize(), false));
                } else {
                    garbageFileCheckBox.setVisibility(View.VISIBLE);
                    garbageFileCheckBox.setSelected(false);
                    garbageFileSizeText.setTextColor(0xffcccccc);
                    if (WxScanManager.garbageFileInfo.getTotalSize() > 0) {
                        garbageFileSizeText.setText(AppUtil.formetFileSize(WxScanManager.garbageFileInfo.getTotalSize(), false));
                    } else {
                        garbageFileCheckBox.setEnabled(false);
                        garbageFileLayout.setEnabled(false);
                        garbageFileSizeText.setEnabled(false);
                        garbageFileCheckBox.setVisibility(View.INVISIBLE);
                        garbageFileSizeText.setText("未发现");
                    }
                }
            }
            if (WxScanManager.faceCacheInfo.isFinished()) {
                if (WxScanManager.faceCacheInfo.getTotalSize() > 0) {
                    faceCacheIcon.setImageResource(R.drawable.clean_wxclean_face_yellow);
                } else {
                    faceCacheIcon.setImageResource(R.drawable.clean_wxclean_face);
                }
                if (WxScanManager.faceCacheInfo.getSelectSize() > 0) {
                    faceCacheCheckBox.setVisibility(View.VISIBLE);
                    faceCacheCheckBox.setSelected(true);
                    faceCacheSizeText.setTextColor(0xff666666);
                    faceCacheSizeText.setText("已选" + AppUtil.formetFileSize(WxScanManager.faceCacheInfo.getSelectSize(), false));
                } else {
                    faceCacheCheckBox.setSelected(false);
                    faceCacheSizeText.setTextColor(0xffcccccc);
                    if (WxScanManager.faceCacheInfo.getTotalSize() > 0) {
                        faceCacheCheckBox.setVisibility(View.VISIBLE);
                        faceCacheSizeText.setText(AppUtil.formetFileSize(WxScanManager.faceCacheInfo.getTotalSize(), false));
                    } else {
                        faceCacheCheckBox.setEnabled(false);
                        faceCacheLayout.setEnabled(false);
                        faceCacheSizeText.setEnabled(false);
                        faceCacheCheckBox.setVisibility(View.INVISIBLE);
                        faceCacheSizeText.setText("未发现");
                    }
                }
            }
            if (WxScanManager.friendCacheInfo.isFinished()) {
                if (WxScanManager.friendCacheInfo.getTotalSize() > 0) {
                    friendCacheIcon.setImageResource(R.drawable.clean_wxclean_friend_yellow);
                } else {
                    friendCacheIcon.setImageResource(R.drawable.clean_wxclean_friend);
                }
                if (WxScanManager.friendCacheInfo.getSelectSize() > 0) {
                    friendCacheCheckBox.setVisibility(View.VISIBLE);
                    friendCacheCheckBox.setSelected(true);
                    friendCacheSizeText.setTextColor(0xff666666);
                    friendCacheSizeText.setText("已选" + AppUtil.formetFileSize(WxScanManager.friendCacheInfo.getSelectSize(), false));
                } else {
                    friendCacheCheckBox.setSelected(false);
                    friendCacheSizeText.setTextColor(0xffcccccc);
                    if (WxScanManager.friendCacheInfo.getTotalSize() > 0) {
                        friendCacheCheckBox.setVisibility(View.VISIBLE);
                        friendCacheSizeText.setText(AppUtil.formetFileSize(WxScanManager.friendCacheInfo.getTotalSize(), false));
                    } else {
                        friendCacheCheckBox.setEnabled(false);
                        friendCacheLayout.setEnabled(false);
                        friendCacheSizeText.setEnabled(false);
                        friendCacheCheckBox.setVisibility(View.INVISIBLE);
                        friendCacheSizeText.setText("未发现");
                    }
                }
            }
            if (WxScanManager.otherCacheInfo.isFinished()) {
                if (WxScanManager.otherCacheInfo.getTotalSize() > 0) {
                    otherCacheIcon.setImageResource(R.drawable.clean_wx_other_cache_red);
                } else {
                    otherCacheIcon.setImageResource(R.drawable.clean_wx_other_cache);
                }

                if (WxScanManager.otherCacheInfo.getSelectSize() > 0) {
                    otherCacheCheckBox.setVisibility(View.VISIBLE);
                    otherCacheCheckBox.setSelected(true);
                    otherCacheSizeText.setTextColor(0xff666666);
                    otherCacheSizeText.setText("已选" + AppUtil.formetFileSize(WxScanManager.otherCacheInfo.getSelectSize(), false));
                } else {
                    otherCacheCheckBox.setSelected(false);
                    otherCacheSizeText.setTextColor(0xffcccccc);
                    if (WxScanManager.otherCacheInfo.getTotalSize() > 0) {
                        otherCacheCheckBox.setVisibility(View.VISIBLE);
                        otherCacheSizeText.setText(AppUtil.formetFileSize(WxScanManager.otherCacheInfo.getTotalSize(), false));
                    } else {
                        otherCacheCheckBox.setEnabled(false);
                        otherCacheLayout.setEnabled(false);
                        otherCacheSizeText.setEnabled(false);
                        otherCacheCheckBox.setVisibility(View.INVISIBLE);
                        otherCacheSizeText.setText("未发现");
                    }
                }
            }
            // Summary row and button: the button is enabled, with its shimmer running, only when
            // some size is selected. Example: 12 MB total with 10 MB selected shows "已选" with 10
            // MB, and the button label is the onekeyclear string followed by 10 MB.
            if (totalSize > 0) {

                easyCheckBox.setVisibility(View.VISIBLE);

                if (selectedSize > 0) {
                    easyCacheSizeText.setText("已选" + AppUtil.formetFileSize(selectedSize, false));
                    easyCacheSizeText.setTextColor(0xff666666);
                    defaultText = getString(R.string.onekeyclear) + " " + AppUtil.formetFileSize(selectedSize, false);
                    fastCleanButton.setEnabled(true);
                    setShimmerRunning(true);
                    btnText.setText(defaultText);
                    easyCheckBox.setSelected(true);

                    // For a user who is not limited, every call that reaches this point schedules
                    // a tap on the one-key button one second later, skipped if the page is
                    // finishing by then. The clean therefore starts without the user pressing the
                    // button.
                    if (!trialLimited) {
                        fastCleanButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                fastCleanButton.performClick();
                            }
                        }, 1000);
                    }
                } else {
                    easyCacheSizeText.setText(AppUtil.formetFileSize(totalSize, false));
                    easyCacheSizeText.setTextColor(0xffcccccc);
                    fastCleanButton.setEnabled(false);
                    setShimmerRunning(false);
                    btnText.setText(getString(R.string.clean_music_video));
                    easyCheckBox.setSelected(false);
                }
            } else {
                // With nothing found, the header caption reads "可清理", and the button stays
                // disabled with the clean_notfound text in the summary row.
                cleanText.setText("可清理");

                fastCleanButton.setEnabled(false);
                setShimmerRunning(false);
                btnText.setText(getString(R.string.clean_music_video));
                easyCheckBox.setSelected(false);
                easyCacheSizeText.setText(getString(R.string.clean_notfound));
                easyCacheSizeText.setTextColor(0xffcccccc);
            }
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanWxClearNewActivity-showItemText-999-" + System.currentTimeMillis());
        }
    }

    /**
     * 显示头部大数字改变
     */
    @Override
    public void changeHomeNum() {
        // Recomputes the selected total and queues it for the header; through MSG_SIZE_TEXT,
        // doHandlerMsg splits it into the big number and the unit text.
        selectedSize = WxScanManager.garbageFileInfo.getSelectSize() + WxScanManager.friendCacheInfo.getSelectSize() + WxScanManager.faceCacheInfo.getSelectSize() + WxScanManager.otherCacheInfo.getSelectSize();
        Message msg = handler.obtainMessage();
        msg.what = MSG_SIZE_TEXT;
        msg.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
        handler.sendMessage(msg);
    }

    /**
     * 点击item上面的checkbox处理逻辑
     *
     * @param isClear
     * @param info
     */
    public void clickItemCheckBox(boolean isClear, CleanWxEasyInfo info) {
        //合并扫描到的数据
        CleanFileUtil.mergFilter2Main(info);
        // Merges the filtered scan data into the category first, then walks its list. It works out
        // only the change in selected size and count, and adds that change to the stored values.
        long selectSize = 0;
        int selectNum = 0;
        for (int i = 0; i < info.getList().size(); i++) {
            // For a head entry, each child counts only if its checked state actually changes. This
            // keeps files that were already in the requested state from being counted twice.
            if (info.getList().get(i) instanceof CleanWxHeadInfo) {
                CleanWxHeadInfo expandItem = (CleanWxHeadInfo) info.getList().get(i);
                List<CleanWxFourItemInfo> datas = expandItem.getSubItems();
                for (CleanWxFourItemInfo fourItem : datas) {
                    for (CleanWxItemInfo childItem : fourItem.getFourItem()) {

                        // Example: select size 3 MB, and a head whose children are a checked 1 MB
                        // file and an unchecked 2 MB file. With isClear true, only the 2 MB file
                        // counts, so the size goes up by 2 MB and the count by 1, giving 5 MB.
                        if (childItem.isChecked() != isClear) {
                            if (isClear) {
                                selectNum++;
                                selectSize += childItem.getFileSize();
                            } else {
                                selectNum--;
                                selectSize -= childItem.getFileSize();
                            }
                        }
                        childItem.setChecked(isClear);
                    }
                }
                //处理父亲
                expandItem.setChecked(isClear);

            } else {
                // Any other entry is cast to CleanWxFourItemInfo, and its children are set to the
                // new state. Changes found here are not added to the select size or count.
                CleanWxFourItemInfo expandItem = (CleanWxFourItemInfo) info.getList().get(i);
                List<CleanWxItemInfo> datas2 = expandItem.getFourItem();
                for (CleanWxItemInfo childItem : datas2) {
                    childItem.setChecked(isClear);
                }
            }
        }
        // Adds the change to the category's stored select size and count, so the result depends on
        // those values having been correct before the call.
        info.setSelectSize(info.getSelectSize() + selectSize);
        info.setSelectNum(info.getSelectNum() + selectNum);
    }


    /**
     * @Title: onekeyCleanDelete
     * @Description: 一键删除
     */
    public void onekeyCleanDelete(final boolean refreshHome) {
        // Runs on a worker thread. It reads the shared infos, deletes the checked files, reports
        // sizes and, only when refreshHome is true, posts a view refresh back through the handler.
        TaskExecutor.executeNormalTask("-CleanWxClearNewActivity-onekeyCleanDelete-212--", new Runnable() {
            @Override
            public void run() {
                Set<String> scanItem = new HashSet<>();
                long scanTrash = 0L;
                //上传大小
                JunkReportSizeInfo junkReportSizeInfo = new JunkReportSizeInfo(2);
                // Each category with something selected fills its own detail slot, 1 to 4, in the
                // size report. It also adds its label to a Set, so a label appears at most once,
                // and adds its size to scanTrash for the analytics event.
                if (WxScanManager.garbageFileInfo.getSelectSize() > 0) {
                    junkReportSizeInfo.getDetailInfo(1).garbageSize = WxScanManager.garbageFileInfo.getSelectSize();
                    scanItem.add("垃圾文件");
                    scanTrash += WxScanManager.garbageFileInfo.getSelectSize();
                }

                if (WxScanManager.faceCacheInfo.getSelectSize() > 0) {
                    junkReportSizeInfo.getDetailInfo(2).garbageSize = WxScanManager.faceCacheInfo.getSelectSize();
                    scanItem.add("缓存表情");
                    scanTrash += WxScanManager.faceCacheInfo.getSelectSize();
                }

                if (WxScanManager.otherCacheInfo.getSelectSize() > 0) {
                    junkReportSizeInfo.getDetailInfo(3).garbageSize = WxScanManager.otherCacheInfo.getSelectSize();
                    scanItem.add("其他缓存");
                    scanTrash += WxScanManager.otherCacheInfo.getSelectSize();
                }

                if (WxScanManager.friendCacheInfo.getSelectSize() > 0) {
                    junkReportSizeInfo.getDetailInfo(4).garbageSize = WxScanManager.friendCacheInfo.getSelectSize();
                    scanItem.add("朋友圈缓存");
                    scanTrash += WxScanManager.friendCacheInfo.getSelectSize();
                }

                // checkDeleteList collects the files to delete from each of the four categories.
                // Null entries in the combined list are skipped, and every other entry goes to
                // deleteFileWithTemp with the legacyFlagY setting.
                List<CleanWxItemInfo> resultList = new ArrayList<>();
                CleanFileUtil commonScan = new CleanFileUtil();
                resultList.addAll(commonScan.checkDeleteList(WxScanManager.garbageFileInfo));
                resultList.addAll(commonScan.checkDeleteList(WxScanManager.friendCacheInfo));
                resultList.addAll(commonScan.checkDeleteList(WxScanManager.faceCacheInfo));
                resultList.addAll(commonScan.checkDeleteList(WxScanManager.otherCacheInfo));

                if (resultList.size() > 0) {
                    for (int i = 0; i < resultList.size(); i++) {
                        if (resultList.get(i) != null) {
                            CleanFileUtil.deleteFileWithTemp(resultList.get(i), CleanConfigKeys.legacyFlagY);
                        }
                    }
                }
                resultList.clear();
                // Example: a total of 12 MB with 10 MB selected leaves 2 MB. The clamp keeps the
                // total at 0 if the selection ever exceeds it.
                totalSize -= selectedSize;
                if (totalSize < 0) {
                    totalSize = 0;
                }
                selectedSize = 0;
                try {
                    // The size report is sent only when at least one detail was filled, as
                    // URL-encoded UTF-8 JSON. Both the result and any error are only logged.
                    if(junkReportSizeInfo.detailInfos.size() > 0) {
                        String json = URLEncoder.encode(junkReportSizeInfo.detailInfosToJson(), "utf-8");
                        LogUtil2.d(LogUtil2.TAG, "lihua", "CleanWxClearNewActivity---run ---- 513 -- json = " + json);
                        ApiClient.getDefault(10).reportJunkSizes(ApiClient.getCacheControl(), junkReportSizeInfo.functionType, json).subscribe(new Consumer<JsonObject>() {
                            @Override
                            public void accept(JsonObject s) throws Exception {
                                LogUtil2.d(LogUtil2.TAG, "lihua", "CleanWxClearNewActivity---accept ---- 519 -- ");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtil2.d(LogUtil2.TAG, "lihua", "CleanWxClearNewActivity---accept ---- 524 -- ");
                            }
                        });
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // 神策上报
                SCAgent.onEvent(SCAgent.CLEANUPCLICK, new SCEntity()
                        .put(SCConstant.feature_name, "微信专清")
                        .put(SCConstant.PAGE_TITLE, "清理页")
                        .put(SCConstant.is_garbage, scanTrash == 0 ? false : true)
                        .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(scanTrash))
                        .put(SCConstant.scan_garbage_item, new ArrayList<>(scanItem)));

                // With refreshHome set, the header receives a size of 0 (selectedSize was just
                // reset), and all checkboxes are cleared on the main thread. showItemText then
                // redraws the rows from the updated infos.
                if (refreshHome) {
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_SIZE_TEXT;
                        msg.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                        handler.sendMessage(msg);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                easyCheckBox.setSelected(false);
                                garbageFileCheckBox.setSelected(false);
                                friendCacheCheckBox.setSelected(false);
                                faceCacheCheckBox.setSelected(false);
                                otherCacheCheckBox.setSelected(false);
                                showItemText();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * @Title: startCountAnimation
     * @Description: 数字滚动动画处理
     */
    private void startCountAnimation() {
        // Example: with 600 MB selected, selectedSize >> 20 is 600, which is above 500, so the
        // step is a three-hundredth of the selection (2 MB). With 100 MB selected, the step is a
        // hundred-and-fiftieth of it, rounded down by integer division to 699050 bytes.
        remainingSize = 0;
        stepSize = 0;
        remainingSize = totalSize - selectedSize;
        if (selectedSize >> 20 > 500) { //选中大于500M时步长更大
            stepSize = selectedSize / 300;
        } else {
            stepSize = selectedSize / 150;
        }

        // Runs on the handler and posts itself again 1 ms later until totalSize is no more than
        // one step above remainingSize. It then sets totalSize exactly to remainingSize and stops.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (totalSize > remainingSize + stepSize) {
                    totalSize = totalSize - stepSize;
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_SIZE_TEXT;
                    msg.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                    handler.sendMessage(msg);

                    handler.postDelayed(this, 1);
                } else {
                    totalSize = remainingSize;
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_SIZE_TEXT;
                    msg.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
                    handler.sendMessage(msg);
                    // When nothing is left after the count-down, the caption switches to "可清理" and
                    // the button is disabled with its shimmer stopped.
                    if (totalSize <= 0) {
                        totalSize = 0;
                        cleanText.setText("可清理");
                        fastCleanButton.setEnabled(false);
                        setShimmerRunning(false);
                    }
                    return;
                }
            }
        }, 0);
    }


    @Override
    public void wxEasyScanFinish() {
        // Marks the scan as complete for onResume and stores the combined size of the garbage,
        // friend and face categories in bytes.
        scanFinished = true;
        //单位是字节
        PrefsUtil2.getInstance().putLong("clean_wx_total_size", WxScanManager.garbageFileInfo.getTotalSize() + WxScanManager.friendCacheInfo.getTotalSize() + WxScanManager.faceCacheInfo.getTotalSize());
        // The 100 ms delay hands the view update to the main thread through MSG_EASY_SCAN_FINISH,
        // whatever thread calls this listener.
        handler.sendEmptyMessageDelayed(MSG_EASY_SCAN_FINISH, 100);
        // The worker task fills scanItemNames with the labels of non-empty categories, adds their
        // totals into scanTrash, and reports the scan result together with the elapsed time since
        // scanStartTime.
        TaskExecutor.executeNormalTask("wx scan sc report", new Runnable() {
            @Override
            public void run() {
                long scanTrash = 0L;
                if (WxScanManager.garbageFileInfo.getTotalSize() > 0) {
                    scanItemNames.add("垃圾文件");
                    scanTrash += WxScanManager.garbageFileInfo.getTotalSize();
                }

                if (WxScanManager.faceCacheInfo.getTotalSize() > 0) {
                    scanItemNames.add("缓存表情");
                    scanTrash += WxScanManager.faceCacheInfo.getTotalSize();
                }

                if (WxScanManager.otherCacheInfo.getTotalSize() > 0) {
                    scanItemNames.add("其他缓存");
                    scanTrash += WxScanManager.otherCacheInfo.getTotalSize();
                }

                if (WxScanManager.friendCacheInfo.getTotalSize() > 0) {
                    scanItemNames.add("朋友圈缓存");
                    scanTrash += WxScanManager.friendCacheInfo.getTotalSize();
                }

                long  scanTime = System.currentTimeMillis() - scanStartTime;
                //神策 扫描微信 上报
                SCAgent.onEvent(SCAgent.GARBAGESCANRESULT, new SCEntity()
                        .put(SCConstant.feature_name, "微信专清")
                        .put(SCConstant.is_garbage, scanTrash == 0 ? false : true)
                        .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(scanTrash))
                        .put(SCConstant.scan_garbage_item, scanItemNames)
                        .put(SCConstant.garbage_scan_duration, scanTime));
            }
        });
        // For a limited user, the hint item in HintColorManager moves on once the scan finishes.
        if (trialLimited) {
            HintColorManager.getInstance().nextHintItem(HintColorManager.WX_CLEAN_HINT);
        }
    }

    private void loadWxCacheSize() {
        // Asks GarbageScanner for the cache size of the package com.tencent.mm and sends it as
        // MSG_WX_STORAGE_SIZE. doHandlerMsg ignores a null or non-positive result.
        GarbageScanner cleaner = new GarbageScanner(CleanAppApplication.getInstance());
        Long size = cleaner.getOneAppCache("com.tencent.mm", -1);

        Message msg = handler.obtainMessage();
        msg.obj = size;
        msg.what = MSG_WX_STORAGE_SIZE_FIELD;
        handler.sendMessage(msg);
    }

    public void onEventMainThread(GrantedPermissionSDK23Event grantedPermissionEvent) {
        // Shows the loader again. When the granted list contains the first storage permission,
        // initData runs once more, resetting the finished flags and starting a fresh scan.
        easyCacheLoading.setVisibility(View.VISIBLE);
        List<String> perms = grantedPermissionEvent.grantedPermissions;
        if (perms != null && perms.contains(PermissionUtils.STORAGE_PERMISSIONS[0])) {
            easyCacheLoading.setVisibility(View.VISIBLE);
            initData();
        }
    }

    private void setShimmerRunning(boolean run) {
        // The one-key button shimmers only while it is enabled; showItemText and the count-down
        // call this together with setEnabled.
        if (run) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    public void onEventMainThread(CleanEventBusEntity event) {
        if (event != null) {
            // After a successful membership order that started from the trial-limit fragment, a
            // pay success dialog is shown for the package type. The type is -1 when the intent
            // carries none.
            if ("member_orderstatus_success".equals(event.getKey())) {
                String comeFrom = event.getIntent().getStringExtra("clean_comefrom");
                Integer packageType = event.getIntent().getIntExtra("package_type", -1);
                if ("come_from_trial_limit".equals(comeFrom)) {

                    //显示领取提示
                    new AppUtil().showPaySuccessDialog(this, packageType);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Every exit path through finish stops the shared scan and stores the combined garbage,
        // friend and face totals, in the same way as wxEasyScanFinish.
        WxScanManager.getInstance().stopScan();
        PrefsUtil2.getInstance().putLong("clean_wx_total_size", WxScanManager.garbageFileInfo.getTotalSize() + WxScanManager.friendCacheInfo.getTotalSize() + WxScanManager.faceCacheInfo.getTotalSize());
        super.finish();
    }

}
