package com.telvelia.mallmanager.impl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mallapi.ConstantApi;
import com.telvelia.mallapi.impl.LoginApiImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;

/** The managers' tests run against the backend stand-in, reached through the app's test hosts. */
final class MallTestSupport {

    /**
     * The test-environment property is set before AlaConfig.init so the config uses the test
     * hosts.
     */
    static Activity start() {
        System.setProperty(AlaConfig.TEST_ENVIRONMENT_PROPERTY, "true");
        AlaConfig.init(RuntimeEnvironment.getApplication());
        MallServer.start();
        // The server is reset on every start, so no test sees the users or orders of another.
        MallServer.reset();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Registers a user on the server and logs in; account and token go where the app keeps them. */
    static void login(String mobile) throws Exception {
        MallServer.addUser(mobile, "pw");
        switchTo(mobile);
    }

    static void switchTo(String mobile) throws Exception {
        // The account is stored first because the login call posts only the password.
        MiscUtils.putString(ConstantApi.spFileName, ConstantApi.SP.userAccountKey, mobile);
        JSONObject params = new JSONObject();
        params.put("password", "pw");
        String token = new LoginApiImpl().login(params).getToken();
        // The token is saved where the app keeps it, for the calls that follow.
        MiscUtils.putString(ConstantApi.spFileName, ConstantApi.SP.userTokenKey, token);
    }

    static JSONObject params(String... keyValues) {
        JSONObject params = new JSONObject();
        // Keys and values alternate, and every value is a string. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /** Records what a manager hands to its UI callback. */
    static class Recorder {
        private Object value;
        private boolean done;

        void set(Object v) {
            value = v;
            done = true;
        }

        /** Runs the main looper until the request, made on a background thread, has answered. */
        Object await() throws InterruptedException {
            // This makes at most 2000 rounds with a 5 ms sleep each, about 10 s plus idle time,
            // before failing.
            for (int i = 0; i < 2000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no callback", done);
            // done is cleared so the same recorder can await the manager's next call.
            done = false;
            return value;
        }

        @SuppressWarnings("unchecked")
        <T> T ok() throws InterruptedException {
            Object v = await();
            // An exception passed to a failure callback becomes an AssertionError with its message
            // and cause.
            if (v instanceof Exception) {
                throw new AssertionError("failed: " + ((Exception) v).getMessage(), (Exception) v);
            }
            // The cast is unchecked, so a wrong T only fails where the caller uses the value.
            return (T) v;
        }
    }
}
