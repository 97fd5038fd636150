/*
 * Runs two coupon requests, useful coupons and the coupon list. Each public method wraps the
 * caller's params and UI callback in its own context object and hands it to ApiUtils.execute. A
 * context's fetch calls the shared static CouponApiImpl, deliver casts the result and passes it to
 * the UI's onSuccess, and onException runs the base handling before the UI's failure callback.
 * Both UI callbacks are skipped when getActivity() returns null. The static API field is set only
 * by the constructor, so a CouponManagerImpl must be built before any context fetches.
 */
package com.telvelia.mallmanager.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.context.ApiUtils;
import com.jalnedor.core.api.context.BaseActivityApiContext;
import com.telvelia.mallapi.impl.CouponApiImpl;
import com.telvelia.mallapi.rspentity.coupon.CouponListEntity;
import com.telvelia.mallapi.rspentity.coupon.UserFulCouponListEntity;
import com.telvelia.mallmanager.CouponManager;
import com.telvelia.mallmanager.uiinterface.coupon.GetCouponUI;
import com.telvelia.mallmanager.uiinterface.coupon.GetUserFulCouponUI;

/**
 * 作用：优惠券业务
 *
 */
public class CouponManagerImpl implements CouponManager {
    /**
     * Static so the static nested contexts can reach it. Each constructor replaces it, and
     * contexts read it only when fetch runs, so every context uses the CouponApiImpl from the most
     * recently built manager.
     */
    private static CouponApiImpl couponApi;
    private final Activity activity;

    public CouponManagerImpl(Activity activity) {
        this.activity = activity;
        couponApi = new CouponApiImpl();
    }

    /**
     * API Context
     **/
    private static class GetUserFulCouponApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final GetUserFulCouponUI ui;

        /**
         * A static nested class has no access to the enclosing manager's activity, so the Activity
         * is passed in explicitly and handed to the base class.
         */
        public GetUserFulCouponApiContext(Activity activity, JSONObject params, GetUserFulCouponUI UI) {
            super(activity);
            this.params = params;
            this.ui = UI;
        }

        @Override
        public Object fetch() throws Exception {
            // The value returned here must be a UserFulCouponListEntity, because deliver casts to
            // that type.
            return fetchUserFulCoupons();
        }

        @Override
        public void deliver(Object result) {
            deliverUserFulCoupons((UserFulCouponListEntity) result);
        }

        @Override
        public void onException(final Exception e) {
            // The base handling runs every time, even when the activity is gone; only the UI
            // notification below depends on getActivity().
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onFailure(e);
            }
        }

        /**
         * A null result passes the cast in deliver and reaches onSuccess as null.
         */
        public void deliverUserFulCoupons(final UserFulCouponListEntity couponEntities) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(couponEntities);
            }
        }

        public UserFulCouponListEntity fetchUserFulCoupons() throws Exception {
            return couponApi.getUsefulCouponList(params);
        }

    }
    /** Api调用 **/
    @Override
    public void getUserFulCoupon(JSONObject params, final GetUserFulCouponUI ui) {
        ApiUtils.execute(new GetUserFulCouponApiContext(activity, params, ui));
    }

    /**
     * Built the same way as the useful-coupon context, but it calls getCouponList and reports
     * failures through onCouponFailure rather than onFailure.
     */
    private static class GetCouponApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final GetCouponUI ui;

        public GetCouponApiContext(Activity activity, JSONObject params, GetCouponUI UI) {
            super(activity);
            this.params = params;
            this.ui = UI;
        }

        @Override
        public Object fetch() throws Exception {
            // Must return a CouponListEntity to match the cast in deliver.
            return fetchCoupons();
        }

        @Override
        public void deliver(Object result) {
            deliverCoupons((CouponListEntity) result);
        }

        @Override
        public void onException(final Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onCouponFailure(e);
            }
        }

        public void deliverCoupons(final CouponListEntity couponEntities) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(couponEntities);
            }
        }

        public CouponListEntity fetchCoupons() throws Exception {
            return couponApi.getCouponList(params);
        }

    }

    /** Api调用 **/
    @Override
    public void getCoupon(JSONObject params, final GetCouponUI ui) {
        // A new context is built for each call, so overlapping requests keep separate params and
        // callbacks.
        ApiUtils.execute(new GetCouponApiContext(activity, params, ui));
    }

}
