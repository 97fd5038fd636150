/*
 * Fetches the home screen data by forwarding the caller's JSONObject to /goods/homeInfo and
 * mapping the reply to a HomeEntity through the inherited requestObject.
 */
package com.telvelia.mallapi.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.HomeApi;
import com.telvelia.mallapi.MyBaseApi;
import com.telvelia.mallapi.rspentity.HomeEntity;

public class HomeApiImpl extends MyBaseApi implements HomeApi {
    @Override
    public HomeEntity getHomeInfo(JSONObject post) throws InternalException, ApiException, HttpException {
        return requestObject("/goods/homeInfo", post, HomeEntity.class);
    }
}
