/*
 * Shows the shopping cart list and sends its items on to order confirmation. initViews builds the
 * request manager and a list adapter that shares it. initData asks the manager for the cart with
 * an empty JSON body, and the answer comes back to this activity through onSuccess or onFailure as
 * the GetShopCartListUI callback. onSuccess fills the adapter or shows the empty layout, then
 * refreshes the item total. onClick finishes on iv_back and opens OrderConfirmActivity with the
 * adapter's items on tv_go_pay.
 */
package com.telvelia.mall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.order.OrderConfirmActivity;
import com.telvelia.mall.adapter.ShopCartAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.NormalTopBar;
import com.telvelia.mallapi.rspentity.shopcart.ShopCartEntity;
import com.telvelia.mallmanager.impl.ShopCartManagerImpl;
import com.telvelia.mallmanager.uiinterface.shopcart.GetShopCartListUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Destription:购物车界面
 */
public class ShopCartActivity extends AlaBaseActivity implements View.OnClickListener, GetShopCartListUI {
    @Bind(R.id.rb_allChoose)
    CheckBox checkAll;
    @Bind(R.id.tv_total_unit)
    TextView totalUnitText;
    @Bind(R.id.tv_total_price)
    TextView totalPriceText;
    @Bind(R.id.tv_go_pay)
    TextView goPayButton;
    @Bind(R.id.rv_options)
    RelativeLayout optionsLayout;
    @Bind(R.id.lv_shopcart)
    ListView shopCartList;
    @Bind(R.id.rv_empty)
    RelativeLayout emptyLayout;
    @Bind(R.id.shop_title)
    NormalTopBar topBar;

    private ShopCartAdapter adapter;//购物车适配器

    private ShopCartManagerImpl manager;//购物车请求管理

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    public void initViews() {
        manager = new ShopCartManagerImpl(this);
        // The adapter takes the same manager, so the manager has to be created first.
        adapter = new ShopCartAdapter(this, manager);
        shopCartList.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        // Passing this routes the top bar's back click into onClick.
        topBar.setBack_ViewClick(this);
    }

    @Override
    public void initData() {
        //请求服务器查询购物车
        JSONObject object = new JSONObject();
        manager.getShopCartList(object, this);
    }

    /**
     * tv_total_price is bound here but reaches the default branch and does nothing.
     */
    @Override
    @OnClick({R.id.tv_total_price, R.id.tv_go_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_go_pay:
                Intent intent = new Intent(this, OrderConfirmActivity.class);
                // The items are copied into a new ArrayList before they go into the intent.
                intent.putExtra(OrderConfirmActivity.EXTRA_DATA_LIST, new ArrayList<>(adapter.getCartItems()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(List<ShopCartEntity> result) {
        //更新适配器中得数据
        if (MiscUtils.isNotEmpty(result)) {
            emptyLayout.setVisibility(View.GONE);
            adapter.addItems(result);
        } else {
            adapter.clearItems();
            emptyLayout.setVisibility(View.VISIBLE);
        }
        //更新商品总数
        String format = AlaConfig.getContext().getString(R.string.shop_cart_total_numbers);
        totalUnitText.setText(String.format(format, adapter.getCount()));
    }

    @Override
    public void onFailure(ApiException e) {
        // A failure only shows the exception message, and the list keeps whatever it already held.
        UIUtils.showToast(e.getMessage());
    }
}
