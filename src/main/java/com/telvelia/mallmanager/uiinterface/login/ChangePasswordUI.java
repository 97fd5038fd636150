/*
 * Callback pair: a boxed Boolean goes to onSuccess and an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.login;

public interface ChangePasswordUI {
    void onSuccess(Boolean result);

    void onFailure(Exception e);
}
