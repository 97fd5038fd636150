/*
 * Callback pair: onSuccess receives a HomeEntity, and onFailure receives an Exception instead.
 */
package com.telvelia.mallmanager.uiinterface;

import com.telvelia.mallapi.rspentity.HomeEntity;

public interface HomeUI {
    void onSuccess(HomeEntity result);

    void onFailure(Exception e);
}
