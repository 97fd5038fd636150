/*
 * Wires InviteFriendActivity's views to its fields and sends taps on the five share rows and the
 * add-code text to its onClick. bind looks up each id in source, casts the view into the matching
 * field and, for the clickable ones, adds a debouncing listener. unbind clears the same ten fields
 * so the activity no longer holds these views. bind must run after the layout is inflated, because
 * every lookup is required.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvelia.mall.R;

public class InviteFriendActivity$$ViewBinder<T extends InviteFriendActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws, using the quoted description in the message, when the id is
		// absent from source. A layout missing any of these ids therefore fails during bind
		// instead of leaving a null field.
		view = finder.findRequiredView(source, R.id.topbar, "field 'topbar'");
		target.topBar = finder.castView(view, R.id.topbar, "field 'topbar'");
		view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode'");
		target.qrCodeImage = finder.castView(view, R.id.iv_qr_code, "field 'ivQrCode'");
		view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
		target.codeText = finder.castView(view, R.id.tv_code, "field 'tvCode'");
		view = finder.findRequiredView(source, R.id.ll_wxcircle, "field 'llWxcircle' and method 'onClick'");
		target.wxCircleLayout = finder.castView(view, R.id.ll_wxcircle, "field 'llWxcircle'");
		// The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
		// quick double tap shares once. Each listener passes the tapped view on, so onClick can
		// switch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onClick'");
		target.wechatLayout = finder.castView(view, R.id.ll_wechat, "field 'llWechat'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_sina, "field 'llSina' and method 'onClick'");
		target.sinaLayout = finder.castView(view, R.id.ll_sina, "field 'llSina'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onClick'");
		target.qqLayout = finder.castView(view, R.id.ll_qq, "field 'llQq'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_qq_zone, "field 'llQqZone' and method 'onClick'");
		target.qqZoneLayout = finder.castView(view, R.id.ll_qq_zone, "field 'llQqZone'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_add_code, "field 'tvAddCode' and method 'onClick'");
		target.addCodeText = finder.castView(view, R.id.tv_add_code, "field 'tvAddCode'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
		target.tipsText = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
	}

	@Override
	public void unbind(T target) {
		// Only the fields are cleared here; the click listeners set in bind stay attached to the
		// views.
		target.topBar = null;
		target.qrCodeImage = null;
		target.codeText = null;
		target.wxCircleLayout = null;
		target.wechatLayout = null;
		target.sinaLayout = null;
		target.qqLayout = null;
		target.qqZoneLayout = null;
		target.addCodeText = null;
		target.tipsText = null;
	}
}
