/*
 * Binds six views of the password change screen to ChangePassActivity for ButterKnife, casting
 * each required view to the type of its field. Only tv_change gets a click listener here, which
 * forwards to target.onClick. The content area and the back icon are wired by the activity. unbind
 * nulls all six fields but leaves listeners on the views.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.NormalTopBar;

public class ChangePassActivity$$ViewBinder<T extends ChangePassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.topBar = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ed_old_pass, "field 'edOldPass'");
    target.oldPassEdit = finder.castView(view, R.id.ed_old_pass, "field 'edOldPass'");
    view = finder.findRequiredView(source, R.id.ed_new_pass, "field 'edNewPass'");
    target.newPassEdit = finder.castView(view, R.id.ed_new_pass, "field 'edNewPass'");
    view = finder.findRequiredView(source, R.id.ed_ensure_pass, "field 'edEnsurePass'");
    target.confirmPassEdit = finder.castView(view, R.id.ed_ensure_pass, "field 'edEnsurePass'");
    // The description names both the field and the method, so the error for a missing tv_change
    // reports both uses.
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
    target.changeButton = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    // Repeated taps are ignored until this listener re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.contentLayout = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  @Override public void unbind(T target) {
    target.topBar = null;
    target.oldPassEdit = null;
    target.newPassEdit = null;
    target.confirmPassEdit = null;
    target.changeButton = null;
    target.contentLayout = null;
  }
}
