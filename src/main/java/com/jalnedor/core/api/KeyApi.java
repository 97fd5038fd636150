/*
 * Declares the endpoint and key getters every API subclass must provide, plus shared-preference
 * key names; BaseApi reads the four getters on each request.
 */
package com.jalnedor.core.api;

public abstract class KeyApi {

    public static final String FIXED_SP_KEY = "com.core.key.sp.fixed";

    public static final class SP {
        public static final String USER_NAME = "__core_user_name";
        public static final String CORE_KEY = "__core_key";
    }

    protected abstract String getBaseUrl();

    protected abstract String getFileUploadUrl();

    protected abstract String getSignKey();

    protected abstract String getAppKey();


}
