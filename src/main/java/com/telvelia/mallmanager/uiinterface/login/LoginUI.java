package com.telvelia.mallmanager.uiinterface.login;

import com.telvelia.mallapi.rspentity.user.LoginResultEntity;

public interface LoginUI {
    void onSuccess(LoginResultEntity result);

    void onFailure4(Exception e);
}
