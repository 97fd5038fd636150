/*
 * Callback pair delivering a UserAddressListEntity to onGetAddressListSuccess, or an ApiException
 * to onGetAddressListError.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.user.UserAddressListEntity;

public interface GetAddressListUI {
    void onGetAddressListSuccess(UserAddressListEntity result);

    void onGetAddressListError(ApiException e);
}
