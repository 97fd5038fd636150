/*
 * Callback pair with prefixed names taking a boxed Boolean or an Exception.
 */
package com.telvelia.mallmanager.uiinterface.login;

public interface ResetPassUI {
    void onResetPassSuccess(Boolean result);

    void onResetPassFailure(Exception e);
}
