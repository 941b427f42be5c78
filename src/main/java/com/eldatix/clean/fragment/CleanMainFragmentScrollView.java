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
import app.clean.member.util.DateHelper;
import app.clean.support.MainCenterTextProvider;
import app.clean.support.MainFuncGuideController;
import app.pageflow.PageFlowController;
import app.pageflow.PageFlowPresenter;
import app.permission.guide.FloatPermissionGuide;
import app.dalmelia.DalmeLiaPermissionDialog;
import app.util.GarbageScanner;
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

/**
 * Home page fragment that acts as the listener for scrolling, scanning, dialogs, ads and the clean
 * flow, so all of those callbacks arrive on this one instance.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
		BounceZoomScrollView.OnScrollListener, ScanListener, GarbageScanner.ScanListener, DialogDismissListener,
		BounceZoomScrollView.OnScrollStateListener, CleanFlow.Listener {

	/**
	 * Forwards messages to the fragment as long as it is still referenced.
	 */
	public static class MainHandler extends Handler {

		/**
		 * Held weakly so that messages still queued do not keep a detached fragment in memory.
		 */
		public WeakReference<CleanMainFragmentScrollView> viewRef;

		/**
		 * A message that arrives after the fragment has been collected is dropped without being
		 * handled.
		 */
		@Override
		public void handleMessage(Message msg) {
			WeakReference<CleanMainFragmentScrollView> ref = viewRef;
			if (ref != null && ref.get() != null) {
				CleanMainFragmentScrollView.dispatchMessage(viewRef.get(), msg);
			}
		}

		/**
		 * The no-argument Handler constructor binds to the Looper of the calling thread, so this
		 * must be built on a thread that has one.
		 */
		public MainHandler(CleanMainFragmentScrollView mainFragment) {
			this.viewRef = new WeakReference<>(mainFragment);
		}

	}

	/**
	 * These static fields are shared by every instance of the fragment and outlive any single one.
	 */
	public static long tickCounter = 1L;
	public static long tickStartTime;
	public static long lastHiddenTime;
	public static final String COME_FROM_FUNCTION = "come_from_function";
	public static final String FROM_FUNCTION_NET_ACCELERATE = "from_function_net_accelerate";
	public static boolean isGuideEnabled = true;
	public static boolean isPermissionChecked = true;
	public static boolean isAdEnabled = true;
	public static boolean isScanEnabled = true;
	public static long lastClickTime;

	public ImageView iconImage;
	public RelativeLayout headerLayout;
	public MainHandler mainHandler;
	public Animation fadeAnimation;
	public ImageView bgImage;
	public CleanMainScanCircleView2 scanCircleView;
	public ImageView arrowImage;
	public RelativeLayout footerLayout;
	public BottomViewReporter viewReporter;
	public ImageView adIcon;
	public GarbageScanController cardHolder;
	public PageFlowController.Listener pageFlowListener;
	public int scrollOffset;
	public ImageView garbageImageView;
	public TitleTextSwicherView titleSwitcherView;
	public DateHelper dateHelper;
	public ImageView bigPicView;
	public View accelerateItemLayout;
	public PackageDialog packageDialog;
	public TextView cardLabel6;
	public LinearLayout firstTitleLayout;
	public MainItemListener mainItemListener;
	public TextView cardLabel7;
	public LinearLayout bottomCardContainer;
	public ImageView wxIcon;
	public TextView junkTextView;
	public LinearLayout activeLayout;
	public TextView qqButton;
	public TextView cardLabel10;
	public TextView bigContentView;
	public TextView popCopyButton;
	public TextView sizeText;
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
	public View guideLayout;
	public RelativeLayout cleanLayout;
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
	public PageFlowPresenter pageFlowPresenter;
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
	public boolean isCleaning = false;
	public boolean isStopped = false;
	public boolean isRequesting = false;
	/**
	 * Message codes for mainHandler. They are final instance fields, so anonymous callbacks can
	 * use them directly.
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
	public int cleanStage = 0;
	public int scanProgress = 0;
	public boolean autoScanTriggered = false;
	public CleanBusinessAdControler adHelper = new CleanBusinessAdControler();
	public BusinessAdController2 activeAdHelper = new BusinessAdController2(this);
	public BusinessAdController2 gameAdHelper = new BusinessAdController2(this);
	public boolean adShown = false;
	public boolean isFirstLoad = false;
	public boolean isClickEnabled = false;
	public boolean needRefresh = true;
	public boolean autoScanStarted = false;
	public boolean hasReportedExposure = false;
	public boolean isScrolling = false;
	public boolean isHeaderHidden = false;
	public boolean clickReload = false;
	public MainCenterTextProvider textProvider = new MainCenterTextProvider();
	public int startIndex = 0;
	public boolean isTopRightPopVisible = false;
	public boolean isPopShowing = false;
	public boolean isPageVisible = false;
	public long lastRefreshTime = 0L;
	/**
	 * The delay is in milliseconds.
	 */
	public long animationDelay = 3000L;
	public int selectedIndex = -1;
	public MemberStateManager memberStateManager = null;

	/**
	 * Called with the outcome of an ad request. The requestCode chooses which slot to update, and
	 * it must not be null because equals is called on it.
	 */
	public CleanBusinessAdControler.RequestCallback adListener2 = new CleanBusinessAdControler.RequestCallback() {

		// An empty result and a failed result are handled the same way: the matching slot is
		// hidden.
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

		// On success, the image is loaded through adDataInfo, and that callback decides whether
		// the slot stays visible.
		@Override
		public void showRequestSuccess(String requestCode, String imageUrl) {
			if (requestCode.equals(CleanBusinessAdControler.mainPageActiveKey)) {
				// The slot stays hidden until its image loads. These two views are used without a
				// null check, so they must already be bound.
				CleanMainFragmentScrollView.getContentLayout(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
				CleanMainFragmentScrollView.getDivider(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
				// This condition reduces to "guide exists and is showing". In that case the image
				// is not loaded now; the URL is kept and the ready flag is set for later.
				if (CleanMainFragmentScrollView.getGuide(CleanMainFragmentScrollView.this) != null
						&& (CleanMainFragmentScrollView.getGuide(CleanMainFragmentScrollView.this) == null
						|| CleanMainFragmentScrollView.getGuide(CleanMainFragmentScrollView.this).isShowing())) {
					LogUtil2.i(LogUtil2.TAG, "GuideInfo", "CleanMainFragmentScrollView---showRequestSuccess----1178--  isMainActiveItemReady = ");
					MainFuncGuideController.isMainActiveItemReady = true;
					CleanMainFragmentScrollView.this.activeItemImageUrl = imageUrl;
				} else {
					LogUtil2.i(LogUtil2.TAG, "GuideInfo", "CleanMainFragmentScrollView---showRequestSuccess----1175--   ");
					// adDataInfo is declared below this callback. It is read only when this
					// callback runs, after construction, so the order of the fields does not
					// matter here.
					ImageHelper.displayImageWithNoCacheNoPlaceHolder(CleanMainFragmentScrollView.getActiveItemImage(CleanMainFragmentScrollView.this),
							imageUrl, CleanAppApplication.getInstance(), CleanMainFragmentScrollView.this.adDataInfo, requestCode);
				}
			} else if (requestCode.equals(CleanBusinessAdControler.mainPageKey)) {
				if (CleanMainFragmentScrollView.getArrowImage(CleanMainFragmentScrollView.this) != null) {
					CleanMainFragmentScrollView.getArrowImage(CleanMainFragmentScrollView.this).setVisibility(View.VISIBLE);
					ImageHelper.displayImageWithNoCacheNoPlaceHolder(CleanMainFragmentScrollView.getArrowImage(CleanMainFragmentScrollView.this),
							imageUrl, CleanAppApplication.getInstance(), CleanMainFragmentScrollView.this.adDataInfo, requestCode);
				}
			} else if (requestCode.equals(BusinessAdController2.selfAdKey)) {
				// The game center is updated only when this preference is true and the device runs
				// API 21 or newer. Otherwise nothing changes.
				boolean isShow = PrefsUtil2.getInstance().getBoolean("clean_tt_game_key", false);
				if (isShow) {
					if (Build.VERSION.SDK_INT >= 21) {
						// When the URL is empty, the game center is still set up, but with null
						// business info.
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
	 * Receives image load results keyed by the same request codes as adListener2. The views it
	 * touches are used without null checks.
	 */
	public ImageHelper.ImageLoadCallback adDataInfo = new ImageHelper.ImageLoadCallback() {
		@Override
		public void onLoadFail(String key) {
			LogUtil2.i(LogUtil2.TAG, "bowen", "CleanMainFragmentScrollView  onLoadFail requestCode " + key);
			// A failed load hides the slot that adListener2 may have set up.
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
			// The active slot becomes visible before its text is filled in. If no business info is
			// available, it is hidden again in the else branch.
			if (key.equals(CleanBusinessAdControler.mainPageActiveKey)) {
				CleanMainFragmentScrollView.getDivider(CleanMainFragmentScrollView.this).setVisibility(View.VISIBLE);
				CleanMainFragmentScrollView.getContentLayout(CleanMainFragmentScrollView.this).setVisibility(View.VISIBLE);
				if (CleanMainFragmentScrollView.getActiveAdHelper(CleanMainFragmentScrollView.this) != null
						&& CleanMainFragmentScrollView.getActiveAdHelper(CleanMainFragmentScrollView.this).getCurrentBuinessInfo() != null) {
					CleanMainFragmentScrollView.getIconNameText(CleanMainFragmentScrollView.this)
							.setText(CleanMainFragmentScrollView.getActiveAdHelper(CleanMainFragmentScrollView.this)
							.getCurrentBuinessInfo().getIconName());
					// The description and tips views are shown only when they have text, so an
					// empty value leaves no blank line.
					if (!StringUtils.isEmpty(CleanMainFragmentScrollView.getActiveAdHelper(CleanMainFragmentScrollView.this)
							.getCurrentBuinessInfo().getAdDesc())) {
						CleanMainFragmentScrollView.getAdDescText(CleanMainFragmentScrollView.this)
								.setText(CleanMainFragmentScrollView.getActiveAdHelper(CleanMainFragmentScrollView.this)
								.getCurrentBuinessInfo().getAdDesc());
						CleanMainFragmentScrollView.getAdDescText(CleanMainFragmentScrollView.this).setVisibility(View.VISIBLE);
					} else {
						CleanMainFragmentScrollView.getAdDescText(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
					}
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
				// Without an ad helper, the top pop is not built, and only scan flag 5 is
				// dispatched.
				if (CleanMainFragmentScrollView.getAdHelper(CleanMainFragmentScrollView.this) != null) {
					// A ViewStub can be inflated only once. The null check lets repeated success
					// callbacks skip inflation when the stub is no longer found.
					ViewStub stub = (ViewStub) CleanMainFragmentScrollView.this.obtainView(R.id.vs_clean_main_fragment_top_market_view);
					if (stub != null) {
						stub.inflate();
					}
					// The pop views are looked up again on every success, so they refer to the
					// inflated layout whether or not inflation happened in this call.
					CleanMainFragmentScrollView.setPopText(CleanMainFragmentScrollView.this,
							(TextView) CleanMainFragmentScrollView.this.obtainView(R.id.tv_main_pop));
					CleanMainFragmentScrollView.setPopArrowImage(CleanMainFragmentScrollView.this,
							(ImageView) CleanMainFragmentScrollView.this.obtainView(R.id.iv_main_top_jian));
					CleanMainFragmentScrollView.setPopContainer(CleanMainFragmentScrollView.this,
							(RelativeLayout) CleanMainFragmentScrollView.this.obtainView(R.id.rl_main_pop));
					CleanMainFragmentScrollView.getPopContainer(CleanMainFragmentScrollView.this)
							.setOnClickListener(CleanMainFragmentScrollView.this);
					// If the protection pop is already visible with its own text, it is left as it
					// is, and the ad tips do not replace it.
					if (CleanMainFragmentScrollView.getPopIcon(CleanMainFragmentScrollView.this) != null
							&& CleanMainFragmentScrollView.getPopIcon(CleanMainFragmentScrollView.this).getVisibility() == View.VISIBLE
							&& CleanMainFragmentScrollView.this.isTopRightPopVisible
							&& CleanAppApplication.getInstance().getString(R.string.main_top_right_pop_protection)
							.equals(CleanMainFragmentScrollView.getPopText(CleanMainFragmentScrollView.this).getText())) {
						LogUtil2.d(LogUtil2.TAG, "haoran", "CleanMainFragmentScrollView---onLoadSuccess ---- 887 -- ");
					} else if (!StringUtils.isEmpty(CleanMainFragmentScrollView.getAdHelper(CleanMainFragmentScrollView.this).getCurrentTips())) {
						LogUtil2.d(LogUtil2.TAG, "haoran", "CleanMainFragmentScrollView---onLoadSuccess ---- 895 -- ");
						CleanMainFragmentScrollView.dispatchScanFlag(CleanMainFragmentScrollView.this, 3, true);
						CleanMainFragmentScrollView.this.setMarginRightForPop(false);
						CleanMainFragmentScrollView.getPopText(CleanMainFragmentScrollView.this)
								.setText(CleanMainFragmentScrollView.getAdHelper(CleanMainFragmentScrollView.this).getCurrentTips());
						// Removing any pending bannerCode first means only one is queued. Each
						// success restarts the 5000 ms timer instead of stacking messages.
						CleanMainFragmentScrollView.this.mainHandler.removeMessages(bannerCode);
						CleanMainFragmentScrollView.this.mainHandler.sendEmptyMessageDelayed(bannerCode, 5000L);
					} else {
						LogUtil2.d(LogUtil2.TAG, "haoran", "CleanMainFragmentScrollView---onLoadSuccess ---- 902 -- ");
						CleanMainFragmentScrollView.dispatchScanFlag(CleanMainFragmentScrollView.this, 4, false);
					}
				} else {
					LogUtil2.d(LogUtil2.TAG, "haoran", "CleanMainFragmentScrollView---onLoadSuccess ---- 907 -- ");
					CleanMainFragmentScrollView.dispatchScanFlag(CleanMainFragmentScrollView.this, 5, false);
				}
			}
		}
	};

	/**
	 * State flags for permission checks, the guide and the entry animations, kept per instance.
	 */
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
	/**
	 * This is a boxed Boolean. It starts as false, but unboxing it throws if it is ever set to
	 * null.
	 */
	public Boolean hasRedPacket = false;
	public boolean isFunctionOnlineShown = false;

	/**
	 * Static accessors used by the callbacks and the handler. Each one returns the field as it
	 * stands, so view fields are null until they are bound.
	 */
	public static RelativeLayout getGameCenterLayout(CleanMainFragmentScrollView view) {
		return view.gameCenterLayout;
	}

	public static Guide getGuide(CleanMainFragmentScrollView view) {
		return view.guide;
	}

	public static ImageView getActiveItemImage(CleanMainFragmentScrollView view) {
		return view.activeItemImage;
	}

	/**
	 * Forwards to refreshHeaderViews on the given instance; the instance must not be null.
	 */
	public static void callRefreshHeaderViews(CleanMainFragmentScrollView view) {
		view.refreshHeaderViews();
	}

	public static BusinessAdController2 getActiveAdHelper(CleanMainFragmentScrollView view) {
		return view.activeAdHelper;
	}

	public static TextView getIconNameText(CleanMainFragmentScrollView view) {
		return view.iconNameText;
	}

	public static TextView getAdDescText(CleanMainFragmentScrollView view) {
		return view.adDescText;
	}

	public static TextView getTipsText(CleanMainFragmentScrollView view) {
		return view.tipsText;
	}

	public static TextView getPopText(CleanMainFragmentScrollView view) {
		return view.popText;
	}

	public static ImageView getAdCloseImage(CleanMainFragmentScrollView view) {
		return view.adCloseImage;
	}

	public static RelativeLayout getPopContainer(CleanMainFragmentScrollView view) {
		return view.popContainer;
	}

	public static ImageView getPopIcon(CleanMainFragmentScrollView view) {
		return view.popIcon;
	}

	/**
	 * Forwards to refreshScanResult on the given instance; the instance must not be null.
	 */
	public static void callRefreshScanResult(CleanMainFragmentScrollView view) {
		view.refreshScanResult();
	}

	public static DialogWithTitle getCleanDialog(CleanMainFragmentScrollView view) {
		return view.cleanDialog;
	}

	public static boolean isGuideShown(CleanMainFragmentScrollView view) {
		return view.hasShownGuide;
	}

	/**
	 * Forwards to hasAllPermissions and returns its result unchanged.
	 */
	public static boolean callHasAllPermissions(CleanMainFragmentScrollView view) {
		return view.hasAllPermissions();
	}

	/**
	 * Forwards to initGuide on the given instance.
	 */
	public static void callInitGuide(CleanMainFragmentScrollView view) {
		view.initGuide();
	}

	public static RelativeLayout getScanLayout(CleanMainFragmentScrollView view) {
		return view.scanLayout;
	}

	public static CloseWinController getCloseWinController(CleanMainFragmentScrollView view) {
		return view.closeWinController;
	}

	public static int getStartIndex(CleanMainFragmentScrollView view) {
		return view.startIndex;
	}

	/**
	 * Forwards to initGameCenterAd on the given instance.
	 */
	public static void callInitGameCenterAd(CleanMainFragmentScrollView view) {
		view.initGameCenterAd();
	}

	public static boolean isCleaning(CleanMainFragmentScrollView view) {
		return view.isCleaning;
	}
}
