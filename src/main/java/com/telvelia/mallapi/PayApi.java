/*
 * Declares Alipay calls keyed by a plain order number string rather than JSON: one returns an
 * AlipayCreateOrderEntity, the other a Boolean result.
 */
package com.telvelia.mallapi;

import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.rspentity.pay.alipay.AlipayCreateOrderEntity;

public interface PayApi {

    AlipayCreateOrderEntity payOrderByAlipay(String orderNo) throws InternalException, ApiException, HttpException;

    Boolean payResultOfAlipay(String orderNo) throws InternalException, ApiException, HttpException;

}
