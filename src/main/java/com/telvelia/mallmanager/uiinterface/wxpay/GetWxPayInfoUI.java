/*
 * Callback pair delivering a WxPayEntity to onWxPayInfoSuccess, or an ApiException to
 * onWxPayInfoError.
 */
package com.telvelia.mallmanager.uiinterface.wxpay;

import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.rspentity.pay.weixinpay.WxPayEntity;

public interface GetWxPayInfoUI {
    void onWxPayInfoSuccess(WxPayEntity result);

    void onWxPayInfoError(ApiException e);
}
