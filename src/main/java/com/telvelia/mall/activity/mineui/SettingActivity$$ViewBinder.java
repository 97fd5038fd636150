/*
 * Butter Knife binder for the settings screen. bind looks up each required view in source, casts
 * it into the matching field of the target activity, and gives seven of them a debouncing click
 * listener that forwards to target.onClick, so every row tap lands in one switch. unbind sets the
 * same eleven fields back to null. findRequiredView throws when an id is absent, so the layout
 * inflated for the activity must contain every id used here before bind runs.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.NormalTopBar;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched and cast in turn through the one local variable, and its listener is
   * attached right after the cast, while view still refers to that row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.topBar = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv_person_info, "field 'rvPersonInfo' and method 'onClick'");
    target.rvPersonInfo = finder.castView(view, R.id.rv_person_info, "field 'rvPersonInfo'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not launch a row's screen twice. doClick passes the
    // clicked view on so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_address, "field 'rvAddress' and method 'onClick'");
    target.rvAddress = finder.castView(view, R.id.rv_address, "field 'rvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_message, "field 'rvMessage' and method 'onClick'");
    target.rvMessage = finder.castView(view, R.id.rv_message, "field 'rvMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_version_code, "field 'rvVersionCode' and method 'onClick'");
    target.rvVersionCode = finder.castView(view, R.id.rv_version_code, "field 'rvVersionCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_app_share, "field 'rvAppShare' and method 'onClick'");
    target.rvAppShare = finder.castView(view, R.id.rv_app_share, "field 'rvAppShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_suggestion_back, "field 'rvSuggestionBack' and method 'onClick'");
    target.rvSuggestionBack = finder.castView(view, R.id.rv_suggestion_back, "field 'rvSuggestionBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout text also gets the forwarding listener, and the activity disables it itself while
    // the logout request is running.
    view = finder.findRequiredView(source, R.id.tv_exit_app, "field 'tvExitApp' and method 'onClick'");
    target.tvExitApp = finder.castView(view, R.id.tv_exit_app, "field 'tvExitApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last three views only display state: they are bound to fields but get no listener, and
    // the activity sets their text and visibility from saved settings.
    view = finder.findRequiredView(source, R.id.tv_un_disturb_time, "field 'tvUnDisturbTime'");
    target.tvUnDisturbTime = finder.castView(view, R.id.tv_un_disturb_time, "field 'tvUnDisturbTime'");
    view = finder.findRequiredView(source, R.id.tv_message_status, "field 'tvMessageStatus'");
    target.tvMessageStatus = finder.castView(view, R.id.tv_message_status, "field 'tvMessageStatus'");
    view = finder.findRequiredView(source, R.id.lv_un_disturb, "field 'lvUnDisturb'");
    target.lvUnDisturb = finder.castView(view, R.id.lv_un_disturb, "field 'lvUnDisturb'");
  }

  /**
   * Clears every field that bind assigned, so the activity holds no view references after
   * unbinding and any later access to them sees null.
   */
  @Override public void unbind(T target) {
    target.topBar = null;
    target.rvPersonInfo = null;
    target.rvAddress = null;
    target.rvMessage = null;
    target.rvVersionCode = null;
    target.rvAppShare = null;
    target.rvSuggestionBack = null;
    target.tvExitApp = null;
    target.tvUnDisturbTime = null;
    target.tvMessageStatus = null;
    target.lvUnDisturb = null;
  }
}
