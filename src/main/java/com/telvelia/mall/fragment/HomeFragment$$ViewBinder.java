/*
 * Attaches a HomeFragment to its inflated layout. bind finds each required view by id through the
 * Finder, casts it to the field's type and stores it on the target. For the city label, the scan
 * icon and the search box it also adds a debouncing listener that passes the click to the target's
 * onClick. unbind clears the same nine fields. bind must run before the fragment reads these
 * fields.
 */
package com.telvelia.mall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.LoadView;
import com.view.pulltorefresh.PullToRefreshListView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup: each result is cast and, where needed, given its
        // listener before the next lookup overwrites it.
        View view;
        // The description string is what findRequiredView and castView report if the id is missing
        // from the layout or the view has the wrong type. A required view is never silently left
        // null.
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
        target.tvCity = (TextView) finder.castView(view, R.id.tv_city, "field 'tvCity'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being debounced, so a fast double tap does not open two screens. doClick gets the
        // clicked view, and onClick switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
        target.ivSearch = (ImageView) finder.castView(view, R.id.iv_search, "field 'ivSearch'");
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
        target.tvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
        target.llSearch = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'llSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pl_list_view, "field 'plListView'");
        target.plListView = (PullToRefreshListView) finder.castView(view, R.id.pl_list_view, "field 'plListView'");
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = finder.findRequiredView(source, R.id.load_view, "field 'loadView'");
        target.loadView = (LoadView) finder.castView(view, R.id.load_view, "field 'loadView'");
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        // The divider is stored as a plain View, so no cast is needed.
        target.divider = view;
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The click listeners set in bind stay on the views and still
        // reference the target through them.
        target.tvCity = null;
        target.ivRight = null;
        target.ivSearch = null;
        target.tvSearch = null;
        target.llSearch = null;
        target.plListView = null;
        target.rlTop = null;
        target.loadView = null;
        target.divider = null;
    }
}
