/*
 * Persists cached API responses as files through DiskLruCache, one entry per key. Each entry holds
 * a JSON wrapper with the response root under "apiResponse" plus cacheTime and checkTime, which
 * get reads back. The cache is opened by Builder.build and reopened lazily by ensureOpen whenever
 * it is null or closed, so clear can delete it and later calls still work. The directory comes
 * from the builder or, failing that, from the app context's cache directory.
 */
package com.jalnedor.core.api.cache.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.cache.CacheApiResponse;
import com.jalnedor.core.api.cache.CacheStorage;
import com.jakewharton.disklrucache.DiskLruCache;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.DataUtils;
import com.jalnedor.core.util.FileUtils;
import com.jalnedor.core.util.LogUtils;
import com.jalnedor.core.util.MiscUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 基于文件存储的缓存实现，底层使用DiskLruCache。<br>
 * 可通过Builder设置[缓存目录]、[缓存大小]、[应用版本]、[缓存键对应的值个数]。
 */

@SuppressWarnings({"UseSparseArrays", "unused", "WeakerAccess"})
public class FileCacheStorage implements CacheStorage {

    /**
     * 获取缓存配置信息的应用版本
     */
    private static final int DEFAULT_APP_VERSION = 1;
    /**
     * 一个键对应的值的个数
     */
    private static final int DEFAULT_VALUE_COUNT = 1;
    /**
     * 缓存数据索引
     */
    private static final int DATA_INDEX = 0;
    /**
     * 默认的缓存大小，32M<p>
     */
    private static final long DEFAULT_MAX_SIZE = 1024 * 1024 * 32;
    // Null until openCache succeeds; a failed reopen in ensureOpen leaves it null or closed.
    private DiskLruCache diskLruCache;
    private int appVersion = DEFAULT_APP_VERSION;
    // Only index DATA_INDEX (0) is read or written, so values above 1 just reserve unused slots in
    // each entry.
    private int valueCount = DEFAULT_VALUE_COUNT;
    private long maxSize = DEFAULT_MAX_SIZE;
    private String cacheDir;

    private FileCacheStorage() {
    }

    // Calls getCacheDirectory each time. A missing directory therefore throws
    // IllegalArgumentException here, and ensureOpen, which catches only IOException, lets it
    // propagate to put, remove, clear and get.
    private void openCache() throws IOException {
        diskLruCache = DiskLruCache.open(new File(getCacheDirectory()), appVersion, valueCount, maxSize);
    }

    @Override
    public synchronized void put(final String key, final CacheApiResponse cacheApiResponse) {
        ensureOpen();
        // If the reopen failed, the write is skipped silently.
        if (diskLruCache != null) {
            InputStream is = null;
            OutputStream os = null;
            DiskLruCache.Editor editor = null;
            boolean committed = false;
            try {
                // DiskLruCache returns a null editor while another edit of this key is in
                // progress, and in that case nothing is written.
                editor = diskLruCache.edit(key);
                if (editor != null) {
                    os = editor.newOutputStream(DATA_INDEX);
                    // The response must be non-null. A NullPointerException here is not caught,
                    // though finally still aborts the edit.
                    JSONObject jsonData = cacheApiResponse.getResponse().getRoot();
                    JSONObject jsonDataOuter = new JSONObject();
                    jsonDataOuter.put("apiResponse", jsonData);
                    jsonDataOuter.put("cacheTime", cacheApiResponse.getCacheTime());
                    jsonDataOuter.put("checkTime", cacheApiResponse.getCheckTime());
                    is = new ByteArrayInputStream(jsonDataOuter.toJSONString().getBytes("utf-8"));
                    DataUtils.copy(is, os);
                    // Only commit publishes the value; on failure, the uncommitted edit is
                    // aborted in finally.
                    editor.commit();
                    committed = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                DataUtils.closeQuietly(os);
                DataUtils.closeQuietly(is);
                // Aborting releases the editor so later edits of this key are not blocked;
                // committed marks the one path where an abort must not happen.
                if (editor != null && !committed) {
                    try {
                        editor.abort();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public synchronized void remove(String key) {
        ensureOpen();
        try {
            diskLruCache.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void clear() {
        ensureOpen();
        try {
            // delete closes the cache and removes its directory contents; the next call reopens an
            // empty cache through ensureOpen.
            diskLruCache.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public long size() {
        // Measures the bytes on disk in the cache directory rather than DiskLruCache's own tracked
        // size.
        return FileUtils.sizeOf(diskLruCache.getDirectory());
    }

    @Override
    public CacheApiResponse get(String key) {
        ensureOpen();
        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
            if (snapshot != null) {
                // The string holds the wrapper written by put, e.g.
                // {"apiResponse":{...},"cacheTime":60,"checkTime":30}.
                String jsonString = snapshot.getString(DATA_INDEX);
                try {
                    JSONObject jsonDataOuter = JSON.parseObject(jsonString);
                    JSONObject jsonData = jsonDataOuter.getJSONObject("apiResponse");
                    ApiResponse apiResponse = new ApiResponse(jsonData);
                    long cacheTime = jsonDataOuter.getLongValue("cacheTime");
                    long checkTime = jsonDataOuter.getLongValue("checkTime");
                    // The constructor takes checkTime before cacheTime, which is the reverse of
                    // the read order above.
                    return new CacheApiResponse(apiResponse, checkTime, cacheTime);
                } catch (JSONException e) {
                    LogUtils.debug("devuser", e.getMessage());
                    // The corrupt entry is removed so the next get misses cleanly instead of
                    // failing again, and null is returned.
                    remove(key);//如果解析出问题，应该要清除缓存
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void ensureOpen() {
        if (diskLruCache == null || diskLruCache.isClosed()) {
            try {
                openCache();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    // Falls back to the app context's cache directory when none was set, then strips one trailing
    // slash, so "/data/cache/" becomes "/data/cache".
    public String getCacheDirectory() {
        if (MiscUtils.isEmpty(cacheDir)) {
            if (AlaConfig.getContext() != null) {
                cacheDir = AlaConfig.getContext().getCacheDir().getAbsolutePath();
            }
        }
        if (MiscUtils.isEmpty(cacheDir)) {
            throw new IllegalArgumentException("缓存目录不能为空");
        }
        return cacheDir.endsWith("/") ? cacheDir.substring(0, cacheDir.length() - 1) : cacheDir;
    }

    // Each setter writes straight into the storage being built; build opens the cache, so a
    // missing directory or an IOException surfaces there.
    public static class Builder {

        private FileCacheStorage storage;

        public Builder() {
            storage = new FileCacheStorage();
        }

        public Builder setCacheDir(String cacheDir) {
            this.storage.cacheDir = cacheDir;
            return this;
        }

        public Builder setAppVersion(int appVersion) {
            this.storage.appVersion = appVersion;
            return this;
        }

        public Builder setValueCount(int valueCount) {
            this.storage.valueCount = valueCount;
            return this;
        }

        public Builder setMaxSize(long maxSize) {
            this.storage.maxSize = maxSize;
            return this;
        }

        public FileCacheStorage build() throws IOException {
            this.storage.openCache();
            return this.storage;
        }
    }
}
