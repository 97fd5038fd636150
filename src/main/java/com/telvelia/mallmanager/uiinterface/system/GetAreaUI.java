/*
 * Callback pair delivering an ApiPageData of AreaEntity to onSuccess, or an ApiException to
 * onFailure.
 */
package com.telvelia.mallmanager.uiinterface.system;

import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.system.AreaEntity;

public interface GetAreaUI {
    void onSuccess(ApiPageData<AreaEntity> result);

    void onFailure(ApiException e);
}
