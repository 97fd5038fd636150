/*
 * Runs upgrade scripts stored as assets named by a prefix plus a version number, in ascending
 * version order, inside a single transaction. onUpgrade2 is the entry point used by Db's helper;
 * it calls upgradeVersions, which reads each script through readScriptForVersion and runs it
 * through executeScript. Subclasses can override reading or execution.
 */
package com.jalnedor.core.db;

import android.database.sqlite.SQLiteDatabase;

import com.jalnedor.core.util.DataUtils;
import com.jalnedor.core.util.MiscUtils;

import java.util.List;

public class DbUpgradeHelper implements Db.DbUpgradeCallback {
    protected String scriptPrefix;

    public DbUpgradeHelper(String scriptPrefix) {
        this.scriptPrefix = scriptPrefix;
    }

    //依次执行旧版本之后到新版本为止的每个升级脚本
    public void upgradeVersions(SQLiteDatabase db, int oldVersion, int newVersion) throws Exception {
        String script = null;
        try {
            // All versions share one transaction, so any failing statement rolls back every
            // earlier script in this upgrade too.
            db.beginTransaction();
            // For example, old 2 and new 4 with prefix "app_upgrade_" run "app_upgrade_3.sql" then
            // "app_upgrade_4.sql"; blank scripts are skipped.
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                script = this.readScriptForVersion(i);
                if (MiscUtils.isNotBlank(script)) {
                    this.executeScript(db, script);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //执行脚本
    protected void executeScript(SQLiteDatabase db, String script) throws Exception {
        // Splits on semicolons through Db.splitSql, so each statement in the script runs as a
        // separate execSQL call.
        List<String> sqlArray = Db.splitSql(script);
        if (!MiscUtils.isEmpty(sqlArray)) {
            for (String sql : sqlArray) {
                db.execSQL(sql);
            }
        }
    }

    //读取指定版本的升级脚本
    protected String readScriptForVersion(int version) {
        String assetName = this.scriptPrefix + version + ".sql";
        return DataUtils.readAsset(assetName);
    }

    @Override
    public void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Any exception is printed here and not rethrown, so it stops at this method.
            this.upgradeVersions(db, oldVersion, newVersion);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
