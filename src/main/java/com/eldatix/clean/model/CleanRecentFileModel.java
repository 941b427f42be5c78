/*
 * Finds recent files on the device and delivers them either to a RecentFileView listener or to a
 * Handler. scanAllRecentFileInfo starts separate tasks for APK, audio, video, photo and document
 * scans, and each task reports through iRecentFileCallBack only when that field is non-null. The
 * three document tasks share docFileList and the isDoc, isPdf and isXls flags. The document
 * callback fires from whichever task sees all three flags set. scanTencentFile walks fixed
 * directory trees into tecentVideoList and tecentFileList and sends the combined result to
 * mHandler as a message with what 32. Which constructor is used decides whether
 * iRecentFileCallBack or mHandler is set; the other stays null.
 */
package com.eldatix.clean.model;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.webkit.MimeTypeMap;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanRecentFileActivity;
import com.eldatix.clean.entity.CleanRecentFileContentInfo;
import com.eldatix.clean.entity.CleanTecentDocumInfo;
import com.eldatix.clean.entity.PhotoUpImageBucket;
import com.eldatix.clean.entity.PhotoUpImageItem;
import app.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import app.file.model.FileItem;
import ad.business.RecentFileView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CleanRecentFileModel {

	/**扫描全部最近文件*/
	public void scanAllRecentFileInfo(){
		// Each scan hands its work to ThreadTaskUtil.executeNormalTask, so the order in which the
		// five callbacks arrive depends on how those tasks are run.
		scanApkInfo();
		scanMusicInfo();
		scanVideoInfo();
		scanPhotoInfo();
		scanDocumentInfo();
	}

	/**扫描apk*/
	private void scanApkInfo(){
		// The outer catch is empty, so any exception in this task ends it without calling
		// callBackApkInfo.
		ThreadTaskUtil.executeNormalTask("-CleanRecentFileModel-scanApkInfo-276--", new Runnable() {
			@Override
			public void run() {
				try {
					// The MIME type comes from the platform's extension map, so the first query
					// matches whatever type the device has registered for .apk.
					String apkExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk");
					ContentResolver cr = CleanAppApplication.getInstance().getContentResolver();
					// 获取手机全部APK并放入列表
					String[] projection = { "_data", "_size", MediaStore.Files.FileColumns.DATE_MODIFIED};

					String selectionMimeType = MediaStore.Files.FileColumns.MIME_TYPE + "= ?";
					String[] selectionArgsApk = new String[] { apkExt };

					// The projection order matters: column 0 is read as the path and column 1 as
					// the size below.
					Cursor cursor = cr.query(Uri.parse("content://media/external/file"), projection, selectionMimeType, selectionArgsApk, null);

					List<CleanRecentFileContentInfo> tempInfos = new ArrayList<>();
					if (cursor != null) {
						// 按类型查不到时按文件名再查一次
						if (!cursor.moveToFirst()) {
							cursor.close();
							// The fallback matches ".apk" anywhere in the path, so "/x/a.apk.bak"
							// also matches; the archive parse further down drops rows that are not
							// packages.
							cursor = cr.query(Uri.parse("content://media/external/file"), projection, "_data like ?", new String[] { "%.apk%" }, null);
						}
						if (cursor != null && cursor.moveToFirst()) {
							do {
								String path = cursor.getString(0);
								long length = cursor.getLong(1);
								File file =new File(path);
								// Rows whose file no longer exists or whose size column reads 0
								// are skipped.
								if (file.exists() && length != 0) {
									CleanRecentFileContentInfo temp = new CleanRecentFileContentInfo();
									// DATE_MODIFIED is in seconds and Date needs milliseconds,
									// e.g. 86400 becomes 86400000.
									Long fileTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED))*1000;
									SimpleDateFormat sdf =new SimpleDateFormat("yyyy/MM/dd");
									String time = sdf.format(new Date(fileTime));
									temp.setFileTime(new Date(fileTime));
									temp.setFileSize(length);
									temp.setFileUrl(path);
									temp.setImgUrl(path);
									// Paths are only parsed when they lie under this root or
									// contain "sdcard0" or "sdcard1"; any other row is dropped
									// even if it is a valid package.
									String rootPath = AppUtil.haveSDCard() ? Environment.getExternalStorageDirectory().getAbsolutePath() : CleanAppApplication.getInstance().getFilesDir().getAbsolutePath();
									if (path.contains(rootPath) || path.contains("sdcard0") || path.contains("sdcard1")) {
										try {
										// getPackageArchiveInfo returns null for files it cannot
										// parse as a package, and those rows are not added.
										PackageInfo packageInfo = CleanAppApplication.getPm().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
										if (packageInfo != null) {
											ApplicationInfo applicationInfo = packageInfo.applicationInfo;
											// Pointing both source dirs at the archive lets
											// getApplicationLabel read the label from the
											// uninstalled file itself.
											applicationInfo.sourceDir = path;
											applicationInfo.publicSourceDir = path;
											temp.setTitle(CleanAppApplication.getPm().getApplicationLabel(packageInfo.applicationInfo).toString());
											temp.setVerName("" + packageInfo.versionName);
											temp.setPackageName(packageInfo.packageName);
											temp.setFileType(5L);
											tempInfos.add(temp);
										}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							} while (cursor.moveToNext());
						}
					}
					if (cursor != null) {
						cursor.close();
					}

					// The callback receives the list even when it is empty.
					if (iRecentFileCallBack != null) {
						Logger.i(Logger.TAG, "acan", "CleanRecentFileModel getApkData && tempInfos size : " + tempInfos.size());
						iRecentFileCallBack.callBackApkInfo(tempInfos);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**扫描音乐*/
	private void scanMusicInfo(){
		ThreadTaskUtil.executeNormalTask("-CleanRecentFileModel-scanMusicInfo-359--", new Runnable() {
			@Override
			public void run() {
				// The video scan makes this same loader call; the only difference is the second
				// argument, which is true here and false there.
				ContentResolver contentResolver = mContext.getContentResolver();
				MusicLoader musicLoader = new MusicLoader(0);
				List<MusicLoader.MusicInfo> musics = musicLoader.getMusicOrVideoList(true, true, 0, contentResolver);
				if (iRecentFileCallBack != null) {
					iRecentFileCallBack.callBackMusicInfo(musics);
				}
			}
		});
	}

	/**扫描视频*/
	private void scanVideoInfo(){
		ThreadTaskUtil.executeNormalTask("-CleanRecentFileModel-scanVideoInfo-376--", new Runnable() {
			@Override
			public void run() {
				// sendBroadcast returns without waiting for a media scan to finish, so the query
				// below reads the provider's index as it stands at that moment.
				sendSdcardScanFileBroadcast(mContext);
				ContentResolver contentResolver = mContext.getContentResolver();
				MusicLoader musicLoader = new MusicLoader(0);
				List<MusicLoader.MusicInfo> videos = musicLoader.getMusicOrVideoList(true, false, 0, contentResolver);
				if (iRecentFileCallBack != null) {
					iRecentFileCallBack.callBackVideoInfo(videos);
				}
			}
		});
	}
	private void sendSdcardScanFileBroadcast(Context context) {
		Intent intent;
		// Below API 19 the storage root is sent with ACTION_MEDIA_MOUNTED; from 19 on it is sent
		// with ACTION_MEDIA_SCANNER_SCAN_FILE. Both use the same file URI.
		if (Build.VERSION.SDK_INT < 19) {
			intent= new Intent(Intent.ACTION_MEDIA_MOUNTED);
		} else {
			intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		}
		try {
			intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
			context.sendBroadcast(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**按相册分组的照片*/
	public HashMap<String,PhotoUpImageBucket> bucketList = new HashMap<String, PhotoUpImageBucket>();
	/**扫描照片*/
	private void scanPhotoInfo(){
		ThreadTaskUtil.executeNormalTask("-CleanRecentFileModel-scanPhotoInfo-462--", new Runnable() {
			@Override
			public void run() {
				// The bucket list is rebuilt on this task's thread. Buckets are copied out of a
				// HashMap, so their order in the callback is unspecified.
				List <PhotoUpImageBucket> imagesBucketList = getImagesBucketList();
				Logger.i(Logger.TAG, "acan", "CleanRecentFileModel scanPhotoInfo imagesBucketList :" + imagesBucketList);
				if (iRecentFileCallBack != null) {
					iRecentFileCallBack.callBackPhotoInfo(imagesBucketList);
				}
			}
		});
	}
	/**
	 * Assigned only in buildImagesBucketList, which fetches it again from mContext on each call.
	 */
	public ContentResolver cr;
	/**
	 * If copying throws, the exception is swallowed and the buckets copied so far are returned.
	 */
	private List <PhotoUpImageBucket> getImagesBucketList() {
		Logger.i(Logger.TAG, "acan", "CleanRecentFileModel getImagesBucketList :");
		buildImagesBucketList();
		List <PhotoUpImageBucket> data = new ArrayList <PhotoUpImageBucket>();
		try {
			Iterator iter=bucketList.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				data.add((PhotoUpImageBucket) entry.getValue());
			}
		}catch (Exception e){
		}
		return data;
	}

	/**
	 * Returns false for a missing file and also when the check throws; for example, new File(null)
	 * throws NullPointerException, so a null path counts as absent.
	 */
	private boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Refills bucketList keyed by BUCKET_ID, with one PhotoUpImageBucket per album holding its
	 * count and items. Only images whose file still exists are added.
	 */
	private void buildImagesBucketList() {
		Cursor cur = null;
		try {
			// Clearing first means a failed query leaves the map empty rather than holding the
			// previous scan's buckets.
			bucketList.clear();
			cr = mContext.getContentResolver();
			Logger.i(Logger.TAG, "acan", "CleanRecentFileModel getImagesBucketList 1111:");
			String columns[] = new String[] { Media._ID, Media.BUCKET_ID,
					Media.PICASA_ID, Media.DATA, Media.DISPLAY_NAME, Media.TITLE,
					Media.SIZE, Media.BUCKET_DISPLAY_NAME};
			// 得到一个游标
			Logger.i(Logger.TAG, "acan", "CleanRecentFileModel getImagesBucketList 2222:");
			// Sorting by date_modified ascending puts each bucket's imageList in oldest-first
			// order by the provider's recorded date.
			cur = cr.query(Media.EXTERNAL_CONTENT_URI, columns, null, null, "date_modified");
			Logger.i(Logger.TAG, "acan", "CleanRecentFileModel buildImagesBucketList cur :" + cur);
			if (cur != null && cur.moveToFirst()) {
				// 获取指定列的索引
				int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
				int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);
				int bucketNameIndex = cur.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
				int bucketIdIndex = cur.getColumnIndexOrThrow(Media.BUCKET_ID);
				do {
					String _id = cur.getString(photoIDIndex);
					// Both name and path come from the DATA column, so the image path stored below
					// is the full file path.
					String name = cur.getString(photoPathIndex);
					// Keeps only paths whose file name before the last "." is non-empty once
					// spaces are removed; "/DCIM/ .jpg" is skipped. A file name with no "." is
					// checked whole.
					if (CleanRecentFileActivity.stripExtension(name).replaceAll(" ", "").length() > 0) {

						String path = cur.getString(photoPathIndex);
						// continue inside a do-while jumps to the while condition, so
						// cur.moveToNext() still runs and the loop advances past the skipped row.
						if (null == path) {
							continue;
						}
						File file =new File(path);
						if (!file.exists()) {
							continue;
						}
						String bucketName = cur.getString(bucketNameIndex);
						Logger.i(Logger.TAG, "acan", "CleanRecentFileModel buildImagesBucketList bucketName :" + bucketName);
						String bucketId = cur.getString(bucketIdIndex);
						// The first row of an album creates its bucket and sets the album name
						// from that row. Later rows with the same id only add to it, so three
						// images with bucket id "7" give one bucket with count 3.
						PhotoUpImageBucket bucket = bucketList.get(bucketId);
						if (bucket == null) {
							bucket = new PhotoUpImageBucket();
							bucketList.put(bucketId, bucket);
							bucket.imageList = new ArrayList<PhotoUpImageItem>();
							bucket.bucketName = bucketName;
						}
						bucket.count++;
						PhotoUpImageItem imageItem = new PhotoUpImageItem();
						// Size and date are read from the file on disk, not from the provider's
						// SIZE column.
						imageItem.setSize(file.length());
						imageItem.setDate(new Date(file.lastModified()));
						imageItem.setImageId(_id);
						imageItem.setImagePath(name);
						bucket.imageList.add(imageItem);
					}
				} while (cur.moveToNext());
				// The finally block also closes the cursor when an exception or an empty result
				// skips this line.
				cur.close();
			}
		} catch (Exception e) {
			Logger.i(Logger.TAG, "acan", "CleanRecentFileModel getImagesBucketList Exception:" + e.getMessage());
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}

	/**扫描文档，不做文件夹结构，直接返回数据*/
	public List<FileItem> docFileList = new ArrayList<FileItem>();
	/**
	 * The list and the three flags are reset on the calling thread before the tasks are submitted,
	 * so each task starts from an empty shared state.
	 */
	private void scanDocumentInfo(){
		docFileList.clear();
		isDoc = false;
		isPdf = false;
		isXls = false;
		ThreadTaskUtil.executeNormalTask("-CleanRecentFileModel-scanDocumentInfo-400--", new Runnable() {
			@Override
			public void run() {
				// The query matches the exact MIME type only, so files registered under a
				// different type, such as the separate type for .docx, are not returned.
				final String fileTypeDoc = ("doc").toLowerCase();
				String fileTypeDocMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileTypeDoc);
				addToDocFileList(queryFiles(fileTypeDocMime));
				isDoc = true;
				Logger.i(Logger.TAG, "acan", "CleanRecentFileModel isDoc is the last scan done docType :" + isDoc + " docFileList :" + docFileList.size());
				Logger.i(Logger.TAG, "acan", "CleanRecentFileModel isPdf is the last scan done docType :" + isPdf);
				Logger.i(Logger.TAG, "acan", "CleanRecentFileModel isXls is the last scan done docType :" + isXls);
				// Each task checks all three flags after setting its own, so the callback is meant
				// to come from whichever task finishes last.
				if (isDoc && isPdf && isXls) {
					if (iRecentFileCallBack != null) {
						iRecentFileCallBack.callBackDocumentInfo(docFileList);
					}
				}
			}
		});
		ThreadTaskUtil.executeNormalTask("-CleanRecentFileModel-scanDocumentInfo-416--", new Runnable() {
			@Override
			public void run() {
				final String fileTypePdf = ("pdf").toLowerCase();
				String fileTypePdfMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileTypePdf);
				addToDocFileList(queryFiles(fileTypePdfMime));
				isPdf = true;
				Logger.i(Logger.TAG, "acan", "CleanRecentFileModel isDoc is the last scan done pdfType :" + isDoc + " docFileList :" + docFileList.size());
				Logger.i(Logger.TAG, "acan", "CleanRecentFileModel isPdf is the last scan done pdfType :" + isPdf);
				Logger.i(Logger.TAG, "acan", "CleanRecentFileModel isXls is the last scan done pdfType :" + isXls);
				if (isDoc && isPdf && isXls) {
					if (iRecentFileCallBack != null) {
						iRecentFileCallBack.callBackDocumentInfo(docFileList);
					}
				}
			}
		});
		ThreadTaskUtil.executeNormalTask("-CleanRecentFileModel-scanDocumentInfo-432--", new Runnable() {
			@Override
			public void run() {
				final String fileTypeXls = ("xls").toLowerCase();
				String fileTypeXlsMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileTypeXls);
				addToDocFileList(queryFiles(fileTypeXlsMime));
				isXls = true;
				Logger.i(Logger.TAG, "acan", "CleanRecentFileModel isDoc is the last scan done xlsType :" + isDoc + " docFileList :" + docFileList.size());
				Logger.i(Logger.TAG, "acan", "CleanRecentFileModel isPdf is the last scan done xlsType :" + isPdf);
				Logger.i(Logger.TAG, "acan", "CleanRecentFileModel isXls is the last scan done xlsType :" + isXls);
				if (isDoc && isPdf && isXls) {
					if (iRecentFileCallBack != null) {
						iRecentFileCallBack.callBackDocumentInfo(docFileList);
					}
				}
			}
		});
	}
	/**
	 * Each flag is set to true by its document task once that task's results are in docFileList.
	 */
	public boolean isDoc = false;
	public boolean isPdf = false;
	public boolean isXls = false;

	// The doc, pdf and xls scans run on separate threads and add to the same list.
	private void addToDocFileList(List<FileItem> items) {
		synchronized (docFileList) {
			docFileList.addAll(items);
		}
	}

	/**
	 * Returns one FileItem for each external-storage row whose MIME type equals searchType and
	 * whose file exists with a size above 0. A failing query is printed and gives an empty list.
	 */
	private List<FileItem> queryFiles(String searchType) {
		List<FileItem> apkInfoList = new ArrayList<FileItem>();
		String[] projection = new String[] { MediaStore.Files.FileColumns._ID,MediaStore.MediaColumns.DATA,
				MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE ,
				MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED };
		final String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";
		String[] selectionArgs = new String[] { searchType };
		Uri filesUri = MediaStore.Files.getContentUri("external");
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(filesUri, projection, selection, selectionArgs, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
		if (cursor != null && cursor.moveToFirst()) {
			//获取id
			int idColum = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
			//获取路径
			int dataColum = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
			//获取文件名
			int nameColum = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
			//获取大小，单位为byte
			int sizeColum = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
			int timeColum = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
			do {
				FileItem recentFileInfo = new FileItem();
				String id = cursor.getString(idColum);
				String path = cursor.getString(dataColum);
				// Read as a number, as in the APK scan: a null size reads as 0, so the row is left
				// out below.
				long size = cursor.getLong(sizeColum);
				String name = cursor.getString(nameColum);
				// Converts seconds to milliseconds, as in the APK scan.
				Long time = cursor.getLong(timeColum)*1000;

				recentFileInfo.setFileId(id);
				recentFileInfo.setFilePath(path);
				recentFileInfo.setFileSize(size);
				recentFileInfo.setFileTitle(name);
				recentFileInfo.setDate(time);

				// A null path fails fileIsExists, so such rows are dropped along with missing and
				// empty files.
				if (fileIsExists(path)) {
					if (recentFileInfo.getFileSize() > 0) {
						apkInfoList.add(recentFileInfo);
					}
				}

			} while (cursor.moveToNext());
		}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		Logger.i(Logger.TAG, "acan", "CleanRecentFileModel  queryFiles(String searchType) :" + searchType);
		Logger.i(Logger.TAG, "acan", "CleanRecentFileModel queryFiles apkInfoList :" + apkInfoList.size());
		return apkInfoList;
	}

	/**腾讯扫描结果*/
	public List<CleanRecentFileContentInfo> tecentVideoList = new ArrayList<CleanRecentFileContentInfo>();
	public List<CleanRecentFileContentInfo> tecentFileList = new ArrayList<CleanRecentFileContentInfo>();
	public CleanTecentDocumInfo cleanTecentDocumInfo = new CleanTecentDocumInfo();
	public boolean isWxDone = false;
	public boolean isQQDone = false;


	/**
	 * Filled by getWxDeepSize with the names of the 32-character entries it finds, and cleared at
	 * the start of each run.
	 */
	public List<String> replaceNameList;
	/**
	 * Scans three relative paths under external storage with source 30. Only runs when the
	 * MicroMsg directory exists, since the placeholder names come from its listing.
	 */
	private void getWxDeepSize() {
		File file = new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg");
		if (file.exists()) {

			List<String> fileList = new ArrayList<String>();
			fileList.add("/Android/data/com.tencent.mm/files/VideoCache");
			fileList.add("/Tencent/MicroMsg/ssssss/video");
			fileList.add("/Tencent/MicroMsg/Download");


			if (replaceNameList == null) {
				replaceNameList = new ArrayList<String>();
			} else {
				replaceNameList.clear();
			}
		File[] listFile = file.listFiles();
		if (listFile != null) {
			for (int j = 0; j < listFile.length; j++) {
				// Only entries whose names are exactly 32 characters long are used to fill the
				// "ssssss" placeholder.
				if (listFile[j].getName().length() == 32) {
					replaceNameList.add(listFile[j].getName());
				}
			}

			// For example, with [A, B/ssssss/video, C] and names n1 and n2, B(n1) and B(n2) are
			// appended and the template is removed. i-- then revisits the index that now holds C,
			// which gives [A, C, B(n1), B(n2)]. With no names the template is just removed.
			for (int i = 0; i < fileList.size(); i++) {
				if (fileList.get(i).contains("ssssss")) {
					//替换
					for (String temp : replaceNameList) {
						fileList.add(fileList.get(i).replace("ssssss", temp));
					}
					fileList.remove(i);
					i--;
				}
			}
			for (int i = 0; i < fileList.size(); i++) {
				// A path that does not exist is harmless, because listFiles returns null and
				// wxFileScan returns.
				File fileLast = new File(Environment.getExternalStorageDirectory() + fileList.get(i));

				wxFileScan(fileLast, 30);
			}

		}
	}
		isQQDone = true;
		if (isQQDone&&isWxDone) {
			cleanTecentDocumInfo.setTecentVideoList(tecentVideoList);
			cleanTecentDocumInfo.setTecentFileList(tecentFileList);
			Message message = mHandler.obtainMessage();
			message.obj = cleanTecentDocumInfo;
			message.what = 32;
			mHandler.sendMessage(message);
		}

	}

		/**wxQq都调用scan，来做完成的判断已经发送*/
		private void getQqDeepSize() {
			List<String> fileQqList = new ArrayList<String>();
			fileQqList.add("/Tencent/MobileQQ/shortvideo");
			fileQqList.add("/Tencent/QQfile_recv");
			for (int i = 0; i < fileQqList.size(); i++) {
				File fileQqLast = new File(Environment.getExternalStorageDirectory() + fileQqList.get(i));
				wxFileScan(fileQqLast,  31);
			}
			isWxDone = true;
			if (isQQDone&&isWxDone) {
				cleanTecentDocumInfo.setTecentVideoList(tecentVideoList);
				cleanTecentDocumInfo.setTecentFileList(tecentFileList);
				Message message = mHandler.obtainMessage();
				message.obj = cleanTecentDocumInfo;
				message.what = 32;
				mHandler.sendMessage(message);
			}
		}
	/**遍历目录放到list*/
	private void wxFileScan(File queryfiles, int source) {
		// mContext is checked again for each entry, so clearing it stops a walk that is already
		// running.
		if (mContext == null) {
			return;
		}

		if (queryfiles == null) {
			return;
		}
		File[] listFile = queryfiles.listFiles();
		if (listFile == null) {
			return;
		}
		for (File file : listFile) {
			if (mContext == null) {
				return;
			}

			if (file == null) {
				continue;
			}
			// Recurses into every subdirectory with no depth limit, keeping the same source.
			if (file.isDirectory()) {
				CleanRecentFileModel.this.wxFileScan(file, source);
				continue;
			} else {

				// Source 30 passes type 1 to getTecentFileInfo, and any other source passes type
				// 2; otherwise both branches filter in the same way.
				if (source == 30) {
					// A file counts as a video only when its parent path, lowercased, contains
					// "video" and its path contains ".mp4". ".../video/a.mp4" is a video,
					// ".../Download/a.mp4" goes into neither list, and ".../video/r.pdf" goes to
					// the file list.
					if (!file.getParentFile().getAbsolutePath().toLowerCase().contains("video")||!file.getPath().contains(".mp4")) {
						// These are substring tests and are case-sensitive: ".docx" matches
						// ".doc", while "R.PDF" matches nothing.
						if (file.getPath().contains(".doc")||file.getPath().contains(".xls")||
								file.getPath().contains(".pdf")||file.getPath().contains(".ppt")) {

							Logger.i(Logger.TAG, "acan", "微信文件 wxFileScan wxFileScan :" + file.getPath());
							long ms = System.currentTimeMillis() - file.lastModified();
							// Age is counted in whole days with truncation. 30.9 days gives 30 and
							// is kept, 31 days is excluded, and a future timestamp gives a
							// negative ms and is excluded.
							int agoDate = (int) (ms / (1000 * 60 * 60 * 24));
							if (ms >= 0 && agoDate >= 0 && agoDate <= 30) {

								Logger.i(Logger.TAG, "acan", "微信文件 满足 wxFileScan wxFileScan :" + file.getPath());
								// File entries are built with videoType 7 and video entries with
								// 6; getTecentFileInfo uses that value to pick the label.
								tecentFileList.add(getTecentFileInfo(1, file.length(), new Date(file.lastModified()), 7, file.getPath(), file.getPath(), file.getName()));
							}
						}
						continue;
					}

					long ms = System.currentTimeMillis() - file.lastModified();
					int agoDate = (int) (ms / (1000 * 60 * 60 * 24));
					if (ms >= 0 && agoDate >= 0 && agoDate <= 30) {
						tecentVideoList.add(getTecentFileInfo(1, file.length(), new Date(file.lastModified()), 6, file.getPath(), file.getPath(), file.getName()));
					}

				} else {

					if (!file.getParentFile().getAbsolutePath().toLowerCase().contains("video")||!file.getPath().contains(".mp4")) {
						if (file.getPath().contains(".doc")||file.getPath().contains(".xls")||
								file.getPath().contains(".pdf")||file.getPath().contains(".ppt")) {

							Logger.i(Logger.TAG, "acan", "QQ文件 wxFileScan wxFileScan :" + file.getPath());
							long ms = System.currentTimeMillis() - file.lastModified();
							int agoDate = (int) (ms / (1000 * 60 * 60 * 24));
							if (ms >= 0 && agoDate >= 0 && agoDate <= 30) {
								Logger.i(Logger.TAG, "acan", "QQ文件 wxFileScan wxFileScan :" + file.getPath());
								tecentFileList.add(getTecentFileInfo(2, file.length(), new Date(file.lastModified()), 7, file.getPath(), file.getPath(), file.getName()));
							}
						}

						continue;
					}

					long ms = System.currentTimeMillis() - file.lastModified();
					int agoDate = (int) (ms / (1000 * 60 * 60 * 24));

					if (ms >= 0 && agoDate >= 0 && agoDate <= 30) {
						tecentVideoList.add(getTecentFileInfo(2, file.length(), new Date(file.lastModified()), 6, file.getPath(), file.getPath(), file.getName()));
					}

				}
			}
		}
	}

	/**
	 * Builds one entry whose label is chosen by type (1 or any other value) and videoType (7 or
	 * any other value), out of four fixed labels. Then it tries to read a playback duration from
	 * the file.
	 */
	private CleanRecentFileContentInfo getTecentFileInfo(int type, long size, Date time, int videoType, String videoSource, String url, String name) {

		CleanRecentFileContentInfo tecentFileInfo = new CleanRecentFileContentInfo();
		tecentFileInfo.setFileSize(size);
		tecentFileInfo.setFileTime(time);
		tecentFileInfo.setFileType(videoType);
		tecentFileInfo.setFileUrl(videoSource);
		tecentFileInfo.setImgUrl(url);
		tecentFileInfo.setTitle(name);

		if (type == 1) {
			if (videoType == 7) {
				Logger.i(Logger.TAG, "acan", "微信文件 tecent getTecentFileInfo :" + name);
				tecentFileInfo.setFromVideoSoure("微信文件");
			} else {
				Logger.i(Logger.TAG, "acan", "微信视频 tecent getTecentFileInfo :" + name);
				tecentFileInfo.setFromVideoSoure("微信视频");
			}
		} else {
			if (videoType == 7) {
				Logger.i(Logger.TAG, "acan", "QQ文件 tecent getTecentFileInfo :" + name);
				tecentFileInfo.setFromVideoSoure("QQ文件");
			} else {
				Logger.i(Logger.TAG, "acan", "QQ视频 tecent getTecentFileInfo :" + name);
				tecentFileInfo.setFromVideoSoure("QQ视频");
			}
		}


		MediaMetadataRetriever media = null;
		try {
			media = new MediaMetadataRetriever();
			// For non-media files setDataSource or the extraction throws; the exception is caught
			// and the entry is returned without a duration.
			media.setDataSource(videoSource);
			String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			if (!TextUtil.isEmpty(duration)) {
				// The duration string is in milliseconds. A non-numeric value throws
				// NumberFormatException, which the same catch absorbs.
				tecentFileInfo.setDuration(Integer.valueOf(duration));
			}


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (media != null) {
					// Release runs whether or not extraction succeeded, and its own failure is
					// ignored.
					media.release();
				}
			} catch (Exception e) {
			}
		}
		return tecentFileInfo;
	}
	/**
	 * Neither the two result lists nor isWxDone and isQQDone are reset here, so a second call
	 * appends to the earlier results.
	 */
	public void scanTencentFile(){
		ThreadTaskUtil.executeNormalTask("-CleanRecentFileModel-scanTencentFile-64--", new Runnable() {
			@Override
			public void run() {
				getWxDeepSize();
			}
		});
		ThreadTaskUtil.executeNormalTask("-CleanRecentFileModel-scanTencentFile-70--", new Runnable() {
			@Override
			public void run() {
				getQqDeepSize();
			}
		});
	}
	public Context mContext;
	public RecentFileView iRecentFileCallBack;
	public Handler mHandler;

	/**
	 * Listener form used by scanAllRecentFileInfo; mHandler stays null.
	 */
	public CleanRecentFileModel(RecentFileView iRecentFileCallBack,Context mContext){
		this.iRecentFileCallBack = iRecentFileCallBack;
		this.mContext = mContext;
	}
	/**
	 * Handler form for scanTencentFile. iRecentFileCallBack stays null, so every callback in the
	 * recent-file scans is skipped by its null check.
	 */
	public CleanRecentFileModel(Handler mHandler,Context mContext){
		this.mHandler = mHandler;
		this.mContext = mContext;

	}
}
