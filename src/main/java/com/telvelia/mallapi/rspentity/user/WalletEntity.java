/*
 * Holds a wallet summary: an int binding flag, the account balance as a double and the payment
 * account string.
 */
package com.telvelia.mallapi.rspentity.user;

import com.jalnedor.core.db.IdEntity;

public class WalletEntity extends IdEntity{
	/**
	 * A primitive int, so a wallet whose flag was never set reads 0.
	 */
	private int isBinding;
	private double accountMoney;
	private String payAccount;
	
	
	public int getIsBinding() {
		return isBinding;
	}
	public void setIsBinding(int isBinding) {
		this.isBinding = isBinding;
	}
	public double getAccountMoney() {
		return accountMoney;
	}
	public void setAccountMoney(double accountMoney) {
		this.accountMoney = accountMoney;
	}
	public String getPayAccount() {
		return payAccount;
	}
	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}
}
