/*
 * Connects the receipt screen's layout views to the activity's fields by id and routes taps on the
 * save view to the activity's onClick. bind looks up each view, casts it to the field's type and
 * stores it on the target, so the activity can use those fields only after bind has run. unbind
 * clears the same nine fields. Each description string names the field it fills so that a failed
 * lookup reports which one it was.
 */
package com.telvelia.mall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;

public class ReceiptActivity$$ViewBinder<T extends ReceiptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the source, so
    // a layout without any of these ids fails at bind time rather than later on first use.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.tb_detail_time, "field 'tbDetailTime'");
    target.tbDetailTime = finder.castView(view, R.id.tb_detail_time, "field 'tbDetailTime'");
    view = finder.findRequiredView(source, R.id.rb_person, "field 'rbPerson'");
    target.rbPerson = finder.castView(view, R.id.rb_person, "field 'rbPerson'");
    view = finder.findRequiredView(source, R.id.rb_company, "field 'rbCompany'");
    target.rbCompany = finder.castView(view, R.id.rb_company, "field 'rbCompany'");
    view = finder.findRequiredView(source, R.id.rg_receipt, "field 'rgReceipt'");
    target.rgReceipt = finder.castView(view, R.id.rg_receipt, "field 'rgReceipt'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    // This view fills a field and also carries the click handler, so its lookup description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    // The debouncing listener drops rapid repeat taps, so one quick double tap on save does not
    // run submitReceipt twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Clearing the fields drops the activity's references to the views once they are no longer
   * needed.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.divider = null;
    target.tbDetailTime = null;
    target.rbPerson = null;
    target.rbCompany = null;
    target.rgReceipt = null;
    target.tvCompanyName = null;
    target.tvSave = null;
    target.llContent = null;
  }
}
