package com.eldatix.clean.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainItemHandGuideRippleView;
import com.eldatix.clean.view.CleanNewFunctionOnlineDialog;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.guidedialog.Guide;
import com.eldatix.toutiao.R;

import app.pageflow.PageFlowController;
import app.util.AppUtil;
import app.util.TimeUtils;
import app.util.PrefsUtil2;
import app.util.DensityUtils2;
import app.util.FloatPermissionHelper;
import app.util.ActivityNavigator;
import app.util.CleanConfigKeys;
import app.util.GarbageScanner;
import ad.business.CleanBusinessAdControler;
import ad.business.DialogDismissListener;
import app.clean.core.ad.ScanListener;
import app.clean.member.MembershipController;
import app.clean.core.member.helper.DateHelper;
import app.clean.core.permission.PermissionUtils;

public class CleanMainFragmentScrollView extends BaseFragment
        implements View.OnClickListener, BounceZoomScrollView.OnScrollListener, ScanListener,
        GarbageScanner.ScanListener, DialogDismissListener, BounceZoomScrollView.OnScrollStateListener,
        PageFlowController.PageCallback {
    public TextView scanStatusText;
    public ImageView adIcon;
    public ImageView accelerateIcon;
    public ImageView adCloseImage;
    public RelativeLayout bottomLayout2;
    public TextView popText;
    public RelativeLayout topLayout;
    public CleanFloatMoveView floatMoveView; // 可移动浮窗
    public RelativeLayout activeAdContainer;
    public DialogWithTitle cleanDialog;
    public CleanNewFunctionOnlineDialog onlineDialog; // 新增功能上线弹窗
    public CleanBusinessAdControler adHelper;
    public DateHelper adLoader;
    public MembershipController membershipManager;
    public PageFlowController cleanFunctionHelper;
    public boolean autoScanTriggered = false;
    public boolean contentViewReady = false;
    public boolean isFirstLoad;
    public boolean autoScanPending;
    public boolean isPaused;
    public boolean hasShownGuide;
    public Guide guide;// 指引动画
    public AlphaAnimation alphaAnimation;
    public AnimationSet animationSet;

    private boolean isViewsReady() {
        // All three views must be non-null.
        return adHelper != null && adIcon != null && popText != null;
    }

    private boolean hasAllPermissions() {
        if (getContext() == null) {
            return false;
        }
        // Float permission is waived on Xiaomi devices at API 29 and above; the other four checks
        // must all pass, and a null context yields false.
        return((FloatPermissionHelper.isHaveFloatPermission() || android.os.Build.MANUFACTURER.toLowerCase().equals("xiaomi")&&android.os.Build.VERSION.SDK_INT>=29)
            &&ActivityNavigator.checkOpenInBackground(getContext())&& AppUtil.hasStatAccessPermision(getContext())
            &&ActivityNavigator.checkNotificationPermission(getContext())&&AppUtil.isNotifyPermissionEnabled());
    }

    // Shows the float view only when the stored day lies before today
    private void hideScanLayout() {
        if (floatMoveView != null) {
            // The key joins moveAd with "day_long"; both sides are compared as whole days.
            long oldTime = PrefsUtil2.getInstance().getLong(CleanConfigKeys.moveAd + "day_long");
            if (TimeUtils.getTimeByDay() > TimeUtils.changeTimeToDay(oldTime)) {
                floatMoveView.setVisibility(View.VISIBLE);
            } else {
                floatMoveView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * These static helpers forward to private members so other classes can reach them.
     */
    public static void accessDoHandlerMsg(CleanMainFragmentScrollView view, Message message) {
        view.doHandlerMsg(message);
    }

    /**
     * Each setter returns the value it stores, so a call can stand where an assignment expression
     * would.
     */
    public static RelativeLayout setTopLayout(CleanMainFragmentScrollView view, RelativeLayout layout) {
        view.topLayout = layout;
        return layout;
    }

    public static boolean setPaused(CleanMainFragmentScrollView view, boolean paused) {
        view.isPaused = paused;
        return paused;
    }

    @Override
    public void lazyLoad() {
        // Only sets the flag, once, after the content view is ready and the page is visible;
        // nothing here starts the scan.
        if(contentViewReady && userVisible && !autoScanTriggered){
            autoScanTriggered = true;
        }

    }

    public static boolean setHasShownGuide(CleanMainFragmentScrollView view, boolean shown) {
        view.hasShownGuide = shown;
        return shown;
    }

    public static boolean setFirstLoad(CleanMainFragmentScrollView view, boolean firstLoad) {
        view.isFirstLoad = firstLoad;
        return firstLoad;
    }

    public static CleanNewFunctionOnlineDialog setOnlineDialog(CleanMainFragmentScrollView view, CleanNewFunctionOnlineDialog dialog) {
        view.onlineDialog = dialog;
        return dialog;
    }

    public static RelativeLayout setBottomLayout2(CleanMainFragmentScrollView view, RelativeLayout layout) {
        view.bottomLayout2 = layout;
        return layout;
    }

    public static void accessHideWithAnimation(CleanMainFragmentScrollView view, View target) {
        view.hideWithAnimation(target);
    }

    public static Guide setGuide(CleanMainFragmentScrollView view, Guide guide) {
        view.guide = guide;
        return guide;
    }

    public static TextView setPopText(CleanMainFragmentScrollView view, TextView text) {
        view.popText = text;
        return text;
    }

    public static ImageView setAdCloseImage(CleanMainFragmentScrollView view, ImageView image) {
        view.adCloseImage = image;
        return image;
    }

    public static void accessSetRightTopTipVisible(CleanMainFragmentScrollView view, int i, boolean b) {
        view.setRightTopTipVisible(i, b);
    }

    public static void accessOpenIconAction(CleanMainFragmentScrollView view, int i, Context context, ADFloatInfo.IconListBean bean,
            CleanSelfUserInfo info, int i3) {
        view.openIconAction(i, context, bean, info, i3);
    }

    public static DialogWithTitle setCleanDialog(CleanMainFragmentScrollView view, DialogWithTitle dialog) {
        view.cleanDialog = dialog;
        return dialog;
    }

    public static void accessHideItemAnim(CleanMainFragmentScrollView view, CleanMainItemHandGuideRippleView rippleView, ImageView image) {
        view.hideItemAnim(rippleView, image);
    }

    private void autoStartGarbageClean() {
        // Returns unless the fragment is visible; scanStatusText, membershipManager and adLoader
        // must already be set.
        if (!getUserVisibleHint()){
            return;
        }
        // Empty button text is read as the scan label, so only a view showing the finish-clean
        // label goes on.
        String btnTxt = TextUtils.isEmpty(scanStatusText.getText()) ? getResources().getString(R.string.scan_garbage) : scanStatusText.getText().toString();
        if (btnTxt.equals(getResources().getString(R.string.clean_finish_clean))) {
            if (PermissionUtils.isGrantedCleanNecessaryPermission()) {
                if (membershipManager.isMemberShip()){
                    if (guide != null) {
                        guide.dismiss();
                    }
                    // The auto-click flag is cleared before the clean starts.
                    PrefsUtil2.getInstance().putBoolean("garbage_auto_click",false);
                    adLoader.setProject(4);
                    adLoader.garbageMemOperations();
                }
            }
        }
    }

    private void hideWithAnimation(final View view) {
        if (view == null) return;
        if(view.getVisibility() == View.VISIBLE){
            // A fade created earlier makes this return; this file never clears the field, so
            // repeat calls do not restart the fade.
            if(alphaAnimation != null)return;
            // Stops the bouncing hint so it does not run against the fade.
            if(animationSet != null){
                animationSet.cancel();
            }
            alphaAnimation = new AlphaAnimation(1f,0f);
            alphaAnimation.setDuration(600L);
            // Keeps the view transparent between the end of the fade and being set to GONE.
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Scanning starts only after the view is gone, so it runs once the fade
                    // completes.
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
    private void startHintAnimation(View view){
        if(getContext() == null)return;
        if (view == null)return;
        // Any running hint is cancelled before a new set replaces the field.
        if(animationSet != null){
            animationSet.cancel();
        }

        // Made visible first, so a view that was GONE can show the animation.
        view.setVisibility(View.VISIBLE);
        animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setDuration(600L);
        // The 600ms fade-in holds at full opacity.
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);

        // 5dp becomes pixels, for example 15px at density 3. The view starts that far below its
        // spot and slides back.
        float offset = DensityUtils2.dip2px(getContext(),5.0F);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, offset, 0);
        translateAnimation.setDuration(300);
        // Reverse with infinite repeats gives a 300ms down and up bounce that runs until
        // cancelled.
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

}
