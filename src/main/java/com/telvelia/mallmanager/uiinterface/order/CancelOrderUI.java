/*
 * Callback pair with prefixed names taking a boxed Boolean or an Exception.
 */
package com.telvelia.mallmanager.uiinterface.order;

public interface CancelOrderUI {
    void onCancelOrderSuccess(Boolean result);

    void onCancelOrderFailure(Exception e);
}
