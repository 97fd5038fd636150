/*
 * Binds the two fields of PopupWindowAdapter.ViewHolder to their views through ButterKnife. bind
 * finds each required view by id in the source and casts it to the field's type. unbind sets both
 * fields back to null.
 */
package com.telvelia.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvelia.mall.R;

public class PopupWindowAdapter$ViewHolder$$ViewBinder<T extends PopupWindowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails if the id is missing from the source. The quoted field name is
		// used in that error message.
		view = (View) finder.findRequiredView(source, R.id.tv_popup_five, "field 'tvPopupFive'");
		target.tvPopupFive = (TextView) finder.castView(view, R.id.tv_popup_five, "field 'tvPopupFive'");
		view = (View) finder.findRequiredView(source, R.id.iv_pp_delete_five, "field 'ivPpDeleteFive'");
		target.ivPpDeleteFive = (ImageView) finder.castView(view, R.id.iv_pp_delete_five, "field 'ivPpDeleteFive'");
	}

	@Override public void unbind(T target) {
		target.tvPopupFive = null;
		target.ivPpDeleteFive = null;
	}
}
