/*
 * Binds ShopCartFragment's view fields and click handlers to its inflated layout for ButterKnife.
 * bind looks up each id in source through the finder, casts the view to the field's type and
 * stores it on the target. It also attaches debounced click listeners that call back into the
 * fragment. unbind later nulls the same twelve fields. bind must run after the layout has been
 * inflated, because every lookup is required.
 */
package com.telvelia.mall.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.LoadView;

/**
 * The type parameter lets one binder set the package-private fields of ShopCartFragment or of any
 * subclass.
 */
public class ShopCartFragment$$ViewBinder<T extends ShopCartFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // missing any of these ids stops binding there rather than leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle  = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");


        // A plain View field needs no castView, so the found view is stored as is.
        view = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;


        view = (View) finder.findRequiredView(source, R.id.rb_allChoose, "field 'rbAllChoose'");
        target.rbAllChoose = (CheckBox) finder.castView(view,R.id.rb_allChoose,"field 'rbAllChoose'");


        view = (View) finder.findRequiredView(source, R.id.tv_total_unit, "field 'tvTotalUnit'");
        target.tvTotalUnit = (TextView) finder.castView(view,R.id.tv_total_unit,"field 'tvTotalUnit'");


        // The total price and the pay button share one handler, onPayClick, which receives the
        // clicked view and picks its action by id.
        view = (View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice' and method 'onClick'");
        target.tvTotalPrice  = (TextView) finder.castView(view,R.id.tv_total_price,"field 'tvTotalPrice'");
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after a
        // handled click, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPayClick(view);
            }
        });


        view = (View) finder.findRequiredView(source, R.id.tv_go_pay, "field 'tvGoPay' and method 'onClick'");
        target.tvGoPay  = (TextView) finder.castView(view,R.id.tv_go_pay,"field 'tvGoPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPayClick(view);
            }
        });


        view = (View) finder.findRequiredView(source, R.id.rv_options, "field 'rvOptions'");
        target.rvOptions  = (RelativeLayout) finder.castView(view,R.id.rv_options,"field 'rvOptions'");

        view = (View) finder.findRequiredView(source, R.id.divider_options, "field 'dividerOptions'");
        target.dividerOptions = view;


        view = (View) finder.findRequiredView(source, R.id.lv_shopcart, "field 'lvShopcart'");
        target.lvShopcart  = (ListView) finder.castView(view,R.id.lv_shopcart,"field 'lvShopcart'");

        // Unlike the pay views, this handler takes no view argument.
        view = (View) finder.findRequiredView(source, R.id.tv_see_goods, "field 'tvSeeGoods' and method 'onClick'");
        target.tvSeeGoods = (TextView) finder.castView(view,R.id.tv_see_goods,"field 'tvSeeGoods'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSeeGoodsClick();
            }
        });


        view = (View) finder.findRequiredView(source, R.id.rv_empty, "field 'rvEmpty'");
        target.rvEmpty  = (RelativeLayout) finder.castView(view,R.id.rv_empty,"field 'rvEmpty'");


        view = (View) finder.findRequiredView(source, R.id.load_view, "field 'loadView'");
        target.loadView  = (LoadView) finder.castView(view,R.id.load_view,"field 'loadView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field set in bind lets the fragment drop its view references once its
        // view is gone. These fields must not be read again until bind runs.
        target.tvTitle  = null;
        target.divider = null;
        target.rbAllChoose  = null;
        target.tvTotalUnit = null;
        target.tvTotalPrice = null;
        target.tvGoPay = null;
        target.rvOptions = null;
        target.dividerOptions = null;
        target.lvShopcart = null;
        target.tvSeeGoods = null;
        target.rvEmpty = null;
        target.loadView = null;
    }
}
