package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.view.CleanMainItemHandGuideRippleView;
import com.eldatix.toutiao.R;

import app.pageflow.PageFlowController;
import app.lib.base.util.LogUtil2;
import app.util.AppUtil;
import app.lib.base.util.NotificationUtil;
import app.lib.base.util.PreferenceUtils;
import app.lib.base.util.JunkScanner;
import app.lib.base.util.ReportUtil;
import app.util.StringUtils;
import app.util.GarbageBackScanUtil;
import ad.business.DialogDismissListener;
import app.lib.base.business.ScanListener;
import app.lib.base.member.internal.MemoryGarbageDispatcher;
import app.clean.support.MainFuncGuideController;
import app.clean.support.HintColorManager;
import app.clean.flow.CleanFlow;
import app.dalmelia.DalmeLiaController;
import app.lib.base.widget.manager.WidgetManager;
import app.lib.base.widget.manager.WidgetEventHelper;

import java.lang.ref.WeakReference;

/**
 * One fragment object listens for its own clicks, scroll state, junk scanning, dialog dismissal
 * and page-flow callbacks. Several of those callbacks do nothing here.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener, BounceZoomScrollView.OnScrollListener, ScanListener, JunkScanner.ScanListener, DialogDismissListener, BounceZoomScrollView.OnScrollStateListener, PageFlowController.PageCallback {
    public ImageView arrowImage;
    public RelativeLayout topBarLayout;
    public ImageView alertView;
    public int itemHandId;
    public LinearLayout firstTitleLayout;
    public TextView memCount;
    public TextView popText;
    public TextView detailText;
    public BounceZoomScrollView scrollView;
    public TextView wxCount;
    public TextView junkTextView;
    public TextView bigContentView;
    public CleanFloatMoveView floatMoveView;
    public View contentView2;
    public View garbagePoint;
    public ImageView scanOvalView;
    public RelativeLayout scanView;
    public RelativeLayout activeAdContainer;
    public RelativeLayout bottomLayout2;
    public ADFloatInfo floatInfo;
    public RelativeLayout cleanLayout;
    public ImageView garbageImageView;
    public ImageView adCloseImage;
    public WidgetManager widgetManager;
    public ImageView scanIconView;
    public TextView scanStatusText;
    public ProgressBar topProgressBar;
    public final int entryType;
    public boolean isCleaning;
    public boolean scanning;
    public boolean comeFromTag;
    public boolean cleanPending;
    public boolean isClick;
    public boolean isTopRightPopVisible;
    public long lastClickTime2;
    public boolean adShown;
    /**
     * Index into floatInfo's icon list. It is persisted under "icon_ad" and is reloaded from there
     * before each use.
     */
    public int iconIndex;
    public boolean initReload;
    public boolean clickReload;
    public boolean clickMainAbout;
    public int itemAnimCount;

	/**
	 * Shows one floating icon and rotates through the icon list. If the list is null or empty, the
	 * view is hidden and nothing is reported.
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
		// The index advances on resume only when initReload is set, and on other calls only when
		// clickReload is set. Otherwise the stored icon is shown again.
		if (oneResume && initReload || !oneResume && clickReload) {
			if (floatInfo!=null&&floatInfo.getIconList()!=null) {
				iconIndex++;
				// The index wraps at the list size. With 3 icons, index 2 advances to 3 and is
				// stored as 0.
				if (iconIndex >= floatInfo.getIconList().size()) {
					iconIndex = 0;
					PreferenceUtils.getInstance().putInt("icon_ad", iconIndex);
				} else {
					PreferenceUtils.getInstance().putInt("icon_ad", iconIndex);
				}
				iconIndex = PreferenceUtils.getInstance().getInt("icon_ad", 0);
				HttpClientController.sendStatistics(floatInfo.getIconList().get(iconIndex).getPageKey(), "" + floatInfo.getIconList().get(iconIndex).getIconName(), "" + floatInfo.getIconList().get(iconIndex).getPageKey(), "" + floatInfo.getIconList().get(iconIndex).getClassCode(), 7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);
				String icon = floatInfo.getIconList().get(iconIndex).getIcon();
				// A comma-separated value uses only the part before the first comma, so "a.png,x"
				// shows "a.png". If the comma is the first character, no image is set at all.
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
				// This clamps the index in case the list has shrunk since the index was stored.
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
    * Each argument is optional. A colour of -1, empty text or a null drawable leaves that part
    * unchanged.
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
    * A null drawable leaves the progress bar as it is, including its visibility.
    */
   private void updateProgressDrawable(Drawable progressReferColor) {
        if (progressReferColor != null) {
            getResources().getDrawable(R.drawable.mem_garbage_yellow_progressbar).setBounds(40,40,40,40);
            topProgressBar.setVisibility(View.VISIBLE);
            topProgressBar.setProgressDrawable(progressReferColor);
        }
    }

    private void setTopIcon(int countReferColor, Drawable logo) {
        // A null logo hides the top icon instead of leaving the previous image in place.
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
        // A request to show is ignored while the title layout exists but is hidden. In that case
        // isTopRightPopVisible keeps its old value, while hiding always clears it.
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
        // enterWhereCome is only logged, to trace which caller changed visibility.
        LogUtil2.debug(LogUtil2.DEFAULT_LEVEL, "testuser", "CleanMainFragmentScrollView---setRightTopTipVisiable ---- 3542 -- isTopRightPopVisiable = " + isTopRightPopVisible + "  enter = " + enterWhereCome);

    }

   private void showItemAnim(final int itemType, final View itemAnimView, final ImageView gifView, final CleanMainItemHandGuideRippleView handGuide, final int itemId) {
        // If any of the three views is missing, the method returns before itemAnimCount is
        // incremented.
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
        // This counts every call that passes the null checks, including calls that end up hiding
        // the guide.
        itemAnimCount++;
		// When checkPermission() is true, the guide is removed rather than shown.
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
        // The fade-in runs only when the gif is hidden. A repeated call skips it but still posts
        // another delayed runnable.
        if (gifView.getVisibility() == View.GONE) {
            handGuide.cancelAnimation();
            handGuide.setVisibility(View.VISIBLE);
            AlphaAnimation ainn = new AlphaAnimation(0.0f, 1.0f);
            // The fade lasts 300 ms and repeats once, so it plays twice in about 600 ms.
            ainn.setDuration(300);
            ainn.setRepeatCount(1);
            ainn.setInterpolator(new LinearInterpolator());
            gifView.startAnimation(ainn);
            gifView.setVisibility(View.VISIBLE);
        }

        // The guide itself starts 1 s later, after the fade has played.
        gifView.postDelayed(new GuideStartRunnable(handGuide, gifView, itemAnimView, itemType), 1000);
    }

    /**
     * Both views are optional, so this can be called with partially built layouts.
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

    /**
     * Returning false means the back press is never consumed here.
     */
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

    // Forwards messages to the fragment only while it is still referenced
    public static class MainHandler extends Handler {
        /**
         * A weak reference lets queued messages avoid keeping the fragment alive. Messages that
         * arrive after the fragment is collected are dropped.
         */
        public WeakReference<CleanMainFragmentScrollView> activity;

        @Override
        public void handleMessage(Message msg) {
            if (activity == null || activity.get() == null) {
                return;
            }
            CleanMainFragmentScrollView.dispatchMessage(activity.get(), msg);
        }

        public MainHandler(CleanMainFragmentScrollView frag) {
            activity = new WeakReference<>(frag);
        }
    }

    //开启项目之前，一定要先停掉属性动画
    public class AnimationEndListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The bar is reset to 0 and hidden before the memory controller moves on to project 5.
            getProgressBar(CleanMainFragmentScrollView.this).setProgress(0);
            getProgressBar(CleanMainFragmentScrollView.this).setVisibility(View.GONE);
            getMemoryAnimController(CleanMainFragmentScrollView.this).cancelAnimation();
            getMemoryAnimController(CleanMainFragmentScrollView.this).setProject(5);
            getMemoryAnimController(CleanMainFragmentScrollView.this).garbageMemOperations();
            LogUtil2.info(LogUtil2.DEFAULT_LEVEL, "testuser", "MembershipSystemController startSizeAnimation end  ");
        }
    }

    public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            int anInt = (Integer) animation.getAnimatedValue();
            // Integer animated values repeat across frames, so the bar and the cached progress are
            // written only when the value changes.
            if (getCurrentProgress(CleanMainFragmentScrollView.this) != anInt) {
                getProgressBar(CleanMainFragmentScrollView.this).setProgress(anInt);
                setCurrentProgress(CleanMainFragmentScrollView.this, anInt);
            }
        }
    }

    public class SizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float animatorValue = (Float) animation.getAnimatedValue();
            // The float value is truncated to a long before formatting. Element 0 goes to the
            // scan-time text and element 1 to the count view.
            String[] sizes = AppUtil.formetSizeThreeNumberWithUnit(Float.valueOf(animatorValue).longValue());
            // Text is written when the value reaches 0, or once more than 50 ms have passed since
            // lastClickTime2. This listener never updates that timestamp.
            if (animatorValue == 0 || System.currentTimeMillis() - lastClickTime2 > 50) {
                getScanTimeText(CleanMainFragmentScrollView.this).setText(sizes[0]);
                getScanCountView(CleanMainFragmentScrollView.this).setText(sizes[1]);
            }
        }
    }

    public class MemGarbageCallback implements MemoryGarbageDispatcher.Callback {
        @Override
        public void callMemGarbage(int sceneType) {
            LogUtil2.info(LogUtil2.DEFAULT_LEVEL, "testuser", "MembershipSystemController callMemGarbage  sceneType " + sceneType);
            // Scene 4 resets the junk state and scene 5 handles a finished clean. Any other scene
            // type is ignored.
            if (4 == sceneType) {
                resetJunkState(CleanMainFragmentScrollView.this);
            } else  if (5 == sceneType) {
                getScanCircleView(CleanMainFragmentScrollView.this).stopAnim();
                DalmeLiaController.isDalmeLia=true;
                GarbageBackScanUtil.getInstance().resetFakeGarbageSize();
                HintColorManager.getInstance().start();
                NotificationUtil.cancelNotify(CleanAppApplication.getInstance(), 2017103);
                // The junk guide flag is only ever set to true, so the guide is marked as shown
                // once.
                if (!PreferenceUtils.getConfigPrefsUtil().getBoolean("main_showed_junk_guide", false)) {
                    PreferenceUtils.getConfigPrefsUtil().putBoolean("main_showed_junk_guide", true);
                }
                MainFuncGuideController.cleanedJunk = true;
                // This is cleared before the counts and views are refreshed, so the refresh sees
                // no pending clean.
                cleanPending = false;
                updateWxCount(CleanMainFragmentScrollView.this);
                refreshViews(CleanMainFragmentScrollView.this);
                PreferenceUtils.getInstance().putLong("clean_cleaned_in_half_minutes", System.currentTimeMillis());
                refreshJunkTitle(CleanMainFragmentScrollView.this);
                dismissGuide2(CleanMainFragmentScrollView.this);
                // The title is refreshed only when no scan is running and the bottom layout
                // exists.
                if (!scanning &&getBottomLayout(CleanMainFragmentScrollView.this) != null) {
                    refreshTitleView(CleanMainFragmentScrollView.this);
                }
                // The finish time is stored after all views have been refreshed.
                PreferenceUtils.getInstance().putLong("clean_garbage_last_time_to_finish", System.currentTimeMillis());
            }
        }
    }

    public class WidgetCallback implements WidgetEventHelper.Callback {

        @Override
        public void CallbackShowWidget() {
            LogUtil2.info(LogUtil2.DEFAULT_LEVEL, LogUtil2.DEFAULT_TAG, "CleanWidgetIntentUtils CleanMainFragmentScrollView CallbackShowWidget ");
        }
    }

    public class BottomTipCallback implements CleanFlow.Listener {

        @Override
        public void CallbackGarbage() {
            ReportUtil.reportClick("垃圾清理", "底部空间提醒");
            String btnText="";
            // Empty button text is treated as the scan label.
            if (TextUtils.isEmpty(getScanStatusText(CleanMainFragmentScrollView.this).getText())) {
                btnText = getResources().getString(R.string.scan_garbage);
            } else {
                btnText = getScanStatusText(CleanMainFragmentScrollView.this).getText().toString();
            }


            LogUtil2.info(LogUtil2.DEFAULT_LEVEL, LogUtil2.DEFAULT_TAG, "CleanMainFragmentScrollView CallbackGarbage " + btnText);
            // The stop, start and scan labels scroll the page to the button. Only start and scan
            // also trigger a click.
            if (btnText.equals(getResources().getString(R.string.clean_stop_clean)) || btnText.equals(getResources().getString(R.string.clean_start_clean)) || btnText.equals(getResources().getString(R.string.scan_garbage))) {
                if (scrollView != null) {
                    scrollView.smoothScrollToClick();
                }
                if (btnText.equals(getResources().getString(R.string.clean_start_clean)) || btnText.equals(getResources().getString(R.string.scan_garbage))) {
                    // The click waits 600 ms so the smooth scroll can run first. The Handler uses
                    // the calling thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            obtainView(R.id.scan_garbage_btn).performClick();
                        }
                    }, 600);
                }
            } else {
                // While cleaning is in progress, the page only scrolls and no click is sent.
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
            // The bottom tips report the click and then reuse the item's own click handler, so
            // both paths behave the same.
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

}
