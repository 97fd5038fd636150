/*
 * Binds the add or edit address form's views onto the activity's fields and sends clicks from four
 * of them to the activity's single onClick. Each lookup uses findRequiredView, so a layout that
 * lacks one of these ids makes binding fail at that view, with the quoted description in the
 * error. castView then assigns the view to its field. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which drops a repeat click that arrives before the first has been
 * handled. unbind clears the nine view fields but does not remove any click listener.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.NormalTopBar;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.topBar = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ed_consignee, "field 'edConsignee'");
    target.consigneeEdit = finder.castView(view, R.id.ed_consignee, "field 'edConsignee'");
    view = finder.findRequiredView(source, R.id.ed_mobile, "field 'edMobile'");
    target.mobileEdit = finder.castView(view, R.id.ed_mobile, "field 'edMobile'");
    view = finder.findRequiredView(source, R.id.ed_city, "field 'edCity'");
    target.cityEdit = finder.castView(view, R.id.ed_city, "field 'edCity'");
    view = finder.findRequiredView(source, R.id.ed_address, "field 'edAddress'");
    target.addressEdit = finder.castView(view, R.id.ed_address, "field 'edAddress'");
    view = finder.findRequiredView(source, R.id.switch_default, "field 'switchDefault'");
    target.defaultSwitch = finder.castView(view, R.id.switch_default, "field 'switchDefault'");
    // This view is both stored in a field and wired to onClick, so its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.saveText = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    // Each wrapper forwards the clicked view, so the activity's onClick picks the action from the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
    target.locationIcon = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onClick'");
    target.contentLayout = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back icon is bound only as a click target, with no field, so unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled here. The listeners set in bind stay attached to the
   * views.
   */
  @Override
  public void unbind(T target) {
    // Clears fields in the same order bind set them.
    target.topBar = null;
    target.consigneeEdit = null;
    target.mobileEdit = null;
    target.cityEdit = null;
    target.addressEdit = null;
    target.defaultSwitch = null;
    target.saveText = null;
    target.locationIcon = null;
    target.contentLayout = null;
  }
}
