/*
 * Copies the five views found by resource id in the favourites layout into the activity's bound
 * fields, each cast to its declared type, and nulls them on unbind. A missing id makes
 * findRequiredView fail with the quoted field description in its message, so the layout must
 * contain every one of these ids before bind runs.
 */
package com.telvelia.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvelia.mall.R;

public class GoodsCollectActivity$$ViewBinder<T extends com.telvelia.mall.activity.GoodsCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
    target.collectButton = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
    view = finder.findRequiredView(source, R.id.rv_empty, "field 'rvEmpty'");
    target.emptyView = finder.castView(view, R.id.rv_empty, "field 'rvEmpty'");
    view = finder.findRequiredView(source, R.id.load_view, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.load_view, "field 'loadView'");
  }

  /**
   * Clearing the fields keeps the target from holding views of a layout it has discarded.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.listView = null;
    target.collectButton = null;
    target.emptyView = null;
    target.loadView = null;
  }
}
