/*
 * Describes how CacheBaseApi caches: the key generator, storage, expiry generators, mode and
 * remote timeout, plus whether null fields inherit from the API's default. The fields are
 * package-private and are read directly by CacheBaseApi, which validates them. Configs come from
 * createDefault, the Builder, or the shared disabled sentinel. getCache, putCache and removeCache
 * map a URL to a storage key through the key generator before touching storage.
 */
package com.jalnedor.core.api.cache;

import com.jalnedor.core.api.cache.impl.CacheKeyUrlAllParamsGenerator;
import com.jalnedor.core.api.cache.impl.DefaultCacheTimeGenerator;
import com.jalnedor.core.api.cache.impl.DefaultCheckTimeGenerator;
import com.jalnedor.core.api.cache.impl.FileCacheStorage;
import com.jalnedor.core.config.AlaConfig;

import java.io.File;
import java.io.IOException;

public class CacheConfig {

    /**
     * A sentinel with every field unset, compared by identity to mean caching is off. It must not
     * reach the cache accessors, which need keyGenerator and storage.
     */
    static final CacheConfig disabled = new CacheConfig();

    CacheKeyGenerator keyGenerator;
    CheckTimeGenerator checkTimeGenerator;
    CacheTimeGenerator cacheTimeGenerator;
    CacheStorage storage;
    CacheMode mode;
    /**
     * Milliseconds to wait in REMOTE_FIRST_WITH_TIMEOUT mode; it must be positive for that mode.
     */
    long remoteFirstTimeout;
    /**
     * When true, null fields of a per-call config are taken from the API's default config.
     */
    boolean useParentIfNull;

    /**
     * Package-private, so code outside the package goes through createDefault or the Builder.
     */
    CacheConfig() {
    }

    /**
     * 创建默认配置；没有缓存目录或无法创建存储时返回不使用缓存的配置
     */
    public static CacheConfig createDefault() {
        // A null directory and an IOException from building the file storage both yield the
        // disabled sentinel.
        File cacheDirectory = StorageUtils.getCacheDirectory(AlaConfig.getContext());
        if (cacheDirectory == null) {
            return disabled;
        } else {
            CacheConfig _config = new CacheConfig();

            try {
                _config.storage = new FileCacheStorage.Builder()
                        .setCacheDir(cacheDirectory.getAbsolutePath())
                        .build();
            } catch (IOException e) {
                return disabled;
            }
            //默认包含所有参数
            _config.keyGenerator = new CacheKeyUrlAllParamsGenerator();

            //默认自动处理
            _config.mode = CacheMode.AUTO;

            //默认缓存时间
            _config.cacheTimeGenerator = new DefaultCacheTimeGenerator();

            //默认验证时间
            _config.checkTimeGenerator = new DefaultCheckTimeGenerator();

            //远程优先超时时间
            _config.remoteFirstTimeout = 5000;

            //允许使用默认参数
            _config.useParentIfNull = true;

            return _config;
        }
    }

    public void removeCache(String url){
        String _key = keyGenerator.generateKey(url);
        storage.remove(_key);
    }

    public void clearCache(){
        storage.clear();
    }

    public long getCacheSize(){
        return storage.size();
    }

    public CacheApiResponse getCache(String url){
        String _key = keyGenerator.generateKey(url);
        return storage.get(_key);
    }

    public void putCache(String url, CacheApiResponse cacheApiResponse){
        String _key = keyGenerator.generateKey(url);
        storage.put(_key, cacheApiResponse);
    }

    public CacheKeyGenerator getKeyGenerator() {
        return keyGenerator;
    }

    public CheckTimeGenerator getCheckTimeGenerator() {
        return checkTimeGenerator;
    }

    public CacheTimeGenerator getCacheTimeGenerator() {
        return cacheTimeGenerator;
    }

    public CacheStorage getStorage() {
        return storage;
    }

    public CacheMode getMode() {
        return mode;
    }

    public boolean isUseParentIfNull() {
        return useParentIfNull;
    }

    public long getRemoteFirstTimeout() {
        return remoteFirstTimeout;
    }

    /**
     * Does no validation; CacheBaseApi checks the result when it is used. Unset fields stay null
     * so that useParentIfNull can fill them.
     */
    public static class Builder {
        private CacheConfig config;

        public Builder() {
            config = new CacheConfig();
        }

        public Builder setKeyGenerator(CacheKeyGenerator cacheKeyGenerator) {
            config.keyGenerator = cacheKeyGenerator;
            return this;
        }

        public Builder setCheckTimeGenerator(CheckTimeGenerator checkTimeGenerator) {
            config.checkTimeGenerator = checkTimeGenerator;
            return this;
        }

        public Builder setCacheTimeGenerator(CacheTimeGenerator cacheTimeGenerator) {
            config.cacheTimeGenerator = cacheTimeGenerator;
            return this;
        }

        public Builder setStorage(CacheStorage cacheStorage) {
            config.storage = cacheStorage;
            return this;
        }

        public Builder setMode(CacheMode cacheMode) {
            config.mode = cacheMode;
            return this;
        }

        public Builder setUseParentIfNull(boolean useParentIfNull) {
            config.useParentIfNull = useParentIfNull;
            return this;
        }

        public Builder setRemoteFirstTimeout(long remoteFirstTimeout) {
            config.remoteFirstTimeout = remoteFirstTimeout;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so setters called afterwards
         * still change it.
         */
        public CacheConfig build() {
            return config;
        }
    }
}
