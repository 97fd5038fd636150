package com.jalnedor.core.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;

import com.jalnedor.core.config.AlaConfig;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Location through Android's LocationManager (network and GPS providers), with the address of a
 * fix from the platform Geocoder. The last fix is kept for later readers.
 */
public class LocationUtils {

    private static volatile LocationResult lastLocation;

    /**
     * The last fix of this process, or null.
     */
    public static LocationResult getLastLocation() {
        return lastLocation;
    }

    /**
     * The last fix of this process or, without one, the system's last known location; null when
     * there is none.
     */
    public static LocationResult getLocation() {
        if (lastLocation == null) {
            Location known = lastKnownLocation();
            if (known != null) {
                lastLocation = toResult(known);
            }
        }
        return lastLocation;
    }

    /**
     * Asks for a fix in the background (the caller is already off the UI thread) and keeps it.
     */
    public static void startLocation(int timeoutMs) {
        requestLocation(timeoutMs);
    }

    /**
     * Waits up to timeoutMs for a new fix; returns it, or the last known location when none
     * came in time. Must not be called on the main thread.
     */
    public static LocationResult requestLocation(int timeoutMs) {
        final LocationManager manager = locationManager();
        if (manager == null) {
            return getLocation();
        }
        // fixes come in on a thread of their own, not the caller's, which is waiting for them
        final HandlerThread thread = new HandlerThread("location");
        thread.start();
        final CountDownLatch latch = new CountDownLatch(1);
        final Location[] fix = new Location[1];
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                fix[0] = location;
                latch.countDown();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, 0, 0, listener, thread.getLooper());
                }
            }
            latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (SecurityException e) {
            // no location permission: fall back to what is known
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            manager.removeUpdates(listener);
            thread.quit();
        }
        if (fix[0] != null) {
            lastLocation = toResult(fix[0]);
            return lastLocation;
        }
        return getLocation();
    }

    /**
     * Distance in metres from the current location to the point, or -1 without a location.
     */
    public static int getDistance(double latitude, double longitude) {
        LocationResult location = getLocation();
        if (location == null) {
            return -1;
        }
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), latitude, longitude, results);
        return Math.round(results[0]);
    }

    private static LocationManager locationManager() {
        Context context = AlaConfig.getContext();
        return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location lastKnownLocation() {
        LocationManager manager = locationManager();
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    @SuppressWarnings("deprecation")
    private static LocationResult toResult(Location location) {
        LocationResult result = new LocationResult();
        result.setLatitude(location.getLatitude());
        result.setLongitude(location.getLongitude());
        result.setRadius(location.getAccuracy());
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(AlaConfig.getContext())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    result.setProvince(a.getAdminArea());
                    result.setCityName(a.getLocality());
                    result.setDistrict(a.getSubLocality());
                    result.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                }
            }
        } catch (Exception e) {
            // no address for this fix
        }
        return result;
    }
}
