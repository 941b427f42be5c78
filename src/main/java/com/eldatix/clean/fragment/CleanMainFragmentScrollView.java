package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.clean.view.CleanNewFunctionOnlineDialog;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.TitleTextSwicherView;
import com.eldatix.clean.view.guidedialog.Guide;
import com.eldatix.toutiao.R;
import clean.exitwindow.CloseWinController;
import app.clean.flow.CleanFlow;
import app.clean.member.MemberStateManager;
import app.clean.member.MembershipController;
import app.clean.member.PackageDialog;
import app.clean.member.DateHelper;
import app.clean.support.MainCenterTextProvider;
import app.clean.support.MainFuncGuideController;
import app.pageflow.PageFlowController;
import app.permission.guide.FloatPermissionGuide;
import app.dalmelia.DalmeLiaPermissionDialog;
import app.util.CleanNotifyHelper;
import app.util.ImageHelper;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.StringUtils;
import app.widget.WidgetManager;
import app.wifi.WifiProtectHelper;
import ad.business.BottomViewReporter;
import ad.business.BusinessAdController2;
import ad.business.CleanBusinessAdControler;
import ad.business.DialogDismissListener;
import ad.business.GarbageScanController;
import ad.business.ScanListener;
import java.lang.ref.WeakReference;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import app.stats.UmengAgent;
import de.greenrobot.event.EventBus;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import app.clean.flow.CleanHomeController;
import app.permission.PermissionUtils;
import app.util.NetworkUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.view.CleanMainItemHandGuideRippleView;
import app.util.AppUtil;
import app.util.TimeUtils;
import app.util.DensityUtils2;
import app.util.FloatPermissionHelper;
import app.util.CleanConfigKeys;
import android.animation.ObjectAnimator;
import android.content.Intent;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.http.BaseResponseData;
import app.pageflow.ProjectFourStrategy;
import app.pageflow.ProjectThreeStrategy;
import app.pageflow.ResetToOneStrategy;
import app.highlight.HighlightSpans;
import app.util.GarbageBackScanUtil;
import app.util.TaskExecutor;
import ad.business.AutoSpeedController;
import clean.report.CleanReportCodes;
import clean.report.CleanReporter;
import java.util.ArrayList;
import java.util.List;
import android.os.SystemClock;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.eldatix.clean.redpacket.activity.RedPacketMigrationTipsActivity;
import com.eldatix.clean.view.guidedialog.ComponentClickListener;
import com.eldatix.clean.view.guidedialog.GuideBuilder;
import com.eldatix.clean.view.guidedialog.MainItemComponent;
import com.eldatix.clean.view.guidedialog.MainJunkComponent;
import app.util.ScreenUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import com.eldatix.clean.entity.CleanEventBusEntity;
import app.clean.support.HintColorManager;
import app.pageflow.ProjectFiveStrategy;
import android.graphics.drawable.AnimationDrawable;
import com.eldatix.clean.entity.CleanCancelGuideEvent;
import app.dalmelia.DalmeLiaController;
import java.util.Locale;
import java.util.Random;
import android.text.format.DateUtils;
import com.seldeno.next.common.commonutils.BackTaskUtil;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import app.web.navigation.WebActionHandler;
import clean.exitwindow.OnBackInfo;
import app.file.model.DeviceProfileReporter;
import crash.collector.ActiveSdk;
import app.main.analytics.sdk.core.DesktopIconHelper;
import android.view.animation.AnimationUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.CleanScanResultListActivity;
import com.eldatix.clean.activity.CleanShortVideoActivity;
import com.eldatix.clean.activity.CleanSpeedDetailActivity;
import com.eldatix.clean.antivirus.VirusActivity;
import com.eldatix.clean.member.garbage.view.DetailsBarChartActivity;
import com.eldatix.clean.netaccelerate.activity.WifiSpeedAnimActivity;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairActivity;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.quadazo.QuadaZoActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.redpacket.activity.RedPacketSettingActivity;
import com.eldatix.clean.residue.CleanResidueActivity;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import app.antivirus.control.AntivirusController;
import app.antivirus.control.UpgradeAntivirusClickListener;
import app.clean.piccache.PrefsStore;
import app.clean.dialog.CleanDataUtils;
import app.clean.action.DalbeRenRouter;
import app.util.CleanFuncRecordUtils;
import app.clean.dialog.WxScanManager;
import android.app.Activity;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.ReportInfo;
import app.util.JunkScanner;
import app.util.PreferenceUtils;
import android.support.v4.content.ContextCompat;
import app.clean.member.GarbageCache;
import com.eldatix.clean.view.SelfPushView;
import java.util.TimerTask;
import android.graphics.drawable.Drawable;
import app.util.ReportUtil;
import app.util.PushNotifyUtil;
import app.util.PermissionUtil;

/**
 * Implements the scroll, scan, dialog-dismiss and page-flow listener interfaces itself, so every
 * view and controller created here calls back into this one instance; several of those interface
 * methods near the end of the class have empty bodies.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
		BounceZoomScrollView.OnScrollListener, ScanListener, JunkScanner.ScanListener, DialogDismissListener,
		BounceZoomScrollView.OnScrollStateListener, PageFlowController.PageCallback {


	/**
	 * Forwards messages to the fragment as long as it is still referenced.
	 */
	public static class MainHandler extends Handler {

		/**
		 * Holds the fragment weakly so a message still queued does not keep it reachable; once the
		 * referent is cleared, messages are dropped instead of delivered.
		 */
		public WeakReference<CleanMainFragmentScrollView> viewRef;

		@Override
		public void handleMessage(Message msg) {
			// Reads the field into a local and forwards only while a referent is present, so a
			// message for a collected fragment does nothing.
			WeakReference<CleanMainFragmentScrollView> ref = viewRef;
			if (ref != null && ref.get() != null) {
				CleanMainFragmentScrollView.accessDoHandlerMsg(viewRef.get(), msg);
			}
		}

		/**
		 * Built in initView, and again by setUserVisibleHint if mainHandler is still null when the
		 * page becomes visible.
		 */
		public MainHandler(CleanMainFragmentScrollView mainFragment) {
			this.viewRef = new WeakReference<>(mainFragment);
		}

	}

	/**
	 * Static, so shared by every instance; loadMemoryInfo overwrites the initial 1 with the total
	 * external (or, without external storage, internal) storage size.
	 */
	public static long tickCounter = 1L;
	public static long tickStartTime;
	public static long lastHiddenTime;
	public static final String COME_FROM_FUNCTION = "come_from_function";
	public static final String FROM_FUNCTION_NET_ACCELERATE = "from_function_net_accelerate";
	/**
	 * These four static flags each let refreshMainView send one "guide shown" analytics event per
	 * process: isScanEnabled for the speed card, isAdEnabled for the wx card, isGuideEnabled for
	 * the short-video card and isPermissionChecked for the antivirus card. Each is cleared right
	 * after its event, so later refreshes stay silent until the process restarts.
	 */
	public static boolean isGuideEnabled = true;
	public static boolean isPermissionChecked = true;
	public static boolean isAdEnabled = true;
	public static boolean isScanEnabled = true;
	/**
	 * Written only by isDoubleClick, which stores the time of the last click it accepted as a
	 * single click; being static, it is shared by all instances.
	 */
	public static long lastClickTime;

	public ImageView iconImage;
	public RelativeLayout headerLayout;
	/**
	 * Every background task posts its view work through this handler; initMarketAndPop and
	 * showViewAnim use it during initView, so it is created first there, and onDestroy empties its
	 * queue.
	 */
	public MainHandler mainHandler;
	public Animation fadeAnimation;
	public ImageView bgImage;
	public CleanMainScanCircleView2 scanCircleView;
	public ImageView arrowImage;
	public RelativeLayout footerLayout;
	/**
	 * Built in initVisibleAreaView; it reports which registered cards are on screen when scrolling
	 * stops, on each resume (message 49) and when the page becomes visible, and is reset in
	 * onPause.
	 */
	public BottomViewReporter viewReporter;
	public ImageView adIcon;
	/**
	 * Points to the same GarbageScanController as garbageScanController and is replaced on every
	 * startScanTask, so it is null until the first scan starts; the clean paths read its scan
	 * totals and item lists for the intent extras.
	 */
	public GarbageScanController cardHolder;
	public int scrollOffset;
	public ImageView garbageImageView;
	public TitleTextSwicherView titleSwitcherView;
	public DateHelper dateHelper;
	public ImageView bigPicView;
	public View accelerateItemLayout;
	public PackageDialog packageDialog;
	public TextView residueContentText;
	public LinearLayout firstTitleLayout;
	public TextView protectionContentText;
	public LinearLayout bottomCardContainer;
	public ImageView wxIcon;
	public TextView junkTextView;
	public LinearLayout activeLayout;
	public TextView qqButton;
	public TextView cardLabel10;
	public TextView bigContentView;
	public TextView popCopyButton;
	public TextView sizeText;
	/**
	 * Both fields are volatile so reads from background tasks see the latest value written by
	 * another thread.
	 */
	public volatile long junkTotalSize;
	public ImageView cardIcon;
	public TextView countText;
	public volatile long junkCleanSize;
	public TextView cacheContentView;
	public TextView progressText;
	public ImageView noteIcon;
	public TextView picButton;
	public TextView accelerateContentView;
	public TextView bottomPromptContentView;
	public TextView redpacketButton;
	public ImageView antivirusIcon;
	public ImageView arrowIcon;
	public ImageView moreArrowIcon;
	public MembershipController membershipManager;
	public TextView actionText;
	public TextView actionSubText;
	/**
	 * The wx card's small dot, shown by refreshMainView while that card is highlighted.
	 */
	public TextView hintText;
	public TextView extraText;
	public RelativeLayout topBarLayout;
	public LinearLayout functionListLayout;
	public RelativeLayout bottomLayout;
	public ImageView activeItemImage;
	public RelativeLayout innerLayout;
	public View bottomDivider;
	public TextView protectionButton;
	public TextView iconNameText;
	public TextView detailText;
	public TextView adDescText;
	public TextView sizeUnitText;
	/**
	 * Filled only by addFloatIcon from the display metrics; while it is still 0,
	 * reportEntranceExposure's test of screenHeight minus 52 dp minus the button's top stays
	 * negative for any on-screen button.
	 */
	public int screenHeight;
	public TextView tipsText;
	public TextView antivirusTitleText;
	public BounceZoomScrollView scrollView;
	public TextView introText;
	public String activeItemImageUrl;
	public ImageView popIcon;
	public TextView mainCenterText;
	public ImageView quadaZoIcon;
	public TextView energyText;
	public TextView popText;
	public TextView statusText;
	public CleanFloatMoveView floatMoveView;
	public View headerView;
	public View cleanItemView;
	public DialogWithTitle cleanDialog;
	public View speedItemView;
	public View bigItemLayout;
	public View anchorView;
	public ImageView topBgImage;
	public View overlayView;
	public Animation circleAnimation;
	public RelativeLayout guideLayout;
	public RelativeLayout cleanLayout;
	/**
	 * Only written to a log line in setUserVisibleHint.
	 */
	public int guideStep;
	public RelativeLayout popContainer;
	public RelativeLayout activeAdContainer;
	public int itemAnimCount;
	public RelativeLayout gameLayout;
	public DalmeLiaPermissionDialog homeBackDialog;
	public RelativeLayout.LayoutParams floatLayoutParams;
	public RelativeLayout mainContentLayout;
	public TextView cacheStatusText;
	public ADFloatInfo floatInfo;
	public RelativeLayout scanLayout;
	public TextView accelerateStatusText;
	public RelativeLayout topLayout;
	public ImageView antivirusLockIcon;
	public RelativeLayout gameCenterLayout;
	public WidgetManager widgetManager;
	public ImageView adCloseImage;
	public CleanNewFunctionOnlineDialog onlineDialog;
	public TextView sizeValueText;
	public FloatPermissionGuide floatPermissionGuide;
	public TextView virusTitleText;
	public Guide guide;
	public CleanFlow cleanFlow;
	public TextView cardDescText;
	public Animator animator;
	public ImageView bannerImage;
	public TextView titleText;
	public CloseWinController closeWinController;
	public Animator enterAnimator;
	public ImageView retryFlagImage;
	public ProgressBar progressBar;
	public WifiProtectHelper wifiHelper;
	/**
	 * Holds the sticky-header state passed to onScrollStickChange; refreshScanResult changes the
	 * title bar strategy only while it is true, and scan-finished handling (message 21) sets it
	 * back to false.
	 */
	public boolean isCleaning = false;
	public boolean isStopped = false;
	public boolean isRequesting = false;
	/**
	 * Named message codes; only bannerCode is sent by name, elsewhere the class sends the same
	 * numbers as literals. Every value here except 35 matches a case in doHandlerMsg, for example
	 * 20 for the size text, 21 for scan finished and 22 for scan start.
	 */
	public final int shareCode = 20;
	public final int cleanCode = 21;
	public final int boostCode = 22;
	public final int rocketCode = 24;
	public final int scanCode = 32;
	public final int cardCode = 35;
	public final int bannerCode = 36;
	public final int popCode = 37;
	public final int guideCode = 38;
	public final int downloadCode = 39;
	public final int permissionRequestCode = 40;
	public final int refreshCode = 41;
	public final int animCode = 48;
	public final int finishCode = 49;
	/**
	 * Loaded by refreshMainView from the "clean_memory_record" preference; it chooses the memory
	 * card's highlight and text through HintColorManager and picks the analytics event when the
	 * back-window clean runs.
	 */
	public int cleanStage = 0;
	public int scanProgress = 0;
	/**
	 * Set once by lazyLoad after the content view exists and the page is visible.
	 */
	public boolean autoScanTriggered = false;
	/**
	 * onDestroy sets adHelper and activeAdHelper to null, so callbacks that can still arrive
	 * afterwards must null-check them.
	 */
	public CleanBusinessAdControler adHelper = new CleanBusinessAdControler();
	/**
	 * Both business ad controllers are created with this fragment as their listener, so their
	 * results come back through adListener2 and the ad image callback adDataInfo.
	 */
	public BusinessAdController2 activeAdHelper = new BusinessAdController2(this);
	public BusinessAdController2 gameAdHelper = new BusinessAdController2(this);
	/**
	 * Guards initMarketAndPop so the protection pop is bound and shown only on the first call.
	 */
	public boolean adShown = false;
	/**
	 * Set before opening the permission screen and on EventToPermission; the next onResume or
	 * setUserVisibleHint clears it and returns early, so the return from that screen skips one
	 * full refresh.
	 */
	public boolean isFirstLoad = false;
	public boolean isClickEnabled = false;
	public boolean needRefresh = true;
	/**
	 * True when autoScanIfNeeded started the scan, false after a manual scan tap; it travels to
	 * the clean screens as the "byAutoScan" extra and selects the auto-scan analytics events.
	 */
	public boolean autoScanStarted = false;
	/**
	 * Lets reportEntranceExposure count the bottom recommend button once per appearance: set after
	 * the event, cleared when the button leaves the visible band.
	 */
	public boolean hasReportedExposure = false;
	public boolean isScrolling = false;
	/**
	 * True from onPause until onResume; the title-bar report and the widget message 48 are
	 * suppressed while it is true.
	 */
	public boolean isHeaderHidden = false;
	/**
	 * Both flags come from the float ad response (value 1 means true): clickReload rotates the
	 * float icon after a tap, initReload rotates it when the page resumes.
	 */
	public boolean clickReload = false;
	public MainCenterTextProvider textProvider = new MainCenterTextProvider();
	public int startIndex = 0;
	/**
	 * Tracks whether the top-right pop was last shown or hidden; onLoadSuccess keeps the
	 * protection pop on screen while this is true and its text matches.
	 */
	public boolean isTopRightPopVisible = false;
	public boolean isPopShowing = false;
	public boolean isPageVisible = false;
	public long lastRefreshTime = 0L;
	/**
	 * Duration of the members' clean-size animation in onCleanClick; 3000 ms also yields a
	 * progress bar max of 3000 / 100 = 30.
	 */
	public long animationDelay = 3000L;
	/**
	 * Only read back through getSelectedIndex; starts at -1.
	 */
	public int selectedIndex = -1;
	public MemberStateManager memberStateManager = null;

	/**
	 * Receives ad request outcomes for three slots: mainPageActiveKey drives the active card
	 * (activeLayout plus its divider), mainPageKey drives bgImage (returned by getArrowImage), and
	 * selfAdKey drives the game card.
	 */
	public CleanBusinessAdControler.RequestCallback adListener2 = new CleanBusinessAdControler.RequestCallback() {

		// An empty result hides the slot that asked; for selfAdKey the game layout is hidden only
		// when it has already been inflated.
		@Override
		public void showRequestEmpty(String requestCode) {
			if (requestCode.equals(CleanBusinessAdControler.mainPageActiveKey)) {
				if (CleanMainFragmentScrollView.getContentLayout(CleanMainFragmentScrollView.this) != null) {
					CleanMainFragmentScrollView.getContentLayout(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
				}
				if (CleanMainFragmentScrollView.getDivider(CleanMainFragmentScrollView.this) != null) {
					CleanMainFragmentScrollView.getDivider(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
				}
			} else if (requestCode.equals(CleanBusinessAdControler.mainPageKey)) {
				if (CleanMainFragmentScrollView.getArrowImage(CleanMainFragmentScrollView.this) != null) {
					CleanMainFragmentScrollView.getArrowImage(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
				}
			} else if (requestCode.equals(BusinessAdController2.selfAdKey)
					&& CleanMainFragmentScrollView.getGameCenterLayout(CleanMainFragmentScrollView.this) != null) {
				CleanMainFragmentScrollView.getGameCenterLayout(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
			}
		}

		// Same hiding as showRequestEmpty, with a log line naming the request code.
		@Override
		public void showRequestFail(String requestCode) {
			LogUtil2.i(LogUtil2.TAG, "bowen", "CleanMainFragmentScrollView showRequestFail requestCode " + requestCode);
			if (requestCode.equals(CleanBusinessAdControler.mainPageActiveKey)) {
				if (CleanMainFragmentScrollView.getContentLayout(CleanMainFragmentScrollView.this) != null) {
					CleanMainFragmentScrollView.getContentLayout(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
				}
				if (CleanMainFragmentScrollView.getDivider(CleanMainFragmentScrollView.this) != null) {
					CleanMainFragmentScrollView.getDivider(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
				}
			} else if (requestCode.equals(CleanBusinessAdControler.mainPageKey)) {
				if (CleanMainFragmentScrollView.getArrowImage(CleanMainFragmentScrollView.this) != null) {
					CleanMainFragmentScrollView.getArrowImage(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
				}
			} else if (requestCode.equals(BusinessAdController2.selfAdKey)
					&& CleanMainFragmentScrollView.getGameCenterLayout(CleanMainFragmentScrollView.this) != null) {
				CleanMainFragmentScrollView.getGameCenterLayout(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
			}
		}

		// On success the image is loaded with adDataInfo as the callback, and the view is made
		// visible (or kept hidden) there according to whether the image actually loads.
		@Override
		public void showRequestSuccess(String requestCode, String imageUrl) {
			if (requestCode.equals(CleanBusinessAdControler.mainPageActiveKey)) {
				// The active card stays hidden until the image loads; adDataInfo.onLoadSuccess
				// shows card and divider again.
				CleanMainFragmentScrollView.getContentLayout(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
				CleanMainFragmentScrollView.getDivider(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
				// The condition comes down to a guide being present and showing. In that case the
				// image is deferred: the URL is kept in activeItemImageUrl, and the onDismiss of
				// showMemoryGuide or showWxGuide loads it and clears isMainActiveItemReady.
				if (CleanMainFragmentScrollView.getGuide(CleanMainFragmentScrollView.this) != null
						&& (CleanMainFragmentScrollView.getGuide(CleanMainFragmentScrollView.this) == null
						|| CleanMainFragmentScrollView.getGuide(CleanMainFragmentScrollView.this).isShowing())) {
					LogUtil2.i(LogUtil2.TAG, "GuideInfo", "CleanMainFragmentScrollView---showRequestSuccess----1178--  isMainActiveItemReady = ");
					MainFuncGuideController.isMainActiveItemReady = true;
					CleanMainFragmentScrollView.this.activeItemImageUrl = imageUrl;
				} else {
					LogUtil2.i(LogUtil2.TAG, "GuideInfo", "CleanMainFragmentScrollView---showRequestSuccess----1175--   ");
					// No guide in the way, so the image is loaded now; its result reaches
					// adDataInfo under the same request code.
					ImageHelper.displayImageWithNoCacheNoPlaceHolder(CleanMainFragmentScrollView.getActiveItemImage(CleanMainFragmentScrollView.this),
							imageUrl, CleanAppApplication.getInstance(), CleanMainFragmentScrollView.this.adDataInfo, requestCode);
				}
			} else if (requestCode.equals(CleanBusinessAdControler.mainPageKey)) {
				if (CleanMainFragmentScrollView.getArrowImage(CleanMainFragmentScrollView.this) != null) {
					CleanMainFragmentScrollView.getArrowImage(CleanMainFragmentScrollView.this).setVisibility(View.VISIBLE);
					// The mainPageKey image goes into bgImage, made visible first so the loader
					// has a shown view to fill.
					ImageHelper.displayImageWithNoCacheNoPlaceHolder(CleanMainFragmentScrollView.getArrowImage(CleanMainFragmentScrollView.this),
							imageUrl, CleanAppApplication.getInstance(), CleanMainFragmentScrollView.this.adDataInfo, requestCode);
				}
			} else if (requestCode.equals(BusinessAdController2.selfAdKey)) {
				// The game card is used only when the "clean_tt_game_key" switch is on and the
				// device runs API 21 or later; an empty URL passes null, which hides the card.
				boolean isShow = PrefsUtil2.getInstance().getBoolean("clean_tt_game_key", false);
				if (isShow) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						if (!TextUtils.isEmpty(imageUrl)) {
							CleanMainFragmentScrollView.this.setGameCenterAppearance(BusinessAdController2.selfAdKey,
									CleanMainFragmentScrollView.getGameAdHelper(CleanMainFragmentScrollView.this).getCurrentBuinessInfo());
						} else {
							CleanMainFragmentScrollView.this.setGameCenterAppearance(BusinessAdController2.selfAdKey, null);
						}
					}
				}
			}
		}
	};

	/**
	 * Image-load results keyed by the same request codes as adListener2, so one callback serves
	 * both the active card and the top market slot.
	 */
	public ImageHelper.ImageLoadCallback adDataInfo = new ImageHelper.ImageLoadCallback() {
		@Override
		public void onLoadFail(String key) {
			LogUtil2.i(LogUtil2.TAG, "bowen", "CleanMainFragmentScrollView  onLoadFail requestCode " + key);
			// A failed image hides the slot: the active card with its divider, or the market
			// image.
			if (key.equals(CleanBusinessAdControler.mainPageActiveKey)) {
				CleanMainFragmentScrollView.getContentLayout(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
				CleanMainFragmentScrollView.getDivider(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
			} else if (key.equals(CleanBusinessAdControler.mainPageKey)) {
				CleanMainFragmentScrollView.getArrowImage(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
			}
		}

		@Override
		public void onLoadSuccess(String key) {
			LogUtil2.i(LogUtil2.TAG, "bowen", "CleanMainFragmentScrollView onLoadSuccess onLoadSuccess requestCode " + key);
			// The active card becomes visible and is filled from activeAdHelper's current business
			// info; with no info it is hidden again, so a load without data never leaves an empty
			// card.
			if (key.equals(CleanBusinessAdControler.mainPageActiveKey)) {
				CleanMainFragmentScrollView.getDivider(CleanMainFragmentScrollView.this).setVisibility(View.VISIBLE);
				CleanMainFragmentScrollView.getContentLayout(CleanMainFragmentScrollView.this).setVisibility(View.VISIBLE);
				if (CleanMainFragmentScrollView.getActiveAdHelper(CleanMainFragmentScrollView.this) != null
						&& CleanMainFragmentScrollView.getActiveAdHelper(CleanMainFragmentScrollView.this).getCurrentBuinessInfo() != null) {
					CleanMainFragmentScrollView.getIconNameText(CleanMainFragmentScrollView.this)
							.setText(CleanMainFragmentScrollView.getActiveAdHelper(CleanMainFragmentScrollView.this)
							.getCurrentBuinessInfo().getIconName());
					if (!StringUtils.isEmpty(CleanMainFragmentScrollView.getActiveAdHelper(CleanMainFragmentScrollView.this)
							.getCurrentBuinessInfo().getAdDesc())) {
						CleanMainFragmentScrollView.getAdDescText(CleanMainFragmentScrollView.this)
								.setText(CleanMainFragmentScrollView.getActiveAdHelper(CleanMainFragmentScrollView.this)
								.getCurrentBuinessInfo().getAdDesc());
						CleanMainFragmentScrollView.getAdDescText(CleanMainFragmentScrollView.this).setVisibility(View.VISIBLE);
					} else {
						CleanMainFragmentScrollView.getAdDescText(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
					}
					// The tip badge is shown only when getCurrentTips returns non-empty text.
					if (!StringUtils.isEmpty(CleanMainFragmentScrollView.getActiveAdHelper(CleanMainFragmentScrollView.this).getCurrentTips())) {
						CleanMainFragmentScrollView.getTipsText(CleanMainFragmentScrollView.this).setVisibility(View.VISIBLE);
						CleanMainFragmentScrollView.getTipsText(CleanMainFragmentScrollView.this)
								.setText(CleanMainFragmentScrollView.getActiveAdHelper(CleanMainFragmentScrollView.this)
								.getCurrentBuinessInfo().getTips());
					} else {
						CleanMainFragmentScrollView.getTipsText(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
					}
				} else {
					CleanMainFragmentScrollView.getDivider(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
					CleanMainFragmentScrollView.getContentLayout(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
				}
			} else if (key.equals(CleanBusinessAdControler.mainPageKey)) {
				// The market slot needs the top pop views, which sit inside a ViewStub; the null
				// check skips the inflate when the stub is already gone, for example after
				// initMarketAndPop inflated it.
				if (CleanMainFragmentScrollView.getAdHelper(CleanMainFragmentScrollView.this) != null) {
					ViewStub stub = (ViewStub) CleanMainFragmentScrollView.this.obtainView(R.id.vs_clean_main_fragment_top_market_view);
					if (stub != null) {
						stub.inflate();
					}
					// Re-binds popText, adCloseImage and activeAdContainer to the inflated views
					// so later show and hide calls reach them.
					CleanMainFragmentScrollView.setPopText(CleanMainFragmentScrollView.this,
							(TextView) CleanMainFragmentScrollView.this.obtainView(R.id.tv_main_pop));
					CleanMainFragmentScrollView.setAdCloseImage(CleanMainFragmentScrollView.this,
							(ImageView) CleanMainFragmentScrollView.this.obtainView(R.id.iv_main_top_jian));
					CleanMainFragmentScrollView.setPopContainer(CleanMainFragmentScrollView.this,
							(RelativeLayout) CleanMainFragmentScrollView.this.obtainView(R.id.rl_main_pop));
					CleanMainFragmentScrollView.getPopContainer(CleanMainFragmentScrollView.this)
							.setOnClickListener(CleanMainFragmentScrollView.this);
					// If the protection pop from initMarketAndPop is still up (icon visible, flag
					// set, text equal to the protection string), it is left alone; otherwise the
					// ad's tip, when present, replaces it, and with no tip the pop is hidden.
					if (CleanMainFragmentScrollView.getPopIcon(CleanMainFragmentScrollView.this) != null
							&& CleanMainFragmentScrollView.getPopIcon(CleanMainFragmentScrollView.this).getVisibility() == View.VISIBLE
							&& CleanMainFragmentScrollView.this.isTopRightPopVisible
							&& CleanAppApplication.getInstance().getString(R.string.main_top_right_pop_protection)
							.equals(CleanMainFragmentScrollView.getPopText(CleanMainFragmentScrollView.this).getText())) {
						LogUtil2.d(LogUtil2.TAG, "haoran", "CleanMainFragmentScrollView---onLoadSuccess ---- 887 -- ");
					} else if (!StringUtils.isEmpty(CleanMainFragmentScrollView.getAdHelper(CleanMainFragmentScrollView.this).getCurrentTips())) {
						LogUtil2.d(LogUtil2.TAG, "haoran", "CleanMainFragmentScrollView---onLoadSuccess ---- 895 -- ");
						CleanMainFragmentScrollView.accessSetRightTopTipVisible(CleanMainFragmentScrollView.this, 3, true);
						CleanMainFragmentScrollView.this.setMarginRightForPop(false);
						CleanMainFragmentScrollView.getPopText(CleanMainFragmentScrollView.this)
								.setText(CleanMainFragmentScrollView.getAdHelper(CleanMainFragmentScrollView.this).getCurrentTips());
						// Removing before sending keeps a single pending message 36, which hides
						// the pop 5000 ms after the last tip was shown.
						CleanMainFragmentScrollView.this.mainHandler.removeMessages(bannerCode);
						CleanMainFragmentScrollView.this.mainHandler.sendEmptyMessageDelayed(bannerCode, 5000L);
					} else {
						LogUtil2.d(LogUtil2.TAG, "haoran", "CleanMainFragmentScrollView---onLoadSuccess ---- 902 -- ");
						CleanMainFragmentScrollView.accessSetRightTopTipVisible(CleanMainFragmentScrollView.this, 4, false);
					}
				} else {
					LogUtil2.d(LogUtil2.TAG, "haoran", "CleanMainFragmentScrollView---onLoadSuccess ---- 907 -- ");
					CleanMainFragmentScrollView.accessSetRightTopTipVisible(CleanMainFragmentScrollView.this, 5, false);
				}
			}
		}
	};

	public boolean isPermissionDialogShown = false;
	public int permissionCheckCount = 0;
	public boolean hasShownGuide = false;
	public boolean isGuideShowing = false;
	public boolean isAnimating = false;
	public boolean isFirstShow = true;
	public boolean isAnimationStarted = false;
	public AlphaAnimation alphaAnimation = null;
	public AnimationSet animationSet = null;
	public boolean isScrollToTop = false;
	public boolean isFloatViewShown = false;
	public int floatViewTop = 0;
	public Boolean hasRedPacket = false;
	public boolean isFunctionOnlineShown = false;
    /**
     * Root layout that addFloatIcon adds the floating icon view to.
     */
    public RelativeLayout adContainer;
    public RelativeLayout bottomLayout2;
    public DateHelper adLoader;
    /**
     * Drives the title bar page through strategy objects; refreshScanResult and the member-update
     * event set its current strategy and call topPageOperations, and it calls back
     * CallbackToFirstView and CallbackToSecondView.
     */
    public PageFlowController cleanFunctionHelper;
    public PageFlowController pageFlowController;
    public ImageView permissionWarningIcon;
    /**
     * The line above the active card; every show or hide of activeLayout does the same to it.
     */
    public View divider;
    public RelativeLayout topLayout2;
    public RelativeLayout scanLayout2;
    public TextView bottomPromptContentView2;
    public TextView junkTextView2;
    public TextView scanStatusText;
    public ImageView accelerateIcon;
    public LinearLayout junkSizeLayout;
    public TextView bottomPromptContentView3;
    public TextView junkTextView3;
    public View contentView2;
    public View contentView3;
    public TitleTextSwicherView titleSwitcher;

    /**
     * Cleared by autoScanIfNeeded; checkPermission treats true as a reason to suppress guides, and
     * startAutoScanNow only acts while it is true.
     */
    public boolean isPaused;
    /**
     * Set by cancelFadeAnimation and read in the heartbeat's onAnimationEnd, which stops
     * restarting the loop once it is true.
     */
    public boolean animationCancelled;
    /**
     * Running total fed by increaseSize during a scan; animateTotalSize counts the display up
     * toward it.
     */
    public volatile long scannedSize;
    public int currentProgress;

    /**
     * Set when the base class asks for the layout id, so lazyLoad knows the view exists.
     */
    public boolean contentViewReady = false;


    public TextView residueButton;
    public TextView actionText2, mainButtonText;
    public TextView activeTitle,  activeContent ,activeRedPointView;
    public TextView actionText3, bannerText;

    public ImageView arrowImage2, antivirusArrowIcon, arrowImage3, activeIcon;

    public View residueItemLayout;

    /**
     * Registered with adLoader in initView and removed in onDestroy; it turns adLoader scenes 4
     * and 5 into a clean start and the cleaned state.
     */
    public MemGarbageCallback cacheListener;
    public TextView antivirusContentView  ,antivirusTitle,antivirusDotView,antivirusTitleTextView;


    public CloseWinController appBadge;
    /**
     * Home controller behind the bottom recommend button: it decides whether today's
     * recommendation shows and notifies BottomTipCallback.
     */
    public CleanHomeController adManager;

    /**
     * Decides on each net accelerate tap whether the speed animation or the no-garbage screen
     * opens, and records the state afterwards.
     */
    public WifiProtectHelper bannerModel;

    /**
     * Its isTrialOrExpireState check stops most feature taps after their analytics have been sent.
     */
    public MemberStateManager floatAdManager;
    /**
     * While true and no scan runs, refreshScanResult shows the found junk size in the sticky
     * title, autoScanIfNeeded will not start a scan, and a title-bar tap presses the main button;
     * the clean paths set it to false.
     */
    public boolean cleanPending;
    public boolean resumePending;
    /**
     * Set when the floating icon is tapped and cleared after a Wi-Fi download starts; onResume
     * passes it to updateFloatIcon as its first argument and then clears it.
     */
    public boolean autoScanPending;
    /**
     * The size the count-up currently shows; it is the value handed to the clean screens and
     * subtracted from the stored back-scan total.
     */
    public volatile long displayedSize;
    public volatile long scannedGarbageSize;
    public RelativeLayout overlayLayout;
    public RelativeLayout titleBarLayout;
    /**
     * Set by refreshMainView to 0 (plain), 1 (not cleaned today), 2 (cleaned recently) or 3 (not
     * cleaned for three days or more); onCleanClick sends an analytics event for 1, 2 and 3.
     */
    public int cleanState;
    /**
     * Set by resetAndStartScan; while true refreshScanResult shows the scanning title and
     * autoScanIfNeeded will not start another scan.
     */
    public boolean cleaning;
    /**
     * Index of the float icon currently shown, kept in step with the "icon_ad" preference.
     */
    public int iconIndex;
    public boolean initReload;
    /**
     * Set in onPause; the next visible resume or visibility change re-reports ad exposures once
     * and clears it.
     */
    public boolean comeFromTag;
    /**
     * True from startScanTask's background task until scanOver; animateTotalSize keeps counting
     * while it is true, and onResume skips refreshMainView while it is set.
     */
    public boolean scanning;
    public ImageView headImage;
    public CleanFlow.Listener adListener;
    public ImageView menuImage;
    public ImageView settingImage;
    public TextView memoryText;
    public TextView junkText;
    public TextView tipText;
    public TextView descText;
    public int topHeight;
    public View topView;
    public RelativeLayout contentLayout;
    public DalmeLiaPermissionDialog dialog;
    public boolean guideShowing;
    public boolean hasSetVisible;
    /**
     * Makes the "clean_firstpage_shows" event go out once per fragment instance, from either
     * onResume or setUserVisibleHint.
     */
    public boolean firstPageReported;
    public boolean cleanFinished;
    public boolean isScanning;
    /**
     * Set when a scan found under 10 bytes and its size was padded; showCleanedState then shows
     * the no-details text to members.
     */
    public boolean garbageDetailsSkipped;
    public boolean animFinished;
    public TextView mainCenterSubText;
    public RelativeLayout upgradeLayout;
    public TextView notificationText;
    public BounceZoomScrollView srlTest;
    public ImageView imgPromotion;
    public int entryType;
    public boolean hasHeaderView;
    public int mainPageTweenDuration;
    public boolean pageVisible;
    public boolean adClosed;

    public boolean showTransAd = false;
    public TextView bottomRecommendClear;

    /**
     * Package dialog shown after returning from the picture-restore (987) or wx (981) screens; any
     * previous one is dismissed first.
     */
    public PackageDialog dataCallback;
    public GarbageScanController garbageScanController;
    /**
     * Static storage figures filled by loadMemoryInfo; the previous available value is copied into
     * mOldAvailable before each refresh.
     */
    public static long availableMemory = 0;

    public static long mOldAvailable;

    /**
     * Set by refreshRecommendClear to the negation of adManager.isTodayRecommendClear(); it shows
     * or hides the bottom recommend button and chooses which exposure event reportEntranceExposure
     * sends.
     */
    public Boolean hasPermission;
	public RelativeLayout rootLayout;
	/**
	 * Same view as actionText3, the scan detail link under the size.
	 */
	public TextView scanTipText;
	public int mScrollY;
    /**
     * Screen width from the display metrics, set by addFloatIcon to place the float icon at the
     * right edge.
     */
    public int cardWidth;

    public int state;
    public boolean isGetSystemSize;
    public ImageView alertView;
    /**
     * showItemAnim animates only the item whose id equals this value.
     */
    public int itemHandId;
    public TextView memCount;
    public TextView wxCount;
    public View garbagePoint;
    public ImageView scanOvalView;
    public RelativeLayout scanView;
    public ImageView scanIconView;
    public ProgressBar topProgressBar;
    public boolean isClick;
    public long lastClickTime2;
    public boolean clickMainAbout;

	/**
	 * Returns gameLayout, which stays null until initGameEntry inflates the game card; the ad
	 * callbacks null-check it.
	 */
	public static RelativeLayout getGameCenterLayout(CleanMainFragmentScrollView fragment) {
		return fragment.gameLayout;
	}

	public static Guide getGuide(CleanMainFragmentScrollView fragment) {
		return fragment.guide;
	}

	/**
	 * Returns activeIcon, the active card's picture, which is a different view from
	 * activeItemImage (the picture-cache card icon).
	 */
	public static ImageView getActiveItemImage(CleanMainFragmentScrollView fragment) {
		return fragment.activeIcon;
	}

	/**
	 * Forwards to refreshMainView on the given instance; the instance must not be null.
	 */
	public static void callRefreshHeaderViews(CleanMainFragmentScrollView fragment) {
		fragment.refreshMainView();
	}

	/**
	 * Can return null after onDestroy, which is why onLoadSuccess checks it.
	 */
	public static BusinessAdController2 getActiveAdHelper(CleanMainFragmentScrollView fragment) {
		return fragment.activeAdHelper;
	}

	/**
	 * Returns activeTitle, the active card's title line.
	 */
	public static TextView getIconNameText(CleanMainFragmentScrollView fragment) {
		return fragment.activeTitle;
	}

	/**
	 * Returns activeContent, the active card's description line.
	 */
	public static TextView getAdDescText(CleanMainFragmentScrollView fragment) {
		return fragment.activeContent;
	}

	/**
	 * Returns activeRedPointView, the active card's tip badge.
	 */
	public static TextView getTipsText(CleanMainFragmentScrollView fragment) {
		return fragment.activeRedPointView;
	}

	public static TextView getPopText(CleanMainFragmentScrollView fragment) {
		return fragment.popText;
	}

	public static ImageView getAdCloseImage(CleanMainFragmentScrollView fragment) {
		return fragment.adCloseImage;
	}

	/**
	 * Returns activeAdContainer, the top-right pop container that setPopContainer and
	 * initMarketAndPop also write.
	 */
	public static RelativeLayout getPopContainer(CleanMainFragmentScrollView fragment) {
		return fragment.activeAdContainer;
	}

	/**
	 * Returns adCloseImage, the same view as getAdCloseImage and getBadgeIcon; onLoadSuccess and
	 * showViewAnim read its visibility to tell whether the top-right pop is up.
	 */
	public static ImageView getPopIcon(CleanMainFragmentScrollView fragment) {
		return fragment.adCloseImage;
	}

	/**
	 * Calls the private no-argument refreshScanResult, which rebuilds the sticky title; the static
	 * one-argument refreshScanResult further down calls showGuideDialog instead.
	 */
	public static void callRefreshScanResult(CleanMainFragmentScrollView fragment) {
		fragment.refreshScanResult();
	}

	public static DialogWithTitle getCleanDialog(CleanMainFragmentScrollView fragment) {
		return fragment.cleanDialog;
	}

	/**
	 * Returns hasShownGuide, the same field isAnimating returns.
	 */
	public static boolean isGuideShown(CleanMainFragmentScrollView fragment) {
		return fragment.hasShownGuide;
	}

	/**
	 * True only when every permission checked by hasAllPermissions is granted.
	 */
	public static boolean callHasAllPermissions(CleanMainFragmentScrollView fragment) {
		return fragment.hasAllPermissions();
	}

	/**
	 * Forwards to showGuideDialog on the given instance.
	 */
	public static void callInitGuide(CleanMainFragmentScrollView fragment) {
		fragment.showGuideDialog();
	}

	/**
	 * Returns the size row that shows the number and unit during and after a scan.
	 */
	public static RelativeLayout getScanLayout(CleanMainFragmentScrollView fragment) {
		return fragment.scanLayout;
	}

	public static CloseWinController getCloseWinController(CleanMainFragmentScrollView fragment) {
		return fragment.closeWinController;
	}

	public static int getStartIndex(CleanMainFragmentScrollView fragment) {
		return fragment.startIndex;
	}

	/**
	 * Forwards to initGameEntry on the given instance.
	 */
	public static void callInitGameCenterAd(CleanMainFragmentScrollView fragment) {
		fragment.initGameEntry();
	}

	/**
	 * Returns the sticky-header flag written by onScrollStickChange and cleared by message 21.
	 */
	public static boolean isCleaning(CleanMainFragmentScrollView fragment) {
		return fragment.isCleaning;
	}

    /**
     * Returns the net accelerate card, the same view as overlayView.
     */
    public static RelativeLayout getCleanLayout(CleanMainFragmentScrollView fragment) {
        return fragment.cleanLayout;
    }

    /**
     * Returns checkPermission(), which is true when guides must stay hidden: the activity is not
     * on its first page, the fragment is detached or invisible, or isPaused is set.
     */
    public static boolean isPermissionShown(CleanMainFragmentScrollView fragment) {
        return fragment.checkPermission();
    }

    /**
     * Runs animateTotalSize, which sleeps between steps until the scan ends; startScanTask
     * therefore calls it from a background task.
     */
    public static void refreshJunkView(CleanMainFragmentScrollView fragment) {
        fragment.animateTotalSize();
    }

    /**
     * Returns autoScanStarted, the flag telling whether the current scan was started
     * automatically.
     */
    public static boolean isScanningState(CleanMainFragmentScrollView fragment) {
        return fragment.autoScanStarted;
    }

    /**
     * Returns the main button label; its text is what onClick and BottomTipCallback compare
     * against string resources to decide what a tap does.
     */
    public static TextView getScanStatusText(CleanMainFragmentScrollView fragment) {
        return fragment.scanStatusText;
    }

    /**
     * Returns scannedSize, which onCleanClick adds to the stored daily total.
     */
    public static long getIncreasedSize(CleanMainFragmentScrollView fragment) {
        return fragment.scannedSize;
    }

    /**
     * Starts onCleanClick, the full clean action; MemGarbageCallback uses it for scene 4.
     */
    public static void resetJunkState(CleanMainFragmentScrollView fragment) {
        fragment.onCleanClick();
    }

    /**
     * Runs autoScanIfNeeded, which may start a scan.
     */
    public static void refreshMemoryView(CleanMainFragmentScrollView fragment) {
        fragment.autoScanIfNeeded();
    }

    /**
     * Returns sizeUnitText, the unit half of the size display.
     */
    public static TextView getScanCountView(CleanMainFragmentScrollView fragment) {
        return fragment.sizeUnitText;
    }

    /**
     * Returns topBarLayout, the main scan and clean button, which guides and callbacks press
     * through performClick.
     */
    public static RelativeLayout getTopLayout(CleanMainFragmentScrollView fragment) {
        return fragment.topBarLayout;
    }

    public static int getCurrentProgress(CleanMainFragmentScrollView fragment) {
        return fragment.currentProgress;
    }

    /**
     * Returns accelerateItemLayout, the memory speed card, which the memory guide presses.
     */
    public static View getTopDivider(CleanMainFragmentScrollView fragment) {
        return fragment.accelerateItemLayout;
    }

    public static ProgressBar getProgressBar(CleanMainFragmentScrollView fragment) {
        return fragment.progressBar;
    }

    /**
     * Returns contentView3, the wx card, which the wx guide presses.
     */
    public static View getBottomDivider(CleanMainFragmentScrollView fragment) {
        return fragment.contentView3;
    }

    /**
     * Returns adLoader, the DateHelper that runs members' clean animations.
     */
    public static DateHelper getMemoryAnimController(CleanMainFragmentScrollView fragment) {
        return fragment.adLoader;
    }

    /**
     * Returns headerLayout, the coloured header block; MemGarbageCallback refreshes the title only
     * when it exists.
     */
    public static RelativeLayout getBottomLayout(CleanMainFragmentScrollView fragment) {
        return fragment.headerLayout;
    }

    public static WidgetManager getWidgetController(CleanMainFragmentScrollView fragment) {
        return fragment.widgetManager;
    }

    /**
     * Returns animationCancelled; the heartbeat animation stops looping once it is true.
     */
    public static boolean isResumed2(CleanMainFragmentScrollView fragment) {
        return fragment.animationCancelled;
    }

    /**
     * Runs hideMemoryLayout, which refreshes the path database and sends the scan report when a
     * network is present.
     */
    public static void resetMemoryState(CleanMainFragmentScrollView fragment) {
        fragment.hideMemoryLayout();
    }

    /**
     * Returns scrollOffset as is.
     */
    public static int getMaxProgress(CleanMainFragmentScrollView fragment) {
        return fragment.scrollOffset;
    }

    /**
     * Runs requestActiveAd, which may ask for the active card's ad.
     */
    public static void refreshWxView(CleanMainFragmentScrollView fragment) {
        fragment.requestActiveAd();
    }

    /**
     * Same call as callRefreshHeaderViews: refreshMainView.
     */
    public static void refreshTitleView(CleanMainFragmentScrollView fragment) {
        fragment.refreshMainView();
    }

    /**
     * Returns adHelper, the controller for the top market ad.
     */
    public static CleanBusinessAdControler getMemoryManager(CleanMainFragmentScrollView fragment) {
        return fragment.adHelper;
    }

    /**
     * Returns sizeValueText, the number half of the size display.
     */
    public static TextView getScanTimeText(CleanMainFragmentScrollView fragment) {
        return fragment.sizeValueText;
    }

    public static CleanMainScanCircleView2 getScanCircleView(CleanMainFragmentScrollView fragment) {
        return fragment.scanCircleView;
    }

    /**
     * Returns gameAdHelper, the controller for the game card ad.
     */
    public static BusinessAdController2 getJunkManager(CleanMainFragmentScrollView fragment) {
        return fragment.gameAdHelper;
    }

    /**
     * Returns hasShownGuide; startAutoScanNow skips its delayed scan while it is true.
     */
    public static boolean isAnimating(CleanMainFragmentScrollView fragment) {
        return fragment.hasShownGuide;
    }

    public static CleanNewFunctionOnlineDialog getOnlineDialog(CleanMainFragmentScrollView fragment) {
        return fragment.onlineDialog;
    }

    /**
     * Returns topLayout, which only setTopLayout and setCardLayout assign.
     */
    public static RelativeLayout getJunkLayout(CleanMainFragmentScrollView fragment) {
        return fragment.topLayout;
    }

    /**
     * Runs hideWxLayout, which requests the floating ad and fills the float icon.
     */
    public static void resetWxState(CleanMainFragmentScrollView fragment) {
        fragment.hideWxLayout();
    }

    /**
     * Runs addFloatIcon, which creates the floating icon view.
     */
    public static void resetTitleState(CleanMainFragmentScrollView fragment) {
        fragment.addFloatIcon();
    }

    /**
     * Runs setupFloatIconListeners, which wires taps on the floating icon.
     */
    public static void updateJunkCount(CleanMainFragmentScrollView fragment) {
        fragment.setupFloatIconListeners();
    }

    /**
     * Runs hideScanLayout, which shows or hides the floating icon by the day it was last closed.
     */
    public static void updateMemoryCount(CleanMainFragmentScrollView fragment) {
        fragment.hideScanLayout();
    }

    /**
     * Runs cancelFadeAnimation, which stops the heartbeat on the main button.
     */
    public static void updateWxCount(CleanMainFragmentScrollView fragment) {
        fragment.cancelFadeAnimation();
    }

    /**
     * Runs showGuideDialog, the one-time red packet migration tip.
     */
    public static void refreshScanResult(CleanMainFragmentScrollView fragment) {
        fragment.showGuideDialog();
    }

    /**
     * Same call as refreshMemoryView: autoScanIfNeeded.
     */
    public static void startScanAnimation(CleanMainFragmentScrollView fragment) {
        fragment.autoScanIfNeeded();
    }

    /**
     * Returns cleanFunctionHelper, the title bar page controller.
     */
    public static PageFlowController getPermissionHelper(CleanMainFragmentScrollView fragment) {
        return fragment.cleanFunctionHelper;
    }

    /**
     * Returns activeLayout, the active card row.
     */
    public static LinearLayout getContentLayout(CleanMainFragmentScrollView fragment) {
        return fragment.activeLayout;
    }

    /**
     * Returns divider, the line above the active card.
     */
    public static View getDivider(CleanMainFragmentScrollView fragment) {
        return fragment.divider;
    }

    /**
     * Returns bgImage, the market image at the top right.
     */
    public static ImageView getArrowImage(CleanMainFragmentScrollView fragment) {
        return fragment.bgImage;
    }


    @Override
    public void CallbackToFirstView() {
        LogUtil2.i(LogUtil2.TAG, "chenminglin", "CleanMainFragmentScrollView---changeTitle CallbackToFirstView = ");
        titleSwitcher.toFirstView();
        firstTitleLayout.setVisibility(View.VISIBLE);
        junkSizeLayout.setVisibility(View.GONE);
        if (permissionWarningIcon != null && permissionWarningIcon.getVisibility() == View.VISIBLE) {
            ReportUtil.reportShow("\u5b9e\u65f6\u4fdd\u62a4", "\u9996\u9875\u53f3\u4e0a\u89d2\u6743\u9650\u8b66\u793a");
        }

    }
    @Override
    public void CallbackToSecondView() {
        LogUtil2.i(LogUtil2.TAG, "chenminglin", "CleanMainFragmentScrollView---changeTitle CallbackToSecondView = ");
        titleSwitcher.toSecondView();
    }
    /**
     * Called after a clean completes: sends a close event matching the guide's type id, dismisses
     * the guide, then offers the home widget if WidgetManager says it is needed.
     */
    public void dismissGuide() {
        if (guide != null) {
            if ("junk".equals(guide.getTypeId())) {
                UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking1Close);
            } else if ("junkTop".equals(guide.getTypeId())) {
                UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking2Close);
            } else if ("memory".equals(guide.getTypeId())) {
                UmengAgent.onEvent(getContext(), UmengAgent.speedMaskingClose);
            } else if ("wx".equals(guide.getTypeId())) {
                UmengAgent.onEvent(getContext(), UmengAgent.wxCleanMaskingClose);
            }
            guide.dismiss();
        }
        if (widgetManager != null) {
            LogUtil2.i(LogUtil2.TAG, "chenminglin", "CleanWidgetIntentUtils isNeedWidgetShow start 7 ");
            if (widgetManager.isNeedWidgetShow(new WidgetCallback())) {
                widgetManager.showWidget();
            }
        }
    }
    @Override
    public int getContentViewId() {
        contentViewReady = true;
        LogUtil2.i(LogUtil2.TAG,"InitTime","CleanMainFragmentScrollView---getContentViewId ---- 362 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
        textProvider.setNewStyle(false);
        return R.layout.fragment_main_srcollview;
    }
    @Override
    public synchronized void increaseSize(long size) {
        scannedSize += size;
    }
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
    }

    /**
     * Treats a click within 500 ms of the last accepted click as a double click. Clicks at 1000
     * and 1400 ms: the second is a double, and lastClickTime stays 1000; a click at 1600 is then
     * 600 ms away, so it is accepted and stored.
     */
    public static boolean isDoubleClick() {
        boolean bDClick = false;
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) <= 500) {
            bDClick = true;
        } else {
            lastClickTime = currentTime;
        }
        return bDClick;
    }

    /**
     * Given to adLoader in onCleanClick; copies the animated integer into the progress bar and
     * currentProgress, writing only when the value changes.
     */
    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int progress = ((Integer) animation.getAnimatedValue()).intValue();
            if (getCurrentProgress(CleanMainFragmentScrollView.this) != progress) {
                getProgressBar(CleanMainFragmentScrollView.this).setProgress(progress);
                setCurrentProgress(CleanMainFragmentScrollView.this, progress);
            }
        }
    }


    @Override
    public void initView()
    {
        LogUtil2.i(LogUtil2.DEBUG, "InitTime", "CleanMainFragmentScrollView---initView ---- 380 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));

        autoScanStarted = false;
        mainHandler = new MainHandler(this);

        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        headerView = obtainView(R.id.include_topbarView);
        headerView.setOnClickListener(this);
        // Membership state is refreshed first, since the title and button logic later ask
        // isMemberShip.
        membershipManager = MembershipController.getInstance();
        membershipManager.checkMemberSystemState();
        arrowIcon = obtainView(R.id.iv_main_logo);
        bannerText = obtainView(R.id.tv_main_title);
        // scrollView and srlTest are the same view; isViewInsideScroll measures against srlTest.
        scrollView = srlTest = (BounceZoomScrollView) obtainView(R.id.bzsv_main);
        innerLayout = obtainView(R.id.rl_main_top);
        adContainer = (RelativeLayout) obtainView(R.id.rl_clean_mainpage_all);
        bannerText.setText("清理大师会员版");



        // topBarLayout is the main button; updateTipView sets its background and the heartbeat
        // animation runs on it.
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
        residueContentText = obtainView(R.id.tv_item_main_content_residue);
        residueButton = obtainView(R.id.btn_item_main_content_residue);


        bigItemLayout = obtainView(R.id.rl_item_main_content_big);
        detailText = obtainView(R.id.tv_item_main_content_wx);
        actionText2 = obtainView(R.id.tv_item_main_content_qq);
        bigContentView = obtainView(R.id.tv_item_main_content_big);
        cacheContentView = obtainView(R.id.tv_item_main_content_cache);
        qqButton = obtainView(R.id.btn_item_main_content_qq);


        // 前置系统卡顿保护
        bottomLayout2 = obtainView(R.id.rl_item_main_content_protection);

        // The protection card is hidden once every permission in hasAllPermissions is granted, and
        // shown otherwise.
        if(hasAllPermissions())
            bottomLayout2.setVisibility(View.GONE);
        bottomLayout2.setOnClickListener(this);


        arrowImage3 = obtainView(R.id.iv_item_main_pic_protection);
        protectionButton = obtainView(R.id.btn_item_main_content_protection);
        protectionContentText = obtainView(R.id.tv_item_main_content_protection);

        contentView3 = obtainView(R.id.rl_item_main_content_wx);
        contentView2 = obtainView(R.id.rl_item_main_content_qq);
        anchorView = obtainView(R.id.rl_item_main_content_antivirus);

        // overlayView and cleanLayout are the same net accelerate card; the
        // "clean_netspeed_switch" preference, default false, decides whether it is shown.
        overlayView = cleanLayout = obtainView(R.id.rl_item_main_content_netaccelerate);

        if (PrefsUtil2.getInstance().getBoolean("clean_netspeed_switch", false))
            overlayView.setVisibility(View.VISIBLE);
        else
            overlayView.setVisibility(View.GONE);
        residueItemLayout = obtainView(R.id.rl_item_main_content_residue);
        residueItemLayout.setOnClickListener(this);
        bottomDivider = obtainView(R.id.rl_item_main_content_cache);
        // mainButtonText and scanStatusText alias the same label, whose text doubles as the scan
        // state.
        mainButtonText = scanStatusText = obtainView(R.id.tv_main_btn_text);
        // progressBar and topProgressBar alias the members' clean progress bar.
        progressBar = topProgressBar = (ProgressBar) obtainView(R.id.mem_garbage_progress);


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
        actionText3 = scanTipText = (TextView) obtainView(R.id.scan_garbage_detail_tv);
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
       // updateBonusEntry runs before initVisibleAreaView, so an inflated red packet card is
       // already in guideLayout when the reporter registers views.
       updateBonusEntry();
       initMarketAndPop();

        adIcon.setOnClickListener(this);
        bigItemLayout.setOnClickListener(this);
        contentView3.setOnClickListener(this);
        contentView2.setOnClickListener(this);
        bottomDivider.setOnClickListener(this);
        anchorView.setOnClickListener(this);
        overlayView.setOnClickListener(this);
        accelerateItemLayout.setOnClickListener(this);
        garbageImageView.setOnClickListener(this);
        // The scroll view calls onScroll and onScrollStateChanged here; onScroll needs the two
        // animators created just below before the first scroll.
        scrollView.setOnScrollListener(this);
        scrollView.setDropRlView(innerLayout);
        scrollView.setOnScrollStateListener(this);
        createFadeInAnimator();
        createFadeOutAnimator();
        LogUtil2.i(LogUtil2.DEBUG, "InitTime", "CleanMainFragmentScrollView---initView ---- 468 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));

        // The notify hint is hidden below API 18.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            notifyTopHint.setVisibility(View.GONE);


        // Cleaned within the last ten minutes: green skin, otherwise yellow
        long limiteTime = PrefsUtil2.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
        // 10 * 60 * 1000 = 600000 ms. A clean stored 5 minutes ago gives the green skin with the
        // blue label colour and green text; 20 minutes gives the yellow skin with orange text.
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
        // Created only when missing, so running initView again keeps the existing page controller
        // and its state.
        if (cleanFunctionHelper == null)
            cleanFunctionHelper = new PageFlowController(this);

        if (bannerModel == null)
            bannerModel = new WifiProtectHelper(getContext());
        adLoader = DateHelper.getInstance();
        // Registering cacheListener lets adLoader report scene 4 (start a clean) and scene 5
        // (clean finished) back to this fragment.
        cacheListener  = new MemGarbageCallback();
        adLoader.addMemGarbageListener(cacheListener);


        floatAdManager = MemberStateManager.getInstance();


        // Posting to the decor view runs ResumeAdRunnable on the main thread after the current
        // initialisation work.
        getActivity().getWindow().getDecorView().post(new ResumeAdRunnable(this));

        if (NetworkUtils.hasNetWork()) {
            HttpClientController.getCleanFinishMsgSwitchByOnce();

            // With a network, reads the cached game ad on an IO thread and applies it on the main
            // thread; nothing is emitted when the switch is off, the API is below 21 or no cache
            // exists.
            Observable.create(new ObservableOnSubscribe<Object>(){

                @Override
                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                    if(PrefsUtil2.getInstance().getBoolean("clean_tt_game_key",false) && Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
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
                            if(data instanceof ADFloatInfo){
                                ADFloatInfo adFloatInfo = (ADFloatInfo)data;
                                // Only the first icon in the cached list fills the game card.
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

        // Three outcomes: nothing missing and the agreement accepted, or a target SDK of 21, go
        // straight to requestPermissions(0); otherwise the permission activity opens with request
        // code 547, and onActivityResult continues with requestPermissions(2) or (3).
        boolean agreePermission = PrefsUtil2.getInstance().getBoolean("user_agreement", false);

        String[] permissions = PermissionUtils.getCleanSurplusNecessaryPermission();
        if (permissions.length <= 0 && agreePermission) {
            requestPermissions(0);
        } else if(CleanAppApplication.getInstance().getApplicationInfo().targetSdkVersion == Build.VERSION_CODES.LOLLIPOP){
            // targetSdkVersion 21 skips the runtime permission screen
            requestPermissions(0);
        } else
            CleanPermissionSDK23Activity.startByFragment(this, 547, permissions, "splash");
    }

    /**
     * Reports whether a feature guide is on screen; false when none was built.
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
     * Runs when the members' size animation ends: hides and zeroes the progress bar, stops
     * adLoader's animation and switches it to project 5 before calling garbageMemOperations.
     */
    public class AnimationEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            getProgressBar(CleanMainFragmentScrollView.this).setProgress(0);
            getProgressBar(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
            getMemoryAnimController(CleanMainFragmentScrollView.this).cancelAnimation();
            getMemoryAnimController(CleanMainFragmentScrollView.this).setProject(5);
            getMemoryAnimController(CleanMainFragmentScrollView.this).garbageMemOperations();
            LogUtil2.i(LogUtil2.DEBUG, "devuser", "MembershipSystemController startSizeAnimation end  ");

        }
    }

    /**
     * True when the market ad controller and both top pop views exist, so the pop tap can be
     * forwarded to the ad icon.
     */
    private boolean isViewsReady() {
        return adHelper != null && adIcon != null && popText != null;
    }

    /**
     * True only when all hold: the float permission (or the manufacturer match named in the code
     * on API 29 or later), open-in-background, usage-stats access, and both notification checks;
     * false without a context.
     */
    private boolean hasAllPermissions() {
        if (getContext() == null) {
            return false;
        }
        return((FloatPermissionHelper.isHaveFloatPermission() || android.os.Build.MANUFACTURER.toLowerCase().equals("xiaomi")&&android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.Q)
            &&PermissionUtil.checkOpenInBackground(getContext())&& AppUtil.hasStatAccessPermision(getContext())
            &&PermissionUtil.checkNotificationPermission(getContext())&&AppUtil.isNotifyPermissionEnabled());
    }

    // Shows the float view only when the stored day lies before today
    private void hideScanLayout() {
        // xIconClick stores the close time under this key, so a closed float icon stays hidden for
        // the rest of that day and returns once the day number advances.
        if (floatMoveView != null) {
            long oldTime = PrefsUtil2.getInstance().getLong(CleanConfigKeys.moveAd + "day_long");
            if (TimeUtils.getTimeByDay() > TimeUtils.changeTimeToDay(oldTime)) {
                floatMoveView.setVisibility(View.VISIBLE);
            } else {
                floatMoveView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lets MainHandler reach the private doHandlerMsg.
     */
    public static void accessDoHandlerMsg(CleanMainFragmentScrollView fragment, Message message) {
        fragment.doHandlerMsg(message);
    }

    /**
     * The static setters below write one field and return the value written, so callbacks can use
     * them inside expressions.
     */
    public static RelativeLayout setTopLayout(CleanMainFragmentScrollView fragment, RelativeLayout layout) {
        fragment.topLayout = layout;
        return layout;
    }

    public static boolean setPaused(CleanMainFragmentScrollView fragment, boolean paused) {
        fragment.isPaused = paused;
        return paused;
    }

    @Override
    public void lazyLoad() {
        if(contentViewReady && userVisible && !autoScanTriggered){
            autoScanTriggered = true;
        }

    }

    public static boolean setHasShownGuide(CleanMainFragmentScrollView fragment, boolean shown) {
        fragment.hasShownGuide = shown;
        return shown;
    }

    public static boolean setFirstLoad(CleanMainFragmentScrollView fragment, boolean firstLoad) {
        fragment.isFirstLoad = firstLoad;
        return firstLoad;
    }

    public static CleanNewFunctionOnlineDialog setOnlineDialog(CleanMainFragmentScrollView fragment, CleanNewFunctionOnlineDialog dialog) {
        fragment.onlineDialog = dialog;
        return dialog;
    }

    public static RelativeLayout setBottomLayout2(CleanMainFragmentScrollView fragment, RelativeLayout layout) {
        fragment.bottomLayout2 = layout;
        return layout;
    }

    public static void accessHideWithAnimation(CleanMainFragmentScrollView fragment, View target) {
        fragment.hideWithAnimation(target);
    }

    public static Guide setGuide(CleanMainFragmentScrollView fragment, Guide guide) {
        fragment.guide = guide;
        return guide;
    }

    public static TextView setPopText(CleanMainFragmentScrollView fragment, TextView text) {
        fragment.popText = text;
        return text;
    }

    public static ImageView setAdCloseImage(CleanMainFragmentScrollView fragment, ImageView image) {
        fragment.adCloseImage = image;
        return image;
    }

    /**
     * The first argument only identifies the caller in the log line.
     */
    public static void accessSetRightTopTipVisible(CleanMainFragmentScrollView fragment, int enterWhereCome, boolean isVisible) {
        fragment.setRightTopTipVisible(enterWhereCome, isVisible);
    }

    public static void accessOpenIconAction(CleanMainFragmentScrollView fragment, int classCode, Context context, ADFloatInfo.IconListBean bean,
            CleanSelfUserInfo info, int wxNeedLogin) {
        fragment.openIconAction(classCode, context, bean, info, wxNeedLogin);
    }

    public static DialogWithTitle setCleanDialog(CleanMainFragmentScrollView fragment, DialogWithTitle dialog) {
        fragment.cleanDialog = dialog;
        return dialog;
    }

    public static void accessHideItemAnim(CleanMainFragmentScrollView fragment, CleanMainItemHandGuideRippleView rippleView, ImageView image) {
        fragment.hideItemAnim(rippleView, image);
    }

    /**
     * Only while visible: when the button reads clean_finish_clean, necessary permissions are
     * granted and the user is a member, any guide is dismissed and the clean goes to adLoader as
     * project 4 instead of waiting for a tap.
     */
    private void autoStartGarbageClean() {
        if (!getUserVisibleHint()){
            return;
        }
        // An empty label counts as scan_garbage; onClick, the back handler and BottomTipCallback
        // use the same fallback.
        String btnTxt = TextUtils.isEmpty(scanStatusText.getText()) ? getResources().getString(R.string.scan_garbage) : scanStatusText.getText().toString();
        if (btnTxt.equals(getResources().getString(R.string.clean_finish_clean))) {
            if (PermissionUtils.isGrantedCleanNecessaryPermission()) {
                if (membershipManager.isMemberShip()){
                    if (guide != null) {
                        guide.dismiss();
                    }
                    PrefsUtil2.getInstance().putBoolean("garbage_auto_click",false);
                    adLoader.setProject(4);
                    adLoader.garbageMemOperations();
                }
            }
        }
    }

    /**
     * Fades a visible view out over 600 ms, then sets it GONE and calls startAutoScanNow; only a
     * call that finds alphaAnimation still null starts a fade, and any running hint animation set
     * is cancelled first.
     */
    private void hideWithAnimation(final View view) {
        if (view == null) return;
        if(view.getVisibility() == View.VISIBLE){
            if(alphaAnimation != null)return;
            if(animationSet != null){
                animationSet.cancel();
            }
            alphaAnimation = new AlphaAnimation(1f,0f);
            alphaAnimation.setDuration(600L);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    startAutoScanNow();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(alphaAnimation);
        }
    }
    /**
     * Shows the view with a 600 ms fade-in and an endless 5 dp vertical bob that reverses every
     * 300 ms; the previous set is cancelled so only one runs.
     */
    private void startHintAnimation(View view){
        if(getContext() == null)return;
        if (view == null)return;
        if(animationSet != null){
            animationSet.cancel();
        }

        view.setVisibility(View.VISIBLE);
        animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setDuration(600L);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);

        float offset = DensityUtils2.dip2px(getContext(),5.0F);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, offset, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * Given to adLoader in onCleanClick; shows the animated size as a three-digit number plus
     * unit.
     */
    public class SizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated float is cut to a whole byte count before formatting.
            float size = (float) animation.getAnimatedValue();
            String sizeStr[] = AppUtil.formetSizeThreeNumberWithUnit(Float.valueOf(size).longValue());
            // 限制刷新频率，大小归零时总是刷新
            if (size == 0 || (System.currentTimeMillis()) - CleanMainFragmentScrollView.this.lastClickTime2 > 50) {
                getScanTimeText(CleanMainFragmentScrollView.this).setText(sizeStr[0]);
                getScanCountView(CleanMainFragmentScrollView.this).setText(sizeStr[1]);
            }
        }
    }

    /**
     * Called from refreshMainView while the antivirus card is highlighted; it sets the antivirus
     * dot's visibility from the "clean_virus_video_switch" preference.
     */
    private void refreshVirusVideoEntry() {
        final boolean isFirstPlayVirusVideo = PrefsUtil2.getInstance().getBoolean("clean_virus_video_switch", false);
        boolean needHideDotVideo = isFirstPlayVirusVideo && !isFirstPlayVirusVideo;
        antivirusDotView.setVisibility(needHideDotVideo ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides the antivirus title text and lock icon and shows its arrow, on each visible resume.
     */
    private void hideVirusVideoIcons() {
        PrefsUtil2.getInstance().getBoolean("clean_virus_video_switch", false);
        antivirusTitleTextView.setVisibility(View.GONE);
        antivirusLockIcon.setVisibility(View.GONE);
        antivirusArrowIcon.setVisibility(View.VISIBLE);
    }

    public static int setCurrentProgress(CleanMainFragmentScrollView fragemnt, int progress) {
        fragemnt.currentProgress = progress;
        return progress;
    }

    /**
     * Lets other classes start the hint bob on an item.
     */
    public static void dispatchItemView(CleanMainFragmentScrollView fragemnt, View itemView) {
        fragemnt.startHintAnimation(itemView);
    }

    /**
     * Used by viewReporter to decide whether a card counts as on screen.
     */
    public static boolean isItemInVisibleArea(CleanMainFragmentScrollView fragemnt, View item) {
        return fragemnt.isViewInsideScroll(item);
    }

    public static boolean setClickReload(CleanMainFragmentScrollView fragemnt, boolean clickReload) {
        fragemnt.clickReload = clickReload;
        return clickReload;
    }

    /**
     * Despite its name, writes initReload, the flag that rotates the float icon on resume.
     */
    public static boolean setAnimating(CleanMainFragmentScrollView fragemnt, boolean initReload) {
        fragemnt.initReload = initReload;
        return initReload;
    }

    /**
     * Starts a clean through AutoSpeedController when shouldAutoSpeed allows it.
     */
    private void cleanIfAutoSpeed() {
        if (shouldAutoSpeed()) {
            AutoSpeedController.getInstance().clean();
        }
    }

    /**
     * The flag is set before cancel because cancelling fires onAnimationEnd, and the heartbeat
     * listener must already see the flag there or it restarts itself.
     */
    private void cancelFadeAnimation() {
        animationCancelled = true;
        Animation animation = circleAnimation;
        if (animation != null) {
            animation.cancel();
        }
    }

   /**
    * Chooses the sticky title's content. With the header stuck: a running scan shows the scanning
    * text, a pending result shows the found size, otherwise the app title; when not stuck the app
    * title always shows. Synchronized so overlapping calls from events and scroll do not
    * interleave strategy changes.
    */
   private synchronized void refreshScanResult() {
       if (isCleaning) {
           if (cleaning) {
               // 显示状态调整为“正在扫描...”
               titleSwitcher.setViewText(HighlightSpans.highPageDefaultlight(getContext(),getResources().getString(R.string.clean_main_toolbar_scaning)));
               // Each branch sets a strategy on cleanFunctionHelper before topPageOperations,
               // which then switches the title pages and fires the page callbacks.
               cleanFunctionHelper.setCurrent(new ProjectThreeStrategy());
               cleanFunctionHelper.topPageOperations();
               junkSizeLayout.setVisibility(View.GONE);
               firstTitleLayout.setVisibility(View.GONE);
               setRightTopTipVisible(6 , false);

           } else if (cleanPending) {
               // 显示发现的垃圾大小
               String[] sizeStr = AppUtil.formetFileSizeArray(scannedGarbageSize);
               String sizeStr1 = getResources().getString(R.string.clean_main_toolbar_junkfind);
               String sizeStr2 = sizeStr[0];
               String sizeStr3 = sizeStr[1];
               String sizeStr4 = getResources().getString(R.string.clean_main_toolbar_junksize);
               titleSwitcher.setViewText(HighlightSpans.highPagelight(getContext(), sizeStr1+ sizeStr2 +sizeStr3+ sizeStr4));
               setRightTopTipVisible(2 , false);

               cleanFunctionHelper.setCurrent(new ProjectFourStrategy());
               cleanFunctionHelper.topPageOperations();
               junkSizeLayout.setVisibility(View.GONE);
               firstTitleLayout.setVisibility(View.VISIBLE);

               UmengAgent.onEvent(UmengAgent.fdypLjCleanShow);
               //上报显示
               if (!isHeaderHidden && getUserVisibleHint()){
                   ReportUtil.reportShow("垃圾清理","顶部吸顶");
               }
           } else {
               if (
                       membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()
               ) {
                   titleSwitcher.setViewText(HighlightSpans.highPageMemlight(getContext(),"清理大师会员版"));
               } else {
                   titleSwitcher.setViewText(HighlightSpans.highPageDefaultlight(getContext(),"清理大师会员版"));
               }
               cleanFunctionHelper.setCurrent(new ResetToOneStrategy());
               cleanFunctionHelper.topPageOperations();
           }
       } else {
           // Members with the necessary permissions get the member highlight style of the title,
           // others the default style.
           if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()
           ) {
               titleSwitcher.setViewText(HighlightSpans.highPageMemlight(getContext(),"清理大师会员版"));
           } else {
               titleSwitcher.setViewText(HighlightSpans.highPageDefaultlight(getContext(),"清理大师会员版"));
           }
           cleanFunctionHelper.setCurrent(new ResetToOneStrategy());
           cleanFunctionHelper.topPageOperations();
       }
    }

    /**
     * Starts cleaning the scanned junk. With adLoader in its cleaning-up state, the member
     * progress view is shown; otherwise CleaningGarbageActivity opens with the scan results.
     * Analytics run on a background task, and members also get the size animation.
     */
    private void onCleanClick() {
        // The first tap on any home icon each day sends one event and stores the time.
        if (!TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_clickicon_home",0))) {
            UmengAgent.onEvent("clean_clickicon_home_ljclean");
            PrefsUtil2.getInstance().putLong("clean_clickicon_home",System.currentTimeMillis());
        }
        cleanPending = false;
       cancelFadeAnimation();
        
        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_CLEAN_FUNC);
        LogUtil2.i(LogUtil2.debugEnabled, "devlog", "MembershipSystemController getTotalSize   " + (GarbageBackScanUtil.getInstance().getTotalSize() - displayedSize));
        // Removes what is being cleaned from the stored back-scan total: 500 MB stored and 120 MB
        // displayed leaves 380 MB.
        GarbageBackScanUtil.getInstance().putTotalSize(GarbageBackScanUtil.getInstance().getTotalSize() - displayedSize);
        if (adLoader.isGarbageCleaningUpState()) {
            bottomPromptContentView.setVisibility(View.GONE);
            bottomPromptContentView.setClickable(false);
            updateTipView(-1,getResources().getString(R.string.clean_mem_grabage_cleaning_up),null);
            // The red progress drawable is used when adLoader flagged a large result, the yellow
            // one otherwise.
            if (adLoader.isRealGarbageSizeRed()) {
                updateProgressDrawable(getResources().getDrawable(R.drawable.mem_garbage_red_progressbar));
            } else {
                updateProgressDrawable(getResources().getDrawable(R.drawable.mem_garbage_yellow_progressbar));
            }
        } else {
            scanCircleView.stopAnim();
            Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_main");
            intent.putExtra("clean_content", "clean_content_garbageClean");
            intent.putExtra("byAutoScan", autoScanStarted);
            intent.putExtra("garbageSize", displayedSize);
            // cardHolder exists here because this clean follows a scan started by startScanTask.
            intent.putExtra("scan_garbage_size", cardHolder.getScanTotalSize());
            intent.putExtra("scan_garbage_item", cardHolder.getScanItems());
            intent.putExtra("clean_garbage_item", cardHolder.getCheckedItems());

            getActivity().startActivity(intent);
        }
        TaskExecutor.executeNormalTask("-CleanMainFragmentScrollView-onClick-1592--", new Runnable() {
            @Override
            public void run() {
                PrefsUtil2.getInstance().putLong("clean_last_cleaning_garbage",System.currentTimeMillis());
                if (isScanningState(CleanMainFragmentScrollView.this)) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_clean");
                    UmengAgent.onEvent("clean_autoscan_autoclean_time");
                } else {
                    UmengAgent.onEvent("clean_clickscan_autoclean_time");
                }
                if (PrefsUtil2.getInstance().getBoolean("clean_thefirst_clean", true)) {
                    PrefsUtil2.getInstance().putBoolean("clean_thefirst_clean", false);
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_thefirst_clean");
                }
                FragmentViewPagerMainActivity.isStarted = false;
                if (cardHolder != null) {
                    cardHolder.onkeyCleanALl(false);
                }

                UmengAgent.onEvent(getActivity(), "c_clean");

                //累计节省垃圾 =增加的累计节省垃圾+以前节省的垃圾
                PrefsUtil2.getInstance().putLong("clean_today_total_clean_garbage",PrefsUtil2.getInstance().getLong("clean_today_total_clean_garbage",0) + getIncreasedSize(CleanMainFragmentScrollView.this));
                // Stores today's day number; refreshMainView compares it for the red and yellow
                // states, and the scan tap uses it to reset the daily total on a new day.
                PrefsUtil2.getInstance().putInt("clean_last_click_clean_garbage",TimeUtils.getTimeByDay());

                if (PrefsUtil2.getInstance().getBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName, true)) {
                    LogUtil2.i(LogUtil2.debugEnabled, "umeng", "新用户首页立即清理点击次数");
                    PrefsUtil2.getInstance().putBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName, false);
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "newuser_syljclean_click");
                }
            }
        });

        // cleanState 0 sends no event; 1, 2 and 3 each send their own click event.
        switch (cleanState) {
            case 1:
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleancan_click");
                break;
            case 2:
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleangreen_click");
                break;
            case 3:
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleanred_click");
                break;
        }
        if (membershipManager.isMemberShip()) {
            LogUtil2.i(LogUtil2.debugEnabled, "devlog", "MembershipSystemController startSizeAnimation   ");
            // (int) animationDelay / 100 is 3000 / 100 = 30 steps for the bar, while the size
            // animation runs from displayedSize over 3000 ms.
            progressBar.setMax((int) animationDelay / 100);
            adLoader.setListener(new SizeUpdateListener(), new ProgressUpdateListener(), new AnimationEndListener());
            adLoader.startSizeAnimation(animationDelay, displayedSize);
        }

    }

    /**
     * With a network: refreshes the cleaning path database at most once per 3 days when storage
     * permission is granted, then sends the scan report; called from the scan-finished background
     * task.
     */
    private void hideMemoryLayout() {
        if (NetworkUtils.hasNetWork()) {
            if (TimeUtils.getShowTimeLimitDay(CleanConfigKeys.updateDbTimeLong, 3) && PermissionUtils.isGrantedStoragePermission()) {
                HttpClientController.getCleanFilePathDb();
            }
            reportScanResult();
        }
    }

    /**
     * The active card's close flag expires after a day, so a card closed yesterday is requested
     * again; the request also needs the "clean_mainpage_active_switch" preference.
     */
    private void requestActiveAd() {
        if (TimeUtils.getShowTimeLimitDay("activeTime",1)){
            PrefsUtil2.getInstance().putBoolean("clean_close_active_key",false);
        }

        if (PrefsUtil2.getInstance().getBoolean("clean_mainpage_active_switch",false) && activeAdHelper != null && !PrefsUtil2.getInstance().getBoolean("clean_close_active_key",false)){
            activeAdHelper.requesBusinessAd(CleanBusinessAdControler.mainPageActiveKey,adListener2);
        }
    }

    /**
     * 50 ms alpha animators on the main button; onScroll plays the fade-out past a small scroll
     * and the fade-in back near the top.
     */
    private void createFadeOutAnimator() {
        animator = ObjectAnimator.ofFloat(topBarLayout, "alpha", 1, 0);
        animator.setDuration(50);
    }

    private void createFadeInAnimator() {
        enterAnimator = ObjectAnimator.ofFloat(topBarLayout, "alpha", 0, 1);
        enterAnimator.setDuration(50);
    }

    /**
     * Registers the cards viewReporter watches; the red packet card is added only if it was
     * inflated before this runs.
     */
    private void initVisibleAreaView() {
        viewReporter = new BottomViewReporter();
        viewReporter.setmIsItemInVisiableArea(new BottomViewReporter.VisibilityChecker() {
            @Override
            public boolean isItemInVisiableArea(View item) {
                return isItemInVisibleArea(CleanMainFragmentScrollView.this,item);
            }
        });

        viewReporter.setBottomViewState(new BottomViewReporter.BottomViewState() {
            @Override
            public int getState() {
                // The reporter's state is adManager's project number, or 0 when there is no
                // controller.
                return getBottomStateController(CleanMainFragmentScrollView.this) != null ? getBottomStateController(CleanMainFragmentScrollView.this).getProject() : 0;
            }
        });
        viewReporter.addView(topBarLayout);
        viewReporter.addView(accelerateItemLayout);
        viewReporter.addView(contentView3);
        viewReporter.addView(bigItemLayout);
        viewReporter.addView(anchorView);
        viewReporter.addView(bottomDivider);
        viewReporter.addView(cleanLayout);
        viewReporter.addView(overlayView);
        viewReporter.addView(contentView2);
        viewReporter.addView(bottomLayout2);
        viewReporter.addView(actionText);
        if (guideLayout != null) {
            viewReporter.addView(guideLayout);
        }
    }

    /**
     * Requests the "cleanmainfloat" ad. A failure hides the float icon. On success the icon list
     * is filtered, the first icon's image is shown, the rotation index resets to 0 and, if the
     * icon is visible, an exposure (statistic type 7) is sent.
     */
    private void hideWxLayout() {
        HttpClientController.requesIdentifytAd("cleanmainfloat", new HttpClientController.RequestResultListener() {
            @Override
            public void onError(Throwable error, boolean isOnCache) {
                if (floatMoveView != null) {
                    floatMoveView.setVisibility(View.GONE);
                }
            }

            @Override
            public <T extends BaseResponseData> void onSuccess(T response) {
                floatInfo = (ADFloatInfo) response;
                if (floatInfo != null) {
                    if (floatInfo.getIconList() != null && floatInfo.getIconList().size() != 0) {
                        // The server sends 1 for true in both reload fields.
                        clickReload = floatInfo.getClickReload() == 1;
                        initReload = floatInfo.getInitReload() == 1;
                        iconIndex = 0;
                        List<ADFloatInfo.IconListBean> removeList = new ArrayList<ADFloatInfo.IconListBean>();
                        for (ADFloatInfo.IconListBean iconBean : floatInfo.getIconList()) {
                            //微信小程序需要判定下是否安装了微信
                            if (iconBean.getWeChatApplet() != null && !AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                                iconBean.setWeChatApplet(null);
                            } else if (iconBean.getWeChatApplet() != null && AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                                // A single image (no comma) wins over the applet icon; a comma
                                // list falls back to the applet icon.
                                if (iconBean.getWeChatApplet().getIcon() != null && !StringUtils.isEmpty(iconBean.getWeChatApplet().getImages()) && !(iconBean.getWeChatApplet().getImages().contains(","))) {
                                    iconBean.setIcon(iconBean.getWeChatApplet().getImages());
                                } else {
                                    if (iconBean.getWeChatApplet().getIcon() != null) {
                                        iconBean.setIcon(iconBean.getWeChatApplet().getIcon());
                                    }
                                }

                                if (iconBean.getWeChatApplet().getName() != null && !StringUtils.isEmpty(iconBean.getWeChatApplet().getTitle())) {
                                    iconBean.setTips(iconBean.getWeChatApplet().getTitle());
                                } else {
                                    if (iconBean.getWeChatApplet().getName() != null) {
                                        iconBean.setTips(iconBean.getWeChatApplet().getName());
                                    }
                                }
                            } else if (iconBean.getIconType() == 4 && !AppUtil.hasInstalled(iconBean.getWakePackname())) {
                                //要唤醒的应用没有安装则不显示
                                removeList.add(iconBean);
                            }
                        }
                        if (removeList.size() > 0) {
                            floatInfo.getIconList().removeAll(removeList);
                        }
                        if (floatInfo.getIconList() != null && floatInfo.getIconList().size() != 0) {
                            String icons = floatInfo.getIconList().get(0).getIcon();
                            // For "a.png,b.png" only "a.png" is shown; an icon string starting
                            // with a comma gives index 0, and no image is set.
                            if (!StringUtils.isEmpty(icons) && icons.contains(",")) {
                                int index = icons.indexOf(",");
                                if (index > 0) {
                                    String imagesStr = icons.substring(0, index);
                                    if (floatMoveView != null) {
                                        floatMoveView.setImageResorce(imagesStr);
                                    }
                                }
                            } else {
                                if (floatMoveView != null) {
                                    floatMoveView.setImageResorce(icons);
                                }
                            }
                            PrefsUtil2.getInstance().putInt("icon_ad", 0);
                            if (floatMoveView != null && floatMoveView.getVisibility() == View.VISIBLE) {
                                // 浮标广告显现上报
                                HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(), "" + floatInfo.getIconList().get(iconIndex).getIconName(), "" + floatInfo.getIconList().get(iconIndex).getPageKey(), "" + floatInfo.getIconList().get(iconIndex).getClassCode(), 7, "" + floatInfo.getIconList().get(iconIndex).getId(),0);
                            }
                        }
                    }
                }
            }
        });

    }

    private void showJunkGuide() {
        if (guide != null && guide.isShowing()) {
            return;
        }
        boolean isShow = PrefsUtil2.getInstance().getBoolean("clean_news_home_smectite", false);

        GuideBuilder builderInter = new GuideBuilder();
        // The "clean_news_home_smectite" preference switches the guide between
        // tap-anywhere-positive without auto dismiss, and the opposite.
        builderInter.setTargetView(garbageImageView).setAlpha(150).setAutoDismiss(!isShow).
                setHighTargetPadding(DensityUtils2.dip2px(CleanAppApplication.getInstance(), 50.0f))
                .setHighTargetMarginTop(DensityUtils2.dip2px(CleanAppApplication.getInstance(), 56.0f))
                .setClickFullPositive(isShow)
                .setHighTargetGraphStyle(1)
                .setTypeId("junk");

        builderInter.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                MainFuncGuideController.handGuideReady = false;
                ReportUtil.reportShow("垃圾清理", "首次引导");
            }

            @Override
            public void onDismiss() {
                setGuide(CleanMainFragmentScrollView.this, (Guide) null);
            }
        });

        // Positive presses the main button and drops the guide; negative only logs and may offer
        // the widget.
        MainJunkComponent component = new MainJunkComponent(new ComponentClickListener() {
            @Override
            public void onPositive() {
                ReportUtil.reportClick("垃圾清理", "首次引导");
                getTopLayout(CleanMainFragmentScrollView.this).performClick();
                if (getGuide(CleanMainFragmentScrollView.this) != null) {
                    getGuide(CleanMainFragmentScrollView.this).dismiss();
                    setGuide(CleanMainFragmentScrollView.this, (Guide) null);
                }
                UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking1Click);
            }

            @Override
            public void onNavigative() {
                UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking1Close);
                if (getWidgetController(CleanMainFragmentScrollView.this) != null
                        && getWidgetController(CleanMainFragmentScrollView.this).isNeedWidgetShow(new WidgetCallback())) {
                    getWidgetController(CleanMainFragmentScrollView.this).showWidget();
                }
            }
        }, isShow);

        builderInter.addComponent(component);
        // The guide is built and stored before the suppression check, so guide can hold an unshown
        // guide; isFuncGuideShowing then returns false.
        guide = builderInter.createGuide();
        // When checkPermission says guides must stay hidden, nothing is shown and the shown flag
        // is not recorded, so the guide can be tried again.
        if (checkPermission()) {
            return;
        }
        if (null != getActivity()) {
            guide.show(getActivity());
        }
        UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking1Show);
        PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", true);
    }

    /**
     * Same pattern as showJunkGuide, but highlights the toolbar area with rounded corners, and its
     * positive action also scrolls to the button 200 ms later.
     */
    private void showJunkTopGuide() {
        if (guide != null && guide.isShowing()) {
            return;
        }
        boolean isShow = PrefsUtil2.getInstance().getBoolean("clean_news_home_smectite", false);

        GuideBuilder builderInter = new GuideBuilder();
        builderInter.setTargetView(bottomCardContainer).setAlpha(150).setHighTargetCorner(20).setAutoDismiss(!isShow)
                .setClickFullPositive(isShow)
                .setHighTargetGraphStyle(0).setTypeId("junkTop");
        builderInter.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                ReportUtil.reportShow("垃圾清理", "首次引导");
                MainFuncGuideController.handGuideReady = false;
            }

            @Override
            public void onDismiss() {
                setGuide(CleanMainFragmentScrollView.this, (Guide) null);
            }
        });

        MainItemComponent component = new MainItemComponent(false, 2, new ComponentClickListener() {
            @Override
            public void onPositive() {
                ReportUtil.reportClick("垃圾清理", "首次引导");
                getTopLayout(CleanMainFragmentScrollView.this).performClick();
                if (getGuide(CleanMainFragmentScrollView.this) != null) {
                    getGuide(CleanMainFragmentScrollView.this).dismiss();
                    setGuide(CleanMainFragmentScrollView.this, (Guide) null);
                }

                if (null != scrollView) {
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != scrollView) {
                                scrollView.smoothScrollToClick();
                            }
                        }
                    }, 200);
                }
                UmengAgent.onEvent(CleanMainFragmentScrollView.this.getContext(), UmengAgent.ljCleanMasking2Click);
            }

            @Override
            public void onNavigative() {
                UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking2Close);
                if (getWidgetController(CleanMainFragmentScrollView.this) != null) {
                    LogUtil2.i(LogUtil2.isDebug, "devtester", "CleanWidgetIntentUtils isNeedWidgetShow start 6 ");
                    if (getWidgetController(CleanMainFragmentScrollView.this).isNeedWidgetShow(new WidgetCallback())) {
                        getWidgetController(CleanMainFragmentScrollView.this).showWidget();
                    }
                }

            }
        }, isShow);

        builderInter.addComponent(component);
        guide = builderInter.createGuide();

        if (checkPermission()) {
            return;
        }
        if (null != getActivity()) {
            guide.show(getActivity());
        }
        UmengAgent.onEvent(getContext(), UmengAgent.ljCleanMasking2Show);
        PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", true);
    }

    /**
     * Highlights the memory speed card; its dismissal also loads any active card image deferred by
     * showRequestSuccess.
     */
    private void showMemoryGuide() {

        if (guide != null && guide.isShowing()) {
            return;
        }
        boolean isShow = PrefsUtil2.getInstance().getBoolean("clean_news_home_smectite", false);

        GuideBuilder builderInter = new GuideBuilder();
        builderInter.setTargetView(accelerateItemLayout).setAlpha(150).setHighTargetCorner(20).setAutoDismiss(!isShow).setClickFullPositive(isShow)
                .setHighTargetGraphStyle(0).setTypeId("memory");
        builderInter.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                MainFuncGuideController.handGuideReady = false;
            }

            @Override
            public void onDismiss() {
                setGuide(CleanMainFragmentScrollView.this, (Guide) null);
                if (MainFuncGuideController.isMainActiveItemReady) {

                    ImageHelper.displayImageWithNoCacheNoPlaceHolder(getActiveItemImage(CleanMainFragmentScrollView.this),
                            activeItemImageUrl, CleanAppApplication.getInstance(), adDataInfo, CleanBusinessAdControler.mainPageActiveKey);
                    MainFuncGuideController.isMainActiveItemReady = false;
                }
            }
        });


        // isTop is true when the card's centre lies in the lower half of the screen. Screen 2000
        // px, card top 1200 and height 200: 1200 + 100 = 1300 ≥ 1000, so isTop is true.
        int itemGuideMargin = accelerateItemLayout.getHeight() / 2;
        boolean isTop;
        int[] location = new int[2];
        accelerateItemLayout.getLocationOnScreen(location);
        int height = ScreenUtil.getScreenHeight(getContext());
        if (location[1] + itemGuideMargin >= (height / 2)) {
            isTop = true;
        } else {
            isTop = false;
        }

        MainItemComponent component = new MainItemComponent(isTop, 0, new ComponentClickListener() {
            @Override
            public void onPositive() {
                getTopDivider(CleanMainFragmentScrollView.this).performClick();
                if (getGuide(CleanMainFragmentScrollView.this) != null) {
                    getGuide(CleanMainFragmentScrollView.this).dismiss();
                }
                UmengAgent.onEvent(getContext(), UmengAgent.memoryMaskingClick);
            }

            @Override
            public void onNavigative() {
                UmengAgent.onEvent(getContext(), UmengAgent.memoryMaskingClose);
            }
        }, isShow);

        builderInter.addComponent(component);
        guide = builderInter.createGuide();
        if (checkPermission()) {
            return;
        }
        if (null != getActivity()) {
            guide.show(getActivity());
        }
        UmengAgent.onEvent(getContext(), UmengAgent.memoryMaskingShow);
        PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_memory_guide", true);
    }

    // Steps the displayed junk size toward the scanned total while scanning, then settles on the final value
    private void animateTotalSize() {
        // Runs on startScanTask's background thread; every size update goes to the main thread as
        // message 20 carrying a two-element number and unit array, and no view is touched here.
        SystemClock.sleep(500);
        while (scanning) {
            // scannedSize is the size the display counts toward. It is snapshotted so one pass
            // uses a single target even if the scan updates it meanwhile.
            long target = scannedSize;
            long diff = target - displayedSize;
            long step = 0L;
            if (scannedSize - displayedSize > 0) {
                // A pass moves in up to 29 steps of diff / 30, 80 ms apart. Target 30 MiB from 0:
                // step 1 MiB, 29 steps reach 29 MiB, then the value snaps to 30 MiB. Steps of 10
                // bytes or less, or a stop request, end the pass early.
                step = diff / 30;
            }
            int i = 29;
            while (i > 0) {
                if (step <= 10L) {
                    break;
                } else if (FragmentViewPagerMainActivity.isStarted) {
                    break;
                }
                i--;
                displayedSize += step;
                Message message = mainHandler.obtainMessage();
                message.what = 20;
                message.obj = AppUtil.formetFileSizeArray(displayedSize);
                mainHandler.sendMessage(message);
                SystemClock.sleep(80);
            }
            // A stop request (isStarted) leaves the loop without snapping to the target; the
            // closing count-up below still runs.
            if (FragmentViewPagerMainActivity.isStarted) {
                break;
            }
            displayedSize = target;

            Message message = mainHandler.obtainMessage();
            message.what = 20;
            message.obj = AppUtil.formetFileSizeArray(displayedSize);
            mainHandler.sendMessage(message);
            SystemClock.sleep(50);
        }
        // After scanOver, the rest is spread over 19 steps of temp / 20, 30 ms apart, then
        // snapped: temp 2000 gives 19 steps of 100 to 1900, and the snap adds the last 100.
        long temp = scannedSize - displayedSize;

        long stepSmall = 0L;
        if (temp > 0) {
            int step = 20;
            stepSmall = temp / step;
        }
        int i = 19;
        while (i > 0) {
            i--;
            displayedSize += stepSmall;
            Message message = mainHandler.obtainMessage();
            message.what = 20;
            message.obj = AppUtil.formetFileSizeArray(displayedSize);
            mainHandler.sendMessage(message);
            SystemClock.sleep(30);

        }

        displayedSize = scannedSize;
        Message message = mainHandler.obtainMessage();
        message.what = 20;
        message.obj = AppUtil.formetFileSizeArray(displayedSize);
        mainHandler.sendMessage(message);

        // Message 21 arrives 50 ms after the last size message and performs the scan-finished
        // handling; then a media scan broadcast is sent.
        mainHandler.sendEmptyMessageDelayed(21, 50);

        sendSdcardScanFileBroadcast(getActivity());
    }

    /**
     * Opens the red packet migration tip once, when "clean_redpacket_mine" is set and the tip has
     * not been recorded yet.
     */
    private void showGuideDialog() {
        boolean clean_redpacket_mine = PrefsUtil2.getInstance().getBoolean("clean_redpacket_mine", false);
        boolean if_gaide_dialog = PrefsUtil2.getInstance().getBoolean("clean_redpacket_migration_interface", false);
        LogUtil2.i(LogUtil2.isDebug, LogUtil2.TAG, "CleanMainFragmentScrollView-showRedPacketView - " + clean_redpacket_mine + "--" + if_gaide_dialog);
        if (clean_redpacket_mine && !if_gaide_dialog) {
            PrefsUtil2.getInstance().putBoolean("clean_redpacket_migration_interface", true);
            startActivity(new Intent(getContext(), RedPacketMigrationTipsActivity.class));
        }
    }

    /**
     * Same pattern as showMemoryGuide, but for the wx card, with component type 1 and its own
     * shown preference.
     */
    private void showWxGuide() {
        if (guide != null && guide.isShowing()) {
            return;
        }
        boolean isShow = PrefsUtil2.getInstance().getBoolean("clean_news_home_smectite", false);

        GuideBuilder builderInter = new GuideBuilder();
        builderInter.setTargetView(contentView3).setAlpha(150).setHighTargetCorner(20).setAutoDismiss(!isShow)
                .setHighTargetGraphStyle(0)
                .setClickFullPositive(isShow)
                .setTypeId("wx");
        builderInter.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                MainFuncGuideController.handGuideReady = false;
            }

            @Override
            public void onDismiss() {
                LogUtil2.i(LogUtil2.isDebug, "GuideInfo", "CleanMainFragmentScrollView---onDismiss----4122--  MainFuncGuideController.isMainActiveItemReady = " + MainFuncGuideController.isMainActiveItemReady);
                LogUtil2.i(LogUtil2.isDebug, "devtester", "CleanMainFragmentScrollView---onDismiss----4388--  activeItemImageUrl = " + activeItemImageUrl);

                if (MainFuncGuideController.isMainActiveItemReady) {
                    ImageHelper.displayImageWithNoCacheNoPlaceHolder(getActiveItemImage(CleanMainFragmentScrollView.this),
                            activeItemImageUrl, CleanAppApplication.getInstance(), adDataInfo, CleanBusinessAdControler.mainPageActiveKey);
                    MainFuncGuideController.isMainActiveItemReady = false;
                }
                setGuide(CleanMainFragmentScrollView.this, (Guide) null);
            }
        });
        int itemGuideMargin = contentView3.getHeight() / 2;
        boolean isTop = false;
        int[] location = new int[2];
        contentView3.getLocationOnScreen(location);
        int height = ScreenUtil.getScreenHeight(getContext());
        LogUtil2.i(LogUtil2.isDebug, "GuideInfo", "CleanMainFragmentScrollView---showMemoryGuide----3896--  isTop = " + isTop);
        if (location[1] + itemGuideMargin >= (height / 2)) {
            isTop = true;
        } else {
            isTop = false;
        }

        MainItemComponent component = new MainItemComponent(isTop, 1, new ComponentClickListener() {
            @Override
            public void onPositive() {
                getBottomDivider(CleanMainFragmentScrollView.this).performClick();
                if (getGuide(CleanMainFragmentScrollView.this) != null) {
                    getGuide(CleanMainFragmentScrollView.this).dismiss();
                }
                UmengAgent.onEvent(getContext(), UmengAgent.wxMaskingClick);
            }

            @Override
            public void onNavigative() {
                UmengAgent.onEvent(getContext(), UmengAgent.wxMaskingClose);
            }
        }, isShow);

        builderInter.addComponent(component);
        guide = builderInter.createGuide();
        if (checkPermission()) {
            return;
        }
        if (null != getActivity()) {
            guide.show(getActivity());
        }
        UmengAgent.onEvent(getContext(), UmengAgent.wxMaskingShow);
        PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_wx_guide", true);
    }

    /**
     * Starts an automatic scan only when nothing is scanning, cleaning or pending, the last clean
     * is over 1800000 ms (30 minutes) old and storage permission is granted; a clean 20 minutes
     * ago starts nothing.
     */
    private void autoScanIfNeeded() {
        isPaused = false;
        if (!scanning && !cleaning && !cleanPending) {

            long lastCleanTime = PrefsUtil2.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastCleanTime > 1800000) {
                if (PermissionUtils.isGrantedStoragePermission()) {
                    autoScanStarted = true;
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan");
                    resetAndStartScan();
                }
            }
        }
    }

    /**
     * Stamps the click time and count, clears the stop flag and the total, sets the button to the
     * stop label and builds a fresh scan controller. The background task sends message 22 (start
     * the scan on the main thread), sets scanning and then blocks in animateTotalSize until the
     * scan ends.
     */
    private void startScanTask() {
        PrefsUtil2.getInstance().putLong("clean_click_sacn_btn", System.currentTimeMillis());
        PrefsUtil2.getInstance().putInt("clean_click_sacn_btn_number", PrefsUtil2.getInstance().getInt("clean_click_sacn_btn_number", 0) + 1);
        FragmentViewPagerMainActivity.isStarted = false;
        scannedSize = 0;
        updateTipView(-1, CleanAppApplication.getInstance().getResources().getString(R.string.clean_stop_clean), null);
        // This fragment serves as both scan listeners, so increaseSize and scanOver arrive here.
        cardHolder = garbageScanController = new GarbageScanController(getActivity(), this, this);
        TaskExecutor.executeNormalTask("cp db", new Runnable() {
            @Override
            public void run() {
                LogUtil2.i(LogUtil2.isDebug, LogUtil2.TAG, "CleanMainFragmentScrollView-run-1754-");
                mainHandler.sendEmptyMessage(22);
                // scanning must be true before refreshJunkView, because animateTotalSize loops
                // only while it is set.
                scanning = true;
                refreshJunkView(CleanMainFragmentScrollView.this);
                LogUtil2.i(LogUtil2.isDebug, LogUtil2.TAG, "CleanMainFragmentScrollView-run-1759-");
            }
        });
    }

    /**
     * Puts the page into the scanning look and then starts the scan; cleaning goes true and the
     * pending result is dropped.
     */
    private void resetAndStartScan() {

        PrefsUtil2.getInstance().putBoolean("garbage_auto_click", false);

        cleaning = true;
        cleanPending = false;

        // The text, displayedSize and scannedSize are zeroed together so the count-up starts from
        // 0 B.
        sizeValueText.setText("0");
        sizeUnitText.setText("B");
        displayedSize = 0;
        scannedSize = 0;
        refreshScanResult();
        cancelFadeAnimation();
        setTopIcon(0, null);

        // The skin needs activity resources, so it is applied only while the fragment is added.
        if (isAdded()) {
            updateTipView(getActivity().getResources().getColor(R.color.clean_main_btn_txt_orange), getResources().getString(R.string.clean_stop_clean),
                    CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
        }

        scanCircleView.setColor(2);
        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
        mainCenterText.setVisibility(View.GONE);
        scanLayout.setVisibility(View.VISIBLE);

        actionText3.setText(CleanAppApplication.getInstance().getString(R.string.clean_scaning));
        actionText3.setVisibility(View.VISIBLE);
        actionText3.setClickable(false);
        scanCircleView.setVisibility(View.VISIBLE);
        scanCircleView.startAnim();
        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SCAN_FUNC);
        UmengAgent.onEvent(CleanAppApplication.getInstance(), "r_scan");
        // The first scan per app version sends one new-user event.
        if (PrefsUtil2.getInstance().getBoolean("clean_first_scan_clean_buttom" + CleanAppApplication.versionName, true)) {
            PrefsUtil2.getInstance().putBoolean("clean_first_scan_clean_buttom" + CleanAppApplication.versionName, false);
            UmengAgent.onEvent(CleanAppApplication.getInstance(), "newuser_ljclean_click");
        }
        startScanTask();
    }

    private void trackAppInstall() {
        // Sends the analytics library's app installation event.
        SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", null);
    }

    /**
     * Applies the member logo and title colour to the toolbar.
     */
    private void applyToolbarTheme() {
        arrowIcon.setBackground(getResources().getDrawable(R.drawable.home_toolbar_mem_logo));
        bannerText.setTextColor(getResources().getColor(R.color.title_head_mem_color));
    }

    private void updateVideoEntry() {
        // The picture-restore card follows the "clean_xchf_video_switch" preference.
        if (PrefsUtil2.getInstance().getBoolean("clean_xchf_video_switch", false)) {
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    private void updateBonusEntry() {
        // The red packet card shows when the "clean_net_qhbsq" switch is on and the config flag is
        // not set; tapping the card sets that flag, so the card is hidden on the next run of this
        // method.
        boolean isQhbsq = PrefsUtil2.getInstance().getBoolean("clean_net_qhbsq", false);
        boolean isHbtxState = PrefsUtil2.getConfigPrefsUtil().getBoolean("clean_hbtx_jlvideo", false);
        if (isQhbsq && !isHbtxState) {
            initRedPacketEntry();
        } else if (guideLayout != null) {
            guideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (adManager != null) {
            adManager.removeListener(adListener);
        }
        if (adHelper != null) {
            adHelper = null;
        }
        if (activeAdHelper != null) {
            activeAdHelper = null;
        }
        if (scanCircleView != null) {
            scanCircleView.stopAnim();
        }
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
        if (cardHolder!=null){
            cardHolder.release();
        }
        if (cardHolder!=null){
            cardHolder.clearListener();
        }
        if (dialog!=null) {
            dialog.dismiss();
        }
        if(adListener != null){
            adListener = null;
        }
        if(adLoader != null){
            adLoader.removeListener(cacheListener);
        }
        adLoader.cancelAnimation();
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        cleanPending = false;
        cancelFadeAnimation();
    }

    public void onEventMainThread(CleanEventBusEntity cleanEventBusEntity) {
        // The event is removed as sticky first, so it is not delivered again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(cleanEventBusEntity);
        if (cleanEventBusEntity != null) {
            LogUtil2.info(LogUtil2.TAG,LogUtil2.MODULE,"CleanMainFragmentScrollView-onEventMainThread-1435-- "+cleanEventBusEntity.getKey());
            if ("member_orderstatus_success".equals(cleanEventBusEntity.getKey())) {
                String comeFrom = cleanEventBusEntity.getIntent().getStringExtra("clean_comefrom");
                Integer packageType = cleanEventBusEntity.getIntent().getIntExtra("package_type", -1);
                if ("come_from_me".equals(comeFrom) ||"come_from_single_dialog_wx".equals(comeFrom)|| "come_from_expire".equals(comeFrom)
                        || "come_from_trial_use".equals(comeFrom) || "come_from_single_dialog_pic".equals(comeFrom)) {
                    AppUtil appUtil = new AppUtil();
                    appUtil.showPaySuccessDialog(getContext(), packageType);
                }
            } else if ("clean_member_info_update".equals(cleanEventBusEntity.getKey())) {
                // A membership change re-runs the auto clean, auto speed, toolbar theme and title
                // logic; page project 1 moves to project 5 with its strategy.
                autoStartGarbageClean();
                cleanIfAutoSpeed();
                applyToolbarTheme();
                refreshScanResult();
                if (1 == cleanFunctionHelper.getProject()){
                    cleanFunctionHelper.setProject(5);
                    cleanFunctionHelper.setCurrent(new ProjectFiveStrategy());
                    cleanFunctionHelper.topPageOperations();
                }

                // A non-member whose button still shows the member details label is sent back to
                // the orange scan state.
                if (!membershipManager.isMemberShip()) {
                    String currentText = scanStatusText.getText().toString();
                    if (!TextUtils.isEmpty(currentText) && (getString(R.string.clean_mem_grabage_details).equals(currentText))) {
                        setTopIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_skin));
                        mainCenterText.setText(textProvider.getMainCenterOrangeRandomText());
                        updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange),
                                getResources().getString(R.string.scan_garbage), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));

                    }
                }
            } else if ("clean_rewad_video_finish".equals(cleanEventBusEntity.getKey())) {
                String key = cleanEventBusEntity.getIntent().getStringExtra("key_for_full_ad_code");
                LogUtil2.info(LogUtil2.TAG, LogUtil2.MODULE, "CleanMainFragmentScrollView-KEY_FOR_FULL_AD_CODE-1435-- " + key);
            } else if ("app_redpacket_migration".equals(cleanEventBusEntity.getKey())) {
                showGuideDialog();
            } else if ("main_show_green_btn".equals(cleanEventBusEntity.getKey())) {
                if (cleanEventBusEntity.getIntent()!=null && cleanEventBusEntity.getIntent().getExtras()!=null) {
                    String comeFrom = cleanEventBusEntity.getIntent().getExtras().getString("clean_comefrom", "");
                    String content = cleanEventBusEntity.getIntent().getExtras().getString("clean_content", "");
                    LogUtil2.info(LogUtil2.TAG, LogUtil2.MODULE, "CleanMainFragmentScrollView widget " + content);
                    // A finished junk clean shows the cleaned state and stores the time that
                    // drives the one-minute, ten-minute and thirty-minute checks elsewhere.
                    if ("clean_comefrom_clean_finish".equals(comeFrom)) {
                        if ("clean_content_garbageClean".equals(content)) {
                            //清理完成 展示已清理
                            cleanPending = false;
                            cancelFadeAnimation();
                            showCleanedState();

                            PrefsUtil2.getInstance().putLong("clean_cleaned_in_half_minutes",System.currentTimeMillis());

                            if (membershipManager.isMemberShip()) {
                                updateTipView(-1,getResources().getString(R.string.clean_mem_grabage_details),
                                        CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                            } else {
                                updateTipView(-1,
                                        getResources().getString(R.string.scan_garbage),  CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                            }
                        } else if ("clean_content_memoryClean".equals(content)) {
                            widgetManager.setCleanContentMemoryclean(true);
                        }
                    }
                }
            } else if ("app_close_win_clear".equals(cleanEventBusEntity.getKey())) {
                // A close-window clear cancels the pending widget message 48; its finish event
                // sends 48 again while the page is visible and not paused.
                mainHandler.removeMessages(48);
            } else if ("app_close_win_clear_finish".equals(cleanEventBusEntity.getKey())) {
                if (getUserVisibleHint()&&!isHeaderHidden) {
                    mainHandler.removeMessages(48);
                    mainHandler.sendEmptyMessage(48);
                }
            } else if ("auto_speed_success".equals(cleanEventBusEntity.getKey())){
                refreshMainView();
            }
        }
    }

    @Override
    public void onPause() {
        viewReporter.reset();
        comeFromTag = true;
        isHeaderHidden = true;
        mainHandler.removeMessages(48);

        //暂停时隐藏广告关闭按钮和活动容器
        if (adHelper != null && adIcon != null && popText != null && adIcon.getVisibility() == View.VISIBLE) {
            if (adCloseImage!=null){
                adCloseImage.setVisibility(View.GONE);
            }
            if (activeAdContainer!=null){
                activeAdContainer.setVisibility(View.GONE);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil2.info(LogUtil2.TAG, "InitTime", "CleanMainFragmentScrollView---onResume ---- 1244 -- "+this.userVisible+" -- "+(System.currentTimeMillis() - CleanAppApplication.startTime));

        if (getUserVisibleHint() && !firstPageReported) {
            UmengAgent.onEvent("clean_firstpage_shows");
            firstPageReported = true;
        }

        isHeaderHidden = false;
        if (isFirstLoad) {
            isFirstLoad = false;
            return;
        }
        if (getUserVisibleHint()) {
            loadMemoryInfo();
            refreshRecommendClear();
            autoStartGarbageClean();
            updateBonusEntry();
            hideVirusVideoIcons();
            updateVideoEntry();
        }
        // Auto speed is attempted on every resume; shouldAutoSpeed itself requires visibility.
        cleanIfAutoSpeed();
        hasSetVisible = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (homeBackDialog!=null) {
            homeBackDialog.nextPermission();
        }

        HintColorManager.getInstance().reset();
        mainHandler.sendEmptyMessage(49);
        TaskExecutor.executeNormalTask("permission alive", new PermissionCheckRunnable(this));

        if (getUserVisibleHint() && comeFromTag) {
            if (floatMoveView != null && floatMoveView.getVisibility() == View.VISIBLE) {
                updateFloatIcon(autoScanPending);
                autoScanPending = false;
            }
            if (adHelper != null && adIcon != null && adIcon.getVisibility() == View.VISIBLE) {
                adHelper.dealBusinessAdShowStatus(false,CleanBusinessAdControler.mainPageKey,adIcon,popText,adDataInfo);
                adHelper.setViewStatues(true,adIcon,popText);
            }
            if (adHelper != null) {
                adHelper.setViewStatues(true,adIcon,popText);
            }

            if (PrefsUtil2.getInstance().getBoolean("clean_mainpage_active_switch",false)){
                if (activeAdHelper!=null && !PrefsUtil2.getInstance().getBoolean("clean_close_active_key",false)) {
                    if (activeLayout.getVisibility()==View.VISIBLE) {
                        activeAdHelper.dealBusinessAdShowStatus(false, CleanBusinessAdControler.mainPageActiveKey);
                        activeAdHelper.setViewStatues(true);
                    }
                }
            }

            if (PrefsUtil2.getInstance().getBoolean("clean_tt_game_key",false)&& Build.VERSION.SDK_INT > 20) {
                if (gameAdHelper!=null && gameAdHelper.getCurrentBuinessInfo()!=null) {
                    gameAdHelper.dealBusinessAdShowStatus(false, BusinessAdController2.selfAdKey);
                    gameAdHelper.setViewStatues(true);
                }
            }
            comeFromTag = false;
        }

        // refreshMainView is skipped during a scan so it does not overwrite the scan's colours.
        if(!scanning&&headerLayout!=null) {
            refreshMainView();
        }

        if (sizeText!=null){
            sizeText.setText(textProvider.getNetAccelerateRandomText());
        }
        refreshScanResult();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //始终保存空的状态
        Bundle bundle = new Bundle();
        // super writes into a fresh Bundle, so outState stays untouched and no view state is
        // restored later.
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onScroll(int l, int t) {
        reportEntranceExposure();

        if (t > innerLayout.getHeight() / 40) {
            if (!animator.isRunning()) {
                if (topBarLayout.getAlpha() != 0) {
                    enterAnimator.cancel();
                    animator.start();
                }
            }
        } else {
            if (!enterAnimator.isRunning()) {
                if (topBarLayout.getAlpha() != 1) {
                    animator.cancel();
                    enterAnimator.start();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(BounceZoomScrollView view, int scrollState) {
        LogUtil2.info(LogUtil2.TAG, "wanghai", "CleanMainFragmentScrollView---onScrollStateChanged----348--  scrollState = " + scrollState);
        // State 0 reports the cards on screen; other states do nothing.
        switch (scrollState) {
            case 0:
                viewReporter.reportViews(getUserVisibleHint());
                break;
            default:
        }
    }

    @Override
    public void onScrollStickChange(boolean isStick) {
        isCleaning = isStick;
        refreshScanResult();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void scanOver() {
        scanning = false;
    }

    public void sendSdcardScanFileBroadcast(Context context) {
        // Below API 19 a media-mounted broadcast is sent, otherwise a scan-file broadcast, both
        // for the external storage root; a failure, including a missing activity, is caught and
        // printed.
        Intent sdCardFinishIntent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            sdCardFinishIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
        } else {
            sdCardFinishIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        }
        try {
            Uri uri = Uri.parse("file://" + ((Environment.getExternalStorageDirectory()).getAbsolutePath()));
            sdCardFinishIntent.setData(uri);
            getActivity().sendBroadcast(sdCardFinishIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag picks the slot. Non-self tags act only for the active key, and a null bean hides it.
     * selfAdKey inflates and fills the game card, or hides it for null; repeated calls rely on
     * initGameEntry's try and catch around the inflate.
     */
    public void setGameCenterAppearance(String tag,ADFloatInfo.IconListBean iconBeanData) {

        if (!BusinessAdController2.selfAdKey.equals(tag)) {
            if (CleanBusinessAdControler.mainPageActiveKey.equals(tag)) {
                if (iconBeanData==null) {
                    activeLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }else {
                    activeLayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);

                    ImageHelper.displayImage(activeIcon,iconBeanData.getIcon(), R.drawable.clean_tt_game_icon,getActivity());
                    activeTitle.setText(iconBeanData.getIconName());
                    activeContent.setText(iconBeanData.getAdDesc());
                    if (!TextUtils.isEmpty(iconBeanData.getTips())) {
                        activeRedPointView.setVisibility(View.VISIBLE);
                        activeRedPointView.setText(iconBeanData.getTips());
                    }else{
                        activeRedPointView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (iconBeanData != null) {
                initGameEntry();
                gameLayout.setVisibility(View.VISIBLE);
                ImageView iv_picture = (ImageView) obtainView(R.id.iv_item_main_tt_game_pic);
                TextView tv_title = (TextView) obtainView(R.id.tv_item_main_tt_game_title);
                TextView tv_content = (TextView) obtainView(R.id.iv_item_main_tt_game_content);
                TextView tv_red_pot = (TextView) obtainView(R.id.tv_red_point_gamecenter);
                ImageHelper.displayImage(iv_picture,iconBeanData.getIcon(), R.drawable.clean_tt_game_icon,getActivity());
                tv_title.setText(iconBeanData.getIconName());
                if (!TextUtils.isEmpty(iconBeanData.getTips())) {
                    tv_red_pot.setVisibility(View.VISIBLE);
                    tv_red_pot.setText(iconBeanData.getTips());
                }else{
                    tv_red_pot.setVisibility(View.GONE);
                }
                tv_content.setText(iconBeanData.getAdDesc());
            } else {
                if (gameLayout != null) {
                    gameLayout.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Gives the top pop 48 dp of right padding when leadMore is false and the protection card is
     * not gone, and zero otherwise; padding is touched only when it differs, so repeated calls do
     * nothing.
     */
    public void setMarginRightForPop(boolean leadMore){
        View rl_all_main_top_pop = obtainView(R.id.rl_all_main_top_pop);

        if (rl_all_main_top_pop!=null) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_all_main_top_pop.getLayoutParams();
            if (!leadMore && bottomLayout2.getVisibility()!=View.GONE) {
                int marginRight = DensityUtils2.dip2px(getContext(), 48);
                if (rl_all_main_top_pop.getPaddingRight()!=marginRight) {
                    rl_all_main_top_pop.setPadding(0, 0, DensityUtils2.dip2px(getContext(), 48), 0);
                    rl_all_main_top_pop.setLayoutParams(layoutParams);
                }
            } else {
                if (rl_all_main_top_pop.getPaddingRight()!=0) {
                    rl_all_main_top_pop.setPadding(0, 0, 0, 0);
                    rl_all_main_top_pop.setLayoutParams(layoutParams);
                }
            }
            LogUtil2.debug(LogUtil2.TAG, "wanghai", "CleanMainFragmentScrollView---setMarginRightForPop ---- 984 -- rl_all_main_top_pop.getPaddingRight() = "+rl_all_main_top_pop.getPaddingRight());
        }
    }

    /**
     * 重置当前引导的已展示标记并关闭引导
     */
    public void reverGuide() {
        // junk and junkTop share the junk preference, so either resets it.
        if (guide != null){
            if ("junk".equals(guide.getTypeId())) {
                PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", false);
            } else if ("junkTop".equals(guide.getTypeId())) {
                PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", false);
            } else if ("memory".equals(guide.getTypeId())) {
                PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_memory_guide", false);
            } else if ("wx".equals(guide.getTypeId())) {
                PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_wx_guide", false);
            }
            guide.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil2.info(LogUtil2.TAG, "InitTime", "CleanMainFragmentScrollView---setUserVisibleHint  " + isVisibleToUser);
        //展示的过程中
        if (isVisibleToUser) {
            //重新上报出现的条目
            if (viewReporter!=null) {
                viewReporter.reportViews(getUserVisibleHint());
            }

            if (sizeText!=null){
                sizeText.setText(textProvider.getNetAccelerateRandomText());
            }

            if (mainHandler==null) {
                mainHandler = new MainHandler(this);
            }

            //首页展示
            if (!firstPageReported) {
                UmengAgent.onEvent("clean_firstpage_shows");
                firstPageReported = true;
            }

            if (isResumed() && isAdded()) {
                loadMemoryInfo();
                refreshRecommendClear();
                autoStartGarbageClean();
                updateBonusEntry();
                hideVirusVideoIcons();
            }
            // hasSetVisible is cleared by onResume, which decides whether auto speed is tried
            // here.
            if (!hasSetVisible) {
                cleanIfAutoSpeed();
            }
            CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_PAGE_CLICK_ALL);
            LogUtil2.info(LogUtil2.TAG, "GuideInfo", "CleanMainFragmentScrollView---setUserVisibleHint----1423--  showGuide = " + guideStep);
            if (widgetManager != null) {
                LogUtil2.info(LogUtil2.TAG, "wanghai", "CleanWidgetIntentUtils isNeedWidgetShow start 4 ");
                if (widgetManager.isNeedWidgetShow(new WidgetCallback())) {
                    widgetManager.showWidget();
                }
            }
        }

        if (isFirstLoad) {
            isFirstLoad = false;
            return;
        }
        if (isVisibleToUser  && isResumed()) {

            if (comeFromTag) {
                if (floatMoveView != null && floatMoveView.getVisibility() == View.VISIBLE) {
                    // false means this rotation follows the clickReload flag rather than
                    // initReload.
                    updateFloatIcon(false);
                }

                if (adHelper != null && popText != null && adIcon.getVisibility() == View.VISIBLE) {
                    adHelper.dealBusinessAdShowStatus(false, CleanBusinessAdControler.mainPageKey, adIcon, popText, adDataInfo);
                    adHelper.setViewStatues(true, adIcon, popText);
                }

                if (PrefsUtil2.getInstance().getBoolean("clean_mainpage_active_switch",false)){
                    if (activeAdHelper!=null && !PrefsUtil2.getInstance().getBoolean("clean_close_active_key",false)) {
                        activeAdHelper.dealBusinessAdShowStatus(false, CleanBusinessAdControler.mainPageActiveKey);
                        activeAdHelper.setViewStatues(true);
                    }
                }

                if (PrefsUtil2.getInstance().getBoolean("clean_tt_game_key",false)&&Build.VERSION.SDK_INT > 20) {
                    if (gameAdHelper!=null && gameAdHelper.getCurrentBuinessInfo()!=null) {
                        gameAdHelper.dealBusinessAdShowStatus(false,BusinessAdController2.selfAdKey);
                        gameAdHelper.setViewStatues(true);
                    }
                }
                comeFromTag = false;
            } else {

                if (adHelper != null && adIcon.getVisibility() == View.VISIBLE) {
                    adHelper.ShowAdEvent(CleanBusinessAdControler.mainPageKey);
                }

                // The float icon exposure (statistic type 7) is sent only when iconIndex points
                // inside the current list.
                if (floatInfo != null && floatInfo.getIconList() != null && floatInfo.getIconList().size() > 0
                        && iconIndex < floatInfo.getIconList().size() && floatMoveView.getVisibility() == View.VISIBLE) {
                    HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                            floatInfo.getIconList().get(iconIndex).getIconName()+"","" + floatInfo.getIconList().get(iconIndex).getPageKey(),
                            floatInfo.getIconList().get(iconIndex).getClassCode()+"",
                            7,""+floatInfo.getIconList().get(iconIndex).getId(),0);
                }
            }
        }
    }

    /**
     * Passed to WidgetManager.isNeedWidgetShow; its callback only logs.
     */
    public class WidgetCallback implements WidgetManager.Callback {

        @Override
        public void CallbackShowWidget() {
            LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "CleanWidgetIntentUtils CleanMainFragmentScrollView CallbackShowWidget ");

        }
    }

    private void doHandlerMsg(Message msg) {

        // Messages that arrive after the activity is gone are dropped.
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 20:
                // Only a two-element array is applied, as number and unit.
                String arr[] = (String[]) msg.obj;
                if (arr != null && arr.length == 2) {
                    sizeValueText.setText(arr[0]);
                    sizeUnitText.setText(arr[1]);
                }
                break;
            case 21: {


                // Scan finished: marks it, clears the sticky flag, shows the detail link, and
                // starts the heartbeat for non-members.
                cleanFinished = true;
                isCleaning = false;

                actionText3.setVisibility(View.VISIBLE);


                if (!membershipManager.isMemberShip()) {
                    showMemberPrompt();
                }

                FragmentViewPagerMainActivity.isStarted = false;
                adLoader.setRealGarbageSizeRed(false);
                // Under 10 bytes, a random amount is added: (3 to 11) << 20 bytes plus 20 to 2019
                // bytes. With 5 and 100 drawn, 5 × 1048576 + 100 + 20 = 5242900 bytes is shown,
                // and garbageDetailsSkipped is set.
                if (scannedSize < 10L) {
                    scannedSize += ((long) (new Random().nextInt(9) + 3) << 20) + new Random().nextInt(2000) + 20;
                    garbageDetailsSkipped = true;
                    displayedSize = scannedSize;
                    LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "CleanMainFragmentScrollView-doHandlerMsg-267--" + scannedSize);

                    String[] sArr = AppUtil.formetFileSizeArray(displayedSize);
                    if (sArr != null && sArr.length == 2) {
                        sizeValueText.setText(sArr[0]);
                        sizeUnitText.setText(sArr[1]);
                    }
                    actionText3.setClickable(false);

                    actionText3.setText(CleanAppApplication.getInstance().getString(R.string.clean_finish_done1));
                    if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication.getInstance().getResources().getString(R.string.clean_mem_grabage_cleaning_up), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                        updateProgressDrawable(getResources().getDrawable(R.drawable.mem_garbage_yellow_progressbar));

                    } else {
                        updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                    }
                    setTopIcon(R.drawable.bg_main_scroll_header_orange, null);
                    mainCenterText.setText(textProvider.getMainCenterYellowRandomText());
                    scanCircleView.setColor(2);
                } else {
                    // scannedSize >> 20 is whole MiB: over 300 and under 600 gives yellow, over
                    // 600 red with the red flag set in adLoader, and anything else (including
                    // exactly 300 or 600) orange; 450 MiB is yellow and 700 MiB red.
                    if ((scannedSize >> 20 > 300) && (scannedSize >> 20 < 600)) {
                        if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {//会员中心的清理小按钮也是会员提示文案
                            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication.getInstance().getResources().getString(R.string.clean_mem_grabage_cleaning_up), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                            updateProgressDrawable(getResources().getDrawable(R.drawable.mem_garbage_yellow_progressbar));

                        } else {
                            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                        }

                        setTopIcon(0, null);
                        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                        mainCenterText.setText(textProvider.getMainCenterYellowRandomText());
                        scanCircleView.setColor(2);
                    } else if (scannedSize >> 20 > 600) {
                        if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {
                            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_red), CleanAppApplication.getInstance().getResources().getString(R.string.clean_mem_grabage_cleaning_up), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
                            updateProgressDrawable(getResources().getDrawable(R.drawable.mem_garbage_red_progressbar));

                        } else {
                            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_red), CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
                        }

                        adLoader.setRealGarbageSizeRed(true);
                        setTopIcon(0, null);
                        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_red);
                        mainCenterText.setText(textProvider.getMainCenterRedRandomText());
                        scanCircleView.setColor(3);
                    } else {
                        scanCircleView.setColor(2);
                        if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {
                            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication.getInstance().getResources().getString(R.string.clean_mem_grabage_cleaning_up), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                            updateProgressDrawable(getResources().getDrawable(R.drawable.mem_garbage_yellow_progressbar));

                        } else {
                            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication.getInstance().getResources().getString(R.string.clean_finish_clean), CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                        }
                        setTopIcon(0, null);
                        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                        mainCenterText.setText(textProvider.getMainCenterOrangeRandomText());
                    }
                    // Members with permissions do not get the details link; others get a clickable
                    // check-details link.
                    if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {
                        actionText3.setVisibility(View.GONE);
                    } else {
                        actionText3.setVisibility(View.VISIBLE);
                        actionText3.setClickable(true);

                        actionText3.setText(CleanAppApplication.getInstance().getString(R.string.check_garbage_detail));
                    }
                }

                scanCircleView.scanFinish();

                // The widget check, the scan report and the last scan time are done on a
                // background task.
                TaskExecutor.executeNormalTask("_do_scan_over_background_", new Runnable() {
                    @Override
                    public void run() {

                        if (getWidgetController(CleanMainFragmentScrollView.this) != null) {
                            LogUtil2.i(LogUtil2.DEBUG, "mainlog", "CleanWidgetIntentUtils isNeedWidgetShow start 2 ");
                            if (getWidgetController(CleanMainFragmentScrollView.this).isNeedWidgetShow(new WidgetCallback())) {
                                getWidgetController(CleanMainFragmentScrollView.this).showWidget();
                            }
                        }

                        resetMemoryState(CleanMainFragmentScrollView.this);
                        PrefsUtil2.getInstance().putLong("clean_last_scan_time", System.currentTimeMillis());
                    }
                });

                // Members store the size for the back scan and post "garbage_back_scan_finish";
                // others store the total with a 2000 argument.
                if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    LogUtil2.i(LogUtil2.DEBUG, "mainlog", "MembershipSystemController putTotalSize  " + displayedSize);
                    PrefsUtil2.getAdPrefsUtil().putLong("clean_last_garbage_back_scan_size", displayedSize);
                    EventBus.getDefault().post(new CleanEventBusEntity("garbage_back_scan_finish"));

                } else {
                    GarbageBackScanUtil.getInstance().putTotalSize(displayedSize, 2000L);
                }

                refreshScanResult();

                // Members hand the clean to adLoader with project 4; a junk tap saved by
                // CloseWinController is replayed by pressing the main button.
                if (PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    if (membershipManager.isMemberShip()) {
                        adLoader.setProject(4);
                        adLoader.garbageMemOperations();
                    }
                    if (CloseWinController.junkClicked) {
                        CloseWinController.junkClicked = false;
                        topBarLayout.performClick();
                    }
                }
                break;
            }
            case 22: {
                LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "CleanMainFragmentScrollView-doHandlerMsg-260-");
                // Zeroes the size display and starts the scan on the main thread from level 0.
                sizeValueText.setText("0");
                sizeUnitText.setText("B");
                if (cardHolder != null) {
                    cardHolder.scanGarbage(0);
                }
                break;
            }
            case 24: {
                showViewAnim();
                break;
            }
            case 36: {
                // Hides the top-right pop, which is scheduled 5 s after it was shown.
                if (activeAdContainer != null) {
                    adCloseImage.setVisibility(View.GONE);
                    activeAdContainer.setVisibility(View.GONE);
                    isTopRightPopVisible = false;
                }
                LogUtil2.d(LogUtil2.DEBUG, "mainlog", "CleanMainFragmentScrollView---doHandlerMsg ---- 376 -- isTopRightPopVisiable = " + isTopRightPopVisible);
                break;
            }

            case 37: {
                LogUtil2.i(LogUtil2.DEBUG, "mainlog", "CleanMainFragmentScrollView---doHandlerMsg ---- 381 -- ");

                if (accelerateIcon != null) {
                    // The rocket drawable is reset and started, since an AnimationDrawable does
                    // not play until start is called.
                    accelerateIcon.setImageResource(R.drawable.anim_memory_rock_yellow);//重新设置动画
                    AnimationDrawable animationDrawable = (AnimationDrawable) accelerateIcon.getDrawable();
                    animationDrawable.start();
                }

                break;
            }

            case 38: {
                try {
                    // Shows the home back permission dialog when the page is visible, the host is
                    // the pager activity and its back dialog is not open; any exception is
                    // printed.
                    if (getUserVisibleHint()) {
                        if (getActivity() != null) {

                            if (getActivity() instanceof FragmentViewPagerMainActivity) {
                                if (!((FragmentViewPagerMainActivity) getActivity()).isHomeOnBackDialogShowing()) {
                                    LogUtil2.i(LogUtil2.DEBUG, "mainlog", "CleanHomeOnbackController CleanHomeOnCloseDialog isHomeOnBackDialogShowing out");
                                    mainHandler.removeMessages(48);
                                    homeBackDialog = new DalmeLiaPermissionDialog(getContext());
                                    homeBackDialog.setOnDismiss(new DalmeLiaPermissionDialog.DismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---onDismiss----440--  MainFuncGuideController.isReadyJunkGuideByCloseDialog  = " + MainFuncGuideController.junkGuideEnabled);
                                            LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---onDismiss----440--  MainFuncGuideController.isReadyWxGuideByCloseDialog  = " + MainFuncGuideController.memoryGuideShown);
                                        }
                                    });
                                    homeBackDialog.show();
                                } else {
                                    LogUtil2.i(LogUtil2.DEBUG, "mainlog", "CleanHomeOnbackController CleanHomeOnCloseDialog isHomeOnBackDialogShowing enter");
                                    DalmeLiaController.isDalmeLia = false;
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            }

            case 39: {
                LogUtil2.i(LogUtil2.DEBUG, "mainlog", "CleanMainFragmentScrollView memory_finish ");
                // Chooses the bottom prompt: an optimisable size with the continue label, or the
                // available space with the clean label, and records the choice in
                // AppUtil.optimizeFlag.
                if (AppUtil.isOptimizeStorage()) {
                    AppUtil.optimizeFlag = true;
                    bottomPromptContentView.setText(String.format(Locale.getDefault(), getString(R.string.clean_bottom_prompt_content), AppUtil.getOptimizeStorageSize()));
                    actionText.setText(R.string.clean_finish_continue_cleanup);
                } else {
                    AppUtil.optimizeFlag = false;
                    bottomPromptContentView.setText(String.format(Locale.getDefault(), getString(R.string.clean_bottom_prompt_content_optimize), AppUtil.getOptimizeStorageAvailable()));
                    actionText.setText(R.string.clean_finish_clean);
                }
                break;
            }

            case 40: {

                if (getContext() == null) {
                    return;
                }
                // arg1: 1 junk guide, 2 memory guide, 3 wx guide
                int arg = msg.arg1;
                LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---doHandlerMsg---- MSG_GUIDE 473--   arg = " + arg);

                clearGuideState();

                // A suppressed guide is dropped entirely.
                if (checkPermission()) return;

                boolean dialogShowing = isDialogShowing();
                LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---doHandlerMsg----569--   = ");
                // With the back permission dialog open, junk and wx requests leave a
                // MainFuncGuideController flag and return without showing.
                if (dialogShowing) {
                    if (arg == 1) {
                        MainFuncGuideController.junkGuideEnabled = true;
                    } else if (arg == 3) {
                        MainFuncGuideController.memoryGuideShown = true;
                    }


                    return;

                }

                // While the scroll view is not idle, each guide type leaves its own flag and
                // returns.
                if (scrollView.getScrollState() != 0) {
                    LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---doHandlerMsg----599--  scrollview is buzy!!");
                    if (arg == 1) {
                        MainFuncGuideController.wxGuideShown = true;
                        return;
                    } else if (arg == 2) {
                        MainFuncGuideController.picGuideShown = true;
                        return;
                    } else if (arg == 3) {
                        MainFuncGuideController.antivirusGuideShown = true;
                        return;
                    }
                }
                boolean accelerateItemInside = true;
                // Memory and wx guides need their card fully inside the visible band; otherwise a
                // flag is left and nothing is shown.
                if ((arg == 2)) {
                    accelerateItemInside = isViewInsideScroll(accelerateItemLayout);
                    if (!accelerateItemInside) {

                        MainFuncGuideController.picGuideShown = true;
                        return;
                    }
                }
                boolean contentView3Inside = true;
                if ((arg == 3)) {
                    contentView3Inside = isViewInsideScroll(contentView3);
                    if (!contentView3Inside) {

                        MainFuncGuideController.antivirusGuideShown = true;
                        return;
                    }
                }

                if (arg == 1 || arg == 3 || arg == 2) {
                    MainFuncGuideController.handGuideReady = true;
                }
                if (arg == 1) {
                    // Members never see the junk guide; it is only marked as shown.
                    if (membershipManager.isMemberShip()) {
                        PrefsUtil2.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", true);
                    } else {
                        if (isScanning) {
                            showJunkTopGuide();
                        } else {
                            showJunkGuide();
                        }
                    }

                } else if (arg == 2) {
                    showMemoryGuide();
                } else if (arg == 3) {
                    showWxGuide();
                }
                break;
            }
            case 41: {
                if (checkPermission()) return;

                // Reads both arguments for the log; nothing else happens here.
                int arg = msg.arg1;
                int position = msg.arg2;
                LogUtil2.i(LogUtil2.DEBUG, "GuideInfo", "CleanMainFragmentScrollView---doHandlerMsg----578--  MSG_REP_ANIM   func = " + arg);

                break;
            }

            case 32: {

                // Shows the float icon image at iconIndex, using the first entry of a comma list.
                ADFloatInfo.IconListBean iconListBean = floatInfo.getIconList().get(iconIndex);

                String icons = iconListBean.getIcon();

                if (!StringUtils.isEmpty(icons) && icons.contains(",")) {

                    int i = icons.indexOf(",");

                    if (i > 0) {
                        String firstIcon = icons.substring(0, i);
                        floatMoveView.setImageResorce(firstIcon);
                    }
                } else {
                    floatMoveView.setImageResorce(icons);
                }


                break;
            }

            // Shows the home widget when WidgetManager says it is needed.
            case 48: {
                if (widgetManager != null) {
                    LogUtil2.i(LogUtil2.DEBUG, "mainlog", "CleanWidgetIntentUtils isNeedWidgetShow start 3 ");
                    if (widgetManager.isNeedWidgetShow(new WidgetCallback())) {
                        widgetManager.showWidget();
                    }
                }
                break;
            }

            // Reports the cards now on screen, sent on each resume.
            case 49: {
                viewReporter.reportViews(getUserVisibleHint());
                break;
            }

        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Calls AppUtil.getMemoryPer each time the page becomes invisible.
        AppUtil.getMemoryPer();
    }

    public void onEventMainThread(CleanCancelGuideEvent event) {

        if (event != null && guide != null) {
            int tag = event.tag;
            if (tag == 2) {
                if ("junk".equals(guide.getTypeId()) || "junkTop".equals(guide.getTypeId())) {
                    guide.dismiss();
                }
            } else if (tag == 1) {
                if ("memory".equals(guide.getTypeId())) {
                    guide.dismiss();
                }
            } else if (tag == 3) {
                if ("wx".equals(guide.getTypeId())) {
                    guide.dismiss();
                }
            }
        }
    }

    public void onEventMainThread(OnBackInfo event) {
        // funcId 1 acts on the junk button by its label; 2 to 6 press the speed, wx, video,
        // antivirus and net accelerate cards, and the tags set before pressing tell onClick the
        // tap came from the back window.
        if (event != null) {
            if (event.funcId == 1) {
                String mainBtnText;
                if (TextUtils.isEmpty(scanStatusText.getText())) {
                    mainBtnText = getResources().getString(R.string.scan_garbage);
                } else {
                    mainBtnText = scanStatusText.getText().toString();
                }
                if (mainBtnText.equals(getResources().getString(R.string.clean_finish_button))) {//扫描结束，状态是清理完成
                    showCleanedState();
                    FragmentViewPagerMainActivity.isStarted = false;
                    scanStatusText.setText(getResources().getString(R.string.scan_garbage));
                    Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_onback");
                    intent.putExtra("clean_content", "clean_content_garbageClean");
                    intent.putExtra("byAutoScan", autoScanStarted);
                    intent.putExtra("garbageSize", scannedSize);
                    getActivity().startActivity(intent);
                } else if (mainBtnText.equals(getResources().getString(R.string.scan_garbage)) ||
                        mainBtnText.equals(getResources().getString(R.string.clean_start_clean))) {
                    autoScanStarted = false;
                    long lastCleanedTime = PrefsUtil2.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
                    if (System.currentTimeMillis() - lastCleanedTime < DateUtils.MINUTE_IN_MILLIS) {
                        LogUtil2.i(LogUtil2.DEFAULT_TAG, LogUtil2.UMENG_TAG, "CleanMainFragmentScrollView-onClick-1952-oneMin-" + (System.currentTimeMillis() - lastCleanedTime));
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "ljclean_continuous_click");
                        Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_main");
                        intent.putExtra("clean_content", "clean_content_garbageClean");
                        intent.putExtra("byAutoScan", autoScanStarted);
                        intent.putExtra("garbageSize", scannedSize);
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), CleaningGarbageActivity.class);
                        // nextInt(2017) gives 0 to 2016, so the size is 483 to 2499 MiB: a draw of
                        // 17 gives 500 × 1048576 = 524288000 bytes.
                        long size = (long) new Random().nextInt(2017) + 483;
                        size = size * 1048576;
                        LogUtil2.i(LogUtil2.DEFAULT_TAG, "devtester", "CleanMainFragmentScrollView---onEventMainThread ---- 1874 -- size = " + size);
                        intent.putExtra("garbageSize", size);
                        intent.putExtra("clean_comefrom", "clean_comefrom_onback");
                        intent.putExtra("clean_content", "clean_content_garbageClean");
                        intent.putExtra("clean_action", "scanAndClean");
                        // Scan extras are added only when a scan controller exists.
                        if (cardHolder != null) {
                            intent.putExtra("scan_garbage_size", cardHolder.getScanTotalSize());
                            intent.putExtra("scan_garbage_item", cardHolder.getScanItems());
                            intent.putExtra("clean_garbage_item", cardHolder.getCheckedItems());
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else if (mainBtnText.equals(getResources().getString(R.string.clean_stop_clean))) {//停止扫描
                    // Setting isStarted makes animateTotalSize stop counting, and the label
                    // changes so the next tap cleans.
                    FragmentViewPagerMainActivity.isStarted = true;

                    updateTipView(-1, getResources().getString(R.string.clean_finish_clean), null);
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "c_stopscan");
                } else if (mainBtnText.equals(getResources().getString(R.string.clean_finish_clean))) {
                    // The clean path mirrors onCleanClick, using scannedSize for the size and
                    // cleanStage for the final analytics switch.
                    if (!TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_clickicon_home", 0))) {
                        UmengAgent.onEvent("clean_clickicon_home_ljclean");
                        PrefsUtil2.getInstance().putLong("clean_clickicon_home", System.currentTimeMillis());
                    }

                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_CLEAN_FUNC);

                    scanCircleView.stopAnim();
                    GarbageBackScanUtil.getInstance().putTotalSize(GarbageBackScanUtil.getInstance().getTotalSize() - scannedSize);

                    Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_onback");
                    intent.putExtra("clean_content", "clean_content_garbageClean");
                    intent.putExtra("byAutoScan", autoScanStarted);
                    intent.putExtra("garbageSize", scannedSize);
                    intent.putExtra("scan_garbage_size", cardHolder.getScanTotalSize());
                    intent.putExtra("scan_garbage_item", cardHolder.getScanItems());
                    intent.putExtra("clean_garbage_item", cardHolder.getCheckedItems());
                    getActivity().startActivity(intent);
                    TaskExecutor.executeNormalTask("-CleanMainFragmentScrollView-onClick-1592--", new Runnable() {

                        @Override
                        public void run() {
                            PrefsUtil2.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
                            if (isScanningState(CleanMainFragmentScrollView.this)) {
                                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_clean");
                            }

                            if (PrefsUtil2.getInstance().getBoolean("clean_thefirst_clean", true)) {
                                PrefsUtil2.getInstance().putBoolean("clean_thefirst_clean", false);
                                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_thefirst_clean");
                            }

                            FragmentViewPagerMainActivity.isStarted = false;

                            if (cardHolder != null) {
                                cardHolder.onkeyCleanALl(false);
                            }

                            UmengAgent.onEvent(getActivity(), "c_clean");
                            PrefsUtil2.getInstance().putLong("clean_today_total_clean_garbage", PrefsUtil2.getInstance().getLong("clean_today_total_clean_garbage", 0L) + getIncreasedSize(CleanMainFragmentScrollView.this));
                            PrefsUtil2.getInstance().putInt("clean_last_click_clean_garbage", TimeUtils.getTimeByDay());


                            if (PrefsUtil2.getInstance().getBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName, true)) {
                                LogUtil2.i(LogUtil2.DEFAULT_TAG, "umeng", "新用户首页立即清理点击次数");
                                PrefsUtil2.getInstance().putBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName, false);
                                UmengAgent.onEvent(CleanAppApplication.getInstance(), "newuser_syljclean_click");
                            }
                        }
                    });

                    switch (cleanStage) {
                        case 1:
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleancan_click");
                            break;
                        case 2:
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleangreen_click");
                            break;
                        case 3:
                            UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_ljcleanred_click");
                            break;
                    }
                }
            } else if (event.funcId == 2) {
                accelerateItemLayout.setTag("clean_comefrom_onback");
                accelerateItemLayout.performClick();
            } else if (event.funcId == 3){
                contentView3.performClick();
            } else if (event.funcId == 4){
                bigItemLayout.setTag("clean_comefrom_onback");
                bigItemLayout.performClick();
            } else if (event.funcId == 5){
                anchorView.setTag("clean_comefrom_onback");
                anchorView.performClick();
            } else if (event.funcId == 6){
                cleanLayout.performClick();
            }
        }
    }

    //更新清理大小
    public void onEventMainThread(CleanGarbageSizeInfo event) {
        // Applies a size sent by another screen: both totals take it, the controller refreshes its
        // item lists, and the colours follow it.
        scannedSize = event.getGarbageSize();
        cardHolder.collectionItems();
        displayedSize = event.getGarbageSize();
        if (scannedSize != 0) {
            // Under 300 MiB and up to 600 MiB give the same orange look; over 600 MiB is red, so
            // 700 MiB turns the header red.
            if (scannedSize >> 20 < 300) {
                updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null,
                        CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                setTopIcon(0, null);

                headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                mainCenterText.setText(textProvider.getMainCenterOrangeRandomText());
                scanCircleView.setColor(2);
            } else if (scannedSize >> 20 <= 600) {
                updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null,
                        CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                setTopIcon(0, null);

                headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                mainCenterText.setText(textProvider.getMainCenterOrangeRandomText());
                scanCircleView.setColor(2);
            } else {
                updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_red), null,
                        CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
                setTopIcon(0, null);
                mainCenterText.setText(textProvider.getMainCenterRedRandomText());
                headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_red);
                scanCircleView.setColor(3);
            }

            Message msg = mainHandler.obtainMessage();
            msg.what = 20;
            msg.obj = AppUtil.formetFileSizeArray(scannedSize);
            mainHandler.sendMessage(msg);

        } else {
            // A zero size shows the cleaned state with the scan label.
            showCleanedState();
            updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), getResources().getString(R.string.scan_garbage),
                    CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
        }

    }

    public void onEventMainThread(OnelevelGarbageInfo event) {
        // Updates the scan controller's list entry with the same garbage type and app name:
        // removed when the event says so, otherwise replaced by the event.
        if (cardHolder != null) {
            for (int i = 0; i < cardHolder.allGarbage.size(); i++) {
                OnelevelGarbageInfo listItem = cardHolder.allGarbage.get(i);
                if (listItem.getGarbagetype().equals(event.getGarbagetype()) && listItem.getAppGarbageName().equals(event.getAppGarbageName())) {
                    if (event.isRemoved()) {
                        cardHolder.allGarbage.remove(listItem);
                    } else {
                        //需要更新该条垃圾
                        cardHolder.allGarbage.set(i, event);
                    }
                }
            }

        }
    }

    public void onEventMainThread(final EventToPermission eventToPermission) {
        // Makes the next resume or visibility change skip its refresh.
        isFirstLoad = true;
    }

    private void requestPermissions(int type) {
        // Sends the device profile and install event, then a one-time cohort event: first for
        // users without necessary permissions, later once, after at least a day, when they have
        // been granted.
        DeviceProfileReporter.profileSet();
        trackAppInstall();

        //未授权需要权限时
        if (!PermissionUtils.isGrantedCleanNecessaryPermission() && !PrefsUtil2.getInstance().getBoolean(UmengAgent.nonNecessaryNewUsers)) {
            UmengAgent.onEvent(UmengAgent.nonNecessaryNewUsers);
            PrefsUtil2.getInstance().putBoolean(UmengAgent.nonNecessaryNewUsers, true);
            UmengAgent.putUmengLastTime(UmengAgent.nonNecessaryNewUsers);
        } else if (PermissionUtils.isGrantedCleanNecessaryPermission() && UmengAgent.isUmengLastTimeAfterOneDay(UmengAgent.nonNecessaryNewUsers)
                && !PrefsUtil2.getInstance().getBoolean(UmengAgent.homeNecessaryAfter) && PrefsUtil2.getInstance().getBoolean(UmengAgent.nonNecessaryNewUsers)) {
            UmengAgent.onEvent(UmengAgent.homeNecessaryAfter);
            PrefsUtil2.getInstance().putBoolean(UmengAgent.homeNecessaryAfter, true);
        }

        // The activity SDK is initialised once, and the desktop icon helper learns whether the
        // phone permission was granted, on a background task.
        BackTaskUtil.addBackTask("-CleanSplashActivity-requestLocationPermission-258-- ", new Runnable() {
            @Override
            public void run() {
                if (!ActiveSdk.initialized) {
                    ActiveSdk.getInstance(CleanAppApplication.getInstance()).init(CleanAppApplication.getInstance(), CleanAppApplication.getPhoneSubInfoProvider());
                    ActiveSdk.getInstance(CleanAppApplication.getInstance()).registerBoratcast();
                }

                if (PermissionUtils.isGrantedPhonePermission()) {
                    DesktopIconHelper.onAfferPermission(CleanAppApplication.getInstance());
                } else {
                    DesktopIconHelper.onAfferPermissionNotGranted(CleanAppApplication.getInstance());
                }
            }
        });
    }

    /**
     * Applet entries open the applet. classCode 1 opens the browser (a start failure is ignored);
     * others open the in-app web page with share and company extras. A click statistic of type 5
     * follows; the URL is read from floatInfo at iconIndex, the same entry the caller passes.
     */
    private void openIconAction(int classCode, Context context, ADFloatInfo.IconListBean iconListBean, CleanSelfUserInfo minfo, int wxNeedLogin) {
        if (iconListBean != null) {
            if (iconListBean.getWeChatApplet() != null) {
                AppUtil.openSmallApp(context, iconListBean.getWeChatApplet().getRawID(), iconListBean.getWeChatApplet().getDeeplink());
            } else {
                if (classCode == 1) {
                    Intent downLoadIntent = new Intent(Intent.ACTION_VIEW);
                    downLoadIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    downLoadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    downLoadIntent.setData(Uri.parse(floatInfo.getIconList().get(iconIndex).getWebUrl()));
                    try {
                        startActivity(downLoadIntent);
                    } catch (Exception e) {
                    }
                } else {
                    BrowserDataInfo brow = new BrowserDataInfo();
                    brow.setShowShareIcon(iconListBean.getIsShare());
                    brow.setShareTitle(iconListBean.getShareTitle());
                    brow.setShareImageUrl(iconListBean.getShareImage());
                    brow.setShareDesc(iconListBean.getShareDesc());
                    brow.setShareTip(iconListBean.getShareTip());
                    brow.setClassCode(iconListBean.getClassCode());
                    brow.setInfoId(iconListBean.getId());
                    Intent intentToBrowser = new Intent();
                    intentToBrowser.putExtra("webView", floatInfo.getIconList().get(iconIndex).getWebUrl());
                    intentToBrowser.putExtra("clean_data", brow);
                    intentToBrowser.putExtra("clean_browser_company_fullname", iconListBean.getCompanyFullName());
                    intentToBrowser.putExtra("clean_browser_company_shortname", iconListBean.getCompanyShortName());
                    intentToBrowser.putExtra("clean_browser_company_tel", iconListBean.getCompanyTel());
                    intentToBrowser.putExtra("clean_web_is_support_cpc_enter_ad", iconListBean.getAdOfEnter());
                    intentToBrowser.putExtra("clean_web_is_support_cpc_back_ad", iconListBean.getAdOfExit());
                    intentToBrowser.putExtra("supportDeeplink", true);
                    if (wxNeedLogin == 1) {
                        intentToBrowser.putExtra("clean_browser_need_wx_login", true);
                    }
                    WebActionHandler.getInstance().openUrl(getActivity(), intentToBrowser);
                }
            }

            HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                    floatInfo.getIconList().get(iconIndex).getIconName(), floatInfo.getIconList().get(iconIndex).getPageKey(),
                    floatInfo.getIconList().get(iconIndex).getClassCode(), 5, "" + floatInfo.getIconList().get(iconIndex).getId(), 0);
        }
    }

    /**
     * True only when the whole view lies between the header's bottom and the scroll view's bottom.
     * With bounds 200 and 1800: a view at 300 of height 200 is inside, one at 1700 of height 200
     * ends at 1900 and is not.
     */
    private boolean isViewInsideScroll(View view) {
        int[] headerPosition = new int[2];
        headerView.getLocationOnScreen(headerPosition);
        int maxHeight = headerPosition[1] + headerView.getHeight();

        int[] scanLayoutPosition = new int[2];
        srlTest.getLocationOnScreen(scanLayoutPosition);
        int minHeight = scanLayoutPosition[1] + srlTest.getHeight();

        int[] position = new int[2];
        view.getLocationOnScreen(position);
        if (position[1] >= maxHeight && position[1] + view.getHeight() <= minHeight) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {


        // Without an activity the tap is only tracked.
        if (getActivity() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (bgImage != null) {
            bgImage.clearAnimation();
        }
        switch (v.getId()) {

            case R.id.cleanapp_iv_market:
                UmengAgent.onEvent2KeyCount(getContext(), UmengAgent.qxjsClicks, UmengAgent.paramKeyManufacture,
                        CleanAppApplication.deviceManufacturer, UmengAgent.paramKeyModel,
                        CleanAppApplication.deviceModel);

               
                ReportUtil.reportClick("实时保护", "首页右上角权限警示");

                // Trial or expired users stop here after the analytics, on this and the other
                // feature cases.
                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                Intent permissionIntent = new Intent(getContext(), CleanPermissionRepairActivity.class);
                startActivity(permissionIntent);
                break;

            case R.id.rl_main_pop:
                // The pop forwards to the ad icon when the ad views exist, and to the market image
                // otherwise.
                if (isViewsReady()) {
                    adIcon.performClick();
                } else {
                    if (bgImage != null) {
                        bgImage.performClick();
                    }
                }
                break;

            case R.id.iv_main_business:
                if (adHelper != null && adIcon != null
                        && popText != null) {

                    adHelper.ClickAdDealData(getActivity(),
                            CleanBusinessAdControler.mainPageKey, adIcon,
                            popText, adDataInfo);

                }
                if (activeAdContainer != null) {
                    activeAdContainer.setVisibility(View.GONE);
                    adCloseImage.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_item_main_goto_active:
                // Closing the active card is saved, and the card slides out before being hidden;
                // requestActiveAd brings it back after a day.
                PrefsUtil2.getInstance().putBoolean("clean_close_active_key", true);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_left_380);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        getContentLayout(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
                        getDivider(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                activeLayout.startAnimation(animation);
                break;

            case R.id.ly_item_main_active:
                if (PrefsUtil2.getInstance().getBoolean("clean_mainpage_active_switch", false)) {
                    if (activeAdHelper != null) {
                        activeAdHelper.ClickAdDealData(getActivity(), CleanBusinessAdControler.mainPageActiveKey);
                    }
                }
                break;

            case R.id.include_topbarView:
            case R.id.tv_toolbar_clean:
                // A title-bar tap presses the main button only while a result is pending and the
                // header is stuck; the page always scrolls to the button 200 ms later.
                if (cleanPending) {
                    if (isCleaning) {
                        ReportUtil.reportClick("垃圾清理" , "顶部吸顶");
                        UmengAgent.onEvent(getContext(), UmengAgent.topBarCleanClick);
                        topBarLayout.performClick();
                    }
                }
                if (scrollView != null) {
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollView != null) {
                                scrollView.smoothScrollToClick();
                            }
                        }
                    }, 200);
                }
                break;

            case R.id.bottom_recommend_clear:
            case R.id.bottom_recommend_clear_layout:
                // Fast repeats are only tracked; otherwise the home controller handles the
                // recommendation and the event records which prompt was shown.
                if (AppUtil.isMemGarFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                adManager.recommendClear();
                if (AppUtil.optimizeFlag) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.bottonKjWarningContinueClick);
                } else {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.bottonKjWarningCleanupClick);
                }
                break;

            case R.id.rl_item_main_content_big: {
                // The feature items share this pattern: throttle fast clicks, then send the user
                // to the permission screen (request code defaultRequestCode, with this item's id) while the clean
                // permissions are missing. The storage and phone checks only log which permission
                // was lacking.
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_big,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey,UmengAgent.videoSpecialClean);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey,UmengAgent.videoSpecialClean);
                    }
                    break;
                }
                ReportUtil.reportClick("短视频清理" , "清理首页");

                CleanFuncRecordUtils.recordFuncClick(4);
                CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SHORTVIDEO_GARBAGE_FUNC);

                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }

                if (PrefsUtil2.getInstance().getBoolean("clean_news_homepage_videoclean_click" + CleanAppApplication.versionName, true)) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_news_homepage_videoclean_click");
                    PrefsUtil2.getInstance().putBoolean("clean_news_homepage_videoclean_click" + CleanAppApplication.versionName, false);
                }

                PrefsUtil2.getInstance().putBoolean("clean_show_video_new" + CleanAppApplication.versionName, false);
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "homepage_videoclean_click");
                Intent intent = new Intent(getActivity(), CleanShortVideoActivity.class);
                // The tag is "clean_comefrom_onback" when the back window pressed this card; it is
                // cleared after use, so a later normal tap counts as coming from the main page.
                if (!(bigItemLayout.getTag() == null || !"clean_comefrom_onback".equals(bigItemLayout.getTag()))) {
                    intent.putExtra("clean_comefrom", "clean_comefrom_onback");
                }
                bigItemLayout.setTag(null);
                getActivity().startActivity(intent);
                CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SHORTVIDEO_FUNC);

                if (HintColorManager.getInstance().isShortVideoHintColor()) {
                    UmengAgent.onEvent("clean_videocleanguide_click");
                }
                if (!TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_clickicon_home", 0))) {
                    UmengAgent.onEvent("clean_clickicon_home_videoclean");
                    PrefsUtil2.getInstance().putLong("clean_clickicon_home", System.currentTimeMillis());
                }

                break;
            }

            case R.id.rl_item_main_content_ttgame:
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_game_home_click");
                if (gameAdHelper != null&&gameAdHelper.getCurrentBuinessInfo()!=null) {
                    gameAdHelper.ClickAdDealData(getActivity(), BusinessAdController2.selfAdKey);
                }
                break;
            case R.id.rl_item_main_content_accelerate:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Within 60 s of the last memory clean, the completion page opens directly (with
                // network and the news switch) or the no-network route; in all cases a member with
                // auto speed running sees the speed detail instead.
                clearGuideState();
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_accelerate,"home");
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey,UmengAgent.phoneAcceleration);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey,UmengAgent.phoneAcceleration);
                    }
                    isFirstLoad = true;
                    break;
                }
                ReportUtil.reportClick("手机加速", "清理首页");


                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }

                String comeFrom = "clean_comefrom_main";
                if (accelerateItemLayout.getTag() != null && "clean_comefrom_onback".equals(accelerateItemLayout.getTag())) {
                    comeFrom = "clean_comefrom_onback";
                }
                accelerateItemLayout.setTag(null);
                CleanFuncRecordUtils.recordFuncClick(2);

                HintColorManager.getInstance().start();

                boolean spdBttmCleaned = PrefsUtil2.getInstance().getBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, true);
                if (spdBttmCleaned) {
                    PrefsUtil2.getInstance().putBoolean("clean_first_click_speed_buttom" + CleanAppApplication.versionName, false);
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "newuser_syjsclean_click");
                }

                UmengAgent.onEvent(CleanAppApplication.getInstance(), "c_speed");
                long lastCleanMemoryTime = PrefsUtil2.getInstance().getLong("memory_is_cleaned");
                if (System.currentTimeMillis() - lastCleanMemoryTime < 1000 * 60) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "jsclean_continuous_click");
                    if (NetworkUtils.hasNetWork()&&PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false)) {
                        LogUtils.i("CleanAd","60s之内直接进入清理完成页 加速: ");
                        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SPEED_FUNC);
                        if ("clean_comefrom_onback".equals(comeFrom)) {
                            UmengAgent.onEvent(UmengAgent.exitWindowSpeedFinishShow);
                        }

                        boolean isDoing = AutoSpeedController.getInstance().isDoing();
                        LogUtil2.i(LogUtil2.DEBUG_ENABLED, "AutoSpeed", "CleanMainFragmentScrollView---onClick----2345-- 无垃圾 是否正在自动加速  = " + isDoing);
                        if (CleanAppApplication.isVipMember() && isDoing) {
                            UmengAgent.onEvent("clean_speed_autospeed_report_show");
                            Intent autoSpeedIntent = new Intent(getContext(), CleanSpeedDetailActivity.class);
                            startActivity(autoSpeedIntent);
                        } else {
                            long memoryMemorySize = PrefsUtil2.getInstance().getLong("clean_float_click_memory_size_disk", 0);
                            Intent memoryIntent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                            memoryIntent.putExtra("clean_comefrom", comeFrom);
                            memoryIntent.putExtra("clean_content", "clean_content_memoryClean");
                            memoryIntent.putExtra("clean_action", "startCleanMemory");
                            memoryIntent.putExtra("garbageSize", memoryMemorySize);
                            getActivity().startActivity(memoryIntent);
                        }

                    } else {

                        boolean isDoing = AutoSpeedController.getInstance().isDoing();
                        LogUtil2.i(LogUtil2.DEBUG_ENABLED, "AutoSpeed", "CleanMainFragmentScrollView---onClick----2345-- 无网 是否正在自动加速  = " + isDoing);
                        if (CleanAppApplication.isVipMember() && isDoing) {
                            UmengAgent.onEvent("clean_speed_autospeed_report_show");
                            Intent autoSpeedIntent = new Intent(getContext(), CleanSpeedDetailActivity.class);
                            startActivity(autoSpeedIntent);
                        } else {
                            DalbeRenRouter.noNetActivity(getActivity(), "clean_content_memoryClean", comeFrom, 0L, 0.0F, null);
                        }
                    }

                } else {
                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_SPEED_FUNC);
                    boolean isDoing = AutoSpeedController.getInstance().isDoing();
                    LogUtil2.i(LogUtil2.DEBUG_ENABLED, "AutoSpeed", "CleanMainFragmentScrollView---onClick----3847-- 是否正在自动加速  = " + isDoing);
                    if (CleanAppApplication.isVipMember() && isDoing) {
                        UmengAgent.onEvent("clean_speed_autospeed_report_show");
                        Intent autoSpeedIntent = new Intent(getContext(), CleanSpeedDetailActivity.class);
                        startActivity(autoSpeedIntent);
                    } else {
                        // Only a real memory clean stamps "memory_is_cleaned", which starts the
                        // next 60 s window.
                        PrefsUtil2.getInstance().putLong("memory_is_cleaned", System.currentTimeMillis());
                        long memoryMemorySize = PrefsUtil2.getInstance().getLong("clean_float_click_memory_size_disk", 0);
                        Intent memoryIntent = new Intent(getActivity(), CleaningGarbageActivity.class);
                        memoryIntent.putExtra("clean_comefrom", comeFrom);
                        memoryIntent.putExtra("clean_content", "clean_content_memoryClean");
                        memoryIntent.putExtra("clean_action", "startCleanMemory");
                        memoryIntent.putExtra("garbageSize", memoryMemorySize);
                        getActivity().startActivity(memoryIntent);
                    }
                }

                if (HintColorManager.getInstance().isMemoryHintColor(cleanStage)) {
                    UmengAgent.onEvent("clean_speedguide_click");
                }


                if (!TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_clickicon_home", 0))) {
                    UmengAgent.onEvent("clean_clickicon_home_sjspeed");
                    PrefsUtil2.getInstance().putLong("clean_clickicon_home", System.currentTimeMillis());
                }
                break;


            case R.id.rl_item_main_content_antivirus:
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_antivirus,"home");
                    isFirstLoad = true;
                   
                    break;
                }

                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                membershipManager = MembershipController.getInstance();


               
                ReportUtil.reportClick("手机杀毒", "清理首页");

                // The upgrade prompt replaces the antivirus screen while AntivirusController
                // requires it.
                if (AntivirusController.getInstance().isNeeAntivirusShow(new UpgradeAntivirusClickListener())) {
                    AntivirusController.getInstance().showAntivirus();
                } else {
                    String comeFromAnti = "clean_comefrom_main";
                    if (anchorView.getTag() != null && "clean_comefrom_onback".equals(anchorView.getTag())) {
                        comeFromAnti = "clean_comefrom_onback";
                    }
                    anchorView.setTag(null);
                    UmengAgent.onEvent(UmengAgent.antivirusClick);
                    boolean isCleaned = PrefsUtil2.getInstance().getBoolean(UmengAgent.newUserAntivirusClick + CleanAppApplication.versionName, true);
                    if (isCleaned) {
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.newUserAntivirusClick);
                        PrefsUtil2.getInstance().putBoolean(UmengAgent.newUserAntivirusClick + CleanAppApplication.versionName, false);
                    }
                    VirusActivity.entranceStart(getContext(), comeFromAnti);
                    if (HintColorManager.getInstance().isAntivirusHintColor()) {
                        UmengAgent.onEvent("clean_viruscleanguide_click");
                    }
                }
                if (!TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_clickicon_home", 0))) {
                    UmengAgent.onEvent("clean_clickicon_home_antivirus");
                    PrefsUtil2.getInstance().putLong("clean_clickicon_home", System.currentTimeMillis());
                }
                LogUtil2.i(LogUtil2.DEBUG_ENABLED, LogUtil2.TAG, "CleanMainFragmentScrollView-onClick-2800- " + System.currentTimeMillis());
                break;
            case R.id.rl_item_main_content_clean:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_clean,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.softwareManagement);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.softwareManagement);
                    }
                    break;
                }
                CleanFuncRecordUtils.recordFuncClick(8);
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_softwaremanagement_click");

                Intent app_intent = new Intent(getActivity(), CleanAppManagerActivity.class);
                getActivity().startActivity(app_intent);
                break;

            case R.id.rl_item_main_content_netaccelerate:
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_netaccelerate,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.netAcceleration);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.netAcceleration);
                    }
                    break;
                }

                ReportUtil.reportClick("网络加速", "清理首页");
                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }

                // Without a network a toast is shown and nothing opens; afterwards bannerModel
                // records the new acceleration state.
                if (!NetworkUtils.hasNetWork()) {
                    ToastUitl.showLong(R.string.main_net_accelerate_error);
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.netAccelerateNoNetwork);
                    break;
                }

                if (bannerModel.isNeedNetworkAcceleration()) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.netAccelerateClick);
                    Intent intent2 = new Intent(getContext(), WifiSpeedAnimActivity.class);
                    if (6 == CloseWinController.getInstance().getCloseProject() && CloseWinController.netSpeedClicked) {
                        CloseWinController.netSpeedClicked = false;
                        intent2.putExtra("clean_comefrom", "clean_comefrom_onback");
                    } else {
                        intent2.putExtra("clean_comefrom", "clean_comefrom_main");
                    }
                    startActivity(intent2);

                } else {

                    Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_comefrom", "clean_comefrom_main");
                    intent.putExtra("clean_content", "clean_content_net_accelerate");
                    intent.putExtra("garbageSize", 0);
                    getActivity().startActivity(intent);

                }
                bannerModel.updateNetworkAccelerationState();
                break;

            case R.id.rl_item_main_content_pic_restore:
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_pic_restore,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.quadaZo);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.quadaZo);
                    }
                    break;
                }
                UmengAgent.onEvent("clean_member_xchf_click");
                // Allowed when the single purchase is effective and not expired, or when the user
                // is not in trial or expired; the result comes back as 987.
                if ((membershipManager.isSingleQuadaZoEffective() && AppUtil.isSingleExpireDate()) || !floatAdManager.isTrialOrExpireState()) {
                    floatAdManager.setNeedShowDialog(false);
                    Intent intent = new Intent(getContext(), QuadaZoActivity.class);
                    startActivityForResult(intent, 987);
                } else {
                    break;
                }
                break;

            case R.id.rl_item_main_content_qq:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_qq,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.qqSpecialClean);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.qqSpecialClean);
                    }
                    break;
                }
              
                ReportUtil.reportClick("QQ专清", "清理首页");

                CleanFuncRecordUtils.recordFuncClick(7);
                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }

                boolean qqInstalled = AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mobileqq");
                if (!qqInstalled) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_notqq_clickqqclean");
                }
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_click");
                boolean qqCleaned = PrefsUtil2.getInstance().getBoolean("clean_newuser_syqqclean_click" + CleanAppApplication.versionName, true);
                if (qqCleaned) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_newuser_syqqclean_click");
                    PrefsUtil2.getInstance().putBoolean("clean_newuser_syqqclean_click" + CleanAppApplication.versionName, false);
                }

                LogUtil2.i(LogUtil2.DEBUG_ENABLED, LogUtil2.TAG, "CleanMainFragmentScrollView-onClick-2499--" + CleanDataUtils.getInstance().getLastScanTime());
                // A QQ scan within the last 10 minutes that found zero opens the no-garbage screen
                // instead of the QQ clean screen.
                if (CleanDataUtils.getInstance().getLastScanTime() > 0 && System.currentTimeMillis() - CleanDataUtils.getInstance().getLastScanTime() < 1000 * 60 * 10 && CleanDataUtils.getInstance().getEasySize() == 0) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_qqclean_zerolj_finish_show");
                    Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_content", "clean_content_qqClean");
                    startActivity(intent);
                } else {
                    Intent qqCleanIntent = new Intent(getActivity(), CleanQqClearActivity.class);
                    getActivity().startActivity(qqCleanIntent);
                }

                break;
            case R.id.clean_garbage_img:
            case R.id.rl_main_page_number:
            case R.id.scan_garbage_btn:
                // The main button's label picks the action: scan label starts a scan, stop label
                // stops it and switches to the clean label, clean label cleans (non-members only),
                // finish label shows the cleaned state, details label opens the chart.
                clearGuideState();
                CleanFuncRecordUtils.recordFuncClick(1);

                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }


                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {

                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.scan_garbage_btn,"home");
                    isFirstLoad = true;

                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.garbageClean);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.garbageClean);
                    }

                    break;
                }

                ReportUtil.reportClick("垃圾清理", "清理首页");

                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                String currentStatus;
                if (TextUtils.isEmpty(scanStatusText.getText())) {
                    currentStatus = getResources().getString(R.string.scan_garbage);
                } else {
                    currentStatus = scanStatusText.getText().toString();
                }

               

                if (currentStatus.equals(getResources().getString(R.string.clean_finish_button))) {
                    showCleanedState();
                    FragmentViewPagerMainActivity.isStarted = false;
                    scanStatusText.setText(getResources().getString(R.string.scan_garbage));
                } else if (currentStatus.equals(getResources().getString(R.string.scan_garbage)) || currentStatus.equals(getResources().getString(R.string.clean_start_clean))) {
                    autoScanStarted = false;

                    long cleaned = PrefsUtil2.getInstance().getLong("clean_cleaned_in_half_minutes", 0l);
                    // 1000 * 60 ms: a scan tap within a minute of a clean opens the no-garbage
                    // screen with size 0.
                    if (System.currentTimeMillis() - cleaned < 1000 * 60) {
                        LogUtil2.i(LogUtil2.DEBUG_ENABLED, LogUtil2.TAG, "CleanMainFragmentScrollView-onClick-1952-oneMin-" + (System.currentTimeMillis() - cleaned));
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "ljclean_continuous_click");
                        Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_main");
                        intent.putExtra("clean_content", "clean_content_garbageClean");
                        intent.putExtra("byAutoScan", autoScanStarted);
                        intent.putExtra("garbageSize", 0);
                        getActivity().startActivity(intent);
                        break;
                    }
                    // A new day number resets the stored daily cleaned total before scanning.
                    if (TimeUtils.getTimeByDay() > PrefsUtil2.getInstance().getInt("clean_last_click_clean_garbage")) {
                        PrefsUtil2.getInstance().putLong("clean_today_total_clean_garbage", 0l);
                    }

                    resetAndStartScan();

                    boolean firstScan = PrefsUtil2.getInstance().getBoolean("clean_thefirst_scan", true);
                    if (firstScan) {
                        PrefsUtil2.getInstance().putBoolean("clean_thefirst_scan", false);
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_thefirst_scan");
                    }
                } else if (currentStatus.equals(getResources().getString(R.string.clean_stop_clean))) {
                    

                    if (autoScanStarted) {
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_stop");
                    }

                    FragmentViewPagerMainActivity.isStarted = true;

                    updateTipView(-1, getResources().getString(R.string.clean_finish_clean), null);

                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "c_stopscan");
                } else if (currentStatus.equals(getResources().getString(R.string.clean_finish_clean))) {
                    if(!membershipManager.isMemberShip()){
                        onCleanClick();
                    }
                }else if(getResources().getString(R.string.clean_mem_grabage_details).equals(currentStatus)){//详情
                    UmengAgent.onEvent("clean_autoclean_ckxq_report_show");
                    Intent intent = new Intent(getActivity(), DetailsBarChartActivity.class);
                    getActivity().startActivity(intent);

                }

                break;

            case R.id.scan_garbage_detail_tv:


                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.scan_garbage_detail_tv,"home");
                    isFirstLoad = true;
                    
                    break;
                }

                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "c_garbage");
                // Opens the scan result list with the controller's items and the displayed size.
                CleanScanResultListActivity.start(getActivity(), cardHolder.allGarbage, displayedSize);
                break;

            case R.id.rl_item_main_content_wx:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                clearGuideState();
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_wx,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.wxSpecialClean);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.wxSpecialClean);
                    }
                    break;
                }
                
                ReportUtil.reportClick("微信专清", "清理首页");

                CleanFuncRecordUtils.recordFuncClick(3);
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "click_wechatclean");
                if ((membershipManager.isSingleWxOpen() && AppUtil.isSingleExpireDate())
                        || !floatAdManager.isTrialOrExpireState()) {
                    floatAdManager.setNeedShowDialog(false);
                    if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_notwx_clickwxclean");
                    }

                    boolean wxCleaned = PrefsUtil2.getInstance().getBoolean("clean_first_click_wx_buttom" + CleanAppApplication.versionName, true);
                    if (wxCleaned) {
                        PrefsUtil2.getInstance().putBoolean("clean_first_click_wx_buttom" + CleanAppApplication.versionName, false);
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "newuser_sywxclean_click");
                    }

                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_WX_FUNC);
                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_WX_FINISH_ALL);

                    LogUtil2.i(LogUtil2.DEBUG_ENABLED, LogUtil2.TAG, "CleanMainFragmentScrollView-onClick-2477-" + WxScanManager.getInstance().getLastScanTime());
                    LogUtil2.i(LogUtil2.DEBUG_ENABLED, LogUtil2.TAG, "CleanMainFragmentScrollView-onClick-2478-" + WxScanManager.getInstance().getEasySize());
                    // Pure VIP or single-wx users whose last wx scan, under 10 minutes old, found
                    // zero see the no-garbage screen; others open the wx clean screen with result
                    // code 981.
                    if (((MembershipController.getInstance().isPureVipUsers()) || (MembershipController.getInstance().isSingleWxOpen() && AppUtil.isSingleExpireDate())) && WxScanManager.getInstance().getLastScanTime() > 0
                            && System.currentTimeMillis() - WxScanManager.getInstance().getLastScanTime() < 1000 * 60 * 10
                            && WxScanManager.getInstance().getEasySize() == 0) {
                        UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_zero_show");
                        Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                        intent.putExtra("clean_content", "clean_content_wxClean");
                        startActivity(intent);
                    } else {
                        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_WX_GARBAGE_FUNC);
                        Intent intent = new Intent(getActivity(), CleanWxClearNewActivity.class);
                        if (3 == CloseWinController.getInstance().getCloseProject() && CloseWinController.wxCleanClicked) {
                            CloseWinController.wxCleanClicked = false;
                            intent.putExtra("clean_comefrom", "clean_comefrom_onback");
                        }
                        getActivity().overridePendingTransition(R.anim.slide_in_from_right, 0);
                        startActivityForResult(intent, 981);
                    }
                    if (HintColorManager.getInstance().isWXCleanHintColor()) {
                        UmengAgent.onEvent("clean_wxcleanguide_click");
                    }

                    if (!TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_clickicon_home", 0))) {
                        UmengAgent.onEvent("clean_clickicon_home_wxclean");
                        PrefsUtil2.getInstance().putLong("clean_clickicon_home", System.currentTimeMillis());
                    }
                } else {
                    break;
                }
                break;

            case R.id.rl_item_main_content_residue:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_residue,"home");
                    isFirstLoad = true;

                    break;
                }
                ReportUtil.reportClick("卸载残留", "清理首页");
                CleanFuncRecordUtils.recordFuncClick(6);
                UmengAgent.onEvent(getContext(), UmengAgent.residueClick);

                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                long lastCleanAllTime = PrefsUtil2.getInstance().getLong("clean_residue_last_clean_all_time", 0);

                // More than 10 minutes after a full residue clean, the residue screen opens;
                // within it, the finish screen opens when the network and news switch allow, else
                // the residue screen.
                if (System.currentTimeMillis() - lastCleanAllTime > 1000 * 60 * 10) {
                    Intent residueIntent = new Intent(getContext(), CleanResidueActivity.class);
                    startActivity(residueIntent);
                } else if (NetworkUtils.hasNetWork()&&PrefsUtil2.getInstance().getBoolean(CleanConfigKeys.finishDoneNewsSwitch, false)) {
                    Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_content", "clean_content_uninstall_file");
                    startActivity(intent);
                } else {
                    Intent residueIntent = new Intent(getContext(), CleanResidueActivity.class);
                    startActivity(residueIntent);
                }
                PrefsUtil2.getInstance().putLong("clean_residue_last_click_time", System.currentTimeMillis());


                break;

            case R.id.rl_item_main_content_cache:
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                clearGuideState();
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_cache,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.pictureSpecialClean);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.pictureSpecialClean);
                    }
                    break;
                }
                ReportUtil.reportClick("图片专清", "清理首页");
                CleanFuncRecordUtils.recordFuncClick(5);
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_click");
                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }

                boolean isClean = PrefsUtil2.getInstance().getBoolean("clean_newuser_pictureclean_click" + CleanAppApplication.versionName, true);
                if (isClean) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_newuser_pictureclean_click");
                    PrefsUtil2.getInstance().putBoolean("clean_newuser_pictureclean_click" + CleanAppApplication.versionName, false);
                }

                CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_PIC_FUNC);
                long lastCleanTime = PrefsStore.getInstance(getContext()).getLong("clean_cleaned_pic_cache_last_time", 0);
                // Within 10 minutes of the last picture clean, the no-garbage screen opens when
                // online and the picture clean screen offline.
                if (System.currentTimeMillis() - lastCleanTime < 1000 * 60 * 10) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_tenmin_click");
                    if (NetworkUtils.hasNetWork()) {
                        Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                        intent.putExtra("clean_content", "clean_content_pic_cache");
                        startActivity(intent);
                    } else {
                        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_PIC_GARBAGE_FUNC);
                        Intent intent = new Intent(getActivity(), CleanPicCacheActivity.class);
                        startActivity(intent);
                    }
                } else {
                    CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_PIC_GARBAGE_FUNC);
                    Intent intent = new Intent(getActivity(), CleanPicCacheActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.rl_item_main_content_redpacket:
                if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
                    CleanPermissionSDK23Activity.startByFragment(this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.getCleanSurplusNecessaryPermission(), R.id.rl_item_main_content_redpacket,"home");
                    isFirstLoad = true;
                    if (!PermissionUtils.isGrantedStoragePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.nonNecessary,UmengAgent.enterKey, UmengAgent.redPacketHelper);
                    }
                    if (!PermissionUtils.isGrantedPhonePermission()) {
                        UmengAgent.onEventOneKeyCount(getContext(),UmengAgent.noPhNecessary,UmengAgent.enterKey, UmengAgent.redPacketHelper);
                    }
                    break;
                }

                ReportUtil.reportClick("红包助手", "清理首页");

                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                // Setting this config flag makes updateBonusEntry hide the red packet card.
                PrefsUtil2.getConfigPrefsUtil().putBoolean("clean_hbtx_jlvideo", true);
                boolean color = PrefsUtil2.getInstance().getBoolean(UmengAgent.newUserRedPacketClick + CleanAppApplication.versionName, true);
                if (color) {
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.newUserRedPacketClick);
                    PrefsUtil2.getInstance().putBoolean(UmengAgent.newUserRedPacketClick + CleanAppApplication.versionName, false);
                }

                UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.redPacketClick);
                Intent hbzsActivity = new Intent(getActivity(), RedPacketSettingActivity.class);
                startActivity(hbzsActivity);
                break;

            case R.id.rl_item_main_content_protection:
                ReportUtil.reportClick("实时保护", "清理首页");
                UmengAgent.onEvent2KeyCount(UmengAgent.realTimeProtectionClick, UmengAgent.paramKeyManufacture, CleanAppApplication.deviceManufacturer,
                        UmengAgent.paramKeyModel, CleanAppApplication.deviceModel);
                if (floatAdManager.isTrialOrExpireState()) {
                    break;
                }
                Intent protectionIntent = new Intent(getContext(), CleanPermissionRepairActivity.class);
                startActivity(protectionIntent);
                HintColorManager.getInstance().nextHintItem(HintColorManager.PROTECTION_HINT);
                break;
        }
        // Every path that breaks out of the switch is tracked once here; paths that return earlier
        // track themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限获取返回
        if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The button id was sent to the permission screen with the request and comes back
                // in the result.
                int buttonId = data.getIntExtra("key_button_id", 0);
                if (buttonId != 0) {
                    View viewById = getView().findViewById(buttonId);
                    ArrayList<String> permission = data.getStringArrayListExtra("key_permissions");
                    if (permission!=null) {
                        String checkPageId = UmengAgent.garbageScan;
                        switch (buttonId) {
                            case R.id.scan_garbage_btn:
                                break;
                            case R.id.rl_item_main_content_clean:
                                checkPageId = UmengAgent.softwareManagement;
                                break;
                            case R.id.rl_item_main_content_wx:
                                checkPageId = UmengAgent.wechatSpecialClean;
                                break;
                            case R.id.rl_item_main_content_qq:
                                checkPageId = UmengAgent.qqSpecialClean;
                                break;
                            case R.id.rl_item_main_content_big:
                                checkPageId = UmengAgent.videoSpecialClean;
                                break;
                            case R.id.rl_item_main_content_cache:
                                checkPageId = UmengAgent.pictureSpecialClean;
                                break;
                            case R.id.rl_item_main_content_pic_restore:
                                checkPageId = UmengAgent.albumRecovery;
                                break;
                            case R.id.rl_item_main_content_accelerate:
                                checkPageId = UmengAgent.phoneAcceleration;
                                break;
                            case R.id.rl_item_main_content_netaccelerate:
                                checkPageId = UmengAgent.networkAcceleration;
                                break;
                        }

                        if (permission.contains(PermissionUtils.necessaryPermissions[0])) {
                            UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.necessary, UmengAgent.enterKey, checkPageId);
                        }
                        if (permission.contains(PermissionUtils.phonePermissions[0])) {
                            UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.phNecessary, UmengAgent.enterKey, checkPageId);
                        }
                    }
                    if (viewById != null) {
                        viewById.performClick();
                    }
                }
            }

        } else if (requestCode == CleanPermissionSDK23Activity.defaultRequestCode && resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
                int buttonId = data.getIntExtra("key_button_id", 0);
                ArrayList<String> permission = data.getStringArrayListExtra("key_permissions");
                if (permission!=null) {
                    String checkPageId = UmengAgent.garbageScan;
                    switch (buttonId) {
                        case R.id.scan_garbage_btn:
                            break;
                        case R.id.rl_item_main_content_clean:
                            checkPageId = UmengAgent.softwareManagement;
                            break;
                        case R.id.rl_item_main_content_wx:
                            checkPageId = UmengAgent.wechatSpecialClean;
                            break;
                        case R.id.rl_item_main_content_qq:
                            checkPageId = UmengAgent.qqSpecialClean;
                            break;
                        case R.id.rl_item_main_content_big:
                            checkPageId = UmengAgent.videoSpecialClean;
                            break;
                        case R.id.rl_item_main_content_cache:
                            checkPageId = UmengAgent.pictureSpecialClean;
                            break;
                        case R.id.rl_item_main_content_pic_restore:
                            checkPageId = UmengAgent.albumRecovery;
                            break;
                        case R.id.rl_item_main_content_accelerate:
                            checkPageId = UmengAgent.phoneAcceleration;
                            break;
                        case R.id.rl_item_main_content_netaccelerate:
                            checkPageId = UmengAgent.networkAcceleration;
                            break;
                    }
                    if (permission.contains(PermissionUtils.necessaryPermissions[0])) {
                        UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.necessary,  UmengAgent.enterKey, checkPageId);
                    }
                    if (permission.contains(PermissionUtils.phonePermissions[0])) {
                        UmengAgent.onEventOneKeyCount(getContext(), UmengAgent.phNecessary,  UmengAgent.enterKey, checkPageId);
                    }
                }
            }

        }else if (requestCode == 547 && resultCode == Activity.RESULT_OK) {
            UmengAgent.onEvent(UmengAgent.mainPageAgreement);
            requestPermissions(2);
        } else if (requestCode == 547 && resultCode == Activity.RESULT_CANCELED) {
            UmengAgent.onEvent(UmengAgent.mainPageClose);
            requestPermissions(3);
        } else if (requestCode == 987){
            if (dataCallback != null) {
                dataCallback.dismiss();
            }
            if (MembershipController.getInstance().isTrialUsers() && !MembershipController.getInstance().isSingleQuadaZoEffective() && !MembershipController.getInstance().isSingleWxOpen()) {
                dataCallback = new PackageDialog(getContext(), 2);
                dataCallback.show();
            }
        } else if (requestCode == 981){
            if (dataCallback != null) {
                dataCallback.dismiss();
            }
            if (MembershipController.getInstance().isTrialUsers() && !MembershipController.getInstance().isSingleQuadaZoEffective() && !MembershipController.getInstance().isSingleWxOpen()) {
                dataCallback = new PackageDialog(getContext(), 1);
                dataCallback.show();
            }
        }
    }

    public void showViewAnim() {
        // After 2 s, shakes the top-right pop icon if the page is still visible and the icon is
        // shown.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || !getUserVisibleHint())
                    return;
                if (getPopIcon(CleanMainFragmentScrollView.this) == null || getPopIcon(CleanMainFragmentScrollView.this).getVisibility() != View.VISIBLE)
                    return;
                Animation shake = AnimationUtils.loadAnimation(CleanMainFragmentScrollView.this.getActivity(), R.anim.shake_round_anim);
                //启动动画
                getPopIcon(CleanMainFragmentScrollView.this).startAnimation(shake);
            }
        }, 2000);
    }

    /**
     * True only while the home back permission dialog exists and is showing.
     */
    private boolean isDialogShowing() {
        return homeBackDialog != null && homeBackDialog.isShowing();
    }


    /**
     * Allows auto speed only for visible VIP members with necessary permissions, more than 60 s
     * after both the last memory clean and the last auto speed; 30 s after an auto speed returns
     * false.
     */
    private boolean shouldAutoSpeed() {
        if (!CleanAppApplication.isVipMember()) {
            return false;
        }
        if (!getUserVisibleHint())
            return false;
        if (!PermissionUtils.isGrantedCleanNecessaryPermission()) {
            return false;
        }


        long timeInMills = PreferenceUtils.getInstance().getLong("clean_memory_clean_last");
        if (System.currentTimeMillis() - timeInMills < 60 * 1000) {
            LogUtil2.i(LogUtil2.logEnabled, "AutoSpeed", "CleanMainFragmentScrollView---isToAutoSpeed----5551--  距离上次加速时间 一分钟内 ");
            return false;
        }

        long speedLastTime = AutoSpeedController.getInstance().getSpeedLastTime();
        long time = System.currentTimeMillis() - speedLastTime;
        LogUtil2.i(LogUtil2.logEnabled, "AutoSpeed", "CleanMainFragmentScrollView---isToAutoSpeed----5551--  距离上次自动加速时间 = " + time);
        return System.currentTimeMillis() - speedLastTime > 60 * 1000;
    }

    /**
     * Acts only while isPaused is set: more than 30 minutes after the last clean and with storage
     * permission, autoScanIfNeeded runs 300 ms later unless hasShownGuide is set.
     */
    public void startAutoScanNow() {
        if (isPaused && mainHandler != null) {
            long timeInMills = PreferenceUtils.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
            long span = System.currentTimeMillis() - timeInMills;
            if (span > 30 * 60 * 1000L) {
                if (PermissionUtils.isGrantedStoragePermission()) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAnimating(CleanMainFragmentScrollView.this)) {
                                refreshMemoryView(CleanMainFragmentScrollView.this);

                            }

                        }
                    }, 300);
                }
            }
        }
    }

    /**
     * Reads storage on a background task, preferring external storage, keeps the previous
     * available value, and sends message 39 to update the bottom prompt.
     */
    private void loadMemoryInfo() {
        TaskExecutor.executeNormalTask("get memory", new Runnable() {
            @Override
            public void run() {

                mOldAvailable = availableMemory;

                LogUtil2.i(LogUtil2.logEnabled, "chenminglin", "CleanMainFragmentScrollView---loadMemory     mOldAvailable = " + mOldAvailable + "  mAvailable = " + availableMemory);

                if (AppUtil.externalMemoryAvailable()) {
                    tickCounter = AppUtil.getTotalExternalMemorySize();
                    availableMemory = AppUtil.getAvailableExternalMemorySize();
                } else {
                    tickCounter = AppUtil.getTotalInternalMemorySize();
                    availableMemory = AppUtil.getAvailableInternalMemorySize();
                }

                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(39);
                }
            }
        });
    }

    /**
     * Once per 24 hours sends the scan's items, skipping memory entries and APKs without a package
     * name. Types map to codes 1 to 5, and sizes go in KiB: 5 MiB becomes 5120.
     */
    private void reportScanResult() {
        if (garbageScanController != null && garbageScanController.allGarbage != null) {
            if (TimeUtils.getShowTimeLimitHour("report_garbage_scan_result", 24)) {
                // 冷却时间
                List<ReportInfo> reportInfos = new ArrayList<ReportInfo>();
                for (OnelevelGarbageInfo onelevelGarbageInfo : garbageScanController.allGarbage) {
                    if (onelevelGarbageInfo != null && onelevelGarbageInfo.getGarbagetype() != null) {
                        if (!onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_MEMORY)) {//不要内存
                            ReportInfo reportInfo = new ReportInfo();
                            if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
                                reportInfo.setLitterType(1);
                            } else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_AD)) {
                                reportInfo.setLitterType(2);
                            } else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_APK)) {
                                if (TextUtils.isEmpty(onelevelGarbageInfo.getAppPackageName())) {
                                    continue;
                                }
                                reportInfo.setLitterType(3);
                            } else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
                                reportInfo.setLitterType(4);
                            } else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
                                reportInfo.setLitterType(5);
                            }

                            reportInfo.setVerCode(CleanAppApplication.versionCode + "");
                            reportInfo.setVerName(CleanAppApplication.versionName + "");

                            reportInfo.setLitterName(onelevelGarbageInfo.getGarbagetype().toString());
                            reportInfo.setType(1);
                            reportInfo.setLitterSize(onelevelGarbageInfo.getTotalSize() / 1024);
                            if (onelevelGarbageInfo.getAppGarbageName() != null) {
                                reportInfo.setApkName(onelevelGarbageInfo.getAppGarbageName());
                            } else {
                                reportInfo.setApkName("");
                            }
                            if (onelevelGarbageInfo.getAppPackageName() != null) {
                                reportInfo.setPackName(onelevelGarbageInfo.getAppPackageName());
                            } else {
                                reportInfo.setPackName("");
                            }

                            reportInfos.add(reportInfo);
                        }
                    }
                }
                HttpClientController.reportGarbage(reportInfos);
            }
        }
    }

    /**
     * Counts the button as seen when its top is above screenHeight minus 52 dp: 2000 px at density
     * 3 gives 2000 − 156 = 1844. One event per appearance, chosen by hasPermission and
     * optimizeFlag.
     */
    private void reportEntranceExposure() {
        if (actionText != null) {
            int[] location = new int[2];
            actionText.getLocationOnScreen(location);
            if (screenHeight - DisplayUtil.dp2px(CleanAppApplication.getInstance(), 52.0F) - location[1] > 0) {
                if (!hasReportedExposure) {
                    if (hasPermission) {
                        if (AppUtil.optimizeFlag) {

                            UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.bottonKjWarningContinueShow);

                        } else {

                            UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.bottonKjWarningCleanupShow);

                        }
                    } else {
                        if (AppUtil.optimizeFlag) {

                            UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.bottonKjWarningNoContinueShow);

                        } else {

                            UmengAgent.onEvent(CleanAppApplication.getInstance(), UmengAgent.bottonKjWarningNoCleanupShow);

                        }
                    }
                    hasReportedExposure = true;
                }
            } else {
                hasReportedExposure = false;
            }
        }
    }

	/**
	 * Creates and registers BottomTipCallback once, then shows the recommend button unless today's
	 * recommendation is already used.
	 */
	private void refreshRecommendClear() {
		if (adListener == null) {
			adListener = new BottomTipCallback();
			adManager.addListener(adListener);
		}
		if (adManager != null) {
			hasPermission = !adManager.isTodayRecommendClear();
			LogUtil2.i(LogUtil2.TAG, "devlog", "CleanHomeOnbackController setRecommendClear " + adManager.getProject());
		}

		LogUtil2.i(LogUtil2.TAG, "devlog", "CleanHomeOnbackController setRecommendClear " + hasPermission+" -- "+ AppUtil.optimizeFlag);
		if (actionText != null) {
			actionText.setVisibility(hasPermission?View.VISIBLE:View.GONE);
		}
	}

	/**
	 * Starts a heartbeat on the main button after a 1 s offset; onAnimationEnd starts it again, so
	 * it loops until cancelFadeAnimation sets animationCancelled.
	 */
	private void showMemberPrompt() {
		animationCancelled = false;
		circleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_btn_heartbeat);
		circleAnimation.setStartOffset(1000);
		circleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				if(isResumed2(CleanMainFragmentScrollView.this)){
					return;
				}
				// Restart the heartbeat animation so that it loops
				if (!isDetached() && !isRemoving() && getTopLayout(CleanMainFragmentScrollView.this) != null) {
					getTopLayout(CleanMainFragmentScrollView.this).startAnimation(circleAnimation);
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
		});
		if (topBarLayout != null) {
			topBarLayout.startAnimation(circleAnimation);
		}
	}

    private void refreshMainView() {
		// Rebuilds the header look and every feature card's highlight, colour and text from the
		// stored preferences; a missing or finishing activity skips it.
		if(getActivity() == null || getActivity().isFinishing()){
			return;
		}
        int lastClickCleanGarbage = PrefsUtil2.getInstance().getInt("clean_last_click_clean_garbage", 0);
        // The top icon, tip button, centre text and cleanState are only recomputed while
        // scannedSize is 0. Otherwise they keep whatever was set before, and only the cards below
        // are refreshed.
        if(scannedSize==0) {
            // Within 10 minutes of a clean: green tick, state 2. Else the last clean day decides:
            // three or more days ago is red, state 3 (day 100, today 103); any earlier day is
            // yellow, state 1; the same day is green once after a trim notice, otherwise orange,
            // state 0.
            long time = PrefsUtil2.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
            if (System.currentTimeMillis() - time < 10 * 60 * 1000) { //十分钟内有清理垃圾
                setTopIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
                updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
				cleanState = 2;
				mainCenterText.setText(textProvider.getMainCenterGreenRandomText());
            } else {
                if(lastClickCleanGarbage > 0 && TimeUtils.getTimeByDay() >= lastClickCleanGarbage+3){
                    setTopIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_red_phone_skin));
                    updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
					cleanState = 3;
					mainCenterText.setText(textProvider.getMainCenterRedRandomText());
				}else if(TimeUtils.getTimeByDay() > lastClickCleanGarbage){
                    setTopIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_red_trash_skin));
                    updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
					mainCenterText.setText(textProvider.getMainCenterYellowRandomText());
					cleanState = 1;
                }else{
                    if(CleanAppApplication.trimNotified){
                        CleanAppApplication.trimNotified = false;
                        setTopIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
                        updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
						cleanState = 2;
						mainCenterText.setText(textProvider.getMainCenterGreenRandomText());
					}else {
						setTopIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_skin));
						updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
						cleanState = 0;
						mainCenterText.setText(textProvider.getMainCenterOrangeRandomText());
					}
                }
            }

			headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
        }
       // cleanStage drives the memory card's highlight and text below.
       cleanStage= PrefsUtil2.getInstance().getInt("clean_memory_record");
		LogUtil2.i(LogUtil2.TAG, "devlog", "CleanMainFragmentScrollView---resetTextAndColor ---- 1398 -- 1");
		//内存加速
		if (HintColorManager.getInstance().isMemoryHintColor(cleanStage)) {
			accelerateContentView.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			accelerateContentView.setText(textProvider.getMemoryDesText(cleanStage,false));
            introText.setVisibility(View.VISIBLE);
            if (isScanEnabled) {
                isScanEnabled = false;
                UmengAgent.onEvent("clean_speedguide_show");
            }
            LogUtil2.i(LogUtil2.TAG, "devlog", "CleanMainFragmentScrollView---resetTextAndColor ---- 1402 -- ");

            // Message 37 restarts the rocket animation on the memory card icon.
            if(mainHandler != null) {
				mainHandler.sendEmptyMessage(37);
            }
		}else{
            LogUtil2.i(LogUtil2.TAG, "devlog", "CleanMainFragmentScrollView---resetTextAndColor ---- 1439 -- ");
            accelerateContentView.setTextColor(ContextCompat.getColor(CleanAppApplication.getInstance(), R.color.color_999999));
			accelerateContentView.setText(textProvider.getMemoryDesText(cleanStage,true));
            LogUtil2.i(LogUtil2.TAG, "devlog", "CleanMainFragmentScrollView---resetTextAndColor ---- 1453 -- ");

			accelerateIcon.setImageResource(R.drawable.clean_new_main_page_fast_black);
            introText.setVisibility(View.GONE);
        }
        //微信清理
		if (HintColorManager.getInstance().isWXCleanHintColor()) {
			detailText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
            ImageHelper.setLocalResource(CleanAppApplication.getInstance(), wxIcon, R.drawable.clean_new_main_page_wechat_yellow);
            hintText.setVisibility(View.VISIBLE);
            if (isAdEnabled) {
                isAdEnabled = false;
                UmengAgent.onEvent("clean_wxcleanguide_show");
            }
		}else {
            detailText.setTextColor(ContextCompat.getColor(CleanAppApplication.getInstance(), R.color.color_999999));
            ImageHelper.setLocalResource(CleanAppApplication.getInstance(), wxIcon, R.drawable.clean_new_main_page_wechat_black);
            hintText.setVisibility(View.GONE);
        }
        long wxSize = PrefsUtil2.getInstance().getLong("clean_wx_total_size", 0);
		textProvider.setWxDesTextAndColor(wxSize, detailText);

		//qq清理
		if (HintColorManager.getInstance().isQQCleanHintColor()) {
			actionText2.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			qqButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			qqButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
			ImageHelper.setLocalResource(CleanAppApplication.getInstance(), iconImage, R.drawable.clean_new_main_page_qq_yellow);
		}else {
            actionText2.setTextColor(ContextCompat.getColor(CleanAppApplication.getInstance(), R.color.color_999999));
            qqButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
            qqButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
            ImageHelper.setLocalResource(CleanAppApplication.getInstance(), iconImage, R.drawable.clean_new_main_page_qq_black);
        }
        long qqSize = PrefsUtil2.getInstance().getLong("clean_qq_total_size", 0);
        // The QQ card shows the stored size to free, or a general text when none is stored.
        if (qqSize > 0) {
            actionText2.setText("清理垃圾，释放" + AppUtil.formetFileSize(qqSize, false) + "空间");
        }else {
            actionText2.setText("清理垃圾，释放更多空间");
        }

		//短视频清理
		if (HintColorManager.getInstance().isShortVideoHintColor()) {
			bigContentView.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			ImageHelper.setLocalResource(CleanAppApplication.getInstance(), bigPicView, R.drawable.clean_new_main_page_video_yellow);
            statusText.setVisibility(View.VISIBLE);
            if (isGuideEnabled) {
                isGuideEnabled = false;
                UmengAgent.onEvent("clean_videocleanguide_show");
            }
		}else {
			bigContentView.setTextColor(ContextCompat.getColor(CleanAppApplication.getInstance(), R.color.color_999999));
			ImageHelper.setLocalResource(CleanAppApplication.getInstance(), bigPicView, R.drawable.clean_new_main_page_video_black);
            statusText.setVisibility(View.GONE);
        }
        long shortvideoSize = PrefsUtil2.getInstance().getLong("clean_video_total_size", 0);
        textProvider.setShortVideoDesTextAndColor(shortvideoSize, bigContentView);

		//图片清理
        long picCacheCount = PrefsStore.getInstance(getContext()).getInt("clean_pic_cache_count",0);
        if (HintColorManager.getInstance().isPicCleanHintColor()) {
			cacheContentView.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			picButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			ImageHelper.setLocalResource(CleanAppApplication.getInstance(), activeItemImage, R.drawable.clean_new_main_pic_cache_yellow);
			picButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
		}else{
			cacheContentView.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
			picButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
			ImageHelper.setLocalResource(CleanAppApplication.getInstance(), activeItemImage, R.drawable.clean_new_main_pic_cache_black);
			picButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
        }
        textProvider.setPicCleanDesTextAndColor(picCacheCount, cacheContentView);

		//手机杀毒或升级杀毒描述
		if (AntivirusController.getInstance().isNeeAntivirusShow(new UpgradeAntivirusClickListener())) {//是否需要显示升级杀毒病毒库 而不是正常手机杀毒
			antivirusTitle.setText(getString(R.string.upgrade_anti_virus_title));
			antivirusContentView.setText(getString(R.string.upgrade_anti_virus_des));
			antivirusDotView.setVisibility(View.GONE);
			if (HintColorManager.getInstance().isUpgradeAntivirusHintColor()) {
				antivirusContentView.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
				antivirusIcon.setImageResource(R.drawable.clean_main_antivirus_yellow);
			}else{
				antivirusContentView.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
				antivirusIcon.setImageResource(R.drawable.clean_main_antivirus_black);
			}
		} else {
			antivirusTitle.setText(getString(R.string.mobile_phone_anti_virus_title));
			// The antivirus text depends on whether a scan was done, then on the stored risk
			// count.
			int num = PrefsUtil2.getInstance().getInt("mobile_home_virus_kill_numbers", 0);
			if (PrefsUtil2.getInstance().getBoolean("kill_virus_sacn_key", false)) {
				antivirusContentView.setText("专业病毒库，全面查杀");
			} else {
				if (num > 0) {
					antivirusContentView.setText("发现" + num + "项风险未优化");
				} else {
					antivirusContentView.setText("今日未杀毒，可能有风险");
				}
			}
			
			if (HintColorManager.getInstance().isAntivirusHintColor()) {
				antivirusContentView.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
				antivirusIcon.setImageResource(R.drawable.clean_main_antivirus_yellow);
				refreshVirusVideoEntry();
				if (isPermissionChecked) {
					isPermissionChecked = false;
					UmengAgent.onEvent("clean_viruscleanguide_show");
				}
			} else {
				antivirusContentView.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
				antivirusIcon.setImageResource(R.drawable.clean_main_antivirus_black);
				antivirusDotView.setVisibility(View.GONE);
	        }
		}
		
		// 网速加速
		if (HintColorManager.getInstance().isNetAccelerateHintColor()) {
			sizeText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			junkTextView.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			arrowImage2.setImageResource(R.drawable.clean_main_net_yellow);
			junkTextView.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
		}else {
			sizeText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
			junkTextView.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
			arrowImage2.setImageResource(R.drawable.clean_main_net_black);
			junkTextView.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
        }

		//垃圾残留
		if (HintColorManager.getInstance().isResidueHintColor()) {
			residueContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			residueButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			arrowImage.setImageResource(R.drawable.clean_new_main_residue_yellow);
			residueButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
		}else {
			residueContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
			residueButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
			arrowImage.setImageResource(R.drawable.clean_new_main_residue_black);
			residueButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
        }
        // The residue card shows the stored residue count, or a fixed text when it is zero or
        // missing.
        int count=PrefsUtil2.getInstance().getInt("clean_residue_count");
        if (count > 0) {
            residueContentText.setText(getString(R.string.clean_residue_main_des, count));
        }else {
            residueContentText.setText(R.string.clean_residue_chat_fast);
        }

		//隐私防护
		if (HintColorManager.getInstance().isProtetionHintColor()) {
			protectionContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			protectionButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			arrowImage3.setImageResource(R.drawable.clean_main_page_protection_yellow);
			protectionButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
		}else {
			protectionContentText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
			protectionButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
			arrowImage3.setImageResource(R.drawable.clean_main_page_protection_black);
			protectionButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
        }

		if (HintColorManager.getInstance().isQuadaZoHintColor()) {
			countText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			extraText.setVisibility(View.VISIBLE);
			quadaZoIcon.setImageResource(R.drawable.clean_main_page_pic_restore_hint);
		}else {
			countText.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
			extraText.setVisibility(View.GONE);
			quadaZoIcon.setImageResource(R.drawable.clean_main_page_pic_restore);
		}

	}

	/**
	 * Hides the scan visuals and shows the green cleaned look. Members get a details or no-details
	 * label, depending on the cached garbage details and garbageDetailsSkipped; the first clean
	 * day is stored once.
	 */
	private void showCleanedState() {
		scanCircleView.setVisibility(View.GONE);
		mainCenterText.setVisibility(View.VISIBLE);
		scanLayout.setVisibility(View.GONE);
		scanTipText.setVisibility(View.GONE);
		setTopIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
		if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {
			String tipText;
			if (garbageDetailsSkipped) {
				tipText = getResources().getString(R.string.clean_mem_grabage_no_details);
			} else {
				GarbageCache garbageCache = PrefsUtil2.getInstance().getObject("garbage_details_info", GarbageCache.class);
				tipText = garbageCache != null && garbageCache.getGarbageInfo().size() != 0
						? getResources().getString(R.string.clean_mem_grabage_details)
						: getResources().getString(R.string.clean_mem_grabage_no_details);
			}
			updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), tipText, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
			mainCenterText.setText(textProvider.getMainCenterGreenGarbageText());
		} else {
			updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
			mainCenterText.setText(textProvider.getMainCenterGreenRandomText());
		}
		headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
		// Remember the day of the first garbage clean
		if (PrefsUtil2.getInstance().getInt("clean_last_click_clean_garbage", 0) == 0) {
			PrefsUtil2.getInstance().putInt("clean_last_click_clean_garbage", TimeUtils.getTimeByDay());
		}
	}


    /**
     * Adds a 60 dp square icon at the right edge, a third of the way down. At 1080 × 1920 and
     * density 3: 180 px wide, left margin 900, top margin 640.
     */
    private void addFloatIcon() {
        PrefsUtil2.getInstance().putInt("icon_ad", 0);
        if (getActivity() == null) {
            return;
        }
        floatMoveView = new CleanFloatMoveView(getActivity());
        floatMoveView.requestFocus(0);
        int width = DensityUtils2.dip2px(CleanAppApplication.getInstance(), 60.0F);
        floatLayoutParams = new RelativeLayout.LayoutParams(width, width);
        screenHeight = CleanAppApplication.getMetrics().heightPixels;
        cardWidth = CleanAppApplication.getMetrics().widthPixels;
        floatLayoutParams.setMargins(cardWidth - width, screenHeight / 3, 0, 0);
        floatMoveView.setLayoutParams(floatLayoutParams);
        adContainer.addView(floatMoveView);


    }


    /**
     * Wires the float icon: a long press shows its cancel state; a tap in that state only hides it
     * again. Otherwise the tap acts on icon type 1 (link), 3 (download) or 4 (web page) at the
     * stored index.
     */
    private void setupFloatIconListeners() {
        if (floatMoveView == null) {
            return;
        }
        floatMoveView.setOnlongclick(new CleanFloatMoveView.OnLongClickListenner() {
            @Override
            public void isShowCancel(boolean isShowCancel) {
                floatMoveView.setShowCancel(true);
            }
        });
        floatMoveView.setOnclickListenner(new CleanFloatMoveView.OnclickIcomClickListenner() {
            @Override
            public void doSomething(boolean onClick) {
                CleanMainFragmentScrollView.setAutoScanPending(CleanMainFragmentScrollView.this, true);
                if (floatMoveView.isShowCancel()) {
                    floatMoveView.setShowCancel(false);
                    return;
                }
                if (floatInfo == null || floatInfo.getIconList() == null || floatInfo.getIconList().size() == 0) {
                    return;
                }

                iconIndex = PrefsUtil2.getInstance().getInt("icon_ad", 0);
                int iconType = floatInfo.getIconList().get(iconIndex).getIconType();
                int linkType = floatInfo.getIconList().get(iconIndex).getLinkType();
                int isNeedLogin = floatInfo.getIconList().get(iconIndex).getIsNeedLogin();
                CleanSelfUserInfo userInfo = PrefsUtil2.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
                ADFloatInfo.IconListBean iconInfo = floatInfo.getIconList().get(iconIndex);
                switch (iconType) {
                    case 1:
                        CleanMainFragmentScrollView.accessOpenIconAction(CleanMainFragmentScrollView.this, linkType, getActivity(), iconInfo, userInfo, isNeedLogin);

                        break;
                    case 3:
                        // A download needs storage permission. Without it, the request is started
                        // with code defaultRequestCode and the tap ends here with no statistics sent.
                        if (!PermissionUtils.isGrantedStoragePermission()) {
                            CleanPermissionSDK23Activity.startByFragment(CleanMainFragmentScrollView.this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.STORAGE_PERMISSIONS);
                            CleanMainFragmentScrollView.setFirstLoad(CleanMainFragmentScrollView.this, true);
                            return;
                        }
                        // On Wi-Fi the download starts at once; otherwise a reused confirmation
                        // dialog asks first.
                        if (NetworkUtils.isWifi()) {
                            SelfPushView selfPushView = new SelfPushView();
                            selfPushView.startDownload(floatInfo.getIconList().get(iconIndex).getDownUrl(),
                                    floatInfo.getIconList().get(iconIndex).getApkName(),
                                    floatInfo.getIconList().get(iconIndex).getPackName(),
                                    floatInfo.getIconList().get(iconIndex).getIcon(),
                                    floatInfo.getIconList().get(iconIndex).getVerName(),
                                    floatInfo.getIconList().get(iconIndex).getVerCode(),
                                    floatInfo.getIconList().get(iconIndex).getClassCode(),
                                    floatInfo.getIconList().get(iconIndex).getPageKey());

                            CleanMainFragmentScrollView.setAutoScanPending(CleanMainFragmentScrollView.this, false);
                        } else {

                            if (CleanMainFragmentScrollView.getCleanDialog(CleanMainFragmentScrollView.this) == null) {
                                CleanMainFragmentScrollView.setCleanDialog(CleanMainFragmentScrollView.this, new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                                    @Override
                                    public void sure() {
                                        SelfPushView selfPushView = new SelfPushView();
                                        selfPushView.startDownload(floatInfo.getIconList().get(iconIndex).getDownUrl(),
                                                floatInfo.getIconList().get(iconIndex).getApkName(),
                                                floatInfo.getIconList().get(iconIndex).getPackName(),
                                                floatInfo.getIconList().get(iconIndex).getIcon(),
                                                floatInfo.getIconList().get(iconIndex).getVerName(),
                                                floatInfo.getIconList().get(iconIndex).getVerCode(),
                                                floatInfo.getIconList().get(iconIndex).getClassCode(),
                                                floatInfo.getIconList().get(iconIndex).getPageKey());
                                    }

                                    @Override
                                    public void cancel() {
                                        CleanMainFragmentScrollView.getCleanDialog(CleanMainFragmentScrollView.this).dismiss();
                                    }
                                }));
                            }
                            CleanMainFragmentScrollView.getCleanDialog(CleanMainFragmentScrollView.this).setDialogTitle(getString(R.string.clean_download_prompt));
                            CleanMainFragmentScrollView.getCleanDialog(CleanMainFragmentScrollView.this).setDialogContent(String.format(getString(R.string.clean_download_content), floatInfo.getIconList().get(iconIndex).getApkName()));
                            CleanMainFragmentScrollView.getCleanDialog(CleanMainFragmentScrollView.this).setCancelable(false);
                            try {
                                CleanMainFragmentScrollView.getCleanDialog(CleanMainFragmentScrollView.this).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                                floatInfo.getIconList().get(iconIndex).getIconName(),
                                floatInfo.getIconList().get(iconIndex).getPageKey(),
                                floatInfo.getIconList().get(iconIndex).getClassCode(),
                                5,
                                "" + floatInfo.getIconList().get(iconIndex).getId(), 0);

                        // isRequesting returns clickReload. When set, the index advances and wraps
                        // (index 2 of 3 becomes 0) and an exposure is sent; a background task then
                        // sleeps 3 s and queues message 32 another 3 s later, so the new image
                        // appears about 6 s after the tap.
                        if (floatInfo != null && CleanMainFragmentScrollView.isRequesting(CleanMainFragmentScrollView.this)) {
                            iconIndex++;

                            if (iconIndex >= floatInfo.getIconList().size()) {
                                iconIndex = 0;
                                PrefsUtil2.getInstance().putInt("icon_ad", 0);
                            } else {
                                PrefsUtil2.getInstance().putInt("icon_ad", iconIndex);
                            }
                            HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                                    floatInfo.getIconList().get(iconIndex).getIconName(),
                                    floatInfo.getIconList().get(iconIndex).getPageKey(),
                                    floatInfo.getIconList().get(iconIndex).getClassCode(),
                                    7,
                                    "" + floatInfo.getIconList().get(iconIndex).getId(), 0);
                            TaskExecutor.executeNormalTask("-CleanMainFragmentScrollView-doSomething-643--", new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    mainHandler.sendEmptyMessageDelayed(32, 3000);
                                }
                            });


                        }

                        else if (floatInfo != null && !CleanMainFragmentScrollView.isRequesting(CleanMainFragmentScrollView.this)) {
                            if (iconIndex >= floatInfo.getIconList().size()) {
                                iconIndex = 0;
                                PrefsUtil2.getInstance().putInt("icon_ad", 0);
                            } else {
                                PrefsUtil2.getInstance().putInt("icon_ad", iconIndex);
                            }
                            HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                                    floatInfo.getIconList().get(iconIndex).getIconName(),
                                    floatInfo.getIconList().get(iconIndex).getPageKey(),
                                    floatInfo.getIconList().get(iconIndex).getClassCode(),
                                    7,
                                    "" + floatInfo.getIconList().get(iconIndex).getId(), 0);
                        }

                        break;
                    case 4:
                        Intent intent = new Intent();
                        intent.putExtra("webView", floatInfo.getIconList().get(iconIndex).getWebUrl());
                        intent.putExtra("supportDeeplink", true);
                        WebActionHandler.getInstance().openUrl(getActivity(), intent);
                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                                floatInfo.getIconList().get(iconIndex).getIconName(),
                                floatInfo.getIconList().get(iconIndex).getPageKey(),
                                floatInfo.getIconList().get(iconIndex).getClassCode(),
                                5,
                                "" + floatInfo.getIconList().get(iconIndex).getId(), 0);
                        break;
                    default:
                        break;
                }
            }
        });

        // Closing stores the time, so hideScanLayout keeps the icon hidden for the rest of the
        // day.
        floatMoveView.setxIconClickListenner(new CleanFloatMoveView.XIconClickListenner() {
            @Override
            public void xIconClick() {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_movead_close_click");
                //关闭
                floatMoveView.setVisibility(View.GONE);
                long l = System.currentTimeMillis();
                PrefsUtil2.getInstance().putLong(CleanConfigKeys.moveAd + "day_long", l);
            }
        });
        // The focus change goes to the pager activity so it can stop or resume paging while the
        // icon is dragged.
        floatMoveView.setmFocusListenner(new CleanFloatMoveView.FocusListenner() {
            @Override
            public void focusenable(boolean focusable) {
                ((FragmentViewPagerMainActivity) getActivity()).setmViewPagerFocusListenner(focusable);
            }
        });
    }

    /**
     * Binds the market image, schedules its shake and inflates the top pop. On the first call
     * only, the protection pop is shown for 5 s (message 36 hides it); it shows only if the first
     * title row is visible.
     */
    private void initMarketAndPop() {
        bgImage = (ImageView) obtainView(R.id.cleanapp_iv_market);
        bgImage.setOnClickListener(this);
        bgImage.setVisibility(View.VISIBLE);
        showViewAnim();

        ViewStub market_viewStub = (ViewStub) obtainView(R.id.vs_clean_main_fragment_top_market_view);
        if (null != market_viewStub) {
            market_viewStub.inflate();
        }


        if (!adShown) {
            popText = (TextView) obtainView(R.id.tv_main_pop);
            adCloseImage = (ImageView) obtainView(R.id.iv_main_top_jian);
            activeAdContainer = (RelativeLayout) obtainView(R.id.rl_main_pop);
            activeAdContainer.setOnClickListener(this);
            popText.setText(CleanAppApplication.getInstance().getString(R.string.main_top_right_pop_protection));
            setRightTopTipVisible(6, true);
            setMarginRightForPop(true);
            mainHandler.removeMessages(36);
            mainHandler.sendEmptyMessageDelayed(36, 5 * 1000);
            adShown = true;
        }
    }

    /**
     * Inflates the game card stub and binds the card; a second inflate fails inside the try and is
     * only printed.
     */
    private void initGameEntry() {
        ViewStub game_viewStub = (ViewStub) obtainView(R.id.vs_item_game);
        try {
            game_viewStub.inflate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        gameLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_ttgame);
        gameLayout.setOnClickListener(this);

    }

    /**
     * Inflates the red packet card and shows its button without the lock icon.
     */
    private void initRedPacketEntry() {
        try {
            ViewStub viewStub = (ViewStub) obtainView(R.id.vs_item_redpacket);
            viewStub.inflate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        guideLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_redpacket);
        redpacketButton = (TextView) obtainView(R.id.btn_item_main_content_redpacket);
        noteIcon = (ImageView) obtainView(R.id.redpacket_lock_icon);
        if (guideLayout != null) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(this);
        }

        redpacketButton.setVisibility(View.VISIBLE);
        noteIcon.setVisibility(View.GONE);
    }


    /**
     * True means guides and item animations must stay hidden: the pager activity is not on its
     * first page, or the fragment is detached, not visible or paused.
     */
    private boolean checkPermission() {
        LogUtil2.i(LogUtil2.TAG, "GuideInfo", "CleanMainFragmentScrollView---intteruptHandAnim----4713--   isDetached = " + isDetached());
        LogUtil2.i(LogUtil2.TAG, "GuideInfo", "CleanMainFragmentScrollView---intteruptHandAnim----4713--   getUserVisibleHint() = " + getUserVisibleHint());
        LogUtil2.i(LogUtil2.TAG, "GuideInfo", "CleanMainFragmentScrollView---intteruptHandAnim----4713--   isPause = " + isPaused);
        boolean isActivityAtFirstPage = false;
        if (getActivity() != null) {
            isActivityAtFirstPage = ((FragmentViewPagerMainActivity) getActivity()).isAtFirstPage();
        }
        LogUtil2.i(LogUtil2.TAG, "GuideInfo", "CleanMainFragmentScrollView---intteruptHandAnim----4754--  isActivityAtFirstPage = " + isActivityAtFirstPage);
        if (!isActivityAtFirstPage) {
            return true;
        }
        return isDetached() || !getUserVisibleHint() || isPaused;
    }

	/**
	 * Rotates the icon when resuming with initReload, or otherwise with clickReload: index 1 of 2
	 * wraps to 0. Otherwise it only clamps the index. It then re-reads the stored index, shows
	 * that icon's first image and sends an exposure.
	 */
	private void updateFloatIcon(boolean oneResume){
		if(floatInfo==null||floatInfo.getIconList()==null||floatInfo.getIconList().size()==0){
			floatMoveView.setVisibility(View.GONE);
			return;
		}
		if(floatInfo.getIconList().size()==0){
			floatMoveView.setVisibility(View.GONE);
			return;
		}
		if (oneResume && initReload || !oneResume && clickReload) {
			if (floatInfo!=null&&floatInfo.getIconList()!=null) {
				iconIndex++;
				if (iconIndex >= floatInfo.getIconList().size()) {
					iconIndex = 0;
					PreferenceUtils.getInstance().putInt("icon_ad", iconIndex);
				} else {
					PreferenceUtils.getInstance().putInt("icon_ad", iconIndex);
				}
				iconIndex = PreferenceUtils.getInstance().getInt("icon_ad", 0);
				HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(), "" + floatInfo.getIconList().get(iconIndex).getIconName(), "" + floatInfo.getIconList().get(iconIndex).getPageKey(), "" + floatInfo.getIconList().get(iconIndex).getClassCode(), 7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);
				String icon = floatInfo.getIconList().get(iconIndex).getIcon();
				if (!StringUtils.isEmpty(icon) && icon.contains(",")) {
					int tipIndex = icon.indexOf(",");
					if (tipIndex > 0) {
						String icon_url = icon.substring(0, tipIndex);
						floatMoveView.setImageResorce(icon_url);
					}
				} else {
					floatMoveView.setImageResorce(icon);
				}
			}
		}else {
			if (floatInfo!=null&&floatInfo.getIconList()!=null) {
				if (iconIndex >= floatInfo.getIconList().size()) {
					iconIndex = 0;
					PreferenceUtils.getInstance().putInt("icon_ad", iconIndex);
				}
				iconIndex = PreferenceUtils.getInstance().getInt("icon_ad", 0);
				String icon = floatInfo.getIconList().get(iconIndex).getIcon();
				if (!StringUtils.isEmpty(icon) && icon.contains(",")) {
					int tipIndex = icon.indexOf(",");
					if (tipIndex > 0) {
						String icon_url = icon.substring(0, tipIndex);
						floatMoveView.setImageResorce(icon_url);
					}
				} else {
					floatMoveView.setImageResorce(icon);
				}
				HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(), "" + floatInfo.getIconList().get(iconIndex).getIconName(), "" + floatInfo.getIconList().get(iconIndex).getPageKey(), "" + floatInfo.getIconList().get(iconIndex).getClassCode(), 7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);
			}
		}
		return;
	}

   /**
    * Sentinels leave parts unchanged: colour -1, empty text or a null drawable. updateTipView(-1,
    * text, null) changes only the label.
    */
   private void updateTipView(int countReferColor, String inFutBilAction, Drawable topBgReferColor) {
        if (countReferColor != -1) {
            scanStatusText.setTextColor(countReferColor);
        }
        if (!TextUtils.isEmpty(inFutBilAction)) {
            scanStatusText.setText(inFutBilAction);
        }
        if (topBgReferColor != null) {
            topBarLayout.setBackground(topBgReferColor);
        }
    }

   /**
    * A non-null drawable shows the member progress bar in that colour.
    */
   private void updateProgressDrawable(Drawable progressReferColor) {
        if (progressReferColor != null) {
            getResources().getDrawable(R.drawable.mem_garbage_yellow_progressbar).setBounds(40,40,40,40);
            topProgressBar.setVisibility(View.VISIBLE);
            topProgressBar.setProgressDrawable(progressReferColor);
        }
    }

    /**
     * Only the drawable decides: null hides garbageImageView, otherwise it is shown with that
     * drawable.
     */
    private void setTopIcon(int countReferColor, Drawable logo) {
        if (logo == null) {
            garbageImageView.setVisibility(View.GONE);
        } else {
            garbageImageView.setImageDrawable(logo);
            garbageImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右上角tip显示/隐藏
     *
     * @param isVisible
     */
    private void setRightTopTipVisible(int enterWhereCome,boolean isVisible) {
        // Showing is refused while firstTitleLayout exists but is not visible, so the pop never
        // appears over a hidden title row.
        if (isVisible) {
            // 避免子布局没有显示的情况下展示
            if (firstTitleLayout != null && firstTitleLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            if (adCloseImage != null) {
                adCloseImage.setVisibility(View.VISIBLE);
            }
            if (activeAdContainer != null) {
                activeAdContainer.setVisibility(View.VISIBLE);
            }
            isTopRightPopVisible = true;
        } else {
            if (adCloseImage != null) {
                adCloseImage.setVisibility(View.GONE);
            }
            if (activeAdContainer != null) {
                activeAdContainer.setVisibility(View.GONE);
            }
            isTopRightPopVisible = false;
        }
        LogUtil2.debug(LogUtil2.DEFAULT_LEVEL, "testuser", "CleanMainFragmentScrollView---setRightTopTipVisiable ---- 3542 -- isTopRightPopVisiable = " + isTopRightPopVisible + "  enter = " + enterWhereCome);

    }

   /**
    * Needs all three views. Suppression hides the hand guide; only the item matching itemHandId
    * animates. A hidden gif fades in over 300 ms, repeated once, and GuideStartRunnable runs 1 s
    * later.
    */
   private void showItemAnim(final int itemType, final View itemAnimView, final ImageView gifView, final CleanMainItemHandGuideRippleView handGuide, final int itemId) {
        if (itemAnimView == null) {
            return;
        }
        if (gifView == null) {
            return;
        }
        if (handGuide == null) {
            return;
        }

        LogUtil2.info(LogUtil2.DEFAULT_LEVEL, "GuideInfo", "CleanMainFragmentScrollView---showItemAnim----4192--   = ");
        itemAnimCount++;
		if (checkPermission()){
			hideItemAnim( handGuide, gifView);
			return;
		}
        LogUtil2.info(LogUtil2.DEFAULT_LEVEL, "GuideInfo", "CleanMainFragmentScrollView---showItemAnim----4365--  id = "+itemId);
        LogUtil2.info(LogUtil2.DEFAULT_LEVEL, "GuideInfo", "CleanMainFragmentScrollView---showItemAnim----4366--  itemHandId = "+itemHandId);
        // only the item that currently owns the hand guide is animated
        if (itemId != itemHandId) {
            return;
        }
        if (gifView.getVisibility() == View.GONE) {
            handGuide.cancelAnimation();
            handGuide.setVisibility(View.VISIBLE);
            AlphaAnimation ainn = new AlphaAnimation(0.0f, 1.0f);
            ainn.setDuration(300);
            ainn.setRepeatCount(1);
            ainn.setInterpolator(new LinearInterpolator());
            gifView.startAnimation(ainn);
            gifView.setVisibility(View.VISIBLE);
        }

        gifView.postDelayed(new GuideStartRunnable(this, handGuide, gifView, itemAnimView, itemType), 1000);
    }

    /**
     * Stops the hand ripple and the gif and hides both; null views are skipped.
     */
    private void hideItemAnim(CleanMainItemHandGuideRippleView handGuide, ImageView gifView) {
        if (handGuide != null) {
            handGuide.cancelAnimation();
            handGuide.setVisibility(View.GONE);
        }
        if (gifView != null) {
            gifView.clearAnimation();
            gifView.setVisibility(View.GONE);
        }
    }

    private void clearGuideState() {

    }

    private void resetItemGuide() {

    }

    @Override
    public void currentNumber() {
    }

    @Override
    public void dismiss(int type) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onScroll(BounceZoomScrollView scrollView, boolean showTem, int x, int y, int oldx, int oldy) {
    }

    @Override
    public void reduceSize(long size) {
    }

    @Override
    public void scanFile(String path) {
    }

    @Override
    public void totalSize(int size) {
    }

    /**
     * Scene 4 starts onCleanClick. Scene 5 marks the clean finished: it resets helpers, shows the
     * cleaned state, stores the clean time, rebuilds the title, dismisses the guide and refreshes
     * the header unless a scan runs.
     */
    public class MemGarbageCallback implements DateHelper.Callback {
        @Override
        public void callMemGarbage(int sceneType) {
            LogUtil2.info(LogUtil2.DEFAULT_LEVEL, "testuser", "MembershipSystemController callMemGarbage  sceneType " + sceneType);
            if (4 == sceneType) {
                resetJunkState(CleanMainFragmentScrollView.this);
            } else  if (5 == sceneType) {
                getScanCircleView(CleanMainFragmentScrollView.this).stopAnim();
                DalmeLiaController.isDalmeLia=true;
                GarbageBackScanUtil.getInstance().resetFakeGarbageSize();
                HintColorManager.getInstance().start();
                PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), CleanNotifyHelper.ID_GARBAGE);
                if (!PreferenceUtils.getConfigPrefsUtil().getBoolean("main_showed_junk_guide", false)) {
                    PreferenceUtils.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", true);
                }
                MainFuncGuideController.cleanedJunk = true;
                cleanPending = false;
                updateWxCount(CleanMainFragmentScrollView.this);
                showCleanedState();
                PreferenceUtils.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis());
                refreshScanResult();
                dismissGuide();
                if (!scanning &&getBottomLayout(CleanMainFragmentScrollView.this) != null) {
                    refreshTitleView(CleanMainFragmentScrollView.this);
                }
                PreferenceUtils.getInstance().putLong("clean_garbage_last_time_to_finish", System.currentTimeMillis());
            }
        }
    }

    /**
     * Routes bottom recommendation taps to the matching card or to the main button.
     */
    public class BottomTipCallback implements CleanFlow.Listener {

        @Override
        public void CallbackGarbage() {
            ReportUtil.reportClick("垃圾清理", "底部空间提醒");
            String btnText="";
            if (TextUtils.isEmpty(getScanStatusText(CleanMainFragmentScrollView.this).getText())) {
                btnText = getResources().getString(R.string.scan_garbage);
            } else {
                btnText = getScanStatusText(CleanMainFragmentScrollView.this).getText().toString();
            }


            LogUtil2.info(LogUtil2.DEFAULT_LEVEL, LogUtil2.DEFAULT_TAG, "CleanMainFragmentScrollView CallbackGarbage " + btnText);
            // With the stop, start or scan label the page scrolls to the button; with start or
            // scan it also presses the button 600 ms later; the cleaning-up label only scrolls;
            // any other label presses at once.
            if (btnText.equals(getResources().getString(R.string.clean_stop_clean)) || btnText.equals(getResources().getString(R.string.clean_start_clean)) || btnText.equals(getResources().getString(R.string.scan_garbage))) {
                if (scrollView != null) {
                    scrollView.smoothScrollToClick();
                }
                if (btnText.equals(getResources().getString(R.string.clean_start_clean)) || btnText.equals(getResources().getString(R.string.scan_garbage))) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            obtainView(R.id.scan_garbage_btn).performClick();
                        }
                    }, 600);
                }
            } else {
                if (getResources().getString(R.string.clean_mem_grabage_cleaning_up).equals(btnText)) {
                    if (scrollView != null) {
                        scrollView.smoothScrollToClick();
                    }
                } else {
                    // 其余直接进行扫描相关操作
                    obtainView(R.id.scan_garbage_btn).performClick();
                }
            }

        }

        @Override
        public void CallbackTencentQq() {
            ReportUtil.reportClick("QQ专清", "底部空间提醒");
            obtainView(R.id.rl_item_main_content_qq).performClick();
        }

        @Override
        public void CallbackWechat() {
            ReportUtil.reportClick("微信专清", "底部空间提醒");
            obtainView(R.id.rl_item_main_content_wx).performClick();
        }

        @Override
        public void CallbackGallery() {
            ReportUtil.reportClick("图片专清", "底部空间提醒");
            obtainView(R.id.rl_item_main_content_cache).performClick();
        }

        @Override
        public void CallbackUninstall() {
            ReportUtil.reportClick("卸载残留", "底部空间提醒");
            obtainView(R.id.rl_item_main_content_residue).performClick();
        }
    }

	/**
	 * Accessors called by the callbacks above under these names.
	 */
	public static RelativeLayout setPopContainer(CleanMainFragmentScrollView fragment, RelativeLayout layout) {
		fragment.activeAdContainer = layout;
		return layout;
	}

	public static CleanBusinessAdControler getAdHelper(CleanMainFragmentScrollView fragment) {
		return fragment.adHelper;
	}

	public static BusinessAdController2 getGameAdHelper(CleanMainFragmentScrollView fragment) {
		return fragment.gameAdHelper;
	}

	/**
	 * Despite its name, returns clickReload, which decides whether a tapped float icon rotates.
	 */
	public static boolean isRequesting(CleanMainFragmentScrollView fragment) {
		return fragment.clickReload;
	}

	public static boolean setAutoScanPending(CleanMainFragmentScrollView fragment, boolean pending) {
		fragment.autoScanPending = pending;
		return pending;
	}

	/**
	 * Returns adManager, read by viewReporter for its state.
	 */
	public static CleanHomeController getBottomStateController(CleanMainFragmentScrollView fragment) {
		return fragment.adManager;
	}

	/**
	 * Same check as callHasAllPermissions.
	 */
	public static boolean checkReady(CleanMainFragmentScrollView fragment) {
		return fragment.hasAllPermissions();
	}

	public static DalmeLiaPermissionDialog getPermissionModel(CleanMainFragmentScrollView fragment) {
		return fragment.homeBackDialog;
	}

	public static int getSelectedIndex(CleanMainFragmentScrollView fragment) {
		return fragment.selectedIndex;
	}

	/**
	 * Gives the pop its 48 dp padding when the protection card is shown.
	 */
	public static void resetState(CleanMainFragmentScrollView fragment) {
		fragment.setMarginRightForPop(false);
	}

	/**
	 * Returns bottomLayout2, the protection card.
	 */
	public static RelativeLayout getPopLayout(CleanMainFragmentScrollView fragment) {
		return fragment.bottomLayout2;
	}

	public static ImageView getBadgeIcon(CleanMainFragmentScrollView fragment) {
		return fragment.adCloseImage;
	}

	public static void dispatchRippleGuide(CleanMainFragmentScrollView fragment, CleanMainItemHandGuideRippleView rippleView, ImageView image) {
		fragment.hideItemAnim(rippleView, image);
	}

	public static boolean isHeaderHidden(CleanMainFragmentScrollView fragment) {
		return fragment.isHeaderHidden;
	}

	/**
	 * Forwards to setTopLayout and returns the layout.
	 */
	public static RelativeLayout setCardLayout(CleanMainFragmentScrollView fragment, RelativeLayout layout) {
		return setTopLayout(fragment, layout);
	}

	public static void hideView(CleanMainFragmentScrollView fragment, View target) {
		fragment.hideWithAnimation(target);
	}

	/**
	 * Returns topBarLayout, the same view as getTopLayout.
	 */
	public static RelativeLayout getMainLayout(CleanMainFragmentScrollView fragment) {
		return fragment.topBarLayout;
	}
}
