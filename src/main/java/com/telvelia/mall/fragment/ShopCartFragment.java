/*
 * Shows the shopping cart list, keeps the item selection and the footer total and count in step
 * with it, and starts checkout or item deletion. onResume resets the selection and requests the
 * list; onSuccess hands it to the adapter, whose Callback reports check toggles and delete
 * requests back here. A newly checked sale-type-2 item is unchecked again if anything else is
 * checked, and a sale-type-1 item is unchecked if a type-2 item is checked, each time with a
 * TipsDialog. checkedItems holds the current selection and is the list passed on to order
 * confirmation.
 */
package com.telvelia.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.telvelia.mall.MainActivity;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.order.OrderConfirmActivity;
import com.telvelia.mall.adapter.ShopCartAdapter;
import com.telvelia.mall.base.AlaBaseFragment;
import com.telvelia.mall.tools.AppUtils;
import com.telvelia.mall.widget.LoadView;
import com.telvelia.mall.widget.TipsDialog;
import com.telvelia.mallapi.rspentity.shopcart.ShopCartEntity;
import com.telvelia.mallmanager.impl.ShopCartManagerImpl;
import com.telvelia.mallmanager.uiinterface.shopcart.DeleteShopCartUI;
import com.telvelia.mallmanager.uiinterface.shopcart.GetShopCartListUI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Function:购物车页面
 */
public class ShopCartFragment extends AlaBaseFragment implements ShopCartAdapter.Callback,GetShopCartListUI {

    /**
     * These views are filled by the generated binder; they are null before bind and after unbind.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.divider)
    View divider;

    @Bind(R.id.rb_allChoose)
    CheckBox rbAllChoose;

    @Bind(R.id.tv_total_unit)
    TextView  tvTotalUnit;

    @Bind(R.id.tv_total_price)
    TextView  tvTotalPrice;

    @Bind(R.id.tv_go_pay)
    TextView  tvGoPay;

    @Bind(R.id.rv_options)
    RelativeLayout rvOptions;

    @Bind(R.id.divider_options)
    View dividerOptions;

    @Bind(R.id.lv_shopcart)
    ListView  lvShopcart;

    @Bind(R.id.tv_see_goods)
    TextView tvSeeGoods;

    @Bind(R.id.rv_empty)
    RelativeLayout rvEmpty;

    @Bind(R.id.load_view)
    LoadView loadView;


    /**
     * Created in initViews and used for both loading and deleting; onResume calls it, so initViews
     * must have run first.
     */
    private ShopCartManagerImpl cartManager;
    private ShopCartAdapter cartAdapter;

    /**
     * Sent with every list request; nothing in this class adds keys to it.
     */
    private JSONObject requestParams;

    /**
     * Last non-empty list from onSuccess. Deletions remove entries from it and hand it back to the
     * adapter.
     */
    private List<ShopCartEntity> cartList;

    /**
     * Static, so one value is shared by every instance. It is set to the loaded list size and
     * lowered by one per successful delete, never below zero.
     */
    public static int cartCount = 0;

    /**
     * 选中条目
     */
    private List<ShopCartEntity> checkedItems                  = new ArrayList();
    /**
     * 选中组合购组合条目
     */
    private List<ShopCartEntity> checkedGroupItems             = new ArrayList<ShopCartEntity>();
    /**
     * 选中的一般商品条目
     */
    private List<ShopCartEntity> checkedGeneralItems           = new ArrayList<ShopCartEntity>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        // Returns before creating the manager and adapter when there is no live activity.
        Activity activity = this.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        cartManager = new ShopCartManagerImpl(activity);
        requestParams = new JSONObject();

        cartAdapter = new ShopCartAdapter(getActivity(), cartManager);
        // Registers this fragment for the adapter's check-change and delete callbacks.
        cartAdapter.setCallback(this);
        lvShopcart.setAdapter(cartAdapter);
    }

    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    @Override
    public void bindListeners() {
        /**
         * 全选/全不选
         */
        rbAllChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only during a user touch, so setChecked calls from
                // refreshSummary, updateCheckState and onResume do not rerun this logic.
                if (buttonView.isPressed()) {
                    ArrayList<ShopCartEntity> groupList = new ArrayList<>();
                    ArrayList<ShopCartEntity> generalList = new ArrayList<>();
                    // Local count of checked items for the footer.
                    int checkedCount = 0;
                    double totalPrice = 0.0;
                    // The three lists are rebuilt from scratch on every toggle.
                    checkedItems.clear();
                    checkedGroupItems.clear();
                    checkedGeneralItems.clear();
                    if (isChecked) {
                        // This first pass only sorts items by sale type and records which are
                        // already checked; it changes no check flags.
                        for (ShopCartEntity shopCartEntity : cartAdapter.getCartItems()) {
                            if (shopCartEntity.getSaleType() == 2) {
                                groupList.add(shopCartEntity);
                                if (shopCartEntity.isCheck()) {
                                    checkedGroupItems.add(shopCartEntity);
                                }
                            } else {
                                generalList.add(shopCartEntity);
                                if (shopCartEntity.isCheck()) {
                                    checkedGeneralItems.add(shopCartEntity);
                                }
                            }
                        }
                        // Select-all has three cases: a mixed cart, a cart of type-2 items only,
                        // and a cart with no type-2 items.
                        if (groupList.size() > 0) {
                            if (generalList.size() > 0) {
                                // In a mixed cart only sale-type-1 items end up checked; all
                                // others, type-2 included, are unchecked. Example: A(type 1, 10.0
                                // x 2), B(type 2), C(type 1, 5.0 x 1) gives A and C checked, count
                                // 2, total 25.0.
                                new TipsDialog(getActivity()).show();
                                for (ShopCartEntity shopCartEntity : cartAdapter.getCartItems()) {
                                    if (shopCartEntity.getSaleType() == 1) {
                                        shopCartEntity.setCheck(true);
                                        checkedCount++;
                                        totalPrice += shopCartEntity.getActualAmount() * shopCartEntity.getCount();
                                        // The footer is written on each matching item, so the last
                                        // write shows the final total and count.
                                        tvTotalPrice.setText("￥" + (totalPrice >= 0 ? AppUtils.formatMoney(totalPrice) : "￥0.00"));
                                        String str = "<font color= '#111111' size= '13px'>共</font><font color= '#ff0000' size='13px'>" + checkedCount + "</font><font color = '#111111' size = '13px'>件商品</font>";
                                        tvTotalUnit.setText(Html.fromHtml(str));
                                        checkedItems.add(shopCartEntity);
                                    } else {
                                        shopCartEntity.setCheck(false);
                                    }
                                }
                            } else {
                                // With type-2 items only, the tip appears when there is more than
                                // one, since the select-all below checks a single one.
                                if (groupList.size() > 1) {
                                    new TipsDialog(getActivity()).show();
                                }
                                // If no type-2 item is checked yet, the first in adapter order is
                                // checked and the loop stops there. Otherwise the already checked
                                // ones stay as they are and only the footer is recomputed from
                                // them.
                                if (checkedGroupItems.size() == 0) {
                                    for (ShopCartEntity shopCartEntity : cartAdapter.getCartItems()) {
                                        if (shopCartEntity.getSaleType() == 2) {
                                            shopCartEntity.setCheck(true);
                                            checkedCount++;
                                            totalPrice += shopCartEntity.getActualAmount() * shopCartEntity.getCount();
                                            tvTotalPrice.setText("￥" + (totalPrice >= 0 ? AppUtils.formatMoney(totalPrice) : "￥0.00"));
                                            String str = "<font color= '#111111' size= '13px'>共</font><font color= '#ff0000' size='13px'>" + checkedCount + "</font><font color = '#111111' size = '13px'>件商品</font>";
                                            tvTotalUnit.setText(Html.fromHtml(str));
                                            checkedItems.add(shopCartEntity);
                                            break;
                                        }
                                    }
                                } else {
                                    for (ShopCartEntity shopCartEntity : checkedGroupItems) {
                                        checkedCount++;
                                        totalPrice += shopCartEntity.getActualAmount() * shopCartEntity.getCount();
                                        checkedItems.add(shopCartEntity);
                                    }
                                    tvTotalPrice.setText("￥" + (totalPrice >= 0 ? AppUtils.formatMoney(totalPrice) : "￥0.00"));
                                    String str = "<font color= '#111111' size= '13px'>共</font><font color= '#ff0000' size='13px'>" + checkedCount + "</font><font color = '#111111' size = '13px'>件商品</font>";
                                    tvTotalUnit.setText(Html.fromHtml(str));
                                }
                            }
                        } else if (generalList.size() > 0) {
                            // Reached only when the cart has no type-2 items. Only sale-type-1
                            // items are checked here; items of other types keep their flags.
                            for (ShopCartEntity shopCartEntity : cartAdapter.getCartItems()) {
                                if (shopCartEntity.getSaleType() == 1) {
                                    shopCartEntity.setCheck(isChecked);
                                    checkedCount++;
                                    totalPrice += shopCartEntity.getActualAmount() * shopCartEntity.getCount();
                                    tvTotalPrice.setText("￥" + (totalPrice >= 0 ? AppUtils.formatMoney(totalPrice) : "￥0.00"));
                                    String str = "<font color= '#111111' size= '13px'>共</font><font color= '#ff0000' size='13px'>" + checkedCount + "</font><font color = '#111111' size = '13px'>件商品</font>";
                                    tvTotalUnit.setText(Html.fromHtml(str));
                                    checkedItems.add(shopCartEntity);
                                }
                            }
                        }
                    } else {
                        // Unchecking clears every item and resets the footer to zero.
                        for (ShopCartEntity shopCartEntity : cartAdapter.getCartItems()) {
                            shopCartEntity.setCheck(false);
                            tvTotalPrice.setText("￥0.00");
                            String str = "<font color= '#111111' size= '13px'>" + "共" + "</font><font color= '#ff0000' size='13px'>0</font><font color = '#111111' size = '13px'>" + "件商品" + "</font>";
                            tvTotalUnit.setText(Html.fromHtml(str));
                        }
                    }
                    // Passing cartList back to the adapter makes its rows redraw with the flags
                    // set above.
                    cartAdapter.addItems(cartList);
                }
            }
        });

    }

    @Override
    public void initData() { }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets the footer and the select-all box, then reloads the list. This
        // setChecked does not reach the select-all logic because the box is not pressed.
        rbAllChoose.setChecked(false);
        checkedItems.clear();
        tvTotalPrice.setText("￥0.00");
        String str = "<font color= '#111111' size= '13px'>" + "共" + "</font><font color= '#ff0000' size='13px'>0</font><font color = '#111111' size = '13px'>" + "件商品" + "</font>";
        tvTotalUnit.setText(Html.fromHtml(str));
        // The result comes back through onSuccess or onFailure, since this fragment is the
        // GetShopCartListUI.
        cartManager.getShopCartList(requestParams, this);
    }

    @OnClick({R.id.tv_go_pay, R.id.tv_total_price})
    public void onPayClick(View view) {
        // Both the pay button and the total price land here, but only the pay button's id has a
        // case.
        switch (view.getId()) {
            case R.id.tv_go_pay:
                if (MiscUtils.isEmpty(checkedItems)) {
                    UIUtils.showToast("请选择要结算的商品");
                } else {
                    Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                    // checkedItems is an ArrayList, so the Serializable cast holds; the
                    // confirmation screen reads it under this key.
                    intent.putExtra("__intent_extra_data_list",(Serializable) checkedItems);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onSuccess(List<ShopCartEntity> result) {
        // A non-empty result replaces the adapter's items and becomes cartList. An empty result
        // clears the adapter and shows the empty view, leaving cartList and cartCount unchanged.
        if (MiscUtils.isNotEmpty(result)) {
            cartCount = result.size();
            rvEmpty.setVisibility(View.GONE);
            cartAdapter.addItems(result);
            cartList = result;
        } else {
            cartAdapter.clearItems();
            rvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(ApiException exception) {
        // Only the load view's error state is shown; the list and empty view keep their previous
        // state.
        loadView.showError();
    }

    @Override
    public void onCartItemDeleted(final ShopCartEntity shopCartEntity, final ShopCartAdapter.Holder finalHolder) {
        if (shopCartEntity == null) {
            return;
        }
        // The row's delete control stays disabled until the request answers, so the same item
        // cannot be sent twice. Both the success and failure paths re-enable it.
        finalHolder.deleteLayout.setEnabled(false);
        JSONObject jsonObject = new JSONObject();
        // The item's rid is sent as a string under shoppingCartId.
        jsonObject.put("shoppingCartId", String.valueOf(shopCartEntity.getRid()));
        cartManager.deleteShopCart(jsonObject, new DeleteShopCartUI() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess( final Boolean result) {
                // The success result is handled on the main thread because it changes views and
                // the adapter.
                AlaConfig.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        finalHolder.deleteLayout.setEnabled(true);
                        if (result) {
                            // Only the first entry with a matching rid is removed, then the loop
                            // stops. If nothing matches, the control is re-enabled and nothing
                            // else changes.
                            for (int i = 0; i < cartList.size(); i++) {
                                if (cartList.get(i).getRid() == shopCartEntity.getRid()) {
                                    cartList.remove(i);
                                    if (MiscUtils.isNotEmpty(cartList)) {
                                                rvEmpty.setVisibility(View.GONE);
                                                cartAdapter.addItems(cartList);
                                            } else {
                                                rvEmpty.setVisibility(View.VISIBLE);
                                                cartAdapter.clearItems();
                                            }

                                    // Recomputes the footer and select-all box from the adapter
                                    // after the removal, so a deleted checked item no longer
                                    // counts.
                                    refreshSummary();
                                    if (cartCount > 0) {
                                        cartCount--;
                                    }
                                    break;
                                }
                            }
                        } else {
                            UIUtils.showToast("删除失败，请稍后再试哟");
                        }
                    }
                });
            }

            @Override
            public void onFailure(ApiException exception) {
                finalHolder.deleteLayout.setEnabled(true);
                UIUtils.showToast("删除失败，请稍后再试哟");
            }
        });
    }

    /**
     * Rebuilds checkedItems, total and count from the adapter's check flags. It then checks the
     * select-all box when every item of the first checked item's sale type is checked. Example:
     * two checked type-1 items in a cart of two type-1 items and one type-2 item gives count 2 and
     * a checked box.
     */
    @SuppressLint("SetTextI18n")
    private void refreshSummary() {
        double totalPrice = 0;
        int count = 0;
        checkedItems.clear();

        for (ShopCartEntity shopCartEntity : cartAdapter.getCartItems()) {
            if (shopCartEntity.isCheck()) {
                count++;
                totalPrice += shopCartEntity.getActualAmount() * shopCartEntity.getCount();
                checkedItems.add(shopCartEntity);
            }
        }

        tvTotalPrice.setText("￥" + (totalPrice >= 0 ? AppUtils.formatMoney(totalPrice) : "￥0.00"));
        String str = "<font color= '#111111' size= '13px'>共</font><font color= '#ff0000' size='13px'>" +
                count + "</font><font color = '#111111' size = '13px'>件商品</font>";
        tvTotalUnit.setText(Html.fromHtml(str));

        if (MiscUtils.isNotEmpty(checkedItems)) {
            long sameTypeCount = countItemsOfType(checkedItems.get(0).getSaleType());
            if (checkedItems.size() == sameTypeCount) {
                rbAllChoose.setChecked(true);
            } else {
                rbAllChoose.setChecked(false);
            }
        } else {
            rbAllChoose.setChecked(false);
        }
    }

    /**
     * Adapter callback for a row's check toggle; all handling is in updateCheckState.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCartItemChanged( ShopCartEntity checkData) {
        updateCheckState(checkData);
    }

    /**
     * Tests the toggled item against the other checked items and unchecks it with a tip when the
     * combination is refused. It then recomputes the footer and select-all box the way
     * refreshSummary does, except the count is formatted through a string resource.
     */
    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    private void updateCheckState(ShopCartEntity changeData) {
        int checkedCount =0;
        double totalPrice=0;

        checkedItems.clear();
        checkedGroupItems.clear();
        checkedGeneralItems.clear();

        for (ShopCartEntity shopCartEntity : cartAdapter.getCartItems()) {
            // The toggled item is left out, so the two lists describe only the other checked
            // items.
            if (shopCartEntity.getRid() == changeData.getRid()) continue;

            if (shopCartEntity.getSaleType() == 2) {
                if (shopCartEntity.isCheck()) {
                    checkedGroupItems.add(shopCartEntity);
                }
            }else{
                if (shopCartEntity.isCheck()) {
                    checkedGeneralItems.add(shopCartEntity);
                }
            }
        }
        // A type-2 item is refused when any other item is checked, and a type-1 item only when a
        // type-2 item is checked; other sale types are not tested. Example: toggling a type-2 item
        // while one type-1 item is checked gives checkedGeneralItems size 1, so it is unchecked.
        if (changeData.getSaleType() == 2) {
            if (checkedGeneralItems.size() > 0) {
                new TipsDialog(getActivity()).show();
                changeData.setCheck(false);
                // notifyDataSetChanged redraws the rows so the reverted check shows.
                cartAdapter.notifyDataSetChanged();
            }
            if (checkedGroupItems.size()>0){
                new TipsDialog(getActivity()).show();
                changeData.setCheck(false);
                cartAdapter.notifyDataSetChanged();
            }
        } else if(changeData.getSaleType() == 1){
            if (checkedGroupItems.size() > 0) {
                new TipsDialog(getActivity()).show();
                changeData.setCheck(false);
                cartAdapter.notifyDataSetChanged();
            }
        }

        // Totals are taken after any revert, so a refused item is not counted.
        for (ShopCartEntity shopCartEntity : cartAdapter.getCartItems()) {
            if (shopCartEntity.isCheck()){
                checkedItems.add(shopCartEntity);
                checkedCount++;
                totalPrice += shopCartEntity.getActualAmount() * shopCartEntity.getCount();
            }
        }

        tvTotalPrice.setText("￥" + (totalPrice >= 0 ? AppUtils.formatMoney(totalPrice) : "￥0.00"));
        // String.format inserts the count into the shop_cart_total_numbers string.
        String str = AlaConfig.getContext().getString(R.string.shop_cart_total_numbers);
        tvTotalUnit.setText(String.format(str, checkedCount));

        if (MiscUtils.isNotEmpty(checkedItems)) {
            // The box is checked when the checked count equals the count of items sharing the
            // first checked item's sale type. Example: two checked type-1 items in a cart of two
            // type-1 and three type-2 items checks it.
            long count = countItemsOfType(checkedItems.get(0).getSaleType());
            if (checkedItems.size() == count) {
                rbAllChoose.setChecked(true);
            } else {
                rbAllChoose.setChecked(false);
            }
        } else {
            rbAllChoose.setChecked(false);
        }
    }

    /**
     * Counts the cart items with exactly this sale type; an empty cart gives 0.
     */
    private long countItemsOfType(int saleType) {
        long count = 0;
        for (ShopCartEntity shopCartEntity : cartAdapter.getCartItems()) {
            if (saleType == shopCartEntity.getSaleType()) {
                count++;
            }
        }
        return count;
    }

    @OnClick(R.id.tv_see_goods)
    public void onSeeGoodsClick() {
        // Opens MainActivity with a plain intent and no extras.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
    }
}
