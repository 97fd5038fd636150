/*
 * Looks up one level of the area hierarchy per call. All three public lookups feed the same
 * parent-code query, which opens one shared Db handle on first use and maps each t_area row to an
 * AreaData.
 */
package com.jalnedor.core.util;

import android.database.Cursor;

import com.jalnedor.core.db.Db;
import com.jalnedor.core.db.RowMapper;
import com.jalnedor.core.db.Sql;
import com.jalnedor.core.entity.AreaData;

import java.util.List;

/**
 * Provinces, cities and districts from the bundled area database (asset ala_city_db_create.sql,
 * table t_area: code, name, parent_code, municipality). Provinces have parent code "0".
 */
public class CityDbUtils {

    private static final String DB_NAME = "ala_city_db";
    private static final int DB_VERSION = 1;
    private static Db db;

    private static final RowMapper<AreaData> AREA_MAPPER = new RowMapper<AreaData>() {
        @Override
        public AreaData mapRow(Cursor cursor) {
            AreaData area = new AreaData(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("code")));
            area.setParentCode(cursor.getString(cursor.getColumnIndex("parent_code")));
            // The column holds an integer, and only the value 1 counts as a municipality; any
            // other value, such as 0 or 2, maps to false.
            area.setMunicipality(cursor.getInt(cursor.getColumnIndex("municipality")) == 1);
            return area;
        }
    };

    public static List<AreaData> getProvinces() {
        return listByParent("0");
    }

    public static List<AreaData> getCities(String provinceCode) {
        return listByParent(provinceCode);
    }

    public static List<AreaData> getDistricts(String cityCode) {
        // Cities and districts run the same query as provinces and differ only in the parent code
        // passed in.
        return listByParent(cityCode);
    }

    /**
     * Synchronized so that two threads can't both see db as null and open two handles. It also
     * makes the queries run one at a time.
     */
    private static synchronized List<AreaData> listByParent(String parentCode) {
        if (db == null) {
            db = new Db(DB_NAME, DB_VERSION);
        }
        // The parent code is bound as a query argument, and rows come back sorted by code.
        return db.queryList(AREA_MAPPER, Sql.of("select * from t_area where parent_code = ? order by code", parentCode));
    }
}
