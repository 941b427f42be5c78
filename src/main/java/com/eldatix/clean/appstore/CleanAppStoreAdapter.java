/*
 * Binds a mixed RecyclerView list of app and ad entries, with one layout per item type registered
 * in the constructor. App rows show name, size, description, icon and source, plus a download
 * button styled by the DownloadState that AppUtil.getSate derives from DownloadManager's task. For
 * one source, app rows also send a one-time statistics request. Ad rows dispatch on adSource to
 * one of three SDK response objects, fill a shared ad layout, and hand click and view binding to
 * that SDK while sending show and click reports. Flags stored on the items keep each report to
 * once per item across rebinds.
 */
package com.eldatix.clean.appstore;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import app.util.AppUtil;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.toutiao.R;

import lib.clean.core.ad.AdImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class CleanAppStoreAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

	/**
	 * Item type values shared with getItemType of the entity classes; the constructor maps each to
	 * its layout, so an entity must return one of these to be bound.
	 */
	public static int itemTypeApp = 0;
	public static int itemTypeAd = 1;


	public CleanAppStoreAdapter(List<MultiItemEntity> data) {
		super(data);
		addItemType(itemTypeApp, R.layout.item_clean_app_store);
		addItemType(itemTypeAd, R.layout.item_app_ad);
	}

	/**
	 * Parses a version code to int, returning 0 when the text isn't a decimal integer: "57" gives
	 * 57, "1.2" gives 0.
	 */
	private static int parseVerCode(String verCode) {
		try {
			return Integer.valueOf(verCode);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void convert(BaseViewHolder helper, MultiItemEntity item) {
		int type = item.getItemType();

		// The type value picks the branch and the instanceof check guards the cast; an item whose
		// type and class disagree gets nothing bound.
		if (type == itemTypeApp && item instanceof CleanAppStoreItemInfo) {
			CleanAppStoreItemInfo appStoreInfo = (CleanAppStoreItemInfo) item;

			Logger.i(Logger.TAG, "devone", "CleanAppStoreAdapter convert itemInfo.hasShow " + appStoreInfo.hasShow);
			Logger.i(Logger.TAG, "devone", "CleanAppStoreAdapter convert itemInfo.source " + appStoreInfo.source);
			// The statistics request goes out only for a not-yet-shown entry from one particular
			// source whose package isn't installed; hasShow, set at the end of this block, stops
			// rebinds of the same entry from sending it again.
			if (!appStoreInfo.hasShow && "Thrid_WanDouJiaByQingLi".equals(appStoreInfo.source) && !AppUtil.hasInstalled(appStoreInfo.packName)) {
				// Stays 0 when verCode isn't an integer, so the task still carries a numeric
				// version code.
				int[] verCode = {0};
				try {
					verCode[0] = Integer.valueOf(appStoreInfo.verCode);
				} catch (NumberFormatException e) {
				}
				// Describes the entry for the statistics request; several fields are set in pairs
				// with the same value (url and downUrl, packageName and packName, and so on), and
				// the version code goes in both as text and as an int.
				DownloadTaskInfo info = new DownloadTaskInfo();
				info.setUrl(appStoreInfo.downUrl);
				info.setDownUrl(appStoreInfo.downUrl);
				info.setPackageName(appStoreInfo.packName);
				info.setPackName(appStoreInfo.packName);
				info.setFileName(appStoreInfo.appName);
				info.setApkName(appStoreInfo.appName);
				info.setAppName(appStoreInfo.appName);
				info.setIconUrl(appStoreInfo.icon);
				info.setIcon(appStoreInfo.icon);
				info.setVerName(appStoreInfo.verName);
				info.setVersionName(appStoreInfo.verName);

				info.setVerCode(verCode[0] + "");
				info.setVersionCode(verCode[0]);

				info.setClassCode(appStoreInfo.classCode);
				info.setSource(appStoreInfo.source);
				info.setFileLength((long) appStoreInfo.size);
				info.setType(0);
				info.setId(appStoreInfo.id);
				info.setAutoRename(false);
				info.setAutoResume(true);
				info.setMd5(appStoreInfo.apkMd5);
				HttpClientController.statisticsRequest(info, "101");
				appStoreInfo.hasShow = true;
			}
			
			helper.setText(R.id.tv_app_name, appStoreInfo.appName);
			helper.setText(R.id.tv_app_size, appStoreInfo.size + "MB");
			helper.setText(R.id.tv_desc, appStoreInfo.content);
			ImageView iv_app_icon = helper.getView(R.id.iv_app_icon);

			// Loads the icon with rounded corners, using the same grey shape drawable while
			// loading and on failure.
			ImageLoaderUtils.displayRound(mContext, iv_app_icon, appStoreInfo.icon, R.drawable.shape_eeeeee_circle_corner4, R.drawable.shape_eeeeee_circle_corner4);

			// Registers btn_down as a child click, so taps reach the adapter's item-child click
			// listener instead of being handled in this method.
			helper.addOnClickListener(R.id.btn_down);

			Button btn_down = helper.getView(R.id.btn_down);
			TextView tv_app_sourcename = helper.getView(R.id.tv_app_sourcename);
			String sourceName = appStoreInfo.sourceName;
			// The source label is hidden when sourceName is empty, so a reused row doesn't keep a
			// previous entry's label.
			if (!TextUtil.isEmpty(sourceName)) {
				tv_app_sourcename.setVisibility(View.VISIBLE);
				tv_app_sourcename.setText("来源：" + sourceName);
			} else {
				tv_app_sourcename.setVisibility(View.GONE);
			}


			// The package's current task, which may be absent, and the entry's version code go to
			// AppUtil.getSate, whose state picks the button look; an empty or non-numeric verCode
			// is passed as 0.
			DownloadTaskInfo task = DownloadManager.getInstance().getTask(appStoreInfo.packName);
			DownloadState downloadState = AppUtil.getSate(mContext, task, appStoreInfo.packName, TextUtils.isEmpty(appStoreInfo.verCode) ? 0 : parseVerCode(appStoreInfo.verCode));

			// Each listed state sets text, background and text color together because the button
			// is reused across entries; a state not listed leaves the button as it was last bound.
			switch (downloadState) {
				case CANCEL:
					btn_down.setText(R.string.clean_resume);
					btn_down.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
					btn_down.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
					break;
				case INSTALLED:
					btn_down.setText(R.string.done_open);
					btn_down.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
					btn_down.setTextColor(mContext.getResources().getColor(R.color.blue_text_download__color));
					break;
				case FAILURE:
					btn_down.setText(R.string.clean_retry);
					btn_down.setBackgroundResource(R.drawable.down_button_pink_line_white_content_bg);
					btn_down.setTextColor(mContext.getResources().getColor(R.color.pink_text_download__color));
					break;
				case LOADING:
					// Percent done is progress over total length, e.g. progress 250 of length 1000
					// gives 25%; a non-positive length shows 0% and avoids dividing by zero.
					if (task.getFileLength() > 0) {
						btn_down.setText(task.getProgress() * 100 / task.getFileLength() + "%");
					} else {
						btn_down.setText("0%");
					}
					btn_down.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
					btn_down.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
					break;
				case NEEDUPDATE:
					btn_down.setText(R.string.clean_update);
					btn_down.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
					btn_down.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
					break;
				case NOEXIST:
					btn_down.setText(com.seldeno.next.R.string.download);
					btn_down.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
					btn_down.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
					break;
				case SUCCESS:
					btn_down.setText(R.string.done_install);
					btn_down.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
					btn_down.setTextColor(mContext.getResources().getColor(R.color.blue_text_download__color));
					break;
				case WAITING:
					btn_down.setText(R.string.clean_waiting);
					btn_down.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
					btn_down.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
					break;
				case INVALID:
					btn_down.setText(R.string.clean_invalid);
					btn_down.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
					btn_down.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
					break;
				default:
					break;

			}
		} else if (item.getItemType() == itemTypeAd && item instanceof CleanAppStoreAdItemInfo) {
			/**
			 * 此处进行广告展位的view绑定，需要根据每个广告的实例对象进行分发
			 * */
			CleanAppStoreAdItemInfo adItemInfo = (CleanAppStoreAdItemInfo) item;
			// Margins are reapplied on every bind, 16dp on the sides and 12dp above and below,
			// converted to pixels; the cast requires the item view's layout params to be margin
			// params.
			ViewGroup.MarginLayoutParams itemViewLp = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
			itemViewLp.bottomMargin = DisplayUtil.dp2px(mContext, 12);
			itemViewLp.leftMargin = DisplayUtil.dp2px(mContext, 16);
			itemViewLp.rightMargin = DisplayUtil.dp2px(mContext, 16);
			itemViewLp.topMargin = DisplayUtil.dp2px(mContext, 12);

			// Dispatches on adSource to the matching response field; a source matching none of the
			// three leaves the ad views as last bound, with only the margins updated.
			if ("baidu".equals(adItemInfo.adSource)) {
				// 1、解析和准备广告信息
				final NativeResponse baiduAd = adItemInfo.nativeResponse;
				// A missing response hides the whole ad block rather than showing an empty card.
				if (baiduAd != null) {
					helper.getView(R.id.rl_ad_all).setVisibility(View.VISIBLE);
					// The description is passed through AppUtil.stringFilter only when non-empty;
					// the empty case is handled by the title logic below.
					String desc = baiduAd.getDesc();
					if (!TextUtils.isEmpty(desc)) {
						desc = AppUtil.stringFilter(desc);
					}
					// Made visible first because the branch below may hide it on a reused view;
					// outcome: title and description when both exist, title alone when the
					// description is empty, and the description in both views when the title is
					// empty.
					helper.getView(R.id.tv_ad_desc).setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(baiduAd.getTitle())) {
						helper.setText(R.id.tv_ad_title, baiduAd.getTitle());
						if (!TextUtils.isEmpty(desc)) {
							helper.setText(R.id.tv_ad_desc, desc);
						} else {
							helper.getView(R.id.tv_ad_desc).setVisibility(View.GONE);
						}
					} else if (!TextUtils.isEmpty(desc)) {
						helper.setText(R.id.tv_ad_title, desc);
						helper.setText(R.id.tv_ad_desc, desc);
					}

					// Button label reads Open for an installed app and Click to download
					// otherwise.
					if (adItemInfo.isInstalled) {
						helper.setText(R.id.tv_ad_btn, "打开");
					} else {
						helper.setText(R.id.tv_ad_btn, "点击下载");
					}
					
					helper.setImageResource(R.id.iv_ad_vendor_icon, R.drawable.clean_baidu_logo);

					ImageView ivAdPic = helper.getView(R.id.iv_ad_pic);
					ImageView ivAdIcon = helper.getView(R.id.iv_ad_icon);
					// With a main image, the picture view is sized to that image's width and
					// height before loading, and the icon view gets the icon URL; without one, the
					// icon URL fills both views; with neither, no image is loaded.
					if (!TextUtils.isEmpty(baiduAd.getImageUrl())) {
						AdImageAdapter.adaptSelfRenderingImageWithWidth(ivAdPic, baiduAd.getMainPicWidth(),
								baiduAd.getMainPicHeight());
						ImageHelper.displayImage(ivAdPic, baiduAd.getImageUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
						ImageHelper.displayImage(ivAdIcon, baiduAd.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
					} else if (!TextUtils.isEmpty(baiduAd.getIconUrl())) {
						ImageHelper.displayImage(ivAdPic, baiduAd.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
						ImageHelper.displayImage(ivAdIcon, baiduAd.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
					}

					// 记录曝光，并监听整个广告视图的点击事件
					View rootView = helper.getView(R.id.rl_ad_all);
					// The impression is recorded through the SDK on every bind, apart from the
					// one-time show report below.
					baiduAd.recordImpression(rootView);

					final AdConfigBaseInfo adConfig = adItemInfo.adSwitchConfigInfo;
					if (rootView != null) {
						// Every tap is passed to the SDK, but the click report goes out only on
						// the first, since isClickReported lives on the item and survives
						// rebinding.
						rootView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								baiduAd.handleClick(v);
								if (adConfig != null && !adItemInfo.isClickReported) {
									HttpClientController.adClickReport(baiduAd.getAppPackage(),
											baiduAd.getTitle(), baiduAd.getDesc(),
											baiduAd.getImageUrl(), adConfig.getDetail());
									adItemInfo.isClickReported = true;
								}
							}
						});
					}
					// The show report is sent at most once per item; without an ad config neither
					// show nor click is reported.
					if (adConfig != null && !adItemInfo.isExposeReported) {
						HttpClientController.adShowReport(baiduAd.getAppPackage(),
								baiduAd.getTitle(), baiduAd.getDesc(),
								baiduAd.getImageUrl(), adConfig.getDetail());
						adItemInfo.isExposeReported = true;
					}
				} else {
					helper.getView(R.id.rl_ad_all).setVisibility(View.GONE);
				}
			} else if ("gdt".equals(adItemInfo.adSource)) {
				final NativeUnifiedADData nativeUnifiedADData = adItemInfo.nativeUnifiedADData;
				if (nativeUnifiedADData != null) {
					helper.getView(R.id.rl_ad_all).setVisibility(View.VISIBLE);
					String desc = nativeUnifiedADData.getDesc();
					if (!TextUtils.isEmpty(desc)) {
						desc = AppUtil.stringFilter(desc);
					}
					helper.getView(R.id.tv_ad_desc).setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(nativeUnifiedADData.getTitle())) {
						helper.setText(R.id.tv_ad_title, nativeUnifiedADData.getTitle());
						if (!TextUtils.isEmpty(desc)) {
							helper.setText(R.id.tv_ad_desc, desc);
						} else {
							helper.getView(R.id.tv_ad_desc).setVisibility(View.GONE);
						}
					} else if (!TextUtils.isEmpty(desc)) {
						helper.setText(R.id.tv_ad_title, desc);
						helper.setText(R.id.tv_ad_desc, desc);
					}

					if (adItemInfo.isInstalled) {
						helper.setText(R.id.tv_ad_btn, "打开");
					} else {
						helper.setText(R.id.tv_ad_btn, "点击下载");
					}

					helper.setImageResource(R.id.iv_ad_vendor_icon, R.drawable.clean_gdt_logo);
					ImageView ivAdPic = helper.getView(R.id.iv_ad_pic);
					ImageView ivAdIcon = helper.getView(R.id.iv_ad_icon);
					if (!TextUtils.isEmpty(nativeUnifiedADData.getImgUrl())) {
						AdImageAdapter.adaptSelfRenderingImageWithWidth(ivAdPic, nativeUnifiedADData.getPictureWidth(),
								nativeUnifiedADData.getPictureHeight());
						ImageHelper.displayImage(ivAdPic, nativeUnifiedADData.getImgUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
						ImageHelper.displayImage(ivAdIcon, nativeUnifiedADData.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
					} else if (!TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())) {
						ImageHelper.displayImage(ivAdPic, nativeUnifiedADData.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
						ImageHelper.displayImage(ivAdIcon, nativeUnifiedADData.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
					}

					View bannerLayout = helper.getView(R.id.ad_banner_llyt);
					NativeAdContainer mNativeAdContainer = helper.getView(R.id.native_ad_container);

					final AdConfigBaseInfo adConfig = adItemInfo.adSwitchConfigInfo;
					// SDK binding needs both the banner layout, which becomes the only clickable
					// view, and the SDK's container view.
					if (bannerLayout != null && mNativeAdContainer != null && nativeUnifiedADData != null) {
						// 可点击的广告区域
						List<View> clickableViews = new ArrayList<>();
						clickableViews.add(bannerLayout);
						// Zero-size layout params anchored bottom-right are passed as the SDK logo
						// placement.
						FrameLayout.LayoutParams adLogoParams = new FrameLayout.LayoutParams(0, 0);
						adLogoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

						// The listener is set before bindAdToView; exposure, error and status
						// callbacks only log, while a click sends the one-time click report with
						// no package name.
						nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
							@Override
							public void onADExposed() {
								Logger.i(Logger.TAG, "devtwo", "CleanAppStoreAdapter---onADExposed --279-- 上报");
							}

							@Override
							public void onADClicked() {
								if (adConfig != null && !adItemInfo.isClickReported) {
									HttpClientController.adClickReport(null,
											nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(),
											nativeUnifiedADData.getImgUrl(), adConfig.getDetail());
									adItemInfo.isClickReported = true;
								}
							}

							@Override
							public void onADError(AdError adError) {
								Logger.i(Logger.TAG, "devtwo", "CleanAppStoreAdapter---onADError --299-- " + adError.getErrorMsg());
							}

							@Override
							public void onADStatusChanged() {
								Logger.i(Logger.TAG, "devtwo", "CleanAppStoreAdapter---onADStatusChanged --304-- ");
							}
						});

						nativeUnifiedADData.bindAdToView(mContext, mNativeAdContainer, adLogoParams, clickableViews);

						// The show report is sent right after binding instead of from onADExposed,
						// still once per item.
						if (adConfig != null && !adItemInfo.isExposeReported) {
							HttpClientController.adShowReport(null,
									nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(),
									nativeUnifiedADData.getImgUrl(), adConfig.getDetail());
							adItemInfo.isExposeReported = true;
						}
					}
				} else {
					helper.getView(R.id.rl_ad_all).setVisibility(View.GONE);
				}
			} else if ("toutiao".equals(adItemInfo.adSource)) {
				final TTNativeAd ttNativeAd = adItemInfo.ttNativeAd;
				if (ttNativeAd != null) {
					helper.getView(R.id.rl_ad_all).setVisibility(View.VISIBLE);
					String desc = ttNativeAd.getDescription();
					if (!TextUtils.isEmpty(desc)) {
						desc = AppUtil.stringFilter(desc);
					}
					helper.getView(R.id.tv_ad_desc).setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
						helper.setText(R.id.tv_ad_title, ttNativeAd.getTitle());
						if (!TextUtils.isEmpty(desc)) {
							helper.setText(R.id.tv_ad_desc, desc);
						} else {
							helper.getView(R.id.tv_ad_desc).setVisibility(View.GONE);
						}
					} else if (!TextUtils.isEmpty(desc)) {
						helper.setText(R.id.tv_ad_title, desc);
						helper.setText(R.id.tv_ad_desc, desc);
					}

					// This source always shows Click to download; isInstalled is not consulted.
					helper.setText(R.id.tv_ad_btn, "点击下载");
					helper.setImageResource(R.id.iv_ad_vendor_icon, R.drawable.clean_toutiao_logo);
					ImageView ivAdPic = helper.getView(R.id.iv_ad_pic);
					ImageView ivAdIcon = helper.getView(R.id.iv_ad_icon);
					// Images come from the first entry of the image list; the fallback puts the
					// ad's icon in both views.
					if (!TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
						TTImage image = ttNativeAd.getImageList().get(0);
						AdImageAdapter.adaptSelfRenderingImageWithWidth(ivAdPic, image.getWidth(),
								image.getHeight());
						ImageHelper.displayImage(ivAdPic, ttNativeAd.getImageList().get(0).getImageUrl(),
								R.drawable.clean_ad_bg_eeeeee, mContext);
						ImageHelper.displayImage(ivAdIcon, ttNativeAd.getIcon().getImageUrl(),
								R.drawable.clean_ad_bg_eeeeee, mContext);
					} else if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
						ImageHelper.displayImage(ivAdPic, ttNativeAd.getIcon().getImageUrl(),
								R.drawable.clean_ad_bg_eeeeee, mContext);
						ImageHelper.displayImage(ivAdIcon, ttNativeAd.getIcon().getImageUrl(),
								R.drawable.clean_ad_bg_eeeeee, mContext);
					}

					RelativeLayout rootView = helper.getView(R.id.rl_ad_all);
					final AdConfigBaseInfo adConfig = adItemInfo.adSwitchConfigInfo;
					// The root layout serves as both the container and the single clickable view.
					ttNativeAd.registerViewForInteraction(rootView, rootView, new TTNativeAd.AdInteractionListener() {
						@Override
						public void onAdClicked(View view, TTNativeAd ad) {
							// Both click callbacks go through onAdCreativeClick, so either kind
							// sends the same single click report.
							onAdCreativeClick(view, ad);

						}

						@Override
						public void onAdCreativeClick(View view, TTNativeAd ad) {
							if (adConfig != null && !adItemInfo.isClickReported) {
								HttpClientController.adClickReport(null,
										ad.getTitle(), ad.getDescription(),
										ad.getImageList().get(0).getImageUrl(), adConfig.getDetail());
								adItemInfo.isClickReported = true;
							}
						}

						@Override
						public void onAdShow(TTNativeAd ad) {

						}
					});

					// As with the other sources, the show report goes out once per item right
					// after registration, using the first image's URL; onAdShow does nothing.
					if (adConfig != null && !adItemInfo.isExposeReported) {
						HttpClientController.adShowReport(null,
								ttNativeAd.getTitle(), ttNativeAd.getDescription(),
								ttNativeAd.getImageList().get(0).getImageUrl(), adConfig.getDetail());
						adItemInfo.isExposeReported = true;
					}
				} else {
					helper.getView(R.id.rl_ad_all).setVisibility(View.GONE);
				}

			}
		}
	}
}
