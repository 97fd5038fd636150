/*
 * Bundles a token string, an int first-login flag and the logged-in UserEntity, delivered through
 * LoginUI.onSuccess; the accessors store and return values unchecked.
 */
package com.telvelia.mallapi.rspentity.user;

import com.jalnedor.core.db.IdEntity;

@SuppressWarnings("serial")
public class LoginResultEntity extends IdEntity {
    private String token;
    /**
     * An int, not a boolean, so it reads 0 when unset.
     */
    private int firstLogin;
    private UserEntity user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
