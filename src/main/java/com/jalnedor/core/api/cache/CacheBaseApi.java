/*
 * Puts a response cache in front of BaseApi's GET requests. Every GET, including the overridden
 * sendGet, goes through requestResponse. That method merges a per-call CacheConfig with the
 * instance default and looks the URL up in the config's storage. Then, according to the mode, it
 * returns the cached ApiResponse, fetches remotely, or does both. fetchAndCache performs the
 * signed HTTP call, validates the reply, stamps it with expiry times from createCacheResponse, and
 * stores it under the unsigned URL. Some fetches and cache writes are handed to AlaConfig.execute
 * instead of running inline.
 */
package com.jalnedor.core.api.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.BaseApi;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.http.AlaHttpClient;
import com.jalnedor.core.util.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class CacheBaseApi extends BaseApi {
    /**
     * This is the instance default. If it is identical to CacheConfig.disabled, caching is off for
     * every call on this object, whatever per-call config is passed.
     */
    protected CacheConfig cacheConfig;

    public CacheBaseApi() {
        this(CacheConfig.createDefault());
    }

    /**
     * Throws IllegalArgumentException if a non-disabled config lacks a key generator, storage,
     * cache time generator or mode.
     */
    public CacheBaseApi(CacheConfig defaultCacheConfig) {
        validateConfig(defaultCacheConfig);
        this.cacheConfig = defaultCacheConfig;
    }


    /**
     * Identity check against the sentinel. createDefault returns that sentinel when no cache
     * directory or storage is available.
     */
    public boolean isCacheEnabled() {
        return cacheConfig != CacheConfig.disabled;
    }


    protected <T> T requestObject(String url, Class<T> cls) throws InternalException, ApiException, HttpException {
        return requestObjectWithConfig(cacheConfig, url, cls);
    }

    /**
     * Returns null when the response is null, which happens in CACHE_ONLY mode when there is no
     * usable entry.
     */
    protected <T> T requestObjectWithConfig(CacheConfig cacheConfig, String url, Class<T> cls) throws InternalException, ApiException, HttpException {
        ApiResponse response = requestResponse(cacheConfig, url);
        return response == null ? null : response.parseData(cls);
    }

    protected <T> List<T> requestList(String url, Class<T> cls) throws InternalException, ApiException, HttpException {
        return requestListWithConfig(cacheConfig, url, cls);
    }

    protected <T> List<T> requestListWithConfig(CacheConfig cacheConfig, String url, Class<T> cls) throws InternalException, ApiException, HttpException {
        ApiResponse response = requestResponse(cacheConfig, url);
        return response == null ? null : response.parseMessageList(cls);
    }

    /**
     * Routes BaseApi's plain GET through the cache with the default config. Uncached paths call
     * super.sendGet, so this override is not re-entered.
     */
    @Override
    protected ApiResponse sendGet(String url) throws ApiException, HttpException, InternalException {
        return requestResponse(cacheConfig, url);
    }

    /**
     * An entry past cacheTime is removed and treated as missing. With a live entry, each mode
     * behaves differently. AUTO returns the entry and refreshes in the background once checkTime
     * has passed. REMOTE_FIRST returns a fresh fetch and falls back to the entry on any failure.
     * REMOTE_FIRST_WITH_TIMEOUT also falls back after the timeout. CACHE_FIRST simply returns the
     * entry. With no entry, CACHE_ONLY yields null and every other mode fetches and caches.
     */
    protected ApiResponse requestResponse(CacheConfig pcacheConfig, String url) throws
            ApiException, HttpException, InternalException {
        ApiResponse response;
        // Only the instance default is checked here, so a per-call config cannot enable caching on
        // a disabled instance.
        if(!isCacheEnabled()) {
            response = super.sendGet(url);
        }else {
            final CacheConfig config = resolveConfig(pcacheConfig);
            switch (config.mode) {
                case NO_CACHE: {
                    response = super.sendGet(url);
                    break;
                }
                default: {
                    CacheApiResponse _cacheApiResponse = config.getCache(url);
                    if(_cacheApiResponse != null) {
                        long now = System.currentTimeMillis();
                        // The comparison is strict. With now = 1000 and cacheTime = 900 the entry
                        // is dropped; with cacheTime = 1000 it is kept.
                        if(_cacheApiResponse.getCacheTime() < now) {
                            config.removeCache(url);
                            _cacheApiResponse = null;
                        } else {
                            switch (config.mode) {
                                case AUTO: {
                                    // The refresh task saves synchronously inside itself, while
                                    // the caller still gets the older cached response now.
                                    if(_cacheApiResponse.getCheckTime() < now) {
                                        AlaConfig.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    fetchAndCache(config, url, false);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                    break;
                                }
                                case REMOTE_FIRST: {
                                    try {
                                        // A failure is only printed. Control then falls to the
                                        // end, where the still-live cached entry is returned.
                                        return fetchAndCache(config, url, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                                case REMOTE_FIRST_WITH_TIMEOUT: {
                                    final CountDownLatch latch = new CountDownLatch(1);
                                    // A one-slot array lets the anonymous task hand its result
                                    // back, since captured locals must be effectively final.
                                    final ApiResponse[] responsePointer = new ApiResponse[1];
                                    AlaConfig.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                responsePointer[0] = fetchAndCache(config, url, true);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                // Counting down in finally releases the waiting
                                                // caller even when the fetch fails.
                                                latch.countDown();
                                            }
                                        }
                                    });
                                    try {
                                        // Waits at most remoteFirstTimeout milliseconds. A result
                                        // arriving later is still cached by the task but not
                                        // returned here.
                                        latch.await(config.getRemoteFirstTimeout(), TimeUnit.MILLISECONDS);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // Null means timeout, interruption or failure, and the cached
                                    // entry is used instead.
                                    if(responsePointer[0] != null) {
                                        return responsePointer[0];
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    if(_cacheApiResponse == null) {
                        switch (config.mode) {
                            case CACHE_ONLY: {
                                response = null;
                                break;
                            }
                            default: {
                                // The cache write is asynchronous here, so an immediate second
                                // call may still miss.
                                response = fetchAndCache(config, url, true);
                                break;
                            }
                        }
                    } else {
                        response = _cacheApiResponse.getResponse();
                    }
                }
            }
        }
        return response;
    }

    /**
     * Example: a cache time of 600 s and a check time of 60 s at now = T give cacheTime T + 600000
     * and checkTime T + 60000. Multiplying by 1000L makes the arithmetic long, so large second
     * counts cannot overflow int.
     */
    private CacheApiResponse createCacheResponse(CacheConfig cacheConfig, ApiResponse response) {
        int cacheSeconds = cacheConfig.getCacheTimeGenerator().generateCacheTime(response);
        int checkSeconds;
        if(cacheConfig.getCheckTimeGenerator() != null) {
            checkSeconds = cacheConfig.getCheckTimeGenerator().generateCheckTime(response);
        } else {
            // Without a generator, the reply's own root field checkTime is used. fastjson's
            // getIntValue gives 0 when that field is absent, so the entry is due for a check on
            // the next later lookup.
            checkSeconds = response.getRoot().getIntValue("checkTime");
        }
        long now = System.currentTimeMillis();
        CacheApiResponse _res = new CacheApiResponse();
        _res.setResponse(response);
        _res.setCacheTime(now + cacheSeconds * 1000L);
        _res.setCheckTime(now + checkSeconds * 1000L);
        return _res;
    }

    /**
     * asyncSaveCache chooses whether the store runs through AlaConfig.execute or inline. Either
     * way, a storage failure is only printed and the response is still returned.
     */
    protected ApiResponse fetchAndCache(final CacheConfig config, String url, boolean asyncSaveCache) throws ApiException, HttpException, InternalException {
        // The key comes from the unsigned URL, so later getCache calls with the same URL find the
        // entry. The signed URL is used only for the request.
        final String originUrl = url;
        String _url = buildSignedUrl(url);
        try {
            String back = AlaHttpClient.getInstance().get(_url);
            JSONObject jsonObject = JSON.parseObject(back);
            final ApiResponse response = new ApiResponse(jsonObject);
            // Validation comes before caching, so a reply rejected here throws and is never
            // stored.
            checkResponse(_url, response, BaseApi.HttpMethod.Get);

            final CacheApiResponse cacheApiResponse = createCacheResponse(config, response);
            if(asyncSaveCache) {
                AlaConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            config.putCache(originUrl, cacheApiResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    config.putCache(originUrl, cacheApiResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return response;
        } catch(IOException e) {
            throw new HttpException("网络不给力");
        } catch(ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new InternalException(e);
        }
    }

    /**
     * Returns the default unchanged when it is passed by identity. Otherwise it builds a copy, so
     * the caller's object is never modified, fills null fields from the default when
     * useParentIfNull is set, and validates the result. remoteFirstTimeout is a primitive and is
     * not inherited, so a REMOTE_FIRST_WITH_TIMEOUT config must set it itself.
     */
    private CacheConfig resolveConfig(CacheConfig config) {
        if(config != this.cacheConfig) {
            if(config == null) throw new IllegalArgumentException("config不能为null");
            CacheConfig ret = new CacheConfig();
            ret.checkTimeGenerator = config.checkTimeGenerator;
            ret.useParentIfNull = config.useParentIfNull;
            ret.keyGenerator = config.keyGenerator;
            ret.mode = config.mode;
            ret.storage = config.storage;
            ret.cacheTimeGenerator = config.cacheTimeGenerator;
            ret.remoteFirstTimeout = config.remoteFirstTimeout;
            if(ret.useParentIfNull) {
                if(ret.mode == null) ret.mode = this.cacheConfig.mode;
                if(ret.keyGenerator == null) ret.keyGenerator = this.cacheConfig.keyGenerator;
                if(ret.cacheTimeGenerator == null) ret.cacheTimeGenerator = this.cacheConfig.cacheTimeGenerator;
                if(ret.storage == null) ret.storage = this.cacheConfig.storage;
                if(ret.checkTimeGenerator == null) ret.checkTimeGenerator = this.cacheConfig.checkTimeGenerator;
            }
            validateConfig(ret);
            config = ret;
        }
        return config;
    }

    /**
     * The disabled sentinel skips every check. A missing check time generator is allowed and only
     * logged, because createCacheResponse then reads checkTime from the response.
     */
    private void validateConfig(CacheConfig config) {
        if(config != CacheConfig.disabled) {
            if(config.getKeyGenerator() == null) throw new IllegalArgumentException("DefaultCacheConfig的CacheKeyGenerator不能为null");
            if(config.getStorage() == null) throw new IllegalArgumentException("DefaultCacheConfig的CacheStorage不能为null");
            if(config.getCacheTimeGenerator() == null) throw new IllegalArgumentException("DefaultCacheConfig的CacheTimeGenerator不能为null");
            if(config.getMode() == null) throw new IllegalArgumentException("DefaultCacheConfig的CacheMode不能为null");
            if(config.mode == CacheMode.REMOTE_FIRST_WITH_TIMEOUT && config.remoteFirstTimeout <= 0l) {
                throw new IllegalArgumentException("当REMOTE_FIRST_WITH_TIMEOUT的时候，remoteFirstTimeout必须大于0");
            }
            if(config.getCheckTimeGenerator() == null) {
                LogUtils.debug("CacheBaseApi", "DefaultCacheConfig的CheckTimeGenerator为null，将不能使用自动处理");
            }
        }
    }

}
