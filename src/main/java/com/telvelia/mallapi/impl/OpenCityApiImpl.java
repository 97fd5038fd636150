/*
 * Fetches the list of open cities by forwarding the caller's JSONObject to
 * /home/getAllOpenCityList and mapping the reply to an OpenCityListEntity through the inherited
 * requestObject. Nothing is checked or added here.
 */
package com.telvelia.mallapi.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.MyBaseApi;
import com.telvelia.mallapi.OpenCityApi;
import com.telvelia.mallapi.rspentity.OpenCityListEntity;

public class OpenCityApiImpl extends MyBaseApi implements OpenCityApi {
    @Override
    public OpenCityListEntity getOpenCityList(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/home/getAllOpenCityList", params, OpenCityListEntity.class);
    }
}
