/*
 * Lists the user's orders, filtered by the type passed in the extras and grouped under year marker
 * rows. readExtras picks the title and whether the top bar action shows. onResume builds a fresh
 * list and manager and requests the orders with that type as orderStatus, and
 * onGetOrderListSuccess fills the adapter or shows the empty layout. Tapping an order opens its
 * detail for a result, and any return reloads the list.
 */
package com.telvelia.mall.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.OrderAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.LoadView;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallapi.rspentity.order.OrderEntity;
import com.telvelia.mallapi.rspentity.order.OrderListEntity;
import com.telvelia.mallmanager.impl.OrderManagerImpl;
import com.telvelia.mallmanager.uiinterface.order.GetOrderListUI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderListActivity extends AlaBaseActivity implements View.OnClickListener, GetOrderListUI {
    @Bind(R.id.order_title)
    NormalTopBar topBar;
    @Bind(R.id.lv_all_order)
    ListView orderListView;
    @Bind(R.id.iv_empty)
    ImageView emptyImage;
    @Bind(R.id.layout_empty)
    LinearLayout emptyLayout;
    @Bind(R.id.load_view)
    LoadView loadView;
    private OrderManagerImpl orderManager;
    private OrderAdapter orderAdapter;
    /**
     * Read from the "type" extra and sent as orderStatus; it stays 0 when there are no extras.
     */
    private int orderType;
    /**
     * Reused for every list request; orderStatus is overwritten in each onResume.
     */
    JSONObject requestParams  = new JSONObject();
    private static final int REQUEST_CODE_DETAIL = 1001;
    /**
     * Replaced by a new list in each onResume and filled by the success callback.
     */
    private ArrayList<OrderEntity> orderList = new ArrayList<OrderEntity>();

    @Override
    public void readExtras(Bundle extras) {
        super.readExtras(extras);
        if (extras != null) {
            orderType = extras.getInt("type");
            // Types 1 and 2 keep the top bar action and send its taps to onClick as iv_action;
            // types 3 and 4 hide it. Any other value sets no title here.
            switch (orderType) {
                case 1:
                    topBar.setTitle("全部订单");
                    topBar.setAction_ViewClick(this);
                    break;
                case 2:
                    topBar.setTitle("待支付");
                    topBar.setAction_ViewClick(this);
                    break;
                case 3:
                    topBar.setTitle("待服务");
                    topBar.setActionVisibile(false);
                    break;
                case 4:
                    topBar.setTitle("待评价");
                    topBar.setActionVisibile(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        topBar.setBack_ViewClick(this);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Year rows have no order id, so a tap on them opens nothing. The row is the
                // adapter's, as shown, since orderList is replaced while a reload runs.
                OrderEntity order = (OrderEntity) orderAdapter.getItem(position);
                if(MiscUtils.isNotEmpty(order.getOrderId())){
                    Intent detail = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                    detail.putExtra("__intent_extra_order_no", order.getOrderId());
                    // REQUEST_CODE_DETAIL is not checked on return, because onActivityResult
                    // reloads for any result.
                    startActivityForResult(detail, REQUEST_CODE_DETAIL);
                }
            }
        });
    }

    @Override
    public String getPageTitle() {
        return "订单页面";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_order;
    }

    @Override
    public void initViews() {
        super.initViews();
        orderAdapter = new OrderAdapter(this, this);
        orderListView.setAdapter(orderAdapter);
        orderAdapter.addOrders(orderList);
    }

    @Override
    public void onGetOrderListError(Exception exception) {
        // Errors only switch the load view; the rows already shown stay.
        loadView.showError();
    }

    @Override
    public void onGetOrderListSuccess(OrderListEntity result) {
        // Cleared first so that a reload shows only the new response.
        orderList.clear();
        if(result.getOrderList().size() > 0 ){
            orderList.addAll(result.getOrderList());
            // Markers go in before the adapter gets the list, so the adapter's positions include
            // them.
            insertYearMarkers(orderList);
            orderAdapter.setCurrentTime(result.getCurrentTime());
            orderAdapter.addOrders(orderList);
            emptyLayout.setVisibility(View.GONE);
        }else {
            // For an empty response the adapter is cleared and the empty layout is shown.
            orderAdapter.clearOrders();
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_action:
                // Opens MainActivity with the current-tab extra set to 2.
                Intent intent = new Intent();
                intent.putExtra("__intent_extra_current_tab", 2);
                intent.setClass(OrderListActivity.this, MainActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 按照年份插入标识
     * @param list
     */
    private void insertYearMarkers(List<OrderEntity> list){
        // Trace with order years A, A, B. A marker for A goes in at index 0, and the loop moves on
        // to the first order (now at 1), which matches. At index 3, B differs, so a marker goes in
        // before it, giving MA, A, A, MB, B.
        int lastYear=0;
        for (int i = 0; i < list.size(); i++) {
            Date date = new Date(list.get(i).getOrderTime());
            //当前年份和插入前的年份不同时，插入年份标识
            if (lastYear!=date.getYear()){
                lastYear=date.getYear();
               //创建标识
                OrderEntity e=new OrderEntity();
                e.setOrderTime(list.get(i).getOrderTime());
                // The flag and the copied time make this row a year header. It has no order id,
                // which the item click check relies on.
                e.setNull(true);
               //插入标识
                list.add(i,e);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any return, whatever the requestCode or resultCode.
        orderManager.getOrderList(requestParams,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new list each time the screen is shown, so the adapter's list from initViews is no
        // longer this one.
        orderList = new ArrayList<>();
        orderManager = new OrderManagerImpl(this);
        requestParams.put("orderStatus", String.valueOf(orderType));
        orderManager.getOrderList(requestParams, this);
    }
}
