package com.telvelia.mall.activity;

import static com.telvelia.mall.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnedor.core.location.LocationUtils;
import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.StartActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Jobs 85-86: the location after the permission, and the city shown on the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationCityTest.HangzhouGeocoder.class)
public class LocationCityTest {

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    /** The platform geocoder of a device at the West Lake. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        static List<Address> answer;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return answer;
        }
    }

    /** The device's fix at the West Lake, with the address the platform geocoder gives it. */
    static Location deviceAtHangzhou() {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("浙江省");
        address.setLocality("杭州市");
        address.setSubLocality("西湖区");
        address.setAddressLine(0, "浙江省杭州市西湖区龙井路1号");
        HangzhouGeocoder.answer = Collections.singletonList(address);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.259);
        fix.setLongitude(120.162);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        return fix;
    }

    private static TextView homeCity(MainActivity main) {
        return main.findViewById(R.id.tv_city);
    }

    /** Job 85: once the start screen's location permission is granted, the fix is taken and kept. */
    @Test
    public void locationIsTakenOnceThePermissionIsGranted() {
        StartActivity start = AppDriver.launch(StartActivity.class);
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        assertEquals(perms[0], shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        Location fix = deviceAtHangzhou();
        start.onRequestPermissionsResult(shadowOf(start).getLastRequestedPermission().requestCode, perms, new int[]{0, 0});
        LocationManager manager = (LocationManager) start.getSystemService(Context.LOCATION_SERVICE);
        AppDriver.waitUntil("a location fix", () -> {
            shadowOf(manager).simulateLocation(fix);
            return LocationUtils.getLastLocation() != null;
        });
        assertEquals("杭州市", LocationUtils.getLastLocation().getCityName());
    }

    /** Job 86: a city chosen from the open-city list is saved and shown on the home tab. */
    @Test
    public void chosenCityIsShownOnHomeAndKept() {
        MainActivity main = AppDriver.login("13900000086", "secret86");
        AppDriver.click(main, R.id.tv_city);
        SelectCityActivity select = follow(main, SelectCityActivity.class);
        GridView grid = select.findViewById(R.id.gv_city);
        AppDriver.waitUntil("the open cities", () -> grid.getAdapter().getCount() > 0);
        assertEquals("定位失败", ((TextView) select.findViewById(R.id.tv_current_city)).getText().toString());
        grid.performItemClick(null, 1, 1);
        AppDriver.returnResult(main, select);
        assertEquals("北京", homeCity(main).getText().toString());
        MainActivity again = AppDriver.launch(MainActivity.class);
        assertEquals("北京", homeCity(again).getText().toString());
    }
}
