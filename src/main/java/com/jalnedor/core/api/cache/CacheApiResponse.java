/*
 * Holds one cached ApiResponse with two absolute instants in epoch milliseconds: checkTime marks
 * when the entry is due for revalidation, and cacheTime marks when it must be discarded.
 * CacheBaseApi creates these entries and reads them back on lookup.
 */
package com.jalnedor.core.api.cache;

import com.jalnedor.core.api.ApiResponse;

public class CacheApiResponse {

    private ApiResponse response;
    private long checkTime;
    private long cacheTime;

    /**
     * The no-arg constructor lets CacheBaseApi fill an entry through the setters.
     */
    public CacheApiResponse() {
    }

    public CacheApiResponse(ApiResponse response, long checkTime, long cacheTime) {
        this.response = response;
        this.checkTime = checkTime;
        this.cacheTime = cacheTime;
    }

    public ApiResponse getResponse() {
        return response;
    }

    public void setResponse(ApiResponse response) {
        this.response = response;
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
