/*
 * System-level calls. logout and feedback reduce the raw ApiResponse to true only when it is
 * non-null with code 1000, the upgrade check maps to an UpGradeEntity, and the area list comes
 * back as an ApiPageData read from the "pageList" field. The two upload methods differ from the
 * rest: they serialise the JSONObject to a string and send it with one file or a list of files
 * through postFile or postFiles. They then parse the reply's data themselves.
 */
package com.telvelia.mallapi.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.ApiResponse;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.MyBaseApi;
import com.telvelia.mallapi.SystemApi;
import com.telvelia.mallapi.rspentity.AvatarUrlEntity;
import com.telvelia.mallapi.rspentity.ImageCommentUrlEntity;
import com.telvelia.mallapi.rspentity.system.AreaEntity;
import com.telvelia.mallapi.rspentity.system.UpGradeEntity;

import java.io.File;
import java.util.List;

public class SystemApiImpl extends MyBaseApi implements SystemApi {

    @Override
    public Boolean logout(JSONObject params) throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = request("/user/logout", params);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public Boolean commitFeedBack(JSONObject params) throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = request("/system/commitFeedBack", params);
        return apiResponse != null && apiResponse.getCode() == 1000L ? true : false;
    }

    @Override
    public AvatarUrlEntity uploadAvatar(JSONObject param, File file) throws InternalException, ApiException, HttpException {
        // param.toJSONString() is called directly, so a null param throws NullPointerException
        // before any request is made.
        ApiResponse apiResponse = postFile("/file/uploadAvataImage.htm", param.toJSONString(), file);
        return apiResponse.parseData(AvatarUrlEntity.class);
    }

    @Override
    public ImageCommentUrlEntity uploadCommentImages(JSONObject param, List<File> files) throws InternalException, ApiException, HttpException {
        ApiResponse apiResponse = postFiles("/file/uploadCommentImages.htm", param.toJSONString(), files);
        // The reply's data is parsed straight into ImageCommentUrlEntity via parseData, without
        // the code-1000 test that the Boolean methods use.
        return apiResponse.parseData(ImageCommentUrlEntity.class);
    }

    @Override
    public UpGradeEntity getAppUpgrade(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestObject("/system/appUpgrade", params, UpGradeEntity.class);
    }

    @Override
    public ApiPageData<AreaEntity> getAreas(JSONObject params) throws InternalException, HttpException, ApiException {
        return requestPage("/system/getArea", params, "pageList", AreaEntity.class);
    }
}
