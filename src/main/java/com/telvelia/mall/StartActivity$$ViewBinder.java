/*
 * Binds the four views of a StartActivity by resource id and clears them again on unbind. Each
 * lookup requires the view to exist and casts it to the field's type, so a missing id or a wrong
 * view type fails during binding rather than later.
 */
package com.telvelia.mall;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'");
    target.ivSplash = finder.castView(view, R.id.iv_splash, "field 'ivSplash'");
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter'");
    target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    // The id and the message both say ll, but the view is stored in indicatorLayout, which the
    // activity uses as its row of page-indicator dots.
    target.indicatorLayout = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.ivSplash = null;
    target.tvEnter = null;
    target.indicatorLayout = null;
  }
}
