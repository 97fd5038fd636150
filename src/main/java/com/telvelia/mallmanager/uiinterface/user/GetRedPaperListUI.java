/*
 * Callback pair delivering an ApiPageData of RedPaperRecordEntity to its success method, or an
 * ApiException to its error method.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.user.RedPaperRecordEntity;

public interface GetRedPaperListUI {
    void onGetRedPaperListSuccess(ApiPageData<RedPaperRecordEntity> result);

    void onGetRedPaperListError(ApiException e);
}
