/*
 * Lists the device's non-system apps, adds cache-size and running-state data to each entry, and
 * lets the user check apps and remove them through the system uninstall screen. initData creates
 * the adapter over apkInfoList and calls loadData, which starts three background tasks. Their
 * results are posted to CleanUninstallHandler, and handleUiMessage merges them into the list on
 * the main thread and sets the three ready flags that gate the sort popup. Package events from
 * EventBus keep the list current, and refreshCheckedState recounts checked apps to drive the
 * bottom button. The fast-uninstall button copies the list into selectedApps and starts a
 * background loop that opens one uninstall screen at a time, waiting while the fragment is not
 * resumed.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.apprecommend.AppBoutiqueData;
import com.eldatix.clean.apprecommend.AppRecommendBannerFragment;
import com.eldatix.clean.apprecommend.AppRecommendBannerInfo;
import com.eldatix.clean.apprecommend.AppRecommendInfo;
import com.eldatix.clean.entity.AdConfigBaseInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.AppInfoEvent;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.view.DialogFastUninstall;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import app.clean.adapter.UninstallAdapter;
import app.http.ApiClient;
import ad.business.RemovedAppsRecorder;
import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.DensityUtils2;
import app.util.JunkScanner;
import app.util.LogUtil2;
import app.util.PrefsUtil2;
import app.util.TaskExecutor;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the adapter's listener, so checkbox toggles arrive in unInstall, and as the click
 * listener for the header, the sticky header and the bottom button.
 */
public class CleanUninstallFragment extends BaseFragment implements
		UninstallAdapter.UninstallListener, View.OnClickListener {
    /**
     * Handler message codes: 5 is sent when the cache scan returns, 6 when the running-process
     * scan returns, and 7 is a timeout posted 15 seconds after the cache scan starts.
     */
    public final int cacheLoadedWhat=5;
    public final int runningLoadedWhat=6;
    public final int garbageLoadedWhat=7;
	public ListView listView;
	public ArrayList<String> installedPackages;
	public UninstallAdapter adapter;
	/**
	 * The adapter is built over this same list object, so any add, remove or sort here shows up
	 * after notifyDataSetChanged. Apart from the synchronized blocks, it is changed only from
	 * main-thread code.
	 */
	public List<ApkInfo> apkInfoList = new ArrayList<ApkInfo>();
	public boolean isActive = false;// 是否是活动状态
	/**
	 * Volatile because the uninstall loop thread reads it. The loop clears it just before opening
	 * an uninstall screen, and onResume sets it again, so the loop waits until the user comes
	 * back.
	 */
	public volatile boolean isResumed = true;// 是否处于前台状态
	/**
	 * Guards the fast-uninstall button so a second tap cannot start a second loop thread while one
	 * is still running.
	 */
	private volatile boolean uninstallLoopRunning = false;
	/**
	 * Recomputed from the checked flags by refreshCheckedState. The uninstall loop exits once this
	 * reaches zero.
	 */
	public int count_select = 0;// 选中的数量
	public boolean isCancled = false;// 是否取消了清理
	/**
	 * Index into apkInfoList for the unkonwnInstall chain. A removal event lowers it by 2 before
	 * the chain resumes.
	 */
	public int uninstallingSize=0;// 卸载到了哪个
	/**
	 * The removal event continues the unkonwnInstall chain only while this is true. initData and
	 * startFastUninstall both set it to false.
	 */
	public boolean uninslling = false;// 是否正在静默卸载
	public DialogWithTitle dg;
	public View headView;// 顶部headView
	public Button btn_fastClean;
	public CleanUninstallHandler handler;
	public RelativeLayout optionView;
	public List<SecondlevelGarbageInfo> garbageList;
	public List<OnelevelGarbageInfo> onelevelList;
	/**
	 * totalProgress and currentProgress feed the dialog2 progress bar. startFastUninstall resets
	 * them to 0 and 1, and each removal event adds one to currentProgress.
	 */
	public int totalProgress=0;//进度条总进度
	public int currentProgress=1;//进度条当前进度
	public RelativeLayout linearNoMessage;
	/**
	 * Sent by getUserApp and addPackage: 10 carries one ApkInfo in msg.obj, and 11 follows the
	 * last app of a full load.
	 */
	public final int appAddedWhat=10;
	public final int loadFinishedWhat=11;
	public int positionShow;
	public View layout_sticky_head;
	public ImageView stickySelectImg;
	public TextView stickySelectText;
	/**
	 * Set by the scroll listener. A value of 1 or more means the in-list header row has scrolled
	 * past the top, so the sticky copy is the one on screen. The popup anchor and
	 * getAskIconCoordinate use it to pick which view to use.
	 */
	public int	firstVisibleItem;
	public TextView tvUninstall;
	public ImageView imgUninstall;
	public TextView stickyTvUninstall;
	public ImageView stickyImgUninstall;
	public TextView tvBtnText;
	public boolean isContentReady;
	public FrameLayout contentFrame;
	public View adView;
	public ShowGuideClickListener showGuideClickListener;
	public View footerView;
	public TextView tv_storage;
	public View v_storage_per1;
	public View v_storage_per2;

	@Override
	public int getContentViewId() {
		isContentReady = true;
		return R.layout.fragment_clean_uninstall_main;
	}

	@Override
	public boolean onBackPressed() {
		// Returning false leaves back handling to the caller.
		return false;
	}
	/**
	 * Labels for the sort popup. Their order matches sortSizeIndex, sortRunningIndex and
	 * sortStorageIndex (0, 1, 2), and the popup callback maps a selection back to an index by
	 * comparing these exact strings.
	 */
	public ArrayList<String> sortOptions = new ArrayList<>();
	public ListPopwindow mListPopup;
	public String selectedOption;
	/**
	 * Set by handleUiMessage when the app list, the running scan and the cache data are in. The
	 * sort popup opens only when all three are true.
	 */
	public boolean isSortAppListReady =false;
    public boolean isSortRunningReady =false;
    public boolean isSortCacheReady =false;
	public TextView choiceTvU;
	public  ImageView choiceImgU;
	public final int sortSizeIndex=0;
	public final int sortRunningIndex=1;
	public final int sortStorageIndex=2;

	/**
	 * 通过 su 列出 /data/data 判断是否已获取 root 权限
	 */
	public static boolean appRoot() {
		boolean isRoot = false;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("ls /data/data/\n");
			os.writeBytes("exit\n");
			os.flush();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			StringBuilder output = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				output.append(line);
				output.append(System.getProperty("line.separator"));
			}
			if (output.toString().contains("com.android.phone")) {
				isRoot = true;
			}
		} catch (IOException e) {
			// 无法执行 su 时视为未 root
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return isRoot;
	}

	@Override
	public void changeHeadSelect(boolean isAll) {
	}
	@Override
	public void initView() {
			// Created first because the background tasks started from loadData post to this
			// handler. The Handler no-arg constructor binds it to the calling thread's looper.
			handler = new CleanUninstallHandler(this);

		listView = (ListView) obtainView(R.id.list);
		// Inflated without a parent, so AbsListView layout params of 40dp height are set by hand.
		// A list header needs that params type.
		headView = LayoutInflater.from(getContext()).inflate(R.layout.center_filter_clean_uninstall_main,null,false);
		headView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimens_dp40)));
		// A second copy of the header controls that sits outside the list. Both copies get the
		// same listeners and the same text and icon updates, so either can be the one on screen.
		layout_sticky_head = obtainView(R.id.layout_sticky_head);
		optionView = (RelativeLayout) obtainView(R.id.rl_buttom_button);

		btn_fastClean = (Button) obtainView(R.id.btn_fastclean);
		btn_fastClean.setOnClickListener(this);
		tvBtnText = (TextView) obtainView(R.id.tv_btn_text);



		choiceTvU = (TextView) headView.findViewById(R.id.select_condition_tv);
		choiceTvU.setOnClickListener(this);
		choiceImgU = (ImageView) headView.findViewById(R.id.select_img);
		choiceImgU.setOnClickListener(this);
		tvUninstall = (TextView) headView.findViewById(R.id.tv_uninstall);
		headView.findViewById(R.id.tv_app_uninstall_clean).setOnClickListener(this);
		imgUninstall = (ImageView) headView.findViewById(R.id.iv_app_uninstall_clean);
		imgUninstall.setOnClickListener(this);

		stickySelectImg = (ImageView) layout_sticky_head.findViewById(R.id.select_img);
		stickySelectImg.setOnClickListener(this);
		stickySelectText = (TextView) layout_sticky_head.findViewById(R.id.select_condition_tv);
		stickySelectText.setOnClickListener(this);
		stickyTvUninstall = (TextView) layout_sticky_head.findViewById(R.id.tv_uninstall);
		layout_sticky_head.findViewById(R.id.tv_app_uninstall_clean).setOnClickListener(this);
		layout_sticky_head.setOnClickListener(this);
		stickyImgUninstall = (ImageView) layout_sticky_head.findViewById(R.id.iv_app_uninstall_clean);
		stickyImgUninstall.setOnClickListener(this);

		// 广告和推荐位容器
		contentFrame = new FrameLayout(getContext());
		contentFrame.setId(R.id.clean_fragment_content_frame);
		contentFrame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		contentFrame.setVisibility(View.GONE);

		// Added before headView, so contentFrame is list position 0 and headView is position 1.
		listView.addHeaderView(contentFrame);
		listView.addHeaderView(headView);
		// The recommendation banner's apps: the boutique list the recommend screen loads too.
		ApiClient.getDefault(1).getBoutiqueData2(ApiClient.getCacheControl(), "1", null, "cleanappfind", "1").enqueue(new Callback<AppBoutiqueData>() {
			@Override
			public void onResponse(Call<AppBoutiqueData> call, Response<AppBoutiqueData> response) {
				if (response.body() != null && response.body().getStatus() == 200) {
					boutiqueData = response.body();
					showRecommendation(2);
				}
			}

			@Override
			public void onFailure(Call<AppBoutiqueData> call, Throwable t) {
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				CleanUninstallFragment.this.firstVisibleItem = firstVisibleItem;
				// Once the first visible position passes the ad frame, the sticky header is shown
				// in place of the scrolling one.
				if(firstVisibleItem>=1){
					layout_sticky_head.setVisibility(View.VISIBLE);

				}else{
					layout_sticky_head.setVisibility(View.GONE);
				}

			}
		});


		tvBtnText.setText(getString(R.string.clean_onekey_uninstall_none));
		linearNoMessage = (RelativeLayout) obtainView(R.id.clean_uninstall_nomessage);
		// Cleared so that running initView again does not duplicate the options. Position 0 (app
		// size) is the default label and the selected sort.
		sortOptions.clear();
		sortOptions.add("应用大小");
		sortOptions.add("运行状态");
		sortOptions.add("存储占用");
		choiceTvU.setText(sortOptions.get(0));
		stickySelectText.setText(sortOptions.get(0));
		selectedOption = sortOptions.get(0);


		// A 60dp spacer row. It is kept in the list while the bottom bar is visible and removed
		// when the bar hides.
		footerView = new View(getActivity());
		int heightWx = DensityUtils2.dip2px(getActivity(),60);
		footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightWx));

		// On Android O and above, the sort controls are hidden and the bottom bar stays hidden
		// until an app is checked. On older versions, the sort controls and the bar are shown at
		// once, the button stays disabled until a selection, and the spacer footer is added right
		// away.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			tvUninstall.setVisibility(View.VISIBLE);
			stickyTvUninstall.setVisibility(View.VISIBLE);
			choiceImgU.setVisibility(View.GONE);
			stickySelectImg.setVisibility(View.GONE);
			choiceTvU.setVisibility(View.GONE);
			stickySelectText.setVisibility(View.GONE);
			btn_fastClean.setEnabled(true);
			optionView.setVisibility(View.GONE);
		}else{
			tvUninstall.setVisibility(View.GONE);
			stickyTvUninstall.setVisibility(View.GONE);
			choiceImgU.setVisibility(View.VISIBLE);
			stickySelectImg.setVisibility(View.VISIBLE);
			choiceTvU.setVisibility(View.VISIBLE);
			stickySelectText.setVisibility(View.VISIBLE);
			btn_fastClean.setEnabled(false);
			optionView.setVisibility(View.VISIBLE);
			listView.addFooterView(footerView);
		}

		// Registers onEventMainThread for AppInfoEvent delivery on the main thread. onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);

		tv_storage = (TextView)obtainView(R.id.tv_storage);
		v_storage_per1 = obtainView(R.id.v_storage_per1);
		v_storage_per2 = obtainView(R.id.v_storage_per2);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_app_uninstall_clean:
			case R.id.iv_app_uninstall_clean:
				UmengAgent.onEvent(getContext(), "clean_softwaremanagement_cleandata_click");
				if(showGuideClickListener != null)
					showGuideClickListener.onClick();
				break;
			case R.id.btn_fastclean:
				// Ignores the tap while a loop thread is active, so only one loop runs at a time.
				if (uninstallLoopRunning) {
					break;
				}
				// Copies every listed app, not only the checked ones. The loop skips unchecked
				// entries by reading isChecked on each pass.
				if (apkInfoList != null && selectedApps != null){
					selectedApps.clear();
					selectedApps.addAll(apkInfoList);
				}
				startFastUninstall();
				break;
			case R.id.select_condition_tv:
			case R.id.select_img:
			    // The popup needs size, running and cache data to sort by, so it waits for all
			    // three flags. Until then a toast asks the user to wait.
			    if(isSortAppListReady &&isSortRunningReady&&isSortCacheReady){
					initSortPopup();
					// Toggles the popup. Opening it flips both arrows up and anchors it under
					// whichever label is on screen. Closing it flips them back down.
					if (!mListPopup.isShowing()) {
						backgroundAlpha(getActivity(), 1f);
						choiceImgU.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
						stickySelectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));

						if (firstVisibleItem >= 1) {
							mListPopup.showAsDropDown(stickySelectText);
						} else {
							mListPopup.showAsDropDown(choiceTvU);
						}

					} else {
						choiceImgU.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
						stickySelectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
						mListPopup.dismiss();
					}
				}
				else{
                 ToastUitl.show(CleanAppApplication.getInstance().getString(R.string.clean_getting_data_please_wait), 1000);
				}
				break;
		}
		// Reports the click to the analytics helper for every branch, including the early break.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	public JunkScanner dataManager;
	/**
	 * Starts three background tasks that run concurrently and report only through handler
	 * messages. The app list, the cache scan and the running scan can finish in any order.
	 */
	private void loadData() {
		TaskExecutor.executeNormalTask("-CleanUninstallFragment-loadData-280--", new Runnable() {
			@Override
			public void run() {
				getUserApp(getActivity());
			}
		});
		
       // Created on the calling thread before the two tasks that use it are queued.
       dataManager = new JunkScanner(getActivity());
		TaskExecutor.executeNormalTask("-CleanUninstallFragment-loadData-287--", new Runnable() {
			@Override
			public void run() {

				// The timeout fires even when the scan finishes first. garbageLoadedWhat then only
				// sets unknown sizes to -1 and marks cache data ready. If the scan is slow, the UI
				// becomes sortable after 15 seconds, and a later cacheLoadedWhat still fills in
				// real sizes.
				handler.sendEmptyMessageDelayed(garbageLoadedWhat, 15000);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
					// Android O and above use a separate cache query. The resulting list is read
					// by the main thread after cacheLoadedWhat arrives.
					garbageList = dataManager.getAppCacheAndroidO(-1,false);
				}else{
					garbageList = dataManager.getAppCache(-1,false, true);
				}
				handler.sendEmptyMessage(cacheLoadedWhat);
			}
		});


		TaskExecutor.executeNormalTask("-CleanUninstallFragment-loadData-295--", new Runnable() {
			@Override
			public void run() {
				onelevelList = dataManager.getRunningGarbage(-1,false, false);
				handler.sendEmptyMessage(runningLoadedWhat);
			}
		});
	}
	
	private void handleUiMessage(Message msg) {
	    // Messages that arrive after the fragment has left its activity are dropped.
	    if( this.getActivity()==null ) return ;
		switch (msg.what) {
			// 删除了最后一个应用
                case 2:
                    optionView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    linearNoMessage.setVisibility(View.VISIBLE);
                    break;
			case appAddedWhat:
				ApkInfo info = (ApkInfo)msg.obj;
				apkInfoList.add(info);
				// Re-sorts by size after every append, so the list stays largest-first while it
				// loads, whatever sort label is selected.
				sortAppsBySize(apkInfoList);
				adapter.notifyDataSetChanged();
				break;
			// Matches apps to cache entries by exact package name and copies only positive sizes,
			// so a zero leaves the earlier value. It takes apps × entries comparisons. When the
			// scan returned nothing, each listed app gets content "false" instead. Apps appended
			// after this message are not covered here.
			case cacheLoadedWhat:
                 isSortCacheReady =true;
                     if (apkInfoList != null && apkInfoList.size() > 0) {
                         if (garbageList != null&& garbageList.size() > 0) {
                             for (int j = 0; j < apkInfoList.size(); j++) {
                                 for (int k = 0; k < garbageList.size(); k++) {
                                     if(apkInfoList.get(j).getPackName().equals(garbageList.get(k).getPackageName())){
                                         if(garbageList.get(k).getGarbageSize() > 0)
                                         apkInfoList.get(j).setDownCount(garbageList.get(k).getGarbageSize());
                                     }
                                 }
                             }
                         } else {
                             for (int i = 0; i < apkInfoList.size(); i++) {
                                 apkInfoList.get(i).setContent("false");
                             }
                         }
                     }
				if(adapter != null)
				adapter.notifyDataSetChanged();
				break;
                 // Uses contains, so an app also matches when its package name is part of a longer
                 // process package name. The match sets the systemApp flag, and
                 // moveSystemAppsToFront then uses that flag for the running-state sort.
                 case runningLoadedWhat:
	                 isSortRunningReady =true;
                     if (apkInfoList != null && apkInfoList.size() > 0) {
                         if (onelevelList != null&& onelevelList.size() > 0) {
                             for (int j = 0; j < apkInfoList.size(); j++) {
                                 for (int k = 0; k < onelevelList.size(); k++) {
                                     if(onelevelList.get(k).getAppPackageName().contains(apkInfoList.get(j).getPackName())){
                                         apkInfoList.get(j).setSystemApp(true);
                                     }

                                 }
                             }
                         }
                     }
                     if(adapter != null)
			     adapter.notifyDataSetChanged();
				break;
                 // Any app with no positive cache size so far gets -1. The storage sort and the
                 // size total then treat it as below zero.
                 case garbageLoadedWhat:
                    isSortCacheReady =true;
                    if (apkInfoList != null && apkInfoList.size() > 0) {
                        for (int j = 0; j < apkInfoList.size(); j++) {
                            if (apkInfoList.get(j) != null && apkInfoList.get(j).getDownCount() <= 0) {
                                apkInfoList.get(j).setDownCount(-1L);
                            }
                        }
                    }
                        if(adapter != null)
                     adapter.notifyDataSetChanged();
                    break;
                // getUserApp posts this after all its appAddedWhat messages on the same handler,
                // and they are handled in order, so the full app list is present here.
                case loadFinishedWhat:
                    if (apkInfoList != null && apkInfoList.size() > 0) {
                        // Below Android O, cache sizes are merged again for every app. Unlike
                        // cacheLoadedWhat, a zero size is copied too, and this pass also covers
                        // apps that were appended after the cache scan returned.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                            LogUtil2.d(LogUtil2.tag,"devuser","CleanUninstallFragment---doHandlerMsg ---- 219 -- 小于 m");
			                if (garbageList != null&& garbageList.size() > 0) {
			                    for (int j = 0; j < apkInfoList.size(); j++) {
			                        for (int k = 0; k < garbageList.size(); k++) {
	                                    if(apkInfoList.get(j).getPackName().equals(garbageList.get(k).getPackageName())){
	                                        apkInfoList.get(j).setDownCount(garbageList.get(k).getGarbageSize());
	                                    }
	                                }
	                            }
	                        }
                        }
                        if (onelevelList != null&& onelevelList.size() > 0) {
                            for (int j = 0; j < apkInfoList.size(); j++) {
                                for (int k = 0; k < onelevelList.size(); k++) {
                                    if(onelevelList.get(k).getAppPackageName().contains(apkInfoList.get(j).getPackName())){
                                        apkInfoList.get(j).setSystemApp(true);
                                    }
                                }
                            }
                        }
						// The listener receives apkInfoList itself, not a copy.
						if (loadDataListener!=null) {
							loadDataListener.onLoadDataComplete(apkInfoList);
						}
                        adapter.notifyDataSetChanged();
                        isSortAppListReady =true;

                        // The package-name list is built once the load completes.
                        // showRecommendation uses it to drop recommended apps that are already
                        // installed.
                        installedPackages = new ArrayList<String>();
						synchronized (installedPackages) {
							for (ApkInfo info1 : apkInfoList) {
								installedPackages.add(info1.getPackName());
							}
							isRecommendReady = true;
							showRecommendation(1);
						}
                    }else{
                        // Nothing loaded, so the empty state is shown through code 2.
                        handler.sendEmptyMessage(2);
                    }
                    break;
		}
		
	}


	/**
	 * Sets the activity window's alpha, from 0.0 (transparent) to 1.0 (opaque). The popup code
	 * passes only 1f.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		context.getWindow().setAttributes(lp);
	}

	/**
	 * 改变排序列表集合
	 * @param index
	 */
	public void changeSortList(int index) {
		switch (index) {
			case sortSizeIndex:
                sortAppsBySize(apkInfoList);
				break;
			case sortRunningIndex:
                moveSystemAppsToFront(apkInfoList);
				break;
			case sortStorageIndex:
				sortByDownCount(apkInfoList);
				break;
		}
		if(adapter != null)
		adapter.notifyDataSetChanged();
	}
	public List<ApkInfo> selectedApps=new ArrayList<>();

	/**
	 * Returns the on-screen x in [0] and y in [1] of the clean-data icon, taken from the sticky
	 * header when it is showing and from the in-list header otherwise.
	 */
	public int[] getAskIconCoordinate(){
		int[] ints = new int[2];

		if(firstVisibleItem >= 1){
			stickyImgUninstall.getLocationOnScreen(ints);
		}else{
			imgUninstall.getLocationOnScreen(ints);
		}


		return ints;
	}
	public boolean sortPending;
	public boolean isRecommendReady;
	/**
	 * Runs on a worker thread and posts one appAddedWhat per non-system app, then
	 * loadFinishedWhat. If an exception is thrown before the final send, loadFinishedWhat never
	 * arrives, so isSortAppListReady stays false and the sort popup stays locked.
	 */
	public void getUserApp(Context context) {
		try {
			List<ApkInfo> data_user = AppUtil.getUserApp(context);
			for (int i = 0 ; i< data_user.size(); i++){
				ApkInfo info = data_user.get(i);
				if(!info.isSystemApp()) {
				Message msg =handler.obtainMessage();
				msg.what = appAddedWhat;
				msg.obj = info;
				handler.sendMessage(msg);
				}
			}
			handler.sendEmptyMessage(loadFinishedWhat);
		} catch (Exception e) {
			LogUtil2.iCatch(LogUtil2.tag,LogUtil2.subTag,"CleanUninstallFragment-getUserApp-894- ",e);
		}
	}

	@Override
	public void initData() {

		uninslling = false;
		isActive = true;
		isResumed = true;
		adapter = new UninstallAdapter(getActivity(), apkInfoList, this);
		listView.setAdapter(adapter);
		loadData();
	}

	@Override
	public void onResume() {
		// Setting this true lets a waiting uninstall loop open its next screen. removeAppList then
		// prunes apps that were uninstalled while the user was away.
		isResumed = true;
		super.onResume();
		removeAppList();

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		long totalSize = 0;
		long availableSize = 0;
		// Reads external storage figures when external memory is available, otherwise internal
		// ones. Used space is total minus available.
		if (AppUtil.externalMemoryAvailable()) {
			totalSize = AppUtil.getTotalExternalMemorySize();
			availableSize = AppUtil.getAvailableExternalMemorySize();
		} else {
			totalSize = AppUtil.getTotalInternalMemorySize();
			availableSize = AppUtil.getAvailableInternalMemorySize();
		}
		String storageDizeeUsed = AppUtil.formetFileSize(totalSize - availableSize, false);
		String storageDizeeAvail = AppUtil.formetFileSize(availableSize, false);

		String storageText = getString(R.string.app_uninstall_bottom_storage,storageDizeeUsed,storageDizeeAvail);
		SpannableString spannableStr = new SpannableString(storageText);
		int color = getResources().getColor(R.color.clean_theme_color);
		// indexOf finds the first occurrence, so if the used and available strings are identical,
		// both spans color the same first match.
		int fristStart = storageText.indexOf(storageDizeeUsed);
		int secondStart = storageText.indexOf(storageDizeeAvail);
		spannableStr.setSpan(new ForegroundColorSpan(color),fristStart,fristStart+storageDizeeUsed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStr.setSpan(new ForegroundColorSpan(color),secondStart,secondStart+storageDizeeAvail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_storage.setText(spannableStr);

		LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) v_storage_per1.getLayoutParams();
		LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) v_storage_per2.getLayoutParams();

		// With a total of 64 GB and 16 GB available: availablePercent = 25, so the used bar weight
		// is 75 and the free bar weight is 25. Casting to int drops the fractions, so the two
		// weights can add up to 99.
		float availablePercent = (float)availableSize / totalSize * 100f;
		param1.weight = (int)(100f - availablePercent);
		param2.weight = (int)availablePercent;

	}

    @Override
    public void onPause() {
        // Marks the fragment as backgrounded so the uninstall loop holds off.
        isResumed =false;
        super.onPause();
    }

    public void onEventMainThread(AppInfoEvent entity) {
		// installed adds the package in the background. removed advances the progress counters,
		// deletes the first entry with that package name, recounts the selection and, when
		// uninslling is set, continues the silent chain.
		switch (entity.cmd) {
		case installed:
			addPackage(entity.getPackageName());
			break;
		case removed:
            LogUtil2.d(LogUtil2.tag,LogUtil2.subTag,"CleanUninstallActivity onEventMainThread: 卸载广播------"+entity.getPackageName());
            uninstallingSize =uninstallingSize-2;
            currentProgress++;
			if (adapter != null) {
				if (apkInfoList != null && apkInfoList.size() >0) {
					synchronized (apkInfoList) {
						for (int i = 0; i < apkInfoList.size(); i++) {
							if (apkInfoList.get(i).getPackName().equals(entity.getPackageName())) {
								this.apkInfoList.remove(i);
								// When the adapter's list is now empty, code 2 is posted to show
								// the empty state.
								if (adapter.getList()!=null&&adapter.getList().size()==0) {
									Message message =Message.obtain();
									message.what =2;
									handler.sendMessage(message);
								}
								break;
							}
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
			refreshCheckedState();
            if(uninslling){
				LogUtil2.i(LogUtil2.tag,LogUtil2.subTag,"CleanUninstallFragment---onEventMainThread --404-- ");

				unkonwnInstall();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 新安装的应用加入列表
	 */
	private void addPackage(final String packageName) {
		// Checks on the calling thread that the name is non-empty and the package is installed,
		// then builds the entry off the main thread.
		if (!TextUtils.isEmpty(packageName) && AppUtil.isAppInstalled(CleanAppApplication.getInstance(), packageName)) {
			TaskExecutor.executeNormalTask("-CleanUninstallFragment-addPackage-362--", new Runnable() {
				@Override
				public void run() {
					try {
						// 128 is PackageManager.GET_META_DATA. The label falls back to the package
						// name, and the size is the length of the APK file at publicSourceDir.
						ApplicationInfo applicationInfo = CleanAppApplication.getPm().getApplicationInfo(packageName, 128);
						ApkInfo info = new ApkInfo();
						CharSequence label = applicationInfo.loadLabel(CleanAppApplication.getPm());
						info.setAppName(String.valueOf(label == null ? packageName : label));
						info.setPackName(packageName);
						info.setSize(new File(applicationInfo.publicSourceDir).length());
						Message msg = handler.obtainMessage();
						msg.what = appAddedWhat;
						msg.obj = info;
						handler.sendMessage(msg);
					} catch (Exception e) {
						LogUtil2.iCatch(LogUtil2.tag,LogUtil2.subTag,"CleanUninstallFragment-367-",e);
					}
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		// With isActive false, the uninstall loop exits on its next pass.
		isActive = false;
        super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onStop() {
		isResumed = false;
		super.onStop();
	}

	@Override
	public void unInstall(String pkgName, boolean isUnInstall) {
		if(apkInfoList!=null){
			for (int i = 0; i < apkInfoList.size(); i++) {
				if(apkInfoList.get(i)!=null&&!TextUtils.isEmpty(apkInfoList.get(i).getPackName())&&apkInfoList.get(i).getPackName().equals(pkgName)){
					apkInfoList.get(i).setChecked(isUnInstall);
				}
			}
		}
		adapter.notifyDataSetChanged();
		refreshCheckedState();
	}

	/**
	 * Drops entries whose package is no longer installed. i-- re-checks the index after a removal:
	 * with [A,B,C] and A gone, A is removed at 0, i goes to -1, and the loop continues at 0 with
	 * B. This does nothing while the adapter is null or the list is empty.
	 */
	private void removeAppList() {
		if (adapter != null&&apkInfoList != null && apkInfoList.size() >0) {
			synchronized (apkInfoList) {
				for(int i=0; i < apkInfoList.size();i++){
					if (!AppUtil.isAppInstalled(getActivity(),apkInfoList.get(i).getPackName())) {
						apkInfoList.remove(i);
						i--;
					}
				}
			}
			if(apkInfoList.size() == 0){
				Message message =Message.obtain();
				message.what =2;
				handler.sendMessage(message);
			}

			refreshCheckedState();
		}
	}

	public DialogFastUninstall dialog2;

	/**
	 * Silent-uninstall chain: it uninstalls the checked entry at uninstallingSize and then waits
	 * for the removal event to call it again. Unchecked entries are skipped by recursion, so the
	 * call depth grows with each run of consecutive unchecked apps.
	 */
	private void unkonwnInstall() {
		// 卸载取消后
		if (isCancled) {
			if (dialog2 != null) {
				dialog2.dismiss();
			}
			return;
		}
		// 卸载结束的点。
		if (uninstallingSize >= apkInfoList.size()) {
			if (dialog2 != null) {
				dialog2.dismiss();
			}
			return;
		}
        if(dialog2 ==null){
        	// The dialog is created once and reused. Its cancel button sets isCancled, so the
        	// chain stops on the next call.
        	dialog2 = new DialogFastUninstall(getActivity(), new DialogFastUninstall.DialogListener() {
                @Override
                public void cancel() {
                    isCancled = true;
                    dialog2.dismiss();
                }
            });
			dialog2.setDialogTitle(getString(R.string.clean_uninstalling));
			dialog2.setDialogContent(getString(R.string.clean_uninstalling));
            dialog2.setDialogTotalPb(totalProgress);
            dialog2.setDialogCurrentPb(currentProgress);
			dialog2.setCanceledOnTouchOutside(false);
        }
		if(dialog2!=null){
            dialog2.setDialogTotalPb(totalProgress);
            dialog2.setDialogCurrentPb(currentProgress);
            // show() is wrapped so that an exception when the window cannot be shown is only
            // printed and the chain still proceeds.
            try {
				dialog2.show();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		if (apkInfoList != null
				&& apkInfoList.size() > uninstallingSize) {
			if (apkInfoList.get(uninstallingSize).isChecked()) {
				if(dialog2!=null){
					dialog2.setDialogContent(
							getString(R.string.clean_uninstalling) +"  "
                                    + apkInfoList.get(uninstallingSize).getAppName());

				}
				// The index moves past this entry right away. The next step happens only when the
				// removal event arrives.
				AppUtil.unInstallSilent(apkInfoList.get(uninstallingSize).getPackName());
				uninstallingSize++;
			
			}else{
				uninstallingSize++;
				unkonwnInstall();
			}
		} else {
			uninstallingSize++;
			unkonwnInstall();
		}
	}

	/**
	 * 初始化排序PopWindow
	 */
	private void initSortPopup() {
        // The popup is built once, anchored to whichever label is visible at that moment. Later
        // openings reuse it and pass the current anchor to showAsDropDown.
        if(isSortAppListReady &&isSortRunningReady&&isSortCacheReady &&mListPopup == null) {
			if (firstVisibleItem >= 1) {
				mListPopup = new ListPopwindow(getActivity(), sortOptions, selectedOption, stickySelectText);
			} else {
				mListPopup = new ListPopwindow(getActivity(), sortOptions, selectedOption, choiceTvU);
			}
			mListPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
				@Override
				public void onItemClickListener(int position) {
					Toast.makeText(getActivity(), sortOptions.get(position), Toast.LENGTH_SHORT).show();
					choiceImgU.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
					stickySelectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
					// The chosen label is mapped to a sort index by string comparison against the
					// three sortOptions entries.
					selectedOption = sortOptions.get(position);
					choiceTvU.setText(selectedOption);
					stickySelectText.setText(selectedOption);
					mListPopup.changeSeleteItem(selectedOption);
					if (selectedOption.equals("应用大小")) {
						changeSortList(sortSizeIndex);
					} else if (selectedOption.equals("运行状态")) {
						changeSortList(sortRunningIndex);
					} else if (selectedOption.equals("存储占用")) {
						changeSortList(sortStorageIndex);
					}

				}

				@Override
					public void onPopupWindowDismissListener() {
					choiceImgU.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
					stickySelectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
					backgroundAlpha(getActivity(), 1f);

				}
			});
		}
	}

    /**
     *  多任务卸载线程
     *  依次跳转系统卸载页面，页面不在前台时循环等待
     */
    private void startUninstallLoop() {
        // Set before the task is queued, so a quick second tap is already blocked.
        uninstallLoopRunning = true;
        TaskExecutor.executeNormalTask("-CleanUninstallFragment-startScreenListener-551--",new Runnable() {
            @Override
            public void run() {
               while (true){
                   try {
                       LogUtil2.i(LogUtil2.tag,LogUtil2.subTag,"CleanUninstallFragment---run --546-- " +isActive+"   " +selectedApps.size()+"   "+count_select);
                       // The loop stops when the fragment is destroyed, nothing is checked, or it
                       // has no activity, and it clears uninstallLoopRunning on the way out.
                       if (!isActive||selectedApps==null ||count_select==0||getActivity()==null) {
                           uninstallLoopRunning = false;
                           return;
                       }
                       // Finds the first checked entry in selectedApps, or -1 if there is none.
                       int index = -1;
                       for(int i = 0; i< selectedApps.size(); i++){
                           ApkInfo info = selectedApps.get(i);
                           if(info.isChecked()){
                               index=i ;
                               break;
                           }
                       }
                       // While the fragment is not resumed and a checked entry exists, the pass
                       // does nothing and the loop spins until onResume sets isResumed. With no
                       // checked entry left, the loop ends.
                       if(isResumed || index == -1){
                           if(index != -1) {
                               LogUtil2.i(LogUtil2.tag,LogUtil2.subTag,"CleanUninstallFragment---run --560-- "+index);
                               LogUtil2.i(LogUtil2.tag,LogUtil2.subTag,"CleanUninstallFragment---run --560-- "+selectedApps.get(index).isChecked());
                               // An entry that is no longer installed is removed from selectedApps
                               // without opening any screen.
                               if (selectedApps.get(index).isChecked() && AppUtil.hasInstalled(getActivity(), selectedApps.get(index).getPackName())) {
                                   SCAgent.onEvent(SCAgent.UNINSTALLCLICK, new SCEntity().
                                           put(SCConstant.UNINSTALL_APP_NUM, SCConstant.UNINSTALL_APP_DEFAULT).
                                           put(SCConstant.UNINSTALL_APP_PACKAGE, selectedApps.get(index).getPackName()).
                                           put(SCConstant.UNINSTALL_APP_NAME, selectedApps.get(index).getAppName()).
                                           put(SCConstant.UNINSTALL_APP_VOLUME, AppUtil.formetScFileSize((long) selectedApps.get(index).getSize() + selectedApps.get(index).getDownCount())));
                                   // 300000 ms is five minutes. When the last recorded launch is
                                   // older than that, this package's "_uninstalled" marker is
                                   // cleared before being written again.
                                   if (System.currentTimeMillis() > (PrefsUtil2.getInstance().getLong("clean_uninstall_dialog_time", 0) + 300000)) {
                                       if (!TextUtils.isEmpty(PrefsUtil2.getInstance().getString(selectedApps.get(index).getPackName() + "_uninstalled",null))) {
                                           PrefsUtil2.getInstance().putString(selectedApps.get(index).getPackName() + "_uninstalled",null);
                                       }
                                   }

                                   if (TextUtils.isEmpty(PrefsUtil2.getInstance().getString(selectedApps.get(index).getPackName() + "_uninstalled",null))) {
                                       PrefsUtil2.getInstance().putString(selectedApps.get(index).getPackName() + "_uninstalled",selectedApps.get(index).getPackName());
                                   }
                                   // Records this launch time for the five-minute check on later
                                   // passes.
                                   PrefsUtil2.getInstance().putLong("clean_uninstall_dialog_time",System.currentTimeMillis());

                                   selectedApps.get(index).getPackName();
                                   Uri uri = Uri.parse("package:" + selectedApps.get(index).getPackName());
                                   Intent uninstallIntent = new Intent();
                                   uninstallIntent.setAction(Intent.ACTION_DELETE);
                                   uninstallIntent.setData(uri);
                                   uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                   // Cleared before startActivity so the next pass waits for the
                                   // user to return from the uninstall screen.
                                   isResumed = false;
                                  startActivity(uninstallIntent);
                                   // A launched entry leaves selectedApps, so the next pass
                                   // picks the next checked, still-installed app.
                                   selectedApps.remove(index);
                               } else {
                                   selectedApps.remove(index);
                               }
                           }else{
                               uninstallLoopRunning = false;
                               return;
                           }
                       }else{
                           LogUtil2.i(LogUtil2.tag,LogUtil2.subTag,"CleanUninstallFragment---run --582-- ");
                       }
                   }catch (Exception e){
                       LogUtil2.iCatch(LogUtil2.tag,LogUtil2.subTag,"--CleanUninstallFragment--run --589--",e);

                   }
               }
            }
        });

    }

	/**
	 * Resets the progress counters, then starts the loop only if refreshCheckedState has counted
	 * at least one checked app. Otherwise it asks the user to choose apps.
	 */
	private void startFastUninstall() {
		uninstallingSize = 0;
		totalProgress = 0;
		currentProgress = 1;
		if (apkInfoList != null&&count_select>0) {
            uninslling = false;
            LogUtil2.d(LogUtil2.tag,LogUtil2.subTag,"CleanUninstallActivity-----没权限------");
            startUninstallLoop();
        }else{
            Toast.makeText(getActivity(), getString(R.string.choose_needs_uninstall), Toast.LENGTH_SHORT).show();
        }
    }

	/**
	 * 将系统应用移到顶部
	 * 先按大小排序
	 * @param apkInfoList
	 */
	private void moveSystemAppsToFront(List<ApkInfo> apkInfoList) {
         sortAppsBySize(apkInfoList);
		List<ApkInfo> systemPkgs = new ArrayList<ApkInfo>();
		if (apkInfoList != null) {
			synchronized (apkInfoList) {
				for (int i=0; i<apkInfoList.size(); i++){
					if (apkInfoList.get(i)!=null&&apkInfoList.get(i).isSystemApp()) {
						systemPkgs.add(apkInfoList.get(i));
						apkInfoList.remove(i);
						i--;
					}
				}
			}
			if (systemPkgs.size() > 0) {
				for (int i = systemPkgs.size() - 1; i >= 0; i--) {
					apkInfoList.add(0, systemPkgs.get(i));
				}
				systemPkgs.clear();
			}
		}
	}

	/**
	 * 存储占用排序
	 * @param apkInfoList
	 */
	private void sortByDownCount(List<ApkInfo> apkInfoList) {
		try {
			Collections.sort(apkInfoList, new Comparator<ApkInfo>() {

				@Override
				public int compare(ApkInfo o1, ApkInfo o2) {
					float size1 = o1.getDownCount();
					float size2 = o2.getDownCount();
					int flag = 0;
					if (size1 < size2)// 小于的时候
						flag = 1;
					else if (size1 == size2) {// 等于的时候
						flag = 0;
					} else {// 大于的时候
						flag = -1;
					}
					return flag;
				}
			});
		} catch (Exception e) {
			LogUtil2.i(LogUtil2.tag,LogUtil2.subTag,"sortWithAppCacheData---sort  "+e.toString());
		}
	}

	/**
	 * 应用大小排序
	 * @param apkInfoList
	 */
	private void sortAppsBySize(List<ApkInfo> apkInfoList) {
		try {
			Collections.sort(apkInfoList, new Comparator<ApkInfo>() {

				@Override
				public int compare(ApkInfo o1, ApkInfo o2) {
					float size1 = o1.getSize();
					float size2 = o2.getSize();
					int flag = 0;
					if (size1 < size2)// 小于的时候
						flag = 1;
					else if (size1 == size2) {// 等于的时候
						flag = 0;
					} else {// 大于的时候
						flag = -1;
					}
					return flag;
				}
			});
		} catch (Exception e) {
			LogUtil2.i(LogUtil2.tag,LogUtil2.subTag,"sortWithAppSize---sort  "+e.toString());
		}
	}

	private void showRecommendation(int choice) {
		// Nothing is shown while the application reports an ad on screen.
		if (CleanAppApplication.isAdShowing()) {
			return;
		}
		// When a ready ad view exists and has no parent, it is placed into contentFrame with 10dp
		// margins and side padding, and the frame is sized to wrap it.
		if (adView != null && isAdReady) {
			if (adView.getParent() == null) {
				if (!isDetached() && getContext() != null) {
					contentFrame.addView(adView);
					contentFrame.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adView.getLayoutParams();
					params.topMargin = DensityUtils2.dip2px(getContext(), 10);
					params.bottomMargin = DensityUtils2.dip2px(getContext(), 10);
					contentFrame.getLayoutParams();
					contentFrame.setPadding(DensityUtils2.dip2px(getContext(), 10), contentFrame.getPaddingTop(),
							DensityUtils2.dip2px(getContext(), 10), contentFrame.getPaddingBottom());
					contentFrame.setVisibility(View.VISIBLE);
				}
			}
		}else{
			// Both the boutique response and the installed package list must be present. The
			// filtering below removes entries from boutiqueData itself, so later calls see the
			// already-filtered categories.
			if(boutiqueData != null && installedPackages != null && isRecommendReady){
				recommendData.description = boutiqueData.description;
				List<AppRecommendBannerInfo> apkInfoList = new ArrayList<>();

				for(int i = 0;i<boutiqueData.apkList.size();i++){
					if(boutiqueData.apkList.get(i).apkList != null){
						for(int j = 0 ;j<boutiqueData.apkList.get(i).apkList.size();j++) {
							if(installedPackages.contains(boutiqueData.apkList.get(i).apkList.get(j).packName)){
								// Stepping j back re-checks the element that shifted into the
								// removed slot.
								boutiqueData.apkList.get(i).apkList.remove(j);
								j = j-1;
							}
						}
					}
				}

				// Copies only categories that still have apps into new banner entries. The local
				// apkInfoList here hides the field of the same name.
				for (AppRecommendBannerInfo cateInfo :boutiqueData.apkList ){
					ArrayList<AppRecommendInfo> currentCate = new ArrayList<>();
					if(cateInfo.apkList ==null) {
						continue;
					}
					for (AppRecommendInfo appInfo : cateInfo.apkList){
							currentCate.add(appInfo);
					}
					if(currentCate.size()>0) {
						AppRecommendBannerInfo  info= new AppRecommendBannerInfo();
						info.apkList =currentCate;
						info.description =cateInfo.description;
						info.icon =cateInfo.icon;
						apkInfoList.add(info);
					}
				}
				if(apkInfoList.size()>0) {
					recommendData.apkList = apkInfoList;
                    LogUtil2.i(LogUtil2.tag,"devuser","CleanUninstallFragment---initAppRecommendFragment --1215-- "+System.currentTimeMillis());


                    AppRecommendBannerFragment mAppRecommendBannerFragment = AppRecommendBannerFragment.newInstance(recommendData, installedPackages);
					if (getContext() != null) {
						// commitAllowingStateLoss lets the banner be added even after the
						// fragment's state has been saved. The frame is then given a fixed 215.5dp
						// height.
						getChildFragmentManager().beginTransaction().add(R.id.clean_fragment_content_frame, mAppRecommendBannerFragment).commitAllowingStateLoss();
						contentFrame.setVisibility(View.VISIBLE);
						contentFrame.getLayoutParams().height = DensityUtils2.dip2px(getContext(), 215.5f);
					}
				}

			}
		}
	}

	public void setShowGuideClickListener(ShowGuideClickListener showGuideClickListener) {
		this.showGuideClickListener = showGuideClickListener;

	}

	/**
	 * 刷新选中数量和底部按钮
	 */
	private void refreshCheckedState() {
		count_select = 0;
		long totalSize = 0;
		if (apkInfoList!=null) {
			for (int i = 0; i < apkInfoList.size(); i++) {
				if (apkInfoList.get(i)!=null&&apkInfoList.get(i).isChecked()) {
					count_select++;
					totalSize += (long) apkInfoList.get(i).getSize();
					totalSize += apkInfoList.get(i).getDownCount();

					RemovedAppsRecorder.getInstance().addApp(apkInfoList.get(i).getPackName());
				}
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (count_select == 0){
				tvBtnText.setText(getString(R.string.clean_onekey_uninstall_none));

				if(showAnimation != null)
					showAnimation.reset();
                // On Android O and above, with nothing checked, the bar is hidden if it is visible
                // or still animating in. The hide animation starts only when no tag is set, and
                // its listener sets the tag to "hiding" at the start and then back to null with
                // GONE at the end.
                if(optionView.getVisibility() != View.GONE
                        || "showing".equals(optionView.getTag())){
	                if(optionView.getTag() == null){
		                if(hideAnimation == null) {
			                hideAnimation= AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
			                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
				                @Override
				                public void onAnimationStart(Animation animation) {
					                LogUtil2.i(LogUtil2.tag,"devuser","CleanPhotoContentFragment---onAnimationStart --609-- out start");
					                optionView.setTag("hiding");
				                }

				                @Override
				                public void onAnimationEnd(Animation animation) {
					                optionView.setTag(null);
					                optionView.setVisibility(View.GONE);
					                LogUtil2.i(LogUtil2.tag,"devuser","CleanPhotoContentFragment---onAnimationStart --609-- out end");
				                }

				                @Override
				                public void onAnimationRepeat(Animation animation) {

				                }
			                });
		                }
						try {
							// The spacer footer goes out before the bar animates away. A removal
							// failure is only printed.
							listView.removeFooterView(footerView);
						}catch (Exception e){
							e.printStackTrace();
						}
						LogUtil2.i(LogUtil2.tag,"devuser","CleanUninstallFragment---changeBtnText --778-- start");
                        optionView.startAnimation(hideAnimation);
                    }
                }

			}else{
				btn_fastClean.setEnabled(true);
				// Example: with two checked apps totalling 150 MB, the text is the base string
				// followed by the formatted 150 MB.
				tvBtnText.setText(getString(R.string.clean_onekey_uninstall_none) + AppUtil.formetFileSize(totalSize, false));
				if(hideAnimation != null)
					hideAnimation.reset();
				// With a selection, the bar is shown when it is not visible or is still hiding.
				// The "showing" tag marks the animation in progress, and the spacer footer is
				// added again.
				if(optionView.getVisibility() != View.VISIBLE
						|| "hiding".equals(optionView.getTag())){
					if(showAnimation == null) {
						showAnimation= AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
						showAnimation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								optionView.setTag("showing");
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								optionView.setTag(null);
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}
						});

					}
					optionView.setVisibility(View.VISIBLE);
					optionView.startAnimation(showAnimation);
					listView.addFooterView(footerView);

				}
			}
		} else {
		// Below Android O the bar stays visible, so only the button's enabled state and text
		// change.
		if (count_select == 0){
			btn_fastClean.setEnabled(false);

			tvBtnText.setText(getString(R.string.clean_onekey_uninstall_none));
		}
		else{
			btn_fastClean.setEnabled(true);

			tvBtnText.setText(getString(R.string.clean_onekey_uninstall_none)+AppUtil.formetFileSize(totalSize, false));
		}}

	}

	/**
	 * Loaded once on first use and reused. Each is reset before the opposite animation starts.
	 */
	public Animation showAnimation = null;
	public Animation hideAnimation =null;
	public boolean isAdReady = false;
	public AppBoutiqueData boutiqueData;
	/**
	 * Holds the filtered description and categories handed to the banner fragment.
	 */
	public AppBoutiqueData recommendData = new AppBoutiqueData();
	public OnLoadDataListener loadDataListener;
	public AdConfigBaseInfo adConfig;
	public int lastPosition = -1;

	@Override
	public void lazyLoad() {

	}

	public void setOnLoadDataListener(OnLoadDataListener loadDataListener){
		this.loadDataListener = loadDataListener;
	}

	/**
	 * Called from loadFinishedWhat with the live app list after the cache and running data have
	 * been merged.
	 */
	public interface OnLoadDataListener {
		void onLoadDataComplete(List<ApkInfo> apkInfoList);
	}

	/**
	 * Invoked when either clean-data header control is clicked.
	 */
	public interface ShowGuideClickListener{
		void onClick();
	}

	/**
	 * Static, holding the fragment only through a weak reference, so pending messages such as the
	 * 15-second timeout do not keep the fragment alive. Messages that arrive after the fragment is
	 * collected are dropped.
	 */
	public static class  CleanUninstallHandler extends Handler {
		public WeakReference<CleanUninstallFragment> fragmentWeakReference;
		@Override
		public void handleMessage(Message msg) {
			if(fragmentWeakReference != null && fragmentWeakReference.get() != null)
			fragmentWeakReference.get().handleUiMessage(msg);
		}
		public  CleanUninstallHandler(CleanUninstallFragment cleanUninstallFragment){
			this.fragmentWeakReference = new WeakReference<CleanUninstallFragment>(cleanUninstallFragment);
		}
	}
}
