/*
 * Shows one app's detail page and drives its download button. initViewAndData reads the intent
 * extras, builds the views and asks AppDetailLoader for the data at detailUrl. sengHandlerMsg
 * queues Messages on ActivityHandler. In doHandlerMsg, code 0 carries an AppDetailInfo that fills
 * the header, gallery and app info, and codes 1 and 2 show the no-network view. The button's label
 * and its click action both follow downloadState, which only refreshDownloadButton recomputes from
 * appInfo and downloadTask. While the page is open, EventBus DownloadTaskInfo events and onResume
 * keep that state current.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.adapter.DetailAdapter;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AppDetailInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.CleanRatingBar;
import com.eldatix.toutiao.R;



import app.util.AppUtil;
import app.util.ImageHelper;
import app.util.LogUtil2;
import app.util.NetworkUtils;
import app.util.PushNotifyUtil;

import app.permission.PermissionUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class CleanDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public String detailUrl = null;
    public AppDetailLoader detailLoader;
    public TextView descriptionText;
    public CleanCommenLoadingView loadingView;
    public DetailAdapter galleryAdapter;
    /**
     * Holds the activity through a WeakReference so queued messages do not keep a closed activity
     * reachable; once the activity is collected, handleMessage drops the message.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<CleanDetailActivity> activityRef;



        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            CleanDetailActivity.dispatchHandlerMsg(activityRef.get(), msg);
        }

        public ActivityHandler(CleanDetailActivity activity){
            activityRef = new WeakReference<CleanDetailActivity>(activity);
        }
    }

    public ActivityHandler handler;

    @Override
    public int getContentViewId() {
        return R.layout.clean_detail_activity;
    }

    @Override
    public void initViewAndData() {
        EventBus.getDefault().register(this);
        detailLoader = new AppDetailLoader(this);
        handler = new ActivityHandler(this);
        // detailUrl must be set before loadData runs, because loadDetailData receives it.
        detailUrl = getIntent().getStringExtra("detailUrl");
        String source = getIntent().getStringExtra("source");
        String classCode = getIntent().getStringExtra("classCode");
        String title = getIntent().getStringExtra("title");
        String pkgName = getIntent().getStringExtra("pkgName");
        String notifyId = getIntent().getStringExtra("notifyid");
        // For a launch from a push notification, records a statistic of type 3 and dismisses the
        // notification; when pkgName is empty the title is sent in its place. notifyid must be a
        // decimal integer string, since Integer.valueOf throws otherwise.
        boolean isNotification=getIntent().getBooleanExtra("notification_flag", false);
        if(isNotification){
            if(TextUtils.isEmpty(pkgName)){
                //用标题代替包名
                HttpClientController.sendStatistics(null, title, title, classCode, 3,source,0);
            }else{
                HttpClientController.sendStatistics(null, title, pkgName, classCode, 3,source,0);
            }
            if(!TextUtils.isEmpty(notifyId)){
                PushNotifyUtil.cancelNotify(CleanDetailActivity.this, Integer.valueOf(notifyId));
            }
        }

        // loadData uses loadingView, which initViews assigns, so initViews must come first.
        initViews();
        initGallery();
        loadData();
    }

    /**
     * fillBasicInfo and bindGallery only touch views; bindAppInfo then stores appInfo, which the
     * button logic and the event handler read.
     */
    private void updateViews(final AppDetailInfo info){
        fillBasicInfo(info);
        bindGallery(info);
        bindAppInfo(info);
    }

    private void initViews(){
        setBackTitle(getString(R.string.app_detil));
        descriptionText = (TextView) findViewById(R.id.entry_detail_descript);
        bottomButton = (Button)findViewById(R.id.clean_finish_bottom_btn);
        bottomButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Without storage permission, the permission screen opens with request code defaultRequestCode
				// and this click stops here. No download action runs.
				if(!PermissionUtils.isGrantedStoragePermission()){
    				CleanPermissionSDK23Activity.startByActivity(CleanDetailActivity.this,CleanPermissionSDK23Activity.defaultRequestCode,PermissionUtils.STORAGE_PERMISSIONS);  
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
	                return ;
				}
				// downloadState is whatever refreshDownloadButton last computed, so the action
				// taken matches the label shown: stop, resume, install, add a task, or open the
				// app.
				switch(downloadState){
				case LOADING:
                case WAITING:
                    if(downloadTask != null){
                        getDownloadManager(CleanDetailActivity.this).stopDownload(downloadTask);
                    }
                    break;
                case FAILURE:
                case CANCEL:
                    try {
                        if(downloadTask != null){
                            getDownloadManager(CleanDetailActivity.this).resumeDownload(downloadTask);
                            // Resuming does not recompute downloadState, so the button is
                            // refreshed here; later progress arrives through onEventMainThread.
                            refreshDownloadButton(downloadTask.getPackageName());
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage(), e);
                    }
                    break;
                case SUCCESS:
                	AppUtil.installApk(CleanDetailActivity.this,downloadTask);
                    break;
                case NOEXIST:
                	
                case NEEDUPDATE:
                    try {
                        // appInfo is null until the detail data has been bound, so a click before
                        // that adds no task.
                        if (getAppInfo(CleanDetailActivity.this) != null) {
                            downloadTask = getDownloadManager(CleanDetailActivity.this).addDownloadTask(getAppInfo(CleanDetailActivity.this));
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // If addDownloadTask threw, downloadTask keeps its earlier value and the
                    // button is refreshed from that value.
                    if (downloadTask != null) {
                        refreshDownloadButton(downloadTask.getPackageName());
                    }
                    break;
                case INSTALLED:
                	// downloadState leaves its initial NOEXIST only inside refreshDownloadButton,
                	// which reads appInfo first, so appInfo is set whenever this case is reached.
                	AppUtil.startApk(getAppInfo(CleanDetailActivity.this).getPackName());
                    break;
				default:
					break;
				
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
        loadingView = (CleanCommenLoadingView)findViewById(R.id.clean_loading_view);
        loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
            @Override
            public void onLoadingRefresh() {
                // Retry is refused without a network; otherwise the full load runs again through
                // reloadData.
                if(!NetworkUtils.hasNetWork()){
                    Toast.makeText(CleanDetailActivity.this, CleanDetailActivity.this.getResources().getString(R.string.fresh_no_net),Toast.LENGTH_SHORT).show();
                }else{
                    reloadData(CleanDetailActivity.this);
                }
            }
        });
        ratingBar = (CleanRatingBar) findViewById(R.id.ratingbar);
        sourceNameView = (TextView) findViewById(R.id.tv_app_sourcename);
        updateTimeView = (TextView) findViewById(R.id.tv_app_updatetime);

        developerView = (TextView) findViewById(R.id.tv_devoloper);
    }

    private void initGallery(){
        galleryView = (RecyclerView) findViewById(R.id.rv_galary);
        // 设置适配器
        galleryAdapter = new DetailAdapter(galleryUrls);
        galleryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // 横向排列
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CleanDetailActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        galleryView.setLayoutManager(linearLayoutManager);
        galleryView.setAdapter(galleryAdapter);
    }

    /**
     * Shows the spinner, binds the shared DownloadManager singleton and starts the detail request.
     * downloadManager is assigned before the request because bindAppInfo reads it when message
     * code 0 is handled.
     */
    private void loadData(){
        loadingView.showLoadingView();
        loadingView.reloading(CleanDetailActivity.this);
        downloadManager = DownloadManager.getInstance();
        detailLoader.loadDetailData(detailUrl);

    }
    /**
     * These static accessors let the anonymous listeners reach the fields through an explicit
     * activity reference.
     */
    public static DownloadManager getDownloadManager(CleanDetailActivity activity) {
        return activity.downloadManager;
    }

    public static AppDetailInfo getAppInfo(CleanDetailActivity activity) {
        return activity.appInfo;
    }

    public static void reloadData(CleanDetailActivity activity){
        activity.loadData();
    }

    public ImageView iconView;
    public TextView updateTimeView;
    public TextView sourceNameView;
    public TextView developerView;
    public Button bottomButton;
    public CleanRatingBar ratingBar;
    public RecyclerView galleryView;
    public DownloadTaskInfo downloadTask;
    public AppDetailInfo appInfo;

    /**
     * Starts at NOEXIST, so a click before any refresh takes the add-task path, which requires
     * appInfo.
     */
    public DownloadState downloadState = DownloadState.NOEXIST;
    /**
     * download manager
     */
    public DownloadManager downloadManager;

    private void bindAppInfo(final AppDetailInfo info) {
        this.appInfo = info;
        // Picks up any task the DownloadManager already holds for this package, so a download
        // started elsewhere shows its real state.
        this.downloadTask = downloadManager.getDownloadTask(info.getPackName());
        refreshDownloadButton(appInfo.getPackName());

    }

    /**
     * imageUrls is passed to ShowPicsActivity as an array; galleryUrls backs the horizontal
     * adapter.
     */
    public String[] imageUrls;
    public List<String> galleryUrls = new ArrayList<>();
    private void fillBasicInfo(final AppDetailInfo info){
        ImageHelper.displayImage((ImageView) findViewById(R.id.entry_detail_icon), info.getIcon(), R.drawable.default_icon,
                CleanDetailActivity.this);
        ((TextView) findViewById(R.id.entry_detail_name)).setText(info.getAppName());
        LogUtil2.d(LogUtil2.isDebug,"rocket","应用评分："+info.getGrade());
        // A grade of 0 hides the score. Otherwise the score is printed with at most one decimal
        // and halved for the stars: 8.56 shows "8.6" and setStar gets 4.28.
        if (info.getGrade() != 0) {
            findViewById(R.id.entry_detail_score).setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("#.#");
            String scoreStr = df.format(info.getGrade());
            ((TextView) findViewById(R.id.entry_detail_score)).setText(scoreStr);
            ratingBar.setStar(info.getGrade()/2.0F);
        } else {
            findViewById(R.id.entry_detail_score).setVisibility(View.INVISIBLE);
        }
        TextView versionView = (TextView) findViewById(R.id.entry_detail_version);
        // An empty version name hides the view, although the text is still set afterwards.
        if(TextUtils.isEmpty(info.getVerName())){
            versionView.setVisibility(View.GONE);
        }else{
            versionView.setVisibility(View.VISIBLE);
        }
        versionView.setText("V"+ info.getVerName());
        ((TextView) findViewById(R.id.entry_detail_size)).setText(info.getSize()+"MB");
        LogUtil2.i(LogUtil2.isDebug,"lihua","CleanDetailActivity---updateTextView --279-- info.getContent() = "+info.getContent());
        if(TextUtils.isEmpty(info.getContent())){
            descriptionText.setText("开发者太懒了，什么信息也没留下");
        }else {
            // Html.fromHtml turns the HTML content into plain text, and two tabs indent the
            // result.
            descriptionText.setText("\t\t"+Html.fromHtml(info.getContent()).toString());
        }
        if (!TextUtils.isEmpty(info.getSourceName())) {
            sourceNameView.setText("应用来源：" + info.getSourceName());
        } else {
            sourceNameView.setVisibility(View.GONE);
        }
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
        // updateTime is read as epoch milliseconds and formatted in the default time zone; 0 means
        // there is no time and hides the line.
        if (info.getUpdateTime() != 0) {
            updateTimeView.setText("更新于：" + sdf.format(new Date(info.getUpdateTime())));
        } else {
            updateTimeView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.getAuthor())) {
            developerView.setText("开 发 商：" + (TextUtils.isEmpty(info.getAuthor()) ? "" : info.getAuthor()));
        } else {
            developerView.setVisibility(View.GONE);
        }
    }

    private void bindGallery(final AppDetailInfo info){
        String picString = info.getDetailUrls();
        // Without a screenshot list the gallery is hidden and imageUrls stays unset.
        if(TextUtils.isEmpty(picString)){
            findViewById(R.id.rv_galary).setVisibility(View.GONE);
            return;
        }
        // Both fields receive the same comma-split entries in order; "a.png,b.png" gives two
        // items.
        imageUrls = info.getDetailUrls().split(",");
        galleryUrls.addAll(Arrays.asList(picString.split(",")));
        galleryAdapter.setNewData(galleryUrls);
    }

    public static void dispatchHandlerMsg(CleanDetailActivity activity, Message msg) {
        activity.doHandlerMsg(msg);
    }

    private void doHandlerMsg(Message msg){
        // Messages can still arrive after finish(); the views are left untouched then.
        if(isFinishing()){
            return;
        }
        // Any code other than 0, 1 or 2 is ignored.
        switch (msg.what){
            case 0:
                loadingView.hide();
                findViewById(R.id.entry_detail_scrollview).setVisibility(View.VISIBLE);
                updateViews((AppDetailInfo)msg.obj);
                break;
            case 1:
                loadingView.showNoNetView();
                loadingView.reloading(CleanDetailActivity.this);
                break;
            case 2:
                loadingView.showNoNetView();
                loadingView.reloading(CleanDetailActivity.this);
                break;
        }
    }


    /**
     * Sets what, arg1 and an optional obj, then queues the Message on handler, so doHandlerMsg
     * runs on the looper the handler was built on rather than on the caller's thread.
     */
    public void sengHandlerMsg(int msgInt, int arg, Object reqParamData) {
        Message msg = handler.obtainMessage();
        msg.what = msgInt;
        msg.arg1 = arg;
        if(reqParamData != null){
            msg.obj = reqParamData;
        }
        handler.sendMessage(msg);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The error-page refresh rebuilds the views and the gallery adapter before reloading, the
        // same sequence as the first start.
        if(id == R.id.bt_connect_error_refresh){
            initViews();
            initGallery();
            loadData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        onPressBack();
    }

    /**
     * 返回处理
     */
    public void onPressBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to onPressBack, so super never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onPressBack();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 解除EventBus
     */
    @Override
    public void onDestroy() {
        // Unregistering first stops DownloadTaskInfo events from reaching a page that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if(loadingView != null){
            loadingView.hide();
        }
    }

    /**
     * 刷新下载按钮状态
     */
    public void refreshDownloadButton(String packageName) {
    	// Ignores updates for other packages. appInfo must already be set, because its package
    	// name is read first.
    	if(TextUtils.isEmpty(appInfo.getPackName())||!appInfo.getPackName().equals(packageName)){
        	return;
        }
		// The state is recomputed on every call from the task, the package name and the version
		// code, then sets both the label and the background.
		downloadState = AppUtil.getSate(CleanDetailActivity.this,downloadTask, appInfo.getPackName(), appInfo.getVerCode());
		switch(downloadState){
		case WAITING:
			bottomButton.setText(R.string.clean_waiting);
			bottomButton.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
			break;
		case LOADING:
			// Shows progress as a whole percent: progress 512 of length 2048 gives 512*100/2048 =
			// "25%". Multiplying by 100L keeps the product in long, and a length of 0 or less
			// shows "0%" instead of dividing.
			if(downloadTask.getFileLength() > 0){
				bottomButton.setText(downloadTask.getProgress()* 100L / downloadTask.getFileLength()+"%");
			}else{
				bottomButton.setText("0%");
			}
			bottomButton.setBackgroundResource(R.drawable.gray_rounded_rectangle_bg);
			break;
		case FAILURE:
			bottomButton.setText(R.string.clean_retry);
			bottomButton.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
			break;
		case CANCEL:
			bottomButton.setText(R.string.clean_resume);
			bottomButton.setBackgroundResource(R.drawable.btn_yellow_bg);
			break;
		case SUCCESS:
			bottomButton.setText(R.string.clean_finish_install);
			bottomButton.setBackgroundResource(R.drawable.btn_yellow_bg);
			break;
		case NOEXIST:
			bottomButton.setText(R.string.clean_finish_download);
			bottomButton.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
			break;
		case NEEDUPDATE:
			bottomButton.setText(R.string.clean_update);
			bottomButton.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
			break;
		case INSTALLED:
			bottomButton.setText(R.string.clean_finish_open);
			bottomButton.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
			break;
		default:
			break;
		
		}
    }


    /**
     * While the activity is registered, EventBus delivers each posted DownloadTaskInfo here on the
     * main thread. Only events for the package on show replace downloadTask; events for other
     * packages, or with no package name, are dropped.
     */
    public void onEventMainThread(DownloadTaskInfo info) {
        if(TextUtils.isEmpty(info.getPackName())){
            return;
        }
        if(appInfo.getPackName().equals(info.getPackName())){
            this.downloadTask = info;
        }else{
            return;
        }
        try {
            // Any exception from the refresh is discarded, so an event cannot close the page.
            refreshDownloadButton(info.getPackageName());
        } catch (Exception e) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // downloadTask is null until the data is bound, so the first call can throw; the catch
            // leaves the button unchanged. On later resumes this picks up progress made while the
            // page was hidden.
            refreshDownloadButton(downloadTask.getPackageName());
        } catch (Exception e) {
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the picture viewer at the tapped position with the full imageUrls array.
        Intent intent = new Intent(this,ShowPicsActivity.class);
        intent.putExtra("urls", imageUrls);
        intent.putExtra("index", position);
        CleanDetailActivity.this.startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
