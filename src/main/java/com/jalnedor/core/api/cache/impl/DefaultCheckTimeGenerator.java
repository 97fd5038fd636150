/*
 * Returns the root JSON's checkTime unchanged. Fastjson's getIntValue yields 0 when the field is
 * missing, and unlike cacheTime, no clamping is applied.
 */
package com.jalnedor.core.api.cache.impl;

import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.cache.CheckTimeGenerator;

/**
 * 从ApiResponse中获取checkTime的默认实现
 */
public class DefaultCheckTimeGenerator implements CheckTimeGenerator {

    @Override
    public int generateCheckTime(ApiResponse apiResponse) {
        return apiResponse.getRoot().getIntValue("checkTime");
    }
}
