/*
 * Callback pair delivering an AddAddressEntity to onAddAddressSuccess, or an ApiException to
 * onAddAddressFailed.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.user.AddAddressEntity;

public interface AddUserAddressUI {
    void onAddAddressSuccess(AddAddressEntity result);

    void onAddAddressFailed(ApiException e);
}
