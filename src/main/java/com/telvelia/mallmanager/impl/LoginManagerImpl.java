/*
 * Forwards each login-related request from a screen to LoginApiImpl and hands the answer back to a
 * UI callback. Every public method wraps its arguments in a private nested context and passes it
 * to ApiUtils.execute. The context's fetch makes one LoginApiImpl call, deliver passes the result
 * to the callback, and onException runs the base handling before reporting the failure. All
 * contexts read the static loginApi field, so they share whichever LoginApiImpl the most recent
 * LoginManagerImpl constructor created, and no callback is made when getActivity() returns null.
 */
package com.telvelia.mallmanager.impl;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.context.ApiUtils;
import com.jalnedor.core.api.context.BaseActivityApiContext;
import com.telvelia.mallapi.impl.LoginApiImpl;
import com.telvelia.mallapi.rspentity.user.LoginResultEntity;
import com.telvelia.mallapi.rspentity.user.RegisterEntity;
import com.telvelia.mallmanager.LoginManager;
import com.telvelia.mallmanager.uiinterface.login.ChangePasswordUI;
import com.telvelia.mallmanager.uiinterface.login.LoginUI;
import com.telvelia.mallmanager.uiinterface.login.RegisterUI;
import com.telvelia.mallmanager.uiinterface.login.ResetPassUI;
import com.telvelia.mallmanager.uiinterface.login.SetPasswordUI;
import com.telvelia.mallmanager.uiinterface.login.ValidateVerifyCodeUI;
import com.telvelia.mallmanager.uiinterface.login.VerifyCodeUI;

public class LoginManagerImpl implements LoginManager {

	/**
	 * Static, so the static nested contexts can reach it without an outer instance, and shared by
	 * every manager. Each constructor replaces it, and fetch reads it only when it runs: build
	 * manager A, then manager B, and a register started through A still calls B's LoginApiImpl.
	 */
	private static LoginApiImpl loginApi;
	private final Activity activity;

	/**
	 * Assigns loginApi, which every context's fetch dereferences; since each request method needs
	 * an instance, the field is already set by the time any context is built.
	 */
	public LoginManagerImpl(Activity activity) {
		this.activity = activity;
		loginApi = new LoginApiImpl();
	}

	@Override
	public void register(String verfyCode, String password, String phone, RegisterUI ui) {
		// Arguments are reordered for the constructor; all three are Strings, so swapping two of
		// them would still compile and would send the wrong value with no error at this point.
		ApiUtils.execute(new RegisterApiContext(activity, phone, verfyCode, password, ui));
	}

	/**
	 * Created fresh for each register call and holds only that call's inputs; deliver hands the
	 * RegisterEntity from loginApi.register to onSuccess unchanged.
	 */
	private static class RegisterApiContext extends BaseActivityApiContext<RegisterEntity> {

		private final RegisterUI ui;
		private final String phone;
		private final String password;
		private final String captcha;

		/**
		 * The parameter order here is phone, captcha, password, which differs from register(verfyCode,
		 * password, phone). The verify code lands in the captcha field.
		 */
		public RegisterApiContext(Activity activity, String phone, String captcha, String password, RegisterUI ui) {
			super(activity);
			this.phone = phone;
			this.password = password;
			this.captcha = captcha;
			this.ui = ui;
		}

		@Override
		public RegisterEntity fetch() throws Exception {
			return loginApi.register(phone, captcha, password);
		}

		@Override
		public void deliver(RegisterEntity result) {
			// This guard appears in every deliver and onException here: when getActivity() yields
			// null, the callback is never made, so the UI receives neither success nor failure for
			// that request.
			Context activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}
		}

		@Override
		public void onException(Exception exception) {
			// super.onException runs before the null check in every context, so the base class
			// handles the exception even when the UI is not told.
			super.onException(exception);
			Context activity = getActivity();
			if (activity != null) {
				ui.onFailure(exception);
			}
		}

	}

	@Override
	public void login(JSONObject post, LoginUI ui) {
		// The post object reaches loginApi.login exactly as the caller built it; nothing here adds
		// or checks fields, and only the reference is stored.
		ApiUtils.execute(new LoginApiContext(activity, post, ui));
	}

	private static class LoginApiContext extends BaseActivityApiContext<LoginResultEntity> {

		private final JSONObject params;
		private final LoginUI ui;

		public LoginApiContext(Activity activity, JSONObject post, LoginUI ui) {
			super(activity);
			this.params = post;
			this.ui = ui;
		}

		@Override
		public LoginResultEntity fetch() throws Exception {
			return loginApi.login(params);
		}

		@Override
		public void deliver(LoginResultEntity result) {
			Context activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}
		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Context activity = getActivity();
			if (activity != null) {
				// Login failures go to onLoginFailure, not onFailure: PasswordSetActivity also implements
				// SetPasswordUI, whose onFailure handles the password step.
				ui.onLoginFailure(exception);
			}
		}

	}

	@Override
	public void getVerifyCode(JSONObject post, VerifyCodeUI ui) {
		ApiUtils.execute(new GetVerifyCodeApiContext(activity, post, ui));
	}

	/**
	 * Passes the Boolean from sendVerifyCode straight through: a false answer still goes to
	 * onSuccess, so the UI has to test the value rather than rely on which callback fired.
	 */
	private static class GetVerifyCodeApiContext extends BaseActivityApiContext<Boolean> {

		private final VerifyCodeUI ui;
		private final JSONObject params;

		public GetVerifyCodeApiContext(Activity activity, JSONObject p, VerifyCodeUI ui) {
			super(activity);
			this.ui = ui;
			params = p;
		}

		@Override
		public Boolean fetch() throws Exception {
			return loginApi.sendVerifyCode(params);
		}

		@Override
		public void deliver(Boolean result) {
			Context activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}
		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Context activity = getActivity();
			if (activity != null) {
				ui.onFailure(exception);
			}
		}
	}

	@Override
	public void validateVerifyCode(JSONObject params, ValidateVerifyCodeUI ui) {
		ApiUtils.execute(new ValidateCodeApiContext(activity, params, ui));
	}

	/**
	 * Reports through onValidateSuccess and onValidateFailure instead of the onSuccess/onFailure
	 * pair most other contexts use; a false result likewise arrives on the success side.
	 */
	private static class ValidateCodeApiContext extends BaseActivityApiContext<Boolean> {

		private final ValidateVerifyCodeUI ui;
		private final JSONObject params;

		public ValidateCodeApiContext(Activity activity, JSONObject params, ValidateVerifyCodeUI ui) {
			super(activity);
			this.ui = ui;
			this.params = params;
		}

		@Override
		public Boolean fetch() throws Exception {
			return loginApi.checkVerifyCode(params);
		}

		@Override
		public void deliver(Boolean result) {
			Context activity = getActivity();
			if (activity != null) {
				ui.onValidateSuccess(result);
			}
		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Context activity = getActivity();
			if (activity != null) {
				ui.onValidateFailure(exception);
			}
		}

	}

	@Override
	public void setPassword(JSONObject params, SetPasswordUI ui) {
		ApiUtils.execute(new SetPasswordApiContext(activity, params, ui));
	}

	/**
	 * Sends the caller's params to loginApi.setRegisterPassword and reports through
	 * SetPasswordUI's onSuccess/onFailure.
	 */
	private static class SetPasswordApiContext extends BaseActivityApiContext<Boolean> {

		private final SetPasswordUI ui;
		private JSONObject params;

		public SetPasswordApiContext(Activity activity, JSONObject params, SetPasswordUI ui) {
			super(activity);
			this.ui = ui;
			this.params = params;
		}

		@Override
		public void deliver(Boolean result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}
		}

		@Override
		public Boolean fetch() throws Exception {
			return loginApi.setRegisterPassword(params);
		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				ui.onFailure(exception);
			}
		}
	}

	@Override
	public void changePassword(JSONObject params, ChangePasswordUI ui) {
		ApiUtils.execute(new ChangePasswordApiContext(activity, params, ui));
	}

	/**
	 * Same shape as the set-password context, but calls loginApi.changePassword and reports to
	 * ChangePasswordUI.
	 */
	private static class ChangePasswordApiContext extends BaseActivityApiContext<Boolean> {

		private final ChangePasswordUI ui;
		private JSONObject params;

		public ChangePasswordApiContext(Activity activity, JSONObject params, ChangePasswordUI ui) {
			super(activity);
			this.ui = ui;
			this.params = params;
		}

		@Override
		public void deliver(Boolean result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onSuccess(result);
			}
		}

		@Override
		public Boolean fetch() throws Exception {
			return loginApi.changePassword(params);
		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				ui.onFailure(exception);
			}
		}
	}

	@Override
	public void resetPass(JSONObject params, ResetPassUI ui) {
		ApiUtils.execute(new ResetPassApiContext(activity, params, ui));
	}

	/**
	 * Calls loginApi.resetPassword and reports through onResetPassSuccess/onResetPassFailure; as
	 * in the other Boolean contexts, a false result is delivered to the success callback.
	 */
	private static class ResetPassApiContext extends BaseActivityApiContext<Boolean> {

		private final ResetPassUI ui;
		private JSONObject params;

		public ResetPassApiContext(Activity activity, JSONObject params, ResetPassUI ui) {
			super(activity);
			this.ui = ui;
			this.params = params;
		}

		@Override
		public void deliver(Boolean result) {
			Activity activity = getActivity();
			if (activity != null) {
				ui.onResetPassSuccess(result);
			}
		}

		@Override
		public Boolean fetch() throws Exception {
			return loginApi.resetPassword(params);
		}

		@Override
		public void onException(Exception exception) {
			super.onException(exception);
			Activity activity = getActivity();
			if (activity != null) {
				ui.onResetPassFailure(exception);
			}
		}
	}

}
