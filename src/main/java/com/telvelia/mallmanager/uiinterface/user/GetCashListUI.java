/*
 * Callback pair delivering an ApiPageData of CashRecordEntity to onLoadSuccess, or an ApiException
 * to onLoadError.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.user.CashRecordEntity;

public interface GetCashListUI {
    void onLoadSuccess(ApiPageData<CashRecordEntity> result);

    void onLoadError(ApiException e);
}
