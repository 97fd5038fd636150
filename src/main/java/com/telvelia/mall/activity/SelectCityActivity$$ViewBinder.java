/*
 * Stores SelectCityActivity's top bar, current-city text and city grid from the source into the
 * target's fields; findRequiredView fails if any id is missing from the layout. Only the
 * current-city text gets a click listener, and it calls selectCurrentCity; unbind nulls the three
 * fields.
 */
package com.telvelia.mall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;

public class SelectCityActivity$$ViewBinder<T extends com.telvelia.mall.activity.SelectCityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.topBar = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_current_city, "field 'tvCurrentCity' and method 'onClick'");
        target.currentCityText = finder.castView(view, R.id.tv_current_city, "field 'tvCurrentCity'");
        // Debounced, so taps that arrive before the listener re-enables itself do not call
        // selectCurrentCity again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectCurrentCity();
            }
        });
        view = finder.findRequiredView(source, R.id.gv_city, "field 'gvCity'");
        target.cityGridView = finder.castView(view, R.id.gv_city, "field 'gvCity'");
    }

    @Override
    public void unbind(T target) {
        target.topBar = null;
        target.currentCityText = null;
        target.cityGridView = null;
    }
}
