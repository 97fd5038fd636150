/*
 * Binds the six view fields of LocationSelectActivity to views found by id, and clears them again.
 * bind looks up each required view in source through the finder and casts it to the field's type.
 * The quoted field name is what a failed lookup or cast reports. unbind sets the same fields to
 * null, so the activity stops holding the views.
 */
package com.telvelia.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.jalnedor.core.view.topbarview.TopBarView;
import com.telvelia.mall.R;

// Generated code from Butter Knife. Do not modify!
public class LocationSelectActivity$$ViewBinder<T extends com.telvelia.mall.activity.LocationSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist and match its field's type; otherwise binding stops there and the later
   * fields stay unset.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = (TopBarView) finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = (ImageView) finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind(T target) {
    target.topBarView = null;
    target.divider = null;
    target.mapView = null;
    target.listView = null;
    target.tvEmpty = null;
    target.progress = null;
  }
}
