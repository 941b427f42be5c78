/*
 * Fetches the floating news entry from a server on a background task and records the outcome in
 * preferences. A GET request carries fixed paging fields, the app's package name and the shared
 * base parameters. Both success and error stamp float_news_http_time, and success also caches the
 * raw response. When the response has a detail, a state-change broadcast is sent. Unless the
 * detail points to an installed package whose APK matches the given MD5, a statistics report is
 * also sent and two image URLs are stored. A missing detail or a matching installed package clears
 * the cached response.
 */
package ad.business;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.FloatNewsInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.GjsonUtil;

import app.util.LogUtil2;
import app.util.Md5Utils;
import app.util.PrefsUtil2;
import app.util.TaskExecutor;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class FloatNewsController {


    /**
     * The method returns at once; the request is built and sent inside a TaskExecutor task, and
     * the results arrive through the callback below.
     */
    public static void loadFloatNewsData(final String url) {
        TaskExecutor.executeNormalTask("-FloatNewsController-loadFloatNewsData-35--",new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("currPage", "");
                params.addBodyParameter("pageSize", "");
                params.addBodyParameter("isNew", "1");
                params.addBodyParameter("selfPackage", CleanAppApplication.getInstance().getPackageName());
                // Shared base parameters are added after the request-specific fields, on the same
                // params object that is then logged and sent.
                HttpClientController.getRequestBaseParams(params);
                LogUtil2.d(LogUtil2.TAG, "http", "FloatNewsController loadFloatNewsData: " + params);
                org.xutils.x.http().get(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {

                        // The time is stamped before parsing, so a response that later fails to
                        // parse still counts as a completed fetch; onError stamps it too,
                        // onCancelled does not.
                        PrefsUtil2.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
                        // The raw JSON is cached first and only cleared below when there is no
                        // detail or the target app is installed with a matching MD5.
                        PrefsUtil2.getInstance().putString("float_news_cache", result);
                        // Any exception from parsing or the checks below is swallowed by the empty
                        // catch, leaving the cache and time as already written.
                        try {
                            FloatNewsInfo floatNewsInfo = GjsonUtil.json2Object(result, FloatNewsInfo.class);
                            StringBuffer pkName = new StringBuffer();
                            boolean needReportStatus = true;
                            if (floatNewsInfo != null && floatNewsInfo.getDetail()!=null) {
                                // Only entries with link type "2" and a package name get the
                                // install check; all others go straight to the broadcast and
                                // report.
                                if(floatNewsInfo.getDetail().getLinkType()!=null && floatNewsInfo.getDetail().getLinkType().equals("2")){
                                    if(floatNewsInfo.getDetail().getPackName()!=null) {
                                        // If the package is not installed, getApplicationInfo
                                        // throws. The app then counts as absent and the broadcast
                                        // and report still follow.
                                        ApplicationInfo appInfo = null;
                                        try {
                                            appInfo = CleanAppApplication.getPm().getApplicationInfo(floatNewsInfo.getDetail().getPackName(), 0);
                                        } catch (PackageManager.NameNotFoundException notInstalled) {
                                            appInfo = null;
                                        }
                                        if(appInfo!=null && appInfo.sourceDir!=null){
                                            File file = new File(appInfo.sourceDir);
                                            // The installed APK counts as the advertised one only
                                            // when its file MD5 equals the detail's md5, ignoring
                                            // case; then the report is skipped and the cache
                                            // cleared.
                                            if (Md5Utils.getFileMD5String(file).equalsIgnoreCase(floatNewsInfo.getDetail().getMd5())) {
                                                needReportStatus = false;
                                                pkName.append(floatNewsInfo.getDetail().getPackName());
                                                PrefsUtil2.getInstance().putString("float_news_cache", null);
                                            }
                                        }
                                    }
                                }
                                // Sent for every response with a detail, including the
                                // installed-and-matching case.
                                CleanAppApplication.getInstance().sendBroadcast(new Intent().putExtra("key", "changeFloatState").putExtra("action", "showAd").setAction("android.intent.action.SHYZ_TOUTIAO"));
                                if (needReportStatus) {
                                    // Reports the information name in both name fields with type
                                    // code 7, then stores the icon URL and clear image URL under
                                    // the clean_float keys.
                                    HttpClientController.sendStatistics(null, floatNewsInfo.getDetail().getInformationName(),
                                            floatNewsInfo.getDetail().getInformationName(),
                                            floatNewsInfo.getDetail().getClassCode(), 7,floatNewsInfo.getDetail().getSource(),0);
                                    PrefsUtil2.getInstance().putString("clean_float_small_pic", floatNewsInfo.getDetail().getIconUrl());
                                    PrefsUtil2.getInstance().putString("clean_float_big_pic", floatNewsInfo.getDetail().getClearImg());
                                }
                            } else {
                                // No detail: the cached response is dropped and no broadcast or
                                // report is sent.
                                PrefsUtil2.getInstance().putString("float_news_cache", null);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        // Errors only stamp the time; the previously cached response is left as it
                        // was.
                        PrefsUtil2.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cancelled) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

            }
        });
    }
}
