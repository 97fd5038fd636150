/*
 * Maps a request URL to the key under which CacheConfig stores its entry.
 */
package com.jalnedor.core.api.cache;

/**
 * 缓存key生成策略
 */
public interface CacheKeyGenerator {

    String generateKey(String origin);

}
