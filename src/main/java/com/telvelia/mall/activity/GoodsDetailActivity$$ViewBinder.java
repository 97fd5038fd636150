/*
 * Wires the views of a GoodsDetailActivity to its fields when bound and clears them when unbound.
 * bind looks up each view by id in source through the Finder, casts it to the field's type and
 * stores it on the target. The add-to-cart view also gets a click listener that calls the target's
 * onAddShopCarClick. unbind nulls the same nine fields, so the target keeps no view references
 * afterwards.
 */
package com.telvelia.mall.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.R;
import com.telvelia.mall.widget.LoadView;
import com.telvelia.mall.widget.MoneyTextView;
import com.telvelia.mall.widget.tabView.TabTitleView;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws when an id is missing from
    // source, so a layout without any of these ids fails at bind time.
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = (TopBarView) finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.tab_title_view, "field 'tabTitleView'");
    target.tabTitleView = (TabTitleView) finder.castView(view, R.id.tab_title_view, "field 'tabTitleView'");
    view = finder.findRequiredView(source, R.id.tv_add_shop_car, "field 'tvAddShopCar' and method 'onClick'");
    target.addShopCarView = (TextView) finder.castView(view, R.id.tv_add_shop_car, "field 'tvAddShopCar'");
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, so a fast
    // double tap calls onAddShopCarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddShopCarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_dot, "field 'tvDot'");
    target.dotView = (TextView) finder.castView(view, R.id.tv_dot, "field 'tvDot'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tagView = (TextView) finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.priceView = (MoneyTextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tvUnit'");
    target.unitView = (TextView) finder.castView(view, R.id.tv_unit, "field 'tvUnit'");
    view = finder.findRequiredView(source, R.id.load_view, "field 'loadView'");
    target.loadView = (LoadView) finder.castView(view, R.id.load_view, "field 'loadView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind set; the click listener stays on the view itself.
    target.topBarView = null;
    target.tabTitleView = null;
    target.addShopCarView = null;
    target.listView = null;
    target.dotView = null;
    target.tagView = null;
    target.priceView = null;
    target.unitView = null;
    target.loadView = null;
  }
}
