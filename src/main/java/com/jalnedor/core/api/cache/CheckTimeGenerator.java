package com.jalnedor.core.api.cache;

import com.jalnedor.core.api.ApiResponse;

/**
 * 返回检查时间，如果到期，需要校验本地缓存，并做相应处理
 */
public interface CheckTimeGenerator {
    /**
     * @return 检查时间（秒）
     */
    int generateCheckTime(ApiResponse apiResponse);
}
