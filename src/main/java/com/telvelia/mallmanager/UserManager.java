/*
 * Declares the user-centre operations a screen can request: submitting a code, and listing,
 * adding, updating and deleting delivery addresses. It also covers binding a payment account,
 * fetching the QR code, viewing the wallet, red packets and withdrawal history, applying for a
 * withdrawal, reading and updating profile data, and logging out. Every method takes a fastjson
 * JSONObject of request parameters plus its own UI callback and returns void, so results come back
 * only through that callback.
 */
package com.telvelia.mallmanager;

import com.alibaba.fastjson.JSONObject;
import com.telvelia.mallmanager.uiinterface.user.AddUserAddressUI;
import com.telvelia.mallmanager.uiinterface.user.ApplyCashUI;
import com.telvelia.mallmanager.uiinterface.user.BindAlipayUI;
import com.telvelia.mallmanager.uiinterface.user.CommitCodeUI;
import com.telvelia.mallmanager.uiinterface.user.DeleteUserAddressUI;
import com.telvelia.mallmanager.uiinterface.user.GetAddressListUI;
import com.telvelia.mallmanager.uiinterface.user.GetCashListUI;
import com.telvelia.mallmanager.uiinterface.user.GetQRCodeUI;
import com.telvelia.mallmanager.uiinterface.user.GetRedPaperListUI;
import com.telvelia.mallmanager.uiinterface.user.GetUserInfoUI;
import com.telvelia.mallmanager.uiinterface.user.GetWalletInfoUI;
import com.telvelia.mallmanager.uiinterface.user.LogoutUI;
import com.telvelia.mallmanager.uiinterface.user.UpdateUserAddressUI;
import com.telvelia.mallmanager.uiinterface.user.UpdateUserInfoUI;

/**
 * No method declares a checked exception, so errors can reach a screen only through the callback
 * interfaces or as unchecked exceptions.
 */
public interface UserManager {

	//提交验证码
	public void commitCode(JSONObject jsonObj,CommitCodeUI commitCodeUI);

	//查看收货地址列表
	public void getAddressList(JSONObject jsonObj,GetAddressListUI getAddressListUI);

	//删除收货地址
	public void deleteUserAddress(JSONObject jsonObj,DeleteUserAddressUI deleteUserAddressUI);

	//修改收货地址
	public void updateUserAddress(JSONObject jsonObj,UpdateUserAddressUI updateUserAddressUI);

	//添加收货地址
	public void addUserAddress(JSONObject jsonObj,AddUserAddressUI addUserAddressUI);

	//绑定第三方
	public void bindPay(JSONObject jsonObj,BindAlipayUI bindAlipayUI);


	//获取二维码
	public void getQRCode(JSONObject jsonObj,GetQRCodeUI getQRCodeUI);

	//查看收益
	public void getWalletInfo(JSONObject jsonObj,GetWalletInfoUI getWalletInfoUI);

	//获取红包列表
	public void getRedPaperList(JSONObject jsonObj,GetRedPaperListUI getRedPaperListUI);

	//查看提现记录
	public void getCashList(JSONObject jsonObj,GetCashListUI getCashListUI);

	//用户提现
	public void applyCash(JSONObject jsonObj,ApplyCashUI applyCashUI);

	//查看个人中心用户信息
	public void getUserInfo(JSONObject jsonObj,GetUserInfoUI getUserInfoUI);

	//修改个人中心用户信息
	public void updateUserInfo(JSONObject jsonObj,UpdateUserInfoUI updateUserInfoUI);
	
	//登出
	public void logout(JSONObject jsonObj,LogoutUI logoutUI);
}
