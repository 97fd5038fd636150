/*
 * Declares the single home-screen call, which takes a fastjson JSONObject and returns a HomeEntity
 * or throws a checked API exception.
 */
package com.telvelia.mallapi;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.rspentity.HomeEntity;

public interface HomeApi {

    HomeEntity getHomeInfo(JSONObject homeData) throws InternalException, ApiException, HttpException;
}
