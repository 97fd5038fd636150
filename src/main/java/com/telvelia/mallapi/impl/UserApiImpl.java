/*
 * Each method forwards the caller's JSONObject unchanged to one fixed server path and shapes the
 * reply in one of three ways. Action calls return true only when a response comes back with code
 * 1000. Lookups let requestObject build a single entity of the given class, and the two record
 * lists go through requestPage to an ApiPageData. The class has no fields, so it keeps no state
 * between calls and the calls may come in any order. Nothing here checks or adds parameters before
 * sending them.
 */
package com.telvelia.mallapi.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.MyBaseApi;
import com.telvelia.mallapi.UserApi;
import com.telvelia.mallapi.rspentity.user.AddAddressEntity;
import com.telvelia.mallapi.rspentity.user.CashRecordEntity;
import com.telvelia.mallapi.rspentity.user.QRCodeEntity;
import com.telvelia.mallapi.rspentity.user.RedPaperRecordEntity;
import com.telvelia.mallapi.rspentity.user.UserAddressListEntity;
import com.telvelia.mallapi.rspentity.user.UserEntity;
import com.telvelia.mallapi.rspentity.user.WalletEntity;

/**
 * Every endpoint path is a literal inside its method, so a path change on the server means editing
 * that string here. The throws clauses pass the three exception types from the inherited helpers
 * straight through without catching them.
 */
public class UserApiImpl extends MyBaseApi implements UserApi {
    /**
     * The constructor does no setup, so nothing about connection or paths is configured here.
     */
    public UserApiImpl() {

    }


    /**
     * A null response and any code other than 1000 both give false, so callers cannot tell an
     * absent reply from a refused one. For example, a reply with code 1001 returns false.
     */
    @Override
    public Boolean logout(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse response = request("/user/logout", params);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns whatever requestObject builds from the reply as a UserEntity. Unlike the Boolean
     * methods, this method checks no success code itself.
     */
    @Override
    public UserEntity getUserInfo(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/user/userInfo", params, UserEntity.class);
    }

    /**
     * Uses the same success test as logout: true only for a non-null response whose code equals
     * 1000.
     */
    @Override
    public Boolean updateUserInfo(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse response = request("/user/updateInfo", params);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Unlike updateAddress and deleteAddress, adding returns an AddAddressEntity built by
     * requestObject rather than a Boolean, so callers get the reply body instead of a yes or no.
     */
    @Override
    public AddAddressEntity addAddress(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/address/addAddress", params, AddAddressEntity.class);
    }

    /**
     * The address list comes back wrapped in one UserAddressListEntity, not as a page. No paging
     * arguments are added beyond what params already holds.
     */
    @Override
    public UserAddressListEntity getAddressList(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/address/addressList", params, UserAddressListEntity.class);
    }

    /**
     * The path is /address/updateInfo, which differs from the /user/updateInfo path used by
     * updateUserInfo. Swapping them would send the call to the other resource.
     */
    @Override
    public Boolean updateAddress(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse response = request("/address/updateInfo", params);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns false rather than throwing when the reply is missing or carries another code, so
     * callers must check the result.
     */
    @Override
    public Boolean deleteAddress(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse response = request("/address/deleteAddress", params);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public Boolean applyCash(JSONObject params) throws InternalException, HttpException, ApiException {
        // A cash application counts as accepted only on code 1000; the amount and account are
        // whatever the caller put in params.
        ApiResponse response = request("/user/cashedApply", params);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Reads a WalletEntity through requestObject, with no code check at this level.
     */
    @Override
    public WalletEntity getAccountPayInfo(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/user/accountPayInfo", params, WalletEntity.class);
    }

    /**
     * Applies the same null check plus code 1000 test as the other Boolean methods.
     */
    @Override
    public Boolean bindPay(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse response = request("/user/bindingPay", params);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    /**
     * This is a paged call: requestPage receives the path, params, the key string messageList and
     * CashRecordEntity as the element class. Its ApiPageData is returned as is.
     */
    @Override
    public ApiPageData<CashRecordEntity> getCashRecordList(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestPage("/user/cashedList", params,"messageList", CashRecordEntity.class);
    }

    /**
     * Passes the same messageList key as getCashRecordList but reads the elements as
     * RedPaperRecordEntity.
     */
    @Override
    public ApiPageData<RedPaperRecordEntity> getRedPacketList(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestPage("/user/redPacketsList", params, "messageList", RedPaperRecordEntity.class);
    }


    /**
     * The path lives under /mine rather than /user. The success test is the usual null check plus
     * code 1000.
     */
    @Override
    public Boolean commitCode(JSONObject params) throws InternalException, HttpException, ApiException {
        ApiResponse response = request("/mine/commitCode", params);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Builds a QRCodeEntity from the /mine/getInviteInfo reply through requestObject.
     */
    @Override
    public QRCodeEntity getInviteInfo(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/mine/getInviteInfo", params, QRCodeEntity.class);
    }
}
