/*
 * Same two signatures as ChangePasswordUI, so a class implementing both shares each method.
 */
package com.telvelia.mallmanager.uiinterface.login;

public interface SetPasswordUI {
    void onSuccess(Boolean result);

    void onFailure(Exception e);
}
