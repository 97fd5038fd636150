/*
 * ButterKnife binder for AttachAgreementActivity: bind looks up four required views, casts each to
 * its field type and stores it on the target; only the back icon also gets a debouncing listener
 * that calls target.onClick. unbind nulls the same four fields. A missing view or wrong type
 * throws with the description string as its message.
 */
package com.telvelia.mall;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AttachAgreementActivity$$ViewBinder<T extends AttachAgreementActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The title, web view and layout are display-only, so they get no listener.
        target.otherAgreementTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_other_agreement_title, "field 'tvOtherAgreementTitle'"), R.id.tv_other_agreement_title, "field 'tvOtherAgreementTitle'");
        target.otherAgreementWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wv_other_agreement, "field 'wvOtherAgreement'"), R.id.wv_other_agreement, "field 'wvOtherAgreement'");
        target.otherLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ly_other, "field 'lyOther'"), R.id.ly_other, "field 'lyOther'");
        View view = (View) finder.findRequiredView(source, R.id.iv_other_agree_back, "field 'ivOtherAgreeBack' and method 'onClick'");
        target.backButton = (ImageView) finder.castView(view, R.id.iv_other_agree_back, "field 'ivOtherAgreeBack'");
        // A second tap in quick succession is ignored, so one tap starts one AgreementActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.otherAgreementTitle = null;
        target.otherAgreementWebView = null;
        target.otherLayout = null;
        target.backButton = null;
    }
}
