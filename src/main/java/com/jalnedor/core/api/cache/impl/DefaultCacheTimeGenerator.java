/*
 * Reads cacheTime from the response's root JSON and maps any value of zero or below to
 * Integer.MAX_VALUE; for example, -5 becomes 2147483647.
 */
package com.jalnedor.core.api.cache.impl;

import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.cache.CacheTimeGenerator;

/**
 * 从ApiResponse中获取cacheTime的默认实现
 */
public class DefaultCacheTimeGenerator implements CacheTimeGenerator {

    @Override
    public int generateCacheTime(ApiResponse apiResponse) {
        int cacheTime = apiResponse.getRoot().getIntValue("cacheTime");
        if (cacheTime <= 0)//json里没有cacheTime，或者cacheTime值不合法
            cacheTime = Integer.MAX_VALUE;

        return cacheTime;
    }
}
