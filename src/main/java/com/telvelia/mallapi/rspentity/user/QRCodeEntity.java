/*
 * Holds the four strings an invite screen shows: the invite link, the invite text, the invite code
 * and a QR-code image link. Each field has a plain getter and setter with no checks, and unset
 * fields stay null.
 */
package com.telvelia.mallapi.rspentity.user;

import com.jalnedor.core.db.IdEntity;

public class QRCodeEntity extends IdEntity{
	private String inviteUrl;// 邀请链接 (邀请注册时的渠道码)
	private String inviteContent;// 邀请文本
	private String inviteCode;// 邀请码
	private String qrcodeUrl;// 二维码链接

	public String getInviteUrl() {
		return inviteUrl;
	}

	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}

	public String getInviteContent() {
		return inviteContent;
	}

	public void setInviteContent(String inviteContent) {
		this.inviteContent = inviteContent;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getQrcodeUrl() {
		return qrcodeUrl;
	}

	public void setQrcodeUrl(String qrcodeUrl) {
		this.qrcodeUrl = qrcodeUrl;
	}
}
