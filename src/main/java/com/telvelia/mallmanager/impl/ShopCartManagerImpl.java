/*
 * Sends shopping-cart requests (add, list, delete, change, clean) and routes each outcome back to
 * a UI callback. Each public method wraps its JSONObject parameters and callback in a new private
 * context and passes it to ApiUtils.execute. The context's fetch() calls the matching
 * ShopCartApiImpl method through the static shopCartApi field, and then deliver() or onException()
 * reports to the UI. A callback is made only while getActivity() returns non-null, and onFailure
 * is reached only for an ApiException.
 */
package com.telvelia.mallmanager.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.context.ApiUtils;
import com.jalnedor.core.api.context.BaseActivityApiContext;
import com.jalnedor.core.api.exception.ApiException;
import com.telvelia.mallapi.impl.ShopCartApiImpl;
import com.telvelia.mallapi.rspentity.shopcart.ShopCartEntity;
import com.telvelia.mallmanager.ShopCartManager;
import com.telvelia.mallmanager.uiinterface.shopcart.AddShopCartUI;
import com.telvelia.mallmanager.uiinterface.shopcart.ChangeShopCartUI;
import com.telvelia.mallmanager.uiinterface.shopcart.CleanShopCartUI;
import com.telvelia.mallmanager.uiinterface.shopcart.DeleteShopCartUI;
import com.telvelia.mallmanager.uiinterface.shopcart.GetShopCartListUI;

import java.util.List;

/**
 * Keeps the Activity given at construction and hands it to every context it builds, so all five
 * request types report against that one Activity.
 */
public class ShopCartManagerImpl implements ShopCartManager {

    private final Activity activity;
    /**
     * Static, so one instance serves every manager and every nested context; building another
     * manager stores a fresh ShopCartApiImpl here, and any context whose fetch() runs afterwards
     * reads that new one.
     */
    private static ShopCartApiImpl shopCartApi;

    public ShopCartManagerImpl(Activity activity) {
        this.activity = activity;
        // Must be assigned before any context runs, because every fetch() reads this field with no
        // null check.
        shopCartApi=new ShopCartApiImpl();
    }


    @Override
    public void addShopCart(JSONObject param, AddShopCartUI ui) {
        // Nothing is returned here; the outcome of the request reaches the caller only through
        // ui.onSuccess or ui.onFailure.
        ApiUtils.execute(new AddShopCartApiContext(activity, param, ui));
    }

    @Override
    public void getShopCartList(JSONObject param, GetShopCartListUI ui) {
        // param is not copied; the context keeps the same reference, and the API reads it only
        // when fetch() runs, so later edits to the object by the caller can still affect the
        // request.
        ApiUtils.execute(new GetShopCartListApiContext(activity, param, ui));
    }

    @Override
    public void deleteShopCart(JSONObject param, DeleteShopCartUI ui) {
        // Builds a new context per call, so two calls in a row produce two independent requests,
        // each with its own callbacks.
        ApiUtils.execute(new DeleteShopCartApiContext(activity, param, ui));
    }

    @Override
    public void changeShopCart(JSONObject param, ChangeShopCartUI ui) {
        ApiUtils.execute(new ChangeShopCartApiContext(activity, param, ui));
    }

    @Override
    public void cleanShopCart(JSONObject param, CleanShopCartUI ui) {
        // Same pattern as the other four methods: one context per call, with the result type fixed
        // by the context's deliver cast.
        ApiUtils.execute(new CleanShopCartApiContext(activity, param, ui));
    }

    /**
     * Fetches the cart list. The same lifecycle as the other contexts: fetch() does the request,
     * then deliver or onException hands the outcome to the UI.
     */
    private static class GetShopCartListApiContext extends BaseActivityApiContext {
        /**
         * Passed unchanged to getShopCartList; this class never reads or alters its contents.
         */
        private final JSONObject params;
        private final GetShopCartListUI ui;

        public GetShopCartListApiContext(Activity activity, JSONObject params, GetShopCartListUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return fetchCartList();
        }

        /**
         * Only an ApiException is passed to the UI. Any other exception goes to super.onException
         * alone, and the UI gets no callback.
         */
        @Override
        public void onException(Exception e) {
            // Runs first for every exception, so whatever the base class does with it happens even
            // when the UI callback below is skipped.
            super.onException(e);
            Activity activity = getActivity();
            if (e instanceof ApiException && activity != null) {
                ui.onFailure((ApiException) e);
            }
        }

        @Override
        public void deliver(Object data) {
            // Unchecked cast: fetch() returns what fetchCartList() returns, so changing one without
            // the other gives a ClassCastException here.
            deliverCartList((List<ShopCartEntity>) data);
        }

        public List<ShopCartEntity> fetchCartList() throws Exception {
            // Reads shopCartApi when fetch() runs rather than when the context was built, so it
            // uses whichever instance the most recent manager constructor stored.
            return shopCartApi.getShopCartList(params);
        }

        public void deliverCartList(List<ShopCartEntity> data) {
            Activity activity = getActivity();
            // Same null guard as onException; a success is dropped without notice once no activity is
            // available.
            if (activity != null) {
                ui.onSuccess(data);
            }
        }
    }

    /**
     * Adds an item; a Boolean false from addToShopCart still goes to onSuccess, so the UI must
     * test the value itself rather than expect onFailure for a refused add.
     */
    private static class AddShopCartApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final AddShopCartUI ui;

        public AddShopCartApiContext(Activity activity, JSONObject params, AddShopCartUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return addCart();
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            // Example: a RuntimeException thrown from fetch() stops at super.onException with no
            // UI call, while an ApiException with a non-null activity calls onFailure once.
            if (e instanceof ApiException && activity != null) {
                ui.onFailure((ApiException) e);
            }
        }

        @Override
        public void deliver(Object data) {
            // The cast holds only while fetch() returns addCart(); a null result passes through to
            // the UI as null.
            deliverResult((Boolean) data);
        }

        public Boolean addCart() throws Exception {
            return shopCartApi.addToShopCart(params);
        }

        /**
         * getActivity() is checked when the result is delivered, not when the context was built,
         * so the callback depends on what it returns at this moment.
         */
        public void deliverResult(Boolean result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }

    /**
     * Changes a cart item; the flow is the same as AddShopCartApiContext except that fetch() calls
     * changeShopCartItem.
     */
    private static class ChangeShopCartApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final ChangeShopCartUI ui;

        public ChangeShopCartApiContext(Activity activity, JSONObject params, ChangeShopCartUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return changeCart();
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (e instanceof ApiException && activity != null) {
                ui.onFailure((ApiException) e);
            }
        }

        @Override
        public void deliver(Object data) {
            // Must stay in step with changeCart(), whose value fetch() returns unchanged.
            deliverResult((Boolean) data);
        }

        public Boolean changeCart() throws Exception {
            // The Boolean from changeShopCartItem is handed back unchanged, and deliver() relies
            // on that type.
            return shopCartApi.changeShopCartItem(params);
        }

        public void deliverResult(Boolean result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }

    /**
     * Deletes a cart item via deleteShopCartItem; the Boolean result, false included, is reported
     * through onSuccess.
     */
    private static class DeleteShopCartApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final DeleteShopCartUI ui;

        public DeleteShopCartApiContext(Activity activity, JSONObject params, DeleteShopCartUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return deleteCart();
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (e instanceof ApiException && activity != null) {
                ui.onFailure((ApiException) e);
            }
        }

        @Override
        public void deliver(Object data) {
            // Must stay in step with deleteCart(), whose value fetch() returns unchanged.
            deliverResult((Boolean) data);
        }

        public Boolean deleteCart() throws Exception {
            return shopCartApi.deleteShopCartItem(params);
        }

        public void deliverResult(Boolean result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }

    /**
     * Empties the cart via cleanShopCart, with the same success and failure routing as the other
     * Boolean contexts in this class.
     */
    private static class CleanShopCartApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final CleanShopCartUI ui;

        public CleanShopCartApiContext(Activity activity, JSONObject params, CleanShopCartUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return cleanCart();
        }

        @Override
        public void onException(Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (e instanceof ApiException && activity != null) {
                ui.onFailure((ApiException) e);
            }
        }

        @Override
        public void deliver(Object data) {
            // Must stay in step with cleanCart(), whose value fetch() returns unchanged.
            deliverResult((Boolean) data);
        }

        public Boolean cleanCart() throws Exception {
            // Public, but within this class reached only through fetch(); calling it directly
            // would skip the deliver and onException handling.
            return shopCartApi.cleanShopCart(params);
        }

        public void deliverResult(Boolean result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }
}
