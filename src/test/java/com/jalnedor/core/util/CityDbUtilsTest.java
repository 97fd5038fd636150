/*
 * Walks the bundled area database from province to city to district using the codes it returns.
 */
package com.jalnedor.core.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalnedor.core.config.AlaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityDbUtilsTest {

    @Test
    public void areaDatabaseWalksProvinceCityDistrict() {
        AlaConfig.init(RuntimeEnvironment.getApplication());
        String zhejiang = null;
        // Provinces are matched by name to find their code.
        for (com.jalnedor.core.entity.AreaData p : CityDbUtils.getProvinces()) {
            if ("浙江省".equals(p.getName())) {
                zhejiang = p.getCode();
            }
        }
        assertEquals("330000", zhejiang);
        // The first city under the province code is expected to be 杭州市.
        assertEquals("杭州市", CityDbUtils.getCities(zhejiang).get(0).getName());
        // The district list of city code 330100 is expected to hold 4 entries.
        assertEquals(4, CityDbUtils.getDistricts("330100").size());
    }
}
