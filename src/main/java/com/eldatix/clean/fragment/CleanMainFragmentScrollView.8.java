package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.view.BounceZoomScrollView;
import com.eldatix.clean.view.CleanMainScanCircleView2;
import com.eldatix.toutiao.R;

import app.antivirus.control.AntivirusController;
import app.antivirus.control.UpgradeAntivirusClickListener;
import ad.business.DialogDismissListener;
import app.business.ScanListener;
import app.clean.flow.CleanFlow;
import app.clean.flow.CleanHomeController;
import app.clean.member.MembershipController;
import app.clean.member.system.garbage.GarbageCache;
import app.clean.piccache.PrefsStore;
import app.clean.support.HintColorManager;
import app.clean.support.MainCenterTextProvider;
import app.pageflow.PageFlowController;
import app.permission.PermissionUtils;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.GarbageScanner;
import app.util.ImageHelper;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.TimeUtils;

/**
 * Home page fragment. It listens to the scroll view, scans, dialog dismissal and page flow, and
 * refreshes each card's text and warning colour from stored results.
 */
public class CleanMainFragmentScrollView extends BaseFragment implements
		View.OnClickListener,
		BounceZoomScrollView.OnScrollListener,
		ScanListener,
		GarbageScanner.ScanListener,
		DialogDismissListener,
		BounceZoomScrollView.OnScrollStateListener, PageFlowController.PageCallback {

	/**
	 * Runs when an animator finishes: clears and hides the progress bar, then hands off to the
	 * memory animation controller.
	 */
	public class AnimationEndListener extends AnimatorListenerAdapter {

		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			// Progress goes back to 0 before hiding, so the bar starts empty the next time it is
			// shown.
			getProgressBar(CleanMainFragmentScrollView.this).setProgress(0);
			getProgressBar(CleanMainFragmentScrollView.this).setVisibility(View.GONE);

			// The running animation is cancelled before the controller is switched to project 5
			// and its operations are run.
			getMemoryAnimController(CleanMainFragmentScrollView.this).cancelAnimation();
			getMemoryAnimController(CleanMainFragmentScrollView.this).setProject(5);
			getMemoryAnimController(CleanMainFragmentScrollView.this).garbageMemOperations();
			LogUtil2.i(LogUtil2.TAG, "devlog", "MembershipSystemController startSizeAnimation end  ");
		}
	}

	// Each guide event is reported only once per process
	public static boolean isScanEnabled = true;
	public static boolean isAdEnabled = true;
	public static boolean isGuideEnabled = true;
	public static boolean isPermissionChecked = true;

	public ImageView iconImage;
	public RelativeLayout topBarLayout;
	public MainHandler mainHandler;
	public Animation circleAnimation;
	public ImageView bigPicView;
	public CleanMainScanCircleView2 scanCircleView;
	public ImageView activeItemImage;
	public RelativeLayout headerLayout;
	public ImageView arrowImage;
	public CleanFlow.Listener adListener;
	public ImageView antivirusIcon;
	public ImageView arrowImage2;
	public MembershipController membershipManager;
	public TextView qqButton;
	public TextView residueButton;
	public TextView antivirusTitle;
	public TextView antivirusContentView;
	public TextView countText;
	public TextView sizeText;
	/**
	 * While nonzero, refreshMainView leaves the top state alone. Volatile so a write from another
	 * thread is seen here.
	 */
	public volatile long lastScanTime;
	public TextView picButton;
	public TextView junkTextView;
	public TextView actionText;
	public TextView extraText;
	public ImageView quadaZoIcon;
	public TextView introText;
	public TextView hintText;
	public TextView statusText;
	public TextView antivirusDotView;
	public RelativeLayout scanLayout;
	public TextView accelerateContentView;
	public TextView detailText;
	public TextView actionText2;
	/**
	 * Last stored memory record, reread from prefs on each refreshMainView.
	 */
	public int cleanStage;
	public TextView bigContentView;
	public TextView cacheContentView;
	public TextView cardLabel6;
	public TextView cardLabel7;
	public TextView protectionButton;
	public View bigItemLayout;
	public ImageView arrowImage3;
	public TextView mainCenterText;
	public RelativeLayout rootLayout;
	public CleanHomeController adManager;
	public TextView scanTipText;
	public ImageView accelerateIcon;
	public ImageView wxIcon;
	/**
	 * Set in refreshMainView: 0 green phone, 1 red trash, 2 green tick after a recent or
	 * trim-notified clean, 3 red phone once three or more days have passed since the stored clean
	 * day.
	 */
	public int cleanState;
	public boolean isPaused;
	public MainCenterTextProvider textProvider;
	/**
	 * When set, showCleanedState reports no garbage details without reading the cache.
	 */
	public boolean garbageDetailsSkipped;
	public boolean adShown;
	public int mScrollY;
	public boolean animationCancelled;
	/**
	 * Boxed. Holds whether today's recommended clear is still pending and sets actionText
	 * visibility.
	 */
	public Boolean hasPermission;

	private void refreshRecommendClear() {
		// The listener is created and registered only once; later calls reuse it so the controller
		// does not collect duplicates.
		if (adListener == null) {
			adListener = new BottomTipCallback();
			adManager.addListener(adListener);
		}
		if (adManager != null) {
			// The action text is shown only while today's recommended clear has not been done.
			hasPermission = !adManager.isTodayRecommendClear();
			LogUtil2.i(LogUtil2.TAG, "devlog", "CleanHomeOnbackController setRecommendClear " + adManager.getProject());
		}

		LogUtil2.i(LogUtil2.TAG, "devlog", "CleanHomeOnbackController setRecommendClear " + hasPermission+" -- "+ AppUtil.optimizeFlag);
		if (actionText != null) {
			actionText.setVisibility(hasPermission?View.VISIBLE:View.GONE);
		}
	}

	private void showMemberPrompt() {
		animationCancelled = false;
		circleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_btn_heartbeat);
		// The offset stays on this Animation object, which is reused by every restart in
		// onAnimationEnd, so each beat waits another 1000 ms.
		circleAnimation.setStartOffset(1000);
		circleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				// When this check is true the loop ends, because no further restart is scheduled.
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
		// Everything below touches views, so nothing runs once the host activity is gone or
		// finishing.
		if(getActivity() == null || getActivity().isFinishing()){
			return;
		}
        int lastClickCleanGarbage = PrefsUtil2.getInstance().getInt("clean_last_click_clean_garbage", 0);
        // The top icon, tip button, centre text and cleanState are only recomputed while
        // lastScanTime is 0. Otherwise they keep whatever was set before, and only the cards below
        // are refreshed.
        if(lastScanTime==0) {
            long time = PrefsUtil2.getInstance().getLong("clean_cleaned_in_half_minutes", 0);
            // 10 * 60 * 1000 = 600000 ms, so a clean within the last ten minutes shows the green
            // tick whatever the day checks below would say.
            if (System.currentTimeMillis() - time < 10 * 60 * 1000) { //十分钟内有清理垃圾
                setTopIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
                updateTipView(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
				cleanState = 2;
				mainCenterText.setText(textProvider.getMainCenterGreenRandomText());
            } else {
                // Checked before the day > last-click test below, because a gap of three or more
                // days also passes that test. With the last click on day 100, day 103 lands here
                // as state 3, while day 101 falls through to state 1.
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
                    // Same-day case. The flag is cleared on first read, so the green tick shows
                    // once and the next refresh on that day falls back to state 0.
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
       // This one stored value drives both the warning colour test and the description text below.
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

            if(mainHandler != null) {
				// Sent only while the memory card is in its warning state, and skipped if the
				// handler has not been created.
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
        // Zero or a missing value (default 0) shows the generic text instead of a size.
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
        // Both branches set the same four properties, so the card drops its warning look as soon
        // as the hint clears. The other cards follow the same pattern.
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
			int num = PrefsUtil.getInstance().getInt("mobile_home_virus_kill_numbers", 0);
			// Once this flag is set the fixed text wins, whatever risk count is stored.
			if (PrefsUtil.getInstance().getBoolean("kill_virus_sacn_key", false)) {
				antivirusContentView.setText("专业病毒库，全面查杀");
			} else {
				// A zero or absent count has no result to show, so a generic warning is used.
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
				// Only this branch hides the dot; the warning branch does not touch it here.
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
			cardLabel6.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			residueButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			arrowImage.setImageResource(R.drawable.clean_new_main_residue_yellow);
			residueButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
		}else {
			cardLabel6.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
			residueButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_theme_color));
			arrowImage.setImageResource(R.drawable.clean_new_main_residue_black);
			residueButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
        }
        int count=PrefsUtil2.getInstance().getInt("clean_residue_count");
        // A count of 0 or a missing value uses the fixed text without a number.
        if (count > 0) {
            cardLabel6.setText(getString(R.string.clean_residue_main_des, count));
        }else {
            cardLabel6.setText(R.string.clean_residue_chat_fast);
        }

		//隐私防护
		if (HintColorManager.getInstance().isProtetionHintColor()) {
			cardLabel7.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			protectionButton.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.clean_main_txt_warring));
			arrowImage3.setImageResource(R.drawable.clean_main_page_protection_yellow);
			protectionButton.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
		}else {
			cardLabel7.setTextColor(CleanAppApplication.getInstance().getResources().getColor(R.color.color_999999));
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
	 * Puts the header in the cleaned state: hides the scan views and shows the green tick with the
	 * centre text.
	 */
	private void showCleanedState() {
		scanCircleView.setVisibility(View.GONE);
		mainCenterText.setVisibility(View.VISIBLE);
		scanLayout.setVisibility(View.GONE);
		scanTipText.setVisibility(View.GONE);
		setTopIcon(0, CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
		// The garbage details tip is shown only to members who have granted the clean permissions;
		// everyone else gets the plain green state.
		if (membershipManager.isMemberShip() && PermissionUtils.isGrantedCleanNecessaryPermission()) {
			String tipText;
			// When details were skipped the stored cache is not read at all.
			if (garbageDetailsSkipped) {
				tipText = getResources().getString(R.string.clean_mem_grabage_no_details);
			} else {
				GarbageCache garbageCache = PrefsUtil2.getInstance().getObject("garbage_details_info", GarbageCache.class);
				// A missing cache and an empty list both count as no details.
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
			// Because this is written only while the stored value is 0, later cleans never move
			// it, so the three-day check in refreshMainView counts from this first clean.
			PrefsUtil2.getInstance().putInt("clean_last_click_clean_garbage", TimeUtils.getTimeByDay());
		}
	}
}
