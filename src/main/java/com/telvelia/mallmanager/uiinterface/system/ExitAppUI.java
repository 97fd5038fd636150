/*
 * Callback pair: a boxed Boolean goes to onSuccess and an ApiException to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.system;

import com.jalnedor.core.api.exception.ApiException;

public interface ExitAppUI {
    void onSuccess(Boolean result);

    void onFailure(ApiException e);
}
