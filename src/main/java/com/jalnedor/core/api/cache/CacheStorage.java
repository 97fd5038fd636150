package com.jalnedor.core.api.cache;

/**
 * 存储接口或者存储策略
 */
public interface CacheStorage {

    /**
     * 清空
     */
    void clear();

    /**
     * 总大小
     */
    long size();

    /**
     * 删除单项
     */
    void remove(String key);

    /**
     * 添加
     */
    void put(String key, CacheApiResponse apiResponse);

    /**
     * 获取
     */
    CacheApiResponse get(String key);

}
