/*
 * Declares the shopping-cart operations: reading the cart list, and deleting, changing, clearing
 * and adding items. Each takes its parameters as a fastjson JSONObject plus a UI callback for that
 * operation and returns void, so results reach the screen only through that callback.
 */
package com.telvelia.mallmanager;

import com.alibaba.fastjson.JSONObject;
import com.telvelia.mallmanager.uiinterface.shopcart.AddShopCartUI;
import com.telvelia.mallmanager.uiinterface.shopcart.ChangeShopCartUI;
import com.telvelia.mallmanager.uiinterface.shopcart.CleanShopCartUI;
import com.telvelia.mallmanager.uiinterface.shopcart.DeleteShopCartUI;
import com.telvelia.mallmanager.uiinterface.shopcart.GetShopCartListUI;

public interface ShopCartManager {

	//获取购物车列表
	public void getShopCartList(JSONObject jsonObj,GetShopCartListUI getShopCartListUI);
	
	//删除购物车
	public void deleteShopCart(JSONObject jsonObj, DeleteShopCartUI deleteShopCartUI);
	
	//修改购物车
	public void changeShopCart(JSONObject jsonObj, ChangeShopCartUI changeShopCartUI);
	
	//清空购物车
	public void cleanShopCart(JSONObject jsonObj, CleanShopCartUI cleanShopCartUI);

	//添加到购物车
	public void addShopCart(JSONObject jsonObj, AddShopCartUI addShopCartToUI);
}
