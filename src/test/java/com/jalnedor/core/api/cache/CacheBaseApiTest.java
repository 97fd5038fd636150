/*
 * Checks how CacheBaseApi consults a CacheConfig before the network. The config holds a storage, a
 * mode, a key generator and cache-time and check-time generators. In AUTO mode a repeat GET is
 * answered from file or database storage. In CACHE_ONLY mode a miss returns null without a
 * request. In REMOTE_FIRST mode a server error falls back to an unexpired entry. The timeout mode
 * is refused when no timeout is configured.
 */
package com.jalnedor.core.api.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.jalnedor.core.LoopbackServer;
import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.cache.impl.CacheKeyUrlAllParamsGenerator;
import com.jalnedor.core.api.cache.impl.DbCacheStorage;
import com.jalnedor.core.api.cache.impl.DefaultCacheTimeGenerator;
import com.jalnedor.core.api.cache.impl.DefaultCheckTimeGenerator;
import com.jalnedor.core.api.cache.impl.FileCacheStorage;
import com.jalnedor.core.config.AlaConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheBaseApiTest {

    public static class Item {
        public String name;
    }

    /**
     * get() uses the URL-only requestObject overload, which is the path the cache tests go
     * through.
     */
    static class Api extends CacheBaseApi {
        final String base;

        Api(String base, CacheConfig config) {
            super(config);
            this.base = base;
        }

        protected String getBaseUrl() {
            return base;
        }

        protected String getFileUploadUrl() {
            return base;
        }

        protected String getSignKey() {
            return "k";
        }

        protected String getAppKey() {
            return "a";
        }

        Item get(String url) throws Exception {
            return requestObject(url, Item.class);
        }
    }

    /**
     * A success envelope with top-level cacheTime and checkTime fields beside result.
     */
    private static final String ANSWER = "{\"cacheTime\":600,\"checkTime\":600,\"result\":{\"code\":1000,\"data\":{\"name\":\"n1\"}}}";

    private LoopbackServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AlaConfig.init(context);
        server = new LoopbackServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Only storage and mode vary between tests. The key and time generators are the same each
     * time.
     */
    private CacheConfig config(CacheStorage storage, CacheMode mode) {
        return new CacheConfig.Builder().setStorage(storage).setMode(mode)
                .setKeyGenerator(new CacheKeyUrlAllParamsGenerator())
                .setCacheTimeGenerator(new DefaultCacheTimeGenerator())
                .setCheckTimeGenerator(new DefaultCheckTimeGenerator())
                .build();
    }

    /**
     * Shared by both storage tests, so each storage must pass the same write, read and remove
     * cycle.
     */
    private void secondCallComesFromCache(CacheStorage storage) throws Exception {
        server.answer(200, ANSWER);
        CacheConfig config = config(storage, CacheMode.AUTO);
        Api api = new Api(server.url(), config);
        assertEquals("n1", api.get("/goods/list?b=2&a=1").name);
        // the cache write runs on AlaConfig's executor
        for (int i = 0; i < 100 && config.getCache("/goods/list?b=2&a=1") == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(config.getCache("/goods/list?b=2&a=1"));
        // The second call must not reach the server, so the hit count stays at 1.
        assertEquals("n1", api.get("/goods/list?b=2&a=1").name);
        assertEquals(1, server.hits.size());
        // Removal uses the same URL as the key and leaves nothing behind.
        config.removeCache("/goods/list?b=2&a=1");
        assertNull(config.getCache("/goods/list?b=2&a=1"));
    }

    @Test
    public void fileStorageServesRepeatedGets() throws Exception {
        secondCallComesFromCache(new FileCacheStorage.Builder()
                .setCacheDir(context.getCacheDir().getAbsolutePath() + "/api").build());
    }

    @Test
    public void dbStorageServesRepeatedGets() throws Exception {
        secondCallComesFromCache(new DbCacheStorage(context));
    }

    @Test
    public void cacheOnlyMissReturnsNullWithoutNetwork() throws Exception {
        server.answer(200, ANSWER);
        CacheConfig config = config(new DbCacheStorage(context), CacheMode.CACHE_ONLY);
        // An empty storage in CACHE_ONLY mode returns null instead of fetching.
        assertNull(new Api(server.url(), config).requestResponse(config, "/nothing"));
        assertTrue(server.hits.isEmpty());
    }

    @Test
    public void remoteFirstFallsBackToValidCache() throws Exception {
        DbCacheStorage storage = new DbCacheStorage(context);
        CacheConfig config = config(storage, CacheMode.REMOTE_FIRST);
        CacheApiResponse cached = new CacheApiResponse();
        // The entry is built by hand with both times one minute ahead, so it is still valid when
        // read.
        cached.setResponse(new ApiResponse(com.alibaba.fastjson.JSON.parseObject(ANSWER)));
        cached.setCacheTime(System.currentTimeMillis() + 60000);
        cached.setCheckTime(System.currentTimeMillis() + 60000);
        // Stored under "/g", the key the later get("/g") looks up.
        config.putCache("/g", cached);
        server.answer(500, "down");
        assertEquals("n1", new Api(server.url(), config).get("/g").name);
        // The remote call is tried once. Its 500 answer then falls back to the cached "n1".
        assertEquals(1, server.hits.size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void timeoutModeNeedsATimeout() {
        // The constructor is expected to throw, since this config sets the timeout mode but no
        // timeout.
        new Api(server.url(), config(new DbCacheStorage(context), CacheMode.REMOTE_FIRST_WITH_TIMEOUT));
    }
}
