/*
 * Opens the region popup from an address form, built after a fresh login in setUp. The test picks
 * province, city and district by name from a single list, which refills with the next level after
 * each pick. The popup is the latest PopupWindow Robolectric recorded, and its level tabs are the
 * children of fix_title. The result is read back from ed_city, where the three names are joined by
 * two spaces; closing early leaves it empty.
 */
package com.telvelia.mall.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnedor.core.entity.AreaData;
import com.telvelia.mall.AppDriver;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.LocationCityTest;
import com.telvelia.mall.activity.mineui.AddAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Province, city and district chosen in the address form's popup. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityPopupWindowTest {

    private AddAddressActivity form;

    @Before
    public void setUp() {
        AppDriver.backend();
        form = LocationCityTest.addressForm(AppDriver.login("13900000089", "secret89"));
    }

    private ListView openPopup() {
        // Clicking the region field shows the popup; its one list, lv_area, is reused for every
        // level.
        AppDriver.click(form, R.id.ed_city);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_area);
    }

    /** Picks the row of that name at the popup's current level. */
    private static void pick(ListView areas, String name) {
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            if (name.equals(((AreaData) areas.getAdapter().getItem(i)).getName())) {
                // Fires the list's item listener for position i with no view, as a tap would; idle
                // lets the list refill with the next level.
                areas.performItemClick(null, i, i);
                AppDriver.idle();
                return;
            }
        }
        // The name is not present at the current level.
        throw new AssertionError("no " + name);
    }

    private String region() {
        return ((TextView) form.findViewById(R.id.ed_city)).getText().toString();
    }

    @Test
    public void districtChosenFillsTheRegion() {
        ListView areas = openPopup();
        pick(areas, "浙江省");
        pick(areas, "杭州市");
        pick(areas, "西湖区");
        // Picking a district closes the popup and writes all three names into the field.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("浙江省  杭州市  西湖区", region());
    }

    /** Each tab lists its own level: the chosen province's cities, then the chosen city's districts. */
    @Test
    public void tabsListTheirOwnLevel() {
        ListView areas = openPopup();
        pick(areas, "浙江省");
        ViewGroup tabs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fix_title);
        // Tab 1 is the city level and tab 2 the district level; the second pass returns to cities
        // and then on to the chosen city's districts.
        tabs.getChildAt(1).performClick();
        pick(areas, "杭州市");
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(2).performClick();
        pick(areas, "西湖区");
        assertEquals("浙江省  杭州市  西湖区", region());
    }

    /** A municipality's only city is itself; its districts come next. */
    @Test
    public void municipalityIsItsOwnCity() {
        ListView areas = openPopup();
        pick(areas, "北京市");
        // A municipality's city level has exactly one row, carrying the municipality's own name.
        assertEquals(1, areas.getAdapter().getCount());
        pick(areas, "北京市");
        pick(areas, "西城区");
        assertEquals("北京市  北京市  西城区", region());
    }

    /** Closing the popup half way reports nothing. */
    @Test
    public void closedPopupLeavesTheRegionEmpty() {
        ListView areas = openPopup();
        pick(areas, "浙江省");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Closing after only a province sets no region.
        popup.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals("", region());
    }
}
