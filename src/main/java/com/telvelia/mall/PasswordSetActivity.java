/*
 * Lets a user type a new password twice, in register mode or in the mode that a forgotten password
 * uses, and then logs them in automatically. readExtras takes the captcha code and the mode;
 * initViews picks the title from the mode, and onClick validates both fields and sends the captcha
 * with the digested password to loginManager.setPassword or resetPass. A true result from either
 * starts a login with the same digest plus device info, and a successful login saves the token and
 * user data, opens MainActivity and closes this screen and LoginActivity. Text watchers and focus
 * listeners keep firstText and secondText current, which decide the clear icons and whether enter
 * is enabled.
 */
package com.telvelia.mall;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.Digests;
import com.jalnedor.core.util.InfoUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.tools.AppManager;
import com.telvelia.mallapi.rspentity.user.LoginResultEntity;
import com.telvelia.mallmanager.impl.LoginManagerImpl;
import com.telvelia.mallmanager.uiinterface.login.LoginUI;
import com.telvelia.mallmanager.uiinterface.login.ResetPassUI;
import com.telvelia.mallmanager.uiinterface.login.SetPasswordUI;

public class PasswordSetActivity extends AlaBaseActivity implements LoginUI, ResetPassUI, SetPasswordUI {
    @Bind(R.id.iv_backs)
    ImageView ivBacks;
    @Bind(R.id.tv_titles)
    TextView tvTitles;
    @Bind(R.id.et_account_first)
    EditText etAccountFirst;
    @Bind(R.id.et_account_second)
    EditText etAccountSecond;
    @Bind(R.id.btn_enter)
    Button btnEnter;
    @Bind(R.id.iv_delete_set)
    ImageView ivDeleteSet;
    @Bind(R.id.iv_delete_password)
    ImageView ivDeletePassword;
    @Bind(R.id.ly_set)
    LinearLayout lySet;

    //表示忘记密码的时候传入
    public static final String VALUE_FORGET_SET_ACCOUNT = "_forget_set_account";

    // 表示登录注册的传入
    public static final String VALUE_REGISTER_SET_ACCOUNT = "_register_set_account";

    /**
     * Bundle key under which the caller passes the captcha code that is sent as verifyCode.
     */
    public static final String EXTRA_PASSWORD_SET_CAPTCHA = "__intent_extra_password_set_captcha";

    // 密码设置的Intent
    public static final String EXTRA_SET_CAPTCHA = "__intent_set_captcha";

    /**
     * 验证码
     */
    private String captchaCode;

    /**
     * 账户类型
     */
    private String accountType = VALUE_REGISTER_SET_ACCOUNT;

    /**
     * Null until initManager runs; onClick and both success callbacks call it.
     */
    private LoginManagerImpl loginManager;

    /**
     * Trimmed copy of the first field, refreshed by both update methods; secondText is its
     * counterpart for the second field.
     */
    private String firstText;

    private String secondText;

    /**
     * getString returns null when the captcha extra is absent, and a missing mode falls back to
     * register mode, so any other mode value, VALUE_FORGET_SET_ACCOUNT included, takes the reset
     * path.
     */
    @Override
    public void readExtras(final Bundle extras) {
        super.readExtras(extras);
        captchaCode = extras.getString(EXTRA_PASSWORD_SET_CAPTCHA);
        accountType = extras.getString(EXTRA_SET_CAPTCHA, VALUE_REGISTER_SET_ACCOUNT);
    }

    @Override
    public String getPageTitle() {
        return "设置密码页面";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_passowrd_set;
    }

    /**
     * Enter starts disabled and is turned on by the field-change handlers once both fields hold
     * non-blank text.
     */
    @Override
    public void initViews() {
        super.initViews();
        btnEnter.setEnabled(false);
        etAccountFirst.addTextChangedListener(firstWatcher);
        etAccountSecond.addTextChangedListener(secondWatcher);
        ColorStateList whiteColor = getResources().getColorStateList(R.color.unit_background_color);
        btnEnter.setTextColor(whiteColor);
        // Register mode shows "set password"; every other mode shows "set new password".
        if (VALUE_REGISTER_SET_ACCOUNT.equals(accountType)) {
            tvTitles.setText("设置密码");
        } else {
            tvTitles.setText("设置新密码");
        }
    }

    /**
     * Cursors stay hidden until a field is tapped; tapping or a focus change refreshes the cached
     * texts and that field's clear icon.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        etAccountFirst.setCursorVisible(false);
        // 设置点击与焦点改变的监听
        etAccountFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAccountFirst.setCursorVisible(true);
                updateFirstClearIcon();
            }
        });
        etAccountFirst.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focuse) {
                updateFirstClearIcon();
                // The update call may have just shown the icon; on focus loss it is hidden again,
                // so an unfocused field shows no clear icon even when it holds text.
                if (!focuse) {
                    ivDeleteSet.setVisibility(View.GONE);
                }
            }
        });

        etAccountSecond.setCursorVisible(false);
        etAccountSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etAccountSecond.setCursorVisible(true);
                updateSecondClearIcon();
            }
        });
        etAccountSecond.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focuse) {
                updateSecondClearIcon();
                if (!focuse) {
                    ivDeletePassword.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initManager() {
        super.initManager();
        loginManager = new LoginManagerImpl(this);
    }

    @OnClick({R.id.ly_set, R.id.iv_backs, R.id.iv_delete_set, R.id.iv_delete_password, R.id.btn_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_set:
                // Hides the keyboard using the window token of the tapped layout.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.iv_backs:
                finish();
                break;
            case R.id.iv_delete_set:
                // Setting null empties the field, which fires its watcher, so the clear icon hides
                // and enter is disabled.
                etAccountFirst.setText(null);
                break;
            case R.id.iv_delete_password:
                etAccountSecond.setText(null);
                break;
            // Checks run in order empty, shorter than 6, longer than 20, mismatch, on untrimmed
            // text; for example "abc12" and "abc123" stop at the length check, not the mismatch,
            // because "abc12" has 5 characters.
            case R.id.btn_enter:
                if (MiscUtils.isEmpty(etAccountFirst.getText().toString()) ||
                        MiscUtils.isEmpty(etAccountSecond.getText().toString())) {
                    UIUtils.showToast("您输入的密码格式不对，需为字母与数字组合");
                    return;
                }
                if (etAccountFirst.getText().toString().length() < 6
                        || etAccountSecond.getText().toString().length()<6) {
                    UIUtils.showToast("您输入的密码长度不足6位");
                    return;
                }
                if (etAccountFirst.getText().toString().length() > 20
                        || etAccountSecond.getText().toString().length() > 20) {
                    UIUtils.showToast("您输入的密码长度超过20位");
                    return;
                }
                if (!etAccountFirst.getText().toString().equals(etAccountSecond.getText().toString())) {
                    UIUtils.showToast("您两次输入的密码不一致");
                    return;
                }
                // Blocks a second submission while the request runs; onSuccess(Boolean) and
                // onFailure enable it again, as does a field change that leaves both fields
                // non-blank.
                btnEnter.setEnabled(false);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("verifyCode", captchaCode);
                // The request carries the Digests.digest result rather than the raw text, and
                // because both fields matched, either field gives the same digest.
                jsonObject.put("password", Digests.digest(etAccountFirst.getText().toString()));
                if (VALUE_REGISTER_SET_ACCOUNT.equals(accountType)) {
                    loginManager.setPassword(jsonObject, this);
                } else {
                    loginManager.resetPass(jsonObject, this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置成功后自动登录
     */
    @Override
    public void onSuccess(final Boolean data) {
        btnEnter.setEnabled(true);
        if (data) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("password", Digests.digest(etAccountFirst.getText().toString()));
            jsonObject.put("osType", InfoUtils.getOsType());
            jsonObject.put("phoneType", InfoUtils.getPhoneType());
            jsonObject.put("uuid", InfoUtils.getUuid());
            loginManager.login(jsonObject, this);
            MiscUtils.hideSoftInput(etAccountFirst);
        }
    }

    /**
     * Only re-enables enter so the user can retry; no message is shown.
     */
    @Override
    public void onFailure(final Exception e) {
        btnEnter.setEnabled(true);
    }

    /**
     * 登录成功
     */
    @Override
    public void onSuccess(final LoginResultEntity data) {
        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_pd", Digests.digest(etAccountSecond.getText().toString()));
        if (data != null) {
            MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_token", data.getToken());
            MiscUtils.putInt("com.telvelia.mall.sp.fixed", "__app_user_first_login", data.getFirstLogin());
            MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_info", JSONObject.toJSONString(data.getUser()));
        }
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // 结束activity
        AppManager.getInstance().finishActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void onLoginFailure(final Exception e) {
        // Shows the exception's message as the only feedback for a failed login.
        UIUtils.showToast(e.getMessage());
    }

    /**
     * 输入监听
     */
    private TextWatcher firstWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            onFirstFieldChanged();
        }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            onFirstFieldChanged();
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            onFirstFieldChanged();
        }
    };

    private TextWatcher secondWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            onSecondFieldChanged();
        }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            onSecondFieldChanged();
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            onSecondFieldChanged();
        }
    };

    /**
     * 输入改变监听
     */
    private void onFirstFieldChanged() {
        updateFirstClearIcon();
        if (MiscUtils.isNotEmpty(firstText) && MiscUtils.isNotEmpty(secondText)) {
            btnEnter.setEnabled(true);
        } else {
            btnEnter.setEnabled(false);
        }
    }


    /**
     * Same rule as onFirstFieldChanged, but it refreshes through updateSecondClearIcon, so only
     * the second field's clear icon changes.
     */
    private void onSecondFieldChanged() {
        updateSecondClearIcon();
        if (MiscUtils.isNotEmpty(firstText) && MiscUtils.isNotEmpty(secondText)) {
            btnEnter.setEnabled(true);
        } else {
            btnEnter.setEnabled(false);
        }
    }

    /**
     * 更新清空密码按钮
     */
    private void updateSecondClearIcon() {
        secondText = etAccountSecond.getText().toString().trim();
        firstText = etAccountFirst.getText().toString().trim();
        if (MiscUtils.isNotEmpty(secondText)) {
            ivDeletePassword.setVisibility(View.VISIBLE);
        } else {
            ivDeletePassword.setVisibility(View.GONE);
        }
    }

    private void updateFirstClearIcon() {
        secondText = etAccountSecond.getText().toString().trim();
        firstText = etAccountFirst.getText().toString().trim();
        if (MiscUtils.isNotEmpty(firstText)) {
            ivDeleteSet.setVisibility(View.VISIBLE);
        } else {
            ivDeleteSet.setVisibility(View.GONE);
        }
    }

    /**
     * 重置密码成功后自动登录
     */
    @Override
    public void onResetPassSuccess(Boolean data) {
        if (data) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("password", Digests.digest(etAccountFirst.getText().toString()));
            jsonObject.put("osType", InfoUtils.getOsType());
            jsonObject.put("phoneType", InfoUtils.getPhoneType());
            jsonObject.put("uuid", InfoUtils.getUuid());
            loginManager.login(jsonObject, this);
            MiscUtils.hideSoftInput(etAccountFirst);
        } else {
            UIUtils.showToast("设置密码失败");
        }
    }

    @Override
    public void onResetPassFailure(Exception e) {
        // Shows the exception's message from a failed reset request.
        UIUtils.showToast(e.getMessage());
    }
}
