/*
 * Plain data holder for one area record: a string code, a display name with its pinyin and
 * upper-case first letter, an open flag, the parent area's code, and several further integer and
 * string attributes. Every field has a matching getter and setter that stores or returns the value
 * as is, with no checks or conversions.
 */
package com.telvelia.mallapi.rspentity.system;

import com.jalnedor.core.db.IdEntity;

public class AreaEntity extends IdEntity {

	/**
	 * Held as a String, while parentCode below is an int, so matching a child's parentCode to a
	 * parent's code needs a conversion.
	 */
	private String code;
	private String firstletter;// 拼音的首字母（大写A-Z）
	private int isOpen;// 是否开放 1为开放 0 不开放
	private String name;// 名称 如昆明
	private int parentCode;// 所属的地区code
	private String pinyin;
	private int rid;
	private int shengzhixia;
	private String type;
	private int zhixiashi;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFirstletter() {
		return firstletter;
	}

	public void setFirstletter(String firstletter) {
		this.firstletter = firstletter;
	}

	/**
	 * A primitive int defaults to 0, so a record whose flag was never set reads the same as one
	 * marked not open.
	 */
	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getParentCode() {
		return parentCode;
	}

	public void setParentCode(int parentCode) {
		this.parentCode = parentCode;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public int getShengzhixia() {
		return shengzhixia;
	}

	public void setShengzhixia(int shengzhixia) {
		this.shengzhixia = shengzhixia;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getZhixiashi() {
		return zhixiashi;
	}

	public void setZhixiashi(int zhixiashi) {
		this.zhixiashi = zhixiashi;
	}
}
