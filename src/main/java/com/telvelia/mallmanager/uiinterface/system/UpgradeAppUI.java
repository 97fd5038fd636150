/*
 * Callback pair delivering an UpGradeEntity to onSuccess, or an ApiException to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.system;

import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.system.UpGradeEntity;

public interface UpgradeAppUI {
    void onSuccess(UpGradeEntity result);

    void onFailure(ApiException e);
}
