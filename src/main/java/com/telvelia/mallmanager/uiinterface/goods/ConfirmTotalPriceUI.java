/*
 * Callback pair delivering a GoodsTotalPriceEntity to onSuccess or an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.goods;

import com.telvelia.mallapi.rspentity.goods.GoodsTotalPriceEntity;

public interface ConfirmTotalPriceUI {
    void onSuccess(GoodsTotalPriceEntity result);

    void onFailure(Exception e);
}
