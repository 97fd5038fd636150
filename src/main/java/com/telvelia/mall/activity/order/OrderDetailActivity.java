/*
 * Shows one order looked up by its number and offers the actions its status allows: pay, cancel,
 * delete, request or cancel a refund, confirm the service, or comment. initData reads the order
 * number from the intent, stores it as "orderId" in the shared params object and asks
 * OrderManagerImpl for the detail. The onSuccess(OrderDetailEntity) callback stores the result and
 * calls initViews again. initViews hides every action button, then redraws all fields from the new
 * data. Every later manager call reuses the same params. A successful refund cancellation or a
 * refund screen that returns RESULT_OK fetches the detail again, which redraws the page.
 */
package com.telvelia.mall.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.GoodsCommentActivity;
import com.telvelia.mall.activity.PayDeskActivity;
import com.telvelia.mall.activity.PayGroupDeskActivity;
import com.telvelia.mall.adapter.OrderDetailGoodsAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.MyListView;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mall.widget.OrderStatusWidget;
import com.telvelia.mall.widget.dialog.FinishServiceDialog;
import com.telvelia.mall.widget.dialog.NormalDialog;
import com.telvelia.mallapi.rspentity.order.OrderDetailEntity;
import com.telvelia.mallmanager.impl.OrderManagerImpl;
import com.telvelia.mallmanager.uiinterface.order.CancelOrderUI;
import com.telvelia.mallmanager.uiinterface.order.CancleRefundUI;
import com.telvelia.mallmanager.uiinterface.order.DeleteOrderUI;
import com.telvelia.mallmanager.uiinterface.order.FinishServiceUI;
import com.telvelia.mallmanager.uiinterface.order.GetOrderDetailUI;

import java.io.Serializable;
import java.util.Date;

public class OrderDetailActivity extends AlaBaseActivity implements View.OnClickListener, CancelOrderUI, CancleRefundUI, DeleteOrderUI, FinishServiceUI, GetOrderDetailUI {
    /**
     * Label put on tvOrderPay when an order of type 2 in status 0 still owes its deposit.
     */
    private static final String PAY_DEPOSIT_LABEL = "去支付定金";
    /**
     * Intent key the caller must set. initData reads it from getIntent().getExtras() and sends it
     * as "orderId".
     */
    public static final String EXTRA_ORDER_NO = "__intent_extra_order_no";
    /**
     * Request code for OrderRefundActivity. onActivityResult only fetches the detail again when
     * this code comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_REFUND = 10001;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.tv_cancel_refund)
    TextView tvCancelRefund;
    @Bind(R.id.tv_delete_order)
    TextView tvDeleteOrder;
    @Bind(R.id.tv_order_pay)
    TextView tvOrderPay;
    @Bind(R.id.tv_refund_status)
    TextView tvRefundStatus;
    @Bind(R.id.tv_goodsinfo)
    TextView tvGoodsinfo;
    @Bind(R.id.tv_ensure_service)
    TextView tvEnsureService;
    @Bind(R.id.sv_content)
    ScrollView svContent;
    @Bind(R.id.tv_prprice_name)
    TextView tvprpricename;
    /**
     * Holds whichever dialog was opened last. The cancel flow and the delete flow both replace it,
     * and the tv_cancel case in onClick dismisses this reference.
     */
    NormalDialog normalDialog;
    @Bind(R.id.tv_red_status)
    TextView tvRedStatus;
    /**
     * Copied from the order in initViews. The pay cases in onClick send it as a string under
     * "__intent_extra_money".
     */
    private double executeAmount;
    private OrderManagerImpl orderManager;
    private OrderDetailEntity orderDetail;
    private OrderDetailGoodsAdapter goodsAdapter;
    /**
     * Order number from the intent. It is sent as "orderId" or "__intent_extra_order_id" depending
     * on which screen or call receives it.
     */
    private String orderNo;
    /**
     * Created only after finishService succeeds. The iv_close case dismisses it, so that case must
     * not run before the dialog exists.
     */
    private FinishServiceDialog finishServiceDialog;

    @Override
    public String getPageTitle() {
        return "订单详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Nothing is read here. The order number comes from the intent in initData.
     */
    @Override
    public void readExtras(Bundle savedInstanceState) {
    }

    @Bind(R.id.top_bar_view)
    NormalTopBar topBarView;

    /**
     * May run once before any data arrives and again after each fetch. With orderDetail still
     * null, only the reset, the adapter setup and the scroll run.
     */
    @Override
    public void initViews() {
        super.initViews();
        // Hides every action button first, because a later redraw must not keep buttons shown for
        // the previous status. Each status case below then shows only its own buttons.
        tvCancelRefund.setVisibility(View.GONE);
        tvRefundStatus.setVisibility(View.GONE);
        tvRedStatus.setVisibility(View.GONE);
        tvAppealRefund.setVisibility(View.GONE);
        tvCancelOrder.setVisibility(View.GONE);
        tvComment.setVisibility(View.GONE);
        tvEnsureService.setVisibility(View.GONE);
        tvDeleteOrder.setVisibility(View.GONE);
        tvOrderPay.setVisibility(View.GONE);
        tvprpricename.setVisibility(View.GONE);
        tvOrderPrePrice.setVisibility(View.GONE);
        // Back clicks from the top bar come to this activity's onClick.
        topBarView.setBack_ViewClick(this);
        // A fresh adapter on every call means a refetch replaces the goods list instead of
        // appending to the old one.
        goodsAdapter = new OrderDetailGoodsAdapter(this);
        lvOrderGoods.setAdapter(goodsAdapter);
        if (orderDetail != null) {
            if (orderDetail.getAddress() != null) {
                tvOrderAddress.setText(orderDetail.getAddress().getAddress());
            }
            // Invoice 0 hides the whole invoice block. Invoice 1 shows the company type and, if
            // present, the header text. Invoice 2 shows the personal type and hides the header
            // row. Any other value leaves the block as laid out.
            switch (orderDetail.getInvoice()) {
                case 0:
                    llInvoice.setVisibility(View.GONE);
                    break;
                case 1:
                    tvOrderInvoiceType.setText("企业发票");
                    if (!MiscUtils.isEmpty(orderDetail.getInvoiceHeader()))
                        tvOrderInvoiceCompany.setText(orderDetail.getInvoiceHeader());
                    break;
                case 2:
                    tvOrderInvoiceType.setText("个人发票");
                    llInvoiceHeader.setVisibility(View.GONE);
                    break;
            }
            executeAmount = orderDetail.getOrderExecuteAmount();
            tvOrderId.setText(String.valueOf(orderDetail.getOrderNo()));
            // Each status sets the progress step of orderStatus, the status text, the price label
            // and its own buttons. Statuses 4, 11 and 12 hide the progress widget. Values with no
            // case keep the reset state.
            switch (orderDetail.getOrderStatus()) {
                case 0:
                    tvOrderPay.setVisibility(View.VISIBLE);
                    tvCancelOrder.setVisibility(View.VISIBLE);
                    orderStatus.setStatus(1);
                    tvOrderStatus.setText("待支付");
                    tvOrderUnPayTips.setVisibility(View.VISIBLE);
                    // For type 1 no deposit row is shown. Pay status 0 or 2 shows the
                    // remaining-time tip, and pay status 1 hides it.
                    if (orderDetail.getOrderType() == 1) {
                        tvOrderActualPriceTag.setText("应付总额：");
                        tvprpricename.setVisibility(View.GONE);
                        tvOrderPrePrice.setVisibility(View.GONE);
                        if (orderDetail.getPayStatus() == 0) {
                            // time is the whole number of seconds left before getEndPayTime. The
                            // text passed on is hours and leftover minutes. For example, 5,400,000
                            // ms left gives time 5400, which becomes 5400/3600 = 1 hour and
                            // 5400%3600/60 = 30 minutes, so "1小时30分".
                            int time = (int) ((orderDetail.getEndPayTime() - System.currentTimeMillis()) / 1000);
                            tvOrderUnPayTips.setText(String.format(this.getString(R.string.order_un_pay_tips), MiscUtils.formatDate(new Date(orderDetail.getEndPayTime() - System.currentTimeMillis()), time / 3600 + "小时" + time % 3600 / 60 + "分")));
                        } else if (orderDetail.getPayStatus() == 1) {
                            tvOrderUnPayTips.setVisibility(View.GONE);
                        } else if (orderDetail.getPayStatus() == 2) {
                            int time = (int) ((orderDetail.getEndPayTime() - System.currentTimeMillis()) / 1000);
                            tvOrderUnPayTips.setText(String.format(this.getString(R.string.order_un_pay_tips), MiscUtils.formatDate(new Date(orderDetail.getEndPayTime() - System.currentTimeMillis()), time / 3600 + "小时" + time % 3600 / 60 + "分")));
                        }
                    } else if (orderDetail.getOrderType() == 2) {
                        // order type 2 is paid with a deposit first
                        if (orderDetail.getPayStatus() == 0) {

                            // Shows the deposit amount and its label, and below renames the pay
                            // button so it asks for the deposit.
                            tvOrderPrePrice.setVisibility(View.VISIBLE);
                            tvprpricename.setVisibility(View.VISIBLE);
                            tvOrderPrePrice.setText(orderDetail.getEarnestAmount() + "元");
                            int time = (int) ((orderDetail.getEndPayTime() - System.currentTimeMillis()) / 1000);
                            tvOrderUnPayTips.setText(String.format(this.getString(R.string.order_un_pay_tips), MiscUtils.formatDate(new Date(orderDetail.getEndPayTime() - System.currentTimeMillis()), time / 3600 + "小时" + time % 3600 / 60 + "分")));
                            tvOrderPay.setText(PAY_DEPOSIT_LABEL);

                            tvOrderActualPriceTag.setText("应付总额：");
                        } else if (orderDetail.getPayStatus() == 1) {
                            tvOrderUnPayTips.setVisibility(View.GONE);
                        } else if (orderDetail.getPayStatus() == 2) {
                            int time = (int) ((orderDetail.getEndPayTime() - System.currentTimeMillis()) / 1000);
                            tvOrderUnPayTips.setText(String.format(this.getString(R.string.order_un_pay_tips), MiscUtils.formatDate(new Date(orderDetail.getEndPayTime() - System.currentTimeMillis()), time / 3600 + "小时" + time % 3600 / 60 + "分")));

                        }
                    }
                    break;
                // Deposit paid: tvOrderPay now leads to the balance payment, and the payment
                // window is shown as "yyyy/MM/dd-yyyy/MM/dd".
                case 1:
                    orderStatus.setStatus(1);
                    tvOrderStatus.setText("定金已支付");
                    tvOrderActualPriceTag.setText("应付总额：");
                    tvOrderPay.setVisibility(View.VISIBLE);
                    tvOrderPrePrice.setVisibility(View.VISIBLE);
                    tvprpricename.setVisibility(View.VISIBLE);
                    tvOrderPrePrice.setText(orderDetail.getEarnestAmount() + "元");
                    tvOrderPayDate.setVisibility(View.VISIBLE);
                    String date = MiscUtils.formatDate(new Date(orderDetail.getPayStartTime()), "yyyy/MM/dd") + "-" + MiscUtils.formatDate(new Date(orderDetail.getPayEndTime()), "yyyy/MM/dd");
                    tvOrderPayDate.setText(String.format(this.getString(R.string.order_pay_time_tips), date));
                    // Compares the window start with the current time reported in the order, not
                    // the device clock. Before the window opens, the pay button is greyed and
                    // disabled and tvGroupBuy is shown.
                    if (orderDetail.getPayStartTime() > orderDetail.getCurrentTime()) {
                        tvOrderPay.setTextColor(this.getResources().getColor(R.color.text_other_color));
                        tvOrderPay.setEnabled(false);
                        tvGroupBuy.setVisibility(View.VISIBLE);
                    }
                    break;
                // Paid: only a refund request is offered. Type 2 orders also keep showing the
                // deposit.
                case 2:
                    orderStatus.setStatus(2);
                    tvOrderStatus.setText("已支付");
                    tvOrderActualPriceTag.setText("实付总额：");
                    tvAppealRefund.setVisibility(View.VISIBLE);
                    if (orderDetail.getOrderType() == 2) {
                        tvOrderPrePrice.setVisibility(View.VISIBLE);
                        tvprpricename.setVisibility(View.VISIBLE);
                        tvOrderPrePrice.setText(orderDetail.getEarnestAmount() + "元");
                    }
                    break;
                // Refund in progress: offers cancelling the refund and viewing its status.
                case 3:
                    orderStatus.setStatus(2);
                    tvOrderStatus.setText("退款中");
                    tvOrderActualPriceTag.setText("实付总额：");
                    tvCancelRefund.setVisibility(View.VISIBLE);
                    tvRefundStatus.setVisibility(View.VISIBLE);
                    tvRedStatus.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    orderStatus.setVisibility(View.GONE);
                    tvOrderActualPriceTag.setText("实付总额：");
                    tvOrderStatus.setText("退款成功");
                    break;
                case 5:
                    orderStatus.setStatus(3);
                    tvOrderActualPriceTag.setText("实付总额：");
                    tvOrderStatus.setText("派单中");
                    break;
                case 6:
                    orderStatus.setStatus(3);
                    tvOrderActualPriceTag.setText("实付总额：");
                    tvOrderStatus.setText("派单成功");
                    break;
                case 7:
                    orderStatus.setStatus(3);
                    tvOrderActualPriceTag.setText("实付总额：");
                    tvOrderStatus.setText("已发车");
                    break;
                // Status 8 is the only one that shows the button that confirms the service.
                case 8:
                    orderStatus.setStatus(4);
                    tvOrderActualPriceTag.setText("实付总额：");
                    tvOrderStatus.setText("服务已完成");
                    tvEnsureService.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    orderStatus.setStatus(4);
                    tvOrderStatus.setText("待评价");
                    tvOrderActualPriceTag.setText("实付总额：");
                    // Status 9 is the only one that offers a comment, and status 11 below is the
                    // only one that offers deletion.
                    tvComment.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    orderStatus.setStatus(4);
                    tvOrderActualPriceTag.setText("实付总额：");
                    tvOrderStatus.setText("订单已完成");
                    break;
                case 11:
                    orderStatus.setVisibility(View.GONE);
                    tvOrderStatus.setText("订单已关闭");
                    tvOrderActualPriceTag.setText("实付总额：");
                    tvDeleteOrder.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    orderStatus.setVisibility(View.GONE);
                    tvOrderActualPriceTag.setText("实付总额：");
                    tvOrderStatus.setText("订单已取消");
                    break;
                case 13:
                    orderStatus.setStatus(2);
                    tvOrderActualPriceTag.setText("实付总额：");
                    tvOrderStatus.setText("退款失败");
                    break;
            }
            tvOrderDate.setText(MiscUtils.formatDate(new Date(orderDetail.getGmtCreate()), "yyyy/MM/dd HH:mm:ss"));
            // Consignee and mobile are written only when the address exists and the value is not
            // empty.
            if (orderDetail.getAddress() != null && !MiscUtils.isEmpty(orderDetail.getAddress().getConsignee()))
                tvOrderConsignee.setText(orderDetail.getAddress().getConsignee());
            if (orderDetail.getAddress() != null && !MiscUtils.isEmpty(orderDetail.getAddress().getMobile())) {
                String mobile = orderDetail.getAddress().getMobile();
                // Only 11-character numbers are shown, with the middle four masked. For example,
                // "12345678901" becomes "123****8901". Any other length leaves tvOrderMobile
                // unchanged.
                if (mobile.length() == 11) {
                    mobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length());
                    tvOrderMobile.setText(mobile);
                }
            }

            goodsAdapter.addGoods(orderDetail.getOrderItemGoodsInfo());
            // tvOrderPrice shows the actual amount, while tvOrderActualPrice shows the execute
            // amount, the same value kept in executeAmount.
            tvOrderPrice.setText(String.valueOf(orderDetail.getOrderActualAmount()) + "元");
            tvOrderActualPrice.setText(String.valueOf(orderDetail.getOrderExecuteAmount()) + "元");

            // Time type 1 shows the service date as "MM-dd" followed by morning when timeRange is
            // 1 and afternoon otherwise. Any other time type shows a fixed text.
            if (orderDetail.getTimeType() == 1) {
                String serviceDate = MiscUtils.formatDate(new Date(orderDetail.getServiceDate()), "MM-dd");
                if (orderDetail.getTimeRange() == 1)//上午
                {
                    tvOrderGetTime.setText(serviceDate + "上午");
                } else {
                    tvOrderGetTime.setText(serviceDate + "下午");
                }
            } else {
                tvOrderGetTime.setText("一周内");
            }

        }
        // Redrawing can leave the scroll offset in the middle of the new content, so the page is
        // returned to the top.
        svContent.scrollTo(0, 0);
    }

    @Bind(R.id.order_status)
    OrderStatusWidget orderStatus;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_order_date)
    TextView tvOrderDate;
    @Bind(R.id.tv_order_id)
    TextView tvOrderId;
    @Bind(R.id.tv_order_address)
    TextView tvOrderAddress;
    @Bind(R.id.tv_order_consignee)
    TextView tvOrderConsignee;
    @Bind(R.id.tv_order_mobile)
    TextView tvOrderMobile;
    @Bind(R.id.tv_order_getTime)
    TextView tvOrderGetTime;
    @Bind(R.id.tv_order_invoice_type)
    TextView tvOrderInvoiceType;
    @Bind(R.id.tv_order_invoice_company)
    TextView tvOrderInvoiceCompany;
    @Bind(R.id.lv_order_goods)
    MyListView lvOrderGoods;
    @Bind(R.id.tv_order_price)
    TextView tvOrderPrice;
    @Bind(R.id.tv_order_freight)
    TextView tvOrderFreight;
    @Bind(R.id.tv_order_actual_price)
    TextView tvOrderActualPrice;
    @Bind(R.id.tv_order_actual_price_tag)
    TextView tvOrderActualPriceTag;
    @Bind(R.id.ll_invoice_header)
    LinearLayout llInvoiceHeader;
    @Bind(R.id.ll_invoice)
    LinearLayout llInvoice;
    @Bind(R.id.tv_order_pay_date)
    TextView tvOrderPayDate;
    @Bind(R.id.tv_order_pre_price)
    TextView tvOrderPrePrice;
    @Bind(R.id.tv_order_un_pay_tips)
    TextView tvOrderUnPayTips;
    @Bind(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @Bind(R.id.tv_appeal_refund)
    TextView tvAppealRefund;
    @Bind(R.id.tv_group_buy)
    TextView tvGroupBuy;

    @Override
    public void initData() {
        super.initData();
        // The intent's extras must contain EXTRA_ORDER_NO. orderManager and params are only set up
        // here, so every click handler that uses them depends on this having run.
        if (getIntent() != null) {
            orderManager = new OrderManagerImpl(this);
            orderNo = getIntent().getExtras().getString(EXTRA_ORDER_NO);
            // params keeps this "orderId" for the life of the activity. Cancel refund, finish
            // service, delete and every refetch send this same object.
            params.put("orderId", orderNo);
            orderManager.getOrderDetail(params, this);
        }
    }

    @Override
    public void onFailure(Exception ex) {

    }

    @Override
    public void onSuccess(OrderDetailEntity data) {
        orderDetail = data;
        initViews();
    }

    /**
     * One JSONObject is shared by every manager call. Only "orderId" is ever put into it, here and
     * again in the cancel dialog.
     */
    private JSONObject params = new JSONObject();

    @Override
    @OnClick({R.id.tv_cancel_order, R.id.tv_appeal_refund, R.id.tv_comment, R.id.tv_cancel_refund, R.id.tv_delete_order, R.id.tv_order_pay, R.id.tv_refund_status, R.id.tv_ensure_service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_refund_status:
                Intent refundstatus = new Intent(this, OrderRefundStatusActivity.class);
                refundstatus.putExtra("orderId", orderNo);
                // Uses orderDetail, so this and the other detail-based cases assume a fetch has
                // already succeeded.
                refundstatus.putExtra("money", orderDetail.getOrderExecuteAmount());
                refundstatus.putExtra("payType", orderDetail.getPayType());
                startActivity(refundstatus);
                break;
            case R.id.tv_cancel_order:
                normalDialog = new NormalDialog(this, R.style.Mydialog);
                normalDialog.setContent("确定取消订单吗？");
                normalDialog.show();
                // The cancel dialog gets its own listener. Its tv_sure therefore cancels the order
                // and never reaches the delete case in the outer switch.
                normalDialog.bindClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                normalDialog.dismiss();
                                break;
                            case R.id.tv_sure:
                                params.put("orderId", orderNo);
                                orderManager.cancelOrder(params, OrderDetailActivity.this);
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_order_pay:
                // Status 1 (deposit paid) opens the group pay desk with the payment window, the
                // deposit already paid and the balance. Every other status opens the plain pay
                // desk with the order number and amount only.
                if (orderDetail.getOrderStatus() == 1) {
                    Intent paygroup = new Intent(this, PayGroupDeskActivity.class);
                    String payStartTime = MiscUtils.formatDate(new Date(orderDetail.getPayStartTime()), "yyyy/MM/dd HH:mm");
                    String payEndTime = MiscUtils.formatDate(new Date(orderDetail.getPayEndTime()), "yyyy/MM/dd HH:mm");
                    // The window is sent as one string, "yyyy/MM/dd HH:mm-yyyy/MM/dd HH:mm".
                    paygroup.putExtra("__intent_extra_time", payStartTime + "-" + payEndTime);
                    paygroup.putExtra("__intent_extra_had_pay", String.valueOf(orderDetail.getEarnestAmount()));
                    paygroup.putExtra("__intent_extra_order_id", orderNo);
                    paygroup.putExtra("__intent_extra_money", String.valueOf(this.executeAmount));
                    startActivity(paygroup);

                } else {
                    Intent payDesk = new Intent(this, PayDeskActivity.class);
                    payDesk.putExtra("__intent_extra_order_id", orderNo);
                    payDesk.putExtra("__intent_extra_money", String.valueOf(this.executeAmount));
                    startActivity(payDesk);
                }

                break;
            case R.id.tv_appeal_refund:
                Intent applyRefund = new Intent(this, OrderRefundActivity.class);
                applyRefund.putExtra("orderId", orderNo);
                applyRefund.putExtra("orderActualAmount", orderDetail.getOrderExecuteAmount());
                // Started for a result so that a refund request completed on that screen triggers
                // a fresh fetch in onActivityResult.
                startActivityForResult(applyRefund, REQUEST_CODE_REFUND);
                break;
            case R.id.tv_comment:
                Intent comment = new Intent(this, GoodsCommentActivity.class);
                comment.putExtra("__intent_extra_order_id", orderNo);
                // The goods list is cast to Serializable. At runtime it must really be
                // serializable, or this cast throws ClassCastException.
                comment.putExtra("__intent_extra_goods_list", (Serializable) orderDetail.getOrderItemGoodsInfo());
                startActivity(comment);
                break;
            case R.id.tv_cancel_refund:
                // The outcome arrives through onSuccess(boolean) or onCancelRefundFailure.
                orderManager.cancelRefund(params, this);
                break;
            case R.id.tv_delete_order:
                normalDialog = new NormalDialog(this, R.style.Mydialog);
                normalDialog.show();
                // The delete dialog reports to this same onClick, so its buttons land in the
                // tv_cancel and tv_sure cases below.
                normalDialog.bindClickListener(this);
                break;
            case R.id.tv_ensure_service:
                // On success, onSuccess(Boolean) opens the finish-service dialog, whose close
                // button comes back here as iv_close.
                orderManager.finishService(params, this);
                break;
            case R.id.iv_close:
                finishServiceDialog.dismiss();
                break;
            case R.id.tv_cancel:
                normalDialog.dismiss();
                break;
            // Reached only from the delete dialog, because the cancel dialog handles its own
            // tv_sure.
            case R.id.tv_sure:
                orderManager.deleteOrder(params, this);
                break;

        }
    }

    @Override
    public void onDeleteOrderFailure(Exception ex) {
        UIUtils.showToast(ex.getMessage());
    }

    @Override
    public void onDeleteOrderSuccess(Boolean data) {
        // data is unboxed, so only a true result closes the screen. A false result leaves it open
        // with no message.
        if (data) {
            finish();
        }
    }

    @Override
    public void onCancelOrderFailure(Exception ex) {
        UIUtils.showToast(ex.getMessage());
    }

    @Override
    public void onCancelOrderSuccess(Boolean result) {
        // Boolean.TRUE.equals treats null the same as false, so only a confirmed cancellation
        // shows the toast and closes the screen.
        if (Boolean.TRUE.equals(result)) {
            UIUtils.showToast("订单取消成功");
            finish();
        }
    }

    @Override
    public void onCancelRefundFailure(Exception ex) {
        UIUtils.showToast(ex.getMessage());
    }

    @Override
    public void onSuccess(boolean result) {
        if (result) {
            orderManager.getOrderDetail(params, this);
        }
    }

    @Override
    public void onFinishServiceFailure(Exception ex) {
        UIUtils.showToast(ex.getMessage());
    }

    @Override
    public void onSuccess(Boolean result) {
        finishServiceDialog = new FinishServiceDialog(this);
        finishServiceDialog.show();
        finishServiceDialog.bindClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold. A cancelled refund screen or another request code leaves the
        // page as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_REFUND) {
            orderManager.getOrderDetail(params, this);
        }
    }

    @Override
    public void finish() {
        // Every exit path reports RESULT_OK, including back, cancel and delete. A caller that
        // started this screen for a result cannot tell them apart by the result code.
        setResult(RESULT_OK);
        super.finish();
    }
}
