package com.jalnedor.core.api.cache;

/**
 * 缓存策略，默认是CacheMode.AUTO
 */
public enum CacheMode {
    /**
     * 自动处理
     */
    AUTO,

    /**
     * 不使用缓存策略
     */
    NO_CACHE,

    /**
     * 只从缓存里取
     */
    CACHE_ONLY,

    /**
     * 优先使用缓存
     */
    CACHE_FIRST,

    /**
     * 优先访问远程接口,如果远程接口不可访问则从缓存获取
     */
    REMOTE_FIRST,

    /**
     * 规定时间内访问远程接口，否则从缓存获取
     */
    REMOTE_FIRST_WITH_TIMEOUT
}
