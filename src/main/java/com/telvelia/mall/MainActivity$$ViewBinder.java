/*
 * Binds MainActivity's content frame and tab host from the inflated layout, failing through
 * findRequiredView when either id is missing, and sets both fields back to null on unbind.
 */
package com.telvelia.mall;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.contentFrame = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'tabhost'");
    target.tabHost = finder.castView(view, android.R.id.tabhost, "field 'tabhost'");
  }

  /**
   * Clearing both fields drops the activity's references to the bound views once binding ends.
   */
  @Override public void unbind(T target) {
    target.contentFrame = null;
    target.tabHost = null;
  }
}
