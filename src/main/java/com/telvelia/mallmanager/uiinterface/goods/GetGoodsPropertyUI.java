/*
 * Callback pair delivering a GoodsPropertyEntity to onSuccess or an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.goods;

import com.telvelia.mallapi.rspentity.goods.GoodsPropertyEntity;

public interface GetGoodsPropertyUI {
    void onSuccess(GoodsPropertyEntity result);

    void onFailure(Exception e);
}
