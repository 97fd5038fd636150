/*
 * Checks crash capture. DefaultExceptionSubmiter stores a crash as a row in t_exception, then
 * tries to upload it each time a connectivity broadcast arrives. Uploads reach the LoopbackServer
 * through the JVM proxy properties. An answer of result false keeps the row for a retry, and true
 * removes it. AlaExceptionHandler is also checked: it hands each crash to its submitter and passes
 * it on to the next handler only outside debug.
 */
package com.jalnedor.core.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jalnedor.core.LoopbackServer;
import com.jalnedor.core.config.AlaConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExceptionCaptureTest {

    private Application app;
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AlaConfig.init(app);
        server = new LoopbackServer();
        // the report host is reached through the JVM proxy settings, as the app reaches its backend
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // An empty exclusion list means no host bypasses the proxy.
        System.setProperty("http.nonProxyHosts", "");
    }

    @After
    public void tearDown() {
        // Cleared so later tests in the same JVM connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        server.close();
    }

    /**
     * Counts the stored crash rows with a fresh helper, closing the cursor and helper so each
     * count reads the current file.
     */
    private int storedRows() {
        ExceptionDbHelper helper = new ExceptionDbHelper(app);
        Cursor c = helper.getReadableDatabase().rawQuery("select count(*) from t_exception", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        helper.close();
        return n;
    }

    @Test
    public void crashIsStoredThenSentWhenNetworkComesBack() throws Exception {
        // The first upload is refused and the second accepted.
        server.answer(200, "{\"result\":false}").answer(200, "{\"result\":true}");
        DefaultExceptionSubmiter submiter = new DefaultExceptionSubmiter(app);
        submiter.submit(Thread.currentThread(), new IllegalStateException("boom"));
        // The crash is stored before any upload is tried.
        assertEquals(1, storedRows());

        // Each pass sends one connectivity broadcast and waits up to 2 s for that attempt's hit.
        // The extra 100 ms lets the database update after the response finish.
        for (int attempt = 1; attempt <= 2; attempt++) {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling the main looper runs the registered receiver.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 200 && server.hits.size() < attempt; i++) {
                Thread.sleep(10);
            }
            Thread.sleep(100);
        }
        assertEquals(2, server.hits.size());
        LoopbackServer.Hit hit = server.hits.get(0);
        // Through a proxy the request line carries the absolute URL, so the recorded URI starts
        // with the report address.
        assertTrue(hit.uri, hit.uri.startsWith("http://error.reports.example/submit?"));
        assertTrue(hit.body, hit.body.contains("boom"));
        // After one refused upload, the resend carries a retrycount of 1.
        assertTrue(server.hits.get(1).body, server.hits.get(1).body.contains("\"retrycount\":1"));
        assertEquals(0, storedRows());
    }

    @Test
    public void handlerRecordsThenPassesOnOutsideDebug() {
        final List<Throwable> submitted = new ArrayList<>();
        final List<Throwable> passedOn = new ArrayList<>();
        // The second lambda stands in for the handler that crashes are passed on to.
        AlaExceptionHandler handler = new AlaExceptionHandler(app, (thread, ex) -> submitted.add(ex),
                (thread, ex) -> passedOn.add(ex));
        RuntimeException crash = new RuntimeException("x");
        handler.uncaughtException(new Thread(), crash);
        assertSame(crash, submitted.get(0));
        // In debug builds the crash is only submitted. Otherwise it also reaches the next handler.
        assertEquals(AlaConfig.isDebug() ? 0 : 1, passedOn.size());
    }
}
