/*
 * Callback pair taking a boxed Boolean or an ApiException rather than a general Exception.
 */
package com.telvelia.mallmanager.uiinterface.system;

import com.jalnedor.core.api.exception.ApiException;

public interface FeedBackUI {
    void onSuccess(Boolean result);

    void onFailure(ApiException e);
}
