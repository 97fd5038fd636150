/*
 * Callback pair taking a boxed Boolean, which can be null, or an Exception.
 */
package com.telvelia.mallmanager.uiinterface.goods;

public interface CollectGoodsUI {
    void onSuccess(Boolean result);

    void onFailure(Exception e);
}
