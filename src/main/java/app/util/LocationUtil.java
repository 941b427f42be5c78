/*
 * Decides whether the device can supply a location, and reports a location fix to the analytics
 * SDK. enableGPSLocation and enableNetWorkLocation look at the providers LocationManager lists as
 * enabled. When the provider they check for is not listed, they fall back to whether the device
 * has the matching hardware feature. enableLocationBelowTarget23 instead looks at last known fixes
 * and the cell location. getLocation reports a cached fix at once or registers a one-shot
 * listener. Two static fields hold that single pending listener and its manager, so a new call
 * cancels the one still waiting.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.List;

public class LocationUtil {

    /**
     * The one outstanding listener and the manager it was registered with. Both are set together
     * in getLocation and cleared together when that listener fires.
     */
    private static LocationManager sPendingManager;
    private static LocationListener sPendingListener;

    public interface LocationCallback {
        void onGetLocation(double lan, double log);
    }

    /**
     * 是否可以开启定位服务
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    public static boolean enableGPSLocation(Context mContext) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Passing true returns only providers that are currently enabled.
        List<String> providers = lm.getProviders(true);
        boolean gpsProvider = providers.contains(LocationManager.GPS_PROVIDER);
        boolean passiveProvider = providers.contains(LocationManager.PASSIVE_PROVIDER);
        LogUtil2.i(LogUtil2.TAG, "zhangsan", "LocationUtil---enableGPSLocation --21-- gpsProvider = " + gpsProvider);
        LogUtil2.i(LogUtil2.TAG, "zhangsan", "LocationUtil---enableGPSLocation --21-- passiveProvider = " + passiveProvider);
        // An enabled GPS or passive provider is enough to return true. The debug block only logs
        // the last fixes and does not affect the result.
        if (gpsProvider || passiveProvider) {
            if (CleanConfigKeys.isLogDebug) {
                Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    LogUtil2.i(LogUtil2.TAG, "zhangsan", "LocationUtil---enableGPSLocation --25-- gps location.getLatitude() = " + location.getLatitude() + " gps location.getLongitude() = " + location.getLongitude());
                }
                Location location2 = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                if (location2 != null) {
                    LogUtil2.i(LogUtil2.TAG, "zhangsan", "LocationUtil---enableGPSLocation --25-- passive location.getLatitude() = " + location2.getLatitude() + " passive location.getLongitude() = " + location2.getLongitude());
                }
            }
            return true;
        } else {//无位置 provider
            // With neither provider enabled, a device without GPS hardware still returns true.
            // With GPS hardware, the answer is whatever isProviderEnabled reports for GPS.
            PackageManager packageManager = mContext.getPackageManager();
            boolean gpsHardware = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
            LogUtil2.i(LogUtil2.TAG, "zhangsan", "LocationUtil---enableGPSLocation --44-- gpsHardware = " + gpsHardware);
            if (gpsHardware) {
                LogUtil2.i(LogUtil2.TAG, "zhangsan", "LocationUtil---enableGPSLocation --47-- locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) = " + lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
                return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } else {
                return true;
            }
        }
    }

    /**
     * Returns true if a cell location exists. Otherwise it returns true only if at least one last
     * known fix has a non-zero latitude or longitude. If all four sources are null it returns
     * false.
     */
    public static boolean enableLocationBelowTarget23(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        //GPS定位provider
        Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        //基于位置服务定位provider
        Location passiveLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        //获取网络定位provider
        Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        CellLocation cellLocation = telephonyManager.getCellLocation();
        if (null != cellLocation || null != gpsLocation || null != passiveLocation || null != networkLocation) {
            // Zero marks "no value". A fix exactly at latitude 0 and longitude 0 counts the same
            // as no fix.
            double gpslat = 0, gpslog = 0, passiveLat = 0, passiveLog = 0, netLat = 0, netLog = 0;//纬度，经度
            if (null != gpsLocation) {
                gpslat = gpsLocation.getLatitude();
                gpslog = gpsLocation.getLongitude();
            }

            // A non-null cell location returns true at once, before any coordinates are checked.
            if (null != cellLocation) {
                return true;
            }

            if (null != passiveLocation) {
                LogUtil2.i(LogUtil2.TAG, "zhangsan", "LocationUtil---enableGPSLocation --25-- passive location.getLatitude() = " + passiveLocation.getLatitude() + " passive location.getLongitude() = " + passiveLocation.getLongitude());
                passiveLat = passiveLocation.getLatitude();
                passiveLog = passiveLocation.getLongitude();
            }

            if (null != networkLocation) {
                LogUtil2.i(LogUtil2.TAG, "zhangsan", "LocationUtil---enableGPSLocation --25-- location.getLatitude() = " + networkLocation.getLatitude() + " location.getLongitude() = " + networkLocation.getLongitude());
                netLat = networkLocation.getLatitude();
                netLog = networkLocation.getLongitude();
            }

            // For example, with only a network fix at (0, 0) every value is zero, so the result is
            // false. A GPS fix at (30.5, 114.3) alone gives true.
            if (0 != gpslat || 0 != gpslog || 0 != passiveLat || 0 != passiveLog || 0 != netLat || 0 != netLog) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     *  是否可以开启网络定位服务
     */
    @SuppressLint("NewApi")
    public static boolean enableNetWorkLocation(Context mContext) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm.getProviders(true);
        // Same structure as enableGPSLocation, but only the network provider is looked at.
        boolean networkProvider = providers.contains(LocationManager.NETWORK_PROVIDER);
        LogUtil2.i(LogUtil2.TAG, "zhangsan", "LocationUtil---enableNetWorkLocation --58-- networkProvider = " + networkProvider);
        if (networkProvider) {//网络定位功能的开关 可用
            if (CleanConfigKeys.isLogDebug) {
                Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    LogUtil2.i(LogUtil2.TAG, "zhangsan", "LocationUtil---enableGPSLocation --25-- location.getLatitude() = " + location.getLatitude() + " location.getLongitude() = " + location.getLongitude());
                }
            }
            return true;
        } else {//无位置 provider
            PackageManager packageManager = mContext.getPackageManager();
            // With no enabled network provider, a device lacking the network location feature
            // still returns true. Otherwise the result is isProviderEnabled for the network
            // provider.
            boolean networkHardware = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK);
            LogUtil2.i(LogUtil2.TAG, "zhangsan", "LocationUtil---enableNetWorkLocation --77-- networkHardware = " + networkHardware);
            if (networkHardware) {
                LogUtil2.i(LogUtil2.TAG, "zhangsan", "LocationUtil---enableNetWorkLocation --80-- locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) " + lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
                return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } else {
                return true;
            }
        }
    }

    @SuppressLint("MissingPermission")
    public static void getLocation(Context mContext) {
        //获取Location Manager对象
        final LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        // GPS is preferred over network. The passive provider is never chosen here, and with
        // neither enabled nothing is reported.
        String provider = null;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //判断是否有GPS
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //是否有网络定位
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            //没有可用的位置提供器时直接返回
            return;
        }

        // A cached fix is reported at once and no listener is registered.
        Location location = locationManager.getLastKnownLocation(provider);//通过位置提供器获得Location对象
        if (location != null) {
            SensorsDataAPI.sharedInstance().setGPSLocation(location.getLatitude(), location.getLongitude());
        } else {
            //监视地理位置变化,第二个和第三个参数分别为更新的最短时间和最小距离
            if (sPendingListener != null) {
                // Unregisters the previous pending listener through the manager it was registered
                // with, so at most one listener is waiting at a time.
                sPendingManager.removeUpdates(sPendingListener);
            }
            sPendingManager = locationManager;
            sPendingListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    //获得位置后上报，并停止监听
                    if (location != null) {
                        SensorsDataAPI.sharedInstance().setGPSLocation(location.getLatitude(), location.getLongitude());
                    }
                    // Unregistering on the first callback makes the listener one-shot.
                    locationManager.removeUpdates(this);
                    // The statics are cleared only if they still point to this listener. A later
                    // call may have replaced them, and that newer listener must stay tracked.
                    if (sPendingListener == this) {
                        sPendingListener = null;
                        sPendingManager = null;
                    }
                }

                @Override
                public void onProviderDisabled(String provider) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
            };
            // The minimum interval is 3000 ms and the minimum distance 1 m. Without a Looper
            // argument, callbacks go to the calling thread's Looper, so the caller's thread needs
            // one.
            locationManager.requestLocationUpdates(provider, 3000, 1, sPendingListener);
        }
    }
}
