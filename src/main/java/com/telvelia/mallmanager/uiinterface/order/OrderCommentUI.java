/*
 * Callback pair: a boxed Boolean goes to onSuccess and an Exception to onFailure.
 */
package com.telvelia.mallmanager.uiinterface.order;

public interface OrderCommentUI {
    void onSuccess(Boolean result);

    void onFailure(Exception e);
}
