/*
 * Acts as a translucent, title-less trampoline: onCreate reads intent extras, does one action and
 * finishes straight away. The branches are tried in order: a notification click on Wi-Fi sends a
 * statistic and starts a download through SelfPushView, a download-success click builds a
 * DownloadTaskInfo and installs it, and a backToNoScan flag opens the main screen. The first two
 * leave for the storage permission screen without finishing if that permission is missing. onPause
 * and onResume only pair Umeng session and page tracking.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.view.SelfPushView;

import app.stats.UmengAgent;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.NetworkUtils;
import app.permission.PermissionUtils;

public class CleanNotifyDownLoadActivity extends Activity{
	public String downUrl=null;
	public String apkName =null;
	public String packName = null;
	public String iconUrl =null;
	public String verName =null;
	public String verCode =null;
	public String classCode =null;

	public String filePath = null;
	public String source = null;
	public String title = null;
	public double fileSize = 0D;
	public long downloadId = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Translucent_NoTitleBar); 
		// notification_flag is acted on only on Wi-Fi; without Wi-Fi the remaining flags are
		// checked, and if none match the activity simply finishes.
		if(NetworkUtils.isWifi() && getIntent().getBooleanExtra("notification_flag", false)){
			
			// The early return skips the finish() call at the end, so this activity stays open
			// behind the permission screen.
			if (!PermissionUtils.isGrantedStoragePermission()) {
				CleanPermissionSDK23Activity.startByContext(this, PermissionUtils.STORAGE_PERMISSIONS);
				return;
			}
			
			downUrl = getIntent().getStringExtra("downUrl");
			apkName = getIntent().getStringExtra("apkName");
			packName = getIntent().getStringExtra("packName");
			iconUrl = getIntent().getStringExtra("iconUrl");
			verName = getIntent().getStringExtra("verName");
			verCode = getIntent().getStringExtra("verCode");
			classCode = getIntent().getStringExtra("classCode");
			source = getIntent().getStringExtra("source");
			fileSize = getIntent().getDoubleExtra("size",0);
			title = getIntent().getStringExtra("title");
			
			if(getIntent().getBooleanExtra("notification_flag", false)){
				// Without a package name, the title is sent in the package field of the statistic
				// (type 3).
				if(TextUtils.isEmpty(packName)){
					HttpClientController.sendStatistics(null, title, title, classCode, 3, source, 0);
				}else{
					HttpClientController.sendStatistics(null, title, packName, classCode, 3, source, 0);
				}
			}

			new SelfPushView().startDownload(downUrl, apkName, packName, iconUrl, verName, verCode, classCode,source);
			
		}else if(getIntent().getBooleanExtra("notify_downsuccess", false)){
			
			if (!PermissionUtils.isGrantedStoragePermission()) {
				CleanPermissionSDK23Activity.startByContext(this, PermissionUtils.STORAGE_PERMISSIONS);
				return;
			}
			

			apkName = getIntent().getStringExtra("apkName");
			packName = getIntent().getStringExtra("packName");
			iconUrl = getIntent().getStringExtra("iconUrl");
			verName = getIntent().getStringExtra("verName");
			verCode = getIntent().getStringExtra("verCode");
			classCode = getIntent().getStringExtra("classCode");
			filePath = getIntent().getStringExtra("filePath");
			source = getIntent().getStringExtra("source");
			fileSize = getIntent().getDoubleExtra("size",0);
			downloadId = getIntent().getLongExtra("id", 0);

			// Both name setters get apkName and both package setters get packName; the saved file
			// path and download id come from the notification's extras.
			DownloadTaskInfo taskInfo = new DownloadTaskInfo();
			taskInfo.setDownUrl(downUrl);
			taskInfo.setApkName(apkName);
			taskInfo.setFileName(apkName);
			taskInfo.setPackName(packName);
			taskInfo.setPackageName(packName);
			taskInfo.setIconUrl(iconUrl);
			taskInfo.setVerName(verName);
			taskInfo.setVerCode(verCode);
			taskInfo.setClassCode(classCode);
			taskInfo.setSource(source);
			taskInfo.setFileSavePath(filePath);
			taskInfo.setSize(fileSize);
			taskInfo.setId(downloadId);
			
			AppUtil.installApk(this, taskInfo);
		}else if(getIntent().getBooleanExtra(CleanConfigKeys.backToNoScan, false)){
				Intent intent =  new Intent(this, FragmentViewPagerMainActivity.class);
				startActivity(intent);

		}
		// Every branch that does not return early ends here, so the activity never stays visible.
		finish();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the onResume calls below, so Umeng records a session and a page under this
		// class's simple name.
		UmengAgent.onPause(this);
		UmengAgent.onPageEnd(CleanNotifyDownLoadActivity.class.getSimpleName());

	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		UmengAgent.onResume(this);
		UmengAgent.onPageStart(CleanNotifyDownLoadActivity.class.getSimpleName());

	}
}
