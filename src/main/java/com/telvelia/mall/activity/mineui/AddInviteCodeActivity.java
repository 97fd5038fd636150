/*
 * Screen for redeeming an invite code for a coupon, which can also send the user to the
 * invite-friends page or the QR scanner. A code can arrive prefilled from the intent or be typed
 * in. The keyboard closes once the text is five characters long. Submitting sends the non-empty
 * code to the user manager as JSON, with this activity as the callback. Failure writes the error
 * message into the info text. Success makes the info text visible and opens the coupon list.
 * userManager is created in initData, so a submit that runs before initData has nothing to call.
 */
package com.telvelia.mall.activity.mineui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.QRCodeScanActivity;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallmanager.impl.UserManagerImpl;
import com.telvelia.mallmanager.uiinterface.user.CommitCodeUI;

/**
 * 添加邀请码界面
 * 1. 手动输入邀请码
 * 2. 扫一扫获得优惠券
 * 3. 邀请好友获取优惠券
 * */

public class AddInviteCodeActivity extends AlaBaseActivity implements View.OnClickListener, CommitCodeUI {


    //头部
    @Bind(R.id.title)
    NormalTopBar topBar;

    //输入邀请码
    @Bind(R.id.ed_input_code)
    EditText codeInput;

    //错误信息
    @Bind(R.id.tv_info)
    TextView infoText;

    //输入领取邀请码
    @Bind(R.id.tv_get_coupon)
    TextView getCouponText;

    //分享获取优惠券
    @Bind(R.id.tv_invite_getcoupon)
    TextView inviteCouponText;

    //扫描优惠券
    @Bind(R.id.tv_scan_getcoupon)
    TextView scanCouponText;

    //整体布局控件
    @Bind(R.id.ll_content)
    LinearLayout contentLayout;

    //用户数据业务逻辑服务
    private UserManagerImpl userManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_invite_code;
    }

    @Override
    public String getPageTitle() {
        // Returns a fixed page name instead of the base class value.
        return "添加优惠券页面";
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // Back taps on the title bar are sent to this activity's onClick.
        topBar.setBack_ViewClick(this);

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Closes the keyboard only when the length is exactly 5. Pasting past 5 in one
                // step, or typing a sixth character, does not trigger it.
                if (s.length() == 5) {
                    MiscUtils.hideSoftInput(codeInput);
                }
            }
        });
    }

    @Override
    public void readExtras(Bundle intentExtras) {
        super.readExtras(intentExtras);

        //获取传递过来的邀请码
        codeInput.setText(intentExtras.getString("invite_code"));
    }

    @Override
    public void initData() {
        super.initData();
        // The manager that submitInviteCode uses to send the code. It is bound to this activity.
        userManager = new UserManagerImpl(this);

    }

    @Override
    @OnClick({R.id.ll_content, R.id.tv_get_coupon, R.id.tv_invite_getcoupon, R.id.tv_scan_getcoupon})
    public void onClick(View v) {
        // The background tap hides the keyboard. The three text buttons submit, invite, or scan.
        // The back id closes the screen.
        switch (v.getId()) {
            case R.id.ll_content:
                MiscUtils.hideSoftInput(codeInput);
                break;
            case R.id.tv_get_coupon:
                submitInviteCode();
                break;
            case R.id.tv_invite_getcoupon:
                Intent intent = new Intent(this, InviteFriendActivity.class);
                startActivity(intent);
                // The invite page replaces this screen, so returning from it skips the code entry.
                finish();
                break;
            case R.id.tv_scan_getcoupon:
                Intent scan = new Intent(this, QRCodeScanActivity.class);
                // The scanner opens on top, and this screen stays on the back stack.
                this.startActivity(scan);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * 提交邀请码
     * */
    private void submitInviteCode() {
        // Empty input only shows a toast. The request is sent only for non-empty text, under the
        // key "code".
        if (MiscUtils.isEmpty(codeInput.getText().toString())) {
            UIUtils.showToast("请输入邀请码");
        } else {

            //封装String参数
            JSONObject parases = new JSONObject();
            parases.put("code", codeInput.getText().toString());

            userManager.commitCode(parases, AddInviteCodeActivity.this);
        }
    }

    /***********************业务回调***********************/
    @Override
    public void onCommitCodeFailed(ApiException error) {
        // Only the text changes here. Whether the message is visible depends on infoText's current
        // visibility.
        infoText.setText(error.getMessage());
    }

    @Override
    public void onCommitCodeSuccess(Boolean aBoolean) {
        // Shows the info text, then opens the coupon list. This activity stays open behind it.
        infoText.setVisibility(View.VISIBLE);
        //跳转到优惠券列表页
        Intent intent = new Intent(this, CouponActivity.class);
        startActivity(intent);
    }
}
