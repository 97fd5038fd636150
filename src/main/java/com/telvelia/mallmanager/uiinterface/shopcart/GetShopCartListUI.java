/*
 * Callback pair delivering a java.util.List of ShopCartEntity lines to onSuccess, or an
 * ApiException to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.shopcart;

import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.shopcart.ShopCartEntity;

import java.util.List;

public interface GetShopCartListUI {
    void onSuccess(List<ShopCartEntity> result);

    void onFailure(ApiException e);
}
