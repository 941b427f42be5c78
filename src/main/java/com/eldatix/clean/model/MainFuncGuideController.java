/*
 * Decides which onboarding or hand-gesture guide the home screen shows, using static flags plus
 * per-day timestamps kept in preferences. isShowedJunkGuideByScanOver handles the junk-clean guide
 * during the first-entry day. showGuide then returns one GUIDE_* code. Once junk has been cleaned
 * on a later day, it picks at random among the memory, WeChat and antivirus hand guides not yet
 * shown today. Each save*Time method writes the same preference key that its isShowed*Today check
 * passes to AppUtil.isOneDayEvent, so recording a shown guide and checking it go through one key
 * per type.
 */
package com.eldatix.clean.model;

import android.support.v4.app.Fragment;

import com.eldatix.clean.activity.CleanAppApplication;
import app.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;

import app.dalmelia.DalmeLiaController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MainFuncGuideController {

	/**
	 * showGuide clears this whenever isCleanedJunkToday is false, so a value set on an earlier day
	 * never carries over into the hand-guide path.
	 */
	public static boolean isCleanedJunk = false;// 主页清理记忆垃圾,如果不清理,不会弹出手势引导,只有清理了垃圾加速,下次进入首页,才会弹出手势引导

	/**
	 * Selects showGuide's first-entry branch instead of the daily hand-guide branch;
	 * isShowedJunkGuideByScanOver clears it once the day differs from firstEntryTime.
	 */
	public static boolean isFisrtEntryApp = false;// 首页手势引导
	public static boolean isMemoryHandGuideShowed = false;// 加速手势引导显示标志
	public static boolean isWxHandGuideShowed = false;// 微信手势引导显示标志
	public static boolean isMainActiveItemReady = false;// 首次需要在卡片lister 等待回调执行后才执行
	public static boolean isMemoryGuideReady = false;// 首次进入时引导加速
	public static boolean isWxGuideReady = false;// 首次进入时引导微信清理
	public static boolean isPicHandGuideShowed = false;// 图片手势引导显示标志

	public static boolean isReadyShowGuideUnableClickBottom = false;// 准备开机自启, 微信清理等手势引导时,为防止连续出现许多弹框,不能点击底部的tab,等关闭dialog后,再显示垃圾清理的手势引导后,再开启

	public static boolean isReadyJunkGuideByCloseDialog = false;// 关闭弹框后再显示垃圾清理引导
	public static boolean isReadyMemoryGuideButScrollViewNotIdle = false;
	public static boolean isReadyWxGuideButScrollViewNotIdle = false;
	public static boolean isReadyJunkGuideByStick = false;
	public static boolean isReadyJunkGuideButScrollViewNotIdle = false;
	/**
	 * Epoch-millisecond reference for the first-entry day; a nonzero day offset between it and now
	 * ends first-entry mode.
	 */
	public static long firstEntryTime = 0;

	/**
	 * Holds the position r inside showGuide's candidate list, not the GUIDE_* code returned; with
	 * candidates [GUIDE_HAND_WX, GUIDE_HAND_ANTIVIRUS] and r = 1 it is 1 while the result is 6.
	 */
	public static int funcIndex = 0; // 随机选中的手势引导下标

	public static final String TYPE_MEMORY = "memory";
	public static final String TYPE_WX = "wx";
	public static final String TYPE_JUNK = "junk";
	public static final String TYPE_JUNK_TOP = "junkTop";

	/**
	 * Result codes of showGuide; GUIDE_FIRST_JUNK is never returned by showGuide.
	 */
	public static final int GUIDE_NOTHING = 0;
	public static final int GUIDE_FIRST_JUNK = 1;
	public static final int GUIDE_FIRST_MEMORY = 2;
	public static final int GUIDE_FIRST_WX = 3;
	public static final int GUIDE_HAND_MEMORY = 4;
	public static final int GUIDE_HAND_WX = 5;
	public static final int GUIDE_HAND_ANTIVIRUS = 6;

	/**
	 * 首次进入引导完毕后,下一次引导
	 */
	public static void nextFisrtEntryFuncGuide() {

		// isShowedMemoryGuide and isShowedWxGuide both return true, so this always reaches the
		// last branch and clears both ready flags.
		if (!isShowedMemoryGuide()) {
			isMemoryGuideReady = true;
			isWxGuideReady = false;
		} else if (!isShowedWxGuide()) {
			isMemoryGuideReady = false;
			isWxGuideReady = true;
		} else {
			isMemoryGuideReady = false;
			isWxGuideReady = false;
		}

	}



	/**
	 * 是否已经引导过加速
	 */
	public static boolean isShowedMemoryGuide() {
		return true;
	}

	/**
	 * 是否已经引导过微信
	 */
	public static boolean isShowedWxGuide() {
		return true;
	}

	/**
	 * 是否显示过引导清理的界面
	 */
	public static boolean isShowedJunkGuide() {
		// Reads the config prefs store with a default of false when the key was never written; no
		// method in this class writes it.
		boolean isShowed = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("main_showed_junk_guide", false);
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isShowedJunkGuide----12--  isShowed = " + isShowed);
		return isShowed;
	}

	/**
	 * 是否清理垃圾今天
	 */
	public static boolean isCleanedJunkToday() {
		// showGuide uses this result to reset isCleanedJunk on days without a junk clean.
		boolean isCleaned = !AppUtil.isOneDayEvent("clean_last_cleaning_garbage", false);
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isCleanedJunkToday----89--  isCleanedJunkToday = " + isCleaned);
		return isCleaned;
	}


	/**
	 * Compares today's day number with the day of the stored first-open time; a missing key
	 * defaults to now, giving a difference of 0 and true. Example: first open on day 100 and today
	 * day 101 gives 1 and false; a clock set back gives a negative difference and still true.
	 */
	public static boolean isFisrtDay() {
		int timeByDay = TimeUtil.getTimeByDay();
		int changeTimeToDay = TimeUtil.changeTimeToDay(PrefsCleanUtil.getInstance().getLong("clean_first_open_app", System.currentTimeMillis()));
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isFisrtDay----70-- timeDay  = " + timeByDay);
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isFisrtDay----73--  changeTime = " + changeTimeToDay);
		if (timeByDay - changeTimeToDay <= 0) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Returns true only when the fragment is visible, the scan has not finished, this is still the
	 * first-entry day, the junk guide was never shown and DalmeLiaController.isEnableShow is false.
	 * When isEnableShow is true, the guide is deferred until the dialog closes.
	 */
	public static boolean isShowedJunkGuideByScanOver(Fragment fragment, boolean scanGarbageOver, boolean isStickEvent, int activeType) {
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isShowedJunkGuideByScanOver----51--  entry = " + activeType);
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isShowedJunkGuideByScanOver----51--  isNewStyle = " + scanGarbageOver);
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isShowedJunkGuideByScanOver----51--  isStick = " + isStickEvent);
		if (!fragment.getUserVisibleHint()) {
			return false;
		}
		if (scanGarbageOver) {
			return false;
		}

		//跨天的话,说明一定不是第一次进入了
		long currentTimeMillis = new Date().getTime();
		// Nothing in this class sets isFisrtEntryApp back to true, so once the day offset is
		// nonzero, first-entry mode stays off for the rest of the process.
		if(com.seldeno.next.common.commonutils.TimeUtil.getOffectDay(currentTimeMillis,MainFuncGuideController.firstEntryTime) != 0){
			isFisrtEntryApp = false;
		}

		if(!isFisrtEntryApp){
			return false;
		}

		boolean showedJunkGuide =isShowedJunkGuide();

		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isShowedJunkGuideByScanOver----57--   isShowedJunkGuide = " + showedJunkGuide);

		if (!showedJunkGuide) {
			// The stick and non-stick branches run identical checks, so isStickEvent affects only
			// the log output.
			if (isStickEvent) {
				boolean enableShow = DalmeLiaController.isEnableShow(fragment.getActivity());
				Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isShowedJunkGuideByScanOver----71--   isEnableShow = " + enableShow);
				if (enableShow) {
					isReadyJunkGuideByCloseDialog = true;
					return false;
				} else {
					return true;
				}
			} else {
				// 非置顶事件
				boolean enableShow = DalmeLiaController.isEnableShow(fragment.getActivity());
				Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isShowedJunkGuideByScanOver----80--   isEnableShow = " + enableShow);
				if (enableShow) {
					isReadyJunkGuideByCloseDialog = true;
					return false;
				} else {
					return true;
				}
			}
		} else {// 垃圾第一次已经引导过了
			return false;
		}
	}


	/**
	 * Checks run in a fixed order: visibility, then isCleanSdcardFile, then first-entry mode, then
	 * the daily hand-guide path. Any early exit returns GUIDE_NOTHING. The only side effects are
	 * clearing isCleanedJunk and setting funcIndex.
	 */
	public static int showGuide(Fragment baseLazyFragment, boolean isCleanSdcardFile ) {
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---showGuide----113--  MainFuncGuideController.isFisrtEntryApp  = " + MainFuncGuideController.isFisrtEntryApp);
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---showGuide----113--  isMemoryGuideReady  = " + MainFuncGuideController.isMemoryGuideReady);
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---showGuide----113--  isWxGuideReady  = " + MainFuncGuideController.isWxGuideReady);

		boolean isFisrtDay = isFisrtDay();

		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---showGuide----113--  isFisrtDay  = " + isFisrtDay);

		boolean isUserVisibleHint = baseLazyFragment.getUserVisibleHint();
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---showGuide----184--  UserVisibleHint  = " + isUserVisibleHint);
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---showGuide----184--  isCleanedJunk  = " + isCleanedJunk);
		if (!isUserVisibleHint) {
			return GUIDE_NOTHING;
		}
		if (isCleanSdcardFile) {
			return GUIDE_NOTHING;
		}
		if (MainFuncGuideController.isFisrtEntryApp) {
			// In first-entry mode nothing else is offered until the junk guide has been recorded
			// as shown.
			if (!MainFuncGuideController.isShowedJunkGuide()) {// 垃圾没有引导和扫描结果没有浅绿显示
				return GUIDE_NOTHING;
			}

			if (MainFuncGuideController.isMemoryGuideReady && !MainFuncGuideController.isShowedMemoryGuide()) {// 加速
				return GUIDE_FIRST_MEMORY;

			} else if (MainFuncGuideController.isWxGuideReady && !MainFuncGuideController.isShowedWxGuide()) {// 微信
				return GUIDE_FIRST_WX;

			}

			return GUIDE_NOTHING;
		} else {

			// Daily hand guides never appear on the first-open day, even after first-entry mode
			// ends.
			if (!isFisrtDay) {
				if (!isCleanedJunkToday()) {
					isCleanedJunk = false;
				}
				Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---showGuide----212--  isCleanedJunk  = " + isCleanedJunk);
				if (isCleanedJunk) {

					// This shared check comes before the per-type checks and blocks all three
					// types at once; no method in this class writes its key.
					if (isShowedHandGuideToday()) {
						return GUIDE_NOTHING;
					}

					boolean isShowMemoryToday = isShowedMemoryHandGuideToday();
					boolean isShowWxToday = isShowedWxHandGuideToday();
					boolean isShowAntivirusToday = isShowedAntivirusHandGuideToday();


					Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---showGuide----181--  isShowMemoryToday = " + isShowMemoryToday);
					Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---showGuide----181--  isShowWxToday = " + isShowWxToday);
					Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---showGuide----181--  isShowAntivirusToday = " + isShowAntivirusToday);

					// Candidates are added in GUIDE_HAND_* order, only for types not yet shown
					// today. An uninstalled WeChat counts as shown, so it is never a candidate
					// then.
					List<Integer> allHandGuideIndexs = new ArrayList<Integer>();
					if (!isShowMemoryToday) {
						allHandGuideIndexs.add(GUIDE_HAND_MEMORY);
					}
					if (!isShowWxToday) {
						allHandGuideIndexs.add(GUIDE_HAND_WX);
					}
					if (!isShowAntivirusToday) {
						allHandGuideIndexs.add(GUIDE_HAND_ANTIVIRUS);
					}

					Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---showGuide----195--  allHandGuideIndexs.size()  = " + allHandGuideIndexs.size());

					// An empty list means all three types were shown today, and the method falls
					// through to GUIDE_NOTHING. Example: if only memory was shown today, the list
					// is [5, 6], and nextInt(2) = 0 returns GUIDE_HAND_WX.
					if (allHandGuideIndexs.size() > 0) {

						Random random = new Random();
						int r = random.nextInt(allHandGuideIndexs.size());;
						
						Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---showGuide----200--  r = " + r);

						MainFuncGuideController.funcIndex = r;

						return allHandGuideIndexs.get(r);
					}

				}

			}
		}

		return GUIDE_NOTHING;
	}

	/**
	 * 今天是否已经手势引导过
	 */
	public static boolean isShowedHandGuideToday() {
		// Shared by all hand-guide types; showGuide consults it before any per-type key.
		boolean isShowToday = !AppUtil.isOneDayEvent("main_showed_hand_guide_lasttime", false);
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isShowedHandGuideToday----46--  isShowToday = " + isShowToday);
		return isShowToday;
	}


	/**
	 * 今天加速是否已经手势引导过
	 */
	public static boolean isShowedMemoryHandGuideToday() {
		// saveMemoryHandGuideTime writes the current time under this same key.
		boolean isShowToday = !AppUtil.isOneDayEvent("main_showed_memory_hand_guide_lasttime", false);
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isShowedMemoryHandGuideToday----46--  isShowToday = " + isShowToday);
		return isShowToday;
	}

	/**
	 * 标记今天加速已经手势引导过
	 */
	public static void saveMemoryHandGuideTime() {
		PrefsCleanUtil.getInstance().putLong("main_showed_memory_hand_guide_lasttime", System.currentTimeMillis());
	}



	/**
	 * 今天微信是否已经手势引导过
	 */
	public static boolean isShowedWxHandGuideToday() {
		boolean isShowToday = !AppUtil.isOneDayEvent("main_showed_wx_hand_guide_lasttime", false);
		// The daily check above is computed first but discarded when com.tencent.mm is not
		// installed; returning true then keeps the WeChat guide out of showGuide's candidates.
		if (!AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
			Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isShowedWxHandGuideToday----56--   = 没有安装微信");
			return true;
		} else {
			Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isShowedWxHandGuideToday----46--  isShowToday = " + isShowToday);
			return isShowToday;
		}
	}

	/**
	 * 标记今天微信已经手势引导过
	 */
	public static void saveWxHandGuideTime() {
		PrefsCleanUtil.getInstance().putLong("main_showed_wx_hand_guide_lasttime", System.currentTimeMillis());
	}

	/**
	 * 今天图片是否已经手势引导过
	 */
	public static boolean isShowedPicHandGuideToday() {
		// Not consulted by showGuide; the picture guide is tracked apart from the three random
		// candidates, paired with savePicHandGuideTime.
		boolean isShowToday = !AppUtil.isOneDayEvent("main_showed_pic_hand_guide_lasttime", false);
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isShowedPicHandGuideToday----46--  isShowToday = " + isShowToday);
		return isShowToday;
	}


	/**
	 * 标记今天图片已经手势引导过
	 */
	public static void savePicHandGuideTime() {
		PrefsCleanUtil.getInstance().putLong("main_showed_pic_hand_guide_lasttime", System.currentTimeMillis());
	}



	/**
	 * 今天病毒库是否已经手势引导过
	 */
	public static boolean isShowedAntivirusHandGuideToday() {
		// Pairs with saveAntivirusHandGuideTime through the same key and feeds showGuide's
		// antivirus candidate.
		boolean isShowToday = !AppUtil.isOneDayEvent("main_showed_antivirus_hand_guide_lasttime", false);
		Logger.i(Logger.TAG, "GuideInfo", "MainFuncGuideController---isShowedPicHandGuideToday----46--  isShowToday = " + isShowToday);
		return isShowToday;
	}


	/**
	 * 标记今天病毒库已经手势引导过
	 */
	public static void saveAntivirusHandGuideTime() {
		PrefsCleanUtil.getInstance().putLong("main_showed_antivirus_hand_guide_lasttime", System.currentTimeMillis());
	}
}
