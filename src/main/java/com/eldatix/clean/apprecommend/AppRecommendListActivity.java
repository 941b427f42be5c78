/*
 * Shows a list of recommended apps, each with a download button driven by the shared
 * DownloadManager. The list comes from one of two places: a ready-made banner passed as
 * KEY_PARAM1, or a boutique request whose results are filtered by the package names passed as
 * KEY_PARAM2. A successful fetch is kept in resultBannerInfo and handed back as the activity
 * result when the user presses back. Button clicks check storage permission first, then turn the
 * row's DownloadState into open, stop, start, install or resume, asking for confirmation when not
 * on Wi-Fi. Download events arriving over EventBus refresh the matching rows; registration is the
 * last step of setup and is undone in onDestroy.
 */
package com.eldatix.clean.apprecommend;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.toutiao.R;

import app.http.ApiClient;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.permission.PermissionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppRecommendListActivity extends BaseActivity {
    /**
     * Built over apkList itself, so changes to that list appear only after a notify call on this
     * adapter.
     */
    public AppRecommendListAdapter adapter;
    /**
     * The adapter's backing data. It is filled once during setup or in the network callback; both
     * paths append to it rather than replace it.
     */
    public List<AppRecommendInfo> apkList = new ArrayList<>();
    public CleanCommenLoadingView loadingView;
    /**
     * The banner read from KEY_PARAM1. When present, its list is shown as is and no network
     * request is made.
     */
    public AppRecommendBannerInfo intentBannerInfo;
    public TextView titleView;
    /**
     * The version code for the next addNewDownload call. Every start or update click overwrites
     * it.
     */
    public int pendingVerCode = 0;
    /**
     * Set only after a status-200 boutique reply. It stays null when the list came from the intent
     * banner or the fetch failed, so onBackPressed then returns no banner.
     */
    public AppRecommendBannerInfo resultBannerInfo;
    /**
     * Incremented only in debug builds, to number the click toast.
     */
    public int clickCount = 0;
    /**
     * Held in a field so the listener's cancel() can reach the dialog; each mobile-data click
     * replaces it with a new one.
     */
    public DialogWithTitle dialog;

    @Override
    public int getContentViewId() {
        return  R.layout.activity_app_recommend_list;
    }


    @Override
    public void initViewAndData() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        titleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView rcvApplist = (RecyclerView) findViewById(R.id.rv_applist);
        rcvApplist.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppRecommendListAdapter(apkList);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent so the view can be handed to the adapter as its empty view,
        // which is shown while apkList has no items.
        View container = inflater.inflate(R.layout.layout_include_commen_loading, null, false);
        loadingView = container.findViewById(R.id.cc_loadingview);
        loadingView.showLoadingView();

        adapter.setEmptyView(loadingView);
        rcvApplist.setAdapter(adapter);
        ((SimpleItemAnimator) rcvApplist.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes apkList directly, because the adapter holds the same list.
                AppRecommendInfo item = apkList.get(position);
                Intent intent = new Intent(AppRecommendListActivity.this, CleanDetailActivity.class);
                intent.putExtra("detailUrl", item.detailUrl);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				//是否存在储存权限
				if(view.getId() == R.id.btn_down || view.getId() == R.id.fl_button)
				{
					// Without storage permission, the permission screen opens and this click is
					// dropped; the user has to tap again after granting.
					if (!PermissionUtils.isGrantedStoragePermission()) {
						CleanPermissionSDK23Activity.startByActivity(AppRecommendListActivity.this, CleanPermissionSDK23Activity.defaultRequestCode, PermissionUtils.STORAGE_PERMISSIONS);
						return;
					}
				}

                switch (view.getId()) {
                    case R.id.btn_down:
                    case R.id.fl_button:
						if (CleanConfigKeys.isDebug) {
							ToastUitl.showLong("点击了 ---"+clickCount);
							clickCount++;
						}
                        final AppRecommendInfo appInfo = apkList.get(position);
                        final DownloadTaskInfo downloadTask = DownloadManager.getInstance().getDownloadTask(appInfo.packName);
                        // AppUtil.getSate derives the row's state from its download task, the
                        // package name and the offered version code. An empty verCode counts as 0,
                        // and parseVerCode also gives 0 for text that does not parse.
                        DownloadState tag = AppUtil.getSate(AppRecommendListActivity.this,downloadTask, appInfo.packName, TextUtils.isEmpty(appInfo.verCode) ? 0 : parseVerCode(appInfo.verCode));
                        switch (tag) {
                            case INSTALLED:
								LogUtil2.i(LogUtil2.TAG,"devuser","AppRecommendListActivity---onItemChildClick --123-- startApk ");
                                AppUtil.startApk(appInfo.packName, Intent.FLAG_ACTIVITY_NEW_TASK);
                                break;
                            case WAITING:
                            case LOADING:
                                // A tap on a waiting or loading download stops it. With no task
                                // there is nothing to stop, and the tap does nothing.
                                if(downloadTask!=null){
									DownloadManager.getInstance().stopDownload(downloadTask);
                                }
                                break;
                            case NEEDUPDATE:
                            case NOEXIST:
                                try {
                                    // Kept in a field because the download call reads it later,
                                    // including from the deferred dialog callback below. If
                                    // verCode does not parse, 0 is used.
                                    pendingVerCode = Integer.valueOf(appInfo.verCode);
                                } catch (NumberFormatException e) {
                                    pendingVerCode = 0;
									LogUtil2.iCatch(LogUtil2.TAG,"devuser","AppRecommendListActivity---onItemChildClick --72-- ",e);
                                }
                                // When there is no network, only a toast is shown. On mobile data,
                                // the download waits for the dialog's sure(). On Wi-Fi it starts
                                // at once. Both start paths refresh the whole list so the button
                                // leaves its start state.
                                if (!NetworkUtils.hasNetWork()) {
                                    ToastUitl.showLong(getResources().getString(R.string.app_download_fail));
                                } else if ((AppUtil.getNetworkType(CleanAppApplication.getInstance())) != ConnectivityManager.TYPE_WIFI) {
                                    dialog = new DialogWithTitle(AppRecommendListActivity.this, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void cancel() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void sure() {
                                            try {
                                                DownloadManager.getInstance().addNewDownload(appInfo.downUrl, appInfo.appName, appInfo.packName, appInfo.icon, appInfo.verName, pendingVerCode, appInfo.classCode, appInfo.source, appInfo.size, appInfo.id, appInfo.apkMd5, appInfo.detailUrl, appInfo.sourceName);
                                            } catch (DbException e) {
												LogUtil2.iCatch(LogUtil2.TAG,"devuser","AppRecommendListActivity---onItemChildClick --72-- ",e);
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                    dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                    dialog.setDialogContent(String.format(getString(R.string.clean_download_content), appInfo.appName));
                                    // Showing the dialog is wrapped so that any exception from
                                    // show() is printed instead of ending the click handler.
                                    try {
                                        dialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        DownloadManager.getInstance().addNewDownload(appInfo.downUrl, appInfo.appName, appInfo.packName, appInfo.icon, appInfo.verName, pendingVerCode, appInfo.classCode, appInfo.source, appInfo.size, appInfo.id, appInfo.apkMd5, appInfo.detailUrl, appInfo.sourceName);
                                    } catch (DbException e) {
										LogUtil2.iCatch(LogUtil2.TAG,"devuser","AppRecommendListActivity---onItemChildClick --72-- ",e);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            case SUCCESS:
                                AppUtil.installApk(AppRecommendListActivity.this, downloadTask);
                                break;
                            case FAILURE:
                            case CANCEL:
                                // Failed or cancelled tasks follow the same network rules as a new
                                // start, but they resume the existing task instead of adding a new
                                // one.
                                if (!NetworkUtils.hasNetWork()) {
                                    ToastUitl.showLong(getString(R.string.app_download_fail));
                                } else {
                                    if ((AppUtil.getNetworkType(CleanAppApplication.getInstance())) == ConnectivityManager.TYPE_WIFI) {
                                        if(downloadTask!=null){
                                            try {
                                                DownloadManager.getInstance().resumeDownload(downloadTask);
                                            } catch (Exception e) {
                                                LogUtil.e(e.getMessage(), e);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {

                                        dialog = new DialogWithTitle(AppRecommendListActivity.this, new DialogWithTitle.DialogListener() {
                                            @Override
                                            public void cancel() {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void sure() {
                                                try {
                                                    if(downloadTask!=null){
                                                        DownloadManager.getInstance().resumeDownload(downloadTask);
                                                    }
                                                } catch (Exception e) {
                                                    LogUtil.e(e.getMessage(), e);
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                        dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                        dialog.setDialogContent(String.format(getString(R.string.clean_download_content), appInfo.appName));
                                        try {
                                            dialog.show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        break;

                }
            }
        });

        // A banner in KEY_PARAM1 takes precedence, and only without it is KEY_PARAM2 read. With
        // neither extra, nothing is loaded and the loading view stays as it was set above.
        if (getIntent() != null) {
            intentBannerInfo = getIntent().getParcelableExtra("KEY_PARAM1");
            if (intentBannerInfo == null) {
                final ArrayList<String> packNames = getIntent().getStringArrayListExtra("KEY_PARAM2");
                if (packNames != null) {
                    if (NetworkUtils.hasNetWork()) {
                        loadBoutiqueData(packNames);
                    } else {
                        // When offline, the no-network view is shown. The refresh listener below
                        // is installed either way, so the user can retry later.
                        loadingView.showNoNetView();
                    }
                    // A retry reruns the same request with the same exclusion list.
                    loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
                        @Override
                        public void onLoadingRefresh() {
                            loadBoutiqueData(packNames);
                        }
                    });
                }
            } else {
                ArrayList<AppRecommendInfo> bannerApkList = intentBannerInfo.apkList;
                if (bannerApkList != null) apkList.addAll(bannerApkList);
                // The empty-data state is set ahead of time; the adapter only displays it if the
                // banner's list turned out to be empty.
                loadingView.showEmptyDataView();
                titleView.setText(intentBannerInfo.description);
            }
            // One refresh covers the banner fill. The network path notifies again itself when its
            // reply arrives.
            adapter.notifyDataSetChanged();
        }
        // Registered after the adapter exists, so download events always find rows to refresh.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    // Loads the boutique list, leaving out apps whose package is in packNames
    private void loadBoutiqueData(final ArrayList<String> packNames) {
        ApiClient.getDefault(1).getBoutiqueData2(ApiClient.getCacheControl(),
                "1",
                null,
                "cleanappfind",
				"1"
        )
                .enqueue(new Callback<AppBoutiqueData>() {
                    @Override
                    public void onResponse(Call<AppBoutiqueData> call, Response<AppBoutiqueData> response) {
                        // A missing body offers retry. Only status 200 fills
                        // the list, and any other status offers retry.
                        if (response.body() != null) {
                            AppBoutiqueData body = response.body();
                            if (body.getStatus() == 200) {
                                // Example: a reply with banners [a, b] and [c], and packNames [b],
                                // flattens to resultApkList [a, c].
                                resultBannerInfo = new AppRecommendBannerInfo();
                                ArrayList<AppRecommendInfo> resultApkList = new ArrayList<>();
                                List<AppRecommendBannerInfo> apkLists = body.apkList;
                                for (AppRecommendBannerInfo bannerInfo : apkLists) {
                                    for (AppRecommendInfo apkInfo : bannerInfo.apkList) {
                                        if (!packNames.contains(apkInfo.packName)) {
                                            resultApkList.add(apkInfo);
                                        }
                                    }
                                }
                                apkList.addAll(resultApkList);
                                titleView.setText(body.description);
                                resultBannerInfo.description = body.description;
                                resultBannerInfo.apkList = resultApkList;
                                adapter.notifyDataSetChanged();
                                // If every app was filtered out, the empty-data view replaces the
                                // loading view. Otherwise the new rows take its place.
                                if (resultApkList.size() == 0) {
                                    loadingView.showEmptyDataView();
                                }
                            } else {
                                loadingView.showRefreshView();
                            }
                        } else {
                            loadingView.showRefreshView();
                        }
                    }

                    @Override
                    public void onFailure(Call<AppBoutiqueData> call, Throwable t) {
                        loadingView.showRefreshView();
                    }
                });
    }

    /**
     * "12" gives 12, while "1.2", "abc" or null give 0, since parseInt throws
     * NumberFormatException for each of those. The adapter calls this too, so the row state and
     * the click logic use the same rule.
     */
    static int parseVerCode(String verCode) {
        try {
            return Integer.parseInt(verCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static final String KEY_PARAM1 = "KEY_PARAM1";
    public static final String KEY_PARAM2 = "KEY_PARAM2";

    /**
     * Either extra may be null and is then left off the intent. The result returns to the fragment
     * under requestCode.
     */
    public static void startByFragment(Fragment fragment, AppRecommendBannerInfo rec, ArrayList<String> appPackList, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AppRecommendListActivity.class);
        if (rec != null) {
            intent.putExtra(KEY_PARAM1, rec);
        }
        if (appPackList != null) {
            intent.putExtra(KEY_PARAM2, appPackList);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        if (resultBannerInfo != null) {
            data.putExtra(KEY_PARAM1, resultBannerInfo);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loadingView != null) loadingView.hide();
    }

    /**
     * EventBus delivers each DownloadTaskInfo on the main thread. Every row whose package matches
     * is refreshed at the index that indexOf finds for it.
     */
    public void onEventMainThread(DownloadTaskInfo taskInfo) {
		LogUtil2.i(LogUtil2.TAG,"devuser","AppRecommendListActivity---onEventMainThread --214-- 下载回调");
        // Guards against an event that arrives before setup has created the adapter.
        if (adapter == null) return;
        for (AppRecommendInfo appRecommendInfo : apkList) {
            if (taskInfo != null && appRecommendInfo != null) {
                if (taskInfo.getPackageName().equals(appRecommendInfo.packName)) {
                    adapter.notifyItemChanged(apkList.indexOf(appRecommendInfo));
                }
            }
        }
    }

}
