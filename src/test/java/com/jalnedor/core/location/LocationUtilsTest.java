/*
 * Seeds a GPS last known fix at 30°N, 120°E after granting both location permissions. It then
 * checks that LocationUtils.getLocation reports it and that getDistance measures from it.
 */
package com.jalnedor.core.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.jalnedor.core.config.AlaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationUtilsTest {

    @Test
    public void distanceIsMeasuredFromTheKnownFix() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before AlaConfig.init and before any location query.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AlaConfig.init(app);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.0);
        fix.setLongitude(120.0);
        fix.setTime(System.currentTimeMillis());
        // This GPS entry is the only seeded location.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        LocationResult result = LocationUtils.getLocation();
        assertEquals(30.0, result.getLatitude(), 1e-9);
        // 0.01 degree of latitude is about 1.1 km
        int metres = LocationUtils.getDistance(30.01, 120.0);
        // 0.01° of latitude is about 1111 m, so the bounds allow a few metres of rounding either
        // way.
        assertTrue(String.valueOf(metres), metres > 1100 && metres < 1120);
    }
}
