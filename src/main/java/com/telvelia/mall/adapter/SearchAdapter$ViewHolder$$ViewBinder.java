/*
 * Binds the two views of a SearchAdapter.ViewHolder by resource id. bind looks up each view with
 * findRequiredView and casts it into the holder's field, and unbind sets both fields back to null.
 * The description strings name the target fields in messages about missing or mistyped views.
 */
package com.telvelia.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvelia.mall.R;

public class SearchAdapter$ViewHolder$$ViewBinder<T extends SearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_search_one, "field 'tvSearchOne'");
    target.textView = (TextView) finder.castView(view, R.id.tv_search_one, "field 'tvSearchOne'");
    view = (View) finder.findRequiredView(source, R.id.iv_delete_one, "field 'ivDeleteOne'");
    target.deleteView = (ImageView) finder.castView(view, R.id.iv_delete_one, "field 'ivDeleteOne'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.deleteView = null;
  }
}
