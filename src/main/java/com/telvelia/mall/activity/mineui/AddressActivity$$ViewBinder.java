/*
 * Wires AddressActivity to its layout for ButterKnife. bind finds four views by id, casts each one
 * to the type of its field and stores it on the target. It also sends clicks on the add-address
 * text and on the back icon to target.onClick. unbind clears the four view fields so that the
 * activity no longer holds them, but the listeners stay on the views.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.NormalTopBar;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // each of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.topBar = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv_empty, "field 'rvEmpty'");
    target.emptyLayout = finder.castView(view, R.id.rv_empty, "field 'rvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onClick'");
    target.addAddressText = finder.castView(view, R.id.tv_add_address, "field 'tvAddAddress'");
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so taps that land before that moment are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_address, "field 'lvAddress'");
    target.addressListView = finder.castView(view, R.id.lv_address, "field 'lvAddress'");
    // iv_back gets a click handler but no field. The handler calls the same onClick, which
    // finishes the activity for this id.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.topBar = null;
    target.emptyLayout = null;
    target.addAddressText = null;
    target.addressListView = null;
  }
}
