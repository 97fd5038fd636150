/*
 * Connects MineFragment's annotated view fields and its one onClick handler to the views of an
 * inflated layout. bind looks up each id in source through the Finder and casts the result into
 * the matching field of target. For clickable ids it also attaches a DebouncingOnClickListener
 * that forwards the tap to target.onClick. unbind reverses only the field assignments, setting
 * every bound field back to null. bind must therefore run before the fragment touches those
 * fields. The listeners already set on the views stay in place after unbind.
 */
package com.telvelia.mall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;
import com.telvelia.mall.widget.CircleImageView;

/**
 * Typed on T, so the same binder serves MineFragment and any subclass of it. The fields are
 * written directly, which works because MineFragment declares them without a private modifier and
 * in the same package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each field assignment and listener attachment must
    // follow its own findRequiredView before view is overwritten by the next lookup.
    View view;
    // findRequiredView fails the binding when the id is absent from source, and the quoted text
    // names the field so the error says which binding broke. A missing view stops the whole bind
    // rather than leaving one field null.
    view = finder.findRequiredView(source, R.id.iv_user_photo, "field 'ivUserPhoto'");
    target.ivUserPhoto = finder.castView(view, R.id.iv_user_photo, "field 'ivUserPhoto'");
    // The description names both the field and onClick because this id is used twice, once to fill
    // ivQrcode and once as a click source.
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onClick'");
    target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
    // DebouncingOnClickListener ignores a second click that arrives before the next main-thread
    // frame, so a fast double tap opens one screen, not two. Each id gets its own listener
    // instance, but all of them pass the clicked view to the same target.onClick, which tells them
    // apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_all_order, "field 'tvAllOrder' and method 'onClick'");
    target.tvAllOrder = finder.castView(view, R.id.tv_all_order, "field 'tvAllOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wait_pay, "field 'tvWaitPay' and method 'onClick'");
    target.tvWaitPay = finder.castView(view, R.id.tv_wait_pay, "field 'tvWaitPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wait_get, "field 'tvWaitGet' and method 'onClick'");
    target.tvWaitGet = finder.castView(view, R.id.tv_wait_get, "field 'tvWaitGet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wait_comment, "field 'tvWaitComment' and method 'onClick'");
    target.tvWaitComment = finder.castView(view, R.id.tv_wait_comment, "field 'tvWaitComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // tvMyHomeLife, tvCoupon, tvWallet, tvInviteFriend and tvMessage get a field but no listener
    // here, so no click on them is routed to onClick by this binder.
    view = finder.findRequiredView(source, R.id.tv_my_homeLife, "field 'tvMyHomeLife'");
    target.tvMyHomeLife = finder.castView(view, R.id.tv_my_homeLife, "field 'tvMyHomeLife'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_wallet, "field 'tvWallet'");
    target.tvWallet = finder.castView(view, R.id.tv_wallet, "field 'tvWallet'");
    view = finder.findRequiredView(source, R.id.tv_invite_friend, "field 'tvInviteFriend'");
    target.tvInviteFriend = finder.castView(view, R.id.tv_invite_friend, "field 'tvInviteFriend'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The view for rv_user_info is a RelativeLayout, and castView hands it to a field of that
    // type; the field's declared type must match the layout's view class for the cast to succeed.
    view = finder.findRequiredView(source, R.id.rv_user_info, "field 'rvUserInfo' and method 'onClick'");
    target.rvUserInfo = finder.castView(view, R.id.rv_user_info, "field 'rvUserInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_user_nickname, "field 'tvUserNickname'");
    target.tvUserNickname = finder.castView(view, R.id.tv_user_nickname, "field 'tvUserNickname'");
    view = finder.findRequiredView(source, R.id.tv_useraccount, "field 'tvUseraccount'");
    target.tvUseraccount = finder.castView(view, R.id.tv_useraccount, "field 'tvUseraccount'");
    view = finder.findRequiredView(source, R.id.tv_invite_collect, "field 'tvInviteCollect' and method 'onClick'");
    target.tvInviteCollect = finder.castView(view, R.id.tv_invite_collect, "field 'tvInviteCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_all_order_number, "field 'tvAllOrderNumber'");
    target.tvAllOrderNumber = finder.castView(view, R.id.tv_all_order_number, "field 'tvAllOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_wait_pay_number, "field 'tvWaitPayNumber'");
    target.tvWaitPayNumber = finder.castView(view, R.id.tv_wait_pay_number, "field 'tvWaitPayNumber'");
    view = finder.findRequiredView(source, R.id.tv_wait_get_number, "field 'tvWaitGetNumber'");
    target.tvWaitGetNumber = finder.castView(view, R.id.tv_wait_get_number, "field 'tvWaitGetNumber'");
    view = finder.findRequiredView(source, R.id.tv_wait_comment_number, "field 'tvWaitCommentNumber'");
    target.tvWaitCommentNumber = finder.castView(view, R.id.tv_wait_comment_number, "field 'tvWaitCommentNumber'");
    view = finder.findRequiredView(source, R.id.tv_coupon_number, "field 'tvCouponNumber'");
    target.tvCouponNumber = finder.castView(view, R.id.tv_coupon_number, "field 'tvCouponNumber'");
    view = finder.findRequiredView(source, R.id.tv_invite_friend_number, "field 'tvInviteFriendNumber'");
    target.tvInviteFriendNumber = finder.castView(view, R.id.tv_invite_friend_number, "field 'tvInviteFriendNumber'");
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onClick'");
    target.llCoupon = finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_wallet_number, "field 'tvWalletNumber'");
    target.tvWalletNumber = finder.castView(view, R.id.tv_wallet_number, "field 'tvWalletNumber'");
    view = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onClick'");
    target.llWallet = finder.castView(view, R.id.ll_wallet, "field 'llWallet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The layout id keeps the spelling tv_messgae_number while the field is tvMessageNumber. A
    // rename on either side has to be matched in this line and in the @Bind annotation of
    // MineFragment.
    view = finder.findRequiredView(source, R.id.tv_messgae_number, "field 'tvMessgaeNumber'");
    target.tvMessageNumber = finder.castView(view, R.id.tv_messgae_number, "field 'tvMessgaeNumber'");
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onClick'");
    target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // ll_invite_friend is bound only as a click source, with no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ll_invite_friend, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears each field that bind assigned, so the fragment holds no view references after this
   * call. Any later use of these fields in MineFragment sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivUserPhoto = null;
    target.ivQrcode = null;
    target.tvAllOrder = null;
    target.tvWaitPay = null;
    target.tvWaitGet = null;
    target.tvWaitComment = null;
    target.tvMyHomeLife = null;
    target.tvCoupon = null;
    target.tvWallet = null;
    target.tvInviteFriend = null;
    target.tvMessage = null;
    target.tvSetting = null;
    target.rvUserInfo = null;
    target.tvUserNickname = null;
    target.tvUseraccount = null;
    target.tvInviteCollect = null;
    target.tvAllOrderNumber = null;
    target.tvWaitPayNumber = null;
    target.tvWaitGetNumber = null;
    target.tvWaitCommentNumber = null;
    target.tvCouponNumber = null;
    target.tvInviteFriendNumber = null;
    target.llCoupon = null;
    target.tvWalletNumber = null;
    target.llWallet = null;
    target.tvMessageNumber = null;
    target.llMessage = null;
  }
}
