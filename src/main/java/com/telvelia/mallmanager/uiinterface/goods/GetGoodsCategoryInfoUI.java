/*
 * Callback pair delivering a GoodsListEntity to onSuccess or an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.goods;

import com.telvelia.mallapi.rspentity.goods.GoodsListEntity;

public interface GetGoodsCategoryInfoUI {
    void onSuccess(GoodsListEntity result);

    void onFailure(Exception e);
}
