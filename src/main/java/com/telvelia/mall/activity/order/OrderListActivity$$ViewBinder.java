/*
 * Looks up the five views of OrderListActivity's layout by id, casts each one to its field type
 * and stores it on the activity; unbind sets the same fields back to null. findRequiredView fails
 * with the quoted field text when a view is missing, and no click listeners are attached here.
 */
package com.telvelia.mall.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.LoadView;
import com.telvelia.mall.widget.NormalTopBar;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_title, "field 'orderTitle'");
    // order_title is stored as topBar, which readExtras and bindListeners then set up.
    target.topBar = finder.castView(view, R.id.order_title, "field 'orderTitle'");
    view = finder.findRequiredView(source, R.id.lv_all_order, "field 'lvAllOrder'");
    target.orderListView = finder.castView(view, R.id.lv_all_order, "field 'lvAllOrder'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.emptyImage = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.emptyLayout = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
    view = finder.findRequiredView(source, R.id.load_view, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.load_view, "field 'loadView'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind set them.
    target.topBar = null;
    target.orderListView = null;
    target.emptyImage = null;
    target.emptyLayout = null;
    target.loadView = null;
  }
}
