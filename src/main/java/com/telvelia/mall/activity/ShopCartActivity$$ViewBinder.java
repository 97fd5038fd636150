/*
 * Connects ShopCartActivity's layout views to its fields and releases them. bind finds eight
 * required views by id in source, casts each one and assigns it on target. The total price view
 * and the pay button each get a debounced click listener that calls target.onClick. unbind clears
 * the same eight fields to null. Several field names differ from the quoted descriptions, which
 * serve only for lookup error messages.
 */
package com.telvelia.mall.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.NormalTopBar;

public class ShopCartActivity$$ViewBinder<T extends ShopCartActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the description text, so the layout must
        // contain all eight ids.
        view = finder.findRequiredView(source, R.id.rb_allChoose, "field 'rbAllChoose'");
        target.checkAll = finder.castView(view, R.id.rb_allChoose, "field 'rbAllChoose'");
        view = finder.findRequiredView(source, R.id.tv_total_unit, "field 'tvTotalUnit'");
        target.totalUnitText = finder.castView(view, R.id.tv_total_unit, "field 'tvTotalUnit'");
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice' and method 'onClick'");
        target.totalPriceText = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
        // Both listeners share target.onClick, which tells them apart by view id; a click that
        // arrives while an earlier one is pending is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_go_pay, "field 'tvGoPay' and method 'onClick'");
        target.goPayButton = finder.castView(view, R.id.tv_go_pay, "field 'tvGoPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_options, "field 'rvOptions'");
        target.optionsLayout = finder.castView(view, R.id.rv_options, "field 'rvOptions'");
        view = finder.findRequiredView(source, R.id.lv_shopcart, "field 'lvShopcart'");
        target.shopCartList = finder.castView(view, R.id.lv_shopcart, "field 'lvShopcart'");
        view = finder.findRequiredView(source, R.id.rv_empty, "field 'rvEmpty'");
        target.emptyLayout = finder.castView(view, R.id.rv_empty, "field 'rvEmpty'");
        view = finder.findRequiredView(source, R.id.shop_title, "field 'shopTitle'");
        // The shop_title view is stored as the top bar, whose back click the activity handles
        // itself.
        target.topBar = finder.castView(view, R.id.shop_title, "field 'shopTitle'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops this activity's references to the views once they are
        // unbound.
        target.checkAll = null;
        target.totalUnitText = null;
        target.totalPriceText = null;
        target.goPayButton = null;
        target.optionsLayout = null;
        target.shopCartList = null;
        target.emptyLayout = null;
        target.topBar = null;
    }
}
