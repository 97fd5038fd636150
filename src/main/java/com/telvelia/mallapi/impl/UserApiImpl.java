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
 * Client for the user, address, wallet, cash and invite endpoints; each method sends the given
 * JSON to one fixed path through the base request helpers.
 */
public class UserApiImpl extends MyBaseApi implements UserApi {
    public UserApiImpl() {

    }


    @Override
    public Boolean logout(JSONObject ac) throws InternalException, HttpException, ApiException {
        // A null response or any code other than 1000 gives false, so the caller cannot tell a
        // failed call from a rejected one.
        ApiResponse response = request("/user/logout", ac);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public UserEntity getUserInfo(JSONObject ac) throws InternalException, HttpException, ApiException {
        // The response body is mapped onto UserEntity; fields missing from the JSON keep their
        // Java defaults.
        return requestObject("/user/userInfo", ac, UserEntity.class);
    }

    @Override
    public Boolean updateUserInfo(JSONObject ac) throws InternalException, HttpException, ApiException {
        // Only code 1000 counts as success, the same rule as every other Boolean call in this
        // class.
        ApiResponse response = request("/user/updateInfo", ac);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public AddAddressEntity addAddress(JSONObject ac) throws InternalException, HttpException, ApiException {
        // The response is read as AddAddressEntity, unlike updateAddress and deleteAddress, which
        // return only a Boolean.
        return requestObject("/address/addAddress", ac, AddAddressEntity.class);
    }

    @Override
    public UserAddressListEntity getAddressList(JSONObject ac) throws InternalException, HttpException, ApiException {
        return requestObject("/address/addressList", ac, UserAddressListEntity.class);
    }

    @Override
    public Boolean updateAddress(JSONObject ac) throws InternalException, HttpException, ApiException {
        ApiResponse response = request("/address/updateInfo", ac);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public Boolean deleteAddress(JSONObject ac) throws InternalException, HttpException, ApiException {
        // Success here is only code 1000; any other code returns false instead of throwing.
        ApiResponse response = request("/address/deleteAddress", ac);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public Boolean applyCash(JSONObject ac) throws InternalException, HttpException, ApiException {
        // A cash application counts as accepted only on code 1000; the amount and account are
        // whatever the caller put in ac.
        ApiResponse response = request("/user/cashedApply", ac);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public WalletEntity getAccountPayInfo(JSONObject ac) throws InternalException, HttpException, ApiException {
        return requestObject("/user/accountPayInfo", ac, WalletEntity.class);
    }

    @Override
    public Boolean bindPay(JSONObject ac) throws InternalException, HttpException, ApiException {
        // Binding is reported as done only on code 1000.
        ApiResponse response = request("/user/bindingPay", ac);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public ApiPageData<CashRecordEntity> getCashRecordList(JSONObject ac) throws InternalException, HttpException, ApiException {
        // Records are read from the "messageList" key of the page data; if the server renames that
        // key, the list comes back empty or missing.
        return requestPage("/user/cashedList", ac,"messageList", CashRecordEntity.class);
    }

    @Override
    public ApiPageData<RedPaperRecordEntity> getRedPacketList(JSONObject ac) throws InternalException, HttpException, ApiException {
        // Uses the same "messageList" key as the cash record list, though the path differs.
        return requestPage("/user/redPacketsList", ac, "messageList", RedPaperRecordEntity.class);
    }


    @Override
    public Boolean commitCode(JSONObject ac) throws InternalException, HttpException, ApiException {
        // Success is code 1000 only; all other outcomes that do not throw return false.
        ApiResponse response = request("/mine/commitCode", ac);
        if(response != null
                && response.getCode() == 1000){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public QRCodeEntity getInviteInfo(JSONObject ac) throws InternalException, HttpException, ApiException {
        return requestObject("/mine/getInviteInfo", ac, QRCodeEntity.class);
    }
}
