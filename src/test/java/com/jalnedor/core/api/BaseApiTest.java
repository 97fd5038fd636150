/*
 * Runs a minimal BaseApi against a LoopbackServer to check what it sends and how it reads the
 * answers. The subclass supplies the base URL, upload URL, sign key and app key. The tests check a
 * signed JSON POST, the mapping of each failure type to its exception, multipart upload and signed
 * GET URLs.
 */
package com.jalnedor.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.LoopbackServer;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.Digests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseApiTest {

    public static class User {
        public String name;
    }

    /**
     * The four overrides are all the inputs BaseApi takes here. Uploads go to base + "/file", so
     * their hits can be told apart by path.
     */
    static class Api extends BaseApi {
        final String base;

        Api(String base) {
            this.base = base;
        }

        protected String getBaseUrl() {
            return base;
        }

        protected String getFileUploadUrl() {
            return base + "/file";
        }

        protected String getSignKey() {
            return "token1";
        }

        protected String getAppKey() {
            return "13800000000";
        }
    }

    private LoopbackServer server;
    private Api api;

    @Before
    public void setUp() throws Exception {
        AlaConfig.init(RuntimeEnvironment.getApplication());
        server = new LoopbackServer();
        // Each test gets a fresh server, so queued answers and recorded hits don't carry over
        // between tests.
        api = new Api(server.url());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void postsSignedJsonAndParsesData() throws Exception {
        // Code 1000 is the success code these tests use. The data object is mapped onto User.
        server.answer(200, "{\"id\":\"1\",\"result\":{\"code\":1000,\"msg\":\"ok\",\"data\":{\"name\":\"amy\"}}}");
        JSONObject body = new JSONObject();
        body.put("a", "1");
        User user = api.requestObject("/user/info", body, User.class);
        assertEquals("amy", user.name);
        LoopbackServer.Hit hit = server.hits.get(0);
        assertEquals("POST", hit.method);
        assertEquals("/user/info", hit.uri);
        // The body goes out as compact JSON text, exactly as built.
        assertEquals("{\"a\":\"1\"}", hit.body);
        assertEquals("13800000000", hit.headers.getFirst("appKey"));
        // The sign is the digest of the body text followed directly by the sign key, here
        // "{\"a\":\"1\"}token1".
        assertEquals(Digests.digest("{\"a\":\"1\"}token1"), hit.headers.getFirst("sign"));
    }

    @Test
    public void failuresBecomeTheirExceptions() throws Exception {
        // One answer per request in this order: an envelope error, an HTTP failure, then an
        // unparseable body.
        server.answer(200, "{\"result\":{\"code\":1005,\"msg\":\"elsewhere\"}}")
                .answer(500, "down")
                .answer(200, "not json");
        try {
            api.request("/x", new JSONObject());
            fail();
        } catch (ApiException e) {
            // An HTTP 200 whose envelope code isn't success becomes ApiException carrying the code
            // and msg.
            assertEquals(1005, e.getCode());
            assertEquals("elsewhere", e.getMessage());
        }
        try {
            api.request("/x", new JSONObject());
            fail();
        } catch (HttpException expected) {
        }
        try {
            api.request("/x", new JSONObject());
            fail();
        } catch (InternalException expected) {
        }
    }

    @Test
    public void emptyUploadBodyIsRejectedBeforeTheNetwork() throws Exception {
        try {
            // An empty body string is refused even with no file given.
            api.postFile("/upload", "", null);
            fail();
        } catch (InternalException expected) {
        }
        // No hit shows the check runs before any connection is made.
        assertTrue(server.hits.isEmpty());
    }

    @Test
    public void uploadSendsBodyAndFileAsMultipart() throws Exception {
        server.answer(200, "{\"result\":{\"code\":1000,\"data\":{\"name\":\"up\"}}}");
        java.io.File file = java.io.File.createTempFile("avatar", ".jpg");
        java.nio.file.Files.write(file.toPath(), "JPEGDATA".getBytes("UTF-8"));
        assertEquals("up", api.postFile("/user/avatar", "{}", file).parseData(User.class).name);
        LoopbackServer.Hit hit = server.hits.get(0);
        // The upload path is appended to the upload URL, giving "/file/user/avatar".
        assertEquals("/file/user/avatar", hit.uri);
        assertTrue(hit.headers.getFirst("Content-Type").startsWith("multipart/form-data"));
        // The multipart body holds a part named "body" and the raw file bytes.
        assertTrue(hit.body.contains("name=\"body\"") && hit.body.contains("JPEGDATA"));
        // The upload sign covers only the body text "{}", not the file.
        assertEquals(Digests.digest("{}token1"), hit.headers.getFirst("sign"));
    }

    @Test
    public void getIsSignedWithoutTheHost() throws Exception {
        server.answer(200, "{\"result\":{\"code\":1000,\"data\":{\"name\":\"g\"}}}");
        assertEquals("g", api.sendGet("/goods/get?id=3").parseData(User.class).name);
        String uri = server.hits.get(0).uri;
        // A random _r parameter is appended after the caller's query.
        assertTrue(uri, uri.startsWith("/goods/get?id=3&_r="));
        int s = uri.indexOf("&sign=");
        // The sign is the last parameter: "/goods/get?id=3&_r=R&sign=S" requires S ==
        // digest("/goods/get?id=3&_r=R" + "token1"), covering no scheme or host. The 6 is the
        // length of "&sign=".
        assertEquals(Digests.digest(uri.substring(0, s) + "token1"), uri.substring(s + 6));
    }
}
