/*
 * Collects an Alipay account and a mobile number and sends them through UserManagerImpl.bindPay.
 * The screen closes with RESULT_OK once the bind callback reports success. Clicks on the button,
 * the content area and the back icon all go to one onClick, which hides the keyboard for both
 * inputs in each of these cases.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallmanager.impl.UserManagerImpl;
import com.telvelia.mallmanager.uiinterface.user.BindAlipayUI;

/**
 * 绑定支付宝界面
 */
public class BindAlipayActivity extends AlaBaseActivity implements View.OnClickListener, BindAlipayUI {

    @Bind(R.id.ed_alipay_account)
    EditText alipayAccountEdit;
    @Bind(R.id.tv_bind_pay_account)
    TextView bindButton;
    @Bind(R.id.title)
    NormalTopBar topBar;
    @Bind(R.id.ed_mobile)
    EditText mobileEdit;
    @Bind(R.id.ll_content)
    LinearLayout contentLayout;
    private UserManagerImpl userManager;
    /**
     * This object is reused across submits. put overwrites both keys, so each request carries only
     * the latest input.
     */
    JSONObject params = new JSONObject();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    public String getPageTitle() {
        return "绑定支付宝界面";
    }

    @Override
    public void initViews() {
        super.initViews();
        // submitBind depends on this manager, and it is set here in initViews.
        userManager = new UserManagerImpl(this);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        topBar.setBack_ViewClick(this);
        bindButton.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty content area only closes the keyboard.
            case R.id.ll_content:
                MiscUtils.hideSoftInput(alipayAccountEdit);
                MiscUtils.hideSoftInput(mobileEdit);
                break;
            case R.id.tv_bind_pay_account:
                MiscUtils.hideSoftInput(alipayAccountEdit);
                MiscUtils.hideSoftInput(mobileEdit);
                submitBind();
                break;
            case R.id.iv_back:
                finish();
                MiscUtils.hideSoftInput(mobileEdit);
                MiscUtils.hideSoftInput(alipayAccountEdit);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定支付宝请求
     */
    private void submitBind() {
        // An empty account shows a toast and sends nothing. Otherwise both fields go out exactly
        // as typed.
        if (MiscUtils.isEmpty(alipayAccountEdit.getText().toString())) {
            UIUtils.showToast("请输入支付宝账户！");
        } else {
            params.put("mobile", mobileEdit.getText().toString());
            params.put("account", alipayAccountEdit.getText().toString());
            // The result comes back to onBindError or onBindSuccess on this activity.
            userManager.bindPay(params, this);
        }
    }

    @Override
    public void onBindError(ApiException exception) {
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onBindSuccess(Boolean result) {
        // RESULT_OK tells the starting activity that the bind succeeded; no data is attached.
        setResult(RESULT_OK);
        finish();
    }
}
