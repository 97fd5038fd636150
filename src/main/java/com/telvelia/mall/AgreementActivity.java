/*
 * Shows the user agreement from an HTML file bundled in the APK and offers three entries, each
 * opening AttachAgreementActivity with a type extra that selects which further agreement it shows.
 * The annotated fields are filled by the generated binder, and initViews dereferences them, so it
 * has to run after binding. Every bound view routes taps into onClick, which decides by view id;
 * the back icon starts CaptchaActivity.
 */
package com.telvelia.mall;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvelia.mall.base.AlaBaseActivity;

public class AgreementActivity extends AlaBaseActivity {

    /**
     * Fields are package-private so the generated binder in the same package can assign them
     * directly.
     */
    @Bind({R.id.tv_agreement})
    TextView agreementTitle;
    @Bind({R.id.ly_agreement})
    LinearLayout agreementLayout;
    @Bind({R.id.iv_agree_back})
    ImageView backButton;

    @Bind({R.id.wv_agreement})
    WebView agreementWebView;

    @Bind({R.id.tv_agreement_recharge})
    LinearLayout rechargeAgreement;
    @Bind({R.id.tv_agreement_serve})
    LinearLayout serveAgreement;
    @Bind({R.id.tv_agreement_serve_home})
    LinearLayout serveHomeAgreement;

    @Override
    public String getPageTitle() {
        return "用户协议页面";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        agreementWebView.loadUrl("file:///android_asset/agreement.html");
        agreementTitle.setText("用户协议");
        agreementWebView.getSettings().setJavaScriptEnabled(true);
        agreementLayout.setBackgroundColor(Color.WHITE);
        // Distinct background colours for the three entries opened from onClick.
        rechargeAgreement.setBackgroundColor(Color.YELLOW);
        serveAgreement.setBackgroundColor(Color.GREEN);
        serveHomeAgreement.setBackgroundColor(Color.CYAN);
    }


    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    /**
     * Ids that have no case in the switch below are ignored.
     */
    @OnClick({2131624057, 2131624058, 2131624060, 2131624061, 2131624054, 2131624059, 2131624056})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon starts CaptchaActivity.
            case R.id.iv_agree_back:
                Intent back = new Intent();
                back.setClass(this,CaptchaActivity.class);
                startActivity(back);
                break;
            // The three entries use the same extra key with different type constants;
            // AttachAgreementActivity reads that key in readExtras.
            case R.id.tv_agreement_recharge:
                Intent intents = new Intent();
                intents.putExtra(AttachAgreementActivity.EXTRA_AGREEMENT_TYPE,AttachAgreementActivity.AGREEMENT_RECHARGE);
                intents.setClass(this, AttachAgreementActivity.class);
                startActivity(intents);
                break;
            case R.id.tv_agreement_serve_home:
                Intent intent = new Intent();
                intent.putExtra(AttachAgreementActivity.EXTRA_AGREEMENT_TYPE,AttachAgreementActivity.AGREEMENT_SERVE_HOME);
                intent.setClass(this, AttachAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_agreement_serve:
                Intent registerIntent = new Intent();
                registerIntent.putExtra(AttachAgreementActivity.EXTRA_AGREEMENT_TYPE,AttachAgreementActivity.AGREEMENT_SERVE);
                registerIntent.setClass(this, AttachAgreementActivity.class);
                startActivity(registerIntent);
                break;
        }
    }

}
