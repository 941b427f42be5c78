/*
 * Starts Sensors Data analytics in the main process on the main thread. run() builds the options
 * for a fixed server address, starts the shared SDK instance and turns on crash tracking. It then
 * registers coid and ncoid as fixed super properties, plus a callback that builds device, channel,
 * network and scene properties afresh whenever the SDK asks.
 */
package app.startup.task;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.manager.AppManager;

import app.main.analytics.sdk.core.DesktopIconHelper;
import app.http.ApiClient;
import app.util.AppUtil;
import app.util.CleanConfigKeys;
import app.util.NetworkUtils;
import app.startup.task.InitTask;

import org.json.JSONObject;

public class SensorsDataInitTask extends InitTask {

    @Override
    public void run() {
        //神策初始化
        String SA_SERVER_URL = "https://analytics.example/sa?project=production";
        SAConfigOptions saOptions = new SAConfigOptions(SA_SERVER_URL).setAutoTrackEventType(15);
        saOptions.enableLog(CleanConfigKeys.debugMode);
        SensorsDataAPI.startWithConfigOptions(context, saOptions);
        SensorsDataAPI.sharedInstance().trackAppCrash();
        saOptions.enableVisualizedAutoTrack(true);
        saOptions.enableTrackScreenOrientation(true);

        // coid and ncoid are read once here; if building or registering them throws, the error is
        // printed and startup continues without them.
        try {
            JSONObject pro = new JSONObject();
            pro.put("coid", ApiClient.getCoid());
            pro.put("ncoid", ApiClient.getNcoid());
            SensorsDataAPI.sharedInstance().registerSuperProperties(pro);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called by the SDK whenever it needs dynamic properties, so values such as the OAID or
        // network state reflect the moment of the call; if a put throws partway, the fields added
        // before it are still returned.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {

                JSONObject pro = new JSONObject();
                try {
                    pro.put("channel", ApiClient.getChannelId());
                    pro.put("imei", ApiClient.getImei());
                    pro.put("oaid", ApiClient.getOaid());
                    pro.put("imsi", ApiClient.getImsi());
                    pro.put("macaddress", ApiClient.getMacAddress());
                    pro.put("androidid", ApiClient.getAndroidId());
                    pro.put("apppackage", CleanAppApplication.packageName);
                    pro.put("insertcardspan", AppUtil.getSimStata(CleanAppApplication.getInstance()));
                    pro.put("is_under_network", NetworkUtils.hasNetWork());
                    // app_end_scene is added only while AppManager's activity stack is non-empty.
                    if (AppManager.getAppManager().getActivityStack().size() > 0) {
                        pro.put("app_end_scene", CleanAppApplication.pendingText);
                    }

                    String text = DesktopIconHelper.getEntranceCN();
                    // A null entrance text becomes an empty string, so app_start_scene is always
                    // present when this point is reached.
                    if (text == null) {
                        text = "";
                    }

                    pro.put("app_start_scene", text);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return pro;
            }
        });
    }

    @Override
    public String getName() {
        return "Init神策 ";
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
