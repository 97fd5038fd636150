/*
 * Collects a database name, create-script asset name, version and upgrade callback through chained
 * setters, then passes them to the Db constructor that reads the create script from an asset. Each
 * setter returns the builder, and build can be called at any time.
 */
package com.jalnedor.core.db;

/**
 * 用来构建数据库
 */
public class DbBuilder {
    private String dbName;
    private String createSqlAssetName;
    /**
     * An unset version stays 0, and an unset callback stays null.
     */
    private int version;
    private Db.DbUpgradeCallback upgradeCallback;

    public DbBuilder setDbName(String dbName) {
        this.dbName = dbName;
        return this;
    }

    public DbBuilder setCreateSqlAssetName(String createSqlAssetName) {
        this.createSqlAssetName = createSqlAssetName;
        return this;
    }

    public DbBuilder setVersion(int version) {
        this.version = version;
        return this;
    }

    public DbBuilder setUpgradeCallback(Db.DbUpgradeCallback upgradeCallback) {
        this.upgradeCallback = upgradeCallback;
        return this;
    }

    public Db build() {
        // The database is created from the asset and upgraded by the callback.
        return new Db(this.dbName, this.createSqlAssetName, this.version, this.upgradeCallback);
    }
}
