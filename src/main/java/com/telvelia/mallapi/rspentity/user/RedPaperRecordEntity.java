/*
 * Data holder for one red-packet record: the amount as a double, its time as a long and a source
 * string. Each value is stored and returned unchanged.
 */
package com.telvelia.mallapi.rspentity.user;

import com.jalnedor.core.db.IdEntity;

public class RedPaperRecordEntity extends IdEntity{

	private double money;
	private long redPacketTime;
	private String source;
	
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public long getRedPacketTime() {
		return redPacketTime;
	}
	public void setRedPacketTime(long redPacketTime) {
		this.redPacketTime = redPacketTime;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
}
