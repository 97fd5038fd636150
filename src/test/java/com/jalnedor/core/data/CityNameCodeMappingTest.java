/*
 * Checks CityNameCodeMapping in both directions, after AlaConfig.init. It covers city names with
 * and without a suffix, names with extra text, inputs that are already digits, unknown names and
 * codes, and the empty string.
 */
package com.jalnedor.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.jalnedor.core.config.AlaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityNameCodeMappingTest {

    @Test
    public void namesAndCodesMapBothWays() {
        AlaConfig.init(RuntimeEnvironment.getApplication());
        assertEquals("210700", CityNameCodeMapping.getCodeByName("锦州"));
        // The name with the 市 suffix gives the same code as without it.
        assertEquals("210700", CityNameCodeMapping.getCodeByName("锦州市"));
        // A longer name with a district after the city still resolves to the city's code.
        assertEquals("110100", CityNameCodeMapping.getCodeByName("北京市海淀区"));
        // An all-digit input comes back unchanged.
        assertEquals("999999", CityNameCodeMapping.getCodeByName("999999"));
        assertNull(CityNameCodeMapping.getCodeByName("Atlantis"));
        // An empty name gives an empty string, not null as for an unknown name.
        assertEquals("", CityNameCodeMapping.getCodeByName(""));
        assertEquals("杭州", CityNameCodeMapping.getNameByCode("330100"));
        // An unknown code is returned unchanged, whereas an unknown name gives null.
        assertEquals("000001", CityNameCodeMapping.getNameByCode("000001"));
    }
}
