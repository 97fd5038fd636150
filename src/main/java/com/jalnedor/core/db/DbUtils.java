/*
 * Builds a SQLite CREATE TABLE statement from an entity class by reflection, first from public
 * instance fields, then from public no-argument getters. Each member gets a snake-case column name
 * and a type from sqlTypeOf, and members whose type has no mapping are dropped. A LinkedHashMap
 * keeps first-seen order, and a getter with the same column name replaces that column's type in
 * place.
 */
package com.jalnedor.core.db;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class DbUtils
{

	private DbUtils()
	{
	}

	/**
	 * Every table gets an `_id` autoincrement key, so a mapped "id" column is skipped. Example: a
	 * UserEntity whose only mapped member is a public String field userName yields CREATE TABLE
	 * `t_user`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_name` TEXT);
	 */
	public static String createTableSql(Class<? extends IdEntity> type)
	{
		StringBuffer columnSql = new StringBuffer();
		String table = tableName(type);
		Field[] fields = type.getFields();
		Map<String, String> columnMap = new LinkedHashMap<String, String>();
		for (Field field : fields) {
			if (Modifier.isStatic(field.getModifiers()))
				continue;
			String col = fieldColumnName(type, field);
			String coltype = fieldColumnType(type, field);
			if (col != null && coltype != null) {
				columnMap.put(col, coltype);
			}
		}
		Method[] methods = type.getMethods();
		// Inherited public methods such as getClass are listed too, and they drop out because
		// their return type maps to null.
		for (Method method : methods) {
			if (Modifier.isStatic(method.getModifiers()))
				continue;
			String name = method.getName();
			if (!name.startsWith("get"))
				continue;
			Class<?>[] params = method.getParameterTypes();
			if (params != null && params.length > 0)
				continue;
			Class<?> ret = method.getReturnType();
			if (ret == void.class || ret == Void.class)
				continue;
			String col = getterColumnName(type, method);
			String coltype = getterColumnType(type, method);
			if (col != null && coltype != null) {
				columnMap.put(col, coltype);
			}
		}
		for (Map.Entry<String, String> t : columnMap.entrySet()) {
			if (t.getKey().equals("id"))
				continue;
			columnSql.append(String.format(", `%s` %s", t.getKey(), t.getValue()));
		}
		return String
				.format("CREATE TABLE `%s`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL%s);", table, columnSql);

	}

	private static String getterColumnName(Class<? extends IdEntity> type, Method method)
	{
		String name = method.getName();
		if (name.length() > 3) {
			return toSnakeCase(name.substring(3));
		} else {
			return null;
		}
	}

	private static String getterColumnType(Class<? extends IdEntity> type, Method method)
	{
		return sqlTypeOf(method.getReturnType());
	}

	private static String fieldColumnType(Class<? extends IdEntity> type, Field field)
	{
		return sqlTypeOf(field.getType());
	}

	/**
	 * Lowercases each ASCII capital and puts an underscore before it unless nothing has been
	 * output yet, so "UserName" becomes "user_name" and "URL" becomes "u_r_l".
	 */
	private static String toSnakeCase(String name)
	{
		int len = name.length();
		StringBuffer result = new StringBuffer();
		for (int i = 0, diff = ('A' - 'a'); i < len; i++) {
			char c = name.charAt(i);
			if (c >= 'A' && c <= 'Z') {
				c -= diff;
				if (result.length() > 0)
					result.append('_');
			}
			result.append(c);
		}
		return result.toString();
	}

	private static String fieldColumnName(Class<? extends IdEntity> type, Field field)
	{
		return toSnakeCase(field.getName());
	}

	/**
	 * Boxed or primitive int, short, long and boolean map to INTEGER, and float and double map to
	 * REAL. Any type not listed returns null, which means no column.
	 */
	private static String sqlTypeOf(Class type)
	{
		if (type == Integer.class || type == Short.class || type == Boolean.class || type == Long.class
				|| type == Integer.TYPE || type == Short.TYPE || type == Boolean.TYPE || type == Long.TYPE) {
			return "INTEGER";
		} else if (type == Float.class || type == Float.TYPE || type == Double.class || type == Double.TYPE) {
			return "REAL";
		} else if (type == String.class) {
			return "TEXT";
		} else if (type == byte[].class) {
			return "BLOB";
		} else {
			return null;
		}
	}

	/**
	 * For example, AreaDataEntity becomes t_area_data.
	 */
	private static String tableName(Class<? extends IdEntity> type)
	{
		String simpleName = type.getSimpleName();
		if (simpleName.endsWith("Entity")) {
			simpleName = simpleName.substring(0, simpleName.length() - 6); //去除Entity后缀;
		}
		return "t_" + toSnakeCase(simpleName);
	}

}
