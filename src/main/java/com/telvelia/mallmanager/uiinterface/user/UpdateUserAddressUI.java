/*
 * Callback pair taking a boxed Boolean, or an ApiException through onUpdateAddressError.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.jalnedor.core.api.exception.ApiException;

public interface UpdateUserAddressUI {
    void onUpdateAddressSuccess(Boolean result);

    void onUpdateAddressError(ApiException e);
}
