package com.telvelia.mall;

import android.support.v4.content.LocalBroadcastManager;

import com.telvelia.mall.push.PushMessageDb;
import com.telvelia.mall.tools.AppManager;
import com.telvelia.mall.widget.TimeButton;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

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
        clear(TimeButton.class, "END_TIMES");
        clear(com.jalnedor.core.location.LocationUtils.class, "lastLocation");
        clear(com.jalnedor.core.util.CityDbUtils.class, "db");
        clear(cn.bingoogolapple.qrcode.core.QRCodeView.class, "cameraPicture");
        super.onCreate();
    }

    private static void clear(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            if (Modifier.isFinal(f.getModifiers())) {
                ((Map<?, ?>) f.get(null)).clear();
            } else {
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
