package com.telvelia.mallapi;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.ApiPageData;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.api.exception.HttpException;
import com.jalnedor.core.api.exception.InternalException;
import com.telvelia.mallapi.rspentity.user.AddAddressEntity;
import com.telvelia.mallapi.rspentity.user.CashRecordEntity;
import com.telvelia.mallapi.rspentity.user.QRCodeEntity;
import com.telvelia.mallapi.rspentity.user.RedPaperRecordEntity;
import com.telvelia.mallapi.rspentity.user.UserAddressListEntity;
import com.telvelia.mallapi.rspentity.user.UserEntity;
import com.telvelia.mallapi.rspentity.user.WalletEntity;

/**
 * User account calls: profile, logout, shipping addresses, account binding,
 * wallet, withdrawals, coupons and the share QR code. Each takes a JSONObject that the
 * implementation forwards as the request body.
 */
public interface UserApi {

    /**
     * 修改用户信息
     *
     * @param params 参数
     * @return true 表示修改成功
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    public Boolean updateUserInfo(JSONObject params) throws InternalException, HttpException, ApiException;

    /**
     * 获取用户信息
     *
     * @param params 指定参数
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    public UserEntity getUserInfo(JSONObject params) throws InternalException, HttpException, ApiException;

    /**
     * 退出登录
     *
     * @param params 参数
     * @return true 表示退出成功
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    Boolean logout(JSONObject params) throws InternalException, HttpException, ApiException;

    /**
     * 获取收货地址列表
     *
     * @param params 参数
     * @return 收货地址列表
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    UserAddressListEntity getAddressList(JSONObject params) throws InternalException, HttpException, ApiException;

    /**
     * 新增收货地址
     *
     * @param params 参数
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    AddAddressEntity addAddress(JSONObject params) throws InternalException, HttpException, ApiException;

    /**
     * 删除收货地址
     *
     * @param params 参数
     * @return true 表示删除成功
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    public Boolean deleteAddress(JSONObject params) throws InternalException, HttpException, ApiException;

    /**
     * 设置用户绑定项账号
     *
     * @param params 参数
     * @return true 表示绑定账号成功
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    public Boolean bindPay(JSONObject params) throws InternalException, HttpException, ApiException;

    /**
     * 获取用户钱包信息
     *
     * @param cJsonObject 参数实体
     * @return 用户钱包实体
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    WalletEntity getAccountPayInfo(JSONObject cJsonObject) throws InternalException, HttpException, ApiException;

    /**
     * 提现申请
     *
     * @param cJsonObject 参数实体
     * @return true 申请成功
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    Boolean applyCash(JSONObject cJsonObject) throws InternalException, HttpException, ApiException;

    /**
     * 修改收货地址(含设置默认地址)
     *
     * @param cJsonObject 参数实体
     * @return true 修改成功
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    Boolean updateAddress(JSONObject cJsonObject) throws InternalException, HttpException, ApiException;

    /**
     * 我的钱包提现记录列表
     *
     * @param cJsonObject 参数实体
     * @return 提现记录列表
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    ApiPageData<CashRecordEntity> getCashRecordList(JSONObject cJsonObject) throws InternalException, HttpException, ApiException;

    /**
     * 我的钱包优惠券兑换记录列表
     *
     * @param cJsonObject 参数实体
     * @return 优惠券兑换记录列表
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    ApiPageData<RedPaperRecordEntity> getRedPacketList(JSONObject cJsonObject) throws InternalException, HttpException, ApiException;

    /**
     * 兑换优惠券
     *
     * @param cJsonObject 参数实体
     * @return true 成功
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    Boolean commitCode(JSONObject cJsonObject) throws InternalException, HttpException, ApiException;

    /**
     * 获取分享二维码
     *
     * @param cJsonObject 参数实体
     * @return 二维码地址
     * @throws InternalException 不预期的错误
     * @throws HttpException     http异常
     * @throws ApiException      由商家接口定义的异常
     */
    QRCodeEntity getInviteInfo(JSONObject cJsonObject) throws InternalException, HttpException, ApiException;
}
