/*
 * Looks up the four views the refund status screen binds by annotation, casts each to its field's
 * type and assigns it, then nulls them in unbind; no listeners are attached.
 */
package com.telvelia.mall.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.telvelia.mall.R;

public class OrderRefundStatusActivity$$ViewBinder<T extends OrderRefundStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description when the id is missing from the bound
    // layout.
    view = finder.findRequiredView(source, R.id.tv_pay_way, "field 'tvPayWay'");
    target.tvPayWay = finder.castView(view, R.id.tv_pay_way, "field 'tvPayWay'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_refund_money, "field 'tvRefundMoney'");
    target.tvRefundMoney = finder.castView(view, R.id.tv_refund_money, "field 'tvRefundMoney'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the view references after unbinding.
    target.tvPayWay = null;
    target.title = null;
    target.tvRefundMoney = null;
    target.tvName = null;
  }
}
