/*
 * Shows one native ad in a full-width dialog, taking it from a Baidu NativeResponse, a GDT
 * NativeUnifiedADData or a TTNativeAd. getPageAd stores the ad and its DetailBean. It fills the
 * title, description, button text, logo and picture, and wires clicks so that each SDK's click is
 * reported through HttpClientController.adClickListReport. showAd must come after it: it reads the
 * fields getPageAd set, reports the impression and only then shows the dialog. When more than one
 * ad is passed, Baidu wins over GDT and GDT over TTNativeAd, in both methods.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import app.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class CleanNewsDetailDialog extends Dialog implements View.OnClickListener{


	/**
	 * Only one of the three ad fields drives the dialog at a time; the same precedence decides
	 * which one showAd reports.
	 */
	public NativeResponse mNativeAd;
	public NativeUnifiedADData mGdtAd;
	public TTNativeAd mTTNativeAd;
	public DialogListener dialogListener;
	public RelativeLayout rl_ad_all;
	public NativeAdContainer nativeAdContainer;
	public Context mContext;
	public AdConfigBaseInfo.DetailBean info;

	public CleanNewsDetailDialog( Context context,DialogListener dialogListener ) {
		super( context, R.style.customClearDialogStyle);
		setContentView(R.layout.activity_news_detail_ad);
		setCanceledOnTouchOutside(false);
		mContext = context;
		findViewById(R.id.iv_ad_close).setOnClickListener(this);

		// Zero decor padding plus MATCH_PARENT width makes the dialog span the full screen width,
		// while its height follows the layout.
		final Window window=getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp=window.getAttributes();
		lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		// May be null; onClick then just dismisses.
		this.dialogListener = dialogListener;
	}



	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Must run before showAd, which returns without showing anything while info is null.
	 */
	public void getPageAd(TTNativeAd mTTNativeAd,NativeResponse nativeResponse,NativeUnifiedADData mGdtAd , AdConfigBaseInfo.DetailBean info){

		this.mNativeAd = nativeResponse;
		this.mGdtAd = mGdtAd;
		this.mTTNativeAd = mTTNativeAd;
		this.info = info;

		TextView titleView = (TextView) findViewById(R.id.tv_ad_title);
		TextView btnView = (TextView) findViewById(R.id.tv_ad_btn);
		TextView descView = (TextView) findViewById(R.id.tv_ad_desc);
		ImageView picView = (ImageView) findViewById(R.id.iv_ad_pic);
		ImageView logoView = (ImageView) findViewById(R.id.iv_ad_logo);
		rl_ad_all = (RelativeLayout) findViewById(R.id.rl_ad_all);
		nativeAdContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);

		// These stay empty when all three ads are null, so the title and description are cleared
		// and the picture gets only the placeholder.
		String title = "";
		String desc = "";
		String url = "";

		if(nativeResponse !=  null){
			logoView.setImageResource(R.drawable.clean_baidu_logo);
			// Baidu ads show the description in the title line and the title below it
			if (!TextUtils.isEmpty(nativeResponse.getDesc())){
				title = nativeResponse.getDesc();
				if(!TextUtils.isEmpty(nativeResponse.getTitle())){
					desc = nativeResponse.getTitle();
				}
			}else if (!TextUtils.isEmpty(nativeResponse.getTitle())){
				title = nativeResponse.getTitle();
				desc = nativeResponse.getTitle();
			}

			// Apps to install get the download label; anything else gets the view label.
			if(nativeResponse.isDownloadApp()){
				btnView.setText("点击下载");
			}else{
				btnView.setText("点击查看");
			}

			// The large image is preferred and the icon is the fallback; with neither, the URL
			// stays empty.
			if (!TextUtils.isEmpty(nativeResponse.getImageUrl())){
				url = nativeResponse.getImageUrl();
			}else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())){
				url = nativeResponse.getIconUrl();
			}

			if (rl_ad_all != null){
				rl_ad_all.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						// The SDK handles the click first, then the click is reported with this
						// ad's fields and the info captured when the ad was bound.
						nativeResponse.handleClick(v);
						HttpClientController.adClickListReport(nativeResponse.getAppPackage(),nativeResponse.getTitle(),nativeResponse.getDesc(),
								nativeResponse.getImageUrl(), info);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}

		}else{
			if(mGdtAd != null){
				logoView.setImageResource(R.drawable.clean_gdt_logo);
				if (!TextUtils.isEmpty(mGdtAd.getTitle())){
					title = mGdtAd.getTitle();
					if(!TextUtils.isEmpty(mGdtAd.getDesc())){
						desc = mGdtAd.getDesc();
					}
				}else if (!TextUtils.isEmpty(mGdtAd.getDesc())){
					title = mGdtAd.getDesc();
					desc= mGdtAd.getDesc();
				}
				if(mGdtAd.isAppAd()){
					btnView.setText("点击下载");
				}else{
					btnView.setText("点击查看");
				}
				if (!TextUtils.isEmpty(mGdtAd.getImgUrl())){
					url = mGdtAd.getImgUrl();
				}else if (!TextUtils.isEmpty(mGdtAd.getIconUrl())){
					url = mGdtAd.getIconUrl();
				}
				if (rl_ad_all != null && mGdtAd != null && nativeAdContainer!= null){
					// GDT gets rl_ad_all as its clickable view, so the click arrives through
					// onADClicked below rather than through a listener set here.
					List<View> clickableViews = new ArrayList<>();
					clickableViews.add(rl_ad_all);
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0,0);
					mGdtAd.bindAdToView(CleanAppApplication.getInstance(), nativeAdContainer, params,
							clickableViews);
					mGdtAd.setNativeAdEventListener(new NativeADEventListener() {
						@Override
						public void onADExposed() {

						}

						@Override
						public void onADClicked() {
							// No package name is reported for GDT or TTNativeAd clicks, unlike
							// Baidu.
							HttpClientController.adClickListReport(null,mGdtAd.getTitle(),mGdtAd.getDesc(),
									mGdtAd.getImgUrl(), info);
						}

						@Override
						public void onADError(AdError adError) {

						}

						@Override
						public void onADStatusChanged() {

						}
					});
				}

			}else {
				if(mTTNativeAd != null){
					logoView.setImageResource(R.drawable.clean_toutiao_logo);
					if (!TextUtils.isEmpty(mTTNativeAd.getTitle())){
						title = mTTNativeAd.getTitle();
						if(!TextUtils.isEmpty(mTTNativeAd.getTitle())){
							desc = mTTNativeAd.getDescription();
						}
					}else if (!TextUtils.isEmpty(mTTNativeAd.getDescription())){
						title = mTTNativeAd.getDescription();
						desc= mTTNativeAd.getDescription();
					}
					int interactionType = mTTNativeAd.getInteractionType();

					// Only the download interaction type gets the download label.
					if(interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
						btnView.setText("点击下载");
					}else{
						btnView.setText("点击查看");
					}
					// The first image of the list is used when the list is present and its URL is
					// non-empty; otherwise the icon URL is used.
					if (mTTNativeAd.getImageList() != null && !mTTNativeAd.getImageList().isEmpty()
							&& !TextUtils.isEmpty(mTTNativeAd.getImageList().get(0).getImageUrl())){
						url = mTTNativeAd.getImageList().get(0).getImageUrl();
					}else if (!TextUtils.isEmpty(mTTNativeAd.getIcon().getImageUrl())){
						url = mTTNativeAd.getIcon().getImageUrl();
					}

					// rl_ad_all is both the container and the clickable view; onAdClicked forwards
					// to onAdCreativeClick, so both callbacks report the same way.
					mTTNativeAd.registerViewForInteraction(rl_ad_all, rl_ad_all, new TTNativeAd.AdInteractionListener() {
						@Override
						public void onAdClicked(View view, TTNativeAd ad) {
							onAdCreativeClick(view,ad);
						}

						@Override
						public void onAdCreativeClick(View view, TTNativeAd ad) {
							// An empty string is reported as the image URL when the image list is
							// null or empty.
							HttpClientController.adClickListReport(null,mTTNativeAd.getTitle(),mTTNativeAd.getDescription(),
									(mTTNativeAd.getImageList() == null || mTTNativeAd.getImageList().isEmpty()) ? "" : mTTNativeAd.getImageList().get(0).getImageUrl(), info);
						}

						@Override
						public void onAdShow(TTNativeAd ad) {

						}
					});

				}
			}
		}

		// Text is set once after the branch, so one path covers all three ad sources and the empty
		// case.
		titleView.setText(title);
		descView.setText(desc);

		ImageHelper.displayImage(picView, url, R.drawable.clean_ad_bg_eeeeee, mContext);
	}


	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The dialog is dismissed before doClick runs, so the listener sees it already closed.
		if (v.getId() == R.id.iv_ad_close){
			if(dialogListener != null){
				dismiss();
				dialogListener.doClick();
			}else {
				dismiss();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Reports the impression before showing, so a report is sent even if show() then fails.
	 */
	public void showAd() {
		Logger.i(Logger.TAG,"acan","CleanNewsDetailDialog showAd info "+info);
		if(null != info){
			if(null != mNativeAd){
				// Only Baidu also records the impression in its own SDK, against rl_ad_all.
				mNativeAd.recordImpression(rl_ad_all);
				HttpClientController.adShowListReport(mNativeAd.getAppPackage(),mNativeAd.getTitle(),mNativeAd.getDesc(),mNativeAd.getImageUrl(),info);
			}else if(null != mGdtAd){
				HttpClientController.adShowListReport(null,mGdtAd.getTitle(),mGdtAd.getDesc(),mGdtAd.getImgUrl(),info);
			}else if(null != mTTNativeAd){
				HttpClientController.adShowListReport(null,mTTNativeAd.getTitle(),mTTNativeAd.getDescription(),
						(mTTNativeAd.getImageList() == null || mTTNativeAd.getImageList().isEmpty()) ? "" : mTTNativeAd.getImageList().get(0).getImageUrl(), info);
			}

			// A failure in show(), such as a window whose token is no longer valid, is printed and
			// ignored.
			try {
				show();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * Callback for the close button; only doClick is invoked by this class.
	 */
	public interface DialogListener{
		void doDismiss();
		void doClick();
	}
}
