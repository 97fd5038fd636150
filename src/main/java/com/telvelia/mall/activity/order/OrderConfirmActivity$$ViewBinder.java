/*
 * Binds the order confirmation layout to the fields of an OrderConfirmActivity and routes taps on
 * five of those views to its onClick(View). bind looks up each view by resource id and casts it to
 * the field's type. Views that also take a click get a debouncing listener as soon as they are
 * found. unbind sets every field that bind filled back to null, so the activity stops holding
 * references to the layout.
 */
package com.telvelia.mall.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.R;
import com.telvelia.mall.widget.MyListView;
import com.telvelia.mall.widget.scrollview.MyScrollView;

/**
 * Binder for one activity type; T lets subclasses of OrderConfirmActivity be bound too. bind must
 * run before any bound field is used, and unbind ends that window.
 */
public class OrderConfirmActivity$$ViewBinder<T extends com.telvelia.mall.activity.order.OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so a click listener must be attached right after its
    // own findRequiredView and before the next lookup reassigns the variable.
    View view;
    // findRequiredView fails at bind time when the id is missing from source. The quoted text only
    // names the field and method in that failure's message.
    view = (View) finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    // castView fails if the found view is not a TopBarView, so layout and field types must agree.
    target.topBarView = (TopBarView) finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = (View) finder.findRequiredView(source, R.id.tv_submit_order, "field 'tvSubmitOrder' and method 'onClick'");
    target.tvSubmitOrder = (TextView) finder.castView(view, R.id.tv_submit_order, "field 'tvSubmitOrder'");
    // DebouncingOnClickListener ignores a second click that arrives before the main thread
    // re-enables it, so a quick double tap on submit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every clickable view forwards to the same target.onClick, which tells them apart by view
        // id.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_submit, "field 'rlSubmit'");
    target.rlSubmit = (RelativeLayout) finder.castView(view, R.id.rl_submit, "field 'rlSubmit'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = (TextView) finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_address_warn, "field 'tvAddressWarn'");
    target.tvAddressWarn = (TextView) finder.castView(view, R.id.tv_address_warn, "field 'tvAddressWarn'");
    // The address row is both a field and a click source, the same as submit, service time,
    // invoice and coupon.
    view = (View) finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = (RelativeLayout) finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (MyListView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.tv_serve_name, "field 'tvServeName'");
    target.tvServeName = (TextView) finder.castView(view, R.id.tv_serve_name, "field 'tvServeName'");
    view = (View) finder.findRequiredView(source, R.id.iv_serve_arrow, "field 'ivServeArrow'");
    target.ivServeArrow = (ImageView) finder.castView(view, R.id.iv_serve_arrow, "field 'ivServeArrow'");
    view = (View) finder.findRequiredView(source, R.id.tv_serve_time, "field 'tvServeTime'");
    target.tvServeTime = (TextView) finder.castView(view, R.id.tv_serve_time, "field 'tvServeTime'");
    view = (View) finder.findRequiredView(source, R.id.rv_serve, "field 'rvServe' and method 'onClick'");
    target.rvServe = (RelativeLayout) finder.castView(view, R.id.rv_serve, "field 'rvServe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_receipt_name, "field 'tvReceiptName'");
    target.tvReceiptName = (TextView) finder.castView(view, R.id.tv_receipt_name, "field 'tvReceiptName'");
    view = (View) finder.findRequiredView(source, R.id.iv_receipt_arrow, "field 'ivReceiptArrow'");
    target.ivReceiptArrow = (ImageView) finder.castView(view, R.id.iv_receipt_arrow, "field 'ivReceiptArrow'");
    view = (View) finder.findRequiredView(source, R.id.tv_receipt, "field 'tvReceipt'");
    target.tvReceipt = (TextView) finder.castView(view, R.id.tv_receipt, "field 'tvReceipt'");
    view = (View) finder.findRequiredView(source, R.id.rv_receipt, "field 'rvReceipt' and method 'onClick'");
    target.rvReceipt = (RelativeLayout) finder.castView(view, R.id.rv_receipt, "field 'rvReceipt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_coupon_name, "field 'tvCouponName'");
    target.tvCouponName = (TextView) finder.castView(view, R.id.tv_coupon_name, "field 'tvCouponName'");
    view = (View) finder.findRequiredView(source, R.id.tv_coupon_time, "field 'tvCouponTime'");
    target.tvCouponTime = (TextView) finder.castView(view, R.id.tv_coupon_time, "field 'tvCouponTime'");
    view = (View) finder.findRequiredView(source, R.id.rv_coupon, "field 'rvCoupon' and method 'onClick'");
    target.rvCoupon = (RelativeLayout) finder.castView(view, R.id.rv_coupon, "field 'rvCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_address_name, "field 'tvAddressName'");
    target.tvAddressName = (TextView) finder.castView(view, R.id.tv_address_name, "field 'tvAddressName'");
    view = (View) finder.findRequiredView(source, R.id.tv_address_desc, "field 'tvAddressDesc'");
    target.tvAddressDesc = (TextView) finder.castView(view, R.id.tv_address_desc, "field 'tvAddressDesc'");
    view = (View) finder.findRequiredView(source, R.id.iv_coupon_arrow, "field 'ivCouponArrow'");
    target.ivCouponArrow = (ImageView) finder.castView(view, R.id.iv_coupon_arrow, "field 'ivCouponArrow'");
    view = (View) finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = (RelativeLayout) finder.castView(view, R.id.layout_loading, "field 'layoutLoading'");
    view = (View) finder.findRequiredView(source, R.id.rl_address_bottom, "field 'rlAddressBottom'");
    target.rlAddressBottom = (RelativeLayout) finder.castView(view, R.id.rl_address_bottom, "field 'rlAddressBottom'");
    // The message names 'rl_content', but the value goes into rlContent. The string affects only
    // the failure text.
    view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rlContent = (RelativeLayout) finder.castView(view, R.id.rl_content, "field 'rl_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = (TextView) finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_tag_low, "field 'tvTagLow'");
    target.tvTagLow = (TextView) finder.castView(view, R.id.tv_tag_low, "field 'tvTagLow'");
    // The view with id scroll is stored in scrollView. The activity later attaches its scroll
    // listener to it.
    view = (View) finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scrollView = (MyScrollView) finder.castView(view, R.id.scroll, "field 'scroll'");
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
    // progressBar is the last binding. After this line every field the activity reads is non-null,
    // provided each lookup above succeeded.
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same 31 fields that bind set, in the same order. Listeners already attached to
    // the views are left in place.
    target.topBarView = null;
    target.tvSubmitOrder = null;
    target.rlSubmit = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.tvAddressWarn = null;
    target.rlAddress = null;
    target.listView = null;
    target.tvServeName = null;
    target.ivServeArrow = null;
    target.tvServeTime = null;
    target.rvServe = null;
    target.tvReceiptName = null;
    target.ivReceiptArrow = null;
    target.tvReceipt = null;
    target.rvReceipt = null;
    target.tvCouponName = null;
    target.tvCouponTime = null;
    target.rvCoupon = null;
    target.tvAddressName = null;
    target.tvAddressDesc = null;
    target.ivCouponArrow = null;
    target.layoutLoading = null;
    target.rlAddressBottom = null;
    target.rlContent = null;
    target.tvTag = null;
    target.tvPrice = null;
    target.tvTagLow = null;
    target.scrollView = null;
    target.progressBar = null;
  }
}
