package com.telvelia.mall.activity;

import static com.telvelia.mall.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnedor.core.location.LocationUtils;
import com.telvelia.mall.AppDriver;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.mineui.AddAddressActivity;
import com.telvelia.mall.activity.mineui.AddressActivity;
import com.telvelia.mall.activity.mineui.PersonInfoActivity;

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

/** The location after the permission, the city shown on the home tab, a point picked on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationCityTest.PlaceGeocoder.class)
public class LocationCityTest {

    /** The platform geocoder of the device: the address of the place it stands at. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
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

    @Before
    public void setUp() {
        AppDriver.backend();
    }

    /** The device's place: its fix and the address the geocoder gives it. */
    static Location deviceAt(double latitude, double longitude, String province, String city, String district, String line) {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setAddressLine(0, line);
        PlaceGeocoder.answer = Collections.singletonList(address);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** Grants the location permission the home tab asked for and lets the device report its fix. */
    public static void locate(MainActivity main, Location fix) {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        assertEquals(perms[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, perms, new int[]{0, 0});
        LocationManager manager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        AppDriver.waitUntil("a location fix", () -> {
            shadowOf(manager).simulateLocation(fix);
            return LocationUtils.getLastLocation() != null;
        });
    }

    private static String homeCity(MainActivity main) {
        AppDriver.openTab(main, 1);
        AppDriver.openTab(main, 0);
        return ((TextView) main.findViewById(R.id.tv_city)).getText().toString();
    }

    /** The address form, reached as a person does: mine tab, personal info, address book, add. */
    public static AddAddressActivity addressForm(MainActivity main) {
        AppDriver.openTab(main, 3);
        AppDriver.click(main, R.id.rv_user_info);
        PersonInfoActivity info = follow(main, PersonInfoActivity.class);
        AppDriver.click(info, R.id.rc_user_address);
        AddressActivity book = follow(info, AddressActivity.class);
        AppDriver.click(book, R.id.tv_add_address);
        return follow(book, AddAddressActivity.class);
    }

    /** Once the home tab's location permission is granted, the fix is taken and its city shown. */
    @Test
    public void locatedCityIsShownOnHome() {
        MainActivity main = AppDriver.login("13900000085", "secret85");
        locate(main, deviceAt(29.87, 121.55, "浙江省", "宁波市", "海曙区", "浙江省宁波市海曙区中山西路1号"));
        assertEquals("宁波", homeCity(main));
    }

    /** A city chosen from the open-city list is saved and shown on the home tab. */
    @Test
    public void chosenCityIsShownOnHomeAndKept() {
        MainActivity main = AppDriver.login("13900000086", "secret86");
        AppDriver.click(main, R.id.tv_city);
        SelectCityActivity select = follow(main, SelectCityActivity.class);
        GridView grid = select.findViewById(R.id.gv_city);
        AppDriver.waitUntil("the open cities", () -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 1, 1);
        AppDriver.returnResult(main, select);
        assertEquals("北京", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("北京", homeCity(AppDriver.launch(MainActivity.class)));
    }

    /** Unlocated, the current city is Hangzhou; a city once chosen stays before a later location. */
    @Test
    public void cityFallsBackFromChoiceToLocationToHangzhou() {
        MainActivity main = AppDriver.login("13900000087", "secret87");
        assertEquals("杭州", homeCity(main));
        AppDriver.click(main, R.id.tv_city);
        SelectCityActivity select = follow(main, SelectCityActivity.class);
        assertEquals("定位失败", ((TextView) select.findViewById(R.id.tv_current_city)).getText().toString());
        AppDriver.click(select, R.id.tv_current_city);
        AppDriver.returnResult(main, select);
        locate(main, deviceAt(29.87, 121.55, "浙江省", "宁波市", "海曙区", "浙江省宁波市海曙区中山西路1号"));
        assertEquals("杭州", homeCity(main));
    }

    /** Opened before any fix, the map asks for one in the background and lists the places near it. */
    @Test
    public void mapOpenedUnlocatedListsPlacesOnceTheFixComes() {
        MainActivity main = AppDriver.login("13900000094", "secret94");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = deviceAt(30.259, 120.162, "浙江省", "杭州市", "西湖区", "浙江省杭州市西湖区龙井路1号");
        AddAddressActivity form = addressForm(main);
        AppDriver.click(form, R.id.iv_location);
        LocationSelectActivity map = follow(form, LocationSelectActivity.class);
        ListView places = map.findViewById(R.id.list_view);
        LocationManager manager = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        AppDriver.waitUntil("places near the fix", () -> {
            shadowOf(manager).simulateLocation(fix);
            return places.getAdapter().getCount() == 1;
        });
    }

    /** A place near the located point, or near a point tapped on the map, fills the address form. */
    @Test
    public void placePickedOnTheMapFillsTheAddressForm() {
        MainActivity main = AppDriver.login("13900000088", "secret88");
        locate(main, deviceAt(30.259, 120.162, "浙江省", "杭州市", "西湖区", "浙江省杭州市西湖区龙井路1号"));
        AddAddressActivity form = addressForm(main);
        AppDriver.click(form, R.id.iv_location);
        LocationSelectActivity map = follow(form, LocationSelectActivity.class);
        ListView places = map.findViewById(R.id.list_view);
        AppDriver.waitUntil("places near the fix", () -> places.getAdapter().getCount() == 1);
        long now = SystemClock.uptimeMillis();
        map.findViewById(R.id.map_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        AppDriver.waitUntil("places near the tapped point", () -> places.getAdapter().getCount() == 2);
        places.performItemClick(null, 1, 1);
        AppDriver.returnResult(form, map);
        assertEquals("浙江省 杭州市  西湖区", ((TextView) form.findViewById(R.id.ed_city)).getText().toString());
        assertEquals("龙井路1号西湖", ((TextView) form.findViewById(R.id.ed_address)).getText().toString());
    }
}
