/*
 * Builds a cache key by digesting only the text before the first "?" of a URL, so URLs that differ
 * only in their query string share one key.
 */
package com.jalnedor.core.api.cache.impl;

import com.jalnedor.core.api.cache.CacheKeyGenerator;
import com.jalnedor.core.util.Digests;

/**
 * 基于Url Path生产的CacheKey，忽略Param参数。
 * <ol>
 * <li>"/sync/company/query/info?[host=api.sample.example]&[companyId=1,001]&[cityId=110.1000]"</li>
 * <li>"/sync/company/query/info?[host=api.sample.example]&[cityId=110.1000]&[companyId=1,001]"</li>
 * </ol>
 * 以上两个url，虽然参数顺序C不同，但是生产出来的cacheKey是相同的
 */
public class CacheKeyPathGenerator implements CacheKeyGenerator {
    @Override
    public String generateKey(String url) {
        int queryStart = url.indexOf("?");
        if (queryStart != -1) {
            String path = url.substring(0, queryStart);
            return Digests.digest(path);
        }
        // Without a "?", the whole URL is digested, so "/a" and "/a?x=1" produce the same key.
        return Digests.digest(url);
    }
}
