/*
 * Binds nine views of MessageActivity's layout to its fields and clears them again in unbind.
 * Every id is required, so a layout missing one throws during bind. No listeners are attached
 * here; MessageActivity sets its own in bindListeners and initViews.
 */
package com.telvelia.mall.activity.mineui;

import android.view.View;

import butterknife.ButterKnife;

import com.telvelia.mall.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted text is used only in the error message when a lookup or cast fails.
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.titleBar = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
		target.phoneNumberText = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
		view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'");
		target.phoneIcon = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
		view = finder.findRequiredView(source, R.id.rl_tel, "field 'rlTel'");
		target.telLayout = finder.castView(view, R.id.rl_tel, "field 'rlTel'");
		view = finder.findRequiredView(source, R.id.ln_bottom, "field 'lnBottom'");
		target.bottomLayout = finder.castView(view, R.id.ln_bottom, "field 'lnBottom'");
		view = finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage'");
		target.messageList = finder.castView(view, R.id.lv_message, "field 'lvMessage'");
		view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
		target.emptyImage = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
		view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
		target.emptyLayout = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
		view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
		target.contentLayout = finder.castView(view, R.id.ll_content, "field 'llContent'");
	}

	@Override
	public void unbind(T target) {
		// After unbind, any late callback that reads these fields gets null.
		target.titleBar = null;
		target.phoneNumberText = null;
		target.phoneIcon = null;
		target.telLayout = null;
		target.bottomLayout = null;
		target.messageList = null;
		target.emptyImage = null;
		target.emptyLayout = null;
		target.contentLayout = null;
	}
}
