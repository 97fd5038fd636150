/*
 * Declares shopping cart calls that take fastjson JSONObject data. The list query returns
 * List<ShopCartEntity> directly rather than a wrapper entity, and four Boolean actions cover add,
 * clear, delete and change.
 */
package com.telvelia.mallapi;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.rspentity.shopcart.ShopCartEntity;

import java.util.List;

public interface ShopCartApi {

    List<ShopCartEntity> getShopCartList(JSONObject data) throws InternalException, HttpException, ApiException;

    Boolean addToShopCart(JSONObject data) throws InternalException, HttpException, ApiException;

    Boolean cleanShopCart(JSONObject data) throws InternalException, HttpException, ApiException;

    Boolean deleteShopCartItem(JSONObject data) throws InternalException, HttpException, ApiException;

    Boolean changeShopCartItem(JSONObject data) throws InternalException, HttpException, ApiException;


}
