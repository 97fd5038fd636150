/*
 * Connects the captcha screen's widgets to the activity's fields. bind looks up each of eleven
 * views by resource id in the given source, casts it to the field's type and stores it in the
 * activity. Eight of those views also get a debouncing click listener that forwards to the
 * activity's single onClick method. unbind sets the same eleven fields back to null.
 */
package com.telvelia.mall;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.widget.TimeButton;

/**
 * Generic over T so that subclasses of CaptchaActivity can use this binder; it touches only fields
 * those subclasses inherit.
 */
public class CaptchaActivity$$ViewBinder<T extends CaptchaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder searches source for every view. findRequiredView fails on any id that is absent, so
   * the layout must contain all eleven ids. The description string is only used in that failure's
   * message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning view does not affect listeners already set.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops a click that follows too quickly after one it has just
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cb_box, "field 'mCbBox' and method 'onClick'");
    target.cbBox = (CheckBox) finder.castView(view, R.id.cb_box, "field 'mCbBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.agreement, "field 'mAgreement' and method 'onClick'");
    target.agreementLayout = (LinearLayout) finder.castView(view, R.id.agreement, "field 'mAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rb_read, "field 'mRbRead' and method 'onClick'");
    target.rbRead = (RelativeLayout) finder.castView(view, R.id.rb_read, "field 'mRbRead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_belows, "field 'ivBelows' and method 'onClick'");
    // The view with id iv_belows is stored in ivClearAccount, the activity's clear-account icon.
    target.ivClearAccount = (ImageView) finder.castView(view, R.id.iv_belows, "field 'ivBelows'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and the two input fields get no click forwarding here; the activity attaches its
    // own click and focus listeners to the account field in initViews.
    view = (View) finder.findRequiredView(source, R.id.tv_title_register, "field 'tvTitleRegister'");
    target.tvTitleRegister = (TextView) finder.castView(view, R.id.tv_title_register, "field 'tvTitleRegister'");
    view = (View) finder.findRequiredView(source, R.id.et_register_account, "field 'etRegisterAccount'");
    target.etRegisterAccount = (EditText) finder.castView(view, R.id.et_register_account, "field 'etRegisterAccount'");
    view = (View) finder.findRequiredView(source, R.id.et_register_captcha, "field 'etRegisterCaptcha'");
    target.etRegisterCaptcha = (EditText) finder.castView(view, R.id.et_register_captcha, "field 'etRegisterCaptcha'");
    view = (View) finder.findRequiredView(source, R.id.btn_register_next, "field 'btnRegisterNext' and method 'onClick'");
    target.btnRegisterNext = (Button) finder.castView(view, R.id.btn_register_next, "field 'btnRegisterNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_have_register, "field 'tvHaveRegister' and method 'onClick'");
    target.tvHaveRegister = (TextView) finder.castView(view, R.id.tv_have_register, "field 'tvHaveRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    // tv_time is cast to the custom TimeButton, so the layout element must be that class or a
    // subclass, or castView fails.
    target.tvTime = (TimeButton) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.cbBox = null;
    target.agreementLayout = null;
    target.rbRead = null;
    target.ivClearAccount = null;
    target.tvTitleRegister = null;
    target.etRegisterAccount = null;
    target.etRegisterCaptcha = null;
    target.btnRegisterNext = null;
    target.tvHaveRegister = null;
    target.tvTime = null;
  }
}
