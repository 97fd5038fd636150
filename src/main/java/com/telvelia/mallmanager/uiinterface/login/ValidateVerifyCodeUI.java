/*
 * Callback pair taking a primitive boolean, which cannot be null, or an Exception.
 */
package com.telvelia.mallmanager.uiinterface.login;

public interface ValidateVerifyCodeUI {
    void onValidateSuccess(boolean result);

    void onValidateFailure(Exception e);
}
