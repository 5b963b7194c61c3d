/*
 * Builds a "longitude,latitude" string for the device and caches it in a static field on the first
 * call. The host's custom controller picks the source. When it allows location reading, the last
 * known GPS fix is used; otherwise the location the controller supplies is used.
 */
package com.zj.zjdsp.internal.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zj.zjdsp.ZjDspCustomController;
import com.zj.zjdsp.internal.n.GlobalConfig;

public class LocationUtil {
    private static String cachedLocation;

    public static String getLocation(Context context) {
        if (TextUtils.isEmpty(cachedLocation)) {
            // The zero placeholder is set first, so it is what remains on every failed or skipped
            // path. Because it is non-empty, it is cached, and later calls never query again.
            cachedLocation = "0.0000" + "," + "0.0000";
            ZjDspCustomController customController = GlobalConfig.customController;
            // Without a controller, no location is read at all and the placeholder is kept.
            if (customController != null) {
                //strictly determine whether location permission is allowed or prohibited
                if (customController.canReadLocation()) {
                    try {
                        boolean hasGpsLocationPermission =
                                (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                                        == PackageManager.PERMISSION_GRANTED);
                        boolean hasCoarseLocationPermission = ContextCompat
                                .checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED;
                        // Both fine and coarse permissions must be granted; if either is missing,
                        // the placeholder stays.
                        if (hasGpsLocationPermission && hasCoarseLocationPermission) {
                            // A null last known GPS location throws on getLongitude; the exception
                            // is caught and the placeholder is kept.
                            Location location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            cachedLocation = location.getLongitude() + "," + location.getLatitude();
                        }
                    } catch (Throwable ignore) {
                    }
                } else {
                    Location location = customController.getLocation();
                    if (location != null) {
                        try {
                            cachedLocation = location.getLongitude() + "," + location.getLatitude();
                        } catch (Throwable ignore) {
                        }
                    }
                }
            }
        }
        return cachedLocation;
    }
}
