/*
 * Row form of a cached API response for the database store. It copies the two timestamps and
 * serializes the response root to a JSON string, and toCacheApiResponse parses that string back.
 */
package com.jalnedor.core.api.cache.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.cache.CacheApiResponse;
import com.jalnedor.core.db.IdEntity;

public class DbCacheEntity extends IdEntity {

    private String cacheKey;
    private long cacheTime;
    private long checkTime;
    private String cacheValue;

    public DbCacheEntity() {

    }

    /**
     * Returns "" rather than null when there is no response or its root is null, so rows written
     * through it get a non-null value string; the constructor and DbCacheStorage.put both use it.
     */
    public static String getCacheValue(CacheApiResponse cacheApiResponse) {
        if (cacheApiResponse.getResponse() != null) {
            JSONObject cacheJson = cacheApiResponse.getResponse().getRoot();
            if (cacheJson != null) {
                return cacheJson.toJSONString();
            }
        }
        return "";
    }

    public DbCacheEntity(String cacheKey, CacheApiResponse cacheApiResponse) {
        this.cacheKey = cacheKey;
        this.cacheTime = cacheApiResponse.getCacheTime();
        this.checkTime = cacheApiResponse.getCheckTime();
        this.cacheValue = getCacheValue(cacheApiResponse);
    }

    /**
     * Timestamps are always copied. The response setter is called only when a non-null value
     * parses to a non-null JSON object; otherwise it is never called.
     */
    public CacheApiResponse toCacheApiResponse() {
        CacheApiResponse cacheApiResponse = new CacheApiResponse();
        cacheApiResponse.setCacheTime(cacheTime);
        cacheApiResponse.setCheckTime(checkTime);
        if (cacheValue != null) {
            // A malformed string makes fastjson throw JSONException, and nothing in this method
            // catches it.
            JSONObject js = JSONObject.parseObject(cacheValue);
            if (js != null) {
                ApiResponse apiResponse = new ApiResponse(js);
                cacheApiResponse.setResponse(apiResponse);
            }
        }
        return cacheApiResponse;
    }

    public String getCacheValue() {
        return cacheValue;
    }

    public void setCacheValue(String cacheValue) {
        this.cacheValue = cacheValue;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
