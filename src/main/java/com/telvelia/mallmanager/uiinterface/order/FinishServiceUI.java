/*
 * Callback pair: a Boolean goes to onSuccess and an Exception to onFinishServiceFailure.
 */
package com.telvelia.mallmanager.uiinterface.order;

public interface FinishServiceUI {
    void onSuccess(Boolean result);

    void onFinishServiceFailure(Exception e);
}
