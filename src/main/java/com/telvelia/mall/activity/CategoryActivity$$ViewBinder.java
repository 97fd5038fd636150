/*
 * Copies the views found by resource id in the category layout into the activity's four bound
 * fields, each cast to the field's declared type, and nulls those fields again on unbind. bind
 * must run once the layout is in place, because findRequiredView fails for an id missing from the
 * source and reports the quoted field description in its error.
 */
package com.telvelia.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvelia.mall.R;

public class CategoryActivity$$ViewBinder<T extends com.telvelia.mall.activity.CategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.gv_category, "field 'gvCategory'");
    target.categoryGrid = finder.castView(view, R.id.gv_category, "field 'gvCategory'");
    view = finder.findRequiredView(source, R.id.load_view, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.load_view, "field 'loadView'");
  }

  /**
   * Dropping the references lets the target stop holding views of a layout it no longer uses.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.divider = null;
    target.categoryGrid = null;
    target.loadView = null;
  }
}
