/*
 * Connects each view field of OrderDetailActivity to its view in the layout and sends clicks from
 * eight of those views to the activity's onClick. bind works down a fixed list of pairs.
 * findRequiredView finds the view by id in source, and castView casts it to the field's type. For
 * the eight clickable views, a DebouncingOnClickListener is added right after the cast. unbind
 * sets the same 34 fields back to null. It is the counterpart of bind, so a field added to one
 * must be added to the other.
 */
package com.telvelia.mall.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.MyListView;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mall.widget.OrderStatusWidget;

/**
 * Typed on T, so the binder also accepts any subclass of OrderDetailActivity. Every field it
 * writes must stay visible to this class, so none of them can be private in the activity.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind, with source as the view tree to search. If any required id is missing,
   * findRequiredView throws and every field after that point stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached to whatever view holds at
    // that moment, so a setOnClickListener call must come directly after its own lookup.
    View view;
    // Lookups and casts come in pairs. The quoted text only names the field in the exception
    // raised when the id is absent or the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate'");
    target.tvOrderDate = finder.castView(view, R.id.tv_order_date, "field 'tvOrderDate'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_order_address, "field 'tvOrderAddress'");
    target.tvOrderAddress = finder.castView(view, R.id.tv_order_address, "field 'tvOrderAddress'");
    view = finder.findRequiredView(source, R.id.tv_order_consignee, "field 'tvOrderConsignee'");
    target.tvOrderConsignee = finder.castView(view, R.id.tv_order_consignee, "field 'tvOrderConsignee'");
    view = finder.findRequiredView(source, R.id.tv_order_mobile, "field 'tvOrderMobile'");
    target.tvOrderMobile = finder.castView(view, R.id.tv_order_mobile, "field 'tvOrderMobile'");
    view = finder.findRequiredView(source, R.id.tv_order_getTime, "field 'tvOrderGetTime'");
    target.tvOrderGetTime = finder.castView(view, R.id.tv_order_getTime, "field 'tvOrderGetTime'");
    view = finder.findRequiredView(source, R.id.tv_order_invoice_type, "field 'tvOrderInvoiceType'");
    target.tvOrderInvoiceType = finder.castView(view, R.id.tv_order_invoice_type, "field 'tvOrderInvoiceType'");
    view = finder.findRequiredView(source, R.id.tv_order_invoice_company, "field 'tvOrderInvoiceCompany'");
    target.tvOrderInvoiceCompany = finder.castView(view, R.id.tv_order_invoice_company, "field 'tvOrderInvoiceCompany'");
    view = finder.findRequiredView(source, R.id.lv_order_goods, "field 'lvOrderGoods'");
    target.lvOrderGoods = finder.castView(view, R.id.lv_order_goods, "field 'lvOrderGoods'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_freight, "field 'tvOrderFreight'");
    target.tvOrderFreight = finder.castView(view, R.id.tv_order_freight, "field 'tvOrderFreight'");
    view = finder.findRequiredView(source, R.id.tv_order_actual_price, "field 'tvOrderActualPrice'");
    target.tvOrderActualPrice = finder.castView(view, R.id.tv_order_actual_price, "field 'tvOrderActualPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_actual_price_tag, "field 'tvOrderActualPriceTag'");
    target.tvOrderActualPriceTag = finder.castView(view, R.id.tv_order_actual_price_tag, "field 'tvOrderActualPriceTag'");
    view = finder.findRequiredView(source, R.id.ll_invoice_header, "field 'llInvoiceHeader'");
    target.llInvoiceHeader = finder.castView(view, R.id.ll_invoice_header, "field 'llInvoiceHeader'");
    view = finder.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice'");
    target.llInvoice = finder.castView(view, R.id.ll_invoice, "field 'llInvoice'");
    view = finder.findRequiredView(source, R.id.tv_order_pay_date, "field 'tvOrderPayDate'");
    target.tvOrderPayDate = finder.castView(view, R.id.tv_order_pay_date, "field 'tvOrderPayDate'");
    view = finder.findRequiredView(source, R.id.tv_order_pre_price, "field 'tvOrderPrePrice'");
    target.tvOrderPrePrice = finder.castView(view, R.id.tv_order_pre_price, "field 'tvOrderPrePrice'");
    view = finder.findRequiredView(source, R.id.tv_order_un_pay_tips, "field 'tvOrderUnPayTips'");
    target.tvOrderUnPayTips = finder.castView(view, R.id.tv_order_un_pay_tips, "field 'tvOrderUnPayTips'");
    // For the clickable views the description names both the field and onClick. A missing id
    // therefore reports that the click handler could not be attached either.
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onClick'");
    target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
    // DebouncingOnClickListener ignores a repeat click that arrives before it has re-enabled
    // itself. A fast double tap on cancel or pay therefore opens one dialog or screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through unchanged. The activity's single onClick tells the
        // eight buttons apart by getId.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_appeal_refund, "field 'tvAppealRefund' and method 'onClick'");
    target.tvAppealRefund = finder.castView(view, R.id.tv_appeal_refund, "field 'tvAppealRefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel_refund, "field 'tvCancelRefund' and method 'onClick'");
    target.tvCancelRefund = finder.castView(view, R.id.tv_cancel_refund, "field 'tvCancelRefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete_order, "field 'tvDeleteOrder' and method 'onClick'");
    target.tvDeleteOrder = finder.castView(view, R.id.tv_delete_order, "field 'tvDeleteOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_pay, "field 'tvOrderPay' and method 'onClick'");
    target.tvOrderPay = finder.castView(view, R.id.tv_order_pay, "field 'tvOrderPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refund_status, "field 'tvRefundStatus' and method 'onClick'");
    target.tvRefundStatus = finder.castView(view, R.id.tv_refund_status, "field 'tvRefundStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvGoodsinfo is only bound. It is not in the click list, so taps on it reach no handler here.
    view = finder.findRequiredView(source, R.id.tv_goodsinfo, "field 'tvGoodsinfo'");
    target.tvGoodsinfo = finder.castView(view, R.id.tv_goodsinfo, "field 'tvGoodsinfo'");
    // tvEnsureService goes through the same shared onClick. The activity makes it visible only for
    // order status 8.
    view = finder.findRequiredView(source, R.id.tv_ensure_service, "field 'tvEnsureService' and method 'onClick'");
    target.tvEnsureService = finder.castView(view, R.id.tv_ensure_service, "field 'tvEnsureService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the end the views get no listener. The activity scrolls svContent and shows or
    // hides the others itself.
    view = finder.findRequiredView(source, R.id.sv_content, "field 'svContent'");
    target.svContent = finder.castView(view, R.id.sv_content, "field 'svContent'");
    // The field name tvprpricename is used as it stands in both the lookup text and the
    // assignment. Renaming it means changing it here and in the activity together.
    view = finder.findRequiredView(source, R.id.tv_prprice_name, "field 'tvprpricename'");
    target.tvprpricename = finder.castView(view, R.id.tv_prprice_name, "field 'tvprpricename'");
    view = finder.findRequiredView(source, R.id.tv_red_status, "field 'tvRedStatus'");
    target.tvRedStatus = finder.castView(view, R.id.tv_red_status, "field 'tvRedStatus'");
    // The activity shows tvGroupBuy only for status 1 while the balance payment window has not yet
    // opened.
    view = finder.findRequiredView(source, R.id.tv_group_buy, "field 'tvGroupBuy'");
    target.tvGroupBuy = finder.castView(view, R.id.tv_group_buy, "field 'tvGroupBuy'");
  }

  /**
   * Sets exactly the 34 fields that bind filled, in the same order. Listeners already set on the
   * views are not removed here.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.orderStatus = null;
    target.tvOrderStatus = null;
    target.tvOrderDate = null;
    target.tvOrderId = null;
    target.tvOrderAddress = null;
    target.tvOrderConsignee = null;
    target.tvOrderMobile = null;
    target.tvOrderGetTime = null;
    target.tvOrderInvoiceType = null;
    target.tvOrderInvoiceCompany = null;
    target.lvOrderGoods = null;
    target.tvOrderPrice = null;
    target.tvOrderFreight = null;
    target.tvOrderActualPrice = null;
    target.tvOrderActualPriceTag = null;
    target.llInvoiceHeader = null;
    target.llInvoice = null;
    target.tvOrderPayDate = null;
    target.tvOrderPrePrice = null;
    target.tvOrderUnPayTips = null;
    target.tvCancelOrder = null;
    target.tvAppealRefund = null;
    target.tvComment = null;
    target.tvCancelRefund = null;
    target.tvDeleteOrder = null;
    target.tvOrderPay = null;
    target.tvRefundStatus = null;
    target.tvGoodsinfo = null;
    target.tvEnsureService = null;
    target.svContent = null;
    target.tvprpricename = null;
    target.tvRedStatus = null;
    target.tvGroupBuy = null;
  }
}
