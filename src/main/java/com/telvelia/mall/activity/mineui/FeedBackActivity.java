/*
 * Collects feedback text and sends it to SystemManagerImpl.feedBack under the "description" key.
 * On success it shows a thank-you toast and closes the screen. Tapping the content area or the
 * commit button hides the keyboard first, and the back button hides it before finishing.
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
import com.telvelia.mallmanager.impl.SystemManagerImpl;
import com.telvelia.mallmanager.uiinterface.system.FeedBackUI;

public class FeedBackActivity extends AlaBaseActivity implements View.OnClickListener, FeedBackUI {

    @Bind(R.id.title)
    NormalTopBar titleBar;
    @Bind(R.id.ed_feedback_content)
    EditText feedbackInput;
    @Bind(R.id.tv_commit)
    TextView commitButton;
    @Bind(R.id.ll_content)
    LinearLayout contentLayout;
    private SystemManagerImpl systemManager;
    /**
     * One object is reused for every submission; put replaces "description" each time, so a retry
     * sends only the latest text.
     */
    private JSONObject params = new JSONObject();

    @Override
    public void bindListeners() {
        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        titleBar.setBack_ViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiscUtils.hideSoftInput(feedbackInput);
                finish();
            }
        });
        commitButton.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Created with this activity as the callback target, so results arrive in onFailure and
        // onSuccess below.
        systemManager = new SystemManagerImpl(this);
    }

    @Override
    public String getPageTitle() {
        return "意见反馈界面";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_content:
                MiscUtils.hideSoftInput(feedbackInput);
                break;
            case R.id.tv_commit:
                MiscUtils.hideSoftInput(feedbackInput);
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        // When MiscUtils.isEmpty reports the text as empty, nothing is sent and only a toast asks
        // the user to type first.
        if (MiscUtils.isEmpty(feedbackInput.getText().toString())) {
            UIUtils.showToast("请先输入意见再提交");
        } else {
            params.put("description", feedbackInput.getText().toString());
            systemManager.feedBack(params, this);
        }
    }

    /**
     * On failure the screen stays open with the text intact, so the user can submit again.
     */
    @Override
    public void onFailure(ApiException e) {
        UIUtils.showToast(e.getMessage());
    }

    @Override
    public void onSuccess(Boolean itme) {
        UIUtils.showToast("意见反馈提交成功，非常感谢！");
        finish();
    }
}
