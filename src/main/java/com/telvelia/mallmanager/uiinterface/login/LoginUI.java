/*
 * Callback pair delivering a LoginResultEntity, or an Exception through onLoginFailure.
 */
package com.telvelia.mallmanager.uiinterface.login;

import com.telvelia.mallapi.rspentity.user.LoginResultEntity;

public interface LoginUI {
    void onSuccess(LoginResultEntity result);

    void onLoginFailure(Exception e);
}
