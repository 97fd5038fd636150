/*
 * Checks that IdentityManager.getId creates an id once, keeps it in a file and reads it back. A
 * corrupt file is replaced by a new id. The static cachedId is cleared by reflection before each
 * call, so every getId goes to storage rather than memory.
 */
package com.jalnedor.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalnedor.core.config.AlaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentityManagerTest {

    /**
     * Sets the private static field to null through reflection.
     */
    private static void forgetCachedId() throws Exception {
        Field f = IdentityManager.class.getDeclaredField("cachedId");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void idPersistsAndIsRegeneratedWhenCorrupt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlaConfig.init(app);
        forgetCachedId();
        String id = IdentityManager.getId();
        // The id is 32 lowercase hex characters.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        forgetCachedId();
        // With the memory cache empty, the same id comes back from the file.
        assertEquals(id, IdentityManager.getId());

        File file = app.getFileStreamPath("id.android.ala.com.core.db");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes that don't form a stored id.
            out.write(new byte[]{1, 2, 3});
        }
        forgetCachedId();
        String regenerated = IdentityManager.getId();
        // A corrupt file leads to a new id.
        assertNotEquals(id, regenerated);
        forgetCachedId();
        // The new id is persisted in turn.
        assertEquals(regenerated, IdentityManager.getId());
    }
}
