/*
 * Answers whether location can be used and feeds a position to SensorsDataAPI. The checks query
 * LocationManager, PackageManager and TelephonyManager each time and keep nothing. getLocation
 * chooses GPS, or else network. It forwards a cached fix straight away; if there is none, it
 * registers a listener that sends the first fix it gets and then unregisters itself. At most one
 * such listener from this class is kept in two static fields: each new registration cancels the
 * previous one. When Constants.IS_LOG_CONTROLER is on, extra last-known fixes are read, but only
 * to log them.
 */
package com.eldatix.clean.util;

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

/**
 * Location helpers that read LocationManager and TelephonyManager on every call; the only state
 * kept is the pending update listener of getLocation.
 */
public class LocationUtil {

    /**
     * Manager and listener of the latest getLocation request that has not yet delivered a fix.
     * Both are set together and cleared together, so sPendingManager is non-null whenever
     * sPendingListener is, and the removeUpdates call in getLocation cannot meet a null manager.
     */
    private static LocationManager sPendingManager;
    private static LocationListener sPendingListener;

    /**
     * Returns true when the GPS or passive provider is enabled, or when the device lacks the GPS
     * feature; otherwise isProviderEnabled for GPS.
     */
    public static boolean enableGPSLocation( Context context){
        LocationManager locationManager = ((LocationManager) context.getSystemService( Context.LOCATION_SERVICE));

        // getProviders(true) lists only the providers that are currently enabled, so membership
        // here means the provider is switched on.
        List<String> providers = locationManager.getProviders( true);
        boolean gpsProvider = providers.contains( LocationManager.GPS_PROVIDER);
        boolean passiveProvider = providers.contains( LocationManager.PASSIVE_PROVIDER);

        Logger.i( Logger.TAG,"devlog","LocationUtil---enableGPSLocation --21-- gpsProvider = "+gpsProvider);
        Logger.i( Logger.TAG,"devlog","LocationUtil---enableGPSLocation --21-- passiveProvider = "+passiveProvider);
        // Reached only when neither GPS nor passive is enabled. Here the answer depends on
        // hardware and on the GPS provider setting alone.
        if ( !(gpsProvider||passiveProvider) ){
            //机子没有gps
            boolean gpsHardware = context.getPackageManager().hasSystemFeature( PackageManager.FEATURE_LOCATION_GPS);
            Logger.i( Logger.TAG,"devlog","LocationUtil---enableGPSLocation --44-- gpsHardware = "+gpsHardware);
            if ( !gpsHardware)
                return true;
            Logger.i( Logger.TAG,"devlog","LocationUtil---enableGPSLocation --47-- locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) = "
                    +locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER));
            return ( locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        }

        // Diagnostic logging only; the result is true whatever these fixes are, including when
        // both are null.
        if ( Constants.IS_LOG_CONTROLER ){
            Location location = locationManager.getLastKnownLocation( LocationManager.GPS_PROVIDER);
            if ( location != null ){
                Logger.i( Logger.TAG,"devlog","LocationUtil---enableGPSLocation --25-- gps location.getLatitude() = "
                        +location.getLatitude()+" gps location.getLongitude() = "+location.getLongitude());
            }

            location = locationManager.getLastKnownLocation( LocationManager.PASSIVE_PROVIDER);
            if ( location != null ){
                Logger.i( Logger.TAG,"devlog","LocationUtil---enableGPSLocation --25-- passive location.getLatitude() = "
                        +location.getLatitude()+" passive location.getLongitude() = "+location.getLongitude());
            }
        }

        return true;
    }

    /**
     * 当sdk 小于23时，采取此方法查询 location
     * @param context
     * @return true 定位权限已打开； false 定位权限 可能被关闭
     */
    public static boolean enableLocationBelowTarget23(Context context){
        LocationManager locationManager = ((LocationManager) context.getSystemService( Context.LOCATION_SERVICE));
        Location location = locationManager.getLastKnownLocation( LocationManager.GPS_PROVIDER);
        Location passiveLocation = locationManager.getLastKnownLocation( LocationManager.PASSIVE_PROVIDER);
        Location networkLocation = locationManager.getLastKnownLocation( LocationManager.NETWORK_PROVIDER);
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE));

        CellLocation cellLocation = telephonyManager.getCellLocation();
        // Returns false only when all four sources are null. A non-null cell location alone gives
        // true without looking at any coordinates.
        if ( cellLocation == null && location == null && passiveLocation == null && networkLocation == null){
            return false;
        }else if ( cellLocation != null){
            return true;
        }

        // Coordinates default to 0, so a missing provider adds nothing to the final test. Example:
        // GPS null, network null, cell null and a passive fix at (0.0, 0.0) gets past the first
        // check. All six values are then 0, so the method returns false.
        double gLat=0,gLng=0;
        if ( location != null ){
            gLat = location.getLatitude();
            gLng = location.getLongitude();
        }

        double pLat=0,pLng=0;
        if ( passiveLocation != null ){
            Logger.i( Logger.TAG,"devlog","LocationUtil---enableGPSLocation --25-- passive location.getLatitude() = "
                    +passiveLocation.getLatitude()+" passive location.getLongitude() = "+passiveLocation.getLongitude());

            pLat = passiveLocation.getLatitude();
            pLng = passiveLocation.getLongitude();
        }

        double nLat=0,nLng=0;
        if ( networkLocation != null ){
            Logger.i( Logger.TAG,"devlog","LocationUtil---enableGPSLocation --25-- location.getLatitude() = "
                    +networkLocation.getLatitude()+" location.getLongitude() = "+networkLocation.getLongitude());

            nLat = networkLocation.getLatitude();
            nLng = networkLocation.getLongitude();
        }

        // True when any of the six values is non-zero. A fix lying exactly at latitude 0 and
        // longitude 0 therefore counts as no fix.
        return ( gLat != 0 || gLng != 0 || pLat!=0 || pLng!=0 || nLat!=0 || nLng!=0);
    }

    /**
     * Same rules as enableGPSLocation for the network provider: true if listed as enabled or if
     * the feature is absent, else isProviderEnabled.
     */
    public static boolean enableNetWorkLocation( Context context){
        LocationManager locationManager = ((LocationManager) context.getSystemService( Context.LOCATION_SERVICE));

        List<String> providers = locationManager.getProviders( true);

        boolean networkProvider = providers.contains( LocationManager.NETWORK_PROVIDER);
        Logger.i( Logger.TAG,"devlog","LocationUtil---enableNetWorkLocation --58-- networkProvider = "+networkProvider);
        if ( networkProvider ){
            // Logging only; an enabled network provider returns true whether or not it has a
            // cached fix.
            if ( Constants.IS_LOG_CONTROLER ){
                Location location = locationManager.getLastKnownLocation( LocationManager.NETWORK_PROVIDER);
                if ( location != null )
                    Logger.i( Logger.TAG,"devlog","LocationUtil---enableGPSLocation --25-- location.getLatitude() = "
                            +location.getLatitude()+" location.getLongitude() = "+location.getLongitude());
            }
            return true;
        }

        boolean networkHardware = context.getPackageManager().hasSystemFeature( PackageManager.FEATURE_LOCATION_NETWORK);
        Logger.i( Logger.TAG,"devlog","LocationUtil---enableNetWorkLocation --77-- networkHardware = "+networkHardware);
        // A device without the network-location feature is reported as enabled, as in
        // enableGPSLocation.
        if ( !networkHardware)
            return true;

        Logger.i( Logger.TAG,"devlog","LocationUtil---enableNetWorkLocation --80-- locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) "
                +locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER));
        return (locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER));
    }

    /**
     * GPS wins when both providers are enabled. The passive provider is never chosen, and with
     * neither GPS nor network enabled the method returns without touching the pending fields.
     */
    public static void getLocation( Context context){
        LocationManager locationManager = ( LocationManager) context.getSystemService( Context.LOCATION_SERVICE);

        List<String> providers = locationManager.getProviders( true);
        String locationPrivoder;

        if ( providers.contains( LocationManager.GPS_PROVIDER)){
            locationPrivoder = LocationManager.GPS_PROVIDER;
        }else if ( providers.contains( LocationManager.NETWORK_PROVIDER)){
            locationPrivoder = LocationManager.NETWORK_PROVIDER;
        }else {
            return;
        }

        // The last-known fix, when present, is forwarded at once and nothing is registered. A
        // registration happens only when the chosen provider has no cached fix.
        Location location = locationManager.getLastKnownLocation( locationPrivoder);
        if ( location != null ) {
            SensorsDataAPI.sharedInstance().setGPSLocation( location.getLatitude(),location.getLongitude());
        }else {
            // Unregisters the listener from the previous call first, so repeated calls without
            // fixes never pile up listeners.
            if ( sPendingListener != null )
                sPendingManager.removeUpdates( sPendingListener);
            sPendingManager = locationManager;
            sPendingListener = new LocationListener() {
                @Override
                public void onLocationChanged( Location location) {
                    if ( location != null )
                        SensorsDataAPI.sharedInstance().setGPSLocation( location.getLatitude(),location.getLongitude());

                    // Removes itself after the first callback, so each listener delivers at most
                    // one update.
                    locationManager.removeUpdates( this);
                    // Clears the shared fields only while this listener is still the current one,
                    // so a later call's pending request is not forgotten.
                    if ( sPendingListener == this ){
                        sPendingListener = null;
                        sPendingManager = null;
                    }
                }

                @Override
                public void onStatusChanged( String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled( String provider) {

                }

                @Override
                public void onProviderDisabled( String provider) {

                }
            };
            // Asks for updates at least 3000 ms and 1.0 m apart. With this overload the callbacks
            // run on the calling thread's Looper.
            locationManager.requestLocationUpdates( locationPrivoder, 3000, 1.0f, sPendingListener);
        }
    }

    /**
     * Carries latitude first, then longitude.
     */
    public interface GetLocationCallback{
        void onGetLocation(double lat,double lng);
    }
}
