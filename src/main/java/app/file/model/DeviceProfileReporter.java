/*
 * Collects device and install identifiers into a JSON object and sends them as the user profile to
 * the Sensors analytics SDK. Each identifier is added only when it is non-empty. The sim state and
 * model are always added, and the version name is a fixed string. If building the object throws
 * JSONException, the stack trace is printed and nothing is sent.
 */
package app.file.model;

import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.eldatix.clean.activity.CleanAppApplication;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.ApiClient;
import app.util.AppUtil;

public class DeviceProfileReporter {

    public static void profileSet() {
        try {
            JSONObject properties = new JSONObject();
            String ch = ApiClient.getChannelId();
            if (!TextUtils.isEmpty(ch)) { properties.put("channel", ch); }
            String imei = ApiClient.getImei();
            // "mid" takes the IMEI when there is one; the next line falls back to the OAID only
            // when the IMEI is empty.
            if (!TextUtils.isEmpty(imei)) { properties.put("imei", imei); properties.put("mid", imei); }
            String oaid = ApiClient.getOaid();
            if (!TextUtils.isEmpty(oaid)) { properties.put("oaid", oaid); if (TextUtils.isEmpty(imei)) properties.put("mid", oaid); }
            String imsi = ApiClient.getImsi();
            if (!TextUtils.isEmpty(imsi)) { properties.put("imsi", imsi); }
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) { properties.put("brand", brand); }
            String installPath = ApiClient.getInstallpath();
            if (!TextUtils.isEmpty(installPath)) { properties.put("installpath", installPath); }
            String packName = CleanAppApplication.getInstance().getPackageName();
            if (!TextUtils.isEmpty(packName)) { properties.put("packname", packName); }
            String versionName = "15.1.201";
            if (!TextUtils.isEmpty(versionName)) { properties.put("versionname", versionName); }
            String coid = ApiClient.getCoid();
            if (!TextUtils.isEmpty(coid)) { properties.put("coid", coid); }
            String ncoid = ApiClient.getNcoid();
            if (!TextUtils.isEmpty(ncoid)) { properties.put("ncoid", ncoid); }
            // Reads the same channel id as "channel", so both keys carry equal values.
            String firstChannel = ApiClient.getChannelId();
            if (!TextUtils.isEmpty(firstChannel)) { properties.put("firstchannel", firstChannel); }
            String firstLinkTime = ApiClient.getFirstLinkTime();
            if (!TextUtils.isEmpty(firstLinkTime)) { properties.put("firstlinktime", firstLinkTime); }
            String androidId = ApiClient.getAndroidId();
            if (!TextUtils.isEmpty(androidId)) { properties.put("androidid", androidId); }
            properties.put("insertcardspan", AppUtil.getSimStata(CleanAppApplication.getInstance()));
            properties.put("model", Build.MODEL);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
