package com.telvelia.mall;

import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.jalnedor.core.config.AlaConfig;
import com.telvelia.mall.push.PushMessageDb;
import com.telvelia.mall.tools.AppManager;
import com.telvelia.mall.widget.TimeButton;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app under Robolectric. Robolectric keeps one class loader for many tests, so process-wide
 * singletons would carry the previous test's context, receivers and screens into the next one:
 * they are cleared before MyApplication starts, as a new process would have them.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        // Requests are drained first, so answers that arrive late reach neither the singletons
        // about to be cleared nor the new test.
        dropLastTestsRequests();
        clear(LocalBroadcastManager.class, "mInstance");
        clear(PushMessageDb.class, "instance");
        clear(AppManager.class, "activities");
        clear(TimeButton.class, "END_TIMES");
        clear(com.jalnedor.core.location.LocationUtils.class, "lastLocation");
        clear(com.jalnedor.core.util.CityDbUtils.class, "db");
        clear(cn.bingoogolapple.qrcode.core.QRCodeView.class, "cameraPicture");
        // MyApplication starts only after every singleton is emptied, as in a fresh process.
        super.onCreate();
    }

    /** Requests of the last test still running would answer into this one: they end, their answers are dropped. */
    private static void dropLastTestsRequests() {
        try {
            Field executor = AlaConfig.class.getDeclaredField("executor");
            Field handler = AlaConfig.class.getDeclaredField("mainHandler");
            executor.setAccessible(true);
            handler.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(null);
            // The wait for running requests is capped at 200 × 10 ms = 2 s; after that the test
            // goes on regardless.
            for (int i = 0; i < 200 && pool.getActiveCount() > 0; i++) {
                Thread.sleep(10);
            }
            // The handler is null when no request has run yet.
            if (handler.get(null) != null) {
                ((Handler) handler.get(null)).removeCallbacksAndMessages(null);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            // A renamed or missing field fails at startup instead of letting state leak silently.
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            // A final field cannot be reset, so it is taken to be a Map and emptied in place; any
            // other final type fails the cast.
            if (Modifier.isFinal(f.getModifiers())) {
                ((Map<?, ?>) f.get(null)).clear();
            } else {
                // Every other field is set to null; the field must be static, since no instance is
                // passed.
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
