/*
 * Exposes eleven goods requests, all built the same way. The public method wraps the params and a
 * UI callback in its own static nested BaseActivityApiContext and hands it to ApiUtils.execute.
 * Each context's fetch forwards the params to one GoodsApiImpl method through the static goodsApi
 * field. Its deliver casts the result to that method's return type and passes it to the UI, and
 * its onException runs the base handler and then the UI's failure callback. Every UI callback is
 * skipped when getActivity() returns null. goodsApi is set only by the constructor, so a
 * GoodsManagerImpl must exist before any context fetches.
 */
package com.telvelia.mallmanager.impl;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.context.ApiUtils;
import com.jalnedor.core.api.context.BaseActivityApiContext;
import com.telvelia.mallapi.impl.GoodsApiImpl;
import com.telvelia.mallapi.rspentity.goods.AllGoodsInfoListEntity;
import com.telvelia.mallapi.rspentity.goods.CollectionListEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsCommentEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsDetailEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsListEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsPropertyEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsTotalPriceEntity;
import com.telvelia.mallapi.rspentity.goods.KeyWordsListEntity;
import com.telvelia.mallmanager.GoodsManager;
import com.telvelia.mallmanager.uiinterface.goods.AllGoodsInfoUI;
import com.telvelia.mallmanager.uiinterface.goods.CollectGoodsUI;
import com.telvelia.mallmanager.uiinterface.goods.ConfirmTotalPriceUI;
import com.telvelia.mallmanager.uiinterface.goods.GetCollectionListUI;
import com.telvelia.mallmanager.uiinterface.goods.GetCommentListUI;
import com.telvelia.mallmanager.uiinterface.goods.GetGoodsCategoryInfoUI;
import com.telvelia.mallmanager.uiinterface.goods.GetGoodsDetailUI;
import com.telvelia.mallmanager.uiinterface.goods.GetGoodsKeyWordsListUI;
import com.telvelia.mallmanager.uiinterface.goods.GetGoodsPropertyUI;
import com.telvelia.mallmanager.uiinterface.goods.GetKeyWordsUI;
import com.telvelia.mallmanager.uiinterface.goods.SearchGoodsUI;

/**
 * 作用： 商品管理器实现
 *
 */
public class GoodsManagerImpl implements GoodsManager {
    /**
     * Static so the static nested contexts can use it. It is replaced by every constructor and
     * read at fetch time, so each context calls the GoodsApiImpl of the most recently built
     * manager. It is null until the first construction.
     */
    private static GoodsApiImpl goodsApi;
    private final Activity activity;


    public GoodsManagerImpl(Activity activity) {
        this.activity = activity;
        goodsApi = new GoodsApiImpl();
    }

    /**
     * API Context
     **/
    public static class SearchGoodsApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final SearchGoodsUI ui;

        /**
         * Each context stores the caller's JSONObject reference itself. Changes the caller makes
         * to params before fetch runs therefore reach the API call.
         */
        public SearchGoodsApiContext(Activity activity, JSONObject params, SearchGoodsUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            // Returns a GoodsListEntity; a change to the return type must be matched by the cast
            // in deliver.
            return searchGoods();
        }

        @Override
        public void deliver(final Object result) {
            deliverSearchGoods((GoodsListEntity) result);
        }

        @Override
        public void onException(final Exception e) {
            // The base handling always runs first, even when the activity is gone; only the UI
            // call depends on getActivity().
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onFailure(e);
            }
        }

        /**
         * This has the same result type as fetchGoodsByCategory and fetchGoodsByKeywords; only the
         * GoodsApiImpl method differs. The three results can't be told apart by type, only by
         * which UI receives them.
         */
        public GoodsListEntity searchGoods() throws Exception {
            return goodsApi.searchGoods(params);
        }

        /**
         * A null result passes the cast in deliver and reaches onSuccess as null.
         */
        public void deliverSearchGoods(final GoodsListEntity result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }

    /**
     * API调用
     **/
    @Override
    public void searchGoods(JSONObject params, SearchGoodsUI ui) {
        // A fresh context is built per call, so overlapping searches never share params or
        // callbacks.
        ApiUtils.execute(new SearchGoodsApiContext(activity, params, ui));
    }

    /**
     * API Context
     **/
    public static class GetAllGoodsListApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final AllGoodsInfoUI ui;

        /**
         * Delivers the AllGoodsInfoListEntity from getAllGoodsInfoList; failures go to the UI's
         * onFailure.
         */
        public GetAllGoodsListApiContext(Activity activity, JSONObject params, AllGoodsInfoUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return fetchAllGoods();
        }

        @Override
        public void deliver(final Object result) {
            deliverAllGoods((AllGoodsInfoListEntity) result);
        }

        @Override
        public void onException(final Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onFailure(e);
            }
        }

        public AllGoodsInfoListEntity fetchAllGoods() throws Exception {
            return goodsApi.getAllGoodsInfoList(params);
        }

        public void deliverAllGoods(final AllGoodsInfoListEntity allGoodsInfoListEntity) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(allGoodsInfoListEntity);
            }
        }
    }

    /**
     * API调用
     **/
    @Override
    public void getAllGoodsInfo(JSONObject params, AllGoodsInfoUI ui) {
        ApiUtils.execute(new GetAllGoodsListApiContext(activity, params, ui));
    }

    /**
     * API Context
     **/
    public static class GetGoodsCategoryListApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final GetGoodsCategoryInfoUI ui;

        /**
         * Takes a GetGoodsCategoryInfoUI but delivers a GoodsListEntity from getCategoryGoodsList.
         * That is the same type the search and keyword contexts deliver.
         */
        public GetGoodsCategoryListApiContext(Activity activity, JSONObject params, GetGoodsCategoryInfoUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return fetchGoodsByCategory();
        }

        @Override
        public void deliver(final Object result) {
            deliverGoodsByCategory((GoodsListEntity) result);
        }

        @Override
        public void onException(final Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onFailure(e);
            }
        }


        public GoodsListEntity fetchGoodsByCategory() throws Exception {
            return goodsApi.getCategoryGoodsList(params);
        }

        public void deliverGoodsByCategory(final GoodsListEntity result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }

    /**
     * API调用
     **/
    @Override
    public void getGoodsCategoryInfo(JSONObject params, GetGoodsCategoryInfoUI ui) {
        ApiUtils.execute(new GetGoodsCategoryListApiContext(activity, params, ui));
    }

    /**
     * API Context
     **/

    public static class GetGoodsDetailApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final GetGoodsDetailUI ui;

        /**
         * Unlike most contexts here, failures go to onGoodsDetailFailure rather than onFailure,
         * while success still goes to onSuccess.
         */
        public GetGoodsDetailApiContext(Activity activity, JSONObject params, GetGoodsDetailUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return fetchGoodsDetail();
        }

        @Override
        public void deliver(final Object result) {
            deliverGoodsDetail((GoodsDetailEntity) result);
        }

        @Override
        public void onException(final Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onGoodsDetailFailure(e);
            }
        }


        public GoodsDetailEntity fetchGoodsDetail() throws Exception {
            return goodsApi.getGoodsDetail(params);
        }

        public void deliverGoodsDetail(final GoodsDetailEntity result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }


    /**
     * API调用
     **/
    @Override
    public void getGoodsDetail(JSONObject params, GetGoodsDetailUI ui) {
        ApiUtils.execute(new GetGoodsDetailApiContext(activity, params, ui));
    }

    /**
     * API Context
     **/
    public static class GetGoodsPropertyApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final GetGoodsPropertyUI ui;

        /**
         * Fetches one GoodsPropertyEntity per call through getGoodsProperty and reports failures
         * through onFailure.
         */
        public GetGoodsPropertyApiContext(Activity activity, JSONObject params, GetGoodsPropertyUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return fetchGoodsProperty();
        }

        @Override
        public void deliver(final Object result) {
            deliverGoodsProperty((GoodsPropertyEntity) result);
        }

        @Override
        public void onException(final Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onFailure(e);
            }
        }


        public GoodsPropertyEntity fetchGoodsProperty() throws Exception {
            return goodsApi.getGoodsProperty(params);
        }

        public void deliverGoodsProperty(final GoodsPropertyEntity result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }

    /**
     * API调用
     **/
    @Override
    public void getGoodsProperty(JSONObject params, GetGoodsPropertyUI ui) {
        ApiUtils.execute(new GetGoodsPropertyApiContext(activity, params, ui));
    }

    /**
     * API Context
     **/
    public static class ConfirmTotalPriceApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final ConfirmTotalPriceUI ui;

        /**
         * Asks getGoodsTotalPrice for a GoodsTotalPriceEntity and passes it to the UI unchanged;
         * this class does no price arithmetic.
         */
        public ConfirmTotalPriceApiContext(Activity activity, JSONObject params, ConfirmTotalPriceUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return fetchTotalPrice();
        }

        @Override
        public void deliver(final Object result) {
            deliverTotalPrice((GoodsTotalPriceEntity) result);
        }

        @Override
        public void onException(final Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onFailure(e);
            }
        }


        public GoodsTotalPriceEntity fetchTotalPrice() throws Exception {
            return goodsApi.getGoodsTotalPrice(params);
        }

        public void deliverTotalPrice(final GoodsTotalPriceEntity result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }

    /**
     * API调用
     **/
    @Override
    public void confirmTotalPrice(JSONObject params, ConfirmTotalPriceUI ui) {
        ApiUtils.execute(new ConfirmTotalPriceApiContext(activity, params, ui));
    }

    /**
     * API Context
     **/
    public static class CollectGoodsApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final CollectGoodsUI ui;

        /**
         * This is the only context here whose result is not an entity: collectGoods yields a
         * Boolean. deliver casts to the wrapper Boolean, so the cast itself accepts a null result.
         */
        public CollectGoodsApiContext(Activity activity, JSONObject params, CollectGoodsUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return collectGoods();
        }

        @Override
        public void deliver(final Object result) {
            deliverCollectGoods((Boolean) result);
        }

        @Override
        public void onException(final Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onFailure(e);
            }
        }


        public Boolean collectGoods() throws Exception {
            return goodsApi.collectGoods(params);
        }

        public void deliverCollectGoods(final Boolean result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }

    /**
     * API调用
     **/
    @Override
    public void collectGoods(JSONObject params, CollectGoodsUI ui) {
        ApiUtils.execute(new CollectGoodsApiContext(activity, params, ui));
    }

    /**
     * API Context
     **/
    public static class GetCollectionListApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final GetCollectionListUI ui;

        /**
         * Delivers the CollectionListEntity from getCollectionList; failures go to onFailure.
         */
        public GetCollectionListApiContext(Activity activity, JSONObject params, GetCollectionListUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return fetchCollectionList();
        }

        @Override
        public void deliver(final Object result) {
            deliverCollectionList((CollectionListEntity) result);
        }

        @Override
        public void onException(final Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onFailure(e);
            }
        }


        public CollectionListEntity fetchCollectionList() throws Exception {
            return goodsApi.getCollectionList(params);
        }

        public void deliverCollectionList(final CollectionListEntity result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }

    /**
     * API调用
     **/
    @Override
    public void getCollectionList(JSONObject params, GetCollectionListUI ui) {
        ApiUtils.execute(new GetCollectionListApiContext(activity, params, ui));
    }

    /**
     * API Context
     **/
    public static class GetCommentListApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final GetCommentListUI ui;

        /**
         * Comments come back paged as ApiPageData<GoodsCommentEntity>, and failures go to
         * onCommentListFailure rather than onFailure.
         */
        public GetCommentListApiContext(Activity activity, JSONObject params, GetCommentListUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return fetchCommentList();
        }

        @Override
        public void deliver(final Object result) {
            // This cast is unchecked. At run time only the ApiPageData type is verified, not its
            // GoodsCommentEntity element type, so a mismatched element would only fail where
            // elements are read as GoodsCommentEntity.
            deliverCommentList((ApiPageData<GoodsCommentEntity>) result);
        }

        @Override
        public void onException(final Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onCommentListFailure(e);
            }
        }


        public ApiPageData<GoodsCommentEntity> fetchCommentList() throws Exception {
            return goodsApi.getGoodsComments(params);
        }

        public void deliverCommentList(final ApiPageData<GoodsCommentEntity> response) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(response);
            }
        }
    }

    /**
     * API调用
     **/
    @Override
    public void getCommentList(JSONObject params, GetCommentListUI ui) {
        ApiUtils.execute(new GetCommentListApiContext(activity, params, ui));
    }

    /**
     * API Context
     **/
    public static class GetKeyWordApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final GetKeyWordsUI ui;

        /**
         * Loads keywords through getAllKeyWords into a KeyWordsListEntity; failures go to
         * onKeyWordsFailure.
         */
        public GetKeyWordApiContext(Activity activity, JSONObject params, GetKeyWordsUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return fetchKeyWords();
        }

        @Override
        public void deliver(final Object result) {
            deliverKeyWords((KeyWordsListEntity) result);
        }

        @Override
        public void onException(final Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onKeyWordsFailure(e);
            }
        }


        public KeyWordsListEntity fetchKeyWords() throws Exception {
            return goodsApi.getAllKeyWords(params);
        }

        public void deliverKeyWords(final KeyWordsListEntity result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onSuccess(result);
            }
        }
    }

    @Override
    public void getKeyWords(JSONObject params, GetKeyWordsUI ui) {
        ApiUtils.execute(new GetKeyWordApiContext(activity, params, ui));
    }

    /**
     * API Context
     **/
    public static class GetGoodsListByKeywordsApiContext extends BaseActivityApiContext {
        private final JSONObject params;
        private final GetGoodsKeyWordsListUI ui;

        /**
         * This is the only goods context whose success goes to a specially named callback,
         * onGoodsKeyWordsListSuccess, paired with onGoodsKeyWordsListFailure. Renaming either
         * method in GetGoodsKeyWordsListUI means changing this class as well.
         */
        public GetGoodsListByKeywordsApiContext(Activity activity, JSONObject params, GetGoodsKeyWordsListUI ui) {
            super(activity);
            this.params = params;
            this.ui = ui;
        }

        @Override
        public Object fetch() throws Exception {
            return fetchGoodsByKeywords();
        }

        @Override
        public void deliver(final Object result) {
            deliverGoodsByKeywords((GoodsListEntity) result);
        }

        @Override
        public void onException(final Exception e) {
            super.onException(e);
            Activity activity = getActivity();
            if (activity != null) {
                ui.onGoodsKeyWordsListFailure(e);
            }
        }


        public GoodsListEntity fetchGoodsByKeywords() throws Exception {
            return goodsApi.getGoodsListByKeyWords(params);
        }

        public void deliverGoodsByKeywords(final GoodsListEntity result) {
            Activity activity = getActivity();
            if (activity != null) {
                ui.onGoodsKeyWordsListSuccess(result);
            }
        }
    }
    @Override
    public void getGoodsKeyWordsList(JSONObject params, GetGoodsKeyWordsListUI ui) {
        // The params are expected to carry whatever getGoodsListByKeyWords reads; this class
        // passes them through without checking.
        ApiUtils.execute(new GetGoodsListByKeywordsApiContext(activity, params, ui));
    }
}
