/*
 * Holds a SQL string together with its positional string bind arguments. The arguments are added
 * fluently and handed out as a String array.
 */
package com.jalnedor.core.db;

import com.jalnedor.core.util.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class Sql
{

	private String        sql;
	private List<String> bindArgs = new ArrayList<String>();

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return copy();
	}

	public Sql(String sql)
	{
		this.sql = sql;
	}

	public static Sql of(String sql, String... params)
	{
		Sql s = new Sql(sql);
		for (String obj : params) {
			s.addArg(obj);
		}
		return s;
	}

	/**
	 * The bind list is copied, so later addArg calls on either object leave the other untouched.
	 */
	public Sql copy()
	{
		Sql other = new Sql(this.sql);
		other.bindArgs = new ArrayList<String>(this.bindArgs);
		return other;
	}

	public Sql clearArgs()
	{
		this.bindArgs.clear();
		return this;
	}

	/**
	 * Replaces everything before the first " from " with select count(*) and keeps the bind args.
	 * For example, "SELECT a FROM t WHERE b=?" becomes "select count(*)  from t where b=?". The
	 * whole text is lowercased first, and a statement without " from " throws
	 * IllegalStateException.
	 */
	public Sql toCountQuery()
	{
		String s = String.valueOf(sql).toLowerCase();
		int index = s.indexOf(" from ");
		if (index == -1)
			throw new IllegalStateException("当前不是一条查询语句:" + s);
		String temp = "select count(*) " + s.substring(index);
		Sql other = new Sql(temp);
		other.bindArgs = new ArrayList<String>(this.bindArgs);
		return other;
	}

	public Sql addArgs(List<String> params)
	{
		this.bindArgs.addAll(params);
		return this;
	}

	public Sql addArg(String obj)
	{
		this.bindArgs.add(obj);
		return this;
	}

	public String getSql()
	{
		return sql;
	}

	public String[] getArgs()
	{
		return this.bindArgs.toArray(new String[this.bindArgs.size()]);
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(sql);
		if (MiscUtils.isNotEmpty(bindArgs)) {
			sb.append(" | ").append(bindArgs);
		}
		return sb.toString();
	}
}
