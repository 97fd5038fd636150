/*
 * Holds one string, linkStr, which AlipayManager hands unchanged to PayTask.pay to start an Alipay
 * payment.
 */
package com.telvelia.mallapi.rspentity.pay.alipay;

import com.jalnedor.core.db.IdEntity;

public class AlipayCreateOrderEntity extends IdEntity{
	//订单号和订单信息的 linkStr

	private String linkStr;

	public String getLinkStr() {
		return linkStr;
	}

	public void setLinkStr(String linkStr) {
		this.linkStr = linkStr;
	}
}
