/*
 * Loads the boutique app list page by page for the app market activity: it first shows the list
 * cached in preferences, then requests pages from the server. Each page that arrives goes to the
 * activity as a Message, while empty, failed and offline results go to the IShowDataStatus
 * callbacks. currentRequstPage and isResultLastPage carry the paging state between calls, and the
 * page counter advances only after a non-empty response.
 */
package com.eldatix.clean.model;

import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.activity.CleanAppMarketActivity;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.BoutiqueCommandData;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.List;

public class CleanBoutiqueFragmentModel {

	public List<ApkInfo> boutiqueList;
	/**
	 * Next page to request; reset to 1 only when a load starts with both flags false.
	 */
	public int currentRequstPage = 1;
	public IShowDataStatus iShowDatastatues;
	public CleanAppMarketActivity cleanBoutiqueActivity;
	public int requestPageSize = 20;
	public boolean isResultLastPage = false;
	/**
	 * Values put in Message.arg1: showNotMoreData marks the cached list and first-page results,
	 * and showMoreData marks later pages.
	 */
	public final int showMoreData = 35171;
	public final  int showNotMoreData = 35177;
	public boolean hadGetData = false;
	public CleanBoutiqueFragmentModel(CleanAppMarketActivity cleanBoutiqueActivity, IShowDataStatus iShowDatastatues) {
		this.cleanBoutiqueActivity = cleanBoutiqueActivity;
		this.iShowDatastatues = iShowDatastatues;
	}

	/**
	 * With isRefresh or fromCache true the paging state is kept, so the call requests the page
	 * after the last one loaded.
	 */
	public void dealBoutiqueData(final boolean isRefresh, final boolean fromCache) {
		if(!isRefresh) {
			if(!fromCache){
				currentRequstPage = 1;
				isResultLastPage = false;
				boutiqueList = (List<ApkInfo>) GjsonUtil.json2Object(
						PrefsCleanUtil.getInstance().getString("game_center_latest_hot_data_cache"), new TypeToken<List<ApkInfo>>() {
						}.getType());
				Logger.i(Logger.TAG, "boutique", "CleanBoutiqueFragmentModel dealBoutiqueData boutiqueList " + boutiqueList);
				if(boutiqueList != null){
					showBoutiqueByHandler(boutiqueList,showNotMoreData, 0) ;
				}
			}
		}
		// Checked before the network, so a finished list ends load-more without sending a request.
		if (isResultLastPage) {
			iShowDatastatues.loadMoreCompleate();
			return;
		}
		if(!NetworkUtil.hasNetWork()){
			iShowDatastatues.showNetErrorView();
			return;
		}

		HttpClientController.getBoutiqueApkList("CleanMaster_JPZQ",requestPageSize,currentRequstPage ,new HttpClientController.RequestResultListener() {
			@Override
			public <T extends BaseResponseData> void onSuccess(T data) {
				if (data != null) {
					Logger.i(Logger.TAG, "boutique", "CleanBoutiqueFragmentModel onSuccess " );
					BoutiqueCommandData boutiqueCommandDataData = (BoutiqueCommandData) data;

					if (boutiqueCommandDataData.getApkList() != null && boutiqueCommandDataData.getApkList().size() > 0 ) {
						hadGetData = true;
						List<ApkInfo> infoList = boutiqueCommandDataData.getApkList();
						// Only a first-page response replaces the cache and decides
						// isResultLastPage: with one page in total, currentRequstPage 1 >=
						// countPage 1 sets the flag, and arg2 becomes 1.
						if(boutiqueCommandDataData.getCurrPage() == 1){
							PrefsCleanUtil.getInstance().putObject("game_center_latest_hot_data_cache", infoList);
							if(currentRequstPage >= data.getCountPage()){
								isResultLastPage = true;
							}
							int msgArg2 = isResultLastPage ? 1:0;
							if(boutiqueList == null){
								Logger.i(Logger.TAG, "boutique", "CleanBoutiqueFragmentModel showBoutiqueByHandler 1111 " );
								showBoutiqueByHandler(infoList,showNotMoreData, msgArg2) ;
							}else{
								if(fromCache){
								    Logger.i(Logger.TAG, "boutique", "CleanBoutiqueFragmentModel showBoutiqueByHandler 2222 " );
								}
								showBoutiqueByHandler(infoList,showNotMoreData, msgArg2) ;
							}
						}else{
							Logger.i(Logger.TAG, "boutique", "CleanBoutiqueFragmentModel showBoutiqueByHandler 33333 " );
								showBoutiqueByHandler(infoList,showMoreData, 0) ;
						}
						Logger.d(Logger.TAG, "boutique", "CleanBoutiqueFragmentModel onSuccess: " + data.getCountPage()+",currentRequstPage:"+currentRequstPage);
						// Advances only after a non-empty page, so an empty or failed request
						// leaves the same page number for the next call.
						currentRequstPage++;
					} else {
						// An empty first page means there is nothing to show, while an empty later
						// page only ends loading more.
						if(currentRequstPage == 1){
							iShowDatastatues.showEmptyView();
						}else {
							iShowDatastatues.loadMoreCompleate();
						}
					}
				}
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				if (currentRequstPage == 1) {
					iShowDatastatues.showEmptyView();
				} else {
					iShowDatastatues.loadMoreFail();
				}
			}
		});
	}
	private void showBoutiqueByHandler(List<ApkInfo> infoList ,int moreDataCode, int lastPageFlag) {
		// Packs the list into obj, the page code into arg1 and the last-page flag into arg2;
		// nothing is sent when the activity is null.
		Message msg = Message.obtain();
		msg.what = 11;
		msg.arg1 = moreDataCode;
		msg.arg2 = lastPageFlag;
		msg.obj = infoList;
		if(null != cleanBoutiqueActivity){
			cleanBoutiqueActivity.moduleSendMessage(msg);
		}
	}

}
