/*
 * Callback pair with prefixed names taking a boxed Boolean or an Exception.
 */
package com.telvelia.mallmanager.uiinterface.order;

public interface DeleteOrderUI {
    void onDeleteOrderSuccess(Boolean result);

    void onDeleteOrderFailure(Exception e);
}
