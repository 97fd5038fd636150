/*
 * Runs BaseActivityApiContext calls through ApiUtils.execute. fetch() should run off the main
 * thread, and the result or exception should come back on the main thread. Call records threads
 * and outcomes in the shared events list. runToEnd pumps the main looper until something arrives.
 * The tests cover the thread split, the broadcast of an ApiException code, and dropping the
 * outcome when there is no activity.
 */
package com.jalnedor.core.api.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.config.AlaConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiUtilsTest {

    /**
     * Filled in callback order. It stays empty until deliver or onException runs, which is what
     * runToEnd waits on.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Returns "done", or throws the given failure when one is set.
     */
    class Call extends BaseActivityApiContext<String> {
        final Exception failure;
        Thread fetchThread;

        Call(Activity activity, Exception failure) {
            super(activity);
            this.failure = failure;
        }

        @Override
        protected String fetch() throws Exception {
            fetchThread = Thread.currentThread();
            if (failure != null) {
                throw failure;
            }
            return "done";
        }

        @Override
        public void deliver(String result) {
            // The thread goes first and the result second, so tests read events.get(0) as the
            // delivering thread.
            events.add(Thread.currentThread());
            events.add(result);
        }

        @Override
        public void onException(Exception e) {
            // Calls super first so the base class's own exception handling still runs.
            super.onException(e);
            events.add(e);
        }
    }

    @Before
    public void setUp() {
        AlaConfig.init(RuntimeEnvironment.getApplication());
    }

    private void runToEnd(Call call) throws Exception {
        ApiUtils.execute(call);
        // Waits up to 300 × 10 ms = 3 s, idling the main looper each pass so callbacks posted
        // there run.
        for (int i = 0; i < 300 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fetchRunsInBackgroundAndDeliversOnMainThread() throws Exception {
        Call call = new Call(Robolectric.buildActivity(Activity.class).get(), null);
        runToEnd(call);
        assertNotSame(Looper.getMainLooper().getThread(), call.fetchThread);
        assertSame(Looper.getMainLooper().getThread(), events.get(0));
        assertEquals("done", events.get(1));
    }

    @Test
    public void apiErrorIsBroadcastWithItsCode() throws Exception {
        // An array so the anonymous receiver can write the value back.
        final long[] code = {0};
        AlaConfig.getBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Defaults to 0, so a missing extra leaves the assertion failing.
                code[0] = intent.getLongExtra("__extra__api_err_code__", 0);
            }
        }, new IntentFilter("com.jalnedor.core.api.err.OPEN"));
        ApiException error = new ApiException(1005, "elsewhere");
        runToEnd(new Call(Robolectric.buildActivity(Activity.class).get(), error));
        assertSame(error, events.get(0));
        // Idles again so a broadcast posted to the main looper is delivered before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1005, code[0]);
    }

    @Test
    public void outcomeIsDroppedWithoutActivity() throws Exception {
        // A null activity is passed on purpose.
        Call call = new Call(null, null);
        ApiUtils.execute(call);
        // A fixed wait, since there is no outcome to poll for.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither deliver nor onException ran.
        assertEquals(0, events.size());
        assertNull(call.getActivity());
    }
}
