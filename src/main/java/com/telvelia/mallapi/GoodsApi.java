/*
 * Declares the goods catalogue calls: full, category and keyword lists, search, detail, comments,
 * properties, collections and a total price. Every method takes a fastjson JSONObject and returns
 * a typed result, throwing InternalException, HttpException or ApiException on failure.
 */
package com.telvelia.mallapi;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.rspentity.goods.AllGoodsInfoListEntity;
import com.telvelia.mallapi.rspentity.goods.CollectionListEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsCommentEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsDetailEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsListEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsPropertyEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsTotalPriceEntity;
import com.telvelia.mallapi.rspentity.goods.KeyWordsListEntity;

public interface GoodsApi {

    AllGoodsInfoListEntity getAllGoodsInfoList(JSONObject data) throws InternalException, HttpException, ApiException;

    GoodsListEntity getCategoryGoodsList(JSONObject data) throws InternalException, HttpException, ApiException;

    GoodsDetailEntity getGoodsDetail(JSONObject data) throws InternalException, HttpException, ApiException;

    /**
     * The only paged result here, wrapped in ApiPageData rather than in a list entity.
     */
    ApiPageData<GoodsCommentEntity> getGoodsComments(JSONObject data) throws InternalException, HttpException, ApiException;

    /**
     * searchGoods, getCategoryGoodsList and getGoodsListByKeyWords all share the GoodsListEntity
     * return type.
     */
    GoodsListEntity searchGoods(JSONObject data) throws InternalException, HttpException, ApiException;

    KeyWordsListEntity getAllKeyWords(JSONObject data) throws InternalException, HttpException, ApiException;

    GoodsListEntity getGoodsListByKeyWords(JSONObject data) throws InternalException, HttpException, ApiException;

    GoodsPropertyEntity getGoodsProperty(JSONObject data) throws InternalException, HttpException, ApiException;

    CollectionListEntity getCollectionList(JSONObject data) throws InternalException, HttpException, ApiException;

    /**
     * A bare Boolean result, unlike the entity returns of the other calls here.
     */
    Boolean collectGoods(JSONObject data) throws InternalException, HttpException, ApiException;

    GoodsTotalPriceEntity getGoodsTotalPrice(JSONObject data) throws InternalException, HttpException, ApiException;

}
