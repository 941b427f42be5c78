/*
 * Network queries built on getNetworkerStatus, which sorts the active connection into -1, 1, 2 or
 * 3 using a ConnectivityManager cached in conMan. hasNetWork, isWifi, is3G and isNetworkerConnect
 * just compare that code, some after an AppUtil.isOnline precheck. The other helpers read Wi-Fi,
 * SIM and airplane-mode state from the application context. showNoNetWorkDialog offers a button
 * that opens the system settings through netWorkSetting.
 */
package com.eldatix.clean.util;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.eldatix.clean.activity.CleanAppApplication;
import app.util.AppUtil;

public class NetworkUtil {
	/**
	 * Filled lazily by getNetworkerStatus and reused once non-null.
	 */
	public static ConnectivityManager conMan;

    public static boolean hasNetWork(){
    	return getNetworkerStatus() != -1;
    }

    public static boolean isWifi(){
    	return isWifi(true);
    }

    /**
     * With detect true, a failing AppUtil.isOnline returns false before the status is read. The
     * status code alone decides otherwise, and code 1 also covers an unavailable connectivity
     * service.
     */
    public static boolean isWifi(boolean detect){
    	if ( !detect){
			return NetworkUtil.getNetworkerStatus() == 1;
		}else {
			if ( !AppUtil.isOnline( CleanAppApplication.getInstance())){
				return false;
			}else {
				return NetworkUtil.getNetworkerStatus() == 1;
			}
		}
    }

    public static boolean is3G(){
    	if ( !AppUtil.isOnline( CleanAppApplication.getInstance())){
			return false;
		}else {
			// Code 3 is every connected mobile subtype except GPRS, EDGE and CDMA, so LTE also
			// counts here.
			return NetworkUtil.getNetworkerStatus()==3;
		}
    }

    public static boolean isWifiEnable(){
        WifiManager wifiManager = (WifiManager) CleanAppApplication.getInstance().getSystemService( Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }


	public static boolean isSimExist(){
		TelephonyManager telephonyManager = (TelephonyManager) CleanAppApplication.getInstance().getSystemService( Context.TELEPHONY_SERVICE);
		int simState = telephonyManager.getSimState();
		// Only SIM_STATE_READY gives true. States such as PIN_REQUIRED fall through to false.
		if( simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT)
			return false;
		else if( simState == TelephonyManager.SIM_STATE_READY)
			return true;
		return false;
	}

	/**是否是飞行模式*/
	public static boolean getAirplaneMode() {
		// A missing setting reads as 0, which counts as airplane mode off.
		return Settings.System.getInt(CleanAppApplication.getInstance().getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}

    /**
     * 网络状态
     *
     * @return -1 无网络，1 非移动网络或无法获取服务，2 2G，3 其他移动网络
     */
    public static int getNetworkerStatus() {
		int status;
		// Retried on every call while the service is still null.
		if (conMan == null) {
			try {
				conMan = (ConnectivityManager) CleanAppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		// Without the service the result is 1, not -1, so callers treat the device as connected to
		// a non-mobile network.
		if (conMan == null) {
			return 1;
		}
		try {
			// Without the ACCESS_NETWORK_STATE permission the result is -1, the same as no
			// network.
			if (ContextCompat.checkSelfPermission(CleanAppApplication.getInstance(), Manifest.permission.ACCESS_NETWORK_STATE)
					== PackageManager.PERMISSION_GRANTED) {
				NetworkInfo netInfo = conMan.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isConnected()) {
					if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						// Network.MOBILE
						int nSubType = netInfo.getSubtype();
						// Example: a connected mobile network with subtype EDGE gives 2, HSPA
						// gives 3, and a connected Wi-Fi network gives 1.
						if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
								|| nSubType == TelephonyManager.NETWORK_TYPE_EDGE
								|| nSubType == TelephonyManager.NETWORK_TYPE_CDMA) { // 2G网络
							status = 2;
						} else {
							status = 3;
						}
					} else {
						status = 1;
					}
				} else {
					status = -1;
				}
			}else {
				status = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while querying is reported as no network.
			status = -1;
		}
		return status;
	}


    /**
     * 是否有网络连接
     * @param detect ture 检测网络状态 false 不检测
     * @return false 表示无网 true 有网
     */
    public static boolean isNetworkerConnect(boolean detect){
    	// With detect false this equals hasNetWork; with detect true it adds the AppUtil.isOnline
    	// precheck.
    	if (!detect) {
    		return NetworkUtil.getNetworkerStatus() != -1;
    	}
    	else {

    		if (!AppUtil.isOnline(CleanAppApplication.getInstance()))
    			return false;
    		else
    			return NetworkUtil.getNetworkerStatus() != -1;
    	}
    }

    /**
     * 是否有网络连接
     * @return
     */
    public  static boolean isNetworkerConnect(){
    	return isNetworkerConnect(true);
    }
    
    /**
     * Shows a non-cancelable dialog, so back and outside touches do nothing and it closes only
     * through its two buttons.
     */
    public static void showNoNetWorkDialog( final Context context){
        final AlertDialog.Builder alertDialog=new AlertDialog.Builder( context);
        alertDialog.setTitle( "网络提示")
                .setMessage( "您的手机暂未联网，会影响您的正常浏览")
                .setPositiveButton( "继续", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick( DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // trackDialog runs after dismiss so SensorsData records which button was
                        // clicked.
                        SensorsDataAutoTrackHelper.trackDialog( dialog, which);
                    }
                })
                .setNegativeButton( "设置", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick( DialogInterface dialog, int which) {
                    	// Opens settings before closing the dialog; an exception from
                    	// startActivity would skip the dismiss and tracking calls.
                    	netWorkSetting( context);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog( dialog, which);
                    }
                });

        Dialog dialog = alertDialog.create();
        // Failures from show are printed and ignored, so the caller never sees an exception from
        // it.
        dialog.setCancelable( false);
        try {
			dialog.show();
        }catch ( Exception e){
        	e.printStackTrace();
		}

    }

    public static void enterNetWorkSetting( Context context){
        Intent intent;
        // Build.VERSION.SDK is parsed as an integer. Above 10 the generic settings action is used;
        // otherwise the Settings component is named explicitly.
        if((Integer.valueOf(Build.VERSION.SDK))> 10){
            intent = new Intent(Settings.ACTION_SETTINGS);
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        }else{
            intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.android.settings","com.android.settings.Settings");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.VIEW");
        }
        // FLAG_ACTIVITY_NEW_TASK is set on both branches, so a non-activity context can start the
        // intent.
        context.startActivity( intent);
    }

    /**
     * 网络设置
     * @param context
     */
    public static void netWorkSetting( Context context){
        Intent intent;
        if((Integer.valueOf(Build.VERSION.SDK))> 10){
            intent = new Intent(Settings.ACTION_SETTINGS);
        }else{
            intent = new Intent();
            ComponentName comp = new ComponentName("com.android.settings","com.android.settings.Settings");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.VIEW");
        }
        // Builds the same intents as enterNetWorkSetting, with the new-task flag set after either
        // branch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity( intent);
    }


}
