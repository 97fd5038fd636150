/*
 * Connects PasswordSetActivity's annotated view fields to the views of the inflated layout and
 * routes their clicks to the activity. bind looks up each id in source through the Finder, casts
 * the view to the field's type and stores it on target. Five of the eight views also get a
 * debounced click listener that forwards to target.onClick, where the view id picks the action.
 * unbind clears the same eight fields, and bind must have run before the activity reads any of
 * them.
 */
package com.telvelia.mall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PasswordSetActivity$$ViewBinder<T extends PasswordSetActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each required lookup throws if the id is not in source, and castView throws if the view is
     * not of the field's type; the description strings only feed those error messages.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_backs, "field 'ivBacks' and method 'onClick'");
        target.ivBacks = (ImageView) finder.castView(view, R.id.iv_backs, "field 'ivBacks'");
        // The debouncing listener drops a further click that arrives before the previous one has
        // been dispatched, so a fast double tap on back or enter is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title and both edit fields get no listener here; the activity wires their click,
        // focus and text handling itself.
        view = (View) finder.findRequiredView(source, R.id.tv_titles, "field 'tvTitles'");
        target.tvTitles = (TextView) finder.castView(view, R.id.tv_titles, "field 'tvTitles'");
        view = (View) finder.findRequiredView(source, R.id.et_account_first, "field 'etAccountFirst'");
        target.etAccountFirst = (EditText) finder.castView(view, R.id.et_account_first, "field 'etAccountFirst'");
        view = (View) finder.findRequiredView(source, R.id.et_account_second, "field 'etAccountSecond'");
        target.etAccountSecond = (EditText) finder.castView(view, R.id.et_account_second, "field 'etAccountSecond'");
        view = (View) finder.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onClick'");
        target.btnEnter = (Button) finder.castView(view, R.id.btn_enter, "field 'btnEnter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_delete_set, "field 'ivDeleteSet' and method 'onClick'");
        target.ivDeleteSet = (ImageView) finder.castView(view, R.id.iv_delete_set, "field 'ivDeleteSet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_delete_password, "field 'ivDeletePassword' and method 'onClick'");
        target.ivDeletePassword = (ImageView) finder.castView(view, R.id.iv_delete_password, "field 'ivDeletePassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Tapping the surrounding layout also reaches onClick, which uses it to hide the soft
        // keyboard.
        view = (View) finder.findRequiredView(source, R.id.ly_set, "field 'lySet' and method 'onClick'");
        target.lySet = (LinearLayout) finder.castView(view, R.id.ly_set, "field 'lySet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls exactly the fields bind assigned and leaves the views' click listeners in place.
     */
    @Override
    public void unbind(T target) {
        target.ivBacks = null;
        target.tvTitles = null;
        target.etAccountFirst = null;
        target.etAccountSecond = null;
        target.btnEnter = null;
        target.ivDeleteSet = null;
        target.ivDeletePassword = null;
        target.lySet = null;
    }
}
