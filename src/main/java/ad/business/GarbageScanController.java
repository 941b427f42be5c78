/*
 * Runs a junk scan and then cleans what the user keeps checked. scanGarbage starts parallel worker
 * tasks for APK files, running processes, system junk, system app caches, Android/data folders and
 * database-matched paths. Each source either reuses a background scan result under two hours old
 * or scans afresh, then posts a message to one HandlerThread. The handler sets a done flag per
 * source, and the four database chunks are first combined by mergeDbGarbage. When all six flags
 * are set, finishScan builds allGarbage, sends a scan-result event and calls scanOver.
 * onkeyCleanALl and the report methods then read the same allGarbage list.
 */
package ad.business;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.google.gson.JsonObject;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.AppInfoClean;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.JunkReportSizeInfo;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.ReportInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.R;

import app.http.ApiClient;
import app.clean.member.MembershipController;
import app.clean.member.DateHelper;
import app.clean.member.GarbageCache;
import app.util.AppUtil;
import app.util.CleanDbManager;
import app.util.FileUtil2;
import app.util.GarbageBackScanUtil;
import app.util.JunkScanner;
import app.util.LogUtil2;
import app.util.LoveUtil;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import app.util.SafUtil;
import app.util.StringUtils;
import app.util.TaskExecutor;
import app.util.TimeUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GarbageScanController {

	/**
	 * Only the three-argument constructor creates this scanner. The Context-only constructor
	 * leaves it null, so scanGarbage, clearListener and the TYPE_OTHER clean step need an instance
	 * built the other way.
	 */
	private JunkScanner garbageScanner;
	/**
	 * DB
		 */
	List<SecondlevelGarbageInfo> dbItems;

	/**
	 * APK
		 */
	List<OnelevelGarbageInfo> apkGarbage;

	/**
	 * memory
		 */
	List<OnelevelGarbageInfo> memoryGarbage;

	/**
	 * system
		 */
	List<OnelevelGarbageInfo> systemGarbage;

	/**
	 * mergedGarbage
		 */
	List<OnelevelGarbageInfo> mergedGarbage;

	/**
	 * AndroidDataGarbage
		 */
	List<OnelevelGarbageInfo> androidDataGarbage;

	/**
	 * appCacheGarbage
		 */
	List<SecondlevelGarbageInfo> appCacheGarbage;
	/**
	 * allGarbage
		 */
	public List<OnelevelGarbageInfo> allGarbage = new ArrayList<OnelevelGarbageInfo>();

	/**
	 * Gets increaseSize for each background result that is reused. The same listener is also
	 * handed to garbageScanner in the constructor.
	 */
	private JunkScanner.ScanListener scanListener;
	/**
	 * finish.
		 */
	private boolean dbScanDone;

	/**
	 * The six done flags (db, apk, memory, system, appCache, androidData) are written only on
	 * messageHandler's thread, so finishScan always reads them from one thread. scanGarbage resets
	 * all of them before a new scan.
	 */
	private boolean apkScanDone;

	private boolean memoryScanDone;

	private boolean systemScanDone;

	private boolean appCacheScanDone;
	private boolean androidDataScanDone;

	/**
	 * scanGarbage binds this to a new HandlerThread on each call, and finishScan quits that
	 * thread's looper once everything is merged, so one handler serves one scan.
	 */
	private Handler messageHandler;

	/**
	 * The three-argument constructor stores the application context here; the other constructor
	 * stores the given context as is. mergeDbGarbage uses it for installed-app checks and for the
	 * ad-name string resource.
	 */
	private Context context;
	/**
	 * list
		 */
	List<FilePathInfoClean> dbFilePaths;

	/**
	 * dbFilePaths holds path rows whose paths scanGarbage has decrypted in place, and dbApps holds
	 * app rows, both read through CleanDbManager. The chunk tasks and mergeDbGarbage read them,
	 * and release empties them.
	 */
	List<AppInfoClean> dbApps;

	/**
	 * Detaches both callbacks, including the scanner's, so a running scan or clean no longer
	 * reaches the caller. finishScan then skips scanOver because scanCallback is null.
	 */
	public void clearListener() {
		scanListener = null;
		garbageScanner.setScanListener(null);
		scanCallback = null;
	}

	/**
	 * Stamped by onkeyCleanALl. The clean loop sleeps 100 ms per entry while less than 8 seconds
	 * have passed since this time.
	 */
	private long lastCleanClickTime = 0;

	/**
	 * Fills checkedItems with the category labels of fully checked top-level entries. The HashSet
	 * removes duplicates, so the list order is not defined. An APK entry adds its label only if it
	 * has a package name, and a type outside the six tested adds nothing.
	 */
	public void collectionItems() {
		Set<String> set = new HashSet<>();
		for (int i = 0; i < allGarbage.size(); i++) {
			if (allGarbage.get(i).isAllchecked()) {
				OnelevelGarbageInfo onelevelGarbageInfo = allGarbage.get(i);
				if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
					set.add("缓存垃圾");
				} else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_AD)) {
					set.add("广告垃圾");
				} else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_APK)) {
					if (! TextUtils.isEmpty(allGarbage.get(i).getAppPackageName())) {
						set.add("安装包");
					}
				} else if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
					set.add("其他垃圾");
				} else if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
					set.add("卸载残留");
				} else if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_MEMORY)) {
					set.add("内存加速");
				}
			}
		}
		checkedItems = new ArrayList<String>(set);
	}

	/**
	 * Set by finishScan to the sum of totalSize over allGarbage. APK entries without a package
	 * name are not counted.
	 */
	private long scanTotalSize;
	private long scanStartTime;
	/**
	 * scanItems holds labels for every scanned category. checkedItems, from collectionItems, holds
	 * only the fully checked ones.
	 */
	private ArrayList<String> scanItems = new ArrayList<>();
	private ArrayList<String> checkedItems = new ArrayList<>();

	/**
	 * backScan
		 */
	private ScanListener scanCallback;

	/**
	 * Wires the same JunkScanner.ScanListener into both this object and the new scanner. Only the
	 * context is reduced to the application context, so the controller does not keep the caller's
	 * context.
	 */
	public GarbageScanController(Context context , ScanListener scanCallback ,JunkScanner.ScanListener listener) {
		this.scanListener = listener;
		this.scanCallback = scanCallback;
		this.garbageScanner = new JunkScanner(CleanAppApplication.getInstance());
		this.garbageScanner.setScanListener(listener);
		this.context = context.getApplicationContext();

	}

	/**
	 * This lighter constructor sets only the context. garbageScanner and both listeners stay null.
	 */
	public GarbageScanController(Context context) {
		this.context =context;
	}

	/**
	 * Cleans all checked garbage and reports the cleaned sizes.
	 */
	public void onkeyCleanALl(boolean closeAll) {
		// The click time and the current day value are recorded on the caller's thread before the
		// clean work is queued.
		lastCleanClickTime = System.currentTimeMillis();
		PreferenceUtils.getInstance().putInt("clean_last_click_clean_garbage", TimeUtils.getTimeByDay());

		TaskExecutor.executeNormalTask("-GarbageScanNewControler-onkeyCleanALl-420--",new Runnable() {

			@Override
			public void run() {
				// allGarbage is read without a copy, so a scanGarbage call during cleaning would
				// replace the list this loop walks.
				if (allGarbage == null) {
					return;
				}
				// For members the stats are saved before any deletion, so they reflect the
				// selection as it stood at click time.
				if(MembershipController.getInstance().isMemberShip()) {
					saveGarbageStats();
				}
				for (int i = 0; i < allGarbage.size(); i++) {

					try {

						// This paces the loop. For example, 30 entries cleaned right after the
						// click sleep 3 seconds in total. Once 8 seconds have passed, the
						// remaining entries run without sleeping.
						if(System.currentTimeMillis() - lastCleanClickTime < 8 * 1000){
							SystemClock.sleep(100);
						}
						// Each entry has its own try, so a failure in one entry is swallowed and
						// the loop moves on to the next.
						OnelevelGarbageInfo onlInfo = allGarbage.get(i);
						switch (onlInfo.getGarbagetype()) {
							case TYPE_REMAIN_DATA:
							case TYPE_CACHE:
							case TYPE_AD:
								// 系统应用缓存每个条目只清理一次
								boolean isCleanCaches = false;
								// For cache, ad and leftover entries, checked sub-items are
								// handled one by one even when the parent is not fully checked.
								for (int j = 0; j < onlInfo.getSubGarbages().size(); j++) {
									if (onlInfo.getSubGarbages().get(j).isChecked()) {
										// System app cache sub-items are cleaned as a whole type
										// through GarbageBackScanUtil, once per parent. For
										// example, three checked such sub-items lead to one
										// cleanOneType call.
										if ("TYPE_APP_CACHE_IN_SYSTEM".equals(onlInfo.getSubGarbages().get(j).getGarbagetype())) {
											if (!isCleanCaches) {
												GarbageBackScanUtil.getInstance().cleanOneType("type_appCache");
												isCleanCaches = true;
											}
										} else {
											long filesize = onlInfo.getTotalSize();
											try {
												// Any other checked sub-item is deleted by its file
												// catalog path. An exception here is swallowed so
												// that the next sub-item is still tried.
												File filepath = new File(onlInfo.getSubGarbages().get(j).getFilecatalog());
												FileUtil2.deleteFileAndFolder(filepath);
											} catch (Exception e) {
											}
										}
									}

								}
								break;
							case TYPE_APK:
								// APK, memory and other entries act only when the whole entry is
								// checked. Sub-item checks do not count for them.
								if (onlInfo.isAllchecked()) {
									long filesize = onlInfo.getTotalSize();
									File apkFile = new File(onlInfo.getGarbageCatalog());
									FileUtil2.deleteFileAndFolder(apkFile);
									// If the plain delete left the file and its path contains
									// sdcard1, the stored SD card tree URI is used to delete it
									// through SafUtil. Nothing more happens if no URI was saved.
									if (apkFile.exists()) {
										if (apkFile.getPath().contains("sdcard1")) {//删除sd卡上的文件
											String sdUri = PreferenceUtils.getInstance().getString("clean_sd_uri");
											if (!TextUtils.isEmpty(sdUri)) {
												SafUtil.deleteFiles(apkFile, Uri.parse(sdUri), CleanAppApplication.getInstance());
											}
										}
									}
								}
								break;
							case TYPE_MEMORY:
								if (onlInfo.isAllchecked()) {
									long filesize = onlInfo.getTotalSize();
									// Uses both the package name and the pid stored on the entry
									// by the memory scan.
									AppUtil.killProcess(onlInfo.getAppPackageName(), onlInfo.getPid());
								}
								break;
							case TYPE_OTHER:
								if (onlInfo.isAllchecked()) {
									long filesize = onlInfo.getTotalSize();
									// One call cleans system other junk as a whole, whatever the
									// entry's sub-items are.
									garbageScanner.cleanSystemOtherGarbage();
								}
								break;
							default:
								break;
						}
					} catch (Exception e) {


					}

				}
				// Background scan info is cleared for five types here. type_appCache is not among
				// them; it is reached only through cleanOneType above.
				GarbageBackScanUtil.getInstance().cleanOneTypeInfo("type_apk");
				GarbageBackScanUtil.getInstance().cleanOneTypeInfo("type_memory");
				GarbageBackScanUtil.getInstance().cleanOneTypeInfo("type_db");
				GarbageBackScanUtil.getInstance().cleanOneTypeInfo("type_system");
				GarbageBackScanUtil.getInstance().cleanOneTypeInfo("type_androidData");
				try {
					// Reporting runs last, on the same worker, so its failure cannot undo
					// deletions. Exceptions are only logged.
					reportJunkSizes2(closeAll);
				} catch (Exception e) {
					LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG, "--GarbageScanNewControler--run --476--", e);
				}
			}
		});

	}

	/**
	 * Clearing is queued on a worker. It empties the shared lists in place rather than dropping
	 * the references.
	 */
	public void release() {
		TaskExecutor.executeNormalTask("release file", new Runnable() {
			@Override
			public void run() {
				if (dbFilePaths != null) {
					dbFilePaths.clear();
				}

				if (dbApps != null) {
					dbApps.clear();
				}
			}
		});

	}

	/**
	 * type is passed unchanged to every JunkScanner scan call. Calling this again before a scan
	 * finishes replaces allGarbage and the handler while the older tasks still post to
	 * messageHandler.
	 */
	public void scanGarbage(final int type) {
		scanStartTime = System.currentTimeMillis();
		dbScanDone = false;
		apkScanDone = false;
		memoryScanDone = false;
		systemScanDone = false;
		appCacheScanDone = false;
		dbChunk1Done = false;
		dbChunk2Done = false;
		dbChunk3Done = false;
		dbChunk4Done = false;
		androidDataScanDone=false;
		// allGarbage gets a new list rather than a cleared one, so a list a caller obtained
		// earlier keeps its entries.
		allGarbage = new ArrayList<OnelevelGarbageInfo>();
		dbItems = new ArrayList<SecondlevelGarbageInfo>();

		// The per-source lists are reused and cleared when they exist, or created on the first
		// scan.
		if (androidDataGarbage != null) {
			androidDataGarbage.clear();
		} else {
			androidDataGarbage = new ArrayList<OnelevelGarbageInfo>();
		}

		if (memoryGarbage != null) {
			memoryGarbage.clear();
		} else {
			memoryGarbage=new ArrayList<OnelevelGarbageInfo>();
		}

		if (apkGarbage != null) {
			apkGarbage.clear();
		} else {
			apkGarbage=new ArrayList<OnelevelGarbageInfo>();
		}

		if (systemGarbage != null) {
			systemGarbage.clear();
		} else {
			systemGarbage=new ArrayList<OnelevelGarbageInfo>();
		}
		if (appCacheGarbage != null) {
			appCacheGarbage.clear();
		} else {
			appCacheGarbage=new ArrayList<SecondlevelGarbageInfo>();
		}
		if (mergedGarbage != null) {
			mergedGarbage.clear();
		} else {
			mergedGarbage=new ArrayList<OnelevelGarbageInfo>();
		}

		// A fresh HandlerThread per scan. finishScan quits its looper when done, so that thread
		// ends after one scan.
		HandlerThread mHandlerThread = new HandlerThread("handler_thread");
		mHandlerThread.start();
		messageHandler = new Handler(mHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {

				// Each source's message sets its flag and then tries finishScan. Database chunks
				// instead go through mergeDbGarbage, which sets dbScanDone only after all four
				// chunks have arrived.
				switch (msg.what) {
					case msgApkDone:
						apkScanDone = true;
						finishScan();
						break;
					case msgMemoryDone:
						memoryScanDone = true;
						finishScan();
						break;
					case msgSystemDone:
						systemScanDone = true;
						finishScan();
						break;
					case msgAppCacheDone:
						appCacheScanDone = true;
						finishScan();
						break;
					case msgDbChunk1:
						// A chunk's list is appended to dbItems only if it is non-null and
						// non-empty. The chunk still counts as done either way.
						List<SecondlevelGarbageInfo> dbItems1 = (List<SecondlevelGarbageInfo>) msg.obj;
						if(dbItems1!=null&&dbItems1.size()>0) {
							dbItems.addAll(dbItems1);
						}
						dbChunk1Done = true;
						mergeDbGarbage();
						break;
					case msgDbChunk2:
						List<SecondlevelGarbageInfo> dbItems2 = (List<SecondlevelGarbageInfo>) msg.obj;
						if(dbItems2!=null&&dbItems2.size()>0) {
							dbItems.addAll(dbItems2);
						}
						dbChunk2Done = true;
						mergeDbGarbage();
						break;
					case msgDbChunk3:
						List<SecondlevelGarbageInfo> dbItems3 = (List<SecondlevelGarbageInfo>) msg.obj;
						if(dbItems3!=null&&dbItems3.size()>0) {
							dbItems.addAll(dbItems3);
						}
						dbChunk3Done = true;
						mergeDbGarbage();
						break;
					case msgDbChunk4:
						List<SecondlevelGarbageInfo> dbItems4 = (List<SecondlevelGarbageInfo>) msg.obj;
						if(dbItems4!=null&&dbItems4.size()>0) {
							dbItems.addAll(dbItems4);
						}
						dbChunk4Done = true;
						mergeDbGarbage();
						break;
					// A database failure, an empty table or a paused main screen all count as
					// database done with no items, so the scan can still finish.
					case msgDbFailed:
						LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-handleMessage-226-- 数据库扫描异常或者读取数据库时点击暂停不扫描数据库返回");
						dbScanDone = true;
						finishScan();
						break;
					case msgAndroidDataDone:
						androidDataScanDone = true;
						finishScan();
						break;
					// Sent when mergedGarbage already holds reused database results. The database
					// is then marked done without any chunk scan.
					case msgBackgroundCache:
						LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-run-393--用后台扫描的缓存");
						dbScanDone = true;
						finishScan();
						break;
				}
			}
		};
		// The outer task starts five source tasks and then handles the database part itself on
		// this thread.
		TaskExecutor.executeNormalTask("-GarbageScanNewControler-scanGarbage-191--",new Runnable() {

			public void run() {
                LogUtil2.i(LogUtil2.TAG, "lucasmoreau", "GarbageScanNewControler---run----253--   = ");

				//扫描APK
				TaskExecutor.executeNormalTask("-GarbageScanNewControler-run-197--",new Runnable() {
					@Override
					public void run() {
						LogUtil2.i(LogUtil2.TAG, "lucasmoreau", "GarbageScanNewControler---run----257--   = ");
						long size = GarbageBackScanUtil.getInstance().getGarbageSize("type_apk");
						// A background result is reused only if its scan state is set, it is under
						// two hours old, the list exists and its size is above zero. Only then is
						// the size passed to increaseSize.
						if (GarbageBackScanUtil.getInstance().getScanState("type_apk") && isScannedRecently() && GarbageBackScanUtil.getInstance().getApkGarbage() != null && size > 0) {
							apkGarbage.addAll(GarbageBackScanUtil.getInstance().getApkGarbage());
							//扫描完成后，增加垃圾
							LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-run-231--" + size);
							if (scanListener != null) {
								scanListener.increaseSize(size);
							}
						}

						// This falls back to a fresh scan whenever the list is still empty,
						// including when the reused list was empty.
						if (apkGarbage == null || apkGarbage.size() == 0) {
							LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-run-238-backScanNotHasData-apk_scan");
							apkGarbage = garbageScanner.QueryAPkFile(type,true);
						}
						// The message is sent after apkGarbage is assigned, so the handler thread
						// reads the finished list in finishScan.
						messageHandler.sendEmptyMessage(msgApkDone);
						GarbageBackScanUtil.getInstance().getGarbageSize("type_apk");
					}
				});

				//扫描内存
				TaskExecutor.executeNormalTask("-GarbageScanNewControler-run-207--",new Runnable() {

					@Override
					public void run() {
                        LogUtil2.i(LogUtil2.TAG, "lucasmoreau", "GarbageScanNewControler---run----281--   = ");
						long size = GarbageBackScanUtil.getInstance().getGarbageSize("type_memory");
						if (GarbageBackScanUtil.getInstance().getScanState("type_memory") && isScannedRecently() && GarbageBackScanUtil.getInstance().getRunningGarbage() != null && size > 0) {
							memoryGarbage.addAll(GarbageBackScanUtil.getInstance().getRunningGarbage());
							//扫描完成后，增加垃圾
							LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-run-246--" + size);
							if (scanListener != null) {
								scanListener.increaseSize(size);
							}
						}

						if (memoryGarbage == null || memoryGarbage.size() == 0) {
							LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-run-257-backScanNotHasData-memory_scan");
							// Same reuse-or-scan pattern for running processes. The fresh result
							// replaces memoryGarbage outright.
							memoryGarbage = garbageScanner.getRunningGarbage(type, true, true);// 获得任务管理器的条目
						}
						messageHandler.sendEmptyMessage(msgMemoryDone);
						GarbageBackScanUtil.getInstance().getGarbageSize("type_memory");
					}
				});

				// 扫描系统垃圾
				TaskExecutor.executeNormalTask("-GarbageScanNewControler-run-217--",new Runnable() {
					public void run() {
                        LogUtil2.i(LogUtil2.TAG, "lucasmoreau", "GarbageScanNewControler---run----304--   = ");
						long size = GarbageBackScanUtil.getInstance().getGarbageSize("type_system");
						if (GarbageBackScanUtil.getInstance().getScanState("type_system") && isScannedRecently() && GarbageBackScanUtil.getInstance().getSystemGarbage() != null && size > 0) {
							systemGarbage.addAll(GarbageBackScanUtil.getInstance().getSystemGarbage());
							//扫描完成后，增加垃圾
							LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-run-261--" + size);
							if (scanListener != null) {
								scanListener.increaseSize(size);
							}
						}

						if (systemGarbage == null || systemGarbage.size() == 0) {
							LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-run-276-backScanNotHasData-system_scan");
							// Same reuse-or-scan pattern for system junk. The message is sent even
							// when both paths give nothing.
							systemGarbage = garbageScanner.getSystemGarbage(type, true);
						}
						messageHandler.sendEmptyMessage(msgSystemDone);

                        GarbageBackScanUtil.getInstance().getGarbageSize("type_system");
					}
				});


					// 扫描系统应用缓存垃圾
					TaskExecutor.executeNormalTask("-GarbageScanNewControler-run-227--", new Runnable() {
						public void run() {
                            LogUtil2.i(LogUtil2.TAG, "lucasmoreau", "GarbageScanNewControler---run----328--   = ");

						    //每天最多扫描一次
                            if (TimeUtils.getTimeByDay() > PreferenceUtils.getInstance().getInt("clean_daily_scan_app_cache_in_system", 0)) {
								long size = GarbageBackScanUtil.getInstance().getGarbageSize("type_appCache");
								if (GarbageBackScanUtil.getInstance().getScanState("type_appCache") && isScannedRecently() && GarbageBackScanUtil.getInstance().getAppCacheGarbage() != null && size > 0) {
									appCacheGarbage.addAll(GarbageBackScanUtil.getInstance().getAppCacheGarbage());
									//扫描完成后，增加垃圾
									LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-run-321--" + size);
									if (scanListener != null) {
										scanListener.increaseSize(size);
									}
								}

								if (appCacheGarbage == null || appCacheGarbage.size() == 0) {
									LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-run-295-backScanNotHasData-appCache_scan");
									// A fresh system app cache scan is made only below API level
									// 26. On 26 and above only a reused background result can fill
									// it.
									if (Build.VERSION.SDK_INT < 26) {
										appCacheGarbage = garbageScanner.getAppCache(type, true, false);
									}
								}
							}
							// Sent whether or not scanning ran, so the appCache flag is always set
							// and finishScan is never blocked by it.
							messageHandler.sendEmptyMessage(msgAppCacheDone);

                            GarbageBackScanUtil.getInstance().getGarbageSize("type_appCache");
						}
					});

				TaskExecutor.executeNormalTask("-GarbageScanNewControler-run-239-- ", new Runnable() {
					@Override
					public void run() {
                        LogUtil2.i(LogUtil2.TAG, "lucasmoreau", "GarbageScanNewControler---run----361--   = ");

						long size = GarbageBackScanUtil.getInstance().getGarbageSize("type_androidData");
						if (GarbageBackScanUtil.getInstance().getScanState("type_androidData") && isScannedRecently() && GarbageBackScanUtil.getInstance().getAndroidDataGarbage() != null && size > 0) {
							androidDataGarbage.addAll(GarbageBackScanUtil.getInstance().getAndroidDataGarbage());
							//扫描完成后，增加垃圾
							LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-run-297--" + size);
							if (scanListener != null) {
								scanListener.increaseSize(size);
							}
						}

						if (androidDataGarbage == null || androidDataGarbage.size() == 0) {
							LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-run-322-backScanNotHasData-androidData_scan");
							// Android/data results are kept apart here. finishScan later merges
							// them into mergedGarbage by package name.
							androidDataGarbage=garbageScanner.scanAndroidData(true);
						}
						messageHandler.sendEmptyMessage(msgAndroidDataDone);
					}
				});

				//扫描数据库垃圾
				long size = GarbageBackScanUtil.getInstance().getGarbageSize("type_db");
				// Database results are reused into mergedGarbage under the same four conditions as
				// the other sources, and that skips the chunked scan below.
				if (GarbageBackScanUtil.getInstance().getScanState("type_db") && isScannedRecently() && GarbageBackScanUtil.getInstance().getDbGarbage() != null && size > 0) {
					mergedGarbage.addAll(GarbageBackScanUtil.getInstance().getDbGarbage());
					//扫描完成后，增加垃圾
					LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-run-309--" + size);
					if (scanListener != null) {
						scanListener.increaseSize(size);
					}
				}

				if (mergedGarbage == null || mergedGarbage.size() == 0) {
					LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler-run-313-backScanNotHasData-db_scan");
					try {
						dbFilePaths = CleanDbManager.getInstance().getDbManager().selector(FilePathInfoClean.class).findAll();
						// The database scan is abandoned if there are no path rows, or if
						// FragmentViewPagerMainActivity.isStarted is set. The same checks repeat
						// after loading apps and after decryption.
						if (dbFilePaths == null || dbFilePaths.size() <= 0||FragmentViewPagerMainActivity.isStarted) {
							messageHandler.sendEmptyMessage(msgDbFailed);
							return;
						}
						dbApps = CleanDbManager.getInstance().getDbManager().findAll(AppInfoClean.class);
						if (dbApps == null || dbApps.size() <= 0||FragmentViewPagerMainActivity.isStarted) {
							messageHandler.sendEmptyMessage(msgDbFailed);
							return;
						}
						// Each stored path is decrypted in place. A row that fails to decrypt is
						// removed, and i is stepped back so the element shifted into slot i is
						// checked next.
						for (int i = 0; i < dbFilePaths.size(); i++) {
							String newStr = LoveUtil.decrypt(CleanAppApplication.getInstance(), dbFilePaths.get(i).getFilePath());
							if (!TextUtils.isEmpty(newStr)) {
								dbFilePaths.get(i).setFilePath(newStr);
							} else {//解密失败扫描不到文件
								dbFilePaths.remove(i);
								i--;
							}
						}
						if (dbFilePaths.size() <= 0||FragmentViewPagerMainActivity.isStarted) {
							messageHandler.sendEmptyMessage(msgDbFailed);
							return;
						}
						// The paths are split into four ranges using integer division. For 10
						// paths chunkSize is 2, so the ranges are (0,2), (2,4), (4,6) and (6,10).
						// With fewer than 4 paths chunkSize is 0, and the last task takes
						// everything.
						final int chunkSize = dbFilePaths.size() / 4;

						TaskExecutor.executeNormalTask("-GarbageScanNewControler-run-271--",new Runnable() {
							@Override
							public void run() {
								List<SecondlevelGarbageInfo> dbItems = garbageScanner.getListByStartToEnd(dbFilePaths, 0, chunkSize, type);
								Message m = messageHandler.obtainMessage();
								m.obj = dbItems;
								m.what = msgDbChunk1;
								messageHandler.sendMessage(m);
							}
						});

						TaskExecutor.executeNormalTask("-GarbageScanNewControler-run-283--",new Runnable() {

							@Override
							public void run() {
								List<SecondlevelGarbageInfo> dbItems = garbageScanner.getListByStartToEnd(dbFilePaths, chunkSize, chunkSize * 2, type);
								Message m2 = messageHandler.obtainMessage();
								m2.obj = dbItems;
								m2.what = msgDbChunk2;
								messageHandler.sendMessage(m2);
								long size = GarbageBackScanUtil.getInstance().getGarbageSize("type_db");
								LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler---run --扫描数据库垃圾线程:2  end-- " + AppUtil.formetSizeThreeNumber(size) + "  " + System.currentTimeMillis());
							}
						});

						TaskExecutor.executeNormalTask("-GarbageScanNewControler-run-295--",new Runnable() {

							@Override
							public void run() {
								List<SecondlevelGarbageInfo> dbItems = garbageScanner.getListByStartToEnd(dbFilePaths, chunkSize * 2, chunkSize * 3, type);
								Message m3 = messageHandler.obtainMessage();
								m3.obj = dbItems;
								m3.what = msgDbChunk3;
								messageHandler.sendMessage(m3);
							}
						});

						TaskExecutor.executeNormalTask("-GarbageScanNewControler-run-307--",new Runnable() {

							@Override
							public void run() {
								// The last chunk ends at the list size, so it also takes the
								// remainder left by the integer division.
								List<SecondlevelGarbageInfo> dbItems = garbageScanner.getListByStartToEnd(dbFilePaths, chunkSize * 3, dbFilePaths.size(), type);
								Message m4 = messageHandler.obtainMessage();
								m4.obj = dbItems;
								m4.what = msgDbChunk4;
								messageHandler.sendMessage(m4);
							}
						});
					} catch (Exception e) {
						// Any exception while loading or decrypting still sends the failed
						// message, so the handler does not wait forever for the database flag.
						messageHandler.sendEmptyMessage(msgDbFailed);
						LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler---run  " + e.toString());
					}
				}else{
					messageHandler.sendEmptyMessage(msgBackgroundCache);
				}
			}
		});

	}

	/**
	 * The current list is emptied before the reference is replaced, so any other holder of the old
	 * list sees it empty.
	 */
	public void setAllGarbageList(List<OnelevelGarbageInfo> allGarbage) {
		this.allGarbage.clear();
		this.allGarbage = allGarbage;
	}

	/**
	 * Runs on messageHandler's thread only after all six flags are set. Android/data and the
	 * system cache parent are added to mergedGarbage, then allGarbage is built as merged, APK,
	 * memory, system, in that order.
	 */
	private void finishScan() {
		if (appCacheScanDone && dbScanDone && apkScanDone && memoryScanDone && systemScanDone&&androidDataScanDone) {
			if (mergedGarbage == null) {
				mergedGarbage = new ArrayList<OnelevelGarbageInfo>();
			}
			// Android/data entries join an existing merged entry with the same package. For
			// example, a merged entry of 5 MB plus an Android/data entry of 2 MB for that package
			// becomes one 7 MB entry holding both sets of sub-items. Unmatched entries are
			// appended.
			if (androidDataGarbage != null && androidDataGarbage.size() > 0) {
				for (OnelevelGarbageInfo androidInfo : androidDataGarbage) {
					boolean isExistPkg = false;
					for (int i = 0; i < mergedGarbage.size(); i++) {
						if (mergedGarbage.get(i) == null || TextUtils.isEmpty(mergedGarbage.get(i).getAppPackageName())) {
							continue;
						}
						//按包名合并到同一个父垃圾对象中
						if (mergedGarbage.get(i).getAppPackageName().equals(androidInfo.getAppPackageName())) {
							isExistPkg = true;
							//数据合并:totalSize 与 subInfos
							mergedGarbage.get(i).setTotalSize(mergedGarbage.get(i).getTotalSize() + androidInfo.getTotalSize());
							mergedGarbage.get(i).getSubGarbages().addAll(androidInfo.getSubGarbages());
							break;
						}
					}
					if (!isExistPkg) {
						mergedGarbage.add(androidInfo);
					}
				}
			}
			//合并系统缓存到 mergedGarbage
			if (appCacheGarbage != null && appCacheGarbage.size() > 0) {
				// The system app caches are wrapped in one synthetic TYPE_CACHE parent. Its
				// totalSize is the sum of the non-null sub-item sizes, and it starts fully
				// checked.
				OnelevelGarbageInfo allInfo = new OnelevelGarbageInfo();
				allInfo.setSubGarbages(appCacheGarbage);
				long systemCacheSize = 0;
				for (SecondlevelGarbageInfo item : appCacheGarbage) {
					if (item == null) {
						continue;
					}
					systemCacheSize += item.getGarbageSize();
					if (item.isChecked()) {
						long filesize = item.getGarbageSize();
					}
					allInfo.addSubItem(item);
				}
				allInfo.setTotalSize(systemCacheSize);
				allInfo.setAppGarbageName("系统缓存");
				allInfo.setGarbagetype(GarbageType.TYPE_CACHE);
				allInfo.setAllchecked(true);
				// Inserted at index 0, so the system cache parent is the first entry of
				// allGarbage.
				mergedGarbage.add(0, allInfo);
			}

			if (!StringUtils.isEmpty(mergedGarbage)) {
				allGarbage.addAll(mergedGarbage);
			}
			if (!StringUtils.isEmpty(apkGarbage)) {
				allGarbage.addAll(apkGarbage);
			}
			if (!StringUtils.isEmpty(memoryGarbage)) {
				allGarbage.addAll(memoryGarbage);
			}
			if (!StringUtils.isEmpty(systemGarbage)) {
				allGarbage.addAll(systemGarbage);
			}
			// scanItems and totalSize are computed over every entry, checked or not.
			Set<String> set = new HashSet<>();
			long totalSize = 0L;
			for (int i = 0; i < allGarbage.size(); i++) {
				OnelevelGarbageInfo onelevelGarbageInfo = allGarbage.get(i);
				if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
					set.add("缓存垃圾");
				} else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_AD)) {
					set.add("广告垃圾");
				} else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_APK)) {
					// An APK entry without a package name is skipped before the size is added. It
					// counts neither in the labels nor in scanTotalSize.
					if (TextUtils.isEmpty(allGarbage.get(i).getAppPackageName())) {
						continue;
					} else {
						set.add("安装包");
					}
				} else if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
					set.add("其他垃圾");
				} else if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
					set.add("卸载残留");
				} else if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_MEMORY)) {
					set.add("内存加速");
				}
				totalSize += onelevelGarbageInfo.getTotalSize();
			}
			scanTotalSize = totalSize;
			// Measured from the scanStartTime set at the top of scanGarbage.
			long scanSpendTime = System.currentTimeMillis() - scanStartTime;
			scanItems = new ArrayList<>(set);
			SCAgent.onEvent(SCAgent.GARBAGESCANRESULT, new SCEntity()
					.put(SCConstant.feature_name, "垃圾清理")
					.put(SCConstant.is_garbage, totalSize != 0)
					.put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(totalSize))
					.put(SCConstant.scan_garbage_item, scanItems)
					.put(SCConstant.garbage_scan_duration, scanSpendTime));
			// checkedItems is filled before scanOver, so the callback can read both label lists.
			collectionItems();
			if (scanCallback != null) {
				scanCallback.scanOver();
			}
			// Quits the looper of the handler thread that runs this method, which ends that scan's
			// HandlerThread.
			Looper.myLooper().quit();
		}
	}

	public ArrayList<String> getCheckedItems() {
		return checkedItems;
	}

	public ArrayList<String> getScanItems() {
		return scanItems;
	}

	public long getScanTotalSize() {
		return scanTotalSize;
	}

	/**
	 * Builds one ReportInfo per fully checked, non-memory entry and sends the list through
	 * HttpClientController. This happens only with a network and only when the 24-hour limit for
	 * report_garbage_clean_result passes.
	 */
	private void reportCleanResult() {
		try {
			if(NetworkUtils.hasNetWork() && TimeUtils.getShowTimeLimitHour("report_garbage_clean_result",24)) {
				List<ReportInfo> reportInfos = new ArrayList<ReportInfo>();
				for (int i = 0; i < allGarbage.size(); i++) {
					// Memory entries are left out, so litter types run only from 1 (cache) to 5
					// (leftover data). An APK entry without a package name is skipped.
					if (!allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_MEMORY)) {
						if (allGarbage.get(i).isAllchecked()) {
							ReportInfo rInfo = new ReportInfo();
							if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
								rInfo.setLitterType(1);
							} else if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_AD)) {
								rInfo.setLitterType(2);
							} else if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_APK)) {
								if (TextUtils.isEmpty(allGarbage.get(i).getAppPackageName())) {
									continue;
								} else {
									rInfo.setLitterType(3);
								}
							} else if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
								rInfo.setLitterType(4);
							} else if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
								rInfo.setLitterType(5);
							}
							rInfo.setVerCode("" + CleanAppApplication.versionCode);
							rInfo.setVerName("" + CleanAppApplication.versionName);
							rInfo.setLitterName(allGarbage.get(i).getGarbagetype().toString());
							rInfo.setType(2);
							// The size is sent in KB using integer division. For example,
							// 3,145,728 bytes becomes 3072.
							rInfo.setLitterSize(allGarbage.get(i).getTotalSize() / (1024));
							if (allGarbage.get(i).getAppGarbageName() != null) {
								rInfo.setApkName(allGarbage.get(i).getAppGarbageName());
							} else {
								rInfo.setApkName("");
							}
							if (allGarbage.get(i).getAppPackageName() != null) {
								rInfo.setPackName(allGarbage.get(i).getAppPackageName());
							} else {
								rInfo.setPackName("");
							}
							reportInfos.add(rInfo);
						}
					}
				}
				HttpClientController.reportGarbage(reportInfos);
			}
		} catch (Exception e) {
			LogUtil2.iCatch(LogUtil2.TAG, LogUtil2.SUB_TAG,"GarbageScanNewControler-report-576- ",e);
		}
	}

	/**
	 * Set by the handler as each database chunk arrives, and reset by mergeDbGarbage once all four
	 * are in, so the merge runs once per scan.
	 */
	public boolean dbChunk1Done = false;
	public boolean dbChunk2Done = false;
	public boolean dbChunk3Done = false;
	public boolean dbChunk4Done = false;


	/**
	 * Message codes for messageHandler. Each value from 0 to 10 is used once; androidData is 9 and
	 * reused database results are 10.
	 */
	public final int msgApkDone = 0;
	public final int msgMemoryDone = 1;
	public final int msgSystemDone = 2;
	public final int msgAppCacheDone = 3;
	public final int msgDbChunk1 = 4;
	public final int msgDbChunk2 = 5;
	public final int msgDbChunk3 = 6;
	public final int msgDbChunk4 = 7;
	public final int msgDbFailed = 8;
	public final int msgBackgroundCache = 10;
	public final int msgAndroidDataDone=9;

	// 后台扫描结果是否在2小时内
	private boolean isScannedRecently() {
        // 1 * 60 * 60 * 1000 * 2 = 7,200,000 ms, which is two hours since the background scanner's
        // last scan time.
        if ((System.currentTimeMillis() - GarbageBackScanUtil.getInstance().getLastScanTime()) < 1 * 60 * 60 * 1000 * 2) {
           return true;
        }
        return false;
	}

	/**
	 * Groups the database sub-items by app and sorts each group into cache, ad or leftover entries
	 * inside mergedGarbage. It then marks the database done and calls finishScan.
	 */
	private void mergeDbGarbage() {
		if (dbChunk1Done  && dbChunk2Done  && dbChunk3Done  && dbChunk4Done ) {
			LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler---合并数据库垃圾 --start-- " + System.currentTimeMillis());

			dbChunk1Done = false;
			dbChunk2Done = false;
			dbChunk3Done = false;
			dbChunk4Done = false;
			if (mergedGarbage == null) {
				mergedGarbage = new ArrayList<OnelevelGarbageInfo>();
			}
			List<OnelevelGarbageInfo> dbInstalled = new ArrayList<OnelevelGarbageInfo>();
			List<OnelevelGarbageInfo> dbUnknow = new ArrayList<OnelevelGarbageInfo>();
			// With no apps or no items the database is still marked done, so finishScan is not
			// blocked.
			if (dbApps != null&&dbItems!=null&&dbItems.size()!=0&&dbApps.size()!=0) {
				for (int i = 0; i < dbApps.size(); i++) {
					try {
						if (dbApps.get(i) == null) {
							continue;
						}
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					OnelevelGarbageInfo appGarbage = new OnelevelGarbageInfo();
					//一个app可以对应多条数据库垃圾
					for (int k = 0; k < dbItems.size(); k++) {
						if (dbItems.get(k) == null) {
							continue;
						}
						if (!TextUtils.isEmpty(dbApps.get(i).getPackageName()) && dbApps.get(i).getPackageName().toLowerCase()
								.equals(dbItems.get(k).getPackageName().toLowerCase())) {
							dbItems.get(k).setAppGarbageName(dbApps.get(i).getAppName());
							appGarbage.setAllchecked(true);
							appGarbage.addSecondGabage(dbItems.get(k));
							appGarbage.setTotalSize(appGarbage.getTotalSize() + dbItems.get(k).getGarbageSize());
							appGarbage.setAppPackageName(dbApps.get(i).getPackageName());
							appGarbage.setsGarbageType(dbItems.get(k).getGarbagetype());
							// A matched item is removed and k is stepped back, so no later app can
							// claim it and the item shifted into slot k is not skipped.
							dbItems.remove(k);
							k--;
						}
					}
					// Groups with no size are dropped. The package unknow becomes the 其他广告垃圾 ad
					// bucket, an app that is not installed becomes leftover data, and an installed
					// app becomes cache or ad.
					if (appGarbage.getTotalSize() > 0) {
						if ("unknow".equals(dbApps.get(i).getPackageName().toLowerCase())) {
							appGarbage.setGarbagetype(GarbageType.TYPE_AD);
							appGarbage.setAppGarbageName("其他广告垃圾");
							dbInstalled.add(appGarbage);
						}else if (!AppUtil.isAppInstalled(context, dbApps.get(i).getPackageName())) {
							appGarbage.setAppGarbageName(dbApps.get(i).getAppName());
							appGarbage.setGarbagetype(GarbageType.TYPE_REMAIN_DATA);
							dbUnknow.add(appGarbage);
						} else {
							// The cache check uses the sub-type string of the last item added to
							// the group. Cache groups go straight into mergedGarbage, ahead of the
							// ad and leftover groups.
							if (appGarbage.getsGarbageType().equals(GarbageType.TYPE_CACHE.getStringValue())) {//系统缓存
								appGarbage.setGarbagetype(GarbageType.TYPE_CACHE);
								appGarbage.setAppGarbageName(dbApps.get(i).getAppName());
								mergedGarbage.add(appGarbage);
							} else {
								appGarbage.setGarbagetype(GarbageType.TYPE_AD);
								appGarbage.setAppGarbageName(dbApps.get(i).getAppName() + context.getString(R.string.clean_ad_name));
								dbInstalled.add(appGarbage);
							}
						}
					}
				}
				//未匹配到应用的数据库垃圾归入其他广告垃圾
				if (dbItems.size() > 0) {
					// Items that matched no app join the existing 其他广告垃圾 bucket, or a new checked
					// ad bucket when none exists, and dbItems is emptied.
					OnelevelGarbageInfo defaultOther = null;
					for (OnelevelGarbageInfo objInstall : dbInstalled) {
						if ("其他广告垃圾".equals(objInstall.getAppGarbageName())) {
							defaultOther = objInstall;
							break;
						}
					}
					if (defaultOther == null) {
						defaultOther = new OnelevelGarbageInfo();
						defaultOther.setGarbagetype(GarbageType.TYPE_AD);
						defaultOther.setAppGarbageName("其他广告垃圾");
						defaultOther.setAllchecked(true);
						dbInstalled.add(defaultOther);
					}
					for (SecondlevelGarbageInfo item : dbItems) {
						defaultOther.addSecondGabage(item);
						defaultOther.setTotalSize(defaultOther.getTotalSize() + item.getGarbageSize());
						// The bucket's package name and sub-type end up as those of the last item
						// added.
						defaultOther.setAppPackageName(item.getPackageName());
						defaultOther.setsGarbageType(item.getGarbagetype());
					}
					dbItems.clear();
				}
				// Ad groups are appended before leftover groups, both after any cache groups added
				// above.
				mergedGarbage.addAll(dbInstalled);
				mergedGarbage.addAll(dbUnknow);
				dbScanDone = true;
				LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "GarbageScanNewControler---合并数据库垃圾 --end-- " + System.currentTimeMillis());
				finishScan();
			} else {
				dbScanDone = true;
				finishScan();
			}

		}

	}

	// 上报清理的垃圾大小与统计事件
	private void reportJunkSizes2(boolean closeAll) {
		// Only fully checked entries are summed into detail buckets 1 cache, 2 ad, 3 leftover, 4
		// APK, 5 other and 6 memory. The total goes into a cleanup-click event. Nothing is sent
		// without a network.
		if(NetworkUtils.hasNetWork()) {
			JunkReportSizeInfo info = new JunkReportSizeInfo(1);
			Set<String> set = new HashSet<>();
			long size = 0L;
			for (int i = 0; i < allGarbage.size(); i++) {
				if (allGarbage.get(i).isAllchecked()) {
					OnelevelGarbageInfo onelevelGarbageInfo = allGarbage.get(i);
					if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
						info.getDetailInfo(1).garbageSize += onelevelGarbageInfo.getTotalSize();
						set.add("缓存垃圾");
					} else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_AD)) {
						info.getDetailInfo(2).garbageSize += onelevelGarbageInfo.getTotalSize();
						set.add("广告垃圾");
					} else if (onelevelGarbageInfo.getGarbagetype().equals(GarbageType.TYPE_APK)) {
						// An APK entry without a package name is skipped here as in finishScan, so
						// it counts in neither its bucket nor the total.
						if (TextUtils.isEmpty(allGarbage.get(i).getAppPackageName())) {
							continue;
						} else {
							info.getDetailInfo(4).garbageSize += onelevelGarbageInfo.getTotalSize();
							set.add("安装包");
						}
					} else if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
						info.getDetailInfo(5).garbageSize += onelevelGarbageInfo.getTotalSize();
						set.add("其他垃圾");
					} else if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
						info.getDetailInfo(3).garbageSize += onelevelGarbageInfo.getTotalSize();
						set.add("卸载残留");
					} else if (allGarbage.get(i).getGarbagetype().equals(GarbageType.TYPE_MEMORY)) {
						info.getDetailInfo(6).garbageSize += onelevelGarbageInfo.getTotalSize();
						set.add("内存加速");
					}
					size += onelevelGarbageInfo.getTotalSize();
				}
			}

			SCEntity entity = new SCEntity()
					.put(SCConstant.feature_name, "垃圾清理")
					.put(SCConstant.is_garbage, size == 0 ? false : true)
					.put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(size))
					.put(SCConstant.scan_garbage_item, new ArrayList<>(set));
			// closeAll chooses which page title goes into the event. The detail-page title is used
			// when it is true.
			if (closeAll) {
				entity.put(SCConstant.PAGE_TITLE, "垃圾详情页");

			} else {
				entity.put(SCConstant.PAGE_TITLE, "清理页");
			}
			SCAgent.onEvent(SCAgent.CLEANUPCLICK, entity);
			String json = info.detailInfosToJson();

			try {
				// The detail JSON is URL-encoded as UTF-8 before it is sent. Both subscriber
				// callbacks only log, so a failed request changes nothing here.
				String encode = URLEncoder.encode(json, "utf-8");
				LogUtil2.d(LogUtil2.TAG, "lucasmoreau", "GarbageScanNewControler---reportNew ---- 667 -- json = " + encode);
				ApiClient.getDefault(10).reportJunkSizes(ApiClient.getCacheControl(), info.functionType, encode)
						.subscribe(new Consumer<JsonObject>() {
							@Override
							public void accept(JsonObject jsonObject) throws Exception {
								LogUtil2.d(LogUtil2.TAG, "lucasmoreau", "GarbageScanNewControler---accept ---- 683 -- ");
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								LogUtil2.d(LogUtil2.TAG, "lucasmoreau", "GarbageScanNewControler---accept ---- 688 -- ");
							}
						});
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Saves per-category cleaned sizes and the checked entries to preferences, adds the total to
	 * today's running total, and sets garbage_auto_clear.
	 */
	private void saveGarbageStats(){
		long cacheSize = 0L, adSize = 0L, remainSize = 0L,memorySize = 0L,apkSize = 0L,otherSize = 0L;
		GarbageCache garbageCache = new GarbageCache();
		List<OnelevelGarbageInfo> onelevelGarbageInfos = new ArrayList<OnelevelGarbageInfo>();
		for (int i = 0; i < allGarbage.size(); i++) {
			GarbageType type = allGarbage.get(i).getGarbagetype();
			OnelevelGarbageInfo onlInfo = allGarbage.get(i);
			switch (type) {
				case TYPE_REMAIN_DATA:
				case TYPE_CACHE:
				case TYPE_AD:
					boolean isExist = false;
					for (int j = 0; j < onlInfo.getSubGarbages().size(); j++) {
						// For cache, ad and leftover entries only checked sub-items count, and
						// system app cache sub-items are never counted. The parent is saved only
						// if at least one sub-item counted.
						if (onlInfo.getSubGarbages().get(j).isChecked()&&!"TYPE_APP_CACHE_IN_SYSTEM".equals(onlInfo.getSubGarbages().get(j).getGarbagetype())) {
							if (onlInfo.getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
								cacheSize += onlInfo.getSubGarbages().get(j).getGarbageSize();
							} else if (onlInfo.getGarbagetype().equals(GarbageType.TYPE_AD)) {
								adSize += onlInfo.getSubGarbages().get(j).getGarbageSize();
							} else if (onlInfo.getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
								remainSize += onlInfo.getSubGarbages().get(j).getGarbageSize();
							}
							isExist = true;
						}
					}
					if(isExist) {
						onelevelGarbageInfos.add(onlInfo);
					}
					break;
				case TYPE_APK:
					// An APK entry without a package name is skipped outright, as in the other
					// methods.
					if (TextUtils.isEmpty(allGarbage.get(i).getAppPackageName())) {
						continue;
					}
					if (onlInfo.isAllchecked()) {
						apkSize += onlInfo.getTotalSize();
						onelevelGarbageInfos.add(onlInfo);
					}
					break;
				case TYPE_MEMORY:
					if (onlInfo.isAllchecked()) {
						memorySize += onlInfo.getTotalSize();
						onelevelGarbageInfos.add(onlInfo);
					}
					break;
				case TYPE_OTHER:
					if (onlInfo.isAllchecked())  {
						otherSize += onlInfo.getTotalSize();
						onelevelGarbageInfos.add(onlInfo);
					}
					break;
				default:
					break;
			}
		}
		PreferenceUtils.getInstance().putLong("clean_garbage_cache_size_disk", cacheSize);
		PreferenceUtils.getInstance().putLong("clean_garbage_ad_size_disk", adSize);
		PreferenceUtils.getInstance().putLong("clean_garbage_emaindata_size_disk", remainSize);
		PreferenceUtils.getInstance().putLong("clean_garbage_memory_size_disk", memorySize);
		PreferenceUtils.getInstance().putLong("clean_garbage_apk_size_disk", apkSize);
		PreferenceUtils.getInstance().putLong("clean_garbage_other_size_disk", otherSize);
		PreferenceUtils.getInstance().putBoolean("garbage_auto_clear", true);
		// The key carries DateHelper.getOldDate(0), and the new sum is added to the stored value.
		// For example, 20 MB cleaned after 30 MB earlier under the same key stores 50 MB.
		PreferenceUtils.getInstance()
				.putLong("clean_garbage_total_size_disk" + DateHelper.getOldDate(0), cacheSize + adSize + remainSize + memorySize + apkSize + otherSize +PreferenceUtils.getInstance().getLong("clean_garbage_total_size_disk" + DateHelper.getOldDate(0), 0L));
		garbageCache.setGarbageInfo(onelevelGarbageInfos);
		// garbageCache holds only the top-level entries that counted above.
		PreferenceUtils.getInstance().putObject("garbage_details_info", garbageCache);
	}

}
