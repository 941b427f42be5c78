package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.clean.view.TitleTextSwicherView;
import com.eldatix.clean.view.guidedialog.Guide;
import com.eldatix.toutiao.R;

import app.clean.base.ad.AdScanListener;
import ad.business.BusinessAdController2;
import ad.business.DialogDismissListener;
import clean.exitwindow.CloseWinController;
import app.clean.flow.CleanHomeController;
import app.clean.member.MemberStateManager;
import app.clean.member.MembershipController;
import app.clean.base.member.memory.DateHelper;
import app.pageflow.PageFlowController;
import app.clean.base.permission.PermissionUtils;
import app.clean.support.MainCenterTextProvider;
import app.util.GarbageScanner;
import app.clean.base.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.clean.base.widget.core.WidgetManager;
import app.wifi.WifiProtectHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * This is the home screen fragment. It binds the feature rows, applies the green or yellow skin
 * from the last clean time, and starts the permission flow. It is also the listener for scrolling,
 * scanning, ads and page flow.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, BounceZoomScrollView.OnScrollListener, AdScanListener,
        GarbageScanner.ScanListener , DialogDismissListener, BounceZoomScrollView.OnScrollStateListener, PageFlowController.PageCallback{


    public TextView progressText, sizeText,junkTextView,  residueButton, picButton, qqButton, accelerateContentView;
    public TextView detailText, actionText2, bigContentView,
        cacheContentView,  actionText, protectionButton , cardLabel6,  cardLabel7, sizeUnitText, mainCenterText, mainButtonText ;
    public TextView activeTitle,  activeContent ,activeRedPointView;
    public TextView introText,hintText,  statusText;
    public TextView sizeValueText,   actionText3,bannerText ;
    public TextView bottomPromptContentView;

    public ImageView iconImage ,arrowIcon  , arrowImage2  , arrowImage,adIcon ,wxIcon, accelerateIcon,bigPicView,garbageImageView, antivirusIcon
            , antivirusArrowIcon , arrowImage3 ,activeIcon , cardIcon,antivirusLockIcon
            ,quadaZoIcon, activeItemImage;

    public View  bigItemLayout, contentView3,contentView2,bottomDivider,  anchorView, residueItemLayout, accelerateItemLayout, divider;
    public RelativeLayout scanLayout,innerLayout, cleanLayout,adContainer, overlayView ;

    public BounceZoomScrollView scrollView;
    public RelativeLayout topBarLayout;
    public CleanMainScanCircleView2 scanCircleView;

    public RelativeLayout headerLayout;

    public TextView countText,extraText;

    public RelativeLayout bottomLayout,bottomLayout2, footerLayout ;

    public LinearLayout  activeLayout;
    public LinearLayout bottomCardContainer;
    public TitleTextSwicherView titleSwitcher;

    public MemGarbageCallback cacheListener;
    public View headerView;
    public TextView antivirusContentView  ,antivirusTitle,antivirusDotView,antivirusTitleTextView;

    public LinearLayout junkSizeLayout;
    public LinearLayout firstTitleLayout;


    public CloseWinController appBadge;

    public WidgetManager widgetManager;
    public CleanHomeController adManager;

    public PageFlowController cleanFunctionHelper;

    public WifiProtectHelper bannerModel;

    public MemberStateManager floatAdManager;

    public MainHandler mainHandler;

    public Guide guide;

    public MainCenterTextProvider textProvider;


    public ProgressBar progressBar;
    public boolean autoScanStarted;



    public MembershipController membershipManager;
    public DateHelper adLoader;
    public boolean cleanPending;
    public boolean resumePending;


    @Override
    public void initView()
    {
        // This logs the elapsed milliseconds since application start. The numbers inside the
        // string are only labels.
        LogUtil2.i(LogUtil2.DEBUG, "InitTime", "CleanMainFragmentScrollView---initView ---- 380 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));

        // The auto-scan flag starts false on every initView.
        autoScanStarted = false;
        mainHandler = new MainHandler(this);

        ImmersionBar.with(this);
        // ImmersionBar pads the top of the layout with this placeholder so content sits below the
        // status bar.
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        headerView = obtainView(R.id.include_topbarView);
        headerView.setOnClickListener(this);
        // The member system state is checked right after the singleton is obtained, before the
        // rest of the views are bound.
        membershipManager = MembershipController.getInstance();
        membershipManager.checkMemberSystemState();
        arrowIcon = obtainView(R.id.iv_main_logo);
        bannerText = obtainView(R.id.tv_main_title);
        scrollView = (BounceZoomScrollView) obtainView(R.id.bzsv_main);
        innerLayout = obtainView(R.id.rl_main_top);
        adContainer = (RelativeLayout) obtainView(R.id.rl_clean_mainpage_all);
        bannerText.setText("清理大师会员版");



        topBarLayout = (RelativeLayout) obtainView(R.id.scan_garbage_btn);
        accelerateItemLayout = obtainView(R.id.rl_item_main_content_accelerate);

        titleSwitcher = obtainView(R.id.title_swicher);
        bottomCardContainer = obtainView(R.id.ll_toolbar_logo);
        junkSizeLayout = obtainView(R.id.ll_right_btn1);

        firstTitleLayout = obtainView(R.id.ll_right_btn2);

        progressText = obtainView(R.id.tv_toolbar_clean);
        progressText.setOnClickListener(this);

        accelerateContentView = obtainView(R.id.tv_item_main_content_accelerate);
        accelerateIcon = obtainView(R.id.iv_item_main_pic_accelerate);

        // 微信专清
        wxIcon = obtainView(R.id.iv_item_main_pic_wx);

        iconImage = obtainView(R.id.iv_item_main_pic_qq);
        bigPicView = obtainView(R.id.iv_item_main_pic_big);
        activeItemImage = obtainView(R.id.iv_item_main_pic_cache);
        antivirusIcon = obtainView(R.id.iv_item_main_pic_antivirus);
        antivirusContentView = obtainView(R.id.tv_item_main_content_antivirus);
        antivirusTitle = obtainView(R.id.tv_item_main_title_antivirus);

        picButton = obtainView(R.id.btn_item_main_content_pic);
        introText = obtainView(R.id.item_speed_dot);
        hintText = obtainView(R.id.item_wx_dot);

        statusText = obtainView(R.id.item_short_video_dot);
        antivirusDotView = obtainView(R.id.item_antivirus_dot);
        antivirusArrowIcon = obtainView(R.id.iv_item_main_content_antivirus_arrow);


        antivirusTitleTextView = obtainView(R.id.item_antivirus_title);
        antivirusLockIcon = obtainView(R.id.item_antivirus_lock_icon);


        arrowImage2 = obtainView(R.id.iv_item_main_pic_netaccelerate);

        sizeText = obtainView(R.id.tv_item_main_content_netaccelerate);
        junkTextView = obtainView(R.id.btn_item_main_content_netaccelerate);


        arrowImage = obtainView(R.id.iv_item_main_pic_residue);
        cardLabel6 = obtainView(R.id.tv_item_main_content_residue);
        residueButton = obtainView(R.id.btn_item_main_content_residue);


        bigItemLayout = obtainView(R.id.rl_item_main_content_big);
        detailText = obtainView(R.id.tv_item_main_content_wx);
        actionText2 = obtainView(R.id.tv_item_main_content_qq);
        bigContentView = obtainView(R.id.tv_item_main_content_big);
        cacheContentView = obtainView(R.id.tv_item_main_content_cache);
        qqButton = obtainView(R.id.btn_item_main_content_qq);


        // 前置系统卡顿保护
        bottomLayout2 = obtainView(R.id.rl_item_main_content_protection);

        // The protection row is hidden once every permission is held, but it keeps its click
        // listener either way.
        if(hasAllPermissions())
            bottomLayout2.setVisibility(View.GONE);
        bottomLayout2.setOnClickListener(this);


        arrowImage3 = obtainView(R.id.iv_item_main_pic_protection);
        protectionButton = obtainView(R.id.btn_item_main_content_protection);
        cardLabel7 = obtainView(R.id.tv_item_main_content_protection);

        contentView3 = obtainView(R.id.rl_item_main_content_wx);
        contentView2 = obtainView(R.id.rl_item_main_content_qq);
        anchorView = obtainView(R.id.rl_item_main_content_antivirus);

        overlayView = obtainView(R.id.rl_item_main_content_netaccelerate);

        // The net-speed row shows only when the switch preference is true. A missing preference
        // counts as false, so the row is hidden.
        if (PrefsUtil2.getInstance().getBoolean("clean_netspeed_switch", false))
            overlayView.setVisibility(View.VISIBLE);
        else
            overlayView.setVisibility(View.GONE);
        residueItemLayout = obtainView(R.id.rl_item_main_content_residue);
        residueItemLayout.setOnClickListener(this);
        bottomDivider = obtainView(R.id.rl_item_main_content_cache);
        mainButtonText = obtainView(R.id.tv_main_btn_text);
        progressBar = (ProgressBar) obtainView(R.id.mem_garbage_progress);


        footerLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_pic_restore);
        footerLayout.setOnClickListener(this);


        View notifyTopHint = obtainView(R.id.v_notify_top_hint);

        activeLayout = obtainView(R.id.ly_item_main_active);
        activeRedPointView = obtainView(R.id.tv_red_point_active);
        activeIcon = obtainView(R.id.iv_item_main_pic_active);
        activeTitle = obtainView(R.id.tv_item_main_title_active);
        activeContent = obtainView(R.id.tv_item_main_content_active);
        ImageView activeArrowIcon = obtainView(R.id.iv_item_main_goto_active);
        divider = obtainView(R.id.v_active_top_hint);

        activeLayout.setOnClickListener(this);
        activeArrowIcon.setOnClickListener(this);
        bottomLayout = obtainView(R.id.bottom_recommend_clear_layout);
        bottomLayout.setOnClickListener(this);
        actionText = obtainView(R.id.bottom_recommend_clear);
        actionText.setOnClickListener(this);
        cardIcon = obtainView(R.id.clean_bottom_date_bg);
        bottomPromptContentView = obtainView(R.id.bottom_prompt_content);
        scanLayout = (RelativeLayout) obtainView(R.id.rl_main_page_number);
        sizeValueText = (TextView) obtainView(R.id.scan_garbagesize_tv);
        sizeUnitText = (TextView) obtainView(R.id.scan_garbagemb_tv);
        actionText3 = (TextView) obtainView(R.id.scan_garbage_detail_tv);
        garbageImageView = (ImageView) obtainView(R.id.clean_garbage_img);
        mainCenterText = (TextView) obtainView(R.id.clean_garbage_tv1);
        scanCircleView = (CleanMainScanCircleView2)obtainView(R.id.rl_main_top_change_bg);
        headerLayout = obtainView(R.id.rl_main_top_change);
        scanLayout.setOnClickListener(this);
        actionText3.setOnClickListener(this);
        topBarLayout.setOnClickListener(this);
       adIcon = (ImageView) obtainView(R.id.iv_main_business);

       countText = obtainView(R.id.tv_item_main_content_pic_restore);
       quadaZoIcon = obtainView(R.id.iv_item_main_pic_restore);
       extraText = obtainView(R.id.item_pic_restore_dot);
       updateBonusEntry();

        adIcon.setOnClickListener(this);
        bigItemLayout.setOnClickListener(this);
        contentView3.setOnClickListener(this);
        contentView2.setOnClickListener(this);
        bottomDivider.setOnClickListener(this);
        anchorView.setOnClickListener(this);
        overlayView.setOnClickListener(this);
        accelerateItemLayout.setOnClickListener(this);
        garbageImageView.setOnClickListener(this);
        scrollView.setOnScrollListener(this);
        scrollView.setDropRlView(innerLayout);
        scrollView.setOnScrollStateListener(this);
        // Both fade animators are built once here, after the scroll view and its listeners are
        // wired.
        createFadeInAnimator();
        createFadeOutAnimator();
        LogUtil2.i(LogUtil2.DEBUG, "InitTime", "CleanMainFragmentScrollView---initView ---- 468 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));

        // Below API 18 the notification hint is always hidden.
        if (Build.VERSION.SDK_INT < 18)
            notifyTopHint.setVisibility(View.GONE);


        // Cleaned within the last ten minutes: green skin, otherwise yellow
        long limiteTime = PrefsUtil2.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
        // The default of 0 makes a never-cleaned device fall through to the yellow branch, because
        // the elapsed time is then the whole epoch time. The window is 10 * 60 * 1000 = 600,000
        // ms.
        if (System.currentTimeMillis() - limiteTime < 10 * 60 * 1000){

            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
            mainCenterText.setText(textProvider.getMainCenterGreenRandomText());

        }else {
            updateTipView(getActivity().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
            mainCenterText.setText(textProvider.getMainCenterYellowRandomText());

        }


        appBadge = CloseWinController.getInstance();
        widgetManager = new WidgetManager();

        adManager = CleanHomeController.getInstance();
        // These helpers are created only when absent, so a repeated initView keeps the existing
        // instances. The managers fetched through getInstance are shared singletons.
        if (cleanFunctionHelper == null)
            cleanFunctionHelper = new PageFlowController(this);

        if (bannerModel == null)
            bannerModel = new WifiProtectHelper(getContext());
        adLoader = DateHelper.getInstance();
        // A new callback is registered with the DateHelper singleton each time initView runs.
        cacheListener  = new MemGarbageCallback();
        adLoader.addMemGarbageListener(cacheListener);


        floatAdManager = MemberStateManager.getInstance();


        // Posting to the decor view defers this until after initView returns, on the main thread,
        // once the window's view hierarchy has been queued for layout.
        getActivity().getWindow().getDecorView().post(new ResumeAdRunnable(this));

        // Without a network connection, both the one-off switch request and the game-center ad
        // lookup are skipped for this initView.
        if (NetworkUtils.hasNetWork()) {
            HttpClientController.getCleanFinishMsgSwitchByOnce();

            // The stored ad is read on the io scheduler and handled on the main thread. At most
            // one item is emitted: only when the game flag is true, the device is on API 21 or
            // higher, and a stored object exists. Otherwise the stream just completes.
            Observable.create(new ObservableOnSubscribe<Object>(){

                @Override
                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                    if(PrefsUtil2.getInstance().getBoolean("clean_tt_game_key",false) && Build.VERSION.SDK_INT >=21){
                        ADFloatInfo fetchTTADInfo = PrefsUtil2.getInstance().getObject("clean_self_ad_" + BusinessAdController2.selfAdKey, ADFloatInfo.class);
                        if(fetchTTADInfo!=null)
                            e.onNext(fetchTTADInfo);

                    }
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object data) {
                            // Items that are not ADFloatInfo are ignored.
                            if(data instanceof ADFloatInfo){
                                ADFloatInfo adFloatInfo = (ADFloatInfo)data;
                                // Only the first icon is applied, and an empty or null icon list
                                // leaves the appearance unchanged.
                                if(adFloatInfo !=null && adFloatInfo.getIconList()!=null&& adFloatInfo.getIconList().size()>0){
                                    setGameCenterAppearance(BusinessAdController2.selfAdKey,adFloatInfo.getIconList().get(0));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        applyToolbarTheme();

        initVisibleAreaView();

        boolean agreePermission = PrefsUtil2.getInstance().getBoolean("user_agreement", false);

        String[] permissions = PermissionUtils.getCleanSurplusNecessaryPermission();
        // There are three outcomes. With no missing permissions and the agreement accepted, the
        // grant callback runs at once with request code 0. An app targeting SDK 21 also takes that
        // path even if permissions are missing or the agreement is unset. Otherwise the permission
        // screen opens with request code 547 and source "splash".
        if (permissions.length <= 0 && agreePermission) {
            onPermissionsGranted(0);
        } else if(CleanAppApplication.getInstance().getApplicationInfo().targetSdkVersion == Build.VERSION_CODES.LOLLIPOP){
            // targetSdkVersion 21 skips the runtime permission screen
            onPermissionsGranted(0);
        } else
            CleanPermissionSDK23Activity.startByFragment(this, 547, permissions, "splash");
    }

    /**
     * This returns false when no guide has been created yet, and otherwise reflects the guide's
     * current showing state.
     */
    public boolean isFuncGuideShowing() {
        LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---isFuncGuideShowing----4514--  mFuncGuide = " + guide);
        if (guide != null) {
            LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---isFuncGuideShowing----4516-- mFuncGuide.isShowing()  = " + (guide.isShowing()));
            return guide.isShowing();
        }
        else
            return false;
    }


    /**
     * This is static and holds the fragment only through a WeakReference, so queued messages do
     * not keep a finished fragment alive.
     */
    public static class MainHandler extends Handler {

        public WeakReference<CleanMainFragmentScrollView> viewRef;

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the fragment has been collected is silently dropped.
            if (viewRef != null && viewRef.get() != null) {
                CleanMainFragmentScrollView.dispatchMessage(viewRef.get(), msg);
            }
        }

        public MainHandler(CleanMainFragmentScrollView view) {
            viewRef = new WeakReference<>(view);
        }

    }


    /**
     * Order matters here. The bar is reset to 0 and hidden before the controller's animation is
     * cancelled and it is switched to project 5 and run.
     */
    public class AnimationEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The progress bar is reached through the static accessor rather than the field.
            getProgressBar(CleanMainFragmentScrollView.this).setProgress(0);
            getProgressBar(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
            getMemoryAnimController(CleanMainFragmentScrollView.this).cancelAnimation();
            getMemoryAnimController(CleanMainFragmentScrollView.this).setProject(5);
            getMemoryAnimController(CleanMainFragmentScrollView.this).garbageMemOperations();
            LogUtil2.i(LogUtil2.DEBUG, "devuser", "MembershipSystemController startSizeAnimation end  ");

        }
    }

    /**
     * The animated value is cast to Integer, so the animator feeding this listener must produce
     * int values.
     */
    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int level = (Integer)animation.getAnimatedValue();

            // This skips setProgress when consecutive frames yield the same level, and keeps the
            // stored progress in step with what the bar shows.
            if(getCurrentProgress(CleanMainFragmentScrollView.this) != level) {
                getProgressBar(CleanMainFragmentScrollView.this).setProgress(level);
                setCurrentProgress(CleanMainFragmentScrollView.this, level);
            }
        }
    }



}
