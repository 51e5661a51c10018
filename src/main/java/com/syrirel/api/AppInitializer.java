package com.syrirel.api;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * Start-up work: fills the app info's location from the last known fix, only when the app holds
 * a location permission.
 */
public class AppInitializer {

    @SuppressLint("MissingPermission")
    public void init(Context context) {
        try {
            // Either coarse or fine permission is enough. Only when both are missing does it
            // return without a location.
            if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider's cached fix is read and no update is requested, so
            // nothing is set when none is cached.
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                // Android's Location reports WGS84 coordinates.
                LinguSdk.getAppInfo().setGpsType("wgs84");
                LinguSdk.getAppInfo().setLng(location.getLongitude());
                LinguSdk.getAppInfo().setLat(location.getLatitude());
            }
        } catch (Throwable e) {
            // Any failure, such as a SecurityException, is logged and start-up goes on.
            LogUtil.logError("LinguAd", "read location failed", e);
        }
    }
}
