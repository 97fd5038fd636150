/*
 * Callback pair: a UserEntity goes to onUserInfoLoaded and an Exception to onError.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.telvelia.mallapi.rspentity.user.UserEntity;

public interface GetUserInfoUI {
    void onUserInfoLoaded(UserEntity result);

    void onError(Exception e);
}
