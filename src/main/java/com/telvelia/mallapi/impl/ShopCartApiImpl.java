/*
 * Shopping cart calls that forward the caller's JSONObject unchanged to a /goods path. The four
 * changes to the cart (add, delete, change, clean) return true only for a non-null ApiResponse
 * with code 1000. The cart contents come back through requestList as a List of ShopCartEntity
 * rather than a wrapper entity.
 */
package com.telvelia.mallapi.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.MyBaseApi;
import com.telvelia.mallapi.ShopCartApi;
import com.telvelia.mallapi.rspentity.shopcart.ShopCartEntity;

import java.util.List;

public class ShopCartApiImpl extends MyBaseApi implements ShopCartApi {
    @Override
    public Boolean addToShopCart(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse apiResponse = request("/goods/addShoppingCart", params);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public List<ShopCartEntity> getShopCartList(JSONObject params) throws InternalException, HttpException, ApiException {
        // No null check follows; whatever requestList returns is passed straight back to the
        // caller.
        return requestList("/goods/shoppingCartList", params, ShopCartEntity.class);
    }

    @Override
    public Boolean deleteShopCartItem(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse apiResponse = request("/goods/deleteShoppingCart", params);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public Boolean changeShopCartItem(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse apiResponse = request("/goods/changeShoppingCart", params);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public Boolean cleanShopCart(JSONObject params) throws InternalException, HttpException, ApiException {
        // Cleaning uses its own path, separate from deleteShoppingCart, so emptying the cart does
        // not go through per-item deletes here.
        ApiResponse apiResponse = request("/goods/cleanShoppingCart", params);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }
}
