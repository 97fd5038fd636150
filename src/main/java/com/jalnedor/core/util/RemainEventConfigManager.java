/*
 * Keeps the parsed retention configs together with an expiry time. refresh replaces the whole list
 * from a JSON array and sets the expiry to now plus the cache time. isExpired tells callers when
 * to refresh again, and findConfig returns the first config whose key set holds a given event.
 */
package com.jalnedor.core.util;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class RemainEventConfigManager {
    private static final String STAT_KEY = "remain_stat";

    /**
     * 配置项过期的时间
     */
    private long expireAtMillis = -1;

    /**
     * 留存数据的配置项
     */
    private List<RemainEventConfig> configs = new ArrayList<RemainEventConfig>();

    boolean isExpired() {
        return this.isExpiredAt(System.currentTimeMillis());
    }

    boolean isExpiredAt(long nowMillis) {
        // Example: refreshed at 1000 with a 500 ms cache gives expiry 1500, so 1500 is not expired
        // and 1501 is. The initial -1 counts as expired for any non-negative time.
        return expireAtMillis < nowMillis;
    }

    /**
     * 从json数组更新本地的配置<br>
     */
    void refresh(long cacheTimeMillis, JSONArray jsonArray) throws Exception {
        this.refreshAt(System.currentTimeMillis(), cacheTimeMillis, jsonArray);
    }

    void refreshAt(long nowMillis, long cacheTimeMillis, JSONArray jsonArray) throws Exception {
        MiscUtils.checkArgument(jsonArray != null, "jsonArray为null");
        // Parsing runs before the expiry is set, so a failing parse keeps the old expiry. Because
        // the list is cleared first, it may then hold only the configs parsed before the failure.
        this.parseConfigs(jsonArray);
        this.setExpireAt(nowMillis + cacheTimeMillis);
    }

    /**
     * 设置当前的配置项过期时间
     */
    void setExpireAt(long expiredOnMillis) {
        expireAtMillis = expiredOnMillis;
    }

    /**
     * 将json配置项解析成 List<{@link com.jalnedor.core.util.RemainEventConfig}>
     */
    void parseConfigs(JSONArray jsonArray) {
        configs.clear();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            configs.add(RemainEventConfig.fromJson(jsonObject));
        }
    }

    List<RemainEventConfig> getConfigs() {
        return configs;
    }

    void setConfigs(List<RemainEventConfig> configs) {
        this.configs = configs;
    }

    @Nullable
    RemainEventConfig findConfig(String eventId, String eventName) {
        Iterator<RemainEventConfig> iterator = this.configs.iterator();
        while (iterator.hasNext()) {
            RemainEventConfig config = iterator.next();
            // Configs are checked in JSON order, so when two configs share an event, the earlier
            // one wins.
            if (config.hasEvent(eventId, eventName)) {
                return config;
            }
        }
        return null;
    }

}
