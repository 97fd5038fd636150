/*
 * Binds NormalDialog's cancel and confirm text views for ButterKnife. bind looks up each required
 * view by id, failing with the quoted field description if it is absent, and casts it into the
 * target field; unbind clears both fields again.
 */
package com.telvelia.mall.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvelia.mall.R;

public class NormalDialog$$ViewBinder<T extends NormalDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.cancelView = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.sureView = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
  }

  @Override public void unbind(T target) {
    target.cancelView = null;
    target.sureView = null;
  }
}
