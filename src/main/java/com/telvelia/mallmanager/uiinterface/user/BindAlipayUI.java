/*
 * Callback pair: a boxed Boolean goes to onBindSuccess and an ApiException to onBindError.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.jalnedor.core.api.exception.ApiException;

public interface BindAlipayUI {
    void onBindSuccess(Boolean result);

    void onBindError(ApiException e);
}
