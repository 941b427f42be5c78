/*
 * Finds the current Wi-Fi name and network status and decides whether to suggest network
 * acceleration. isNeedNetworkAcceleration stores the current status and name (from getWifiName,
 * with reTryWifiName as a fallback for "unknown ssid") in fields. It compares them with the
 * previous values and the last acceleration time kept in prefs. updateNetworkAccelerationState
 * then saves those fields as the new previous values, so it must be called after
 * isNeedNetworkAcceleration.
 */
package app.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.eldatix.clean.activity.CleanAppApplication;

import app.device.DeviceChecker;
import app.util.LogUtil2;
import app.util.PrefsUtil2;

import java.util.List;

public class WifiProtectHelper {

    public final String tag = "WifiProtectHelper";
    public Context context;
    public int preNetStatus;
    public int currNetStatus;
    public WifiManager wifiManager;
    public String currWifiName;
    public String preWifiName;
    public static final String activityTag="WifiSpeedAnimActivity";

    public WifiProtectHelper(Context context){
        this.context=context;
    }

    public String getSSIDByNetWorkId(Context context){
        // This default has quotes, so the stripping below turns it into unknown id when no
        // configuration matches.
        String currentSsid="\"unknown id\"";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager!=null){
            // The connection's network id is matched against the saved configurations. If the list
            // is null or has no match, the default stays.
            int networkId=wifiManager.getConnectionInfo().getNetworkId();
            List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
            if (wifiConfigurations != null) {
                for (WifiConfiguration wc : wifiConfigurations) {
                    if (wc.networkId == networkId) {
                        currentSsid=wc.SSID;
                        break;
                    }
                }
            }
        }
        // Configured SSIDs come wrapped in double quotes, and every quote is removed: "\"Home\""
        // becomes Home.
        if(currentSsid.contains("\"")){
            currentSsid=currentSsid.replace("\"","");
        }
        return currentSsid;
    }

    public String getWIFISSID(Activity activity) {
        String ssId = "unknown id";
        // SDK 26 and below, and exactly 29, read WifiManager. Only 27 reaches the NetworkInfo
        // branch. 28 and 30 and above return "unknown id".
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O || Build.VERSION.SDK_INT==Build.VERSION_CODES.Q) {
            WifiManager mWifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            WifiInfo info = mWifiManager.getConnectionInfo();

            // Below KITKAT (19), the SSID is returned as reported, quotes included.
            if(Build.VERSION.SDK_INT< Build.VERSION_CODES.KITKAT){
                ssId=info.getSSID();
            }else{
                ssId=info.getSSID().replace("\"","");
            }
            return ssId;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

            // When there is no connected network or no extra info, the code falls through to the
            // "unknown id" default.
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                if (mNetworkInfo.getExtraInfo() != null) {
                    return mNetworkInfo.getExtraInfo().replace("\"", "");
                }
            }
        }

        return ssId;
    }

    public String getWifiName(){
        // As a side effect, this also assigns the wifiManager field.
        wifiManager = (WifiManager) CleanAppApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.KITKAT){
            Log.i(tag,"WifiProtectHelper getWifiName one "+info.getSSID());
            // A null SSID, or one containing "null", yields the generic label "当前WiFi网络". The null
            // check comes first, so contains is never called on null.
            if(info.getSSID()==null ||info.getSSID().contains("null") ){
                  return "当前WiFi网络";
            }
            // Before KITKAT, "unknown ssid" goes to the generic label at the end without a retry.
            if(!info.getSSID().contains("unknown ssid")){
                return info.getSSID();
            }
        }else{
            Log.i(tag,"WifiProtectHelper getWifiName two "+ DeviceChecker.isOppo()+" --"+info.getSSID());
            if(info.getSSID()==null || info.getSSID().contains("null")){
                return "当前WiFi网络";
            }

            //适配oppo部分手机ssid为0x
            if(DeviceChecker.isOppo()&&"0x".equals((info.getSSID().replace("\"","")))){
                return "当前WiFi网络";
            }
            if(!info.getSSID().replace("\"","").contains("unknown ssid")){
                return info.getSSID().replace("\"","");
            }else{//unknown ssid  处理一次
                // From KITKAT on, "unknown ssid" gets one retry through the Wi-Fi NetworkInfo.
                return reTryWifiName();
            }
        }
        return "当前WiFi网络";
    }

  public boolean isNeedNetworkAcceleration(){
      // These fields are what updateNetworkAccelerationState later saves.
      currNetStatus = NetWorkUtils.getNetworkerStatus(context);
      currWifiName = getWifiName();
      preNetStatus = PrefsUtil2.getInstance().getInt("clean_active_network_info_state");
      preWifiName = PrefsUtil2.getInstance().getString("clean_connection_info_ssid");
      LogUtil2.i(LogUtil2.tag,LogUtil2.category,"WifiProtectHelper isNeedNetworkAcceleration currNetStatus  " +
              currNetStatus + " mPreNetStatus " + preNetStatus + " mCurrWifiName " + currWifiName + " mPreWifiName " + preWifiName);
      // 距上次加速超过十分钟，或网络状态、WiFi名称有变化时，需要提示网络加速
      if((System.currentTimeMillis()-PrefsUtil2.getInstance().getLong("clean_net_accelerate_last_time"))>1000*60*10){
          return true;
      }else if(currNetStatus != preNetStatus||(!currWifiName.equals(preWifiName)&& !TextUtils.isEmpty(currWifiName)&&!TextUtils.isEmpty(preWifiName))){
          return true;
      }else {
          return false;
      }
  }

  public String reTryWifiName(){
      ConnectivityManager mConnectivityManager = (ConnectivityManager) CleanAppApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      String wifiName= mNetworkInfo.getExtraInfo();
      Log.i(tag,"WifiProtectHelper getWifiName two 2 "+wifiName);
      // Missing or placeholder extra info also falls back to the generic label.
      if(wifiName==null ||wifiName.contains("null")||wifiName.contains("unknown ssid")){
          return "当前WiFi网络";
      }else {
          if (wifiName.startsWith("\"")) {
              // Only one leading quote and one trailing quote are trimmed: "\"Cafe\"" becomes
              // Cafe.
              wifiName = wifiName.substring(1, wifiName.length());
          }
          if (wifiName.endsWith("\"")) {
              wifiName = wifiName.substring(0, wifiName.length() - 1);
          }
      }
      return wifiName;
  }

  public void updateNetworkAccelerationState(){
      PrefsUtil2.getInstance().putInt("clean_active_network_info_state", currNetStatus);
      // The status is always saved, but an empty name is skipped, so the last non-empty name stays
      // stored.
      if(!TextUtils.isEmpty(currWifiName)){
          PrefsUtil2.getInstance().putString("clean_connection_info_ssid", currWifiName);
      }
  }

}
