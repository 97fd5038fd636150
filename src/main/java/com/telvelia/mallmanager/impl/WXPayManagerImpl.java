/*
 * Handles two pay requests for the UI: creating an order through createWxPayOrder and checking a
 * payment through checkWxPayResult. Each public method wraps the caller's JSONObject and listener
 * in a new context passed to ApiUtils.execute. The context's fetch() calls the shared static
 * WXPayApiImpl, and deliver() hands the value to the listener's success method. In onException the
 * base handling runs first, then only ApiException is forwarded, and every listener call is
 * skipped when getActivity() returns null. Nothing here links the two calls, so their order is up
 * to the caller.
 */
package com.telvelia.mallmanager.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.context.ApiUtils;
import com.jalnedor.core.api.context.BaseActivityApiContext;
import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.impl.WXPayApiImpl;
import com.telvelia.mallapi.rspentity.pay.weixinpay.WxPayEntity;
import com.telvelia.mallmanager.WXPayManager;
import com.telvelia.mallmanager.uiinterface.wxpay.GetWxPayInfoUI;
import com.telvelia.mallmanager.uiinterface.wxpay.ValidateWxPayUI;

/**
 * Same pattern as the user manager: one new context per call, handed to ApiUtils.execute, with
 * results and errors reported to the listener passed in.
 */
public class WXPayManagerImpl implements WXPayManager {

    /**
     * Static and replaced by each constructor call, so all WXPayManagerImpl objects and their
     * pending contexts share the most recently created WXPayApiImpl.
     */
    private static WXPayApiImpl wxPayApi;
    private final Activity activity;

    public WXPayManagerImpl(Activity activity) {
        this.activity = activity;
        this.wxPayApi = new WXPayApiImpl();
    }

    /**
     *  微信下单
     */
    @Override
    public void getWxPayInfo(JSONObject params, GetWxPayInfoUI listener) {
        ApiUtils.execute(new GetWxPayInfoApiContext(activity, listener, params));
    }

    /**
     *  微信验证
     */
    @Override
    public void validateWxPay(JSONObject params, ValidateWxPayUI listener) {
        ApiUtils.execute(new ValidateWxPayApiContext(activity, listener, params));
    }

    /**
     * 下单接口callback
     */
    private static class GetWxPayInfoApiContext extends BaseActivityApiContext<WxPayEntity> {

        private final GetWxPayInfoUI listener;
        private final JSONObject params;

        public GetWxPayInfoApiContext(Activity activity, GetWxPayInfoUI listener, JSONObject params) {
            super(activity);
            this.listener = listener;
            this.params = params;
        }

        @Override
        public WxPayEntity fetch() throws Exception {
            return fetchWxPayInfo();
        }

        @Override
        public void deliver(WxPayEntity data) {
            onWxPayInfoLoaded(data);
        }

        /**下单请求*/
        public WxPayEntity fetchWxPayInfo() throws Exception {
            // Sends the caller's params unchanged to createWxPayOrder and returns its WxPayEntity
            // as is.
            return wxPayApi.createWxPayOrder(params);
        }

        public void onWxPayInfoLoaded(WxPayEntity data) {
            Activity activity = getActivity();
            if (activity != null) {
                listener.onWxPayInfoSuccess(data);
            }
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                if (e instanceof ApiException) {
                    // Only ApiException reaches onWxPayInfoError. Other exception types stop at
                    // super.onException, so the UI gets no order data and no error.
                    listener.onWxPayInfoError((ApiException) e);
                }
            }
        }
    }

    /**
     * 验证结果接口callback
     */
    private static class ValidateWxPayApiContext extends BaseActivityApiContext<Boolean> {

        private final ValidateWxPayUI listener;
        private final JSONObject params;

        public ValidateWxPayApiContext(Activity activity, ValidateWxPayUI listener, JSONObject params) {
            super(activity);
            this.listener = listener;
            this.params = params;
        }

        @Override
        public Boolean fetch() throws Exception {
            return requestWxPayValidation();
        }

        @Override
        public void deliver(Boolean data) {
            onValidateWxPayResult(data);
        }

        /**验证请求*/
        public Boolean requestWxPayValidation() throws Exception {
            // The Boolean from checkWxPayResult is returned without interpretation.
            return wxPayApi.checkWxPayResult(params);
        }

        public void onValidateWxPayResult(Boolean data) {
            Activity activity = getActivity();
            if (activity != null) {
                // A false result still arrives through onWxPayValidateSuccess, so the listener
                // must check the value.
                listener.onWxPayValidateSuccess(data);
            }
        }


        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                if (e instanceof ApiException) {
                    // Validation failures that are not ApiException reach no listener method.
                    listener.onWxPayValidateError((ApiException) e);
                }
            }
        }
    }
}
