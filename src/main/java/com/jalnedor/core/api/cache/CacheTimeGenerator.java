package com.jalnedor.core.api.cache;

import com.jalnedor.core.api.ApiResponse;

/**
 * 返回缓存时间，如果到期，则不管远程接口如何，都删除缓存，并重新获取远程缓存
 */
public interface CacheTimeGenerator {
    /**
     * @return 缓存时间（秒）
     */
    int generateCacheTime(ApiResponse apiResponse);
}
