/*
 * Binds four views from GoodsCommentActivity's layout into the activity's fields and routes taps
 * on the comment button to the activity's onCommitClick. unbind clears those same four fields, so
 * the activity keeps no view references after it is unbound.
 */
package com.telvelia.mall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.R;

public class GoodsCommentActivity$$ViewBinder<T extends GoodsCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the source,
    // so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.<TopBarView>castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onClick'");
    target.commitButton = finder.<Button>castView(view, R.id.btn_comment, "field 'btnComment'");
    // The debouncing listener collapses clicks that arrive in quick succession into a single
    // onCommitClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.<ListView>castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.loadingLayout = finder.<RelativeLayout>castView(view, R.id.layout_loading, "field 'layoutLoading'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind assigned.
    target.topBarView = null;
    target.commitButton = null;
    target.listView = null;
    target.loadingLayout = null;
  }
}
