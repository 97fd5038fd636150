/*
 * Plugs a regex filter into ParamBasedCacheKeyUrlGenerator, so only query parameters whose names
 * match take part in the key and all others are dropped before sorting.
 */
package com.jalnedor.core.api.cache.impl;

import com.jalnedor.core.api.cache.CacheKeyGenerator;

import java.util.regex.Pattern;

/**
 * 基于Url Path生产的CacheKey，只考虑名称匹配给定正则的Param参数，但不考虑参数的顺序。
 * <ol>
 * <li>"/sync/company/query/info?[companyId=1,001]&[cityId=110.1000]&[host=api.sample.example]"</li>
 * <li>"/sync/company/query/info?[host=api.sample.example]&[companyId=1,001]&[cityId=110.1000]"</li>
 * </ol>
 * 以上两个url，虽然参数顺序C不同，但是生产出来的cacheKey是相同的
 */
public class CacheKeyUrlSomeParamsGenerator extends ParamBasedCacheKeyUrlGenerator implements CacheKeyGenerator {

    private final Pattern paramNamePattern;

    public CacheKeyUrlSomeParamsGenerator(String paramNameRegex) {
        // The pattern is compiled once here, so an invalid regex fails at construction with
        // PatternSyntaxException rather than when each key is built.
        this.paramNamePattern = Pattern.compile(paramNameRegex);
    }

    @Override
    public boolean acceptParam(String paramName) {
        // matches() needs the whole name to match: "city.*" accepts "cityId", but "Id" does not.
        return paramNamePattern.matcher(paramName).matches();
    }
}
