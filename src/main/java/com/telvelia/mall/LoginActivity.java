/*
 * Runs the login screen. The login button is enabled only while both the account and password
 * fields hold non-blank text. A history of phone-number accounts is kept through MiscUtils, and
 * the login request goes through LoginManagerImpl. Text watchers and focus listeners refresh the
 * cached trimmed field values, the clear icons and the button state, and onClick dispatches every
 * tapped control by its id. A login tap rewrites the history with the typed account first, then
 * hands a JSON body holding a password digest and device fields to the manager, which reports back
 * through onSuccess or onLoginFailure. Views must be bound before initViews and bindListeners run,
 * and initManager must have run before a login tap.
 */
package com.telvelia.mall;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.Digests;
import com.jalnedor.core.util.InfoUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.adapter.PopupWindowAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mallapi.rspentity.user.LoginResultEntity;
import com.telvelia.mallmanager.impl.LoginManagerImpl;
import com.telvelia.mallmanager.uiinterface.login.LoginUI;

import java.util.ArrayList;

public class LoginActivity extends AlaBaseActivity implements LoginUI {

    /**
     * Joins stored accounts into one string with the newest first, so "A__split__B" holds two
     * accounts, A and B.
     */
    private static final String SPLIT_SEPARATOR = "__split__";

    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_forget)
    TextView tvForget;
    @Bind(R.id.iv_below)
    ImageView mIvBelow;
    @Bind(R.id.iv_delete_login)
    ImageView ivDeleteLogin;
    @Bind(R.id.iv_password_delete)
    ImageView ivPasswordDelete;
    @Bind(R.id.iv_show)
    ImageView ivShow;
    @Bind(R.id.divider)
    ImageView divider;
    @Bind(R.id.layout_loading)
    RelativeLayout layoutLoading;

    /**
     * Scratch values for saveAccountHistory. otherAccounts keeps the tail built during the last
     * multi-entry rebuild.
     */
    private String newAccountHistory;
    private String otherAccounts;
    private String account;
    private String phoneRegex;

    /**
     * Tracks which way the history arrow points. Only rotateArrowUp and rotateArrowDown write it.
     */
    private boolean isArrowDown = true;
    private PopupWindow popupWindow;
    /**
     * Backs the drop-down adapter. loadHistoryList clears and refills this same object, so the
     * adapter keeps seeing it.
     */
    private ArrayList<String> list = new ArrayList<>();
    private String mAccountHistory;
    private PopupWindowAdapter popupWindowAdapter;
    /**
     * Trimmed field texts. The clear-icon updaters cache them, and the button-state checks read
     * them to decide whether login is enabled.
     */
    private String mStrContent;
    private String mStrPassword;
    private LoginManagerImpl loginManager;

    @Override
    public String getPageTitle() {
        return "登录页面";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The button starts disabled. Even after loadAccountHistory fills the account, the
        // password is still empty, so the watchers keep the button disabled until the user types a
        // password.
        btnLogin.setEnabled(false);
        loadAccountHistory();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        etAccount.addTextChangedListener(accountWatcher);
        etPassword.addTextChangedListener(passwordWatcher);

        // A tap on the background layout closes the soft keyboard.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ly_login);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // The account cursor stays hidden until the field is tapped or its text changes, since
        // updateAccountButtonState turns it back on.
        etAccount.setCursorVisible(false);

        etAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAccount.setCursorVisible(true);
            }
        });

        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cache and clear icon are refreshed on every focus change. On focus loss the
                // icon is hidden even if the field has text, so a clear icon shows only for the
                // focused field.
                updateAccountClearIcon();

                if (!hasFocus) {
                    ivDeleteLogin.setVisibility(View.GONE);
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updatePasswordClearIcon();

                if (!hasFocus) {
                    ivPasswordDelete.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initManager() {
        super.initManager();
        // The manager receives this activity as its LoginUI, and its results come back to
        // onSuccess or onLoginFailure.
        loginManager = new LoginManagerImpl(this);
    }

    /**
     * 加载历史输入记录
     */
    private void loadAccountHistory() {
        // Empty when nothing has been saved. Otherwise the first entry is prefilled, so
        // "A__split__B" puts A in the field.
        mAccountHistory = MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_account_history", "");
        if (MiscUtils.isEmpty(mAccountHistory)) {
            mIvBelow.setVisibility(View.GONE);
        } else {
            mIvBelow.setVisibility(View.VISIBLE);
            // split on a string without the separator returns the whole string, so both branches
            // fill the same first entry.
            if (!mAccountHistory.contains(SPLIT_SEPARATOR)) {
                etAccount.setText(mAccountHistory);
            } else {
                String[] strings = mAccountHistory.split(SPLIT_SEPARATOR);
                etAccount.setText(strings[0]);
            }
        }
    }

    @OnClick({R.id.iv_delete_login, R.id.iv_below, R.id.iv_password_delete, R.id.iv_show, R.id.btn_login,
            R.id.tv_register, R.id.tv_forget})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_delete_login:
                // Clearing the text fires the account watcher, which hides this icon and disables
                // the login button.
                etAccount.setText(null);
                break;
            case R.id.iv_below:
                // Each tap flips the arrow's direction.
                if (isArrowDown) {
                    rotateArrowUp();
                } else {
                    rotateArrowDown();
                }

                ivDeleteLogin.setVisibility(View.GONE);

                // A new PopupWindow replaces the field on every tap. With an empty history it is
                // shown and dismissed at once, and its dismiss listener turns the arrow back down.
                popupWindow(view);

                if (MiscUtils.isEmpty(mAccountHistory)) {
                    popupWindow.dismiss();
                }

                break;
            case R.id.iv_password_delete:
                etPassword.setText(null);
                break;
            case R.id.iv_show:
                // true means the password shows as plain text. The first tap therefore switches
                // from masked to visible.
                if (isShowPwd) {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShow.setImageResource(R.mipmap.ic_shows);
                    isShowPwd = false;
                } else {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShow.setImageResource(R.mipmap.ic_show);
                    isShowPwd = true;
                }
                break;
            case R.id.btn_login:
                // The account is checked first, so when both fields are empty only the account
                // toast appears.
                if (MiscUtils.isEmpty(etAccount.getText().toString())) {
                    UIUtils.showToast(getString(R.string.login_toast_account));
                } else if (MiscUtils.isEmpty(etPassword.getText().toString())) {
                    UIUtils.showToast(getString(R.string.login_toast_password));
                } else {
                    // 账号不为空，密码不为空，启动登录
                    saveAccountHistory();
                    // The last typed account is also stored on its own, trimmed.
                    MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_account", etAccount.getText().toString().trim());
                    loadHistoryList();

                    JSONObject object = new JSONObject();
                    // The password is sent as Digests.digest of the untrimmed text, the same value
                    // onSuccess stores.
                    object.put("password", Digests.digest(etPassword.getText().toString()));
                    object.put("osType", InfoUtils.getOsType());
                    object.put("phoneType", InfoUtils.getPhoneType());
                    object.put("uuid", InfoUtils.getUuid());
                    // The button lock and loading overlay set below stay in place until onSuccess
                    // or onLoginFailure undoes them.
                    loginManager.login(object, this);

                    // 锁定登录按钮
                    btnLogin.setEnabled(false);
                    // 显示加载
                    layoutLoading.setVisibility(View.VISIBLE);
                    // 关闭键盘
                    MiscUtils.hideSoftInput(etPassword);
                }
                break;
            case R.id.tv_register:
                Intent registerIntent = new Intent();
                // This extra tells CaptchaActivity which flow to run. The register flow passes no
                // phone number.
                registerIntent.putExtra("__intent_extra_captcha", "register_account");
                phoneRegex = "[1][3578]\\d{9}";
                account = etAccount.getText().toString().trim();
                registerIntent.setClass(this, CaptchaActivity.class);
                startActivity(registerIntent);
                break;
            case R.id.tv_forget:
                Intent forgetIntent = new Intent();
                forgetIntent.putExtra("__intent_extra_captcha", "forget_account");
                phoneRegex = "[1][3578]\\d{9}";
                account = etAccount.getText().toString().trim();
                // matches() needs the whole string to fit: an 11-digit number starting 1 then 3,
                // 5, 7 or 8. "13500000000" passes and adds the extra; "12500000000" fails, so no
                // number is sent.
                if (account.matches(phoneRegex)) { // 电话匹配通过
                    forgetIntent.putExtra("telephoneNumber", etAccount.getText().toString().trim());
                }
                forgetIntent.setClass(this, CaptchaActivity.class);
                startActivity(forgetIntent);
                break;
        }
    }

    private void rotateArrowUp() {
        isArrowDown = false;
        // setFillAfter keeps the arrow at its final rotation instead of snapping back when the
        // animation ends.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_login_rotate_up);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        mIvBelow.startAnimation(animation);
    }

    private void rotateArrowDown() {
        isArrowDown = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_login_rotate_down);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        mIvBelow.startAnimation(animation);
    }

    /**
     * Rewrites the stored history with the typed account first. An empty or single-entry history
     * only takes the account if it matches the phone pattern, so with history "A" a phone account
     * B gives "B__split__A". Retyping A leaves "A" unchanged.
     */
    public void saveAccountHistory() {
        phoneRegex = "[1][3578]\\d{9}";
        account = etAccount.getText().toString().trim();
        mAccountHistory = MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_account_history", "");
        newAccountHistory = mAccountHistory;
        if (MiscUtils.isEmpty(mAccountHistory)) {
            if (account.matches(phoneRegex)) {
                newAccountHistory = account;
            }
        } else {
            if (!mAccountHistory.contains(SPLIT_SEPARATOR)) {
                if (TextUtils.equals(account, mAccountHistory)) {
                    newAccountHistory = mAccountHistory;
                } else {
                    if (account.matches(phoneRegex)) {
                        newAccountHistory = account + SPLIT_SEPARATOR + mAccountHistory;
                    }
                }
            } else {
                // This multi-entry branch prepends the account without the phone check. With
                // "A__split__B__split__C" and account B, the loop builds "__split__A__split__C",
                // giving "B__split__A__split__C".
                String[] strings = mAccountHistory.split(SPLIT_SEPARATOR);
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < strings.length; i++) {
                    if (!TextUtils.equals(account, strings[i])) {
                        otherAccounts = stringBuffer.append(SPLIT_SEPARATOR + strings[i]).toString();
                    }
                }
                newAccountHistory = account + otherAccounts;
            }
        }

        // The history is written back every time, even when unchanged.
        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_account_history", newAccountHistory);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void popupWindow(View view) {

        // The drop-down is 294dp wide and sits 31dp right of the divider's left edge, directly
        // below it.
        View contentView = getLayoutInflater().inflate(R.layout.layout_popupwindow, null);
        int width = MiscUtils.dipToPx(294);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        popupWindow = new PopupWindow(contentView, width, height);
        // Focusable plus a non-null background lets a touch outside the window dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        int offsetX = MiscUtils.dipToPx(31);
        // This showAsDropDown overload with a gravity argument needs API 19, hence the KitKat
        // target annotation.
        popupWindow.showAsDropDown(divider, offsetX, 0, Gravity.BOTTOM);

        ListView historyListView = (ListView) contentView.findViewById(R.id.list_pp_window);
        // list is refilled before the adapter is built over it.
        loadHistoryList();

        popupWindowAdapter = new PopupWindowAdapter(this, list);
        // Gives the adapter a hook to close this window.
        popupWindowAdapter.setPopupWindow(new PopupWindowAdapter.PopupWindow() {
            @Override
            public void dismiss() {
                popupWindow.dismiss();
            }
        });
        historyListView.setAdapter(popupWindowAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an entry fills the account field, closes the window and points the arrow
                // down.
                etAccount.setText(list.get(position));
                popupWindow.dismiss();

                rotateArrowDown();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Points the arrow according to whether the window still reports itself as showing
                // when the dismiss callback runs.
                if (popupWindow.isShowing()) {
                    rotateArrowUp();
                } else {
                    rotateArrowDown();
                }
            }
        });
    }

    @Override
    public void onSuccess(LoginResultEntity response) {

        // 解锁登录按钮
        btnLogin.setEnabled(true);
        // 隐藏加载
        layoutLoading.setVisibility(View.GONE);

        // 登录成功，保存密码
        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_pd", Digests.digest(etPassword.getText().toString()));
        /*
         * 登录成功，保存令牌、是否首次登录与用户信息
         */
        if (response != null) {
            MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_token", response.getToken());
            MiscUtils.putInt("com.telvelia.mall.sp.fixed", "__app_user_first_login", response.getFirstLogin());
            MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_info", JSONObject.toJSONString(response.getUser()));
        }
        // 跳转主页
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);

        // Finishing removes the login screen, so Back from the main screen does not return here.
        finish();
    }

    @Override
    public void onLoginFailure(Exception e) {
        // 解锁登录按钮
        btnLogin.setEnabled(true);
        // 隐藏加载
        layoutLoading.setVisibility(View.GONE);

        // The exception's message is shown as a toast.
        UIUtils.showToast(e.getMessage());
    }

    private TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // All three callbacks run the same update, so each edit refreshes the state three
            // times. beforeTextChanged still sees the old text; the later calls settle on the new
            // text.
            updateAccountButtonState();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateAccountButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateAccountButtonState();
        }

    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            updatePasswordButtonState();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updatePasswordButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
            updatePasswordButtonState();
        }

    };

    /**
     * updateAccountClearIcon must run before the enable check, because it refreshes both cached
     * strings that the check reads.
     */
    private void updateAccountButtonState() {
        etAccount.setCursorVisible(true);

        updateAccountClearIcon();

        ColorStateList color = getResources().getColorStateList(R.color.unit_background_color);
        btnLogin.setTextColor(color);

        if (MiscUtils.isNotEmpty(mStrContent) && MiscUtils.isNotEmpty(mStrPassword)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    private void updatePasswordButtonState() {
        // This shows the account field's cursor even when the edit happened in the password field.
        etAccount.setCursorVisible(true);

        ColorStateList color = getResources().getColorStateList(R.color.unit_background_color);
        btnLogin.setTextColor(color);

        // This refreshes both cached strings ahead of the enable check below.
        updatePasswordClearIcon();

        if (MiscUtils.isNotEmpty(mStrContent) && MiscUtils.isNotEmpty(mStrPassword)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    /**
     * Both updaters refresh both cached strings, so whichever one runs leaves the cache current.
     */
    private void updateAccountClearIcon() {
        mStrContent = etAccount.getText().toString().trim();
        mStrPassword = etPassword.getText().toString().trim();

        if (MiscUtils.isNotEmpty(mStrContent)) {
            ivDeleteLogin.setVisibility(View.VISIBLE);
        } else {
            ivDeleteLogin.setVisibility(View.GONE);
        }
    }

    private void updatePasswordClearIcon() {
        mStrContent = etAccount.getText().toString().trim();
        mStrPassword = etPassword.getText().toString().trim();

        if (MiscUtils.isNotEmpty(mStrPassword)) {
            ivPasswordDelete.setVisibility(View.VISIBLE);
        } else {
            ivPasswordDelete.setVisibility(View.GONE);
        }
    }

    /**
     * false, so the password starts masked.
     */
    private boolean isShowPwd = false;

    /**
     * Clears and refills list from the stored history. "A__split__B" gives [A, B], and an empty
     * history leaves list empty.
     */
    private void loadHistoryList() {
        list.clear();
        mAccountHistory = MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_account_history", "");
        if (!MiscUtils.isEmpty(mAccountHistory)) {
            if (!mAccountHistory.contains(SPLIT_SEPARATOR)) {
                list.add(mAccountHistory);
            } else {
                String[] strings = mAccountHistory.split(SPLIT_SEPARATOR);
                for (int i = 0; i < strings.length; i++) {
                    list.add(strings[i]);
                }
            }
        }
    }
}
