/*
 * Puts the pay desk screen's views into the activity's fields, connects the pay and back views to
 * its onClick, and clears those fields again on unbind. bind looks up each id in the source with
 * findRequiredView, which fails at once if the layout lacks that id. It then casts the view to the
 * field's type and stores it. unbind nulls the same eleven fields, so the activity stops holding
 * the view tree once it is unbound.
 */
package com.telvelia.mall.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;

// Generated code from Butter Knife. Do not modify!
public class PayGroupDeskActivity$$ViewBinder<T extends com.telvelia.mall.activity.PayGroupDeskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for every lookup, so each setOnClickListener call applies to the
    // view fetched just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap on tvPay starts only one payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pay_back, "field 'ivPayBack' and method 'onClick'");
    target.ivPayBack = finder.castView(view, R.id.iv_pay_back, "field 'ivPayBack'");
    // The back arrow goes to the same onClick as the pay button; the activity tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_pay, "field 'tvTitlePay'");
    target.tvTitlePay = finder.castView(view, R.id.tv_title_pay, "field 'tvTitlePay'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_total_moneys, "field 'tvTotalMoneys'");
    target.tvTotalMoneys = finder.castView(view, R.id.tv_total_moneys, "field 'tvTotalMoneys'");
    view = finder.findRequiredView(source, R.id.tv_order_moneys, "field 'tvOrderMoneys'");
    target.tvOrderMoneys = finder.castView(view, R.id.tv_order_moneys, "field 'tvOrderMoneys'");
    view = finder.findRequiredView(source, R.id.tv_wait_moneys, "field 'tvWaitMoneys'");
    target.tvWaitMoneys = finder.castView(view, R.id.tv_wait_moneys, "field 'tvWaitMoneys'");
    view = finder.findRequiredView(source, R.id.cb_zhi_box, "field 'cbZhiBox'");
    target.cbZhiBox = finder.castView(view, R.id.cb_zhi_box, "field 'cbZhiBox'");
    view = finder.findRequiredView(source, R.id.cb_wei_box, "field 'cbWeiBox'");
    target.cbWeiBox = finder.castView(view, R.id.cb_wei_box, "field 'cbWeiBox'");
  }

  /**
   * unbind must clear every field that bind set, so any new binding added above needs a matching
   * null here.
   */
  @Override
  public void unbind(T target) {
    target.tvPrice = null;
    target.tvPay = null;
    target.ivPayBack = null;
    target.tvTitlePay = null;
    target.divider = null;
    target.tvTime = null;
    target.tvTotalMoneys = null;
    target.tvOrderMoneys = null;
    target.tvWaitMoneys = null;
    target.cbZhiBox = null;
    target.cbWeiBox = null;
  }
}
