/*
 * Binds the seven view fields of CouponActivity to views in its layout and later releases them.
 * For each id, bind calls findRequiredView, which in ButterKnife fails with an exception naming
 * the quoted field if the layout lacks that view. It then casts the view to the field's declared
 * type. unbind sets the same seven fields back to null, so the activity stops holding references
 * to them.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;

import butterknife.ButterKnife;

import com.telvelia.mall.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is assigned to its field before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.nt_title, "field 'ntTitle'");
    target.topBar = finder.castView(view, R.id.nt_title, "field 'ntTitle'");
    view = finder.findRequiredView(source, R.id.rv_empty, "field 'rvEmpty'");
    target.emptyView = finder.castView(view, R.id.rv_empty, "field 'rvEmpty'");
    view = finder.findRequiredView(source, R.id.lv_coupon, "field 'lvCoupon'");
    target.couponList = finder.castView(view, R.id.lv_coupon, "field 'lvCoupon'");
    view = finder.findRequiredView(source, R.id.cb_no_coupon, "field 'cbNoCoupon'");
    target.noCouponCheck = finder.castView(view, R.id.cb_no_coupon, "field 'cbNoCoupon'");
    view = finder.findRequiredView(source, R.id.ll_cb_no_choose, "field 'llCbNoChoose'");
    target.noCouponLayout = finder.castView(view, R.id.ll_cb_no_choose, "field 'llCbNoChoose'");
    view = finder.findRequiredView(source, R.id.tv_get_coupon, "field 'tvGetCoupon'");
    target.getCouponButton = finder.castView(view, R.id.tv_get_coupon, "field 'tvGetCoupon'");
    view = finder.findRequiredView(source, R.id.load_view, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.load_view, "field 'loadView'");
  }

  /**
   * Clears exactly the fields that bind assigned; any field added to bind must also be cleared
   * here.
   */
  @Override
  public void unbind(T target) {
    target.topBar = null;
    target.emptyView = null;
    target.couponList = null;
    target.noCouponCheck = null;
    target.noCouponLayout = null;
    target.getCouponButton = null;
    target.loadView = null;
  }
}
