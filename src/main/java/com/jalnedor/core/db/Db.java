/*
 * Maps plain Java entity classes onto SQLite tables by reflection and runs every insert, update,
 * delete and query on a connection opened through an inner SQLiteOpenHelper. Constructors record
 * the database name, version, create script and upgrade callback, and that helper runs the create
 * script on first open and hands version changes to the callback. Calls that take an entity or
 * class look up or build a cached EntityDesc for it, which derives table and column names from the
 * class and its fields and converts between objects, ContentValues and cursor rows. Every public
 * instance method is synchronized on the Db, and every write runs in its own transaction. Apart
 * from insertAll and onCreate, failures are logged and the method returns nothing, -1, null or an
 * empty list.
 */
package com.jalnedor.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.DataUtils;
import com.jalnedor.core.util.LogUtils;
import com.jalnedor.core.util.MiscUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Db {
    private String dbName;
    /**
     * Holds an asset name, or the SQL text itself when customSql is true; onCreate reads it
     * according to that flag.
     */
    private String createSql;
    private boolean customSql = false;
    /**
     * Passed to SQLiteOpenHelper, which calls onUpgrade with the stored and new versions when the
     * stored version is lower.
     */
    private int dbVersion;
    private MyDbHelper dbHelper;
    private DbUpgradeCallback upgradeCallback;

    /**
     * A plain HashMap, but it is only reached through private methods called from synchronized
     * methods, so the Db's own lock guards it.
     */
    private Map<Class<? extends IdEntity>, EntityDesc> entityDescCache;

    /**
     * Derives both script names from dbName: for "app" the create script is the asset
     * "app_create.sql" and the version 3 upgrade script is "app_upgrade_3.sql".
     */
    public Db(String dbName, int version, Context context) {
        String createSql;
        createSql = this.createSqlName(dbName);
        String upgradePrefix = this.upgradePrefix(dbName);
        DbUpgradeCallback upgrade = new DbUpgradeHelper(upgradePrefix);
        init(dbName, createSql, false, version, upgrade, context);
    }

    public Db(String dbName, int version) {
        this(dbName, version, AlaConfig.getContext());
    }

    /**
     * Here createSql is the SQL text itself rather than an asset name, which the customSql flag
     * set to true records.
     */
    public Db(String dbName, String createSql, int version) {
        init(dbName, createSql, true, version, new DbUpgradeHelper(upgradePrefix(dbName)), AlaConfig.getContext());
    }

    public Db(String dbName, String createSqlAssetName, int version, DbUpgradeCallback upgrade) {
        // The database is created from the createSqlAssetName asset and upgraded by upgrade.
        init(dbName, createSqlAssetName, false, version, upgrade, AlaConfig.getContext());
    }

    private void init(String dbName, String createSqlAssetName, boolean customSql, int version, DbUpgradeCallback upgrade, Context context) {
        this.customSql = customSql;
        this.dbName = dbName;
        this.createSql = createSqlAssetName;

        this.dbVersion = version;
        this.upgradeCallback = upgrade;

        // MyDbHelper is an inner class whose constructor reads dbName and dbVersion, so the fields
        // above must be set before this line.
        this.dbHelper = new MyDbHelper(context);
        this.entityDescCache = new HashMap<Class<? extends IdEntity>, EntityDesc>();
    }

    /**
     * Subclasses can override this and upgradePrefix to change the asset naming used by the first
     * two constructors.
     */
    protected String createSqlName(String dbName) {
        return dbName + "_create.sql";
    }

    protected String upgradePrefix(String dbName) {
        return dbName + "_upgrade_";
    }

    /****************************** <Db Api> ******************************/
    /**
     * 判断是否有主键
     *
     * @param entity
     * @return
     */
    public static boolean hasId(IdEntity entity) {
        // A null entity, a null id, zero or a negative id all count as no key, so save inserts in
        // those cases.
        return entity != null && entity.getId() != null && entity.getId() > 0;
    }

    /**
     * 批量插入
     *
     * @param entityList
     */
    public synchronized <T extends IdEntity> void insertAll(List<T> entityList) {
        if (MiscUtils.isEmpty(entityList)) {
            return;
        }
        SQLiteDatabase dbWriter = null;
        try {
            dbWriter = dbHelper.getWritableDatabase();
            // All inserts share one transaction, so any exception rolls back the whole batch and
            // is rethrown: ids already given to the batch's entities name no stored row.
            dbWriter.beginTransaction();
            for (T entity : entityList) {
                EntityDesc<T> desc = entityDescOf(entity);
                ContentValues cv = desc.toContentValues(entity);
                // SQLiteDatabase.insert returns -1 when the row could not be inserted; the
                // entity's id then stays as it was.
                long id = dbWriter.insert(desc.getTableName(), null, cv);
                if (id != -1) {
                    entity.setId(id);
                }
            }
            dbWriter.setTransactionSuccessful();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            dbWriter.endTransaction();
            DataUtils.closeDatabase(dbWriter);
        }
    }

    /**
     * 保存所有的数据
     *
     * @param entityList
     */
    public synchronized <T extends IdEntity> void saveAll(List<T> entityList) {
        if (MiscUtils.isEmpty(entityList)) {
            return;
        }
        // Unlike insertAll, each entity gets its own transaction through save, so a failure is
        // logged for that entity and the rest are still written.
        for (T entity : entityList) {
            save(entity);
        }
    }

    /**
     * 根据对象插入数据库，插入成功后给主键赋值
     *
     * @param entity
     * @param <T>
     */
    public synchronized <T extends IdEntity> void insert(T entity) {
        SQLiteDatabase dbWriter = null;
        try {
            dbWriter = dbHelper.getWritableDatabase();
            dbWriter.beginTransaction();
            // The descriptor is chosen by the entity's runtime class, so a subclass maps to its
            // own table and column set.
            EntityDesc<T> desc = entityDescOf(entity);
            ContentValues cv = desc.toContentValues(entity);
            long id = dbWriter.insert(desc.getTableName(), null, cv);
            if (id != -1) {
                entity.setId(id);
            }
            dbWriter.setTransactionSuccessful();
        } catch (Exception ex) {
            // The error is only printed; the entity keeps its earlier id, so hasId is the caller's
            // only sign of whether the row was stored.
            ex.printStackTrace();
        } finally {
            dbWriter.endTransaction();
            DataUtils.closeDatabase(dbWriter);
        }
    }

    /**
     * 动态插入到表中
     *
     * @param entity
     * @param <T>
     */
    public synchronized <T extends IdEntity> void insertInto(String table, T entity) {
        SQLiteDatabase dbWriter = null;
        try {
            dbWriter = dbHelper.getWritableDatabase();
            dbWriter.beginTransaction();
            EntityDesc<T> desc = entityDescOf(entity);
            ContentValues cv = desc.toContentValues(entity);
            // The table name comes from the caller, but the columns still come from the entity's
            // class, so that table must have matching columns.
            long id = dbWriter.insert(table, null, cv);
            if (id != -1) {
                entity.setId(id);
            }
            dbWriter.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dbWriter.endTransaction();
            DataUtils.closeDatabase(dbWriter);
        }
    }

    /**
     * 保存对象到数据库，如果对象没有主键，则insert，否则update
     *
     * @param entity
     * @param <T>
     */
    public synchronized <T extends IdEntity> void save(T entity) {
        // For example, an id of null or 0 inserts and sets the new id, while an id of 7 rewrites
        // the row whose _id is 7.
        if (!hasId(entity)) {
            insert(entity);
        } else {
            updateById(entity);
        }
    }

    /**
     * 更新表中的数据
     *
     * @param where
     * @param whereVal
     * @param entity
     * @param <T>
     */
    public synchronized <T extends IdEntity> void updateWhere(String where, String whereVal, T entity) {
        SQLiteDatabase dbWriter = null;
        try {
            dbWriter = dbHelper.getWritableDatabase();
            dbWriter.beginTransaction();
            EntityDesc<T> desc = entityDescOf(entity);
            ContentValues cv = desc.toContentValues(entity);
            // where is a column name, not a clause: with where "name" and whereVal "bob" the
            // clause is "name = ?" bound to "bob", and every matching row receives every mapped
            // column.
            dbWriter.update(desc.getTableName(), cv, where + " = ?", new String[]{whereVal});
            dbWriter.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dbWriter.endTransaction();
            DataUtils.closeDatabase(dbWriter);
        }
    }

    /**
     * 更新表中的数据
     *
     * @param tableName
     * @param where
     * @param whereVal
     * @param entity
     * @param <T>
     */
    public synchronized <T extends IdEntity> void updateTableWhere(String tableName, String where, String whereVal, T entity) {
        SQLiteDatabase dbWriter = null;
        try {
            dbWriter = dbHelper.getWritableDatabase();
            dbWriter.beginTransaction();
            EntityDesc<T> desc = entityDescOf(entity);
            ContentValues cv = desc.toContentValues(entity);
            // Same as updateWhere, but the rows are looked up in the named table while the columns
            // still come from the entity's class.
            dbWriter.update(tableName, cv, where + " = ?", new String[]{whereVal});
            dbWriter.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dbWriter.endTransaction();
            DataUtils.closeDatabase(dbWriter);
        }
    }

    /**
     * Writes every mapped column, nulls included, to the row whose _id equals the entity's id;
     * when no row matches nothing is changed and no row is inserted.
     */
    public synchronized <T extends IdEntity> void updateById(T entity) {
        SQLiteDatabase dbWriter = null;
        try {
            dbWriter = dbHelper.getWritableDatabase();
            dbWriter.beginTransaction();
            EntityDesc<T> desc = entityDescOf(entity);
            ContentValues cv = desc.toContentValues(entity);
            dbWriter.update(desc.getTableName(), cv, EntityDesc.ID_COLUMN + "=?", new String[]{String.valueOf(entity.getId())});
            dbWriter.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dbWriter.endTransaction();
            DataUtils.closeDatabase(dbWriter);
        }
    }

    /**
     * Writes only the given ContentValues, unlike updateById, which writes every mapped column of
     * an entity.
     */
    public synchronized <T extends IdEntity> int updateByClassId(Class<T> clazz, ContentValues contentValues, long id) {
        EntityDesc<T> desc = descOf(clazz);
        return updateRowById(desc.getTableName(), contentValues, id);
    }

    public synchronized int updateRowById(String table, ContentValues contentValues, long id) {
        SQLiteDatabase dbWriter = null;
        try {
            dbWriter = dbHelper.getWritableDatabase();
            dbWriter.beginTransaction();
            // update returns the number of rows changed, so 0 means no match while the -1 below
            // means an exception was caught.
            int r = dbWriter.update(table, contentValues, EntityDesc.ID_COLUMN + "=?", new String[]{String.valueOf(id)});
            dbWriter.setTransactionSuccessful();
            return r;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dbWriter.endTransaction();
            DataUtils.closeDatabase(dbWriter);
        }
        return -1;
    }

    /**
     * 更新数据
     *
     * @param clazz
     * @param contentValues
     * @param whereClause
     * @param whereArgs
     * @param <T>
     * @return
     */
    public synchronized <T extends IdEntity> int updateByClassWhere(Class<T> clazz, ContentValues contentValues, String whereClause, String[] whereArgs) {
        EntityDesc<T> desc = descOf(clazz);
        return updateRows(desc.getTableName(), contentValues, whereClause, whereArgs);
    }

    /**
     * 更新数据
     *
     * @param table
     * @param contentValues
     * @param whereClause
     * @param whereArgs
     * @return
     */
    public synchronized int updateRows(String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
        // whereClause may hold ? placeholders filled from whereArgs in order; a null whereClause
        // updates every row of the table.
        SQLiteDatabase dbWriter = null;
        try {
            dbWriter = dbHelper.getWritableDatabase();
            dbWriter.beginTransaction();
            int r = dbWriter.update(table, contentValues, whereClause, whereArgs);
            dbWriter.setTransactionSuccessful();
            return r;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dbWriter.endTransaction();
            DataUtils.closeDatabase(dbWriter);
        }
        return -1;
    }

    /**
     * 根据主键删除数据
     *
     * @param clazz
     * @param id
     */
    public synchronized <T extends IdEntity> int deleteById(Class<T> clazz, long id) {
        EntityDesc<T> desc = descOf(clazz);
        return deleteRowById(desc.getTableName(), id);
    }

    /**
     * 删除数据
     *
     * @param table
     * @param id
     * @return
     */
    public synchronized int deleteRowById(String table, long id) {
        SQLiteDatabase dbWriter = null;
        try {
            dbWriter = dbHelper.getWritableDatabase();
            dbWriter.beginTransaction();
            // Returns the number of rows deleted, 0 when no row has that _id and -1 after a caught
            // exception.
            int r = dbWriter.delete(table, EntityDesc.ID_COLUMN + "=?", new String[]{String.valueOf(id)});
            dbWriter.setTransactionSuccessful();
            return r;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dbWriter.endTransaction();
            DataUtils.closeDatabase(dbWriter);
        }
        return -1;
    }

    /**
     * 删除数据
     *
     * @param table
     * @param columnName
     * @param columnValue
     * @return
     */
    public synchronized int deleteWhereEquals(String table, String columnName, String columnValue) {
        SQLiteDatabase dbWriter = null;
        try {
            dbWriter = dbHelper.getWritableDatabase();
            dbWriter.beginTransaction();
            // columnName is put into the SQL text and only columnValue is bound, so columnName
            // must be a real column of the table.
            int r = dbWriter.delete(table, columnName + "=?", new String[]{columnValue});
            dbWriter.setTransactionSuccessful();
            return r;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dbWriter.endTransaction();
            DataUtils.closeDatabase(dbWriter);
        }
        return -1;
    }

    /**
     * 删除数据
     *
     * @param clazz
     * @param whereClause
     * @param whereArgs
     * @param <T>
     * @return
     */
    public synchronized <T extends IdEntity> int deleteByClassWhere(Class<T> clazz, String whereClause, String[] whereArgs) {
        EntityDesc<T> desc = descOf(clazz);
        return deleteRows(desc.getTableName(), whereClause, whereArgs);
    }

    /**
     * 删除这些数据
     *
     * @param table
     * @param whereClause
     * @param whereArgs
     * @return
     */
    public synchronized int deleteRows(String table, String whereClause, String[] whereArgs) {
        SQLiteDatabase dbWriter = null;
        try {
            dbWriter = dbHelper.getWritableDatabase();
            dbWriter.beginTransaction();
            // A null whereClause makes SQLiteDatabase.delete remove every row of the table.
            int r = dbWriter.delete(table, whereClause, whereArgs);
            dbWriter.setTransactionSuccessful();
            return r;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dbWriter.endTransaction();
            DataUtils.closeDatabase(dbWriter);
        }
        return -1;
    }

    /**
     * 根据主键查询对象
     *
     * @param clazz
     * @param id
     * @param <T>
     * @return
     */
    public synchronized <T extends IdEntity> T findById(Class<T> clazz, long id) {
        EntityDesc<T> desc = descOf(clazz);
        // The id is a long, so it is written straight into the SQL text instead of being bound as
        // an argument.
        Sql sql = new Sql("select * from " + desc.getTableName() + " where " + EntityDesc.ID_COLUMN + " = " + id);
        return findBySql(clazz, sql);
    }

    /**
     * 根据字段名和字段值查询
     *
     * @param clazz
     * @param columnName
     * @param columnValue
     * @param <T>
     * @return
     */
    public synchronized <T extends IdEntity> T findWhereEquals(Class<T> clazz, String columnName, String columnValue) {
        EntityDesc<T> desc = descOf(clazz);
        // Only the first matching row is mapped; no match and any error both return null.
        return queryOneWithArgs(desc, "select * from " + desc.getTableName() + " where " + columnName + " = ?", new String[]{columnValue});
    }

    /**
     * 从表中找到某个实例
     *
     * @param table
     * @param clazz
     * @param columnName
     * @param columnValue
     * @param <T>
     * @return
     */
    public synchronized <T extends IdEntity> T findInTableWhere(String table, Class<T> clazz, String columnName, String columnValue) {
        EntityDesc<T> desc = descOf(clazz);
        // The row is read from the given table but mapped with the columns derived from clazz.
        return queryOneWithArgs(desc, "select * from " + table + " where " + columnName + " = ?", new String[]{columnValue});
    }

    /**
     * 根据sql显示其中的第一行
     *
     * @param clazz
     * @param sql
     * @param <T>
     * @return
     */
    public synchronized <T extends IdEntity> T findBySql(Class<T> clazz, Sql sql) {
        EntityDesc<T> desc = descOf(clazz);
        // The EntityDesc is the RowMapper here, and its mapRow turns reflection failures into null
        // instead of an exception.
        return queryOne(desc, sql);
    }

    /**
     * 查询单条数据，注意有关键字
     *
     * @param rowMapper
     * @param sql       : such as select * from aa where ? like %ALA%
     * @return
     */
    public synchronized <T> T queryOne(RowMapper<T> rowMapper, Sql sql) {
        SQLiteDatabase dbReader = null;
        Cursor cursor = null;
        try {
            dbReader = dbHelper.getReadableDatabase();
            // sql.getArgs fills the ? placeholders of sql.getSql in order.
            cursor = dbReader.rawQuery(sql.getSql(), sql.getArgs());
            // Only the first row is mapped; any further rows in the result are ignored.
            if (cursor.moveToNext()) {
                return rowMapper.mapRow(cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DataUtils.closeCursor(cursor);
            DataUtils.closeDatabase(dbReader);
        }
        return null;
    }

    /**
     * 表中，根据字段名和字段值查询
     *
     * @param clazz
     * @param columnName
     * @param columnValue
     * @param <T>
     * @return
     */
    public synchronized <T extends IdEntity> List<T> listWhereEquals(Class<T> clazz, String columnName, String columnValue) {
        EntityDesc<T> desc = descOf(clazz);
        // Returns every matching row, or an empty list when none match or an error is caught.
        return queryAllWithArgs(desc, "select * from " + desc.getTableName() + " where " + columnName + "=?", new String[]{columnValue});
    }

    /**
     * 加载数据
     *
     * @param table
     * @param clazz
     * @param columnName
     * @param columnValue
     * @return
     */
    public synchronized <T extends IdEntity> List<T> listInTableWhere(String table, Class<T> clazz, String columnName, String columnValue) {
        EntityDesc<T> desc = descOf(clazz);
        return queryAllWithArgs(desc, "select * from " + table + " where " + columnName + "=?", new String[]{columnValue});
    }

    /**
     * 根据sql语句加载对象
     *
     * @param clazz
     * @param sql
     * @param <T>
     * @return
     */
    public synchronized <T extends IdEntity> List<T> listBySql(Class<T> clazz, Sql sql) {
        SQLiteDatabase dbReader = null;
        Cursor cursor = null;
        EntityDesc<T> desc = descOf(clazz);
        try {
            dbReader = dbHelper.getReadableDatabase();
            cursor = dbReader.rawQuery(sql.getSql(), sql.getArgs());
            // readAll shares one column-index cache across all rows of this cursor.
            return desc.readAll(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DataUtils.closeCursor(cursor);
            DataUtils.closeDatabase(dbReader);
        }

        // Collections.emptyList is immutable, so a caller that adds to the result after a failed
        // query gets an exception.
        return Collections.emptyList();
    }

    /**
     * 查询列表
     *
     * @param rowMapper
     * @param sql
     * @param <T>
     * @return
     */
    public synchronized <T> List<T> queryList(RowMapper<T> rowMapper, Sql sql) {
        SQLiteDatabase dbReader = null;
        Cursor cursor = null;
        try {
            // Each row is handed to the mapper in cursor order, so the list keeps the query's row
            // order.
            List<T> objs = new ArrayList<T>();
            dbReader = dbHelper.getReadableDatabase();
            cursor = dbReader.rawQuery(sql.getSql(), sql.getArgs());
            while (cursor.moveToNext()) {
                objs.add(rowMapper.mapRow(cursor));
            }
            return objs;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DataUtils.closeCursor(cursor);
            DataUtils.closeDatabase(dbReader);
        }
        return Collections.emptyList();
    }
    /****************************** </Db Api> ******************************/

    private <T extends IdEntity> T queryOneWithArgs(EntityDesc<T> desc, String sql, String[] args) {
        SQLiteDatabase dbReader = null;
        Cursor cursor = null;
        try {
            dbReader = dbHelper.getReadableDatabase();
            cursor = dbReader.rawQuery(sql, args);
            if (cursor.moveToNext()) {
                return desc.mapRow(cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DataUtils.closeCursor(cursor);
            DataUtils.closeDatabase(dbReader);
        }
        return null;
    }

    private <T extends IdEntity> List<T> queryAllWithArgs(EntityDesc<T> desc, String sql, String[] args) {
        SQLiteDatabase dbReader = null;
        Cursor cursor = null;
        try {
            dbReader = dbHelper.getReadableDatabase();
            cursor = dbReader.rawQuery(sql, args);
            // An exception while filling any row discards the rows read so far and yields the
            // empty list below.
            return desc.readAll(cursor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DataUtils.closeCursor(cursor);
            DataUtils.closeDatabase(dbReader);
        }
        return Collections.emptyList();
    }

    /**
     * 获取实体描述
     *
     * @param entity
     * @param <T>
     * @return
     */
    private <T extends IdEntity> EntityDesc<T> entityDescOf(T entity) {
        // The cast is unchecked because getClass returns Class<? extends IdEntity>; the runtime
        // class is the entity's own type.
        @SuppressWarnings("unchecked")
        Class<T> clazz = (Class<T>) entity.getClass();
        // A descriptor is built once per class and reused, so the reflection in initFields runs
        // only on that class's first use.
        EntityDesc<T> desc = entityDescCache.get(clazz);
        if (desc == null) {
            desc = new EntityDesc<T>(clazz);
            entityDescCache.put(clazz, desc);
        }
        return desc;
    }

    /**
     * 获取实体描述类
     *
     * @param clazz
     * @param <T>
     * @return
     */
    private <T extends IdEntity> EntityDesc<T> descOf(Class<T> clazz) {
        // Same cache lookup as entityDescOf, keyed by the given class instead of an instance's
        // runtime class.
        EntityDesc<T> desc = entityDescCache.get(clazz);
        if (desc == null) {
            desc = new EntityDesc<T>(clazz);
            entityDescCache.put(clazz, desc);
        }
        return desc;
    }

    /**
     * 实体类描述
     *
     * @param <T>
     */
    private static class EntityDesc<T extends IdEntity> implements RowMapper<T> {
        private final Class<T> entityClass;
        /**
         * Only a field whose name is exactly "_id" is left out of writes; every id lookup in Db
         * matches against this column.
         */
        private static final String ID_COLUMN = "_id";
        private String tableName;
        /**
         * Filled once by initFields; the same list drives both toContentValues and
         * readEntityWithCache.
         */
        private List<Field> fields;

        public EntityDesc(Class<T> entityClass) {
            this.entityClass = entityClass;
            initFields();
        }

        /**
         * 初始化字段和表名
         */
        private void initFields() {
            fields = new ArrayList<Field>();
            Class<?> cla = this.entityClass;
            // Walks from the entity class up to Object so inherited fields are mapped too,
            // skipping final, static and transient fields; setAccessible lets private fields be
            // read and set.
            while (cla != Object.class) {
                Field[] fs = cla.getDeclaredFields();
                for (Field f : fs) {
                    if (Modifier.isFinal(f.getModifiers()) || Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                        continue;
                    }
                    fields.add(f);
                    f.setAccessible(true);
                }
                cla = cla.getSuperclass();
            }
            // The table name uses the simple class name, so classes with the same simple name in
            // different packages map to the same table.
            tableName = tableNameOf(this.entityClass.getSimpleName());
        }

        /**
         * eg: errorCode -> error_code
         * 这里驼峰需要处理
         *
         * @param text
         * @return
         */
        private String toColumnName(String text) {
            // Every uppercase letter becomes an underscore plus its lowercase form, including the
            // first letter: "userId" gives "user_id" and "URL" gives "_u_r_l".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (Character.isUpperCase(c)) {
                    sb.append("_").append(Character.toLowerCase(c));
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        /**
         * 表名
         *
         * @param className
         * @return
         */
        private String tableNameOf(String className) {
            // For example, "UserInfoEntity" loses the suffix, becomes "_user_info" and yields
            // "t_user_info", while "Order" yields "t_order".
            if (className.endsWith("Entity")) {
                className = className.substring(0, className.length() - 6);
            }
            return "t" + toColumnName(className);
        }

        @Override
        public T mapRow(Cursor cursor) {
            return readEntityOrNull(cursor);
        }

        /**
         * 读取实体
         *
         * @param cursor
         * @return
         * @throws InstantiationException
         * @throws IllegalAccessException
         */
        public T readEntity(Cursor cursor) throws InstantiationException, IllegalAccessException {
            return readEntityWithCache(cursor, null);
        }

        /**
         * 读取实体
         *
         * @param cursor
         * @param indexCache
         * @return
         * @throws InstantiationException
         * @throws IllegalAccessException
         */
        private T readEntityWithCache(Cursor cursor, Map<String, Integer> indexCache) throws InstantiationException, IllegalAccessException {
            // Class.newInstance needs a no-argument constructor that this code can call.
            T result = this.entityClass.newInstance();
            // 对象中的成员进行赋值
            for (Field f : this.fields) {
                String fieldName = f.getName();
                int index;
                // readAll passes a map so each field's column index is looked up once per cursor,
                // which works because every row of one cursor has the same columns; readEntity
                // passes null and looks up each time.
                if (indexCache != null) {
                    Integer cachedIndex = indexCache.get(fieldName);
                    if (cachedIndex == null) {
                        String columnName = toColumnName(fieldName);
                        // getColumnIndex returns -1 when the cursor has no such column, and that
                        // -1 is cached like any other index.
                        index = cursor.getColumnIndex(columnName);
                        indexCache.put(fieldName, index);
                    } else {
                        index = cachedIndex;
                    }
                } else {
                    String columnName = toColumnName(fieldName);
                    index = cursor.getColumnIndex(columnName);
                }

                Object value = null;
                Class<?> type = f.getType();
                if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    // Only a stored 1 reads as true; 0, 2 or any other number reads as false.
                    value = cursor.getInt(index) == 1;
                } else if (type == Date.class) {
                    // Dates are stored as epoch milliseconds, and a null Date is written as 0 by
                    // toContentValues, so it reads back as new Date(0) rather than null.
                    long time = cursor.getLong(index);
                    value = new Date(time);
                }
                // value stays null for field types not listed above and when getString meets a
                // NULL column; the field then keeps what the constructor set.
                if (value != null) {
                    //私有成员变量也可以赋值
                    f.set(result, value);
                }
            }
            return result;
        }

        /**
         * 安全读取实体
         *
         * @param cursor
         * @return
         */
        public T readEntityOrNull(Cursor cursor) {
            try {
                return readEntity(cursor);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * 读取所有的实体
         *
         * @param cursor
         * @return
         * @throws InstantiationException
         * @throws IllegalAccessException
         */
        public List<T> readAll(Cursor cursor) throws InstantiationException, IllegalAccessException {
            // A new index map per call, since column indexes are only valid for the cursor they
            // came from.
            Map<String, Integer> indexCache = new HashMap<String, Integer>();
            List<T> list = new ArrayList<T>();
            // moveToNext reads from the cursor's current position, so a fresh cursor yields every
            // row.
            while (cursor.moveToNext()) {
                T obj = readEntityWithCache(cursor, indexCache);
                if (obj != null) {
                    list.add(obj);
                }
            }
            return list;
        }

        /**
         * 对象 -> ContentValues
         *
         * @param entity
         * @return
         * @throws IllegalArgumentException
         * @throws IllegalAccessException
         */
        public ContentValues toContentValues(IdEntity entity) throws IllegalArgumentException, IllegalAccessException {
            // The columns written are exactly the mapped fields minus "_id", named by
            // toColumnName.
            ContentValues cv = new ContentValues();
            for (Field f : this.fields) {
                String fieldName = f.getName();
                if (ID_COLUMN.equals(fieldName)) { // 主键列不需要设置
                    continue;
                }
                String columnName = toColumnName(fieldName);
                Object value = f.get(entity);
                Class<?> type = f.getType();
                if (type == String.class) {
                    cv.put(columnName, (String) value);
                } else if (type == int.class || type == Integer.class) {
                    // A null Integer or other boxed value is put as null, so the column is written
                    // as NULL.
                    cv.put(columnName, (Integer) value);
                } else if (type == long.class || type == Long.class) {
                    cv.put(columnName, (Long) value);
                } else if (type == float.class || type == Float.class) {
                    cv.put(columnName, (Float) value);
                } else if (type == double.class || type == Double.class) {
                    cv.put(columnName, (Double) value);
                } else if (type == boolean.class || type == Boolean.class) {
                    // The value is converted through its string form: true gives 1, while false
                    // and a null Boolean ("null") both give 0.
                    cv.put(columnName, Boolean.parseBoolean(String.valueOf(value)) ? 1 : 0);
                } else if (type == Date.class) {
                    Date date = (Date) value;
                    if (date != null) { // 日期特殊处理
                        cv.put(columnName, date.getTime());
                    } else {
                        cv.put(columnName, 0L);
                    }
                } else {
                    // Any unsupported field type makes the whole insert or update fail. The caller
                    // logs the error and skips the write; insertAll rethrows it.
                    throw new IllegalArgumentException("非法的实体类型,fieldName=" + fieldName + ",type=" + type);
                }
            }
            return cv;
        }

        /**
         * Derived once in initFields and used by every entity-based write and query.
         */
        public String getTableName() {
            return tableName;
        }

    }

    /**
     * An inner class so it can read the outer Db's name, version, script and callback when the
     * database is opened.
     */
    private class MyDbHelper extends SQLiteOpenHelper {

        private MyDbHelper(Context context) {
            // SQLiteOpenHelper opens the file lazily, on the first getWritableDatabase or
            // getReadableDatabase call.
            super(context, dbName, null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.beginTransaction();
            try {
                String content = DataUtils.readAsset(createSql);
                // The asset read above is replaced by the createSql text itself when customSql is
                // set.
                if (customSql) {
                    content = createSql;
                }
                List<String> sqlArray = splitSql(content);
                // An empty script returns without marking the transaction successful;
                // endTransaction in the finally block still runs.
                if (MiscUtils.isEmpty(sqlArray)) {
                    return;
                }
                for (String sql : sqlArray) {
                    // Statements run in the order they appear in the script.
                    db.execSQL(sql);
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                // A failing statement rolls back the whole create script and is rethrown, so the
                // version is not recorded.
                ex.printStackTrace();
                throw new RuntimeException(ex);
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (upgradeCallback != null) {
                upgradeCallback.onUpgrade2(db, oldVersion, newVersion);
            } else {
                LogUtils.debug("Robin", "需要更数据库，却没有相关的实现...");
            }
        }
    }

    /**
     * For example, "create table a(x);create table b(y);" gives ["create table a(x)", "create
     * table b(y)"], while whitespace-only pieces between semicolons are dropped.
     */
    public static List<String> splitSql(String content) {
        // 1)数据库文件换行无所谓
        // 2)SQL 不能包含特殊的分号；如果有，则替换一下
        List<String> sqlArray = new ArrayList<String>();
        // The split is on every semicolon, even inside quotes or a trigger body, so such a
        // statement is cut into pieces.
        String[] arr = content.split(";");
        if (arr != null) {
            for (String sql : arr) {
                if (!MiscUtils.isBlank(sql)) {
                    sqlArray.add(sql);
                }
            }
        }
        return sqlArray;
    }

    /**
     * 升级回调
     */
    public interface DbUpgradeCallback {
        /**
         * Called with the open database during SQLiteOpenHelper's upgrade, so the implementation
         * should only run schema changes on that db.
         */
        void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
