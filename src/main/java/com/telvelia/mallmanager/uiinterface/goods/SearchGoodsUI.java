/*
 * Shares its onSuccess(GoodsListEntity) signature with GetGoodsCategoryInfoUI, so a class
 * implementing both has one shared method.
 */
package com.telvelia.mallmanager.uiinterface.goods;

import com.telvelia.mallapi.rspentity.goods.GoodsListEntity;

public interface SearchGoodsUI {
    void onSuccess(GoodsListEntity result);

    void onFailure(Exception e);
}
