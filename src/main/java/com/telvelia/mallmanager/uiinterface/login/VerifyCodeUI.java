/*
 * Callback pair: a primitive boolean goes to onSuccess and an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.login;

public interface VerifyCodeUI {
    void onSuccess(boolean result);

    void onFailure(Exception e);
}
