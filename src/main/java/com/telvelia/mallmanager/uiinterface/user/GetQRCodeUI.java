/*
 * Callback pair delivering a QRCodeEntity to onGetQRCodeSuccess, or an ApiException to
 * onRequestFailed.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.user.QRCodeEntity;

public interface GetQRCodeUI {
    void onGetQRCodeSuccess(QRCodeEntity result);

    void onRequestFailed(ApiException e);
}
