/*
 * Wraps a list of ShopCartEntity items in messageList, so a whole shopping-cart response arrives
 * as one object.
 */
package com.telvelia.mallapi.rspentity.shopcart;

import com.jalnedor.core.db.IdEntity;

import java.util.List;

public class ShopCartListEntity extends IdEntity {

	private List<ShopCartEntity> messageList;

	public List<ShopCartEntity> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<ShopCartEntity> messageList) {
		this.messageList = messageList;
	}
}
