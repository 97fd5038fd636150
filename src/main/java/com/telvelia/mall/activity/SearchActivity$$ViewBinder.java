/*
 * Looks up each view that SearchActivity declares with @Bind in the source ButterKnife hands in,
 * casts it to the field's type and stores it on the target. Six of those views also get a
 * debouncing click listener: the back icon, search text, edit field, clear icon, dustbin icon and
 * content layout. Each listener forwards to the target's single onClick, which tells the views
 * apart by id. unbind nulls all fifteen fields again, so the fields read as null before bind and
 * after unbind.
 */
package com.telvelia.mall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;

public class SearchActivity$$ViewBinder<T extends com.telvelia.mall.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener call must come right
        // after the lookup it belongs to and before the next one.
        View view;
        // findRequiredView fails if the id is missing from the layout, so every view listed here
        // must exist in activity_search; the description names both the field and the method for
        // that failure message.
        view = finder.findRequiredView(source, R.id.iv_search_back, "field 'ivSearchBack' and method 'onClick'");
        target.searchBackIcon = finder.castView(view, R.id.iv_search_back, "field 'ivSearchBack'");
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on
        // the main thread, so a fast double tap on the back icon reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.searchButton = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The search icon, layouts, list, grid, progress bar and empty views are bound as fields
        // only, with no click listener; the hot keyword tags inside fl_out get their own listeners
        // in the activity.
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
        target.searchIcon = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
        view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch' and method 'onClick'");
        target.searchEditText = finder.castView(view, R.id.ed_search, "field 'edSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_delete_search, "field 'ivDeleteSearch' and method 'onClick'");
        target.deleteSearchIcon = finder.castView(view, R.id.iv_delete_search, "field 'ivDeleteSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
        target.searchLayout = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
        view = finder.findRequiredView(source, R.id.fl_out, "field 'flOut'");
        target.hotKeywordLayout = finder.castView(view, R.id.fl_out, "field 'flOut'");
        view = finder.findRequiredView(source, R.id.iv_dustbin, "field 'ivDustbin' and method 'onClick'");
        target.dustbinIcon = finder.castView(view, R.id.iv_dustbin, "field 'ivDustbin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.list_search, "field 'listSearch'");
        target.searchListView = finder.castView(view, R.id.list_search, "field 'listSearch'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
        target.searchPanel = finder.castView(view, R.id.ll_search, "field 'llSearch'");
        view = finder.findRequiredView(source, R.id.gv_search_result, "field 'gvSearchResult'");
        target.resultGridView = finder.castView(view, R.id.gv_search_result, "field 'gvSearchResult'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progressBar = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
        target.emptyLayout = finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
        // A click on the content layout is sent to onClick, whose ll_content case only hides the
        // soft keyboard.
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onClick'");
        target.contentLayout = finder.castView(view, R.id.ll_content, "field 'llContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ly_result_null, "field 'lyResultNull'");
        target.noResultLayout = finder.castView(view, R.id.ly_result_null, "field 'lyResultNull'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same fields that bind set, so the target keeps no view references afterwards;
        // the listeners set on the views themselves are left in place.
        target.searchBackIcon = null;
        target.searchButton = null;
        target.searchIcon = null;
        target.searchEditText = null;
        target.deleteSearchIcon = null;
        target.searchLayout = null;
        target.hotKeywordLayout = null;
        target.dustbinIcon = null;
        target.searchListView = null;
        target.searchPanel = null;
        target.resultGridView = null;
        target.progressBar = null;
        target.emptyLayout = null;
        target.contentLayout = null;
        target.noResultLayout = null;
    }
}
