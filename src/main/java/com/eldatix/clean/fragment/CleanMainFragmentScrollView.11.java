package com.eldatix.clean.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.toutiao.R;

import app.pageflow.PageFlowController;
import app.util.LogUtil2;
import app.util.AppUtil;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.JunkScanner;
import app.util.TaskExecutor;
import app.util.CleanConfigKeys;
import app.util.DensityUtils2;
import ad.business.DialogDismissListener;
import ad.business.ScanListener;
import app.clean.flow.CleanHomeController;
import app.stats.UmengAgent;
import app.web.navigation.WebActionHandler;
import app.permission.PermissionUtils;
import app.widget.manager.WidgetManager;
import app.widget.manager.WidgetShowNotifier;
import java.util.TimerTask;

/**
 * Home screen fragment. It hosts the draggable floating icon, the top market and pop tip, and the
 * game and red packet entries, and listens for scroll, scan, dialog and page events.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, BounceZoomScrollView.OnScrollListener, ScanListener, JunkScanner.ScanListener, DialogDismissListener, BounceZoomScrollView.OnScrollStateListener,
        PageFlowController.PageCallback {
    public ImageView bgImage;
    public ImageView adCloseImage;
    public TextView popText;
    public RelativeLayout activeAdContainer;

    public RelativeLayout bottomLayout;
    public RelativeLayout bottomLayout2;

    public CleanHomeController adManager;
    public int screenHeight;
    public RelativeLayout adContainer;
    public CleanFloatMoveView floatMoveView;
    public RelativeLayout.LayoutParams floatLayoutParams;
    public int cardWidth;
    /**
     * Position in the floating icon list. It is mirrored in the "icon_ad" preference, which the
     * click handler reads back before use.
     */
    public int iconIndex;
    public int cleanStage;
    public ADFloatInfo floatInfo;

    public TextView bigContentView;
    public TextView bottomPromptContentView;
    /********************* 推荐游戏Start*****************/

    public RelativeLayout gameLayout;
    /********************* 气泡Start*****************/
    public boolean adShown;


    /********************* 红包页Start*****************/

    public ImageView noteIcon;
    public TextView detailText;
    public TextView actionText;


    /**
     * Read by checkPermission, where a paused fragment counts as not in view.
     */
    public boolean isPaused = false;

    public final int state;
    public boolean hasShownGuide;
    public boolean isGetSystemSize;

    public WidgetManager widgetManager;

    public MainHandler mainHandler;

    public RelativeLayout guideLayout;

    /**
     * Shows an animated size as a number and a unit. The float value is truncated to a long before
     * formatting, and the result holds the number at index 0 and the unit at index 1.
     */
    public class SizeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            float floatValue = (Float) animator.getAnimatedValue();
            String[] sizeParts = AppUtil.formetSizeThreeNumberWithUnit(Float.valueOf(floatValue).longValue());
            // refresh at most every 50 ms, but always show the final zero
            if (floatValue == 0.0F || System.currentTimeMillis() - CleanMainFragmentScrollView.this.lastUpdateTime > 50L) {
                CleanMainFragmentScrollView.getSizeNumberView(CleanMainFragmentScrollView.this).setText(sizeParts[0]);
                CleanMainFragmentScrollView.getSizeUnitView(CleanMainFragmentScrollView.this).setText(sizeParts[1]);
            }
        }
    }

    /**
     * Only logs when the widget reports it was shown.
     */
    public class WidgetCallback implements WidgetShowNotifier.Callback {
        @Override
        public void CallbackShowWidget() {
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "CleanWidgetIntentUtils CleanMainFragmentScrollView CallbackShowWidget ");
        }
    }


    public TextView redpacketButton;


    /**
     * The rotation preference is reset to the first icon before the activity check, so it resets
     * even when no view is added. The icon is a 60dp square placed flush with the right edge at
     * one third of the screen height. For example, at density 3 on a 1080x2340 screen it is 180px
     * wide, with margins of 900 left and 780 top.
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
     * Does nothing unless addFloatIcon has already created the view, so it must run after it.
     */
    private void setupFloatIconListeners() {
        if (floatMoveView == null) {
            return;
        }
        floatMoveView.setOnlongclick(new CleanFloatMoveView.OnLongClickListenner() {
            @Override
            public void isShowCancel(boolean isShowCancel) {
                // The argument is ignored. A long press always shows the close mark.
                floatMoveView.setShowCancel(true);
            }
        });
        floatMoveView.setOnclickListenner(new CleanFloatMoveView.OnclickIcomClickListenner() {
            @Override
            public void doSomething(boolean onClick) {
                // Set before any early return. Only the Wi-Fi download path clears it again.
                CleanMainFragmentScrollView.setAutoScanPending(CleanMainFragmentScrollView.this, true);
                // While the close mark is showing, a tap only hides the mark and takes no icon
                // action.
                if (floatMoveView.isShowCancel()) {
                    floatMoveView.setShowCancel(false);
                    return;
                }
                // With no icons, a tap leaves only the pending flag set.
                if (floatInfo == null || floatInfo.getIconList() == null || floatInfo.getIconList().size() == 0) {
                    return;
                }

                // The index comes from preferences, not the field, so the rotation persists across
                // fragment instances until addFloatIcon resets it.
                iconIndex = PrefsUtil2.getInstance().getInt("icon_ad", 0);
                int iconType = floatInfo.getIconList().get(iconIndex).getIconType();
                int linkType = floatInfo.getIconList().get(iconIndex).getLinkType();
                int isNeedLogin = floatInfo.getIconList().get(iconIndex).getIsNeedLogin();
                CleanSelfUserInfo userInfo = PrefsUtil2.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
                ADFloatInfo.IconListBean iconInfo = floatInfo.getIconList().get(iconIndex);
                // Type 1 is dispatched, 3 downloads an app, 4 opens a web page, and any other type
                // does nothing.
                switch (iconType) {
                    case 1:
                        CleanMainFragmentScrollView.dispatchFloatInfo(CleanMainFragmentScrollView.this, linkType, getActivity(), iconInfo, userInfo, isNeedLogin);

                        break;
                    case 3:
                        // A download needs storage permission. Without it, the request is started
                        // with code 546 and the tap ends here with no statistics sent.
                        if (!PermissionUtils.isGrantedStoragePermission()) {
                            CleanPermissionSDK23Activity.startByFragment(CleanMainFragmentScrollView.this, 546, PermissionUtils.STORAGE_PERMISSIONS);
                            CleanMainFragmentScrollView.setFirstLoad(CleanMainFragmentScrollView.this, true);
                            return;
                        }
                        // On Wi-Fi the download starts at once. Otherwise the user must confirm in
                        // a dialog.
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

                            // The dialog is created once and reused. Its title and content are set
                            // again before every show so the app name matches the current icon.
                            if (CleanMainFragmentScrollView.getCleanDialog(CleanMainFragmentScrollView.this) == null) {
                                CleanMainFragmentScrollView.setTitleDialog(CleanMainFragmentScrollView.this, new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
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
                            // Dialog.show can throw when the activity window is no longer valid.
                            // The failure is only logged.
                            try {
                                CleanMainFragmentScrollView.getCleanDialog(CleanMainFragmentScrollView.this).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Sent for the tapped icon with type 5. The icon that becomes current
                        // afterwards is reported with type 7.
                        HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(),
                                floatInfo.getIconList().get(iconIndex).getIconName(),
                                floatInfo.getIconList().get(iconIndex).getPageKey(),
                                floatInfo.getIconList().get(iconIndex).getClassCode(),
                                5,
                                "" + floatInfo.getIconList().get(iconIndex).getId(), 0);

                        // While a request is in flight, the rotation advances and wraps. With 3
                        // icons, index 2 becomes 3, which wraps to 0 and is stored.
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
                            // The background sleep of 3 s plus the 3 s delay posts message 32
                            // about 6 s after the tap, without blocking the main thread.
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
                            // Without a request the index is not advanced. It is only reset to 0
                            // if it falls outside the list, then stored again.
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
                        // The URL goes under "webView", and deeplinks are allowed for this page.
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

        floatMoveView.setxIconClickListenner(new CleanFloatMoveView.XIconClickListenner() {
            @Override
            public void xIconClick() {
                UmengAgent.onEvent(CleanAppApplication.getInstance(), "clean_homepage_movead_close_click");
                //关闭
                floatMoveView.setVisibility(View.GONE);
                // The close time is stored under the moveAd key plus "day_long".
                long l = System.currentTimeMillis();
                PrefsUtil2.getInstance().putLong(CleanConfigKeys.moveAd + "day_long", l);
            }
        });
        // The float view's focus state is forwarded to the host's view pager. The cast assumes the
        // host is FragmentViewPagerMainActivity.
        floatMoveView.setmFocusListenner(new CleanFloatMoveView.FocusListenner() {
            @Override
            public void focusenable(boolean focusable) {
                ((FragmentViewPagerMainActivity) getActivity()).setmViewPagerFocusListenner(focusable);
            }
        });
    }

    private void initMarketAndPop() {
        bgImage = (ImageView) obtainView(R.id.cleanapp_iv_market);
        bgImage.setOnClickListener(this);
        bgImage.setVisibility(View.VISIBLE);
        showViewAnim();

        // Once inflated, the stub leaves the view hierarchy, so a repeat call finds null and skips
        // inflation.
        ViewStub market_viewStub = (ViewStub) obtainView(R.id.vs_clean_main_fragment_top_market_view);
        if (null != market_viewStub) {
            market_viewStub.inflate();
        }


        // The pop tip is set up only once per fragment instance.
        if (!adShown) {
            popText = (TextView) obtainView(R.id.tv_main_pop);
            adCloseImage = (ImageView) obtainView(R.id.iv_main_top_jian);
            activeAdContainer = (RelativeLayout) obtainView(R.id.rl_main_pop);
            activeAdContainer.setOnClickListener(this);
            popText.setText(CleanAppApplication.getInstance().getString(R.string.main_top_right_pop_protection));
            setRightTopTipVisible(6, true);
            setMarginRightForPop(true);
            // Removing first keeps only one pending message 36, which fires 5 s later.
            mainHandler.removeMessages(36);
            mainHandler.sendEmptyMessageDelayed(36, 5 * 1000);
            adShown = true;
        }
    }

    private void initGameEntry() {
        ViewStub game_viewStub = (ViewStub) obtainView(R.id.vs_item_game);
        // A repeat call fails here because the stub is already inflated. The exception is only
        // logged, and the lookup below still finds the inflated layout.
        try {
            game_viewStub.inflate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        gameLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_ttgame);
        gameLayout.setOnClickListener(this);

    }

    private void initRedPacketEntry() {
        // Same as the game entry: on a repeat call the inflate failure is logged and the views are
        // looked up anyway.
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
     * Returns true when the fragment should be treated as out of view. That is when the host is
     * not on its first page, or the fragment is detached, not user visible, or paused. A missing
     * activity counts as not on the first page.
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


}
