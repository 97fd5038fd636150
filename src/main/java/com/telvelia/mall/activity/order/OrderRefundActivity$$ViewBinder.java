/*
 * Fills the annotated view fields of an OrderRefundActivity from a layout source and clears them
 * again. bind looks up each view by id through the Finder, casts it to the field's declared type
 * and assigns it. It also wires the commit button to the activity's onClick, and unbind sets the
 * same nine fields back to null.
 */
package com.telvelia.mall.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;

public class OrderRefundActivity$$ViewBinder<T extends OrderRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // bound layout, so every id listed here has to exist in it.
    view = finder.findRequiredView(source, R.id.tv_refund_money, "field 'tvRefundMoney'");
    target.tvRefundMoney = finder.castView(view, R.id.tv_refund_money, "field 'tvRefundMoney'");
    view = finder.findRequiredView(source, R.id.tv_most_money, "field 'tvMostMoney'");
    target.tvMostMoney = finder.castView(view, R.id.tv_most_money, "field 'tvMostMoney'");
    view = finder.findRequiredView(source, R.id.ed_reason, "field 'edReason'");
    target.edReason = finder.castView(view, R.id.ed_reason, "field 'edReason'");
    view = finder.findRequiredView(source, R.id.gv_choose_pic, "field 'gvChoosePic'");
    target.gvChoosePic = finder.castView(view, R.id.gv_choose_pic, "field 'gvChoosePic'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    // The debouncing listener filters taps that arrive before the previous one has been handled,
    // then forwards to target.onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = finder.castView(view, R.id.layout_loading, "field 'layoutLoading'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops the references to the views once unbound; any use of these
    // fields afterwards sees null.
    target.tvRefundMoney = null;
    target.tvMostMoney = null;
    target.edReason = null;
    target.gvChoosePic = null;
    target.tvCommit = null;
    target.title = null;
    target.llContent = null;
    target.progress = null;
    target.layoutLoading = null;
  }
}
