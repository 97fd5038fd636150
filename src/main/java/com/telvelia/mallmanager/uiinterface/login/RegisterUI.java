/*
 * Callback pair delivering a RegisterEntity to onSuccess or an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.login;

import com.telvelia.mallapi.rspentity.user.RegisterEntity;

public interface RegisterUI {
    void onSuccess(RegisterEntity result);

    void onFailure(Exception e);
}
