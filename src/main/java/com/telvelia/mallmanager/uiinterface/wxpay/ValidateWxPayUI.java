/*
 * Callback pair taking a boxed Boolean, or an ApiException through onWxPayValidateError.
 */
package com.telvelia.mallmanager.uiinterface.wxpay;

import com.jalnedor.core.api.exception.ApiException;

public interface ValidateWxPayUI {
    void onWxPayValidateSuccess(Boolean result);

    void onWxPayValidateError(ApiException e);
}
