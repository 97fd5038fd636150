/*
 * Runs the order confirmation screen for the cart lines the caller passes in. It shows those
 * lines, asks the order manager to price them, and fills in the address, coupon and total from the
 * reply. Child screens for address, service time, invoice and coupon report back through
 * onActivityResult and update the fields that submitOrder sends. A successful generateOrder opens
 * the pay desk with the amount from the last pricing reply, then closes this screen. The cart list
 * read in readExtras must be present before initViews and initData iterate it.
 */
package com.telvelia.mall.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.LogUtils;
import com.jalnedor.core.util.MiscUtils;
import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.PayDeskActivity;
import com.telvelia.mall.activity.ReceiptActivity;
import com.telvelia.mall.activity.SetServiceTimeActivity;
import com.telvelia.mall.activity.mineui.AddressActivity;
import com.telvelia.mall.activity.mineui.CouponActivity;
import com.telvelia.mall.adapter.OrderConfirmAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.tools.AppUtils;
import com.telvelia.mall.widget.MyListView;
import com.telvelia.mall.widget.TopBarBackAdapter;
import com.telvelia.mall.widget.scrollview.MyScrollView;
import com.telvelia.mallapi.rspentity.order.OrderConfirmEntity;
import com.telvelia.mallapi.rspentity.order.OrderConfirmItemEntity;
import com.telvelia.mallapi.rspentity.order.OrderCreateEntity;
import com.telvelia.mallapi.rspentity.order.OrderItemEntity;
import com.telvelia.mallapi.rspentity.shopcart.ShopCartEntity;
import com.telvelia.mallapi.rspentity.user.UserAddress;
import com.telvelia.mallmanager.impl.OrderManagerImpl;
import com.telvelia.mallmanager.uiinterface.order.GenerateOrderUI;
import com.telvelia.mallmanager.uiinterface.order.OrderConfirmUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单页面
 */
public class OrderConfirmActivity extends AlaBaseActivity implements GenerateOrderUI, OrderConfirmUI {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;

    @Bind(R.id.tv_submit_order)
    TextView tvSubmitOrder;

    @Bind(R.id.rl_submit)
    RelativeLayout rlSubmit;

    //收货人信息
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_address_warn)
    TextView tvAddressWarn;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;


    @Bind(R.id.list_view)
    MyListView listView;


    @Bind(R.id.tv_serve_name)
    TextView tvServeName;
    @Bind(R.id.iv_serve_arrow)
    ImageView ivServeArrow;
    @Bind(R.id.tv_serve_time)
    TextView tvServeTime;
    @Bind(R.id.rv_serve)
    RelativeLayout rvServe;


    @Bind(R.id.tv_receipt_name)
    TextView tvReceiptName;
    @Bind(R.id.iv_receipt_arrow)
    ImageView ivReceiptArrow;
    @Bind(R.id.tv_receipt)
    TextView tvReceipt;
    @Bind(R.id.rv_receipt)
    RelativeLayout rvReceipt;

    @Bind(R.id.tv_coupon_name)
    TextView tvCouponName;
    @Bind(R.id.tv_coupon_time)
    TextView tvCouponTime;
    @Bind(R.id.rv_coupon)
    RelativeLayout rvCoupon;

    @Bind(R.id.tv_address_name)
    TextView tvAddressName;
    @Bind(R.id.tv_address_desc)
    TextView tvAddressDesc;

    @Bind(R.id.iv_coupon_arrow)
    ImageView ivCouponArrow;

    @Bind(R.id.layout_loading)
    RelativeLayout layoutLoading;

    @Bind(R.id.rl_address_bottom)
    RelativeLayout rlAddressBottom;

    @Bind(R.id.rl_content)
    RelativeLayout rlContent;

    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_tag_low)
    TextView tvTagLow;


    @Bind(R.id.scroll)
    MyScrollView scrollView;
    @Bind(R.id.progress)
    ProgressBar progressBar;

    /**
     * Filled once with the caller's cart lines. Pricing replies never update it.
     */
    private OrderConfirmAdapter orderConfirmAdapter;


    private TopBarBackAdapter topBarAdapter;


    /**
     * Cart lines passed in by the caller; every request and the coupon picker are built from this
     * list, so it must be non-null by initViews.
     */
    private ArrayList<ShopCartEntity> shopCartList;

    /**
     * Created in initData. Both pricing and order creation go through it and report back to this
     * activity's callback methods.
     */
    private OrderManagerImpl orderManager;

    /**
     * Stays 0 until fillAddress runs. It is set by a pricing reply carrying an address or by the
     * address picker, and submit is refused while it is 0 or less.
     */
    private long addressId;
    /**
     * Left out of the first pricing request. After that it is sent every time, and each non-empty
     * pricing reply overwrites it with the server's coupon.
     */
    private long couponId = 0;

    //订单类型，用作结算
    private int orderType = 1;
    //服务时间
    private long serviceDate = 0;
    //服务时间段
    private int serviceType = 0;
    //发票名称
    private String receiptName;
    //发票类型
    private int receiptType = 0;
    //优惠券名
    private String couponName;
    //数据初次加载，优惠券不自动选择
    private boolean isFirstLoad = true;

    /**
     * Used as the key for the incoming cart list and also for the item list handed to the coupon
     * picker.
     */
    public static final String EXTRA_DATA_LIST = "__intent_extra_data_list";
    //实付金额
    private String payAmount;

    /**
     * Marks that the pending pricing request came from a coupon change, so its reply leaves the
     * address untouched.
     */
    private boolean couponChanged = false;

    @Override

    public String getPageTitle() {
        return "确认订单";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void readExtras(Bundle bundle) {
        super.readExtras(bundle);
        // The cast is unchecked. If the extra is absent, getSerializable returns null and the
        // field stays null.
        shopCartList = (ArrayList<ShopCartEntity>) bundle.getSerializable(EXTRA_DATA_LIST);
    }

    @Override
    public void initViews() {
        super.initViews();
        // bindListeners attaches the back listener to this adapter, so it must already exist by
        // then.
        topBarAdapter = new TopBarBackAdapter();

        topBarAdapter.setTitle(getPageTitle());
        topBarView.setAdapter(topBarAdapter);
        orderConfirmAdapter = new OrderConfirmAdapter(this);
        listView.setAdapter(orderConfirmAdapter);
        // The list shows the caller's cart lines as given, not the priced lines from the server.
        orderConfirmAdapter.addCartItems(shopCartList);
    }

    /**
     * The other two request codes come from SetServiceTimeActivity and ReceiptActivity, so all
     * four values must differ for the switch in onActivityResult to work.
     */
    private static final int REQUEST_ADDRESS = 1;

    private static final int REQUEST_COUPON = 2;

    @Override
    public void bindListeners() {
        super.bindListeners();

        topBarAdapter.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 根据滚动方向切换底部地址栏
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int orientation) {
                // Orientation 16 hides the bottom address bar and 1 shows it. Any other value
                // leaves it as it is.
                if (orientation == 16) {
                    rlAddressBottom.setVisibility(View.GONE);
                }
                if (orientation == 1) {
                    rlAddressBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Must be created before requestOrderConfirm, which calls it straight away.
        orderManager = new OrderManagerImpl(this);

        requestOrderConfirm();

        // The overlay stays up until onSuccess or onFailure hides it.
        layoutLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the pricing request, with every value turned into a string. For example, one line
     * with propertyPriceId 5, count 2, goodsId 9 and saleType 1 becomes the encoded form of
     * [{"orderItemList":[{"propertyPriceId":"5","goodsCount":"2","goodsId":"9","saleType":"1"}]}].
     */
    private void requestOrderConfirm() {

        JSONArray goodList = new JSONArray();
        for (ShopCartEntity entity : shopCartList) {
            JSONObject goods = new JSONObject();
            goods.put("propertyPriceId", String.valueOf(entity.getPropertyPriceId()));
            goods.put("goodsCount", String.valueOf(entity.getCount()));
            goods.put("goodsId", String.valueOf(entity.getGoodsId()));
            goods.put("saleType", String.valueOf(entity.getSaleType()));
            goodList.add(goods);
        }


        //data
        JSONObject dataObject = new JSONObject();
        dataObject.put("orderItemList", goodList);
        // On the first load no coupon is sent, so the reply's coupon is the server's own choice.
        // Later requests send the current couponId, which can be 0.
        if (!isFirstLoad) {
            dataObject.put("couponId", String.valueOf(couponId));
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.add(dataObject);
        JSONObject jsonObject = new JSONObject();
        // The whole array is serialized and then passed through MiscUtils.encode before it is
        // placed under orderList.
        jsonObject.put("orderList", MiscUtils.encode(JSONObject.toJSONString(jsonArray)));


        orderManager.orderConfirm(jsonObject, this);
    }

    /**
     * 点击事件处理
     *
     * @param view
     */
    @OnClick({R.id.tv_submit_order,
            R.id.rl_address,
            R.id.rv_serve,
            R.id.rv_receipt,
            R.id.rv_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_order://提交订单
                // addressId is filled either from a pricing reply or from the address picker.
                // Without either, tapping submit only shows a toast.
                if (addressId <= 0) {
                    UIUtils.showToast("请选择地址");
                    break;
                }
                submitOrder();
                break;


            case R.id.rl_address:
                Intent intent2 = new Intent();
                intent2.putExtra("__intent_extra_data", true);
                intent2.setClass(OrderConfirmActivity.this, AddressActivity.class);
                // The chosen address comes back in the REQUEST_ADDRESS branch as a JSON string.
                startActivityForResult(intent2, REQUEST_ADDRESS);
                break;

            case R.id.rv_serve:
                Intent intent3 = new Intent(this, SetServiceTimeActivity.class);
                // The current time choices are passed in, and the new ones return under
                // REQUEST_CODE_SET_TIME.
                intent3.putExtra("serviceTime", serviceDate);
                intent3.putExtra("serviceType", serviceType);
                startActivityForResult(intent3, SetServiceTimeActivity.REQUEST_CODE_SET_TIME);
                break;

            case R.id.rv_receipt:
                Intent intent4 = new Intent();
                intent4.setClass(OrderConfirmActivity.this, ReceiptActivity.class);
                intent4.putExtra("receiptType", receiptType);
                intent4.putExtra("receiptName", receiptName);
                startActivityForResult(intent4, ReceiptActivity.REQUEST_CODE_RECEIPT);
                break;

            case R.id.rv_coupon:
                Intent intent = new Intent();
                intent.putExtra("__intent_extra_data", true);
                // Gives the coupon picker the same four item fields as the pricing request, but as
                // OrderItemEntity objects instead of JSON strings.
                ArrayList<OrderItemEntity> list = new ArrayList<>();
                for (int i = 0; i < shopCartList.size(); i++) {
                    OrderItemEntity item = new OrderItemEntity();
                    item.setGoodsCount(shopCartList.get(i).getCount());
                    item.setGoodsId(shopCartList.get(i).getGoodsId());
                    item.setPropertyPriceId(shopCartList.get(i).getPropertyPriceId());
                    item.setSaleType(shopCartList.get(i).getSaleType());
                    list.add(item);
                }
                intent.putExtra("couponId", couponId);
                intent.putExtra("couponName", couponName);
                intent.putExtra(EXTRA_DATA_LIST, list);
                intent.setClass(OrderConfirmActivity.this, CouponActivity.class);
                OrderConfirmActivity.this.startActivityForResult(intent, REQUEST_COUPON);
                break;
            default:
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Submit items carry shoppingCartId and drop saleType. orderType is overwritten on each
        // pass, so the last cart line's saleType wins, and an empty list keeps the previous value
        // (1 at start).
        JSONArray goodList = new JSONArray();
        for (ShopCartEntity entity : shopCartList) {
            JSONObject goods = new JSONObject();
            goods.put("propertyPriceId", String.valueOf(entity.getPropertyPriceId()));
            goods.put("goodsCount", String.valueOf(entity.getCount()));
            goods.put("goodsId", String.valueOf(entity.getGoodsId()));
            goods.put("shoppingCartId", String.valueOf(entity.getRid()));
            orderType = entity.getSaleType();
            goodList.add(goods);
        }

        LogUtils.error("addressId", "" + addressId);

        JSONObject dataObject = new JSONObject();
        dataObject.put("goodsList", goodList);
        dataObject.put("orderFrom", String.valueOf(1));
        dataObject.put("orderType", String.valueOf(orderType));

        dataObject.put("addressId", String.valueOf(addressId));
        // couponId is always sent here, even when it is 0.
        dataObject.put("couponId", String.valueOf(couponId));


        //1.发票类型
        if (receiptType == 0) {//不开发票
            dataObject.put("invoice", String.valueOf(0));
        } else if (receiptType == 2) {//个人发票
            dataObject.put("invoice", String.valueOf(2));
        } else if (receiptType == 1) {//公司发票
            dataObject.put("invoice", String.valueOf(1));
            dataObject.put("invoiceHeader", receiptName);
        }

        //2.送货时间
        //不限时间
        if (serviceType != 1 && serviceType != 2) {
            dataObject.put("timeType", String.valueOf(2));
        } else {
            dataObject.put("timeType", String.valueOf(1));
            dataObject.put("serviceDate", String.valueOf(serviceDate));
            dataObject.put("timeRange", String.valueOf(serviceType));
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.add(dataObject);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderList", MiscUtils.encode(JSONObject.toJSONString(jsonArray)));

        orderManager.generateOrder(jsonObject, this);
        // Submit stays disabled and the overlay stays up until onSuccess(OrderCreateEntity) or
        // onGenerateOrderFailure runs, which blocks a second order while one is pending.
        tvSubmitOrder.setEnabled(false);
        layoutLoading.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSuccess(OrderConfirmEntity orderConfirmEntity) {
        // The first reply of any kind clears isFirstLoad, so every later pricing request carries
        // couponId. The overlay is hidden even when the entity is null.
        isFirstLoad = false;
        layoutLoading.setVisibility(View.GONE);
        if (orderConfirmEntity != null) {
            // A reply to a coupon change skips the address block, so an address picked meanwhile
            // is not replaced. The flag is cleared here.
            if (couponChanged) {
                couponChanged = false;
            } else {
                if (orderConfirmEntity.getAddressInfo() != null) {
                    fillAddress(orderConfirmEntity.getAddressInfo());
                } else {
                    // addressId is not touched, so submit stays blocked while it is still 0.
                    tvAddressDesc.setText("您还没有添加收货地址哟，快去添加收货地址吧");
                    tvAddressWarn.setVisibility(View.VISIBLE);
                    tvAddressWarn.setText("您还没有添加收货地址哟，快去添加收货地址吧");
                }
            }

            List<OrderConfirmItemEntity> orderList = orderConfirmEntity.getOrderList();
            if (MiscUtils.isNotEmpty(orderList)) {
                // Only the first entry of orderList is read. Order type 2 shows its execute amount
                // as a deposit, and any other type shows the actual amount as the total.
                if (orderConfirmEntity.getOrderType() == 2) {
                    tvTag.setText("定金：￥");
                    tvPrice.setText(AppUtils.formatMoney(orderList.get(0).getOrderExecuteAmount()));
                } else {
                    tvTag.setText("合计：￥");
                    tvPrice.setText(AppUtils.formatMoney(orderList.get(0).getOrderActualAmount()));
                }

                // For example, a price amount of 30 against a limit of 50 shows "(最低消费50元)". When
                // the two are equal the note is hidden.
                if (orderList.get(0).getOrderPriceAmount() < orderList.get(0).getLimitAmount()) {
                    tvTagLow.setVisibility(View.VISIBLE);
                    tvTagLow.setText("(最低消费" + orderList.get(0).getLimitAmount() + "元)");
                } else {
                    tvTagLow.setVisibility(View.GONE);
                }
                // The server's coupon replaces the local couponId and coupon label, including
                // right after the user picked one.
                couponId = orderList.get(0).getCounponId();
                tvCouponTime.setText(orderList.get(0).getName());
                // payAmount is always the execute amount whatever the order type, and it is the
                // value the pay desk receives.
                payAmount = "" + orderList.get(0).getOrderExecuteAmount();
            } else {
                // An empty reply list leaves couponId, payAmount and the labels from any earlier
                // reply unchanged.
                tvPrice.setText("0.0");
            }

        }
    }

    /**
     * Records the address id for submit and renders the address. For example, province "A", an
     * empty city, county "C" and address "D" become "AC\nD". The line break is added even when
     * every part is empty.
     */
    private void fillAddress(UserAddress address) {
        addressId = address.getRid();

        tvAddressWarn.setVisibility(View.GONE);
        tvName.setText(address.getConsignee());
        tvTel.setText(address.getMobile());

        StringBuilder sb = new StringBuilder();
        if (MiscUtils.isNotEmpty(address.getProvince())) {
            sb.append(address.getProvince());
        }
        if (MiscUtils.isNotEmpty(address.getCity())) {
            sb.append(address.getCity());
        }
        if (MiscUtils.isNotEmpty(address.getCounty())) {
            sb.append(address.getCounty());
        }
        sb.append("\n");
        if (MiscUtils.isNotEmpty(address.getAddress())) {
            sb.append(address.getAddress());
        }
        tvAddress.setText(sb.toString());
        tvAddressDesc.setText(sb.toString());
    }

    @Override
    public void onFailure(Exception e) {

        // Hides the overlay only. No message is shown, and all earlier values stay.
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_ADDRESS:
                if (resultCode == RESULT_OK) {
                    // An empty or missing string leaves the current address and addressId as they
                    // are.
                    String address = data.getStringExtra("__intent_result_data");
                    if (MiscUtils.isNotEmpty(address)) {
                        fillAddress(JSONObject.parseObject(address, UserAddress.class));
                    }
                }
                break;
            case REQUEST_COUPON:
                if (resultCode == RESULT_OK) {
                    // The flag is set before the new pricing request, so its reply keeps the
                    // address on screen.
                    couponChanged = true;
                    // A missing extra gives 0, and that 0 is then sent as couponId.
                    couponId = data.getLongExtra("__intent_result_data_id", 0);
                    couponName = data.getStringExtra("__intent_result_data_name");
                    if (MiscUtils.isNotEmpty(couponName)) {
                        // Shown at once, then replaced by the name in the pricing reply.
                        tvCouponTime.setText(couponName);
                    } else {
                        tvCouponTime.setText("");
                    }
                    requestOrderConfirm();
                }
                break;
            case SetServiceTimeActivity.REQUEST_CODE_SET_TIME:
                if (resultCode == RESULT_OK) {
                    serviceDate = data.getLongExtra("server_time", 0);
                    serviceType = data.getIntExtra("server_type", 0);
                    // formatTime receives the millisecond value as a string and the "MM-dd"
                    // pattern.
                    String time = AppUtils.formatTime(serviceDate + "", "MM-dd");

                    if (serviceType == 1) {
                        tvServeTime.setText(time + " 上午");
                    } else if (serviceType == 2) {
                        tvServeTime.setText(time + " 下午");
                    } else {
                        tvServeTime.setText("不限服务时间");
                    }

                }
                break;
            case ReceiptActivity.REQUEST_CODE_RECEIPT:
                if (resultCode == RESULT_OK) {
                    // receiptName changes only for type 1. Switching to another type keeps the old
                    // name, but submit sends it only for type 1.
                    receiptType = data.getIntExtra("receipt_type", 0);
                    if (receiptType == 1) {
                        receiptName = data.getStringExtra("receipt_name");
                        tvReceipt.setText("公司发票");
                    } else if (receiptType == 2) {
                        tvReceipt.setText("个人发票");
                    } else {
                        tvReceipt.setText("否");
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(OrderCreateEntity orderCreateEntity) {
        layoutLoading.setVisibility(View.GONE);
        tvSubmitOrder.setEnabled(true);
        Intent payIntent = new Intent();
        payIntent.putExtra("__intent_extra_money", payAmount);
        payIntent.putExtra("__intent_extra_order_id", orderCreateEntity.getOrderIds());
        payIntent.setClass(this, PayDeskActivity.class);
        startActivity(payIntent);
        finish();
    }

    @Override
    public void onGenerateOrderFailure(Exception e) {
        layoutLoading.setVisibility(View.GONE);
        tvSubmitOrder.setEnabled(true);
        UIUtils.showToast(e.getMessage());
    }
}
