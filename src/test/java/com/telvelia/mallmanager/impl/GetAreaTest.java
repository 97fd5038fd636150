/*
 * Pages areas through SystemManagerImpl.getArea against the test server and checks that the first
 * page is non-empty and its first area has a name; no login is made before the call.
 */
package com.telvelia.mallmanager.impl;

import static com.telvelia.mallmanager.impl.MallTestSupport.params;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.system.AreaEntity;
import com.telvelia.mallmanager.uiinterface.system.GetAreaUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** No screen calls it: the manager pages the areas from /system/getArea. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetAreaTest {

    /**
     * Success hands over the page and failure an ApiException; either becomes the recorder's
     * value, and ok turns a failure into an AssertionError carrying its message.
     */
    static class Ui extends MallTestSupport.Recorder implements GetAreaUI {
        public void onSuccess(ApiPageData<AreaEntity> r) { set(r); }
        public void onFailure(ApiException e) { set(e); }
    }

    @Test
    public void pagesTheAreas() throws Exception {
        SystemManagerImpl manager = new SystemManagerImpl(MallTestSupport.start());
        Ui ui = new Ui();
        // pageNo 1 asks for the first page; params reads its arguments as alternating key and
        // value strings.
        manager.getArea(params("pageNo", "1"), ui);
        ApiPageData<AreaEntity> page = ui.ok();
        assertFalse(page.getDataList().isEmpty());
        assertTrue(page.getDataList().get(0).getName().length() > 0);
    }
}
