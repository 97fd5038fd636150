/*
 * Puts WalletActivity's layout views into the activity's fields and sends taps on five of them to
 * its onClick. bind does one lookup after another. findRequiredView fetches a view by id from
 * source, and castView turns it into the field's type. For views that take a click, a
 * DebouncingOnClickListener then passes the tap on to target.onClick. unbind only clears the
 * fields again.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, so each listener is set on the view fetched just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.rv_bind_pay_info, "field 'rvBindPayInfo'");
    target.bindPayInfoLayout = finder.castView(view, R.id.rv_bind_pay_info, "field 'rvBindPayInfo'");
    view = finder.findRequiredView(source, R.id.lv_wallet, "field 'lvWallet'");
    target.walletListView = finder.castView(view, R.id.lv_wallet, "field 'lvWallet'");
    view = finder.findRequiredView(source, R.id.tv_pay_account, "field 'tvPayAccount'");
    target.payAccountText = finder.castView(view, R.id.tv_pay_account, "field 'tvPayAccount'");
    view = finder.findRequiredView(source, R.id.tv_bind_pay, "field 'tvBindPay' and method 'onClick'");
    target.bindPayButton = finder.castView(view, R.id.tv_bind_pay, "field 'tvBindPay'");
    // All five listeners forward to the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.moneyText = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_get_money, "field 'tvGetMoney' and method 'onClick'");
    target.getMoneyButton = finder.castView(view, R.id.tv_get_money, "field 'tvGetMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onClick'");
    target.yearText = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.backButton = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bind_pay_account, "field 'tvBindPayAccount' and method 'onClick'");
    target.bindPayAccountText = finder.castView(view, R.id.tv_bind_pay_account, "field 'tvBindPayAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tipsText = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    // tv_cash_record gets no listener here; WalletActivity attaches one itself in bindListeners.
    view = finder.findRequiredView(source, R.id.tv_cash_record, "field 'tvCashRecord'");
    target.cashRecordButton = finder.castView(view, R.id.tv_cash_record, "field 'tvCashRecord'");
  }

  @Override
  public void unbind(T target) {
    target.bindPayInfoLayout = null;
    target.walletListView = null;
    target.payAccountText = null;
    target.bindPayButton = null;
    target.moneyText = null;
    target.getMoneyButton = null;
    target.yearText = null;
    target.backButton = null;
    target.bindPayAccountText = null;
    target.tipsText = null;
    target.cashRecordButton = null;
  }
}
