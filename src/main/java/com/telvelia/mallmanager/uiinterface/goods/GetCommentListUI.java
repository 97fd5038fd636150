/*
 * Callback pair delivering an ApiPageData of GoodsCommentEntity, or an Exception through the
 * separately named onCommentListFailure.
 */
package com.telvelia.mallmanager.uiinterface.goods;

import com.jalnedor.core.api.ApiPageData;
import com.telvelia.mallapi.rspentity.goods.GoodsCommentEntity;

public interface GetCommentListUI {
    void onSuccess(ApiPageData<GoodsCommentEntity> result);

    void onCommentListFailure(Exception e);
}
