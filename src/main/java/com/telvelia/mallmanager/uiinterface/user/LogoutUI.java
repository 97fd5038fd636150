/*
 * Callback pair: a boxed Boolean goes to onLogoutSuccess and an ApiException to onLogoutFail.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.jalnedor.core.api.exception.ApiException;

public interface LogoutUI {
    void onLogoutSuccess(Boolean result);

    void onLogoutFail(ApiException e);
}
