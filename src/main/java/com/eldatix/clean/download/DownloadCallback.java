/*
 * Tracks one download task through xUtils request callbacks. Each lifecycle callback sets the
 * state of its DownloadTaskInfo, saves it through downloadManager.updateDownloadInfo, posts the
 * task on the default EventBus and, from most callbacks, refreshes the downloading and failure
 * notifications from DownloadManager.getInstance() counts. setDownloadManager must be called
 * before the request starts, and setCancelable links the request so that cancel() can stop it.
 * onSuccess checks the file and its MD5 before marking success and installing it. onSuccess,
 * onError and onCancelled lock on the class object, so these updates from different tasks never
 * interleave.
 */
package com.eldatix.clean.download;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;

import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.Md5Utils;
import app.util.PushNotifyUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.xutils.common.Callback;

public class DownloadCallback implements Callback.CommonCallback<File>,Callback.ProgressCallback<File>,Callback.Cancelable{
	   /**
     * @Fields TAG :log标签
     */
    public String TAG = "DownloadCallback";
	/**
     * @Fields downloadTaskInfo :下载对象
     */
    public DownloadTaskInfo downloadTaskInfo;
    /**
     * @Fields downloadManager :下载管理对象
     */
    public DownloadManager downloadManager;
	   
	/**
	 * Filled in through setCancelable; while it is null, cancel() only sets the flag.
	 */
	public Callback.Cancelable cancelable;
	 //下载任务是否被停止
	public boolean cancelled=false;
	//md5校验
    private boolean verifyMd5(File result) {
        // The log lines below print the local and server MD5 values so that a mismatch can be
        // traced.
        try {
            File downloadFile = new File(downloadTaskInfo.getFileSavePath());
            LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---verifyMd5  " + "本地文件" + downloadTaskInfo.getApkName() + "MD5:" + Md5Utils.getFileMD5String(downloadFile));
            if(downloadTaskInfo.getMd5()!=null){
            	  LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---verifyMd5  " + downloadTaskInfo.getApkName() + "MD5:" + downloadTaskInfo.getMd5());
            }else{
           	 LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---verifyMd5  " + "后台返回"+downloadTaskInfo.getApkName() + "MD5值为空");
            }         
            // Passes only when the saved file exists, AppUtil.checkApk accepts it, and the task's
            // MD5 is null, the local MD5 cannot be computed, or the two match ignoring case, so a
            // server value ABC and a local abc pass.
            if (downloadFile.exists() && AppUtil.checkApk(CleanAppApplication.getInstance(), downloadTaskInfo.getFileSavePath())
            		&& (downloadTaskInfo.getMd5()==null || Md5Utils.getFileMD5String(downloadFile)==null || Md5Utils.getFileMD5String(downloadFile).equalsIgnoreCase(downloadTaskInfo.getMd5()))) {
                    LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---verifyMd5  " + "未经过MD5校验或者MD5校验通过");
                    return true;
            }else{
           	 LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---verifyMd5  " + "下载成功后校验失败:"+downloadTaskInfo.getApkName());
               //删除任务后，如果未重新下载过此任务，则重新加入队列 
               downloadManager.removeDownload(downloadTaskInfo);
                // A failed check always removes the task. It is re-queued only while
                // reDownloadCount is 0, which is then raised to 1, so a second failure for the
                // same task just removes it.
                if (downloadTaskInfo.getReDownloadCount() < 1) {
                    downloadTaskInfo.setReDownloadCount(downloadTaskInfo.getReDownloadCount() + 1);
                    downloadManager.addAfreshDownloadTask(downloadTaskInfo);
                }            
            }

        } catch (Exception e) {
            LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---verifyMd5  " + "MD5校验出现异常");
            // Exceptions are reported through onError, which marks the task FAILURE, and the
            // method then returns false. Called from inside onSuccess's lock, this works because
            // Java monitors are reentrant.
            onError(e, false);
        }
        return false;
    }
	@Override
	public boolean isCancelled() {
		return cancelled;
	}
	@Override
	public void cancel() {
        LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---cancel  ");
		// The flag is set before forwarding, so isCancelled already reads true while the request
		// stops.
		cancelled=true;
		if(cancelable!=null){
			cancelable.cancel();
		}
	}
	@Override
	public void onWaiting() {
        LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onWaiting  ");
		try{
			// If downloadManager is unset, the exception is caught and logged; the state has
			// changed in memory but is neither saved nor posted.
			downloadTaskInfo.setState(DownloadState.WAITING);
			downloadManager.updateDownloadInfo(downloadTaskInfo);
			EventBus.getDefault().post(downloadTaskInfo);
		}catch(Exception ex){
			  LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onWaiting  "+ex.toString());
		}
	
	}
	@Override
	public void onStarted() {
        LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onStarted  ");
		try{
			downloadTaskInfo.setState(DownloadState.STARTED);
			downloadManager.updateDownloadInfo(downloadTaskInfo);
			EventBus.getDefault().post(downloadTaskInfo);
		}catch(Exception ex){
			  LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onStarted  "+ex.toString());
		}
	
	}
	@Override
	public void onLoading(long count, long current, boolean isDownloading) {
        LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onLoading  "+isDownloading);
		// Calls with isDownloading false are ignored, so only download progress changes the task.
		if(isDownloading){//下载过程
			try{
				downloadTaskInfo.setState(DownloadState.LOADING);
				// Rate is the bytes received since the last stored progress, so it must be read
				// before setProgress overwrites that value. Progress 2000 and current 5000 give
				// 3000, and a current at or below the stored value, as after a restart, gives 0.
				int rate=(int) (current-downloadTaskInfo.getProgress());
				if(rate<=0){
					downloadTaskInfo.setRate(0);
				}else{
					downloadTaskInfo.setRate(rate);
				}
				downloadTaskInfo.setFileLength(count);
		        LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onLoading  download-->apkName:" + downloadTaskInfo.getApkName()+",总大小:"+count+",当前已下载"+current);	
				downloadTaskInfo.setProgress((int) current);	
				downloadManager.updateDownloadInfo(downloadTaskInfo);
				EventBus.getDefault().post(downloadTaskInfo);
				 // With no task downloading, cancelNotify is called with 9001; otherwise the
				 // downloading notification is reposted with the live count. onSuccess, onError
				 // and onCancelled repeat this refresh.
				 int downloadingTaskCount = DownloadManager.getInstance().getDownloadingTaskCount();
				 if (downloadingTaskCount == 0) {
					 PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), 9001);
	                } else {
	                    PushNotifyUtil.notifyDownloadEvent(CleanAppApplication.getInstance(), null, DownloadManager.getInstance().getDownloadingTaskCount());
	                }	
	
			}catch(Exception ex){
				  LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onLoading  "+ex.toString());
			}
			
		}
	
	}
	
	@Override
	public void onSuccess(File result) {   
        LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onSuccess  ");
		synchronized (DownloadCallback.class) {
			try{
	            // When verification fails nothing more happens here: the task is not marked
	            // SUCCESS or installed, and verifyMd5 has already removed or re-queued it.
	            if (verifyMd5(result)) {
	                LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onSuccess  " + downloadTaskInfo.getApkName() + "MD5校验后安装...");
	                // The state is saved and posted before installApk, so listeners see SUCCESS
	                // even if installation throws into the catch below.
	                downloadTaskInfo.setState(DownloadState.SUCCESS);
	                downloadManager.updateDownloadInfo(downloadTaskInfo);
	                HttpClientController.statisticsRequest(downloadTaskInfo, "1");
	                EventBus.getDefault().post(downloadTaskInfo);
	                AppUtil.installApk(CleanAppApplication.getInstance(), downloadTaskInfo);
	                PushNotifyUtil.notifyDownloadDoneEvent(CleanAppApplication.getInstance(), downloadTaskInfo);
	                int downloadingTaskCount = DownloadManager.getInstance().getDownloadingTaskCount();
	                if (downloadingTaskCount == 0) {
	                	 PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), 9001);
		                } else {
		                    PushNotifyUtil.notifyDownloadEvent(CleanAppApplication.getInstance(), null, DownloadManager.getInstance().getDownloadingTaskCount());
		                }	
	                
	                
	                // The failure notification is handled the same way: cancelNotify with 9002
	                // when no failed tasks remain, otherwise a refresh with the fail count.
	                if (DownloadManager.getInstance().getDownloadFailTaskCount() == 0) {
	                	 PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), 9002);
				               } else {
				                PushNotifyUtil.notifyFailDownloadEvent(CleanAppApplication.getInstance(), DownloadManager.getInstance().getDownloadFailTaskCount());
				            }		    
	            }		
			}catch(Exception ex){
				  LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onSuccess  "+ex.toString());		
			}		
		}
	}
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// ex may be null; it is only logged when present, and the state still changes to FAILURE.
		if(ex!=null){
			  LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onError  "+ex.toString()+"   "+ex.toString().length());		
		}
		synchronized (DownloadCallback.class) {
			try{
				downloadTaskInfo.setState(DownloadState.FAILURE);
				downloadManager.updateDownloadInfo(downloadTaskInfo);
				EventBus.getDefault().post(downloadTaskInfo);
				 int downloadingTaskCount = DownloadManager.getInstance().getDownloadingTaskCount();
				 if (downloadingTaskCount == 0) {
                	 PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), 9001);
	                } else {
	                    PushNotifyUtil.notifyDownloadEvent(CleanAppApplication.getInstance(), null, DownloadManager.getInstance().getDownloadingTaskCount());
	                }	 
	                
		
	            if (DownloadManager.getInstance().getDownloadFailTaskCount() == 0) {
	            	 PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), 9002);
		               } else {
		                PushNotifyUtil.notifyFailDownloadEvent(CleanAppApplication.getInstance(), DownloadManager.getInstance().getDownloadFailTaskCount());
		            }		
			}catch(Exception exx){
				  LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onError  "+exx.toString());		
			}
		}
	}
	@Override
	public void onCancelled(CancelledException cex) {
        LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onCancelled  ");
		synchronized (DownloadCallback.class) {
			try{
				// The state ends as CANCEL, which is the value saved and posted.
				downloadTaskInfo.setState(DownloadState.STOPPED);	
				downloadTaskInfo.setState(DownloadState.CANCEL);	
				downloadManager.updateDownloadInfo(downloadTaskInfo);
				EventBus.getDefault().post(downloadTaskInfo);
				   int downloadingTaskCount = DownloadManager.getInstance().getDownloadingTaskCount();
	                if (downloadingTaskCount == 0) {
	                	 PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), 9001);
		                } else {
		                    PushNotifyUtil.notifyDownloadEvent(CleanAppApplication.getInstance(), null, DownloadManager.getInstance().getDownloadingTaskCount());
		                }	
	                if (DownloadManager.getInstance().getDownloadFailTaskCount() == 0) {
	                	 PushNotifyUtil.cancelNotify(CleanAppApplication.getInstance(), 9002);
				               } else {
				                PushNotifyUtil.notifyFailDownloadEvent(CleanAppApplication.getInstance(), DownloadManager.getInstance().getDownloadFailTaskCount());
				            }		

			}catch(Exception ex){
				  LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onCancelled  "+ex.toString());		
			}	
		}
	}

	@Override
	public void onFinished() {
        LogUtil2.i(LogUtil2.isDebug, "download", "DownloadCallback---onFinished  ");
        // Cleared at the end of every request, whatever its outcome, so isCancelled reads false
        // once the request is over.
        cancelled=false;
	}


	/**
	 * Must be set before any callback fires, because every callback uses downloadManager without a
	 * null check.
	 */
	public void setDownloadManager(DownloadManager downloadManager){
		this.downloadManager=downloadManager;
	}
	public void setCancelable(Cancelable cancelable) {
		this.cancelable = cancelable;
	}
	/**
	 * Only the task is set here; downloadManager and cancelable come from their setters.
	 */
	public DownloadCallback(DownloadTaskInfo downloadTaskInfo) {
		this.downloadTaskInfo = downloadTaskInfo;
	}
	
	


}
