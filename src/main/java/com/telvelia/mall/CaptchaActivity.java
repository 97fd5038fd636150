/*
 * Runs the phone-number verification step shared by registration and password recovery. readExtras
 * picks the mode, and initData sets the title and visibility for it and attaches text watchers.
 * After every edit, the code-request button and the next button are re-enabled or disabled from
 * the phone pattern, the captcha text and the agreement checkbox. onClick sends either a code
 * request or a validation request through LoginManagerImpl, with type 1 for registration or 2 for
 * recovery. Replies arrive through the VerifyCodeUI and ValidateVerifyCodeUI callbacks, and a
 * validated code is passed on to PasswordSetActivity.
 */
package com.telvelia.mall;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.TimeButton;
import com.telvelia.mallmanager.impl.LoginManagerImpl;
import com.telvelia.mallmanager.uiinterface.login.ValidateVerifyCodeUI;
import com.telvelia.mallmanager.uiinterface.login.VerifyCodeUI;

/**
 * Implements both callback interfaces, so this instance receives the replies to its own code and
 * validation requests.
 */
public class CaptchaActivity extends AlaBaseActivity implements ValidateVerifyCodeUI,VerifyCodeUI {

    @Bind(R.id.iv_back)
    ImageView ivBack; // 后退按钮
    @Bind(R.id.cb_box)
    CheckBox cbBox; // 是否选择了同意协议
    @Bind(R.id.agreement)
    LinearLayout agreementLayout; //用户协议布局
    @Bind(R.id.rb_read)
    RelativeLayout rbRead; // 已读
    @Bind(R.id.iv_belows)
    ImageView ivClearAccount; // 清空账号按钮
    @Bind(R.id.tv_title_register)
    TextView tvTitleRegister; // 快速注册页面  标题
    @Bind(R.id.et_register_account)
    EditText etRegisterAccount; // 手机账号输入框
    @Bind(R.id.et_register_captcha)
    EditText etRegisterCaptcha; // 验证码输入框
    @Bind(R.id.btn_register_next)
    Button btnRegisterNext; // 下一步按钮
    @Bind(R.id.tv_have_register)
    TextView tvHaveRegister;  // 马上登入字样
    @Bind(R.id.tv_time)
    TimeButton tvTime; // 获取验证码
    /**
     * Created in initManager and used by onClick for both network requests.
     */
    private LoginManagerImpl loginManager;
    /**
     * Overwritten from the account field by updateClearIcon, refreshButtons and the checkbox
     * listener before each of their reads.
     */
    private String accountText; // 输入过的手机号账号
    public static final String EXTRA_CAPTCHA_TYPE = "__intent_extra_captcha";
    public static final String TYPE_REGISTER_ACCOUNT = "register_account";
    public static final String TYPE_FORGET_ACCOUNT = "forget_account";
    /**
     * Starts in registration mode; readExtras overwrites it from the intent extras.
     */
    private String pageType = TYPE_REGISTER_ACCOUNT;
    private String tempNumber;

    @Override
    public String getPageTitle() {
        return "获取验证码页面";
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_captcha; // 获取对应的Layout文件
    }

    @Override
    public void readExtras(Bundle extras) {
        super.readExtras(extras);
        // When the extra is absent, getString returns TYPE_REGISTER_ACCOUNT, so the page runs in
        // registration mode.
        pageType = extras.getString(EXTRA_CAPTCHA_TYPE,TYPE_REGISTER_ACCOUNT);
    }

    @Override
    public void initViews() {
        super.initViews();
        // 同意协议按钮的状态监听事件
        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads both fields afresh, so ticking the box reflects edits made since the last
                // watcher run.
                accountText = etRegisterAccount.getText().toString().trim();
                String captchaText = etRegisterCaptcha.getText().toString().trim();
                // 如果同意协议被选中且手机号码和验证码输入的都不为空则注册按钮为可用状态
                if (isChecked && MiscUtils.isNotEmpty(accountText) && MiscUtils.isNotEmpty(captchaText)) {
                    btnRegisterNext.setEnabled(true);
                }else {
                    // 否则不可用
                    btnRegisterNext.setEnabled(false);
                }

            }
        });

        // 默认不显示光标，点击后才显示
        etRegisterAccount.setCursorVisible(false);
        // Tapping the field shows the cursor that was hidden just above and re-evaluates the clear
        // icon.
        etRegisterAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etRegisterAccount.setCursorVisible(true);
                updateClearIcon();
            }
        });
        // Gaining focus shows the clear icon only if the field has text; losing focus always hides
        // it, overriding what updateClearIcon has just set.
        etRegisterAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                updateClearIcon();
                if (!hasFocus) {
                    ivClearAccount.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the root layout hides the soft keyboard; flag 0 requests no special hide
        // conditions.
        LinearLayout view = (LinearLayout) findViewById(R.id.ly_captcha);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                InputMethodManager  imm  = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();

        /* 当用户注册和忘记密码分别进入使用的情况*/
        if (TYPE_REGISTER_ACCOUNT.equals(pageType)){
            tvTitleRegister.setText("手机注册"); // 用户名 ==》 手机注册
            ivBack.setVisibility(View.GONE); // 注册页面时候，后退按钮，不可见
        }else {
            tvTitleRegister.setText("找回密码"); // 用户名 ==》 找回密码
            //获取电话号码
            String number = getIntent().getStringExtra("telephoneNumber");
            // This runs before the watchers are attached below, so it fires no watcher.
            // refreshButtons is called explicitly below to sync the buttons.
            etRegisterAccount.setText(number);
            tvHaveRegister.setVisibility(View.GONE);
            rbRead.setVisibility(View.GONE);
        }

        // 初始化时间倒计数器
        tvTime.setPageType(pageType);

        etRegisterAccount.addTextChangedListener(accountWatcher);
        etRegisterCaptcha.addTextChangedListener(captchaWatcher);

        // 刷新下两个按钮
        refreshButtons();

        // 下一步按钮的文字颜色，当按钮可用与不可用的切换
        ColorStateList whiteColorState = getResources().getColorStateList(
                R.color.unit_background_color);
        // A ColorStateList gives the button a text colour for each enabled state, so each
        // setEnabled call below also changes the text colour.
        btnRegisterNext.setTextColor(whiteColorState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume starts with next disabled, even when both fields are filled; only a later
        // watcher, a checkbox change or a validation callback enables it again.
        btnRegisterNext.setEnabled(false);

        // When the countdown ends, the code button is enabled only for a number matching the
        // pattern, e.g. 13812345678 (a 1, then a 3, then nine digits, eleven characters in all).
        // An empty field disables it, and a non-empty number that fails the pattern leaves the
        // button as it is.
        tvTime.setOnTimeOver(new TimeButton.OnTimeOver() {
            @Override
            public void onTimeOver() {
                String s = etRegisterAccount.getText().toString().trim();
                String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8，"\\d{9}"代表后面是可以是0～9的数字，有9位。
                if (!TextUtils.isEmpty(s)) {
                    if (s.matches(telRegex)) {
                        tvTime.setEnabled(true);
                    }
                } else {
                    tvTime.setEnabled(false);
                }

            }
        });
    }

    @Override
    public void initManager() {
        super.initManager();
        loginManager = new LoginManagerImpl(this);
    }

    /**
     * One handler for every forwarded click. cb_box and rb_read have no case in the switch and do
     * nothing here; the checkbox's state is handled by its change listener.
     */
    @OnClick({R.id.iv_back, R.id.cb_box, R.id.agreement, R.id.rb_read,
            R.id.iv_belows, R.id.btn_register_next, R.id.tv_have_register, R.id.tv_time})
    public void onClick(View v) {

        switch (v.getId()) {
            // 返回按钮
            case R.id.iv_back:
                // Back goes to LoginActivity and passes the typed number as telephoneNumber only
                // if it matches the phone pattern, so a partial number such as 1381234 is left
                // out.
                Intent intents = new Intent();
                // 获取输入的账号信息
                phoneRegex = "[1][3578]\\d{9}";
                savedAccount = etRegisterAccount.getText().toString().trim();
                if (savedAccount.matches(phoneRegex)){
                    intents.putExtra("telephoneNumber",savedAccount);
                }
                intents.setClass(CaptchaActivity.this,LoginActivity.class); // 跳转会登录页面
                startActivity(intents);
                finish();
                break;
            case R.id.iv_belows:
                // Clearing the text fires accountWatcher, which hides this icon and disables both
                // buttons because the account is now empty.
                etRegisterAccount.setText("");
                break;
            // 获取验证码
            case R.id.tv_time:

                // An empty field stops here with a toast. Otherwise the trimmed number is stored
                // through MiscUtils.putString before the request is built.
                if (MiscUtils.isEmpty(etRegisterAccount.getText().toString())) {
                    UIUtils.showToast("请输入账号");
                    return;
                }

                MiscUtils.putString("com.telvelia.mall.sp.fixed","__app_user_account",etRegisterAccount.getText().toString().trim());


                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile", etRegisterAccount.getText().toString().trim());
                // 根据获取验证码页面的跳转方式增加标识位
                if(TYPE_FORGET_ACCOUNT.equals(pageType)){
                    jsonObject.put("type","2");
                }else {
                    jsonObject.put("type","1");
                }
                loginManager.getVerifyCode(jsonObject, this);
                break;


            // 立即注册
            case R.id.btn_register_next:
                if (MiscUtils.isEmpty(etRegisterCaptcha.getText().toString())) {
                    UIUtils.showToast("请输入验证码");
                    return;
                }
                // Disabled while validation is pending so repeated taps do not send duplicate
                // requests; both validation callbacks enable it again.
                btnRegisterNext.setEnabled(false);

                JSONObject jsonCaptchaObject = new JSONObject();
                jsonCaptchaObject.put("verifyCode", etRegisterCaptcha.getText().toString().trim());
                // 根据获取验证码页面的跳转方式增加标识位
                if(TYPE_FORGET_ACCOUNT.equals(pageType)){
                    jsonCaptchaObject.put("type","2");
                }else {
                    jsonCaptchaObject.put("type","1");
                }
                loginManager.validateVerifyCode(jsonCaptchaObject,this);
                break;


            // 已有账号 去登录
            case R.id.tv_have_register:
                Intent intent = new Intent();

                // 获取输入的账号信息
                phoneRegex = "[1][3578]\\d{9}";
                savedAccount = etRegisterAccount.getText().toString().trim();
                intent.setClass(CaptchaActivity.this,LoginActivity.class); // 跳转会登录页面
                startActivity(intent);
                finish();
                break;

            // 获取用户使用协议
            case R.id.agreement:
                Intent agree = new Intent();
                agree.setClass(CaptchaActivity.this, AgreementActivity.class);
                startActivity(agree);

                break;

        }
    }

    /**
     * A true result disables next and starts the resend countdown; a false result changes nothing.
     */
    @Override
    public void onSuccess(boolean result) {
        //倒计时
        if (result == true) {
            btnRegisterNext.setEnabled(false);
            tvTime.startCountDown(); // 倒计时开始
        }
    }

    @Override

    public void onFailure(Exception e) {
        // 再次获取验证码，重新发送
        btnRegisterNext.setEnabled(false);
        // A failed request also disables next and starts the countdown, then shows the exception
        // message as a toast.
        tvTime.startCountDown(); // 倒计时开始

        UIUtils.showToast(e.getMessage());
    }

    @Override
    public void onValidateSuccess(boolean result) {
        // Re-enabled first so the button is usable again when the result is false. When the result
        // is true, the trimmed captcha and a mode marker go to PasswordSetActivity and this page
        // finishes.
        btnRegisterNext.setEnabled(true);

        if (result == true) {

            Intent intent = new Intent();

            // 将填写的验证码传给密码设置页面
            intent.putExtra("__intent_extra_password_set_captcha",etRegisterCaptcha.getText().toString().trim());

            // 输入密码
            if(TYPE_REGISTER_ACCOUNT.equals(pageType)) {
                intent.putExtra("__intent_set_captcha","_register_set_account");
            }else {
                intent.putExtra("__intent_set_captcha","_forget_set_account");
            }

            intent.setClass(CaptchaActivity.this, PasswordSetActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public  void onValidateFailure(Exception e) {
        // Re-enables next so the user can try again, then shows the error message.
        btnRegisterNext.setEnabled(true);
        UIUtils.showToast(e.getMessage());
    }

    /**
     * Written by the back and login-link cases of onClick.
     */
    private String savedAccount;// 当前输入的账号信息
    private String phoneRegex;
    /**
     * 对于“注册用户名” 输入事件监听
     */
    private TextWatcher accountWatcher=new TextWatcher() {

        // All three callbacks run the same refresh, so one edit recomputes the state three times.
        // In beforeTextChanged the field still holds the old text; the later two calls see the new
        // text.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            refreshAccountState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            refreshAccountState();
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshAccountState();

        }
    };

    /**
     * Disables the code button first, then enables it only for a matching number. updateClearIcon
     * must run before the length check, because it reloads accountText from the field and both
     * checks read that value.
     */
    private void refreshAccountState() {
        tvTime.setEnabled(false);
        String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8，"\\d{9}"代表后面是可以是0～9的数字，有9位。

        updateClearIcon();

        if (accountText.length() <= 0) {
            tvTime.setEnabled(false);
        } else {
            if (accountText.matches(telRegex)) {
                tvTime.setEnabled(true);
            }
        }
        String captchaText = etRegisterCaptcha.getText().toString().trim();
        // Next needs a non-empty account, a non-empty captcha and a ticked agreement box; the
        // account does not have to match the phone pattern.
        if (MiscUtils.isNotEmpty(accountText) && MiscUtils.isNotEmpty(captchaText) && cbBox.isChecked()) {
            btnRegisterNext.setEnabled(true);
        } else {
            btnRegisterNext.setEnabled(false);
        }

    }

    /**
     * Applies the same triple refresh to the captcha field, through refreshButtons.
     */
    private TextWatcher captchaWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            refreshButtons();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            refreshButtons();
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshButtons();
        }
    };

    /**
     * Uses the same enable rules as refreshAccountState, but reloads accountText itself and leaves
     * the clear icon alone; initData calls it once after any prefill.
     */
    private void refreshButtons() {
        accountText = etRegisterAccount.getText().toString().trim();

        tvTime.setEnabled(false);
        String telRegex = "[1][3578]\\d{9}";// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8，"\\d{9}"代表后面是可以是0～9的数字，有9位。

        if (accountText.length() <= 0) {
            tvTime.setEnabled(false);
        } else {
            if (accountText.matches(telRegex)) {
                tvTime.setEnabled(true);
            }
        }

        String captchaText = etRegisterCaptcha.getText().toString().trim();
        if (MiscUtils.isNotEmpty(accountText) && MiscUtils.isNotEmpty(captchaText) && cbBox.isChecked()) {
            btnRegisterNext.setEnabled(true);
        } else {
            btnRegisterNext.setEnabled(false);
        }

    }


    /**
     * 根据EditText输入情况更新叉叉ICON
     */
    private void updateClearIcon() {
        // Refreshing accountText here is a side effect that refreshAccountState depends on.
        accountText = etRegisterAccount.getText().toString().trim();
        if (MiscUtils.isNotEmpty(accountText)) {
            ivClearAccount.setVisibility(View.VISIBLE);
        }else {
            ivClearAccount.setVisibility(View.GONE);
        }
    }
}
