package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.clean.view.TitleTextSwicherView;
import com.eldatix.toutiao.R;

import app.pageflow.PageFlowController;
import app.pageflow.ProjectFourStrategy;
import app.pageflow.ProjectThreeStrategy;
import app.pageflow.ResetToOneStrategy;
import app.highlight.HighlightSpans;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.GarbageBackScanUtil;
import app.util.GarbageScanner;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PrefsUtil2;
import app.util.StatsUtils;
import app.util.StringUtils;
import app.util.TaskExecutor;
import app.util.TimeUtils;
import app.widget.manager.WidgetIntentUtils;
import app.widget.manager.WidgetManager;
import ad.business.AutoSpeedController;
import ad.business.BottomViewReporter;
import ad.business.BusinessAdController2;
import ad.business.CleanBusinessAdControler;
import ad.business.DialogDismissListener;
import ad.business.GarbageScanController;
import ad.business.ScanListener;
import app.permission.PermissionUtils;
import app.clean.member.MembershipController;
import app.clean.member.util.DateHelper;
import clean.report.CleanReportCodes;
import clean.report.CleanReporter;
import java.util.ArrayList;
import java.util.List;

public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,BounceZoomScrollView.OnScrollListener, ScanListener, GarbageScanner.ScanListener, DialogDismissListener, BounceZoomScrollView.OnScrollStateListener, PageFlowController.PageCallback {

    public RelativeLayout topBarLayout;
    public Animation circleAnimation;
    public ImageView bgImage;
    public CleanMainScanCircleView2 scanCircleView;
    public BottomViewReporter viewReporter;
    public ImageView bigPicView;
    public GarbageScanController cardHolder;
    public TitleTextSwicherView titleSwitcher;
    public DateHelper adLoader;
    public MembershipController membershipManager;
    public LinearLayout firstTitleLayout;
    public LinearLayout junkSizeLayout;
    public volatile long displayedSize;
    public volatile long scannedGarbageSize;
    public TextView hintText;
    public TextView antivirusTitleTextView;
    public TextView actionText;
    public ImageView antivirusLockIcon;
    public ImageView antivirusArrowIcon;
    public TextView statusText;
    public TextView detailText;
    public TextView antivirusDotView;
    public RelativeLayout scanLayout;
    public RelativeLayout topLayout;
    public RelativeLayout bottomLayout;
    public TextView protectionButton;
    public ImageView arrowImage;
    public ImageView adIcon;
    public TextView actionText3;
    public CleanFloatMoveView floatMoveView;
    public View contentView3;
    public View accelerateItemLayout;
    public View bottomDivider;
    public View bigItemLayout;
    public View anchorView;
    public View overlayView;
    public View contentView2;
    public RelativeLayout cleanLayout;
    public RelativeLayout overlayLayout;
    public RelativeLayout guideLayout;
    public RelativeLayout titleBarLayout;
    public ADFloatInfo floatInfo;
    public RelativeLayout bottomLayout2;
    public WidgetManager widgetManager;
    public TextView bottomPromptContentView;
    public PageFlowController cleanFunctionHelper;
    public Animator enterAnimator;
    public Animator animator;
    public ProgressBar progressBar;
    public boolean isHeaderHidden = false;
    public int cleanState;
    public BusinessAdController2 activeAdHelper;
    public boolean autoScanStarted;
    public boolean cleaning;
    public boolean isPaused;
    public boolean cleanPending;
    public boolean isCleaning;
    public long animationDelay;
    public int currentProgress;
    public CleanBusinessAdControler.RequestCallback adListener2;
    public int iconIndex;
    public boolean clickReload;
    public boolean initReload;
    public boolean comeFromTag;
    public boolean animationCancelled;

    public class AnimationEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            // Runs once the size animation ends. The progress bar is reset to 0 and hidden so the
            // next run starts empty. The controller's animation is cancelled before it is switched
            // to project 5 and its memory operations run.
            getProgressBar(CleanMainFragmentScrollView.this).setProgress(0);
            getProgressBar(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
            getMemoryAnimController(CleanMainFragmentScrollView.this).cancelAnimation();
            getMemoryAnimController(CleanMainFragmentScrollView.this).setProject(5);
            getMemoryAnimController(CleanMainFragmentScrollView.this).garbageMemOperations();
            LogUtil2.i(LogUtil2.debugEnabled, "devlog", "MembershipSystemController startSizeAnimation end  ");
        }
    }

    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The cast requires the animator feeding this listener to produce Integer values; any
            // other type throws ClassCastException.
            int progress = (int) animation.getAnimatedValue();
            // Repeated values are skipped, so setProgress runs only when the integer step actually
            // changes.
            if (getCurrentProgress(CleanMainFragmentScrollView.this) != progress) {
                getProgressBar(CleanMainFragmentScrollView.this).setProgress(progress);
                setCurrentProgress(CleanMainFragmentScrollView.this, progress);
            }
        }
    }

    public class SizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The cast requires Float values from the animator. The size is truncated to long
            // before formatting, e.g. 1234.7 becomes 1234.
            float size = (float) animation.getAnimatedValue();
            String sizeStr[] = AppUtil.formetSizeThreeNumberWithUnit(Float.valueOf(size).longValue());
            // 限制刷新频率，大小归零时总是刷新
            if (size == 0 || (System.currentTimeMillis()) - CleanMainFragmentScrollView.this.lastClickTime2 > 50) {
                getScanTimeText(CleanMainFragmentScrollView.this).setText(sizeStr[0]);
                getScanCountView(CleanMainFragmentScrollView.this).setText(sizeStr[1]);
            }
        }
    }

    public class WidgetCallback implements WidgetIntentUtils.WidgetShowCallback {

        @Override
        public void CallbackShowWidget() {
            LogUtil2.i(LogUtil2.debugEnabled, LogUtil2.defaultTag, "CleanWidgetIntentUtils CleanMainFragmentScrollView CallbackShowWidget ");
        }
    }

    private void refreshVirusVideoEntry() {
        final boolean isFirstPlayVirusVideo = PrefsUtil2.getInstance().getBoolean("clean_virus_video_switch", false);
        boolean needHideDotVideo = isFirstPlayVirusVideo && !isFirstPlayVirusVideo;
        antivirusDotView.setVisibility(needHideDotVideo ? View.GONE : View.VISIBLE);
    }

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

    public static void dispatchItemView(CleanMainFragmentScrollView fragemnt, View itemView) {
        fragemnt.startHintAnimation(itemView);
    }

    public static boolean isItemInVisibleArea(CleanMainFragmentScrollView fragemnt, View item) {
        return fragemnt.isViewInsideScroll(item);
    }

    public static boolean setClickReload(CleanMainFragmentScrollView fragemnt, boolean clickReload) {
        fragemnt.clickReload = clickReload;
        return clickReload;
    }

    public static boolean setAnimating(CleanMainFragmentScrollView fragemnt, boolean initReload) {
        fragemnt.initReload = initReload;
        return initReload;
    }

    private void cleanIfAutoSpeed() {
        if (shouldAutoSpeed()) {
            AutoSpeedController.getInstance().clean();
        }
    }

    private void cancelFadeAnimation() {
        animationCancelled = true;
        Animation animation = circleAnimation;
        if (animation != null) {
            animation.cancel();
        }
    }

   /**
    * Synchronized so the header state is chosen from one consistent set of flags. isCleaning with
    * cleaning shows scanning and project three. isCleaning with cleanPending shows the found size
    * and project four. Any other case shows the membership title and resets to project one.
    */
   private synchronized void refreshScanResult() {
       if (isCleaning) {
           if (cleaning) {
               // 显示状态调整为“正在扫描...”
               titleSwitcher.setViewText(HighlightSpans.highPageDefaultlight(getContext(),getResources().getString(R.string.clean_main_toolbar_scaning)));
               // setCurrent must come before topPageOperations so the operations act on the newly
               // chosen strategy.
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
                   StatsUtils.reportShow("垃圾清理","顶部吸顶");
               }
           } else {
               // The highlighted member title needs both an active membership and the necessary
               // clean permission; either one alone falls back to the default style.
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

    private void onCleanClick() {
        // The home icon event is logged only when the stored timestamp is not judged to be today.
        // The timestamp is then refreshed, so later clicks that day skip it.
        if (!TimeUtils.isJudgetoDayLong(PrefsUtil2.getInstance().getLong("clean_clickicon_home",0))) {
            UmengAgent.onEvent("clean_clickicon_home_ljclean");
            PrefsUtil2.getInstance().putLong("clean_clickicon_home",System.currentTimeMillis());
        }
        // cleanPending is cleared first so a later header refresh no longer shows the found-size
        // title.
        cleanPending = false;
       cancelFadeAnimation();
        
        CleanReporter.getInstance().reportFuncClick(CleanReportCodes.MAIN_CLEAN_FUNC);
        LogUtil2.i(LogUtil2.debugEnabled, "devlog", "MembershipSystemController getTotalSize   " + (GarbageBackScanUtil.getInstance().getTotalSize() - displayedSize));
        // The back-scan total is reduced by the size shown on screen, e.g. a total of 500 MB with
        // 200 MB displayed stores 300 MB.
        GarbageBackScanUtil.getInstance().putTotalSize(GarbageBackScanUtil.getInstance().getTotalSize() - displayedSize);
        // In the cleaning-up state the clean runs in place with a progress bar. Red or yellow
        // follows the garbage size state, and no activity is opened.
        if (adLoader.isGarbageCleaningUpState()) {
            bottomPromptContentView.setVisibility(View.GONE);
            bottomPromptContentView.setClickable(false);
            updateTipView(-1,getResources().getString(R.string.clean_mem_grabage_cleaning_up),null);
            if (adLoader.isRealGarbageSizeRed()) {
                updateProgressDrawable(getResources().getDrawable(R.drawable.mem_garbage_red_progressbar));
            } else {
                updateProgressDrawable(getResources().getDrawable(R.drawable.mem_garbage_yellow_progressbar));
            }
        } else {
            // The scan circle animation is stopped before the cleaning screen is started.
            scanCircleView.stopAnim();
            Intent intent1 = new Intent(getActivity(), CleaningGarbageActivity.class);
            intent1.putExtra("clean_comefrom", "clean_comefrom_main");
            intent1.putExtra("clean_content", "clean_content_garbageClean");
            intent1.putExtra("byAutoScan", autoScanStarted);
            intent1.putExtra("garbageSize", displayedSize);
            intent1.putExtra("scan_garbage_size", cardHolder.getScanTotalSize());
            intent1.putExtra("scan_garbage_item", cardHolder.getScanItems());
            intent1.putExtra("clean_garbage_item", cardHolder.getCheckedItems());

            getActivity().startActivity(intent1);
        }
        // Preference writes and statistics run on a background task so the click handler returns
        // without waiting for them.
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
                // The first-clean flag defaults to true and is flipped to false, so this event is
                // sent only once per install.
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
                // Stores the day of this clean alongside the accumulated total above.
                PrefsUtil2.getInstance().putInt("clean_last_click_clean_garbage",TimeUtils.getTimeByDay());

                // The key includes versionName, so the first-click event fires once for each app
                // version.
                if (PrefsUtil2.getInstance().getBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName, true)) {
                    LogUtil2.i(LogUtil2.debugEnabled, "umeng", "新用户首页立即清理点击次数");
                    PrefsUtil2.getInstance().putBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName, false);
                    UmengAgent.onEvent(CleanAppApplication.getInstance(), "newuser_syljclean_click");
                }
            }
        });

        // Only states 1, 2 and 3 send a click event; any other value logs nothing.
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
        // Members get an animated size count-down. The max is computed from the long delay cast to
        // int before dividing by 100, e.g. 3000 gives a max of 30.
        if (membershipManager.isMemberShip()) {
            LogUtil2.i(LogUtil2.debugEnabled, "devlog", "MembershipSystemController startSizeAnimation   ");
            progressBar.setMax((int) animationDelay / 100);
            adLoader.setListener(new SizeUpdateListener(), new ProgressUpdateListener(), new AnimationEndListener());
            adLoader.startSizeAnimation(animationDelay, displayedSize);
        }

    }

    /**
     * Nothing runs without network. The path database is refreshed only when the 3-day window
     * allows and storage permission is granted. The scan result is reported whenever network is
     * present.
     */
    private void hideMemoryLayout() {
        if (NetworkUtils.hasNetWork()) {
            if (TimeUtils.getShowTimeLimitDay(CleanConfigKeys.updateDbTimeLong, 3) && PermissionUtils.isGrantedStoragePermission()) {
                HttpClientController.getCleanFilePathDb();
            }
            reportScanResult();
        }
    }

    private void requestActiveAd() {
        // Once the daily window allows, the close flag is cleared so the active ad may be
        // requested again.
        if (TimeUtils.getShowTimeLimitDay("activeTime",1)){
            PrefsUtil2.getInstance().putBoolean("clean_close_active_key",false);
        }

        // The request needs the switch on, a helper instance, and the ad not closed by the user.
        if (PrefsUtil2.getInstance().getBoolean("clean_mainpage_active_switch",false) && activeAdHelper != null && !PrefsUtil2.getInstance().getBoolean("clean_close_active_key",false)){
            activeAdHelper.requesBusinessAd(CleanBusinessAdControler.mainPageActiveKey,adListener2);
        }
    }

    /**
     * Both fades act on topBarLayout's alpha over 50 ms, one from 1 to 0 and one from 0 to 1.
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
     * Registers the views whose visibility the reporter checks against the scroll area. The bottom
     * state reads 0 when no controller exists. guideLayout is optional and added only when
     * present.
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

    private void hideWxLayout() {
        // Requests the floating icon ad. On error the floating view is hidden, and a null view is
        // skipped.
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
                    // A null or empty icon list leaves the floating view and the reload flags
                    // untouched.
                    if (floatInfo.getIconList() != null && floatInfo.getIconList().size() != 0) {
                        // Only the value 1 enables a reload flag; any other value leaves it false.
                        clickReload = floatInfo.getClickReload() == 1;
                        initReload = floatInfo.getInitReload() == 1;
                        iconIndex = 0;
                        List<ADFloatInfo.IconListBean> removeList = new ArrayList<ADFloatInfo.IconListBean>();
                        // Removals are collected here and applied after the loop, since removing
                        // inside the for-each would throw ConcurrentModificationException.
                        for (ADFloatInfo.IconListBean iconBean : floatInfo.getIconList()) {
                            //微信小程序需要判定下是否安装了微信
                            if (iconBean.getWeChatApplet() != null && !AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                                // Without WeChat installed, the applet data is dropped but the
                                // entry stays as a plain icon.
                                iconBean.setWeChatApplet(null);
                            } else if (iconBean.getWeChatApplet() != null && AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
                                // A single applet image with no comma becomes the icon. Otherwise
                                // the applet icon is used when it is not null.
                                if (iconBean.getWeChatApplet().getIcon() != null && !StringUtils.isEmpty(iconBean.getWeChatApplet().getImages()) && !(iconBean.getWeChatApplet().getImages().contains(","))) {
                                    iconBean.setIcon(iconBean.getWeChatApplet().getImages());
                                } else {
                                    if (iconBean.getWeChatApplet().getIcon() != null) {
                                        iconBean.setIcon(iconBean.getWeChatApplet().getIcon());
                                    }
                                }

                                // The tip comes from the applet title when one is present, and
                                // falls back to the applet name.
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
                        // Checked again because the removals may have emptied the list.
                        if (floatInfo.getIconList() != null && floatInfo.getIconList().size() != 0) {
                            String icons = floatInfo.getIconList().get(0).getIcon();
                            // Only the first of comma-separated icons is shown, e.g. "a.png,b.png"
                            // shows "a.png". A leading comma (index 0) sets no image at all.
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
                            // The icon_ad counter is reset to 0 whenever a new icon set is loaded.
                            PrefsUtil2.getInstance().putInt("icon_ad", 0);
                            // Exposure is reported only when the view is visible, and it describes
                            // the entry at iconIndex, which was just reset to 0.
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

}
