/*
 * Shows a push message as a full-width overlay window across the top of the screen and acts on
 * taps on it. The constructor sets up the window parameters and starts a background loop. Once a
 * second, that loop checks the package of the top task. When that package is in the launcher list,
 * it posts message 1 to mHandler to show the view; otherwise it posts message 0 to hide it. show()
 * inflates one of two layouts for the last message in the list and adds it to the window. close()
 * removes the view and sets isClose, which ends the loop. A tap on the body runs doClick, which
 * opens a detail page, opens a web URL or starts an app download, depending on the content type.
 */
package com.eldatix.clean.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.PushMessageInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.toutiao.R;

import app.permission.PermissionUtils;
import app.util.AppUtil;
import app.util.FloatPermissionHelper;
import app.util.ImageHelper;
import app.util.LogUtil2;
import app.util.StringUtils;
import app.util.TaskExecutor;
import app.web.navigation.WebActionHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.io.File;
import java.util.List;

public class SelfPushView implements View.OnClickListener{
	public Context mContext;
	/**
	 * Package names treated as the home screen, filled by the list constructor from
	 * AppUtil.getLauncherList(); the overlay is only kept visible while one of them is in front.
	 */
	public List<String> mLauncherList;
	public List<PushMessageInfo> mInfo;
	/**
	 * Set by close() and cleared by show(); the polling loop reads it under the instance lock and
	 * exits when it is true.
	 */
	public boolean isClose;
	/**
	 * Whether the overlay should currently be visible; the loop compares it with the foreground
	 * check so it posts a message only when the state has to change.
	 */
	public boolean ismFloatViewShow;
	/**
	 * True while the polling loop is running; show() starts a new loop only when this is false.
	 */
	private boolean mListening;
	public WindowManager wm;
	public WindowManager.LayoutParams mParams;
	public View mFloatView;

	public ImageView mIv_notify_big_pic;

	public ImageView mIv_notify_close;
	public PushMessageInfo mMessageInfo;

	/**
	 * Sets only the context and leaves mInfo null, so show() returns at once on an instance built
	 * this way.
	 */
	public SelfPushView() {
		mContext = CleanAppApplication.getInstance();
	}

	public SelfPushView(List<PushMessageInfo> info) {
		LogUtil2.d(LogUtil2.TAG,LogUtil2.SUB_TAG,"SelfPushView SelfPushView: 111");
		this.mInfo = info;
		mContext = CleanAppApplication.getInstance();
		ismFloatViewShow =false;
		isClose =false;
		// 取得WindowManager.
		wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// 设置LayoutParams的属性
		mParams = new WindowManager.LayoutParams();
		// Top gravity with match-parent width and wrap-content height gives a banner spanning the
		// top edge.
		mParams.gravity = Gravity.TOP;
		mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// FLAG_NOT_FOCUSABLE leaves key input with the window underneath, and the screen stays on
		// while the overlay is attached.
		mParams.flags= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		mParams.format = PixelFormat.TRANSLUCENT;
		FloatPermissionHelper permissionHelper =new FloatPermissionHelper();
		permissionHelper.setParams(mParams);
		// Polling starts here, so visibility tracking runs from construction, before show() adds
		// any view.
		startScreenListener();
		mLauncherList = AppUtil.getLauncherList();
	}

	/**
	 * Picks TYPE_PHONE on API 18 and below, on API 25 and above, or when
	 * AppUtil.getAppOps(mContext) returns true; every other case gets TYPE_TOAST.
	 */
	private void setParams(final WindowManager.LayoutParams layoutParams){

		if (Build.VERSION.SDK_INT <= 18) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}else if(Build.VERSION.SDK_INT >= 25){
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}else if(AppUtil.getAppOps(mContext)) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		}
	}


	private void startScreenListener() {
		LogUtil2.d(LogUtil2.TAG,LogUtil2.SUB_TAG,"SelfPushView startScreenListener: ");
		mListening = true;

		TaskExecutor.executeNormalTask("-SelfPushView-startScreenListener-211--",new Runnable() {

			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(1000);
						//退出程序
						synchronized (SelfPushView.this) {
							if (isClose ){
								mListening = false;
								break;
							}
						}
						ActivityManager mActivityManager = CleanAppApplication.getAm();
						List<ActivityManager.RunningTaskInfo> rti = mActivityManager
								.getRunningTasks(1);
						// getRunningTasks(1) returns the most recent task, so this is the package
						// of the activity currently in front.
						String launcherName = rti.get(0).topActivity.getPackageName();

						if(mLauncherList.contains(launcherName)){
						    //前台
							if(!ismFloatViewShow){
								mHandler.sendEmptyMessage(1);
							}

						}else{
						    //后台
							if(ismFloatViewShow){
								mHandler.sendEmptyMessage(0);
							}

						}

					} catch (Exception e) {
						// Any exception, including an empty task list at rti.get(0), is only
						// logged, and the loop carries on with the next one-second pass.
						LogUtil2.d(LogUtil2.TAG,LogUtil2.SUB_TAG,"SelfPushView run:  e "+e.toString());
					}
				}
			}
		});
	}

	/**
	 * Runs on the looper of the thread that constructs the object. Message 0 hides the overlay, 1
	 * shows it, and 2 reveals the close button of the image layout.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				ismFloatViewShow =false;
				if(mFloatView!=null){
						mFloatView.setVisibility(View.GONE);
				}
				break;
			case 1:
				ismFloatViewShow =true;
				if(mFloatView!=null){
					mFloatView.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				// mIv_notify_close is assigned only in the notice-image branch of show(), which is
				// the only branch that posts message 2.
				mIv_notify_close.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

	};



	/**
	 * Can be called when nothing is shown. removeView runs only for an attached view, and clearing
	 * mFloatView makes the next show() inflate a fresh layout.
	 */
	public void close(){
		ismFloatViewShow =false;
		LogUtil2.d(LogUtil2.TAG,LogUtil2.SUB_TAG,"SelfPushView close: ");
		isClose =true;
		if (mFloatView != null) {
			if (mFloatView.getParent() != null) {
				wm.removeView(mFloatView);
			}
			mFloatView = null;
		}
	}

	/**
	 * Type 0 opens CleanDetailActivity, type 1 passes the URL to WebActionHandler, and type 2
	 * installs or launches an app. Type 3 and other values do nothing. For types 0 and 1, a URL
	 * that is empty or the literal text "null" also does nothing.
	 */
	public void doClick(PushMessageInfo messageInfo){
		if(messageInfo == null){
			return;
		}
		if (messageInfo.getContentType() == 0) {
			Intent intent = new Intent(mContext, CleanDetailActivity.class);
			if (!TextUtils.isEmpty(messageInfo.getDetailUrl())&& !messageInfo.getDetailUrl().equals("null")) {
				intent.putExtra("detailUrl", messageInfo.getDetailUrl());
				intent.putExtra("source",messageInfo.getSource());
				intent.putExtra("title",messageInfo.getTitle());
				intent.putExtra("classCode",messageInfo.getClassCode());
				intent.putExtra("pkgName", messageInfo.getPackName());
				intent.putExtra("notifyid", messageInfo.getId());
				intent.putExtra("backUrl", messageInfo.getBackUrl());
				intent.putExtra("notification_flag", true);
				// mContext is the application context, and starting an activity from a
				// non-activity context requires FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);

			}

		} else if (messageInfo.getContentType() == 1) {
			Intent intent = new Intent();
			if (!TextUtils.isEmpty(messageInfo.getUrl())&& !messageInfo.getUrl().equals("null")) {
				intent.putExtra("webView",messageInfo.getUrl());
				intent.putExtra("source",messageInfo.getSource());
				intent.putExtra("title",messageInfo.getTitle());
				intent.putExtra("classCode",messageInfo.getClassCode());

				intent.putExtra("pkgName", messageInfo.getPackName());
				intent.putExtra("notifyid", messageInfo.getId());
				intent.putExtra("backUrl", messageInfo.getBackUrl());
				intent.putExtra("notification_flag", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				WebActionHandler.getInstance().openUrl(mContext,intent);
			}

		} else if (messageInfo.getContentType() == 2) {
			startDownload(messageInfo.getDownUrl(), messageInfo.getApkName(),messageInfo.getPackName(), messageInfo.getIconUrl(), messageInfo.getVerName(),messageInfo.getVerCode(),messageInfo.getClassCode(),messageInfo.getSource());
		} else if (messageInfo.getContentType() == 3) {
		}
	}



	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.iv_notify_close:
            case R.id.iv_float_close:
				close();
			break;
			case R.id.rl_clean_float:
				doClick(mMessageInfo);
				close();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	public void show(){
		if(mInfo==null||mInfo.size()==0){
			return;
		}
		LogUtil2.d(LogUtil2.TAG,LogUtil2.SUB_TAG,"SelfPushView show: ");
		// Removing any earlier overlay first keeps at most one view attached through this
		// instance.
		close();
		synchronized (this) {
			isClose =false;
			if (!mListening) {
				startScreenListener();
			}
		}
		// The newest message is taken as the last entry; for a list of three, index 2 is shown.
		mMessageInfo =mInfo.get(mInfo.size()-1);
		if(mMessageInfo!=null){
			// A null notice image selects the text layout with icon, title and description; any
			// non-null value selects the big-picture layout.
			if(mMessageInfo.getNoticeImg()==null){
				if (mFloatView == null)
				mFloatView = View.inflate(mContext,
						R.layout.clean_float_top, null);
				ImageView closeView = (ImageView) mFloatView
						.findViewById(R.id.iv_float_close);
				RelativeLayout relativeLayout = (RelativeLayout) mFloatView
						.findViewById(R.id.rl_clean_float);
				ImageView floatIcon = (ImageView) mFloatView
						.findViewById(R.id.iv_float_icon);
				relativeLayout.setOnClickListener(this);
				closeView.setOnClickListener(this);
				TextView tvFloatTitle = (TextView) mFloatView
						.findViewById(R.id.tv_float_title);
				TextView tvFloatDesc = (TextView) mFloatView
						.findViewById(R.id.tv_float_desc);
				if(!TextUtils.isEmpty(mMessageInfo.getIcon())){
					ImageHelper.displayImage(floatIcon, mMessageInfo.getIcon(), R.drawable.clean_float_top_icon, mContext);
				}
				if(!TextUtils.isEmpty(mMessageInfo.getTitle())){
					tvFloatTitle.setText(mMessageInfo.getTitle());
				}
				if(!TextUtils.isEmpty(mMessageInfo.getContent())){
					tvFloatDesc.setText(mMessageInfo.getContent());
				}
			}else{
				if(mMessageInfo.getNoticeImg()!=null){
					if(mFloatView==null)
					mFloatView = View.inflate(mContext, R.layout.view_self_push, null);
					mIv_notify_big_pic = (ImageView) mFloatView.findViewById(R.id.iv_notify_big_pic);
					mIv_notify_close = (ImageView) mFloatView.findViewById(R.id.iv_notify_close);
					RelativeLayout rl_clean_float = (RelativeLayout) mFloatView.findViewById(R.id.rl_clean_float);
					rl_clean_float.setOnClickListener(this);
					mIv_notify_close.setOnClickListener(this);
					// With an empty notice image nothing is loaded and message 2 is never posted,
					// so the close button keeps its layout visibility.
					if(!TextUtils.isEmpty(mMessageInfo.getNoticeImg())){
						LogUtil2.d(LogUtil2.TAG,LogUtil2.SUB_TAG,"SelfPushView getNoticeImg: "+mMessageInfo.getNoticeImg());

						Glide.with(mContext).load(mMessageInfo.getNoticeImg()).into(new GlideDrawableImageViewTarget(mIv_notify_big_pic){

							@Override
							public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
								super.onResourceReady(resource, transition);
								// The close button appears 300 ms after the picture has been
								// drawn.
								mHandler.sendEmptyMessageDelayed(2, 300);
							}
						});
					}
				}
			}

		}
		// Reached with no view only when the chosen message entry is null.
		if (mFloatView == null) {
			return;
		}
		wm.addView(mFloatView, mParams);
		mFloatView.setClickable(true);
		// Marking the view shown lets the loop hide it once the launcher leaves the foreground.
		ismFloatViewShow =true;

		}
	
	public void startDownload(String downUrl, String appName,
								  String packname,String iconUrl,String mVerName,String mVerCode,String apkClassCode,String source) {
			// An installed package is launched; otherwise the download path is used with id 0.
			if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(),packname)) {
				AppUtil.startApk(packname);
			} else {
				startDownloadHadPosition(downUrl, appName, packname, iconUrl, mVerName, mVerCode, apkClassCode,source,0);
			}
	}

	/**
	 * For example, "12" gives 12, and a non-numeric value such as "abc" gives 0.
	 */
	private static int parseVerCode(String verCode) {
		try {
			return Integer.parseInt(verCode);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	 public void startDownloadHadPosition(String downUrl, String appName, String packname, String iconUrl, String mVerName, String mVerCode, String apkClassCode, String source,
			long time) {
		 	
		 // Without storage permission it only opens the permission screen; nothing is queued, so
		 // the user has to tap again after granting.
		 if(!PermissionUtils.isGrantedStoragePermission()){
			 CleanPermissionSDK23Activity.startByContext(mContext, PermissionUtils.STORAGE_PERMISSIONS);
		 }else{
	    	// This local task shadows the mInfo field and carries the given time as its id.
	    	DownloadTaskInfo mInfo = new DownloadTaskInfo();
	    	mInfo.setDownUrl(downUrl);
	    	mInfo.setAppName(appName);
	    	mInfo.setPackName(packname);
	    	mInfo.setPackageName(packname);
	        mInfo.setIcon(iconUrl);
	        mInfo.setVerName(mVerName);
	        mInfo.setVerCode(mVerCode);
	        mInfo.setClassCode(apkClassCode);
	        mInfo.setSource(source);
	        mInfo.setId(time);
	        DownloadTaskInfo info;
			if (AppUtil.hasInstalled(CleanAppApplication.getInstance(), packname)) {
		    	HttpClientController.reportThirdAppToSelfBack(CleanAppApplication.reportSource, mInfo.getPackName(), mInfo.getAppName(), mInfo.getVerName(),
		        		mInfo.getVerCode());
				AppUtil.startApk(mInfo);
						} else {
							DownloadState state = null;
							// An existing task for the package takes precedence and replaces the
							// one just built. Failing that, a non-empty version code lets AppUtil
							// derive a state; with neither, state stays null.
							if ((info = DownloadManager.getInstance().getDownloadTask(packname)) !=null) {
								state = info.getState();
								mInfo = info;
							} else if(!TextUtils.isEmpty(mVerCode)){
								state = AppUtil.getSate(mContext,mInfo,packname,TextUtils.isEmpty(mVerCode) ? 0: parseVerCode(mVerCode));
							}
							try{
								// SUCCESS installs the saved file. If a save path is recorded but
								// the file no longer exists, the task is queued again.
								if (state == DownloadState.SUCCESS) {

									if(!StringUtils.isEmpty(mInfo.getFileSavePath())){
										 File file =new File(mInfo.getFileSavePath());
											 if(!file.exists()){
												 mInfo.setState(DownloadState.STARTED);
												 DownloadManager.getInstance().addNewDownload(mInfo);
												}else{
													AppUtil.installApk(CleanAppApplication.getInstance(), mInfo);
												}
									}else{
										AppUtil.installApk(CleanAppApplication.getInstance(), mInfo);
									}
								} else if (state == DownloadState.WAITING) {
									Toast.makeText(mContext, appName + "正在下载中",
											Toast.LENGTH_SHORT).show();
								} else if (state == DownloadState.FAILURE|| state ==DownloadState.CANCEL) {
									DownloadManager.getInstance().resumeDownload(mInfo);
									Toast.makeText(mContext, appName + "正在下载中",
											Toast.LENGTH_SHORT).show();
								} else if (state == DownloadState.INSTALLED) {

								} else if (state == DownloadState.LOADING) {
									Toast.makeText(mContext, appName + "正在下载中",
											Toast.LENGTH_SHORT).show();
								}else if(state ==DownloadState.STARTED){

								} else {
									// A null or unlisted state counts as a new download and is
									// queued.
									Toast.makeText(mContext, "开始下载" + appName,
											Toast.LENGTH_SHORT).show();
									DownloadManager.getInstance().addNewDownload(mInfo);
								}}catch (Exception e){
								e.printStackTrace();
							}

						
					}
		 }
		}
}
