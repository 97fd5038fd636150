package com.telvelia.mall;

import android.support.v4.content.LocalBroadcastManager;

import com.telvelia.mall.push.PushMessageDb;
import com.telvelia.mall.tools.AppManager;

import java.lang.reflect.Field;

/**
 * The app under Robolectric. Robolectric keeps one class loader for many tests, so process-wide
 * singletons would carry the previous test's context, receivers and screens into the next one:
 * they are cleared before MyApplication starts, as a new process would have them.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        clear(LocalBroadcastManager.class, "mInstance");
        clear(PushMessageDb.class, "instance");
        clear(AppManager.class, "activities");
        super.onCreate();
    }

    private static void clear(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
