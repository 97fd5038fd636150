/*
 * Goods catalogue calls, each forwarding the caller's JSONObject unchanged to one server path.
 * Most map the reply through requestObject to a single entity. getGoodsComments goes through
 * requestPage instead, naming the reply field that holds the items, and collectGoods reduces the
 * raw ApiResponse to a Boolean. Two paths sit under /order rather than /goods: the total price and
 * the comment list.
 */
package com.telvelia.mallapi.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.GoodsApi;
import com.telvelia.mallapi.MyBaseApi;
import com.telvelia.mallapi.rspentity.goods.AllGoodsInfoListEntity;
import com.telvelia.mallapi.rspentity.goods.CollectionListEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsCommentEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsDetailEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsListEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsPropertyEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsTotalPriceEntity;
import com.telvelia.mallapi.rspentity.goods.KeyWordsListEntity;

public class GoodsApiImpl extends MyBaseApi implements GoodsApi {
    @Override
    public AllGoodsInfoListEntity getAllGoodsInfoList(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/goods/allGoodsInfoList", params, AllGoodsInfoListEntity.class);
    }

    @Override
    public GoodsListEntity getCategoryGoodsList(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/goods/categoryGoodsList", params, GoodsListEntity.class);
    }

    @Override
    public GoodsDetailEntity getGoodsDetail(JSONObject params) throws InternalException, HttpException, ApiException{
        return requestObject("/goods/detailInfo", params, GoodsDetailEntity.class);
    }

    @Override
    public GoodsListEntity searchGoods(JSONObject params) throws InternalException, HttpException, ApiException{
        // Search results share GoodsListEntity with getCategoryGoodsList and
        // getGoodsListByKeyWords; only the path differs between the three.
        return requestObject("/goods/searchGoods", params, GoodsListEntity.class);
    }

    @Override
    public Boolean collectGoods(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse apiResponse = request("/goods/collectGoods", params);
        // Returns true only when a response came back and its code is 1000. A null response or any
        // other code yields false.
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public GoodsTotalPriceEntity getGoodsTotalPrice(JSONObject params) throws InternalException, HttpException, ApiException {
        // The total price comes from /order/confirmOrderPrice, the order-confirmation pricing
        // path, not from a goods path.
        return requestObject("/order/confirmOrderPrice", params, GoodsTotalPriceEntity.class);
    }

    @Override
    public CollectionListEntity getCollectionList(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/goods/collectionList", params, CollectionListEntity.class);
    }

    @Override
    public GoodsPropertyEntity getGoodsProperty(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/goods/goodsPropertyList", params, GoodsPropertyEntity.class);
    }

    @Override
    public ApiPageData<GoodsCommentEntity> getGoodsComments(JSONObject params) throws InternalException, HttpException, ApiException {
        // requestPage is given "commentInfoList" as the name of the reply field holding the
        // comment items, along with GoodsCommentEntity as the item type. Its result is returned as
        // an ApiPageData.
        return requestPage("/order/commentsList", params, "commentInfoList", GoodsCommentEntity.class);
    }

    @Override
    public KeyWordsListEntity getAllKeyWords(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/goods/allKeyWords", params, KeyWordsListEntity.class);
    }

    @Override
    public GoodsListEntity getGoodsListByKeyWords(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/goods/goodsListByKeyWords", params, GoodsListEntity.class);
    }
}
