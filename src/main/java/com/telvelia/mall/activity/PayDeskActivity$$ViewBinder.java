/*
 * Connects a PayDeskActivity's eight view fields to the views in its layout and sends clicks on
 * each of those views to the activity's onClick. bind looks up each view by id in source, casts it
 * into the matching field and installs a click listener. unbind later clears the same eight
 * fields. bind needs the layout to exist already, and unbind drops only the field references.
 */
package com.telvelia.mall.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;

public class PayDeskActivity$$ViewBinder<T extends PayDeskActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, and each block below repeats the same find, cast
		// and listen steps for one id.
		View view;
		// findRequiredView fails with an error naming the quoted field and method when the id is
		// absent from source, so a layout missing any of these ids stops binding at that point.
		view = finder.findRequiredView(source, R.id.iv_pay_back, "field 'mIvPayBack' and method 'onClick'");
		// castView converts to the field's declared type, so tv_moneys ends up as a MoneyTextView.
		target.payBackIcon = finder.castView(view, R.id.iv_pay_back, "field 'mIvPayBack'");
		// DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which
		// forwards the view to target.onClick, where the view id decides the action.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title_pay, "field 'mTvTitlePay' and method 'onClick'");
		target.titleText = finder.castView(view, R.id.tv_title_pay, "field 'mTvTitlePay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_moneys, "field 'mTvMoneys' and method 'onClick'");
		target.moneyText = finder.castView(view, R.id.tv_moneys, "field 'mTvMoneys'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.zhi_fu_bao, "field 'mZhiFuBao' and method 'onClick'");
		target.alipayIcon = finder.castView(view, R.id.zhi_fu_bao, "field 'mZhiFuBao'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Checkbox clicks also reach onClick, which has no case for these ids; the selection logic
		// for them lives in the checked-change listeners set in bindListeners.
		view = finder.findRequiredView(source, R.id.cb_zhi_box, "field 'mCbZhiBox' and method 'onClick'");
		target.alipayCheckBox = finder.castView(view, R.id.cb_zhi_box, "field 'mCbZhiBox'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.wei_xin, "field 'mWeiXin' and method 'onClick'");
		target.wechatIcon = finder.castView(view, R.id.wei_xin, "field 'mWeiXin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.cb_wei_box, "field 'mCbWeiBox' and method 'onClick'");
		target.wechatCheckBox = finder.castView(view, R.id.cb_wei_box, "field 'mCbWeiBox'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_pay_desk, "field 'mBtnPayDesk' and method 'onClick'");
		target.payButton = finder.castView(view, R.id.btn_pay_desk, "field 'mBtnPayDesk'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the references are cleared; the listeners set in bind stay on the views and still
		// hold target.
		target.payBackIcon = null;
		target.titleText = null;
		target.moneyText = null;
		target.alipayIcon = null;
		target.alipayCheckBox = null;
		target.wechatIcon = null;
		target.wechatCheckBox = null;
		target.payButton = null;
	}
}
