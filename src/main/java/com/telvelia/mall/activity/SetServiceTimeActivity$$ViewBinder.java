/*
 * Wires the views of SetServiceTimeActivity's layout into its fields and later detaches them. bind
 * looks up each of eight required views by id in source, casts it to the field's type and stores
 * it on target. The save view also gets a click listener that forwards to target.onClick. unbind
 * sets the same eight fields back to null, so it belongs after bind, once the views are no longer
 * used.
 */
package com.telvelia.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.widget.pickView.WheelView;
import com.telvelia.mall.R;
import com.telvelia.mall.widget.NormalTopBar;

public class SetServiceTimeActivity$$ViewBinder<T extends SetServiceTimeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description in its message when the id is absent,
        // so every id looked up here must exist in the layout.
        view = finder.findRequiredView(source, R.id.tb_detail_time, "field 'tbDetailTime'");
        target.tbDetailTime = finder.castView(view, R.id.tb_detail_time, "field 'tbDetailTime'");
        view = finder.findRequiredView(source, R.id.wv_date, "field 'wvDate'");
        target.wvDate = finder.castView(view, R.id.wv_date, "field 'wvDate'");
        view = finder.findRequiredView(source, R.id.rb_morning, "field 'rbMorning'");
        target.rbMorning = finder.castView(view, R.id.rb_morning, "field 'rbMorning'");
        view = finder.findRequiredView(source, R.id.rb_afternoon, "field 'rbAfternoon'");
        target.rbAfternoon = finder.castView(view, R.id.rb_afternoon, "field 'rbAfternoon'");
        view = finder.findRequiredView(source, R.id.rg_time, "field 'rgTime'");
        target.rgTime = finder.castView(view, R.id.rg_time, "field 'rgTime'");
        view = finder.findRequiredView(source, R.id.ll_service_time, "field 'llServiceTime'");
        target.llServiceTime = finder.castView(view, R.id.ll_service_time, "field 'llServiceTime'");
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
        // A DebouncingOnClickListener ignores a click that comes while an earlier one is still
        // pending, so a quick double tap on save calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        // The view with id title is stored in the topBar field, not a field named title.
        target.topBar = finder.castView(view, R.id.title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.tbDetailTime = null;
        target.wvDate = null;
        target.rbMorning = null;
        target.rbAfternoon = null;
        target.rgTime = null;
        target.llServiceTime = null;
        target.tvSave = null;
        target.topBar = null;
    }
}
