/*
 * Account sign-up and sign-in calls. register builds its own JSON body from three strings, while
 * every other method forwards a caller-built JSONObject. login maps the reply to a
 * LoginResultEntity. The verify-code and password methods reduce the raw ApiResponse to true only
 * when it is non-null with code 1000.
 */
package com.telvelia.mallapi.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.LoginApi;
import com.telvelia.mallapi.MyBaseApi;
import com.telvelia.mallapi.rspentity.user.LoginResultEntity;
import com.telvelia.mallapi.rspentity.user.RegisterEntity;

public class LoginApiImpl extends MyBaseApi implements LoginApi {
    @Override
    public RegisterEntity register(String mobile, String verifyCode, String password) throws InternalException, ApiException, HttpException {
        // Registration sets the password.
        JSONObject post = new JSONObject();
        post.put("mobile", mobile);
        post.put("verifyCode", verifyCode);
        post.put("password", password);
        // This is the same path setRegisterPassword uses. Here the reply is mapped to a
        // RegisterEntity instead of being reduced to a Boolean.
        return requestObject("/user/registSetPass", post, RegisterEntity.class);
    }

    @Override
    public LoginResultEntity login(JSONObject post) throws InternalException, ApiException, HttpException {
        return requestObject("/user/login", post, LoginResultEntity.class);
    }

    @Override
    public Boolean sendVerifyCode(JSONObject post) throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = request("/user/getVerifyCode", post);
        // A null response or any code other than 1000 yields false, so callers see only success or
        // failure, not the server's code or message.
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public Boolean checkVerifyCode(JSONObject params) throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = request("/user/checkVerifyCode", params);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public Boolean setRegisterPassword(JSONObject params) throws InternalException, ApiException, HttpException {
        // Same path as register. Here the caller builds the body itself, whereas register fills
        // mobile, verifyCode and password from its arguments.
        ApiResponse apiResponse = request("/user/registSetPass", params);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public Boolean changePassword(JSONObject params) throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = request("/user/changePass", params);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public Boolean resetPassword(JSONObject params) throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = request("/user/resetPass", params);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

}
