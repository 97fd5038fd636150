/*
 * Binds EditPersonInfoActivity's five view fields to their layout views with findRequiredView,
 * which fails with an exception naming the quoted field if a view is missing. It then casts each
 * view to its field's type. unbind sets the same five fields back to null.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;

import butterknife.ButterKnife;

import com.telvelia.mall.R;

public class EditPersonInfoActivity$$ViewBinder<T extends EditPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nt_title, "field 'ntTitle'");
    target.titleBar = finder.castView(view, R.id.nt_title, "field 'ntTitle'");
    view = finder.findRequiredView(source, R.id.ed_input_info, "field 'edInputInfo'");
    target.inputField = finder.castView(view, R.id.ed_input_info, "field 'edInputInfo'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tipsText = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.contentLayout = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Clears exactly the fields set in bind; the two lists must be kept in step.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.inputField = null;
    target.tipsText = null;
    target.progressBar = null;
    target.contentLayout = null;
  }
}
