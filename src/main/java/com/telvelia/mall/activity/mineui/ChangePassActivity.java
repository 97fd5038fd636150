/*
 * Lets the user change the password. Three inputs are checked: none may be empty, and the new and
 * confirmed passwords must match. The old and new values are then sent via
 * LoginManagerImpl.changePassword. A true result shows a success toast and closes the screen, and
 * a failure shows the exception message. One onClick handles the button, the content area and the
 * back icon.
 */
package com.telvelia.mall.activity.mineui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.Digests;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallmanager.impl.LoginManagerImpl;
import com.telvelia.mallmanager.uiinterface.login.ChangePasswordUI;

/**
 * 修改密码界面
 */
public class ChangePassActivity extends AlaBaseActivity implements View.OnClickListener, ChangePasswordUI {

    @Bind(R.id.title)
    NormalTopBar topBar;
    @Bind(R.id.ed_old_pass)
    EditText oldPassEdit;
    @Bind(R.id.ed_new_pass)
    EditText newPassEdit;
    @Bind(R.id.ed_ensure_pass)
    EditText confirmPassEdit;
    @Bind(R.id.tv_change)
    TextView changeButton;
    @Bind(R.id.ll_content)
    LinearLayout contentLayout;
    /**
     * Set in initViews and used only by submitPasswordChange.
     */
    private LoginManagerImpl loginManager;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    @Override
    public String getPageTitle() {
        return "修改密码页面";
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        changeButton.setOnClickListener(this);
        topBar.setBack_ViewClick(this);
        contentLayout.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        loginManager = new LoginManagerImpl(this);
    }

    /**
     * tv_change gets its click from the binder. setOnClickListener in bindListeners then replaces
     * that listener, so only one handler runs per tap.
     */
    @OnClick(R.id.tv_change)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each case hides the keyboard by passing only the confirm field to
            // MiscUtils.hideSoftInput.
            case R.id.ll_content:
                MiscUtils.hideSoftInput(confirmPassEdit);
                break;
            case R.id.iv_back:
                MiscUtils.hideSoftInput(confirmPassEdit);
                finish();
                break;
            case R.id.tv_change:
                MiscUtils.hideSoftInput(confirmPassEdit);
                submitPasswordChange();
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码请求
     */
    private void submitPasswordChange() {
        // The checks run in the order old, confirm, new. The first empty field gives the same
        // toast for all three, so the message does not say which field is missing.
        if (MiscUtils.isEmpty(oldPassEdit.getText().toString())) {
            UIUtils.showToast("必填内容为空");
        } else if (MiscUtils.isEmpty(confirmPassEdit.getText().toString())) {
            UIUtils.showToast("必填内容为空");
        } else if (MiscUtils.isEmpty(newPassEdit.getText().toString())) {
            UIUtils.showToast("必填内容为空");
        } else {
            // The match uses exact String.equals, so "abc " and "abc" count as different and
            // spaces matter.
            if (!newPassEdit.getText().toString().equals(confirmPassEdit.getText().toString())) {
                UIUtils.showToast("两次密码输入不一致");
            } else {
                // The confirmation value is not sent; only the old and new passwords go out.
                JSONObject params = new JSONObject();
                // Passwords are hashed on the client with Digests.digest, so the server only ever
                // receives hashes.
                params.put("oldPass", Digests.digest(oldPassEdit.getText().toString()));
                params.put("newPass", Digests.digest(newPassEdit.getText().toString()));
                // The callback arrives at onFailure or onSuccess on this activity.
                loginManager.changePassword(params, this);
            }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onSuccess(Boolean result) {
        // A false result shows nothing and keeps the screen open; only true finishes it.
        if (result) {
            UIUtils.showToast("密码修改成功！");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Right after super.onCreate, this fills the @Bind fields and the tv_change click through
        // ChangePassActivity$$ViewBinder.
        ButterKnife.bind(this);
    }
}
