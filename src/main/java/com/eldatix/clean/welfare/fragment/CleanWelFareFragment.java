/*
 * Shows at most three welfare entries in a three-column grid, loaded from the server for the page
 * number given by the "location" argument. A tap on a plain entry opens its web page. A tap on a
 * video entry that is not yet unlocked opens a confirm dialog or a reward-video activity. The end
 * of the video arrives as an EventBus event, which unlocks the last tapped position, opens its
 * page and refreshes its button. clickPosition and welFareGainRecord are shared between the tap
 * handler and that event. Registration happens in initView and unregistration in onDestroyView.
 */
package com.eldatix.clean.welfare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.WelFareCenterEntity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SimpleCryp;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.welfare.adpter.DrawCenterFragAdapter;
import com.eldatix.toutiao.R;

import lib.clean.core.ad.AdConfigManager;
import app.web.navigation.WebActionHandler;
import app.clean.core.welfare.AdCodeInfo;
import app.clean.core.welfare.WelFareInfo;
import app.clean.core.welfare.record.WelFareGainRecord;
import com.eldatix.clean.welfare.WelFareDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CleanWelFareFragment extends BaseFragment {

	/**
	 * Page number sent to the server and used in reports and preference keys. It stays 1 when the
	 * fragment has no arguments.
	 */
	public int welFareLocation = 1;
	/**
	 * Used both as the grid column count and as the maximum number of entries shown.
	 */
	public final int spanCount = 3;
	public DrawCenterFragAdapter adapter;
	public WelFareDialog dialog;
	/**
	 * Last tapped grid position, read later by the video-finish event. A newer tap before the
	 * video ends moves the unlock to that newer position.
	 */
	public int clickPosition;
	/**
	 * Created in onCreateView only when arguments are present. It holds the positions passed to
	 * setPositionWelFareGain and answers isPositionWelFareGain for the tap handler.
	 */
	public WelFareGainRecord welFareGainRecord;

	@Override
	public int getContentViewId() {
		return R.layout.fragment_clean_wel_fare;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			this.welFareLocation = arguments.getInt("location", 1);
			Logger.i(Logger.TAG, "devuser", "CleanWelFareFragment onCreateView mWelFareLoction "
					+ welFareLocation);
			// Preloads config for the same ad code that requestWelFareAdCode and the dialog use
			// later.
			AdConfigManager.getInstance().preLoadAdConfig("clean_finishad_welfare_jlvideo",null);
			if (this.welFareGainRecord == null){
				this.welFareGainRecord = new WelFareGainRecord();
			}
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void initView() {
		Logger.d(Logger.TAG, Logger.ZYTAG, "CleanWelFareFragment initView ");
		EventBus.getDefault().register(this);
		getWelFareCenterInit();
	}
	/**
	 * Resets a per-entry preference flag to false on every load. The key is name +
	 * "welfare_diff_key" + page, for example "Awelfare_diff_key1" for entry "A" on page 1.
	 * enterWelfareCenterWeb sets that flag to true.
	 */
	public void WelFareCenterButtonTextInit(List<WelFareCenterEntity.DetailBean> detailBeanList){
		if (detailBeanList != null && detailBeanList.size() > 0) {
			for (int i = 0; i < detailBeanList.size(); i++) {
				WelFareCenterEntity.DetailBean detailBean = detailBeanList.get(i);
				PrefsCleanUtil.getConfigPrefsUtil().putBoolean(detailBean.getName().concat("welfare_diff_key").concat(String.valueOf(welFareLocation)), false);
			}
		}
	}
	/***
	 * 跳转福利中心网页
	 */
	public void enterWelfareCenterWeb(int welFareIndex) {
		try {
			// An index outside the current data opens nothing.
			if (adapter != null&&adapter.getData().size()>0
			&&adapter.getData().size()> welFareIndex) {
				WelFareCenterEntity.DetailBean data =
						adapter.getData().get(welFareIndex);
				if(data!=null&&!TextUtils.isEmpty(data.getActionUrl())){
					Intent intent = new Intent();
					intent.putExtra("webView", SimpleCryp.base64Decrypt(DrawCenterFragAdapter.cryptKey,data.getActionUrl()));
					intent.putExtra("clean_is_get_gift", false);
					intent.putExtra("clean_browser_title", data.getName());
					// NEW_TASK is set because the page is opened with the application context, not
					// an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("supportDeeplink", true);
					intent.putExtra("clean_browser_company_fullname",data.getCompanyFullName());
					intent.putExtra("clean_browser_company_shortname",data.getCompanyShortName());
					intent.putExtra("clean_browser_company_tel",data.getCompanyTel());
					WebActionHandler.getInstance().openUrl(CleanAppApplication.getInstance(), intent);
					// The flag is set only after openUrl returns without throwing.
					PrefsCleanUtil.getConfigPrefsUtil().putBoolean(data.getName().concat("welfare_diff_key").concat(String.valueOf(welFareLocation)), true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void getWelFareCenterInit() {
		RecyclerView recyclerView = (RecyclerView) obtainView(R.id.clean_item_recycler);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
		adapter = new DrawCenterFragAdapter(R.layout.draw_frag_item_layout);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				clickPosition = position;
				WelFareCenterEntity.DetailBean item = (WelFareCenterEntity.DetailBean) adapter.getData().get(position);
				if (item != null) {
					WelFareInfo welFareInfo = new WelFareInfo();
					welFareInfo.setWelFareName(item.getName());
					welFareInfo.setWelFareLocation(position);
					welFareInfo.setWelFarePage(welFareLocation);
					welFareInfo.setWelFareReportType("click");
					welFareInfo.setIconUrl(item.getIcon());
					welFareInfo.setDescription(item.getDescription());
					welFareInfo.setWelFareReceiveButtonText(item.getReceiveButtonText());
					uploadWelFareInfo(welFareInfo);
					// A video entry already unlocked at this position opens directly. Otherwise
					// secondComfirm 1 shows the dialog, and any other value starts the video.
					if (item.isIsVideoReceive()) {
						if (!welFareGainRecord.isPositionWelFareGain(clickPosition)) {
							//福利没领取
							//是否显示二次弹框
							if (item.getSecondComfirm() == 1) {
								//显示二次弹框
								AdCodeInfo adCodeInfo = new AdCodeInfo();
								adCodeInfo.setAdCodeExtra("clean_finishad_welfare_jlvideo");
								adCodeInfo.setAdCodePage(CleanWelFareFragment.this.getClass().getName());
								dialog = new WelFareDialog(getActivity(), adCodeInfo, welFareInfo);
								dialog.show();
								// The same info object is reused, and its type is switched so a
								// second report marks the dialog as shown.
								welFareInfo.setWelFareReportType("popshow");
								uploadWelFareInfo(welFareInfo);
							} else {
								requestWelFareAdCode();
							}
						} else {
							enterWelfareCenterWeb(position);
						}
					} else {
						//网页展开处理
						enterWelfareCenterWeb(position);
					}
				}
			}
		});
		recyclerView.setAdapter(adapter);
	}
	public void requestWelFareAdCode() {
		// Without a network it shows a toast and starts no video, so nothing is unlocked.
		if (!NetworkUtil.hasNetWork()){
			ToastUitl.show(getResources().getString(R.string.clean_func_lock_net), 3);
			return;
		}
		Intent intent = new Intent(getContext(), CleanRewadOrFullVideoAdActivity.class);
		intent.putExtra("key_for_full_ad_code", "clean_finishad_welfare_jlvideo");
		getContext().startActivity(intent);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Named for EventBus main-thread delivery. It acts only on the video-finish key with this
	 * screen's ad code. It unlocks clickPosition first so later taps open the page directly, then
	 * closes the dialog, opens the page and refreshes only that cell's button.
	 */
	public void onEventMainThread(CleanEventBusEntity entity) {
		if (entity != null && "clean_rewad_video_finish".equals(entity.getKey())) {
			Intent intent = entity.getIntent();
			String rewardAdCode = intent.getStringExtra("key_for_full_ad_code");
			Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWelFareFragment onEventMainThread rewardAdCode " + rewardAdCode);
			if ("clean_finishad_welfare_jlvideo".equals(rewardAdCode)) {
				if (welFareGainRecord!= null) {
					welFareGainRecord.setPositionWelFareGain(clickPosition);
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				enterWelfareCenterWeb(clickPosition);
				if (adapter!=null){
					adapter.notifyItemChanged(clickPosition, DrawCenterFragAdapter.videoPayloadKey);
				}
			}
		}
	}



	@Override
	public void initData() {
		Logger.d(Logger.TAG, Logger.ZYTAG, "CleanWelFareFragment initData ");
		loadWelFareData();
	}

	private void loadWelFareData() {
		Logger.d(Logger.TAG, Logger.ZYTAG, "CleanWelFareFragment getWelFareData ");
		// Called from initData and again each time the fragment becomes visible, so the list may
		// be fetched more than once.
		HttpClientController.loadWelfareCenterData(this.welFareLocation, new HttpClientController.RequestResultListener() {
			@Override
			public <T extends BaseResponseData> void onSuccess(T data) {
				Logger.d(Logger.TAG, Logger.ZYTAG, "CleanWelFareFragment onSuccess ");
				if (data instanceof WelFareCenterEntity) {
					WelFareCenterEntity entity = (WelFareCenterEntity) data;
					List<WelFareCenterEntity.DetailBean> datalist = entity.getDetail();
					// Trims the list, for example five entries become the first three, which is a
					// view over the response list.
					if (datalist != null && datalist.size() > spanCount) {
						datalist = datalist.subList(0, spanCount);
					}
					if (datalist != null && datalist.size() > 0) {
						Logger.d(Logger.TAG, Logger.ZYTAG, "CleanWelFareFragment getWelFareData list " + datalist.size());
						WelFareCenterButtonTextInit(datalist);
						// The adapter is created in initView and is assumed to exist here.
						adapter.setNewData(datalist);
						//批处理上报
						showBatchUpload(datalist);
					} else {
						Logger.d(Logger.TAG, Logger.ZYTAG, "CleanWelFareFragment getWelFareData error ");
					}
				}

			}

			@Override
			public void onError(Throwable error, boolean isNetworkError) {
				Logger.d(Logger.TAG, Logger.ZYTAG, "CleanWelFareFragment getWelFareData error ");
			}
		});
	}


	/**
	 * Skips reporting when offline. Otherwise, on a background task, it sends one "show" report
	 * per entry, with the entry's index as its location.
	 */
	public void showBatchUpload(List<WelFareCenterEntity.DetailBean> datalist) {
		if(!NetWorkUtils.hasNetwork(CleanAppApplication.getInstance())) {
			return;
		}
		ThreadTaskUtil.executeNormalTask("welfare_clean_welfare_fragment", new Runnable() {
			@Override
			public void run() {
				WelFareInfo welFareInfo;
				for (int i = 0; i < datalist.size(); i++) {
					WelFareCenterEntity.DetailBean item = datalist.get(i);
					welFareInfo = new WelFareInfo();
					welFareInfo.setWelFareName(item.getName());
					welFareInfo.setWelFareLocation(i);
					welFareInfo.setWelFarePage(welFareLocation);
					welFareInfo.setWelFareReportType("show");
					welFareInfo.setIconUrl(item.getIcon());
					uploadWelFareInfo(welFareInfo);
				}
			}
		});

	}

	/**
	 * Reports are dropped, not queued, when there is no network.
	 */
	public void uploadWelFareInfo(WelFareInfo welFareInfo) {
		if(!NetWorkUtils.hasNetwork(CleanAppApplication.getInstance())) {
			return;
		}
		HttpClientController.uploadWelFareInfo(welFareInfo);
	}

	@Override
	public void lazyLoad() {
		Logger.d(Logger.TAG, Logger.ZYTAG, "CleanWelFareFragment lazyLoad ");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Logger.i(Logger.TAG, Logger.ZYTAG, "CleanWelFareFragment setUserVisibleHint " + isVisibleToUser);
		// Reloads only when the fragment becomes visible, not when it is hidden.
		if (isVisibleToUser){
			loadWelFareData();
		}
	}

	/**
	 * Reports false when no dialog has been created yet.
	 */
	public boolean isShowingDialog() {
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}
}
