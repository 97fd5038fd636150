/*
 * ButterKnife binder for AgreementActivity: bind looks up seven views by id in source, casts each
 * to the type of its field, stores it on the target, and gives every one a debouncing click
 * listener that calls target.onClick. Since onClick switches on the view id, the listener set here
 * only matters for ids that have a case there. The description strings are used in the messages
 * ButterKnife throws when a view is missing or has the wrong type. unbind nulls the same seven
 * fields, so the fields are only usable between bind and unbind.
 */
package com.telvelia.mall;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is not in the layout; castView then checks the view
        // against the field type before the cast.
        View view = (View) finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
        target.agreementTitle = (TextView) finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap starts only one activity from onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // onClick has no case for this id, so tapping the web view changes nothing.
        view = (View) finder.findRequiredView(source, R.id.wv_agreement, "field 'wvAgreement' and method 'onClick'");
        target.agreementWebView = (WebView) finder.castView(view, R.id.wv_agreement, "field 'wvAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_agreement_recharge, "field 'tvAgreementRecharge' and method 'onClick'");
        target.rechargeAgreement = (LinearLayout) finder.castView(view, R.id.tv_agreement_recharge, "field 'tvAgreementRecharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_agreement_serve, "field 'tvAgreementServe' and method 'onClick'");
        target.serveAgreement = (LinearLayout) finder.castView(view, R.id.tv_agreement_serve, "field 'tvAgreementServe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_agreement_serve_home, "field 'tvAgreementServeHome' and method 'onClick'");
        target.serveHomeAgreement = (LinearLayout) finder.castView(view, R.id.tv_agreement_serve_home, "field 'tvAgreementServeHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like the title and web view, this layout has no case in onClick.
        view = (View) finder.findRequiredView(source, R.id.ly_agreement, "field 'lyAgreement' and method 'onClick'");
        target.agreementLayout = (LinearLayout) finder.castView(view, R.id.ly_agreement, "field 'lyAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The only view here whose tap in onClick leads to CaptchaActivity.
        view = (View) finder.findRequiredView(source, R.id.iv_agree_back, "field 'ivAgreeBack' and method 'onClick'");
        target.backButton = (ImageView) finder.castView(view, R.id.iv_agree_back, "field 'ivAgreeBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views themselves.
        target.agreementTitle = null;
        target.agreementWebView = null;
        target.rechargeAgreement = null;
        target.serveAgreement = null;
        target.serveHomeAgreement = null;
        target.agreementLayout = null;
        target.backButton = null;
    }
}
