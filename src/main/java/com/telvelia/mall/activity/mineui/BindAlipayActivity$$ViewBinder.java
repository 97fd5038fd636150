/*
 * Binds five views of the Alipay binding screen to BindAlipayActivity for ButterKnife, casting
 * each found view to the type of its field. It attaches no click listeners; the activity sets
 * those itself in bindListeners. unbind clears all five fields.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.NormalTopBar;

public class BindAlipayActivity$$ViewBinder<T extends BindAlipayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if its id is absent from the layout, and no
    // later field is assigned after such a failure.
    view = finder.findRequiredView(source, R.id.ed_alipay_account, "field 'edAlipayAccount'");
    target.alipayAccountEdit = finder.castView(view, R.id.ed_alipay_account, "field 'edAlipayAccount'");
    view = finder.findRequiredView(source, R.id.tv_bind_pay_account, "field 'tvBindPayAccount'");
    target.bindButton = finder.castView(view, R.id.tv_bind_pay_account, "field 'tvBindPayAccount'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.topBar = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ed_mobile, "field 'edMobile'");
    target.mobileEdit = finder.castView(view, R.id.ed_mobile, "field 'edMobile'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.contentLayout = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Clears the references only; the listeners set by the activity stay on the views.
   */
  @Override public void unbind(T target) {
    target.alipayAccountEdit = null;
    target.bindButton = null;
    target.topBar = null;
    target.mobileEdit = null;
    target.contentLayout = null;
  }
}
