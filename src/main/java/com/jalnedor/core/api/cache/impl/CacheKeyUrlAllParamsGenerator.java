/*
 * Plugs into the shared URL parser of ParamBasedCacheKeyUrlGenerator with a filter that keeps
 * every query parameter, so the key covers the path plus all name=value pairs, sorted.
 */
package com.jalnedor.core.api.cache.impl;

import com.jalnedor.core.api.cache.CacheKeyGenerator;

/**
 * 基于Url Path生产的CacheKey，会考虑所有Param参数，但不考虑参数的顺序。
 * <ol>
 * <li>"/sync/company/query/info?[companyId=1,001]&[cityId=110.1000]&[host=api.sample.example]"</li>
 * <li>"/sync/company/query/info?[host=api.sample.example]&[companyId=1,001]&[cityId=110.1000]"</li>
 * </ol>
 * 以上两个url，虽然参数顺序C不同，但是生产出来的cacheKey是相同的
 */
public class CacheKeyUrlAllParamsGenerator extends ParamBasedCacheKeyUrlGenerator implements CacheKeyGenerator {

    @Override
    public boolean acceptParam(String paramName) {
        return true;
    }
}
