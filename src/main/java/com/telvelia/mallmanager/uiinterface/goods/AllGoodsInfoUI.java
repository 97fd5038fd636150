/*
 * Callback pair delivering an AllGoodsInfoListEntity to onSuccess or an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.goods;

import com.telvelia.mallapi.rspentity.goods.AllGoodsInfoListEntity;

public interface AllGoodsInfoUI {
    void onSuccess(AllGoodsInfoListEntity result);

    void onFailure(Exception e);
}
