/*
 * Callback pair taking a boxed Boolean, or an ApiException through onDeleteAddressError.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.jalnedor.core.api.exception.ApiException;

public interface DeleteUserAddressUI {
    void onDeleteAddressSuccess(Boolean result);

    void onDeleteAddressError(ApiException e);
}
