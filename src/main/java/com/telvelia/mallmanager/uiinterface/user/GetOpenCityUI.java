/*
 * Callback pair delivering an OpenCityListEntity to onSuccess or an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.user;

import com.telvelia.mallapi.rspentity.OpenCityListEntity;

public interface GetOpenCityUI {
    void onSuccess(OpenCityListEntity result);

    void onFailure(Exception e);
}
