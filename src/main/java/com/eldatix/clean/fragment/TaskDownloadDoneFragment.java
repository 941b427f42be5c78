/*
 * Shows the completed downloads taken from DownloadManager, with a clear-all button and an
 * optional list of suggested apps. onCreateView inflates the layout once and keeps it in rootView.
 * setupViews then finds the views, loads the done-task list into the adapter and binds listeners,
 * in that order, because each later step uses the views found first. Suggested apps are requested
 * through HotAppPresenter only when a preference flag is set, and the presenter reports back
 * through showHotAppList, showErrorList or showEmpty. EventBus delivers DELETE_REFRESH strings and
 * DownloadTaskInfo objects to the two onEventMainThread methods.
 */
package com.eldatix.clean.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.view.PromptDialog;
import com.eldatix.clean.view.ListScrollView;
import com.eldatix.toutiao.R;

import app.clean.adapter.HotAppAdapter;
import app.clean.adapter.DownloadTaskAdapter;
import app.stats.UmengAgent;
import app.util.AppPathConfig;
import app.util.LogUtil2;
import app.util.AppUtil;
import com.eldatix.clean.util.Constants;
import app.util.PreferenceUtils;
import app.util.StringUtils;
import ad.business.HotAppView;
import ad.business.HeadViewHider;
import app.clean.support.HotAppPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 已完成的下载
 */
public class TaskDownloadDoneFragment extends Fragment implements View.OnClickListener, HotAppView, HeadViewHider {
    public ListScrollView taskListView, guessLikeListView;
    public DownloadManager downloadManager;
    public TextView emptyText, moreTextView;
    public DownloadTaskAdapter taskAdapter;
    public HotAppAdapter hotAppAdapter;
    public ScrollView scrollView;
    /**
     * Filled by initData from DownloadManager.getDoneTask and handed to the adapter; the presenter
     * callbacks, reFresh and the clear handler read it without a null check, so they rely on
     * initData having run.
     */
    public List<DownloadTaskInfo> doneTasks;
    public View rootView, emptyView;
    public Button clearButton;

    public PromptDialog deleteDialog;

    public HotAppPresenter hotAppRequest;
    public RelativeLayout hotAppTitleLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept for later onCreateView calls, but the views are looked up
        // and the listeners bound again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fg_task_download_done, null);
        }

        setupViews();
        // The default is false, so the suggested-app request is made only when this key has been
        // set to true.
        boolean isShowAppMarket = PreferenceUtils.getInstance().getBoolean("clean_download_page_show_appmarket", false);

        if(isShowAppMarket){

            loadHotApps();
        }
        // Replaces the clean_no_done_task text set in initView with clean_has_no_download_task,
        // and disables the view.
        emptyText.setText(R.string.clean_has_no_download_task);
        emptyText.setEnabled(false);

        return rootView;
    }

    private void initData() {
        downloadManager = DownloadManager.getInstance();
        // The empty view is only made visible here; addTask and the DELETE_REFRESH handler are
        // what hide it again.
        doneTasks = downloadManager.getDoneTask();
        //设置数据
        if (doneTasks.size() == 0)
            emptyView.setVisibility(View.VISIBLE);

        taskAdapter = new DownloadTaskAdapter(getActivity(), doneTasks);
        taskListView.setAdapter(taskAdapter);
        //是否显示清除全部完成下载按钮
        boolean isShow = doneTasks.size() == 0 ? false : true;
        // The clear button shows only when at least one done task exists, so a list of size 0
        // hides it.
        updateClearButton(isShow);
    }

    @Override
    public void showHotAppList(List<CleanDownLoadHotAppInfo.HotAppData> apps) {
        // Matches are collected first and removed after the loop, because removing from apps
        // inside the for-each loop would throw ConcurrentModificationException.
        List<CleanDownLoadHotAppInfo.HotAppData> delelist = new ArrayList<>();
        // 去掉已在下载任务中或已安装同版本及以上的应用
        for (CleanDownLoadHotAppInfo.HotAppData hotAppData : apps) {
            LogUtil2.d(LogUtil2.DEBUG, "down", "hotapp packname:" + hotAppData.getPackName());
            // Drops an app that already has a download task under its package name; an empty
            // package name skips this check and goes on to the version test.
            if (!StringUtils.isEmpty(hotAppData.getPackName()) && downloadManager.getTask(hotAppData.getPackName()) != null) {
                delelist.add(hotAppData);
                continue;
            }
            // Drops the app when the installed version is at least the offered one: installed 12
            // against offered 12 drops it, while offered 13 keeps it.
            if (AppUtil.getInstalledAPkVersion(getActivity(), hotAppData.getPackName()) >= (hotAppData.getVerCode())) {
                delelist.add(hotAppData);
                continue;
            }
        }
        LogUtil2.d(LogUtil2.DEBUG, "down", "native delelist:" + delelist.size());
        if (delelist.size() > 0) {
            // Removes the entries from the list the presenter passed in, and the adapter is then
            // built on that same list.
            apps.removeAll(delelist);
        }
        if (doneTasks.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            taskListView.setEmptyView(emptyView);
        }
        // The title is only made visible here; when nothing is left it keeps whatever visibility
        // it had.
        if (apps.size() > 0) {
            hotAppTitleLayout.setVisibility(View.VISIBLE);
        }
        hotAppAdapter = new HotAppAdapter(getActivity(), apps, this);
        guessLikeListView.setAdapter(hotAppAdapter);
    }

    @Override
    public void showErrorList() {
        // A failed request and an empty result are handled the same way: the section title is
        // hidden and, with no done tasks, the empty view is shown.
        hotAppTitleLayout.setVisibility(View.GONE);
        if (doneTasks.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        hotAppTitleLayout.setVisibility(View.GONE);
        if (doneTasks.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        emptyText.setOnClickListener(this);
        moreTextView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // onCreateView can run again on the same fragment, so this check stops it being registered
        // a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        taskListView = (ListScrollView) rootView.findViewById(R.id.lv_task_download_done);
        guessLikeListView = (ListScrollView) rootView.findViewById(R.id.done_download_guess_like_lv);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroller);
        hotAppTitleLayout = (RelativeLayout) rootView.findViewById(R.id.hot_app_title_rlyt);
        moreTextView = (TextView) rootView.findViewById(R.id.clean_more_tv);

        emptyView = rootView.findViewById(R.id.task_download_done_emptyview);
        clearButton = (Button) rootView.findViewById(R.id.btn_done_clear);
        emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
        emptyText.setText(R.string.clean_no_done_task);
    }

    private void setupViews() {
        initView();

        initData();

        bindListeners();
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btn_done_clear) {
            if (doneTasks != null && doneTasks.size() != 0) {
                // The dialog is created once and reused, and its text is set again before each
                // show.
                if (null == deleteDialog) {
                    deleteDialog = new PromptDialog(getActivity());
                    deleteDialog.setCanceledOnTouchOutside(true);
                }
                deleteDialog.setTvFolderVisiable(false);
                deleteDialog.setTxt(CleanAppApplication.getInstance().getString(R.string.market_title_delete), CleanAppApplication.getInstance().getString(R.string.delete_all_history));
                deleteDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the btn_clean button deletes; any other click in the dialog just
                        // dismisses it.
                        if (v.getId() == R.id.btn_clean) {
                            // The tasks are removed from the manager and their APK files deleted
                            // before the list is cleared, because clearing first would leave the
                            // loop nothing to go through. The posted DELETE_REFRESH event reaches
                            // this fragment's own handler, which then shows the empty view.
                            downloadManager.removeDownloadTaskList(doneTasks);
                            for (DownloadTaskInfo downloadTaskInfo : doneTasks) {
                                AppPathConfig.getInstance().deleteApkFile(downloadTaskInfo, false);
                            }
                            doneTasks.clear();
                            taskAdapter.notifyDataSetChanged();
                            updateClearButton(false);
                            EventBus.getDefault().post(Constants.DELETE_REFRESH);
                        }
                        deleteDialog.dismiss();
                    }
                });
            }

        } else if (v.getId() == R.id.tv_empty) {
        } else if (v.getId() == R.id.clean_more_tv) {
        }
    }

    /**
     * Adds through the adapter and hides the empty view; the clear button is updated on the next
     * reFresh.
     */
    public void addTask(DownloadTaskInfo downloadTaskInfo) {
        LogUtil2.d(LogUtil2.DEBUG,"down","done addTask getDoneTask11:");
        taskAdapter.addItem(downloadTaskInfo);
        LogUtil2.d(LogUtil2.DEBUG,"down","done addTask getDoneTask 22list:"+taskAdapter.getCount());
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Runs from onResume, which comes after onCreateView has set up doneTasks.
     */
    public void reFresh() {
        if (taskAdapter != null) {
            taskAdapter.notifyDataSetChanged();
        }
        //是否显示清除全部完成下载按钮
        boolean isShow = doneTasks.size() == 0 ? false : true;
        updateClearButton(isShow);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in bindListeners.
        EventBus.getDefault().unregister(this);
        // Passes the destroyed fragment to the application's reference watcher, so that it can
        // tell if the fragment is still being held.
        CleanAppApplication.getRefWatcher().watch(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        reFresh();
        // Page start and page end are reported in pairs from onResume and onPause, both under the
        // class's simple name.
        UmengAgent.onPageStart(TaskDownloadDoneFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengAgent.onPageEnd(TaskDownloadDoneFragment.class.getSimpleName());
    }

    /**
     * EventBus calls this on the main thread for each posted String. It decides the empty state
     * from the adapter's count, not from doneTasks.
     */
    public void onEventMainThread(String action) {
        if (action.equals(Constants.DELETE_REFRESH)) {
            int length = taskAdapter.getCount();

            LogUtil2.d(LogUtil2.DEBUG, "down", "onEventMainThread DELETE_REFRESH getDoneTask:" + doneTasks.size() + "###mHotAppTitle.getVisibility()###" + hotAppTitleLayout.getVisibility());
            if (length == 0) {
                emptyView.setVisibility(View.VISIBLE);
                taskListView.setEmptyView(emptyView);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    private void loadHotApps() {
        hotAppRequest = new HotAppPresenter();
        hotAppRequest.getDownloadHotAppData(this, "CleanMaster_RMYY");
    }

    private void updateClearButton(boolean isShow) {
        if (isShow) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the row for the event's package name; events that arrive before the adapter exists
     * are ignored.
     */
    public void onEventMainThread(DownloadTaskInfo downloadTaskInfo) {
        if (taskAdapter != null) {
            LogUtil.e("jordan---TaskDownloadDoneFragment----onEventMainThread---packageName:" + downloadTaskInfo.getPackageName());
            taskAdapter.reflashViewItem(downloadTaskInfo.getPackageName());
        }
    }

    @Override
    public void hideHeadView() {
        hotAppTitleLayout.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //界面可见
        if (getUserVisibleHint()) {
            HttpClientController.reportCustomBehavior(TaskDownloadDoneFragment.class.getName(), "");
        }
    }
}
