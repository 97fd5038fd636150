/*
 * Callback pair delivering a KeyWordsListEntity, or an Exception through onKeyWordsFailure.
 */
package com.telvelia.mallmanager.uiinterface.goods;

import com.telvelia.mallapi.rspentity.goods.KeyWordsListEntity;

public interface GetKeyWordsUI {
    void onSuccess(KeyWordsListEntity result);

    void onKeyWordsFailure(Exception e);
}
