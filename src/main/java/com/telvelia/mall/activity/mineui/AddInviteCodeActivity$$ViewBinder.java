/*
 * Binds the invite-code screen's views onto the activity's fields and wires the four views that
 * act on clicks to the activity's onClick. Each view is looked up with findRequiredView, so a
 * layout without one of these ids fails binding there, with the quoted description in the message.
 * castView assigns the found view to its field. Clicks pass through ButterKnife's
 * DebouncingOnClickListener, which ignores a repeat click that arrives before the first has been
 * handled. unbind nulls the seven fields and leaves the listeners in place.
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

public class AddInviteCodeActivity$$ViewBinder<T extends AddInviteCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar and the info text are bound as fields only. They get no click listener here.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.topBar = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ed_input_code, "field 'edInputCode'");
    target.codeInput = finder.castView(view, R.id.ed_input_code, "field 'edInputCode'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.infoText = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    // Views named for both a field and onClick get the field assignment and then a forwarding
    // listener.
    view = finder.findRequiredView(source, R.id.tv_get_coupon, "field 'tvGetCoupon' and method 'onClick'");
    target.getCouponText = finder.castView(view, R.id.tv_get_coupon, "field 'tvGetCoupon'");
    // The forwarded view's id is what the activity's onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invite_getcoupon, "field 'tvInviteGetcoupon' and method 'onClick'");
    target.inviteCouponText = finder.castView(view, R.id.tv_invite_getcoupon, "field 'tvInviteGetcoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_scan_getcoupon, "field 'tvScanGetcoupon' and method 'onClick'");
    target.scanCouponText = finder.castView(view, R.id.tv_scan_getcoupon, "field 'tvScanGetcoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Tapping the background layout is routed to onClick as well, where it hides the keyboard.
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
  }

  /**
   * Clears only field references. The views keep their click listeners.
   */
  @Override
  public void unbind(T target) {
    target.topBar = null;
    target.codeInput = null;
    target.infoText = null;
    target.getCouponText = null;
    target.inviteCouponText = null;
    target.scanCouponText = null;
    target.contentLayout = null;
  }
}
