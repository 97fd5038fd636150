/*
 * Data holder for one withdrawal record: an integer cash type, the account string, a time held as
 * a long and the amount as a double. Each value is stored and returned as is.
 */
package com.telvelia.mallapi.rspentity.user;

import com.jalnedor.core.db.IdEntity;

public class CashRecordEntity extends IdEntity{

	private int cashedType;
	private String account;
	private long gmtCashed;
	private double money;
	
	public int getCashedType() {
		return cashedType;
	}
	public void setCashedType(int cashedType) {
		this.cashedType = cashedType;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public long getGmtCashed() {
		return gmtCashed;
	}
	public void setGmtCashed(long gmtCashed) {
		this.gmtCashed = gmtCashed;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
}
