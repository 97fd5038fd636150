/*
 * Declares one call that returns the list of open cities from a fastjson JSONObject of parameters,
 * or throws one of three checked exceptions.
 */
package com.telvelia.mallapi;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.rspentity.OpenCityListEntity;

public interface OpenCityApi {

    OpenCityListEntity getOpenCityList(JSONObject params) throws InternalException, HttpException, ApiException;
}
