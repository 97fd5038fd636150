/*
 * Declares the account operations: verification codes, setting, resetting and changing a password,
 * login and registration. All but register take a fastjson JSONObject of parameters. register
 * takes the verification code, password and phone as three separate strings, in that order. Each
 * method reports through its own UI callback and returns void.
 */
package com.telvelia.mallmanager;

import com.alibaba.fastjson.JSONObject;
import com.telvelia.mallmanager.uiinterface.login.ChangePasswordUI;
import com.telvelia.mallmanager.uiinterface.login.LoginUI;
import com.telvelia.mallmanager.uiinterface.login.RegisterUI;
import com.telvelia.mallmanager.uiinterface.login.ResetPassUI;
import com.telvelia.mallmanager.uiinterface.login.SetPasswordUI;
import com.telvelia.mallmanager.uiinterface.login.ValidateVerifyCodeUI;
import com.telvelia.mallmanager.uiinterface.login.VerifyCodeUI;

public interface LoginManager {

	//获取验证码
	public void getVerifyCode(JSONObject jsonObj, VerifyCodeUI verifyCodeUI);

	//验证验证码是否正确
	public void validateVerifyCode(JSONObject jsonObj,ValidateVerifyCodeUI validateVerifyCodeUI);

	//设置密码
	public void setPassword(JSONObject jsonObj,SetPasswordUI setPasswordUI);

	//重置密码
	public void resetPass(JSONObject jsonObj,ResetPassUI resetPassUI);

	//修改密码
	public void changePassword(JSONObject jsonObj,ChangePasswordUI ChangePasswordUI);

	//登陆
	public void login(JSONObject jsonObj,LoginUI loginUI);

	//注册
	public void register(String verifyCode, String password, String phone, RegisterUI registerUI);
}
