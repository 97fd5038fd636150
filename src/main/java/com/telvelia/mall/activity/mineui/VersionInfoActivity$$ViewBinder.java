/*
 * Butter Knife binder for the version screen. bind looks up six required views in source and casts
 * each into its field on the target activity, attaching no listeners, and unbind nulls the same
 * six fields. Every id must be in the inflated layout, because findRequiredView throws when one is
 * missing.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.NormalTopBar;

public class VersionInfoActivity$$ViewBinder<T extends VersionInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in order through the shared view variable. The activity later shows or hides
   * the bottom labels according to the upgrade check.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.topBar = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_version_code, "field 'tvVersionCode'");
    target.tvVersionCode = finder.castView(view, R.id.tv_version_code, "field 'tvVersionCode'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    view = finder.findRequiredView(source, R.id.tv_version_code_bottom, "field 'tvVersionCodeBottom'");
    target.tvVersionCodeBottom = finder.castView(view, R.id.tv_version_code_bottom, "field 'tvVersionCodeBottom'");
    view = finder.findRequiredView(source, R.id.tv_version_banben_bottom, "field 'banben'");
    target.tvVersionBanbenBottom = finder.castView(view, R.id.tv_version_banben_bottom, "field 'banben'");
  }

  /**
   * After this the activity must not touch these views, since every reference is null.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.tvVersionCode = null;
    target.tvDescription = null;
    target.tvUpdate = null;
    target.tvVersionCodeBottom = null;
    target.tvVersionBanbenBottom = null;
  }
}
