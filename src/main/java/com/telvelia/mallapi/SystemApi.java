package com.telvelia.mallapi;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.rspentity.AvatarUrlEntity;
import com.telvelia.mallapi.rspentity.ImageCommentUrlEntity;
import com.telvelia.mallapi.rspentity.system.AreaEntity;
import com.telvelia.mallapi.rspentity.system.UpGradeEntity;

import java.io.File;
import java.util.List;

/**
 * System calls for the mall client: logout, feedback, file uploads, app upgrade info and area
 * lookup. Every call can fail in three ways: InternalException for unexpected client errors,
 * HttpException for transport failures, and ApiException for errors the server reports.
 */
public interface SystemApi {

    /**
     * 用户登出
     *
     * @param params 指定参数
     * @return 是否操作成功
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    public Boolean logout(JSONObject params) throws InternalException, ApiException, HttpException;

    /**
     * 问题反馈
     *
     * @param params 问题反馈参数
     * @return true--成功提交
     * @throws InternalException 不预期的错误
     * @throws ApiException      由上游接口定义的异常
     * @throws HttpException     http异常
     */
    public Boolean commitFeedBack(JSONObject params) throws InternalException, ApiException, HttpException;

    /**
     * 上传头像
     *
     * @param param 参数
     * @param file  文件
     * @return 头像实体
     * @throws InternalException 不预期的错误
     * @throws ApiException      由上游接口定义的异常
     * @throws HttpException     http请求异常
     */
    AvatarUrlEntity uploadAvatar(JSONObject param, File file) throws InternalException, ApiException, HttpException;

    /**
     * 上传评价图片
     *
     * @param param 参数
     * @param files 文件列表
     * @return 评价图片的url地址
     */
    ImageCommentUrlEntity uploadCommentImages(JSONObject param, List<File> files) throws InternalException, ApiException, HttpException;

    /**
     * 获取APP升级信息
     *
     * @param params 参数
     * @return APP升级信息
     * @throws InternalException 不预期的错误
     * @throws HttpException     http请求异常
     * @throws ApiException      由上游接口定义的异常
     */
    UpGradeEntity getAppUpgrade(JSONObject params) throws InternalException, HttpException, ApiException;

    /**
     * 获取区域信息
     *
     * @param params 参数
     * @return 区域信息
     * @throws InternalException 不预期的错误
     * @throws HttpException     http请求异常
     * @throws ApiException      由上游接口定义的异常
     */
    ApiPageData<AreaEntity> getAreas(JSONObject params) throws InternalException, HttpException, ApiException;

}
