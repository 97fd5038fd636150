/*
 * Callback pair delivering a GoodsDetailEntity, or an Exception through onGoodsDetailFailure.
 */
package com.telvelia.mallmanager.uiinterface.goods;

import com.telvelia.mallapi.rspentity.goods.GoodsDetailEntity;

public interface GetGoodsDetailUI {
    void onSuccess(GoodsDetailEntity result);

    void onGoodsDetailFailure(Exception e);
}
