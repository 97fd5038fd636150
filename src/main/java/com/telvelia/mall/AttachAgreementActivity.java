/*
 * Shows one of two bundled agreement pages chosen by a type extra. readExtras stores the type from
 * the launching intent, with the serve agreement as the default; initData then sets the title and
 * loads the matching asset page; initViews sets a white background and enables JavaScript in the
 * web view. The type constants are the values AgreementActivity puts into the extra. The back icon
 * starts AgreementActivity.
 */
package com.telvelia.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvelia.mall.base.AlaBaseActivity;

public class AttachAgreementActivity extends AlaBaseActivity {
    /**
     * Values for EXTRA_AGREEMENT_TYPE; AgreementActivity puts one of these three.
     */
    public static final String AGREEMENT_RECHARGE = "__intent_agreement_recharge";
    public static final String AGREEMENT_SERVE = "__intent_agreement_serve";
    public static final String AGREEMENT_SERVE_HOME = "__intent_agreement_serve_home";
    public static final String EXTRA_AGREEMENT_TYPE = "__intent_other_agreement";

    @Bind({R.id.tv_other_agreement_title})
    TextView otherAgreementTitle;
    @Bind({R.id.ly_other})
    LinearLayout otherLayout;
    @Bind({R.id.iv_other_agree_back})
    ImageView backButton;
    private String agreementType;

    @Bind({R.id.wv_other_agreement})
    WebView otherAgreementWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_activity_agreement;
    }

    @Override
    public void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        // With no extra, the type defaults to AGREEMENT_SERVE, so the serve agreement is shown.
        this.agreementType = bundle.getString(EXTRA_AGREEMENT_TYPE, AGREEMENT_SERVE);
        // Reads the same key as above, so when the extra is present all three fields hold the same
        // value; only the default differs.
        this.rechargeType = bundle.getString(EXTRA_AGREEMENT_TYPE,AGREEMENT_RECHARGE);
        this.serveHomeType = bundle.getString(EXTRA_AGREEMENT_TYPE,AGREEMENT_SERVE_HOME);

    }
    private String rechargeType;
    private String serveHomeType;


    @Override
    public void initData() {
        super.initData();
        // every type other than the serve agreement shows the home-service agreement
        if(AGREEMENT_SERVE.equals(agreementType)) {
            otherAgreementTitle.setText("服务协议");
            otherAgreementWebView.loadUrl("file:///android_asset/agreement_serve.html");
        }else{
            otherAgreementWebView.loadUrl("file:///android_asset/agreement_serve_home.html");
            otherAgreementTitle.setText("第三方家庭服务协议");
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void initViews() {
        super.initViews();
        otherLayout.setBackgroundColor(Color.WHITE);
        otherAgreementWebView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Only the back icon is wired to this method.
     */
    @OnClick({2131624225})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_other_agree_back:
                // Starts AgreementActivity; the return ends the switch.
                Intent other = new Intent();
                other.setClass(this,AgreementActivity.class);
                startActivity(other);
                return;
            default:
        }
    }
}
