/*
 * Callback pair with prefixed method names carrying a GoodsListEntity on success or an Exception
 * on failure.
 */
package com.telvelia.mallmanager.uiinterface.goods;

import com.telvelia.mallapi.rspentity.goods.GoodsListEntity;

public interface GetGoodsKeyWordsListUI {
    void onGoodsKeyWordsListSuccess(GoodsListEntity result);

    void onGoodsKeyWordsListFailure(Exception e);
}
