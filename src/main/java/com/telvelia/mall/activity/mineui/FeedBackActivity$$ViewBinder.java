/*
 * Binds FeedBackActivity's four view fields to layout views with findRequiredView, which fails
 * naming the quoted field if a view is missing. It then casts each view to its field's type.
 * unbind sets the same four fields back to null.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;

import butterknife.ButterKnife;

import com.telvelia.mall.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.titleBar = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ed_feedback_content, "field 'edFeedbackContent'");
    target.feedbackInput = finder.castView(view, R.id.ed_feedback_content, "field 'edFeedbackContent'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.commitButton = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.contentLayout = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Nulls the same four fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.feedbackInput = null;
    target.commitButton = null;
    target.contentLayout = null;
  }
}
