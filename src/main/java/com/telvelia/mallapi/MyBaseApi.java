/*
 * Base class for the app's API clients, built on the core BaseApi. It supplies the server address,
 * the file upload address and two credential strings, both of which are read from the app's
 * preferences. The request, page and file-post overrides pass straight to the parent.
 */
package com.telvelia.mallapi;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.BaseApi;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.jalnedor.core.util.MiscUtils;

import java.io.File;
import java.util.List;

public abstract class MyBaseApi extends BaseApi{

    /**
     * This and the overrides below delegate unchanged to BaseApi.
     */
    @Override
    protected ApiResponse request(String operation, JSONObject params) throws ApiException, HttpException, InternalException {
        return super.request(operation, params);
    }

    @Override
    public <T> T requestObject(String operation, JSONObject params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return super.requestObject(operation, params, clazz);
    }


    @Override
    protected <T> List<T> requestList(String operation, JSONObject obj, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return super.requestList(operation, obj, clazz);
    }

    @Override
    protected <T> ApiPageData<T> requestPage(String operation, JSONObject params, String name, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return super.requestPage(operation, params, name, clazz);
    }


    @Override
    protected <T> ApiPageData<T> requestPage(String operation, JSONObject params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return super.requestPage(operation, params, clazz);
    }

    @Override
    protected ApiResponse postFile(String operation, String fileParamName, File file) throws ApiException, HttpException, InternalException {
        return super.postFile(operation, fileParamName, file);
    }

    @Override
    protected ApiResponse postFiles(String operation, String fileParamName, List<File> files) throws ApiException, HttpException, InternalException {
        return super.postFiles(operation, fileParamName, files);
    }

    @Override
    protected String getBaseUrl() {
        // Chosen on each call by environment, so requests follow the current environment flag.
        return ConstantApi.getApiHost() ;
    }

    @Override
    protected String getFileUploadUrl() {
        return ConstantApi.getFileHost();
    }

    @Override
    protected String getSignKey() {
        // Reads the stored user token, or an empty string when none is saved, and copies it into
        // the core library's preference file under its own key before returning it. After each
        // call, both stores hold the same value.
        String key = MiscUtils.getString(ConstantApi.spFileName, ConstantApi.SP.userTokenKey, "");
        MiscUtils.putString("com.core.key.sp.fixed", "__core_key", key);
        return key;
    }

    @Override
    protected String getAppKey() {
        // Same pattern with the stored account name, which is copied under the core user-name key.
        String key = MiscUtils.getString(ConstantApi.spFileName, ConstantApi.SP.userAccountKey, "");
        MiscUtils.putString("com.core.key.sp.fixed", "__core_user_name", key);
        return key;
    }
}
