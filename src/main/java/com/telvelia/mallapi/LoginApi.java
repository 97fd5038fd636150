/*
 * Declares account calls for login, verification codes, registration and passwords. All of them
 * except register take a fastjson JSONObject, and the Boolean-returning ones report an outcome
 * without any other data.
 */
package com.telvelia.mallapi;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.rspentity.user.LoginResultEntity;
import com.telvelia.mallapi.rspentity.user.RegisterEntity;

public interface LoginApi {

    /**
     * Besides register, this is the only call here that returns an entity.
     */
    LoginResultEntity login(JSONObject loginData) throws InternalException, ApiException, HttpException;

    Boolean sendVerifyCode(JSONObject loginData) throws InternalException, ApiException, HttpException;

    Boolean checkVerifyCode(JSONObject loginData) throws InternalException, ApiException, HttpException;

    Boolean setRegisterPassword(JSONObject loginData) throws InternalException, ApiException, HttpException;

    Boolean changePassword(JSONObject loginData) throws InternalException, ApiException, HttpException;

    /**
     * Takes plain fields rather than JSON.
     */
    RegisterEntity register(String mobile, String verifyCode, String password) throws InternalException, ApiException, HttpException;

    /**
     * resetPassword and changePassword both take JSON and return a Boolean.
     */
    Boolean resetPassword(JSONObject loginData) throws InternalException, ApiException, HttpException;
}
