/*
 * Stores cached API responses as DbCacheEntity rows in a Db named cache_api_db, looked up by cache
 * key; put updates an existing row or inserts a new one.
 */
package com.jalnedor.core.api.cache.impl;

import android.content.Context;

import com.jalnedor.core.api.cache.CacheApiResponse;
import com.jalnedor.core.api.cache.CacheStorage;
import com.jalnedor.core.db.Db;
import com.jalnedor.core.db.Sql;

public class DbCacheStorage implements CacheStorage {

    private static final String TAG = "DbCacheStorage";
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "cache_api_db";
    private static final long UNKNOWN_SIZE = -1;
    private Db db;

    public DbCacheStorage() {
        db = new Db(DB_NAME, DB_VERSION);
    }

    public DbCacheStorage(Context ctx) {
        db = new Db(DB_NAME, DB_VERSION, ctx);
    }

    @Override
    public void put(String key, CacheApiResponse cacheApiResponse) {
        // Looking the key up first means repeated puts for one key update the same row instead of
        // adding duplicate rows.
        DbCacheEntity dbCacheEntity = findEntity(key);
        if (dbCacheEntity != null) {
            dbCacheEntity.setCacheTime(cacheApiResponse.getCacheTime());
            dbCacheEntity.setCheckTime(cacheApiResponse.getCheckTime());
            dbCacheEntity.setCacheValue(DbCacheEntity.getCacheValue(cacheApiResponse));
            db.updateById(dbCacheEntity);
        } else {
            db.insert(new DbCacheEntity(key, cacheApiResponse));
        }
    }

    @Override
    public void remove(String key) {
        // The column cache_key here and the table t_db_cache in findEntity are written by hand and
        // must match the table that Db keeps for DbCacheEntity.
        db.deleteByClassWhere(DbCacheEntity.class, "cache_key = ?", new String[]{key});
    }

    @Override
    public void clear() {
        db.deleteByClassWhere(DbCacheEntity.class, null, null);
    }

    @Override
    public long size() {
        // Neither the row count nor the byte size is tracked here, so callers always get -1.
        return UNKNOWN_SIZE;
    }

    @Override
    public CacheApiResponse get(String key) {
        DbCacheEntity dbCacheEntity = findEntity(key);
        // Returns null when no row matches; otherwise returns the timestamps plus the parsed
        // response.
        return dbCacheEntity == null ? null : dbCacheEntity.toCacheApiResponse();
    }

    private DbCacheEntity findEntity(String key) {
        return db.findBySql(DbCacheEntity.class, Sql.of("select * from t_db_cache where cache_key = ?", key));
    }
}
