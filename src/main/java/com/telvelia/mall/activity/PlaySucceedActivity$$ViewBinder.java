/*
 * Puts the success screen's top bar and its two text actions into the activity's fields with
 * findRequiredView, which fails if the layout lacks an id, and nulls those same three fields on
 * unbind. Unlike the pay desk binder, it attaches no click listeners; the activity sets its own.
 */
package com.telvelia.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.R;

// Generated code from Butter Knife. Do not modify!
public class PlaySucceedActivity$$ViewBinder<T extends com.telvelia.mall.activity.PlaySucceedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // This field is required, and PlaySucceedActivity.initViews hands it an adapter right after
    // binding.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.tv_return, "field 'tvReturn'");
    target.tvReturn = finder.castView(view, R.id.tv_return, "field 'tvReturn'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
  }

  @Override
  public void unbind(T target) {
    target.topBarView = null;
    target.tvReturn = null;
    target.tvMore = null;
  }
}
