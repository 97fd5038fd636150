/*
 * Callback pair: a boxed Boolean goes to onUpdateUserInfoSuccess and an ApiException to
 * onApiError.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.jalnedor.core.api.exception.ApiException;

public interface UpdateUserInfoUI {
    void onUpdateUserInfoSuccess(Boolean result);

    void onApiError(ApiException e);
}
