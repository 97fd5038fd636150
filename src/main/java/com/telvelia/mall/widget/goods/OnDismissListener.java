/*
 * Notified with the dismissed view once its exit animation ends.
 */
package com.telvelia.mall.widget.goods;

public interface OnDismissListener {
    void onDismiss(Object object);
}
