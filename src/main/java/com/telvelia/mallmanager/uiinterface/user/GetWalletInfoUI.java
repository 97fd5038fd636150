/*
 * Callback pair delivering a WalletEntity to onGetWalletInfoSuccess, or an ApiException to
 * onGetWalletInfoError.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.user.WalletEntity;

public interface GetWalletInfoUI {
    void onGetWalletInfoSuccess(WalletEntity result);

    void onGetWalletInfoError(ApiException e);
}
