/*
 * Edits the user's nickname. The action button sends non-empty text to updateUserInfo and shows
 * the progress bar. When the update succeeds, the activity requests the user info again. When that
 * info loads, it saves the info as JSON in local storage, hides the progress bar and finishes with
 * RESULT_OK. Tapping the content area hides the keyboard.
 */
package com.telvelia.mall.activity.mineui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallapi.rspentity.user.UserEntity;
import com.telvelia.mallmanager.impl.UserManagerImpl;
import com.telvelia.mallmanager.uiinterface.user.GetUserInfoUI;
import com.telvelia.mallmanager.uiinterface.user.UpdateUserInfoUI;

public class EditPersonInfoActivity extends AlaBaseActivity implements View.OnClickListener, GetUserInfoUI, UpdateUserInfoUI {

    @Bind(R.id.nt_title)
    NormalTopBar titleBar;
    @Bind(R.id.ed_input_info)
    EditText inputField;
    @Bind(R.id.tv_tips)
    TextView tipsText;
    @Bind(R.id.progress)
    ProgressBar progressBar;
    @Bind(R.id.ll_content)
    LinearLayout contentLayout;

    private UserManagerImpl userManager;

    @Override
    public void readExtras(Bundle savedInstanceState) {
        super.readExtras(savedInstanceState);
        if (savedInstanceState != null) {
            // This writes to inputField, so the views must already be bound when readExtras runs.
            // When "nick" is absent the default is a single space, which is not empty and would
            // pass submitNickname's check.
            inputField.setText(savedInstanceState.getString("nick", " "));
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        titleBar.setBack_ViewClick(this);
        titleBar.setTvActionClick(this);
        contentLayout.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Created here rather than in initData. Any submit before initViews has run would find
        // userManager null.
        userManager = new UserManagerImpl(this);

    }

    @Override
    public void initData() {
        super.initData();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_person_info;
    }

    @Override
    public String getPageTitle() {
        return "编辑昵称页面";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_content:
                MiscUtils.hideSoftInput(inputField);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_action:
                submitNickname(inputField.getText().toString());
                break;
        }
    }

    private void submitNickname(String nickname) {
        // TextUtils.isEmpty only rejects null or "", so a nickname made only of spaces, such as "
        // ", is still sent.
        if (!TextUtils.isEmpty(nickname)) {
            JSONObject object = new JSONObject();
            object.put("nickname", nickname);
            userManager.updateUserInfo(object, this);
            // The bar is hidden again only in onUserInfoLoaded, after both requests have
            // succeeded.
            progressBar.setVisibility(View.VISIBLE);
        } else {
            UIUtils.showToast("请输入昵称！");
        }
    }

    @Override
    public void onApiError(ApiException e) {
        UIUtils.showToast(e.getMessage());
    }

    @Override
    public void onUpdateUserInfoSuccess(Boolean b) {
        // The Boolean argument is never checked; any call to this callback starts the reload of
        // the user info.
        JSONObject jsonObject = new JSONObject();
        userManager.getUserInfo(jsonObject, this);
    }

    @Override
    public void onUserInfoLoaded(UserEntity item) {
        // Replaces the stored user JSON under this preference file and key with the freshly loaded
        // entity.
        MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_info", JSONObject.toJSONString(item));
        progressBar.setVisibility(View.GONE);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(Exception e) {
        UIUtils.showToast(e.getMessage());
    }
}
