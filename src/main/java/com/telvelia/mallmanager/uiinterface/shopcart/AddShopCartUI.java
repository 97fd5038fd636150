/*
 * Callback pair: a boxed Boolean goes to onSuccess and an ApiException to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.shopcart;

import com.jalnedor.core.api.exception.ApiException;

public interface AddShopCartUI {
    void onSuccess(Boolean result);

    void onFailure(ApiException e);
}
