/*
 * Callback pair taking a primitive boolean, or an Exception through onCancelRefundFailure.
 */
package com.telvelia.mallmanager.uiinterface.order;

public interface CancleRefundUI {
    void onSuccess(boolean result);

    void onCancelRefundFailure(Exception e);
}
