/*
 * Binds the login screen's views to the fields of a LoginActivity and sends taps on seven of them
 * to its single onClick method. bind looks up each view by id in the given source, casts it to the
 * field's declared type and assigns it. unbind sets all eleven of those fields back to null. bind
 * must run before the activity touches any bound field, and after unbind those fields are null
 * again.
 */
package com.telvelia.mall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is absent from the source instead of returning
    // null. The quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = (EditText) finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = (EditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // A quick double tap on the login button therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners forward to the same onClick, which branches on the view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = (TextView) finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
    target.tvForget = (TextView) finder.castView(view, R.id.tv_forget, "field 'tvForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_below, "field 'mIvBelow' and method 'onClick'");
    target.mIvBelow = (ImageView) finder.castView(view, R.id.iv_below, "field 'mIvBelow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete_login, "field 'ivDeleteLogin' and method 'onClick'");
    target.ivDeleteLogin = (ImageView) finder.castView(view, R.id.iv_delete_login, "field 'ivDeleteLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_password_delete, "field 'ivPasswordDelete' and method 'onClick'");
    target.ivPasswordDelete = (ImageView) finder.castView(view, R.id.iv_password_delete, "field 'ivPasswordDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_show, "field 'ivShow' and method 'onClick'");
    target.ivShow = (ImageView) finder.castView(view, R.id.iv_show, "field 'ivShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // divider and layoutLoading get no click listener. The activity uses divider only as the
    // anchor for the history drop-down, and layoutLoading only as the loading overlay.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = (ImageView) finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = (RelativeLayout) finder.castView(view, R.id.layout_loading, "field 'layoutLoading'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears only the field references and leaves the click listeners attached to the
    // views.
    target.etAccount = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForget = null;
    target.mIvBelow = null;
    target.ivDeleteLogin = null;
    target.ivPasswordDelete = null;
    target.ivShow = null;
    target.divider = null;
    target.layoutLoading = null;
  }
}
