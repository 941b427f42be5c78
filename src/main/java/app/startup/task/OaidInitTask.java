/*
 * Sets up the aggregate analytics SDK, then starts the active SDK once a device identifier step
 * finishes. run() prepares the search_pref preferences and initializes AnalyticsSdk with
 * callback-based device parameters. It then branches on API level: below 21 it stores an
 * IMEI-based value and starts the active SDK at once, otherwise it requests the OAID
 * asynchronously and also schedules a 2-second fallback timer. The OAID callback, the exception
 * path and the timer each check and then set the shared completed flag before calling
 * initActiveSdk, so a path that finds the flag already set skips the start.
 */
package app.startup.task;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.sc.SCAgent;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.manager.AppManager;
import com.ut.device.UTDevice;

import app.stats.UmengAgent;

import app.main.analytics.sdk.core.ActivityCounter;
import app.main.analytics.sdk.core.AnalyticsSdk;
import app.main.analytics.sdk.core.ErrorListener;
import app.main.analytics.sdk.core.HandleListener;
import app.main.analytics.sdk.core.ReportListener;
import app.http.ApiClient;
import app.util.CleanConfigKeys;
import app.util.DeviceIdStore;
import app.util.DeviceInfoUtils;
import app.util.LogUtil2;
import app.util.OaidHelper;
import app.util.PrefsUtil2;
import app.startup.task.InitTask;
import app.permission.PermissionUtils;
import crash.collector.ActiveSdk;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class OaidInitTask extends InitTask {
    /**
     * Timestamp taken right before the OAID request; the callback logs the elapsed milliseconds,
     * e.g. a callback arriving at startTime + 350 logs time=350.
     */
    public long startTime;

    // ensures the active SDK is initialized only once, whichever path gets there first
    public AtomicBoolean completed = new AtomicBoolean(false);

    /**
     * Returns at once when isFinished() is true; otherwise the steps up to registering the async
     * work run on the main thread, as runOnMainThread() asks.
     */
    @Override
    public void run() {
        if (isFinished()) {
            return;
        }

        // Must come before the below-21 branch, which writes key_oaid through
        // PrefsUtil.getInstance().
        PrefsUtil.init(context, "search_pref", Context.MODE_PRIVATE);

        //聚合统计sdk
        AnalyticsSdk.debugable(CleanConfigKeys.debugMode);
        // Analytics is initialized before any identifier is known; its DeviceParams are getters,
        // so the SDK reads each value, such as the OAID, from ApiClient whenever it calls them
        // rather than at this point.
        initAnalyticsSdk();

        // Below API 21 there is no OAID request and no fallback timer: the IMEI value from
        // DeviceIdStore is stored under key_oaid and the active SDK starts immediately.
        if (Build.VERSION.SDK_INT < 21) {
            PrefsUtil.getInstance().putString("key_oaid", DeviceIdStore.getImeiAndSaveSharedFile(context));
            if (!completed.get()) {
                completed.set(true);
                initActiveSdk();
            }
            return;
        }

        // The try covers only registering the request; if getDeviceIds throws synchronously, the
        // catch block starts the active SDK without waiting for the callback or the timer.
        try {
            startTime = System.currentTimeMillis();
            LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "InitOAIDTask-run-34--------------------------------------------");
            OaidHelper.getInstance().getDeviceIds(context, new OaidHelper.IdsListener() {
                @Override
                public void OnIdsAvalid(@NonNull String s) {
                    LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "InitOAIDTask-OnIdsAvalid-44------" + s + "   time=" + (System.currentTimeMillis() - startTime));
                    // Only a non-empty value that is not the text null in any letter case is
                    // stored; for example "NULL" or "" leaves the OAID unset, yet the active SDK
                    // is still started below.
                    if (!TextUtils.isEmpty(s) && !"null".equals(s.toLowerCase())) {
                        OaidHelper.getInstance().setOaid(s);
                    }

                    // Starting the active SDK is moved onto an io thread rather than the thread
                    // that delivered the callback; the error handler is empty, so a failure there
                    // is not reported.
                    Observable.just(0).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
                        @Override public void accept(Object o) throws Exception {
                            if (!completed.get()) {
                                completed.set(true);
                                initActiveSdk();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override public void accept(Throwable throwable) throws Exception {

                        }
                    });
                }
            });
        } catch (Exception e) {
            // Start point used when the OAID request itself threw.
            if (!completed.get()) {
                completed.set(true);
                initActiveSdk();
            }
        }

        // Scheduled after the try block whether or not the OAID arrives, so after 2000 ms on an io
        // thread the active SDK gets started even if the callback never fires.
        Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override public void accept(Long aLong) throws Exception {
                String imeiAndFakeSharedFile = DeviceIdStore.getImeiAndSaveSharedFile(context);
                // The IMEI refresh is considered only when the stored value is empty or starts
                // with FAKE, and forced only when the smallest IMEI is non-empty, not the text
                // null, and itself starts with FAKE; a stored value without that prefix skips it
                // entirely.
                if (TextUtils.isEmpty(imeiAndFakeSharedFile) || imeiAndFakeSharedFile.startsWith("FAKE")) {
                    String imei = DeviceIdStore.getSmallestImei(context);
                    if (!TextUtils.isEmpty(imei) && !"null".equals(imei.trim().toLowerCase()) && imei.startsWith("FAKE")) {
                        DeviceIdStore.forceRefeshImei(imei);
                    }
                }

                // Last of the three start points; skipped if the OAID callback or the catch block
                // has already set completed.
                if (!completed.get()) {
                    completed.set(true);
                    initActiveSdk();
                }
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Sets the static ActiveSdk options, starting with the context, then creates and starts the
     * instance only when phone permission is granted; without it the options are set but init and
     * registerBoratcast are not called.
     */
    private void initActiveSdk() {
        ActiveSdk.initContext(context);
        ActiveSdk.setHOST("http://activation.example/");
        ActiveSdk.setLogEnable(CleanConfigKeys.logEnabled);
        ActiveSdk.setEvn(true);
        ActiveSdk.setIsStartSelfSerivce(false);
        ActiveSdk.setUseService(false);
        // The SDK asks for main-process status through this listener, which returns
        // mainProcessFlag at the time of the call.
        ActiveSdk.setIsMainProcessListener(new ActiveSdk.MainProcessListener() {
            @Override
            public boolean isMainProcess() {
                return mainProcessFlag;
            }
        });

        // Maps request lifecycle stages to Umeng events; onJobIntentServiceStart sends nothing.
        ActiveSdk.setOnActiveRequestListener(new ActiveSdk.ActiveRequestListener() {
            @Override
            public void onJobIntentServiceStart() {

            }

            @Override
            public void onServiceStart() {
                UmengAgent.onEvent(context, UmengAgent.bigServiceStart);
            }

            @Override
            public void onRequestSended() {
                UmengAgent.onEvent(context, UmengAgent.bigDataSend);
            }

            @Override
            public void onRequestSuccess() {
                UmengAgent.onEvent(context, UmengAgent.bigDataSendSuccess);
            }

            @Override
            public void onRequestFail() {
                UmengAgent.onEvent(context, UmengAgent.bigDataSendFail);
            }
        });

        // The instance is built from the Application singleton rather than the task context, with
        // the phone sub-info provider and 2000 as the third argument.
        if (PermissionUtils.isGrantedPhonePermission()) {
            ActiveSdk.getInstance(CleanAppApplication.getInstance()).init(CleanAppApplication.getInstance(),
                    CleanAppApplication.getPhoneSubInfoProvider(), 2000);
            ActiveSdk.getInstance(CleanAppApplication.getInstance()).registerBoratcast();
        }
    }

    private void initAnalyticsSdk() {
        LogUtil2.i(LogUtil2.TAG, LogUtil2.SUB_TAG, "InitAggAnalyticsTask-run-43-----");
        // update is true only when a positive first-open time has been stored, so a launch before
        // that value exists passes false.
        boolean update = PrefsUtil2.getInstance().getLong("clean_first_open_app") > 0;
        AnalyticsSdk.init(context, new AnalyticsSdk.DeviceParams() {
            @Override
            public String imei() {
                return ApiClient.getImei();
            }

            @Override
            public String iimei() {
                return DeviceIdStore.getAllImei(CleanAppApplication.getInstance());
            }

            @Override
            public String installChannel() {
                return ApiClient.getChannelId();
            }

            @Override
            public String loc() {
                return ApiClient.getInstallpath();
            }

            @Override
            public String imsi() {
                return ApiClient.getImsi();
            }

            @Override
            public String macAddress() {
                return ApiClient.getMacAddress();
            }

            @Override
            public String androidId() {
                return ApiClient.getAndroidId();
            }

            @Override
            public String deviceModel() {
                return ApiClient.getModel();
            }

            @Override
            public String channel() {
                return ApiClient.getChannelId();
            }

            @Override
            public String currentChannel() {
                // Prefers the source channel; when it is empty the install channel is returned, so
                // currentChannel() and channel() match in that case.
                String channel = ApiClient.getSourceChannel();
                if (TextUtils.isEmpty(channel)) {
                    channel = ApiClient.getChannelId();
                }
                return channel;
            }

            @Override
            public String oaid() {
                return ApiClient.getOaid();
            }

            @Override
            public String verName() {
                return CleanAppApplication.versionName;
            }

            @Override
            public String resolution() {
                // Width and height are joined by an asterisk, e.g. 1080 and 2340 give "1080*2340".
                return ApiClient.getScreenW() + "*" + ApiClient.getScreenH();
            }

            @Override
            public String density() {
                return ApiClient.getDensity();
            }

            @Override
            public String manufacture() {
                // Reads the static field filled by DeviceInfoInitTask, so the result depends on
                // whether that task has run and succeeded by the time the SDK asks.
                return CleanAppApplication.deviceManufacturer;
            }

            @Override
            public String firstLinkTime() {
                return ApiClient.getFirstLinkTime();
            }

            @Override
            public String zToken() {
                // No token is supplied; always null.
                return null;
            }

            @Override
            public String vercode() {
                // Numbers become strings by concatenation with "", e.g. version code 42 becomes
                // "42"; cellID and sdk_ver below do the same.
                return CleanAppApplication.versionCode + "";
            }

            @Override
            public String lac() {
                return DeviceInfoUtils.getGSMLac();
            }

            @Override
            public String cellID() {
                return DeviceInfoUtils.getGSMCellid() + "";
            }

            @Override
            public String sdk_ver() {
                return Build.VERSION.SDK_INT + "";
            }

            @Override
            public String regID() {
                return ApiClient.getRegId();
            }

            @Override
            public String unionId() {
                return ApiClient.getUnionId();
            }

            @Override
            public String utdid() {
                return UTDevice.getUtdid(context);
            }

            @Override
            public String coid() {
                return ApiClient.getCoid();
            }

            @Override
            public String ncoid() {
                return ApiClient.getNcoid();
            }

            @Override
            public String ua() {
                return ApiClient.getUa();
            }

            @Override
            public String wifi() {
                return ApiClient.getWifi();
            }

            @Override
            public String versionRelease() {
                return Build.VERSION.RELEASE;
            }

        }, new ActivityCounter() {
            @Override
            public int getActivityCount() {
                return AppManager.getAppManager().countAllActivity();
            }
        }, update);

        // Both error callbacks are empty, so errors reported by the SDK lead to no action here.
        AnalyticsSdk.setOnErrorListener(new ErrorListener() {
            @Override
            public void onErrorCode(int errorCode) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });

        // Each successful background-service report is recorded as a backgroundService event
        // through SCAgent with no extra parameters.
        AnalyticsSdk.setOnServiceReportListener(new ReportListener() {
            @Override
            public void onReportSuccess() {
                SCAgent.onEvent("backgroundService", null);
            }
        });

        // All three request callbacks are left empty.
        AnalyticsSdk.setOnHandleListener(new HandleListener() {
            @Override
            public void onRequestSend() {

            }

            @Override
            public void onRequestSuccess() {

            }

            @Override
            public void onRequestFail() {

            }
        });
    }

    /**
     * Makes run() start on the main thread; the OAID follow-up and the timer switch to io threads
     * themselves.
     */
    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public String getName() {
        return "InitOAIDTask OAID初始化";
    }
}
