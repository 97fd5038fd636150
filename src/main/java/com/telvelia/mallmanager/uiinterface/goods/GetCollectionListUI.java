/*
 * Callback pair delivering a CollectionListEntity to onSuccess or an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.goods;

import com.telvelia.mallapi.rspentity.goods.CollectionListEntity;

public interface GetCollectionListUI {
    void onSuccess(CollectionListEntity result);

    void onFailure(Exception e);
}
